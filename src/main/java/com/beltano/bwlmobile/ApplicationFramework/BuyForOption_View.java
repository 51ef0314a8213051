/*
 * Builds a modal form with a shipping-country dropdown and, when the store allows it and the
 * member's status is "A", a Myself/Friend radio pair with a friend member-code field, name label
 * and consent checkbox. prepareModelForBuildUI snapshots the cart's buy-for code, choice and
 * shipping country so later edits can be compared against them, and buildUI lays the controls out
 * top to bottom. Taps and edits update Global.shoppingCartModel and call refreshView, which
 * reaches refreshUI to restyle the controls and decide, through the owning modal, whether OK is
 * enabled. A friend code is looked up with a server request once ten characters are typed.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.SimpleMemberDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.util.android.AndroidTools;

/**
 * Modal content for changing the shipping country and choosing whether the cart is bought for "S"
 * (myself) or "F" (a friend). Choices are written straight into Global.shoppingCartModel as the
 * user taps, not in uiToModel.
 */
public class BuyForOption_View extends AbstractStandardView {

	/**
	 * Owning modal whose enableOkButton every handler and refreshUI call; it must be set before
	 * any tap, edit or refresh runs, since it is used without a null check.
	 */
	public BuyForOption_ModalView buyForOptionModalView = null;
	
	private UIFont titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());	
	UIFont descriptionFont = new UIFont(Global.font_regular_name(), Global.medium_remark_label_font_size());
	private UILabel shippingCountryTitleLabel = new UILabel();
	private DefaultDropDownButton shippingCountrySelectionDropdown = new DefaultDropDownButton();
	private UILabel buyForTitleLabel = new UILabel();
	private DefaultRadioButtonOption buyForMyselfRadioButton = new DefaultRadioButtonOption();
	private DefaultRadioButtonOption buyForFriendRadioButton = new DefaultRadioButtonOption();
	private GroupedRadioButtonModel buyForGroupedRadioButtonModel = new GroupedRadioButtonModel();
	private UILabel downlineConsentLabel = new UILabel();
	private DefaultTextField friendMemberCodeTextField = new DefaultTextField();
	private UILabel friendMemberNameLabel = new UILabel();
	public DefaultCheckboxOption downlineConsentCheckbox = new DefaultCheckboxOption();
	
	private String strPhraseForDownlinesOnly = ResourceManager.getPhrase("96431070", "This option allows purchasing for your downlines only.");
	private String strPhraseConsentFromDownline = ResourceManager.getPhrase("96430753", "I have obtained consent from this member to use the member code for product purchases.");
	
	/**
	 * Code last sent to the lookup, so retyping the same ten characters does not repeat the
	 * request; leaving the field with fewer than ten characters resets it to empty.
	 */
	private String lastFriendMemberCode = "";
	/**
	 * Choice the modal opened with. Switching to Myself enables OK only if this was "F" or the
	 * country changed, and "F" here marks the friend as already found and consented.
	 */
	private String lastSelectedBuyForOption = "";
	/**
	 * Set only when a country different from originalShippingCountryId is picked; on its own it is
	 * enough to enable OK in refreshUI.
	 */
	private boolean shippingCountryChanged = false;
	private String originalShippingCountryId = "";

	/**
	 * True once the lookup returns a member, or on opening when the cart already held "F";
	 * together with consentObtained it enables OK.
	 */
	public boolean friendCodeFound = false;
	private boolean consentObtained = false;
	/**
	 * Blocks a second lookup while a request is in flight; the response callback clears it.
	 */
	private boolean isSearchingFriend = false;
	/**
	 * When set, the shipping title and dropdown are collapsed to zero height rather than left out,
	 * so controls below still position themselves from their frames.
	 */
	private boolean hideShippingCountry = false;
	
	@Override
	public void prepareModelForBuildUI(){

		lastFriendMemberCode = Global.shoppingCartModel.getBuyForMemberCode();
		lastSelectedBuyForOption = Global.shoppingCartModel.getBuyForChoice();
		originalShippingCountryId = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
		
		// The country picker is hidden when there is at most one shipping country, or for one
		// particular store country id.
		if(Global.shippingCountryDTOs.size() <= 1 || Global.storeCountryId().equals("95283757"))
			hideShippingCountry = true;
	}
	
	@Override
	public void buildUI(){

		shippingCountryTitleLabel.setTextColor(Global.color_navy_blue());
		shippingCountryTitleLabel.setFont(titleLabelFont);
		shippingCountryTitleLabel.setText(ResourceManager.getPhrase("10485305","Shipping Country"));
		shippingCountryTitleLabel.constrainWidth(frame.width);
		shippingCountryTitleLabel.setFrameOrigin(new CGPoint(0,0));
		addSubview(shippingCountryTitleLabel);
		// Zeroing the title height after layout makes the dropdown start just the small gap below
		// the top.
		if(hideShippingCountry)
			shippingCountryTitleLabel.setFrameHeight(0);
				
		shippingCountrySelectionDropdown.setFrame(new CGRect(
				0,
				shippingCountryTitleLabel.getFrameMaxY() + Global.small_section_verticalGap(),
				frame.width,
				Global.defaultButtonHeight()));
		shippingCountrySelectionDropdown.setOnTapResponder(view -> shippingCountryDropdownTouchUpInside());
		shippingCountrySelectionDropdown.colorTheme = OptionComponentColorTheme.lightGrey;
		shippingCountrySelectionDropdown.initialize();
		addSubview(shippingCountrySelectionDropdown);
		if(hideShippingCountry)
			shippingCountrySelectionDropdown.setFrameHeight(0);

		// The buy-for section is built only when the store setting allows buying for a friend and
		// the signed-in member's status is "A"; otherwise the view holds just the country
		// controls.
		if (Global.currentStoreCountrySetting.isAllowBuyForFriend())
		{
			String membershipStatus = Global.userSession.getEAccessMemberDTO().getMembershipStatus();
			if (membershipStatus != null && membershipStatus.equals("A"))
			{
				if(hideShippingCountry)
					shippingCountrySelectionDropdown.setFrameHeight(0);
				
				buyForTitleLabel.setTextColor(Global.color_navy_blue());
				buyForTitleLabel.setFont(titleLabelFont);
				buyForTitleLabel.setText(ResourceManager.getPhrase("38157557","Buy For"));
				buyForTitleLabel.constrainWidth(frame.width - Global.appViewLeftPadding() - Global.appViewRightPadding());
				// Placed 30 scaled units below the dropdown; with the country hidden, y is reset
				// to 0 so this section starts at the top.
				buyForTitleLabel.setFrameOrigin(new CGPoint(0,shippingCountrySelectionDropdown.getFrameMaxY() + 30 * Global.deviceVScaleFactor()));
				addSubview(buyForTitleLabel);
				if(hideShippingCountry)
					buyForTitleLabel.setFrameOriginY(0);
				
				// Both start unselected, and the one matching the cart's current choice is
				// selected after grouping; any other choice value leaves neither selected.
				buyForMyselfRadioButton.setSelected(false);
				buyForFriendRadioButton.setSelected(false);
				
				buyForMyselfRadioButton.setFrame(new CGRect(
						0,
						buyForTitleLabel.getFrameMaxY(),
						frame.width,
						30));
				buyForMyselfRadioButton.optionText = ResourceManager.getPhrase("39440484","Myself");
				buyForMyselfRadioButton.colorTheme = OptionComponentColorTheme.lightGrey;
				buyForMyselfRadioButton.setTapAction(view -> {
					// Computed before the choice is written: switching to Myself counts as a
					// change only if the modal opened on Friend or the country was changed. The
					// direct enableOkButton call comes after refreshView, whose refreshUI makes
					// its own enableOkButton call.
					boolean enableOk = lastSelectedBuyForOption.equals("F") || shippingCountryChanged;
					
					Global.shoppingCartModel.setBuyForChoice("S");
					refreshView(buyForMyselfRadioButton, false);

					buyForOptionModalView.enableOkButton(buyForMyselfRadioButton, enableOk);
				});
				buyForMyselfRadioButton.initialize();
				addSubview(buyForMyselfRadioButton);

				buyForFriendRadioButton.setFrame(new CGRect(
						0,
						buyForMyselfRadioButton.getFrameMaxY(),
						frame.width,
						30));
				buyForFriendRadioButton.optionText = ResourceManager.getPhrase("39440978","Friend");
				buyForFriendRadioButton.colorTheme = OptionComponentColorTheme.lightGrey;
				buyForFriendRadioButton.setTapAction(view -> {

					Global.shoppingCartModel.setBuyForChoice("F");
					refreshView(buyForFriendRadioButton, false);

					// Friend enables OK only if a member has already been found; consent is not
					// checked here.
					buyForOptionModalView.enableOkButton(buyForFriendRadioButton, friendCodeFound);
				});
				buyForFriendRadioButton.initialize();
				addSubview(buyForFriendRadioButton);

				buyForGroupedRadioButtonModel.addRadioOption(buyForMyselfRadioButton);
				buyForGroupedRadioButtonModel.addRadioOption(buyForFriendRadioButton);

				if(Global.shoppingCartModel.getBuyForChoice().equals("S"))
				{
					buyForMyselfRadioButton.setSelected(true);
				}
				else if(Global.shoppingCartModel.getBuyForChoice().equals("F"))
				{
					buyForFriendRadioButton.setSelected(true);
				}

				/* Add Optional Consent Settings */
				downlineConsentLabel.setFont(descriptionFont);
				downlineConsentLabel.setTextColor(Global.color_dark_orange());
				downlineConsentLabel.setText(strPhraseForDownlinesOnly);
				downlineConsentLabel.constrainWidth(frame.width - Global.appViewRightPadding());
				// Indented to the Friend radio's text x so the friend controls line up under that
				// option.
				downlineConsentLabel.setFrameOrigin(new CGPoint(
						buyForFriendRadioButton.optionTextX(),
						buyForFriendRadioButton.getFrameMaxY()));
				addSubview(downlineConsentLabel);

				friendMemberCodeTextField.setFrame(new CGRect(
						buyForFriendRadioButton.optionTextX(),
						downlineConsentLabel.getFrameMaxY(),
						frame.width - buyForFriendRadioButton.optionTextX(),
						30));
				friendMemberCodeTextField.setPlaceHolder(ResourceManager.getPhrase("2854558","Member Code"));
				// Ten characters is the exact length the editing handler waits for before
				// searching.
				friendMemberCodeTextField.maximumCharacters = 10;
				friendMemberCodeTextField.initialize();
				friendMemberCodeTextField.setEditingBegunAction(textfield -> {
					// OK is disabled as soon as editing starts, so a partly typed code cannot be
					// confirmed.
					buyForOptionModalView.enableOkButton(textfield, false);
				});
				friendMemberCodeTextField.setEditingAction(textfield -> {

					// Searches only when no lookup is running and Friend is the current choice. At
					// exactly ten characters the keyboard is hidden, and a code equal to the last
					// searched one is skipped, so typing the same code twice sends one request.
					if (!isSearchingFriend && Global.shoppingCartModel.getBuyForChoice().equals("F"))
					{
						String textFieldResult = textfield.getText();

						if (textFieldResult.length() == 10) /* search once the full 10-character code is entered */
						{
							AndroidTools.hideKeyboard(textfield);
							if(!textFieldResult.equals(lastFriendMemberCode))
							{
								lastFriendMemberCode = textFieldResult;
								searchFriend(textFieldResult);
							}
						}
					}
				});
				friendMemberCodeTextField.setEditingEndedAction(textField -> {

					// Leaving the field always clears consent. A shorter code also wipes the
					// cart's friend id, code and name: 7 characters shows the invalid message and
					// clears, 0 characters clears silently, and exactly 10 keeps the lookup
					// result.
					consentObtained = false;
					int textLength = textField.getText().length();
					if (textLength < 10)
					{
						if (textLength > 0)
						{
							showMessage(ResourceManager.getPhrase("3728437","Invalid Member."));
						}
						Global.shoppingCartModel.setBuyForMemberId("");
						Global.shoppingCartModel.setBuyForMemberCode("");
						Global.shoppingCartModel.setBuyForMemberName("");
						lastFriendMemberCode = "";
						friendCodeFound = false;

						refreshView(textField, false);
					}
				});
				this.addSubview(friendMemberCodeTextField);
				
				friendMemberNameLabel.setFrame(new CGRect(
						friendMemberCodeTextField.getFrameMinX(),
						friendMemberCodeTextField.getFrameMaxY(),
						friendMemberCodeTextField.getFrameWidth(),
						30));
				friendMemberNameLabel.setFont(new UIFont(Global.font_light_name(), Global.medium_text_field_font_size()));
				this.addSubview(friendMemberNameLabel);

				downlineConsentCheckbox.optionText = strPhraseConsentFromDownline;
				downlineConsentCheckbox.textMultiLine = true;
				downlineConsentCheckbox.buttonVerticalAlignment = VerticalAlignment.TOP;
				downlineConsentCheckbox.colorTheme = OptionComponentColorTheme.lightGrey;
				downlineConsentCheckbox.setSelected(false);
				downlineConsentCheckbox.setTapAction(view -> {
					// Consent follows the checkbox's state after the tap; refreshUI skips
					// restyling for the checkbox and only re-evaluates OK.
					consentObtained = view.isSelected();
					refreshView(view, false);
				});
				
				// Opening on an existing Friend choice treats the stored friend as already found
				// and consented, so OK can be enabled without a new lookup.
				if (lastSelectedBuyForOption.equals("F"))
				{
					friendCodeFound = true;
					consentObtained = true;
					downlineConsentCheckbox.setEnabled(true);
					downlineConsentCheckbox.setSelected(friendCodeFound);
				}
				
				downlineConsentCheckbox.setFrameSize(new CGSize(frame.width, 30));
				downlineConsentCheckbox.setFrameOrigin(new CGPoint(0, friendMemberNameLabel.getFrameMaxY()));
				downlineConsentCheckbox.initialize();
				addSubview(downlineConsentCheckbox);
			}
		}
	}
	
	@Override
	public void refreshUI(View view, boolean animated, boolean forceRefresh) {

		// Restyling is skipped when the checkbox triggered the refresh, so the field text and
		// checkbox visibility are left alone; OK is still re-evaluated and the view compacted.
		if(view != downlineConsentCheckbox)
		{
			// Falls back to an empty phrase id and name when the cart has no shipping country.
			String shippingCountryPhraseId = "";
			String shippingCountryName = "";
			if(Global.shoppingCartModel.getShippingCountryDto() != null)
			{
				shippingCountryPhraseId = Global.shoppingCartModel.getShippingCountryDto().getPhraseId();
				shippingCountryName = Global.shoppingCartModel.getShippingCountryDto().getName();
			}

			shippingCountrySelectionDropdown.setTitle(ResourceManager.getPhrase(shippingCountryPhraseId, shippingCountryName));
			
			// Friend controls are dimmed to 0.2 and the field is disabled by default, then
			// restored only while the Friend radio is selected; the checkbox is hidden rather than
			// dimmed.
			this.downlineConsentLabel.setAlpha(0.2f);
			this.friendMemberCodeTextField.setAlpha(0.2f);
			this.friendMemberNameLabel.setAlpha(0.2f);
			this.friendMemberCodeTextField.setEnabled(false);
			this.downlineConsentCheckbox.setVisibility(View.INVISIBLE);
			
			if(this.buyForFriendRadioButton.isSelected())
			{
				this.downlineConsentLabel.setAlpha(1);
				this.friendMemberCodeTextField.setAlpha(1);
				this.friendMemberNameLabel.setAlpha(1);
				this.friendMemberCodeTextField.setEnabled(true);
				this.downlineConsentCheckbox.setVisibility(View.VISIBLE);
			}
			
			// With Friend chosen, the field and label show the cart's stored code and name;
			// otherwise the label shows asterisks and the field is emptied.
			if (Global.shoppingCartModel.getBuyForChoice().equals("F"))
			{
				this.friendMemberCodeTextField.setText(Global.shoppingCartModel.getBuyForMemberCode());
				if (!Global.shoppingCartModel.getBuyForMemberName().equals(""))
					this.friendMemberNameLabel.setText(Global.shoppingCartModel.getBuyForMemberName());
				else
					this.friendMemberNameLabel.setText("");
			}
			else
			{
				this.friendMemberNameLabel.setText("******");
				this.friendMemberCodeTextField.setText("");
			}
		}
		
		// OK is enabled for a found friend with consent, or whenever the country changed. For
		// example, a found friend without consent and an unchanged country gives false.
		if ((friendCodeFound && consentObtained) || shippingCountryChanged)
		{
			buyForOptionModalView.enableOkButton(downlineConsentCheckbox, true);
		}
		else
		{
			buyForOptionModalView.enableOkButton(downlineConsentCheckbox, false);
		}

		compactView();
	}

	@Override
	public void uiToModel(){

	}
	
	private void shippingCountryDropdownTouchUpInside() {

		// Cleared before the picker opens; only a non-null pick that differs from the opening
		// country sets it again.
		shippingCountryChanged = false ;
		
        ShippingCountry_List_ModalView areaSelectionModel = new ShippingCountry_List_ModalView();
        areaSelectionModel.enableSearch = false;
        areaSelectionModel.optimizeHeight = true;
        showModalView(areaSelectionModel,true,selectedItem ->
        {
            if (selectedItem != null)
            {
				CountryDTO selectedCountryDTO = (CountryDTO)selectedItem;
				// The pick is written to the cart and the session, and the other app views are
				// flagged for refresh, before this view redraws.
				Global.shoppingCartModel.setShippingCountryDto(selectedCountryDTO);
				UserSessionManager.setShippingCountryId(selectedCountryDTO.getCountryId());
				mainController.appViewsRequireRefresh();
				if(!originalShippingCountryId.equals(selectedCountryDTO.getCountryId()))
				{
					shippingCountryChanged = true;
				}
				refreshView(shippingCountrySelectionDropdown, false);
            }
        });
	}

	private void searchFriend(String searchMemberCode) {
		if (!searchMemberCode.equals("")) {
			// A new search clears friendCodeFound and, when the code differs from the one already
			// in the cart, also clears consent and unticks the checkbox.
			friendCodeFound = false;
			isSearchingFriend = true;
			if(!searchMemberCode.equals(Global.shoppingCartModel.getBuyForMemberCode()))
			{
				downlineConsentCheckbox.setSelected(false);
				consentObtained = false;
			}

			// Payload joins the searched code and the signed-in member's own code with a pipe, as
			// "searched|own".
			String searchData = searchMemberCode + "|" + Global.userSession.getEAccessMemberDTO().getMemberCode();

			ServiceConnector.request(mainController, "46207887", searchData, (response) -> {

				if (response.isSuccess()) {
					SimpleMemberDTO foundFriend = (SimpleMemberDTO) response.getResponseData();
					if (foundFriend != null) {
						Global.shoppingCartModel.setBuyForMemberId(foundFriend.getMemberId());
						Global.shoppingCartModel.setBuyForMemberCode(foundFriend.getMemberCode());
						Global.shoppingCartModel.setBuyForMemberName(foundFriend.getName());
						// A nonempty rank name is appended in parentheses, so name N with rank R
						// is stored as "N (R)".
						if (!foundFriend.getEffectiveRankName().equals("")) {
							Global.shoppingCartModel.setBuyForMemberName(foundFriend.getName() + " (" + foundFriend.getEffectiveRankName() + ")");
						}

						friendCodeFound = true;
					}
				}

				// On failure or an empty result, the typed code is kept in the cart with a blank
				// id and name so the field still shows it, and the first server error message, if
				// any, is shown.
				if (!friendCodeFound) {
					Global.shoppingCartModel.setBuyForMemberId("");
					Global.shoppingCartModel.setBuyForMemberCode(searchMemberCode);
					Global.shoppingCartModel.setBuyForMemberName("");

					if (response.getErrorMessages().length > 0)
						showMessage(response.getErrorMessages()[0]);
				}

				// Consent can only be ticked for a found member; isSearchingFriend is cleared
				// last, after the refresh.
				downlineConsentCheckbox.setEnabled(friendCodeFound);
				refreshView(friendMemberCodeTextField, false);
				isSearchingFriend = false;
			});
		} else {
			// An empty code skips the request and clears the cart's friend fields directly.
			Global.shoppingCartModel.setBuyForMemberId("");
			Global.shoppingCartModel.setBuyForMemberCode("");
			Global.shoppingCartModel.setBuyForMemberName("");

			refreshView(friendMemberCodeTextField, false);
		}
	}
}
