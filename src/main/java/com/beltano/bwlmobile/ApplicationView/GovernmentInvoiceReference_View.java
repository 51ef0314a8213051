/*
 * Presents a type dropdown and, below it, a reference text field and a column of charity buttons,
 * all laid out by hand with frame origins and heights. buildUI creates every control once,
 * including one button for each charity code of each type in govtInvoiceReferenceTypeDTOs.
 * refreshUI then reads the selected type code from Global.shoppingCartModel and shows, collapses
 * or disables the controls for codes "1", "2" and "3". Picking a type in the modal, ending an edit
 * or tapping a charity button writes to the model before the view is refreshed.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.GovtCharityCodeDTO;
import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GovtInvoiceReferenceType_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.TextFieldAction;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Lets the user pick a government invoice reference type, then shows the reference text field and
 * charity code buttons that the type calls for. It reads from and writes to
 * Global.shoppingCartModel.
 */
public class GovernmentInvoiceReference_View extends AbstractStandardView
{
	/**
	 * Starts empty and is read both by buildUI and by the selection modal, so it must be assigned
	 * before buildUI or no charity buttons are ever created.
	 */
	GovtInvoiceReferenceTypeDTO[] govtInvoiceReferenceTypeDTOs = new GovtInvoiceReferenceTypeDTO[0];

	private UIFont titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size());
	private UILabel govtInvoiceReferenceTypeTitleLabel = new UILabel();
	private DefaultDropDownButton govtInvoiceReferenceTypeSelectionDropdown = new DefaultDropDownButton();
	private UILabel govtInvoiceReferenceTitleLabel = new UILabel();
	private DefaultTextField govtInvoiceReferenceTextField = new DefaultTextField();
	private UILabel govtInvoiceCharityCodeTitleLabel = new UILabel();
	private ArrayList<UIButton> govtInvoiceCharityCodeButtons = new ArrayList<UIButton>();
	/**
	 * Layout metrics that buildUI fills in: viewWidth is the screen width less a margin on each
	 * side, and inputWidth equals it. refreshUI reuses inputWidth and inputHeight when it restores
	 * collapsed controls.
	 */
	private float viewWidth = 0, LRMargin = 0, inputWidth = 0, inputHeight = 0,  nextViewPositionY = 0, govtInvoiceCharityCodeButtonHeight = 0;
	private String strPhraseGovtInvoiceReferenceType = ResourceManager.getPhrase("32337856", "GUI Category");
	private String strPhraseGovtInvoiceReference = ResourceManager.getPhrase("32337857", "載具/愛心碼");

	private String strPhraseGovtInvoiceCharityCode = ResourceManager.getPhrase("32628154", "愛心碼") + ":";
	
	/**
	 * Static, so the entries are shared by every instance of this view; each key is a charity
	 * button and its value is the code written to the model when that button is tapped.
	 */
	public static Hashtable<UIButton,String> buttonCharityCodeHashtable = new Hashtable<UIButton,String>();

	@Override
	public void buildUI()
	{
		LRMargin = Global.leftRightMargin();
		viewWidth = Global.screenWidth() - LRMargin * 2;
		inputHeight = 38;
		inputWidth = viewWidth;

		govtInvoiceCharityCodeButtonHeight = (float)(Global.defaultButtonHeight() * 1.2);

		govtInvoiceReferenceTypeTitleLabel.setText(strPhraseGovtInvoiceReferenceType);
		govtInvoiceReferenceTypeTitleLabel.setTextColor(Global.color_light_black());
		govtInvoiceReferenceTypeTitleLabel.setFont(titleLabelFont);
		// constrainWidth returns the wrapped text height at inputWidth, and that height becomes
		// the label's frame height.
		float heightValue = govtInvoiceReferenceTypeTitleLabel.constrainWidth(inputWidth);
		govtInvoiceReferenceTypeTitleLabel.setFrame(new CGRect(0, 0, inputWidth, heightValue));
		
		govtInvoiceReferenceTypeSelectionDropdown.setViewId("govt-inv-ref-type-dropdown");
		// Each control's Y is the previous control's bottom plus the small gap, so the order of
		// these frame assignments matters.
		govtInvoiceReferenceTypeSelectionDropdown.setFrame(new CGRect(0, govtInvoiceReferenceTypeTitleLabel.getFrameMaxY() + Global.small_section_verticalGap(), inputWidth, Global.defaultButtonHeight()));
		govtInvoiceReferenceTypeSelectionDropdown.setTitle("-");
		govtInvoiceReferenceTypeSelectionDropdown.setOnTapResponder(new OnTapResponder()
		{
			@Override
			public void onClick(View target)
			{
				govtInvoiceReferenceTypeDropdownTouchUpInside();
			}
		});
		govtInvoiceReferenceTypeSelectionDropdown.setEnabled(true);
		govtInvoiceReferenceTypeSelectionDropdown.setModelChangedNotificationFunction(new OnModelChangedNotification()
		{
			@Override
			public void sendNotification(View view)
			{
				// Passing the dropdown as the source sends refreshUI down its full relayout path,
				// not the charity-button shortcut.
				refreshView(view, false);
			}
		});
		govtInvoiceReferenceTypeSelectionDropdown.initialize();


		govtInvoiceReferenceTitleLabel.setText(strPhraseGovtInvoiceReference);
		govtInvoiceReferenceTitleLabel.setFont(titleLabelFont);
		govtInvoiceReferenceTitleLabel.setTextColor(Global.color_light_black());
		govtInvoiceReferenceTitleLabel.setFrameOrigin(new CGPoint(0, govtInvoiceReferenceTypeSelectionDropdown.getFrameMaxY() + Global.small_section_verticalGap()));
		
		govtInvoiceReferenceTextField.setFrame(new CGRect(0, govtInvoiceReferenceTitleLabel.getFrameMaxY() + Global.small_section_verticalGap(), inputWidth, inputHeight));
		govtInvoiceReferenceTextField.setEditingEndedAction(new TextFieldAction()
		{
			@Override
			public void completed(DefaultTextField textField)
			{
				retrieveGovernmentInvoiceReference(textField);
			}
		});
		govtInvoiceReferenceTextField.initialize();

		govtInvoiceCharityCodeTitleLabel.setText(strPhraseGovtInvoiceCharityCode);
		govtInvoiceCharityCodeTitleLabel.setTextColor(Global.color_light_black());
		govtInvoiceCharityCodeTitleLabel.setFont(titleLabelFont);
		govtInvoiceCharityCodeTitleLabel.setFrameOrigin(new CGPoint(0, govtInvoiceReferenceTextField.getFrameMaxY() + Global.small_section_verticalGap()));

		addSubview(govtInvoiceReferenceTypeTitleLabel);
		addSubview(govtInvoiceReferenceTypeSelectionDropdown);
		addSubview(govtInvoiceReferenceTitleLabel);
		addSubview(govtInvoiceReferenceTextField);
		addSubview(govtInvoiceCharityCodeTitleLabel);

		// Buttons are made for the charity codes of every type, not only the selected one, and all
		// of them go into one list; refreshUI shows or hides the whole list together. A type whose
		// charity list is null adds no buttons.
		for(GovtInvoiceReferenceTypeDTO govtInvoiceReferenceTypeDTO : govtInvoiceReferenceTypeDTOs)
		{
			if(govtInvoiceReferenceTypeDTO.getGovtCharityCodes() != null)
			{
				for(GovtCharityCodeDTO govtCharityCodeDTO : govtInvoiceReferenceTypeDTO.getGovtCharityCodes())
				{
					UIButton button = new UIButton();
					button.setViewId("govt-invoice-charity-button");
					button.setFont(new UIFont(Global.font_light_name(), (float)(Global.defaultButtonFontSize() * 0.9)));
					button.setTitle(govtCharityCodeDTO.getCharityName());
					button.setTitleColor(Global.color_navy_blue());
					// sizeToFit is followed by a fixed size, so every button spans the full input
					// width at the default button height.
					button.sizeToFit();
					button.setFrameSize(new CGSize(inputWidth, Global.defaultButtonHeight()));
					button.setOnTapResponder(new OnTapResponder()
					{
						@Override
						public void onClick(View target)
						{
							charityCodeButtonTouchedUp((UIButton)target);
						}
					});
					govtInvoiceCharityCodeButtons.add(button);

					buttonCharityCodeHashtable.put(button,govtCharityCodeDTO.getCharityCode());
					addSubview(button);
				}
			}
		}
	}

	@Override
	public void refreshUI(View view, boolean animated, boolean recursive)
	{
		// A null view or one that is not a UIView gets an empty id and so takes the full relayout
		// path.
		String viewId = view != null && view instanceof UIView ? ((UIView)view).getViewId() : "";

		// Only a charity tap takes this short path, because the tap changes the reference text and
		// nothing else.
		if(view != null && viewId.equals("govt-invoice-charity-button"))
		{
			/*** Don't refresh any other sub views if this view is the button clicked (un-necessary!) ***/
			govtInvoiceReferenceTextField.setText(Global.shoppingCartModel.getGovtInvoiceReference());
		}
		else
		{
			govtInvoiceReferenceTextField.setText(Global.shoppingCartModel.getGovtInvoiceReference());

			// Re-anchored under the dropdown on every full refresh, so the chain of positions
			// below starts from the dropdown's current bottom.
			govtInvoiceReferenceTitleLabel.setFrameOriginY(govtInvoiceReferenceTypeSelectionDropdown.getFrameMaxY() + Global.small_section_verticalGap());

			if(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto() == null)
			{
				/***
				 * No government invoice reference type selected yet -> just hide the whole view
				* */
				govtInvoiceReferenceTitleLabel.setFrameHeight(0);
				// Each collapsed control gets zero height and starts at the bottom of the one
				// above, so the whole group takes up no vertical space.
				govtInvoiceReferenceTextField.setFrameHeight(0);
				govtInvoiceReferenceTextField.setFrameOriginY(govtInvoiceReferenceTitleLabel.getFrameMaxY());
				govtInvoiceCharityCodeTitleLabel.setFrameHeight(0);
				govtInvoiceCharityCodeTitleLabel.setFrameOriginY(govtInvoiceReferenceTextField.getFrameMaxY());

				for(UIButton button : govtInvoiceCharityCodeButtons)
				{
					button.setFrameHeight(0);
					button.setVisibility(View.GONE);
					button.setFrameOriginY(govtInvoiceCharityCodeTitleLabel.getFrameMaxY());
				}
			}
			else
			{
				// Any code other than "1", "2" or "3" matches no branch below and changes only
				// this dropdown title, leaving the frames as they were.
				govtInvoiceReferenceTypeSelectionDropdown.setTitle(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getName());

				if(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType().equals("1"))
				{
					/***
					 *     1st Type: None -> Just hide the whole view (Leave the government reference text field canBeEdited = false);
					* */

					govtInvoiceReferenceTitleLabel.setFrameHeight(0);
					// The field is disabled as well as collapsed, so it cannot take edits while it
					// is hidden.
					govtInvoiceReferenceTextField.setEnabled(false);
					govtInvoiceReferenceTextField.setFrameHeight(0);
					govtInvoiceReferenceTextField.setFrameOriginY(govtInvoiceReferenceTitleLabel.getFrameMaxY());
					govtInvoiceCharityCodeTitleLabel.setFrameHeight(0);
					govtInvoiceCharityCodeTitleLabel.setFrameOriginY(govtInvoiceReferenceTextField.getFrameMaxY());

					for(UIButton button : govtInvoiceCharityCodeButtons)
					{
						button.setFrameHeight(0);
						button.setVisibility(View.GONE);
						button.setFrameOriginY(govtInvoiceCharityCodeTitleLabel.getFrameMaxY());
					}
				}
				else
				{
					if(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType().equals("2"))
					{
						/***
						 *     2nd Type: Government reference text field canBeEdited -> Still leave the government reference text field editable;
						* * * * * * * * * * * * * * * * * * * * * * * * */

						govtInvoiceReferenceTitleLabel.setVisibility(View.VISIBLE);
						// Re-wrapping the label restores the height it lost when a "1" or no-type
						// state set it to zero.
						govtInvoiceReferenceTitleLabel.constrainWidth(inputWidth);

						govtInvoiceReferenceTextField.setFrameOriginY(govtInvoiceReferenceTitleLabel.getFrameMaxY());
						// inputHeight brings the field back to full height after a collapsed state
						// set it to zero.
						govtInvoiceReferenceTextField.setFrameHeight(inputHeight);
						govtInvoiceReferenceTextField.setVisibility(View.VISIBLE);
						govtInvoiceReferenceTextField.setEnabled(true);

						govtInvoiceCharityCodeTitleLabel.setFrameHeight(0);
						govtInvoiceCharityCodeTitleLabel.setFrameOriginY(govtInvoiceReferenceTextField.getFrameMaxY());

						for(UIButton button : govtInvoiceCharityCodeButtons)
						{
							button.setFrameHeight(0);
							button.setVisibility(View.GONE);
							button.setFrameOriginY(govtInvoiceCharityCodeTitleLabel.getFrameMaxY());
						}
					}
					else if(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType().equals("3"))
					{
						/***
						 *     3rd Type: Government invoice number shows government charity codes -> Refresh government button charity codes, government reference code still readable but cannot be edited;
						* * * * * * * * * * * * * * * * * * * * * * * * */

						govtInvoiceReferenceTitleLabel.constrainWidth(inputWidth);

						// The field stays visible at full height but is disabled, so in this state
						// its text is set only by the charity buttons.
						govtInvoiceReferenceTextField.setFrameOriginY(govtInvoiceReferenceTitleLabel.getFrameMaxY());
						govtInvoiceReferenceTextField.setFrameHeight(inputHeight);
						govtInvoiceReferenceTextField.setEnabled(false);

						govtInvoiceCharityCodeTitleLabel.constrainWidth(inputWidth);
						govtInvoiceCharityCodeTitleLabel.setFrameOriginY(govtInvoiceReferenceTextField.getFrameMaxY() + Global.small_section_verticalGap());

						/*** Show and stack the charity code buttons below the charity code title ***/
						float nextY = govtInvoiceCharityCodeTitleLabel.getFrameMaxY() + Global.small_section_verticalGap();
						// Buttons are stacked one below the next with no gap. For example, with a
						// title bottom of 200, a gap of 8 and a default button height of 50, each
						// button is 40 high and the buttons start at Y 208, 248 and 288.
						for(UIButton button : govtInvoiceCharityCodeButtons)
						{
							button.setFrameOriginX(0);
							button.setFrameHeight((float)(Global.defaultButtonHeight()*0.8));
							button.setFrameOriginY(nextY);
							button.setVisibility(View.VISIBLE);
							nextY = button.getFrameMaxY();

						}
					}
				}
			}

			/*** While putting everything, we need to give the sub mainView the widest width before compacting for now ***/
			frame.width = viewWidth;
		}

		// Called after both the charity-tap path and the full-layout path.
		compactViewVertically();
	}

	private void govtInvoiceReferenceTypeDropdownTouchUpInside()
	{
		GovtInvoiceReferenceType_List_ModalView modalView = new GovtInvoiceReferenceType_List_ModalView();
		modalView.optimizeHeight = true;
		modalView.govtInvoiceReferenceTypeDTOs = govtInvoiceReferenceTypeDTOs;

		// The modal lists govtInvoiceReferenceTypeDTOs, and the chosen item is cast back to its
		// DTO type and handed to receiveSelectedGuiReferenceType.
		showModalView(modalView, true, selected -> receiveSelectedGuiReferenceType((GovtInvoiceReferenceTypeDTO)selected));
	}

	private void receiveSelectedGuiReferenceType(GovtInvoiceReferenceTypeDTO selectedItem)
	{
		if(selectedItem != null)
		{
			// Starts as an empty string when the model has no type or no type code, so any
			// selection with a non-null code counts as a change.
			String existingRefType = "";
			if(Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto() != null && Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType() != null)
				existingRefType = Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType();

			// Choosing the type that is already set leaves the entered reference as it is. A
			// selected item whose own code is null always counts as a change.
			if(!existingRefType.equals(selectedItem.getGovtInvoiceReferenceType()))
			{
				Global.shoppingCartModel.setGovtInvoiceReferenceTypeDto(selectedItem);

				// Clearing the reference keeps a value entered under the old type from carrying
				// over to the new one.
				Global.shoppingCartModel.setGovtInvoiceReference("");

				// The dropdown is given as the source so that the full relayout runs for the new
				// type.
				refreshView(govtInvoiceReferenceTypeSelectionDropdown, false);
			}
		}
	}

	private void retrieveGovernmentInvoiceReference(DefaultTextField textField)
	{
		// Runs when text editing ends, so the model holds the typed reference, which refreshUI
		// then reads back into the field.
		Global.shoppingCartModel.setGovtInvoiceReference(textField.getText());
	}

	private void textFieldDidEndEditing(DefaultTextField textField)
	{
		Global.shoppingCartModel.setGovtInvoiceReference(textField.getText());
	}

	private void charityCodeButtonTouchedUp(UIButton button)
	{
		// Writes the charity code mapped to the tapped button into the model, and refreshing with
		// the button as source then copies it into the text field.
		Global.shoppingCartModel.setGovtInvoiceReference(buttonCharityCodeHashtable.get(button));

		refreshView(button, false);
	}
}
