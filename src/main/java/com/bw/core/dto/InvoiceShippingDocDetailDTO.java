/*
 * Carries one line of a shipping document as a plain data holder: ids tying it to a shipping
 * document, an invoice detail, an invoice and a product, plus quantity, prices, weights, recipient
 * and seller location fields, status text and dates. String fields start empty, numbers start at
 * zero, and dates and object links start null, except update, which starts at "N", so a String
 * getter returns null only after a caller has stored null. It can hold an InvoiceDTO and the
 * owning InvoiceShippingDocumentDTO, whose detail array holds objects of this type. clone builds
 * on super.clone, and the object id accessors use none of the fields.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class InvoiceShippingDocDetailDTO extends DTO implements Cloneable {
	/**
	 * Version stamp that Java serialization compares between a stream and this class; changing it
	 * makes instances written before the change unreadable.
	 */
	private static final long serialVersionUID = 8982448912554957295L;
	/**
	 * Own id of this detail row; getObjectId does not return it, so code that needs the id must
	 * call getInvoiceShippingDocDetailId.
	 */
	private String invoiceShippingDocDetailId = "";
	private String invoiceShippingDocumentId = "";
	private String invoiceDetailId = "";
	private String productId = "";
	/**
	 * Whole units on this line; it is an int while the prices are doubles, and nothing here limits
	 * it to positive values.
	 */
	private int productQty = 0;
	private double unitPrice = 0;
	/**
	 * Stored as given: no method here derives it from productQty and unitPrice, so a caller that
	 * changes either must also reset this subtotal, e.g. 3 units at 10.0 need 30.0 set explicitly.
	 */
	private double subTotalProduct = 0;
	private String shippingMethodId = "";
	private String shippingMethodName= "";
	
	private String shippingRecipientName = "";
	private String shippingContact = "";
	private String shippingAddressCountryStateName = "";
	private String shippingStateId = "";
	
	private String shippingAddressCountryCode = "";
	private String sellerCountryCode = "";
	private String sellerCountryId = "";
	/**
	 * Null until a caller sets it; the getter returns the stored Date object itself, so mutating
	 * that Date changes this DTO.
	 */
	private Date shippedToExternalEntity = null;
	private String shipToExternalEntityStatus = "";
	
	private String invoiceId = "";
	private String invoiceNumber = "";
	private String productOrigin = "";
	private String productCode = "";
	private String productDescription = "";
	private String productTypeId = "";
	private String promotionCode = "";
	private String promotionId = "";
	private String batchNum = "";
	/**
	 * Starts at "N" rather than empty, unlike the other String flags here, and clone leaves
	 * whatever value it holds.
	 */
	private String update = "N";
	private String isKit = "";
	private String FOC = "";
	private int sortOrder = 0;
	
	/**
	 * Capitalised field name; the setter's parameter has the same name, so its assignment needs
	 * the this. prefix to reach the field.
	 */
	private double OriginalUnitPrice = 0;
	/**
	 * Stored next to grossWeight with no link between them; neither is computed from productQty
	 * here.
	 */
	private double subTotGrossWeight = 0;
	private double grossWeight = 0;
	private Date invoiceDate = null;
	private Date created = null;
	
	/**
	 * Optional parent invoice object, null by default; it is held by reference, so one InvoiceDTO
	 * may be shared by many detail rows and by clones.
	 */
	private InvoiceDTO invoiceDTO = null;
	/**
	 * Back reference to the owning shipping document; that document's detail array can point back
	 * here, so code that walks both links must stop at one of them.
	 */
	private InvoiceShippingDocumentDTO isdDTO = null;
//============================DTO completed above=============================//

	public String getInvoiceShippingDocDetailId() {
		return invoiceShippingDocDetailId;
	}

	public void setInvoiceShippingDocDetailId(String invoiceShippingDocDetailId) {
		this.invoiceShippingDocDetailId = invoiceShippingDocDetailId;
	}

	public String getInvoiceShippingDocumentId() {
		return invoiceShippingDocumentId;
	}

	public void setInvoiceShippingDocumentId(String invoiceShippingDocumentId) {
		this.invoiceShippingDocumentId = invoiceShippingDocumentId;
	}

	public String getInvoiceDetailId() {
		return invoiceDetailId;
	}

	public void setInvoiceDetailId(String invoiceDetailId) {
		this.invoiceDetailId = invoiceDetailId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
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

	public String getShippingAddressCountryCode() {
		return shippingAddressCountryCode;
	}

	public void setShippingAddressCountryCode(String shippingAddressCountryCode) {
		this.shippingAddressCountryCode = shippingAddressCountryCode;
	}

	public String getSellerCountryCode() {
		return sellerCountryCode;
	}

	public void setSellerCountryCode(String sellerCountryCode) {
		this.sellerCountryCode = sellerCountryCode;
	}

	public String getSellerCountryId() {
		return sellerCountryId;
	}

	public void setSellerCountryId(String sellerCountryId) {
		this.sellerCountryId = sellerCountryId;
	}

	public String getShippingContact() {
		return shippingContact;
	}

	public void setShippingContact(String shippingContact) {
		this.shippingContact = shippingContact;
	}

	public String getShippingRecipientName() {
		return shippingRecipientName;
	}

	public void setShippingRecipientName(String shippingRecipientName) {
		this.shippingRecipientName = shippingRecipientName;
	}

	public String getShippingAddressCountryStateName() {
		return shippingAddressCountryStateName;
	}

	public void setShippingAddressCountryStateName(
			String shippingAddressCountryStateName) {
		this.shippingAddressCountryStateName = shippingAddressCountryStateName;
	}

	public String getShippingStateId() {
		return shippingStateId;
	}

	public void setShippingStateId(String shippingStateId) {
		this.shippingStateId = shippingStateId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductOrigin() {
		return productOrigin;
	}

	public void setProductOrigin(String productOrigin) {
		this.productOrigin = productOrigin;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public int getProductQty() {
		return productQty;
	}

	public void setProductQty(int productQty) {
		this.productQty = productQty;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	public double getOriginalUnitPrice() {
		return this.OriginalUnitPrice;
	}

	public void setOriginalUnitPrice(double OriginalUnitPrice) {
		this.OriginalUnitPrice = OriginalUnitPrice;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public String getIsKit() {
		return isKit;
	}

	public void setIsKit(String isKit) {
		this.isKit = isKit;
	}
	
	public String getBatchNum() {
		return batchNum;
	}

	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
	}


	/**
	 * @return the subTotGrossWeight
	 */
	public double getSubTotGrossWeight() {
		return subTotGrossWeight;
	}

	/**
	 * @param subTotGrossWeight the subTotGrossWeight to set
	 */
	public void setSubTotGrossWeight(double subTotGrossWeight) {
		this.subTotGrossWeight = subTotGrossWeight;
	}

	/**
	 * @return the subTotalProduct
	 */
	public double getSubTotalProduct() {
		return subTotalProduct;
	}

	/**
	 * @param subTotalProduct the subTotalProduct to set
	 */
	public void setSubTotalProduct(double subTotalProduct) {
		this.subTotalProduct = subTotalProduct;
	}

	/**
	 * @return the grossWeight
	 */
	public double getGrossWeight() {
		return grossWeight;
	}

	/**
	 * @param grossWeight the grossWeight to set
	 */
	public void setGrossWeight(double grossWeight) {
		this.grossWeight = grossWeight;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}	

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
	
	public String getFOC() {
		return FOC;
	}

	public void setFOC(String FOC) {
		this.FOC = FOC;
	}
	
	public InvoiceDTO getInvoiceDTO() {
		return invoiceDTO;
	}

	public void setInvoiceDTO(InvoiceDTO invoiceDTO) {
		this.invoiceDTO = invoiceDTO;
	}
	
	/**
	 * Returns the isdDTO field; this accessor pair is named after the type, not after the field.
	 */
	public InvoiceShippingDocumentDTO getInvoiceShippingDocumentDTO() {
		return isdDTO;
	}

	public void setInvoiceShippingDocumentDTO(InvoiceShippingDocumentDTO isdDTO) {
		this.isdDTO = isdDTO;
	}

	public Date getShippedToExternalEntity() {
		return shippedToExternalEntity;
	}

	public void setShippedToExternalEntity(Date shippedToExternalEntity) {
		this.shippedToExternalEntity = shippedToExternalEntity;
	}

	public String getShipToExternalEntityStatus() {
		return shipToExternalEntityStatus;
	}

	public void setShipToExternalEntityStatus(String shipToExternalEntityStatus) {
		this.shipToExternalEntityStatus = shipToExternalEntityStatus;
	}

	/**
	 * Returns a copy made by super.clone and cast to this class; the cast holds as long as
	 * super.clone keeps the runtime class, as Object.clone does.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		InvoiceShippingDocDetailDTO obj = (InvoiceShippingDocDetailDTO) super.clone();
		// Each setter here writes back the value just read from obj itself, so none of these calls
		// changes what super.clone produced; no new InvoiceDTO or InvoiceShippingDocumentDTO is
		// made, and the copy keeps whatever references super.clone placed in those fields.
		obj.setInvoiceId(obj.getInvoiceId());
		obj.setInvoiceDetailId(obj.getInvoiceDetailId());
		obj.setIsKit(obj.getIsKit());
		obj.setShippingAddressCountryCode(obj.getShippingAddressCountryCode());
		obj.setSellerCountryCode(obj.getSellerCountryCode());
		obj.setSellerCountryId(obj.getSellerCountryId());
		obj.setShippingAddressCountryStateName(obj.getShippingAddressCountryStateName());
		obj.setProductCode(obj.getProductCode());
		obj.setProductDescription(obj.getProductDescription());
		obj.setProductId(obj.getProductId());
		obj.setOriginalUnitPrice(obj.getOriginalUnitPrice());
		obj.setUnitPrice(obj.getUnitPrice());
		obj.setProductQty(obj.getProductQty());
		obj.setSubTotalProduct(obj.getSubTotalProduct());
		obj.setUpdate(obj.getUpdate());
		obj.setSortOrder(obj.getSortOrder());
		obj.setInvoiceNumber(obj.getInvoiceNumber());
		obj.setInvoiceShippingDocumentDTO(obj.getInvoiceShippingDocumentDTO());
		obj.setInvoiceDTO(obj.getInvoiceDTO());
		return obj;
	}
	
	/**
	 * Returns null instead of invoiceShippingDocDetailId, so generic code keyed on the object id
	 * sees no id for this type.
	 */
	@Override
	public String getObjectId() {
		return null;
	}
	/**
	 * Discards its argument; the row id is set through setInvoiceShippingDocDetailId.
	 */
	@Override
	public void setObjectId(String objectId) {
	}
}
