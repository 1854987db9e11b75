package androidx.lifecycle;

import java.util.HashMap;

/**
 * The helper that R8 outlined from the data-binding mappers' tag tables: four puts of a layout's
 * tag and id into the table, in the order the mappers pass them.
 */
public final class v0_2 {
    private v0_2() {
    }

    public static void g(int id1, HashMap<String, Integer> tags, String tag1, int id2, String tag2,
            int id3, String tag3, int id4, String tag4) {
        tags.put(tag1, id1);
        tags.put(tag2, id2);
        tags.put(tag3, id3);
        tags.put(tag4, id4);
    }
}
