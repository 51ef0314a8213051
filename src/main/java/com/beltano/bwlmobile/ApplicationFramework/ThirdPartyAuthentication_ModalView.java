package com.beltano.bwlmobile.ApplicationFramework;

/**
 * Modal that shows the identity check page in the same web view modal as the address search.
 * The page hands the checked identity to EXSWebInterface.thirdPartyAuthenticationResult, which
 * builds an AuthenticationInfo and closes the modal with it; the close button returns null.
 */
public class ThirdPartyAuthentication_ModalView extends ThirdPartyAddressSearch_ModalView {

    @Override
    protected String pageUrl() {
        return Global.exsUrl() + "/common/jsp/thirdPartyAuthentication.jsp?languageId=" + Global.userLanguageId();
    }
}
