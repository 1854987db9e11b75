package ad.web;

import java.util.ArrayList;

/**
 * The futures of the tasks one sync pass waits for.
 */
public final class FutureList<E> extends ArrayList<E> {
}
