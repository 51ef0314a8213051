/*
 * Holds one country's settings for a mobile-app client as plain fields, each behind a getter and
 * setter, with toString as the only other method. Every String starts as "", every int as 0, the
 * language array as null, and every boolean as false except shownOnStoreList, which starts true. A
 * fresh instance therefore reports a country that is not enabled, has empty text and codes, and is
 * still shown on the store list. Setters assign their argument directly, with no checks, trimming
 * or copying, so no call order is required and the last call wins.
 */
package com.bw.core.dto.customermobileapp;

import com.bw.core.dto.MobileAppClass;

@MobileAppClass
public class CountrySetting {
    
    //countryId	            String              id
    private String countryId = "";
    /**
     * Stored next to countryId and defaulting to "" like it, so a caller cannot tell an unset
     * value from a deliberately empty one without its own rule.
     */
    private String invoiceCountryId = "";
    private String defaultShippingCountryId = "";

    //isoCountryCode	        String 	             	             
    private String isoCountryCode = "";
    
    /**
     * Empty string until set; nothing here checks its format or its consistency with
     * isoCountryCode.
     */
    private String iddCode = "";

    /**
     * Kept separately from countryDisplayName below; the class never derives one from the other,
     * so a caller must set both.
     */
    private String countryDisplayNamePhraseId = "";

    private String countryDisplayName = "";

    /**
     * Symbol and code are independent fields with no consistency check between them.
     */
    private String currencySymbol = "";
    
    private String currencyCode = "";

    //nationalLanguageId	    String        id of the default language of the country                 
    private String nationalLanguageId = "";
    
    //nationalLanguageShortName                 
    private String nationalLanguageShortName = "";

    /**
     * The helpdesk email and number fields hold whatever text is set; neither is validated here.
     */
    private String helpdeskEmail = "";
    
    private String helpdeskContactNumber = "";

    /**
     * The four display flags below are separate booleans that all start false; no combination is
     * rejected, so callers decide how they interact.
     */
    private boolean commaAsDecimalSeparator = false;
    private boolean hideZeroDecimalValue = false; 
    private boolean hideZeroTaxValue = false;
    private boolean hideInclusiveTaxLine = false;
      
    /**
     * showBv, showRu and showPv are independent; turning on one does not change the others.
     */
    private boolean showBv = false;
    
    private boolean showRu = false;
    
    //showPv			    boolean
    private boolean showPv = false;

    //allowBuyForFriend		    boolean
    private boolean allowBuyForFriend = false;
   
    //showWeight 		        boolean
    private boolean showWeight = false;
    
    /**
     * enabled and websiteEnabled are separate flags; setting one never updates the other.
     */
    private boolean enabled = false; 
    
    private boolean websiteEnabled = false; 
    
    private boolean allowSelfPickupEntitySelection = false; 
    
    private boolean selfPickupContactNameRequired = false;    
    
    private boolean selfPickupContactNumberRequired = false; 
    
    /**
     * Starts at 0 and accepts any int, including negative values; no range is enforced here.
     */
    private int selfPickupTimeslotNoOfDays = 0;
    
    /**
     * The only field that starts as null rather than an empty value, so readers must null-check it
     * before use; the class does not check its length or how entries pair up.
     */
    private String[] languageIdDisplayNamePairs = null;
    
    /**
     * Defaults to 0 and is stored as given, so values outside a calendar day range are not
     * rejected here.
     */
    private int onlineStorePurchaseLastDayOfTheMonth = 0;
    
    //contactUsAvailable		    boolean
    private boolean contactUsAvailable = false;
   
    private boolean allowExsConsumerStoreProductSharing = false;
    
    private boolean faqAvailable = false;
    
    /**
     * The only boolean that starts true, so a country built without calling setShownOnStoreList is
     * listed by default.
     */
    private boolean shownOnStoreList = true;

    //countryRegionPhraseId    String id
    private String countryRegionPhraseId = "";
    	
    // websiteDomainName
    private String websiteDomainName = "";
    
    /**
     * The field keeps the "is" prefix, but its accessors are isBonsaStoreCountry and
     * setBonsaStoreCountry, so under JavaBeans naming the property is bonsaStoreCountry, not
     * isBonsaStoreCountry.
     */
    private boolean isBonsaStoreCountry = false;
    @Override	  
    public String toString(){

	  // Reads only three fields; for countryId "12", ISO code "SG" and display name "Singapore" it
	  // yields "CountryId: 12[SG], countryDisplayName: Singapore", with no space before the
	  // bracket, and a null field prints as "null".
	  return "CountryId: " + this.countryId + "[" + this.isoCountryCode + "], countryDisplayName: " + this.countryDisplayName;

    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryDisplayName() {
        return countryDisplayName;
    }

    public void setCountryDisplayName(String countryDisplayName) {
        this.countryDisplayName = countryDisplayName;
    }
    
    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this object's
     * state; it returns null if the setter was never called.
     */
    public String[] getLanguageIdDisplayNamePairs() {
        return this.languageIdDisplayNamePairs;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through the getter; passing null restores the default state.
     */
    public void setLanguageIdDisplayNamePairs(String[] languageIdDisplayNamePairs) {
        this.languageIdDisplayNamePairs = languageIdDisplayNamePairs;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
    
    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    /**
     * Stored as given; unlike countryId, no casing or length rule is applied.
     */
    public void setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
    }

    public boolean isCommaAsDecimalSeparator() {
        return commaAsDecimalSeparator;
    }
    
    /**
     * Only records the preference; no number formatting happens in this class.
     */
    public void setCommaAsDecimalSeparator(boolean commaAsDecimalSeparator) {
        this.commaAsDecimalSeparator = commaAsDecimalSeparator;
    }

    public boolean isShowBv() {
        return showBv;
    }

    public void setShowBv(boolean showBv) {
        this.showBv = showBv;
    }

    public boolean isShowPv() {
        return showPv;
    }

    public void setShowPv(boolean showPv) {
        this.showPv = showPv;
    }

    public boolean isShowRu() {
        return showRu;
    }
    
    public void setShowRu(boolean showRu) {
        this.showRu = showRu;
    }

    public boolean isAllowBuyForFriend() {
        return allowBuyForFriend;
    }

    public void setAllowBuyForFriend(boolean allowBuyForFriend) {
        this.allowBuyForFriend = allowBuyForFriend;
    }

    public boolean isShowWeight() {
        return showWeight;
    }

    public void setShowWeight(boolean showWeight) {
        this.showWeight = showWeight;
    }

    public String getNationalLanguageId() {
        return nationalLanguageId;
    }

    public void setNationalLanguageId(String nationalLanguageId) {
        this.nationalLanguageId = nationalLanguageId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return the iddCode
     */
    public String getIddCode() {
        return iddCode;
    }

    /**
     * @param iddCode the iddCode to set
     */
    public void setIddCode(final String iddCode) {
        // Declared final only to stop reassignment inside the method; the value is stored
        // unchanged.
        this.iddCode = iddCode;
    }

    /**
     * @return the nationalLanguageShortName
     */
    public String getNationalLanguageShortName() {
        return nationalLanguageShortName;
    }

    /**
     * @param nationalLanguageShortName the nationalLanguageShortName to set
     */
    public void setNationalLanguageShortName(String nationalLanguageShortName) {
        this.nationalLanguageShortName = nationalLanguageShortName;
    }

	public boolean isWebsiteEnabled() {
		return websiteEnabled;
	}

	/**
	 * Does not touch enabled; callers that need both flags set must call both setters.
	 */
	public void setWebsiteEnabled(boolean websiteEnabled) {
		this.websiteEnabled = websiteEnabled;
	}

	public boolean isAllowSelfPickupEntitySelection() {
		return allowSelfPickupEntitySelection;
	}

	public void setAllowSelfPickupEntitySelection(
			boolean allowSelfPickupEntitySelection) {
		// Independent of the two selfPickup...Required flags; this class does not force them to
		// agree.
		this.allowSelfPickupEntitySelection = allowSelfPickupEntitySelection;
	}

	/**
	 * @return the helpdeskEmail
	 */
	public String getHelpdeskEmail() {
		return helpdeskEmail;
	}

	/**
	 * @param helpdeskEmail the helpdeskEmail to set
	 */
	public void setHelpdeskEmail(String helpdeskEmail) {
		this.helpdeskEmail = helpdeskEmail;
	}

	/**
	 * @return the helpdeskContactNumber
	 */
	public String getHelpdeskContactNumber() {
		return helpdeskContactNumber;
	}

	/**
	 * @param helpdeskContactNumber the helpdeskContactNumber to set
	 */
	public void setHelpdeskContactNumber(String helpdeskContactNumber) {
		this.helpdeskContactNumber = helpdeskContactNumber;
	}

	public boolean isSelfPickupContactNameRequired() {
		return selfPickupContactNameRequired;
	}

	public void setSelfPickupContactNameRequired(
			boolean selfPickupContactNameRequired) {
		this.selfPickupContactNameRequired = selfPickupContactNameRequired;
	}

	public boolean isSelfPickupContactNumberRequired() {
		return selfPickupContactNumberRequired;
	}

	public void setSelfPickupContactNumberRequired(
			boolean selfPickupContactNumberRequired) {
		// Stored independently of selfPickupContactNameRequired; both may be true, false or mixed.
		this.selfPickupContactNumberRequired = selfPickupContactNumberRequired;
	}

	/**
	 * @return the countryDisplayNamePhraseId
	 */
	public String getCountryDisplayNamePhraseId() {
		return countryDisplayNamePhraseId;
	}

	/**
	 * @param countryDisplayNamePhraseId the countryDisplayNamePhraseId to set
	 */
	public void setCountryDisplayNamePhraseId(String countryDisplayNamePhraseId) {
		this.countryDisplayNamePhraseId = countryDisplayNamePhraseId;
	}

	/**
	 * @return the selfPickupTimeslotNoOfDays
	 */
	public int getSelfPickupTimeslotNoOfDays() {
		return selfPickupTimeslotNoOfDays;
	}

	/**
	 * @param selfPickupTimeslotNoOfDays the selfPickupTimeslotNoOfDays to set
	 */
	public void setSelfPickupTimeslotNoOfDays(int selfPickupTimeslotNoOfDays) {
		// No lower or upper bound is checked, so 0 or a negative value is stored as is.
		this.selfPickupTimeslotNoOfDays = selfPickupTimeslotNoOfDays;
	}

	/**
	 * @return the onlineStorePurchaseLastDayOfTheMonth
	 */
	public int getOnlineStorePurchaseLastDayOfTheMonth() {
		return this.onlineStorePurchaseLastDayOfTheMonth;
	}

	/**
	 * @param lastDayOfTheMonth the onlineStorePurchaseLastDayOfTheMonth to set
	 */
	public void setOnlineStorePurchaseLastDayOfTheMonth(final int lastDayOfTheMonth) {
		// The parameter name differs from the field it sets, but the value is copied straight into
		// onlineStorePurchaseLastDayOfTheMonth.
		this.onlineStorePurchaseLastDayOfTheMonth = lastDayOfTheMonth;
	}

	/**
	 * @return the contactUsAvailable
	 */
	public boolean isContactUsAvailable() {
		return contactUsAvailable;
	}

	/**
	 * @param contactUsAvailable the contactUsAvailable to set
	 */
	public void setContactUsAvailable(boolean contactUsAvailable) {
		this.contactUsAvailable = contactUsAvailable;
	}

	/**
	 * @return the allowExsConsumerStoreProductSharing
	 */
	public boolean isAllowExsConsumerStoreProductSharing() {
		return allowExsConsumerStoreProductSharing;
	}

	/**
	 * @param allowExsConsumerStoreProductSharing the allowExsConsumerStoreProductSharing to set
	 */
	public void setAllowExsConsumerStoreProductSharing(boolean allowExsConsumerStoreProductSharing) {
		this.allowExsConsumerStoreProductSharing = allowExsConsumerStoreProductSharing;
	}
	
	/**
	 * @return the hideZeroDecimalValue
	 */
	public boolean isHideZeroDecimalValue() {
	    return this.hideZeroDecimalValue;
	}
	
	/**
	 * @param hideZeroDecimalValue the hideZeroDecimalValue to set
	 */
	public void setHideZeroDecimalValue(final boolean hideZeroDecimalValue) {
	    // Only stores the flag; no rounding or hiding of values happens here.
	    this.hideZeroDecimalValue = hideZeroDecimalValue;
	}

	/**
	 * @return the hideZeroTaxValue
	 */
	public boolean isHideZeroTaxValue() {
		return hideZeroTaxValue;
	}

	/**
	 * @param hideZeroTaxValue the hideZeroTaxValue to set
	 */
	public void setHideZeroTaxValue(final boolean hideZeroTaxValue) {
		this.hideZeroTaxValue = hideZeroTaxValue;
	}

	/**
	 * @return the faqAvailable
	 */
	public boolean isFaqAvailable() {
		return faqAvailable;
	}

	/**
	 * @param faqAvailable the faqAvailable to set
	 */
	public void setFaqAvailable(boolean faqAvailable) {
		this.faqAvailable = faqAvailable;
	}

	/**
	 * @return the hideInclusiveTaxLine
	 */
	public boolean isHideInclusiveTaxLine() {
		return hideInclusiveTaxLine;
	}

	/**
	 * @param hideInclusiveTaxLine the hideInclusiveTaxLine to set
	 */
	public void setHideInclusiveTaxLine(final boolean hideInclusiveTaxLine) {
		// Independent of hideZeroTaxValue; both can be set at once.
		this.hideInclusiveTaxLine = hideInclusiveTaxLine;
	}

	public boolean isShownOnStoreList() {
		return shownOnStoreList;
	}

	public void setShownOnStoreList(final boolean shownOnStoreList) {
		// Setting false overrides the true default, which is the only way to take a country off
		// the list.
		this.shownOnStoreList = shownOnStoreList;
	}
	
	public String getInvoiceCountryId() {
	    return invoiceCountryId;
	}

	public void setInvoiceCountryId(String invoiceCountryId) {
	    // Not checked against countryId or defaultShippingCountryId; all three may differ or be
	    // empty.
	    this.invoiceCountryId = invoiceCountryId;
	}

	public String getDefaultShippingCountryId() {
	    return defaultShippingCountryId;
	}

	public void setDefaultShippingCountryId(String defaultShippingCountryId) {
	    this.defaultShippingCountryId = defaultShippingCountryId;
	}

    /**
     * @return the countryRegionPhraseId
     */
    public String getCountryRegionPhraseId() {
        return countryRegionPhraseId;
    }
    
    /**
     * @param countryRegionPhraseId the countryRegionPhraseId to set
     */
    public void setCountryRegionPhraseId(final String countryRegionPhraseId) {
        this.countryRegionPhraseId = countryRegionPhraseId;
    }

    /**
     * @return the websiteDomainName
     */
    public String getWebsiteDomainName() {
        return websiteDomainName;
    }

    /**
     * @param websiteDomainName the websiteDomainName to set
     */
    public void setWebsiteDomainName(final String websiteDomainName) {
        // Stored as given; this class does not check it against websiteEnabled.
        this.websiteDomainName = websiteDomainName;
    }
    
    /**
     * @return the isBonsaStoreCountry
     */
    public boolean isBonsaStoreCountry() {
        // Read through the accessor name, not the field name, when the property is accessed by its
        // bean name.
        return isBonsaStoreCountry;
    }

    /**
     * @param isBonsaStoreCountry the isBonsaStoreCountry to set
     */
    public void setBonsaStoreCountry(boolean isBonsaStoreCountry) {
        // The setter name drops the "is" prefix to match the isBonsaStoreCountry getter, so
        // renaming either method would break the accessor pair.
        this.isBonsaStoreCountry = isBonsaStoreCountry;
    }

}
