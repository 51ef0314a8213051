/*
 * Multi-line text input drawn inside a rounded, bordered box. buildUI sets up a scrollable
 * UITextField whose watcher enforces maxNumberOfLines and maxNumberOfCharactersPerLine by undoing
 * any edit that breaks them. The watcher tags each inserted range with a span, so afterTextChanged
 * checks only the lines that edit touched. refreshUI insets the field by 8 on every side and
 * redraws the border, switching it to orange when hasProblem is set.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.HorizontalAlignment;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UITextField;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.StringTools;

public class DefaultTextView extends AbstractStandardComponent {
	public int backgroundColour = 0xFFFFFFFF;
	/**
	 * Zero or less means no line limit.
	 */
	public int maxNumberOfLines = 0;
	/**
	 * Zero or less disables the per-line length check.
	 */
	public int maxNumberOfCharactersPerLine = 0;
	public String placeholder = "";
	public UIFont font = Global.defaultTextFieldFont();
	public int textViewBackgroundColour = 0;
	public AutocapitalizationType autocapitalizationType = AutocapitalizationType.none;
	private UITextField textField = new UITextField();
	private UIView borderView = new UIView();

	@Override
	public void buildUI() {
		AndroidTools.enableScroll(textField);
		textField.setGravity(Gravity.TOP);
		textField.setOnFocusChangeListener((view, hasFocus) -> {

		});
		textField.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
				AndroidTools.hideKeyboard(textField);
			}
			return false;
		});
		textField.addTextChangedListener(new TextWatcher() {
			// Marker object placed as a span to remember where the latest insertion landed.
			final Integer mark = 1;
			private String originalText = "";
			private String textBeforeEdit;
			private int beforeCursorPosition = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Keeps the whole text, the replaced substring and the edit start, so the edit can
				// be undone.
				originalText = s.toString();
				textBeforeEdit = s.toString().substring(start, start + count);
				beforeCursorPosition = start;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Tags the inserted characters with the marker. With SPAN_INCLUSIVE_EXCLUSIVE the
				// span grows when text is inserted at its start.
				textField.getText().setSpan(mark, start, start + count, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Detached so that setText and replace below do not re-enter this watcher.
				textField.removeTextChangedListener(this);
				String text = s.toString();
				String lines[] = StringTools.splitLine(text, "\n");
				int count = lines.length;
				int i = text.lastIndexOf('\n');
				// When the text ends in a newline, the empty line after it is counted as one more
				// line.
				if (i != -1 && ++i >= text.length())
					count++;

				// Edits that exceed the line limit or the characters-per-line limit are undone
				if (maxNumberOfLines > 0 && count > maxNumberOfLines) {
					// Exceeding the line limit restores the whole pre-edit text and the caret
					// position.
					textField.setText(originalText);
					textField.setSelection(beforeCursorPosition);
				} else {
					int markerS = s.getSpanStart(mark);
					int markerE = s.getSpanEnd(mark);
					// Starts at the newline before the edit, or at -1 on the first line, and walks
					// line by line up to the end of the inserted range.
					int lineS = text.lastIndexOf('\n', markerS);
					for (i = lineS; i < markerE; ) {
						int lineE = text.indexOf('\n', i + 1);
						if (lineE == -1)
							lineE = text.length();
						// lineE - i is the line length plus one for the leading newline or the -1
						// start. Example: with a limit of 10, i = -1 and lineE = 11 give 12 > 11,
						// an 11-character line, so the inserted range is put back to the text it
						// replaced. With no limit, the loop just stops at the first non-empty
						// line.
						if (lineE - i > maxNumberOfCharactersPerLine + 1) {
							if (maxNumberOfCharactersPerLine>0) s.replace(markerS, markerE, textBeforeEdit);
							break;
						} else
							i = lineE;
					}
					// Removing the marker lets the next edit place a fresh one.
					s.removeSpan(mark);
				}
				textField.addTextChangedListener(this);
			}
		});
		textField.setBackgroundColor(backgroundColour);
		textField.setPadding(0,0,0,0);
		addSubview(borderView);
		borderView.addSubview(textField);
	}
	
	public void setTextSize(int size) {
	}

	@Override
	public void refreshUI(View drawingArea, boolean cancelAnimation, boolean isCache) {
		getFrame();
		// Example: a 200 by 100 frame gives an inner field at (8,8) sized 184 by 84.
		CGRect textFieldFrame = new CGRect(8,8,getFrameWidth()-16,getFrameHeight()-16);
		textField.setFrame(textFieldFrame);
		int color = Global.defaultTextFieldUnderlinedColor();
		if (hasProblem) color = Global.color_orange();
		borderView.defineBoundary(0,0,getFrameWidth(),getFrameHeight(),20,1, color, backgroundColour,1);
	}

	public void setPlaceHolder(String text) {
		textField.setHint(text);
	}
	
	public void setTextColor(int color) {
	}
	
	public void setText(String text) {
		textField.setText(text);
	}
	
	public String getText() {
		return textField.getText().toString();
	}
	
	public void setTextAlignment(HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
		// Both arguments are ignored; text always anchors at the top.
		textField.setGravity(Gravity.TOP);
	}

	//
	// Inserts a new line character ('\n') after every maxNumberOfCharactersPerLine characters
	//
	private String getMaxCharPerLineString(String oriStr, int maxNumberOfCharactersPerLine) {
		String newStr = "";
		String sub = oriStr;
		// Example: "abcdefg" with a limit of 3 becomes "abc\ndef\ng".
		while (sub.length() > maxNumberOfCharactersPerLine) {
			newStr += sub.substring(0, maxNumberOfCharactersPerLine);
			newStr += '\n';
			sub = sub.substring(maxNumberOfCharactersPerLine);
		}
		newStr += sub.substring(0);
		return newStr;
	}
	
	public void setAllCapitalCharacters(boolean allCaps) {
		// Replaces any existing filters on the field; false leaves them unchanged.
		if (allCaps) {
			InputFilter filter = new InputFilter.AllCaps();
			InputFilter[] filters = new InputFilter[] {filter};
			textField.setFilters(filters);
		}
	}
}
