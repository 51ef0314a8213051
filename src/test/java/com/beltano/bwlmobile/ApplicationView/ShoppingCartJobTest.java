/*
 * Drives the shopping cart screen under Robolectric as member SG1001 against a stub back end,
 * using CartSteps. logIn returns the started backend, addFromShop puts in a product by brand, name
 * and quantity, goToCart opens the cart, and the test then taps, types and reads texts and
 * messages. The backend is started inside each test, not in setup, so cleanup stops it only when
 * one exists and then resets app state. Assertions check both the screen texts and
 * Global.shoppingCartModel: counts, vouchers, entitlements, discount and the document-scope
 * promotion.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.CartSteps.addFromShop;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.field;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.goToCart;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.logIn;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.message;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.settle;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tapAndSettle;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tapView;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.type;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

/** The shopping cart: items put in from the shop, checked with the back end (35056274). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class ShoppingCartJobTest {

    /**
     * Null until a test calls logIn; stopBackend relies on that null check when a test fails
     * before logging in.
     */
    private StubBackend backend;

    @Before
    public void freshInstall() {
        AppHost.freshInstall();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        // This runs after every test, whether or not a backend was started, so state left over
        // from one test does not reach the next.
        CartSteps.resetAppState();
    }

    @Test
    public void cartShowsWhatTheBackEndPricedAndFollowsQuantityAndRemoval() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 1);
        goToCart();

        // The trailing space in the prefix stops log lines for other keys that merely begin with
        // these digits from matching.
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("35056274 ")));
        // CartSteps.shown() is the failure message; the expected texts are unit price S$45, total
        // S$45.00 and 1 Item.
        assertTrue(CartSteps.shown(), CartSteps.texts().containsAll(java.util.Arrays.asList("Multivitamin", "S$45", "S$45.00", "1 Item")));
        // the featured promotion not in the cart is suggested, once
        assertEquals(1, Collections.frequency(CartSteps.texts(), "Vita Duo"));

        // One more unit: 2 × S$45 gives the total S$90.00 and a user item count of 2, and the
        // suggestion still appears once.
        tapAndSettle("+");
        assertTrue(CartSteps.texts().contains("S$90.00"));
        assertEquals(2, Global.shoppingCartModel.userItemCount());
        assertEquals(1, Collections.frequency(CartSteps.texts(), "Vita Duo"));

        // The bin of the first product row, found by binOf, removes the only product, which leaves
        // the cart empty.
        tapView(binOf(views(MainController.instance.currentAppView, ShoppingCartProductItem_View.class).get(0)));
        settle();
        assertTrue(CartSteps.texts().contains("Your shopping cart is empty."));
        assertEquals(0, Global.shoppingCartModel.userItemCount());
    }

    @Test
    public void cartTheBackEndFindsInvalidShowsItsMessageAndDoesNotCheckOut() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 2);
        // Matching product rows in the stub's data are marked out of stock only after the product
        // is in the cart, so the check made when the cart opens is what reports it.
        for (Map<String, String> row : backend.getData().rows("products", "productId", "710001", "storeCountryId", "433")) {
            row.put("outOfStock", "t");
        }
        goToCart();
        assertEquals("Vita Multivitamin: This product is out of stock.", message());
        tapAndSettle("OK");

        tap("Checkout");
        settle();
        // Checkout may first ask about special buys. Answering Yes lets the out-of-stock message
        // be the next one shown, which is asserted below.
        if (message() != null && message().contains("special buys")) {
            tapAndSettle("Yes");
        }
        assertEquals("Vita Multivitamin: This product is out of stock.", message());
        assertTrue(MainController.instance.currentAppView instanceof ShoppingCart_AppView);
    }

    @Test
    public void typedAndChosenVouchersAreCheckedByTheBackEnd() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 1);
        goToCart();

        // the voucher field groups what is typed in sixes, as the vouchers are numbered
        type(field("Enter voucher number"), "SGCASH000005");
        tapAndSettle("Add");
        assertNull(message());
        assertTrue(CartSteps.texts().containsAll(java.util.Arrays.asList("SGCASH-000005", "Cash Voucher")));
        // an accepted voucher leaves the field; a refused one stays there to be corrected
        assertEquals("", field("Enter voucher number").getText().toString());

        // NOSUCH1 shows as NOSUCH-1, because the grouping puts a hyphen after the first six
        // characters, just as SGCASH000005 became SGCASH-000005.
        type(field("Enter voucher number"), "NOSUCH1");
        tapAndSettle("Add");
        assertEquals("The voucher is not valid: NOSUCH-1", message());
        tapAndSettle("OK");
        assertEquals("NOSUCH-1", field("Enter voucher number").getText().toString());
        // the back end keeps the valid voucher only
        assertEquals(1, Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos().length);

        // My Vouchers: the member's vouchers (74669485), less those in the cart
        tapAndSettle("My Vouchers");
        // The voucher already in the cart is not offered again; the rows of this list join the
        // number and the type with a newline.
        assertFalse(CartSteps.texts().contains("SGCASH-000005\nCash Voucher"));
        tapAndSettle("SGV0003\nCash Voucher");
        tapAndSettle("Redeem");
        assertNull(message());
        // One voucher typed in and one chosen from My Vouchers make two; the refused one is not
        // counted.
        assertEquals(2, Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos().length);
        assertTrue(CartSteps.texts().contains("SGV0003"));
    }

    @Test
    public void freeGiftFromTheThresholdAndTheEventCodeComeFromTheBackEnd() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 2);
        goToCart();
        // Two at S$45 makes S$90, under the S$100 threshold, so no free gift shows yet.
        assertFalse(CartSteps.texts().contains("Free Facial Cleanser"));

        // S$135 reaches the S$100 of the free cleanser
        tapAndSettle("+");
        assertTrue(CartSteps.shown(), CartSteps.texts().contains("Free Facial Cleanser"));
        assertEquals(1, Global.shoppingCartModel.getShoppingCartEntitlements().length);

        // The event code is checked as soon as it is typed, with no button tapped, so the message
        // is read straight after typing.
        type(field("Enter Event Code"), "NOSUCH");
        assertEquals("The event code is not valid.", message());
        tapAndSettle("OK");
        type(field("Enter Event Code"), "SUMMIT");
        assertNull(message());
    }

    @Test
    public void productEVouchersAndTheDocumentOfferFollowTheBackEnd() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 4);
        goToCart();

        // Alice's two Multivitamin eVouchers, S$10 each: one redeemed
        ShoppingCartProductVoucherItem_View eVouchers = views(MainController.instance.currentAppView, ShoppingCartProductVoucherItem_View.class).get(0);
        // Every + in the first eVoucher row is clicked. The checks below then show that this
        // redeemed exactly one S$10 voucher, a discount of 10.0.
        for (android.widget.TextView button : views(eVouchers, android.widget.TextView.class)) {
            if (button.getText().toString().equals("+")) {
                button.performClick();
            }
        }
        settle();
        assertEquals(10.0, Global.shoppingCartModel.getPaymentSummaryInvoiceDto().getDiscount(), 0.001);
        assertTrue(CartSteps.texts().contains("E-voucher amount redeemed: S$10"));
        assertEquals(1, Collections.frequency(CartSteps.texts(), "Multivitamin eVoucher"));

        // the offer for the whole order from S$150 (document scope): chosen, and dropped below it
        tapAndSettle("-Member Appreciation");
        assertEquals("SP1008", Global.shoppingCartModel.getDocumentScopeSalesPromotionId());
        tapAndSettle("-");
        assertFalse(CartSteps.texts().contains("-Member Appreciation"));
        assertEquals("", Global.shoppingCartModel.getDocumentScopeSalesPromotionId());
    }

    /** The bin of a cart row or voucher row: its button without a title, outside the quantity tray. */
    private static UIButton binOf(android.view.View row) {
        // Returns the first button with empty text whose direct parent is not a QtyTray_View, and
        // fails the test if no such button exists.
        for (UIButton button : views(row, UIButton.class)) {
            if (button.getText().length() == 0 && !(button.getParent() instanceof QtyTray_View)) {
                return button;
            }
        }
        throw new AssertionError("no bin");
    }

}
