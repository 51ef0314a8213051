/*
 * Draws one manual voucher row: a checkbox labelled with the voucher number and type name, and the
 * validity dates to its right. Ticking the checkbox adds voucherDTO to the static
 * ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers, and unticking it removes the
 * entry with the same voucher number. frameWidth must be set before buildUI, because the column
 * widths come from it, and refreshUI restores it after compacting.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.util.misc.DateTools;

public class ShoppingCartManualVoucherRedemptionItem_View extends AbstractStandardView {

	public VoucherRedemptionDTO voucherDTO = new VoucherRedemptionDTO();

	private DefaultCheckboxOption manualVoucherCheckbox = new DefaultCheckboxOption();
	private UILabel manualVoucherValidityPeriodLabel = new UILabel();

	private UIFont voucherDescriptionFont = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_entitlement_item_description_text_size());

	/**
	 * LRMargin is half of Global.leftRightMargin and verticalMargin half of that. For 20, that
	 * gives 10, 5 and a textSeparator of 2.5; a tablet halves them again to 5, 2.5 and 1.25.
	 */
	private float LRMargin = 0;
	private float verticalMargin = 0;
	private float textSeparator = 0;
	private float maxY = 0;

	float frameWidth = 0;
	private float usableWidth = 0;

	@Override
	public void prepareModelForBuildUI() {
	}

	@Override
	public void buildUI() {
		setBackgroundColor(Color.WHITE);
		LRMargin = (Global.leftRightMargin() / 2);

		verticalMargin = (LRMargin / 2);
		if (Global.isTablet()) {
			LRMargin = LRMargin / 2;
			verticalMargin = (LRMargin / 2);
		}

		textSeparator = (verticalMargin / 2);
		usableWidth = (frameWidth - (LRMargin * 2));

		
		manualVoucherCheckbox.textMultiLine = true;
		manualVoucherCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
		// The newline puts the voucher number on the first line and the type name on the second,
		// so textMultiLine is turned on.
		manualVoucherCheckbox.optionText = voucherDTO.getVoucherNumber() + "\n" + voucherDTO.getVoucherTypeName();
		manualVoucherCheckbox.colorTheme = OptionComponentColorTheme.lightGrey;

		manualVoucherCheckbox.setTapAction((btn) -> {
			
			// The check reads the state after the tap: not selected means the voucher was just
			// unticked.
			if(!btn.isSelected()){
				int index = 0;
				for(VoucherRedemptionDTO s : ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers){
					// The match is by voucher number, not by object, so an equal DTO added by
					// another row instance is also removed. It stops at the first match so the
					// loop does not go on over the list it has just changed.
					if(s.getVoucherNumber().equals(voucherDTO.getVoucherNumber())){
						ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers.remove(index);
						break;
					}
					
					index++;
				}
			} else{
				ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers.add(voucherDTO);
			}
			
		});

		// The checkbox takes 70 percent of the usable width, and the date label takes the
		// remaining 30 percent less textSeparator.
		manualVoucherCheckbox.setFrame(new CGRect(LRMargin, verticalMargin, usableWidth * 0.7F, 40));

		manualVoucherCheckbox.initialize();

		// Each row built writes this shared static, so it holds the text x of the last row built.
		ShoppingCartVoucherRedemptionSection_View.checkboxStartX = manualVoucherCheckbox.optionTextX();

		String periodString =DateTools.formatDate(voucherDTO.getEffectiveDate(), "dd MMM yyyy") + "\n" + "to" + "\n" + DateTools.formatDate(voucherDTO.getExpiryDate(), "dd MMM yyyy");
		if ((Global.isTablet())) {
			periodString = DateTools.formatDate(voucherDTO.getEffectiveDate(), "dd MMM yyyy") + "\n" + "to" + "\n" + DateTools.formatDate(voucherDTO.getExpiryDate(), "dd MMM yyyy");
		}

		manualVoucherValidityPeriodLabel.setText(periodString);
		manualVoucherValidityPeriodLabel.setFont(voucherDescriptionFont);
		manualVoucherValidityPeriodLabel.setTextAlignment(4);
		manualVoucherValidityPeriodLabel.constrainWidth(usableWidth * 0.3F - textSeparator);

		addSubview(manualVoucherCheckbox);
		addSubview(manualVoucherValidityPeriodLabel);

	}

	@Override
	public void refreshUI(View fromView, boolean refreshChildViews, boolean refreshForView) {

		// The date column starts textSeparator to the right of the checkbox and lines up with its
		// top margin.
		manualVoucherValidityPeriodLabel.setFrameOrigin(new CGPoint(manualVoucherCheckbox.getFrameMaxX() + textSeparator, verticalMargin));

		compactVertically(verticalMargin);
		// The width is set back to frameWidth after compacting, so the row keeps the width the
		// parent gave it.
		frame.width = frameWidth;

	}

	@Override
	public void prepareModelForRefreshUI(View fromView) {
	}

}
