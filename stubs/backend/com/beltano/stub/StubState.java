// Stand-in for the app's back end (which can't be had here): what the app has sent so far, kept
// in memory so that later requests see it (sessions, OTPs, passwords, addresses, orders, ...).
package com.beltano.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's memory. Public so that a test can look at it (getLog, issued OTPs, sessions,
 * orders) and steer it (maintenance, shortNotification, endSessions).
 */
public class StubState {

    /** "Y" puts every answer under maintenance. */
    public volatile String maintenance = "";
    /** When not null, replaces the short notification from notifications.tsv in every answer. */
    public volatile String shortNotification = null;
    /** true: every "BinUp" upload is refused (as a full disk or a dropped connection would). */
    public volatile boolean refuseUploads = false;
    /** Print the log lines as they come. */
    public volatile boolean echoLog = false;

    private final Random random = new Random();
    private final AtomicLong serialNumber = new AtomicLong();
    private final AtomicLong idSequence = new AtomicLong(90000000);
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /** A login session: issued by login (81295197), ended by logout (81372861). */
    public static class Session {
        public final String token;
        public final String memberId;
        public final String userId;
        public volatile boolean ended = false;

        Session(String token, String memberId, String userId) {
            this.token = token;
            this.memberId = memberId;
            this.userId = userId;
        }
    }

    /** session token -> session */
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /**
     * OTPs issued, by purpose and recipient: "login|MEMBERID" (login of an mfa member),
     * "V|RECIPIENT" (45536968 / 53377779: the mobile number as sent, e.g. "6598765432", or the
     * email); also "prefix|..." (the prefix shown with it) and "verified|RECIPIENT" (the OTP
     * session token once checked).
     */
    public final Map<String, String> otps = new ConcurrentHashMap<>();
    /** OTP session token (45536968, 53377779, 27450326) -> recipient or member id it stands for */
    public final Map<String, String> otpTokens = new ConcurrentHashMap<>();
    /** member id -> password, once changed (reset password); else members.tsv's password */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** member id -> FCM token registered (78328156) */
    public final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    /** member id -> values changed since the start (wallet balance, rank, pending upgrade, ...) */
    public final Map<String, Map<String, String>> memberChanges = new ConcurrentHashMap<>();
    /** file name -> bytes uploaded with "BinUp" */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /**
     * What the app created or changed, by kind and id: "member" (registered, a row like
     * members.tsv's), "address" (added or changed, a row like member-addresses.tsv's), "order"
     * (cartToken, memberId, buyerMemberId and the InvoiceInfoSet "invoice"), "ticket" (tickets.tsv
     * rows with the attendees and check-ins).
     */
    public final Map<String, Map<String, Object>> records = new ConcurrentHashMap<>();
    /** Ids gone, by kind: "address" (deleted), "voucher" (used by an order) */
    public final Map<String, List<String>> deleted = new ConcurrentHashMap<>();

    public long nextSerialNumber() {
        return serialNumber.incrementAndGet();
    }

    /** A new numeric id, unique for this run. */
    public String newId() {
        return Long.toString(idSequence.incrementAndGet());
    }

    public String newToken() {
        StringBuilder token = new StringBuilder();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 24; i++) {
            token.append(letters.charAt(random.nextInt(letters.length())));
        }
        return token.toString();
    }

    /** Issues a 6-digit OTP under the key and remembers it. */
    public String issueOtp(String key) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(key, otp);
        log("OTP " + key + " = " + otp);
        return otp;
    }

    /** The OTP issued last under the key, or null. */
    public String issuedOtp(String key) {
        return otps.get(key);
    }

    public Session newSession(String memberId, String userId) {
        Session session = new Session(newToken(), memberId, userId);
        sessions.put(session.token, session);
        log("session " + session.token + " for member " + memberId);
        return session;
    }

    /** Ends every session of the member, so its next request comes back with invalidSession. */
    public void endSessions(String memberId) {
        for (Session session : sessions.values()) {
            if (session.memberId.equals(memberId)) {
                session.ended = true;
            }
        }
    }

    public String storeUpload(byte[] bytes) {
        String name = "upload-" + newId() + ".bin";
        uploads.put(name, bytes);
        return name;
    }

    public Map<String, Object> records(String kind) {
        return records.computeIfAbsent(kind, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public void markDeleted(String kind, String id) {
        deleted.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(id);
    }

    public boolean isDeleted(String kind, String id) {
        List<String> ids = deleted.get(kind);
        return ids != null && ids.contains(id);
    }

    public void log(String line) {
        log.add(line);
        if (echoLog) {
            System.out.println("[stub] " + line);
        }
    }

    /** Every request seen ("requestId parameter") and the OTPs and sessions issued, in order. */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }
}
