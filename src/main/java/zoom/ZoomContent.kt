/*
 * Shows the zoom screen by passing only its title to show.
 */
package zoom

import p0.k_2

/**
 * The zoom screen: its title.
 */
fun ZoomContent(composer: k_2, changed: Int) {
    composer.show("Zoom")
}
