package oracle.toplink.logging;

// Stand-in for the mapping runtime's JavaLog: hands every entry to java.util.logging, whose
// handlers decide what is written where.

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs to the java.util.logging logger "oracle.toplink" at the matching java.util.logging level.
 * Filtering is left to that logger and its handlers.
 */
public class JavaLog extends AbstractSessionLog {
    private Logger logger = Logger.getLogger("oracle.toplink");

    public boolean shouldLog(int level) {
        return logger.isLoggable(getJavaLevel(level));
    }

    public void log(SessionLogEntry entry) {
        Level javaLevel = getJavaLevel(entry.getLevel());
        if (logger.isLoggable(javaLevel)) {
            logger.log(javaLevel, entry.toString());
        }
    }

    /**
     * Maps a log level to the java.util.logging level of the same name.
     */
    protected Level getJavaLevel(int level) {
        switch (level) {
        case SEVERE:
            return Level.SEVERE;
        case WARNING:
            return Level.WARNING;
        case INFO:
            return Level.INFO;
        case CONFIG:
            return Level.CONFIG;
        case FINE:
            return Level.FINE;
        case FINER:
            return Level.FINER;
        case FINEST:
            return Level.FINEST;
        default:
            return (level > SEVERE) ? Level.SEVERE : Level.FINEST;
        }
    }
}
