/*
 * Shows a banner across the screen with the text held in the static shortNotification and an X
 * label that closes it. refreshUI sizes the bar to the text, or collapses it to zero height when
 * the text is empty or the user has closed it. The static closed flag and
 * previousShortNotification keep a closed banner hidden until different text arrives.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.UIColor;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class ShortNotificationBar_View extends AbstractStandardView {

    /**
     * These are shared by every instance; previousShortNotification starts different from the
     * empty text, so the first refresh always clears closed.
     */
    public static String shortNotification = "";
    public static String previousShortNotification = "xxx";
    public static boolean closed = false;

    //UI Components
    private UILabel notificationLabel = new UILabel();
    /**
     * Padding around the text, also used to size the close button.
     */
    private float textMargin = 10;
    private UILabel closeButton = new UILabel();

    @Override
    public void buildUI() {
        // The bar is slightly translucent and spans the full screen width; its height is left to
        // refreshUI.
        setAlpha(0.92f);
        setBackgroundColor(new UIColor("#DB6161").color);
        setFrameWidth(Global.screenWidth());

        notificationLabel.setFrameOriginX(textMargin);
        notificationLabel.setFrameOriginY(textMargin);
        notificationLabel.setTextColor(Color.WHITE);
        notificationLabel.setFont(new UIFont(Global.font_regular_name(), Global.medium_registration_remark_label_font_size()));
        addSubview(notificationLabel);

        // Tapping the X label hides the bar at once, without a refresh.
        closeButton.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View v)
            {
                closeNotification();
            }
        });
        closeButton.setText("X");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setFont(new UIFont(Global.font_bold_name(), Global.medium_registration_remark_label_font_size()));
        addSubview(closeButton);
    }

    @Override
    public void refreshUI(View senderView, boolean refreshView, boolean resetView) {

        //when there is a new notification, remove the blocked flag
        if (!shortNotification.equals(previousShortNotification)) {
            closed = false;
        }

        if (closed == false) {
            notificationLabel.setText(shortNotification);
            // Width is capped at screen width minus 40; on a 360-wide screen the label runs from
            // 10 to at most 330, and the 30-wide close button fills 330 to 360.
            notificationLabel.constrainWidth(Global.screenWidth() - (4*textMargin));

            // Empty text collapses the bar even when it has not been closed.
            if (!shortNotification.equals("")) {
                setFrameHeight(notificationLabel.getFrameHeight() + (2*textMargin));
            } else {
                setFrameHeight(0);
            }

            closeButton.setFrameOriginX(notificationLabel.getFrameMaxX());
            closeButton.setFrameOriginY(notificationLabel.getFrameMinY());
            closeButton.setFrameWidth(3*textMargin);
            closeButton.setFrameHeight(2.5f*textMargin);

        } else {
            setFrameHeight(0);
        }

        previousShortNotification = shortNotification;
    }

    //local methods
    private void closeNotification() {
        setFrameHeight(0);
        // Setting closed keeps the bar collapsed on later refreshes while the text stays the same.
        closed = true;
    }
}
