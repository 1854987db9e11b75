// Stand-in for Cloud Firestore's FieldPath (see FirebaseFirestore).
package com.google.firebase.firestore;

public final class FieldPath {
    private final String[] segments;

    private FieldPath(String[] segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        return new FieldPath(fieldNames);
    }
}
