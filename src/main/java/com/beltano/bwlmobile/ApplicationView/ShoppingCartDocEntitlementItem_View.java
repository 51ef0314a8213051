/*
 * Builds one document-scope promotion entry for the shopping cart: an optional orange voucher box,
 * a checkbox labelled with the promotion code and name, and description and error labels stacked
 * below it. Every instance shares two static collections: the list of all checkboxes built so far
 * and a table of each checkbox's last known selection. Through them, any item's refreshUI can set
 * the selection of all sibling checkboxes at once. The cart model's document-scope promotion id
 * holds the chosen promotion: the tap handler writes it, and buildUI and refreshUI read it back.
 * reset empties the shared collections before a new set of items is built.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShoppingCartDocEntitlementItem_View extends AbstractStandardView {
	/**
	 * Static so that one item's tap handler and refreshUI reach the checkboxes of every sibling
	 * item; each buildUI appends one entry, and only reset empties it.
	 */
	static ArrayList<DefaultCheckboxOption> docEntitlementCheckBoxes = new ArrayList<>();
	/**
	 * Keyed by the checkbox object itself; refreshUI reads it to tell whether the tapped box was
	 * already checked, and the tap handler rewrites it for every box after each refresh.
	 */
	static Hashtable<DefaultCheckboxOption,Boolean> docEntitlementCheckBoxCurrentStatus = new Hashtable<>();
	/**
	 * Must be set before buildUI, which dereferences it throughout.
	 */
	ShoppingCartSalesPromotion entitlementItem = null;
	private GroupedRadioButtonModel optionalEntitlementRadioModel = new GroupedRadioButtonModel();
	/**
	 * Set by the caller before buildUI; every width below is derived from it, and it becomes the
	 * frame width at the end.
	 */
	float viewWidth = 0;
	int maxQuantum = 0;
	/**
	 * Empty means no error: the error label collapses to zero height and the description stays
	 * navy blue.
	 */
	String errorMessage = "";
	private String strPhraseOption = ResourceManager.getPhrase("32316757", "Option");
	private String strPhraseVoucherNumber = ResourceManager.getPhrase("71350835", "Voucher(s) redeemed");
	private UIView salesPromotionVoucherCodeUIView = new UIView();
	private UILabel salesPromotionVoucherCodeLabel = new UILabel();
	DefaultCheckboxOption entitlementNameCheckbox = new DefaultCheckboxOption();
	private UIImageView entitlementQualifiedImage = new UIImageView();
	private UILabel entitlementErrorMessageLabel = new UILabel();
	private UILabel entitlementDescriptionLabel = new UILabel();
	private UIFont entitlementVoucherBoldFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_item_description_text_size());
	private UIFont entitlementNameFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_item_name_text_size());
	private UIFont entitlementDescriptionFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_item_description_text_size());
	private UIFont optionalEntitlementRadioFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_item_description_text_size());
	private UIFont entitlementUsageAmtFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_entitlement_item_usage_amt_text_size());
	private float LRMargin = 0f;
	private float verticalMargin = 0f;
	private float textSeparator = 0f;
	
	//----------------------------------------
	// RESET
	//----------------------------------------
	static void reset(){
		// Fresh empty collections, so checkboxes from earlier builds no longer take part in
		// refreshUI.
		docEntitlementCheckBoxes = new ArrayList<>();
		docEntitlementCheckBoxCurrentStatus = new Hashtable<>();
	}
	
	//----------------------------------------
	// INIT
	//----------------------------------------	
	@Override
	public void buildUI() {
		String voucherText = "";
		setBackgroundColor(Global.color_white());
		// Example: with leftRightMargin 20, LRMargin and verticalMargin are 10 on a phone; on a
		// tablet LRMargin becomes 5 and verticalMargin 2.5, so textSeparator below is 5 or 1.25.
		LRMargin = Global.leftRightMargin() / 2;
		verticalMargin = LRMargin;
		if (Global.isTablet()){
			LRMargin = LRMargin / 2;
			verticalMargin = LRMargin / 2;
		}
		textSeparator = verticalMargin / 2;
		
		// show generic voucher number redeemed
		if (!entitlementItem.getRedeemedVoucherNumber().isEmpty()){
			voucherText = strPhraseVoucherNumber + ": " + entitlementItem.getRedeemedVoucherNumber();
			salesPromotionVoucherCodeLabel.numberOfLines = 0;
			salesPromotionVoucherCodeLabel.setText(voucherText);
			salesPromotionVoucherCodeLabel.setFont(entitlementVoucherBoldFont);
			salesPromotionVoucherCodeLabel.setTextColor(Global.color_white());
			// The label is one margin narrower than the box (viewWidth minus 3 margins against
			// minus 2), and the box is verticalMargin taller than the label. With the label offset
			// by half a margin on each axis, this leaves half a margin of orange padding on every
			// side.
			float voucherLabelExpectedHeight = salesPromotionVoucherCodeLabel.constrainWidth(viewWidth - (LRMargin * 3));
			salesPromotionVoucherCodeUIView.defineBoundary(LRMargin, verticalMargin, viewWidth - (LRMargin * 2), verticalMargin + voucherLabelExpectedHeight, 7, 1, Global.color_orange(), Global.color_orange(), 1);
			salesPromotionVoucherCodeUIView.addSubview(salesPromotionVoucherCodeLabel);
			// set the label origin offset/delta to the fixed size border popup
			salesPromotionVoucherCodeLabel.setFrameOrigin(new CGPoint(LRMargin * 0.5f, verticalMargin * 0.5f));
		}else{
			// A zero-height frame at y 0 keeps getFrameMaxY at 0, so the checkbox starts one
			// textSeparator from the top.
			salesPromotionVoucherCodeUIView.setFrame(new CGRect(LRMargin, 0, 0, 0));
		}
		// put the frame of item here
		addSubview(salesPromotionVoucherCodeUIView);
		
		//create checkbox label and capture the 'entitlement promotion' code
		entitlementNameCheckbox.setViewId(entitlementItem.getPromotionId());
		// The view id carries the promotion id, which the tap handler stores in the cart and
		// refreshUI compares against.
		entitlementNameCheckbox.optionText = entitlementItem.getPromotionCode() + "-" + entitlementItem.getPromotionName();
		entitlementNameCheckbox.optionTextFont = entitlementNameFont;
		entitlementNameCheckbox.colorTheme = OptionComponentColorTheme.lightGrey;
		entitlementNameCheckbox.textMultiLine = true;
		
		// The handler first clears the cart's document-scope promotion, so unchecking a box leaves
		// no promotion chosen; only a box that is selected at tap time writes its own id back.
		entitlementNameCheckbox.setTapAction(selectedCheckbox -> {
			Global.shoppingCartModel.setDocumentScopeSalesPromotionId("");
			if (selectedCheckbox.isSelected()){
				String selectedCheckBoxId = selectedCheckbox.getViewId();
				// set shopping cart to store the selected 'entitlement promotion' id
				Global.shoppingCartModel.setDocumentScopeSalesPromotionId(selectedCheckBoxId);
			}
			
			// refresh the view hierarchy from the tapped checkbox
			refreshView(selectedCheckbox, false);
			// save the checkbox state for next refresh
			for (DefaultCheckboxOption checkbox : docEntitlementCheckBoxes){
				// The snapshot is taken after refreshView, so the next tap compares against the
				// states that refreshUI has just applied.
				docEntitlementCheckBoxCurrentStatus.put(checkbox, checkbox.isSelected());
			}
		});
		
		entitlementNameCheckbox.setFrameSize(new CGSize(viewWidth - (LRMargin * 2), 30));
		entitlementNameCheckbox.initialize();
		// save to list
		docEntitlementCheckBoxes.add(entitlementNameCheckbox);
		// True only when the cart holds a non-empty document-scope promotion id equal to this
		// item's. The result is recorded in the status table but not applied to the checkbox here;
		// refreshUI does that.
		boolean checkBoxSelected = false;
		// the checkbox is in it's corresponding promotion id panel [i.e. same promotionId in DOCUMENT scope]
		if (!Global.shoppingCartModel.getDocumentScopeSalesPromotionId().equals("") && Global.shoppingCartModel.getDocumentScopeSalesPromotionId().equals(entitlementItem.getPromotionId()))
			checkBoxSelected = true;
		
		// store the current status of the checkbox
		docEntitlementCheckBoxCurrentStatus.put(entitlementNameCheckbox, checkBoxSelected);
		
		entitlementDescriptionLabel.setFont(entitlementDescriptionFont);
		// if there is no error message, display in Navy Blue
		if (errorMessage.equals("")){
			entitlementDescriptionLabel.setTextColor(Global.color_navy_blue());
		}else{
			// if there is error message, display normal description in grey 
			entitlementDescriptionLabel.setTextColor(Global.not_available_text_colour());
		}
		entitlementErrorMessageLabel.setFont(entitlementDescriptionFont);
		entitlementErrorMessageLabel.setTextColor(Global.color_orange());
		
		// starts building the view
		addSubview(entitlementNameCheckbox); 
		entitlementNameCheckbox.compact();
		// This places the checkbox one textSeparator below the voucher box, or below the top edge
		// when no voucher was redeemed.
		entitlementNameCheckbox.setFrameOrigin(new CGPoint(LRMargin, salesPromotionVoucherCodeUIView.getFrameMaxY() + textSeparator));
		
		// set text areas to be constrained within the usable width
		entitlementDescriptionLabel.setText(entitlementItem.getPromotionDescription());
		// Indented by optionTextX so the text lines up under the checkbox label rather than its
		// box, and narrowed by the same amount to keep the right margin.
		entitlementDescriptionLabel.constrainWidth(viewWidth - (LRMargin * 2) - entitlementNameCheckbox.optionTextX());
		addSubview(entitlementDescriptionLabel);
		
		entitlementDescriptionLabel.setFrameOrigin(new CGPoint(entitlementNameCheckbox.getFrameMinX() + entitlementNameCheckbox.optionTextX(), entitlementNameCheckbox.getFrameMaxY() + textSeparator));
		// The origin is kept, so with an empty description the error label lands two
		// textSeparators below the checkbox.
		if (entitlementItem.getPromotionDescription().isEmpty()){
			entitlementDescriptionLabel.setFrameHeight(0);
		}
		
		// error message label
		entitlementErrorMessageLabel.setText(errorMessage);
		entitlementErrorMessageLabel.constrainWidth(viewWidth - (LRMargin * 2) - entitlementNameCheckbox.optionTextX());
		addSubview(entitlementErrorMessageLabel);
		entitlementErrorMessageLabel.setFrameOrigin(new CGPoint(entitlementDescriptionLabel.getFrameMinX(), entitlementDescriptionLabel.getFrameMaxY() + textSeparator));
		if (errorMessage.isEmpty()){
			entitlementErrorMessageLabel.setFrameHeight(0);
		}
		
		// Example: checkbox bottom at 40 with textSeparator 5, and empty description and error.
		// The description's max Y is 45 and the error's is 50, so the frame height is 55.
		float nextAvailableCoordY = entitlementErrorMessageLabel.getFrameMaxY();
		this.frame.width = viewWidth;
		this.frame.height = nextAvailableCoordY + textSeparator;
	}
	
	@Override
	public void prepareModelForBuildUI() {
		
	}

	@Override
	public void prepareModelForRefreshUI(View callerView) {
		
	}

	/**
	 * Rewrites the selection of every shared checkbox, not only this item's. Each is cleared, the
	 * tapped box is checked only if its recorded state was unchecked, and any box whose view id
	 * equals the cart's promotion id is checked.
	 */
	@Override
	public void refreshUI(View callerView, boolean isAnimated, boolean forceRefresh) {
		// refresh the checkbox
		for (DefaultCheckboxOption checkbox : docEntitlementCheckBoxes){
			boolean prevCheckState = docEntitlementCheckBoxCurrentStatus.get(checkbox);
			
			// set all to be always false
			checkbox.setSelected(false);
			// toggle the tapped checkbox: select it only if it was not checked before
			if ((callerView == checkbox) && !prevCheckState){
				checkbox.setSelected(true);
			}
			
			// Matching the cart model keeps the chosen promotion checked even when the refresh
			// comes from another view, since callerView then equals no checkbox.
			if (checkbox.getViewId().equals(Global.shoppingCartModel.getDocumentScopeSalesPromotionId())){
				checkbox.setSelected(true);
			}
		}
	}
}
