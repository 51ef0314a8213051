/*
 * Holds one member bank account record as fields with getters and setters, plus a toString label
 * built from the account number and key. The key is memberBankAccountId, which both
 * getObjectId/setObjectId and getMemberBankAccountId/setMemberBankAccountId read and write.
 * Besides the account itself it carries copied member details (code, name, NRIC number, email,
 * address country), bank and branch ids with their codes and names, and verification outcomes as
 * dates with user names beside them. Strings default to empty, the two flag strings to "N", dates
 * and the document array to null, and isApproved to false.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class MemberBankAccountDTO extends DTO
{
	/**
	 * Serialization version id for this class; if instances are serialized, changing it stops
	 * older serialized forms from loading.
	 */
	private static final long serialVersionUID = -4569054138509953963L;
	
	private String memberBankAccountId = "";
	private Date created = null;
	private Date lastUpd = null;
	/**
	 * User name for the last update, held as text beside lastUpd; nothing here ties the two
	 * together.
	 */
	private String lastUpdatedbyUserName = "";
	
	private Date cancelled = null;
	private Date deleted = null;
	private String memberId = "";
	private String memberCode = "";
	private String memberName = "";
	private String memberNricNo = "";
	private String bankId = "";
	private String bankCode = "";
	private String bankName = "";
	private String bankBranchId = "";
	private String bankBranchCode = "";
	private String bankBranchName = "";
	private String bankAccountNo = "";
	private String bankAccountName = "";
	/**
	 * Kept apart from memberNricNo, so the account holder's number and the member's number are set
	 * and read independently; nothing compares them.
	 */
	private String bankAccountNricNo = "";
	private String nricTypeId = "";
	/**
	 * Manual branch code and name sit beside bankBranchId, bankBranchCode and bankBranchName;
	 * setting one group neither clears nor fills the other.
	 */
	private String manualBankBranchCode = "";
	private String manualBankBranchName = "";
	private String loginUserId = "";
	private String remark = "";
	/**
	 * The only boolean flag. isApproved() and setApproved(boolean) expose it under bean naming,
	 * while the other yes/no values are strings defaulting to "N".
	 */
	private boolean isApproved = false;

	private String memberAddressCountryId = "";
	private String failedByUserName = "";
	/**
	 * Starts as an empty string, not "N" like isCompanyBankAccount and isDefault, so an unset
	 * value reads as "".
	 */
	private String pendingVerification = "";
	/**
	 * Verified and failed outcomes are separate dates, each with the acting user beside it.
	 * Because no setter clears the other date, both can be set at once.
	 */
	private Date verified = null;
	private Date failed = null;
	private String verifiedbyUserName = "";
	/**
	 * Null until set. The setter stores the caller's array and the getter hands back that same
	 * array, so changes to its elements on either side show up in this object.
	 */
	private String [] memberBankAccountDocument = null;
    private String bankCountryId = "";
    private String bankCurrencyId = "";
    /**
     * String flags defaulting to "N"; their getters are getIsCompanyBankAccount and getIsDefault
     * because the field names already carry the is prefix.
     */
    private String isCompanyBankAccount = "N";
    private String isDefault = "N";
    private String payoutCountryId = "";
    private String payoutCountryName = "";
    private String paymentModeId = ""; 
    private String accountIdentifierType = "";
    /**
     * Set independently of accountIdentifierType, so changing the type leaves this validation date
     * as it was.
     */
    private Date accountIdentifierValidated = null;
    private String memberEmail = "";
    private String failedByUserId  = "";
    
	public MemberBankAccountDTO()
	{	
	}

	public String getBankCountryId() {
		return bankCountryId;
	}

	public void setBankCountryId(String bankCountryId) {
		this.bankCountryId = bankCountryId;
	}

	public String getFailedByUserName() {
		return failedByUserName;
	}

	public void setFailedByUserName(String failedByUserName) {
		this.failedByUserName = failedByUserName;
	}

	public boolean isApproved() {
		return isApproved;
	}

	public void setApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberNricNo() {
		return memberNricNo;
	}

	public void setMemberNricNo(String memberNricNo) {
		this.memberNricNo = memberNricNo;
	}

	public String getManualBankBranchCode() {
		return manualBankBranchCode;
	}

	public void setManualBankBranchCode(String manualBankBranchCode) {
		this.manualBankBranchCode = manualBankBranchCode;
	}

	public String getManualBankBranchName() {
		return manualBankBranchName;
	}

	public void setManualBankBranchName(String manualBankBranchName) {
		this.manualBankBranchName = manualBankBranchName;
	}
	
	/**
	 * Labels the account as its number followed by the key in brackets; for example, bankAccountNo
	 * "12345" with id "A9" gives "12345 (A9)". When the key is null or empty it returns a single
	 * space, so an unsaved account renders blank. The null test runs first so equals is never
	 * called on null. A null bankAccountNo still prints as "null" inside the label through string
	 * concatenation.
	 */
	public String toString()
	{
		if(memberBankAccountId!=null && !memberBankAccountId.equals(""))
		{
			return this.bankAccountNo + " ("+this.memberBankAccountId+")";
		}
		else
		{
			return " ";	
		}
	}
	
	/**
	 * Returns the same field as getMemberBankAccountId, so toString gives a real label exactly
	 * when this returns a non-empty value.
	 */
	public String getObjectId()
	{
		return memberBankAccountId;
	}
	
	/**
	 * Writes the key that toString checks; setting "" or null here makes toString return " ".
	 */
	public void setObjectId(String objectId)
	{
		this.memberBankAccountId = objectId;
	}
	
	public String getBankAccountName() {
		return bankAccountName;
	}

	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public String getBankAccountNricNo() {
		return bankAccountNricNo;
	}

	public void setBankAccountNricNo(String bankAccountNricNo) {
		this.bankAccountNricNo = bankAccountNricNo;
	}


	public String getBankBranchId() {
		return bankBranchId;
	}


	public void setBankBranchId(String bankBranchId) {
		this.bankBranchId = bankBranchId;
	}


	public String getBankId() {
		return bankId;
	}


	public void setBankId(String bankId) {
		this.bankId = bankId;
	}


	public Date getCancelled() {
		return cancelled;
	}


	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}


	public Date getCreated() {
		return created;
	}


	public void setCreated(Date created) {
		this.created = created;
	}
	
	public Date getVerified() {
		return verified;
	}


	public void setVerified(Date verified) {
		this.verified = verified;
	}

	public Date getFailed() {
		return failed;
	}


	public void setFailed(Date failed) {
		this.failed = failed;
	}


	public Date getDeleted() {
		return deleted;
	}


	public void setDeleted(Date deleted) {
		this.deleted = deleted;
	}


	public Date getLastUpd() {
		return lastUpd;
	}


	public void setLastUpd(Date lastUpd) {
		this.lastUpd = lastUpd;
	}


	public String getMemberBankAccountId() {
		return memberBankAccountId;
	}


	public void setMemberBankAccountId(String memberBankAccountId) {
		this.memberBankAccountId = memberBankAccountId;
	}


	public String getMemberId() {
		return memberId;
	}


	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}


	public String getBankBranchName() {
		return bankBranchName;
	}


	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}


	public String getBankName() {
		return bankName;
	}


	public void setBankName(String bankName) {
		this.bankName = bankName;
	}


	public String getLastUpdatedbyUserName() {
		return lastUpdatedbyUserName;
	}


	public void setLastUpdatedbyUserName(String lastUpdatedbyUserName) {
		this.lastUpdatedbyUserName = lastUpdatedbyUserName;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getLoginUserId() {
		return loginUserId;
	}


	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}


	public String getMemberAddressCountryId() {
		return memberAddressCountryId;
	}


	public void setMemberAddressCountryId(String memberAddressCountryId) {
		this.memberAddressCountryId = memberAddressCountryId;
	}


	public String getPendingVerification() {
		return pendingVerification;
	}


	public void setPendingVerification(String pendingVerification) {
		this.pendingVerification = pendingVerification;
	}


	public String getVerifiedbyUserName() {
		return verifiedbyUserName;
	}


	public void setVerifiedbyUserName(String verifiedbyUserName) {
		this.verifiedbyUserName = verifiedbyUserName;
	}


	public String[] getMemberBankAccountDocument() {
		return memberBankAccountDocument;
	}


	public void setMemberBankAccountDocument(String[] memberBankAccountDocument) {
		this.memberBankAccountDocument = memberBankAccountDocument;
	}

	public String getNricTypeId() {
		return nricTypeId;
	}

	public void setNricTypeId(String nricTypeId) {
		this.nricTypeId = nricTypeId;
	}

	public String getBankCurrencyId() {
		return bankCurrencyId;
	}

	public void setBankCurrencyId(String bankCurrencyId) {
		this.bankCurrencyId = bankCurrencyId;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankBranchCode() {
		return bankBranchCode;
	}

	public void setBankBranchCode(String bankBranchCode) {
		this.bankBranchCode = bankBranchCode;
	}

	public String getIsCompanyBankAccount() {
		return isCompanyBankAccount;
	}

	public void setIsCompanyBankAccount(String isCompanyBankAccount) {
		this.isCompanyBankAccount = isCompanyBankAccount;
	}

	public String getPayoutCountryId() {
		return payoutCountryId;
	}

	public void setPayoutCountryId(String payoutCountryId) {
		this.payoutCountryId = payoutCountryId;
	}

	

	public String getPayoutCountryName() {
		return payoutCountryName;
	}

	public void setPayoutCountryName(String payoutCountryName) {
		this.payoutCountryName = payoutCountryName;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public String getAccountIdentifierType() {
		return accountIdentifierType;
	}

	public void setAccountIdentifierType(String accountIdentifierType) {
		this.accountIdentifierType = accountIdentifierType;
	}

	public Date getAccountIdentifierValidated() {
		return accountIdentifierValidated;
	}

	public void setAccountIdentifierValidated(Date accountIdentifierValidated) {
		this.accountIdentifierValidated = accountIdentifierValidated;
	}

	public String getMemberEmail() {
		return memberEmail;
	}

	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}
	
	public String getFailedByUserId() {
		return failedByUserId;
	}

	public void setFailedByUserId(String failedByUserId) {
		this.failedByUserId = failedByUserId;
	}

}
