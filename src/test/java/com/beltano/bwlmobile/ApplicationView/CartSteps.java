package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultSwitchButton;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.Message_ModalView2;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.ShippingMethod_List_ModalView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A member's steps from the start to the cart and on, shared by the cart, checkout and order tests. */
final class CartSteps {

    private CartSteps() {
    }

    /**
     * What a new process would start with: the app keeps these in static fields, which the tests
     * of a class share (an open message blocks every later one).
     */
    static void resetAppState() {
        Global.isPopupMessageShown = false;
        ShoppingCart_AppView.serverSideValidateShoppingCartRequired = true;
        ShoppingCart_AppView.keepLastSettings.clear();
        ShoppingCart_AppView.keepLastVoucherInput = "";
        PaymentMode_View.userOverrideUsageOfExsWalletBalance = false;
        OrderConfirmation_AppView.paymentNotMade = false;
    }

    /** Starts the stand-in and the app, logs in through the Login screen and agrees to the terms. */
    static StubBackend logIn(String memberCode, String password) throws Exception {
        StubBackend backend = new StubBackend();
        backend.start();
        AppHost.launch();
        assertTrue(AppHost.waitFor(() -> AppHost.findText("Skip") != null, 20000));
        AppHost.findText("Skip").performClick();
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        List<EditText> fields = views(MainController.instance.currentAppView, EditText.class);
        fields.get(0).setText(memberCode);
        fields.get(1).setText(password);
        tap("Sign in");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        assertTrue(AppHost.waitFor(() -> AppHost.findText("I agree") != null, 20000));
        tap("I agree");
        settle();
        return backend;
    }

    /** Home -> Shop -> the brand (its image) -> the product's add-to-cart, then "+" for each further unit. */
    static void addFromShop(String brandId, String productName, int qty) {
        if (!(MainController.instance.currentAppView instanceof ProductFlashCardList_AppView)) {
            tap("Shop");
            assertTrue(AppHost.waitForScreen(ShopMain_AppView.class, 20000));
            settle();
            if (AppHost.findText("Close") != null) {
                tap("Close");
                settle();
            }
            View brand = null;
            for (View view : views(MainController.instance.currentAppView, View.class)) {
                if (brandId.equals(view.getTag())) {
                    brand = view;
                }
            }
            assertNotNull(brandId, brand);
            brand.performClick();
            assertTrue(AppHost.waitForScreen(ProductFlashCardList_AppView.class, 20000));
            settle();
        }
        QtyTray_View tray = null;
        for (ProductFlashCard_View card : views(MainController.instance.currentAppView, ProductFlashCard_View.class)) {
            for (TextView text : views(card, TextView.class)) {
                if (text.getText().toString().equals(productName)) {
                    tray = views(card, QtyTray_View.class).get(0);
                }
            }
        }
        assertNotNull(productName, tray);
        // the tray's add-to-cart button, then its "+"
        int inCart = Global.shoppingCartModel.userItemCount();
        views(tray, TextView.class).get(0).performClick();
        for (int i = 1; i < qty; i++) {
            settle();
            for (TextView button : views(tray, TextView.class)) {
                if (button.getText().toString().equals("+")) {
                    button.performClick();
                }
            }
        }
        assertTrue(waitFor(() -> Global.shoppingCartModel.userItemCount() == inCart + qty));
        settle();
    }

    /** The shop's "Go to cart": the cart screen once it has been checked with the back end. */
    static void goToCart() {
        tap("Go to cart");
        assertTrue(shown(), AppHost.waitForScreen(ShoppingCart_AppView.class, 20000));
        settle();
    }

    /** Taps what a user taps to hit the text: the view showing it, or the tap area laid over it. */
    static void tap(String text) {
        assertTrue("no " + text + " in " + AppHost.texts(), AppHost.waitFor(() -> AppHost.findText(text) != null, 5000));
        tapAt(AppHost.findText(text));
    }

    /** Taps the text shown within the view (a list's row, a modal's option). */
    static void tapIn(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().trim().equals(text)) {
                tapAt(view);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Taps the shown view, or the tap area laid over it: the nearest one, going up its parents. */
    private static void tapAt(View shown) {
        for (View view = shown; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view != shown && tapAreaIn(view)) {
                return;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + shown);
    }

    /** Taps the view: the tap area laid over it when it has one, else the view itself. */
    static void tapView(View view) {
        if (!tapAreaIn(view)) {
            view.performClick();
        }
    }

    /** Taps the tap area laid over the view's content (its last tappable child without children of its own), if it has one. */
    private static boolean tapAreaIn(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.hasOnClickListeners() && !(child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0)) {
                    child.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /** The open message's text, null when none is open. */
    static String message() {
        Object modal = MainController.instance.openedModalView;
        return modal instanceof Message_ModalView2 ? ((Message_ModalView2) modal).message : null;
    }

    /** Cart -> Checkout, answering Yes when asked about the special buys: the checkout screen. */
    static void checkOut() {
        tap("Checkout");
        waitFor(() -> message() != null || MainController.instance.currentAppView instanceof ShoppingCartCheckout_AppView);
        if (message() != null && message().contains("special buys")) {
            tap("Yes");
        }
        assertTrue(AppHost.screenName() + " " + message() + " " + shown(), AppHost.waitForScreen(ShoppingCartCheckout_AppView.class, 20000));
        settle();
    }

    /** The checkout's shipping method drop-down, then the method in its list. */
    static void chooseShippingMethod(String name) {
        tapView(views(MainController.instance.currentAppView, DefaultDropDownButton.class).get(0));
        assertTrue(waitFor(() -> MainController.instance.openedModalView instanceof ShippingMethod_List_ModalView));
        settle();
        tapIn(MainController.instance.openedModalView, name);
        settle();
    }

    /**
     * From the checkout: Home Delivery to the member's first address, paid by the wallet (no mode)
     * or by the payment mode without the wallet; Continue to the review.
     */
    static void reviewDeliveryPaidBy(String firstAddressName, String paymentMode) {
        chooseShippingMethod("Home Delivery");
        tapAndSettle(firstAddressName);
        useWallet(paymentMode == null);
        if (paymentMode != null) {
            tapAndSettle(paymentMode);
        }
        tap("Continue");
        assertTrue(AppHost.waitForScreen(OrderReview_AppView.class, 20000));
        settle();
    }

    /** Switches the checkout's "Use EXS Wallet Balance" on or off. */
    static void useWallet(boolean on) {
        if (Global.shoppingCartModel.isUseEXSWalletForPayment() != on) {
            tapView(views(MainController.instance.currentAppView, DefaultSwitchButton.class).get(0));
            settle();
        }
    }

    /** Taps and lets the app do its work. */
    static void tapAndSettle(String text) {
        tap(text);
        settle();
    }

    /** Types into a text field and ends the edit as the keyboard's Done does. */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    /** The text field showing the hint. */
    static EditText field(String hint) {
        for (EditText field : views(MainController.instance.getWindow().getDecorView(), EditText.class)) {
            if (field.isShown() && hint.equals(String.valueOf(field.getHint()))) {
                return field;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /** Lets the looper and the back end finish what a tap started: until the progress overlay is gone. */
    static void settle() {
        AppHost.waitFor(() -> false, 1500);
        AppHost.waitFor(() -> !busy(), 20000);
    }

    /** Whether the app shows its progress overlay (a request under way). */
    private static boolean busy() {
        try {
            java.lang.reflect.Field count = MainController.class.getDeclaredField("progressModalViewCount");
            count.setAccessible(true);
            return count.getInt(MainController.instance) > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean waitFor(BooleanSupplier condition) {
        return AppHost.waitFor(condition, 20000);
    }

    /** The shown views of the type under the root, top to bottom. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The texts the screen shows, also those a user scrolls to. */
    static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(MainController.instance.getWindow().getDecorView(), TextView.class)) {
            String text = view.getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    /** The texts shown, newlines as " / ". */
    static String shown() {
        return texts().toString().replace("\n", " / ");
    }
}
