package oracle.toplink.workbench.platformsmodel;

// Stand-in for the workbench's platform repository: one DatabasePlatform per runtime platform
// class name.

import java.util.Hashtable;

/**
 * Hands out the database platforms, one per runtime platform class.
 */
public class DatabasePlatformRepository {
    private static DatabasePlatformRepository defaultRepository;

    private Hashtable platforms = new Hashtable();

    public static synchronized DatabasePlatformRepository getDefault() {
        if (defaultRepository == null) {
            defaultRepository = new DatabasePlatformRepository();
        }
        return defaultRepository;
    }

    /**
     * The platform for the given runtime platform class name, or null for a null name.
     */
    public synchronized DatabasePlatform platformForRuntimePlatformClassNamed(String runtimePlatformClassName) {
        if (runtimePlatformClassName == null) {
            return null;
        }
        DatabasePlatform platform = (DatabasePlatform) platforms.get(runtimePlatformClassName);
        if (platform == null) {
            platform = new DatabasePlatform(runtimePlatformClassName);
            platforms.put(runtimePlatformClassName, platform);
        }
        return platform;
    }
}
