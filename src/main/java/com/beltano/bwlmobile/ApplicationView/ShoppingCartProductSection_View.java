/*
 * Builds the cart's product list: one ShoppingCartProductItem_View per cart entry, stacked
 * vertically with thin grey line views between rows, and a height taken from the children. Each
 * entry is read as a DataWrapper, and its payload decides whether the row shows a
 * ShoppingCartProduct or a SalesPromoCombinationDTO promotion. prepareModelForRefreshUI empties
 * the row and line lists, and refreshUI rebuilds both in step, so index i of each list refers to
 * the same entry. Rows report model changes to refreshView with themselves as sender, and both
 * refresh guards ignore such senders.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.ShoppingCartProductContext;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.LogTools;

import java.util.ArrayList;

public class ShoppingCartProductSection_View extends AbstractStandardView {

    /**
     * Every element must be a DataWrapper; the casts in refreshUI fail on anything else. A payload
     * of neither handled type gives a row with both items null and isPromotion false.
     */
    public Object[] shoppingCartProducts = new Object[0];
    public ShoppingCartProductContext shoppingCartProductContext = ShoppingCartProductContext.shoppingCart;
    /**
     * Separator lines take this full width, while rows are narrower by twice the left padding. For
     * example, a width of 400 with padding 16 gives rows 368 wide.
     */
    public float viewWidth = 0;
    /**
     * Changed to 0.65 in buildUI on screens where isMobileScreenSizeA is true.
     */
    private float blackLineHeight = 0.35f;
    private ArrayList<ShoppingCartProductItem_View> shoppingCartItemList = new ArrayList<>();
    private ArrayList<UIView> blackLineViewList = new ArrayList<>();

    public ShoppingCartProductSection_View() {
        super();
    }

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void buildUI() {
        LogTools.setLogD("Cart_AppView: ShoppingCartProductSection_View", "buildUI()");
        setBackgroundColor(Color.WHITE);
        if(Global.isMobileScreenSizeA()) {
            blackLineHeight = 0.65f;
        }
    }

    @Override
    public void prepareModelForRefreshUI(View sender) {
        // Refreshes only when the sender is null or the controller's current app view.
        if (sender != null &&
            sender != mainController.currentAppView) {
            return;
        }
        LogTools.setLogD("Cart_AppView: ShoppingCartProductSection_View", "prepareModelForRefreshUI()");
        shoppingCartItemList.clear();
        blackLineViewList.clear();
    }

    @Override
    public void refreshUI(View sender,boolean subsequentRefresh,boolean refreshCore) {
        if (sender != null &&
            sender != mainController.currentAppView) {
            return;
        }
        LogTools.setLogD("Cart_AppView: ShoppingCartProductSection_View", "refreshUI()");
        // Clears the old children, because rows and lines are recreated and re-added on every
        // refresh.
        removeAllViews();
        for (Object currentShoppingCartItem: shoppingCartProducts) {
            ShoppingCartProduct currentProduct = null;
            SalesPromoCombinationDTO currentCombination = null;
            boolean isPromotion = false;
            if (((DataWrapper)currentShoppingCartItem).getData() instanceof ShoppingCartProduct) {
                currentProduct = (ShoppingCartProduct) ((DataWrapper) currentShoppingCartItem).getData();
            }
            else if (((DataWrapper) currentShoppingCartItem).getData() instanceof SalesPromoCombinationDTO) {
                currentCombination = (SalesPromoCombinationDTO) ((DataWrapper) currentShoppingCartItem).getData();
                isPromotion = true;
            }

            // A line is created for every entry so that the list indexes match the rows, but the
            // last line is never attached.
            UIView blackLineView = new UIView();
            blackLineView.defineBoundary(0.0f, 0.0f, viewWidth, blackLineHeight, 0.0f, 0.0f, Global.color_grey(), Color.BLACK, 1.0f);
            blackLineViewList.add(blackLineView);

            ShoppingCartProductItem_View productItemView = new ShoppingCartProductItem_View();
            productItemView.cartItem = ((DataWrapper) currentShoppingCartItem).getData();
            productItemView.productItem = currentProduct;
            productItemView.promotionItem = currentCombination;
            productItemView.isPromotion = isPromotion;
            productItemView.shoppingCartContext = shoppingCartProductContext;
            productItemView.viewWidth = viewWidth - Global.appViewLeftPadding() * 2;
            // Changes in a row come back through this view's refreshView, with the row as sender.
            productItemView.setModelChangedNotificationFunction(new OnModelChangedNotification() {
                @Override
                public void sendNotification(View sender) {
                    ShoppingCartProductSection_View.this.refreshView(sender, false);
                }
            });
            productItemView.initialize();

            shoppingCartItemList.add(productItemView);
        }

        float currentY = 0;
        for (int i = 0; i < shoppingCartItemList.size(); i++) {
            ShoppingCartProductItem_View currentView = shoppingCartItemList.get(i);
            currentView.setFrameOriginY(currentY);
            addSubview(currentView);
            currentY = currentView.getFrameMaxY();
            // The last item's line is not added. For items 100
            // high with 0.35 lines, the second item starts at 100.35.
            if (currentView != shoppingCartItemList.get(shoppingCartItemList.size() - 1)) {
                addSubview(blackLineViewList.get(i));
                blackLineViewList.get(i).setFrameOriginY(currentY);
                currentY = blackLineViewList.get(i).getFrameMaxY();
            }
        }

        // let root view to get its height only based on child views
        compactViewVertically();

        // The width is fixed to viewWidth after compaction. The rows themselves are narrower.
        setFrameWidth(viewWidth);
    }
}
