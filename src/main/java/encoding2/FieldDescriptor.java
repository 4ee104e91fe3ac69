/*
 * Identifies an encoded field by a name plus a map from annotation class to annotation instance.
 * Two descriptors are equal only when both name and map are equal, and hashCode mixes the same two
 * parts.
 */
package encoding2;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }

    /**
     * Builds a descriptor with an empty map, so getAnnotation on it returns null for every class.
     */
    public static FieldDescriptor named(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
            result = false;
        }
        return result;
    }

    /**
     * Looks the annotation up by its class key; the unchecked cast assumes each value is stored
     * under its own annotation type.
     */
    public final <T extends Annotation> T getAnnotation(Class<T> cls) {
        return (T) this.properties.get(cls);
    }

    public final int hashCode() {
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        return new StringBuilder("FieldDescriptor{name=").append(this.name).append(", properties=")
                .append(this.properties.values()).append("}").toString();
    }
}
