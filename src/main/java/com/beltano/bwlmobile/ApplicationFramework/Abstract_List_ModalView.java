/*
 * Shows a centered modal that lists entries as cells and closes with the tapped entry, or with
 * null from the close button. It can also show an optional title and a search row. buildUI lays
 * out the header, the search row and the scroll area, and stores the widths and the table height.
 * refreshUI then rebuilds one cell per entry of list and sizes the modal, so buildUI must run
 * first. With search enabled, the search button clears list, calls performSearch, and refreshes
 * again when its completion hands back the new entries. The public fields must be set before
 * initialization, because buildUI reads them once.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.HorizontalAlignment;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.VerticalAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.MiscTools;

public class Abstract_List_ModalView extends AbstractModalView {

    /**
     * An empty title means no title label height, which moves the list up and, without search,
     * widens the header margin.
     */
    public String title = "";
    public boolean enableSearch = false;
    public String searchTextFieldPlaceHolderText = "";
    /**
     * Entries shown one per cell; null shows an empty list. The tapped entry is passed to
     * closeAndReturn.
     */
    public Object[] list = null;
    /**
     * When true and the cells are shorter than the table area, refreshUI shrinks the modal height
     * to fit them.
     */
    public boolean optimizeHeight = false;

    /**
     * Cell class instantiated by name for each entry; it must be an AbstractTableViewCell subclass
     * and must be set whenever list is non-null.
     */
    Class listTableViewCellType = null;

    private UILabel titleLabel = new UILabel();

    /**
     * Created only in buildUI when enableSearch is true, so it stays null otherwise.
     */
    private DefaultTextField searchTextField = null;

    private DefaultButton1 searchButton = new DefaultButton1();
    private UIScrollView listTableView = new UIScrollView();
    private UIButton closeButton = new UIButton();

    private UIImageView searchIconImageView = new UIImageView();

    /**
     * Layout values computed in buildUI and reused by refreshUI on every refresh.
     */
    private float modalViewWidth = 0;
    private float modalViewHeight = 0;
    private float modalViewMargin = 0;
    private float headerMargin = 0;
    private float tableViewHeight = 0;
    private float tableCellViewHeight = 0;

    /// This function is called before the method "refreshUI".
    /// A view needs to define the position of static view elements in this method.
    @Override
    public void buildUI() {

        // Under maintenance the modal closes at once with a null result and builds nothing.
        if(ResourceManager.isServerUnderMaintenance.equals("Y")){

            this.closeAndReturn(null);
            return;

        }

        UIFont defaultFont = new UIFont(Global.font_regular_name(), Global.messageTextSize());
        modalViewWidth = Global.listModalViewWidth();
        modalViewHeight = Global.screenHeight()*0.80f;

        modalViewMargin = (Global.screenWidth() - modalViewWidth)/2;
        // For example, a 600-wide modal gets a 90 margin and 420 of usable width; with neither
        // title nor search the margin is 120 and the usable width 360.
        headerMargin = modalViewWidth*0.15f;

        if(this.title.equals("") && !this.enableSearch) {

            headerMargin = modalViewWidth*0.2f;

        }

        float availableWidthAfterMargins = modalViewWidth - (headerMargin *2);
        float titleLabelHeight = 0;

        if(!this.title.equals("")){

            this.titleLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.defaultTitleLabelFontSize()));
            this.titleLabel.setTextColor(Global.color_navy_blue());

            // centered text
            this.titleLabel.setTextAlignment(4);
            this.titleLabel.setText(this.title);

            // Returns the label height needed to fit the title in the given width.
            titleLabelHeight = titleLabel.constrainWidth(availableWidthAfterMargins);

        }

        addSubview(titleLabel);

        float fieldsHeight = 0;

        if(enableSearch){  // search field

            this.searchTextField = new DefaultTextField();
            this.searchTextField.setFont(defaultFont);
            this.searchTextField.setPlaceHolder(this.searchTextFieldPlaceHolderText);
            this.searchTextField.setTextAlignment(HorizontalAlignment.MIDDLE, VerticalAlignment.MIDDLE);
            // The returned height is also the side of the square search icon and half the search
            // button height.
            fieldsHeight = this.searchTextField.setOptimalHeight();
            this.searchTextField.initialize();

            addSubview(this.searchTextField);

        }

        searchIconImageView.setBackgroundResource(R.drawable.ruby_search_icon);
        closeButton.setOnTapResponder(view -> { closeButtonTapped(); });

        addSubview(this.closeButton);

        // The text field sits right of the square icon, so its width is the header width minus the
        // icon side.
        float availableWidthAfterMargin = availableWidthAfterMargins - fieldsHeight;

        float closeButtonWidth = Global.modalViewCloseButtonSize();
        float closeButtonHeight = Global.modalViewCloseButtonSize();

        closeButton.setImageEdgeInsets(Global.modalViewCloseButtonImageInset());
        closeButton.setImage(R.drawable.ruby_cross_icon);
        closeButton.setFrameWidth(closeButtonWidth);
        closeButton.setFrameHeight(closeButtonHeight);
        closeButton.setFrameOriginX(Global.modalViewCloseButtonOrigin().x);
        closeButton.setFrameOriginY(Global.modalViewCloseButtonOrigin().y);

        titleLabel.setFrameWidth(availableWidthAfterMargins);
        titleLabel.setFrameHeight(titleLabelHeight);
        titleLabel.setFrameOriginX(headerMargin);
        titleLabel.setFrameOriginY(headerMargin);

        if(enableSearch){ // search field

            searchIconImageView.setFrameWidth(fieldsHeight);
            searchIconImageView.setFrameHeight(fieldsHeight);

            searchIconImageView.setFrameOriginX(headerMargin);
            searchIconImageView.setFrameOriginY(titleLabel.getFrameMaxY()+15);

            searchIconImageView.setImageResource(R.drawable.ruby_search_icon);

            addSubview(searchIconImageView);

            searchTextField.setFrameOriginX(searchIconImageView.getFrameMaxX());
            searchTextField.setFrameOriginY(searchIconImageView.getFrameOriginY());
            searchTextField.setFrameWidth(availableWidthAfterMargin);

            // Draws a thin rule 7.5 below the icon row, as wide as the header area.
            drawRectangle(searchIconImageView.getFrameOriginX(), searchIconImageView.getFrameMaxY()+7.5f,
                    availableWidthAfterMargins, 0.5f, 0, 0, Color.BLACK, Color.BLACK, 1.0f);

            this.searchButton.setFrameOriginX(searchIconImageView.getFrameOriginX());
            this.searchButton.setFrameOriginY(searchIconImageView.getFrameMaxY()+30);

            this.searchButton.setFrameWidth(availableWidthAfterMargins);
            this.searchButton.setFrameHeight(fieldsHeight*2);

            this.searchButton.setOnTapResponder(menuButtonSender -> { searchButtonTouchUpInside();});

            this.searchButton.setTitle(ResourceManager.getPhrase("2837705", "Search"));

            addSubview(this.searchButton);

        }

        float tableViewLocation;
        float tableViewReferenceHeight = headerMargin;

        if(enableSearch){

            // The list starts 15 below the lowest header element, or at headerMargin when there is
            // neither title nor search.
            tableViewLocation = searchButton.getFrameMaxY()+15;

        } else {

            if (titleLabelHeight > 0){

                tableViewLocation = titleLabel.getFrameMaxY()+15;

            } else {

                tableViewLocation = tableViewReferenceHeight;

            }

        }

        // Whatever height remains in the modal goes to the scroll area; refreshUI compares the
        // total cell height against this value.
        tableViewHeight = modalViewHeight - tableViewLocation;
        CGRect frame = new CGRect(0, tableViewLocation, modalViewWidth, tableViewHeight);

        this.listTableView.setFrame(frame);
        this.listTableView.setBackgroundColor(Color.WHITE);

        addSubview(this.listTableView);

    }

    /// This method is called before the view is displayed and when the view is refreshed.
    /// It fills the list with one cell per list entry and sizes the modal view.
    /// - Parameter childView: The child view that originated the refresh if any.
    @Override
    public void refreshUI(View childView, boolean refreshConfiguration, boolean refreshData) {

        if(ResourceManager.isServerUnderMaintenance.equals("Y")){

            return;

        }

        // Reset on each refresh so the optimizeHeight shrink below starts again from the full
        // height and does not build up over repeated refreshes.
        modalViewHeight = Global.screenHeight()*0.80f;

        float tableCellReferenceHeight = 0;

        UIView tableCellFrame = new UIView();

        float tableCellViewWidth = modalViewWidth;
        float tableViewPadding = 1.0f;

        // Clears the previous cells so a refresh does not stack new cells on top of old ones.
        this.listTableView.removeAllViews();

        if(this.list != null) {

            int index = 0;

            for (Object sourceObject : this.list) {

                // Creates a new cell for each entry and casts it, so listTableViewCellType must
                // name an AbstractTableViewCell subclass.
                AbstractTableViewCell tableCell = (AbstractTableViewCell) MiscTools.instantiate(this.listTableViewCellType.getName(), true);

                tableCell.refreshView(sourceObject);

                AbstractStandardView cellView = tableCell.cellContentView();

                // Cells stack down the container: with 50-high cells and 1 of padding, the origins
                // are 0, 51 and 102.
                cellView.setFrameOrigin(new CGPoint(0, tableCellReferenceHeight));
                cellView.initialize();

                // transparent overlay catching taps on the whole cell
                UIView cellOverlay = new UIView();
                // Covers the full cell so a tap anywhere on it selects the entry.
                cellOverlay.setFrame(new CGRect(0,0,cellView.getFrameWidth(),cellView.getFrameHeight()));

                // The lambda can only capture an effectively final local, hence this copy of the
                // loop index. The entry is read from list when the tap happens.
                int index_ = index;

                cellOverlay.setOnTapResponder(sender -> {

                    closeAndReturn(list[index_]);

                });

                cellView.addSubview(cellOverlay);

                // Even rows get the off-white background and odd rows white.
                if ((index % 2) == 0){

                    cellView.setBackgroundColor(Global.color_off_white());

                } else {

                    cellView.setBackgroundColor(Color.WHITE);

                }

                tableCellFrame.addSubview(cellView);

                tableCellReferenceHeight += cellView.getFrameHeight()+tableViewPadding;
                index++;

            }

            tableCellFrame.setFrame(new CGRect(0, 0, tableCellViewWidth, tableCellReferenceHeight));

            this.listTableView.addSubview(tableCellFrame);

            // Worked example: modal height 800, list at 100, table height 700 and cells totalling
            // 300. With 5 entries the difference is 700-300-0=400, so the height becomes 400. With
            // 3 or fewer entries the offset is 100/4=25, the difference is 375 and the height
            // becomes 425.
            if (this.optimizeHeight == true && tableCellReferenceHeight < tableViewHeight) {

                float tableViewLocation;

                if (this.list.length <= 3) {

                    tableViewLocation = this.listTableView.getFrameMinY()/4;

                } else {

                    tableViewLocation = 0;

                }

                float differenceInHeight = tableViewHeight - tableCellReferenceHeight - tableViewLocation;

                this.modalViewHeight = this.modalViewHeight - differenceInHeight;

            }

        }

        // Centers the modal vertically. A 1000-high screen with a 400-high modal gives a top of
        // 300. The horizontal position comes from modalViewMargin.
        float parentY = (Global.screenHeight()-this.modalViewHeight)/2;

        defineBoundary(modalViewMargin, parentY, modalViewWidth, modalViewHeight,  35,
                0, Color.WHITE, Color.WHITE, 1.0f);

    }

    private void closeButtonTapped(){

        closeAndReturn(null);

    }

    private void searchButtonTouchUpInside(){

        // Searches need at least 3 characters; shorter input only shows a message.
        if(searchTextField.getText().length() >= 3) {

            // The list is emptied and refreshed first, so old results vanish while the search
            // runs.
            list = null;
            refreshViewUIData(searchButton, false);

            performSearch(searchTextField.getText() , (Object reply) ->{
                // The reply must be an Object[]; it becomes the new list and is redrawn through
                // refreshViewUIData.
                list = (Object[])reply;
                refreshViewUIData(searchButton, false);
                });

        } else {
            showMessage(ResourceManager.getPhrase("53341256", "Please enter at least 3 characters"));
        }

    }

    /**
     * Hook for subclasses. This empty body never calls the completion, so the list stays empty
     * after a search.
     */
    public void performSearch(String searchText, Completion completion){

    }

}
