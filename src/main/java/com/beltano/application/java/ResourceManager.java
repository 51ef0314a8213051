/*
 * Loads the app's server data and keeps it in static tables: app config, version status, phrases,
 * languages, countries, store settings, menu, catalogue, promotions, events and checkout look-ups.
 * Most loaders call ServiceConnector.request, unpack the envelope with responseData or
 * wrappedData, refill Global or local tables, and then pass the result to the caller's Completion.
 * Lookups such as getPhrase, getProduct, getPromotion and getProductDetailUrl read those tables at
 * once, so they return whatever the last matching load stored. Plain HTTP work (image downloads,
 * HEAD probes for promotion images and popups, article lists) runs on a private four-thread pool,
 * and complete or loadImage posts the results through a main-looper Handler. The cache helpers set
 * version preferences to -1, clear GlobalCache and delete ServiceConnector's cache folders under
 * CACHE_FOLDER.
 */
package com.beltano.application.java;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bw.core.dto.AvailableSelfPickupDate;
import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.CustomerMobileApplicationConfig;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EntityDTO;
import com.bw.core.dto.EventAttendanceDTO;
import com.bw.core.dto.EventDTO;
import com.bw.core.dto.FlexiBundleProduct;
import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.PaymentModeDTO;
import com.bw.core.dto.PhraseLanguageDTO;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.PromotionCategoryDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShippingMethodDTO;
import com.bw.core.dto.ShoppingCart;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.bw.core.dto.customermobileapp.MenuItem;
import com.bw.core.dto.customermobileapp.MenuSection;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.CheckoutPaymentModesAndShippingMethods;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.SalesPromotionCategoriesAndPromotions;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationView.DefaultWeb_AppView;
import com.beltano.bwlmobile.ApplicationView.EXSWebView_AppView;
import com.beltano.bwlmobile.ApplicationView.SalesPromotionDetail_AppView;
import com.beltano.bwlmobile.ApplicationView.SalesPromotionFlexiBundle_AppView;
import com.beltano.bwlmobile.ApplicationView.SalesPromotion_AppView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.FileTools;
import com.beltano.util.misc.GlobalCache;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's data manager: app config and version, phrases, countries, menu, catalogue,
 * promotions, images, links, events and checkout look-ups. Server data comes through
 * ServiceConnector (request ids in /work/cp/rm-requests.md). Every callback runs on the UI thread,
 * also on failure (with null or an empty array), except getResource's.
 */
public class ResourceManager {

    // app config keys naming cache versions; Cache also stores them as UserPreference ints
    public static final String CONFIGURATION_EACCESSMEMBERDTO_VERSION          = "eaccessmemberdto_version";
    public static final String CONFIGURATION_COUNTRY_DTO_CACHE_VERSION         = "country_dto_cache_version";
    public static final String CONFIGURATION_COUNTRY_SETTING_CACHE_VERSION     = "country_setting_cache_version";
    public static final String CONFIGURATION_KEY_SHIPPING_COUNTRY_VERSION      = "shipping_country_version";
    public static final String CONFIGURATION_KEY_MENU_CACHE_VERSION            = "menu_cache_version";
    public static final String CONFIGURATION_KEY_BRAND_CATEGORY_CACHE_VERSION  = "brand_category_cache_version";
    public static final String CONFIGURATION_KEY_BRAND_CACHE_VERSION           = "brand_cache_version";
    public static final String CONFIGURATION_KEY_PRODUCT_CACHE_VERSION         = "product_cache_version";
    public static final String CONFIGURATION_KEY_PROMOTION_CACHE_VERSION       = "promotion_cache_version";
    public static final String CONFIGURATION_KEY_PROMOTION_COMBI_CACHE_VERSION = "promotion_combi_cache_version";
    public static final String CONFIGURATION_COUNTRY_CITY_CACHE_VERSION        = "country_city_cache_version";
    public static final String CONFIGURATION_COUNTRY_STATE_CACHE_VERSION       = "country_state_cache_version";
    public static final String CONFIGURATION_COUNTRY_WARD_CACHE_VERSION        = "country_ward_cache_version";
    /**
     * refreshAppConfig compares this key against the stored preference, and a difference deletes
     * every ServiceConnector cache folder; resetCacheVersion sets the preference to -1 so that
     * this comparison fails.
     */
    public static final String CONFIGURATION_REFRESH_ALL_VERSION               = "refresh_all_version";
    public static final String CONFIGURATION_TERMS_AND_CONDITIONS_VERSION      = "terms_and_conditions_version";

    // public variables
    public static String CACHE_FOLDER = "";
    /**
     * A separate public pool of four threads; this file runs its own HTTP work on
     * httpExecutorService.
     */
    public static ExecutorService executorService = Executors.newFixedThreadPool(4);
    public static String isServerUnderMaintenance = "";
    /**
     * failedConnectionToServer sets this flag to true; nothing here sets it back to false.
     */
    public static boolean isServerConnectionFailed = false;
    /**
     * refreshAppConfig replaces the whole map, and only after a successful fetch, so a failed
     * refresh keeps the previous configuration.
     */
    public static Hashtable<String,String> appConfigHashtable = new Hashtable<>();
    /**
     * Maps an image name (a promotion id, "morepromo" or "default") to the first URL that answered
     * HEAD with 200. getPromotions only probes promotions that have no entry here, so a stored URL
     * is never checked again until deleteCache clears the map.
     */
    public static Hashtable<String,String> promotionImageUrlHashtable = new Hashtable<>();
    public static ArrayList<VoucherRedemptionDTO> salesPromotionVoucherRedemptionDtoList = new ArrayList<>();

    // class variables
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs at most four downloads or HEAD probes at once; any further tasks wait in the pool's
     * queue.
     */
    private static final ExecutorService httpExecutorService = Executors.newFixedThreadPool(4);
    /**
     * Volatile because loadPhrases swaps in a whole new table while getPhrase may be reading on
     * another thread; a reader sees either the old table or the new one.
     */
    private static volatile Hashtable<String,String> phrases = new Hashtable<>();
    /**
     * Keeps every language loaded in this process, so switching back to a language needs no
     * request; resetPhraseCacheVersion empties it.
     */
    private static final Hashtable<String,Hashtable<String,String>> phrasesByLanguageId = new Hashtable<>();
    /**
     * productId to path on the country web site, filled by getProductDetailUrlMappings and read by
     * getShareProductLinkUrl.
     */
    private static final Hashtable<String,String> productDetailPathHashtable = new Hashtable<>();
    /**
     * The first field of the first line of the last article list read; promotionImageViewTapped
     * puts it into the article URL, and it stays "" until an article list is read.
     */
    private static String articleId = "";

    //
    // Config, version, device
    //

    public static String getAppConfigValue(String key) {
        // Returns null when the key is missing or no config has loaded yet.
        return appConfigHashtable.get(key);
    }

    /**
     * The completion gets true when the server returned a String array and false otherwise; a
     * failed fetch leaves the current config and cache untouched.
     */
    public static void refreshAppConfig(Completion completion) {
        // ServiceConnector refuses every request while the last version check failed; a new
        // attempt starts unchecked.
        resetFailedVersionCheck();
        ServiceConnector.request(MainController.instance, "1", "A", responseEnvelope -> {
            String[] lines = responseData(responseEnvelope, String[].class, null);
            if (lines != null) {
                Hashtable<String,String> config = new Hashtable<>();
                for (String line : lines) {
                    // A line whose first character is '|', or which has no '|', is skipped. The
                    // value keeps any later separators, e.g. "a|b|c" stores key "a" with value
                    // "b|c".
                    int separator = line.indexOf('|');
                    if (separator > 0) {
                        config.put(line.substring(0, separator), line.substring(separator + 1));
                    }
                }
                appConfigHashtable = config;

                // a changed refresh-all version drops every cached server response
                int refreshAllVersion = NumberTools.toInteger(config.get(CONFIGURATION_REFRESH_ALL_VERSION));
                if (UserPreference.getInt(CONFIGURATION_REFRESH_ALL_VERSION) != refreshAllVersion) {
                    deleteCacheFiles();
                    // The new version is stored only after the files are gone, so the next refresh
                    // with the same version keeps the cache.
                    UserPreference.set(CONFIGURATION_REFRESH_ALL_VERSION, refreshAllVersion);
                }
            }
            completion.completed(lines != null);
        });
    }

    /**
     * The completion gets the ApplicationVersionStatus, which is also stored in
     * Global.applicationVersionStatus.
     */
    public static void checkAppVersion(Completion completion) {
        resetFailedVersionCheck();
        ServiceConnector.request(MainController.instance, "100", "A", responseEnvelope -> {
            // {minimum version, current version}, each "major.minor.patch"
            String[] versions = responseData(responseEnvelope, String[].class, new String[0]);
            // A failed request gives an empty array, and any reply with fewer than two entries
            // leaves versionCheckFailed; the next refreshAppConfig or checkAppVersion resets that
            // status first.
            ApplicationVersionStatus status = ApplicationVersionStatus.versionCheckFailed;
            if (versions.length >= 2) {
                Global.minimumApplicationVersionFromS3 = versions[0];
                Global.currentApplicationVersionFromS3 = versions[1];
                int applicationVersion = MiscTools.applicationVersionValue(Global.applicationVersion);
                // The minimum check comes first, so an app version below both the minimum and the
                // current version reports minimumVersionRequired, not newVersionAvailable.
                if (applicationVersion < MiscTools.applicationVersionValue(versions[0])) {
                    status = ApplicationVersionStatus.minimumVersionRequired;
                } else if (applicationVersion < MiscTools.applicationVersionValue(versions[1])) {
                    status = ApplicationVersionStatus.newVersionAvailable;
                } else {
                    status = ApplicationVersionStatus.currentVersionValid;
                }
            }
            // Stored before the callback, so the completion and resetFailedVersionCheck both see
            // the new status.
            Global.applicationVersionStatus = status;
            completion.completed(status);
        });
    }

    /**
     * Only versionCheckFailed is cleared, and it becomes currentVersionValid;
     * minimumVersionRequired and newVersionAvailable stay as they are.
     */
    private static void resetFailedVersionCheck() {
        if (Global.applicationVersionStatus == ApplicationVersionStatus.versionCheckFailed) {
            Global.applicationVersionStatus = ApplicationVersionStatus.currentVersionValid;
        }
    }

    public static void getUserMobileCountryCode(Completion completion) {
        // SIM country, else network country, else the device locale
        TelephonyManager telephonyManager = (TelephonyManager) MainController.instance.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null. The code then starts from "" and falls through to the
        // locale.
        String countryCode = (telephonyManager != null) ? telephonyManager.getSimCountryIso() : "";
        if (StringTools.isNvl(countryCode) && telephonyManager != null) {
            countryCode = telephonyManager.getNetworkCountryIso();
        }
        if (StringTools.isNvl(countryCode)) {
            // The locale's country can also be empty, in which case "" is stored and passed on.
            countryCode = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.ROOT turns e.g. "my" into "MY" regardless of the device
        // language.
        countryCode = countryCode.toUpperCase(Locale.ROOT);
        UserPreference.set("userMobileCountryCode", countryCode);
        complete(completion, countryCode);
    }

    public static void gotoAppStore() {
        Intent intent = new Intent();
        // The intent carries only this app's package name; AndroidTools.goAppStore decides what is
        // opened from it.
        intent.setPackage(MainController.instance.getPackageName());
        AndroidTools.goAppStore(intent, MainController.instance);
    }

    public static void failedConnectionToServer() {
        isServerConnectionFailed = true;
        // The message is built on the calling thread, from the loaded phrase or the fallback text,
        // and shown on the UI thread.
        String message = getPhrase("30614004", "Cannot connect to the server. Please try again later...");
        MainController.instance.runOnUiThread(() -> MainController.instance.showMessage(message, MessageModelMessageType.alert));
    }

    public static void updateSessionExpiry(MainController mainController, String tenantCode, Completion completion) {
        // The completion gets true only for a successful envelope whose data is Boolean TRUE; a
        // failure, FALSE or any other type gives false.
        request(mainController, "81312980", tenantCode, true, responseEnvelope ->
                completion.completed(Boolean.TRUE.equals(responseData(responseEnvelope, Boolean.class, false))));
    }

    //
    // Phrases
    //

    public static String getPhrase(String phraseId, String defaultText) {
        // Only non-empty all-digit ids are looked up. A non-numeric id, a missing phrase or an
        // empty translation all return defaultText; e.g. getPhrase("abc", "X") and
        // getPhrase("123", "X") with no phrase 123 loaded both give "X".
        if (phraseId == null || phraseId.isEmpty() || !TextUtils.isDigitsOnly(phraseId)) {
            return defaultText;
        }
        String text = phrases.get(phraseId);
        return (text == null || text.isEmpty()) ? defaultText : text;
    }

    public static void loadPhrases(String languageId, Completion completion) {
        Hashtable<String,String> loadedPhrases = phrasesByLanguageId.get(languageId);
        // For a language already fetched in this process, the tables are switched without a
        // request, and the callback is posted through complete.
        if (loadedPhrases != null) {
            phrases = loadedPhrases;
            complete(completion, null);
            return;
        }
        ServiceConnector.request(MainController.instance, "27450313", languageId, languageId, languageId, responseEnvelope -> {
            PhraseLanguageDTO[] phraseLanguageDTOs = responseData(responseEnvelope, PhraseLanguageDTO[].class, null);
            // On failure, phrases keeps the previous language's table, and the completion still
            // runs, with null as on success.
            if (phraseLanguageDTOs != null) {
                Hashtable<String,String> languagePhrases = new Hashtable<>();
                for (PhraseLanguageDTO phraseLanguageDTO : phraseLanguageDTOs) {
                    languagePhrases.put(phraseLanguageDTO.getPhraseId(), phraseLanguageDTO.getPhraseDisplayName());
                }
                // The table is cached per language and becomes the active one in the same step.
                phrasesByLanguageId.put(languageId, languagePhrases);
                phrases = languagePhrases;

                // MainController shows these two while offline, before any phrase is loaded
                for (String phraseId : new String[]{"76112454", "30614004"}) {
                    if (languagePhrases.get(phraseId) != null) {
                        // The preference key is "<phraseId>-<languageId>", e.g. "30614004-2" for
                        // language id 2, so the offline text follows the language.
                        UserPreference.set(phraseId + "-" + languageId, languagePhrases.get(phraseId));
                    }
                }
            }
            completion.completed(null);
        });
    }

    public static void resetPhraseCacheVersion() {
        // Only the per-language memory is emptied; the active phrases table stays in use until the
        // next loadPhrases fetches it again.
        phrasesByLanguageId.clear();
    }

    //
    // Languages, countries, states, NRIC types, shipping countries, store settings
    //

    public static void loadLanguageList(Completion completion) {
        // The Global list and index are replaced only for a non-empty result, so a failed request
        // keeps the previous languages while the caller gets an empty array.
        request(MainController.instance, "27450311", "", false, responseEnvelope -> {
            LanguageDTO[] languageDTOs = responseData(responseEnvelope, LanguageDTO[].class, new LanguageDTO[0]);
            if (languageDTOs.length > 0) {
                Global.languageDtos = languageDTOs;
                // Cleared before refilling, so a language missing from the new list also drops out
                // of the lookup.
                Global.languageDtoByLanguageId.clear();
                for (LanguageDTO languageDTO : languageDTOs) {
                    Global.languageDtoByLanguageId.put(languageDTO.getLanguageId(), languageDTO);
                }
            }
            completion.completed(languageDTOs);
        });
    }

    public static void getCountryDTOs(CountryListType countryListType, Completion completion) {
        // The enum constant's name is the request parameter. The type "all" fills three Global
        // indexes, nationalityCountry fills the nationality list, and any other type fills the
        // residential list.
        request(MainController.instance, "45406085", countryListType.name(), true, responseEnvelope -> {
            CountryDTO[] countryDTOs = responseData(responseEnvelope, CountryDTO[].class, new CountryDTO[0]);
            if (countryDTOs.length > 0) {
                if (countryListType == CountryListType.all) {
                    Global.allCountryDTOs.clear();
                    Global.allCountryDTOs.addAll(Arrays.asList(countryDTOs));
                    Global.allCountriesByIdHastable.clear();
                    Global.userGeoLocationCountryDTOByIdHashtable.clear();
                    Global.userGeoLocationCountryDTOByCodeHashtable.clear();
                    for (CountryDTO countryDTO : countryDTOs) {
                        // When two countries share an id or ISO code, the later one in the
                        // response wins in that index.
                        Global.allCountriesByIdHastable.put(countryDTO.getCountryId(), countryDTO);
                        Global.userGeoLocationCountryDTOByIdHashtable.put(countryDTO.getCountryId(), countryDTO);
                        Global.userGeoLocationCountryDTOByCodeHashtable.put(countryDTO.getIsoCountryCode(), countryDTO);
                    }
                } else {
                    ArrayList<CountryDTO> countryList = (countryListType == CountryListType.nationalityCountry) ? Global.nationalityCountryDTOs : Global.residentialCountryDTOs;
                    countryList.clear();
                    countryList.addAll(Arrays.asList(countryDTOs));
                }
            }
            completion.completed(countryDTOs);
        });
    }

    public static void getStoreCountrySettings(Completion completion) {
        request(MainController.instance, "51716233", "", true, responseEnvelope -> {
            CountrySetting[] countrySettings = responseData(responseEnvelope, CountrySetting[].class, new CountrySetting[0]);
            // An empty or failed result leaves all four indexes and hasMultiStoreCountries as they
            // were.
            if (countrySettings.length > 0) {
                Global.storeCountrySettings = countrySettings;
                Global.storeCountrySettingByIdHashtable.clear();
                Global.storeCountrySettingByCodeHashtable.clear();
                Global.storeCountrySettingByPhraseIdHashtable.clear();
                Global.storeCountrySettingByInvoiceHashtable.clear();
                int shownStoreCount = 0;
                for (CountrySetting countrySetting : countrySettings) {
                    // Each setting is indexed by id, ISO code, display-name phrase id and invoice
                    // country id; a duplicate key keeps the later setting.
                    Global.storeCountrySettingByIdHashtable.put(countrySetting.getCountryId(), countrySetting);
                    Global.storeCountrySettingByCodeHashtable.put(countrySetting.getIsoCountryCode(), countrySetting);
                    Global.storeCountrySettingByPhraseIdHashtable.put(countrySetting.getCountryDisplayNamePhraseId(), countrySetting);
                    Global.storeCountrySettingByInvoiceHashtable.put(countrySetting.getInvoiceCountryId(), countrySetting);
                    if (countrySetting.isShownOnStoreList()) {
                        shownStoreCount++;
                    }
                }
                // E.g. two settings flagged isShownOnStoreList make hasMultiStoreCountries true;
                // one or none makes it false.
                Global.hasMultiStoreCountries = shownStoreCount > 1;
            }
            completion.completed(countrySettings);
        });
    }

    public static String getCountryDisplayName(CountrySetting countrySetting) {
        return getPhrase(countrySetting.getCountryDisplayNamePhraseId(), countrySetting.getCountryDisplayName());
    }

    public static void getCountryStateDtos(MainController mainController, String countryId, Completion completion) {
        request(mainController, "1340", countryId, true, responseEnvelope -> {
            CountryStateDTO[] countryStateDTOs = responseData(responseEnvelope, CountryStateDTO[].class, new CountryStateDTO[0]);
            if (countryStateDTOs.length > 0) {
                // Keyed "countryId-languageId", so after a language switch the states must be
                // loaded again for that country.
                Global.residentialCountryStateDTOs.put(countryId + "-" + Global.userLanguageId(), countryStateDTOs);
            }
            completion.completed(countryStateDTOs);
        });
    }

    public static void getNricTypeDTOs(MainController mainController, String residentialCountryId, String nationalityCountryId, Completion completion) {
        // Both ids travel as one String[] parameter, uncached, and nothing is stored in Global.
        request(mainController, "27450312", new String[]{residentialCountryId, nationalityCountryId}, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, NricTypeDTO[].class, new NricTypeDTO[0])));
    }

    public static void getShippingCountryDtos(MainController mainController, String storeCountryId, Completion completion) {
        request(mainController, "43807680", storeCountryId, true, responseEnvelope -> {
            CountryDTO[] countryDTOs = responseData(responseEnvelope, CountryDTO[].class, new CountryDTO[0]);
            // As with the other country lists, only a non-empty reply replaces the shipping list
            // and its two indexes.
            if (countryDTOs.length > 0) {
                Global.shippingCountryDTOs.clear();
                Global.shippingCountryDTOs.addAll(Arrays.asList(countryDTOs));
                Global.shippingCountriesHashtableById.clear();
                Global.shippingCountriesHashtableByPhraseId.clear();
                for (CountryDTO countryDTO : countryDTOs) {
                    Global.shippingCountriesHashtableById.put(countryDTO.getCountryId(), countryDTO);
                    Global.shippingCountriesHashtableByPhraseId.put(countryDTO.getPhraseId(), countryDTO);
                }
            }
            completion.completed(countryDTOs);
        });
    }

    //
    // Menu
    //

    public static void getMenuSection(MainController mainController, Completion completion) {
        // Without a session, memberId() gives "", so the menu is requested for the store country
        // alone.
        String[] parameter = new String[]{Global.storeCountryId(), memberId()};
        request(mainController, "52337561", parameter, true, responseEnvelope -> {
            MenuSection[] menuSections = responseData(responseEnvelope, MenuSection[].class, new MenuSection[0]);
            if (menuSections.length > 0) {
                Global.menuSections = menuSections;
                // The three flags are cleared before the scan, so an option missing from the new
                // menu switches off; an empty or failed reply keeps the old menu and flags.
                Global.hasAcademyMenuOption = false;
                Global.hasEventMenuOption = false;
                Global.hasConventionMenuOption = false;
                for (MenuSection menuSection : menuSections) {
                    // A section without items is scanned as empty, which still sets its section
                    // flag.
                    MenuItem[] menuItems = (menuSection.getMenuItems() != null) ? menuSection.getMenuItems() : new MenuItem[0];
                    if (menuSection.getSectionPhraseId().equals("56019745")) {
                        Global.hasAcademyMenuOption = true;
                        if (menuItems.length > 0) {
                            // The academy URL is the parameter of the section's first item; a
                            // section with no items keeps the previous academyUrl.
                            Global.academyUrl = menuItems[0].getParameter();
                        }
                    } else if (menuSection.getSectionPhraseId().equals("99191406")) {
                        Global.hasEventMenuOption = true;
                    }
                    // the Convention item (phrase 111024368) carries its page, an EXS page as the
                    // menu's EXSWebView_AppView opens it; the home button opens the whole URL
                    for (MenuItem menuItem : menuItems) {
                        if (menuItem.getMenuItemPhraseId().equals("111024368")) {
                            Global.hasConventionMenuOption = true;
                            Global.conventionURL = Global.exsUrl() + "/" + menuItem.getParameter();
                        }
                    }
                }
            }
            completion.completed(menuSections);
        });
    }

    //
    // Brands and products
    //

    public static void getBrandCategories(MainController mainController, Completion completion) {
        // Cached request with no Global side effect; failure gives an empty array.
        request(mainController, "51656893", Global.storeCountryId(), true, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, ProductBrandCategory[].class, new ProductBrandCategory[0])));
    }

    public static void getBrands(MainController mainController, String storeCountryId, String planCountryId, String rankId, String languageId, String channel, boolean bypassCache, Completion completion) {
        String[] parameter = new String[]{storeCountryId, planCountryId, rankId, languageId, channel};
        // bypassCache is passed straight to ServiceConnector.request; the reply is read as
        // ShoppingCartProduct[] and nothing is stored.
        ServiceConnector.request(mainController, "30148057", parameter, "", languageId, "", true, bypassCache, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, ShoppingCartProduct[].class, new ShoppingCartProduct[0])));
    }

    public static void loadProducts(MainController mainController, String storeCountryId, String planCountryId, String rankId, String languageId, String channel, String filter, String memberId, Completion completion) {
        String[] parameter = new String[]{storeCountryId, planCountryId, rankId, languageId, channel, filter, memberId};
        ServiceConnector.request(mainController, "30148058", parameter, "", languageId, "", true, false, false, responseEnvelope -> {
            // Null as the failure value tells failure apart from an empty catalogue.
            ShoppingCartProduct[] products = responseData(responseEnvelope, ShoppingCartProduct[].class, null);
            if (products != null) {
                Hashtable<String,ArrayList<ShoppingCartProduct>> productListByBrandId = new Hashtable<>();
                // productHashtable is refilled in place, while the brand map is built aside and
                // swapped in at the end, so readers of Global.brandProducts see either the old map
                // or the finished new one.
                Global.productHashtable.clear();
                for (ShoppingCartProduct product : products) {
                    Global.productHashtable.put(product.getProductId(), product);
                    // ShoppingCartProduct.brandId starts as null, not ""
                    String brandId = StringTools.NVL(product.getBrandId(), "");
                    // Products are grouped by brand in response order, e.g. P1(brand B), P2(no
                    // brand), P3(B) gives B -> [P1, P3] and "" -> [P2].
                    if (productListByBrandId.get(brandId) == null) {
                        productListByBrandId.put(brandId, new ArrayList<>());
                    }
                    productListByBrandId.get(brandId).add(product);
                }
                Hashtable<String,ShoppingCartProduct[]> brandProducts = new Hashtable<>();
                for (String brandId : productListByBrandId.keySet()) {
                    brandProducts.put(brandId, productListByBrandId.get(brandId).toArray(new ShoppingCartProduct[0]));
                }
                Global.brandProducts = brandProducts;
            }
            // On failure the caller gets an empty array, while both Global tables keep the
            // previous catalogue.
            completion.completed(products != null ? products : new ShoppingCartProduct[0]);
        });
    }

    public static void getProducts(MainController mainController, String storeCountryId, String planCountryId, String rankId, String languageId, String brandId, String channel, String filter, String memberId, Completion completion) {
        // brandId must not be null, because Hashtable.get throws on null keys; products without a
        // brand are under "".
        if (Global.brandProducts.get(brandId) != null) {
            complete(completion, Global.brandProducts.get(brandId));
            return;
        }
        // On a miss the whole catalogue is reloaded. A brand still missing afterwards, or a failed
        // reload, gives an empty array.
        loadProducts(mainController, storeCountryId, planCountryId, rankId, languageId, channel, filter, memberId, products -> {
            ShoppingCartProduct[] brandProducts = Global.brandProducts.get(brandId);
            completion.completed(brandProducts != null ? brandProducts : new ShoppingCartProduct[0]);
        });
    }

    public static ShoppingCartProduct getProduct(String productId) {
        return Global.productHashtable.get(productId);
    }

    /**
     * Each of these name helpers translates through getPhrase, falling back to the DTO's own text
     * when the phrase id is missing, non-numeric or untranslated.
     */
    public static String getProductName(ShoppingCartProduct product) {
        return getPhrase(product.getPhraseId(), product.getName());
    }

    public static String getProductName(SalesPromoCombinationProductDTO product) {
        return getPhrase(product.getPhraseId(), product.getProductName());
    }

    public static String getProductShortName(ShoppingCartProduct product) {
        return getPhrase(product.getShortNamePhraseId(), product.getShortName());
    }

    public static String getProductShortName(SalesPromoCombinationProductDTO product) {
        return getPhrase(product.getShortNamePhraseId(), product.getProductShortName());
    }

    public static String getProductSize(ShoppingCartProduct product) {
        return getPhrase(product.getPackagingSizePhraseId(), product.getPackagingSize());
    }

    public static void getProductPhase(Context context, Completion completion) {
        request(context, "80283257", Global.storeCountryId(), true, responseEnvelope -> {
            // A failed request leaves the three product phase tables as they were and passes null
            // on.
            String[] lines = responseData(responseEnvelope, String[].class, null);
            if (lines != null) {
                putPhases(lines, Global.productCurrentPhaseHashtable, Global.productAvailabilityHashtable, Global.productPhaseDescriptionHashtable);
            }
            completion.completed(lines);
        });
    }

    // each line is "id|current phase|available (Y/N)|phase description"
    private static void putPhases(String[] lines, Hashtable<String,String> currentPhases, Hashtable<String,String> availabilities, Hashtable<String,String> phaseDescriptions) {
        // All three tables are emptied first, so ids absent from the new lines disappear.
        currentPhases.clear();
        availabilities.clear();
        phaseDescriptions.clear();
        for (String line : lines) {
            // copyOf pads a short split with nulls, which are stored as "". E.g. "P1|2|Y|Launch"
            // stores phase "2", availability "Y" and description "Launch", while "P1|2" stores
            // "2", "" and "".
            String[] fields = Arrays.copyOf(StringTools.splitLine(line, "|"), 4);
            if (fields[0] != null) {
                currentPhases.put(fields[0], StringTools.NVL(fields[1], ""));
                availabilities.put(fields[0], StringTools.NVL(fields[2], ""));
                phaseDescriptions.put(fields[0], StringTools.NVL(fields[3], ""));
            }
        }
    }

    public static void getProductDetailUrlMappings(MainController mainController, Completion completion) {
        request(mainController, "27450317", Global.storeCountryId(), false, responseEnvelope -> {
            // each line is "productId|path on the country web site"
            String[] lines = responseData(responseEnvelope, String[].class, new String[0]);
            // The table is cleared even when the request fails, because failure yields an empty
            // array; product links then give "" until the next successful load.
            productDetailPathHashtable.clear();
            for (String line : lines) {
                int separator = line.indexOf('|');
                if (separator > 0) {
                    productDetailPathHashtable.put(line.substring(0, separator), line.substring(separator + 1));
                }
            }
            completion.completed(lines);
        });
    }

    public static String getProductDetailUrl(String productId) {
        return getShareProductLinkUrl(productId, Global.storeCountryId());
    }

    public static String getShareProductLinkUrl(String productId, String storeCountryId) {
        // The result is "" when the product has no path, the path is empty, or the store country
        // has no loaded setting.
        String path = productDetailPathHashtable.get(productId);
        CountrySetting countrySetting = Global.storeCountrySettingByIdHashtable.get(storeCountryId);
        if (path == null || path.isEmpty() || countrySetting == null) {
            return "";
        }
        // E.g. path "/p/123" for a country whose setting has a domain gives that site plus
        // "/p/123" in production.
        return getLinkUrl(countrySetting.getIsoCountryCode(), path);
    }

    public static void getNewMembershipPurchaseList(MainController mainController, String storeCountryId, String rankId, String planCountryId, Completion completion) {
        request(mainController, "27450316", new String[]{storeCountryId, rankId, planCountryId}, false, responseEnvelope -> {
            // A failure stores an empty array in Global, replacing any earlier list.
            Global.membershipPurchaseList = responseData(responseEnvelope, DataWrapper[].class, new DataWrapper[0]);
            completion.completed(Global.membershipPurchaseList);
        });
    }

    //
    // Promotions
    //

    public static void getPromotions(MainController mainController, String storeCountryId, Completion completion) {
        // the buyer (the member, or the friend bought for) decides which promotions are offered
        request(mainController, "48721377", new String[]{storeCountryId, UserSessionManager.determineBuyerMemberId(Global.userSession)}, true, responseEnvelope -> {
            // The buyer id from determineBuyerMemberId is the second request parameter.
            SalesPromotionDTO[] promotions = responseData(responseEnvelope, SalesPromotionDTO[].class, null);
            // A failure answers at once with an empty array and leaves Global.promotionDtos and
            // the hashtable as they were.
            if (promotions == null) {
                completion.completed(new SalesPromotionDTO[0]);
                return;
            }
            Global.promotionDtos = promotions;
            Global.promotionHashtable.clear();
            List<String> imageNames = new ArrayList<>();
            List<SalesPromotionDTO> imagePromotions = new ArrayList<>();
            for (SalesPromotionDTO promotion : promotions) {
                Global.promotionHashtable.put(promotion.getSalesPromotionId(), promotion);
                // Only promotions whose image URL is still unknown are probed, one pair of HEAD
                // requests at most per promotion.
                if (promotionImageUrlHashtable.get(promotion.getSalesPromotionId()) == null) {
                    imageNames.add(promotion.getSalesPromotionId());
                    imagePromotions.add(promotion);
                }
            }
            // The caller's completion is posted only after every probe for this list has ended, so
            // image URLs are known when the promotions arrive.
            checkPromotionImages(imageNames, imagePromotions, () -> complete(completion, promotions));
        });
    }

    public static SalesPromotionDTO getPromotion(String salesPromotionId) {
        return Global.promotionHashtable.get(salesPromotionId);
    }

    public static void getPromotionPhase(Context context, Completion completion) {
        request(context, "81343967", Global.storeCountryId(), true, responseEnvelope -> {
            // A failed request leaves the three promotion phase tables as they were and passes
            // null on.
            String[] lines = responseData(responseEnvelope, String[].class, null);
            if (lines != null) {
                putPhases(lines, Global.promotionCurrentPhaseHashtable, Global.promotionAvailabilityHashtable, Global.promotionPhaseDescriptionHashtable);
            }
            completion.completed(lines);
        });
    }

    public static void getPromotionAndCategories(MainController mainController, String storeCountryId, String categoryPhraseId, String inputCode, String voucherNumbersCsv, Completion completion) {
        String[] parameter = new String[]{storeCountryId, categoryPhraseId, inputCode, voucherNumbersCsv};
        request(mainController, "27450315", parameter, false, responseEnvelope -> {
            DataWrapper[] dataWrappers = responseData(responseEnvelope, DataWrapper[].class, new DataWrapper[0]);
            // Wrapper 0 holds categories and wrapper 1 holds promotions. A missing, null or
            // wrong-typed wrapper gives an empty array, and the completion itself always gets
            // null.
            SalesPromotionCategoriesAndPromotions.promotionCategories = wrappedData(dataWrappers, 0, PromotionCategoryDTO[].class, new PromotionCategoryDTO[0]);
            SalesPromotionCategoriesAndPromotions.promotions = wrappedData(dataWrappers, 1, SalesPromotionDTO[].class, new SalesPromotionDTO[0]);
            completion.completed(null);
        });
    }

    public static void loadPromotionCombis(MainController mainController, String storeCountryId, String planCountryId, String languageId, String channel, Completion completion) {
        requestPromotionCombis(mainController, storeCountryId, planCountryId, languageId, "", channel, combinations -> {
            // A full reload sends an empty promotion id and empties both tables first, so
            // combinations gone from the server disappear.
            Global.promotionCombiHashtable.clear();
            Global.promotionPackagesHashtable.clear();
            putPromotionCombis(combinations);
            completion.completed(combinations);
        });
    }

    public static void getPromotionCombis(MainController mainController, String storeCountryId, String planCountryId, String languageId, String salesPromotionId, String channel, Completion completion) {
        requestPromotionCombis(mainController, storeCountryId, planCountryId, languageId, salesPromotionId, channel, combinations -> {
            // Only this promotion's package list is rebuilt; its combination entries are
            // overwritten key by key.
            Global.promotionPackagesHashtable.remove(salesPromotionId);
            putPromotionCombis(combinations);
            completion.completed(combinations);
        });
    }

    private static void requestPromotionCombis(MainController mainController, String storeCountryId, String planCountryId, String languageId, String salesPromotionId, String channel, Completion completion) {
        // salesPromotionId is the last parameter; "" asks for every promotion's combinations.
        String[] parameter = new String[]{storeCountryId, planCountryId, languageId, channel, salesPromotionId};
        ServiceConnector.request(mainController, "30148010", parameter, "", languageId, "", true, false, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, SalesPromoCombinationDTO[].class, new SalesPromoCombinationDTO[0])));
    }

    /**
     * The argument is the SalesPromoCombinationDTO[] given by requestPromotionCombis; any other
     * type would fail the cast.
     */
    private static void putPromotionCombis(Object combinations) {
        for (SalesPromoCombinationDTO combination : (SalesPromoCombinationDTO[]) combinations) {
            // Keyed "<promotionId>_<promotionKey>", e.g. "P1_K2", which is the key
            // getPromotionCombination rebuilds.
            Global.promotionCombiHashtable.put(combination.getSalesPromotionId() + "_" + combination.getSalesPromotionKey(), combination);
            if (Global.promotionPackagesHashtable.get(combination.getSalesPromotionId()) == null) {
                Global.promotionPackagesHashtable.put(combination.getSalesPromotionId(), new ArrayList<>());
            }
            // Packages are grouped per promotion in response order.
            Global.promotionPackagesHashtable.get(combination.getSalesPromotionId()).add(combination);
        }
    }

    public static SalesPromoCombinationDTO getPromotionCombination(String salesPromotionId, String salesPromotionKey) {
        return Global.promotionCombiHashtable.get(salesPromotionId + "_" + salesPromotionKey);
    }

    public static void getPromotionFlexiBundle(MainController mainController, String salesPromotionId, String storeCountryId, String memberId, Completion completion) {
        // Uncached request; failure gives an empty array, and nothing is stored.
        request(mainController, "27450314", new String[]{salesPromotionId, storeCountryId, memberId}, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, FlexiBundleProduct[].class, new FlexiBundleProduct[0])));
    }

    public static String getPromotionName(SalesPromotionDTO promotion) {
        return getPhrase(promotion.getPhraseId(), promotion.getName());
    }

    public static String getPromotionShortName(SalesPromotionDTO promotion) {
        return getPhrase(promotion.getShortNamePhraseId(), promotion.getShortName());
    }

    public static String getPromotionShortName(SalesPromoCombinationDTO combination) {
        return getPhrase(combination.getSalesPromotionShortNamePhraseId(), combination.getSalesPromotionShortName());
    }

    public static String getPromotionDescription(SalesPromotionDTO promotion) {
        return getPhrase(promotion.getDescriptionPhraseId(), promotion.getDescription());
    }

    public static void promotionImageViewTapped(SalesPromotionDTO promotion) {
        MainController mainController = MainController.instance;
        String salesPromotionId = promotion.getSalesPromotionId();
        // "article" and "more-promo" are special ids, checked before any field of the promotion is
        // used.
        if (salesPromotionId.equals("article")) {
            // Global.currentStoreCountrySetting must be set here, or the next line fails.
            CountrySetting countrySetting = Global.currentStoreCountrySetting;
            DefaultWeb_AppView articleView = new DefaultWeb_AppView();
            // articleId is "" until getArticleList has read a list.
            articleView.urlString = getLinkUrl(countrySetting.getIsoCountryCode(), CustomerMobileApplicationConfig.articleResourcePath + "/" + countrySetting.getNationalLanguageShortName() + "/" + articleId + "/index.html");
            mainController.showAppView(articleView);
        } else if (salesPromotionId.equals("more-promo")) {
            mainController.showAppView(new SalesPromotion_AppView());
        } else if (promotion.isFlexiBundlePromotion()) {
            SalesPromotionFlexiBundle_AppView flexiBundleView = new SalesPromotionFlexiBundle_AppView();
            flexiBundleView.salesPromotionDto = promotion;
            mainController.showAppView(flexiBundleView);
        } else if (promotion.getIsForBannerDisplayOnly().equals("Y")) {
            // a target needing the session is an EXS page; any other is a web address
            if (promotion.getBannerTarget().isEmpty()) {
                // A banner-only promotion with an empty target does nothing when tapped.
                return;
            }
            if (promotion.getBannerTargetRequireSession().equals("Y")) {
                EXSWebView_AppView exsWebView = new EXSWebView_AppView();
                exsWebView.exsWebViewContext = EXSWebViewContext.miscellaneous;
                exsWebView.urlString = promotion.getBannerTarget();
                mainController.showAppView(exsWebView);
            } else {
                DefaultWeb_AppView webView = new DefaultWeb_AppView();
                webView.urlString = promotion.getBannerTarget();
                mainController.showAppView(webView);
            }
        } else {
            // Needs a session with an EAccessMemberDTO for the plan country; channel "M" is passed
            // as the sales channel. The detail view opens only after the combinations arrive.
            getPromotionCombis(mainController, Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getPlanCountryId(), Global.userLanguageId(), salesPromotionId, "M", combinations -> {
                SalesPromotionDetail_AppView detailView = new SalesPromotionDetail_AppView();
                detailView.salesPromotionDto = promotion;
                detailView.salesPromoCombinationDtos = (SalesPromoCombinationDTO[]) combinations;
                mainController.showAppView(detailView, false);
            });
        }
    }

    //
    // Promotion images: <public resources>/promotion-image/<name>[_<languageId>].jpg, checked once
    // and kept in promotionImageUrlHashtable ("morepromo" and "default" included)
    //

    public static String getPromotionImageURL(String salesPromotionId, String suffix) {
        // The lookup key is salesPromotionId + suffix, while checkPromotionImages stores under the
        // bare name, so a checked URL is found with suffix "". Otherwise a guessed path is built,
        // e.g. "P1" with suffix "" gives <folder>/P1.jpg.
        String imageUrl = promotionImageUrlHashtable.get(salesPromotionId + suffix);
        return (imageUrl != null) ? imageUrl : promotionImageFolder() + "/" + salesPromotionId + suffix + ".jpg";
    }

    public static String getPromotionImageURLFallback(String salesPromotionId, String suffix) {
        // salesPromotionId is not used; the result is the checked "default" image, or
        // <folder>/default<suffix>.jpg.
        String imageUrl = promotionImageUrlHashtable.get("default");
        return (imageUrl != null) ? imageUrl : promotionImageFolder() + "/default" + suffix + ".jpg";
    }

    public static void getImageForMorePromo(Completion completion) {
        // A one-element list with a null promotion probes only the name "morepromo"; the
        // completion gets null.
        checkPromotionImages(Arrays.asList("morepromo"), Arrays.asList((SalesPromotionDTO) null), () -> complete(completion, null));
    }

    public static void getImageForDefault(Completion completion) {
        checkPromotionImages(Arrays.asList("default"), Arrays.asList((SalesPromotionDTO) null), () -> complete(completion, null));
    }

    private static String promotionImageFolder() {
        return getPublicResourceUrlOnline() + CustomerMobileApplicationConfig.promotionImageResourcePath;
    }

    // runs done once every image name has been checked
    private static void checkPromotionImages(List<String> imageNames, List<SalesPromotionDTO> promotions, Runnable done) {
        // The outer enter, matched by the leave after notify, keeps the group open while the loop
        // registers every name, so an empty list releases done through that final leave alone.
        DispatchGroup dispatchGroup = new DispatchGroup();
        dispatchGroup.enter();
        for (int index = 0; index < imageNames.size(); index++) {
            dispatchGroup.enter();
            // The language-specific file is tried before the plain one, e.g. for language 2,
            // "P1_2.jpg" and then "P1.jpg".
            List<String> imageFiles = new ArrayList<>(Arrays.asList("_" + Global.userLanguageId(), ""));
            // Each name gets its own variant list because checkNextPromotionImage consumes it.
            checkNextPromotionImage(imageNames.get(index), new ArrayList<>(), promotions.get(index), imageFiles, promotionImageFolder(), dispatchGroup, imageNames.get(index), ".jpg");
        }
        dispatchGroup.notify(done);
        dispatchGroup.leave();
    }

    // imageFiles: name variants still to try; imageUrls: the URLs tried so far
    private static void checkNextPromotionImage(String promotionId, List imageUrls, SalesPromotionDTO promotion, List imageFiles, String imageFolder, DispatchGroup dispatchGroup, String imageName, String imageExtension) {
        // With no variant left, none answered 200, so the group is left without storing a URL and
        // the name is probed again on a later call.
        if (imageFiles.isEmpty()) {
            dispatchGroup.leave();
            return;
        }
        // remove(0) consumes the variant, so each retry moves on to the next one.
        String imageUrl = imageFolder + "/" + imageName + imageFiles.remove(0) + imageExtension;
        imageUrls.add(imageUrl);
        // The HEAD probe runs on the pool, and its result, null or "", goes to a
        // CheckPromotionImagesCompletion built from the same state.
        httpExecutorService.execute(() -> new CheckPromotionImagesCompletion(promotionId, imageUrls, promotion, imageFiles, imageFolder, dispatchGroup, imageName, imageExtension)
                .completed(httpRequest(imageUrl, "HEAD")));
    }

    /**
     * A non-null result means the URL just probed (the last one added) answered 200, so it is
     * stored and the name leaves the group. A null result tries the next variant, so each name
     * leaves exactly once.
     */
    static void _lambda$checkPromotionImages$41(String promotionId, List imageUrls, SalesPromotionDTO promotion, List imageFiles, String imageFolder, DispatchGroup dispatchGroup, String imageName, String imageExtension, Object result) {
        if (result != null) {
            promotionImageUrlHashtable.put(promotionId, (String) imageUrls.get(imageUrls.size() - 1));
            dispatchGroup.leave();
        } else {
            checkNextPromotionImage(promotionId, imageUrls, promotion, imageFiles, imageFolder, dispatchGroup, imageName, imageExtension);
        }
    }

    //
    // Images, links, web resources
    //

    public static void loadProductImage(String productId, boolean centerCrop, UIImageView imageView) {
        loadProductImage(productId, centerCrop, imageView, false);
    }

    public static void loadProductImage(String productId, boolean centerCrop, UIImageView imageView, boolean clearImage) {
        // The image URL is <public resources><product image path>/<productId>.jpg.
        String imageUrl = getPublicResourceUrlOnline() + CustomerMobileApplicationConfig.productImageResourcePath + "/" + productId + ".jpg";
        loadImage(MainController.instance, imageUrl, imageView, centerCrop, false, clearImage);
    }

    public static void loadImage(Context context, String imageUrl, UIImageView imageView) {
        loadImage(context, imageUrl, imageView, false, false, false);
    }

    public static void loadImage(Context context, String imageUrl, UIImageView imageView, boolean centerCrop) {
        loadImage(context, imageUrl, imageView, centerCrop, false, false);
    }

    /**
     * Downloads the image in the background and shows it in the view on the UI thread; a failed
     * download leaves the view as it is. fadeIn fades the image in, clearImage empties the view
     * first.
     */
    public static void loadImage(Context context, String imageUrl, UIImageView imageView, boolean centerCrop, boolean fadeIn, boolean clearImage) {
        // These view changes run on the calling thread before the download starts, so a caller
        // must be on the UI thread; clearing first stops a reused view showing its old picture.
        if (clearImage) {
            imageView.setImageDrawable(null);
        }
        if (centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // An empty or null URL still applies the clear and the scale type, then stops.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        httpExecutorService.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                try {
                    // Connect and read each time out after 60 seconds.
                    connection.setConnectTimeout(60000);
                    connection.setReadTimeout(60000);
                    // A non-200 reply, or a stream BitmapFactory cannot decode, leaves bitmap
                    // null, and the view is not touched.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream inputStream = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                // Network and decode errors are only logged; the caller is not told.
                Log.e("ResourceManager", "loadImage " + imageUrl + ": " + ex);
            }
            if (bitmap != null) {
                Bitmap image = bitmap;
                mainHandler.post(() -> {
                    imageView.setImageBitmap(image);
                    if (fadeIn) {
                        // Alpha 0 then an animation to 1 fades the picture in from transparent.
                        imageView.setAlpha(0f);
                        imageView.animate().alpha(1f);
                    }
                });
            }
        });
    }

    /**
     * The online-store resource root: the configured host in production, else the same path on
     * Global.webServiceUrl().
     */
    public static String getPublicResourceUrlOnline() {
        String resourceUrl = Global.isChinaVersion ? CustomerMobileApplicationConfig.cndsPublicResourceUrlOnline : CustomerMobileApplicationConfig.publicResourceUrlOnline;
        // Outside production only the path of the configured URL is kept, e.g. a configured path
        // /pub gives Global.webServiceUrl() + "/pub".
        if (!Global.isProductionEnvironment()) {
            resourceUrl = Global.webServiceUrl() + Uri.parse(resourceUrl).getPath();
        }
        return resourceUrl;
    }

    /**
     * The country's web site (its store setting's websiteDomainName) plus path; outside
     * production, or without a domain, Global.webServiceUrl() plus path.
     */
    public static String getLinkUrl(String isoCountryCode, String path) {
        CountrySetting countrySetting = Global.storeCountrySettingByCodeHashtable.get(isoCountryCode);
        String domainName = (countrySetting != null) ? countrySetting.getWebsiteDomainName() : "";
        // The store setting's domain is tried first, then the geolocation country with the same
        // ISO code.
        if (StringTools.isNvl(domainName) && Global.userGeoLocationCountryDTOByCodeHashtable.get(isoCountryCode) != null) {
            domainName = Global.userGeoLocationCountryDTOByCodeHashtable.get(isoCountryCode).getWebsiteDomainName();
        }
        if (StringTools.isNvl(domainName) || !Global.isProductionEnvironment()) {
            return Global.webServiceUrl() + path;
        }
        return (domainName.contains("://") ? domainName : "https://" + domainName) + path;
    }

    public static void getArticleList(String isoCountryCode, String languageShortName, Completion completion) {
        // one article a line, "articleId|title", newest first
        String url = getLinkUrl(isoCountryCode, CustomerMobileApplicationConfig.articleResourcePath + "/" + languageShortName + "/article-list.txt");
        getResource(url, content -> {
            String[] articles = null;
            if (content != null) {
                ArrayList<String> lines = StringTools.splitLine((String) content);
                // Blank lines are dropped, so a trailing newline does not produce an empty
                // article.
                lines.removeIf(line -> line.trim().isEmpty());
                articles = lines.toArray(new String[0]);
                // The id is the first field of the first remaining line; an empty list sets "",
                // while a failed fetch leaves articleId unchanged and passes null.
                articleId = (articles.length > 0) ? StringTools.splitLine(articles[0], "|")[0] : "";
            }
            complete(completion, articles);
        });
    }

    public static void getPopupUrl(String isoCountryCode, String languageId, Completion completion) {
        // the announcement page, when the country has one for the language
        String url = getPublicResourceUrlOnline() + CustomerMobileApplicationConfig.htmlSourceResourcePath + "/popup/" + isoCountryCode.toLowerCase(Locale.ROOT) + "_" + languageId + ".html";
        // The HEAD probe runs on the pool; the completion is posted with the URL when it answered
        // 200, else with null. The ISO code is lowercased, e.g. "MY" with language 2 gives
        // .../popup/my_2.html.
        httpExecutorService.execute(() -> complete(completion, httpRequest(url, "HEAD") != null ? url : null));
    }

    /**
     * HTTP GET in the background; the completion gets the content, or null, on that background
     * thread.
     */
    public static void getResource(String url, Completion completion) {
        httpExecutorService.execute(() -> completion.completed(httpRequest(url, "GET")));
    }

    // GET returns the content, HEAD ""; null unless the answer is 200
    private static String httpRequest(String url, String method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The method must be set before getResponseCode, which opens the connection.
            connection.setRequestMethod(method);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // Only GET reads the body; HEAD returns "" so that callers can test for null
                // alone.
                return method.equals("GET") ? MiscTools.streamToString(connection.getInputStream()) : "";
            } finally {
                // Disconnecting in finally also runs after the body has been read and on the
                // non-200 return.
                connection.disconnect();
            }
        } catch (Exception ex) {
            // Malformed URLs, timeouts and I/O errors are logged and turn into null, the same as a
            // non-200 reply.
            Log.e("ResourceManager", method + " " + url + ": " + ex);
            return null;
        }
    }

    //
    // Events
    //

    public static void getEvents(MainController mainController, String countryId, Completion completion) {
        // Uncached, stored nowhere; failure gives an empty array.
        request(mainController, "27450318", countryId, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, EventDTO[].class, new EventDTO[0])));
    }

    public static void verifyAttendance(MainController mainController, EventAttendanceDTO eventAttendanceDTO, Completion completion) {
        request(mainController, "27450319", eventAttendanceDTO, false, responseEnvelope -> {
            EventAttendanceDTO result = responseData(responseEnvelope, EventAttendanceDTO.class, null);
            if (result == null) {
                // -1: error, shown with the remark
                result = eventAttendanceDTO;
                // The caller's own DTO is changed and handed back, so the caller sees the error
                // code on the object it passed in.
                result.setErrorCode(-1);
                // The remark is the server's first error message, or the connection phrase when
                // the envelope has none.
                result.setRemark(errorMessage(responseEnvelope));
            }
            completion.completed(result);
        });
    }

    public static void updateAttendance(MainController mainController, EventAttendanceDTO eventAttendanceDTO, Completion completion) {
        // Null when the request fails or the data is not an EventAttendanceDTO.
        request(mainController, "27450320", eventAttendanceDTO, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, EventAttendanceDTO.class, null)));
    }

    //
    // Checkout look-ups
    //

    public static void getPaymentModesAndShippingMethods(MainController mainController, ShoppingCart shoppingCart, Completion completion) {
        request(mainController, "27450321", shoppingCart, false, responseEnvelope -> {
            DataWrapper[] dataWrappers = responseData(responseEnvelope, DataWrapper[].class, new DataWrapper[0]);
            CheckoutPaymentModesAndShippingMethods result = new CheckoutPaymentModesAndShippingMethods();
            // Wrapper 0 holds payment modes and wrapper 1 holds shipping methods; a missing or
            // wrong-typed entry gives an empty array in the result.
            result.paymentModeDtos = wrappedData(dataWrappers, 0, PaymentModeDTO[].class, new PaymentModeDTO[0]);
            result.shippingMethodDtos = wrappedData(dataWrappers, 1, ShippingMethodDTO[].class, new ShippingMethodDTO[0]);
            completion.completed(result);
        });
    }

    public static void getPickUpAtEventAddresses(MainController mainController, String storeCountryId, Completion completion) {
        // Like the next three look-ups, this request is uncached, stores nothing and gives the
        // typed array, or an empty one on failure.
        request(mainController, "27450322", storeCountryId, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, EntityDTO[].class, new EntityDTO[0])));
    }

    public static void getSelfPickUpAddresses(MainController mainController, String storeCountryId, Completion completion) {
        request(mainController, "27450323", storeCountryId, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, EntityDTO[].class, new EntityDTO[0])));
    }

    public static void getSelfPickUpDateAndTimeslots(MainController mainController, String storeCountryId, Completion completion) {
        request(mainController, "27450324", storeCountryId, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, AvailableSelfPickupDate[].class, new AvailableSelfPickupDate[0])));
    }

    public static void getGovtInvoiceReferenceTypes(MainController mainController, String tenantCode, String isCompany, Completion completion) {
        request(mainController, "27450325", new String[]{tenantCode, isCompany}, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, GovtInvoiceReferenceTypeDTO[].class, new GovtInvoiceReferenceTypeDTO[0])));
    }

    public static void generateOTPSessionToken(MainController mainController, String mobileNo, Completion completion) {
        // A failed request gives "" as the token.
        request(mainController, "27450326", mobileNo, false, responseEnvelope ->
                completion.completed(responseData(responseEnvelope, String.class, "")));
    }

    //
    // Vouchers
    //

    public static ArrayList<VoucherRedemptionDTO> setSalesPromotionVoucherRedemptionDtoList(VoucherRedemptionDTO[] voucherRedemptionDTOs) {
        // Returns a fresh list from the array, empty for null; the array itself is not kept.
        return (voucherRedemptionDTOs == null) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(voucherRedemptionDTOs));
    }

    //
    // Caches
    //

    public static void resetCacheVersion() {
        // -1 matches no configured version, so Cache drops each type on its next read
        for (String cacheVersionKey : new String[]{CONFIGURATION_EACCESSMEMBERDTO_VERSION, CONFIGURATION_COUNTRY_DTO_CACHE_VERSION,
                CONFIGURATION_COUNTRY_SETTING_CACHE_VERSION, CONFIGURATION_KEY_SHIPPING_COUNTRY_VERSION, CONFIGURATION_KEY_MENU_CACHE_VERSION,
                CONFIGURATION_KEY_BRAND_CATEGORY_CACHE_VERSION, CONFIGURATION_KEY_BRAND_CACHE_VERSION, CONFIGURATION_KEY_PRODUCT_CACHE_VERSION,
                CONFIGURATION_KEY_PROMOTION_CACHE_VERSION, CONFIGURATION_KEY_PROMOTION_COMBI_CACHE_VERSION, CONFIGURATION_COUNTRY_CITY_CACHE_VERSION,
                CONFIGURATION_COUNTRY_STATE_CACHE_VERSION, CONFIGURATION_COUNTRY_WARD_CACHE_VERSION, CONFIGURATION_REFRESH_ALL_VERSION}) {
            // The refresh-all key is included, so the next refreshAppConfig deletes the cache
            // files unless the configured version is -1 too.
            UserPreference.set(cacheVersionKey, -1);
        }
    }

    public static void resetBFFRelatedCacheVersion() {
        // the buyer decides brands, products, promotions and their availability
        for (String cacheVersionKey : new String[]{CONFIGURATION_KEY_BRAND_CACHE_VERSION, CONFIGURATION_KEY_PRODUCT_CACHE_VERSION,
                CONFIGURATION_KEY_PROMOTION_CACHE_VERSION, CONFIGURATION_KEY_PROMOTION_COMBI_CACHE_VERSION}) {
            UserPreference.set(cacheVersionKey, -1);
        }
        // These two ids are the requests behind getProductPhase and getPromotionPhase; only their
        // in-memory GlobalCache entries are dropped.
        GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "80283257");
        GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "81343967");
    }

    /**
     * Deletes the cached server responses and the loaded catalogue; the session stays.
     */
    public static void deleteCache() {
        // Files go first, then the Global catalogue, promotion and phase tables and both local
        // maps; user session and phrases are not touched.
        deleteCacheFiles();
        Global.productHashtable.clear();
        // Replaced with a new map rather than cleared, the same way loadProducts swaps it.
        Global.brandProducts = new Hashtable<>();
        Global.promotionDtos = new SalesPromotionDTO[0];
        Global.promotionHashtable.clear();
        Global.promotionCombiHashtable.clear();
        Global.promotionPackagesHashtable.clear();
        Global.productCurrentPhaseHashtable.clear();
        Global.productAvailabilityHashtable.clear();
        Global.productPhaseDescriptionHashtable.clear();
        Global.promotionCurrentPhaseHashtable.clear();
        Global.promotionAvailabilityHashtable.clear();
        Global.promotionPhaseDescriptionHashtable.clear();
        promotionImageUrlHashtable.clear();
        productDetailPathHashtable.clear();
    }

    // Cache keeps each response type in CACHE_FOLDER/<ServiceConnector class name>-<request id>
    private static void deleteCacheFiles() {
        // In-memory entries are cleared before the folders are removed, so a read in between
        // cannot be served from memory.
        GlobalCache.getInstance().clear();
        // listFiles returns null when CACHE_FOLDER does not exist or is not a folder; nothing is
        // deleted then.
        File[] cacheFolders = new File(CACHE_FOLDER).listFiles();
        if (cacheFolders != null) {
            for (File cacheFolder : cacheFolders) {
                // Only folders named after ServiceConnector's full class name plus "-" are
                // removed; other files under CACHE_FOLDER stay.
                if (cacheFolder.getName().startsWith(ServiceConnector.class.getName() + "-")) {
                    FileTools.deleteDirectory(cacheFolder.getAbsolutePath());
                }
            }
        }
    }

    public static void releaseInMemoryCaches() {
        GlobalCache.getInstance().clear(true);
    }

    //
    // Helpers
    //

    private static void request(Context context, String requestId, Object requestParameter, boolean useCache, ServiceConnectorCompletion completion) {
        // Shortcut for the common call: empty strings for the three string arguments, the given
        // cache flag, and false for the last two flags.
        ServiceConnector.request(context, requestId, requestParameter, "", "", "", useCache, false, false, completion);
    }

    // the response data when the request succeeded with data of that type, else failureValue
    private static <T> T responseData(ResponseEnvelope responseEnvelope, Class<T> type, T failureValue) {
        // A failed envelope, null data or data of another type gives failureValue, e.g. a single
        // String where String[] is expected.
        Object data = responseEnvelope.isSuccess() ? responseEnvelope.getResponseData() : null;
        return type.isInstance(data) ? type.cast(data) : failureValue;
    }

    private static <T> T wrappedData(DataWrapper[] dataWrappers, int index, Class<T> type, T failureValue) {
        // An index past the end, a null wrapper or wrong-typed data gives failureValue, e.g. index
        // 1 of a one-element array.
        Object data = (dataWrappers.length > index && dataWrappers[index] != null) ? dataWrappers[index].getData() : null;
        return type.isInstance(data) ? type.cast(data) : failureValue;
    }

    private static String errorMessage(ResponseEnvelope responseEnvelope) {
        String[] errorMessages = responseEnvelope.getErrorMessages();
        if (errorMessages != null && errorMessages.length > 0) {
            return errorMessages[0];
        }
        return getPhrase("30614004", "Cannot connect to the server. Please try again later...");
    }

    private static String memberId() {
        // With a session, its EAccessMemberDTO must be present; without a session the id is "".
        return (Global.userSession != null) ? Global.userSession.getEAccessMemberDTO().getMemberId() : "";
    }

    private static void complete(Completion completion, Object data) {
        // Posting means the callback runs on the UI thread even when the data was ready at once or
        // came from a pool thread.
        mainHandler.post(() -> completion.completed(data));
    }
}
