package oracle.toplink.workbench.mappingsmodel.descriptor;

// Stand-in for the workbench's cache expiry: its type and the daily time or time to live.

import java.util.Calendar;

/**
 * When cached objects of a descriptor expire; null until set.
 */
public class MWCacheExpiry {
    private String expiryType;
    private Calendar dailyExpiryTime;
    private Long timeToLiveExpiry;

    public String getExpiryType() {
        return expiryType;
    }

    public void setExpiryType(String expiryType) {
        this.expiryType = expiryType;
    }

    public Calendar getDailyExpiryTime() {
        return dailyExpiryTime;
    }

    public void setDailyExpiryTime(Calendar dailyExpiryTime) {
        this.dailyExpiryTime = dailyExpiryTime;
    }

    public Long getTimeToLiveExpiry() {
        return timeToLiveExpiry;
    }

    public void setTimeToLiveExpiry(Long timeToLiveExpiry) {
        this.timeToLiveExpiry = timeToLiveExpiry;
    }
}
