package com.beltano.util.misc;

import java.util.Date;

/**
 * One cache entry of Cache: the hashed cache key, the time it was last cached and the cached
 * object. Cache saves it with XMLTools and reads it back, so every value has both a getter and a
 * setter, and the class stays public with a no-arg constructor.
 */
public class CacheData {
    private String cacheKey = "";
    private Date lastCached = null;
    private Object data = null;

    public CacheData() {
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public Date getLastCached() {
        return lastCached;
    }

    public void setLastCached(Date lastCached) {
        this.lastCached = lastCached;
    }

    /**
     * Typed by its value on the way out; XMLTools finds setData(Object) for any type read back.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
