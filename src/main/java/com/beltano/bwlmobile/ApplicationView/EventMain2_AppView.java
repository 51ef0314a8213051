/*
 * Builds the account menu screen: a header showing the signed-in member's name and code, then one
 * tappable row for each item of the menu section whose phrase id matches a fixed constant.
 * prepareModelForBuildUI must run before buildUI. It fills subMenuItems and the
 * phrase-id-to-class-name table that buildUI and the tap handler both read. buildUI stacks views
 * top to bottom with a running y cursor, and each row's button carries its item index as its tag.
 * A tap turns that index into a class name, then asks to sign out, updates the current view, or
 * creates and shows a new view by reflection.
 */
package com.beltano.bwlmobile.ApplicationView;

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

public class EventMain2_AppView extends AbstractApplicationView {

	private UIView myAccountView = new UIView();
	private UILabel myAccountNameLabel = new UILabel();
	private UILabel myAccountCodeLabel = new UILabel();
	private UIButton toMyAccountButton = new UIButton();
	private UIView ordersView = new UIView();
	
	/**
	 * Stays null until prepareModelForBuildUI finds a matching section; while null, buildUI draws
	 * no rows.
	 */
	private MenuItem[] subMenuItems = null;

	private float accountViewHeight = 0.0F;
	private float ordersViewHeight = 0.0F;
	
	private int myAccountPosition = 0;
	private int ordersPosition = 0;
	
	private float usableWidth = 0.0F;

	private UIFont nameFont = new UIFont (Global.title_font_bold_name(), Global.medium_account_member_name_size());
	private UIFont codeFont = new UIFont (Global.title_font_bold_name(), Global.medium_account_member_code_size());
	private UIFont subMenuFont = new UIFont (Global.title_font_bold_name(), Global.medium_account_submenu_text_size());
	
	/**
	 * Maps each sub-menu item's phrase id to its app view class name; the tap handler reads it.
	 */
	private Hashtable<String, String> menuSectionAppViewClassNameHashtable = new Hashtable<String, String>();
	
	@Override
	public void prepareApplicationView() {
		this.applicationContext = ApplicationContext.account;
		this.showBuyForOptionButton = false;
		this.showSearchButton = false;
		this.showShortcutBar = true;
		this.showCartSummaryBarWithContext = CartSummaryBarContext.shop;
	}
	
	@Override
	public void prepareModelForBuildUI() {
		// Prepare sub menu
		for (MenuSection menuSection : Global.menuSections) {
			// The loop does not break, so if several sections match, the last one supplies the
			// items.
			if (menuSection.getSectionPhraseId().equals("99191406")) {
				subMenuItems = new MenuItem[menuSection.getMenuItems().length];
				subMenuItems = menuSection.getMenuItems(); 
			}
		}
		
		// Prepare additional hashtable
		if (subMenuItems != null) {
			for (MenuItem subMenuItem : subMenuItems) {
				// Hashtable rejects null keys and values, so every item needs both a phrase id and
				// a class name. A repeated phrase id overwrites the earlier entry.
				menuSectionAppViewClassNameHashtable.put(subMenuItem.getMenuItemPhraseId(), subMenuItem.getAppViewClassName());
			}
		}
		
	}

	@Override
	public void buildUI() {
		setBackgroundColor(Global.flashcard_background_colour());

		ordersViewHeight = Global.screenHeight() * 0.25F;
	
		// Width between the side paddings; for example, a 1080 screen with 40 padding on each side
		// gives 1000.
		usableWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
		
		// Build My Account
		myAccountNameLabel.setFont(nameFont);
		myAccountNameLabel.setTextColor(Global.color_orange());
		myAccountNameLabel.setText(Global.userSession.getEAccessMemberDTO().getName());
		// constrainWidth returns the label's height once wrapped to the given width, and that
		// height drives the header layout.
		float nameHeight = myAccountNameLabel.constrainWidth(usableWidth);
		
		myAccountCodeLabel.setFont(codeFont);
		myAccountCodeLabel.setTextColor(Global.color_orange());
		myAccountCodeLabel.setText(Global.userSession.getEAccessMemberDTO().getMemberCode());
		float codeHeight = myAccountCodeLabel.constrainWidth(usableWidth - nameHeight);
		
		// Header height is the constrained name height plus the code height plus a 20 margin; for
		// example, name 50 and code 30 give 100.
		accountViewHeight = myAccountNameLabel.constrainWidth(usableWidth - nameHeight) + codeHeight + 20;
		
		addSubview(myAccountView);
		myAccountView.addSubview(myAccountNameLabel);
		myAccountView.addSubview(myAccountCodeLabel);
		myAccountView.addSubview(toMyAccountButton);
		
		myAccountView.setFrameSize(new CGSize(Global.screenWidth(), accountViewHeight));
		
        // The button matches the header's size, so the whole header area is covered by it.
        toMyAccountButton.setFrameSize(myAccountView.getFrameSize());
        toMyAccountButton.setTag(myAccountPosition);
        
        // Puts the code label near the header's bottom edge, raised by half a code-line height.
        // The name label is then stacked directly above it.
        myAccountCodeLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), myAccountView.getFrameMaxY() - myAccountCodeLabel.getFrameHeight() - codeHeight / 2));
        myAccountNameLabel.setFrameOrigin(new CGPoint(myAccountCodeLabel.getFrameMinX(), myAccountCodeLabel.getFrameMinY() - myAccountNameLabel.getFrameHeight()));
		
        // Running y cursor: each divider and row starts where the previous element ended.
        float lastPosition = myAccountView.getFrameMaxY();
        
        if (subMenuItems != null) {
        	for (int i = 0; i < subMenuItems.length; i++) {
        		MenuItem subMenuItem = subMenuItems[i];
        		// Draw Line
        		UIView lineView = new UIView();
        		// Thin full-width divider drawn at the cursor above each row.
        		lineView.defineBoundary(0, lastPosition, Global.screenWidth(), (float) 0.7, 0, 0, -16777216, -16777216, 1);
                addSubview(lineView);
                
                // Draw Menu
                float menuItemStartingPosition = lineView.getFrameMaxY();
                
                UIView textViewContainer = new UIView();
                UILabel textLabel = new UILabel();
                UIImageView arrowImageView = new UIImageView();
                UIButton menuButton = new UIButton();
                
                // For Text Labels
				textLabel.setFont(subMenuFont);
				textLabel.setTextColor(Global.color_navy_blue());

				// The item with this phrase id is drawn in dark grey, and further down it gets no
				// arrow.
				if (subMenuItem.getMenuItemPhraseId().equals("30752264")) {
					textLabel.setTextColor(Global.color_dark_grey());
				}

				textLabel.setText(ResourceManager.getPhrase(subMenuItem.getMenuItemPhraseId(), subMenuItem.getMenuItemName()).toUpperCase());
                // Label wraps to 85% of the usable width. Its height h sets the row height (2h)
                // and the arrow size.
                float textHeigt = textLabel.constrainWidth(usableWidth * (float) 0.85);
                
                // For Arrow Image
                arrowImageView.setBackgroundResource(R.drawable.ruby_arrow_blue);
                // Arrow width is 0.65 of the text height. Its x is replaced below so it sits at
                // the right edge.
                arrowImageView.setFrame(new CGRect(textLabel.getFrameMaxX(), 0, textHeigt * (float) 0.65, textHeigt));
                
                // For Menu Button
				menuButton.setFrame(new CGRect(0, 0, Global.screenWidth(), 2*textHeigt));
                // The tag is the index into subMenuItems, which gotoSubMenuButtonTouchUpInside
                // uses to find the tapped item.
                menuButton.setTag(i);
				menuButton.setOnTapResponder(view -> gotoSubMenuButtonTouchUpInside((UIButton) view));
        		
				textViewContainer.addSubview(textLabel);
				if (!subMenuItem.getMenuItemPhraseId().equals("30752264")) {
					textViewContainer.addSubview(arrowImageView);
				}
                textViewContainer.addSubview(menuButton);
                
                // Add the element
                addSubview(textViewContainer);
                
                // Edit the frame
                textViewContainer.setBackgroundColor(-1);
                textViewContainer.setFrame(new CGRect(0, menuItemStartingPosition, Global.screenWidth(), 2*textHeigt));
                // A y of 2h × 0.25 = h/2 centres the label in a 2h row; for h = 40 the row is 80
                // and the label spans 20 to 60.
                textLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), 2*textHeigt * (float) 0.25));
                // Right-aligns the arrow inside the right padding; for a 1080 screen, 40 padding
                // and h = 40, x = 1000.
                arrowImageView.setFrameOriginX(Global.screenWidth() - Global.appViewRightPadding() - textHeigt);
                arrowImageView.setCenterY(textLabel.getCenterY());
                
                // Advance the cursor to this row's bottom, so the next divider starts there.
                lastPosition = textViewContainer.getFrameMaxY();
        	}
        }
	}
	
	@Override
	public void refreshUI(View sender, boolean isRetapped, boolean shouldExecuteInstantly) {
		// Refresh does no rebuild; it only refits the views already built to the screen width and
		// compacts them vertically.
		this.resizeToScreenWidth();
		this.compactViewVertically();
	}
	
	private void gotoSubMenuButtonTouchUpInside (UIButton sender) {
	   MenuItem thisSubMenuItem = subMenuItems[(int) sender.getTag()];
	   // NVL gives an empty string when the phrase id has no entry in the table.
	   String appViewClassName = StringTools.NVL(menuSectionAppViewClassNameHashtable.get(thisSubMenuItem.getMenuItemPhraseId()), "");
	   
	   // The class name "Logout" is a marker rather than a view: it opens a sign-out confirmation
	   // instead of navigating.
	   if (!appViewClassName.equals("Logout")) {
		   // The view is created by reflection from this package name plus the mapped class name.
		   AbstractApplicationView newAppView = (AbstractApplicationView)MiscTools.instantiate("com.beltano.bwlmobile.ApplicationView." + appViewClassName, true);
	
		   // When isSameClassType reports no match, the new view is shown. Otherwise the current
		   // view is reused and refreshed.
		   if (!MiscTools.isSameClassType(mainController.currentAppView, newAppView)) {
   			// Web views get their title from the item's phrase (falling back to "???"), their URL
   			// from the item's parameter, and the account context.
   			if (newAppView instanceof EXSWebView_AppView) {
   				EXSWebView_AppView exsWebView_AppView = (EXSWebView_AppView) newAppView;
   				exsWebView_AppView.title = ResourceManager.getPhrase(thisSubMenuItem.getMenuItemPhraseId(), "???");
   				exsWebView_AppView.urlString = thisSubMenuItem.getParameter();
   				exsWebView_AppView.exsWebViewContext = EXSWebViewContext.account;
   			}
   		   
   			showAppView(newAppView);
	   	} else {
   			// The current view is kept, so its URL and context are updated in place before the
   			// refresh.
   			if (mainController.currentAppView instanceof EXSWebView_AppView) {
   				((EXSWebView_AppView)mainController.currentAppView).urlString = thisSubMenuItem.getParameter();
   				((EXSWebView_AppView)mainController.currentAppView).exsWebViewContext = EXSWebViewContext.account;
	   		}
	   		
	   		 mainController.refreshCurrentAppView();
	   	}

	   } else {
		   // Logout runs only when the user picks yes; its completion callback does nothing.
		   showMessage(ResourceManager.getPhrase("31307435", "Do you wish to sign out?"),
				   MessageModelMessageType.alert, MessageModelViewType.yesNo, false, (option) -> {
	            if (option == MessageModelOption.yes) {
	            	UserSessionManager.logout(true, (status) -> {
	            	});
	            }
	       });
	   }
	}
	
	@Override
	public void prepareModelForRefreshUI(View sender) {
	}

	@Override
	public void uiToModel() {
	}

}
