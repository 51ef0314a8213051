// Stand-in for the app's back end (which can't be had here): member registration and the upgrade
// to Business Associate (form checks, registering, applying and cancelling).
package com.beltano.stub;

import com.bw.core.dto.File;
import com.bw.core.dto.MemberRegistrationDTO;
import com.bw.core.dto.MemberUpgradeDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.validation.FieldErrorMessage;
import com.bw.core.dto.validation.FormDataDTO;
import com.bw.core.dto.validation.FormDataDTOMemberRegistration;
import com.bw.core.dto.validation.FormDataDTOMemberUpgrade;
import com.bw.core.dto.validation.ValidationResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegistrationServices {

    static final String BA_RANK_ID = "775";
    static final String VIP_RANK_ID = "773";

    private RegistrationServices() {
    }

    static void register(StubBackend backend) {
        backend.register("34520900", RegistrationServices::validateForm);
        backend.register("37822692", RegistrationServices::registerMember);
        backend.register("64237371", RegistrationServices::upgrade);
        backend.register("64419116", RegistrationServices::cancelUpgrade);
    }

    static String or(String value, String otherwise) {
        return CatalogueServices.or(value, otherwise);
    }

    /** The problems found in a form, by field name (ValidationResultProcessor's names). */
    static class Problems {
        final List<String> missing = new ArrayList<>();
        final Map<String, List<String>> fieldErrors = new LinkedHashMap<>();
        final List<String> general = new ArrayList<>();

        void require(String fieldName, String value) {
            if (value == null || value.trim().isEmpty()) {
                missing.add(fieldName);
            }
        }

        void error(String fieldName, String message) {
            fieldErrors.computeIfAbsent(fieldName, key -> new ArrayList<>()).add(message);
        }

        boolean ok() {
            return missing.isEmpty() && fieldErrors.isEmpty() && general.isEmpty();
        }

        ValidationResult result(FormDataDTO form) {
            ValidationResult result = new ValidationResult();
            result.setValid(ok());
            result.setMissingFieldNames(missing.toArray(new String[0]));
            List<FieldErrorMessage> messages = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : fieldErrors.entrySet()) {
                FieldErrorMessage message = new FieldErrorMessage();
                message.setFieldName(entry.getKey());
                message.setErrorMessages(entry.getValue().toArray(new String[0]));
                messages.add(message);
            }
            result.setFieldErrorMessages(messages.toArray(new FieldErrorMessage[0]));
            result.setGeneralErrorMessages(general.toArray(new String[0]));
            result.setGeneralWarningMessages(new String[0]);
            result.setFormDataDTO(form);
            return result;
        }
    }

    static boolean nricTaken(StubRequest request, String nricNo, String exceptMemberId) {
        for (Map<String, String> member : Members.all(request)) {
            if (nricNo.trim().equalsIgnoreCase(member.get("nricNo")) && !member.get("memberId").equals(exceptMemberId)) {
                return true;
            }
        }
        return false;
    }

    /** The registration form's problems (required fields, age, duplicates, OTP, sponsor, password, terms, files). */
    static Problems check(StubRequest request, FormDataDTOMemberRegistration form) {
        Problems problems = new Problems();
        MemberRegistrationDTO member = (MemberRegistrationDTO) form.getDataDTO();
        Map<String, String> country = request.data.exact("countries", "countryId", form.getCountryId());
        if (member == null || country == null || !StubData.matches(country, "lists", "residentialCountry")) {
            problems.general.add(request.phrase("51990070", "Registration is not open in this country."));
            return problems;
        }
        String rankId = or(member.getRankId(), "");
        if (!(rankId.equals(BA_RANK_ID) && "t".equals(country.get("enableBARegistration"))) && !(rankId.equals(VIP_RANK_ID) && "t".equals(country.get("enableVIPRegistration")))) {
            problems.general.add(request.phrase("51990070", "Registration is not open in this country."));
        }
        problems.require("nationalityCountryId", member.getNationalityCountryId());
        // A VIP gives an ID and an address only where the country asks for them (the form hides
        // those sections otherwise).
        boolean ba = rankId.equals(BA_RANK_ID);
        if (ba || "t".equals(country.get("enableNricForVip"))) {
            problems.require("nricTypeId", member.getNricTypeId());
            problems.require("nricNo", member.getNricNo());
        }
        if (!or(member.getNricNo(), "").trim().isEmpty() && nricTaken(request, member.getNricNo(), "")) {
            problems.error("nricNo", request.phrase("51990071", "This identity number is already registered."));
        }
        problems.require("name", member.getName());
        if (or(member.getDobDay(), "").isEmpty() || or(member.getDobMonth(), "").isEmpty() || or(member.getDobYear(), "").isEmpty()) {
            problems.missing.add("dob");
        } else {
            Calendar adult = Calendar.getInstance();
            adult.add(Calendar.YEAR, -18);
            Calendar dob = Calendar.getInstance();
            dob.clear();
            // The month comes 0-based (RegistrationForm_AppView.uiToModel).
            dob.set(Integer.parseInt(member.getDobYear()), Integer.parseInt(member.getDobMonth()), Integer.parseInt(member.getDobDay()));
            if (dob.after(adult)) {
                problems.error("dob", request.phrase("51990072", "You must be at least 18 years old."));
            }
        }
        problems.require("preferredContactMode", member.getPreferredContactMode());
        problems.require("mobilePhone", member.getMobilePhoneNo());
        String mobile = or(member.getMobilePhoneCountryCode(), "") + or(member.getMobilePhoneNo(), "");
        boolean noEmail = "Y".equals(member.getDoNotHaveEmail());
        if (!noEmail) {
            problems.require("email", member.getEmail());
            String email = or(member.getEmail(), "").trim();
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                problems.error("email", request.phrase("51990073", "The email address is not valid."));
            } else if (!email.isEmpty() && Members.find(request, email) != null) {
                problems.error("email", request.phrase("51990074", "This email address is already registered."));
            }
        }
        if (!or(member.getMobilePhoneNo(), "").isEmpty() && Members.find(request, "+" + mobile) != null) {
            problems.error("mobilePhone", request.phrase("51990075", "This mobile number is already registered."));
        }
        String recipient = "E".equals(member.getPreferredContactMode()) ? or(member.getEmail(), "") : mobile;
        String verified = request.state.otps.get("verified|" + recipient);
        if (verified == null || !verified.equals(member.getOtpSessionToken())) {
            problems.error("E".equals(member.getPreferredContactMode()) ? "email" : "mobilePhone", request.phrase("51990076", "Please verify with the OTP first."));
        }
        if (ba || "t".equals(country.get("enableAddressForVip"))) {
            problems.require("addressStreet1", member.getAddressStreet1());
            if ("t".equals(country.get("enableCountryPostalCode"))) {
                problems.require("addressPostalCode", member.getAddressPostalCode());
            }
            if ("t".equals(country.get("enableCountryAddressStateList"))) {
                problems.require("addressCountryStateId", member.getAddressCountryStateId());
            }
        }
        Map<String, String> sponsor = Members.find(request, or(member.getUplineMemberId(), or(member.getUplineMemberCode(), "")));
        if (sponsor == null || !"A".equals(sponsor.get("membershipStatus"))) {
            if (or(member.getUplineMemberId(), "").isEmpty() && or(member.getUplineMemberCode(), "").isEmpty()) {
                problems.missing.add("sponsorCode");
            } else {
                problems.error("sponsorCode", request.phrase("51990077", "The sponsor code is not valid."));
            }
        }
        String password = or(member.getPassword(), "");
        problems.require("password", password);
        if (!password.isEmpty() && !(password.length() >= 6 && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*"))) {
            problems.error("password", request.phrase("51990078", "The password needs at least 6 characters with letters and digits."));
        }
        if (!password.equals(or(member.getConfirmedPassword(), ""))) {
            problems.error("confirmedPassword", request.phrase("45515496", "Passwords do not match."));
        }
        if (!"Y".equals(form.getTermConditionCheckbox())) {
            problems.error("termConditionCheckbox", request.phrase("51990079", "Please accept the terms and conditions."));
        }
        requireFiles(problems, request, member.getNricTypeId(), ba || "t".equals(country.get("enableNricPhotoForVip")),
                member.getNricFileUpload1(), member.getNricFileUpload2(), member.getSupportingDocumentFileUpload(),
                "t".equals(country.get(ba ? "enableRegistrationSignature" : "enableRegistrationSignatureForVip")), member.getSignatureFileUpload());
        return problems;
    }

    /**
     * The files a form must name (the paths on the device, uploaded with the request later): the
     * ID photos the ID type's registrationModel asks for ("1a" front, "2"/"4" front and back,
     * "1b" a supporting document) and the signature.
     */
    static void requireFiles(Problems problems, StubRequest request, String nricTypeId, boolean photos, String front, String back,
                             String document, boolean signature, String signatureFile) {
        Map<String, String> nricType = request.data.exact("nric-types", "nricTypeId", or(nricTypeId, ""));
        String model = nricType == null ? "" : or(nricType.get("registrationModel"), "");
        if (photos && (model.equals("1a") || model.equals("2") || model.equals("4"))) {
            problems.require("nricFileUpload1", front);
        }
        if (photos && (model.equals("2") || model.equals("4"))) {
            problems.require("nricFileUpload2", back);
        }
        if (photos && model.equals("1b")) {
            problems.require("idDocumentFileUpload", document);
        }
        if (signature) {
            problems.require("signatureFileUpload", signatureFile);
        }
    }

    /** The upgrade form's problems (the member may apply, identity, the form's country, address, terms, files). */
    static Problems check(StubRequest request, FormDataDTOMemberUpgrade form, Map<String, String> member) {
        Problems problems = new Problems();
        MemberUpgradeDTO upgrade = (MemberUpgradeDTO) form.getDataDTO();
        if (upgrade == null || member == null) {
            problems.general.add(request.phrase("51990004", "Session expired. Please login again."));
            return problems;
        }
        if (!VIP_RANK_ID.equals(member.get("rankId")) || "Y".equals(member.get("isMemberUpgradePendingApproval"))) {
            problems.general.add(request.phrase("51990080", "You cannot apply for the upgrade."));
        }
        problems.require("nationalityCountryId", upgrade.getNationalityCountryId());
        problems.require("nricTypeId", upgrade.getNricTypeId());
        problems.require("nricNo", upgrade.getNricNo());
        if (!or(upgrade.getNricNo(), "").trim().isEmpty() && nricTaken(request, upgrade.getNricNo(), member.get("memberId"))) {
            problems.error("nricNo", request.phrase("51990071", "This identity number is already registered."));
        }
        problems.require("addressStreet1", upgrade.getAddressStreet1());
        Map<String, String> country = request.data.exact("countries", "countryId", or(form.getCountryId(), ""));
        if (country == null || !"t".equals(country.get("enableBARegistration"))) {
            problems.general.add(request.phrase("51990070", "Registration is not open in this country."));
            return problems;
        }
        if ("t".equals(country.get("enableCountryPostalCode"))) {
            problems.require("addressPostalCode", upgrade.getAddressPostalCode());
        }
        if ("t".equals(country.get("enableNricDateOfIssue")) && upgrade.getNricIssueDate() == null) {
            problems.missing.add("issueDate");
        }
        if ("t".equals(country.get("enableNricPlaceOfIssue"))) {
            problems.require("nricPlaceOfIssue", upgrade.getNricPlaceOfIssue());
        }
        if (!"Y".equals(form.getTermConditionCheckbox())) {
            problems.error("termConditionCheckbox", request.phrase("51990079", "Please accept the terms and conditions."));
        }
        requireFiles(problems, request, upgrade.getNricTypeId(), !"t".equals(country.get("enableNricPhotoForVip")),
                upgrade.getNricFileUpload1(), upgrade.getNricFileUpload2(), upgrade.getSupportingDocumentFileUpload(),
                "t".equals(country.get("enableRegistrationSignature")), upgrade.getSignatureFileUpload());
        return problems;
    }

    /**
     * 34520900 form validation, parameter FormDataDTOMemberRegistration or
     * FormDataDTOMemberUpgrade: ValidationResult (valid, missing fields, field errors, the form
     * back).
     */
    static void validateForm(StubRequest request, ResponseEnvelope response) {
        if (request.param() instanceof FormDataDTOMemberRegistration) {
            FormDataDTOMemberRegistration form = (FormDataDTOMemberRegistration) request.param();
            response.setResponseData(check(request, form).result(form));
        } else if (request.param() instanceof FormDataDTOMemberUpgrade) {
            FormDataDTOMemberUpgrade form = (FormDataDTOMemberUpgrade) request.param();
            StubState.Session session = request.session();
            Map<String, String> member = request.member(session == null ? "" : session.memberId);
            response.setResponseData(check(request, form, member).result(form));
        } else {
            MemberServices.fail(request, response, "51990009", "Invalid request.");
            return;
        }
        response.setSuccess(true);
    }

    /** The names of the files uploaded ("BinUp") for the request, or null when one is unknown. */
    static List<String> uploadedFiles(StubRequest request) {
        List<String> names = new ArrayList<>();
        File[] files = request.envelope.getUploadedFiles();
        if (files != null) {
            for (File file : files) {
                if (!request.state.uploads.containsKey(file.getFileName())) {
                    return null;
                }
                names.add(file.getFileName());
            }
        }
        return names;
    }

    static String firstMessage(Problems problems, StubRequest request) {
        if (!problems.general.isEmpty()) {
            return problems.general.get(0);
        }
        if (!problems.fieldErrors.isEmpty()) {
            return problems.fieldErrors.values().iterator().next().get(0);
        }
        return request.phrase("34623493", "Missing information") + ": " + String.join(", ", problems.missing);
    }

    /**
     * 37822692 register, parameter FormDataDTOMemberRegistration (+ uploaded files): checks the
     * form again and creates the member (status N: buys the membership package next; logs in with
     * the new member code and the password): MemberDTO.
     */
    static void registerMember(StubRequest request, ResponseEnvelope response) {
        FormDataDTOMemberRegistration form = (FormDataDTOMemberRegistration) request.param();
        Problems problems = check(request, form);
        List<String> files = uploadedFiles(request);
        if (!problems.ok() || files == null) {
            response.setErrorMessages(new String[]{files == null ? request.phrase("50631105", "Uploading file(s) not successful.") : firstMessage(problems, request)});
            return;
        }
        MemberRegistrationDTO registration = (MemberRegistrationDTO) form.getDataDTO();
        Map<String, String> country = request.data.exact("countries", "countryId", form.getCountryId());
        Map<String, String> sponsor = Members.find(request, or(registration.getUplineMemberId(), registration.getUplineMemberCode()));
        String memberId = request.state.newId();
        Map<String, String> member = new LinkedHashMap<>();
        member.put("memberId", memberId);
        member.put("memberCode", country.get("isoCountryCode") + memberId.substring(memberId.length() - 5));
        member.put("userId", "U" + memberId);
        member.put("password", registration.getPassword());
        member.put("mfa", "");
        member.put("nricNo", registration.getNricNo().trim().toUpperCase());
        member.put("nricTypeId", registration.getNricTypeId());
        member.put("name", registration.getName().trim());
        member.put("email", "Y".equals(registration.getDoNotHaveEmail()) ? "" : registration.getEmail().trim());
        member.put("mobilePhone", "+" + or(registration.getMobilePhoneCountryCode(), "") + registration.getMobilePhoneNo());
        member.put("contactNumber", member.get("mobilePhone"));
        member.put("planCountryId", form.getCountryId());
        member.put("planCountryName", country.get("name"));
        member.put("rankId", registration.getRankId());
        member.put("rankName", registration.getRankId().equals(BA_RANK_ID) ? "Business Associate" : "VIP");
        member.put("membershipStatus", "N");
        member.put("addressCountryId", form.getCountryId());
        member.put("addressCountryName", country.get("name"));
        member.put("addressStreet1", or(registration.getAddressStreet1(), ""));
        member.put("addressStreet2", or(registration.getAddressStreet2(), ""));
        member.put("addressPostalCode", or(registration.getAddressPostalCode(), ""));
        member.put("addressCountryStateId", or(registration.getAddressCountryStateId(), ""));
        member.put("addressCountryCityId", or(registration.getAddressCountryCityId(), ""));
        member.put("nationalityCountryId", or(registration.getNationalityCountryId(), ""));
        member.put("payoutCountryId", form.getCountryId());
        member.put("preferredLanguage", or(registration.getPreferredLanguageId(), or(form.getLanguageId(), "")));
        member.put("preferredContactMode", or(registration.getPreferredContactMode(), ""));
        member.put("joinDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        member.put("dob", String.format("%s-%02d-%02d", registration.getDobYear(), Integer.parseInt(registration.getDobMonth()) + 1, Integer.parseInt(registration.getDobDay())));
        member.put("isAllowedInbox", "Y");
        member.put("isAllowedEXSWallet", "N");
        member.put("accessibleToInternetStore", "t");
        member.put("isCompany", "N");
        member.put("effectiveUplineMemberCode", sponsor.get("memberCode"));
        member.put("effectiveUplineMemberName", sponsor.get("name"));
        member.put("spouseMemberCode", or(registration.getSpouseMemberCode(), ""));
        member.put("uploadedFiles", String.join("|", files));
        request.state.records("member").put(memberId, member);
        request.state.log("member " + member.get("memberCode") + " (" + memberId + ") registered");
        response.setResponseData(Members.memberDto(member));
        response.setSuccess(true);
    }

    /**
     * 64237371 upgrade to BA, parameter FormDataDTOMemberUpgrade (+ uploaded files): the
     * application is pending approval (isMemberUpgradePendingApproval Y) from then on.
     */
    static void upgrade(StubRequest request, ResponseEnvelope response) {
        FormDataDTOMemberUpgrade form = (FormDataDTOMemberUpgrade) request.param();
        StubState.Session session = request.session();
        MemberUpgradeDTO upgrade = (MemberUpgradeDTO) form.getDataDTO();
        Map<String, String> member = request.member(session != null ? session.memberId : upgrade == null ? "" : upgrade.getMemberId());
        Problems problems = check(request, form, member);
        List<String> files = uploadedFiles(request);
        if (!problems.ok() || files == null) {
            response.setErrorMessages(new String[]{files == null ? request.phrase("50631105", "Uploading file(s) not successful.") : firstMessage(problems, request)});
            return;
        }
        String memberId = member.get("memberId");
        Members.change(request, memberId, "isMemberUpgradePendingApproval", "Y");
        Members.change(request, memberId, "nricNo", upgrade.getNricNo().trim().toUpperCase());
        Members.change(request, memberId, "addressStreet1", upgrade.getAddressStreet1());
        Members.change(request, memberId, "addressPostalCode", or(upgrade.getAddressPostalCode(), ""));
        if (upgrade.getNricIssueDate() != null) {
            Members.change(request, memberId, "nricIssueDate", new SimpleDateFormat("yyyyMMdd").format(upgrade.getNricIssueDate()));
        }
        Members.change(request, memberId, "nricPlaceOfIssue", or(upgrade.getNricPlaceOfIssue(), ""));
        response.setSuccess(true);
    }

    /** 64419116 cancel upgrade, parameter the member id: the pending application is withdrawn. */
    static void cancelUpgrade(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = request.member(request.string());
        if (member == null || !"Y".equals(member.get("isMemberUpgradePendingApproval"))) {
            MemberServices.fail(request, response, "51990081", "There is no upgrade application to cancel.");
            return;
        }
        Members.change(request, member.get("memberId"), "isMemberUpgradePendingApproval", "N");
        response.setInformationMessages(new String[]{request.phrase("64419379", "Your upgrade application has been cancelled.")});
        response.setSuccess(true);
    }
}
