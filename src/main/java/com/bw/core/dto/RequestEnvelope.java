/*
 * Carries one client request to the server: login info, client and machine details, language and
 * country settings, session data, an untyped request parameter, and arrays of files to upload or
 * already uploaded. The constructor copies the static defaultClientPlatform into each new
 * instance, so that static must be set before envelopes are created for its value to appear. Apart
 * from addUploadFile, which grows the upload array, the methods only store and return values.
 */
package com.bw.core.dto;

import java.io.Serializable;
import java.util.Date;

@MobileAppClass
public class RequestEnvelope implements Serializable
{

	/**
	 * A fixed serialVersionUID. Changing it stops envelopes serialized before the change from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1230897840752920174L;

	private LoginInfo loginInfo = null;

	private String origin = "";
	/**
	 * These statics are shared by every instance in the JVM and are not part of the serialized
	 * state. The constructor reads defaultClientPlatform once, at creation, so changing it later
	 * does not affect envelopes that already exist.
	 */
	public static String defaultClientPlatform = "";
	public static String defaultMachineName = "";

	private String clientPlatform = "";
	private String clientVersion = "";
	private String clientRuntimeEnvironmentVersion = "";
	private String applicationId = "";
	private String moduleId = "";
	private String actionId = "";
	private String requestId = "";
	private String workstationId = "";
	private String machineName = "";
	private String userLanguageId = "";
	private String userCountryLanguageId = "";

	private String sessionId = "";
	private String killableByServer = "";
	private String userCountryId = "";
	private String entityId = "";

	private Date requestDate = null;
	private String requestLanguageId = "";
	private String requestCountryId = "";

	/**
	 * requestParameter is untyped and null by default. Standard Java serialization of the envelope
	 * fails if the object stored here is not itself serializable.
	 */
	private Object requestParameter = null;

	/**
	 * Both file arrays start empty rather than null, so a fresh envelope can be looped over
	 * without a null check. Their setters can still replace them with any array, including null.
	 */
	private File[] uploadFiles = new File[0];

	private File[] uploadedFiles = new File[0];

	private String requesterCustomerType = "";

	private String requesterCustomerId = "";
	private String ndc = "";
	public RequestEnvelope()
	{
		// Only clientPlatform takes a runtime default here; every other field keeps its declared
		// initial value.
		this.clientPlatform = defaultClientPlatform;
	}

	public String getRequestId()
	{
		return requestId;
	}
	public void setRequestId(String requestId)
	{
		this.requestId = requestId;
	}

	public String getRequestLanguageId() {
		return requestLanguageId;
	}

	public void setRequestLanguageId(String requestLanguageId) {
		this.requestLanguageId = requestLanguageId;
	}

	public Object getRequestParameter() {
		return requestParameter;
	}

	public void setRequestParameter(Object requestParameter) {
		this.requestParameter = requestParameter;
	}

	public String getUserCountryLanguageId() {
		return userCountryLanguageId;
	}

	public void setUserCountryLanguageId(String userCountryLanguageId) {
		this.userCountryLanguageId = userCountryLanguageId;
	}

	public String getUserLanguageId() {
		return userLanguageId;
	}

	public void setUserLanguageId(String userLanguageId) {
		this.userLanguageId = userLanguageId;
	}

	public LoginInfo getLoginInfo()
	{
		return loginInfo;
	}
	public void setLoginInfo(LoginInfo loginInfo)
	{
		this.loginInfo = loginInfo;
	}
	public String getApplicationId()
	{
		return applicationId;
	}
	public void setApplicationId(String applicationId)
	{
		this.applicationId = applicationId;
	}
	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getRequestCountryId() {
		return requestCountryId;
	}

	public void setRequestCountryId(String requestCountryId) {
		this.requestCountryId = requestCountryId;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getOrigin()
	{
		return origin;
	}

	public void setOrigin(String origin)
	{
		this.origin = origin;
	}

	public String getNdc()
	{
		return ndc;
	}

	public void setNdc(String ndc)
	{
		this.ndc = ndc;
	}

	public String getClientPlatform() {
		return clientPlatform;
	}

	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	public String getRequesterCustomerId() {
		return requesterCustomerId;
	}

	public void setRequesterCustomerId(String requesterCustomerId) {
		this.requesterCustomerId = requesterCustomerId;
	}

	public String getRequesterCustomerType() {
		return requesterCustomerType;
	}

	public void setRequesterCustomerType(String requesterCustomerType) {
		this.requesterCustomerType = requesterCustomerType;
	}

	public String getWorkstationId() {
		return workstationId;
	}


	public void setWorkstationId(String workstationId) {
		this.workstationId = workstationId;
	}
	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getClientVersion() {
		return this.clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getClientRuntimeEnvironmentVersion() {
		return this.clientRuntimeEnvironmentVersion;
	}

	public void setClientRuntimeEnvironmentVersion(String clientRuntimeEnvironmentVersion) {
		this.clientRuntimeEnvironmentVersion = clientRuntimeEnvironmentVersion;
	}

	public String getUserCountryId()
	{
		return userCountryId;
	}

	public void setUserCountryId(String userCountryId)
	{
		this.userCountryId = userCountryId;
	}

	public String getEntityId()
	{
		return entityId;
	}

	public void setEntityId(String entityId)
	{
		this.entityId = entityId;
	}

	public String getKillableByServer() {
		return killableByServer;
	}

	public void setKillableByServer(String killableByServer) {
		this.killableByServer = killableByServer;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Requires uploadFiles to be non-null, because its length is read first.
	 */
	public void addUploadFile(File file) {
		// Builds an array one slot longer than the current one and copies the existing files into
		// it in order. For example, with two files present the new array has length 3.
		File[] temp = new File[this.uploadFiles.length+1];
		for (int i=0;i<this.uploadFiles.length;i++){
			temp[i] = this.uploadFiles[i];
		}
		// The new file goes in the last slot; in the example it lands at index 2.
		temp[temp.length-1] = file;
		// The field now points to a new array, so an array obtained earlier from getUploadFiles
		// does not include the added file.
		this.uploadFiles = temp;
	}

	public void setUploadFiles(File[] uploadFiles) {
		// Stores the caller's array as is, without copying, so later changes to that array show
		// through in this envelope.
		this.uploadFiles = uploadFiles;
	}

	public File[] getUploadFiles() {
		return uploadFiles;
	}

	public void setUploadedFiles(File[] uploadedFiles) {
		this.uploadedFiles = uploadedFiles;
	}

	public File[] getUploadedFiles() {
		return uploadedFiles;
	}

}
