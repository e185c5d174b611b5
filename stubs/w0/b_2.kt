// Stand-in for the renamed Compose lambda factory: the screen lambda runs its block when invoked.
package w0

class a_2(val key: Int, private val block: Function3<Any?, Any?, Any?, Any?>, val tracked: Boolean) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(entry: Any?, composer: Any?, changed: Any?) = block(entry, composer, changed)
}

object b_2 {
    @JvmStatic
    fun c(key: Int, block: Function3<Any?, Any?, Any?, Any?>, tracked: Boolean) = a_2(key, block, tracked)
}
