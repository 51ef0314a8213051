package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;

/**
 * Base for app views held by mainController. Every resize or compact here is followed by a scroll
 * content size refresh, so the controller's scroll area matches the new frame.
 */
public abstract class AbstractApplicationView extends AbstractStandardView {

   // this is used for application view to customize which floating button is shown on the upper right area of the screen.
   // by default, we'll have it none.
   public ApplicationContext applicationContext = ApplicationContext.none;

   // flags for the optional buttons and bars shown with this application view; all off by default.
   public boolean showBuyForOptionButton = false;
   public boolean showFavouriteButton = false;
   public boolean showSearchButton = false;
   public boolean showEXSWalletBar = false;
   public boolean showInboxButton = false;


   // and similarly we have this cart summary bar.
   public CartSummaryBarContext showCartSummaryBarWithContext = CartSummaryBarContext.none;
   public boolean showShortcutBar = false;
   // some screen need the user to make selection, or else we shouldn't allow them to go over.
   public boolean disableSlidingForBackNavigation = false;

   // make a view says whether the Application View is scrollable or not
   public boolean enableScrollableAppView = true;

   // some application view requires greeting and name.
   public boolean enablePersonalizedMessage = false;

   // some application view may need to refresh due to updated information ( like cart, inbox..etc)
   public boolean mayRequireRefresh = false;
   // when that's set to true, it will be refreshed every time when it is being popped toward.
   public boolean requireRefresh = false;

   /**
    * Each view gets its own default header bar; subclasses may replace it.
    */
   protected AppHeaderBar_View appHeaderBarView = new DefaultAppHeaderBar_View();

   CGPoint currentScrollViewContentOffset = null;

   // like step view, we also have viewable height and width.
   public float viewableHeight = 0;
   public float viewableWidth = 0;


   // app view may need to make change to width and compact it's content, so we override it
   // and let the main controller update its scroll content size afterwards.
   @Override
   public final void resizeToScreenWidth()
   {
      // Resize first, then refresh, so the controller reads the updated size.
      super.resizeToScreenWidth();
      // ask the main controller to refresh its scroll content size.
      mainController.refreshScrollContentSize();
   }

   // we handle app view height the same as width
   @Override
   public final void resizeToScreenHeight()
   {
      super.resizeToScreenHeight();
      mainController.refreshScrollContentSize();
   }

   @Override
   public void compactView()
   {
      super.compactView(0f,0f);
      // ask the main controller to refresh its scroll content size.
      mainController.refreshScrollContentSize();
   }

   @Override
   public void compactViewVertically()
   {
      // Delegates with 0 so the overload below also refreshes the scroll content size.
      compactViewVertically(0f);
   }

   @Override
   public void compactViewVertically(float fitInWidth)
   {
      super.compactViewVertically(fitInWidth);
      mainController.refreshScrollContentSize();
   }


   public void compactViewHorizontally()
   {
      // Same pattern as the vertical version: passes 0 to the overload that refreshes the scroll
      // size.
      compactViewHorizontally(0f);
   }

   @Override
   public void compactViewHorizontally(float fitInWidth)
   {
      super.compactViewHorizontally(fitInWidth);
      mainController.refreshScrollContentSize();
   }

   // No matter where it accessed, we forward the request to main controller that's holding us.
   public void disableAppSwipeGesture(boolean t)
   {
      mainController.disableAppSwipeGesture(t);
   }


   //////////////////// to handle app view mechanism.
    // whenever the app view is closed.
   public void appViewClosed() { }

   // when pop a back button, with all the app view and sub classes has this method at hand,
   // it's good chance to have this back button handled by this method.
   // if return true, then we perform a pop action.
   public boolean backButtonPressed() { return true; }

   // called when the app view is returned to without being popped, e.g. after a modal view is removed.
   public void onAppViewReturn() { }

   public void onResume() { }

   /**
    * Every concrete app view must supply this; there is no default.
    */
   public abstract void prepareApplicationView() ;
}
