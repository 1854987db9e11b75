/*
 * Called as a Function0, it stores module d into field a of e and returns null, provided a is
 * still null.
 */
package ql;

import kotlin.jvm.functions.Function0;

import wl.g0_2;

public final class k_2 implements Function0 {
    public final l_2 e;
    public final g0_2 d;

    public k_2(sl.h_2 builtIns, g0_2 module) {
        e = builtIns;
        d = module;
    }

    // The module may only be set once.
    @Override
    public final Object invoke() {
        l_2 builtIns = e;
        if (builtIns.a == null) {
            builtIns.a = d;
            return null;
        }
        // When a is already set, it throws an AssertionError that names both the stored value and
        // the new one, and a keeps its old value.
        StringBuilder sb = new StringBuilder("Built-ins module is already set: ");
        sb.append(e.a);
        sb.append(" (attempting to reset to ");
        sb.append(d);
        sb.append(")");
        throw new AssertionError(sb.toString());
    }
}
