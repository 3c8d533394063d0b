package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Server stand-in: the app's wire format. Requests are form posts whose encryptionParam holds the
 * XML (or JSON) the app built, encrypted and signed by its SignManager; replies are
 * respCode=...&decData=...&sign=..., decData being the content XML (or JSON) sealed the same way.
 */
final class Wire {
    private static final Gson GSON = new Gson();
    /** Methods whose Config names sign type 3, and the key request's 7; the rest follow the URL type. */
    private static final Set<String> RSA_KEY_METHODS = new HashSet<>(Arrays.asList("findSellMermberTwo", "findSellMermberTwoNew",
            "ordersPartitionNew", "ordersPayment", "paymentByDifferentBus", "productOrderOptimize", "productRechargeOrders",
            "rechargeTreasureIntoPay", "redGoodsProductOrder", "returnGoodsNew"));
    /** Legacy util.HttpRequest signs with MD5 over the text and the member's key buffer. */
    private static final int LEGACY_MD5_KEY = 100;

    private Wire() {
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static int signType(int type, String method) {
        if ("queryHTTPKey".equals(method)) return Crypto.GUEST_MD5;
        if (RSA_KEY_METHODS.contains(method)) return Crypto.RSA_KEY;
        return type == 1002 ? Crypto.MD5 : Crypto.RSA;
    }

    static String serve(StandInServer server, int type, String method, Map<String, String> form) {
        Request request = new Request(method, type, form, server.store);
        if (type == 1006) return servePaySdk(server, request);

        boolean legacyJson = form.containsKey("inParam") && !form.containsKey("encryptionParam");
        String data = legacyJson ? form.get("inParam") : form.get("encryptionParam");
        // The life screens post their JSON in the clear, the member in it, signed with that member's key.
        if (request.memberNo == null && data != null && data.startsWith("{")) {
            try {
                JsonObject envelope = JsonParser.parseString(data).getAsJsonObject();
                if (envelope.has("memberNo") && !envelope.get("memberNo").isJsonNull()) request.memberNo = envelope.get("memberNo").getAsString();
            } catch (RuntimeException e) {
                // not JSON after all: the member stays unknown
            }
        }
        String keyBuffer = server.store.keyBuffer(request.memberNo);
        String sign = form.get("sign");
        int scheme = signType(type, method);
        String plain = data == null ? null : server.crypto.open(scheme, data, sign, keyBuffer);
        // The older util.HttpRequest path signs in its own ways; the reply follows the way that held.
        for (int fallback : new int[]{Crypto.RSA, Crypto.RSA_KEY, LEGACY_MD5_KEY, Crypto.MD5}) {
            if (plain != null || data == null) break;
            scheme = fallback;
            plain = fallback == LEGACY_MD5_KEY
                    ? (Crypto.md5(data + keyBuffer).equalsIgnoreCase(sign) ? data : null)
                    : server.crypto.open(fallback, data, sign, keyBuffer);
        }
        if (plain == null) return "respCode=551005";

        Reply reply;
        try {
            if (type == 1007 || type == 1008 || legacyJson) {
                JsonObject envelope = JsonParser.parseString(plain).getAsJsonObject();
                if (request.memberNo == null && envelope.has("memberNo") && !envelope.get("memberNo").isJsonNull()) {
                    request.memberNo = envelope.get("memberNo").getAsString();
                }
                request.putJson(envelope.has("reqParam") && envelope.get("reqParam").isJsonObject()
                        ? envelope.getAsJsonObject("reqParam") : envelope);
            } else {
                readXml(plain, request);
            }
            reply = dispatch(server, request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error("551005", "接口解析XML异常");
        }

        if (Boolean.getBoolean("standin.trace")) System.out.println("TRACE " + method + " member=" + request.memberNo + " " + request.params + " -> " + reply.code + " " + reply.text + " " + (type == 1007 || type == 1008 || legacyJson ? "" : xml(reply)));
        String reqCode = form.containsKey("reqCode") ? form.get("reqCode") : "";
        String text;
        if (type == 1007) {
            // The life screens read the result code from outParam.reqCode.
            Map<String, Object> outParam = Reply.map("reqCode", reply.code, "reqBak", reply.text, "respTime", Store.now(), "life", reply.content);
            return "respCode=" + reply.code + "&decData=" + GSON.toJson(Reply.map("outParam", outParam)) + "&sign=";
        } else if (type == 1008 || legacyJson) {
            text = GSON.toJson(Reply.map("content", Reply.map("reqCode", reqCode, "reqBak", reply.text, "respParam", reply.content)));
        } else {
            text = xml(reply);
            if (type == 1005) text = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        }
        String[] sealed = scheme == LEGACY_MD5_KEY
                ? new String[]{text, Crypto.md5(text + keyBuffer)} : server.crypto.seal(scheme, text, keyBuffer);
        return "respCode=" + reply.code + "&decData=" + sealed[0] + "&sign=" + sealed[1];
    }

    /** The pay SDK's JSON form: requestParam {subUrl, encData, signType, sign, sessionId, ...}. */
    private static String servePaySdk(StandInServer server, Request request) {
        JsonObject envelope = JsonParser.parseString(request.form.getOrDefault("requestParam", "{}")).getAsJsonObject();
        boolean rsa = "1001".equals(envelope.get("signType").getAsString());
        String encData = envelope.get("encData").getAsString();
        String plain = rsa ? server.crypto.open(Crypto.RSA, encData, envelope.get("sign").getAsString(), null) : encData;
        request.memberNo = envelope.get("sessionId").getAsString();
        Reply reply;
        if (plain == null) {
            reply = Reply.error("551005", "接口解析XML异常");
        } else {
            request.putJson(JsonParser.parseString(plain).getAsJsonObject());
            reply = dispatch(server, request);
        }
        JsonObject out = new JsonObject();
        out.addProperty("signType", rsa ? "1001" : "1000");
        String business = GSON.toJson(reply.content);
        if (rsa) {
            String[] sealed = server.crypto.seal(Crypto.RSA, business, null);
            out.addProperty("businessParam", sealed[0]);
            out.addProperty("sign", sealed[1]);
        } else {
            out.add("businessParam", JsonParser.parseString(business));
            out.addProperty("sign", "");
        }
        out.addProperty("rspCode", reply.code);
        out.addProperty("rspBak", reply.text);
        return out.toString();
    }

    static Reply dispatch(StandInServer server, Request request) {
        StandInServer.Handler handler = server.handlers.get(request.method);
        if (handler == null) return Reply.error("551023", "商城网站请求接口失败");
        synchronized (server.store) {
            return handler.handle(request);
        }
    }

    /** reqParam holds either child elements (XML_CONVERT) or the text "a=1,b=2," (XML_GET). */
    private static void readXml(String xml, Request request) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Element root = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            request.xml = root;
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                if ("encryptionParam".equals(n.getNodeName())) {
                    for (Node h = n.getFirstChild(); h != null; h = h.getNextSibling()) {
                        if ("memberNo".equals(h.getNodeName()) && request.memberNo == null) request.memberNo = h.getTextContent();
                    }
                } else if ("reqParam".equals(n.getNodeName())) {
                    boolean children = false;
                    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (c instanceof Element) {
                            children = true;
                            request.params.put(c.getNodeName(), c.getTextContent());
                        }
                    }
                    if (!children) {
                        for (String pair : n.getTextContent().split(",")) {
                            int eq = pair.indexOf('=');
                            if (eq > 0) request.params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
                        }
                    }
                } else if (!"reqCode".equals(n.getNodeName()) && n.getChildNodes().getLength() <= 1) {
                    // XML_DOM requests (Simple-serialized XmlRequestEntity) put their fields directly under content.
                    request.params.put(n.getNodeName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("request xml", e);
        }
    }

    static String xml(Reply reply) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><content>");
        out.append("<respCode>").append(reply.code).append("</respCode>");
        element(out, "respBak", reply.text);
        for (Map.Entry<String, Object> e : reply.content.entrySet()) element(out, e.getKey(), e.getValue());
        return out.append("</content>").toString();
    }

    @SuppressWarnings("unchecked")
    private static void element(StringBuilder out, String name, Object value) {
        if (value == null) return;
        if (value instanceof List) {
            for (Object item : (List<Object>) value) element(out, name, item);
            return;
        }
        out.append('<').append(name).append('>');
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) element(out, e.getKey(), e.getValue());
        } else {
            out.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        out.append("</").append(name).append('>');
    }
}
