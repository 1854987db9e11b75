/*
 * Implements many single-method interfaces in one stateless class, so any instance can be handed
 * to any of them. The companion keeps shared instances and resource-id arrays for static access.
 * Because the overrides hold no state, the instances are interchangeable. Casts inside the
 * overrides throw ClassCastException when given another type.
 */
package compat

import bb.z9_2
import com.google.firebase.firestore.FirestoreRegistrar
import crypto.aead.n2
import crypto.aead.p2_2
import java.io.ByteArrayInputStream
import java.lang.reflect.Method
import java.security.Provider
import java.security.Signature
import java.util.LinkedHashSet
import jp.melnetor.R
import k2.i
import le.ClickHandlerHost
import nl.u0_2
import org.json.JSONObject
import ua.o02
import ua.oq
import ua.rq
import ua.to0
import ua.w81
import vp.InterstitialAdListener

class CompatAdapters : g1.a_2.b_2, n2<Any?>, o.a_2<Any?, Any?>, ClickHandlerHost<Any?>, id.e_2<Any?>, oq<Any?>,
    o02<Any?>, w81<Any?>, InterstitialAdListener {

    /**
     * Builds a fresh in-memory stream on each call from the JSON's toString bytes.
     */
    override fun a(json: JSONObject): Any? =
        ByteArrayInputStream(json.toString().toByteArray(rq.a))
    override fun g(): Any? = LinkedHashSet<Any?>()
    override fun apply(input: Any?): Any? = ((input as i).n() as l5.b_2).g
    override fun create(container: id.c_2): Any? = FirestoreRegistrar.`_lambda$getComponents$0`(container)
    /**
     * With a provider, the algorithm is looked up only there; with null, the JDK searches the
     * installed providers. Both throw NoSuchAlgorithmException when no provider supplies it.
     */
    override fun c(algorithm: String, provider: Provider?): Any? =
        provider?.let { Signature.getInstance(algorithm, it) } ?: Signature.getInstance(algorithm)

    override fun r(builder: g1.a0_2.b_2) {
        builder.a(1)
    }

    override fun zza_3(): Any? {
        // Reading p2_2.a first initialises that class.
        p2_2.a
        return z9_2.e.zza().h()
    }

    override fun accept(target: Any?) {
        (target as aa.a_2).i()
    }

    companion object {
        /**
         * These are plain static fields for Java callers. The arrays are mutable and shared, so
         * any write is seen by every reader.
         */
        @JvmField
        val ORDINALS = intArrayOf(1, 2, 3, 4)

        @JvmField
        val SET_FACTORY = CompatAdapters()

        @JvmField
        val SIGNATURE_FACTORY = CompatAdapters()

        @JvmField
        val JSON_CONVERTER = CompatAdapters()

        @JvmField
        val LIST_FACTORY = CompatAdapters()

        @JvmField
        val ZERO_INT_ADAPTER = to0(0)

        @JvmField
        val ARRAY_EXTRACTOR = CompatAdapters()

        @JvmField
        val KEYLINE_ATTRS = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)

        @JvmField
        val COORDINATOR_LAYOUT_ATTRS = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )

        /**
         * Concatenates the method name, then every parameter type mapped and joined with no
         * separator inside parentheses, then the mapped return type.
         */
        @JvmStatic
        fun methodSignature(method: Method): String =
            method.name +
                method.parameterTypes.joinToString("", "(", ")", transform = u0_2.d) +
                zl.d_2.b(method.returnType)
    }
}
