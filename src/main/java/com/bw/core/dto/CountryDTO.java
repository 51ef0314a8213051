/*
 * Carries one country's configuration: a key and four date stamps, a name and ISO code, and
 * references to phrase, currency, language and payout entity. It also holds class names for date,
 * number and tax handling, several string flags, and many boolean switches for address,
 * registration, contact and shipping forms. Every field is read and written through a plain getter
 * and setter with no validation and no coupling, so rules between fields, such as ward search
 * depending on street search, are not enforced here. getObjectId/setObjectId and
 * getCountryId/setCountryId share the key, and toString gives a label only when the key is set.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class CountryDTO extends DTO {

	/**
	 * Java serialization compares this id on deserialization, so a new value makes streams written
	 * with the old one fail to load.
	 */
	private static final long serialVersionUID = 8216471607869843386L;

	private String countryId = ""; // Primary Key
	/**
	 * The four date stamps start null and change only through their setters, so a fresh instance
	 * reports none of them as set.
	 */
	private Date created = null;
	private Date lastUpd = null;
	private Date cancelled = null;
	private Date deleted = null;

	/**
	 * String fields here start as empty strings, so a fresh instance returns "" rather than null
	 * unless a caller sets null explicitly.
	 */
	private String name = "";
	private String isoCountryCode = "";

	private String phraseId = "";
	private String currencyId = "";
	private String languageId = "";
	/**
	 * These hold class names as plain text; this class never loads or checks them, so a misspelt
	 * name is stored without complaint.
	 */
	private String dateFormatterJavaClassName = "";
	private String numberFormatterJavaClassName = "";
	private String taxCalculatorJavaClassName = "";
	private String defaultPayoutEntityId = "";
	
	/**
	 * These flags are strings, not booleans, and default to "". The class gives no value a
	 * meaning, so the accepted values are whatever the code writing and reading this object agrees
	 * on.
	 */
	private String freeMembershipSubscription = "";
	private String enforceProductTaxType = "";
	private String trackProductSerialNumber = "";
        private String hasBusinessActivity = "";
	private String isCaptureProductBatch = "";
	/**
	 * Stored as given, with no format check; empty by default.
	 */
	private String iddCode = "";

	// When this is enabled for a country, it would display list of Country State for selection 
	// for the following Address Type: Company, Billing
	private boolean enableCountryAddressStateList = false;
	
	// When this is enabled for a country, it would display list of Country City for selection 
	// for the following Address Type: Company, Billing
	private boolean enableCountryAddressCityList = false;
	
	// When this is enabled for a country, it would display search field for City selection
	// for the following Address Type: Company, Billing
	private boolean enableCountryAddressCitySearch = false;
	
	/**
	 * Defaults off. The ward-search note below makes ward search depend on this flag, but both
	 * setters are independent, so turning ward search on leaves this value unchanged.
	 */
	private boolean enableCountryAddressStreetSearch = false;

        /**
         * A separate switch from enableCountryAddressStreetSearch; both default false, and setting
         * one never changes the other.
         */
        private boolean enableThirdPartyCountryAddressStreetSearch = false;
	
	/**
	 * Ward search is available only for country that has [Enable Country Address Street Search] set to true.
	 */
	private boolean enableCountryAddressWardSearch = false;
	
	/**
	 * By default postal code field is available for country Address.
	 */
	private boolean enableCountryPostalCode = true;
	
	/**
	 * Defaults to 4; the setter stores any int, including zero or negative values, without a range
	 * check.
	 */
	private int addressStreetFieldDisplayCount = 4;

	// When this is enabled for a country, it would display list of Country State for selection 
	// for the following Address Type: Shipping
	private boolean enableShippingCountryAddressStateList = false;
	
	// When this is enabled for a country, it would display list of Country City for selection 
	// for the following Address Type: Shipping
	private boolean enableShippingCountryAddressCityList = false;
	
	// When this is enabled for a country, it would display search field for City selection
	// for the following Address Type: Shipping
	private boolean enableShippingCountryAddressCitySearch = false;


	// Turn this on if this country allows VIP registration
	private boolean enableVIPRegistration = true;
	
	// Turn this on if this country allows BA registration
	private boolean enableBARegistration = true;
	
	/**
	 * Some countries have different principle for BinaryUplineSelection. 
	 * If enableBARegistrationBinaryUplineSelection is false then the System will not use NetworkPlacement binary placement concept but use directly from Binary Upline Sponsor.
	 */
	private boolean enableBARegistrationBinaryUplineSelection = true;
	
	/**
	 * Defaults to 0 and is stored unchecked, so values outside 1 to 31 are kept as given; this
	 * class does not define what 0 means.
	 */
	private int baRegistrationLastDayOfTheMonth = 0;

	// Phrase to be used on Registration Page for Name field. Default will be used if it's not set
	private String registrationNamePhraseId = "";

	// Phrase to be used on Registration Page for Alternate Name field. Default will be used if it's not set
	private String registrationAlternateNamePhraseId = "";
	
	// Phrase to be used on Registration Page for Nick Name field. Default will be used if it's not set
	private String registrationNickNamePhraseId = "";
	
	/**
	 * Email contact mode and the no-email option both start enabled, while SMS contact mode below
	 * starts disabled.
	 */
	private boolean enableEmailContactMode = true;
	private boolean enableDoNotHaveEmailOption = true;
	// When this is enabled for a country, it would allow registering member to choose SMS for: Communication Mode / Subscription
	private boolean enableSMSContactMode = false;
	// When this is enabled for a country, it would show rate disclaimer to the user.
	private boolean enableSMSRateDisclaimer = true;
       	
	// when this is enabled,  NRIC File Upload is required
	@Deprecated //use enableIDPhotoFileUpload
	private boolean enableNricFileUpload = false;
	
	//when this is enabled, ID Photo/Passport File Upload is required
	private boolean enableIDPhotoFileUpload = false;
	
	// When this is enabled for a country, it would have signature drawing box on registration page for member.
	private boolean enableRegistrationSignature = false;
	/**
	 * Several registration switches have a separate ForVip twin with its own getter and setter;
	 * both start false, and setting one never changes the other.
	 */
	private boolean enableRegistrationSignatureForVip = false;
	
	/**
	 * These two VIP flags have no plain counterpart named enableNric or enableNricPhoto in this
	 * class, unlike the date-of-issue and place-of-issue pairs below.
	 */
	private boolean enableNricForVip = false;
	private boolean enableNricPhotoForVip = false;	
	
	/**
	 * Date of issue and place of issue each come as a general flag plus a VIP flag, all false by
	 * default and set independently.
	 */
	private boolean enableNricDateOfIssue = false;
	private boolean enableNricDateOfIssueForVip = false;
	
	private boolean enableNricPlaceOfIssue = false;
	private boolean enableNricPlaceOfIssueForVip = false;
	
	/**
	 * Defaults false; this class has no non-VIP address switch to pair with it.
	 */
	private boolean enableAddressForVip=false;
	
	//This field only need for shipping Address
	private boolean enableNricForShippingAddress=false;
	
	//This field only need for shipping Address
	private boolean enableEmailForShippingAddress = false;
	
	/**
	 * Enabling a name field and requiring it are separate flags. The class accepts required true
	 * while enabled is false, so any check that the two agree has to happen outside this class.
	 */
	private boolean enableAlternateName=false;
	/**
	 * Because the field name starts with "is", its accessors are isAlternateNameRequired and
	 * setAlternateNameRequired. JavaBeans introspection therefore names the property
	 * alternateNameRequired, not isAlternateNameRequired.
	 */
	private boolean isAlternateNameRequired=false;	
	
	private boolean enableNickName=false;
	/**
	 * Same naming pattern as above: isNickNameRequired and setNickNameRequired expose a property
	 * named nickNameRequired.
	 */
	private boolean isNickNameRequired=false;	
	
	// Indicate should there be a section for Spouse information on join b.a. form
	private boolean enableSpouseMembershipDeclaration = false;
	private boolean enableSpouseMembershipDeclarationForVip = false;
	
	/**
	 * Bank account submission and bank document submission are separate flags, each with a VIP
	 * twin; all four default false, and none implies another.
	 */
	private boolean enableBankAccountSubmission = false;
	private boolean enableBankAccountSubmissionForVip = false;

	private boolean bankDocumentRequireSubmission = false;
	private boolean bankDocumentRequireSubmissionForVip = false;
	
        /**
         * Defaults false and is independent of the other shipping-address switches.
         */
        private boolean enableNonLatinShippingAddress = false;

	// R: Registered Corporation
	// C: Corporation
	private String isRC = "";

    /**
     * A string flag like the ones above, empty by default.
     */
    private String hasOnlineStore = "";

   	/**
   	 * Stored as given, empty by default, with no format check.
   	 */
   	private String websiteDomainName = "";
   	
   	
	/**
	 * With a key set, this returns the name followed by the key in parentheses: name "Examplia"
	 * and key "X1" give "Examplia (X1)", and a null name gives "null (X1)". A null or empty key
	 * returns a single space whatever the name, so the result is never empty.
	 */
	public String toString() {
		if (countryId != null && !countryId.equals("")) {
			return new StringBuilder().append(name).append(" (").append(countryId).append(")").toString();
		}

		return " ";
	}

	public String getObjectId() {
		return countryId;
	}

	public void setObjectId(String countryId) {
		this.countryId = countryId;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsoCountryCode() {
		return isoCountryCode;
	}

	public void setIsoCountryCode(String isoCountryCode) {
		this.isoCountryCode = isoCountryCode;
	}

	public String getPhraseId() {
		return phraseId;
	}

	public void setPhraseId(String phraseId) {
		this.phraseId = phraseId;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getDateFormatterJavaClassName() {
		return dateFormatterJavaClassName;
	}

	public void setDateFormatterJavaClassName(String dateFormatterJavaClassName) {
		this.dateFormatterJavaClassName = dateFormatterJavaClassName;
	}

	public String getNumberFormatterJavaClassName() {
		return numberFormatterJavaClassName;
	}

	public void setNumberFormatterJavaClassName(
			String numberFormatterJavaClassName) {
		this.numberFormatterJavaClassName = numberFormatterJavaClassName;
	}

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public String getTaxCalculatorJavaClassName() {
		return taxCalculatorJavaClassName;
	}

	public void setTaxCalculatorJavaClassName(String taxCalculatorJavaClassName) {
		this.taxCalculatorJavaClassName = taxCalculatorJavaClassName;
	}

	/**
	 * @return the defaultPayoutEntityId
	 */
	public String getDefaultPayoutEntityId() {
		return defaultPayoutEntityId;
	}

	/**
	 * @param defaultPayoutEntityId the defaultPayoutEntityId to set
	 */
	public void setDefaultPayoutEntityId(String defaultPayoutEntityId) {
		this.defaultPayoutEntityId = defaultPayoutEntityId;
	}


	public String getFreeMembershipSubscription() {
		return freeMembershipSubscription;
	}

	/**
	 * Accepts any string, including null; null replaces the "" default, so later reads return
	 * null.
	 */
	public void setFreeMembershipSubscription(String freeMembershipSubscription) {
		this.freeMembershipSubscription = freeMembershipSubscription;
	}
	
	
	public String getEnforceProductTaxType() {
		return enforceProductTaxType;
	}

	public void setEnforceProductTaxType(String enforceProductTaxType) {
		this.enforceProductTaxType = enforceProductTaxType;
	}

	public String getTrackProductSerialNumber() {
		return trackProductSerialNumber;
	}

	public void setTrackProductSerialNumber(String trackProductSerialNumber) {
		this.trackProductSerialNumber = trackProductSerialNumber;
	}
        
    public String getHasBusinessActivity() {
        return hasBusinessActivity;
    }

    public void setHasBusinessActivity(String hasBusinessActivity) {
        this.hasBusinessActivity = hasBusinessActivity;
    }
    
	public String getIsCaptureProductBatch() {
		return isCaptureProductBatch;
	}

	public void setIsCaptureProductBatch(String isCaptureProductBatch) {
		this.isCaptureProductBatch = isCaptureProductBatch;
	}
	
	/**
	 * The shipping list and search flags mirror the company/billing ones declared earlier but are
	 * stored separately, so enabling one kind leaves the other unchanged.
	 */
	public boolean isEnableShippingCountryAddressStateList() {
		return enableShippingCountryAddressStateList;
	}

	public void setEnableShippingCountryAddressStateList(boolean enableShippingCountryAddressStateList) {
		this.enableShippingCountryAddressStateList = enableShippingCountryAddressStateList;
	}

	public boolean isEnableShippingCountryAddressCityList() {
		return enableShippingCountryAddressCityList;
	}

	public void setEnableShippingCountryAddressCityList(boolean enableShippingCountryAddressCityList) {
		this.enableShippingCountryAddressCityList = enableShippingCountryAddressCityList;
	}

	public boolean isEnableShippingCountryAddressCitySearch() {
		return enableShippingCountryAddressCitySearch;
	}
	
	public void setEnableShippingCountryAddressCitySearch(boolean enableShippingCountryAddressCitySearch) {
		this.enableShippingCountryAddressCitySearch = enableShippingCountryAddressCitySearch;
	}

	/**
	 * VIP and BA registration both start enabled, unlike most boolean flags here, which start
	 * disabled.
	 */
	public boolean isEnableVIPRegistration() {
		return enableVIPRegistration;
	}

	public void setEnableVIPRegistration(boolean enableVIPRegistration) {
		this.enableVIPRegistration = enableVIPRegistration;
	}

	public boolean isEnableBARegistration() {
		return enableBARegistration;
	}

	public void setEnableBARegistration(boolean enableBARegistration) {
		this.enableBARegistration = enableBARegistration;
	}

	public boolean isEnableCountryAddressStateList() {
		return enableCountryAddressStateList;
	}

	public void setEnableCountryAddressStateList(boolean enableCountryAddressStateList) {
		this.enableCountryAddressStateList = enableCountryAddressStateList;
	}
	
	public boolean isEnableCountryAddressCityList() {
		return enableCountryAddressCityList;
	}

	public void setEnableCountryAddressCityList(boolean enableCountryAddressCityList) {
		this.enableCountryAddressCityList = enableCountryAddressCityList;
	}

	public boolean isEnableCountryAddressCitySearch() {
		return enableCountryAddressCitySearch;
	}

	public void setEnableCountryAddressCitySearch(
			boolean enableCountryAddressCitySearch) {
		this.enableCountryAddressCitySearch = enableCountryAddressCitySearch;
	}

	public String getIddCode() {
		return iddCode;
	}

	public void setIddCode(String iddCode) {
		this.iddCode = iddCode;
	}

	/**
	 * Returns whatever was last set, unchecked; 4 on a fresh instance.
	 */
	public int getAddressStreetFieldDisplayCount() {
		return addressStreetFieldDisplayCount;
	}

	public void setAddressStreetFieldDisplayCount(
			int addressStreetFieldDisplayCount) {
		this.addressStreetFieldDisplayCount = addressStreetFieldDisplayCount;
	}

	public boolean isEnableCountryAddressStreetSearch() {
		return enableCountryAddressStreetSearch;
	}

	public void setEnableCountryAddressStreetSearch(
			boolean enableCountryAddressStreetSearch) {
		this.enableCountryAddressStreetSearch = enableCountryAddressStreetSearch;
	}

	public boolean isEnableSMSContactMode() {
		return enableSMSContactMode;
	}

	public void setEnableSMSContactMode(boolean enableSMSContactMode) {
		this.enableSMSContactMode = enableSMSContactMode;
	}

	public boolean isEnableEmailContactMode() {
		return enableEmailContactMode;
	}

	public void setEnableEmailContactMode(boolean enableEmailContactMode) {
		this.enableEmailContactMode = enableEmailContactMode;
	}

	public boolean isEnableDoNotHaveEmailOption() {
		return enableDoNotHaveEmailOption;
	}

	public void setEnableDoNotHaveEmailOption(boolean enableDoNotHaveEmailOption) {
		this.enableDoNotHaveEmailOption = enableDoNotHaveEmailOption;
	}

	public boolean isEnableBARegistrationBinaryUplineSelection() {
		return enableBARegistrationBinaryUplineSelection;
	}

	public void setEnableBARegistrationBinaryUplineSelection(boolean enableBARegistrationBinaryUplineSelection) {
		this.enableBARegistrationBinaryUplineSelection = enableBARegistrationBinaryUplineSelection;
	}

	public String getIsRC() {
		return isRC;
	}

	public void setIsRC(String isRC) {
		this.isRC = isRC;
	}

	public String getHasOnlineStore() {
		return hasOnlineStore;
	}

	public void setHasOnlineStore(String hasOnlineStore) {
		this.hasOnlineStore = hasOnlineStore;
	}

	public int getBaRegistrationLastDayOfTheMonth() {
		return baRegistrationLastDayOfTheMonth;
	}

	public void setBaRegistrationLastDayOfTheMonth(
			int baRegistrationLastDayOfTheMonth) {
		this.baRegistrationLastDayOfTheMonth = baRegistrationLastDayOfTheMonth;
	}

	public boolean isEnableNricFileUpload() {
		return enableNricFileUpload;
	}

	public void setEnableNricFileUpload(boolean enableNricFileUpload) {
		this.enableNricFileUpload = enableNricFileUpload;
	}

	public boolean isEnableRegistrationSignature() {
		return enableRegistrationSignature;
	}

	public void setEnableRegistrationSignature(boolean enableRegistrationSignature) {
		this.enableRegistrationSignature = enableRegistrationSignature;
	}

	public boolean isEnableRegistrationSignatureForVip() {
		return enableRegistrationSignatureForVip;
	}

	public void setEnableRegistrationSignatureForVip(
			boolean enableRegistrationSignatureForVip) {
		this.enableRegistrationSignatureForVip = enableRegistrationSignatureForVip;
	}

	public boolean isEnableNricForVip() {
		return enableNricForVip;
	}

	public void setEnableNricForVip(boolean enableNricForVip) {
		this.enableNricForVip = enableNricForVip;
	}

	public boolean isEnableNricPhotoForVip() {
		return enableNricPhotoForVip;
	}

	public void setEnableNricPhotoForVip(boolean enableNricPhotoForVip) {
		this.enableNricPhotoForVip = enableNricPhotoForVip;
	}

	public boolean isEnableNricForShippingAddress() {
		return enableNricForShippingAddress;
	}

	public void setEnableNricForShippingAddress(boolean enableNricForShippingAddress) {
		this.enableNricForShippingAddress = enableNricForShippingAddress;
	}

	public boolean isEnableAlternateName() {
		return enableAlternateName;
	}

	/**
	 * Reports only the required flag; it does not consult isEnableAlternateName.
	 */
	public boolean isAlternateNameRequired() {
		return isAlternateNameRequired;
	}

	public void setAlternateNameRequired(boolean isAlternateNameRequired) {
		this.isAlternateNameRequired = isAlternateNameRequired;
	}

	public boolean isEnableNickName() {
		return enableNickName;
	}

	public void setEnableNickName(boolean enableNickName) {
		this.enableNickName = enableNickName;
	}

	public boolean isNickNameRequired() {
		return isNickNameRequired;
	}

	public void setNickNameRequired(boolean isNickNameRequired) {
		this.isNickNameRequired = isNickNameRequired;
	}

	public boolean isEnableSpouseMembershipDeclarationForVip() {
		return enableSpouseMembershipDeclarationForVip;
	}

	public void setEnableSpouseMembershipDeclarationForVip(
			boolean enableSpouseMembershipDeclarationForVip) {
		this.enableSpouseMembershipDeclarationForVip = enableSpouseMembershipDeclarationForVip;
	}

	public boolean isEnableSpouseMembershipDeclaration() {
		return enableSpouseMembershipDeclaration;
	}

	public void setEnableSpouseMembershipDeclaration(
			boolean enableSpouseMembershipDeclaration) {
		this.enableSpouseMembershipDeclaration = enableSpouseMembershipDeclaration;
	}

	public boolean isEnableBankAccountSubmission() {
		return enableBankAccountSubmission;
	}

	public void setEnableBankAccountSubmission(boolean enableBankAccountSubmission) {
		this.enableBankAccountSubmission = enableBankAccountSubmission;
	}

	public boolean isEnableBankAccountSubmissionForVip() {
		return enableBankAccountSubmissionForVip;
	}

	public void setEnableBankAccountSubmissionForVip(
			boolean enableBankAccountSubmissionForVip) {
		this.enableBankAccountSubmissionForVip = enableBankAccountSubmissionForVip;
	}

	public boolean isBankDocumentRequireSubmission() {
		return bankDocumentRequireSubmission;
	}

	public void setBankDocumentRequireSubmission(boolean bankDocumentRequireSubmission) {
		this.bankDocumentRequireSubmission = bankDocumentRequireSubmission;
	}

	public boolean isBankDocumentRequireSubmissionForVip() {
		return bankDocumentRequireSubmissionForVip;
	}

	public void setBankDocumentRequireSubmissionForVip(
			boolean bankDocumentRequireSubmissionForVip) {
		this.bankDocumentRequireSubmissionForVip = bankDocumentRequireSubmissionForVip;
	}

	/**
	 * Setter for enableAlternateName, placed apart from its getter isEnableAlternateName; together
	 * they form the enableAlternateName property.
	 */
	public void setEnableAlternateName(boolean enableAlternateName) {
		this.enableAlternateName = enableAlternateName;
	}

	public boolean isEnableAddressForVip() {
		return enableAddressForVip;
	}

	public void setEnableAddressForVip(boolean enableAddressForVip) {
		this.enableAddressForVip = enableAddressForVip;
	}

        /**
         * Reports only this flag; it neither falls back to nor combines with
         * isEnableCountryAddressStreetSearch.
         */
        public boolean isEnableThirdPartyCountryAddressStreetSearch() {
            return enableThirdPartyCountryAddressStreetSearch;
        }

        public void setEnableThirdPartyCountryAddressStreetSearch(boolean enableThirdPartyCountryAddressStreetSearch) {
            this.enableThirdPartyCountryAddressStreetSearch = enableThirdPartyCountryAddressStreetSearch;
    }

	public boolean isEnableEmailForShippingAddress() {
		return enableEmailForShippingAddress;
	}

	public void setEnableEmailForShippingAddress(
			boolean enableEmailForShippingAddress) {
		this.enableEmailForShippingAddress = enableEmailForShippingAddress;
	}

	public boolean isEnableSMSRateDisclaimer() {
		return enableSMSRateDisclaimer;
	}

	public void setEnableSMSRateDisclaimer(boolean enableSMSRateDisclaimer) {
		this.enableSMSRateDisclaimer = enableSMSRateDisclaimer;
	}

	public boolean isEnableIDPhotoFileUpload() {
		return enableIDPhotoFileUpload;
	}

	public void setEnableIDPhotoFileUpload(boolean enableIDPhotoFileUpload) {
		this.enableIDPhotoFileUpload = enableIDPhotoFileUpload;
	}

	/**
	 * Returns the stored flag without checking isEnableCountryAddressStreetSearch, so it can be
	 * true while street search is false.
	 */
	public boolean isEnableCountryAddressWardSearch() {
		return enableCountryAddressWardSearch;
	}

	public void setEnableCountryAddressWardSearch(
			boolean enableCountryAddressWardSearch) {
		this.enableCountryAddressWardSearch = enableCountryAddressWardSearch;
	}

	/**
	 * Starts true, so a fresh instance reports the postal code as enabled until it is set false.
	 */
	public boolean isEnableCountryPostalCode() {
		return enableCountryPostalCode;
	}

	public void setEnableCountryPostalCode(boolean enableCountryPostalCode) {
		this.enableCountryPostalCode = enableCountryPostalCode;
	}

	public boolean isEnableNricDateOfIssue() {
		return enableNricDateOfIssue;
	}

	public void setEnableNricDateOfIssue(boolean enableNricDateOfIssue) {
		this.enableNricDateOfIssue = enableNricDateOfIssue;
	}

	public boolean isEnableNricDateOfIssueForVip() {
		return enableNricDateOfIssueForVip;
	}

	public void setEnableNricDateOfIssueForVip(boolean enableNricDateOfIssueForVip) {
		this.enableNricDateOfIssueForVip = enableNricDateOfIssueForVip;
	}

	public boolean isEnableNricPlaceOfIssue() {
		return enableNricPlaceOfIssue;
	}

	public void setEnableNricPlaceOfIssue(boolean enableNricPlaceOfIssue) {
		this.enableNricPlaceOfIssue = enableNricPlaceOfIssue;
	}

	public boolean isEnableNricPlaceOfIssueForVip() {
		return enableNricPlaceOfIssueForVip;
	}

	public void setEnableNricPlaceOfIssueForVip(boolean enableNricPlaceOfIssueForVip) {
		this.enableNricPlaceOfIssueForVip = enableNricPlaceOfIssueForVip;
	}

	public String getWebsiteDomainName() {
		return websiteDomainName;
	}

	public void setWebsiteDomainName(String websiteDomainName) {
		this.websiteDomainName = websiteDomainName;
	}

	public boolean isEnableNonLatinShippingAddress() {
		return enableNonLatinShippingAddress;
	}

	public void setEnableNonLatinShippingAddress(
			boolean enableNonLatinShippingAddress) {
		this.enableNonLatinShippingAddress = enableNonLatinShippingAddress;
	}

	/**
	 * Returns "" on a fresh instance; this class does not substitute any default phrase when the
	 * value is empty.
	 */
	public String getRegistrationNamePhraseId() {
		return registrationNamePhraseId;
	}

	public void setRegistrationNamePhraseId(String registrationNamePhraseId) {
		this.registrationNamePhraseId = registrationNamePhraseId;
	}

	/**
	 * Same empty-string default as the name phrase, and no fallback is applied here.
	 */
	public String getRegistrationAlternateNamePhraseId() {
		return registrationAlternateNamePhraseId;
	}

	public void setRegistrationAlternateNamePhraseId(
			String registrationAlternateNamePhraseId) {
		this.registrationAlternateNamePhraseId = registrationAlternateNamePhraseId;
	}

	public String getRegistrationNickNamePhraseId() {
		return registrationNickNamePhraseId;
	}

	/**
	 * Stores the value as given; passing null replaces the empty default, and the getter then
	 * returns null.
	 */
	public void setRegistrationNickNamePhraseId(String registrationNickNamePhraseId) {
		this.registrationNickNamePhraseId = registrationNickNamePhraseId;
	}

	
	
}
