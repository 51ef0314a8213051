/*
 * Base form payload shared by the registration and upgrade forms: it carries the record source,
 * application version, country and language, a wrapped data DTO and the member who registered.
 * Subclasses add their own form fields, and ValidationResult keeps a reference to one to name its
 * trace entries.
 */
package com.bw.core.dto.validation;

import com.bw.core.dto.DTO;
import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.MobileAppClass;

@MobileAppClass
abstract public class FormDataDTO extends DTO{
	private static final long serialVersionUID = -1406859400879598938L;
	/**
	 * The string fields start empty rather than null, while the two DTO references stay null until
	 * a caller sets them.
	 */
	private String recordSourceId = "";
	private String applicationVersion="";
	private String countryId = "";
	private String languageId = "";
	private DTO dataDTO = null;
	private EAccessMemberDTO registeredByMemberDTO=null;
	
	public String getLanguageId() {
		return languageId;
	}
	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}
	public DTO getDataDTO() {
		return dataDTO;
	}
	public void setDataDTO(DTO dataDTO) {
		this.dataDTO = dataDTO;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getRecordSourceId() {
		return recordSourceId;
	}
	public void setRecordSourceId(String recordSourceId) {
		this.recordSourceId = recordSourceId;
	}
	public EAccessMemberDTO getRegisteredByMemberDTO() {
		return registeredByMemberDTO;
	}
	public void setRegisteredByMemberDTO(EAccessMemberDTO registeredByMemberDTO) {
		this.registeredByMemberDTO = registeredByMemberDTO;
	}
	public String getApplicationVersion() {
		return applicationVersion;
	}
	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

}
