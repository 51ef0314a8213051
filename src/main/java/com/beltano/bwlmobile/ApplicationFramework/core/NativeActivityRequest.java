/*
 * Holds four integer request codes and one static file-path callback slot. Because the slot is
 * static, any code in the process shares it and can set or read it.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.net.Uri;
import android.webkit.ValueCallback;

public class NativeActivityRequest {
    public static final int IMAGE_SELECTION = 1;
    public static final int SHARING_DESTINATION_SELECTION = 2;
    public static final int FILE_SELECTION = 3;
    public static final int PAYNOW_QRCCODE = 4;

    public static ValueCallback<Uri[]> mFilePathCallback;
}
