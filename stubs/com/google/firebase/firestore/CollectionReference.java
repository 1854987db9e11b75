// Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        // The path is not checked here, unlike Firestore, which throws when it is empty or does
        // not name a document.
        return new DocumentReference(firestore, path + "/" + documentPath);
    }
}
