package oracle.toplink.workbench.platformsmodel;

// Stand-in for the workbench's database platform: named after the runtime platform class it
// stands for.

/**
 * A database platform, e.g. "Sample" for the runtime class "a.b.SamplePlatform".
 */
public class DatabasePlatform {
    private String runtimePlatformClassName;

    DatabasePlatform(String runtimePlatformClassName) {
        this.runtimePlatformClassName = runtimePlatformClassName;
    }

    /**
     * The runtime class's short name without a trailing "Platform".
     */
    public String getName() {
        String name = runtimePlatformClassName.substring(runtimePlatformClassName.lastIndexOf('.') + 1);
        if (name.endsWith("Platform") && name.length() > "Platform".length()) {
            name = name.substring(0, name.length() - "Platform".length());
        }
        return name;
    }

    public String getRuntimePlatformClassName() {
        return runtimePlatformClassName;
    }
}
