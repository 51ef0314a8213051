package com.beltano.bwlmobile.ApplicationFramework.core;

import android.net.Uri;

import com.beltano.bwlmobile.ApplicationFramework.PhotoSelector;

/**
 * Contract for receiving a picked image: the implementer gets the picker back plus a file Uri, not
 * a decoded bitmap.
 */
public interface UIImagePickerControllerDelegate {

    /**
     * Called when a picture has been selected.
     * @param controller    -   a reference to the controller that first launched the image picker
     * @param uri           -   the Android uri definition to a file that contains the selected image
     */
    public void didFinishPickingMediaWithInfo(PhotoSelector controller, Uri uri);

}
