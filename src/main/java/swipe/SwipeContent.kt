/*
 * Shows the swipe screen by passing only its title to show.
 */
package swipe

import p0.k_2

/**
 * The swipe screen: its title.
 */
fun SwipeContent(composer: k_2, changed: Int) {
    composer.show("Swipe")
}
