/*
 * Lays out a payment summary block: a title, a bonus total, optional VIP point rows, one block per
 * reward redemption, then subtotal, discount, shipping, misc charge, tax, rounding, a divider, the
 * grand total, an inclusive tax line and a bordered remarks box. buildUI styles the labels and
 * attaches them, most only in the checkout context. prepareModelForRefreshUI pulls the invoice
 * from the shopping cart model, and refreshUI fills in the text and stacks the rows from top to
 * bottom, each placed at the bottom edge of the one above. Rows that should not show are collapsed
 * to zero height rather than removed, so the next row moves up into their place. buildUI must run
 * before refreshUI, since the right-aligned amounts are positioned against the width that buildUI
 * stores.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import java.util.Arrays;

import com.bw.core.dto.InvoiceDTO;
import com.bw.core.dto.MemberRewardRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.PaymentSummaryContext;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.NumberTools;

public class PaymentSummary_View extends AbstractStandardView {

	/**
	 * Defaults to checkout. In any other context buildUI attaches only the VIP labels, and
	 * refreshUI skips every block guarded by the checkout check.
	 */
	PaymentSummaryContext context = PaymentSummaryContext.checkout;
	
	/**
	 * Starts as an empty invoice so that it is non-null before prepareModelForRefreshUI first
	 * replaces it with the cart model's invoice.
	 */
	InvoiceDTO paymentSummaryInvoiceDto = new InvoiceDTO();
	
	private UIFont titleLabelFont = new UIFont(Global.font_bold_name(),
			Global.medium_field_value_font_size());
	private UIFont regularLabelFont = new UIFont(Global.font_bold_name(),
			Global.medium_field_value_font_size());
	/**
	 * The grand total is drawn 1.15 times the medium value size, e.g. 14 becomes 16.1, so it
	 * stands out from the rows above.
	 */
	private UIFont grandTotalLabelFont = new UIFont(Global.font_bold_name(),
			(float) (Global.medium_field_value_font_size() * 1.15));
	private UIFont lightLabelFont = new UIFont(Global.font_light_name(),
			Global.medium_field_value_font_size());
	private UIFont remarkLabelFont = new UIFont(Global.font_bold_name(),
			Global.medium_remark_label_font_size());
	/**
	 * The shipping error text is 90% of the remark size, e.g. 12 becomes 10.8.
	 */
	private UIFont errorLabelFont = new UIFont(Global.font_bold_name(),
			Global.medium_remark_label_font_size() * 0.9f);
	@SuppressWarnings("unused")
	private UIFont remarkLabelBoldFont = new UIFont(Global.font_bold_name(),
			Global.medium_remark_label_font_size());
	private UIFont noPaymentRequiredLabelFont = new UIFont(Global.font_bold_name(),
			(float) (Global.medium_field_value_font_size() * 1.15));
	private String currencySymbol = "S$";
	
	private UILabel paymentSummaryTitleLabel = new UILabel();

	private UILabel totalBVLabel = new UILabel();
	private UILabel totalBVAmountLabel = new UILabel();
	
	private UILabel vipPointTitleLabel = new UILabel();
	private UILabel vipPointValueLabel = new UILabel();
	private UILabel vipPointRedeemedValueLabel = new UILabel();
	private UILabel vipPointBalanceValueLabel = new UILabel();
	
	private UILabel subTotalLabel = new UILabel();
	private UILabel subTotalAmountLabel = new UILabel();
	
	private UILabel discountLabel = new UILabel();
	private UILabel discountAmountLabel = new UILabel();
	
	private UILabel shippingChargeLabel = new UILabel();
	private UILabel shippingChargeAmountLabel = new UILabel();
	
	private UILabel miscChargeLabel = new UILabel();
	private UILabel miscChargeAmountLabel = new UILabel();
	
	private UILabel taxLabel = new UILabel();
	private UILabel taxAmountLabel = new UILabel();
	
	private UILabel roundingLabel = new UILabel();
	private UILabel roundingAmountLabel = new UILabel();
	
	private UILabel grandTotalLabel = new UILabel();
	private UILabel grandTotalAmountLabel = new UILabel();
	
	private UILabel inclusiveTaxLabel = new UILabel();
	private UILabel inclusiveTaxAmountLabel = new UILabel();
	
	UIView remarksUIView = new UIView();
	private UILabel remarksLabel = new UILabel();
	private UILabel shippingChargeErrorLabel = new UILabel();
	/**
	 * Holds the redemption blocks attached by the last refreshUI so the next relayout can detach
	 * them. It starts empty, so the first removal loop does nothing.
	 */
	private UIView[] memberRewardRedemptionViewList = new UIView[0];
	private UILabel noPaymentRequiredLabel = new UILabel();
	/**
	 * Drawn in refreshUI as a black strip 0.35 high between the rounding row and the grand total.
	 */
	private UIView lineBeforeGrandTotal = new UIView();
	
	/**
	 * Vertical offset of the title from the top of this view.
	 */
	private float topBottomMargin = 10f;
	/**
	 * Set in buildUI to half of Global.leftRightMargin(). It serves as the vertical gap around
	 * reward blocks and as the inset inside the remarks box.
	 */
	private float innerLRMargin = 0f;
	/**
	 * Set to the screen width in buildUI. Each right-aligned amount is placed at this width minus
	 * its own fitted width minus the right padding.
	 */
	private float usableWidth = 0f;
	
	@Override
	public void prepareModelForBuildUI() {
	}

	@Override
	public void buildUI() {
		// Both the frame width and the layout width take the full screen width, so amounts line up
		// with the screen's right edge less the padding.
		frame.width = Global.screenWidth();
		this.usableWidth = Global.screenWidth();
		
		this.innerLRMargin = Global.leftRightMargin() * 0.5f;
		
		if(context == PaymentSummaryContext.checkout) {
			paymentSummaryTitleLabel.setTextColor(Global.color_navy_blue());
			paymentSummaryTitleLabel.setFont(titleLabelFont);
			paymentSummaryTitleLabel.setText(ResourceManager.getPhrase("6043600","Payment Summary"));
			paymentSummaryTitleLabel.sizeToFit();
			addSubview(paymentSummaryTitleLabel);
	
			totalBVLabel.setTextColor(Global.color_light_black());
			totalBVLabel.setFont(regularLabelFont);
			
			// For "BV" its own phrase is used. Otherwise the "Total PV" phrase is used, with every
			// "PV" in the translated text replaced by "BP" when the bonus type is BP. For example,
			// "Total PV" becomes "Total BP".
			if(Global.storeBonusType().equals("BV")) {
				totalBVLabel.setText(ResourceManager.getPhrase("2814597","Total BV"));
			} else {
				String totalBVLabelText = ResourceManager.getPhrase("76064336","Total PV");
				if(Global.storeBonusType().equals("BP")) {
					totalBVLabelText = totalBVLabelText.replace("PV", "BP");
				}
				totalBVLabel.setText(totalBVLabelText);
			}
			totalBVLabel.sizeToFit();
			addSubview(totalBVLabel);
			
			// Amount labels get no text here. Their text, size and position are set in refreshUI
			// from the invoice.
			totalBVAmountLabel.setTextColor(Global.color_navy_blue());
			totalBVAmountLabel.setFont(regularLabelFont);
			addSubview(totalBVAmountLabel);
			
			
			
			subTotalLabel.setTextColor(Global.color_light_black());
			subTotalLabel.setFont(regularLabelFont);
			subTotalLabel.setText(ResourceManager.getPhrase("3089075","Subtotal"));
			subTotalLabel.sizeToFit();
			addSubview(subTotalLabel);
			
			subTotalAmountLabel.setTextColor(Global.color_navy_blue());
			subTotalAmountLabel.setFont(regularLabelFont);
			addSubview(subTotalAmountLabel);
			
			
			
			discountLabel.setTextColor(Global.color_light_black());
			discountLabel.setFont(regularLabelFont);
			discountLabel.setText(ResourceManager.getPhrase("8733081","Discount"));
			discountLabel.sizeToFit();
			addSubview(discountLabel);
			
			discountAmountLabel.setTextColor(Global.color_navy_blue());
			discountAmountLabel.setFont(regularLabelFont);
			addSubview(discountAmountLabel);
			
			
			
			shippingChargeLabel.setTextColor(Global.color_light_black());
			shippingChargeLabel.setFont(regularLabelFont);
			shippingChargeLabel.setText(ResourceManager.getPhrase("10392061","Shipping Charge"));
			shippingChargeLabel.sizeToFit();
			addSubview(shippingChargeLabel);
			
			// No colour is set here. refreshUI sets the navy colour each time the shipping amount
			// is shown.
			shippingChargeAmountLabel.setFont(regularLabelFont);
			addSubview(shippingChargeAmountLabel);
			
			
			
			miscChargeLabel.setTextColor(Global.color_light_black());
			miscChargeLabel.setFont(regularLabelFont);
			// The misc and tax captions come from the invoice, so their text is set in refreshUI,
			// not here.
			addSubview(miscChargeLabel);
			
			miscChargeAmountLabel.setTextColor(Global.color_navy_blue());
			miscChargeAmountLabel.setFont(regularLabelFont);
			addSubview(miscChargeAmountLabel);
			
			
			
			taxLabel.setTextColor(Global.color_light_black());
			taxLabel.setFont(regularLabelFont);
			addSubview(taxLabel);
			
			taxAmountLabel.setTextColor(Global.color_navy_blue());
			taxAmountLabel.setFont(regularLabelFont);
			addSubview(taxAmountLabel);
			
			
			
			roundingLabel.setTextColor(Global.color_light_black());
			roundingLabel.setFont(regularLabelFont);
			roundingLabel.setText(ResourceManager.getPhrase("2830282","Rounding"));
			roundingLabel.sizeToFit();
			addSubview(roundingLabel);
			
			roundingAmountLabel.setTextColor(Global.color_navy_blue());
			roundingAmountLabel.setFont(regularLabelFont);
			addSubview(roundingAmountLabel);
			
			addSubview(lineBeforeGrandTotal);
			
			
			
			grandTotalLabel.setTextColor(Global.color_light_black());
			grandTotalLabel.setFont(grandTotalLabelFont);
			grandTotalLabel.setText(ResourceManager.getPhrase("2814659","Grand Total"));
			grandTotalLabel.sizeToFit();
			addSubview(grandTotalLabel);
			
			grandTotalAmountLabel.setTextColor(Global.color_navy_blue());
			grandTotalAmountLabel.setFont(grandTotalLabelFont);
			addSubview(grandTotalAmountLabel);
			
			
			inclusiveTaxLabel.setTextColor(Global.color_light_black());
			inclusiveTaxLabel.setFont(lightLabelFont);
			addSubview(inclusiveTaxLabel);
			
			inclusiveTaxAmountLabel.setTextColor(Global.color_navy_blue());
			inclusiveTaxAmountLabel.setFont(lightLabelFont);
			addSubview(inclusiveTaxAmountLabel);

			
			// The remark and error labels live inside remarksUIView, so the origins refreshUI
			// gives them are relative to that box, not to this view.
			remarksLabel.setFont(remarkLabelFont);
			remarksUIView.addSubview(remarksLabel);
			
			shippingChargeErrorLabel.setFont(errorLabelFont);
			remarksUIView.addSubview(shippingChargeErrorLabel);
				
			addSubview(remarksUIView);
			
		}

		// The VIP labels are styled and attached in every context, outside the checkout branch.
		vipPointTitleLabel.setTextColor(Global.color_light_black());
		vipPointTitleLabel.setFont(regularLabelFont);
		vipPointTitleLabel.setText(ResourceManager.getPhrase("32141329", "VIP\u9ede\u6578"));
		vipPointTitleLabel.sizeToFit();
		addSubview(vipPointTitleLabel);
		
		vipPointValueLabel.setTextColor(Global.color_navy_blue());
		vipPointValueLabel.setFont(regularLabelFont);
		addSubview(vipPointValueLabel);
		
		vipPointRedeemedValueLabel.setTextColor(Global.color_navy_blue());
		vipPointRedeemedValueLabel.setFont(regularLabelFont);
		addSubview(vipPointRedeemedValueLabel);
		
		vipPointBalanceValueLabel.setTextColor(Global.color_navy_blue());
		vipPointBalanceValueLabel.setFont(regularLabelFont);
		addSubview(vipPointBalanceValueLabel);
		
	}

	@Override
	public void prepareModelForRefreshUI(View resultReceivedFromView) {
		// Each refresh replaces the invoice with the one the shopping cart model currently holds.
		// Every amount in refreshUI is read from it.
		paymentSummaryInvoiceDto = Global.shoppingCartModel.getPaymentSummaryInvoiceDto();
	
	}

	@Override
	public void refreshUI(View resultReceivedFromView, boolean animateHeight, boolean animateWidth) {

		// Layout runs only when no sending view is given, or when the current app view sends and
		// the cart is flagged for server-side validation. Any other sender leaves the frames
		// unchanged.
		if (resultReceivedFromView == null
				|| (resultReceivedFromView == mainController.currentAppView && ShoppingCart_AppView.serverSideValidateShoppingCartRequired)) {
			if(context == PaymentSummaryContext.checkout) {
			
				
				paymentSummaryTitleLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding() , topBottomMargin));
				
				totalBVLabel.setFrameOriginX(Global.appViewLeftPadding());
				totalBVLabel.setFrameOriginY(paymentSummaryTitleLabel.getFrameMaxY() + Global.medium_section_verticalGap() );
				
				
				// The amount text is the store bonus type with the total formatted to two decimals
				// appended directly, with no separator between them.
				totalBVAmountLabel.setText(Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), paymentSummaryInvoiceDto.getTotalBV(), 2));
				totalBVAmountLabel.sizeToFit();
				// Right alignment, e.g. usableWidth 360, label width 80 and right padding 15 give
				// x = 265, on the same line as the caption.
				totalBVAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth - totalBVAmountLabel.getFrameWidth() - Global.appViewRightPadding(), totalBVLabel.getFrameMinY()));
				
				
				
			}
			
			
			
			// The VIP title sits directly under the bonus caption, with no gap.
			vipPointTitleLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), totalBVLabel.getFrameMaxY()));
			
			float previousLabel_maxY = 0f;
			
			// VIP rows show only when the member's flag is "Y" and the store country id is "440".
			// The three value lines stack under one another, right-aligned, the first on the
			// title's line.
			if(Global.userSession.getEAccessMemberDTO().getIsTwVip().equals("Y") && Global.storeCountryId().equals("440")) {
				vipPointValueLabel.setText(ResourceManager.getPhrase("53255978", "\u671f\u521d") + " " + NumberTools.formatNumber(Global.storeCountryId(), Global.userSession.getEAccessMemberDTO().getTwVipPoint(), 2));
				vipPointValueLabel.sizeToFit();
				vipPointValueLabel.setFrameOrigin(new CGPoint(this.usableWidth - vipPointValueLabel.getFrameWidth() - Global.appViewRightPadding(), vipPointTitleLabel.getFrameMinY()));
				
				vipPointRedeemedValueLabel.setText(ResourceManager.getPhrase("59276112", "\u514c\u63db") + " " + NumberTools.formatNumber(Global.storeCountryId(), paymentSummaryInvoiceDto.getTotalPointRedeemed(), 2));
				vipPointRedeemedValueLabel.sizeToFit();
				vipPointRedeemedValueLabel.setFrameOrigin(new CGPoint(this.usableWidth - vipPointRedeemedValueLabel.getFrameWidth() - Global.appViewRightPadding(), vipPointValueLabel.getFrameMaxY()));
				
				// The balance is computed here as the member's points minus the invoice's redeemed
				// points, e.g. 500 - 120 = 380. It is not read from the invoice.
				vipPointBalanceValueLabel.setText(ResourceManager.getPhrase("6871152", "\u7d50\u9918") + " " + NumberTools.formatNumber(Global.storeCountryId(), (Global.userSession.getEAccessMemberDTO().getTwVipPoint()-paymentSummaryInvoiceDto.getTotalPointRedeemed()), 2));
				vipPointBalanceValueLabel.sizeToFit();
				vipPointBalanceValueLabel.setFrameOrigin(new CGPoint(this.usableWidth - vipPointBalanceValueLabel.getFrameWidth() - Global.appViewRightPadding(), vipPointRedeemedValueLabel.getFrameMaxY()));
				
				previousLabel_maxY = vipPointBalanceValueLabel.getFrameMaxY();
			} else {
				// When hidden, the four labels are collapsed to zero height, and the next row
				// starts from the bottom of the bonus caption.
				vipPointTitleLabel.setFrameHeight(0f);
				vipPointValueLabel.setFrameHeight(0f);
				vipPointRedeemedValueLabel.setFrameHeight(0f);
				vipPointBalanceValueLabel.setFrameHeight(0f);
				previousLabel_maxY = totalBVLabel.getFrameMaxY();
			}
			
			
			// A null list adds no gap. A non-null but empty list still adds one innerLRMargin
			// before the subtotal. The blocks of an earlier relayout are removed first.
			for (UIView memberRewardRedemptionView : memberRewardRedemptionViewList) {
				memberRewardRedemptionView.removeFromSuperView();
			}
			// The array is reset after detaching, so the blocks of an earlier refresh cannot be
			// counted again by the check at the end of refreshUI.
			memberRewardRedemptionViewList = new UIView[0];
			if(paymentSummaryInvoiceDto.getMemberRewardRedemptionDTOs() != null) {
				previousLabel_maxY = previousLabel_maxY + innerLRMargin;
				
				for(MemberRewardRedemptionDTO memberRewardRedemptionDTO : paymentSummaryInvoiceDto.getMemberRewardRedemptionDTOs()) {
					
					// Each redemption gets a new container whose labels are placed relative to it,
					// starting at y 0. The container's height is the bottom of its balance label.
					UIView viewToAdd = new UIView();
					UILabel accountTypeNameLabel = new UILabel();
					UILabel rewardValueLabel = new UILabel();
					UILabel rewardValueRedeemedLabel = new UILabel();
					UILabel rewardValueBalanceLabel = new UILabel();
					
					accountTypeNameLabel.setTextColor(Global.color_light_black());
					accountTypeNameLabel.setFont(regularLabelFont);
					accountTypeNameLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), 0));
					// The caption's phrase id comes from the redemption DTO, with "Reward Points"
					// as the fallback text.
					accountTypeNameLabel.setText(ResourceManager.getPhrase(memberRewardRedemptionDTO.getMemberAccountTypePhraseId(),"Reward Points"));
					accountTypeNameLabel.sizeToFit();
					viewToAdd.addSubview(accountTypeNameLabel);
										
					rewardValueLabel.setTextColor(Global.color_navy_blue());
					rewardValueLabel.setFont(regularLabelFont);
					rewardValueLabel.setText(ResourceManager.getPhrase("53255978", "\u671f\u521d") + " " + NumberTools.formatNumber(Global.storeCountryId(), memberRewardRedemptionDTO.getAvailableBalance(), 2));
					rewardValueLabel.sizeToFit();
					rewardValueLabel.setFrameOrigin(new CGPoint(this.usableWidth - rewardValueLabel.getFrameWidth() - Global.appViewRightPadding(), accountTypeNameLabel.getFrameMinY()));
					viewToAdd.addSubview(rewardValueLabel);
					
					rewardValueRedeemedLabel.setTextColor(Global.color_navy_blue());
					rewardValueRedeemedLabel.setFont(regularLabelFont);
					rewardValueRedeemedLabel.setText(ResourceManager.getPhrase("59276112", "\u514c\u63db") + " " + NumberTools.formatNumber(Global.storeCountryId(), memberRewardRedemptionDTO.getTotalRedemption(), 2));
					rewardValueRedeemedLabel.sizeToFit();
					rewardValueRedeemedLabel.setFrameOrigin(new CGPoint(this.usableWidth - rewardValueRedeemedLabel.getFrameWidth() - Global.appViewRightPadding(), rewardValueLabel.getFrameMaxY()));
					viewToAdd.addSubview(rewardValueRedeemedLabel);
					
					rewardValueBalanceLabel.setTextColor(Global.color_navy_blue());
					rewardValueBalanceLabel.setFont(regularLabelFont);
					// Unlike the VIP rows, the balance here is read from the DTO rather than
					// computed from the available balance minus the redemption.
					rewardValueBalanceLabel.setText(ResourceManager.getPhrase("6871152", "\u7d50\u9918") + " " + NumberTools.formatNumber(Global.storeCountryId(), memberRewardRedemptionDTO.getBalance(), 2));
					rewardValueBalanceLabel.sizeToFit();
					rewardValueBalanceLabel.setFrameOrigin(new CGPoint(this.usableWidth - rewardValueBalanceLabel.getFrameWidth() - Global.appViewRightPadding(), rewardValueRedeemedLabel.getFrameMaxY()));
					viewToAdd.addSubview(rewardValueBalanceLabel);
					
					
					viewToAdd.setFrameSize(new CGSize(usableWidth, rewardValueBalanceLabel.getFrameMaxY()));
					viewToAdd.setFrameOriginY(previousLabel_maxY);
					
					this.addSubview(viewToAdd);
					// The array grows by one slot per block, so its order matches the invoice's
					// redemption list.
					memberRewardRedemptionViewList = Arrays.copyOf(memberRewardRedemptionViewList, memberRewardRedemptionViewList.length + 1);
					memberRewardRedemptionViewList[memberRewardRedemptionViewList.length - 1] = viewToAdd;
					// The next block starts innerLRMargin below this one. After the last block,
					// the same gap sits above the subtotal.
					previousLabel_maxY = viewToAdd.getFrameMaxY() + innerLRMargin;
					
				}		
			}
			

			if(context == PaymentSummaryContext.checkout) {
				
				
				// The subtotal row starts where the VIP rows, the bonus caption or the last reward
				// block ended, whichever came last.
				subTotalLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), previousLabel_maxY));
				subTotalAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getTotal(), 2, false));
				subTotalAmountLabel.sizeToFit();
				subTotalAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - subTotalAmountLabel.getFrameWidth() - Global.appViewRightPadding(), subTotalLabel.getFrameMinY()));
				
				
				
				// sizeToFit restores a height that an earlier refresh may have collapsed to zero.
				// Without it, a row hidden once would stay hidden. The same step precedes each
				// conditional row below.
				discountLabel.sizeToFit();
				discountLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), subTotalLabel.getFrameMaxY()));
				// Only a positive discount is shown. A zero or negative discount collapses the
				// row.
				if(paymentSummaryInvoiceDto.getDiscount() > 0) {
					discountAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getDiscount(), 2, false));
					discountAmountLabel.sizeToFit();
					discountAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - discountAmountLabel.getFrameWidth() - Global.appViewRightPadding(), discountLabel.getFrameMinY()));
					
				} else {
					discountLabel.setFrameHeight(0f);
					discountAmountLabel.setFrameHeight(0f);
				}
				
				shippingChargeLabel.sizeToFit();
				shippingChargeLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), discountLabel.getFrameMaxY()));
				
				// The shipping row shows when the build is not the China version and the charge is
				// zero or more, so a zero charge is still listed. A negative charge hides it.
				if(!Global.isChinaVersion && paymentSummaryInvoiceDto.getShippingCharge() >= 0) {
					shippingChargeAmountLabel.setTextColor(Global.color_navy_blue());
					shippingChargeAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getShippingCharge(), 2, false));
					shippingChargeAmountLabel.sizeToFit();
					shippingChargeAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - shippingChargeAmountLabel.getFrameWidth() - Global.appViewRightPadding(), shippingChargeLabel.getFrameMinY()));
				} else {
					shippingChargeLabel.setFrameHeight(0f);
					shippingChargeAmountLabel.setFrameHeight(0f);
				}
				
				// The caption uses the invoice's misc charge phrase id, falling back to "Misc
				// Charge". The row shows only for a positive charge.
				miscChargeLabel.setText(ResourceManager.getPhrase(paymentSummaryInvoiceDto.getMiscChargeTypePhraseId(), "Misc Charge"));
				miscChargeLabel.sizeToFit();
				miscChargeLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), shippingChargeLabel.getFrameMaxY()));
				if(paymentSummaryInvoiceDto.getMiscCharge() > 0) {
					miscChargeAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getMiscCharge(), 2, false));
					miscChargeAmountLabel.sizeToFit();
					miscChargeAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - miscChargeAmountLabel.getFrameWidth() - Global.appViewRightPadding(), miscChargeLabel.getFrameMinY()));
				} else {
					miscChargeLabel.setFrameHeight(0f);
					miscChargeAmountLabel.setFrameHeight(0f);
				}
				
				
				// The tax row hides when prices include tax, or when the store setting hides zero
				// tax and the tax is 0. With exclusive prices, a 0 tax and the setting off, a zero
				// amount is shown.
				taxLabel.setText(paymentSummaryInvoiceDto.getTaxDescription());
				taxLabel.sizeToFit();
				taxLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), miscChargeLabel.getFrameMaxY()));
				if(paymentSummaryInvoiceDto.getDisplayPriceIncludeTax().equals("Y") || (Global.currentStoreCountrySetting.isHideZeroTaxValue() && paymentSummaryInvoiceDto.getTax() == 0)) {
					taxLabel.setFrameHeight(0f);
					taxAmountLabel.setFrameHeight(0f);
				} else {
					
					taxAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getTax(), 2, false));
					taxAmountLabel.sizeToFit();
					taxAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - taxAmountLabel.getFrameWidth() - Global.appViewRightPadding(), taxLabel.getFrameMinY()));
				}
				
				// Rounding shows for any nonzero value, negative adjustments included.
				roundingLabel.sizeToFit();
				roundingLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), taxLabel.getFrameMaxY()));
				if(paymentSummaryInvoiceDto.getRounding() != 0) {
					roundingAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getRounding(), 2, false));
					roundingAmountLabel.sizeToFit();
					roundingAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - roundingAmountLabel.getFrameWidth() - Global.appViewRightPadding(), roundingLabel.getFrameMinY()));
				} else {
					roundingLabel.setFrameHeight(0f);
					roundingAmountLabel.setFrameHeight(0f);
				}
				
				
				// Gap between the remark and the error message; dropped when either one is empty
				float remarksGap = 10f;
				// The divider starts 10 below the rounding row and spans the width between the
				// left and right paddings. The grand total starts 5 below it.
				lineBeforeGrandTotal.setFrame(new CGRect(Global.appViewLeftPadding(), roundingLabel.getFrameMaxY() + 10f, this.usableWidth - Global.appViewLeftPadding() - Global.appViewRightPadding(), 0.35f));
				lineBeforeGrandTotal.setBackgroundColor(Color.BLACK);
				
				grandTotalLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), lineBeforeGrandTotal.getFrameMaxY() + 5f));
				grandTotalAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getGrandTotal(), 2, false));
				grandTotalAmountLabel.sizeToFit();
				grandTotalAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - grandTotalAmountLabel.getFrameWidth() - Global.appViewRightPadding(), grandTotalLabel.getFrameMinY()));
				
				// The inclusive line reuses the tax description. It shows only when prices include
				// tax, the tax is positive and the store setting does not hide it. Its conditions
				// exclude the tax row's, so the two never both show.
				inclusiveTaxLabel.setText(paymentSummaryInvoiceDto.getTaxDescription());
				inclusiveTaxLabel.sizeToFit();
				inclusiveTaxLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), grandTotalAmountLabel.getFrameMaxY()));
				if(!paymentSummaryInvoiceDto.getDisplayPriceIncludeTax().equals("Y") || paymentSummaryInvoiceDto.getTax() <= 0 || Global.currentStoreCountrySetting.isHideInclusiveTaxLine()) {
					inclusiveTaxLabel.setFrameHeight(0f);
					inclusiveTaxAmountLabel.setFrameHeight(0f);
				} else {
					
					inclusiveTaxAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getTax(), 2, false));
					inclusiveTaxAmountLabel.sizeToFit();
					inclusiveTaxAmountLabel.setFrameOrigin(new CGPoint(this.usableWidth  - inclusiveTaxAmountLabel.getFrameWidth() - Global.appViewRightPadding(), inclusiveTaxLabel.getFrameMinY()));
				}
								
				
				
				
				remarksLabel.setTextColor(Global.color_info_message());
				// Zero lines lets the remark and the error wrap to as many lines as constrainWidth
				// needs.
				remarksLabel.numberOfLines = 0;
				remarksLabel.setTextAlignment(4);
				
				shippingChargeErrorLabel.setTextColor(Global.color_error_message());
				shippingChargeErrorLabel.numberOfLines = 0;
				shippingChargeErrorLabel.setTextAlignment(4);
				
				// The id stays empty when the cart has no shipping method, which lets the check
				// below pass.
				String shippingMethodID = "";
				if(Global.shoppingCartModel.getShippingMethodDto() != null) {
					shippingMethodID = Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId();
				}
				String message = "";
				String errorMessage = "";
				// Remark and error text are gathered only when the shipping method id differs from
				// this one. A remark of "" or "." is skipped.
				if(!shippingMethodID.equals("32217584")) {
					if(!paymentSummaryInvoiceDto.getShippingChargeRemark().equals("") && !paymentSummaryInvoiceDto.getShippingChargeRemark().equals(".") ) {
						message += paymentSummaryInvoiceDto.getShippingChargeRemark();
					}
					
					if(!paymentSummaryInvoiceDto.getShippingChargeError().isEmpty()){
						errorMessage += paymentSummaryInvoiceDto.getShippingChargeError();
					}
				}

				if(!message.equals("")){
					remarksLabel.setText(message);
					// The wrap width leaves both paddings plus Global.leftRightMargin() for the
					// box border and the inner insets.
					remarksLabel.constrainWidth(this.usableWidth - Global.appViewLeftPadding() - Global.appViewRightPadding() - Global.leftRightMargin());
				} else {
					remarksLabel.setFrameHeight(0);
					remarksGap = 0f;
				}
				// The remark is inset by innerLRMargin inside the box. When empty it has zero
				// height, so the error moves up to its position.
				remarksLabel.setFrameOrigin(new CGPoint(innerLRMargin, innerLRMargin ));
				
				if(!errorMessage.equals("")){
					shippingChargeErrorLabel.setText(errorMessage);
					shippingChargeErrorLabel.constrainWidth(this.usableWidth - Global.appViewLeftPadding() - Global.appViewRightPadding() - Global.leftRightMargin());
				} else {
					shippingChargeErrorLabel.setFrameHeight(0);
					remarksGap = 0f;
				}
				// The error sits below the remark, plus the gap when both have text. For example,
				// a 40-high remark at y 5 puts the error at y 55.
				shippingChargeErrorLabel.setFrameOrigin(new CGPoint(innerLRMargin, remarksLabel.getFrameMaxY() + remarksGap));

				// The box is drawn only when some text exists. It starts innerLRMargin below the
				// inclusive tax line, and its height reaches innerLRMargin past the bottom of the
				// error label. Otherwise the box collapses to zero height.
				if((remarksLabel.getFrameHeight() + shippingChargeErrorLabel.getFrameHeight()) > 0) {
					remarksUIView.defineBoundary(Global.appViewLeftPadding(), inclusiveTaxLabel.getFrameMaxY() + innerLRMargin, this.usableWidth - Global.appViewLeftPadding() - Global.appViewRightPadding(), shippingChargeErrorLabel.getFrameMaxY() + innerLRMargin, 0, 1, Global.color_info_message(), Global.flashcard_background_colour(), 1);
				} else {
					remarksUIView.setFrameHeight(0f);
				}
				
				
			}
			
			// Placement only happens for checkout with a zero grand total and at least one cart
			// item. The label sits one section gap below the remarks box.
			if(context == PaymentSummaryContext.checkout && paymentSummaryInvoiceDto.getGrandTotal() == 0 && Global.shoppingCartModel.getShoppingCartItems().length > 0) {
				noPaymentRequiredLabel.constrainWidth(this.usableWidth);
				noPaymentRequiredLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), remarksUIView.getFrameMaxY() + Global.medium_section_verticalGap() ));
			}
			
			// Bottom padding is added only in the cart context when VIP rows or reward blocks were
			// laid out. Every other case compacts with no padding.
			if(context == PaymentSummaryContext.cart && ((Global.userSession.getEAccessMemberDTO().getIsTwVip().equals("Y") && Global.storeCountryId().equals("440")) || memberRewardRedemptionViewList.length > 0)) {
				compactVertically(Global.appViewBottomPadding());
			} else {
				compactVertically(0);
			}
		}
		
	}

}
