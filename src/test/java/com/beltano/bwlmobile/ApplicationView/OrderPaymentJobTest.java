/*
 * Tests paying for an order after the review screen. It covers an offline mode that confirms at
 * once, a gateway page whose JavaScript bridge callbacks send the app back to the review or on to
 * confirmation, a third-party payment that waits until the back end's invoice is no longer
 * cancelled, and a wallet that pays the whole sum. Each test reaches the review through
 * atReviewPaidBy, which also creates the stub backend. placeOrderAtTheGateway pulls the new
 * invoice id out of the gateway URL, and fromPage plays the page's calls on a thread of its own.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.CartSteps.addFromShop;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.checkOut;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.goToCart;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.logIn;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.message;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.reviewDeliveryPaidBy;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.settle;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tapAndSettle;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beltano.bwlmobile.ApplicationFramework.EXSWebInterface;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;
import com.bw.core.dto.InvoiceInfoSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The order: created at the review (30144345), then paid offline (30057142) or through a gateway page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class OrderPaymentJobTest {

    /**
     * Set by logIn inside atReviewPaidBy; teardown stops it only if it was set.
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
        // Clears app state the cart steps leave behind, even when the test failed early.
        CartSteps.resetAppState();
    }

    /** Alice's Multivitamin (S$45) to her home, S$53 with delivery, at the review. */
    private void atReviewPaidBy(String paymentMode) throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 1);
        goToCart();
        checkOut();
        // A null mode chooses no payment mode at the review; theWalletPaysTheWholeOrder relies on
        // this.
        reviewDeliveryPaidBy("Alice Tan", paymentMode);
    }

    @Test
    public void offlinePaymentModeUpdatesThePaymentAndConfirmsTheOrder() throws Exception {
        atReviewPaidBy("Bank Transfer");
        tap("Place order");
        assertTrue(AppHost.waitForScreen(OrderConfirmation_AppView.class, 20000));
        settle();

        // SGD 53.0 is the S$45 item plus S$8 delivery; the pattern accepts any order number and
        // internal id.
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.matches("order SG-\\d+ \\(\\d+\\) SGD 53.0 for member 10001")));
        // An offline mode records a payment that awaits the transfer, yet the app still goes
        // straight to confirmation.
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.matches("payment 15859656 for order \\d+ \\(offline, awaiting payment\\)")));
        assertTrue(texts().containsAll(Arrays.asList("Bank Transfer", "S$53.00")));
    }

    @Test
    public void gatewayPageLeadsOnByItsCallbacks() throws Exception {
        atReviewPaidBy("Credit Card");
        // The app now shows the gateway page for this invoice.
        String invoiceId = placeOrderAtTheGateway();

        // a failed payment: back at the review, with the gateway's code and the order to quote
        fromPage(page -> page.orderFailed(invoiceId, "E05", "Card declined"));
        // fromPage joins the bridge thread, so this wait begins only after the callback has
        // returned.
        assertTrue(AppHost.waitForScreen(OrderReview_AppView.class, 20000));
        settle();
        // The message quotes the gateway's code and the invoice id together, as "E05/" followed by
        // the id.
        assertTrue(message().contains("E05/" + invoiceId));
        assertTrue(message().contains("Card declined"));
        // Dismissed so that the next Place order starts from a review screen with no dialog open.
        tapAndSettle("OK");

        // cancelled: back at the review without a message
        placeOrderAtTheGateway();
        fromPage(page -> page.orderCancelled(invoiceId));
        assertTrue(AppHost.waitForScreen(OrderReview_AppView.class, 20000));
        settle();
        assertNull(message());

        // A third order; its id is expected back on the confirmation screen.
        String paidInvoiceId = placeOrderAtTheGateway();
        fromPage(page -> page.orderCompleted(paidInvoiceId));
        assertTrue(AppHost.waitForScreen(OrderConfirmation_AppView.class, 20000));
        settle();
        assertTrue(texts().contains("Credit Card"));
        assertEquals(paidInvoiceId, ((OrderConfirmation_AppView) MainController.instance.currentAppView).completedOrderInvoiceId);
    }

    @Test
    public void thirdPartyPaymentWaitsUntilTheInvoiceStandsThenConfirms() throws Exception {
        atReviewPaidBy("Credit Card");
        String invoiceId = placeOrderAtTheGateway();
        // The stub keeps orders keyed by invoice id, each a map whose "invoice" entry is the
        // InvoiceInfoSet it answers with, so changing the DTO changes the back end's answer.
        InvoiceInfoSet invoice = (InvoiceInfoSet) ((Map<?, ?>) backend.getState().records("order").get(invoiceId)).get("invoice");
        // the third party has not paid: the back end holds the invoice cancelled
        invoice.getInvoiceDTO().setCancelled(new Date());

        // The page hands over the third party's checkout URL together with the invoice id.
        fromPage(page -> page.thirdPartyPayment("https://pay.example.test/checkout?i=" + invoiceId, invoiceId));
        assertTrue(AppHost.waitForScreen(ThirdPartyPayment_AppView.class, 20000));
        settle();
        assertTrue(texts().contains("Credit Card"));

        // back from the third party's app: the invoice is checked (59594879)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(MainController.instance);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(MainController.instance);
        settle();
        assertTrue(MainController.instance.currentAppView instanceof ThirdPartyPayment_AppView);
        assertTrue(texts().containsAll(Arrays.asList("Refresh", "Return to Checkout")));

        // paid: the invoice stands
        invoice.getInvoiceDTO().setCancelled(null);
        // Refresh checks the invoice again; now it is no longer cancelled, so the app moves on to
        // confirmation.
        tap("Refresh");
        assertTrue(AppHost.waitForScreen(OrderConfirmation_AppView.class, 20000));
    }

    @Test
    public void theWalletPaysTheWholeOrder() throws Exception {
        atReviewPaidBy(null);
        tap("Place order");
        assertTrue(AppHost.waitForScreen(OrderConfirmation_AppView.class, 20000));
        settle();
        assertTrue(texts().containsAll(Arrays.asList("EXS Wallet", "S$53.00")));
        // The remaining 97.0 is what is left once the S$53.00 order is taken from a balance of
        // 150.
        assertEquals("97.0", backend.getState().memberChanges.get("10001").get("onlineStoreExsWalletAvailableBalance"));
    }

    /** Place order with a gateway mode: the EXS page of the gateway; the new order's invoice id. */
    private String placeOrderAtTheGateway() {
        tap("Place order");
        assertTrue(AppHost.waitForScreen(EXSWebView_AppView.class, 20000));
        settle();
        String url = shadowOf(((EXSWebView_AppView) MainController.instance.currentAppView).defaultWebView.webView).getLastLoadedUrl();
        // The pattern must match the whole URL. Group 1 captures the digits of invoiceNumber, the
        // ciphered id may be any word characters, and the other parameters must be exactly as
        // written.
        Matcher matcher = Pattern.compile("^http://[^/]+:6080/EXSPage\\.do\\?p=36464042&invoiceNumber=(\\d+)&cipheredInvoiceId=\\w+&mobileAppStoreCountryId=433&mobileAppId=29135890$").matcher(url);
        // The URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, matcher.matches());
        return matcher.group(1);
    }

    /** The page calls the app's JS bridge, as a web view does: on a thread of its own. */
    private static void fromPage(java.util.function.Consumer<EXSWebInterface> call) throws InterruptedException {
        // The object the app registered on the current EXS view's web view under the name
        // "EXSAndroid".
        EXSWebInterface page = (EXSWebInterface) shadowOf(((EXSWebView_AppView) MainController.instance.currentAppView).defaultWebView.webView).getJavascriptInterface("EXSAndroid");
        // join makes fromPage return only after the callback has finished on the bridge thread, so
        // the caller's screen waits start after it.
        Thread bridge = new Thread(() -> call.accept(page), "JavaBridge");
        bridge.start();
        bridge.join();
    }
}
