/*
 * Carries a compact set of member fields (identity, rank, status, country and linked member ids)
 * as plain strings, each read and written by a matching getter and setter with no checks or
 * conversion. The DTO-level object id is not a separate field: getObjectId and setObjectId read
 * and write memberId, so code working through the DTO type and code calling getMemberId always see
 * the same value.
 */
package com.bw.core.dto;

@MobileAppClass
public class SimpleMemberDTO extends DTO {

  /**
   * Fixed stream identifier for Java serialization; a stream written with a different value fails
   * to deserialize into this class with InvalidClassException.
   */
  private static final long serialVersionUID = -1786712212264270729L;
  
  private String memberId                   = "";
  private String name                       = "";
  private String companyOwnerName           = "";
  private String memberCode                  = "";
  private String effectiveRankName          = "";
  private String effectiveRankId            = "";
  /**
   * The only String field with no initializer, so it is null until setPlanCountryId is called,
   * while every other String field starts with a non-null value.
   */
  private String planCountryId;
  /**
   * Starts as "N" rather than empty; the setter stores any string, including null, without
   * checking it.
   */
  private String isMemberRegistrationPendingApproval = "N";
  private String membershipStatus           = "";
  private String payoutCountryId            = "";
  private String addressCountryId           = "";
  private String uplineMemberId             = "";
  private String spouseMemberId             = "";
  
  public SimpleMemberDTO() {
  }

  
  public String getMemberId() {
    return memberId;
  }

  public void setMemberId( String memberId ) {
    this.memberId = memberId;
  }

  public String getName() {
    return name;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public String getMemberCode() {
    return memberCode;
  }

  public void setMemberCode( String memberCode ) {
    this.memberCode = memberCode;
  }

  public String getEffectiveRankName() {
    return effectiveRankName;
  }

  public void setEffectiveRankName( String effectiveRankName ) {
    this.effectiveRankName = effectiveRankName;
  }

  public String getEffectiveRankId() {
    return effectiveRankId;
  }

  public void setEffectiveRankId( String effectiveRankId ) {
    this.effectiveRankId = effectiveRankId;
  }

  public String getPlanCountryId() {
    return planCountryId;
  }

  public void setPlanCountryId( String planCountryId ) {
    this.planCountryId = planCountryId;
  }

  @Override
  public String getObjectId() {
    return memberId;
  }

  @Override
  public void setObjectId( String objectId ) {
    this.memberId = objectId;
  }

  public String getCompanyOwnerName() {
    return companyOwnerName;
  }

  public void setCompanyOwnerName( String companyOwnerName ) {
    this.companyOwnerName = companyOwnerName;
  }

  public String getIsMemberRegistrationPendingApproval() {
    return isMemberRegistrationPendingApproval;
  }

  public void setIsMemberRegistrationPendingApproval( String isMemberRegistrationPendingApproval ) {
    this.isMemberRegistrationPendingApproval = isMemberRegistrationPendingApproval;
  }

  public String getMembershipStatus() {
    return membershipStatus;
  }

  public void setMembershipStatus( String membershipStatus ) {
    this.membershipStatus = membershipStatus;
  }

  public String getPayoutCountryId() {
    return payoutCountryId;
  }

  public void setPayoutCountryId( String payoutCountryId ) {
    this.payoutCountryId = payoutCountryId;
  }

  public String getAddressCountryId() {
    return addressCountryId;
  }

  public void setAddressCountryId( String addressCountryId ) {
    this.addressCountryId = addressCountryId;
  }

  public String getUplineMemberId() {
    return uplineMemberId;
  }

  public void setUplineMemberId( String uplineMemberId ) {
    this.uplineMemberId = uplineMemberId;
  }

  public String getSpouseMemberId() {
    return spouseMemberId;
  }

  public void setSpouseMemberId( String spouseMemberId ) {
    this.spouseMemberId = spouseMemberId;
  }
}
