package oracle.toplink.logging;

// Stand-in for the mapping runtime's AbstractSessionLog: holds the shared log and turns every
// logging call into a SessionLogEntry for the concrete log.

/**
 * Base of the logs: subclasses only write entries. The shared log is a DefaultSessionLog until
 * setLog replaces it.
 */
public abstract class AbstractSessionLog implements SessionLog {
    private static SessionLog defaultLog;

    /**
     * The level below which messages are dropped.
     */
    protected int level = INFO;

    public static synchronized SessionLog getLog() {
        if (defaultLog == null) {
            defaultLog = new DefaultSessionLog();
        }
        return defaultLog;
    }

    public static synchronized void setLog(SessionLog sessionLog) {
        defaultLog = sessionLog;
    }

    public boolean shouldLog(int level) {
        return level >= this.level;
    }

    public void log(int level, String message) {
        log(level, message, (Object[])null);
    }

    public void log(int level, String message, Object param1) {
        log(level, message, new Object[] {param1});
    }

    public void log(int level, String message, Object param1, Object param2) {
        log(level, message, new Object[] {param1, param2});
    }

    public void log(int level, String message, Object param1, Object param2, Object param3) {
        log(level, message, new Object[] {param1, param2, param3});
    }

    public void log(int level, String message, Object[] params) {
        if (shouldLog(level)) {
            log(new SessionLogEntry(level, message, params));
        }
    }

    public void warning(String message) {
        log(WARNING, message);
    }

    public void info(String message) {
        log(INFO, message);
    }
}
