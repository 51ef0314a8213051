/*
 * Draws a pill-shaped on/off switch whose round knob sits at the left when off and at the right
 * when on. buildUI derives the track and knob geometry from the frame and wires the knob's tap
 * handler. refreshUI moves and recolours the knob according to the on flag. Taps, switchOn and
 * setEnabled change state and then request a redraw through refreshView; the two setters redraw
 * only after initialisation, and a tap also notifies the optional tap action.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIColor;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

public class DefaultSwitchButton extends AbstractStandardView {
	public UIColor color = Global.defaultSwitchButtonColor();
	private UIView switchButton = new UIView();
	private UIView switchButtonContainer = new UIView();
	private boolean enabled = true;
	private boolean on = false;
	private boolean animated = true;
	private Completion tapAction;
	private float switchButtonOffX = 0;
	private float switchButtonOnX = 0;
	private float switchButtonY = 0;
	private float switchButtonRadius = 0;
	private float switchButtonSize = 0;

	public void buildUI() {
		// All geometry below is derived from the frame, so the frame must be sized before buildUI
		// runs.
		if (getFrameWidth()==0 || getFrameHeight()==0) throw new RuntimeException("Option Component Size must be set");
		switchButtonContainer.defineBoundary(
				0,
				0,
				getFrameWidth(),
				getFrameHeight(),
				getFrameHeight()/2,
				0,
				Global.defaultSwitchButtonBackground().color,
				Global.defaultSwitchButtonBackground().color,
				1
		);
		addSubview(switchButtonContainer);
		// Example: a 50-wide, 30-high frame gives padding 3.6, radius 11.4, knob size 22.8, off X
		// 3.6 and on X 50 - 26.4 = 23.6, so the knob keeps equal padding at either end.
		float padding = getFrameHeight() * .12f;
		switchButtonRadius = (getFrameHeight()/2 - padding);
		switchButtonSize = switchButtonRadius*2;
		switchButtonOffX = padding;
		switchButtonOnX = getFrameWidth() - (padding + switchButtonRadius*2);
		switchButtonY = padding;
		addSubview(switchButton);
		switchButton.setOnTapResponder(uiView -> {
			// Disabled switches ignore taps; the state flips before the redraw, so both the knob
			// and the tap action see the new value.
			if (!enabled) return;
			on = !on;
			refreshView(DefaultSwitchButton.this, false);
			if (tapAction!=null) {
				tapAction.completed(DefaultSwitchButton.this);
			}
		});
	}

	/**
	 * Only the knob is rebuilt here, at the on or off X. When on it is drawn with color.color, and
	 * when off with opaque white.
	 */
	public void refreshUI(View drawingArea, boolean cancelAnimation, boolean isCache) {
		if (on) {
			switchButton.defineBoundary(
					switchButtonOnX,
					switchButtonY,
					switchButtonSize,
					switchButtonSize,
					switchButtonRadius,
					0,
					0x00000000,
					color.color,
					1
			);
			switchButton.setFrameOriginX(switchButtonOnX);
		} else {
			switchButton.defineBoundary(
					switchButtonOffX,
					switchButtonY,
					switchButtonSize,
					switchButtonSize,
					switchButtonRadius,
					0,
					0x00000000,
					0xFFFFFFFF,
					1
			);
			switchButton.setFrameOriginX(switchButtonOffX);
		}
	}

	public void setTapAction(Completion completion) {
		tapAction = completion;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Before initialisation the flag is only stored; the tap handler reads it either way.
		if (isInitializationDone()) refreshView(DefaultSwitchButton.this,false);
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void switchOn(boolean on, boolean animated) {
		this.on = on;
		if (isInitializationDone()) {
			// The caller's animation choice replaces the stored flag for this one redraw, and the
			// previous value is restored afterwards.
			boolean anim = this.animated;
			this.animated = animated;
			refreshView(DefaultSwitchButton.this,false);
			this.animated = anim;
		}
	}

	public final boolean isOn() {
		return on;
	}
}
