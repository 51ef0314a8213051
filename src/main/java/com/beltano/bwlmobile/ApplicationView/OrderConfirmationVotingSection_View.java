/*
 * Shows one block for each vote-chance entry of a confirmed order: the contest name, the chance
 * earned by this order, a collapsed total row, an optional red payment note and a tappable link to
 * that contest's voting page. buildUI only fixes the widths. The labels are created in refreshUI,
 * which needs the usableWidth that buildUI computes. Blocks stack downward, each starting two
 * small gaps below the previous link, and compactView runs once all of them are added.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.InvoiceVoteChanceDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.util.misc.NumberTools;

public class OrderConfirmationVotingSection_View extends AbstractStandardView {

    /**
     * refreshUI iterates this array directly, so it must be non-null by then; an empty array adds
     * no blocks.
     */
    public InvoiceVoteChanceDTO[] invoiceVoteChanceDTOS;
    /**
     * This is the right edge for the value labels, while centered items use usableWidth (screen
     * width less app padding), and the two can differ.
     */
    float viewWidth = 0F;
    private float usableWidth = 0F;

    private UIFont descriptionFont = new UIFont(Global.font_light_name(), Global.medium_order_confirmation_description_text_size());
    private UIFont descriptionSmallFont = new UIFont(Global.font_regular_name(), Global.small_order_confirmation_description_text_size());
    private UIFont descriptionBoldFont = new UIFont(Global.font_bold_name(), Global.medium_order_confirmation_description_text_size());

    private String strPhraseVotingChanceEarned = ResourceManager.getPhrase("72618603", "Voting Chance earned from this order");
    private String strPhraseTotalVotingChanceObtained = ResourceManager.getPhrase("72618604", "Total Voting Chance Earned");
    private String strPhraseMayNotReflectExactVoteChanceLabel = ResourceManager.getPhrase("72618624", "Your voting chance is not valid until you have made the full payment.");
    private String strPhraseRedirectToVoting = ResourceManager.getPhrase("72618544", "Go to voting page");

    @Override
    public void prepareModelForBuildUI() {
    }

    @Override
    public void buildUI() {

        // This is computed here and read only in refreshUI.
        usableWidth = (Global.screenWidth() - (Global.appViewLeftPadding() + Global.appViewRightPadding()));
        this.frame.width = viewWidth;
    }

    @Override
    public void refreshUI(View sender, boolean showMessage, boolean showFailure) {

        float nextLabelOriginY = 0;
        // Each block starts two small gaps below the previous one, so the first block begins at 2
        // gaps rather than at 0; with a gap of 8, that is y 16.
        for (InvoiceVoteChanceDTO selectedInvoiceVoteChanceDTOS : invoiceVoteChanceDTOS) {
            UILabel contestNameLabel;
            UILabel voteEarnedLabel;
            UILabel voteEarnedValueLabel;
            UILabel voteTotalLabel;
            UILabel voteEarnedTotalValueLabel;
            UILabel mayNotReflectExactVoteChanceLabel;
            UILabel redirectToVoteLabel;

            // Space to show next contest
            nextLabelOriginY += Global.small_section_verticalGap() * 2;

            // Contest Name
            contestNameLabel = new UILabel();
            contestNameLabel.setText(selectedInvoiceVoteChanceDTOS.getContestName());
            contestNameLabel.setFont(descriptionBoldFont);
            contestNameLabel.setTextColor(Global.color_orange());
            contestNameLabel.sizeToFit();
            contestNameLabel.setFrameOriginY(nextLabelOriginY);
            // The label is sized to its text first, then limited to usableWidth and centered
            // within that width.
            contestNameLabel.constrainWidth(usableWidth);
            contestNameLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.addSubview(contestNameLabel);

            // Label used to show the voting chance earned (the number earned from order being confirmed)
            voteEarnedLabel = new UILabel();
            voteEarnedLabel.setText(strPhraseVotingChanceEarned);
            voteEarnedLabel.setFont(descriptionBoldFont);
            voteEarnedLabel.sizeToFit();
            voteEarnedLabel.setFrameOriginX(0);
            voteEarnedLabel.setFrameOriginY(contestNameLabel.getFrameMaxY() + Global.small_section_verticalGap());
            this.addSubview(voteEarnedLabel);

            // The numerical value of the vote chance earned from this order.
            voteEarnedValueLabel = new UILabel();
            // The vote chance uses the pattern "###" and is right-aligned against viewWidth; with
            // a viewWidth of 320 and a label 24 wide, x is 296.
            voteEarnedValueLabel.setText(NumberTools.formatNumber(selectedInvoiceVoteChanceDTOS.getVoteChance(), "###"));
            voteEarnedValueLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            voteEarnedValueLabel.setTextColor(Global.color_navy_blue());
            voteEarnedValueLabel.setFont(descriptionBoldFont);
            voteEarnedValueLabel.sizeToFit();
            voteEarnedValueLabel.setFrameOriginX(viewWidth - voteEarnedValueLabel.getFrameWidth());
            voteEarnedValueLabel.setFrameOriginY(voteEarnedLabel.getFrameMinY());
            this.addSubview(voteEarnedValueLabel);

            // The label used to show the total voting chance overall
            voteTotalLabel = new UILabel();
            voteTotalLabel.setText(strPhraseTotalVotingChanceObtained);
            voteTotalLabel.setTextColor(Global.color_light_black());
            voteTotalLabel.setFont(descriptionBoldFont);
            voteTotalLabel.sizeToFit();
            voteTotalLabel.setFrameOriginX(0);
            voteTotalLabel.setFrameOriginY(voteEarnedLabel.getFrameMaxY());
            this.addSubview(voteTotalLabel);

            // The numerical value of the total earned votes (fixed value; both total labels are hidden with zero height)
            voteEarnedTotalValueLabel = new UILabel();
            voteEarnedTotalValueLabel.setText(NumberTools.formatNumber(20.0, "###"));
            voteEarnedTotalValueLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            voteEarnedTotalValueLabel.setTextColor(Global.color_navy_blue());
            voteEarnedTotalValueLabel.sizeToFit();
            voteEarnedTotalValueLabel.setFrameOriginX(viewWidth - voteEarnedTotalValueLabel.getFrameWidth());
            voteEarnedTotalValueLabel.setFrameOriginY(voteTotalLabel.getFrameMinY());
            // The heights are zeroed only after positioning, so the total value label's bottom
            // equals the earned row's bottom, and the note below lands one gap under the earned
            // row.
            voteTotalLabel.setFrameHeight(0);
            voteEarnedTotalValueLabel.setFrameHeight(0);
            this.addSubview(voteEarnedTotalValueLabel);

            // This is a note label to let the user know, that the total voting chance is not valid until payment is made.
            mayNotReflectExactVoteChanceLabel = new UILabel();
            mayNotReflectExactVoteChanceLabel.setText(strPhraseMayNotReflectExactVoteChanceLabel);
            mayNotReflectExactVoteChanceLabel.setFont(descriptionSmallFont);
            mayNotReflectExactVoteChanceLabel.setTextColor(Global.color_red());
            mayNotReflectExactVoteChanceLabel.setAllCaps(false);
            mayNotReflectExactVoteChanceLabel.sizeToFit();
            mayNotReflectExactVoteChanceLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.addSubview(mayNotReflectExactVoteChanceLabel);
            // This frame is set after addSubview and replaces the size from sizeToFit: x 0, the
            // full usableWidth, and a height of the field name font size plus 5, one gap below the
            // collapsed total row.
            mayNotReflectExactVoteChanceLabel.setFrame(new CGRect(0, voteEarnedTotalValueLabel.getFrameMaxY() + Global.small_section_verticalGap(), usableWidth, Global.medium_field_name_font_size() + 5));
            mayNotReflectExactVoteChanceLabel.constrainWidth(usableWidth);
            // Only shown while the payment has not been made
            if (!OrderConfirmation_AppView.paymentNotMade) {
                // When collapsed, the note's bottom equals its top, so the link moves up to one
                // gap below the note's top.
                mayNotReflectExactVoteChanceLabel.setFrameHeight(0);
            }

            // Tapable label that opens the voting page for this contest.
            redirectToVoteLabel = new UILabel();
            redirectToVoteLabel.setFont(descriptionBoldFont);
            redirectToVoteLabel.setText(strPhraseRedirectToVoting);
            redirectToVoteLabel.setTextColor(Global.color_info_message());
            redirectToVoteLabel.sizeToFit();
            redirectToVoteLabel.setFrameOriginY(mayNotReflectExactVoteChanceLabel.getFrameMaxY() + Global.small_section_verticalGap());
            redirectToVoteLabel.constrainWidth(usableWidth);
            redirectToVoteLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // The lambda captures this iteration's DTO, so each link opens its own contest; for a
            // contest id of 12 the web view gets the relative URL "voting.jsp?cid=12" and the
            // contest name as its title.
            redirectToVoteLabel.setOnTapResponder(tappedView -> {
                EXSWebView_AppView votingView = new EXSWebView_AppView();
                votingView.setViewId("Voting");
                votingView.title = selectedInvoiceVoteChanceDTOS.getContestName();
                votingView.exsWebViewContext = EXSWebViewContext.voting;
                votingView.urlString = "voting.jsp?cid=" + selectedInvoiceVoteChanceDTOS.getContestId();
                MainController.instance.showAppView(votingView, true);
            });
            this.addSubview(redirectToVoteLabel);

            // Next content should start here
            nextLabelOriginY = redirectToVoteLabel.getFrameMaxY();
        }

        this.compactView();
    }


}
