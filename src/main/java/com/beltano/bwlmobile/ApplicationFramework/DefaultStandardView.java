/*
 * Instantiable standard view that adds no behaviour to its abstract base.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public class DefaultStandardView extends AbstractStandardView {

}
