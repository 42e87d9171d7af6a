package oracle.toplink.internal.helper;

// Stand-in for the mapping runtime's Helper: the few collection and reflection utilities the tool
// calls.

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

public class Helper {

    /**
     * Returns a new Vector holding the array's elements in order.
     */
    public static Vector vectorFromArray(Object[] array) {
        Vector vector = new Vector(array.length);
        for (int i = 0; i < array.length; i++) {
            vector.addElement(array[i]);
        }
        return vector;
    }

    /**
     * Finds a method declared by the class, any superclass or, for interfaces, any
     * superinterface, whatever its visibility. A null parameter array means no parameters.
     */
    public static Method getDeclaredMethod(Class javaClass, String methodName, Class[] parameterTypes) throws NoSuchMethodException {
        Method method = findDeclaredMethod(javaClass, methodName, parameterTypes);
        if (method == null) {
            throw new NoSuchMethodException(javaClass.getName() + "." + methodName);
        }
        return method;
    }

    private static Method findDeclaredMethod(Class javaClass, String methodName, Class[] parameterTypes) {
        if (javaClass == null) {
            return null;
        }
        try {
            return javaClass.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException exception) {
            // look further up
        }
        Method method = findDeclaredMethod(javaClass.getSuperclass(), methodName, parameterTypes);
        Class[] interfaces = javaClass.getInterfaces();
        for (int i = 0; (method == null) && (i < interfaces.length); i++) {
            method = findDeclaredMethod(interfaces[i], methodName, parameterTypes);
        }
        return method;
    }

    /**
     * Finds a field declared by the class or any superclass, whatever its visibility.
     */
    public static Field getDeclaredField(Class javaClass, String fieldName) throws NoSuchFieldException {
        for (Class current = javaClass; current != null; current = current.getSuperclass()) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException exception) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(javaClass.getName() + "." + fieldName);
    }
}
