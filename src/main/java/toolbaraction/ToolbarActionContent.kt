/*
 * Passes the title, the entry's route and its arguments rendered as text to show.
 */
package toolbaraction

import k7.h_2
import p0.k_2

/**
 * The toolbar action screen: its title, then the entry's route and arguments.
 */
fun ToolbarActionContent(entry: h_2, composer: k_2, changed: Int) {
    composer.show("Toolbar action", entry.route, entry.arguments.toString())
}
