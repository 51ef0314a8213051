/*
 * Describes one unit of work to be placed on a named queue: the queue and task ids, the system it
 * belongs to, an untyped data payload, a delay in seconds and the submitting user. Four
 * constructors fill growing subsets of these, adding developer info and client application user
 * details. Every field a constructor leaves out keeps its declared default until a setter changes
 * it. determineWorkhorse derives a routing name from the system value alone.
 */
package com.bw.core.dto;

@MobileAppClass
public class QueuedTask
{

	private String queueName = "";

	private String queuedTaskId = "";


	/**
	 * No constructor sets queuedTaskNumber; only its setter changes it, and it is kept separate
	 * from queuedTaskId.
	 */
	private String queuedTaskNumber = "";

	private String system = "";
	/**
	 * The payload is an arbitrary object, null by default, so code that reads it must know its
	 * concrete type.
	 */
	private Object data = null;
	/**
	 * The delay is stored as given; neither the constructors nor the setter reject negative
	 * values.
	 */
	private int delaySeconds = 0;
	/**
	 * reSubmissionCount starts at 0. No constructor sets it, and nothing in this class increments
	 * it, so only setReSubmissionCount changes it.
	 */
	private long reSubmissionCount = 0;
	private String user = "";
	/**
	 * executionPhase starts at 0 and changes only through its setter.
	 */
	private int executionPhase = 0;
	private String generatePIIFile = "";
	private String generatePIIEmail = "";

	/**
	 * Constructors set only the client application id, user id and user language id. The country,
	 * country language and entity ids keep their empty defaults unless their setters are called.
	 */
	private String clientApplicationId = "";
	private String clientApplicationUserId = "";
	private String clientApplicationUserLanguageId = "";
	private String clientApplicationUserCountryId = "";
	private String clientApplicationUserCountryLanguageId = "";
	private String clientApplicationUserEntityId = "";
	private String developerInfo="";
	/**
	 * developerMachineName is the only string field that defaults to null instead of an empty
	 * string, so code reading it must allow for null.
	 */
	private String developerMachineName = null;

	/**
	 * Leaves every field at its default, for code that fills in the task through setters.
	 */
	public QueuedTask()
	{

	}
		
	/**
	 * Sets the six core fields; developerInfo and all client application fields stay empty.
	 */
	public QueuedTask(String queueName,String queuedTaskId,String system,Object data,int delaySeconds,String user)
	{
		this.queueName = queueName;
		this.queuedTaskId = queuedTaskId;
		this.system = system;
		this.data = data;
		this.delaySeconds = delaySeconds;
		this.user = user;
	}
	
	/**
	 * Same as the six-argument form, plus developerInfo.
	 */
	public QueuedTask(String queueName,String queuedTaskId,String system,Object data,int delaySeconds,String user,String developerInfo)
	{
		this.queueName = queueName;
		this.queuedTaskId = queuedTaskId;
		this.system = system;
		this.data = data;
		this.delaySeconds = delaySeconds;
		this.user = user;
		this.developerInfo = developerInfo;
	}

	/**
	 * Adds the client application id, user id and user language id to the six core fields, in that
	 * order. The last argument is stored in clientApplicationUserLanguageId.
	 */
	public QueuedTask(String queueName,String queuedTaskId,String system,Object data,int delaySeconds,String user,
					  String clientApplicationId,String clientApplicationUserId,String clientApplicationUserLangiageId)
	{
		this.queueName = queueName;
		this.queuedTaskId = queuedTaskId;
		this.system = system;
		this.data = data;
		this.delaySeconds = delaySeconds;
		this.user = user;
		this.clientApplicationId = clientApplicationId;
		this.clientApplicationUserId = clientApplicationUserId;
		this.clientApplicationUserLanguageId = clientApplicationUserLangiageId;
	}

	/**
	 * The fullest form: the core fields, then developerInfo, then the three client application
	 * values. All of these are Strings, so the compiler will not catch arguments passed in the
	 * wrong order.
	 */
	public QueuedTask(String queueName,String queuedTaskId,String system,Object data,int delaySeconds,String user,
					  String developerInfo,
					  String clientApplicationId,String clientApplicationUserId,String clientApplicationUserLangiageId)
	{
		this.queueName = queueName;
		this.queuedTaskId = queuedTaskId;
		this.system = system;
		this.data = data;
		this.delaySeconds = delaySeconds;
		this.user = user;
		this.developerInfo = developerInfo;
		this.clientApplicationId = clientApplicationId;
		this.clientApplicationUserId = clientApplicationUserId;
		this.clientApplicationUserLanguageId = clientApplicationUserLangiageId;
	}


	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getQueuedTaskId() {
		return queuedTaskId;
	}

	public void setQueuedTaskId(String queuedTaskId) {
		this.queuedTaskId = queuedTaskId;
	}
	public String getQueuedTaskNumber() {
		return queuedTaskNumber;
	}

	public void setQueuedTaskNumber(String queuedTaskNumber) {
		this.queuedTaskNumber = queuedTaskNumber;
	}
	public String getSystem()
	{
		return system;
	}

	public void setSystem(String system)
	{
		this.system = system;
	}

	public Object getData()
	{
		return data;
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public int getDelaySeconds()
	{
		return delaySeconds;
	}

	public void setDelaySeconds(int delaySeconds)
	{
		this.delaySeconds = delaySeconds;
	}
	public long getReSubmissionCount()
	{
		return reSubmissionCount;
	}

	public void setReSubmissionCount(long reSubmissionCount)
	{
		this.reSubmissionCount = reSubmissionCount;
	}
	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public int getExecutionPhase()
	{
		return executionPhase;
	}

	public void setExecutionPhase(int executionPhase)
	{
		this.executionPhase = executionPhase;
	}

	public String getClientApplicationId() {
		return clientApplicationId;
	}

	public void setClientApplicationId(String clientApplicationId) {
		this.clientApplicationId = clientApplicationId;
	}

	public String getClientApplicationUserId() {
		return clientApplicationUserId;
	}

	public void setClientApplicationUserId(String clientApplicationUserId) {
		this.clientApplicationUserId = clientApplicationUserId;
	}

	public String getClientApplicationUserLanguageId() {
		return clientApplicationUserLanguageId;
	}

	public void setClientApplicationUserLanguageId(String clientApplicationUserLanguageId) {
		this.clientApplicationUserLanguageId = clientApplicationUserLanguageId;
	}

	public String getClientApplicationUserCountryId() {
		return clientApplicationUserCountryId;
	}

	public void setClientApplicationUserCountryId(String clientApplicationUserCountryId) {
		this.clientApplicationUserCountryId = clientApplicationUserCountryId;
	}

	public String getClientApplicationUserCountryLanguageId() {
		return clientApplicationUserCountryLanguageId;
	}

	public void setClientApplicationUserCountryLanguageId(String clientApplicationUserCountryLanguageId) {
		this.clientApplicationUserCountryLanguageId = clientApplicationUserCountryLanguageId;
	}

	public String getClientApplicationUserEntityId() {
		return clientApplicationUserEntityId;
	}

	public void setClientApplicationUserEntityId(String clientApplicationUserEntityId) {
		this.clientApplicationUserEntityId = clientApplicationUserEntityId;
	}

	public String getDeveloperMachineName() {
		return developerMachineName;
	}

	public void setDeveloperMachineName(String developerMachineName) {
		this.developerMachineName = developerMachineName;
	}
	// Tasks of the "CNDS" system run on the CN workhorse, all others on GLOBAL
	public String determineWorkhorse()
	{
		// The comparison ignores case, so "cnds" also maps to CN. The default empty system maps to
		// GLOBAL. system must not be null, because calling equalsIgnoreCase on null throws a
		// NullPointerException.
		if(system.equalsIgnoreCase("CNDS"))
		{
			return "CN";
		}
		else
		{
			return "GLOBAL";
		}
	}

	public String getGeneratePIIFile() {
		return generatePIIFile;
	}

	public void setGeneratePIIFile(String generatePIIFile) {
		this.generatePIIFile = generatePIIFile;
	}

	public String getGeneratePIIEmail() {
		return generatePIIEmail;
	}

	public void setGeneratePIIEmail(String generatePIIEmail) {
		this.generatePIIEmail = generatePIIEmail;
	}
    public void setDeveloperInfo(String developerInfo)
    {
        this.developerInfo = developerInfo;
    }

    public String getDeveloperInfo()
    {
        return developerInfo;
    }
}
