package standin;

import java.util.LinkedHashMap;
import java.util.Map;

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

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
