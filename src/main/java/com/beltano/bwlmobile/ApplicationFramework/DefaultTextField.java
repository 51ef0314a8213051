/*
 * Single-line text input with an underline and an error message shown below it. buildUI configures
 * the inner UITextField for secure or phone-number input, attaches focus, editor-action and
 * text-change listeners, and adds the field, underline and message label. refreshUI lays these out
 * from hasProblem and the enabled flag and grows the component by the message height. The begun,
 * in-progress and ended actions all receive this component, and gaining focus also records it in
 * MainController.focusedTextField. isSecureTextEntry and isPhoneNumberEntry are read only in
 * buildUI, so they must be set before it runs.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.HorizontalAlignment;
import com.beltano.bwlmobile.ApplicationFramework.core.TextFieldAction;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UITextField;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIViewLayoutTools;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.android.CustomTypeFace;

import java.util.Objects;

public class DefaultTextField extends AbstractStandardComponent {
	/**
	 * Zero or less disables the length cap; it is read on every text change.
	 */
	public int maximumCharacters = 0;
	/**
	 * Group size for automatic dash insertion; zero or less disables it.
	 */
	public int dashAtCharacter = 0;
	public boolean isSecureTextEntry = false;
	public boolean isPhoneNumberEntry = false;
	private UITextField textField = new UITextField();
	private UIView underlineView = new UIView();
	private UILabel messageLabel = new UILabel();
	private TextFieldAction editingBegunAction = null;
	private TextFieldAction editingInAction = null;
	public TextFieldAction editingEndedAction = null;
	/**
	 * Set to this in the constructor and handed to every callback and to MainController.
	 */
	private DefaultTextField instance = null;
	private UIFont textFieldFont = null;
	private boolean isEnabled = true;
	private UIView disablingView = new UIView();
	/**
	 * -999 marks an axis that setTextAlignment has not set; buildUI applies its default gravity
	 * only when both axes still hold it.
	 */
	private int horizontalGravity = -999;
	private int verticalGravity = -999;
	private TextView.OnEditorActionListener onEditorActionListener = null;
	private View.OnFocusChangeListener onFocusChangeListener = null;
	/**
	 * Field height captured in buildUI; refreshUI keeps the inner field at this height while the
	 * component grows to fit the message.
	 */
	private float initialTextFieldHeight = 0;

	public DefaultTextField() {
		instance = this;
	}

	/**
	 * Stores the frame and delegates layout to UIViewLayoutTools; unlike setFrameWidth and
	 * setFrameHeight, this does not resize the inner field.
	 */
	public void setFrame(CGRect frame) {
		this.frame = frame;
		UIViewLayoutTools.setFrame(this, this.frame);
	}

	public void setFrameWidth(float width) {
		super.setFrameWidth(width);
		textField.setFrameWidth(width);
	}

	/**
	 * Also resizes the inner field, which is why refreshUI resets the field to its initial height
	 * right after calling this.
	 */
	public void setFrameHeight(float height) {
		super.setFrameHeight(height);
		textField.setFrameHeight(height);
	}

	@Override
	public void buildUI() {
		textField.setFrameWidth(getFrameWidth());
		textField.setFrameHeight(getFrameHeight());
		
		textField.setFont(Global.defaultTextFieldFont());
		
		// Taken before any message height is added, so later refreshes can tell the field height
		// apart from the total height.
		initialTextFieldHeight = getFrameHeight();
		
		if (horizontalGravity==-999 && verticalGravity==-999) textField.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		textField.setPadding(0, 0, 0, 0);
		textField.setBackground(null);
		textField.setSingleLine();
		textField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		if (isSecureTextEntry) {
			// Adds the password variation to the existing input type and masks the typed
			// characters.
			textField.setInputType(textField.getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else if (isPhoneNumberEntry) {
			textField.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
			// Keeps only plus, minus and digits from the inserted text. Returning null accepts the
			// input unchanged; otherwise the stripped text replaces it. Example: pasting "(555)
			// 12" inserts "55512".
			InputFilter filter = new InputFilter() {
				public CharSequence filter(CharSequence source, int start, int end,
										   Spanned dest, int dstart, int dend) {
					StringBuilder filteredStringBuilder = new StringBuilder();
					for (int i = start; i < end; i++) {
						char currentChar = source.charAt(i);
						if ("+-0123456789".indexOf(currentChar) != -1) {
							filteredStringBuilder.append(currentChar);
						}
					}
					String newVal = filteredStringBuilder.toString();
					if (newVal.equals(source.toString())) {
						return null;
					} else {
						return filteredStringBuilder.toString();
					}
				}
			};
			// This replaces any earlier filters, and a later setAllCapitalCharacters(true)
			// replaces this one in turn.
			textField.setFilters(new InputFilter[]{filter});
			textField.setTransformationMethod(null);
		}
		
		// The listener is detached while the callbacks run so they cannot re-enter it
		onFocusChangeListener = (view, hasFocus) -> {
			DefaultTextField.this.textField.setOnFocusChangeListener(null);
			if (hasFocus) {
				// Records this component as the focused field before notifying the begun action.
				MainController.focusedTextField = instance;
				if (editingBegunAction!=null) editingBegunAction.completed(instance);
			} else {
				if (editingEndedAction!=null) editingEndedAction.completed(instance);
			}
			DefaultTextField.this.textField.setOnFocusChangeListener(onFocusChangeListener);
		};
		
		textField.setOnFocusChangeListener(onFocusChangeListener);
		
		// On next, done or previous the keyboard is hidden and the ended action fires. Returning
		// false leaves the default editor handling in place. Like the focus listener, it detaches
		// itself while running.
		onEditorActionListener = (v, actionId, event) -> {
			textField.setOnEditorActionListener(null);
			if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
				AndroidTools.hideKeyboard(textField);
				if (editingEndedAction!=null) editingEndedAction.completed(instance);
			}
			textField.setOnEditorActionListener(onEditorActionListener);
			return false;
		};
		textField.setOnEditorActionListener(onEditorActionListener);
		
		textField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Over-length text is cut back through setText, which runs this watcher again with
				// text inside the limit; that nested pass handles dashes. Example: with a limit of
				// 5, typing a sixth character leaves the first five.
				if (maximumCharacters>0 && s.toString().length()>maximumCharacters) {
					instance.setText(getText().substring(0, maximumCharacters));
				} else if (dashAtCharacter>0) {
					// Regroup the text with a dash after every dashAtCharacter characters
					textField.removeTextChangedListener(this);
					StringBuilder sb = new StringBuilder();
					// Existing dashes are stripped first, so regrouping gives the same result
					// whether or not the text was already grouped. Example: with dashAtCharacter
					// 3, both "123456" and "12-3456" become "123-456".
					String value = s.toString().replaceAll("-", "");
					for (int i = 0; i < value.length(); i++) {
						char currentChar = value.charAt(i);
						if (i != 0 && ((i) % dashAtCharacter) == 0) {
							sb.append("-").append(currentChar);
						} else {
							sb.append(currentChar);
						}
					}
					Objects.requireNonNull(textField.getText()).clear();
					textField.append(sb.toString());
					// The caret is always placed at the end, even after an edit in the middle.
					textField.setSelection(sb.length());
					textField.addTextChangedListener(this);
				}
				// Runs after every change, including a second time after the nested pass that
				// truncation triggers.
				if (editingInAction != null) editingInAction.completed(DefaultTextField.this.instance);
			}
		});
		
		messageLabel.setFont(new UIFont(Global.font_regular_name(), Global.componentErrorMessageFontSize()));
		messageLabel.setTextColor(Global.color_error_message());

		addSubview(textField);
		addSubview(underlineView);
		addSubview(messageLabel);
	}

	@Override
	public void refreshUI(View drawingArea, boolean cancelAnimation, boolean isCache) {
		// An error colours the underline orange and wraps problemMessage to the component width;
		// without one, the message collapses to zero height.
		if (hasProblem) {
			underlineView.setBackgroundColor(Global.color_orange());
			messageLabel.setText(problemMessage);
			messageLabel.constrainWidth(getFrameWidth());
		} else {
			underlineView.setBackgroundColor(Global.defaultTextFieldUnderlinedColor());
			messageLabel.setFrameHeight(0);
			messageLabel.setText("");
		}
		messageLabel.setFrameOrigin(new CGPoint(0, textField.getFrameMaxY()));
		CGRect underLineViewRect = new CGRect(0,textField.getFrameHeight() - 1,getFrameWidth(),1);
		underlineView.setFrame(underLineViewRect);
		if (!isEnabled) {
			// While disabled, a full-size overlay with an empty tap responder is added above the
			// dimmed field, so taps land on the overlay instead of the field.
			disablingView.setFrame(new CGRect(0,0,getFrameWidth(), getFrameHeight()));
			textField.setAlpha(.5f);
			addSubview(disablingView);
			disablingView.setOnTapResponder(uiView -> {
			
			});
		} else {
			removeSubview(disablingView);
			textField.setAlpha(1);
		}

		// Example: an initial height of 40 and a 14-high message make the component 54 high.
		// Because setFrameHeight also resizes the field, the field is reset to 40 on the next
		// line.
		setFrameHeight(initialTextFieldHeight + messageLabel.getFrameHeight());
		textField.setFrameHeight(initialTextFieldHeight);
		// Puts the underline on the last pixel row of the field.
		underlineView.setFrameOrigin(new CGPoint(0, textField.getFrameMaxY() - 1));
	}
	
	public void setPlaceHolder(String placeHolder) {
		textField.setHint(placeHolder);
	}
	
	public void setFont(UIFont font) {
		// setOptimalHeight measures with this stored font; nothing else sets it.
		textFieldFont = font;
		textField.setIncludeFontPadding(false);
		textField.setTypeface(CustomTypeFace.getTypeface(getContext(), font.getFontName()));
		textField.setTextSize(font.getFontSize());
	}
	
	public void setTextSize(float textSize) {
		textField.setTextSize(textSize);
	}
	
	public void setTextColor(int colour) {
		textField.setTextColor(colour);
	}
	
	public void setImeOptions(int options) {
		textField.setImeOptions(options);
	}
	
	public void setEnabled(boolean enabled) {
		isEnabled = enabled;
		// Re-lays out directly once initialised, so the overlay and dimming update at once.
		if (isInitializationDone()) refreshUI(null, false, false);
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}
	
	public void setText(String text) {
		textField.setText(text);
	}
	
	public String getText() {
		// requireNonNull throws if the field has no editable text.
		return Objects.requireNonNull(textField.getText()).toString();
	}
	
	public void setTextAlignment(HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
		// Each axis is mapped independently; a value that matches none of the cases keeps that
		// axis's earlier gravity.
		if (horizontalAlignment == HorizontalAlignment.LEFT) horizontalGravity = Gravity.START;
		else if (horizontalAlignment == HorizontalAlignment.RIGHT) horizontalGravity = Gravity.END;
		else if (horizontalAlignment == HorizontalAlignment.MIDDLE) horizontalGravity = Gravity.CENTER;
		if (verticalAlignment == VerticalAlignment.TOP) verticalGravity = Gravity.TOP;
		else if (verticalAlignment == VerticalAlignment.BOTTOM) verticalGravity = Gravity.BOTTOM;
		else if (verticalAlignment == VerticalAlignment.MIDDLE) verticalGravity = Gravity.CENTER;
		textField.setGravity(horizontalGravity|verticalGravity);
	}
	
	public void setEditingBegunAction(TextFieldAction editingBegunAction) {
		this.editingBegunAction = editingBegunAction;
	}
	
	public void setEditingAction(TextFieldAction editingAction) {
		this.editingInAction = editingAction;
	}
	
	public void setEditingEndedAction(TextFieldAction editingEndedAction) {
		this.editingEndedAction = editingEndedAction;
	}
	
	/**
	 * Measures a one-line sample in a 100-wide label set to textFieldFont, then applies that
	 * height to the component and, through setFrameHeight, to the inner field.
	 */
	public float setOptimalHeight() {
		UILabel dummyLabel = new UILabel();
		dummyLabel.setFrame(new CGRect(0,0,100,200));
		dummyLabel.setFont(textFieldFont);
		dummyLabel.setText("DUMMY");
		dummyLabel.setGravity(Gravity.CENTER_VERTICAL);
		dummyLabel.constrainWidth(100);
		float optimalHeight = dummyLabel.setOptimalHeight();
		setFrameHeight(optimalHeight);
		return optimalHeight;
	}
	
	/**
	 * Replaces all input filters, including the phone-number filter from buildUI; passing false
	 * changes nothing.
	 */
	public void setAllCapitalCharacters(boolean allCaps) {
		if (allCaps) {
			InputFilter filter = new InputFilter.AllCaps();
			InputFilter[] filters = new InputFilter[] {filter};
			textField.setFilters(filters);
		}
	}
}
