/*
 * Tests Cache by storing values for Lookup keys under the "country" name and reading them back
 * through new Cache instances, so each read goes through what is kept on disk. Each test first
 * points the cache folder at the test app's files directory and sets TEST_CACHE_VERSION to "1".
 * Later changes to that config value are what make stored entries disappear.
 */
package com.beltano.util.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltano.application.java.ResourceManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cache keeps CacheData in memory and on disk, and drops it when its configured version changes. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /**
     * A minimal Cacheable whose cache key is the fixed string it was built with; its cache may be
     * null, as some writes below pass.
     */
    private static class Lookup implements Cacheable {
        private Cache cache;
        private final String key;

        Lookup(Cache cache, String key) {
            this.cache = cache;
            this.key = key;
        }

        public void setCache(Cache cache) {
            this.cache = cache;
        }

        public Cache getCache() {
            return cache;
        }

        public String generateCurrentCacheKey() {
            return key;
        }
    }

    @Before
    public void setUp() {
        UserPreference.initialiseSharedPreferences(RuntimeEnvironment.getApplication());
        ResourceManager.CACHE_FOLDER = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        // Resetting the version to "1" before each test keeps a "2" set by one test from leaking
        // into the next.
        ResourceManager.appConfigHashtable.put("TEST_CACHE_VERSION", "1");
    }

    private Cache configuredCache() {
        Cache cache = new Cache();
        // The third argument, 2, is the limit the eviction test relies on; the last argument names
        // the config key whose value sets the version.
        cache.configureCache(Lookup.class, "country", 2, 0, false, "TEST_CACHE_VERSION");
        return cache;
    }

    @Test
    public void storedDataReadsBackFromDiskInAFreshCache() {
        configuredCache().setCacheData(new Lookup(null, "SG"), "country", new String[]{"SG", "MY"});

        Cache fresh = configuredCache();
        String[] read = (String[]) fresh.getCacheData(new Lookup(fresh, "SG"), "country");

        assertEquals("MY", read[1]);
    }

    @Test
    public void changedVersionAndEvictionDropEntries() {
        Cache cache = configuredCache();
        cache.setCacheData(new Lookup(cache, "A"), "country", "a");
        cache.setCacheData(new Lookup(cache, "B"), "country", "b");
        cache.setCacheData(new Lookup(cache, "C"), "country", "c");

        // After three writes with a limit of 2, a new cache has lost the oldest entry, A, but
        // still has the newest, C.
        Cache fresh = configuredCache();
        assertNull(fresh.getCacheData(new Lookup(fresh, "A"), "country"));
        assertEquals("c", fresh.getCacheData(new Lookup(fresh, "C"), "country"));

        ResourceManager.appConfigHashtable.put("TEST_CACHE_VERSION", "2");
        // Changing the configured version drops C even in the cache that wrote it.
        assertNull(cache.getCacheData(new Lookup(cache, "C"), "country"));
    }

    @Test
    public void failedWriteKeepsTheStoredVersionSoOlderEntriesAreDropped() {
        configuredCache().setCacheData(new Lookup(null, "A"), "country", "a");
        ResourceManager.appConfigHashtable.put("TEST_CACHE_VERSION", "2");
        // A folder stands where B's file goes, so B can't be written.
        new File(ResourceManager.CACHE_FOLDER + "/" + Lookup.class.getName() + "-country/" + StringTools.sha256Hash("B")).mkdirs();
        configuredCache().setCacheData(new Lookup(null, "B"), "country", "b");

        Cache fresh = configuredCache();
        // B's write failed, but A, written under version "1", is still dropped.
        assertNull(fresh.getCacheData(new Lookup(fresh, "A"), "country"));
    }
}
