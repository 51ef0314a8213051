/*
 * Carries one checkout round trip in a single object: the request context (session, application,
 * countries, buyer), the choices made so far (payment, shipping, pickup person, event, checkout
 * phase), the cart lines, and the server's answer as free gifts, promotion and voucher results,
 * suggestions, validity flags and messages. The same type goes out and comes back, so request
 * values and result values share one object, and the caller decides which to read. No method
 * computes or checks anything; each accessor passes its value through unchanged, with arrays and
 * nested DTOs passed by reference.
 */
package com.bw.core.dto;

/**
 * Cart sent to the server for validation and order creation, and returned with its results:
 * validity flags, messages, promotions and vouchers. Every value has both a getter and a setter so
 * XMLTools writes and reads all of them. It has no identity of its own: getObjectId always returns
 * null and setObjectId ignores its argument. String fields start as "", numbers at 0 and flags
 * false.
 */
@MobileAppClass
public class ShoppingCart extends DTO {

    /**
     * Fixed explicitly so that Java serialization keeps accepting streams written before fields
     * were added or removed; a mismatched id makes reading fail.
     */
    private static final long serialVersionUID = -8864378583133057466L;

    /**
     * These values identify who is asking and for which store and invoice country. Like every
     * String here they start as "", and a setter can replace that with null.
     */
    private String sessionToken = "";
    private String applicationId = "";
    private String applicationVersion = "";
    private String websiteCountryId = "";
    private String invoiceCountryId = "";
    private String buyerMemberId = "";
    /**
     * The only single nested DTO. Unlike the String fields it starts as null, so readers must test
     * it before use.
     */
    private EAccessMemberDTO eaccessMemberDTO = null;
    private String paymentModeId = "";
    private String shippingMethodId = "";
    private String shippingAddressId = "";
    private String shippingCountryId = "";
    /**
     * A double, so sums of such amounts can show binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. It starts at 0, and the class places no sign or upper bound on it.
     */
    private double amountPaidByExsAccount = 0;
    private boolean retailPurchase = false;
    /**
     * The pickup name and contact number are stored as typed, with no format check, whatever
     * retailPurchase or the shipping values say.
     */
    private String pickupPersonName = "";
    private String pickupPersonContactNumber = "";
    private String eventCode = "";
    /**
     * An int with no range check. It starts at 0, and which number means which step is decided
     * outside this class.
     */
    private int checkOutPhase = 0;
    /**
     * This and the other arrays that start empty are looped over without a null check.
     * XMLTools leaves empty arrays out, so an answer without them keeps the default.
     */
    private ShoppingCartProduct[] shoppingCartProducts = new ShoppingCartProduct[0];
    /**
     * These two start as null: callers test them for null, and a null quantum list
     * keeps the model's previous pairs.
     */
    private ShoppingCartProduct[] freeGiftProducts = null;
    private String[] freeGiftPromotionQuantums = null;
    private String[] freeGiftPromotionErrorMessages = new String[0];
    /**
     * One promotion id for the whole cart, with its messages in the array below; free-gift
     * messages are kept apart in freeGiftPromotionErrorMessages.
     */
    private String documentScopeSalesPromotionId = "";
    private String[] documentScopePromotionErrorMessages = new String[0];
    private String productVoucherRedemptionRemark = "";
    /**
     * Vouchers are split into two lists, one for products and one for sales promotions.
     * productVoucherRedemptionRemark holds one remark for the first list, and
     * validSalesPromotionVoucher is the flag for the second.
     */
    private VoucherRedemptionDTO[] productVoucherRedemptionDtos = new VoucherRedemptionDTO[0];
    private VoucherRedemptionDTO[] salesPromotionVoucherRedemptionDtos = new VoucherRedemptionDTO[0];
    /**
     * Promotions the cart does not yet use but could; the class does not compare them with
     * documentScopeSalesPromotionId.
     */
    private SalesPromotionDTO[] suggestedPromotions = new SalesPromotionDTO[0];
    private boolean eventInCountryStore = false;
    /**
     * All three validity flags start false, so a cart that has not been answered reads as invalid.
     * They are set independently, so one can be true while another is false.
     */
    private boolean valid = false;
    private boolean validShipment = false;
    private boolean validSalesPromotionVoucher = false;
    /**
     * Single messages for the whole cart, alongside the per-promotion message arrays; both start
     * empty.
     */
    private String errorMessage = "";
    private String warningMessage = "";

    public ShoppingCart() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getWebsiteCountryId() {
        return this.websiteCountryId;
    }

    public void setWebsiteCountryId(String websiteCountryId) {
        this.websiteCountryId = websiteCountryId;
    }

    public String getInvoiceCountryId() {
        return this.invoiceCountryId;
    }

    public void setInvoiceCountryId(String invoiceCountryId) {
        this.invoiceCountryId = invoiceCountryId;
    }

    public String getBuyerMemberId() {
        return this.buyerMemberId;
    }

    public void setBuyerMemberId(String buyerMemberId) {
        this.buyerMemberId = buyerMemberId;
    }

    public EAccessMemberDTO getEaccessMemberDTO() {
        return this.eaccessMemberDTO;
    }

    public void setEaccessMemberDTO(EAccessMemberDTO eaccessMemberDTO) {
        this.eaccessMemberDTO = eaccessMemberDTO;
    }

    public String getPaymentModeId() {
        return this.paymentModeId;
    }

    public void setPaymentModeId(String paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public String getShippingMethodId() {
        return this.shippingMethodId;
    }

    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public String getShippingAddressId() {
        return this.shippingAddressId;
    }

    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public String getShippingCountryId() {
        return this.shippingCountryId;
    }

    public void setShippingCountryId(String shippingCountryId) {
        this.shippingCountryId = shippingCountryId;
    }

    public double getAmountPaidByExsAccount() {
        return this.amountPaidByExsAccount;
    }

    public void setAmountPaidByExsAccount(double amountPaidByExsAccount) {
        this.amountPaidByExsAccount = amountPaidByExsAccount;
    }

    public boolean isRetailPurchase() {
        return this.retailPurchase;
    }

    public void setRetailPurchase(boolean retailPurchase) {
        this.retailPurchase = retailPurchase;
    }

    public String getPickupPersonName() {
        return this.pickupPersonName;
    }

    public void setPickupPersonName(String pickupPersonName) {
        this.pickupPersonName = pickupPersonName;
    }

    public String getPickupPersonContactNumber() {
        return this.pickupPersonContactNumber;
    }

    public void setPickupPersonContactNumber(String pickupPersonContactNumber) {
        this.pickupPersonContactNumber = pickupPersonContactNumber;
    }

    public String getEventCode() {
        return this.eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public int getCheckOutPhase() {
        return this.checkOutPhase;
    }

    public void setCheckOutPhase(int checkOutPhase) {
        this.checkOutPhase = checkOutPhase;
    }

    /**
     * Returns the array itself, so writing into its slots changes this cart; the setter keeps the
     * caller's array in the same way.
     */
    public ShoppingCartProduct[] getShoppingCartProducts() {
        return this.shoppingCartProducts;
    }

    public void setShoppingCartProducts(ShoppingCartProduct[] shoppingCartProducts) {
        this.shoppingCartProducts = shoppingCartProducts;
    }

    /**
     * Can return null, since the field starts null and only a setter replaces it;
     * getShoppingCartProducts, by contrast, starts with a zero-length array.
     */
    public ShoppingCartProduct[] getFreeGiftProducts() {
        return this.freeGiftProducts;
    }

    public void setFreeGiftProducts(ShoppingCartProduct[] freeGiftProducts) {
        this.freeGiftProducts = freeGiftProducts;
    }

    public String[] getFreeGiftPromotionQuantums() {
        return this.freeGiftPromotionQuantums;
    }

    public void setFreeGiftPromotionQuantums(String[] freeGiftPromotionQuantums) {
        this.freeGiftPromotionQuantums = freeGiftPromotionQuantums;
    }

    public String[] getFreeGiftPromotionErrorMessages() {
        return this.freeGiftPromotionErrorMessages;
    }

    public void setFreeGiftPromotionErrorMessages(String[] freeGiftPromotionErrorMessages) {
        this.freeGiftPromotionErrorMessages = freeGiftPromotionErrorMessages;
    }

    public String getDocumentScopeSalesPromotionId() {
        return this.documentScopeSalesPromotionId;
    }

    public void setDocumentScopeSalesPromotionId(String documentScopeSalesPromotionId) {
        this.documentScopeSalesPromotionId = documentScopeSalesPromotionId;
    }

    public String[] getDocumentScopePromotionErrorMessages() {
        return this.documentScopePromotionErrorMessages;
    }

    public void setDocumentScopePromotionErrorMessages(String[] documentScopePromotionErrorMessages) {
        this.documentScopePromotionErrorMessages = documentScopePromotionErrorMessages;
    }

    public String getProductVoucherRedemptionRemark() {
        return this.productVoucherRedemptionRemark;
    }

    public void setProductVoucherRedemptionRemark(String productVoucherRedemptionRemark) {
        this.productVoucherRedemptionRemark = productVoucherRedemptionRemark;
    }

    public VoucherRedemptionDTO[] getProductVoucherRedemptionDtos() {
        return this.productVoucherRedemptionDtos;
    }

    public void setProductVoucherRedemptionDtos(VoucherRedemptionDTO[] productVoucherRedemptionDtos) {
        this.productVoucherRedemptionDtos = productVoucherRedemptionDtos;
    }

    public VoucherRedemptionDTO[] getSalesPromotionVoucherRedemptionDtos() {
        return this.salesPromotionVoucherRedemptionDtos;
    }

    public void setSalesPromotionVoucherRedemptionDtos(VoucherRedemptionDTO[] salesPromotionVoucherRedemptionDtos) {
        this.salesPromotionVoucherRedemptionDtos = salesPromotionVoucherRedemptionDtos;
    }

    public SalesPromotionDTO[] getSuggestedPromotions() {
        return this.suggestedPromotions;
    }

    public void setSuggestedPromotions(SalesPromotionDTO[] suggestedPromotions) {
        this.suggestedPromotions = suggestedPromotions;
    }

    public boolean isEventInCountryStore() {
        return this.eventInCountryStore;
    }

    public void setEventInCountryStore(boolean eventInCountryStore) {
        this.eventInCountryStore = eventInCountryStore;
    }

    /**
     * Reports only the stored flag; it does not look at the products, messages or the other two
     * flags.
     */
    public boolean isValid() {
        return this.valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValidShipment() {
        return this.validShipment;
    }

    public void setValidShipment(boolean validShipment) {
        this.validShipment = validShipment;
    }

    public boolean isValidSalesPromotionVoucher() {
        return this.validSalesPromotionVoucher;
    }

    public void setValidSalesPromotionVoucher(boolean validSalesPromotionVoucher) {
        this.validSalesPromotionVoucher = validSalesPromotionVoucher;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getWarningMessage() {
        return this.warningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }
}
