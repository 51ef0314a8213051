/*
 * Keeps a group of radio options mutually exclusive. A table maps each option to its selected
 * flag, and selecting one first clears every option in it. A tap on an enabled, unselected option
 * selects it and then runs its tap action, while a tap on a selected or disabled one does nothing.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import java.util.Hashtable;

// Controller
public class GroupedRadioButtonModel {

    /**
     * A Hashtable rejects nulls, so options and their values must be non-null.
     */
    private Hashtable<DefaultRadioButtonOption, Boolean> radioOptionModels = new Hashtable<DefaultRadioButtonOption, Boolean>();

    public void addRadioOption(DefaultRadioButtonOption option) {
        addRadioOption(option, false);
    }

    /**
     * The tap handler takes the tapped view's parent as the option, so taps must come from a
     * direct child of the option.
     */
    public void addRadioOption(DefaultRadioButtonOption option, Boolean modelValue) {

        option.setOnTapResponder((View view) -> {
            DefaultRadioButtonOption selectedRadioOption = (DefaultRadioButtonOption) view.getParent();
            if (selectedRadioOption.isEnabled() && !selectedRadioOption.isSelected()) {
                setModelValue(selectedRadioOption, true, true);

                if (selectedRadioOption.getTapAction() != null) {
                    selectedRadioOption.getTapAction().tapped(selectedRadioOption);
                }
            }
        });

        // Adding an option with true clears every option added before it.
        setModelValue(option, modelValue, true);
    }

    public void setModelValue(DefaultRadioButtonOption key, Boolean modelValue, Boolean animated) {

        // Clearing also resets each option's problem state and refreshes it. The key is cleared
        // too if it is already present, then set again below.
        if (modelValue) {
            for (DefaultRadioButtonOption radioOption : radioOptionModels.keySet()) {
                radioOptionModels.put(radioOption, false);
                radioOption.selected = false;
                radioOption.hasProblem = false;
                radioOption.problemMessage = "";
                radioOption.refreshUI(key, true, true);
            }
        }

        radioOptionModels.put(key, modelValue);
        key.setSelected(modelValue, animated);
    }

    /**
     * Options that were never added read as false.
     */
    public boolean getModelValue(DefaultRadioButtonOption key) {

        Boolean buttonModel = radioOptionModels.get(key);

        if (buttonModel == null) {
            return false;
        }
        return buttonModel;
    }
}
