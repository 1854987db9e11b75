/*
 * Declares the hooks that add functions, constructors and classifiers for a descriptor.
 */
package app.resolve

import sm.f_2
import tl.e_2

interface MemberContributor {
    fun collectFunctions(thisDescriptor: e_2, name: f_2, result: ArrayList<Any>)
    fun getSyntheticConstructors(thisDescriptor: gm.f_2): ArrayList<Any>
    fun collectSyntheticFunctions(thisDescriptor: gm.f_2, name: f_2, result: ArrayList<Any>)
    fun getConstructors(thisDescriptor: e_2): ArrayList<Any>
    fun collectClassifiers(thisDescriptor: e_2, result: ArrayList<Any>)
    companion object {
        // Wraps no contributors, so its calls add nothing and return new empty lists.
        val EMPTY = CompositeMemberContributor(emptyList())
    }
}
