/*
 * Cell contract: refreshView fills the cell from one list entry, and cellContentView returns the
 * view placed in the list.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public abstract class AbstractTableViewCell extends AbstractStandardView {

    public abstract void refreshView(Object sourceObject);
    public abstract AbstractStandardView cellContentView();
    
}
