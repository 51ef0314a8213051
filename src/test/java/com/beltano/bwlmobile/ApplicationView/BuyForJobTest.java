/*
 * Exercises the buy-for modal opened from the header after logging in as SG1001. It covers
 * choosing a friend by member code, the consent checkbox that gates the OK button, switching back
 * to buying for oneself, and changing the shipping country alone. The private helpers reach into
 * the modal by field name through JobSteps.field, so renaming those fields in
 * BuyForOption_ModalView breaks these tests. Results are read from Global.shoppingCartModel and
 * from the backend's request log.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.beltano.bwlmobile.ApplicationFramework.BuyForOption_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Buy-for: BuyForOption_ModalView from the header, and what a new buyer can't buy leaving the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class BuyForJobTest {

    private StubBackend backend;
    private BuyForOption_ModalView modal;

    @Before
    public void freshInstall() throws Exception {
        AppHost.freshInstall();
        backend = new StubBackend();
        backend.start();
        // logInAndAgree reports whether login and the terms agreement completed, so a failure
        // stops every test here in setup.
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        JobSteps.tap("Shop");
        AppHost.waitForScreen(ShopMain_AppView.class, 10000);
        // The shop screen opens with something closed by a Close tap. It is dismissed so later
        // taps reach ShopMain_AppView.
        JobSteps.tap("Close");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void openBuyFor() {
        JobSteps.tapMain("buyForOptionButton");
        // The modal opens asynchronously, so the helper waits for openedModalView to become a
        // BuyForOption_ModalView before keeping it in modal.
        assertTrue(AppHost.waitFor(() -> MainController.instance.openedModalView instanceof BuyForOption_ModalView, 10000));
        modal = (BuyForOption_ModalView) MainController.instance.openedModalView;
    }

    private View option(String name) {
        // Each option is a field of the modal's buyForOptionView, looked up by its field name.
        return JobSteps.field(JobSteps.field(modal, "buyForOptionView"), name);
    }

    private void tapOption(String name) {
        // An option takes taps on its uiViewForTapping field, not on the option view itself.
        JobSteps.tap((View) JobSteps.field(option(name), "uiViewForTapping"));
    }

    private void enterFriendCode(String code) {
        JobSteps.all(option("friendMemberCodeTextField"), EditText.class).get(0).setText(code);
        // JobSteps.settle runs after the text change, so any work the new code starts can finish
        // before the next assertion.
        JobSteps.settle();
    }

    private boolean okEnabled() {
        return JobSteps.<View>field(modal, "okButton").isEnabled();
    }

    private static List<String> cartIds() {
        List<String> ids = new ArrayList<>();
        for (DataWrapper item : Global.shoppingCartModel.getShoppingCartItems()) {
            // Products are identified by product id and promotion packages by sales promotion id.
            // Any item that is not a ShoppingCartProduct is cast to SalesPromoCombinationDTO, so
            // another type throws ClassCastException.
            ids.add(item.getData() instanceof ShoppingCartProduct ? ((ShoppingCartProduct) item.getData()).getProductId()
                    : ((SalesPromoCombinationDTO) item.getData()).getSalesPromotionId());
        }
        return ids;
    }

    private static void addProducts(String brandId, String... productIds) {
        // Brands on the shop screen are found by their tag, which holds the brand id.
        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, brandId));
        AppHost.waitFor(() -> !JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class).isEmpty(), 10000);
        for (ProductFlashCard_View card : JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class)) {
            // Each card whose product id is among the given ids is added once through its
            // qtyTrayView. Ids not on the brand's page are skipped without error.
            if (List.of(productIds).contains(card.shoppingCartProduct.getProductId())) {
                JobSteps.addToCart(JobSteps.field(card, "qtyTrayView"));
            }
        }
        // Returns to ShopMain_AppView so the next call starts from the brand list.
        JobSteps.back(ShopMain_AppView.class);
    }

    @Test
    public void buyingForAFriendReloadsTheFriendsCatalogueAndRemovesWhatTheFriendCannotBuy() {
        addProducts("B100", "710001");
        // Night Cream is for business associates only
        addProducts("B200", "720002");
        // the Birthday Gift is for holders of a birthday voucher, as Alice is
        JobSteps.tapMain("promotionShorcutTapView");
        AppHost.waitForScreen(SalesPromotion_AppView.class, 10000);
        JobSteps.tap("MY VOUCHERS");
        AppHost.waitFor(() -> !JobSteps.all(MainController.instance.currentAppView, SalesPromotionFlashcard_View.class).isEmpty(), 10000);
        JobSteps.tap(JobSteps.all(MainController.instance.currentAppView, SalesPromotionFlashcard_View.class).get(0));
        AppHost.waitForScreen(SalesPromotionDetail_AppView.class, 10000);
        AppHost.waitFor(() -> !JobSteps.all(MainController.instance.currentAppView, SalesPromotionPackage_View.class).isEmpty(), 10000);
        JobSteps.addToCart(JobSteps.field(JobSteps.all(MainController.instance.currentAppView, SalesPromotionPackage_View.class).get(0), "qtyTrayView"));
        // Items are listed in the order they were added: two products, then the promotion package.
        assertEquals(List.of("710001", "720002", "SP1006"), cartIds());

        openBuyFor();
        assertTrue(AppHost.texts().containsAll(List.of("Shipping Country", "Singapore", "Buy For", "Myself", "Friend")));
        tapOption("buyForFriendRadioButton");
        enterFriendCode("SG30000006");
        assertTrue(JobSteps.waitForText("Fiona Goh (VIP)"));
        // A found member is not enough: OK stays disabled until the consent checkbox is ticked.
        assertFalse(okEnabled());
        tapOption("downlineConsentCheckbox");
        assertTrue(okEnabled());
        JobSteps.tap("Submit");

        // Submitting for the friend lists every removed item in one message. Here that is the
        // voucher promotion and the associate-only product.
        assertTrue(JobSteps.waitForText("The following item(s) have been removed from your cart:\n\nBirthday Gift(Option 1)\n\nNight Cream"));
        assertEquals(List.of("710001"), cartIds());
        // The buyer becomes member 10006, the id the backend holds for code SG30000006.
        assertEquals("10006", Global.shoppingCartModel.buyerMemberId());
        List<String> log = backend.getState().getLog();
        // Log entries are compared verbatim, so the request numbers, argument order and quoting
        // must match the backend's log format exactly.
        assertTrue(log.contains("30148058 [\"433\", \"433\", \"775\", \"430\", \"M\", \"\", \"10006\"]"));
        assertTrue(log.contains("48721377 [\"433\", \"10006\"]"));
        JobSteps.tap("OK");
        // the shop's personal messages name the buyer
        JobSteps.back(SalesPromotion_AppView.class);
        JobSteps.back(ShopMain_AppView.class);
        assertTrue(JobSteps.waitForText("You are buying for Fiona Goh (VIP) [SG30000006]"));
    }

    @Test
    public void aFriendIsTakenOnlyWhenFoundAndConsentedAndMyselfTakesTheMemberBack() {
        openBuyFor();
        tapOption("buyForFriendRadioButton");
        enterFriendCode("SG99999999");
        // An unknown code raises a message that must be closed with OK before the modal takes
        // input again.
        assertTrue(JobSteps.waitForText("Member not found."));
        JobSteps.tap("OK");
        tapOption("downlineConsentCheckbox");
        // Ticking consent without a found member leaves OK disabled.
        assertFalse(okEnabled());

        enterFriendCode("SG30000006");
        assertTrue(JobSteps.waitForText("Fiona Goh (VIP)"));
        tapOption("downlineConsentCheckbox");
        JobSteps.tap("Submit");
        // The new buyer is applied asynchronously, so the test waits for buyerMemberId to become
        // 10006 before opening the modal again.
        assertTrue(AppHost.waitFor(() -> "10006".equals(Global.shoppingCartModel.buyerMemberId()), 10000));
        JobSteps.settle();

        openBuyFor();
        tapOption("buyForMyselfRadioButton");
        // Choosing Myself enables OK straight away, with no code or consent needed.
        assertTrue(okEnabled());
        JobSteps.tap("Submit");
        assertTrue(AppHost.waitFor(() -> "10001".equals(Global.shoppingCartModel.buyerMemberId()), 10000));
        // Going back to the member sends the same logged request with 10001, and the buying-for
        // notice then leaves the screen.
        assertTrue(AppHost.waitFor(() -> backend.getState().getLog().contains("48721377 [\"433\", \"10001\"]"), 10000));
        assertTrue(AppHost.waitFor(() -> AppHost.findText("You are buying for Fiona Goh (VIP) [SG30000006]") == null, 10000));
    }

    @Test
    public void aNewShippingCountryAloneCanBeSubmitted() {
        openBuyFor();
        // With nothing changed yet, OK starts disabled.
        assertFalse(okEnabled());
        tapOption("shippingCountrySelectionDropdown");
        // a list cell takes taps through a view laid over it
        JobSteps.waitForText("Malaysia");
        android.view.ViewGroup cell = (android.view.ViewGroup) AppHost.findText("Malaysia").getParent();
        // Climbs from the Malaysia label until a parent's last child has a click listener. That
        // child is the overlay that takes the cell's taps.
        while (!cell.getChildAt(cell.getChildCount() - 1).hasOnClickListeners()) {
            cell = (android.view.ViewGroup) cell.getParent();
        }
        JobSteps.tap(cell.getChildAt(cell.getChildCount() - 1));
        assertTrue(okEnabled());
        JobSteps.tap("Submit");
        assertTrue(AppHost.waitFor(() -> MainController.instance.openedModalView == null, 10000));
        // Both the cart model and UserSessionManager must hold the new country id, while the buyer
        // stays member 10001.
        assertEquals("434", Global.shoppingCartModel.getShippingCountryDto().getCountryId());
        assertEquals("434", com.beltano.application.java.UserSessionManager.getShippingCountryId());
        assertEquals("10001", Global.shoppingCartModel.buyerMemberId());
    }
}
