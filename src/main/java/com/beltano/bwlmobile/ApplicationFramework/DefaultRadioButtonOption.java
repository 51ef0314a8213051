/*
 * Marks an AbstractOptionComponent as a radio option during model preparation. Unlike the checkbox
 * option, it installs no tap responder here.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public class DefaultRadioButtonOption extends AbstractOptionComponent {

    //----------------------------------------------------------------------------------------------------------------------
    public DefaultRadioButtonOption() {
        super();
    }
    //----------------------------------------------------------------------------------------------------------------------
    public void prepareModelForBuildUI() {
        this.optionComponentType = OptionComponentType.radio;
    }
    //----------------------------------------------------------------------------------------------------------------------

}
