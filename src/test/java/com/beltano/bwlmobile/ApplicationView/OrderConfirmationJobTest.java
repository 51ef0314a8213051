/*
 * Places a wallet-paid order through the cart steps against a stub back end, then checks what the
 * confirmation screen shows and where each of its three buttons leads. Every test calls
 * orderPlaced first, which creates the backend and reads the new invoice id. Teardown stops the
 * backend only if one was made, then resets the app state the cart steps share.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.CartSteps.addFromShop;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.checkOut;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.goToCart;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.logIn;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.reviewDeliveryPaidBy;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.settle;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The order confirmation: the invoice (59594879) as the back end keeps it, and where it leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class OrderConfirmationJobTest {

    /**
     * Null until orderPlaced calls logIn, which creates and starts it.
     */
    private StubBackend backend;
    /**
     * Read from the confirmation view; the tests match it against the back end's log and the shown
     * invoice text.
     */
    private String invoiceId;

    @Before
    public void freshInstall() {
        AppHost.freshInstall();
    }

    @After
    public void stopBackend() {
        // A test that fails before logIn leaves no backend to stop.
        if (backend != null) {
            backend.stop();
        }
        CartSteps.resetAppState();
    }

    /** Alice orders two Multivitamins (S$90, delivered free from S$80) paid by her wallet. */
    private void orderPlaced() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 2);
        goToCart();
        checkOut();
        // No payment mode is passed; the first test then expects "EXS Wallet" as the payment.
        reviewDeliveryPaidBy("Alice Tan", null);
        tap("Place order");
        assertTrue(AppHost.waitForScreen(OrderConfirmation_AppView.class, 20000));
        settle();
        // Read after settle, once the confirmation view holds the completed order's invoice id.
        invoiceId = ((OrderConfirmation_AppView) MainController.instance.currentAppView).completedOrderInvoiceId;
    }

    @Test
    public void confirmationShowsTheInvoiceItsPaymentAndTheVoteChances() throws Exception {
        orderPlaced();

        // The log must hold the request number followed by the quoted invoice id, showing that the
        // screen asked the back end for this invoice.
        assertTrue(backend.getState().getLog().contains("59594879 \"" + invoiceId + "\""));
        // The invoice number carries the SG- prefix, while the payment reference is the bare id.
        assertTrue(texts().contains("Invoice No. : SG-" + invoiceId + "\nPayment Reference No. : " + invoiceId));
        // S$90.00 is two items at S$45, with delivery free from S$80.
        assertTrue(texts().containsAll(Arrays.asList("EXS Wallet", "S$90.00", "BV60")));
        // one vote chance per S$50 of the contest running
        assertTrue(texts().containsAll(Arrays.asList("Vita Star Vote", "Voting Chance earned from this order", "1")));
        // the order is through: the cart is empty
        assertEquals(0, Global.shoppingCartModel.userItemCount());

        tap("Go to voting page");
        assertTrue(AppHost.waitForScreen(EXSWebView_AppView.class, 20000));
        settle();
        // Only the port, path and query are checked; the host part is left out of the match.
        assertTrue(((EXSWebView_AppView) MainController.instance.currentAppView).urlString.endsWith(":6080/voting.jsp?cid=CT01"));
    }

    @Test
    public void continueShoppingLeadsBackToTheShop() throws Exception {
        orderPlaced();
        tap("Continue Shopping");
        assertTrue(AppHost.waitForScreen(ShopMain_AppView.class, 20000));
    }

    @Test
    public void orderHistoryOpensTheOrdersPage() throws Exception {
        orderPlaced();
        tap("Order History");
        // Screen type and URL are checked together, since any EXS page would pass the type check
        // alone.
        assertTrue(AppHost.waitFor(() -> MainController.instance.currentAppView instanceof EXSWebView_AppView
                && ((EXSWebView_AppView) MainController.instance.currentAppView).urlString.endsWith(":6080/shop_order_exs.jsp"), 20000));
    }
}
