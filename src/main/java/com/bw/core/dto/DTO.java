/*
 * Serves as the abstract serializable base for the DTO classes. It requires each subclass to
 * expose one string id through getObjectId and setObjectId, and it carries a showObjectId flag
 * that defaults to false.
 */
package com.bw.core.dto;

import java.io.Serializable;

@MobileAppClass
public abstract class DTO implements Serializable
{
    private static final long serialVersionUID = -5363009370922861097L;
	
	private boolean showObjectId = false;

	public DTO()
	{
		super();
	}
	
    public boolean isShowObjectId()
    {
        return showObjectId;
    }

	public void setShowObjectId(boolean showObjectId)
	{
		this.showObjectId = showObjectId;
	}
	
    public abstract String getObjectId();
    
    public abstract void setObjectId(String objectId);
}
