/*
 * Builds a white card for one sales-promotion entitlement in the shopping cart: an optional
 * voucher banner, a phase badge, the name, code, description and error text, then one block per
 * promotion combination listing its products and kit components, each with a quantity tray.
 * buildUI lays these out top to bottom, tracking the running bottom in maxY, and records each tray
 * with its Y offset in two parallel lists. refreshUI needs those lists, so it must run after
 * buildUI. Taps on the Yes/No radios and tray changes go through refreshView. refreshUI then reads
 * the stored Y/N choice from the shared cart model, shows or hides the trays and trims quantities
 * so the trays' total does not exceed maxQuantum.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.EntitlementContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIViewInterface;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;
import java.util.Arrays;

public class ShoppingCartEntitlementItem_View extends AbstractStandardView{

	/**
	 * Read by buildUI and refreshUI without null checks; it must be assigned before buildUI runs.
	 */
	ShoppingCartSalesPromotion 		entitlementItem;
	/**
	 * buildUI calls equals on this, so it must be non-null; an empty string adds no extra gap
	 * below the error label.
	 */
	String 							errorMessage;
	/**
	 * Upper bound for the sum of all tray quantities, and the dividend when a fixed total is split
	 * evenly across combinations.
	 */
	int 							maxQuantum;
	private GroupedRadioButtonModel	 optionalEntitlementRadioModel = new GroupedRadioButtonModel();
	/**
	 * Every horizontal size and position derives from this width, so it must be set before
	 * buildUI; at 0 all widths collapse or go negative.
	 */
	float 							viewWidth = 0;
	/**
	 * Chooses colours, whether the Yes/No question and trays are shown, and whether the amount and
	 * gift icon are added.
	 */
	EntitlementContext 				context = EntitlementContext.qualified;
	/**
	 * A field rather than a local, so a value set while building one combination carries over to
	 * later combinations unless overwritten.
	 */
	int								maxQty = 99;
	private String 					strPhraseOption = ResourceManager.getPhrase("32316757","Option");
	private String					strPhraseVoucherNumber = ResourceManager.getPhrase("71350835","Voucher(s) redeemed");

	private UIView					salesPromotionVoucherCodeUIView = new UIView();
	private UILabel 				salesPromotionVoucherCodeLabel = new UILabel();
	private UIView					headingContainerView = new UIView();
	private UILabel					entitlementNameLabel = new UILabel();
	private UILabel 				entitlementCodeLabel = new UILabel();
	private UIImageView				entitlementQualifiedImage = new UIImageView();
	private UILabel 				entitlementDescriptionLabel = new UILabel();
	private UILabel					entitlementErrorMessageLabel = new UILabel();
	private UIImageView				entitlementImageView = new UIImageView();
	private UILabel					entitlementAmtLabel = new UILabel();
	private UIView					entitlementCombinationView = new UIView();
	private UILabel  				entitlementCombinationOptionlabel = new UILabel();
	private UILabel 				entitlementCombinationLabel = new UILabel(); 
	private UIView					optionalEntitlementView = new UIView();
	private UILabel  				optionalEntitlementQuestionLabel = new UILabel();
	private DefaultRadioButtonOption yesRadioOption = new DefaultRadioButtonOption();
	private DefaultRadioButtonOption noRadioOption = new DefaultRadioButtonOption(); 
	private ArrayList<Float>		optionTrayYPosition  = new ArrayList<Float>(); 
	private ArrayList<QtyTray_View> qtyTrayList = new ArrayList<QtyTray_View>();
	private UIFont					entitlementVoucherBoldFont = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_entitlement_item_description_text_size());
	private UIFont					entitlementNameFont = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_entitlement_item_name_text_size());
	private UIFont					entitlementDescriptionFont = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_entitlement_item_description_text_size());
	private UIFont					entitlementCodeFont = new UIFont(Global.font_light_name(),Global.medium_shopping_cart_entitlement_item_description_text_size());
	private UIFont					optionalEntitlementRadioFont = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_entitlement_item_description_text_size());
	private UIFont					entitlementUsageAmtFont = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_entitlement_item_usage_amt_text_size());
	private UIFont 					itemSuspendDeliveryFont = new UIFont(Global.font_regular_name(),Global.medium_shopping_cart_item_remark_size());

	/**
	 * The margins and separator are derived at the start of buildUI; refreshUI reuses LRMargin and
	 * verticalMargin to place the trays.
	 */
	private float 					LRMargin = 0;
	private float 					verticalMargin = 0;
	private float					textSeparator = 0;
	/**
	 * Running bottom edge of the laid-out content; each section starts at it and moves it down.
	 */
	private float 					maxY = 0;
	/**
	 * Once buildUI sets this to false for one combination it stays false for every later tray, and
	 * refreshUI then locks the first tray at fixedQty.
	 */
	private boolean 				allowChangeQty = true;
	private boolean             	isEntitlementSuspendDel = false;
	/**
	 * The locked quantity: either the even share from buildUI or the stored quantum loaded in
	 * prepareModelForRefreshUI.
	 */
	private int 					fixedQty = 0;
	
	private ArrayList<UIView> 	highlightRemarkHeadingViewList = new ArrayList<UIView>();
	
	@Override
	public void buildUI() {
		
		this.setBackgroundColor(Color.WHITE);
	
		// Both margins start at half of the global left/right margin and are halved again on
		// tablets. Example: 20 gives 10, or 5 on a tablet, with a text separator of 5 or 2.5.
		LRMargin = this.verticalMargin = Global.leftRightMargin()/2;
		if (Global.isTablet()){
			LRMargin = LRMargin/2;
			this.verticalMargin = this.verticalMargin/2;
		}
		this.textSeparator = this.verticalMargin/2;
		
		// getRedeemedVoucherNumber must return non-null, since isEmpty is called on it directly.
		if(!entitlementItem.getRedeemedVoucherNumber().isEmpty()){
			String voucherNumber = strPhraseVoucherNumber+": "+entitlementItem.getRedeemedVoucherNumber();
			salesPromotionVoucherCodeLabel.numberOfLines = 0;
			salesPromotionVoucherCodeLabel.setText(voucherNumber);
			salesPromotionVoucherCodeLabel.setFont(entitlementVoucherBoldFont);
			salesPromotionVoucherCodeLabel.setTextColor(Global.color_white());
			// The text is measured with one extra margin of width removed, so it fits inside the
			// banner after its half-margin left inset; the returned value becomes the banner
			// height minus one vertical margin.
			float calculateViewHeight = salesPromotionVoucherCodeLabel.constrainWidth(this.viewWidth-(LRMargin*3));
	        this.salesPromotionVoucherCodeUIView.defineBoundary(LRMargin, verticalMargin,this.viewWidth-(LRMargin*2), verticalMargin+calculateViewHeight, 7, 1,
	    			  										    Global.color_orange(), Global.color_orange(),
	    			  										    1);
	        this.salesPromotionVoucherCodeUIView.addSubview(salesPromotionVoucherCodeLabel);
	        salesPromotionVoucherCodeLabel.setFrameOrigin(new CGPoint(LRMargin*0.5f, verticalMargin*0.5f));
		}else{
			// A zero-size frame at y 0 keeps getFrameMaxY at 0, so the heading container still
			// starts at the top when there is no voucher.
			this.salesPromotionVoucherCodeUIView.setFrame(new CGRect(LRMargin, 0, 0, 0));
		}
         
		this.addSubview(salesPromotionVoucherCodeUIView);	
		// NVL turns a missing hashtable entry into an empty string, so a promotion without a phase
		// description gets no badge.
		String promotionPhaseDescription = StringTools.NVL(Global.promotionPhaseDescriptionHashtable.get(this.entitlementItem.getPromotionId()),"");
        if (!promotionPhaseDescription.isEmpty()){
        	UILabel highlightRemarkHeadingLabel = new UILabel();
        	highlightRemarkHeadingLabel.setTextColor(Global.color_white());
        	highlightRemarkHeadingLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size()));
    	
        	highlightRemarkHeadingLabel.setText(promotionPhaseDescription.toUpperCase());
        	highlightRemarkHeadingLabel.sizeToFit();
        	// The label sits 10 in and 5 down, and the container adds 20 to the width and 10 to
        	// the height, which leaves equal padding on both sides.
        	highlightRemarkHeadingLabel.setFrameOrigin(new CGPoint(10f, 5f));
        	UIView phaseDescriptionContainerView = new UIView();
 
        	phaseDescriptionContainerView.defineBoundary(0f, 0f, highlightRemarkHeadingLabel.getFrameWidth()+20f, highlightRemarkHeadingLabel.getFrameHeight()+10f, 12f, 0f,Global.color_orange(),Global.color_orange(),1f);
        	phaseDescriptionContainerView.addSubview(highlightRemarkHeadingLabel);
        	highlightRemarkHeadingViewList.add(phaseDescriptionContainerView);
		}
		
		entitlementNameLabel.setFont(entitlementNameFont);
		entitlementNameLabel.setText(entitlementItem.getPromotionName());
		entitlementNameLabel.setTextColor(Global.color_black());
		// A qualified entitlement's name uses 75% of the width, leaving the right quarter for the
		// gift icon and the " x quantum" label placed at the end of buildUI. An unqualified one
		// uses the full width in the unavailable colour.
		if (this.context == EntitlementContext.qualified) {
			entitlementNameLabel.constrainWidth((float)((viewWidth*0.75) - (LRMargin*2)));
		} else if (this.context == EntitlementContext.unqualified) {
			entitlementNameLabel.constrainWidth(viewWidth - (LRMargin*2));
			entitlementNameLabel.setTextColor(Global.not_available_text_colour());
		}
		
		entitlementDescriptionLabel.setFont(entitlementDescriptionFont);
		entitlementDescriptionLabel.setText(entitlementItem.getPromotionDescription());
		entitlementDescriptionLabel.constrainWidth(viewWidth - (LRMargin*2));
		
		entitlementErrorMessageLabel.setFont(entitlementDescriptionFont);
		entitlementErrorMessageLabel.setText(errorMessage);
		entitlementErrorMessageLabel.constrainWidth(viewWidth - (LRMargin*2));
		
		// Only a qualified entitlement prepares the gift image and amount label; the unqualified
		// branch changes only the text colours.
		if (context == EntitlementContext.qualified){
			entitlementErrorMessageLabel.setTextColor(Global.color_error_message());
			entitlementDescriptionLabel.setTextColor(Global.color_black());
			entitlementImageView.setImageResource(R.drawable.ruby_gift);
			entitlementImageView.setFrameSize(new CGSize(20f, 20f));
			if (Global.isTablet()){
				entitlementImageView.setFrameSize(new CGSize(30f, 30f));
			}
			entitlementAmtLabel.setFont(entitlementUsageAmtFont);
			entitlementAmtLabel.setTextColor(Global.color_orange());
			entitlementAmtLabel.setText(" x "+maxQuantum);
			entitlementAmtLabel.constrainWidth((float)(viewWidth*0.1));
		}else{
			entitlementErrorMessageLabel.setTextColor(Global.color_info_message());
			entitlementDescriptionLabel.setTextColor(Global.not_available_text_colour());
		}
		
	
		addSubview(headingContainerView);
		headingContainerView.setFrame(new CGRect(LRMargin,salesPromotionVoucherCodeUIView.getFrameMaxY(),viewWidth-(LRMargin*2),0f));
		// currentViewMinY is the next badge row's top and, after the loop, the container's height.
		// With no badges the container is only verticalMargin/2 tall.
		float currentViewMinY = verticalMargin/2,prevViewMaxX = 0;
		if(highlightRemarkHeadingViewList.size()>0){
			
			for(UIView view:highlightRemarkHeadingViewList ){
				headingContainerView.addSubview(view);
				view.setFrameOrigin(new CGPoint(prevViewMaxX, currentViewMinY));
				// A badge is placed at prevViewMaxX. Whenever its right edge passes that mark, it
				// is moved back to x 0 and the next row starts 1 below it.
				if(view.getFrameMaxX()> prevViewMaxX ){
					view.setFrameOriginX(0);
					currentViewMinY = view.getFrameMaxY()+1 ;
					prevViewMaxX = 0;
					continue;
				}
				prevViewMaxX = view.getFrameMaxX();
			}
		}
        headingContainerView.setFrameHeight(currentViewMinY);
		
		
		addSubview(entitlementNameLabel);
		// The name starts under the badge container at LRMargin, and the code, description and
		// error labels chain down from it.
		entitlementNameLabel.setFrameOrigin(new CGPoint(headingContainerView.getFrameMinX(),headingContainerView.getFrameMaxY()));

		entitlementCodeLabel.setFont(entitlementCodeFont);
		entitlementCodeLabel.setText(entitlementItem.getPromotionCode());
		entitlementCodeLabel.constrainWidth((float)(viewWidth*0.75) - (LRMargin*2));
		if (this.context == EntitlementContext.qualified) {
			entitlementCodeLabel.setTextColor(Global.color_black());
		} else {
			entitlementCodeLabel.setTextColor(Global.not_available_text_colour());
		}

		
		this.addSubview(entitlementCodeLabel);
		entitlementCodeLabel.setFrameOrigin(new CGPoint(LRMargin,entitlementNameLabel.getFrameMaxY()));
		
		this.addSubview(entitlementDescriptionLabel);
		entitlementDescriptionLabel.setFrameOrigin(new CGPoint(entitlementNameLabel.getFrameMinX(),entitlementCodeLabel.getFrameMaxY()+textSeparator));
		
		this.addSubview(entitlementErrorMessageLabel);
		entitlementErrorMessageLabel.setFrameOrigin(new CGPoint(entitlementNameLabel.getFrameMinX(),entitlementDescriptionLabel.getFrameMaxY()+textSeparator));
		// maxY now marks the bottom of the text block; the Yes/No question and the combinations
		// start here.
		this.maxY = entitlementErrorMessageLabel.getFrameMaxY();
		if (!errorMessage.equals("")){
			this.maxY=this.maxY+textSeparator;
		}
		
		// The whole options section, including the Yes/No question, appears only when the
		// promotion has at least one combination.
		if ((entitlementItem.getSalesPromoCombinations()).length > 0){ 
			this.addSubview(entitlementCombinationView);
			
			if (this.context == EntitlementContext.qualified) {

				// When the quantity is not fixed at the quantum, the promotion is optional, and
				// the user is asked whether to take it before the trays are shown.
				if (!this.entitlementItem.isFreeGiftPromotionQtyFixedAtQuantum()){
					this.addSubview(optionalEntitlementView);

					optionalEntitlementQuestionLabel.setText(ResourceManager.getPhrase("53324787", "Do you want this promotion?"));
					optionalEntitlementQuestionLabel.setFont(entitlementDescriptionFont);
					optionalEntitlementQuestionLabel.setTextColor(Global.color_black());
					optionalEntitlementQuestionLabel.constrainWidth((float)((viewWidth*0.75) - (LRMargin*2)));
					optionalEntitlementView.addSubview(optionalEntitlementQuestionLabel);
					
					// Each radio takes half of the question's width; No is placed right of Yes at
					// the same Y below the question.
					yesRadioOption.setFrame(new CGRect(0f,0f,(float)(((viewWidth*0.75) - (LRMargin*2))/2),30f));
					yesRadioOption.optionText = ResourceManager.getPhrase("2830288", "Yes");
					yesRadioOption.optionTextFont = optionalEntitlementRadioFont;
					yesRadioOption.colorTheme = OptionComponentColorTheme.lightGrey; 
					yesRadioOption.setTapAction(
							clickedView -> {
								// The choice is stored per promotion id in the shared cart model;
								// refreshUI reads "Y" or "N" back to set the radios and tray
								// visibility.
								Global.shoppingCartModel.entitlementPromotionIdFlexibleQuantumChoiceHashtable.put(entitlementItem.getPromotionId(),"Y");
								refreshView(clickedView,false);
							}
							);
					yesRadioOption.initialize();
					
					noRadioOption.setFrame(new CGRect(0f,0f,(float)(((viewWidth*0.75) - (LRMargin*2))/2),30f));
					noRadioOption.optionText = ResourceManager.getPhrase("2830290", "No");
					noRadioOption.optionTextFont = optionalEntitlementRadioFont;
					noRadioOption.colorTheme = OptionComponentColorTheme.lightGrey;
					noRadioOption.setTapAction(
							clickedView -> {
								Global.shoppingCartModel.entitlementPromotionIdFlexibleQuantumChoiceHashtable.put(entitlementItem.getPromotionId(),"N");
								refreshView(clickedView,false);
							}
							);
					noRadioOption.initialize();
					optionalEntitlementRadioModel.addRadioOption(yesRadioOption);
					optionalEntitlementRadioModel.addRadioOption(noRadioOption);

					optionalEntitlementView.addSubview(yesRadioOption);
					optionalEntitlementView.addSubview(noRadioOption);

					yesRadioOption.setFrameOrigin(new CGPoint(0f,optionalEntitlementQuestionLabel.getFrameMaxY()+textSeparator));
					noRadioOption.setFrameOrigin(new CGPoint(yesRadioOption.getFrameMaxX(),yesRadioOption.getFrameMinY()));
					
					optionalEntitlementView.setClipToOutline(true);
					// The optional view's height ends at the bottom of the radios, and maxY moves
					// below it.
					optionalEntitlementView.setFrame(new CGRect(LRMargin,maxY,(float)((viewWidth*0.75) - (LRMargin*2)),yesRadioOption.getFrameMaxY() ));
					
					this.maxY = optionalEntitlementView.getFrameMaxY();
				}
			}

				// This combination is containing an Option Label and Product(s) Label
				int i =0;
				// currentY is measured inside entitlementCombinationView and advances past each
				// option block; it is also each tray's Y offset.
				float currentY = 0.0f;
				int order = 1;
				for(SalesPromoCombinationDTO combination:(entitlementItem.getSalesPromoCombinations())){
					
					UIView entitlementCombinationProductsView = new UIView();
					UILabel entitlementSuspendDeliveryLabel = new UILabel();
					// Reset for each combination because it is a field; it is set again if any
					// product or kit product in this combination suspends delivery.
					isEntitlementSuspendDel = false;
					UILabel entitlementCombinationOptionlabel = new UILabel();

					// A combination without products still gets an option label, but with no text.
					if ((combination.getSalesPromoCombinationProducts()).length>0){
						entitlementCombinationOptionlabel.setText(strPhraseOption+" "+order);
					}
					entitlementCombinationOptionlabel.setFont(entitlementDescriptionFont);
					entitlementCombinationOptionlabel.setTextColor(Global.color_black());
					entitlementCombinationOptionlabel.constrainWidth((float)((viewWidth*0.75) - (LRMargin*3)));
					entitlementCombinationView.addSubview(entitlementCombinationOptionlabel);
					entitlementCombinationOptionlabel.setFrameOrigin(new CGPoint(0,currentY));
					
					int orderedQty = 0;
					// The first cached selection that matches on both promotion id and key gives
					// the tray's starting quantity; otherwise it starts at 0.
					for(SalesPromoCombinationDTO combinationCached:Global.shoppingCartModel.getSelectedEntitlementDtos()){
		 
						if(combination.getSalesPromotionId().equals(combinationCached.getSalesPromotionId()) && combination.getSalesPromotionKey().equals(combinationCached.getSalesPromotionKey())){
							orderedQty = combinationCached.getQty();
							
							break;
						}
						
					}
					
					boolean isDuplicatedQtyTray = true;
					// With a per-combination maximum, maxQuantum is split evenly by integer
					// division when each combination can get at least one. Example: maxQuantum 6
					// over 3 combinations gives 2 each, and 6%3 is 0, so the quantity is locked
					// with the combination's maximum. Maxquantum 7 gives 2 each but stays
					// changeable. Maxquantum 2 over 3 gives 0, so no split and zero stays allowed.
					if (combination.getCombinationMaxQty()>0){// means got fix quantity
						  if( maxQuantum/entitlementItem.getSalesPromoCombinations().length>=1){ // if there is enough quantity for at least 1 per combination
								orderedQty = (maxQuantum/entitlementItem.getSalesPromoCombinations().length);
								this.fixedQty = orderedQty;
								// Not allow to change qty if maxQuantum is divisible by entitlementItem combination.Length
								
								if (maxQuantum%entitlementItem.getSalesPromoCombinations().length==0){
									allowChangeQty = false;
									maxQty = combination.getCombinationMaxQty();
								}
								isDuplicatedQtyTray = false;
						  }
					}else{ // no fix-amount for docks
						maxQty = this.maxQuantum;
					}
					
					QtyTray_View qtyTray = new QtyTray_View();
					
					// refreshUI recognises tray changes by the "qty-tray" prefix and finds the
					// tray by this exact id.
					qtyTray.setViewId("qty-tray-"+i);
					qtyTray.entitlementItem = combination;
					qtyTray.showCartIconWhenZeroQty=false;
					
					// Zero is allowed unless the even split applied, in which case the tray must
					// keep at least its share.
					qtyTray.allowZeroQty = isDuplicatedQtyTray;
					qtyTray.qty = orderedQty;
					qtyTray.maximumQty = maxQty;
					qtyTray.parentView = this;
					qtyTray.allowChangeQty = allowChangeQty;
					// Each quantity change comes back as a refresh with this tray as the changed
					// view.
					qtyTray.setModelChangedNotificationFunction(clickedView -> refreshView(clickedView,false));
					
					qtyTray.alignToParentView(QtyTrayAlignment.right);
					
					qtyTrayList.add(qtyTray);
					// Kept at the same index as the tray in qtyTrayList; refreshUI reads both by
					// that index to place each tray beside its option.
					optionTrayYPosition.add(currentY);					

					ArrayList<UILabel> kitParentLabelArray = new ArrayList<UILabel>();
					UIView[] kitsUIView = new UIView[0];
					float initialYPosition = 0;
					// Product labels and kit rows share initialYPosition, so each kit row is
					// placed directly under its parent product even though all labels are added
					// before all kit rows.
					for(SalesPromoCombinationProductDTO product:combination.getSalesPromoCombinationProducts() ){
						UILabel entitlementCombinationProductsLabel=new UILabel();
						
						if (product.isSuspendDelivery()){
							isEntitlementSuspendDel = true;
						}
						entitlementCombinationProductsLabel.setFont(entitlementDescriptionFont);
						
						if (this.context == EntitlementContext.qualified) {
							entitlementCombinationProductsLabel.setTextColor(Global.color_black());

						} else if (this.context == EntitlementContext.unqualified) {
							entitlementCombinationProductsLabel.setTextColor(Global.not_available_text_colour());
						}
						entitlementCombinationProductsLabel.setText(product.getQty() + "x " + ResourceManager.getProductShortName(product));

						entitlementCombinationProductsLabel.setFrameOriginY(initialYPosition);
						entitlementCombinationProductsLabel.constrainWidth((float)((viewWidth*0.75) - (LRMargin*3)));
						initialYPosition = entitlementCombinationProductsLabel.getFrameMaxY();
						
						kitParentLabelArray.add(entitlementCombinationProductsLabel);
						/**
						 * Handle Kit Logic, check if there is any kit product in the kit list. 
						 */
						if(product.getKitProducts().length > 0){

							// The array grows by this product's kit count, and the new rows fill
							// the tail. Example: 2 kits give slots 0 to 1, then 3 more give length
							// 5 and slots 2 to 4.
							kitsUIView = Arrays.copyOf(kitsUIView, kitsUIView.length + product.getKitProducts().length);
							for (int k = 0; k <product.getKitProducts().length;k++){
								ShoppingCartProduct eachKitProduct = product.getKitProducts()[k];
								UIView eachKitProductUIView = new UIView();
								UILabel eachKitProductUILabel = new UILabel();
								float spacePrefix = LRMargin;
								eachKitProductUILabel.setFont(entitlementDescriptionFont);
								String productOrderQty = " -"+eachKitProduct.getQty()+"x ";
								// The catalogue entry is used for the short name when one exists;
								// otherwise the name comes from the kit product as given.
								ShoppingCartProduct eachKitProductInfo = ResourceManager.getProduct(eachKitProduct.getProductId());
								if(eachKitProductInfo!=null){
									productOrderQty += ResourceManager.getProductShortName(eachKitProductInfo);
								}else{
									productOrderQty += ResourceManager.getProductShortName(eachKitProduct);
								}
								eachKitProductUILabel.setText(productOrderQty);
								// The value that constrainWidth returns is used as the icon's
								// side, which makes the suspend icon a square as tall as the
								// label.
								float kitProductSuspendImageSize = eachKitProductUILabel.constrainWidth(viewWidth*0.75f - spacePrefix*4);
					
								eachKitProductUIView.addSubview(eachKitProductUILabel);
								
								if (this.context == EntitlementContext.qualified) {
									eachKitProductUILabel.setTextColor(Global.color_black());
								} else if (this.context == EntitlementContext.unqualified) {
									eachKitProductUILabel.setTextColor(Global.not_available_text_colour());
								}
								
								if(this.context == EntitlementContext.qualified && eachKitProduct.isSuspendDelivery()){
									isEntitlementSuspendDel = true;
									UIImageView suspendDeliveryIconForKitProduct = new UIImageView();
									suspendDeliveryIconForKitProduct.setBackgroundResource(R.drawable.ruby_suspend_delivery);
									// The icon's right edge lines up with the label's right edge,
									// and the icon is centred vertically on the label.
									suspendDeliveryIconForKitProduct.setFrame(new CGRect(eachKitProductUILabel.getFrameMaxX()-kitProductSuspendImageSize,0,kitProductSuspendImageSize,kitProductSuspendImageSize));
									suspendDeliveryIconForKitProduct.setCenterY(eachKitProductUILabel.getCenterY());
									eachKitProductUIView.addSubview(suspendDeliveryIconForKitProduct);
								}
								//begining of each kit view
								
								eachKitProductUIView.setFrameOriginY(initialYPosition);
								// The kit row takes the label's size, so the next row starts right
								// below this one.
								eachKitProductUIView.setFrameSize(eachKitProductUILabel.getFrameSize());
								
								initialYPosition = eachKitProductUIView.getFrameMaxY();
								
								kitsUIView[kitsUIView.length - product.getKitProducts().length + k] = eachKitProductUIView;
								
							}
						}
					}
					
					if (this.context == EntitlementContext.qualified) {
						entitlementCombinationOptionlabel.setTextColor(Global.color_black());
					} else if (this.context == EntitlementContext.unqualified) {
						entitlementCombinationOptionlabel.setTextColor(Global.not_available_text_colour());
					}
					entitlementCombinationView.addSubview(entitlementCombinationProductsView);
					float totalHeightOfSubView = 0;
					for(UILabel uiLabel:kitParentLabelArray){
						entitlementCombinationProductsView.addSubview(uiLabel);
						totalHeightOfSubView += uiLabel.getFrameHeight(); 
					}
					// Kit rows are shifted right by one margin so they read as components of the
					// product above.
					for (UIView uiView : kitsUIView){
						uiView.setFrameOriginX(LRMargin);
						entitlementCombinationProductsView.addSubview(uiView);
						totalHeightOfSubView += uiView.getFrameHeight();
					}
					// The products view starts under the option label and is as tall as all its
					// labels and kit rows added together.
					entitlementCombinationProductsView.setFrame(new CGRect(LRMargin,entitlementCombinationOptionlabel.getFrameMaxY(), viewWidth*0.75f - LRMargin*3,totalHeightOfSubView));
					
					// Handle Suspend Delivery UI
					UIImageView suspendDeliveryIconImage = new UIImageView();
    				suspendDeliveryIconImage.setBackgroundResource(R.drawable.ruby_suspend_delivery);
					// The suspend icon and label are always laid out, and visibility is decided
					// afterwards, so the geometry is the same in both cases.
					suspendDeliveryIconImage.setFrame(new CGRect(LRMargin,entitlementCombinationProductsView.getFrameMaxY()+(this.textSeparator/2),Global.appViewLeftPadding()*0.5f,Global.appViewLeftPadding()*0.5f ));	
					entitlementCombinationView.addSubview(suspendDeliveryIconImage);
					entitlementSuspendDeliveryLabel.setText(ResourceManager.getPhrase("30900408", "Suspend Delivery"));
					entitlementSuspendDeliveryLabel.setFont(itemSuspendDeliveryFont);
					entitlementSuspendDeliveryLabel.setTextColor(Global.color_blue());
					entitlementSuspendDeliveryLabel.constrainWidth(entitlementCombinationProductsView.getFrameWidth()-suspendDeliveryIconImage.getFrameWidth()-15f);
					entitlementSuspendDeliveryLabel.setFrameOrigin(new CGPoint(suspendDeliveryIconImage.getFrameMaxX()+15f,suspendDeliveryIconImage.getFrameMinY()));
					entitlementCombinationView.addSubview(entitlementSuspendDeliveryLabel);
					suspendDeliveryIconImage.setCenterY(entitlementSuspendDeliveryLabel.getCenterY());

					if (this.context == EntitlementContext.qualified && (this.isEntitlementSuspendDel)){
						suspendDeliveryIconImage.setVisibility(View.VISIBLE);
						entitlementSuspendDeliveryLabel.setVisibility(View.VISIBLE);
					} else{
						suspendDeliveryIconImage.setVisibility(View.INVISIBLE);
						entitlementSuspendDeliveryLabel.setVisibility(View.INVISIBLE);
						// Zeroing the height makes currentY below skip the hidden label, but the
						// half and full separators still remain as a gap.
						entitlementSuspendDeliveryLabel.setFrameHeight(0);
					}

					currentY = entitlementSuspendDeliveryLabel.getFrameMaxY() + this.textSeparator;
					i++;
					order++; 
				}

				// The combinations container is as tall as the last currentY, and maxY moves to
				// its bottom.
				entitlementCombinationView.setFrame(new CGRect(LRMargin,maxY,(float)((viewWidth*0.75) - (LRMargin*2)),currentY));
				this.maxY = entitlementCombinationView.getFrameMaxY();
			
		}
			
		frame.width = viewWidth;
		// The card's height is the content bottom plus one vertical margin; refreshUI may grow it
		// if a tray reaches lower.
		frame.height = this.maxY + this.verticalMargin;
		
		// Trays, the amount label and the gift icon are added only for a qualified entitlement.
		// The amount label and gift icon are aligned right on the name's row, icon to the left of
		// the amount.
		if (this.context == EntitlementContext.qualified) {
			
			for (QtyTray_View trayView:qtyTrayList){	
				trayView.initialize();
				this.addSubview(trayView);
			}
				
			this.addSubview(entitlementAmtLabel);
			entitlementAmtLabel.setFrameOrigin(new CGPoint(viewWidth-LRMargin-entitlementAmtLabel.getFrameWidth(),entitlementNameLabel.getFrameMinY()));
			
			this.addSubview(entitlementImageView);
			entitlementImageView.setFrameOrigin(new CGPoint(entitlementAmtLabel.getFrameMinX()-entitlementImageView.getFrameWidth(),entitlementNameLabel.getFrameMinY()));
			entitlementImageView.setCenterY(entitlementAmtLabel.getCenterY());

		}
		
	}
 
	@Override
	public void prepareModelForBuildUI() {
		
	}
	
	@Override
	public void prepareModelForRefreshUI(View modelChangedView){
		// Only a standalone promotion fixed at its quantum with exactly one combination can be
		// locked to a quantum stored in the cart model. When no value is stored, the values from
		// buildUI stay.
		if(!this.entitlementItem.isPartOfValidGroup()){
			if(this.entitlementItem.isFreeGiftPromotionQtyFixedAtQuantum() && this.entitlementItem.getSalesPromoCombinations().length == 1){
				// Load the stored quantum of this promotion, if any
				if(Global.shoppingCartModel.getEntitlementPromotionIdAndQuantumHashtable().get(this.entitlementItem.getPromotionId()) != null){
					this.fixedQty = Global.shoppingCartModel.getEntitlementPromotionIdAndQuantumHashtable().get(entitlementItem.getPromotionId());	
					allowChangeQty = false;
				}
			}
		}
	}

	@Override
	public void refreshUI(View modelChangedView, boolean allSubViews, boolean refreshFlag) {
		int trayCount = 0;

		for (QtyTray_View trayView:qtyTrayList){	
			// Each tray is right-aligned and placed at the combinations container's top plus the
			// offset recorded for its option.
			trayView.setFrameOrigin(new CGPoint(viewWidth-LRMargin-trayView.getFrameWidth(),entitlementCombinationView.getFrameMinY()+this.optionTrayYPosition.get(trayCount)));
			// Trays of an optional promotion start hidden; the Y/N handling below can show them
			// again.
			if (!this.entitlementItem.isFreeGiftPromotionQtyFixedAtQuantum()){
				trayView.setVisibility(View.INVISIBLE);
			}
			// If a tray reaches lower than the content, the frame grows to hold it, plus a margin.
			if (trayView.getFrameMaxY()>this.maxY){
				this.frame.height = trayView.getFrameMaxY()+this.verticalMargin;
			}
			trayCount++;
		}
		
		// logic for free gift optional
		if (modelChangedView==yesRadioOption){
			for (QtyTray_View trayView:qtyTrayList){	
				trayView.setVisibility(View.VISIBLE);
			}
		}else if (modelChangedView==noRadioOption){
			for (QtyTray_View trayView:qtyTrayList){	
				trayView.setVisibility(View.INVISIBLE);
				// filter down selection 
				trayView.setQty(0);
			}
		}
		
		String promoChoice = Global.shoppingCartModel.entitlementPromotionIdFlexibleQuantumChoiceHashtable.get(this.entitlementItem.getPromotionId());
		promoChoice = promoChoice ==null?"":promoChoice;
		
		// Both radios are cleared first, so with no stored choice neither is selected and the
		// trays keep the visibility set above.
		yesRadioOption.setSelected(false);
		noRadioOption.setSelected(false);
		if (promoChoice.equals("Y")){
			yesRadioOption.setSelected(true);	
			for (QtyTray_View trayView:qtyTrayList){	
				trayView.setVisibility(View.VISIBLE);
			}
		}else if (promoChoice.equals("N")){
			noRadioOption.setSelected(true); 
			for (QtyTray_View trayView:qtyTrayList){	
				trayView.setVisibility(View.INVISIBLE);
			}
		}
		
		if (modelChangedView!=null && modelChangedView instanceof UIViewInterface){
			UIViewInterface modelChangedViewInstance = (UIViewInterface) modelChangedView;
			// Only tray changes reach the quantity balancing below. The new instance is only a
			// fallback, replaced by the tray whose view id matches.
			if (modelChangedViewInstance.getViewId().startsWith("qty-tray")){
				
				QtyTray_View qtyTrayView = new QtyTray_View();
				// extract modelChangedView from qtyTrayList 
				for (QtyTray_View trayView:qtyTrayList){
					if (trayView.getViewId().equals(modelChangedViewInstance.getViewId())){
						qtyTrayView =trayView;
						break;
						
					}
				}
				SalesPromoCombinationDTO qtyTrayEntitlementItem = qtyTrayView.entitlementItem;
				String qtyTraySalesPromoKey = qtyTrayEntitlementItem.getSalesPromotionId()+"|"+qtyTrayEntitlementItem.getSalesPromotionKey();
				
				int totalOrderQty = 0;
				for (QtyTray_View qtyTray:qtyTrayList){
					totalOrderQty += qtyTray.qty;
				}
				// The excess over maxQuantum is taken from the other trays in list order, skipping
				// trays with the changed tray's key. Example: maximum 5, trays A 1, B changed to
				// 4, C 2 gives a total of 7 and an excess of 2. A drops to 0 and the excess
				// becomes 1, then C drops to 1 and the loop stops.
				if (totalOrderQty>this.maxQuantum){// reach limit
					int differenceQty =totalOrderQty - this.maxQuantum;
					for (QtyTray_View qtyTray:qtyTrayList){
						SalesPromoCombinationDTO qtyTrayCurrentEntitlementItem = qtyTray.entitlementItem;
						String currentSalesPromoKey = qtyTrayCurrentEntitlementItem.getSalesPromotionId()+"|"+qtyTrayCurrentEntitlementItem.getSalesPromotionKey();
						if (!qtyTraySalesPromoKey.equals(currentSalesPromoKey)){
							int trayQty = qtyTray.qty;
							if (trayQty>=differenceQty){
								qtyTray.setQty(trayQty-differenceQty);
								
							}else{
								qtyTray.setQty(0);
							}
							differenceQty -= trayQty;
							if(differenceQty<=0){
								break;
							}
						}	
					}
					
				}else if(totalOrderQty>0 && totalOrderQty<this.maxQuantum && qtyTrayList.size()==1 && !(this.entitlementItem.isPartOfValidGroup())){
					if (this.entitlementItem.isFreeGiftPromotionQtyFixedAtQuantum()){
						qtyTrayView.setQty(this.maxQuantum);
					}
				}
				for (QtyTray_View qtyTray:qtyTrayList){
					SalesPromoCombinationDTO lastQtyTrayCombinationsDto = qtyTray.entitlementItem;
				}
			}
		}
		
		// initializeQty
		for(SalesPromoCombinationDTO combination:this.entitlementItem.getSalesPromoCombinations()){
			for (SalesPromoCombinationDTO combinationCached:Global.shoppingCartModel.getSelectedEntitlementDtos()){
				if (combination.getSalesPromotionId().equals(combinationCached.getSalesPromotionKey()) && combination.getSalesPromotionKey().equals(combinationCached.getSalesPromotionKey())){
					// Only the first tray receives a cached quantity in this loop.
					QtyTray_View qtyTrayView = qtyTrayList.get(0);

					qtyTrayView.setQty(combinationCached.getQty(),false);
					break;
				}
			}
		}
		
		// disable qty tray when qty is fixed
		if (!allowChangeQty){
			QtyTray_View qtyTrayView = qtyTrayList.get(0);
			qtyTrayView.setQty(fixedQty,false);
			qtyTrayView.setAllowChangeQty(false);
		}
	}	
	

}
