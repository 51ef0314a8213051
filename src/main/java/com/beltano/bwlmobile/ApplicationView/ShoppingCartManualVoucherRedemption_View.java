/*
 * Shows the shopping cart's manual vouchers as a card that can be collapsed: a header row holds a
 * title and an expand/collapse button, a strip holds column titles, a scroll area holds one item
 * view per voucher, and a container holds a centred redeem button. buildUI creates and styles
 * these subviews. prepareModelForRefreshUI turns the voucher map into a sorted list of item views.
 * refreshUI then stacks the header, titles, scroll area and button container from top to bottom
 * and sets the card's height. The open or closed state is read from and written to the static map
 * ShoppingCart_AppView.keepLastSettings, so a new instance starts in the state last chosen. Both
 * buttons call refreshView with themselves as sender, and both refresh methods here return at once
 * for those senders and for null.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.LogTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class ShoppingCartManualVoucherRedemption_View extends AbstractStandardView {

    /**
     * Static, so all instances share it. prepareModelForBuildUI overwrites it from the saved
     * setting, so the true default holds only until that runs.
     */
    private static boolean isManualVoucherViewOpen = true;
    /**
     * Public flag. A tap on the expand button sets it to true. refreshUI clears it, but only when
     * it gets past its sender guard.
     */
    public boolean refreshCurrentView = false;
    /**
     * Filled from outside this class. Only the values are used, as the source for the item views
     * built in prepareModelForRefreshUI; the keys play no part here.
     */
    public Hashtable<String, VoucherRedemptionDTO> manualVoucherRedemptionItemsModified = new Hashtable<>();
    /**
     * Emptied and rebuilt in prepareModelForRefreshUI. refreshUI lays out whatever it holds.
     */
    private ArrayList<ShoppingCartManualVoucherRedemptionItem_View> manualVoucherRedemptionItemList = new ArrayList<>();
    /**
     * Must be set before buildUI, because usableWidth and fixedSpacing are derived from it there.
     * For example, a width of 400 with 16 of padding on each side gives usableWidth 368 and
     * fixedSpacing 10.
     */
    float viewWidth = 0;
    private String strPhraseChooseVoucher = ResourceManager.getPhrase("45141551","My Vouchers");
    private String strPhraseVoucher = ResourceManager.getPhrase("45103129","Voucher");
    private String strPhraseRedemptionPeriod = ResourceManager.getPhrase("76686503","Redemption Period");
    private String strPhraseSubmit = ResourceManager.getPhrase("59276112","Redeem");
    private UIView manualVoucherRedemptionView = new UIView();
    private UIView manualVoucherRedemptionHeaderView = new UIView();
    private UIView manualVoucherRedemptionScrollHeaderView = new UIView();
    private UILabel manualVoucherRedemptionVoucherNameHeader = new UILabel();
    private UILabel manualVoucherRedemptionVoucherExpiryHeader = new UILabel();
    private UIView manualVoucherRedemptionScrollSubView = new UIView();
    private UIScrollView manualVoucherRedemptionScrollView = new UIScrollView();
    private UILabel manualVoucherRedemptionLabel = new UILabel();
    private UIButton manualVoucherRedemptionExpandButton = new UIButton();
    private UIView manualVoucherRedemptionSubmitButtonContainer = new UIView();
    private DefaultButton1 manualVoucherRedemptionSubmitButton = new DefaultButton1();
    private float marginLeft = Global.appViewLeftPadding();
    private float marginRight = Global.appViewRightPadding();
    private float ySpacing = (Global.screenWidth() * 0.03f);
    private float innerLRMargin = Global.leftRightMargin()/2;
    private float usableWidth = 0;
    private float fixedSpacing = 0f;
    private double totalVoucherUsedAmt = 0;
    /**
     * Set in buildUI to 70% of the title label's height, and reused by refreshUI whenever it swaps
     * the button image. refreshUI therefore depends on buildUI having run first. For a label 20
     * high, insetLR is 14 and insetTB is 15.
     */
    private float insetLR = 0f;
    private float insetTB = 0f;
    /**
     * Running y cursor in refreshUI. It advances past the header, then the column-title strip,
     * then the scroll area.
     */
    private float manualVoucherRedemptionCurrentY = 0f;
    /**
     * Bottom edge of the fourth item, or of the last item when there are fewer than four. This
     * becomes the visible height of the scroll view.
     */
    private float maxScrollViewHeight = 0f;
    /**
     * Bottom edge of the last item, which is the full content height. refreshUI places the first
     * item at this value without resetting it, so prepareModelForRefreshUI must zero it
     * beforehand.
     */
    private float totalScrollContentHeight = 0f;
    private UIFont bannerFont = new UIFont(Global.title_font_bold_name(), Global.medium_shopping_cart_entitlement_banner_text_size());
    private UIFont descriptionFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_manual_voucher_description_text_size());
    private UIFont subBannerFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_manual_voucher_sub_banner_text_size());

    public ShoppingCartManualVoucherRedemption_View() {
    }

    @Override
    public void prepareModelForBuildUI(Completion completion){
        // Boolean.TRUE.equals makes a missing key, a null or a non-Boolean value read as closed
        // instead of failing on unboxing.
        this.isManualVoucherViewOpen = Boolean.TRUE.equals(ShoppingCart_AppView.keepLastSettings.get("shoppingCartVoucherRedemptionView"));
        // The completion runs synchronously, straight after the setting is read.
        completion.completed();
    }

    @Override
    public void buildUI() {
        LogTools.setLogD("Cart_AppView: ShoppingCartManualVoucherRedemption_View", "buildUI()");
        setBackgroundColor(Global.flashcard_background_colour());
        usableWidth = viewWidth - marginLeft - marginRight;
        fixedSpacing = viewWidth * 0.025f;

        // Manual Voucher Redemption Heading
        manualVoucherRedemptionLabel.setText(strPhraseChooseVoucher);
        manualVoucherRedemptionLabel.setFont(subBannerFont);
        manualVoucherRedemptionLabel.setTextColor(Global.color_navy_blue());
        // The title gets at most 90% of the usable width, less the inner margin. The remaining
        // strip on the right is for the expand button.
        manualVoucherRedemptionLabel.constrainWidth(usableWidth*0.90f-innerLRMargin);
        manualVoucherRedemptionHeaderView.addSubview(manualVoucherRedemptionLabel);

        // Manual Voucher Redemption Expand/Collapse Button
        insetLR = manualVoucherRedemptionLabel.getFrameHeight() - (manualVoucherRedemptionLabel.getFrameHeight() * 0.3f);
        insetTB = insetLR + 1;
        manualVoucherRedemptionExpandButton.setImage(R.drawable.ruby_collapse);
        manualVoucherRedemptionExpandButton.setImageEdgeInsets(new UIEdgeInsets(insetTB, insetLR, insetTB, insetLR));
        manualVoucherRedemptionHeaderView.addSubview(manualVoucherRedemptionExpandButton);
        // Manual Voucher Redemption Header View
        manualVoucherRedemptionHeaderView.setFrame(new CGRect(0f, 0f, usableWidth, manualVoucherRedemptionLabel.getFrameHeight()*2));
        // Controls
        manualVoucherRedemptionLabel.setFrameOriginX(innerLRMargin);
        // On tablets the title sits at half the inner margin from the left.
        if(Global.isTablet()) {
            manualVoucherRedemptionLabel.setFrameOriginX(innerLRMargin/2);
        }
        manualVoucherRedemptionLabel.setCenterY(manualVoucherRedemptionHeaderView.getCenterY());
        manualVoucherRedemptionExpandButton.setFrame(new CGRect(0f, 0f, manualVoucherRedemptionHeaderView.getFrameHeight(), manualVoucherRedemptionHeaderView.getFrameHeight()));
        // The left and right image insets each equal insetLR, so this origin puts the drawn
        // image's right edge at usableWidth - innerLRMargin. For example, with usableWidth 368,
        // margin 8, side 40 and insetLR 14, the button spans 334 to 374 and the image ends at 360.
        manualVoucherRedemptionExpandButton.setFrameOriginX(usableWidth - innerLRMargin - manualVoucherRedemptionExpandButton.getFrameWidth() + insetLR);
        if(Global.isTablet()) {
            // On tablets the button's left edge is placed at usableWidth - innerLRMargin instead.
            manualVoucherRedemptionExpandButton.setFrameOriginX(usableWidth - innerLRMargin);
        }
        manualVoucherRedemptionExpandButton.setCenterY(manualVoucherRedemptionLabel.getCenterY());
        manualVoucherRedemptionExpandButton.setOnTapResponder(sender -> {
            manualVoucherRedepmtionExpandButtonTouchUpInside();
        });

        // Manual Voucher Redemption Scroll Header View field
        // Voucher
        manualVoucherRedemptionVoucherNameHeader.setText(strPhraseVoucher);
        manualVoucherRedemptionVoucherNameHeader.setFont(subBannerFont);
        manualVoucherRedemptionScrollHeaderView.addSubview(manualVoucherRedemptionVoucherNameHeader);
        // Expiry
        manualVoucherRedemptionVoucherExpiryHeader.setText(strPhraseRedemptionPeriod);
        manualVoucherRedemptionVoucherExpiryHeader.setFont(subBannerFont);
        manualVoucherRedemptionVoucherExpiryHeader.setTextAlignment(4);
        manualVoucherRedemptionScrollHeaderView.addSubview(manualVoucherRedemptionVoucherExpiryHeader);
        // Frame of Header View
        manualVoucherRedemptionScrollHeaderView.setBackgroundColor(Color.WHITE);
        // The height starts at zero. refreshUI sets the real height from the measured title
        // labels.
        manualVoucherRedemptionScrollHeaderView.setFrame(new CGRect(0.0f, 0.0f, usableWidth, 0.0f));

        manualVoucherRedemptionView.addSubview(manualVoucherRedemptionScrollHeaderView);

        // Manual Voucher Redemption Scroll View (ONLY handles actual available Vouchers)
        manualVoucherRedemptionScrollView.showsVerticalScrollIndicator(true);
        manualVoucherRedemptionScrollView.showsHorizontalScrollIndicator(false); ;
        manualVoucherRedemptionScrollView.setNestedScrollingEnabled(true);
        manualVoucherRedemptionScrollView.setBackgroundColor(Color.WHITE);
        // The height starts at zero. refreshUI sizes the scroll view once the items are stacked.
        manualVoucherRedemptionScrollView.setFrame(new CGRect(0.0f, 0.0f, usableWidth, 0.0f));

        manualVoucherRedemptionView.addSubview(manualVoucherRedemptionScrollView);

        // Manual Voucher Redemption Submit Button Container
        manualVoucherRedemptionSubmitButtonContainer.setFrame(new CGRect(0.0f, 0.0f, usableWidth, fixedSpacing*2 + 30));
        manualVoucherRedemptionSubmitButtonContainer.setBackgroundColor(Color.WHITE);
        manualVoucherRedemptionView.addSubview(manualVoucherRedemptionSubmitButtonContainer);

        manualVoucherRedemptionSubmitButton.setTitle(strPhraseSubmit);
        manualVoucherRedemptionSubmitButton.setFrame(new CGRect(0.0f, 0.0f, usableWidth/3, 30.0f));
        manualVoucherRedemptionSubmitButton.setOnTapResponder(sender -> {
            manualVoucherRedepmtionSubmitTouchUpInside();
        });
        manualVoucherRedemptionSubmitButtonContainer.addSubview(manualVoucherRedemptionSubmitButton);

        // The header row's frame is fixed here. All other children of the card are repositioned in
        // refreshUI.
        manualVoucherRedemptionView.addSubview(manualVoucherRedemptionHeaderView);
        addSubview(manualVoucherRedemptionView);
    }

    @Override
    public void prepareModelForRefreshUI(View sender) {
        // Taps on this view's own buttons, and null senders, leave the existing item views
        // untouched.
        if (sender == null ||
                sender == manualVoucherRedemptionExpandButton ||
                sender == manualVoucherRedemptionSubmitButton) {
            return;
        }
        LogTools.setLogD("Cart_AppView: ShoppingCartManualVoucherRedemption_View", "prepareModelForRefreshUI()");
        manualVoucherRedemptionItemList.clear();

        totalScrollContentHeight = 0.0f;
        maxScrollViewHeight = 0.0f;
        if(manualVoucherRedemptionItemsModified.size() > 0) {
            // create all manual voucher redemption views, sorted by type, expiry and number
            List<VoucherRedemptionDTO> voucherToSort = new ArrayList<>(manualVoucherRedemptionItemsModified.values());
            // Orders by voucher type id, then expiry date, then voucher number, so items of the
            // same type stay together with the soonest expiry first. All three fields must be
            // non-null, because equals and compareTo are called on them.
            Collections.sort(voucherToSort, new Comparator<VoucherRedemptionDTO>() {
                @Override
                public int compare(VoucherRedemptionDTO voucher1, VoucherRedemptionDTO voucher2) {
                    if(voucher1.getVoucherTypeId().equals(voucher2.getVoucherTypeId())) {
                        if(voucher1.getExpiryDate().equals(voucher2.getExpiryDate())) {
                            return voucher1.getVoucherNumber().compareTo(voucher2.getVoucherNumber());
                        }
                        return voucher1.getExpiryDate().compareTo(voucher2.getExpiryDate());
                    }
                    return voucher1.getVoucherTypeId().compareTo(voucher2.getVoucherTypeId());
                }
            });

            // One item view per voucher, in sorted order. Its width, identifier and DTO are
            // assigned before initialize() is called.
            for (VoucherRedemptionDTO voucherDto: voucherToSort) {
                ShoppingCartManualVoucherRedemptionItem_View availableVoucherView = new ShoppingCartManualVoucherRedemptionItem_View();
                availableVoucherView.accessibilityIdentifier = "manualVoucherItem";
                availableVoucherView.frameWidth = usableWidth;
                availableVoucherView.voucherDTO = voucherDto;
                availableVoucherView.initialize();

                manualVoucherRedemptionItemList.add(availableVoucherView);
            }
        }
    }

    @Override
    public void refreshUI(View sender,boolean subsequentRefresh,boolean refreshCore) {
        // Same guard as prepareModelForRefreshUI. An expand tap therefore does not rerun this
        // layout through its own refreshView call.
        if (sender == null ||
                sender == manualVoucherRedemptionExpandButton ||
                sender == manualVoucherRedemptionSubmitButton) {
            return;
        }
        refreshCurrentView = false;
        LogTools.setLogD("Cart_AppView: ShoppingCartManualVoucherRedemption_View", "refreshUI()");
        // Both branches reapply the insets computed in buildUI, so the collapse and expand images
        // are drawn at the same size.
        if(isManualVoucherViewOpen) {
            manualVoucherRedemptionExpandButton.setImage(R.drawable.ruby_collapse);
            manualVoucherRedemptionExpandButton.setImageEdgeInsets(new UIEdgeInsets(insetTB, insetLR, insetTB, insetLR));
        }
        else {
            manualVoucherRedemptionExpandButton.setImage(R.drawable.ruby_expand);
            manualVoucherRedemptionExpandButton.setImageEdgeInsets(new UIEdgeInsets(insetTB, insetLR, insetTB, insetLR));
        }

        // Stacking starts directly below the header row.
        manualVoucherRedemptionCurrentY = manualVoucherRedemptionHeaderView.getFrameMaxY() ;

        // Detaches the previous item views, so the re-add below does not place them twice.
        manualVoucherRedemptionScrollSubView.removeAllViews();

        // the visible scroll height covers at most this many voucher lines
        int scrollViewLineLimit = 4;
        int idx = 0;

        // Each item is placed at the bottom of the one before it. With six items each 50 high, the
        // origins are 0, 50, …, 250, totalScrollContentHeight ends at 300, and maxScrollViewHeight
        // stops at 200 (the bottom of the item at index 3).
        for (ShoppingCartManualVoucherRedemptionItem_View availableVoucherView : manualVoucherRedemptionItemList) {
            manualVoucherRedemptionScrollSubView.addSubview(availableVoucherView);
            availableVoucherView.setFrameOrigin(new CGPoint(0.0f, totalScrollContentHeight));
            totalScrollContentHeight = availableVoucherView.getFrameMaxY();
            if(idx < scrollViewLineLimit) {
                maxScrollViewHeight = totalScrollContentHeight;
            }
            idx++;
        }

        manualVoucherRedemptionScrollView.addSubview(manualVoucherRedemptionScrollSubView);

        // The voucher title starts after the checkbox column offset taken from
        // ShoppingCartVoucherRedemptionSection_View. It gets 70% of the usable width less one
        // margin; the redemption-period title gets the other 30% and starts where the first ends.
        manualVoucherRedemptionVoucherNameHeader.setFrameOrigin(new CGPoint(ShoppingCartVoucherRedemptionSection_View.checkboxStartX + Global.leftRightMargin()/2, 0.0f));
        float vouchVoucherHeaderH = manualVoucherRedemptionVoucherNameHeader.constrainWidth((usableWidth - Global.leftRightMargin()) * 0.70f - ShoppingCartVoucherRedemptionSection_View.checkboxStartX);
        manualVoucherRedemptionVoucherExpiryHeader.setFrameOrigin(new CGPoint(manualVoucherRedemptionVoucherNameHeader.getFrameMaxX(), 0.0f));
        float vouchExpiryHeaderD = manualVoucherRedemptionVoucherExpiryHeader.constrainWidth((usableWidth - Global.leftRightMargin())*0.30f);

        // The strip height is 1.5 times the larger of the two values returned by constrainWidth,
        // and both labels are offset by half that value. For values of 20 and 30, the strip is 45
        // high and both labels sit at y = 15.
        if(vouchVoucherHeaderH < vouchExpiryHeaderD) {
            manualVoucherRedemptionScrollHeaderView.setFrameHeight(vouchExpiryHeaderD*1.5f);
            manualVoucherRedemptionVoucherNameHeader.setFrameOriginY(vouchExpiryHeaderD*0.5f);
            manualVoucherRedemptionVoucherExpiryHeader.setFrameOriginY(vouchExpiryHeaderD*0.5f);
        }
        else {
            manualVoucherRedemptionScrollHeaderView.setFrameHeight(vouchVoucherHeaderH*1.5f);
            manualVoucherRedemptionVoucherNameHeader.setFrameOriginY(vouchVoucherHeaderH * 0.5f);
            manualVoucherRedemptionVoucherExpiryHeader.setFrameOriginY(vouchVoucherHeaderH * 0.5f);
        }

        // The strip goes below the header, and the cursor moves past it.
        manualVoucherRedemptionScrollHeaderView.setFrameOrigin(new CGPoint(0.0f, manualVoucherRedemptionCurrentY));
        manualVoucherRedemptionCurrentY = manualVoucherRedemptionCurrentY + manualVoucherRedemptionScrollHeaderView.getFrameHeight();

        // The frame first takes the full content height and is then cut to maxScrollViewHeight.
        // The visible area therefore covers at most four items, and any further items lie below it
        // inside the scroll view.
        manualVoucherRedemptionScrollView.setFrame(new CGRect(0.0f, 0.0f, usableWidth, totalScrollContentHeight));
        manualVoucherRedemptionScrollView.setFrameSize(new CGSize(usableWidth, totalScrollContentHeight));
        manualVoucherRedemptionScrollView.setFrameOriginY(manualVoucherRedemptionCurrentY);
        manualVoucherRedemptionScrollView.setFrameHeight(maxScrollViewHeight);
        manualVoucherRedemptionCurrentY = manualVoucherRedemptionScrollView.getFrameMaxY() ;

        manualVoucherRedemptionSubmitButtonContainer.setFrameOrigin(new CGPoint(0.0f, manualVoucherRedemptionCurrentY));

        // refresh manual voucher submit button
        manualVoucherRedemptionSubmitButton.setFrameOrigin(new CGPoint((usableWidth - manualVoucherRedemptionSubmitButton.getFrameWidth())/2, fixedSpacing));

        // When closed, the card's boundary covers only the header row. When open, it reaches the
        // bottom of the submit container. For a header 40 high, the closed card is 40 high no
        // matter how many vouchers exist.
        float frameHeight = isManualVoucherViewOpen ? manualVoucherRedemptionSubmitButtonContainer.getFrameMaxY() : manualVoucherRedemptionHeaderView.getFrameHeight();
        manualVoucherRedemptionView.defineBoundary(marginLeft, 0f, usableWidth, frameHeight, 15f,0.0f,Color.WHITE, Global.color_grey_brown(),1);

        // let root view to get its height only based on child views
        compactVertically(0.0f);

        resizeToScreenWidth();
    }

    // Manual Voucher Redemption section interactions and functions
    private void manualVoucherRedepmtionExpandButtonTouchUpInside() {
        // this will hide or show manual voucher view
        isManualVoucherViewOpen = !isManualVoucherViewOpen;
        // Stores the new state under the same key that prepareModelForBuildUI reads, so the next
        // instance opens or closes to match.
        ShoppingCart_AppView.keepLastSettings.put("shoppingCartVoucherRedemptionView", isManualVoucherViewOpen);
        // The shared flag is cleared before refreshView runs, so any refresh triggered by this
        // toggle sees it as false.
        ShoppingCart_AppView.serverSideValidateShoppingCartRequired = false;
        refreshCurrentView = true;
        // The expand button is the sender, so this view's refresh methods skip it, while other
        // views receiving the refresh can react.
        refreshView(manualVoucherRedemptionExpandButton, false);
    }

    /**
     * Copies every voucher in ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers
     * onto ResourceManager's shared list, then writes the whole list to Global.shoppingCartModel
     * as an array. With no selection, only the refresh runs.
     */
    private void manualVoucherRedepmtionSubmitTouchUpInside() {

        if(ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers.size() > 0) {
            ResourceManager.salesPromotionVoucherRedemptionDtoList.addAll(ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers);
            Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(ResourceManager.salesPromotionVoucherRedemptionDtoList.toArray(new VoucherRedemptionDTO[0]));
        }
        refreshView(manualVoucherRedemptionSubmitButton, false);
    }
}
