/*
 * Builds one product row of a sales promotion package as two columns: a square product image on
 * the left, and on the right a vertical stack of labels for name, expiry, remark, weight and
 * quantity, current and struck-through original price and BV, a suspend-delivery marker, and a
 * nested list of kit items. The caller sets the public fields (product, portion widths, context)
 * before buildUI runs. buildUI first fills and sizes every label, then positions each one from the
 * bottom or right edge of the label before it. Finally it makes both columns as tall as the taller
 * of the image and the text stack.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Paint;
import android.view.View;

import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.NumberTools;

public class SalesPromotionPackageDetail_View extends AbstractStandardView {

	/**
	 * Must be set before buildUI, which dereferences it at once and also calls getExpiry(),
	 * getRemark() and getKitProducts() on it without null checks.
	 */
	public SalesPromoCombinationProductDTO salesPromoCombinationProduct = null;
	public boolean isPartOfMultipleItems = false;
	/**
	 * Sets both the image's side length and the spacing unit, which is 5% of this width; for
	 * example 100 gives a 100x100 image and a spacing of 5.
	 */
	public float leftPortionWidth = 0;
	/**
	 * Sets the right column's width and its margin, which is 10% of this width; for example 200
	 * gives a margin of 20, so most labels are limited to 160.
	 */
	public float rightPortionWidth = 0;
	public int itemIndex = 0;
	/**
	 * Only catalog and checkoutProcess choose fonts for the name, quantity, price and BV labels;
	 * any other value leaves those labels with no font set here.
	 */
	public PackageViewContext packageViewContext = PackageViewContext.catalog;

	/**
	 * Both phrases are looked up once, when the view is constructed, with English text passed as
	 * the fallback.
	 */
	private String strPhraseQty = ResourceManager.getPhrase("2814386", "Qty");
	private String strPhraseExp = ResourceManager.getPhrase("112575662", "Exp");

	private UIView leftUIView = new UIView();
	private UIView rightUIView = new UIView();
	private UIImageView productImageView = new UIImageView();
	private UILabel productPackageInfoLabel = new UILabel();
	private UILabel productNameLabel = new UILabel();
	private UILabel productRemarkLabel = new UILabel();
	private UILabel productExpiryDateLabel = new UILabel();
	private UILabel productQtyLabel = new UILabel();
	private UILabel productPriceLabel = new UILabel();
	private UILabel productOriginalPriceLabel = new UILabel();
	private UILabel productBVLabel = new UILabel();
	private UILabel productOriginalBVLabel = new UILabel();
	private UIView kitProductsView = new UIView();
	private UIImageView suspendDeliveryImageView = new UIImageView();
	private UILabel suspendDeliveryLabel = new UILabel();

	/**
	 * All fonts are fixed when the view is constructed: catalog rows use the flashcard sizes,
	 * checkout rows use the shopping-cart sizes, and kit lines use kitFont and kitRemarkFont in
	 * both contexts.
	 */
	private UIFont nameFont = new UIFont(Global.font_bold_name(), Global.medium_salespromo_flashcard_item_name_font_size());
	private UIFont flavourFont = new UIFont(Global.font_light_name(), Global.salespromo_flashcard_flavour_text_font_size());
	private UIFont priceFont = new UIFont(Global.font_light_name(), Global.small_salespromo_flashcard_item_price_font_size());
	private UIFont bvFont = new UIFont(Global.font_light_name(), Global.small_salespromo_flashcard_item_bv_font_size());
	private UIFont originalPriceFont = new UIFont(Global.font_light_name(), Global.small_salespromo_flashcard_item_price_font_size());
	private UIFont originalBvFont = new UIFont(Global.font_light_name(), Global.small_salespromo_flashcard_item_bv_font_size());
	private UIFont kitFont = new UIFont(Global.font_regular_name(), Global.product_flashcard_item_description_font_size());
	/**
	 * The bold kit and description fonts are scaled to 85% of the shopping-cart remark size.
	 */
	private UIFont kitRemarkFont = new UIFont(Global.font_bold_name(), Global.small_shopping_cart_item_remark_size() * 0.85f);
	private UIFont shoppingCartProductNameFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_item_name_size());
	private UIFont shoppingCartDescriptionFont = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_item_remark_size() * 0.85f);
	private UIFont shoppingCartDescriptionBoldFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_item_remark_size());

	/**
	 * Runs in one pass, creating content first and layout second, because every position below
	 * depends on label sizes that are only known once the text and fonts are set.
	 */
	@Override
	public void buildUI() {
		// transparent background
		setBackgroundColor(0);
		leftUIView.setBackgroundColor(Global.flashcard_image_background_colour());
		rightUIView.setBackgroundColor(0);

		float viewWidth = getFrameWidth();
		// Example: with rightPortionWidth 200 and leftPortionWidth 100, margin is 20,
		// qvObjectSpacing is 5 and imageWidth is 100.
		float margin = rightPortionWidth * 0.1f;
		float qvObjectSpacing = leftPortionWidth * 0.05f;
		float imageWidth = leftPortionWidth;

		// product image
		ResourceManager.loadProductImage(salesPromoCombinationProduct.getProductId(), true, productImageView);

		// product name
		if (packageViewContext == PackageViewContext.catalog) {
			// product name
			productNameLabel.setFont(nameFont);
		}
		else if (packageViewContext == PackageViewContext.checkoutProcess) {
			// product name
			productNameLabel.setFont(shoppingCartProductNameFont);
		}
		productNameLabel.setText(ResourceManager.getProductShortName(salesPromoCombinationProduct));
		productNameLabel.setTextColor(Global.color_black());
		productNameLabel.constrainWidth(rightPortionWidth - (margin * 2));

		// product expiry date
		if (!salesPromoCombinationProduct.getExpiry().isEmpty()) {
			productExpiryDateLabel.setText(strPhraseExp + " " + salesPromoCombinationProduct.getExpiry());
			productExpiryDateLabel.setFont(shoppingCartDescriptionBoldFont);
			productExpiryDateLabel.setTextColor(Global.color_blue());
			productExpiryDateLabel.constrainWidth(rightPortionWidth - (margin * 2));
		}
		
		// product remark
		productRemarkLabel.numberOfLines = 0;
		productRemarkLabel.setFont(shoppingCartDescriptionBoldFont);
		productRemarkLabel.setTextColor(Global.color_blue());
		productRemarkLabel.setText(salesPromoCombinationProduct.getRemark());
		productRemarkLabel.constrainWidth(rightPortionWidth - (margin * 2));

		// product info
		productPackageInfoLabel.setFont(flavourFont);
		productPackageInfoLabel.setText(salesPromoCombinationProduct.getGrossWeight() + "g");
		productPackageInfoLabel.sizeToFit();

		// product qty
		if (packageViewContext == PackageViewContext.catalog) {
			productQtyLabel.setFont(flavourFont);
		}
		else if (packageViewContext == PackageViewContext.checkoutProcess) {
			productQtyLabel.setFont(shoppingCartDescriptionFont);
		}
		productQtyLabel.setText(strPhraseQty + ": " + salesPromoCombinationProduct.getQty());
		productQtyLabel.setTextColor(Global.color_black());
		productQtyLabel.constrainWidth(rightPortionWidth - (margin * 2));

		// product price
		String strPrice = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), salesPromoCombinationProduct.getUnitPrice(), 2);
		if (packageViewContext == PackageViewContext.catalog) {
			productPriceLabel.setFont(priceFont);
		}
		else if (packageViewContext == PackageViewContext.checkoutProcess) {
			productPriceLabel.setFont(shoppingCartDescriptionFont);
		}
		productPriceLabel.setText(strPrice);
		productPriceLabel.setTextColor(Global.color_black());
		productPriceLabel.sizeToFit();

		// product bv
		if (packageViewContext == PackageViewContext.catalog) {
			productBVLabel.setFont(bvFont);
		}
		else if (packageViewContext == PackageViewContext.checkoutProcess) {
			productBVLabel.setFont(shoppingCartDescriptionFont);
		}
		// The leading " | " makes BV read as a continuation of the price on the same row.
		String bvString = " | " + Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), salesPromoCombinationProduct.getUnitBV(), 0);
		productBVLabel.setText(bvString);
		productBVLabel.setTextColor(Global.color_black());
		// The width left for BV is the column width minus the price label's width, so the price
		// must be sized to fit first, which happens above.
		productBVLabel.constrainWidth(rightPortionWidth - (margin * 2) - productPriceLabel.getFrameWidth());

		// product original price
		String originalPrice = "";
		// if original price greater than price
		boolean priceTest = salesPromoCombinationProduct.getOriginalUnitPrice() > salesPromoCombinationProduct.getUnitPrice();

		if (priceTest) {
			originalPrice = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), salesPromoCombinationProduct.getOriginalUnitPrice(), 2);
		}

		if (packageViewContext == PackageViewContext.catalog) {
			productOriginalPriceLabel.setFont(originalPriceFont);
		}
		else if (packageViewContext == PackageViewContext.checkoutProcess) {
			productOriginalPriceLabel.setFont(shoppingCartDescriptionFont);
		}
		productOriginalPriceLabel.setText(originalPrice);
		productOriginalPriceLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		productOriginalPriceLabel.sizeToFit();
		productOriginalPriceLabel.setTextColor(Global.color_black());

		// product original bv
		String originalBv = "";
		// if original BV greater than BV
		boolean bvTest = salesPromoCombinationProduct.getOriginalUnitBV() > salesPromoCombinationProduct.getUnitBV();

		// Example: an original price of 30 against 25 and an original BV of 20 against 15 give "|"
		// followed by the bonus type and "20"; if only BV is discounted, the separator is left
		// out.
		if (bvTest) {
			// add | sign if original price is there
			if (salesPromoCombinationProduct.getOriginalUnitPrice() > salesPromoCombinationProduct.getUnitPrice()) {
				originalBv = "|";
			}
			originalBv = originalBv + Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), salesPromoCombinationProduct.getOriginalUnitBV(), 0);
		}

		if (packageViewContext == PackageViewContext.catalog) {
			productOriginalBVLabel.setFont(originalBvFont);
		}
		else if (packageViewContext == PackageViewContext.checkoutProcess) {
			productOriginalBVLabel.setFont(shoppingCartDescriptionFont);
		}
		productOriginalBVLabel.setText(originalBv);
		productOriginalBVLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		productOriginalBVLabel.setTextColor(Global.color_black());
		// The original price label is sized to fit before this, so its width can be subtracted
		// here.
		productOriginalBVLabel.constrainWidth(rightPortionWidth - (margin * 2) - productOriginalPriceLabel.getFrameWidth());

		// suspend delivery image / label
		suspendDeliveryImageView.setImageResource(R.drawable.ruby_suspend_delivery);
		suspendDeliveryLabel.setText(ResourceManager.getPhrase("30900408", "Suspend Delivery"));
		suspendDeliveryLabel.setTextColor(Global.color_blue());
		suspendDeliveryLabel.setFont(shoppingCartDescriptionFont);
		// This width leaves room for the icon and one spacing to the left of the label.
		float suspendDeliveryLabelThresholdWidth = rightPortionWidth - (margin * 2) - qvObjectSpacing;
		// The icon is sized only when the constrain call returns a positive value: 2.2 spacing
		// units in catalog and 2.5 in checkout, so a spacing of 5 gives 11 or 12.5.
		if (suspendDeliveryLabel.constrainWidth(suspendDeliveryLabelThresholdWidth) > 0) {
			if (packageViewContext == PackageViewContext.catalog) {
				suspendDeliveryImageView.setFrameSize(new CGSize(2.2f * qvObjectSpacing, 2.2f * qvObjectSpacing));
			}
			else if (packageViewContext == PackageViewContext.checkoutProcess) {
				suspendDeliveryImageView.setFrameSize(new CGSize(2.5f * qvObjectSpacing, 2.5f * qvObjectSpacing));
			}
		}

		// kit products
		float kitLabelEffectiveSpacing = 2;
		// Running y offset inside kitProductsView; each kit item's labels start from it and move
		// it down.
		float kitLabelOverallContentHeight = 0;
		float kitLabelThresholdWidth = rightPortionWidth - (margin * 2); // this is
																			// the
																			// overall
																			// width
																			// threshold
		if (salesPromoCombinationProduct.getKitProducts().length > 0) {
			// For each kit item, adds a name line, an optional suspend icon beside the name, an
			// expiry line and a remark line, each placed below the one before.
			for (ShoppingCartProduct kitProduct : salesPromoCombinationProduct.getKitProducts()) {
				// kit product name label
				UILabel kitNameLabel = new UILabel();
				UILabel kitRemarkLabel = new UILabel();

				kitNameLabel.setFont(kitFont);
				// Example: a kit quantity of 2 gives a name that starts with "2x ".
				String kitName = kitProduct.getQty() + "x ";
				// The name comes from the product looked up by id when that lookup succeeds, and
				// from the kit entry itself when the lookup returns null.
				ShoppingCartProduct pc = ResourceManager.getProduct(kitProduct.getProductId());
				if (pc != null) {
					kitName += ResourceManager.getProductShortName(pc);
				}
				else {
					kitName += ResourceManager.getProductShortName(kitProduct);
				}
				kitNameLabel.setText(kitName);

				// product name label - make sure to constrain width
				float kitNameLabelThresholdWidth = 0.75f * kitLabelThresholdWidth;
				kitNameLabel.constrainWidth(kitNameLabelThresholdWidth);

				// add the name label and position it accordingly
				kitProductsView.addSubview(kitNameLabel);
				kitNameLabel.setFrameOrigin(new CGPoint(0, kitLabelOverallContentHeight));
				
				// suspendDelivery
				if (kitProduct.isSuspendDelivery()) {
					// create image view
					UIImageView kitSuspendImageView = new UIImageView();
					kitSuspendImageView.setImageResource(R.drawable.ruby_suspend_delivery);
					float suspendImageSize = kitLabelThresholdWidth * 0.05f;
					// layout in relation to name label
					kitSuspendImageView.setFrame(new CGRect(kitNameLabel.getFrameMaxX(), kitNameLabel.getFrameMinY(), suspendImageSize, suspendImageSize));
					kitSuspendImageView.setCenterY(kitNameLabel.getCenterY());
					kitProductsView.addSubview(kitSuspendImageView);
				}

				kitLabelOverallContentHeight += kitNameLabel.getFrameMaxY();

				// kit product expiry
				// create label
				UILabel kitExpiryLabel = new UILabel();
				// set properties
				kitExpiryLabel.setTextColor(Global.color_blue());
				kitExpiryLabel.setFont(kitRemarkFont);

				// The expiry label is always added and positioned, but it gets text and a width
				// limit only when the kit item has an expiry.
				if (!kitProduct.getExpiry().isEmpty()) {
					// set expiry date
					kitExpiryLabel.setText(strPhraseExp + " " + kitProduct.getExpiry());
					kitExpiryLabel.constrainWidth(kitNameLabelThresholdWidth);
				}

				// The expiry label sits directly under the name label, at the same x position.
				kitExpiryLabel.setFrameOrigin(new CGPoint(kitNameLabel.getFrameMinX(), kitNameLabel.getFrameMaxY()));

				// add the expiry label and position it accordingly
				kitProductsView.addSubview(kitExpiryLabel);

				// next line starts below the expiry label
				kitLabelOverallContentHeight = kitExpiryLabel.getFrameMaxY() + kitLabelEffectiveSpacing;
				
				// The remark label is added for every kit item; it gets text, font and size only
				// when the remark is non-empty.
				if (!kitProduct.getRemark().isEmpty()) {
					kitRemarkLabel.setText(kitProduct.getRemark());
					kitRemarkLabel.setFont(shoppingCartDescriptionBoldFont);
					kitRemarkLabel.setTextColor(Global.color_blue());
					kitRemarkLabel.sizeToFit();
				}

				// The remark goes below the expiry line plus 2 units of spacing, and the next kit
				// item starts 2 units below this remark.
				kitRemarkLabel.setFrameOrigin(new CGPoint(kitNameLabel.getFrameMinX(), kitLabelOverallContentHeight));
				kitProductsView.addSubview(kitRemarkLabel);
				
				// now add effective spacing for next line
				kitLabelOverallContentHeight = kitRemarkLabel.getFrameMaxY() + kitLabelEffectiveSpacing;
			}

			// now set layout for the kitProductsView
			kitProductsView.setFrameSize(new CGSize(kitLabelThresholdWidth, kitLabelOverallContentHeight));
		}
		else {
			// no kit products - set the kitProductsView layout
			kitProductsView.setFrameSize(new CGSize(kitLabelThresholdWidth, 0));
		}

		// Subviews are added here, before any frames are set, because the positioning below reads
		// the frames of labels that were sized earlier.
		leftUIView.addSubview(productImageView);
		addSubview(leftUIView);

		rightUIView.addSubview(productNameLabel);
		rightUIView.addSubview(productExpiryDateLabel);
		rightUIView.addSubview(productRemarkLabel);
		rightUIView.addSubview(productQtyLabel);
		rightUIView.addSubview(productPackageInfoLabel);
		rightUIView.addSubview(productPriceLabel);
		rightUIView.addSubview(productBVLabel);
		rightUIView.addSubview(productOriginalPriceLabel);
		rightUIView.addSubview(productOriginalBVLabel);
		rightUIView.addSubview(suspendDeliveryImageView);
		rightUIView.addSubview(suspendDeliveryLabel);
		rightUIView.addSubview(kitProductsView);
		addSubview(rightUIView);

		// The image is a square of leftPortionWidth; the left column starts at the same height and
		// is stretched later to match the right column.
		productImageView.setFrame(new CGRect(0, 0, imageWidth, imageWidth));
		leftUIView.setFrame(new CGRect(0, 0, leftPortionWidth, imageWidth));
		// The name starts one margin from the left and one spacing from the top; each later label
		// is placed at the previous label's bottom edge.
		productNameLabel.setFrameOrigin(new CGPoint(margin, qvObjectSpacing));
		productExpiryDateLabel.setFrameOrigin(new CGPoint(margin, productNameLabel.getFrameMaxY()));
		productRemarkLabel.setFrameOrigin(new CGPoint(margin, productExpiryDateLabel.getFrameMaxY()));
		// With zero width, the quantity label starts at the margin, on the same row.
		productPackageInfoLabel.setFrameWidth(0); // make zero so we can work
													// out MaxX and place
													// qty label
		productPackageInfoLabel.setFrameOrigin(new CGPoint(margin, productRemarkLabel.getFrameMaxY()));
		productQtyLabel.setFrameOrigin(new CGPoint(productPackageInfoLabel.getFrameMaxX(), productPackageInfoLabel.getFrameMinY()));
		productPriceLabel.setFrameOrigin(new CGPoint(margin, productQtyLabel.getFrameMaxY()));
		// BV and original BV sit to the right of their price labels on the same row, which is why
		// their widths were reduced by the price widths.
		productBVLabel.setFrameOrigin(new CGPoint(productPriceLabel.getFrameMaxX(), productPriceLabel.getFrameMinY()));
		productOriginalPriceLabel.setFrameOrigin(new CGPoint(margin, productPriceLabel.getFrameMaxY()));
		productOriginalBVLabel.setFrameOrigin(new CGPoint(productOriginalPriceLabel.getFrameMaxX(), productOriginalPriceLabel.getFrameMinY()));
		suspendDeliveryImageView.setFrameOrigin(new CGPoint(margin, productOriginalPriceLabel.getFrameMaxY()));
		// The label starts one spacing to the right of the icon; the icon is then re-centred on
		// the label, because a wrapped label can be taller than the icon.
		suspendDeliveryLabel.setFrameOrigin(new CGPoint(suspendDeliveryImageView.getFrameMaxX() + qvObjectSpacing, suspendDeliveryImageView.getFrameMinY()));
		// align suspendDelivery image label to center of the label
		suspendDeliveryImageView.setCenterY(suspendDeliveryLabel.getCenterY());
		// When the product is not suspended, both views are hidden and their heights are set to
		// zero, so the kit list below moves up into their space.
		if (!salesPromoCombinationProduct.isSuspendDelivery()) {
			// hide the suspend delivery if not needed
			suspendDeliveryImageView.setVisibility(View.INVISIBLE);
			suspendDeliveryImageView.setFrameHeight(0);
			suspendDeliveryLabel.setVisibility(View.INVISIBLE);
			suspendDeliveryLabel.setFrameHeight(0);
		}

		// The kit list sits one spacing below the suspend-delivery row, or below where that row
		// would be once its height is zero.
		kitProductsView.setFrameOrigin(new CGPoint(productOriginalPriceLabel.getFrameMinX(), suspendDeliveryLabel.getFrameMaxY() + qvObjectSpacing));
		// Height is whichever is larger, the kit list's bottom edge or the image width; for
		// example a kit bottom of 180 with a 100 image gives 180, and the image is then centred at
		// 90 in the stretched left column.
		rightUIView.setFrame(new CGRect(leftUIView.getFrameMaxX(), 0, rightPortionWidth, kitProductsView.getFrameMaxY() > imageWidth ? kitProductsView.getFrameMaxY() : imageWidth));
		leftUIView.setFrameHeight(rightUIView.getFrameHeight());
		productImageView.setCenterY(leftUIView.getFrameMidY());

		// The boundary spans the full view width and the final right-column height, drawn in light
		// grey.
		defineBoundary(0, 0, viewWidth, rightUIView.getFrameHeight(), 0, 0, Global.color_light_grey(), 0, 1);

		// These two calls run last, after every child frame has its final size and position.
		resizeToScreenWidth();
		compactViewVertically();
	}

	/**
	 * Nothing is prepared here; buildUI reads its data only from the public fields the caller has
	 * set.
	 */
	@Override
	public void prepareModelForBuildUI() {}
}
