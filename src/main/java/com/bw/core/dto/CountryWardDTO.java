/*
 * Holds one ward record as a serializable bean. Its id is exposed both through the DTO getObjectId
 * and setObjectId pair and through getCountryWardId and setCountryWardId, which share one field.
 * Besides its own name, it carries an id and a name for both the district and the state. Each id
 * and name pair is stored independently, so setting an id never refreshes the matching name.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class CountryWardDTO extends DTO
{
    private static final long serialVersionUID = -6258949121704153622L;

	/**
	 * Doubles as the object id, and toString checks it. It starts empty, so an unset ward prints
	 * as a single space.
	 */
	private String countryWardId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	/**
	 * The district and state ids sit beside copies of their names; whoever fills this object must
	 * keep each pair consistent.
	 */
	private String countryDistrictId = "";
	private String countryDistrictName = "";
	private String countryStateId = "";
	private String countryStateName = "";

	public CountryWardDTO()
	{
		super();
	}

	/**
	 * Returns " " for a null or empty id, otherwise "name (id)". For example, name "East" and id
	 * "W7" give "East (W7)".
	 */
	public String toString()
	{
		if ((this.countryWardId == null) || (this.countryWardId.equals("")))
		{
			return " ";
		}
		else
		{
			return
				this.name + 
				" (" + 
				this.countryWardId + 
				")";
		}
	}

	public String getObjectId()
	{
		return this.countryWardId;
	}

	/**
	 * Writes the same field as setCountryWardId; both setters overwrite the other's value.
	 */
	public void setObjectId(String objectId)
	{
		this.countryWardId = objectId;
	}
	public java.util.Date getCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(java.util.Date cancelled)
	{
		this.cancelled = cancelled;
	}

	public java.lang.String getCountryWardId()
	{
		return this.countryWardId;
	}

	public void setCountryWardId(java.lang.String countryWardId)
	{
		this.countryWardId = countryWardId;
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

	public java.lang.String getCountryDistrictId()
	{
		return this.countryDistrictId;
	}

	public void setCountryDistrictId(java.lang.String countryDistrictId)
	{
		this.countryDistrictId = countryDistrictId;
	}

	public java.lang.String getCountryDistrictName()
	{
		return this.countryDistrictName;
	}

	public void setCountryDistrictName(java.lang.String countryDistrictName)
	{
		this.countryDistrictName = countryDistrictName;
	}

	public java.lang.String getCountryStateId()
	{
		return this.countryStateId;
	}

	public void setCountryStateId(java.lang.String countryStateId)
	{
		this.countryStateId = countryStateId;
	}

	public java.lang.String getCountryStateName()
	{
		return this.countryStateName;
	}

	public void setCountryStateName(java.lang.String countryStateName)
	{
		this.countryStateName = countryStateName;
	}
}
