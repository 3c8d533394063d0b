package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server stand-in for the app's web host (mall, wallet and account API, uploads, web pages), for
 * the sign-in, chat, chest-game and card-payment servers that the native JniNetwork stand-in talks
 * to, and for the video player's camera server (/mobile/*.do). Plain Java on 127.0.0.1, the port
 * from the setting standin.port (0 picks a free one); state in memory, seeded from seed.json. Started in-process by the tests and the start command
 * (AppHosts points the app at it), or alone through main.
 */
public class StandInServer {

    /** One API method: builds the reply from the request and the state. */
    public interface Handler {
        Reply handle(Request request);
    }

    private static final Pattern API = Pattern.compile(
            "/(mall/mallInterface|httpInter/httpInter|buyGoods/buyGoods|epos/eposBankInterface|wallet/walletInterface|optimizeInter/optimizeInter|buyFinanci/buyFinanci)_(\\w+)\\.action"
                    + "|/life/lifeInterface_(\\w+)|/twdpay-api/imanage/(\\w+)|/jni/(\\w+)");
    private static final String[] API_PREFIXES = {"mall/mallInterface", "httpInter/httpInter", "buyGoods/buyGoods",
            "epos/eposBankInterface", "wallet/walletInterface", "optimizeInter/optimizeInter", "buyFinanci/buyFinanci"};
    /** buyFinanci: the wealth purchase from the balance, posted like the balance payments (1003). */
    private static final int[] API_TYPES = {1001, 1002, 1003, 1004, 1005, 1008, 1003};

    private static StandInServer running;
    private static String base = "";

    public final Store store;
    final Crypto crypto = new Crypto();
    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, Handler> nativeHandlers = new HashMap<>();
    private final HttpServer server;
    private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);

    private StandInServer(int port) throws IOException {
        store = Store.load();
        MallApi.register(this);
        AccountApi.register(this);
        OrderApi.register(this);
        ServiceApi.register(this);
        LifeApi.register(this);
        PayApi.register(this);
        WalletApi.register(this);
        ProfileApi.register(this);
        TradeApi.register(this);
        FinanceApi.register(this);
        NativeApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** This server's address, for the image and page URLs its replies carry. */
    static String base() {
        return base;
    }

    /** Starts the stand-in once per process; later calls return the running one. */
    public static synchronized StandInServer start(int port) {
        if (running == null) {
            try {
                running = new StandInServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server: " + e.getMessage(), e);
            }
        }
        return running;
    }

    /** Starts it on the port of the setting standin.port. */
    public static StandInServer start() {
        return start(Integer.getInteger("standin.port", 0));
    }

    /** Puts the state back to the seed, so a test starts from what seed.json holds. */
    public void reset() {
        synchronized (store) {
            store.reset();
            CardPayments.reset();
            NativeApi.reset();
            OrderApi.reset();
            ServiceApi.reset();
            LifeApi.reset();
            PayApi.reset();
            WalletApi.reset();
            ProfileApi.reset();
            TradeApi.reset();
            FinanceApi.reset();
            CameraServer.reset();
        }
    }

    /** How many requests it is answering now. */
    public int requestsInHand() {
        return executor.getActiveCount();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    void onNative(String method, Handler handler) {
        nativeHandlers.put(method, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String reply;
        String contentType = "text/plain; charset=utf-8";
        try {
            Matcher m = API.matcher(path);
            if (m.matches()) {
                if (m.group(5) != null) {
                    reply = NativeApi.serve(this, m.group(5), Wire.form(new String(body, StandardCharsets.UTF_8)));
                } else {
                    int type = m.group(3) != null ? 1007 : m.group(4) != null ? 1006 : 0;
                    for (int i = 0; type == 0; i++) {
                        if (API_PREFIXES[i].equals(m.group(1))) type = API_TYPES[i];
                    }
                    String method = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
                    reply = Wire.serve(this, type, method, Wire.form(new String(body, StandardCharsets.UTF_8)));
                }
            } else if (path.startsWith("/mobile/") && path.endsWith(".do")) {
                String secret = Wire.form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()).get("Secret");
                send(exchange, 200, secret == null ? "text/xml" : "text/xml; secret=" + secret, CameraServer.serve(store, path, secret, body));
                return;
            } else if (path.equals("/httpInter/checkAppId")) {
                reply = PayApi.checkAppId(store, Wire.form(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/syncfile")) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                // A form with a boundary is the UpYun-style upload; the signature slip says multipart but sends the raw header protocol.
                if ("POST".equals(exchange.getRequestMethod()) && type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                    contentType = "application/json; charset=utf-8";
                    reply = store.uploadForm(type, body);
                } else if ("POST".equals(exchange.getRequestMethod())) {
                    reply = store.upload(body);
                } else {
                    byte[] file = store.uploads.get(path.substring(path.lastIndexOf('/') + 1));
                    send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                    return;
                }
            } else if (path.equals(TradeApi.ERROR_CODES_PATH)) {
                send(exchange, 200, "application/json; charset=utf-8", TradeApi.ERROR_CODES);
                return;
            } else if (store.uploads.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", store.uploads.get(path));
                return;
            } else if (path.startsWith("/drawable/")) {
                send(exchange, 200, "image/png", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("001_com/src/main/res" + path)));
                return;
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Pages.image(path));
                return;
            } else if (path.startsWith("/details/")) {
                contentType = "text/html; charset=utf-8";
                String query = exchange.getRequestURI().getRawQuery();
                reply = Pages.goods(store, Wire.form(query == null ? "" : query));
            } else {
                contentType = "text/html; charset=utf-8";
                reply = Pages.page(path, exchange.getRequestURI().getQuery());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in alone: java standin.StandInServer [port]. */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("standin.port", args[0]);
        StandInServer server = start(Integer.getInteger("standin.port", 8090));
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }
}
