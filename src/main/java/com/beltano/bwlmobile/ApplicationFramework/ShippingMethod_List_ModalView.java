/*
 * Lists a caller-supplied ShippingMethodDTO array in a modal, with each row drawn by
 * ShippingMethodListViewTableViewCell.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.ShippingMethodDTO;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

public class ShippingMethod_List_ModalView extends Abstract_List_ModalView {

    /**
     * Must be set before prepareModelForBuildUI, which assigns it to the list unchanged. The
     * default is empty.
     */
    public ShippingMethodDTO [] shippingMethodDTOs = new ShippingMethodDTO[0];

    @Override
    public void prepareModelForBuildUI(Completion completion) {
        listTableViewCellType = ShippingMethodListViewTableViewCell.class;
        list = shippingMethodDTOs;
        completion.completed();
    }
}
