/*
 * Builds the home screen from which a signed-in member picks an area of the app: a beige backdrop
 * with an off-white dome, a hello and greeting label, six icon buttons each paired with a tappable
 * caption, and a footer of social media links. buildUI creates everything in one pass from Global
 * screen sizes, with separate tablet and phone grids. It must set imageWH, logoWH,
 * miniTitleFontSize and linkButtonFont before createSocialMediaView reads them, and it must place
 * the footer before the grid, whose row spacing depends on the footer's top. After the UI
 * refreshes, uiRefreshed may raise an update alert and then calls checkNewMemberPurchaseList,
 * which may navigate away. A hidden tap area over the greeting reveals a clear-cache action.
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
import android.view.ViewPropertyAnimator;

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

/**
 * Home screen view; all work happens in buildUI and the tap handlers and timers it installs, since
 * the refresh hooks below are empty.
 */
public class BkSelectActivity_AppView extends AbstractApplicationView {

    /**
     * Static one-shot target: when set, checkNewMemberPurchaseList opens this view after a short
     * delay instead of running the membership checks, then nulls it in the completion so it is
     * shown only once.
     */
    public static AbstractApplicationView redirectToAppView;
    
    /**
     * Starts true and is switched to false in buildUI only for one payout country id; nothing in
     * this class sets it back, so once hidden the greeting stays hidden for this instance.
     */
    private boolean showGreetingLabel = true;

    /**
     * Localized phrases looked up by key through ResourceManager.getPhrase, each with its English
     * wording as second argument; they are resolved once when the view object is constructed, not
     * on each build.
     */
    private String strPhraseHello = ResourceManager.getPhrase("37364749", "Hello") + "!";
    private String strPhraseWhatYouWant = ResourceManager.getPhrase("53341316", "What would you like to do?");
    private String strPhraseWelcome = ResourceManager.getPhrase("3344977", "Welcome");
    /**
     * Holds the literal placeholder [$memberCode], which buildUI replaces with the session member
     * code after registration.
     */
    private String strPhraseYourMemberCode = ResourceManager.getPhrase("53341321", "Your member code is [$memberCode]");

    private String strPhraseShop = ResourceManager.getPhrase("51957851", "Shop");
    private String strPhraseExs = ResourceManager.getPhrase("51957949", "EXS");
    private String strPhraseConvention = ResourceManager.getPhrase("111024368", "Convention");
    private String strPhraseAcademy = ResourceManager.getPhrase("56019745", "Academy");
    private String strPhraseMe = ResourceManager.getPhrase("52382389", "Me");
    private String strPhraseResource = ResourceManager.getPhrase("40448051", "Resources");
    private String strPhraseFollowUs = ResourceManager.getPhrase("33960363", "Follow Us");
    private String strPhraseClearCache = ResourceManager.getPhrase("60612093", "Clear Cache");
    /**
     * Shown by showFeatureIsNotAvailable whenever a gated button or caption is tapped while its
     * feature is off.
     */
    private String strPhraseUnavailableFeature = ResourceManager.getPhrase("79766284", "This feature is only available for BA rank and above.");

    /**
     * Icon height in pixels: 12% of screen width on phones, 8% on tablets; logoWH is a third of it
     * and sizes the social logos. Both are set in buildUI and must be set before
     * createSocialMediaView runs.
     */
    private float imageWH;
    private float logoWH;
    /**
     * 2% of screen height; createSocialMediaView uses 60% of it as the text size of each social
     * handle.
     */
    private int miniTitleFontSize;

    private UILabel helloLabel = new UILabel();
    private UILabel greetingLabel = new UILabel();

    /**
     * Each area has an icon button and a caption label that share the same tap handler, so either
     * one opens the area; buildUI centres each caption under its icon.
     */
    private UIButton shopButton = new UIButton();
    private UILabel shopButton2 = new UILabel();
    private UIButton exsButton = new UIButton();
    private UILabel exsButton2 = new UILabel();
    private UIButton conventionButton = new UIButton();
    private UILabel conventionButton2 = new UILabel();
    private UIButton academyButton = new UIButton();
    private UILabel academyButton2 = new UILabel();
    private UIButton accountButton = new UIButton();
    private UILabel accountButton2 = new UILabel();
    private UIButton resourceButton = new UIButton();
    private UILabel resourceButton2 = new UILabel();

    /**
     * Invisible button laid over the hello and greeting labels; tapping it reveals the clear-cache
     * label.
     */
    private UIButton showShowClearCacheButton = new UIButton();

    /**
     * Footer container for the four social views, placed so its bottom meets the screen bottom.
     */
    private UIView followUsView = new UIView();
    private UIFont linkButtonFont;

    private UIView facebookBWL = new UIView();
    private UIView instagramAvance = new UIView();
    private UIView facebookDRS = new UIView();
    private UIView instagramDRS = new UIView();

    /**
     * Static flag read by buildUI to show the welcome wording and member code instead of the
     * normal greeting; buildUI clears it at its end, so the welcome state lasts for one build
     * only.
     */
    static boolean isPostRegistration = false;

    /**
     * Hides the buy-for, search and shortcut bar chrome and turns off scrolling, since buildUI
     * lays everything out against the fixed screen height, down to a footer pinned at the bottom.
     */
    @Override
    public void prepareApplicationView() {

        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;

        enableScrollableAppView = false;

    }

    /**
     * The completion is passed on to ResourceManager.getMenuSection together with the controller
     * rather than called here, so finishing this step is left to that call.
     */
    @Override
    public void prepareModelForBuildUI(Completion completion) {

        ResourceManager.getMenuSection(mainController, completion);

    }

    @Override
    public void buildUI() {

        setVisibility(View.VISIBLE);

        UIFont linkFont = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size() * 0.65f);
        // 9% of screen width; used both as the caption height under each icon and, added to
        // imageWH, as the height of one grid row.
        float topMargin = (float) (Global.screenWidth() * 0.09);

        // init fonts

        UIFont helloFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_title_size());
        UIFont helloPreviousFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());
        UIFont greetingFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtitle_size());
        UIFont greetingPreviousFont = new UIFont(Global.title_font_bold_name(), Global.small_select_activity_subtitle_size());
        // Sizes come from screen height in pixels; for a 2400-pixel-tall screen the greeting text
        // size is 72, the mini title size 48 and the label height 192.
        int greetingTextSize = (int) (Global.screenHeight() * 0.03);
        miniTitleFontSize = (int) (Global.screenHeight() * 0.02);
        float labelHeight = (float) (Global.screenHeight() * 0.08);

        UIFont buttonTitleFont = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_button_five_item_text_size());
        UIFont followUsTitle = new UIFont(Global.title_font_bold_name(), Global.medium_select_activity_subtext_title_size());
        linkButtonFont = new UIFont(Global.font_bold_name(), Global.medium_select_activity_link_text_size());

        imageWH = Global.screenWidth() * 0.12f;

        if (Global.isTablet()) {
            imageWH = Global.screenWidth() * 0.08f;
        }

        // Social logos are a third of the icon size, for example 43.2 pixels on a 1080-wide phone
        // where imageWH is 129.6.
        logoWH = imageWH / 3;

        // The dome is a circle 1.2 times the screen width whose top sits a third of the way down;
        // on a 1080-wide screen it is 1296 across with radius 648, and its x of 540 - 648 = -108
        // makes it overhang both edges equally.
        float circleWH = Global.screenWidth() * 1.2f;
        float circleCornerRadius = circleWH / 2;
        float circleY = Global.screenHeight() / 3f;
        UIImageView backgroundView = new UIImageView();
        backgroundView.setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
        backgroundView.setBackgroundColor(Global.color_light_beige());
        UIImageView backgroundView2 = new UIImageView();
        // This off-white rectangle starts at the circle's centre line, so together with the
        // circle's upper half it forms a curved edge between the beige top and the off-white
        // bottom.
        backgroundView2.setFrame(new CGRect(0, circleY + circleCornerRadius, Global.screenWidth(), Global.screenHeight()));
        backgroundView2.setBackgroundColor(Global.color_off_white());
        addSubview(backgroundView);
        addSubview(backgroundView2);

        UIImageView backgroundCircleView = new UIImageView();
        backgroundCircleView.setFrame(new CGRect(Global.screenWidth() / 2f - circleCornerRadius, circleY, circleWH, circleWH));
        ShapeDrawable circleShapeDrawable = new ShapeDrawable(new OvalShape());
        // The oval gets the frame's size as its intrinsic size so it renders as a full circle
        // filling the square frame.
        circleShapeDrawable.setIntrinsicWidth((int) backgroundCircleView.getFrame().width);
        circleShapeDrawable.setIntrinsicHeight((int) backgroundCircleView.getFrame().height);
        circleShapeDrawable.getPaint().setColor(Global.color_off_white());
        backgroundCircleView.setImageDrawable(circleShapeDrawable);
        addSubview(backgroundCircleView);

        /* ------- Labels ------------- */

        String strHelloLD = strPhraseHello;

        // Welcome note
        if (isPostRegistration) {
            // After registration the two shop redirect flags are cleared so
            // checkNewMemberPurchaseList can again send a new member to the cart or package list,
            // and the heading switches to the welcome phrase in the smaller font.
            ShopMain_AppView.alreadyRedirectedShoppingCart = false;
            ShopMain_AppView.alreadyShowMembershipPackage = false; // reset for membershipPackage display
            strHelloLD = strPhraseWelcome;
            this.helloLabel.setFont(helloPreviousFont);
        } else {
            this.helloLabel.setFont(helloFont);

        }

        helloLabel.setText(strHelloLD);
        helloLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        helloLabel.setTextColor(Global.color_white());
        // Full-width hello label starting a twelfth of the way down, or a fourteenth on screens
        // matching isMobileScreenSizeA, and 5 pixels taller than labelHeight.
        helloLabel.setFrame(new CGRect(0, Global.screenHeight() / 12f, Global.screenWidth(), labelHeight + 5));

        if (Global.isMobileScreenSizeA()) {
            helloLabel.setFrameOriginY(Global.screenHeight() / 14f);
        }

        helloLabel.constrainWidth(Global.screenWidth());

        String strGreetingLD = strPhraseWhatYouWant;

        if (isPostRegistration) {
            // After registration the greeting shows the member code in the smaller font; otherwise
            // the default question is kept.
            strGreetingLD = strPhraseYourMemberCode.replace("[$memberCode]", Global.userSession.getMemberCode());
            this.greetingLabel.setFont(greetingPreviousFont);
        } else {

            this.greetingLabel.setFont(greetingFont);

            // For the normal greeting, one payout country id hides the greeting label; every other
            // id leaves showGreetingLabel as it was.
            String phGreetingPadding = Global.userSession.getEAccessMemberDTO().getPayoutCountryId();
            switch (phGreetingPadding) {
                case "4250569":
                    showGreetingLabel = false;
                    break;
            }

        }

        greetingLabel.setText(strGreetingLD);
        greetingLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        greetingLabel.setTextColor(Global.color_navy_blue());
        greetingLabel.setTextSize(greetingTextSize);

        // The greeting is inset by 20% of the width on each side, 216 pixels on a 1080-wide
        // screen, leaving a 648-pixel band directly under the hello label.
        int leftPadding = (int) (Global.screenWidth() * 0.4 / 2);
        int rightPadding = (int) (Global.screenWidth() * 0.4 / 2);
        this.greetingLabel.setFrame(new CGRect(leftPadding, this.helloLabel.getFrameMaxY(), Global.screenWidth() - (leftPadding + rightPadding), labelHeight + 5));

        addSubview(helloLabel);
        // The greeting frame is set even when the label is hidden, so the tap area below keeps the
        // same height either way.
        if (showGreetingLabel) {
            greetingLabel.constrainWidth(Global.screenWidth() - (leftPadding + rightPadding));
            addSubview(greetingLabel);
        }

        // The tap area spans both labels' heights from the hello label's top and is added after
        // them, so it sits on top of them and receives their taps.
        showShowClearCacheButton.setFrame(new CGRect(0, helloLabel.getFrameMinY(), Global.screenWidth(), helloLabel.getFrameHeight() + greetingLabel.getFrameHeight()));
        showShowClearCacheButton.setOnTapResponder(view -> showClearCacheTouched());
        addSubview(showShowClearCacheButton);

        /* ------- Button2s ------------- */

        shopButton.setBackgroundResource(R.drawable.activity_icon_shop);
        shopButton.setOnTapResponder(view -> shopButtonTouchUpInside());

        shopButton2.setText(strPhraseShop);
        shopButton2.setFont(buttonTitleFont);
        shopButton2.setTextColor(Global.color_orange());
        shopButton2.setRemoveFontPadding(true);
        shopButton2.setOnTapResponder(view -> shopButtonTouchUpInside());

        exsButton.setBackgroundResource(R.drawable.activity_icon_exs);
        // EXS is blocked for one rank id: the tap shows the unavailable message instead of
        // opening. The rank is reread from the session on every tap.
        exsButton.setOnTapResponder(view -> {
            String phExsRankId = Global.userSession.getEAccessMemberDTO().getRankId();
            if (!phExsRankId.equals("773")) {
                exsButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();
            }

        });

        exsButton2.setText(strPhraseExs);
        exsButton2.setFont(buttonTitleFont);
        exsButton2.setTextColor(Global.color_orange());
        exsButton2.setRemoveFontPadding(true);
        exsButton2.setOnTapResponder(view -> {
            String phExsRankId = Global.userSession.getEAccessMemberDTO().getRankId();
            if (!phExsRankId.equals("773")) {
                exsButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();
            }

        });
        // Dimming to half opacity uses the rank at build time, while the tap handlers above check
        // it again at tap time.
        String phExsRankId = Global.userSession.getEAccessMemberDTO().getRankId();
        if (phExsRankId.equals("773")) {
            exsButton.setAlpha(0.5f);
            exsButton2.setAlpha(0.5f);

        }

        academyButton.setBackgroundResource(R.drawable.activity_icon_academy);
        // Academy is gated by Global.hasAcademyMenuOption, read at tap time; the icon and caption
        // are dimmed below if the flag is off at build time.
        academyButton.setOnTapResponder(view -> {
            if (Global.hasAcademyMenuOption) {
                academyButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();
            }
        });

        academyButton2.setText(strPhraseAcademy);
        academyButton2.setFont(buttonTitleFont);
        academyButton2.setTextColor(Global.color_orange());
        academyButton2.setRemoveFontPadding(true);
        academyButton2.setOnTapResponder(view -> {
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
        // Convention uses the same pattern with Global.hasConventionMenuOption.
        conventionButton.setOnTapResponder(view -> {
            if (Global.hasConventionMenuOption) {
                conventionButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();
            }
        });

        conventionButton2.setText(strPhraseConvention);
        conventionButton2.setFont(buttonTitleFont);
        conventionButton2.setTextColor(Global.color_orange());
        conventionButton2.setRemoveFontPadding(true);
        conventionButton2.setOnTapResponder(view -> {
            if (Global.hasConventionMenuOption) {
                conventionButtonTouchUpInside();
            } else {
                showFeatureIsNotAvailable();
            }
        });
        if (!Global.hasConventionMenuOption) {

            conventionButton.setAlpha(0.5f);
            conventionButton2.setAlpha(0.5f);

        }

        accountButton.setBackgroundResource(R.drawable.activity_icon_account);
        accountButton.setOnTapResponder(view -> accountButtonTouchUpInside());

        accountButton2.setText(strPhraseMe);
        accountButton2.setFont(buttonTitleFont);
        accountButton2.setTextColor(Global.color_orange());
        accountButton2.setRemoveFontPadding(true);
        accountButton2.setOnTapResponder(view -> accountButtonTouchUpInside());

        resourceButton.setBackgroundResource(R.drawable.activity_icon_resources);
        resourceButton.setOnTapResponder(view -> resourceButtonTouchUpInside());

        resourceButton2.setText(strPhraseResource);
        resourceButton2.setFont(buttonTitleFont);
        resourceButton2.setTextColor(Global.color_orange());
        resourceButton2.setRemoveFontPadding(true);
        resourceButton2.setOnTapResponder(view -> resourceButtonTouchUpInside());

        // Gap between social items, wider on tablets; topPadding below is 1.75 times it, 14 pixels
        // on phones and 26.25 on tablets.
        float followUsSpacing = 8;

        if (Global.isTablet()) {
            followUsSpacing = 15;
        }

        // Each social view is built at origin (0,0) and sized to its content, so until it is moved
        // its getFrameMaxX equals its width, which the row-width sums below rely on.
        facebookBWL = createSocialMediaView("fb", "samplecorpmain");
        instagramAvance = createSocialMediaView("ig", "brandalphapage");

        facebookDRS = createSocialMediaView("fb", "brandbetapage");
        instagramDRS = createSocialMediaView("ig", "brandbetapage");

        float topPadding = 1.75f * followUsSpacing;

        // first row
        float totalWidthInstagramBWLafl = (facebookBWL.getFrameMaxX()) + (instagramAvance.getFrameMaxX());
        // The first row's width is both view widths plus one spacing (two halves), and the x
        // centres that row; the second row does the same with the spacing added directly.
        totalWidthInstagramBWLafl += (0.5f * followUsSpacing) * 2f;
        float avanceX = (Global.screenWidth() - totalWidthInstagramBWLafl) / 2;

        facebookBWL.setFrameOrigin(new CGPoint(avanceX, topPadding));
        instagramAvance.setFrameOrigin(new CGPoint(facebookBWL.getFrameMaxX() + followUsSpacing, topPadding));

        // second row
        float followUsTotalWidth = (facebookDRS.getFrameMaxX()) + (instagramDRS.getFrameMaxX()) + followUsSpacing;
        float followUsX = (Global.screenWidth() - followUsTotalWidth) / 2;
        // The second row starts a third of topPadding below the first; both y values are relative
        // to followUsView.
        float followUsY = (facebookBWL.getFrameMaxY()) + (topPadding / 3f);

        facebookDRS.setFrameOrigin(new CGPoint(followUsX, followUsY));
        instagramDRS.setFrameOrigin(new CGPoint(facebookDRS.getFrameMaxX() + followUsSpacing, followUsY));

        // Footer height is one spacing, a top padding, both row heights, a second top padding and
        // one default button height; the footer is then placed so it ends at the screen bottom.
        float followUsCombinedHeight = followUsSpacing;
        followUsCombinedHeight += topPadding;
        followUsCombinedHeight += instagramAvance.getFrameHeight();
        followUsCombinedHeight += instagramDRS.getFrameHeight();
        followUsCombinedHeight += topPadding;
        followUsCombinedHeight += Global.defaultButtonHeight();

        float followUsY2 = Global.screenHeight() - followUsCombinedHeight;

        followUsView.setFrame(new CGRect(0, followUsY2, Global.screenWidth(), Global.screenHeight() - followUsY2));
        followUsView.addSubview(facebookBWL);
        followUsView.addSubview(instagramAvance);
        followUsView.addSubview(facebookDRS);
        followUsView.addSubview(instagramDRS);

        // The space between the dome top and the footer top is split into equal gaps around the
        // rows (3 on phones, 2 on tablets), each row being one icon plus its caption; the first
        // row starts one gap below circleY.
        float rowSpacing = getItemSpacing((followUsView.getFrameMinY()) - (circleY), imageWH + topMargin);
        float imageTY = circleY + rowSpacing;
        float labelH = topMargin;

        // Tablet: two rows of three icons, columns separated by the three-icon spacing, each icon
        // starting one spacing after the previous icon's right edge.
        if (Global.isTablet()) {
            /* Tablet */
            float labelW = (imageWH * 3);
            float leftPadding2 = getColumnSpacingByIconCount(3);

            float imageAmountY = getImageHeight(shopButton);
            shopButton.setFrame(new CGRect(leftPadding2, imageTY, imageAmountY, imageWH));
            // The caption is three icon heights wide and centred under its icon by shifting it
            // left by half the width difference; a 100-wide icon with a 300-wide caption puts the
            // caption 100 pixels left of the icon.
            shopButton2.setFrame(new CGRect(shopButton.getFrameMinX() - ((labelW - imageAmountY) / 2), shopButton.getFrameMaxY(), labelW, labelH));
            shopButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(exsButton);

            exsButton.setFrame(new CGRect(shopButton.getFrameMaxX() + leftPadding2, shopButton.getFrameMinY(), imageAmountY, imageWH));
            exsButton2.setFrame(new CGRect(exsButton.getFrameMinX() - ((labelW - imageAmountY) / 2), exsButton.getFrameMaxY(), labelW, labelH));
            exsButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(academyButton);

            academyButton.setFrame(new CGRect(exsButton.getFrameMaxX() + leftPadding2, shopButton.getFrameMinY(), imageAmountY, imageWH));
            academyButton2.setFrame(new CGRect(academyButton.getFrameMinX() - ((labelW - imageAmountY) / 2), academyButton.getFrameMaxY(), labelW, labelH));
            academyButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(conventionButton);
            // The second row starts one rowSpacing below the first row's captions.
            conventionButton.setFrame(new CGRect(leftPadding2, shopButton2.getFrameMaxY() + rowSpacing, imageAmountY, imageWH));
            conventionButton2.setFrame(new CGRect(conventionButton.getFrameMinX() - ((labelW - imageAmountY) / 2), conventionButton.getFrameMaxY(), labelW, labelH));
            conventionButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(resourceButton);
            resourceButton.setFrame(new CGRect(conventionButton.getFrameMaxX() + leftPadding2, conventionButton.getFrameMinY(), imageAmountY, imageWH));
            resourceButton2.setFrame(new CGRect(resourceButton.getFrameMinX() - ((labelW - imageAmountY) / 2), resourceButton.getFrameMaxY(), labelW, labelH));
            resourceButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(accountButton);
            accountButton.setFrame(new CGRect(resourceButton.getFrameMaxX() + leftPadding2, conventionButton.getFrameMinY(), imageAmountY, imageWH));
            accountButton2.setFrame(new CGRect(accountButton.getFrameMinX() - ((labelW - imageAmountY) / 2), accountButton.getFrameMaxY(), labelW, labelH));
            accountButton2.setGravity(Gravity.CENTER);

        } else {

            /* Mobile */
            float labelW = (imageWH * 2.5f);
            float leftPaddingM = getColumnSpacingByIconCount(1);
            leftPaddingM = getColumnSpacingByIconCount(2);
            // Phone: three rows of two icons. The first column starts at the two-icon spacing and
            // the second at twice that plus one icon height; on a 1080-wide screen with imageWH
            // 129.6 the spacing is (1080 - 259.2) / 3 = 273.6, so the columns start at 273.6 and
            // 676.8.
            float columnOffsetX = leftPaddingM;
            float column2OffsetX = (2 * leftPaddingM) + imageWH;

            float imageAmountY = getImageHeight(shopButton);
            shopButton.setFrame(new CGRect(columnOffsetX, imageTY, imageAmountY, imageWH));
            shopButton2.setFrame(new CGRect(shopButton.getFrameMinX() - ((labelW - imageAmountY) / 2), shopButton.getFrameMaxY(), labelW, labelH));
            shopButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(exsButton);
            exsButton.setFrame(new CGRect(column2OffsetX, shopButton.getFrameMinY(), imageAmountY, imageWH));
            exsButton2.setFrame(new CGRect(exsButton.getFrameMinX() - ((labelW - imageAmountY) / 2), exsButton.getFrameMaxY(), labelW, labelH));
            exsButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(academyButton);
            // Each following row starts one rowSpacing below the captions of the row above.
            academyButton.setFrame(new CGRect(columnOffsetX, shopButton2.getFrameMaxY() + rowSpacing, imageAmountY, imageWH));
            academyButton2.setFrame(new CGRect(academyButton.getFrameMinX() - ((labelW - imageAmountY) / 2), academyButton.getFrameMaxY(), labelW, labelH));
            academyButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(conventionButton);
            conventionButton.setFrame(new CGRect(column2OffsetX, academyButton.getFrameMinY(), imageAmountY, imageWH));
            conventionButton2.setFrame(new CGRect(conventionButton.getFrameMinX() - ((labelW - imageAmountY) / 2), conventionButton.getFrameMaxY(), labelW, labelH));
            conventionButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(resourceButton);
            resourceButton.setFrame(new CGRect(columnOffsetX, academyButton2.getFrameMaxY() + rowSpacing, imageAmountY, imageWH));
            resourceButton2.setFrame(new CGRect(resourceButton.getFrameMinX() - ((labelW - imageAmountY) / 2), resourceButton.getFrameMaxY(), labelW, labelH));
            resourceButton2.setGravity(Gravity.CENTER);

            imageAmountY = getImageHeight(accountButton);
            accountButton.setFrame(new CGRect(column2OffsetX, resourceButton.getFrameMinY(), imageAmountY, imageWH));
            accountButton2.setFrame(new CGRect(accountButton.getFrameMinX() - ((labelW - imageAmountY) / 2), accountButton.getFrameMaxY(), labelW, labelH));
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
        addSubview(resourceButton);
        addSubview(resourceButton2);
        addSubview(accountButton);
        addSubview(accountButton2);

        addSubview(followUsView);

        resizeToScreenDimension();

        // show terms and conditions if it wasn't accepted before
        if (!UserSessionManager.getTermsAndConditionsAccepted().equals("Y")) {
            // The terms modal appears whenever the stored acceptance is not Y; disagreeing logs
            // the user out with an empty completion, and any other reply stores Y so the modal is
            // not shown again.
            AcceptTermsAndConditions_ModalView acceptTCModalView = new AcceptTermsAndConditions_ModalView();

            showModalView(acceptTCModalView, false, terms -> {

                if (terms == AcceptTermsAndConditionsReply.disagree) {
                    UserSessionManager.logout(true, next -> {

                    });
                } else {
                    UserSessionManager.setTermsAndConditionsAccepted("Y");
                }

            });
        }

        // Cleared only after everything that reads it has run, so the welcome state lasts for this
        // one build.
        isPostRegistration = false;

    }

    /**
     * Returns an icon width, not a height: imageWH scaled by the background drawable's
     * width-to-height ratio, so every icon keeps its aspect ratio at the common height. A 200x100
     * drawable with imageWH 129.6 gives 259.2. The button's background must already be set.
     */
    private float getImageHeight(UIButton button) {

        float phWidthY = button.getBackground().getIntrinsicWidth();
        float phHeightY = button.getBackground().getIntrinsicHeight();

        float resultImageWidth = imageWH * (phWidthY / phHeightY);

        return resultImageWidth;
    }

    /**
     * Equal gap for iconCount icons of width imageWH across the screen, with iconCount + 1 gaps
     * counting both edges; 3 icons of 86.4 on a 1080-wide tablet give (1080 - 259.2) / 4 = 205.2.
     */
    private float getColumnSpacingByIconCount(int iconCount) {
        float phFlex = (Global.screenWidth() - (iconCount * imageWH)) / (iconCount + 1); // (columnNumber + 1)

        return phFlex;
    }

    /**
     * The same split done vertically: rows of itemSize inside containerSize with rowCount + 1
     * gaps, 3 rows on phones and 2 on tablets. With containerSize 1000 and itemSize 226.8 on a
     * phone the gap is (1000 - 680.4) / 4 = 79.9; if the rows are taller than the container the
     * result is negative.
     */
    private float getItemSpacing(float containerSize, float itemSize) {
        int phItemCount = 3; // Mobile

        if (Global.isTablet()) {
            phItemCount = 2;
        }

        float totalSpacingSize = containerSize - (phItemCount * itemSize);
        float phItemSpacing = totalSpacingSize / (phItemCount + 1); // itemCount + 1

        return phItemSpacing;
    }

    @Override
    public void prepareModelForRefreshUI(View parentView) {

    }

    @Override
    public void refreshUI(View parentView, boolean isInitializing, boolean isRotating) {

    }

    @Override
    public void uiRefreshed() {
        // Shows the newer-version alert at most once, guarded by a Global flag that is set before
        // showing; the store link and the membership check then run only after the user answers,
        // otherwise the check runs straight away. In both cases the app is then marked
        // initialized.
        if (Global.applicationVersionStatus == ApplicationVersionStatus.newVersionAvailable && !Global.newerApplicationVersionAlertShown) {

            Global.newerApplicationVersionAlertShown = true;

            String errorMessage = ResourceManager.getPhrase("8695479", "Newer version of this application is now available.");

            showMessage(errorMessage,MessageModelMessageType.alert, MessageModelViewType.ok, true, selectedOption -> {

                ResourceManager.gotoAppStore();
                checkNewMemberPurchaseList(); // access shop in case we have output to show

            });

        } else {

            checkNewMemberPurchaseList(); // access shop in case we have output to show

        }

        Global.isAppInitialized = true;

    }

    @Override
    public void uiToModel() {

    }

    /**
     * Decides whether to leave this screen right after it appears. With no pending redirect, store
     * country id 440 and membership status N, one purchase list entry sends the member to the
     * shopping cart and more than one to the membership package list, each at most once per flag.
     * With a pending redirectToAppView that view is opened instead. Navigation waits for a 0.25
     * second timer; all other cases simply make this view visible.
     */
    private void checkNewMemberPurchaseList() {

        if(redirectToAppView == null && Global.storeCountryId().equals("440") && Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")) {
            // The flags are set inside the timer tasks, when the navigation actually happens;
            // buildUI resets both after registration.
            if (Global.membershipPurchaseList.length == 1 && !ShopMain_AppView.alreadyRedirectedShoppingCart) {

                MiscTools.timer(0.25f, false, new TimerTask() {

                    @Override
                    public void run() {
                        showAppView(new ShoppingCart_AppView());
                        ShopMain_AppView.alreadyRedirectedShoppingCart = true;
                    }

                });

            }else if (Global.membershipPurchaseList.length > 1 && !ShopMain_AppView.alreadyShowMembershipPackage) {
                MiscTools.timer(0.25f, false, new TimerTask() {

                    @Override
                    public void run() {
                        FlashCardList_AppView memberPackageView = new FlashCardList_AppView();
                        memberPackageView.flashCardListContext = FlashCardListContext.membershipPackage;

                        showAppView(memberPackageView);
                        ShopMain_AppView.alreadyShowMembershipPackage = true;
                    }

                });

            } else {

                setVisibility(View.VISIBLE);

            }
        } else if(redirectToAppView != null){
            MiscTools.timer(0.25f, false, new TimerTask() {

                @Override
                public void run() {
                    // In the completion the static target is cleared so it is not reopened on the
                    // next appearance, and this view is made visible.
                    mainController.showAppView(redirectToAppView, false, completion -> {
                        redirectToAppView = null;
                        setVisibility(View.VISIBLE);
                    });
                }

            });
        } else {
            setVisibility(View.VISIBLE);
        }

    }

    private void shopButtonTouchUpInside() {

        ShopMain_AppView shopMainView = new ShopMain_AppView();
        showAppView(shopMainView);

    }

    private void exsButtonTouchUpInside() {

        // Opens the EXS web view at its first menu item.
        EXSWebView_AppView exsWebView = new EXSWebView_AppView();
        exsWebView.selectedExsMenuItemIndex = 0;
        showAppView(exsWebView);

    }

    private void academyButtonTouchUpInside() {

        // Outside server environment T this opens the academy web view on the relative page
        // academy-index.jsp; in T it asks the controller to check camera permission and then opens
        // the QR code scanner.
        if (!Global.BWServerEnvironment.equals("T")) {
            AcademyWebView_AppView newAcademyWebView = new AcademyWebView_AppView();
            newAcademyWebView.urlString = "academy-index.jsp";
            showAppView(newAcademyWebView);
        } else {
            mainController.checkCameraPermission();

            QRCodeScanner_AppView qrCodeScannerView = new QRCodeScanner_AppView();
            showAppView(qrCodeScannerView);
        }

    }

    private void conventionButtonTouchUpInside() {

        // Convention opens as a modal web view on Global.conventionURL with no completion.
        DefaultWeb_ModalView webModalView = new DefaultWeb_ModalView();
        webModalView.url = Global.conventionURL;
        showModalView(webModalView, true, null);

    }

    private void resourceButtonTouchUpInside() {

        // Resources are handled entirely by the controller.
        mainController.resourceButtonTouchUpInside();

    }

    private void accountButtonTouchUpInside() {

        AccountMain_AppView accountMainView = new AccountMain_AppView();
        showAppView(accountMainView);

    }

    private void showFeatureIsNotAvailable() {

        showMessage(strPhraseUnavailableFeature);
    }

    /**
     * Builds a tappable row of logo and handle text. The container starts 1 pixel wide and 1.5
     * logo sizes tall; the logo sits 5 pixels in and is centred vertically at 0.25 times logoWH.
     * It reads logoWH, linkButtonFont and miniTitleFontSize, so it must run after buildUI sets
     * them.
     */
    private UIView createSocialMediaView(String socialMedia, String socialProfileUsername) {
        UIView socialMediaViewLD = new UIView();
        socialMediaViewLD.setFrame(new CGRect(0, 0, 1, logoWH * 1.5f));

        UIButton logoImg = new UIButton();
        // Any type other than fb gets the Instagram icon.
        if (socialMedia.equals("fb")) {
            logoImg.setBackgroundResource(R.drawable.ruby_socialmedia_fb_icon);
        } else {
            logoImg.setBackgroundResource(R.drawable.ruby_socialmedia_ig_icon);
        }

        float logoImgY = (socialMediaViewLD.getFrameMaxY() - logoWH) / 2;
        float logoImgX = 5;

        logoImg.setFrame(new CGRect(logoImgX, logoImgY, logoWH, logoWH));

        UILabel socialMediaItemLabel = new UILabel();
        String labelSocialMediaItem = socialProfileUsername;

        socialMediaItemLabel.setText(labelSocialMediaItem);
        socialMediaItemLabel.setTextColor(Global.color_navy_blue());
        socialMediaItemLabel.setFont(linkButtonFont);
        socialMediaItemLabel.setTextSize(miniTitleFontSize * 0.60f);
        socialMediaItemLabel.sizeToFit();

        socialMediaViewLD.addSubview(logoImg);
        socialMediaViewLD.addSubview(socialMediaItemLabel);

        float phLabelX = logoImg.getFrameMaxX() + 5;
        // The label is still at origin 0 after sizeToFit, so twice its centre y is its height, and
        // this places it centred vertically in the container.
        float phLabelY = (socialMediaViewLD.getFrameMaxY() - (socialMediaItemLabel.getCenterY() * 2)) / 2;

        socialMediaItemLabel.setFrameOrigin(new CGPoint(phLabelX, phLabelY));

        // The container is widened to end 5 pixels after the label, replacing its 1-pixel starting
        // width.
        socialMediaViewLD.setFrameWidth(socialMediaItemLabel.getFrameMaxX() + 5);
        // The handler captures the type and handle so socialMediaButtonTouchUpInside can build
        // both links.
        socialMediaViewLD.setOnTapResponder(view -> socialMediaButtonTouchUpInside(socialMedia, socialProfileUsername));

        return socialMediaViewLD;
    }

    /**
     * Builds a web URL and an app URI for the platform and handle; only the listed handles get an
     * app URI. The app intent is limited to the platform's package, and if no activity can handle
     * it (ActivityNotFoundException) a plain view intent opens the web page instead.
     */
    private void socialMediaButtonTouchUpInside(String socialMediaTypeD, String socialProfile) {

        String url = "";
        String packageName = "";
        String username = "";

        if (socialMediaTypeD.equals("fb")) {
            // facebook-link
            url = "https://www.facebook.com/" + socialProfile;
            packageName = "com.facebook.katana";

            if(socialProfile.equalsIgnoreCase("samplecorpmain")) {
                // user id for the main profile
                username = "fb://profile/000000000000001";

            } else if(socialProfile.equalsIgnoreCase("brandbetapage")) {
                // user id for the second brand profile
                username = "fb://profile/000000000000002";

            }

        } else if (socialMediaTypeD.equals("ig")) {
            // instagram-link
            url = "https://www.instagram.com/" + socialProfile;
            packageName = "com.instagram.android";

            if(socialProfile.equalsIgnoreCase("brandalphapage")) {
                // first brand profile
                username = "instagram://user?username=brandalphapage";

            } else if(socialProfile.equalsIgnoreCase("brandbetapage")) {
                // second brand profile
                username = "instagram://user?username=brandbetapage";

            }

        }

        // try the native app first, fall back to the web page
        Intent socialMediaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(username));
        socialMediaIntent.setPackage(packageName);

        try {
            MainController.instance.startActivity(socialMediaIntent);

        } catch (ActivityNotFoundException exception) {

            MainController.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        }

    }

    /**
     * Adds a Clear Cache label centred just above the hello label; a 5 second timer then starts a
     * 5 second fade that removes it. Tapping the label cancels the pending timer, fades it over 1
     * second and asks for confirmation. Each tap of the hidden area adds another label.
     */
    private void showClearCacheTouched() {

        UILabel clearCacheButton = new UILabel();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The fade is started through runOnUiThread because views may only be animated on
                // the UI thread.
                mainController.runOnUiThread(() -> {
                    clearCacheButtonButtonAnimation(clearCacheButton, 5);
                });
            }
        };

        UIFont clearFont = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size() * 0.65f);
        clearCacheButton.setText(strPhraseClearCache);
        clearCacheButton.setFont(clearFont);
        clearCacheButton.sizeToFit();
        clearCacheButton.setTextColor(Global.color_dark_grey());
        clearCacheButton.setOnTapResponder(view -> {

            timerTask.cancel();
            clearCacheButtonButtonAnimation(clearCacheButton, 1);
            refreshAppDataCache();

        });
        // After sizeToFit the frame is set to 100 pixels wide and 0.75 of the menu font size tall,
        // then placed 10 pixels plus 0.65 of that font size above the hello label and centred
        // horizontally.
        clearCacheButton.setFrameSize(new CGSize(100, Global.medium_menu_item_font_size() * 0.75f));

        clearCacheButton.setFrameOriginY((float) (helloLabel.getFrameMinY() - (Global.medium_menu_item_font_size() * 0.65) - 10));
        clearCacheButton.setCenterX(Global.screenWidth()/2f);
        clearCacheButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        addSubview(clearCacheButton);
        MiscTools.timer(5f, false, timerTask);
    }

    /**
     * Fades the label to fully transparent over duration seconds and removes it from its parent
     * when the fade ends; only onAnimationEnd does anything.
     */
    private void clearCacheButtonButtonAnimation(UILabel phButton, int duration) {

        ViewPropertyAnimator propertyAnimator = phButton.animate();
        propertyAnimator.alpha(0).setDuration(duration * 1000)
                .setListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                phButton.removeFromSuperView();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                        }
                );

    }

    private void refreshAppDataCache() {

        String message = ResourceManager.getPhrase("60625307", "Do you wish to clear the cached data?");

        // Asks a yes/no question first; only yes resets the phrase cache version and then asks
        // UserSessionManager to refresh the app data through the controller, and any other answer
        // does nothing.
        showMessage(message, MessageModelMessageType.alert, MessageModelViewType.yesNo, false, selectedOption -> {
            if (selectedOption== MessageModelOption.yes) {
                ResourceManager.resetPhraseCacheVersion();
                UserSessionManager.refreshAppDataCache(mainController);
            }
        });

    }

}
