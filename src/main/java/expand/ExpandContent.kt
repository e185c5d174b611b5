/*
 * Shows the expand screen by passing only its title to show.
 */
package expand

import p0.k_2

/**
 * The expand screen: its title.
 */
fun ExpandContent(composer: k_2, changed: Int) {
    composer.show("Expand")
}
