/*
 * Builds the account menu screen: a header showing the signed-in member's name and code, then one
 * tappable row for each item of the menu section in Global.menuSections whose phrase id matches a
 * fixed id. prepareModelForBuildUI must run before buildUI and before any tap, because it fills
 * subMenuItems and the phrase-id-to-class-name table that both of them read. Each row's button
 * carries its array index as a tag. On tap the handler either asks to confirm sign-out for the
 * "Logout" class name, or instantiates the named view by reflection. refreshUI only resizes and
 * compacts the layout, which is built once.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.customermobileapp.MenuItem;
import com.bw.core.dto.customermobileapp.MenuSection;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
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
import com.beltano.util.misc.StringTools;

import java.util.Hashtable;

public class AccountMain_AppView extends AbstractApplicationView {

    private UIView myAccountView = new UIView();
    private UILabel myAccountNameLabel = new UILabel();
    private UILabel myAccountCodeLabel = new UILabel();
    private UIButton toMyAccountButton = new UIButton();

    private UIView ordersView = new UIView();

    /**
     * Stays null when no menu section matches, in which case no rows are built and the class-name
     * table stays empty.
     */
    private MenuItem[] subMenuItems = null;

    /**
     * Set in buildUI to the header height: the name and code label heights plus a fixed vertical
     * padding.
     */
    private float accountViewHeight = 0f;
    private float ordersViewHeight = 0f;
    private int myAccountPosition = 0;
    private int ordersPosition = 0;

    private float usableWidth = 0;

    private UIFont nameFont = new UIFont(Global.title_font_bold_name(), Global.medium_account_member_name_size());
    private UIFont codeFont = new UIFont(Global.title_font_bold_name(), Global.medium_account_member_code_size());
    private UIFont subMenuFont = new UIFont(Global.title_font_bold_name(), Global.medium_account_submenu_text_size());


    /**
     * Maps each sub-menu item's phrase id to the simple class name of the view it opens; the tap
     * handler reads it.
     */
    private Hashtable<String, String> menuSectionAppViewClassNameHashtable = new Hashtable<>();


    @Override
    public void prepareApplicationView() {

        // The account context hides the buy-for and search buttons but keeps the shortcut bar and
        // the shop cart summary bar.
        this.applicationContext = ApplicationContext.account;
        this.showBuyForOptionButton = false;
        this.showSearchButton = false;
        this.showShortcutBar = true;
        this.showCartSummaryBarWithContext = CartSummaryBarContext.shop;

    }

    @Override
    public void prepareModelForRefreshUI(View initiatorView) {

    }


    @Override
    public void prepareModelForBuildUI() {

        for (MenuSection menuSection : Global.menuSections) {

            // The loop does not break, so if several sections carry this id the last one wins.
            if (menuSection.getSectionPhraseId().equals("52382389")) {

                subMenuItems = new MenuItem[menuSection.getMenuItems().length];
                subMenuItems = menuSection.getMenuItems();

            }

        }

        if (subMenuItems != null) {

            for (MenuItem menuItem : subMenuItems) {

                // Hashtable rejects null keys and values, so each item needs both a phrase id and
                // a class name here. Items with the same phrase id overwrite each other, and the
                // last one's class name is kept.
                menuSectionAppViewClassNameHashtable.put(menuItem.getMenuItemPhraseId(), menuItem.getAppViewClassName());

            }

        }

    }


    @Override
    public void buildUI() {

        UIView vw;

        this.setBackgroundColor(Global.flashcard_background_colour());

        // ==================================
        // orders History
        // ==================================
        ordersViewHeight = Global.screenHeight() * 0.25f;

        // ==================================
        // My Account
        // ==================================

        usableWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();

        myAccountNameLabel.setFont(this.nameFont);
        myAccountNameLabel.setTextColor(Global.color_orange());
        myAccountNameLabel.setText(Global.userSession.getEAccessMemberDTO().getName());

        // The value returned by constrainWidth is used as the label's height throughout this
        // method.
        float accountNameHeight = myAccountNameLabel.constrainWidth(usableWidth);

        myAccountCodeLabel.setFont(this.codeFont);
        myAccountCodeLabel.setTextColor(Global.color_orange());
        myAccountCodeLabel.setText(Global.userSession.getEAccessMemberDTO().getMemberCode());

        float accountCodeHeight = myAccountCodeLabel.constrainWidth(usableWidth - accountNameHeight);

        float verticalPadding = 20f;

        // The header height is the constrained name height plus the code height plus 20 of
        // padding; for example 30 + 20 + 20 gives 70.
        accountViewHeight = myAccountNameLabel.constrainWidth(usableWidth - accountNameHeight) + accountCodeHeight + verticalPadding;

        addSubview(myAccountView);
        vw = myAccountView;

        vw.addSubview(myAccountNameLabel);
        vw.addSubview(myAccountCodeLabel);
        vw.addSubview(toMyAccountButton);

        // The header spans the full screen width, while the labels inside it respect the side
        // paddings.
        vw.setFrameSize(new CGSize(Global.screenWidth(), accountViewHeight));

        toMyAccountButton.setFrameSize(myAccountView.getFrameSize());
        toMyAccountButton.setTag(myAccountPosition);

        // The code label sits so that its bottom is half its height above the header bottom, and
        // the name label sits directly on top of it. For a header bottom at 70 and a 20-high code
        // label, the code label starts at 40; a 30-high name label then starts at 10.
        myAccountCodeLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), myAccountView.getFrameMaxY() - myAccountCodeLabel.getFrameHeight() - accountCodeHeight / 2f));
        myAccountNameLabel.setFrameOrigin(new CGPoint(myAccountCodeLabel.getFrameMinX(), myAccountCodeLabel.getFrameMinY() - myAccountNameLabel.getFrameHeight()));

        // From here lastYPosition is the y where the next separator or row begins, and it grows
        // with each row.
        float lastYPosition = myAccountView.getFrameMaxY();

        // ==================================
        // Other Account Items
        // ==================================
        if (subMenuItems != null) {

            for (int i = 0; i < subMenuItems.length; i++) {

                MenuItem subMenuItem = subMenuItems[i];

                UIView otherAccountItemUIView = new UIView();

                // A separator strip is drawn across the full width above every row, including the
                // first, so the header and first row are also divided.
                otherAccountItemUIView.defineBoundary(0, lastYPosition, Global.screenWidth(), 0.7f, 0f, 0f, Color.BLACK, Color.BLACK, 1f);
                addSubview(otherAccountItemUIView);

                // lastYPosition points to the bottom of the horizontal line
                lastYPosition = otherAccountItemUIView.getFrameMaxY();

                UIView otherAccountItem = new UIView();
                UILabel menuItemLabel = new UILabel();
                UIImageView rightArrowImageView = new UIImageView();

                UIButton accountItemButton = new UIButton();

                menuItemLabel.setFont(subMenuFont);
                menuItemLabel.setTextColor(Global.color_navy_blue());

                // Items with this phrase id get grey text and, as the check further down shows, no
                // arrow.
                if (subMenuItem.getMenuItemPhraseId().equals("30752264")) {
                    menuItemLabel.setTextColor(Global.color_dark_grey());
                }

                // The label shows the localized phrase, falling back to the item's own name, in
                // upper case.
                menuItemLabel.setText(ResourceManager.getPhrase(subMenuItem.getMenuItemPhraseId(), subMenuItem.getMenuItemName()).toUpperCase());
                // The label is limited to 85% of the usable width so that the arrow fits to its
                // right.
                float menuItemLabelHeight = menuItemLabel.constrainWidth(usableWidth * 0.85f);

                rightArrowImageView.setBackgroundResource(R.drawable.ruby_arrow_blue);
                // The arrow is 0.65 times the label height wide and one label height tall; its x
                // set here is replaced once the row is laid out.
                rightArrowImageView.setFrame(new CGRect(menuItemLabel.getFrameMaxX(), 0f , menuItemLabelHeight * 0.65f, menuItemLabelHeight));

                // The row is twice the label height, and the label is placed a quarter of the row
                // down, so it is centred. For example, a 24-high label gives a 48-high row with
                // the label from 12 to 36.
                float accountItemViewHeight = menuItemLabelHeight * 2f;

                accountItemButton.setFrame(new CGRect(0, 0, Global.screenWidth(), accountItemViewHeight));
                // The tag is the index into subMenuItems that the tap handler uses to find the
                // item again.
                accountItemButton.setTag(i);
                accountItemButton.setOnTapResponder(v -> gotoSubMenuButtonTouchUpInside((UIButton) v));

                otherAccountItem.addSubview(menuItemLabel);

                if (!subMenuItem.getMenuItemPhraseId().equals("30752264")) {
                    otherAccountItem.addSubview(rightArrowImageView);
                }

                otherAccountItem.addSubview(accountItemButton);

                addSubview(otherAccountItem);
                otherAccountItem.setBackgroundColor(Color.WHITE);

                // Each row starts right below the separator drawn just before it.
                otherAccountItem.setFrame(new CGRect(0, lastYPosition, Global.screenWidth(), accountItemViewHeight));

                menuItemLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), accountItemViewHeight * 0.25f));
                // The arrow's right edge sits at least one label height inside the right padding.
                // For a 400-wide screen, 16 padding and a 24-high label, x is 360.
                rightArrowImageView.setFrameOriginX(Global.screenWidth() - Global.appViewRightPadding() - menuItemLabelHeight);
                rightArrowImageView.setCenterY(menuItemLabel.getCenterY());

                lastYPosition = otherAccountItem.getFrameMaxY();

            }

        }

    }


    @Override
    public void refreshUI(View refreshingView, boolean forceRefresh, boolean refreshAllViews) {

        // Rows are not rebuilt on refresh; only the existing layout is re-fitted to width and
        // compacted.
        this.resizeToScreenWidth();
        this.compactViewVertically();

    }


    @Override
    public void uiToModel() {

    }


    private void gotoSubMenuButtonTouchUpInside(UIButton sender) {

        // The tag holds the row index, so subMenuItems must still be the array the rows were built
        // from.
        int selectedIndex = (int) sender.getTag();
        MenuItem selectedMenuItem = subMenuItems[selectedIndex];
        EXSWebView_AppView eav;
        AbstractApplicationView av;

        // A phrase id with no table entry becomes an empty class name, which is then looked up
        // like any other name.
        String appViewClassName = StringTools.NVL(menuSectionAppViewClassNameHashtable.get(selectedMenuItem.getMenuItemPhraseId()), "");

        // "Logout" is treated as a command rather than a view class: it asks for confirmation and
        // signs out only on "yes".
        if (appViewClassName.equals("Logout")) {

            showMessage(
                    ResourceManager.getPhrase("31307435", "Do you wish to sign out?"),
                    MessageModelMessageType.alert,
                    MessageModelViewType.yesNo,
                    false,
                    messageModelOption -> {

                        if (messageModelOption == MessageModelOption.yes) {

                            UserSessionManager.logout(true, isCompleted -> {

                            });

                        }

            });

            // Returning here keeps the reflective lookup below from trying a class named "Logout".
            return;

        }

        // The class name must be a simple name in this package, because the package prefix is
        // added here.
        av = (AbstractApplicationView)MiscTools.instantiate("com.beltano.bwlmobile.ApplicationView." + appViewClassName, true);
        // A class this build doesn't have opens nothing.
        if (av == null) {
            return;
        }

        // special handling for ExS portal web view
        if (!MiscTools.isSameClassType(mainController.currentAppView, av)) {

            if (av instanceof EXSWebView_AppView) {

                eav = (EXSWebView_AppView)av;

                // The title comes from the item's phrase, with "???" when none is found, and the
                // item's parameter becomes the page address.
                eav.title = ResourceManager.getPhrase(selectedMenuItem.getMenuItemPhraseId(), "???");
                eav.urlString = selectedMenuItem.getParameter();
                eav.exsWebViewContext = EXSWebViewContext.account;

            }

            showAppView(av);

        } else {

            // special handling for ExS portal web view
            if (mainController.currentAppView instanceof EXSWebView_AppView) {

                ((EXSWebView_AppView)mainController.currentAppView).urlString = selectedMenuItem.getParameter();
                ((EXSWebView_AppView)mainController.currentAppView).exsWebViewContext = EXSWebViewContext.account;

            }

            // In the same-class case the web view's title is left unchanged; only its address and
            // context were updated before this refresh.
            mainController.refreshCurrentAppView();

        }

    }

}
