package oracle.toplink.workbench.mappingsmodel.spi;

// Stand-in for the workbench's service provider manager: keeps the preferences node and the
// application name the project is created with.

import java.util.prefs.Preferences;

/**
 * The services a workbench project is created with.
 */
public class DefaultSPIManager {
    private Preferences preferences;
    private String applicationName;

    public DefaultSPIManager(Preferences preferences, String applicationName) {
        this.preferences = preferences;
        this.applicationName = applicationName;
    }
}
