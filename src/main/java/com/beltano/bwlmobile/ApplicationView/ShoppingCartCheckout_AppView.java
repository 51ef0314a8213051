/*
 * Hosts a checkout view in a scrollable, full-screen app view. Search, shortcut and wallet bars
 * are off, and the cart summary bar uses the checkout context. buildUI adds the checkout view and
 * recompacts vertically with a 20 margin when it finishes initializing and on each model change.
 * refreshUI forwards to the checkout view only after initialization.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

/**
 * Application view hosting the shopping cart checkout view.
 */
public class ShoppingCartCheckout_AppView extends AbstractApplicationView
{
	static boolean serverSideValidateShoppingCartRequired = true;
	ShoppingCartCheckOut_View checkoutView = new ShoppingCartCheckOut_View();

	@Override
	public void prepareApplicationView()
	{
		showBuyForOptionButton = false;
		showSearchButton = false;
		showShortcutBar = false;
		showEXSWalletBar = false;
		showInboxButton = Global.isAllowedInbox;
		showCartSummaryBarWithContext = CartSummaryBarContext.checkout; // Use the checkout cart summary bar
		enableScrollableAppView = true;
		mayRequireRefresh = true;

		appHeaderBarView.setTitle(ResourceManager.getPhrase("30752957", "Checkout"));
	}

	@Override
	public void prepareModelForBuildUI()
	{

	}

	@Override
	public void buildUI()
	{
		resizeToScreenDimension();
		setBackgroundColor(Global.flashcard_background_colour());


		// The height starts at 0; compactViewVertically is rerun after initialization and after
		// every model change.
		checkoutView.setFrame(new CGRect(0,0, Global.screenWidth(), 0));
		checkoutView.initialize( (Completion) result->{
			compactViewVertically(20);
		});
		checkoutView.setModelChangedNotificationFunction(changedView ->
		{
			compactViewVertically(20);
		});
		addSubview(checkoutView);
	}

	@Override
	public void refreshUI(View whichView, boolean showPopUp, boolean refreshServerModelRequired)
	{
		// Refreshes that arrive before initialization finishes are dropped.
		if(isInitializationDone())
		{
			checkoutView.refreshView(whichView, false);
		}
	}

	@Override
	public boolean backButtonPressed()
	{
		// Sets ShoppingCart_AppView's flag, not this class's, and returns true.
		ShoppingCart_AppView.serverSideValidateShoppingCartRequired = false;
		return true;
	}
}
