package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import types.TypeUtils;

/**
 * Captures a generic type so that it is available to reflection at runtime.
 */
public class TypeCapture<T> {

    /**
     * Canonical form of the captured type; equality, hashing and the raw type are all derived from
     * this value.
     */
    public final Type type;
    public final Class<? super T> rawType;
    /**
     * Computed once in the constructor, so hashCode never recomputes the type's hash.
     */
    public final int hash;

    /**
     * A wrapper class for a newly captured type.
     */
    public TypeCapture() {
        Type superclass = getClass().getGenericSuperclass();

        if (superclass instanceof Class) throw new RuntimeException("Missing type parameter.");

        this.type = TypeUtils.canonicalize(
                ((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Wrapper for a type to be captured.
     *
     * @param type [Type] type to be captured.
     */
    public TypeCapture(Type type) {
        // A null type is rejected here instead of failing later inside canonicalize.
        if (type == null) throw new NullPointerException();

        // The type is canonicalized before anything else is derived from it, so raw type and hash
        // describe the same value.
        this.type = TypeUtils.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares the captured types through TypeUtils.typesEqual, not raw classes or
        // object identity.
        return (o instanceof TypeCapture)
                && TypeUtils.typesEqual(this.type, ((TypeCapture<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
