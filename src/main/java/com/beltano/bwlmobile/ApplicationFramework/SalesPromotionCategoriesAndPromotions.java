/*
 * Holds promotion categories and sales promotions as static arrays shared across the app, both
 * starting empty.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.PromotionCategoryDTO;
import com.bw.core.dto.SalesPromotionDTO;

public class SalesPromotionCategoriesAndPromotions {

    public static PromotionCategoryDTO[] promotionCategories = new PromotionCategoryDTO[0];
    public static SalesPromotionDTO[] promotions = new SalesPromotionDTO[0];
}
