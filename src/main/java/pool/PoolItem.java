package pool;

/**
 * An element that a ReferenceCountedPool hands out and takes back.
 */
public interface PoolItem {
}
