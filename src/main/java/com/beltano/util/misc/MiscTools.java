/*
 * Groups unrelated static helpers used across the app: reflection and class comparison, random ID
 * strings, toasts, parsing of dotted version numbers, stream reading, Base64 wrapping with random
 * padding, XML-based deep copies, QR bitmaps, timers, and saving or picking JPEG images in the
 * shared Pictures gallery. The ID generators share two Random fields, each seeded once from the
 * current time when the class loads. Gallery helpers reach the content resolver through
 * MainController.instance, so that controller must exist before they run.
 */
package com.beltano.util.misc;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MiscTools {

    /**
     * Shared by every generateRandomId call; its sequence depends on the time the class was
     * loaded.
     */
    static private Random random = new Random(DateTools.today().getTime());
    /**
     * Separate generator for the four-digit IDs, so drawing short IDs does not advance the long-ID
     * sequence.
     */
    static private Random shortRandom = new Random(DateTools.today().getTime());

    /**
     * Needs a public no-argument constructor. On any failure null is returned, and allowFail only
     * decides whether the error is logged.
     */
    static public Object instantiate(String Classname, boolean allowFail) {
        Object object = null;

        try {
            Class cls = Class.forName(Classname);     // create a class object based on the Classname
            object = cls.newInstance();            // now instantiate an instance of it

        } catch (Exception e) {
            if (!allowFail) {
                Log.e(MiscTools.class.getName(), Log.getStackTraceString(e));
                Log.e(MiscTools.class.getName(), "Possibilities include that the class was NOT declared as public." +
                        " As such it is not visible to other packages.");
            }
        }
        return object;
    }

    /**
     * Compares runtime class names, so a subclass and its parent count as different; a null on
     * either side gives false.
     */
    static public boolean isSameClassType(Object objectA, Object objectB) {
        boolean result = false;

        if ((objectA != null) && (objectB != null)) {
            String classA = objectA.getClass().getName();
            String classB = objectB.getClass().getName();

            if (classA.equals(classB)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Random digits, then the current timestamp from DateTools, then leading zeros up to width 35,
     * so the timestamp always sits at the end of the ID.
     */
    static public String generateRandomId() {
        String id = Long.toString(Math.abs(random.nextLong()));

        id = id + DateTools.convertDateToYYYYMMDDhhmmss(DateTools.today());
        id = StringTools.addLeadingZeros(id, 35);

        return id;
    }

    /**
     * Four random digits from generateShortRandomId followed by the timestamp, zero-padded to
     * width 18.
     */
    static public String generateMediumLengthRandomId() {
        String id = generateShortRandomId();

        id = id + DateTools.convertDateToYYYYMMDDhhmmss(DateTools.today());
        id = StringTools.addLeadingZeros(id, 18);

        return id;
    }

    static public String generateShortRandomId() {
        // The zero prefix guarantees at least seven characters, so the last four always exist: 42
        // becomes "00000042" and then "0042", and 123456 becomes "3456".
        String id = "000000"+Integer.toString(Math.abs(shortRandom.nextInt()));

        return id.substring(id.length()-4,id.length());
    }


    /* showToastMessage
     * Send a toast message displays the message for a period of time and then fades out.
     *
     * parameters:
     *    context  the context of where this message is to appear
     *    message  the message to display
     *    shortDuration  show the message for a short time instead of a long time
     *
     * notes:
     *    Toast messages will appear in the body of the app.
     *    Multiple calls to this method can be stacked
     */
    static public void showToastMessage(final Context context, final String message, final boolean shortDuration) {
        if (context != null) {
            // The context must be an Activity, since the toast is posted through runOnUiThread;
            // any other context type makes this cast throw.
            Activity activity = (Activity) context;

            // Nothing is shown once the activity is finishing.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shortDuration) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    static public void showToastMessage(final Context context, final String message) {
        showToastMessage(context, message, false);
    }

    /**
     * Packs major, minor and patch into one comparable integer: "2.5.13" gives 2*1000000 + 5*1000
     * + 13 = 2005013, and "2.5" gives 2005000 because a missing patch counts as 0. Null or empty
     * input returns -1. At least one dot is required, since a posA of -1 makes the first substring
     * throw, and minor and patch must stay below 1000 to keep the ordering.
     */
    public static int  applicationVersionValue(String versionNumber) {
        int result = -1;

        if ( (versionNumber != null) && (!versionNumber.equals("")) ) {
            int posA = versionNumber.indexOf(".");
            int posB = versionNumber.indexOf(".", posA+1);
            if (posB < 0) {
                posB = versionNumber.length();
            }

            String versionBit1 = versionNumber.substring(0,posA);
            String versionBit2 = versionNumber.substring(posA+1,posB);
            String versionBit3 = (posB < versionNumber.length()) ? versionNumber.substring(posB+1) : "0";

            result = (NumberTools.toInteger(versionBit1) * 1000000) +
                     (NumberTools.toInteger(versionBit2) * 1000) +
                      NumberTools.toInteger(versionBit3);
        }
        return result;
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-character chunks; a null stream yields an empty
     * string.
     */
    static public String streamToString(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }

        String result;
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(
                new InputStreamReader(is, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        result = writer.toString();
        return result;
    }
    /**
     * Produces six random base-32 characters, then the Base64 of the UTF-8 bytes, then six more
     * random characters; decrypt strips exactly six on each side. Null input returns an empty
     * string. With Base64.DEFAULT the encoded part wraps long text and ends in a newline.
     */
    public static String encrypt(String source){
        // Prepare result
        String strange = "";

        if (source != null) {
            // Random padding.
            String b1 =  new BigInteger(130, new SecureRandom()).toString(32).substring(0, 6);
            String b2 =  new BigInteger(130, new SecureRandom()).toString(32).substring(0, 6);

            try {
                // Encode.
                byte[] message = source.getBytes("UTF-8");
                String encode = Base64.encodeToString(message, Base64.DEFAULT);

                // Combine.
                strange = b1 + encode + b2;

            } catch (Exception ex) {
            }
        }

        return strange;
    }
    /**
     * Input must be at least 12 characters long, or the substrings throw; Base64 decoding accepts
     * the line breaks that encrypt leaves in. Null returns an empty string.
     */
    public static String decrypt(String strange) {
        // Prepare result
        String normal = "";

        if (strange != null) {
            // Strip the random padding.
            String tmp1 = strange.substring(6);
            String tmp2 = tmp1.substring(0, tmp1.length() - 6);

            // Decode.
            byte[] message = Base64.decode(tmp2, Base64.DEFAULT);
            try {
                normal = new String(message, "UTF-8");
            } catch (Exception ex) {
            }
        }

        return normal;
    }

    /**
     * Deep copy made by serializing to XML and parsing it back, so the object must be something
     * XMLTools can round-trip; on failure the error is logged and null is returned.
     */
    static public Object cloneDtoObject(Object object) {
        Object result = null;

        if (object != null) {
            try {
                String xml = XMLTools.toXml(object);

                result = XMLTools.fromXml(xml);
            } catch (Exception ex) {
                Log.e(MiscTools.class.getName(), Log.getStackTraceString(ex));
            }
        }

        return result;
    }

    /**
     * Returns a 400 by 400 QR bitmap typed as Object, or null if encoding fails.
     */
    static public Object generateQRCode(String code) {
        Object result = null;

        try {
            BarcodeEncoder encoder = new BarcodeEncoder();
            result = encoder.encodeBitmap(code, BarcodeFormat.QR_CODE, 400, 400);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }

        return result;
    }

    static public void timer(float duration, TimerTask dummy) {
        timer(duration, false, dummy);
    }

    /**
     * Duration is in seconds and truncated to whole milliseconds: 1.5 gives 1500 ms for the first
     * delay and, when repeating, for the period too. Each call starts a new Timer thread.
     */
    static public void timer(float duration, boolean repeat, TimerTask dummy) {
        Timer timer = new Timer("");

        if (repeat) {
            timer.schedule(dummy, (int)(duration*1000), (int)(duration*1000));
        } else {
            timer.schedule(dummy, (int)(duration*1000));
        }
    }

    /**
     * Base64 JPEG data is decoded and saved as "Image-<name>.jpg" after any gallery image with
     * that name is removed; completion runs in finally, so it fires even when decoding or saving
     * fails.
     */
    static public void imageWriteToSavedPhotoAlbum(String base64ImageData, String imageName, Completion completion) {
        String filename = "Image-"+imageName+".jpg";

        deleteImageIfExists(filename);

        try {
            // Transfer the data to a byte array.
            byte[] decodedByteArray = android.util.Base64.decode(base64ImageData, android.util.Base64.DEFAULT);

            // Save the image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
            saveImageToGallery(filename, bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            completion.completed();
        }
    }

    static public void deleteImageIfExists(String filename) {
        // On Android 10 and later the image is found in MediaStore by display name, and only the
        // first match is deleted; earlier versions delete the file directly in the public Pictures
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
            ContentResolver resolver = MainController.instance.getContentResolver();
            String selection = MediaStore.Images.Media.DISPLAY_NAME + "=?";
            String[] selectionArgs = new String[]{filename};

            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = resolver.query(queryUri, null, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                resolver.delete(deleteUri, null, null);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // Android 9 and below: Use File deletion
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(picturesDir, filename);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    static public void saveImageToGallery(String filename, Bitmap bitmap) {
        // Writes a full-quality JPEG into Pictures, through a MediaStore entry on Android 10+ or a
        // direct file otherwise, and shows a short toast after each successful write; IO errors
        // are printed and no toast appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = MainController.instance.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES); // Save in Pictures folder

            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Toast.makeText(MainController.instance, "Image saved", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Android 9 and below: Use File System
            String storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File appDir = new File(storePath, filename);

            try (OutputStream outputStream = new FileOutputStream(appDir)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Toast.makeText(MainController.instance, "Image saved", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static public void imageSelectFromSavedPhotoAlbum(MainController controller) {
        final String[] imageTypes = {"image/jpeg"};

        Intent intent = new Intent();
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, imageTypes);
        intent.setAction(Intent.ACTION_PICK);
        // The picked image comes back to the controller's activity result with request code 1, so
        // that handler must check for it.
        controller.startActivityForResult(intent, 1);
    }
    /**
     * Drops the first four and last two characters, then maps each remaining character: digits
     * become ".", and X, O and D become 1, 0 and 2. "ABCDX7OD91" keeps "X7OD" and gives "1.02".
     * Any other character appends the text "null", and input shorter than six characters throws.
     */
    static public String convert(String code){
        Hashtable<String,String> recognise = new Hashtable<>();
        recognise.put("X","1");
        recognise.put("O","0");
        recognise.put("D","2");

        code = code.substring(4, code.length()-2);

        String  result = "";
        String str = "0123456789";

        for (int x = 0; x < code.length(); x++) {
            if (str.indexOf(code.charAt(x)) >= 0){
                result += ".";
            } else {
                result += recognise.get("" + code.charAt(x));
            }
        }

        return result;
    }


}
