/*
 * Checkout review screen: prepareApplicationView sets which bars and buttons the frame shows and
 * the header title. buildUI hosts a single OrderReview_View whose model changes trigger
 * refreshView(null, false), and refreshUI compacts the view and resizes it to the screen width.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;

public class OrderReview_AppView extends AbstractApplicationView {

	private OrderReview_View shoppingCartCheckoutReview = null;
	
	public void prepareApplicationView() 
	{
		this.showBuyForOptionButton = false;
		this.showSearchButton = false;
		this.showShortcutBar = false;
		this.showEXSWalletBar = false;
		this.showInboxButton = Global.isAllowedInbox;
		this.showCartSummaryBarWithContext = CartSummaryBarContext.confirmation;
		this.enableScrollableAppView = true;
				
		this.appHeaderBarView.setTitle(ResourceManager.getPhrase("30752957", "Checkout")); // Checkout
	}
	
	public void prepareModelForBuildUI() 
	{
	}
	
	public void buildUI() 
	{
		this.setBackgroundColor(Color.WHITE);
		this.shoppingCartCheckoutReview = new OrderReview_View();
		this.shoppingCartCheckoutReview.viewableHeight = this.viewableHeight;
		// viewableHeight and the change callback are both set before initialize() is called.
		this.shoppingCartCheckoutReview.setModelChangedNotificationFunction(view -> { refreshView(null, false); });		
		this.shoppingCartCheckoutReview.initialize();
		this.addSubview(shoppingCartCheckoutReview);
	}
	
	public void refreshUI(View frameWrapper, boolean isRequireResize, boolean isFullyRefreshed) 
	{
		this.compactViewVertically();
		this.resizeToScreenWidth();
	}
	
	public void prepareModelForRefreshUI(View frameWrapper) 
	{
	}
	
	public void uiToModel()
	{
	}

	/**
	 * Leaving the screen clears the static flag on ShoppingCartCheckout_AppView, then returns
	 * true.
	 */
	public boolean backButtonPressed() {
		ShoppingCartCheckout_AppView.serverSideValidateShoppingCartRequired = false;
		return true;
	}
}
