// Stand-ins for the renamed Kotlin lambda base and parameter check, handing on to kotlin-stdlib.
package qt

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

abstract class n_2(arity: Int) : Lambda<Any?>(arity)

object m_2 {
    @JvmStatic
    fun f(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)
}
