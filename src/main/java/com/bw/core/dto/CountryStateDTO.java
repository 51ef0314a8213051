/*
 * Holds one country-state record as a serializable bean. It extends DTO so that generic code can
 * reach its id through getObjectId and setObjectId, which read and write the same field as
 * getCountryStateId and setCountryStateId. String fields start as empty strings and the four date
 * fields start as null, so a new instance has no id and prints as a single space.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class CountryStateDTO extends DTO
{
    /**
     * Fixes the version of the serialized form; if it changes, instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -3999082137760395311L;

	private String countryStateId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String countryId = "";
	private String phraseId = "";
	private String externalCode = "";
	private String isoCountryStateCode = "";

	public CountryStateDTO()
	{
		super();
	}

	/**
	 * Returns a single space when the id is null or empty, otherwise "name (id)": name "North" and
	 * id "S1" give "North (S1)". A null name prints as "null (S1)" by Java string concatenation.
	 */
	public String toString()
	{
		if ((this.countryStateId == null) || (this.countryStateId.equals("")))
		{
			return " ";
		}
		else
		{
			return
				this.name + 
				" (" + 
				this.countryStateId + 
				")";
		}
	}

	/**
	 * Generic id accessor required by DTO; it is the same value as getCountryStateId, so changing
	 * either setter changes both reads.
	 */
	public String getObjectId()
	{
		return this.countryStateId;
	}

	public void setObjectId(String objectId)
	{
		this.countryStateId = objectId;
	}
	public java.util.Date getCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(java.util.Date cancelled)
	{
		this.cancelled = cancelled;
	}

	public java.lang.String getCountryId()
	{
		return this.countryId;
	}

	public void setCountryId(java.lang.String countryId)
	{
		this.countryId = countryId;
	}

	public java.lang.String getCountryStateId()
	{
		return this.countryStateId;
	}

	public void setCountryStateId(java.lang.String countryStateId)
	{
		this.countryStateId = countryStateId;
	}

	public java.util.Date getCreated()
	{
		return this.created;
	}

	public void setCreated(java.util.Date created)
	{
		this.created = created;
	}

	public java.util.Date getDeleted()
	{
		return this.deleted;
	}

	public void setDeleted(java.util.Date deleted)
	{
		this.deleted = deleted;
	}

	public java.util.Date getLastUpd()
	{
		return this.lastUpd;
	}

	public void setLastUpd(java.util.Date lastUpd)
	{
		this.lastUpd = lastUpd;
	}

	public java.lang.String getName()
	{
		return this.name;
	}

	public void setName(java.lang.String name)
	{
		this.name = name;
	}
	
	public String getPhraseId()
	{
		return this.phraseId;
	}

	public void setPhraseId(String phraseId)
	{
		this.phraseId = phraseId;
	}

	public String getExternalCode()
	{
		return this.externalCode;
	}

	public void setExternalCode(String externalCode)
	{
		this.externalCode = externalCode;
	}
	
	
	
    public String getIsoCountryStateCode()
    {
        return isoCountryStateCode;
    }

    /**
     * Stored exactly as given, with no format check; it defaults to an empty string.
     */
    public void setIsoCountryStateCode(String isoCountryStateCode)
    {
        this.isoCountryStateCode = isoCountryStateCode;
    }
}
