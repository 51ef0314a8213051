/*
 * Holds ids for an entity, a document type and a product price type with a starting and ending
 * date. Strings start empty and dates start null, with no check on date order. Its objectId
 * accessors ignore the fields entirely.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class EffectiveEntityPrdPriceTypeDTO extends DTO {
	private String effectiveEntityPrdPriceTypeId = "";
	private String documentTypeId = "";
	private String entityId = "";
	private String productPriceTypeId = "";
	private Date startingDate = null;
	private Date endingDate = null;

	public String getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(String documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public String getEffectiveEntityPrdPriceTypeId() {
		return effectiveEntityPrdPriceTypeId;
	}

	public void setEffectiveEntityPrdPriceTypeId(
			String effectiveEntityPrdPriceTypeId) {
		this.effectiveEntityPrdPriceTypeId = effectiveEntityPrdPriceTypeId;
	}

	public Date getEndingDate() {
		return endingDate;
	}

	public void setEndingDate(Date endingDate) {
		this.endingDate = endingDate;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getProductPriceTypeId() {
		return productPriceTypeId;
	}

	public void setProductPriceTypeId(String productPriceTypeId) {
		this.productPriceTypeId = productPriceTypeId;
	}

	public Date getStartingDate() {
		return startingDate;
	}

	public void setStartingDate(Date startingDate) {
		this.startingDate = startingDate;
	}

	@Override
	public String getObjectId() {
		// Always null, not effectiveEntityPrdPriceTypeId; code needing the id must call the
		// specific getter.
		return null;
	}

	/**
	 * Discards its argument, so the id can only be stored through
	 * setEffectiveEntityPrdPriceTypeId.
	 */
	@Override
	public void setObjectId(String objectId) {
	}
}
