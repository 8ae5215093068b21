// Stand-in for the app's own server, which can't be had: every endpoint of net/ApiService, the chapter
// audio and hymn downloads, the lyrics, images and web pages the app names, and (PaymentVerifier) the
// payment check of RemoveADActivity. JDK com.sun.net.httpserver on 127.0.0.1, a free port unless one
// is given. It answers from the seed data in stubs/server/data and keeps what the app sends (users,
// favourites, drawn questions, answers, feedback) in memory. The app reaches it through the Java
// system property bible.server (util/UrlUtils). Started by tests, or on its own by main (README).
package com.cylevex.perusalbible.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

public class BibleServer {

    /** A route's answer: the data of a DataResponse (code 200) or of a net/Resource (code 1). */
    interface Route {
        Object answer(Request request);
    }

    /** A refused request: its code and msg go into the envelope in place of the data. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The query and form parameters of a request, and the server's own address as the app used it. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final String base;

        Request(HttpExchange exchange) throws IOException {
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String text(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure(400, name + " is required");
            }
            return value;
        }

        int number(String name) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                throw new Failure(400, name + " must be a number");
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final File data;
    private final Map<String, Route> dataRoutes = new HashMap<>();
    private final Map<String, Route> resourceRoutes = new HashMap<>();
    private final PaymentVerifier payment = new PaymentVerifier();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    /** Serves the seed data in data on 127.0.0.1:port (0: a free port) until stop. */
    public BibleServer(int port, File data) throws IOException {
        this.data = data;
        Quiz quiz = new Quiz(load("quiz.json", JsonObject.class));
        Music music = new Music(load("music.json", Music.Seed.class), quiz);
        Videos videos = new Videos(load("youtube.json", Videos.Seed.class));
        JsonObject app = load("app.json", JsonObject.class);

        resourceRoutes.put("/bible/music/category/list", r -> music.categories(r.base));
        dataRoutes.put("/bible/music/category/audio/list", r -> music.list(r.number("categoryId"), r.base));
        dataRoutes.put("/bible/music/get", r -> music.detail(r.number("musicId"), r.base));
        dataRoutes.put("/bible/music/favorite/list", r -> music.favorites(r.text("userId"), r.base));
        dataRoutes.put("/bible/music/favorite/add", r -> music.addFavorite(r.text("userId"), r.number("audioId")));
        dataRoutes.put("/bible/music/favorite/cancel", r -> music.cancelFavorite(r.text("userId"), r.number("audioId")));
        dataRoutes.put("/bible/QA/rule", r -> quiz.rule(r.params.get("langType")));
        dataRoutes.put("/bible/appuser/save", r -> quiz.saveUser(r.text("unionId"), r.text("nickname"), r.params.get("headImageUrl")));
        dataRoutes.put("/bible/appuser/get", r -> quiz.userInfo(r.text("unionId"), r.base));
        dataRoutes.put("/bible/QA/challenge/status", r -> quiz.status(r.text("userId")));
        dataRoutes.put("/bible/QA/question/extract", r -> quiz.draw(r.text("userId")));
        dataRoutes.put("/bible/QA/answer/submit", r -> quiz.submit(r.text("userId"), r.text("eventCode"), r.text("answerInfo")));
        dataRoutes.put("/bible/QA/global/list", r -> quiz.ranking(r.number("topNum"), false));
        dataRoutes.put("/bible/QA/week/list", r -> quiz.ranking(r.number("topNum"), true));
        dataRoutes.put("/bible/QA/grade/list", r -> quiz.grades(r.base));
        dataRoutes.put("/bible/app/baseconfig", r -> appConfig(app, r.text("version")));
        dataRoutes.put("/bible/config/params", r -> aboutUs(app, r.base));
        dataRoutes.put("/bible/app/feedback", r -> saveFeedback(r.text("content"), r.params.get("langType")));
        resourceRoutes.put("/bible/youtube/video/playlist/list", r -> videos.playlists(r.base));
        resourceRoutes.put("/bible/youtube/video/playlist/video/list",
                r -> videos.page(r.text("playlistId"), r.number("pageNum"), r.number("pageSize"), r.base));

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                synchronized (this) {
                    handle(exchange, music);
                }
            } catch (Failure failure) {
                // a file route refused: a missing hymn, a number that is not one
                send(exchange, failure.code, "text/plain; charset=utf-8", failure.getMessage().getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    /** The value for bible.server, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Marks a payment order paid, as the billing service would once paid; nothing over HTTP can. */
    public void markPaid(String paymentNo) {
        payment.markPaid(paymentNo);
    }

    /** The feedback received so far (time, langType, content), oldest first. */
    public List<Map<String, Object>> feedback() {
        return feedback;
    }

    private void handle(HttpExchange exchange, Music music) throws IOException {
        Request request = new Request(exchange);
        String path = exchange.getRequestURI().getPath();
        Route route = dataRoutes.containsKey(path) ? dataRoutes.get(path) : resourceRoutes.get(path);
        if (route != null) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object answer = route.answer(request);
                envelope.put("code", dataRoutes.containsKey(path) ? 200 : 1);
                envelope.put("msg", "success");
                envelope.put("data", answer);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
            }
            sendJson(exchange, envelope);
        } else if (path.equals("/adservice/payment/verify")) {
            sendJson(exchange, payment.verify(request.params.get("paymentNo")));
        } else if (path.equals("/bible/chapter/audio/download")) {
            sendFile(exchange, new File(data, "audio/chapter/" + request.number("bookId") + "_"
                    + request.number("volumeId") + "_" + request.number("chapterId") + ".wav"));
        } else if (path.equals("/bible/music/download") || path.equals("/bible/audio/download")) {
            String id = path.startsWith("/bible/music") ? "musicId" : "audioId";
            sendFile(exchange, new File(data, "audio/" + music.play(request.number(id))));
        } else if (path.startsWith("/lyrics/") && path.endsWith(".krc") && !path.contains("..")) {
            // a lyric file as the app reads it (codec/InflateUtils, codec/TimeUtils): zlib-deflated
            // UTF-8 lines of "[mm:ss.xx]text", made from the seed's .lrc text
            File lrc = new File(data, path.substring(1, path.length() - 4) + ".lrc");
            if (!lrc.isFile()) {
                sendFile(exchange, lrc);
                return;
            }
            ByteArrayOutputStream krc = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(krc)) {
                deflater.write(Files.readAllBytes(lrc.toPath()));
            }
            send(exchange, 200, "application/octet-stream", krc.toByteArray());
        } else {
            sendFile(exchange, path.contains("..") ? new File("") : new File(data, "www" + path));
        }
    }

    /** The config with an update notice for an app older than the seed's version, forced below forceBelow. */
    private Object appConfig(JsonObject app, String version) {
        JsonObject config = new JsonObject();
        for (String key : new String[]{"appInfo", "adConfig", "adInfo"}) {
            config.add(key, app.get(key));
        }
        String latest = app.getAsJsonObject("appInfo").get("version").getAsString();
        if (compareVersions(version, latest) < 0) {
            JsonObject notice = app.getAsJsonObject("notice").deepCopy();
            notice.addProperty("lastVersion", latest);
            notice.addProperty("isFocre", compareVersions(version, app.get("forceBelow").getAsString()) < 0 ? 1 : 0);
            config.add("notice", notice);
        }
        return config;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private Object aboutUs(JsonObject app, String base) {
        JsonObject about = app.getAsJsonObject("about").deepCopy();
        about.addProperty("qrCodeImageUrl", base + about.get("qrCodeImageUrl").getAsString());
        return about;
    }

    private Object saveFeedback(String content, String langType) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("time", System.currentTimeMillis());
        entry.put("langType", langType);
        entry.put("content", content);
        feedback.add(entry);
        return null;
    }

    private <T> T load(String name, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(data, name).toPath()), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server on its own: [port [data folder]], by default a free port and stubs/server/data. */
    public static void main(String[] args) throws IOException {
        BibleServer server = new BibleServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Server stand-in at " + server.url() + "  (run the app with -Dbible.server=" + server.url() + ")");
    }
}
