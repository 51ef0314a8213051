/*
 * Lets the user pick a store country and a language, and decides what the session must reset when
 * the choice is confirmed. Taps on the dropdowns open list modals whose callbacks store the choice
 * and redraw. prepareModelForRefreshUI resolves the shown entries from Global, and refreshUI lays
 * out the form and enables OK only while a value differs from the snapshot taken when the instance
 * was created. The OK handler and appViewClosed share the okApplied flag: OK sets it first, so
 * appViewClosed keeps the new values instead of restoring the snapshot.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.View;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton1;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.StoreCountry_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.misc.UserPreference;

/**
 * Screen for choosing the store country and the language. The dropdowns write user preferences as
 * soon as a choice is made. OK applies the session side of those changes, and closing the screen
 * without OK writes the opening values back.
 */
public class ChangeStoreLanguage_AppView extends AbstractApplicationView {


    private UIView contentPanelView = new UIView();

    private UILabel storeLanguageLabel = new UILabel();
    private UILabel storeLabel = new UILabel();
    private DefaultDropDownButton storeDropdownButton = new DefaultDropDownButton();
    private UILabel languageLabel = new UILabel();
    private DefaultDropDownButton languageDropdownButton = new DefaultDropDownButton();
    private DefaultButton1 okButton = new DefaultButton1();


    private float lrPadding = Global.slimAppViewLeftRightPadding();

    /**
     * Snapshot of the three values taken when the instance is created; OK compares against it to
     * see what changed, and appViewClosed writes it back when OK was not pressed.
     */
    private String currentStoreCountryId = Global.storeCountryId();
    private String currentStoreCountryPhraseId = Global.storeCountryPhraseId();
    private String currentUserLanguageId = Global.userLanguageId();

    /**
     * Set only by the OK handler; once true, appViewClosed returns without restoring the snapshot.
     */
    private boolean okApplied = false;

    /**
     * Entries shown as dropdown titles, resolved again on each prepareModelForRefreshUI; when one
     * is null its dropdown shows "-".
     */
    private LanguageDTO selectedLanguageDTO;
    private CountrySetting selectedStoreCountrySetting;

    @Override
    public void prepareApplicationView() {
        showBuyForOptionButton = false;
        showSearchButton = false;
        showShortcutBar = false;
        showEXSWalletBar = false;
        showCartSummaryBarWithContext = CartSummaryBarContext.none;
        enableScrollableAppView = false;
    }

    @Override
    public void buildUI() {

        this.setBackgroundColor(Color.WHITE);

        contentPanelView.setBackgroundColor(Global.color_off_white());
        this.addSubview(contentPanelView);

        storeLanguageLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.large_appview_header_font_size()));
        storeLanguageLabel.setTextColor(Global.color_navy_blue());
        this.addSubview(storeLanguageLabel);

        storeLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size()));
        this.addSubview(storeLabel);

        storeDropdownButton.setOnTapResponder(view -> storeDropdownButtonTouchedUpInside());
        // Both dropdowns span the screen width less the left padding on each side, and their size
        // is set before initialize.
        storeDropdownButton.setFrameWidth(Global.screenWidth() - Global.appViewLeftPadding() * 2.0f);
        storeDropdownButton.setFrameHeight(Global.defaultButtonHeight());
        storeDropdownButton.initialize();
        this.addSubview(storeDropdownButton);

        languageLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size()));
        this.addSubview(languageLabel);


        languageDropdownButton.setOnTapResponder(view -> languageDropdownButtonTouchedUpInside());
        languageDropdownButton.setFrameWidth(Global.screenWidth() - Global.appViewLeftPadding() * 2.0f);
        languageDropdownButton.setFrameHeight(Global.defaultButtonHeight());
        languageDropdownButton.initialize();
        this.addSubview(languageDropdownButton);

        okButton.setOnTapResponder(view -> okButtonTouchupInside());
        this.addSubview(okButton);

    }

    @Override
    public void prepareModelForRefreshUI(View forRefreshUISender) {
        // Reads Global on every refresh, not the snapshot fields, so the dropdown titles show the
        // live values rather than those held when the screen opened.
        selectedLanguageDTO = Global.languageDtoByLanguageId.get(Global.userLanguageId());

        // The phrase id is tried first because OK treats entries that share a country id but
        // differ in phrase id as different choices; the country id lookup is the fallback, and if
        // both miss the store title becomes "-".
        CountrySetting s = Global.storeCountrySettingByPhraseIdHashtable.get(Global.storeCountryPhraseId());

        if(s != null) {
            selectedStoreCountrySetting = s;
        } else {
            selectedStoreCountrySetting = Global.storeCountrySettingByIdHashtable.get(Global.storeCountryId());
        }


    }

    @Override
    public void refreshUI(View modelSender, boolean animated, boolean force) {

        // On a phone the title sits at y 20 (2 × 10) and the content panel starts 20 below the
        // title's bottom; a tablet uses 15, giving 30 for both.
        float spaceBetweenFields = Global.isTablet() ? 15 : 10;

        storeLanguageLabel.setText(ResourceManager.getPhrase("52929718", "Store / Language"));
        storeLanguageLabel.sizeToFit();
        storeLanguageLabel.setFrameOriginX(Global.appViewLeftPadding());
        storeLanguageLabel.setFrameOriginY(Global.appViewTopPadding());
        storeLanguageLabel.setFrameOrigin(new CGPoint(lrPadding, 2 * spaceBetweenFields));

        float contentPanelViewTop = storeLanguageLabel.getFrameMaxY() + 2 * spaceBetweenFields;

        contentPanelView.setFrame(new CGRect(0.0f, contentPanelViewTop, Global.screenWidth(), Global.screenHeight()));

        storeLabel.setText(ResourceManager.getPhrase("12423288", "Store"));
        storeLabel.sizeToFit();
        storeLabel.setFrameOriginX(Global.appViewLeftPadding());
        // Fields stack top-down, each placed from the bottom of the one above, so a change in one
        // height moves everything below it.
        storeLabel.setFrameOriginY(contentPanelViewTop + 2 * spaceBetweenFields);
        String storeCountryDisplayName;
        if (selectedStoreCountrySetting != null) {
            storeCountryDisplayName = ResourceManager.getCountryDisplayName(selectedStoreCountrySetting);
            storeDropdownButton.setTitle(storeCountryDisplayName);
        }else {
            storeCountryDisplayName = "-";
            storeDropdownButton.setTitle(storeCountryDisplayName);}

        storeDropdownButton.setFrameOriginX(Global.appViewLeftPadding());
        storeDropdownButton.setFrameOriginY(storeLabel.getFrameMaxY() + 5);


        languageLabel.setText(ResourceManager.getPhrase("586814", "Language"));
        languageLabel.sizeToFit();
        languageLabel.setFrameOriginX(Global.appViewLeftPadding());
        languageLabel.setFrameOriginY(storeDropdownButton.getFrameMaxY() + 25);


        if (selectedLanguageDTO != null)
            languageDropdownButton.setTitle(selectedLanguageDTO.getName());
        else
            languageDropdownButton.setTitle("-");

        languageDropdownButton.setFrameOriginX(Global.appViewLeftPadding());
        languageDropdownButton.setFrameOriginY(languageLabel.getFrameMaxY() + 5);

        okButton.setTitle(ResourceManager.getPhrase("2830278", "OK"));
        // OK spans the screen less lrPadding on both sides and sits four spacings under the
        // language dropdown, 40 on a phone.
        okButton.setFrame(new CGRect(lrPadding, languageDropdownButton.getFrameMaxY() + 4 * spaceBetweenFields, Global.screenWidth() - 2 * lrPadding, Global.defaultButtonHeight()));


        // OK is dimmed and disabled while all three live values equal the snapshot; for example,
        // choosing another store and then the original one again disables it once more.
        if (currentStoreCountryId.equals(Global.storeCountryId()) && currentStoreCountryPhraseId.equals(Global.storeCountryPhraseId()) && currentUserLanguageId.equals(Global.userLanguageId())) {
            okButton.setAlpha(0.3f);
            okButton.setEnabled(false);
        } else {
            okButton.setAlpha(1.0f);
            okButton.setEnabled(true);
        }

        compactView();
    }

    private void storeDropdownButtonTouchedUpInside() {
        StoreCountry_List_ModalView storeCountry_list_modalView = new StoreCountry_List_ModalView();
        storeCountry_list_modalView.optimizeHeight = true;

        // Only a non-null selection is acted on; the choice goes into the preferences at once,
        // while session changes wait for OK.
        showModalView(storeCountry_list_modalView, true, selectedObject -> {
            if (selectedObject != null) {

                CountrySetting selectedCountry = (CountrySetting) selectedObject;

                //change store information
                UserPreference.set("storeCountryId",selectedCountry.getCountryId());

                UserPreference.set("storeCountryPhraseId", selectedCountry.getCountryDisplayNamePhraseId());

                // Redraws so the dropdown title and the OK state reflect the newly stored values.
                refreshView(null,false);

            }
        });
    }

    /**
     * Unlike the store choice, this also sets the session language at once; appViewClosed resets it
     * when OK was not pressed.
     */
    private void languageDropdownButtonTouchedUpInside() {
        Language_List_ModalView language_list_modalView = new Language_List_ModalView();
        language_list_modalView.optimizeHeight = true;

        showModalView(language_list_modalView, true, selectedObject -> {
            if (selectedObject != null) {

                LanguageDTO selectedLanguage = (LanguageDTO) selectedObject;


                //change language
                UserPreference.set("userLanguageId", selectedLanguage.getLanguageId());

                Global.userSession.setUserLanguageId(selectedLanguage.getLanguageId());

                // Phrases for the new language are loaded before the redraw, so the labels that
                // refreshUI fetches through getPhrase appear in that language.
                ResourceManager.loadPhrases(selectedLanguage.getLanguageId(), response -> {

                    refreshView(null, false);

                });
            }
        });
    }

    /**
     * Marks the change as applied first, so appViewClosed keeps it. A new country id resets the
     * whole session. A change in phrase id alone, under the same country id, looks up the shipping
     * country by phrase id. If none is found, the shipping country is cleared and the session is
     * reset as well.
     */
    private void okButtonTouchupInside() {
        okApplied = true;
        if (!currentStoreCountryId.equals(Global.storeCountryId())) {
            UserSessionManager.resetSessionData();

        } else if(!currentStoreCountryPhraseId.equals(Global.storeCountryPhraseId())) {

            CountryDTO shippingCountry = Global.shippingCountriesHashtableByPhraseId.get(Global.storeCountryPhraseId());

            if(shippingCountry != null) {
                // A matching shipping country replaces the session's one, and the member shipping
                // address in the cart is cleared.
                UserSessionManager.setShippingCountryId(shippingCountry.getCountryId());
                //clear member shipping address
                Global.shoppingCartModel.setMemberShippingAddressDto(null);
            } else {
                UserSessionManager.setShippingCountryId(null);
                UserSessionManager.resetSessionData();
            }
        }

        // A language change blanks the stored web view access token.
        if (!currentUserLanguageId.equals(Global.userLanguageId())) {
            //clear web view token
            UserPreference.set("exsWebViewAccessToken", "");
        }

        // Any change among the three triggers one app data refresh, after the resets above.
        if (!currentStoreCountryId.equals(Global.storeCountryId())
                || !currentStoreCountryPhraseId.equals(Global.storeCountryPhraseId())
                || !currentUserLanguageId.equals(Global.userLanguageId())) {
            UserSessionManager.refreshAppDataCache(mainController);
        }

    }

    /**
     * Unless OK was pressed, writes the snapshot back into the preferences and session language,
     * discarding any dropdown choices stored since the screen opened.
     */
    @Override
    public void appViewClosed() {
        if (okApplied) {
            return;
        }
        // Session language and phrases are reset only when the language actually changed, which
        // avoids a phrase load otherwise; the preferences are written back regardless, which also
        // undoes a store choice.
        if (!currentUserLanguageId.equals(Global.userLanguageId())) {
            Global.userSession.setUserLanguageId(currentUserLanguageId);
            ResourceManager.loadPhrases(currentUserLanguageId, response -> { });
        }
        //restore the values held when the view was opened
        UserPreference.set("storeCountryId", currentStoreCountryId);
        UserPreference.set("storeCountryPhraseId", currentStoreCountryPhraseId );
        UserPreference.set("userLanguageId", currentUserLanguageId);

    }

}
