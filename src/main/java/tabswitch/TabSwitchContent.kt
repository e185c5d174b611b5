/*
 * Shows the tab switch screen by passing only its title.
 */
package tabswitch

import p0.k_2

/**
 * The tab switch screen: its title.
 */
fun TabSwitchContent(composer: k_2, changed: Int) {
    composer.show("Tab switch")
}
