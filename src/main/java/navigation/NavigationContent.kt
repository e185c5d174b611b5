/*
 * Passes the title, then the entry's route and arguments as text, to show.
 */
package navigation

import k7.h_2
import p0.k_2

/**
 * The navigation screen: its title, then the entry's route and arguments.
 */
fun NavigationContent(entry: h_2, composer: k_2, changed: Int) {
    composer.show("Navigation", entry.route, entry.arguments.toString())
}
