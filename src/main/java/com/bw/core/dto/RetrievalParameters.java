/*
 * Holds the options a caller fills in before a retrieval: object ids, flags for including
 * cancelled and deleted records, extra string parameters, an order-by string and one arbitrary
 * object. Ids and extra parameters are kept in raw ArrayLists and handed out as new String arrays,
 * so changing a returned array leaves this object unchanged. The add methods skip null or blank
 * strings, while the set methods copy every array element as given.
 */
package com.bw.core.dto;

import java.io.Serializable;
import java.util.ArrayList;

@MobileAppClass
public class RetrievalParameters implements Serializable
{
   private static final long serialVersionUID = 5236728869691435257L;
	/**
	 * Raw list filled only with Strings by the methods below; getObjectIds casts each element back
	 * to String.
	 */
	private ArrayList objectIdArrayList = new ArrayList();
	private boolean includeCancelled = false;
	private boolean includeDeleted = false;
	private ArrayList additionalParameterList = new ArrayList();
	private String orderBy = "";
	/**
	 * Serializing this class throws NotSerializableException if the value stored here is not
	 * Serializable.
	 */
	private Object object = null;
	
	public boolean isIncludeCancelled()
	{
		return includeCancelled;
	}

	public void setIncludeCancelled(boolean includeCancelled)
	{
		this.includeCancelled = includeCancelled;
	}

	public boolean isIncludeDeleted()
	{
		return includeDeleted;
	}

	public void setIncludeDeleted(boolean includeDeleted)
	{
		this.includeDeleted = includeDeleted;
	}

	public void addObjectId(String objectId)
	{
		// trim() only drives the blank test, so "   " is rejected but " A1 " is stored with its
		// spaces kept.
		if ((objectId != null) && (!objectId.trim().equals("")))
		{
			objectIdArrayList.add(objectId);
		}
	}

	public String[] getObjectIds()
	{
		// The array is sized from the list, so an empty list gives a zero-length array, never
		// null.
		String[] objectIds = new String[objectIdArrayList.size()];
		
		for (int i = 0; i < objectIdArrayList.size(); i++)
		{
			objectIds[i] = (String) objectIdArrayList.get(i);
		}
		
		return objectIds;
	}

	public void setObjectIds(String[] objectIds)
	{
		// Both branches clear the list, so a null or empty array leaves no ids; elements
		// themselves are not checked for null or blank.
		if ((objectIds != null) && (objectIds.length > 0))
		{
			objectIdArrayList.clear();
			
			for (int i = 0; i < objectIds.length; i++)
			{
				objectIdArrayList.add(objectIds[i]);
			}
		}
		else
		{
			objectIdArrayList.clear();
		}
	}

	public String getOrderBy()
	{
		return orderBy;
	}

	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
	}

	public void addAdditionalParameter(String additionalParameter)
	{
		// Same rule as addObjectId: null or whitespace-only values are dropped and the rest are
		// stored untrimmed.
		if ((additionalParameter != null) && (!additionalParameter.trim().equals("")))
		{
			additionalParameterList.add(additionalParameter);
		}
	}

	public String[] getAdditionalParameters()
	{
		String[] additionalParameters = new String[additionalParameterList.size()];
		
		for (int i = 0; i < additionalParameterList.size(); i++)
		{
			additionalParameters[i] = (String) additionalParameterList.get(i);
		}
		
		return additionalParameters;
	}

	public void setAdditionalParameters(String[] additionalParameters)
	{
		// Unlike addAdditionalParameter, this copies null or blank elements too; a null or
		// zero-length array just empties the list.
		if ((additionalParameters != null) && (additionalParameters.length > 0))
		{
			additionalParameterList.clear();
			
			for (int i = 0; i < additionalParameters.length; i++)
			{
				additionalParameterList.add(additionalParameters[i]);
			}
		}
		else
		{
			additionalParameterList.clear();
		}
	}

	public Object getObject()
	{
		return object;
	}

	public void setObject(Object object)
	{
		this.object = object;
	}
}
