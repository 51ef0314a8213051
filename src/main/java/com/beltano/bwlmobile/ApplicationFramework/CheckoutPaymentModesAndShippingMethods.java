/*
 * Holds checkout payment modes and shipping methods, both initialised to empty arrays.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.PaymentModeDTO;
import com.bw.core.dto.ShippingMethodDTO;

public class CheckoutPaymentModesAndShippingMethods {

    public PaymentModeDTO[] paymentModeDtos = new PaymentModeDTO[0];
    public ShippingMethodDTO[] shippingMethodDtos = new ShippingMethodDTO[0];
}
