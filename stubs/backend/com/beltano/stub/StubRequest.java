// Stand-in for the app's back end (which can't be had here): one request as the services see it,
// with helpers to read its parameter, language, store country and session.
package com.beltano.stub;

import com.bw.core.dto.LoginInfo;
import com.bw.core.dto.RequestEnvelope;

import java.util.Date;
import java.util.Map;

public class StubRequest {

    public final StubBackend backend;
    public final StubData data;
    public final StubState state;
    public final RequestEnvelope envelope;
    private boolean sessionRejected = false;

    StubRequest(StubBackend backend, RequestEnvelope envelope) {
        this.backend = backend;
        this.data = backend.getData();
        this.state = backend.getState();
        this.envelope = envelope;
    }

    public Object param() {
        return envelope.getRequestParameter();
    }

    /** The parameter as text ("" when absent; the first element of an array). */
    public String string() {
        Object param = param();
        if (param instanceof String[]) {
            String[] strings = (String[]) param;
            return strings.length > 0 && strings[0] != null ? strings[0] : "";
        }
        return param == null ? "" : param.toString();
    }

    /** The parameter as a String array (a single String gives one element). */
    public String[] strings() {
        Object param = param();
        if (param instanceof String[]) {
            return (String[]) param;
        }
        return param == null ? new String[0] : new String[]{param.toString()};
    }

    /** Element i of the String[] parameter, "" when missing. */
    public String arg(int i) {
        String[] strings = strings();
        return i < strings.length && strings[i] != null ? strings[i] : "";
    }

    /** The language of the request: the envelope's userLanguageId, else the first in languages.tsv. */
    public String languageId() {
        String languageId = envelope.getUserLanguageId();
        if (languageId == null || data.exact("languages", "languageId", languageId) == null) {
            return data.rows("languages").get(0).get("languageId");
        }
        return languageId;
    }

    /** The store country the app has chosen (ServiceConnector puts it on every envelope). */
    public String storeCountryId() {
        String countryId = envelope.getRequestCountryId();
        return countryId == null ? "" : countryId;
    }

    /** The text of a phrase in the request's language (phrases.tsv), else the default. */
    public String phrase(String phraseId, String defaultText) {
        return Phrases.text(data, phraseId, languageId(), defaultText);
    }

    /** The session named by the envelope's LoginInfo (userId and sessionToken), if still live. */
    public StubState.Session session() {
        LoginInfo loginInfo = envelope.getLoginInfo();
        if (loginInfo == null || loginInfo.getSessionToken() == null || loginInfo.getSessionToken().isEmpty()) {
            return null;
        }
        StubState.Session session = state.sessions.get(loginInfo.getSessionToken());
        if (session == null || session.ended) {
            return null;
        }
        return session;
    }

    /**
     * The member this request acts for: the session's member; without a session token, the
     * member whose memberId, userId or memberCode is given. A token that names no live session
     * gives null and marks the answer invalidSession (the app then logs the user out).
     */
    public Map<String, String> member(String givenId) {
        LoginInfo loginInfo = envelope.getLoginInfo();
        boolean hasToken = loginInfo != null && loginInfo.getSessionToken() != null && !loginInfo.getSessionToken().isEmpty();
        if (hasToken) {
            StubState.Session session = session();
            if (session == null) {
                sessionRejected = true;
                return null;
            }
            return Members.byId(this, session.memberId);
        }
        return Members.find(this, givenId);
    }

    boolean sessionRejected() {
        return sessionRejected;
    }

    /** The short notification of the store country and language (notifications.tsv) now. */
    String shortNotification() {
        if (state.shortNotification != null) {
            return state.shortNotification;
        }
        Date now = new Date();
        for (Map<String, String> row : data.rows("notifications", "storeCountryId", storeCountryId(), "languageId", languageId())) {
            String from = row.get("from");
            String to = row.get("to");
            if ((from == null || from.isEmpty() || !StubData.date(from).after(now)) && (to == null || to.isEmpty() || StubData.date(to).after(now))) {
                return row.get("text");
            }
        }
        return "";
    }
}
