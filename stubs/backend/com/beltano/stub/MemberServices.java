// Stand-in for the app's back end (which can't be had here): login and sessions, member details,
// OTPs, password reset, member lookups, inbox and personalised messages.
package com.beltano.stub;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CustomerPersonalisedMessage;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.LoginInfo;
import com.bw.core.dto.MemberDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.RetrievalParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberServices {

    private MemberServices() {
    }

    static void register(StubBackend backend) {
        backend.register("81295197", MemberServices::login);
        backend.register("12600715", MemberServices::oldLogin);
        backend.register("101895785", MemberServices::verificationStatus);
        backend.register("81312980", MemberServices::updateSessionExpiry);
        backend.register("29713016", MemberServices::memberDetails);
        backend.register("81372861", MemberServices::logout);
        backend.register("7585959", MemberServices::logout);
        backend.register("78328156", MemberServices::fcmToken);
        backend.register("45536968", MemberServices::otp);
        backend.register("27450326", MemberServices::otpSessionToken);
        backend.register("53377779", MemberServices::resetPasswordStep1);
        backend.register("64417226", MemberServices::setPassword);
        backend.register("46207887", MemberServices::memberLookup);
        backend.register("2463887", MemberServices::attendeeLookup);
        backend.register("81302883", MemberServices::unreadInbox);
        backend.register("66899966", MemberServices::personalisedMessage);
        backend.register("68716096", MemberServices::clearCache);
    }

    static void fail(StubRequest request, ResponseEnvelope response, String phraseId, String defaultText) {
        response.setSuccess(false);
        response.setErrorMessages(new String[]{request.phrase(phraseId, defaultText)});
    }

    /** The member's store country (its plan country) as a CountryDTO, null when not in countries.tsv. */
    static CountryDTO memberCountry(StubRequest request, Map<String, String> member) {
        Map<String, String> row = request.data.exact("countries", "countryId", member.get("planCountryId"));
        return row == null ? null : StartServices.country(request, row);
    }

    /**
     * 81295197 login, parameter LoginInfo{loginId, password, otp}: DataWrapper[]{status,
     * EAccessMemberDTO, CountryDTO}; status "userId@token" when logged in (a new session),
     * "+MFA$maskedMobile#prefix" when an OTP was sent (members.tsv mfa Y), "INVALID" with
     * success false and an error message otherwise.
     */
    static void login(StubRequest request, ResponseEnvelope response) {
        LoginInfo loginInfo = (LoginInfo) request.param();
        Map<String, String> member = loginInfo == null ? null : Members.find(request, loginInfo.getLoginId());
        if (member == null || !Members.password(request, member).equals(loginInfo.getPassword())) {
            response.setResponseData(new DataWrapper[]{new DataWrapper("INVALID")});
            fail(request, response, "51990001", "Invalid login ID or password.");
            return;
        }
        if (member.get("membershipStatus").equals("T")) {
            response.setResponseData(new DataWrapper[]{new DataWrapper("INVALID")});
            fail(request, response, "51990003", "Your account is not active.");
            return;
        }
        String otpKey = "login|" + member.get("memberId");
        if ("Y".equals(member.get("mfa"))) {
            String otp = loginInfo.getOtp() == null ? "" : loginInfo.getOtp();
            if (otp.isEmpty()) {
                request.state.issueOtp(otpKey);
                String prefix = request.state.newToken().substring(0, 2);
                request.state.otps.put("prefix|" + member.get("memberId"), prefix);
                String status = "+MFA$" + Members.masked(member.get("mobilePhone")) + "#" + prefix;
                response.setResponseData(new DataWrapper[]{new DataWrapper(status), new DataWrapper(), new DataWrapper()});
                response.setSuccess(true);
                return;
            }
            if (!otp.equals(request.state.issuedOtp(otpKey))) {
                response.setResponseData(new DataWrapper[]{new DataWrapper("INVALID")});
                fail(request, response, "51990002", "The OTP is invalid. Please try again.");
                return;
            }
            request.state.otps.remove(otpKey);
        }
        StubState.Session session = request.state.newSession(member.get("memberId"), member.get("userId"));
        response.setResponseData(new DataWrapper[]{
                new DataWrapper(member.get("userId") + "@" + session.token),
                new DataWrapper(Members.eAccessMember(member)),
                new DataWrapper(memberCountry(request, member))});
        response.setSuccess(true);
    }

    /**
     * 12600715 old login, parameter String[]{loginId, password}: DataWrapper[5] with the
     * EAccessMemberDTO at 3 and the CountryDTO at 4; supplementaryData {memberId, token, loginIdType}.
     */
    static void oldLogin(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = Members.find(request, request.arg(0));
        if (member == null || member.get("membershipStatus").equals("T") || !Members.password(request, member).equals(request.arg(1))) {
            fail(request, response, "51990001", "Invalid login ID or password.");
            return;
        }
        StubState.Session session = request.state.newSession(member.get("memberId"), member.get("userId"));
        response.setResponseData(new DataWrapper[]{new DataWrapper(), new DataWrapper(), new DataWrapper(),
                new DataWrapper(Members.eAccessMember(member)), new DataWrapper(memberCountry(request, member))});
        response.setSupplementaryData(new String[]{member.get("memberId"), session.token, "M"});
        response.setSuccess(true);
    }

    /** 101895785 verification status, parameter a login id: DataWrapper(String[]{"login", memberCode}) or {"error", message}. */
    static void verificationStatus(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = Members.find(request, request.string());
        if (member == null) {
            response.setResponseData(new DataWrapper(new String[]{"error", request.phrase("51990005", "Member not found.")}));
        } else {
            response.setResponseData(new DataWrapper(new String[]{"login", member.get("memberCode")}));
        }
        response.setSuccess(true);
    }

    /** 81312980 update session expiry, parameter the tenant code: Boolean, true while the envelope's session is live. */
    static void updateSessionExpiry(StubRequest request, ResponseEnvelope response) {
        response.setResponseData(request.session() != null);
        response.setSuccess(true);
    }

    /** 29713016 member details, parameter the user id (or member id): EAccessMemberDTO. */
    static void memberDetails(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = request.member(request.string());
        if (member == null) {
            if (request.sessionRejected()) {
                fail(request, response, "51990004", "Session expired. Please login again.");
            } else {
                fail(request, response, "51990005", "Member not found.");
            }
            return;
        }
        response.setResponseData(Members.eAccessMember(member));
        response.setSuccess(true);
    }

    /**
     * 81372861 logout, parameter String[]{"M", userId, applicationId, sessionToken}; 7585959
     * (ENP) the LoginInfo. Ends the session: its token is refused from then on.
     */
    static void logout(StubRequest request, ResponseEnvelope response) {
        String token = "";
        if (request.param() instanceof LoginInfo) {
            token = ((LoginInfo) request.param()).getSessionToken();
        } else if (request.strings().length > 3) {
            token = request.arg(3);
        }
        StubState.Session session = request.state.sessions.get(token == null ? "" : token);
        if (session != null) {
            session.ended = true;
            request.state.log("session " + token + " ended");
        }
        response.setResponseData("success");
        response.setSuccess(true);
    }

    /** 78328156 FCM token, parameter String[]{memberId, token, applicationId, "register"/"deregister"}. */
    static void fcmToken(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = request.member(request.arg(0));
        if (member == null || !member.get("memberId").equals(request.arg(0))) {
            fail(request, response, "51990005", "Member not found.");
            return;
        }
        if (request.arg(3).equals("register")) {
            request.state.fcmTokens.put(member.get("memberId"), request.arg(1));
        } else if (request.arg(1).equals(request.state.fcmTokens.get(member.get("memberId")))) {
            request.state.fcmTokens.remove(member.get("memberId"));
        }
        response.setSuccess(true);
    }

    /**
     * 45536968 OTP. {"R", mode (S/E), recipient, ""}: issues an OTP for the recipient,
     * DataWrapper(String[]{prefix, otp, ""}). {"V", recipient, prefix, otp}: checks it,
     * DataWrapper(String[]{prefix, "", error}) and on success an OTP session token in
     * supplementaryData[0].
     */
    static void otp(StubRequest request, ResponseEnvelope response) {
        if (request.arg(0).equals("R")) {
            String recipient = request.arg(2);
            if (recipient.isEmpty()) {
                response.setResponseData(new DataWrapper(new String[]{"", "", request.phrase("51990008", "Please enter the email or mobile number.")}));
            } else {
                String prefix = request.state.newToken().substring(0, 2);
                request.state.otps.put("prefix|" + recipient, prefix);
                String otp = request.state.issueOtp("V|" + recipient);
                response.setResponseData(new DataWrapper(new String[]{prefix, otp, ""}));
            }
            response.setSuccess(true);
        } else if (request.arg(0).equals("V")) {
            String recipient = request.arg(1);
            String issued = request.state.issuedOtp("V|" + recipient);
            String prefix = request.state.otps.getOrDefault("prefix|" + recipient, "");
            if (issued == null || !issued.equals(request.arg(3)) || !prefix.equals(request.arg(2))) {
                response.setResponseData(new DataWrapper(new String[]{request.arg(2), "", request.phrase("51990002", "The OTP is invalid. Please try again.")}));
            } else {
                String token = request.state.newToken();
                request.state.otpTokens.put(token, recipient);
                request.state.otps.remove("V|" + recipient);
                request.state.otps.put("verified|" + recipient, token);
                response.setResponseData(new DataWrapper(new String[]{prefix, "", ""}));
                response.setSupplementaryData(new String[]{token});
            }
            response.setSuccess(true);
        } else {
            fail(request, response, "51990009", "Invalid request.");
        }
    }

    /** 27450326 OTP session token, parameter a mobile number: a new token standing for it. */
    static void otpSessionToken(StubRequest request, ResponseEnvelope response) {
        String token = request.state.newToken();
        request.state.otpTokens.put(token, request.string());
        response.setResponseData(token);
        response.setSuccess(true);
    }

    /**
     * 53377779 reset password step 1, parameter String[]{memberCode, nric, emailOrMobile} (two of
     * them): String[]{prefix, otp, sentTo, error, recipient, resetToken}; the OTP is then checked
     * by 45536968 "V" for that recipient and the token used by 64417226.
     */
    static void resetPasswordStep1(StubRequest request, ResponseEnvelope response) {
        String memberCode = request.arg(0);
        String nric = request.arg(1);
        String emailOrMobile = request.arg(2);
        Map<String, String> found = null;
        for (Map<String, String> member : Members.all(request)) {
            int matches = 0;
            if (!memberCode.isEmpty() && memberCode.equalsIgnoreCase(member.get("memberCode"))) {
                matches++;
            }
            if (!nric.isEmpty() && nric.equalsIgnoreCase(member.get("nricNo"))) {
                matches++;
            }
            if (!emailOrMobile.isEmpty() && (emailOrMobile.equalsIgnoreCase(member.get("email"))
                    || (Members.digits(emailOrMobile).length() > 5 && Members.digits(emailOrMobile).equals(Members.digits(member.get("mobilePhone")))))) {
                matches++;
            }
            if (matches >= 2) {
                found = member;
                break;
            }
        }
        if (found == null) {
            response.setResponseData(new String[]{"", "", "", request.phrase("51990010", "The details do not match any member."), "", ""});
            response.setSuccess(true);
            return;
        }
        String recipient = emailOrMobile.contains("@") || emailOrMobile.isEmpty() ? found.get("email") : found.get("mobilePhone");
        String sentTo = recipient.contains("@") ? recipient : Members.masked(recipient);
        String prefix = request.state.newToken().substring(0, 2);
        request.state.otps.put("prefix|" + recipient, prefix);
        request.state.otps.remove("verified|" + recipient);
        String otp = request.state.issueOtp("V|" + recipient);
        String resetToken = request.state.newToken();
        request.state.otpTokens.put(resetToken, "reset|" + found.get("memberId") + "|" + recipient);
        response.setResponseData(new String[]{prefix, otp, sentTo, "", recipient, resetToken});
        response.setSuccess(true);
    }

    /**
     * 64417226 set password, parameter String[]{newPassword, resetToken}: "success" once the
     * token's OTP was verified; the member logs in with the new password from then on.
     */
    static void setPassword(StubRequest request, ResponseEnvelope response) {
        String tokenValue = request.state.otpTokens.get(request.arg(1));
        if (tokenValue == null || !tokenValue.startsWith("reset|")) {
            response.setResponseData(request.phrase("51990011", "The password reset has expired."));
            response.setSuccess(true);
            return;
        }
        String[] parts = tokenValue.split("\\|", 3);
        if (request.state.otps.get("verified|" + parts[2]) == null) {
            response.setResponseData(request.phrase("51990012", "The OTP has not been verified."));
            response.setSuccess(true);
            return;
        }
        if (request.arg(0).length() < 6) {
            response.setResponseData(request.phrase("51990013", "The password is too short."));
            response.setSuccess(true);
            return;
        }
        request.state.passwords.put(parts[1], request.arg(0));
        request.state.otpTokens.remove(request.arg(1));
        request.state.endSessions(parts[1]);
        request.state.log("password of member " + parts[1] + " changed");
        response.setResponseData("success");
        response.setSuccess(true);
    }

    /**
     * 46207887 member lookup, parameter a member code (sponsor, spouse, upline) or
     * "code|ownCode" (buy for a friend: the friend must be in the own member's group):
     * SimpleMemberDTO.
     */
    static void memberLookup(StubRequest request, ResponseEnvelope response) {
        String[] codes = request.string().split("\\|", -1);
        Map<String, String> member = Members.find(request, codes[0]);
        if (member == null || !member.get("memberCode").equalsIgnoreCase(codes[0]) || member.get("membershipStatus").equals("T")) {
            fail(request, response, "51990005", "Member not found.");
            return;
        }
        if (codes.length > 1) {
            if (codes[1].equalsIgnoreCase(codes[0])) {
                fail(request, response, "51990007", "You cannot buy for yourself.");
                return;
            }
            if (!inGroupOf(request, member, codes[1])) {
                fail(request, response, "51990006", "The member is not in your group.");
                return;
            }
        }
        response.setResponseData(Members.simpleMember(member));
        response.setSuccess(true);
    }

    /** Whether the member's upline chain (effectiveUplineMemberCode) reaches the given code. */
    static boolean inGroupOf(StubRequest request, Map<String, String> member, String uplineCode) {
        Map<String, String> current = member;
        for (int depth = 0; current != null && depth < 50; depth++) {
            String upline = current.get("effectiveUplineMemberCode");
            if (upline == null || upline.isEmpty()) {
                return false;
            }
            if (upline.equalsIgnoreCase(uplineCode)) {
                return true;
            }
            current = Members.find(request, upline);
        }
        return false;
    }

    /** 2463887 attendee lookup, parameter RetrievalParameters with the member codes as object ids: MemberDTO[] found. */
    static void attendeeLookup(StubRequest request, ResponseEnvelope response) {
        List<MemberDTO> found = new ArrayList<>();
        String[] codes = request.param() instanceof RetrievalParameters ? ((RetrievalParameters) request.param()).getObjectIds() : request.strings();
        for (String code : codes) {
            Map<String, String> member = Members.find(request, code);
            if (member != null && !member.get("membershipStatus").equals("T")) {
                found.add(Members.memberDto(member));
            }
        }
        response.setResponseData(found.toArray(new MemberDTO[0]));
        response.setSuccess(true);
    }

    /** 81302883 unread inbox, parameter String[]{"m", memberId}: Boolean, whether inbox.tsv has an unread message for the member. */
    static void unreadInbox(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = request.member(request.arg(1));
        if (member == null) {
            fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        boolean unread = false;
        for (Map<String, String> message : request.data.rows("inbox", "memberId", member.get("memberId"))) {
            if (!"Y".equals(message.get("read"))) {
                unread = true;
            }
        }
        response.setResponseData(unread);
        response.setSuccess(true);
    }

    /**
     * 66899966 personalised message, parameter "M|memberId": CustomerPersonalisedMessage of the
     * personal-messages.tsv rows for the member (memberId, rankIds, storeCountryId), "[$name]" replaced.
     */
    static void personalisedMessage(StubRequest request, ResponseEnvelope response) {
        String[] parts = request.string().split("\\|", -1);
        Map<String, String> member = request.member(parts.length > 1 ? parts[1] : "");
        if (member == null) {
            fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        List<String> messages = new ArrayList<>();
        List<String> destinations = new ArrayList<>();
        List<String> parameters = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("personal-messages", "memberId", member.get("memberId"),
                "rankIds", member.get("rankId"), "storeCountryId", request.storeCountryId())) {
            messages.add(request.phrase(row.get("phraseId"), row.get("text")).replace("[$name]", member.get("name")));
            destinations.add(row.get("destination"));
            parameters.add(row.get("parameter"));
        }
        CustomerPersonalisedMessage message = new CustomerPersonalisedMessage();
        message.setMessages(messages.toArray(new String[0]));
        message.setMessageDestinations(destinations.toArray(new String[0]));
        message.setMessageDestinationParameters(parameters.toArray(new String[0]));
        response.setResponseData(message);
        response.setSuccess(true);
    }

    /** 68716096 clear cache, parameter String[]{"M", memberId}: noted in the log. */
    static void clearCache(StubRequest request, ResponseEnvelope response) {
        request.state.log("clear cache for member " + request.arg(1));
        response.setSuccess(true);
    }
}
