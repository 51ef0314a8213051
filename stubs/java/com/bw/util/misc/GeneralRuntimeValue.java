// Stand-in for the back end's own infrastructure, which the app never reaches. It only lets the
// shared DTOs compile; it holds no runtime values of a server.
package com.bw.util.misc;

public class GeneralRuntimeValue {
    /**
     * The ENP id ServiceToken's queued tasks are given by default. Empty here.
     */
    public static String ENP_SYSTEM = "";

    /**
     * Not the CNDS database, so SalesPromoEntitlementProductDTO.toString shows BV and RU. Non-null,
     * since that toString calls equals on it.
     */
    public static String DATABASE_SOURCE = "";
}
