/*
 * Shows an "Event Code" banner and a single text field for the cart's event code. buildUI sizes
 * the field and wires its editing-ended action, which stores the typed text through
 * Global.shoppingCartModel.setEventCode and refreshes the section. refreshUI lays the banner and
 * field out vertically, but only when the refresh comes from the app view that is currently shown.
 * Both prepare steps call their completion at once, so building and refreshing never wait on any
 * data.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.EventDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

public class ShoppingCartEventCodeSection_View extends AbstractStandardView {

	public float viewWidth = 0;
	EventDTO[] eventDTO = new EventDTO[] {};
	/**
	 * Copied into the field once in buildUI. Later edits go to the cart model, not back into this
	 * field.
	 */
	public String inputEventCode = "";

	private String strPhraseEventCode = ResourceManager.getPhrase("108218503", "Event Code");
	private String strPhraseEnterEventCode = ResourceManager.getPhrase("108218598", "Enter Event Code");

	private UIView eventCodeBannerView = new UIView();
	private UILabel eventCodeBannerLabel = new UILabel();
	private UIView eventCodeInputView = new UIView();
	private DefaultTextField eventCodeTextInput = new DefaultTextField();

	private float marginLeft = Global.appViewLeftPadding();
	private float marginRight = Global.appViewRightPadding();
	private float ySpacing = Global.screenWidth() * 0.03F;
	private float innerLRMargin = Global.leftRightMargin() / 2;

	private float usableWidth = 0;
	private float inputHeight = 0;
	private float buttonHeight = 0;

	private float fixedSpacing = 0;
	private float inset = 0;

	private UIFont bannerFont = new UIFont(Global.title_font_bold_name(), Global.medium_shopping_cart_entitlement_banner_text_size());
	private UIFont descriptionFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_manual_voucher_description_text_size());
	private UIFont subBannerFont = new UIFont(Global.font_bold_name(), Global.medium_shopping_cart_manual_voucher_sub_banner_text_size());

	@Override
	public void prepareModelForBuildUI(Completion completion) {
		completion.completed();
	}

	@Override
	public void buildUI() {
		setBackgroundColor(Global.flashcard_background_colour());
		usableWidth = viewWidth - marginLeft - marginRight;
		fixedSpacing = viewWidth * 0.025F;
		// On a phone the field is 38 high and buttonHeight is 19. On a tablet, buttonHeight is 38
		// × 0.9 = 34.2, taken before inputHeight is raised to 60.
		inputHeight = 38;
		buttonHeight = 38 * 0.5F;

		if (Global.isTablet()) {
			buttonHeight = inputHeight * 0.9F;
			inputHeight = 60;
			inset = 4;
		} else if (Global.isMobileScreenSizeA()) {
			inset = 3;
		}

		addSubview(eventCodeBannerView);
		eventCodeBannerView.setBackgroundColor(Global.color_light_beige());
		eventCodeBannerView.addSubview(eventCodeBannerLabel);
		eventCodeBannerLabel.setText(strPhraseEventCode.toUpperCase());
		eventCodeBannerLabel.setFont(bannerFont);
		eventCodeBannerLabel.setTextColor(Global.color_navy_blue());
		eventCodeBannerLabel.constrainWidth(usableWidth);

		eventCodeTextInput.setPlaceHolder(strPhraseEnterEventCode);
		eventCodeTextInput.setText(inputEventCode);

		eventCodeTextInput.setEditingEndedAction((tf) ->{
			Global.shoppingCartModel.setEventCode(tf.getText());
			refreshView(eventCodeTextInput, false);
		});

		// The x offset is the same app left padding that marginLeft holds, so the field lines up
		// with the banner text.
		eventCodeTextInput.setFrame(new CGRect(Global.appViewLeftPadding(), 0, usableWidth, inputHeight));
		eventCodeTextInput.setEnabled(true);
		eventCodeTextInput.initialize();

		eventCodeInputView.addSubview(eventCodeTextInput);
		addSubview(eventCodeInputView);
	}

	@Override
	public void prepareModelForRefreshUI(View fromView, Completion completion) {
		completion.completed();
	}

	@Override
	public void refreshUI(View fromView, boolean refreshChildViews, boolean refreshForView) {
		// A refresh whose source is not mainController.currentAppView returns at once and leaves
		// the current layout as it is.
		if (fromView != mainController.currentAppView)
			return;

		eventCodeBannerView.setFrame(new CGRect(0, 0, viewWidth, eventCodeBannerLabel.getFrameHeight() * 2));
		eventCodeBannerLabel.setFrameOriginX(marginLeft);
		eventCodeBannerLabel.setCenterY(eventCodeBannerView.getCenterY());

		// The input row starts twice fixedSpacing below the banner, for example 20 below it when
		// viewWidth is 400.
		float prevY = eventCodeBannerView.getFrameMaxY() + (fixedSpacing * 2);

		eventCodeInputView.setFrame(new CGRect(0, prevY, viewWidth, inputHeight));
		prevY = eventCodeInputView.getFrameMaxY();

		// The final vertical packing of the children is handed to compactVertically with a gap of
		// twice fixedSpacing.
		compactVertically(fixedSpacing * 2);
		resizeToScreenWidth();
	}

	private void eventCodeButtonTouchUpInside() {

	}
}
