package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.EntityDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Gloobal;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.StringTools;

/**
 * Order review block for the shipping method, pickup or shipping address details, and the
 * government invoice reference. Rows are a fixed-width label column on the left and a value column
 * on the right.
 */
public class OrderReviewShippingPaymentType_View extends AbstractStandardView {

	/**
	 * Must be assigned before buildUI. At 0, contentWidth becomes minus the two paddings and both
	 * column widths derived from it go negative.
	 */
	float viewWidth = 0;
	
	private String strPhraseShipping = ResourceManager.getPhrase("12825844", "Shipping"); 
	private String strPhrasePickupAddress = ResourceManager.getPhrase("34902963", "Pickup Address"); 
	private String strPhraseShippingAddress = ResourceManager.getPhrase("12236535", "Shipping Address"); 
	private String strPhraseDateSelection = ResourceManager.getPhrase("58281889", "Collection Date"); 
	private String strPhraseTimeSelection = ResourceManager.getPhrase("58281966", "Collection Time"); 
	private String strPhrasePayment = ResourceManager.getPhrase("2814657", "Payment"); 
	private UILabel shippingLabel = new UILabel();
	private UILabel pickupPersonNameLabel = new UILabel();
	private UILabel pickupPersonMobileLabel = new UILabel();
	private UILabel shippingMethodLabel = new UILabel();
	private UILabel shippingAddresseeLabel = new UILabel();
	private UILabel shippingAddressLabel = new UILabel();
	private UILabel selfCollectDateLabel = new UILabel();
	private UILabel selfCollectTimeslotLabel = new UILabel();
	private UILabel selfCollectSelectedDateLabel = new UILabel();
	private UILabel selfCollectSelectedTimeslotLabel = new UILabel();
	private UILabel guiLabel = new UILabel();
	private UILabel guiTypeLabel = new UILabel();
	private UILabel guiRefNumberLabel = new UILabel();
	private float subsectionNameWidth = 0;
	private float shippingViewWidth = 0;
	private float separator = 0;
	private UIFont subsectionFont = new UIFont(Gloobal.font_bold_name(), Gloobal.medium_order_review_free_gift_banner_text_size());
	private UIFont nameFont = new UIFont(Gloobal.font_bold_name(), Gloobal.medium_order_review_free_gift_name_text_size());
	private UIFont descriptionFont = new UIFont(Gloobal.font_regular_name(), Gloobal.medium_order_review_free_gift_description_text_size());

	/**
	 * Clears the member shipping address on the shared cart model when the chosen method does not
	 * capture one. Any later reader of the cart then sees null, and the Shipping Address
	 * subsection below is skipped.
	 */
	public void prepareModelForBuildUI() 
	{
		// Clean up shipmentAddress beofre showing it to customer in order review view
		if( !Gloobal.shoppingCartModel.getShippingMethodDto().isCaptureShippingAddress() )
			Gloobal.shoppingCartModel.setMemberShippingAddressDto( null );
		
	}
	
	public void buildUI() 
	{
		this.setBackgroundColor(Color.WHITE);
		
		// width available between the left and right paddings
		float contentWidth = viewWidth - Gloobal.appViewLeftPadding() - Gloobal.appViewRightPadding();

		// check for layout type
		if(Gloobal.isTablet()) 
		{
			// Label column takes 35% and values take the rest, e.g. contentWidth 600 gives 210 and
			// 390. On tablets the gap scales with screen height, e.g. 1200 gives 24.
			this.subsectionNameWidth = contentWidth * 0.35f;
			this.shippingViewWidth = contentWidth - this.subsectionNameWidth;
			this.separator = Gloobal.screenHeight() * 0.02f;
		}
		else //Smartphone screen
		{
			// Same 35/65 split as tablets; only the gap differs, fixed at 10.
			this.subsectionNameWidth = contentWidth * 0.35f;
			this.shippingViewWidth = contentWidth - this.subsectionNameWidth;
			this.separator = 10.0f;
		}

		{			
			//Shipping method subsection -----------------//
			shippingLabel.setText(strPhraseShipping);
			shippingLabel.setFont(subsectionFont);
			shippingLabel.setTextColor(Gloobal.color_black());
			shippingLabel.constrainWidth(this.subsectionNameWidth);
			this.addSubview(shippingLabel);
			shippingLabel.setFrameOrigin(new CGPoint(Gloobal.appViewLeftPadding(), this.separator));
			
			if(Gloobal.shoppingCartModel.getShippingMethodDto() != null)
			{
				shippingMethodLabel.setText(ResourceManager.getPhrase(Gloobal.shoppingCartModel.getShippingMethodDto().getPhraseId(), Gloobal.shoppingCartModel.getShippingMethodDto().getName()));
				shippingMethodLabel.setFont(nameFont);
				shippingMethodLabel.setTextColor(Gloobal.color_black());
				shippingMethodLabel.constrainWidth(this.shippingViewWidth);
			}
			
			// Added and positioned even when there is no shipping method DTO, because its min X
			// still anchors the value column for every row below.
			this.addSubview(shippingMethodLabel);
			// The value column starts at the right edge of the width-constrained shipping label.
			// Every later value label aligns to shippingMethodLabel's min X, so this label must be
			// positioned before any of them.
			shippingMethodLabel.setFrameOrigin(new CGPoint(shippingLabel.getFrameMaxX(), this.separator));

			UIView shippingMethodNameUnderline = new UIView();
			// Only these two method IDs skip the visible underline. For them the view is just
			// moved to the method label's bottom, so the cursor below starts with no extra gap.
			if(!Gloobal.userSession.getShippingMethodId().equals("82359324") && !Gloobal.userSession.getShippingMethodId().equals("32217584"))
			{
				shippingMethodNameUnderline.defineBoundary(shippingMethodLabel.getFrameMinX()
						, shippingMethodLabel.getFrameMaxY() + this.separator
						, shippingViewWidth
						, 0.5f
						, 0.0f, 0.0f, Color.BLACK, Color.BLACK, 1.0f);
			}
			else
			{
				shippingMethodNameUnderline.setFrameOrigin(new CGPoint(Gloobal.appViewLeftPadding()
						, shippingMethodLabel.getFrameMaxY()));
			}
			
			this.addSubview(shippingMethodNameUnderline);
			
			// Running y cursor for the value column. Each row moves it to the bottom of the last
			// placed label, adding separator only at the end of a block.
			float iIdealY = shippingMethodNameUnderline.getFrameMaxY() + this.separator;
			String strCollectionAddress = "";
			
			// Pickup layout is used only for these two method IDs, with a separate third-party
			// layout below. Any other method shows no pickup block.
			if(Gloobal.userSession.getShippingMethodId().equals("14315776") || Gloobal.userSession.getShippingMethodId().equals("107922843")) 
			{
				UILabel pickupAddressLabel = new UILabel();
				pickupAddressLabel.setText(this.strPhrasePickupAddress);
				pickupAddressLabel.setFont(this.subsectionFont);
				pickupAddressLabel.setTextColor(Gloobal.color_black());
				pickupAddressLabel.constrainWidth(this.subsectionNameWidth);
				this.addSubview(pickupAddressLabel);
				pickupAddressLabel.setFrameOrigin(new CGPoint(Gloobal.appViewLeftPadding(), iIdealY));
				
				if(!Gloobal.shoppingCartModel.getPickupPersonName().equals("")) 
				{
					pickupPersonNameLabel.setText(Gloobal.shoppingCartModel.getPickupPersonName()); //Person Name 
					this.pickupPersonNameLabel.setFont(this.nameFont);
					this.pickupPersonNameLabel.setTextColor(Gloobal.color_black());
					this.pickupPersonNameLabel.constrainWidth(this.shippingViewWidth);
					this.addSubview(pickupPersonNameLabel);
					pickupPersonNameLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
					
					// No separator after the name, so the mobile number sits directly beneath it.
					iIdealY = pickupPersonNameLabel.getFrameMaxY();
				}							
				
				// Shown only when both the IDD code and the number are non-empty.
				if(!Gloobal.shoppingCartModel.getPickupPersonMobileIDDCode().equals("") && !Gloobal.shoppingCartModel.getPickupPersonMobileNumber().equals("")) 
				{
					pickupPersonMobileLabel.setText(StringTools.formatMobileNumber(Gloobal.shoppingCartModel.getPickupPersonMobileIDDCode(), Gloobal.shoppingCartModel.getPickupPersonMobileNumber())); 
					this.pickupPersonMobileLabel.setFont(this.descriptionFont);
					this.pickupPersonMobileLabel.setTextColor(Gloobal.color_black());
					this.pickupPersonMobileLabel.constrainWidth(this.shippingViewWidth);
					this.addSubview(pickupPersonMobileLabel);
					pickupPersonMobileLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));

					iIdealY = pickupPersonMobileLabel.getFrameMaxY() + this.separator;
				}

				// The store setting chooses between the single pickup entity picked by the
				// customer and the full list of self-collect entities.
				if(Gloobal.currentStoreCountrySetting.isAllowSelfPickupEntitySelection())
				{
					if(Gloobal.shoppingCartModel.getSelfPickupEntityDto() != null) 
					{
						UILabel pickupEntityNameLabel = new UILabel();
						pickupEntityNameLabel.setText(Gloobal.shoppingCartModel.getSelfPickupEntityDto().getName());
						pickupEntityNameLabel.setFont(nameFont);
						pickupEntityNameLabel.setTextColor(Gloobal.color_black());
						pickupEntityNameLabel.constrainWidth(shippingViewWidth);
						addSubview(pickupEntityNameLabel);
						pickupEntityNameLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
						
						iIdealY = pickupEntityNameLabel.getFrameMaxY();			

						// Address lines are joined by newlines, skipping empty ones, and the phone
						// follows after a blank line. For example, street 1 "A", street 2 "",
						// street 3 "C" and phone "9" give "A\nC\n\n9".
						if(!Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet1().equals(""))
							strCollectionAddress = Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet1();
										
						if(!Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet2().equals(""))
							strCollectionAddress += "\n" + Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet2();
											
						if(!Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet3().equals(""))
							strCollectionAddress += "\n" + Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet3();
											
						if(!Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet4().equals(""))
							strCollectionAddress += "\n" + Gloobal.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet4();
						
							
						if(!Gloobal.shoppingCartModel.getSelfPickupEntityDto().getPhone().equals("")) 
						{
							strCollectionAddress += "\n\n";
							strCollectionAddress += Gloobal.shoppingCartModel.getSelfPickupEntityDto().getPhone(); 
						}							
							
						UILabel pickupEntityAddress = new UILabel();
						pickupEntityAddress.setText(strCollectionAddress);
						pickupEntityAddress.setFont(descriptionFont);
						pickupEntityAddress.setTextColor(Gloobal.color_black());
						pickupEntityAddress.constrainWidth(this.shippingViewWidth);
						addSubview(pickupEntityAddress);
						pickupEntityAddress.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
						iIdealY = pickupEntityAddress.getFrameMaxY() + this.separator;
					}
				}
				else
				{
					if(Gloobal.shoppingCartModel.getSelfCollectEntityDtos() != null) 
					{
						EntityDTO [] data = Gloobal.shoppingCartModel.getSelfCollectEntityDtos();
						// Each entity gets a name label and an address label, stacked under the
						// previous one with a separator between entities.
						for(EntityDTO loopData : data) 
						{
							UILabel cartItemLabel = new UILabel();
							cartItemLabel.setText(loopData.getName());
							cartItemLabel.setFont(nameFont);
							cartItemLabel.constrainWidth(this.shippingViewWidth);						
							this.addSubview(cartItemLabel);
							cartItemLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
							
							iIdealY = cartItemLabel.getFrameMaxY();

							strCollectionAddress = "";
							if(!loopData.getAddressStreet1().equals(""))
								strCollectionAddress = loopData.getAddressStreet1();
											
							if(!loopData.getAddressStreet2().equals(""))
								strCollectionAddress += "\n" + loopData.getAddressStreet2();
												
							if(!loopData.getAddressStreet3().equals(""))
								strCollectionAddress += "\n" + loopData.getAddressStreet3();
												
							if(!loopData.getAddressStreet4().equals(""))
								strCollectionAddress += "\n" + loopData.getAddressStreet4();
							
								
							if(!loopData.getPhone().equals("")) 
							{
								strCollectionAddress += "\n\n";
								strCollectionAddress += loopData.getPhone(); 
							}
							
							UILabel cartItemDescriptionLabel = new UILabel();
							cartItemDescriptionLabel.setText(strCollectionAddress);
							cartItemDescriptionLabel.setFont(descriptionFont);
							cartItemDescriptionLabel.constrainWidth(this.shippingViewWidth);
							this.addSubview(cartItemDescriptionLabel);
							cartItemDescriptionLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
									
							iIdealY = cartItemDescriptionLabel.getFrameMaxY() + this.separator;							
						}
					}	
				}
				
				// The line is drawn only when the method also captures a shipping address, to
				// split the pickup block from the address block that follows.
				if(Gloobal.shoppingCartModel.getShippingMethodDto().isCaptureShippingAddress())
				{
					UIView pickupAddressNameUnderline = new UIView();
					pickupAddressNameUnderline.defineBoundary(shippingMethodLabel.getFrameMinX()
							, iIdealY
							, shippingViewWidth
							, 0.5f
							, 0.0f, 0.0f, Color.BLACK, Color.BLACK, 1.0f);
					this.addSubview(pickupAddressNameUnderline);
					
					iIdealY = pickupAddressNameUnderline.getFrameMaxY() + this.separator;
				}					
				//Change Date and Time selected
				if(!Gloobal.shoppingCartModel.getSelfCollectSelectedDateId().equals("") && !Gloobal.shoppingCartModel.getSelfCollectSelectedTimeslotId().equals("")) 
				{	
					// These are fields, so each is added once per build, before it is positioned.
					this.addSubview(this.selfCollectDateLabel);
					this.addSubview(this.selfCollectTimeslotLabel);
					this.addSubview(this.selfCollectSelectedDateLabel);
					this.addSubview(this.selfCollectSelectedTimeslotLabel);
					
					//selfCollect Date Selection Row
					this.selfCollectDateLabel.setText(strPhraseDateSelection);
					this.selfCollectDateLabel.setFont(subsectionFont);
					this.selfCollectDateLabel.setTextColor(Gloobal.color_black());
					this.selfCollectDateLabel.constrainWidth(this.subsectionNameWidth);
					this.selfCollectDateLabel.setFrameOrigin(new CGPoint(Gloobal.appViewLeftPadding(), iIdealY));
					
					this.selfCollectSelectedDateLabel.setText(Gloobal.shoppingCartModel.getSelfCollectSelectedDate());
					this.selfCollectSelectedDateLabel.setFont(descriptionFont);
					this.selfCollectSelectedDateLabel.setTextColor(Gloobal.color_black());
					this.selfCollectSelectedDateLabel.constrainWidth(this.shippingViewWidth);
					this.selfCollectSelectedDateLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));

					// The date and time rows sit closer together than other blocks, one third of
					// the separator, e.g. 10 gives about 3.33.
					iIdealY = selfCollectSelectedDateLabel.getFrameMaxY() + (this.separator / 3);		
					
					//selfCollect Timeslot Selection Row
					this.selfCollectTimeslotLabel.setText(strPhraseTimeSelection);
					this.selfCollectTimeslotLabel.setFont(subsectionFont);
					this.selfCollectTimeslotLabel.setTextColor(Gloobal.color_black());
					this.selfCollectTimeslotLabel.constrainWidth(this.subsectionNameWidth);
					this.selfCollectTimeslotLabel.setFrameOrigin(new CGPoint(Gloobal.appViewLeftPadding(), iIdealY));
					
					this.selfCollectSelectedTimeslotLabel.setText(Gloobal.shoppingCartModel.getSelfCollectSelectedTimeslot());
					this.selfCollectSelectedTimeslotLabel.setFont(descriptionFont);
					this.selfCollectSelectedTimeslotLabel.constrainWidth(this.shippingViewWidth);
					this.selfCollectSelectedTimeslotLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
				
					iIdealY = this.selfCollectSelectedTimeslotLabel.getFrameMaxY() + this.separator;
				}
			}
			else if(Gloobal.userSession.getShippingMethodId().equals("43377106"))
			{
				// Third-party pickup: person and contact, then pickup location details
				String strPickupPerson = Gloobal.shoppingCartModel.getPickupPersonName() + "\n+"
						+ Gloobal.shoppingCartModel.getPickupPersonMobileIDDCode() + "-"
						+ Gloobal.shoppingCartModel.getPickupPersonMobileNumber();
				
				UILabel pickupPersonLabel = new UILabel();
				pickupPersonLabel.setText(strPickupPerson);
				pickupPersonLabel.setFont(nameFont);
				pickupPersonLabel.setTextColor(Gloobal.color_black());
				pickupPersonLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(pickupPersonLabel);
				pickupPersonLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
				
				iIdealY = pickupPersonLabel.getFrameMaxY() + this.separator;
				
				// Four lines in a fixed order: location name, location code, address, then branch
				// ID.
				strCollectionAddress = Gloobal.shoppingCartModel.getThirdPartyPickupLocationName() + "\n"
						+ Gloobal.shoppingCartModel.getThirdPartyPickupLocationCode();
				strCollectionAddress += "\n" + Gloobal.shoppingCartModel.getThirdPartyPickupLocationAddress();
				strCollectionAddress += "\n" + Gloobal.shoppingCartModel.getPickupExternalEntityBranchId();
				
				UILabel pickupLocationLabel = new UILabel();
				pickupLocationLabel.setText(strCollectionAddress);
				pickupLocationLabel.setFont(descriptionFont);
				pickupLocationLabel.setTextColor(Gloobal.color_black());
				pickupLocationLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(pickupLocationLabel);
				pickupLocationLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
				
				iIdealY = pickupLocationLabel.getFrameMaxY() + this.separator;
			}
			
			String strShipFullName;
			// starts empty; built from the member shipping address lines below
			String strShipAddress = "";
			
			// Non-null only when the method captures an address, since prepareModelForBuildUI
			// nulls it otherwise.
			if(Gloobal.shoppingCartModel.getMemberShippingAddressDto() != null)
			{
				//Shipping Address subsection 
				UILabel addressLabel = new UILabel();
				addressLabel.setText(this.strPhraseShippingAddress);
				addressLabel.setFont(this.subsectionFont);
				addressLabel.setTextColor(Gloobal.color_black());
				addressLabel.constrainWidth(this.subsectionNameWidth);
				this.addSubview(addressLabel);
				addressLabel.setFrameOrigin(new CGPoint(Gloobal.appViewLeftPadding(), iIdealY));
				
				strShipFullName = Gloobal.shoppingCartModel.getMemberShippingAddressDto().getName();
				
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet1().equals(""))
					strShipAddress = Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet1();
								
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet2().equals(""))
					strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet2();
													
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet3().equals(""))
					strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet3();
													
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet4().equals(""))
					strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet4();
								
				// Country and postal code share one line. The contact number is always appended,
				// even when empty.
				strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryName() +
								" " + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressPostalCode();
				
				strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getContactNumber();
				
				// Each region is tested by its ID but prints its name. The order is city, ward,
				// district, state.
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryCityId().equals(""))
					strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryCityName();
									
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryWardId().equals(""))
					strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryWardName();
													
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryDistrictId().equals(""))
					strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryDistrictName();
													
				if(!Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryStateId().equals(""))
					strShipAddress += "\n" + Gloobal.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryStateName();
								
				this.shippingAddresseeLabel.setText(strShipFullName);
				this.shippingAddresseeLabel.setFont(nameFont);
				this.shippingAddresseeLabel.setTextColor(Gloobal.color_black());
				this.shippingAddresseeLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(this.shippingAddresseeLabel);
				this.shippingAddresseeLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
				
				iIdealY = this.shippingAddresseeLabel.getFrameMaxY();
				
				this.shippingAddressLabel.setText(strShipAddress);
				this.shippingAddressLabel.setFont(this.descriptionFont);
				this.shippingAddressLabel.setTextColor(Gloobal.color_black());
				this.shippingAddressLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(this.shippingAddressLabel);
				this.shippingAddressLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
				
				iIdealY = this.shippingAddressLabel.getFrameMaxY() + this.separator;
			}
			
			//Government Invoice Reference Subsection  ------------------------//
			if(Gloobal.shoppingCartModel.getGovtInvoiceReferenceTypeDto() != null)
			{
				// Spans the full content width, unlike the shipping underlines that span only the
				// value column.
				UIView simpleUnderline = new UIView();
				simpleUnderline.defineBoundary(Gloobal.appViewLeftPadding()
						, iIdealY
						, contentWidth
						, 0.5f
						, 0.0f, 0.0f, Color.BLACK, Color.BLACK, 1.0f);
				this.addSubview(simpleUnderline);
				
				this.guiLabel.setText(ResourceManager.getPhrase("32337856", "GUI Category")); 
				this.guiLabel.setFont(this.subsectionFont);
				this.guiLabel.setTextColor(Gloobal.color_black());
				this.guiLabel.constrainWidth(this.subsectionNameWidth);
				this.addSubview(guiLabel);
				this.guiLabel.setFrameOrigin(new CGPoint(Gloobal.appViewLeftPadding(), simpleUnderline.getFrameMaxY() + this.separator));
	
				this.guiTypeLabel.setText(Gloobal.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getName());
				this.guiTypeLabel.setFont(nameFont);
				this.guiTypeLabel.setTextColor(Gloobal.color_black());
				this.guiTypeLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(this.guiTypeLabel);
				// Type sits on the GUI label's row, starting at its right edge.
				this.guiTypeLabel.setFrameOrigin(new CGPoint(this.guiLabel.getFrameMaxX(), this.guiLabel.getFrameMinY()));
				
				if(!Gloobal.shoppingCartModel.getGovtInvoiceReference().equals(""))
				{
					this.guiRefNumberLabel.setText(Gloobal.shoppingCartModel.getGovtInvoiceReference()); 
					this.guiRefNumberLabel.setFont(this.descriptionFont);
					this.guiRefNumberLabel.setTextColor(Gloobal.color_black());
					this.guiRefNumberLabel.constrainWidth(this.shippingViewWidth);
					this.addSubview(this.guiRefNumberLabel);
					// The reference goes directly under the type. This is the last section, so the
					// cursor is not advanced.
					this.guiRefNumberLabel.setFrameOrigin(new CGPoint(this.guiTypeLabel.getFrameMinX(), this.guiTypeLabel.getFrameMaxY()));
				}
			}			
		}
	}
	
	public void refreshUI(View frameWrapper, boolean isRequireResize, boolean skipAnimation) 
	{
		// Closes vertical gaps using the same separator spacing before the view is widened to the
		// screen.
		compactViewVertically(this.separator);
		resizeToScreenWidth();
	}
	
	public void prepareModelForRefreshUI(View frameWrapper) 
	{
		
	}
}
