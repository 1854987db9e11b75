/*
 * Called as a Function0, it walks every m_2 constant and resolves two p0_2 values through l_2.b():
 * one from the constant's d field and one from its e field. It returns three maps inside an
 * l_2.a_2.
 */
package ql;

import java.util.EnumMap;
import java.util.HashMap;

import jn.p0_2;

import kotlin.jvm.functions.Function0;

public final class i implements Function0 {
    public final l_2 d;

    public i(l_2 builtIns) {
        d = builtIns;
    }

    @Override
    public final Object invoke() {
        EnumMap map = new EnumMap<>(m_2.class);
        HashMap map2 = new HashMap();
        HashMap map3 = new HashMap();
        for (m_2 primitive : m_2.values()) {
            p0_2 type = l_2.b(d, primitive.d.e());
            p0_2 arrayType = l_2.b(d, primitive.e.e());
            map.put(primitive, arrayType);
            // In the HashMaps, a later constant that yields an equal key replaces the earlier
            // entry.
            map2.put(type, arrayType);
            map3.put(arrayType, type);
        }
        return new l_2.a_2(map, map2, map3);
    }
}
