/*
 * Two contexts for a payment summary: the cart or checkout.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum PaymentSummaryContext
{
    cart, checkout;

}
