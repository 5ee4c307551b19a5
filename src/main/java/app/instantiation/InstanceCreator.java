/*
 * Leaves how an instance of a class is created to subclasses and offers a shared check that
 * rejects interfaces and abstract classes with UnsupportedOperationException.
 */
package app.instantiation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Creates instances of classes.
 */
public abstract class InstanceCreator {
    public abstract <T> T newInstance(Class<T> type)
            throws IllegalAccessException, InvocationTargetException;

    static void checkInstantiable(Class<?> type) {
        int modifiers = type.getModifiers();
        // Interfaces also carry the abstract modifier, so this test must come first for an
        // interface to get its own message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.getName());
        }
    }
}
