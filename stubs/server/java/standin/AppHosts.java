package standin;

import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.debug.DebugFileUtil;
import com.telsaren.TddPay.debug.bean.Pref;
import com.telsaren.TddPay.debug.bean.Server;
import com.telsaren.TddPay.activity.test.VSPlayerActivity;
import com.telsaren.TddPay.network.http.BaseURL;

/**
 * Starts the server stand-in in the app's process and points the app at it through the app's own
 * settings: the debug host override that constant.URL.init reads (Constant.DEBUG_MODEL with
 * DebugFileUtil's pref: env for the login, main and chat hosts, srv for the web host), applied
 * while URL initialises, and BaseURL's setters for the hosts, the login and main ports and the
 * update download. Call it
 * before anything sends a request: network.http.config.ConfigFactory copies the web host once.
 */
public final class AppHosts {
    private static final String LOOPBACK = "127.0.0.1";

    private AppHosts() {
    }

    public static synchronized StandInServer start() {
        StandInServer server = StandInServer.start();
        int port = server.port();
        boolean debug = Constant.DEBUG_MODEL;
        Constant.DEBUG_MODEL = true;
        DebugFileUtil.setPref(new Pref(new Server("stand-in", LOOPBACK), new Server("stand-in", LOOPBACK + ":" + port), null, "1001"));
        try {
            Class.forName("com.telsaren.TddPay.constant.URL", true, AppHosts.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // Not in the build yet: BaseURL alone carries the hosts.
        } finally {
            Constant.DEBUG_MODEL = debug;
        }
        BaseURL.setWebHost(LOOPBACK + ":" + port);
        BaseURL.setLoginHost(LOOPBACK);
        BaseURL.setMainHost(LOOPBACK);
        BaseURL.setChatHost(LOOPBACK);
        BaseURL.setLoginPort(port);
        BaseURL.setMainPort(port);
        BaseURL.setUpdate("http://" + LOOPBACK + ":" + port + "/TddPay.apk");
        VSPlayerActivity.serverHost = LOOPBACK;
        VSPlayerActivity.serverPort = port;
        return server;
    }
}
