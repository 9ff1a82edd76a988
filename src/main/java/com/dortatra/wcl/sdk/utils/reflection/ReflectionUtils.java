package com.dortatra.wcl.sdk.utils.reflection;

import android.text.TextUtils;

import com.dortatra.wcl.ReportManagerAPI;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This class has all our methods to manipulate and reflect Java classes, methods, fields and constructors.
 */
public class ReflectionUtils {

    private final static String TAG = "COMLib.ReflectionUtils";

    /**
     * Unwraps one array element only when both an element type name and a non-negative position
     * are set; otherwise the raw return value passes through unchanged, including a non-array
     * result.
     */
    private static Object convertMethodValue(MethodParams methodParam, Object methodRet) {
        if(!TextUtils.isEmpty(methodParam.getArrayType()) && methodParam.getArrayPosition() >= 0) {
            return getIndexOnArray(methodParam.getArrayType(), methodRet, methodParam.getArrayPosition());
        }

        return methodRet;
    }

    /**
     * Returns a value from an execution of a method.
     *
     * @param classInstance The class instance we are reflecting
     * @param method The method we wish to invoke as a result of this reflection
     * @param params Parameters to use while invoking the method as a result of this reflection
     * @return The returned value, or <code>null</code> on error or if the method returned the string "null"
     */
    public static Object executeMethodValue(Object classInstance, Method method, Object... params) {

        // Sanity check
        if (method == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getMethodObjectValue: method = " + method);
            return null;
        }

        // Callers cannot distinguish a method that returned null from one that failed, since both
        // paths yield null.
        try {
            // Get Object Value
            Object objected = method.invoke(classInstance, params);
            // A returned String equal to "null" is treated the same as a real null, so a method
            // that legitimately returns that text cannot be told apart from a failure.
            if( "null".equals(objected) ) {
                return null;
            }

            return objected;
        } catch (IllegalAccessException e) {
            ReportManagerAPI.debug(TAG, "method object value not retrieved: method = " + method + ", classInstance = " + classInstance);
            return null;
        } catch (InvocationTargetException e) {
            ReportManagerAPI.debug(TAG, "method object value not retrieved: method = " + method + ", classInstance = " + classInstance);
            return null;
        } catch (Exception e) {
            ReportManagerAPI.debug(TAG, "method object value not retrieved: method = " + method + ", classInstance = " + classInstance, e);
            return null;
        }
    }

    /**
     * Executes a method without return value.
     *
     * @param classInstance The method's owner instance
     * @param method The method we wish to execute
     * @param params The method's parameter
     * @return <code>True</code> if the successful executed the method without errors, <code>false</code> otherwise
     */
    public static boolean executeMethodVoid(Object classInstance, Method method, Object... params) {

        // Sanity check
        if (method == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getMethodObjectValue: method = " + method);
            return false;
        }

        try {

            // The return value, if any, is discarded; success means only that invoke did not
            // throw.
            method.invoke(classInstance, params);
            return true;

        } catch (IllegalAccessException e) {
            ReportManagerAPI.debug(TAG, "method void not executed: method = " + method + ", classInstance = " + classInstance);
            return false;
        } catch (InvocationTargetException e) {
            ReportManagerAPI.debug(TAG, "method void not executed: method = " + method + ", classInstance = " + classInstance);
            return false;
        } catch (Exception e) {
            ReportManagerAPI.debug(TAG, "method void value not retrieved: method = " + method + ", classInstance = " + classInstance, e);
            return false;
        }
    }

    /**
     * Check if the Class from the given string name is available in the class-path.
     *
     * @param className The class name to search. E.g:
     *                  "com.dortatra.wcl.ReportManagerAPI"
     * @return <code>True</code> if found, <code>false</code> otherwise.
     *
     */
    public static boolean existsClass(String className) {
        // Sanity check
        if (className == null || className.trim().isEmpty()) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for existsClass: className = " + className);
            return false;
        }

        // Class.forName initializes the class when found, so static initializers run as a side
        // effect of this existence check.
        try {
            // get the class
            Class.forName(className);
            ReportManagerAPI.debug(TAG, "class found: className = " + className);

        } catch (ClassNotFoundException e) {
            ReportManagerAPI.debug(TAG, "class not found: className = " + className);
            return false;
        }

        return true;
    }

    /**
     * Returns if the constructor with the following parameters are available from the given class object.
     *
     * @param classObject The Class just retrieved
     * @param parameters The parameters for the constructor
     * @return <code>True</code> if exists, <code>false</code> otherwise
     */
    public static boolean existsConstructor(Class<?> classObject, Class<?>[] parameters) {
        // Sanity check
        if (classObject == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for existsConstructor: classObject = " + classObject);
            return false;
        }

        // getConstructor only finds public constructors; a null parameter array is treated as the
        // no-argument constructor.
        try {
            // Get the constructor
            classObject.getConstructor(parameters);

            ReportManagerAPI.debug(TAG, "constructor found: className = " + classObject.getName() + ", parameters = " + parameters);

        } catch (NoSuchMethodException e) {
            ReportManagerAPI.debug(TAG, "constructor not found: className = " + classObject.getName() + ", parameters = " + parameters);
            return false;
        }

        return true;
    }

    /**
     * Returns if the followed field was found on the given class.
     * Note that if the fieldType is <code>null</code>, it just checks if the field name exists
     * on the given class.
     *
     * @param classObject The Class just retrieved
     * @param fieldName The name of our field
     * @param fieldType  The type of our field
     * @return <code>True</code> if found on the class, <code>false</code> otherwise
     */
    public static boolean existsField(Class<?> classObject, String fieldName, Class<?> fieldType) {
        Field field;

        // Sanity check
        if (classObject == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for existsField: classObject = " + classObject);
            return false;
        }

        // getDeclaredField searches only fields declared directly on this class, not inherited
        // ones, and includes non-public fields; a null fieldName makes it throw
        // NullPointerException, which is not caught here.
        try {
            // Get the field
            field = classObject.getDeclaredField(fieldName);

        } catch (NoSuchFieldException e) {
            ReportManagerAPI.debug(TAG, "field not found: className = " + classObject.getName() + ", fieldName = " + fieldName + ", fieldType = " + fieldType);
            return false;
        }

        // With no fieldType given, any field of that name counts as a match.
        if ((field == null) || (fieldType == null))
            return true;

        // The check is whether the field's type can hold a value of fieldType; for a field
        // declared as Object, any reference fieldType matches, while a field of type String does
        // not match fieldType Object.
        return field.getType().isAssignableFrom(fieldType);
    }

    /**
     *
     * Returns if the followed method was found on the given class.
     *
     * @param classObject The retrieved class
     * @param methodName The name of the method
     * @param params The parameters for the method
     * @return <code>True</code> if found on the class, <code>false</code> otherwise
     */
    public static boolean existsMethod(Class<?> classObject, String methodName, Class<?>[] params) {
        // Sanity check
        if (classObject == null || methodName == null || methodName.trim().isEmpty()) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for existsMethod: baseClass = " + (classObject == null ? null : classObject.getName()) + ", methodName = " + methodName);
            return false;
        }

        // getMethod only finds public methods, including inherited ones, so a private method of
        // the same name reports false.
        try {
            classObject.getMethod(methodName, params);

        } catch (NoSuchMethodException e) {    // Method not found
            ReportManagerAPI.debug(TAG, "method not found: baseClass = " + classObject.getName() + ", methodName = " + methodName);
            return false;
        }

        ReportManagerAPI.debug(TAG, "method found: baseClass = " + classObject.getName() + ", methodName = " + methodName);
        return true;
    }

    /**
     * Returns if the followed method was found on the given class.
     *
     * @param classObject The retrieved class
     * @param methodName The name of the method
     * @param params The parameters for the method
     * @return <code>True</code> if found on the class, <code>false</code> otherwise
     */
    public static boolean existsStaticMethod(Class<?> classObject, String methodName, Class<?>[] params) {
        Method method;

        // Sanity check
        if (classObject == null || methodName == null || methodName.trim().isEmpty()) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for existsStaticMethod: baseClass = " + (classObject == null ? null : classObject.getName()) + ", methodName = " + methodName);
            return false;
        }

        // The method must be both public and static; a public instance method with the same
        // signature reports false here rather than being looked up again.
        try {
            method = classObject.getMethod(methodName, params);
            if(!Modifier.isStatic(method.getModifiers())) {
                ReportManagerAPI.debug(TAG, "static method not found: baseClass = " + classObject.getName() + ", methodName = " + methodName);
                return false;
            }

        } catch (NoSuchMethodException e) {    // Method not found
            ReportManagerAPI.debug(TAG, "static method not found: baseClass = " + classObject.getName() + ", methodName = " + methodName);
            return false;
        }

        ReportManagerAPI.debug(TAG, "static method found: baseClass = " + classObject.getName() + ", methodName = " + methodName);
        return true;
    }

    /**
     * Returns the class object if given a valid class name.
     *
     * @param className The name of the class
     * @return The class object and <code>null</code> if not found
     */
    public static Class<?> getClass(String className) {
        Class<?> classObject;

        // Sanity check
        if (className == null || className.trim().isEmpty()) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getClass: className = " + className);
            return null;
        }

        // Like existsClass, loading the class here triggers its static initialization.
        try {
            // Get the class
            classObject = Class.forName(className);

        } catch (ClassNotFoundException e) {
            ReportManagerAPI.debug(TAG, "class not retrieved: className = " + className);
            return null;
        }

        ReportManagerAPI.debug(TAG, "class retrieved: className = " + className);
        return classObject;
    }

    /**
     * Returns the constructor object if given its required parameters.
     *
     * @param classObject The class object to get the constructor
     * @param params The parameters for the constructor
     * @return The constructor object and <code>null</code> if not found
     */
    public static Constructor<?> getConstructor(Class<?> classObject, Class<?>[] params) {
        Constructor<?> constructor;

        // Sanity check
        if (classObject == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getConstructor: classObject = " + classObject);
            return null;
        }

        try {
            // Get the constructor
            constructor = classObject.getConstructor(params);

        } catch (NoSuchMethodException e) {
            ReportManagerAPI.debug(TAG, "constructor not retrieved: className = " + classObject.getName() + ", parameters = " + params);
            return null;
        }

        ReportManagerAPI.debug(TAG, "constructor retrieved: className = " + classObject.getName() + ", parameters = " + params);

        return constructor;
    }

    /**
     * Returns the object we are trying to get from the constructor
     *
     * Returns just an Object instead of a ClassTypeName instance
     *
     * @param constructor The constructor to be invoked
     * @param params The parameters to be passed when invoking the constructor
     * @return An Object from the BaseClassTypeName being passed, or <code>null</code> on error
     */
    public static Object getConstructorValue(Constructor<?> constructor, Object... params)  {

        // Sanity check
        if (constructor == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getConstructorValue: constructor = " + constructor);
            return null;
        }

        // Arguments must match the constructor's parameter types after unboxing; a mismatch throws
        // IllegalArgumentException, which is not caught here.
        try {
            // Get the class instance
            return constructor.newInstance(params);

        } catch (InvocationTargetException e) {
            ReportManagerAPI.debug(TAG, "constructor value not retrieved: constructor = " + constructor + ", parameters = " + params);
            return null;
        } catch (InstantiationException e) {
            // Instantiation and access failures fall through to the shared log line below and also
            // return null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        ReportManagerAPI.debug(TAG, "constructor value not retrieved: constructor = " + constructor + ", parameters = " + params);
        return null;
    }

    /**
     * Returns the field from the class.
     * Note that if the fieldType is given and not assignable from the field's type, it does not return the field.
     *
     * @param classObject The Class just retrieved
     * @param fieldName The name of our field
     * @param fieldType  The type of our field
     * @return A field from the class or <code>null</code>
     */
    public static Field getField(Class<?> classObject, String fieldName, Class<?> fieldType) {
        Field field;

        // Sanity check
        if (classObject == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getField: classObject = " + classObject);
            return null;
        }

        // Same lookup rules as existsField: declared fields only, inherited ones are not found.
        try {
            // Get the field
            field = classObject.getDeclaredField(fieldName);

        } catch (NoSuchFieldException e) {
            ReportManagerAPI.debug(TAG, "field not retrieved: className = " + classObject.getName() + ", fieldName = " + fieldName + ", fieldType = " + fieldType);
            return null;
        }

        if ((field == null) || (fieldType == null))
            return field;

        // A name match with an incompatible type returns null, the same result as a missing field.
        return (field.getType().isAssignableFrom(fieldType)) ? field : null;
    }

    /**
     * Gets the Object value from a given field.
     *
     * @param field The field instance targeted
     * @param referredInstance The object instance that contains the field
     * @return The Object value retrieved, or <code>null</code> on error
     */
    public static Object getFieldObjectValue(Field field, Object referredInstance) {

        // Sanity check
        if (field == null) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getFieldObjectValue: field = " + field);
            return null;
        }

        // referredInstance may be null only for a static field; private fields fail with
        // IllegalAccessException unless made accessible elsewhere.
        try {
            // Get Object Value
            return field.get(referredInstance);
        }
        catch (IllegalAccessException e) {
            ReportManagerAPI.debug(TAG, "field object value not retrieved: field = " + field + ", classInstance = " + referredInstance);
            return null;
        }
    }

    /**
     * Reads element pos of an array as the boxed form of the named primitive; typeName must not be
     * null. A non-array is returned as is, and a position at or past the end gives null, e.g.
     * length 3 with pos 3 gives null. A negative pos is not checked here and makes Array throw.
     */
    public static final Object getIndexOnArray(String typeName, Object array, int pos) {
        int len;

        if (array == null)
            return null;

        if (!array.getClass().isArray())
            return array;

        len = Array.getLength(array);
        if (len <= pos)
            return null;

        // The typed getters widen where the language allows, so "long" on an int array returns the
        // int as a Long; an unknown name falls back to Array.get, which boxes the element in its
        // own type.
        if(typeName.equals("byte"))
            return Array.getByte(array, pos);
        else if(typeName.equals("short"))
            return Array.getShort(array, pos);
        else if(typeName.equals("int"))
            return Array.getInt(array, pos);
        else if(typeName.equals("long"))
            return Array.getLong(array, pos);
        else if(typeName.equals("char"))
            return Array.getChar(array, pos);
        else if(typeName.equals("float"))
            return Array.getFloat(array, pos);
        else if(typeName.equals("double"))
            return Array.getDouble(array, pos);
        else if(typeName.equals("boolean"))
            return Array.getBoolean(array, pos);
        else
            return Array.get(array, pos);
    }

    /**
     * Returns a Method object from a given class instance
     *
     * @param classObject The class object we are reflecting
     * @param methodName The name of the method we are trying to retrieve
     * @param params Parameters to use while invoking the method as a result of this reflection
     * @return The Method Class reference retrieved
     */
    public static Method getMethod(Class<?> classObject, String methodName, Class<?>[] params) {
        Method method;

        // Sanity check
        if  (classObject == null || methodName == null || methodName.trim().isEmpty()) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getMethod: baseClass = " + (classObject == null ? null : classObject.getName()) + ", methodName = " + methodName);
            return null;
        }

        try {
            // Get the class instance
            method = classObject.getMethod(methodName, params);

        } catch (NoSuchMethodException e) {    // Method not found
            ReportManagerAPI.debug(TAG, "method not retrieved: baseClass = " + classObject.getName() + ", methodName = " + methodName);
            return null;
        }

        ReportManagerAPI.debug(TAG, "method retrieved: baseClass = " + classObject.getName() + ", methodName = " + methodName);
        return method;
    }

    public static Class<?>[] getMethodParameters(Class<?> classObject, String methodName)
    {
        Method[] methods;

        // Sanity check
        if  (classObject == null || methodName == null || methodName.trim().isEmpty()) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getMethodParameters: baseClass = " + (classObject == null ? null : classObject.getName()) + ", methodName = " + methodName);
            return null;
        }

        // getDeclaredMethods lists only methods declared on this class, of any visibility, and
        // never inherited ones.
        methods = classObject.getDeclaredMethods();
        if((methods == null) || (methods.length == 0))
        {
            ReportManagerAPI.debug(TAG, "no methods retrieved from class: baseClass = " + classObject.getName() + ", methodName = " + methodName);
            return null;
        }

        // Returns the parameter types of the first method with that name in reflection order,
        // which is not guaranteed; for overloaded names the chosen overload is unspecified.
        for(int i=0; i < methods.length; i++)
        {
            if(methods[i].getName().equals(methodName))
                return methods[i].getParameterTypes();
        }

        ReportManagerAPI.debug(TAG, "method parameters not retrieved: baseClass = " + classObject.getName() + ", methodName = " + methodName);
        return null;
    }

    /**
     * Maps a primitive keyword, including "void", to its Class; any other name, including boxed
     * types such as "Integer", gives null. typeName must not be null.
     */
    public static final Class<?> getPrimitiveClass(String typeName) {
        if(typeName.equals("byte"))
            return Byte.TYPE;
        else if(typeName.equals("short"))
            return Short.TYPE;
        else if(typeName.equals("int"))
            return int.class;
        else if(typeName.equals("long"))
            return long.class;
        else if(typeName.equals("char"))
            return char.class;
        else if(typeName.equals("float"))
            return float.class;
        else if(typeName.equals("double"))
            return double.class;
        else if(typeName.equals("boolean"))
            return boolean.class;
        else if(typeName.equals("void"))
            return void.class;
        else
            return null;
    }

    /**
     * Returns a Static Method object from a given class instance
     *
     * @param classObject The class object we are reflecting
     * @param methodName The name of the method we are trying to retrieve
     * @param params Parameters to use while invoking the method as a result of this reflection
     * @return The Method Class reference retrieved
     */
    public static Method getStaticMethod(Class<?> classObject, String methodName, Class<?>[] params) {
        Method method;

        // Sanity check
        if  (classObject == null || methodName == null || methodName.trim().isEmpty()) {
            ReportManagerAPI.warn(TAG, "Invalid parameters for getStaticMethod: baseClass = " + (classObject == null ? null : classObject.getName()) + ", methodName = " + methodName);
            return null;
        }

        // Lookup uses getMethod, so only public methods, inherited ones included, can qualify, and
        // they must also be static.
        try {
            // Get the class instance
            method = classObject.getMethod(methodName, params);
            if(!Modifier.isStatic(method.getModifiers())) {
                ReportManagerAPI.debug(TAG, "static method not retrieved: baseClass = " + classObject.getName() + ", methodName = " + methodName);
                return null;
            }

        } catch (NoSuchMethodException e) {    // Method not found
            ReportManagerAPI.debug(TAG, "static method not retrieved: baseClass = " + classObject.getName() + ", methodName = " + methodName);
            return null;
        }

        ReportManagerAPI.debug(TAG, "static method retrieved: baseClass = " + classObject.getName() + ", methodName = " + methodName);
        return method;
    }

    /**
     * Returns the object we are trying to get from the MethodClass given a class instance
     *
     * Returns an Object instead of a ClassTypeName instance
     *
     * @param methodParam The Method to be invoked
     * @param classInstance The class instance to be used when invoking the method
     * @param params The parameters to be passed when invoking the method
     * @return An Object from the BaseClassTypeName being passed, or <code>null</code> on error
     */
    public static Object invokeMethodValue(MethodParams methodParam, Object classInstance, Object... params) {
        // Sanity check
        if ((methodParam == null) || (methodParam.getMethod() == null)) {
            ReportManagerAPI.debug(TAG, "Trying to pass null parameter or null method for invoking parameter method: methodParam = " + methodParam + ", method = " + (methodParam == null ? null: methodParam.getMethod()));
            return null;
        }

        // This branch and the final return invoke the method the same way; the only difference is
        // the array-element unwrap applied afterwards.
        if(!TextUtils.isEmpty(methodParam.getArrayType()) && methodParam.getArrayPosition() >= 0)
        {
            // A null result from the call passes through the unwrap unchanged as null, since
            // getIndexOnArray returns null for a null array.
            Object methodRet = executeMethodValue(classInstance, methodParam.getMethod(), params);
            return convertMethodValue(methodParam, methodRet);
        }

        // Execute logic
        return executeMethodValue(classInstance, methodParam.getMethod(), params);
    }

    /**
     * Invokes a void method with its corresponding classInstance and parameters
     *
     * @param methodParam The method to be invoked
     * @param classInstance The class instance to be used when invoking the method
     * @param params The parameters for the method
     * @return A boolean set true on success and false on error
     */
    public static boolean invokeMethodVoid(MethodParams methodParam, Object classInstance, Object... params)
    {
        // Sanity check
        if ((methodParam == null) || (methodParam.getMethod() == null)) {
            // Unlike the lookup helpers, a missing method here is logged at debug level rather
            // than as a warning.
            ReportManagerAPI.debug(TAG, "Trying to pass null parameter or null method for invoking void method: methodParam = " + methodParam + ", method = " + (methodParam == null ? null: methodParam.getMethod()));
            return false;
        }

        // Execute logic
        return executeMethodVoid(classInstance, methodParam.getMethod(), params);
    }

}
