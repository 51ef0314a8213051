/*
 * Lays out an order's payment breakdown as absolutely positioned labels: a centered title, one row
 * per payment mode, a thin rule, then a grand total row and a bonus total row. All layout happens
 * in buildUI, which reads the payment mode array, the invoice and viewWidth, so the caller fills
 * those in first. Each row puts its caption at x 0 and its amount flush against viewWidth, at the
 * caption's y. Each element is placed from the previous one's bottom plus a gap, and
 * compactVertically runs last.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.InvoiceDTO;
import com.bw.core.dto.InvoicePaymentModeDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.NumberTools;

public class OrderConfirmationPaymentSummary_View extends AbstractStandardView {

    /**
     * buildUI iterates this array directly, so it must be non-null by then; an empty array adds no
     * rows, and the rule then sits one gap below the title's spacing.
     */
    public InvoicePaymentModeDTO[] paymentSummaryPaymentModeDtos;
    /**
     * Starts as an empty InvoiceDTO, so the two total rows show that default's values unless the
     * caller replaces it before buildUI.
     */
    InvoiceDTO paymentSummaryInvoiceDto = new InvoiceDTO();
    /**
     * buildUI copies this into the frame width and uses it as the right edge for every amount;
     * left at 0, right-aligned amounts get negative x origins.
     */
    float viewWidth = 0F ;
    private UIFont descriptionFont = new UIFont(Global.font_light_name(), Global.medium_order_confirmation_description_text_size());
    /**
     * The grand total text is 15% larger than the description text, e.g. a size of 14 becomes
     * 16.1.
     */
    private UIFont grandTotalLabelFont = new UIFont(Global.font_bold_name(), (float)(Global.medium_order_confirmation_description_text_size()*1.15));
    private UIFont titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());
    private UIFont regularLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());

    private UILabel paymentSummaryTitleLabel = new UILabel();
    private UILabel totalBVLabel = new UILabel();
    private UILabel totalBVAmountLabel = new UILabel();
    private UILabel grandTotalLabel = new UILabel();
    private UILabel grandTotalAmountLabel = new UILabel();

    @Override
    public void prepareModelForBuildUI() {
    }

    @Override
    public void buildUI() {

        // The title is limited to the padded screen width, not to viewWidth, so its centering can
        // span a different width than the rows below it.
        float tempWidth = Global.screenWidth() - (Global.appViewLeftPadding() + Global.appViewRightPadding());
        this.frame.width = viewWidth;

        // For example, a viewWidth of 300 gives 180, leaving the right 120 for the amount on the
        // same row.
        float descriptionWidth = (float) (viewWidth * 0.6); // Width for payment mode descriptions that may span multiple lines

        paymentSummaryTitleLabel.setTextColor(Global.color_orange());
        paymentSummaryTitleLabel.setFont(titleLabelFont);
        paymentSummaryTitleLabel.setText(ResourceManager.getPhrase("70127185", "Payment Details"));
        paymentSummaryTitleLabel.setAllCaps(true);
        paymentSummaryTitleLabel.sizeToFit();
        paymentSummaryTitleLabel.constrainWidth(tempWidth);
        paymentSummaryTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.addSubview(paymentSummaryTitleLabel);

        //Put each payment method below the Payment Details, with its amount on the right side
        float nextLabelOriginY = 0;
        nextLabelOriginY = (paymentSummaryTitleLabel.getFrameMaxY() + 2*Global.small_section_verticalGap());
        UILabel method1Label;
        UILabel method1AmountLabel;
        // Only the name label wraps (numberOfLines 0 within descriptionWidth), so its height alone
        // decides where the next row starts; the amount is sized to its text on one line at the
        // same y.
        for (InvoicePaymentModeDTO invoicePaymentModeDto : paymentSummaryPaymentModeDtos) {
            method1Label = new UILabel();
            method1Label.numberOfLines = 0;
            method1Label.setFont(descriptionFont);
            method1Label.setTextColor(Global.color_light_black());
            method1Label.setText(invoicePaymentModeDto.getPaymentModeName());
            method1Label.setFrameOriginX (0);
            method1Label.setFrameOriginY (nextLabelOriginY);
            method1Label.constrainWidth(descriptionWidth);
            this.addSubview(method1Label);

            method1AmountLabel = new UILabel();
            method1AmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), invoicePaymentModeDto.getAmount(), 2, false));
            method1AmountLabel.setFont(descriptionFont);
            method1AmountLabel.setTextColor(Global.color_light_black());
            method1AmountLabel.sizeToFit();
            // Right-aligns by origin: with a viewWidth of 300 and an amount 64 wide, x is 236.
            method1AmountLabel.setFrameOriginX(this.viewWidth - method1AmountLabel.getFrameWidth());
            method1AmountLabel.setFrameOriginY(nextLabelOriginY);
            this.addSubview(method1AmountLabel);

            //Next payment method goes below this one
            nextLabelOriginY = method1Label.getFrameMaxY();
        }

        //Put this thin black <HR> line, below the Payment Methods
        UIView lineView = new UIView();
        // Spans the full viewWidth one small gap below the last row, and is drawn as a 0.35-high
        // hairline.
        lineView.setFrame(new CGRect(0 , nextLabelOriginY + Global.small_section_verticalGap(), this.viewWidth, 0.35F));
        lineView.setBackgroundColor(Color.BLACK);
        this.addSubview(lineView);

        //Put the grand total label (below payment methods list & <HR> line, on the far left)
        grandTotalLabel.setTextColor(Global.color_light_black());
        grandTotalLabel.setFont(grandTotalLabelFont);
        grandTotalLabel.setText(ResourceManager.getPhrase("2814659", "Grand Total"));
        grandTotalLabel.sizeToFit();
        grandTotalLabel.setFrameOriginX(0);
        grandTotalLabel.setFrameOriginY(lineView.getFrameMaxY() + Global.small_section_verticalGap());
        this.addSubview(grandTotalLabel);

        //Put the Grand Total of the total amount purchased/spent (from the invoiceDTO), below the payment methods on the right side
        grandTotalAmountLabel.setTextColor(Global.color_navy_blue());
        grandTotalAmountLabel.setFont(grandTotalLabelFont);
        // The amount comes from the invoice's grand total, not from a sum of the payment mode
        // amounts above, so the two figures are independent; it is formatted with the store
        // country's currency symbol and 2 decimals.
        grandTotalAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentSummaryInvoiceDto.getGrandTotal(), 2, false));
        grandTotalAmountLabel.sizeToFit();
        grandTotalAmountLabel.setFrameOriginX(this.viewWidth - grandTotalAmountLabel.getFrameWidth());
        grandTotalAmountLabel.setFrameOriginY(grandTotalLabel.getFrameMinY());
        this.addSubview(grandTotalAmountLabel);

        //Put the Total BV label (below the Grand Total label) on the left side of page
        totalBVLabel.setTextColor(Global.color_light_black());
        totalBVLabel.setFont(regularLabelFont);
        // The caption and the amount prefix both depend on storeBonusType: exactly "BV" selects
        // the BV wording, and any other value selects the PV wording.
        if (Global.storeBonusType().equals("BV"))
            totalBVLabel.setText(ResourceManager.getPhrase("2814597", "Total BV"));
        else
            totalBVLabel.setText(ResourceManager.getPhrase("76064336", "Total PV"));
        totalBVLabel.sizeToFit();
        totalBVLabel.setFrameOriginX(0);
        totalBVLabel.setFrameOriginY(grandTotalLabel.getFrameMaxY());
        this.addSubview(totalBVLabel);

        //Put the Total BV amount (from the invoiceDTO) on the right side
        totalBVAmountLabel.setTextColor(Global.color_navy_blue());
        totalBVAmountLabel.setFont(regularLabelFont);
        //NOTE: NOT NumberTools.formatMoneyWithCurrencySymbol() here
        totalBVAmountLabel.setText((Global.storeBonusType().equals("BV") ? "BV" : "PV") + NumberTools.formatNumber(Global.storeCountryId(), paymentSummaryInvoiceDto.getTotalBV(), 2));
        totalBVAmountLabel.sizeToFit();
        totalBVAmountLabel.setFrameOriginX(this.viewWidth - totalBVAmountLabel.getFrameWidth());
        totalBVAmountLabel.setFrameOriginY(totalBVLabel.getFrameMinY());
        this.addSubview(totalBVAmountLabel);

        // Runs after every subview has its final frame, so it works on the finished layout.
        compactVertically(0f);
    }

    /**
     * This override does nothing, so the labels keep the values buildUI gave them.
     */
    @Override
    public void refreshUI(View sender, boolean showMessage, boolean showFailure) {

    }

}
