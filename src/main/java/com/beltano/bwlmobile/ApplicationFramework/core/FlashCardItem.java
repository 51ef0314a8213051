/*
 * Two plain enum constants with no fields or behavior of their own.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public enum FlashCardItem {
    product,
    promotion
}
