/*
 * Gathers one InvoiceDTO together with many arrays of invoice records and single related objects
 * into one container, so they can be passed around as a unit. Almost every member is a getter and
 * setter that stores or returns the reference it is given, without copying or checking. The two
 * add methods are the exception: each grows its array by one slot per call. Fields without an
 * initializer start as null, or false for the boolean. No rule links one field to another, so
 * whoever fills the set is responsible for keeping it consistent.
 */
package com.bw.core.dto;

import java.util.Arrays;

@MobileAppClass
public class InvoiceInfoSet extends DTO {
    
    private static final long serialVersionUID = -128706129308512086L;
    
    /**
     * Starts null. addInvoiceAppendixDTO creates this array on first use and swaps it for a longer
     * copy on each later call.
     */
    private InvoiceAppendixDTO[] invoiceAppendixDTOs;
    private InvoiceProductSerialNumberDTO[] invoiceProductSerialNumberDTOs;   
    private InvoiceDetailDTO[] invoiceDetailDTOs;
    private InvoiceDiscountDTO[] invoiceDiscountDTOs;
    /**
     * The single InvoiceDTO in the set. Most neighbouring fields are arrays and can hold many
     * records each.
     */
    private InvoiceDTO invoiceDTO;
    private InvoiceMiscChargeDTO[] invoiceMiscChargeDTOs;
    private InvoicePaymentModeDTO[] invoicePaymentModeDTOs;    
    private InvoiceTaxDTO[] invoiceTaxDTOs;
    private InvoiceShortSupplyDTO[] invoiceShortSupplyDTOs;
    /**
     * This array and the single invoiceRefundDTO below are independent fields. Setting one does
     * not fill or update the other.
     */
    private InvoiceRefundDTO[] invoiceRefundDTOs;
    private InvoiceRefundDTO invoiceRefundDTO;
    private InvoiceShippingDocumentDTO[] invoiceShippingDocumentDTOs;
    
    private EntityDTO buyerEntityDTO;
    private EntityDTO sellerEntityDTO;
    private EntityTypeDTO buyerEntityTypeDTO;
    private EntityTypeDTO sellerEntityTypeDTO;
    /**
     * Kept apart from the paymentModeDTOs array. Neither setter touches the other field.
     */
    private PaymentModeDTO paymentModeDTO;
    /**
     * The explicit null matches the default that an uninitialized reference field would get
     * anyway.
     */
    private MemberBankAccountDTO buyerBankAccountDTO = null;
    private BatchDTO batchDTO;
    private PaymentModeDTO[] paymentModeDTOs;
    
    private InvoiceConsultantDTO[] invoiceConsultantDTOs;
    private InvoiceBinaryAllocationDTO[] invoiceBinaryAllocationDTOs;
    /**
     * Grown one element at a time by addInvoiceBonusRecognitionDTO, in the same way as
     * invoiceAppendixDTOs.
     */
    private InvoiceBonusRecognitionDTO[] invoiceBonusRecognitionDTOs;
    private ExternalEntityBranchDTO pickupExternalEntityBranch;
    /**
     * An array even though the name is singular. Its getter and setter keep that same singular
     * name.
     */
    private VoucherRedemptionDTO[] voucherRedemptionDTO;
    private InvoiceSelfPickupTimeSlotDTO invoiceSelfPickupTimeSlotDTO = null;
    /**
     * Starts as an empty string rather than null and is kept as text. Nothing in this class parses
     * or checks it as a date.
     */
    private String paymentDueDate = "";	
    /**
     * A primitive, so it reads false until setInvoicePdfSigned(true) is called.
     */
    private boolean invoicePdfSigned;

    private MemberDTO mprAccountHolderMemberDTO;
    private MemberDTO offsetLoanOfMemberDTO;
    private MemberDTO buyerMemberDTO;
    private MemberDTO buyerUplineMemberDTO;
    private CountryDTO buyerCountryDTO;
    private CountryStateDTO buyerCountryStateDTO;
    private CurrencyDTO currencyDTO;
    private StockLocationDTO buyerStockLocationDTO;
    private StockLocationDTO sellerStockLocationDTO;
    
    private RankDTO buyerRankDTO;
    private PlanDTO buyerPlanDTO;
    private UserDTO createdByUserDTO;
    private InvoiceVoteChanceDTO[] invoiceVoteChanceDTOs;
    private String[] redeemedVoucherNumber;
    
    /**
     * This field and the one below share an element type but are separate arrays. Nothing here
     * keeps the selected entries a subset of the other array.
     */
    private VoucherRedemptionDTO[] salesPromotionVoucherRedemptionDTOs;
    private VoucherRedemptionDTO[] selectedSalesPromotionVoucherRedemptionDTOs;
    private String invoicePdfPresignedUrl;
    private String cdc;
    
	/**
	 * Returns the stored array itself, so changing an element through the result changes this set.
	 */
	public InvoiceAppendixDTO[] getInvoiceAppendixDTOs() {
		return invoiceAppendixDTOs;
	}
	
	/**
	 * Stores the caller's array as given. Later writes to that array through the caller's
	 * reference show up here.
	 */
	public void setInvoiceAppendixDTOs(InvoiceAppendixDTO[] invoiceAppendixDTOs) {
		this.invoiceAppendixDTOs = invoiceAppendixDTOs;
	}
	
	public InvoiceProductSerialNumberDTO[] getInvoiceProductSerialNumberDTOs() {
		return invoiceProductSerialNumberDTOs;
	}
	
	public void setInvoiceProductSerialNumberDTOs(InvoiceProductSerialNumberDTO[] invoiceProductSerialNumberDTOs) {
		this.invoiceProductSerialNumberDTOs = invoiceProductSerialNumberDTOs;
	}
    
    public InvoiceDetailDTO[] getInvoiceDetailDTOs() {
    	return invoiceDetailDTOs;
    }

	public void setInvoiceDetailDTOs(InvoiceDetailDTO[] invoiceDetailDTOs) {
		this.invoiceDetailDTOs = invoiceDetailDTOs;
	}

    public InvoiceDiscountDTO[] getInvoiceDiscountDTOs() {
    	return invoiceDiscountDTOs;
    }
    
	public void setInvoiceDiscountDTOs(InvoiceDiscountDTO[] invoiceDiscountDTOs) {
		this.invoiceDiscountDTOs = invoiceDiscountDTOs;
	}

	public InvoiceDTO getInvoiceDTO() {
		return invoiceDTO;
	}

	public void setInvoiceDTO(InvoiceDTO invoiceDTO) {
		this.invoiceDTO = invoiceDTO;
	}
	
	public InvoiceMiscChargeDTO[] getInvoiceMiscChargeDTOs() {
		return invoiceMiscChargeDTOs;
	}
	
	public void setInvoiceMiscChargeDTOs(InvoiceMiscChargeDTO[] invoiceMiscChargeDTOs) {
		this.invoiceMiscChargeDTOs = invoiceMiscChargeDTOs;
	}
	
	public InvoicePaymentModeDTO[] getInvoicePaymentModeDTOs() {
		return invoicePaymentModeDTOs;
	}
	
	public void setInvoicePaymentModeDTOs(InvoicePaymentModeDTO[] invoicePaymentModeDTOs) {
		this.invoicePaymentModeDTOs = invoicePaymentModeDTOs;
	}
	
	public InvoiceTaxDTO[] getInvoiceTaxDTOs() {
		return invoiceTaxDTOs;
	}
	
	public void setInvoiceTaxDTOs(InvoiceTaxDTO[] invoiceTaxDTOs) {
		this.invoiceTaxDTOs = invoiceTaxDTOs;
	}
	
	public EntityDTO getBuyerEntityDTO() {
		return buyerEntityDTO;
	}
	
	public void setBuyerEntityDTO(EntityDTO buyerEntityDTO) {
		this.buyerEntityDTO = buyerEntityDTO;
	}

	public EntityTypeDTO getBuyerEntityTypeDTO() {
		return buyerEntityTypeDTO;
	}

	public void setBuyerEntityTypeDTO(EntityTypeDTO buyerEntityTypeDTO) {
		this.buyerEntityTypeDTO = buyerEntityTypeDTO;
	}

	public MemberDTO getBuyerMemberDTO() {
		return buyerMemberDTO;
	}

	public void setBuyerMemberDTO(MemberDTO buyerMemberDTO) {
		this.buyerMemberDTO = buyerMemberDTO;
	}

	public RankDTO getBuyerRankDTO() {
		return buyerRankDTO;
	}

	public void setBuyerRankDTO(RankDTO buyerRankDTO) {
		this.buyerRankDTO = buyerRankDTO;
	}
	
	public PlanDTO getBuyerPlanDTO() {
		return buyerPlanDTO;
	}

	public void setBuyerPlanDTO(PlanDTO buyerPlanDTO) {
		this.buyerPlanDTO = buyerPlanDTO;
	}

	public CountryDTO getBuyerCountryDTO() {
		return buyerCountryDTO;
	}

	public void setBuyerCountryDTO(CountryDTO buyerCountryDTO) {
		this.buyerCountryDTO = buyerCountryDTO;
	}

	public CountryStateDTO getBuyerCountryStateDTO() {
		return buyerCountryStateDTO;
	}

	public void setBuyerCountryStateDTO(CountryStateDTO buyerCountryStateDTO) {
		this.buyerCountryStateDTO = buyerCountryStateDTO;
	}

	public CurrencyDTO getCurrencyDTO() {
		return currencyDTO;
	}

	public void setCurrencyDTO(CurrencyDTO currencyDTO) {
		this.currencyDTO = currencyDTO;
	}

	public StockLocationDTO getBuyerStockLocationDTO() {
		return buyerStockLocationDTO;
	}

	public void setBuyerStockLocationDTO(StockLocationDTO buyerStockLocationDTO) {
		this.buyerStockLocationDTO = buyerStockLocationDTO;
	}

	public StockLocationDTO getSellerStockLocationDTO() {
		return sellerStockLocationDTO;
	}

	public void setSellerStockLocationDTO(StockLocationDTO sellerStockLocationDTO) {
		this.sellerStockLocationDTO = sellerStockLocationDTO;
	}

	public UserDTO getCreatedByUserDTO() {
		return createdByUserDTO;
	}

	public void setCreatedByUserDTO(UserDTO createdByUserDTO) {
		this.createdByUserDTO = createdByUserDTO;
	}

	public BatchDTO getBatchDTO() {
		return batchDTO;
	}

	public void setBatchDTO(BatchDTO batchDTO) {
		this.batchDTO = batchDTO;
	}

    public EntityDTO getSellerEntityDTO() {
		return sellerEntityDTO;
	}

	public void setSellerEntityDTO(EntityDTO sellerEntityDTO) {
		this.sellerEntityDTO = sellerEntityDTO;
	}

	public EntityTypeDTO getSellerEntityTypeDTO() {
		return sellerEntityTypeDTO;
	}

	public void setSellerEntityTypeDTO(EntityTypeDTO sellerEntityTypeDTO) {
		this.sellerEntityTypeDTO = sellerEntityTypeDTO;
	}

	public MemberDTO getBuyerUplineMemberDTO() {
		return buyerUplineMemberDTO;
	}

	public void setBuyerUplineMemberDTO(MemberDTO buyerUplineMemberDTO) {
		this.buyerUplineMemberDTO = buyerUplineMemberDTO;
	}

	public PaymentModeDTO[] getPaymentModeDTOs() {
		return paymentModeDTOs;
	}

	public void setPaymentModeDTOs(PaymentModeDTO[] paymentModeDTOs) {
		this.paymentModeDTOs = paymentModeDTOs;
	}

	public InvoiceShortSupplyDTO[] getInvoiceShortSupplyDTOs() {
		return invoiceShortSupplyDTOs;
	}

	public void setInvoiceShortSupplyDTOs(InvoiceShortSupplyDTO[] invoiceShortSupplyDTOs) {
		this.invoiceShortSupplyDTOs = invoiceShortSupplyDTOs;
	}

	public InvoiceRefundDTO[] getInvoiceRefundDTOs() {
		return invoiceRefundDTOs;
	}
	
	public void setInvoiceRefundDTOs(InvoiceRefundDTO[] invoiceRefundDTOs) {
		this.invoiceRefundDTOs = invoiceRefundDTOs;
	}
	
	public InvoiceRefundDTO getInvoiceRefundDTO() {
		return invoiceRefundDTO;
	}

	public void setInvoiceRefundDTO(InvoiceRefundDTO invoiceRefundDTO) {
		this.invoiceRefundDTO = invoiceRefundDTO;
	}

	public PaymentModeDTO getPaymentModeDTO() {
		return paymentModeDTO;
	}

	public void setPaymentModeDTO(PaymentModeDTO paymentModeDTO) {
		this.paymentModeDTO = paymentModeDTO;
	}

	public MemberDTO getOffsetLoanOfMemberDTO() {
		return offsetLoanOfMemberDTO;
	}

	public void setOffsetLoanOfMemberDTO(MemberDTO offsetLoanOfMemberDTO) {
		this.offsetLoanOfMemberDTO = offsetLoanOfMemberDTO;
	}

	public MemberDTO getMprAccountHolderMemberDTO() {
		return mprAccountHolderMemberDTO;
	}
	
	public void setMprAccountHolderMemberDTO(MemberDTO mprAccountHolderMemberDTO) {
		this.mprAccountHolderMemberDTO = mprAccountHolderMemberDTO;
	}

	public InvoiceShippingDocumentDTO[] getInvoiceShippingDocumentDTOs() {
		return invoiceShippingDocumentDTOs;
	}

	public void setInvoiceShippingDocumentDTOs(InvoiceShippingDocumentDTO[] invoiceShippingDocumentDTOs) {
		this.invoiceShippingDocumentDTOs = invoiceShippingDocumentDTOs;
	}

	public MemberBankAccountDTO getBuyerBankAccountDTO() {
		return buyerBankAccountDTO;
	}

	public void setBuyerBankAccountDTO(MemberBankAccountDTO buyerBankAccountDTO) {
		this.buyerBankAccountDTO = buyerBankAccountDTO;
	}
	
	/**
	 * Returns "" until a setter stores another value, including null.
	 */
	public String getPaymentDueDate() {
		return paymentDueDate;
	}

	public void setPaymentDueDate(String paymentDueDate) {
		this.paymentDueDate = paymentDueDate;
	}

	public InvoiceConsultantDTO[] getInvoiceConsultantDTOs() {
		return invoiceConsultantDTOs;
	}

	public void setInvoiceConsultantDTOs(InvoiceConsultantDTO[] invoiceConsultantDTOs) {
		this.invoiceConsultantDTOs = invoiceConsultantDTOs;
	}

	public InvoiceBinaryAllocationDTO[] getInvoiceBinaryAllocationDTOs() {
		return invoiceBinaryAllocationDTOs;
	}

	public void setInvoiceBinaryAllocationDTOs(InvoiceBinaryAllocationDTO[] invoiceBinaryAllocationDTOs) {
		this.invoiceBinaryAllocationDTOs = invoiceBinaryAllocationDTOs;
	}

	public InvoiceBonusRecognitionDTO[] getInvoiceBonusRecognitionDTOs() {
		return invoiceBonusRecognitionDTOs;
	}

	public void setInvoiceBonusRecognitionDTOs(InvoiceBonusRecognitionDTO[] invoiceBonusRecognitionDTOs) {
		this.invoiceBonusRecognitionDTOs = invoiceBonusRecognitionDTOs;
	}

	public ExternalEntityBranchDTO getPickupExternalEntityBranch() {
		return pickupExternalEntityBranch;
	}

	public void setPickupExternalEntityBranch(ExternalEntityBranchDTO pickupExternalEntityBranch) {
		this.pickupExternalEntityBranch = pickupExternalEntityBranch;
	}
		
	/**
	 * Returns the array stored under the singular name, or null if it was never set.
	 */
	public VoucherRedemptionDTO[] getVoucherRedemptionDTO() {
		return voucherRedemptionDTO;
	}

	public void setVoucherRedemptionDTO(VoucherRedemptionDTO[] voucherRedemptionDTO) {
		this.voucherRedemptionDTO = voucherRedemptionDTO;
	}

	public InvoiceSelfPickupTimeSlotDTO getInvoiceSelfPickupTimeSlotDTO() {
		return invoiceSelfPickupTimeSlotDTO;
	}

	public void setInvoiceSelfPickupTimeSlotDTO(InvoiceSelfPickupTimeSlotDTO invoiceSelfPickupTimeSlotDTO) {
		this.invoiceSelfPickupTimeSlotDTO = invoiceSelfPickupTimeSlotDTO;
	}
	
	/**
	 * Appends one element by building a new array. When the field is null, a length-1 array is
	 * created. Otherwise Arrays.copyOf makes a copy one slot longer whose last slot is null. For
	 * example, with 2 elements the copy has length 3 and index 2 receives the new item. Because
	 * the field then points to a new array, any array earlier passed to the setter or returned by
	 * the getter stops reflecting later additions. A null argument is stored as a null element.
	 */
	public void addInvoiceAppendixDTO(InvoiceAppendixDTO invoiceAppendixDTO) {
		if (invoiceAppendixDTOs == null) {
			invoiceAppendixDTOs = new InvoiceAppendixDTO[1];
		} else {
			invoiceAppendixDTOs = Arrays.copyOf(invoiceAppendixDTOs, invoiceAppendixDTOs.length + 1);
		}
		// Writing at length - 1 fills the slot that was just created in either branch.
		invoiceAppendixDTOs[invoiceAppendixDTOs.length - 1] = invoiceAppendixDTO;
	}

	/**
	 * Same growth steps as addInvoiceAppendixDTO, applied to the bonus recognition array. Each
	 * call copies the whole array, so n calls copy about n²/2 elements in total.
	 */
	public void addInvoiceBonusRecognitionDTO(InvoiceBonusRecognitionDTO invoiceBonusRecognitionDTO) {
		if (invoiceBonusRecognitionDTOs == null) {
			invoiceBonusRecognitionDTOs = new InvoiceBonusRecognitionDTO[1];
		} else {
			invoiceBonusRecognitionDTOs = Arrays.copyOf(invoiceBonusRecognitionDTOs, invoiceBonusRecognitionDTOs.length + 1);
		}
		invoiceBonusRecognitionDTOs[invoiceBonusRecognitionDTOs.length - 1] = invoiceBonusRecognitionDTO;
	}

	public VoucherRedemptionDTO[] getSalesPromotionVoucherRedemptionDTOs() {
		return salesPromotionVoucherRedemptionDTOs;
	}

	public void setSalesPromotionVoucherRedemptionDTOs(VoucherRedemptionDTO[] salesPromotionVoucherRedemptionDTOs) {
		this.salesPromotionVoucherRedemptionDTOs = salesPromotionVoucherRedemptionDTOs;
	}
	
	public VoucherRedemptionDTO[] getSelectedSalesPromotionVoucherRedemptionDTOs() {
		return selectedSalesPromotionVoucherRedemptionDTOs;
	}

	/**
	 * Replaces the reference outright, with no merging into the existing array and no check
	 * against salesPromotionVoucherRedemptionDTOs.
	 */
	public void setSelectedSalesPromotionVoucherRedemptionDTOs(
			VoucherRedemptionDTO[] selectedSalesPromotionVoucherRedemptionDTOs) {
		this.selectedSalesPromotionVoucherRedemptionDTOs = selectedSalesPromotionVoucherRedemptionDTOs;
	}

	public String getInvoicePdfPresignedUrl() {
		return invoicePdfPresignedUrl;
	}

	public void setInvoicePdfPresignedUrl(String invoicePdfPresignedUrl) {
		this.invoicePdfPresignedUrl = invoicePdfPresignedUrl;
	}
	
	public InvoiceVoteChanceDTO[] getInvoiceVoteChanceDTOs() {
		return invoiceVoteChanceDTOs;
	}

	public void setInvoiceVoteChanceDTOs(InvoiceVoteChanceDTO[] invoiceVoteChanceDTOs) {
		this.invoiceVoteChanceDTOs = invoiceVoteChanceDTOs;
	}

	/**
	 * Holds plain strings rather than DTOs. The array is returned as stored, null if never set.
	 */
	public String[] getRedeemedVoucherNumber() {
		return redeemedVoucherNumber;
	}

	public void setRedeemedVoucherNumber(String[] redeemedVoucherNumber) {
		this.redeemedVoucherNumber = redeemedVoucherNumber;
	}

	public String getCdc() {
		return cdc;
	}

	public void setCdc(String cdc) {
		this.cdc = cdc;
	}
	
	/**
	 * False until set, because the field has no initializer.
	 */
	public boolean isInvoicePdfSigned() {
		return invoicePdfSigned;
	}

	public void setInvoicePdfSigned(boolean invoicePdfSigned) {
		this.invoicePdfSigned = invoicePdfSigned;
	}
	
	/**
	 * Always returns null, so this set exposes no id of its own through this method.
	 */
	@Override
	public String getObjectId() {
		return null;
	}

	/**
	 * The argument is ignored, so getObjectId keeps returning null.
	 */
	@Override
	public void setObjectId(String objectId) {
		
	}
}
