/*
 * Passes the title and "shown" or "hidden", picked from visible, to show.
 */
package visibility

import p0.k_2

/**
 * The visibility screen: its title and whether it is visible.
 */
fun VisibilityContent(visible: Boolean, composer: k_2, changed: Int) {
    composer.show("Visibility", if (visible) "shown" else "hidden")
}
