/*
 * Collects the outcome of validating a form: a validity flag, general warnings and errors, missing
 * field names, per-field error groups and key=result extras, plus a token and a termination flag.
 * Each list has a matching array, and once that array is set non-null the getter returns it
 * instead of the list. Error and missing-field additions also send a trace line named after the
 * attached form's class, but only if setFormDataDTO was called first.
 */
package com.bw.core.dto.validation;

import com.bw.core.dto.MobileAppClass;
import com.beltano.util.misc.XMLTools;
import com.bw.util.server.TraceLogTools;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@MobileAppClass
public class ValidationResult {

	/**
	 * Starts true, and no add method changes it, so callers that record errors must also call
	 * setValid(false).
	 */
	private boolean valid = true;
	
	private ArrayList<String> generalWarningMessageList = new ArrayList<String>();
	private String[] generalWarningMessages = null;

	private ArrayList<String> generalErrorMessageList = new ArrayList<String>();
	private String[] generalErrorMessages = null;

	private ArrayList<String> missingFieldNameList = new ArrayList<String>();
	private String[] missingFieldNames = null;

	/**
	 * Keyed by field name so that repeated errors for one field share a single FieldErrorMessage.
	 * Hashtable refuses null keys, so a null field name throws NullPointerException.
	 */
	private Hashtable<String,FieldErrorMessage> fieldErrorMessageHashtable = new Hashtable<String,FieldErrorMessage>();
	private FieldErrorMessage[] fieldErrorMessages = null;
	
	private ArrayList<String> additionalKeyValueResultList = new ArrayList<String>();
	private String[] additionalKeyValueResults = null;// entries of the form "key=result"

	private FormDataDTO formDataDTO = null;
	
	private String websiteToken="";
	private String requireConsumerTermination="N";
	
	/**
	 * Passed as the second argument of each trace call; it stays empty until setValidationThread
	 * runs, so set it before adding errors.
	 */
	private String validationThread="";
	
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	/**
	 * Example: after addGeneralErrorMessage("a") this returns ["a"]; after
	 * setGeneralErrorMessages(["b"]) it returns ["b"], and later adds are hidden until the array
	 * is set back to null.
	 */
	public String[] getGeneralErrorMessages() {
		String[] messages = generalErrorMessages;
		if (messages==null){
			messages = generalErrorMessageList.toArray(new String[generalErrorMessageList.size()]);
		}
		return messages;
	}

	public void setGeneralErrorMessages(String[] generalErrorMessages) {
		this.generalErrorMessages = generalErrorMessages;
	}

	/**
	 * The message is stored even with no form attached; only the trace call is skipped.
	 */
	public void addGeneralErrorMessage(String errorMessage) {
		generalErrorMessageList.add(errorMessage);
		if(formDataDTO == null){
			return;
		}
		
		TraceLogTools.logTraceDataToKinesis(formDataDTO.getClass().getSimpleName(), validationThread, errorMessage);
	}

	public void addMissingField(String fieldName) {
		missingFieldNameList.add(fieldName);
		if(formDataDTO == null){
			return;
		}
		
		TraceLogTools.logTraceDataToKinesis(formDataDTO.getClass().getSimpleName(), validationThread, "Missing Field: "+fieldName);
	}

	public void setMissingFieldNames(String[] missingFieldNames) {
		this.missingFieldNames = missingFieldNames;
	}

	public String[] getMissingFieldNames() {
		String[] names = missingFieldNames;
		if (names==null){
			names = missingFieldNameList.toArray(new String[missingFieldNameList.size()]);
		}
		return names;
	}

	public void addAdditionalKeyValueResult(String key, String result) {
		// String concatenation turns a null into the text "null": key "x" with a null result gives
		// "x=null".
		additionalKeyValueResultList.add(key+"="+result);
	}
	public void setAdditionalKeyValueResults(String[] result) {
		additionalKeyValueResults = result;
	}
	public String[] getAdditionalKeyValueResults() {
		String[] results = additionalKeyValueResults;
		if (results==null){
			results = additionalKeyValueResultList.toArray(new String[additionalKeyValueResultList.size()]);
		}
		return results;
	}	

	
	/**
	 * The array is copied from Hashtable.values(), whose order is unspecified, so field groups
	 * need not come back in insertion order.
	 */
	public FieldErrorMessage[] getFieldErrorMessages() {
		FieldErrorMessage[] messages = fieldErrorMessages;
		if (messages==null){
			List<FieldErrorMessage> feMessageList = new ArrayList<FieldErrorMessage>(fieldErrorMessageHashtable.values());
			messages = feMessageList.toArray(new FieldErrorMessage[feMessageList.size()]);
		}
		return messages;
	}
	public void setFieldErrorMessages(FieldErrorMessage[] fieldErrorMessages) {
		this.fieldErrorMessages = fieldErrorMessages;
	}
	
	/**
	 * Example: two errors for "mobilePhone" give one FieldErrorMessage holding both messages, and
	 * each error is traced separately.
	 */
	public void addFieldErrorMessage(String fieldName, String errorMessage) {
		FieldErrorMessage fieldErrorMessage = fieldErrorMessageHashtable.get(fieldName);
		if (fieldErrorMessage==null){
			fieldErrorMessage = new FieldErrorMessage();
			fieldErrorMessage.setFieldName(fieldName);
			fieldErrorMessageHashtable.put(fieldName, fieldErrorMessage);
		}
		fieldErrorMessage.addErrorMessage(errorMessage);
		
		if(formDataDTO == null){
			return;
		}
		
		TraceLogTools.logTraceDataToKinesis(formDataDTO.getClass().getSimpleName(), validationThread, "Field error: "+fieldName+": "+errorMessage);
	}

	/**
	 * Adds two errors to one field, prints the XML produced by XMLTools.toXml and parses that XML
	 * back with XMLTools.fromXml.
	 */
	public static void main(String[] args) throws Exception{
		ValidationResult vr = new ValidationResult();
		vr.addFieldErrorMessage("mobilePhone", "Length must be 10");
		vr.addFieldErrorMessage("mobilePhone", "Invalid format");
		
		String xml = XMLTools.toXml(vr);

		System.out.println(xml);
		
		ValidationResult vrCopy = (ValidationResult)XMLTools.fromXml(xml);
		System.out.println();
	}

	public FormDataDTO getFormDataDTO() {
		return formDataDTO;
	}

	public void setFormDataDTO(FormDataDTO formDataDTO) {
		this.formDataDTO = formDataDTO;
	}

	public String[] getGeneralWarningMessages() {
		String[] messages = generalWarningMessages;
		if (messages==null){
			messages = generalWarningMessageList.toArray(new String[generalWarningMessageList.size()]);
		}
		return messages;
	}

	public void setGeneralWarningMessages(String[] generalWarningMessages) {
		this.generalWarningMessages = generalWarningMessages;
	}

	/**
	 * Unlike errors, warnings are never traced.
	 */
	public void addGeneralWarningMessage(String generalWarningMessage) {
		this.generalWarningMessageList.add(generalWarningMessage);
	}
	public String getWebsiteToken() {
		return websiteToken;
	}
	public void setWebsiteToken(String websiteToken) {
		this.websiteToken = websiteToken;
	}
	public String getRequireConsumerTermination() {
		return requireConsumerTermination;
	}
	public void setRequireConsumerTermination(String requireConsumerTermination) {
		this.requireConsumerTermination = requireConsumerTermination;
	}

	/**
	 * Only affects trace calls made after this point; earlier additions were traced with the
	 * previous value.
	 */
	public void setValidationThread(String validationThread) {
		this.validationThread = validationThread;
	}
}
