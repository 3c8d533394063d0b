package standin;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Server stand-in: the video-surveillance server the developer tools' video player signs in to
 * (POST /mobile/login.do, Heartbeat.do, logout.do). Bodies travel coded as the client's vsfunc
 * stand-in codes them: each byte XORed with the channel key and, when the request names a Secret,
 * with that secret; the reply names the secret in its Content-Type. A sign-in is checked against
 * the seed's camera systems and answers their directories and cameras; the streams themselves are
 * not served.
 */
final class CameraServer {
    /** The key the client's connections code their bodies with. */
    private static final String KEY = "FENNOREX";
    /** Signed-in sessions: SessionID -> system id. */
    private static final Map<String, String> SESSIONS = new HashMap<>();

    private CameraServer() {
    }

    static void reset() {
        SESSIONS.clear();
    }

    /** A camera system as seed.json holds it: its id, user, password, name and directories of named cameras. */
    static class CameraSystem {
        String sysId, user, password, name;
        List<Directory> dirs;
    }

    static class Directory {
        String name;
        List<String> cameras;
    }

    /** The coded reply body for a /mobile/*.do request; secret is the request's Secret (null when none). */
    static byte[] serve(Store store, String path, String secret, byte[] body) {
        String xml = new String(code(body, secret), StandardCharsets.UTF_8);
        Element user = userInfo(xml);
        String reply;
        synchronized (store) {
            reply = path.endsWith("/login.do") ? login(store, user)
                    : path.endsWith("/Heartbeat.do") && user != null && SESSIONS.containsKey(user.getAttribute("SessionID"))
                    ? "<Result UUID=\"" + UUID.randomUUID() + "\"/>"
                    : path.endsWith("/logout.do") && user != null && SESSIONS.remove(user.getAttribute("SessionID")) != null
                    ? "<Result PassFlag=\"1\"/>" : "<Result PassFlag=\"0\" PromptFlag=\"-1\"/>";
        }
        return code(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<body>" + reply + "</body>").getBytes(StandardCharsets.UTF_8), secret);
    }

    /** PassFlag 1 with the system's directories and cameras; else PromptFlag -1 no such system, -2 no such user, -3 wrong password. */
    private static String login(Store store, Element user) {
        CameraSystem system = null;
        for (CameraSystem s : store.cameras) if (user != null && s.sysId.equals(user.getAttribute("SysID"))) system = s;
        if (system == null) return "<Result PassFlag=\"0\" PromptFlag=\"-1\"/>";
        if (!system.user.equals(user.getAttribute("UserName"))) return "<Result PassFlag=\"0\" PromptFlag=\"-2\"/>";
        if (!system.password.equals(user.getAttribute("Passwd"))) return "<Result PassFlag=\"0\" PromptFlag=\"-3\"/>";
        String session = UUID.randomUUID().toString();
        SESSIONS.put(session, system.sysId);
        // Key: the directory list's key (a digest of it), which a client may send back to tell which list it holds.
        StringBuilder dirKey = new StringBuilder();
        for (Directory d : system.dirs) dirKey.append(d.name).append(d.cameras);
        StringBuilder out = new StringBuilder("<Result PassFlag=\"1\" Key=\"" + Crypto.md5(dirKey.toString()) + "\" UUID=\"" + UUID.randomUUID() + "\" SysName=\""
                + escape(system.name) + "\" SessionID=\"" + session + "\"/><Dirlist>");
        // A directory stays the client's current one until its <Devlist> closes; the root's own empty <Devlist> closes the root.
        int dirId = 1, devId = 1;
        for (Directory d : system.dirs) {
            out.append("<DirItem DirID=\"").append(dirId++).append("\" DirName=\"").append(escape(d.name)).append("\" PDirID=\"99999\"/><Devlist>");
            for (String camera : d.cameras) {
                out.append("<DevItem DevID=\"").append(devId).append("\" DevName=\"").append(escape(camera)).append("\" RtspUrl=\"")
                        .append(StandInServer.base().replace("http:", "rtsp:")).append('/').append(escape(system.sysId)).append('/')
                        .append(devId++).append("\"/>");
            }
            out.append("</Devlist>");
        }
        return out.append("<Devlist></Devlist></Dirlist>").toString();
    }

    private static Element userInfo(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            return (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement().getElementsByTagName("UserInfo").item(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] code(byte[] bytes, String secret) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (bytes[i] ^ KEY.charAt(i % KEY.length()));
            if (secret != null && !secret.isEmpty()) out[i] ^= (byte) secret.charAt(i % secret.length());
        }
        return out;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
