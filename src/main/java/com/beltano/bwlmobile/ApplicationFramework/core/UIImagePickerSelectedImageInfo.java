/*
 * Public-field holder pairing an image Uri with a Bitmap; both fields start as null.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.graphics.Bitmap;
import android.net.Uri;

public class UIImagePickerSelectedImageInfo {

    public Uri uri;
    public Bitmap imageBitmap;

}
