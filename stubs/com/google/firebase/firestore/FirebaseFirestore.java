// Stand-in for Cloud Firestore (firebase-firestore is not served): an in-memory document store with
// the members the app calls. Documents live in this process only; listeners hear each write on the
// main thread, as the real client delivers them.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    final List<DocumentReference.Listener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized void write(String path, Map<String, Object> data) {
        if (data == null) documents.remove(path); else documents.put(path, data);
        for (DocumentReference.Listener listener : new ArrayList<>(listeners)) {
            if (listener.path.equals(path)) post(listener);
        }
    }

    void post(DocumentReference.Listener listener) {
        mainHandler.post(() -> {
            if (listener.active) listener.deliver();
        });
    }
}
