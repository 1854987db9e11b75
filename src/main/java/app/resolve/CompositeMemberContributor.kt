/*
 * Forwards each MemberContributor call to a fixed list of contributors, in list order. The collect
 * methods pass the caller's result list to every contributor in turn. The get methods build a new
 * list that concatenates what each contributor returns. With an empty list, nothing is added and
 * empty lists are returned.
 */
package app.resolve

import sm.f_2
import tl.e_2

class CompositeMemberContributor(private val inner: List<MemberContributor>) : MemberContributor {

    /**
     * Contributors later in the list see entries that earlier ones have already appended.
     */
    override fun collectFunctions(thisDescriptor: e_2, name: f_2, result: ArrayList<Any>) {
        for (memberContributor in inner) {
            memberContributor.collectFunctions(thisDescriptor, name, result)
        }
    }

    /**
     * Two contributors that return the same entry both add it, because `+=` appends without
     * removing duplicates.
     */
    override fun getSyntheticConstructors(thisDescriptor: gm.f_2): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (memberContributor in inner) {
            result += memberContributor.getSyntheticConstructors(thisDescriptor)
        }
        return result
    }

    override fun collectSyntheticFunctions(thisDescriptor: gm.f_2, name: f_2, result: ArrayList<Any>) {
        for (memberContributor in inner) {
            memberContributor.collectSyntheticFunctions(thisDescriptor, name, result)
        }
    }

    override fun getConstructors(thisDescriptor: e_2): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (memberContributor in inner) {
            result += memberContributor.getConstructors(thisDescriptor)
        }
        return result
    }

    override fun collectClassifiers(thisDescriptor: e_2, result: ArrayList<Any>) {
        for (memberContributor in inner) {
            memberContributor.collectClassifiers(thisDescriptor, result)
        }
    }
}
