package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

public class ListModalView_Text_Cell_View extends AbstractStandardView {

    public int noOfLine = 1;
    public UIFont line1Font = Global.listModalViewLine1Font();
    public UIFont line2Font = Global.listModalViewLine2Font();
    public UIFont line3Font = Global.listModalViewLine3Font();

    String line1 = "";
    String line2 = "";
    String line3 = "";
    int textAlignment = 2;

    UILabel line1Label = new UILabel();
    UILabel line2Label = new UILabel();
    UILabel line3Label = new UILabel();

    @Override
    public void buildUI() {

        addSubview(line1Label);

        if (noOfLine > 1) {

            addSubview(line2Label);

            if (noOfLine > 2) {

                addSubview(line3Label);
            }
        }

    }

    @Override
    public void refreshUI(View caller, boolean parentIsVisible, boolean callChildrenRefreshUI) {

        // Example: with a width of 400, the labels are 360 wide with 20 on each side.
        float labelWidth = Global.listModalViewWidth() * 0.9f;
        float labelSideSpacing = (Global.listModalViewWidth() - labelWidth)/2;
        float headerHeight = 0;

        line1Label.setFont(line1Font);
        line1Label.setTextAlignment(textAlignment);
        line1Label.setText(line1);
        line1Label.setTextColor(Global.color_black());
        // The value constrainWidth returns is added up as that label's height at the given width.
        headerHeight += line1Label.constrainWidth(labelWidth);

        if (noOfLine > 1) {

            line2Label.setFont(line2Font);
            line2Label.setText(line2);
            line2Label.setTextColor(Global.color_grey());
            line2Label.setTextAlignment(textAlignment);
            headerHeight += line2Label.constrainWidth(labelWidth);

            if (noOfLine > 2) {

                line3Label.setFont(line3Font);
                line3Label.setText(line3);
                line3Label.setTextColor(Global.color_grey());
                line3Label.setTextAlignment(textAlignment);
                headerHeight += line3Label.constrainWidth(labelWidth);
            }
        }

        setFrameWidth(Global.listModalViewWidth());
        // The factor never drops below 1. Example: label heights 20+15+15=50 with a factor of 1.2
        // give a frame 1.75*50*1.2=105 high.
        float heightFactor = Global.deviceVScaleFactor() > 1? Global.deviceVScaleFactor() : 1.0f;
        setFrameHeight(1.75f * headerHeight * heightFactor);

        line1Label.setFrameWidth(labelWidth);
        line1Label.setFrameOriginX(labelSideSpacing);
        // Continuing the example, the top offset is (105-50)/2=27.5, which centres the text block.
        line1Label.setFrameOriginY((getFrameHeight()-headerHeight)/2);

        if (noOfLine > 1) {

            line2Label.setFrameWidth(labelWidth);
            line2Label.setFrameOriginX(labelSideSpacing);
            line2Label.setFrameOriginY(line1Label.getFrameMaxY());

            if (noOfLine > 2) {

                line3Label.setFrameWidth(labelWidth);
                line3Label.setFrameOriginX(labelSideSpacing);
                line3Label.setFrameOriginY(line2Label.getFrameMaxY());
            }
        } else {
            // With a single line, the unused labels collapse to zero height.
            line2Label.setFrameHeight(0);
            line3Label.setFrameHeight(0);
        }
    }
}
