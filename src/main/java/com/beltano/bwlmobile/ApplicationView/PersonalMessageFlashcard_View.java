/*
 * A flashcard view that shows a personal message in orange, cut to two lines, and, when a
 * destination is set, a go-to arrow button on its right. Callers set message, messageDestination,
 * messageDestinationParameter and frameWidth before buildUI, which derives the margins and creates
 * the subviews. refreshUI then lays the subviews out and sizes the card from the label's measured
 * height. Tapping the label shows the full message in an alert, and tapping the arrow opens a
 * web-based app view chosen by the destination.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.text.TextUtils;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.StringTools;

public class PersonalMessageFlashcard_View extends AbstractStandardView {
    public String message = "";
    public String messageDestination = "";
    public String messageDestinationParameter = "";

    private UILabel messageLabel = new UILabel();
    private UIView goButtonContainer = new UIView();
    private UIButton gotoButton = new UIButton();
    /**
     * Must be set before buildUI, since both margins are derived from it there; left at zero,
     * every margin and the card width come out zero.
     */
    public float   frameWidth = 0;
    private float   LRMargin = 0;
    private float   styleMargin = 0;

    UIFont textFont = new UIFont(Global.font_medium_name(), Global.messageTextSize());


    @Override
    public void prepareModelForBuildUI() {
    }

    @Override
    public void buildUI() {
        // Margins scale with the card width: for a frameWidth of 400, LRMargin is 38 and
        // styleMargin 9.5, which refreshUI uses as the padding around the label and the container.
        LRMargin = (float)(frameWidth * 0.095);
        styleMargin = (float)(LRMargin * 0.25);

        messageLabel.setFont(textFont);
        messageLabel.numberOfLines = 2;
        // The label holds at most two lines with an ellipsis at the end; the full text stays
        // reachable through the tap that opens an alert.
        messageLabel.setMaxLines(2);
        messageLabel.setEllipsize(TextUtils.TruncateAt.END);
        messageLabel.setTextColor(Global.color_orange());
        messageLabel.setOnTapResponder(view -> messageLabelTouchUpInside());
        addSubview(messageLabel);

        // The container and arrow are created and added only when a destination is set, and
        // refreshUI makes the same check before reading the container's size.
        if (!messageDestination.equals("")) {
            goButtonContainer.defineBoundary(0, 0, 45, 30, 8, 0, Global.flashcard_background_colour(), Global.color_white(), 1);

            gotoButton.setAlpha(0.75f);
            gotoButton.setImage(R.drawable.ruby_arrow_goto);
            gotoButton.setImageEdgeInsets(new UIEdgeInsets(0,0,0,0));
            gotoButton.setFrameSize(new CGSize(45, 30));

            // Any destination other than the four matched here leaves the tap with no effect,
            // though the button is still shown.
            gotoButton.setOnTapResponder(view -> {
                if (messageDestination.equals("ACADEMY")) {
                    AbstractApplicationView appView = (AbstractApplicationView) MiscTools.instantiate("com.beltano.bwlmobile.ApplicationView.AcademyWebView_AppView",true);
                    // The academy view is built from a class name, so both the result and a
                    // current app view are checked before it is shown.
                    if ((mainController.currentAppView != null) && (appView != null))
                        showAppView(appView);
                } else if (messageDestination.equals("VOTING")) {
                    EXSWebView_AppView appView = new EXSWebView_AppView();
                    appView.title = messageDestination;
                    appView.exsWebViewContext = EXSWebViewContext.voting;
                    // The parameter is appended as it stands after the question mark, so it must
                    // already be in query-string form.
                    appView.urlString = "voting.jsp?" + messageDestinationParameter;
                    showAppView(appView);
                } else if (messageDestination.equals("ACCOUNT")) {
                    EXSWebView_AppView appView = new EXSWebView_AppView();
                    appView.title = messageDestination;
                    appView.exsWebViewContext = EXSWebViewContext.account;
                    appView.urlString = "account.jsp";
                    showAppView(appView);
                } else if (messageDestination.equals("SURVEY")) {
                    EXSWebView_AppView appView = new EXSWebView_AppView();
                    appView.title = messageDestination;
                    appView.exsWebViewContext = EXSWebViewContext.miscellaneous;
                    appView.urlString = "satisfaction_survey.jsp";
                    showAppView(appView);
                }

            });

            goButtonContainer.addSubview(gotoButton);
            addSubview(goButtonContainer);
        }
    }

    @Override
    public void prepareModelForRefreshUI(View vcEventSender) {

    }

    @Override
    public void refreshUI(View vcEventSender,boolean touchEvent,boolean fromClient) {
        messageLabel.setFrameOriginX(styleMargin);
        messageLabel.setFrameOriginY(styleMargin);
        // Two placeholder lines go in first so the value constrainWidth returns, used below as the
        // card's content height, is taken for a full two-line label whatever the message's length;
        // the real text replaces them at the end.
        messageLabel.setText("line1\nline2");
        if (!messageDestination.equals("")) {
            // The width left for the label is the card less the 45-wide container and three
            // margins: 400 - 45 - 28.5 = 326.5 in the earlier example.
            float w = messageLabel.constrainWidth(frameWidth - goButtonContainer.getFrameWidth() - (styleMargin * 3));
            defineBoundary(0, 0, frameWidth, w + styleMargin * 2, 8, 0, Global.flashcard_background_colour(), Global.flashcard_background_colour(), 1);
            // Runs after defineBoundary because it centres the container vertically on
            // frame.height, which that call sets; the x places it one margin from the right edge,
            // 345.5 in the example.
            goButtonContainer.setFrameOrigin(new CGPoint(frameWidth - goButtonContainer.getFrameWidth() - styleMargin, (frame.height - goButtonContainer.getFrameHeight()) / 2));
        } else {
            float w = messageLabel.constrainWidth(frameWidth - styleMargin * 2);
            defineBoundary(0, 0, frameWidth, w + (styleMargin * 2), 8, 0, Global.flashcard_background_colour(), Global.flashcard_background_colour(), 1);
        }
        messageLabel.setText(StringTools.convertNewLineChars((message)));
    }

    private void messageLabelTouchUpInside() {
        // Shows the untruncated message as an OK-only alert.
        showMessage(message, MessageModelMessageType.alert, MessageModelViewType.ok, false, option -> {
            MessageModelOption ok = MessageModelOption.ok;
        });
    }
}
