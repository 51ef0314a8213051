/*
 * A login screen that takes a member from entering a login ID, through an optional OTP-based
 * password reset, to signing in. Below the form sits an article web view that can be dragged up or
 * down. buildUI creates every view once, and refreshUI lays them out and shows one stage according
 * to the static scenario and subScenario values. The task button copies the fields through
 * uiToModel and calls verifyMemberValidationStatus. In scenario 1 that method asks
 * UserSessionManager for a status array and, based on it, moves to scenario 2, opens an OTP modal
 * that sets subScenario 2, or sends a new password. In scenario 2 it signs in with login2Id.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bw.core.dto.DataWrapper;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.OTP_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageInteractionType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIPanGestureRecognizer;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class CNLogin_AppView extends AbstractApplicationView {

    /**
     * Set to loginId whenever the verification call returns a non-empty array;
     * taskButtonTouchUpInside compares against it to detect an edited login ID and restart from
     * the ID check.
     */
    private String currentLoginId = "";
    /**
     * loginId and password are copied from their text fields only by uiToModel, so they hold
     * whatever was typed at the last task button tap.
     */
    private String loginId = "";
    private String password = "";
    /**
     * Filled from element 3 of a five-element status array in verifyOTP and sent together with the
     * new password in the reset request.
     */
    private String resetPasswordToken ="";
    private String verified = "";
    /**
     * verificationMessage and returnURL come from a two-element status array whose first entry is
     * neither "error" nor "login".
     */
    private String verificationMessage = "";
    private String returnURL = "";
    // Stage 1 variable : to reset password
    private boolean isPasswordValid = false;
    /**
     * Written only by textFieldPasswordDidChanged, and only while isPasswordValid is true; it
     * becomes true when the confirm text equals the new password text.
     */
    private boolean isPasswordMatching = false;

    public String preAssignedPassword = "";
    public AppViewAfterLogin appViewAfterLogin = AppViewAfterLogin.shoppingCart;

    /**
     * Static, so its value outlives any one instance of this view. refreshUI and
     * verifyMemberValidationStatus act on 1 and 2; with any other value refreshUI leaves the
     * button title empty and places the button 30 below the top.
     */
    public static int scenario;
    // scenario 1 : verify the login ID
    // scenario 2 : enter the password to sign in
    public static int subScenario;
    // sub scenario when scenario = 1
    // 0 : login ID only
    // 2 : set a new password

    private UIView stage1View = new UIView();
    /**
     * stage1View holds the new password fields and stage2View holds the password field and the
     * forgot link. Both sit at the same Y under the login ID field, and refreshUI hides the unused
     * one by giving it zero height and GONE visibility.
     */
    private UIView stage2View = new UIView();

    private UIImageView logoImageView = new UIImageView();
    private UILabel icpFilingLabel = new UILabel();

    private UILabel loginIdLabel = new UILabel();
    private UIButton loginIdinfoButton = new UIButton();
    private DefaultTextField loginIdTextField = new DefaultTextField();

    private UILabel newPasswordLabel = new UILabel();
    private DefaultTextField newPasswordTextField = new DefaultTextField();

    private UILabel confirmNewPasswordLabel = new UILabel();
    private DefaultTextField confirmNewPasswordTextField = new DefaultTextField();

    private UILabel passwordLabel = new UILabel();
    private DefaultTextField passwordTextField = new DefaultTextField();

    /**
     * A label rather than a button; the tap responder set in buildUI is what makes it act as a
     * link.
     */
    private UILabel forgotPasswordButton = new UILabel();
    /**
     * The only action button: its title and the work done on tap both depend on the current
     * scenario.
     */
    private DefaultButton1 taskButton = new DefaultButton1();

    private UIView articleView = new UIView();
    /**
     * Created in prepareApplicationView, not here; buildUI dereferences it, so it has to be
     * assigned before the UI is built.
     */
    private DefaultWeb_View articleListWebView;

    /**
     * Stays empty until the first refreshUI that finds a store country setting, and it then
     * doubles as a guard so the article page loads only once.
     */
    private String articleListUrl = "";
    private UIFont titleLabelFont = Global.defaultTitleLabelFont();
    private UIFont subTitleLabelFont = new UIFont(Global.font_light_name(), Global.defaultSubTitleLabelFontSize());
    private float lrPadding = Global.slimAppViewLeftRightPadding();
    /**
     * Height of the strip at the top of articleView that holds the drag handle. The web view
     * starts below it, and the opened position is the logo top minus this value.
     */
    private float articleHandleViewHeight = 20;
    /**
     * Closed resting Y of articleView, recomputed on every refreshUI. Dragging may not push the
     * view below it, and animateArticleViewDown returns to it.
     */
    private float originalArticleViewFrameY = 0;

    /**
     * Set at the end of each slide animation and read on release to decide whether the list should
     * open, close or snap back.
     */
    private boolean articleListOpened = false;
    /**
     * Taken from element 1 of a "login" status reply and used by login2 in place of the typed
     * login ID.
     */
    private String login2Id;

    /**
     * Creates the article web view and switches off framework features this screen doesn't use;
     * buildUI relies on articleListWebView having been assigned here.
     */
    @Override
    public void prepareApplicationView() {

        articleListWebView = new DefaultWeb_View();

        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = false;
        mayRequireRefresh = true;
    }

    /**
     * Creates, styles and sizes every subview once and adds it to the hierarchy. Apart from the
     * logo and the inner layout of the article view, positions are left to refreshUI.
     */
    @Override
    public void buildUI() {

        // =============================
        // Design elements
        // =============================

        setBackgroundColor(Global.color_off_white());

        // Full screen width minus the side padding on both sides; for example, 1080 wide with 40
        // padding gives 1000.
        float textBoxWidth = Global.screenWidth() - (lrPadding * 2);

        // Add Logo with size adjustment
        Drawable logo = getResources().getDrawable(R.drawable.logo_bwl);
        int logoWidth = logo.getIntrinsicWidth();
        int logoHeight = logo.getIntrinsicHeight();

        // Log the image dimensions
        Log.i("Drawable dimension : WH", logoWidth + "-" + logoHeight);
        // The logo takes half the text box width, and its height keeps the drawable's aspect
        // ratio. The float cast avoids integer division: intrinsic 400x100 with a 1000 text box
        // gives 500 wide and 500 / 4.0 = 125 high.
        float adjustedLogoWidth = textBoxWidth / 2 ;
        float adjustedLogoHeight = adjustedLogoWidth / ((float) logoWidth / logoHeight);
        logoImageView.setImageResource( R.drawable.logo_bwl);
        // Centered horizontally, with its top at 10% of the screen height.
        logoImageView.setFrame(new CGRect((Global.screenWidth() - adjustedLogoWidth) / 2, Global.screenHeight() * 0.1f, adjustedLogoWidth, adjustedLogoHeight));
        logoImageView.setOnTapResponder(
                v -> logoTapped()
        );
        addSubview(logoImageView);

        // Add ICP filing
        icpFilingLabel.setFont(subTitleLabelFont);
        icpFilingLabel.setText("备案号：湘ICP备20004409号-10A");
        // sizeToFit here fixes the label width that refreshUI later uses to center it under the
        // logo.
        icpFilingLabel.sizeToFit();
        addSubview(icpFilingLabel);


        // Set up the login ID section
        loginIdLabel.setFont(titleLabelFont);
        loginIdLabel.setTextColor(Global.color_navy_blue());
        addSubview(loginIdLabel);

        loginIdinfoButton.setBackgroundResource(R.drawable.ruby_info);
        loginIdinfoButton.setOnTapResponder(
                v -> infoButtonTouchUpInside(loginIdinfoButton)
        );
        addSubview(loginIdinfoButton);

        loginIdTextField.setFrameSize(new CGSize(textBoxWidth, Global.defaultTextFieldHeight()));
        loginIdTextField.initialize();
        addSubview(loginIdTextField);


        // To reset password (in stage 1 view)
        newPasswordLabel.setFont(titleLabelFont);
        newPasswordLabel.setTextColor(Global.color_navy_blue());
        stage1View.addSubview(newPasswordLabel);

        // Both new password fields report edits to the same handler, which tells them apart by
        // identity.
        newPasswordTextField.setEditingAction(
                v -> textFieldPasswordDidChanged(v)
        );
        newPasswordTextField.setFrameSize(new CGSize(textBoxWidth, Global.defaultTextFieldHeight()));
        newPasswordTextField.isSecureTextEntry = true;
        newPasswordTextField.initialize();
        stage1View.addSubview(newPasswordTextField);


        confirmNewPasswordLabel.setFont(titleLabelFont);
        confirmNewPasswordLabel.setTextColor(Global.color_navy_blue());
        stage1View.addSubview(confirmNewPasswordLabel);

        confirmNewPasswordTextField.setEditingAction(
                v -> textFieldPasswordDidChanged(v)
        );
        confirmNewPasswordTextField.setFrameSize(new CGSize(textBoxWidth, Global.defaultTextFieldHeight()));
        confirmNewPasswordTextField.isSecureTextEntry = true;
        confirmNewPasswordTextField.initialize();
        stage1View.addSubview(confirmNewPasswordTextField);

        addSubview(stage1View);


        // Set up stage 2 (password section)
        passwordLabel.setFont(titleLabelFont);
        passwordLabel.setTextColor(Global.color_navy_blue());
        stage2View.addSubview(passwordLabel);

        passwordTextField.setFrameSize(new CGSize(textBoxWidth, Global.defaultTextFieldHeight()));
        passwordTextField.isSecureTextEntry = true;
        passwordTextField.initialize();
        stage2View.addSubview(passwordTextField);


        forgotPasswordButton.setFont(new UIFont(Global.font_bold_name(), Global.medium_remark_label_font_size()));
        forgotPasswordButton.setTextColor(Global.color_orange());
        forgotPasswordButton.setOnTapResponder(
                v-> resetPasswordTouchedUpInside()
        );

        stage2View.addSubview(forgotPasswordButton);

        addSubview(stage2View);


        // Set up common buttons
        taskButton.setFont(new UIFont(Global.title_font_bold_name(), Global.defaultBigButtonFontSize()));
        // The task button matches the password field width, which was set to textBoxWidth just
        // above.
        taskButton.setFrameSize(new CGSize(passwordTextField.getFrameWidth(), Global.defaultBigButtonHeight()));
        taskButton.setOnTapResponder(
                v -> taskButtonTouchUpInside()
        );
        addSubview(taskButton);

        // Create "Article list view" below the task button
        float articleViewHeight = Global.screenHeight() - logoImageView.getFrameMinY() + articleHandleViewHeight;
        articleView.setBackgroundColor(Color.TRANSPARENT);
        articleView.setFrameSize((new CGSize(Global.screenWidth() - (lrPadding * 2), articleViewHeight)));

        float dividerLineWidth = articleView.getFrameWidth() / 3;
        UIView articleDivider = new UIView(); // handle bar for dragging the article view
        articleDivider.setBackgroundColor(Global.color_beige());
        // The handle bar is a third of the view width and 3 high, centered horizontally at y = 11
        // inside the 20-high handle strip.
        articleDivider.setFrame(new CGRect((articleView.getFrameWidth() - dividerLineWidth) / 2, articleHandleViewHeight - 9, dividerLineWidth, 3));
        articleListWebView.canOpenLink = false; // Links open in a separate web app view instead
        articleListWebView.setFrame(new CGRect(0, articleHandleViewHeight, articleView.getFrameWidth(), articleView.getFrameHeight() - articleHandleViewHeight));
        // Each link clicked in the article list opens its URL in a new DefaultWeb_AppView, which
        // itself is not allowed to follow links.
        articleListWebView.setWebNavigationLinkClickedAction(
                (sender, urlString) -> {
                    DefaultWeb_AppView defaultWebAppView = new DefaultWeb_AppView();
                    defaultWebAppView.urlString = urlString;
                    defaultWebAppView.canOpenLink = false;
                    showAppView(defaultWebAppView);
                    return true;
                }
        );
        articleListWebView.initialize();
        // Starts disabled because the list starts closed; animateArticleViewUp enables it when
        // fully open, and animateArticleViewDown disables it again.
        articleListWebView.setEnabled(false);
        articleView.addSubview(articleDivider);
        articleView.addSubview(articleListWebView);

        // Pan gestures on the whole article view, handle included, are routed to
        // articleListViewWasDragged.
        UIPanGestureRecognizer panGestureRecognizer = new UIPanGestureRecognizer(context);
        panGestureRecognizer.setPanGestureListener(
                panGesture -> articleListViewWasDragged(panGesture));
        articleView.setPanGestureRecoginizer(panGestureRecognizer);
        addSubview(articleView);

    }

    @Override
    public void prepareModelForBuildUI() {
    }

    /**
     * Reads only the login ID and password fields; the new password fields are read directly
     * inside verifyMemberValidationStatus.
     */
    @Override
    public void uiToModel() {

        loginId = loginIdTextField.getText();
        password = passwordTextField.getText();
    }

    /**
     * Clears both new password fields before every refresh, so a reset starts from empty fields
     * each time stage 1 is shown.
     */
    @Override
    public void prepareModelForRefreshUI(View sender) {

        newPasswordTextField.setText(null);
        confirmNewPasswordTextField.setText(null);

    }

    /**
     * Lays the views out top to bottom, each position derived from the frame of the one above, so
     * the order of these steps matters. The stage views and task button are then arranged for the
     * current scenario.
     */
    @Override
    public void refreshUI(View sender, boolean forceRefresh, boolean fromStack) {

        // Refresh login id section
        loginIdLabel.setText(ResourceManager.getPhrase("2830270", "Login ID"));
        loginIdLabel.sizeToFit();
        // The login ID label sits at 25% of the screen height; the info button and the text field
        // are placed relative to it.
        loginIdLabel.setFrameOrigin(new CGPoint(lrPadding, Global.screenHeight() * 0.25f));
        // The info button is 10 to the right of the label and vertically centered on it.
        loginIdinfoButton.setFrame(new CGRect(loginIdLabel.getFrameMaxX() + 10, loginIdLabel.getFrameMidY() - Global.infoButtonWH()/2, Global.infoButtonWH(), Global.infoButtonWH()));
        loginIdTextField.setFrameOrigin(new CGPoint(lrPadding, loginIdLabel.getFrameMaxY() + Global.deviceVScaleFactor() * 10));
        loginIdTextField.setPlaceHolder(ResourceManager.getPhrase("79883478", "Member Code, Email or Mobile Number"));


        // Place the ICP filing label below the logo
        icpFilingLabel.setFrameOrigin(new CGPoint((Global.screenWidth() - icpFilingLabel.getFrameWidth()) / 2, logoImageView.getFrameMaxY() + Global.deviceVScaleFactor() * 10));
        float verticalPadding = 20;

        // Refresh "reset password" section
        newPasswordLabel.setText(ResourceManager.getPhrase("2830373", "New Password"));
        newPasswordLabel.sizeToFit();
        // Origins inside stage1View and stage2View are relative to their container, which is why
        // the first label starts at Y 0.
        newPasswordLabel.setFrameOrigin(new CGPoint(lrPadding, 0));
        newPasswordTextField.setFrameOrigin(new CGPoint(lrPadding, newPasswordLabel.getFrameMaxY() + Global.deviceVScaleFactor() * 10));

        confirmNewPasswordLabel.setText(ResourceManager.getPhrase("97345710", "Confirm Password"));
        confirmNewPasswordLabel.sizeToFit();
        confirmNewPasswordLabel.setFrameOrigin(new CGPoint(lrPadding, newPasswordTextField.getFrameMaxY() +  Global.deviceVScaleFactor() * 10));
        confirmNewPasswordTextField.setFrameOrigin(new CGPoint(lrPadding, confirmNewPasswordLabel.getFrameMaxY() + Global.deviceVScaleFactor() * 10));

        // Height of stage 1 is the two labels plus the two fields plus 3 × 20 padding; for
        // example, labels of 40 and fields of 100 give 40+100+40+100+60 = 340.
        float stage1ViewHeight = newPasswordLabel.getFrameHeight() +         newPasswordTextField.getFrameHeight()
                + confirmNewPasswordLabel.getFrameHeight() + confirmNewPasswordTextField.getFrameHeight() + verticalPadding * 3;
        // Both stage views start 25 scaled points below the login ID field, so they overlap and
        // only the visible one counts.
        stage1View.setFrame(new CGRect(0, loginIdTextField.getFrameMaxY() + Global.deviceVScaleFactor() * 25, Global.screenWidth(), stage1ViewHeight));

        // Refresh password section
        passwordLabel.setText(ResourceManager.getPhrase("2830272", "Password"));
        passwordLabel.sizeToFit();
        passwordLabel.setFrameOrigin(new CGPoint(lrPadding, 0));
        passwordTextField.setFrameOrigin(new CGPoint(lrPadding, passwordLabel.getFrameMaxY() + Global.deviceVScaleFactor() * 10));

        // Set up forgot your password? button
        forgotPasswordButton.setText(ResourceManager.getPhrase("3323613", "Forgot your password?"));
        forgotPasswordButton.sizeToFit();
        // The forgot link gets the password label's height and sits right-aligned on the same row.
        forgotPasswordButton.setFrameHeight(passwordLabel.getFrameHeight());
        forgotPasswordButton.setFrameOrigin(new CGPoint(Global.screenWidth() - forgotPasswordButton.getFrameWidth() - lrPadding,
                passwordLabel.getFrameMinY()));

        float stage2ViewHeight = passwordLabel.getFrameHeight() + passwordTextField.getFrameHeight()
                + forgotPasswordButton.getFrameHeight() + 30;
        stage2View.setFrame(new CGRect(0, loginIdTextField.getFrameMaxY() + Global.deviceVScaleFactor() * 25, Global.screenWidth(), stage2ViewHeight));

        String taskButtonTitle = "";
        float taskButtonPosterior = 0f;

        // Picks the visible stage and the button title, and records in taskButtonPosterior the
        // bottom of the stage the button follows. With scenario 1 and subScenario 0, stage 1 has
        // zero height, so its bottom equals its top and the button sits 30 below that.
        if (scenario == 1) {

            // Phrase looked up under the key given here, with the built-in fallback text used when
            // it is missing.
            taskButtonTitle =  ResourceManager.getPhrase("30560983A", "\u4e0b\u4e00\u6b65");

            if(subScenario == 0) {

                stage1View.setFrameHeight(0);
                stage1View.setVisibility(View.GONE);

            } else {    // sub-scenario allows the user to create a new password

                stage1View.setVisibility(View.VISIBLE);

            }

            taskButtonPosterior = stage1View.getFrameMaxY();

            stage2View.setFrameHeight(0);
            stage2View.setVisibility(View.GONE);

        } else if (scenario == 2) {

            taskButtonTitle =  ResourceManager.getPhrase("30560983", "Sign in");

            stage1View.setFrameHeight(0);
            stage1View.setVisibility(View.GONE);

            stage2View.setVisibility(View.VISIBLE);

            taskButtonPosterior = stage2View.getFrameMaxY();

        }

        taskButton.setTitle(taskButtonTitle);
        // The task button is centered horizontally, 30 below the bottom of the visible stage.
        taskButton.setFrameOrigin(new CGPoint((Global.screenWidth() - taskButton.getFrameWidth()) / 2, taskButtonPosterior + 30));

        // Article list view
        originalArticleViewFrameY = taskButton.getFrameMaxY() + Global.deviceHScaleFactor() * 15;
        articleView.setFrameOrigin(new CGPoint(lrPadding, originalArticleViewFrameY));

        // Loads the article page only once: when a store country setting exists and the URL has
        // not yet been set. The web view is initialized before loading.
        if(Global.currentStoreCountrySetting != null && articleListUrl.isEmpty()) {
            articleListUrl = "https://resource.storefront.example/app-articles/cn/article-cover.html";
            articleListWebView.initialize(true);
            articleListWebView.loadWebsite(articleListUrl);
        }

        resizeToScreenWidth();

        compactViewVertically();

    }

    @Override
    public void uiRefreshed() {

        // The flag is set before showing, so the alert appears only while
        // Global.newerApplicationVersionAlertShown is false.
        if (Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable && !Global.newerApplicationVersionAlertShown) {

            Global.newerApplicationVersionAlertShown = true;

            String message = ResourceManager.getPhrase("8695479", "Newer version of this application is now available.");

            showMessage(message, MessageModelMessageType.alert, MessageModelViewType.ok, true, option-> {

                // Direct member to the app store for the latest version
                ResourceManager.gotoAppStore();
            });

        }
    }

    /**
     * Shows the version label and a Clear Cache link under the filing label. The logo is disabled
     * meanwhile so repeated taps can't stack more copies. After a 5 second timer both fade over
     * 5000 ms and are removed, and the logo is enabled again only when the version label's fade
     * ends.
     */
    private void logoTapped() {

        UIFont buttonFont = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size() * 0.65f);
        UIFont uiFont = new UIFont(Global.font_regular_name(), Global.medium_menu_ip_font_size());

        logoImageView.setEnabled(false);

        //UI changes when tapped on the logo image

        String versionLabel = Global.isTestingEnvironment() ?
                "[TEST] Version " + Global.getVersionLabel() :
                "Version " + Global.getVersionLabel();

        UILabel uiLabel = new UILabel();
        uiLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        uiLabel.setText(versionLabel);
        uiLabel.setFont(uiFont);
        uiLabel.setTextColor(Color.RED);
        uiLabel.setFrame(new CGRect(0,  icpFilingLabel.getFrameMaxY(), Global.screenWidth(), 0));
        addSubview(uiLabel);
        uiLabel.constrainWidth(Global.screenWidth());

        // Set a button to clear all cache
        String clearAllCahce = ResourceManager.getPhrase("60612093", "Clear Cache") ;

        UILabel clearDataButton = new UILabel();
        clearDataButton.setText(clearAllCahce);
        clearDataButton.setFont(buttonFont);
        clearDataButton.sizeToFit();
        clearDataButton.setTextColor(Global.color_dark_grey());
        clearDataButton.setOnTapResponder(view -> refreshAppDataCache());
        // After sizeToFit the size is overridden to 100 wide and 0.75 of the menu item font size
        // high, placed 5 below the version label and centered horizontally.
        clearDataButton.setFrameSize(new CGSize(100, Global.medium_menu_item_font_size() * 0.75f));
        clearDataButton.setFrameOriginY(uiLabel.getFrameMaxY() + 5);
        clearDataButton.setCenterX(Global.screenWidth() / 2);
        clearDataButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addSubview(clearDataButton);

        // Fade out the version label after 5 seconds
        int TIMER_INTERVALS = 5;
        MiscTools.timer((float) TIMER_INTERVALS, new TimerTask() {
            @Override
            public void run() {

                uiLabel.animate().alpha(0f).setDuration(5000)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {  }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                logoImageView.setEnabled(true);
                                uiLabel.removeFromSuperView();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                        });

                // Fade out the clear cache button as well
                clearDataButton.animate().alpha(0f).setDuration(5000)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {  }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                clearDataButton.removeFromSuperView();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {}

                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                        });
            }
        });

    }

    /**
     * Does nothing while the login ID is empty. If the ID differs from the last verified one, the
     * flow restarts at the ID check and the password field is cleared, so a password typed for
     * another ID is never sent. With the same ID, the current scenario continues.
     */
    private void taskButtonTouchUpInside() {

        uiToModel();

        if(!loginId.isEmpty()) {

            // Validate the member ID
            if (!loginId.equals(currentLoginId)) {

                scenario = 1;
                subScenario = 0;
                passwordTextField.setText(null);

            }

            verifyMemberValidationStatus();

        }

    }

    /**
     * In scenario 1 with subScenario below 2, it queries the verification status of loginId. With
     * subScenario 2, it validates and submits the new password. In any other scenario, it signs in
     * with login2Id and the typed password.
     */
    private void verifyMemberValidationStatus() {

        // Scenario 1 checks the login ID or sets a new password, otherwise sign in with the password

        if(scenario == 1) {

          if(subScenario < 2) {

            // The callback receives a DataWrapper whose data is a String array. A two-element
            // array is a [kind, value] pair, and a five-element array carries OTP details.
            UserSessionManager.checkUserVerificationStatus(mainController,loginId, (data) -> {

                if (data != null) {

                    Object _data;
                    _data = ((DataWrapper) data).getData();

                    if (_data != null && ((String[]) _data).length > 0) {

                        String[] verificationStatuses = ((String[]) _data);
                        // Recorded as soon as any non-empty array arrives, so later taps with the
                        // same ID skip the reset in taskButtonTouchUpInside.
                        currentLoginId = loginId;

                        if (verificationStatuses.length == 2) {

                            // An "error" reply shows element 1 as the message and refreshes while
                            // staying on the ID check.
                            if (verificationStatuses[0].equals("error")) {  // Display error message

                                mainController.showMessage(verificationStatuses[1]); // Display the error dialog

                                refreshView(null, false);

                            } else if(verificationStatuses[0].equals("login")) {

                                // A "login" reply moves to the password stage and keeps element 1
                                // as the ID that login2 will use.
                                scenario = 2;

                                login2Id = verificationStatuses[1];

                                refreshView(null, false);

                            } else {
                                // The account needs to be validated before continuing

                              scenario = 1;
                              // Any other first element is treated as a message, with element 1 as
                              // a return URL, and the flow stays on the ID check.
                              subScenario = 0;

                              verificationMessage = verificationStatuses[0];
                              returnURL = verificationStatuses[1];

                            // An empty return URL gives a plain OK alert. Otherwise the alert
                            // carries a QR code generated from the URL and a link built by
                            // appending the URL to a fixed prefix, and only OK refreshes the view.
                            if (returnURL.isEmpty()) {

                                this.showMessage(verificationMessage,
                                        MessageModelMessageType.alert,
                                        MessageModelViewType.ok,
                                        true,
                                        messageOption -> refreshView(null, false));

                            } else {

                                String weiXinURL = "weixin://dl/business/?t=" + returnURL;

                                this.showMessage(verificationMessage,
                                        MessageModelMessageType.alert,
                                        MessageModelViewType.okCancel,
                                        MessageInteractionType.clickable,
                                        MiscTools.generateQRCode(returnURL),
                                         weiXinURL,
                                        false,
                                        true,
                                        messageOption -> {

                                            if(messageOption == MessageModelOption.ok){
                                                refreshView(null, false);
                                            }

                                        });
                            }

                            }
                        } else if (verificationStatuses.length == 5) {

                            // Five-element replies go to the OTP step. Non-empty arrays of any
                            // other length change nothing beyond currentLoginId.
                            scenario = 1;
                            verifyOTP(verificationStatuses);
                        }

                    } else {

                        // Reached when the wrapped data is null or an empty array. When the
                        // callback data itself is null, nothing happens at all.
                        mainController.showMessage("Invalid login"); // Display the error dialog
                        scenario = 1;
                        subScenario = 0;
                        refreshView(null, false);

                    }
                }
            });

          } else if(subScenario == 2) {

                // Each blank field is flagged on its own. Only when both are filled does the
                // strength and equality check run, and it shows a single message for either
                // failure.
                boolean uiReady = true;

                if (newPasswordTextField.getText().trim().equals("")) {
                    newPasswordTextField.setHasProblem(true, ResourceManager.getPhrase("34623493", "Missing information"));
                    uiReady = false;
                }

                if (confirmNewPasswordTextField.getText().trim().equals("")) {
                    confirmNewPasswordTextField.setHasProblem(true, ResourceManager.getPhrase("34623493", "Missing information"));
                    uiReady = false;
                }

                // For example, "Abcdefg1" and "Abcdefg2" pass the strength rule but differ, and
                // "abcdefgh" typed twice fails the strength rule; both cases get the same message.
                if (uiReady && (!isPasswordValid
                        || !newPasswordTextField.getText().equals(confirmNewPasswordTextField.getText()))) {

                    String message = ResourceManager.getPhrase("45515496", "Passwords do not match.");

                    showMessage(message);

                    uiReady = false;

                }

                if (!uiReady) {
                    return;
                }

                // The new password is sent along with the token saved by verifyOTP.
                String[] params = new String[]{newPasswordTextField.getText(), resetPasswordToken};

                ServiceConnector.request(mainController, "64417226", params, serviceResponseEnvelope -> {

                    // A failed envelope or a null result produces no message, and the screen stays
                    // as it is.
                    if (serviceResponseEnvelope.isSuccess()) {

                        Object result = serviceResponseEnvelope.getResponseData();

                        if (result != null) {

                            String reset = (String) result;

                            if (reset.equals("success")) {

                                String message = ResourceManager.getPhrase("37434784", "Your password has been successfully reset.");

                                showMessage(message,
                                        MessageModelMessageType.alert,
                                        MessageModelViewType.ok,
                                        false,
                                        messageOption -> {
                                            subScenario = 0; // Re-check the login ID to reach the password stage
                                            verifyMemberValidationStatus();
                                        });
                            }  else {

                                // Any reply other than "success" shows an error, and dismissing it
                                // closes this screen.
                                String message = ResourceManager.getPhrase("44216970", "There was an issue updating your password.");

                                showMessage(message,
                                        MessageModelMessageType.alert,
                                        MessageModelViewType.ok,
                                        false,
                                        messageOption -> closeAppView());

                            }

                        }
                    }

                });

          }

        } else {

            // Signs in with the ID returned by the "login" reply, not the typed one. A false
            // result does nothing here; on success the app moves to Initial_AppView.
            UserSessionManager.login2(mainController, login2Id, password, false, result -> {

                if ((Boolean) result) {

                    // A typed ID containing ':' marks the session as an ENP-user login and stores
                    // the part before the first piece split by StringTools.splitLine as the login
                    // user ID.
                    if (loginId.contains(":")) {
                        Global.isLoggedInByENPUser = true;
                        String[] loginIdParts = StringTools.splitLine(loginId, ":");
                        UserPreference.set("isLoggedInByENPUser", "Y");
                        UserPreference.set("loginUserId", loginIdParts[0]);
                    }

                    showAppView(new Initial_AppView(), true);
                }

            });

        }

    }

    // UI behaviours

    private void registerButtonTouchUpInside() {

        showAppView(new RegistrationCountrySelection_AppView());
    }

    /**
     * Opens the separate reset flow screen, independent of the in-place reset reached through the
     * OTP step.
     */
    private void resetPasswordTouchedUpInside() {

        showAppView(new ResetPasswordStep1_AppView());

    }

    /**
     * Only the login ID info button is handled. Server environment "D" gets a fixed help message
     * with a link in markup, and every other environment gets the mobile number format phrase.
     */
    private void infoButtonTouchUpInside(UIButton sender) {

        String message ;

        if(sender.equals(loginIdinfoButton)) {

            if(!Global.BWServerEnvironment.equals("D")) {

                message = ResourceManager.getPhrase("96409123", "For Mobile Number Login, please enter according to this format: Country Code, followed by Area Code (if applicable), and local phone number (e.g. +6512345678)");

            } else {

                message = "Please see [$here|https://sg.storefront.example/en/faq.html$]";

            }

            showMessage(message, MessageModelMessageType.info);
            return;

        }

    }

    /**
     * Asks for confirmation first; only Yes resets the phrase cache version and then reloads the
     * app data cache.
     */
    private void refreshAppDataCache() {

        String message = ResourceManager.getPhrase("60625307", "Do you wish to clear the cached data?");

        showMessage(message,
                MessageModelMessageType.alert,
                MessageModelViewType.yesNo,
                false,
                option -> {

                    if (option == MessageModelOption.yes) {

                        // Reset the phrase cache version, then reload the app data cache
                        ResourceManager.resetPhraseCacheVersion();

                        UserSessionManager.refreshAppDataCache(mainController);
                    }

                }
        );

    }

    /**
     * Expects five elements: [0] OTP prefix, [1] shown after the prefix only in the testing
     * environment, [2] an error text, [3] the reset token, [4] the OTP prompt. The token is stored
     * before the error check, so it is set even when element 2 holds an error. An empty element 2
     * opens the OTP modal.
     */
    private void verifyOTP (String[] verificationStatuses) {

        if(verificationStatuses.length == 5) {

            resetPasswordToken = verificationStatuses[3];

            if(verificationStatuses[2].isEmpty()) {

                String otpMessage = verificationStatuses[4];

                // Show the OTP in the message in the testing environment
                if (Global.isTestingEnvironment()) {
                    otpMessage += "\n\nFor testing only, the OTP is\n" +
                            verificationStatuses[0] + "-" + verificationStatuses[1];
                }

                OTP_ModalView otpView = new OTP_ModalView();
                otpView.message = otpMessage;
                otpView.isAuthenticationOTP = true;
                otpView.otpPrefix = verificationStatuses[0];

                // Any non-empty modal result switches to subScenario 2, and the refresh then shows
                // the new password fields.
                showModalView(otpView, false, screenResult -> {

                    if(screenResult != null && ((String) screenResult).length() > 0) {
                        // Proceed to user password setup
                        subScenario = 2;
                        refreshView(null, false);

                    }

                });

                // Count down 10 seconds, then stop the timer
                AtomicInteger timerLimit = new AtomicInteger(10);
                MiscTools.timer(1f, true, new TimerTask() {
                    @Override
                    public void run() {

                        mainController.runOnUiThread(() -> {

                                timerLimit.addAndGet(-1);

                                if(timerLimit.get() <= 0) {
                                    cancel();
                                }

                        });
                    }
                });

            } else {
                this.showMessage(verificationStatuses[2]);
            }

        }
    }

    /**
     * A new password is valid when it has at least 8 characters and contains at least one
     * uppercase letter, one lowercase letter and one digit. For example, "Passw0rd" is valid,
     * while "password1" has no uppercase letter and is not. A null or shorter text is invalid. The
     * confirm field is compared only while isPasswordValid is true, and a null confirm text leaves
     * isPasswordMatching unchanged.
     */
    private void textFieldPasswordDidChanged(DefaultTextField defaultTextField) {
        if(defaultTextField == newPasswordTextField) {

            String password = defaultTextField.getText();
            boolean uppercase = false, lowercase = false, number = false;

            if(password != null && password.length() >= 8) {

                for (char character : password.toCharArray()) {
                    if (Character.isUpperCase(character))
                        uppercase = true;
                    if (Character.isLowerCase(character))
                        lowercase = true;
                    if (Character.isDigit(character))
                        number = true;
                }

                if(uppercase && lowercase && number) {
                    isPasswordValid = true;
                } else {
                    isPasswordValid = false;
                }

            }  else {
                isPasswordValid = false;
            }

        } else if(defaultTextField == confirmNewPasswordTextField && isPasswordValid) {

            String passwordToBeConfirmed = defaultTextField.getText();

            if(passwordToBeConfirmed != null) {

                if(passwordToBeConfirmed.equals(newPasswordTextField.getText())) {

                    isPasswordMatching = true;

                } else {

                    isPasswordMatching = false;

                }
            }
        }
    }


    // Article list behaviors

    private void articleListViewWasDragged(UIPanGestureRecognizer sender) {

        // While the pan is active, translation.y is added to the view's center each event, but any
        // move that would put its top below the closed position is refused. Upward moves are not
        // limited here.
        CGPoint translation = sender.translation;
        CGPoint velocity = sender.velocity;

        if(sender.state == UIPanGestureRecognizer.State.began || sender.state == UIPanGestureRecognizer.State.changed) {

            // Do not drag the view below its original position
            if (sender.view.getFrameOriginY() + translation.y > originalArticleViewFrameY)
                return;

            CGPoint center = new CGPoint(sender.view.getCenterX(), sender.view.getCenterY() + translation.y);
            sender.view.setCenterX(center.x);
            sender.view.setCenterY(center.y);

        } else if(sender.state == UIPanGestureRecognizer.State.ended) {

            // On release, a closed list opens if its top has risen above 67% of screen height, or
            // if translation.y is negative with velocity.y below -200. Example on a 1000-high
            // screen: releasing with the top at 640 opens it.
            if(!articleListOpened &&
                    (sender.view.getFrameMinY() < Global.screenHeight() * 0.67 || (translation.y < 0 && velocity.y < -200) )) {

                animateArticleViewUp(sender.view);

            } else if(articleListOpened &&
                    (sender.view.getFrameMinY() > Global.screenHeight() * 0.3 || (translation.y > 0 && velocity.y > 200) )) {

                animateArticleViewDown(sender.view);

            } else if (!articleListOpened) {

                animateArticleViewDown(sender.view);

            } else {

                animateArticleViewUp(sender.view);
            }

        }
    }

    /**
     * Slides the view to the logo top minus the handle height. Each tick moves it by ceil(distance
     * / 4.5), at least 1, with the interval passed as 3/100.0 = 0.03. For example, from 900 to 180
     * the step is 160: 740, 580, 420, 260, then 100 passes the target, so it finishes at 180. A
     * view already above the target snaps to it on the first tick.
     */
    private void animateArticleViewUp(UIView senderView) {

        float prevOriginY = senderView.getFrameOriginY();
        float finalOriginY = logoImageView.getFrameMinY() - articleHandleViewHeight;

        final int TIMER_UPDATE_INTERVAL = 3;

        int moveUpRatePerTimerTick;

        // Calculate new rate per timer tick
        moveUpRatePerTimerTick = (int) Math.ceil((prevOriginY - finalOriginY) / 4.5f);

        // Avoid 0
        if (moveUpRatePerTimerTick < 1) moveUpRatePerTimerTick = 1;

        // The AtomicInteger lets the anonymous TimerTask update the position; the start value is
        // truncated to an int.
        AtomicInteger currentAxisY = new AtomicInteger((int) prevOriginY);
        int finalMoveUpRate = moveUpRatePerTimerTick;

        // Move the view one step on each timer tick
        MiscTools.timer((float) (TIMER_UPDATE_INTERVAL/100.0), true, new TimerTask() {

            @Override
            public void run() {

                currentAxisY.addAndGet(-finalMoveUpRate);

                if(currentAxisY.get() >= (int)finalOriginY) {

                    senderView.setFrameOriginY(currentAxisY.get());

                } else {  // Finish the animation

                    // On finish the timer stops, the exact target is applied, the list is marked
                    // open, and the web view is enabled on the UI thread.
                    cancel();
                    senderView.setFrameOriginY(finalOriginY);
                    articleListOpened = true;
                    mainController.runOnUiThread(()-> {
                        articleListWebView.setEnabled(true);
                    });

                }
            }
        });
    }

    /**
     * Mirror of animateArticleViewUp toward originalArticleViewFrameY. For example, from 180 to
     * 900 the step is 160: 340, 500, 660, 820, then 980 passes the target, so it finishes at 900.
     * On finish the list is marked closed and the web view is disabled.
     */
    private void animateArticleViewDown(UIView senderView) {

        float prevOriginY = senderView.getFrameOriginY();
        float finalOriginY = originalArticleViewFrameY;

        final int TIMER_UPDATE_INTERVAL = 3;

        int moveDownRatePerTimerTick;

        // Calculate new rate per timer tick
        moveDownRatePerTimerTick = (int) Math.ceil((finalOriginY - prevOriginY) / 4.5f);

        // Avoid 0
        if (moveDownRatePerTimerTick < 1) moveDownRatePerTimerTick = 1;

        AtomicInteger currentAxisY = new AtomicInteger((int) prevOriginY);
        int finalMoveDownRate = moveDownRatePerTimerTick;

        // Move the view one step on each timer tick
        MiscTools.timer((float) (TIMER_UPDATE_INTERVAL/100.0), true, new TimerTask() {

            @Override
            public void run() {

                currentAxisY.addAndGet(finalMoveDownRate);

                if(currentAxisY.get() <= (int)finalOriginY) {

                    senderView.setFrameOriginY(currentAxisY.get());

                } else {  // Finish the animation

                    cancel();
                    senderView.setFrameOriginY(finalOriginY);
                    articleListOpened = false;
                    mainController.runOnUiThread(()-> {
                        articleListWebView.setEnabled(false);
                    });

                }
            }
        });
    }

}
