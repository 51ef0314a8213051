/*
 * Exercises the sales promotion screens under Robolectric, against a StubBackend started afresh
 * for each test. Tests log in, open the promotion list from the main screen's shortcut, and
 * identify promotion cards by their promotion id in a sorted set, so comparisons ignore card
 * order. From there they open a promotion's detail or flexi bundle screen and add a package or
 * product through its quantity tray. They then check what the shopping cart model holds:
 * combinations, bundled products and voucher redemptions. A last test switches the SIM country and
 * checks redemption points on product cards and on the product detail.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.VoucherRedemptionDTO;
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
import java.util.Set;
import java.util.TreeSet;

/** Promotions: SalesPromotion_AppView, its categories and code filter, the detail with its packages, flexi bundles; points in store 440. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class PromotionsJobTest {

    /**
     * Created and started before each test and stopped after it, so claimed codes and cart
     * requests do not leak between tests.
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
     * Logs in as SG1001, taps the promotion shortcut on the main screen through its field name,
     * and waits until at least one promotion card has been drawn.
     */
    private static void openPromotions() {
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        JobSteps.tapMain("promotionShorcutTapView");
        assertTrue(AppHost.waitForScreen(SalesPromotion_AppView.class, 10000));
        AppHost.waitFor(() -> !promotionsShown().isEmpty(), 10000);
    }

    /**
     * A TreeSet keeps the ids sorted and drops duplicates, so the result equals a Set.of with the
     * same ids whatever the card order.
     */
    private static Set<String> promotionsShown() {
        Set<String> ids = new TreeSet<>();
        for (SalesPromotionFlashcard_View card : JobSteps.all(MainController.instance.currentAppView, SalesPromotionFlashcard_View.class)) {
            ids.add(card.salesPromotionDto.getSalesPromotionId());
        }
        return ids;
    }

    /**
     * Taps every card whose id matches, then asserts that the expected screen opened within ten
     * seconds, so an unknown id fails here.
     */
    private static void openPromotion(String salesPromotionId, Class<?> screen) {
        for (SalesPromotionFlashcard_View card : JobSteps.all(MainController.instance.currentAppView, SalesPromotionFlashcard_View.class)) {
            if (card.salesPromotionDto.getSalesPromotionId().equals(salesPromotionId)) {
                JobSteps.tap(card);
            }
        }
        assertTrue(AppHost.waitForScreen(screen, 10000));
    }

    /**
     * Only visible, non-empty TextViews count, each trimmed, so hidden labels cannot satisfy an
     * assertion.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : JobSteps.all(view, TextView.class)) {
            if (text.getVisibility() == View.VISIBLE && text.getText().length() > 0) {
                texts.add(text.getText().toString().trim());
            }
        }
        return texts;
    }

    /**
     * Unwraps each DataWrapper in cart order, so index 0 is the first thing added and index 1 the
     * second.
     */
    private static List<Object> cart() {
        List<Object> items = new ArrayList<>();
        for (DataWrapper item : Global.shoppingCartModel.getShoppingCartItems()) {
            items.add(item.getData());
        }
        return items;
    }

    @Test
    public void aPromotionOpensWithItsPackagesAndAFlexiBundleWithItsProducts() {
        openPromotions();
        // The three category tabs are shown on entry, and the default list holds SP1001, SP1002
        // and SP1004.
        assertTrue(AppHost.texts().containsAll(List.of("ALL PROMOTIONS", "PROMO CODE", "MY VOUCHERS")));
        assertEquals(Set.of("SP1001", "SP1002", "SP1004"), promotionsShown());

        openPromotion("SP1001", SalesPromotionDetail_AppView.class);
        List<SalesPromotionPackage_View> packages = new ArrayList<>();
        // The lambda refills the list on each poll so it holds the packages of the latest layout,
        // stopping once two are found; the index-based checks below rely on this order.
        AppHost.waitFor(() -> {
            packages.clear();
            packages.addAll(JobSteps.all(MainController.instance.currentAppView, SalesPromotionPackage_View.class));
            return packages.size() == 2;
        }, 10000);
        // each package's price and BV, and its products (package details) at their share of it
        assertTrue(texts(packages.get(0)).toString(), texts(packages.get(0)).containsAll(List.of("Option 1", "S$80", "BV55", "Multivitamin", "Qty: 2")));
        assertTrue(texts(packages.get(1)).toString(), texts(packages.get(1)).containsAll(List.of("Option 2", "S$95", "BV62", "Multivitamin", "Omega-3", "Qty: 1")));

        // Adding the second package puts a SalesPromoCombinationDTO in the cart for SP1001 with
        // key "2" and quantity 1, and S$95.00 appears once the cart total updates.
        JobSteps.addToCart(JobSteps.field(packages.get(1), "qtyTrayView"));
        SalesPromoCombinationDTO combination = (SalesPromoCombinationDTO) cart().get(0);
        assertEquals("SP1001", combination.getSalesPromotionId());
        assertEquals("2", combination.getSalesPromotionKey());
        assertEquals(1, combination.getQty());
        assertTrue(JobSteps.waitForText("S$95.00"));
        // Going back to the promotion list lets the flexi bundle be opened from there.
        assertTrue(JobSteps.back(SalesPromotion_AppView.class));

        openPromotion("SP1004", SalesPromotionFlexiBundle_AppView.class);
        assertTrue(JobSteps.waitForText("VITA"));
        assertTrue(AppHost.texts().contains("GLOW"));
        AppHost.waitFor(() -> JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class).size() == 3, 10000);
        // The first card must be the multivitamin; adding it makes a second cart item, a
        // ShoppingCartProduct tagged with SP1004, after the combination at index 0.
        ProductFlashCard_View multivitamin = JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class).get(0);
        assertEquals("710001", multivitamin.shoppingCartProduct.getProductId());
        JobSteps.addToCart(JobSteps.field(multivitamin, "qtyTrayView"));
        ShoppingCartProduct bundled = (ShoppingCartProduct) cart().get(1);
        assertEquals("710001", bundled.getProductId());
        assertEquals("SP1004", bundled.getSalesPromotionId());

        // Tapping the GLOW tab filters the bundle's products until every card is of brand B200.
        JobSteps.tap("GLOW");
        assertTrue(AppHost.waitFor(() -> JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class).stream()
                .allMatch(card -> card.shoppingCartProduct.getBrandId().equals("B200")), 10000));
    }

    @Test
    public void theVoucherCategoryShowsTheMembersVouchersAndTheCodeCategoryWhatAClaimedCodeUnlocks() {
        openPromotions();
        JobSteps.tap("MY VOUCHERS");
        // The voucher category shows only SP1006.
        assertTrue(AppHost.waitFor(() -> promotionsShown().equals(Set.of("SP1006")), 10000));

        JobSteps.tap("PROMO CODE");
        assertTrue(JobSteps.waitForText("No promotions available"));

        // The code field is the first EditText on the screen; claiming an unknown code leaves the
        // empty-list message in place.
        EditText code = JobSteps.all(MainController.instance.currentAppView, EditText.class).get(0);
        code.setText("NOSUCHCODE");
        JobSteps.tap("Claim");
        assertTrue(JobSteps.waitForText("No promotions available"));

        code.setText("member10");
        JobSteps.tap("Claim");
        // Claiming member10 makes SP1003 the only promotion in the code category.
        assertTrue(AppHost.waitFor(() -> promotionsShown().equals(Set.of("SP1003")), 10000));
        // a package bought through a claimed code carries the code as its voucher
        openPromotion("SP1003", SalesPromotionDetail_AppView.class);
        AppHost.waitFor(() -> !JobSteps.all(MainController.instance.currentAppView, SalesPromotionPackage_View.class).isEmpty(), 10000);
        JobSteps.addToCart(JobSteps.field(JobSteps.all(MainController.instance.currentAppView, SalesPromotionPackage_View.class).get(0), "qtyTrayView"));
        // The voucher is kept apart from the cart items, in the voucher redemption list, which
        // holds exactly one entry.
        VoucherRedemptionDTO[] vouchers = Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos();
        assertEquals(1, vouchers.length);
        assertEquals("SP1003", vouchers[0].getSalesPromotionId());
        assertEquals("member10", vouchers[0].getVoucherNumber());
    }

    @Test
    public void productsOfStore440ShowTheirRedemptionPoints() {
        // The SIM country is set before login; member TW4001 then reaches FlashCardList and opens
        // the shop from the main screen shortcut.
        JobSteps.simCountry("tw");
        assertTrue(JobSteps.logInAndAgree("TW4001", "grace123"));
        assertTrue(AppHost.waitForScreen(FlashCardList_AppView.class, 10000));
        JobSteps.tapMain("shopShorcutTapView");
        assertTrue(AppHost.waitForScreen(ShopMain_AppView.class, 10000));
        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, "B100"));
        // Brand B100 in this store shows exactly two cards.
        AppHost.waitFor(() -> JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class).size() == 2, 10000);

        List<ProductFlashCard_View> cards = JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class);
        // A card shows the points label with its value, the product name and the NT$ price.
        assertTrue(texts(cards.get(0)).toString(), texts(cards.get(0)).containsAll(List.of("REDEMPTION POINT 30", "Multivitamin", "NT$1,350")));
        assertTrue(texts(cards.get(1)).contains("REDEMPTION POINT 38"));

        JobSteps.tap((View) JobSteps.field(cards.get(0), "productImageView"));
        assertTrue(AppHost.waitForScreen(ProductDetail_AppView.class, 10000));
        // The detail screen shows the same redemption points as the card.
        assertNotNull(AppHost.findText("REDEMPTION POINT 30"));
    }
}
