/*
 * Shows a full-screen modal with a close button at the top left and a scroll view filling the
 * rest, which holds a Menu_View.
 */
package com.beltano.bwlmobile.ApplicationView;

import com.beltano.bwlmobile.ApplicationFramework.AbstractModalView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIScrollView;
import com.beltano.bwlmobile.R;

public class Menu_ModalView extends AbstractModalView {
	
	private UIButton closeButton = new UIButton();

	public void buildUI() {
		float unscrolledFrameWidth = Global.screenWidth();
		float unscrolledFrameHeight = Global.screenHeight();
		float menuLRMargin = Global.menuLRMargin();
		// The top margin sets the close button's vertical position, at the margin divided by 1.4.
		float menuTopMargin = Global.appViewTopPadding() + 50;

		setBackgroundColor(Global.color_off_white());
		
		closeButton.setImageEdgeInsets(Global.modalViewCloseButtonImageInset());
		closeButton.setImage(R.drawable.ruby_cross_icon);
		// Closing returns null through closeAndReturn, so whoever opened the modal gets no result.
		closeButton.setOnClickListener(v -> closeButtonTapped());
		closeButton.setFrameWidth(Global.modalViewCloseButtonSize());
		closeButton.setFrameHeight(Global.modalViewCloseButtonSize());
		closeButton.setFrameOriginX(menuLRMargin);
		closeButton.setFrameOriginY(menuTopMargin / 1.4f);
		addSubview(closeButton);
		
		UIScrollView menuScrollView = new UIScrollView();
		// Starts 10 below the close button and runs down to the bottom padding, so its height is
		// the screen height minus those amounts.
		menuScrollView.setFrame(new CGRect(0, closeButton.getFrameMaxY() + 10, Global.screenWidth(), 
				Global.screenHeight() - 10 - closeButton.getFrameMaxY() - Global.appViewBottomPadding()));
		
		Menu_View menuView = new Menu_View();
		// The menu view is given a reference to this modal before initialize is called.
		menuView.menuModalView = this;
		// Height 0 is passed here, and the width is the screen width less the left margin only.
		menuView.setFrame(new CGRect(menuLRMargin, 0, 
				Global.screenWidth() - menuLRMargin, 0));
		menuView.initialize();
		
		menuScrollView.addSubview(menuView);
		
		addSubview(menuScrollView);
		
		setFrame(new CGRect(0, 0, unscrolledFrameWidth, unscrolledFrameHeight));
	}
	
	public final void closeButtonTapped() {
		closeAndReturn(null);
	}
}
