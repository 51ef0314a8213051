/*
 * Three contexts in which a flash card list is shown.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum FlashCardListContext {
    membershipPackage,
    favourite,
    search
}
