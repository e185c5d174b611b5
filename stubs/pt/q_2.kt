// Stand-in for the renamed three-argument Kotlin function, handing on to kotlin-stdlib's Function3.
package pt

interface q_2 : Function3<Any?, Any?, Any?, Any?> {
    fun T(a: Any?, b: Any?, c: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = T(p1, p2, p3)
}
