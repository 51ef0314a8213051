/*
 * Turns an AbstractOptionComponent into a checkbox whose tap toggles its own selected state, but
 * only while enabled. The tap responder is installed in prepareModelForBuildUI.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public class DefaultCheckboxOption extends AbstractOptionComponent {

    //===============================================================================================
    public DefaultCheckboxOption() {
        super();
    }
    //===============================================================================================




    //----------------------------------------------------------------------------------------------------------------------
    public void prepareModelForBuildUI() {
        this.optionComponentType = OptionComponentType.checkbox;
        this.setOnTapResponder( v -> {
            if (this.isEnabled()) {
                // Toggling also clears any error state before the redraw, so the error boundary
                // disappears. The tap action is called after refreshUI, so it sees the updated
                // selection on screen.
                this.selected = !this.selected;
                this.hasProblem = false;
                this.problemMessage = "";
                this.refreshUI(this, true, true);
                if (this.getTapAction() != null) {
                    this.getTapAction().tapped(this);
                }
            }
        });
    }

}
