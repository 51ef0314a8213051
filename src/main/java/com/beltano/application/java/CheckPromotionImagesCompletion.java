/*
 * Holds eight values fixed at construction, all for one image check of one promotion, and
 * implements Completion. When the asynchronous work it was handed to finishes, it passes those
 * values and the result to a static ResourceManager method. That method therefore runs with the
 * state of the call that created this object and does not depend on shared fields.
 */
package com.beltano.application.java;

import com.bw.core.dto.SalesPromotionDTO;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;

import java.util.List;

public final class CheckPromotionImagesCompletion implements Completion {
    public final String promotionId;
    public final List imageUrls;
    public final SalesPromotionDTO promotion;
    public final List imageFiles;
    public final String imageFolder;
    public final DispatchGroup dispatchGroup;
    public final String imageName;
    public final String imageExtension;

    public CheckPromotionImagesCompletion(String promotionId, List imageUrls, SalesPromotionDTO promotion, List imageFiles, String imageFolder, DispatchGroup dispatchGroup, String imageName, String imageExtension) {
        this.promotionId = promotionId;
        this.imageUrls = imageUrls;
        this.promotion = promotion;
        this.imageFiles = imageFiles;
        this.imageFolder = imageFolder;
        this.dispatchGroup = dispatchGroup;
        this.imageName = imageName;
        this.imageExtension = imageExtension;
    }


    @Override
    public final void completed(Object result) {
        // The result always goes last. The final fields mean every call forwards the same eight
        // values, even if completed is invoked more than once.
        ResourceManager._lambda$checkPromotionImages$41(this.promotionId, this.imageUrls, this.promotion, this.imageFiles, this.imageFolder, this.dispatchGroup, this.imageName, this.imageExtension, result);
    }
}
