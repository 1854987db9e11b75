package registry;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** A list of weakly held objects; cleared references are dropped as the list is read. */
public final class ViewRegistry<T> {
    @NonNull public List references = new ArrayList<WeakReference<T>>();

    public synchronized void add(@NonNull T object) {
        references.add(new WeakReference<>(object));
    }

    /** The objects still alive, in the order they were added. */
    @NonNull
    public synchronized List<T> toList() {
        ArrayList<Reference<T>> alive = new ArrayList<>();
        ArrayList<T> objects = new ArrayList<>();
        for (Object o : references) {
            Reference<T> reference = (Reference<T>) o;
            T object = reference.get();
            if (object != null) {
                alive.add(reference);
                objects.add(object);
            }
        }
        references = alive;
        return objects;
    }
}
