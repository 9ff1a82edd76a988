/*
 * Reads public static fields by name through reflection. The optional loader turns every failure
 * into null, and the strict loader throws instead. Both accept a value only when its runtime class
 * equals the expected type exactly, so an instance of a subclass is rejected.
 */
package com.dortatra.wcl.sdk.platform.device.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectionField {
    public static <C, T> T loadOptionalStaticFieldValue(Class<C> klass, String name, Class<T> expectedType) {
        Object value;

        try {
            // getField finds public fields only, inherited ones included; a missing name ends in
            // the catch and yields null.
            Field field = klass.getField(name);
            if (!Modifier.isStatic(field.getModifiers())) {
                return null;
            }
            value = field.get(null);
            if (value == null ||
                !expectedType.equals(value.getClass()))
                return null;
        } catch (ReflectiveOperationException e) {
            return null;
        }

        return (T)value;
    }

    public static <C, T> T loadStaticFieldValue(Class<C> klass, String name, Class<T> expectedType) throws Exception {
        Field field = klass.getField(name);
        if (!Modifier.isStatic(field.getModifiers())) {
            throw new Exception("Field is not static: " + field);
        }

        Object value = field.get(null);
        if (value == null)
            return null;

        if (!expectedType.equals(value.getClass())) {
            throw new Exception("Invalid return type. Expected: " + expectedType + ", detected: " + value.getClass());
        }

        return (T)value;
    }
}
