/*
 * Drives the shop main screen under Robolectric against a stub back end, as a logged-in member
 * taps through it. Each test gets a fresh install and a newly started backend, and the backend is
 * stopped afterwards, so no test sees another's backend. Tests reach the shop through openShop.
 * They then check the announcement modal, the brand tags, the screen texts, the carousel tiles and
 * the screens those tiles open. promotionPhasesAnswerLate swaps in a slowed handler for one
 * service, so a tap made just after Back lands while the shop's refresh is still waiting for its
 * answer.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.FlashCardListContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.util.misc.GlobalCache;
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
import java.util.Map;

/** Shop main (ShopMain_AppView): brands, promotion carousel, articles, announcement, personalised messages, membership packages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class ShopMainJobTest {

    /**
     * Created and started in freshInstall and stopped in stopBackend; promotionPhasesAnswerLate
     * reads its registered services and replaces one of them.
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
     * Looked up on every call, so it always returns whatever app view is current at that moment
     * rather than one kept from earlier.
     */
    private static View shop() {
        return MainController.instance.currentAppView;
    }

    /** The carousel's tiles from the left, as a user sees them, once they are built. */
    private static List<View> carouselTiles() {
        // The carousel is read by field name from the current shop view, so this must be called
        // while the shop is the current screen.
        View carousel = JobSteps.field(shop(), "promotionScrollView");
        List<View> tiles = new ArrayList<>();
        // The list is rebuilt on every poll, keeping only image views that take a tap, so images
        // without a click listener are never counted. After the 10 second timeout the list comes
        // back as found, which may be empty.
        AppHost.waitFor(() -> {
            tiles.clear();
            for (UIImageView tile : JobSteps.all(carousel, UIImageView.class)) {
                if (tile.hasOnClickListeners()) {
                    tiles.add(tile);
                }
            }
            return !tiles.isEmpty();
        }, 10000);
        return tiles;
    }

    /**
     * The promotion phases are asked of the back end again, as once their five minutes in the
     * cache are over, and answer late, as on a phone: the shop's refresh then takes a while.
     */
    private void promotionPhasesAnswerLate() {
        // Dropping the cached answer makes the shop's next refresh ask the back end again; with
        // the cache still full, the slowed handler below would never be reached.
        GlobalCache.getInstance().clearCacheData(ServiceConnector.class, "81343967");
        // Keeps the handler first registered under this key, so the replacement can still hand
        // each request on to it after the delay.
        StubBackend.Service phases = JobSteps.<Map<String, StubBackend.Service>>field(backend, "services").get("81343967");
        backend.register("81343967", (request, response) -> {
            // The delay runs inside the stub's handler, so the app's request is answered 3 seconds
            // late while the test goes on tapping.
            Thread.sleep(3000);
            phases.answer(request, response);
        });
    }

    /**
     * Waits up to 10 seconds for the shop but asserts nothing, so a shop that never opens shows up
     * as a failure in a later step.
     */
    private static void openShop() {
        JobSteps.tap("Shop");
        AppHost.waitForScreen(ShopMain_AppView.class, 10000);
    }

    @Test
    public void shopShowsTheAnnouncementBrandsCarouselArticleAndPersonalMessages() {
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        openShop();
        assertTrue(AppHost.waitFor(() -> MainController.instance.openedModalView instanceof DefaultWeb_ModalView, 10000));
        // The announcement is the popup page under the public resource URL. It is closed next so
        // that the following taps reach the shop below it.
        assertEquals(ResourceManager.getPublicResourceUrlOnline() + "/html-source/popup/sg_430.html", JobSteps.webUrl(MainController.instance.openedModalView));
        JobSteps.tap("Close");

        // the brands of the store's brand categories, those the member's rank has products of
        for (String brandId : new String[]{"B100", "B200", "B300"}) {
            assertNotNull(JobSteps.tagged(shop(), brandId));
        }
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().containsAll(java.util.List.of("HEALTH & WELLNESS", "Vita", "BEAUTY", "Glow")), 10000));
        // the personalised messages of the member, the Academy one with a go-to arrow
        assertTrue(AppHost.texts().contains("Hi Alice Tan, welcome back!"));
        assertTrue(AppHost.texts().contains("New courses are waiting for you in the Academy."));

        // the carousel starts with the newest article, then the featured promotion
        JobSteps.tap(carouselTiles().get(0));
        assertTrue(AppHost.waitForScreen(DefaultWeb_AppView.class, 10000));
        assertEquals(ResourceManager.getLinkUrl("SG", "/article/EN/A2003/index.html"), ((DefaultWeb_AppView) MainController.instance.currentAppView).urlString);
        // tapped a moment after Back, while the shop refreshes
        promotionPhasesAnswerLate();
        assertTrue(JobSteps.back(ShopMain_AppView.class));
        JobSteps.settle();
        JobSteps.tap(carouselTiles().get(1));
        assertTrue(AppHost.waitForScreen(SalesPromotionDetail_AppView.class, 10000));
        assertEquals("SP1001", ((SalesPromotionDetail_AppView) MainController.instance.currentAppView).salesPromotionDto.getSalesPromotionId());
        assertTrue(JobSteps.back(ShopMain_AppView.class));

        // Every card is checked and the loop does not stop early, so if several cards lead to
        // ACADEMY, the last one found is kept.
        PersonalMessageFlashcard_View academyMessage = null;
        for (PersonalMessageFlashcard_View card : JobSteps.all(MainController.instance.getWindow().getDecorView(), PersonalMessageFlashcard_View.class)) {
            if (card.messageDestination.equals("ACADEMY")) {
                academyMessage = card;
            }
        }
        assertNotNull(academyMessage);
        // The go-to arrow is read from the card by field name and tapped directly, because it
        // shows no text to tap by.
        JobSteps.tap((View) JobSteps.field(academyMessage, "gotoButton"));
        assertTrue(AppHost.waitForScreen(AcademyWebView_AppView.class, 10000));
        // The web view loads its page after the screen appears, so the URL is polled for up to 5
        // seconds instead of being checked once.
        assertTrue(AppHost.waitFor(() -> (Global.exsUrl() + "/academy-index.jsp").equals(JobSteps.webUrl(MainController.instance.currentAppView)), 5000));
    }

    @Test
    public void carouselBannerAndMoreTilesOpenTheirTargets() {
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        openShop();
        JobSteps.tap("Close");

        // a banner whose target needs the session opens in the EXS web view
        JobSteps.tap(carouselTiles().get(2));
        // Tile 2 is the banner, after the article at 0 and the featured promotion at 1.
        assertTrue(AppHost.waitForScreen(EXSWebView_AppView.class, 10000));
        assertEquals(EXSWebViewContext.miscellaneous, ((EXSWebView_AppView) MainController.instance.currentAppView).exsWebViewContext);
        assertTrue(AppHost.waitFor(() -> (Global.exsUrl() + "/event/upcoming.jsp").equals(JobSteps.webUrl(MainController.instance.currentAppView)), 5000));
        promotionPhasesAnswerLate();
        assertTrue(JobSteps.back(ShopMain_AppView.class));

        // not every promotion is featured, so the last tile leads to the promotion list, also
        // tapped while the shop refreshes
        JobSteps.settle();
        // The tiles are gathered again after Back rather than reused, because the earlier list
        // belongs to the carousel as it was before the refresh.
        List<View> tiles = carouselTiles();
        JobSteps.tap(tiles.get(tiles.size() - 1));
        assertTrue(AppHost.waitForScreen(SalesPromotion_AppView.class, 10000));
    }

    @Test
    public void anAnnouncementDismissedForTodayIsNotShownAgain() {
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        openShop();
        assertTrue(AppHost.waitFor(() -> MainController.instance.openedModalView instanceof DefaultWeb_ModalView, 10000));
        // The checkbox is reached through its tapping area, read by field name. Ticking it before
        // Close is what keeps the announcement from opening on the next visit.
        View checkbox = JobSteps.field(MainController.instance.openedModalView, "doNotShowMeAgainCheckbox");
        JobSteps.tap((View) JobSteps.field(checkbox, "uiViewForTapping"));
        JobSteps.tap("Close");

        assertTrue(JobSteps.back(SelectActivity_AppView.class));
        openShop();
        JobSteps.settle();
        // After leaving for the home screen and opening the shop again, no modal of any kind may
        // be open.
        assertNull(MainController.instance.openedModalView);
    }

    @Test
    public void aNewMemberIsLedToTheMembershipPackagesWhichStayABrand() {
        assertTrue(JobSteps.logInAndAgree("SG1004", "daniel123"));
        openShop();
        // Member SG1004 does not stay on the shop: opening it leads straight on to the membership
        // packages list.
        assertTrue(AppHost.waitForScreen(FlashCardList_AppView.class, 10000));
        assertEquals(FlashCardListContext.membershipPackage, ((FlashCardList_AppView) MainController.instance.currentAppView).flashCardListContext);
        assertTrue(JobSteps.waitForText("Starter Kit"));

        // A modal may or may not be over the packages list, so Close is tapped only when one is
        // open.
        if (MainController.instance.openedModalView != null) {
            JobSteps.tap("Close");
        }
        assertTrue(JobSteps.back(ShopMain_AppView.class));
        // shown once; the packages stay reachable as a brand
        JobSteps.tap(JobSteps.tagged(shop(), "mbrship"));
        assertTrue(AppHost.waitForScreen(FlashCardList_AppView.class, 10000));
        assertEquals(FlashCardListContext.membershipPackage, ((FlashCardList_AppView) MainController.instance.currentAppView).flashCardListContext);
    }
}
