package oracle.toplink.workbench.mappingsmodel.descriptor;

// Stand-in for the workbench's descriptor caching policy: whether the project's default cache
// expiry applies, and the descriptor's own expiry.

/**
 * The caching settings of a descriptor.
 */
public class MWCachingPolicy {
    private boolean useProjectDefaultCacheExpiry = true;
    private MWCacheExpiry cacheExpiry = new MWCacheExpiry();

    public boolean usesProjectDefaultCacheExpiry() {
        return useProjectDefaultCacheExpiry;
    }

    public void setUseProjectDefaultCacheExpiry(boolean useProjectDefaultCacheExpiry) {
        this.useProjectDefaultCacheExpiry = useProjectDefaultCacheExpiry;
    }

    public MWCacheExpiry getCacheExpiry() {
        return cacheExpiry;
    }
}
