// Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /**
     * The write lands at once and the task is already complete, while Firestore's task completes
     * only when the backend confirms the write.
     */
    public Task<Void> set(Object data) {
        firestore.write(path, DocumentSnapshot.toMap(data));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    /**
     * Reads the in-memory map at call time and is already complete, with no server round trip as
     * in Firestore.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    DocumentSnapshot snapshot() {
        synchronized (firestore) {
            return new DocumentSnapshot(this, firestore.documents.get(path));
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Listener registered = new Listener(path, listener);
        synchronized (firestore) {
            firestore.listeners.add(registered);
        }
        firestore.post(registered);
        return () -> {
            registered.active = false;
            synchronized (firestore) {
                firestore.listeners.remove(registered);
            }
        };
    }

    final class Listener {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        volatile boolean active = true;

        Listener(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        void deliver() {
            listener.onEvent(snapshot(), null);
        }
    }
}
