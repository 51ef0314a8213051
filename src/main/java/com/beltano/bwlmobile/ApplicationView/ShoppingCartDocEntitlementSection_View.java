/*
 * Shows an "Exclusive Offer" banner and one ShoppingCartDocEntitlementItem_View for each promotion
 * in entitlementList whose scope is "D". When there is none, the section collapses to zero height.
 * buildUI only styles the banner. prepareModelForRefreshUI reloads per-promotion error messages
 * from the cart model and detaches the previous item views, and refreshUI then builds fresh items
 * and stacks them under the banner. Each item's model-changed notification refreshes this section
 * again.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShoppingCartDocEntitlementSection_View extends AbstractStandardView {
	/**
	 * Holds promotions of any scope; refreshUI skips those whose scope is not "D".
	 */
	public ShoppingCartSalesPromotion[] entitlementList = new ShoppingCartSalesPromotion[]{};
	public String[] entitlementPromotionIdAndQuantumPairs = new String[] {};
	/**
	 * Values are quantum text keyed by promotion id, converted to each item's maxQuantum in
	 * refreshUI.
	 */
	Hashtable<String, String> entitlementPromotionQuantumHashtable = new Hashtable<>();
	Hashtable<String, String> entitlementPromotionErrorMessageHashtable = new Hashtable<>();
	private static UIFont bannerFont = new UIFont(Global.title_font_bold_name(), Global.medium_shopping_cart_entitlement_banner_text_size());
	private static UIFont descriptionFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_description_text_size());
	private static UIFont subBannerFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_sub_banner_text_size());
	float viewWidth = 0;
	
	// STRINGS
	private String strPhraseEntitlementBanner = ResourceManager.getPhrase("53341361", "Exclusive Offer");
	
	// VIEWS
	private UIView entitlementBannerView = new UIView();
	private UILabel entitlementBannerLabel = new UILabel();
	/**
	 * A later entry for the same promotion id replaces an earlier one.
	 */
	private Hashtable<String, String> docEntitlementerrorMessages = new Hashtable<>();
	/**
	 * Holds the item views from the last refreshUI, so prepareModelForRefreshUI can detach them.
	 */
	private ArrayList<ShoppingCartDocEntitlementItem_View> docEntitlementItemList = new ArrayList<>();
	
	private float marginLeft = Global.appViewLeftPadding();
	private float marginRight = Global.appViewRightPadding();
	private float ySpacing = Global.screenWidth() * 0.03f;
	private float innerLRMargin = Global.leftRightMargin()/2;
	private float usableWidth = 0;
	private float fixedSpacing = 0;
	private double totalVoucherUsedAmt = 0;
	private float insetLR = 0;
	private float insetTB = 0;
	
	@Override
	public void buildUI() {
		setBackgroundColor(Global.flashcard_background_colour());
		// Example: viewWidth 400 with 16 padding on each side gives usableWidth 368, and
		// fixedSpacing is 10.
		usableWidth = this.viewWidth - marginLeft - marginRight;
		fixedSpacing = this.viewWidth * 0.025f;
		
		// Banner View    
		addSubview(this.entitlementBannerView);
		entitlementBannerView.setBackgroundColor(Global.color_light_beige());
		entitlementBannerView.addSubview(this.entitlementBannerLabel);
		entitlementBannerLabel.setText(strPhraseEntitlementBanner.toUpperCase());
		entitlementBannerLabel.setFont(bannerFont);
		entitlementBannerLabel.setTextColor(Global.color_navy_blue());
		// refreshUI sizes the banner from this label's height.
		entitlementBannerLabel.constrainWidth(usableWidth);
	}
	
	@Override
	public void prepareModelForBuildUI() {
		
	}

	@Override
	public void prepareModelForRefreshUI(View callerView) {
		// read the document scope error messages, each as "promotionId|message"
		docEntitlementerrorMessages.clear();
		String[] documentScopeErrorMessages = Global.shoppingCartModel.getDocumentScopeErrorMessages();
		for (String errorEntry : documentScopeErrorMessages){
			// Each entry is expected as "promotionId|message": the text before the separator is
			// the key and the text after it the message.
			String[] errorParts = StringTools.splitLine(errorEntry, "|");
			String promotionId = errorParts[0];
			String message = errorParts[1];
			docEntitlementerrorMessages.put(promotionId, message);
		}
		
		// remove the previously added entitlement items
		for (UIView itemView : docEntitlementItemList){
			// Only views tagged "entitlementItem" by refreshUI are detached; clearing the list
			// then lets refreshUI rebuild it from scratch.
			if (itemView.accessibilityIdentifier.equals("entitlementItem")){
				itemView.removeFromSuperView();
			}
		}
		docEntitlementItemList.clear();
	}

	@Override
	public void refreshUI(View callerView, boolean isAnimated, boolean forceRefresh) {
		// Items are appended without clearing docEntitlementItemList, so this relies on
		// prepareModelForRefreshUI having emptied the list and detached the old views first.
		LogTools.setLogD("Cart_AppView: ShoppingCartDocEntitlementSection_View", "refreshUI()");
		// from model, read the entitlementList array
		
		for (ShoppingCartSalesPromotion item : entitlementList){
			// only show the entitlement items that are in document scope
			if (item.getScope().equals("D")){
				// grab the quantum of the current document (if have)
				int docQuantum = NumberTools.toInteger(entitlementPromotionQuantumHashtable.get(item.getPromotionId()));
				
				// create the entitlement item
				ShoppingCartDocEntitlementItem_View docEntitlementItem = new ShoppingCartDocEntitlementItem_View();
				docEntitlementItem.accessibilityIdentifier = "entitlementItem";
				docEntitlementItem.entitlementItem = item;
				docEntitlementItem.viewWidth = usableWidth;
				docEntitlementItem.maxQuantum = docQuantum;
				// A promotion with no error entry gets an empty message, which the item view
				// treats as no error.
				docEntitlementItem.errorMessage = StringTools.NVL(docEntitlementerrorMessages.get(item.getPromotionId()), "");
				
				// set action for refresh
				docEntitlementItem.setModelChangedNotificationFunction(view -> refreshView(view, false));
				
				// All fields are assigned before initialize, and the white boundary is drawn
				// afterwards so it matches the frame size the item computed.
				docEntitlementItem.initialize();
				docEntitlementItem.defineBoundary(0, 0, docEntitlementItem.getFrameWidth(), docEntitlementItem.getFrameHeight(), 15, 0, Global.color_white(), Global.color_white(), 1);				
				docEntitlementItemList.add(docEntitlementItem);
			}
		}
		
		if (docEntitlementItemList.size() > 0) {
			// lay out the entitlement banner
			entitlementBannerView.setFrame(new CGRect(0, 0, viewWidth, entitlementBannerLabel.getFrameHeight()*2));
			entitlementBannerLabel.setFrameOriginX(marginLeft);
			entitlementBannerLabel.setCenterY(entitlementBannerView.getCenterY());
			
			float coordY = 0;
			// Each item starts two fixedSpacings below the previous bottom. With fixedSpacing 10
			// and a 40-high banner, the first item sits at 60. An item 100 high moves coordY to
			// 180, and one such item gives a section height of 190.
			coordY = entitlementBannerView.getFrameMaxY() + (fixedSpacing*2);
			
			// add the line item as sub views
			for (ShoppingCartDocEntitlementItem_View entitlementItem : docEntitlementItemList){
				if (entitlementItem != null) {
					addSubview(entitlementItem);
					entitlementItem.setFrameOrigin(new CGPoint(marginLeft, coordY));
					coordY = entitlementItem.getFrameMaxY() + (fixedSpacing*2);
				}
			}
			
			// set view size
			frame.height = coordY + fixedSpacing;
		}else{
			// set view size
			frame.height = 0;
		}
		resizeToScreenWidth();
	}
}
