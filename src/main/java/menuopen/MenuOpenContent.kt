/*
 * Shows the menu open screen by passing only its title.
 */
package menuopen

import p0.k_2

/**
 * The menu open screen: its title.
 */
fun MenuOpenContent(composer: k_2, changed: Int) {
    composer.show("Menu open")
}
