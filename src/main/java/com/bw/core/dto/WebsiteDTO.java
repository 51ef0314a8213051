package com.bw.core.dto;

import java.util.Date;

/**
 * Holds one website's settings: name, domains, country, an optional online store and a window when
 * online sales are unavailable. Lifecycle dates stay null until set.
 */
@MobileAppClass
public class WebsiteDTO extends DTO {

    /**
     * Serialized instances carry this value. Changing it stops instances written earlier from
     * being deserialized.
     */
    private static final long serialVersionUID = -5554185996547442343L;
	
	private String websiteId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String domainName = "";
	private String otherDomainName = "";
	private String countryId = "";
	
	/**
	 * This flag is a string that defaults to "N". The store entity and stock location ids below
	 * stay "" unless set, and nothing here ties them to this flag.
	 */
	private String hasOnlineStore="N";
	private String onlineStoreEntityId="";
	private String onlineStoreStockLocationId="";
	
	/**
	 * Both window bounds default to null. Nothing here requires From to come before To, or both to
	 * be set together.
	 */
	private Date onlineSalesNotAvailableFrom=null;
	private Date onlineSalesNotAvailableTo=null;

    /**
     * Returns a single space when websiteId is null or "". Otherwise the result is name then id,
     * e.g. name "Main" and id "3" give "Main (3)".
     */
    public String toString() {
    	if(this.websiteId==null || this.websiteId.equals("")) {
    		return " ";
    	}
    	return name+" ("+this.websiteId+")";
    }
    
    /**
     * The generic object id is websiteId, so setObjectId and setWebsiteId write the same field.
     */
    public String getObjectId() {
    	return this.websiteId;
    }
    public void setObjectId(String objectId) {
        websiteId = objectId;
    }
    
	/**
	 * @return the cancelled
	 */
	public Date getCancelled() {
		return cancelled;
	}
	/**
	 * @param cancelled the cancelled to set
	 */
	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}
	/**
	 * @return the countryId
	 */
	public String getCountryId() {
		return countryId;
	}
	/**
	 * @param countryId the countryId to set
	 */
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	/**
	 * @return the created
	 */
	public Date getCreated() {
		return created;
	}
	/**
	 * @param created the created to set
	 */
	public void setCreated(Date created) {
		this.created = created;
	}
	/**
	 * @return the deleted
	 */
	public Date getDeleted() {
		return deleted;
	}
	/**
	 * @param deleted the deleted to set
	 */
	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}
	/**
	 * @return the domainName
	 */
	public String getDomainName() {
		return domainName;
	}
	/**
	 * @param domainName the domainName to set
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	/**
	 * @return the lastUpd
	 */
	public Date getLastUpd() {
		return lastUpd;
	}
	/**
	 * @param lastUpd the lastUpd to set
	 */
	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the otherDomainName
	 */
	public String getOtherDomainName() {
		return otherDomainName;
	}
	/**
	 * @param otherDomainName the otherDomainName to set
	 */
	public void setOtherDomainName(String otherDomainName) {
		this.otherDomainName = otherDomainName;
	}
	/**
	 * @return the websiteId
	 */
	public String getWebsiteId() {
		return websiteId;
	}
	/**
	 * @param websiteId the websiteId to set
	 */
	public void setWebsiteId(String websiteId) {
		this.websiteId = websiteId;
	}

	/**
	 * @return the hasOnlineStore
	 */
	public String getHasOnlineStore() {
		return hasOnlineStore;
	}

	/**
	 * @param hasOnlineStore the hasOnlineStore to set
	 */
	public void setHasOnlineStore(String hasOnlineStore) {
		this.hasOnlineStore = hasOnlineStore;
	}

	/**
	 * @return the onlineStoreStockLocationId
	 */
	public String getOnlineStoreStockLocationId() {
		return onlineStoreStockLocationId;
	}

	/**
	 * @param onlineStoreStockLocationId the onlineStoreStockLocationId to set
	 */
	public void setOnlineStoreStockLocationId(String onlineStoreStockLocationId) {
		this.onlineStoreStockLocationId = onlineStoreStockLocationId;
	}

	/**
	 * @return the onlineStoreEntityId
	 */
	public String getOnlineStoreEntityId() {
		return onlineStoreEntityId;
	}

	/**
	 * @param onlineStoreEntityId the onlineStoreEntityId to set
	 */
	public void setOnlineStoreEntityId(String onlineStoreEntityId) {
		this.onlineStoreEntityId = onlineStoreEntityId;
	}

	/**
	 * @return the onlineSalesNotAvailableFrom
	 */
	public Date getOnlineSalesNotAvailableFrom() {
		return onlineSalesNotAvailableFrom;
	}

	/**
	 * @param onlineSalesNotAvailableFrom the onlineSalesNotAvailableFrom to set
	 */
	public void setOnlineSalesNotAvailableFrom(Date onlineSalesNotAvailableFrom) {
		this.onlineSalesNotAvailableFrom = onlineSalesNotAvailableFrom;
	}

	/**
	 * @return the onlineSalesNotAvailableTo
	 */
	public Date getOnlineSalesNotAvailableTo() {
		return onlineSalesNotAvailableTo;
	}

	/**
	 * @param onlineSalesNotAvailableTo the onlineSalesNotAvailableTo to set
	 */
	public void setOnlineSalesNotAvailableTo(Date onlineSalesNotAvailableTo) {
		this.onlineSalesNotAvailableTo = onlineSalesNotAvailableTo;
	}

	
	
}
