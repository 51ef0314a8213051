/*
 * Runs a ticket check-in screen. It loads the login country's events and schedules, lets the
 * operator pick a schedule that has not yet ended, and then decodes one QR code at a time. Each
 * decoded ticket number goes to the server for attendance verification, and the attendee and the
 * result remark are shown. prepareModelForBuildUI fills the event tables before buildUI creates
 * the widgets, and refreshUI stacks them from top to bottom. A decode goes through
 * verifyScannedQRTicket and then verifyTicketAttendance, whose reply is kept in
 * scannedAttendanceDetails and drives the Update dialog. The scanner is paused after each result
 * and re-armed with Scan Next.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.EventAttendanceDTO;
import com.bw.core.dto.EventDTO;
import com.bw.core.dto.EventScheduleDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.Country_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton3;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.Event_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.UpdateTicketAttendee_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.DateTools;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class QRCodeScanner_AppView extends AbstractApplicationView {
    /**
     * isSingleScanning is never changed here, so Scan Next always re-arms a single decode.
     * isMemberOnlyEvent is set from the chosen event.
     */
    private boolean isSingleScanning = true, isMemberOnlyEvent = false;
    /**
     * countryId starts as the store country and changes only when a country is picked.
     * selectedEventScheduleId is empty until an event is selected and is sent with every
     * verification. scannerPayload keeps the last trimmed decoded text for the update flow.
     */
    private String countryId = Global.storeCountryId(),selectedEventScheduleId = "", scannerPayload = "";
    /**
     * Holds at most the login country, or stays null when that country is not in the global table;
     * refreshUI hides the country dropdown in either case.
     */
    private CountryDTO[] countryDTOList = null;
    private EventScheduleDTO selectedEventSchedule;
    /**
     * Static, so events keyed by event ID outlive this view and are shared by every instance; put
     * replaces an event that has the same ID.
     */
    public static Hashtable<String, EventDTO> countryEventDTOList = new Hashtable<>();
    /**
     * Flat list of the schedules of every loaded event; appending does not check for entries
     * already present.
     */
    private ArrayList<EventScheduleDTO> countryEventScheduleDTOList = new ArrayList<>();
    /**
     * Latest attendance record returned by the server. It is null until the first verification
     * reply arrives, and the Update flow dereferences it.
     */
    private EventAttendanceDTO scannedAttendanceDetails;
    private DefaultButton1 logoutButton = new DefaultButton1();
    private UIView eventDetailsView = new UIView(), qrScannerView = new UIView(), ticketDetailsView = new UIView();
    private DefaultDropDownButton countrySelectorDropdown = new DefaultDropDownButton(), eventSelectorDropdown = new DefaultDropDownButton();
    private UILabel eventDetailsLabel = new UILabel(), memberDetailsLabel = new UILabel(), ticketScanResultLabel = new UILabel();
    private DefaultButton1 updateDetailsButton = new DefaultButton1();
    private DefaultButton3 scanNextQRButton = new DefaultButton3();

    /**
     * Created with the context field when the view is constructed, then placed inside
     * qrScannerView in buildUI.
     */
    private DecoratedBarcodeView qrScanner = new DecoratedBarcodeView(context);

    private UIFont titleLabelFont = new UIFont(Global.font_bold_name(), Global.medium_field_value_font_size()), textLabelFont = new UIFont(Global.font_regular_name(), Global.medium_field_value_font_size());
    /**
     * Set in buildUI: componentWidth is the viewable width less both side paddings,
     * componentHeight is 40, and scanNextQRButtonWidth is the width the Scan Next button takes
     * once constrained.
     */
    private float componentWidth = 0, componentHeight = 0, scanNextQRButtonWidth =0;

    @Override
    public void prepareApplicationView(){
        showBuyForOptionButton = false;
        // Hide the search button, shortcut bar and wallet bar
        showSearchButton = false;
        showShortcutBar = false;
        showEXSWalletBar = false;
    }

    @Override
    public void prepareModelForBuildUI(Completion completion){
        // The group takes two entries, one for the country lookup and one for the event download,
        // and notify runs the completion only after both have left, so buildUI sees the loaded
        // data.
        DispatchGroup dispatchGroup = new DispatchGroup();
        dispatchGroup.enter();
        {
            // The country list holds only the login country
            CountryDTO country = Global.allCountriesByIdHastable.get(countryId);
            // Both branches leave the group, so a missing country does not hold up the completion;
            // countryDTOList simply stays null.
            if(country !=null ) {
                countryDTOList = new CountryDTO[]{country};
                dispatchGroup.leave();
            }else{
                dispatchGroup.leave();
            }
        }

        dispatchGroup.enter();
        // Downloaded events are added to the static table, so events from earlier loads remain
        // alongside them.
        ResourceManager.getEvents(this.mainController, countryId, eventsDTOList -> {

            // The callback result is cast to EventDTO[]; each event is keyed by its ID and its
            // schedules are flattened into countryEventScheduleDTOList.
            for(EventDTO event : (EventDTO[])eventsDTOList) {
                countryEventDTOList.put(event.getEventId(),event);

                Collections.addAll(countryEventScheduleDTOList, event.getEventScheduleDTOs());
            }
            dispatchGroup.leave();
        });

        dispatchGroup.notify(() -> completion.completed());
    }
    @Override
    public void buildUI() {
        setBackgroundColor(Global.color_off_white());

        // For example, a viewable width of 400 with side paddings of 16 each gives a
        // componentWidth of 368.
        this.componentWidth = viewableWidth-Global.appViewLeftPadding()-Global.appViewRightPadding();
        this.componentHeight = 40;
        logoutButton.setTitle("LOGOUT");
        logoutButton.setOnTapResponder(view -> logoutButtonSelected());

        countrySelectorDropdown.setFrameSize(new CGSize(componentWidth,componentHeight));
        countrySelectorDropdown.setTitle(ResourceManager.getPhrase("","Select Country"));
        countrySelectorDropdown.setOnTapResponder(view -> countrySelectorDropdownSelected());
        countrySelectorDropdown.initialize();

        eventSelectorDropdown.setFrameSize(new CGSize(componentWidth,componentHeight));
        // The title depends on the static table, which can include events from earlier loads; the
        // red prompt text is set only when events exist.
        if(countryEventDTOList.isEmpty()){
            eventSelectorDropdown.setTitle(ResourceManager.getPhrase("","No Events Today"));
        }else {
            eventSelectorDropdown.setTitle(ResourceManager.getPhrase("", "Select Event"));
            eventDetailsLabel.setText("Please select an event\n\n\n");
        }
        eventSelectorDropdown.setOnTapResponder(view -> eventSelectorDropdownSelected());
        eventSelectorDropdown.initialize();


        eventDetailsLabel.setFont(textLabelFont);
        eventDetailsLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        eventDetailsLabel.setTextColor(Global.color_red());
        eventDetailsLabel.constrainWidth(componentWidth);

        // Square frame, componentWidth on each side, kept invisible until startRunningCapture
        // shows it.
        qrScannerView.setFrameSize(new CGSize(componentWidth,componentWidth));
        qrScannerView.setVisibility(UIView.INVISIBLE);

        // Restrict the scanner to QR codes
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);

        // The decoder factory receives only QR_CODE, so other barcode formats are not reported.
        qrScanner.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));

        memberDetailsLabel.setText("");
        memberDetailsLabel.setFont(textLabelFont);
        memberDetailsLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        memberDetailsLabel.setTextColor(Global.color_black());
        memberDetailsLabel.constrainWidth(componentWidth);

        updateDetailsButton.setTitle("Update");
        updateDetailsButton.setOnTapResponder(view -> updateDetailsButtonTouchUpInside());
        // The Update and Scan Next buttons start hidden; a verification reply or a pause of the
        // scanner makes them visible.
        updateDetailsButton.setVisibility(UIView.GONE);

        ticketScanResultLabel.setText("\n");
        ticketScanResultLabel.setFont(titleLabelFont);
        ticketScanResultLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ticketScanResultLabel.constrainWidth(componentWidth);

        scanNextQRButton.setTitle(ResourceManager.getPhrase("","Scan Next"));
        // constrainWidth returns the button's resulting width, which refreshUI uses to place the
        // button.
        scanNextQRButtonWidth = scanNextQRButton.constrainWidth(componentWidth);
        scanNextQRButton.setOnTapResponder(view -> scanNextQRButtonTouchUpInside());
        scanNextQRButton.setVisibility(UIView.GONE);

        // Assemble the view hierarchy
        addSubview(logoutButton);
        eventDetailsView.addSubview(countrySelectorDropdown);
        eventDetailsView.addSubview(eventSelectorDropdown);
        eventDetailsView.addSubview(eventDetailsLabel);
        addSubview(eventDetailsView);
        qrScannerView.addSubview(qrScanner);
        addSubview(qrScannerView);
        addSubview(scanNextQRButton);
        ticketDetailsView.addSubview(memberDetailsLabel);
        ticketDetailsView.addSubview(ticketScanResultLabel);
        ticketDetailsView.addSubview(updateDetailsButton);
        addSubview(ticketDetailsView);
    }
    @Override
    public void prepareModelForRefreshUI(View view,Completion completion){

        // Nothing is reloaded on refresh; layout uses the state already held.
        completion.completed();
    }
    @Override
    public void refreshUI(View view, boolean firstTime, boolean forced){

        // A 100 by 30 button whose right edge sits at the right padding and whose top sits at the
        // top padding.
        logoutButton.setFrame(new CGRect(viewableWidth-Global.appViewRightPadding()-100,Global.appViewTopPadding(),100,30));

        // Event Detail Sector
        countrySelectorDropdown.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(),0));
        // With one country or none, the dropdown is hidden and its height set to zero. Its origin
        // y is 0, so its max Y is 0 and the event dropdown below starts at y 10 with no gap above
        // it.
        if( countryDTOList == null || countryDTOList.length == 1 ){
            countrySelectorDropdown.setVisibility(UILabel.GONE);
            countrySelectorDropdown.setFrameHeight(0);
        }
        eventSelectorDropdown.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(),countrySelectorDropdown.getFrameMaxY()+10));
        eventDetailsLabel.setFrameOrigin(new CGPoint(eventSelectorDropdown.getFrameMinX(),eventSelectorDropdown.getFrameMaxY()+20));
        // Child frames inside eventDetailsView start at y 0, so its height is the label's max Y,
        // which covers all three children.
        eventDetailsView.setFrame(new CGRect(0,logoutButton.getFrameMaxY()+10,Global.screenWidth(),eventDetailsLabel.getFrameMaxY()));

        // Verification Section
        qrScannerView.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(),eventDetailsView.getFrameMaxY()+10));
        // The member label, result label and Update button are stacked from y 0 inside
        // ticketDetailsView. The width is constrained again because the label text may have
        // changed since buildUI.
        memberDetailsLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(),0));
        memberDetailsLabel.constrainWidth(componentWidth);
        ticketScanResultLabel.setFrameOrigin(new CGPoint(memberDetailsLabel.getFrameMinX(),memberDetailsLabel.getFrameMaxY()));
        updateDetailsButton.setFrame(new CGRect(ticketScanResultLabel.getFrameMinX(),ticketScanResultLabel.getFrameMaxY(),componentWidth,componentHeight));
        // x is half the scanner's centre X plus the constrained button width, and y is the
        // scanner's vertical middle, with a width of half componentWidth. For example, a centre X
        // of 200 and a button width of 120 give x = 220.
        scanNextQRButton.setFrame(new CGRect((qrScannerView.getCenterX()/2)+scanNextQRButtonWidth,qrScannerView.getFrameMidY(),componentWidth/(float)2,componentHeight));

        // Placed 20 below the scanner, with a height equal to the Update button's max Y so all
        // three children fit.
        ticketDetailsView.setFrame(new CGRect(0,qrScannerView.getFrameMaxY()+20,Global.screenWidth(),updateDetailsButton.getFrameMaxY()));

        // Total Content Setting
        resizeToScreenWidth();
        compactVertically(10);
    }

    @Override
    public boolean backButtonPressed(){
        // Pausing stops the camera and shows Scan Next before the framework handles the back
        // action.
        setScanningStatus(false);
        return true;
    }

    private void logoutButtonSelected(){
        // The scanner is paused inside the logout callback, so it pauses only after logout reports
        // back.
        UserSessionManager.logout(true, object -> setScanningStatus(false));
    }

    private void scanNextQRButtonTouchUpInside(){
        // Hides the previous result before scanning is re-armed.
        ticketDetailsView.setVisibility(UIView.GONE);
        // decodeSingle delivers only one result, so each new scan must register the callback again
        // through startRunningCapture; the else path would only resume the camera.
        if(isSingleScanning) {
            this.startRunningCapture();
        } else {
            setScanningStatus(true);
        }
        refreshView(scanNextQRButton,false);
    }

    private void startRunningCapture(){
        qrScanner.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Ignore results without text
                String ticketNumber = result.getText();
                // A result with no text returns before any vibration or verification takes place.
                if( ticketNumber == null ) return;

                Vibrator vibrator = (Vibrator) mainController.getSystemService(Context.VIBRATOR_SERVICE);
                if( vibrator != null ) {
                    // VibrationEffect requires API 26; older devices use the millisecond overload.
                    // Both paths vibrate for 200 ms.
                    if(Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    }else{
                        vibrator.vibrate(200);
                    }
                }
                scannerPayload = ticketNumber.trim();
                Log.d("voucher:",scannerPayload);
                // Verification changes views, so it is posted to the UI thread rather than run
                // inside the decoder callback.
                mainController.runOnUiThread(() -> {
                    verifyScannedQRTicket(scannerPayload,true);
                    Log.d("voucher:","verifying");
                });
            }
        });
        // The scanner container is made visible here, on the first capture and on every later one.
        qrScannerView.setVisibility(VISIBLE);

        // The callback is registered before the camera resumes, so the first QR frame already
        // reaches it.
        setScanningStatus(true);
    }

    // Resumes or pauses the scanner and toggles the Scan Next button
    private void setScanningStatus(boolean active){
        // Scan Next is visible only while the scanner is paused, so the operator re-arms scanning
        // explicitly. The status text is cleared in both states.
        if(active){
            scanNextQRButton.setVisibility(UIView.GONE);
            qrScanner.setStatusText("");
            qrScanner.resume();
        }else{
            scanNextQRButton.setVisibility(UIView.VISIBLE);
            qrScanner.setStatusText("");
            qrScanner.pause();
        }
    }

    private void countrySelectorDropdownSelected(){
        Country_List_ModalView countryListView = new Country_List_ModalView();
        countryListView.title = "Countries";
        // countryDTOList holds at most the login country, so the modal lists one entry or none.
        countryListView.list = countryDTOList;
        countryListView.optimizeHeight = true;
        showModalView(countryListView, true, this::receiveSelectedCountry);
    }
    private void receiveSelectedCountry(Object param){
        // A null param means the modal closed with no choice. Otherwise the new country's events
        // are appended to the shared table and list without refreshing the screen.
        if(param != null) {
            countryId = ((CountryDTO) param).getCountryId();
            ResourceManager.getEvents(this.mainController, countryId, eventsDTOList -> {

                for(EventDTO event : (EventDTO[])eventsDTOList) {
                    countryEventDTOList.put(event.getEventId(),event);
                    countryEventScheduleDTOList.addAll(Arrays.asList(event.getEventScheduleDTOs()));
                }
            });
        }
    }
    private void eventSelectorDropdownSelected(){
        // With no schedules loaded and a non-production environment, one generated event and
        // schedule are added so the picker has an entry. The non-short-circuit & still requires
        // both conditions.
        if (countryEventScheduleDTOList.isEmpty()&!Global.isProductionEnvironment()){
            EventScheduleDTO eventScheduleDTO = new EventScheduleDTO();
            eventScheduleDTO.setEventId("10000001");
            eventScheduleDTO.setEventScheduleId("121212");
            eventScheduleDTO.setScheduleNamePhraseId("0000");
            eventScheduleDTO.setScheduleNamePhrase("This is a test only even");
            // The schedule is dated today, so the end-time filter below keeps it until its end
            // time passes.
            eventScheduleDTO.setScheduleDate(DateTools.today());
            eventScheduleDTO.setScheduleStartTime("02:40");
            eventScheduleDTO.setScheduleEndTime("13:59");
            eventScheduleDTO.setVenue("Test Venue 01");

            EventDTO event = new EventDTO();
            event.setEventId("10000001");
            event.setName("Test Event");
            event.setShortName("TE");
            event.setEventDate(DateTools.convertDateFromYYYYMMDD("20251231"));
            event.setStartTime("23:59");
            event.setEventEndDate(DateTools.convertDateFromYYYYMMDD("20260101"));
            event.setEndTime("00:00");
            event.setVenue("Test Venue");
            event.setEventScheduleDTOs(Collections.singletonList(eventScheduleDTO).toArray(new EventScheduleDTO[]{}));

            countryEventDTOList.put(event.getEventId(),event);
            countryEventScheduleDTOList.addAll(Arrays.asList(event.getEventScheduleDTOs()));
        }

        // The picker opens only when at least one event is loaded. It lists only schedules
        // that have not ended.
        if(!(countryEventDTOList.isEmpty())) {
            // The check is on the event table, not on the filtered schedules, so the picker can
            // open with an empty list when every schedule has already ended.
            LocalDateTime now = LocalDateTime.now();

            // Schedules whose end date time is still in the future
            // Note: Compare DateTime can be not plausible unless the installed devices time is automatically updated from network service
            List<EventScheduleDTO> currentEventSchedules = countryEventScheduleDTOList.stream()
                    .filter(o -> LocalDateTime.of(o.getScheduleDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalTime.parse(o.getScheduleEndTime())).isAfter(now))
                    .collect(Collectors.toList());
            Event_List_ModalView eventListView = new Event_List_ModalView();
            eventListView.title = "Events";
            eventListView.list = currentEventSchedules.toArray(new EventScheduleDTO[]{});
            eventListView.optimizeHeight = true;
            // receiveSelectedEvent receives the chosen schedule, or null when nothing is picked.
            showModalView(eventListView, true, this::receiveSelectedEvent);
        }
    }
    private void receiveSelectedEvent(Object param){
        if(param != null) {
            EventScheduleDTO eventScheduleDTO = ((EventScheduleDTO) param);
            selectedEventSchedule = eventScheduleDTO;
            // The event is found by the schedule's event ID. If it is missing, only
            // selectedEventSchedule changes and nothing else is updated.
            EventDTO eventDTO = countryEventDTOList.get(eventScheduleDTO.getEventId());
            if( eventDTO != null ){
                eventSelectorDropdown.setTitle(eventDTO.getShortName());
                // Remember the selected event schedule ID
                selectedEventScheduleId = eventScheduleDTO.getEventScheduleId();
                // getIsMemberOnly must not be null here; only an exact "Y" counts as member-only.
                isMemberOnlyEvent = eventDTO.getIsMemberOnly().equals("Y");

                // Builds four lines: the event name, the schedule date as dd/MM/yyyy, the start
                // and end times in 12-hour form, and the venue.
                String eventDetails = eventDTO.getName()+"\n"
                        +DateTools.formatDate(eventScheduleDTO.getScheduleDate(),"dd/MM/yyyy")+"\n"
                        +DateTools.convertTimeTo12HourFormat(eventScheduleDTO.getScheduleStartTime())+" - "
                        +DateTools.convertTimeTo12HourFormat(eventScheduleDTO.getScheduleEndTime())+"\n"
                        +eventScheduleDTO.getVenue();

                eventDetailsLabel.setText(eventDetails);
                eventDetailsLabel.setTextColor(Global.color_black());
                eventDetailsLabel.constrainWidth(componentWidth);

                // Clear Details for new event
                ticketDetailsView.setVisibility(UIView.GONE);
                memberDetailsLabel.setText("");
                ticketScanResultLabel.setText("");
                updateDetailsButton.setVisibility(UIView.GONE);
                // Every event selection registers a new single decode and resumes the camera.
                this.startRunningCapture();

                // Dummy records
                if ( Global.isEmulator ){
                    // On an emulator, this fixed payload is verified right away without using the
                    // camera.
                    scannerPayload = "102000-747013-010F30";
                    verifyScannedQRTicket("102000-747013-010F30",true);
                }
                // Passing null asks for a refresh of the whole view after the label and visibility
                // changes.
                refreshView(null,false);
            }
        }
    }
    // Verifies a scanned ticket number against the selected event schedule
    private boolean verifyScannedQRTicket(String ticketNumber,boolean forceUpdateAttendance){

        setScanningStatus(false);
        updateDetailsButton.setVisibility(UIView.GONE);
        ticketDetailsView.setVisibility(UIView.VISIBLE);
        memberDetailsLabel.setText("");
        ticketScanResultLabel.setText("");

        EventAttendanceDTO attendanceTicket = new EventAttendanceDTO();
        attendanceTicket.setCheckInMethod("QRA");
        attendanceTicket.setCheckedInByUserId(Global.userSession.getLoginInfo().getUserId());
        attendanceTicket.setTicketNumber(ticketNumber);
        attendanceTicket.setEventScheduleId(selectedEventScheduleId);
        attendanceTicket.setUpdateAttendanceRequired(forceUpdateAttendance?"Y":"N");
        verifyTicketAttendance(this.mainController,attendanceTicket);
        return true;
    }

    // Handle Action for Update Details Button
    private void updateDetailsButtonTouchUpInside(){
        // Pause the scanner while updating
        setScanningStatus(false);

        // Show Update Dialog
        scannedAttendanceDetails.setUpdateAttendanceRequired(scannedAttendanceDetails.getAttended()==null?"Y":"N");

        UpdateTicketAttendee_ModalView updateTicketAttendee_ModalView = new UpdateTicketAttendee_ModalView();
        updateTicketAttendee_ModalView.attendanceTicket = this.scannedAttendanceDetails;
        // requireNonNull throws if the selected schedule's event is missing from the table; this
        // assumes an event was selected before the first scan.
        updateTicketAttendee_ModalView.memberOnly = Objects.requireNonNull(countryEventDTOList.get(selectedEventSchedule.getEventId())).getIsMemberOnly().equals("Y");
        // Member mode applies when the record has a member code, or when it has neither a member
        // ID nor a guest name.
        updateTicketAttendee_ModalView.isUpdateMember = !(this.scannedAttendanceDetails.getAttendeeMemberCode().isEmpty());
        if(this.scannedAttendanceDetails.getAttendeeMemberId().isEmpty() && this.scannedAttendanceDetails.getAttendeeGuestName().isEmpty()){
            updateTicketAttendee_ModalView.isUpdateMember = true;
        }
        showModalView(updateTicketAttendee_ModalView,true, param -> {   if( param != null ) {

                List updatedTicketOwenerList = (List<EventAttendanceDTO>) param;
                // The reply is handled only when the list has exactly one entry.
                if( updatedTicketOwenerList.size()>0 && updatedTicketOwenerList.size() == 1) {
                    boolean verifyTicket;
                    // The error code is reset, and the schedule, last payload, user and method are
                    // written back so the record sent matches the current scan.
                    scannedAttendanceDetails.setErrorCode(0);
                    scannedAttendanceDetails.setEventScheduleId(selectedEventScheduleId);
                    scannedAttendanceDetails.setTicketNumber(scannerPayload);
                    scannedAttendanceDetails.setCheckedInByUserId(Global.userSession.getLoginInfo().getUserId());
                    scannedAttendanceDetails.setCheckInMethod("QRA");

                    for (EventAttendanceDTO verifyAttendanceDTO : ((List<EventAttendanceDTO>) param)) {
                        verifyTicket = false;

                        // Remark "OWNERUPD" marks an owner change. The owner member ID takes
                        // priority over the guest name, and the record is verified again instead
                        // of updated.
                        if (verifyAttendanceDTO.getRemark().equals("OWNERUPD")) {
                            verifyTicket = true;

                            // Copy the updated ticket owner
                            if (!verifyAttendanceDTO.getTicketOwnerMemberId().isEmpty()) {
                                scannedAttendanceDetails.setTicketOwnerMemberId(verifyAttendanceDTO.getTicketOwnerMemberId());
                            } else if (!verifyAttendanceDTO.getTicketOwnerGuestName().isEmpty()) {
                                scannedAttendanceDetails.setTicketOwnerGuestName(verifyAttendanceDTO.getTicketOwnerGuestName());
                            }
                            scannedAttendanceDetails.setRemark(verifyAttendanceDTO.getRemark());
                        }else{
                            scannedAttendanceDetails.setRemark("");
                        }

                        // The attendee fields are copied whether or not the owner changed.
                        scannedAttendanceDetails.setAttendeeMemberId(verifyAttendanceDTO.getAttendeeMemberId());
                        scannedAttendanceDetails.setAttendeeMemberName(verifyAttendanceDTO.getAttendeeMemberName());
                        scannedAttendanceDetails.setAttendeeMemberCode(verifyAttendanceDTO.getAttendeeMemberCode());
                        scannedAttendanceDetails.setAttendeeGuestName(verifyAttendanceDTO.getAttendeeGuestName());

                        if (verifyTicket) { // If the ticket owner is changed
                            // Re-verify the ticket with the updated owner
                            verifyTicketAttendance(this.mainController, scannedAttendanceDetails);
                        } else {
                            ResourceManager.updateAttendance(this.mainController, scannedAttendanceDetails, updateAttendanceItem -> {
                                // A null reply leaves the current display as it was.
                                if (updateAttendanceItem != null) {
                                    scannedAttendanceDetails = (EventAttendanceDTO) updateAttendanceItem;
                                    // A guest name takes priority; otherwise the member code is
                                    // shown above the member name.
                                    if (!scannedAttendanceDetails.getAttendeeGuestName().isEmpty()) {
                                        memberDetailsLabel.setText(scannedAttendanceDetails.getAttendeeGuestName());
                                    } else {
                                        memberDetailsLabel.setText(scannedAttendanceDetails.getAttendeeMemberCode() + "\n" + scannedAttendanceDetails.getAttendeeMemberName());
                                    }
                                    updateDetailsButton.setVisibility(UIView.VISIBLE);
                                    // If the returned record still asks for an attendance update,
                                    // it goes through verification, which redraws the result;
                                    // otherwise only the area from the Update button is refreshed.
                                    if(scannedAttendanceDetails.getUpdateAttendanceRequired().equals("Y")) {
                                        // Attendance update requested: verify again
                                        verifyTicketAttendance(this.mainController,scannedAttendanceDetails);
                                    }else{
                                        // Only update detail, show only
                                        refreshView(updateDetailsButton,false);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the record to the server and stores the reply as scannedAttendanceDetails. An error
     * code above 0 shows the remark in red, and code 1 also opens the Update dialog at once. Codes
     * of 0 or below show the attendee, with the remark in red for -1 and navy blue otherwise. In
     * every case the reply's remark becomes the result text and the layout is refreshed.
     */
    private void verifyTicketAttendance(MainController mainController,EventAttendanceDTO attendanceDTO){
        ResourceManager.verifyAttendance(mainController, attendanceDTO, resultVerifyAttendance -> {
            scannedAttendanceDetails = (EventAttendanceDTO)resultVerifyAttendance;
            // Display:
            if(scannedAttendanceDetails.getErrorCode()>0){
                // Handle error
                if(scannedAttendanceDetails.getErrorCode()==1){
                    // Error code 1: ask for the attendee details
                    updateDetailsButton.setVisibility(UIView.VISIBLE);
                    // Opening the dialog here pauses scanning again and sets the update flag from
                    // the reply's attended value.
                    updateDetailsButtonTouchUpInside();
                }
                ticketScanResultLabel.setTextColor(Global.color_red());
            }else {
                String attendeeDetails;
                // A guest name takes priority. Otherwise the member name is shown above the member
                // code, for example "Name" then "Code", which is the reverse of the Update reply's
                // order.
                if(!scannedAttendanceDetails.getAttendeeGuestName().isEmpty() && !Objects.equals(scannedAttendanceDetails.getAttendeeGuestName(), "")) {
                    attendeeDetails = scannedAttendanceDetails.getAttendeeGuestName();
                }else{
                    attendeeDetails = scannedAttendanceDetails.getAttendeeMemberName()+"\n"+scannedAttendanceDetails.getAttendeeMemberCode();
                }
                updateDetailsButton.setVisibility(UIView.VISIBLE);
                memberDetailsLabel.setText(attendeeDetails);
                memberDetailsLabel.constrainWidth(componentWidth);

                // Red for error code -1, navy blue otherwise
                if( scannedAttendanceDetails.getErrorCode() == -1 ){
                    ticketScanResultLabel.setTextColor(Global.color_red());
                }else{
                    ticketScanResultLabel.setTextColor(Global.color_navy_blue());
                }
            }

            // Set after the branch, so the server remark appears for both errors and successes.
            ticketScanResultLabel.setText(scannedAttendanceDetails.getRemark());
            ticketScanResultLabel.setVisibility(UIView.VISIBLE);
            // Refreshing from the scanner relays out the result section that now has its new text
            // and colours.
            refreshView(qrScanner,false);
        });

    }

}
