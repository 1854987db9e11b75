/*
 * Called as a Function1 with an sm.f_2 name, it looks that name up in the scope of
 * module.f0(p_2.j) using the FROM_BUILTINS location, and returns the result as a tl.e_2.
 */
package ql;

import kotlin.jvm.functions.Function1;

import wl.g0_2;

public final class j_2 implements Function1 {
    public final l_2 d;

    public j_2(l_2 builtIns) {
        d = builtIns;
    }

    @Override
    public final Object invoke(Object arg0) {
        sm.f_2 name = (sm.f_2) arg0;
        g0_2 module = d.l();
        sm.c_2 packageName = p_2.j;
        cn.l_2 scope = module.f0(packageName).o();
        tl.h_2 classifier = scope.g(name, bm.c_2.FROM_BUILTINS);
        // A missing name and a classifier of another type both end in an AssertionError, so a
        // normal return always yields a tl.e_2.
        if (classifier == null) {
            StringBuilder sb = new StringBuilder("Built-in class ");
            sb.append(packageName.c(name));
            sb.append(" is not found");
            throw new AssertionError(sb.toString());
        }
        if (!(classifier instanceof tl.e_2)) {
            throw new AssertionError("Must be a class descriptor " + name + ", but was " + classifier);
        }
        return (tl.e_2) classifier;
    }
}
