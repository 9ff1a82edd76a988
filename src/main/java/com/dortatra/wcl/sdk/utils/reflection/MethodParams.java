package com.dortatra.wcl.sdk.utils.reflection;

import java.lang.reflect.Method;

/**
 * Helper class used to contain parameters to be applied
 * to a method being invoked using reflection.
 *
 */
public class MethodParams {
    /** Method to be invoked */
    private Method method = null;

    /** Used to create an array */
    private String arrayType = null;

    /** Define the position of the item within the array (index) */
    private int arrayPosition = -1;

    /** Class or instance type to cast for the named method */
    private Class<?> classSlot = null;

    /** Instance to be retrieved, e.g. a singleton */
    private Object classInstance = null;

    /** Class to have the instance obtained */
    private Class<?> classObject = null;

    /** Method used to retrieve the singleton */
    private Method classInstanceRetriever = null;

    /**
     * @return the arrayPosition
     */
    public int getArrayPosition(){return arrayPosition;}
    /**
     * @return the arrayType
     */
    public String getArrayType(){return arrayType;}
    /**
     * @return the classInstance
     */
    public Object getClassInstance(){return classInstance;}
    /**
     * @return the classInstanceRetriever
     */
    public Method getClassInstanceRetriever(){return classInstanceRetriever;}
    /**
     * @return the classObject
     */
    public Class<?> getClassObject(){return classObject;}
    /**
     * @return the classSlot
     */
    public Class<?> getClassSlot(){return classSlot;}
    /**
     * @return the method
     */
    public Method getMethod(){return method;}

    /**
     * @param arrayPosition the arrayPosition to set
     */
    public void setArrayPosition(int arrayPosition) {this.arrayPosition = arrayPosition;}
    /**
     * @param arrayType the arrayType to set
     */
    public void setArrayType(String arrayType) {this.arrayType = arrayType;}
    /**
     * @param classInstance the classInstance to set
     */
    public void setClassInstance(Object classInstance) {this.classInstance = classInstance;}
    /**
     * @param classInstanceRetriever the classInstanceRetriever to set
     */
    public void setClassInstanceRetriever(Method classInstanceRetriever) {this.classInstanceRetriever = classInstanceRetriever;}
    /**
     * @param classObject the classObject to set
     */
    public void setClassObject(Class<?> classObject) {this.classObject = classObject;}
    /**
     * @param classSlot the classSlot to set
     */
    public void setClassSlot(Class<?> classSlot) {this.classSlot = classSlot;}
    /**
     * @param method the method to set
     */
    public void setMethod(Method method) {this.method = method;}
}
