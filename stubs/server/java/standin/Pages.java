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
 * titled by what the path names.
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

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
