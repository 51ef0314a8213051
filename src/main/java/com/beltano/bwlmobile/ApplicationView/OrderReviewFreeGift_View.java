/*
 * Builds an order-review section that shows the cart's document-scope promotion and each selected
 * free-gift entitlement with a positive quantity, read from the global shopping cart model.
 * prepareModelForBuildUI must run before buildUI: it finds the document-scope promotion and sets
 * hasEntitlements, and buildUI uses both to choose which blocks to draw. buildUI puts upper-case
 * banner labels in a left column and stacks the content blocks top to bottom in the freeGiftsView
 * container on the right. It moves the running cursor innerFreeGiftsY down after each child, and
 * the cursor's final value becomes the container's height. Voucher numbers are grouped by
 * promotion id and shown inside orange rounded boxes above each promotion's name.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.StringTools;

import java.util.Hashtable;

public class OrderReviewFreeGift_View extends AbstractStandardView {

	/**
	 * These field initializers read the global cart model when the view object is created, so the
	 * arrays hold the selection at that moment rather than at build time.
	 */
	SalesPromoCombinationDTO[] selectedEntitlements = Global.shoppingCartModel.getSelectedEntitlementDtos();
	ShoppingCartSalesPromotion selectedDocScopeEntitlement = null;
	VoucherRedemptionDTO[] voucherRedemptionDTOs = Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos();
	
	/**
	 * buildUI derives both column widths from this value, so it has to hold the view's real width
	 * before buildUI runs.
	 */
	float viewWidth = 0f;

	// phrases
	private String strPhraseVoucherNumber = ResourceManager.getPhrase("71350835","Voucher(s) redeemed");
	private String strPhraseEntitlement = ResourceManager.getPhrase("53341361","Exclusive Offer");
	private String strPhraseFreeGift = ResourceManager.getPhrase("53237804","Free Gift");
	private String strPhraseQty = ResourceManager.getPhrase("2814386","Qty");

	// UI variables
	private UILabel entitlementLabel = new UILabel();
	private UILabel freeGiftLabel = new UILabel();
	private UIView freeGiftsView = new UIView();
	
	/**
	 * Left-column width, right-column width and the vertical gap, all computed at the start of
	 * buildUI.
	 */
	private float freeGiftlabelWidth = 0f;
	private float freeGiftsViewWidth = 0f;
	private float separator = 0f;
	
	/**
	 * X is the left edge of the right column, taken from the right edge of the last banner placed;
	 * Y is the running vertical cursor inside freeGiftsView.
	 */
	private float innerFreeGiftsX = 0f;
	private float innerFreeGiftsY = 0f;
	
	private float LRMargin = 0f;
	private float verticalMargin = 0f;
	
	/**
	 * Set only when the selected entitlements' quantities add up to more than zero; otherwise the
	 * whole free-gift block is skipped.
	 */
	private boolean hasEntitlements = false;

	private UIFont bannerFont = new UIFont(Global.font_bold_name(), Global.medium_order_review_free_gift_banner_text_size());
	private UIFont nameFont = new UIFont(Global.font_bold_name(), Global.medium_order_review_free_gift_name_text_size());
	private UIFont promotionCodeFont = new UIFont(Global.font_light_name(), Global.medium_order_review_free_gift_description_text_size());
	private UIFont descriptionFont = new UIFont(Global.font_regular_name(), Global.medium_order_review_free_gift_description_text_size());
	private UIFont entitlementVoucherBoldFont = new UIFont(Global.font_bold_name(), Global.medium_order_review_free_gift_voucher_number_text_size());

	/**
	 * Nothing is prepared for a refresh; refreshUI only re-lays-out views that already exist.
	 */
	@Override
	public void prepareModelForRefreshUI(View asyncTaskView){
		
	}
	@Override
	public void prepareModelForBuildUI() {
		// An empty id means there is no document-scope promotion; if several cart entitlements
		// share the id, the loop keeps the last match.
		if (!Global.shoppingCartModel.getDocumentScopeSalesPromotionId().equals("")) {
			for (ShoppingCartSalesPromotion scsp : Global.shoppingCartModel.getShoppingCartEntitlements()) {
				if (scsp.getPromotionId().equals(Global.shoppingCartModel.getDocumentScopeSalesPromotionId())) {
					this.selectedDocScopeEntitlement = scsp;
				}
			}
		}

		// For example, quantities 0 and 2 sum to 2 and enable the free-gift block, while all zeros
		// leave hasEntitlements false.
		int totalQty = 0;

		for (SalesPromoCombinationDTO sp : this.selectedEntitlements) {
			totalQty += sp.getQty();
		}
		
		if (totalQty > 0) {
			this.hasEntitlements = true;
		}

	}

	@Override
	public void buildUI() {
		this.setBackgroundColor(Color.WHITE);

		// For example, a 400 width with paddings of 20 on each side gives 360 of content: a 126
		// banner column and a 234 content column.
		float contentWidth = this.viewWidth - Global.appViewLeftPadding() - Global.appViewRightPadding();
		this.freeGiftlabelWidth = contentWidth * (float) 0.35;
		this.freeGiftsViewWidth = contentWidth - this.freeGiftlabelWidth;
		this.separator = Global.appViewTopPadding() * (float) 0.35;

		if (Global.isTablet()) {
			this.separator = Global.screenHeight() * 0.02f;
		}

		// On a phone, a leftRightMargin of 16 gives margins of 8 and 8; on a tablet the horizontal
		// margin halves to 4 and the vertical one to 2.
		this.LRMargin = Global.leftRightMargin() / 2f;
		this.verticalMargin = this.LRMargin;
		if (Global.isTablet()) {
			this.LRMargin /= 2;
			this.verticalMargin = this.LRMargin / 2;
		}

		if (this.selectedDocScopeEntitlement != null) {
			this.entitlementLabel.setText(this.strPhraseEntitlement.toUpperCase());
			this.entitlementLabel.setFont(this.bannerFont);
			this.entitlementLabel.constrainWidth(this.freeGiftlabelWidth);
			this.addSubview(this.entitlementLabel);
			// The banner sits at the top gap, which is the same y as the container, and the right
			// column begins at the banner's right edge.
			this.entitlementLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), this.separator));
			this.innerFreeGiftsX = this.entitlementLabel.getFrameMaxX();

			UIView entitlementView = new UIView();
			UILabel entitlementVoucherNumber = new UILabel();

			// Box height is the text height plus verticalMargin, and the text is inset by half of
			// each margin, so half a margin stays free above and below it; the cursor then moves
			// past the box plus another half margin.
			if (!this.selectedDocScopeEntitlement.getRedeemedVoucherNumber().isEmpty()) {
				String voucherRedemdeedText = this.strPhraseVoucherNumber + ": " + this.selectedDocScopeEntitlement.getRedeemedVoucherNumber();

				entitlementVoucherNumber.numberOfLines = 0;
				entitlementVoucherNumber.setText(voucherRedemdeedText);
				entitlementVoucherNumber.setFont(this.entitlementVoucherBoldFont);
				entitlementVoucherNumber.setTextColor(Global.color_white());
				float entitlementVoucherHeight = entitlementVoucherNumber.constrainWidth(this.freeGiftsViewWidth - (this.LRMargin * 2));
				entitlementView.defineBoundary(0f, 0f, this.freeGiftsViewWidth, entitlementVoucherHeight + this.verticalMargin, 7f, 1f, Global.color_orange(), Global.color_orange(), 1f);

				entitlementView.addSubview(entitlementVoucherNumber);
				entitlementVoucherNumber.setFrameOrigin(new CGPoint(this.LRMargin * 0.5f, this.verticalMargin * 0.5f));
				this.innerFreeGiftsY = entitlementView.getFrameMaxY() + this.verticalMargin * 0.5f;

			}else{
				// A zero-sized frame at y 0 adds no visible box, and the cursor stays at 0.
				entitlementView.setFrame(new CGRect(this.LRMargin, 0f, 0f, 0f));
				this.innerFreeGiftsY = entitlementView.getFrameMaxY();
			}
			this.freeGiftsView.addSubview(entitlementView);

			UILabel entitlementNameText = new UILabel();
			entitlementNameText.setText(this.selectedDocScopeEntitlement.getPromotionName());
			entitlementNameText.setFont(this.nameFont);
			entitlementNameText.constrainWidth(this.freeGiftsViewWidth * 0.8f);
			this.freeGiftsView.addSubview(entitlementNameText);
			entitlementNameText.setFrameOrigin(new CGPoint(0f, this.innerFreeGiftsY));
			this.innerFreeGiftsY = entitlementNameText.getFrameMaxY();

			UILabel entitlementCodeText = new UILabel();
			entitlementCodeText.setText(this.selectedDocScopeEntitlement.getPromotionCode());
			entitlementCodeText.setFont(this.promotionCodeFont);
			entitlementCodeText.constrainWidth(this.freeGiftsViewWidth * 0.8f);
			this.freeGiftsView.addSubview(entitlementCodeText);
			entitlementCodeText.setFrameOrigin(new CGPoint(0f, this.innerFreeGiftsY));
			this.innerFreeGiftsY = entitlementCodeText.getFrameMaxY() + (this.separator * 0.5f);

			UILabel entitlementDescriptionText = new UILabel();
			entitlementDescriptionText.setText(this.selectedDocScopeEntitlement.getPromotionDescription());
			entitlementDescriptionText.setFont(this.descriptionFont);
			// The description is indented by separator and narrowed by the same amount, so its
			// right edge lines up with the 80% width of the name and code labels.
			entitlementDescriptionText.constrainWidth((this.freeGiftsViewWidth * 0.8f) - (this.separator));

			this.freeGiftsView.addSubview(entitlementDescriptionText);
			entitlementDescriptionText.setFrameOrigin(new CGPoint(this.separator, this.innerFreeGiftsY));
			this.innerFreeGiftsY = entitlementDescriptionText.getFrameMaxY() + this.separator;
			
			// This rule divides the document-scope block from the gift list and depends only on
			// the array's length, not on hasEntitlements.
			if(this.selectedEntitlements.length > 0){
				UIView separatorView = new UIView();
	            separatorView.defineBoundary(0f, this.innerFreeGiftsY, this.freeGiftsViewWidth, 0.5f, 0f, 0f, Color.BLACK, Color.BLACK, 1f);
	            this.freeGiftsView.addSubview(separatorView);
				this.innerFreeGiftsY = separatorView.getFrameMaxY() + this.separator;
			}
		}

		if (this.hasEntitlements) {
			// Maps each sales promotion id to its voucher numbers joined by commas; vouchers A and
			// B for the same id give "A, B". Hashtable throws NullPointerException if a promotion
			// id is null.
			Hashtable<String, String> voucherMatrix = new Hashtable<String, String>();

			// init voucher matrix
			if (Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos() != null) {
				for (VoucherRedemptionDTO vr : Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos()) {

					// check if its already exists
					String key = vr.getSalesPromotionId();
					// A missing key falls back to "", so the first voucher for an id is added
					// without a leading comma.
					String voucherRedemAccu = StringTools.NVL(voucherMatrix.get(key), "");

					if (!voucherRedemAccu.isEmpty()) {
						voucherRedemAccu += ", ";
					}

					voucherRedemAccu += vr.getVoucherNumber();

					voucherMatrix.put(key, voucherRedemAccu);
				}
			}

			this.freeGiftLabel.setText(this.strPhraseFreeGift.toUpperCase());
			this.freeGiftLabel.setFont(this.bannerFont);
			this.freeGiftLabel.constrainWidth(this.freeGiftlabelWidth);
			this.addSubview(this.freeGiftLabel);
			// The container starts at y = separator, so this banner's y of cursor + separator
			// lines up with the top of the first gift block inside the container.
			this.freeGiftLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), (this.innerFreeGiftsY + this.separator)));
			// When both banners exist, this overwrites the earlier x, and the container lines up
			// with the free-gift banner's right edge.
			this.innerFreeGiftsX = this.freeGiftLabel.getFrameMaxX();

			// Counts only the entitlements that are drawn, so a separator line goes between two
			// shown gifts and never above the first one.
			int i = 0;
			for (SalesPromoCombinationDTO en : this.selectedEntitlements) {
				UILabel freeGiftsVoucherNumber = new UILabel();

				// Entitlements with zero quantity add no views at all.
				if (en.getQty() > 0) {
					if (i > 0) {
						UIView separatorView = new UIView();
						separatorView.defineBoundary(0f, this.innerFreeGiftsY, this.freeGiftsViewWidth, 0.5f, 0f, 0f, Color.BLACK, Color.BLACK, 1f);
						this.freeGiftsView.addSubview(separatorView);
						this.innerFreeGiftsY = separatorView.getFrameMaxY() + this.separator;
					}
					UIView entitlementView = new UIView();
					UILabel entitlementVoucherNumber = new UILabel();

					String voucherRedemAccu = StringTools.NVL(voucherMatrix.get(en.getSalesPromotionId()), "");

					if (voucherRedemAccu.isEmpty()) {
						// As in the document-scope case, a zero-height frame at the cursor draws
						// nothing and leaves the cursor where it is.
						entitlementView.setFrame(new CGRect(0f, this.innerFreeGiftsY, 0f, 0f));
						this.innerFreeGiftsY = entitlementView.getFrameMaxY();

					} else {
						String voucherRedemdeedText = this.strPhraseVoucherNumber + ": " + voucherRedemAccu;

						entitlementVoucherNumber.numberOfLines = 0;
						entitlementVoucherNumber.setText(voucherRedemdeedText);
						entitlementVoucherNumber.setFont(this.entitlementVoucherBoldFont);
						entitlementVoucherNumber.setTextColor(Global.color_white());
						float entitlementVoucherHeight = entitlementVoucherNumber.constrainWidth(this.freeGiftsViewWidth - (this.LRMargin * 2));
						entitlementView.defineBoundary(0f, this.innerFreeGiftsY, this.freeGiftsViewWidth, entitlementVoucherHeight + this.verticalMargin, 7f, 1f, Global.color_orange(), Global.color_orange(), 1f);

						entitlementView.addSubview(entitlementVoucherNumber);
						entitlementVoucherNumber.setFrameOrigin(new CGPoint(this.LRMargin * 0.5f, this.verticalMargin * 0.5f));
						// The half margin is computed in double and cast back to float for the
						// cursor.
						this.innerFreeGiftsY = (float) (entitlementView.getFrameMaxY() + (this.verticalMargin * 0.5));
					}

					this.freeGiftsView.addSubview(entitlementView);

					freeGiftsVoucherNumber.setText(ResourceManager.getPromotionShortName(en));
					freeGiftsVoucherNumber.setFont(this.nameFont);
					freeGiftsVoucherNumber.constrainWidth(this.freeGiftsViewWidth * 0.8f);
					this.freeGiftsView.addSubview(freeGiftsVoucherNumber);
					freeGiftsVoucherNumber.setFrameOrigin(new CGPoint(0f, this.innerFreeGiftsY));
					this.innerFreeGiftsY = freeGiftsVoucherNumber.getFrameMaxY();

					UILabel entitlementCodeText = new UILabel();
					entitlementCodeText.setText(en.getSalesPromotionCode());
					entitlementCodeText.setFont(this.promotionCodeFont);
					entitlementCodeText.constrainWidth(this.freeGiftsViewWidth * 0.8f);
					this.freeGiftsView.addSubview(entitlementCodeText);
					entitlementCodeText.setFrameOrigin(new CGPoint(0f, this.innerFreeGiftsY));
					this.innerFreeGiftsY = entitlementCodeText.getFrameMaxY() + (this.separator * 0.5f);

					UILabel entitlementCodeQty = new UILabel();
					// The quantity goes on the same row as the promotion name, starting at the
					// code label's right edge, and is right-aligned within 20% of the column
					// width.
					entitlementCodeQty.setText(this.strPhraseQty + ": " + en.getQty());
					entitlementCodeQty.setFont(this.nameFont);
					entitlementCodeQty.constrainWidth(this.freeGiftsViewWidth * 0.2f);
					entitlementCodeQty.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
					this.freeGiftsView.addSubview(entitlementCodeQty);
					entitlementCodeQty.setFrameOrigin(new CGPoint(entitlementCodeText.getFrameMaxX(), freeGiftsVoucherNumber.getFrameMinY()));

					// Builds one line per product, such as "2x Name"; each kit adds its parts on
					// their own lines as "- 1x Part". A newline goes between products but not
					// after the last one, and an empty product array gives an empty label.
					SalesPromoCombinationProductDTO[] alias_dto_array = en.getSalesPromoCombinationProducts();
					String scpiText = "";
					for (SalesPromoCombinationProductDTO scpi_dto : alias_dto_array) {
						scpiText += scpi_dto.getQty() + "x " + ResourceManager.getProductShortName(scpi_dto);

						if (scpi_dto.isKit()) {
							ShoppingCartProduct[] scp_dto_array = scpi_dto.getKitProducts();
							for (ShoppingCartProduct scp_dto : scp_dto_array) {
								scpiText += "\n- " + scp_dto.getQty() + "x " + ResourceManager.getProductShortName(scp_dto);
							}
						}

						// The last product is found by reference, and only that element skips the
						// trailing newline.
						SalesPromoCombinationProductDTO lastPromotionItem = en.getSalesPromoCombinationProducts()[en.getSalesPromoCombinationProducts().length - 1];
						if (scpi_dto != lastPromotionItem) {
							scpiText += "\n";
						}
					}

					UILabel giftProducts = new UILabel();
					giftProducts.setText(scpiText);
					giftProducts.setFont(this.descriptionFont);
					giftProducts.constrainWidth((this.freeGiftsViewWidth * 0.8f) - (this.separator));

					this.freeGiftsView.addSubview(giftProducts);
					giftProducts.setFrameOrigin(new CGPoint(this.separator, this.innerFreeGiftsY));
					// Leaves one separator of space before the next entitlement's dividing line or
					// the end of the container.
					this.innerFreeGiftsY = giftProducts.getFrameMaxY() + this.separator;

					i++;
				}
			}

		}

		// The container is attached only if a block added children to it; it sits at y =
		// separator, and its height is the cursor's final value.
		if (this.freeGiftsView.getChildCount() > 0) {
			this.addSubview(this.freeGiftsView);
			this.freeGiftsView.setFrame(new CGRect(this.innerFreeGiftsX, this.separator, this.freeGiftsViewWidth, this.innerFreeGiftsY));

		}
		

	}

	@Override
	public void refreshUI(View asyncTaskView, boolean isStale, boolean isPullToRefresh) {
		// The stacked views are compacted vertically first, then the view is resized to the screen
		// width.
		this.compactViewVertically();
		this.resizeToScreenWidth();

	}

}
