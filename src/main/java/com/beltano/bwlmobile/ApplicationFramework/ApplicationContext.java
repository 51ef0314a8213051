/*
 * Enumerates the application areas a screen can belong to, with none meaning no area.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum ApplicationContext {
	shop,
	promotion,
	cart,
	exs,
	academy,
	account,
	menu,
	resource,
	event,
	none,
}
