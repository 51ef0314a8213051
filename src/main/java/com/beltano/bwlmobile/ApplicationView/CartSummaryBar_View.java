/*
 * Draws the summary bar under the shopping screens and runs the step its action button starts. The
 * bar shows the total, bonus value, item count, wallet amount, payment mode, remark, a terms line
 * and company details. cartSummaryBarContext picks, for the shop, cart, checkout and confirmation
 * contexts, which labels show, where the amount comes from and what a tap does. buildUI adds and
 * styles the subviews once, and refreshUI then sets their texts, positions and the bar height from
 * Global.shoppingCartModel. A tap moves the flow forward: shop opens the cart, cart runs cart
 * checks and then the checkout page, checkout runs checkout checks and then the order review, and
 * confirmation creates the order and starts payment. Each step runs its client-side checks before
 * server validation, and each server step passes a phase number of 0, 1 or 2 to
 * ShoppingCartTools.validateShoppingCart.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.InvoiceDTO;
import com.bw.core.dto.InvoiceInfoSet;
import com.bw.core.dto.InvoicePaymentModeDTO;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.ShippingMethodDTO;
import com.bw.core.dto.ShoppingCart;
import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.SecurityTools;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.ShoppingCartTools;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;

public class CartSummaryBar_View extends AbstractStandardView {
	/**
	 * Read on every refreshUI and every button tap, so set it before the bar is laid out or
	 * tapped; it defaults to the shop context.
	 */
	public CartSummaryBarContext cartSummaryBarContext=CartSummaryBarContext.shop;
	/**
	 * refreshUI overwrites this in each of the four handled contexts before it copies it into the
	 * description label.
	 */
	public String totalDescriptionText="";
    double amount=0;

	private UILabel totalDescriptionLabel = new UILabel();
	private UILabel totalAmountLabel = new UILabel();
	private UILabel totalBVLabel = new UILabel();
	private UILabel totalItemLabel = new UILabel();
	private DefaultButton2 actionButton = new DefaultButton2();
	private UILabel exsWalletLabel = new UILabel();
	private UILabel exsWalletAmountLabel = new UILabel();	
	private UILabel paymentModeNameLabel = new UILabel();
	private UILabel paymentModeAmountLabel = new UILabel();
	private UILabel paymentRemarkLabel = new UILabel();
	private UILabel byPlacingYourOrderTerms = new UILabel();
	private UILabel companyDisplayDetailsLabel=new UILabel();
	/**
	 * Vertical margin: it sets the top offset of the first row, half of it separates the wallet
	 * row, and 2.5 times it is added to the summed row heights.
	 */
	private float topBottomMargin = 10;
	/**
	 * Horizontal gap between the right-aligned labels and the action button; twice this value is
	 * also added to the button width.
	 */
	private float textPadding = 10;
	private int initialQty = Global.shoppingCartModel.userItemCount();	
	boolean returnFromThirdPartyPickupLocation = false;

	/**
	 * Creates and styles the subviews once, setting fonts, colours and tap handlers; texts that
	 * depend on the cart, the frames and visibility are left to refreshUI.
	 */
	@Override
	public void buildUI() {
		// Only the width is fixed here; the height is worked out at the end of each refreshUI.
		setBackgroundColor(Color.WHITE);
		setFrameWidth(Global.screenWidth());
		
		// One tap handler serves every context; actionButtonTouchUpInside picks the action from
		// cartSummaryBarContext at tap time.
		actionButton.setOnTapResponder((sender) -> {actionButtonTouchUpInside();});
		this.addSubview(actionButton);

		totalAmountLabel.setTextColor(Global.color_navy_blue());
		totalAmountLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()));
		this.addSubview(totalAmountLabel);
		
		totalDescriptionLabel.setTextColor(Global.color_light_black());
		totalDescriptionLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()));
		this.addSubview(totalDescriptionLabel);

		// Starts with the bonus type prefix and a zero value; refreshUI replaces it with the
		// cart's real formatted total.
		String bonustype = Global.storeBonusType()+ "0";
		totalBVLabel.setText(bonustype);
		totalBVLabel.setTextColor(Global.color_navy_blue());
		totalBVLabel.setFont(new UIFont(Global.font_light_name(), Global.medium_field_value_font_size()));
		this.addSubview(totalBVLabel);		
		
		this.addSubview(totalItemLabel);
		
		exsWalletLabel.setTextColor(Global.color_light_black());
		exsWalletLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()*.80f));
		exsWalletLabel.setText(ResourceManager.getPhrase("39024272", "EXS Wallet"));
		this.addSubview(exsWalletLabel);
		
		exsWalletAmountLabel.setTextColor(Global.color_orange());
		exsWalletAmountLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()*.80f));
		this.addSubview(exsWalletAmountLabel);
		
		paymentModeNameLabel.setTextColor(Global.color_light_black());
		paymentModeNameLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()*.80f));
		this.addSubview(paymentModeNameLabel);		

		paymentModeAmountLabel.setTextColor(Global.color_orange());
		paymentModeAmountLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()*.80f));
		this.addSubview(paymentModeAmountLabel);

		paymentRemarkLabel.setTextColor(Global.color_red());
		paymentRemarkLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()*.80f));
		this.addSubview(paymentRemarkLabel);
		
		byPlacingYourOrderTerms.setTextColor(Global.color_info_message());
		byPlacingYourOrderTerms.setFont(new UIFont(Global.font_light_name(), Global.medium_field_value_font_size()*.80f));
		// Tapping the terms sentence opens the terms page in a modal web view.
		byPlacingYourOrderTerms.setOnTapResponder((sender)->{byPlacingYourOrderTermsTapped();});
		this.addSubview(byPlacingYourOrderTerms);
		
		companyDisplayDetailsLabel.setFont(new UIFont(Global.font_light_name(), Global.medium_field_value_font_size()*.80f));
		companyDisplayDetailsLabel.setTextColor(Global.color_red());
		// Fixed two-line text; refreshUI only shows it for store country "440" in the checkout and
		// confirmation contexts and hides it otherwise.
		companyDisplayDetailsLabel.setText("公司名稱: 範例商行\n統一編號: 12345678");
		this.addSubview(companyDisplayDetailsLabel);
		
	}

	/**
	 * Rebuilds the bar from the cart model in a fixed order. It first sets texts and horizontal
	 * positions, placing right-column labels leftwards from the action button, then stacks the
	 * rows vertically and finally works out the frame height. Rows that do not apply get a height
	 * of 0, so they add nothing to the height sum and the rows below them do not shift.
	 */
	@Override
	public void refreshUI(View sender, boolean forcedRefresh, boolean preserveInput) {
		// Shop and cart both label the total "Subtotal", and checkout and confirmation both use
		// "Grand Total"; only the button title differs in each context.
		if (cartSummaryBarContext==CartSummaryBarContext.shop) {
			totalDescriptionText=ResourceManager.getPhrase("3089075", "Subtotal");
			actionButton.setTitle(ResourceManager.getPhrase("53237884", "Go to cart"));
		} else if (cartSummaryBarContext==CartSummaryBarContext.cart) {
			totalDescriptionText=ResourceManager.getPhrase("3089075", "Subtotal"); //3089075: Subtotal
			actionButton.setTitle(ResourceManager.getPhrase("30752957", "Checkout"));
		} else if (cartSummaryBarContext==CartSummaryBarContext.checkout) {
			totalDescriptionText=ResourceManager.getPhrase("2814659", "Grand Total");	//2814659: Grand Total
			actionButton.setTitle(ResourceManager.getPhrase("30754340", "Continue"));	
		} else if (cartSummaryBarContext==CartSummaryBarContext.confirmation) {
			totalDescriptionText=ResourceManager.getPhrase("2814659", "Grand Total");	//2814659: Grand Total
			actionButton.setTitle(ResourceManager.getPhrase("30754471", "Place order"));	
		}
		
		totalDescriptionLabel.setText(totalDescriptionText);
		totalDescriptionLabel.sizeToFit();
		float buttonWidth = 0;		
		// The button's current width is raised to at least 80, scaled by 1.2 and padded on both
		// sides. For example, a width of 100 gives 100*1.2+20=140, and a width of 50 is raised to
		// 80, giving 80*1.2+20=116.
		buttonWidth = actionButton.getFrameWidth()<80?80:actionButton.getFrameWidth();		
		buttonWidth = buttonWidth*1.2f + textPadding*2;

		float buttonHeight = 0;
		buttonHeight = Global.defaultButtonHeight();
		actionButton.setFrameSize(new CGSize(buttonWidth, buttonHeight));

		actionButton.compactButton();
		// Right-aligns the button, leaving appViewRightPadding to the screen edge; every
		// right-column label below is placed relative to this origin.
		actionButton.setFrameOriginX(this.getFrameWidth()-actionButton.getFrameWidth()-Global.appViewRightPadding());
		// The button is re-enabled at full opacity on each refresh because the empty-shop branch
		// below dims and disables it; without this reset it would stay disabled after items are
		// added.
		actionButton.setAlpha(1);
		actionButton.setEnabled(true);
		
		// The shop context uses the model subtotal, cart uses the invoice total and the other
		// contexts use the invoice grand total; when no payment summary invoice exists the amount
		// is 0.
		double amount = 0;		
			if (cartSummaryBarContext==CartSummaryBarContext.shop) {
				amount = Global.shoppingCartModel.subTotal();
			} else if (cartSummaryBarContext==CartSummaryBarContext.cart) {
				amount = (Global.shoppingCartModel.getPaymentSummaryInvoiceDto()!=null?Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getTotal():0);		
			} else {
				amount = (Global.shoppingCartModel.getPaymentSummaryInvoiceDto()!=null?Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal():0);
			}
		
		totalAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), amount, 2, false));
		totalAmountLabel.sizeToFit();
		// The amount sits just left of the button; widthConstraint is the free space between the
		// left padding and the amount's left edge, which the description label must fit into.
		totalAmountLabel.setFrameOriginX(actionButton.getFrameOriginX()-totalAmountLabel.getFrameWidth()-textPadding);
		float widthConstraint = totalAmountLabel.getFrameMinX()-Global.appViewLeftPadding();

		// The colour and visibility are reset here because the zero-amount branch below changes
		// both and would otherwise leave them changed after the amount turns positive again.
		totalDescriptionLabel.setTextColor(Global.color_light_black());
		totalAmountLabel.setVisibility(View.VISIBLE);
		// When checkout or confirmation has an amount of exactly 0, the amount is hidden and the
		// description reads "No Payment Required". The description may then extend to the amount's
		// right edge, since the invisible label still holds its frame.
		if ((cartSummaryBarContext==CartSummaryBarContext.checkout||cartSummaryBarContext==CartSummaryBarContext.confirmation)&&amount==0) {
			totalAmountLabel.setVisibility(View.INVISIBLE);
			totalDescriptionLabel.setText(ResourceManager.getPhrase("6205619", "No Payment Required"));
			totalDescriptionLabel.setTextColor(Global.color_navy_blue());
			widthConstraint = totalAmountLabel.getFrameMaxX()-Global.appViewLeftPadding();
		} 
		totalDescriptionLabel.constrainWidth(widthConstraint);
		totalDescriptionLabel.setFrameOriginX(Global.appViewLeftPadding());
		
		//Show/Hide totalBVLabel dynamically depending on view context
		String bonustype = Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), Global.shoppingCartModel.totalBV(), 2);
		// The bonus value is formatted with two decimals after the store's bonus type prefix.
		totalBVLabel.setText(bonustype);
		// The bonus row shows only in shop and cart; elsewhere a height of 0 removes it from the
		// height sum below.
		if (cartSummaryBarContext==CartSummaryBarContext.shop||cartSummaryBarContext==CartSummaryBarContext.cart) {					
			totalBVLabel.sizeToFit();
		} else {
			totalBVLabel.setFrameHeight(0);
		}

		// Right-aligned beside the button like the amount, and placed under the amount row during
		// vertical layout.
		totalBVLabel.setFrameOriginX(actionButton.getFrameOriginX()-totalBVLabel.getFrameWidth()-textPadding);							
		
		// One item uses the singular phrase and more than one fills the [$n] placeholder. Zero
		// leaves the label blank; in shop it also dims and disables the button, and it shows the
		// empty-cart text unless sales promotion voucher redemption is implemented.
		int noOfUserItems = Global.shoppingCartModel.userItemCount();
		// The font and colour are set again on every refresh because the empty-cart branch
		// switches to a smaller light font in orange.
		totalItemLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()));
		totalItemLabel.setTextColor(Global.color_navy_blue());
		if (noOfUserItems==1) {
			totalItemLabel.setText(ResourceManager.getPhrase("52347418", "1 Item"));
		} else if (noOfUserItems>1) {
			totalItemLabel.setText(ResourceManager.getPhrase("52347513", "[$n] Items").replace("[$n]", Global.shoppingCartModel.userItemCount()+" "));
		} else {
			totalItemLabel.setText("");
			if (cartSummaryBarContext==CartSummaryBarContext.shop) {
				if (!Global.isSalesPromotionVoucherRedemptionImplemented()) {
					totalItemLabel.setTextColor(Global.color_orange());
					totalItemLabel.setFont(new UIFont(Global.font_light_name(), Global.medium_field_value_font_size()*.80f));
					totalItemLabel.setText(ResourceManager.getPhrase("29710668", "Your shopping cart is empty."));
				}
				actionButton.setAlpha(.3f);
				actionButton.setEnabled(false);
			}
		}
		
		// Like the bonus row, the item count takes space only in shop and cart.
		if (cartSummaryBarContext==CartSummaryBarContext.shop||cartSummaryBarContext==CartSummaryBarContext.cart) {					
			totalItemLabel.sizeToFit();
		} else {
			totalItemLabel.setFrameHeight(0);
		}

		totalItemLabel.setFrameOriginX(Global.appViewLeftPadding());
		
		// The wallet row shows only in checkout and confirmation and only when a positive wallet
		// amount is used; otherwise both labels collapse to a height of 0.
		if ((cartSummaryBarContext==CartSummaryBarContext.checkout||cartSummaryBarContext==CartSummaryBarContext.confirmation)&&Global.shoppingCartModel.getExsWalletUtilisedAmount()>0) {
			exsWalletAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), Global.shoppingCartModel.getExsWalletUtilisedAmount(), 2, false));						
			exsWalletLabel.sizeToFit();
			exsWalletAmountLabel.sizeToFit();
		} else {						
			exsWalletLabel.setFrameHeight(0);
			exsWalletAmountLabel.setFrameHeight(0);
		}		

		exsWalletLabel.setFrameOriginX(Global.appViewLeftPadding());
		// The amount is right-aligned next to the button using the width from sizeToFit, or the
		// previous width when the row is collapsed.
		exsWalletAmountLabel.setFrameOriginX(actionButton.getFrameOriginX()-exsWalletAmountLabel.getFrameWidth()-textPadding);
						
		paymentModeNameLabel.setFrameOriginX(Global.appViewLeftPadding());

		// The payment mode row needs checkout or confirmation and a payment mode DTO with a
		// non-empty name; the label shows the localised phrase, with the DTO name as fallback
		// text.
		if ((cartSummaryBarContext==CartSummaryBarContext.checkout||cartSummaryBarContext==CartSummaryBarContext.confirmation)&&(Global.shoppingCartModel.getPaymentModeDto()!=null&&!Global.shoppingCartModel.getPaymentModeDto().getName().isEmpty())) {
			paymentModeAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), Global.shoppingCartModel.getPaymentModeDto().getAmount(), 2, false));
			paymentModeAmountLabel.sizeToFit();
			paymentModeAmountLabel.setFrameOriginX(actionButton.getFrameOriginX()-paymentModeAmountLabel.getFrameWidth()-textPadding);
			paymentModeNameLabel.setText(ResourceManager.getPhrase(Global.shoppingCartModel.getPaymentModeDto().getPhraseId(), Global.shoppingCartModel.getPaymentModeDto().getName()));
			// The mode name may use only the space left of its amount so that the two do not
			// overlap.
			widthConstraint = paymentModeAmountLabel.getFrameMinX()-Global.appViewLeftPadding();
			paymentModeNameLabel.constrainWidth(widthConstraint);
			
			String remarkPhraseId = Global.shoppingCartModel.getPaymentModeDto().getRemarkPhraseId();
			// The remark row appears only when the payment mode carries a remark phrase id; its
			// width runs from the name label's left edge to the button's right edge.
			if (!remarkPhraseId.equals("")) {
				paymentRemarkLabel.setFrameOriginX(Global.appViewLeftPadding());
				paymentRemarkLabel.setText(ResourceManager.getPhrase(remarkPhraseId, ""));
				widthConstraint = actionButton.getFrameMaxX()-paymentModeNameLabel.getFrameMinX();
				paymentRemarkLabel.constrainWidth(widthConstraint);
			} else {
				paymentRemarkLabel.setFrameHeight(0);
			}
		} else {						
			paymentModeNameLabel.setFrameHeight(0);
			paymentModeAmountLabel.setFrameHeight(0);
			paymentRemarkLabel.setFrameHeight(0);
		}
		
		String byPlacingYourOrderTermsString = ResourceManager.getPhrase("51553616", "By placing an order, you agree to our [$TC].").replace("[$TC]", ResourceManager.getPhrase("40448375", "Terms and Conditions of Use"));
		byPlacingYourOrderTerms.setText(byPlacingYourOrderTermsString);
		// The terms sentence shows only in confirmation and not for store country "440", which
		// shows the company details label further down instead.
		if (cartSummaryBarContext==CartSummaryBarContext.confirmation&&!Global.storeCountryId().equals("440")) {
			widthConstraint = actionButton.getFrameMaxX()-paymentModeNameLabel.getFrameMinX();
			byPlacingYourOrderTerms.constrainWidth(widthConstraint);
		} else {
			byPlacingYourOrderTerms.setFrameHeight(0);
		}
		// Aligned with the payment mode name label, whose left edge was set to the left padding
		// above.
		byPlacingYourOrderTerms.setFrameOriginX(paymentModeNameLabel.getFrameMinX());
						
		// Vertical stacking: the description sits at the top margin with the amount on the same
		// row, the bonus value goes under the amount, the item count under the description, the
		// wallet rows half a margin lower, the payment mode under the wallet label and the remark
		// two paddings below the mode name.
		totalDescriptionLabel.setFrameOriginY(topBottomMargin);
		totalAmountLabel.setFrameOriginY(totalDescriptionLabel.getFrameMinY());
		totalBVLabel.setFrameOriginY(totalAmountLabel.getFrameMaxY());			
		totalItemLabel.setFrameOriginY(totalDescriptionLabel.getFrameMaxY());
		
		exsWalletLabel.setFrameOriginY(totalDescriptionLabel.getFrameMaxY()+topBottomMargin*.5f);
		exsWalletAmountLabel.setFrameOriginY(totalAmountLabel.getFrameMaxY()+topBottomMargin*.5f);
		
		paymentModeNameLabel.setFrameOriginY(exsWalletLabel.getFrameMaxY());
		paymentModeAmountLabel.setFrameOriginY(exsWalletLabel.getFrameMaxY());
		paymentRemarkLabel.setFrameOriginY(paymentModeNameLabel.getFrameMaxY()+textPadding*2);
		
		// Sums the left-column row heights plus 2.5 margins. For example, a 20-high description
		// and 15-high bonus row with every other row collapsed give 35+25=60.
		float newFrameHeight = 0;
		newFrameHeight += totalDescriptionLabel.getFrameHeight()+
					totalBVLabel.getFrameHeight()+
					exsWalletLabel.getFrameHeight()+
					paymentModeNameLabel.getFrameHeight()+
					paymentRemarkLabel.getFrameHeight()+topBottomMargin*2.5f;
		
		float _pointH = newFrameHeight;
		// The bar is never shorter than the action button.
		if (_pointH<=actionButton.getFrameHeight()) {
			_pointH = actionButton.getFrameHeight();
		}
		newFrameHeight = _pointH;

		// A visible remark adds one more padding below it.
		if (paymentRemarkLabel.getFrameHeight()>0) newFrameHeight += textPadding;
		
		// If the content is exactly the button height, which covers every case raised to it, the
		// button is pinned at the top margin with the description and amount centred on it, and a
		// margin is added above and below. With a 44-high button and 30 of content this gives 64.
		// Otherwise the button is centred, so 60 of content centres it at 30.
		if (newFrameHeight==actionButton.getFrameHeight()) {
			actionButton.setFrameOriginY(topBottomMargin);
			totalDescriptionLabel.setCenterY(actionButton.getCenterY());		
			totalAmountLabel.setCenterY(actionButton.getCenterY());
			newFrameHeight += topBottomMargin*2;
		} else {			
			actionButton.setCenterY(newFrameHeight/2);
		}			

		// The running height starts with the terms line, which is 0 outside confirmation, so later
		// rows can be placed at this offset.
		_pointH = byPlacingYourOrderTerms.getFrameHeight()+newFrameHeight;
		
		if (cartSummaryBarContext==CartSummaryBarContext.confirmation) {
			// The terms line goes 5 below the content, or 5 below the button when the content is
			// no taller than the button.
			if (newFrameHeight>actionButton.getFrameHeight())byPlacingYourOrderTerms.setFrameOriginY(newFrameHeight+5);
			else byPlacingYourOrderTerms.setFrameOriginY(actionButton.getFrameMaxY()+5);
			// Confirmation adds a further margin below the terms line.
			_pointH += topBottomMargin;			
		}
		
		// Hidden by default so that it does not stay visible after a context change; it is shown
		// only in the "440" branch below.
		companyDisplayDetailsLabel.setVisibility(View.GONE);
		if (cartSummaryBarContext==CartSummaryBarContext.checkout||cartSummaryBarContext==CartSummaryBarContext.confirmation) {			
			if (Global.storeCountryId().equals("440")) {
				companyDisplayDetailsLabel.setVisibility(View.VISIBLE);
				widthConstraint = actionButton.getFrameMaxX()-paymentModeNameLabel.getFrameMinX();
				companyDisplayDetailsLabel.constrainWidth(widthConstraint);
				// Placed at the running height, aligned with the description, and its height is
				// then added to the running height.
				companyDisplayDetailsLabel.setFrameOrigin(new CGPoint(totalDescriptionLabel.getFrameMinX(), _pointH));
				_pointH += companyDisplayDetailsLabel.getFrameHeight();
			}
			// Only checkout and confirmation get the extra bottom padding.
			_pointH += Global.appViewBottomPadding();
		}
		newFrameHeight = _pointH;
		
		// With no user items and no sales promotion voucher redemptions, whether the array is null
		// or empty, the bar collapses to a height of 0.
		if (noOfUserItems==0&&(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos()==null||Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos().length<1)) newFrameHeight = 0;
		this.setFrameHeight(newFrameHeight);
		
		// Draws a one-unit light grey band across the full width at the top of the bar.
		drawRectangle(0, 0, this.getFrameWidth(), 1, 0, .25f, Global.color_light_grey(), Global.color_light_grey(), 1f);
	}

	/**
	 * Dispatches on the current context: shop opens the cart view or warns that the cart is empty,
	 * and the other three contexts start their validation and navigation chains.
	 */
	private void actionButtonTouchUpInside() {
		if (cartSummaryBarContext==CartSummaryBarContext.shop) {
			if (Global.shoppingCartModel.userItemCount()>0) {
				ShoppingCart_AppView shoppingCartAppView = new ShoppingCart_AppView();
				showAppView(shoppingCartAppView);
			} else {
				showMessage(ResourceManager.getPhrase("29710668", "Your shopping cart is empty."));
			}
		} else if (cartSummaryBarContext==CartSummaryBarContext.cart) {
			doCheckout();
		} else if (cartSummaryBarContext==CartSummaryBarContext.checkout) {
			doReviewOrder();
		} else if (cartSummaryBarContext==CartSummaryBarContext.confirmation) {
			doCreateOrderAndMakePayment();			
		}
	}
	
	/**
	 * Builds the terms URL from the store country setting, using "sg" when the ISO code is null.
	 * When the store and invoice countries match, the path carries the user language id; otherwise
	 * the invoice country path is "ie" for one invoice country id and empty for any other, and no
	 * language is passed.
	 */
	private void byPlacingYourOrderTermsTapped() {
		String shippingCountryISOCode = StringTools.NVL(Global.currentStoreCountrySetting.getIsoCountryCode(), "sg");
		String languageId = Global.userLanguageId();
												
		String countryId = Global.currentStoreCountrySetting.getCountryId();
		String invoiceCountryId = Global.currentStoreCountrySetting.getInvoiceCountryId();
		String url;
		if (countryId.equals(invoiceCountryId)) {
			url = ResourceManager.getLinkUrl(shippingCountryISOCode, "/termsconditions/terms-conditions-use.html?languageId=" + languageId);
		} else {
			String invoiceCountryPath = (invoiceCountryId.equals("9866781") ? "ie" : "");
			url = ResourceManager.getLinkUrl(shippingCountryISOCode, "/termsconditions/" + invoiceCountryPath + "/terms-conditions-use.html");
		}
								
		// The page opens modally with its back button hidden.
		DefaultWeb_ModalView dfltWeb_ModalView = new DefaultWeb_ModalView();								
		dfltWeb_ModalView.hideBackButton(true);
		dfltWeb_ModalView.url = url; 								
		showModalView(dfltWeb_ModalView, true, null);
	}

	/**
	 * Cart-context checkout. Client-side entitlement checks must pass before server validation
	 * runs with phase 0 and "N". The server result's first wrapper holds the ShoppingCart. A null
	 * result does nothing.
	 */
	private void doCheckout() {
		shoppingCartValidateClientSide(
				(result)->{
					if ((Boolean)result) {
						ShoppingCartTools.validateShoppingCart(mainController, Global.userSession, 0, "N",
								(resultObj) -> {
													if (resultObj != null) {														
														DataWrapper[] dataWrappers = (DataWrapper[]) resultObj;
														ShoppingCart shoppingCart = (ShoppingCart) dataWrappers[0].getData();

														// Views are marked for refresh and the current one
														// refreshed before the result is checked, so the
														// refresh happens whether the cart is valid or not.
														mainController.appViewsRequireRefresh();
														mainController.refreshCurrentAppView();

														// Only a valid cart with a valid shipment moves on;
														// a non-empty warning first asks yes or no, and only
														// yes opens checkout.
														if (shoppingCart.isValid()&& shoppingCart.isValidShipment()) {
															if (!shoppingCart.getWarningMessage().equals("")) {
																showMessage(shoppingCart.getWarningMessage(),
																				MessageModelMessageType.alert,
																				MessageModelViewType.yesNo,
																				false,
																				(option)->{
																		      if (option==MessageModelOption.yes) {
																			      gotoCheckoutPage();
																		      }
																	      }
																		);
															} else {
																gotoCheckoutPage();
															}
														} else if (!shoppingCart.isValidShipment()) {
															showMessage(ResourceManager.getPhrase("31637970",
															"Please rectify the highlighted problem(s)."));														
														} else { // Invalid
															// shopping cart
															// content
															ShoppingCart_AppView.serverSideValidateShoppingCartRequired = false;
															mainController.refreshCurrentAppView();
															
															if (!shoppingCart.isValid()) {										
																// Server errors may carry HTML line breaks, which
																// are turned into newlines here; an empty error
																// falls back to the generic phrase.
																String err = StringTools.replaceHtmlBrWithNewLineChar(shoppingCart.getErrorMessage());
																if (!err.equals("")) {//If error message found, display it/them
																	showMessage(err);																																										
																} else {//Else, display default error message
																	showMessage(ResourceManager.getPhrase("31637970","Please rectify the highlighted problem(s)."));
																}
															}
														}
													}
												});
					}				
				});		
	}
	
	/**
	 * Checks free-gift entitlements before any server call and reports through completion. The
	 * callback receives true to continue and false to stop; on false it runs only after the user
	 * closes the alert.
	 */
	private void shoppingCartValidateClientSide(Completion completion){
		boolean clientValidationError1 = false;
		String errorMessage = "";

		boolean voucherRedemptionValidated = false;
		// If any product voucher redemption has a redeemed quantity above 0, the entitlement
		// checks below are skipped entirely.
		VoucherRedemptionDTO[] voucherRedemptionDTOs = Global.shoppingCartModel.getProductVoucherRedemptionDtos();
		if (voucherRedemptionDTOs != null) {
			voucherRedemptionDTOs = Global.shoppingCartModel.getProductVoucherRedemptionDtos();
			for (VoucherRedemptionDTO vRDto : voucherRedemptionDTOs) {
				if (vRDto.getRedeemedQty() > 0) {
					voucherRedemptionValidated = true;
					break;
				}
			}
		}

		if (!voucherRedemptionValidated&&Global.shoppingCartModel.getShoppingCartEntitlements() != null
		           && Global.shoppingCartModel.getShoppingCartEntitlements().length > 0) {

			ShoppingCartSalesPromotion shoppingCartSalesPromotions[] = Global.shoppingCartModel.getShoppingCartEntitlements();

			for (ShoppingCartSalesPromotion shoppingCartSalePromotion: shoppingCartSalesPromotions) {

				// Only entitlements that are not part of a valid group and that have a positive
				// quantum in the model's promotion-to-quantum table are checked.
				if (!shoppingCartSalePromotion.isPartOfValidGroup()) {
					Integer quantum = Global.shoppingCartModel.getEntitlementPromotionIdAndQuantumHashtable().get(shoppingCartSalePromotion.getPromotionId());
					if (quantum != null && quantum > 0) {
		               
						SalesPromoCombinationDTO salesPromoCombs[] = shoppingCartSalePromotion.getSalesPromoCombinations();
						int qtySelected = 0;
						// For each combination the promotion offers, this adds the quantity of the
						// first selected entitlement with the same promotion id and key. For
						// example, two offered combinations with selections of 1 and 0 give
						// qtySelected=1.
						for (SalesPromoCombinationDTO salesPromoCombinationDTOMaster : salesPromoCombs) {
							for (SalesPromoCombinationDTO salesPromoCombinationDTOSlave : Global.shoppingCartModel.getSelectedEntitlementDtos()) {
								if (salesPromoCombinationDTOMaster.getSalesPromotionId().equals(salesPromoCombinationDTOSlave.getSalesPromotionId()) && salesPromoCombinationDTOMaster.getSalesPromotionKey().equals(salesPromoCombinationDTOSlave.getSalesPromotionKey())) {
									qtySelected += salesPromoCombinationDTOSlave.getQty();
									break;
								}
							}
						}

						// A fixed-quantum promotion must match exactly, so a quantum of 2 with 1
						// selected is an error, as is 3 selected.
						if (shoppingCartSalePromotion.isFreeGiftPromotionQtyFixedAtQuantum()) {
							if (qtySelected != quantum.intValue()) {
								clientValidationError1 = true;
								// Each failing promotion adds its code and name after a blank
								// line, so the alert lists all of them under one heading.
								errorMessage += "\n\n" + shoppingCartSalePromotion.getPromotionCode() + "\n" + shoppingCartSalePromotion.getPromotionName();
							}

						} else {// FreeGiftPromotionQtyFixedAtQuantum = N
							// A flexible promotion fails when no choice is recorded for it, or
							// when the choice is "Y" and nothing is selected; any other recorded
							// choice passes.
							String promotionFreeGiftChoice=StringTools.NVL(Global.shoppingCartModel.entitlementPromotionIdFlexibleQuantumChoiceHashtable.get(shoppingCartSalePromotion.getPromotionId()),"");
							if (promotionFreeGiftChoice.equals("")){//No free gift choice recorded
								clientValidationError1 = true;
								errorMessage += "\n\n" + shoppingCartSalePromotion.getPromotionCode() + "\n" + shoppingCartSalePromotion.getPromotionName();
								
							} else if (promotionFreeGiftChoice.equals("Y")&& qtySelected==0) {
								clientValidationError1 = true;
								errorMessage += "\n\n" + shoppingCartSalePromotion.getPromotionCode() + "\n" + shoppingCartSalePromotion.getPromotionName();
							}
						}
					}
				}
			}
		}
		
	if (clientValidationError1) {
			// Entitlement errors win: the alert lists them and completion gets false when it is
			// dismissed.
			showMessage(ResourceManager.getPhrase("32667672", "Please enter your entitlement quantity.") + errorMessage, MessageModelMessageType.alert, MessageModelViewType.ok, true, (option)->{completion.completed(false);});
		} else if (Global.shoppingCartModel.getSuggestedPromotions() != null && Global.shoppingCartModel.getSuggestedPromotions().length > 0) {
			if (!UserSessionManager.getShoppingCarWarningMessage().isEmpty()) {
				completion.completed(true);
			} else {
				showMessage(
						ResourceManager.getPhrase("38157537", "Have you reviewed all of the special buys?"),
						MessageModelMessageType.warning, MessageModelViewType.yesNo, true, (option) -> {
							if (option == MessageModelOption.yes) {
								completion.completed(true);
							} else {
								completion.completed(false);
							}
						});
			}
		} else {
			completion.completed(true);
		}
	}

	/**
	 * Opens checkout with its static server-validation flag set to false before the view is shown.
	 */
	private void gotoCheckoutPage(){											
		ShoppingCartCheckout_AppView checkout_AppView = new ShoppingCartCheckout_AppView();
		ShoppingCartCheckout_AppView.serverSideValidateShoppingCartRequired = false;
		showAppView(checkout_AppView);
	}	
	
	/**
	 * Checkout-context step. After client-side checkout validation passes, the shipping method
	 * with the third-party pickup id first opens a location selection web page; every other method
	 * goes straight to server review validation.
	 */
	private void doReviewOrder() {

		checkoutValidateClientSide((result)->{
			if ((Boolean)result) {			
					String shippingMethodId = (Global.shoppingCartModel.getShippingMethodDto()!=null?Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId():"");
					// thirdPartyPickup
					if (shippingMethodId.equals("43377106")) {
						EXSWebView_AppView exsWebView_AppView = new EXSWebView_AppView();
						exsWebView_AppView.exsWebViewContext = EXSWebViewContext.thirdParty;
						exsWebView_AppView.callerView = mainController.currentAppView;
						// The current pickup location code is passed in the page URL; the page's
						// outcome is read back from the cart model on return.
						exsWebView_AppView.urlString = "/common/jsp/selfPickup711Selection.jsp?thirdPartyPickupLocationCode="+ Global.shoppingCartModel.getThirdPartyPickupLocationCode();

						exsWebView_AppView.setOnReturnAction((returnValue) -> {
							// If the selection page returned "NIL" in any of the four location
							// fields, all four are cleared and a fixed message is shown, and the
							// user stays on the current view; otherwise review validation
							// continues.
							if (Global.shoppingCartModel.getThirdPartyPickupLocationCode().equals("NIL") || Global.shoppingCartModel.getThirdPartyPickupLocationName().equals("NIL") || Global.shoppingCartModel.getThirdPartyPickupLocationAddress().equals("NIL") || Global.shoppingCartModel.getPickupExternalEntityBranchId().equals("NIL")) {
								Global.shoppingCartModel.setThirdPartyPickupLocationCode("");
								Global.shoppingCartModel.setThirdPartyPickupLocationName("");
								Global.shoppingCartModel.setThirdPartyPickupLocationAddress("");
								Global.shoppingCartModel.setPickupExternalEntityBranchId("");
								showMessage("請選擇其他7-11便利商店 ，目前無法送達此店家。");

							} else {
								reviewOrderValidation();
							}
						});
						showAppView(exsWebView_AppView);
					} else {
						reviewOrderValidation();
					}
				}
		});
	}

	/**
	 * Checks the checkout form on the client, collecting every problem into one message in a fixed
	 * order. A null shipping method passes at once with true. Store "440" may add a server check
	 * of the government invoice reference before completion runs.
	 */
	private void checkoutValidateClientSide(Completion completion){
		boolean clientValidationError = false;
		String errorMessage = "";
		boolean clientValidationErrorContactMissing = false;
		boolean clientValidationErrorShippingAddressMissing = false;
		boolean clientValidationErrorPickupAddressMissing = false;
		boolean clientValidationErrorSelfCollectMissing  = false; 

		boolean clientValidationErrorAddressWardMissingId = false;
		boolean clientValidationErrorRecipientIdNoMissing = false;
		boolean clientValidationErrorRecipientEmailMissing = false;
		//Validation done here
		ShippingMethodDTO shippingMethodDTO = Global.shoppingCartModel.getShippingMethodDto();
		if (shippingMethodDTO != null) {
			//Contact info and pickup address validation done for self pickup and third party pickup (both cases use external entity)			
			if (Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("14315776") || Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("43377106") || Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("107922843")) {
				// For the third-party pickup id the contact name and number are always required;
				// for the other two ids the store settings decide.
				if ((Global.currentStoreCountrySetting.isSelfPickupContactNameRequired() || Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("43377106")) && Global.shoppingCartModel.getPickupPersonName().trim().isEmpty()) {
					clientValidationErrorContactMissing = true;
				}

				//if contact name present, continue checking contact number
				if (!clientValidationErrorContactMissing && 
						(Global.currentStoreCountrySetting.isSelfPickupContactNumberRequired() || Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("43377106")) && 	Global.shoppingCartModel.getPickupPersonMobileNumber().trim().isEmpty()) {
					clientValidationErrorContactMissing = true;
				}
				
				if (Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("14315776")){
					// A pickup entity is required only for that one method id, and only when the
					// store allows choosing one.
					if (Global.currentStoreCountrySetting.isAllowSelfPickupEntitySelection()) {
						if (Global.shoppingCartModel.getSelfPickupEntityDto()==null) {
							clientValidationErrorPickupAddressMissing = true;
						}
					}
				} 
				//Shipping method captures shipping address
				if (Global.shoppingCartModel.getShippingMethodDto().isCaptureShippingAddress()) {	
					if (Global.shoppingCartModel.getMemberShippingAddressDto()==null) {
						clientValidationErrorShippingAddressMissing = true;
					}
				}

				//self pickup timeslot validation
				if (Global.currentStoreCountrySetting.getSelfPickupTimeslotNoOfDays()>0) {								
					// The flag is set whenever no timeslot id is chosen, with or without a date,
					// provided the store offers at least one self-pickup day.
					if ((!Global.shoppingCartModel.getSelfCollectSelectedDateId().isEmpty() && Global.shoppingCartModel.getSelfCollectSelectedTimeslotId().isEmpty())||(Global.shoppingCartModel.getSelfCollectSelectedDateId().isEmpty() && Global.shoppingCartModel.getSelfCollectSelectedTimeslotId().isEmpty())) {
						clientValidationErrorSelfCollectMissing  = true;
					}
				}
			} else if (Global.shoppingCartModel.getMemberShippingAddressDto()==null) {
				if (!Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("32217584")&&!Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("82359324")&&!Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId().equals("107922843")) {
					clientValidationErrorShippingAddressMissing = true;
				}
			} else {
				//Check if Ward is required and missing id
				if (Global.shoppingCartModel.getShippingCountryDto().isEnableCountryAddressWardSearch()) {										
					if (Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryWardId().equals("")
							||Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryDistrictId().equals("")
							||Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryStateId().equals("")
							) {															
						clientValidationErrorAddressWardMissingId = true;
					}
				}

				//Check if shipping country require ID No and is missing id
				if (Global.shoppingCartModel.getShippingCountryDto().isEnableNricForShippingAddress()) {
					String customsId = Global.shoppingCartModel.getMemberShippingAddressDto().getNricNo();										
					if (customsId.equals("")) {
						clientValidationErrorRecipientIdNoMissing= true;
					}
				}

				//Check if shipping country require Email and is missing email
				if (Global.shoppingCartModel.getShippingCountryDto().isEnableEmailForShippingAddress()) {
					String email = Global.shoppingCartModel.getMemberShippingAddressDto().getEmail();
					if (email.equals("")) {
						clientValidationErrorRecipientEmailMissing= true;
					}
				}
			}

			if (clientValidationErrorContactMissing) {													
				errorMessage += "\n" + ResourceManager.getPhrase("53267311", "Please provide contact information.")+"\n"; 
				clientValidationError = true;
			}

			if (clientValidationErrorPickupAddressMissing) {
				errorMessage += "\n" + ResourceManager.getPhrase("53303328", "Please select a pickup address.") + "\n";
				clientValidationError = true;			
			}

			if (clientValidationErrorShippingAddressMissing) {
				errorMessage += "\n" + ResourceManager.getPhrase("10362675", "Please select a shipping address.") + "\n";
				clientValidationError = true;
			}

			if (clientValidationErrorAddressWardMissingId) {
				errorMessage += "\n" + ResourceManager.getPhrase("65809137", "Address ward is missing.") + "\n";
				clientValidationError = true;
			}

			if (clientValidationErrorRecipientIdNoMissing) {
				errorMessage += "\n" + ResourceManager.getPhrase("63346512","Recipient ID No. is missing.") + "\n";
				clientValidationError = true;
			}

			if (clientValidationErrorRecipientEmailMissing) {
				errorMessage += "\n" + ResourceManager.getPhrase("64527664","Recipient Email is missing.") + "\n";
				clientValidationError = true;
			}

			if (clientValidationErrorSelfCollectMissing) {
				errorMessage += "\n" + ResourceManager.getPhrase("58989136", "Please select a date and time for self collect.") + "\n";
				clientValidationError = true;
			}

			// Store "440" rules: a positive grand total needs a government invoice reference type,
			// types "2" and "3" also need a non-blank reference, and terms acceptance is required
			// whatever the total.
			if (Global.storeCountryId().equals("440")) {
				if (Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal()>0) {
					if (Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto()==null) {
						 errorMessage += "\n"+ResourceManager.getPhrase("53271719", "Please provide GUI information.")+"\n";
						 clientValidationError = true;	
					} else {
						if ((Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType().equals("2")||Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType().equals("3"))&&Global.shoppingCartModel.getGovtInvoiceReference().trim().equals("")) {
							errorMessage += "\n" + ResourceManager.getPhrase("53271719","Please provide GUI information.")+"\n";
							clientValidationError = true;																									
						}
					}
				}
				
				if (!Global.shoppingCartModel.isTermsAcceptanceTW()) {
					errorMessage += "\n" + ResourceManager.getPhrase("53266955","Please read and agree to the terms and conditions.")+"\n";
					clientValidationError = true;
				}
			}

			// Errors stop the flow once the alert is dismissed. Otherwise "440" with type "2" or
			// "3" asks the server, via request "32408141" with the type and reference, to check
			// the reference; only a successful reply whose data is Boolean true lets the flow
			// continue.
			if (clientValidationError) {												
				showMessage(errorMessage,MessageModelMessageType.alert,MessageModelViewType.ok, true,(option)->{completion.completed(false);});																															
			} else if (Global.storeCountryId().equals("440")&&Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto()!=null&&(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType().equals("2")||Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType().equals("3"))) {
				String[] methodParams = new String[2];
				methodParams[0] = Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType();
				methodParams[1] = Global.shoppingCartModel.getGovtInvoiceReference();
				RequestEnvelope envelope = new RequestEnvelope();
				envelope.setRequestParameter(methodParams);
				envelope.setRequestId("32408141");
				ServiceConnector serviceConnector = new ServiceConnector();
				serviceConnector.request(envelope, (returnValue) -> {
					if (!returnValue.isSuccess() || !(Boolean)returnValue.getResponseData()){
						showMessage("\n"+ResourceManager.getPhrase("53271719", "Please provide GUI information."),
							MessageModelMessageType.alert,
							MessageModelViewType.ok, true,
							(option)->{
								
								completion.completed(false);
							});
					} else {
						completion.completed(true);
					}
				});																							
			} else {
				completion.completed(true);
			}
		} else {
			completion.completed(true);
		}
	}
	
	/**
	 * Server validation for phase 1 with "N". A valid cart reads the invoice from the second
	 * wrapper and opens order review unless a negative shipping charge or a can-checkout message
	 * blocks it; a warning must be accepted with OK first.
	 */
	private void reviewOrderValidation() {
		ShoppingCartTools.validateShoppingCart(mainController, Global.userSession,1, "N",	(resultObj) -> {
			if (resultObj!=null){
			DataWrapper[] dataWrappers = (DataWrapper[])resultObj;
			ShoppingCart shoppingCart = (ShoppingCart)dataWrappers[0].getData();
			if (shoppingCart.isValid() && shoppingCart.isValidShipment()){
				InvoiceDTO invoiceDTO = (InvoiceDTO)dataWrappers[1].getData();				
				if (invoiceDTO.getShippingCharge()<0) {
					showMessage(invoiceDTO.getShippingChargeError());
				}  else if (!invoiceDTO.getCanCheckoutReturnedMessage().equals("")) {
					showMessage(invoiceDTO.getCanCheckoutReturnedMessage());
				} else {
					if (!shoppingCart.getWarningMessage().equals("")) {
						showMessage(StringTools.convertNewLineChars(shoppingCart.getWarningMessage()), MessageModelMessageType.alert, MessageModelViewType.okCancel, false,
								(option) -> {
									if (option == MessageModelOption.ok) {
										showAppView(new OrderReview_AppView());
									}
								});
					} else {
						showAppView(new OrderReview_AppView());
					}
				}
			} else if(shoppingCart.getCheckOutPhase()==0) {
				mainController.appViewsRequireRefresh();
				closeAppView();
			} else {
				showMessage(shoppingCart.getErrorMessage());
			}
		}

		});
	}
	
	/**
	 * Confirmation-context step. Server validation runs with phase 2 and "Y" and reuses the same
	 * wrappers to create the order.
	 */
	private void doCreateOrderAndMakePayment(){	
		ShoppingCartTools.validateShoppingCart(mainController, Global.userSession,	2, "Y",
				(resultObj) -> {											
									if (resultObj!=null){
									DataWrapper[] dataWrappers = (DataWrapper[])resultObj;
									ShoppingCart shoppingCart = (ShoppingCart)dataWrappers[0].getData();
									if (shoppingCart != null){
										
									
										if (shoppingCart.isValid() && shoppingCart.isValidShipment()){
										InvoiceDTO invoiceDTO = (InvoiceDTO)dataWrappers[1].getData();
										if (invoiceDTO != null){										
											String message = invoiceDTO.getCanCheckoutReturnedMessage();
											// A non-empty can-checkout message blocks the order; a
											// negative shipping charge shows the generic failure;
											// a warning needs OK before the order is created.
											if (message.equals("")){											
												if (invoiceDTO.getShippingCharge()>=0){
													if (!shoppingCart.getWarningMessage().equals("")){
														showMessage(shoppingCart.getWarningMessage(), MessageModelMessageType.alert, MessageModelViewType.okCancel, false,
																		(option) -> {
															                   if (option == MessageModelOption.ok) {
															                	   createOrder(dataWrappers);															
															                   }
														                   });
														
													}  else {
														createOrder(dataWrappers);
													}
												} else {
													showMessage(ResourceManager.getPhrase("13241779", "Transaction failed."));
												}																		
											} else {
												showMessage(message);
											}
										}
									} else if(shoppingCart.getCheckOutPhase()==0) {
										closeAppView(1,true);
									}else if (shoppingCart.getCheckOutPhase()==1) {
										closeAppView(0,true);
									}
									
									}	
								}
				});
		}

	/**
	 * Creates the order on the server and then starts payment. Any null set, null invoice or empty
	 * invoice id ends in the generic failure message.
	 */
	private void createOrder(DataWrapper[] dataWrappers) {
		ShoppingCartTools.createorder(mainController, Global.userSession, dataWrappers,(resultObj2) -> {String genericErrorMessage = ResourceManager
								.getPhrase("13241779", "Transaction failed.");
								boolean retrievedOrderIdSuccessfully = false;
								if (resultObj2 != null) {
									InvoiceInfoSet invoiceInfoSet = (InvoiceInfoSet) resultObj2;
									InvoiceDTO invoiceDTO = invoiceInfoSet.getInvoiceDTO();
									if (invoiceDTO != null) {
										String invoiceId = invoiceDTO.getInvoiceId();
										if (!invoiceId.equals("")) {
											// Redirect to Payment Page							
											String cipheredInvoiceId = SecurityTools.simpleCipher(invoiceId);
											cipheredInvoiceId = SecurityTools.simpleCipher(cipheredInvoiceId);
											cipheredInvoiceId = SecurityTools.simpleCipher(cipheredInvoiceId);
											String mobileAppStoreCountryId = Global.storeCountryId();		
											String paymentModeId = "";
											
											// A single invoice payment mode is used directly; with
											// several, the first whose invoice payment mode id is
											// not "26278427" is taken, and with none the id stays
											// empty.
											if (invoiceInfoSet.getInvoicePaymentModeDTOs().length == 1) {
												paymentModeId = invoiceInfoSet.getInvoicePaymentModeDTOs()[0].getPaymentModeId();	
											} else {
												for (InvoicePaymentModeDTO invoicePaymentModeDTO : invoiceInfoSet.getInvoicePaymentModeDTOs()) {
													if (!invoicePaymentModeDTO.getInvoicePaymentModeId().equals("26278427")) {
														paymentModeId = invoicePaymentModeDTO.getPaymentModeId();
														break;
													}
												}
											}
											boolean preClosePrevScreen = false;
											// These five modes settle without a gateway page. For
											// "15859656" with a non-null expiry the confirmation
											// shows at once; otherwise updatePayment runs, and on
											// failure every server error message is joined with
											// newlines and shown.
											if (paymentModeId.equals("15859656")||paymentModeId.equals("16860702")||paymentModeId.equals("24203968")||paymentModeId.equals("6206403")||paymentModeId.equals("26278427")) {
												if (paymentModeId.equals("15859656")&&invoiceDTO.getExpired()!=null) {
													showSuccessfulOrder(invoiceId);
												} else {															
													ShoppingCartTools.updatePayment(mainController, invoiceId, paymentModeId, -1, true, "",
														(completionObject) -> {
															ResponseEnvelope response = (ResponseEnvelope) completionObject;
															if (response.isSuccess()) {
																showSuccessfulOrder(invoiceId);
															} else {
																String errStr = "";
																String[] errorMsgs = response.getErrorMessages();
																for (String msg : errorMsgs) {
																	errStr += msg + "\n";
																}
																showMessage(errStr);
															}
														});

												}
											} else {		
												// Every other mode pays in a web view. Store "440"
												// uses one page; other stores pick the page by
												// gateway name or mode id, mode "0" opens the
												// completed-link page and closes the previous screen
												// first, and anything else falls back to the page
												// with the encrypted invoice id.
												EXSWebView_AppView exsWebView_AppView = new EXSWebView_AppView();
												exsWebView_AppView.exsWebViewContext = EXSWebViewContext.thirdParty;
												exsWebView_AppView.callerView = mainController.currentAppView;
												exsWebView_AppView.leftRightMargin = Global.appViewLeftPadding();

												if (mobileAppStoreCountryId.equals("440")) {
													exsWebView_AppView.urlString = "EXSPage.do?p=24986780&invoiceNumber="+ invoiceId	+ "&token=" + cipheredInvoiceId + "&paymentModeId="+ Global.userSession.getPaymentModeId()+"&mobileAppId=29135890";																							
												} else {														
													//Reddot payment gateway
													if (Global.shoppingCartModel.getPaymentModeDto().getPaymentGateway().equals("REDDOT")) {
														exsWebView_AppView.urlString = "EXSPage.do?p=36464042&invoiceNumber="+ invoiceId	+ "&cipheredInvoiceId="+ cipheredInvoiceId+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId+"&mobileAppId=29135890";
													} else if (paymentModeId.equals("9510455")){
														exsWebView_AppView.urlString = "EXSPage.do?p=50438997&invoiceNumber="+ invoiceId	+ "&cipheredInvoiceId="+ cipheredInvoiceId+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId+"&mobileAppId=29135890";
													} else if (Global.shoppingCartModel.getPaymentModeDto().getPaymentGateway().equals("AP")) {
														exsWebView_AppView.urlString = "EXSPage.do?p=51776022&invoiceNumber="+ invoiceId	+ "&cipheredInvoiceId="+ cipheredInvoiceId+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId+"&mobileAppId=29135890";
													} else if (Global.shoppingCartModel.getPaymentModeDto().getPaymentGateway().equals("AUB")) {
														exsWebView_AppView.urlString = "EXSPage.do?p=51776666&invoiceNumber="+ invoiceId	+ "&cipheredInvoiceId="+ cipheredInvoiceId+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId+"&mobileAppId=29135890";
														
													} else if (Global.shoppingCartModel.getPaymentModeDto().getPaymentGateway().equals("OCBCMPGS")) {
														exsWebView_AppView.urlString = "EXSPage.do?p=54935238&invoiceNumber="+ invoiceId	+ "&cipheredInvoiceId="+ cipheredInvoiceId+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId+"&mobileAppId=29135890";

													}else if (Global.shoppingCartModel .getPaymentModeDto().getPaymentGateway().equals("KICC-EASYPAY")) {
														exsWebView_AppView.urlString = "/common/jsp/easypaymobile/mobile/order.jsp?invoiceNumber="											
																+ invoiceId	+ "&cipheredInvoiceId="	+ cipheredInvoiceId	+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId+"&mobileAppId=29135890";

													} else if (Global.shoppingCartModel.getPaymentModeDto().getPaymentGateway().equals("MOLPAY")) {		
														exsWebView_AppView.urlString = "EXSPage.do?p=36464041&invoiceNumber="+ invoiceId	+ "&cipheredInvoiceId="+ cipheredInvoiceId+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId+"&mobileAppId=29135890";

															
													} else if (Global.shoppingCartModel.getPaymentModeDto().getPaymentGateway().equals(
															"ONEPAY")) {

														exsWebView_AppView.urlString = "EXSPage.do?p=55023162&invoiceNumber="	+ invoiceId	+ "&cipheredInvoiceId="+ cipheredInvoiceId	+ "&mobileAppStoreCountryId="+ mobileAppStoreCountryId	+"&mobileAppId=29135890";
													} else if (paymentModeId.equals("0")) {
														exsWebView_AppView.urlString = "order-payment-link-completed?invoiceNumber="+ invoiceId;																																
														preClosePrevScreen = true;
													} else {	
														exsWebView_AppView.urlString = "EXSPage.do?p=969696&invoiceId="+ invoiceId	+ "&encInvoiceId="+ invoiceDTO.getEncryptedInvoiceId();																										
													}
												}

												// Lambdas may capture only effectively final locals,
												// and paymentModeId is reassigned above, so a final
												// copy is taken here.
												String finalPaymentModeId = paymentModeId;
												// On return from the gateway page, a non-empty
												// gateway return code means the payment failed and a
												// warning is built. The base phrase depends on the
												// mode id, the help line depends on which help desk
												// contacts are set, and a quote line follows. A new
												// cart session token is generated whether the
												// payment failed or not.
												exsWebView_AppView.setOnReturnAction((resultObject) -> {
													if (!Global.shoppingCartModel.getPaymentGatewayRetCode().equals("")) {
														String errorMessage = finalPaymentModeId.equals("69430232")?ResourceManager.getPhrase("48321244", "The transaction was not successful. Please try again."): ResourceManager.getPhrase("48314278", "The transaction was not successful. Please try again or use another card.");
														errorMessage += "\n";		
														if (!Global.currentStoreCountrySetting.getHelpdeskEmail().equals("") && !Global.currentStoreCountrySetting.getHelpdeskContactNumber().equals("")) {
															errorMessage += "\n"+ ResourceManager.getPhrase("48314346", "For assistance, please email us at [$email] or call [$contactNumber]");
														} else if (!Global.currentStoreCountrySetting.getHelpdeskEmail().equals("")) {
															errorMessage += "\n"+ ResourceManager.getPhrase("48314356", "For assistance, please email us at [$email]");
														} else if (!Global.currentStoreCountrySetting.getHelpdeskContactNumber().equals("")) {
															errorMessage += "\n"+ ResourceManager.getPhrase("48314361", "For assistance, please call [$contactNumber]");
														}

														// Quote code is the gateway return code and the failed order id
														errorMessage += "\n"
																+ ResourceManager
																		.getPhrase(
																				"48314453",
																				"Please quote the following code: [$errorCode]/[$invoiceId]");

														// Placeholders are replaced only after all phrases
														// are joined because several phrases carry them. For
														// example, return code "05" and failed order "A1"
														// turn "[$errorCode]/[$invoiceId]" into a newline
														// followed by "05/A1".
														errorMessage = errorMessage.replace("[$email]", "\n"+Global.currentStoreCountrySetting.getHelpdeskEmail()+"\n");
														errorMessage = errorMessage.replace("[$contactNumber]", "\n"+ Global.currentStoreCountrySetting.getHelpdeskContactNumber()+"\n");
														errorMessage = errorMessage.replace("[$errorCode]", "\n"+Global.shoppingCartModel.getPaymentGatewayRetCode());
														errorMessage = errorMessage.replace("[$invoiceId]", Global.shoppingCartModel.getFailedOrderId());
														
														// Any gateway error text is appended below a dashed
														// separator.
														if (!Global.shoppingCartModel .getPaymentGatewayErrorMessage().equals("")) {
															errorMessage += "\n-------------------\n"+ Global.shoppingCartModel.getPaymentGatewayErrorMessage();
														}																				
														showMessage(errorMessage, MessageModelMessageType.warning);

													}
													UserSessionManager.generateShoppingCartSessionToken();
												});															
												showAppView(exsWebView_AppView, preClosePrevScreen);																						
											}
											// Set once an invoice id exists, even on in-app paths,
											// because their success or error messages come from
											// their own callbacks.
											retrievedOrderIdSuccessfully = true;
										}
									}
								}
								if (!retrievedOrderIdSuccessfully) {
									showMessage(genericErrorMessage);
								}
					});
				}

	/**
	 * Opens the confirmation view for the given invoice id, passing true as the second argument.
	 */
	private void showSuccessfulOrder(String completedOrderInvoiceId){
		OrderConfirmation_AppView orderConfirmation_AppView = new OrderConfirmation_AppView();
		orderConfirmation_AppView.completedOrderInvoiceId = completedOrderInvoiceId;
		showAppView(orderConfirmation_AppView, true);//preClose prev screen	
	}
}
