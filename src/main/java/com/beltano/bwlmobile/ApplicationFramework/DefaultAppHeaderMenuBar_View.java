/*
 * Shows a header bar whose title button names the selected AppHeaderItem. Below it sits a
 * horizontally scrolling row of buttons for that item's sub-items, with an optional search field
 * and a drawn down arrow when there are several items. A full refreshUI (caller null or this)
 * rebuilds everything from headerItems and the two selected indexes, while a refresh whose caller
 * is a UIButton only recolors the row. Tapping the title or a sub-item changes the selection,
 * refreshes the bar and reports both indexes to the DefaultAppHeaderMenuBarListener.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;

public class DefaultAppHeaderMenuBar_View extends AppHeaderBar_View {

    /**
     * While this is null a full refresh does nothing. A length above one enables the arrow and the
     * item list.
     */
    public AppHeaderItem[] headerItems;
    /**
     * The default of -1 is not a valid array index, so callers set a real index before a full
     * refresh runs with items.
     */
    public int selectedHeaderItemIndex = -1;
    /**
     * -1 matches no button id, so no sub-item is highlighted until this is set. Choosing a
     * different header item resets it to 0.
     */
    public int selectedHeaderSubItemIndex = -1;
    /**
     * Read on every full refresh. When true, the search field is sized and added to the right of
     * the title.
     */
    public boolean showSearchTextBox = false;
    /**
     * When true, a full refresh hides the title button and arrow and sets their heights to 0. The
     * sub-item row then starts at the top padding.
     */
    public boolean hideTitleButton = false; //by default show


    private AppHeaderItem selectedItem;
    private UIButton titleButton = new UIButton();
    private Completion searchAction;
    private DefaultTextField searchTexField = new DefaultTextField();
    private DefaultAppHeaderMenuBarListener subItemTappedAction;
    private UIHorizontalScrollView scrollView = new UIHorizontalScrollView();
    private DownArrowShape downArrowShape = new DownArrowShape();
    /**
     * Recomputed on each full refresh from the title height: one fifth of it, with the width twice
     * the height.
     */
    private float tickHeight = 0.0F;
    private float tickWidth = 0.0F;

    /**
     * Replaced by a new view on every full refresh. The recolor branch walks its children to find
     * the tapped button.
     */
    UIView scrollViewContentView = new UIView();
    //--------------------------------------------------------------------------------
    @Override
    public void buildUI() {
        this.titleButton.setRemoveFontPadding(true);
        this.titleButton.setFont(new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size()));
        this.titleButton.setTitleColor(Global.color_navy_blue());
        // Tapping the title opens the header item list, which only appears when there are at least
        // two items.
        this.titleButton.setOnTapResponder(v -> this.showHeaderItemList());

        this.addSubview(this.titleButton);

        this.scrollView.setHorizontalScrollBarEnabled(false);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.addSubview(this.scrollView);

        this.searchTexField = new DefaultTextField();
        this.searchTexField.setPlaceHolder(ResourceManager.getPhrase("31375294", "Search keywords"));
        // When editing ends, the field's text goes to searchAction. If no action has been set,
        // nothing happens.
        this.searchTexField.setEditingEndedAction(textField -> {if (DefaultAppHeaderMenuBar_View.this.searchAction != null) { DefaultAppHeaderMenuBar_View.this.searchAction.completed(textField.getText());} });


        this.resizeToScreenWidth();
    }
    //--------------------------------------------------------------------------------
    @Override
    public void refreshUI(View caller, boolean force, boolean recalculatedSizes) {
        if (caller == null || caller == this) {
            if (this.headerItems != null) {
                // Throws if selectedHeaderItemIndex is outside headerItems, including its default
                // of -1.
                this.selectedItem = this.headerItems[this.selectedHeaderItemIndex];
                String title = this.selectedItem.itemName;
                this.setTitle(title);
                this.titleButton.setTitle(title);
                this.titleButton.sizeToFit();

                // vertical padding around the title
                float verticalPadding = this.titleButton.getFrameHeight() / 3.0F;
                // The padding is a third of the title height and is reused below the row: a
                // 30-high title gives 10.
                this.titleButton.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), verticalPadding));

                // search section
                if (showSearchTextBox) {
                   // The field is half the title height and vertically centred on the title. It
                   // starts 15 to the right of the title and ends at the right padding. For
                   // example, screen 400, title right edge 150 and right padding 20 give x 165 and
                   // width 215.
                   this.searchTexField.setFrameHeight(this.titleButton.getFrameHeight()/2);
                    float textFieldWidth = Global.screenWidth() - this.titleButton.getFrameMaxX() - Global.appViewRightPadding();
                    textFieldWidth = textFieldWidth - 15.0F;
                    this.searchTexField.setFrameWidth(textFieldWidth);
                    float x = this.titleButton.getFrameMaxX() + 15.0F;
                    this.searchTexField.setFrameOriginX(x);
                    this.searchTexField.setCenterY(this.titleButton.getCenterY());
                    this.searchTexField.initialize();
                    this.addSubview(this.searchTexField);
                }

                if (this.headerItems.length > 1) {
                    // A 40-high title gives an arrow 8 high and 16 wide, placed 10 to the right of
                    // the title and centred on it.
                    this.tickHeight = this.titleButton.getFrameHeight() * 0.2F;
                    this.tickWidth = 2.0F * this.tickHeight;
                    this.downArrowShape.setFrameSize(new CGSize(this.tickWidth, this.tickHeight));
                    this.downArrowShape.setFrameOriginX(this.titleButton.getFrameMaxX() + 10.0F);
                    this.downArrowShape.setCenterY(this.titleButton.getCenterY());
                    this.downArrowShape.setBackgroundColor(this.getBackgroundColor());
                    this.addSubview(this.downArrowShape);
                }

                if (this.hideTitleButton) {
                    // 8 is View.GONE. The height is also zeroed because the layout below reads the
                    // title's frame height and bottom edge.
                    this.titleButton.setVisibility(8);
                    this.titleButton.setFrameHeight(0.0F);
                    this.downArrowShape.setVisibility(8);
                    this.downArrowShape.setFrameHeight(0.0F);
                }

                this.scrollViewContentView = new UIView();
                float buttonWidthSpacing = Global.appViewLeftPadding();
                float buttonOriginX = buttonWidthSpacing;
                int i = 0;
                if (this.selectedItem.subItemNames != null) {
                    float buttonHeight = 0.0F;
                    // Each button's id is its index in subItemNames. The recolor branch and
                    // subItemTapped rely on this to identify the sub-item.
                    for(String[] subItemNames = this.selectedItem.subItemNames; i < subItemNames.length; ++i) {
                        String title2 = subItemNames[i];
                        UIButton button = new UIButton();
                        button.setId(i);
                        button.setTitle(title2.toUpperCase());
                        button.setFont(new UIFont(Global.title_font_bold_name(), Global.medium_field_name_font_size()));
                        button.sizeToFit();
                        button.setFrameOrigin(new CGPoint(buttonOriginX, 0.0F));
                        // Only the button at selectedHeaderSubItemIndex is orange; all others are
                        // light grey.
                        if (i == this.selectedHeaderSubItemIndex) {
                            button.setTitleColor(Global.color_orange());
                        } else {
                            button.setTitleColor(Global.color_light_grey());
                        }

                        button.setOnTapResponder(v -> DefaultAppHeaderMenuBar_View.this.subItemTapped(button));
                        // Buttons sit side by side, each followed by a gap equal to the left
                        // padding. With a gap of 16 and widths 60 and 80, their x values are 16
                        // and 92, and the next would be 188.
                        buttonOriginX += button.getFrameWidth() + buttonWidthSpacing;
                        // The row height is taken from the last button, since all buttons share
                        // one font.
                        buttonHeight = button.getFrameHeight();
                        this.scrollViewContentView.addSubview(button);
                    }

                    // The old content view is removed first so that buttons from an earlier
                    // refresh do not remain.
                    this.scrollView.removeAllViews();
                    this.scrollView.addSubView(this.scrollViewContentView);
                    // The row starts at the title's bottom edge. For a 30-high title, padding 10
                    // and buttons 20 high, the row spans y 40 to 60 and the bar height is 30 + 20
                    // + 20 = 70.
                    this.scrollView.setFrame(new CGRect(0.0F, this.titleButton.getFrameMaxY(), Global.screenWidth(), buttonHeight));
                    this.setFrameHeight(this.titleButton.getFrameHeight() + this.scrollView.getFrameHeight() + verticalPadding * 2.0F);
                    // Collapsing keeps only the title area: 40 in the example above, which hides
                    // the sub-item row.
                    this.collapseHeight = this.titleButton.getFrameMaxY();
                } else {
                    this.scrollView.setFrame(new CGRect(0.0F, this.titleButton.getFrameMaxY(), Global.screenWidth(), 0.0F));
                    this.setFrameHeight(this.titleButton.getFrameHeight() + this.scrollView.getFrameHeight() + verticalPadding * 2.0F);
                    // With no sub-items the row has zero height, so the collapsed height equals
                    // the full height.
                    this.collapseHeight = this.getFrameHeight();
                }

                // Returning here stops a full refresh from also running the recolor branch below.
                return;
            }
        }

        // A refresh triggered by a sub-item button only recolors the current row and leaves the
        // layout unchanged.
        if (caller instanceof UIButton) {
            for(int i = 0; i < this.scrollViewContentView.getChildCount(); ++i) {
                View v = this.scrollViewContentView.getChildAt(i);
                if (v instanceof UIButton) {
                    UIButton btn = (UIButton) v;
                    // Compares against the caller's id, which is the sub-item index set when the
                    // buttons were built.
                    if (v.getId() == caller.getId()) {
                        btn.setTitleColor(Global.color_orange());
                    } else {
                        btn.setTitleColor(Global.color_light_grey());
                    }
                }
            }
        }
    }
    //--------------------------------------------------------------------------------
    public void setSearchSetAction(Completion searchAction) {
        // Stores the action that receives the search field's text when editing ends.
        this.searchAction = searchAction;
    }
    //--------------------------------------------------------------------------------
    private void showHeaderItemList() {
        // With one item or fewer there is nothing to switch to, so tapping the title does nothing.
        if (this.headerItems.length > 1) {
            AppHeaderItemList_ModalView listView = new AppHeaderItemList_ModalView();
            listView.optimizeHeight = true;
            listView.list = this.headerItems;
            this.showModalView(listView, true, (result) -> {
                // A null result leaves the selection unchanged.
                if (result != null) {
                    this.selectedItem = (AppHeaderItem) result;
                    int selectedIndex = -1;
                    int index = 0;
                    AppHeaderItem[] items = this.headerItems;

                    for (AppHeaderItem headerItem : items) {
                        // The chosen item is matched to an index by itemName, and the first item
                        // with an equal name wins.
                        if (headerItem.itemName.equals(this.selectedItem.itemName)) {
                            selectedIndex = index;
                            break;
                        }

                        ++index;
                    }

                    // Choosing the item that is already selected causes no refresh and no
                    // callback.
                    if (this.selectedHeaderItemIndex != selectedIndex) {
                        this.selectedHeaderItemIndex = selectedIndex;
                        // The sub-item index is reset before the refresh so that the new row
                        // highlights its first button. The listener is then given the new item
                        // index and 0.
                        this.selectedHeaderSubItemIndex = 0;
                        this.refreshView(this, false);

                        if (this.subItemTappedAction != null) {
                            this.subItemTappedAction.menuSelected(this.selectedHeaderItemIndex, this.selectedHeaderSubItemIndex);
                        }
                    }

                }
            });
        }
    }
    //--------------------------------------------------------------------------------
    private void subItemTapped(UIButton btn) {
        // Without a listener, a tap changes neither the selected index nor the colors.
        if (this.subItemTappedAction != null) {
            this.selectedHeaderSubItemIndex = btn.getId();

            // Passing the button as the caller matches the refreshUI branch that only recolors the
            // row.
            this.refreshView(btn, false);

            this.subItemTappedAction.menuSelected(this.selectedHeaderItemIndex, this.selectedHeaderSubItemIndex);
        }

    }
    //--------------------------------------------------------------------------------
    public void setSubItemTappedAction(DefaultAppHeaderMenuBarListener subItemTappedAction) {
        this.subItemTappedAction = subItemTappedAction;
    }
    //--------------------------------------------------------------------------------
   private class DownArrowShape extends UIView {
        private Paint paint = new Paint();

        /**
         * Draws a V, only when there are several header items. Frame sizes in dp are converted to
         * pixels. The second stroke is shifted 3 pixels left. For a 16 by 8 dp frame, the lines
         * run from the top-left to the bottom middle and from just left of the bottom middle to
         * the top-right.
         */
        public void onDraw(Canvas canvas) {
            if (DefaultAppHeaderMenuBar_View.this.headerItems.length > 1) {
                this.paint.setStrokeWidth(AndroidTools.dpToPx(3.0F));
                this.paint.setColor(Global.color_navy_blue());
                float width = AndroidTools.dpToPx(this.getFrameWidth());
                float height = AndroidTools.dpToPx(this.getFrameHeight() - 1.0F);
                canvas.drawLine(0.0F + 0.0F, 0.0F + 0.0F, width / 2.0F + 0.0F, height + 0.0F, this.paint);
                canvas.drawLine(width / 2.0F + 0.0F - 3.0F, height + 0.0F, width + 0.0F - 3.0F, 0.0F + 0.0F, this.paint);
            }
        }
    }
    //--------------------------------------------------------------------------------
}
