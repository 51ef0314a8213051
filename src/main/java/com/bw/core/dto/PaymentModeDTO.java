/*
 * Describes one payment mode, keyed by paymentModeId, which also serves as the object id.
 * setObjectId and setPaymentModeId therefore write the same field. Besides lifecycle dates and
 * display fields, it carries an amount, a card bank id, an instalment period and a gateway, and
 * toString builds the label shown for the mode.
 */
package com.bw.core.dto;

@MobileAppClass
public class PaymentModeDTO extends DTO{
	private static final long serialVersionUID = 6972052717382771257L;
	private String paymentModeId="";
	private java.util.Date created = null; 
	private java.util.Date lastUpd = null; 
	private java.util.Date cancelled = null; 
	private java.util.Date deleted = null;
	private String name ="";
	private String phraseId ="";
	private boolean showCustomizedPaymentModeName = false;
	/**
	 * A text flag defaulting to "N", so callers compare strings rather than a boolean.
	 */
	private String usePaymentLink = "N";
	private double amount =0;
	private String creditCardBankId ="";
	/**
	 * Defaults to 0 when no instalment period is set.
	 */
	private int installmentPeriod=0;
	private String remarkPhraseId ="";
	private String paymentGateway = "";
	
	@Override
	public String getObjectId() {
		return paymentModeId;
	}

	/**
	 * Shares its field with setPaymentModeId, so whichever setter runs last decides both
	 * getObjectId and getPaymentModeId.
	 */
	@Override
	public void setObjectId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}
	
	/**
	 * Builds the display label. With id "CC" and name "Card": if showCustomizedPaymentModeName is
	 * set it gives "(CC) Card"; otherwise it gives "Card (CC)" when the inherited isShowObjectId
	 * is true, and "Card" when it is false.
	 */
	public String toString(){
		// The null test comes before equals so a null id does not throw. A missing id yields an
		// empty label even when a name is set.
		if(paymentModeId==null || paymentModeId.equals(""))return "";
		if(showCustomizedPaymentModeName){
			return "("+paymentModeId+") " + name;
		}
		return name+(super.isShowObjectId()?" ("+paymentModeId+")":"");
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(String paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public java.util.Date getCancelled() {
		return cancelled;
	}

	public void setCancelled(java.util.Date cancelled) {
		this.cancelled = cancelled;
	}

	public java.util.Date getCreated() {
		return created;
	}

	public void setCreated(java.util.Date created) {
		this.created = created;
	}

	public java.util.Date getDeleted() {
		return deleted;
	}

	public void setDeleted(java.util.Date deleted) {
		this.deleted = deleted;
	}

	public java.util.Date getLastUpd() {
		return lastUpd;
	}

	public void setLastUpd(java.util.Date lastUpd) {
		this.lastUpd = lastUpd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhraseId() {
		return phraseId;
	}

	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}

	public String getCreditCardBankId() {
		return creditCardBankId;
	}

	public void setCreditCardBankId(String creditCardBankId) {
		this.creditCardBankId = creditCardBankId;
	}

	public int getInstallmentPeriod() {
		return installmentPeriod;
	}

	public void setInstallmentPeriod(int installmentPeriod) {
		this.installmentPeriod = installmentPeriod;
	}

	public String getRemarkPhraseId() {
		return remarkPhraseId;
	}

	public void setRemarkPhraseId(String remarkPhraseId) {
		this.remarkPhraseId = remarkPhraseId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getPaymentGateway() {
		return paymentGateway;
	}

	public void setPaymentGateway(String paymentGateway) {
		this.paymentGateway = paymentGateway;
	}

	public boolean isShowCustomizedPaymentModeName() {
		return showCustomizedPaymentModeName;
	}

	public void setShowCustomizedPaymentModeName(
			boolean showCustomizedPaymentModeName) {
		this.showCustomizedPaymentModeName = showCustomizedPaymentModeName;
	}

	public String getUsePaymentLink() {
		return usePaymentLink;
	}

	public void setUsePaymentLink(String usePaymentLink) {
		this.usePaymentLink = usePaymentLink;
	}
}
