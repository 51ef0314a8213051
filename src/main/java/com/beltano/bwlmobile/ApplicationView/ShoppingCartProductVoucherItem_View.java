/*
 * Builds one white cart row for a single product voucher redemption. On the left it stacks the
 * voucher type name above its expiry date. On the right it shows an icon with the voucher's
 * quantity as " x N", and a quantity tray capped at that quantity for choosing how many to redeem.
 * Everything is laid out in buildUI from productVoucherRedemptionItem and viewWidth, so both must
 * be set before the view is built. When the tray reports a change, its notification calls this
 * row's refreshView with the tray as source.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.DateTools;

public class ShoppingCartProductVoucherItem_View extends AbstractStandardView {
    /**
     * Redemption record the row displays; it must be non-null when buildUI runs, because the
     * labels and the tray all read from it.
     */
    public VoucherRedemptionDTO productVoucherRedemptionItem;
    /**
     * Width the row takes; the name and expiry labels are limited to 75% of it and the count label
     * to 10%, so it must be set before building.
     */
    public float viewWidth = 0f;
    private String availableVoucherLabel =  ResourceManager.getPhrase("45385998", "Available Vouchers");
    private String strPhraseExpiry          =  ResourceManager.getPhrase("47132482", "Expiry Date");
    private UILabel voucherNameLabel             = new UILabel();
    private UILabel voucherExpiryLabel           = new UILabel();
    private UIImageView voucherImageView         = new UIImageView();
    private UILabel voucherUsageAmtLabel         = new UILabel();
    private QtyTray_View qtyTrayView             = new QtyTray_View();
    private UIFont voucherNameFont               = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_voucher_name_text_size());
    private UIFont voucherExpiryFont             = new UIFont(Global.font_regular_name(),Global.medium_shopping_cart_voucher_expiry_text_size());
    private UIFont voucherUsageAmtFont           = new UIFont(Global.font_bold_name(),Global.medium_shopping_cart_voucher_usage_amt_text_size());
    private float LRMargin                       = 0f;
    private float verticalMargin                 = 0f;
    private float textSeparator                  = 0f;

    @Override
    public void buildUI() {
        this.setBackgroundColor(Color.WHITE);
        // Side margin is half the global margin, and on tablets the vertical margin shrinks to a
        // quarter of that. Example: leftRightMargin 20 gives LRMargin 10; on a phone
        // verticalMargin 10 and textSeparator 5, on a tablet 2.5 and 1.25.
        LRMargin        = Global.leftRightMargin() / 2f;
        verticalMargin  = LRMargin;
        if (Global.isTablet()) {
            verticalMargin  = LRMargin / 4;
        }
        textSeparator   = verticalMargin / 2f;

        voucherNameLabel.setFont(voucherNameFont);
        voucherNameLabel.setText(productVoucherRedemptionItem.getVoucherTypeName());
        voucherNameLabel.constrainWidth(viewWidth * .75f);

        voucherExpiryLabel.setFont(voucherExpiryFont);
        voucherExpiryLabel.setTextColor(Global.color_navy_blue());
        // The expiry date always uses the yyyy/MM/dd pattern after the localized "Expiry Date"
        // phrase.
        voucherExpiryLabel.setText(strPhraseExpiry+": "+ DateTools.formatDate(productVoucherRedemptionItem.getExpiryDate(),"yyyy/MM/dd"));
        voucherExpiryLabel.constrainWidth(viewWidth * .75f);

        voucherImageView.setImageResource(R.drawable.ruby_voucher);
        voucherImageView.setFrameSize(new CGSize(20f,15f));

        voucherUsageAmtLabel.setFont(voucherUsageAmtFont);
        voucherUsageAmtLabel.setTextColor(Global.color_orange());
        // Shows the voucher's total quantity, not the redeemed count; the same value is the tray's
        // maximum below.
        voucherUsageAmtLabel.setText(" x "+productVoucherRedemptionItem.getQty());
        voucherUsageAmtLabel.constrainWidth(viewWidth * .10f);

        addSubview(voucherNameLabel);
        voucherNameLabel.setFrameOrigin(new CGPoint(LRMargin,verticalMargin));

        addSubview(voucherExpiryLabel);
        voucherExpiryLabel.setFrameOrigin(
                new CGPoint(
                        voucherNameLabel.getFrameMinX(),
                        voucherNameLabel.getFrameMaxY()+textSeparator));

        // The row's height comes only from the two text labels, and it is fixed before the tray is
        // configured and initialized with this row as its parent view.
        this.setFrameWidth(viewWidth);
        this.setFrameHeight(voucherExpiryLabel.getFrameMaxY()+verticalMargin);

        qtyTrayView.productVoucherRedemption = productVoucherRedemptionItem;
        qtyTrayView.showCartIconWhenZeroQty  = false;
        // The tray may go down to zero without switching to a cart icon; it starts at the already
        // redeemed quantity and cannot exceed the voucher's quantity.
        qtyTrayView.allowZeroQty             = true;
        qtyTrayView.qty                      = productVoucherRedemptionItem.getRedeemedQty();
        qtyTrayView.maximumQty               = productVoucherRedemptionItem.getQty();
        qtyTrayView.parentView               = this;
        // A quantity change in the tray refreshes this row, with the tray as the source view.
        qtyTrayView.setModelChangedNotificationFunction(new OnModelChangedNotification() {
            @Override
            public void sendNotification(View source) {
                refreshView(source,false);
            }
        });
        qtyTrayView.alignToParentView(QtyTrayAlignment.bottomRight);
        qtyTrayView.initialize();

        //add image qty tray
        addSubview(voucherImageView);
        // The icon sits at the tray's left edge, level with the top of the name label, so it
        // relies on the tray having been initialized first.
        voucherImageView.setFrameOrigin(
                new CGPoint(
                        qtyTrayView.getFrameMinX(),voucherNameLabel.getFrameMinY()));

        //add marker x number label
        addSubview(voucherUsageAmtLabel);
        // The count label starts where the icon ends and is vertically centred on it.
        voucherUsageAmtLabel.setFrameOriginX(voucherImageView.getFrameMaxX());
        voucherUsageAmtLabel.setCenterY(voucherImageView.getCenterY());

        addSubview(qtyTrayView);

    }
}
