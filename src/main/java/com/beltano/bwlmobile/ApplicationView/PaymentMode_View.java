/*
 * Shows a checkout section that first spends the member's EXS wallet balance and then lets the
 * user pick a payment mode for the remainder. prepareModelForBuildUI decides whether the wallet is
 * used, and recalculatePayments splits the grand total between the wallet and the payment mode in
 * Global.shoppingCartModel, keeping the remaining balance and payable amount in fields. buildUI
 * lays out a title, a wallet switch row and one radio button per entry of paymentModeDTOs, from
 * top to bottom. Taps on the switch or a radio button write the choice into the cart model, rerun
 * recalculatePayments and then call refreshView, so refreshUI redraws the amounts from the
 * recalculated values.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.PaymentModeDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultSwitchButton;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.OptionComponentColorTheme;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.util.misc.NumberTools;

import java.util.ArrayList;

/**
 * Checkout section that applies the EXS wallet balance and lets the user pick a payment mode for
 * whatever the wallet does not cover. All payment state is read from and written to
 * Global.shoppingCartModel.
 */
public class PaymentMode_View extends AbstractStandardView {
  /**
   * The modes drawn as radio buttons. The array starts empty, so buildUI draws none unless it is
   * assigned first; viewWidth is likewise read by buildUI as the frame width and as the right edge
   * for the amount labels.
   */
  PaymentModeDTO[] paymentModeDTOs = new PaymentModeDTO[0];
  float viewWidth = 0;
  /**
   * Static, so one flag is shared by every instance and outlives each view; once a switch tap sets
   * it, prepareModelForBuildUI stops resetting wallet use from the balance.
   */
  public static boolean userOverrideUsageOfExsWalletBalance = false;

  private String currencySymbol = Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletCurrencySymbol();
  /**
   * Balance left after the utilised amount, set by recalculatePayments and shown in the balance
   * label.
   */
  private double updatedExsWalletAvailableBalance = 0;
  /**
   * Part of the grand total not covered by the wallet; refreshUI disables all radio buttons when
   * it is exactly zero.
   */
  private double paymentModePayableAmount = 0;

  private UIFont titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());
  private UIFont regularLabelFont = new UIFont(Global.font_regular_name(), Global.medium_field_value_font_size());
  private UIFont optionLabelFont = new UIFont(Global.font_regular_name(), Global.medium_option_component_font_size());
  private UIFont amountLabelFont = new UIFont(Global.font_regular_name(), Global.medium_field_value_font_size());

  private UILabel paymentModeTitleLabel = new UILabel();
  /**
   * Filled at the end of buildUI so that refreshUI can select, enable or disable every option.
   */
  private DefaultRadioButtonOption[] paymentModeGroupedRadioButtons = new DefaultRadioButtonOption[0];
  /**
   * The button whose row the amount label is centred on; set by a matching mode in buildUI or by a
   * tap.
   */
  private DefaultRadioButtonOption selectedPaymentModeRadioButton = new DefaultRadioButtonOption();
  private GroupedRadioButtonModel paymentModeGroupedRadioButtonModel = new GroupedRadioButtonModel();
  private UILabel paymentModeAmountLabel = new UILabel();

  private DefaultSwitchButton exsWalletSwitchButton = new DefaultSwitchButton();
  private UILabel exsWalletLabel = new UILabel();
  private UILabel exsWalletAvailableBalanceLabel = new UILabel();
  private UILabel exsWalletUtilisedAmountLabel = new UILabel();

  private float LRMargin = 0;
  private float topBottomMargin = 10;
  private float textPadding = Global.appViewLeftPadding();
  private float radioButtonHeight = 30;

  private String strPhraseUseEXSWallet = ResourceManager.getPhrase("52446930", "Use EXS Wallet Balance");
  private String strPhraseBalanceEXSWallet = ResourceManager.getPhrase("6871152", "Balance");
  private String strPhrasePaymentMode = ResourceManager.getPhrase("2814657", "Payment Mode");

  /**
   * With no override, a balance above zero turns the wallet on; a balance of exactly zero or less
   * turns it off. Example: balance 0 gives utilised 0 in recalculatePayments, so the payable
   * amount equals the grand total.
   */
  @Override
  public void prepareModelForBuildUI() {

    /* Unless the user has toggled the wallet switch, use the exs wallet whenever
       there is any remaining balance. */
    if (userOverrideUsageOfExsWalletBalance == false) {
      if (Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance() > 0)
        Global.shoppingCartModel.setUseEXSWalletForPayment(true);
      else
        Global.shoppingCartModel.setUseEXSWalletForPayment(false);
    }

    recalculatePayments();

  }

  @Override
  public void buildUI() {

    // Both amount labels are visible; refreshUI only changes their text and frames.
    paymentModeAmountLabel.setVisibility(View.VISIBLE);
    exsWalletUtilisedAmountLabel.setVisibility(View.VISIBLE);

    frame.width = viewWidth;
    LRMargin = Global.leftRightMargin();

    paymentModeTitleLabel.setTextColor(Global.color_light_black());
    paymentModeTitleLabel.setFont(titleLabelFont);
    paymentModeTitleLabel.setText(strPhrasePaymentMode);
    paymentModeTitleLabel.sizeToFit();
    addSubview(paymentModeTitleLabel);

    // exs wallet switch button
    exsWalletSwitchButton.setFrame(new CGRect(0, Global.appViewTopPadding(), 40, 20));
    // The switch starts in the state that prepareModelForBuildUI stored in the cart model.
    exsWalletSwitchButton.switchOn(Global.shoppingCartModel.isUseEXSWalletForPayment(), false);
    // Both switch handlers run the same steps in this order: store the switch state, mark the
    // override, recalculate, then refresh, so refreshUI reads amounts that already reflect the new
    // state.
    exsWalletSwitchButton.setTapAction((Object sender) -> {
      if (sender instanceof DefaultSwitchButton) {
        DefaultSwitchButton switchButton = (DefaultSwitchButton) sender;
        Global.shoppingCartModel.setUseEXSWalletForPayment(switchButton.isOn());
        userOverrideUsageOfExsWalletBalance = true;
        recalculatePayments();
        refreshView(switchButton, false);
      }
    });
    exsWalletSwitchButton.setOnTapResponder((View sender) -> {
      Global.shoppingCartModel.setUseEXSWalletForPayment(exsWalletSwitchButton.isOn());
      userOverrideUsageOfExsWalletBalance = true;
      recalculatePayments();
      refreshView(exsWalletSwitchButton, false);
    });
    exsWalletSwitchButton.initialize();
    addSubview(exsWalletSwitchButton);

    exsWalletLabel.setTextColor(Global.color_black());
    exsWalletLabel.setFont(optionLabelFont);
    exsWalletLabel.setText(strPhraseUseEXSWallet);
    exsWalletLabel.sizeToFit();
    addSubview(exsWalletLabel);

    exsWalletAvailableBalanceLabel.setFont(optionLabelFont);
    exsWalletAvailableBalanceLabel.setTextColor(Global.color_light_black());
    addSubview(exsWalletAvailableBalanceLabel);

    exsWalletUtilisedAmountLabel.setTextColor(Global.color_orange());
    exsWalletUtilisedAmountLabel.setFont(optionLabelFont);
    addSubview(exsWalletUtilisedAmountLabel);

    paymentModeTitleLabel.sizeToFit();
    paymentModeTitleLabel.setFrameOriginX(0);
    paymentModeTitleLabel.setFrameOriginY(topBottomMargin);

    // leftY is the running y position for the next row; each block is placed at it and then moves
    // it down.
    float leftY = paymentModeTitleLabel.getFrameMaxY();

    exsWalletSwitchButton.setBackgroundColor(getBackgroundColor());
    exsWalletSwitchButton.setFrameOriginX(15);
    // With a balance the wallet row sits a section gap below the title; without one it sits right
    // at the title's bottom and is collapsed below.
    if (Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance() > 0) {
      exsWalletSwitchButton.setFrameOriginY(leftY + Global.medium_section_verticalGap());
    }
    else {
      exsWalletSwitchButton.setFrameOriginY(leftY);
    }

    exsWalletLabel.setFrameOriginX(exsWalletSwitchButton.getFrameOriginX() + exsWalletSwitchButton.getFrameWidth() + Global.menuItemHorizontalGap());
    exsWalletLabel.setFrameOriginY(exsWalletSwitchButton.getFrameOriginY());

    exsWalletUtilisedAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), Global.shoppingCartModel.getExsWalletUtilisedAmount(), 2, false));
    exsWalletUtilisedAmountLabel.sizeToFit();
    // Right-aligned with a 15 margin; for example viewWidth 360 and a label 60 wide give x = 285.
    exsWalletUtilisedAmountLabel.setFrameOriginX(viewWidth - exsWalletUtilisedAmountLabel.getFrameWidth() - 15);
    exsWalletUtilisedAmountLabel.setFrameOriginY(exsWalletSwitchButton.getFrameMinY());

    exsWalletAvailableBalanceLabel.setText(strPhraseBalanceEXSWallet + ": " + NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), updatedExsWalletAvailableBalance, 2));
    exsWalletAvailableBalanceLabel.sizeToFit();
    exsWalletAvailableBalanceLabel.setFrameOriginX(exsWalletLabel.getFrameOriginX());
    exsWalletAvailableBalanceLabel.setFrameOriginY(exsWalletLabel.getFrameMaxY());

    // if the exs wallet has no value, make the controls disappear
    if (Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance() <= 0) {
      // The heights are zeroed after the balance label was placed under the full-height wallet
      // label, so leftY still moves down by that label's fitted height.
      exsWalletSwitchButton.setFrameHeight(0);
      exsWalletLabel.setFrameHeight(0);
      exsWalletUtilisedAmountLabel.setFrameHeight(0);
      exsWalletAvailableBalanceLabel.setFrameHeight(0);
    }

    leftY = exsWalletAvailableBalanceLabel.getFrameMaxY();

    paymentModeAmountLabel.setFont(optionLabelFont);
    addSubview(paymentModeAmountLabel);

    String selectedPaymentMode = "";
    if (Global.shoppingCartModel.getPaymentModeDto() != null)
      selectedPaymentMode = Global.shoppingCartModel.getPaymentModeDto().getPaymentModeId();

    if (Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance() > 0)
      leftY += topBottomMargin;

    // radio buttons
    ArrayList<DefaultRadioButtonOption> radioButtonList = new ArrayList<DefaultRadioButtonOption>();
    // Each button starts at the switch's x and is 80% of the view wide, e.g. 288 for viewWidth
    // 360; leftY then moves down by the button height plus margin, 30 + 10 = 40 with the defaults.
    for (PaymentModeDTO paymentModeDTO : paymentModeDTOs) {

      DefaultRadioButtonOption radioButton = new DefaultRadioButtonOption();

      radioButton.setFrame(new CGRect(exsWalletSwitchButton.getFrameOriginX(), leftY, (float) (viewWidth * 0.8), radioButtonHeight));
      radioButton.textMultiLine = true;
      radioButton.buttonVerticalAlignment = VerticalAlignment.TOP;
      radioButton.optionTextFont = optionLabelFont;
      radioButton.optionText = ResourceManager.getPhrase(paymentModeDTO.getPhraseId(), paymentModeDTO.getName());
      radioButton.optionTextColor = Global.color_black();
      radioButton.colorTheme = OptionComponentColorTheme.lightGrey;
      radioButton.setEnabled(true);

      boolean selected;

      // A mode whose id equals the one stored in the cart starts selected, and the cart is pointed
      // at this DTO instance from paymentModeDTOs.
      if (selectedPaymentMode.equals(paymentModeDTO.getPaymentModeId())) {
        selectedPaymentModeRadioButton = radioButton;
        selected = true;
        Global.shoppingCartModel.setPaymentModeDto(paymentModeDTO);
      }
      else
        selected = false;

      // A tap stores the DTO captured for this button and records the button so that refreshUI
      // centres the amount on its row; recalculatePayments may clear the mode again if nothing is
      // left to pay.
      radioButton.setTapAction((sender) -> {
        Global.shoppingCartModel.setPaymentModeDto(paymentModeDTO);
        selectedPaymentModeRadioButton = (DefaultRadioButtonOption) sender;
        recalculatePayments();
        refreshView(sender, false);
      });

      radioButton.initialize();
      addSubview(radioButton);
      // Registers the button in the group with its starting selected flag.
      paymentModeGroupedRadioButtonModel.addRadioOption(radioButton, selected);
      radioButtonList.add(radioButton);

      if (paymentModeDTOs.length != 0)
        leftY += radioButton.getFrameHeight() + topBottomMargin;
    }

    paymentModeGroupedRadioButtons = radioButtonList.toArray(new DefaultRadioButtonOption[0]);

    float bottomPadding = Global.appViewBottomPadding();
    // Falls back to 15 when the global bottom padding is zero.
    if (Global.appViewBottomPadding() == 0)
      bottomPadding = 15;

    // Example: leftY 200 and padding 15 give a frame height of 215.
    frame.height = leftY + bottomPadding;
    // The rectangle starts a small gap below the title but its height is measured from the title's
    // bottom, so it ends that gap below leftY; title bottom 40, gap 5 and leftY 200 give y 45,
    // height 160, bottom 205.
    float height = leftY - paymentModeTitleLabel.getFrameMaxY();
    float yPos = paymentModeTitleLabel.getFrameMaxY();
    yPos += Global.small_section_verticalGap();
    drawRectangle(0, yPos, viewWidth, height, 15, 0, -1, -1, 1);
  }

  /**
   * With the wallet on, the utilised amount is the smaller of the grand total and the balance;
   * with it off, it is zero. Example: total 120, balance 50 gives utilised 50, remaining 0,
   * payable 70; total 30, balance 50 gives utilised 30, remaining 20, payable 0.
   */
  void recalculatePayments() {
    // recalculate the payments
    if (Global.shoppingCartModel.isUseEXSWalletForPayment()) {
      if (Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal() <= Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance()) {
        // exs wallet balance is enough to cover the whole payment
        Global.shoppingCartModel.setExsWalletUtilisedAmount((Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal()));
      }
      else {
        // exs wallet balance is not enough to cover the whole payment
        Global.shoppingCartModel.setExsWalletUtilisedAmount(Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance());
      }
    }
    else
      Global.shoppingCartModel.setExsWalletUtilisedAmount(0);

     /*
        1) if using exs wallet balance as a payment method
        Available balance: deduct the amount of exs wallet balance utilised
        Mobile amount to pay: Grand total - Utilised balance
        if the mobile amount to pay becomes 0: clear the selected payment mode

        2) if not using exs wallet balance as a payment method, the utilised balance is 0
        Available balance: unchanged
        Mobile amount to pay: grand total - Utilised balance (this turns out to be the grand total here)

     */

    updatedExsWalletAvailableBalance = Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance() -
            Global.shoppingCartModel.getExsWalletUtilisedAmount();

    // Exactly zero when the wallet covers the whole total, because utilised is then set to that
    // same total; a grand total of zero with the wallet off also gives zero.
    paymentModePayableAmount = (Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal() - Global.shoppingCartModel.getExsWalletUtilisedAmount());

    // if the amount to pay through the payment mode becomes 0, clear the selected payment mode.
    if (paymentModePayableAmount == 0)
      Global.shoppingCartModel.setPaymentModeDto(null);
  }
  /**
   * The wallet labels are redrawn only for the switch, or for a null sender when there is a
   * balance; a radio tap leaves the utilised amount unchanged, so they are skipped then.
   */
  @Override
  public void refreshUI(View sender, boolean forceRefresh, boolean delayedRefresh) {

    // refresh the utilised and available balances of the exs wallet
    if ((sender == null && Global.userSession.getEAccessMemberDTO().getOnlineStoreExsWalletAvailableBalance() > 0) || sender == exsWalletSwitchButton) {

      exsWalletUtilisedAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), Global.shoppingCartModel.getExsWalletUtilisedAmount(), 2, false));
      exsWalletUtilisedAmountLabel.sizeToFit();
      exsWalletUtilisedAmountLabel.setFrameOriginX(viewWidth - (exsWalletUtilisedAmountLabel.getFrameWidth() + 20));

      exsWalletAvailableBalanceLabel.setText(strPhraseBalanceEXSWallet + ": " + NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), updatedExsWalletAvailableBalance, 2));
      exsWalletAvailableBalanceLabel.sizeToFit();
    }

    // When the wallet pays everything, every option is deselected and disabled; otherwise all are
    // enabled again and the selection is left as it is.
    if (paymentModePayableAmount == 0) {
      for (DefaultRadioButtonOption option : paymentModeGroupedRadioButtons) {
        option.setSelected(false);
        option.setEnabled(false);
      }
    }
    else {
      for (DefaultRadioButtonOption option : paymentModeGroupedRadioButtons) {
        option.setEnabled(true);
      }
    }

    // if there is a selected paymentMode, store the amount
    PaymentModeDTO paymentModeDTO = Global.shoppingCartModel.getPaymentModeDto();
    if (paymentModeDTO != null) {
      // Writes the payable amount onto the DTO held by the cart, which is the same instance as in
      // paymentModeDTOs when it was chosen here; total 120 and utilised 50 store 70.
      paymentModeDTO.setAmount(Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal() - Global.shoppingCartModel.getExsWalletUtilisedAmount());
      paymentModeAmountLabel.setText(NumberTools.formatMoneyWithCurrencySymbol(Global.storeCountryId(), paymentModeDTO.getAmount(), 2, false));
      paymentModeAmountLabel.sizeToFit();
      paymentModeAmountLabel.setFrameOriginX(viewWidth - (paymentModeAmountLabel.getFrameWidth() + 20));
      // Taking the selected button's height and centre places the amount on that option's row.
      paymentModeAmountLabel.setFrameHeight(selectedPaymentModeRadioButton.getFrameHeight());
      paymentModeAmountLabel.setCenterY(selectedPaymentModeRadioButton.getCenterY());
    }
    else {
      // A zero height hides the amount when no mode is chosen.
      paymentModeAmountLabel.setFrameHeight(0);
    }

    mainController.refreshQuickView(this);
  }
}
