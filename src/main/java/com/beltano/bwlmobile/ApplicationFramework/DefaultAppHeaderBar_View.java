/*
 * Lays out a single title label for the app header and sizes the bar to fit it. An empty title
 * collapses the bar to zero height. In both cases collapseHeight is set equal to the resulting
 * height.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class DefaultAppHeaderBar_View extends AppHeaderBar_View {
    private UILabel titleLabel = new UILabel();

    @Override
    public void refreshUI(View caller, boolean force, boolean recalculatedSizes) {
        if (!this.getTitle().equals("")) {
            // In mini-title-only mode the label is still styled and laid out, but with empty text.
            if (!this.isMiniTitleOnly()) {
                this.titleLabel.setText(this.getTitle());
            } else {
                this.titleLabel.setText("");
            }

            this.titleLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size()));
            this.titleLabel.setTextColor(Global.color_navy_blue());
            this.titleLabel.sizeToFit();
            // The padding is a third of the label height and is used above and below the label. A
            // 30-high label gives 10 of padding, a y origin of 10 and a bar height of 50.
            float verticalPadding = this.titleLabel.getFrameHeight() / 3.0F;
            this.titleLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), verticalPadding));
            this.addSubview(this.titleLabel);

            this.setFrameHeight(this.titleLabel.getFrameHeight() + verticalPadding * 2.0F);
            this.resizeToScreenWidth();
        } else {
            this.setFrameHeight(0.0F);
        }

        this.collapseHeight = this.getFrameHeight();

    }
}
