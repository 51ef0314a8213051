/*
 * Builds the shopping cart's suggested-promotion section: a beige banner with a description, then
 * one boxed item view per qualified promotion, then one collapsible box holding every unqualified
 * promotion, with lines between them. buildUI sets up the banner and description once.
 * prepareModelForRefreshUI takes down the item views from the previous pass. refreshUI then
 * creates new item views from suggestedPromotionList, splits them by isSuggestedPromotion, and
 * stacks everything top to bottom with a running y value before setting the section's own height.
 * The header button flips isUnqualifiedViewOpen, records it in
 * ShoppingCart_AppView.keepLastSettings and asks for a refresh, which shows either the whole
 * unqualified box or only its header row.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.SalesPromotionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.SuggestedPromotionContext;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;

import java.util.ArrayList;

/**
 * Shopping Cart - Suggested Promotion Section View
 *
 */

public class ShoppingCartSuggestedPromoSection_View extends AbstractStandardView {

	//public models
	SalesPromotionDTO[] suggestedPromotionList = new SalesPromotionDTO[0];
	/**
	 * buildUI derives usableWidth and fixedSpacing from this width, so it has to be set before
	 * buildUI runs; left at 0, usableWidth comes out negative.
	 */
	float viewWidth = 0;

	//private models
	private String strPhraseSuggestedPromoBanner = ResourceManager.getPhrase("38157573", "Special Buy");
	private String strPhraseSuggestedPromoDescription = ResourceManager.getPhrase("38157649", "You can save more with the following promotion(s).");
	private String strPhraseUnqualifiedSuggestedPromoText = ResourceManager.getPhrase("53238529", "PROMOTIONS YOU MAY LIKE");
	/**
	 * Starts open. Only the header button handler changes it, and refreshUI reads it to pick the
	 * button image and the height of the unqualified box.
	 */
	boolean isUnqualifiedViewOpen = true;

	private UIView suggestedPromoBannerView = new UIView();
	private UILabel suggestedPromoBannerLabel = new UILabel();
	private UILabel suggestedPromoDescriptionLabel = new UILabel();

	private UIView unqualifiedSuggestedPromoView = new UIView();
	private UIView unqualifiedSuggestedPromoSubView = new UIView();
	private UILabel unqualifiedSuggestedPromoLabel = new UILabel();
	private UIButton unqualifiedSuggestedPromoButton = new UIButton();

	private ArrayList<ShoppingCartSuggestedPromoItem_View> qualifiedSuggestedPromoItemList = new ArrayList<>();
	private ArrayList<ShoppingCartSuggestedPromoItem_View> unqualifiedSuggestedPromoItemList = new ArrayList<>();

	private float marginLeft = Global.appViewLeftPadding();
	private float marginRight = Global.appViewRightPadding();

	/**
	 * This is the gap left below each qualified box and below the unqualified box, taken as 3% of
	 * the screen width, for example 12 on a 400-wide screen.
	 */
	private float ySpacing = (float)(Global.screenWidth() * 0.03);
	/**
	 * This is the horizontal inset of the header label and button inside the unqualified header
	 * row.
	 */
	private float innerLRMargin = Global.leftRightMargin()/2.0f;
	private float usableWidth = 0;
	private float fixedSpacing = 0;
	/**
	 * insetLR and insetTB are set only while laying out a pass that has unqualified items. On
	 * other passes they keep their previous values, or 0 before the first such pass, and still
	 * feed the button's image insets.
	 */
	private float insetLR = 0;
	private float insetTB = 0;

	private UIFont bannerFont = new UIFont(Global.title_font_bold_name(), Global.medium_shopping_cart_suggested_promo_banner_text_size());
	private UIFont descriptionFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_suggested_promo_description_text_size());
	private UIFont subBannerFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_suggested_promo_sub_banner_text_size());

	//Constructor
	public ShoppingCartSuggestedPromoSection_View() {
	}

	@Override
	public void buildUI() {

		setBackgroundColor(Global.flashcard_background_colour());

		// For example, viewWidth 400 with 16 padding on each side gives usableWidth 368 and
		// fixedSpacing 10.
		usableWidth = viewWidth - marginLeft - marginRight;
		fixedSpacing = (float) (viewWidth * 0.025);

		// SUGGESTED PROMOTION BANNER
		this.addSubview(suggestedPromoBannerView);
		suggestedPromoBannerView.setBackgroundColor(Global.color_light_beige());

		// BANNER LABEL
		suggestedPromoBannerView.addSubview(suggestedPromoBannerLabel);
		suggestedPromoBannerLabel.setText(strPhraseSuggestedPromoBanner.toUpperCase());
		suggestedPromoBannerLabel.setFont(bannerFont);
		suggestedPromoBannerLabel.setTextColor(Global.color_navy_blue());
		// This limits the banner label to usableWidth. refreshUI later sizes the banner to twice
		// the label's resulting height.
		suggestedPromoBannerLabel.constrainWidth(usableWidth);

		// DESCRIPTION LABEL
		this.addSubview(suggestedPromoDescriptionLabel);
		suggestedPromoDescriptionLabel.setText(strPhraseSuggestedPromoDescription);
		suggestedPromoDescriptionLabel.setFont(descriptionFont);
		suggestedPromoDescriptionLabel.constrainWidth(usableWidth);
	}

	@Override
	public void prepareModelForBuildUI() {

	}

	@Override
	public void prepareModelForRefreshUI(View viewToListenFor) {

		// refreshUI creates new item views on every pass, so the last pass's views (each qualified
		// item in its own box, the unqualified ones in the shared box) are taken off and both lists
		// emptied first, or each refresh would add every promotion again.
		for (ShoppingCartSuggestedPromoItem_View item : qualifiedSuggestedPromoItemList) {
			// Each qualified item sits inside a wrapper box created in refreshUI, so removing that
			// parent takes the item and its border out together. An item without a UIView parent
			// is skipped.
			if (item.getParent() instanceof UIView) {
				((UIView) item.getParent()).removeFromSuperView();
			}
		}
		// The shared box holds the header row, the unqualified items and their separator lines.
		// All of them are dropped here, and refreshUI adds the header row back. The box itself
		// stays attached to this section.
		unqualifiedSuggestedPromoView.removeAllViews();
		qualifiedSuggestedPromoItemList.clear();
		unqualifiedSuggestedPromoItemList.clear();
	}

	@Override
	public void refreshUI(View viewToListenFor, boolean animate, boolean scroll) {

		// Only proceed if there are suggested promotions
		if (suggestedPromotionList != null && suggestedPromotionList.length > 0) {

			// Go through the list of suggested promotion
			for (SalesPromotionDTO suggestedPromoItem: suggestedPromotionList) {

				// Add the suggested promotion item into the appropriate list
				ShoppingCartSuggestedPromoItem_View suggestedPromoItemView = new ShoppingCartSuggestedPromoItem_View();
				// The promotion and width are set before initialize so the item can size itself.
				// Its frame width and height are read right after.
				suggestedPromoItemView.suggestedPromoItem = suggestedPromoItem;
				suggestedPromoItemView.viewWidth = usableWidth;

				if (suggestedPromoItem.isSuggestedPromotion()) {
					suggestedPromoItemView.context = SuggestedPromotionContext.qualified;
				} else {
					suggestedPromoItemView.context = SuggestedPromotionContext.unqualified;
				}

				// Initialize the suggested promo item view
				suggestedPromoItemView.initialize();

				if (suggestedPromoItem.isSuggestedPromotion()) {
					// A qualified item gets a white boundary at the origin, sized to its own
					// measured frame, before it is wrapped in a bordered box during layout.
					suggestedPromoItemView.defineBoundary(0, 0, suggestedPromoItemView.getFrameWidth(), suggestedPromoItemView.getFrameHeight(), 15, 0, Color.WHITE, Color.WHITE, 0);
					qualifiedSuggestedPromoItemList.add(suggestedPromoItemView);
				} else {
					unqualifiedSuggestedPromoItemList.add(suggestedPromoItemView);
				}

			}

			// Add UI for unqualified suggested promotion if there are any
			if (unqualifiedSuggestedPromoItemList.size() > 0) {

				// Unqualified suggested promotion label
				unqualifiedSuggestedPromoLabel.setText(strPhraseUnqualifiedSuggestedPromoText);
				unqualifiedSuggestedPromoLabel.setFont(subBannerFont);
				unqualifiedSuggestedPromoLabel.setTextColor(Global.color_navy_blue());
				// The label is held to 90% of the usable width less the inner margin, which leaves
				// room for the button. For example, 368 × 0.9 − 8 = 323.2.
				unqualifiedSuggestedPromoLabel.constrainWidth((float)(usableWidth*0.9 - innerLRMargin));
				unqualifiedSuggestedPromoSubView.addSubview(unqualifiedSuggestedPromoLabel);

				// Button
				insetLR = (float)(unqualifiedSuggestedPromoLabel.getFrameHeight() - unqualifiedSuggestedPromoLabel.getFrameHeight()*0.3);
				insetTB = insetLR + 1;
				unqualifiedSuggestedPromoButton.setImage(R.drawable.ruby_collapse);
				unqualifiedSuggestedPromoSubView.addSubview(unqualifiedSuggestedPromoButton);

				// The header row is full usable width and twice the label height, with the label
				// centred vertically in it.
				unqualifiedSuggestedPromoSubView.setFrame(new CGRect(0, 0, usableWidth, unqualifiedSuggestedPromoLabel.getFrameHeight()*2));
				unqualifiedSuggestedPromoLabel.setFrameOriginX(innerLRMargin);
				unqualifiedSuggestedPromoLabel.setCenterY(unqualifiedSuggestedPromoSubView.getCenterY());

				// The button is a square as tall as the header row.
				unqualifiedSuggestedPromoButton.setFrame(new CGRect(0, 0, unqualifiedSuggestedPromoSubView.getFrameHeight(), unqualifiedSuggestedPromoSubView.getFrameHeight()));
				// This puts the button's right edge insetLR past the inner margin, so the padded
				// image sits near the edge. For example, 368 − 8 − 40 + 14 = 334.
				unqualifiedSuggestedPromoButton.setFrameOriginX(usableWidth - innerLRMargin - unqualifiedSuggestedPromoButton.getFrameWidth() + insetLR);
				if (Global.isTablet()) {
					// On tablets the button's left edge goes at usableWidth − innerLRMargin, for
					// example 360, which replaces the position set just above.
					unqualifiedSuggestedPromoButton.setFrameOriginX(usableWidth - innerLRMargin);
				}

				unqualifiedSuggestedPromoButton.setCenterY(unqualifiedSuggestedPromoLabel.getCenterY());
				// Toggle the unqualified section open or closed
				unqualifiedSuggestedPromoButton.setOnTapResponder(sender -> unqualifiedEntitlementButtonTouchUpInside());

				// The header row goes back into the shared box because prepareModelForRefreshUI
				// emptied it, and the box is added to this section again.
				unqualifiedSuggestedPromoView.addSubview(unqualifiedSuggestedPromoSubView);
				this.addSubview(unqualifiedSuggestedPromoView);

			}

			// Set the button image according to whether the unqualified section is open
			if (isUnqualifiedViewOpen) {
				// This runs even when there are no unqualified items. The collapse image means the
				// box is open and the expand image means it is closed.
				unqualifiedSuggestedPromoButton.setImage(R.drawable.ruby_collapse);
				unqualifiedSuggestedPromoButton.setImageEdgeInsets(new UIEdgeInsets(insetTB, insetLR, insetTB, insetLR));
			} else {
				unqualifiedSuggestedPromoButton.setImage(R.drawable.ruby_expand);
				unqualifiedSuggestedPromoButton.setImageEdgeInsets(new UIEdgeInsets(insetTB, insetLR, insetTB, insetLR));
			}


			//Define first UIView
			suggestedPromoBannerView.setFrame(new CGRect(0, 0, viewWidth, suggestedPromoBannerLabel.getFrameHeight()*2));

			//set frames of banner label
			suggestedPromoBannerLabel.setFrameOriginX(marginLeft);
			suggestedPromoBannerLabel.setCenterY(suggestedPromoBannerView.getCenterY());

			//SET FRAME FOR SUGGESTED PROMO DESCRIPTION LABEL
			suggestedPromoDescriptionLabel.setFrameOrigin(new CGPoint(marginLeft, suggestedPromoBannerView.getFrameMaxY() + fixedSpacing));

			//help in positioning views around
			float toYAdd = suggestedPromoDescriptionLabel.getFrameMaxY() + fixedSpacing;

			//add all qualified promotion views
			for (ShoppingCartSuggestedPromoItem_View qualifiedSuggestedPromoItem : qualifiedSuggestedPromoItemList) {
				// A new bordered wrapper box is made on every pass for each qualified item. It
				// sits at the left margin and the current y, and takes the item's size. The next
				// prepareModelForRefreshUI removes it again.
				UIView qualifiedSuggestedPromoView = new UIView();
				qualifiedSuggestedPromoView.defineBoundary(marginLeft,
						toYAdd ,
						qualifiedSuggestedPromoItem.getFrameWidth(),
						qualifiedSuggestedPromoItem.getFrameHeight(),
						15,
						0,
						Color.BLACK,
						Color.WHITE,
						0);

				qualifiedSuggestedPromoView.addSubview(qualifiedSuggestedPromoItem);
				this.addSubview(qualifiedSuggestedPromoView);

				qualifiedSuggestedPromoItem.setBackgroundColor(Color.WHITE);
				// The next box starts ySpacing below this one. For example, a box ending at 150
				// with ySpacing 12 puts the next one at 162.
				toYAdd = qualifiedSuggestedPromoView.getFrameMaxY() + ySpacing;
			}

			// Variable to hold y position of the last item for unqualified section
			float unqualifiedSuggestedPromoScrollViewYPosition = 0;

			// Add all unqualified promotions into the unqualified section
			if (unqualifiedSuggestedPromoItemList.size() > 0) {

				// Unqualified items are positioned in the shared box's own coordinates, starting
				// just under the header row.
				unqualifiedSuggestedPromoScrollViewYPosition = unqualifiedSuggestedPromoSubView.getFrameMaxY();

				for (ShoppingCartSuggestedPromoItem_View unqualifiedSuggestedPromoItem : unqualifiedSuggestedPromoItemList) {

					// Style it together
					unqualifiedSuggestedPromoView.addSubview(unqualifiedSuggestedPromoItem);
					unqualifiedSuggestedPromoItem.setFrameOrigin(new CGPoint(0, unqualifiedSuggestedPromoScrollViewYPosition));

					// Display a line to separate item in promotions
					if (unqualifiedSuggestedPromoItemList.get(unqualifiedSuggestedPromoItemList.size()-1) != unqualifiedSuggestedPromoItem) {
						UIView lineSeparator = new UIView();
						lineSeparator.defineBoundary(0, unqualifiedSuggestedPromoItem.getFrameMaxY(), usableWidth, 0.75f , 0, 0, Color.BLACK, Color.BLACK, 1);
						unqualifiedSuggestedPromoView.addSubview(lineSeparator);
						unqualifiedSuggestedPromoScrollViewYPosition = lineSeparator.getFrameMaxY();
					} else {
						unqualifiedSuggestedPromoScrollViewYPosition = unqualifiedSuggestedPromoItem.getFrameMaxY();
					}
				}

				// When open, the box is as tall as the y reached after the last item. When closed,
				// it is only as tall as the header row, and the items stay in the box below that
				// height.
				if (isUnqualifiedViewOpen) {
					unqualifiedSuggestedPromoView.defineBoundary(marginLeft, toYAdd, usableWidth, unqualifiedSuggestedPromoScrollViewYPosition, 15, 0, Color.WHITE, Global.color_grey_brown(), 1);
				} else {
					unqualifiedSuggestedPromoView.defineBoundary(marginLeft, toYAdd, usableWidth, unqualifiedSuggestedPromoSubView.getFrameHeight(), 15, 0, Color.WHITE, Global.color_grey_brown(), 1);
				}

				// Add a bit of space below the unqualified section
				toYAdd = unqualifiedSuggestedPromoView.getFrameMaxY() + ySpacing;
			}

			// The section's height ends fixedSpacing below the last box. When
			// suggestedPromotionList is null or empty, nothing is laid out and the height is left
			// as it was.
			frame.height = toYAdd + fixedSpacing;

			this.resizeToScreenWidth();

		}


	}

	/**
	 * The new state is stored under "shoppingCartSuggestedPromoView" and
	 * serverSideValidateShoppingCartRequired is cleared before a refresh is requested with the
	 * button as the view to listen for.
	 */
	private void unqualifiedEntitlementButtonTouchUpInside() {
		isUnqualifiedViewOpen = !isUnqualifiedViewOpen;
		ShoppingCart_AppView.keepLastSettings.put("shoppingCartSuggestedPromoView", isUnqualifiedViewOpen);
		ShoppingCart_AppView.serverSideValidateShoppingCartRequired = false;
		refreshView(unqualifiedSuggestedPromoButton, false);
	}
}
