/*
 * Lays out the shipping part of an order review as two columns: bold subsection titles sit at the
 * left padding, and values sit in a column that starts at the right edge of the shipping title.
 * All values are read from Global.shoppingCartModel and Global.userSession. prepareModelForBuildUI
 * clears the member shipping address when the chosen shipping method does not capture one, and
 * buildUI shows the address subsection only when that address is set. buildUI derives the column
 * widths and row spacing from viewWidth, then places rows top to bottom with a running y cursor:
 * shipping method, pickup details picked by shipping method id, shipping address, then government
 * invoice reference. refreshUI reuses the spacing computed by buildUI.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.EntityDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.StringTools;

public class OrderReviewShippingPaymentType_View extends AbstractStandardView {

	/**
	 * Full width of this view; buildUI subtracts both app paddings from it to get the content
	 * width that every column width comes from, so it must hold the real width before buildUI
	 * runs.
	 */
	float viewWidth = 0;
	
	/**
	 * Phrase texts are looked up once, when the view is constructed, each from a phrase id and an
	 * English text.
	 */
	private String strPhraseShipping = ResourceManager.getPhrase("12825844", "Shipping"); 
	private String strPhrasePickupAddress = ResourceManager.getPhrase("34902963", "Pickup Address"); 
	private String strPhraseShippingAddress = ResourceManager.getPhrase("12236535", "Shipping Address"); 
	private String strPhraseDateSelection = ResourceManager.getPhrase("58281889", "Collection Date"); 
	private String strPhraseTimeSelection = ResourceManager.getPhrase("58281966", "Collection Time"); 
	private String strPhrasePayment = ResourceManager.getPhrase("2814657", "Payment"); 
	/**
	 * Labels kept as fields are created once per view instance, while the labels buildUI creates
	 * locally are new on every call.
	 */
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
	/**
	 * Left-column width, 35% of the content width, set in buildUI.
	 */
	private float subsectionNameWidth = 0;
	/**
	 * Right-column width: whatever content width remains after the left column.
	 */
	private float shippingViewWidth = 0;
	/**
	 * Vertical gap between row groups; it is also passed to compactViewVertically in refreshUI,
	 * where it is still 0 if buildUI has not run.
	 */
	private float separator = 0;
	/**
	 * Bold subsection font for left-column titles, bold name font for the first value line of a
	 * group, and regular description font for the detail lines beneath it.
	 */
	private UIFont subsectionFont = new UIFont(Global.font_bold_name(), Global.medium_order_review_free_gift_banner_text_size());
	private UIFont nameFont = new UIFont(Global.font_bold_name(), Global.medium_order_review_free_gift_name_text_size());
	private UIFont descriptionFont = new UIFont(Global.font_regular_name(), Global.medium_order_review_free_gift_description_text_size());

	/**
	 * Drops the member shipping address from the cart model when the selected shipping method does
	 * not capture one; buildUI draws the Shipping Address subsection only when that address is
	 * non-null, so this hides it.
	 */
	public void prepareModelForBuildUI() 
	{
		// Clean up shipmentAddress beofre showing it to customer in order review view
		if( !Global.shoppingCartModel.getShippingMethodDto().isCaptureShippingAddress() )
			Global.shoppingCartModel.setMemberShippingAddressDto( null );
		
	}
	
	public void buildUI() 
	{
		this.setBackgroundColor(Color.WHITE);
		
		// width available between the left and right paddings
		float contentWidth = viewWidth - Global.appViewLeftPadding() - Global.appViewRightPadding();

		// check for layout type
		if(Global.isTablet()) 
		{
			this.subsectionNameWidth = contentWidth * 0.35f;
			this.shippingViewWidth = contentWidth - this.subsectionNameWidth;
			this.separator = Global.screenHeight() * 0.02f;
		}
		else //Smartphone screen
		{
			this.subsectionNameWidth = contentWidth * 0.35f;
			this.shippingViewWidth = contentWidth - this.subsectionNameWidth;
			this.separator = 10.0f;
		}

		{			
			//Shipping method subsection -----------------//
			shippingLabel.setText(strPhraseShipping);
			shippingLabel.setFont(subsectionFont);
			shippingLabel.setTextColor(Global.color_black());
			shippingLabel.constrainWidth(this.subsectionNameWidth);
			this.addSubview(shippingLabel);
			shippingLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), this.separator));
			
			// The method label is added and positioned even when no shipping method is set,
			// because every later value row aligns to its left edge.
			if(Global.shoppingCartModel.getShippingMethodDto() != null)
			{
				shippingMethodLabel.setText(ResourceManager.getPhrase(Global.shoppingCartModel.getShippingMethodDto().getPhraseId(), Global.shoppingCartModel.getShippingMethodDto().getName()));
				shippingMethodLabel.setFont(nameFont);
				shippingMethodLabel.setTextColor(Global.color_black());
				shippingMethodLabel.constrainWidth(this.shippingViewWidth);
			}
			
			this.addSubview(shippingMethodLabel);
			// The value column starts at the right edge of the shipping title, whose width is
			// capped at subsectionNameWidth.
			shippingMethodLabel.setFrameOrigin(new CGPoint(shippingLabel.getFrameMaxX(), this.separator));

			UIView shippingMethodNameUnderline = new UIView();
			// For shipping method ids other than the two listed, a 0.5-high rule as wide as the
			// value column is drawn one separator below the method name. For those two ids the
			// view is only moved to the left padding at the bottom of the method label, with no
			// boundary defined.
			if(!Global.userSession.getShippingMethodId().equals("82359324") && !Global.userSession.getShippingMethodId().equals("32217584"))
			{
				shippingMethodNameUnderline.defineBoundary(shippingMethodLabel.getFrameMinX()
						, shippingMethodLabel.getFrameMaxY() + this.separator
						, shippingViewWidth
						, 0.5f
						, 0.0f, 0.0f, Color.BLACK, Color.BLACK, 1.0f);
			}
			else
			{
				shippingMethodNameUnderline.setFrameOrigin(new CGPoint(Global.appViewLeftPadding()
						, shippingMethodLabel.getFrameMaxY()));
			}
			
			this.addSubview(shippingMethodNameUnderline);
			
			// iIdealY is the running top for the next row: it moves to the bottom of each placed
			// row, and a separator is added only when a group ends, so a name and its detail lines
			// sit flush.
			float iIdealY = shippingMethodNameUnderline.getFrameMaxY() + this.separator;
			String strCollectionAddress = "";
			
			// Only these two shipping method ids get the pickup address block; a third id further
			// below gets the third-party pickup block, and any other id gets neither.
			if(Global.userSession.getShippingMethodId().equals("14315776") || Global.userSession.getShippingMethodId().equals("107922843")) 
			{
				UILabel pickupAddressLabel = new UILabel();
				pickupAddressLabel.setText(this.strPhrasePickupAddress);
				pickupAddressLabel.setFont(this.subsectionFont);
				pickupAddressLabel.setTextColor(Global.color_black());
				pickupAddressLabel.constrainWidth(this.subsectionNameWidth);
				this.addSubview(pickupAddressLabel);
				pickupAddressLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), iIdealY));
				
				// An empty name means no name row and the cursor stays put, so the mobile row then
				// takes the top of the pickup title row.
				if(!Global.shoppingCartModel.getPickupPersonName().equals("")) 
				{
					pickupPersonNameLabel.setText(Global.shoppingCartModel.getPickupPersonName()); //Person Name 
					this.pickupPersonNameLabel.setFont(this.nameFont);
					this.pickupPersonNameLabel.setTextColor(Global.color_black());
					this.pickupPersonNameLabel.constrainWidth(this.shippingViewWidth);
					this.addSubview(pickupPersonNameLabel);
					pickupPersonNameLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
					
					iIdealY = pickupPersonNameLabel.getFrameMaxY();
				}							
				
				// The mobile row needs both the IDD code and the number; when it is shown, the
				// separator after it ends the person group.
				if(!Global.shoppingCartModel.getPickupPersonMobileIDDCode().equals("") && !Global.shoppingCartModel.getPickupPersonMobileNumber().equals("")) 
				{
					pickupPersonMobileLabel.setText(StringTools.formatMobileNumber(Global.shoppingCartModel.getPickupPersonMobileIDDCode(), Global.shoppingCartModel.getPickupPersonMobileNumber())); 
					this.pickupPersonMobileLabel.setFont(this.descriptionFont);
					this.pickupPersonMobileLabel.setTextColor(Global.color_black());
					this.pickupPersonMobileLabel.constrainWidth(this.shippingViewWidth);
					this.addSubview(pickupPersonMobileLabel);
					pickupPersonMobileLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));

					iIdealY = pickupPersonMobileLabel.getFrameMaxY() + this.separator;
				}

				// The store country setting chooses between one selected pickup entity and the
				// full list of self-collect entities from the cart model.
				if(Global.currentStoreCountrySetting.isAllowSelfPickupEntitySelection())
				{
					if(Global.shoppingCartModel.getSelfPickupEntityDto() != null) 
					{
						UILabel pickupEntityNameLabel = new UILabel();
						pickupEntityNameLabel.setText(Global.shoppingCartModel.getSelfPickupEntityDto().getName());
						pickupEntityNameLabel.setFont(nameFont);
						pickupEntityNameLabel.setTextColor(Global.color_black());
						pickupEntityNameLabel.constrainWidth(shippingViewWidth);
						addSubview(pickupEntityNameLabel);
						// The entity name row is placed first; the address row then sits flush
						// beneath it.
						pickupEntityNameLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
						
						iIdealY = pickupEntityNameLabel.getFrameMaxY();			

						if(!Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet1().equals(""))
							strCollectionAddress = Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet1();
										
						if(!Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet2().equals(""))
							strCollectionAddress += "\n" + Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet2();
											
						if(!Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet3().equals(""))
							strCollectionAddress += "\n" + Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet3();
											
						if(!Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet4().equals(""))
							strCollectionAddress += "\n" + Global.shoppingCartModel.getSelfPickupEntityDto().getAddressStreet4();
						
							
						if(!Global.shoppingCartModel.getSelfPickupEntityDto().getPhone().equals("")) 
						{
							strCollectionAddress += "\n\n";
							strCollectionAddress += Global.shoppingCartModel.getSelfPickupEntityDto().getPhone(); 
						}							
							
						UILabel pickupEntityAddress = new UILabel();
						pickupEntityAddress.setText(strCollectionAddress);
						pickupEntityAddress.setFont(descriptionFont);
						pickupEntityAddress.setTextColor(Global.color_black());
						pickupEntityAddress.constrainWidth(this.shippingViewWidth);
						addSubview(pickupEntityAddress);
						pickupEntityAddress.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
						iIdealY = pickupEntityAddress.getFrameMaxY() + this.separator;
					}
				}
				else
				{
					if(Global.shoppingCartModel.getSelfCollectEntityDtos() != null) 
					{
						EntityDTO [] data = Global.shoppingCartModel.getSelfCollectEntityDtos();
						// Each entity gets one name row and one address row, in array order, and
						// each group is followed by a separator; an empty array adds nothing.
						for(EntityDTO loopData : data) 
						{
							UILabel cartItemLabel = new UILabel();
							cartItemLabel.setText(loopData.getName());
							cartItemLabel.setFont(nameFont);
							cartItemLabel.constrainWidth(this.shippingViewWidth);						
							this.addSubview(cartItemLabel);
							cartItemLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
							
							iIdealY = cartItemLabel.getFrameMaxY();

							// Reset per entity so one entity's address is not appended to the
							// previous one's.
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
				
				// When the shipping method captures a shipping address, a 0.5-high rule across the
				// value column closes the pickup group before the date, time and address rows.
				if(Global.shoppingCartModel.getShippingMethodDto().isCaptureShippingAddress())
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
				if(!Global.shoppingCartModel.getSelfCollectSelectedDateId().equals("") && !Global.shoppingCartModel.getSelfCollectSelectedTimeslotId().equals("")) 
				{	
					this.addSubview(this.selfCollectDateLabel);
					this.addSubview(this.selfCollectTimeslotLabel);
					this.addSubview(this.selfCollectSelectedDateLabel);
					this.addSubview(this.selfCollectSelectedTimeslotLabel);
					
					//selfCollect Date Selection Row
					this.selfCollectDateLabel.setText(strPhraseDateSelection);
					this.selfCollectDateLabel.setFont(subsectionFont);
					this.selfCollectDateLabel.setTextColor(Global.color_black());
					this.selfCollectDateLabel.constrainWidth(this.subsectionNameWidth);
					this.selfCollectDateLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), iIdealY));
					
					// The selected date and timeslot values sit in the value column at the same
					// top as their titles.
					this.selfCollectSelectedDateLabel.setText(Global.shoppingCartModel.getSelfCollectSelectedDate());
					this.selfCollectSelectedDateLabel.setFont(descriptionFont);
					this.selfCollectSelectedDateLabel.setTextColor(Global.color_black());
					this.selfCollectSelectedDateLabel.constrainWidth(this.shippingViewWidth);
					this.selfCollectSelectedDateLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));

					// A third of the separator between the date and time rows keeps them close;
					// with a separator of 10 the gap is about 3.33.
					iIdealY = selfCollectSelectedDateLabel.getFrameMaxY() + (this.separator / 3);		
					
					//selfCollect Timeslot Selection Row
					this.selfCollectTimeslotLabel.setText(strPhraseTimeSelection);
					this.selfCollectTimeslotLabel.setFont(subsectionFont);
					this.selfCollectTimeslotLabel.setTextColor(Global.color_black());
					this.selfCollectTimeslotLabel.constrainWidth(this.subsectionNameWidth);
					this.selfCollectTimeslotLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), iIdealY));
					
					this.selfCollectSelectedTimeslotLabel.setText(Global.shoppingCartModel.getSelfCollectSelectedTimeslot());
					this.selfCollectSelectedTimeslotLabel.setFont(descriptionFont);
					this.selfCollectSelectedTimeslotLabel.constrainWidth(this.shippingViewWidth);
					this.selfCollectSelectedTimeslotLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
				
					iIdealY = this.selfCollectSelectedTimeslotLabel.getFrameMaxY() + this.separator;
				}
			}
			else if(Global.userSession.getShippingMethodId().equals("43377106"))
			{
				// Third-party pickup: person and contact, then pickup location details
				String strPickupPerson = Global.shoppingCartModel.getPickupPersonName() + "\n+"
						+ Global.shoppingCartModel.getPickupPersonMobileIDDCode() + "-"
						+ Global.shoppingCartModel.getPickupPersonMobileNumber();
				
				// The person text is the name, then a line with + before the IDD code and - before
				// the number. Name N, code 65 and number 1234 give "N\n+65-1234". Empty parts are
				// not skipped here.
				UILabel pickupPersonLabel = new UILabel();
				pickupPersonLabel.setText(strPickupPerson);
				pickupPersonLabel.setFont(nameFont);
				pickupPersonLabel.setTextColor(Global.color_black());
				pickupPersonLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(pickupPersonLabel);
				pickupPersonLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
				
				iIdealY = pickupPersonLabel.getFrameMaxY() + this.separator;
				
				// Location name, code, address and external branch id each go on their own line
				// with no empty-value check, so an empty value leaves a blank line.
				strCollectionAddress = Global.shoppingCartModel.getThirdPartyPickupLocationName() + "\n"
						+ Global.shoppingCartModel.getThirdPartyPickupLocationCode();
				strCollectionAddress += "\n" + Global.shoppingCartModel.getThirdPartyPickupLocationAddress();
				strCollectionAddress += "\n" + Global.shoppingCartModel.getPickupExternalEntityBranchId();
				
				UILabel pickupLocationLabel = new UILabel();
				pickupLocationLabel.setText(strCollectionAddress);
				pickupLocationLabel.setFont(descriptionFont);
				pickupLocationLabel.setTextColor(Global.color_black());
				pickupLocationLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(pickupLocationLabel);
				pickupLocationLabel.setFrameOrigin(new CGPoint(shippingMethodLabel.getFrameMinX(), iIdealY));
				
				iIdealY = pickupLocationLabel.getFrameMaxY() + this.separator;
			}
			
			// strShipFullName is assigned only inside the address block below, which is also its
			// only use.
			String strShipFullName;
			// starts empty; built from the member shipping address lines below
			String strShipAddress = "";
			
			if(Global.shoppingCartModel.getMemberShippingAddressDto() != null)
			{
				//Shipping Address subsection 
				UILabel addressLabel = new UILabel();
				addressLabel.setText(this.strPhraseShippingAddress);
				addressLabel.setFont(this.subsectionFont);
				addressLabel.setTextColor(Global.color_black());
				addressLabel.constrainWidth(this.subsectionNameWidth);
				this.addSubview(addressLabel);
				addressLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), iIdealY));
				
				strShipFullName = Global.shoppingCartModel.getMemberShippingAddressDto().getName();
				
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet1().equals(""))
					strShipAddress = Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet1();
								
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet2().equals(""))
					strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet2();
													
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet3().equals(""))
					strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet3();
													
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet4().equals(""))
					strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressStreet4();
								
				// Country name and postal code share a line, separated by a space, and the contact
				// number follows on its own line; both are appended whatever their value.
				strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryName() +
								" " + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressPostalCode();
				
				strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getContactNumber();
				
				// City, ward, district and state names are appended in that order, each only when
				// its id is non-empty; the id, not the name, is what is tested.
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryCityId().equals(""))
					strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryCityName();
									
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryWardId().equals(""))
					strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryWardName();
													
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryDistrictId().equals(""))
					strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryDistrictName();
													
				if(!Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryStateId().equals(""))
					strShipAddress += "\n" + Global.shoppingCartModel.getMemberShippingAddressDto().getAddressCountryStateName();
								
				this.shippingAddresseeLabel.setText(strShipFullName);
				this.shippingAddresseeLabel.setFont(nameFont);
				this.shippingAddresseeLabel.setTextColor(Global.color_black());
				this.shippingAddresseeLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(this.shippingAddresseeLabel);
				this.shippingAddresseeLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
				
				// No separator is added here, so the address lines sit flush under the addressee
				// name.
				iIdealY = this.shippingAddresseeLabel.getFrameMaxY();
				
				this.shippingAddressLabel.setText(strShipAddress);
				this.shippingAddressLabel.setFont(this.descriptionFont);
				this.shippingAddressLabel.setTextColor(Global.color_black());
				this.shippingAddressLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(this.shippingAddressLabel);
				this.shippingAddressLabel.setFrameOrigin(new CGPoint(this.shippingMethodLabel.getFrameMinX(), iIdealY));
				
				iIdealY = this.shippingAddressLabel.getFrameMaxY() + this.separator;
			}
			
			//Government Invoice Reference Subsection  ------------------------//
			if(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto() != null)
			{
				UIView simpleUnderline = new UIView();
				simpleUnderline.defineBoundary(Global.appViewLeftPadding()
						, iIdealY
						, contentWidth
						, 0.5f
						, 0.0f, 0.0f, Color.BLACK, Color.BLACK, 1.0f);
				this.addSubview(simpleUnderline);
				
				this.guiLabel.setText(ResourceManager.getPhrase("32337856", "GUI Category")); 
				this.guiLabel.setFont(this.subsectionFont);
				this.guiLabel.setTextColor(Global.color_black());
				this.guiLabel.constrainWidth(this.subsectionNameWidth);
				this.addSubview(guiLabel);
				// The title sits one separator below the rule; the type name is placed to its
				// right at the same top, and the reference number directly under the type name.
				this.guiLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), simpleUnderline.getFrameMaxY() + this.separator));
	
				this.guiTypeLabel.setText(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getName());
				this.guiTypeLabel.setFont(nameFont);
				this.guiTypeLabel.setTextColor(Global.color_black());
				this.guiTypeLabel.constrainWidth(this.shippingViewWidth);
				this.addSubview(this.guiTypeLabel);
				this.guiTypeLabel.setFrameOrigin(new CGPoint(this.guiLabel.getFrameMaxX(), this.guiLabel.getFrameMinY()));
				
				// An empty reference string leaves out the number row.
				if(!Global.shoppingCartModel.getGovtInvoiceReference().equals(""))
				{
					this.guiRefNumberLabel.setText(Global.shoppingCartModel.getGovtInvoiceReference()); 
					this.guiRefNumberLabel.setFont(this.descriptionFont);
					this.guiRefNumberLabel.setTextColor(Global.color_black());
					this.guiRefNumberLabel.constrainWidth(this.shippingViewWidth);
					this.addSubview(this.guiRefNumberLabel);
					// iIdealY is not advanced past this subsection, so any row added after it must
					// take its top from these labels.
					this.guiRefNumberLabel.setFrameOrigin(new CGPoint(this.guiTypeLabel.getFrameMinX(), this.guiTypeLabel.getFrameMaxY()));
				}
			}			
		}
	}
	
	public void refreshUI(View frameWrapper, boolean isRequireResize, boolean skipAnimation) 
	{
		// Compacts the children using the separator from buildUI, then fits the view to the screen
		// width.
		compactViewVertically(this.separator);
		resizeToScreenWidth();
	}
	
	public void prepareModelForRefreshUI(View frameWrapper) 
	{
		
	}
}
