/*
 * Resolves a Java class to an e_2 in one of two ways. If t() is not null, it resolves that class
 * recursively and looks the name up in it. Otherwise it uses the last fragment the provider
 * returns for e().
 */
package app.resolve

import fm.g_2
import tl.e_2

class JavaClassResolver(
    private val packageFragmentProvider: g_2
) {

    fun resolveJavaClass(javaClass: jm.g_2): e_2? {
        val outerFqName = javaClass.e()
        if (outerFqName != null) {
            javaClass.M()
        }

        val jOuter = javaClass.t()
        if (jOuter != null) {
            // A null at any step of the chain gives null, and so does a lookup result that is not
            // an e_2.
            val outer = resolveJavaClass(jOuter)?.G0()?.g(javaClass.getName(), bm.c_2.FROM_JAVA_LOADER)
            return outer as? e_2
        }

        if (outerFqName == null) return null

        val packageFragment = packageFragmentProvider.a(outerFqName.e()).lastOrNull()
        return packageFragment?.J?.d?.v(javaClass.getName(), javaClass)
    }
}
