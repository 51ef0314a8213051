/*
 * Builds one row of a sales promotion package: a square product image on the left and, on the
 * right, stacked text for name, remark, quantity, price with bonus value, any struck-through
 * original price and bonus value, a suspend-delivery notice and the kit contents. buildUI runs in
 * three phases. First it sets fonts and text on each label and measures the heights. Then it adds
 * those heights to get the row height h. Finally it places each label below the previous one by
 * reading that label's max Y, so the placement order matters. The public fields are read directly
 * by buildUI, so they must be set before it runs; a null salesPromoCombinationProduct fails at its
 * first dereference.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.graphics.Paint;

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

/**
 * All layout is built in buildUI from the public fields below; prepareModelForBuildUI does nothing
 * here.
 */
public class BkSalesPromotionPackageDetail_View extends AbstractStandardView
{
	
	// Public variable
	public SalesPromoCombinationProductDTO salesPromoCombinationProduct = null;
	
	public boolean isPartOfMultipleItems = false;
	
	/**
	 * leftPortionWidth is the side of the square image, the width of the image column and the
	 * minimum row height; rightPortionWidth is the width of the text column. buildUI derives its
	 * spacers from both.
	 */
	public float leftPortionWidth = 0;
	public float rightPortionWidth = 0;
	public int 	itemIndex = 0;
	
	/**
	 * Chooses between the catalog fonts and the checkout fonts for the name, qty, price and bonus
	 * labels; any other value leaves those labels with their default fonts.
	 */
	public PackageViewContext packageViewContext = PackageViewContext.catalog;
	
	
	// Private property
	private UIView leftUIView = new UIView();
	private UIView rightUIView = new UIView();
	private UIImageView	productImageView = new UIImageView();
	private UILabel	productPackageInfoLabel = new UILabel();
	private UILabel	productNameLabel = new UILabel();
	private UILabel productRemarkLabel = new UILabel();
	private UILabel	productQtyLabel =  new UILabel();
	private UILabel productPriceLabel = new UILabel();
	private UILabel productOriginalPriceLabel = new UILabel();
	
	private UILabel productBVLabel = new UILabel();
	private UILabel productOriginalBVLabel = new UILabel();
	
	private UIView kitProductsView = new UIView();
	
	private UIImageView suspendDeliveryImageView = new UIImageView();
	private UILabel suspendDeliveryLabel = new UILabel();
	
	/**
	 * Fonts used when packageViewContext is catalog.
	 */
	private UIFont nameFont 			= new UIFont(Global.font_bold_name(), 		Global.medium_salespromo_flashcard_item_name_font_size());
	private UIFont flavourFont 			= new UIFont(Global.font_light_name(), 	Global.salespromo_flashcard_flavour_text_font_size());
	private UIFont priceFont 			= new UIFont(Global.font_light_name(), 	Global.small_salespromo_flashcard_item_price_font_size());
	private UIFont bvFont 				= new UIFont(Global.font_light_name(), 	Global.small_salespromo_flashcard_item_bv_font_size());
	private UIFont originalPriceFont 	= new UIFont(Global.font_light_name(), 	Global.small_salespromo_flashcard_item_price_font_size());
	private UIFont originalBvFont 		= new UIFont(Global.font_light_name(), 	Global.small_salespromo_flashcard_item_bv_font_size());
	private UIFont kitFont 				= new UIFont(Global.font_regular_name(), 	Global.product_flashcard_item_description_font_size());
	
	/**
	 * Fonts used when packageViewContext is checkoutProcess; the plain description font is 85% of
	 * the remark size, and the bold one is used at full size.
	 */
	private UIFont shoppingCartProductNameFont 			= new UIFont(Global.font_bold_name(), 	Global.medium_shopping_cart_item_name_size());
	private UIFont shoppingCartDescriptionFont 			= new UIFont(Global.font_regular_name(), 	Global.medium_shopping_cart_item_remark_size() * (float)0.85);
	private UIFont shoppingCartDescriptionBoldFont 		= new UIFont(Global.font_bold_name(), 	Global.medium_shopping_cart_item_remark_size());
	
	
	// Method
	
	@Override
	public void prepareModelForBuildUI()
	{
	}
	
	
	/**
	 * The image column is filled first and the text column second, and both are sized to the same
	 * height h.
	 */
	@Override
	public void buildUI()
	{
		this.setBackgroundColor(Color.TRANSPARENT);
		
		
		
		/******************************************************************************************
		 * Initialization
		 ******************************************************************************************/
		float w = this.getFrameWidth();
		
		// rowSpacer is used as the horizontal inset on each side of the text, and columnSpacer as
		// vertical padding. Example: rightPortionWidth 300 and leftPortionWidth 100 give rowSpacer
		// 30, a text width of 240 and columnSpacer 5. w is used only for the final boundary.
		float rowSpacer = this.rightPortionWidth * 0.1f;
		float columnSpacer = this.leftPortionWidth * 0.05f;
		
		
		
		/******************************************************************************************
		 * Prepare the text information
		 ******************************************************************************************/
		
		// Image pre-load
		ResourceManager.loadProductImage(this.salesPromoCombinationProduct.getProductId(), true, productImageView);
		
		// Prepare product name
		if (this.packageViewContext == PackageViewContext.catalog)
			productNameLabel.setFont(nameFont);
		else if (this.packageViewContext == PackageViewContext.checkoutProcess)
			productNameLabel.setFont(shoppingCartProductNameFont);
			
		productNameLabel.setText (ResourceManager.getProductShortName(this.salesPromoCombinationProduct));
		// constrainWidth wraps the text to the given width, and its return value is taken as the
		// label's height for the row total.
		float productNameHeight = productNameLabel.constrainWidth(rightPortionWidth - (2 * rowSpacer));
		
		
		// Remark
		productRemarkLabel.numberOfLines = 0;
		// The remark always uses the bold blue font, whatever the context.
		productRemarkLabel.setFont(shoppingCartDescriptionBoldFont);
		productRemarkLabel.setTextColor(Global.color_blue());
		productRemarkLabel.setText(this.salesPromoCombinationProduct.getRemark());
		// The extra 10 is added even when the remark is empty, so it always counts toward h.
		float productRemarkHeight = productRemarkLabel.constrainWidth(rightPortionWidth - (2 * rowSpacer)) + 10;
		
		
		
		// Prepare the gross weight
		productPackageInfoLabel.setFont(flavourFont);
		// This label gets its width forced to zero during placement, and its height is not part of
		// h.
		productPackageInfoLabel.setText(this.salesPromoCombinationProduct.getGrossWeight() + "g");
		productPackageInfoLabel.sizeToFit();
		
		// Prepare the "Qty" of the package
		if (this.packageViewContext == PackageViewContext.catalog)
			productQtyLabel.setFont(flavourFont);
		else if (this.packageViewContext == PackageViewContext.checkoutProcess)
			productQtyLabel.setFont(shoppingCartDescriptionFont);
		// Reads as the localised word followed by ": " and the quantity.
		productQtyLabel.setText(ResourceManager.getPhrase("2814386", "Qty") + ": " + this.salesPromoCombinationProduct.getQty());
		float productQtyHeight = productQtyLabel.constrainWidth(rightPortionWidth - (2 * rowSpacer));
		
		
		
		// Product price
		String priceInfoLabelString = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), salesPromoCombinationProduct.getUnitPrice(), 2);
		if (this.packageViewContext == PackageViewContext.catalog)
			productPriceLabel.setFont(priceFont);
		else if (this.packageViewContext == PackageViewContext.checkoutProcess)
			productPriceLabel.setFont(shoppingCartDescriptionFont);
		productPriceLabel.setText(priceInfoLabelString);
		productPriceLabel.sizeToFit();
		// The height comes from the frame after sizeToFit, because this label is not wrapped to a
		// width.
		float productPriceHeight = productPriceLabel.getFrameHeight();
		
		
		
		
		// Original price
		String originalPriceLabelString = "";
		// The original price is shown only when it is strictly higher than the unit price.
		// Otherwise the label keeps empty text, which the height check below relies on.
		if(salesPromoCombinationProduct.getOriginalUnitPrice() > salesPromoCombinationProduct.getUnitPrice())
		{
			originalPriceLabelString = NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), salesPromoCombinationProduct.getOriginalUnitPrice(), 2);
		}
		
		if (this.packageViewContext == PackageViewContext.catalog)
			productOriginalPriceLabel.setFont(originalPriceFont);
		else if (this.packageViewContext == PackageViewContext.checkoutProcess)
			productOriginalPriceLabel.setFont(shoppingCartDescriptionFont);
		productOriginalPriceLabel.setText(originalPriceLabelString);
		// The strike-through flag is set even on empty text, where it has no visible effect.
		productOriginalPriceLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		productOriginalPriceLabel.sizeToFit();
		float productOriginalPriceHeight = productOriginalPriceLabel.getFrameHeight();
		
		
		if (this.packageViewContext == PackageViewContext.catalog)
			productBVLabel.setFont(bvFont);
		else if (this.packageViewContext == PackageViewContext.checkoutProcess)
			productBVLabel.setFont(shoppingCartDescriptionFont);
		
		// The bonus value sits to the right of the price on the same row, so its width is what
		// remains after the price. Example: a text width of 240 and a price label 80 wide leave
		// 160. Its height is not added to h.
		String bvInfoLabelString = " | "  + Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), salesPromoCombinationProduct.getUnitBV(), 0);
		productBVLabel.setText(bvInfoLabelString);
		productBVLabel.constrainWidth ( rightPortionWidth - (2 * rowSpacer) - productPriceLabel.getFrameWidth() );
		
		
		String originalBVInfoLabelString = "";
		// The original bonus value is shown only when it is strictly higher. The "|" prefix is
		// added only when a struck original price precedes it on the same row.
		if(salesPromoCombinationProduct.getOriginalUnitBV() > salesPromoCombinationProduct.getUnitBV())
		{

			String prefix = "";
			
			if(salesPromoCombinationProduct.getOriginalUnitPrice() > salesPromoCombinationProduct.getUnitPrice())
			{
				prefix = "|";
			}
			
			originalBVInfoLabelString = prefix + Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), salesPromoCombinationProduct.getOriginalUnitBV(), 0);
		}
		
		
		if (this.packageViewContext == PackageViewContext.catalog)
			productOriginalBVLabel.setFont(originalBvFont);
		else if (this.packageViewContext == PackageViewContext.checkoutProcess)
			productOriginalBVLabel.setFont(shoppingCartDescriptionFont);
		productOriginalBVLabel.setText(originalBVInfoLabelString);
		productOriginalBVLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		productOriginalBVLabel.constrainWidth ( rightPortionWidth - (2 * rowSpacer) - productOriginalPriceLabel.getFrameWidth() );
		
		// Without an original price, the original BV row takes its height
		if(productOriginalPriceHeight == 0)
		{
			productOriginalPriceHeight = productOriginalBVLabel.getFrameHeight();
		}

		
		// Prepare Suspend Delivery
		float suspendDeliveryHeight = 0;
		// The label width subtracts columnSpacer for the gap between the icon and the text. The
		// icon is sized only when the label measures a positive height.
		if(salesPromoCombinationProduct.isSuspendDelivery())
		{
			suspendDeliveryImageView.setImageResource(R.drawable.ruby_suspend_delivery);
			
			suspendDeliveryLabel.setText(ResourceManager.getPhrase("30900408", "Suspend Delivery"));
			suspendDeliveryLabel.setTextColor(Global.color_blue());
			suspendDeliveryLabel.setFont(shoppingCartDescriptionFont);
			suspendDeliveryHeight = suspendDeliveryLabel.constrainWidth ( rightPortionWidth - (2 * rowSpacer) - columnSpacer );
			
			if(suspendDeliveryHeight > 0)
			{
				// The icon side is 2.2 or 2.5 times columnSpacer; with columnSpacer 5 that gives
				// 11 or 12.5.
				if (this.packageViewContext == PackageViewContext.catalog)
					suspendDeliveryImageView.setFrameSize(new CGSize ( 2.2f * columnSpacer, 2.2f * columnSpacer ));
				else if (this.packageViewContext == PackageViewContext.checkoutProcess)
					suspendDeliveryImageView.setFrameSize(new CGSize ( 2.5f * columnSpacer, 2.5f * columnSpacer ));
			}
		}
		
		
		
		// Prepare the product inside kit
		
		float kitProductsViewWidth =  rightPortionWidth - (2 * rowSpacer);
		
		// Each kit item is stacked in kitProductsView from cY = 0, and the final cY becomes the
		// view's height. With no kit items the view keeps height 0 and adds nothing to h.
		if(salesPromoCombinationProduct.getKitProducts().length > 0)
		{
			
			// Kit products
			float cY = 0;
			
			for ( ShoppingCartProduct kitProductItem : salesPromoCombinationProduct.getKitProducts() )
			{
				// These locals shadow the fields of the same names, so within this loop the row's
				// own name and remark labels are not touched.
				UILabel productNameLabel = new UILabel();
				UILabel productRemarkLabel = new UILabel();
				
				productNameLabel.setFont(kitFont);
				// Builds text such as "2x " followed by the short name. The name comes from the
				// product found by id when the lookup returns one, and otherwise from the kit item
				// itself.
				String productName = kitProductItem.getQty() + "x ";
				ShoppingCartProduct product = ResourceManager.getProduct(kitProductItem.getProductId());
				if ( product != null )
				{
					productName += ResourceManager.getProductShortName(product);						
				}
				else
				{
					productName += ResourceManager.getProductShortName(kitProductItem);
				}

				productNameLabel.setText (productName);
				// The name is wrapped at 75% of the kit width, which leaves room to its right for
				// the suspend-delivery icon.
				productNameLabel.constrainWidth(0.75f*kitProductsViewWidth);
				kitProductsView.addSubview(productNameLabel);
				productNameLabel.setFrameOrigin(new CGPoint (0, cY));
				
				if(kitProductItem.isSuspendDelivery()) {
					UIImageView suspendDeliveryImageView = new UIImageView();
					suspendDeliveryImageView.setImageResource(R.drawable.ruby_suspend_delivery);
					
					// The icon side is 5% of the kit width; the icon starts at the name's right
					// edge and is centred vertically on the name.
					suspendDeliveryImageView.setFrame ( new CGRect(productNameLabel.getFrameMaxX(), productNameLabel.getFrameMinY(), kitProductsViewWidth * 0.05f, kitProductsViewWidth * 0.05f) );
					suspendDeliveryImageView.setCenterY ( productNameLabel.getCenterY() );
					kitProductsView.addSubview(suspendDeliveryImageView);
				}
				
				// cY moves to the bottom of the name; the icon does not affect it.
				cY = productNameLabel.getFrameMaxY();
				
				// Product Remark
				if (! kitProductItem.getRemark().equals(""))
				{
					productRemarkLabel.setText (kitProductItem.getRemark());
					productRemarkLabel.setFont(shoppingCartDescriptionBoldFont);
					productRemarkLabel.setTextColor(Global.color_blue());
					productRemarkLabel.sizeToFit();
					productRemarkLabel.setFrameOrigin(new CGPoint (rowSpacer / 2, cY));
					kitProductsView.addSubview(productRemarkLabel);
					
					cY = productRemarkLabel.getFrameMaxY();
				}
				
				
			}
			
			kitProductsView.setFrameSize(new CGSize (kitProductsViewWidth, cY));
			

		} else {
			kitProductsView.setFrameSize(new CGSize (kitProductsViewWidth, 0));
		}

		// h is three columnSpacers plus every measured row height. Example: columnSpacer 5 and
		// heights of name 20, remark 25, qty 15, price 15 and original 15, with no suspend or kit
		// rows, give h = 105.
		float h = columnSpacer * 3 + productNameHeight + productRemarkHeight + productQtyHeight + productPriceHeight + productOriginalPriceHeight + suspendDeliveryHeight + kitProductsView.getFrameHeight();

		
		// The row is at least as tall as the image; otherwise the image is centred vertically
		float verticalMargin = 0;
		// With h 105 and leftPortionWidth 100, h stays 105 and the image is offset by 2.5. If the
		// content came to 80, h would become 100 and the offset would be 0.
		if (h < this.leftPortionWidth)
		{
			h = this.leftPortionWidth;
		}
		else
		{
			verticalMargin = (h - this.leftPortionWidth) / 2;
		}
		
		
		// This is the top offset of the name: half of the space left after all row heights and
		// half a columnSpacer. Example: h 105 and content 90 give (105 - 90 - 2.5) / 2 = 6.25.
		float _productNameLabelBufferHeight = (h - 
				productNameHeight - 
				productRemarkHeight - 
				productQtyHeight - 
				productOriginalPriceHeight - 
				productPriceHeight -
				suspendDeliveryHeight -
				kitProductsView.getFrameHeight() - 
				columnSpacer / 2) / 2;
		
		/******************************************************************************************
		 * Container for image
		 ******************************************************************************************/
		
		productImageView.setFrame ( new CGRect(0, verticalMargin, leftPortionWidth, leftPortionWidth) );
		
		
		leftUIView.setBackgroundColor (Global.flashcard_image_background_colour());
		// The left column spans the full row height, so its background shows behind the image even
		// when the text is taller.
		leftUIView.setFrame ( new CGRect(0, 0, this.leftPortionWidth, h) );
		leftUIView.addSubview(productImageView);
		this.addSubview(leftUIView);
		
		
		
		/******************************************************************************************
		 * Container for text information
		 ******************************************************************************************/
		
		// 1st row - Product name
		
		rightUIView.setBackgroundColor (Color.TRANSPARENT);
		// From here each label's origin reads the previous label's max Y, so every label must be
		// positioned before the next one is placed.
		productNameLabel.setFrameOrigin(new CGPoint (rowSpacer, _productNameLabelBufferHeight));
		rightUIView.addSubview(productNameLabel);
		
		// After the name, proceed with remark
		productRemarkLabel.setFrameOrigin(new CGPoint (rowSpacer, productNameLabel.getFrameMaxY()));
		rightUIView.addSubview(productRemarkLabel);
		
		// Draw gross weight
		productPackageInfoLabel.setFrameWidth(0);
		// With the width forced to zero, the Qty label, placed at this label's max X, starts at
		// rowSpacer like the other rows.
		productPackageInfoLabel.setFrameOrigin(new CGPoint (rowSpacer, productRemarkLabel.getFrameMaxY()));
		rightUIView.addSubview(productQtyLabel);
		
		productQtyLabel.setFrameOrigin(new CGPoint (productPackageInfoLabel.getFrameMaxX(), productPackageInfoLabel.getFrameMinY()));
		rightUIView.addSubview(productPackageInfoLabel);

		productPriceLabel.setFrameOrigin(new CGPoint (rowSpacer, productQtyLabel.getFrameMaxY()));
		rightUIView.addSubview(productPriceLabel);
		
		productOriginalPriceLabel.setFrameOrigin(new CGPoint (rowSpacer, productPriceLabel.getFrameMaxY()));
		rightUIView.addSubview(productOriginalPriceLabel);

		// after the product price and original price
		// draw suspend delivery
		
		if(salesPromoCombinationProduct.isSuspendDelivery()) {
			// The icon is first placed at the row's top edge and the label beside it; then the
			// icon is recentred vertically on the label.
			suspendDeliveryImageView.setFrameOrigin(new CGPoint(rowSpacer, productOriginalPriceLabel.getFrameMaxY()));
			suspendDeliveryLabel.setFrameOrigin(new CGPoint(suspendDeliveryImageView.getFrameMaxX() + columnSpacer, suspendDeliveryImageView.getFrameMinY()));
			suspendDeliveryImageView.setCenterY(suspendDeliveryLabel.getCenterY());
			
			rightUIView.addSubview(suspendDeliveryImageView);
			rightUIView.addSubview(suspendDeliveryLabel);
		}

		// The bonus labels are always positioned, but they are added only when
		// Global.isShowProductBonusPoint is set; their heights never change h.
		productBVLabel.setFrameOrigin(new CGPoint (productPriceLabel.getFrameMaxX(), productPriceLabel.getFrameMinY()));
		if(Global.isShowProductBonusPoint)
			rightUIView.addSubview(productBVLabel);
		
		productOriginalBVLabel.setFrameOrigin(new CGPoint (productOriginalPriceLabel.getFrameMaxX(), productOriginalPriceLabel.getFrameMinY()));
		if(Global.isShowProductBonusPoint)
			rightUIView.addSubview(productOriginalBVLabel);
		

		
		rightUIView.addSubview(kitProductsView);
		
		// The kit view starts below the original price row. It is then moved below the original
		// bonus value if that row has height, and below the suspend-delivery row if present. The
		// Math.max ensures the last step never moves it up.
		kitProductsView.setFrameOrigin(new CGPoint (productOriginalPriceLabel.getFrameMinX(), productOriginalPriceLabel.getFrameMaxY() + columnSpacer));
		
		if(productOriginalBVLabel.getFrameHeight() > 0)
		{
			 kitProductsView.setFrameOrigin(new CGPoint (productOriginalPriceLabel.getFrameMinX(), productOriginalBVLabel.getFrameMaxY() + columnSpacer));
		}
		
		if(salesPromoCombinationProduct.isSuspendDelivery())
		{
			float suspendDeliveryMaxY = Math.max(suspendDeliveryLabel.getFrameMaxY(), suspendDeliveryImageView.getFrameMaxY());
			kitProductsView.setFrameOrigin(new CGPoint (productOriginalPriceLabel.getFrameMinX(), Math.max(kitProductsView.getFrameMinY(), suspendDeliveryMaxY + columnSpacer)));
		}
		
		// The text column starts at the left column's right edge, which is leftPortionWidth.
		rightUIView.setFrame ( new CGRect(leftUIView.getFrameMaxX(), 0, this.rightPortionWidth, h) );
	
		
		this.addSubview(rightUIView);
		
		/******************************************************************************************
		 * Finalize the container boundary
		 ******************************************************************************************/
		
		this.defineBoundary (0, 0, w, h, 0, 0, Global.color_light_grey(), Color.TRANSPARENT, 1);
		
		// These run last, after every subview has a frame and the boundary has been set from w and
		// h.
		this.resizeToScreenWidth();
		this.compactViewVertically();
	}
}
