/*
 * Builds the app's menu screen as a column of tappable labels placed by hand in absolute frames,
 * and sends each tap to navigation, a web page, a cache reset or sign-out. buildUI walks
 * Global.menuSections to place section headings and a grid of item labels. It then adds help
 * links, legal links, footer text and a version line, moving a running y offset down after each.
 * As it lays out labels, it records each label's target in hashtables keyed by the label object.
 * The tap handlers later look up the tapped label in those tables to get the class to create, its
 * URL parameter and its web context. Section, item and Resources taps, and a confirmed cache reset
 * or sign-out, call closeAndReturn on menuModalView, so that field must be set before those taps
 * can happen.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.customermobileapp.MenuItem;
import com.bw.core.dto.customermobileapp.MenuSection;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.MiscTools;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

// MenuView
//
//
public class Menu_View extends AbstractStandardView
{
    /**
     * The modal that hosts this menu. The tap handlers call closeAndReturn(null) on it. Nothing in
     * this class assigns it, so it must be set from outside before any of those handlers runs.
     */
    public Menu_ModalView menuModalView = null;
                          
    
    //-----------------------------------------------------------------------------------------------------------------------
    // Phrase Resources                            
    //
    private String strPhraseHelpAndSupport = ResourceManager.getPhrase("60634648", "Help & Support");
    /**
     * Each phrase is looked up once, when the instance is created, by passing an ID and a default
     * text to ResourceManager.getPhrase.
     */
    private String strPhraseClearCache = ResourceManager.getPhrase("60612093", "Clear Cache");
    private String strPhraseSubmitDiagnostics = ResourceManager.getPhrase("60632050", "Submit Diagnostics");
    private String strPhraseResource = ResourceManager.getPhrase("40448051", "Resources");
    private String strPhraseFAQ = ResourceManager.getPhrase("52346508", "FAQ");
    private String strPhraseContactUs = ResourceManager.getPhrase("3410898", "Contact Us");
    private String strPhraseTermsOfUse = ResourceManager.getPhrase("40448375", "Terms & Conditions of Use");
    private String strPhrasePDPA = ResourceManager.getPhrase("40448442", "Personal Data Protection Policy");
    private String strPhraseTrademark = ResourceManager.getPhrase("53237168", "Acme is a registered trademark of Acme Group.");
    private String strPhraseCopyRights = "\u00A9 " + ResourceManager.getPhrase("78913006", "2023 Acme Group. All rights reserved.");

    //-----------------------------------------------------------------------------------------------------------------------
    // Menu labels
    //
    
    private UILabel helpSectionLabel  = new UILabel();
    /**
     * These labels are fields rather than locals because showTermsOfRegistration identifies the
     * tapped link by comparing the sender to them by reference, and Contact Us uses its label as a
     * table key.
     */
    private UILabel resourceButton  = new UILabel();
    private UILabel clearCacheButton  = new UILabel();
    private UILabel faqButton = new UILabel();
    private UILabel contactUsButton = new UILabel();
    private UILabel conditionsOfUseButton  = new UILabel();
    private UILabel pdpaButton  = new UILabel();

    /**
     * Filled and added only when Global.isChinaVersion() is true.
     */
    private UILabel icpFilingLabel = new UILabel();
    
    /**
     * Maps each section heading label to the simple class name of the view it opens.
     * sectionItemTapped reads it using the tapped label as the key.
     */
    private Hashtable<View, String> menuSectionAppViewClassNameHashtable = new Hashtable<View, String>();
    
    /**
     * The four item tables share keys: every shown menu item label plus the Contact Us label. They
     * give the display text, simple class name, URL parameter and context tag ("exs", "academy",
     * "account", "miscellaneous" or empty). Hashtable rejects null values, so each menu item must
     * supply a non-null class name and parameter.
     */
    private Hashtable<View, String> menuItemAppViewMenuTextHashtable = new Hashtable<View, String>();
    private Hashtable<View, String> menuItemAppViewClassNameHashtable = new Hashtable<View, String>();
    private Hashtable<View, String> menuItemAppViewParameterHashtable = new Hashtable<View, String>();
    private Hashtable<View, String> menuItemAppViewContextHashtable = new Hashtable<View, String>();
        
    
	/**
	 * Lays out every subview top to bottom in a single pass. Each block's y comes from the
	 * previous label's frame after sizeToFit, so reordering blocks changes everything below them.
	 */
	@Override
	public void buildUI()
	{
		
		// Define fonts
		UIFont menu_section_font = new UIFont(Global.title_font_bold_name(), Global.medium_menu_section_font_size());
		UIFont menu_item_font = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size());
		UIFont menu_item_highlighted_font = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size());
		// Used for the help links: the same bold face at 85 percent of the item size, for example
		// 17 points when items are 20.
		UIFont smaller_menu_item_font = new UIFont(Global.font_bold_name(), Global.medium_menu_item_font_size()*0.85f);
		UIFont other_label_font = new UIFont(Global.font_bold_name(), Global.medium_menu_misc_font_size());
		UIFont ip_label_font = new UIFont(Global.font_regular_name(), Global.medium_menu_ip_font_size());
		
		// Define label line heights
		float menu_section_line_height = (Global.medium_menu_section_font_size()*1.4f);
		// Line heights are fixed multiples of their font sizes. They set the starting frame height
		// before sizeToFit, and menu_item_line_height also sets the row step in the item grid.
		float menu_help_line_height = (Global.medium_menu_item_font_size()*1.3f);
		float menu_item_line_height = (Global.medium_menu_item_font_size()*1.2f);
		float menu_item_highlighted_line_height = (Global.medium_menu_item_font_size()*1.2f);
		float smaller_menu_item_line_height = (Global.medium_menu_item_font_size()*0.85f);
		float other_label_line_height = (Global.medium_menu_misc_font_size()*1.2f);
		float ip_line_height = (Global.medium_menu_ip_font_size()*1.2f);
		
		// Define gaps in between the different menu groups
		float menu_group_vertical_gap = Global.menuSectionVerticalGap();
		float menu_item_vertical_gap = Global.menuItemVerticalGap();
		float menu_item_horizontal_gap = Global.menuItemHorizontalGap();
		float left_right_menu_margin = Global.menuLRMargin();
		
		// Define layout of menu based on screen size
		float min_screen_used_for_menu_boxes = (Global.screenWidth()-2*left_right_menu_margin);
		// Tablets get three item columns and phones get two. The count also drives the row-break
		// test in the item loop.
		int menu_boxes_per_row = Global.isTablet() ? 3 : 2; 
		// Width of one grid cell. With a 400 screen width and a 20 margin, the usable width is
		// 360. On a phone: 360/2 - 1*10 gap = 170. On a tablet: 360/3 - 2*10 = 100.
		float menu_item_width = (min_screen_used_for_menu_boxes / menu_boxes_per_row) - ((menu_boxes_per_row-1) * menu_item_horizontal_gap);
			
		// Define first menu section   
		float current_y = 0;
		// Shared layout cursor for the whole method. currentX is reset on each section's first
		// item because numMenuItem restarts at 0.
		float currentX = 0;
		// Context tag for the section being laid out. It is copied into
		// menuItemAppViewContextHashtable for every item in that section.
		String menuSectionName = "";
		
		// Retrieve menu sections
		MenuSection menuSections[] = Global.menuSections;

		// Create add view to content view and add the labels
		for (MenuSection menuSection : menuSections)
		{
			// Add the menu section view to the content view and adjust the current_y
			// for placing the menu item view below the menu section view.
			if (menuSection.getMenuItems() != null)
			{
                //-----------------------------------------------------------------------------------------------------------------------
                // Menu Section
                //					
                String sectionText = ResourceManager.getPhrase(menuSection.getSectionPhraseId(), menuSection.getSectionName() + "?");
				// Sections whose item array is null are skipped entirely, heading included. A
				// missing phrase falls back to the section name followed by "?".
				UILabel menuSectionLbl = new UILabel();
				menuSectionLbl.setText(sectionText);
				menuSectionLbl.setFont(menu_section_font);
				menuSectionLbl.setTextColor(Global.color_navy_blue());
				menuSectionLbl.setFrame(new CGRect(0, current_y, min_screen_used_for_menu_boxes, menu_section_line_height));
				menuSectionLbl.sizeToFit();
				// sectionItemTapped casts the tapped view to UILabel and uses it as the key into
				// this table.
				menuSectionAppViewClassNameHashtable.put(menuSectionLbl, menuSection.getAppViewClassName());
				menuSectionLbl.setOnTapResponder(touchedArg -> 	    
				{
					sectionItemTapped(touchedArg);
				});		
				addSubview(menuSectionLbl);

				// Known section phrase IDs become the context tags that menuItemTapped later maps
				// to EXSWebViewContext values. Any other section gets an empty tag.
				if (menuSection.getSectionPhraseId().equals("51957949"))
				{
					menuSectionName = "exs";
				}
				else if (menuSection.getSectionPhraseId().equals("56019745"))
				{
					menuSectionName = "academy";
				}
				else if (menuSection.getSectionPhraseId().equals("52382389"))
				{
					menuSectionName = "account";
				}
				else
				{
					menuSectionName = "";
				}

				// Adjust the current_y position for menu item
				current_y = menuSectionLbl.getFrameMaxY()-menu_item_vertical_gap;

				// Create and add the menu item labels
				MenuItem menuItems[] = menuSection.getMenuItems();
				int numMenuItem = 0;
				// An empty item array leaves just the heading plus the trailing group gap.
				for (MenuItem menuItem : menuItems)
				{
					// The Resources item is not shown in the EXS section
					if (!menuSectionName.equals("exs") || !menuItem.getMenuItemPhraseId().equals("40448051"))
					{
						// numMenuItem counts only the items actually shown, so the skipped
						// Resources item leaves no gap. A count divisible by menu_boxes_per_row starts
						// a new row: y drops by gap plus line height and x resets to 0. Any other count
						// moves one column width plus gap to the right. With two boxes per row, gap 10
						// and line height 24, items 0 and 1 share y+34 and item 2 sits at y+68.
						if ((numMenuItem % menu_boxes_per_row) == 0)
						{
							current_y = current_y + (menu_item_vertical_gap + menu_item_line_height);
							currentX = 0;
						}
						else
						{
							currentX = currentX + (menu_item_width + menu_item_horizontal_gap);
						}
	
						// Item text is uppercased after lookup. A missing phrase falls back to the
						// item name followed by "?", also uppercased.
						String menuText = ResourceManager.getPhrase(menuItem.getMenuItemPhraseId(), menuItem.getMenuItemName() + "?").toUpperCase();
						UILabel menuItemLabel = new UILabel(); 
						menuItemLabel.setText(menuText);
						menuItemLabel.setFont(menu_item_highlighted_font);
						menuItemLabel.setTextColor(Global.color_orange());
						menuItemLabel.setFrame(new CGRect(currentX, current_y, menu_item_width, menu_item_highlighted_line_height));
						
						// Setting zero lines lets a long item name wrap within menu_item_width
						// before sizeToFit adjusts the frame.
						menuItemLabel.numberOfLines = 0;
						menuItemLabel.sizeToFit();
						// The stored text is the uppercased one, which becomes the title of a
						// newly opened web view in menuItemTapped.
						menuItemAppViewMenuTextHashtable.put(menuItemLabel, menuText);
						menuItemAppViewClassNameHashtable.put(menuItemLabel, menuItem.getAppViewClassName());
						menuItemAppViewParameterHashtable.put(menuItemLabel, menuItem.getParameter());
						menuItemAppViewContextHashtable.put(menuItemLabel, menuSectionName);
						// The class name "Logout" is treated as an action rather than a view to
						// create. Its label is still entered in the tables but its tap goes to the
						// sign-out confirmation. This equals call needs a non-null class name.
						if (menuItem.getAppViewClassName().equals("Logout"))
						{
							menuItemLabel.setTextColor(Global.color_dark_grey());
							menuItemLabel.setOnTapResponder(touchedArg -> 	    
							{
								logout();
							});		
						}
						else
						{
							menuItemLabel.setOnTapResponder(touchedArg -> 	    
							{
								menuItemTapped(menuItemLabel);
							});
						}
	
						addSubview(menuItemLabel);
		
						// Increment menu item counter
						numMenuItem++;
					}
				}
			
				// Adds space after each section before the next heading or the help block.
				current_y = current_y + menu_group_vertical_gap;
			}
		}

        //-----------------------------------------------------------------------------------------------------------------------
        // Help Section
        //					
		helpSectionLabel.setText(strPhraseHelpAndSupport);
		helpSectionLabel.setFont(menu_item_font);
		helpSectionLabel.setTextColor(Global.color_navy_blue());
		// The y is current_y minus one item line plus one help line. With an item size of 20, the
		// lines are 24 and 26, so the label sits 2 below current_y.
		helpSectionLabel.setFrame(new CGRect(0, current_y-menu_item_line_height + menu_help_line_height, min_screen_used_for_menu_boxes, menu_help_line_height));
		helpSectionLabel.sizeToFit();
		addSubview(helpSectionLabel);
		
		//-----------------------------------------------------------------------------------------------------------------------
		// Help Section buttons
		//						
		current_y = helpSectionLabel.getFrameMaxY() + 8;
		float defaultLabelSpace = 8;
		
		// Resources button 
		if (!Global.isVietnam)
		{
			// The Resources link is left out when Global.isVietnam is set.
			resourceButton.setText(strPhraseResource);
			resourceButton.setFont(smaller_menu_item_font);
			resourceButton.setTextColor(Global.color_dark_grey());
			resourceButton.setFrame(new CGRect(0, current_y, menu_item_width, smaller_menu_item_line_height));
			resourceButton.setOnTapResponder(touched -> resourceButtonTouchUpInside());	
			resourceButton.sizeToFit();
			addSubview(resourceButton);
			current_y = resourceButton.getFrameMaxY() + defaultLabelSpace;
		}
		
		// FAQ button
		if (Global.currentStoreCountrySetting.isFaqAvailable())
		{
			// The FAQ link shares showTermsOfRegistration, which recognises it by reference and
			// builds a language-specific FAQ URL.
			faqButton.setText(strPhraseFAQ);
			faqButton.setFont(smaller_menu_item_font);
			faqButton.setTextColor(Global.color_dark_grey());
			faqButton.setFrame(new CGRect(0, current_y, menu_item_width, smaller_menu_item_line_height));
			faqButton.setOnTapResponder(touched -> { showTermsOfRegistration(faqButton); });
			faqButton.sizeToFit();
			addSubview(faqButton);
			current_y = faqButton.getFrameMaxY() + defaultLabelSpace;
		}

		// Contact Us button
		if (Global.currentStoreCountrySetting.isContactUsAvailable())
		{
			// Contact Us is entered in the item tables so menuItemTapped handles it like a menu
			// item. It opens EXSWebView_AppView on the inquiry form for the current store country,
			// with context "miscellaneous". The entries must be in place before the label can be
			// tapped.
			menuItemAppViewMenuTextHashtable.put(contactUsButton, strPhraseContactUs);
			menuItemAppViewClassNameHashtable.put(contactUsButton, "EXSWebView_AppView");
			menuItemAppViewParameterHashtable.put(contactUsButton, "inquiry_form.jsp?countryId=" + Global.storeCountryId());
			menuItemAppViewContextHashtable.put(contactUsButton, "miscellaneous");
			contactUsButton.setText(strPhraseContactUs);
			contactUsButton.setFont(smaller_menu_item_font);
			contactUsButton.setTextColor(Global.color_dark_grey());
			contactUsButton.setOnTapResponder(touched -> { menuItemTapped(contactUsButton); });
			contactUsButton.setFrame(new CGRect(0, current_y, menu_item_width, smaller_menu_item_line_height));
			contactUsButton.sizeToFit();
			addSubview(contactUsButton);
			current_y = contactUsButton.getFrameMaxY() + defaultLabelSpace;
		}
		
		// Clear Cache Button
		clearCacheButton.setText(strPhraseClearCache);
		clearCacheButton.setFont(smaller_menu_item_font);
		clearCacheButton.setTextColor(Global.color_dark_grey());
		clearCacheButton.setOnTapResponder(touched -> refreshAppDataCache());
		clearCacheButton.setFrame(new CGRect(0, current_y, menu_item_width, smaller_menu_item_line_height));
		clearCacheButton.sizeToFit();
		addSubview(clearCacheButton);
		// One extra item line height of space separates the help links from the legal links.
		current_y = clearCacheButton.getFrameMaxY() + defaultLabelSpace + menu_item_line_height;
		
		// Terms Of Use button
		conditionsOfUseButton.setText(strPhraseTermsOfUse.toUpperCase());
		conditionsOfUseButton.setTextColor(Global.color_info_message());
		conditionsOfUseButton.setFont(other_label_font);
		conditionsOfUseButton.setOnTapResponder(touched -> { showTermsOfRegistration(conditionsOfUseButton); });
		conditionsOfUseButton.setFrame(new CGRect(0, current_y, min_screen_used_for_menu_boxes, other_label_line_height));
		conditionsOfUseButton.sizeToFit();
		addSubview(conditionsOfUseButton);
		
		// PDPA button
		pdpaButton.setText(strPhrasePDPA.toUpperCase());
		pdpaButton.setTextColor(Global.color_info_message());
		pdpaButton.setFont(other_label_font);
		pdpaButton.setOnTapResponder(touched -> { showTermsOfRegistration(pdpaButton); });
		// The PDPA link is placed 8 below the terms link's frame rather than at current_y, so the
		// two stay paired.
		pdpaButton.setFrame(new CGRect(0, conditionsOfUseButton.getFrameMaxY() + 8, min_screen_used_for_menu_boxes, other_label_line_height));
		pdpaButton.sizeToFit();
		addSubview(pdpaButton);

		current_y = pdpaButton.getFrameMaxY() + menu_item_vertical_gap;
		
		//------------------------------------------------------------------------------
		// Only for China release, add ICP filing code for registration of the domain name
		//------------------------------------------------------------------------------
		if (Global.isChinaVersion())
		{
            // The text is fixed. The frame origin is set after sizeToFit, so the label's size
            // comes only from its text.
            icpFilingLabel.setText("备案号：湘ICP备20004409号-10A");
            icpFilingLabel.setFont(ip_label_font);
            icpFilingLabel.sizeToFit();
            icpFilingLabel.setFrameOrigin(new CGPoint(0, current_y));
            addSubview(icpFilingLabel);
            
            current_y = icpFilingLabel.getFrameMaxY();
		}

        // Trademark and copyright
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(strPhraseTrademark);
        strings.add(strPhraseCopyRights);
        for (String text : strings)
        {
            UILabel label = new UILabel();
            label.setText(text);
            label.setFont(ip_label_font);
            label.setTextColor(Global.color_black());
            label.setFrame(new CGRect(0, current_y, min_screen_used_for_menu_boxes, ip_line_height));
            label.sizeToFit();
            
            addSubview(label);
            
            current_y = current_y + ip_line_height + 2;
        }
        
        UILabel versionLabel = new UILabel();
        versionLabel.setFont(ip_label_font);
        versionLabel.setTextColor(Global.color_dark_grey());
        // In a test environment, the version text gets an extra first line and turns red,
        // replacing the dark grey set above.
        String testEnvironmentLabel = "";
        if (Global.isTestingEnvironment())
        {
        	testEnvironmentLabel = "You are in TEST environment.\n";
        	versionLabel.setTextColor(Color.RED);
        }
        versionLabel.setText(testEnvironmentLabel + "Version " + Global.getVersionLabel());
        versionLabel.setFrame(new CGRect(0, current_y, min_screen_used_for_menu_boxes, ip_line_height));
        versionLabel.sizeToFit();
        addSubview(versionLabel);
        versionLabel.constrainWidth(min_screen_used_for_menu_boxes);
        
        // Just leave some space at the very bottom
		UIView bottomBlankSpace = new UIView();
		// The blank view's top is the version label's bottom, so it adds 20 of height below the
		// last label.
		bottomBlankSpace.setFrame(new CGRect(0, versionLabel.getFrameMaxY(), getFrameWidth(), 20));
		addSubview(bottomBlankSpace);
	}

    //------------------------------------------------------------------------------------------------------
    // Show Section Item 
    //
    private void sectionItemTapped(View sender)
    {
    	// The menu closes before the lookup, so it closes even when no view is then shown. The
    	// class name is this package plus the stored simple name. Navigation happens only when a
    	// view is current and instantiation returned an object.
    	menuModalView.closeAndReturn(null);
    	
        // Retrieve the menu section label associated with the touched menu section
        UILabel menuSectionLableAssociatedWithSender = (UILabel)sender;
    	
        // Retrieve the application view associated with this menu item, instantiate it and navigate to it
        String className = "com.beltano.bwlmobile.ApplicationView." + menuSectionAppViewClassNameHashtable.get(menuSectionLableAssociatedWithSender);
    	AbstractApplicationView newlySelectedAppView = (AbstractApplicationView)MiscTools.instantiate(className, true);
    	if (mainController.currentAppView != null && newlySelectedAppView != null)
    	{
    		showAppView(newlySelectedAppView);
    	}
    }

    //------------------------------------------------------------------------------------------------------
    // Show Menu Item 
    //
    private void menuItemTapped(View sender)
    {
    	// Closes the menu first, whatever happens next. Shown catalog items and Contact Us both
    	// reach here through the item tables.
    	menuModalView.closeAndReturn(null);
    	
        // Retrieve the application view associated with this menu item and instantiate it
        String className = "com.beltano.bwlmobile.ApplicationView." + menuItemAppViewClassNameHashtable.get(sender);
    	// The table value is a simple class name prefixed with this package, so
    	// "EXSWebView_AppView" becomes
    	// "com.beltano.bwlmobile.ApplicationView.EXSWebView_AppView".
    	AbstractApplicationView newlySelectedAppView = (AbstractApplicationView)MiscTools.instantiate(className, true);
        // The URL parameter for the view. For Contact Us, it is the inquiry form path with the
        // store country ID.
        String parameter = menuItemAppViewParameterHashtable.get(sender);
        // Nothing opens if there is no current view or the class could not be created.
        if (mainController.currentAppView == null || newlySelectedAppView == null)
        {
        	return;
        }
        
        // Navigate to it
        if (mainController.currentAppView.getClass() == newlySelectedAppView.getClass())
        {
        	// Same view type: update the current view and refresh it
			if (mainController.currentAppView instanceof EXSWebView_AppView)
			{
				// When the current view has the same class, it is reused and the new instance is
				// dropped. Only the URL and context change, and the title is kept. A null context
				// leaves the existing context unchanged.
				EXSWebView_AppView appView = (EXSWebView_AppView)mainController.currentAppView;
				if (appView != null)
				{
					appView.urlString = parameter;
					
					String context = menuItemAppViewContextHashtable.get(sender);
					if (context != null)
					{
						if (context.equals("exs"))
						{
							appView.exsWebViewContext = EXSWebViewContext.exs;							
						}
						else if (context.equals("academy"))
						{
							appView.exsWebViewContext = EXSWebViewContext.academy;
						}
						else if (context.equals("account"))
						{
							appView.exsWebViewContext = EXSWebViewContext.account;
						}
						else if (context.equals("miscellaneous"))
						{
							appView.exsWebViewContext = EXSWebViewContext.miscellaneous;
						}
					}
				}
			}
			else if (mainController.currentAppView instanceof AcademyWebView_AppView)
			{
				// For the academy view, only "exs", "academy" and "account" are mapped. Any other
				// tag leaves the existing context unchanged.
				AcademyWebView_AppView appView = (AcademyWebView_AppView)mainController.currentAppView;
				if (appView != null)
				{
					appView.urlString = parameter;

					String context = menuItemAppViewContextHashtable.get(sender);
					if (context != null)
					{
						if (context.equals("exs"))
						{
							appView.exsWebViewContext = EXSWebViewContext.exs;							
						}
						else if (context.equals("academy"))
						{
							appView.exsWebViewContext = EXSWebViewContext.academy;
						}
						else if (context.equals("account"))
						{
							appView.exsWebViewContext = EXSWebViewContext.account;
						}
					}
				}
			}
    		
    		// The refresh runs for any same-class view, including ones that are neither web view
    		// type.
    		mainController.refreshCurrentAppView();
    	}
        else
        {
			// For a different class, the new instance is set up and then shown. For the EXS web
			// view, any unmatched non-null tag becomes thirdParty, so an item from an unrecognised
			// section (tag "") opens with thirdParty.
			if (newlySelectedAppView instanceof EXSWebView_AppView)
			{
				EXSWebView_AppView appView = (EXSWebView_AppView)newlySelectedAppView;
				if (appView != null)
				{
					appView.title = menuItemAppViewMenuTextHashtable.get(sender);
					appView.urlString = parameter;
					
					String context = menuItemAppViewContextHashtable.get(sender);
					if (context != null)
					{
						if (context.equals("exs"))
						{
							appView.exsWebViewContext = EXSWebViewContext.exs;							
						}
						else if (context.equals("academy"))
						{
							appView.exsWebViewContext = EXSWebViewContext.academy;
						}
						else if (context.equals("account"))
						{
							appView.exsWebViewContext = EXSWebViewContext.account;
						}
						else if (context.equals("miscellaneous"))
						{
							appView.exsWebViewContext = EXSWebViewContext.miscellaneous;
						}
						else
						{
							appView.exsWebViewContext = EXSWebViewContext.thirdParty;
						}
					}
				}
			}
			else if (newlySelectedAppView instanceof AcademyWebView_AppView)
			{
				// As in the reuse path, the academy view maps only three tags and otherwise keeps
				// its own context.
				AcademyWebView_AppView appView = (AcademyWebView_AppView)newlySelectedAppView;
				if (appView != null)
				{
					appView.title = menuItemAppViewMenuTextHashtable.get(sender);
					appView.urlString = parameter;

					String context = menuItemAppViewContextHashtable.get(sender);
					if (context != null)
					{
						if (context.equals("exs"))
						{
							appView.exsWebViewContext = EXSWebViewContext.exs;							
						}
						else if (context.equals("academy"))
						{
							appView.exsWebViewContext = EXSWebViewContext.academy;
						}
						else if (context.equals("account"))
						{
							appView.exsWebViewContext = EXSWebViewContext.account;
						}
					}
				}
			}
    		
        	showAppView(newlySelectedAppView);
        }
    }
    
    //------------------------------------------------------------------------------------------------------
    // Open the Resource webview
    //
    private void resourceButtonTouchUpInside()
    {
    	// Closes the menu before handing the Resources action to the main controller.
    	menuModalView.closeAndReturn(null);
    	mainController.resourceButtonTouchUpInside();
    }
    
    //------------------------------------------------------------------------------------------------------
    // Ask for confirmation, then clear the cached app data
    //
    private void refreshAppDataCache()
    {
        // Asks first. Only a yes answer closes the menu, resets the phrase cache version and
        // refreshes the app data. Any other answer leaves the menu open and unchanged.
        showMessage(ResourceManager.getPhrase("60625307", "Do you wish to clear the cached data?"),
                    MessageModelMessageType.alert, MessageModelViewType.yesNo, false,
                    messageModelOption -> 
                    {
                        if (messageModelOption == MessageModelOption.yes)
                        {
                        	menuModalView.closeAndReturn(null);
                        	ResourceManager.resetPhraseCacheVersion();
                        	UserSessionManager.refreshAppDataCache(mainController);
                        }
                    });
    }

    //------------------------------------------------------------------------------------------------------
    // Ask for confirmation, then sign out
    //
    private void logout()
    {
        // Only a yes answer closes the menu and signs out. The sign-out callback ignores its
        // response.
        showMessage(ResourceManager.getPhrase("31307435", "Do you wish to sign out?"),
                    MessageModelMessageType.alert, MessageModelViewType.yesNo, false,
                    messageModelOption -> 
                    {
                        if (messageModelOption == MessageModelOption.yes)
                        {
                        	menuModalView.closeAndReturn(null);
                        	UserSessionManager.logout(true, respDTOObject -> {});
                        }
                    });
    }

    //------------------------------------------------------------------------------------------------------
    // showTermsOfRegistration
    //
    private void showTermsOfRegistration(View sender)
    {
        // A one-element array lets the asynchronous callback below replace the URL, since a local
        // captured by a lambda must be effectively final.
        String[] url = {""};
        
        // These calls need currentStoreCountrySetting and its country fields to be non-null,
        // because equals is called on them below.
        String isoCountryCode = Global.currentStoreCountrySetting.getIsoCountryCode();
        String countryId = Global.currentStoreCountrySetting.getCountryId();
        String invoiceCountryId = Global.currentStoreCountrySetting.getInvoiceCountryId(); 
        String languageId = Global.userLanguageId();
        if (sender == conditionsOfUseButton)
        {
            // When the store and invoice country IDs match, the VN store gets a path with no
            // language, and others get one with languageId appended. Otherwise, the path gets an
            // "ie" segment for one invoice country ID and an empty segment for all others.
            if (countryId.equals(invoiceCountryId))
            {                
                 if (isoCountryCode.equals("VN"))
                 {
                     url[0] = ResourceManager.getLinkUrl(isoCountryCode, "/web/termsconditions/terms-conditions-use.html");
                 }
                 else
                 {
                    url[0] = ResourceManager.getLinkUrl(isoCountryCode, "/termsconditions/terms-conditions-use.html?languageId="+languageId);           
                 }
            }
            else
            {
                 url[0] = ResourceManager.getLinkUrl(isoCountryCode, "/termsconditions/" + (invoiceCountryId.equals("9866781")?"ie":"") + "/terms-conditions-use.html");
            }
        }
        else if (sender == pdpaButton )
        {
            // The policy link uses fixed addresses, with a separate page for the VN store country.
            if (isoCountryCode.equals("VN"))
            {
                 url[0] = "https://resource.company.example/PDPP/PDPP-VN.html";
            }
            else
            {
                 url[0] = "https://resource.company.example/PDPP/PDPP.html";
            }
        }
        else if (sender == faqButton)
        {
            // The FAQ path starts with the user language's ISO code. requireNonNull throws
            // NullPointerException if that language has no DTO.
            url[0] = ResourceManager.getLinkUrl(isoCountryCode, "/"+Objects.requireNonNull(Global.languageDtoByLanguageId.get(languageId)).getIsoLanguageCode()+"/faq.html?isfromapp=true");  
        }
                
        // Load the resource, then show it in a web modal view
        if (!url[0].isEmpty())
        {
	   		// Any other sender leaves the URL empty, so nothing loads. The callback moves to the
	   		// UI thread before touching views.
	   		ResourceManager.getResource(url[0],
	   				                    featureIndex -> mainController.runOnUiThread(() -> 
				                        {
	   				                        // If the FAQ could not be loaded, fall back to the national language FAQ
	   				                        if (featureIndex == null && sender == faqButton)
	   			    		                {
	   				                        	// If the FAQ load returned null, the URL switches to
	   				                        	// the national language FAQ. The modal then opens
	   				                        	// whichever URL is set.
	   				                        	String languageId1 = Global.currentStoreCountrySetting.getNationalLanguageId();
	   				                            url[0] = ResourceManager.getLinkUrl(isoCountryCode, "/"+Objects.requireNonNull(Global.languageDtoByLanguageId.get(languageId1)).getIsoLanguageCode()+"/faq.html?isfromapp=true");  
	   			    		                }

				                            DefaultWeb_ModalView linkModalView  = new DefaultWeb_ModalView();
				                            {
				                            	linkModalView.url = url[0];
				                            }
				                            showModalView(linkModalView, true, null);

				                        }));
        }
    }

    /**
     * Does nothing. Labels are built once in buildUI and are not rebuilt or restyled here.
     */
    @Override
	public void refreshUI(View view, boolean b, boolean b1)
	{

	}
}
