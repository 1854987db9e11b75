// Stand-in for Cloud Firestore's WriteBatch (see FirebaseFirestore): the writes apply together on
// commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Runnable> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference document, Object data) {
        writes.add(() -> document.set(data));
        return this;
    }

    public WriteBatch delete(DocumentReference document) {
        writes.add(document::delete);
        return this;
    }

    /**
     * This batch can run again here, while Firestore throws on a second commit or on writes after
     * a commit.
     */
    public Task<Void> commit() {
        synchronized (firestore) {
            for (Runnable write : writes) write.run();
        }
        return Tasks.forResult(null);
    }
}
