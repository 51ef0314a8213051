/*
 * Builds and refreshes the shopping-cart page, including ship-to, buy-for and collection-centre
 * rows, a stack of cart section views and a payment summary. prepareModelForRefreshUI can validate
 * the cart on the server and load manual vouchers and the promotion phase before it completes.
 * refreshUI then copies lists from the shared Global.shoppingCartModel into each section and
 * stacks the sections, each placed at the bottom edge of the one above. Static fields persist
 * across instances: serverSideValidateShoppingCartRequired gates validation, and keepLastSettings
 * and keepLastVoucherInput hold UI state. Picking a new buy-for option reloads session data,
 * refreshes the page and removes cart entries missing from the product or promotion tables.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShoppingCart;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.ShoppingCartTools;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.BuyForOption_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.PaymentSummaryContext;
import com.beltano.bwlmobile.ApplicationFramework.ShoppingCartProductContext;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModalViewListener;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.ArrayTools;
import com.beltano.util.misc.GlobalCache;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShoppingCart_AppView extends AbstractApplicationView
{
	/**
	 * Keyed by section-view name and read in refreshUI to restore each section's
	 * isUnqualifiedViewOpen after a rebuild; a missing key reads as false because
	 * Boolean.TRUE.equals(null) is false.
	 */
	public static Hashtable<String, Boolean> keepLastSettings = new Hashtable<String, Boolean>();

	/**
	 * Sets the framework flags for this page; showShortcutBar and showSearchButton are each
	 * assigned twice, and the later value, true, is the one that takes effect.
	 */
	@Override
	public void prepareApplicationView()
	{
		showBuyForOptionButton = false;
		showSearchButton = false;
		showShortcutBar = false;
		enableScrollableAppView = true;
		showCartSummaryBarWithContext = CartSummaryBarContext.cart;
		applicationContext = ApplicationContext.cart;
		showEXSWalletBar = false;
		showShortcutBar = true;
		mayRequireRefresh = true;
		showSearchButton = true;
		showInboxButton = Global.isAllowedInbox;

		appHeaderBarView.setTitle(ResourceManager.getPhrase("30916515", "Cart"));
	}

	/**
	 * Holds the framework's completion until the promotion phase request calls back, so the page
	 * is not built before that request finishes.
	 */
	@Override
	public void prepareModelForBuildUI(final Completion completion)
	{
		// Drops the cached ServiceConnector data under this key before the promotion phase is
		// requested.
		GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "81343967");
		ResourceManager.getPromotionPhase(mainController, new Completion()
		{

			@Override
			public void completed(Object data)
			{
				completion.completed();
			}
		});
	}

	/**
	 * Creates and adds every subview once; sizes, text that depends on the cart, and visibility
	 * are all set later in refreshUI.
	 */
	@Override
	public void buildUI()
	{
		LogTools.setLogD("Cart_AppView: ShoppingCart_AppView", "buildUI()");

		setBackgroundColor(Color.WHITE);
		// Content width between the side paddings, e.g. a 400 screen with 20 padding on each side
		// gives 360.
		usableWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
		containerSeparator = Global.appViewBottomPadding();
		if (Global.isTablet())
		{
			// Tablets space sections by 6.5% of the screen height instead, e.g. 1200 high gives
			// 78.
			containerSeparator = Global.screenHeight() * 0.065f;
		}
		// Falls back to 15 so the empty-cart layout still has a gap when the padding is zero.
		if (containerSeparator == 0)
		{
			containerSeparator = 15;
		}

		shippingCountryTitleLabel.setTextColor(Global.color_grey());
		shippingCountryTitleLabel.setFont(buyForFont);
		shippingCountryTitleLabel.setText(strPhraseShipTo);
		// Label heights are measured once here at 30% of usable width (108 for a 360 width) and
		// cached, because refreshUI only reapplies them.
		shippingCountryTitleLabelHeight = shippingCountryTitleLabel.constrainWidth((usableWidth * .3f));

		shippingCountryNameLabel.setTextColor(Global.color_grey());
		shippingCountryNameLabel.setFont(buyForFont);

		buyForLabel.setTextColor(Global.color_grey());
		buyForLabel.setText(strPhraseBuyFor);
		buyForLabel.setFont(buyForFont);
		buyForLabelHeight = buyForLabel.constrainWidth((usableWidth * .3f));

		buyForConfirmationLabel.setTextColor(Global.color_grey());
		buyForConfirmationLabel.setFont(buyForFont);

		// Tapping the buy-for icon opens the option modal handled by
		// buyForOptionButtonTouchUpInside.
		bffButton.setOnTapResponder(theView -> buyForOptionButtonTouchUpInside());

		buyForView.addSubview(shippingCountryTitleLabel);
		buyForView.addSubview(shippingCountryNameLabel);
		buyForView.addSubview(buyForLabel);
		buyForView.addSubview(buyForConfirmationLabel);
		buyForView.addSubview(bffButton);
		addSubview(buyForView);

		collectionCentreLabel.setTextColor(Global.color_grey());
		collectionCentreLabel.setText(strPhrasecollectionCentre);
		collectionCentreLabel.setFont(collectionCentreFont);
		collectionCentreLabelHeight = collectionCentreLabel.constrainWidth((usableWidth * .3f));

		collectionCentreNameLabel.setTextColor(Global.color_grey());
		collectionCentreNameLabel.setFont(buyForFont);

		collectionCentreView.addSubview(collectionCentreLabel);
		collectionCentreView.addSubview(collectionCentreNameLabel);
		addSubview(collectionCentreView);

		// The event code section starts with the code already stored in the shared cart model.
		shoppingCartEventCodeSectionView = new ShoppingCartEventCodeSection_View();
		shoppingCartEventCodeSectionView.inputEventCode = Global.shoppingCartModel.getEventCode();
		shoppingCartEventCodeSectionView.viewWidth = Global.screenWidth();
		// Notifications whose source is this page are skipped, so a change that starts from this
		// page's own refresh does not refresh the section back again; the other section views
		// below use the same guard.
		shoppingCartEventCodeSectionView.setModelChangedNotificationFunction(theView ->
		{
			if (theView != ShoppingCart_AppView.this)
			{
				refreshView(shoppingCartEventCodeSectionView, false);
			}
		});
		shoppingCartEventCodeSectionView.initialize();
		addSubview(shoppingCartEventCodeSectionView);

		shoppingCartVoucherRedemptionSectionView = new ShoppingCartVoucherRedemptionSection_View();
		shoppingCartVoucherRedemptionSectionView.viewWidth = Global.screenWidth();
		shoppingCartVoucherRedemptionSectionView.setModelChangedNotificationFunction(theView ->
		{
			if (theView != ShoppingCart_AppView.this)
			{
				refreshView(shoppingCartVoucherRedemptionSectionView, false);
			}
		});
		shoppingCartVoucherRedemptionSectionView.initialize();
		addSubview(shoppingCartVoucherRedemptionSectionView);

		// The product section is first given the empty array; refreshUI later points it at the
		// model's cart items.
		shoppingCartProductSectionView = new ShoppingCartProductSection_View();
		shoppingCartProductSectionView.shoppingCartProducts = shoppingCartItems;
		shoppingCartProductSectionView.shoppingCartProductContext = ShoppingCartProductContext.shoppingCart;
		shoppingCartProductSectionView.viewWidth = Global.screenWidth();
		shoppingCartProductSectionView.setModelChangedNotificationFunction(theView ->
		{
			if (theView != ShoppingCart_AppView.this)
			{
				refreshView(shoppingCartProductSectionView, false);
			}
		});
		shoppingCartProductSectionView.initialize();
		addSubview(shoppingCartProductSectionView);

		shoppingCartVoucherSectionView = new ShoppingCartProductVoucherSection_View();
		shoppingCartVoucherSectionView.voucherSectionDescription = Global.shoppingCartModel.getProductVoucherDesc();
		shoppingCartVoucherSectionView.viewWidth = Global.screenWidth();
		shoppingCartVoucherSectionView.setModelChangedNotificationFunction(theView ->
		{
			if (theView != ShoppingCart_AppView.this)
			{
				refreshView(shoppingCartVoucherSectionView, false);
			}
		});
		shoppingCartVoucherSectionView.initialize();
		addSubview(shoppingCartVoucherSectionView);

		shoppingCartEntitlementSectionView = new ShoppingCartEntitlementSection_View();
		shoppingCartEntitlementSectionView.viewWidth = Global.screenWidth();
		shoppingCartEntitlementSectionView.setModelChangedNotificationFunction(theView ->
		{
			if (theView != ShoppingCart_AppView.this)
			{
				refreshView(shoppingCartEntitlementSectionView, false);
			}
		});
		shoppingCartEntitlementSectionView.initialize();
		addSubview(shoppingCartEntitlementSectionView);

		shoppingCartDocEntitlementSectionView = new ShoppingCartDocEntitlementSection_View();
		shoppingCartDocEntitlementSectionView.viewWidth = Global.screenWidth();
		shoppingCartDocEntitlementSectionView.setModelChangedNotificationFunction(theView ->
		{
			if (theView != ShoppingCart_AppView.this)
			{
				refreshView(shoppingCartDocEntitlementSectionView, false);
			}
		});
		shoppingCartDocEntitlementSectionView.initialize();
		addSubview(shoppingCartDocEntitlementSectionView);

		shoppingCartSuggestedPromoView = new ShoppingCartSuggestedPromoSection_View();
		shoppingCartSuggestedPromoView.viewWidth = Global.screenWidth();
		shoppingCartSuggestedPromoView.setModelChangedNotificationFunction(theView ->
		{
			if (theView != ShoppingCart_AppView.this)
			{
				refreshView(shoppingCartSuggestedPromoView, false);
			}
		});

		shoppingCartSuggestedPromoView.initialize();
		addSubview(shoppingCartSuggestedPromoView);

		// The payment summary gets no change-notification hook, unlike the other sections; it is
		// refreshed only through refreshUI.
		paymentSummaryView = new PaymentSummary_View();
		paymentSummaryView.context = PaymentSummaryContext.cart;
		paymentSummaryView.setBackgroundColor(Global.flashcard_background_colour());
		paymentSummaryView.initialize();
		addSubview(paymentSummaryView);
	}

	/**
	 * Local copies of model lists, reset at the start of each prepareModelForRefreshUI and
	 * refilled from Global.shoppingCartModel in refreshUI before being handed to the sections.
	 */
	private Object[] shoppingCartItems = new Object[0];
	/**
	 * Filled from the manual-voucher service call during refresh preparation and handed unchanged
	 * to the voucher redemption section in refreshUI.
	 */
	VoucherRedemptionDTO[] manualVoucherRedemptionItems = new VoucherRedemptionDTO[0];
	private VoucherRedemptionDTO[] voucherRedemptionItemList = new VoucherRedemptionDTO[0];
	private ShoppingCartSalesPromotion[] entitlementItemList = new ShoppingCartSalesPromotion[0];
	private SalesPromotionDTO[] suggestedPromotionList = new SalesPromotionDTO[0];

	/**
	 * When serverSideValidateShoppingCartRequired is true, the cart is validated on the server,
	 * then manual vouchers and the promotion phase are loaded in parallel, and completion fires
	 * after both callbacks arrive; otherwise completion fires at once.
	 */
	@Override
	public void prepareModelForRefreshUI(final View changedFromView, final Completion completion)
	{
		LogTools.setLogD("Cart_AppView: ShoppingCart_AppView", "prepareModelForRefreshUI()");

		/* Prepare Model For Refresh UI */
		shoppingCartItems = new Object[0];

		// Cleared first so a refresh never shows lists left over from the last pass if the model
		// later provides nothing.
		voucherRedemptionItemList = new VoucherRedemptionDTO[0];
		entitlementItemList = new ShoppingCartSalesPromotion[0];
		suggestedPromotionList = new SalesPromotionDTO[0];

		/* only eAcccess member can buy for them selves or friend */
		allowBuyForFriend = false;
		// Buy-for is offered only when the store country allows it and the member's status is not
		// "N"; a choice other than "S" or "F" turns it back off.
		if (Global.currentStoreCountrySetting.isAllowBuyForFriend() && !Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N"))
		{
			allowBuyForFriend = true;
			if (Global.shoppingCartModel.getBuyForChoice().equals("S"))
			{
				buyForIconImage = R.drawable.ruby_buy_for_myself_icon;
				buyForConfirmationText = ResourceManager.getPhrase("39440484", "Myself");
			}
			else if (Global.shoppingCartModel.getBuyForChoice().equals("F"))
			{
				buyForIconImage = R.drawable.ruby_buy_for_friend_icon;
				// The confirmation text joins name and code, e.g. name X and code 42 give "X
				// [42]".
				buyForConfirmationText = Global.shoppingCartModel.getBuyForMemberName() + " [" + Global.shoppingCartModel.getBuyForMemberCode() + "]";
			}
			else
			{
				allowBuyForFriend = false;
			}
		}

		// Tracks the two async loads below; each enter is matched by exactly one leave in its
		// callback.
		final DispatchGroup group = new DispatchGroup();
		if (serverSideValidateShoppingCartRequired)
		{
			// A null result skips the error and voucher checks but still runs the loads below.
			ShoppingCartTools.validateShoppingCart(mainController, Global.userSession, -1, "N", new Completion()
			{
				@Override
				public void completed(final Object data)
				{
					if (data != null)
					{
						final DataWrapper[] dataWrappers = (DataWrapper[]) data;
						final ShoppingCart shoppingCart = (ShoppingCart) dataWrappers[0].getData();
						// An invalid cart shows the server message with HTML line breaks
						// converted, or a default prompt when that message is empty.
						if (shoppingCart.isValid() == false)
						{
							String strErrorMsg = StringTools.replaceHtmlBrWithNewLineChar(shoppingCart.getErrorMessage());
							showMessage((strErrorMsg.equals("") ? ResourceManager.getPhrase("31637970", "Please rectify the highlighted problem(s).") : strErrorMsg));
						}

						// A valid sales promotion voucher clears the static last-input text, so
						// the voucher field is not refilled with it.
						if (shoppingCart.isValidSalesPromotionVoucher())
						{
							keepLastVoucherInput = "";
						}
					}

					// Entered before the request is sent so notify cannot fire before the response
					// is handled.
					group.enter();
					manualVoucherRedemptionItems = new VoucherRedemptionDTO[0];

					if (Global.shoppingCartModel.getShoppingCartItems().length >= 0)
					{
						/* check manual redemption voucher */
						String[] parameters = { Global.userSession.getEAccessMemberDTO().getMemberId(), Global.storeCountryId() };

						// On failure or a null payload the list stays empty, and leave is still
						// called so the group can finish.
						ServiceConnector.request(mainController, "74669485", parameters, (ResponseEnvelope responseEnvelope) ->
						{
							if (responseEnvelope.isSuccess() && responseEnvelope.getResponseData() != null)
							{
								manualVoucherRedemptionItems = (VoucherRedemptionDTO[]) responseEnvelope.getResponseData();
							}
							group.leave();
						});
					}
					else
					{
						group.leave();
					}

					/* refresh promotion phase and E-Coupon phase */
					group.enter();
					// Clears the cached entry again so the promotion phase request made by this
					// refresh does not reuse it.
					GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "81343967");
					ResourceManager.getPromotionPhase(mainController, new Completion()
					{
						@Override
						public void completed(final Object data)
						{
							group.leave();
						}
					});

					// Registered after both enters, so the framework completion runs only once
					// both the voucher and promotion-phase callbacks have left.
					group.notify(() -> {
						completion.completed();
					});
				}
			});
		}
		else
		{
			// Without validation the previously loaded vouchers are kept and the refresh proceeds
			// immediately.
			completion.completed();
		}
	}

	/**
	 * Lays out the page top to bottom: each block gets its size and visibility first and is then
	 * placed at the bottom edge of the block above, so a hidden block with height 0 lets the next
	 * one close the gap.
	 */
	@Override
	public void refreshUI(View changedFromView, boolean animated, boolean forCaching)
	{
		LogTools.setLogD("Cart_AppView: ShoppingCart_AppView", "refreshUI()");

		/*-----------------------------ship to info-----------------------------*/
		boolean shipToInfoExist = false;
		float y = 0;
		// The ship-to row needs more than one shipping country and a store country id other than
		// this literal; y then becomes the height the row takes up.
		if (Global.shippingCountryDTOs.size() > 1 && !Global.currentStoreCountrySetting.getCountryId().equals("95283757"))
		{
			if (Global.shoppingCartModel.getShippingCountryDto() != null)
			{
				shipToInfoExist = true;

				shippingCountryTitleLabel.setFrameHeight(shippingCountryTitleLabelHeight);

				shippingCountryNameLabel.setText(
						ResourceManager.getPhrase(Global.shoppingCartModel.getShippingCountryDto().getPhraseId(),
								Global.shoppingCartModel.getShippingCountryDto().getName()));

				shippingCountryNameLabel.constrainWidth((usableWidth * 0.7f) - (Global.leftRightMargin() * 0.65f));

				shippingCountryTitleLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), 0));

				shippingCountryNameLabel
						.setFrameOrigin(new CGPoint(shippingCountryTitleLabel.getFrameMaxX(), shippingCountryTitleLabel.getFrameMinY()));

				// y is the taller of the two labels plus a third of the left padding, e.g. heights
				// 18 and 24 with padding 15 give 29.
				y = (shippingCountryNameLabel.getFrameHeight() > shippingCountryTitleLabel.getFrameHeight()) ? shippingCountryNameLabel.getFrameHeight()
						: shippingCountryTitleLabel.getFrameHeight();
				y += (Global.appViewLeftPadding() / 3);
			}
		}
		else
		{
			shippingCountryTitleLabel.setVisibility(View.GONE);
			shippingCountryTitleLabel.setFrameHeight(0);

			shippingCountryNameLabel.setVisibility(View.GONE);
			shippingCountryNameLabel.setFrameHeight(0);
		}

		/*-----------------------------buy for info-----------------------------*/
		boolean buyForInfoExist = false;
		// The buy-for row starts at y, so it sits directly below the ship-to row, or at the top
		// when that row is absent.
		if (allowBuyForFriend)
		{
			buyForInfoExist = true;

			buyForLabel.setVisibility(View.VISIBLE);
			buyForConfirmationLabel.setVisibility(View.VISIBLE);

			buyForLabel.setFrameHeight(buyForLabelHeight);
			buyForConfirmationLabel.setText(buyForConfirmationText);

			buyForConfirmationLabel.constrainWidth((usableWidth * 0.7f) - (Global.leftRightMargin() * 0.65f));

			buyForLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), y));
			buyForConfirmationLabel.setFrameOrigin(new CGPoint(buyForLabel.getFrameMaxX(), buyForLabel.getFrameMinY()));
		}
		else
		{
			buyForLabel.setVisibility(View.GONE);
			buyForLabel.setFrameHeight(0);

			buyForConfirmationLabel.setVisibility(View.GONE);
			buyForConfirmationLabel.setFrameHeight(0);
		}

		/*-----------------------------buy for view-----------------------------*/
		float buyForIconSize = 0;

		if (shipToInfoExist || buyForInfoExist)
		{
			// Each row's height is its taller label; a hidden row contributes 0 because its labels
			// were set to height 0 above.
			float maxRowHeight = (shippingCountryTitleLabel.getFrameHeight() > shippingCountryNameLabel.getFrameHeight()) ? shippingCountryTitleLabel
					.getFrameHeight() : shippingCountryNameLabel.getFrameHeight();
			float maxRowHeight2 = (buyForLabel.getFrameHeight() > buyForConfirmationLabel.getFrameHeight()) ? buyForLabel
					.getFrameHeight() : buyForConfirmationLabel.getFrameHeight();

			if (shippingCountryTitleLabel.getFrameHeight() > 0)
			{
				buyForIconSize = shippingCountryTitleLabel.getFrameHeight();
			}
			else if (buyForLabel.getFrameHeight() > 0)
			{
				buyForIconSize = buyForLabel.getFrameHeight();
			}

			// Adds 0.75 of the padding when a ship-to row exists, else 0.5, e.g. rows 24 and 20
			// with padding 16 give 56, and 0 and 20 give 28.
			maxRowHeight = (float) (maxRowHeight + maxRowHeight2 + ((maxRowHeight > 0)//
					? (Global.appViewLeftPadding() * 0.75) //
					: (Global.appViewLeftPadding() * 0.5)));

			// The icon is a square as tall as the first visible row's title label, right-aligned
			// at the top of the buy-for view.
			if (allowBuyForFriend)
			{
				/* only eAcccess member can buy for them selves or friend */
				bffButton.setVisibility(View.VISIBLE);
				bffButton.setImage(buyForIconImage);
				bffButton.setFrame(new CGRect(Global.screenWidth() - Global.appViewRightPadding() - buyForIconSize, 0, buyForIconSize, buyForIconSize));
			}
			else
			{
				bffButton.setVisibility(View.GONE);
				bffButton.setFrame(new CGRect(Global.screenWidth() - Global.appViewRightPadding() - buyForIconSize, 0, 0, 0));
			}

			buyForView.setVisibility(View.VISIBLE);
			buyForView.setFrame(new CGRect(0, 0, Global.screenWidth(), maxRowHeight));
		}
		else
		{
			buyForView.setVisibility(View.GONE);
			buyForView.setFrame(new CGRect(0, 0, Global.screenWidth(), 0));
		}
		// Everything below starts at the buy-for view's bottom edge, which is 0 when that view is
		// collapsed.
		float contentY = buyForView.getFrameMaxY();

		/*-----------------------------china mode-----------------------------*/
		if (Global.isChinaVersion)
		{
			collectionCentreLabel.setVisibility(View.VISIBLE);
			collectionCentreNameLabel.setVisibility(View.VISIBLE);

			collectionCentreLabel.setFrameHeight(collectionCentreLabelHeight);
			collectionCentreNameLabel.setText(Global.userSession.getEAccessMemberDTO().getCollectionCentreName());

			collectionCentreNameLabel.constrainWidth((usableWidth * 0.7f));

			collectionCentreLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), 0));
			collectionCentreNameLabel.setFrameOrigin(new CGPoint(collectionCentreLabel.getFrameMaxX(), collectionCentreLabel.getFrameMinY()));
		}
		else
		{
			collectionCentreLabel.setVisibility(View.GONE);
			collectionCentreLabel.setFrameHeight(0);

			collectionCentreNameLabel.setVisibility(View.GONE);
			collectionCentreNameLabel.setFrameHeight(0);
		}

		/*-----------------------------collection centre view-----------------------------*/
		if (Global.isChinaVersion)
		{
			float maxRowHeight = (collectionCentreLabel.getFrameHeight() > collectionCentreNameLabel.getFrameHeight()) ? //
					collectionCentreLabel.getFrameHeight() : collectionCentreNameLabel.getFrameHeight();

			collectionCentreView.setVisibility(View.VISIBLE);
			collectionCentreView.setFrame(new CGRect(0, 0, Global.screenWidth(), maxRowHeight));
			// In this mode contentY becomes the collection-centre row's bottom plus 20, replacing
			// the buy-for bottom edge.
			contentY = collectionCentreView.getFrameMaxY() + 20;
		}
		else
		{
			collectionCentreView.setVisibility(View.GONE);
			collectionCentreView.setFrame(new CGRect(0, 0, Global.screenWidth(), 0));
		}

		/*-----------------------------Event Code-----------------------------------*/

		shoppingCartEventCodeSectionView.refreshView(this, false);
		// The event code section is refreshed and placed even when the store has no event; it is
		// then collapsed to height 0.
		shoppingCartEventCodeSectionView.setFrameOrigin(new CGPoint(0, contentY));

		if (!Global.shoppingCartModel.isEventInCountryStore())
		{
			shoppingCartEventCodeSectionView.setFrameHeight(0);
			shoppingCartEventCodeSectionView.setVisibility(View.GONE);
		}

		/*-----------------------------Voucher Redemption-----------------------------------*/
		shoppingCartVoucherRedemptionSectionView.manualVoucherRedemptionItemsOriginal = manualVoucherRedemptionItems;
		// The redemption section gets the vouchers loaded during preparation and sits below the
		// event code section.
		shoppingCartVoucherRedemptionSectionView.refreshView(this, false);
		shoppingCartVoucherRedemptionSectionView.setFrameOrigin(new CGPoint(0, shoppingCartEventCodeSectionView.getFrameMaxY()));

		/*-----------------------------Product List-----------------------------------*/

		/* refresh product section */
		if ((Global.shoppingCartModel.getShoppingCartItems() != null && Global.shoppingCartModel.getShoppingCartItems().length > 0) || //
				(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos() != null && Global.shoppingCartModel
						.getSalesPromotionVoucherRedemptionDtos().length > 0))
		{
			/* to clear no item in cart view */
			noItemInCartLabel.setVisibility(View.GONE);
			noItemInCartLabel.setFrameHeight(0);

			shoppingCartProductSectionView.setVisibility(View.VISIBLE);
			shoppingCartVoucherSectionView.setVisibility(View.VISIBLE);
			shoppingCartDocEntitlementSectionView.setVisibility(View.VISIBLE);
			shoppingCartEntitlementSectionView.setVisibility(View.VISIBLE);

			shoppingCartSuggestedPromoView.setVisibility(View.VISIBLE);
			paymentSummaryView.setVisibility(View.VISIBLE);

			// This branch runs when the cart has items or sales promotion voucher redemptions, so
			// with only vouchers the product section below is hidden while the rest stay visible.
			shoppingCartItems = Global.shoppingCartModel.getShoppingCartItems();
			voucherRedemptionItemList = Global.shoppingCartModel.getProductVoucherRedemptionDtos();
			entitlementItemList = Global.shoppingCartModel.getShoppingCartEntitlements();
			suggestedPromotionList = Global.shoppingCartModel.getSuggestedPromotions();

			shoppingCartProductSectionView.shoppingCartProducts = shoppingCartItems;
			shoppingCartProductSectionView.refreshView(this, false);
			// A null or empty item list collapses the product section to zero height so the
			// voucher section moves up.
			if (shoppingCartItems != null && shoppingCartItems.length > 0)
			{
				shoppingCartProductSectionView.setVisibility(View.VISIBLE);
			}
			else
			{
				shoppingCartProductSectionView.setVisibility(View.GONE);
				shoppingCartProductSectionView.setFrameHeight(0);
			}
			// Each following origin reads the previous section's bottom edge, so sections must be
			// refreshed and placed in this order.
			shoppingCartProductSectionView.setFrameOrigin(new CGPoint(0, shoppingCartVoucherRedemptionSectionView.getFrameMaxY()));

			/*-----------------------------Voucher Redemption-----------------------------------*/
			shoppingCartVoucherSectionView.voucherRedemptionItemList = voucherRedemptionItemList;
			shoppingCartVoucherSectionView.refreshView(this, false);
			if (voucherRedemptionItemList != null && voucherRedemptionItemList.length > 0)
			{
				shoppingCartVoucherSectionView.setVisibility(View.VISIBLE);
			}
			else
			{
				shoppingCartVoucherSectionView.setVisibility(View.GONE);
				shoppingCartVoucherSectionView.setFrameHeight(0);
			}
			shoppingCartVoucherSectionView.setFrameOrigin(new CGPoint(0, shoppingCartProductSectionView.getFrameMaxY()));

			/*-----------------------------Doc Entitlement-----------------------------------*/
			shoppingCartDocEntitlementSectionView.entitlementList = entitlementItemList;
			shoppingCartDocEntitlementSectionView.entitlementPromotionIdAndQuantumPairs = Global.shoppingCartModel
					.getEntitlementPromotionIdAndQuantumPairs();
			/*-----------------------------Entitlement-----------------------------------*/
			shoppingCartEntitlementSectionView.entitlementList = entitlementItemList;
			shoppingCartEntitlementSectionView.entitlementPromotionIdAndQuantumPairs = Global.shoppingCartModel
					.getEntitlementPromotionIdAndQuantumPairs();

			shoppingCartDocEntitlementSectionView.refreshView(this, false);
			shoppingCartEntitlementSectionView.refreshView(this, false);
			// Both entitlement sections share one list and are shown or hidden together; the open
			// state of the unqualified view is restored only when there are entitlements.
			if (entitlementItemList != null && entitlementItemList.length > 0)
			{
				shoppingCartDocEntitlementSectionView.setVisibility(View.VISIBLE);
				shoppingCartEntitlementSectionView.setVisibility(View.VISIBLE);

				shoppingCartEntitlementSectionView.isUnqualifiedViewOpen = Boolean.TRUE.equals(//
						keepLastSettings.get("shoppingCartEntitlementSectionView"));
			}
			else
			{
				shoppingCartDocEntitlementSectionView.setVisibility(View.GONE);
				shoppingCartDocEntitlementSectionView.setFrameHeight(0);

				shoppingCartEntitlementSectionView.setVisibility(View.GONE);
				shoppingCartEntitlementSectionView.setFrameHeight(0);
			}
			// The doc entitlement section comes first, and the entitlement section follows its
			// bottom edge.
			shoppingCartDocEntitlementSectionView.setFrameOrigin(new CGPoint(0, shoppingCartVoucherSectionView.getFrameMaxY()));
			shoppingCartEntitlementSectionView.setFrameOrigin(new CGPoint(0, shoppingCartDocEntitlementSectionView.getFrameMaxY()));

			/*-----------------------------Suggested Promotion-----------------------------------*/
			shoppingCartSuggestedPromoView.suggestedPromotionList = suggestedPromotionList;
			shoppingCartSuggestedPromoView.refreshView(this, false);
			if (suggestedPromotionList != null && suggestedPromotionList.length > 0)
			{
				shoppingCartSuggestedPromoView.setVisibility(View.VISIBLE);
				// The suggested-promotion section's unqualified view reopens only if a true value
				// was stored under its name.
				shoppingCartSuggestedPromoView.isUnqualifiedViewOpen = Boolean.TRUE.equals(//
						keepLastSettings.get("shoppingCartSuggestedPromoView"));
			}
			else
			{
				shoppingCartSuggestedPromoView.setVisibility(View.GONE);
				shoppingCartSuggestedPromoView.setFrameHeight(0);
			}
			shoppingCartSuggestedPromoView.setFrameOrigin(new CGPoint(0, shoppingCartEntitlementSectionView.getFrameMaxY()));

			/*-----------------------------Payment Summary-----------------------------------*/
			paymentSummaryView.refreshView(this, false, new Completion()
			{
				@Override
				public void completed(Object data)
				{
					// For this store country id the summary always stays visible; elsewhere it is
					// hidden when the invoice has no member reward redemption list.
					if (Global.storeCountryId().equals("440"))
					{
						paymentSummaryView.setVisibility(View.VISIBLE);
					}
					else
					{
						if (Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getMemberRewardRedemptionDTOs() == null)
						{
							paymentSummaryView.setVisibility(View.GONE);
							paymentSummaryView.setFrameHeight(0);

							/* stretch the suggested promotion section to fill the viewable area */
							if (viewableHeight > shoppingCartSuggestedPromoView.getFrameMaxY())
							{
								// Stretches the suggested-promotion section to the viewable
								// bottom, e.g. viewable height 800 and section bottom 650 add 150.
								float diffHeight = viewableHeight - shoppingCartSuggestedPromoView.getFrameMaxY();
								shoppingCartSuggestedPromoView.setFrameHeight(shoppingCartSuggestedPromoView.getFrameHeight() + diffHeight);
							}
						}
						else
						{
							paymentSummaryView.setVisibility(View.VISIBLE);
						}
					}

					paymentSummaryView.setFrameOrigin(new CGPoint(0, shoppingCartSuggestedPromoView.getFrameMaxY()));

					// Runs inside the summary's completion, after every section frame has been
					// set, followed by resizing to screen width.
					compactViewVertically();
					resizeToScreenWidth();
				}
			});
		}
		else
		{
			/* clear everything from the cart sections */
			shoppingCartProductSectionView.setVisibility(View.GONE);
			// An empty cart collapses every section to zero height so only the empty-cart label
			// remains below the voucher redemption section.
			shoppingCartProductSectionView.setFrameHeight(0);

			shoppingCartVoucherSectionView.setVisibility(View.GONE);
			shoppingCartVoucherSectionView.setFrameHeight(0);

			shoppingCartDocEntitlementSectionView.setVisibility(View.GONE);
			shoppingCartDocEntitlementSectionView.setFrameHeight(0);

			shoppingCartEntitlementSectionView.setVisibility(View.GONE);
			shoppingCartEntitlementSectionView.setFrameHeight(0);

			shoppingCartSuggestedPromoView.setVisibility(View.GONE);
			shoppingCartSuggestedPromoView.setFrameHeight(0);

			paymentSummaryView.setVisibility(View.GONE);
			paymentSummaryView.setFrameHeight(0);

			/* show -0 items in cart- information */
			noItemInCartLabel.setVisibility(View.VISIBLE);
			setFrameWidth(Global.screenWidth());

			noItemInCartLabel.setText(strPhraseNoItemInCart);
			noItemInCartLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			noItemInCartLabel.constrainWidth((Global.screenWidth()));
			addSubview(noItemInCartLabel);
			// The empty-cart label sits 100 below the voucher redemption section, which stays
			// visible so manual vouchers can still be redeemed.
			noItemInCartLabel.setFrameOriginY(shoppingCartVoucherRedemptionSectionView.getFrameMaxY() + 100);

			compactViewVertically(containerSeparator);
		}

		// Re-arms server validation for the next refresh, so a false value set elsewhere lasts for
		// one refresh only.
		serverSideValidateShoppingCartRequired = true;
		// Lets the main controller update its quick view from this page after every refresh.
		mainController.refreshQuickView(this);
	}

	@Override
	public void uiToModel()
	{

	}

	/**
	 * Checks entitlement and special-buy choices before moving on, and reports through completion:
	 * true to proceed, false to stay on the cart; messages list each failing promotion as code
	 * then name.
	 */
	private void clientSideValidation(Completion completion)
	{
		boolean entitlementPromotionNoEvaluated = false;

		boolean freeEntitlementPromoUnselected = false;

		String msg = "";

		/*-----determine whether any voucher has redeemed quantity-----*/
		boolean voucherRedeeemed = false;

		// Any product voucher with a redeemed quantity above zero skips the entitlement checks
		// entirely.
		for (VoucherRedemptionDTO voucherRedemptionDtoOuter : Global.shoppingCartModel.getProductVoucherRedemptionDtos())
		{
			if (voucherRedemptionDtoOuter.getRedeemedQty() > 0)
			{
				voucherRedeeemed = true;
				break;
			}
		}

		/*-----check entitlement promotion-----*/
		if (!voucherRedeeemed)
		{
			// Only entitlements outside a valid group and with a positive free-gift quantum in the
			// model's table are checked.
			for (int i = 0; i < Global.shoppingCartModel.getShoppingCartEntitlements().length; i++)
			{
				ShoppingCartSalesPromotion shoppingCartSalesPromotion = Global.shoppingCartModel.getShoppingCartEntitlements()[i];

				if (shoppingCartSalesPromotion.isPartOfValidGroup())
				{
					continue;
				}

				String promotionId = shoppingCartSalesPromotion.getPromotionId();

				Integer freeGiftQuantum = Global.shoppingCartModel.getEntitlementPromotionIdAndQuantumHashtable().get(promotionId);

				if (freeGiftQuantum != null && freeGiftQuantum > 0)
				{
					SalesPromoCombinationDTO[] salesPromoCombinationDTOs = shoppingCartSalesPromotion.getSalesPromoCombinations();

					int sumOfQuantity = 0;
					// Sums selected quantities per combination, counting only the first selected
					// entitlement with the same promotion id and key, e.g. selections of 1 and 2
					// on two combinations give 3.
					for (SalesPromoCombinationDTO promoCombinationDto : salesPromoCombinationDTOs)
					{
						for (SalesPromoCombinationDTO selectedBrandPromotionToDelete : Global.shoppingCartModel.getSelectedEntitlementDtos())
						{
							if (promoCombinationDto.getSalesPromotionId().equals(selectedBrandPromotionToDelete.getSalesPromotionId())//
									&& promoCombinationDto.getSalesPromotionKey().equals(selectedBrandPromotionToDelete.getSalesPromotionKey()))
							{
								sumOfQuantity = sumOfQuantity + selectedBrandPromotionToDelete.getQty();
								break;
							}
						}
					}

					// Fixed-quantum promotions pass only when the sum equals the quantum exactly,
					// e.g. quantum 2 with 3 selected still fails.
					if (shoppingCartSalesPromotion.isFreeGiftPromotionQtyFixedAtQuantum())
					{
						if (sumOfQuantity == freeGiftQuantum)
						{
							continue;
						}
						entitlementPromotionNoEvaluated = true;
						msg = msg + "\n\n" + shoppingCartSalesPromotion.getPromotionCode() + "\n" + shoppingCartSalesPromotion.getPromotionName();
					}
					else
					{
						// For flexible promotions a "Y" choice with nothing selected counts as
						// unselected, an empty or missing choice counts as not evaluated, and any
						// other value passes.
						String entitlementPromotionIdFlexibleQuantumChoiceStr = Global.shoppingCartModel.//
								entitlementPromotionIdFlexibleQuantumChoiceHashtable.get(promotionId);

						if (entitlementPromotionIdFlexibleQuantumChoiceStr != null && !entitlementPromotionIdFlexibleQuantumChoiceStr.equals(""))
						{
							if (entitlementPromotionIdFlexibleQuantumChoiceStr.equals("Y"))
							{
								if (sumOfQuantity == 0)
								{
									freeEntitlementPromoUnselected = true;
									msg = msg + "\n\n" + shoppingCartSalesPromotion.getPromotionCode() + "\n" + shoppingCartSalesPromotion.getPromotionName();
								}
							}
						}
						else
						{
							entitlementPromotionNoEvaluated = true;
							msg = msg + "\n\n" + shoppingCartSalesPromotion.getPromotionCode() + "\n" + shoppingCartSalesPromotion.getPromotionName();
						}
					}
				}
			}
		}

		/*-----show corresponding message accordingly-----*/
		if (entitlementPromotionNoEvaluated)
		{
			/*-----user has not fully determined their entitlement promotion-----*/
			msg = ResourceManager.getPhrase("32667672", "Please enter your entitlement quantity.") + msg;
			// A missing entitlement quantity takes precedence over the other checks, and its
			// OK-only dialog always blocks with false.
			showMessage(msg, MessageModelMessageType.alert, MessageModelViewType.ok, true, new MessageModalViewListener()
			{
				@Override
				public void optionSelected(MessageModelOption data)
				{
					completion.completed(false);
				}
			});
		}
		else if (freeEntitlementPromoUnselected)
		{
			/*-----user has not selected their entitlement promotion-----*/
			msg = ResourceManager.getPhrase("32587250", "Please note that you have not selected your entitlement(s). Continue?") + msg;
			// Unselected flexible entitlements only warn; answering yes proceeds.
			showMessage(msg, MessageModelMessageType.alert, MessageModelViewType.yesNo, true, new MessageModalViewListener()
			{
				@Override
				public void optionSelected(MessageModelOption option)
				{

					if (option == MessageModelOption.yes)
					{
						completion.completed(true);
					}
					else
					{
						completion.completed(false);
					}
				}
			});
		}
		else if (Global.shoppingCartModel.getSuggestedPromotions().length > 0)
		{
			// With suggested promotions present, the special-buys question is asked only when the
			// session holds no cart warning message; otherwise the check passes.
			if (UserSessionManager.getShoppingCarWarningMessage().isEmpty())
			{
				showMessage(//
						ResourceManager.getPhrase("38157537", "Have you reviewed all of the special buys?"), //
						MessageModelMessageType.alert, MessageModelViewType.yesNo, true, new MessageModalViewListener()
						{
							@Override
							public void optionSelected(MessageModelOption option)
							{
								if (option == MessageModelOption.yes)
								{
									completion.completed(true);
								}
								else
								{
									completion.completed(false);
								}
							}
						});
			}
			else
			{
				completion.completed(true);
			}
		}
		else
		{
			completion.completed(true);
		}
	}

	/**
	 * Phrases are looked up when the instance is created, so they reflect the language loaded at
	 * that time.
	 */
	private String strPhraseShipTo = ResourceManager.getPhrase("44414192", "Ship To");
	private String strPhraseBuyFor = ResourceManager.getPhrase("38157557", "Buy For");
	private String strPhrasecollectionCentre = ResourceManager.getPhrase("105479416", "Franchisee");
	private String strPhraseNoItemInCart = ResourceManager.getPhrase("29710668", "Your shopping cart is empty.");

	/**
	 * Set in prepareModelForRefreshUI and read by refreshUI to decide whether the buy-for row and
	 * icon are shown.
	 */
	private boolean allowBuyForFriend = false;
	private int buyForIconImage = 0;
	private String buyForConfirmationText = "";

	private UILabel noItemInCartLabel = new UILabel();
	private UIView buyForView = new UIView();
	private UIButton bffButton = new UIButton();

	private UILabel shippingCountryTitleLabel = new UILabel();
	private UILabel shippingCountryNameLabel = new UILabel();
	private UILabel buyForLabel = new UILabel();
	private UILabel buyForConfirmationLabel = new UILabel();

	private UIView collectionCentreView = new UIView();
	private UILabel collectionCentreLabel = new UILabel();
	private UILabel collectionCentreNameLabel = new UILabel();

	private UIView eventCodeView = new UIView();
	private UILabel eventCodeTitle = new UILabel();
	private UILabel eventRemarkLabel = new UILabel();
	private DefaultTextView eventCodeInput = new DefaultTextView();
	private DefaultButton1 eventCodeSubmitBUtton = new DefaultButton1();

	/**
	 * Computed in buildUI; usableWidth drives label widths (30% for titles, 70% for values) and
	 * containerSeparator spaces the empty-cart layout.
	 */
	private float usableWidth = 0;
	private float containerSeparator = 0;

	// Shopping Cart Container Views
	private ShoppingCartEventCodeSection_View shoppingCartEventCodeSectionView = null;
	/**
	 * Created in buildUI, so refreshUI must not run before buildUI.
	 */
	private ShoppingCartVoucherRedemptionSection_View shoppingCartVoucherRedemptionSectionView = null;
	private ShoppingCartProductSection_View shoppingCartProductSectionView = null;
	private ShoppingCartProductVoucherSection_View shoppingCartVoucherSectionView = null;
	private ShoppingCartDocEntitlementSection_View shoppingCartDocEntitlementSectionView = null;
	private ShoppingCartEntitlementSection_View shoppingCartEntitlementSectionView = null;
	private ShoppingCartSuggestedPromoSection_View shoppingCartSuggestedPromoView = null;
	private PaymentSummary_View paymentSummaryView = null;

	/**
	 * Cached title heights reapplied in refreshUI, because a hidden row is set to height 0 and
	 * must be restored when it shows again.
	 */
	private float shippingCountryTitleLabelHeight = 0;
	private float buyForLabelHeight = 0;
	private float collectionCentreLabelHeight = 0;

	/**
	 * Both fonts use the same bold face and size, and the collection-centre font is used only for
	 * its title label.
	 */
	private UIFont buyForFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_buy_for_size());
	private UIFont collectionCentreFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_buy_for_size());

	/**
	 * Static last voucher text, cleared when server validation reports a valid sales promotion
	 * voucher.
	 */
	public static String keepLastVoucherInput = "";

	/**
	 * Opens the buy-for modal; a true result reloads buy-for session data, refreshes this page
	 * with the modal as the source, and then removes cart entries the new store country does not
	 * offer.
	 */
	private void buyForOptionButtonTouchUpInside()
	{
		final BuyForOption_ModalView buyForOptionModalView = new BuyForOption_ModalView();

		showModalView(buyForOptionModalView, true, new Completion()
		{
			@Override
			public void completed(Object data)
			{
				// A null or false result, e.g. the modal was cancelled, resets the modal's values
				// instead of changing the cart.
				if (data != null && ((Boolean) data).booleanValue())
				{
					UserSessionManager.reloadBuyForRelatedData(new Completion()
					{
						@Override
						public void completed(Object data)
						{
							refreshView(buyForOptionModalView, false, new Completion()
							{
								@Override
								public void completed(Object data)
								{
									/*-----remove items whose store assortment is not available in the current store country-----*/
									int count = Global.shoppingCartModel.getShoppingCartItems().length;

									StringBuilder sb = new StringBuilder();
									ArrayList<DataWrapper> dataWrapperList = ArrayTools.convertToArrayList(Global.shoppingCartModel.getShoppingCartItems());

									// Walks from the end so that removing index i never shifts
									// entries not yet visited, e.g. removing 3 of 0..4 leaves 0..2
									// in place.
									for (int i = count - 1; i >= 0; i--)
									{
										DataWrapper dataWrapper = dataWrapperList.get(i);

										if (dataWrapper.getData() instanceof ShoppingCartProduct)
										{
											ShoppingCartProduct shoppingCartProduct = (ShoppingCartProduct) dataWrapper.getData();

											if (shoppingCartProduct != null)
											{
												// A product is dropped when its id has no entry in
												// the current product table, and its short name is
												// added to the report.
												if (Global.productHashtable.get(shoppingCartProduct.getProductId()) == null)
												{
													/*-----in current self & buy for friend store country, product with such product ID does not exist-----*/
													sb.append("\n\n").append(ResourceManager.getProductShortName(shoppingCartProduct));
													dataWrapperList.remove(i);
												}
											}
										}
										else if (dataWrapper.getData() instanceof SalesPromoCombinationDTO)
										{
											SalesPromoCombinationDTO salesPromoCombinationDTO = (SalesPromoCombinationDTO) dataWrapper.getData();

											if (salesPromoCombinationDTO != null)
											{
												// A promotion combination is dropped when its
												// promotion id is missing from the promotion table,
												// reported as short name followed by the option and
												// package number.
												if (Global.promotionHashtable.get(salesPromoCombinationDTO.getSalesPromotionId()) == null)
												{
													/*-----in current self & buy for friend store country, promotion with such sales promotion ID does not exist-----*/
													sb.append("\n\n").append(salesPromoCombinationDTO.getSalesPromotionShortName()).append("(");
													sb.append(ResourceManager.getPhrase("32316757", "Option")).append(salesPromoCombinationDTO.getPackageNumber()).append(")");

													dataWrapperList.remove(i);
												}
											}
										}
									}

									// The surviving entries replace the cart items in the shared
									// model even when nothing was removed.
									DataWrapper[] validDataWrapperes = dataWrapperList.toArray(new DataWrapper[dataWrapperList.size()]);
									Global.shoppingCartModel.setShoppingCartItems(validDataWrapperes);

									// The removal message is shown only when at least one entry
									// was dropped.
									if (!sb.toString().equals(""))
									{
										showMessage(ResourceManager.getPhrase("53534667", "The following item(s) have been removed from your cart:") + sb);
									}
								}
							});
						}
					});
				}
				else
				{
					/*-----revert back to origin selection-----*/
					buyForOptionModalView.resetValues();
				}
			}
		});
	}

	/**
	 * Checked by prepareModelForRefreshUI and set back to true at the end of each refreshUI.
	 */
	public static boolean serverSideValidateShoppingCartRequired = true;
}
