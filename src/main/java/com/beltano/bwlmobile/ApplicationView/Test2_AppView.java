/*
 * Builds a sign-in screen with a logo, member code and password fields, sign-in, forgot-password
 * and register actions, a language picker and a panel that slides up to show an article web page.
 * The framework lifecycle drives it. prepareApplicationView switches off shared chrome. buildUI
 * creates and styles the subviews once, giving them sizes only. refreshUI sets the localized text
 * and positions each view from the one above it, so the order of steps there matters. The panel's
 * resting position, originalArticleViewFrameY, is computed in refreshUI and shared with the drag
 * handler and the two timer animations, which also set articleListOpened.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.StoreCountry_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIPanGestureRecognizer;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.UserPreference;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class Test2_AppView extends AbstractApplicationView {

    public static boolean useAsInitialAppView = false;

    /**
     * Filled from the text fields by uiToModel just before the login call, and stays empty until
     * sign-in is tapped.
     */
    private String memberCode = "";
    private String password = "";

    public String preAssignedLoginId = "";
    public String preAssignedPassword = "";
    public AppViewAfterLogin appViewAfterLogin = AppViewAfterLogin.shoppingCart;

    private UIImageView logoImageView = new UIImageView();
    private UILabel changeStoreButton = new UILabel();

    private UILabel memberCodeLabel = new UILabel();
    private DefaultTextField memberCodeTextField = new DefaultTextField();

    private UILabel passwordLabel = new UILabel();
    private DefaultTextField passwordTextField = new DefaultTextField();

    private UILabel forgotPasswordButton = new UILabel();

    private DefaultButton1 signInButton = new DefaultButton1();

    private UILabel notMemberLabel = new UILabel();
    private DefaultButton2 registerButton = new DefaultButton2();

    private DefaultDropDownButton languageDropdownButton = new DefaultDropDownButton();

    private UIView articleView = new UIView();
    private DefaultWeb_View articleListWebView = new DefaultWeb_View();

    private UIFont shopButtonFont = new UIFont(Global.font_bold_name(), Global.medium_remark_label_font_size());
    private UIFont titleLabelFont = Global.defaultTitleLabelFont();

    /**
     * Left and right margin for every full-width control. contentWidth is the screen width minus
     * twice this value, so a 360-wide screen with 20 padding gives 320-wide fields.
     */
    private float lrPadding = Global.slimAppViewLeftRightPadding();

    /**
     * Height of the strip above the web view inside the panel. The web view starts this far down,
     * and the opened panel sits this far above the logo's top.
     */
    private float articleHandleViewHeight = 20f;
    /**
     * Closed top of the article panel, set in refreshUI. Drags may not push the panel below it,
     * and animateArticleViewDown returns the panel to it.
     */
    private float originalArticleViewFrameY = 0f;

    private String articleListUrl = "";
    /**
     * Set true only when the opening animation finishes. The drag-end logic uses it to choose its
     * thresholds.
     */
    private boolean articleListOpened = false;

    @Override
    public void prepareApplicationView() {
        // Turns off the framework's buy-for, search and shortcut controls and app-view scrolling
        // for this screen.
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = false;
    }

    @Override
    public void prepareModelForBuildUI() {
    }

    @Override
    public void buildUI() {
        setBackgroundColor(Global.color_off_white());

        float contentWidth = Global.screenWidth() - (lrPadding * 2f);

        Drawable logDrawable = this.getResources()
                .getDrawable(R.drawable.logo_bwl);
        int dw = logDrawable.getIntrinsicWidth();
        int dh = logDrawable.getIntrinsicHeight();

        Log.i("Drawable dimension : WH", dw + "-" + dh);

        float logoWidth = contentWidth / 2f;

        //  Building logo
        logoImageView.setImageResource(R.drawable.logo_bwl);
        // The logo is centred, with its top at 10% of the screen height, and keeps the drawable's
        // aspect ratio. For example, a 160-wide logo from a 400x100 drawable gets 160 / 4 = 40 of
        // height. The float cast keeps dw / dh from being integer division.
        logoImageView.setFrame(new CGRect(
                (Global.screenWidth() - logoWidth) / 2f,
                (Global.screenHeight()) * 0.1f,
                logoWidth,
                (logoWidth) / ((float)dw / dh)
        ));
        logoImageView.setOnTapResponder(view -> logoTapped());

        addSubview(logoImageView);

        //  Building change store button
        changeStoreButton.setEnabled(false);

        changeStoreButton.setTextColor(Global.color_navy_blue());
        changeStoreButton.setFont(shopButtonFont);

        changeStoreButton.setFrameSize(new CGSize(logoWidth, 30));
        // Placed directly under the logo, centred horizontally.
        changeStoreButton.setFrameOriginY(logoImageView.getFrameMaxY());
        changeStoreButton.setCenterX(Global.screenWidth() / 2f);
        changeStoreButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // The store button starts invisible and disabled. Only logoTapped reveals it, and only
        // until that fade ends.
        changeStoreButton.setAlpha(0f);

        changeStoreButton.setOnTapResponder(view -> changeStoreCountry());
        addSubview(changeStoreButton);

        memberCodeLabel.setFont(titleLabelFont);
        memberCodeLabel.setTextColor(Global.color_navy_blue());
        addSubview(memberCodeLabel);

        memberCodeTextField.setFrameSize(new CGSize(contentWidth, Global.defaultTextFieldHeight()));
        //  Member codes are upper-cased unless the entry contains ':'
        memberCodeTextField.setEditingEndedAction(field -> {
            // For example, "ab12" becomes "AB12" when editing ends, while anything containing ':'
            // stays as typed.
            if(!field.getText().contains(":")) {
                field.setText(field.getText().toUpperCase());
            }
        });
        memberCodeTextField.initialize();
        addSubview(memberCodeTextField);

        passwordLabel.setFont(titleLabelFont);
        passwordLabel.setTextColor(Global.color_navy_blue());
        addSubview(passwordLabel);

        passwordTextField.setFrameSize(new CGSize(contentWidth, Global.defaultTextFieldHeight()));
        passwordTextField.isSecureTextEntry = true;
        passwordTextField.initialize();
        addSubview(passwordTextField);

        forgotPasswordButton.setFont(new UIFont(Global.font_bold_name(), Global.medium_remark_label_font_size()));
        forgotPasswordButton.setTextColor(Global.color_orange());
        forgotPasswordButton.setOnTapResponder(view-> resetPasswordTouchedUpInside());
        addSubview(forgotPasswordButton);

        signInButton.setFont(new UIFont(Global.title_font_bold_name(), Global.defaultBigButtonFontSize()));
        // The sign-in and language buttons take their width from the password field, so they match
        // contentWidth.
        signInButton.setFrameSize(new CGSize(passwordTextField.getFrameWidth(), Global.defaultBigButtonHeight()));
        signInButton.setOnTapResponder(view-> signInButtonTouchUpInside());
        addSubview(signInButton);

        languageDropdownButton.setFrameSize(new CGSize(passwordTextField.getFrameWidth(), Global.defaultBigButtonHeight()));
        languageDropdownButton.setOnTapResponder(view-> languageDropdownButtonTouchedUpInside());
        languageDropdownButton.initialize();
        addSubview(languageDropdownButton);

        notMemberLabel.setFont(new UIFont(Global.font_light_name(), 12f));
        notMemberLabel.setTextColor(Color.BLACK);
        notMemberLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addSubview(notMemberLabel);

        //  Building register button
        registerButton.setFrameWidth(Global.screenWidth() - (lrPadding * 2f));
        registerButton.setOnTapResponder(view -> registerButtonTouchUpInside());
        registerButton.setFrameHeight(Global.defaultBigButtonHeight());

        addSubview(registerButton);

        // The panel spans from the logo's top to the screen bottom, plus the handle strip. When
        // opened to the logo top minus the strip, its bottom meets the screen edge. Example: with
        // screen 800 and logo top 80, the height is 800 - 80 + 20 = 740, and the open top 60 + 740
        // = 800.
        float articleViewHeight = Global.screenHeight() - logoImageView.getFrameMinY() + articleHandleViewHeight;

        //  Article View
        articleView.setBackgroundColor(Color.RED);
        articleView.setFrameSize(new CGSize(Global.screenWidth() - (lrPadding * 2f), articleViewHeight));

            //  Article Handle View
            float articleHandleViewWidth = articleView.getFrameWidth()/ 3f;

            UIView articleHandleView = new UIView();
            articleHandleView.setBackgroundColor(Global.color_beige());
            // The handle bar is a third of the panel width, centred and 3 high, with its top at 20
            // - 9 = 11 inside the strip.
            articleHandleView.setFrame(new CGRect((articleView.getFrameWidth() - articleHandleViewWidth)/2f, articleHandleViewHeight - 9f, articleHandleViewWidth, 3f ));

        //  Web View
        articleListWebView.canOpenLink = false;
        // The web view fills the panel below the handle strip.
        articleListWebView.setFrame(new CGRect(0f, articleHandleViewHeight, articleView.getFrameWidth(), articleView.getFrameHeight() - articleHandleViewHeight));
        articleListWebView.setWebNavigationLinkClickedAction((webView, url)-> {

                //  Open clicked links in a separate web app view
                DefaultWeb_AppView defaultWeb_appView = new DefaultWeb_AppView();
                defaultWeb_appView.urlString = url;
                defaultWeb_appView.canOpenLink = false;

                showAppView(defaultWeb_appView);
                return true;
        });
        articleListWebView.initialize();

        // Starts disabled, so touches reach the panel's pan gesture. It is enabled only when the
        // panel finishes opening, and disabled again after closing.
        articleListWebView.setEnabled(false);

        articleView.addSubview(articleHandleView);
        articleView.addSubview(articleListWebView);


        //  Logic pan gesture
        UIPanGestureRecognizer panGestureRecognizer = new UIPanGestureRecognizer(context);
        panGestureRecognizer.setPanGestureListener(gestureRecognizer -> articleListViewWasDragged(gestureRecognizer));
        // Attached to articleView, so gestureRecognizer.view in articleListViewWasDragged is the
        // panel.
        articleView.setPanGestureRecoginizer(panGestureRecognizer);

        addSubview(articleView);
    }

    @Override
    public void uiToModel() {
        memberCode = memberCodeTextField.getText();
        password = passwordTextField.getText();
    }

    @Override
    public void prepareModelForRefreshUI(View view) {
    }

    @Override
    public void refreshUI(View view, boolean rebuildingUI, boolean repeatingTask) {

        // The store name is shown only once a store country setting exists. Otherwise the label
        // keeps its previous text.
        if(Global.currentStoreCountrySetting != null) {
            String storeCountry = Global.currentStoreCountrySetting.getCountryDisplayName();
            changeStoreButton.setText(storeCountry);
        }

        // Vertical gaps below are multiplied by this factor so spacing follows the device size.
        float vScaleFactor = Global.deviceVScaleFactor();

        memberCodeLabel.setText(ResourceManager.getPhrase("2854558", "Member Code"));
        memberCodeLabel.sizeToFit();
        // The member label sits at 25% of the screen height, and each following view is placed
        // from the previous view's bottom. Moving a step earlier would read a frame that is not
        // laid out yet.
        memberCodeLabel.setFrameOrigin(new CGPoint(lrPadding, Global.screenHeight() * 0.25f));

        memberCodeTextField.setFrameOrigin(new CGPoint(lrPadding, memberCodeLabel.getFrameMaxY() + vScaleFactor * 10f));

        passwordLabel.setText(ResourceManager.getPhrase("2830272", "Password"));
        passwordLabel.sizeToFit();
        passwordLabel.setFrameOrigin(new CGPoint(lrPadding, memberCodeTextField.getFrameMaxY() + vScaleFactor * 25f));

        passwordTextField.setFrameOrigin(new CGPoint(lrPadding, passwordLabel.getFrameMaxY() + vScaleFactor * 10f));

        forgotPasswordButton.setText(ResourceManager.getPhrase("3323613", "Forgot your password?"));
        forgotPasswordButton.sizeToFit();
        forgotPasswordButton.setFrameHeight(passwordLabel.getFrameHeight());
        // Right-aligned on the same row as the password label and given the same height.
        forgotPasswordButton.setFrameOrigin(new CGPoint(Global.screenWidth() - forgotPasswordButton.getFrameWidth() - lrPadding, passwordLabel.getFrameMinY()));

        signInButton.setTitle(ResourceManager.getPhrase("30560983", "Sign in"));
        // Sign-in sits one button height below the password field.
        signInButton.setFrameOrigin(new CGPoint((Global.screenWidth() - signInButton.getFrameWidth())/2f, passwordTextField.getFrameMaxY() + signInButton.getFrameHeight()));

        notMemberLabel.setText(ResourceManager.getPhrase("37160262", "Not a member yet?"));
        notMemberLabel.sizeToFit();
        notMemberLabel.setFrameOrigin(new CGPoint((Global.screenWidth() - notMemberLabel.getFrameWidth())/2f, signInButton.getFrameMaxY() + (signInButton.getFrameHeight() * 0.5f)));

        // Removes both ASCII and full-width full stops from the phrase before the button is
        // compacted around its title.
        registerButton.setTitle(ResourceManager.getPhrase("40363654", "Register here").replace(".", "").replace("。", ""));
        registerButton.compactButton();
        registerButton.setFrameHeight(Global.defaultBigButtonHeight() * 0.75f);
        registerButton.setFrameOrigin(new CGPoint((Global.screenWidth() - registerButton.getFrameWidth())/2f, notMemberLabel.getFrameMaxY() + (vScaleFactor * 10f)));

        // If the current language id has no entry, the dropdown keeps its old title.
        LanguageDTO languageDTO = Global.languageDtoByLanguageId.get(Global.userLanguageId());

        if(languageDTO != null) {
            languageDropdownButton.setTitle(languageDTO.getName());
        }

        languageDropdownButton.setFrameOrigin(new CGPoint(lrPadding, registerButton.getFrameMaxY() + registerButton.getFrameHeight()));

        // The closed panel position is 15 units, scaled horizontally, below the language button.
        // Each refresh recomputes it and moves the panel there.
        originalArticleViewFrameY = languageDropdownButton.getFrameMaxY() + (Global.deviceHScaleFactor() * 15f);

        articleView.setFrameOrigin(new CGPoint(lrPadding, originalArticleViewFrameY));

        //  Web View
        if(Global.currentStoreCountrySetting != null) {
            // The page is chosen from the store country's lowercased ISO code, so changing store
            // loads a different article page.
            articleListUrl = "https://resource.store.example/app-articles/" +  Global.currentStoreCountrySetting.getIsoCountryCode().toLowerCase() + "/article-cover.html";
            articleListWebView.loadWebsite(articleListUrl);
        }

        resizeToScreenWidth();
        compactViewVertically();
    }

    @Override
    public void uiRefreshed() {

        //  Check for version and alert user to upgrade application
        if (Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable && Global.newerApplicationVersionAlertShown == false) {
            Global.newerApplicationVersionAlertShown = true;
            showMessage(ResourceManager.getPhrase("8695479", "Newer version of this application is now available."), MessageModelMessageType.alert, MessageModelViewType.ok, true, option -> ResourceManager.gotoAppStore());

        }
    }

    private void logoTapped() {

        // The logo is disabled while the version label is visible, so repeated taps cannot add
        // more labels. onAnimationEnd enables it again.
        logoImageView.setEnabled(false);

        String displayText = "";

        // The test-environment line is shown only in testing, above the version line.
        if(Global.isTestingEnvironment())  displayText = "You are in TEST environment.\n";

        displayText += "Version " + Global.getVersionLabel();

        UILabel testEnvironmentLabel = new UILabel();
        testEnvironmentLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        testEnvironmentLabel.setText(displayText);
        testEnvironmentLabel.setFont(new UIFont(Global.font_regular_name(), Global.medium_menu_ip_font_size()));
        testEnvironmentLabel.setTextColor(Color.RED);
        testEnvironmentLabel.setFrame(new CGRect(0, changeStoreButton.getFrameMaxY(), Global.screenWidth(), 0));
        addSubview(testEnvironmentLabel);

        testEnvironmentLabel.constrainWidth(Global.screenWidth());

        changeStoreButton.setEnabled(true);
        changeStoreButton.setAlpha(1f);

        // After the timer's delay, the label fades over 5000 ms. The end listener restores the
        // initial state.
        MiscTools.timer(5f, new TimerTask() {
            @Override
            public void run() {
                testEnvironmentLabel.animate()
                .alpha(0.0f)
                .setDuration(5000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hides and disables the store button again, re-enables the logo and
                        // removes the label.
                        changeStoreButton.setEnabled(false);
                        changeStoreButton.setAlpha(0.0f);
                        logoImageView.setEnabled(true);
                        testEnvironmentLabel.removeFromSuperView();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        });
    }

    private void signInButtonTouchUpInside() {

        uiToModel();

        // Only a successful login moves to Initial_AppView. On failure this class does nothing.
        UserSessionManager.login(mainController, memberCode, password, (success -> {
            if((boolean)success) {
                showAppView(new Initial_AppView(), true);
            }
        }));
    }

    private void registerButtonTouchUpInside() {

        showAppView(new RegistrationCountrySelection_AppView());
    }

    private void articleListViewWasDragged(UIPanGestureRecognizer gestureRecognizer) {
        final CGPoint translation = gestureRecognizer.translation;
        final CGPoint velocity = gestureRecognizer.velocity;

        // This branch ignores moves that would put the panel below its closed position. For
        // example, with the closed top at 500 and the panel at 500, a translation of +10 gives 510
        // > 500, so nothing moves.
        if ((gestureRecognizer.state == UIPanGestureRecognizer.State.began || gestureRecognizer.state == UIPanGestureRecognizer.State.changed) && (gestureRecognizer.view.getFrameOriginY() + translation.y) > originalArticleViewFrameY) {
            //  No Action
        } else if (gestureRecognizer.state == UIPanGestureRecognizer.State.began || gestureRecognizer.state == UIPanGestureRecognizer.State.changed) {

            // Moves only vertically by translation.y; the x centre is unchanged.
            CGPoint translatedCenter = new CGPoint(gestureRecognizer.view.getCenterX(), gestureRecognizer.view.getCenterY() + translation.y);
            gestureRecognizer.view.setCenterX(translatedCenter.x);
            gestureRecognizer.view.setCenterY(translatedCenter.y);

        } else if (gestureRecognizer.state == UIPanGestureRecognizer.State.ended) {

            // On release, a closed panel opens if its top is above 67% of the screen height, or if
            // translation.y is negative and velocity.y exceeds 200. An open panel closes if its
            // top is below 30%, or if translation.y is positive and velocity.y exceeds 200.
            // Otherwise it returns to its current state. Example: on an 800 screen, a closed panel
            // released with its top at 500 (< 536) opens.
            if ((articleListOpened == false && ((gestureRecognizer.view.getFrameMinY() < Global.screenHeight() * 0.67) || (translation.y < 0 && velocity.y > 200)))) {
                animateArticleViewUp(gestureRecognizer.view);
            } else if ((articleListOpened == true && ((gestureRecognizer.view.getFrameMinY() > Global.screenHeight() * 0.30) || (translation.y > 0 && velocity.y > 200)))) {
                animateArticleViewDown(gestureRecognizer.view);
            } else if (articleListOpened == false) {
                animateArticleViewDown(gestureRecognizer.view);
            } else {
                animateArticleViewUp(gestureRecognizer.view);
            }
        }
    }

    private void animateArticleViewUp(UIView view) {
        float from = view.getFrameOriginY();
        float to = logoImageView.getFrameMinY() - articleHandleViewHeight;

        // Each step covers about a fifth of the distance, and a step runs every 0.03 of the
        // timer's unit. Example: from 500 to 60, the step is ceil(440 / 4.5) = 98, giving 402,
        // 304, 206 and 108, then 10 < 60, so the panel snaps to 60.
        int stepMovement = (int) Math.ceil((from - to) / 4.5f);

        // The minimum step of 1 keeps a zero or negative distance from stalling the timer. The
        // first tick then passes the target and snaps to it.
        if (stepMovement < 1) {
            stepMovement = 1;
        }

        // Holds the current position across timer ticks, because the task cannot change a local
        // variable. The start position is truncated to an int.
        AtomicInteger atomicInteger = new AtomicInteger((int) from);

        int finalStepMovement = stepMovement;
        MiscTools.timer(0.03f, true, new TimerTask() {
            @Override
            public void run() {
                atomicInteger.addAndGet(-finalStepMovement);

                if(atomicInteger.get() >= (int)to) {
                    view.setFrameOriginY(atomicInteger.get());
                } else {
                    // Stops the repeating timer and snaps to the exact target, since the last step
                    // overshoots. The web view is enabled on the UI thread.
                    this.cancel();
                    view.setFrameOriginY(to);

                    articleListOpened = true;

                    mainController.runOnUiThread(()-> articleListWebView.setEnabled(true));
                }
            }
        });
    }

    private void animateArticleViewDown(UIView view) {
        float from = view.getFrameOriginY();
        float to = originalArticleViewFrameY;

        // Mirrors the upward animation. Example: from 60 to 500, the step is 98, giving 158, 256,
        // 354 and 452, then 550 > 500, so the panel snaps to 500.
        int stepMovement = (int) Math.ceil((to - from) / 4.5f);

        if (stepMovement < 1) {
            stepMovement = 1;
        }

        AtomicInteger atomicInteger = new AtomicInteger((int) from);

        int finalStepMovement = stepMovement;
        MiscTools.timer(0.03f, true, new TimerTask() {
            @Override
            public void run() {
                atomicInteger.addAndGet(finalStepMovement);

                if(atomicInteger.get() <= (int)to) {
                    view.setFrameOriginY(atomicInteger.get());
                } else {
                    this.cancel();
                    view.setFrameOriginY(to);

                    articleListOpened = false;

                    // Disables the web view again so touches go back to the panel's drag.
                    mainController.runOnUiThread(()-> articleListWebView.setEnabled(false));
                }
            }
        });
    }

    private void resetPasswordTouchedUpInside() {
        showAppView(new ResetPasswordStep1_AppView());
    }

    private void languageDropdownButtonTouchedUpInside() {
        Language_List_ModalView language_list_modalView = new Language_List_ModalView();
        // A null result leaves everything unchanged. Otherwise the language is saved, its phrases
        // are loaded, and only then is the view refreshed, so labels read the new phrases.
        language_list_modalView.optimizeHeight = true;

        showModalView(language_list_modalView, true, result -> {
            if(result != null) {
                LanguageDTO languageDTO = (LanguageDTO)result;
                UserPreference.set("userLanguageId", languageDTO.getLanguageId());

                ResourceManager.loadPhrases(languageDTO.getLanguageId(), el-> {
                    refreshView(null, false);
                });
            }
        });

    }

    private void changeStoreCountry() {
        StoreCountry_List_ModalView storeCountry_list_modalView = new StoreCountry_List_ModalView();
        storeCountry_list_modalView.optimizeHeight = true;

        showModalView(storeCountry_list_modalView, true, result -> {
            if(result != null) {
                CountrySetting country = (CountrySetting)result;

                // Saves the chosen country id and phrase id, then looks up the full setting by
                // phrase id. The refresh then updates the store name and the article page.
                UserPreference.set("storeCountryId", country.getCountryId());
                UserPreference.set("storeCountryPhraseId", country.getCountryDisplayNamePhraseId());

                Global.currentStoreCountrySetting = Global.storeCountrySettingByPhraseIdHashtable.get(country.getCountryDisplayNamePhraseId());

               refreshView(null, false);
            }
        });
    }

}
