// Stand-in for Cloud Firestore's QueryDocumentSnapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentSnapshot snapshot) {
        super(snapshot.getReference(), snapshot.getData());
    }
}
