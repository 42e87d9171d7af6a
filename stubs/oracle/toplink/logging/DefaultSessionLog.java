package oracle.toplink.logging;

// Stand-in for the mapping runtime's DefaultSessionLog: prints "key param1 param2" lines to
// standard output.

/**
 * Prints entries at INFO and above to standard output.
 */
public class DefaultSessionLog extends AbstractSessionLog {

    public void log(SessionLogEntry entry) {
        if (shouldLog(entry.getLevel())) {
            System.out.println(entry);
        }
    }
}
