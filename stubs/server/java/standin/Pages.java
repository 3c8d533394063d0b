/*
 * Builds the HTML pages and PNG pictures the server answers with. page takes its title from the
 * first TITLES key found in the path, in insertion order, or a default title when no key matches.
 * goods builds a product's description or, when jumpType=arguments, a parameter table from the
 * Store, and falls back to page when goodsId matches no product. image fills a 64 by 64 PNG with
 * one hue taken from the path's hash. captcha draws each digit as seven-segment rectangles, with
 * each digit 24 pixels to the right of the previous one.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Server stand-in: the web pages the app opens (protocol, help and notice pages) as plain pages,
 * titled by what the path names; the goods' own description and parameters pages; placeholder and captcha pictures.
 */
final class Pages {
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("protocol", "用户协议");
        TITLES.put("quickPayment", "快捷支付说明");
        TITLES.put("illustrate", "优惠券使用说明");
        TITLES.put("details", "商品详情");
        TITLES.put("ptRuleAndrisk", "规则与风险提示");
        TITLES.put("RedAccess", "服务协议");
        TITLES.put("RedValue", "增值服务协议");
        TITLES.put("teaty", "使用条款");
        TITLES.put("Consumerprotect", "消费者保障");
        TITLES.put("help", "帮助中心");
        TITLES.put("jdPay", "支付");
        TITLES.put("ccbp", "建行支付");
    }

    private Pages() {
    }

    static String page(String path, String query) {
        String title = "三维度";
        for (Map.Entry<String, String> e : TITLES.entrySet()) {
            if (path.contains(e.getKey())) {
                title = e.getValue();
                break;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + title + "（服务器替身页面：" + escape(path) + "）</p></body></html>";
    }

    /**
     * A goods' own page (/details/details_findGoodsdetails.action): its description (jumpType=detail) or its parameters
     * (jumpType=arguments), from the store's goods named by goodsId.
     */
    static String goods(Store store, Map<String, String> query) {
        Store.Product p = store.product(query.getOrDefault("goodsId", ""));
        if (p == null) return page("/details", null);
        StringBuilder body = new StringBuilder();
        String title;
        if ("arguments".equals(query.get("jumpType"))) {
            title = "规格参数";
            String category = "";
            for (Store.Category c : store.categories) {
                for (Store.Category child : c.children) if (child.id.equals(p.categoryId)) category = c.name + " > " + child.name;
            }
            body.append("<table><tr><th>商品名称</th><td>").append(escape(p.name)).append("</td></tr><tr><th>品牌</th><td>")
                    .append(escape(p.brand)).append("</td></tr><tr><th>分类</th><td>").append(escape(category)).append("</td></tr>");
            for (Store.Format f : p.formats) {
                body.append("<tr><th>").append(escape(f.name)).append("</th><td>").append(escape(String.join("、", f.values))).append("</td></tr>");
            }
            body.append("</table>");
        } else {
            title = "商品详情";
            body.append("<p>").append(escape(p.title)).append("</p><p>").append(escape(p.detail)).append("</p><img src=\"")
                    .append(MallApi.img(p.image)).append("\" width=\"100%\">");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(p.name) + " " + title + "</title></head><body><h1>"
                + escape(p.name) + "</h1>" + body + "</body></html>";
    }

    /** A plain placeholder image, one solid colour per name. */
    static byte[] image(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A captcha picture: the code's digits drawn as seven-segment figures (segments a to g, bit 0 = a). */
    static byte[] captcha(String code) {
        int[] digits = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        // Each segment's rectangle in a 20 x 36 cell: x, y, width, height.
        int[][] segments = {{4, 2, 12, 3}, {15, 4, 3, 13}, {15, 19, 3, 13}, {4, 31, 12, 3}, {2, 19, 3, 13}, {2, 4, 3, 13}, {4, 16, 12, 3}};
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x33, 0x33, 0x99));
        for (int i = 0; i < code.length(); i++) {
            int on = digits[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on >> s & 1) != 0) g.fillRect(6 + 24 * i + segments[s][0], 2 + segments[s][1], segments[s][2], segments[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
