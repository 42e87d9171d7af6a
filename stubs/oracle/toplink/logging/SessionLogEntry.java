package oracle.toplink.logging;

// Stand-in for the mapping runtime's SessionLogEntry: one message key, its parameters and level.

import java.util.Arrays;

/**
 * One logged message: a key, its level and its parameters.
 */
public class SessionLogEntry {
    private int level;
    private String message;
    private Object[] parameters;

    public SessionLogEntry(int level, String message, Object[] parameters) {
        this.level = level;
        this.message = message;
        this.parameters = parameters;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The message key.
     */
    public String getMessage() {
        return message;
    }

    /**
     * The key followed by each parameter, separated by spaces; array parameters print their
     * elements.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(String.valueOf(message));
        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                buffer.append(" ");
                Object parameter = parameters[i];
                if (parameter instanceof Object[]) {
                    buffer.append(Arrays.deepToString((Object[])parameter));
                } else {
                    buffer.append(parameter);
                }
            }
        }
        return buffer.toString();
    }
}
