/*
 * Names the two screen contexts: catalog and checkout process.
 */
package com.beltano.bwlmobile.ApplicationView;

public enum PackageViewContext {
	catalog,
	checkoutProcess
}
