/*
 * Declares an empty public class with no members of its own.
 */
package com.beltano.bwlmobile.ApplicationView;

public class TestCache {
}
