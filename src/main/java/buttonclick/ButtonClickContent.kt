/*
 * Passes the title, the entry's route and its arguments rendered as text to show.
 */
package buttonclick

import k7.h_2
import p0.k_2

/**
 * The button click screen: its title, then the entry's route and arguments.
 */
fun ButtonClickContent(entry: h_2, composer: k_2, changed: Int) {
    composer.show("Button click", entry.route, entry.arguments.toString())
}
