/*
 * Modal for choosing who the cart order is for. prepareModelForBuildUI snapshots the cart's
 * shipping country and buy-for fields, and resetValues writes that snapshot back. The embedded
 * BuyForOption_View gets a reference to this modal, and enableOkButton toggles the submit button.
 * Submit checks a friend choice ("F") for consent, a found member, code length and not-self before
 * it records consent; other choices reset buy-for-friend state. On success it saves preferences,
 * resets the related cache version and returns true, while the close button returns false.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.UserPreference;

public class BuyForOption_ModalView extends AbstractModalView {

    private UIButton closeButton = new UIButton();
    BuyForOption_View buyForOptionView = new BuyForOption_View();
    private DefaultButton1 okButton = new DefaultButton1();

    /**
     * Starts false, so submit is disabled and half transparent until enableOkButton is called with
     * true.
     */
    private boolean enableOkButton = false;

    /**
     * Snapshot taken in prepareModelForBuildUI; it stays null or empty until then, so resetValues
     * before that would write those values back.
     */
    private CountryDTO previousShippingCountryDto = null;
    private String previousBuyForChoice = "";
    private String previousBuyForMemberId = "";
    private String previousBuyForMemberCode = "";
    private String previousBuyForMemberName = "";


    @Override
    public void prepareModelForBuildUI() {

        previousShippingCountryDto = Global.shoppingCartModel.getShippingCountryDto();
        previousBuyForChoice = Global.shoppingCartModel.getBuyForChoice();
        previousBuyForMemberId = Global.shoppingCartModel.getBuyForMemberId();
        previousBuyForMemberCode = Global.shoppingCartModel.getBuyForMemberCode();
        previousBuyForMemberName = Global.shoppingCartModel.getBuyForMemberName();
    }

    @Override
    public void buildUI() {

        // The width is the screen minus side paddings, cut to 65% on tablets; for example, a 1000
        // screen with 20 paddings gives 960, or 624 on a tablet, centered at x=(1000-624)/2=188.
        float percentageWidth = (Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding());
        if (Global.isTablet()) {
            percentageWidth = percentageWidth * 0.65f;
        }

        float distanceFromTop = 50 + Global.appViewTopPadding();
        float distanceFromLeft = (Global.screenWidth() - percentageWidth) / 2;
        int backgroundColor = Color.WHITE;

        setBackgroundColor(backgroundColor);

        closeButton.setImageEdgeInsets(Global.modalViewCloseButtonImageInset());
        closeButton.setImage(R.drawable.ruby_cross_icon);
        closeButton.setOnTapResponder(uiButton -> closeButtonTapped());
        float closeButtonWidth = Global.modalViewCloseButtonSize();
        float closeButtonHeight = Global.modalViewCloseButtonSize();
        closeButton.setFrameWidth(closeButtonWidth);
        closeButton.setFrameHeight(closeButtonHeight);
        closeButton.setFrameOriginX(30);
        closeButton.setFrameOriginY(30);
        addSubview(closeButton);

        //Associate the respective containers with their owners
        buyForOptionView.setFrame(new CGRect(30,closeButton.getFrameMaxY() + 30,percentageWidth - 60,0));
        // The option view starts with zero height; its max Y is read when placing the submit
        // button after initialize.
        buyForOptionView.buyForOptionModalView = this;
        buyForOptionView.initialize();
        addSubview(buyForOptionView);

        okButton.setFrameSize(new CGSize(percentageWidth - 60, Global.defaultButtonHeight()));
        okButton.setCenterX(percentageWidth / 2);
        // The submit button's center sits 45 below the option view's bottom, so it follows
        // whatever height initialize gave that view.
        okButton.setCenterY(buyForOptionView.getFrameMaxY() + 20 + 25);
        okButton.setOnTapResponder(uiButton -> okButtonTouchedUpInside());
        okButton.setTitle(ResourceManager.getPhrase("37432658", "Submit"));
        addSubview(okButton);

        // Compaction must run before defineBoundary, because the boundary reads frame.height.
        compactViewVertically(45);
        defineBoundary(distanceFromLeft, distanceFromTop, percentageWidth, frame.height, 15, 0, Color.WHITE, Color.WHITE, 1);

    }

    @Override
    public void refreshUI(View view, boolean animated, boolean forced) {

        // Every refresh reapplies the submit button state whatever view is passed, and a disabled
        // button shows at half alpha.
        okButton.setEnabled(enableOkButton);
        if(enableOkButton) {

            okButton.setAlpha(1.0f);

        } else {

            okButton.setAlpha(0.5f);

        }

    }

    /**
     * Stores the flag and refreshes the given view, which reapplies the button state in refreshUI.
     */
    public void enableOkButton(AbstractStandardView view, boolean enableOkButton) {

        this.enableOkButton = enableOkButton;
        refreshView(view, false);
    }

    public final void okButtonTouchedUpInside() {

        if (Global.shoppingCartModel.getBuyForChoice().equals("F")) {

            String invalidMemberValue = ResourceManager.getPhrase("3728437","Invalid Member.");

            // Without consent ticked, a chosen member gets a consent prompt, and no member gets
            // the invalid-member message; either way submit stops.
            if (!buyForOptionView.downlineConsentCheckbox.isSelected()) {

                if(!Global.shoppingCartModel.getBuyForMemberId().equals("")){
                    showMessage(ResourceManager.getPhrase("96430758", "Please specify if consent has been obtained."));

                }
                else
                    showMessage(invalidMemberValue);

                return;

            } else {

                if (!buyForOptionView.friendCodeFound && Global.shoppingCartModel.getBuyForMemberId().equals("")) { 
                    showMessage(ResourceManager.getPhrase("3728437","Invalid Member."));
                    return;
                }

                // A member code under 10 characters is rejected; for example, a 9-character code
                // fails here.
                if (Global.shoppingCartModel.getBuyForMemberCode().length() < 10) {
                    showMessage(invalidMemberValue);
                    return;
                }

                else if(Global.shoppingCartModel.getBuyForMemberCode().trim().equals("")) {
                    showMessage(invalidMemberValue);
                    return;
                }

                else if(Global.shoppingCartModel.getBuyForMemberId().equals(Global.userSession.getEAccessMemberDTO().getMemberId())){
                    showMessage(invalidMemberValue);
                    return;
                } else {
                    // Consent is stored only after every friend check has passed.
                    UserPreference.set("hasBFFConsent", true);
                }
            }

        } else {

            // Any choice other than "F" clears the buy-for-friend state with false.
            UserSessionManager.initBuyForFriend(false);
        }

        // Preferences are saved and the cache version reset before the modal closes with true.
        UserSessionManager.saveMemberPrerence();
        ResourceManager.resetBFFRelatedCacheVersion();
        closeAndReturn(true);
    }

    /**
     * Closing returns false and does not restore the snapshot itself.
     */
    private void closeButtonTapped() {

        closeAndReturn(false);
    }


    public final void resetValues(){
        Global.shoppingCartModel.setShippingCountryDto(previousShippingCountryDto);
        Global.shoppingCartModel.setBuyForChoice(previousBuyForChoice);
        Global.shoppingCartModel.setBuyForMemberId(previousBuyForMemberId);
        Global.shoppingCartModel.setBuyForMemberCode(previousBuyForMemberCode);
        Global.shoppingCartModel.setBuyForMemberName(previousBuyForMemberName);

    }

}
