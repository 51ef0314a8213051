/*
 * Holds one entity type's id, name, phrase id and timestamps as plain fields, mapping the generic
 * object id onto entityTypeId and labelling itself in toString with name plus id.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class EntityTypeDTO extends DTO
{
	private String entityTypeId = "";
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;
	private String name = "";
	private String phraseId = "";
	
	/**
	 * Returns " " when entityTypeId is null or empty, else the name with the id in parentheses
	 * regardless of any show-id setting, e.g. "Retail (T1)".
	 */
	@Override
    public String toString()
    {
    	if(entityTypeId != null && !entityTypeId.equals(""))
		{
    		return name + " ("+ entityTypeId +")";
		}
		else
		{
			return " ";
		}
    }
	
	/**
	 * getObjectId and setObjectId read and write entityTypeId, the same field as getEntityTypeId
	 * and setEntityTypeId.
	 */
	@Override
	public String getObjectId()
	{
		return entityTypeId;
	}

	@Override
	public void setObjectId(String objectId)
	{
		entityTypeId = objectId;
	}

	public Date getCancelled()
	{
		return cancelled;
	}
	public void setCancelled(Date cancelled)
	{
		this.cancelled = cancelled;
	}
	public Date getCreated()
	{
		return created;
	}
	public void setCreated(Date created)
	{
		this.created = created;
	}
	public Date getDeleted()
	{
		return deleted;
	}
	public void setDeleted(Date deleted)
	{
		this.deleted = deleted;
	}
	public String getEntityTypeId()
	{
		return entityTypeId;
	}
	public void setEntityTypeId(String entityTypeId)
	{
		this.entityTypeId = entityTypeId;
	}
	public Date getLastUpd()
	{
		return lastUpd;
	}
	public void setLastUpd(Date lastUpd)
	{
		this.lastUpd = lastUpd;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getPhraseId()
	{
		return phraseId;
	}
	public void setPhraseId(String phraseId)
	{
		this.phraseId = phraseId;
	}
}
