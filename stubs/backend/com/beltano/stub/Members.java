// Stand-in for the app's back end (which can't be had here): the members of stubs/data/members.tsv
// and those registered while it runs.
package com.beltano.stub;

import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.MemberDTO;
import com.bw.core.dto.SimpleMemberDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Members {

    private Members() {
    }

    /**
     * members.tsv rows, then the members registered (37822692) while the stand-in runs; each
     * with the changes made since the start (StubState.memberChanges).
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> all(StubRequest request) {
        List<Map<String, String>> rows = new ArrayList<>(request.data.rows("members"));
        for (Object registered : request.state.records("member").values()) {
            rows.add((Map<String, String>) registered);
        }
        List<Map<String, String>> members = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> changes = request.state.memberChanges.get(row.get("memberId"));
            if (changes == null) {
                members.add(row);
            } else {
                Map<String, String> member = new LinkedHashMap<>(row);
                member.putAll(changes);
                members.add(member);
            }
        }
        return members;
    }

    /** Changes a value of the member from now on. */
    public static void change(StubRequest request, String memberId, String property, String value) {
        request.state.memberChanges.computeIfAbsent(memberId, key -> new ConcurrentHashMap<>()).put(property, value);
        request.state.log("member " + memberId + ": " + property + " = " + value);
    }

    public static Map<String, String> byId(StubRequest request, String memberId) {
        for (Map<String, String> member : all(request)) {
            if (member.get("memberId").equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    /** The member whose memberId, userId, memberCode, email or mobile phone is the given id; else null. */
    public static Map<String, String> find(StubRequest request, String id) {
        if (id == null || id.trim().isEmpty()) {
            return null;
        }
        String wanted = id.trim();
        for (Map<String, String> member : all(request)) {
            for (String column : new String[]{"memberId", "userId", "memberCode", "email"}) {
                if (wanted.equalsIgnoreCase(member.get(column))) {
                    return member;
                }
            }
            if (digits(wanted).length() > 5 && digits(wanted).equals(digits(member.get("mobilePhone")))) {
                return member;
            }
        }
        return null;
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** The member's password: as reset (64417226) if it was, else members.tsv's. */
    public static String password(StubRequest request, Map<String, String> member) {
        String changed = request.state.passwords.get(member.get("memberId"));
        return changed != null ? changed : member.get("password");
    }

    /** "+6591110002" -> "+65****0002": how the OTP target is shown. */
    public static String masked(String mobilePhone) {
        if (mobilePhone == null || mobilePhone.length() < 8) {
            return mobilePhone;
        }
        return mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(mobilePhone.length() - 4);
    }

    public static EAccessMemberDTO eAccessMember(Map<String, String> member) {
        return StubData.build(EAccessMemberDTO.class, member);
    }

    public static SimpleMemberDTO simpleMember(Map<String, String> member) {
        SimpleMemberDTO dto = StubData.build(SimpleMemberDTO.class, member);
        dto.setEffectiveRankId(member.get("rankId"));
        dto.setEffectiveRankName(member.get("rankName"));
        return dto;
    }

    public static MemberDTO memberDto(Map<String, String> member) {
        MemberDTO dto = StubData.build(MemberDTO.class, member);
        dto.setEffectiveRankId(member.get("rankId"));
        dto.setEffectiveRankName(member.get("rankName"));
        dto.setPreferredLanguageId(member.get("preferredLanguage"));
        return dto;
    }
}
