/*
 * Shows the release screen by passing only its title to show.
 */
package release

import p0.k_2

/**
 * The release screen: its title.
 */
fun ReleaseContent(composer: k_2, changed: Int) {
    composer.show("Release")
}
