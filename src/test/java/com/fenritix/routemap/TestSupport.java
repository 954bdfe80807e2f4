package com.fenritix.routemap;

import android.app.Activity;
import android.widget.TextView;

import java.lang.reflect.Field;

/** What the tests read off the app and the map stand-in. */
final class TestSupport {

    /** A private field's value, looked up through the class's parents. */
    static Object Field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the parent class
            }
        }
        throw new NoSuchFieldException(name);
    }

    static String Text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
