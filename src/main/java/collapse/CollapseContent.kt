/*
 * Shows the collapse screen by passing only its title to show.
 */
package collapse

import p0.k_2

/**
 * The collapse screen: its title.
 */
fun CollapseContent(composer: k_2, changed: Int) {
    composer.show("Collapse")
}
