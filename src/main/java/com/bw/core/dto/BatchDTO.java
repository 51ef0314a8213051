/*
 * Carries one batch record: who created and closed it and when, period fields, and related order,
 * entity, invoice, shipping and event values. It also builds a display label in toString. The
 * object id accessors alias batchId. toString picks its format from which fields are filled, and
 * setToStringForBatchNumberAndRemark switches it to a number, period and remark form, so callers
 * should set fields and the flag before asking for the label.
 */
package com.bw.core.dto;

import com.beltano.util.misc.Constants;
import com.beltano.util.misc.DateTools;

import java.util.Date;

@MobileAppClass
public class BatchDTO extends DTO {
	private String batchId = "";
	private String batchTypeId = "";
	private String batchNumber = "";
	private Date created = null;
	private String createdByUserId = "";
	private String createdByUserName = "";
	private Date closed = null;
	private String closedByUserId = "";
	private String closedByUserName = "";
	/**
	 * year, month and yyyymm start at -1. toString's period part needs month >= 0 and year > 0, so
	 * untouched defaults leave the period out.
	 */
	private int year = -1;
	private int month = -1;
	private int yyyymm = -1;
	private String orderId = "";
	private String entityId = "";
	private String entityCode = "";
	private String entityName = "";
	private String remark = "";
	private Date asAtDate = null;
	private String invoiceId = "";
	private int invoiceCount = 0;
	private String shippingMethodId = "";
	private String shippingMethodName = "";
	private String shipppedByEntityId = "";
	private String eventId = "";
	private String eventCode = "";
	private String eventName = "";
	
	/**
	 * Package-private flag, false by default. When true, toString uses the batch number, period
	 * and remark format and skips the creator and shipping formats entirely.
	 */
	boolean toStringForBatchNumberAndRemark = false;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String toString() {	
		// The event suffix shows eventCode but is gated on eventId being non-empty. It is appended
		// only in the two shipping-method branches below, never in the others.
		String eventStr = "";
		if (eventId != null && ! eventId.equals("")) eventStr = " [" + eventCode + "]";
		
		// When both batchId and batchNumber are null or empty, the label is a single space rather
		// than an empty string, and the flag is not consulted.
		if ((batchId == null || batchId.equals("")) 
				&& (batchNumber == null || batchNumber.equals(""))) return " ";
		// Example: batchNumber "B7", month 3, a positive year and remark "late" give "B7 - ", then
		// the first three characters of DateTools.monthName(2), a space, the year, then " [late]".
		// An empty or null remark drops the bracket, and month -1 drops the period.
		if (toStringForBatchNumberAndRemark) {
			return batchNumber + " - " 
			+ (((month >= 0) && (year > 0))?
					DateTools.monthName(month - 1).substring(0, 3) + " " + year
					: "")
			+ ((remark != null && ! remark.equals("")) ? " [" + remark + "]" : "");
		}
		// Reached only with the flag off. Without a creator name, the code skips the shipping
		// checks and returns the bare batch number.
		if (createdByUserName != null && ! createdByUserName.equals("")) {
			if (shippingMethodName != null && ! shippingMethodName.equals("")) {
				// Only this entity id adds " - Jet" inside the shipping bracket; any other or null
				// value gives the plain bracket. Example: batchNumber "B7", createdByUserName
				// "ops" and shippingMethodName "Courier" give "B7  [" + formatted created date +
				// "]  (ops) [Courier]", followed by the event suffix if any.
				if (shipppedByEntityId != null && shipppedByEntityId.equals(Constants.ENTITY_ID_RO_JET_LOGISTICS)) {
					return batchNumber + "  [" + DateTools.formatDate(created) + "]  (" + createdByUserName 
							+ ") [" + shippingMethodName + " - Jet]" + eventStr;
				} else {
					return batchNumber + "  [" + DateTools.formatDate(created) + "]  (" + createdByUserName 
							+ ") [" + shippingMethodName + "]" + eventStr;
				}
			} else {
				// The creator is known but there is no shipping method, so the label stops after
				// the creator name and the event suffix is not added.
				return batchNumber + "  [" + DateTools.formatDate(created) + "]  (" + createdByUserName + ")";
			}			
		} else {
			// Returns batchNumber as stored. This can be null when batchId is set but batchNumber
			// is null.
			return batchNumber;
		}			
	}

	
	/**
	 * Object id and batchId are one field, so setObjectId and setBatchId overwrite each other.
	 */
	public String getObjectId() {
		return batchId;
	}

	public void setObjectId(String objectId) {
		this.batchId = objectId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}
	
	public String getBatchTypeId() {
		return batchTypeId;
	}

	public void setBatchTypeId(String batchTypeId) {
		this.batchTypeId = batchTypeId;
	}

	public Date getClosed() {
		return closed;
	}

	public void setClosed(Date closed) {
		this.closed = closed;
	}

	public String getClosedByUserId() {
		return closedByUserId;
	}

	public void setClosedByUserId(String closedByUserId) {
		this.closedByUserId = closedByUserId;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public String getCreatedByUserId() {
		return createdByUserId;
	}

	public void setCreatedByUserId(String createdByUserId) {
		this.createdByUserId = createdByUserId;
	}

	public String getCreatedByUserName() {
		return createdByUserName;
	}

	public void setCreatedByUserName(String createdByUserName) {
		this.createdByUserName = createdByUserName;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}	

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getAsAtDate() {
		return asAtDate;
	}

	public void setAsAtDate(Date asAtDate) {
		this.asAtDate = asAtDate;
	}

	public BatchDTO() {
		super();
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public int getInvoiceCount() {
		return invoiceCount;
	}

	public void setInvoiceCount(int invoiceCount) {
		this.invoiceCount = invoiceCount;
	}

	/**
	 * Changes only the toString format; no other field is affected.
	 */
	public void setToStringForBatchNumberAndRemark(
			boolean toStringForBatchNumberAndRemark) {
		this.toStringForBatchNumberAndRemark = toStringForBatchNumberAndRemark;
	}

	public boolean isToStringForBatchNumberAndRemark() {
		return toStringForBatchNumberAndRemark;
	}

	/**
	 * yyyymm is stored apart from year and month, and no setter keeps the three in step.
	 */
	public int getYyyymm() {
		return yyyymm;
	}

	public void setYyyymm(int yyyymm) {
		this.yyyymm = yyyymm;
	}

	public String getShippingMethodId() {
		return shippingMethodId;
	}

	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	public String getShippingMethodName() {
		return shippingMethodName;
	}

	public void setShippingMethodName(String shippingMethodName) {
		this.shippingMethodName = shippingMethodName;
	}

	public String getShipppedByEntityId() {
		return shipppedByEntityId;
	}

	public void setShipppedByEntityId(String shipppedByEntityId) {
		this.shipppedByEntityId = shipppedByEntityId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getClosedByUserName() {
		return closedByUserName;
	}

	public void setClosedByUserName(String closedByUserName) {
		this.closedByUserName = closedByUserName;
	}

	public String getEntityCode() {
		return entityCode;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}
		
}
