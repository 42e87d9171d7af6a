/*
 * Builds the migration tool's failure exceptions: each static factory passes a key, its arguments
 * and an optional cause to build, which starts the message with the key, puts ": " before the
 * first argument and ", " before each later one, and prints array arguments element by element,
 * e.g. "queryNotWellDefined: find, [int], Foo".
 */
package oracle.toplink.exceptions;

// Stand-in for the mapping runtime's MigrationUtilityException: one factory per failure the tool
// reports; each message is the failure's key followed by its arguments.

import java.util.Arrays;
import java.util.List;

/**
 * A migration failure. The message is the failure key and its arguments, e.g.
 * "entityNotMappedInOrion: Foo".
 */
public class MigrationUtilityException extends RuntimeException {

    protected MigrationUtilityException(String message, Throwable cause) {
        super(message, cause);
    }

    private static MigrationUtilityException build(String key, Object[] arguments, Throwable cause) {
        StringBuffer message = new StringBuffer(key);
        for (int i = 0; i < arguments.length; i++) {
            message.append((i == 0) ? ": " : ", ");
            Object argument = arguments[i];
            if (argument instanceof Object[]) {
                message.append(Arrays.deepToString((Object[])argument));
            } else {
                message.append(argument);
            }
        }
        return new MigrationUtilityException(message.toString(), cause);
    }

    public static MigrationUtilityException cmpDescriptorFileNotFoundInJar(String jarName, String fileName) {
        return build("cmpDescriptorFileNotFoundInJar", new Object[] {jarName, fileName}, null);
    }

    public static MigrationUtilityException entityInWlsCmpJarNotDefinedInWlsEjbJar(String entityName) {
        return build("entityInWlsCmpJarNotDefinedInWlsEjbJar", new Object[] {entityName}, null);
    }

    public static MigrationUtilityException entityNameNotSpecifiedInEjbJar(String entityName) {
        return build("entityNameNotSpecifiedInEjbJar", new Object[] {entityName}, null);
    }

    public static MigrationUtilityException entityNotMappedInOrion(String entityName) {
        return build("entityNotMappedInOrion", new Object[] {entityName}, null);
    }

    public static MigrationUtilityException multipleWlsMigratableJarsWithInputOrionXmlNotSupported(String archiveName) {
        return build("multipleWlsMigratableJarsWithInputOrionXmlNotSupported", new Object[] {archiveName}, null);
    }

    public static MigrationUtilityException noEntityDefinedInWlsCmpJar() {
        return build("noEntityDefinedInWlsCmpJar", new Object[0], null);
    }

    public static MigrationUtilityException notAllEntitiesInEjbJarMappedInOrion(List entityNames, String ejbJarName) {
        return build("notAllEntitiesInEjbJarMappedInOrion", new Object[] {entityNames, ejbJarName}, null);
    }

    public static MigrationUtilityException wlsCmpDescriptorFileNotFound(String fileName, String directory, java.io.FileNotFoundException cause) {
        return build("wlsCmpDescriptorFileNotFound", new Object[] {fileName, directory}, cause);
    }

    public static MigrationUtilityException failToLoadClassForQuery(String methodName, String className, String ejbName) {
        return build("failToLoadClassForQuery", new Object[] {methodName, className, ejbName}, null);
    }

    public static MigrationUtilityException finderNotDefinedInEntityHome(String methodName, Class[] parameterTypes, String ejbName) {
        return build("finderNotDefinedInEntityHome", new Object[] {methodName, parameterTypes, ejbName}, null);
    }

    public static MigrationUtilityException ejbSelectNotDefinedInEntityBeanClass(String methodName, Class[] parameterTypes, String ejbName) {
        return build("ejbSelectNotDefinedInEntityBeanClass", new Object[] {methodName, parameterTypes, ejbName}, null);
    }

    public static MigrationUtilityException queryNotWellDefined(String methodName, Class[] parameterTypes, String ejbName) {
        return build("queryNotWellDefined", new Object[] {methodName, parameterTypes, ejbName}, null);
    }
}
