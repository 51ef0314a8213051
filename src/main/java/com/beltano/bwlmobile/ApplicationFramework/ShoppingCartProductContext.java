/*
 * Two values that tell a shopping cart context apart from a checkout context.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum ShoppingCartProductContext {
    shoppingCart, checkout;
}
