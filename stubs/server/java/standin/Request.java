package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: one API request, its envelope fields and its business parameters (the
 * reqParam of the XML or JSON the app encrypted).
 */
public class Request {
    public final String method;
    public final int type;
    public final Map<String, String> form;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Store store;
    public String memberNo;
    /** The request XML, for parameters nested deeper than reqParam's children. */
    Element xml;

    Request(String method, int type, Map<String, String> form, Store store) {
        this.method = method;
        this.type = type;
        this.form = form;
        this.store = store;
        this.memberNo = form.get("memberNo");
    }

    /** The request code the screen sent (the form's, else the XML's), "" when none. */
    public String reqCode() {
        if (form.get("reqCode") != null) return form.get("reqCode");
        if (xml != null) {
            for (Node n = xml.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && "reqCode".equals(n.getNodeName())) return n.getTextContent();
            }
        }
        return "";
    }

    /** Sent on the older util.HttpRequest path: its form lacks the clientUDID that the newer HttpUtil's templates add. */
    public boolean older() {
        return !form.containsKey("clientUDID");
    }

    /** A parameter's text, null when absent. */
    public String p(String name) {
        return params.get(name);
    }

    public String p(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int i(String name, int fallback) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The member the request is made for, null for a guest or an unknown account; fixed terms that have ended are paid back first. */
    public Store.Member member() {
        Store.Member m = store.member(memberNo);
        if (m != null) FinanceApi.payBack(store, m);
        return m;
    }

    /** Each element of this name in the request XML, as its children's texts. */
    public List<Map<String, String>> items(String name) {
        List<Map<String, String>> out = new ArrayList<>();
        if (xml == null) return out;
        NodeList nodes = xml.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            Map<String, String> item = new LinkedHashMap<>();
            for (Node c = nodes.item(i).getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof Element) item.put(c.getNodeName(), c.getTextContent());
            }
            out.add(item);
        }
        return out;
    }

    void putJson(JsonObject object) {
        if (object == null) return;
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }
}
