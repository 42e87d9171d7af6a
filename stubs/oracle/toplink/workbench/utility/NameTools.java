package oracle.toplink.workbench.utility;

// Stand-in for the workbench's name utilities: makes a name unique among existing names.

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Name helpers.
 */
public class NameTools {

    /**
     * Returns the name itself when it is not among the given names, otherwise the name followed by
     * the first of 2, 3, ... that is not taken.
     */
    public static String uniqueNameFor(String name, Iterator existingNames) {
        Set taken = new HashSet();
        while (existingNames.hasNext()) {
            taken.add(existingNames.next());
        }
        String result = name;
        for (int i = 2; taken.contains(result); i++) {
            result = name + i;
        }
        return result;
    }
}
