/*
 * Names the screen contexts the cart summary bar can appear in.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum CartSummaryBarContext {

	none,
	shop,
	cart,
	checkout,
	confirmation
}
