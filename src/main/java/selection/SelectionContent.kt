/*
 * Shows the selection screen by passing only its title to show.
 */
package selection

import p0.k_2

/**
 * The selection screen: its title.
 */
fun SelectionContent(composer: k_2, changed: Int) {
    composer.show("Selection")
}
