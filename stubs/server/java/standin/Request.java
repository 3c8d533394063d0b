package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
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

    Request(String method, int type, Map<String, String> form, Store store) {
        this.method = method;
        this.type = type;
        this.form = form;
        this.store = store;
        this.memberNo = form.get("memberNo");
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

    /** The member the request is made for, null for a guest or an unknown account. */
    public Store.Member member() {
        return store.member(memberNo);
    }

    void putJson(JsonObject object) {
        if (object == null) return;
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }
}
