package com.bw.core.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltano.util.misc.XMLTools;

import org.junit.Test;

/** What the app sends in a LoginInfo and reads from a ShoppingCart survives the wire format. */
public class TravellingDtoTest {

    @Test
    public void loginInfoKeepsWhatTheLoginSends() throws Exception {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setLoginId("M1001");
        loginInfo.setPassword("secret");
        loginInfo.setOtp("123456");

        LoginInfo read = (LoginInfo) XMLTools.fromXml(XMLTools.toXml(loginInfo));

        assertEquals("M1001", read.getLoginId());
        assertEquals("secret", read.getPassword());
        assertEquals("123456", read.getOtp());
        assertEquals("", read.getSessionToken());
    }

    @Test
    public void shoppingCartKeepsValidityPhaseAndLines() throws Exception {
        ShoppingCartProduct product = new ShoppingCartProduct();
        product.setProductId("P1");
        ShoppingCart cart = new ShoppingCart();
        cart.setShoppingCartProducts(new ShoppingCartProduct[]{product});
        cart.setCheckOutPhase(2);
        cart.setValid(true);
        cart.setValidShipment(false);
        cart.setWarningMessage("Out of stock");

        ShoppingCart read = (ShoppingCart) XMLTools.fromXml(XMLTools.toXml(cart));

        assertTrue(read.isValid());
        assertFalse(read.isValidShipment());
        assertEquals(2, read.getCheckOutPhase());
        assertEquals("Out of stock", read.getWarningMessage());
        assertEquals("P1", read.getShoppingCartProducts()[0].getProductId());
        assertEquals(0, read.getSuggestedPromotions().length);
    }
}
