/*
 * Abstract holder of a zero constant whose static block queries its class loader.
 */
package ipc.aidl;

public abstract class ClassLoaderHolder {
    public static final int DEFAULT_CODE = 0;

    static {
        ClassLoaderHolder.class.getClassLoader();
    }
}
