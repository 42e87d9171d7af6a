package oracle.toplink.descriptors.invalidation;

// Stand-in for the mapping runtime's TimeToLiveCacheInvalidationPolicy: cached objects expire a
// fixed time after being read.

/**
 * Expiry a number of milliseconds after reading; the migration never creates one.
 */
public class TimeToLiveCacheInvalidationPolicy extends CacheInvalidationPolicy {
    private long timeToLive;

    public long getTimeToLive() {
        return timeToLive;
    }
}
