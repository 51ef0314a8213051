// Stand-in for the app's back end (which can't be had here): the shopping cart check, checkout
// look-ups (payment modes, shipping methods, pick-up points and dates, addresses, postal codes,
// cities, wards, government invoice references), orders, payments and invoices.
package com.beltano.stub;

import com.bw.core.dto.AvailableSelfPickupDate;
import com.bw.core.dto.AvailableSelfPickupTimeslot;
import com.bw.core.dto.CountryCityDTO;
import com.bw.core.dto.CountryWardDTO;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.EntityDTO;
import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;
import com.bw.core.dto.InvoiceDTO;
import com.bw.core.dto.InvoiceDetailDTO;
import com.bw.core.dto.InvoiceInfoSet;
import com.bw.core.dto.InvoicePaymentModeDTO;
import com.bw.core.dto.InvoiceVoteChanceDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.OnlineStoreOrderParameter;
import com.bw.core.dto.PaymentModeDTO;
import com.bw.core.dto.PredefinedPostalCodeAddressDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.RetrievalParameters;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShippingMethodDTO;
import com.bw.core.dto.ShoppingCart;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.bw.core.dto.WebsiteDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves checkout, address, order and payment requests by service id: register binds each id to a
 * handler, and each handler reads the request parameter, looks up rows of request.data and records
 * of request.state, then fills the ResponseEnvelope. check prices and validates a cart and is
 * shared by validateCart and createOrder, which first sets checkout phase 2. createOrder stores
 * the InvoiceInfoSet in the "order" records under a new invoice id, or returns the stored one when
 * a non-empty cart token was already ordered. updatePayment, invoice and paymentGatewayConcluded
 * reach that record through order, which gives null when the session's member is neither its
 * member nor its buyer.
 */
public class OrderServices {

    /** Payment mode ids the app treats specially (ShoppingCartTools, CartSummaryBar_View). */
    static final String NO_PAYMENT_REQUIRED = "6206403";
    static final String EXS_WALLET = "26278427";

    private OrderServices() {
    }

    static void register(StubBackend backend) {
        backend.register("27450321", OrderServices::paymentModesAndShippingMethods);
        backend.register("1704", OrderServices::paymentModes);
        backend.register("27450322", entitiesOf("event"));
        backend.register("27450323", entitiesOf("selfPickup"));
        backend.register("27450324", OrderServices::selfPickupDates);
        backend.register("27450325", OrderServices::govtInvoiceReferenceTypes);
        backend.register("32408141", OrderServices::checkGovtInvoiceReference);
        backend.register("12170060", OrderServices::addresses);
        backend.register("12170059", OrderServices::createAddress);
        backend.register("12176624", OrderServices::updateAddress);
        backend.register("12176640", OrderServices::deleteAddress);
        backend.register("17165754", OrderServices::postalCodes);
        backend.register("29639187", OrderServices::cities);
        backend.register("39816602", OrderServices::cities);
        backend.register("65778710", OrderServices::wards);
        backend.register("35056274", OrderServices::validateCart);
        backend.register("30144345", OrderServices::createOrder);
        backend.register("30057142", OrderServices::updatePayment);
        backend.register("59594879", OrderServices::invoice);
        backend.register("32078710", OrderServices::paymentGatewayConcluded);
        backend.register("25616276", OrderServices::websites);
    }

    static String or(String value, String otherwise) {
        return CatalogueServices.or(value, otherwise);
    }

    static double round(double amount) {
        return Math.round(amount * 100.0) / 100.0;
    }

    static double number(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** Element i of a RetrievalParameters' object ids ("" when missing). */
    static String objectId(StubRequest request, int i) {
        if (request.param() instanceof RetrievalParameters) {
            String[] ids = ((RetrievalParameters) request.param()).getObjectIds();
            return ids != null && i < ids.length && ids[i] != null ? ids[i] : "";
        }
        return request.arg(i);
    }

    /** The value of a key in "key=value|key=value" text. */
    static String keyValue(String text, String key) {
        for (String pair : text.split("\\|")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(key)) {
                return pair.substring(equals + 1);
            }
        }
        return "";
    }

    static Map<String, String> storeCountry(StubRequest request, String storeCountryId) {
        Map<String, String> row = request.data.exact("store-countries", "countryId", storeCountryId);
        return row != null ? row : request.data.rows("store-countries").get(0);
    }

    //
    // Checkout look-ups
    //

    /**
     * 27450321 payment modes and shipping methods, parameter the ShoppingCart:
     * DataWrapper[]{DataWrapper(PaymentModeDTO[]), DataWrapper(ShippingMethodDTO[])} of its store
     * (a payment mode with shippingMethodIds only for those methods; pick-up at an event only
     * with an event pick-up point).
     */
    static void paymentModesAndShippingMethods(StubRequest request, ResponseEnvelope response) {
        ShoppingCart cart = (ShoppingCart) request.param();
        String storeCountryId = cart == null ? request.storeCountryId() : or(cart.getWebsiteCountryId(), request.storeCountryId());
        String shippingMethodId = cart == null ? "" : cart.getShippingMethodId();
        List<PaymentModeDTO> paymentModes = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("payment-modes", "storeCountryId", storeCountryId, "shippingMethodIds", shippingMethodId)) {
            PaymentModeDTO paymentMode = StubData.build(PaymentModeDTO.class, row);
            paymentMode.setName(request.phrase(row.get("phraseId"), row.get("name")));
            paymentModes.add(paymentMode);
        }
        List<ShippingMethodDTO> shippingMethods = new ArrayList<>();
        boolean eventPickup = !request.data.rows("entities", "storeCountryId", storeCountryId, "kind", "event").isEmpty();
        for (Map<String, String> row : request.data.rows("shipping-methods", "storeCountryId", storeCountryId)) {
            if (row.get("shippingMethodId").equals("107922843") && !eventPickup) {
                continue;
            }
            ShippingMethodDTO shippingMethod = StubData.build(ShippingMethodDTO.class, row);
            shippingMethod.setName(request.phrase(row.get("phraseId"), row.get("name")));
            shippingMethods.add(shippingMethod);
        }
        response.setResponseData(new DataWrapper[]{
                new DataWrapper(paymentModes.toArray(new PaymentModeDTO[0])),
                new DataWrapper(shippingMethods.toArray(new ShippingMethodDTO[0]))});
        response.setSuccess(true);
    }

    /** 1704 payment modes (RetrievalParameters): PaymentModeDTO[] of the envelope's store country. */
    static void paymentModes(StubRequest request, ResponseEnvelope response) {
        List<PaymentModeDTO> paymentModes = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("payment-modes", "storeCountryId", request.storeCountryId())) {
            PaymentModeDTO paymentMode = StubData.build(PaymentModeDTO.class, row);
            paymentMode.setName(request.phrase(row.get("phraseId"), row.get("name")));
            paymentModes.add(paymentMode);
        }
        response.setResponseData(paymentModes.toArray(new PaymentModeDTO[0]));
        response.setSuccess(true);
    }

    /** 27450322 / 27450323 pick-up points of the kind (entities.tsv), parameter the store country: EntityDTO[]. */
    static StubBackend.Service entitiesOf(String kind) {
        return (request, response) -> {
            List<EntityDTO> entities = new ArrayList<>();
            for (Map<String, String> row : request.data.rows("entities", "storeCountryId", or(request.string(), request.storeCountryId()), "kind", kind)) {
                entities.add(StubData.build(EntityDTO.class, row));
            }
            response.setResponseData(entities.toArray(new EntityDTO[0]));
            response.setSuccess(true);
        };
    }

    /**
     * 27450324 self pick-up dates, parameter the store country: AvailableSelfPickupDate[] of the
     * next selfPickupTimeslotNoOfDays days (from tomorrow) with the timeslots open that day.
     */
    static void selfPickupDates(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.string(), request.storeCountryId());
        int days = (int) number(storeCountry(request, storeCountryId).get("selfPickupTimeslotNoOfDays"));
        List<AvailableSelfPickupDate> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < days; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            String weekday = Integer.toString(day.get(Calendar.DAY_OF_WEEK));
            List<AvailableSelfPickupTimeslot> timeslots = new ArrayList<>();
            for (Map<String, String> row : request.data.rows("pickup-timeslots", "storeCountryId", storeCountryId)) {
                if (!(or(row.get("closedWeekdays"), "").isEmpty() ? false : StubData.matches(row, "closedWeekdays", weekday))) {
                    timeslots.add(StubData.build(AvailableSelfPickupTimeslot.class, row));
                }
            }
            if (!timeslots.isEmpty()) {
                AvailableSelfPickupDate date = new AvailableSelfPickupDate();
                date.setPickupDate(day.getTime());
                date.setPickupTimeslots(timeslots.toArray(new AvailableSelfPickupTimeslot[0]));
                dates.add(date);
            }
        }
        response.setResponseData(dates.toArray(new AvailableSelfPickupDate[0]));
        response.setSuccess(true);
    }

    /** 27450325 government invoice reference types, parameter String[]{tenant, isCompany}: GovtInvoiceReferenceTypeDTO[] of the store. */
    static void govtInvoiceReferenceTypes(StubRequest request, ResponseEnvelope response) {
        List<GovtInvoiceReferenceTypeDTO> types = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("govt-invoice-types", "storeCountryId", request.storeCountryId(), "isCompany", request.arg(1))) {
            types.add(StubData.build(GovtInvoiceReferenceTypeDTO.class, row));
        }
        response.setResponseData(types.toArray(new GovtInvoiceReferenceTypeDTO[0]));
        response.setSuccess(true);
    }

    /** 32408141 government invoice reference check, parameter String[]{type, reference}: Boolean, whether it fits the type's pattern. */
    static void checkGovtInvoiceReference(StubRequest request, ResponseEnvelope response) {
        Map<String, String> type = null;
        for (Map<String, String> row : request.data.rows("govt-invoice-types")) {
            if (row.get("govtInvoiceReferenceType").equals(request.arg(0))) {
                type = row;
            }
        }
        response.setResponseData(type != null && request.arg(1).matches(type.get("pattern")));
        response.setSuccess(true);
    }

    //
    // Addresses
    //

    /** The member's addresses: member-addresses.tsv and those added, less those deleted, with the changes made. */
    @SuppressWarnings("unchecked")
    static List<Map<String, String>> addressRows(StubRequest request, String memberId) {
        Map<String, Object> changed = request.state.records("address");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("member-addresses", "memberId", memberId)) {
            String id = row.get("memberAddressId");
            if (!request.state.isDeleted("address", id)) {
                rows.add(changed.containsKey(id) ? (Map<String, String>) changed.get(id) : row);
            }
        }
        for (Object value : changed.values()) {
            Map<String, String> row = (Map<String, String>) value;
            if (row.get("memberId").equals(memberId) && !request.state.isDeleted("address", row.get("memberAddressId"))
                    && request.data.exact("member-addresses", "memberAddressId", row.get("memberAddressId")) == null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** 12170060 addresses, parameter RetrievalParameters {memberId, "", "", shippingCountryId}: MemberAddressDTO[] in that country. */
    static void addresses(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = request.member(objectId(request, 0));
        if (member == null) {
            MemberServices.fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        String countryId = objectId(request, 3);
        List<MemberAddressDTO> addresses = new ArrayList<>();
        for (Map<String, String> row : addressRows(request, member.get("memberId"))) {
            if (countryId.isEmpty() || countryId.equals(row.get("addressCountryId"))) {
                addresses.add(StubData.build(MemberAddressDTO.class, row));
            }
        }
        response.setResponseData(addresses.toArray(new MemberAddressDTO[0]));
        response.setSuccess(true);
    }

    /** The address as a row, or an error message when a required value is missing. */
    static String addressProblem(StubRequest request, MemberAddressDTO address) {
        if (or(address.getName(), "").trim().isEmpty() || or(address.getAddressStreet1(), "").trim().isEmpty()
                || or(address.getContactNumber(), "").trim().isEmpty() || or(address.getAddressCountryId(), "").isEmpty()) {
            return request.phrase("51990040", "Please fill in the name, address and contact number.");
        }
        Map<String, String> country = request.data.exact("countries", "countryId", address.getAddressCountryId());
        if (country != null && "t".equals(country.get("enableCountryPostalCode")) && or(address.getAddressPostalCode(), "").trim().isEmpty()) {
            return request.phrase("51990041", "Please fill in the postal code.");
        }
        return null;
    }

    static Map<String, String> addressRow(MemberAddressDTO address) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String property : new String[]{"memberAddressId", "memberId", "name", "description", "nricNo", "email", "contactNumber",
                "addressStreet1", "addressStreet2", "addressStreet3", "addressStreet4", "addressPostalCode", "addressCountryId",
                "addressCountryName", "addressCountryStateId", "addressCountryStateName", "addressCountryCityId", "addressCountryCityName",
                "addressCountryDistrictId", "addressCountryDistrictName", "addressCountryWardId", "addressCountryWardName"}) {
            try {
                Object value = address.getClass().getMethod("get" + property.substring(0, 1).toUpperCase() + property.substring(1)).invoke(address);
                row.put(property, value == null ? "" : value.toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return row;
    }

    /** 12170059 create address, parameter MemberAddressDTO: the address with its new id. */
    static void createAddress(StubRequest request, ResponseEnvelope response) {
        MemberAddressDTO address = (MemberAddressDTO) request.param();
        Map<String, String> member = request.member(address.getMemberId());
        if (member == null) {
            MemberServices.fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        String problem = addressProblem(request, address);
        if (problem != null) {
            response.setErrorMessages(new String[]{problem});
            return;
        }
        address.setMemberAddressId("A" + request.state.newId());
        address.setMemberId(member.get("memberId"));
        request.state.records("address").put(address.getMemberAddressId(), addressRow(address));
        request.state.log("address " + address.getMemberAddressId() + " added for member " + member.get("memberId"));
        response.setResponseData(address);
        response.setSuccess(true);
    }

    /** 12176624 update address, parameter MemberAddressDTO (one of the member's). */
    static void updateAddress(StubRequest request, ResponseEnvelope response) {
        MemberAddressDTO address = (MemberAddressDTO) request.param();
        Map<String, String> member = request.member(address.getMemberId());
        if (member == null) {
            MemberServices.fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        boolean owned = false;
        for (Map<String, String> row : addressRows(request, member.get("memberId"))) {
            owned |= row.get("memberAddressId").equals(address.getMemberAddressId());
        }
        if (!owned) {
            MemberServices.fail(request, response, "51990042", "The address was not found.");
            return;
        }
        String problem = addressProblem(request, address);
        if (problem != null) {
            response.setErrorMessages(new String[]{problem});
            return;
        }
        address.setMemberId(member.get("memberId"));
        request.state.records("address").put(address.getMemberAddressId(), addressRow(address));
        request.state.log("address " + address.getMemberAddressId() + " changed");
        response.setResponseData(address);
        response.setSuccess(true);
    }

    /** 12176640 delete address, parameter its id (one of the member's). */
    static void deleteAddress(StubRequest request, ResponseEnvelope response) {
        StubState.Session session = request.session();
        Map<String, String> member = request.member(session == null ? "" : session.memberId);
        boolean owned = false;
        if (member != null) {
            for (Map<String, String> row : addressRows(request, member.get("memberId"))) {
                owned |= row.get("memberAddressId").equals(request.string());
            }
        }
        if (!owned) {
            MemberServices.fail(request, response, "51990042", "The address was not found.");
            return;
        }
        request.state.markDeleted("address", request.string());
        request.state.log("address " + request.string() + " deleted");
        response.setSuccess(true);
    }

    /**
     * 17165754 postal codes, parameter RetrievalParameters {postalCode, ""} (check one) or
     * {"", countryId, text} (search): PredefinedPostalCodeAddressDTO[].
     */
    static void postalCodes(StubRequest request, ResponseEnvelope response) {
        String postalCode = objectId(request, 0).trim();
        String countryId = or(objectId(request, 1), request.storeCountryId());
        String text = objectId(request, 2).trim().toLowerCase();
        List<PredefinedPostalCodeAddressDTO> found = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("postal-codes", "countryId", countryId)) {
            boolean matches = !postalCode.isEmpty() ? row.get("postalCode").equals(postalCode)
                    : !text.isEmpty() && (row.get("postalCode").startsWith(text) || row.get("addressStreet1").toLowerCase().contains(text));
            if (matches) {
                found.add(StubData.build(PredefinedPostalCodeAddressDTO.class, row));
            }
        }
        response.setResponseData(found.toArray(new PredefinedPostalCodeAddressDTO[0]));
        response.setSuccess(true);
    }

    /**
     * 29639187 cities of a country (RetrievalParameters {countryId}); 39816602 city search
     * ("countryId=ID|searchCity=text"): CountryCityDTO[].
     */
    static void cities(StubRequest request, ResponseEnvelope response) {
        String countryId;
        String text = "";
        if (request.param() instanceof RetrievalParameters) {
            countryId = objectId(request, 0);
        } else {
            countryId = keyValue(request.string(), "countryId");
            text = keyValue(request.string(), "searchCity");
        }
        List<CountryCityDTO> cities = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("country-cities", "countryId", countryId)) {
            if (row.get("countryId").equals(countryId) && row.get("name").toLowerCase().contains(text)) {
                cities.add(StubData.build(CountryCityDTO.class, row));
            }
        }
        response.setResponseData(cities.toArray(new CountryCityDTO[0]));
        response.setSuccess(true);
    }

    /** 65778710 ward search, parameter "countryId=ID|keywords=text|rankId=..": CountryWardDTO[]. */
    static void wards(StubRequest request, ResponseEnvelope response) {
        String countryId = keyValue(request.string(), "countryId");
        String text = keyValue(request.string(), "keywords");
        List<CountryWardDTO> wards = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("country-wards", "countryId", countryId)) {
            if (row.get("countryId").equals(countryId) && (row.get("name") + " " + row.get("countryDistrictName") + " " + row.get("countryStateName")).toLowerCase().contains(text)) {
                wards.add(StubData.build(CountryWardDTO.class, row));
            }
        }
        response.setResponseData(wards.toArray(new CountryWardDTO[0]));
        response.setSuccess(true);
    }

    //
    // The cart
    //

    /** What a check of the cart found: the cart as answered, the invoice summary, entitlements. */
    static class CartCheck {
        ShoppingCart cart;
        InvoiceDTO invoice;
        ShoppingCartSalesPromotion[] entitlements;
        Map<String, String> member;
        Map<String, String> buyer;
        Map<String, String> shippingMethod;
        Map<String, String> address;
        List<String> redeemedVouchers = new ArrayList<>();
        List<String> errors = new ArrayList<>();
    }

    /**
     * Prices and checks the cart for the buyer (the member, or the friend bought for):
     * product and package prices of the buyer's rank, availability, quantities, promotions
     * running, vouchers held, free gifts earned, shipping and its charge, tax, totals.
     */
    static CartCheck check(StubRequest request, Map<String, String> member, Map<String, String> buyer, ShoppingCart cart) {
        CartCheck check = new CartCheck();
        check.cart = cart;
        check.member = member;
        check.buyer = buyer;
        String storeCountryId = or(cart.getWebsiteCountryId(), request.storeCountryId());
        cart.setWebsiteCountryId(storeCountryId);
        Map<String, String> store = storeCountry(request, storeCountryId);
        String rankId = buyer.get("rankId");
        cart.setBuyerMemberId(buyer.get("memberId"));

        // vouchers chosen: must be held by the buyer
        List<Map<String, String>> held = CatalogueServices.voucherRows(request, buyer.get("memberId"), storeCountryId);
        List<VoucherRedemptionDTO> vouchers = new ArrayList<>();
        double voucherDiscount = 0;
        boolean vouchersValid = true;
        List<String> voucherPromotions = new ArrayList<>();
        if (cart.getSalesPromotionVoucherRedemptionDtos() != null) {
            for (VoucherRedemptionDTO chosen : cart.getSalesPromotionVoucherRedemptionDtos()) {
                Map<String, String> row = null;
                for (Map<String, String> voucher : held) {
                    if (voucher.get("voucherNumber").equals(chosen.getVoucherNumber())) {
                        row = voucher;
                    }
                }
                if (row == null) {
                    vouchersValid = false;
                    check.errors.add(request.phrase("51990050", "The voucher is not valid:") + " " + chosen.getVoucherNumber());
                    continue;
                }
                vouchers.add(StubData.build(VoucherRedemptionDTO.class, row));
                check.redeemedVouchers.add(row.get("voucherNumber"));
                if (or(row.get("salesPromotionId"), "").isEmpty()) {
                    voucherDiscount += number(row.get("voucherAmount"));
                } else {
                    voucherPromotions.add(row.get("salesPromotionId"));
                }
            }
        }
        cart.setSalesPromotionVoucherRedemptionDtos(vouchers.toArray(new VoucherRedemptionDTO[0]));
        cart.setValidSalesPromotionVoucher(vouchersValid);

        // lines
        double total = 0;
        double totalBV = 0;
        ShoppingCartProduct[] lines = cart.getShoppingCartProducts() == null ? new ShoppingCartProduct[0] : cart.getShoppingCartProducts();
        List<String> promotionsInCart = new ArrayList<>();
        for (ShoppingCartProduct line : lines) {
            line.setErrorMessage("");
            String promotionId = or(line.getSalesPromotionId(), "");
            Map<String, String> productRow = CatalogueServices.productRow(request, line.getProductId(), storeCountryId);
            if (productRow == null) {
                line.setErrorMessage(request.phrase("51990051", "This product is not available."));
                continue;
            }
            ShoppingCartProduct priced = CatalogueServices.product(request, productRow, rankId);
            line.setName(priced.getName());
            line.setShortName(priced.getShortName());
            line.setPhraseId(priced.getPhraseId());
            line.setShortNamePhraseId(priced.getShortNamePhraseId());
            line.setPackagingSize(priced.getPackagingSize());
            line.setBrandId(priced.getBrandId());
            line.setBrandName(priced.getBrandName());
            line.setSkuCode(priced.getSkuCode());
            line.setCurrencyId(priced.getCurrencyId());
            line.setGrossWeight(priced.getGrossWeight());
            line.setMaxPurchaseQty(priced.getMaxPurchaseQty());
            int qty = Math.max(line.getQty(), 0);
            int packages = 1;
            if (promotionId.isEmpty() || line.isFlexiBundleSalesPromotion()) {
                if (!StubData.matches(productRow, "rankIds", rankId)) {
                    line.setErrorMessage(request.phrase("51990051", "This product is not available."));
                } else if ("Y".equals(productRow.get("membershipPackage")) && !"N".equals(buyer.get("membershipStatus"))) {
                    line.setErrorMessage(request.phrase("51990057", "This package is for new members only."));
                } else if ("t".equals(productRow.get("outOfStock")) || "N".equals(productRow.get("isAvailable"))) {
                    line.setErrorMessage(request.phrase("51990052", "This product is out of stock."));
                } else if (priced.getMaxPurchaseQty() > 0 && qty > priced.getMaxPurchaseQty()) {
                    line.setErrorMessage(request.phrase("51990053", "The most you can buy is") + " " + priced.getMaxPurchaseQty() + ".");
                } else if (qty == 0) {
                    line.setErrorMessage(request.phrase("51990054", "Please enter a quantity."));
                }
                if (line.isFlexiBundleSalesPromotion()) {
                    Map<String, String> promotion = request.data.exact("promotions", "salesPromotionId", promotionId);
                    if (promotion == null || !CatalogueServices.running(promotion, storeCountryId)) {
                        line.setErrorMessage(request.phrase("51990055", "This promotion has ended."));
                    }
                }
                line.setUnitPrice(priced.getUnitPrice());
                line.setUnitBV(priced.getUnitBV());
                line.setOriginalUnitPrice(priced.getOriginalUnitPrice());
                line.setOriginalUnitBV(priced.getUnitBV());
            } else {
                packages = Math.max(line.getSalesPromotionQty(), 1);
                Map<String, String> promotion = request.data.exact("promotions", "salesPromotionId", promotionId);
                SalesPromoCombinationDTO combination = null;
                if (promotion != null && CatalogueServices.running(promotion, storeCountryId)) {
                    for (SalesPromoCombinationDTO candidate : CatalogueServices.combinations(request, promotion, storeCountryId)) {
                        if (candidate.getSalesPromotionKey().equals(line.getSalesPromotionKey())) {
                            combination = candidate;
                        }
                    }
                }
                SalesPromoCombinationProductDTO comboProduct = null;
                double listTotal = 0;
                if (combination != null) {
                    for (SalesPromoCombinationProductDTO product : combination.getSalesPromoCombinationProducts()) {
                        listTotal += product.getUnitPrice() * product.getQty();
                        if (product.getProductId().equals(line.getProductId())) {
                            comboProduct = product;
                        }
                    }
                }
                if (comboProduct == null) {
                    line.setErrorMessage(request.phrase("51990055", "This promotion has ended."));
                } else if (!or(promotion.get("voucherTypeId"), "").isEmpty() && !voucherPromotions.contains(promotionId)) {
                    line.setErrorMessage(request.phrase("51990056", "Please choose the voucher for this promotion."));
                } else if ("Y".equals(promotion.get("membershipPackage")) && !"N".equals(buyer.get("membershipStatus"))) {
                    line.setErrorMessage(request.phrase("51990057", "This package is for new members only."));
                } else if (combination.getCombinationMaxQty() > 0 && packages > combination.getCombinationMaxQty()) {
                    line.setErrorMessage(request.phrase("51990053", "The most you can buy is") + " " + combination.getCombinationMaxQty() + ".");
                } else if (!"Y".equals(or(promotion.get("isAvailable"), "Y"))) {
                    line.setErrorMessage(request.phrase("51990052", "This product is out of stock."));
                }
                if (comboProduct != null) {
                    // the package price shared out over its products by their list prices
                    double share = listTotal == 0 ? 0 : combination.getCombinationUnitPrice() / listTotal;
                    double bvShare = listTotal == 0 ? 0 : combination.getCombinationUnitBV() / listTotal;
                    line.setUnitPrice(round(comboProduct.getUnitPrice() * share));
                    line.setUnitBV(round(comboProduct.getUnitPrice() * bvShare));
                    line.setOriginalUnitPrice(comboProduct.getUnitPrice());
                    line.setOriginalUnitBV(comboProduct.getUnitBV());
                    line.setSalesPromotionName(combination.getSalesPromotionName());
                    line.setSalesPromotionShortName(combination.getSalesPromotionShortName());
                    line.setSalesPromotionShortNamePhraseId(combination.getSalesPromotionShortNamePhraseId());
                    line.setSalesPromotionCode(combination.getSalesPromotionCode());
                }
                if (!promotionsInCart.contains(promotionId)) {
                    promotionsInCart.add(promotionId);
                }
            }
            line.setTotal(round(line.getUnitPrice() * qty * packages));
            line.setTotalBV(round(line.getUnitBV() * qty * packages));
            line.setTotalGrossWeight(line.getGrossWeight() * qty * packages);
            if (line.getErrorMessage().isEmpty()) {
                total += line.getTotal();
                totalBV += line.getTotalBV();
            } else {
                check.errors.add(line.getName() + ": " + line.getErrorMessage());
            }
        }
        if (lines.length == 0) {
            check.errors.add(request.phrase("51990058", "Your shopping cart is empty."));
        }
        total = round(total);

        // product eVouchers (product-vouchers.tsv) of the products in the cart, by type and expiry:
        // as many redeemed as sent, up to those held and the product's units, each its amount off
        List<VoucherRedemptionDTO> productVouchers = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("product-vouchers", "memberId", buyer.get("memberId"), "storeCountryId", storeCountryId)) {
            int units = 0;
            for (ShoppingCartProduct line : lines) {
                if (line.getProductId().equals(row.get("productId")) && line.getErrorMessage().isEmpty()) {
                    units += line.getQty() * Math.max(line.getSalesPromotionQty(), 1);
                }
            }
            if (units == 0) {
                continue;
            }
            VoucherRedemptionDTO voucher = StubData.build(VoucherRedemptionDTO.class, row);
            String expiry = new java.text.SimpleDateFormat("yyyyMMdd").format(voucher.getExpiryDate());
            if (cart.getProductVoucherRedemptionDtos() != null) {
                for (VoucherRedemptionDTO sent : cart.getProductVoucherRedemptionDtos()) {
                    if (sent.getVoucherTypeId().equals(voucher.getVoucherTypeId()) && sent.getExpiryDate() != null
                            && new java.text.SimpleDateFormat("yyyyMMdd").format(sent.getExpiryDate()).equals(expiry)) {
                        voucher.setRedeemedQty(sent.getRedeemedQty());
                    }
                }
            }
            if (voucher.getRedeemedQty() > Math.min(voucher.getQty(), units)) {
                check.errors.add(voucher.getVoucherTypeName() + ": " + request.phrase("51990067", "Redeem no more eVouchers than units of their product."));
            } else {
                voucherDiscount += voucher.getRedeemedQty() * voucher.getVoucherAmount();
            }
            productVouchers.add(voucher);
        }
        cart.setProductVoucherRedemptionDtos(productVouchers.toArray(new VoucherRedemptionDTO[0]));
        cart.setProductVoucherRedemptionRemark(productVouchers.isEmpty() ? "" : request.phrase("51990068", "Redeem your eVouchers on the products they are for."));

        // free gifts earned (giftMinTotal) and the gifts chosen
        List<ShoppingCartSalesPromotion> entitlements = new ArrayList<>();
        List<String> quantums = new ArrayList<>();
        for (Map<String, String> promotion : request.data.rows("promotions")) {
            double minTotal = number(promotion.get("giftMinTotal"));
            if (minTotal > 0 && total >= minTotal && CatalogueServices.running(promotion, storeCountryId)) {
                ShoppingCartSalesPromotion entitlement = new ShoppingCartSalesPromotion();
                entitlement.setPromotionId(promotion.get("salesPromotionId"));
                entitlement.setPromotionName(request.phrase(promotion.get("phraseId"), promotion.get("name")));
                entitlement.setPromotionShortName(request.phrase(promotion.get("shortNamePhraseId"), promotion.get("shortName")));
                entitlement.setPromotionShortNamePhraseId(promotion.get("shortNamePhraseId"));
                entitlement.setPromotionDescription(request.phrase(promotion.get("descriptionPhraseId"), promotion.get("description")));
                entitlement.setScope(or(promotion.get("scope"), "P"));
                entitlement.setIsAvailable("Y");
                entitlement.setPartOfValidGroup(true);
                entitlement.setFreeGiftPromotionQtyFixedAtQuantum(true);
                entitlement.setSalesPromoCombinations(CatalogueServices.combinations(request, promotion, storeCountryId).toArray(new SalesPromoCombinationDTO[0]));
                entitlements.add(entitlement);
                quantums.add(promotion.get("salesPromotionId") + "|" + (int) Math.floor(total / minTotal));
            }
        }
        List<String> giftErrors = new ArrayList<>();
        if (cart.getFreeGiftProducts() != null) {
            for (ShoppingCartProduct gift : cart.getFreeGiftProducts()) {
                boolean earned = false;
                for (ShoppingCartSalesPromotion entitlement : entitlements) {
                    earned |= entitlement.getPromotionId().equals(gift.getSalesPromotionId());
                }
                Map<String, String> productRow = CatalogueServices.productRow(request, gift.getProductId(), storeCountryId);
                if (productRow != null) {
                    gift.setName(request.phrase(productRow.get("phraseId"), productRow.get("name")));
                }
                gift.setUnitPrice(0);
                gift.setTotal(0);
                if (!earned) {
                    giftErrors.add(gift.getSalesPromotionId() + "_" + gift.getSalesPromotionKey() + "|" + request.phrase("51990059", "This gift is no longer offered."));
                }
            }
        }
        check.entitlements = entitlements.toArray(new ShoppingCartSalesPromotion[0]);
        cart.setFreeGiftPromotionQuantums(quantums.toArray(new String[0]));
        cart.setFreeGiftPromotionErrorMessages(giftErrors.toArray(new String[0]));

        // the document-scope offer chosen: kept when earned (scope D), else dropped
        boolean documentScopeEarned = false;
        for (ShoppingCartSalesPromotion entitlement : entitlements) {
            documentScopeEarned |= "D".equals(entitlement.getScope()) && entitlement.getPromotionId().equals(cart.getDocumentScopeSalesPromotionId());
        }
        if (!documentScopeEarned) {
            cart.setDocumentScopeSalesPromotionId("");
        }

        // suggested promotions: featured ones not in the cart
        List<SalesPromotionDTO> suggested = new ArrayList<>();
        for (Map<String, String> promotion : CatalogueServices.listedPromotionRows(request, storeCountryId, buyer.get("memberId"))) {
            if ("t".equals(promotion.get("featured")) && !promotionsInCart.contains(promotion.get("salesPromotionId"))) {
                suggested.add(CatalogueServices.promotion(request, promotion));
            }
        }
        cart.setSuggestedPromotions(suggested.toArray(new SalesPromotionDTO[0]));

        // event code: events of the store country that take one
        boolean eventCodes = false;
        boolean eventCodeFound = false;
        for (Map<String, String> event : request.data.rows("events", "countryId", storeCountryId)) {
            if (!or(event.get("eventCode"), "").isEmpty()) {
                eventCodes = true;
                eventCodeFound |= event.get("eventCode").equalsIgnoreCase(or(cart.getEventCode(), ""));
            }
        }
        cart.setEventInCountryStore(eventCodes);
        if (!or(cart.getEventCode(), "").isEmpty() && !eventCodeFound) {
            check.errors.add(request.phrase("51990060", "The event code is not valid."));
        }

        // shipping: the charge of the method chosen; a method (and its address) required from checkout phase 1
        double shippingCharge = 0;
        boolean shipmentValid = true;
        String shippingError = "";
        if (cart.getCheckOutPhase() >= 1 || !or(cart.getShippingMethodId(), "").isEmpty()) {
            check.shippingMethod = null;
            for (Map<String, String> row : request.data.rows("shipping-methods", "storeCountryId", storeCountryId)) {
                if (row.get("shippingMethodId").equals(cart.getShippingMethodId())) {
                    check.shippingMethod = row;
                }
            }
            if (check.shippingMethod == null) {
                shipmentValid = false;
                shippingError = request.phrase("51990061", "Please choose a shipping method.");
            } else if ("t".equals(check.shippingMethod.get("captureShippingAddress"))) {
                for (Map<String, String> row : addressRows(request, buyer.get("memberId"))) {
                    if (row.get("memberAddressId").equals(cart.getShippingAddressId())) {
                        check.address = row;
                    }
                }
                if (check.address == null && buyer != member) {
                    for (Map<String, String> row : addressRows(request, member.get("memberId"))) {
                        if (row.get("memberAddressId").equals(cart.getShippingAddressId())) {
                            check.address = row;
                        }
                    }
                }
                if (check.address == null || (!or(cart.getShippingCountryId(), "").isEmpty() && !cart.getShippingCountryId().equals(check.address.get("addressCountryId")))) {
                    shipmentValid = false;
                    shippingError = request.phrase("51990062", "Please choose a shipping address.");
                }
            }
            if (check.shippingMethod != null) {
                double freeAbove = number(check.shippingMethod.get("freeAbove"));
                shippingCharge = freeAbove > 0 && total >= freeAbove ? 0 : number(check.shippingMethod.get("charge"));
            }
            if (cart.getCheckOutPhase() < 1) {
                shipmentValid = true;
                shippingError = "";
            }
        }
        cart.setValidShipment(shipmentValid);

        // the invoice summary
        InvoiceDTO invoice = new InvoiceDTO();
        double grandTotal = round(Math.max(total - voucherDiscount, 0) + shippingCharge);
        double taxRate = number(store.get("taxRate"));
        invoice.setTotal(total);
        invoice.setTotalBV(round(totalBV));
        invoice.setDiscount(round(Math.min(voucherDiscount, total)));
        invoice.setShippingCharge(shippingCharge);
        if (check.shippingMethod != null && number(check.shippingMethod.get("freeAbove")) > 0) {
            invoice.setShippingChargeRemark(request.phrase("51990063", "Free delivery from") + " " + store.get("currencySymbol") + check.shippingMethod.get("freeAbove"));
        }
        invoice.setShippingChargeError(shippingError);
        invoice.setShippingMethodId(or(cart.getShippingMethodId(), ""));
        invoice.setTax(round(grandTotal * taxRate / (100 + taxRate)));
        invoice.setTaxDescription(or(store.get("taxDescription"), ""));
        invoice.setDisplayPriceIncludeTax("Y");
        invoice.setGrandTotal(grandTotal);
        invoice.setCurrencyId(store.get("currencyCode"));
        invoice.setCurrencyCode(store.get("currencyCode"));
        invoice.setPaymentModeId(or(cart.getPaymentModeId(), ""));
        invoice.setBuyerMemberId(buyer.get("memberId"));
        invoice.setBuyerMemberCode(buyer.get("memberCode"));
        invoice.setBuyerMemberName(buyer.get("name"));
        invoice.setBuyerName(buyer.get("name"));
        invoice.setSellerCountryId(storeCountryId);
        invoice.setSellerCountryName(store.get("countryDisplayName"));
        invoice.setPickupPersonName(or(cart.getPickupPersonName(), ""));
        invoice.setInvoiceDate(new Date());
        invoice.setCanCheckoutReturnedMessage("");
        if (cart.getCheckOutPhase() >= 2) {
            double wallet = cart.getAmountPaidByExsAccount();
            if (wallet > 0 && (!"Y".equals(member.get("isAllowedEXSWallet")) || wallet > number(member.get("onlineStoreExsWalletAvailableBalance")) || wallet > grandTotal)) {
                invoice.setCanCheckoutReturnedMessage(request.phrase("51990064", "The EXS wallet balance is not enough."));
            } else if (grandTotal - wallet > 0 && paymentMode(request, storeCountryId, cart.getPaymentModeId()) == null) {
                invoice.setCanCheckoutReturnedMessage(request.phrase("51990065", "Please choose a payment mode."));
            }
        }
        check.invoice = invoice;

        cart.setValid(check.errors.isEmpty());
        if (!shipmentValid) {
            check.errors.add(shippingError);
        }
        StringBuilder errorText = new StringBuilder();
        for (String error : check.errors) {
            errorText.append(errorText.length() > 0 ? "<br>" : "").append(error);
        }
        cart.setErrorMessage(errorText.toString());
        cart.setWarningMessage("");
        return check;
    }

    static Map<String, String> paymentMode(StubRequest request, String storeCountryId, String paymentModeId) {
        for (Map<String, String> row : request.data.rows("payment-modes", "storeCountryId", storeCountryId)) {
            if (row.get("paymentModeId").equals(paymentModeId)) {
                return row;
            }
        }
        return null;
    }

    static String wrapped(DataWrapper[] wrappers, int i) {
        return wrappers.length > i && wrappers[i] != null && wrappers[i].getData() != null ? wrappers[i].getData().toString() : "";
    }

    /**
     * 35056274 validate cart, parameter DataWrapper[]{memberId, buyForMemberId, "", languageId,
     * ShoppingCart, forPayment}: DataWrapper[]{ShoppingCart (priced, valid/validShipment,
     * errors), InvoiceDTO (totals), ShoppingCartSalesPromotion[] (free gifts earned),
     * EAccessMemberDTO}.
     */
    static void validateCart(StubRequest request, ResponseEnvelope response) {
        DataWrapper[] parameters = (DataWrapper[]) request.param();
        Map<String, String> member = request.member(wrapped(parameters, 0));
        if (member == null) {
            MemberServices.fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        Map<String, String> buyer = member;
        String buyForMemberId = wrapped(parameters, 1);
        if (!buyForMemberId.isEmpty() && !buyForMemberId.equals(member.get("memberId"))) {
            buyer = Members.byId(request, buyForMemberId);
            if (buyer == null || !MemberServices.inGroupOf(request, buyer, member.get("memberCode"))) {
                MemberServices.fail(request, response, "51990006", "The member is not in your group.");
                return;
            }
        }
        ShoppingCart cart = (ShoppingCart) parameters[4].getData();
        CartCheck check = check(request, member, buyer, cart);
        response.setResponseData(new DataWrapper[]{
                new DataWrapper(check.cart),
                new DataWrapper(check.invoice),
                new DataWrapper(check.entitlements),
                new DataWrapper(Members.eAccessMember(member))});
        response.setSuccess(true);
    }

    //
    // Orders
    //

    /**
     * 30144345 create order, parameter OnlineStoreOrderParameter: checks the cart again and
     * creates the invoice (InvoiceInfoSet): lines, payment rows (offline modes "NOT PAID" until
     * 30057142), EXS wallet paid, vouchers used up, vote chances. A cart session token already
     * ordered gives that order again.
     */
    @SuppressWarnings("unchecked")
    static void createOrder(StubRequest request, ResponseEnvelope response) {
        OnlineStoreOrderParameter order = (OnlineStoreOrderParameter) request.param();
        EAccessMemberDTO sentMember = order.getEAccessMemberDTO();
        Map<String, String> member = request.member(sentMember == null ? "" : sentMember.getMemberId());
        if (member == null) {
            MemberServices.fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        ShoppingCart cart = order.getShoppingCart();
        String token = or(cart.getSessionToken(), "");
        Map<String, Object> orders = request.state.records("order");
        synchronized (orders) {
            for (Object value : orders.values()) {
                Map<String, Object> existing = (Map<String, Object>) value;
                if (!token.isEmpty() && token.equals(existing.get("cartToken"))) {
                    response.setResponseData(existing.get("invoice"));
                    response.setSuccess(true);
                    return;
                }
            }
        }
        Map<String, String> buyer = member;
        if (!or(cart.getBuyerMemberId(), "").isEmpty() && !cart.getBuyerMemberId().equals(member.get("memberId"))) {
            buyer = Members.byId(request, cart.getBuyerMemberId());
            if (buyer == null || !MemberServices.inGroupOf(request, buyer, member.get("memberCode"))) {
                MemberServices.fail(request, response, "51990006", "The member is not in your group.");
                return;
            }
        }
        cart.setCheckOutPhase(2);
        cart.setAmountPaidByExsAccount(order.getExsAccountPaidAmount());
        CartCheck check = check(request, member, buyer, cart);
        if (!cart.isValid() || !cart.isValidShipment() || !check.invoice.getCanCheckoutReturnedMessage().isEmpty()) {
            List<String> errors = new ArrayList<>(check.errors);
            if (!check.invoice.getCanCheckoutReturnedMessage().isEmpty()) {
                errors.add(check.invoice.getCanCheckoutReturnedMessage());
            }
            response.setErrorMessages(errors.toArray(new String[0]));
            return;
        }

        InvoiceDTO invoice = check.invoice;
        String invoiceId = request.state.newId();
        Map<String, String> store = storeCountry(request, cart.getWebsiteCountryId());
        invoice.setInvoiceId(invoiceId);
        invoice.setInvoiceNumber(store.get("isoCountryCode") + "-" + invoiceId);
        invoice.setEncryptedInvoiceId(Integer.toHexString(invoiceId.hashCode()) + invoiceId);
        invoice.setInvoiceDate(new Date());
        invoice.setPosted(new Date());
        invoice.setSessionToken(token);
        invoice.setShippingMethodId(or(order.getShippingMethodId(), cart.getShippingMethodId()));
        if (check.shippingMethod != null) {
            invoice.setShippingMethodName(request.phrase(check.shippingMethod.get("phraseId"), check.shippingMethod.get("name")));
        }
        if (check.address != null) {
            invoice.setMemberShippingAddressId(check.address.get("memberAddressId"));
            invoice.setShippingRecipientName(check.address.get("name"));
            invoice.setShippingContactNumber(check.address.get("contactNumber"));
            invoice.setShippingAddressStreet1(check.address.get("addressStreet1"));
            invoice.setShippingAddressStreet2(check.address.get("addressStreet2"));
            invoice.setShippingAddressPostalCode(check.address.get("addressPostalCode"));
            invoice.setShippingAddressCountryId(check.address.get("addressCountryId"));
            invoice.setShippingAddressCountryName(check.address.get("addressCountryName"));
        }
        invoice.setPaymentModeId(check.invoice.getGrandTotal() == 0 ? NO_PAYMENT_REQUIRED : or(order.getPaymentModeId(), cart.getPaymentModeId()));

        List<InvoiceDetailDTO> details = new ArrayList<>();
        int sortOrder = 0;
        List<ShoppingCartProduct> lines = new ArrayList<>(java.util.Arrays.asList(cart.getShoppingCartProducts()));
        if (cart.getFreeGiftProducts() != null) {
            lines.addAll(java.util.Arrays.asList(cart.getFreeGiftProducts()));
        }
        for (ShoppingCartProduct line : lines) {
            InvoiceDetailDTO detail = new InvoiceDetailDTO();
            detail.setInvoiceDetailId(invoiceId + "-" + (++sortOrder));
            detail.setInvoiceId(invoiceId);
            detail.setSortOrder(sortOrder);
            detail.setProductId(line.getProductId());
            detail.setBrandId(or(line.getBrandId(), ""));
            detail.setBrandName(or(line.getBrandName(), ""));
            detail.setQty(line.getQty() * Math.max(line.getSalesPromotionQty(), 1));
            detail.setUnitPrice(line.getUnitPrice());
            detail.setUnitBV(line.getUnitBV());
            detail.setTotal(line.getTotal());
            detail.setTotalBV(line.getTotalBV());
            detail.setOriginalUnitPrice(line.getOriginalUnitPrice());
            detail.setSalesPromotionId(or(line.getSalesPromotionId(), ""));
            detail.setSalesPromotionName(or(line.getSalesPromotionName(), ""));
            detail.setSalesPromotionQty(line.getSalesPromotionQty());
            details.add(detail);
        }

        List<InvoicePaymentModeDTO> payments = new ArrayList<>();
        InvoicePaymentModeDTO[] sentPayments = order.getPaymentModes() == null ? new InvoicePaymentModeDTO[0] : order.getPaymentModes();
        int paymentNumber = 0;
        for (InvoicePaymentModeDTO payment : sentPayments) {
            payment.setInvoiceId(invoiceId);
            payment.setInvoicePaymentModeId(invoiceId + "-P" + (++paymentNumber));
            payment.setSortOrder(paymentNumber);
            Map<String, String> mode = paymentMode(request, cart.getWebsiteCountryId(), payment.getPaymentModeId());
            if (mode != null) {
                payment.setPaymentModeName(request.phrase(mode.get("phraseId"), mode.get("name")));
            }
            if (payment.getPaymentModeId().equals(EXS_WALLET)) {
                payment.setPaymentModeName(request.phrase("39024272", "EXS Wallet"));
                payment.setPaymentDate(new Date());
                payment.setPaymentData("PAID");
            }
            payments.add(payment);
        }
        double wallet = order.getExsAccountPaidAmount();
        if (wallet > 0) {
            double balance = number(member.get("onlineStoreExsWalletAvailableBalance"));
            Members.change(request, member.get("memberId"), "onlineStoreExsWalletAvailableBalance", Double.toString(round(balance - wallet)));
        }
        for (String voucherNumber : check.redeemedVouchers) {
            request.state.markDeleted("voucher", voucherNumber);
        }

        List<InvoiceVoteChanceDTO> voteChances = new ArrayList<>();
        for (Map<String, String> contest : StubResources.showing(request.data.rows("contests", "storeCountryId", cart.getWebsiteCountryId()))) {
            int chances = (int) Math.floor(invoice.getGrandTotal() / number(contest.get("amountPerVote")));
            if (chances > 0) {
                InvoiceVoteChanceDTO voteChance = StubData.build(InvoiceVoteChanceDTO.class, contest);
                voteChance.setInvoiceVoteChanceId(invoiceId + "-" + contest.get("contestId"));
                voteChance.setInvoiceId(invoiceId);
                voteChance.setVoteChance(chances);
                voteChance.setContestName(request.phrase(contest.get("contestNamePhraseId"), contest.get("contestName")));
                voteChances.add(voteChance);
            }
        }

        InvoiceInfoSet invoiceInfoSet = new InvoiceInfoSet();
        invoiceInfoSet.setInvoiceDTO(invoice);
        invoiceInfoSet.setInvoiceDetailDTOs(details.toArray(new InvoiceDetailDTO[0]));
        invoiceInfoSet.setInvoicePaymentModeDTOs(payments.toArray(new InvoicePaymentModeDTO[0]));
        invoiceInfoSet.setInvoiceVoteChanceDTOs(voteChances.toArray(new InvoiceVoteChanceDTO[0]));
        invoiceInfoSet.setRedeemedVoucherNumber(check.redeemedVouchers.toArray(new String[0]));
        invoiceInfoSet.setBuyerMemberDTO(Members.memberDto(buyer));

        Map<String, Object> record = new LinkedHashMap<>();
        record.put("cartToken", token);
        record.put("memberId", member.get("memberId"));
        record.put("buyerMemberId", buyer.get("memberId"));
        record.put("invoice", invoiceInfoSet);
        orders.put(invoiceId, record);
        request.state.log("order " + invoice.getInvoiceNumber() + " (" + invoiceId + ") " + invoice.getCurrencyCode() + " " + invoice.getGrandTotal() + " for member " + buyer.get("memberId"));
        if (!or(order.getGovernmentInvoiceReferenceType(), "").isEmpty()) {
            request.state.log("order " + invoiceId + " government invoice reference " + order.getGovernmentInvoiceReferenceType() + " " + or(order.getGovernmentInvoiceReference(), ""));
        }
        if (invoice.getGrandTotal() - wallet <= 0) {
            paid(request, invoiceInfoSet, buyer);
        }
        response.setResponseData(invoiceInfoSet);
        response.setSuccess(true);
    }

    /** An order paid in full: a new member's membership package makes the member active. */
    static void paid(StubRequest request, InvoiceInfoSet invoiceInfoSet, Map<String, String> buyer) {
        invoiceInfoSet.getInvoiceDTO().setInvoiceStatus("P");
        if ("N".equals(buyer.get("membershipStatus"))) {
            for (InvoiceDetailDTO detail : invoiceInfoSet.getInvoiceDetailDTOs()) {
                Map<String, String> productRow = request.data.exact("products", "productId", detail.getProductId());
                Map<String, String> promotion = request.data.exact("promotions", "salesPromotionId", or(detail.getSalesPromotionId(), "-"));
                if ((productRow != null && "Y".equals(productRow.get("membershipPackage"))) || (promotion != null && "Y".equals(promotion.get("membershipPackage")))) {
                    Members.change(request, buyer.get("memberId"), "membershipStatus", "A");
                    break;
                }
            }
        }
        request.state.log("order " + invoiceInfoSet.getInvoiceDTO().getInvoiceId() + " paid");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> order(StubRequest request, String invoiceId) {
        Map<String, Object> order = (Map<String, Object>) request.state.records("order").get(invoiceId == null ? "" : invoiceId);
        if (order == null) {
            return null;
        }
        StubState.Session session = request.session();
        if (session != null && !session.memberId.equals(order.get("memberId")) && !session.memberId.equals(order.get("buyerMemberId"))) {
            return null;
        }
        return order;
    }

    /**
     * 30057142 update payment, parameter DataWrapper[]{invoiceId, paymentModeId, amount,
     * isSuccessful, reference}: records the payment of that mode; offline modes (payment-modes
     * without a gateway) stay "NOT PAID" with the reference noted, others are paid.
     */
    static void updatePayment(StubRequest request, ResponseEnvelope response) {
        DataWrapper[] parameters = (DataWrapper[]) request.param();
        Map<String, Object> order = order(request, wrapped(parameters, 0));
        if (order == null) {
            MemberServices.fail(request, response, "51990066", "The order was not found.");
            return;
        }
        InvoiceInfoSet invoiceInfoSet = (InvoiceInfoSet) order.get("invoice");
        String paymentModeId = wrapped(parameters, 1);
        boolean successful = parameters.length > 3 && Boolean.TRUE.equals(parameters[3].getData());
        if (!successful) {
            invoiceInfoSet.getInvoiceDTO().setSystemRemark("payment failed " + wrapped(parameters, 4));
            response.setSuccess(true);
            return;
        }
        Map<String, String> mode = paymentMode(request, invoiceInfoSet.getInvoiceDTO().getSellerCountryId(), paymentModeId);
        boolean offline = mode != null && or(mode.get("paymentGateway"), "").isEmpty();
        boolean allPaid = true;
        for (InvoicePaymentModeDTO payment : invoiceInfoSet.getInvoicePaymentModeDTOs()) {
            if (payment.getPaymentModeId().equals(paymentModeId) && !offline) {
                payment.setPaymentDate(new Date());
                payment.setPaymentData(or(wrapped(parameters, 4), "PAID"));
                payment.setTransactionNumber(wrapped(parameters, 4));
            }
            // an offline mode's row stays unpaid, also when the app dated it (pay at pick-up)
            allPaid &= payment.getPaymentDate() != null && !(offline && payment.getPaymentModeId().equals(paymentModeId));
        }
        if (allPaid || paymentModeId.equals(NO_PAYMENT_REQUIRED)) {
            paid(request, invoiceInfoSet, Members.byId(request, (String) order.get("buyerMemberId")));
        } else {
            invoiceInfoSet.getInvoiceDTO().setInvoiceStatus("U");
        }
        request.state.log("payment " + paymentModeId + " for order " + wrapped(parameters, 0) + (offline ? " (offline, awaiting payment)" : ""));
        response.setSuccess(true);
    }

    /** 59594879 invoice, parameter the invoice id: the order's InvoiceInfoSet. */
    static void invoice(StubRequest request, ResponseEnvelope response) {
        Map<String, Object> order = order(request, request.string());
        if (order == null) {
            MemberServices.fail(request, response, "51990066", "The order was not found.");
            return;
        }
        response.setResponseData(order.get("invoice"));
        response.setSuccess(true);
    }

    /** 32078710 payment gateway concluded, parameter InvoiceInfoSet{invoiceDTO{invoiceId, systemRemark}}: noted on the order. */
    static void paymentGatewayConcluded(StubRequest request, ResponseEnvelope response) {
        InvoiceInfoSet sent = (InvoiceInfoSet) request.param();
        Map<String, Object> order = order(request, sent == null || sent.getInvoiceDTO() == null ? "" : sent.getInvoiceDTO().getInvoiceId());
        if (order == null) {
            MemberServices.fail(request, response, "51990066", "The order was not found.");
            return;
        }
        InvoiceDTO invoice = ((InvoiceInfoSet) order.get("invoice")).getInvoiceDTO();
        invoice.setPaymentGatewayConcluded(new Date());
        invoice.setSystemRemark(or(sent.getInvoiceDTO().getSystemRemark(), ""));
        response.setSuccess(true);
    }

    /** 25616276 websites, parameter RetrievalParameters with website ids: WebsiteDTO[] (websites.tsv). */
    static void websites(StubRequest request, ResponseEnvelope response) {
        List<WebsiteDTO> websites = new ArrayList<>();
        String[] ids = request.param() instanceof RetrievalParameters ? ((RetrievalParameters) request.param()).getObjectIds() : request.strings();
        for (String id : ids) {
            Map<String, String> row = request.data.exact("websites", "websiteId", id);
            if (row != null) {
                websites.add(StubData.build(WebsiteDTO.class, row));
            }
        }
        response.setResponseData(websites.toArray(new WebsiteDTO[0]));
        response.setSuccess(true);
    }
}
