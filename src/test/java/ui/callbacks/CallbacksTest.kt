/*
 * Invokes every screen lambda held in a public field of Callbacks, giving each the same back-stack
 * entry and a fresh composer. It joins the texts each one records with '|' and compares them
 * against a table keyed by the field name without its Callback suffix.
 */
package ui.callbacks

import k7.h_2
import org.junit.Assert.assertEquals
import org.junit.Test
import p0.k_2
import w0.a_2

class CallbacksTest {
    @Test
    fun everyScreenShowsItsHandlersContent() {
        val entry = h_2("detail", mapOf("id" to 7))
        // This is what a screen adds when it also shows the entry: its route, then the arguments
        // map as toString prints it.
        val withEntry = "|detail|{id=7}"
        val expected = mapOf(
            "sliderChange" to "Slider change$withEntry", "buttonClick" to "Swipe", "listScroll" to "Visibility|shown",
            "dialogDismiss" to "Visibility|hidden", "menuOpen" to "Selection", "tabSwitch" to "Expand", "imageLoad" to "Collapse",
            "textInput" to "Press", "toolbarAction" to "Release", "navigation" to "Button click$withEntry", "focusChange" to "List scroll",
            "swipe" to "Dialog dismiss", "drag" to "Menu open", "zoom" to "Tab switch", "visibilityShown" to "Image load",
            "visibilityHidden" to "Text input$withEntry", "selection" to "Toolbar action$withEntry", "expand" to "Navigation$withEntry",
            "collapse" to "Focus change", "press" to "Drag", "release" to "Zoom"
        )
        val shown = Callbacks::class.java.fields.associate { field ->
            val composer = k_2()
            (field.get(null) as a_2).invoke(entry, composer, 0)
            field.name.removeSuffix("Callback") to composer.shown.joinToString("|")
        }
        // Map equality ignores order, so a missing, extra or renamed field fails as surely as a
        // wrong text.
        assertEquals(expected, shown)
    }
}
