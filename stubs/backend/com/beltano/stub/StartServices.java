// Stand-in for the app's back end (which can't be had here): the requests of the app's start
// (config, version, languages, countries, store countries, phrases, menu, notification).
package com.beltano.stub;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.NricTypeDTO;
import com.bw.core.dto.PhraseLanguageDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.bw.core.dto.customermobileapp.MenuItem;
import com.bw.core.dto.customermobileapp.MenuSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartServices {

    private StartServices() {
    }

    static void register(StubBackend backend) {
        backend.register("0", StartServices::traceLog);
        backend.register("1", StartServices::appConfig);
        backend.register("100", StartServices::appVersion);
        backend.register("27450311", StartServices::languages);
        backend.register("45406085", StartServices::countries);
        backend.register("266", StartServices::countries);
        backend.register("51716233", StartServices::storeCountrySettings);
        backend.register("1340", StartServices::countryStates);
        backend.register("27450312", StartServices::nricTypes);
        backend.register("43807680", StartServices::shippingCountries);
        backend.register("52337561", StartServices::menu);
        backend.register("27450313", StartServices::phrases);
        backend.register("64410187", StartServices::shortNotification);
    }

    /** 0: the app's trace log (String); kept in the stand-in's log. */
    static void traceLog(StubRequest request, ResponseEnvelope response) {
        request.state.log("trace log: " + request.string());
        response.setSuccess(true);
    }

    /** 1: app config, parameter the platform: String[] of "key|value" from config.tsv. */
    static void appConfig(StubRequest request, ResponseEnvelope response) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : request.data.keyValues("config").entrySet()) {
            pairs.add(entry.getKey() + "|" + entry.getValue());
        }
        response.setResponseData(pairs.toArray(new String[0]));
        response.setSuccess(true);
    }

    /** 100: app version, parameter the platform ("A"): String[]{minimum, current} from versions.tsv. */
    static void appVersion(StubRequest request, ResponseEnvelope response) {
        String platform = request.string().isEmpty() ? request.envelope.getClientPlatform() : request.string();
        Map<String, String> row = request.data.exact("versions", "platform", platform);
        if (row == null) {
            response.setErrorMessages(new String[]{"No version for platform " + platform});
            return;
        }
        response.setResponseData(new String[]{row.get("minimumVersion"), row.get("currentVersion")});
        response.setApplicationVersion(row.get("currentVersion"));
        response.setSuccess(true);
    }

    /** 27450311: LanguageDTO[] of languages.tsv. */
    static void languages(StubRequest request, ResponseEnvelope response) {
        List<LanguageDTO> languages = StubData.buildAll(LanguageDTO.class, request.data.rows("languages"));
        response.setResponseData(languages.toArray(new LanguageDTO[0]));
        response.setResponseRecordCount(languages.size());
        response.setSuccess(true);
    }

    /**
     * 45406085: CountryDTO[] of the list named by the parameter ("all", "nationalityCountry",
     * "residentialCountry"); 266 (RetrievalParameters): all of them.
     */
    static void countries(StubRequest request, ResponseEnvelope response) {
        String list = !(request.param() instanceof String) || request.string().isEmpty() ? "all" : request.string();
        List<CountryDTO> countries = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("countries")) {
            if (StubData.matches(row, "lists", list) && !row.get("lists").isEmpty()) {
                countries.add(country(request, row));
            }
        }
        response.setResponseData(countries.toArray(new CountryDTO[0]));
        response.setResponseRecordCount(countries.size());
        response.setSuccess(true);
    }

    /** A country with its name in the request's language. */
    static CountryDTO country(StubRequest request, Map<String, String> row) {
        CountryDTO country = StubData.build(CountryDTO.class, row);
        country.setName(request.phrase(row.get("phraseId"), row.get("name")));
        return country;
    }

    /** 51716233: CountrySetting[] of store-countries.tsv. */
    static void storeCountrySettings(StubRequest request, ResponseEnvelope response) {
        List<CountrySetting> settings = StubData.buildAll(CountrySetting.class, request.data.rows("store-countries"));
        response.setResponseData(settings.toArray(new CountrySetting[0]));
        response.setResponseRecordCount(settings.size());
        response.setSuccess(true);
    }

    /** 1340: CountryStateDTO[] of the country given (country-states.tsv). */
    static void countryStates(StubRequest request, ResponseEnvelope response) {
        List<CountryStateDTO> states = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("country-states", "countryId", request.string())) {
            CountryStateDTO state = StubData.build(CountryStateDTO.class, row);
            state.setName(request.phrase(row.get("phraseId"), row.get("name")));
            states.add(state);
        }
        response.setResponseData(states.toArray(new CountryStateDTO[0]));
        response.setSuccess(true);
    }

    /** 27450312: NricTypeDTO[] for String[]{residentialCountryId, nationalityCountryId} (nric-types.tsv). */
    static void nricTypes(StubRequest request, ResponseEnvelope response) {
        List<NricTypeDTO> types = new ArrayList<>();
        String residential = request.arg(0);
        String nationality = request.arg(1).isEmpty() ? residential : request.arg(1);
        for (Map<String, String> row : request.data.rows("nric-types", "countryId", residential, "nationalityCountryId", nationality)) {
            NricTypeDTO type = StubData.build(NricTypeDTO.class, row);
            type.setName(request.phrase(row.get("phraseId"), row.get("name")));
            types.add(type);
        }
        response.setResponseData(types.toArray(new NricTypeDTO[0]));
        response.setSuccess(true);
    }

    /** 43807680: CountryDTO[] the store country given ships to (countries.tsv shipsFrom). */
    static void shippingCountries(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = request.string().isEmpty() ? request.storeCountryId() : request.string();
        List<CountryDTO> countries = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("countries")) {
            if (!row.get("shipsFrom").isEmpty() && StubData.matches(row, "shipsFrom", storeCountryId)) {
                countries.add(country(request, row));
            }
        }
        response.setResponseData(countries.toArray(new CountryDTO[0]));
        response.setSuccess(true);
    }

    /**
     * 52337561: MenuSection[] of the store country, parameter String[]{storeCountryId, memberId}
     * (menu-sections.tsv, menu-items.tsv); items with a rankIds cell only for members (the
     * session's, else the one given) of those ranks.
     */
    static void menu(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = request.string().isEmpty() ? request.storeCountryId() : request.string();
        StubState.Session session = request.session();
        Map<String, String> member = session == null ? Members.find(request, request.arg(1)) : Members.byId(request, session.memberId);
        String rankId = member == null ? "" : member.get("rankId");
        List<MenuSection> sections = new ArrayList<>();
        for (Map<String, String> sectionRow : request.data.rows("menu-sections", "storeCountryId", storeCountryId)) {
            MenuSection section = StubData.build(MenuSection.class, sectionRow);
            section.setSectionName(request.phrase(sectionRow.get("sectionPhraseId"), sectionRow.get("sectionName")));
            List<MenuItem> items = new ArrayList<>();
            for (Map<String, String> itemRow : request.data.rows("menu-items", "section", sectionRow.get("section"), "storeCountryId", storeCountryId, "rankIds", rankId)) {
                MenuItem item = StubData.build(MenuItem.class, itemRow);
                item.setMenuItemName(request.phrase(itemRow.get("menuItemPhraseId"), itemRow.get("menuItemName")));
                items.add(item);
            }
            section.setMenuItems(items.toArray(new MenuItem[0]));
            sections.add(section);
        }
        response.setResponseData(sections.toArray(new MenuSection[0]));
        response.setSuccess(true);
    }

    /** 27450313: PhraseLanguageDTO[] of every phrase with a text in the language given. */
    static void phrases(StubRequest request, ResponseEnvelope response) {
        String languageId = request.string().isEmpty() ? request.languageId() : request.string();
        if (request.data.exact("languages", "languageId", languageId) == null) {
            response.setErrorMessages(new String[]{"Unknown language " + languageId});
            return;
        }
        List<PhraseLanguageDTO> phrases = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("phrases")) {
            String text = row.get(languageId);
            if (text != null && !text.isEmpty()) {
                PhraseLanguageDTO phrase = new PhraseLanguageDTO();
                phrase.setPhraseId(row.get("phraseId"));
                phrase.setLanguageId(languageId);
                phrase.setPhraseLanguageId(row.get("phraseId") + "-" + languageId);
                phrase.setPhraseDisplayName(text);
                phrases.add(phrase);
            }
        }
        response.setResponseData(phrases.toArray(new PhraseLanguageDTO[0]));
        response.setResponseRecordCount(phrases.size());
        response.setSuccess(true);
    }

    /** 64410187: the short notification (every answer carries it; this one also as responseData). */
    static void shortNotification(StubRequest request, ResponseEnvelope response) {
        response.setResponseData(request.shortNotification());
        response.setSuccess(true);
    }
}
