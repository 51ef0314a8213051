/*
 * Builds the cart's voucher redemption section: a banner, a child view for voucher redemption and
 * a child view for manual vouchers. buildUI creates the banner and both children once, and wires
 * each child's model-change callback to refresh this section. prepareModelForRefreshUI filters
 * manualVoucherRedemptionItemsOriginal down to vouchers whose numbers the cart model does not
 * already list as redeemed. refreshUI stacks the banner and children, hands the filtered table to
 * the manual child, and hides that child when the table is empty. Both refresh steps act only when
 * the view to listen for is the controller's current app view.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.LogTools;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Shopping Cart - Voucher Redemption Section View
 *
 */

public class ShoppingCartVoucherRedemptionSection_View extends AbstractStandardView {

	//public models
	public static ArrayList<VoucherRedemptionDTO> selectedManualVouchers = new ArrayList<>();
	public static float checkboxStartX = 0;
	/**
	 * buildUI computes usableWidth and fixedSpacing from this width and passes it to the manual
	 * child, so it must be set before buildUI.
	 */
	float viewWidth = 0;
	/**
	 * This is the input list for the filtering step. It defaults to empty, so with no input the
	 * filtered table simply stays empty.
	 */
	VoucherRedemptionDTO[] manualVoucherRedemptionItemsOriginal = new VoucherRedemptionDTO[0];

	//private models
	private String strPhraseEntitlementBanner = ResourceManager.getPhrase("47342324", "Voucher Redemption");

	private UIView voucherRedemptionBannerView = new UIView();
	private UILabel voucherRedemptionBannerLabel = new UILabel();
	private ShoppingCartVoucherRedemption_View voucherRedemptionView = new ShoppingCartVoucherRedemption_View();
	private ShoppingCartManualVoucherRedemption_View manualVoucherRedemptionView = new ShoppingCartManualVoucherRedemption_View();

	/**
	 * Holds the unredeemed vouchers keyed by voucher number, so two vouchers with the same number
	 * leave only the later one. Hashtable throws on a null key.
	 */
	private Hashtable<String, VoucherRedemptionDTO> manualVoucherRedemptionItemsModified = new Hashtable<>();

	private float marginLeft = Global.appViewLeftPadding();
	private float marginRight = Global.appViewRightPadding();
	private float ySpacing = Global.screenWidth() * 0.03f;
	private float innerLRMargin = Global.leftRightMargin()/2.0f;
	private float usableWidth = 0;
	private float fixedSpacing = 0;
	private double totalVoucherUsedAmt = 0;

	private UIFont bannerFont = new UIFont(Global.title_font_bold_name(), Global.medium_shopping_cart_entitlement_banner_text_size());
	private UIFont descriptionFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_manual_voucher_description_text_size());
	private UIFont subBannerFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_manual_voucher_sub_banner_text_size());

	//Methods
	public ShoppingCartVoucherRedemptionSection_View() {
	}

	@Override
	public void prepareModelForBuildUI(Completion completion) {
		// There is nothing to prepare before building, so completion is signalled at once.
		completion.completed();
	}

	@Override
	public void buildUI() {

		LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemptionSection_View", "buildUI()");

		setBackgroundColor(Global.flashcard_background_colour());

		usableWidth = viewWidth - marginLeft - marginRight;
		// For example, viewWidth 400 gives fixedSpacing 10. refreshUI uses twice this, 20, between
		// blocks.
		fixedSpacing = viewWidth*0.025f;

		// VOUCHER REDEMPTION BANNER
		this.addSubview(voucherRedemptionBannerView);
		voucherRedemptionBannerView.setBackgroundColor(Global.color_light_beige());

		// BANNER LABEL
		voucherRedemptionBannerView.addSubview(voucherRedemptionBannerLabel);
		voucherRedemptionBannerLabel.setText(strPhraseEntitlementBanner.toUpperCase());
		voucherRedemptionBannerLabel.setFont(bannerFont);
		voucherRedemptionBannerLabel.setTextColor(Global.color_navy_blue());
		voucherRedemptionBannerLabel.constrainWidth(usableWidth);

		// A notification whose source is this section is ignored. Any other source triggers
		// refreshView(null, false).
		voucherRedemptionView.setModelChangedNotificationFunction(viewIfAny -> {
			if (viewIfAny != ShoppingCartVoucherRedemptionSection_View.this) {
				refreshView(null, false);
			}
		});
		voucherRedemptionView.initialize();
		addSubview(voucherRedemptionView);

		// Only the manual child is given viewWidth, and it must get it before initialize.
		manualVoucherRedemptionView.viewWidth = viewWidth;
		manualVoucherRedemptionView.setModelChangedNotificationFunction(viewIfAny -> {
			if (viewIfAny != ShoppingCartVoucherRedemptionSection_View.this) {
				refreshView(null, false);
			}
		});
		manualVoucherRedemptionView.initialize();
		addSubview(manualVoucherRedemptionView);

	}

	@Override
	public void prepareModelForRefreshUI(View viewToListenFor, Completion completion) {

		// When the refresh is for some other view, the filtered table keeps its previous contents.
		if (viewToListenFor == mainController.currentAppView) {
			LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemptionSection_View", "prepareModelForRefreshUI()");
			// Store modified voucher
			manualVoucherRedemptionItemsModified.clear();

			// Go through original list of vouchers and get the ones that are not redeemed yet and store it in a new list of voucher to be redeemed
			for (VoucherRedemptionDTO voucher : manualVoucherRedemptionItemsOriginal) {

				//CHECK IF VOUCHER IS ALREADY REDEEMED
                boolean voucherUsed = false;
				// If the cart has no redeemed-voucher list, every original voucher counts as
				// available.
				if (Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos() != null) {
                    for (VoucherRedemptionDTO voucherRedemptionDTO : Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos()) {
                        // Vouchers are matched by voucher number only. The scan goes on after a
                        // match, which changes nothing.
                        if (voucher.getVoucherNumber().equals(voucherRedemptionDTO.getVoucherNumber())) {
                            voucherUsed = true;
                        }
                    }
                }

				//PUT INTO THE AVAILABLE VOUCHER TO BE REDEEMED LIST
				if (!voucherUsed) {
                    // For example, originals A, B and C with B already redeemed leave the table
                    // holding A and C.
                    manualVoucherRedemptionItemsModified.put(voucher.getVoucherNumber(), voucher);
                }
			}
		}

		// Completion is signalled whether or not the filtering ran.
		completion.completed();

	}

	@Override
	public void refreshUI(View viewToListenFor, boolean animate, boolean scroll) {

		if (viewToListenFor == mainController.currentAppView) {
			LogTools.setLogD("Cart_AppView: ShoppingCartVoucherRedemptionSection_View", "refreshUI()");

			//Define first UIView
			voucherRedemptionBannerView.setFrame(new CGRect(0, 0, viewWidth, voucherRedemptionBannerLabel.getFrameHeight()*2));

			//set frames of banner label
			voucherRedemptionBannerLabel.setFrameOriginX(marginLeft);
			voucherRedemptionBannerLabel.setCenterY(voucherRedemptionBannerView.getCenterY());

			// QUALIFIED VOUCHER REDEMPTION
			float toYAdd = voucherRedemptionBannerView.getFrameMaxY() + fixedSpacing * 2;

			// The child is refreshed before its frame is read, so getFrameMaxY reflects its new
			// height.
			voucherRedemptionView.refreshView(this, false);
			voucherRedemptionView.setFrameOrigin(new CGPoint(0, toYAdd));

			// MANUAL VOUCHER REDEMPTION SECTION
			toYAdd = voucherRedemptionView.getFrameMaxY() + fixedSpacing * 2;

			// The same Hashtable object is passed to the child, not a copy, so the filtering above
			// is what the child sees.
			manualVoucherRedemptionView.manualVoucherRedemptionItemsModified = manualVoucherRedemptionItemsModified;
			manualVoucherRedemptionView.refreshView(this, false);
			manualVoucherRedemptionView.setFrameOrigin(new CGPoint(0, toYAdd));

			if (manualVoucherRedemptionItemsModified.size() > 0) {
				manualVoucherRedemptionView.setVisibility(View.VISIBLE);
			} else {
				manualVoucherRedemptionView.setVisibility(View.GONE);
				// Besides hiding the child, its height is set to 0.
				manualVoucherRedemptionView.setFrameHeight(0);
			}

			this.compactVertically(fixedSpacing*2);
			this.resizeToScreenWidth();

		}

	}
}
