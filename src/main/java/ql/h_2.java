/*
 * Called as a Function0, it returns a four-element list of d.l().f0(...) applied to p_2.j, p_2.l,
 * p_2.m and p_2.k, in that order.
 */
package ql;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import tl.l0_2;

public final class h_2 implements Function0 {
    public final l_2 d;

    public h_2(l_2 builtIns) {
        d = builtIns;
    }

    @Override
    public final Object invoke() {
        return Arrays.asList(new l0_2[]{d.l().f0(p_2.j), d.l().f0(p_2.l), d.l().f0(p_2.m), d.l().f0(p_2.k)});
    }
}
