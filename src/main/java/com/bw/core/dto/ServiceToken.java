/*
 * Carries the state that server code reads and writes while it handles one client call. This
 * includes request identity and locale fields, a success flag, response details, and ordered lists
 * of information, warning, error and supplementary messages plus error codes. Deferred work is
 * collected as QueuedTask objects in three pending lists, one per submission mode, through the
 * many add...QueuedTask overloads, which all funnel into three private builders that stamp the
 * current userId. deliverAllQueuedTasks then submits each list through QueuedTaskManager with a
 * minimum delay and empties it. Lists are exposed as freshly built arrays and replaced wholesale
 * by the array setters.
 */
package com.bw.core.dto;

import com.bw.util.misc.GeneralRuntimeValue;
import com.beltano.util.misc.LogTools;
import com.bw.util.server.QueuedTaskManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Every String field starts as an empty string rather than null, so readers need no null check
 * unless a setter stores null; requestEnvelope and requestDate are the only fields that start as
 * null.
 */
@MobileAppClass
public class ServiceToken implements Serializable{
	
	/**
	 * Fixed serialization id, so serialized instances stay readable after compatible edits to the
	 * class; changing it makes previously serialized tokens fail to deserialize.
	 */
	private static final long serialVersionUID = 737149764701157634L;
	
	private RequestEnvelope requestEnvelope = null;
	private String requestId = "";
	private long requestSN = 0;
	private String userId = "";
	private String applicationId = "";
	private String applicationVersion ="";
	private String clientRuntimeEnvironmentVersion ="";
	private String userLanguage = "";
	private String userLanguageId = "";
	private String userCountryLanguageId = "";
	private String requestLanguageId = "";
	private String userEntityId = "";
	private String userCountryId = "";
	private String requestCountryId = "";
	private String requestIsoCountryCode = "";
	private Date requestDate = null;
	/**
	 * Starts true, so a request counts as successful until some code calls setSuccess(false);
	 * adding error messages or error codes does not change this flag.
	 */
	private boolean success = true;	
	private String recordId = "";
	private boolean recordIdOmitted = false;
	// 回應至 Client 端之資料筆數
	private int responseRecordCount = 0;
	/**
	 * Records whether setResponseRecordCount was ever called, so an explicit count of 0 can be
	 * told apart from the default 0.
	 */
	private boolean responseRecordCountSet = false;
	// 回應至 Client 端之資料是否包含 PII 資料
	private boolean responseHasPii = false;
	// 回應至 Client 端之資料備註
	private String responseRemark = "";
	// 各類訊息一律以 ArrayList 儲存, 由 addXXX() method 加入
	private ArrayList<String> informationMessages = new ArrayList<>(0);
	/**
	 * Filled independently of informationMessages; nothing here keeps the two lists the same
	 * length or pairs their entries by index.
	 */
	private ArrayList<String> informationMessagePhraseIds = new ArrayList<>(0);
	private ArrayList<String> warningMessages = new ArrayList<>(0);
	private ArrayList<String> errorMessages = new ArrayList<>(0);
	private ArrayList<String> errorMessagePhraseIds = new ArrayList<>(0);
	private ArrayList<String> supplementaryMessages = new ArrayList<>(0);
	/**
	 * Unlike the other message lists, this one can hold null and blank entries, because
	 * addSupplementaryData does not filter its input.
	 */
	private ArrayList<String> supplementaryData = new ArrayList<>(0);
	private ArrayList<String> errorCodes = new ArrayList<>(0);
	private boolean ndcConfigured = false;
	private boolean rollbackChecked = false;
	// 是否需結束 Client Application 之執行
	private boolean terminateClientApplication = false;
	private String ndcInfo = "";
	// 待送出之 Queued Task, 於 deliverAllQueuedTasks() 時依佇列類型送出
	private ArrayList<QueuedTask> queuedTasks = new ArrayList<>(0);
	/**
	 * Tasks here are submitted with the COMBINED_STANDARD_AND_PARALLEL_QUEUE engine option, while
	 * queuedTasks go through the plain submitQueuedTask call.
	 */
	private ArrayList<QueuedTask> combinedStandardAndParallelQueuedTasks = new ArrayList<>(0);
	/**
	 * Tasks here are submitted with the PARALLEL_QUEUE engine option; the queue name stored in
	 * each task is chosen separately by the add method used.
	 */
	private ArrayList<QueuedTask> parallelQueuedTasks = new ArrayList<>(0);
	// 是否為程式內部間接呼叫 EJB, 預設為 false
	private boolean indirectEJBCall = false;

    /**
     * Empties the eight message, phrase id, supplementary and error code lists in place so the
     * token can be reused; queued tasks, flags and identity fields keep their values. Because the
     * lists are cleared rather than replaced, a list handed in through an ArrayList setter is
     * emptied for its other holder too.
     */
    public void init(){
        informationMessages.clear();
        informationMessagePhraseIds.clear();
        warningMessages.clear();
        errorMessages.clear();
        errorMessagePhraseIds.clear();
        supplementaryMessages.clear();
        supplementaryData.clear();
        errorCodes.clear();
    }

    public boolean isIndirectEJBCall() {
		return indirectEJBCall;
	}

	public void setIndirectEJBCall(boolean indirectEJBCall) {
		this.indirectEJBCall = indirectEJBCall;
	}

	/**
	 * Uses a minimum delay of 0, so each task keeps its own delaySeconds unless that value is
	 * negative.
	 */
	public void deliverAllQueuedTasks(){
		deliverAllQueuedTasks( 0);
	}

	/**
	 * Handles the three pending lists in a fixed order: standard, then combined, then parallel,
	 * each in insertion order. A failed submission is logged and the loop moves on. Each list is
	 * cleared after its loop, so a task whose submission threw is not retried by a later call.
	 */
	public void deliverAllQueuedTasks( int delaySeconds){
		// Standard Queued Task 作法
		if (queuedTasks.size() > 0){
			for (int i=0; i < queuedTasks.size(); i++){
				QueuedTask queuedTask = queuedTasks.get(i);
				// delaySeconds 取 task 原設定值與傳入值中較大者
				if (queuedTask.getDelaySeconds() < delaySeconds){
					queuedTask.setDelaySeconds( delaySeconds);
				}
				// Catching per task keeps one failing submission from stopping the rest of the
				// list.
				try {
					QueuedTaskManager.submitQueuedTask( queuedTask);
				} catch (Exception e) {
					LogTools.logError( LogTools.getStackTrace( e));
				}
			}
			// Cleared once after the loop rather than per task, so the indexed loop walks a list
			// that does not shrink under it; a second call with nothing newly added submits
			// nothing.
			queuedTasks.clear();
		}
		// Combined Standard and Parallel Queued Task 作法
		if (combinedStandardAndParallelQueuedTasks.size() > 0){
			for (int i=0; i < combinedStandardAndParallelQueuedTasks.size(); i++){
				QueuedTask queuedTask = combinedStandardAndParallelQueuedTasks.get(i);
				// delaySeconds 取 task 原設定值與傳入值中較大者
				if (queuedTask.getDelaySeconds() < delaySeconds){
					queuedTask.setDelaySeconds( delaySeconds);
				}
				// Same minimum-delay rule and error handling as the standard list; only the engine
				// option passed to the manager differs.
				try {
					QueuedTaskManager.submitQueuedTask( queuedTask, QueuedTaskManager.QueuedTaskWorkhorseEngineOption.COMBINED_STANDARD_AND_PARALLEL_QUEUE);
				} catch (Exception e) {
					LogTools.logError( LogTools.getStackTrace( e));
				}
			}
			combinedStandardAndParallelQueuedTasks.clear();
		}
		// Parallel Queued Task 作法
		if (parallelQueuedTasks.size() > 0){
			for (int i=0; i < parallelQueuedTasks.size(); i++){
				QueuedTask queuedTask = parallelQueuedTasks.get(i);
				// delaySeconds 取 task 原設定值與傳入值中較大者
				if (queuedTask.getDelaySeconds() < delaySeconds){
					queuedTask.setDelaySeconds( delaySeconds);
				}
				// Same rule again, with the PARALLEL_QUEUE option.
				try {
					QueuedTaskManager.submitQueuedTask( queuedTask, QueuedTaskManager.QueuedTaskWorkhorseEngineOption.PARALLEL_QUEUE);
				} catch (Exception e) {
					LogTools.logError( LogTools.getStackTrace( e));
				}
			}
			parallelQueuedTasks.clear();
		}		
	}
	
	public RequestEnvelope getRequestEnvelope() {
		return requestEnvelope;
	}
	public void setRequestEnvelope(RequestEnvelope requestEnvelope) {
		this.requestEnvelope = requestEnvelope;
	}
	public String getUserLanguageId() {
		return userLanguageId;
	}
	public void setUserLanguageId(String userLanguageId) {
		this.userLanguageId = userLanguageId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRequestLanguageId() {
		return requestLanguageId;
	}
	public void setRequestLanguageId(String requestLanguageId) {
		this.requestLanguageId = requestLanguageId;
	}
	
	
	
	
	public final String getUserLanguage() {
		return userLanguage;
	}

	public final void setUserLanguage( String userLanguage) {
		this.userLanguage = userLanguage;
	}

	public String getUserCountryLanguageId() {
		return userCountryLanguageId;
	}
	public void setUserCountryLanguageId(String userCountryLanguageId) {
		this.userCountryLanguageId = userCountryLanguageId;
	}
	public String getUserCountryId() {
		return userCountryId;
	}
	public void setUserCountryId(String userCountryId) {
		this.userCountryId = userCountryId;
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
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	// 新增一個訊息
	public void addInformationMessage(String pMessage){
		// Null, empty and whitespace-only strings are dropped silently. Other text is stored
		// untrimmed, and duplicates are kept in the order added.
		if (pMessage != null && !pMessage.trim().equals("")){
			informationMessages.add(pMessage);		
		}
	}
	public void addInformationMessagePhraseId(String pMessagePhraseId){
		// Same blank filter as addInformationMessage, applied to phrase ids.
		if (pMessagePhraseId != null && !pMessagePhraseId.trim().equals("")){
			informationMessagePhraseIds.add(pMessagePhraseId);
		}
	}	
	
	// 新增一個訊息
	public void addWarningMessage(String pMessage){
		if (pMessage != null && !pMessage.trim().equals("")){
			warningMessages.add(pMessage);
		}
	}
	
	// 新增一個訊息
	public void addErrorMessage(String pMessage){
		if (pMessage != null && !pMessage.trim().equals("")){
			errorMessages.add(pMessage);
		}
	}
	
	// 新增一個Phrase ID
	public void addErrorMessagePhraseId(String pPhraseId){
		if (pPhraseId != null && !pPhraseId.trim().equals("")){
			errorMessagePhraseIds.add(pPhraseId);
		}
	}
	
	// 新增一個 Error Code
	public void addErrorCode(String pCode){
		// Same blank filter; a code such as " E01 " is kept with its spaces.
		if (pCode != null && !pCode.trim().equals("")){
			errorCodes.add(pCode);
		}		
	}
	
	// 新增一個補充訊息
	public void addSupplementaryMessage(String pMessage){
		if (pMessage != null && !pMessage.trim().equals("")){
			supplementaryMessages.add(pMessage);
		}		
	}
	
	// 新增一個其它字串資料
	public void addSupplementaryData(String pData){
		// No null or blank check here, so a null passed in later appears as a null element in
		// getSupplementaryData's array.
		supplementaryData.add(pData);	
	}
	
	// 取得訊息
	public String[] getInformationMessages(){
		// Builds a new array in list order, so writing into the returned array does not change the
		// stored messages.
		String[] msgArray = new String[informationMessages.size()];
		for (int i=0;i<informationMessages.size();i++){
			msgArray[i] = informationMessages.get(i);
		}
		return msgArray;
	}
	
	public String[] getInformationMessagePhraseIds(){
		String[] phraseIdArray = new String[informationMessagePhraseIds.size()];
		for (int i=0;i<informationMessagePhraseIds.size();i++){
			phraseIdArray[i] = informationMessagePhraseIds.get(i);
		}
		return phraseIdArray;
	}	
	
	/**
	 * Clears the current list, then for a non-null array replaces the field with a new ArrayList
	 * copied from it; a null array leaves the field as the now-empty list. Entries are not
	 * filtered, so setInformationMessages(new String[]{"a", " "}) stores two messages, unlike two
	 * calls to addInformationMessage, which would store one.
	 */
	public void setInformationMessages(String[] pMessages){
		informationMessages.clear();
		if (pMessages != null) {
			informationMessages = new ArrayList<String>( Arrays.asList(pMessages));
		}
	}

	public void setInformationMessagePhraseIds(String[] pPhraseIds){
		informationMessagePhraseIds.clear();
		if (pPhraseIds != null) {
			informationMessagePhraseIds = new ArrayList<String>( Arrays.asList(pPhraseIds));
		}
	}
	
	// 取得警示訊息
	public String[] getWarningMessages(){
		String[] msgArray = new String[warningMessages.size()];
		for (int i=0;i<warningMessages.size();i++){
			msgArray[i] = warningMessages.get(i);
		}
		return msgArray;
	}
	
	/**
	 * Same clear-then-copy behaviour as setInformationMessages, with no filtering of entries.
	 */
	public void setWarningMessages(String[] pMessages){
		warningMessages.clear();
		if (pMessages != null) {
			warningMessages = new ArrayList<String>( Arrays.asList(pMessages));
		}
	}
	
	// 取得錯誤訊息
	public String[] getErrorMessages(){
		String[] msgArray = new String[errorMessages.size()];
		for (int i=0;i<errorMessages.size();i++){
			msgArray[i] = errorMessages.get(i);
		}
		return msgArray;
	}
	
	// 取得錯誤訊息的phrase ID
	public String[] getErrorMessagePhraseIds(){
		String[] phraseIdArray = new String[errorMessagePhraseIds.size()];
		for (int i=0;i<errorMessagePhraseIds.size();i++){
			phraseIdArray[i] = errorMessagePhraseIds.get(i);
		}
		return phraseIdArray;
	}	
	
	// 取得錯誤代碼
	public String[] getErrorCodes(){
		String[] codeArray = new String[errorCodes.size()];
		for (int i=0;i<errorCodes.size();i++){
			codeArray[i] = errorCodes.get(i);
		}
		return codeArray;
	}	
	
	/**
	 * Same clear-then-copy behaviour; a null array leaves no error messages.
	 */
	public void setErrorMessages(String[] pMessages){
		errorMessages.clear();
		if (pMessages != null) {
			errorMessages = new ArrayList<String>( Arrays.asList(pMessages));
		}
	}

	public void setErrorMessagePhraseIds(String[] pPhraseIds){
		errorMessagePhraseIds.clear();
		if (pPhraseIds != null) {
			errorMessagePhraseIds = new ArrayList<String>( Arrays.asList(pPhraseIds));
		}
	}	
	
	/**
	 * Same clear-then-copy behaviour for error codes; entries from the array bypass the blank
	 * filter of addErrorCode.
	 */
	public void setErrorCodes(String[] pCodes){
		errorCodes.clear();
		if (pCodes != null) {
			errorCodes = new ArrayList<String>( Arrays.asList(pCodes));
		}
	}	
	
	// 取得補充資訊
	public String[] getSupplementaryMessages(){
		String[] msgArray = new String[supplementaryMessages.size()];
		for (int i=0;i<supplementaryMessages.size();i++){
			msgArray[i] = supplementaryMessages.get(i);
		}
		return msgArray;
	}	
		
	public void setSupplementaryMessages(String[] pMessages){
		supplementaryMessages.clear();
		if (pMessages != null) {
			supplementaryMessages = new ArrayList<String>( Arrays.asList(pMessages));
		}
	}
	
	// 取得其它字串資料
	public String[] getSupplementaryData(){
		String[] dataArray = new String[supplementaryData.size()];
		for (int i=0;i<supplementaryData.size();i++){
			dataArray[i] = supplementaryData.get(i);
		}
		return dataArray;
	}
	
	/**
	 * Same clear-then-copy behaviour; null entries in the array are kept, as with
	 * addSupplementaryData.
	 */
	public void setSupplementaryData(String[] pData){
		supplementaryData.clear();
		if (pData != null) {
			supplementaryData = new ArrayList<String>( Arrays.asList(pData));
		}
	}
	
	public boolean isNdcConfigured() {
		return ndcConfigured;
	}
	public void setNdcConfigured(boolean ndcConfigured) {
		this.ndcConfigured = ndcConfigured;
	}
	public boolean isRollbackChecked() {
		return rollbackChecked;
	}
	public void setRollbackChecked(boolean rollbackChecked) {
		this.rollbackChecked = rollbackChecked;
	}
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public boolean isRecordIdOmitted() {
		return recordIdOmitted;
	}
	public void setRecordIdOmitted(boolean recordIdOmitted) {
		this.recordIdOmitted = recordIdOmitted;
	}
	public int getResponseRecordCount() {
		return responseRecordCount;
	}
	/**
	 * Also marks the count as set, so even setResponseRecordCount(0) makes
	 * isResponseRecordCountSet return true; only an explicit setResponseRecordCountSet(false)
	 * turns the flag back off.
	 */
	public void setResponseRecordCount(int responseRecordCount) {
		this.responseRecordCount = responseRecordCount;
		this.setResponseRecordCountSet(true);
	}
	public boolean isResponseHasPii() {
		return responseHasPii;
	}
	public void setResponseHasPii(boolean responseHasPii) {
		this.responseHasPii = responseHasPii;
	}
	public String getResponseRemark() {
		return responseRemark;
	}
	public void setResponseRemark(String responseRemark) {
		this.responseRemark = responseRemark;
	}
	public boolean isResponseRecordCountSet() {
		return responseRecordCountSet;
	}
	/**
	 * Sets the flag without touching the count, so the flag can be true while the count still
	 * holds its default 0.
	 */
	public void setResponseRecordCountSet(boolean responseRecordCountSet) {
		this.responseRecordCountSet = responseRecordCountSet;
	}
	public boolean isTerminateClientApplication() {
		return terminateClientApplication;
	}
	public void setTerminateClientApplication(boolean terminateClientApplication) {
		this.terminateClientApplication = terminateClientApplication;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public long getRequestSN() {
		return requestSN;
	}
	public void setRequestSN(long requestSN) {
		this.requestSN = requestSN;
	}
	
	
	
	public final String getNdcInfo() {
		return ndcInfo;
	}

	public final void setNdcInfo( String ndcInfo) {
		this.ndcInfo = ndcInfo;
	}

	public String getRequestIsoCountryCode() {
		return requestIsoCountryCode;
	}

	public void setRequestIsoCountryCode(String requestIsoCountryCode) {
		this.requestIsoCountryCode = requestIsoCountryCode;
	}
	
	/**
	 * Each task family has three forms. The two-argument form uses delay 0 and ENP_SYSTEM as the
	 * enpId, the three-argument form keeps ENP_SYSTEM but takes a delay, and the four-argument
	 * form lets the caller pass the enpId.
	 */
	public void addHighPriorityQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addHighPriorityQueuedTask( taskName, customPayload, 0);
	}
	
	public void addHighPriorityQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addQueuedTask( "high-priority-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addHighPriorityQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addQueuedTask( "high-priority-queue", taskName, enpId, customPayload, delaySeconds);
	}
	
	/**
	 * Combined family: the same queue name as the standard high priority form, but the task lands
	 * in combinedStandardAndParallelQueuedTasks and is submitted with the combined engine option.
	 */
	public void addCombinedStandardAndParallelHighPriorityQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addCombinedStandardAndParallelHighPriorityQueuedTask( taskName, customPayload, 0);
	}
	
	public void addCombinedStandardAndParallelHighPriorityQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addCombinedStandardAndParallelQueuedTask( "high-priority-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelHighPriorityQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addCombinedStandardAndParallelQueuedTask( "high-priority-queue", taskName, enpId, customPayload, delaySeconds);
	}
	
	/**
	 * Parallel family: the same queue name, with the task placed in parallelQueuedTasks and
	 * submitted with the PARALLEL_QUEUE option.
	 */
	public void addParallelHighPriorityQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addParallelHighPriorityQueuedTask( taskName, customPayload, 0);
	}
	
	public void addParallelHighPriorityQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addParallelQueuedTask( "high-priority-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addParallelHighPriorityQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addParallelQueuedTask( "high-priority-queue", taskName, enpId, customPayload, delaySeconds);
	}	
	
	/**
	 * Normal priority family, using the normal priority queue name, with the same delay and enpId
	 * defaults as the high priority forms.
	 */
	public void addNormalPriorityQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addNormalPriorityQueuedTask( taskName, customPayload, 0);
	}
	
	public void addNormalPriorityQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addQueuedTask( "normal-priority-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addNormalPriorityQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addQueuedTask( "normal-priority-queue", taskName, enpId, customPayload, delaySeconds);
	}
	
	/**
	 * Combined variant of the normal priority family.
	 */
	public void addCombinedStandardAndParallelNormalPriorityQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addCombinedStandardAndParallelNormalPriorityQueuedTask( taskName, customPayload, 0);
	}
	
	public void addCombinedStandardAndParallelNormalPriorityQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addCombinedStandardAndParallelQueuedTask( "normal-priority-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelNormalPriorityQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addCombinedStandardAndParallelQueuedTask( "normal-priority-queue", taskName, enpId, customPayload, delaySeconds);
	}
	
	/**
	 * Parallel variant of the normal priority family.
	 */
	public void addParallelNormalPriorityQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addParallelNormalPriorityQueuedTask( taskName, customPayload, 0);
	}
	
	public void addParallelNormalPriorityQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addParallelQueuedTask( "normal-priority-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addParallelNormalPriorityQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addParallelQueuedTask( "normal-priority-queue", taskName, enpId, customPayload, delaySeconds);
	}	
	
	/**
	 * Batch processing family; the tasks land in the standard list under the batch queue name.
	 */
	public void addBatchProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addBatchProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addBatchProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addQueuedTask( "batch-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addBatchProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addQueuedTask( "batch-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelBatchProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addCombinedStandardAndParallelBatchProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addCombinedStandardAndParallelBatchProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addCombinedStandardAndParallelQueuedTask( "batch-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelBatchProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addCombinedStandardAndParallelQueuedTask( "batch-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}	
	
	public void addParallelBatchProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addParallelBatchProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addParallelBatchProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addParallelQueuedTask( "batch-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addParallelBatchProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addParallelQueuedTask( "batch-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}		

	/**
	 * The batch2 family mirrors the batch family apart from its queue name string.
	 */
	public void addBatch2ProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addBatch2ProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addBatch2ProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addQueuedTask( "batch2-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addBatch2ProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addQueuedTask( "batch2-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelBatch2ProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addCombinedStandardAndParallelBatch2ProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addCombinedStandardAndParallelBatch2ProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addCombinedStandardAndParallelQueuedTask( "batch2-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelBatch2ProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addCombinedStandardAndParallelQueuedTask( "batch2-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}	
	
	public void addParallelBatch2ProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addParallelBatch2ProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addParallelBatch2ProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addParallelQueuedTask( "batch2-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addParallelBatch2ProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addParallelQueuedTask( "batch2-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}			
	
	/**
	 * The batch3 family mirrors the batch family apart from its queue name string.
	 */
	public void addBatch3ProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addBatch3ProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addBatch3ProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addQueuedTask( "batch3-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addBatch3ProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addQueuedTask( "batch3-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelBatch3ProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addCombinedStandardAndParallelBatch3ProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addCombinedStandardAndParallelBatch3ProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addCombinedStandardAndParallelQueuedTask( "batch3-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addCombinedStandardAndParallelBatch3ProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addCombinedStandardAndParallelQueuedTask( "batch3-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}	
	
	public void addParallelBatch3ProcessingQueuedTask( String taskName, Object customPayload){
		// 預設delay時間設定為0
		addParallelBatch3ProcessingQueuedTask( taskName, customPayload, 0);
	}
	
	public void addParallelBatch3ProcessingQueuedTask( String taskName, Object customPayload, int delaySeconds){
		// ENP ID由系統自行帶入
		addParallelQueuedTask( "batch3-processing-queue", taskName, GeneralRuntimeValue.ENP_SYSTEM, customPayload, delaySeconds);
	}
	
	public void addParallelBatch3ProcessingQueuedTask( String taskName, String enpId, Object customPayload, int delaySeconds){
		addParallelQueuedTask( "batch3-processing-queue", taskName, enpId, customPayload, delaySeconds);
	}		
	
	/**
	 * Captures userId at the moment the task is added, so setUserId must run before tasks are
	 * queued for them to carry the right user; a later setUserId does not update tasks already
	 * queued. The delay given here is only a starting value that deliverAllQueuedTasks may raise.
	 */
	private void addQueuedTask( String queueName, String taskName, String enpId, Object customPayload, int delaySeconds){
		QueuedTask queuedTask = new QueuedTask( queueName, taskName, enpId, customPayload, delaySeconds, userId);
		queuedTasks.add( queuedTask);		
	}
	
	/**
	 * Builds the task the same way as addQueuedTask, with the same userId capture, but appends it
	 * to the combined list.
	 */
	private void addCombinedStandardAndParallelQueuedTask( String queueName, String taskName, String enpId, Object customPayload, int delaySeconds){
		QueuedTask queuedTask = new QueuedTask( queueName, taskName, enpId, customPayload, delaySeconds, userId);
		combinedStandardAndParallelQueuedTasks.add( queuedTask);		
	}	
	
	/**
	 * Builds the task the same way as addQueuedTask, but appends it to the parallel list.
	 */
	private void addParallelQueuedTask( String queueName, String taskName, String enpId, Object customPayload, int delaySeconds){
		QueuedTask queuedTask = new QueuedTask( queueName, taskName, enpId, customPayload, delaySeconds, userId);
		parallelQueuedTasks.add( queuedTask);		
	}
	
	/**
	 * Returns a new array, but its elements are the same QueuedTask objects still pending.
	 * Changing one, for example its delay, changes what deliverAllQueuedTasks will submit.
	 */
	public QueuedTask[] getQueuedTasks() {
		QueuedTask[] queuedTasksArray = new QueuedTask[queuedTasks.size()];
		for (int i=0;i<queuedTasks.size();i++){
			queuedTasksArray[i] = queuedTasks.get(i);
		}
		
		return queuedTasksArray;
	}

	/**
	 * Same clear-then-copy pattern as the message setters; a null array empties the pending
	 * standard list.
	 */
	public void setQueuedTasks( QueuedTask[] queuedTasks) {
		this.queuedTasks.clear();
		if (queuedTasks != null) {
			this.queuedTasks = new ArrayList<QueuedTask>( Arrays.asList( queuedTasks));
		}
	}
	
	public QueuedTask[] getCombinedStandardAndParallelQueuedTasks() {
		QueuedTask[] combinedStandardAndParallelQueuedTasksArray = new QueuedTask[combinedStandardAndParallelQueuedTasks.size()];
		for (int i=0;i<combinedStandardAndParallelQueuedTasks.size();i++){
			combinedStandardAndParallelQueuedTasksArray[i] = combinedStandardAndParallelQueuedTasks.get(i);
		}
		
		return combinedStandardAndParallelQueuedTasksArray;
	}

	/**
	 * Same clear-then-copy pattern for the combined list.
	 */
	public void setCombinedStandardAndParallelQueuedTasks( QueuedTask[] combinedStandardAndParallelQueuedTasks) {
		this.combinedStandardAndParallelQueuedTasks.clear();
		if (combinedStandardAndParallelQueuedTasks != null) {
			this.combinedStandardAndParallelQueuedTasks = new ArrayList<QueuedTask>( Arrays.asList( combinedStandardAndParallelQueuedTasks));
		}
	}
	
	public QueuedTask[] getParallelQueuedTasks() {
		QueuedTask[] parallelQueuedTasksArray = new QueuedTask[parallelQueuedTasks.size()];
		for (int i=0;i<parallelQueuedTasks.size();i++){
			parallelQueuedTasksArray[i] = parallelQueuedTasks.get(i);
		}
		
		return parallelQueuedTasksArray;
	}

	/**
	 * Same clear-then-copy pattern for the parallel list.
	 */
	public void setParallelQueuedTasks( QueuedTask[] parallelQueuedTasks) {
		this.parallelQueuedTasks.clear();
		if (parallelQueuedTasks != null) {
			this.parallelQueuedTasks = new ArrayList<QueuedTask>( Arrays.asList( parallelQueuedTasks));
		}
	}
	
	/**
	 * Discards every pending task in all three lists without submitting it; message lists and
	 * flags are left untouched.
	 */
	public void clearAllQueuedTasks(){
		queuedTasks.clear();
		combinedStandardAndParallelQueuedTasks.clear();
		parallelQueuedTasks.clear();
	}
	
	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getUserEntityId() {
		return userEntityId;
	}

	public void setUserEntityId(String userEntityId) {
		this.userEntityId = userEntityId;
	}

	/**
	 * Stores the given list itself instead of copying it, so this token and the caller share one
	 * list. Later adds on either side show up in both, and init or the array setter clears that
	 * shared list in place.
	 */
	public void setInformationMessagePhraseIds(ArrayList<String> informationMessagePhraseIds) {
		this.informationMessagePhraseIds = informationMessagePhraseIds;
	}

	/**
	 * Stores the given list itself and shares it with the caller, in the same way as the ArrayList
	 * form of setInformationMessagePhraseIds.
	 */
	public void setErrorMessagePhraseIds(ArrayList<String> errorMessagePhraseIds) {
		this.errorMessagePhraseIds = errorMessagePhraseIds;
	}

	public String getApplicationVersion() {
		return applicationVersion;
	}

	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	public String getClientRuntimeEnvironmentVersion() {
		return clientRuntimeEnvironmentVersion;
	}

	public void setClientRuntimeEnvironmentVersion(
			String clientRuntimeEnvironmentVersion) {
		this.clientRuntimeEnvironmentVersion = clientRuntimeEnvironmentVersion;
	}	
}
