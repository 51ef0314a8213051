// Stand-in for the app's back end (which can't be had here): phrase texts from stubs/data/phrases.tsv.
package com.beltano.stub;

import java.util.Map;

public class Phrases {

    private Phrases() {
    }

    /** The phrase's text in the language (phrases.tsv column named by the language id), else the default. */
    public static String text(StubData data, String phraseId, String languageId, String defaultText) {
        Map<String, String> row = data.exact("phrases", "phraseId", phraseId);
        if (row != null) {
            String text = row.get(languageId);
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return defaultText;
    }
}
