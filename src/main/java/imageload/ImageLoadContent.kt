/*
 * Shows the image load screen by passing only its title.
 */
package imageload

import p0.k_2

/**
 * The image load screen: its title.
 */
fun ImageLoadContent(composer: k_2, changed: Int) {
    composer.show("Image load")
}
