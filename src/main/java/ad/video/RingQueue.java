/*
 * Stores values in a circular array starting at head with count live slots; pop takes from head,
 * and grow doubles both arrays once full, unrolling the wrap so order is kept.
 */
package ad.video;

import common.Assertions;

import java.io.Serializable;

// Ring buffer of values, each with a long key stored at the same slot.
public final class RingQueue {
    public int head;
    public int count;
    /**
     * Typed Serializable but always holding a long[] and an Object[] of equal length, so every
     * access casts.
     */
    public Serializable keys = new long[10];
    public Serializable values = new Object[10];

    public RingQueue(int variant) {}

    // Doubles the capacity once the queue is full.
    public final void grow() {
        final int length = ((Object[]) this.values).length;
        if (count < length) {
            return;
        }
        final long[] newLongs = new long[length * 2];
        final Object[] newValues = new Object[length * 2];
        // Example: capacity 10 and head 4, so slots 4 to 9 move to 0 to 5 and slots 0 to 3 move to
        // 6 to 9, after which head becomes 0.
        final int tail = length - head;
        System.arraycopy((long[]) this.keys, head, newLongs, 0, tail);
        System.arraycopy((Object[]) this.values, head, newValues, 0, tail);
        if (head > 0) {
            System.arraycopy((long[]) this.keys, 0, newLongs, tail, head);
            System.arraycopy((Object[]) this.values, 0, newValues, tail, head);
        }
        this.keys = newLongs;
        this.values = newValues;
        head = 0;
    }

    public final Object pop() {
        Assertions.checkState(count > 0);
        final Object[] items = (Object[]) values;
        final Object o = items[head];
        // Clearing the slot drops the queue's reference to the popped object; the matching key
        // slot is left as is.
        items[head] = null;
        head = (head + 1) % items.length;
        --count;
        return o;
    }

    public RingQueue() {}
}
