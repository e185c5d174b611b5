/*
 * Shows the press screen by passing only its title to show.
 */
package press

import p0.k_2

/**
 * The press screen: its title.
 */
fun PressContent(composer: k_2, changed: Int) {
    composer.show("Press")
}
