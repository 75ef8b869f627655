/*
 * Stand-in for the app's servers, which can't be had: one local HTTP server on 127.0.0.1 (free port)
 * serving both API base paths, wedding-app/ (old stack) and art-app/ (new stack), and taking uploads
 * (qiniu, OSS) sent to it. It records every request and answers each path with the reply set for it
 * (from a replies file or a test's call), in the envelope that ResResult / ResResultNew read.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** One recorded request; path has no leading slash, e.g. "art-app/user/login". */
    public static class Request {
        public final String method, path, query, body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private static final Pattern FORM_KEY = Pattern.compile("name=\"key\"\r\n(?:[^\r\n]*\r\n)*\r\n([^\r\n]*)");

    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    /** Starts the server on a free port of 127.0.0.1 and returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers path with a success envelope around data (any JSON value, bean or map). */
    public void reply(String path, Object data) {
        JSONObject o = envelope("0");
        o.put("data", data);
        replies.put(path, JSON.toJSONString(o));
    }

    /** Answers path with an error envelope carrying message. */
    public void replyError(String path, String message) {
        replies.put(path, error(message));
    }

    /** Sets the replies of a JSON file {"art-app/user/login": data, ...}. */
    public void loadReplies(String file) throws IOException {
        JSONObject o = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> e : o.entrySet()) {
            reply(e.getKey(), e.getValue());
        }
    }

    /** Every request so far, in order. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to path, or null. */
    public synchronized Request lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static JSONObject envelope(String ret) {
        JSONObject h = new JSONObject(true);
        h.put("ret", ret);
        h.put("msg", new String[0]);
        h.put("err", new String[0]);
        JSONObject o = new JSONObject(true);
        o.put("header", h);
        return o;
    }

    private static String error(String message) {
        JSONObject o = envelope("1");
        o.getJSONObject("header").put("err", new String[]{message});
        return JSON.toJSONString(o);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] in = ex.getRequestBody().readAllBytes();
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().substring(1);
        String body = new String(in, StandardCharsets.UTF_8);
        synchronized (this) {
            requests.add(new Request(method, path, ex.getRequestURI().getRawQuery(), body));
        }
        int code = 200;
        String out;
        if (path.startsWith("wedding-app/") || path.startsWith("art-app/")) {
            out = replies.get(path);
            if (out == null) {
                out = error("no reply for " + path);
            }
        } else if (method.equals("POST") || method.equals("PUT")) {
            // The hash is the SHA-1 hex of the whole request body, multipart headers included.
            // Qiniu's hash (qetag) and OSS's ETag (MD5) are computed otherwise, so they never
            // match a real file digest.
            String hash = sha1(in);
            Matcher m = FORM_KEY.matcher(body);
            JSONObject o = new JSONObject(true);
            o.put("key", m.find() ? m.group(1) : path);
            o.put("hash", hash);
            out = o.toJSONString();
            ex.getResponseHeaders().set("ETag", "\"" + hash + "\"");
        } else {
            code = 404;
            out = error("no reply for " + path);
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
