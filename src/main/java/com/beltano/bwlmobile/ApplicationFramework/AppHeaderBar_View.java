/*
 * Stores a header bar's title and a mini-title-only flag, plus a collapse height; the one-argument
 * setTitle sets the flag to false.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public class AppHeaderBar_View extends AbstractStandardView {
    public float collapseHeight = 0.0f;
	protected String _title = "";
	protected boolean _miniTitleOnly = false;

    public void setTitle(String title) {
		setTitle(title, false);
	}

	public void setTitle(String title, boolean miniTitleOnly) {
		_title = title;
		_miniTitleOnly = miniTitleOnly;

        MainController controller = this.mainController;
	}
	
	public String getTitle() {
		return _title;
	}

	public boolean isMiniTitleOnly() {
		return _miniTitleOnly;
	}
}
