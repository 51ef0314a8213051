/*
 * Four corner placements, two side placements, and none.
 */
package com.beltano.bwlmobile;

public enum QtyTrayAlignment {
    topLeft ,
    topRight ,
    bottomLeft ,
    bottomRight,
    right,
    left,
    none
}
