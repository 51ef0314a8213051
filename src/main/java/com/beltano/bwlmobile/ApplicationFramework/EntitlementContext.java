/*
 * Two states, qualified and unqualified, for an entitlement context.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum EntitlementContext {
    qualified,
    unqualified
}
