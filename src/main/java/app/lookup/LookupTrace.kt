package app.lookup

import bm.b_2
import bm.c_2
import sm.f_2
import tl.e_2
import tl.g0_2

// The lookup is not recorded; only the package and name strings are derived.
fun b_2.logLookup(from: c_2, scopeOwner: g0_2, name: f_2) {
    val scopeOwnerFqName = scopeOwner.e().b()
    val name = name.e()
}

/**
 * Performs no check, and every argument is ignored.
 */
fun b_2.checkLookup(from: c_2, scopeOwner: e_2, name: f_2) {
    // NOOP
}
