/*
 * Builds one product card: a stack of coloured status headings, the product name, a favourite
 * toggle, a square product image, a list of kit contents, an optional share button, price and
 * bonus labels, and a quantity tray bound to the shopping cart. prepareModelForBuildUI must run
 * before buildUI, because buildUI reads the suspend-delivery and shipping flags that step derives
 * from shoppingCartProduct and the cart's shipping country. buildUI lays out its subviews from top
 * to bottom, sets the card height from the summed parts, and attaches a QtyTray_View whose
 * quantity changes call back into refreshView. refreshUI swaps the favourite icon and places the
 * price and bonus labels against the tray, so it relies on buildUI having positioned the tray and
 * measured the price label first.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.widget.TextViewCompat;

import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.NumberTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Card state is held in public fields that the caller sets before prepareModelForBuildUI; the
 * layout metrics below are recomputed on every buildUI and then read by refreshUI.
 */
public class ProductFlashCard_View extends AbstractStandardView {

	// MODEL DATA
	public ShoppingCartProduct shoppingCartProduct;
	/**
	 * Compared with "mbrship" to collapse the favourite and share buttons to zero height, and
	 * copied into the consumer-store share link; an empty value also collapses the share button.
	 */
	public String selectedBrandId = "";
	/**
	 * When true, buildUI puts a Bestseller heading first in the heading stack.
	 */
	public boolean isBestSeller = false;
	public boolean showFavouriteButton = true;
	
	/**
	 * Set by buildUI, not by the caller. Not-for-sale takes precedence, so at most one of these
	 * two is true after a build; either one greys the labels and disables the quantity tray.
	 */
	public boolean isProductOutOfStock = false;	
	public boolean isProductNotForSale = false;
	/**
	 * Read from the user session in prepareModelForBuildUI and then flipped locally on each tap,
	 * so the icon can update without asking the session again.
	 */
	private boolean isFavourite = false;
	
	/**
	 * True when any kit component is on suspend delivery; buildUI checks the product's own flag
	 * separately.
	 */
	private boolean isSuspendDelivery = false;
	/**
	 * False when the cart's shipping country is in the product's no-shipment list; the card is
	 * then greyed out and its tray disabled, just like an unavailable product.
	 */
	private boolean isShippableCountry = true;
	
	// PRIVATE - UI
	private float viewWidth = 0;
	private float viewHeight = 0;

	/**
	 * Horizontal margin of 9.5% of the card width; most spacing is a fraction or multiple of it.
	 * For a 400 px wide card this gives 38 px, styleMargin 19 px and favButtonWH about 44.4 px.
	 */
	private float LRMargin = 0;
	private float styleMargin = 0;
	private float favButtonWH = 0;
	/**
	 * Price label size measured by sizeToFit at full font size in buildUI; refreshUI restores this
	 * width before repositioning, so an earlier shrink does not build up across refreshes.
	 */
	private float defaultUnitPriceLabelHeight = 0;
	private float defaultUnitPriceLabelWidth = 0;
	/**
	 * Y just below the last heading, or 0 when there are no headings; the name label starts below
	 * it.
	 */
	private float viewStartY = 0;
	/**
	 * Both are zeroed in buildUI because the size label is hidden, so they add no height to the
	 * card.
	 */
	private float defaultSizeLabelHeight = 0;
	private float defaultSizeLabelWidth = 0;
	
	// PRIVATE - UI ATOMS	
	private UILabel productNameLabel = new UILabel();	
	private UILabel productRemarkLabel = new UILabel();
	private UIButton favouriteButton = new UIButton();
	private UIImageView productImageView = new UIImageView();
	private UILabel productSizeLabel = new UILabel();
	private UIView kitProductsView = new UIView();
	/**
	 * Created only when a share link can be built. Otherwise it stays null, and buildUI then skips
	 * placing it and leaves its height out of the card.
	 */
	private UIButton shareButton = null;
	private UILabel unitPriceLabel = new UILabel();
	private UILabel unitBVLabel = new UILabel();
	/**
	 * Replaced by a new instance on every buildUI.
	 */
	private QtyTray_View qtyTrayView = new QtyTray_View();

	/**
	 * Text sent to share targets: the product name, a newline, then the link. An empty value means
	 * no share button.
	 */
	private String shareUrl = "";

	private UIFont nameFont = new UIFont(Global.font_bold_name(), Global.product_flashcard_item_name_font_size());
	private UIFont remarkFont = new UIFont(Global.font_bold_name(), Global.product_flashcard_item_description_font_size());
	private UIFont unitPriceFont = new UIFont(Global.font_bold_name(), Global.product_flashcard_item_price_font_size());
	private UIFont unitBVFont = new UIFont(Global.font_light_name(), Global.product_flashcard_item_bv_font_size());

	private UIFont kitFont = new UIFont(Global.font_regular_name(), Global.product_flashcard_item_description_font_size());
	private UIFont headingFont = new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());

	/**
	 * Filled in a fixed order (bestseller, redemption points, suspend delivery, no shipment,
	 * unavailable, remark) and stacked top to bottom in that same order.
	 */
	private ArrayList<HighlightRemarkHeading_View> highlightRemarkHeadingViewList = new ArrayList<HighlightRemarkHeading_View>();
	
	public ProductFlashCard_View(CGRect viewRect) {
		super(viewRect);
		
	}
	
	// to define your data model in this method
	@Override
	public void prepareModelForBuildUI()
	{
		// Reset on every build so that state from a previously shown product does not carry over;
		// buildUI recomputes the two availability flags.
		shareButton = null;
		isProductOutOfStock = false;
		isProductNotForSale = false;
		isFavourite = UserSessionManager.isFavorite(shoppingCartProduct);
		isSuspendDelivery = false;	
		// Stops at the first suspended kit component; a product with no kits leaves the flag
		// false.
		for (ShoppingCartProduct kitProduct : shoppingCartProduct.getKitProducts()) {
			if (kitProduct.isSuspendDelivery()) {
				isSuspendDelivery = true;
				break;
			}
		}

		isShippableCountry = true;
		// A null list means there is no shipping restriction; a match against the cart's shipping
		// country id blocks shipment.
		if (shoppingCartProduct.getNoShipmentCountryIds() != null) {
			for (String countryId : shoppingCartProduct.getNoShipmentCountryIds()) {
				if (Global.shoppingCartModel.getShippingCountryDto().getCountryId().equals(countryId)) {
				
					isShippableCountry = false;
					break;
				}
			}
		}	

	}
	
	// to arrange all UI components in this method
	@Override
	public void buildUI()
	{		
		// variables or metrics
		viewWidth = this.getFrameWidth();
		LRMargin = viewWidth * 0.095f;
		styleMargin = LRMargin * 0.5f;
		favButtonWH = viewWidth / 9;
		
		// Clears earlier subviews so buildUI can run again on the same card without stacking
		// duplicate views.
		this.removeAllViews();
		
		// #1: HIGHLIGHT REMARK HEADING(S)
		highlightRemarkHeadingViewList.clear();
		
		HighlightRemarkHeading_View highlightRemarkHeading;
		String remarkText;
		
		// Each heading is created at y 0 with height 36; its final y is assigned later, when the
		// list is stacked.
		if (isBestSeller == true)
		{
			CGRect hrhRect = new CGRect(0.0f, 0.0f, viewWidth, 36);
			highlightRemarkHeading = new HighlightRemarkHeading_View(hrhRect);			
			highlightRemarkHeading.additionalPadding = 10;
			highlightRemarkHeading.leftRightPadding = LRMargin;
			highlightRemarkHeading.highlightRemarkFont = headingFont;
			highlightRemarkHeading.highlightRemarkText = ResourceManager.getPhrase("53237152", "Bestseller").toUpperCase();
			highlightRemarkHeading.remarkBackgroundColor = Global.flashcard_bestseller_heading_colour();
			highlightRemarkHeading.initialize();
			
			highlightRemarkHeadingViewList.add( highlightRemarkHeading );
		}
		
		// A null lookup means no points heading. Otherwise the points are formatted with zero
		// decimals, so 1500.0 is shown without a decimal part.
		Double productPoints = Global.twProductIdAndPointHashtable.get( shoppingCartProduct.getProductId() );
		if (productPoints != null)
		{
			CGRect hrhRect = new CGRect(0.0f, 0.0f, viewWidth, 36);
			highlightRemarkHeading = new HighlightRemarkHeading_View(hrhRect);
			highlightRemarkHeading.additionalPadding = 10;
			highlightRemarkHeading.leftRightPadding = LRMargin;
			highlightRemarkHeading.highlightRemarkFont = headingFont;
			highlightRemarkHeading.highlightRemarkText = ResourceManager.getPhrase("53420370", "Redemption Point").toUpperCase() + " " + NumberTools.formatNumber(Global.storeCountryId(), productPoints.doubleValue(), 0);
			highlightRemarkHeading.remarkBackgroundColor = Global.color_grey_brown(); 
			highlightRemarkHeading.initialize();
			
			highlightRemarkHeadingViewList.add( highlightRemarkHeading );
		}
		
		// Show this label if the product itself or any of its kit products is on suspend delivery
		if (shoppingCartProduct.isSuspendDelivery() || isSuspendDelivery)
		{
			CGRect hrhRect = new CGRect(0.0f, 0.0f, viewWidth, 36);
			highlightRemarkHeading = new HighlightRemarkHeading_View(hrhRect);			
			highlightRemarkHeading.additionalPadding = 10;
			highlightRemarkHeading.leftRightPadding = LRMargin;
			highlightRemarkHeading.highlightRemarkFont = headingFont;
			highlightRemarkHeading.highlightRemarkText = ResourceManager.getPhrase("30900408", "Suspend Delivery").toUpperCase();
			highlightRemarkHeading.remarkBackgroundColor = Global.color_blue();
			highlightRemarkHeading.initialize();
			
			highlightRemarkHeadingViewList.add( highlightRemarkHeading );
		}
		
		if (isShippableCountry == false)
		{
			// The [$countryName] placeholder is replaced with the localised name of the cart's
			// shipping country before the text is upper-cased.
			String label = ResourceManager.getPhrase("43807986", "No shipment to [$countryName]").replace("[$countryName]", ResourceManager.getPhrase(Global.shoppingCartModel.getShippingCountryDto().getPhraseId(), Global.shoppingCartModel.getShippingCountryDto().getName()));
			label = label.toUpperCase();
			CGRect hrhRect = new CGRect(0.0f, 0.0f, viewWidth, 36);
			highlightRemarkHeading = new HighlightRemarkHeading_View(hrhRect);			
			highlightRemarkHeading.additionalPadding = 10;
			highlightRemarkHeading.leftRightPadding = LRMargin;
			highlightRemarkHeading.highlightRemarkFont = headingFont;
			highlightRemarkHeading.highlightRemarkText = label;
			highlightRemarkHeading.remarkBackgroundColor = Global.color_light_beige();
			highlightRemarkHeading.initialize();
			
			highlightRemarkHeadingViewList.add( highlightRemarkHeading );
		}
		
		// Not-for-sale wins over out-of-stock. An "N" in the availability table also marks the
		// product out of stock, even when the product's own flag is false.
		String availability = Global.productAvailabilityHashtable.get(shoppingCartProduct.getProductId()); 
		if (shoppingCartProduct.isNotForSale()) {
			isProductNotForSale = true;
		} else if (shoppingCartProduct.isOutOfStock() || (availability != null && availability.equals("N"))) {
			isProductOutOfStock = true;
		} 
	
		// This heading tests only the product's own flags, so an item marked out of stock by an
		// "N" in the availability table is greyed out but gets no Out of stock heading.
		if (shoppingCartProduct.isNotForSale() || shoppingCartProduct.isOutOfStock())
		{
			CGRect hrhRect = new CGRect(0.0f, 0.0f, viewWidth, 36);
			highlightRemarkHeading = new HighlightRemarkHeading_View(hrhRect);			
			highlightRemarkHeading.additionalPadding = 10;
			highlightRemarkHeading.leftRightPadding = LRMargin;
			highlightRemarkHeading.highlightRemarkFont = headingFont;
			if (shoppingCartProduct.isNotForSale()) {
				highlightRemarkHeading.highlightRemarkText = ResourceManager.getPhrase("102060052", "Individual Purchase Unavailable").toUpperCase();
			}
			else {
				highlightRemarkHeading.highlightRemarkText = ResourceManager.getPhrase("25282420", "Out of stock").toUpperCase();
			}
			highlightRemarkHeading.remarkBackgroundColor = Global.flashcard_out_of_stock_heading_colour();
			highlightRemarkHeading.initialize();
			
			highlightRemarkHeadingViewList.add( highlightRemarkHeading );
		}
		
		remarkText = Global.productPhaseDescriptionHashtable.get(shoppingCartProduct.getProductId());
		// Shows the phase description, the remark, or both. With both, the description comes first
		// on its own line and the heading is compacted vertically. getRemark is compared with
		// equals directly, so it must not return null.
		if (!shoppingCartProduct.getRemark().equals("") || (remarkText != null && !remarkText.equals(""))) {
			CGRect hrhRect = new CGRect(0.0f, 0.0f, viewWidth, 36);
			highlightRemarkHeading = new HighlightRemarkHeading_View(hrhRect);			
			highlightRemarkHeading.additionalPadding = 10;
			highlightRemarkHeading.leftRightPadding = LRMargin;
			highlightRemarkHeading.highlightRemarkFont = headingFont;
			if (shoppingCartProduct.getRemark().equals("")) {
				highlightRemarkHeading.highlightRemarkText = remarkText;
			} else {
				if (remarkText != null && !remarkText.equals("")) {
					highlightRemarkHeading.highlightRemarkText = remarkText + "\n" + shoppingCartProduct.getRemark();
					// Phase description and remark on separate lines
					highlightRemarkHeading.compactViewVertically();
				}
				else {
					highlightRemarkHeading.highlightRemarkText = shoppingCartProduct.getRemark();
				}				
			}
			
			highlightRemarkHeading.remarkBackgroundColor = Global.color_orange();
			highlightRemarkHeading.initialize();	
			
			highlightRemarkHeadingViewList.add( highlightRemarkHeading );
		}
		
		// Stacks the headings: each one starts at the previous one's bottom. For example, heights
		// 36 and 50 put the second heading at 36 and leave viewStartY at 86.
		viewStartY = 0.0f;	
		for (HighlightRemarkHeading_View headingView : highlightRemarkHeadingViewList) {			
			this.addSubview(headingView);	
			headingView.setFrameOriginY(viewStartY);			
			viewStartY = headingView.getFrameMaxY();
			
			float headingViewHeight = headingView.getFrameHeight();
		}
	
		// #2: PRODUCT NAME		
		productNameLabel.setText(ResourceManager.getProductShortName(shoppingCartProduct));
	
		productNameLabel.setFont(nameFont);

		
		// Any of the three unavailable states greys the name; the same test recurs for the price,
		// the bonus and the tray.
		if (isProductOutOfStock || isProductNotForSale || isShippableCountry == false) {
			productNameLabel.setTextColor(Global.not_available_text_colour());
		}
		else {
			productNameLabel.setTextColor(Color.BLACK);
		}		
		
		this.addSubview(productNameLabel);
		
		// #3: FAVOURITE BUTTON
		favouriteButton.setImage(R.drawable.favourite_hollow);
		favouriteButton.setImageEdgeInsets(new UIEdgeInsets(0, 0, 0, 0));
		favouriteButton.setOnTapResponder(v -> favouriteButtonTouchUpInside());		
		this.addSubview(favouriteButton);
		
		// #5: PRODUCT IMAGE
		ResourceManager.loadProductImage(shoppingCartProduct.getProductId(), true, productImageView);
		this.addSubview(productImageView);
		
		// #6: PRODUCT SIZE	
		productSizeLabel.setText(ResourceManager.getProductSize(shoppingCartProduct));
	
		productSizeLabel.setFont(nameFont);
	
		this.addSubview(productSizeLabel);
		
		// #6.1: Kit Product
		kitProductsView.removeAllViews();
		// Each kit row reads like "2x Name". The catalogue product's name is used when its id
		// resolves; otherwise the kit entry's own name is used.
		if (shoppingCartProduct.getKitProducts().length > 0) {
			float kitStartY = 0.0f;
			for (ShoppingCartProduct subkitProduct : shoppingCartProduct.getKitProducts()) {
				UILabel kitLabel = new UILabel();
				
				kitLabel.setFont(kitFont);
				
				String prefixName = subkitProduct.getQty() + "x ";
				ShoppingCartProduct product = ResourceManager.getProduct(subkitProduct.getProductId());
				if (product != null) {
					kitLabel.setText(prefixName + ResourceManager.getProductShortName(product));
				} else {
					kitLabel.setText(prefixName + ResourceManager.getProductShortName(subkitProduct));
				}
				// Rows are width-constrained so long names wrap, and each row starts at the
				// previous row's bottom.
				kitLabel.constrainWidth(this.frame.width - LRMargin * 3.5f);				
				kitProductsView.addSubview(kitLabel);
				
				kitLabel.setFrameOrigin(new CGPoint(0, kitStartY));
				
				if (subkitProduct.isSuspendDelivery()) {
					UIImageView suspendDeliveryButton = new UIImageView();
					suspendDeliveryButton.setImageResource(R.drawable.ruby_suspend_delivery);
					// A small icon, half a margin square, placed right of the row text and centred
					// vertically on it.
					suspendDeliveryButton.setFrame(new CGRect(kitLabel.getFrameMaxX(), kitLabel.getFrameMinY(), LRMargin * 0.5f, LRMargin * 0.5f));

					suspendDeliveryButton.setCenterY(kitLabel.getCenterY());					
					kitProductsView.addSubview(suspendDeliveryButton);
				}
				
				kitStartY = kitLabel.getFrameMaxY();
			}
			
			// Container height is the sum of the row heights; with no kits it is 0, so it adds
			// nothing to the card height.
			kitProductsView.setFrameSize(new CGSize(this.getFrameWidth() - LRMargin * 2, kitStartY));
		} else {
			kitProductsView.setFrameSize(new CGSize(this.getFrameWidth() - LRMargin * 2, 0));
		}
		this.addSubview(kitProductsView);

		// #7.1: SHARE PRODUCT
		if (Global.userSession.getEAccessMemberDTO().getPayoutCountryId().equals(Global.storeCountryId())
				&& !Global.userSession.getEAccessMemberDTO().getRankId().equals("773")) {
			// Sharing is offered only when the member's payout country matches the store country
			// and the rank id is not "773"; rmpid is added to whichever link is built.
			String rmpid = Global.userSession.getEAccessMemberDTO().getMemberPublicId();
			String productName = ResourceManager.getPhrase(shoppingCartProduct.getShortNamePhraseId(), shoppingCartProduct.getShortName());
			shareUrl = "";			
			// There are two link schemes. With consumer-store sharing enabled, a consumer product
			// with a non-empty member id gets a Page.do link carrying brand, product and rmpid.
			// Otherwise ResourceManager supplies a per-product link with "-rmpid-" and the id
			// appended, and an empty link means no sharing.
			if (Global.currentStoreCountrySetting.isAllowExsConsumerStoreProductSharing()) {
				if (shoppingCartProduct.isForConsumer() && !Global.userSession.getEAccessMemberDTO().getMemberId().equals("")) {
					shareUrl = productName + "\n" + Global.exsUrl() + "/Page.do?p=888&brand=" + selectedBrandId + "&pId=" + shoppingCartProduct.getProductId() + "&rmpid=" + rmpid;
				}
			} else {
				String productLinkUrl = ResourceManager.getShareProductLinkUrl(shoppingCartProduct.getProductId(), Global.storeCountryId());
				if (!productLinkUrl.equals("")) {
					shareUrl = productName + "\n" + productLinkUrl + "-rmpid-" + rmpid;
				}
			}
			if (!shareUrl.equals("")) {
				shareButton = new UIButton();
				shareButton.setImage(R.drawable.ruby_share);
				shareButton.setImageEdgeInsets(new UIEdgeInsets(0, 0, 0, 0));
				shareButton.setOnTapResponder(v -> shareButtonTouchUpInside(shareButton));				
				// The button is 0.8 of favButtonWH wide and favButtonWH tall. Its position is set
				// later, once the kit view has its final y.
				shareButton.setFrameSize(new CGSize(favButtonWH * 0.8f, favButtonWH));
			}
		}
	
		// #8: UNIT PRICE
		
		unitPriceLabel = new UILabel();
		// uniform auto-size text, step 1, unit pixels
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(unitPriceLabel, 1, AndroidTools.dpToPx(Global.product_flashcard_item_price_font_size()), 1, TypedValue.COMPLEX_UNIT_PX);

		// Price with the currency symbol and two decimals, formatted for the store country.
		unitPriceLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), shoppingCartProduct.getUnitPrice(), 2, true)); 
		
		unitPriceLabel.setFont(unitPriceFont);
		
		if (isProductOutOfStock || isProductNotForSale || isShippableCountry == false) {
			unitPriceLabel.setTextColor(Global.not_available_text_colour());
		}
		else {			
			unitPriceLabel.setTextColor(Global.color_navy_blue()); 
		}
			
		this.addSubview(unitPriceLabel);
		
		// #12: BONUS VALUE
		
		unitBVLabel.setText(Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), shoppingCartProduct.getUnitBV(), 0));	
	
		unitBVLabel.setFont(unitBVFont);
	
		if (isProductOutOfStock || isProductNotForSale || isShippableCountry == false) {
			unitBVLabel.setTextColor(Global.not_available_text_colour());
		}
		else {		
			unitBVLabel.setTextColor(Global.color_navy_blue());
		}

		if (Global.isShowProductBonusPoint) {
			this.addSubview(unitBVLabel);
		}
		
		// constrain product name width, leaving room for the favourite button
		productNameLabel.constrainWidth(viewWidth - LRMargin * 2 - styleMargin - favButtonWH);
		
		this.getFrameWidth();
		// Measured here at full font size; refreshUI reuses these values.
		unitPriceLabel.sizeToFit();
		defaultUnitPriceLabelWidth = unitPriceLabel.getFrameWidth();
		defaultUnitPriceLabelHeight = unitPriceLabel.getFrameHeight();
		
		// constrainWidth returns the resulting height, which is used below in the card height sum.
		float defaultUnitBVLabelHeight = unitBVLabel.constrainWidth(viewWidth * 0.50f);
		
		// Product name on the left side
		productNameLabel.setFrameOriginX(LRMargin);
		
		// The gap above the name is half a margin when there are headings and three quarters of a
		// margin when there are none.
		float departureY = viewStartY + LRMargin * 0.5f;

		if (highlightRemarkHeadingViewList.size() == 0) {
			departureY = viewStartY + LRMargin * 0.75f;
		}
		
		productNameLabel.setFrameOriginY(departureY);
		
		// #4: REMARK
		
		productRemarkLabel.setFrameOriginX(LRMargin);
		productRemarkLabel.setFrameOriginY(productNameLabel.getFrameMaxY());		
		
		// top right
		favouriteButton.setFrame(new CGRect(this.frame.width - LRMargin - favButtonWH, productNameLabel.getFrameMinY(), favButtonWH, favButtonWH ));
				
		// With "mbrship" the favourite button collapses to zero height, so the image starts right
		// under the remark label.
		if (selectedBrandId.equals("mbrship")) {
			favouriteButton.setFrameHeight(0);
		}			
		
		// An extra icon shown for one store and product until a cutoff day. It is twice the
		// favourite button's size and centred under that button.
		if (Global.storeCountryId().equals("440") && shoppingCartProduct.getProductId().equals("581212") && DateTools.onOrBefore(DateTools.today(), DateTools.dateValueOf("30 Jun 2022"))) {
			float margin = 5;
			UIImageView fashionGuideButton = new UIImageView();
			fashionGuideButton.setImageResource(R.drawable.icon_fashion_guide);			
			float x = this.frame.width - LRMargin - favButtonWH;
			float y = favouriteButton.getFrameMaxY() + margin;
			float width = favButtonWH*2;
			float height = favButtonWH*2;
			fashionGuideButton.setFrame(new CGRect(x,y,width,height));
			fashionGuideButton.setCenterX(favouriteButton.getCenterX());
			
			addSubview(fashionGuideButton);
		}
		
		// The image starts at whichever is lower: the remark label's bottom or the favourite
		// button's bottom.
		float buttonHeight = productRemarkLabel.getFrameMaxY();
		
		if (favouriteButton.getFrameMaxY() > productRemarkLabel.getFrameMaxY()) {
			buttonHeight = favouriteButton.getFrameMaxY();
		}
	
		// product image below the remark / favourite button
		productImageView.setFrame(new CGRect(0, buttonHeight, this.getFrameWidth(), this.getFrameWidth()));
	
		productImageView.setOnTapResponder(v -> showProductDetail());		
		// The size label is placed and width-constrained, but then given zero height and made
		// invisible, so the kit rows begin right under the image.
		productSizeLabel.setFrameOrigin(new CGPoint(LRMargin, productImageView.getFrameMaxY()));
		productSizeLabel.constrainWidth(viewWidth - LRMargin*2 - styleMargin - favButtonWH);

		defaultSizeLabelWidth = 0;
		defaultSizeLabelHeight = 0;
		
		productSizeLabel.setFrameHeight(0);
		productSizeLabel.setVisibility(View.INVISIBLE);
		
		kitProductsView.setFrameOrigin(new CGPoint(LRMargin, productSizeLabel.getFrameMaxY()));		
		
		if (shareButton != null) {
		// shareButton below the kit products
			this.addSubview(shareButton);
				
			// Shares the favourite button's centre x and sits directly under the kit list.
			shareButton.setCenterX(favouriteButton.getCenterX());
			shareButton.setFrameOriginY(kitProductsView.getFrameMaxY());
				
			if (selectedBrandId.equals("mbrship") || selectedBrandId.equals("")) {
				shareButton.setFrameHeight(0);
			}
		}
	
		// Card height is the image bottom plus half a margin, the price, bonus and kit heights,
		// and one favButtonWH if there is a share button. For example: image bottom 450, margin
		// 38, price 30, bonus 20, no kits, no share gives 450+19+30+20 = 519.
		float bottomY = productImageView.getFrameMaxY() + (LRMargin / 2) + defaultSizeLabelHeight + defaultUnitPriceLabelHeight + defaultUnitBVLabelHeight + kitProductsView.getFrameHeight();
		if (shareButton != null) {
			bottomY += favButtonWH;
		}
		this.setFrameHeight(bottomY);		
		
		int tempColor = Global.flashcard_background_colour();
		// Draws the background boundary in the card colour over the final frame, so it must come
		// after setFrameHeight.
		this.defineBoundary(this.getFrameOriginX(), this.getFrameOriginY(), viewWidth, this.getFrameHeight(), 15, 0, tempColor, tempColor, 1.0f); 
		
		qtyTrayView = new QtyTray_View();
		
		// Syncs the product's qty with the cart before seeding the tray, so a rebuilt card shows
		// the current cart count.
		shoppingCartProduct.setQty(Global.shoppingCartModel.itemQtyInCart(shoppingCartProduct));
		qtyTrayView.setQty(shoppingCartProduct.getQty());
		
		qtyTrayView.cartItem = shoppingCartProduct; 
		qtyTrayView.parentView = this;
		
		if (isProductOutOfStock || isProductNotForSale || isShippableCountry == false) {
			qtyTrayView.setEnabled(false);
			qtyTrayView.fillColour = Global.color_light_grey();
		}
		// Bottom-right alignment depends on the card height set above; refreshUI then places the
		// price label relative to where the tray lands.
		qtyTrayView.alignToParentView(QtyTrayAlignment.bottomRight);				
		// Each quantity change calls refreshView with the tray as the target.
		qtyTrayView.setModelChangedNotificationFunction(v -> refreshView(v, false));
		
		qtyTrayView.initialize();
		
		this.addSubview(qtyTrayView);
		

	}
	
	// to update UI components in this method
	@Override

	public void refreshUI(View target, boolean viewUpdateNotification, boolean onlyStatusUpdate) {


		// Runs after buildUI. The icon follows isFavourite, which favouriteButtonTouchUpInside
		// flips before calling refreshViewUIData.
		if (isFavourite) {
			favouriteButton.setImage(R.drawable.favourite_solid);
		} else {
			favouriteButton.setImage(R.drawable.favourite_hollow);
		}
		
		favouriteButton.setImageEdgeInsets(new UIEdgeInsets(0, 0, 0, 0));

		float LRMargin = this.LRMargin;
		
		// Restores the measured width and full font size first, so each refresh starts from the
		// same state.
		unitPriceLabel.setFrameWidth(defaultUnitPriceLabelWidth );
		unitPriceLabel.setTextSize(Global.product_flashcard_item_price_font_size());
		float textHeight = unitPriceLabel.getTextPureHeight();
		
		unitPriceLabel.setFrameOriginX(LRMargin);
		// Lines the text up with the tray top by shifting up half the gap between label height and
		// text height. For example, label 40, text 28 and tray top 500 give y = 494.
		unitPriceLabel.setFrameOriginY(qtyTrayView.getFrameMinY() - 
				(defaultUnitPriceLabelHeight - textHeight) / 2.0f);
		// If the price comes within one margin of the tray, it moves to half a margin from the
		// left edge. If it still overlaps, its width is cut to end half a margin before the tray,
		// and auto-size shrinks the text. With tray x 250, margin 38 and width 230, x becomes 19
		// and width becomes 212.
		if (unitPriceLabel.getFrameMaxX() > (qtyTrayView.getFrameMinX() - LRMargin)) {
			unitPriceLabel.setFrameOriginX(LRMargin / 2);
			if (unitPriceLabel.getFrameMaxX() > (qtyTrayView.getFrameMinX() - LRMargin / 2.0f)) {
				unitPriceLabel.setFrameWidth(qtyTrayView.getFrameMinX() - (LRMargin / 2.0f) * 2);
			}
		}
		
		unitBVLabel.setFrameOriginX(unitPriceLabel.getFrameMinX());
		// The bonus label sits 3 px up under the price so the two lines stay tight.
		unitBVLabel.setFrameOriginY(unitPriceLabel.getFrameMaxY() - 3);
	
	}

	// USER INTERACTION FUNCTION(S)
	private void favouriteButtonTouchUpInside()
	{
		// The local flag flips first so that the session update and the icon refresh agree.
		isFavourite = !isFavourite;
		if (isFavourite) {
			UserSessionManager.addFavorite(shoppingCartProduct);
		} else {
			UserSessionManager.removeFavorite(shoppingCartProduct);
		}
		refreshViewUIData(favouriteButton, false);
	}
	
	private void shareButtonTouchUpInside(UIButton button)
	{
		// Builds one text/plain intent for each app that can receive it, each pinned to that app's
		// package and carrying shareUrl.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
	
		List<Intent> targetedShareIntents = new ArrayList<>();
		PackageManager pm = mainController.getPackageManager();
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(shareIntent, 0);
	
		if (!resolveInfoList.isEmpty()) {
			for (ResolveInfo resolveInfo : resolveInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
			
				Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
				targetedShareIntent.setType("text/plain");
				targetedShareIntent.setPackage(packageName);
				targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
				targetedShareIntents.add(targetedShareIntent);
			}
			if (!targetedShareIntents.isEmpty()) {
				// The first intent becomes the chooser's main target and the rest are passed as
				// extra initial intents; the chooser title is empty.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
				mainController.startActivity(chooserIntent);
			}
		}
	}
	
	private void showProductDetail()
	{
		String url = ResourceManager.getProductDetailUrl(shoppingCartProduct.getProductId());
		// An empty detail url means there is no detail page, so a tap on the image does nothing.
		if (!url.equals("")) {
			// The detail view gets the product, its id, the current favourite state and the url
			// before it is shown.
			ProductDetail_AppView productDetailView = new ProductDetail_AppView();
			productDetailView.shoppingCartProduct = shoppingCartProduct;
			productDetailView.productId = shoppingCartProduct.getProductId();
			productDetailView.isFavourite = isFavourite;		
			productDetailView.url = url;
			
			showAppView(productDetailView);
		}
	}

}
