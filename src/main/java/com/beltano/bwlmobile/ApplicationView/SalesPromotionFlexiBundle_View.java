/*
 * Embeddable brand tab bar plus product flash-card list, without the banner, that is sized from a
 * frame and frameWidth the host sets. The host fills shoppingCartProducts, keyed by brand id, and
 * brandIdList. prepareModelForBuildUI indexes the brands by id, and prepareModelForRefreshUI
 * rebuilds the tab names only when a sender is given. refreshUI shows the selected brand's
 * products or a no-products label, then shrinks the view with a bottom padding. A tab tap updates
 * the selection and refreshes with the header bar as sender, so the tabs are rebuilt too.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.ProductBrand;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.ShoppingCartProduct;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.AppHeaderItem;
import com.beltano.bwlmobile.ApplicationFramework.DefaultAppHeaderMenuBar_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

public class SalesPromotionFlexiBundle_View extends AbstractStandardView
{
	// MARK : -
	// MARK : Data

	public int categoryPosition = 0;
	/**
	 * Index into brandIdList, whose order matches the tab names.
	 */
	public int brandPosition = 0;
	public String selectedBrandId = "";
	/**
	 * Width used for the product list; it must be set before buildUI, because the list's frame is
	 * built from it.
	 */
	public float frameWidth = 0;

	// MARK : -
	// MARK : Private

	private float bottomPadding = 0.0f;

	private UILabel noProductLabel;

	ArrayList<String> brandIdList = new ArrayList<>();
	/**
	 * Products per brand id; null or empty shows the no-products label instead of the list.
	 */
	public Hashtable<String, ShoppingCartProduct[]> shoppingCartProducts = new Hashtable<>();
	private Hashtable<String, ProductBrand> brands = new Hashtable<>();

	private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();
	private ProductFlashCardList_View productFlashCardListView = new ProductFlashCardList_View();

	// MARK : -
	// MARK : Construct

	public SalesPromotionFlexiBundle_View(CGRect frame)
	{
		super(frame);
	}

	// MARK : -
	// MARK : Override

	@Override
	public void prepareModelForBuildUI(Completion completion)
	{
		// A brand id found in more than one category keeps the last entry.
		for (ProductBrandCategory category: Global.brandCategories ) for (ProductBrand brand: category.getProductBrands()) brands.put(brand.getBrandId(),brand);
		completion.completed();
	}

	@Override
	public void buildUI()
	{
		setBackgroundColor(Color.WHITE);
		bottomPadding = Global.appViewBottomPadding();
		if(Global.isTablet()) bottomPadding = Global.screenHeight()*0.05f;

		defaultAppHeaderMenuBarView.setSubItemTappedAction((i,j) ->
		{
			categoryPosition = i;
			brandPosition = j;
			selectedBrandId = brandIdList.get(brandPosition);
			// A non-null sender makes prepareModelForRefreshUI rebuild the tab names with the new
			// positions.
			refreshView(defaultAppHeaderMenuBarView,false);
		});
		defaultAppHeaderMenuBarView.setModelChangedNotificationFunction((view) -> {});
		defaultAppHeaderMenuBarView.initialize();
		addSubview(defaultAppHeaderMenuBarView);

		productFlashCardListView.setFrame(new CGRect(Global.appViewLeftPadding(),defaultAppHeaderMenuBarView.getFrameMaxY(),frameWidth,0));
		productFlashCardListView.setModelChangedNotificationFunction((view) -> {});
		productFlashCardListView.initialize();
		addSubview(productFlashCardListView);
	}

	@Override
	public void prepareModelForRefreshUI(View sender, Completion completion)
	{
		// A refresh with a null sender leaves the tab bar as it is.
		if(sender != null)
		{
			AppHeaderItem[] headerItemLocal = new AppHeaderItem[]{new AppHeaderItem()};
			headerItemLocal[0].itemName = "";
			headerItemLocal[0].subItemNames = new String[]{""};

			ArrayList<String> brandNames = new ArrayList<>();
			for (String brandId: brandIdList)
			{
				// The first brand becomes the default when none is selected.
				if(selectedBrandId.isEmpty()) selectedBrandId = brandId;
				// Throws a NullPointerException if brandIdList holds an id that is not in brands.
				brandNames.add(ResourceManager.getPhrase(Objects.requireNonNull(brands.get(brandId)).getBrandPhraseId(),"Brand Phrase Missing!"));
			}
			headerItemLocal[0].subItemNames = brandNames.toArray(new String[0]);
			defaultAppHeaderMenuBarView.hideTitleButton = true;
			defaultAppHeaderMenuBarView.headerItems = headerItemLocal;
			defaultAppHeaderMenuBarView.selectedHeaderItemIndex = categoryPosition;
			defaultAppHeaderMenuBarView.selectedHeaderSubItemIndex = brandPosition;
			defaultAppHeaderMenuBarView.refreshView(null,true);
		}

		completion.completed();
	}

	@Override
	public void refreshUI(View sender, boolean animated, boolean refreshFurtherRequired)
	{
		if(noProductLabel != null) noProductLabel.removeFromSuperView();
		if(shoppingCartProducts != null && !shoppingCartProducts.isEmpty())
		{
			if(!selectedBrandId.isEmpty())
			{
				// The list is moved back under the header on each refresh, because the header's
				// height can change when it is rebuilt.
				productFlashCardListView.setFrameOriginY(defaultAppHeaderMenuBarView.getFrameMaxY());
				productFlashCardListView.setFrameWidth(frameWidth);
				productFlashCardListView.selectedBrandId = selectedBrandId;
				// The list is given only the selected brand's array from the map.
				productFlashCardListView.shoppingCartProducts = shoppingCartProducts.get(selectedBrandId);
				productFlashCardListView.refreshView(productFlashCardListView,false);
			}
		}
		else
		{
			noProductLabel = new UILabel();
			noProductLabel.setText(ResourceManager.getPhrase("53316361", "No products available"));
			noProductLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			noProductLabel.constrainWidth(Global.screenWidth());
			addSubview(noProductLabel);
			noProductLabel.setCenterX(this.getCenterX());
			noProductLabel.setCenterY(Global.screenHeight() / 2 - this.getFrameOriginY());
			compactView();
		}

		// Ensures a 15-unit gap when Global gave no padding.
		if(bottomPadding == 0) bottomPadding = 15;
		compactViewVertically(bottomPadding);
	}

}
