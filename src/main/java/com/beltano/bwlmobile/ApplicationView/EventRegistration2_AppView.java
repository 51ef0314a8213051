/*
 * Event registration screen built on Promotion_AppView, with only the header setup changed. It
 * hides the buy-for, search, favourite and inbox buttons and enables scrolling, the shortcut bar
 * and the shop cart bar.
 */
package com.beltano.bwlmobile.ApplicationView;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;

public class EventRegistration2_AppView extends Promotion_AppView {

	@Override
	public void prepareApplicationView() {
		super.applicationContext = ApplicationContext.none;
		super.showBuyForOptionButton = false;
		super.showSearchButton = false;
		super.showFavouriteButton = false;
		super.showInboxButton = false;

		super.showCartSummaryBarWithContext = CartSummaryBarContext.shop;
		super.showShortcutBar = true;
		super.mayRequireRefresh = true;
		super.enableScrollableAppView = true;
		
		// The shared category phrase id is set first, because the header title is looked up with
		// that same id.
		Global.menuCategoryPhraseId = "109962221";				
		appHeaderBarView.setTitle(ResourceManager.getPhrase(Global.menuCategoryPhraseId, "Event Registration"), true);
	}
	
}
