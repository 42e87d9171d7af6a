package oracle.toplink.workbench.utility.string;

// Stand-in for the workbench's string utilities: only the line separator constant.

/**
 * String helpers.
 */
public class StringTools {
    /** The platform's line separator. */
    public static final String CR = System.getProperty("line.separator");
}
