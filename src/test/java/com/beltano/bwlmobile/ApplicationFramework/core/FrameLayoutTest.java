/*
 * Checks the layout arithmetic of UIView and UILabel at xhdpi, where one dp is two px. setFrame
 * turns a dp rectangle into FrameLayout margins and size in px, and sizeToFit makes a label's
 * frame follow its text width while its font fixes the height.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frame rules every screen rests on: dp frames become px layouts, labels size to their text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FrameLayoutTest {

    @Before
    public void attachController() {
        // The static MainController.instance is filled with a created activity before any view is
        // made in a test.
        MainController.instance = Robolectric.buildActivity(MainController.class).get();
    }

    @Test
    public void frameInDpBecomesPxMarginsAndSize() {
        UIView view = new UIView();
        view.setFrame(new CGRect(10, 20, 100, 50));

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // At a factor of 2, x 10 dp gives leftMargin 20, y 20 gives topMargin 40, and 100 by 50 dp
        // gives 200 by 100 px.
        assertEquals(20, lp.leftMargin);
        assertEquals(40, lp.topMargin);
        assertEquals(200, lp.width);
        assertEquals(100, lp.height);
        // getFrameMaxY stays in dp: y 20 plus height 50 is 70.
        assertEquals(70f, view.getFrameMaxY(), 0.01f);
    }

    @Test
    public void labelSizesToItsTextAndFont() {
        UILabel shortLabel = new UILabel();
        shortLabel.setFont(Global.defaultTitleLabelFont());
        shortLabel.setText("Shop");
        shortLabel.sizeToFit();
        UILabel longLabel = new UILabel();
        longLabel.setFont(Global.defaultTitleLabelFont());
        longLabel.setText("Shop the new promotions");
        longLabel.sizeToFit();

        assertTrue(shortLabel.getFrame().width > 0 && shortLabel.getFrame().height > 0);
        // Both labels use the same font on one line, so 23 characters against 4 must be over twice
        // as wide while the heights match.
        assertTrue(longLabel.getFrame().width > 2 * shortLabel.getFrame().width);
        assertEquals(shortLabel.getFrame().height, longLabel.getFrame().height, 0.01f);
    }
}
