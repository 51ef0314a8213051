/*
 * Decides which screen the app opens on at startup, or shows a blocking message when it cannot go
 * on. prepareModelForBuildUI runs initializeApp, which reads the version status in Global, applies
 * the store country setting and checks the saved session, then either reports a state string or
 * switches screens itself. On "L" or "A" the view hands over to a login or main screen. On any
 * other state the framework goes on to buildUI and refreshUI, which show the message and button
 * text that initializeApp stored in the fields. The button then either opens the app store or runs
 * the whole check again.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.ServiceConnectorCompletion;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.UserPreference;

public class Initial_AppView extends AbstractApplicationView{
    /**
     * Message and button text are filled in by initializeApp and only read later, in refreshUI.
     */
    private String message = "";
    private String actionButtonText = "";
    /**
     * Set only when the member-detail request fails or the version status matches neither known
     * case; refreshUI then reveals the error widgets.
     */
    private boolean hasNetworkError = false;
    private final UIImageView bwlLogoView = new UIImageView();
    private final UILabel descriptionLabel = new UILabel();
    private final DefaultButton2 actionButton = new DefaultButton2();
    /**
     * Computed once, when the instance is created, so the label and button keep this width across
     * refreshes; for example, a 400-wide screen gives 280.
     */
    private final float descriptionLabelWidth = Global.screenWidth() * 0.7f;

    //Required override methods - Start
    @Override
    public void prepareApplicationView(){
        // Turns off the inherited buy-for, search, shortcut-bar and scrolling options, so this
        // view shows only its own three widgets.
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = false;
    }

    @Override
    public void prepareModelForBuildUI(Completion completion){
        // initializeApp reports "L" to ask for login and "A" when the session is ready; any other
        // value, or null, leaves this view in place.
        initializeApp(new Completion() {
            @Override
            public void completed(Object result) {
                // Progress is hidden before any branch, so it is cleared whether the view
                // navigates away or stays.
                hideProgress();
                if (result != null){
                    String state_Str = (String)result;
                    if (state_Str.equals("L")){
                        if (Global.isChinaVersion){
                            // The China login screen reads these static fields, so they have to be
                            // set before the view is created and shown.
                            CNLogin_AppView.scenario = 1;
                            CNLogin_AppView.subScenario = 0;
                            showAppView(new CNLogin_AppView(), true);
                        }else{
                            showAppView(new Login_AppView(), true);
                        }
                    }else if (state_Str.equals("A")){
                        if (Global.isChinaVersion){
                            showAppView(new ShopMain_AppView(), true);
                        }else if (Global.isVietnam){
                            showAppView(new ShopMain_AppView(), true);
                        }else{
                            showAppView(new SelectActivity_AppView(), true);
                        }
                    }else{
                        // Version-blocked and error paths report "" or null, and both end here so
                        // the framework builds this view's message UI.
                        completion.completed(null);
                    }
                }else{
                    completion.completed(null);
                }
            }
        });
    }

    /**
     * The description and button start hidden; refreshUI reveals them only in the update-required
     * or network-error case.
     */
    @Override
    public void buildUI(){
        //Required code - start
        bwlLogoView.setImageResource(R.drawable.ruby_bwl_logo);
        descriptionLabel.setTextAlignment(4);
        descriptionLabel.setTextColor(Color.BLACK);
        descriptionLabel.setFont(new UIFont(Global.font_light_name(), 12));
        actionButton.setFrameWidth(descriptionLabelWidth);
        actionButton.setFrameHeight(Global.defaultButtonHeight());
        // The tap is routed to actionButtonTouchedUpInside, which chooses between the app store
        // and a retry.
        actionButton.setOnTapResponder(view -> actionButtonTouchedUpInside());
        actionButton.setVisibility(View.GONE);
        descriptionLabel.setVisibility(View.GONE);
        addSubview(bwlLogoView);
        addSubview(descriptionLabel);
        addSubview(actionButton);
        resizeToScreenDimension();
        //Required code - end
    }

    /**
     * Centres the logo on the screen and stacks the label and button under it. Both share originX,
     * so they line up with the centred width of descriptionLabelWidth.
     */
    @Override
    public void refreshUI(View coverView, boolean isResizeForKeyboard, boolean isInitialCall){
        //Optional code - start
        float logoWidth = Global.screenWidth() * 0.33f;
        bwlLogoView.setFrameWidth(logoWidth);
        // Height is a fixed fraction of the width; a 400-wide screen gives a 132-wide logo about
        // 43.5 high.
        bwlLogoView.setFrameHeight(logoWidth * 0.32964602f);
        bwlLogoView.setCenterX(Global.screenWidth() / 2.0f);
        bwlLogoView.setCenterY(Global.screenHeight() / 2.0f);

        descriptionLabel.setText(message);
        descriptionLabel.constrainWidth(descriptionLabelWidth);
        // Centres the fixed-width column: a 400 screen with a 280 column gives (400 - 280) / 2 =
        // 60.
        float originX = (Global.screenWidth() - descriptionLabelWidth) / 2.0f;
        descriptionLabel.setFrameOriginX(originX);
        // The label sits 30 below the logo's bottom edge and the button 10 below the label, so
        // each position depends on the one above being laid out first.
        descriptionLabel.setFrameOriginY(bwlLogoView.getFrameMaxY() + 30);

        actionButton.setTitle(actionButtonText);
        actionButton.setFrameOriginX(originX);
        actionButton.setFrameOriginY(descriptionLabel.getFrameMaxY() + 10);

        // The logo is never hidden in buildUI, so only the label and button actually change here.
        if (Global.applicationVersionStatus == ApplicationVersionStatus.minimumVersionRequired || hasNetworkError){
            descriptionLabel.setVisibility(View.VISIBLE);
            bwlLogoView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        }
        //Optional code - end
    }

    @Override
    public void uiToModel(){
        //Optional code - start
        //Optional code - end
    }
    //Required override methods - End

    //Button touch handling methods - Start
    private void actionButtonTouchedUpInside(){
        // When the installed version is below the minimum, retrying cannot help, so the button
        // opens the store. Otherwise it runs the startup check again with a completion that
        // ignores its value.
        if (Global.applicationVersionStatus == ApplicationVersionStatus.minimumVersionRequired){
            ResourceManager.gotoAppStore();
        }else {
            prepareModelForBuildUI(new Completion() {
                @Override
                public void completed(Object value) {
                    return;
                }
            });
        }
    }
    //Button touch handling methods - End

    //Custom methods - Start
    private void initializeApp(Completion completion){
        // Update required: builds a three-line message from the installed version, the latest
        // known version and a notice, then reports "" so this view stays and shows it.
        if (Global.applicationVersionStatus == ApplicationVersionStatus.minimumVersionRequired){
            String phrase1 = ResourceManager.getPhrase("30745019", "Your App Version");
            String phrase2 = ResourceManager.getPhrase("30745020", "New App Version");
            String phrase3 = ResourceManager.getPhrase("91572763", "Your App Version does not support new features. Please download the new version.");
            message = phrase1 + " : " + Global.applicationVersion + "\n";
            message += phrase2 + " : " + Global.currentApplicationVersionFromS3 + "\n";
            message += phrase3;
            actionButtonText = ResourceManager.getPhrase("32878461", "Go to App Store");
            completion.completed("");
        }else if (Global.applicationVersionStatus == ApplicationVersionStatus.currentVersionValid ||
                Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable) {
            // The country setting is looked up only when a store country id is saved; if it is
            // missing from the table, none of the globals below change.
            if (!Global.storeCountryId().equals("")) {
                CountrySetting countrySetting = Global.storeCountrySettingByPhraseIdHashtable.get(Global.storeCountryPhraseId());
                if (countrySetting != null) {
                    LogTools.setLogD("CountrySetting:", "Ok");
                    Global.currentStoreCountrySetting = countrySetting;
                    // The country's national language is applied only if the user has no language
                    // saved yet, so an existing choice is kept.
                    if (Global.userLanguageId().equals("")) {
                        UserPreference.set("userLanguageId", countrySetting.getNationalLanguageId());
                    }

                    // The default is "BV", switched to "PV" when the country shows PV; the China
                    // build always ends at "BP", even when PV is shown.
                    Global.storeBonusType = "BV";
                    if (Global.currentStoreCountrySetting.isShowPv()) {
                        Global.storeBonusType = "PV";
                    }
                    if (Global.isChinaVersion) {
                        Global.storeBonusType = "BP";
                    }
                    UserPreference.set("storeBonusType", Global.storeBonusType);
                    UserSessionManager.saveUserSession(Global.userSession);
                }
            }

            // Login is required when there is no session, or when the user chose not to be
            // remembered, unless the member code is "guest". For example, a logged-in guest who is
            // not remembered still skips login.
            if (!Global.userSession.isLoggedIn() || (!Global.userSession.isRememberLogin() && !Global.userSession.getMemberCode().equals("guest"))) {
                completion.completed("L");
            } else if (Boolean.valueOf(UserPreference.getBoolean("usingANA", false))){
                // Login info is set on ServiceConnector before the expiry update so that the call
                // carries the stored credentials.
                ServiceConnector.setLoginInfo(Global.userSession.getLoginInfo());
                // ENP builds send an empty tenant code and all other builds send "M".
                String tenantCode = Global.isENPMobileApp ? "" : "M";

                ResourceManager.updateSessionExpiry(mainController, tenantCode, new Completion() {
                    @Override
                    public void completed(Object o) {
                        // A false result means the session could not be extended, so the view goes
                        // to the matching login screen directly. The outer completion is never
                        // called in that case, so progress is hidden by the new screen's
                        // completion.
                        if (!(Boolean) o){
                            if (Global.isChinaVersion) {
                                mainController.showAppView(new CNLogin_AppView(), true, new Completion() {
                                    @Override
                                    public void completed(Object o) {
                                        mainController.hideProgress();
                                    }
                                });
                            }else {
                                mainController.showAppView(new Login_AppView(), true, new Completion() {
                                    @Override
                                    public void completed(Object o) {
                                        mainController.hideProgress();
                                    }
                                });
                            }
                        }else{
                            // An empty or null user id counts as having no usable session and
                            // leads to login.
                            String sessionCode = Global.userSession.getLoginInfo().getUserId();
                            if(sessionCode != null && !sessionCode.equals("")){
                                // ENP builds skip the member lookup, ask for camera permission and
                                // open the QR scanner directly, without calling the completion.
                                if(Global.isENPMobileApp){
                                    mainController.hideProgress();
                                    mainController.checkCameraPermission();
                                    showAppView(new QRCodeScanner_AppView(), true);
                                } else {
                                    //Get Member Detail if not ENP
                                    ServiceConnector.request(mainController, "29713016", sessionCode, "", "", "", true, false, new ServiceConnectorCompletion() {
                                        @Override
                                        public void onComplete(ResponseEnvelope response) {

                                            if (response.isSuccess()) {
                                                EAccessMemberDTO memberDTO = (EAccessMemberDTO)response.getResponseData();
                                                //Set Last Login MemberCode and Reset ENPUser Flags
                                                if (memberDTO != null) {
                                                    UserPreference.set("lastLoginMemberCode", memberDTO.getMemberCode());
                                                    if (Global.currentStoreCountrySetting != null) {
                                                        // If the member's wallet currency is set and differs
                                                        // from the store country's currency, the wallet
                                                        // balance is zeroed. For example, a store in one
                                                        // currency with a wallet in another shows 0
                                                        // available.
                                                        if (memberDTO.getOnlineStoreExsWalletCurrencyCode() != null && !Global.currentStoreCountrySetting.getCurrencyCode().equals(memberDTO.getOnlineStoreExsWalletCurrencyCode())) {
                                                            memberDTO.setOnlineStoreExsWalletAvailableBalance(0d);
                                                        }
                                                    }
                                                    Global.userSession.setEAccessMemberDTO(memberDTO);
                                                    Global.isAllowedInbox = memberDTO.getIsAllowedInbox().equals("Y");
                                                    // A user counts as ENP-logged-in if the member code
                                                    // contains ":", the user id is empty, or the saved
                                                    // flag is "Y"; any one of these also allows the
                                                    // inbox.
                                                    Global.isLoggedInByENPUser = Global.userSession.getMemberCode().contains(":")
                                                            || Global.userSession.getLoginInfo().getUserId().isEmpty()
                                                            || UserPreference.getString("isLoggedInByENPUser").equals("Y");
                                                    if (Global.isLoggedInByENPUser) {
                                                        Global.isAllowedInbox = true;
                                                    }
                                                    // The session is saved again after the member DTO is
                                                    // attached, so the saved copy includes it.
                                                    UserSessionManager.saveUserSession(Global.userSession);
                                                    // The cart is restored from the saved session before
                                                    // user data is prepared.
                                                    Global.shoppingCartModel.setShoppingCartItems(Global.userSession.getShoppingCartItems());
                                                    // "A" is reported only after prepareUserData
                                                    // completes, so the next screen opens with user data
                                                    // already loaded.
                                                    UserSessionManager.prepareUserData(mainController, new Completion() {
                                                        @Override
                                                        public void completed(Object value) {
                                                            completion.completed("A");
                                                        }
                                                    });
                                                } else {
                                                    // A successful response with no member data is
                                                    // treated as needing login.
                                                    completion.completed("L");
                                                }
                                            } else {
                                                // A failed request keeps this view and shows the
                                                // connection message with a looked-up retry label;
                                                // hasNetworkError is what makes refreshUI show them.
                                                message = cannotConnectServerMessage();
                                                actionButtonText = retryText();
                                                hasNetworkError = true;
                                                completion.completed(null);
                                            }
                                        }
                                    });
                                }
                            }else{
                                completion.completed("L");
                            }
                        }
                    }
                });
            }else {
                // Sessions without the flag go to the matching login screen directly, and progress
                // is hidden once that screen is shown.
                if (Global.isChinaVersion) {
                    mainController.showAppView(new CNLogin_AppView(), true, new Completion() {
                        @Override
                        public void completed(Object o) {
                            mainController.hideProgress();
                        }
                    });
                }else {
                    mainController.showAppView(new Login_AppView(), true, new Completion() {
                        @Override
                        public void completed(Object o) {
                            mainController.hideProgress();
                        }
                    });
                }
            }

            } else {
            // Reached for any version status other than the three checked above; the retry label
            // here is a fixed two-language string and is not looked up.
            message = cannotConnectServerMessage();
            actionButtonText = "Retry / 重試";
            hasNetworkError = true;
            completion.completed("");
        }
    }

    /**
     * Returns the looked-up phrase. When the lookup gives an empty string, the message falls back
     * to the same text written out in several languages.
     */
    private String cannotConnectServerMessage(){
        String returnStr = ResourceManager.getPhrase("30614004", "");
        if (returnStr.equals("")) {
            returnStr = "Cannot connect to the server.\nPlease try again later...\n";
            returnStr += "無法連接到服務器。 請稍後再試...\n";
            returnStr += "无法连接到服务器。 请稍后再试...\n";
            returnStr += "서버와 연결 할 수 없습니다. 추후에 다시 시도하시길 바랍니다.\n";
            returnStr += "ไม่สามารถติดต่อกับเซิร์ฟเวอร์ได้ กรุณาทำรายการอีกครั้งภายหลัง....\n";
            returnStr += "Không thể kết nối đến máy chủ. Vui lòng thử lại sau...\n";
            returnStr += "Tidak dapat terhubung ke server. Silakan coba lagi nanti ...";
        }
        return returnStr;
    }

    /**
     * Like cannotConnectServerMessage, an empty lookup result falls back to one label that lists
     * every language.
     */
    private String retryText(){
        String returnStr = ResourceManager.getPhrase("31032789", "");
        if (returnStr.equals("")) {
            returnStr = "Retry / 重試 / 재시도 / ลองอีกครั้ง / Thử lại / Coba lagi";
        }
        return returnStr;
    }
    //Custom methods - End
}
