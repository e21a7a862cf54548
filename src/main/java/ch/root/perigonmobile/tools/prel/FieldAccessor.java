/*
 * Reads a named field of an object by reflection. For indexed access, getIndexedValue takes that
 * field's value through getValue and picks the element at the index from an array or an Iterable.
 */
package ch.root.perigonmobile.tools.prel;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Accessor to resolve field values inside an object
 */

public class FieldAccessor implements ValueAccessor {

    @Override
    public Object getIndexedValue(Object target, String memberName, int index) {
        Object valueObject = this.getValue(target, memberName);
        if (valueObject != null) {
            if (valueObject.getClass().isArray()) {
                // Array.get throws for an index outside the array.
                return Array.get(valueObject, index);
            } else if (valueObject instanceof Iterable<?>) {
                // Counts elements while iterating; an index past the end, or a negative one, falls
                // through to null.
                int i = 0;
                for (Object value : (Iterable<?>) valueObject) {
                    if (i++ == index) {
                        return value;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public Object getValue(Object target, String memberName) {
        if (target != null) {
            try {
                // getDeclaredField sees only fields declared on the target's own class, not
                // inherited ones; a missing field is printed and yields null.
                Field f = target.getClass().getDeclaredField(memberName);
                // The original accessibility flag is restored in the finally block after reading.
                boolean wasAccessible = f.isAccessible();
                if (!wasAccessible) {
                    f.setAccessible(true);
                }
                try {
                    return f.get(target);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } finally {
                    if (!wasAccessible) {
                        f.setAccessible(false);
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
