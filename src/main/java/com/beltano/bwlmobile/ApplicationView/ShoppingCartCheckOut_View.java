/*
 * Drives the checkout screen where the member picks a shipping method, a pickup point or a
 * delivery address, a collection date and timeslot, and then sees the payment summary and the
 * payment modes. prepareModelForBuildUI loads pickup addresses, pickup dates with timeslots,
 * payment modes with shipping methods, and government invoice reference types in parallel through
 * a DispatchGroup. buildUI then creates the fixed controls: the shipping-method dropdown, the date
 * and timeslot dropdowns and, for store country 440, the terms block. Before each refresh,
 * prepareModelForRefreshUI either takes a short path for a few trigger views or reloads shipping
 * addresses and shipping methods. refreshUI then re-lays out every section from top to bottom with
 * a running y cursor. Selections made in modal lists are written into the shared
 * Global.shoppingCartModel, and each selection calls refreshView with its dropdown as the trigger.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bw.core.dto.AvailableSelfPickupDate;
import com.bw.core.dto.AvailableSelfPickupTimeslot;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EntityDTO;
import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.PaymentModeDTO;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.RetrievalParameters;
import com.bw.core.dto.ShippingMethodDTO;
import com.bw.core.dto.ShoppingCart;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.ShoppingCartTools;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.CheckoutPaymentModesAndShippingMethods;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.SelfCollectDateSelection_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.SelfCollectTimeslotSelection_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ShippingMethod_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The overridden hooks split the work into model preparation, one-time building, per-refresh model
 * preparation and per-refresh layout. refreshUI reads only fields that the prepare methods and the
 * modal callbacks have filled, so a new section needs its data loaded in one of the prepare
 * methods first.
 */
public class ShoppingCartCheckOut_View extends AbstractStandardView{
	
	/**
	 * Stays null until getCartPaymentModesAndShippingMethods delivers a result. The dropdown tap
	 * handler reads its length, so it expects that fetch to have finished, which
	 * prepareModelForBuildUI waits for.
	 */
	private ShippingMethodDTO[] shippingMethodDTOs = null;
	
	/**
	 * Holds the pickup entities offered for shipping method 107922843. It stays null when the
	 * server call returns null, and refreshUI then shows no pickup list for that method.
	 */
	private EntityDTO[] pickUpAtEventAddresses = null;
	/**
	 * Holds the pickup entities offered for shipping method 14315776. A null or empty array hides
	 * both the pickup list and the date and time block.
	 */
	private EntityDTO[] selfPickUpAddresses = null;
	/**
	 * Holds display strings in "dd MMM yyyy" form, in the order the server returned them. They are
	 * handed as-is to the date selection modal.
	 */
	private ArrayList<String> availableSelfPickupDateList = new ArrayList<String>();
	/**
	 * Keyed by the yyyyMMdd id from DateTools.convertDateToYYYYMMDD, not by the display string.
	 * receiveSelectedDate converts the chosen display string back into this id so that the
	 * timeslot modal can look up its slots. The initial capacity of 1 only sizes the first
	 * allocation, and the table grows as dates are added.
	 */
	private Hashtable<String, AvailableSelfPickupTimeslot[]> pickupDateAndTimeslotList = new Hashtable<String, AvailableSelfPickupTimeslot[]>(1);
	
	/**
	 * Filled by the address request in prepareModelForRefreshUI and set to null when that request
	 * fails. The current value is passed straight to each new address list view.
	 */
	private MemberAddressDTO[] shippingAddresses = null;
	private PaymentModeDTO[] paymentModeDTOs = null;
	/**
	 * Assigned straight from the server callback without a null check, then handed to the
	 * government invoice reference view in the store-country-440 layout.
	 */
	private GovtInvoiceReferenceTypeDTO[] govtInvoiceReferenceTypeDTOs = null;
	
	private String strPhraseShippingMethod = ResourceManager.getPhrase("12825844", "Shipping Method");
	private String strPhraseSelfPickUpContactName = ResourceManager.getPhrase("44026374", "Collected By");
	private String strPhraseSelfPickUpContactNumber = ResourceManager.getPhrase("45487130", "Contact Number");

	private String strPhraseDateSelection = ResourceManager.getPhrase("58281889", "Collection Date");
	private String strPhraseTimeslotSelection = ResourceManager.getPhrase("58281966", "Collection Time");
	
	private String rectifyMessage = ResourceManager.getPhrase("31637970", "Please rectify items highlighted in red.");
	
	private UIFont titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());
	private UIFont buyForFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_buy_for_size());
	/**
	 * Light font at 90% of the default button size. It is used for the terms checkbox, the two
	 * policy link buttons and the notice label, so the terms block reads smaller than the main
	 * fields.
	 */
	private UIFont miscButtonFont = new UIFont(Global.font_light_name(), (float)(Global.defaultButtonFontSize()*0.9));
	
	//UIViews
	private UIView shippingCountryView = new UIView();
	private UILabel shippingCountryTitleLabel = new UILabel();
	private UILabel shippingCountryNameLabel = new UILabel();
	
	private UIView buyForView = new UIView();
	private UILabel buyForLabel = new UILabel();
	private UILabel buyForConfirmationLabel = new UILabel();
	
	private UIView eventCodeView = new UIView();
	private UILabel eventCodeLabel = new UILabel();
	private UILabel eventCodeConfirmationLabel = new UILabel();
	
	private UIView shippingMethodSelectionView = new UIView();
	private UILabel shippingMethodTitleLabel = new UILabel();
	private DefaultDropDownButton shippingMethodSelectionDropdown = new DefaultDropDownButton();
	
	private UIView selfPickUpContactInfoView = new UIView();
	private UILabel selfPickUpContactNameTitleLabel = new UILabel();
	private DefaultTextField selfPickUpContactNameTextField = new DefaultTextField();
	private UILabel selfPickUpContactNumberTitleLabel = new UILabel();
	private DefaultDropDownButton selfPickUpContactIDDDropDown = new DefaultDropDownButton();
	private DefaultTextField selfPickUpContactNumberTextField = new DefaultTextField();

	private UIView dateTimeSelectionView = new UIView();
	
	private UILabel dateSelectionLabel = new UILabel();
	private DefaultDropDownButton dateSelectionDropdown = new DefaultDropDownButton();
	
	private UILabel timeslotSelectionLabel = new UILabel();
	private DefaultDropDownButton timeslotSelectionDropdown = new DefaultDropDownButton();
	
	private CheckoutShippingAddressList_View shippingAddressListView = new CheckoutShippingAddressList_View();
	private CheckoutSelfPickUpAddressList_View selfPickUpAddressListView = new CheckoutSelfPickUpAddressList_View();
	private PaymentSummary_View paymentSummaryView = new PaymentSummary_View();

	private PaymentMode_View paymentModeView = new PaymentMode_View();
	private GovernmentInvoiceReference_View governmentInvoiceReferenceView = new GovernmentInvoiceReference_View();

	private UIView termsAndConditionsOfTaiwanView = new UIView();
	/**
	 * Created only inside buildUI's store-country-440 branch and left null elsewhere. Only code on
	 * that same branch touches it.
	 */
	private DefaultCheckboxOption agreeToTermsAndConditionsCheckbox;
	private UIButton termsAndConditionsButton = new UIButton();
	private UILabel termsAndCondtionsSeparator = new UILabel();
	private UIButton goodsReturnPolicyButton = new UIButton();
	private UILabel termsAndConditionsLabel = new UILabel();
	
	/**
	 * Passed to ShoppingCartTools.validateShoppingCart as the checkout phase. Nothing in this view
	 * changes it from 0.
	 */
	private int checkoutPhase = 0;
	private boolean firstTime = true;
	/**
	 * Taken from the selected shipping method in refreshUI. It decides whether the delivery
	 * address list is shown, together with the method-id check there.
	 */
	private boolean isCaptureShippingAddress = false;
	/**
	 * An empty string means no method is selected. refreshUI compares this id against fixed method
	 * ids to decide which contact, pickup and address sections appear.
	 */
	private String currentShippingMethodId = "";
	
	private boolean allowBuyForFriend = false;
	private String buyForConfirmationText = "";
	/**
	 * Computed once in buildUI as the stacked height of the date and timeslot labels and dropdowns
	 * plus their gaps. It stays 0 when that block is not built.
	 */
	private float dateTimeSelectionViewHeight = 0f;
	
	/**
	 * "-" is the placeholder dropdown title until the member chooses a date. refreshUI enables the
	 * timeslot dropdown as soon as this value is no longer "-".
	 */
	private String selectedSelfCollectDate = "-";
	private String selectedSelfCollectTimeslot = "-";
	/**
	 * Both ids use the server's keys: the date id in yyyyMMdd form, matching
	 * pickupDateAndTimeslotList, and the timeslot id from AvailableSelfPickupTimeslot.
	 */
	private String selectedSelfCollectDateId = "";
	private String selectedSelfCollectTimeslotId = "";
	
	/**
	 * Layout metrics. buildUI sets viewWidth, LRMargin, inputWidth and inputHeight, and refreshUI
	 * recomputes usableWidth from the screen width and both paddings on every full layout.
	 */
	private float usableWidth = 0f;
	private float viewWidth = 0f;
	private float LRMargin = 0f;
	private float inputWidth = 0f;
	private float inputHeight = 0f;
	
	/**
	 * Running layout cursors. refreshUI advances nextViewPositionY after each section it places,
	 * so the next section starts right below the last one that was actually shown.
	 */
	private float nextViewPositionX = 0f;
	private float nextViewPositionY = 0f;

	public ShoppingCartCheckOut_View(){
	}
	
	/**
	 * Runs before buildUI. It settles the buy-for text, then starts five independent server loads
	 * and calls completion once every one of them has finished, whatever each one returned.
	 */
	@Override
	public void prepareModelForBuildUI(Completion completion){
		
		// for buyForFriend
		if (Global.currentStoreCountrySetting.isAllowBuyForFriend() && !Global.userSession.getEAccessMemberDTO().getMembershipStatus().equals("N")) {
			
			// Starts true and is cleared below when the buy-for choice is neither "S" nor "F", so
			// the buy-for row appears only for a known choice. For example, choice "F" with name X
			// and code 7 gives the text "X [7]".
			allowBuyForFriend = true;
			
			if (Global.shoppingCartModel.getBuyForChoice().equals("S")) {
				buyForConfirmationText = ResourceManager.getPhrase("39440484", "Myself");
			} else if (Global.shoppingCartModel.getBuyForChoice().equals("F")) {
				buyForConfirmationText = Global.shoppingCartModel.getBuyForMemberName() + " [" + Global.shoppingCartModel.getBuyForMemberCode() + "]";
			} else {
				allowBuyForFriend = false;
			}
		}
		
		// Each enter below is paired with a leave inside its callback, five pairs in all. notify
		// fires only after the fifth leave, so any new callback must leave on every path,
		// including null results, or the screen never builds.
		final DispatchGroup group = new DispatchGroup();
		
		group.enter();
		// A null result leaves the field null rather than an empty array, and refreshUI checks for
		// null before using it.
		ResourceManager.getPickUpAtEventAddresses(mainController, Global.storeCountryId(), result -> {
			if (result != null){
				pickUpAtEventAddresses = (EntityDTO[])result;
			}
			group.leave();
		});

		group.enter();
		ResourceManager.getSelfPickUpAddresses(mainController, Global.storeCountryId(), result -> {
			if (result != null){
				selfPickUpAddresses = (EntityDTO[])result;
			}
			group.leave();
		});
		
		group.enter();
		ResourceManager.getSelfPickUpDateAndTimeslots(mainController, Global.storeCountryId(), result -> {
			// The cast accepts null, and the null check below then skips filling the date list and
			// the timeslot table.
			AvailableSelfPickupDate[] availableSelfPickupDateAndTimeslot = (AvailableSelfPickupDate[]) result;
			
			if (availableSelfPickupDateAndTimeslot != null) {
			
			for (AvailableSelfPickupDate availableSelfPickupDate : availableSelfPickupDateAndTimeslot) {
				String strDate = DateTools.formatDate(availableSelfPickupDate.getPickupDate(), "dd MMM yyyy");
				String strDateId = DateTools.convertDateToYYYYMMDD(availableSelfPickupDate.getPickupDate());

				// Restores an earlier choice. When the cart model already holds a date id equal to
				// this date's id, the display date, the id and the model's display date are set,
				// and the stored timeslot id is then looked up among this date's slots.
				if (Global.shoppingCartModel.getSelfCollectSelectedDateId().equals("") == false && Global.shoppingCartModel.getSelfCollectSelectedDateId().equals(strDateId)) {
					this.selectedSelfCollectDate = strDate;
					selectedSelfCollectDateId = strDateId;
					Global.shoppingCartModel.setSelfCollectSelectedDate(selectedSelfCollectDate);
				
					// If no slot matches the stored timeslot id, the timeslot label stays "-"
					// while the date stays selected.
					for (AvailableSelfPickupTimeslot availableSelfPickupTimeSlot: availableSelfPickupDate.getPickupTimeslots()) {
						if (availableSelfPickupTimeSlot.getSelfPickupTimeslotId().equals(Global.shoppingCartModel.getSelfCollectSelectedTimeslotId())) {
							selectedSelfCollectTimeslotId = Global.shoppingCartModel.getSelfCollectSelectedTimeslotId();
							// Builds the label as start and end joined by " - ", in the same form
							// receiveSelectedTimeslot produces.
							selectedSelfCollectTimeslot = availableSelfPickupTimeSlot.getStartTimeHHMM() + " - " + availableSelfPickupTimeSlot.getEndTimeHHMM();
							Global.shoppingCartModel.setSelfCollectSelectedTimeslot(availableSelfPickupTimeSlot.getStartTimeHHMM() + " - " + availableSelfPickupTimeSlot.getEndTimeHHMM());
						}
					}
				}
				
				// Every date is added, whether or not it matched the stored choice. The later date
				// lookup depends on the id key put here.
				availableSelfPickupDateList.add(strDate);
				pickupDateAndTimeslotList.put(strDateId, availableSelfPickupDate.getPickupTimeslots());
			}
			
			}
			
			group.leave();
		});
		
		group.enter();
		// This fetch also runs synchPaymentModeAndShippingMethod, which may select a shipping
		// method in the cart model before buildUI runs.
		this.getCartPaymentModesAndShippingMethods(result -> {
			group.leave();
		});
		
		group.enter();
		// Passes "M" and the member's company flag as the lookup parameters. The result is stored
		// even when it is null.
		ResourceManager.getGovtInvoiceReferenceTypes(mainController, "M", Global.userSession.getEAccessMemberDTO().getIsCompany(), result -> {
			govtInvoiceReferenceTypeDTOs = (GovtInvoiceReferenceTypeDTO[]) result;
			group.leave();
		});
		
		group.notify(() -> {
			completion.completed();
		});
	}
	
	/**
	 * Builds the controls that exist for the lifetime of the view. The variable sections are
	 * placed later by refreshUI.
	 */
	@Override
	public void buildUI(){
		viewWidth = Global.screenWidth();
		inputHeight = 38f;
		LRMargin =  Global.appViewLeftPadding();
		// The input width is the screen width minus both side margins. For example, a 375-wide
		// screen with a margin of 16 gives 343.
		inputWidth = viewWidth - 2f * LRMargin;
		
		// Only the container is assembled here. refreshUI fills the event code text and sets the
		// frame on each full layout.
		eventCodeView.addSubview(eventCodeLabel);
		eventCodeView.addSubview(eventCodeConfirmationLabel);
		addSubview(eventCodeView);
		
		// Store country 440 gets a terms block with an acceptance checkbox and two policy links.
		// The cart's acceptance flag is reset to false on every build, so the member must tick it
		// again each time this screen is built.
		if (Global.storeCountryId().equals("440")) {
			// Taiwan terms and conditions
			selfPickUpContactNumberTextField.setText("9");
			Global.shoppingCartModel.setTermsAcceptanceTW(false);
			
			String agreeTocheckBoxTitle = ResourceManager.getPhrase("43073084", "我已經閱讀並同意");
			String termsButtonTitle = ResourceManager.getPhrase("30961397", "條款和條件") + ", ";
			String returnPolicyTitle = ResourceManager.getPhrase("53216510", "退貨服務聲明");
			String termsNoticeText = ResourceManager.getPhrase("53216364", "我同意辦理退換貨時，由本公司代為處理發票及銷貨退回、折讓證明單，以加速退貨退款作業。");
			
			agreeToTermsAndConditionsCheckbox = new DefaultCheckboxOption();
			agreeToTermsAndConditionsCheckbox.textMultiLine = true;
			agreeToTermsAndConditionsCheckbox.optionText = agreeTocheckBoxTitle;
			agreeToTermsAndConditionsCheckbox.optionTextFont = miscButtonFont;
			
			// The tap inverts the model flag instead of reading the checkbox state. The flag and
			// the checkbox stay in step only because the flag starts false just above.
			agreeToTermsAndConditionsCheckbox.setTapAction( (view) -> {
				Global.shoppingCartModel.setTermsAcceptanceTW(!Global.shoppingCartModel.isTermsAcceptanceTW());
			});
			
			agreeToTermsAndConditionsCheckbox.setFrameSize(new CGSize(Global.screenWidth() - LRMargin * 2, 20));
			agreeToTermsAndConditionsCheckbox.textMultiLine = true;
			agreeToTermsAndConditionsCheckbox.initialize();
			
			agreeToTermsAndConditionsCheckbox.compact();
			termsAndConditionsOfTaiwanView.addSubview(agreeToTermsAndConditionsCheckbox);
			agreeToTermsAndConditionsCheckbox.setFrameOriginX(Global.appViewLeftPadding());
			agreeToTermsAndConditionsCheckbox.setFrameOriginY(0);
			
			termsAndConditionsButton.setTitle(termsButtonTitle);
			termsAndConditionsButton.setTitleColor(Global.color_info_message());
			termsAndConditionsButton.setFont(miscButtonFont);
			termsAndConditionsButton.sizeToFit();
			termsAndConditionsButton.setFrameHeight(25);
			termsAndConditionsButton.setTextAlignment(5);
			termsAndConditionsButton.setOnTapResponder( (view)->{
				showTermsAndPolicy((UIButton) view);
			});
			termsAndConditionsOfTaiwanView.addSubview(termsAndConditionsButton);
			
			termsAndConditionsOfTaiwanView.addSubview(termsAndCondtionsSeparator);
			
			goodsReturnPolicyButton.setTitle(returnPolicyTitle);
			goodsReturnPolicyButton.setTitleColor(Global.color_info_message());
			goodsReturnPolicyButton.setFont(miscButtonFont);
			goodsReturnPolicyButton.sizeToFit();
			goodsReturnPolicyButton.setFrameHeight(25);
			goodsReturnPolicyButton.setTextAlignment(5);
			goodsReturnPolicyButton.setOnTapResponder( (view) ->{
				showTermsAndPolicy((UIButton) view);
			});
			termsAndConditionsOfTaiwanView.addSubview(goodsReturnPolicyButton);
			
			// The terms link sits under the checkbox text, indented to the text's x offset. The
			// separator and the return-policy link follow on the same row, each starting at the
			// previous view's right edge.
			termsAndConditionsButton.setFrameOrigin( new CGPoint(Global.appViewLeftPadding() + agreeToTermsAndConditionsCheckbox.optionTextX(), agreeToTermsAndConditionsCheckbox.getFrameMaxY()));
			termsAndCondtionsSeparator.setFrameOrigin( new CGPoint(termsAndConditionsButton.getFrameMaxX(), agreeToTermsAndConditionsCheckbox.getFrameMaxY()));
			// nextViewPositionX is used here only as a scratch value. refreshUI later lays the
			// sections out vertically through nextViewPositionY.
			nextViewPositionX = termsAndCondtionsSeparator.getFrameMaxX();
			goodsReturnPolicyButton.setFrameOrigin( new CGPoint(nextViewPositionX, agreeToTermsAndConditionsCheckbox.getFrameMaxY()));
			
			termsAndConditionsOfTaiwanView.addSubview(termsAndConditionsLabel);
			termsAndConditionsLabel.setText(termsNoticeText);
			termsAndConditionsLabel.setFont(miscButtonFont);
			termsAndConditionsLabel.setFrameOriginX(Global.appViewLeftPadding() + agreeToTermsAndConditionsCheckbox.optionTextX());
			termsAndConditionsLabel.setFrameOriginY(goodsReturnPolicyButton.getFrameMaxY());
			
			// The notice width is the screen width minus both margins, the left padding and the
			// checkbox text offset. This keeps the wrapped notice aligned under the link row.
			float currentContentWidth = Global.screenWidth() - LRMargin * 2 - Global.appViewLeftPadding() - agreeToTermsAndConditionsCheckbox.optionTextX();
			termsAndConditionsLabel.constrainWidth(currentContentWidth);
			
			termsAndConditionsOfTaiwanView.compact(0,0);
		}
		
		shippingMethodTitleLabel.setText(strPhraseShippingMethod);
		shippingMethodTitleLabel.setTextColor(Global.color_light_black());
		shippingMethodTitleLabel.setFont(titleLabelFont);
		// constrainWidth returns the label's height when wrapped to the given width, and that
		// height becomes the label's frame height.
		float lblHeight = shippingMethodTitleLabel.constrainWidth(inputWidth);
		shippingMethodTitleLabel.setFrame(new CGRect(LRMargin, 0, inputWidth, lblHeight));
		
		shippingMethodSelectionDropdown.setFrame(new CGRect(LRMargin, shippingMethodTitleLabel.getFrameMaxY() + Global.small_section_verticalGap(), inputWidth, Global.defaultButtonHeight()));
		shippingMethodSelectionDropdown.setTitle("-");
		// With no shipping methods loaded, a tap refetches them and opens the list only if the
		// refetch returned at least one. Otherwise the list opens at once.
		shippingMethodSelectionDropdown.setOnTapResponder( (view) -> {
			Log.i("isUnderMainteance", ResourceManager.isServerUnderMaintenance);
			if(shippingMethodDTOs.length == 0){
				getCartPaymentModesAndShippingMethods( (result) ->{
					if(shippingMethodDTOs.length > 0){
						shippingMethodDropdownTouchUpInside();
					}
				});
			}else{
				shippingMethodDropdownTouchUpInside();
			}
		});
		shippingMethodSelectionDropdown.setEnabled(true);
		// A model change passes the dropdown itself as the refresh trigger, so
		// prepareModelForRefreshUI takes its short path and refetches payment modes.
		shippingMethodSelectionDropdown.setModelChangedNotificationFunction((view) -> refreshView(view, false));
		shippingMethodSelectionDropdown.initialize();
		
		shippingMethodSelectionView.addSubview(shippingMethodTitleLabel);
		shippingMethodSelectionView.addSubview(shippingMethodSelectionDropdown);
		addSubview(shippingMethodSelectionView);
		
		// The date and time block is built only when the country setting allows at least one
		// pickup day. Otherwise dateTimeSelectionView stays empty, but refreshUI still positions
		// it.
		if(Global.currentStoreCountrySetting.getSelfPickupTimeslotNoOfDays()>0){

			dateSelectionLabel.setText(strPhraseDateSelection);
			dateSelectionLabel.setFont(titleLabelFont);
			dateSelectionLabel.setTextColor(Global.color_light_black());
			dateSelectionLabel.constrainWidth(inputWidth);
			dateTimeSelectionView.addSubview(dateSelectionLabel);
	
			// Frames inside the block use x 0 because refreshUI places the whole block at the left
			// margin.
			dateSelectionDropdown.setFrame(new CGRect(0, dateSelectionLabel.getFrameMaxY() + Global.small_section_verticalGap(), inputWidth, Global.defaultButtonHeight()));
			dateSelectionDropdown.setTitle(selectedSelfCollectDate);
			dateSelectionDropdown.setOnTapResponder((view) -> dateSelectionDropdownSelected());
			dateSelectionDropdown.initialize();
			dateTimeSelectionView.addSubview(dateSelectionDropdown);
	
			timeslotSelectionLabel.setText(strPhraseTimeslotSelection);
			timeslotSelectionLabel.setFont(titleLabelFont);
			timeslotSelectionLabel.setTextColor(Global.color_light_black());
			timeslotSelectionLabel.constrainWidth(inputWidth);
			timeslotSelectionLabel.setFrameOriginY(dateSelectionDropdown.getFrameMaxY()+Global.menuItemVerticalGap());
			dateTimeSelectionView.addSubview(timeslotSelectionLabel);
	
			timeslotSelectionDropdown.setFrame(new CGRect(0, timeslotSelectionLabel.getFrameMaxY() + Global.small_section_verticalGap(), inputWidth, Global.defaultButtonHeight()));
			timeslotSelectionDropdown.setTitle(selectedSelfCollectTimeslot);
	
			timeslotSelectionDropdown.setOnTapResponder((view) -> timeslotSelectionDropdownSelected());
			// Kept disabled until a date is chosen, because the timeslot list is looked up by the
			// selected date id.
			timeslotSelectionDropdown.setEnabled(false);
			timeslotSelectionDropdown.initialize();
			dateTimeSelectionView.addSubview(timeslotSelectionDropdown);
	
			// Sums the two labels, the two dropdowns, the two small gaps between each label and
			// its dropdown, and the menu gap between the date and timeslot groups, matching the
			// stacking above.
			dateTimeSelectionViewHeight = dateSelectionLabel.getFrameHeight() + dateSelectionDropdown.getFrameHeight() + timeslotSelectionLabel.getFrameHeight() + timeslotSelectionDropdown.getFrameHeight() + Global.small_section_verticalGap() * 2 + Global.menuItemVerticalGap();
			dateTimeSelectionView.setFrameSize(new CGSize(inputWidth, dateTimeSelectionViewHeight));
			addSubview(dateTimeSelectionView);
		}
	}
	
	/**
	 * Decides how much data to reload before refreshUI runs. Some trigger views take a quick path,
	 * and everything else reloads shipping addresses and shipping methods in parallel.
	 */
	@Override
	public void prepareModelForRefreshUI(View view, Completion completion){
		// Stays empty when there is no trigger view or the view is neither a UIButton nor a
		// UIView. The prefix checks below then fail harmlessly.
		String viewId = "";
		
		if (view != null){
    		if (view instanceof UIButton){
    			viewId = ((UIButton)view).getViewId();
    		}
    		if (view instanceof UIView){
    			viewId = ((UIView)view).getViewId();
    		}
		}
		
		// Triggers from the shipping method, date and timeslot dropdowns, the government invoice
		// view and the two address lists take the quick path below.
		if (view == timeslotSelectionDropdown || view == shippingMethodSelectionDropdown || view == dateSelectionDropdown || view == timeslotSelectionDropdown || view == governmentInvoiceReferenceView || view == selfPickUpAddressListView || view == shippingAddressListView) {
			// Address-list events whose view id starts with "shipping-address-maintenance" skip
			// the quick path and fall through to the full reload, so edited addresses are fetched
			// again.
			if (viewId.startsWith("shipping-address-maintenance") == false) {
			
				// Only shipping-address buttons and the shipping-method dropdown refetch payment
				// modes for the changed cart and then validate it. Shipping methods are not
				// replaced on this path, and the other listed triggers complete at once.
				if (viewId.startsWith("shipping-address-button") || view == shippingMethodSelectionDropdown) {
					ShoppingCart shoppingCart = UserSessionManager.buildShoppingCartForServerCall(Global.userSession);
					
					ResourceManager.getPaymentModesAndShippingMethods(mainController, shoppingCart, result -> {
						paymentModeDTOs = ((CheckoutPaymentModesAndShippingMethods)result).paymentModeDtos;
						validateShoppingCart((validate) -> {
							completion.completed();
						});
					});
				}else{
					completion.completed();
				}
				
				// Returning here skips the address reload and the shipping-method reload below.
				return;
			}
		}
		
		// The full path runs two loads in parallel: the member's shipping addresses and the
		// payment modes with shipping methods.
		DispatchGroup group = new DispatchGroup();
		
		group.enter();
		
		// Stays empty when no shipping country is selected, and is then sent as the fourth object
		// id.
		String memberCountry = "";
		
		if(Global.shoppingCartModel.getShippingCountryDto() != null)
			memberCountry = Global.shoppingCartModel.getShippingCountryDto().getCountryId();
		
		RequestEnvelope requestEnvelope = new RequestEnvelope();
		RetrievalParameters retrievalParameters = new RetrievalParameters();
		// The object ids are, in order, the member id, two empty strings and the shipping country
		// id. 12170060 is the request id.
		retrievalParameters.setObjectIds(new String[]{Global.userSession.getEAccessMemberDTO().getMemberId(), "", "", memberCountry} );
		requestEnvelope.setRequestParameter(retrievalParameters);
		requestEnvelope.setRequestId("12170060");
		
		ServiceConnector sc = new ServiceConnector();
		sc.request(requestEnvelope, (response) -> {
			if(response.isSuccess()) {
				shippingAddresses = (MemberAddressDTO[])response.getResponseData();
				
				// Re-points the cart's selected address at the refreshed object that has the same
				// id. If no refreshed address matches, the old object stays selected.
				if(Global.shoppingCartModel.getMemberShippingAddressDto() != null) {
					for (MemberAddressDTO memberAddressDto: shippingAddresses) {
						if (memberAddressDto.getMemberAddressId().equals(Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId())) {
							Global.shoppingCartModel.setMemberShippingAddressDto(memberAddressDto);
							break;
						}
					}
				}
			}else {
				// A failed request clears the list, and the next address list view is built with
				// null.
				shippingAddresses = null;
			}
				
			group.leave();
		});
		
		group.enter();
		
		getCartPaymentModesAndShippingMethods((result) -> {
			group.leave();
		});
		
		group.notify(() -> {
			// Validates only when the static flag is set. refreshUI sets it to true at its end, so
			// full refreshes that follow a completed layout also validate the cart.
			if(ShoppingCartCheckout_AppView.serverSideValidateShoppingCartRequired){
				validateShoppingCart((result) -> 
				{
					completion.completed();
				});
			}else{
				completion.completed();
			}
		});
	}
	
	/**
	 * Asks the server to validate the current cart for checkoutPhase and reports invalid carts
	 * through a message. completion runs after the callback in every case, including a null
	 * result.
	 */
	private void validateShoppingCart(Completion completion){
		ShoppingCartTools.validateShoppingCart(mainController, Global.userSession, checkoutPhase, "N", result -> {
		if(result != null){
			// The first wrapper carries the validated cart, and the other entries are not read
			// here.
			DataWrapper[] data = (DataWrapper[])result;
			ShoppingCart shoppingCart = (ShoppingCart)data[0].getData();

			if(!shoppingCart.isValid()){
			
				// An invalid cart reported at phase 0 closes this app view and clears the
				// validation flag on ShoppingCart_AppView. The error message is still shown
				// afterwards.
				if(shoppingCart.getCheckOutPhase() == 0){
					ShoppingCart_AppView.serverSideValidateShoppingCartRequired = false;
					this.closeAppView(0, true);
				}

				// Converts HTML line breaks in the server message to newlines. An empty message
				// falls back to the generic phrase below.
				String cartErrorMessage = StringTools.replaceHtmlBrWithNewLineChar(shoppingCart.getErrorMessage());
				
				if(cartErrorMessage.equals("") == false){
					this.showMessage(cartErrorMessage);
				}else{
					this.showMessage(ResourceManager.getPhrase("31637970", "Please rectify the highlighted problem(s)."));
				}
			}
		}
		completion.completed();
		});
	}
	
	/**
	 * Stores the fetched lists and fixes the cart's shipping method so that it is always one of
	 * the offered methods, or null.
	 */
	private void synchPaymentModeAndShippingMethod(PaymentModeDTO[] paymentModeDTOs, ShippingMethodDTO[] paramShippingMethodDTOs)
	{
		this.paymentModeDTOs = paymentModeDTOs;
		
		this.shippingMethodDTOs = paramShippingMethodDTOs;
		// Reset first so that a stale id does not survive when nothing matches.
		currentShippingMethodId = "";
		
		// With exactly one offered method, that method is selected automatically.
		if (shippingMethodDTOs.length == 1) {
			Global.shoppingCartModel.setShippingMethodDto(shippingMethodDTOs[0]);
			currentShippingMethodId = Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId();
		} else {
			// Otherwise the earlier choice is kept only if it is still offered. For example, a
			// previous id A with offered ids [B, C] leaves the model null and the dropdown showing
			// "-". An empty list also ends with null.
			if (Global.shoppingCartModel.getShippingMethodDto() != null) {
				currentShippingMethodId = Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId();
			} 
			Global.shoppingCartModel.setShippingMethodDto(null);
			for (ShippingMethodDTO shippingMethodDTO: shippingMethodDTOs) {
				
				if (currentShippingMethodId.equals(shippingMethodDTO.getShippingMethodId())) {
					Global.shoppingCartModel.setShippingMethodDto(shippingMethodDTO);
					break;
				}
			}
		}
	}
	
	/**
	 * Lays out the whole screen from top to bottom on each refresh. It rebuilds the list, summary
	 * and payment views from the current model and fields, and skips that layout for government
	 * invoice sub-controls.
	 */
	@Override
	public void refreshUI(View refreshTriggerView, boolean isErrorMessage, boolean isWarningMessage){
	
		String viewId = "";
		
		// Dropdown titles are updated only when that same dropdown triggered the refresh, so the
		// selection handlers must pass their dropdown.
		if (refreshTriggerView == dateSelectionDropdown) {
			dateSelectionDropdown.setTitle(this.selectedSelfCollectDate);
		}
		
		if (refreshTriggerView == timeslotSelectionDropdown) {
			timeslotSelectionDropdown.setTitle(this.selectedSelfCollectTimeslot);
		}
		
		// Enables the timeslot dropdown once a date is set. Nothing here disables it again.
		if (!selectedSelfCollectDate.equals("-")) {
			timeslotSelectionDropdown.setEnabled(true);
		}
		
		if (refreshTriggerView != null && refreshTriggerView instanceof UIView){
			viewId = ((UIView) refreshTriggerView).getViewId();
    	}

		// && binds tighter than ||, so layout runs with no trigger, or when the trigger id is
		// neither the government invoice type dropdown nor the charity button. Those two only move
		// on to the terms block.
		if(refreshTriggerView == null || !viewId.equals("govt-inv-ref-type-dropdown") && !viewId.equals("govt-invoice-charity-button")) {

			usableWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
			
			float buyForViewHeight = 0f;
			boolean showBuyForView = false;
			
			 //country info
			 buyForView.addSubview(shippingCountryTitleLabel);
			 buyForView.addSubview(shippingCountryNameLabel);

			 // The ship-to row needs more than one shipping country, a store country other than
			 // 95283757, and a selected shipping country.
			 if(Global.shippingCountryDTOs.size() > 1 && !Global.currentStoreCountrySetting.getCountryId().equals("95283757") && Global.shoppingCartModel.getShippingCountryDto() !=null){
						shippingCountryTitleLabel.setFont(buyForFont);
						shippingCountryTitleLabel.setText(ResourceManager.getPhrase("44414192", "Ship To"));
						shippingCountryNameLabel.setFont(buyForFont);
						shippingCountryNameLabel.setText(ResourceManager.getPhrase(Global.shoppingCartModel.getShippingCountryDto().getPhraseId(), Global.shoppingCartModel.getShippingCountryDto().getName()));

						// Label and value split the usable width 30/70. For example, 343 gives
						// 102.9 and 240.1.
						shippingCountryTitleLabel.constrainWidth((float)(usableWidth*0.3));
						shippingCountryNameLabel.constrainWidth((float)(usableWidth*0.7));
						shippingCountryTitleLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), 0));
						shippingCountryNameLabel.setFrameOrigin(new CGPoint(shippingCountryTitleLabel.getFrameMaxX(), shippingCountryTitleLabel.getFrameMinY()));
						
						// The row height is the taller of the two labels plus a third of the left
						// padding, which keeps wrapped country names from overlapping the buy-for
						// row.
						if(shippingCountryNameLabel.getFrameHeight() > shippingCountryTitleLabel.getFrameHeight()){
							buyForViewHeight = shippingCountryNameLabel.getFrameHeight() + (Global.appViewLeftPadding()/3);
						} else{
							buyForViewHeight = shippingCountryTitleLabel.getFrameHeight() + (Global.appViewLeftPadding()/3);
						}
						showBuyForView = true;
			 }
			 //buyFor
			 if(allowBuyForFriend){
				buyForView.addSubview(buyForLabel);
				buyForView.addSubview(buyForConfirmationLabel);
		
				buyForLabel.setText(ResourceManager.getPhrase("38157557", "Buy For"));
				buyForLabel.setFont(buyForFont);
				buyForLabel.setTextColor(Global.color_black());
				buyForLabel.constrainWidth((float)(usableWidth*0.3));
				
				buyForConfirmationLabel.setText(buyForConfirmationText);
				buyForConfirmationLabel.setFont(buyForFont);
				buyForConfirmationLabel.setTextColor(Global.color_black());
				buyForConfirmationLabel.constrainWidth((float)(usableWidth*0.7));
				// The buy-for row starts at the current height, so it sits under the ship-to row
				// when that row is shown and at 0 when it is not.
				buyForLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding() , buyForViewHeight));
				buyForConfirmationLabel.setFrameOrigin(new CGPoint(buyForLabel.getFrameMaxX(), buyForLabel.getFrameMinY()));
				
				if(buyForConfirmationLabel.getFrameHeight() > buyForLabel.getFrameHeight()){
					// Uses the bottom edge (MaxY) rather than the height, because this row may
					// start below the ship-to row.
					buyForViewHeight = buyForConfirmationLabel.getFrameMaxY() + (Global.appViewLeftPadding()/3);
				}else{
					buyForViewHeight = buyForLabel.getFrameMaxY() + (Global.appViewLeftPadding()/3);
				}
				showBuyForView = true;
				
			 }
			 
			// buyForView is added only when at least one row is shown. The event code row below is
			// placed from its bottom edge either way.
			if(showBuyForView){
				buyForView.setFrame(new CGRect(0, 0, Global.screenWidth(), buyForViewHeight));
				addSubview(buyForView);
			}
			
			eventCodeLabel.setText(ResourceManager.getPhrase("108218503", "Event Code"));
			eventCodeLabel.setTextColor(Global.color_black());
			eventCodeLabel.setFont(buyForFont);
			eventCodeLabel.constrainWidth(usableWidth*0.3f);
			eventCodeLabel.setFrameOriginX(Global.appViewLeftPadding());
			
			eventCodeConfirmationLabel.setText(Global.shoppingCartModel.getEventCode());
			eventCodeConfirmationLabel.setTextColor(Global.color_black());
			eventCodeConfirmationLabel.setFont(buyForFont);
			eventCodeConfirmationLabel.constrainWidth(usableWidth*0.7f);
			eventCodeConfirmationLabel.setFrameOrigin(new CGPoint(eventCodeLabel.getFrameMaxX() , eventCodeLabel.getFrameMinY()));
			// The event code row goes under the buy-for view and spans the usable width.
			eventCodeView.setFrame(new CGRect(0, buyForView.getFrameMaxY(), usableWidth, eventCodeLabel.getFrameHeight()));
			
			//hide the view
			if(Global.shoppingCartModel.getEventCode().isEmpty() || !Global.shoppingCartModel.isEventInCountryStore()){
				// Collapsing the height to 0 lets the divider below sit directly under the buy-for
				// rows when there is no event code or the event is not in this country store.
				eventCodeView.setFrameHeight(0);
				eventCodeView.setVisibility(View.GONE);
			}
			
			// shipping method
			if (Global.shoppingCartModel.getShippingMethodDto() == null) {
				currentShippingMethodId = "";
				isCaptureShippingAddress = false;
				shippingMethodSelectionDropdown.setTitle("-");
			} else {
				currentShippingMethodId = Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId();
				isCaptureShippingAddress = Global.shoppingCartModel.getShippingMethodDto().isCaptureShippingAddress();
				shippingMethodSelectionDropdown.setTitle(ResourceManager.getPhrase(Global.shoppingCartModel.getShippingMethodDto().getPhraseId(), Global.shoppingCartModel.getShippingMethodDto().getName()));
			}
			
			UIView topDividerView = new UIView();
			// A new hairline divider is added on each layout, with a third of the left padding as
			// the gap above it and again below it.
			topDividerView.setFrame(new CGRect(0f, eventCodeView.getFrameMaxY() + Global.appViewLeftPadding() / 3 , viewWidth, 0.35f));
			topDividerView.setBackgroundColor(Color.BLACK);
			addSubview(topDividerView);
			
			nextViewPositionY =  topDividerView.getFrameMaxY() + Global.appViewLeftPadding() / 3;
			
			// The container's height equals the dropdown's bottom edge because the title label
			// starts at y 0 inside it.
			float shippingMethodSelectionViewHeight = shippingMethodSelectionDropdown.getFrameMaxY();
			shippingMethodSelectionView.setFrame(new CGRect(0, nextViewPositionY, viewWidth, shippingMethodSelectionViewHeight));
			
			float selfPickUpContactInforViewHeight = selfPickUpContactNumberTitleLabel.getFrameMaxY() + selfPickUpContactNumberTextField.getFrameMaxY();
			selfPickUpContactInfoView.setFrame(new CGRect(0, shippingMethodSelectionView.getFrameMaxY(), viewWidth, selfPickUpContactInforViewHeight));
			nextViewPositionY = shippingMethodSelectionView.getFrameMaxY();
									
			// Detached and collapsed before rebuilding, so the contact section is added back below
			// only for the methods that need it.
			selfPickUpContactInfoView.removeFromSuperView();
			selfPickUpContactInfoView.setFrameHeight(0);
			
			// Running y inside the contact section. The number field goes below the name field
			// when both are shown.
			float selfPickupContactPersonSubView = 0;

			//NAME
			boolean isSelfPickupContactNameRequired = Global.currentStoreCountrySetting.isSelfPickupContactNameRequired();
			// The name field appears when the country requires a contact name, or always for
			// method 43377106.
			if(isSelfPickupContactNameRequired || this.currentShippingMethodId.equals("43377106")){
				selfPickUpContactNameTitleLabel.setText(strPhraseSelfPickUpContactName);
				selfPickUpContactNameTitleLabel.setTextColor(Global.color_light_black());
				selfPickUpContactNameTitleLabel.setFont(titleLabelFont);
				
				float lblHeight = selfPickUpContactNameTitleLabel.constrainWidth(inputWidth);
				this.selfPickUpContactNameTitleLabel.setFrame(new CGRect(LRMargin, selfPickupContactPersonSubView, inputWidth, lblHeight));
				
				selfPickUpContactInfoView.addSubview(selfPickUpContactNameTitleLabel);
				
				this.selfPickUpContactNameTextField.setFrame(new CGRect(LRMargin, this.selfPickUpContactNameTitleLabel.getFrameMaxY() + Global.small_section_verticalGap(), inputWidth, lblHeight));
				
				this.selfPickUpContactNameTextField.setText(Global.shoppingCartModel.getPickupPersonName());
				// When editing ends, the text is written to the cart model. That is the only place
				// the typed name reaches the model.
				this.selfPickUpContactNameTextField.setEditingEndedAction((view)->{Global.shoppingCartModel.setPickupPersonName((view).getText());});
				this.selfPickUpContactNameTextField.initialize();
				selfPickUpContactInfoView.addSubview(this.selfPickUpContactNameTextField);
				
				selfPickupContactPersonSubView = this.selfPickUpContactNameTextField.getFrameMaxY() + Global.small_section_verticalGap();
			}

			//MOBILE
			boolean isSelfPickupContactNumberRequired = Global.currentStoreCountrySetting.isSelfPickupContactNumberRequired();
			// The number fields appear when the country requires a contact number, or always for
			// method 43377106.
			if(isSelfPickupContactNumberRequired  || this.currentShippingMethodId.equals("43377106")){
				this.selfPickUpContactNumberTitleLabel.setText(strPhraseSelfPickUpContactNumber);
				this.selfPickUpContactNumberTitleLabel.setTextColor(Global.color_light_black());
				this.selfPickUpContactNumberTitleLabel.setFont(titleLabelFont);
				
				float lblHeight = selfPickUpContactNumberTitleLabel.constrainWidth(inputWidth);
				
				this.selfPickUpContactNumberTitleLabel.setFrame(new CGRect(LRMargin, selfPickupContactPersonSubView, inputWidth, lblHeight));
				
				selfPickUpContactInfoView.addSubview(selfPickUpContactNumberTitleLabel);
				
				float selfPickupContactNumerSubViewY = this.selfPickUpContactNumberTitleLabel.getFrameMaxY() + Global.small_section_verticalGap();
				// The IDD dropdown takes a quarter of the input width. The number field takes the
				// rest, minus one horizontal gap, at the same y and height.
				this.selfPickUpContactIDDDropDown.setFrame(new CGRect(LRMargin, selfPickupContactNumerSubViewY, inputWidth / 4, Global.defaultButtonHeight()));
				
				this.selfPickUpContactIDDDropDown.setTitle("+" + Global.currentStoreCountrySetting.getIddCode());
				this.selfPickUpContactIDDDropDown.compactButton();
				this.selfPickUpContactIDDDropDown.initialize();
				selfPickUpContactInfoView.addSubview(this.selfPickUpContactIDDDropDown);
				
				this.selfPickUpContactNumberTextField.setFrameOrigin(new CGPoint(this.selfPickUpContactIDDDropDown.getFrameMaxX() + Global.registrationUIComponentHorizontalGap() , this.selfPickUpContactIDDDropDown.getFrameMinY()));
				this.selfPickUpContactNumberTextField.setFrameWidth(inputWidth - this.selfPickUpContactIDDDropDown.getFrameWidth() - Global.registrationUIComponentHorizontalGap());
				this.selfPickUpContactNumberTextField.setFrameHeight(this.selfPickUpContactIDDDropDown.getFrameHeight());
				this.selfPickUpContactNumberTextField.isPhoneNumberEntry = true;
				
				// In store country 440 the number field is prefilled with "9" while the cart holds
				// no number. Otherwise it shows the stored number.
				if (Global.storeCountryId().equals("440") && Global.shoppingCartModel.getPickupPersonMobileNumber().equals("")) {
					selfPickUpContactNumberTextField.setText("9");
				} else {
					selfPickUpContactNumberTextField.setText(Global.shoppingCartModel.getPickupPersonMobileNumber());
				}
				
				this.selfPickUpContactNameTextField.setEditingEndedAction((view)->{Global.shoppingCartModel.setPickupPersonName((view).getText());});
				
				// When editing ends, both the store's IDD code and the typed number are written,
				// so the code always belongs to the current store country.
				this.selfPickUpContactNumberTextField.setEditingEndedAction((view)->{
					Global.shoppingCartModel.setPickupPersonMobileIDDCode(Global.currentStoreCountrySetting.getIddCode());
					Global.shoppingCartModel.setPickupPersonMobileNumber((view).getText());
				});
				this.selfPickUpContactNumberTextField.initialize();
				selfPickUpContactInfoView.addSubview(this.selfPickUpContactNumberTextField);
			
			}
			
			selfPickUpContactInfoView.compactVertically(0);

			//Self Pick up address name & contact person
			if( (this.currentShippingMethodId.equals("14315776") || this.currentShippingMethodId.equals("107922843")) && ( isSelfPickupContactNameRequired || isSelfPickupContactNumberRequired )
					|| this.currentShippingMethodId.equals("43377106") ){
				// The contact section is shown for methods 14315776 and 107922843 when a name or
				// number is required, or always for method 43377106. The y cursor moves past it
				// only when it is shown.
				this.addSubview(selfPickUpContactInfoView);
				
				nextViewPositionY = this.selfPickUpContactInfoView.getFrameMaxY() + Global.menuItemVerticalGap();
			}
			
			//Self Pick up address
			this.selfPickUpAddressListView.removeFromSuperView();
			
			// Method 14315776 with pickup addresses shows the pickup list and the date and time
			// block. Method 107922843 with event addresses shows the event list but keeps the date
			// and time block invisible while still reserving its space. Any other case hides the
			// block and leaves the cursor where it was.
			if (this.selfPickUpAddresses != null && this.selfPickUpAddresses.length > 0 && currentShippingMethodId != null && currentShippingMethodId.equals("14315776")) {
				this.selfPickUpAddressListView = new CheckoutSelfPickUpAddressList_View();
				this.selfPickUpAddressListView.selfPickUpAddresses = this.selfPickUpAddresses;
				this.selfPickUpAddressListView.viewWidth = Global.screenWidth() - LRMargin * 2;
				// The list's notification passes a null trigger, so prepareModelForRefreshUI takes
				// the full reload path after a pickup point is chosen.
				this.selfPickUpAddressListView.setModelChangedNotificationFunction((view) -> refreshView(null, false));
				this.selfPickUpAddressListView.initialize();
				this.selfPickUpAddressListView.setFrameOrigin(new CGPoint(LRMargin, nextViewPositionY));
				
				addSubview(this.selfPickUpAddressListView);
				
				nextViewPositionY = this.selfPickUpAddressListView.getFrameMaxY();
				
				dateTimeSelectionView.setFrameOrigin(new CGPoint(LRMargin,  nextViewPositionY));
				dateTimeSelectionView.setVisibility(View.VISIBLE);
				nextViewPositionY = dateTimeSelectionView.getFrameMaxY();
			}else if(this.pickUpAtEventAddresses != null && this.pickUpAtEventAddresses.length>0 && this.currentShippingMethodId.equals("107922843")){
				//show the self pick up address
				this.selfPickUpAddressListView = new CheckoutSelfPickUpAddressList_View();
				this.selfPickUpAddressListView.selfPickUpAddresses = this.pickUpAtEventAddresses;
				this.selfPickUpAddressListView.viewWidth = Global.screenWidth() - LRMargin * 2;
				this.selfPickUpAddressListView.setModelChangedNotificationFunction((view) -> refreshView(null, false));
				this.selfPickUpAddressListView.initialize();
				this.selfPickUpAddressListView.setFrameOrigin(new CGPoint(LRMargin, nextViewPositionY));
				
				addSubview(this.selfPickUpAddressListView);
				
				nextViewPositionY = this.selfPickUpAddressListView.getFrameMaxY();
				
				dateTimeSelectionView.setFrameOrigin(new CGPoint(LRMargin,  nextViewPositionY));
				dateTimeSelectionView.setVisibility(View.INVISIBLE);
				nextViewPositionY = dateTimeSelectionView.getFrameMaxY();
				
			} else {
				dateTimeSelectionView.setVisibility(View.INVISIBLE);
			}
			
			//Shipping Address
			this.shippingAddressListView.removeFromSuperView();
			
			// The delivery address list appears when the selected method captures addresses and is
			// not method 43377106.
			if (!this.currentShippingMethodId.equals("43377106") && isCaptureShippingAddress == true) {				selfPickUpContactInfoView.setFrameHeight(0);
				
				this.shippingAddressListView = new CheckoutShippingAddressList_View();
				
				this.shippingAddressListView.shippingAddresses = shippingAddresses;
				this.shippingAddressListView.viewWidth = Global.screenWidth() - LRMargin * 2;
				// Passing the triggering view lets address buttons take the quick path, while
				// maintenance actions force a full reload.
				this.shippingAddressListView.setModelChangedNotificationFunction( (view) -> refreshView(view, false) );
				this.shippingAddressListView.initialize();
				this.shippingAddressListView.setFrameOriginX(LRMargin);
				this.shippingAddressListView.setFrameOriginY(nextViewPositionY);
				
				addSubview(this.shippingAddressListView);
				
				nextViewPositionY = this.shippingAddressListView.getFrameMaxY();
			}

			// payment summary
			paymentSummaryView.removeFromSuperView();
			// The payment summary is rebuilt on every layout, so it reflects the latest cart
			// totals, and it is placed full width at the current cursor.
			paymentSummaryView = new PaymentSummary_View();
			paymentSummaryView.initialize();
			addSubview(paymentSummaryView);
			paymentSummaryView.setFrameOriginX(0);
			paymentSummaryView.setFrameOriginY(nextViewPositionY);
			
			// payment mode
			paymentModeView.removeFromSuperView();
			// Built from the payment modes fetched most recently, which the quick path may have
			// just replaced.
			paymentModeView = new PaymentMode_View();
			paymentModeView.paymentModeDTOs = paymentModeDTOs; 
			paymentModeView.viewWidth = Global.screenWidth() - LRMargin * 2;
			paymentModeView.initialize();
			addSubview(paymentModeView);
			paymentModeView.setFrameOriginX(Global.appViewLeftPadding());
			
			// A grand total of zero or less collapses the payment mode view to height 0, so the
			// sections below move up.
			if (Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal() <= 0) {
				paymentModeView.setFrameHeight(0);
			}
			paymentModeView.setFrameOriginY(paymentSummaryView.getFrameMaxY());
			
		
			//Show Government reference box based on country
			if(Global.storeCountryId().equals("440")) {
				governmentInvoiceReferenceView.removeFromSuperView();
				// Rebuilt with the reference types loaded at start. Its changes refresh with the
				// triggering view, so its type dropdown and charity button skip the full layout.
				governmentInvoiceReferenceView = new GovernmentInvoiceReference_View();
				governmentInvoiceReferenceView.govtInvoiceReferenceTypeDTOs = govtInvoiceReferenceTypeDTOs;
				governmentInvoiceReferenceView.setModelChangedNotificationFunction( (view1) -> refreshView(view1, false) );
				governmentInvoiceReferenceView.initialize();
				addSubview(governmentInvoiceReferenceView);
				governmentInvoiceReferenceView.setFrameOriginX(Global.appViewLeftPadding() );
				governmentInvoiceReferenceView.setFrameOriginY(paymentModeView.getFrameMaxY()+Global.small_section_verticalGap());
				// Collapsed as well when nothing is payable, matching the payment mode view.
				if (Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getGrandTotal() <= 0) {
					governmentInvoiceReferenceView.setFrameHeight(0);
				}
			}
		}
		
		// Runs on every refresh, including the ones that skipped layout. It places the terms block
		// 2.5 small gaps below the government invoice view.
		if (Global.storeCountryId().equals("440")) {
			addSubview(termsAndConditionsOfTaiwanView);
			termsAndConditionsOfTaiwanView.setFrameOriginY((float)(governmentInvoiceReferenceView.getFrameMaxY() + Global.small_section_verticalGap() * 2.5));
		}

		// Set so that the next full prepareModelForRefreshUI validates the cart on the server.
		ShoppingCartCheckout_AppView.serverSideValidateShoppingCartRequired = true;
		this.compactViewVertically(20);
	}
	
	/**
	 * Opens the shipping method list without search, and the chosen method goes to
	 * receiveSelectedShippingMethod.
	 */
	private void shippingMethodDropdownTouchUpInside() {
		ShippingMethod_List_ModalView view = new ShippingMethod_List_ModalView();
		view.enableSearch = false;
		view.optimizeHeight = true;
		view.shippingMethodDTOs = shippingMethodDTOs;
		
		showModalView(view, true, (result) -> {
			receiveSelectedShippingMethod((ShippingMethodDTO)result);
		});
	}

	/**
	 * Builds the cart from the session, fetches the payment modes and shipping methods allowed for
	 * it, and synchronises the cart's method before completing with true.
	 */
	private void getCartPaymentModesAndShippingMethods(Completion completion) {
		
		ShoppingCart shoppingCart = UserSessionManager.buildShoppingCartForServerCall(Global.userSession);
		ResourceManager.getPaymentModesAndShippingMethods(mainController, shoppingCart, result -> {
			CheckoutPaymentModesAndShippingMethods checkoutPaymentModesAndShippingMethods = (CheckoutPaymentModesAndShippingMethods)result;
			paymentModeDTOs = checkoutPaymentModesAndShippingMethods.paymentModeDtos;
			shippingMethodDTOs = checkoutPaymentModesAndShippingMethods.shippingMethodDtos;
			
			synchPaymentModeAndShippingMethod(paymentModeDTOs, shippingMethodDTOs);
			
			completion.completed(true);
		});
	}
	
	/**
	 * A null result or the already selected method changes nothing. A new method clears the old
	 * delivery and pickup details and refreshes through the dropdown, which refetches payment
	 * modes.
	 */
	private void receiveSelectedShippingMethod(ShippingMethodDTO selectedShippingMethodDTO) {
		if (selectedShippingMethodDTO != null) {
			String newShippingMethodId = selectedShippingMethodDTO.getShippingMethodId();
			String oldShippingMethodId = (Global.shoppingCartModel.getShippingMethodDto() != null) ? Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId() : "";
			
			if (oldShippingMethodId.equals(newShippingMethodId) == false) {
				Global.shoppingCartModel.setShippingMethodDto(selectedShippingMethodDTO);
				resetShippingDetails();
				refreshView(shippingMethodSelectionDropdown, false);
			}
		}
	}

	/**
	 * Clears the selected address, the pickup entity, the contact details and the external pickup
	 * location, so nothing from the previous method carries over. The chosen date and timeslot are
	 * not cleared here.
	 */
	private void resetShippingDetails() {
		Global.shoppingCartModel.setMemberShippingAddressDto(null);
		Global.shoppingCartModel.setSelfPickupEntityDto(null);
		Global.shoppingCartModel.setPickupPersonName("");
		Global.shoppingCartModel.setPickupPersonMobileIDDCode("");
		Global.shoppingCartModel.setPickupPersonMobileNumber("");
		Global.shoppingCartModel.setPickupExternalEntityBranchId("");
		Global.shoppingCartModel.setThirdPartyPickupLocationCode("");
		Global.shoppingCartModel.setThirdPartyPickupLocationName("");
		Global.shoppingCartModel.setThirdPartyPickupLocationAddress("");
	}

	/**
	 * Shows the display date strings that prepareModelForBuildUI collected.
	 */
	private void dateSelectionDropdownSelected() {
		SelfCollectDateSelection_List_ModalView view = new SelfCollectDateSelection_List_ModalView();
		view.title = strPhraseDateSelection;
		view.selfPickupDateList = availableSelfPickupDateList.toArray(new String[availableSelfPickupDateList.size()]);
		view.optimizeHeight = true;
		
		showModalView(view, true, (result) -> {
			receiveSelectedDate((String)result);
		});
	}
	
	private void receiveSelectedDate(String selection) {
		if (selection != null)
		{
			selectedSelfCollectDate = selection;
			// Parses the display string with the same "dd MMM yyyy" pattern used to build it.
			// Changing one pattern without the other breaks the lookup of the timeslot table.
			selectedSelfCollectDateId = DateTools.convertDateToYYYYMMDD(DateTools.dateValueOf(selectedSelfCollectDate, "dd MMM yyyy"));
			// Only a different date replaces the stored date and clears the stored timeslot id and
			// the timeslot title, so re-picking the same date keeps the chosen slot.
			if (Global.shoppingCartModel.getSelfCollectSelectedDateId().equals(selectedSelfCollectDateId) == false) {
				Global.shoppingCartModel.setSelfCollectSelectedDate(selectedSelfCollectDate);
				Global.shoppingCartModel.setSelfCollectSelectedDateId(selectedSelfCollectDateId);
				timeslotSelectionDropdown.setTitle("-");
				Global.shoppingCartModel.setSelfCollectSelectedTimeslotId("");
			}
			// The date dropdown as the trigger takes the quick path without any server call.
			refreshView(dateSelectionDropdown, false);
		}
	}
	
	private void timeslotSelectionDropdownSelected() {
		SelfCollectTimeslotSelection_List_ModalView view = new SelfCollectTimeslotSelection_List_ModalView();
		
		view.title = strPhraseTimeslotSelection;
		// Gets null when the selected date id has no entry, for example before any date is chosen.
		view.selfCollectionTimeslotList = pickupDateAndTimeslotList.get(selectedSelfCollectDateId);
		view.optimizeHeight = true;
		
		showModalView(view, true, (result) -> {
			receiveSelectedTimeslot((AvailableSelfPickupTimeslot)result);
		});
	}
	
	/**
	 * Saves the slot label as start and end joined by " - ", plus its id, in both the fields and
	 * the cart model, then refreshes through the timeslot dropdown.
	 */
	void receiveSelectedTimeslot(AvailableSelfPickupTimeslot selectedTimeslot) {
		if (selectedTimeslot != null) {
			selectedSelfCollectTimeslot = selectedTimeslot.getStartTimeHHMM() + " - " + selectedTimeslot.getEndTimeHHMM();
			selectedSelfCollectTimeslotId = selectedTimeslot.getSelfPickupTimeslotId();
			Global.shoppingCartModel.setSelfCollectSelectedTimeslot(selectedSelfCollectTimeslot);
			Global.shoppingCartModel.setSelfCollectSelectedTimeslotId(selectedSelfCollectTimeslotId);
			refreshView(timeslotSelectionDropdown, false);
		}
	}

	/**
	 * Chooses the policy page from the tapped button and builds the link for the store's ISO
	 * country code. A web modal opens only when a page was chosen.
	 */
	private void showTermsAndPolicy(UIButton activeButton) {
		String cCode = Global.currentStoreCountrySetting.getIsoCountryCode();
		Global.userLanguageId();
		String url = "";
		
		if (activeButton == termsAndConditionsButton) {
			url = ResourceManager.getLinkUrl(cCode, "/termsconditions/tchinese/terms-conditions-use.html");
		} else if (activeButton == goodsReturnPolicyButton) {
			url = ResourceManager.getLinkUrl(cCode, "/termsconditions/tchinese/return-of-goods.html");
		}
		
		if(url.equals("") == false){
			DefaultWeb_ModalView webView = new DefaultWeb_ModalView();
			webView.url = url;
			
			showModalView(webView, false, null);
		}
	}
}
