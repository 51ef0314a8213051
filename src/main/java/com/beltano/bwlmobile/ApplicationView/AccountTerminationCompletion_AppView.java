/*
 * Shows the confirmation screen for a submitted account termination. It has a success tick, a
 * "Submitted" title, a customer-support notice and the caller's message in grey, plus an OK button
 * near the bottom that opens a login view. The caller must set message before buildUI, because the
 * text is copied into its label only there. buildUI sizes each label to the content width and
 * stacks the labels under the tick with a shared gap. It then places the stack a third of the way
 * down the free space and pins the button a fixed number of gaps above the bottom.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;

public class AccountTerminationCompletion_AppView extends AbstractApplicationView {

    /**
     * Set by the caller before buildUI; if left empty, the grey label below the notice stays
     * blank.
     */
    public String message = "";

    /**
     * The phrases are resolved once, when the view object is created, not on each build.
     */
    private String strPhraseSubmitted = ResourceManager.getPhrase("73605027", "Submitted");
    private String strPhraseCustomerSupportWillContact = ResourceManager.getPhrase("73605297", "Our Customer Support may contact you");
    private String strPhraseOk = ResourceManager.getPhrase("2830278", "Ok");

    /**
     * The tick is drawn at one eighth of this drawable's intrinsic size.
     */
    Drawable successTickImage = getResources().getDrawable(R.drawable.successful_tick);

    private UIView accountTerminatedContentUIView = new UIView();
    private UIImageView successTickImageView = new UIImageView();
    private UILabel accountTerminationSubmittedLabel = new UILabel();
    private UILabel customerSupportWillContactLabel = new UILabel();
    private UILabel sentToLabel = new UILabel();
    private DefaultButton1 okButton = new DefaultButton1();

    private UIFont titleBoldFont = new UIFont(Global.font_bold_name(), Global.medium_termination_view_header_font_size());
    private UIFont descriptionFont = new UIFont(Global.font_medium_name(), Global.medium_termination_view_label_font_size());
    private UIFont buttonFont = new UIFont(Global.font_bold_name(), Global.medium_default_button_font_size());

    /**
     * A single vertical gap used between the stacked items and, multiplied, under the button.
     */
    private float containerSeparator = 0f;

    @Override
    public void prepareApplicationView() {
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = true;
        showCartSummaryBarWithContext = CartSummaryBarContext.none;
        applicationContext = ApplicationContext.none;
        showEXSWalletBar = false;
        // The screen is scrollable, shows no bars and is never asked to refresh.
        mayRequireRefresh = false;
    }

    @Override
    public void buildUI() {

        this.setBackgroundColor(Global.flashcard_background_colour());

        this.frame.width = Global.screenWidth();
        this.frame.height = Global.screenHeight();


        // Predefinitions
        float containerWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
        // The gap is 0.75 of the bottom padding, so 40 gives 30. On tablets it is 6.5% of the
        // screen height instead, so 1200 gives 78. When the result is still 0 it becomes 15.
        containerSeparator = Global.appViewBottomPadding() * 0.75f;
        if (Global.isTablet()) containerSeparator = Global.screenHeight() * 0.065f;
        if (containerSeparator == 0) containerSeparator = 15f;

        // =====================================
        // Components Preparations and Adjustment
        // =====================================


        successTickImageView.setImageDrawable(successTickImage);

        accountTerminationSubmittedLabel.setText(strPhraseSubmitted);
        accountTerminationSubmittedLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        accountTerminationSubmittedLabel.setFont(titleBoldFont);
        accountTerminationSubmittedLabel.setTextColor(Global.color_black());
        // The return value is ignored here; the label's resulting frame height is used later in
        // the height sum.
        accountTerminationSubmittedLabel.constrainWidth(containerWidth);

        customerSupportWillContactLabel.setText(strPhraseCustomerSupportWillContact);
        customerSupportWillContactLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        customerSupportWillContactLabel.setFont(descriptionFont);
        customerSupportWillContactLabel.setTextColor(Global.color_black());
        customerSupportWillContactLabel.constrainWidth(containerWidth);

        sentToLabel.setText(this.message);
        sentToLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sentToLabel.setFont(descriptionFont);
        sentToLabel.setTextColor(Global.color_grey());
        sentToLabel.constrainWidth(containerWidth);

        okButton.setTitle(strPhraseOk);
        // The button is as wide as the content column and uses the default big-button height.
        okButton.setFrameSize(new CGSize(containerWidth, Global.defaultBigButtonHeight()));
        okButton.setFont(buttonFont);
        okButton.setOnTapResponder(v -> okButtonTouchupInside());

        // =================================================
        // Add Subviews to Subviews and Subviews to SuperView
        // =================================================

        accountTerminatedContentUIView.addSubview(successTickImageView);
        accountTerminatedContentUIView.addSubview(accountTerminationSubmittedLabel);
        accountTerminatedContentUIView.addSubview(customerSupportWillContactLabel);
        accountTerminatedContentUIView.addSubview(sentToLabel);
        addSubview(accountTerminatedContentUIView);
        addSubview(okButton);


        // =====================================
        // Layout Adjustment
        // =====================================

        // set successTickImage dimensions
        float successTickImage_x = (containerWidth - (successTickImage.getIntrinsicWidth() / 8f)) / 2f;
        // The tick is centred in the content column at the container's top. With a 400-wide
        // drawable (50 after scaling) and a 320 column, x is 135.
        successTickImageView.setFrame(new CGRect(successTickImage_x, 0,
                successTickImage.getIntrinsicWidth() / 8f, successTickImage.getIntrinsicHeight() / 8f));

        // set other components' placement and dimensions
        float defaultComponentHeight = 0;
        // Each step below puts a label one gap below the bottom of the item above it.
        float sumContainerHeight = 0;
        float sumButtonHeight = 0;

            // Account Termination Submitted Label
            defaultComponentHeight = successTickImageView.getFrameMaxY() + containerSeparator;
            accountTerminationSubmittedLabel.setFrameOriginY(defaultComponentHeight);

            // Customer Support Will Contact Label
            defaultComponentHeight = accountTerminationSubmittedLabel.getFrameMaxY() + containerSeparator;
            customerSupportWillContactLabel.setFrameOriginY(defaultComponentHeight);

            // Sent To Label
            defaultComponentHeight = customerSupportWillContactLabel.getFrameMaxY() + containerSeparator;
            sentToLabel.setFrameOriginY(defaultComponentHeight);

        // set container dimensions
        sumContainerHeight = (containerSeparator * 3f) + (successTickImage.getIntrinsicHeight() / 8f)
                + accountTerminationSubmittedLabel.getFrameHeight()
                + customerSupportWillContactLabel.getFrameHeight()
                + sentToLabel.getFrameHeight();

        // The button region covers the button plus four gaps, so the button's bottom sits three
        // gaps above the viewable bottom. With a 50-high button and a 15 gap, the region is 110; a
        // 700 viewable height then puts the button from 590 to 640.
        sumButtonHeight = okButton.getFrameHeight() + containerSeparator * 4f;

        // The container height is the tick height plus the three label heights plus three gaps,
        // which ends exactly at the bottom of the last label.
        accountTerminatedContentUIView.setFrameSize(new CGSize(containerWidth, sumContainerHeight));
        // The container is placed one third of the leftover height down. For a 700 viewable height
        // and a 300-high container, y is about 133.
        accountTerminatedContentUIView.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), (viewableHeight - accountTerminatedContentUIView.getFrameHeight()) / 3f));

        okButton.setFrame(new CGRect(Global.appViewLeftPadding(), viewableHeight - (sumButtonHeight), containerWidth, okButton.getFrameHeight()));


    }

    private void okButtonTouchupInside() {

        AbstractApplicationView nextAppView;

        // The login view shown depends on the isChinaVersion flag.
        nextAppView = (Global.isChinaVersion) ? new CNLogin_AppView() : new Login_AppView();

        showAppView(nextAppView,true);

    }


}
