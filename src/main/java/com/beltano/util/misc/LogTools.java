/*
 * Collects diagnostic text for the app. The trace log is one growing string kept in UserPreference
 * under the key "tracelog": tracelog appends to it, and sendTraceLog uploads it through
 * ServiceConnector and then trims off what was sent. getLogs builds an issue report from a cached
 * log file plus session, device, display and shopping-cart details. Error output goes to the
 * Android log under the tag "exs", and getStackTrace turns a throwable into text for such
 * messages.
 */
package com.beltano.util.misc;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.util.android.AndroidTools;

import java.io.File;
import java.util.Date;

public class LogTools {
    static public void setLogD(String TAG, String log) {
        if (Global.isTestingEnvironment() || Global.isEmulator) {
            // Debug logging is disabled.
        }
    }

    /**
     * Lets callers keep a per-feature flag at the call site; the Boolean is unboxed here, so a
     * null flag throws instead of skipping.
     */
    static public void tracelog(Boolean enabled, String log) {
        if (enabled) {
            tracelog(log);
        }
    }

    /**
     * Appends the text as is, with no separator or timestamp, so callers must include their own
     * line breaks; every call reads and rewrites the whole stored string.
     */
    static public void tracelog(String log) {
        String tracelog = UserPreference.getString("tracelog");
        tracelog += log;
        UserPreference.set("tracelog", tracelog);
    }

    /**
     * Uploads the stored trace and calls completion exactly once, either from the service callback
     * (success or not) or at once when nothing is stored.
     */
    static public void sendTraceLog(Completion completion) {
        String tracelog = UserPreference.getString("tracelog");
        // Snapshot of what is being sent, used after the response to remove only that part from
        // storage.
        final String sentLog = tracelog;

        if (!tracelog.isEmpty()) {
            String logInfo = "\nPlatform: "+ AndroidTools.getDeviceName() + " Android Version " + Build.VERSION.SDK_INT;
            logInfo += "\nApp Version: "+Global.getVersionLabel();
            // The upload body is the stored text behind a fixed platform marker; the stored value
            // itself is not changed here.
            tracelog = "android-tracelog" + tracelog;

            ServiceConnector.request(MainController.instance, "0", tracelog, "", "", "", false, true, responseEnvelope -> {
                if (responseEnvelope.isSuccess()) {
                    String current = UserPreference.getString("tracelog");
                    // If more text was appended while the request ran, the stored value still
                    // starts with the sent snapshot, so only the snapshot is cut: with "ab" sent
                    // and "abcd" stored, "cd" is kept. If the stored value no longer starts with
                    // the snapshot, it is left whole. On failure nothing is removed, so the next
                    // call sends it again.
                    UserPreference.set("tracelog", current.startsWith(sentLog) ? current.substring(sentLog.length()) : current);
                }

                completion.completed();
            });
        } else {
            // Normalizes the empty case to an empty stored value before reporting completion.
            UserPreference.set("tracelog", "");
            completion.completed();
        }
    }

    /**
     * Builds a multi-line issue report; an empty description returns an empty string without
     * touching the log file or the session.
     */
    static public String getLogs(String description) {
        String result = "";

        if (!description.equals("")) {
            String src = ResourceManager.CACHE_FOLDER+"/log.txt";

            // Any exception, such as a missing log file or no member in the session, is printed,
            // and the text built up to that point is returned.
            try {
                Context context = MainController.instance.getApplicationContext();

                result = FileTools.fileToString(new File(src));
                result += "\n=========================================================";
                result += "\nMember Code: "+Global.userSession.getEAccessMemberDTO().getMemberCode();
                result += "\nDescription of issue: " + description;
                result += "\n=========================================================";
                result += "\nPlatform: "+AndroidTools.getDeviceName() + " Android Version " + Build.VERSION.SDK_INT;
                result += "\nApp Version: "+Global.getVersionLabel();
                result += "\nDevice date & time: " + DateTools.formatDate(DateTools.today(), "yyyy-MM-dd HH:mm:ss z");
                result += "\nApp run since: " + DateTools.formatDate(UserPreference.getDate("appRunSince"), "yyyy-MM-dd HH:mm:ss z");
                Date appWakeupSince = UserPreference.getDate("appWakeupSince");

                // The wake-up line appears only when a wake-up time was stored.
                if (appWakeupSince != null) {
                    result += "\nWake-up from background since: " + DateTools.formatDate(appWakeupSince, "yyyy-MM-dd HH:mm:ss z");
                }
                result += "\n";
                // Integer division truncates to whole megabytes: 5,767,168 bytes gives 5 MB, not
                // 5.5.
                result += "\nAvailable Storage: "+ AndroidTools.freeDiskSpaceInBytes()/(1024*1024) +" MB";
                result += "\n";
                result += "\nMemory";
                result += "\nTotal: "+ AndroidTools.totalMemoryInBytes()/(1024*1024) +" MB";
                result += "\nUsed: "+ AndroidTools.usedMemoryInBytes()/(1024*1024) +" MB";

                Point navigationbar = AndroidTools.getNavigationBarSize(context);
                Point app = AndroidTools.getAppUsableScreenSize(context);
                Point real = AndroidTools.getRealScreenSize(context);

                result += "\n";
                result += "\nDisplay";
                result += "\nFull Screen: "+Global.isFullScreen;
                result += "\nNotch Height: "+Global.deviceNotchHeight;
                result += "\nStatus Bar Shown: "+Global.statusBarShown;
                result += "\nStatus Bar Height: "+AndroidTools.getStatusBarHeight();
                result += "\nNavigator Size (Width, Height):"+navigationbar.x+", "+navigationbar.y;
                result += "\nUsable Screen Size (Width, Height):"+app.x+", "+app.y;
                result += "\nReal Screen Size (Width, Height):"+real.x+", "+real.y;

                ViewConfiguration mViewConfig = ViewConfiguration.get(context);
                boolean hasMenuKey = mViewConfig.hasPermanentMenuKey();
                // KeyCharacterMap.deviceHasKey checks the device's key maps rather than the given
                // context.
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

                result += "\n";
                result += "\nNavigation Key";
                result += "\nHas Menu Key: "+hasMenuKey;
                result += "\nHas Back Key: "+hasBackKey;

                result += "\n=========================================================";
                // Ends the report with the current session's cart as XML, in the form built for a
                // server call.
                result += "\n" + XMLTools.toXml(UserSessionManager.buildShoppingCartForServerCall(Global.userSession, true));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    static public void log(String log) {
        // Logging is disabled.
    }

    /**
     * Logs at error level under the fixed tag "exs", whatever the environment.
     */
    static public void logError(String log) {
        android.util.Log.e("exs", log);
    }

    static public String getStackTrace(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }
}
