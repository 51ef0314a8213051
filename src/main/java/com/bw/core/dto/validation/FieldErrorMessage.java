/*
 * Pairs a field name with the error messages reported for it, which ValidationResult groups per
 * field.
 */
package com.bw.core.dto.validation;

import com.bw.core.dto.MobileAppClass;

import java.util.ArrayList;

@MobileAppClass
public class FieldErrorMessage {
	private String fieldName = "";
	private String[] errorMessages = null;
	private ArrayList<String> errorMessageList = new ArrayList<String>();

	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	/**
	 * A non-null array from setErrorMessages wins; otherwise a new array is copied from the list,
	 * so addErrorMessage calls are not reflected once an array is set.
	 */
	public String[] getErrorMessages() {
		String[] messages = errorMessages;
		if (messages==null){
			messages = errorMessageList.toArray(new String[errorMessageList.size()]);
		}
		return messages;
	}
	public void setErrorMessages(String[] errorMessages) {
		this.errorMessages = errorMessages;
	}
	public void addErrorMessage(String errorMessage) {
		errorMessageList.add(errorMessage);
	}
}
