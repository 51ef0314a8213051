/*
 * Holds one currency record as a serializable bean, keyed by currencyId. That id is also served
 * through the DTO getObjectId and setObjectId pair. It records the linked country id, display
 * name, currency code, symbol, phrase id and a useCents setting, plus created, last-updated,
 * cancelled and deleted dates. Strings default to empty and dates to null.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class CurrencyDTO extends DTO
{
    private String currencyId = "";
	private String countryId = "";
    private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String currencyCode = "";
	private String currencySymbol = "";
	private String phraseId = "";
	/**
	 * Kept as a plain string that nothing here parses; it defaults to empty rather than to a yes
	 * or no value.
	 */
	private String useCents = "";

	public CurrencyDTO()
	{
		super();
	}

	/**
	 * Returns a single space when currencyId is null or empty, otherwise "name (id)". For example,
	 * name "Dollar" and id "C1" give "Dollar (C1)".
	 */
	public String toString()
	{
		if ((this.currencyId == null) || (this.currencyId.equals("")))
		{
			return " ";
		}
		else
		{
			return
				this.name + 
				" (" + 
				this.currencyId + 
				")";
		}
	}

	public String getObjectId()
	{
		return this.currencyId;
	}

	/**
	 * Shares its field with setCurrencyId, so the generic id and the currency id are always the
	 * same value.
	 */
	public void setObjectId(String objectId)
	{
		this.currencyId = objectId;
	}

	public java.util.Date getCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(java.util.Date cancelled)
	{
		this.cancelled = cancelled;
	}

	public java.util.Date getCreated()
	{
		return this.created;
	}

	public void setCreated(java.util.Date created)
	{
		this.created = created;
	}

	public java.lang.String getCurrencyId()
	{
		return this.currencyId;
	}

	public void setCurrencyId(java.lang.String id)
	{
		this.currencyId = id;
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
	
	public String getCurrencyCode()
	{
		return this.currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public String getCountryId()
	{
		return this.countryId;
	}

	public void setCountryId(String countryId)
	{
		this.countryId = countryId;
	}

	public String getUseCents()
	{
		return this.useCents;
	}

	public void setUseCents(String useCents)
	{
		this.useCents = useCents;
	}

	public String getCurrencySymbol()
	{
		return this.currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol)
	{
		this.currencySymbol = currencySymbol;
	}
}
