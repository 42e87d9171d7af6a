package oracle.toplink.sessions;

// Stand-in for the mapping runtime's DatabaseLogin: the platform class name and the sequences a
// migrated project uses.

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.toplink.sequencing.Sequence;
import oracle.toplink.tools.migration.MigrationConstants;

/**
 * The login of a migrated project: its database platform and its sequences. The default table
 * sequence uses the table and columns the migration tool names for migrated projects, and the
 * preallocation size of the first sequence added (0 before any).
 */
public class DatabaseLogin {
    private String platformClassName;
    private Map sequences = new LinkedHashMap();

    public String getPlatformClassName() {
        return platformClassName;
    }

    public void setPlatformClassName(String platformClassName) {
        this.platformClassName = platformClassName;
    }

    /**
     * Adds a sequence under its name; a later sequence of the same name replaces the earlier one.
     */
    public void addSequence(Sequence sequence) {
        sequences.put(sequence.getName(), sequence);
    }

    /**
     * The added sequences by name, in the order their names were first added.
     */
    public Map getSequences() {
        return sequences;
    }

    /**
     * The default sequence table.
     */
    public String getSequenceTableName() {
        return MigrationConstants.SEQUENCE_TABLE_NAME;
    }

    public String getSequenceNameFieldName() {
        return MigrationConstants.SEQUENCE_FIELD_NAME;
    }

    public String getSequenceCounterFieldName() {
        return MigrationConstants.SEQUENCE_COUNT_NAME;
    }

    public int getSequencePreallocationSize() {
        // With no sequence added this stub gives 0; the library answers its default sequence's
        // size, 50 unless changed.
        if (sequences.isEmpty()) {
            return 0;
        }
        return ((Sequence)sequences.values().iterator().next()).getPreallocationSize();
    }
}
