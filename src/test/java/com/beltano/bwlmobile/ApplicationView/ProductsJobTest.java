/*
 * Checks a brand's product list screen under Robolectric: each test logs in as a member against a
 * fresh StubBackend, opens a brand from the shop and inspects its ProductFlashCard_View cards.
 * Cards are found by walking the current view tree and matched by product id. Their private
 * controls are reached by field name through JobSteps.field, then tapped or read. Results are
 * checked in app state (favourites, the shopping cart model, the current screen) and in the
 * intents Robolectric records. One test edits the stub's product rows before login to change what
 * the cards show.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Products: a brand's ProductFlashCardList_AppView and its flash cards (favourite, share, quantity tray, image). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class ProductsJobTest {

    /**
     * Started afresh before each test and stopped after it, so edits made to its data rows stay
     * within one test.
     */
    private StubBackend backend;

    @Before
    public void freshInstall() throws Exception {
        AppHost.freshInstall();
        backend = new StubBackend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Taps Shop, then Close on the shop screen, then the view tagged with the brand id, and waits
     * up to ten seconds for at least one card so callers can read cards straight away; the waits
     * here are not asserted, so a missing screen shows up later as a failed lookup.
     */
    private static void openBrand(String brandId) {
        JobSteps.tap("Shop");
        AppHost.waitForScreen(ShopMain_AppView.class, 10000);
        JobSteps.tap("Close");
        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, brandId));
        AppHost.waitForScreen(ProductFlashCardList_AppView.class, 10000);
        AppHost.waitFor(() -> !cards().isEmpty(), 10000);
    }

    /**
     * Re-read on every call, so it reflects the cards shown at that moment, including after the
     * brand changes.
     */
    private static List<ProductFlashCard_View> cards() {
        return JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class);
    }

    /**
     * Returns the first card whose product id matches and fails the test with an AssertionError
     * naming the id when none does.
     */
    private static ProductFlashCard_View card(String productId) {
        for (ProductFlashCard_View card : cards()) {
            if (card.shoppingCartProduct.getProductId().equals(productId)) {
                return card;
            }
        }
        throw new AssertionError("No card of product " + productId);
    }

    /**
     * Collects the trimmed text of each visible, non-empty TextView under the view, so assertions
     * can check labels with containsAll without depending on layout order or on hidden labels.
     */
    private static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        for (android.widget.TextView text : JobSteps.all(view, android.widget.TextView.class)) {
            if (text.getVisibility() == View.VISIBLE && text.getText().length() > 0) {
                texts.add(text.getText().toString().trim());
            }
        }
        return texts;
    }

    /** Something that takes a shared text. */
    private static void aMessengerTakesSharedText() {
        // Registers an activity answering ACTION_SEND with text/plain in Robolectric's package
        // manager, so the share button has a target; the share checks then expect the shared
        // intent to name this package.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "com.example.messenger";
        messenger.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, messenger);
    }

    @Test
    public void aBrandListsItsProductsWhoseCardsFavourShareAddToCartAndOpenTheDetail() {
        aMessengerTakesSharedText();
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        openBrand("B100");
        // The list screen keeps the brand id tapped in openBrand.
        assertEquals("B100", ((ProductFlashCardList_AppView) MainController.instance.currentAppView).selectedBrandId);
        assertEquals(3, cards().size());
        List<String> multivitamin = texts(card("710001"));
        // The text list is passed as the failure message so a mismatch shows every text the card
        // had.
        assertTrue(multivitamin.toString(), multivitamin.containsAll(List.of("Best Seller", "Multivitamin", "S$45", "BV30")));
        assertTrue(texts(card("710003")).containsAll(List.of("OUT OF STOCK", "Probiotic", "S$39.90")));

        JobSteps.tap((View) JobSteps.field(card("710001"), "favouriteButton"));
        // Favouriting is checked through UserSessionManager, not through the button's look.
        assertTrue(UserSessionManager.isFavorite(card("710001").shoppingCartProduct));

        JobSteps.tap((View) JobSteps.field(card("710001"), "shareButton"));
        // The share button starts a chooser, and the intent actually shared travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.messenger", shared.getPackage());
        // The shared text is the product name, a newline, then a page link built from
        // Global.exsUrl() carrying the brand, the product id and further query values.
        assertEquals("Multivitamin\n" + Global.exsUrl() + "/Page.do?p=888&brand=B100&pId=710001&rmpid=P10001", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Adding through the card's quantity tray leaves exactly one cart line, this product at
        // quantity 1, and the cart summary then reads "1 Item".
        JobSteps.addToCart(JobSteps.field(card("710002"), "qtyTrayView"));
        DataWrapper[] cart = Global.shoppingCartModel.getShoppingCartItems();
        assertEquals(1, cart.length);
        assertEquals("710002", ((ShoppingCartProduct) cart[0].getData()).getProductId());
        assertEquals(1, ((ShoppingCartProduct) cart[0].getData()).getQty());
        assertTrue(JobSteps.waitForText("1 Item"));

        // a quantity typed past the maximum (99) keeps its first two digits, and the next one
        // typed into the same field is taken too
        android.widget.EditText qtyField = JobSteps.field(JobSteps.field(card("710002"), "qtyTrayView"), "qtyTextField");
        CartSteps.type(qtyField, "150");
        // The cart line changes as the digits are typed, without another add-to-cart tap.
        assertEquals(15, ((ShoppingCartProduct) Global.shoppingCartModel.getShoppingCartItems()[0].getData()).getQty());
        CartSteps.type(qtyField, "7");
        assertEquals(7, ((ShoppingCartProduct) Global.shoppingCartModel.getShoppingCartItems()[0].getData()).getQty());

        // Tapping the image opens ProductDetail with the url ResourceManager.getLinkUrl builds for
        // SG and the product's page path; the last check waits until the screen's web view has
        // loaded that same url.
        JobSteps.tap((View) JobSteps.field(card("710001"), "productImageView"));
        assertTrue(AppHost.waitForScreen(ProductDetail_AppView.class, 10000));
        String url = ResourceManager.getLinkUrl("SG", "/product/710001.html");
        assertEquals(url, ((ProductDetail_AppView) MainController.instance.currentAppView).url);
        assertTrue(AppHost.waitFor(() -> url.equals(JobSteps.webUrl(MainController.instance.currentAppView)), 5000));
    }

    @Test
    public void aBrandPickedInTheHeaderIsTheBrandItsProductsAreSharedWith() {
        aMessengerTakesSharedText();
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        openBrand("B100");
        // The header's title button opens a brand picker; choosing BEAUTY reloads the list with
        // that brand's products, detected by product 720001 appearing.
        JobSteps.tap((View) JobSteps.field(JobSteps.field(MainController.instance.currentAppView, "defaultAppHeaderMenuBarView"), "titleButton"));
        SignedIn.tap("BEAUTY");
        assertTrue(AppHost.waitFor(() -> cards().stream().anyMatch(card -> card.shoppingCartProduct.getProductId().equals("720001")), 10000));

        JobSteps.tap((View) JobSteps.field(card("720001"), "shareButton"));
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link names brand B200 although the list was opened for B100, so sharing follows the
        // brand picked in the header.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("/Page.do?p=888&brand=B200&pId=720001&"));
    }

    @Test
    public void availabilityAndPhaseDecideWhatACardShowsAndWhetherItCanBeBought() {
        for (Map<String, String> row : backend.getData().rows("products")) {
            // Rows are edited in the stub's data before login, so the app loads them already
            // changed; only the 710002 row for store country 433 is touched.
            if (row.get("productId").equals("710002") && row.get("storeCountryId").equals("433")) {
                // unavailable in the phase list only, with a phase of its own
                row.put("isAvailable", "N");
                row.put("phaseDescription", "Coming Back Soon");
            }
        }
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        openBrand("B100");

        QtyTray_View available = JobSteps.field(card("710001"), "qtyTrayView");
        // The product left as it is can be bought: its tray's add-to-cart button is enabled.
        assertTrue(((View) JobSteps.field(available, "addToCartButton")).isEnabled());

        ProductFlashCard_View comingBack = card("710002");
        // The phase description takes the place of the "OUT OF STOCK" label, while the card still
        // counts as out of stock, cannot be added and shows its unit price in the not-available
        // colour.
        assertTrue(comingBack.isProductOutOfStock);
        assertTrue(texts(comingBack).contains("Coming Back Soon"));
        assertFalse(texts(comingBack).contains("OUT OF STOCK"));
        assertFalse(((View) JobSteps.field((QtyTray_View) JobSteps.field(comingBack, "qtyTrayView"), "addToCartButton")).isEnabled());
        assertEquals(Global.not_available_text_colour(), ((android.widget.TextView) JobSteps.field(comingBack, "unitPriceLabel")).getCurrentTextColor());

        ProductFlashCard_View outOfStock = card("710003");
        // 710003 is out of stock in the unchanged stub data, and its add-to-cart button is
        // disabled as well.
        assertTrue(outOfStock.isProductOutOfStock);
        assertFalse(((View) JobSteps.field((QtyTray_View) JobSteps.field(outOfStock, "qtyTrayView"), "addToCartButton")).isEnabled());
    }
}
