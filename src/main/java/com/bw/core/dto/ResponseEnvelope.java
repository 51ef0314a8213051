/*
 * Carries a server reply back to the client: a success flag, untyped response data with a record
 * count and remark, arrays of information, error, warning and supplementary messages, error codes,
 * download files, and flags marking an invalid session or asking the client to terminate. It is
 * Serializable with a fixed serialVersionUID. Every member is a plain field with a getter and
 * setter, and nothing here keeps the arrays, the record count and the success flag consistent with
 * one another.
 */
package com.bw.core.dto;

import java.io.Serializable;

@MobileAppClass
public class ResponseEnvelope implements Serializable
{

	private static final long serialVersionUID = -7550855472779110528L;

	private String applicationVersion = "";

	/**
	 * serverTime is a String, not a Date, so it keeps whatever format the setter is given.
	 */
	private String serverTime = "";

	private long requestSN = 0;

	/**
	 * responseData is untyped and null by default, and it must be serializable for the envelope to
	 * serialize. responseRecordCount is set separately and is not derived from it.
	 */
	private Object responseData = null;

	private boolean pii = false;

	private int responseRecordCount = 0;

	private String responseRemark = "";


	private File[] downloadFiles = new File[0];

	/**
	 * success starts false, so a response counts as unsuccessful until setSuccess(true) is called.
	 */
	private boolean success = false;

	/**
	 * All message and code arrays start empty rather than null. Setters store the arrays they are
	 * given without copying, and nothing here links errorCodes to errorMessages by index.
	 */
	private String[] informationMessages = new String[0];

	private String[] errorMessages = new String[0];

	private String[] warningMessages = new String[0];

	private String[] supplementaryMessages = new String[0];

	private String[] supplementaryData = new String[0];

	private String[] errorCodes = new String[0];
	private String customerShortNotification = "";


	private String maintenance = "";
	public String getApplicationVersion() {
		return this.applicationVersion;
	}
	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	/**
	 * Both client-control flags default to false, so a response carries neither signal unless a
	 * setter turns it on.
	 */
	private boolean terminateClientApplication = false;

	private boolean invalidSession = false;

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String[] getInformationMessages() {
		return this.informationMessages;
	}
	public void setInformationMessages(String[] informationMessages) {
		this.informationMessages = informationMessages;
	}
	public String[] getErrorMessages() {
		return errorMessages;
	}
	public void setErrorMessages(String[] errorMessages) {
		this.errorMessages = errorMessages;
	}
	public String[] getErrorCodes() {
		return errorCodes;
	}
	public void setErrorCodes(String[] errorCodes) {
		this.errorCodes = errorCodes;
	}
	public String[] getWarningMessages() {
		return warningMessages;
	}
	public void setWarningMessages(String[] warningMessages) {
		this.warningMessages = warningMessages;
	}
	public String[] getSupplementaryMessages() {
		return this.supplementaryMessages;
	}
	public void setSupplementaryMessages(String[] messages) {
		this.supplementaryMessages = messages;
	}

	public String[] getSupplementaryData() {
		return supplementaryData;
	}

	public void setSupplementaryData(String[] supplementaryData) {
		this.supplementaryData = supplementaryData;
	}


	public long getRequestSN() {
		return requestSN;
	}


	public void setRequestSN(long requestSN) {
		this.requestSN = requestSN;
	}

	public Object getResponseData() {
		return responseData;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public boolean isTerminateClientApplication() {
		return terminateClientApplication;
	}

	public void setTerminateClientApplication(boolean terminateClientApplication) {
		this.terminateClientApplication = terminateClientApplication;
	}

	public boolean isInvalidSession() {
		return invalidSession;
	}

	public void setInvalidSession(boolean invalidSession) {
		this.invalidSession = invalidSession;
	}
	public String getServerTime()
	{
		return serverTime;
	}
	public void setServerTime(String serverTime)
	{
		this.serverTime = serverTime;
	}
	public File[] getDownloadFiles()
	{
		return downloadFiles;
	}
	public void setDownloadFiles(File[] downloadFiles)
	{
		this.downloadFiles = downloadFiles;
	}
	public String getCustomerShortNotification()
	{
		return customerShortNotification;
	}

	public void setCustomerShortNotification(String customerShortNotification)
	{
		this.customerShortNotification = customerShortNotification;
	}

	public String getMaintenance() {
		return this.maintenance;
	}
	public void setMaintenance(String maintenance) {
		this.maintenance = maintenance;
	}

	public boolean isPii() {
		return pii;
	}

	public void setPii(boolean pii) {
		this.pii = pii;
	}


	public int getResponseRecordCount() {
		return responseRecordCount;
	}


	public void setResponseRecordCount(int responseRecordCount) {
		this.responseRecordCount = responseRecordCount;
	}
	public String getResponseRemark()
	{
		return responseRemark;
	}
	public void setResponseRemark(String responseRemark)
	{
		this.responseRemark = responseRemark;
	}


}
