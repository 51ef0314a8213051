/*
 * Renders one promotion package, which is a set of products, as a card. buildUI creates one detail
 * view per product and sums the package price and BV, weighting each by quantity. It also sizes a
 * left column and a right column. refreshUI then attaches and positions those views according to
 * packageViewContext and isShowMore, and it relies on the widths, heights and detail views that
 * buildUI computed. In catalog context the card shows an option label, the totals and a quantity
 * tray kept in sync with the cart. In checkoutProcess context a top bar shows the promotion code
 * and a toggle whose state is saved in ShoppingCart_AppView.keepLastSettings.
 */
package com.beltano.bwlmobile.ApplicationView;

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

public class BkSalesPromotionPackage_View extends AbstractStandardView {
   public SalesPromoCombinationDTO salesPromoCombinationDto = null;
   public boolean isPartOfMultipleItems = false;
   /**
    * When false, buildUI disables the quantity tray and draws it at half opacity.
    */
   boolean isAvailable = true;
   public int optionNumber = 0;
   /**
    * Expanded state: refreshUI attaches the columns and detail views when true and detaches them
    * when false; the show/hide button flips it.
    */
   public boolean isShowMore = true;

   public PackageViewContext packageViewContext = PackageViewContext.catalog;

   private String strPhraseOption = ResourceManager.getPhrase("32316757", "Option");
   private String strPhraseExpand = ResourceManager.getPhrase("53237553", "EXPAND").toUpperCase();
   private String strPhraseHide = ResourceManager.getPhrase("33273304", "HIDE").toUpperCase();

   /**
    * Filled by buildUI with one view per product, in product order; refreshUI stacks them top to
    * bottom in that same order.
    */
   private ArrayList<SalesPromotionPackageDetail_View> promoPackageDetailCollection = new ArrayList<SalesPromotionPackageDetail_View>();

   private UIView topViewBar = new UIView();               //for type checkoutProcess
   private UIView leftUIView = new UIView();
   private UIView rightUIView = new UIView();
   private UILabel packageLabel = new UILabel();       
   private UILabel totalPriceLabel  = new UILabel();      
   private UILabel totalBVLabel = new UILabel();     
   private QtyTray_View qtyTrayView = new QtyTray_View();
   /**
    * Set only in checkoutProcess context, to the top bar height; refreshUI uses it as the card
    * height when collapsed.
    */
   private float closedPackageViewHeight = 0;
   private float openPackageViewHeight = 0;
   private UILabel promotionSerialLabel = new UILabel();      //for type checkoutProcess
   private UILabel showHideButton = new UILabel();


   private float packageLabelHeight = 0;
   private double totalPackagePrice = 0.0;
   private double totalPackageBV = 0.0;
   /**
    * Sum of the detail view heights plus one margin between each adjacent pair.
    */
   private float totalPromoPackageDetailHeight = 0;
   private float frameWidth = 0;
   private float leftPortionWidth = 0;
   private float rightPortionWidth = 0;
   private float leftViewMargin = 0;
   private float finalHeight = 0;
   private float margin = 0;

   @Override
   public void buildUI() {
      UIFont font = null;
      font = new UIFont(Global.title_font_bold_name(), Global.salespromo_flashcard_item_package_font_size());
      UIFont fontPrice = new UIFont(Global.font_bold_name(), Global.medium_salespromo_flashcard_item_price_font_size());
      UIFont fontBV = new UIFont(Global.font_light_name(), Global.medium_salespromo_flashcard_item_bv_font_size());
      UIFont smallFont = new UIFont(Global.font_regular_name(), Global.medium_shopping_cart_item_promo_option_size());
      UIFont mediumFont  = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_item_promo_option_size());

      // Layout is proportional to the frame width. For width 400: left column 120, right column
      // 280, margin 20, leftViewMargin 12.
      frameWidth = this.frame.width;
      leftPortionWidth = frameWidth * 0.30f;
      rightPortionWidth = frameWidth - leftPortionWidth;
      margin = frameWidth * 0.05f;
      leftViewMargin = leftPortionWidth * 0.1f;

      //left portion:
      if(packageViewContext == PackageViewContext.catalog) {
         packageLabel.setText(strPhraseOption + " " +  salesPromoCombinationDto.getPackageNumber());
         packageLabel.setFont(font);
         packageLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
         packageLabel.setTextColor(new UIColor("#3d7281").color);
         // constrainWidth yields the label height, which feeds finalHeight; outside catalog
         // context it stays 0.
         packageLabelHeight = packageLabel.constrainWidth(leftPortionWidth);
      }

      //middle & right portion:
      for(int i = 0; i < salesPromoCombinationDto.getSalesPromoCombinationProducts().length; i++) {
         SalesPromoCombinationProductDTO item = salesPromoCombinationDto.getSalesPromoCombinationProducts()[i];
         SalesPromotionPackageDetail_View promoPackageDetailItem = new SalesPromotionPackageDetail_View();
         promoPackageDetailItem.salesPromoCombinationProduct = item;
         promoPackageDetailItem.leftPortionWidth = leftPortionWidth;
         promoPackageDetailItem.rightPortionWidth = rightPortionWidth;
         promoPackageDetailItem.packageViewContext = packageViewContext;
         promoPackageDetailItem.setFrameWidth(frameWidth);
         promoPackageDetailItem.initialize();
         totalPromoPackageDetailHeight += promoPackageDetailItem.getFrameHeight();

         // The margin goes only between items, so three products add two margins.
         if(i < salesPromoCombinationDto.getSalesPromoCombinationProducts().length - 1) {
            totalPromoPackageDetailHeight += margin;
         }

         promoPackageDetailCollection.add(promoPackageDetailItem);

         // Totals are unit value times quantity, summed; for example a unit price of 12.5 with qty
         // 3 adds 37.5.
         totalPackagePrice += item.getUnitPrice() * new Double(item.getQty());
         totalPackageBV += item.getUnitBV() * new Double(item.getQty());
      }

      finalHeight = packageLabelHeight + totalPromoPackageDetailHeight;

      if(packageViewContext == PackageViewContext.catalog) {
         // The quantity is read back from the cart so the tray shows what is already in it.
         salesPromoCombinationDto.setQty(Global.shoppingCartModel.itemQtyInCart(salesPromoCombinationDto));
         qtyTrayView.qty = salesPromoCombinationDto.getQty();
         qtyTrayView.alignToParentView(QtyTrayAlignment.topRight);
         qtyTrayView.cartItem = salesPromoCombinationDto;
         qtyTrayView.parentView = this;
         if(isAvailable == false) {
            qtyTrayView.setEnabled(false);
            qtyTrayView.setAlpha(0.5f);
         }
         // All tray fields are set before initialize, which receives the model-change callback.
         qtyTrayView.initialize(modelChangedNotificationFunction);
         finalHeight += qtyTrayView.getFrameHeight();
      }

      leftUIView.setBackgroundColor(Global.flashcard_image_background_colour());
      leftUIView.setFrame(new CGRect(0,0,leftPortionWidth,finalHeight));

      rightUIView.setBackgroundColor(0);      //transparent
      rightUIView.setFrame(new CGRect(leftUIView.getFrameMaxX(), 0, rightPortionWidth, finalHeight));

      //the promotionSerialLabel of cart view:
      if (packageViewContext == PackageViewContext.checkoutProcess) {
         //topViewBar:
         topViewBar.setBackgroundColor(-1);      //white
         // The bar spans the full card width at the top-left, which is why checkout content in
         // refreshUI starts below its bottom edge.
         topViewBar.setFrameWidth(frameWidth);
         topViewBar.setFrameOrigin(new CGPoint(0, 0));

         // A package number above 0 is appended as "code - Option n"; otherwise only the promotion
         // code is shown.
         if (salesPromoCombinationDto.getPackageNumber() > 0) {
            promotionSerialLabel.setText(salesPromoCombinationDto.getSalesPromotionCode() + " - " + strPhraseOption + " " + salesPromoCombinationDto.getPackageNumber());
         } else {
            promotionSerialLabel.setText(salesPromoCombinationDto.getSalesPromotionCode());
         }
         promotionSerialLabel.setTextColor(Global.color_dark_orange());
         promotionSerialLabel.setFont(smallFont);
         float heightTopViewBar = promotionSerialLabel.constrainWidth(frameWidth);

         showHideButton.setTextColor(Global.color_dark_orange());
         showHideButton.setFont(mediumFont);
         showHideButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
         showHideButton.setOnTapResponder(tapped -> showHideButtonTouchUpInside());

         // The bar is 1.5 times the label height (a 20-high label gives a 30-high bar), and that
         // height becomes the collapsed card height.
         topViewBar.setFrameHeight(heightTopViewBar * 1.5f);

         closedPackageViewHeight = topViewBar.getFrameHeight();         //for the collapsed view size
      }


      if(packageViewContext == PackageViewContext.catalog) {
         // Price is formatted with currency and two decimals; BV is shown as a whole number
         // prefixed by the store bonus type.
         totalPriceLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), totalPackagePrice, 2));
         totalPriceLabel.setFont(fontPrice);
         totalPriceLabel.setTextColor(Global.color_navy_blue());
         totalPriceLabel.sizeToFit();

         totalBVLabel.setText(Global.storeBonusType() + NumberTools.formatNumber(Global.storeCountryId(), totalPackageBV, 0));
         totalBVLabel.setFont(fontBV);
         totalBVLabel.setTextColor(Global.color_navy_blue());
         totalBVLabel.sizeToFit();
      }

      // Provisional boundary; refreshUI redefines it once the real stacked height is known.
      this.defineBoundary(0, 0, frameWidth, finalHeight, 10, 0, 0, Global.flashcard_background_colour(), 1);
   }

   @Override
   public void refreshUI(View uiControlFired, boolean isUserOriginated, boolean isProgrammaticCaptureOfScreenRequired) {
      UIView promoPackageDetailItem = null;

      // Collapsing removes the column backgrounds as well as the details, leaving only what each
      // context adds below.
      if(isShowMore ) {
         this.addSubview(leftUIView);
         this.addSubview(rightUIView);
      } else {
         leftUIView.removeFromSuperView();
         rightUIView.removeFromSuperView();
      }

      // Running y position; each detail view is placed at it and it then moves past that view.
      float promoPackageDetailHeightCurrent = 0;

      if(packageViewContext == PackageViewContext.checkoutProcess ) {
         // In checkout, details start one margin below the top bar.
         promoPackageDetailHeightCurrent = topViewBar.getFrameMaxY() + margin;
      } else if(packageViewContext == PackageViewContext.catalog ) {
         //middle & right portion:
         leftUIView.addSubview(packageLabel);
         addSubview(qtyTrayView);

         // The cart quantity is re-read on each refresh so the tray reflects changes made
         // elsewhere.
         salesPromoCombinationDto.setQty(Global.shoppingCartModel.itemQtyInCart(salesPromoCombinationDto));
         qtyTrayView.qty = salesPromoCombinationDto.getQty();
         qtyTrayView.alignToParentView(QtyTrayAlignment.topRight);
         bringChildToFront(qtyTrayView);

         rightUIView.addSubview(totalPriceLabel);
         // The totals sit 10% into the right column, starting at half the package label height.
         totalPriceLabel.setFrameOriginX(rightPortionWidth * 0.1f);
         totalPriceLabel.setFrameOriginY(packageLabelHeight / 2.0f);

         rightUIView.addSubview(totalBVLabel);
         totalBVLabel.setFrameOriginX(rightPortionWidth * 0.1f);
         totalBVLabel.setFrameOriginY(totalPriceLabel.getFrameMaxY());

         // Details start half a margin below the BV label.
         promoPackageDetailHeightCurrent = totalBVLabel.getFrameMaxY() + margin * 0.5f;

         packageLabel.setFrameOriginX(0);
         // Roughly centres the option label beside the totals; with BV bottom 60 and label height
         // 20, y = 30 - 5 = 25.
         packageLabel.setFrameOriginY(totalBVLabel.getFrameMaxY() / 2.0f - packageLabelHeight/4.0f);
      }

      // Expanded, the details are stacked with 0.35 margin between them; collapsed, each is
      // detached.
      for (UIView promoPackageDetailItem2: promoPackageDetailCollection) {
         promoPackageDetailItem = promoPackageDetailItem2;
         if(isShowMore) {
            this.addSubview(promoPackageDetailItem);

            promoPackageDetailItem.setFrameOriginX(0);
            promoPackageDetailItem.setFrameOriginY(promoPackageDetailHeightCurrent);
            promoPackageDetailHeightCurrent = promoPackageDetailItem.getFrameMaxY() + margin * 0.35f;
         } else {
            promoPackageDetailItem.removeFromSuperView();
         }
      }

      // The columns stretch to the bottom of the stacked content, so the backgrounds cover every
      // detail row.
      leftUIView.setFrameHeight(promoPackageDetailHeightCurrent);
      rightUIView.setFrameHeight(leftUIView.getFrameHeight());

      finalHeight = promoPackageDetailHeightCurrent;

      if(packageViewContext == PackageViewContext.catalog) {
         defineBoundary(getFrameOriginX(), getFrameOriginY(), frameWidth, finalHeight, 10, 0, 0, Global.flashcard_background_colour(), 1);
      } else if(packageViewContext == PackageViewContext.checkoutProcess) {
         // Horizontal inset for the top bar text, larger on tablets.
         float extraInset = 15f;
         if(Global.isTablet()) {
            extraInset = 20f;
         }

         topViewBar.addSubview(promotionSerialLabel);
         promotionSerialLabel.setCenterY(topViewBar.getCenterY());
         promotionSerialLabel.setFrameOriginX(extraInset);

         topViewBar.addSubview(showHideButton);
         this.addSubview(topViewBar);

         // The button shows HIDE while expanded and EXPAND while collapsed.
         if(isShowMore) {
            showHideButton.setText(strPhraseHide);
         } else {
            showHideButton.setText(strPhraseExpand);
         }
         float padding = 75f;
         if(Global.isTablet()) {
            padding = 75f;
         }
         // The button is 75 wide, right-aligned inside the inset and vertically aligned with the
         // serial label; for width 400 and inset 15 it starts at x 310.
         showHideButton.setFrame(new CGRect(frameWidth - padding - extraInset, promotionSerialLabel.getFrameMinY(), padding, promotionSerialLabel.getFrameHeight()));
         showHideButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);

         openPackageViewHeight = promoPackageDetailHeightCurrent;
         float packageViewHeight2 = promoPackageDetailHeightCurrent;
         // Collapsed cards are bounded to the top bar height alone.
         if(isShowMore == false) {
            packageViewHeight2 = closedPackageViewHeight;
         }

         float inset = 5;
         // The boundary is shrunk by the inset, with an orange border of width 1.
         defineBoundary(getFrameOriginX(), getFrameOriginY(), getFrameWidth() - inset, packageViewHeight2 - inset, 15, 1, Global.color_dark_orange(), Global.flashcard_background_colour(), 0);
      }

      compactViewVertically();
   }

   private void showHideButtonTouchUpInside() {
      // The new state is stored under the promotion id plus the formatted package number, so each
      // package of each promotion keeps its own setting.
      isShowMore = !isShowMore;
      //user has hit the show/hide button; remember the state per promotion package
      String keyStr = salesPromoCombinationDto.getSalesPromotionId() + "_" + NumberTools.formatNumber(salesPromoCombinationDto.getPackageNumber(), "###");

      ShoppingCart_AppView.keepLastSettings.put(keyStr, isShowMore);

      ShoppingCart_AppView.serverSideValidateShoppingCartRequired = false;

      // Redraws this view with the button as the firing control.
      refreshView(showHideButton, false);
   }

   @Override
   public void prepareModelForBuildUI() {
   }
}
