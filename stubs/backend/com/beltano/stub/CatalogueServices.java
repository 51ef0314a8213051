// Stand-in for the app's back end (which can't be had here): the catalogue (brands, products,
// promotions and their packages, promotion categories, vouchers) and the events.
package com.beltano.stub;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EventAttendanceDTO;
import com.bw.core.dto.EventDTO;
import com.bw.core.dto.EventScheduleDTO;
import com.bw.core.dto.FlexiBundleProduct;
import com.bw.core.dto.ProductBrand;
import com.bw.core.dto.ProductBrandCategory;
import com.bw.core.dto.PromotionCategoryDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.SalesPromotionPeriodDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.VoucherRedemptionDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogueServices {

    /** The rank that pays retail prices (no member discount). */
    static final String RETAIL_RANK_ID = "773";

    private CatalogueServices() {
    }

    static void register(StubBackend backend) {
        backend.register("51656893", CatalogueServices::brandCategories);
        backend.register("30148057", CatalogueServices::brands);
        backend.register("30148058", CatalogueServices::products);
        backend.register("80283257", CatalogueServices::productPhases);
        backend.register("27450317", CatalogueServices::productDetailUrls);
        backend.register("53419400", CatalogueServices::productPoints);
        backend.register("48721377", CatalogueServices::promotions);
        backend.register("81343967", CatalogueServices::promotionPhases);
        backend.register("30148010", CatalogueServices::promotionCombinations);
        backend.register("27450314", CatalogueServices::flexiBundle);
        backend.register("27450315", CatalogueServices::promotionCategoriesAndPromotions);
        backend.register("27450316", CatalogueServices::membershipPurchaseList);
        backend.register("74669485", CatalogueServices::vouchers);
        backend.register("27450318", CatalogueServices::events);
        backend.register("27450319", CatalogueServices::verifyAttendance);
        backend.register("27450320", CatalogueServices::updateAttendance);
    }

    static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }

    //
    // Products
    //

    /** The store's product rows a member of the rank may buy (membership packages only when asked for). */
    static List<Map<String, String>> productRows(StubRequest request, String storeCountryId, String rankId, boolean membershipPackages) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("products", "storeCountryId", storeCountryId, "rankIds", rankId)) {
            if ("Y".equals(row.get("membershipPackage")) == membershipPackages && row.get("storeCountryId").equals(storeCountryId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Map<String, String> productRow(StubRequest request, String productId, String storeCountryId) {
        for (Map<String, String> row : request.data.rows("products", "storeCountryId", storeCountryId)) {
            if (row.get("productId").equals(productId) && row.get("storeCountryId").equals(storeCountryId)) {
                return row;
            }
        }
        return null;
    }

    /** A product with its texts in the request's language and the price of the rank. */
    static ShoppingCartProduct product(StubRequest request, Map<String, String> row, String rankId) {
        ShoppingCartProduct product = StubData.build(ShoppingCartProduct.class, row);
        product.setName(request.phrase(row.get("phraseId"), row.get("name")));
        product.setShortName(request.phrase(row.get("shortNamePhraseId"), row.get("shortName")));
        product.setPackagingSize(request.phrase(row.get("packagingSizePhraseId"), row.get("packagingSize")));
        product.setBrandName(brandName(request, row.get("brandId"), row.get("brandName")));
        double memberPrice = Double.parseDouble(row.get("unitPrice"));
        double retailPrice = Double.parseDouble(or(row.get("retailUnitPrice"), row.get("unitPrice")));
        product.setOriginalUnitPrice(memberPrice);
        product.setUsualUnitPrice(memberPrice);
        product.setUnitPrice(RETAIL_RANK_ID.equals(rankId) ? retailPrice : memberPrice);
        product.setOriginalUnitBV(product.getUnitBV());
        product.setIsAvailable(or(row.get("isAvailable"), "Y"));
        product.setProductPhaseDescription(or(row.get("phaseDescription"), ""));
        product.setQty(1);
        return product;
    }

    static String brandName(StubRequest request, String brandId, String defaultName) {
        Map<String, String> brand = request.data.exact("brands", "brandId", brandId);
        return brand == null ? defaultName : request.phrase(brand.get("brandPhraseId"), brand.get("brandName"));
    }

    /** 51656893 brand categories, parameter the store country: ProductBrandCategory[] of the brands it sells. */
    static void brandCategories(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.string(), request.storeCountryId());
        Map<String, List<ProductBrand>> categories = new LinkedHashMap<>();
        for (Map<String, String> row : request.data.rows("brands", "storeCountryId", storeCountryId)) {
            ProductBrand brand = new ProductBrand();
            brand.setBrandId(row.get("brandId"));
            brand.setBrandPhraseId(row.get("brandPhraseId"));
            categories.computeIfAbsent(row.get("categoryPhraseId"), key -> new ArrayList<>()).add(brand);
        }
        List<ProductBrandCategory> result = new ArrayList<>();
        for (Map.Entry<String, List<ProductBrand>> entry : categories.entrySet()) {
            ProductBrandCategory category = new ProductBrandCategory();
            category.setProductBrandCategoryPhraseId(entry.getKey());
            category.setProductBrands(entry.getValue().toArray(new ProductBrand[0]));
            result.add(category);
        }
        response.setResponseData(result.toArray(new ProductBrandCategory[0]));
        response.setSuccess(true);
    }

    /**
     * 30148057 brands, parameter String[]{storeCountryId, planCountryId, rankId, languageId,
     * channel}: a ShoppingCartProduct per brand with products for the rank in the store.
     */
    static void brands(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.arg(0), request.storeCountryId());
        List<String> brandIds = new ArrayList<>();
        for (Map<String, String> row : productRows(request, storeCountryId, request.arg(2), false)) {
            if (!brandIds.contains(row.get("brandId"))) {
                brandIds.add(row.get("brandId"));
            }
        }
        List<ShoppingCartProduct> brands = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("brands", "storeCountryId", storeCountryId)) {
            if (brandIds.contains(row.get("brandId"))) {
                ShoppingCartProduct brand = new ShoppingCartProduct();
                brand.setBrandId(row.get("brandId"));
                brand.setBrandName(request.phrase(row.get("brandPhraseId"), row.get("brandName")));
                brands.add(brand);
            }
        }
        response.setResponseData(brands.toArray(new ShoppingCartProduct[0]));
        response.setSuccess(true);
    }

    /**
     * 30148058 products, parameter String[]{storeCountryId, planCountryId, rankId, languageId,
     * channel, brandId ("" = all), memberId}: ShoppingCartProduct[] with the rank's prices, of
     * those the member (the buyer) may buy.
     */
    static void products(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.arg(0), request.storeCountryId());
        Map<String, String> buyer = Members.find(request, request.arg(6));
        List<ShoppingCartProduct> products = new ArrayList<>();
        for (Map<String, String> row : productRows(request, storeCountryId, request.arg(2), false)) {
            if ((request.arg(5).isEmpty() || request.arg(5).equals(row.get("brandId")))
                    && (buyer == null || StubData.matches(row, "rankIds", buyer.get("rankId")))) {
                products.add(product(request, row, request.arg(2)));
            }
        }
        response.setResponseData(products.toArray(new ShoppingCartProduct[0]));
        response.setResponseRecordCount(products.size());
        response.setSuccess(true);
    }

    /** 80283257 product phases, parameter the store country: "productId|currentPhase|available|phaseDescription" lines. */
    static void productPhases(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.string(), request.storeCountryId());
        List<String> lines = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("products", "storeCountryId", storeCountryId)) {
            if (row.get("storeCountryId").equals(storeCountryId)) {
                lines.add(row.get("productId") + "|" + or(row.get("currentPhase"), "N") + "|" + or(row.get("isAvailable"), "Y") + "|" + row.get("phaseDescription"));
            }
        }
        response.setResponseData(lines.toArray(new String[0]));
        response.setSuccess(true);
    }

    /** 27450317 product detail URLs, parameter the store country: "productId|path" lines. */
    static void productDetailUrls(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.string(), request.storeCountryId());
        List<String> lines = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("products", "storeCountryId", storeCountryId)) {
            if (row.get("storeCountryId").equals(storeCountryId) && !or(row.get("productDetailUrl"), "").isEmpty()) {
                lines.add(row.get("productId") + "|" + row.get("productDetailUrl"));
            }
        }
        response.setResponseData(lines.toArray(new String[0]));
        response.setSuccess(true);
    }

    /** 53419400 product points (the envelope's store country): "productId|points" lines, the points being the BV. */
    static void productPoints(StubRequest request, ResponseEnvelope response) {
        List<String> lines = new ArrayList<>();
        for (Map<String, String> row : productRows(request, request.storeCountryId(), "", false)) {
            lines.add(row.get("productId") + "|" + or(row.get("unitBV"), "0"));
        }
        response.setResponseData(lines.toArray(new String[0]));
        response.setSuccess(true);
    }

    //
    // Promotions
    //

    /** Whether the promotion row runs now in the store. */
    static boolean running(Map<String, String> row, String storeCountryId) {
        Date now = new Date();
        return StubData.matches(row, "storeCountryId", storeCountryId)
                && (or(row.get("startDate"), "").isEmpty() || !StubData.date(row.get("startDate")).after(now))
                && (or(row.get("endDate"), "").isEmpty() || StubData.date(row.get("endDate")).after(now));
    }

    /** The voucher rows the member holds in the store, not yet used up or expired. */
    static List<Map<String, String>> voucherRows(StubRequest request, String memberId, String storeCountryId) {
        List<Map<String, String>> rows = new ArrayList<>();
        Date now = new Date();
        for (Map<String, String> row : request.data.rows("vouchers", "memberId", memberId, "storeCountryId", storeCountryId)) {
            if (!row.get("memberId").equals(memberId) || request.state.isDeleted("voucher", row.get("voucherNumber"))) {
                continue;
            }
            if (!or(row.get("expiryDate"), "").isEmpty() && !StubData.date(row.get("expiryDate")).after(now)) {
                continue;
            }
            rows.add(row);
        }
        return rows;
    }

    static boolean holdsVoucherType(List<Map<String, String>> vouchers, String voucherTypeId) {
        for (Map<String, String> voucher : vouchers) {
            if (voucher.get("voucherTypeId").equals(voucherTypeId)) {
                return true;
            }
        }
        return false;
    }

    static SalesPromotionDTO promotion(StubRequest request, Map<String, String> row) {
        SalesPromotionDTO promotion = StubData.build(SalesPromotionDTO.class, row);
        promotion.setName(request.phrase(row.get("phraseId"), row.get("name")));
        promotion.setShortName(request.phrase(row.get("shortNamePhraseId"), row.get("shortName")));
        promotion.setDescription(request.phrase(row.get("descriptionPhraseId"), row.get("description")));
        SalesPromotionPeriodDTO period = new SalesPromotionPeriodDTO();
        period.setSalesPromotionId(row.get("salesPromotionId"));
        period.setSalesPromotionPeriodId(row.get("salesPromotionId") + "-1");
        if (!or(row.get("startDate"), "").isEmpty()) {
            period.setStartDate(StubData.date(row.get("startDate")));
        }
        if (!or(row.get("endDate"), "").isEmpty()) {
            period.setEndDate(StubData.date(row.get("endDate")));
        }
        promotion.setSalesPromotionPeriodDTO(period);
        return promotion;
    }

    /**
     * The promotions shown in the store's lists: running, displayed at the catalogue, not
     * membership packages; a voucher promotion only to members holding such a voucher.
     */
    static List<Map<String, String>> listedPromotionRows(StubRequest request, String storeCountryId, String memberId) {
        List<Map<String, String>> vouchers = voucherRows(request, memberId, storeCountryId);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("promotions")) {
            if (running(row, storeCountryId) && !"f".equals(row.get("displayAtCatalog")) && !"Y".equals(row.get("membershipPackage"))
                    && (or(row.get("voucherTypeId"), "").isEmpty() || holdsVoucherType(vouchers, row.get("voucherTypeId")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** 48721377 promotions, parameter String[]{storeCountryId, memberId}: SalesPromotionDTO[]. */
    static void promotions(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.arg(0), request.storeCountryId());
        List<SalesPromotionDTO> promotions = new ArrayList<>();
        for (Map<String, String> row : listedPromotionRows(request, storeCountryId, request.arg(1))) {
            promotions.add(promotion(request, row));
        }
        response.setResponseData(promotions.toArray(new SalesPromotionDTO[0]));
        response.setSuccess(true);
    }

    /** 81343967 promotion phases, parameter the store country: "salesPromotionId|currentPhase|available|phaseDescription" lines. */
    static void promotionPhases(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.string(), request.storeCountryId());
        List<String> lines = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("promotions")) {
            if (running(row, storeCountryId)) {
                lines.add(row.get("salesPromotionId") + "|" + or(row.get("currentPhase"), "N") + "|" + or(row.get("isAvailable"), "Y") + "|" + row.get("phaseDescription"));
            }
        }
        response.setResponseData(lines.toArray(new String[0]));
        response.setSuccess(true);
    }

    /** The packages of a promotion in a store (promotion-combinations.tsv), with their products. */
    static List<SalesPromoCombinationDTO> combinations(StubRequest request, Map<String, String> promotionRow, String storeCountryId) {
        List<SalesPromoCombinationDTO> combinations = new ArrayList<>();
        String promotionId = promotionRow.get("salesPromotionId");
        for (Map<String, String> row : request.data.rows("promotion-combinations", "salesPromotionId", promotionId, "storeCountryId", storeCountryId)) {
            SalesPromoCombinationDTO combination = StubData.build(SalesPromoCombinationDTO.class, row);
            combination.setSalesPromoCombinationId(promotionId + "-" + row.get("salesPromotionKey"));
            combination.setSalesPromotionName(request.phrase(promotionRow.get("phraseId"), promotionRow.get("name")));
            combination.setSalesPromotionShortName(request.phrase(promotionRow.get("shortNamePhraseId"), promotionRow.get("shortName")));
            combination.setSalesPromotionShortNamePhraseId(promotionRow.get("shortNamePhraseId"));
            combination.setSalesPromotionDescription(request.phrase(promotionRow.get("descriptionPhraseId"), promotionRow.get("description")));
            combination.setSalesPromotionCode(or(promotionRow.get("promotionCode"), ""));
            combination.setScope(or(promotionRow.get("scope"), "P"));
            combination.setCombinationOriginalUnitPrice(combination.getCombinationUnitPrice());
            combination.setCombinationOriginalUnitBV(combination.getCombinationUnitBV());
            combination.setQty(1);
            List<SalesPromoCombinationProductDTO> products = new ArrayList<>();
            int grossWeight = 0;
            int sortOrder = 0;
            for (String item : row.get("products").split("\\|")) {
                String[] productAndQty = item.split("\\*");
                Map<String, String> productRow = productRow(request, productAndQty[0], storeCountryId);
                if (productRow == null) {
                    continue;
                }
                SalesPromoCombinationProductDTO product = StubData.build(SalesPromoCombinationProductDTO.class, productRow);
                product.setProductName(request.phrase(productRow.get("phraseId"), productRow.get("name")));
                product.setProductShortName(request.phrase(productRow.get("shortNamePhraseId"), productRow.get("shortName")));
                product.setPackagingSize(request.phrase(productRow.get("packagingSizePhraseId"), productRow.get("packagingSize")));
                product.setQty(productAndQty.length > 1 ? Integer.parseInt(productAndQty[1]) : 1);
                product.setSalesPromoCombinationId(combination.getSalesPromoCombinationId());
                product.setSalesPromoCombinationProductId(combination.getSalesPromoCombinationId() + "-" + product.getProductId());
                product.setSortOrder(++sortOrder);
                product.setOriginalUnitPrice(product.getUnitPrice());
                product.setTotal(product.getUnitPrice() * product.getQty());
                product.setTotalBV(product.getUnitBV() * product.getQty());
                product.setTotalGrossWeight(product.getGrossWeight() * product.getQty());
                grossWeight += product.getTotalGrossWeight();
                products.add(product);
            }
            combination.setCombinationGrossWeight(grossWeight);
            combination.setSalesPromoCombinationProducts(products.toArray(new SalesPromoCombinationProductDTO[0]));
            combinations.add(combination);
        }
        return combinations;
    }

    /**
     * 30148010 promotion combinations, parameter String[]{storeCountryId, planCountryId,
     * languageId, channel, salesPromotionId ("" = all)}: SalesPromoCombinationDTO[] of the
     * running promotions.
     */
    static void promotionCombinations(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.arg(0), request.storeCountryId());
        List<SalesPromoCombinationDTO> combinations = new ArrayList<>();
        for (Map<String, String> row : request.data.rows("promotions")) {
            if (running(row, storeCountryId) && (request.arg(4).isEmpty() || request.arg(4).equals(row.get("salesPromotionId")))) {
                combinations.addAll(combinations(request, row, storeCountryId));
            }
        }
        for (SalesPromoCombinationDTO combination : combinations) {
            sharePackagePrice(combination);
        }
        response.setResponseData(combinations.toArray(new SalesPromoCombinationDTO[0]));
        response.setSuccess(true);
    }

    /**
     * The package's price and BV shared out over its products by their list prices (as the cart
     * check prices them), so that the products of a package add up to the package; the list
     * prices stay the original prices.
     */
    static void sharePackagePrice(SalesPromoCombinationDTO combination) {
        double listTotal = 0;
        for (SalesPromoCombinationProductDTO product : combination.getSalesPromoCombinationProducts()) {
            listTotal += product.getUnitPrice() * product.getQty();
        }
        double share = listTotal == 0 ? 0 : combination.getCombinationUnitPrice() / listTotal;
        double bvShare = listTotal == 0 ? 0 : combination.getCombinationUnitBV() / listTotal;
        for (SalesPromoCombinationProductDTO product : combination.getSalesPromoCombinationProducts()) {
            double listPrice = product.getUnitPrice();
            product.setUnitPrice(OrderServices.round(listPrice * share));
            product.setUnitBV(OrderServices.round(listPrice * bvShare));
            product.setTotal(product.getUnitPrice() * product.getQty());
            product.setTotalBV(product.getUnitBV() * product.getQty());
        }
    }

    /**
     * 27450314 flexi bundle, parameter String[]{salesPromotionId, storeCountryId, memberId}:
     * FlexiBundleProduct[] (a brand of the promotion's flexiBrandIds with its products).
     */
    static void flexiBundle(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.arg(1), request.storeCountryId());
        Map<String, String> promotionRow = request.data.exact("promotions", "salesPromotionId", request.arg(0));
        if (promotionRow == null || !"t".equals(promotionRow.get("flexiBundlePromotion")) || !running(promotionRow, storeCountryId)) {
            MemberServices.fail(request, response, "51990020", "The promotion is not available.");
            return;
        }
        Map<String, String> member = Members.find(request, request.arg(2));
        String rankId = member == null ? "" : member.get("rankId");
        List<FlexiBundleProduct> bundle = new ArrayList<>();
        for (String brandId : promotionRow.get("flexiBrandIds").split("\\|")) {
            List<ShoppingCartProduct> products = new ArrayList<>();
            for (Map<String, String> row : productRows(request, storeCountryId, rankId, false)) {
                if (row.get("brandId").equals(brandId)) {
                    ShoppingCartProduct product = product(request, row, rankId);
                    product.setSalesPromotionId(promotionRow.get("salesPromotionId"));
                    product.setFlexiBundleSalesPromotion(true);
                    products.add(product);
                }
            }
            if (!products.isEmpty()) {
                FlexiBundleProduct brand = new FlexiBundleProduct();
                brand.setBrandId(brandId);
                brand.setShoppingCartProducts(products.toArray(new ShoppingCartProduct[0]));
                bundle.add(brand);
            }
        }
        response.setResponseData(bundle.toArray(new FlexiBundleProduct[0]));
        response.setSuccess(true);
    }

    /**
     * 27450315 promotion categories and promotions, parameter String[]{storeCountryId,
     * categoryPhraseId ("" = the first), inputCode, voucherNumbersCsv}:
     * DataWrapper[]{DataWrapper(PromotionCategoryDTO[]), DataWrapper(SalesPromotionDTO[])}.
     */
    static void promotionCategoriesAndPromotions(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.arg(0), request.storeCountryId());
        List<Map<String, String>> categoryRows = request.data.rows("promotion-categories", "storeCountryId", storeCountryId);
        List<PromotionCategoryDTO> categories = new ArrayList<>();
        for (Map<String, String> row : categoryRows) {
            PromotionCategoryDTO category = StubData.build(PromotionCategoryDTO.class, row);
            category.setName(request.phrase(row.get("phraseId"), row.get("name")));
            categories.add(category);
        }
        Map<String, String> selected = categoryRows.isEmpty() ? null : categoryRows.get(0);
        for (Map<String, String> row : categoryRows) {
            if (row.get("phraseId").equals(request.arg(1))) {
                selected = row;
            }
        }
        StubState.Session session = request.session();
        String memberId = session == null ? "" : session.memberId;
        List<String> voucherTypes = new ArrayList<>();
        List<String> voucherNumbers = Arrays.asList(request.arg(3).split(","));
        for (Map<String, String> voucher : voucherRows(request, memberId, storeCountryId)) {
            if (request.arg(3).isEmpty() || voucherNumbers.contains(voucher.get("voucherNumber"))) {
                voucherTypes.add(voucher.get("voucherTypeId"));
            }
        }
        List<SalesPromotionDTO> promotions = new ArrayList<>();
        if (selected != null) {
            for (Map<String, String> row : request.data.rows("promotions")) {
                if (!running(row, storeCountryId) || "Y".equals(row.get("membershipPackage"))) {
                    continue;
                }
                boolean shown;
                if (selected.get("kind").equals("code")) {
                    shown = !request.arg(2).isEmpty() && request.arg(2).trim().equalsIgnoreCase(row.get("promotionCode"));
                } else if (selected.get("kind").equals("voucher")) {
                    shown = !or(row.get("voucherTypeId"), "").isEmpty() && voucherTypes.contains(row.get("voucherTypeId"));
                } else {
                    shown = selected.get("phraseId").equals(row.get("promotionCategoryPhraseId")) && or(row.get("promotionCode"), "").isEmpty()
                            && (or(row.get("voucherTypeId"), "").isEmpty() || voucherTypes.contains(row.get("voucherTypeId")));
                }
                if (shown) {
                    promotions.add(promotion(request, row));
                }
            }
        }
        response.setResponseData(new DataWrapper[]{
                new DataWrapper(categories.toArray(new PromotionCategoryDTO[0])),
                new DataWrapper(promotions.toArray(new SalesPromotionDTO[0]))});
        response.setSuccess(true);
    }

    /**
     * 27450316 membership purchase list, parameter String[]{storeCountryId, rankId,
     * planCountryId}: DataWrapper[] of the membership package products (ShoppingCartProduct) and
     * promotions (SalesPromotionDTO).
     */
    static void membershipPurchaseList(StubRequest request, ResponseEnvelope response) {
        String storeCountryId = or(request.arg(0), request.storeCountryId());
        List<DataWrapper> packages = new ArrayList<>();
        for (Map<String, String> row : productRows(request, storeCountryId, request.arg(1), true)) {
            packages.add(new DataWrapper(product(request, row, request.arg(1))));
        }
        for (Map<String, String> row : request.data.rows("promotions")) {
            if ("Y".equals(row.get("membershipPackage")) && running(row, storeCountryId)) {
                packages.add(new DataWrapper(promotion(request, row)));
            }
        }
        response.setResponseData(packages.toArray(new DataWrapper[0]));
        response.setSuccess(true);
    }

    /** 74669485 manual vouchers, parameter String[]{memberId, storeCountryId}: VoucherRedemptionDTO[] the member holds. */
    static void vouchers(StubRequest request, ResponseEnvelope response) {
        Map<String, String> member = request.member(request.arg(0));
        if (member == null) {
            MemberServices.fail(request, response, "51990004", "Session expired. Please login again.");
            return;
        }
        List<VoucherRedemptionDTO> vouchers = new ArrayList<>();
        for (Map<String, String> row : voucherRows(request, member.get("memberId"), or(request.arg(1), request.storeCountryId()))) {
            vouchers.add(StubData.build(VoucherRedemptionDTO.class, row));
        }
        response.setResponseData(vouchers.toArray(new VoucherRedemptionDTO[0]));
        response.setSuccess(true);
    }

    //
    // Events
    //

    static EventDTO event(StubRequest request, Map<String, String> row) {
        EventDTO event = StubData.build(EventDTO.class, row);
        List<EventScheduleDTO> schedules = new ArrayList<>();
        for (Map<String, String> scheduleRow : request.data.rows("event-schedules", "eventId", row.get("eventId"))) {
            EventScheduleDTO schedule = StubData.build(EventScheduleDTO.class, scheduleRow);
            schedule.setScheduleNamePhrase(request.phrase(scheduleRow.get("scheduleNamePhraseId"), scheduleRow.get("scheduleNamePhrase")));
            schedules.add(schedule);
        }
        event.setEventScheduleDTOs(schedules.toArray(new EventScheduleDTO[0]));
        return event;
    }

    /** 27450318 events, parameter the country: EventDTO[] (events.tsv, event-schedules.tsv) not yet over. */
    static void events(StubRequest request, ResponseEnvelope response) {
        List<EventDTO> events = new ArrayList<>();
        Date now = new Date();
        for (Map<String, String> row : request.data.rows("events", "countryId", or(request.string(), request.storeCountryId()))) {
            String end = or(row.get("eventEndDate"), row.get("eventDate"));
            if (StubData.date(end).getTime() + 24L * 3600 * 1000 > now.getTime()) {
                events.add(event(request, row));
            }
        }
        response.setResponseData(events.toArray(new EventDTO[0]));
        response.setSuccess(true);
    }

    /** The ticket (tickets.tsv, with the changes the app made) of the number and schedule, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, String> ticket(StubRequest request, String ticketNumber, String eventScheduleId) {
        Map<String, Object> tickets = request.state.records("ticket");
        synchronized (tickets) {
            if (tickets.isEmpty()) {
                for (Map<String, String> row : request.data.rows("tickets")) {
                    tickets.put(row.get("ticketNumber"), new LinkedHashMap<>(row));
                }
            }
        }
        Map<String, String> ticket = (Map<String, String>) tickets.get(ticketNumber);
        return ticket == null || !ticket.get("eventScheduleId").equals(eventScheduleId) ? null : ticket;
    }

    /** The ticket's details as the app shows them: owner, attendee, event and schedule. */
    static EventAttendanceDTO attendance(StubRequest request, Map<String, String> ticket, EventAttendanceDTO sent) {
        EventAttendanceDTO attendance = StubData.build(EventAttendanceDTO.class, ticket);
        attendance.setEventAttendanceId(ticket.get("ticketNumber"));
        attendance.setCheckInMethod(sent.getCheckInMethod());
        attendance.setCheckedInByUserId(sent.getCheckedInByUserId());
        for (String role : new String[]{"ticketOwner", "attendee"}) {
            Map<String, String> member = Members.byId(request, or(ticket.get(role + "MemberId"), "-"));
            if (member != null) {
                StubData.set(attendance, role + "MemberCode", member.get("memberCode"));
                StubData.set(attendance, role + "MemberName", member.get("name"));
            }
        }
        if (!or(ticket.get("attended"), "").isEmpty()) {
            attendance.setAttended(StubData.date(ticket.get("attended")));
        }
        Map<String, String> scheduleRow = request.data.exact("event-schedules", "eventScheduleId", ticket.get("eventScheduleId"));
        if (scheduleRow != null) {
            attendance.setEventSchedule(StubData.build(EventScheduleDTO.class, scheduleRow));
            Map<String, String> eventRow = request.data.exact("events", "eventId", scheduleRow.get("eventId"));
            if (eventRow != null) {
                attendance.setEvent(StubData.build(EventDTO.class, eventRow));
            }
        }
        return attendance;
    }

    /**
     * 27450319 verify attendance, parameter EventAttendanceDTO{ticketNumber, eventScheduleId}:
     * errorCode -1 unknown ticket or already checked in, 1 attendee details needed, 0 checked in
     * (the ticket's attended time is set).
     */
    static void verifyAttendance(StubRequest request, ResponseEnvelope response) {
        EventAttendanceDTO sent = (EventAttendanceDTO) request.param();
        Map<String, String> ticket = ticket(request, sent.getTicketNumber(), sent.getEventScheduleId());
        if (ticket == null) {
            sent.setErrorCode(-1);
            sent.setRemark(request.phrase("51990030", "Invalid ticket for this event."));
            response.setResponseData(sent);
            response.setSuccess(true);
            return;
        }
        EventAttendanceDTO attendance;
        synchronized (ticket) {
            if (!or(ticket.get("attended"), "").isEmpty()) {
                attendance = attendance(request, ticket, sent);
                attendance.setErrorCode(-1);
                attendance.setRemark(request.phrase("51990031", "The ticket has already been used.") + " " + ticket.get("attended"));
            } else if (or(ticket.get("attendeeMemberId"), "").isEmpty() && or(ticket.get("attendeeGuestName"), "").isEmpty()) {
                attendance = attendance(request, ticket, sent);
                attendance.setErrorCode(1);
                attendance.setRemark(request.phrase("51990032", "Please enter the attendee's details."));
            } else {
                ticket.put("attended", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                request.state.log("ticket " + sent.getTicketNumber() + " checked in");
                attendance = attendance(request, ticket, sent);
                attendance.setErrorCode(0);
                attendance.setRemark(request.phrase("51990033", "Checked in."));
            }
        }
        response.setResponseData(attendance);
        response.setSuccess(true);
    }

    /**
     * 27450320 update attendance, parameter EventAttendanceDTO with the attendee (member id or
     * guest name): stores it on the ticket; the answer keeps updateAttendanceRequired so that the
     * app verifies (checks in) again.
     */
    static void updateAttendance(StubRequest request, ResponseEnvelope response) {
        EventAttendanceDTO sent = (EventAttendanceDTO) request.param();
        Map<String, String> ticket = ticket(request, sent.getTicketNumber(), sent.getEventScheduleId());
        if (ticket == null) {
            MemberServices.fail(request, response, "51990030", "Invalid ticket for this event.");
            return;
        }
        synchronized (ticket) {
            if (!or(sent.getAttendeeMemberId(), "").isEmpty()) {
                if (Members.byId(request, sent.getAttendeeMemberId()) == null) {
                    MemberServices.fail(request, response, "51990005", "Member not found.");
                    return;
                }
                ticket.put("attendeeMemberId", sent.getAttendeeMemberId());
                ticket.put("attendeeGuestName", "");
            } else {
                ticket.put("attendeeMemberId", "");
                ticket.put("attendeeGuestName", or(sent.getAttendeeGuestName(), ""));
            }
        }
        EventAttendanceDTO attendance = attendance(request, ticket, sent);
        attendance.setUpdateAttendanceRequired(or(sent.getUpdateAttendanceRequired(), "N"));
        response.setResponseData(attendance);
        response.setSuccess(true);
    }
}
