/*
 * Builds one sales promotion package card in two passes. buildUI runs first: it splits the frame
 * into left and right columns, creates one detail view per combination product, and sums the
 * package price and bonus value. It also sets up the labels and quantity tray for the current
 * packageViewContext. refreshUI then attaches the subviews, stacks the detail views below a
 * header, resizes both columns to the stack's bottom and redraws the boundary. In checkoutProcess
 * context, tapping the header toggle flips isShowMore, stores it in
 * ShoppingCart_AppView.keepLastSettings and requests a refresh, so the card expands or collapses.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIColor;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.util.misc.NumberTools;

import java.util.ArrayList;

public class SalesPromotionPackage_View extends AbstractStandardView {

    public String salesPromotionFilterInput = "";
    /**
     * Must be set before buildUI, which dereferences it without a null check in every context.
     */
    public SalesPromoCombinationDTO salesPromoCombinationDto =null;
    public boolean isPartOfMultipleItems = false;
    /**
     * When false, buildUI disables the quantity tray and draws it at half opacity; this only has
     * an effect in catalog context.
     */
    boolean isAvailable = true;

    public int optionNumber=0;
    /**
     * Decides whether refreshUI attaches or detaches the two columns and every detail view; in
     * checkoutProcess context it also picks the toggle text and the boundary height.
     */
    public boolean isShowMore = true;
    public PackageViewContext packageViewContext = PackageViewContext.catalog;

//private instance vars
private String strPhraseOption = ResourceManager.getPhrase("32316757", "Option");
/**
 * The Expand and Hide phrases are upper-cased once at construction and then alternate as the
 * toggle button text.
 */
private String strPhraseExpand = ResourceManager.getPhrase("53237553","EXPAND").toUpperCase();
private String strPhraseHide = ResourceManager.getPhrase("33273304","HIDE").toUpperCase();

/**
 * Filled only by buildUI, which appends and accumulates the totals without clearing, so buildUI is
 * expected to run once per instance.
 */
private ArrayList<SalesPromotionPackageDetail_View> promoPackageDetailCollection = new ArrayList<SalesPromotionPackageDetail_View>() ;
private UIView topViewBar = new UIView();
private UIView leftUIView    = new UIView();
private UIView rightUIView   = new UIView();

private UILabel packageLabel  = new UILabel();
private UILabel totalPriceLabel = new UILabel();
private UILabel totalBVLabel    = new UILabel();

private QtyTray_View qtyTrayView    = new QtyTray_View();
/**
 * Set in checkoutProcess context to the top bar height; refreshUI uses it for the boundary while
 * collapsed.
 */
private float closedPackageViewHeight = 0;
private float openPackageViewHeight = 0;

private UILabel promotionSerialLabel = new UILabel();
private UILabel showHideButton       = new UILabel();

/**
 * Stays 0 outside catalog context, so finalHeight there starts from the detail heights alone.
 */
private float packageLabelHeight=0;
private double totalPackagePrice=0;
private double totalPackageBV   =0;

/**
 * Sum of the detail heights plus one margin between each consecutive pair, e.g. three 100-high
 * details with margin 18 give 336.
 */
private float totalPromoPackageDetailHeight = 0;

private float frameWidth=0;
private float leftPortionWidth  =0;
private float rightPortionWidth =0;

private float leftViewMargin=0;

private float finalHeight = 0;
private float margin      = 0;



    @Override
    public void buildUI() {
        UIFont fonttitle                                = new UIFont(Global.title_font_bold_name(), Global.salespromo_flashcard_item_package_font_size());
        UIFont fontMediumSalesPromoFlashCardPrice       = new UIFont(Global.font_bold_name(), Global.medium_salespromo_flashcard_item_price_font_size());
        UIFont fontMediumSalesPromoFlashCardBV          = new UIFont(Global.font_light_name()  , Global.medium_salespromo_flashcard_item_bv_font_size());

        UIFont fontRegular                              = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_item_promo_option_size());
        UIFont fontBold                                 = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_item_promo_option_size());

        frameWidth = frame.width;

        // Example: a 360-wide frame gives a left column of 108, a right column of 252, a margin of
        // 18 and a leftViewMargin of 10.8.
        leftPortionWidth  = frameWidth*0.3f;
        rightPortionWidth = frameWidth - leftPortionWidth;

        margin = frameWidth*0.05f;

        leftViewMargin = leftPortionWidth*0.1f;

        if(packageViewContext== PackageViewContext.catalog) {
            //Initialize LeftHand Side Component
            packageLabel.setText(strPhraseOption + " " + salesPromoCombinationDto.getPackageNumber());
            packageLabel.setFont(fonttitle);
            packageLabel.setTextAlignment(4);
            packageLabel.setTextColor(new UIColor( "#3d7281" ).color);
            // The value returned for the left column width is kept as the label height and later
            // offsets the price label and the label's own position.
            packageLabelHeight = packageLabel.constrainWidth(leftPortionWidth);
        }
        //Initialize RightHand Side Component
        for( int i = 0 ; i < salesPromoCombinationDto.getSalesPromoCombinationProducts().length ; i++ ) {

            SalesPromoCombinationProductDTO dto = salesPromoCombinationDto.getSalesPromoCombinationProducts()[i];
            SalesPromotionPackageDetail_View promoPackageDetailView = new SalesPromotionPackageDetail_View();
            promoPackageDetailView.salesPromoCombinationProduct  = dto;
            promoPackageDetailView.leftPortionWidth  = leftPortionWidth;
            promoPackageDetailView.rightPortionWidth = rightPortionWidth;
            promoPackageDetailView.packageViewContext = packageViewContext;
            promoPackageDetailView.setFrameWidth(frameWidth);
            promoPackageDetailView.initialize();

            // The margin is skipped after the last product, so there is no trailing gap.
            totalPromoPackageDetailHeight +=promoPackageDetailView.getFrameHeight();
            if(i<salesPromoCombinationDto.getSalesPromoCombinationProducts().length-1)
            {
                totalPromoPackageDetailHeight +=margin;
            }

            promoPackageDetailCollection.add(promoPackageDetailView);

            //Package Summary
            totalPackagePrice +=(dto.getUnitPrice()*new Double(dto.getQty()));
            totalPackageBV    +=(dto.getUnitBV()*new Double(dto.getQty()));
        }

        finalHeight = packageLabelHeight + totalPromoPackageDetailHeight;

        if (packageViewContext== PackageViewContext.catalog) {
            // The DTO quantity is overwritten with the current cart quantity before the tray
            // copies it, so the tray reflects the cart and not a stale value.
            salesPromoCombinationDto.setQty(Global.shoppingCartModel.itemQtyInCart(salesPromoCombinationDto));//update qty
            qtyTrayView.salesPromotionFilterInput = this.salesPromotionFilterInput;
            qtyTrayView.qty          = salesPromoCombinationDto.getQty();
            qtyTrayView.alignToParentView(QtyTrayAlignment.topRight);
            qtyTrayView.cartItem      = salesPromoCombinationDto;
            qtyTrayView.parentView       = this;
            if(!isAvailable)
            {
                qtyTrayView.setEnabled(false);
                qtyTrayView.setAlpha(0.5f);
            }
            // The tray is initialized only after all of its fields are assigned, and its height is
            // then added so the card leaves room for it.
            qtyTrayView.initialize(this.modelChangedNotificationFunction);
            finalHeight +=qtyTrayView.getFrameHeight();

        }

        //Splitting Up the View Boundary into LeftHandSide and RightHandSide
        leftUIView.setBackgroundColor(Global.flashcard_image_background_colour());
        CGRect left_backgroundRc = new CGRect(0,0, leftPortionWidth, finalHeight);
        leftUIView.setFrame(left_backgroundRc);

        rightUIView.setBackgroundColor(Color.TRANSPARENT);
        // The right column starts at the left column's max X, so the two columns share the full
        // height side by side.
        CGRect right_backgroundRc = new CGRect(leftUIView.getFrameMaxX(),0, rightPortionWidth, finalHeight);
        rightUIView.setFrame(right_backgroundRc);
        ////***********************************    Initialize Common View    ***********************************////
        if(packageViewContext== PackageViewContext.checkoutProcess)
        {
            // topViewBar
            topViewBar.setBackgroundColor(Color.WHITE);

            topViewBar.setFrameWidth(frameWidth);
            topViewBar.setFrameOrigin(new CGPoint(0,0));

            //Serial Label
            if(salesPromoCombinationDto.getPackageNumber()>0){
                promotionSerialLabel.setText(salesPromoCombinationDto.getSalesPromotionCode() + " - " + strPhraseOption + " " + salesPromoCombinationDto.getPackageNumber());
            }else{
                promotionSerialLabel.setText(salesPromoCombinationDto.getSalesPromotionCode());
            }
            promotionSerialLabel.setTextColor(Global.color_dark_orange());
            promotionSerialLabel.setFont(fontRegular);
            float serialLabelHeight = promotionSerialLabel.constrainWidth(frameWidth);

            //Show Hide Button
            showHideButton.setTextColor(Global.color_dark_orange());
            showHideButton.setFont(fontBold);
            showHideButton.setTextAlignment(3);

            showHideButton.setOnTapResponder((v)->showHideButtonTouchUpInside() );

            // The bar is 1.5 times the serial label height, e.g. 20 gives 30, and that becomes the
            // collapsed card height.
            topViewBar.setFrameHeight(serialLabelHeight*1.5f);
            closedPackageViewHeight = topViewBar.getFrameHeight();
        }

        //Total Price & BV Configuration
        if (packageViewContext== PackageViewContext.catalog) {
            //Package total Price configuration
            totalPriceLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), totalPackagePrice, 2 ));

            totalPriceLabel.setFont(fontMediumSalesPromoFlashCardPrice);
            totalPriceLabel.setTextColor(Global.color_navy_blue());
            totalPriceLabel.sizeToFit();

            //Package total BV configuration
            totalBVLabel.setText(Global.storeBonusType() +NumberTools.formatNumber(Global.storeCountryId(),totalPackageBV, 0));

            totalBVLabel.setFont(fontMediumSalesPromoFlashCardBV);
            totalBVLabel.setTextColor(Global.color_navy_blue());
            totalBVLabel.sizeToFit();
        }

        //Boundary
        defineBoundary(0, 0, frameWidth, finalHeight, 10.0f, 0 ,Color.TRANSPARENT,Global.flashcard_background_colour(),1.0f);
    }

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void refreshUI(View sender, boolean bForceRefresh , boolean fromBuild ) {
        float promotionDetailMaxY = 0;

        if(isShowMore)
        {
            addSubview(leftUIView);
            addSubview(rightUIView);
        }
        else
        {
            leftUIView.removeFromSuperView();
            rightUIView.removeFromSuperView();
        }

        ///***********************************  Resize The LeftUIView and Right View Base on Content  ***********************************////
        if(packageViewContext== PackageViewContext.checkoutProcess){
            // In checkoutProcess context the detail stack starts one margin below the top bar.
            promotionDetailMaxY = topViewBar.getFrameMaxY() + margin ;
        }
        else if (packageViewContext== PackageViewContext.catalog) {

            leftUIView.addSubview(packageLabel);
            addSubview(qtyTrayView);

            // The cart quantity is read again on every refresh, so quantity changes made since
            // buildUI reach the tray.
            salesPromoCombinationDto.setQty(Global.shoppingCartModel.itemQtyInCart(salesPromoCombinationDto));//update qty
            qtyTrayView.qty = salesPromoCombinationDto.getQty();
            qtyTrayView.alignToParentView(QtyTrayAlignment.topRight) ;
            bringChildToFront(qtyTrayView);

            //TotalPriceLabel
            rightUIView.addSubview(totalPriceLabel);
            totalPriceLabel.setFrameOriginX(rightPortionWidth*0.1f);
            // Example: a package label 40 high puts the price label at Y 20 within the right
            // column.
            totalPriceLabel.setFrameOriginY(packageLabelHeight/2.0f);

            //TotalBV
            rightUIView.addSubview(totalBVLabel);
            totalBVLabel.setFrameOriginX(rightPortionWidth*0.1f);
            totalBVLabel.setFrameOriginY(totalPriceLabel.getFrameMaxY());

            promotionDetailMaxY = totalBVLabel.getFrameMaxY()+ margin *0.5f;

            //setLeftHandSideLabelPosition
            packageLabel.setFrameOriginX(0);
            // This places the option label about halfway down the price-and-BV block, e.g. BV max
            // Y 60 and label height 40 give Y 30 - 10 = 20.
            packageLabel.setFrameOriginY((totalBVLabel.getFrameMaxY()/ 2.0f)-(packageLabelHeight/4.0f) );

        }


        // Detail views are laid out top to bottom with a gap of 0.35 margin, and each one starts
        // where the previous one ended.
        for(SalesPromotionPackageDetail_View detailView : promoPackageDetailCollection) {

            if(isShowMore)
            {
                addSubview(detailView);

                detailView.setFrameOriginX(0);
                detailView.setFrameOriginY(promotionDetailMaxY);

                promotionDetailMaxY = detailView.getFrameMaxY() + margin *0.35f ;
            }
            else
            {
                detailView.removeFromSuperView();
            }

        }

        // Both columns and finalHeight take the bottom of the stack, which replaces the estimate
        // made in buildUI.
        leftUIView.setFrameHeight(promotionDetailMaxY);
        rightUIView.setFrameHeight(leftUIView.getFrameHeight());
        finalHeight = promotionDetailMaxY;

        if(packageViewContext== PackageViewContext.catalog)
        {
            //Total Package
            defineBoundary(getFrameOriginX(), getFrameOriginY(), frameWidth, finalHeight, 10.0f, 0,Color.TRANSPARENT,Global.flashcard_background_colour(),1.0f);
        }
        else if(packageViewContext== PackageViewContext.checkoutProcess)
        {
            float serialLabelOriginX = 0;
            // The horizontal inset is 20 on tablets and 15 otherwise; it is shared by the serial
            // label and the toggle button.
            if (Global.isTablet()) {serialLabelOriginX = 20;}else {serialLabelOriginX = 15;}

            //center the label
            topViewBar.addSubview(promotionSerialLabel);
            // The serial label is centered vertically on the top bar's own center, and the toggle
            // button copies its Y and height.
            promotionSerialLabel.setCenterY(topViewBar.getCenterY());
            promotionSerialLabel.setFrameOriginX(serialLabelOriginX);

            //Show Hide Button
            topViewBar.addSubview(showHideButton);
            addSubview(topViewBar);

            if (isShowMore) {
                showHideButton.setText(strPhraseHide);
            } else {
                showHideButton.setText(strPhraseExpand);
            }
            float showHideButtonWidth = 75;
            if (Global.isTablet()) {showHideButtonWidth = 75;}
            // Both branches give a width of 75; the button is right-aligned with the same inset,
            // e.g. 360 - 75 - 15 puts it at X 270.
            showHideButton.setFrame(new CGRect(frameWidth - showHideButtonWidth - serialLabelOriginX, promotionSerialLabel.getFrameMinY(), showHideButtonWidth, promotionSerialLabel.getFrameHeight()));
            showHideButton.setTextAlignment(6);

            // The open height is the stack bottom. Collapsed cards use the top bar height instead,
            // and both are inset by 5 for the orange border.
            openPackageViewHeight = promotionDetailMaxY;
            float viewHeight = openPackageViewHeight;
            if(!isShowMore)
            {
                viewHeight = closedPackageViewHeight;
            }
            defineBoundary(getFrameOriginX(), getFrameOriginY(), getFrameWidth()-5, viewHeight-5, 15.0f, 1, Global.color_dark_orange(),Global.flashcard_background_colour(),0.0f);
        }


        compactViewVertically();
    }

private void showHideButtonTouchUpInside()
{
    // The toggle only flips the flag and stores it; the layout changes in the refresh that is
    // requested afterward.
    isShowMore = !isShowMore;

    // The key joins the promotion id and the package number formatted with "###", so each package
    // of a promotion keeps its own expand state.
    String settingKey = salesPromoCombinationDto.getSalesPromotionId() + "_" + NumberTools.formatNumber(salesPromoCombinationDto.getPackageNumber(),"###");
    ShoppingCart_AppView.keepLastSettings.put(settingKey,isShowMore);
    // The flag is cleared before the refresh is requested.
    ShoppingCart_AppView.serverSideValidateShoppingCartRequired=false;
    refreshView(showHideButton, false);
}

}
