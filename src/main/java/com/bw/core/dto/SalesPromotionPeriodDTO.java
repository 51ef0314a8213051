/*
 * Holds the start and end dates of a sales promotion period, along with the id of the period and
 * the id of the promotion it belongs to. Both dates start null, and no accessor checks that the
 * start comes before the end.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class SalesPromotionPeriodDTO extends DTO {

	private String salesPromotionPeriodId = "";
	private String salesPromotionId = "";
	private Date startDate = null;
	private Date endDate = null;
	
	/**
	 * Reads the same field as getSalesPromotionPeriodId.
	 */
	public String getObjectId() {
		return salesPromotionPeriodId;
	}
	public void setObjectId(String id) {
		salesPromotionPeriodId = id;	
	}
	
	public String getSalesPromotionId() {
		return salesPromotionId;
	}
	public void setSalesPromotionId(String salesPromotionId) {
		this.salesPromotionId = salesPromotionId;
	}
	public String getSalesPromotionPeriodId() {
		return salesPromotionPeriodId;
	}
	public void setSalesPromotionPeriodId(String salesPromotionPeriodId) {
		this.salesPromotionPeriodId = salesPromotionPeriodId;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
