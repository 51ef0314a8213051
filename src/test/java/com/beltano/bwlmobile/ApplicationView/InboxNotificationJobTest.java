/*
 * Robolectric tests of the inbox, opened from the header's inbox button and from push
 * notifications, run against a StubBackend started for each test. receive gives a message to
 * MyFirebaseMessagingService and returns the one notification it posted. tap passes that
 * notification's saved intent to the running MainController through onNewIntent. While no member
 * is signed in, Global.receivedNewNotification stays true after a tap; after login and the terms
 * the inbox opens and the flag is cleared. assertInboxShown checks that the current screen is the
 * EXS web view in its inbox context, with the inbox page loaded and a session token header sent.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditions_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;
import com.beltano.util.misc.UserPreference;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;

/** The header inbox, its unread badge (81302883) and push notifications that open the inbox. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class InboxNotificationJobTest {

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
        // Both are static fields of Global and outlive the test. A tap before sign-in sets
        // receivedNewNotification, so clearing it keeps one test's pending inbox from reaching the
        // next test.
        Global.isPopupMessageShown = false;
        Global.receivedNewNotification = false;
    }

    @Test
    public void headerInboxOpensTheInboxPage() throws Exception {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("Shop");
        assertTrue(AppHost.waitForScreen(ShopMain_AppView.class, 10000));
        SignedIn.settle();
        // Alice has an unread message: the badge shows on the inbox button.
        assertTrue(SignedIn.controllerView("newNotificationButton").getWidth() > 0);

        // The inbox button is clicked through the controller's own header view, not found by its
        // text.
        SignedIn.controllerView("inboxButton").performClick();
        SignedIn.settle();

        assertInboxShown();
        // Opening the inbox sets the stored notification status to N.
        assertEquals("N", UserSessionManager.getNotificationStatus());
    }

    @Test
    public void badgeShowsOnlyOnceTheBackEndReportsUnreadMessages() throws Exception {
        // With M1 marked read before login, no message is unread, so the badge has zero width.
        backend.getData().exact("inbox", "messageId", "M1").put("read", "Y");
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("Shop");
        SignedIn.settle();
        assertEquals(0, SignedIn.controllerView("newNotificationButton").getWidth());

        // The badge is expected to appear only after the unread count is requested again; tapping
        // Promo has to cause a second 81302883 request, which the log count of at least 2 checks.
        backend.getData().exact("inbox", "messageId", "M1").put("read", "N");
        SignedIn.tap("Promo");
        SignedIn.settle();
        assertTrue(backend.getState().getLog().stream().filter(line -> line.equals("81302883 [\"m\", \"10001\"]")).count() >= 2);
        assertTrue(SignedIn.controllerView("newNotificationButton").getWidth() > 0);
    }

    @Test
    public void notificationTapOpensTheInbox() throws Exception {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("Shop");

        // The body is sent with HTML bold tags, and the next assertions expect the posted text
        // without them.
        Notification notification = receive("Order shipped", "Your <b>order</b> is on its way.");
        assertEquals("Order shipped", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your order is on its way.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        tap(notification);

        assertInboxShown();
        // A tap while signed in opens the inbox at once and leaves no pending flag.
        assertFalse(Global.receivedNewNotification);
    }

    @Test
    public void notificationTappedBeforeSignInOpensTheInboxOnceSignedIn() throws Exception {
        SignedIn.toLogin();
        Notification notification = receive("Order shipped", "Your order is on its way.");

        tap(notification);
        // Before sign-in the tap does not leave Login; the flag is set so the inbox can open
        // later.
        assertTrue(MainController.instance.currentAppView instanceof Login_AppView);
        assertTrue(Global.receivedNewNotification);

        SignedIn.submitLogin("SG1001", "alice123");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        SignedIn.settle();
        // The terms of use are asked first, and the inbox waits for the next screen.
        assertTrue(MainController.instance.openedModalView instanceof AcceptTermsAndConditions_ModalView);
        assertEquals("N", UserSessionManager.getTermsAndConditionsAccepted());
        SignedIn.tap("I agree");
        SignedIn.tap("Shop");
        // Shop is tapped after agreeing to the terms, and the pending inbox then opens over it
        // within 20 seconds.
        assertTrue(AppHost.waitFor(() -> MainController.instance.currentAppView instanceof EXSWebView_AppView, 20000));
        SignedIn.settle();
        assertInboxShown();
        assertFalse(Global.receivedNewNotification);
        // The shop lies under the inbox.
        MainController.instance.onBackPressed();
        assertTrue(AppHost.waitForScreen(ShopMain_AppView.class, 10000));
    }

    @Test
    public void tapThatStartsTheAppOpensTheInboxOnceSignedIn() throws Exception {
        SignedIn.toLogin();
        // Alice has agreed to the terms of use (version 3) on this device.
        UserPreference.set("termsAndConditionsAcceptedSG1001", "Y");
        UserPreference.set("termsAndConditionsVersion", "3");
        // The saved intent is the one a tap would deliver; here it launches a new MainController
        // instead of reaching a running one.
        Intent tapIntent = shadowOf(receive("Order shipped", "Your order is on its way.").contentIntent).getSavedIntent();

        // setup() takes the activity through create, start and resume, with the notification
        // intent as its launch intent.
        Robolectric.buildActivity(MainController.class, tapIntent).setup();
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        SignedIn.settle();
        // Not signed in yet: the Login screen stays and the inbox waits.
        assertTrue(MainController.instance.currentAppView instanceof Login_AppView);
        assertTrue(Global.receivedNewNotification);

        SignedIn.submitLogin("SG1001", "alice123");
        assertTrue(AppHost.waitFor(() -> MainController.instance.currentAppView instanceof EXSWebView_AppView, 20000));
        SignedIn.settle();
        assertInboxShown();
    }

    @Test
    public void messageWithoutNotificationPostsNothing() {
        SignedIn.toLogin();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // A message with data only and no notification payload, unlike receive, which adds the
        // gcm.n keys of a notification.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("orderId", "INV-SG-000101").build());

        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
    }

    /** FCM hands a message with a notification payload to the app's messaging service. */
    private static Notification receive(String title, String body) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", title).addData("gcm.n.body", body).build());
        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        // The single message in each test has to post exactly one notification, which is then
        // returned.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** The tap: the notification's intent reaches the running MainController (single top). */
    private static void tap(Notification notification) throws Exception {
        // getSavedIntent reads the intent that Robolectric keeps inside the notification's
        // PendingIntent.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainController.class.getName(), intent.getComponent().getClassName());
        // onNewIntent is protected on Activity, so it is called by reflection; getDeclaredMethod
        // finds it only because MainController declares its own override.
        Method onNewIntent = MainController.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        // Called on the running instance, as the system does for a single-top activity that is
        // already on top.
        onNewIntent.invoke(MainController.instance, intent);
        SignedIn.settle();
    }

    private static void assertInboxShown() {
        assertTrue(MainController.instance.currentAppView instanceof EXSWebView_AppView);
        EXSWebView_AppView inbox = (EXSWebView_AppView) MainController.instance.currentAppView;
        assertEquals(EXSWebViewContext.inbox, inbox.exsWebViewContext);
        WebView page = inbox.defaultWebView.webView;
        // The inbox page is loaded with languageId=430 in its URL, and the load must send the
        // session token header.
        assertEquals(Global.exsUrl() + "/inbox.jsp?languageId=430", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("mobile-app-session-token"));
        assertTrue(AppHost.findText("Inbox") != null);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
