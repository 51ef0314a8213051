/*
 * Static helpers that read and change a view's frame, a CGRect of x, y, width and height, through
 * the view's own getFrame and setFrame. Each setter reads the current frame, changes only the
 * requested fields and passes the frame back to setFrame. When getFrame returns null, a setter
 * builds a new CGRect with the given values and zeros elsewhere, and a getter returns 0 or a
 * default-constructed size or point. The static setFrame here is the one place that touches
 * Android layout: it posts setLayout to the UI thread, which converts the dp values to pixels.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.view.View;
import android.widget.FrameLayout;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;

public class UIViewLayoutTools {

    /**
     * Maps the frame onto FrameLayout parameters: width and height become the size, and x and y
     * become the left and top margins, each converted from dp to pixels.
     */
    private static void setLayout(UIViewInterface uiv, CGRect frame) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AndroidTools.dpToPx(frame.width), AndroidTools.dpToPx(frame.height));
        lp.leftMargin = AndroidTools.dpToPx(frame.x);
        lp.topMargin = AndroidTools.dpToPx(frame.y);
        // Objects that implement the interface without being Android views get no layout change.
        if (uiv instanceof View)
            ((View)uiv).setLayoutParams(lp);
    }

    /**
     * Layout parameters are changed on the UI thread, so the work is posted there. The runnable
     * holds the same CGRect reference, so any change made to that object before it runs is what
     * gets applied.
     */
    public static void setFrame(final UIViewInterface uiv, final CGRect frame) {
        Runnable myRunnable = new Runnable() {
            public void run() {
                setLayout(uiv, frame);
            }
        };
        MainController.instance.runOnUiThread(myRunnable);
    }

    /**
     * Does nothing when cgsize is null. Otherwise it keeps the current origin, or uses origin 0,0
     * when there is no frame.
     */
    public static void setFrameSize(UIViewInterface uiv, CGSize cgsize) {
        if (cgsize != null) {
            CGRect frame = uiv.getFrame();
            if (frame != null) {
                frame.width = cgsize.width;
                frame.height = cgsize.height;
            } else {
                frame = new CGRect(0f, 0f, cgsize.width, cgsize.height);
            }
            uiv.setFrame(frame);
        }
    }

    /**
     * Does nothing when cgpoint is null. With no frame, the result is a zero-size frame at the
     * point.
     */
    public static void setFrameOrigin(UIViewInterface uiv, CGPoint cgpoint) {
        if (cgpoint != null) {
            CGRect frame = uiv.getFrame();
            if (frame != null) {
                frame.x = cgpoint.x;
                frame.y = cgpoint.y;
            } else {
                frame = new CGRect(cgpoint.x, cgpoint.y, 0f, 0f);
            }
            uiv.setFrame(frame);
        }
    }

    /**
     * Unlike setFrameSize and setFrameOrigin, this and the other single-value setters take a
     * primitive, so they always write a frame back.
     */
    public static void setFrameWidth(UIViewInterface uiv, float f) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            frame.width = f;
        } else {
            frame = new CGRect(0f, 0f, f, 0f);
        }
        uiv.setFrame(frame);
    }

    public static void setFrameHeight(UIViewInterface uiv, float f) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            frame.height = f;
        } else {
            frame = new CGRect(0f, 0f, 0f, f);
        }
        uiv.setFrame(frame);
    }

    /**
     * Returns a new CGSize each time, whose fields keep the no-argument constructor's values when
     * the view has no frame.
     */
    public static CGSize getFrameSize(UIViewInterface uiv) {
        CGSize cgsize = new CGSize();
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            cgsize.width = frame.width;
            cgsize.height = frame.height;
        }
        return cgsize;
    }

    public static CGPoint getFrameOrigin(UIViewInterface uiv) {
        CGPoint cgpoint = new CGPoint();
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            cgpoint.x = frame.x;
            cgpoint.y = frame.y;
        }
        return cgpoint;
    }

    public static float getFrameWidth(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.width;
        } else {
            return 0f;
        }
    }

    public static float getFrameHeight(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.height;
        } else {
            return 0f;
        }
    }

    public static void setFrameOriginX(UIViewInterface uiv, float f) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            frame.x = f;
        } else {
            frame = new CGRect(f, 0f, 0f, 0f);
        }
        uiv.setFrame(frame);
    }

    public static float getFrameOriginX(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.x;
        } else {
            return 0f;
        }
    }


    public static void setFrameOriginY(UIViewInterface uiv, float f) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            frame.y = f;
        } else {
            frame = new CGRect(0f, f, 0f, 0f);
        }
        uiv.setFrame(frame);
    }

    public static float getFrameOriginY(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.y;
        } else {
            return 0f;
        }
    }

    public static float getFrameMinX(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.x;
        } else {
            return 0f;
        }
    }

    public static float getFrameMinY(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.y;
        } else {
            return 0f;
        }
    }

    /**
     * The right edge is x plus width, so x 20 and width 100 give 120. The Min and Mid getters
     * follow the same pattern for the left edge and the middle.
     */
    public static float getFrameMaxX(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.x + frame.width;
        } else {
            return 0f;
        }
    }

    public static float getFrameMaxY(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.y + frame.height;
        } else {
            return 0f;
        }
    }

    /**
     * Shifts x so the frame's middle lands on f while keeping the width: width 100 and f 160 give
     * x 110. With no frame the width is 0, so x is simply f.
     */
    public static void setCenterX(UIViewInterface uiv, float f) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            frame.x = f - (frame.width / 2f);
        } else {
            frame = new CGRect(f, 0f, 0f, 0f);
        }
        uiv.setFrame(frame);
    }

    public static float getCenterX(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.x + (frame.width / 2f);
        } else {
            return 0f;
        }
    }

    /**
     * Vertical counterpart of setCenterX: height 40 and f 100 give y 80.
     */
    public static void setCenterY(UIViewInterface uiv, float f) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            frame.y = f - (frame.height / 2f);
        } else {
            frame = new CGRect(0f, f, 0f, 0f);
        }
        uiv.setFrame(frame);
    }

    public static float getCenterY(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.y + (frame.height / 2f);
        } else {
            return 0f;
        }
    }

    /**
     * Same computation as getCenterY. getFrameMidX below likewise matches getCenterX.
     */
    public static float getFrameMidY(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.y + (frame.height / 2f);
        } else {
            return 0f;
        }
    }

    public static float getFrameMidX(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return frame.x + (frame.width / 2f);
        } else {
            return 0f;
        }
    }

    /**
     * A frame with zero width or zero height counts as hidden, so 0 by 50 is hidden. A view with
     * no frame at all counts as not hidden.
     */
    public static boolean isHidden(UIViewInterface uiv) {
        CGRect frame = uiv.getFrame();
        if (frame != null) {
            return (frame.height == 0f || frame.width == 0f);
        } else {
            return false;
        }
    }
}
