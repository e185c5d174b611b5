/*
 * Shows the drag screen by passing only its title to show.
 */
package drag

import p0.k_2

/**
 * The drag screen: its title.
 */
fun DragContent(composer: k_2, changed: Int) {
    composer.show("Drag")
}
