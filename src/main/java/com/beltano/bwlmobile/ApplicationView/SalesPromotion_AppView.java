/*
 * Shows a promotion screen with a horizontal menu of promotion categories, an optional code-entry
 * bar and a promotion list below them. prepareModelForBuildUI loads categories and promotions
 * through retrievePromotions and reads the results from the static fields of
 * SalesPromotionCategoriesAndPromotions. If the list comes back empty, it loads the store's
 * promotions instead; either way it then calls getPromotionPhase before completing. buildUI lays
 * out one button per category and maps each button index to its category phrase id. Tapping a
 * category, submitting a code, or returning to the view re-fetches with the selected category and
 * the comma-joined voucher numbers from ResourceManager, then refreshes with the menu scroll view
 * or the submit button as whichView.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.view.View;

import com.bw.core.dto.PromotionCategoryDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultAppHeaderMenuBar_View;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultTextView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.SalesPromotionCategoriesAndPromotions;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class SalesPromotion_AppView extends AbstractApplicationView
{
	/**
	 * Selected menu index, stored as both key and value. Every write clears it first, so it holds
	 * at most one entry. Being static, it is shared by every instance of this view.
	 */
	private static Map<Integer, Integer> selectedPromoMenuItemIndexList = new LinkedHashMap<>();
	/**
	 * Button index to category phrase id, rebuilt on each buildUI; the entry for the selected
	 * index is the category sent to retrievePromotions.
	 */
	private       Hashtable<Integer, String> promoMenuItemTypeMap       = new Hashtable<>();
	/**
	 * Starts at 0, so the first category is selected and highlighted until one is tapped.
	 */
	private       int                        selectedPromoMenuItemIndex = 0;
	private       PromotionCategoryDTO[]     promotionCategories        = null;
	/**
	 * Phrase id to category, filled in buildUI; if two categories share a phrase id, the later one
	 * wins.
	 */
	private final Hashtable<String, PromotionCategoryDTO> promotionCategoryMap = new Hashtable<>();
	private       SalesPromotionDTO[]                     salesPromotionList   = null;

	private DefaultAppHeaderMenuBar_View defaultAppHeaderMenuBarView = new DefaultAppHeaderMenuBar_View();
	private UIHorizontalScrollView promotionMenuScrollView      = new UIHorizontalScrollView();
	private UIView         parameterFilterView         = new UIView();
	private UILabel        parameterFilterTypeLabel    = new UILabel();
	private DefaultTextView parameterFilterInput        = new DefaultTextView();
	private DefaultButton2 parameterFilterSubmitButton = new DefaultButton2();
	private SalesPromotionList_View salesPromoListView     = new SalesPromotionList_View();
	private float                   parameterFilterViewWidth = 0;
	/**
	 * Height shared by the code input and the Claim button; styleMargin is the horizontal gap
	 * between them.
	 */
	private float                   inputHeight              = 38;
	private float                   styleMargin              = 9;

	@Override
	public void prepareApplicationView()
	{
		applicationContext = ApplicationContext.promotion;
		showBuyForOptionButton = true;
		showSearchButton = true;
		showInboxButton = Global.isAllowedInbox;
		showShortcutBar = true;
		showFavouriteButton = true;
		mayRequireRefresh = true;
		enableScrollableAppView = false;
		showCartSummaryBarWithContext = CartSummaryBarContext.shop;
		appHeaderBarView.setTitle(ResourceManager.getPhrase("2830324", "Promotion"));

		// Remember the selected promotion menu option
		selectedPromoMenuItemIndexList.clear();
		// Keeps the static map in step with the index field so buildUI highlights the right
		// button.
		if(selectedPromoMenuItemIndex!=-1)
			selectedPromoMenuItemIndexList.put(selectedPromoMenuItemIndex, selectedPromoMenuItemIndex);
	}

	@Override
	public void prepareModelForBuildUI(Completion completion)
	{
		// Enter before the request and leave in its callback, so notify runs only after the
		// categories and promotions are stored.
		DispatchGroup dispatchGroup = new DispatchGroup();

		dispatchGroup.enter();
		retrievePromotions("", "", "", result ->
		{
			// after got promotions and categories
			promotionCategories = SalesPromotionCategoriesAndPromotions.promotionCategories;
			salesPromotionList  = SalesPromotionCategoriesAndPromotions.promotions;
			dispatchGroup.leave();
		});
		dispatchGroup.notify(() ->
		{
			// after promotions and categories are retrieved
			if(salesPromotionList.length == 0)
			{
				// get all of the promotions in shop if current promotion is empty
					ResourceManager.getPromotions(mainController, Global.storeCountryId(), result -> {
						// The fallback result replaces the empty list, so the list view has
						// promotions to show.
						salesPromotionList = (SalesPromotionDTO[]) result;
						// Both branches end by loading the promotion phase and only then calling
						// completion.
						ResourceManager.getPromotionPhase(context, result1 -> {
							completion.completed();
						});
					});
			}
			else
			{
				ResourceManager.getPromotionPhase(context, result -> completion.completed());
			}
		});
	}

	@Override
	public void uiToModel()
	{

	}

	@Override
	public void buildUI()
	{
		// Horizontal gap left after each menu button.
		float intervalMargin = Global.appViewLeftPadding();
		promoMenuItemTypeMap.clear();

		// Setup the promotion category menu
		UIView menuBarView = new UIView();
		// menuBarView is child 0 of the scroll view; refreshUI reads it back with getChildAt(0).
		promotionMenuScrollView.addSubView(menuBarView);
		int i;
		float prevRightMax = 0;
		float fixedHeight = 0;
		// Buttons are laid out left to right. For example, with widths 80 and 60 and a gap of 10,
		// the origins are 0 and 90, and prevRightMax ends at 160.
		for(i = 0; i < promotionCategories.length; i++)
		{
			PromotionCategoryDTO promoCat = promotionCategories[i];
			promoMenuItemTypeMap.put(i, promoCat.getPhraseId());
			promotionCategoryMap.put(promoCat.getPhraseId(), promoCat);

			// The label is sized off-screen to measure the upper-cased title in the bold font; the
			// button takes that size.
			UILabel tempLabel = new UILabel();
			tempLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.medium_field_name_font_size()));
			tempLabel.setText(ResourceManager.getPhrase(promoCat.getPhraseId(), promoCat.getName()).toUpperCase());
			tempLabel.sizeToFit();

			UIButton selectedMenuButton = new UIButton();
			// The id equals the loop index and is the key used in both maps and in the tap
			// handler.
			selectedMenuButton.setId(i);
			selectedMenuButton.setTitle(ResourceManager.getPhrase(promoCat.getPhraseId(), promoCat.getName()).toUpperCase());
			selectedMenuButton.setFrameSize(tempLabel.getFrameSize());
			selectedMenuButton.setFrameOrigin(new CGPoint(prevRightMax, 0)); // Always same y as other buttons

			// Since the map's key and value are equal, this holds only for the selected index;
			// other ids get -1 and never match.
			if(i == selectedPromoMenuItemIndexList.getOrDefault(selectedMenuButton.getId(), -1))
			{
				selectedMenuButton.setTitleColor(Global.color_orange());
			}
			else
			{
				selectedMenuButton.setTitleColor(Global.color_light_grey());
			}

			// The lambda captures this button, so the tap handler receives its id.
			selectedMenuButton.setOnTapResponder(sender -> promoMenuItemTapped(selectedMenuButton));
			menuBarView.addSubview(selectedMenuButton);

			prevRightMax += (selectedMenuButton.getFrameWidth() + intervalMargin);
			// The menu height is taken from the last button.
			fixedHeight = selectedMenuButton.getFrameHeight();
		}

		promotionMenuScrollView.setEnabled(true);
		promotionMenuScrollView.showsVerticalScrollIndicator(false);
		promotionMenuScrollView.showsHorizontalScrollIndicator(false);
		// The setFrame call that follows replaces this size with the screen width minus the left
		// padding.
		promotionMenuScrollView.setFrameSize(new CGSize(prevRightMax, fixedHeight));
		promotionMenuScrollView.setFrame( new CGRect(Global.appViewLeftPadding() , 0, Global.screenWidth() - Global.appViewLeftPadding(), fixedHeight) );

		// Hide the menu bar if there is no menu to scroll.
		if(promotionCategories.length < 2)
		{
			// With fewer than two categories the menu collapses to height 0, so the filter bar
			// sits 15 below the top.
			promotionMenuScrollView.setFrameHeight(0);
		}


		/*
		 **  Build Parameter Filter Interface
		 */
		parameterFilterViewWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
		// The bar is placed 15 below the menu and is as tall as the input plus one field margin
		// above and below.
		parameterFilterView.defineBoundary(Global.appViewLeftPadding(), promotionMenuScrollView.getFrameMaxY() + 15
				, parameterFilterViewWidth, inputHeight + Global.fieldVerticalMargin() * 2
				, 8,0 , Global.flashcard_background_colour(), Global.flashcard_background_colour(), 1);

		parameterFilterSubmitButton.setTitle(ResourceManager.getPhrase("4612807", "Claim"));
		parameterFilterSubmitButton.setFrameHeight(inputHeight);
		parameterFilterSubmitButton.setOnTapResponder(sender -> parameterFilterSubmitButtonTouchUpInside());
		// The button is compacted before its width is used to size the input.
		parameterFilterSubmitButton.compactButton();


		parameterFilterInput.maxNumberOfLines = 1;
		// Input width is the bar width minus leftRightMargin (half on each side), the button width
		// and styleMargin. With 340, 20, 80 and 9 this gives 231: the input spans 10 to 241 and
		// the button 250 to 330.
		parameterFilterInput.setFrame(new CGRect(Global.leftRightMargin() / 2, Global.fieldVerticalMargin()
						, parameterFilterViewWidth - Global.leftRightMargin() - parameterFilterSubmitButton.getFrameWidth() - styleMargin, inputHeight));
		parameterFilterInput.initialize();


		parameterFilterSubmitButton.setFrameOrigin( new CGPoint(parameterFilterInput.getFrameMaxX() + styleMargin
				, parameterFilterInput.getFrameMinY()));



		/*
		 **  Build PromoList
		 */
		salesPromoListView.selectedSalesPromotionType = promoMenuItemTypeMap.get(selectedPromoMenuItemIndex);
		salesPromoListView.salesPromotionList = salesPromotionList;
		salesPromoListView.viewableWidth = Global.screenWidth();
		// This is only a first value; refreshUI recomputes it from the menu and bar heights.
		salesPromoListView.viewableHeight = mainController.appViewVisibleHeight() - 15;
		salesPromoListView.setFrameOrigin(new CGPoint(0, parameterFilterView.getFrameMaxY()+15));
		salesPromoListView.setModelChangedNotificationFunction(changedView ->
		{

		});
		salesPromoListView.initialize();



		// The menu, the filter bar and the list are added in top-to-bottom order.
		addSubview(promotionMenuScrollView);

		parameterFilterView.addSubview(parameterFilterTypeLabel);
		parameterFilterView.addSubview(parameterFilterInput);
		parameterFilterView.addSubview(parameterFilterSubmitButton);
		addSubview(parameterFilterView);

		addSubview(salesPromoListView);
	}

	/**
	 * Replaces ResourceManager's voucher list with the cart's redemption DTOs; the tap, submit and
	 * return handlers join this list into the voucher input.
	 */
	@Override
	public void prepareModelForRefreshUI(View whichView)
	{
		// Sync the selected vouchers from the shopping cart
		ResourceManager.salesPromotionVoucherRedemptionDtoList = ResourceManager.setSalesPromotionVoucherRedemptionDtoList(Global.shoppingCartModel.getSalesPromotionVoucherRedemptionDtos());
	}

	@Override
	public void refreshUI(View whichView, boolean showPopUp, boolean refreshServerModelRequired)
	{
		// The code bar is shown only when categories exist and the selected one's hasCodeInput is
		// "Y"; the list then starts 15 below the bar.
		if(promotionCategories.length > 0 && promotionCategories[selectedPromoMenuItemIndex].getHasCodeInput().equals("Y"))
		{
			parameterFilterView.setVisibility(View.VISIBLE);
			parameterFilterView.setFrameHeight(inputHeight + Global.fieldVerticalMargin() * 2);
			parameterFilterInput.setPlaceHolder(ResourceManager.getPhrase(promotionCategories[selectedPromoMenuItemIndex].getPhraseId(), promotionCategories[selectedPromoMenuItemIndex].getName()));
			salesPromoListView.setFrameOriginY(parameterFilterView.getFrameMaxY() + 15);
		}
		else
		{
			parameterFilterView.setVisibility(View.GONE);
			parameterFilterView.setFrameHeight(0);
			parameterFilterInput.setPlaceHolder("");
			parameterFilterInput.setText("");
			// With the bar hidden and at height 0, the list sits right under it and only 15 is
			// deducted from the height. For example, 600 visible minus a 40 menu gives 545, versus
			// 600 - 40 - 56 - 30 = 474 with a 56 bar.
			salesPromoListView.setFrameOriginY(parameterFilterView.getFrameMaxY());
		}

		// Fit the list into the remaining visible height
		salesPromoListView.viewableHeight = mainController.appViewVisibleHeight() - promotionMenuScrollView.getFrameHeight() - parameterFilterView.getFrameHeight() - (parameterFilterView.getVisibility() == View.VISIBLE?30:15);

		// Scroll to the corresponding category tap
		if(whichView == promotionMenuScrollView)
		{
			// Child 0 is the menuBarView from buildUI, and each of its children is a button whose
			// id is its category index.
			UIView uiView = (UIView) promotionMenuScrollView.getChildAt(0);
			int itemSize = uiView.getChildCount();
			for (int j = 0; j < itemSize; j++)
			{
				UIButton uiButton = (UIButton) uiView.getChildAt(j);

				if (uiButton != null)
				{
					// Unselected ids get -1, so only the selected button turns orange.
					int selectedMenuBtnId = selectedPromoMenuItemIndexList.getOrDefault(uiButton.getId(), -1);

					if (uiButton.getId() == selectedMenuBtnId)
					{
						uiButton.setTitleColor(Global.color_orange());

						// When the button's right edge lies past the visible area, the menu
						// scrolls so that edge lands at the view's right. Padding is added twice
						// for every category but the last, and once for the last.
						if (promotionMenuScrollView.getScrollX() + promotionMenuScrollView.getFrameWidth() < uiButton.getFrameMaxX())
						{
							float horizontalPadding = 0;
							if (selectedMenuBtnId < (promotionCategories.length - 1))
								horizontalPadding = Global.appViewLeftPadding();
							promotionMenuScrollView.smoothScrollTo((int)(uiButton.getRight() - promotionMenuScrollView.getWidth() + (Global.appViewLeftPadding()) + horizontalPadding), 0);
						}

						// When the button starts left of the scroll offset, the menu scrolls so it
						// sits twice the left padding in from the left edge.
						if (uiButton.getFrameMinX() < promotionMenuScrollView.getScrollX())
						{
							float horizontalPadding = 0;
							if (!(selectedPromoMenuItemIndexList.isEmpty()))
								horizontalPadding = Global.appViewLeftPadding() * 2;

							promotionMenuScrollView.smoothScrollTo((int)(uiButton.getLeft() - horizontalPadding), 0);
						}
					}
					else
					{
						uiButton.setTitleColor(Global.color_light_grey());
					}
				}
			}
		}

		if(whichView == promotionMenuScrollView || whichView == parameterFilterSubmitButton)
		{
			// Pass the submitted coupon code on to the promotion list filter
			if(whichView == parameterFilterSubmitButton)
			{
				// The code reaches the list through a static field on SalesPromotionList_View, and
				// the input is then cleared.
				SalesPromotionList_View.salesPromotionFilterInput = parameterFilterInput.getText();

				// Set the coupon code input empty
				parameterFilterInput.setText("");
			}

			// Hands the freshly fetched promotions to the list before it refreshes.
			salesPromoListView.salesPromotionList = salesPromotionList;
		}

		// Refresh the subView
		parameterFilterInput.refreshView(null, false);
		// The subviews are refreshed before compactView so that it measures their updated sizes.
		salesPromoListView.refreshView(null, false);

		// Recompute view height for scrolibility
		compactView();
	}


	@Override
	public void onAppViewReturn()
	{
		// Joins the voucher numbers with commas, for example vouchers A1 and B2 give "A1,B2"; an
		// empty list gives "". It then re-fetches the current category with no code.
		StringBuilder temp = new StringBuilder();
		if(ResourceManager.salesPromotionVoucherRedemptionDtoList.size() > 0)
		{
			for(int j = 0 ; j < ResourceManager.salesPromotionVoucherRedemptionDtoList.size(); j++)
			{
				VoucherRedemptionDTO voucherRedemptionDTO = ResourceManager.salesPromotionVoucherRedemptionDtoList.get(j);
				if(j>0) temp.append(",");
				temp.append(voucherRedemptionDTO.getVoucherNumber());
			}
		}
		retrievePromotions(promoMenuItemTypeMap.get(selectedPromoMenuItemIndex), "", String.valueOf(temp),
				result->{
					salesPromotionList  = SalesPromotionCategoriesAndPromotions.promotions;

					// Passing the menu scroll view makes refreshUI recolor and scroll the menu and
					// reload the list.
					refreshView(promotionMenuScrollView, false);

				});

	}

	/************************************************************************************************
	 *
	 * GUI Event / SysModel Event Handle
	 *
	 */
	/*
	 * Called when a promotion category menu item is toggled.
	 */
	private void promoMenuItemTapped(UIButton selectedMenuItem)
	{
		// Clearing before the put keeps a single selection; the map and the index field are
		// updated together.
		selectedPromoMenuItemIndexList.clear();
		selectedPromoMenuItemIndexList.put(selectedMenuItem.getId(), selectedMenuItem.getId());
		selectedPromoMenuItemIndex = selectedMenuItem.getId();
		StringBuilder temp = new StringBuilder();
		if(ResourceManager.salesPromotionVoucherRedemptionDtoList.size() > 0)
		{
			for(int j = 0 ; j < ResourceManager.salesPromotionVoucherRedemptionDtoList.size(); j++)
			{
				VoucherRedemptionDTO voucherRedemptionDTO = ResourceManager.salesPromotionVoucherRedemptionDtoList.get(j);
				if(j>0) temp.append(",");
				temp.append(voucherRedemptionDTO.getVoucherNumber());
			}
		}
		// Any typed code is discarded when switching category, and the fetch sends an empty code.
		parameterFilterInput.setText("");
		retrievePromotions(promoMenuItemTypeMap.get(selectedMenuItem.getId()), "", String.valueOf(temp),
				result->{
					salesPromotionList  = SalesPromotionCategoriesAndPromotions.promotions;
					refreshView(promotionMenuScrollView, false);
				});
	}

	private void parameterFilterSubmitButtonTouchUpInside()
	{
		StringBuilder temp = new StringBuilder();
		if(ResourceManager.salesPromotionVoucherRedemptionDtoList.size() > 0)
		{
			for(int j = 0 ; j < ResourceManager.salesPromotionVoucherRedemptionDtoList.size(); j++)
			{
				VoucherRedemptionDTO voucherRedemptionDTO = ResourceManager.salesPromotionVoucherRedemptionDtoList.get(j);
				if(j>0) temp.append(",");
				temp.append(voucherRedemptionDTO.getVoucherNumber());
			}
		}

		// Sends the typed text as the code input; refreshing with the submit button makes
		// refreshUI pass the code to the list filter and clear the input.
		retrievePromotions(promoMenuItemTypeMap.get(selectedPromoMenuItemIndex), parameterFilterInput.getText(), String.valueOf(temp),
				result->{
					salesPromotionList  = SalesPromotionCategoriesAndPromotions.promotions;
					refreshView(parameterFilterSubmitButton, false);
				});
	}

	/************************************************************************************************
	 *
	 **  Data Manipulation
	 *
	 */
	private void retrievePromotions(String categoryInput, String inputParam, String voucherInput, Completion completion)
	{
		// The callback ignores the result; callers read the fetched data from
		// SalesPromotionCategoriesAndPromotions afterwards.
		ResourceManager.getPromotionAndCategories(mainController, Global.storeCountryId(),
				categoryInput, inputParam, voucherInput, result -> completion.completed());
	}

	/**
	 * Pair of ints with value equality: two items are equal and hash alike only when both index
	 * and value match.
	 */
	class Item {
		int index;
		int value;

		Item(int index, int value) {
			this.index = index;
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof Item)) return false;
			Item item = (Item) o;
			return index == item.index &&
					Objects.equals(value, item.value);
		}

		@Override
		public int hashCode() {

			return Objects.hash(index, value);
		}

		@Override
		public String toString() {
			// Formats as "Index=3, Value=7" for index 3 and value 7.
			return "Index=" +index+", Value="+value;
		}
	}

}
