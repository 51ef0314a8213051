/*
 * Holds a time zone record: an id that is also the object id, a name, a numeric offset in
 * timeZome, and created, lastUpd, cancelled and deleted dates, all of which are null by default.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class GMTTimeZoneDTO extends DTO {

	private static final long serialVersionUID = 5265854096016962980L;

	private String gmtTimeZoneId = "";

	private Date created = null;

	private Date lastUpd = null;

	private Date cancelled = null;

	private Date deleted = null;

	private String name = "";

	/**
	 * A double, so fractional offsets such as 5.5 can be stored.
	 */
	private double timeZome = 0d;

	public GMTTimeZoneDTO() {
	}

	/**
	 * Joins name and id when the id is non-empty; for example, name "Zone" and id "Z1" give "Zone
	 * (Z1)", and a null name prints as "null". With a null or empty id it returns a single space
	 * even if a name is set.
	 */
	@Override
	public String toString() {
		if (this.gmtTimeZoneId != null && !this.gmtTimeZoneId.equals("")) {
			return this.name + " (" + this.gmtTimeZoneId + ")";
		} else {
			return " ";
		}
	}

	@Override
	public String getObjectId() {
		return this.gmtTimeZoneId;
	}

	@Override
	public void setObjectId(String objectId) {
		this.gmtTimeZoneId = objectId;
	}

	public String getGmtTimeZoneId() {
		return this.gmtTimeZoneId;
	}

	public void setGmtTimeZoneId(String aGmtTimeZoneId) {
		this.gmtTimeZoneId = aGmtTimeZoneId;
	}

	public Date getCancelled() {
		return this.cancelled;
	}

	public void setCancelled(Date aCancelled) {
		this.cancelled = aCancelled;
	}

	public Date getCreated() {
		return this.created;
	}

	public void setCreated(Date aCreated) {
		this.created = aCreated;
	}

	public Date getDeleted() {
		return this.deleted;
	}

	public void setDeleted(Date aDeleted) {
		this.deleted = aDeleted;
	}

	public Date getLastUpd() {
		return this.lastUpd;
	}

	public void setLastUpd(Date aLastUpd) {
		this.lastUpd = aLastUpd;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;
	}

	public double getTimeZome() {
		return this.timeZome;
	}

	public void setTimeZome(double aTimeZome) {
		this.timeZome = aTimeZome;
	}

}
