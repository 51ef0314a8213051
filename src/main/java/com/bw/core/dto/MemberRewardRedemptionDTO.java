/*
 * Carries three reward amounts for one account type phrase id and has no key of its own:
 * getObjectId always returns null and setObjectId discards its argument. balance is stored, not
 * computed, so callers must set it; nothing here makes it equal availableBalance minus
 * totalRedemption.
 */
package com.bw.core.dto;

@MobileAppClass
public class MemberRewardRedemptionDTO extends DTO
{
	private static final long serialVersionUID = 6231932893303827596L;
    private String memberAccountTypePhraseId = "";
    
    private double availableBalance = 0;
    private double totalRedemption = 0;
    private double balance = 0;

    public MemberRewardRedemptionDTO()
	{	
	}
	
	public String getObjectId()
	{
		return null;	
	}
	
	public void setObjectId(String objectId)
	{
	}

	public String getMemberAccountTypePhraseId() {
		return memberAccountTypePhraseId;
	}

	public void setMemberAccountTypePhraseId(String memberAccountTypePhraseId) {
		this.memberAccountTypePhraseId = memberAccountTypePhraseId;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public double getTotalRedemption() {
		return totalRedemption;
	}

	public void setTotalRedemption(double totalRedemption) {
		this.totalRedemption = totalRedemption;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	

}
