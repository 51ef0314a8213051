/*
 * Carries one component line of a kit on an invoice detail as plain mutable state: identifiers,
 * flag strings, quantities and price, BV and RU figures, each read and written through its own
 * getter and setter. Every String field starts as "" and every number as 0, so a fresh instance
 * returns no null until a caller stores one. Setters only assign, and nothing here derives totals
 * from quantities or prices, so callers must keep them consistent. The product id and product type
 * id getters fall back to an attached ProductDTO, and the object id accessors share the kit detail
 * id field.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceKitDetailDTO extends DTO {
	
	
	/**
	 * Backs getObjectId, setObjectId, getInvoiceKitDetailId, setInvoiceKitDetailId and toString,
	 * so writing through either setter changes what all of them see.
	 */
	private String invoiceKitDetailId = "";
	
	private String invoiceDetailId = ""; //pointer to  InvoiceDetail
	
	
	private String productTypeId = "";
	
	/**
	 * The flag fields below are strings, not booleans; this class never checks their value, so any
	 * text, including "" or null, is stored as given.
	 */
	private String isReturnable = "";
	
	private String isRequireService = "";
	
	private String serviceForProductId = "";
	
	private String uomId = "";
	
	private String isSerialised = "";
	
	private String isStockItem = "";
	
	private String isCaptureProductBatch = "";
	
	private String productId = "";
	
	/**
	 * Independent of productId and productTypeId: setting it copies nothing into them, it only
	 * serves as the fallback those two getters read.
	 */
	private ProductDTO productDTO = null; //reference to  Product
	
	/**
	 * Quantities are stored separately; setting qty to 3, for instance, leaves totalQty, total,
	 * totalBv and totalRu unchanged.
	 */
	private int qty = 0;
	
	private int totalQty = 0;
	
	private int totalQtyDelivered = 0;
	
	private int totalQtyPendingShipped = 0;
	
	/**
	 * The original unit figures sit alongside the current unit ones, and no setter copies one into
	 * the other, so changing unitPrice leaves originalUnitPrice as it was.
	 */
	private double originalUnitPrice = 0;
	
	private double originalUnitBv = 0;
	
	private double originalUnitRu = 0;
	
	private double unitPrice = 0;
	private double unitBv = 0;
	private double unitRu = 0;
	private double total = 0;
	private double totalBv = 0;
	private double totalRu = 0;
	
	private String brandName = "";
	
	
	public int getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}

	public int getTotalQtyDelivered() {
		return totalQtyDelivered;
	}

	public void setTotalQtyDelivered(int totalQtyDelivered) {
		this.totalQtyDelivered = totalQtyDelivered;
	}

	public int getTotalQtyPendingShipped() {
		return totalQtyPendingShipped;
	}

	public void setTotalQtyPendingShipped(int totalQtyPendingShipped) {
		this.totalQtyPendingShipped = totalQtyPendingShipped;
	}

	
	
	@Override
	public String toString()
	{
		// A null or empty id prints as a single space rather than "" or "null".
		if ((this.invoiceKitDetailId != null) && (!this.invoiceKitDetailId.equals("")))
		{
			return this.invoiceKitDetailId;
		}
		else
		{
			return " ";
		}
	}
	
	
	@Override
	public String getObjectId() {
		return invoiceKitDetailId;
	}

	@Override
	public void setObjectId(String invoiceKitDetailId) {
		this.invoiceKitDetailId = invoiceKitDetailId;
	}

	public String getInvoiceDetailId() {
		return invoiceDetailId;
	}

	public void setInvoiceDetailId(String invoiceDetailId) {
		this.invoiceDetailId = invoiceDetailId;
	}

	public String getInvoiceKitDetailId() {
		return invoiceKitDetailId;
	}

	public void setInvoiceKitDetailId(String invoiceKitDetailId) {
		this.invoiceKitDetailId = invoiceKitDetailId;
	}

	public String getIsSerialised() {
		return isSerialised;
	}

	public void setIsSerialised(String isSerialised) {
		this.isSerialised = isSerialised;
	}

	public String getIsRequireService() {
		return isRequireService;
	}

	public void setIsRequireService(String isRequireService) {
		this.isRequireService = isRequireService;
	}

	public String getServiceForProductId() {
		return serviceForProductId;
	}

	public void setServiceForProductId(String serviceForProductId) {
		this.serviceForProductId = serviceForProductId;
	}

	public String getIsReturnable() {
		return isReturnable;
	}

	public void setIsReturnable(String isReturnable) {
		this.isReturnable = isReturnable;
	}

	/**
	 * If productDTO is null the stored value is returned as is, which may be "" or null;
	 * conversely setProductId("") does not hide the product's id while a ProductDTO is attached.
	 */
	public String getProductId() {
		// falls back to the product's id when none is set here
		if(this.productId==null||productId.equals("")){
			if(this.productDTO!=null){
				return this.productDTO.getProductId();
			}
		}
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public ProductDTO getProductDTO() {
		return productDTO;
	}

	public void setProductDTO(ProductDTO productDTO) {
		this.productDTO = productDTO;
	}

	/**
	 * Same rule as getProductId: a null or empty productTypeId with no ProductDTO attached is
	 * returned unchanged.
	 */
	public String getProductTypeId() {
		// falls back to the product's type when none is set here
		if(this.productTypeId==null||productTypeId.equals("")){
			if(this.productDTO!=null){
				return this.productDTO.getProductTypeId();
			}
		}
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getUomId() {
		return uomId;
	}

	public void setUomId(String uomId) {
		this.uomId = uomId;
	}

	public String getIsCaptureProductBatch() {
		return isCaptureProductBatch;
	}

	public void setIsCaptureProductBatch(String isCaptureProductBatch) {
		this.isCaptureProductBatch = isCaptureProductBatch;
	}

	public double getOriginalUnitBv() {
		return originalUnitBv;
	}

	public void setOriginalUnitBv(double originalUnitBv) {
		this.originalUnitBv = originalUnitBv;
	}

	public double getOriginalUnitPrice() {
		return originalUnitPrice;
	}

	public void setOriginalUnitPrice(double originalUnitPrice) {
		this.originalUnitPrice = originalUnitPrice;
	}

	public double getOriginalUnitRu() {
		return originalUnitRu;
	}

	public void setOriginalUnitRu(double originalUnitRu) {
		this.originalUnitRu = originalUnitRu;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getTotalBv() {
		return totalBv;
	}

	public void setTotalBv(double totalBv) {
		this.totalBv = totalBv;
	}

	public double getTotalRu() {
		return totalRu;
	}

	public void setTotalRu(double totalRu) {
		this.totalRu = totalRu;
	}

	public double getUnitBv() {
		return unitBv;
	}

	public void setUnitBv(double unitBv) {
		this.unitBv = unitBv;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getUnitRu() {
		return unitRu;
	}

	public void setUnitRu(double unitRu) {
		this.unitRu = unitRu;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getIsStockItem() {
		return isStockItem;
	}

	public void setIsStockItem(String isStockItem) {
		this.isStockItem = isStockItem;
	}
}
