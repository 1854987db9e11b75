// Stand-in for Cloud Firestore's DocumentSnapshot (see FirebaseFirestore). Objects map to documents
// field by field, and back through the class's no-argument constructor.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public <T> T toObject(Class<T> valueType) {
        if (data == null) return null;
        try {
            T value = valueType.getDeclaredConstructor().newInstance();
            for (Class<?> type = valueType; type != null && type != Object.class; type = type.getSuperclass()) {
                // Every declared non-static field is set directly, private ones included, while
                // Firestore maps only public fields and getter/setter properties.
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || !data.containsKey(field.getName())) continue;
                    field.setAccessible(true);
                    Object fieldValue = data.get(field.getName());
                    if (fieldValue instanceof Number) fieldValue = number((Number) fieldValue, field.getType());
                    field.set(value, fieldValue);
                }
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + valueType.getName(), e);
        }
    }

    private static Object number(Number number, Class<?> type) {
        // intValue truncates silently, while Firestore throws when the number is out of int range.
        if (type == int.class || type == Integer.class) return number.intValue();
        if (type == long.class || type == Long.class) return number.longValue();
        if (type == double.class || type == Double.class) return number.doubleValue();
        return number;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object value) {
        if (value instanceof Map) return new HashMap<>((Map<String, Object>) value);
        Map<String, Object> map = new HashMap<>();
        for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Private fields are read too, and values are stored unconverted, without
                // Firestore's mapping of nested objects.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                try {
                    map.put(field.getName(), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return map;
    }
}
