/*
 * Stand-in for the news API server and the report hosts the app reaches through the JVM proxy
 * setting (http.proxyHost/http.proxyPort), whatever the Host: news/fresh (and album/eurocup_home),
 * news/detail (and album/eurocup_detail), news/recommend, placeholder PNGs for any image path,
 * article pages (/article/ID.html), the Orion ad config (/config?mid=), and every POST or other GET
 * (reports, ad and stats config), each printed to stdout. All answers are computed from the request
 * and the article data file articles.txt beside this source (DATA_FILE, relative to the repository
 * root). The https proxy setting (https.proxyHost/https.proxyPort = httpsProxyPort()) reaches it
 * too: it answers CONNECT and speaks TLS with the key the build makes (KEY_STORE, for report.example).
 * Command line: java -cp target/classes stubs.newsserver.NewsServer PORT [DATA_FILE]
 * In process: int port = NewsServer.start(0); ... NewsServer.stop();
 */
package stubs.newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class NewsServer {
    /** The data file, relative to the repository root (the working directory of mvn and java). */
    public static final String DATA_FILE = "stubs/src/stubs/newsserver/articles.txt";
    /** The TLS key and certificate made by the build (keytool, see pom.xml); the tests trust it. */
    public static final String KEY_STORE = "target/news-server.p12";

    private static final int CTYPE_NEWS = 0x01;
    private static final int CTYPE_AD = 0x40;
    private static final Pattern IMAGE = Pattern.compile(".*\\.(png|jpe?g|gif|webp)");
    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})[^/]*$");

    private static HttpServer server;
    private static ServerSocket proxy;
    private static SSLSocketFactory tls;
    private static ExecutorService executor;
    private static Data data;

    private NewsServer() {
    }

    /** Usage: java -cp target/classes stubs.newsserver.NewsServer PORT [DATA_FILE] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int bound = start(port, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("[news-server] listening on 127.0.0.1:" + bound + " with " + data.articles.size()
                + " articles; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + bound
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + httpsProxyPort());
    }

    /** Starts on the port (0 picks a free one) and returns the port bound. */
    public static int start(int port) throws IOException {
        return start(port, DATA_FILE);
    }

    public static synchronized int start(int port, String dataFile) throws IOException {
        if (server == null) {
            data = Data.load(dataFile);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", NewsServer::handle);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.start();
            tls = tls();
            proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            executor.execute(NewsServer::acceptTunnels);
        }
        return server.getAddress().getPort();
    }

    /** The port of the https proxy. */
    public static int httpsProxyPort() {
        return proxy.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            try {
                proxy.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            executor.shutdownNow();
            server = null;
        }
    }

    // Dispatch =================================================================================

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = uri.getHost() != null ? uri.getHost() : "127.0.0.1:" + server.getAddress().getPort();
            }
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            Map<String, String> q = parseForm(uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("POST".equals(ex.getRequestMethod())) {
                printPost(ex, host, path, body);
                reply(ex, 200, "application/json; charset=utf-8", "{\"ret\":0,\"msg\":\"ok\",\"stime\":\"" + now() + "\"}");
            } else if (path.endsWith("/news/fresh") || path.endsWith("/news/album/eurocup_home")) {
                replyJson(ex, host, path, q, fresh(host, q));
            } else if (path.endsWith("/news/detail") || path.endsWith("/news/album/eurocup_detail")) {
                replyJson(ex, host, path, q, detail(host, q));
            } else if (path.endsWith("/news/recommend")) {
                replyJson(ex, host, path, q, recommend(host, q));
            } else if (IMAGE.matcher(path).matches()) {
                // Any image path (its own /img/ URLs and the sample images the code names): a PNG of
                // the size the name carries (WxH), else 320x180, kept a day.
                Matcher m = SIZE.matcher(path);
                boolean sized = m.find();
                ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
                reply(ex, 200, "image/png", png(path, sized ? Integer.parseInt(m.group(1)) : 320, sized ? Integer.parseInt(m.group(2)) : 180));
            } else if (path.endsWith("/config") && q.containsKey("mid")) {
                String config = toJson(orionConfig(q.get("mid")));
                System.out.println("[news-server] GET " + host + path + " " + q + " -> " + config);
                reply(ex, 200, "application/json; charset=utf-8", config);
            } else if (path.startsWith("/article/") && data.byId(path.substring(9).replace(".html", "")) != null) {
                reply(ex, 200, "text/html; charset=utf-8", page(host, data.byId(path.substring(9).replace(".html", ""))));
            } else {
                // Config and report GETs of the ad and stats code: accepted and printed.
                System.out.println("[news-server] GET " + host + path + " " + q);
                reply(ex, 200, "application/json; charset=utf-8", "{\"ret\":0,\"msg\":\"ok\",\"stime\":\"" + now() + "\"}");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "application/json; charset=utf-8", "{\"ret\":-1,\"msg\":\"" + e + "\"}");
        } finally {
            ex.close();
        }
    }

    private static void replyJson(HttpExchange ex, String host, String path, Map<String, String> q,
            Map<String, Object> response) throws IOException {
        System.out.println("[news-server] GET " + host + path + " scenario=" + q.get("scenario") + " act=" + q.get("act")
                + " offset=" + q.get("offset") + " contentid=" + q.get("contentid") + " -> " + response.get("count") + " items");
        reply(ex, 200, "application/json; charset=utf-8", toJson(response));
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        reply(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void printPost(HttpExchange ex, String host, String path, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        boolean gzip = body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b;
        if (gzip) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        StringBuilder out = new StringBuilder("[news-server] POST " + host + path + " (" + type + (gzip ? ", gzip" : "") + ")");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : parseForm(text).entrySet()) {
                out.append("\n    ").append(e.getKey()).append(" = ").append(e.getValue());
            }
        } else {
            out.append("\n    ").append(text);
        }
        System.out.println(out);
    }

    // https proxy ==============================================================================

    private static SSLSocketFactory tls() throws IOException {
        try {
            char[] password = "news-server".toCharArray();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(KeyStore.getInstance(new File(KEY_STORE), password), password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void acceptTunnels() {
        try {
            while (true) {
                Socket client = proxy.accept();
                executor.execute(() -> tunnel(client));
            }
        } catch (IOException e) {
            // stopped
        }
    }

    /** CONNECT host:443: answered, then the TLS inside is opened and its requests go to the server above. */
    private static void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                last = last << 8 | b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket inside = (SSLSocket) tls.createSocket(client, null, client.getPort(), true);
            inside.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
            executor.execute(() -> pipe(plain, inside));
            pipe(inside, plain);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
    }

    // API ======================================================================================

    /** act 1 = first page (reset), 2 = more, 3 = refresh: 2 and 3 give the items not yet sent. */
    private static Map<String, Object> fresh(String host, Map<String, String> q) {
        int scenario = hex(q.get("scenario"), 0x101);
        String lang = language(q);
        int ctypes = hex(q.get("ctype"), -1);
        int count = integer(q.get("count"), 10);
        boolean first = !"2".equals(q.get("act")) && !"3".equals(q.get("act"));
        int offset = first ? 0 : Math.max(0, integer(q.get("offset"), 0));
        List<Article> feed = (ctypes & CTYPE_NEWS) != 0 ? data.feed(scenario >> 16 & 0xff, lang) : new ArrayList<>();
        int end = Math.min(feed.size(), offset + count);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < end; i++) {
            items.add(item(host, q, feed.get(i), false));
            if (data.adEvery > 0 && (i + 1) % data.adEvery == 0 && (ctypes & CTYPE_AD) != 0) {
                items.add(adSlot(host, scenario, lang, i));
            }
        }
        return envelope(items, String.valueOf(Math.max(offset, end)), first ? "1" : "0", lang + "." + hexId(scenario));
    }

    private static Map<String, Object> detail(String host, Map<String, String> q) {
        List<Object> items = new ArrayList<>();
        for (String id : String.valueOf(q.get("contentid")).split(",")) {
            Article a = data.byId(id.trim());
            if (a != null) {
                items.add(item(host, q, a, true));
            }
        }
        return envelope(items, "", "0", language(q) + "." + hexId(hex(q.get("scenario"), 0x101)));
    }

    /** Other articles of the scenario's channel in the article's language, nearest in time first. */
    private static Map<String, Object> recommend(String host, Map<String, String> q) {
        int scenario = hex(q.get("scenario"), 0x505);
        Article current = data.byId(String.valueOf(q.get("contentid")));
        String lang = current != null ? current.lang : language(q);
        long time = current != null ? current.pubtime : Instant.now().getEpochSecond();
        List<Article> related = new ArrayList<>(data.feed(scenario >> 16 & 0xff, lang));
        related.remove(current);
        related.sort(Comparator.comparingLong(a -> Math.abs(a.pubtime - time)));
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < related.size() && i < integer(q.get("count"), 10); i++) {
            items.add(item(host, q, related.get(i), false));
        }
        return envelope(items, "", "0", lang + "." + hexId(scenario));
    }

    /** The Orion ad config of the publisher (mid): its interval from the data file. */
    private static Map<String, Object> orionConfig(String mid) {
        Map<String, Object> r = new LinkedHashMap<>();
        Long interval = data.intervals.get(mid);
        r.put("ret", interval == null ? 1 : 0);
        r.put("msg", interval == null ? "unknown publisher " + mid : "ok");
        if (interval != null) {
            r.put("interval", interval);
        }
        return r;
    }

    private static Map<String, Object> envelope(List<Object> items, String offset, String reset, String upack) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ret", 0);
        r.put("msg", "ok");
        r.put("stime", now());
        r.put("count", items.size());
        r.put("offset", offset);
        r.put("ttl", data.ttl);
        r.put("reset", reset);
        r.put("upack", upack);
        r.put("lastupdatetime", data.lastUpdate());
        r.put("data", items);
        return r;
    }

    private static Map<String, Object> item(String host, Map<String, String> q, Article a, boolean withBody) {
        int display = a.display;
        int accepted = hex(q.get("display"), -1);
        if ((display & accepted) == 0) {
            display = (accepted & 0x02) != 0 ? 0x02 : 0x01;
        }
        int shown = display == 0x04 ? 3 : display == 0x01 ? 0 : 1;
        List<Object> images = new ArrayList<>();
        for (int i = 1; i <= shown; i++) {
            images.add(display == 0x08 ? image(host, a.id + "_" + i, 640, 360) : image(host, a.id + "_" + i, 240, 180));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentid", a.id);
        m.put("ctype", String.format("0x%02x", CTYPE_NEWS));
        m.put("title", a.title);
        m.put("summary", a.summary);
        m.put("pubtime", String.valueOf(a.pubtime));
        m.put("display", String.format("0x%02x", display));
        m.put("url", "http://" + host + "/article/" + a.id + ".html");
        m.put("originalurl", "http://" + host + "/article/" + a.id + ".html");
        m.put("action", a.action);
        m.put("author", a.author);
        m.put("source", a.source);
        m.put("images", images);
        m.put("keywords", a.keywords);
        m.put("categories", Arrays.asList(String.format("0x%02x", a.channel)));
        m.put("cpack", "{\"cid\":\"" + a.id + "\",\"ch\":" + a.channel + "}");
        if (withBody) {
            List<Object> bodyImages = new ArrayList<>();
            StringBuilder html = new StringBuilder();
            for (int i = 0; i < a.paragraphs.size(); i++) {
                html.append("<p>").append(escape(a.paragraphs.get(i))).append("</p>");
                for (int k = 1; i == 0 && k <= a.images; k++) {
                    bodyImages.add(image(host, a.id + "_b" + k, 640, 360));
                    html.append("<p><img src=\"").append(bodyImages.get(k - 1)).append("\"/></p>");
                }
            }
            m.put("body", html.toString());
            m.put("bodysize", html.length());
            m.put("bodyimages", bodyImages);
            m.put("bodyimgcnt", bodyImages.size());
            m.put("headimage", image(host, a.id + "_h", 640, 360));
        }
        return m;
    }

    /** An ad placeholder (ctype 0x40): the app puts an ad row where it stands. */
    private static Map<String, Object> adSlot(String host, int scenario, String lang, int position) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentid", "ad_" + lang + "_" + hexId(scenario) + "_" + position);
        m.put("ctype", String.format("0x%02x", CTYPE_AD));
        m.put("title", "");
        m.put("summary", "");
        m.put("pubtime", now());
        m.put("display", String.format("0x%02x", 0x02));
        m.put("url", "http://" + host + "/ad/" + position);
        m.put("action", "0x02");
        return m;
    }

    private static String image(String host, String name, int w, int h) {
        return "http://" + host + "/img/" + name + "_" + w + "x" + h + ".png";
    }

    /** A solid PNG whose colour follows from the image name. */
    private static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(1, Math.min(w, 1280)), Math.max(1, Math.min(h, 1280)), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String page(String host, Article a) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"" + a.lang + "\"><head><meta charset=\"utf-8\"><title>")
                .append(escape(a.title)).append("</title></head><body><h1>").append(escape(a.title)).append("</h1><p><i>")
                .append(escape(a.source)).append(" - ").append(Instant.ofEpochSecond(a.pubtime)).append("</i></p><img src=\"")
                .append(image(host, a.id + "_h", 640, 360)).append("\"/>");
        for (String p : a.paragraphs) {
            html.append("<p>").append(escape(p)).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    // Request helpers ==========================================================================

    /** The declared language (declared_lan), else the device language (lan), else the default. */
    private static String language(Map<String, String> q) {
        for (String key : new String[]{"declared_lan", "lan"}) {
            String lang = String.valueOf(q.get(key)).split("[_-]")[0].toLowerCase();
            if (data.languages.contains(lang)) {
                return lang;
            }
        }
        return data.languages.iterator().next();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static int hex(String value, int fallback) {
        try {
            return Integer.decode(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int integer(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String hexId(int scenario) {
        return String.format("0x%08x", scenario);
    }

    private static String now() {
        return String.valueOf(Instant.now().getEpochSecond());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        json(sb, v);
        return sb.toString();
    }

    private static void json(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                sb.append(sep);
                json(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else if (v instanceof Number) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : String.valueOf(v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // Data file ================================================================================

    static final class Article {
        String lang;
        int channel;
        String id;
        long pubtime;
        int display;
        String action = "0x02";
        String title = "";
        String summary = "";
        String source = "";
        String author = "";
        int images = 1;
        List<String> keywords = new ArrayList<>();
        List<String> paragraphs = new ArrayList<>();
    }

    static final class Data {
        int ttl = 600;
        int adEvery;
        Set<String> languages = new LinkedHashSet<>();
        Map<String, Long> intervals = new LinkedHashMap<>();
        List<Article> articles = new ArrayList<>();

        /**
         * Lines: "ttl SECONDS", "adslot N", "languages en es", then per article a line
         * "article LANG CHANNEL ID ISO-TIME DISPLAY [ACTION]" followed by "title:", "summary:",
         * "source:", "author:", "keywords:" (comma separated), "images:" (body images, default 1) and
         * one "p:" line per paragraph.
         */
        static Data load(String file) throws IOException {
            Path path = Paths.get(file);
            List<String> lines;
            if (Files.exists(path)) {
                lines = Files.readAllLines(path, StandardCharsets.UTF_8);
            } else {
                try (InputStream in = NewsServer.class.getResourceAsStream("articles.txt")) {
                    if (in == null) {
                        throw new IOException("news data file not found: " + path.toAbsolutePath());
                    }
                    lines = Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
                }
            }
            Data d = new Data();
            Article a = null;
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] w = line.split("\\s+");
                int colon = line.indexOf(':');
                String value = colon < 0 ? "" : line.substring(colon + 1).trim();
                if (w[0].equals("ttl")) {
                    d.ttl = Integer.parseInt(w[1]);
                } else if (w[0].equals("adslot")) {
                    d.adEvery = Integer.parseInt(w[1]);
                } else if (w[0].equals("orion")) {
                    d.intervals.put(w[1], Long.parseLong(w[2]));
                } else if (w[0].equals("languages")) {
                    d.languages.addAll(Arrays.asList(w).subList(1, w.length));
                } else if (w[0].equals("article")) {
                    a = new Article();
                    a.lang = w[1];
                    a.channel = Integer.parseInt(w[2]);
                    a.id = w[3];
                    a.pubtime = Instant.parse(w[4]).getEpochSecond();
                    a.display = Integer.decode(w[5]);
                    if (w.length > 6) {
                        a.action = w[6];
                    }
                    d.articles.add(a);
                } else if (line.startsWith("title:")) {
                    a.title = value;
                } else if (line.startsWith("summary:")) {
                    a.summary = value;
                } else if (line.startsWith("source:")) {
                    a.source = value;
                } else if (line.startsWith("author:")) {
                    a.author = value;
                } else if (line.startsWith("keywords:")) {
                    a.keywords = Arrays.asList(value.split("\\s*,\\s*"));
                } else if (line.startsWith("images:")) {
                    a.images = Integer.parseInt(value);
                } else if (line.startsWith("p:")) {
                    a.paragraphs.add(value);
                } else {
                    throw new IOException("bad line in " + file + ": " + raw);
                }
            }
            return d;
        }

        /** The channel's articles in the language, newest first. */
        List<Article> feed(int channel, String lang) {
            List<Article> list = new ArrayList<>();
            for (Article a : articles) {
                if (a.channel == channel && a.lang.equals(lang)) {
                    list.add(a);
                }
            }
            list.sort(Comparator.comparingLong((Article a) -> a.pubtime).reversed());
            return list;
        }

        Article byId(String id) {
            for (Article a : articles) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
            return null;
        }

        long lastUpdate() {
            long last = 0;
            for (Article a : articles) {
                last = Math.max(last, a.pubtime);
            }
            return last;
        }
    }
}
