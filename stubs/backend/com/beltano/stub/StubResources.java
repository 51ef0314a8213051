// Stand-in for the app's back end (which can't be had here): what the app fetches by URL with a
// plain GET or HEAD (images, article list and pages, pop-up, web pages), built from stubs/data/.
package com.beltano.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The URLs, outside production (ResourceManager.getPublicResourceUrlOnline, getLinkUrl;
 * Global.exsUrl):
 * <ul>
 * <li>/online-store/product-image/PRODUCTID.jpg - products.tsv</li>
 * <li>/online-store/brand-image/BRANDID.png - brands.tsv</li>
 * <li>/online-store/promotion-image/NAME[_LANGUAGEID].jpg - promotions.tsv (imageLanguages for the
 * language variants), "default", "morepromo"</li>
 * <li>/article/LANGUAGESHORTNAME/article-list.txt - articles.tsv, "articleId|title" a line, newest first</li>
 * <li>/article/LANGUAGESHORTNAME/ARTICLEID/index.html and banner.jpg - articles.tsv</li>
 * <li>/online-store/html-source/popup/ISO_LANGUAGEID.html - popups.tsv, while showing</li>
 * <li>any other path - pages.tsv (terms, FAQ, EXS pages, ...)</li>
 * </ul>
 * Images are small placeholder PNGs (whatever the extension), one colour per name.
 */
public class StubResources {

    private final StubBackend backend;

    StubResources(StubBackend backend) {
        this.backend = backend;
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        backend.getState().log(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        StubData data = backend.getData();
        String[] parts = path.split("/");
        String file = parts.length == 0 ? "" : parts[parts.length - 1];
        String name = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;

        if (path.startsWith("/online-store/product-image/")) {
            image(exchange, data.exact("products", "productId", name) != null, name);
        } else if (path.startsWith("/online-store/brand-image/")) {
            image(exchange, data.exact("brands", "brandId", name) != null, name);
        } else if (path.startsWith("/online-store/promotion-image/")) {
            image(exchange, promotionImageExists(data, name), name);
        } else if (path.startsWith("/article/") && file.equals("article-list.txt") && parts.length == 4) {
            articleList(exchange, parts[2]);
        } else if (path.startsWith("/article/") && parts.length == 5) {
            Map<String, String> article = article(data, parts[2], parts[3]);
            if (file.equals("index.html") && article != null) {
                html(exchange, article.get("title"), article.get("body"));
            } else {
                image(exchange, article != null && file.equals("banner.jpg"), parts[3]);
            }
        } else if (path.startsWith("/online-store/html-source/popup/")) {
            Map<String, String> popup = popup(data, name);
            if (popup == null) {
                notFound(exchange);
            } else {
                html(exchange, popup.get("title"), popup.get("body"));
            }
        } else {
            Map<String, String> page = page(data, path);
            if (page == null) {
                notFound(exchange);
            } else {
                html(exchange, page.get("title"), page.get("body"));
            }
        }
    }

    /** "PROMOTIONID" for promotions.tsv rows, "PROMOTIONID_LANGUAGEID" when imageLanguages has it, "default", "morepromo". */
    private static boolean promotionImageExists(StubData data, String name) {
        if (name.equals("default") || name.equals("morepromo")) {
            return true;
        }
        int underscore = name.lastIndexOf('_');
        if (underscore > 0) {
            Map<String, String> promotion = data.exact("promotions", "salesPromotionId", name.substring(0, underscore));
            return promotion != null && promotion.get("imageLanguages") != null && !promotion.get("imageLanguages").isEmpty()
                    && StubData.matches(promotion, "imageLanguages", name.substring(underscore + 1));
        }
        return data.exact("promotions", "salesPromotionId", name) != null;
    }

    private void articleList(HttpExchange exchange, String languageShortName) throws IOException {
        StringBuilder list = new StringBuilder();
        for (Map<String, String> article : showing(backend.getData().rows("articles", "languageShortName", languageShortName))) {
            list.append(article.get("articleId")).append('|').append(article.get("title")).append('\n');
        }
        if (list.length() == 0) {
            notFound(exchange);
            return;
        }
        StubBackend.send(exchange, 200, "text/plain; charset=UTF-8", list.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> article(StubData data, String languageShortName, String articleId) {
        for (Map<String, String> article : data.rows("articles", "languageShortName", languageShortName)) {
            if (article.get("articleId").equals(articleId)) {
                return article;
            }
        }
        return null;
    }

    /** popups.tsv row for "iso_languageId" showing now. */
    private static Map<String, String> popup(StubData data, String name) {
        int underscore = name.indexOf('_');
        if (underscore < 0) {
            return null;
        }
        List<Map<String, String>> popups = data.rows("popups", "isoCountryCode", name.substring(0, underscore).toUpperCase(), "languageId", name.substring(underscore + 1));
        popups = showing(popups);
        return popups.isEmpty() ? null : popups.get(0);
    }

    /** pages.tsv row whose path is the path, or a prefix of it ending with "*". */
    private static Map<String, String> page(StubData data, String path) {
        for (Map<String, String> page : data.rows("pages")) {
            String pagePath = page.get("path");
            if (pagePath.equals(path) || (pagePath.endsWith("*") && path.startsWith(pagePath.substring(0, pagePath.length() - 1)))) {
                return page;
            }
        }
        return null;
    }

    /** The rows whose from/to (optional) include now. */
    static List<Map<String, String>> showing(List<Map<String, String>> rows) {
        Date now = new Date();
        rows = new java.util.ArrayList<>(rows);
        rows.removeIf(row -> (row.get("from") != null && !row.get("from").isEmpty() && StubData.date(row.get("from")).after(now))
                || (row.get("to") != null && !row.get("to").isEmpty() && !StubData.date(row.get("to")).after(now)));
        return rows;
    }

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
        StubBackend.send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void image(HttpExchange exchange, boolean exists, String name) throws IOException {
        if (!exists) {
            notFound(exchange);
            return;
        }
        StubBackend.send(exchange, 200, "image/png", placeholderPng(name));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        StubBackend.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** An 8x8 PNG of one colour taken from the name. */
    static byte[] placeholderPng(String name) throws IOException {
        int colour = name.hashCode();
        int size = 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write((colour >> 16) & 0xff);
                raw.write((colour >> 8) & 0xff);
                raw.write(colour & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[1024];
        int length = deflater.deflate(buffer);
        deflater.end();
        byte[] compressed = java.util.Arrays.copyOf(buffer, length);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(size);
        headerData.writeInt(size);
        headerData.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", compressed);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(content.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.writeInt((int) crc.getValue());
    }
}
