package oracle.toplink.descriptors.invalidation;

// Stand-in for the mapping runtime's DailyCacheInvalidationPolicy: cached objects expire at a
// time of day.

import java.util.Calendar;

/**
 * Expiry at a fixed time each day; the migration never creates one.
 */
public class DailyCacheInvalidationPolicy extends CacheInvalidationPolicy {
    private Calendar expiryTime;

    public Calendar getExpiryTime() {
        return expiryTime;
    }
}
