/*
 * Holds a zero flag constant and touches the class loader when the class loads.
 */
package unnamed;

public final class ClassLoaderConstants {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        ClassLoaderConstants.class.getClassLoader();
    }
}
