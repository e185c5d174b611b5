/*
 * Shows the list scroll screen by passing only its title.
 */
package listscroll

import p0.k_2

/**
 * The list scroll screen: its title.
 */
fun ListScrollContent(composer: k_2, changed: Int) {
    composer.show("List scroll")
}
