/*
 * Passes the title, the entry's route and its arguments rendered as text to show.
 */
package sliderchange

import k7.h_2
import p0.k_2

/**
 * The slider change screen: its title, then the entry's route and arguments.
 */
fun SliderChangeContent(entry: h_2, composer: k_2, changed: Int) {
    composer.show("Slider change", entry.route, entry.arguments.toString())
}
