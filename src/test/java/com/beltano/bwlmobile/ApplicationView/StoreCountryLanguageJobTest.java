/*
 * Runs the app under Robolectric against a StubBackend and checks how the store country and
 * language are chosen. It covers the Login screen's store button and language drop-down, the store
 * choice forced on first start by the SIM country, and the later change from a signed-in screen.
 * Each test steers the app only by tapping texts and picking modal rows, then checks both the
 * shown texts and the Global settings the choice leaves behind. Tests that add rows to the
 * backend's tables must do so before launchToLogin or logIn, so that the app loads those rows at
 * its start.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.launchToLogin;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.logIn;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.pickRow;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tapInModal;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForMessage;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.StoreCountry_List_ModalView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Store country and language: Login's store button and drop-down, the forced store choice, ChangeStoreLanguage_AppView. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class StoreCountryLanguageJobTest {

    private StubBackend backend;

    @Before
    public void freshInstall() throws Exception {
        // The install is wiped first, so each launch starts with no saved store or language; the
        // backend is started before any test body talks to it.
        AppHost.freshInstall();
        backend = new StubBackend();
        backend.start();
    }

    @After
    public void stopBackend() {
        // Each test's backend is stopped here, and the next test starts a new one in freshInstall.
        backend.stop();
    }

    @Test
    public void loginStoreButtonChoosesTheStoreCountry() {
        launchToLogin();
        // On a fresh install here the store button shows Singapore, so tapping that text opens the
        // store list.
        tap("Singapore");

        waitForModal(StoreCountry_List_ModalView.class);
        // The list has a Store header and both stores, so the row to pick is already on screen.
        assertTrue(AppHost.texts().containsAll(java.util.Arrays.asList("Store", "Singapore", "Malaysia")));
        pickRow("Malaysia");

        // The button's text changes to the picked store, and the global setting holds its ISO
        // code, MY.
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Malaysia"), 5000));
        assertEquals("MY", Global.currentStoreCountrySetting.getIsoCountryCode());
        // Saved: the next start keeps it.
        Robolectric.buildActivity(MainController.class).setup();
        // Building and setting up a second MainController stands for a restart; reaching Login
        // with Malaysia still shown means the choice was saved, not only held in memory.
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Malaysia"), 5000));
    }

    @Test
    public void loginLanguageDropDownSwitchesThePhrases() {
        launchToLogin();
        tap("English");
        waitForModal(Language_List_ModalView.class);
        pickRow("Bahasa Melayu");

        // The first wait covers the time the Malay phrases take to arrive; only after it are the
        // remaining labels and the drop-down's own text checked together.
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Log masuk"), 10000));
        assertTrue(AppHost.texts().containsAll(java.util.Arrays.asList("ID Log Masuk", "Kata Laluan", "Bahasa Melayu")));
    }

    @Test
    public void hongKongSimAsksForTheStoreFirst() {
        // Hong Kong is a store of its own (438), for which the start picks Singapore in Chinese
        // (428) and asks for the store on Login.
        Map<String, String> hongKong = new LinkedHashMap<>(backend.getData().rows("store-countries").get(0));
        // The copy of the first store row keeps every other column the app reads, and only the
        // identifying columns are replaced, so the added store is complete.
        hongKong.put("countryId", "438");
        hongKong.put("invoiceCountryId", "438");
        hongKong.put("isoCountryCode", "HK");
        hongKong.put("countryDisplayNamePhraseId", "51980438");
        hongKong.put("countryDisplayName", "Hong Kong");
        hongKong.put("nationalLanguageId", "428");
        // The row is added before launchToLogin, so the store list that the start loads already
        // contains it.
        backend.getData().rows("store-countries").add(hongKong);
        Map<String, String> chinese = new LinkedHashMap<>(backend.getData().rows("languages").get(0));
        chinese.put("languageId", "428");
        chinese.put("name", "繁體中文");
        chinese.put("shortName", "TC");
        chinese.put("isoLanguageCode", "zh");
        backend.getData().rows("languages").add(chinese);
        // A SIM country of hk makes the first start take the store from it, and because that store
        // is not yet chosen, Login asks for a store.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("hk");

        launchToLogin();
        // The stand-in has no phrases in 428: the code's own text, or the one loaded earlier in
        // this process.
        String message = waitForMessage();
        // The shown text is passed as the assertion message, so a failure reports what actually
        // appeared.
        assertTrue(message, message.equals("請選擇商店.") || message.equals("Please select a store."));
        // Dismissing the message leads straight to the store list, which the next line waits for.
        tapInModal("OK");

        waitForModal(StoreCountry_List_ModalView.class);
        assertTrue(AppHost.texts().contains("Hong Kong"));
        pickRow("Hong Kong");
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Hong Kong"), 5000));
        // Global.storeCountryId now reports the added store's id, 438.
        assertEquals("438", Global.storeCountryId());
    }

    @Test
    public void changeStoreLanguageSwitchesBothAndReloadsTheMembersData() {
        // The screen is opened by a server menu item (here one under Me).
        Map<String, String> item = new LinkedHashMap<>(backend.getData().rows("menu-items").get(3));
        // The copied row under Me gets a new phrase id and name and names
        // ChangeStoreLanguage_AppView as its screen; the menu shows the name in upper case, hence
        // the tap on STORE / LANGUAGE.
        item.put("menuItemPhraseId", "52929718");
        item.put("menuItemName", "Store / Language");
        item.put("appViewClassName", "ChangeStoreLanguage_AppView");
        item.put("parameter", "");
        backend.getData().rows("menu-items").add(item);
        logIn("SG1001", "alice123");
        tap("Me");
        assertTrue(AppHost.waitForScreen(AccountMain_AppView.class, 10000));
        tap("STORE / LANGUAGE");
        assertTrue(AppHost.waitForScreen(ChangeStoreLanguage_AppView.class, 10000));

        tap("Singapore");
        waitForModal(StoreCountry_List_ModalView.class);
        pickRow("Malaysia");
        tap("English");
        waitForModal(Language_List_ModalView.class);
        pickRow("Bahasa Melayu");
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Bahasa Melayu"), 10000));
        // OK applies both choices at once, Malaysia as store and Bahasa Melayu as language.
        tap("OK");

        // The cache is cleared and the member's data reloaded for Malaysia, in Malay.
        assertTrue(AppHost.waitFor(() -> backend.getState().getLog().contains("52337561 [\"434\", \"10001\"]"), 20000));
        // Back on the home screen, a Malay phrase shows that the reloaded data came in the new
        // language.
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Kedai"), 10000));
        // After the change, Malaysia's id is 434 and Bahasa Melayu's id is 429.
        assertEquals("434", Global.storeCountryId());
        assertEquals("429", Global.userLanguageId());
    }
}
