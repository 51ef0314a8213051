/*
 * Holds one city record: a key, four date stamps, a name, country and state references, a state
 * name and a postal code. Strings start as empty strings and dates as null.
 * getObjectId/setObjectId and getCountryCityId/setCountryCityId read and write the same key field,
 * so either pair changes it. toString builds a display label from the name, postal code and key.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class CountryCityDTO extends DTO {

	/**
	 * Java serialization compares this id when reading a stream, so changing it makes previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 7748928393558564201L;
	
	private String countryCityId = "";				// Primary Key
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;

	private String name = "";

	private String countryId = "";
	private String phraseId = "";
	private String countryStateId = "";
	private String countryStateName = "";
	
	private String postalCode = "";

	public CountryCityDTO() {
	}

        /**
         * The name comes first, then the postal code and the key, each in parentheses when
         * present. Name "Springfield", postal code "12345" and key "C1" give "Springfield (12345)
         * (C1)"; with an empty postal code the result is "Springfield (C1)". A null name is
         * appended as the text "null".
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            
            sb.append(name);
            // Null and empty values are treated alike and skipped, so no empty "()" is ever
            // emitted.
            if( postalCode!=null && !postalCode.equals("") ) {
                sb.append(" (");
                sb.append(postalCode);
                sb.append(")");
            }
            
            if( countryCityId!=null && !countryCityId.equals("") ) {
                sb.append(" (");
                sb.append(countryCityId);
                sb.append(")");
            }            
            
            return sb.toString();
        }

	public String getObjectId() {
		return countryCityId;
	}

	public void setObjectId(String countryCityId) {
		this.countryCityId = countryCityId;
	}

	public Date getCancelled() {
		return cancelled;
	}

	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getDeleted() {
		return deleted;
	}

	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}

	public Date getLastUpd() {
		return lastUpd;
	}

	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhraseId() {
		return phraseId;
	}

	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}

	public String getCountryCityId() {
		return countryCityId;
	}

	public void setCountryCityId(String countryCityId) {
		this.countryCityId = countryCityId;
	}
	
        public String getCountryStateId() {
            return countryStateId;
        }

        public void setCountryStateId(String countryStateId) {
            this.countryStateId = countryStateId;
        }

        public String getCountryStateName() {
            return countryStateName;
        }

        public void setCountryStateName(String countryStateName) {
            this.countryStateName = countryStateName;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

	
}
