package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A view that draws black strokes following the finger. save writes what is shown, background
 * included, to a PNG file in the app's cache dir named by setSignatureFilePath.
 */
public class UIDrawingPad extends UIView {

    private String signatureFilePath = "signature";
    private Path path = new Path();
    private Paint paint = new Paint();
    private boolean hasDrawing = false;

    public UIDrawingPad() {
        super();
        this.setWillNotDraw(false);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AndroidTools.dpToPx(2.0f));
    }

    /**
     * @param key the output file's name, without the .png extension
     */
    public void setSignatureFilePath(String key) {
        this.signatureFilePath = key;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the stroke.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                path.moveTo(x, y);
                // A tap alone leaves a dot.
                path.lineTo(x + 0.1f, y);
                hasDrawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * @return the PNG's absolute path, or "" when nothing was drawn or the file could not be
     * written
     */
    public String save() {
        if (!hasDrawing || getWidth() <= 0 || getHeight() <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.draw(new Canvas(bitmap));

        File file = new File(getContext().getCacheDir(), signatureFilePath + ".png");
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public void clear() {
        path.reset();
        hasDrawing = false;
        invalidate();
    }
}
