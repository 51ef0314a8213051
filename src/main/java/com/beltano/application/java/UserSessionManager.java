/*
 * Persists the signed-in customer session as encrypted XML in the cache folder, logs members in
 * and out against the remote service, and loads catalogue data after login. Login results, cart
 * contents and preferences flow into the static Global.userSession and Global.shoppingCartModel;
 * saveUserSession copies that state to disk and loadUserSession reverses it. prepareUserData and
 * reloadBuyForRelatedData start several loads in parallel and finish when a DispatchGroup drains,
 * so every enter must be matched by exactly one leave. Favourites are kept per store country
 * inside the session, and buy-for-friend choices live in user preferences under fixed keys.
 */
package com.beltano.application.java;

import android.util.Log;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.LoginInfo;
import com.bw.core.dto.ProductBrand;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCart;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.UserDTO;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.bw.core.dto.customermobileapp.MenuSection;
import com.beltano.application.java.customermobileapp.CustomerMobileAppUserSession;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.OTP_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ShoppingCartModel;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModalViewListener;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationView.AcademyWebView_AppView;
import com.beltano.bwlmobile.ApplicationView.CNLogin_AppView;
import com.beltano.bwlmobile.ApplicationView.EXSWebView_AppView;
import com.beltano.bwlmobile.ApplicationView.Initial_AppView;
import com.beltano.bwlmobile.ApplicationView.Login_AppView;
import com.beltano.bwlmobile.ApplicationView.MyFirebaseMessagingService;
import com.beltano.bwlmobile.ApplicationView.SelectActivity_AppView;
import com.beltano.bwlmobile.ApplicationView.ShopMain_AppView;
import com.beltano.util.misc.ArrayTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.FileTools;
import com.beltano.util.misc.GlobalCache;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;
import com.beltano.util.misc.XMLTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Holds the signed-in session's file persistence, login and logout, data loading, cart building,
 * favourites and per-member preferences, all through static state shared with Global.
 */
public class UserSessionManager {

    /**
     * Per-item cart error messages keyed by item id. clearShoppingCartErrorMessages and
     * resetSessionData replace the table rather than clearing it, so a reference taken earlier
     * through getShoppingCartErrorMessagesHashtable keeps the old entries.
     */
    static private Hashtable<String,String> shoppingCartErrorMessageHashtable            = new Hashtable<>();
    static private Hashtable<String,String> storeDefaultShippingCountryHashtable        = new Hashtable<>();
    /**
     * Set from the login2 response text when the server asks for an OTP and the login id has no
     * ":". otpPrefix is reused when a wrong OTP forces a second prompt, so it must survive across
     * the recursive login2 calls.
     */
    static private String                   otpSentTo                                   = "";
    static private String                   otpPrefix                                   = "";

    /**
     * Warning text for the cart; only the accessor pair below reads or writes it here.
     */
    static private String shoppingCarWarningMessage = "";

    public static String getShoppingCarWarningMessage() {
        return shoppingCarWarningMessage;
    }

    public static void setShoppingCarWarningMessage(String shoppingCarWarningMessage) {
        UserSessionManager.shoppingCarWarningMessage = shoppingCarWarningMessage;
    }

    /**
     * Copies the live cart state from Global.shoppingCartModel into the given session, then
     * serializes it to XML, encrypts it and writes it to a per-member file in the cache folder.
     * Any exception during serialization, encryption or writing is logged and not rethrown, so
     * callers cannot tell whether the file was written.
     */
    public static void saveUserSession(CustomerMobileAppUserSession userSession ) {

        userSession.setSalesPromotionVoucherRedemptionDtos(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos());
        userSession.setShoppingCartItems(Global.shoppingCartModel.getShoppingCartItems());
        userSession.setDocumentScopeSalesPromotionId(Global.shoppingCartModel.getDocumentScopeSalesPromotionId());
        userSession.setShoppingCartEntitlements(Global.shoppingCartModel.getSelectedEntitlementDtos());
        userSession.setShippingCountryDto(Global.shoppingCartModel.getShippingCountryDto());

        // Each id is reset to "" before the null check on its DTO, so a cleared shipping method,
        // address, payment mode or pickup entity saves "" instead of the id from an earlier save.
        userSession.setShippingMethodId("");
        if(Global.shoppingCartModel.getShippingMethodDto() != null) {
            userSession.setShippingMethodId(Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId());
        }
        userSession.setShippingMethodDto(Global.shoppingCartModel.getShippingMethodDto());

        userSession.setShippingAddressId("");
        if(Global.shoppingCartModel.getMemberShippingAddressDto() != null) {
            userSession.setShippingAddressId(Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId());
        }
        userSession.setMemberShippingAddressDto(Global.shoppingCartModel.getMemberShippingAddressDto());

        userSession.setPaymentModeId("");
        if(Global.shoppingCartModel.getPaymentModeDto() != null) {
            userSession.setPaymentModeId(Global.shoppingCartModel.getPaymentModeDto().getPaymentModeId());
        }
        userSession.setPaymentModeDto(Global.shoppingCartModel.getPaymentModeDto());

        userSession.setSelfPickupEntityId("");
        if(Global.shoppingCartModel.getSelfPickupEntityDto() != null) {
            userSession.setSelfPickupEntityId(Global.shoppingCartModel.getSelfPickupEntityDto().getEntityId());
        }
        userSession.setSelfPickupEntityDto(Global.shoppingCartModel.getSelfPickupEntityDto());

        userSession.setPickupPersonMobileIDDCode(Global.shoppingCartModel.getPickupPersonMobileIDDCode());
        userSession.setPickupPersonMobileNumber(Global.shoppingCartModel.getPickupPersonMobileNumber());

        // Type and reference text are copied only when a type DTO exists; otherwise the session
        // keeps whatever type string and reference it already held, while the DTO field itself is
        // set to null just below.
        if(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto() != null){
            userSession.setGovtInvoiceReferenceType(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType());
            userSession.setGovtInvoiceReference(Global.shoppingCartModel.getGovtInvoiceReference());
        }
        userSession.setGovtInvoiceReferenceTypeDto(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto());

        try{
            String xml = XMLTools.toXml(userSession);
            xml = MiscTools.encrypt(xml);
            String fileName = "";
            // The file name is keyed by member code: code "M123" writes
            // "<cache>/M123-CustomerMobileAppUserSession.xml", and a null or empty code writes
            // "<cache>/-CustomerMobileAppUserSession.xml". loadUserSession builds the same
            // per-member pattern from the lastLoginMemberCode preference.
            String lastLoginMemberCode = userSession.getEAccessMemberDTO().getMemberCode();
            if (lastLoginMemberCode == null || lastLoginMemberCode.equals("")) {
                fileName = ResourceManager.CACHE_FOLDER + "/-CustomerMobileAppUserSession.xml";
            } else {
                fileName = ResourceManager.CACHE_FOLDER + "/" + lastLoginMemberCode + "-CustomerMobileAppUserSession.xml";
            }
            FileTools.stringToFile(new File(fileName), xml);
        }catch(Exception e){
            Log.e("",e.getMessage());
        }
    }

    /**
     * Reads a saved session and rebuilds Global.shoppingCartModel from it. The shared file
     * CustomerMobileAppUserSession.xml is tried first and deleted after reading; otherwise the
     * per-member file for the lastLoginMemberCode preference is read and kept. If neither file
     * exists, or decryption or parsing fails, a new default CustomerMobileAppUserSession is used,
     * and the cart model is still replaced with values from it.
     */
    public static CustomerMobileAppUserSession loadUserSession() {

        boolean isUserLogin = true;
        CustomerMobileAppUserSession userSession = new CustomerMobileAppUserSession();
        String fileName = ResourceManager.CACHE_FOLDER + "/CustomerMobileAppUserSession.xml";

        // isUserLogin records which file was chosen: true for the shared file, false for the
        // per-member fallback, which is never deleted here.
        if (!FileTools.fileExist(fileName)) {
            String lastLoginMemberCode = UserPreference.getString("lastLoginMemberCode");
            fileName = ResourceManager.CACHE_FOLDER + "/" + lastLoginMemberCode + "-CustomerMobileAppUserSession.xml";
            isUserLogin = false;
        }

        if (FileTools.fileExist(fileName)) {
            try{
                String xml = MiscTools.decrypt(FileTools.fileToString(new File(fileName)));
                userSession = (CustomerMobileAppUserSession) XMLTools.fromXml(xml);
            }catch (Exception e){
                Log.e("",e.getMessage());
            }
        }

        if (isUserLogin){// delete the shared session file once it has been read
            FileTools.deleteFile(fileName);
        }

        // A new model is built instead of updating the old one, so cart fields not restored below,
        // such as the buy-for-friend values, start at the model's defaults.
        Global.shoppingCartModel = new ShoppingCartModel();
        Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(userSession.getSalesPromotionVoucherRedemptionDtos());
        // cache shopping cart
        Global.shoppingCartModel.setShoppingCartItems(userSession.getShoppingCartItemList());
        Global.shoppingCartModel.setDocumentScopeSalesPromotionId(userSession.getDocumentScopeSalesPromotionId());
        // cache entitlements
        Global.shoppingCartModel.setSelectedEntitlementDtos(userSession.getShoppingCartEntitlementList());
        // cache shipping and payment
        Global.shoppingCartModel.setShippingCountryDto(userSession.getShippingCountryDto());
        Global.shoppingCartModel.setShippingMethodDto(userSession.getShippingMethodDto());
        Global.shoppingCartModel.setMemberShippingAddressDto(userSession.getMemberShippingAddressDto());
        Global.shoppingCartModel.setSelfPickupEntityDto(userSession.getSelfPickupEntityDto());
        Global.shoppingCartModel.setPaymentModeDto(userSession.getPaymentModeDto());

        Global.shoppingCartModel.setPickupPersonMobileIDDCode(userSession.getPickupPersonMobileIDDCode());
        Global.shoppingCartModel.setPickupPersonMobileNumber(userSession.getPickupPersonMobileNumber());

        // cache invoice reference details
        Global.shoppingCartModel.setGovtInvoiceReferenceTypeDto(userSession.getGovtInvoiceReferenceTypeDto());
        Global.shoppingCartModel.setGovtInvoiceReference(userSession.getGovtInvoiceReference());
        return userSession;
    }

    /**
     * Calls service method "68716096" with "M" and the current member id, then, without checking
     * the response, resets the refresh-all version preference to -1, deletes the resource cache
     * and clears GlobalCache. These steps run before refreshAppConfig, so the reload does not see
     * the old cached data. Only after the config reload completes is the initial view shown.
     */
    public static void refreshAppDataCache(final MainController mainController) {
        ServiceConnector.request(mainController, "68716096", new String[]{"M", Global.userSession.getEAccessMemberDTO().getMemberId()}, new ServiceConnectorCompletion() {
            @Override
            public void onComplete(ResponseEnvelope value) {
                UserPreference.set(ResourceManager.CONFIGURATION_REFRESH_ALL_VERSION, -1);
                ResourceManager.deleteCache();
                GlobalCache.getInstance().clear();
                ResourceManager.refreshAppConfig(new Completion() {
                    @Override
                    public void completed(Object value) {
                        MainController.instance.showAppView(new Initial_AppView(), true);
                    }
                });
            }
        });
    }

    /**
     * Deregisters the FCM token first and ends the server session only after that finishes. When
     * Global.isENPMobileApp is set it sends request "7585959" with the whole login info; otherwise
     * it sends "81372861" with user id, application id and session token. After either reply,
     * whatever its result, logoutClearSessionValues resets local state before the caller's
     * completion runs.
     */
    public static void logout(final boolean relocateToInitialView, final Completion completion) {
        DispatchGroup group = new DispatchGroup();
        group.enter();
        UserSessionManager.deregisterFCMToken(MainController.instance,new Completion() {
            @Override
            public void completed(Object value) {
                // Without login info there is no server session to end, so the server call and the
                // local reset are both skipped and completion runs at once.
                if (Global.userSession.getLoginInfo() != null) {
                    if(Global.isENPMobileApp) {
                        String methodId = "7585959";
                        ServiceConnector.request(MainController.instance, methodId, Global.userSession.getLoginInfo(), new ServiceConnectorCompletion() {
                            @Override
                            public void onComplete(ResponseEnvelope value) {
                                logoutClearSessionValues(relocateToInitialView, new Completion(){
                                    @Override
                                    public void completed(Object value) {
                                        completion.completed();
                                    }});
                            }
                        });
                    }
                    else {
                        String methodId = "81372861";
                        String[] parameters = new String[]{"M", Global.userSession.getLoginInfo().getUserId(), "29135890", Global.userSession.getLoginInfo().getSessionToken()};
                        ServiceConnector.request(MainController.instance, methodId, parameters, new ServiceConnectorCompletion() {
                            @Override
                            public void onComplete(ResponseEnvelope value) {
                                logoutClearSessionValues(relocateToInitialView, new Completion(){
                                    @Override
                                    public void completed(Object value) {
                                        completion.completed();
                                    }});
                            }
                        });
                    }
                }
                else{
                    completion.completed();
                }
            }});
    }
    /**
     * Marks the session logged out, clears the global cache and resets all cart and session data,
     * which also writes the session file. When relocateToInitialView is true, completion waits
     * until the initial view has been shown; otherwise it runs immediately.
     */
    private static void logoutClearSessionValues(boolean relocateToInitialView, Completion completion){

        Global.userSession.setLoggedIn(false);
        GlobalCache.getInstance().clear();
        UserSessionManager.resetSessionData();
        if (relocateToInitialView) {
            MainController.instance.showAppView(new Initial_AppView(),true, new Completion() {
                @Override
                public void completed(Object value) {
                    completion.completed(null);
                }});
        }
        else{
            completion.completed(null);
        }
    }

    /**
     * Decides whether an invalidated session ends in a forced logout or simply returns to the main
     * screen. Environment "SC" always forces logout; otherwise logout is forced unless the current
     * view is one of the two web views. For those views it is forced only when
     * DateTools.countDays(today, lastAccessed) is 45 or more, so a count of 50 logs out and a
     * count of 10 does not.
     */
    public static void enforceLogout(String currentEnvironment) {
        // coming from the shopping cart always forces a logout
        boolean forceLogout = currentEnvironment.equals("SC");
        if (!forceLogout) {
            if (MainController.instance.currentAppView instanceof EXSWebView_AppView
                    || MainController.instance.currentAppView instanceof AcademyWebView_AppView) {
                // A missing EXSWebViewLastAccessed date leaves numOfDays at 0, so a web-view user
                // with no recorded access is not logged out by this check.
                Date lastAccessed = UserPreference.getDate("EXSWebViewLastAccessed");
                int numOfDays = 0;
                if (lastAccessed != null) {
                    numOfDays = DateTools.countDays(DateTools.today(), lastAccessed);
                }

                if (numOfDays >= 45) {
                    forceLogout = true;
                }
            }
            else{
                forceLogout = true;
            }
        }

        // Forced logout waits until the user dismisses the alert; until then the session stays
        // marked as logged in.
        if(forceLogout) {
            String buttonTitle = ResourceManager.getPhrase("84029169", "Your session has been invalidated. Please login again.");
            MainController.instance.showMessage(buttonTitle, MessageModelMessageType.alert, MessageModelViewType.ok, false, new MessageModalViewListener() {
                @Override
                public void optionSelected(MessageModelOption value) {
                    // Only the member code survives: login info is dropped and the member DTO is
                    // replaced by a new one that carries only the code. saveUserSession therefore
                    // still names the file after the same member.
                    Global.userSession.setLoggedIn(false);
                    Global.userSession.setLoginInfo(null);
                    GlobalCache.getInstance().clear();

                    // The current store country is recorded before saving; login2 later compares
                    // it with the store country in force then to decide whether to reset session
                    // data.
                    Global.userSession.setStoreCountryId(Global.storeCountryId());
                    String username = Global.userSession.getEAccessMemberDTO().getMemberCode();
                    Global.userSession.setEAccessMemberDTO(new EAccessMemberDTO());
                    Global.userSession.getEAccessMemberDTO().setMemberCode(username);

                    UserSessionManager.saveUserSession(Global.userSession);
                    ShopMain_AppView.alreadyRedirectedShoppingCart = false;
                    ShopMain_AppView.alreadyShowMembershipPackage = false;
                    MainController.instance.hideProgress();
                    // Global.isChinaVersion selects CNLogin_AppView or Login_AppView here; the
                    // non-forced branch below makes the same split between ShopMain_AppView and
                    // SelectActivity_AppView.
                    if (Global.isChinaVersion) {
                        MainController.instance.showAppView(new CNLogin_AppView(),true);
                    }
                    else {
                        MainController.instance.showAppView(new Login_AppView(), true);
                    }
                }
            });
        }
        else{
            if (Global.isChinaVersion) {
                MainController.instance.showAppView(new ShopMain_AppView(), true);
            }
            else {
                MainController.instance.showAppView(new SelectActivity_AppView(), true);
            }
        }
    }

    /**
     * Empties the cached catalogue, cart and checkout values in Global and Global.userSession,
     * then writes the emptied session to disk. saveMemberPrerence runs right after the cart model
     * is recreated, so the buy-for preferences are overwritten with the new model's default
     * values, not the previous choices. Favourites, login info and the logged-in flag are left
     * untouched.
     */
    public static void resetSessionData() {

        Global.shippingCountryDTOs.clear();
        Global.menuSections = new MenuSection[0];
        Global.keepShoppingCartItems = false;
        Global.shoppingCartModel = new ShoppingCartModel(); // clear the shopping cart model
        UserSessionManager.saveMemberPrerence();
        Global.brandProducts = new Hashtable<>();
        Global.promotionDtos = new SalesPromotionDTO[0];
        shoppingCartErrorMessageHashtable = new Hashtable<>();
        Global.residentialCountryStateDTOs.clear();

        // Blanking the store country makes the next login2 skip its country and member comparison,
        // which needs a non-empty previous country id.
        Global.userSession.setStoreCountryId("");
        Global.userSession.setDocumentScopeSalesPromotionId("");
        Global.userSession.setShoppingCartItems(new DataWrapper[]{});
        Global.userSession.setShoppingCartEntitlements(new SalesPromoCombinationDTO[]{});
        Global.userSession.setShippingAddressId("");
        Global.userSession.setShippingMethodId("");
        Global.userSession.setShippingMethodDto(null);
        Global.userSession.setShippingCountryId("");
        Global.userSession.setPaymentModeId("");
        Global.userSession.setPaymentModeDto(null);
        Global.userSession.setShippingAddressId("");
        Global.userSession.setSelfPickupEntityId("");
        Global.userSession.setSelfPickupEntityDto(null);

        Global.userSession.setPickupPersonMobileIDDCode("");
        Global.userSession.setPickupPersonMobileNumber("");

        Global.userSession.setGovtInvoiceReferenceTypeDto(null);
        Global.userSession.setGovtInvoiceReferenceType("");
        Global.userSession.setGovtInvoiceReference("");

        Global.userSession.setSalesPromotionVoucherRedemptionDtos(new VoucherRedemptionDTO[]{});
        Global.membershipPurchaseList = new DataWrapper[]{};
        // The save runs last, so the file reflects every cleared field. Because the cart model was
        // just recreated, saveUserSession also copies that model's empty values over the session
        // fields set above.
        UserSessionManager.saveUserSession(Global.userSession);
    }

    /**
     * Overload for a first attempt without an OTP; it passes "", so the response handler treats
     * the call as not carrying an OTP.
     */
    public static void login2(final MainController mainController, final String loginId, final String password, final boolean newRegistration, final Completion completion) {
        login2(mainController, loginId, password, "", newRegistration, completion);
    }

    /**
     * Sends login request "81295197" with id, password and optional OTP, then reads the first
     * response entry as a status string. A status containing "+MFA" shows an OTP modal and calls
     * login2 again with the entered code. A status containing "@" is split into user id and
     * session token, so "U77@tok9" gives "U77" and "tok9"; the session is then marked logged in
     * and saved, and completion gets true. Other outcomes give false unless a wrong-OTP re-prompt
     * follows.
     */
    public static void login2(final MainController mainController, final String loginId, final String password, final String otp, final boolean newRegistration, final Completion completion) {

        MainController.instance.showProgress("");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setLoginId(loginId);
        loginInfo.setPassword(password);
        loginInfo.setOtp(otp);

        // The envelope carries an empty LoginInfo; the credentials travel only in the request
        // parameter.
        LoginInfo login = new LoginInfo();
        RequestEnvelope request = new RequestEnvelope();
        request.setLoginInfo(login);
        request.setRequestId("81295197");
        request.setUserLanguageId(Global.userLanguageId());
        request.setRequestCountryId(Global.storeCountryId());
        request.setRequestParameter(loginInfo);
        request.setWorkstationId(Global.deviceId);
        request.setApplicationId("29135890");
        // Ids starting with "enp" get their own application id here and take a separate branch in
        // the response handler, which stores no member or country data.
        if (loginId.startsWith("enp")) {
            request.setApplicationId("12592882");
        }
        request.setClientVersion(Global.applicationVersion);
        request.setClientRuntimeEnvironmentVersion(Global.osVersion);

        ServiceConnector serviceConnector = new ServiceConnector();
        serviceConnector.request(request, new ServiceConnectorCompletion() {
            @Override
            public void onComplete(ResponseEnvelope response) {

                // This is computed before the success check so that every branch can hold back
                // completion(false) when the wrong-OTP re-prompt below will call login2 again. It
                // needs at least one error message, a non-empty OTP and "INVALID" as the first
                // data entry.
                boolean otpInvalid = response.getErrorMessages().length > 0 && !otp.equals("") && "INVALID".equals(((DataWrapper[]) response.getResponseData())[0].getData());
                if (response.isSuccess()) {

                    DataWrapper[] responseData = (DataWrapper[]) response.getResponseData();
                    if (loginId.startsWith("enp")) {

                        String responseDataString = (String) responseData[0].getData();
                        if(responseDataString != null && !responseDataString.isEmpty()) {

                            UserDTO userDTO = (UserDTO) responseData[1].getData();
                            UserPreference.set("usingANA", true);

                            // The modal callback does nothing for null or empty input, so
                            // completion is not called on this path.
                            if (responseDataString.contains("+MFA")) {
                                // asked for otp
                                OTP_ModalView modalView = new OTP_ModalView();
                                modalView.isAuthenticationOTP = true;
                                modalView.message = ResourceManager.getPhrase("45493549","Enter OTP");
                                MainController.instance.showModalView(modalView, false, new Completion() {
                                    @Override
                                    public void completed(Object value) {
                                        if(value != null){
                                            String mfaOTP = (String) value;
                                            if (!mfaOTP.isEmpty()) {
                                                login2(mainController, loginId, password, mfaOTP, newRegistration, completion);
                                            }
                                        }
                                    }
                                });
                            } else if (responseDataString.contains("@")) {
                                // approved

                                String sessionToken = responseDataString.substring(responseDataString.indexOf("@") + 1);
                                // The credentials are blanked before the LoginInfo is stored in
                                // the session, so the saved file holds only the user id and token.
                                loginInfo.setLoginId("");
                                loginInfo.setPassword("");
                                loginInfo.setOtp("");

                                loginInfo.setUserId(responseDataString.substring(0, responseDataString.indexOf("@")));
                                loginInfo.setSessionToken(sessionToken);

                                // Unlike the member branch below, this branch sets no member code
                                // or plan country; it records only the login info and the login
                                // flags.
                                Global.userSession.setLoginInfo(loginInfo);
                                Global.userSession.setLoggedIn(true);
                                Global.userSession.setRememberLogin(true);
                                UserSessionManager.saveUserSession(Global.userSession);
                                completion.completed(true);
                            } else if (!otpInvalid) {
                                completion.completed(false);
                            }
                        }
                        else{
                            completion.completed(false);
                        }
                    }
                    else {
                        // The member branch expects three response entries: the status string, the
                        // member DTO and the member's country DTO.
                        String responseDataString = (String) responseData[0].getData();
                        if(responseDataString != null && !responseDataString.isEmpty()) {
                            UserPreference.set("usingANA", true);
                            EAccessMemberDTO eAccessMemberDTO = (EAccessMemberDTO) responseData[1].getData();
                            CountryDTO countryDTO = (CountryDTO) responseData[2].getData();

                            if (responseDataString.contains("+MFA")) {
                                // asked for otp
                                OTP_ModalView modalView = new OTP_ModalView();
                                modalView.isAuthenticationOTP = true;
                                modalView.message = ResourceManager.getPhrase("45493549", "Enter OTP");
                                // For ids without ":" the status is read as
                                // "...$destination#prefix": the text between "$" and "#" is shown
                                // as where the OTP was sent, and everything after "#" becomes the
                                // prefix. Example: "+MFA$98**12#AB" gives otpSentTo "98**12" and
                                // otpPrefix "AB".
                                if (!loginId.contains(":")) {
                                    otpSentTo = responseDataString.substring(responseDataString.indexOf("$") + 1, responseDataString.indexOf("#"));
                                    otpPrefix = responseDataString.substring(responseDataString.indexOf("#") + 1);
                                    modalView.message = ResourceManager.getPhrase("42379809", "An OTP has been sent to") + "\n" + otpSentTo;
                                    modalView.otpPrefix = otpPrefix;
                                }
                                MainController.instance.showModalView(modalView, false, new Completion() {
                                    @Override
                                    public void completed(Object value) {
                                        if(value != null){
                                            String mfaOTP = (String) value;
                                            if (!mfaOTP.isEmpty()) {
                                                login2(mainController, loginId, password, mfaOTP, newRegistration, completion);
                                            }
                                        }
                                    }
                                });
                            } else if (responseDataString.contains("@")) {

                                // Session data is reset only when an earlier session is recorded
                                // (store country and member code both non-empty) and either the
                                // store country or the member code differs, with member codes
                                // compared ignoring case. Example: a previous "M1" in store "100"
                                // logging in again as "m1" in store "100" keeps the cart, while
                                // "M2" clears it.
                                String previousLoggedInSessionCountryId = Global.userSession.getStoreCountryId();
                                String previousLoginMemberCode = Global.userSession.getMemberCode();
                                if (!previousLoggedInSessionCountryId.isEmpty() && !previousLoginMemberCode.isEmpty()) {
                                    if (!previousLoggedInSessionCountryId.equals(Global.storeCountryId()) || !previousLoginMemberCode.equalsIgnoreCase(loginId)) {
                                        UserSessionManager.resetSessionData();
                                    }
                                }
                                // The buy-for member is cleared for any different login id, even
                                // when the reset above was skipped because no earlier session was
                                // recorded.
                                if (!previousLoginMemberCode.equalsIgnoreCase(loginId)) {
                                    Global.shoppingCartModel.setBuyForMemberId("");
                                }

                                String sessionToken = responseDataString.substring(responseDataString.indexOf("@") + 1);
                                loginInfo.setLoginId("");
                                loginInfo.setPassword("");
                                loginInfo.setOtp("");

                                loginInfo.setUserId(responseDataString.substring(0, responseDataString.indexOf("@")));
                                loginInfo.setSessionToken(sessionToken);

                                // For a new registration the store country comes from the
                                // response. The country's phrase id is looked up first and then
                                // its id; when it is found by id, that setting's display-name
                                // phrase id is stored instead. If neither lookup finds a setting,
                                // the preferences stay unchanged and
                                // Global.currentStoreCountrySetting stays null.
                                if(newRegistration) {
                                    String storeCountryId = countryDTO.getCountryId();
                                    String storeCountryPhraseId = countryDTO.getPhraseId();
                                    Global.currentStoreCountrySetting = Global.storeCountrySettingByPhraseIdHashtable.get(storeCountryPhraseId);
                                    if(Global.currentStoreCountrySetting == null){

                                        Global.currentStoreCountrySetting = Global.storeCountrySettingByIdHashtable.get(storeCountryId);
                                        if(Global.currentStoreCountrySetting != null) {
                                            storeCountryPhraseId = Global.currentStoreCountrySetting.getCountryDisplayNamePhraseId();
                                        }
                                    }
                                    if(Global.currentStoreCountrySetting != null) {
                                        UserPreference.set("storeCountryId", Global.currentStoreCountrySetting.getCountryId());
                                        UserPreference.set("storeCountryPhraseId", storeCountryPhraseId);
                                    }
                                }
                                // The member code comes from the server DTO, not from the typed
                                // login id. Unlike login, this path does not store the member DTO
                                // itself in the session.
                                Global.userSession.setMemberCode(eAccessMemberDTO.getMemberCode());
                                Global.userSession.setPlanCountryId(eAccessMemberDTO.getPlanCountryId());
                                Global.userSession.setLoginInfo(loginInfo);

                                Global.userSession.setLoggedIn(true);
                                Global.userSession.setRememberLogin(true);

                                UserSessionManager.saveUserSession(Global.userSession);

                                completion.completed(true);
                            } else {
                                // The tokens are blanked only on this local LoginInfo, which is
                                // not stored anywhere on this path.
                                loginInfo.setUserId("");
                                loginInfo.setSessionToken("");
                                if (!otpInvalid) {
                                    completion.completed(false);
                                }
                            }
                        }
                        else{
                            completion.completed(false);
                        }
                    }
                } else if (!otpInvalid) {
                    // A failed response also reports false unless the invalid-OTP re-prompt below
                    // takes over.
                    completion.completed(false);
                }

                // This runs after either branch, whether or not the response succeeded, so
                // completion may already have been called before a message appears; it is held
                // back when an OTP re-prompt follows.
                // If an OTP was sent and the server marks it "INVALID" in the first data entry,
                // the user is prompted again with the server's first error message.
                if (response.getErrorMessages().length > 0) {
                    if(!otp.equals("")){
                        DataWrapper[] data = (DataWrapper[]) response.getResponseData();
                        String otpValidation = (String) data[0].getData();

                        // if the otp entered is wrong, prompt the OTP without losing the otp from server
                        if(otpValidation != null && otpValidation.equals("INVALID")){
                            OTP_ModalView modalView = new OTP_ModalView();
                            modalView.message = response.getErrorMessages()[0];
                            modalView.isAuthenticationOTP = true;
                            modalView.otpPrefix = otpPrefix;
                            MainController.instance.showModalView(modalView, false, new Completion() {
                                @Override
                                public void completed(Object value) {
                                    String mfaOTP = (String) value;
                                    if (mfaOTP != null && !mfaOTP.equals("")) {
                                        login2(mainController, loginId, password, mfaOTP, newRegistration, completion);
                                    }
                                }
                            });
                        }
                        else{
                            // Errors that are not an OTP rejection are shown as a message after
                            // completion has already run.
                            mainController.showMessage(response.getErrorMessages()[0]);
                        }
                    }
                    else{
                        mainController.showMessage(response.getErrorMessages()[0]);
                    }
                }
                // Progress is hidden on every response, including after a re-prompt modal has
                // opened; the re-entered login2 shows progress again.
                MainController.instance.hideProgress();
            }
        });
    }

    /**
     * Alternative login using request "12600715", with member code and password sent as a string
     * pair. A successful response carries the member DTO in its fourth entry and an optional
     * country DTO in its fifth. The supplementary data supply the member id, session token and
     * login id type. The LoginInfo returned by ServiceConnector.getLoginInfo() is edited and then
     * stored in the session.
     */
    public static void login(final MainController mainController, final String memberCode, final String password, final Completion completion) {

        String countryId = Global.storeCountryId();
        String countryPhraseId = Global.storeCountryPhraseId();

        LoginInfo loginInfo = ServiceConnector.getLoginInfo();
        loginInfo.setLoginId(memberCode);
        loginInfo.setPassword(password);

        LoginInfo loginInfo2 = new LoginInfo();
        RequestEnvelope request = new RequestEnvelope();
        request.setLoginInfo(loginInfo2);
        request.setRequestId("12600715");
        request.setUserLanguageId(Global.userLanguageId());
        request.setRequestCountryId(countryId);
        String[] loginParameters = new String[]{loginInfo.getLoginId(), loginInfo.getPassword()};
        request.setRequestParameter(loginParameters);

        ServiceConnector serviceConnector = new ServiceConnector();
        serviceConnector.request(request, new ServiceConnectorCompletion() {
            @Override
            public void onComplete(ResponseEnvelope response) {

                String storeCountryPhraseId = countryPhraseId;
                if (response.isSuccess()) {

                    CountryDTO countryDTO = null;
                    DataWrapper[] responseData = (DataWrapper[]) response.getResponseData();
                    // The country DTO is optional: with fewer than five entries it stays null, and
                    // the store country preferences are then not updated.
                    if(responseData.length >= 5){
                        countryDTO = (CountryDTO) responseData[4].getData();
                    }
                    EAccessMemberDTO eAccessMemberDTO = (EAccessMemberDTO) responseData[3].getData();

                    // A DTO with an empty member id counts as a failure, just like a missing DTO.
                    if (eAccessMemberDTO != null && !eAccessMemberDTO.getMemberId().equals("")) {
                        String memberId = response.getSupplementaryData()[0];
                        String sessionToken = response.getSupplementaryData()[1];
                        String loginIdType = response.getSupplementaryData()[2];

                        // An empty loginIdType moves the member id from loginId to userId, so only
                        // one of the two fields is set; the session token is kept in the password
                        // field.
                        loginInfo.setUserId("");  // clear userId first
                        loginInfo.setLoginId(memberId);
                        if (loginIdType.equals("")) {// we have a userId, let's use that instead of loginId
                            loginInfo.setLoginId("");
                            loginInfo.setUserId(memberId);
                        }

                        loginInfo.setPassword(sessionToken);  // store the session token as the password
                        Global.userSession.setUserLanguageId(Global.userLanguageId());

                        // The server's country is used only when no store country was selected
                        // when the call was made; countryId was captured then, so a selection
                        // changed while the request is in flight is not seen here.
                        if (countryId.equals("") && countryDTO != null) {
                            String storeCountryId = countryDTO.getCountryId();
                            storeCountryPhraseId = countryDTO.getPhraseId();
                            UserPreference.set("storeCountryId", storeCountryId);
                            UserPreference.set("storeCountryPhraseId", storeCountryPhraseId);
                        }
                        // The setting is looked up by phrase id, either the one in force when the
                        // call was made or the server's; an unknown phrase id leaves it null.
                        Global.currentStoreCountrySetting = Global.storeCountrySettingByPhraseIdHashtable.get(storeCountryPhraseId);

                        Global.userSession.setMemberCode(memberCode);
                        Global.userSession.setPlanCountryId(eAccessMemberDTO.getPlanCountryId());
                        Global.userSession.setLoginInfo(loginInfo);
                        Global.userSession.setEAccessMemberDTO(eAccessMemberDTO);
                        Global.userSession.setLoggedIn(true);
                        Global.userSession.setRememberLogin(true);

                        UserSessionManager.saveUserSession(Global.userSession);

                        completion.completed(true);
                    } else if (response.getSupplementaryMessages().length > 1) {
                        // Without a member and with more than one supplementary message, the
                        // second is shown and completion(false) runs after it is dismissed.
                        mainController.showMessage(response.getSupplementaryMessages()[1], MessageModelMessageType.alert, MessageModelViewType.ok, true, new MessageModalViewListener() {
                            @Override
                            public void optionSelected(MessageModelOption value) {
                                completion.completed(false);
                            }
                        });
                    } else {
                        completion.completed(false);
                    }
                } else {
                    completion.completed(false);
                }
            }

        });
    }

    /**
     * Queries request "101895785" with the given member id and an empty LoginInfo. On success
     * completion receives the response data as a DataWrapper; on failure it receives null.
     */
    public static void checkUserVerificationStatus(final MainController mainController, String memberId, final Completion completion){
        MainController.instance.showProgress("");
        MainController.instance.hideProgress();
        LoginInfo loginInfo = new LoginInfo();
        RequestEnvelope request = new RequestEnvelope();
        request.setLoginInfo(loginInfo);
        request.setRequestId("101895785"); // check user verification status
        request.setUserLanguageId(Global.userLanguageId());
        request.setRequestCountryId(Global.storeCountryId());
        request.setRequestParameter(memberId);

        ServiceConnector serviceConnector = new ServiceConnector();
        serviceConnector.request(request, new ServiceConnectorCompletion() {
            @Override
            public void onComplete(ResponseEnvelope response) {
                if(response.isSuccess()) {
                    DataWrapper memberDetails = (DataWrapper)response.getResponseData();
                    completion.completed(memberDetails);
                }
                else{
                    completion.completed(null);
                }
            }
        });
    }

    /**
     * Registers the device's FCM token for the current member with request "78328156" and action
     * "register", at most once every 30 days. FCMTokenRegistered holds the date of the last
     * successful registration in YYYYMMDD form; when it is empty, or the day count from then to
     * today is 30 or more, a token is fetched and sent. Only a successful response updates the
     * date, so a failed attempt is retried on the next call. An empty token skips the request.
     */
    public static void registerFCMToken(final MainController mainController)
    {
        String FCMTokenRegistered = UserPreference.getString("FCMTokenRegistered");
        if(FCMTokenRegistered.isEmpty() || DateTools.countDays(DateTools.convertDateFromYYYYMMDD(FCMTokenRegistered), DateTools.today()) >= 30){
            MyFirebaseMessagingService.getFCMToken(new Completion() {
                @Override
                public void completed(Object value) {

                    String fcmToken = value.toString();
                    if (!fcmToken.isEmpty()) {
                        RequestEnvelope request = new RequestEnvelope();
                        request.setRequestId("78328156");
                        request.setUserLanguageId(Global.userLanguageId());
                        String[] parameter = new String[]{Global.userSession.getEAccessMemberDTO().getMemberId(), fcmToken, "29135890", "register"};
                        request.setRequestParameter(parameter);
                        ServiceConnector serviceConnector = new ServiceConnector();
                        serviceConnector.request(request, new ServiceConnectorCompletion() {
                            @Override
                            public void onComplete(ResponseEnvelope response) {
                                if (response.isSuccess()) {
                                    LogTools.setLogD("FCMToken Registered", fcmToken);
                                    UserPreference.set("FCMTokenRegistered",DateTools.convertDateToYYYYMMDD(DateTools.today()));
                                }
                            }
                        });
                    }
                }});
        }
    }

    /**
     * Sends the same request as registerFCMToken with action "deregister" and clears the
     * FCMTokenRegistered date on success, so the next registerFCMToken call registers again at
     * once. Completion receives true whether the token was empty, the request failed or it
     * succeeded, so logout goes ahead regardless of the outcome here.
     */
    public static void deregisterFCMToken(final MainController mainController,final Completion completion)
    {
        MyFirebaseMessagingService.getFCMToken(new Completion() {
            @Override
            public void completed(Object value) {

                String fcmTokenStr = value.toString();
                if (!fcmTokenStr.isEmpty()) {
                    RequestEnvelope request = new RequestEnvelope();
                    request.setRequestId("78328156");
                    request.setUserLanguageId(Global.userLanguageId());
                    String[] parameter = new String[]{Global.userSession.getEAccessMemberDTO().getMemberId(), fcmTokenStr, "29135890", "deregister"};
                    request.setRequestParameter(parameter);
                    ServiceConnector serviceConnector = new ServiceConnector();
                    serviceConnector.request(request, new ServiceConnectorCompletion() {
                        @Override
                        public void onComplete(ResponseEnvelope response) {
                            if (response.isSuccess()) {
                                LogTools.setLogD("FCMToken De-registered", fcmTokenStr);
                                UserPreference.set("FCMTokenRegistered", "");
                                completion.completed(true);
                            }
                            else{
                                completion.completed(true);
                            }
                        }
                    });
                }
                else{
                    completion.completed(true);
                }

            }});
    }

    /**
     * Loads what the shop needs after login in parallel and calls completion(true) once every load
     * has left the DispatchGroup. Menus, shipping countries, products, brand categories, product
     * URL mappings and two image sets always load; the new-membership list loads only for
     * membership status "N", and the point table only for store "440" while it is still empty.
     * Promotions and promotion combinations start inside the shipping-country callback, after the
     * shipping country has been chosen.
     */
    public static void prepareUserData(final MainController mainController, final Completion completion) {

        // Read once here; later loads take plan country and rank from this DTO, although some read
        // Global.userSession again when they run.
        EAccessMemberDTO eAccessMemberDTO = Global.userSession.getEAccessMemberDTO();

        // Token registration runs on its own and never enters the group, so its outcome does not
        // delay completion.
        registerFCMToken(mainController);

        ResourceManager.promotionImageUrlHashtable.clear(); // force clear the promotion image urls
        final DispatchGroup group = new DispatchGroup();

        LogTools.setLogD("load: starting", "...");

        group.enter();
        LogTools.setLogD("load: menus", "Begin");
        ResourceManager.getMenuSection(mainController, new Completion() {
            @Override
            public void completed(Object value) {
                LogTools.setLogD("load: menus", "End");
                group.leave();
            }
        });

        group.enter();
        LogTools.setLogD("load: shipcountries", "Begin");
        ResourceManager.getShippingCountryDtos(mainController, Global.storeCountryId(), new Completion() {
            @Override
            public void completed(Object value) {

                // A shipping country is chosen only when no per-member preference exists. With no
                // address country the id stays "" and is saved that way. If the address country is
                // a known shipping country, the store's own country (matched by phrase id) is
                // preferred, falling back to the address country. Otherwise the choice falls to
                // the store country by phrase id, then by id, then the first loaded shipping
                // country. Example: address "200" is known and the store phrase maps to "100",
                // giving "100".
                String shippingCountryId = UserSessionManager.getShippingCountryId();
                if (shippingCountryId.equals("")) {
                    String addressCountryId = Global.userSession.getEAccessMemberDTO().getAddressCountryId();
                    if (addressCountryId != null && !addressCountryId.equals("")) {
                        CountryDTO storeCountry;
                        if (Global.shippingCountriesHashtableById.get(addressCountryId) != null) { // verify the shipper address is existing details of country
                            storeCountry = Global.shippingCountriesHashtableByPhraseId.get(Global.storeCountryPhraseId());
                            shippingCountryId = (storeCountry != null) ? storeCountry.getCountryId() : addressCountryId; // use store country to replace; if cannot find, remain as the address.
                        } else {
                            storeCountry = Global.shippingCountriesHashtableByPhraseId.get(Global.storeCountryPhraseId());
                            if (storeCountry != null) {
                                shippingCountryId = storeCountry.getCountryId();
                            } else if (Global.shippingCountriesHashtableById.get(Global.storeCountryId()) != null) {
                                shippingCountryId = Global.storeCountryId();
                            } else {
                                shippingCountryId = Global.shippingCountryDTOs.get(0).getCountryId();
                            }
                        }
                    }
                    UserSessionManager.setShippingCountryId(shippingCountryId);
                }

                // This also runs when the id came from preferences; an id not among the loaded
                // shipping countries gives a null DTO.
                Global.shoppingCartModel.setShippingCountryDto(Global.shippingCountriesHashtableById.get(shippingCountryId));

                // The nested enter calls happen before this callback's own leave, so the group
                // count cannot reach zero between them and notify cannot fire before promotions
                // and combinations finish.
                group.enter();
                LogTools.setLogD("load: Promotions", "Begin");
                ResourceManager.getPromotions(mainController, Global.storeCountryId(), new Completion() {
                    @Override
                    public void completed(Object value) {
                        LogTools.setLogD("load: Promotions", "End");
                        group.leave();
                    }
                });

                group.enter();
                LogTools.setLogD("load: PromoCombis", "Begin");
                ResourceManager.loadPromotionCombis(mainController, Global.storeCountryId(), eAccessMemberDTO.getPlanCountryId(), Global.userLanguageId(), "M", new Completion() {
                    @Override
                    public void completed(Object value) {
                        LogTools.setLogD("load: PromoCombis", "End");
                        group.leave();
                    }
                });

                LogTools.setLogD("load: shipcountries", "End");
                group.leave();
            }
        });

        group.enter();
        LogTools.setLogD("load: All Products", "Begin");
        ResourceManager.loadProducts(mainController, Global.storeCountryId(), eAccessMemberDTO.getPlanCountryId(), eAccessMemberDTO.getRankId(), Global.userLanguageId(), "M", "", Global.userSession.getEAccessMemberDTO().getMemberId(), new Completion() {
            @Override
            public void completed(Object value) {
                LogTools.setLogD("load: All Products", "End");
                group.leave();
            }
        });

        // Only members with status "N" load the new-membership purchase list; otherwise
        // Global.membershipPurchaseList keeps its previous value.
        if(Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")){
            group.enter();
            LogTools.setLogD("load: newMemberPurchase", "Begin");
            ResourceManager.getNewMembershipPurchaseList(mainController, Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getRankId(), Global.userSession.getEAccessMemberDTO().getPlanCountryId(), new Completion() {
                @Override
                public void completed(Object dataWrappers) {
                    Global.membershipPurchaseList = (DataWrapper[]) dataWrappers;
                    LogTools.setLogD("load: newMemberPurchase", "End");
                    group.leave();
                }
            });
        }

        group.enter();
        LogTools.setLogD("load: BrandCategories", "Begin");
        ResourceManager.getBrandCategories(mainController, new Completion() {
            @Override
            public void completed(Object value) {

                // The brand-id to name map is rebuilt from phrases; a missing phrase gives "Brand
                // Phrase Missing!" as the name, and a later brand with the same id overwrites an
                // earlier one.
                Global.brandCategories = (ProductBrandCategory[]) value;
                Global.brandNameHashtable.clear();
                for (ProductBrandCategory productBrandCategory : Global.brandCategories) {
                    for (ProductBrand productBrand : productBrandCategory.getProductBrands()) {
                        Global.brandNameHashtable.put(productBrand.getBrandId(), ResourceManager.getPhrase(productBrand.getBrandPhraseId(), "Brand Phrase Missing!"));
                    }
                }
                LogTools.setLogD("load: BrandCategories", "End");
                group.leave();
            }
        });

        group.enter();
        LogTools.setLogD("load: productURL", "Begin");
        ResourceManager.getProductDetailUrlMappings(mainController, new Completion() {
            @Override
            public void completed(Object value) {
                LogTools.setLogD("load: productURL", "End");
                group.leave();
            }
        });

        group.enter();
        LogTools.setLogD("load: imageMorePromo", "Begin");
        ResourceManager.getImageForMorePromo(new Completion() {
            @Override
            public void completed(Object value) {
                LogTools.setLogD("load: imageMorePromo", "End");
                group.leave();
            }
        });

        group.enter();
        LogTools.setLogD("load: imageDefault", "Begin");
        ResourceManager.getImageForDefault(new Completion() {
            @Override
            public void completed(Object value) {
                LogTools.setLogD("load: imageDefault", "End");
                group.leave();
            }
        });

        // While the point table is non-empty the request is skipped. Each returned line is
        // "productId|points", so "P10|2.5" maps P10 to 2.5. A failed response still leaves the
        // group, so completion is not blocked.
        if(Global.storeCountryId().equals("440") && Global.twProductIdAndPointHashtable.size() == 0){
            group.enter();
            LogTools.setLogD("load: TWProdPoint", "Begin");
            ServiceConnector.request(MainController.instance, "53419400", "", new ServiceConnectorCompletion() {
                @Override
                public void onComplete(ResponseEnvelope responseEnvelope) {
                    if (responseEnvelope.isSuccess()) {
                        String[] twProductList = (String[]) responseEnvelope.getResponseData();
                        for (String twProduct : twProductList) {
                            String[] twProductInfo = StringTools.splitLine(twProduct,"|");
                            String productId = twProductInfo[0];
                            Double point = NumberTools.toDouble(twProductInfo[1]);
                            Global.twProductIdAndPointHashtable.put(productId, point);
                        }
                    }
                    LogTools.setLogD("load: TWProdPoint", "End");
                    group.leave();
                }
            });
        }

        // Runs after every entered load has left the group. When the store setting allows
        // buy-for-friend, the choice is restored from preferences; if the restored member id is
        // empty, it falls back to buying for oneself. With no current store setting,
        // buy-for-friend is treated as not allowed.
        group.notify(() -> {

            LogTools.setLogD("load: finish", "...");

            boolean isAllowBuyForFriend = false;
            if (Global.currentStoreCountrySetting != null) {
                isAllowBuyForFriend = Global.currentStoreCountrySetting.isAllowBuyForFriend();
            }
            if (isAllowBuyForFriend) {
                LogTools.setLogD("CountrySetting:", "BFF");
                // load BFF
                UserSessionManager.initBuyForFriend(true);

                if (Global.shoppingCartModel.getBuyForMemberId().equals("")) {
                    UserSessionManager.initBuyForFriend(false);
                }
            } else {
                UserSessionManager.initBuyForFriend(false);
            }

            completion.completed(true);
        });
    }

    /**
     * Builds the cart for a signed-in member, including the member DTO and pickup details.
     */
    public static ShoppingCart buildShoppingCartForServerCall(CustomerMobileAppUserSession userSession) {
        return buildShoppingCartForServerCall(userSession, false);
    }

    /**
     * Builds the ShoppingCart sent to the server from Global.shoppingCartModel and
     * Global.userSession. Plain products are passed through unchanged, while each promotion
     * combination becomes one line per product that carries the combination's promotion id,
     * quantity and key. Selected entitlements with a quantity above zero become free-gift lines in
     * the same way. With isNonUser set, the member DTO and pickup person details are left out.
     * Global.currentStoreCountrySetting must be set, because its invoice country id is read.
     */
    public static ShoppingCart buildShoppingCartForServerCall(CustomerMobileAppUserSession userSession, boolean isNonUser) {

        ShoppingCart shoppingCart = new ShoppingCart();
        shoppingCart.setApplicationId("29135890");
        shoppingCart.setApplicationVersion(Global.applicationVersion);
        // The token is whatever generateShoppingCartSessionToken last stored in preferences.
        shoppingCart.setSessionToken(UserSessionManager.getShoppingCartSessionToken());
        if(!isNonUser) {
            shoppingCart.setEaccessMemberDTO(Global.userSession.getEAccessMemberDTO());
        }

        shoppingCart.setBuyerMemberId(Global.shoppingCartModel.buyerMemberId());
        shoppingCart.setWebsiteCountryId(Global.storeCountryId());
        shoppingCart.setInvoiceCountryId(Global.currentStoreCountrySetting.getInvoiceCountryId());
        shoppingCart.setPaymentModeId("");
        if(Global.shoppingCartModel.getPaymentModeDto() != null) {
            shoppingCart.setPaymentModeId(Global.shoppingCartModel.getPaymentModeDto().getPaymentModeId());
        }
        shoppingCart.setAmountPaidByExsAccount(Global.shoppingCartModel.getExsWalletUtilisedAmount());
        shoppingCart.setShippingMethodId("");
        if(Global.shoppingCartModel.getShippingMethodDto() != null) {
            shoppingCart.setShippingMethodId(Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId());
        }
        shoppingCart.setShippingAddressId("");
        if(Global.shoppingCartModel.getMemberShippingAddressDto() != null) {
            shoppingCart.setShippingAddressId(Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId());
        }
        shoppingCart.setShippingCountryId("");
        if(Global.shoppingCartModel.getShippingCountryDto() != null) {
            shoppingCart.setShippingCountryId(Global.shoppingCartModel.getShippingCountryDto().getCountryId());
        }
        shoppingCart.setDocumentScopeSalesPromotionId(Global.shoppingCartModel.getDocumentScopeSalesPromotionId());

        shoppingCart.setRetailPurchase(false);

        if(!isNonUser) {
            shoppingCart.setPickupPersonName(Global.shoppingCartModel.getPickupPersonName());
            // The contact number joins IDD code and number with no separator, so "65" and
            // "91234567" give "6591234567".
            shoppingCart.setPickupPersonContactNumber(Global.shoppingCartModel.getPickupPersonMobileIDDCode() + Global.shoppingCartModel.getPickupPersonMobileNumber());
        }
        shoppingCart.setEventCode(Global.shoppingCartModel.getEventCode());

        DataWrapper[] shoppingCartItems = Global.shoppingCartModel.getShoppingCartItems();
        ArrayList<ShoppingCartProduct> cartProducts = new ArrayList();
        for (DataWrapper item : shoppingCartItems) {

            // Items that are neither products nor combinations are dropped. Example: a combination
            // with qty 2 and products A and B yields two lines, each with promotion qty 2 and its
            // own product qty and prices.
            if (item.getData() instanceof ShoppingCartProduct) {
                cartProducts.add((ShoppingCartProduct) item.getData());
            } else if (item.getData() instanceof SalesPromoCombinationDTO) {
                SalesPromoCombinationDTO combination = (SalesPromoCombinationDTO) item.getData();
                for (SalesPromoCombinationProductDTO comProduct : combination.getSalesPromoCombinationProducts()) {

                    ShoppingCartProduct cartProduct = new ShoppingCartProduct();
                    cartProduct.setSalesPromotionId(combination.getSalesPromotionId());
                    cartProduct.setSalesPromotionQty(combination.getQty());
                    cartProduct.setSalesPromotionKey(combination.getSalesPromotionKey());

                    cartProduct.setProductId(comProduct.getProductId());
                    cartProduct.setQty(comProduct.getQty());
                    cartProduct.setUnitPrice(comProduct.getUnitPrice());
                    cartProduct.setUnitBV(comProduct.getUnitBV());
                    cartProduct.setUnitRU(comProduct.getUnitRU());
                    cartProduct.setOriginalUnitPrice(comProduct.getOriginalUnitPrice());
                    cartProduct.setOriginalUnitBV(comProduct.getOriginalUnitBV());
                    cartProduct.setOriginalUnitRU(comProduct.getOriginalUnitRU());

                    cartProducts.add(cartProduct);
                }
            }
        }
        shoppingCart.setShoppingCartProducts(cartProducts.toArray(new ShoppingCartProduct[cartProducts.size()]));

        ArrayList<ShoppingCartProduct> giftProducts = new ArrayList();
        SalesPromoCombinationDTO[] eligibleDtos = Global.shoppingCartModel.getSelectedEntitlementDtos();
        for (SalesPromoCombinationDTO eligibleDto : eligibleDtos) {

            // Entitlements with a quantity of zero or less are skipped, so unselected gifts are
            // not sent.
            if(eligibleDto.getQty() > 0){
                for(SalesPromoCombinationProductDTO eligibleItem : eligibleDto.getSalesPromoCombinationProducts()){

                    ShoppingCartProduct eligibleGift = new ShoppingCartProduct();
                    eligibleGift.setSalesPromotionId(eligibleDto.getSalesPromotionId());
                    eligibleGift.setSalesPromotionQty(eligibleDto.getQty());
                    eligibleGift.setSalesPromotionKey(eligibleDto.getSalesPromotionKey());

                    eligibleGift.setProductId(eligibleItem.getProductId());
                    eligibleGift.setQty(eligibleItem.getQty());
                    eligibleGift.setUnitPrice(eligibleItem.getUnitPrice());
                    eligibleGift.setUnitBV(eligibleItem.getUnitBV());
                    eligibleGift.setUnitRU(eligibleItem.getUnitRU());
                    eligibleGift.setOriginalUnitPrice(eligibleItem.getOriginalUnitPrice());
                    eligibleGift.setOriginalUnitBV(eligibleItem.getOriginalUnitBV());
                    eligibleGift.setOriginalUnitRU(eligibleItem.getOriginalUnitRU());
                    giftProducts.add(eligibleGift);
                }
            }
        }

        // assign the product vouchers
        shoppingCart.setProductVoucherRedemptionDtos(Global.shoppingCartModel.getProductVoucherRedemptionDtos());

        // Promotion vouchers are set only when that feature is enabled; otherwise the field keeps
        // the new ShoppingCart's default.
        if(Global.isSalesPromotionVoucherRedemptionImplemented()) {
            shoppingCart.setSalesPromotionVoucherRedemptionDtos(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos());
        }

        shoppingCart.setFreeGiftProducts(giftProducts.toArray(new ShoppingCartProduct[giftProducts.size()]));
        return shoppingCart;
    }

    /**
     * Chooses the member id that purchases are made for. When the store allows buy-for-friend,
     * preference "48286329" decides: "S" or empty gives the member's own id, "F" gives the id
     * stored under "48286330", and any other value gives "". Without buy-for-friend the member's
     * own id is returned. Global.currentStoreCountrySetting must be set.
     */
    public static String determineBuyerMemberId(CustomerMobileAppUserSession userSession) {

        String buyerMemberId = "";
        boolean isAllowBuyForFriend = Global.currentStoreCountrySetting.isAllowBuyForFriend();

        if(isAllowBuyForFriend) {
            String bffStatus = UserSessionManager.getMemberPreference("48286329");
            if(bffStatus.equals("S") || bffStatus.equals("")) {
                buyerMemberId = userSession.getEAccessMemberDTO().getMemberId();
            } else if(bffStatus.equals("F")) {
                buyerMemberId = UserSessionManager.getMemberPreference("48286330");
            }
        } else {
            buyerMemberId = userSession.getEAccessMemberDTO().getMemberId();
        }
        return buyerMemberId;
    }

    /**
     * Searches the current store country's favourites, matching products by product id and
     * promotions by sales promotion id; an item of any other type is never found.
     */
    public static boolean isFavorite(Object item) {

        DataWrapper[] favorites = getCurrentCountryFavoriteList();
        boolean isAdded = false;

        for (DataWrapper data : favorites) {

            if (data.getData() instanceof ShoppingCartProduct && item instanceof ShoppingCartProduct) {
                 ShoppingCartProduct product = (ShoppingCartProduct) data.getData();
                 ShoppingCartProduct selectedProduct = (ShoppingCartProduct) item;
                 if (product.getProductId().equals(selectedProduct.getProductId())) {
                     isAdded = true;
                     break;
                 }
            } else if (data.getData() instanceof SalesPromotionDTO && item instanceof SalesPromotionDTO) {
                SalesPromotionDTO product = (SalesPromotionDTO) data.getData();
                SalesPromotionDTO selectedProduct = (SalesPromotionDTO) item;
                if (product.getSalesPromotionId().equals(selectedProduct.getSalesPromotionId())) {
                    isAdded = true;
                    break;
                }
            }
        }
        return isAdded;
    }

    /**
     * Appends the item to the current country's favourites unless an entry with the same product
     * or promotion id already exists, then writes the list back through updateFavorite. The list
     * is rewritten even when nothing was added, and items of other types are appended without a
     * duplicate check.
     */
    public static void addFavorite(Object item) {
        if (item != null) {
            ArrayList<Object> favorites = new ArrayList<>();
            for (DataWrapper data : getCurrentCountryFavoriteList()) {
                favorites.add(data);
            }

            boolean isAdded = false;
            if (item instanceof ShoppingCartProduct) {
                for (Object data : favorites) {
                    if (((DataWrapper)data).getData() instanceof ShoppingCartProduct) {
                        String productId = ((ShoppingCartProduct)item).getProductId();
                        if (((ShoppingCartProduct)((DataWrapper)data).getData()).getProductId().equals(productId)) {
                            isAdded = true;
                            break;
                        }
                    }
                }
            } else if (item instanceof SalesPromotionDTO) {
                for (Object data : favorites) {
                    if (((DataWrapper)data).getData() instanceof SalesPromotionDTO) {
                        String salesPromotionId = ((SalesPromotionDTO)item).getSalesPromotionId();
                        if (((SalesPromotionDTO)((DataWrapper)data).getData()).getSalesPromotionId().equals(salesPromotionId)) {
                            isAdded = true;
                            break;
                        }
                    }
                }
            }
            if (!isAdded) {
                favorites.add(new DataWrapper(item));
            }
            updateFavorite(favorites.toArray(new DataWrapper[favorites.size()]));
        }
    }

    /**
     * Removes the first entry whose product or promotion id matches the item; the break after
     * removal means only one entry goes even if duplicates exist. The list is written back even
     * when nothing matched.
     */
    public static void removeFavorite(Object item) {
        if (item != null) {
            ArrayList<Object> favorites = ArrayTools.convertToArrayList(getCurrentCountryFavoriteList());
            int index = 0;
            while (favorites.size() > index) {
                DataWrapper data = (DataWrapper)favorites.get(index);
                if (data.getData() instanceof ShoppingCartProduct && item instanceof ShoppingCartProduct) {
                    ShoppingCartProduct product = (ShoppingCartProduct) data.getData();
                    ShoppingCartProduct selectedProduct = (ShoppingCartProduct) item;
                    if (product.getProductId().equals(selectedProduct.getProductId())) {
                        favorites.remove(index);
                        break;
                    }
                }  else if (data.getData() instanceof SalesPromotionDTO && item instanceof SalesPromotionDTO) {
                    SalesPromotionDTO product = (SalesPromotionDTO) data.getData();
                    SalesPromotionDTO selectedProduct = (SalesPromotionDTO) item;
                    if (product.getSalesPromotionId().equals(selectedProduct.getSalesPromotionId())) {
                        favorites.remove(index);
                        break;
                    }
                }
                index++;
            }
            updateFavorite((DataWrapper[]) ArrayTools.convertToArray(DataWrapper.class, favorites));
        }
        return;
    }

    /**
     * Returns the catalogue products for the favourite product ids rather than the stored copies;
     * ids that ResourceManager.getProduct cannot find are dropped, so the result follows the
     * currently loaded catalogue.
     */
    public static ShoppingCartProduct[] getCurrentCountryFavoriteProductList() {
        ArrayList<ShoppingCartProduct> products = new ArrayList<>();
        ArrayList<Object> favorites = new ArrayList<>();
        for (DataWrapper data : getCurrentCountryFavoriteList()) {
            favorites.add(data);
        }
        for (Object object : favorites) {
            DataWrapper data = (DataWrapper)object;
            if (data.getData() instanceof ShoppingCartProduct) {
                ShoppingCartProduct favorite = (ShoppingCartProduct) data.getData();
                if (favorite != null) {
                    ShoppingCartProduct product = ResourceManager.getProduct(favorite.getProductId());
                    if (product != null) {
                        products.add(product);
                    }
                }
            }
        }
        return products.toArray(new ShoppingCartProduct[products.size()]);
    }

    /**
     * Unlike the product list, this returns the stored favourite promotions themselves, but only
     * those ResourceManager.getPromotion still finds.
     */
    public static SalesPromotionDTO[] getCurrentCountryFavoritePromotionList() {
        ArrayList<SalesPromotionDTO> promotions = new ArrayList<>();
        ArrayList<Object> favorites = new ArrayList<>();
        for (DataWrapper data : getCurrentCountryFavoriteList()) {
            favorites.add(data);
        }
        for (Object object : favorites) {
            DataWrapper data = (DataWrapper)object;
            if (data.getData() instanceof SalesPromotionDTO) {
                SalesPromotionDTO favorite = (SalesPromotionDTO) data.getData();
                if (favorite != null && ResourceManager.getPromotion(favorite.getSalesPromotionId()) != null) {
                    promotions.add(favorite);
                }
            }
        }
        return promotions.toArray(new SalesPromotionDTO[promotions.size()]);
    }

    /**
     * Uses the first favourites entry whose country id equals the current store country; no
     * matching entry, or a null list in it, gives an empty array.
     */
    public static DataWrapper[] getCurrentCountryFavoriteList() {
        DataWrapper[] favorites = new DataWrapper[] {};
        CountryFavoriteProduct[] countryFavoriteProducts = Global.userSession.getFavoriteProductsAndPromotions();
        for (CountryFavoriteProduct countryFavoriteProduct : countryFavoriteProducts) {
            if (countryFavoriteProduct.getCountryId().equals(Global.storeCountryId())) {
                favorites = countryFavoriteProduct.getFavoriteProductAndPromotionList();
                break;
            }
        }
        if (favorites == null) {
            favorites = new DataWrapper[] {};
        }
        return favorites;
    }

    /**
     * Replaces the current store country's favourites with the given array, or appends a new
     * country entry when none exists, and sets the rebuilt array on Global.userSession. Nothing is
     * written to disk here; the change is kept only when saveUserSession next runs.
     */
    public static void updateFavorite(DataWrapper[] favorites) {
        CountryFavoriteProduct countryFavoriteProduct = new CountryFavoriteProduct();
        countryFavoriteProduct.setCountryId(Global.storeCountryId());
        countryFavoriteProduct.setFavoriteProductAndPromotionList(favorites);
        ArrayList<CountryFavoriteProduct> countryFavoriteProducts = new ArrayList<>();
        for (CountryFavoriteProduct data : Global.userSession.getFavoriteProductsAndPromotions()) {
            countryFavoriteProducts.add(data);
        }
        int index = -1;
        for (int i = 0; i < countryFavoriteProducts.size(); i++) {
            CountryFavoriteProduct countryFavorite = countryFavoriteProducts.get(i);
            if (countryFavorite.getCountryId().equals(Global.storeCountryId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) { //index found
            countryFavoriteProducts.set(index, countryFavoriteProduct);
        } else {
            countryFavoriteProducts.add(countryFavoriteProduct);
        }
        CountryFavoriteProduct[] favoriteLists = countryFavoriteProducts.toArray(new CountryFavoriteProduct[countryFavoriteProducts.size()]);
        Global.userSession.setFavoriteProductsAndPromotions(favoriteLists);
    }

    public static void clearShoppingCartErrorMessages(){
        shoppingCartErrorMessageHashtable = new Hashtable<String,String>();
    }

    public static void setShoppingCartErrorMessage(String itemId, String errorMessage){
        shoppingCartErrorMessageHashtable.put(itemId, errorMessage);
    }

    /**
     * An unknown id gives "" instead of null, so callers can test the result with isEmpty.
     */
    public static String getShoppingCartErrorMessage(String itemId){
        String result = shoppingCartErrorMessageHashtable.get(itemId);
        if(result == null) {
            result = "";
        }
        return result;
    }

    public Hashtable<String,String> getShoppingCartErrorMessagesHashtable(){
        return shoppingCartErrorMessageHashtable;
    }

    /**
     * The preference key combines member id and store country phrase id; member "77" under phrase
     * "PH1" uses "shippingCountryId-77-PH1", so each member keeps one shipping country per store
     * country.
     */
    public static void setShippingCountryId(String countryId) {
        UserPreference.set("shippingCountryId-" + Global.userSession.getEAccessMemberDTO().getMemberId() + "-" + Global.storeCountryPhraseId(), countryId);
    }

    public static String getShippingCountryId() {
        return UserPreference.getString("shippingCountryId-" + Global.userSession.getEAccessMemberDTO().getMemberId() + "-" + Global.storeCountryPhraseId());
    }

    /**
     * The answer is stored per member code, but the terms version key is shared by all members; it
     * records the current config version that getTermsAndConditionsAccepted compares against.
     */
    public static void setTermsAndConditionsAccepted(String willing) {
        UserPreference.set("termsAndConditionsAccepted" + Global.userSession.getMemberCode(), willing);
        String termsAndConditionsVersion = ResourceManager.appConfigHashtable.get(ResourceManager.CONFIGURATION_TERMS_AND_CONDITIONS_VERSION);
        if (termsAndConditionsVersion != null) {
            UserPreference.set("termsAndConditionsVersion", termsAndConditionsVersion);
        }
    }

    /**
     * The stored answer is returned only while the saved version equals the current config
     * version. An empty answer, a changed version or a missing config version gives "N"; for
     * example, saved version "3" against config "4" gives "N" whatever was stored.
     */
    public static String getTermsAndConditionsAccepted() {
        String symbol = UserPreference.getString("termsAndConditionsAccepted" + Global.userSession.getMemberCode());
        String savedTermsAndConditionsVersion = UserPreference.getString("termsAndConditionsVersion");
        String actualVersion = ResourceManager.appConfigHashtable.get(ResourceManager.CONFIGURATION_TERMS_AND_CONDITIONS_VERSION);
        if (symbol.equals("") || !savedTermsAndConditionsVersion.equals(actualVersion)) {
            symbol = "N";
        }
        return symbol;
    }

    public static void setNotificationStatus(String value) {

        UserPreference.set("notificationStatus", value);
    }

    public static String getNotificationStatus() {
        return UserPreference.getString("notificationStatus");
    }

    /**
     * The key is used as given, without a member prefix, so one key holds a single value shared by
     * every member on the device.
     */
    public static void setMemberPreference(String key, String value) {

        UserPreference.set(key, value);
    }

    public static String getMemberPreference(String key) {
        return UserPreference.getString(key);
    }

    /**
     * Clears products, promotions and promotion vouchers, then reloads products, promotions and
     * promotion combinations in parallel. Products are loaded with determineBuyerMemberId as the
     * member id, where prepareUserData passes the signed-in member's id. completion(null) runs
     * only after all three loads have left the group.
     */
    public static void reloadBuyForRelatedData(final Completion completion) {
        Global.brandProducts = new Hashtable<>();
        Global.promotionDtos = new SalesPromotionDTO[0];
        Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(null);

        DispatchGroup group = new DispatchGroup();

        group.enter();
        ResourceManager.loadProducts(MainController.instance, Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getPlanCountryId(), Global.userSession.getEAccessMemberDTO().getRankId(), Global.userLanguageId(), "M", "", determineBuyerMemberId(Global.userSession),
                new Completion() {
                    @Override
                    public void completed(Object value) {
                        LogTools.setLogD("load: All Products", "End");
                        group.leave();
                    }
                });

        group.enter();
        ResourceManager.getPromotions(MainController.instance, Global.storeCountryId(),
                new Completion() {
                    @Override
                    public void completed(Object value) {
                        group.leave();
                    }
                });

        group.enter();
        ResourceManager.loadPromotionCombis(MainController.instance, Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getPlanCountryId(), Global.userLanguageId(), "M",
                new Completion() {
                    @Override
                    public void completed(Object value) {
                        group.leave();
                    }
                });

        group.notify(() -> completion.completed(null));
    }

    /**
     * Creates a new random cart session token and stores it, replacing the previous one;
     * buildShoppingCartForServerCall sends whichever token is stored.
     */
    public static String generateShoppingCartSessionToken() {
        String sessionToken = MiscTools.generateMediumLengthRandomId();
        UserPreference.set("ShoppingCartSessionToken", sessionToken);
        return sessionToken;
    }

    public static String getShoppingCartSessionToken() {
        return UserPreference.getString("ShoppingCartSessionToken");
    }

    /**
     * With true, restores the buy-for choice, member id, code and name from the keys
     * saveMemberPrerence writes; with false, sets choice "S" and the signed-in member's own id
     * with empty code and name.
     */
    public static void initBuyForFriend(boolean isAllowBuyForFriend) {
        if(isAllowBuyForFriend) {
            Global.shoppingCartModel.setBuyForChoice(UserSessionManager.getMemberPreference("48286329"));
            Global.shoppingCartModel.setBuyForMemberId(UserSessionManager.getMemberPreference("48286330"));
            Global.shoppingCartModel.setBuyForMemberCode(UserSessionManager.getMemberPreference("48286331"));
            Global.shoppingCartModel.setBuyForMemberName(UserSessionManager.getMemberPreference("48286332"));
        } else {
            Global.shoppingCartModel.setBuyForChoice("S");
            Global.shoppingCartModel.setBuyForMemberId(Global.userSession.getEAccessMemberDTO().getMemberId());
            Global.shoppingCartModel.setBuyForMemberCode("");
            Global.shoppingCartModel.setBuyForMemberName("");
        }
    }

    /**
     * Writes the model's four buy-for fields under the keys initBuyForFriend(true) reads, so the
     * two methods carry a selection across sessions.
     */
    public static void saveMemberPrerence() {

        UserSessionManager.setMemberPreference("48286329", Global.shoppingCartModel.getBuyForChoice());
        UserSessionManager.setMemberPreference("48286330", Global.shoppingCartModel.getBuyForMemberId());
        UserSessionManager.setMemberPreference("48286331", Global.shoppingCartModel.getBuyForMemberCode());
        UserSessionManager.setMemberPreference("48286332", Global.shoppingCartModel.getBuyForMemberName());
    }
}
