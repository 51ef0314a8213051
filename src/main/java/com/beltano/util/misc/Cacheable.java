package com.beltano.util.misc;

/**
 * The Interface Cacheable should be Implemented by user if they wanted to cache the instance of the obj
 * <ol>
 * <li>You call cache.setCacheData(memberDetailsCacheable, "member",aMemberDetailsObject)</li>
 * <li>The <code>cacheTypeKey</code> will be com.beltano.cachetest.hrm.model.MemberDetailsCacheable-member </li>
 * <li>The <code>cacheData</code> is <code>aMemberObject</code> which is an instance of com.beltano.cachetest.hrm.model.MemberDetails</li>
 * <li>The cacheKey is generated, e.g. into "10001-member-com.beltano.cachetest.hrm.model.MemberDetailsCacheable", 
 * by memberDetailsCacheable.<code>generateCurrentCacheKey()</code></li>
 * <li>The cacheKey will be hashed into cacheKeyHashed.</li>
 * <li>A folder is created in cache folder with the path of cacheFolder/cacheTypeKey</li>
 * <li>Inside the cacheTypeKey folder, the cachedata will be saved using the cacheKeyHashed as filename.</li>
 * <li>The cachedata will be converted to xml before it is saved.</li>
 * <li>(optional) if there is more than <code>10</code> Cache file, the cache file which not being accessed for the 
 * longest time will be deleted.</li>
 */
public interface Cacheable {
	
	/**
	 * Sets the cache to the entity, to assist the caching.
	 * 
	 * This methods facilitates this behaviour <code>entity.setCache(cache)</code>
	 *
	 * @param cache the new cache
	 */
	void setCache(Cache cache);

	/**
	 * Gets the cache of the object.
	 * 
	 * This methods facilitates this behaviour <code>entity.getCache()</code>
	 *
	 * @return the cache
	 */
	Cache getCache();

	/**
	 * Generate current cache key.
	 * 
	 * all necessary pk and values to identify of the object will be used , across <code>cache.setCacheData(...)</code> and <code>cache.getCacheData(...)</code>
	 * @return the current cache key
	 */
	String generateCurrentCacheKey();
}
