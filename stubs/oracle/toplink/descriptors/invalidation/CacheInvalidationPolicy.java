package oracle.toplink.descriptors.invalidation;

// Stand-in for the mapping runtime's CacheInvalidationPolicy: the common type of the cache
// expiry policies.

/**
 * Decides when a cached object expires.
 */
public abstract class CacheInvalidationPolicy {
}
