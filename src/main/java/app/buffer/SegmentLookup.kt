package app.buffer

import cq.y_2

fun y_2.segmentIndex(pos: Int): Int {
    val segmentOffsets = F
    // Searching for pos + 1 puts an entry equal to pos + 1 at its own index. With entries 3, 5, 9,
    // pos 2 gives 0 and pos 3 gives 1.
    val binarySearchKey = pos + 1
    // Only the first w.size entries of F are searched.
    return when (val indexInArray = segmentOffsets.binarySearch(binarySearchKey, 0, w.size)) {
        -1 -> 0
        -2 -> 1
        else -> {
            if (indexInArray < 0) {
                // A missing key yields `-(insertion point) - 1`, so its inverse is the insertion point.
                indexInArray.inv()
            } else {
                // Otherwise, `indexInArray` itself is an index with exactly `key` which is what we search for.
                indexInArray
            }
        }
    }
}
