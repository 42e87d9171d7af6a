package oracle.toplink.internal.helper;

// Stand-in for the mapping runtime's ConversionManager: only the shared class loader and class
// loading by name, which is all the tool uses it for.

import java.lang.reflect.Array;

public class ConversionManager {
    private static ConversionManager defaultManager;

    private ClassLoader loader;

    /**
     * The manager shared by the whole tool.
     */
    public static synchronized ConversionManager getDefaultManager() {
        if (defaultManager == null) {
            defaultManager = new ConversionManager();
        }
        return defaultManager;
    }

    /**
     * The loader classes are loaded through. Until one is set, this is the thread's context class
     * loader or, if there is none, the system class loader, so classes on the class path are found.
     */
    public ClassLoader getLoader() {
        if (loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = ClassLoader.getSystemClassLoader();
            }
        }
        return loader;
    }

    public void setLoader(ClassLoader loader) {
        this.loader = loader;
    }

    /**
     * Loads a class by name through the default manager's loader. Primitive names such as "int"
     * give their primitive class, and a trailing "[]" gives the array class of the named type.
     * Returns null if the class cannot be found.
     */
    public static Class loadClass(String className) {
        if (className == null) {
            return null;
        }
        String name = className.trim();
        if (name.endsWith("[]")) {
            Class componentClass = loadClass(name.substring(0, name.length() - 2));
            if (componentClass == null) {
                return null;
            }
            return Array.newInstance(componentClass, 0).getClass();
        }
        Class primitiveClass = getPrimitiveClass(name);
        if (primitiveClass != null) {
            return primitiveClass;
        }
        try {
            return Class.forName(name, false, getDefaultManager().getLoader());
        } catch (ClassNotFoundException exception) {
            // Null here; the runtime class throws a ConversionException for a class it cannot
            // load.
            return null;
        }
    }

    /**
     * Returns the primitive class for names such as "int" or "boolean", or null if the name is not
     * a primitive type.
     */
    public static Class getPrimitiveClass(String className) {
        if (className == null) {
            return null;
        }
        if (className.equals("int")) {
            return Integer.TYPE;
        } else if (className.equals("long")) {
            return Long.TYPE;
        } else if (className.equals("short")) {
            return Short.TYPE;
        } else if (className.equals("byte")) {
            return Byte.TYPE;
        } else if (className.equals("char")) {
            return Character.TYPE;
        } else if (className.equals("boolean")) {
            return Boolean.TYPE;
        } else if (className.equals("float")) {
            return Float.TYPE;
        } else if (className.equals("double")) {
            return Double.TYPE;
        } else if (className.equals("void")) {
            return Void.TYPE;
        }
        return null;
    }
}
