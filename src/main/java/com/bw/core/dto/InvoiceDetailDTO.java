/*
 * Represents one line of an invoice: the product sold with its kind flags, quantities, unit and
 * total prices, bv and ru values, discounts, sales promotion details, weights and brand. Nearly
 * every member is a field with a getter and a setter that stores its argument as given. No setter
 * recomputes a related value, so the caller must keep totals, counts and flags consistent. Two
 * getters, getProductId and getProductTypeId, fall back to an attached ProductDTO when their own
 * field is empty, and toString prints the line's id.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceDetailDTO extends DTO {

    private static final long serialVersionUID = -2365016437433229267L;

    /**
     * The generic object id is invoiceDetailId, so setObjectId and setInvoiceDetailId write the
     * same field.
     */
    @Override
    public String getObjectId() {
        return invoiceDetailId;
    }

    @Override
    public void setObjectId(String objectId) {
        this.invoiceDetailId = objectId;
    }

    private String invoiceDetailId = "";
    private String invoiceId = "";
    /**
     * Defaults to 0, so lines never given an order share position 0.
     */
    private int sortOrder = 0;
    private String productId = "";
    /**
     * These flag strings default to an empty string, not "N", so a check against "N" on a fresh
     * line is false. isSalesPromotionFoc and isUnusualPrice differ and start as "N".
     */
    private String isKit = "";
    private String isSerialised = "";
    private String isStockItem = "";
    private String isCaptureProductBatch = "";
    private String productTypeId = "";
    private String uomId = "";
    /**
     * Quantities are separate ints: setting qty leaves qtyDelivered and qtyPendingShipped
     * untouched, and nothing here compares them.
     */
    private int qty = 0;
    private int qtyDelivered = 0;
    private int qtyPendingShipped = 0;
    private String productPriceTypeId = "";
    private String isReturnable = "";
    private String isRequireService = "";
    private String serviceForProductId = "";
    /**
     * Money, bv and ru amounts are doubles stored without rounding. total, totalBV and totalRU are
     * not derived from the unit values, so for qty 3 and unitPrice 10.0, total stays 0.0 until
     * setTotal is called.
     */
    private double unitPrice = 0.0;
    private double discount = 0.0;
    private double discountBV = 0.0;
    private double total = 0.0;
    private double unitBV = 0.0;
    private double totalBV = 0.0;
    private double unitRU = 0.0;
    private double totalRU = 0.0;
    private String remark = "";
    private String productRemark = "";
    /**
     * The original unit values sit beside unitPrice, unitBV and unitRU as separate fields, and
     * changing one set never touches the other.
     */
    private double originalUnitPrice = 0.0;
    private double originalUnitBV = 0.0;
    private double originalUnitRU = 0.0;
    private String salesPromotionId = "";
    private double discountPercent = 0.0;
    private String salesPromotionName = "";
    private String salesPromotionCode = "";
    private String salesPromotionPhraseName = "";
    /**
     * A plain int defaulting to 0, so lines never assigned a group read as group 0.
     */
    private int salesPromotionGroup = 0;
    private String salesPromotionAutoshipTypeId = "";
    private String salesPromotionVoucherBatchId = "";
    private String salesPromoRedemptionMemberAccountTypeId = "";
    private int salesPromoRedemptionMemberAccountValue = 0;
    private String isEntitlement = "";
    /**
     * Promotion quantity is held three ways: salesPromotionQty and actualSalesPromotionQty as
     * ints, and rawActualSalesPromotionQty as a double. Each has its own setter, so a fractional
     * raw value such as 2.5 is not rounded into the int field here.
     */
    private int salesPromotionQty = 0;
    private int actualSalesPromotionQty = 0;
    private double rawActualSalesPromotionQty = 0;
    private String isSalesPromotionFoc = "N";
    /**
     * Kit detail rows start as null rather than an empty array, so callers must check for null
     * before iterating.
     */
    private InvoiceKitDetailDTO[] invoiceKitDetailDTOs = null;
    /**
     * When this product is set, getProductId and getProductTypeId fall back to it.
     */
    private ProductDTO productDTO = null;
    private double usualUnitPrice = 0.0;
    private double usualPriceTotal = 0.0;
    /**
     * Starts as "N". The usual and retail price fields beside it are separate doubles, and nothing
     * here sets this flag by comparing them with unitPrice.
     */
    private String isUnusualPrice = "N";
    private double retailUnitPrice = 0.0;
    private double retailPriceTotal = 0.0;

    /**
     * Stays null until a caller attaches an entitlement.
     */
    private SalesPromotionEntitlementDTO salesPromotionEntitlementDTO = null;

    /**
     * Weights are ints. totalGrossWeight is stored separately and not computed from
     * unitGrossWeight times qty.
     */
    private int unitGrossWeight = 0;
    private int totalGrossWeight = 0;

    private String brandName = "";
    private String brandId = "";

    public ProductDTO getProductDTO() {
        return productDTO;
    }

    /**
     * Replacing or clearing the product changes what getProductId and getProductTypeId return
     * whenever their own fields are empty.
     */
    public void setProductDTO(ProductDTO productDTO) {
        this.productDTO = productDTO;
    }

    /**
     * Returns invoiceDetailId when it is non-null and non-empty, else a single space, so a fresh
     * line whose id is "" prints as " ".
     */
    public String toString() {
        String s = " ";
        if (invoiceDetailId != null && !invoiceDetailId.equals("")) {
            s = invoiceDetailId;
        }
        return s;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscountBV() {
        return discountBV;
    }

    public void setDiscountBV(double discountBV) {
        this.discountBV = discountBV;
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

    public String getIsKit() {
        return isKit;
    }

    public void setIsKit(String isKit) {
        this.isKit = isKit;
    }

    public String getIsSerialised() {
        return isSerialised;
    }

    public void setIsSerialised(String isSerialised) {
        this.isSerialised = isSerialised;
    }

    /**
     * With productId "" and a ProductDTO attached, the result is whatever that product returns.
     * With productId null and no product, null comes back. A non-empty productId always wins over
     * the product.
     */
    public String getProductId() {
        // Falls back to the attached product when no id is set
        if (productId == null || productId.equals("")) {
            if (productDTO != null) {
                return productDTO.getProductId();
            }
        }
        // This line is reached when productId is non-empty, or when it is empty and no product is
        // attached; in the second case the empty or null value is returned as is.
        return productId;
    }

    /**
     * Setting "" or null does not clear the id seen through getProductId while a product is
     * attached, since the getter then reads the product instead.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Only qty changes; total, totalBV, totalRU and totalGrossWeight keep their old values.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQtyDelivered() {
        return qtyDelivered;
    }

    public void setQtyDelivered(int qtyDelivered) {
        this.qtyDelivered = qtyDelivered;
    }

    public int getQtyPendingShipped() {
        return qtyPendingShipped;
    }

    public void setQtyPendingShipped(int qtyPendingShipped) {
        this.qtyPendingShipped = qtyPendingShipped;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public double getTotal() {
        return total;
    }

    /**
     * Stores the value as given, with no check against qty times unitPrice, the discount or any
     * other field.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotalBV() {
        return totalBV;
    }

    public void setTotalBV(double totalBV) {
        this.totalBV = totalBV;
    }

    public double getUnitBV() {
        return unitBV;
    }

    public void setUnitBV(double unitBV) {
        this.unitBV = unitBV;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getProductPriceTypeId() {
        return productPriceTypeId;
    }

    public void setProductPriceTypeId(String productPriceTypeId) {
        this.productPriceTypeId = productPriceTypeId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored array itself, or null if none was set, so changes to its elements affect
     * this line.
     */
    public InvoiceKitDetailDTO[] getInvoiceKitDetailDTOs() {
        return invoiceKitDetailDTOs;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array show
     * through the getter.
     */
    public void setInvoiceKitDetailDTOs(InvoiceKitDetailDTO[] invoiceKitDetailDTOs) {
        this.invoiceKitDetailDTOs = invoiceKitDetailDTOs;
    }


    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public double getOriginalUnitBV() {
        return originalUnitBV;
    }

    public void setOriginalUnitBV(double originalUnitBV) {
        this.originalUnitBV = originalUnitBV;
    }

    public double getOriginalUnitRU() {
        return originalUnitRU;
    }

    public void setOriginalUnitRU(double originalUnitRU) {
        this.originalUnitRU = originalUnitRU;
    }

    public double getOriginalUnitPrice() {
        return originalUnitPrice;
    }

    public void setOriginalUnitPrice(double originalUnitPrice) {
        this.originalUnitPrice = originalUnitPrice;
    }

    public String getSalesPromotionId() {
        return salesPromotionId;
    }

    public void setSalesPromotionId(String salesPromotionId) {
        this.salesPromotionId = salesPromotionId;
    }

    public String getSalesPromotionCode() {
        return salesPromotionCode;
    }

    public void setSalesPromotionCode(String salesPromotionCode) {
        this.salesPromotionCode = salesPromotionCode;
    }

    public String getSalesPromotionName() {
        return salesPromotionName;
    }

    public void setSalesPromotionName(String salesPromotionName) {
        this.salesPromotionName = salesPromotionName;
    }

    public String getSalesPromotionPhraseName() {
        return salesPromotionPhraseName;
    }

    public void setSalesPromotionPhraseName(String salesPromotionPhraseName) {
        this.salesPromotionPhraseName = salesPromotionPhraseName;
    }

    /**
     * Works like getProductId but independently of it. Depending on which field is empty, a line
     * can take its id from its own field and its type from the product, or the reverse.
     */
    public String getProductTypeId() {
        // Falls back to the attached product when no type is set
        if (productTypeId == null || productTypeId.equals("")) {
            if (productDTO != null) {
                return productDTO.getProductTypeId();
            }
        }
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getIsEntitlement() {
        return isEntitlement;
    }

    public void setIsEntitlement(String isEntitlement) {
        this.isEntitlement = isEntitlement;
    }


    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public int getUnitGrossWeight() {
        return unitGrossWeight;
    }

    public void setUnitGrossWeight(int unitGrossWeight) {
        this.unitGrossWeight = unitGrossWeight;
    }

    public int getTotalGrossWeight() {
        return totalGrossWeight;
    }

    public void setTotalGrossWeight(int totalGrossWeight) {
        this.totalGrossWeight = totalGrossWeight;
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

    public String getProductRemark() {
        return productRemark;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }


    public int getSalesPromotionGroup() {
        return salesPromotionGroup;
    }

    public void setSalesPromotionGroup(int salesPromotionGroup) {
        this.salesPromotionGroup = salesPromotionGroup;
    }

    public int getSalesPromotionQty() {
        return salesPromotionQty;
    }

    public void setSalesPromotionQty(int salesPromotionQty) {
        this.salesPromotionQty = salesPromotionQty;
    }

    public double getTotalRU() {
        return totalRU;
    }

    public void setTotalRU(double totalRU) {
        this.totalRU = totalRU;
    }

    public double getUnitRU() {
        return unitRU;
    }

    public void setUnitRU(double unitRU) {
        this.unitRU = unitRU;
    }

    public String getIsCaptureProductBatch() {
        return isCaptureProductBatch;
    }

    public void setIsCaptureProductBatch(String isCaptureProductBatch) {
        this.isCaptureProductBatch = isCaptureProductBatch;
    }

    public double getUsualPriceTotal() {
        return usualPriceTotal;
    }

    public void setUsualPriceTotal(double usualPriceTotal) {
        this.usualPriceTotal = usualPriceTotal;
    }

    public double getUsualUnitPrice() {
        return usualUnitPrice;
    }

    public void setUsualUnitPrice(double usualUnitPrice) {
        this.usualUnitPrice = usualUnitPrice;
    }

    public String getIsUnusualPrice() {
        return isUnusualPrice;
    }

    public void setIsUnusualPrice(String isUnusualPrice) {
        this.isUnusualPrice = isUnusualPrice;
    }

    public double getRetailPriceTotal() {
        return retailPriceTotal;
    }

    public void setRetailPriceTotal(double retailPriceTotal) {
        this.retailPriceTotal = retailPriceTotal;
    }

    public double getRetailUnitPrice() {
        return retailUnitPrice;
    }

    public void setRetailUnitPrice(double retailUnitPrice) {
        this.retailUnitPrice = retailUnitPrice;
    }

    public String getSalesPromotionAutoshipTypeId() {
        return salesPromotionAutoshipTypeId;
    }

    public void setSalesPromotionAutoshipTypeId(String salesPromotionAutoshipTypeId) {
        this.salesPromotionAutoshipTypeId = salesPromotionAutoshipTypeId;
    }


    public int getActualSalesPromotionQty() {
        return actualSalesPromotionQty;
    }

    public void setActualSalesPromotionQty(int actualSalesPromotionQty) {
        this.actualSalesPromotionQty = actualSalesPromotionQty;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getIsSalesPromotionFoc() {
        return isSalesPromotionFoc;
    }

    /**
     * The field starts as "N" rather than empty, unlike most flags here; passing null stores null.
     */
    public void setIsSalesPromotionFoc(String isSalesPromotionFoc) {
        this.isSalesPromotionFoc = isSalesPromotionFoc;
    }

    public SalesPromotionEntitlementDTO getSalesPromotionEntitlementDTO() {
        return salesPromotionEntitlementDTO;
    }

    /**
     * Stores the reference as given; passing null detaches the entitlement.
     */
    public void setSalesPromotionEntitlementDTO(SalesPromotionEntitlementDTO salesPromotionEntitlementDTO) {
        this.salesPromotionEntitlementDTO = salesPromotionEntitlementDTO;
    }

    public double getRawActualSalesPromotionQty() {
        return rawActualSalesPromotionQty;
    }

    public void setRawActualSalesPromotionQty(double rawActualSalesPromotionQty) {
        this.rawActualSalesPromotionQty = rawActualSalesPromotionQty;
    }

    public String getIsStockItem() {
        return isStockItem;
    }

    public void setIsStockItem(String isStockItem) {
        this.isStockItem = isStockItem;
    }

    public String getSalesPromotionVoucherBatchId() {
        return salesPromotionVoucherBatchId;
    }

    public void setSalesPromotionVoucherBatchId(String salesPromotionVoucherBatchId) {
        this.salesPromotionVoucherBatchId = salesPromotionVoucherBatchId;
    }

    public int getSalesPromoRedemptionMemberAccountValue() {
        return salesPromoRedemptionMemberAccountValue;
    }

    /**
     * The redemption account value is an int kept apart from its type id, and neither setter
     * checks the other.
     */
    public void setSalesPromoRedemptionMemberAccountValue(int salesPromoRedemptionMemberAccountValue) {
        this.salesPromoRedemptionMemberAccountValue = salesPromoRedemptionMemberAccountValue;
    }

    public String getSalesPromoRedemptionMemberAccountTypeId() {
        return salesPromoRedemptionMemberAccountTypeId;
    }

    public void setSalesPromoRedemptionMemberAccountTypeId(String salesPromoRedemptionMemberAccountTypeId) {
        this.salesPromoRedemptionMemberAccountTypeId = salesPromoRedemptionMemberAccountTypeId;
    }
}
