/*
 * Draws a strip in a solid background colour holding one centred label in white text. Set the
 * public text, colour, font and padding fields and the frame width before calling buildUI, which
 * sizes the strip's height to fit the wrapped text.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class HighlightRemarkHeading_View extends AbstractStandardView
{
	public String highlightRemarkText = "Highlight";
	public int remarkBackgroundColor = Global.flashcard_bestseller_heading_colour();
	public float additionalPadding = 0;
	public UIFont highlightRemarkFont = new UIFont(Global.font_bold_name(),Global.product_flashcard_highlight_remark_font_size());
	public float leftRightPadding = 0;

	/**
	 * Constructors
	 */
	
	public HighlightRemarkHeading_View()
	{
		super();
		// Only this constructor sets context, to MainController.instance; the frame constructor
		// leaves it to the superclass.
		context = MainController.instance;
	}

	public HighlightRemarkHeading_View(CGRect frame)
	{
		super(frame);
	}
	
	/**
	 * UI Methods
	 */
	
	public void buildUI()
	{
		UILabel highlightRemark = new UILabel(); 
		highlightRemark.setFont(highlightRemarkFont);
		highlightRemark.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		highlightRemark.setText(highlightRemarkText);
		highlightRemark.setTextColor(Color.WHITE);
		// The height is the wrapped text height at the frame width less padding on both sides,
		// plus additionalPadding. For example, a width of 300 with leftRightPadding 10 wraps the
		// text in 280, then adds additionalPadding.
		setFrameHeight(highlightRemark.constrainWidth(getFrameWidth() - leftRightPadding*2) + additionalPadding);
		highlightRemark.setFrameOriginX(leftRightPadding);
		// Centring is done after the height is set, so the label sits in the middle of the final
		// strip.
		highlightRemark.setCenterY(getCenterY());
		
		setBackgroundColor(remarkBackgroundColor);

		addSubview(highlightRemark);
	}
	
}
