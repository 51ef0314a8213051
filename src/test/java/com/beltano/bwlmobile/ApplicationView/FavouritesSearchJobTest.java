/*
 * Robolectric tests for the flash-card list opened from the main header in its favourite and
 * search contexts, run against a StubBackend started for each test. Setup logs in, agrees to the
 * terms, opens the Shop and taps Close, so every test starts from there. Tests open a list through
 * openList and enter keywords through search. They then compare the sorted ids of the product and
 * promotion cards on screen, gathered by productsShown and promotionsShown, with the expected
 * sets. The PRODUCT and PROMOTION tabs switch which kind of card is shown.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.beltano.bwlmobile.ApplicationFramework.FlashCardListContext;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Favourites (header heart) and search (header search) in FlashCardList_AppView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class FavouritesSearchJobTest {

    private StubBackend backend;

    @Before
    public void freshInstall() throws Exception {
        AppHost.freshInstall();
        backend = new StubBackend();
        backend.start();
        // If login and the terms agreement do not succeed, every test in the class fails during
        // setup.
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        JobSteps.tap("Shop");
        AppHost.waitForScreen(ShopMain_AppView.class, 10000);
        JobSteps.tap("Close");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static Set<String> productsShown() {
        // A TreeSet drops repeated ids, so a card listed twice counts once, and comparing it with
        // Set.of checks only the contents, not the order.
        Set<String> ids = new TreeSet<>();
        for (ProductFlashCard_View card : JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class)) {
            ids.add(card.shoppingCartProduct.getProductId());
        }
        return ids;
    }

    private static Set<String> promotionsShown() {
        // Same gathering as productsShown, but over promotion cards and their sales promotion ids.
        Set<String> ids = new TreeSet<>();
        for (SalesPromotionFlashcard_View card : JobSteps.all(MainController.instance.currentAppView, SalesPromotionFlashcard_View.class)) {
            ids.add(card.salesPromotionDto.getSalesPromotionId());
        }
        return ids;
    }

    private static void openList(String headerButton, FlashCardListContext context) {
        JobSteps.tapMain(headerButton);
        assertTrue(AppHost.waitForScreen(FlashCardList_AppView.class, 10000));
        // The favourite and search lists share one screen class, so the context field is what
        // shows which list opened.
        assertEquals(context, ((FlashCardList_AppView) MainController.instance.currentAppView).flashCardListContext);
    }

    /** Types the keywords into the header's search box and finishes editing, as the keyboard's Done does. */
    private static void search(String keywords) {
        // The header's search box is taken to be the last EditText in the window's decor view; an
        // EditText placed after it would be typed into instead.
        List<EditText> boxes = JobSteps.all(MainController.instance.getWindow().getDecorView(), EditText.class);
        EditText box = boxes.get(boxes.size() - 1);
        box.setText(keywords);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        JobSteps.settle();
    }

    @Test
    public void favouritesListWhatTheMemberMarked() {
        openList("favoriteButton", FlashCardListContext.favourite);
        assertTrue(JobSteps.waitForText("Your favorite list is empty."));
        // back has to reach ShopMain_AppView, the screen that setup left open.
        assertTrue(JobSteps.back(ShopMain_AppView.class));

        // Tapping the view tagged B100 loads product cards; waitFor then polls for up to 10
        // seconds until at least one appears.
        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, "B100"));
        AppHost.waitFor(() -> !JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class).isEmpty(), 10000);
        // Only product 710002 is marked, through the card's favouriteButton field, which
        // JobSteps.field reads.
        for (ProductFlashCard_View card : JobSteps.all(MainController.instance.currentAppView, ProductFlashCard_View.class)) {
            if (card.shoppingCartProduct.getProductId().equals("710002")) {
                JobSteps.tap((View) JobSteps.field(card, "favouriteButton"));
            }
        }

        openList("favoriteButton", FlashCardListContext.favourite);
        // The favourites list must then hold exactly that one product and nothing else.
        assertTrue(AppHost.waitFor(() -> productsShown().equals(Set.of("710002")), 10000));
        // Only a product was marked, so the promotion tab is still empty.
        JobSteps.tap("PROMOTION");
        assertTrue(JobSteps.waitForText("Your favorite list is empty."));
    }

    @Test
    public void searchFindsProductsAndPromotionsByKeyword() {
        openList("searchButton", FlashCardListContext.search);
        assertTrue(JobSteps.waitForText("Enter the search keywords."));

        // A lower-case keyword finds product 710002.
        search("omega");
        assertTrue(AppHost.waitFor(() -> productsShown().equals(Set.of("710002")), 10000));
        JobSteps.tap("PROMOTION");
        // Vita Duo Pack: its second package holds the Omega-3
        assertTrue(AppHost.waitFor(() -> promotionsShown().equals(Set.of("SP1001")), 10000));

        // A keyword that matches nothing shows the same prompt as before any search and leaves no
        // promotion cards.
        search("nothing like this");
        assertTrue(JobSteps.waitForText("Enter the search keywords."));
        assertTrue(promotionsShown().isEmpty());
    }

    @Test
    public void searchMatchesNamesCodesAndDescriptionsWhateverTheCase() {
        openList("searchButton", FlashCardListContext.search);
        JobSteps.tap("PROMOTION");

        // a promotion code
        search("Member10");
        assertTrue(AppHost.waitFor(() -> promotionsShown().equals(Set.of("SP1003")), 10000));
        // a promotion's description
        search("SPECIAL PRICE");
        assertTrue(AppHost.waitFor(() -> promotionsShown().equals(Set.of("SP1001")), 10000));
        // the short names of products, and of promotions' packages
        search("Cleanser");
        // Two promotions match, so the set comparison checks that both are shown and that no third
        // one is.
        assertTrue(AppHost.waitFor(() -> promotionsShown().equals(Set.of("SP1002", "SP1006")), 10000));
        // The keyword stays in force after the tab switch, and among products only 720001 matches
        // it.
        JobSteps.tap("PRODUCT");
        assertTrue(AppHost.waitFor(() -> productsShown().equals(Set.of("720001")), 10000));
    }
}
