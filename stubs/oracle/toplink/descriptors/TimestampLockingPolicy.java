package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's TimestampLockingPolicy: locks on a timestamp column named
// "TABLE.COLUMN".

/**
 * Optimistic locking on a timestamp column. The time comes from the database unless local time is
 * chosen, which the migration never does.
 */
public class TimestampLockingPolicy extends VersionLockingPolicy {
    /**
     * Always false here; the runtime class has useLocalTime.
     */
    private boolean usesLocalTime;

    public TimestampLockingPolicy(String fieldName) {
        super(fieldName);
    }

    public boolean usesLocalTime() {
        return usesLocalTime;
    }
}
