/*
 * Pairs a reflected public method with the receiver it will run on, so a method is looked up once
 * and invoked many times. Each loader resolves the method by name and exact parameter types. It
 * then checks that the declared return type equals the expected class, and checks the static
 * modifier against what that loader allows. Strict loaders throw on a mismatch and optional ones
 * return null. invoke calls through the stored receiver or one passed in, and yields null when the
 * call fails.
 */
package com.dortatra.wcl.sdk.platform.device.utils;

import com.dortatra.wcl.ReportManagerAPI;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectionMethod<C, T> {
    private final C mInstance;
    private final Method mMethod;
    /**
     * Set only by enableDebug; while true, each successful invoke logs its result.
     */
    private boolean mDebug;

    private ReflectionMethod(C instance, Method method) {
        mInstance = instance;
        mMethod = method;
    }

    private ReflectionMethod(Method method) {
        mInstance = null;
        mMethod = method;
    }

    /**
     * Stores no receiver, so calls on the result must pass one through invoke(C, ...); static
     * methods are rejected.
     */
    static public <C, T> ReflectionMethod<C, T> loadClassMethod(Class<C> klass, String name, Class<T> expectedReturnType, Class<?>... args) throws Exception {
        Method method = klass.getMethod(name, args);
        // The return type match is exact. For a method that returns int the caller passes
        // int.class, and the result comes back boxed as Integer.
        if (!expectedReturnType.equals(method.getReturnType())) {
            throw new Exception("Invalid return type. Expected: " + expectedReturnType + ", detected: " + method.getReturnType());
        }

        if (Modifier.isStatic(method.getModifiers())) {
            throw new Exception("Method is static: " + method);
        }

        return new ReflectionMethod<C, T>(null, method);
    }

    static public <C, T> ReflectionMethod<C, T> loadInstanceMethod(C instance, String name, Class<T> expectedReturnType, Class<?>... args) throws Exception {
        Method method = instance.getClass().getMethod(name, args);
        if (!expectedReturnType.equals(method.getReturnType())) {
            throw new Exception("Invalid return type. Expected: " + expectedReturnType + ", detected: " + method.getReturnType());
        }

        if (Modifier.isStatic(method.getModifiers())) {
            throw new Exception("Method is static: " + method);
        }

        return new ReflectionMethod<C, T>(instance, method);
    }

    /**
     * Runs the same checks as loadInstanceMethod, but any failure is logged as a warning and
     * returned as null, so callers must null-check the result.
     */
    static public <C, T> ReflectionMethod<C, T> loadOptionalInstanceMethod(C instance, String name, Class<T> expectedReturnType, Class<?>... args) {
        try {
            return loadInstanceMethod(instance, name, expectedReturnType, args);
        } catch (Exception e) {
            ReportManagerAPI.warn("ReflectionMethod", "Optional method '" + instance.getClass().getName() + "." + name + "' unavailable: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * A wrong return type or a non-static method returns null without a log; only exceptions from
     * the lookup reach the warning.
     */
    static public <C, T> ReflectionMethod<C, T> loadOptionalStaticMethod(Class<C> klass, String name, Class<T> expectedReturnType, Class<?>... args) {
        try {
            Method method = klass.getMethod(name, args);
            if (!expectedReturnType.equals(method.getReturnType())) {
                return null;
            }

            if (!Modifier.isStatic(method.getModifiers())) {
                return null;
            }

            return new ReflectionMethod<C, T>(null, method);
        } catch (Exception e) {
            ReportManagerAPI.warn("ReflectionMethod", "Optional static method '" + klass.getName() + "." + name + "' unavailable: " + e.getMessage());
            return null;
        }
    }

    /**
     * Accepts both kinds of method: a static one is stored with a null receiver and an instance
     * one keeps the given instance.
     */
    static public <C, T> ReflectionMethod<C, T> loadPolimorphicMethod(C instance, String name, Class<T> expectedReturnType, Class<?>... args) throws Exception {
        Method method = instance.getClass().getMethod(name, args);
        if (!expectedReturnType.equals(method.getReturnType())) {
            throw new Exception("Invalid return type. Expected: " + expectedReturnType + ", detected: " + method.getReturnType());
        }

        if (Modifier.isStatic(method.getModifiers())) {
            return new ReflectionMethod<C, T>(null, method);
        } else {
            return new ReflectionMethod<C, T>(instance, method);    
        }
    }

    static public <C, T> ReflectionMethod<C, T> loadStaticMethod(Class<C> klass, String name, Class<T> expectedReturnType, Class<?>... args) throws Exception {
        Method method = klass.getMethod(name, args);
        if (!expectedReturnType.equals(method.getReturnType())) {
            throw new Exception("Invalid return type for method" + method + ". Expected: " + expectedReturnType + ", detected: " + method.getReturnType());
        }

        if (Modifier.isStatic(method.getModifiers())) {
            return new ReflectionMethod<C, T>(null, method);
        } else {
            throw new Exception("Method is not static: " + method);
        }
    }

    public void enableDebug() {
        mDebug = true;
    }

    /**
     * Invokes with the stored receiver, which is null for static methods. Any exception, including
     * one thrown inside the target, is logged and the result stays null. A null return can
     * therefore mean either a failure or a real null result.
     */
    public T invoke(Object... args) {
        T result = null;
        try {
            result = (T)mMethod.invoke(mInstance, args);

            if (mDebug)
                ReportManagerAPI.debug("ReflectionMethod", "invoke result: " + result);
        } catch (Exception e) {
            ReportManagerAPI.error("ReflectionMethod", "failed to invoke method", e);
        }

        return result;
    }

    /**
     * Replaces the stored receiver for this call only, so one loaded method can serve many
     * objects; failures are handled as in the other invoke.
     */
    public T invoke(C instance, Object... args) {
        T result = null;
        try {
            result = (T)mMethod.invoke(instance, args);
            if (mDebug)
                ReportManagerAPI.debug("ReflectionMethod", "invoke result: " + result);
        } catch (Exception e) {
            ReportManagerAPI.error("ReflectionMethod", "failed to invoke method", e);
        }

        return result;
    }
}
