// Stand-in for the renamed Kotlin Unit, handing on to kotlin-stdlib.
package ct

object z_2 {
    @JvmField
    val a = Unit
}
