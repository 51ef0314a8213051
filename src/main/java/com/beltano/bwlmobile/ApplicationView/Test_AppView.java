/*
 * Builds a demo screen that exercises the framework's widgets: a paged horizontal pager with a
 * page indicator, a plain horizontal scroll strip, labels, buttons, text fields, text views,
 * checkboxes, two radio groups, an image button, a launch button, a toggle button and a quantity
 * tray inside a container. prepareModelForBuildUI sends two service requests whose results are
 * only printed, and passes the completion to a dispatch group that both requests enter and leave.
 * buildUI then stacks the views top to bottom, placing most of them from the max Y of the view
 * above. Views that refreshUI must move later are kept as fields. refreshUI re-chains their Y
 * positions from radioButtonOptionB downward and realigns the tray.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.PaymentModeDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.RetrievalParameters;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultCheckboxOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.DefaultRadioButtonOption;
import com.beltano.bwlmobile.ApplicationFramework.DefaultStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.GroupedRadioButtonModel;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.HorizontalAlignment;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.OptionComponentTapAction;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollViewPager;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIPageControl;
import com.beltano.bwlmobile.ApplicationFramework.core.UITextField;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;

public class Test_AppView extends AbstractApplicationView
{
    public static boolean useAsInitialAppView = false;
    public void prepareApplicationView()
    {
        // Inherited flag, set here during view preparation before the UI is built.
        showShortcutBar = true;
    }

    public void prepareModelForBuildUI(final Completion completion)
    {
        // Joins the two asynchronous requests so the caller's completion is handed over only
        // through the group's notify, not from either callback directly.
        final DispatchGroup dispatchGroup = new DispatchGroup();

        // Enter is called before the request is sent, so the group already counts it even if the
        // callback arrives quickly.
        dispatchGroup.enter();
        ServiceConnector.request(context, "266", new RetrievalParameters(), (ResponseEnvelope responseEnvelope) -> {
            if (responseEnvelope.isSuccess()) {
                // The response data is cast to the array type this request code returns, and a
                // null array is skipped, so a successful response with no data prints nothing.
                CountryDTO[] countries = (CountryDTO[]) responseEnvelope.getResponseData();
                if (countries != null) {
                    for (CountryDTO country : countries)
                        System.out.println("CountryName: " + country.getName());
                }
            }
            // Leave runs whether or not the response succeeded, keeping every enter balanced so a
            // failed request cannot hold back notify.
            dispatchGroup.leave();
        });

        dispatchGroup.enter();
        // Second request, built the same way: enter first, then leave in the callback on every
        // outcome.
        ServiceConnector.request(context, "1704", new RetrievalParameters(), (ResponseEnvelope responseEnvelope) -> {
            if (responseEnvelope.isSuccess()) {
                PaymentModeDTO[] paymentModeDTOs = (PaymentModeDTO[]) responseEnvelope.getResponseData();
                if (paymentModeDTOs != null) {
                    for (PaymentModeDTO paymentModeDTO : paymentModeDTOs)
                        System.out.println("PhraseId " + paymentModeDTO.getPhraseId() + " - " + paymentModeDTO.getName());
                }
            }
            dispatchGroup.leave();
        });

        // The completion receives null, because the fetched arrays are only printed and never
        // stored for buildUI.
        dispatchGroup.notify(() -> completion.completed(null));
    }

    public void buildUI()
    {

        // The root view takes the full screen size first, because many frames below are computed
        // from Global.screenWidth().
        this.setFrame(new CGRect(0,0, Global.screenWidth(), Global.screenHeight()));
        this.setBackgroundColor(Global.color_off_white());

        // Test UIHorizontalScrollViewPager

        UIHorizontalScrollViewPager scrollViewPager = new UIHorizontalScrollViewPager();
        // The same boundary argument pattern is used for qtyTrayContainerView in buildUI and again
        // in refreshUI.
        scrollViewPager.defineBoundary(10, 10, Global.screenWidth()-20, 200, 20,0,-1,-1,1);
        // Four colours for four pages; the loop bounds here, the second strip's loop and
        // pageControl.setNumberOfPages(4) all rely on this count.
        int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
        for (int i=0;i<4;i++)
        {
            UIView view = new UIView();
            view.setBackgroundColor(colors[i]);
            // Page i starts at screenWidth*i, so with a 400-pixel screen the pages begin at 0,
            // 400, 800 and 1200, each 380 wide and 200 high.
            view.setFrame(new CGRect(Global.screenWidth()*i, 0, Global.screenWidth()-20, 200));

            // An effectively final copy of the loop index, so the anonymous tap responder can
            // capture the page number.
            final int pageIndex = i;

            view.setOnTapResponder(new OnTapResponder() {
                @Override
                public void onClick(View sender) {
                    System.out.println("PAGE " + pageIndex + " SELECTED...");
                }
            });

            scrollViewPager.addSubView(view);
        }

        // Clipping keeps the pages laid out past the pager's width from drawing outside it.
        scrollViewPager.setClipToOutline(true);

        this.addSubview(scrollViewPager);

        UIPageControl pageControl = new UIPageControl();
        // The indicator sits 10 below the pager's bottom edge, so the pager's frame must already
        // be set when this line runs.
        pageControl.setFrame(new CGRect(0, scrollViewPager.getFrameMaxY()+10, Global.screenWidth(), 10));
        pageControl.setNumberOfPages(4);
        // initialize is called after the page count is set, so it is built with four pages.
        pageControl.initialize();
        this.addSubview(pageControl);

        // Each page switch moves the indicator to the new index and refreshes it with no
        // animation.
        scrollViewPager.setOnPageSwitchListener(new UIHorizontalScrollViewPager.OnPageSwitchListener() {
            @Override
            public void onPageSwitch(int index) {
                pageControl.setCurrentPage(index);
                pageControl.refreshView(null, false);
                System.out.println("Page: " + index);
            }
        });



        // Test UIHorizontalScrollView

        UIView scrollViewContainer = new UIView();
        // A container for the plain scroll view, half the pager's width and 10 below the page
        // indicator.
        scrollViewContainer.defineBoundary(10, pageControl.getFrameMaxY()+10, (Global.screenWidth()-20)/2, 200, 20,0,-1,-1,1);

        UIHorizontalScrollView scrollView = new UIHorizontalScrollView();

        UIView view0 = new UIView();


        // The scroll view uses the container's width, (screenWidth-20)/2, so with a 400-pixel
        // screen it is 190 wide and shows one strip at a time.
        scrollView.setFrame(new CGRect(0, 0, (Global.screenWidth()-20)/2, 200));
        for (int i=0;i<4;i++)
        {
            UIView view = new UIView();
            view.setBackgroundColor(colors[i]);
            // Strip offsets multiply i by (screenWidth-20) before halving with integer division;
            // with a 400-pixel screen the strips start at 0, 190, 380 and 570.
            view.setFrame(new CGRect(i*(Global.screenWidth()-20)/2, 0, (Global.screenWidth()-20)/2, 200));
            // The strips go into view0, and view0 is the single child added to the scroll view.
            view0.addSubview(view);
        }

        scrollView.setHorizontalScrollBarEnabled(false);

        scrollView.addSubView(view0);

        scrollViewContainer.addSubview(scrollView);
        // Clipping the container hides the part of the scroll content that extends past its
        // half-screen width.
        scrollViewContainer.setClipToOutline(true);

        this.addSubview(scrollViewContainer);




        final UILabel uiLabel = new UILabel();
        // The 10-pixel width is only a starting value; sizeToFit runs after the text is set and
        // resizes the label to its content.
        uiLabel.setFrame(new CGRect(10, scrollViewContainer.getFrameMaxY()+10, 10, 60));
        uiLabel.setTextColor(Color.BLUE);
        uiLabel.setText("This is the UILabel content that is very long");
        // sizeToFit must follow setText, and it must run before uiView is placed from this label's
        // max X.
        uiLabel.sizeToFit();

        this.addSubview(uiLabel);

        // X holds this view, because inside the anonymous responder the keyword this refers to the
        // responder, not the screen.
        final Test_AppView X = this;
        uiLabel.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View sender) {
                android.util.Log.d("X","Tapped on uiLabel...");

                // Each tap snapshots the whole screen, including any snapshots added by earlier
                // taps, and adds another image view at the same fixed frame.
                UIImageView uiImageView = AndroidTools.snapshotView(X);

                uiImageView.setFrame(new CGRect(20, 100, 400, 700));
                X.addSubview(uiImageView);
            }
        });


        UIView uiView = new UIView();
        // The red view sits 10 to the right of the fitted label and takes the label's Y and
        // height, so it depends on sizeToFit having run.
        uiView.setFrame(new CGRect(uiLabel.getFrameMaxX()+10, uiLabel.getFrameOriginY(), 100, uiLabel.getFrameHeight()));
        uiView.setBackgroundColor(Color.RED);
        this.addSubview(uiView);


        UIButton button = new UIButton();
        button.setFrame(new CGRect(10, uiLabel.getFrameMaxY() + 10, 150, 60));
        button.setFont(new UIFont(Global.font_bold_name(), 12));
        button.setTextColor(Color.BLACK);
        button.setTitle("This is the UILabel.");
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // Called after the frame and title are set, and before uiViewBlue is placed from this
        // button's max X.
        button.constrainWidth(250);

        this.addSubview(button);


        UIView uiViewBlue = new UIView();
        // The blue view mirrors the red one: 10 right of the button, with the button's Y and
        // height.
        uiViewBlue.setFrame(new CGRect(button.getFrameMaxX()+10, button.getFrameOriginY(), 100, button.getFrameHeight()));

        uiViewBlue.setBackgroundColor(Color.BLUE);
        this.addSubview(uiViewBlue);



        // editText and editText2 are fields created at construction, so here they only receive
        // frames and settings.
        CGRect rect = new CGRect(10,button.getFrameMaxY()+10,200,30);

        editText.setFont(Global.defaultTextFieldFont());
        editText.setFrame(rect);
        editText.setTextSize(14);
        editText.setTextColor(Color.BLACK);
        editText.setPlaceHolder("Enter your name");

        // Like each Default* component on this screen, the text field is configured first, then
        // initialize is called, then it is added as a subview.
        editText.initialize();
        this.addSubview(editText);




        DefaultTextView defaultTextView = new DefaultTextView();
        defaultTextView.setFrame(new CGRect(10,editText.getFrameMaxY()+10,200,100));
        defaultTextView.setTextSize(14);
        defaultTextView.setTextColor(Color.BLACK);
        defaultTextView.setTextAlignment(HorizontalAlignment.LEFT, VerticalAlignment.TOP);
        defaultTextView.setText("This is the content of text view with multiple lines. 1\n2\n3\n5\n6");
        defaultTextView.initialize();
        this.addSubview(defaultTextView);


        DefaultTextView defaultTextView1 = new DefaultTextView();
        // The second text view sits 5 to the right of the first and copies its top and height, so
        // both rows line up.
        defaultTextView1.setFrame(new CGRect(defaultTextView.getFrameMaxX()+5,defaultTextView.getFrameMinY(),150,defaultTextView.getFrameHeight()));
        defaultTextView1.setTextSize(14);
        defaultTextView1.setTextColor(Color.BLACK);
        defaultTextView1.setTextAlignment(HorizontalAlignment.LEFT, VerticalAlignment.TOP);
        defaultTextView1.setText("This is the content of text view with multiple lines. 1\n2\n3\n5\n6");
        defaultTextView1.initialize();
        this.addSubview(defaultTextView1);




        DefaultDropDownButton defaultDropdownButton = new DefaultDropDownButton();
        defaultDropdownButton.setFrame(new CGRect(defaultTextView.getFrameMinX(), defaultTextView.getFrameMaxY()+10,300,30));
        defaultDropdownButton.setTitle("Selected Item");
        defaultDropdownButton.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View sender) {
                // The toast uses the inherited context; the tap only shows a message and opens no
                // list.
                Toast.makeText(context, "Tapping on Dropdown...", Toast.LENGTH_SHORT).show();
            }
        });
        defaultDropdownButton.initialize();
        this.addSubview(defaultDropdownButton);




        DefaultCheckboxOption defaultCheckboxOption = new DefaultCheckboxOption();
        defaultCheckboxOption.setFrame(new CGRect(defaultDropdownButton.getFrameMinX(),defaultDropdownButton.getFrameMaxY()+10, 200, 50));
        // optionText is assigned before initialize, so the component is built with this text.
        defaultCheckboxOption.optionText = "Checkbox 1 - one line only and has ellipses";
        defaultCheckboxOption.initialize();
        this.addSubview(defaultCheckboxOption);


        DefaultCheckboxOption defaultCheckboxOption1 = new DefaultCheckboxOption();
        defaultCheckboxOption1.setFrame(new CGRect(defaultCheckboxOption.getFrameMinX(),defaultCheckboxOption.getFrameMaxY()+10, 300, 50));
        // The three multi-line checkboxes differ only in buttonVerticalAlignment (TOP, MIDDLE,
        // BOTTOM), and each sits 10 below the previous one's max Y.
        defaultCheckboxOption1.textMultiLine = true;
        defaultCheckboxOption1.buttonVerticalAlignment = VerticalAlignment.TOP;
        defaultCheckboxOption1.optionText = "Checkbox 2 is multilines wrapped to different lines... the checkbox align at the TOP";
        defaultCheckboxOption1.initialize();
        this.addSubview(defaultCheckboxOption1);


        DefaultCheckboxOption defaultCheckboxOption2 = new DefaultCheckboxOption();
        defaultCheckboxOption2.setFrame(new CGRect(defaultCheckboxOption1.getFrameMinX(),defaultCheckboxOption1.getFrameMaxY()+10, 300, 50));
        defaultCheckboxOption2.textMultiLine = true;
        defaultCheckboxOption2.buttonVerticalAlignment = VerticalAlignment.MIDDLE;
        defaultCheckboxOption2.optionText = "Checkbox 3 is multilines with a very very long sentence so it can wrapped to different lines... the checkbox align in the MIDDLE, with light font";
        // Only this checkbox overrides the option font, using the light face at the medium option
        // size.
        defaultCheckboxOption2.optionTextFont = new UIFont(Global.font_light_name(), Global.medium_option_component_font_size());
        defaultCheckboxOption2.initialize();
        this.addSubview(defaultCheckboxOption2);


        DefaultCheckboxOption defaultCheckboxOption3 = new DefaultCheckboxOption();
        defaultCheckboxOption3.setFrame(new CGRect(defaultCheckboxOption2.getFrameMinX(),defaultCheckboxOption2.getFrameMaxY()+10, 300, 50));
        defaultCheckboxOption3.textMultiLine = true;
        defaultCheckboxOption3.buttonVerticalAlignment = VerticalAlignment.BOTTOM;
        defaultCheckboxOption3.optionText = "Checkbox 4 is multilines with a very very long sentence so it can wrapped to different lines... the checkbox align at the BOTTOM";
        defaultCheckboxOption3.initialize();
        this.addSubview(defaultCheckboxOption3);






        // Placed 10 below the last checkbox, so any height change there shifts this field and
        // everything below it when buildUI runs.
        CGRect rect1 = new CGRect(10,defaultCheckboxOption3.getFrameMaxY()+10,200,30);

        editText2.setFrame(rect1);
        editText2.setText("This is another textField!");
        editText2.initialize();
        this.addSubview(editText2);



        DefaultTextView defaultTextView2 = new DefaultTextView();
        defaultTextView2.setFrame(new CGRect(10,editText2.getFrameMaxY()+10,200,100));
        defaultTextView2.setTextSize(14);
        defaultTextView2.setTextColor(Color.BLACK);
        defaultTextView2.setTextAlignment(HorizontalAlignment.LEFT, VerticalAlignment.TOP);
        defaultTextView2.setText("This is the content of text view with multiple lines. 1\n2\n3\n5\n6");
        defaultTextView2.initialize();
        this.addSubview(defaultTextView2);









        UILabel uiLabel1 = new UILabel();
        uiLabel1.setFrame(new CGRect(defaultTextView2.getFrameMinX(), defaultTextView2.getFrameMaxY()+20,250,60));
        uiLabel1.setTextColor(Color.BLUE);
        uiLabel1.setMaxLines(1);
        uiLabel1.setText("RADIO BUTTON GROUP - 1");
        // The label is limited to one line and constrained to the same 250 width as its frame.
        uiLabel1.constrainWidth(250);
        this.addSubview(uiLabel1);


        DefaultRadioButtonOption radioButtonA = new DefaultRadioButtonOption();
        radioButtonA.setFrame(new CGRect(uiLabel1.getFrameMinX(), uiLabel1.getFrameMaxY()+10,300, 50));
        radioButtonA.optionText = "Radio button Option - 1";
        radioButtonA.initialize();
        this.addSubview(radioButtonA);


        DefaultRadioButtonOption radioButtonB = new DefaultRadioButtonOption();
        radioButtonB.setFrame(new CGRect(radioButtonA.getFrameMinX(), radioButtonA.getFrameMaxY()+10,300, 50));
        radioButtonB.optionText = "Radio button Option - 2";
        radioButtonB.initialize();
        this.addSubview(radioButtonB);


        // First group: A is added with false and B with true; the group object is local to
        // buildUI.
        GroupedRadioButtonModel groupedRadioButtons = new GroupedRadioButtonModel();
        groupedRadioButtons.addRadioOption(radioButtonA, false);
        groupedRadioButtons.addRadioOption(radioButtonB, true);



        UILabel uiLabel2 = new UILabel();
        uiLabel2.setFrame(new CGRect(radioButtonB.getFrameMinX(), radioButtonB.getFrameMaxY()+20,250,60));
        uiLabel2.setTextColor(Color.RED);
        uiLabel2.setMaxLines(1);
        uiLabel2.setText("RADIO BUTTON GROUP - 2");
        uiLabel2.constrainWidth(250);
        this.addSubview(uiLabel2);


        // The second group's options are fields, because refreshUI repositions C and D and the
        // views below them.
        radioButtonOptionA.setFrame(new CGRect(uiLabel2.getFrameMinX(), uiLabel2.getFrameMaxY()+10, 200, 50));
        radioButtonOptionA.optionText = "Radio button Option A - with one line only";
        radioButtonOptionA.initialize();
        this.addSubview(radioButtonOptionA);

        radioButtonOptionB.setFrame(new CGRect(radioButtonOptionA.getFrameMinX(),radioButtonOptionA.getFrameMaxY()+10, 200, 50));
        radioButtonOptionB.optionText = "Radio button Option B - multilines with button aligned at the TOP";
        // B wraps its text, so its height can differ from the 50 in its frame; refreshUI re-chains
        // C and everything after it from B's max Y.
        radioButtonOptionB.textMultiLine = true;
        radioButtonOptionB.buttonVerticalAlignment = VerticalAlignment.TOP;
        radioButtonOptionB.initialize();
        this.addSubview(radioButtonOptionB);


        radioButtonOptionC.setFrame(new CGRect(radioButtonOptionB.getFrameMinX(),radioButtonOptionB.getFrameMaxY()+10, 200, 50));
        radioButtonOptionC.optionText = "Radio button Option C - multilines with button aligned in the MIDDLE";
        radioButtonOptionC.textMultiLine = true;
        radioButtonOptionC.buttonVerticalAlignment = VerticalAlignment.MIDDLE;
        radioButtonOptionC.initialize();
        this.addSubview(radioButtonOptionC);


        radioButtonOptionD.setFrame(new CGRect(radioButtonOptionC.getFrameMinX(),radioButtonOptionC.getFrameMaxY()+10, 200, 50));
        radioButtonOptionD.optionText = "Radio button Option D - multilines with button aligned at the BOTTOM";
        radioButtonOptionD.textMultiLine = true;
        radioButtonOptionD.buttonVerticalAlignment = VerticalAlignment.BOTTOM;
        // The tap action reads D's selection state and prints it.
        radioButtonOptionD.setTapAction(new OptionComponentTapAction() {
            @Override
            public void tapped(UIView sender) {
                System.out.println("radioButtonOptionD.isSelected() = " + radioButtonOptionD.isSelected());
            }
        });
        radioButtonOptionD.initialize();
        this.addSubview(radioButtonOptionD);

        // Second group: all four field options are added without a flag, in order A to D.
        GroupedRadioButtonModel groupedRadioButtonOptions2 = new GroupedRadioButtonModel();

        groupedRadioButtonOptions2.addRadioOption(radioButtonOptionA);
        groupedRadioButtonOptions2.addRadioOption(radioButtonOptionB);
        groupedRadioButtonOptions2.addRadioOption(radioButtonOptionC);
        groupedRadioButtonOptions2.addRadioOption(radioButtonOptionD);


        // uiLabel5, buttonWithImage, button1 and button2 are fields so that refreshUI can move
        // them down after the radio options.
        uiLabel5.setFrame(new CGRect(radioButtonOptionD.getFrameMinX(), radioButtonOptionD.getFrameMaxY()+20, 250, 60));
        uiLabel5.setTextColor(Color.RED);
        uiLabel5.setMaxLines(1);
        uiLabel5.setText("BUTTON with image");
        uiLabel5.constrainWidth(250);
        this.addSubview(uiLabel5);



        buttonWithImage.setFrame(new CGRect(uiLabel5.getFrameMinX(), uiLabel5.getFrameMaxY()+10, 30, 30));
        // The button draws only a drawable resource as its background and has no title.
        buttonWithImage.setBackgroundResource(R.drawable.ruby_back_arrow_icon);
        buttonWithImage.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View sender) {
                System.out.println("BACK BUTTON CLICKED...");
            }
        });
        this.addSubview(buttonWithImage);


        // Tapping the red view sets hideRadioButtonB and asks for a UI refresh without animation;
        // the blue view clears the flag the same way.
        uiView.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View sender) {
                hideRadioButtonB = true;
                refreshViewUIData(sender, false);
            }
        });

        uiViewBlue.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View sender) {
                hideRadioButtonB = false;
                refreshViewUIData(sender, false);
            }
        });


        button1.setFrame(new CGRect(buttonWithImage.getFrameMinX(), buttonWithImage.getFrameMaxY() + 10, 200, 40));
        button1.setTitle("Launch Select Activity");

        button1.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View sender) {
                // Each tap creates a new SelectActivity_AppView instance and shows it.
                showAppView(new SelectActivity_AppView());

            }
        });
        this.addSubview(button1);





        button2.setFrame(new CGRect(button1.getFrameMinX(), button1.getFrameMaxY() + 10, 250, 40));
        button2.setTitle("Button 2");
        button2.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View sender) {
                 System.out.println("Tapped on Button 2");
                // The text field starts INVISIBLE; a tap makes it VISIBLE only when it is exactly
                // INVISIBLE, and otherwise sets it to INVISIBLE.
                if (uiTextfield.getVisibility()==View.INVISIBLE)
                    uiTextfield.setVisibility(View.VISIBLE);
                else
                    uiTextfield.setVisibility(View.INVISIBLE);


            }
        });
        this.addSubview(button2);



        qtyTrayContainerView.setBackgroundColor(Color.WHITE);
        // These arguments must stay the same as those in refreshUI, which calls defineBoundary
        // again from button2's new position.
        qtyTrayContainerView.defineBoundary(10,button2.getFrameMaxY() + 10, 250, 250, 20,0,-1,-1,1);
        this.addSubview(qtyTrayContainerView);


        DefaultStandardView defaultStandardView = new DefaultStandardView();
        // Coordinates are relative to the container, so this yellow view sits 50 below the
        // container's top.
        defaultStandardView.setFrame(new CGRect(10,50,200,200));
        defaultStandardView.setBackgroundColor(Color.YELLOW);
        defaultStandardView.initialize();
        qtyTrayContainerView.addSubview(defaultStandardView);


        // The frame is relative to defaultStandardView, 160 down inside its 200-high area.
        uiTextfield.setFrame(new CGRect(10, 160, 150, 40));
        uiTextfield.setText("12");
        // Number input with a starting value of 12; the field starts hidden until button2 toggles
        // it.
        uiTextfield.setInputType(InputType.TYPE_CLASS_NUMBER);
        uiTextfield.setVisibility(View.INVISIBLE);

        // Padding and background are removed, and the field is limited to one line with a Done
        // action on the keyboard.
        uiTextfield.setPadding(0,0,0,0);
        uiTextfield.setBackground(null);
        uiTextfield.setSingleLine();
        uiTextfield.setImeOptions(EditorInfo.IME_ACTION_DONE);


        defaultStandardView.addSubview(uiTextfield);


        // Both flags are set before initialize, so the tray is built allowing zero quantity and
        // showing a cart icon at zero.
        qtyTrayView.showCartIconWhenZeroQty = true;
        qtyTrayView.allowZeroQty = true;

        // parentView is assigned before alignToParentView is called, so the bottom-right alignment
        // uses the container.
        qtyTrayView.parentView = qtyTrayContainerView;
        qtyTrayView.rightPadding = Global.appViewRightPadding();
        // When the tray reports a model change, this view refreshes with no animation.
        qtyTrayView.setModelChangedNotificationFunction(new OnModelChangedNotification() {
            @Override
            public void sendNotification(View sender) {
                refreshView(sender, false);
            }
        });

        qtyTrayView.alignToParentView(QtyTrayAlignment.bottomRight);

        qtyTrayView.initialize();
        qtyTrayContainerView.addSubview(qtyTrayView);


        // These run last, after every subview has been added, so they act on the finished view
        // tree.
        resizeToScreenWidth();
        compactViewVertically();
    }

    public void prepareModelForRefreshUI(View sender, Completion completion)
    {
        // No model data is loaded for a refresh, so the completion is called at once with null.
        completion.completed(null);
    }

    public void refreshUI(View currentView, boolean animated, boolean finished)
    {
        // Re-stacks the views from radioButtonOptionB's current max Y: C, D, uiLabel5, the image
        // button, button1, button2 and the tray container keep the same gaps used in buildUI (10,
        // 10, 20, 10, 10, 10, 10); B itself is not moved.
        radioButtonOptionC.setFrameOriginY(radioButtonOptionB.getFrameMaxY()+10);
        radioButtonOptionD.setFrameOriginY(radioButtonOptionC.getFrameMaxY()+10);
        uiLabel5.setFrameOriginY(radioButtonOptionD.getFrameMaxY()+20);
        buttonWithImage.setFrameOriginY(uiLabel5.getFrameMaxY()+10);
        button1.setFrameOriginY(buttonWithImage.getFrameMaxY()+10);
        button2.setFrameOriginY(button1.getFrameMaxY()+10);
        qtyTrayContainerView.defineBoundary(10,button2.getFrameMaxY() + 10, 250, 250, 20,0,-1,-1,1);

        // The tray is realigned after its container moves, so it stays at the container's bottom
        // right.
        qtyTrayView.alignToParentView(QtyTrayAlignment.bottomRight);
    }

    public void prepareModelForBuildUI()
    {
    }


    // instance vars
    int logoNewX = 0;
    /**
     * Fields for the views that refreshUI or the tap handlers reach after buildUI returns; each is
     * created when this view is constructed.
     */
    private DefaultRadioButtonOption radioButtonOptionA = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption radioButtonOptionB = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption radioButtonOptionC = new DefaultRadioButtonOption();
    private DefaultRadioButtonOption radioButtonOptionD = new DefaultRadioButtonOption();
    private UILabel uiLabel5 = new UILabel();
    private UIButton buttonWithImage = new UIButton();
    private DefaultButton1 button1 = new DefaultButton1();
    private DefaultButton2 button2 = new DefaultButton2();
    private DefaultTextField editText = new DefaultTextField();
    private DefaultTextField editText2 = new DefaultTextField();
    private UITextField uiTextfield = new UITextField();
    UIView qtyTrayContainerView = new UIView();
    QtyTray_View qtyTrayView = new QtyTray_View();
    /**
     * Set true by taps on the red view and false by taps on the blue view, each followed by a
     * refresh request.
     */
    boolean hideRadioButtonB = false;

}
