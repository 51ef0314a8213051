/*
 * An enum with two constants, shopMain and shoppingCart, and no behaviour.
 */
package com.beltano.bwlmobile.ApplicationView;

public enum AppViewAfterLogin {

    shopMain,
    shoppingCart

}
