/*
 * Holds one discount-type record as a serializable bean. It has a name, a phrase id and created,
 * last-updated, cancelled and deleted dates. The discountTypeId field serves both as the DTO
 * object id and through its own getter and setter.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class DiscountTypeDTO extends DTO
{
    private String discountTypeId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String phraseId = "";

	public DiscountTypeDTO()
	{
		super();
	}

	/**
	 * Returns " " when the id is null or empty, otherwise "name (id)". For example, name
	 * "Seasonal" and id "D2" give "Seasonal (D2)".
	 */
	public String toString()
	{
		if ((this.discountTypeId == null) || (this.discountTypeId.equals("")))
		{
			return " ";
		}
		else
		{
			return
				this.name + 
				" (" + 
				this.discountTypeId + 
				")";
		}
	}

	public String getObjectId()
	{
		return this.discountTypeId;
	}

	/**
	 * Assigns the same field as setDiscountTypeId, so the last call of either one wins.
	 */
	public void setObjectId(String objectId)
	{
		this.discountTypeId = objectId;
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

	public java.util.Date getDeleted()
	{
		return this.deleted;
	}

	public void setDeleted(java.util.Date deleted)
	{
		this.deleted = deleted;
	}

	public java.lang.String getDiscountTypeId()
	{
		return this.discountTypeId;
	}

	public void setDiscountTypeId(java.lang.String discountTypeId)
	{
		this.discountTypeId = discountTypeId;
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
}
