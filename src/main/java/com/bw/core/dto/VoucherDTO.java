/*
 * Holds one voucher's state as a flat set of properties: its identity and number, batch and type,
 * validity and lifecycle dates, value, and the members, users and invoices linked to it as owner,
 * awarder, transferor, redeemer and procurer. Nearly every method is a plain getter or setter over
 * one field, with no validation, copying or cross-field logic, so whatever one caller stores is
 * exactly what later callers read. The voucher identifier is the one piece of state shared across
 * methods: toString, getObjectId and setObjectId all read or write voucherId alongside its own
 * accessors.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class VoucherDTO  extends DTO {

    /**
     * Serialization version for this class; changing it makes instances serialized under the old
     * value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6848326414829379449L;
	
	/**
	 * Most String fields start as the empty string rather than null, so their getters return ""
	 * until set; a setter given null replaces that default, and callers that call equals on the
	 * result would then throw a NullPointerException.
	 */
	private String voucherId = "";
	private String voucherNumber = "";
	private String voucherBatchId = "";
	/**
	 * Date fields start null, meaning not set; each Date getter returns the stored object itself,
	 * not a copy, so mutating the returned Date also changes this DTO.
	 */
	private Date effectiveDate = null;
	private Date expiryDate = null;
	private Date cancelled = null;
	private Date redeemed = null;
	private String remark = "";
	private String systemRemark = "";
	/**
	 * Primitive, so it defaults to false and can never be null, unlike the String flags further
	 * down.
	 */
	private boolean issuedToRetailSellerMember = false;
	private String redemptionProcessedByUserId = "";
	
	private String voucherCurrencySymbol = "";
	/**
	 * The value is kept as text, so no arithmetic, rounding or format check happens here; any
	 * parsing is left to the code that reads it.
	 */
	private String voucherValue = "";
	
	
	private String ownerMemberId = "";
	private String ownerMemberCode = "";
	private String ownerMemberName = "";
	private String ownerMemberRank = "";
	private String ownerMemberClan = "";
	
	private String ownerGuestName = "";
	
	private String awardedByInvoiceId = "";
	private String awardedByUserId = "";
	private String awardedByUserName = "";
	
	private String transferredFromMemberId = "";
	private String transferredFromMemberCode = "";
	private String transferredFromMemberName = "";
	
	private String redeemedByInvoiceId = "";
	private String redeemedByInvoiceNumber = "";
	private String redeemedByUserName = "";
	
	private String awardedByInvoiceNumber = "";
	private String voucherBatchRemark= "";
	private String voucherTypeName = "";
	
	private String procurerMemberId = "";
	private String procurerMemberCode = "";
	private String procurerMemberName = "";
	
	
	private String ownerDirectorUplineName = "";
	private String ownerDirectorUplineMemberCode = "";
	private String ownerDirectorUplineRank = "";

	/**
	 * Linked event, type and invoice objects are held by reference and start null, so callers must
	 * null-check them before dereferencing; voucherType is separate from the voucherTypeName
	 * string, and setting one does not update the other.
	 */
	private EventDTO event = null;
	private VoucherTypeDTO voucherType = null;
	private InvoiceDTO invoice = null;
	/**
	 * Unlike the other String fields, these two start null rather than "", so getMemberName and
	 * getInvoiceNumber can return null on a fresh object.
	 */
	private String memberName = null;
	private String invoiceNumber = null;
	/**
	 * A flag held as a string that starts at "N"; the setter accepts any string, including null.
	 */
	private String isTransferrable = "N";
	
	private String voucherIdentifierName = "";
	/**
	 * Starts at 0; this class gives no meaning to particular code values and does not check what
	 * is stored.
	 */
	private int errorCode = 0;
	
	/**
	 * A flag held as a string that starts at "Y", the opposite default to isTransferrable; no
	 * check limits the value that can be stored.
	 */
	private String updateRedeemRequired = "Y";
	
    /**
     * Builds a display label from the number and the id; for example, voucherNumber "V100" with
     * voucherId "42" gives "V100 (42)", a number still at its "" default gives " (42)", and a
     * number set to null gives "null (42)".
     */
    public String toString() {
    	// A missing id, whether null or "", yields a single space rather than an empty string; the
    	// null test must come first so that equals is never called on null.
    	if(this.voucherId==null || this.voucherId.equals("")) {
    		return " ";
    	}
    	return voucherNumber+" ("+this.voucherId+")";
    }
    
    /**
     * Reads the same field as getVoucherId, so the generic object-id accessors and the
     * voucher-specific ones are interchangeable.
     */
    public String getObjectId() {
    	return this.voucherId;
    }
    /**
     * Writing here also changes what getVoucherId and toString return, because both read
     * voucherId.
     */
    public void setObjectId(String objectId) {
    	voucherId = objectId;
    }
	/**
	 * @return the cancelled
	 */
	public Date getCancelled() {
		return cancelled;
	}
	/**
	 * @param cancelled the cancelled to set
	 */
	public void setCancelled(Date cancelled) {
		// Stores the reference as given; no related field, such as remark or systemRemark, is
		// touched.
		this.cancelled = cancelled;
	}
	/**
	 * @return the expiryDate
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}
	/**
	 * @param expiryDate the expiryDate to set
	 */
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	/**
	 * @return the redeemed
	 */
	public Date getRedeemed() {
		return redeemed;
	}
	/**
	 * @param redeemed the redeemed to set
	 */
	public void setRedeemed(Date redeemed) {
		// Sets only the date; the redeemedBy fields and redemptionProcessedByUserId are separate
		// and must each be set on their own.
		this.redeemed = redeemed;
	}
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * @return the voucherBatchId
	 */
	public String getVoucherBatchId() {
		return voucherBatchId;
	}
	/**
	 * @param voucherBatchId the voucherBatchId to set
	 */
	public void setVoucherBatchId(String voucherBatchId) {
		this.voucherBatchId = voucherBatchId;
	}
	/**
	 * @return the voucherId
	 */
	public String getVoucherId() {
		return voucherId;
	}
	/**
	 * @param voucherId the voucherId to set
	 */
	public void setVoucherId(String voucherId) {
		// Same field as setObjectId; a null here makes toString return a single space.
		this.voucherId = voucherId;
	}
	/**
	 * @return the voucherNumber
	 */
	public String getVoucherNumber() {
		return voucherNumber;
	}
	/**
	 * @param voucherNumber the voucherNumber to set
	 */
	public void setVoucherNumber(String voucherNumber) {
		this.voucherNumber = voucherNumber;
	}
	/**
	 * @return the systemRemark
	 */
	public String getSystemRemark() {
		return systemRemark;
	}
	/**
	 * @param systemRemark the systemRemark to set
	 */
	public void setSystemRemark(String systemRemark) {
		this.systemRemark = systemRemark;
	}
	/**
	 * @return the issuedToRetailSellerMember
	 */
	public boolean isIssuedToRetailSellerMember() {
		return issuedToRetailSellerMember;
	}
	/**
	 * @param issuedToRetailSellerMember the issuedToRetailSellerMember to set
	 */
	public void setIssuedToRetailSellerMember(boolean issuedToRetailSellerMember) {
		this.issuedToRetailSellerMember = issuedToRetailSellerMember;
	}

	/**
	 * @return the redemptionProcessedByUserId
	 */
	public String getRedemptionProcessedByUserId() {
		return redemptionProcessedByUserId;
	}

	/**
	 * @param redemptionProcessedByUserId the redemptionProcessedByUserId to set
	 */
	public void setRedemptionProcessedByUserId(String redemptionProcessedByUserId) {
		this.redemptionProcessedByUserId = redemptionProcessedByUserId;
	}

	/**
	 * @return the transferredFromMemberName
	 */
	public String getTransferredFromMemberName() {
		return transferredFromMemberName;
	}

	/**
	 * @param transferredFromMemberName the transferredFromMemberName to set
	 */
	public void setTransferredFromMemberName(String transferredFromMemberName) {
		this.transferredFromMemberName = transferredFromMemberName;
	}

	/**
	 * @return the voucherCurrencySymbol
	 */
	public String getVoucherCurrencySymbol() {
		return voucherCurrencySymbol;
	}

	/**
	 * @param voucherCurrencySymbol the voucherCurrencySymbol to set
	 */
	public void setVoucherCurrencySymbol(String voucherCurrencySymbol) {
		this.voucherCurrencySymbol = voucherCurrencySymbol;
	}

	/**
	 * @return the voucherValue
	 */
	public String getVoucherValue() {
		return voucherValue;
	}

	/**
	 * @param voucherValue the voucherValue to set
	 */
	public void setVoucherValue(String voucherValue) {
		// Any string is accepted, so the currency symbol and the value stay independent and are
		// never combined or checked here.
		this.voucherValue = voucherValue;
	}

	public EventDTO getEvent() {
		return event;
	}

	public void setEvent(EventDTO event) {
		this.event = event;
	}

	/**
	 * Returns the linked type object, which may be null even when voucherTypeName holds text.
	 */
	public VoucherTypeDTO getVoucherType() {
		return voucherType;
	}

	public InvoiceDTO getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceDTO invoice) {
		this.invoice = invoice;
	}

	/**
	 * Replaces the reference only; voucherTypeName keeps whatever was stored before.
	 */
	public void setVoucherType(VoucherTypeDTO voucherType) {
		this.voucherType = voucherType;
	}

	public String getOwnerMemberId() {
		return ownerMemberId;
	}

	public void setOwnerMemberId(String ownerMemberId) {
		this.ownerMemberId = ownerMemberId;
	}

	public String getOwnerMemberCode() {
		return ownerMemberCode;
	}

	public void setOwnerMemberCode(String ownerMemberCode) {
		this.ownerMemberCode = ownerMemberCode;
	}

	public String getAwardedByInvoiceId() {
		return awardedByInvoiceId;
	}

	public void setAwardedByInvoiceId(String awardedByInvoiceId) {
		this.awardedByInvoiceId = awardedByInvoiceId;
	}

	public String getAwardedByInvoiceNumber() {
		return awardedByInvoiceNumber;
	}

	public void setAwardedByInvoiceNumber(String awardedByInvoiceNumber) {
		this.awardedByInvoiceNumber = awardedByInvoiceNumber;
	}

	public String getAwardedByUserId() {
		return awardedByUserId;
	}

	public void setAwardedByUserId(String awardedByUserId) {
		this.awardedByUserId = awardedByUserId;
	}

	public String getTransferredFromMemberId() {
		return transferredFromMemberId;
	}

	/**
	 * The transferredFrom fields are set one by one, so the id, code and name can disagree if a
	 * caller updates only some of them.
	 */
	public void setTransferredFromMemberId(String transferredFromMemberId) {
		this.transferredFromMemberId = transferredFromMemberId;
	}

	public String getOwnerMemberName() {
		return ownerMemberName;
	}

	public void setOwnerMemberName(String ownerMemberName) {
		this.ownerMemberName = ownerMemberName;
	}

	public String getTransferredFromMemberCode() {
		return transferredFromMemberCode;
	}

	public void setTransferredFromMemberCode(String transferredFromMemberCode) {
		this.transferredFromMemberCode = transferredFromMemberCode;
	}

	public String getAwardedByUserName() {
		return awardedByUserName;
	}

	public void setAwardedByUserName(String awardedByUserName) {
		this.awardedByUserName = awardedByUserName;
	}

	public String getRedeemedByInvoiceId() {
		return redeemedByInvoiceId;
	}

	public void setRedeemedByInvoiceId(String redeemedByInvoiceId) {
		this.redeemedByInvoiceId = redeemedByInvoiceId;
	}

	public String getRedeemedByInvoiceNumber() {
		return redeemedByInvoiceNumber;
	}

	public void setRedeemedByInvoiceNumber(String redeemedByInvoiceNumber) {
		this.redeemedByInvoiceNumber = redeemedByInvoiceNumber;
	}

	public String getRedeemedByUserName() {
		return redeemedByUserName;
	}

	public void setRedeemedByUserName(String redeemedByUserName) {
		this.redeemedByUserName = redeemedByUserName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	/**
	 * Independent of voucherBatchId; setting the batch id does not load or clear this remark.
	 */
	public String getVoucherBatchRemark() {
		return voucherBatchRemark;
	}

	public void setVoucherBatchRemark(String voucherBatchRemark) {
		this.voucherBatchRemark = voucherBatchRemark;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getOwnerMemberRank() {
		return ownerMemberRank;
	}

	public void setOwnerMemberRank(String ownerMemberRank) {
		this.ownerMemberRank = ownerMemberRank;
	}

	public String getOwnerMemberClan() {
		return ownerMemberClan;
	}

	public void setOwnerMemberClan(String ownerMemberClan) {
		this.ownerMemberClan = ownerMemberClan;
	}

	public String getIsTransferrable() {
		return isTransferrable;
	}

	public void setIsTransferrable(String isTransferrable) {
		// Accepts any string, not only "Y" or "N"; readers that compare against one of those
		// values will treat anything else as a mismatch.
		this.isTransferrable = isTransferrable;
	}

	/**
	 * @return the voucherTypeName
	 */
	public String getVoucherTypeName() {
		return voucherTypeName;
	}

	/**
	 * @param voucherTypeName the voucherTypeName to set
	 */
	public void setVoucherTypeName(String voucherTypeName) {
		this.voucherTypeName = voucherTypeName;
	}

	/**
	 * @return the voucherIdentifierName
	 */
	public String getVoucherIdentifierName() {
		return voucherIdentifierName;
	}

	/**
	 * @param voucherIdentifierName the voucherIdentifierName to set
	 */
	public void setVoucherIdentifierName(String voucherIdentifierName) {
		this.voucherIdentifierName = voucherIdentifierName;
	}

	public String getOwnerGuestName() {
		return ownerGuestName;
	}

	public void setOwnerGuestName(String ownerGuestName) {
		this.ownerGuestName = ownerGuestName;
	}

	/**
	 * The procurer fields are a separate set from the owner fields; nothing here copies between
	 * them.
	 */
	public String getProcurerMemberId() {
		return procurerMemberId;
	}

	public void setProcurerMemberId(String procurerMemberId) {
		this.procurerMemberId = procurerMemberId;
	}

	public String getProcurerMemberCode() {
		return procurerMemberCode;
	}

	public void setProcurerMemberCode(String procurerMemberCode) {
		this.procurerMemberCode = procurerMemberCode;
	}

	public String getProcurerMemberName() {
		return procurerMemberName;
	}

	public void setProcurerMemberName(String procurerMemberName) {
		this.procurerMemberName = procurerMemberName;
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(int errorCode) {
		// Any int is stored, including negatives; the default 0 is all that distinguishes an
		// untouched object.
		this.errorCode = errorCode;
	}

	public String getUpdateRedeemRequired() {
		return updateRedeemRequired;
	}

	public void setUpdateRedeemRequired(String updateRedeemRequired) {
		// Overwrites the "Y" default with whatever is passed, including null.
		this.updateRedeemRequired = updateRedeemRequired;
	}

	public String getOwnerDirectorUplineName() {
		return ownerDirectorUplineName;
	}

	public void setOwnerDirectorUplineName(String ownerDirectorUplineName) {
		this.ownerDirectorUplineName = ownerDirectorUplineName;
	}

	public String getOwnerDirectorUplineMemberCode() {
		return ownerDirectorUplineMemberCode;
	}

	/**
	 * The upline name, code and rank are plain strings set independently of the owner fields they
	 * relate to.
	 */
	public void setOwnerDirectorUplineMemberCode(
			String ownerDirectorUplineMemberCode) {
		this.ownerDirectorUplineMemberCode = ownerDirectorUplineMemberCode;
	}

	public String getOwnerDirectorUplineRank() {
		return ownerDirectorUplineRank;
	}

	public void setOwnerDirectorUplineRank(String ownerDirectorUplineRank) {
		this.ownerDirectorUplineRank = ownerDirectorUplineRank;
	}
}
