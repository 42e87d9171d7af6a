package oracle.toplink.logging;

// Stand-in for the mapping runtime's SessionLog: the log levels and the logging calls the tool
// makes. A message is a key followed by its parameters.

/**
 * A log that takes messages by key at one of the levels below.
 */
public interface SessionLog {
    public static final int FINEST = 1;
    public static final int FINER = 2;
    public static final int FINE = 3;
    public static final int CONFIG = 4;
    public static final int INFO = 5;
    public static final int WARNING = 6;
    public static final int SEVERE = 7;

    /**
     * Logs one entry, if its level is logged.
     */
    public void log(SessionLogEntry entry);

    /**
     * Whether messages of this level are logged.
     */
    public boolean shouldLog(int level);

    public void log(int level, String message);

    public void log(int level, String message, Object param1);

    public void log(int level, String message, Object param1, Object param2);

    public void log(int level, String message, Object param1, Object param2, Object param3);

    public void log(int level, String message, Object[] params);

    public void warning(String message);

    public void info(String message);
}
