package com.beltano.bwlmobile.ApplicationFramework;

public class AbstractStandardComponent extends AbstractStandardView {

    // first for the basic: a component should have its problem marking and message.
    protected boolean hasProblem = false;
    protected String problemMessage = "";

    /**
     * Stores the flag and message. Once initialized, refreshes with resized and animated set, so
     * the layout follows the problem state.
     */
    public void setHasProblem(boolean t, String problemMessage) {
        hasProblem = t;
        this.problemMessage = problemMessage;
        if (isInitializationDone()) {
            // if problem status is updated, we do the resizing version of refresh ui, making sure anything is updated as well.
            refreshUI(this, true, true);
        }
    }

    /**
     * Leaves problemMessage unchanged.
     */
    public void setHasProblem(boolean t) {
        hasProblem = t;
        if (isInitializationDone()) {
            refreshUI(this, true, true);
        }
    }
}
