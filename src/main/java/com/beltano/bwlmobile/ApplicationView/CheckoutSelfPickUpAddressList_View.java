/*
 * Builds the checkout section that lists self-pickup addresses, one child view per address with
 * separators between them. buildUI reconciles the cart with the given list: it keeps the current
 * pickup selection only if its entity id is among selfPickUpAddresses, and when the store country
 * disallows choosing it stores the whole list as the cart's self-collect entities. refreshUI then
 * stacks the children under the title, draws a white rounded panel behind them and sets this
 * view's own height. viewWidth and selfPickUpAddresses must be assigned before buildUI runs.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.EntityDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

import java.util.ArrayList;

public class CheckoutSelfPickUpAddressList_View extends AbstractStandardView {

	//---- Size Parameters
	float viewWidth = 0.0f;

	//---- parameters
	EntityDTO[] selfPickUpAddresses = new EntityDTO[0];

	//---- private

	private UIFont titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());
	private String strPhrasePickUpAddress = ResourceManager.getPhrase("34902963", "Pickup Address");

	/**
	 * Groups the children's radio buttons; each child's button is added once, in buildUI.
	 */
	private GroupedRadioButtonModel selfPickUpAddressRadioOptionModel = new GroupedRadioButtonModel();

	// components
	private UILabel selfPickUpAddressListTitleLabel = new UILabel();
	private ArrayList<CheckoutSelfPickUpAddress_View> selfPickUpAddressViewList = new ArrayList<>();
	private ArrayList<UIView> blackLineViewList = new ArrayList<>();
	private DefaultButton2 actionButton = new DefaultButton2();


	// local Variables
	private float LRMargin = 0.0f;
	private float inputWidth = 0.0f;
	private float textPadding = 10.0f;





	@Override
	public void prepareModelForBuildUI() {

	}

	@Override
	public void buildUI() {

		LRMargin = Global.leftRightMargin();
		// With the default viewWidth of 0 this width would be negative, so viewWidth has to be set
		// first.
		inputWidth = viewWidth - 2 * LRMargin;


		//----------------------------------------------------------------------------------------------
		// Build the title
		//----------------------------------------------------------------------------------------------

		selfPickUpAddressListTitleLabel.setText(strPhrasePickUpAddress);
		selfPickUpAddressListTitleLabel.setTextColor(Global.color_light_black());
		selfPickUpAddressListTitleLabel.setFont(titleLabelFont);
		float selfPickUpAddressListTitleLabelH = selfPickUpAddressListTitleLabel.constrainWidth(viewWidth);
		selfPickUpAddressListTitleLabel.setFrame(new CGRect(0, 0.0f, viewWidth, selfPickUpAddressListTitleLabelH));
		addSubview(selfPickUpAddressListTitleLabel);


		//----------------------------------------------------------------------------------------------
		// Get Selected PickUpAddress from Model if any
		//----------------------------------------------------------------------------------------------

		String currentSelectedPickUpAddressId = "";

		if(Global.shoppingCartModel.getSelfPickupEntityDto() != null) {
			currentSelectedPickUpAddressId = Global.shoppingCartModel.getSelfPickupEntityDto().getEntityId();
		} else {
			currentSelectedPickUpAddressId = "";
		}


		// The selection is cleared here and restored in the loop only when a listed address has
		// the same entity id, so a previous pick that is not in the list is dropped.
		Global.shoppingCartModel.setSelfPickupEntityDto(null); // clear the current selection


		// When choosing is not allowed, every listed address becomes a self-collect entity; when
		// it is allowed, that list is cleared and the radio selection is used instead.
		if(!Global.currentStoreCountrySetting.isAllowSelfPickupEntitySelection()) {

			Global.shoppingCartModel.setSelfCollectEntityDtos(selfPickUpAddresses);

		} else {

			Global.shoppingCartModel.setSelfCollectEntityDtos(null);

		}



		//----------------------------------------------------------------------------------------------
		// Build the list of addresses
		//----------------------------------------------------------------------------------------------

		for(final EntityDTO pickUpAddress : selfPickUpAddresses){

			// One separator is made per address, though refreshUI shows only those between
			// entries.
			UIView blackLineView = new UIView();
			blackLineView.defineBoundary(0, 0,
					viewWidth, 0.7f,
					0, 0,
					Color.LTGRAY, Color.LTGRAY,
					1);

			blackLineViewList.add(blackLineView);


			CheckoutSelfPickUpAddress_View selfPickUpAddressView = new CheckoutSelfPickUpAddress_View();
			selfPickUpAddressView.selfPickUpAddress = pickUpAddress;
			selfPickUpAddressView.viewWidth = inputWidth;
			// A model change in any child redraws the whole list.
			selfPickUpAddressView.setModelChangedNotificationFunction(modelChangedNotificationSender ->{
				refreshView(null, false);
			});


			boolean isSelected;

			// If several addresses share the matching id, each is marked selected and the cart
			// keeps the last of them.
			if(currentSelectedPickUpAddressId.equals(pickUpAddress.getEntityId())) {

				Global.shoppingCartModel.setSelfPickupEntityDto(pickUpAddress);

				isSelected = true;

			} else {

				isSelected = false;
			}


			selfPickUpAddressRadioOptionModel.addRadioOption(selfPickUpAddressView.selfPickUpAddressRadioButton, isSelected);

			// The child's address and width are assigned before initialize, so they are already in
			// place when it builds.
			selfPickUpAddressView.initialize();


			selfPickUpAddressViewList.add(selfPickUpAddressView);

		}

	}


	@Override
	public void prepareModelForRefreshUI(View forRefreshUISender) {

	}

	@Override
	public void refreshUI(View modelSender, boolean animated, boolean force) {


		// Set address frame
		float pickUpY =  selfPickUpAddressListTitleLabel.getFrameMaxY()
				+ Global.small_section_verticalGap()
				+ Global.small_section_verticalGap();

		float pickUpMaxY = 0.0f;
		int i = 0;
		for (CheckoutSelfPickUpAddress_View pickUp : selfPickUpAddressViewList) {

			addSubview(pickUp);
			pickUp.setFrameOriginX(textPadding);
			pickUp.setFrameOriginY(pickUpY +textPadding);


			pickUpMaxY = pickUp.getFrameMaxY();

			//add black line and set frame
			if( i < selfPickUpAddressViewList.size() -1) {
				addSubview(blackLineViewList.get(i));
				blackLineViewList.get(i).setFrameOriginY(pickUpMaxY);
				pickUpY = blackLineViewList.get(i).getFrameMaxY()+ textPadding;
			} else {

				pickUpY = pickUpMaxY + 20;

			}

			i++;
		}

		float availableHeight = pickUpY - selfPickUpAddressListTitleLabel.getFrameMaxY();


		// Draw white rectangle for content view
		if(selfPickUpAddressViewList.size() > 0) {

			// The panel starts one small gap under the title and ends one gap short of the running
			// y, so it frames only the entries; with no entries, no panel is drawn.
			drawRectangle(0,
					selfPickUpAddressListTitleLabel.getFrameMaxY() + 1 * Global.small_section_verticalGap(),
					viewWidth,
					availableHeight - 2 * Global.small_section_verticalGap(),
					15.0f, 0,
					Color.WHITE, Color.WHITE, 1);

		}

		// The title bottom plus availableHeight equals the final pickUpY, so the height is that
		// running y plus the menu gap.
		frame.height = selfPickUpAddressListTitleLabel.getFrameMaxY() + availableHeight + Global.menuItemVerticalGap();
		frame.width = viewWidth;

	}

	@Override
	public void uiToModel() {

	}


}
