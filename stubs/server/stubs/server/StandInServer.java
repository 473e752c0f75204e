// Stand-in servers for tests. They replace the outside servers the app reads and cannot reach here: the config
// server (config.example), the IP location service (ip-api.com), the f2movies-style site (www5.f2movies.to), the
// 9anime-style pages fetched through the configured server's /fetch endpoint (media.example; 9anime.to answers
// the same pages directly) and the thewatchcartoononline-style site (www.thewatchcartoononline.tv), plus their
// images (one placeholder PNG). Every page is computed from stubs/server/catalogue.txt; config.json, locations
// and placeholder.png sit beside it, and the host names resolve to 127.0.0.1 through stubs/server/hosts.
// Listens on 127.0.0.1 port 80 (HTTP) and 443 (HTTPS with a key made by keytool in target/stubs, trusted through
// target/stubs/truststore.jks, password changeit).
// Start (as root, from the project directory): java stubs/server/stubs/server/StandInServer.java
// In tests: StandInServer.start() (once per JVM; surefire passes the hosts file and the trust store).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    private static final String F2 = "https://www5.f2movies.to", WC = "https://www.thewatchcartoononline.tv";
    private static final String A9_IMG = "https://media.example";
    /**
     * PAGE titles per list page; BLOCK titles per home-page block.
     */
    private static final int PAGE = 4, BLOCK = 8;
    /**
     * Release dates compare as text, so they must share a format that sorts by date, and their
     * first four characters are shown as the year.
     */
    private static final Comparator<Title> NEWEST = Comparator.comparing(Title::released).reversed();
    /**
     * imdb is parsed on every comparison, so each title needs a numeric imdb value.
     */
    private static final Comparator<Title> TOP = Comparator.comparing((Title t) -> Double.parseDouble(t.imdb())).reversed();
    private static final Comparator<Title> BY_NAME = Comparator.comparing(Title::name);
    private static Path dir;
    private static List<Title> titles;
    private static boolean started, listening;

    record Title(String id, String name, String slug, boolean tv, List<String> genres, String country,
                 String released, String duration, String imdb, int[] seasons, List<String> related, String summary) {
        int episodes() { return IntStream.of(seasons).sum(); }
    }

    record Answer(int status, String type, byte[] body) {}

    public static void main(String[] args) {
        start();
        if (listening) System.out.println("stand-in servers listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    /** Starts the servers once per JVM; later calls do nothing. */
    public static synchronized void start() {
        // started is set even when the ports were taken, so a failed bind is never retried in this
        // JVM; listening is true only when this JVM bound both ports.
        if (started) return;
        try {
            String hosts = System.getProperty("jdk.net.hosts.file");
            // Every data file is read from the folder of the hosts file, so catalogue.txt,
            // config.json, locations and placeholder.png must sit beside it; without the property,
            // stubs/server under the working directory is used.
            dir = (hosts != null ? Path.of(hosts).toAbsolutePath().getParent() : Path.of("stubs/server").toAbsolutePath());
            titles = readCatalogue(dir.resolve("catalogue.txt"));
            Path trust = Path.of(System.getProperty("javax.net.ssl.trustStore", "target/stubs/truststore.jks")).toAbsolutePath();
            Path keys = trust.resolveSibling("keystore.p12");
            // Keys are made only when a file is missing, so a name added to the hosts file reaches
            // the certificate only after keystore.p12 or the trust store is deleted.
            if (!Files.exists(keys) || !Files.exists(trust)) makeKeys(keys, trust);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys)) { store.load(in, "changeit".toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            // Daemon workers do not keep a test JVM alive after the tests finish.
            var pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
            // Both servers share one pool and one handler, and handlers pick the site by Host
            // header, never by port, so every site answers on HTTP and HTTPS alike.
            for (HttpServer server : List.of(http, https)) {
                server.createContext("/", StandInServer::handle);
                server.setExecutor(pool);
                server.start();
            }
            listening = true;
        } catch (BindException e) {
            System.err.println("stand-in servers: ports 80/443 are taken, using the stand-in already running there");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers failed to start", e);
        }
        started = true;
    }

    /** A key pair for every name of the hosts file, and a trust store holding its certificate. */
    private static void makeKeys(Path keys, Path trust) throws Exception {
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        String san = Files.readAllLines(dir.resolve("hosts")).stream().filter(l -> l.startsWith("127.0.0.1"))
                .map(l -> "dns:" + l.split("\\s+")[1]).collect(Collectors.joining(","));
        Path cert = trust.resolveSibling("stand-in.crt");
        Files.createDirectories(trust.getParent());
        // Deleting all three first keeps an old key pair from being mixed with a new certificate.
        for (Path p : List.of(keys, trust, cert)) Files.deleteIfExists(p);
        run(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in servers", "-ext", "SAN=" + san, "-storetype", "PKCS12",
                "-keystore", keys.toString(), "-storepass", "changeit");
        run(keytool, "-exportcert", "-rfc", "-alias", "stand-in", "-keystore", keys.toString(), "-storepass", "changeit",
                "-file", cert.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "stand-in", "-file", cert.toString(),
                "-keystore", trust.toString(), "-storepass", "changeit");
    }

    private static void run(String... command) throws Exception {
        // Merging stderr and reading all output before waitFor keeps keytool from stalling on a
        // full pipe, and puts its messages into the exception.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + " failed: " + out);
    }

    private static List<Title> readCatalogue(Path file) throws IOException {
        List<Title> list = new ArrayList<>();
        // Titles are blocks split by blank or whitespace-only lines; each line is "key: value",
        // lines starting with # are skipped, and a repeated key in a block keeps its last value.
        for (String block : Files.readString(file).split("\\n\\s*\\n")) {
            Map<String, String> m = new HashMap<>();
            for (String line : block.split("\\n"))
                if (!line.startsWith("#") && line.contains(": "))
                    m.put(line.substring(0, line.indexOf(": ")), line.substring(line.indexOf(": ") + 2).trim());
            // Blocks without an id, such as a comment header, are skipped.
            if (!m.containsKey("id")) continue;
            // The slug is derived from the name, and seasons lists episode counts per season:
            // "seasons: 10 12" gives two seasons and 22 episodes.
            list.add(new Title(m.get("id"), m.get("name"), slug(m.get("name")), "tv".equals(m.get("type")),
                    List.of(m.get("genres").split(",\\s*")), m.get("country"), m.get("released"), m.get("duration"),
                    m.get("imdb"), words(m.get("seasons")).stream().mapToInt(Integer::parseInt).toArray(),
                    words(m.get("related")), m.get("summary")));
        }
        return list;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Answer a = answer(ex.getRequestMethod(), host, ex.getRequestURI(), body,
                    ex.getRemoteAddress().getAddress().getHostAddress());
            if (a == null) a = new Answer(404, "text/html; charset=utf-8", "<html><body><h1>404 Not Found</h1></body></html>".getBytes(UTF_8));
            ex.getResponseHeaders().set("Content-Type", a.type());
            // -1 tells HttpExchange there is no body; 0 would mean a chunked body of unknown
            // length.
            ex.sendResponseHeaders(a.status(), a.body().length == 0 ? -1 : a.body().length);
            ex.getResponseBody().write(a.body());
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The answer for one request, null for "not found". */
    private static Answer answer(String method, String host, URI uri, String body, String client) throws IOException {
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        // Checked before the host, so any .png path on any host, even an unknown one, gets the
        // placeholder.
        if (path.endsWith(".png")) return new Answer(200, "image/png", Files.readAllBytes(dir.resolve("placeholder.png")));
        Map<String, String> query = params(uri.getRawQuery());
        return switch (host) {
            case "config.example" -> path.equals("/json/admin/AnimeTV/com.anime.online2.json")
                    ? json(Files.readString(dir.resolve("config.json"))) : null;
            case "ip-api.com" -> path.equals("/json") ? location(client) : null;
            case "www5.f2movies.to" -> f2(path, uri.getRawPath(), page(query));
            case "9anime.to" -> a9(path, query);
            case "media.example" -> path.equals("/fetch") && method.equals("POST") ? fetch(body) : null;
            // This site reads its parameters from the posted form body, not from the query.
            case "www.thewatchcartoononline.tv" -> wc(method, path, params(body));
            default -> null;
        };
    }

    /** ip-api.com: the country of the client address from stubs/server/locations; none for other addresses. */
    private static Answer location(String client) throws IOException {
        // Each line is "address code"; lines with another word count are ignored and the first
        // match wins.
        String code = Files.readAllLines(dir.resolve("locations")).stream().filter(l -> !l.startsWith("#"))
                .map(l -> l.trim().split("\\s+")).filter(w -> w.length == 2 && w[0].equals(client))
                .map(w -> w[1]).findFirst().orElse("");
        return json(code.isEmpty()
                ? "{\"status\":\"fail\",\"message\":\"reserved range\",\"countryCode\":\"\",\"query\":\"" + client + "\"}"
                : "{\"status\":\"success\",\"countryCode\":\"" + code + "\",\"query\":\"" + client + "\"}");
    }

    /** media.example/fetch: renders the page of the posted {"url": ...} as a browser shows it (JSON inside a pre). */
    private static Answer fetch(String body) throws IOException {
        // Takes the first "url" string anywhere in the body, escapes included.
        Matcher m = Pattern.compile("\"url\"\\s*:\\s*\"((?:\\\\.|[^\"\\\\])*)\"").matcher(body);
        if (!m.find()) return new Answer(400, "text/plain", "missing url".getBytes(UTF_8));
        URI uri = URI.create(unjson(m.group(1)));
        // The fetched page is answered in-process as a GET with an empty body and client address,
        // so fetching the location service gives its "fail" answer.
        Answer page = answer("GET", uri.getHost() == null ? "" : uri.getHost(), uri, "", "");
        // Only JSON is wrapped in a pre; HTML and images pass unchanged, and an unknown page stays
        // null, a 404.
        if (page == null || !page.type().startsWith("application/json")) return page;
        return html("<html><head></head><body><pre style=\"word-wrap: break-word; white-space: pre-wrap;\">"
                + esc(new String(page.body(), UTF_8)) + "</pre></body></html>");
    }

    // ---- f2movies ----

    private static Answer f2(String path, String rawPath, int page) {
        Matcher m;
        if (path.equals("/home")) return html(f2Page("Home", f2Home()));
        if (path.equals("/movie")) return f2List("Movies", select(t -> !t.tv(), NEWEST), rawPath, page);
        if (path.equals("/tv-show")) return f2List("TV Shows", select(Title::tv, NEWEST), rawPath, page);
        if (path.equals("/top-imdb")) return f2List("Top IMDB", select(t -> true, TOP), rawPath, page);
        if ((m = match("/genre/([^/]+)", path)) != null) {
            String genre = named(genres(), m.group(1));
            return genre == null ? null : f2List(genre, select(t -> t.genres().contains(genre), NEWEST), rawPath, page);
        }
        if ((m = match("/country/([^/]+)", path)) != null) {
            String country = named(countries(), m.group(1));
            return country == null ? null : f2List(country, select(t -> t.country().equals(country), NEWEST), rawPath, page);
        }
        // Hyphens become spaces only in the heading; search normalizes the keyword itself.
        if ((m = match("/search/(.+)", path)) != null)
            return f2List("Search results for \"" + m.group(1).replace('-', ' ') + "\"", search(m.group(1)), rawPath, page);
        // Only the exact path built by f2Path matches, so a right id with a wrong slug gives 404.
        if ((m = match("/(?:movie|tv)/[^/]+-(\\d+)", path)) != null) {
            Title t = byId(m.group(1));
            return t == null || !path.equals(f2Path(t)) ? null : html(f2Page(t.name(), f2Detail(t)));
        }
        if ((m = match("/ajax/v2/tv/seasons/(\\d+)", path)) != null) {
            Title t = byId(m.group(1));
            if (t == null) return null;
            // A season's data-id is the title id plus a two-digit season: title 42, season 3 gives
            // "4203".
            String items = IntStream.rangeClosed(1, t.seasons().length).mapToObj(s -> "<a data-id=\"" + t.id() + two(s)
                    + "\" class=\"dropdown-item ss-item\">Season " + s + "</a>").collect(Collectors.joining());
            return html("<div class=\"dropdown-menu dropdown-menu-model slt-seasons-dropdown\">" + items + "</div>");
        }
        // The greedy id group leaves exactly the last two digits as the season.
        if ((m = match("/ajax/v2/season/episodes/(\\d+)(\\d\\d)", path)) != null) {
            Title t = byId(m.group(1));
            int s = Integer.parseInt(m.group(2));
            if (t == null || s < 1 || s > t.seasons().length) return null;
            String items = IntStream.rangeClosed(1, t.seasons()[s - 1]).mapToObj(e -> "<li class=\"nav-item\"><a data-id=\""
                    + t.id() + two(s) + two(e) + "\" class=\"nav-link eps-item\" title=\"Eps " + e + ": Episode " + e
                    + "\">Eps " + e + ": Episode " + e + "</a></li>").collect(Collectors.joining());
            return html("<ul class=\"nav\">" + items + "</ul>");
        }
        if ((m = match("/ajax/v2/episode/servers/(\\d+)(\\d\\d)(\\d\\d)", path)) != null) {
            Title t = byId(m.group(1));
            if (t == null || episode(t, m.group(2), m.group(3)) == null) return null;
            String id = m.group(1) + m.group(2) + m.group(3);
            // Server ids append 1 or 2 to id, season and episode: "42030511" is title 42, season
            // 3, episode 5, first server.
            return html("<ul class=\"nav\"><li class=\"nav-item\"><a data-id=\"" + id + "1\" class=\"nav-link link-item\" title=\"Server UpCloud\">UpCloud</a></li>"
                    + "<li class=\"nav-item\"><a data-id=\"" + id + "2\" class=\"nav-link link-item\" title=\"Server Vidcloud\">Vidcloud</a></li></ul>");
        }
        if ((m = match("/watch-movie/([^/]+)", path)) != null) {
            // The movie is found by its detail path, so the segment is the slug plus id, as in
            // "foo-42".
            String wanted = "/movie/" + m.group(1);
            Title t = titles.stream().filter(x -> !x.tv() && f2Path(x).equals(wanted)).findFirst().orElse(null);
            return t == null ? null : html(f2Page(t.name(), f2Watch(t, "Full movie")));
        }
        // The \2 back-reference requires the id after the dot to equal the id in the slug:
        // "/watch-tv/foo-42.4203052" is season 3, episode 5, second server.
        if ((m = match("/watch-tv/([^/]+)-(\\d+)\\.\\2(\\d\\d)(\\d\\d)([12])", path)) != null) {
            Title t = byId(m.group(2));
            if (t == null || !t.tv() || !f2Path(t).equals("/tv/" + m.group(1) + "-" + m.group(2))) return null;
            String ep = episode(t, m.group(3), m.group(4));
            return ep == null ? null : html(f2Page(t.name(), f2Watch(t, ep + (m.group(5).equals("1") ? " (UpCloud)" : " (Vidcloud)"))));
        }
        return null;
    }

    private static String f2Page(String title, String content) {
        return "<!DOCTYPE html><html><head><title>" + esc(title) + " - F2Movies</title></head><body>"
                + "<div id=\"header\"><div id=\"header_menu\"><ul class=\"nav header_menu-list\">"
                + navItem("/home", "Home") + navItem("/movie", "Movies") + navItem("/tv-show", "TV Shows") + navItem("/top-imdb", "Top IMDB")
                + "<li class=\"nav-item\"><a href=\"javascript:void(0)\" title=\"Genre\">Genre</a><div class=\"header_menu-sub\"><ul class=\"sub-menu\">"
                + join(genres(), g -> link("/genre/" + slug(g), g)) + "</ul></div></li>"
                + "<li class=\"nav-item\"><a href=\"javascript:void(0)\" title=\"Country\">Country</a><div class=\"header_menu-sub\"><ul class=\"sub-menu\">"
                + join(countries(), c -> link("/country/" + slug(c), c)) + "</ul></div></li>"
                + "</ul></div></div><div id=\"main-wrapper\">" + content + "</div></body></html>";
    }

    private static String f2Home() {
        return "<section class=\"block_area block_area_home section-id-01\"><div class=\"tab-content\">"
                + "<div id=\"trending-movies\" class=\"tab-pane active\"><div class=\"film_list-wrap\">"
                + join(top(select(t -> !t.tv(), TOP)), StandInServer::f2Item) + "</div></div>"
                + "<div id=\"trending-tv\" class=\"tab-pane\"><div class=\"film_list-wrap\">"
                + join(top(select(Title::tv, TOP)), StandInServer::f2Item) + "</div></div></div></section>"
                + f2Section("Movies - Latest", top(select(t -> !t.tv(), NEWEST)))
                + f2Section("TV Shows - Latest", top(select(Title::tv, NEWEST)))
                + f2Section("Coming Soon", List.of());
    }

    private static String f2Section(String heading, List<Title> list) {
        return "<section class=\"block_area block_area_home section-id-02\"><div class=\"block_area-header\"><h2 class=\"cat-heading\">"
                + esc(heading) + "</h2></div><div class=\"film_list-wrap\">" + join(list, StandInServer::f2Item) + "</div></section>";
    }

    private static Answer f2List(String heading, List<Title> list, String rawPath, int page) {
        // A next link shows while titles remain past this page: 9 titles on page 2 gives 9 > 8,
        // linking page 3 with one title.
        String next = list.size() > page * PAGE ? "<li class=\"page-item\"><a class=\"page-link\" href=\""
                + esc(rawPath + "?page=" + (page + 1)) + "\" title=\"Next\">&rsaquo;</a></li>" : "";
        return html(f2Page(heading, "<section class=\"block_area block_area_category\"><div class=\"block_area-header\">"
                + "<h2 class=\"cat-heading\">" + esc(heading) + "</h2></div><div class=\"film_list-wrap\">"
                + join(pageOf(list, page), StandInServer::f2Item) + "</div><nav><ul class=\"pagination\">" + next + "</ul></nav></section>"));
    }

    private static String f2Item(Title t) {
        String info = t.tv() ? "SS " + t.seasons().length + "</span><span class=\"dot\"></span><span class=\"fdi-item\">EPS " + t.episodes()
                : t.released().substring(0, 4) + "</span><span class=\"dot\"></span><span class=\"fdi-item\">" + t.duration().replace(" min", "m");
        return "<div class=\"flw-item\"><div class=\"film-poster\"><img class=\"film-poster-img lazyload\" data-src=\"" + F2 + "/img/" + t.id()
                + ".png\" alt=\"" + esc(t.name()) + "\"><a class=\"film-poster-ahref\" href=\"" + f2Path(t) + "\"></a></div>"
                + "<div class=\"film-detail\"><h3 class=\"film-name\"><a href=\"" + f2Path(t) + "\" title=\"" + esc(t.name()) + "\">"
                + esc(t.name()) + "</a></h3><div class=\"fd-infor\"><span class=\"fdi-item\">" + info + "</span></div></div></div>";
    }

    private static String f2Detail(Title t) {
        return "<div class=\"detail_page-watch\"><div class=\"dp-i-c-poster\"><img class=\"film-poster-img\" src=\"" + F2 + "/img/"
                + t.id() + ".png\" alt=\"" + esc(t.name()) + "\"></div><div class=\"dp-i-c-right\"><h2 class=\"heading-name\"><a href=\""
                + f2Path(t) + "\">" + esc(t.name()) + "</a></h2><div class=\"dp-i-stats\"><span class=\"item\"><button class=\"btn btn-sm btn-quality\">HD</button></span>"
                + "<span class=\"item\"><button class=\"btn btn-sm btn-imdb\">IMDB: " + t.imdb() + "</button></span></div>"
                + "<div class=\"description\">" + esc(t.summary()) + "</div><div class=\"elements\">"
                + "<div class=\"row-line\">Released: " + t.released() + "</div>"
                + "<div class=\"row-line\">Genre: " + String.join(", ", t.genres().stream().map(g -> "<a href=\"/genre/" + slug(g) + "\">" + esc(g) + "</a>").toList()) + "</div>"
                + "<div class=\"row-line\">Duration: " + t.duration() + "</div>"
                + "<div class=\"row-line\">Country: <a href=\"/country/" + slug(t.country()) + "\">" + esc(t.country()) + "</a></div>"
                + "</div></div></div>" + f2Section("You may also like", related(t)).replace("section-id-02", "block_area-related");
    }

    private static String f2Watch(Title t, String what) {
        return "<div class=\"watching_player-area\"><h2 class=\"heading-name\"><a href=\"" + f2Path(t) + "\">" + esc(t.name())
                + "</a></h2><div id=\"watch-player\"><p class=\"now-playing\">Now playing: " + esc(what) + "</p></div></div>";
    }

    private static String f2Path(Title t) {
        return (t.tv() ? "/tv/" : "/movie/") + t.slug() + "-" + t.id();
    }

    // ---- 9anime ----

    private static Answer a9(String path, Map<String, String> query) {
        int page = page(query);
        Matcher m;
        if (path.equals("/") || path.equals("/home")) return html(a9Page("Home", a9Home()));
        if (path.equals("/ajax/home/widget") && "updated_all".equals(query.get("name")))
            return json("{\"status\":200,\"html\":\"" + jsonEsc("<ul class=\"anime-list\">" + join(pageOf(updated(), page), StandInServer::a9Item) + "</ul>") + "\"}");
        if (path.equals("/newest")) return a9List("Newest", select(t -> true, NEWEST), "newest", page);
        if (path.equals("/updated")) return a9List("Updated", updated(), "updated", page);
        if (path.equals("/type/movie")) return a9List("Movies", select(t -> !t.tv(), NEWEST), "type/movie", page);
        if (path.equals("/type/tv")) return a9List("TV Series", select(Title::tv, NEWEST), "type/tv", page);
        if ((m = match("/genre/([^/]+)", path)) != null) {
            String genre = named(genres(), m.group(1));
            return genre == null ? null : a9List(genre, select(t -> t.genres().contains(genre), NEWEST), "genre/" + slug(genre), page);
        }
        if (path.equals("/search")) {
            String keyword = query.getOrDefault("keyword", "");
            // The keyword is encoded again into the base, so a9List must join the page with "&"
            // rather than "?".
            return a9List("Search results for \"" + keyword + "\"", search(keyword), "search?keyword=" + URLEncoder.encode(keyword, UTF_8), page);
        }
        if ((m = match("/watch/[^/]+\\.(\\d+)", path)) != null) {
            Title t = byId(m.group(1));
            return t == null || !path.equals(a9Path(t)) ? null : html(a9Page(t.name(), a9Detail(t)));
        }
        return null;
    }

    private static String a9Page(String title, String content) {
        return "<!DOCTYPE html><html><head><title>" + esc(title) + " - 9anime</title></head><body><div id=\"header\"><div class=\"menu\"><ul>"
                + "<li><a href=\"/\">Home</a></li>"
                + "<li><a href=\"#\">Genre</a><ul class=\"sub\">" + join(genres(), g -> link("/genre/" + slug(g), g)) + "</ul></li>"
                + "<li><a href=\"#\">Types</a><ul class=\"sub\">" + link("/type/movie", "Movie") + link("/type/tv", "TV Series") + "</ul></li>"
                + "<li><a href=\"/newest\">Newest</a></li><li><a href=\"/updated\">Updated</a></li>"
                + "</ul></div></div><div id=\"main\">" + content + "</div></body></html>";
    }

    private static String a9Home() {
        return "<div class=\"widget top\"><div class=\"widget-title\"><span class=\"title\">Most Viewed</span></div>"
                + "<ul class=\"tab-content\">" + join(top(select(t -> true, TOP)), StandInServer::a9Item) + "</ul></div>"
                + "<div class=\"widget nobg\"><div class=\"widget-title\"><h2>Recently Updated</h2></div>"
                + "<ul class=\"anime-list\">" + join(pageOf(updated(), 1), StandInServer::a9Item) + "</ul></div>"
                + "<section><div class=\"widget-title\"><h2>New Movies</h2><a class=\"more\" href=\"type/movie\">View all</a></div>"
                + "<ul class=\"anime-list-s\">" + join(top(select(t -> !t.tv(), NEWEST)), StandInServer::a9Item) + "</ul></section>";
    }

    private static Answer a9List(String heading, List<Title> list, String base, int page) {
        String next = list.size() > page * PAGE ? "<a class=\"btn btn-primary next\" href=\""
                + esc(base + (base.contains("?") ? "&" : "?") + "page=" + (page + 1)) + "\">Next</a>" : "";
        return html(a9Page(heading, "<div class=\"widget\"><div class=\"widget-title\"><h1>" + esc(heading) + "</h1></div>"
                + "<ul class=\"anime-list\">" + join(pageOf(list, page), StandInServer::a9Item) + "</ul><div class=\"paging\">" + next + "</div></div>"));
    }

    private static String a9Item(Title t) {
        return "<li><a class=\"poster\" href=\"" + a9Path(t) + "\" data-tip=\"" + t.id() + "\"><img src=\"" + A9_IMG + "/img/" + t.id()
                + ".png\" alt=\"" + esc(t.name()) + "\"></a><a class=\"name\" href=\"" + a9Path(t) + "\" data-jtitle=\"" + esc(t.name())
                + "\">" + esc(t.name()) + "</a></li>";
    }

    private static String a9Detail(Title t) {
        return "<div class=\"widget player\"><div id=\"player\" data-id=\"" + t.id() + "\"></div></div>"
                + "<div class=\"widget detail\"><div class=\"thumb\"><img src=\"" + A9_IMG + "/img/" + t.id() + ".png\" alt=\"" + esc(t.name()) + "\"></div>"
                + "<div class=\"info\"><h1 class=\"title\">" + esc(t.name()) + "</h1><div class=\"shorting\">" + esc(t.summary()) + "</div></div>"
                + "<div class=\"row\"><div class=\"col1\"><div>Type: " + (t.tv() ? "TV Series" : "Movie") + "</div>"
                + "<div>Country: " + esc(t.country()) + "</div><div>Date aired: " + t.released() + "</div><div>Status: Finished Airing</div>"
                + "<div>Genre: " + String.join(", ", t.genres().stream().map(g -> "<a href=\"/genre/" + slug(g) + "\">" + esc(g) + "</a>").toList()) + "</div></div>"
                + "<div class=\"col2\"><div>Scores: " + t.imdb() + "</div><div>Episodes: " + (t.tv() ? t.episodes() : 1) + "</div>"
                + "<div>Duration: " + t.duration() + "</div></div></div></div>"
                + "<div class=\"widget related\"><div class=\"widget-title\"><h2>Related</h2></div><ul class=\"anime-list\">"
                + join(related(t), StandInServer::a9Item) + "</ul></div>";
    }

    private static String a9Path(Title t) {
        return "/watch/" + t.slug() + "." + t.id();
    }

    /**
     * Updated lists are the tv titles, newest first.
     */
    private static List<Title> updated() {
        return select(Title::tv, NEWEST);
    }

    // ---- thewatchcartoononline ----

    private static Answer wc(String method, String path, Map<String, String> form) {
        Matcher m;
        if (path.equals("/")) return html(wcPage("Watch Cartoons Online", wcHome()));
        if (path.equals("/search") && method.equals("POST")) {
            String keyword = form.getOrDefault("catara", "");
            return html(wcPage("Search", "<div class=\"recent-release\">Search results for \"" + esc(keyword) + "\"</div><div id=\"sidebar_right2\"><ul>"
                    + join(search(keyword), t -> "<li><img src=\"" + WC + "/img/" + t.id() + ".png\" alt=\"" + esc(t.name()) + "\"><a href=\""
                    + wcSeries(t) + "\" title=\"" + esc(t.name()) + "\">" + esc(t.name()) + "</a></li>") + "</ul></div>"));
        }
        if ((m = match("/genre/([^/]+)", path)) != null) {
            String genre = named(genres(), m.group(1));
            // Genre links here are relative paths, made by cutting the site prefix off the series
            // URL.
            return genre == null ? null : html(wcPage(genre, "<h1>" + esc(genre) + "</h1><div id=\"ddmcc_container\"><div class=\"ddmcc\"><ul>"
                    + join(select(t -> t.genres().contains(genre), NEWEST), t -> "<li><a href=\"" + wcSeries(t).substring(WC.length())
                    + "\" title=\"" + esc(t.name()) + "\">" + esc(t.name()) + "</a></li>") + "</ul></div></div>"));
        }
        if ((m = match("/anime/([^/]+)", path)) != null) {
            String wanted = m.group(1);
            Title t = titles.stream().filter(x -> x.slug().equals(wanted)).findFirst().orElse(null);
            return t == null ? null : html(wcPage(t.name(), "<div class=\"h1-tag\"><h1>" + esc(t.name()) + "</h1></div><div id=\"sidebar_cat\">"
                    + "<img class=\"img5\" src=\"//www.thewatchcartoononline.tv/img/" + t.id() + ".png\" alt=\"" + esc(t.name()) + "\">"
                    + "<p>" + esc(t.summary()) + "</p><div class=\"genres\">Genres: " + join(t.genres(), g -> "<a href=\"" + WC + "/genre/"
                    + slug(g) + "\" rel=\"tag\">" + esc(g) + "</a> ") + "</div></div>"
                    + "<div id=\"catlist-listview\" class=\"cat-listview\"><ul>" + join(wcEpisodes(t), e -> "<li><div class=\"cat-eps\"><a href=\""
                    + e[0] + "\" title=\"" + esc(e[1]) + "\">" + esc(e[1]) + "</a></div></li>") + "</ul></div>"));
        }
        // Any other path is tried as an episode URL of every title; the first title holding it
        // wins.
        for (Title t : titles) {
            for (String[] e : wcEpisodes(t)) {
                if (!e[0].equals(WC + path)) continue;
                return html(wcPage(e[1], "<div class=\"header-tag\"><h2><a href=\"" + wcSeries(t) + "\" rel=\"category tag\">" + esc(t.name())
                        + "</a></h2></div><h1 class=\"episode-title\">" + esc(e[1]) + "</h1><div id=\"video-player\" data-episode=\"" + esc(e[1]) + "\"></div>"
                        + "<div class=\"menulaststyle\"><ul>" + join(wcEpisodes(t), x -> "<li><a href=\"" + x[0] + "\">" + esc(x[1]) + "</a></li>")
                        + "</ul></div>"));
            }
        }
        return null;
    }

    private static String wcPage(String title, String content) {
        return "<!DOCTYPE html><html><head><title>" + esc(title) + " | Watch Cartoons Online</title></head><body>"
                + "<div id=\"header\"><a href=\"" + WC + "\">Watch Cartoons Online</a></div><div id=\"content\">" + content + "</div></body></html>";
    }

    private static String wcHome() {
        List<String[]> recent = new ArrayList<>();
        // Takes the last episode of each of the newest tv titles, so each tv title needs at least
        // one episode.
        for (Title t : top(select(Title::tv, NEWEST))) recent.add(wcEpisodes(t).get(wcEpisodes(t).size() - 1));
        Map<String, Title> ofEpisode = new HashMap<>();
        // Maps episode URL to title; titles whose slugs give equal URLs keep the later title.
        titles.forEach(t -> wcEpisodes(t).forEach(e -> ofEpisode.put(e[0], t)));
        return "<div class=\"recent-release-main\"><div class=\"recent-release\">Recent Releases</div><div id=\"sidebar_right\"><ul>"
                + join(recent, e -> wcHomeItem(ofEpisode.get(e[0]), e[0], e[1])) + "</ul></div>"
                + "<div class=\"recent-release\">Cartoon Movies</div><div id=\"sidebar_right2\"><ul>"
                + join(top(select(t -> !t.tv(), NEWEST)), t -> wcHomeItem(t, wcSeries(t), t.name())) + "</ul></div></div>"
                + "<div class=\"sidebar-titles\"><div class=\"sidebar-header\">Ongoing Series</div><ul>"
                + join(select(Title::tv, BY_NAME), t -> "<li><a href=\"" + wcSeries(t) + "\" title=\"" + esc(t.name()) + "\">" + esc(t.name()) + "</a></li>")
                + "</ul></div><div id=\"sidebar_right3\"><div class=\"genre-header\">Genres</div><div class=\"cerceve\">"
                + join(genres(), g -> "<a href=\"" + WC + "/genre/" + slug(g) + "\">" + esc(g) + "</a>") + "</div></div>";
    }

    private static String wcHomeItem(Title t, String url, String name) {
        return "<li><div class=\"img\"><a href=\"" + url + "\"><img src=\"//www.thewatchcartoononline.tv/img/" + t.id() + ".png\" alt=\""
                + esc(name) + "\"></a></div><div class=\"recent-release-episodes\"><a href=\"" + url + "\" rel=\"bookmark\">" + esc(name) + "</a></div></li>";
    }

    private static String wcSeries(Title t) {
        return WC + "/anime/" + t.slug();
    }

    /** Episodes of a title as {url, name}: every episode of every season, or the one full movie. */
    private static List<String[]> wcEpisodes(Title t) {
        List<String[]> list = new ArrayList<>();
        // A movie gets one full-movie entry, then the episodes of any seasons it lists.
        if (!t.tv()) list.add(new String[] {WC + "/" + t.slug() + "-full-movie", t.name() + " Full Movie"});
        for (int s = 1; s <= t.seasons().length; s++)
            for (int e = 1; e <= t.seasons()[s - 1]; e++)
                list.add(new String[] {WC + "/" + t.slug() + "-season-" + s + "-episode-" + e, t.name() + " Season " + s + " Episode " + e});
        return list;
    }

    // ---- catalogue helpers ----

    private static Title byId(String id) {
        return titles.stream().filter(t -> t.id().equals(id)).findFirst().orElse(null);
    }

    private static List<Title> select(Predicate<Title> filter, Comparator<Title> order) {
        return titles.stream().filter(filter).sorted(order).toList();
    }

    /** Titles whose name holds the keyword, ignoring case, spaces, hyphens and punctuation. */
    private static List<Title> search(String keyword) {
        String k = normalize(keyword);
        return titles.stream().filter(t -> normalize(t.name()).contains(k)).toList();
    }

    private static List<Title> related(Title t) {
        // Related ids not in the catalogue are dropped.
        return t.related().stream().map(StandInServer::byId).filter(x -> x != null).toList();
    }

    /** "Season s Episode e" of a tv title, null when it has no such episode. */
    private static String episode(Title t, String season, String number) {
        int s = Integer.parseInt(season), e = Integer.parseInt(number);
        // Season and episode are checked against the catalogue's counts, so a movie or an
        // out-of-range number gives null.
        return t.tv() && s >= 1 && s <= t.seasons().length && e >= 1 && e <= t.seasons()[s - 1] ? "Season " + s + " Episode " + e : null;
    }

    private static List<String> genres() {
        return titles.stream().flatMap(t -> t.genres().stream()).distinct().sorted().toList();
    }

    private static List<String> countries() {
        return titles.stream().map(Title::country).distinct().sorted().toList();
    }

    private static String named(List<String> names, String slug) {
        return names.stream().filter(n -> slug(n).equals(slug)).findFirst().orElse(null);
    }

    private static <T> List<T> top(List<T> list) {
        // First BLOCK titles, or all when there are fewer.
        return list.subList(0, Math.min(BLOCK, list.size()));
    }

    private static <T> List<T> pageOf(List<T> list, int page) {
        // A page past the end gives an empty list rather than throwing: 10 titles, page 3 is
        // titles 9 and 10, page 4 is empty.
        int from = Math.min((page - 1) * PAGE, list.size());
        return list.subList(from, Math.min(from + PAGE, list.size()));
    }

    // ---- text helpers ----

    private static Answer html(String s) {
        return new Answer(200, "text/html; charset=utf-8", s.getBytes(UTF_8));
    }

    private static Answer json(String s) {
        return new Answer(200, "application/json; charset=utf-8", s.getBytes(UTF_8));
    }

    private static <T> String join(List<T> list, Function<T, String> item) {
        return list.stream().map(item).collect(Collectors.joining());
    }

    private static String navItem(String href, String text) {
        return "<li class=\"nav-item\"><a href=\"" + href + "\" title=\"" + esc(text) + "\">" + esc(text) + "</a></li>";
    }

    private static String link(String href, String text) {
        return "<li><a href=\"" + href + "\" title=\"" + esc(text) + "\">" + esc(text) + "</a></li>";
    }

    private static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        // The whole string must match, not just a part of it.
        return m.matches() ? m : null;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                // A pair without "=" maps its key to ""; a repeated key keeps its last value.
                map.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        return map;
    }

    private static int page(Map<String, String> query) {
        String p = query.getOrDefault("page", "1");
        // Accepts 1 to 9999 without a leading zero; 0, negatives, text or longer numbers give page
        // 1, which keeps page * PAGE from overflowing.
        return p.matches("[1-9]\\d{0,3}") ? Integer.parseInt(p) : 1;
    }

    private static List<String> words(String s) {
        // A missing or blank value gives an empty list.
        return s == null || s.isBlank() ? List.of() : Arrays.asList(s.trim().split("\\s+"));
    }

    private static String two(int n) {
        return String.format("%02d", n);
    }

    private static String slug(String s) {
        // Runs of anything but ASCII letters and digits become one hyphen, trimmed at the ends:
        // "Tom & Jerry: The Movie" gives "tom-jerry-the-movie".
        return s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String normalize(String s) {
        // "Spider-Man" becomes "spider man"; an empty keyword normalizes to "" and matches every
        // title.
        return s.toLowerCase().replaceAll("[^a-z0-9]+", " ").trim();
    }

    private static String esc(String s) {
        // & is replaced first so the entities added after it are not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String jsonEsc(String s) {
        // Escapes only backslash, quote and newline.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static String unjson(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') { b.append(c); continue; }
            char n = s.charAt(++i);
            if (n == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
            else b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n);
        }
        return b.toString();
    }
}
