/*
 * Shows the focus change screen by passing only its title.
 */
package focuschange

import p0.k_2

/**
 * The focus change screen: its title.
 */
fun FocusChangeContent(composer: k_2, changed: Int) {
    composer.show("Focus change")
}
