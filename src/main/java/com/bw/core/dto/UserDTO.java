/*
 * Carries one user account record: identity and owning-entity details, login credentials with
 * three password-history slots, lockout and failed-login tracking, password-expiry dates, contact
 * data, a few numeric staff figures and MFA settings. Every field is exposed through a getter and
 * setter that store and return the value unchanged, so rules such as lockout or expiry are not
 * applied here. getObjectId and setObjectId share the userId field. toString picks one of two
 * label formats depending on useBySalesPromotion.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class UserDTO extends DTO {

  /**
   * Serialization stream identifier; a stream written with a different value fails to deserialize
   * into this class with InvalidClassException.
   */
  private static final long serialVersionUID = 1567044547866561179L;
  
  /**
   * Primary id, also the DTO object id; toString treats null or empty here as no user.
   */
  private String userId               = "";
  /**
   * The audit, lock and password dates all start null, so they must be null-checked before use.
   */
  private Date created                = null;
  private Date lastUpd                = null;
  private Date cancelled              = null;
  private Date deleted                = null;
  private String name                 = "";
  private String position             = "";
  /**
   * Entity id and name are separate fields; setting entityId does not refresh entityName or the
   * entity type and country fields used by toString.
   */
  private String entityId             = "";
  private String entityName           = "";
  private String loginId              = "";
  /**
   * Stores whatever string the setter is given; this class performs no encryption or hashing of
   * its own.
   */
  private String encryptedPassword    = "";
  /**
   * Three password-history slots; the class imposes no ordering or shifting between them, so each
   * keeps exactly what its own setter last stored.
   */
  private String encryptedPasswordHistory1 = "";
  private String encryptedPasswordHistory2 = "";
  private String encryptedPasswordHistory3 = "";
  private String initialPassword      = "";
  private String isAdminUser          = "";
  /**
   * A Date rather than a flag: null until set, and the setter accepts null to clear it.
   */
  private Date accountLocked          = null;
  private String accountLockedReason  = "";
  private String email                = "";
  private String mobilePhone          = "";
  private String entityTypeId         = "";
  private String entityTypeName       = "";
  private String entityAddressCountryId  = "";
  private String entityAddressCountryName  = "";
  /**
   * The only boolean field; it selects the toString format and defaults to false, which gives the
   * name-and-id label.
   */
  private boolean useBySalesPromotion    = false;
  /**
   * Flag strings such as this one, isAdminUser and isUnconfirmedStaff start empty, so an unset
   * value is "" rather than "N".
   */
  private String allowMultipleCashbillBatch = "";
  private String isUnconfirmedStaff   = "";
  /**
   * Stays 0 until set; the setter does no range check.
   */
  private int monthOfBirth            = 0;
  /**
   * The double fields start at 0, and their setters take any value, including negative numbers,
   * without rounding.
   */
  private double productIncentive     = 0;
  /**
   * Plain counter with no increment method; changing it means reading the value, adding to it and
   * calling the setter.
   */
  private int failedAuthenticationCount = 0;
  private Date lastFailedAuthentication = null;
  private Date passwordUpdated        = null;
  /**
   * The only String field that starts as "N"; the rest start empty.
   */
  private String passwordNeverExpire  = "N";
  private Date passwordGracePeriodStarted = null;
  private double medicalClaim         = 0;
  private double annualLeave          = 0;
  private double staffAward           = 0;
  private String userDepartmentId     = "";
  /**
   * Set independently of mfaType; the class does not check that a key is present when a type is
   * set.
   */
  private String mfaSecretKey         = "";
  private String mfaType              = "";
  private String isAcademyMaterialContributor = "";
  
  public UserDTO() {
  }

  public String getUserDepartmentId() {
    return userDepartmentId;
  }

  public void setUserDepartmentId( String userDepartmentId ) {
    this.userDepartmentId = userDepartmentId;
  }

  @Override
  public String toString() {
    if ( !useBySalesPromotion ) {
      if ( userId == null || userId.equals("") ) return " ";
      return ( name + " (" + userId + ")" );
    } else {
      if ( userId == null || userId.equals("") ) return " ";
      return ( name + " (" + entityTypeName + " " + entityAddressCountryName + " - " + entityName + ")" );
      
    }
  }
  
  @Override
  public String getObjectId() {
    return userId;
  }

  @Override
  public void setObjectId( String objectId ) {
    this.userId =  objectId;
  }
  
  public int getFailedAuthenticationCount() {
    return failedAuthenticationCount;
  }

  public void setFailedAuthenticationCount( int failedAuthenticationCount ) {
    this.failedAuthenticationCount = failedAuthenticationCount;
  }

  public Date getLastFailedAuthentication() {
    return lastFailedAuthentication;
  }

  public void setLastFailedAuthentication( Date lastFailedAuthentication ) {
    this.lastFailedAuthentication = lastFailedAuthentication;
  }

  public Date getAccountLocked() {
    // Returns the stored Date object itself, so changing it alters this user's lock date; the
    // other Date getters work the same way.
    return accountLocked;
  }

  public void setAccountLocked( Date accountLocked ) {
    this.accountLocked = accountLocked;
  }

  public String getAccountLockedReason() {
    return accountLockedReason;
  }

  public void setAccountLockedReason( String accountLockedReason ) {
    this.accountLockedReason = accountLockedReason;
  }

  public Date getCancelled() {
    return cancelled;
  }

  public void setCancelled( Date cancelled ) {
    this.cancelled = cancelled;
  }

  public Date getCreated() {
    return created;
  }

  public void setCreated( Date created ) {
    this.created = created;
  }

  public Date getDeleted() {
    return deleted;
  }

  public void setDeleted( Date deleted ) {
    this.deleted = deleted;
  }

  public String getEncryptedPassword() {
    return encryptedPassword;
  }

  public void setEncryptedPassword( String encryptedPassword ) {
    this.encryptedPassword = encryptedPassword;
  }

  public String getEntityId() {
    return entityId;
  }

  public void setEntityId( String entityId ) {
    this.entityId = entityId;
  }

  public String getEntityName() {
    return entityName;
  }

  public void setEntityName( String entityName ) {
    this.entityName = entityName;
  }

  public String getInitialPassword() {
    return initialPassword;
  }

  public void setInitialPassword( String initialPassword ) {
    this.initialPassword = initialPassword;
  }

  public String getIsAdminUser() {
    return isAdminUser;
  }

  public void setIsAdminUser( String isAdminUser ) {
    this.isAdminUser = isAdminUser;
  }

  public Date getLastUpd() {
    return lastUpd;
  }

  public void setLastUpd( Date lastUpd ) {
    this.lastUpd = lastUpd;
  }

  public String getLoginId() {
    return loginId;
  }

  public void setLoginId( String loginId ) {
    this.loginId = loginId;
  }

  public String getName() {
    return name;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId( String userId ) {
    this.userId = userId;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail( String email ) {
    this.email = email;
  }

  public String getEntityAddressCountryId() {
    return entityAddressCountryId;
  }

  public void setEntityAddressCountryId( String entityAddressCountryId ) {
    this.entityAddressCountryId = entityAddressCountryId;
  }

  public String getEntityAddressCountryName() {
    return entityAddressCountryName;
  }

  public void setEntityAddressCountryName( String entityAddressCountryName ) {
    this.entityAddressCountryName = entityAddressCountryName;
  }

  public String getEntityTypeId() {
    return entityTypeId;
  }

  public void setEntityTypeId( String entityTypeId ) {
    this.entityTypeId = entityTypeId;
  }

  public String getEntityTypeName() {
    return entityTypeName;
  }

  public void setEntityTypeName( String entityTypeName ) {
    this.entityTypeName = entityTypeName;
  }

  public boolean isUseBySalesPromotion() {
    // Boolean getter named with the is prefix, following the JavaBeans convention for boolean
    // properties.
    return useBySalesPromotion;
  }

  public void setUseBySalesPromotion( boolean useBySalesPromotion ) {
    this.useBySalesPromotion = useBySalesPromotion;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public void setMobilePhone( String mobilePhone ) {
    this.mobilePhone = mobilePhone;
  }

  public String getAllowMultipleCashbillBatch() {
    return allowMultipleCashbillBatch;
  }

  public void setAllowMultipleCashbillBatch( String allowMultipleCashbillBatch ) {
    this.allowMultipleCashbillBatch = allowMultipleCashbillBatch;
  }

  public double getProductIncentive() {
    return productIncentive;
  }

  public void setProductIncentive( double productIncentive ) {
    this.productIncentive = productIncentive;
  }

  public String getIsUnconfirmedStaff() {
    return isUnconfirmedStaff;
  }

  public void setIsUnconfirmedStaff( String isUnconfirmedStaff ) {
    this.isUnconfirmedStaff = isUnconfirmedStaff;
  }

  public int getMonthOfBirth() {
    return monthOfBirth;
  }

  public void setMonthOfBirth( int monthOfBirth ) {
    this.monthOfBirth = monthOfBirth;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition( String position ) {
    this.position = position;
  }

  public Date getPasswordUpdated() {
    return passwordUpdated;
  }

  public void setPasswordUpdated( Date passwordUpdated ) {
    this.passwordUpdated = passwordUpdated;
  }

  public String getPasswordNeverExpire() {
    return passwordNeverExpire;
  }

  public void setPasswordNeverExpire( String passwordNeverExpire ) {
    this.passwordNeverExpire = passwordNeverExpire;
  }

  public Date getPasswordGracePeriodStarted() {
    return passwordGracePeriodStarted;
  }

  public void setPasswordGracePeriodStarted( Date passwordGracePeriodStarted ) {
    this.passwordGracePeriodStarted = passwordGracePeriodStarted;
  }

  public String getEncryptedPasswordHistory1() {
    return encryptedPasswordHistory1;
  }

  public void setEncryptedPasswordHistory1( String encryptedPasswordHistory1 ) {
    this.encryptedPasswordHistory1 = encryptedPasswordHistory1;
  }

  public String getEncryptedPasswordHistory2() {
    return encryptedPasswordHistory2;
  }

  public void setEncryptedPasswordHistory2( String encryptedPasswordHistory2 ) {
    this.encryptedPasswordHistory2 = encryptedPasswordHistory2;
  }

  public String getEncryptedPasswordHistory3() {
    return encryptedPasswordHistory3;
  }

  public void setEncryptedPasswordHistory3( String encryptedPasswordHistory3 ) {
    this.encryptedPasswordHistory3 = encryptedPasswordHistory3;
  }

  public double getAnnualLeave() {
    return annualLeave;
  }

  public void setAnnualLeave( double annualLeave ) {
    this.annualLeave = annualLeave;
  }

  public double getMedicalClaim() {
    return medicalClaim;
  }

  public void setMedicalClaim( double medicalClaim ) {
    this.medicalClaim = medicalClaim;
  }

  public double getStaffAward() {
    return staffAward;
  }

  public void setStaffAward( double staffAward ) {
    this.staffAward = staffAward;
  }

  public String getMfaSecretKey() {
    return mfaSecretKey;
  }

  public void setMfaSecretKey( String mfaSecretKey ) {
    this.mfaSecretKey = mfaSecretKey;
  }

  public String getMfaType() {
    return mfaType;
  }

  public void setMfaType( String mfaType ) {
    this.mfaType = mfaType;
  }

  public String getIsAcademyMaterialContributor() {
    return isAcademyMaterialContributor;
  }

  public void setIsAcademyMaterialContributor( String isAcademyMaterialContributor ) {
    this.isAcademyMaterialContributor = isAcademyMaterialContributor;
  }
}
