/*
 * Shows the dialog dismiss screen by passing only its title.
 */
package dialogdismiss

import p0.k_2

/**
 * The dialog dismiss screen: its title.
 */
fun DialogDismissContent(composer: k_2, changed: Int) {
    composer.show("Dialog dismiss")
}
