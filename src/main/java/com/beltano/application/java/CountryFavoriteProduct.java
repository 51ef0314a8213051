/*
 * Holds one country's identifier together with an array of wrapped favorite-product and promotion
 * entries, exposed through plain getters and setters.
 */
package com.beltano.application.java;

import com.bw.core.dto.DataWrapper;

public class CountryFavoriteProduct {

    /**
     * Starts as null, so a caller reading it before the setter runs gets null rather than an empty
     * array; the country ID starts as an empty string.
     */
    private DataWrapper[] favoriteProductAndPromotionList = null;
    private String countryId = "";

    public DataWrapper[] getFavoriteProductAndPromotionList(){
        return favoriteProductAndPromotionList;
    }
    public void setFavoriteProductAndPromotionList(DataWrapper[] favoriteProductAndPromotionList){
        this.favoriteProductAndPromotionList = favoriteProductAndPromotionList;
    }

    public String getCountryId() {
        return countryId;
    }
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
