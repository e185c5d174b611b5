// Stand-in for the payment SDK's card brands: number prefixes and CVC lengths.
package cardbrands

enum class CardBrand(private val cvcLength: Int, private vararg val prefixes: String) {
    AmericanExpress(4, "34", "37"),
    Visa(3, "4"),
    MasterCard(3, "2", "5"),
    Unknown(3);

    fun isCompleteCvc(cvc: String) = cvc.length == cvcLength && cvc.all { it.isDigit() }

    companion object {
        fun fromNumber(number: String) = entries.firstOrNull { brand -> brand.prefixes.any { number.startsWith(it) } } ?: Unknown
    }
}
