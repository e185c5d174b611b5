// Stand-in for the payment SDK's card input views: text fields that tell a listener after each change,
// the card number, postal code and multiline card widgets.
package com.stripe.android.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import cardbrands.CardBrand

open class StripeEditText(context: Context) : EditText(context) {
    var listener: a_2? = null
    /**
     * Setting this only stores the flag, whereas the SDK's StripeEditText also switches its text
     * to the error color when it is set.
     */
    var shouldShowError = false
    var shouldShowErrorIcon = false
    val fieldText get() = text.toString()

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.b(fieldText)
            }
        })
    }

    fun interface a_2 {
        fun b(text: String)
    }
}

class CardNumberEditText(context: Context) : StripeEditText(context) {
    var implicitCardBrandForCbc = CardBrand.Unknown
    /**
     * This brand comes from the four stub brands' prefixes alone, so a Discover or JCB number
     * gives Unknown here, while the SDK recognises those brands.
     */
    val cardBrand get() = CardBrand.fromNumber(fieldText)
}

class PostalCodeEditText(context: Context) : StripeEditText(context) {
    fun e() = fieldText.matches(Regex("\\d{5}"))
}

interface CardInputListener {
    fun b() {}
    fun c() {}
}

class n_2(context: Context) : LinearLayout(context) {
    val z = PostalCodeEditText(context)
    var B: CardInputListener? = null
}

class CardMultilineWidget(context: Context) : LinearLayout(context) {
    val b = CardNumberEditText(context)
    val c = StripeEditText(context)
    val e = StripeEditText(context)
    val f = PostalCodeEditText(context)
    var C: CardInputListener? = null
    var a = true
    var O = false
    var M = true
    var brand = CardBrand.Unknown

    fun b() {
        brand = b.cardBrand
    }
}
