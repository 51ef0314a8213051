/*
 * Drives checkout through the UI helpers in CartSteps: log in, add a product from the shop, open
 * the cart and check out. It then exercises shipping methods, address add, edit and delete with
 * their validation, a state picker, the Taiwan postal-code and invoice rules, self pick-up, and
 * the split between the EXS wallet and a payment mode. Assertions read on-screen texts and
 * Global.shoppingCartModel, and some check the StubBackend log or its deletion record. Because the
 * app keeps state in static fields, teardown always calls CartSteps.resetAppState.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.CartSteps.addFromShop;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.checkOut;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.chooseShippingMethod;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.goToCart;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.logIn;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.message;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.settle;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tapAndSettle;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tapIn;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.tapView;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.texts;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.type;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.useWallet;
import static com.beltano.bwlmobile.ApplicationView.CartSteps.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Checkout: shipping method, addresses, self pick-up and payment, then the order review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class CheckoutJobTest {

    private StubBackend backend;

    @Before
    public void freshInstall() {
        AppHost.freshInstall();
    }

    @After
    public void stopBackend() {
        // backend stays null when a test fails before logIn returns, so stop is guarded.
        if (backend != null) {
            backend.stop();
        }
        // This runs after every test, even a failed one, so the next test starts without a
        // leftover open message or kept cart settings.
        CartSteps.resetAppState();
    }

    /** Logged in as Alice with a Multivitamin (S$45) in the cart, at the checkout. */
    private void atCheckout() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 1);
        goToCart();
        checkOut();
    }

    @Test
    public void shippingMethodAndAddressLeadToTheReviewWithTheShippingCharge() throws Exception {
        atCheckout();
        chooseShippingMethod("Home Delivery");
        // Home Delivery costs S$8 below S$80, on the checkout already
        assertTrue(texts().containsAll(Arrays.asList("S$8.00", "S$53.00")));

        // Tapping the address name selects it for delivery, and Continue then leads to the review.
        tapAndSettle("Alice Tan");
        tap("Continue");
        assertTrue(AppHost.waitForScreen(OrderReview_AppView.class, 20000));
        settle();
        assertTrue(texts().containsAll(Arrays.asList("Home Delivery", "Alice Tan", "S$8.00", "S$53.00")));
        // the wallet (S$150) pays it all
        assertEquals(53.0, Global.shoppingCartModel.getExsWalletUtilisedAmount(), 0.001);
    }

    @Test
    public void addressesAreAddedChangedAndDeletedAndOneIsRequired() throws Exception {
        atCheckout();
        chooseShippingMethod("Home Delivery");
        // Continuing without an address raises the message. It must be closed with OK before other
        // taps reach the screen.
        tapAndSettle("Continue");
        assertTrue(message().contains("Please select a shipping address."));
        tapAndSettle("OK");

        tap("Add New Delivery Address");
        assertTrue(AppHost.waitForScreen(ShippingAddress_AppView.class, 20000));
        settle();
        // Saving the empty form fails validation first, and the fields are filled only after that
        // message is closed.
        tapAndSettle("Save");
        assertEquals("Please rectify the highlighted problem(s).", message());
        tapAndSettle("OK");
        // name, description, address, postal code, contact number
        List<EditText> fields = views(MainController.instance.currentAppView, EditText.class);
        type(fields.get(0), "Alice Parent");
        type(fields.get(1), "Parents");
        type(fields.get(2), "3 Bishan Street 21");
        type(fields.get(3), "573943");
        type(fields.get(4), "+6591110009");
        tap("Save");
        assertTrue(AppHost.waitForScreen(ShoppingCartCheckout_AppView.class, 20000));
        settle();
        assertTrue(texts().contains("Alice Parent"));
        // The new address id is assigned by the backend, so the log line is matched by pattern,
        // not by value.
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.matches("address A\\d+ added for member 10001")));

        // In an address row the first UIButton edits and the second deletes. The row is found by a
        // word in its text.
        buttonsOf(addressRow("Office")).get(0).performClick();
        assertTrue(AppHost.waitForScreen(ShippingAddress_AppView.class, 20000));
        settle();
        // Only the contact number, the fifth field, is changed.
        type(views(MainController.instance.currentAppView, EditText.class).get(4), "+6591110077");
        tap("Save");
        assertTrue(AppHost.waitForScreen(ShoppingCartCheckout_AppView.class, 20000));
        settle();
        assertTrue(texts().contains("+6591110077"));

        buttonsOf(addressRow("Office")).get(1).performClick();
        settle();
        assertTrue(message().startsWith("Delete"));
        tapAndSettle("Yes");
        assertFalse(texts().contains("+6591110077"));
        // The deleted row is the Office address, which the backend records as A10002.
        assertTrue(backend.getState().isDeleted("address", "A10002"));
    }

    @Test
    public void addressInAStateListCountryNeedsItsStateFromThePicker() throws Exception {
        backend = logIn("SG1001", "alice123");
        addFromShop("B100", "Multivitamin", 1);
        goToCart();
        // ship to Malaysia (the cart's ship-to choice), whose addresses take a state from its list
        tapView(views(MainController.instance.currentAppView, UIButton.class).get(0));
        settle();
        tapView(views(MainController.instance.openedModalView, DefaultDropDownButton.class).get(0));
        settle();
        tapAndSettle("Malaysia");
        tapAndSettle("Submit");
        checkOut();
        chooseShippingMethod("Home Delivery");

        tap("Add New Delivery Address");
        assertTrue(AppHost.waitForScreen(ShippingAddress_AppView.class, 20000));
        settle();
        List<EditText> fields = views(MainController.instance.currentAppView, EditText.class);
        type(fields.get(0), "Siti Aminah");
        // The description field at index 1 is skipped. After the state is picked, the save
        // succeeds without it.
        type(fields.get(2), "12 Jalan SS2/24");
        type(fields.get(3), "47300");
        type(fields.get(4), "+60121110099");
        tapAndSettle("Save");
        assertEquals("Please rectify the highlighted problem(s).", message());
        tapAndSettle("OK");

        // The state picker shows "-" until a state is chosen, and its list offers the Malaysian
        // states.
        tapAndSettle("-");
        assertTrue(texts().containsAll(Arrays.asList("Selangor", "Kuala Lumpur", "Johor", "Penang")));
        tapAndSettle("Selangor");
        tap("Save");
        assertTrue(AppHost.waitForScreen(ShoppingCartCheckout_AppView.class, 20000));
        settle();
        // The saved address shows as one text: the street in upper case, then the state, then
        // country and postal code, with newlines between.
        assertTrue(texts().contains("12 JALAN SS2/24\nSelangor\nMalaysia 47300"));
    }

    @Test
    public void taiwanOrderTakesAPostalCodeOnRecordAndAGovernmentInvoiceReference() throws Exception {
        // a Taiwanese SIM: the Taiwan store (440)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("tw");
        // The login comes after the SIM country is set, so the Taiwan store applies from the
        // start.
        backend = logIn("TW3001", "mei12345");
        addFromShop("B100", "Multivitamin", 1);
        goToCart();
        checkOut();

        // the postal code is looked up (17165754) as it is typed
        tap("Add New Delivery Address");
        assertTrue(AppHost.waitForScreen(ShippingAddress_AppView.class, 20000));
        settle();
        List<EditText> fields = views(MainController.instance.currentAppView, EditText.class);
        type(fields.get(0), "Lin Mei");
        type(fields.get(2), "No. 1 Zhongshan South Road");
        // The lookup runs on the Done action that type() sends: 999 is rejected, and 100 is
        // accepted below.
        type(fields.get(3), "999");
        assertEquals("Invalid Postal Code.", message());
        tapAndSettle("OK");
        type(fields.get(3), "100");
        // message() is null when no message modal is open, so the accepted code raised nothing.
        assertNull(message());
        type(fields.get(4), "+886912345678");
        tap("Save");
        assertTrue(AppHost.waitForScreen(ShoppingCartCheckout_AppView.class, 20000));
        settle();
        tapAndSettle("Lin Mei");
        tapAndSettle("Bank Transfer");

        // Continuing with neither the invoice information nor the terms set lists both missing
        // items in one message.
        tapAndSettle("Continue");
        assertTrue(message().contains("Please provide GUI information."));
        assertTrue(message().contains("Please read and agree to the terms and conditions."));
        tapAndSettle("OK");

        // The invoice-type picker shows "-" and opens a modal. Choosing the company tax ID option
        // there reveals the reference field.
        tapAndSettle("-");
        tapIn(MainController.instance.openedModalView, "Company tax ID (uniform invoice)");
        settle();
        EditText reference = views(views(MainController.instance.currentAppView, GovernmentInvoiceReference_View.class).get(0), EditText.class).get(0);
        type(reference, "1234");
        // Ticks the terms agreement by its label text.
        tapAndSettle("我已經閱讀並同意");
        // the reference is checked with the back end (32408141)
        tapAndSettle("Continue");
        // The four-digit reference fails the back-end check, and this message starts with a
        // newline, so it is compared with it.
        assertEquals("\nPlease provide GUI information.", message());
        tapAndSettle("OK");
        type(reference, "12345678");
        tap("Continue");
        assertTrue(AppHost.waitForScreen(OrderReview_AppView.class, 20000));
        settle();

        tap("Place order");
        assertTrue(AppHost.waitForScreen(OrderConfirmation_AppView.class, 20000));
        // The placed order's log line must carry the accepted reference 12345678, with the order
        // number matched by pattern.
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.matches("order \\d+ government invoice reference 2 12345678")));
    }

    @Test
    public void selfPickUpNeedsTheContactThePointAndTheCollectionSlot() throws Exception {
        atCheckout();
        chooseShippingMethod("Self Pick-up");
        // Continuing before anything is set lists all three missing items together.
        tapAndSettle("Continue");
        assertTrue(message().contains("Please provide contact information."));
        assertTrue(message().contains("Please select a pickup address."));
        assertTrue(message().contains("Please select a date and time for self collect."));
        tapAndSettle("OK");

        // The pickup point is chosen first, then the contact fields are filled, then the date and
        // slot pickers, each shown as "-" until set.
        tapAndSettle("Orchard Experience Centre");
        List<EditText> contact = views(MainController.instance.currentAppView, EditText.class);
        type(contact.get(0), "Alice Tan");
        type(contact.get(1), "91110001");
        tapAndSettle("-");
        String date = null;
        // The first text shaped as two digits, a capitalised three-letter month and four digits is
        // taken as the date. This lets the test follow whatever dates the picker offers.
        for (String text : texts()) {
            if (date == null && text.matches("\\d\\d [A-Z][a-z]{2} \\d{4}")) {
                date = text;
            }
        }
        tapAndSettle(date);
        tapAndSettle("-");
        tapAndSettle("1400 - 1700");

        tap("Continue");
        assertTrue(AppHost.waitForScreen(OrderReview_AppView.class, 20000));
        settle();
        // The review shows the contact number with the +65 country prefix added to the eight
        // digits typed.
        assertTrue(texts().containsAll(Arrays.asList("Self Pick-up", "Orchard Experience Centre", date, "1400 - 1700", "+65-91110001")));
    }

    @Test
    public void theWalletPaysFirstAndAPaymentModeTheRest() throws Exception {
        atCheckout();
        chooseShippingMethod("Home Delivery");
        tapAndSettle("Alice Tan");
        // the wallet covers S$53 of the S$150 balance: no payment mode is needed
        assertTrue(texts().contains("Balance: S$97"));
        // The wallet pays the whole S$53, so no payment mode is set.
        assertNull(Global.shoppingCartModel.getPaymentModeDto());

        useWallet(false);
        // With the wallet off, the balance shows untouched at S$150.
        assertTrue(texts().contains("Balance: S$150"));
        tapAndSettle("Bank Transfer");
        // The chosen mode takes the full S$53 order total.
        assertEquals("15859656", Global.shoppingCartModel.getPaymentModeDto().getPaymentModeId());
        assertEquals(53.0, Global.shoppingCartModel.getPaymentModeDto().getAmount(), 0.001);

        // with the wallet back on, the mode is dropped again
        useWallet(true);
        assertNull(Global.shoppingCartModel.getPaymentModeDto());
        assertEquals(53.0, Global.shoppingCartModel.getExsWalletUtilisedAmount(), 0.001);
    }

    /** The checkout's address row whose text has the word. */
    private static View addressRow(String word) {
        // Rows and their texts are searched top to bottom, so when a word appears in two rows, the
        // upper row is returned.
        for (CheckoutShippingAddress_View row : views(MainController.instance.currentAppView, CheckoutShippingAddress_View.class)) {
            for (TextView text : views(row, TextView.class)) {
                if (text.getText().toString().contains(word)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no address " + word);
    }

    /** An address row's edit and delete buttons. */
    private static List<UIButton> buttonsOf(View row) {
        // Only shown UIButtons are collected, in view order, which puts edit before delete.
        return views(row, UIButton.class);
    }
}
