/*
 * Records how many vote chances an invoice grants in one contest, along with the contest's id,
 * name and phrase id; every member is a plain field accessor.
 */
package com.bw.core.dto;

@MobileAppClass
public class InvoiceVoteChanceDTO extends DTO {
	private static final long serialVersionUID = -6335801042007132078L;
	private String invoiceVoteChanceId = "";
	private String invoiceId = "";
	private String contestId = "";
	private String contestName = "";
	private String contestNamePhraseId = "";
	/**
	 * Plain int count, zero by default; nothing here limits its range.
	 */
	private int voteChance = 0;
//============================DTO completed above=============================//
	
	public String getInvoiceVoteChanceId() {
		return invoiceVoteChanceId;
	}
	public void setInvoiceVoteChanceId(String invoiceVoteChanceId) {
		this.invoiceVoteChanceId = invoiceVoteChanceId;
	}
	public String getInvoiceId() {
		return invoiceId;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	public String getContestId() {
		return contestId;
	}
	public void setContestId(String contestId) {
		this.contestId = contestId;
	}
	public int getVoteChance() {
		return voteChance;
	}
	public void setVoteChance(int voteChance) {
		this.voteChance = voteChance;
	}
	/**
	 * @return the contestName
	 */
	public String getContestName() {
		return contestName;
	}
	/**
	 * @param contestName the contestName to set
	 */
	public void setContestName(String contestName) {
		this.contestName = contestName;
	}
	
	public String getContestNamePhraseId() {
		return contestNamePhraseId;
	}
	public void setContestNamePhraseId(String contestNamePhraseId) {
		this.contestNamePhraseId = contestNamePhraseId;
	}
	/**
	 * Returns null instead of invoiceVoteChanceId, so code keyed on the object id gets no id for
	 * this type.
	 */
	@Override
	public String getObjectId() {
		return null;
	}
	/**
	 * Discards its argument; the id is set through setInvoiceVoteChanceId.
	 */
	@Override
	public void setObjectId(String objectId) {
	}
}
