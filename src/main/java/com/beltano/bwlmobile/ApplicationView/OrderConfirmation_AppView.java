/*
 * Shows the screen that follows a completed order: a thank-you message, pay instructions or a
 * plain notice, invoice and payment reference numbers, payment and vote summaries, a paged strip
 * of promotion banners and two navigation buttons. prepareModelForBuildUI runs four loads with
 * callbacks joined by a DispatchGroup and keeps their results in fields. buildUI computes sizes
 * and sets up the swipe-snap listener, and refreshUI then reads those fields to fill the labels
 * and lay out every view from top to bottom. completedOrderInvoiceId must be set before loading,
 * since the invoice request uses it and the payment reference falls back to it.
 * initializationCompleted resets checkout state on the shared cart model and user session, and
 * both buttons leave through another app view whose redirect target is set in a static field.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.InvoiceAppendixDTO;
import com.bw.core.dto.InvoiceInfoSet;
import com.bw.core.dto.InvoicePaymentModeDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIPageControl;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.GlobalCache;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.NumberTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;

/**
 * Fields below hold state that is filled while loading and read by refreshUI; the view objects are
 * created once and added again to this view on each full refresh.
 */
public class OrderConfirmation_AppView extends AbstractApplicationView {

    /**
     * Must be set by the caller before prepareModelForBuildUI, because it keys the invoice request
     * and is the payment reference shown when the invoice lookup fails or returns no data.
     */
    public String completedOrderInvoiceId = "";
    /**
     * The indexes of this array are the tags on the banner images, so a tap reads the DTO at the
     * same index the banner was built from.
     */
    private SalesPromotionDTO[] salesPromotionDTOs = new SalesPromotionDTO[0];

    private UILabel thankYouLabel = new UILabel();
    private UILabel acknowledgementLabel = new UILabel();
    private UILabel additionalRemarkLabel = new UILabel();
    private UILabel referenceNumbersLabel = new UILabel();
    private UILabel notificationLabel = new UILabel();

    private UIView scrollViewMaskedContainer = new UIView();
    private UIHorizontalScrollView promotionScrollView = new UIHorizontalScrollView();
    private UIPageControl promotionPageControl = new UIPageControl();

    private DefaultButton1 continueShoppingButton = new DefaultButton1();
    private DefaultButton1 orderHistoryButton = new DefaultButton1();

    /**
     * Null until the invoice request succeeds with data; refreshUI checks it before each use, and
     * without it falls back to completedOrderInvoiceId and leaves out the summary views.
     */
    private InvoiceInfoSet invoiceInfoSet = null;

    /**
     * Set to the invoice id once invoice data arrives, and replaced by a merchant reference parsed
     * from payment data when that data has the expected shape.
     */
    private String paymentReferenceNumber = "";

    /**
     * Static, so the value is shared by every instance and outlives this view; it is set to true
     * in the invoice callback when one of two payment mode ids is present.
     */
    public static boolean paymentNotMade;

    /**
     * Filled from the first invoice payment mode that has the virtual-account id; a non-empty
     * number switches refreshUI to the pay-instructions text.
     */
    private String virtualAccountNumber = "";
    private double virtualAccountNumberPayableAmount = 0;
    private String virtualAccountName = "";

    /**
     * Layout sizes computed in buildUI from Global screen values and reused by refreshUI, so
     * buildUI has to run before a full refresh or these stay 0.
     */
    private float usableWidth = 0;
    private float separator = 0;
    private float LRMargin = 0;
    private float RTMargin = 0;
    private float scrollViewMaskedContainerStartX = 0;
    private float promotionSpacing = 0;
    /**
     * Device-scaled height of the page control; refreshUI sets it to 0 when no banner is shown,
     * which also drops its gap above the buttons on later refreshes.
     */
    private float pageControllerHeight = 10 * Global.deviceVScaleFactor();
    private float promotionScrollViewMaskWidth = Global.screenWidth();
    /**
     * Pixel offset of the last snapped page, the baseline the touch listener compares the new
     * offset with to find swipe direction and distance.
     */
    private int lastPromotionScrollViewScrollX = 0;
    /**
     * Page restored on the page control at the end of each refreshUI on phones when there is more
     * than one banner.
     */
    private int currentPromotionIndex = 0;
    private float promotionScrollViewHeight = 0;
    private float promotionScrollViewWidth = 0;
    private float promotionImageWidth = 0;
    private float promotionImageHeight = 0;


    /**
     * Fonts are built once from Global sizes when the view is created and applied again on every
     * full refresh.
     */
    private UIFont thankYouFont =
            new UIFont(Global.font_bold_name(), Global.medium_order_confirmation_thankyou_text_size());
    private UIFont descriptionFont =
            new UIFont(Global.font_regular_name(), Global.medium_order_confirmation_description_text_size());
    private UIFont buttonFont =
            new UIFont(Global.font_bold_name(), Global.medium_order_confirmation_button_text_size());
    private UIFont headingFont =
            new UIFont(Global.title_font_bold_name(), Global.product_flashcard_item_heading_view_font_size());

    /**
     * Recreated on each full refresh when invoice data exists; the old instance is first removed
     * from its parent so copies do not stack.
     */
    private OrderConfirmationPaymentSummary_View paymentSummaryView = null;
    private OrderConfirmationVotingSection_View votingChanceSummaryView = null;


    /**
     * Flags read by the base class: no buy-for, search, shortcut, cart summary or wallet bar, and
     * the content scrolls.
     */
    public void prepareApplicationView(){
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        enableScrollableAppView = true;
        showCartSummaryBarWithContext = CartSummaryBarContext.none;
        showEXSWalletBar = false;
    }


    /**
     * Starts four loads and calls completion after all have finished. Every enter is matched by
     * exactly one leave in its callback, on success and on failure alike, because a missing leave
     * would keep notify from ever firing.
     */
    public void prepareModelForBuildUI(Completion completion){

        final DispatchGroup dispatchGroup = new DispatchGroup();

        dispatchGroup.enter();

        // Refreshes the member record; the session copy is replaced only on success with a
        // non-null DTO, so a failed call keeps the old record that refreshUI reads for the VIP
        // check.
        ServiceConnector.request(mainController, "29713016",
            Global.userSession.getEAccessMemberDTO().getMemberId(),
            "", "", "",true,true,(envelope) -> {

                if (envelope.isSuccess()) {
                    EAccessMemberDTO eAccessMemberDTO = (EAccessMemberDTO) envelope.getResponseData();
                    if (eAccessMemberDTO != null) {
                        Global.userSession.setEAccessMemberDTO(eAccessMemberDTO);
                    }
                }

                dispatchGroup.leave();

        });



        dispatchGroup.enter();

        LogTools.setLogD("load: menus", "Begin");
        // Clears the GlobalCache data for ServiceConnector under this key before the menu section
        // load, and writes its start and end to the debug log.
        GlobalCache.getInstance().clearCacheData(ServiceConnector.class,
                "52337561");
        ResourceManager.getMenuSection(mainController,(nil) -> {
            LogTools.setLogD("load: menus", "End");
            dispatchGroup.leave();
        });


        dispatchGroup.enter();

        // Reads the array reference held at this moment. A later reassignment of
        // Global.promotionDtos is not seen by this view.
        salesPromotionDTOs = Global.promotionDtos;

        // Two more cache keys are cleared before the promotion phase load, whose callback does
        // nothing but leave the group.
        GlobalCache.getInstance().clearCacheData(ServiceConnector.class,
                "80283257");



        GlobalCache.getInstance().clearCacheData(ServiceConnector.class,
                "81343967");
        ResourceManager.getPromotionPhase(mainController,(nil) -> {
            dispatchGroup.leave();

        });

        dispatchGroup.enter();

        // Loads invoice data for completedOrderInvoiceId; on success with data it fills
        // invoiceInfoSet and the payment fields, otherwise they keep their defaults and refreshUI
        // uses its fallbacks.
        ServiceConnector.request(mainController, "59594879",completedOrderInvoiceId,(envelope)->
        {
            if (envelope.isSuccess()) {

                if(envelope.getResponseData()!=null) {
                    InvoiceInfoSet tmp = (InvoiceInfoSet) envelope.getResponseData();
                    invoiceInfoSet = tmp;
                    paymentReferenceNumber = completedOrderInvoiceId;

                    InvoicePaymentModeDTO[] invoicePaymentModeDTOs = invoiceInfoSet.getInvoicePaymentModeDTOs();


                    // Scans payment modes in order: either of the first two ids marks the order
                    // unpaid, and the first entry with the third id stops the scan after trying to
                    // read its merchant reference, whether or not that succeeds.
                    for (InvoicePaymentModeDTO invoicePaymentModeDTO : invoicePaymentModeDTOs) {

                        if (invoicePaymentModeDTO.getPaymentModeId().equals("15859656") || invoicePaymentModeDTO.getPaymentModeId().equals("24203968")) {
                            paymentNotMade = true;
                        } else if (invoicePaymentModeDTO.getPaymentModeId().equals("69430232")) {
                            // Only payment data that splitLine breaks into exactly two parts on |
                            // and then two on = is used; for data such as
                            // "x|merchant_reference=ABC" the part after =, "ABC", becomes the
                            // reference. Any other shape keeps the invoice id.
                            if (!invoicePaymentModeDTO.getPaymentData().equals("") && invoicePaymentModeDTO.getPaymentData().contains("|")) {
                                String[] dataSet = StringTools.splitLine(invoicePaymentModeDTO.getPaymentData(), "|");
                                if (dataSet.length == 2 && dataSet[1].contains("merchant_reference=")) {
                                    String[] merchantReferenceSet = StringTools.splitLine(dataSet[1], "=");
                                    if (merchantReferenceSet.length == 2) {
                                        paymentReferenceNumber = merchantReferenceSet[1];
                                    }
                                }

                            }
                            break;
                        }

                    }


                    // A second pass over the same array looks only for the virtual-account id and
                    // keeps its first match, unaffected by where the scan above stopped.
                    invoicePaymentModeDTOs = invoiceInfoSet.getInvoicePaymentModeDTOs();


                    for (InvoicePaymentModeDTO invoicePaymentModeDTO : invoicePaymentModeDTOs) {

                        if (invoicePaymentModeDTO.getPaymentModeId().equals("42740057")) {
                            // The account name is fixed text rather than a value from the DTO; the
                            // payable amount and the account number come from that payment mode.
                            virtualAccountName = "BCA Virtual Account";
                            virtualAccountNumberPayableAmount = invoicePaymentModeDTO.getAmount();
                            virtualAccountNumber = invoicePaymentModeDTO.getPaymentData();
                            break;
                        }

                    }
                }

            }

            dispatchGroup.leave();

        });

        // notify runs the completion after the last of the four leaves, in whatever order the
        // callbacks return, so code that runs after completion sees all four results in place.
        dispatchGroup.notify(() -> completion.completed());

    }



    /**
     * Computes layout sizes and attaches the banner scroll view and its touch listener; no label
     * text or banner is set here, which refreshUI does.
     */
    public void buildUI(){


        this.setBackgroundColor(Global.flashcard_background_colour());



        // usableWidth is the screen width less left and right padding, e.g. 360 - 16 - 16 = 328;
        // the separator is a quarter of the bottom padding, or 1% of screen height on tablets.
        LRMargin = Global.appViewLeftPadding();
        usableWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
        separator = Global.appViewBottomPadding() * 0.25f;
        RTMargin = Global.appViewLeftPadding();
        promotionSpacing = LRMargin / 2;
        if(Global.isTablet()){
            separator = Global.screenHeight() * 0.01f;
        }

        // Banner height is 70% of the screen width on phones and 55% on tablets, e.g. a width of
        // 400 gives 280 or 220; each banner is one full screen width wide, which the page snapping
        // relies on.
        promotionImageHeight = (float) (Global.screenWidth()*0.70);
        if(Global.isTablet())
            promotionImageHeight = (float) (Global.screenWidth()*0.55);
        promotionImageWidth = Global.screenWidth();
        promotionScrollViewMaskWidth = Global.screenWidth();
        scrollViewMaskedContainerStartX = 0;


        // Falls back to 5 when the padding gives no gap, so stacked views do not touch.
        if(separator == 0)
        {
            separator = 5;
        }

        promotionScrollView.showsVerticalScrollIndicator(false);
        promotionScrollView.showsHorizontalScrollIndicator(false);
        promotionScrollView.setFrame(new CGRect(0,0,promotionScrollViewMaskWidth, promotionImageHeight));


        // The scroll view sits inside scrollViewMaskedContainer, which refreshUI positions below
        // the summaries.
        scrollViewMaskedContainer.addSubview(promotionScrollView);

        // Page width in pixels, computed once here, because scroll offsets in the listener are in
        // pixels.
        int screenWidthPx = AndroidTools.dpToPx(promotionScrollViewMaskWidth);
        // snap the promotion scroll view to a whole page when the finger is lifted
        promotionScrollView.setOnTouchListener((View view, MotionEvent event)->{

            int newTouchedPageIndex = 0;
            // Only finger-up and cancel snap; returning false for other events leaves dragging to
            // the scroll view's own touch handling.
            if(event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {

                int newScrollX = promotionScrollView.getScrollX();

                newTouchedPageIndex = 0;
                if (newScrollX != 0)
                    newTouchedPageIndex = (newScrollX / screenWidthPx) + 1;
                // Direction comes from the change since the last snap: positive moves toward later
                // pages, zero keeps the page the offset falls in, negative moves toward earlier
                // ones; a move over a quarter page turns the page, a shorter one snaps back. With
                // 1000 px pages and the last snap at 0, lifting at 300 moves 300 > 250, so the
                // page becomes 0 + 1 = 1 and the view scrolls to 1000.
                float scrollOffsetDist = newScrollX - lastPromotionScrollViewScrollX;
                if(scrollOffsetDist > 0)//scroll right
                {
                    newTouchedPageIndex = newScrollX / screenWidthPx;
                    if(scrollOffsetDist > (screenWidthPx/4.0f))
                        newTouchedPageIndex = newTouchedPageIndex+1;
                }
                else if(scrollOffsetDist == 0)
                    newTouchedPageIndex = newScrollX / screenWidthPx;
                else if(newScrollX != 0)//scroll left
                {
                    // Here the index starts as offset / width + 1, the page that was showing. Last
                    // snap 1000, now 800: page 1, and a move of 200 is not over 250, so it returns
                    // to 1000; now 600: a move of 400 makes it page 0. At offset 0 the index is
                    // already 0.
                    if (-scrollOffsetDist > (screenWidthPx/4.0f))
                    {
                        newTouchedPageIndex = newTouchedPageIndex-1;
                    }
                }
                // Scrolls to the exact page start, updates the dots, and stores that offset as the
                // baseline for the next swipe.
                newScrollX = screenWidthPx*newTouchedPageIndex;
                promotionScrollView.smoothScrollTo(newScrollX,0);
                promotionPageControl.setCurrentPage(newTouchedPageIndex);
                promotionPageControl.refreshView(null,false);
                lastPromotionScrollViewScrollX = newScrollX;
                return true;
            }
            return false;
        });
    }




    /**
     * Reads the tag set in refreshUI, which is the banner's index in salesPromotionDTOs with
     * skipped entries counted too, and passes that DTO to ResourceManager.
     */
    private void promotionImageViewTapped(View sender) {


        int promotionKeyInDicionary = (Integer) sender.getTag();

        ResourceManager.promotionImageViewTapped(salesPromotionDTOs[promotionKeyInDicionary]);

    }


    /**
     * Resets the checkout state once the order is confirmed. Cart items are kept only when
     * Global.keepShoppingCartItems is set.
     */
    public void initializationCompleted(){

        if(!Global.keepShoppingCartItems) {
            Global.shoppingCartModel.clearShoppingCartItems();
        }

        UserSessionManager.initBuyForFriend(false);
        UserSessionManager.saveMemberPrerence();

        // Clears wallet use, the government invoice reference, the self-collect date and timeslot,
        // and voucher redemptions on the shared cart model.
        Global.shoppingCartModel.setExsWalletUtilisedAmount(0);
        Global.shoppingCartModel.setUseEXSWalletForPayment(false);
        Global.shoppingCartModel.setGovtInvoiceReferenceTypeDto(null);
        Global.shoppingCartModel.setGovtInvoiceReference("");
        Global.shoppingCartModel.setSelfCollectSelectedDateId("");
        Global.shoppingCartModel.setSelfCollectSelectedDate("");
        Global.shoppingCartModel.setSelfCollectSelectedTimeslotId("");
        Global.shoppingCartModel.setSelfCollectSelectedTimeslot("");
        Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(null);

        // A new cart session token is made last, after the cart state above has been reset.
        UserSessionManager.generateShoppingCartSessionToken();

    }


    /**
     * Nothing is reloaded on refresh; completion is called at once, so refreshUI works with the
     * model from the first load.
     */
    public void prepareModelForRefreshUI(final View senderPage, Completion completion){
        completion.completed();
    }



    /**
     * A call from the promotion scroll view only updates the page control at the end; any other
     * sender rebuilds texts, banners, summaries and layout from the fields filled while loading.
     */
    public void refreshUI(View sender, boolean fromPaged, boolean loadMore){


        if (sender != promotionScrollView) {
            String notificationText = ResourceManager.getPhrase("30823874", "Your order has been placed succesfully.");

            thankYouLabel.setText(ResourceManager.getPhrase("30825270", "Thank you"));

            // VIP points are shown only when the member flag is "Y" and the store country id is
            // "440", the same pair of conditions that hides the label further down.
            if(Global.userSession.getEAccessMemberDTO().getIsTwVip().equals("Y") && Global.storeCountryId().equals("440")){
                double currentPoint = 0;
                double totalExchangedpoint = 0;
                double totalVipPoint = 0;
                // Two appendix ids give the point values; an absent id leaves its value at 0, and
                // if an id repeats the last match wins.
                if(invoiceInfoSet != null && invoiceInfoSet.getInvoiceAppendixDTOs() != null) {
                    InvoiceAppendixDTO[] invoiceAppendixDTOs= invoiceInfoSet.getInvoiceAppendixDTOs();

                    for(InvoiceAppendixDTO invoiceAppendixDTO: invoiceAppendixDTOs){
                        if(invoiceAppendixDTO.getAppendixId().equals("30587196")){
                            currentPoint = invoiceAppendixDTO.getAppendixValue();
                        }
                        if(invoiceAppendixDTO.getAppendixId().equals("30574331")){
                            totalExchangedpoint = invoiceAppendixDTO.getAppendixValue();
                        }
                    }
                }
                // Example: 100 member points, 20 from the first appendix and 5 from the second
                // give 100 + (20 - 5) = 115.
                totalVipPoint = Global.userSession.getEAccessMemberDTO().getTwVipPoint() + (currentPoint - totalExchangedpoint);
                    String displayText =        "VIP點數" + "\n" +
                            "期初: " + NumberTools.formatNumber(Global.storeCountryId(),totalVipPoint,2) + "\n" +
                            "新增: " + NumberTools.formatNumber(Global.storeCountryId(),totalExchangedpoint,2) + "\n" +
                            "兌換: " + NumberTools.formatNumber(Global.storeCountryId(),currentPoint,2) + "\n" +
                            "結餘: " + NumberTools.formatNumber(Global.storeCountryId(),Global.userSession.getEAccessMemberDTO().getTwVipPoint(),2) ;
                    additionalRemarkLabel.setText(displayText);
            }



            // With invoice data the text has an invoice line only when the number is non-empty,
            // then the payment reference; without data it has only the reference line, built from
            // the invoice id.
            String presetReferenceNumbersText = "";

            if (invoiceInfoSet != null) {
                if (!invoiceInfoSet.getInvoiceDTO().getInvoiceNumber().isEmpty()) {
                    presetReferenceNumbersText = ResourceManager.getPhrase("2813586", "Invoice No.") + " : " + invoiceInfoSet.getInvoiceDTO().getInvoiceNumber() + "\n";
                }
                presetReferenceNumbersText = presetReferenceNumbersText + ResourceManager.getPhrase("45864098", "Payment Reference No.") + " : " + paymentReferenceNumber;
            } else {
                presetReferenceNumbersText = ResourceManager.getPhrase("45864098", "Payment Reference No.") + " : " + completedOrderInvoiceId;
            }


            referenceNumbersLabel.setText(presetReferenceNumbersText);




            // A virtual account found while loading switches the notification to pay instructions:
            // the three placeholders in the phrase are replaced, and the amount is wrapped in
            // bold.
            if (!virtualAccountNumber.equals("")) {

                String presetAcknowledgementLabel = ResourceManager.getPhrase("42753240", "Please pay [$amount] within [$period] to [$virtualAccountName]");

                presetAcknowledgementLabel = presetAcknowledgementLabel.replace("[$amount]", "<b>" + NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), virtualAccountNumberPayableAmount, 2, true) + "</b>");

                // The period is filled in only for these two language ids; with any other id the
                // [$period] placeholder stays in the text.
                if (Global.userLanguageId().equals("430"))
                    presetAcknowledgementLabel = presetAcknowledgementLabel.replace("[$period]", "3hours");
                else if (Global.userLanguageId().equals("3329418"))
                    presetAcknowledgementLabel = presetAcknowledgementLabel.replace("[$period]", "3jam");

                presetAcknowledgementLabel = presetAcknowledgementLabel.replace("[$virtualAccountName]", virtualAccountName);

                // Three rows are built: the notification, the filled-in instructions, and the
                // account number in bold.
                String remarkHtmlString = "<table>" +
                        "<tr>" +
                        "<td width='100%' valign='top' align='center' style='padding-left: 20px;padding-right: 20px;'>" +
                        "<span style='" + "font-family: NotoSansCJKtc-Light;" + "font-size: 12.0pt;" + "'>" +
                        notificationText +
                        "</span>" +
                        "</td>" +
                        "</tr>";


                remarkHtmlString += "<tr>" +
                        "<td width='100%' valign='top' align='center' style='padding-left: 20px;padding-right: 20px;'>" +
                        "<span style='" + "font-family: NotoSansCJKtc-Light;" + "font-size: 12.0pt;" + "'>" +
                        presetAcknowledgementLabel +
                        "</span>" +
                        "</td>" +
                        "</tr>";

                remarkHtmlString += "<tr>" +
                        "<td width='100%' valign='top' align='center' style='padding-left: 20px;padding-right: 20px;'>" +
                        "<span style='" + "font-family: NotoSansCJKtc-Light;" + "font-size: 12.0pt;" + "'>" +
                        "<b>" + virtualAccountNumber + "</b>" +
                        "</span>" +
                        "</td>" +
                        "</tr>";

                // The notification label shows the pay instructions, a line for each row of the
                // table (a label's HTML has no tables).
                notificationLabel.setText(Html.fromHtml(remarkHtmlString.replace("</tr><tr>", "<br>"), Html.FROM_HTML_MODE_LEGACY));

            } else {
                // Without a virtual account the plain notification is shown, and the email/SMS
                // line is set only when the invoice number is non-null and non-empty.
                notificationLabel.setText(notificationText);
                if (invoiceInfoSet != null && invoiceInfoSet.getInvoiceDTO().getInvoiceNumber() != null
                        && (!invoiceInfoSet.getInvoiceDTO().getInvoiceNumber().isEmpty())) {
                    acknowledgementLabel.setText(ResourceManager.getPhrase("30825556", "An email/SMS confirmation has been sent to you"));
                }
            }


            // Builds one container per banner, and only promotions with both banner flags set to
            // "Y" are shown.
            ArrayList<UIView> promotionImageViews = new ArrayList<UIView>();

            promotionScrollViewWidth = 0;
            // count is the position in salesPromotionDTOs, advanced for every entry and used as
            // the tap tag; totalScrollViewImageCount counts only shown banners and sets the number
            // of pages.
            int count = 0;
            int totalScrollViewImageCount = 0;
            for (SalesPromotionDTO salesPromotionDTO : salesPromotionDTOs) {

                if (salesPromotionDTO.getIsForBannerDisplayOnly().equals("Y") && salesPromotionDTO.getBannerTargetRequireSession().equals("Y")) {
                    final UIView promotionImageContainer = new UIView();

                    UIImageView promotionImageView = new UIImageView();

                    promotionImageContainer.addSubview(promotionImageView);

                    // Tablets place banners with defineBoundary and add promotionSpacing to the
                    // running width for each one; phones set plain frames side by side at the
                    // running width, e.g. three banners of width W at x = 0, W and 2W.
                    if (Global.isTablet()) {
                        if (totalScrollViewImageCount == 0) {
                            promotionImageContainer.defineBoundary(0, 0, promotionImageWidth, promotionImageHeight,
                                    15, 0,
                                    -1, -1, 0);
                            promotionScrollViewWidth += promotionSpacing;
                        } else {
                            promotionImageContainer.defineBoundary(promotionScrollViewWidth + promotionSpacing, 0, promotionImageWidth, promotionImageHeight,
                                    15, 0,
                                    -1, -1, 0);
                            promotionScrollViewWidth += promotionSpacing;
                        }
                    } else {
                        promotionImageContainer.setFrame(new CGRect(promotionScrollViewWidth, 0, promotionImageWidth, promotionImageHeight));
                    }
                    // A heading strip is laid over the banner only when a non-empty phase
                    // description exists for its promotion id.
                    String headingPromotion = Global.promotionPhaseDescriptionHashtable.get(salesPromotionDTO.getSalesPromotionId());
                    if (headingPromotion != null && !headingPromotion.equals("")) {
                        HighlightRemarkHeading_View promotionHighlightRemarkHeading_View = new HighlightRemarkHeading_View(
                                new CGRect(0, 0, promotionImageWidth, 36));

                        promotionHighlightRemarkHeading_View.additionalPadding = 10;
                        promotionHighlightRemarkHeading_View.leftRightPadding = LRMargin;
                        promotionHighlightRemarkHeading_View.highlightRemarkFont = headingFont;
                        promotionHighlightRemarkHeading_View.highlightRemarkText = headingPromotion.toUpperCase();
                        promotionHighlightRemarkHeading_View.remarkBackgroundColor = Global.color_orange();
                        promotionHighlightRemarkHeading_View.initialize();

                        promotionImageContainer.addSubview(promotionHighlightRemarkHeading_View);
                    }


                    promotionImageView.setScaleType(ImageView.ScaleType.FIT_START);
                    // the tag is the index into salesPromotionDTOs, used when the image is tapped
                    promotionImageView.setTag(count);
                    promotionImageView.setEnabled(true);

                    ResourceManager.loadImage(mainController, ResourceManager.getPromotionImageURL(salesPromotionDTO.getSalesPromotionId(), "_cat"), promotionImageView);


                    // The running width grows by the container's width after it is placed, so the
                    // next banner starts where this one ends.
                    promotionScrollViewWidth += (promotionImageContainer.getFrameWidth());
                    promotionImageView.setOnTapResponder((view) -> promotionImageViewTapped(view));

                    promotionImageViews.add(promotionImageContainer);
                    totalScrollViewImageCount++;


                }
                count++;
            }


            // Tablets get a trailing margin after the last banner.
            if(Global.isTablet()) {
                promotionScrollViewWidth += LRMargin;
            }
            promotionScrollView.setFrameSize(new CGSize(Global.screenWidth(), promotionImageHeight));

            UIView imagesContainer = new UIView();
            // The width is the running width of the images, which on phones equals the image
            // width times the image count and so lines up with the snap pages.
            imagesContainer.setFrame(new CGRect(0, 0, promotionScrollViewWidth, promotionImageHeight));
            // Old banners are removed before the new container is added, so repeated full
            // refreshes do not duplicate them.
            promotionScrollView.removeAllViews();
            for (UIView v : promotionImageViews)

                imagesContainer.addSubview(v);

            promotionScrollView.addSubView(imagesContainer);

            if (!Global.isTablet()) {
                promotionScrollView.offsetLeftAndRight(0);
                // Only phones use the page control, with one page for each shown banner.
                promotionPageControl.setNumberOfPages(totalScrollViewImageCount);
                promotionPageControl.setFrameSize(new CGSize(Global.screenWidth(), pageControllerHeight));

            } else {
                promotionScrollView.offsetLeftAndRight(0);
            }


            continueShoppingButton.setTitle(ResourceManager.getPhrase("30825665", "Continue Shopping"));
            continueShoppingButton.setOnTapResponder((view) -> continueShoppingButtonTouchUpInside());
            orderHistoryButton.setTitle(ResourceManager.getPhrase("39644954", "Order History"));
            orderHistoryButton.setOnTapResponder((view) -> orderHistoryButtonTouchUpInside());

            // Runs before the labels are centred, since their positions use this view's centre X.
            this.resizeToScreenWidth();


            thankYouLabel.setFont(thankYouFont);
            thankYouLabel.constrainWidth(usableWidth);
            thankYouLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.addSubview(thankYouLabel);
            thankYouLabel.setCenterX(this.getCenterX());
            thankYouLabel.setFrameOriginY(Global.screenHeight() / 12.0f);

            notificationLabel.setFont(descriptionFont);
            notificationLabel.constrainWidth(usableWidth);
            notificationLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.addSubview(notificationLabel);
            // Each label starts one separator below the previous label's bottom edge, so a change
            // in one label's height moves every view below it.
            notificationLabel.setFrameOrigin(new CGPoint(thankYouLabel.getFrameMinX(), thankYouLabel.getFrameMaxY() + separator));

            acknowledgementLabel.setFont(descriptionFont);
            acknowledgementLabel.constrainWidth(usableWidth);
            acknowledgementLabel.setTextColor(Global.color_dark_grey());
            acknowledgementLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.addSubview(acknowledgementLabel);
            acknowledgementLabel.setFrameOrigin(new CGPoint(notificationLabel.getFrameMinX(), notificationLabel.getFrameMaxY() + separator));


            additionalRemarkLabel.setFont(descriptionFont);
            additionalRemarkLabel.constrainWidth(usableWidth);
            additionalRemarkLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.addSubview(additionalRemarkLabel);
            additionalRemarkLabel.setFrameOrigin(new CGPoint(acknowledgementLabel.getFrameMinX(), acknowledgementLabel.getFrameMaxY() + separator));
            // Outside the VIP case the label is hidden and given height 0, so the reference
            // numbers sit right below the acknowledgement without an empty block.
            if(!(Global.userSession.getEAccessMemberDTO().getIsTwVip().equals("Y") && Global.storeCountryId().equals("440"))){
                additionalRemarkLabel.setVisibility(View.INVISIBLE);
                additionalRemarkLabel.setFrameHeight(0);
            }

            referenceNumbersLabel.setFont(descriptionFont);
            referenceNumbersLabel.constrainWidth(usableWidth);
            referenceNumbersLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.addSubview(referenceNumbersLabel);
            referenceNumbersLabel.setFrameOrigin(new CGPoint(additionalRemarkLabel.getFrameMinX(), additionalRemarkLabel.getFrameMaxY() + separator));


            // currentY is the next free vertical position; each optional section moves it down by
            // its own height plus three separators and two section gaps.
            float currentY = referenceNumbersLabel.getFrameMaxY() + separator * 3;

            if (paymentSummaryView != null)
                paymentSummaryView.removeFromSuperView();

            if (invoiceInfoSet != null) {
                paymentSummaryView = new OrderConfirmationPaymentSummary_View();

                paymentSummaryView.paymentSummaryInvoiceDto = invoiceInfoSet.getInvoiceDTO();

                paymentSummaryView.paymentSummaryPaymentModeDtos = invoiceInfoSet.getInvoicePaymentModeDTOs();

                paymentSummaryView.viewWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();

                // A model change inside the summary view calls refreshView, rebuilding this page's
                // layout.
                paymentSummaryView.setModelChangedNotificationFunction((view) -> {
                    refreshView(null, false);
                });


                paymentSummaryView.initialize();

                this.addSubview(paymentSummaryView);
                paymentSummaryView.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), currentY));

                currentY = paymentSummaryView.getFrameMaxY() + separator * 3 + Global.small_section_verticalGap() * 2;
            }



            // The vote section needs invoice data with at least one vote chance; it is placed
            // below paymentSummaryView, which is non-null here because the same invoiceInfoSet
            // check created it above.
            if (invoiceInfoSet != null && invoiceInfoSet.getInvoiceVoteChanceDTOs() != null && invoiceInfoSet.getInvoiceVoteChanceDTOs().length > 0) {
                if (votingChanceSummaryView != null)
                    votingChanceSummaryView.removeFromSuperView();

                votingChanceSummaryView = new OrderConfirmationVotingSection_View();

                votingChanceSummaryView.invoiceVoteChanceDTOS = invoiceInfoSet.getInvoiceVoteChanceDTOs();

                votingChanceSummaryView.viewWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();

                votingChanceSummaryView.setModelChangedNotificationFunction((view) -> {
                    refreshView(null, false);
                });

                votingChanceSummaryView.initialize();

                this.addSubview(votingChanceSummaryView);
                votingChanceSummaryView.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), paymentSummaryView.getFrameMaxY() + separator * 3));

                currentY = votingChanceSummaryView.getFrameMaxY() + separator * 3 + Global.small_section_verticalGap() * 2;
            }

            // The banner area starts at currentY and is one screen wide and one banner high, so on
            // phones one page shows at a time.
            scrollViewMaskedContainer.defineBoundary(0, currentY, promotionScrollViewMaskWidth, promotionImageHeight,
                    0, 0,
                    -1, -1, 0);
            this.addSubview(scrollViewMaskedContainer);

            if (!Global.isTablet()) {
                promotionPageControl.setHidesForSinglePage(true);
                promotionPageControl.setCurrentPage(0);
                promotionPageControl.setFrameOrigin(new CGPoint(0, scrollViewMaskedContainer.getFrameMaxY() + pageControllerHeight));

                promotionPageControl.initialize();

                this.addSubview(promotionPageControl);
            }

            // With no banners the area and page control are hidden with height 0, and
            // pageControllerHeight is set to 0 so the buttons move up to close the gap.
            if (totalScrollViewImageCount == 0) {
                scrollViewMaskedContainer.setVisibility(View.INVISIBLE);
                scrollViewMaskedContainer.setFrameHeight(0);
                promotionPageControl.setVisibility(View.INVISIBLE);
                promotionPageControl.setFrameHeight(0);
                pageControllerHeight = 0;
            }


            continueShoppingButton.setFont(buttonFont);
            continueShoppingButton.setFrameSize(new CGSize(usableWidth, Global.medium_order_confirmation_button_size()));
            this.addSubview(continueShoppingButton);
            continueShoppingButton.setCenterX(this.getCenterX());
            // The buttons sit below the banner area and page control, the second one two
            // separators under the first.
            continueShoppingButton.setFrameOriginY(scrollViewMaskedContainer.getFrameMaxY() + pageControllerHeight + separator * 3);

            orderHistoryButton.setFont(buttonFont);
            orderHistoryButton.setFrameSize(new CGSize(usableWidth, Global.medium_order_confirmation_button_size()));
            this.addSubview(orderHistoryButton);
            orderHistoryButton.setCenterX(this.getCenterX());
            orderHistoryButton.setFrameOriginY(continueShoppingButton.getFrameMaxY() + separator * 2);


            // Called last, once every subview has its final frame.
            this.compactViewVertically();
        }


        // Runs for every sender on phones: with more than one page the dots show
        // currentPromotionIndex, otherwise the control is hidden with height 0, which also covers
        // a single banner.
        if(!Global.isTablet()) {
            if (promotionPageControl.getNumberOfPages() > 1) {
                promotionPageControl.setCurrentPage(currentPromotionIndex);
                promotionPageControl.refreshView(null, false);
            } else {
                promotionPageControl.setVisibility(View.INVISIBLE);
                promotionPageControl.setFrameHeight(0);
            }
        }

    }


    /**
     * The China version opens the shop main view directly; other builds open
     * SelectActivity_AppView after setting its static redirect target to the shop main view.
     */
    private void continueShoppingButtonTouchUpInside() {
        if (Global.isChinaVersion) {
            showAppView(new ShopMain_AppView(), true);
        } else {
            SelectActivity_AppView.redirectToAppView = new ShopMain_AppView();
            showAppView(new SelectActivity_AppView(), true);
        }
    }


    /**
     * Opens the order history page in a web view with account context, reached through a static
     * redirect field that is set before the parent view is shown.
     */
    private void orderHistoryButtonTouchUpInside() {
        String title = ResourceManager.getPhrase("39644954", "Order History");
        EXSWebView_AppView exsWebView_appView = new EXSWebView_AppView();
        exsWebView_appView.title = title;
        exsWebView_appView.exsWebViewContext = EXSWebViewContext.account;
        exsWebView_appView.urlString = "shop_order_exs.jsp";
        if (Global.isChinaVersion) {
            ShopMain_AppView.redirectToAppView_CN = exsWebView_appView;
            showAppView(new ShopMain_AppView(), true);
        } else {
            SelectActivity_AppView.redirectToAppView = exsWebView_appView;
            showAppView(new SelectActivity_AppView(), true);
        }
    }


    public void uiToModel(){
        // no UI input on this view
    }


}
