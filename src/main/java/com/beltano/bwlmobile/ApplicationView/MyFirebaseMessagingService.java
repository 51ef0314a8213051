package com.beltano.bwlmobile.ApplicationView;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.LogTools;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Hashtable;

/**
 * Receives FCM messages and token refreshes and shows message notifications in the tray. Nothing
 * is shown while Global.isFCMEnabled() is false.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String s) {
        // The refreshed token is only logged here. Callers get the current token through
        // getFCMToken.
        LogTools.setLogD("Token", "Refreshed token: " + s);
    }

    public static SharedPreferences sharedpreferenceNotificationMessages;

    private static final String CHANNEL_ID = "channel01";

    /*Since calling FirebaseMessaging to get the current token happens
    asynchronously, a completion in the form of a callback is required.
     */
    public static void getFCMToken(Completion completion) {
        // A one-element array lets the anonymous listener assign the result. It stays "" unless
        // the task succeeds.
        final String[] FCMToken = {""};

        // The completion is called exactly once on every path. It receives "" when FCM is disabled
        // or the fetch fails, so callers must treat "" as no token.
        if (Global.isFCMEnabled()) {
            // Use Firebase
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("Token", "Fetching FCM registration token failed", task.getException());
                                completion.completed(FCMToken[0]);
                            } else {
                                // Get new FCM registration token
                                FCMToken[0] = task.getResult();
                                // Log and display new FCM registration token
                                LogTools.setLogD("Token", "Current Token: " + FCMToken[0]);
                                completion.completed(FCMToken[0]);
                            }
                        }
                    });
        } else {
            // Firebase not being used
            completion.completed(FCMToken[0]);
        }
    }

    // Hashtable used to allow messages in the tray notification area while the app is running
    public static final Hashtable<Integer, String> notificationMessageHashtable = new Hashtable<>(1);


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.

        String body = "";
        String title = "";
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() : "";
                body = remoteMessage.getNotification().getBody() != null ? remoteMessage.getNotification().getBody() : "";
            }
        }
        // Data-only messages have no notification payload, leave both strings empty and are
        // dropped here.
        if (body.equals("") || title.equals("")) {
            // Don't send a blank notification
        }  else {
            // The cast keeps only the low 32 bits of the millisecond clock, so the ID may be
            // negative. Messages arriving at different times get different IDs, so each gets its
            // own tray entry instead of replacing the last.
            sendNotification(this, title, body, (int) System.currentTimeMillis());
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    public static void sendNotification(Context context, String messageTitle, String messageBody, int notificationID) {
        if (Global.isFCMEnabled()) {

            // Needs MainController.instance to be non-null. Its class is the activity opened on
            // tap, and it is the context of the PendingIntent.
            Log.d(TAG, "Message sendNotification: " + messageBody);
            // Bring up the main controller when the notification is tapped
            Intent intent = new Intent(context, MainController.instance.getClass());
            intent.putExtra("NotificationMessage", "Y");
            // CLEAR_TOP with SINGLE_TOP reuses a running instance at the top of the stack instead
            // of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(MainController.instance, notificationID, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // Create Notification Channel (Supported for Android 8.0 (Oreo) and higher). The other channel properties (Caution: Once a notification channel has been created, the user-facing name
            // of the channel and its description, or its importance level cannot be changed. It can be changed through the device's Settings app only.)
            NotificationChannel notificationChannel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IMPORTANCE_HIGH allows heads-up display on Android 8.0+. On older versions,
                // PRIORITY_HIGH on the builder plays that role.
                notificationChannel = new NotificationChannel(CHANNEL_ID, "BWL", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("BWL Notification");
                notificationChannel.setShowBadge(true);
                notificationChannel.enableVibration(true);
            }

            // Title and body are parsed as HTML, so tags in the payload render as formatting and
            // entities are decoded.
            Spanned messageTitleSpan = Html.fromHtml(messageTitle, Html.FROM_HTML_MODE_LEGACY);

            //Get message
            Spanned messageBodySpan = Html.fromHtml(messageBody, Html.FROM_HTML_MODE_LEGACY);

            //Some extra formatting for notification
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(messageTitleSpan);
            bigTextStyle.bigText(messageBodySpan);


            // Build the notification
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel must exist before notify on 8.0+, or the notification is not shown.
                // Repeat calls with the same ID do not add a second channel.
                notificationManager.createNotificationChannel(notificationChannel);// Create channel for Android 8.0(Oreo) and above
            }
            // Nothing is posted while the user has turned notifications off for the app.
            if (notificationManager.areNotificationsEnabled()) {

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ruby_bwl_logo)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(messageTitleSpan)
                        .setContentText(messageBodySpan)
                        .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                        .setStyle(bigTextStyle)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setNumber(5);

                //Use 'notificationID' to group notifications or to update a specific one. Otherwise tap on 'x' button to remove a notification
                notificationManager.notify(notificationID, notificationBuilder.build());
            }
        }
    }


}
