/*
 * Passes the title, then the entry's route and arguments as text, to show.
 */
package textinput

import k7.h_2
import p0.k_2

/**
 * The text input screen: its title, then the entry's route and arguments.
 */
fun TextInputContent(entry: h_2, composer: k_2, changed: Int) {
    composer.show("Text input", entry.route, entry.arguments.toString())
}
