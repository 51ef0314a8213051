/*
 * Shows the messages of customerPersonalisedMessage as a horizontal row of
 * PersonalMessageFlashcard_View cards inside a scroll view. buildUI sets up the scroll view and
 * installs a touch listener that, on release, snaps to a whole card step. refreshUI rebuilds every
 * card unless the scroll view itself triggered the refresh, places the cards with a gap between
 * them and sizes the scroll view to the tallest card. The static message count and offset carry
 * scroll state across rebuilds and instances.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.MotionEvent;
import android.view.View;

import com.bw.core.dto.CustomerPersonalisedMessage;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;

public class PersonalMessageFlashcardList_View extends AbstractStandardView {
  /**
   * Static and shared; the next rebuild compares the new message count against it to decide
   * whether the saved offset is restored.
   */
  private static int lastMessageCount = 0;
  private static float scrolledToOffsetX = 0;

  public CustomerPersonalisedMessage customerPersonalisedMessage = null;
  private UIHorizontalScrollView personalMessagesScrollView = new UIHorizontalScrollView();
  private ArrayList<PersonalMessageFlashcard_View> personalMessageFlahcardViewList = new ArrayList<PersonalMessageFlashcard_View>();

  private float scrollViewWidth = 0;
  /**
   * Scroll position after the last snap, used as the baseline for the next drag's distance.
   */
  private int lastMessagesScrollViewScrollX = 0;

  private float LRMargin = 0;
  private float separationMargin = 0;
  private float personalMessageWidth = 0;


  @Override
  public void prepareModelForBuildUI() {
  }

  @Override
  public void buildUI() {
    LRMargin = Global.leftRightMargin();
    // The gap between cards is half the margin, e.g. 10 for a margin of 20.
    separationMargin = (float) (LRMargin * 0.50);

    // Phones page through the cards; tablets scroll freely.
    if (Global.isTablet())
      personalMessagesScrollView.isPagingEnabled = false;
    else
      personalMessagesScrollView.isPagingEnabled = true;

    this.personalMessagesScrollView.showsVerticalScrollIndicator(false);
    this.personalMessagesScrollView.showsHorizontalScrollIndicator(false);

    this.personalMessagesScrollView.setFrameOriginX(0);
    this.addSubview(this.personalMessagesScrollView);

    // snap to the nearest card when the finger is lifted
    this.personalMessagesScrollView.setOnTouchListener((v, event) -> {

      // One card step is the card width plus the gap, in px.
      float scrollContentWidth = AndroidTools.dpToPx(personalMessageWidth + separationMargin);
      // A drag longer than 30% of a card step moves to the neighbouring card.
      float widthThreshold = (0.3f * scrollContentWidth);

      if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        int scrollX = personalMessagesScrollView.getScrollX();
        int deltaScrollX = scrollX - lastMessagesScrollViewScrollX;

        int index = 0;

        // Forward example with a 300 px step and threshold 90: from 0, released at 120 gives index
        // 0, raised to 1 since 120 > 90, snapping to 300.
        if (deltaScrollX > 0) {
          index = (int) (scrollX / scrollContentWidth);

          if (deltaScrollX > widthThreshold) {
            index += 1;
          }
        }
        else if (deltaScrollX == 0) {
          // With no movement, rounding picks the nearest card.
          index = Math.round(scrollX / scrollContentWidth);
        }
        else if (scrollX != 0) {
          // Backward example: from 300, released at 240 gives index 1 and a drag of 60, under 90,
          // so it snaps back to 300; released at 180 the drag is 120, so index drops to 0. At
          // scrollX 0 the index stays 0.
          index = (int) ((scrollX / scrollContentWidth) + 1);
          if (-deltaScrollX > widthThreshold) {
            index -= 1;
          }
        }
        scrollX = (int) (index * scrollContentWidth);
        personalMessagesScrollView.smoothScrollTo(scrollX, 0);
        lastMessagesScrollViewScrollX = scrollX;
        // Returning true consumes the release, so only the snap scroll runs; other events return
        // false and keep the scroll view's own handling.
        return true;
      }
      return false;
    });

  }

  @Override
  public void prepareModelForRefreshUI(View sender) {
  }

  @Override
  public void refreshUI(View sender, boolean forceRefresh, boolean delayedRefresh) {
    // A refresh coming from the scroll view skips the rebuild, so scrolling does not discard and
    // recreate the cards.
    if (sender != this.personalMessagesScrollView) {
      for (PersonalMessageFlashcard_View view : this.personalMessageFlahcardViewList)
        view.removeFromSuperView();
      this.personalMessageFlahcardViewList.clear();

      // Example: screen 400 and margin 20 give a card width of 360, or 340 with more than one
      // message.
      this.personalMessageWidth = Global.screenWidth() - LRMargin * 2;

      // only if there is more than one message is the width of the card smaller
      if (customerPersonalisedMessage.getMessages().length > 1)
        this.personalMessageWidth -= LRMargin;

      for (int i = 0; i < customerPersonalisedMessage.getMessages().length; i++) {
        PersonalMessageFlashcard_View flashcard = new PersonalMessageFlashcard_View();
        flashcard.message = customerPersonalisedMessage.getMessages()[i];
        // The destination and parameter arrays are read at the same index as messages, so they
        // must be at least as long; a null destination becomes an empty string before uppercasing.
        flashcard.messageDestination = StringTools.NVL(customerPersonalisedMessage.getMessageDestinations()[i], "").toUpperCase();
        flashcard.messageDestinationParameter = customerPersonalisedMessage.getMessageDestinationParameters()[i];
        flashcard.frameWidth = personalMessageWidth;
        flashcard.initialize();
        this.scrollViewWidth += flashcard.getFrameWidth();
        this.personalMessageFlahcardViewList.add(flashcard);
      }

      UIView scrollViewContent = new UIView();
      this.personalMessagesScrollView.removeAllViews();


      float scrollViewMaxY = 0;
      float contentX = 0;
      // Cards run left to right, each starting at the previous card's right edge plus the gap;
      // widths 340 with gap 10 give x = 0, 350, 700.
      for (int i = 0; i < this.personalMessageFlahcardViewList.size(); i++) {
        if (i == 0)
          this.personalMessageFlahcardViewList.get(i).setFrameOriginX(0);
        else
          this.personalMessageFlahcardViewList.get(i).setFrameOriginX(contentX);

        if (this.personalMessageFlahcardViewList.get(i).getFrameHeight() > scrollViewMaxY)
          scrollViewMaxY = this.personalMessageFlahcardViewList.get(i).getFrameHeight();

        scrollViewContent.addSubview(this.personalMessageFlahcardViewList.get(i));
        contentX = this.personalMessageFlahcardViewList.get(i).getFrameMaxX() + separationMargin;
        this.scrollViewWidth = this.personalMessageFlahcardViewList.get(i).getFrameMaxX();
      }

      // The content width ends as the last card's right edge plus twice the margin.
      this.scrollViewWidth += LRMargin * 2;
      this.personalMessagesScrollView.setFrameSize(new CGSize(scrollViewWidth, scrollViewMaxY));
      this.personalMessagesScrollView.setFrame(new CGRect(0, 0, Global.screenWidth() - LRMargin, scrollViewMaxY));
      this.personalMessagesScrollView.addSubView(scrollViewContent);
      // On phones the baseline is reset, and the saved offset is reapplied only if the message
      // count has not dropped; a smaller count clears it.
      if (!Global.isTablet()) {
        this.lastMessagesScrollViewScrollX = 0;
        this.personalMessagesScrollView.offsetLeftAndRight(0);
        if (customerPersonalisedMessage.getMessages().length >= this.lastMessageCount) {
          if (this.scrolledToOffsetX != 0)
            this.personalMessagesScrollView.offsetLeftAndRight((int) this.scrolledToOffsetX);
        } else
          this.scrolledToOffsetX = 0;
      }
      this.lastMessageCount = customerPersonalisedMessage.getMessages().length;
    }
    // The view takes the scroll view's height and the full screen width.
    this.setFrameHeight(this.personalMessagesScrollView.getFrameHeight());
    this.setFrameWidth(Global.screenWidth());
    this.compactViewVertically();
  }
}
