// Stand-in for the shop's API server behind BaseConfig.BASE_URL (not to be had here): listens on
// 127.0.0.1, reads the form HttpHandler posts (API, TOKEN, data) and answers in HttpResponse's JSON
// shape, checking logins against stubs/accounts.properties. The start and the tests use it.
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okio.Okio;

public class ApiServer implements HttpHandler {

    private final Properties accounts = new Properties();
    /** Each token issued at login, with its account's is_verify. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ApiServer() throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/accounts.properties"), "UTF-8")) {
            accounts.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // the form's encoding is a query string's
        HttpUrl form = HttpUrl.get("http://form/?" + Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8());
        byte[] body = answer(form.queryParameter("API"), form.queryParameter("TOKEN"), form.queryParameter("data"))
                .toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String api, String token, String json) {
        JsonObject data = new JsonObject();
        if ("biz/app/info".equals(api)) {
            return reply("0", "", data);
        }
        if ("biz/account/login".equals(api)) {
            JsonObject login = new JsonParser().parse(json).getAsJsonObject();
            String[] account = accounts.getProperty(login.get("mobile").getAsString(), "").split(" ");
            if (account.length < 2 || !account[0].equals(login.get("passwd").getAsString())) {
                return reply("1", "账号或密码错误", null);
            }
            token = UUID.randomUUID().toString();
            tokens.put(token, account[1]);
            data.addProperty("token", token);
            return reply("0", "", data);
        }
        if ("biz/waimai/info/index".equals(api)) {
            String isVerify = tokens.get(token);
            if (isVerify == null) {
                return reply("101", "登录已失效，请重新登录", null);
            }
            data.addProperty("is_verify", isVerify);
            return reply("0", "", data);
        }
        return reply("2", "未知接口：" + api, null);
    }

    private static JsonObject reply(String error, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }
}
