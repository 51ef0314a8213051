/*
 * Builds the home screen where a signed-in member picks an area of the app. It draws a two-tone
 * background with a large circle, a greeting, seven icon buttons each paired with a tappable
 * caption, and two rows of social media links. buildUI stores several screen-derived sizes in
 * fields that the layout helpers and createSocialMediaView read, so those helpers only give
 * correct results after buildUI sets them. After the UI refreshes, the screen checks for a newer
 * app version, then may redirect to a membership purchase screen or to the view queued in
 * redirectToAppView.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditionsReply;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditions_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.FlashCardListContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.MiscTools;

import java.util.TimerTask;

public class SelectActivity_AppView extends AbstractApplicationView {

    /**
     * Base icon width, equal to imageHeight once buildUI runs; getImageWidthProportionate scales
     * it by each drawable's aspect ratio and getColumnSpacingByIconCount subtracts it once per
     * icon in a row.
     */
    private float imageWidth;
    /**
     * Icon height for every activity button: 12% of the screen width on phones, 8% on tablets,
     * e.g. 48 px on a 400 px wide phone.
     */
    private float imageHeight;
    /**
     * Side of each social media icon square, a third of imageWidth (16 px when imageWidth is 48);
     * createSocialMediaView sizes each link from it, so it must be set first.
     */
    private float logoWH;
    /**
     * Base text size for the social media captions, 2% of screen height; createSocialMediaView
     * scales it by 0.6, so 16 on an 800 px tall screen gives 9.6.
     */
    private int miniTitleFontSize;

    /**
     * Font for the social media captions, assigned in buildUI before any link is created.
     */
    private UIFont linkButtonFont;

    /**
     * View to open automatically after this screen refreshes; checkNewMemberPurchaseList shows it
     * and sets it back to null in the completion, so the redirect happens once. While it is
     * non-null the membership purchase redirect is skipped.
     */
    public static AbstractApplicationView redirectToAppView;
    /**
     * When set, the next buildUI shows the welcome text and member code instead of the normal
     * greeting; buildUI resets it to false at its end, so it affects a single build.
     */
    static boolean isPostRegistration;

    /**
     * Cleared in buildUI for one payout country id, in which case the greeting label is neither
     * constrained nor added.
     */
    private boolean showGreetingLabel = true;
    // Phrase tags
    private String strPhraseHello = ResourceManager.getPhrase("37364749", "Hello") + "!";
    /**
     * Each text is fetched through ResourceManager.getPhrase with a key and English text; as field
     * initializers they are read once, when the view object is constructed.
     */
    private String strPhraseWhatYouWant = ResourceManager.getPhrase("53341316", "What would you like to do?");
    private String strPhraseWelcome = ResourceManager.getPhrase("3344977", "Welcome");
    private String strPhraseYourMemberCode = ResourceManager.getPhrase("53341321", "Your member code is [$memberCode]");
    private String strPhraseShop = ResourceManager.getPhrase("51957851", "Shop");
    private String strPhraseExs = ResourceManager.getPhrase("51957949", "EXS");
    private String strPhraseConvention = ResourceManager.getPhrase("111024368", "Convention");
    private String strPhraseAcademy = ResourceManager.getPhrase("56019745", "Academy");
    private String strPhraseEvent = ResourceManager.getPhrase("82459027", "Event");
    private String strPhraseResource = ResourceManager.getPhrase("40448051", "Resources");
    private String strPhraseMe = ResourceManager.getPhrase("52382389", "Me");
    private String strPhraseFollowUs = ResourceManager.getPhrase("33960363", "Follow Us");
    private String strPhraseClearCache = ResourceManager.getPhrase("60612093", "Clear Cache");
    /**
     * Shown when the dimmed EXS or Academy button is tapped.
     */
    private String strPhraseUnavailableFeature = ResourceManager.getPhrase("79766284", "This feature is only available for BA rank and above.");
    /**
     * Shown when Convention or Event is tapped while its menu option flag is off.
     */
    private String strPhraseComingSoon = ResourceManager.getPhrase("61940528", "Coming soon");

    // UI components - individual
    private UILabel helloLabel = new UILabel();
    /**
     * Second line under the hello label: either the prompt or, after registration, the member
     * code.
     */
    private UILabel greetingLabel = new UILabel();

    /**
     * Each activity pairs an icon UIButton with a caption UILabel suffixed 2; both get the same
     * tap handler, so the caption is tappable too.
     */
    private UIButton shopButton = new UIButton();
    private UILabel shopButton2 = new UILabel();

    private UIButton exsButton = new UIButton();
    private UILabel exsButton2 = new UILabel();

    private UIButton conventionButton = new UIButton();
    private UILabel conventionButton2 = new UILabel();

    private UIButton academyButton = new UIButton();
    private UILabel academyButton2 = new UILabel();

    private UIButton eventButton = new UIButton();
    private UILabel eventButton2 = new UILabel();

    private UIButton resourceButton = new UIButton();
    private UILabel resourceButton2 = new UILabel();

    private UIButton accountButton = new UIButton();
    private UILabel accountButton2 = new UILabel();

    /**
     * Tap target with no image or text, laid over the hello and greeting labels; tapping it
     * reveals the clear cache link.
     */
    private UIButton showShowClearCacheButton = new UIButton();

    /**
     * Container for the four social media links, placed at the bottom of the screen in buildUI.
     */
    private UIView followUsView = new UIView();
    private UIView facebookBWL = new UIView();
    private UIView instagramAvance = new UIView();
    private UIView facebookDRS = new UIView();
    private UIView instagramDRS = new UIView();

    /**
     * Turns off the framework's buy-for button, search button, shortcut bar and scrolling; the
     * layout is computed from the fixed screen height, so everything has to fit without scrolling.
     */
    @Override
    public void prepareApplicationView() {

        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = false;
    }

    /**
     * The framework's completion is handed to the menu section lookup instead of being called
     * here, so this step finishes when that lookup calls it.
     */
    @Override
    public void prepareModelForBuildUI(Completion completion) {

        // Get menu details
        ResourceManager.getMenuSection(mainController, completion);
    }

    /**
     * Lays everything out in absolute frames in a fixed order: sizes and fonts, background,
     * labels, social links, then the button grid, whose vertical spacing depends on where the
     * social link container ends up.
     */
    @Override
    public void buildUI() {
        setVisibility(View.VISIBLE);
        // Fonts
        float labelFontSize = Global.medium_menu_item_font_size() * 0.65f;
        UIFont labelFont = new UIFont(Global.font_bold_name(), labelFontSize);

        // Caption height under each icon, 9% of screen width (36 px on a 400 px wide screen); with
        // imageHeight it makes the per-row height passed to getItemSpacing.
        float labelHeight = (float)(Global.screenWidth() * 0.09);

        UIFont bigLabelFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_title_size());
        UIFont bigCustomFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());

        UIFont smallLabelFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());
        // The member code line after registration uses the small subtitle size; the normal prompt
        // uses the medium one.
        UIFont highSmallLabelFont = new UIFont(Global.title_font_bold_name(), Global.small_select_activity_subtitle_size());

        int greetingTextSize = (int)(Global.screenHeight() * 0.03);
        miniTitleFontSize = (int)(Global.screenHeight() * 0.02);

        // Height of the hello and greeting labels, 8% of screen height (64 px at 800 px); each
        // label gets 5 px more.
        float bigLabelHeight = (float)(Global.screenHeight() * 0.08);

        UIFont buttonLabelFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_button_five_item_text_size());
        UIFont smallBoldLabelFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtext_title_size());
        linkButtonFont = new UIFont(Global.font_bold_name(), Global.medium_select_activity_link_text_size());

        // Values define
        imageHeight = Global.screenWidth() * 0.12f;

        // Tablets use smaller icons because they lay out two rows of three and four icons instead
        // of four rows.
        if (Global.isTablet()) {
            imageHeight = Global.screenWidth() * 0.08f;
        }

        imageWidth = imageHeight;
        logoWH = imageWidth / 3;

        // circleRadius is used as the circle's full diameter, 1.2 times the screen width, so the
        // circle overhangs both edges. On a 400x800 screen it is 480 px, circleWidth is 240 and
        // circleOriY about 228.6.
        float circleRadius = Global.screenWidth() * 1.2f;
        float circleWidth = circleRadius / 2;
        float circleOriY = Global.screenHeight() / 3.5f;

        // Background items
        UIImageView view = new UIImageView();
        view.setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
        view.setBackgroundColor(Global.color_light_beige());

        UIImageView lowerView = new UIImageView();
        // The off-white band starts at the circle's vertical middle (about 468.6 in the example),
        // so the circle's lower half merges into it and only the upper arc shows against the
        // beige.
        lowerView.setFrame(new CGRect(0, circleOriY + circleWidth, Global.screenWidth(), Global.screenHeight()));
        lowerView.setBackgroundColor(Global.color_off_white());

        // Subviews stack in the order added: beige background first, then the band, then the
        // circle on top.
        addSubview(view);
        addSubview(lowerView);

        UIImageView graphicView = new UIImageView();
        // x = screenWidth/2 - circleWidth centers the circle horizontally; with the example
        // numbers it is -40, so 40 px hang off each side.
        graphicView.setFrame(new CGRect(Global.screenWidth() / 2.0f - circleWidth, circleOriY, circleRadius, circleRadius));

        // The oval drawable takes the frame's size as its intrinsic size, so it renders as a
        // circle filling the square frame.
        ShapeDrawable backgroundImage = new ShapeDrawable(new OvalShape());
        backgroundImage.setIntrinsicWidth((int) graphicView.getFrame().width);
        backgroundImage.setIntrinsicHeight((int) graphicView.getFrame().height);
        backgroundImage.getPaint().setColor(Global.color_off_white());

        graphicView.setImageDrawable(backgroundImage);
        addSubview(graphicView);

        // UI items - hello label
        String appDescription = strPhraseHello;
        // Clearing both ShopMain_AppView flags lets checkNewMemberPurchaseList redirect to the
        // cart or the membership package list again.
        if (isPostRegistration) {
            ShopMain_AppView.alreadyRedirectedShoppingCart = false;
            ShopMain_AppView.alreadyShowMembershipPackage = false;

            appDescription = strPhraseWelcome;
            helloLabel.setFont(bigCustomFont);
        } else {
            helloLabel.setFont(bigLabelFont);
        }

        helloLabel.setText(appDescription);
        helloLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        helloLabel.setTextColor(Global.color_white());
        // The hello label sits one twelfth of the screen height from the top, or one fourteenth on
        // screens matching isMobileScreenSizeA (66.7 vs 57.1 px at 800 px tall).
        helloLabel.setFrame(new CGRect(0, Global.screenHeight() / 12.0f, Global.screenWidth(), bigLabelHeight + 5));
        if (Global.isMobileScreenSizeA()) {
            helloLabel.setFrameOriginY(Global.screenHeight() / 14.0f);
        }
        helloLabel.constrainWidth(Global.screenWidth());

        // UI items - greeting label
        String greetingDescription = strPhraseWhatYouWant;

        if (isPostRegistration) {
            greetingDescription = strPhraseYourMemberCode;
            // String.replace substitutes every occurrence of the token with the session's member
            // code.
            greetingDescription = greetingDescription.replace("[$memberCode]", Global.userSession.getMemberCode());
            greetingLabel.setFont(highSmallLabelFont);
        } else {
            greetingLabel.setFont(smallLabelFont);
            if (Global.userSession.getEAccessMemberDTO().getPayoutCountryId().equals("4250569")) {
                showGreetingLabel = false;
            }
        }

        greetingLabel.setText(greetingDescription);
        greetingLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        greetingLabel.setTextColor(Global.color_navy_blue());
        greetingLabel.setTextSize(greetingTextSize);
        // Insets of 20% per side leave the greeting 60% of the screen wide and centered, e.g. 80
        // px insets and a 240 px width on a 400 px screen; it starts right under the hello label.
        int leftInset = (int) (Global.screenWidth() * 0.4/2f);
        int rightInset = (int) (Global.screenWidth() * 0.4/2f);
        greetingLabel.setFrame(new CGRect(leftInset, helloLabel.getFrameMaxY(),  Global.screenWidth() - (leftInset + rightInset), bigLabelHeight + 5));

        addSubview(helloLabel);
        if (showGreetingLabel) {
            greetingLabel.constrainWidth(Global.screenWidth() - (leftInset + rightInset));
            addSubview(greetingLabel);
        }
        // The tap target spans the full width from the hello label's top down by both labels'
        // heights, so a tap on either line opens the clear cache link.
        showShowClearCacheButton.setFrame(new CGRect(0, helloLabel.getFrameMinY(), Global.screenWidth(), helloLabel.getFrameHeight() + greetingLabel.getFrameHeight()));
        showShowClearCacheButton.setOnTapResponder(v -> showClearCacheTouched());
        addSubview(showShowClearCacheButton);


        // UI Items - Shop Button
        shopButton.setBackgroundResource(R.drawable.activity_icon_shop);
        shopButton.setOnTapResponder(v -> shopButtonTouchUpInside());

        shopButton2.setText(strPhraseShop);
        shopButton2.setFont(buttonLabelFont);
        shopButton2.setTextColor(Global.color_orange());
        shopButton2.setRemoveFontPadding(true);
        shopButton2.setOnTapResponder(v -> shopButtonTouchUpInside());

        // UI Items - EXS Button
        exsButton.setBackgroundResource(R.drawable.activity_icon_exs);
        exsButton.setOnTapResponder(v -> exsButtonTouchUpInside());

        exsButton2.setText(strPhraseExs);
        exsButton2.setFont(buttonLabelFont);
        exsButton2.setTextColor(Global.color_orange());
        exsButton2.setRemoveFontPadding(true);
        exsButton2.setOnTapResponder(v -> exsButtonTouchUpInside());

        // EXS stays tappable when dimmed for this rank id; exsButtonTouchUpInside checks the same
        // id and shows the unavailable message instead.
        if (Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {
            exsButton.setAlpha(0.5f);
            exsButton2.setAlpha(0.5f);
        }

        // UI Items - Academy Button
        academyButton.setBackgroundResource(R.drawable.activity_icon_academy);
        academyButton.setOnTapResponder(v -> academyButtonTouchUpInside());

        academyButton2.setText(strPhraseAcademy);
        academyButton2.setFont(buttonLabelFont);
        academyButton2.setTextColor(Global.color_orange());
        academyButton2.setRemoveFontPadding(true);
        academyButton2.setOnTapResponder(v -> academyButtonTouchUpInside());

        // Academy, Convention and Event are dimmed but still tappable when their menu option flag
        // is off; each handler checks the same flag.
        if (!Global.hasAcademyMenuOption) {
            academyButton.setAlpha(0.5f);
            academyButton2.setAlpha(0.5f);
        }

        // UI Items - Convention Button
        conventionButton.setBackgroundResource(R.drawable.activity_icon_convention);
        conventionButton.setOnTapResponder(v -> conventionButtonTouchUpInside());

        conventionButton2.setText(strPhraseConvention);
        conventionButton2.setFont(buttonLabelFont);
        conventionButton2.setTextColor(Global.color_orange());
        conventionButton2.setRemoveFontPadding(true);
        conventionButton2.setOnTapResponder(v -> conventionButtonTouchUpInside());

        if (!Global.hasConventionMenuOption) {
            conventionButton.setAlpha(0.5f);
            conventionButton2.setAlpha(0.5f);
        }

        // UI Items - Event Button
        eventButton.setBackgroundResource(R.drawable.activity_icon_event);
        eventButton.setOnTapResponder(v -> eventButtonTouchUpInside());

        eventButton2.setText(strPhraseEvent);
        eventButton2.setFont(buttonLabelFont);
        eventButton2.setTextColor(Global.color_orange());
        eventButton2.setRemoveFontPadding(true);
        eventButton2.setOnTapResponder(v -> eventButtonTouchUpInside());

        if (!Global.hasEventMenuOption) {
            eventButton.setAlpha(0.5f);
            eventButton2.setAlpha(0.5f);
        }

        // UI Items - Resource Button
        resourceButton.setBackgroundResource(R.drawable.activity_icon_resources);
        // Resources and Me are never dimmed and their handlers have no availability check.
        resourceButton.setOnTapResponder(v -> resourceButtonTouchUpInside());

        resourceButton2.setText(strPhraseResource);
        resourceButton2.setFont(buttonLabelFont);
        resourceButton2.setTextColor(Global.color_orange());
        resourceButton2.setRemoveFontPadding(true);
        resourceButton2.setOnTapResponder(v -> resourceButtonTouchUpInside());

        // UI Items - Account Button
        accountButton.setBackgroundResource(R.drawable.activity_icon_account);
        accountButton.setOnTapResponder(v -> accountButtonTouchUpInside());

        accountButton2.setText(strPhraseMe);
        accountButton2.setFont(buttonLabelFont);
        accountButton2.setTextColor(Global.color_orange());
        accountButton2.setRemoveFontPadding(true);
        accountButton2.setOnTapResponder(v -> accountButtonTouchUpInside());

        // UI Items - Follow Us
        float padding = 8;
        // Padding drives the social link layout; followUsSpacing is 1.75 times it, 14 px on phones
        // and 26.25 on tablets.
        if (Global.isTablet()) {
            padding = 15;
        }
        // The links are created only here, after logoWH, miniTitleFontSize and linkButtonFont are
        // set, because createSocialMediaView sizes each link from them.
        facebookBWL = createSocialMediaView("fb", "examplecorpworld");
        instagramAvance = createSocialMediaView("ig", "samplewellnesspage");
        facebookDRS = createSocialMediaView("fb", "sampleskincarepage");
        instagramDRS = createSocialMediaView("ig", "sampleskincarepage");

        float followUsSpacing = 1.75f * padding;
        // Each link view starts at origin 0,0, so its max X equals its width; the row width is
        // both widths plus one padding, and halving the leftover centers the pair. Widths 100 and
        // 120 with padding 8 on a 400 px screen give a row of 228 starting at x 86.
        float followUs1Width = facebookBWL.getFrameMaxX() + instagramAvance.getFrameMaxX() + (1.0f * padding);
        float firstIconCenterX = (Global.screenWidth() - followUs1Width) / 2;
        float followUs1Height = followUsSpacing;
        facebookBWL.setFrameOrigin(new CGPoint(firstIconCenterX, followUs1Height));
        instagramAvance.setFrameOrigin(new CGPoint(facebookBWL.getFrameMaxX() + padding, followUs1Height));


        float followUs2Width = facebookDRS.getFrameMaxX() +  instagramDRS.getFrameMaxX() + (1.0f * padding);
        float secondIconCenterX = (Global.screenWidth() - followUs2Width) / 2;
        // The second row starts a third of followUsSpacing below the first row's bottom.
        float secondIconHeight = facebookBWL.getFrameMaxY() + (followUsSpacing / 3.0f);

        facebookDRS.setFrameOrigin(new CGPoint(secondIconCenterX, secondIconHeight));
        instagramDRS.setFrameOrigin(new CGPoint(facebookDRS.getFrameMaxX() + padding, secondIconHeight));

        // The container's top is set so that padding, two link heights, two followUsSpacing gaps
        // and one default button height fit between it and the screen bottom; the container then
        // extends to the bottom edge.
        float followY = Global.screenHeight() - (padding + followUsSpacing + instagramAvance.getFrameHeight() +
                instagramDRS.getFrameHeight() + followUsSpacing + Global.defaultButtonHeight());
        followUsView.setFrame(new CGRect(0, followY, Global.screenWidth(), Global.screenHeight() - followY));
        followUsView.addSubview(facebookBWL);
        followUsView.addSubview(instagramAvance);
        followUsView.addSubview(facebookDRS);
        followUsView.addSubview(instagramDRS);

        // Gap between icon rows, shared out of the space from the circle's top to the social
        // container's top (see getItemSpacing); the first row starts one gap below the circle's
        // top.
        float spacing = getItemSpacing((followUsView.getFrameMinY()-circleOriY), imageHeight + labelHeight);
        float previousButtonMaxY = (circleOriY + spacing);

        if (Global.isTablet()) {
            // Caption width on tablets is three icon widths, against 2.5 on phones.
            float columnSpacing = imageWidth * 3;

            // Calculate the spacing for first row buttons
            float horizontalSpacing = getColumnSpacingByIconCount(3);

            // Row 1 on tablets holds three icons; each starts one gap after the previous icon's
            // right edge, the gap being computed as if all three were imageWidth wide.
            float shopImageWidth = getImageWidthProportionate(shopButton);
            shopButton.setFrame(new CGRect(horizontalSpacing, previousButtonMaxY, shopImageWidth, imageHeight));
            // Starting the caption (columnSpacing - iconWidth)/2 left of the icon with width
            // columnSpacing puts its center on the icon's center: a 40 px icon at x 100 with
            // columnSpacing 120 gives a caption from 60 to 180, centered at 120.
            shopButton2.setFrame(new CGRect(shopButton.getFrameMinX() - (columnSpacing - shopImageWidth) / 2, shopButton.getFrameMaxY(), columnSpacing, labelHeight));
            shopButton2.setGravity(Gravity.CENTER);

            float resourceImageWidth = getImageWidthProportionate(exsButton);
            exsButton.setFrame(new CGRect(shopButton.getFrameMaxX() + horizontalSpacing, shopButton.getFrameMinY(), resourceImageWidth, imageHeight));
            exsButton2.setFrame(new CGRect(exsButton.getFrameMinX() - (columnSpacing - resourceImageWidth) / 2, exsButton.getFrameMaxY(), columnSpacing, labelHeight));
            exsButton2.setGravity(Gravity.CENTER);

            float accountImageWidth = getImageWidthProportionate(academyButton);
            academyButton.setFrame(new CGRect(exsButton.getFrameMaxX() + horizontalSpacing, shopButton.getFrameMinY(), accountImageWidth, imageHeight));
            academyButton2.setFrame(new CGRect(academyButton.getFrameMinX() - (columnSpacing - accountImageWidth) / 2, academyButton.getFrameMaxY(), columnSpacing, labelHeight));
            academyButton2.setGravity(Gravity.CENTER);

            float settingsImageWidth = getImageWidthProportionate(conventionButton);
            // Row 2 recomputes the gap for four icons and starts one row gap below row 1's
            // captions.
            horizontalSpacing = getColumnSpacingByIconCount(4);
            conventionButton.setFrame(new CGRect(horizontalSpacing, shopButton2.getFrameMaxY() + spacing, settingsImageWidth, imageHeight));
            conventionButton2.setFrame(new CGRect(conventionButton.getFrameMinX() - (columnSpacing - settingsImageWidth) / 2, conventionButton.getFrameMaxY(), columnSpacing, labelHeight));
            conventionButton2.setGravity(Gravity.CENTER);

            float accountImageWidth2 = getImageWidthProportionate(eventButton);
            eventButton.setFrame(new CGRect(conventionButton.getFrameMaxX() + horizontalSpacing, conventionButton.getFrameMinY(), accountImageWidth2, imageHeight));
            eventButton2.setFrame(new CGRect(eventButton.getFrameMinX() - (columnSpacing - accountImageWidth2) / 2, eventButton.getFrameMaxY(), columnSpacing, labelHeight));
            eventButton2.setGravity(Gravity.CENTER);

            float settingImageWidth = getImageWidthProportionate(resourceButton);
            resourceButton.setFrame(new CGRect(eventButton.getFrameMaxX() + horizontalSpacing, conventionButton.getFrameMinY(), settingImageWidth, imageHeight));
            resourceButton2.setFrame(new CGRect(resourceButton.getFrameMinX() - (columnSpacing - settingImageWidth) / 2, resourceButton.getFrameMaxY(), columnSpacing, labelHeight));
            resourceButton2.setGravity(Gravity.CENTER);

            float lastButtonImageWidth = getImageWidthProportionate(accountButton);
            accountButton.setFrame(new CGRect(resourceButton.getFrameMaxX() + horizontalSpacing, conventionButton.getFrameMinY(), lastButtonImageWidth, imageHeight));
            accountButton2.setFrame(new CGRect(accountButton.getFrameMinX() - (columnSpacing - lastButtonImageWidth) / 2, accountButton.getFrameMaxY(), columnSpacing, labelHeight));
            accountButton2.setGravity(Gravity.CENTER);

        } else {
            // On phones the grid is one icon, then three rows of two, matching the four rows
            // getItemSpacing assumes; captions are 2.5 icon widths wide.
            float columnSpacing = imageWidth * 2.5f;

            float col1SpacingPosition = getColumnSpacingByIconCount(1);
            float col2SpacingPosition = getColumnSpacingByIconCount(2);
            // The right column starts at gap + icon + gap of a two-icon row. With a 400 px screen
            // and 48 px icons: the lone top icon at 176, column 2 at 101.3 and column 3 at 250.7.
            float col3SpacingPosition = (2 * (col2SpacingPosition)) + (imageWidth * 1);

            // 1st row - 1 button
            float leadingShopImageWidth = getImageWidthProportionate(shopButton);
            // The top icon uses the one-icon gap so it is centered alone; every later row starts
            // one row gap below the captions of the row above.
            shopButton.setFrame(new CGRect(col1SpacingPosition, previousButtonMaxY, leadingShopImageWidth, imageHeight));
            shopButton2.setFrame(new CGRect(shopButton.getFrameMinX() - (columnSpacing - leadingShopImageWidth) / 2, shopButton.getFrameMaxY(), columnSpacing, labelHeight));
            shopButton2.setGravity(Gravity.CENTER);

            // 2nd row - 2 buttons
            float exsImageWidth = getImageWidthProportionate(exsButton);
            exsButton.setFrame(new CGRect(col2SpacingPosition, shopButton2.getFrameMaxY() + spacing, exsImageWidth, imageHeight));
            exsButton2.setFrame(new CGRect(exsButton.getFrameMinX() - (columnSpacing - exsImageWidth) / 2, exsButton.getFrameMaxY(), columnSpacing, labelHeight));
            exsButton2.setGravity(Gravity.CENTER);

            float academyImageWidth = getImageWidthProportionate(academyButton);
            academyButton.setFrame(new CGRect(col3SpacingPosition, exsButton.getFrameMinY(), academyImageWidth, imageHeight));
            academyButton2.setFrame(new CGRect(academyButton.getFrameMinX() - (columnSpacing - academyImageWidth) / 2, academyButton.getFrameMaxY(), columnSpacing, labelHeight));
            academyButton2.setGravity(Gravity.CENTER);

            // 3rd row - 2 buttons
            float conventionImageWidth = getImageWidthProportionate(conventionButton);
            conventionButton.setFrame(new CGRect(col2SpacingPosition, academyButton2.getFrameMaxY() + spacing, conventionImageWidth, imageHeight));
            conventionButton2.setFrame(new CGRect(conventionButton.getFrameMinX() - (columnSpacing - conventionImageWidth) / 2, conventionButton.getFrameMaxY(), columnSpacing, labelHeight));
            conventionButton2.setGravity(Gravity.CENTER);

            float eventImageWidth = getImageWidthProportionate(eventButton);
            eventButton.setFrame(new CGRect(col3SpacingPosition, conventionButton.getFrameMinY(), eventImageWidth, imageHeight));
            eventButton2.setFrame(new CGRect(eventButton.getFrameMinX() - (columnSpacing - eventImageWidth) / 2, eventButton.getFrameMaxY(), columnSpacing, labelHeight));
            eventButton2.setGravity(Gravity.CENTER);

            // 4th row - 2 buttons
            float resourceImageWidth = getImageWidthProportionate(resourceButton);
            resourceButton.setFrame(new CGRect(col2SpacingPosition, eventButton2.getFrameMaxY() + spacing, resourceImageWidth, imageHeight));
            resourceButton2.setFrame(new CGRect(resourceButton.getFrameMinX() - (columnSpacing - resourceImageWidth) / 2, resourceButton.getFrameMaxY(), columnSpacing, labelHeight));
            resourceButton2.setGravity(Gravity.CENTER);

            float accountImageWidth = getImageWidthProportionate(accountButton);
            accountButton.setFrame(new CGRect(col3SpacingPosition, resourceButton.getFrameMinY(), accountImageWidth, imageHeight));
            accountButton2.setFrame(new CGRect(accountButton.getFrameMinX() - (columnSpacing - accountImageWidth) / 2, accountButton.getFrameMaxY(), columnSpacing, labelHeight));
            accountButton2.setGravity(Gravity.CENTER);
        }
        addSubview(shopButton);
        addSubview(shopButton2);
        addSubview(exsButton);
        addSubview(exsButton2);
        addSubview(academyButton);
        addSubview(academyButton2);

        addSubview(conventionButton);
        addSubview(conventionButton2);
        addSubview(eventButton);
        addSubview(eventButton2);

        addSubview(resourceButton);
        addSubview(resourceButton2);
        addSubview(accountButton);
        addSubview(accountButton2);

        // Follow us
        addSubview(followUsView);

        resizeToScreenDimension();

        // Unless the stored acceptance value equals Y, the terms modal is shown; a disagree reply
        // logs the user out, any other reply stores Y so the modal is skipped on later builds.
        if (!UserSessionManager.getTermsAndConditionsAccepted().equals("Y")) {
            showModalView(new AcceptTermsAndConditions_ModalView(), false, (reply) -> {
                if ((AcceptTermsAndConditionsReply)reply == AcceptTermsAndConditionsReply.disagree) {
                    UserSessionManager.logout(true, (replyB) -> {});
                } else {
                    UserSessionManager.setTermsAndConditionsAccepted("Y");
                }
            });
        }
        isPostRegistration = false;
    }

    /**
     * Returns the width that keeps the button's background drawable at its aspect ratio when its
     * height is imageWidth, so the background must be set before calling. A 120x100 drawable with
     * imageWidth 48 gives 57.6.
     */
    private float getImageWidthProportionate(UIButton shopButton) {
        float imgRatio = (float) shopButton.getBackground().getIntrinsicWidth() / (float) shopButton.getBackground().getIntrinsicHeight();
        return imageWidth * imgRatio;
    }
    /**
     * Equal gap for imageCount icons of width imageWidth across the screen, with gaps at both
     * ends: (screenWidth - n*imageWidth)/(n+1). For 400 px and 48 px icons, n=3 gives 64 and n=4
     * gives 41.6.
     */
    private float getColumnSpacingByIconCount(int imageCount) {
        return (Global.screenWidth() - (imageWidth * imageCount)) / (imageCount + 1);
    }
    /**
     * Splits totalSpace into item rows and equal gaps, four rows on phones and two on tablets,
     * with one more gap than rows. 500 px with 84 px rows on a phone gives (500 - 336)/5 = 32.8;
     * if the rows exceed the space the result is negative.
     */
    private float getItemSpacing(float totalSpace, float itemHeight) {
        int itemNo = 4;
        if (Global.isTablet()) {
            itemNo = 2;
        }

        float totalItemsHeight = itemHeight * itemNo;
        int spacingNum = itemNo + 1;
        return (totalSpace - totalItemsHeight) / spacingNum;
    }

    /**
     * Left empty: this screen builds its content once in buildUI and has no model to refresh.
     */
    @Override
    public void prepareModelForRefreshUI(View owner) {}

    @Override
    public void refreshUI(View owner, boolean reloadData, boolean showLoadingIcon) {

    }

    /**
     * The alert flag is set before the message is shown, so the newer version alert appears at
     * most once while that Global flag stays set; on that path checkNewMemberPurchaseList runs
     * only after the user taps OK and the store is opened.
     */
    @Override
    public void uiRefreshed() {

        // Check for application version
        if (Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable && !Global.newerApplicationVersionAlertShown) {

            Global.newerApplicationVersionAlertShown = true;
            showMessage(ResourceManager.getPhrase("8695479", "Newer version of this application is now available."), MessageModelMessageType.alert, MessageModelViewType.ok, true,
                    (option) -> {
                        ResourceManager.gotoAppStore();

                        checkNewMemberPurchaseList();
                    });
        } else {
            checkNewMemberPurchaseList();
        }
        Global.isAppInitialized = true;
    }

    /**
     * Chooses at most one automatic navigation. With no queued view, one store country id and
     * membership status N: a single purchase option opens the shopping cart, several open the
     * membership package list, each only while its ShopMain_AppView flag is unset; an empty list
     * just makes the screen visible.
     */
    private void checkNewMemberPurchaseList() {
        if(redirectToAppView == null && Global.storeCountryId().equals("440") && Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")) {
            // show membership purchase list
            if (Global.membershipPurchaseList.length == 1 && !ShopMain_AppView.alreadyRedirectedShoppingCart) {
                MiscTools.timer(0.25f, false, new TimerTask() {
                    @Override
                    public void run() {
                        showAppView(new ShoppingCart_AppView());
                        ShopMain_AppView.alreadyRedirectedShoppingCart = true;
                    }
                });
            } else if (Global.membershipPurchaseList.length > 1 && !ShopMain_AppView.alreadyShowMembershipPackage){
                MiscTools.timer(0.25f, false, new TimerTask() {
                    @Override
                    public void run() {
                        // The list view is switched to membership packages through its context
                        // field before it is shown.
                        FlashCardList_AppView flashCardListAppView = new FlashCardList_AppView();
                        flashCardListAppView.flashCardListContext = FlashCardListContext.membershipPackage;
                        showAppView(flashCardListAppView);
                        ShopMain_AppView.alreadyShowMembershipPackage = true;
                    }
                });
            } else {
                setVisibility(View.VISIBLE);
            }
        } else if (redirectToAppView != null) {
            // redirect to targeted app view
            MiscTools.timer(0.25f, false, new TimerTask() {
                @Override
                public void run() {
                    // Shown through mainController with a completion that clears redirectToAppView
                    // only after the view is shown, so a later refresh does not repeat the
                    // redirect.
                    mainController.showAppView(redirectToAppView, false, (reply) -> {
                        redirectToAppView = null;
                        setVisibility(View.VISIBLE);
                    });
                }
            });
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void uiToModel() {

    }
    private void shopButtonTouchUpInside() {
        showAppView(new ShopMain_AppView());
    }

    /**
     * Opens the EXS web view at its first menu item, except for the rank id that the grid dims.
     */
    private void exsButtonTouchUpInside() {
        if (!Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {
            EXSWebView_AppView exsWebView_appView = new EXSWebView_AppView();
            exsWebView_appView.selectedExsMenuItemIndex = 0;
            showAppView(exsWebView_appView);
        } else {
            showMessage(strPhraseUnavailableFeature);
        }
    }

    /**
     * With the academy option on, environment P opens the academy URL in a web view; any other
     * environment requests camera permission and opens the QR code scanner instead.
     */
    private void academyButtonTouchUpInside() {
        if (Global.hasAcademyMenuOption) {
            if (Global.BWServerEnvironment.equals("P")) {
                AcademyWebView_AppView academyWebView_appView = new AcademyWebView_AppView();
                academyWebView_appView.urlString = Global.academyUrl;
                showAppView(academyWebView_appView);
            } else {
                mainController.checkCameraPermission();
                showAppView(new QRCodeScanner_AppView());
            }
        } else {
            showMessage(strPhraseUnavailableFeature);
        }
    }

    /**
     * Convention opens its URL in a modal web view with no reply handler rather than as a full app
     * view.
     */
    private void conventionButtonTouchUpInside() {
        if (Global.hasConventionMenuOption) {
            DefaultWeb_ModalView defaultWeb_modalView = new DefaultWeb_ModalView();
            defaultWeb_modalView.url = Global.conventionURL;
            showModalView(defaultWeb_modalView, true, null);
        } else {
            showMessage(strPhraseComingSoon);
        }
    }

    /**
     * Event opens its web view at the first menu item when the option is on.
     */
    private void eventButtonTouchUpInside() {
        if (Global.hasEventMenuOption) {
            EventWebView_AppView eventWebView_appView = new EventWebView_AppView();
            eventWebView_appView.selectedMenuItemIndex = 0;
            showAppView(eventWebView_appView);
        } else {
            showMessage(strPhraseComingSoon);
        }
    }

    /**
     * Resources navigation is handled entirely by mainController.
     */
    private void resourceButtonTouchUpInside() {
        mainController.resourceButtonTouchUpInside();
    }

    private void accountButtonTouchUpInside() {
        showAppView(new AccountMain_AppView());
    }

    /**
     * Builds one link: an icon square and a caption in a container 1.5 times logoWH high, left at
     * origin 0,0 so buildUI can read its width as getFrameMaxX. Any mediaType other than fb gets
     * the Instagram icon.
     */
    private UIView createSocialMediaView(String mediaType, String SMName) {

        UIView smView = new UIView();
        smView.setFrame(new CGRect(0,0, 1, logoWH*1.5f));

        UIButton smIcon = new UIButton();
        if (mediaType.equals("fb")) {
            smIcon.setBackgroundResource(R.drawable.ruby_socialmedia_fb_icon);
        } else {
            smIcon.setBackgroundResource(R.drawable.ruby_socialmedia_ig_icon);
        }
        float iconOriginX = 5;
        // Centers the icon vertically: with logoWH 16 the container is 24 high and the icon starts
        // at 4.
        float iconOriginY = (smView.getFrameMaxY() - logoWH) / 2;
        smIcon.setFrame(new CGRect(iconOriginX, iconOriginY, logoWH, logoWH));


        UILabel smName = new UILabel();
        smName.setText(SMName);
        smName.setTextColor(Global.color_navy_blue());
        smName.setFont(linkButtonFont);
        // Caption size is 60% of miniTitleFontSize, applied before sizeToFit so the measured frame
        // matches the final text size.
        smName.setTextSize(miniTitleFontSize * 0.6f);
        smName.sizeToFit();

        smView.addSubview(smIcon);
        smView.addSubview(smName);

        float labelCenterX = smIcon.getFrameMaxX() + 5;
        // While the caption's origin is zero, twice its center Y is its height, so this centers it
        // vertically: a 12 px caption in the 24 px container starts at 6. It sits 5 px right of
        // the icon.
        float labelCenterY = (smView.getFrameMaxY() - (smName.getCenterY() * 2)) / 2;

        smName.setFrameOrigin(new CGPoint(labelCenterX, labelCenterY));

        // calculate view width
        float viewWidth = smName.getFrameMaxX();
        // The container ends 5 px past the caption, matching the 5 px margin before the icon.
        smView.setFrameWidth(viewWidth + 5);

        // The whole link is the tap target; mediaType and name are captured for the handler.
        smView.setOnTapResponder(v -> socialMediaButtonTouchUpInside(mediaType, SMName));
        return smView;
    }

    /**
     * Builds an app deep link and a web profile URL from the media type and account name,
     * comparing names ignoring case; unlisted names leave appUri empty. The app intent is
     * restricted to the app's package, so if no activity handles it, ActivityNotFoundException
     * triggers the web URL without a package restriction.
     */
    private void socialMediaButtonTouchUpInside(String mediaType, String accountName) {
        String webUrl = "";
        String appUri = "";
        String appPackage = "";
        if (mediaType.equals("fb")) {

            // app intent
            appPackage = "com.facebook.katana";

            webUrl = "https://www.facebook.com/" + accountName;
            if (accountName.equalsIgnoreCase("examplecorpworld")) {
                appUri = "fb://profile/100000000000001";
            } else if (accountName.equalsIgnoreCase("sampleskincarepage")) {
                appUri = "fb://profile/100000000000002";
            }

        } else if (mediaType.equals("ig")) {

            //app intent
            appPackage = "com.instagram.android";
            webUrl = "https://www.instagram.com/" + accountName;
            if (accountName.equalsIgnoreCase("samplewellnesspage")) {
                appUri = "instagram://user?username=samplewellnesspage";
            } else if (accountName.equalsIgnoreCase("sampleskincarepage")) {
                appUri = "instagram://user?username=sampleskincarepage";
            }
        }
        // Try the native app first, fall back to the web page
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        intent.setPackage(appPackage);
        try {
            MainController.instance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MainController.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    /**
     * Each tap adds a new Clear Cache label above the hello label. If left alone, the timer task
     * later fades it out over 5 seconds and removes it; tapping it cancels that task, fades it
     * over 1 second and asks for confirmation.
     */
    private void showClearCacheTouched() {

        UILabel clearCacheButton = new UILabel();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task posts the animation with runOnUiThread so the view animation starts on
                // the UI thread.
                mainController.runOnUiThread(() -> clearCacheButtonButtonAnimation(clearCacheButton, 5));
            }
        };
        UIFont font = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size() * 0.65f);
        clearCacheButton.setText(strPhraseClearCache);
        clearCacheButton.setFont(font);
        clearCacheButton.sizeToFit();
        clearCacheButton.setTextColor(Global.color_dark_grey());
        clearCacheButton.setOnTapResponder(v -> {
            timerTask.cancel();
            clearCacheButtonButtonAnimation(clearCacheButton, 1);
            refreshAppDataCache();
        });

        // The label is a fixed 100 px wide and 0.75 times the menu font size high, centered
        // horizontally, with its top 0.65 times the menu font size plus 10 px above the hello
        // label's top.
        clearCacheButton.setFrameSize(new CGSize(100, Global.medium_menu_item_font_size() * 0.75f));
        clearCacheButton.setFrameOriginY((float) (helloLabel.getFrameMinY() - (Global.medium_menu_item_font_size() * 0.65) - 10));
        clearCacheButton.setCenterX(Global.screenWidth() / 2.0f);
        clearCacheButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addSubview(clearCacheButton);

        MiscTools.timer(5, false, timerTask);
    }

    /**
     * Fades the label to zero alpha over duration seconds, converted to milliseconds, and removes
     * it from its superview when the fade ends; the other listener callbacks do nothing.
     */
    private void clearCacheButtonButtonAnimation(UILabel clearCacheButton, int duration) {

        clearCacheButton.animate().alpha(0f).setDuration(duration * 1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        clearCacheButton.removeFromSuperView();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

    }
    
    /**
     * Only a Yes answer acts: it resets the phrase cache version first, then has
     * UserSessionManager refresh the app data cache.
     */
    private void refreshAppDataCache() {

        String msg = ResourceManager.getPhrase("60625307", "Do you wish to clear the cached data?");
        showMessage(msg, MessageModelMessageType.alert, MessageModelViewType.yesNo, false, (option) -> {
            if (option == MessageModelOption.yes) {
                ResourceManager.resetPhraseCacheVersion();

                UserSessionManager.refreshAppDataCache(mainController);
            }
        });
    }


}
