/*
 * Lets the user set who attends one event ticket, either a member found by code through a service
 * lookup or a guest typed by name, and returns the edited ticket to the caller. isUpdateMember
 * holds the current mode; the Member and Guest buttons flip it, and refreshUI restyles the
 * buttons, resets the field and enables or disables Save depending on which view sent the refresh.
 * Leaving the text field in member mode triggers retrieveMemberInformation, whose match is kept in
 * searchedMemberDTO and shown through another refresh. Save writes the choice into
 * attendanceTicket and closes with a one-item list; Cancel closes with an empty list.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.EventAttendanceDTO;
import com.bw.core.dto.MemberDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.RetrievalParameters;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

import java.util.ArrayList;
import java.util.List;

public class UpdateTicketAttendee_ModalView extends AbstractModalView{

    /**
     * Ticket being edited, set by the caller; Save changes it in place and getPersonAttending
     * reads it without a null check, so it must be set before Save is tapped.
     */
    public EventAttendanceDTO attendanceTicket;
    /**
     * When true, the Member/Guest switch is hidden and member mode is forced, so only member codes
     * can be entered.
     */
    public boolean memberOnly = true;
    /**
     * Current mode: true looks up member codes, false accepts a free-text guest name.
     */
    public boolean isUpdateMember = true;
    
    /**
     * Last successful member lookup; an empty member id means no match is held, which keeps Save
     * disabled in member mode.
     */
    private MemberDTO searchedMemberDTO = new MemberDTO();
    /**
     * Result handed to closeAndReturn, rebuilt on each Save or Cancel.
     */
    private List<EventAttendanceDTO> attendanceTicketList = new ArrayList<EventAttendanceDTO>();
    
    private UIView updateButtonView = new UIView();
    private UIButton updateMemberButton = new UIButton();
    private UIButton updateGuestButton = new UIButton();
    private DefaultTextField updateDetailsTextField = new DefaultTextField();
    private UIScrollView newAttendanceListScrollView = new UIScrollView();
    private UILabel updateDetailsMemberNameLabel = new UILabel();
    private DefaultButton1 submitDetailsButton = new DefaultButton1();
    private DefaultButton2 cancelButton = new DefaultButton2();
    
    
    private UIFont buttonFont = new UIFont (Global.font_bold_name(), Global.defaultButtonFontSize());
    
    
    
    private float modalViewWidth = 0.0f;
    private float modalViewMargin = 0.0f;
    
    private float cornerRadius = 15.0f;
    private float buttonHeight = 35.0f;
    
    
//==============================OVERRIDE=======================================
    
    @Override
    public void prepareModelForBuildUI()
    {
        // With the switch hidden there is no way back from guest mode, so member mode is forced
        // here.
        if(memberOnly)
            isUpdateMember = true;
    }
    
    @Override
    public void buildUI()
    {
        // The modal takes 85% of the screen width and is centred by half of the remaining 15% on
        // each side; for example, a 400-wide screen gives width 340 and margin 30. Content is then
        // inset by leftRightMargin on both sides.
        float modalViewWidth = Global.screenWidth() * 0.85f;
        float modalViewMargin = (Global.screenWidth() - modalViewWidth)/2;
        float viewWidth = modalViewWidth - Global.leftRightMargin() * 2;

//============================================================== View - 01 =====
       
        this.updateMemberButton.setFont(this.buttonFont);
        this.updateMemberButton.setTitle("    "+ ResourceManager.getPhrase("2854552", "Member"));
        this.updateMemberButton.setOnTapResponder((View sender)
                                                    -> {
                                                        updateMemberButtonTouchUpInside();
                                                    });
        // Both buttons are viewWidth/2 + 15 wide and the guest button starts 30 left of the member
        // button's right edge, so they overlap by 30 and together span exactly viewWidth; with
        // viewWidth 300, member covers 0–165 and guest covers 135–300.
        this.updateMemberButton.setFrame(new CGRect(0, 10, viewWidth/2 + 15, buttonHeight));

        this.updateGuestButton.setFont(this.buttonFont);
        this.updateGuestButton.setTitle("    "+ ResourceManager.getPhrase("33969808", "Guest"));
        this.updateGuestButton.setOnTapResponder((View sender)
                                                    -> {
                                                        updateGuestButtonTouchUpInside();
                                                    });
        this.updateGuestButton.setFrame(new CGRect(this.updateMemberButton.getFrameMaxX()-30, this.updateMemberButton.getFrameMinY(), viewWidth/2 + 15, buttonHeight));
        
        this.updateButtonView.setFrame(new CGRect(Global.leftRightMargin(), Global.appViewTopPadding(), viewWidth, buttonHeight + 20));
        this.updateButtonView.setFrameOrigin(new CGPoint(Global.leftRightMargin(), Global.appViewLeftPadding()));
        
        // Zero height lets the text field, positioned from this view's bottom edge, move up into
        // the space the switch would have used.
        if(memberOnly){
            updateButtonView.setVisibility(View.INVISIBLE);
            updateButtonView.setFrameHeight(0.0f);
        }

//============================================================== View - 02 =====
        updateDetailsTextField.setFrame(new CGRect(updateButtonView.getFrameMinX(), updateButtonView.getFrameMaxY() + Global.appViewTopPadding2()/2,
                                                                                                        viewWidth, buttonHeight));
        // The code is upper-cased before lookup; in guest mode nothing runs here, and the name is
        // read as typed when Save is tapped.
        updateDetailsTextField.setEditingEndedAction(textField ->
                                                    {
                                                            if(isUpdateMember)
                                                                retrieveMemberInformation(textField.getText().toUpperCase());
                                                    });
        updateDetailsTextField.initialize();

        this.updateDetailsMemberNameLabel.setTextColor(Global.color_black());
        // Shows the matched member's name 5 below the field; Save is positioned from this label's
        // bottom, so the gap stays even when the label is empty.
        this.updateDetailsMemberNameLabel.setFrame(new CGRect(updateButtonView.getFrameMinX(), updateDetailsTextField.getFrameMaxY() + 5 , viewWidth, buttonHeight));

        this.newAttendanceListScrollView.setFrame(new CGRect(updateDetailsMemberNameLabel.getFrameMinX(), updateDetailsMemberNameLabel.getFrameMaxY(), viewWidth, 0.0f));
        
        this.submitDetailsButton.setTitle(ResourceManager.getPhrase("595094", "Save"));
        this.submitDetailsButton.setOnTapResponder((View sender)
                                                    -> {
                                                            submitDetailsButtonTouchUpInside();
                                                    });
        this.submitDetailsButton.setFrame(new CGRect(updateButtonView.getFrameMinX(), this.updateDetailsMemberNameLabel.getFrameMaxY() + Global.appViewTopPadding2()/2, viewWidth, buttonHeight));
        
        this.cancelButton.setTitle(ResourceManager.getPhrase("595092", "Cancel"));
        this.cancelButton.setOnTapResponder((View sender)
                                                    -> {
                                                            cancelButtonTouchUpInside();
                                                    });
        this.cancelButton.setFrame(new CGRect(updateButtonView.getFrameMinX(), this.submitDetailsButton.getFrameMaxY() + Global.appViewTopPadding2()/4, viewWidth, buttonHeight));
        



//============================================================== Display View ==


        
        updateButtonView.addSubview(updateMemberButton);
        updateButtonView.addSubview(updateGuestButton);
        
        this.addSubview(updateButtonView);
        this.addSubview(updateDetailsTextField);
        this.addSubview(updateDetailsMemberNameLabel);
        this.addSubview(submitDetailsButton);
        this.addSubview(cancelButton);
        
        // Background drawn at the same height as the frame set below: the cancel button's bottom
        // plus the bottom padding.
        drawRectangle(0, 0, modalViewWidth, this.cancelButton.getFrameMaxY() + Global.appViewBottomPadding()
                , Global.screenWidth() * 0.08f, 0, -1, -1, 1.0f);
        
        // Vertical position is (screenHeight − cancelMaxY + bottomPadding)/4; for example, a
        // screen of 800, a cancel bottom of 250 and padding of 20 give y = 142.5.
        this.setFrame(new CGRect(modalViewMargin
                                , (Global.screenHeight() - this.cancelButton.getFrameMaxY()+ Global.appViewBottomPadding())/4
                                , modalViewWidth
                                , this.cancelButton.getFrameMaxY() + Global.appViewBottomPadding()));

    }
    
    /**
     * Receives the view that caused the refresh. Only the two mode buttons clear the previous
     * search, text and name. Only the text field, after a successful lookup, fills in the matched
     * member and enables Save.
     */
    @Override
    public void refreshUI(View sender, boolean animation, boolean forceRefresh)
    {
        if(sender == updateMemberButton || sender == updateGuestButton){
            searchedMemberDTO = new MemberDTO();
            updateDetailsTextField.setText("");
            updateDetailsMemberNameLabel.setText("");
        }
        // The placeholder is chosen per mode below and applied last.
        String placeHolder = "";
        if (isUpdateMember)
        {
            // The active mode's button gets navy text with beige boundary colours, and the other
            // gets dark orange text and border on white; the else branch swaps them.
            updateMemberButton.setTitleColor(Global.color_navy_blue());
            updateMemberButton.defineBoundary(updateMemberButton.getFrameMinX(), updateMemberButton.getFrameMinY(), updateMemberButton.getFrameWidth(), updateMemberButton.getFrameHeight(), cornerRadius, 1, Global.color_beige(), Global.color_beige(), 1.0f);
            updateGuestButton.setTitleColor(Global.color_dark_orange());
            updateGuestButton.defineBoundary(updateGuestButton.getFrameMinX(), updateGuestButton.getFrameMinY(), updateGuestButton.getFrameWidth(), updateGuestButton.getFrameHeight(), cornerRadius, 1, Global.color_dark_orange(), Global.color_white(), 1.0f);
            
            placeHolder = ResourceManager.getPhrase("2854558", "Enter Member Code");
            // Member mode starts with Save disabled; it is enabled below only once a lookup has
            // matched.
            submitDetailsButton.setEnabled(false);
        }
        else
        {
            updateMemberButton.setTitleColor(Global.color_dark_orange());
            updateMemberButton.defineBoundary(updateMemberButton.getFrameMinX(), updateMemberButton.getFrameMinY(), updateMemberButton.getFrameWidth(), updateMemberButton.getFrameHeight(), cornerRadius, 1, Global.color_dark_orange(), Global.color_white(), 1.0f);
            updateGuestButton.setTitleColor(Global.color_navy_blue());
            updateGuestButton.defineBoundary(updateGuestButton.getFrameMinX(), updateGuestButton.getFrameMinY(), updateGuestButton.getFrameWidth(), updateGuestButton.getFrameHeight(), cornerRadius, 1, Global.color_beige(), Global.color_beige(), 1.0f);
            placeHolder = ResourceManager.getPhrase("109097562", "Enter Guest Name");
            // Guest mode needs no lookup, so Save stays available; an empty name is still turned
            // away in submitDetailsButtonTouchUpInside.
            submitDetailsButton.setEnabled(true);

        }
        
        if(sender ==updateDetailsTextField && isUpdateMember && !searchedMemberDTO.getMemberId().isEmpty())
        {
            // Replaces the typed text with the member's stored code and shows the name.
            updateDetailsTextField.setText(searchedMemberDTO.getMemberCode());
            updateDetailsMemberNameLabel.setText(searchedMemberDTO.getName());
            submitDetailsButton.setEnabled(true);
        }

        updateDetailsTextField.setPlaceHolder(placeHolder);

    }
    
//==============================UI ACTION======================================
    
    private void updateMemberButtonTouchUpInside()
    {
        // The button is passed on as the sender so the refresh clears the earlier search, text and
        // name.
        isUpdateMember = true;
        refreshView(updateMemberButton, false);
    }
    private void updateGuestButtonTouchUpInside()
    {
        // Same as the member button, switching to guest mode.
        isUpdateMember = false;
        refreshView(updateGuestButton, false);
    }
    
    /**
     * Builds the result from the typed text and the current match, then closes only if the ticket
     * was added.
     */
    private void submitDetailsButtonTouchUpInside()
    {
        // A fresh list on each tap, so a previous tap leaves nothing behind.
        attendanceTicketList = new ArrayList<EventAttendanceDTO>();
        if(!updateDetailsTextField.getText().isEmpty())
        {
            // isTicketOwner is set when the ticket has no owner yet, with both owner member id and
            // owner guest name exactly "". In that case the owner fields are written and the
            // remark becomes "OWNERUPD"; otherwise the attendee fields are written.
            boolean isTicketOwner = false;
            if(attendanceTicket != null && "".equals(attendanceTicket.getTicketOwnerMemberId()) && "".equals(attendanceTicket.getTicketOwnerGuestName())){
                isTicketOwner = true;
            }
            String personAttending = getPersonAttending();
            // A held match means a member was found: that member's id, name and code are written,
            // and the guest name is blanked.
            if(!searchedMemberDTO.getMemberId().isEmpty()){
                // Nothing is written when the match is the person already attending, but the
                // ticket is still returned.
                if(!personAttending.equals(searchedMemberDTO.getMemberId())){
                    if(isTicketOwner){
                            attendanceTicket.setTicketOwnerGuestName("");
                            attendanceTicket.setTicketOwnerMemberId(searchedMemberDTO.getMemberId());
                            attendanceTicket.setTicketOwnerMemberName(searchedMemberDTO.getName());
                            attendanceTicket.setTicketOwnerMemberCode(searchedMemberDTO.getMemberCode());
                            attendanceTicket.setRemark("OWNERUPD");
                    }
                    else{
                            attendanceTicket.setAttendeeGuestName("");
                            attendanceTicket.setAttendeeMemberId(searchedMemberDTO.getMemberId());
                            attendanceTicket.setAttendeeMemberName(searchedMemberDTO.getName());
                            attendanceTicket.setAttendeeMemberCode(searchedMemberDTO.getMemberCode());
                    }
                }
            }else{
                // Without a match the typed text is used as a guest name and the member fields are
                // blanked; text equal to the current attendee skips the write.
                if(!personAttending.equals(updateDetailsTextField.getText())){
                    if(isTicketOwner){
                            attendanceTicket.setTicketOwnerGuestName(updateDetailsTextField.getText());
                            attendanceTicket.setTicketOwnerMemberId("");
                            attendanceTicket.setTicketOwnerMemberName("");
                            attendanceTicket.setTicketOwnerMemberCode("");
                            attendanceTicket.setRemark("OWNERUPD");
                    }
                    else{
                            attendanceTicket.setAttendeeGuestName(updateDetailsTextField.getText());
                            attendanceTicket.setAttendeeMemberId("");
                            attendanceTicket.setAttendeeMemberName("");
                            attendanceTicket.setAttendeeMemberCode("");                            
                    }
                }
            }
            // The ticket is added whenever the text was non-empty, even if no field changed.
            attendanceTicketList.add(attendanceTicket);
        }
        // Empty text leaves the list empty, so the modal stays open.
        if(!attendanceTicketList.isEmpty())
            closeAndReturn((Object)attendanceTicketList);
    }
    
    /**
     * Resolves who currently holds the ticket, in this order: attendee member id, attendee guest
     * name, owner member id, owner guest name, else "". For example, with no attendee and owner
     * member id "M1", the result is "M1".
     */
    private String getPersonAttending(){
        String personId = "";
        if(attendanceTicket.getAttendeeMemberId() != null && !attendanceTicket.getAttendeeMemberId().isEmpty()){
            personId = attendanceTicket.getAttendeeMemberId();
        }else{
            personId = attendanceTicket.getAttendeeGuestName();
        }
        
        if(personId == null || personId.isEmpty()){
            if(attendanceTicket.getTicketOwnerMemberId() != null && !attendanceTicket.getTicketOwnerMemberId().isEmpty()){
                personId = attendanceTicket.getTicketOwnerMemberId();
            }else{
                personId = attendanceTicket.getTicketOwnerGuestName();
            }
        }
        return personId == null ? "" : personId;
    }
    
    private void cancelButtonTouchUpInside()
    {
        // Cancel returns an empty list, whereas Save returns one holding the ticket.
        attendanceTicketList = new ArrayList<EventAttendanceDTO>();
        closeAndReturn((Object)attendanceTicketList);
    }
    
    private void retrieveMemberInformation(String memberCode)
    {
        // An empty code triggers no lookup.
        if(!memberCode.isEmpty())
        {
            // A new code drops the earlier match; the same code, looked up again as the field
            // loses its focus to the Save tap, keeps it.
            if(!memberCode.equalsIgnoreCase(searchedMemberDTO.getMemberCode()))
            {
                searchedMemberDTO = new MemberDTO();
                updateDetailsMemberNameLabel.setText("");
                submitDetailsButton.setEnabled(false);
            }
            // Asks the service for the member with this code, passing the extra parameter pair as
            // given.
            RetrievalParameters parameters = new RetrievalParameters();
            parameters.setObjectIds(new String[]{memberCode});
            parameters.setAdditionalParameters(new String[]{"EXCLUDEROOTMEMBERS", "A"});
            ServiceConnector.request(mainController, "2463887", parameters, (ResponseEnvelope responseEnvelope)
            -> {

                // A successful response with no data, or whose first result has an empty member
                // id, is shown as an invalid code; a failed request asks the user to try again.
                if (responseEnvelope.isSuccess())
                {
                    MemberDTO[] results =(MemberDTO[]) responseEnvelope.getResponseData();
                    if (results != null)
                    {
                        MemberDTO newMemberDTO = results[0];
                        if (newMemberDTO.getMemberId().isEmpty())
                        {
                            showMessage(ResourceManager.getPhrase("51696074", "Invalid Code"));
                        } else
                        {
                            // Stored before the refresh, which reads it with the text field as
                            // sender to fill in the code and name and enable Save.
                            searchedMemberDTO = newMemberDTO;
                            refreshView(updateDetailsTextField, false);

                        }
                    } else
                    {
                        showMessage(ResourceManager.getPhrase("51696074", "Invalid Code"));
                    }

                } else
                {
                    showMessage(ResourceManager.getPhrase("53677593", "Please try again later"));
                }

            });
        }
    }    
}
