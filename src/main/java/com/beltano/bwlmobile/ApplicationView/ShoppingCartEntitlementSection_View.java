/*
 * Builds the cart's entitlement section: a banner, a description line, the qualified gift rows
 * stacked one below another, and an unqualified-gift box whose header button collapses or expands
 * it. The caller fills viewWidth, entitlementList and the "id|quantum" pairs.
 * prepareModelForBuildUI reads the saved open state, buildUI sets up the fixed views,
 * prepareModelForRefreshUI turns the pairs into a lookup and discards the previous rows, and
 * refreshUI builds and lays out new rows and sets the section height. Tapping the header button
 * flips the open state, saves it in ShoppingCart_AppView.keepLastSettings and refreshes.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.EntitlementContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShoppingCartEntitlementSection_View extends AbstractStandardView {
	/**
	 * Only promotions with scope "P" become rows. Each is qualified or not by the quantum looked
	 * up under its promotion id.
	 */
	ShoppingCartSalesPromotion[] entitlementList = new ShoppingCartSalesPromotion[] {};
	/**
	 * Each entry is split on "|" into a promotion id and a quantum, and tmpArray[1] is read, so
	 * each entry needs both parts.
	 */
	String[] entitlementPromotionIdAndQuantumPairs = new String[] {};
	Hashtable<String, String> entitlementPromotionQuantumHashtable = new Hashtable<String, String>();
	/**
	 * The true default only lasts until prepareModelForBuildUI overwrites it from the saved
	 * settings.
	 */
	boolean isUnqualifiedViewOpen = true;
	/**
	 * Must be set before buildUI, because usableWidth and fixedSpacing are computed from it there.
	 */
	float viewWidth = 0;

	private String strPhraseEntitlementBanner = ResourceManager.getPhrase("2468826", "Entitlement");
	private String strPhraseEntitlementDescription = ResourceManager.getPhrase("53341367", "You are entitled to these free gift(s).");
	private String strPhraseUnqualifiedEntitlementText = ResourceManager.getPhrase("53237837", "Free gifts you may like").toUpperCase();

	private UIView entitlementBannerView = new UIView();
	private UILabel entitlementBannerLabel = new UILabel();
	private UILabel entitlementDescriptionLabel = new UILabel();
	private UIView unqualifiedEntitlementView = new UIView();
	private UIView unqualifiedEntitlementSubView = new UIView();
	private UILabel unqualifiedEntitlementLabel = new UILabel();
	private UIButton unqualifiedEntitlementButton = new UIButton();
	private ArrayList<ShoppingCartEntitlementItem_View> qualifiedEntitlementItemList = new ArrayList<ShoppingCartEntitlementItem_View>();
	private ArrayList<ShoppingCartEntitlementItem_View> unqualifiedEntitlementItemList = new ArrayList<ShoppingCartEntitlementItem_View>();

	private float marginLeft = Global.appViewLeftPadding();
	private float marginRight = Global.appViewRightPadding();
	/**
	 * Five percent of the screen width, for example 20 on a 400-wide screen. It separates stacked
	 * qualified rows.
	 */
	private float ySpacing = (float) (Global.screenWidth() * 0.05);
	private float innerLRMargin = Global.leftRightMargin() / 2;

	private float usableWidth = 0;
	private float fixedSpacing = 0;
	private double totalVoucherUsedAmt = 0;
	private float insetLR = 0;
	private float insetTB = 0;

	private UIFont bannerFont = new UIFont(Global.title_font_bold_name(), Global.medium_shopping_cart_entitlement_banner_text_size());
	private UIFont descriptionFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_description_text_size());
	private UIFont subBannerFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_sub_banner_text_size());

	@Override
	public void prepareModelForBuildUI() {
		// Boolean.TRUE.equals is false for a missing key or a null value, so a cart with no saved
		// setting starts collapsed.
		isUnqualifiedViewOpen = Boolean.TRUE.equals(ShoppingCart_AppView.keepLastSettings.get("shoppingCartEntitlementSectionView"));

	}

	@Override
	public void buildUI() {


		setBackgroundColor(Global.flashcard_background_colour());
		// For example, viewWidth 400 with 16 of padding on each side gives usableWidth 368 and
		// fixedSpacing 10.
		usableWidth = viewWidth - marginLeft - marginRight;
		fixedSpacing = (float) (viewWidth * 0.025);

		addSubview(entitlementBannerView);
		entitlementBannerView.setBackgroundColor(Global.color_light_beige());
		entitlementBannerView.addSubview(entitlementBannerLabel);
		entitlementBannerLabel.setText(strPhraseEntitlementBanner.toUpperCase());
		entitlementBannerLabel.setFont(bannerFont);
		entitlementBannerLabel.setTextColor(Global.color_navy_blue());
		entitlementBannerLabel.constrainWidth(usableWidth);

		addSubview(entitlementDescriptionLabel);
		entitlementDescriptionLabel.setFont(descriptionFont);
	}

	@Override
	public void prepareModelForRefreshUI(View fromView) {	
		
		// The lookup is rebuilt from scratch on each refresh. A repeated id keeps the quantum of
		// its last pair, because put overwrites.
		entitlementPromotionQuantumHashtable.clear();
		String[] tmpArray;
		for (String entitlementPromotionIdAndQuantumPair : entitlementPromotionIdAndQuantumPairs) {
			tmpArray = StringTools.splitLine(entitlementPromotionIdAndQuantumPair, "|");
			String entitlementPromotionId = tmpArray[0];
			String entitlementQuantum = tmpArray[1];
			entitlementPromotionQuantumHashtable.put(entitlementPromotionId, entitlementQuantum);
		}

		// Rows made by the previous refreshUI are detached and both lists are emptied, so the next
		// refreshUI starts with no rows.
		for (UIView s : qualifiedEntitlementItemList) {
			if (s.accessibilityIdentifier.equals("entitlementItem")) {
				s.removeFromSuperView();
			}
		}

		for (UIView s : unqualifiedEntitlementItemList) {
			if (s.accessibilityIdentifier.equals("entitlementItem")) {
				s.removeFromSuperView();
			}
		}
		qualifiedEntitlementItemList.clear();
		unqualifiedEntitlementItemList.clear();
		
	}

	@Override
	public void refreshUI(View fromView, boolean refreshChildViews, boolean refreshForView) {
		LogTools.setLogD("Cart_AppView: ShoppingCartEntitlementSection_View", "refreshUI()");
		
		int hasUnQualifiedCount = 0;
		int totalCount = 0;
		
		for (ShoppingCartSalesPromotion entitlementItem : entitlementList) {
			if (entitlementItem.getScope().equals("P")) {
				totalCount++;
				// A quantum above zero marks the promotion as qualified. Zero or less puts it in
				// the unqualified box.
				int maxQuantum = NumberTools.toInteger(entitlementPromotionQuantumHashtable.get(entitlementItem.getPromotionId()));
				String errorMessage = StringTools.replaceHtmlBrWithNewLineChar(UserSessionManager.getShoppingCartErrorMessage(entitlementItem.getPromotionId()));
				ShoppingCartEntitlementItem_View entitlementItemView = new ShoppingCartEntitlementItem_View();
				entitlementItemView.accessibilityIdentifier = "entitlementItem";
				entitlementItemView.entitlementItem = entitlementItem;
				entitlementItemView.viewWidth = usableWidth;
				entitlementItemView.maxQuantum = maxQuantum;
				entitlementItemView.errorMessage = errorMessage;
				if (maxQuantum > 0) {
					entitlementItemView.context = EntitlementContext.qualified;
				} else {
					hasUnQualifiedCount++;
					entitlementItemView.context = EntitlementContext.unqualified;
				}
				// The context is assigned before initialize, so each row is built in its qualified
				// or unqualified style.
				entitlementItemView.initialize();
				if (maxQuantum > 0) {
					entitlementItemView.defineBoundary(0, 0, entitlementItemView.getFrameWidth(), entitlementItemView.getFrameHeight(), 15, 0, -1, -1, 1);
					qualifiedEntitlementItemList.add(entitlementItemView);
				} else {
					unqualifiedEntitlementItemList.add(entitlementItemView);
				}
			}
		}

		// This equality also holds when there are no "P" promotions at all, since 0 equals 0, so
		// the description is then blank as well.
		if(hasUnQualifiedCount == totalCount){
			entitlementDescriptionLabel.setText("");
		} else {
			entitlementDescriptionLabel.setText(strPhraseEntitlementDescription);
		}
		
		entitlementDescriptionLabel.constrainWidth(usableWidth);

		if (unqualifiedEntitlementItemList.size() > 0) {
			unqualifiedEntitlementLabel.setText(strPhraseUnqualifiedEntitlementText);
			unqualifiedEntitlementLabel.setFont(subBannerFont);
			unqualifiedEntitlementLabel.setTextColor(Global.color_navy_blue());
			unqualifiedEntitlementLabel.constrainWidth((float) ((usableWidth * 0.9) - innerLRMargin));
			unqualifiedEntitlementSubView.addSubview(unqualifiedEntitlementLabel);

			// The inset is 70 percent of the label height: a label 20 high gives insetLR 14 and
			// insetTB 15, shrinking the icon inside the square button.
			insetLR = (float) (unqualifiedEntitlementLabel.getFrameHeight() - (unqualifiedEntitlementLabel.getFrameHeight() * 0.3));
			insetTB = insetLR + 1;

			unqualifiedEntitlementButton.setImage(R.drawable.ruby_collapse);
			unqualifiedEntitlementButton.setImageEdgeInsets(new UIEdgeInsets(insetTB, insetLR, insetTB, insetLR));
			unqualifiedEntitlementSubView.addSubview(unqualifiedEntitlementButton);
			// The header is twice the label's height, and the button is a square of that same
			// height.
			unqualifiedEntitlementSubView.setFrame(new CGRect(0, 0, usableWidth, unqualifiedEntitlementLabel.getFrameHeight() * 2));

			unqualifiedEntitlementLabel.setFrameOriginX(innerLRMargin);

			if (Global.isTablet()) {
				unqualifiedEntitlementLabel.setFrameOriginX(innerLRMargin / 2);
			}

			unqualifiedEntitlementLabel.setCenterY(unqualifiedEntitlementSubView.getCenterY());

			unqualifiedEntitlementButton.setFrame(new CGRect(0, 0, unqualifiedEntitlementSubView.getFrameHeight(), unqualifiedEntitlementSubView.getFrameHeight()));
			unqualifiedEntitlementButton.setFrameOriginX((usableWidth - innerLRMargin - unqualifiedEntitlementButton.getFrameWidth() + insetLR));

			if (Global.isTablet()) {
				unqualifiedEntitlementButton.setFrameOriginX(usableWidth - innerLRMargin);
			}

			unqualifiedEntitlementButton.setCenterY(unqualifiedEntitlementLabel.getCenterY());

			unqualifiedEntitlementButton.setOnTapResponder((btn) -> {
				unqualifiedEntitlementButtonTouchUpInside();
			});

			unqualifiedEntitlementView.addSubview(unqualifiedEntitlementSubView);

			// Removes item and separator views tagged "entitlementItem" left in the box. Untagged
			// children such as the header are kept.
			for (int i = unqualifiedEntitlementView.getChildCount() - 1; i >= 0; i--) {
				// Walking the indices from last to first keeps the children not yet visited at the
				// same index when one is removed.
				UIView v = (UIView) unqualifiedEntitlementView.getChildAt(i);
				// The header subview has no identifier, so the null check lets it be skipped and
				// kept.
				if (v.accessibilityIdentifier == null)
					continue;

				if (v.accessibilityIdentifier.equals("entitlementItem")) {
					v.removeFromSuperView();
				}
			}

			addSubview(unqualifiedEntitlementView);
		}

		// The icon is set again here from the open state, replacing the collapse image set while
		// building the header.
		if (isUnqualifiedViewOpen) {
			unqualifiedEntitlementButton.setImage(R.drawable.ruby_collapse);
		} else {
			unqualifiedEntitlementButton.setImage(R.drawable.ruby_expand);
		}

		unqualifiedEntitlementButton.setImageEdgeInsets(new UIEdgeInsets(insetTB, insetLR, insetTB, insetLR));

		// The banner is twice its label's height, with the label vertically centred at the left
		// margin.
		entitlementBannerView.setFrame(new CGRect(0, 0, viewWidth, entitlementBannerLabel.getFrameHeight() * 2));
		entitlementBannerLabel.setFrameOriginX(marginLeft);
		entitlementBannerLabel.setCenterY(entitlementBannerView.getCenterY());

		entitlementDescriptionLabel.setFrameOrigin(new CGPoint(marginLeft, entitlementBannerView.getFrameMaxY() + fixedSpacing));

		// prevY runs down the section: it starts one fixedSpacing below the description and moves
		// down past each qualified row plus ySpacing.
		float prevY = entitlementDescriptionLabel.getFrameMaxY() + fixedSpacing;
		for (ShoppingCartEntitlementItem_View s : qualifiedEntitlementItemList) {
			addSubview(s);
			s.setFrameOrigin(new CGPoint(marginLeft, prevY));
			prevY = s.getFrameMaxY() + ySpacing;
		}

		if (unqualifiedEntitlementItemList.size() > 0) {
			// Rows in the box start under the header, in box coordinates. A 0.75-high line goes
			// between rows but not after the last one, so height ends at the last row's bottom.
			float height = unqualifiedEntitlementSubView.getFrameMaxY();
			for (ShoppingCartEntitlementItem_View s : unqualifiedEntitlementItemList) {
				unqualifiedEntitlementView.addSubview(s);
				s.setFrameOrigin(new CGPoint(0, height));
				if (unqualifiedEntitlementItemList.get(unqualifiedEntitlementItemList.size() - 1) != s) {
					UIView lineView = new UIView();
					lineView.accessibilityIdentifier = "entitlementItem";
					lineView.defineBoundary(0, s.getFrameMaxY(), usableWidth, 0.75f, 0, 0, Color.BLACK, Color.BLACK, 1);
					unqualifiedEntitlementView.addSubview(lineView);
					height = lineView.getFrameMaxY();
				} else {
					height = s.getFrameMaxY();
				}
			}

			float borderHeight = height;
			// When collapsed, the box is only as tall as its header, so the rows placed below the
			// header fall outside the box frame.
			if (!isUnqualifiedViewOpen) {
				borderHeight = unqualifiedEntitlementSubView.getFrameHeight();
			} else {
				borderHeight = height;
			}

			unqualifiedEntitlementView.defineBoundary(marginLeft, prevY, usableWidth, borderHeight, 15, 0, Color.WHITE, Global.color_grey_brown(), 1);
			prevY = unqualifiedEntitlementView.getFrameMaxY() + ySpacing + fixedSpacing;
		}

		// The section height is the bottom of the last placed block. With no unqualified rows,
		// that is the last qualified row plus ySpacing.
		frame.height = prevY;
		resizeToScreenWidth();
	}

	private void unqualifiedEntitlementButtonTouchUpInside() {
		// The flipped value is saved under the same key prepareModelForBuildUI reads, so a rebuilt
		// section keeps the open state.
		isUnqualifiedViewOpen = !isUnqualifiedViewOpen;
		ShoppingCart_AppView.keepLastSettings.put("shoppingCartEntitlementSectionView", isUnqualifiedViewOpen);
		// The flag is cleared before refreshView, which gets the button as the source view.
		ShoppingCart_AppView.serverSideValidateShoppingCartRequired = false;
		refreshView(unqualifiedEntitlementButton, false);
	}
}
