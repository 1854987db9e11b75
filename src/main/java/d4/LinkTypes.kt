package d4

import t.Ordinals

/**
 * The links of the welcome screen's texts, unboxed to ints by R8 (1 sign-in, 2 privacy policy, 3 terms
 * of service). url gives the span's url: the link type's name, since each span handles its own click.
 */
object LinkTypes {
    private val names = arrayOf("SIGN_IN", "PRIVACY_POLICY", "TERMS_OF_SERVICE")

    fun url(linkType: Int): String = names[Ordinals.ordinalOf(linkType)]
}
