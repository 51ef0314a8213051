/*
 * An enum of two constants, qualified and unqualified, with no fields or methods.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum SuggestedPromotionContext {
    qualified,
    unqualified
}
