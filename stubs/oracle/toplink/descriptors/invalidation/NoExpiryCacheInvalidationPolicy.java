package oracle.toplink.descriptors.invalidation;

// Stand-in for the mapping runtime's NoExpiryCacheInvalidationPolicy: cached objects never expire.

public class NoExpiryCacheInvalidationPolicy extends CacheInvalidationPolicy {
}
