/*
 * Builds the order-review screen as a vertical stack of blocks: optional ship-to and buy-for rows,
 * a franchisee row, an event-code row, a spacer, the cart products, an optional free-gift section,
 * shipping and payment type, the payment summary and a save-cart checkbox. prepareModelForBuildUI
 * decides whether the buy-for row can show, and buildUI creates the pieces that live for the whole
 * screen. On each refresh, prepareModelForRefreshUI resets the running bottom edge maxY, and
 * refreshUI lays blocks out from top to bottom, placing each one at maxY and then advancing maxY.
 * All data comes from Global fields: the shopping cart model, the user session and the store
 * settings. The product section, the payment summary and the checkbox each call refreshView, which
 * rebuilds the layout.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.ShoppingCartProductContext;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;

public class OrderReview_View extends AbstractStandardView {	
	/**
	 * These child sections are recreated on every refresh, so the old instance is removed from
	 * this view before each one is replaced.
	 */
	private ShoppingCartProductSection_View shoppingCartProductSectionView = null;
	private OrderReviewFreeGift_View orderReviewFreeGiftView = null;
	private OrderReviewShippingPaymentType_View orderReviewShippingPaymentTypeView = null;
	private PaymentSummary_View paymentSummaryView = null;
	private DefaultCheckboxOption saveShoppingCartCheckbox = null;
	private UIView buyForView = new UIView();
	private UILabel shippingCountryTitleLabel = new UILabel();
	private UILabel shippingCountryNameLabel = new UILabel();
	private UILabel buyForLabel = new UILabel();
	private UILabel buyForConfirmationLabel = new UILabel();

	private UIView collectionCentreView = new UIView();
	private UILabel collectionCentreLabel = new UILabel();
	private UILabel collectionCentreNameLabel = new UILabel();
	
	private UIView eventCodeView = new UIView();
	private UILabel eventCodeLabel = new UILabel();
	private UILabel eventCodeConfirmationLabel = new UILabel();
	
	/**
	 * Set only in prepareModelForBuildUI, so a change to the buy-for choice shows up only after
	 * the UI is built again.
	 */
	private boolean allowBuyForFriend = false;
	private String buyForConfirmationText = "";
	
	/**
	 * Gap between the major sections, set in buildUI and used throughout refreshUI.
	 */
	private float containerSeparator = 0;
	private float usableWidth = 0;
	/**
	 * Running bottom edge of the layout: each block is placed at maxY, then maxY moves to that
	 * block's max Y.
	 */
	private float maxY = 0;
	private float textSeparator = 0;

	/**
	 * Minimum height for the whole view; refreshUI stretches the view to it when the content ends
	 * higher up.
	 */
	public float viewableHeight = 0;
	
	private UIFont buyForFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_buy_for_size());

	@Override
	public void prepareModelForBuildUI()
	{
		// The buy-for row needs the store setting enabled and a membership status other than "N".
		if(Global.currentStoreCountrySetting.isAllowBuyForFriend() && !Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")) {
			this.allowBuyForFriend = true;
			
			if(Global.shoppingCartModel.getBuyForChoice().equals("S")) {
				this.buyForConfirmationText = ResourceManager.getPhrase("39440484", "Myself");
			}
			else if(Global.shoppingCartModel.getBuyForChoice().equals("F")) {	
				this.buyForConfirmationText = 
					Global.shoppingCartModel.getBuyForMemberName() + " [" + Global.shoppingCartModel.getBuyForMemberCode() + "]"; 
			}
			else {
				// Any choice other than "S" or "F" hides the row even when the store allows it.
				this.allowBuyForFriend = false;
			}
		}
	}


	@Override
	public void buildUI() {
		this.setBackgroundColor(Global.flashcard_background_colour());
		
		// Width inside the side paddings; every label pair splits it 30% for the title and 70% for
		// the value.
		this.usableWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
		
		//Gap between components
		this.containerSeparator = Global.appViewBottomPadding();
		// On tablets the gap is 6.5% of screen height, so a 1000-pixel-high screen gives 65; a
		// result of 0 falls back to 15.
		if(Global.isTablet())
			this.containerSeparator = Global.screenHeight() * 0.065f;
		if(this.containerSeparator == 0)
			this.containerSeparator = 15;
		
		this.textSeparator = Global.screenWidth() * 0.01f;

		//ADD EVENT CODE
		this.eventCodeView.setBackgroundColor(-1);
		// The event-code labels are attached once here; refreshUI only fills in their text and
		// moves them.
		this.eventCodeView.addSubview(this.eventCodeLabel);
		this.eventCodeView.addSubview(this.eventCodeConfirmationLabel);
		this.addSubview(this.eventCodeView);

		
		// Apply save shopping cart checkbox
		this.saveShoppingCartCheckbox = new DefaultCheckboxOption();		
		this.saveShoppingCartCheckbox.optionText = ResourceManager.getPhrase("49056036", "Save items in the cart for the next purchase");
		this.saveShoppingCartCheckbox.textMultiLine = true;
		this.saveShoppingCartCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
		this.saveShoppingCartCheckbox.setSelected(Global.keepShoppingCartItems);
		// A tap flips the global flag and refreshes with the checkbox as the changed view; the
		// initial selection comes from the same flag.
		this.saveShoppingCartCheckbox.setTapAction((v)-> 
		{
			Global.keepShoppingCartItems = !Global.keepShoppingCartItems;
			refreshView(saveShoppingCartCheckbox, false);
		});		
		this.saveShoppingCartCheckbox.setFrameSize(new CGSize(Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding(), 30));
		this.saveShoppingCartCheckbox.initialize();
		this.addSubview(saveShoppingCartCheckbox);
		
	}
	

	/**
	 * Reset to 0 so that each refresh lays out from the top of the view.
	 */
	@Override
	public void prepareModelForRefreshUI(View viewChanged)
	{
		this.maxY = 0;
	}
	

	@Override
	public void refreshUI(View viewChanged, boolean resetDataSources, boolean resetViewPosition) {
		this.buyForView.addSubview(this.shippingCountryTitleLabel);
		this.buyForView.addSubview(this.shippingCountryNameLabel);
		
		// Height of the "ship to" / "buy for" block built so far
		float dy = 0;
		boolean needComponent = false;

		// The ship-to row shows only when there is more than one shipping country, a shipping
		// country is chosen, and the store country is not this one id.
		if(Global.shippingCountryDTOs.size() > 1 && !Global.currentStoreCountrySetting.getCountryId().equals("95283757")
				&& Global.shoppingCartModel.getShippingCountryDto() != null)
		{
			shippingCountryTitleLabel.setFont(this.buyForFont);
			shippingCountryTitleLabel.setText(ResourceManager.getPhrase("44414192", "Ship To"));
			shippingCountryNameLabel.setFont(this.buyForFont);
			shippingCountryNameLabel.setText(ResourceManager.getPhrase(Global.shoppingCartModel.getShippingCountryDto().getPhraseId(), Global.shoppingCartModel.getShippingCountryDto().getName()));
			shippingCountryTitleLabel.constrainWidth(usableWidth*0.3f);
			shippingCountryNameLabel.constrainWidth(usableWidth*0.7f);
			shippingCountryTitleLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), this.maxY));
			// The value label sits to the right of the title and shares its top edge.
			shippingCountryNameLabel.setFrameOrigin(new CGPoint(shippingCountryTitleLabel.getFrameMaxX(), shippingCountryTitleLabel.getFrameMinY()));
			// Row height is the taller of the two labels plus a third of the left padding; heights
			// 20 and 40 with padding 30 give dy = 50.
			if(this.shippingCountryNameLabel.getFrameHeight() > this.shippingCountryTitleLabel.getFrameHeight()){
				dy = shippingCountryNameLabel.getFrameHeight() + Global.appViewLeftPadding() / 3;
			}else{
				dy = shippingCountryTitleLabel.getFrameHeight() + Global.appViewLeftPadding() / 3;
			}
			needComponent = true;
		}
	

		if(allowBuyForFriend){
			this.buyForView.addSubview(this.buyForLabel);
			this.buyForView.addSubview(this.buyForConfirmationLabel);
			
			buyForLabel.setText(ResourceManager.getPhrase("38157557", "Buy For"));
			buyForLabel.setFont(this.buyForFont);
			buyForLabel.constrainWidth(usableWidth*0.3f);
			

			buyForConfirmationLabel.setText(this.buyForConfirmationText);
			buyForConfirmationLabel.setFont(this.buyForFont);
			buyForConfirmationLabel.constrainWidth(usableWidth*0.7f);
			// Starting at dy puts this row under the ship-to row when that row is shown, and at 0
			// otherwise.
			buyForLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), dy));
			buyForConfirmationLabel.setFrameOrigin(new CGPoint(buyForLabel.getFrameMaxX(), buyForLabel.getFrameMinY()));
			if(this.buyForConfirmationLabel.getFrameHeight() > this.buyForLabel.getFrameHeight()){
				// This uses MaxY rather than height, so dy becomes the bottom of the whole block:
				// with dy = 50, a 20-high label and padding 30, it becomes 50 + 20 + 10 = 80.
				dy = buyForConfirmationLabel.getFrameMaxY() + Global.appViewLeftPadding() / 3;
			}else{
				dy = buyForLabel.getFrameMaxY() + Global.appViewLeftPadding() / 3;
			}
			needComponent = true;
		}
		
		
		if(needComponent){
			buyForView.setBackgroundColor(-1);
			float h1 = (this.shippingCountryNameLabel.getFrameHeight() > this.shippingCountryTitleLabel.getFrameHeight()) ? this.shippingCountryNameLabel.getFrameHeight():this.shippingCountryTitleLabel.getFrameHeight(); 
			float h2 = (this.buyForLabel.getFrameHeight() > this.buyForConfirmationLabel.getFrameHeight()) ? this.buyForLabel.getFrameHeight():this.buyForConfirmationLabel.getFrameHeight(); 
			
			this.addSubview(this.buyForView);
			// The block sits at y 0 with height dy, and maxY is moved to its bottom.
			this.buyForView.setFrame(new CGRect(0, 0, Global.screenWidth(), dy));
			this.maxY = this.buyForView.getFrameMaxY();
			
		}

		// The franchisee row shows the member's collection centre name in its own container,
		// placed at the current maxY.
		if(Global.isChinaVersion){
			this.collectionCentreView.addSubview(this.collectionCentreLabel);
			this.collectionCentreView.addSubview(this.collectionCentreNameLabel);
			this.collectionCentreView.setBackgroundColor(-1);

			this.collectionCentreLabel.setText(ResourceManager.getPhrase("105479416", "Franchisee"));
			this.collectionCentreLabel.setFont(this.buyForFont);
			this.collectionCentreLabel.constrainWidth(usableWidth*0.3f);

			this.collectionCentreNameLabel.setText(Global.userSession.getEAccessMemberDTO().getCollectionCentreName());
			this.collectionCentreNameLabel.setFont(this.buyForFont);
			this.collectionCentreNameLabel.constrainWidth(usableWidth*0.7f);

			// The y of 0 is relative to collectionCentreView, whose frame is set below.
			this.collectionCentreLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), 0));
			this.collectionCentreNameLabel.setFrameOrigin(new CGPoint(this.collectionCentreLabel.getFrameMaxX(), this.collectionCentreLabel.getFrameMinY()));
			this.collectionCentreView.setBackgroundColor(-1);

			// The container is as tall as the taller label, with no padding added.
			float h = this.collectionCentreLabel.getFrameHeight() > this.collectionCentreNameLabel.getFrameHeight() ? this.collectionCentreLabel.getFrameHeight():this.collectionCentreNameLabel.getFrameHeight();

			this.addSubview(this.collectionCentreView);
			this.collectionCentreView.setFrame(new CGRect(0, this.maxY, Global.screenWidth(), h));
			this.maxY = this.collectionCentreView.getFrameMaxY();
		}
		
		this.eventCodeLabel.setText(ResourceManager.getPhrase("108218503", "Event Code"));
		this.eventCodeLabel.setFont(this.buyForFont);
		this.eventCodeLabel.constrainWidth(usableWidth*0.3f);
		this.eventCodeLabel.setFrameOriginX(Global.appViewLeftPadding());

		this.eventCodeConfirmationLabel.setText(Global.shoppingCartModel.getEventCode());
		this.eventCodeConfirmationLabel.setFont(this.buyForFont);
		this.eventCodeConfirmationLabel.constrainWidth(usableWidth*0.7f);
		this.eventCodeConfirmationLabel.setFrameOrigin(new CGPoint(this.eventCodeLabel.getFrameMaxX(), this.eventCodeLabel.getFrameMinY()));
		
		// The row height comes from the title label alone.
		this.eventCodeView.setFrame(new CGRect(0, this.maxY, Global.screenWidth(), this.eventCodeLabel.getFrameHeight()));
		
		// When the event code is empty or the event is not in this country's store, the row gets
		// height 0, so maxY stays at the row's top and no space is used.
		if(Global.shoppingCartModel.getEventCode().isEmpty() || !Global.shoppingCartModel.isEventInCountryStore()){
			this.eventCodeView.setFrameHeight(0);
			this.eventCodeView.setVisibility(View.GONE);
		}
		
		this.maxY = this.eventCodeView.getFrameMaxY();
		
		UIView containerView = new UIView();
		containerView.setBackgroundColor(-1);
		// A spacer strip one third of the section gap high; a gap of 15 gives 5.
		containerView.setFrame(new CGRect(0, this.maxY, Global.screenWidth(), this.containerSeparator / 3));
		this.addSubview(containerView);
		this.maxY = containerView.getFrameMaxY();
		
		if(this.shoppingCartProductSectionView != null)
		{
			this.shoppingCartProductSectionView.removeFromSuperView();
		}
		
		this.shoppingCartProductSectionView = new ShoppingCartProductSection_View();			
		this.shoppingCartProductSectionView.shoppingCartProducts = Global.shoppingCartModel.getShoppingCartItems();
		this.shoppingCartProductSectionView.shoppingCartProductContext = ShoppingCartProductContext.checkout;
		this.shoppingCartProductSectionView.viewWidth = Global.screenWidth();
		// Any change in the product section triggers a full refresh with no changed view, which
		// rebuilds every section.
		this.shoppingCartProductSectionView.setModelChangedNotificationFunction((payload)-> {refreshView(null, false);});
		this.shoppingCartProductSectionView.initialize();
		this.addSubview(shoppingCartProductSectionView);
		this.shoppingCartProductSectionView.setFrameOriginY(this.maxY);
		
		this.maxY = this.shoppingCartProductSectionView.getFrameMaxY();
		
		if(this.orderReviewFreeGiftView != null) {
			this.orderReviewFreeGiftView.removeFromSuperView();
		}

		// The free-gift section is built only when entitlements are selected or a document-scope
		// promotion id is not empty.
		if(Global.shoppingCartModel.getSelectedEntitlementDtos().length > 0 || !Global.shoppingCartModel.getDocumentScopeSalesPromotionId().equals("")) {
			this.orderReviewFreeGiftView = new OrderReviewFreeGift_View();
			this.orderReviewFreeGiftView.viewWidth = Global.screenWidth();
			this.orderReviewFreeGiftView.initialize();
			this.addSubview(orderReviewFreeGiftView);		
			// The gap is added only when the gift view has height, so an empty gift view takes no
			// space.
			if(this.orderReviewFreeGiftView.getFrameHeight() > 0) this.orderReviewFreeGiftView.setFrameOrigin(new CGPoint(0, this.maxY + this.containerSeparator));
			else this.orderReviewFreeGiftView.setFrameOrigin(new CGPoint(0, this.maxY));
			this.maxY = this.orderReviewFreeGiftView.getFrameMaxY();
		}


		if(this.orderReviewShippingPaymentTypeView != null) {
			this.orderReviewShippingPaymentTypeView.removeFromSuperView();
		}

		this.orderReviewShippingPaymentTypeView = new OrderReviewShippingPaymentType_View();
		this.orderReviewShippingPaymentTypeView.viewWidth = Global.screenWidth();
		this.orderReviewShippingPaymentTypeView.initialize();
		this.addSubview(orderReviewShippingPaymentTypeView);
		// maxY is not advanced past this section; the payment summary is positioned directly from
		// this section's max Y instead.
		this.orderReviewShippingPaymentTypeView.setFrameOrigin(new CGPoint(0, this.maxY + this.containerSeparator));

		if(this.paymentSummaryView != null) {
			this.paymentSummaryView.removeFromSuperView();
		}

		this.paymentSummaryView = new PaymentSummary_View();
		this.paymentSummaryView.setModelChangedNotificationFunction((payload)-> {refreshView(null, false);});
		this.paymentSummaryView.initialize();
		this.addSubview(paymentSummaryView);
		this.paymentSummaryView.setFrameOrigin(new CGPoint(0, this.orderReviewShippingPaymentTypeView.getFrameMaxY() + this.containerSeparator));

		
		// The checkbox sits half a section gap below the payment summary.
		this.saveShoppingCartCheckbox.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), this.paymentSummaryView.getFrameMaxY() + this.containerSeparator * 0.5f));
		
		// The checkbox is hidden with zero height for membership status "N" or an empty cart.
		if(Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N") || Global.shoppingCartModel.getShoppingCartItems().length == 0){
			this.saveShoppingCartCheckbox.setFrameHeight(0);
			this.saveShoppingCartCheckbox.setVisibility(View.GONE);
		}
		
		// Called only after every block has its final frame and visibility, with the section gap
		// as its argument.
		compactViewVertically(this.containerSeparator);

		// The view is only ever stretched here, never shrunk, so short content still fills
		// viewableHeight.
		if(this.saveShoppingCartCheckbox.getFrameMaxY() < this.viewableHeight){
			this.setFrameHeight(this.viewableHeight);
		}
		
		resizeToScreenWidth();
	}
	

	/**
	 * The checkbox tap handler writes Global.keepShoppingCartItems directly, so this method has no
	 * copy-back to do for it.
	 */
	@Override
	public void uiToModel()
	{
	}

}
