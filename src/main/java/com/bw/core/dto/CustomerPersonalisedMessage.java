/*
 * Carries up to three string arrays for a personalised customer message: the messages, their
 * destinations and the destination parameters. Each array is null until set.
 */
package com.bw.core.dto;

@MobileAppClass
public class CustomerPersonalisedMessage extends DTO
{
    private static final long serialVersionUID = -6427502896237747620L;

	private String[] messages = null;
	private String[] messageDestinations = null;
	private String[] messageDestinationParameters = null;
	
	public CustomerPersonalisedMessage()
	{
		super();
	}
	
	public String getObjectId()
	{
		return null;
	}

	public void setObjectId(String objectId)
	{
	}
	
	/**
	 * Returns the stored array itself, and the setters keep the caller's array, so changes made
	 * through either side are seen by both.
	 */
	public String[] getMessages()
	{
		return this.messages;
	}
	public void setMessages(String[] v)
	{
		this.messages = v;
	}
	public String[] getMessageDestinations()
	{
		return this.messageDestinations;
	}
	public void setMessageDestinations(String[] v)
	{
		this.messageDestinations = v;
	}
	public String[] getMessageDestinationParameters()
	{
		return this.messageDestinationParameters;
	}
	public void setMessageDestinationParameters(String[] v)
	{
		this.messageDestinationParameters = v;
	}
}
