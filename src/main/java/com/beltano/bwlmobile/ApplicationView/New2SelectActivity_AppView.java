/*
 * Builds the post-login home screen and sends the user on to whatever comes next. buildUI draws a
 * beige backdrop with an off-white arch, a greeting, seven feature icons with captions and a strip
 * of social-media links, then asks for terms acceptance if it has not been recorded. Phones lay
 * the icons out in rows of 1, 2, 2 and 2; tablets use rows of 3 and 4. After the UI is shown,
 * uiRefreshed may raise a new-version alert and then checkNewMemberPurchaseList decides whether to
 * jump to another view, using the static redirect fields and the ShopMain_AppView flags that other
 * screens share. A tap area over the greeting reveals a temporary Clear Cache label.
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

public class New2SelectActivity_AppView extends AbstractApplicationView {

    /**
     * A view other code can set to be opened as soon as this screen finishes refreshing;
     * checkNewMemberPurchaseList shows it after a short delay and sets it back to null once it is
     * on screen.
     */
    public static AbstractApplicationView redirectToAppView;
    /**
     * Read by buildUI to switch to the welcome text and member code, and reset to false at the end
     * of that method, so it affects only one build.
     */
    static boolean isPostRegistration = false;

    /**
     * Starts true and is only ever set to false in buildUI, for one payout country; when false the
     * greeting subtitle is never added.
     */
    private boolean showGreetingLabel = true;

    /**
     * Phrases are looked up once, when the view is constructed, with the English text as the
     * fallback passed to ResourceManager.getPhrase.
     */
    private String strPhraseHello = ResourceManager.getPhrase("37364749", "Hello") + "!";
    private String strPhraseWhatYouWant = ResourceManager.getPhrase("53341316", "What would you like to do?");
    private String strPhraseWelcome = ResourceManager.getPhrase("3344977", "Welcome");
    /**
     * The "[$memberCode]" token is replaced with the session's member code in buildUI; if a
     * translation leaves out the token, no code is shown.
     */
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
    private String strPhraseUnavailableFeature = ResourceManager.getPhrase("79766284", "This feature is only available for BA rank and above.");


    private UILabel helloLabel = new UILabel();
    private UILabel greetingLabel = new UILabel();

    /**
     * Each feature has an icon button and a caption label. Both get the same tap handler, so
     * tapping the caption acts like tapping the icon.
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
     * A tap area laid over the hello and greeting labels that shows the Clear Cache label; it has
     * no image or text of its own.
     */
    private UIButton showShowClearCacheButton = new UIButton();

    /**
     * Height of each feature icon, set in buildUI. It also feeds the column spacing, the row
     * spacing and the social-logo size, so buildUI must set it before any of those are worked out.
     */
    private float imageWH;

    /**
     * Size of the social-media logos, a third of imageWH. createSocialMediaView reads this field,
     * so it has to be set before that method is called.
     */
    private float logoWH;
    /**
     * Both are set in buildUI and read later by createSocialMediaView for the username labels,
     * which ties the two methods to that order.
     */
    private UIFont linkButtonFont;
    private int miniTitleFontSize;

    /**
     * Bottom container for the four social links. Its top edge sets how much height is left for
     * the icon grid.
     */
    private UIView followUsView = new UIView();
    private UIView facebookBWL = new UIView();
    private UIView instagramAvance = new UIView();
    private UIView facebookDRS = new UIView();
    private UIView instagramDRS = new UIView();

    /**
     * Turns off the framework's buy-for, search and shortcut bar chrome and disables scrolling,
     * because buildUI sizes everything to fit exactly one screen.
     */
    @Override
    public void prepareApplicationView() {

        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = false;
    }

    /**
     * Hands the framework's completion straight to getMenuSection, so that call, not this one,
     * reports when the model is ready.
     */
    @Override
    public void prepareModelForBuildUI(Completion completion) {

        ResourceManager.getMenuSection(mainController, completion);
    }

    /**
     * Lays out every view in absolute screen coordinates, so the order of the steps matters.
     * Backgrounds go first, then the greeting, the icon buttons and the social strip. The strip's
     * top edge then fixes the row spacing of the grid, and the terms modal comes last.
     */
    @Override
    public void buildUI() {

        // The view is made visible here. checkNewMemberPurchaseList also sets visibility when it
        // decides not to redirect, or after a redirect finishes.
        setVisibility(View.VISIBLE);

        // Height of the caption band under each icon, 9% of screen width. Added to imageWH, it
        // gives the height of one grid row in getItemSpacing.
        float bottomSpacing;
        if (Global.isTablet()) {
            bottomSpacing = (float) (Global.screenWidth() * 0.09);

        } else {
            bottomSpacing = (float) (Global.screenWidth() * 0.09);
        }

        UIFont menuLabelFont2 = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size() * 0.65f);
        UIFont greetingFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_title_size());
        UIFont subtitleFont2 = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());
        UIFont subtitleFont1 = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());

        UIFont subtitleFont1Param = new UIFont(Global.title_font_bold_name(), Global.small_select_activity_subtitle_size());

        // Greeting text size is taken from the screen height: on a 2000-pixel-tall screen this is
        // 60, and miniTitleFontSize is 40.
        int greetingLabelFont = (int) (Global.screenHeight() * 0.03);
        miniTitleFontSize = (int) (Global.screenHeight() * 0.02);

        float greetingYOrigin = (float) (Global.screenHeight() * 0.08);



        UIFont buttonFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_button_five_item_text_size());

        UIFont socialTitleFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtext_title_size());
        linkButtonFont = new UIFont(Global.font_bold_name(), Global.medium_select_activity_link_text_size());


        // On a 1000-pixel-wide phone the icons are 120 high and the logos 40. A tablet of the same
        // width uses 80 and about 26.7.
        imageWH = Global.screenWidth() * 0.12f;

        if (Global.isTablet()){
            imageWH = Global.screenWidth() * 0.08f;

        }

        logoWH = imageWH / 3;

        // The circle is 1.2 times the screen width, so it runs over both edges by a tenth of the
        // width. Its top sits at height / 3.5, for example about 571 on a 2000-pixel screen.
        float circlYCoord;
        float circleWidth =  Global.screenWidth() * 1.20f;
        circlYCoord = Global.screenHeight() / 3.5f;


        UIImageView backgroundImageView = new UIImageView();
        backgroundImageView.setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
        backgroundImageView.setBackgroundColor(Global.color_light_beige());

        UIImageView backgroundImageView2 = new UIImageView();
        // The off-white panel starts at the circle's centre line. Together with the circle it
        // leaves only the top half of the circle visible as an arch over the beige background.
        backgroundImageView2.setFrame(new CGRect(0, circlYCoord + (circleWidth / 2), Global.screenWidth(), Global.screenHeight()));
        backgroundImageView2.setBackgroundColor(Global.color_off_white());

        // Added in this order so the full-screen beige sits under the off-white panel, and the
        // circle drawn after both shows its upper half against the beige.
        addSubview(backgroundImageView);
        addSubview(backgroundImageView2);

        UIImageView backgroundImage = new UIImageView();
        // Centred horizontally: x = W/2 - 0.6W = -0.1W. The oval drawable is given the frame's
        // size so it fills the square exactly.
        backgroundImage.setFrame(new CGRect(Global.screenWidth() / 2f - (circleWidth / 2), circlYCoord, circleWidth, circleWidth));
        ShapeDrawable circle0 = new ShapeDrawable(new OvalShape());
        circle0.setIntrinsicWidth((int) backgroundImage.getFrame().width);
        circle0.setIntrinsicHeight((int) backgroundImage.getFrame().height);
        circle0.getPaint().setColor(Global.color_off_white());

        backgroundImage.setImageDrawable(circle0);

        addSubview(backgroundImage);

        String greetingMessage = strPhraseHello;

        // After registration the two ShopMain_AppView flags are cleared, which lets
        // checkNewMemberPurchaseList redirect to the cart or package list again. The heading also
        // changes to the welcome phrase in the smaller subtitle font.
        if (isPostRegistration) {

            ShopMain_AppView.alreadyRedirectedShoppingCart = false;
            ShopMain_AppView.alreadyShowMembershipPackage = false;

            greetingMessage = strPhraseWelcome;
            helloLabel.setFont(subtitleFont1);
        }else{
            helloLabel.setFont(greetingFont);
        }
        helloLabel.setText(greetingMessage);

        helloLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        helloLabel.setTextColor(Global.color_white());
        // The hello label is full width, starts one twelfth of the way down the screen and is
        // greetingYOrigin + 5 tall. Screens where isMobileScreenSizeA is true move it up to one
        // fourteenth.
        helloLabel.setFrame(new CGRect(0, Global.screenHeight() / 12f, Global.screenWidth(), greetingYOrigin + 5));
        if (Global.isMobileScreenSizeA()) {

            helloLabel.setFrameOriginY(Global.screenHeight() / 14f);

        }
        helloLabel.constrainWidth(Global.screenWidth());

        String greeting = strPhraseWhatYouWant;
        if (isPostRegistration) {
            // getMemberCode's result is passed straight to String.replace; replace throws on a
            // null replacement.
            greeting = strPhraseYourMemberCode.replace("[$memberCode]", Global.userSession.getMemberCode());
            greetingLabel.setFont(subtitleFont1Param);
        }else{
            greetingLabel.setFont(subtitleFont2);

            // Only for non-registration builds: for this payout country id the "What would you
            // like to do?" subtitle is hidden.
            if (Global.userSession.getEAccessMemberDTO().getPayoutCountryId().equals("4250569")){

                showGreetingLabel = false;

            }
        }


        greetingLabel.setText(greeting);
        greetingLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        greetingLabel.setTextColor(Global.color_navy_blue());
        greetingLabel.setTextSize(greetingLabelFont);

        // Both insets come from the width, at 20% each: on a 1000-pixel screen the subtitle starts
        // at x = 200 and is 600 wide, directly under the hello label.
        int insetX = (int) (Global.screenWidth() * 0.40 / 2);
        int insetY = (int) (Global.screenWidth() * 0.40 / 2);

        greetingLabel.setFrame(new CGRect(insetX, helloLabel.getFrameMaxY(), Global.screenWidth() - (insetX + insetY), greetingYOrigin + 5));

        addSubview(helloLabel);

        // The greeting label always gets its frame, even when it is not added. The clear-cache tap
        // area below uses its height either way.
        if (showGreetingLabel){

            greetingLabel.constrainWidth(Global.screenWidth() - (insetX + insetY));
            addSubview(greetingLabel);
        }

        // Added after both labels so it sits on top of them and gets the taps. It covers the hello
        // label's top plus the height of both labels.
        showShowClearCacheButton.setFrame(new CGRect(0, helloLabel.getFrameMinY(), Global.screenWidth(), helloLabel.getFrameHeight() + greetingLabel.getFrameHeight()));
        showShowClearCacheButton.setOnTapResponder(v -> showClearCacheTouched());
        addSubview(showShowClearCacheButton);

        // The icons are drawn from their background drawables. getImageWHProportionate later reads
        // those drawables, so they must be set before layout.
        shopButton.setBackgroundResource(R.drawable.activity_icon_shop);
        shopButton.setOnTapResponder(v -> shopButtonTouchUpInside());

        shopButton2.setText(strPhraseShop);
        shopButton2.setFont(buttonFont);
        shopButton2.setTextColor(Global.color_orange());
        shopButton2.setRemoveFontPadding(true);
        shopButton2.setOnTapResponder(v -> shopButtonTouchUpInside());

        exsButton.setBackgroundResource(R.drawable.activity_icon_exs);
        // The rank is read from the session when the user taps, not when the view is built.
        // Members of the excluded rank get the unavailable-feature message instead of the EXS
        // view.
        exsButton.setOnTapResponder(v -> {

            if (!Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {

                exsButtonTouchUpInside();

            } else {

                showFeatureIsNotAvailable();
            }
        });

        exsButton2.setText(strPhraseExs);
        exsButton2.setFont(buttonFont);
        exsButton2.setTextColor(Global.color_orange());
        exsButton2.setRemoveFontPadding(true);
        exsButton2.setOnTapResponder(v -> {
            if (!Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {

                exsButtonTouchUpInside();

            } else {

                showFeatureIsNotAvailable();
            }

        });

        // The dimming is applied once at build time, from the same rank test used by the tap
        // handlers.
        if (Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {

            exsButton.setAlpha(0.5f);
            exsButton2.setAlpha(0.5f);
        }

        academyButton.setBackgroundResource(R.drawable.activity_icon_academy);
        // Academy, convention and event each check their own Global menu flag at tap time, and are
        // dimmed at build time when that flag is false.
        academyButton.setOnTapResponder(v -> {
            if (Global.hasAcademyMenuOption) {

                academyButtonTouchUpInside();

            } else {
                showFeatureIsNotAvailable();

            }

        });

        academyButton2.setText(strPhraseAcademy);
        academyButton2.setFont(buttonFont);
        academyButton2.setTextColor(Global.color_orange());
        academyButton2.setRemoveFontPadding(true);
        academyButton2.setOnTapResponder(v -> {
            if (Global.hasAcademyMenuOption) {

                academyButtonTouchUpInside();

            } else {
                showFeatureIsNotAvailable();

            }
        });

        if (!Global.hasAcademyMenuOption) {

            academyButton.setAlpha(0.5f);
            academyButton2.setAlpha(0.5f);

        }

        conventionButton.setBackgroundResource(R.drawable.activity_icon_convention);
        conventionButton.setOnTapResponder(v -> {
            if (Global.hasConventionMenuOption){

                conventionButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();
            }

        });

        conventionButton2.setText(strPhraseConvention);
        conventionButton2.setFont(buttonFont);
        conventionButton2.setTextColor(Global.color_orange());
        conventionButton2.setRemoveFontPadding(true);
        conventionButton2.setOnTapResponder(v -> {
            if (Global.hasConventionMenuOption){

                conventionButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();
            }
        });

        if (!Global.hasConventionMenuOption) {

            conventionButton.setAlpha(0.5f);
            conventionButton2.setAlpha(0.5f);

        }

        eventButton.setBackgroundResource(R.drawable.activity_icon_resources);
        eventButton.setOnTapResponder(v -> {
            if (Global.hasEventMenuOption) {

                eventButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();

            }

        });

        eventButton2.setText(strPhraseEvent);
        eventButton2.setFont(buttonFont);
        eventButton2.setTextColor(Global.color_orange());
        eventButton2.setRemoveFontPadding(true);
        eventButton2.setOnTapResponder(v -> {
            if (Global.hasEventMenuOption) {

                eventButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();

            }
        });

        if (!Global.hasEventMenuOption) {

            eventButton.setAlpha(0.5f);
            eventButton2.setAlpha(0.5f);

        }

        resourceButton.setBackgroundResource(R.drawable.activity_icon_resources);
        // Resources and Me have no gating and always run their handlers.
        resourceButton.setOnTapResponder(v -> {
            resourceButtonTouchUpInside();

        });
        resourceButton2.setText(strPhraseResource);
        resourceButton2.setFont(buttonFont);
        resourceButton2.setTextColor(Global.color_orange());
        resourceButton2.setRemoveFontPadding(true);
        resourceButton2.setOnTapResponder(v -> {
            resourceButtonTouchUpInside();

        });

        accountButton.setBackgroundResource(R.drawable.activity_icon_account);
        accountButton.setOnTapResponder(v -> {
            accountButtonTouchUpInside();

        });
        accountButton2.setText(strPhraseMe);
        accountButton2.setFont(buttonFont);
        accountButton2.setTextColor(Global.color_orange());
        accountButton2.setRemoveFontPadding(true);
        accountButton2.setOnTapResponder(v -> {
            accountButtonTouchUpInside();

        });

        // Base unit for the social strip: 8 on phones and 15 on tablets. It sets the gap between
        // links and the padding above and below them.
        float mediumFontTest = 8;

        if (Global.isTablet()) {
            mediumFontTest = 15;

        }

        // Social Media
        facebookBWL = createSocialMediaView("fb", "samplebrandone");
        instagramAvance = createSocialMediaView("ig", "samplebrandtwo");
        facebookDRS = createSocialMediaView("fb", "samplebrandthree");
        instagramDRS = createSocialMediaView("ig", "samplebrandthree");

        // With a base of 8, the rows are placed 14 from the strip's top and the two links in a row
        // are 8 apart.
        float spacingY = mediumFontTest * 1.75f;
        float spacingX = (mediumFontTest * 1);

        // Each link view still sits at x = 0, so getFrameMaxX equals its width. The expression
        // centres the pair: half of what remains after both widths and the gap.
        float xOffset = (  Global.screenWidth() - (facebookBWL.getFrameMaxX() + instagramAvance.getFrameMaxX() + spacingX)) / 2;

        facebookBWL.setFrameOrigin(new CGPoint(  xOffset, spacingY));
        // The gap added here equals spacingX (one base unit), which keeps the pair matching the
        // width used to centre it.
        instagramAvance.setFrameOrigin(new CGPoint(  facebookBWL.getFrameMaxX() + mediumFontTest, spacingY));


        xOffset = (  Global.screenWidth() - (facebookDRS.getFrameMaxX() + instagramDRS.getFrameMaxX() + spacingX)) / 2;
        // The second row starts a third of spacingY below the first, which is about 4.7 pixels on
        // a phone.
        float yOffset = facebookBWL.getFrameMaxY() + (spacingY / 3);

        facebookDRS.setFrameOrigin(new CGPoint(  xOffset, yOffset));
        instagramDRS.setFrameOrigin(new CGPoint(  facebookDRS.getFrameMaxX() + mediumFontTest, yOffset));

        // Total height kept at the bottom for the strip: the base unit, top and bottom padding,
        // the two row heights and a default button height. The strip's top sits that far above the
        // screen bottom.
        float marginX = mediumFontTest + spacingY + instagramAvance.getFrameHeight() + instagramDRS.getFrameHeight() + spacingY + Global.defaultButtonHeight();

        float yCoord = Global.screenHeight() - marginX;

        // The container runs from yCoord down to the screen bottom. The links' origins are
        // relative to it because they are added as its subviews.
        followUsView.setFrame(new CGRect(0, yCoord, Global.screenWidth(), Global.screenHeight() - yCoord));
        followUsView.addSubview(facebookBWL);
        followUsView.addSubview(instagramAvance);
        followUsView.addSubview(facebookDRS);
        followUsView.addSubview(instagramDRS);

        // The space available for the grid runs from the circle's top to the strip's top, and each
        // row is one icon plus its caption band. For example, 1000 of space, rows of 210 and 4
        // phone rows give (1000 - 840) / 5 = 32.
        float spaceBetween = getItemSpacing(followUsView.getFrameMinY() - circlYCoord, imageWH + bottomSpacing);
        // The first row starts one gap below the top of the circle.
        float adjX = circlYCoord + spaceBetween;

        // Set layout depending on phone or tablet
        if (Global.isTablet()) {

            // On tablets each caption is three icons wide. The top row uses the spacing for three
            // columns and the bottom row the spacing for four.
            float labelWidth = imageWH * 3;
            // Spacing comes from the square imageWH, while each icon's width comes from its
            // drawable's aspect ratio; the two match only for square drawables.
            float spacing = getColumnSpacingByIconCount(3);
            float tempWidth = getImageWHProportionate(shopButton);
            shopButton.setFrame(new CGRect(spacing, adjX, tempWidth, imageWH));
            // The caption is centred under its icon by moving it left by half the width
            // difference: a 240-wide caption under an 80-wide icon starts 80 to the icon's left.
            tempWidth = (labelWidth - tempWidth)  / 2;
            shopButton2.setFrame(new CGRect(shopButton.getFrameMinX() - tempWidth, shopButton.getFrameMaxY(), labelWidth, bottomSpacing));
            shopButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(exsButton);
            exsButton.setFrame(new CGRect(shopButton.getFrameMinX() + spacing + shopButton.getFrameWidth(), shopButton.getFrameMinY(), tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            exsButton2.setFrame(new CGRect(exsButton.getFrameMinX() - tempWidth, exsButton.getFrameMaxY(), labelWidth, bottomSpacing));
            exsButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(academyButton);
            academyButton.setFrame(new CGRect(exsButton.getFrameMinX() + spacing + exsButton.getFrameWidth(), shopButton.getFrameMinY(), tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            academyButton2.setFrame(new CGRect(academyButton.getFrameMinX() - tempWidth, academyButton.getFrameMaxY(), labelWidth, bottomSpacing));
            academyButton2.setGravity(Gravity.CENTER);

            spacing = getColumnSpacingByIconCount(4);
            tempWidth = getImageWHProportionate(conventionButton);
            // The second row starts one gap below the bottom of the first row's captions.
            conventionButton.setFrame(new CGRect(spacing, shopButton2.getFrameMaxY() + spaceBetween, tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            conventionButton2.setFrame(new CGRect(conventionButton.getFrameMinX() - tempWidth, conventionButton.getFrameMaxY(), labelWidth, bottomSpacing));
            conventionButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(eventButton);
            eventButton.setFrame(new CGRect(conventionButton.getFrameMinX() + spacing + conventionButton.getFrameWidth(), conventionButton.getFrameMinY(), tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            eventButton2.setFrame(new CGRect(eventButton.getFrameMinX() - tempWidth, eventButton.getFrameMaxY(), labelWidth, bottomSpacing));
            eventButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(resourceButton);
            resourceButton.setFrame(new CGRect(eventButton.getFrameMinX() + spacing + eventButton.getFrameWidth(), conventionButton.getFrameMinY(), tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            resourceButton2.setFrame(new CGRect(resourceButton.getFrameMinX() - tempWidth, resourceButton.getFrameMaxY(), labelWidth, bottomSpacing));
            resourceButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(accountButton);
            accountButton.setFrame(new CGRect(resourceButton.getFrameMinX() + spacing + resourceButton.getFrameWidth(), conventionButton.getFrameMinY(), tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            accountButton2.setFrame(new CGRect(accountButton.getFrameMinX() - tempWidth, accountButton.getFrameMaxY(), labelWidth, bottomSpacing));
            accountButton2.setGravity(Gravity.CENTER);

        } else {

            // Calculate Button Size and Position
            float labelWidth = imageWH * 2.5f;
            // Phones centre the shop icon alone (one-column spacing). The later rows use the
            // two-column spacing: on a 1000-pixel screen with 120 icons, 440 for the single column
            // and about 253.3 for two.
            float xOffsetLeft = getColumnSpacingByIconCount(1);
            float xOffsetRight = getColumnSpacingByIconCount(2);
            float rightComputation = xOffsetRight * 2;
            // The second column's x is two gaps plus one icon: 2 * 253.3 + 120 = 626.7. This
            // assumes the left icon is imageWH wide.
            float xOffsetRight2 = rightComputation + imageWH;

            float tempWidth = getImageWHProportionate(shopButton);
            shopButton.setFrame(new CGRect(xOffsetLeft, adjX, tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            shopButton2.setFrame(new CGRect(shopButton.getFrameMinX() - tempWidth, shopButton.getFrameMaxY(), labelWidth, bottomSpacing));
            shopButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(exsButton);
            // Each phone row is placed one gap below the previous row's caption bottom. The
            // right-hand icon of a row reuses the left icon's y.
            exsButton.setFrame(new CGRect(xOffsetRight, shopButton2.getFrameMaxY() + spaceBetween, tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            exsButton2.setFrame(new CGRect(exsButton.getFrameMinX() - tempWidth, exsButton.getFrameMaxY(), labelWidth, bottomSpacing));
            exsButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(academyButton);
            academyButton.setFrame(new CGRect(xOffsetRight2, exsButton.getFrameMinY(), tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            academyButton2.setFrame(new CGRect(academyButton.getFrameMinX() - tempWidth, academyButton.getFrameMaxY(), labelWidth, bottomSpacing));
            academyButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(conventionButton);
            conventionButton.setFrame(new CGRect(xOffsetRight, academyButton2.getFrameMaxY() + spaceBetween, tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            conventionButton2.setFrame(new CGRect(conventionButton.getFrameMinX() - tempWidth, conventionButton.getFrameMaxY(), labelWidth, bottomSpacing));
            conventionButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(eventButton);
            eventButton.setFrame(new CGRect(xOffsetRight2, conventionButton.getFrameMinY(), tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;

            eventButton2.setFrame(new CGRect(eventButton.getFrameMinX() - tempWidth, eventButton.getFrameMaxY(), labelWidth, bottomSpacing));
            eventButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(resourceButton);
            resourceButton.setFrame(new CGRect(xOffsetRight, eventButton2.getFrameMaxY() + spaceBetween, tempWidth, imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            resourceButton2.setFrame(new CGRect(resourceButton.getFrameMinX() - tempWidth, resourceButton.getFrameMaxY(), labelWidth, bottomSpacing));
            resourceButton2.setGravity(Gravity.CENTER);

            tempWidth = getImageWHProportionate(accountButton);
            accountButton.setFrame(new CGRect(xOffsetRight2, resourceButton.getFrameMinY(), tempWidth , imageWH));
            tempWidth = (labelWidth - tempWidth)  / 2;
            accountButton2.setFrame(new CGRect(accountButton.getFrameMinX() - tempWidth, accountButton.getFrameMaxY(), labelWidth, bottomSpacing));
            accountButton2.setGravity(Gravity.CENTER);
        }

        // Each icon is added before its caption, and the social strip is added last so it draws
        // above the grid area.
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

        addSubview(followUsView);

        // Called once every subview exists, so the framework's scaling covers the whole layout.
        resizeToScreenDimension();

        // Any stored value other than "Y" brings up the modal. Disagree logs the user out; any
        // other reply stores "Y", so the modal does not appear on later builds.
        if (!UserSessionManager.getTermsAndConditionsAccepted().equals("Y")){

            showModalView(new AcceptTermsAndConditions_ModalView(), false, view -> {

                AcceptTermsAndConditionsReply reply = (AcceptTermsAndConditionsReply) view;

                if (reply == AcceptTermsAndConditionsReply.disagree){

                    UserSessionManager.logout(true, view1 -> {
                    });

                } else {

                    UserSessionManager.setTermsAndConditionsAccepted("Y");

                }
            });
        }

        // Reset at the end, so a rebuild after registration shows the normal greeting.
        isPostRegistration = false;
    }

    /**
     * Returns the icon width that keeps the drawable's aspect ratio at height imageWH: a 200x100
     * drawable with imageWH 120 gives 240. The background must be set first. A zero intrinsic
     * height divides by zero, which in float gives infinity or NaN rather than an exception.
     */
    private float getImageWHProportionate(UIButton button){

        float imageWidth = button.getBackground().getIntrinsicWidth();
        float imageHeight = button.getBackground().getIntrinsicHeight();

        return imageWH * (imageWidth/imageHeight);
    }

    /**
     * Spreads the leftover width evenly into columnCount + 1 gaps: (1000 - 3 * 80) / 4 = 190 for
     * three 80-pixel icons on a 1000-pixel screen. The result goes negative when the icons are
     * wider than the screen.
     */
    private float getColumnSpacingByIconCount(int columnCount){

        float startingSpaceWH = (Global.screenWidth() - (imageWH * columnCount)) / (float) (columnCount + 1);

        return startingSpaceWH;
    }

    /**
     * Four rows on phones and two on tablets, which matches the two layouts in buildUI. The height
     * left over after the rows is split into rows + 1 equal gaps.
     */
    private float getItemSpacing(float totalSpaceWH, float imageHeight){

        int totalRows = 4;
        if (Global.isTablet()){
            totalRows = 2;
        }

        float temp = totalSpaceWH - (imageHeight * totalRows);

        temp = temp / (float) (totalRows + 1);
        return temp;
    }

    /**
     * Runs after the UI is shown. Global.newerApplicationVersionAlertShown limits the update alert
     * to once per process; all later refreshes go straight to the membership check.
     */
    @Override
    public void uiRefreshed() {

        if (Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable && !Global.newerApplicationVersionAlertShown) {

            Global.newerApplicationVersionAlertShown = true;

            String message = ResourceManager.getPhrase("8695479", "Newer version of this application is now available.");

            // The membership check is deferred until the alert is dismissed, so any redirect
            // happens only after the store has been opened.
            showMessage(message, MessageModelMessageType.alert, MessageModelViewType.ok, true, option -> {

                ResourceManager.gotoAppStore();
                checkNewMemberPurchaseList();
            });

        } else {

            checkNewMemberPurchaseList();
        }

        // Set straight away, even while the update alert is still open.
        Global.isAppInitialized = true;

    }

    /**
     * Decides whether to leave this screen automatically, each time after a 0.25-second timer. A
     * pending redirectToAppView has priority. Otherwise, for the store country checked below and a
     * membership status of "N", one purchase option opens the cart and several open the package
     * flash cards. In every other case the screen is simply made visible.
     */
    private void checkNewMemberPurchaseList() {

        if (redirectToAppView == null && Global.storeCountryId().equals("440") && Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")) {

            // The ShopMain_AppView flags are set only after the new view is shown, so each
            // redirect happens at most once until buildUI clears them after registration. An empty
            // purchase list falls through to the visible branch.
            if (Global.membershipPurchaseList.length == 1 && !ShopMain_AppView.alreadyRedirectedShoppingCart) {

                MiscTools.timer(0.25f, false, new TimerTask() {
                    @Override
                    public void run() {

                        showAppView(new ShoppingCart_AppView());
                        ShopMain_AppView.alreadyRedirectedShoppingCart = true;
                    }
                });

            } else if (Global.membershipPurchaseList.length > 1 && !ShopMain_AppView.alreadyShowMembershipPackage) {

                MiscTools.timer(0.25f, false, new TimerTask() {
                    @Override
                    public void run() {

                        FlashCardList_AppView flashCardListAppView = new FlashCardList_AppView();
                        flashCardListAppView.flashCardListContext = FlashCardListContext.membershipPackage;
                        showAppView(flashCardListAppView);
                        ShopMain_AppView.alreadyShowMembershipPackage = true;
                    }
                });

            } else {

                // This screen stays put; visibility is restored in case it was hidden.
                setVisibility(View.VISIBLE);
            }

        } else if (redirectToAppView != null) {
            MiscTools.timer(0.25f, false, new TimerTask() {
                @Override
                public void run() {

                    // redirectToAppView is cleared in the completion, after the view has been
                    // shown, so a refresh in the meantime finds it still set.
                    mainController.showAppView(redirectToAppView, false, view -> {

                        redirectToAppView = null;
                        setVisibility(View.VISIBLE);
                    });
                }
            });

        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * This screen has no editable model, so the refresh and model-transfer hooks are left empty.
     */
    @Override
    public void prepareModelForRefreshUI(View suppliedModel) {

    }

    @Override
    public void refreshUI(View suppliedModel, boolean isCopiedModel, boolean scrollingRefreshOnly) {



    }

    @Override
    public void uiToModel() {

    }

    private void shopButtonTouchUpInside() {

        showAppView(new ShopMain_AppView());

    }
    /**
     * Index 0 opens the EXS web view on its first menu item.
     */
    private void exsButtonTouchUpInside() {

        EXSWebView_AppView exsWebView_appView = new EXSWebView_AppView();

        exsWebView_appView.selectedExsMenuItemIndex = 0;

        showAppView(exsWebView_appView);

    }
    private void academyButtonTouchUpInside() {

        // When the server environment flag is "T", the academy button asks for camera permission
        // and opens the QR scanner instead of the academy web page.
        if (Global.BWServerEnvironment.equals("T")) {

            mainController.checkCameraPermission();

            showAppView(new QRCodeScanner_AppView());


        } else {

            AcademyWebView_AppView academyWebView_appView = new AcademyWebView_AppView();
            academyWebView_appView.urlString = "academy-index.jsp";

            showAppView(academyWebView_appView);

        }

    }
    /**
     * Opens Global.conventionURL in a web modal with no completion handler.
     */
    private void conventionButtonTouchUpInside() {
        DefaultWeb_ModalView defaultWeb = new DefaultWeb_ModalView();
        defaultWeb.url = Global.conventionURL;
        showModalView(defaultWeb, true, null);
    }
    /**
     * The event view is given the same page name the academy web view uses.
     */
    private void eventButtonTouchUpInside() {

        EventWebView_AppView eventWebView = new EventWebView_AppView();
        eventWebView.urlString = "academy-index.jsp";

        showAppView(eventWebView);

    }
    /**
     * Resources are handled by MainController rather than by a view created here.
     */
    private void resourceButtonTouchUpInside() {

        mainController.resourceButtonTouchUpInside();

    }
    private void accountButtonTouchUpInside() {
        showAppView(new AccountMain_AppView());
    }

    /**
     * Shared by the EXS, academy, convention and event buttons whenever their gate rejects a tap.
     */
    private void showFeatureIsNotAvailable() {

        showMessage(strPhraseUnavailableFeature);
    }

    /**
     * Builds one tappable link made of a logo and a username, at origin (0, 0) and 1.5 logo sizes
     * tall. Callers read its width through getFrameMaxX before moving it. Any platform other than
     * "fb" gets the Instagram logo.
     */
    private UIView createSocialMediaView(String socialMediaPlatform, String username) {

        UIView socialMediaView = new UIView();
        // The width of 1 is a placeholder; it is replaced by the label's right edge plus 5 once
        // the label is placed.
        socialMediaView.setFrame(new CGRect(0,0,1, logoWH * 1.5f));
        UIButton logoImageView = new UIButton();

        if (socialMediaPlatform.equals("fb")) {
            logoImageView.setBackgroundResource(R.drawable.ruby_socialmedia_fb_icon);
        } else {
            logoImageView.setBackgroundResource(R.drawable.ruby_socialmedia_ig_icon);
        }

        // Centres the logo vertically: (1.5L - L) / 2 = 0.25L, which is 10 for a 40-pixel logo.
        float yCoord = (socialMediaView.getFrameMaxY() - logoWH) / 2;
        logoImageView.setFrame(new CGRect(5, yCoord, logoWH, logoWH));

        UILabel usernameLabel = new UILabel();
        usernameLabel.setText(username);
        usernameLabel.setTextColor(Global.color_navy_blue());
        usernameLabel.setFont(linkButtonFont);
        usernameLabel.setTextSize(miniTitleFontSize * 0.6f);
        // Sized before it is placed, so its frame size is known for the centring below.
        usernameLabel.sizeToFit();

        socialMediaView.addSubview(logoImageView);
        socialMediaView.addSubview(usernameLabel);

        float xCoord = logoImageView.getFrameMaxX() + 5;
        // Twice the label's centre Y is used as its height, which holds while the label still sits
        // at y = 0 after sizeToFit.
        yCoord = (socialMediaView.getFrameMaxY() - (usernameLabel.getCenterY() * 2)) / 2;
        usernameLabel.setFrameOrigin(new CGPoint(xCoord, yCoord));

        float adjWidth = usernameLabel.getFrameMaxX() + 5;

        socialMediaView.setFrameWidth(adjWidth);

        // The whole row is the tap target. It captures the platform and username passed in.
        socialMediaView.setOnTapResponder(v -> {
            socialMediaButtonTouchUpInside(socialMediaPlatform, username);
        });

        return socialMediaView;
    }

    // Tries the platform's app first and falls back to the web profile
    private void socialMediaButtonTouchUpInside(String socialMedia, String username) {

        String appPath = "";
        String relPath;
        // The Facebook package is the default, replaced only for "ig". Any other platform gets
        // empty paths and an empty package.
        String packagePath = "com.facebook.katana";
        if (socialMedia.equals("fb")) {

            relPath =  "https://www.facebook.com/" + username;
            if (username.equalsIgnoreCase("samplebrandone")) {
                appPath =  "fb://profile/100000000000001";
            } else if (username.equalsIgnoreCase("samplebrandthree")) {
                appPath =  "fb://profile/100000000000002";
            }
        } else if (socialMedia.equals("ig")) {
            packagePath = "com.instagram.android";
            relPath =  "https://www.instagram.com/" + username;
            if (username.equalsIgnoreCase("samplebrandtwo")) {
                appPath =  "instagram://user?username=samplebrandtwo";
            } else if (username.equalsIgnoreCase("samplebrandthree")) {
                appPath =  "instagram://user?username=samplebrandthree";
            }
        } else {
            relPath = "";
            packagePath = "";
        }

        // The explicit intent targets the platform's own app. If that app is not installed,
        // startActivity throws ActivityNotFoundException.
        Intent followerLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPath));
        followerLinkIntent.setPackage(packagePath);

        try {
            MainController.instance.startActivity(followerLinkIntent);
        } catch (ActivityNotFoundException e) {
            MainController.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(relPath)));
        }
    }

    /**
     * Adds a new Clear Cache label above the hello label on each tap. Unless the label is tapped
     * first, it fades out over 5 seconds, starting after a 5-second timer. Tapping it cancels that
     * timer, fades it out over 1 second and asks for confirmation.
     */
    private void showClearCacheTouched() {

        final UILabel clearCacheButton = new UILabel();

        final TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // The task is posted through runOnUiThread so the fade starts on the UI thread,
                // whatever thread runs the timer task.
                mainController.runOnUiThread(() -> clearCacheButtonButtonAnimation(clearCacheButton, 5));

            }
        };

        UIFont labelFont = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size() * 0.65f);

        clearCacheButton.setText(strPhraseClearCache);
        clearCacheButton.setFont(labelFont);
        clearCacheButton.sizeToFit();
        clearCacheButton.setTextColor(Global.color_dark_grey());
        clearCacheButton.setOnTapResponder(view -> {
            // The task is cancelled first so the 5-second fade cannot start on a label that is
            // already fading out.
            task.cancel();
            clearCacheButtonButtonAnimation(clearCacheButton, 1);

            refreshAppDataCache();
        });

        // The fixed 100-pixel width replaces the sizeToFit result. The label is then centred
        // horizontally on the screen.
        clearCacheButton.setFrameSize(new CGSize(100, Global.medium_menu_item_font_size() * 0.75f));
        // Puts the label about one line height plus 10 pixels above the hello label's top.
        clearCacheButton.setFrameOriginY((float) (helloLabel.getFrameMinY() - (Global.medium_menu_item_font_size() * 0.65) - (10)));
        clearCacheButton.setCenterX(Global.screenWidth() / 2f);

        clearCacheButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        addSubview(clearCacheButton);

        MiscTools.timer(5, false, task);
    }

    /**
     * The duration is given in seconds and passed to the animator in milliseconds (5 becomes
     * 5000). The label is removed from its parent only when the fade ends.
     */
    private void clearCacheButtonButtonAnimation(UILabel button, int duration) {

        button.animate().alpha(0).setDuration(duration * 1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {

                button.removeFromSuperView();

            }

            // A cancelled fade does nothing here, so the label stays partly faded and attached.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * Asks for confirmation with a Yes/No message. Only Yes clears anything; No or dismissal
     * leaves the cache untouched.
     */
    private void refreshAppDataCache(){

        String message = ResourceManager.getPhrase("60625307", "Do you wish to clear the cached data?");

        showMessage(message, MessageModelMessageType.alert, MessageModelViewType.yesNo, false, option -> {

            if (option == MessageModelOption.yes){

                // The phrase cache version is reset before the app data cache is refreshed through
                // mainController.
                ResourceManager.resetPhraseCacheVersion();
                UserSessionManager.refreshAppDataCache(mainController);
            }
        });

    }




}
