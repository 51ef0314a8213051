/*
 * The two answers a user can give to terms and conditions.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum AcceptTermsAndConditionsReply {
    agree,
    disagree
}
