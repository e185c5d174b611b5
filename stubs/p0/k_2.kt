// Stand-in for the renamed Compose runtime, a plain renderer: the composer records what a screen shows.
package p0

class k_2 {
    val shown = ArrayList<String>()

    fun show(vararg texts: String) {
        shown.addAll(texts)
    }
}

class `g0_2$b`

object g0_2 {
    @JvmField
    val a_6 = `g0_2$b`()
}
