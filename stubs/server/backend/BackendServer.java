/*
 * Stand-in for the app's backend servers, which can't be had here. Plain Java on the JDK's HTTP
 * server, no build needed:
 *
 *     java stubs/server/backend/BackendServer.java [dataDir] [commonPort erpPort wmsPort]
 *
 * Defaults: stubs/server/data, ports 8090 (web host), 8091 (ERP host), 8092 (WMS host), all on
 * 127.0.0.1. Everything it answers comes from the data files, which a reader can change: users,
 * languages and their dictionaries, the privacy texts, the app's version info and shops. It keeps
 * its own RSA key pair and the sessions it issued in memory.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * All three ports share this one instance and its handler, so a token issued by a login on any
 * port is accepted on every port, and every path is answered on every port, whichever host the app
 * thinks it is calling.
 */
public class BackendServer {

    /**
     * Seven days, 7*24*60*60*1000 = 604,800,000 ms; it only sets the "expires" time sent at login,
     * while the sessions map keeps each token until the process ends.
     */
    private static final long SESSION_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final Path data;
    /**
     * Made afresh in each constructor, so after a restart a client must fetch the public key
     * again: a password encrypted with an earlier key fails to decrypt in login.
     */
    private final KeyPair keyPair;
    /** Issued tokens and the account each belongs to. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /**
     * Filled by start, one server per port, so stop can close them all.
     */
    private final List<HttpServer> servers = new ArrayList<>();

    public BackendServer(Path data) throws Exception {
        this.data = data;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    public static void main(String[] args) throws Exception {
        // Without arguments the data folder is taken relative to the working directory.
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        // Ports are read only when all three follow the data folder; with one or two port
        // arguments, such as "data 9000", the defaults 8090, 8091 and 8092 are used and the extra
        // arguments are ignored.
        int[] ports = args.length > 3
                ? new int[]{Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])}
                : new int[]{8090, 8091, 8092};
        // start binds every port before this message prints; a port already in use makes
        // HttpServer.create throw, so nothing is printed.
        new BackendServer(data).start(ports);
        System.out.println("Backend stand-in on 127.0.0.1 ports " + ports[0] + ", " + ports[1] + ", " + ports[2]
                + " with data from " + data.toAbsolutePath());
    }

    public void start(int... ports) throws IOException {
        for (int port : ports) {
            // Bound to loopback only, and a backlog of 0 means the system default; with no
            // executor set, the JDK runs each server's handler on that server's own thread, so one
            // port serves one request at a time while the three ports run side by side and share
            // the sessions map.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::handle);
            server.start();
            servers.add(server);
        }
    }

    /**
     * A delay of 0 closes each server without waiting for exchanges still in progress.
     */
    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            // Downloads are handled before the body is read and get no JSON envelope; download
            // writes the file bytes itself.
            if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
                return;
            }
            // The raw bytes are kept for upload, whose files need not be text; every other path
            // reads the body as UTF-8 JSON.
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Object reply;
            switch (path) {
                case "/api/Account/GetRsaPublicKey":
                    reply = ok(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                    break;
                case "/api/Account/Login":
                    // An empty body parses to an empty map, so the account and password both
                    // become the text "null", and login answers that the password could not be
                    // decrypted.
                    reply = login(Json.object(body));
                    break;
                case "/api/Account/GetInitializationData":
                    reply = initializationData();
                    break;
                case "/api/Account/GetLanguages":
                    reply = ok(Json.parse(read("languages.json")));
                    break;
                case "/common/language/TranslateOffline":
                // Both translation paths share one handler and answer alike.
                case "/common/language/translate":
                    reply = translate(Json.object(body));
                    break;
                case "/api/Account/GetApkInfo":
                    reply = apkInfo(exchange);
                    break;
                case "/custom/erp/net":
                    reply = erp(exchange);
                    break;
                case "/custom/upload/net":
                    reply = upload(exchange, raw);
                    break;
                case "/custom/net":
                case "/custom/wholesale/net":
                    reply = gateway(exchange);
                    break;
                default:
                    // An unknown path gets 404 with the same failure envelope the handlers use.
                    send(exchange, 404, fail("No such path: " + path));
                    return;
            }
            send(exchange, 200, reply);
        } catch (Exception e) {
            // Any exception, such as malformed JSON, a missing data file or a data file of the
            // wrong shape, becomes a 500 whose message is the exception's toString.
            send(exchange, 500, fail(e.toString()));
        }
    }

    private Object login(Map<String, Object> request) throws Exception {
        // A missing account field becomes the text "null", which finds a user only if users.json
        // has an account of exactly that text.
        String account = String.valueOf(request.get("account"));
        Map<String, Object> user = user(account);
        String password;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            // Whitespace, such as line breaks from wrapped Base64, is stripped before decoding;
            // bad Base64 and a text not made with the current public key both land in the catch.
            byte[] encrypted = Base64.getDecoder().decode(String.valueOf(request.get("password")).replaceAll("\\s", ""));
            password = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return fail("The password could not be decrypted");
        }
        // An unknown account and a wrong password give the same reply; both, like the decrypt
        // failure, still come back with HTTP 200 and success false.
        if (user == null || !password.equals(user.get("password"))) {
            return fail("Wrong account or password");
        }
        // A random UUID without its dashes gives a 32-character hex token, which sessionUser later
        // expects after "Bearer ".
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        // The reply's data is the user's profile plus access and expires, expires being the
        // current time in milliseconds plus SESSION_MILLIS.
        Map<String, Object> data = profile(user);
        data.put("access", token);
        data.put("expires", System.currentTimeMillis() + SESSION_MILLIS);
        return ok(data);
    }

    private Object initializationData() throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        // apps, countrys and currencys are always empty lists; the rest is read from the data
        // files on each call.
        data.put("apps", new ArrayList<>());
        data.put("countrys", new ArrayList<>());
        data.put("currencys", new ArrayList<>());
        data.put("languages", Json.parse(read("languages.json")));
        // Each policy is a one-item list with a fixed code and the whole HTML file as its name.
        data.put("privacyPolicy", List.of(codeName("privacyPolicy", read("privacy-policy.html"))));
        data.put("serviceProtocol", List.of(codeName("serviceProtocol", read("service-agreement.html"))));
        return ok(data);
    }

    /** Each original text in its translation for the language, or as it is when the dictionary lacks it. */
    private Object translate(Map<String, Object> request) throws IOException {
        String languageId = String.valueOf(request.get("LanguageId"));
        // The language id is lowercased for the file name, so "EN" reads dictionary/en.json; the
        // file is only opened after the id is found, ignoring case, in languages.json.
        Path file = data.resolve("dictionary").resolve(languageId.toLowerCase() + ".json");
        if (!knownLanguage(languageId)) {
            return fail("Unknown language: " + languageId);
        }
        // A listed language with no dictionary file gets an empty map, so every text comes back
        // unchanged.
        Map<String, Object> dictionary = Files.exists(file) ? Json.object(Files.readString(file)) : Map.of();
        Map<String, Object> translated = new LinkedHashMap<>();
        Object originals = request.get("OriginalContents");
        // A missing or non-list OriginalContents gives an empty map; repeated texts collapse into
        // one key, so ["Save","Save"] gives one entry.
        if (originals instanceof List) {
            for (Object original : (List<?>) originals) {
                String text = String.valueOf(original);
                translated.put(text, dictionary.getOrDefault(text, text));
            }
        }
        return ok(translated);
    }

    private Object apkInfo(HttpExchange exchange) throws IOException {
        Map<String, Object> info = Json.object(read("apk-info.json"));
        // The "file" field is swapped for a download link built from the request's Host header, so
        // it points at whichever host and port the client used; if apk-info.json has no "file",
        // the link ends in "/download/null".
        Object file = info.remove("file");
        String host = exchange.getRequestHeaders().getFirst("Host");
        info.put("JShopApkDownloadPath", "http://" + host + "/download/" + file);
        return ok(info);
    }

    /**
     * The gateway paths carry the real request in headers: _Module names the module (for example
     * "org" or "_wholesale"), _path and _method the real call, _DynamicHost the host it was for.
     */
    private Object gateway(HttpExchange exchange) throws IOException {
        // header gives "" for a missing header, so the contains and endsWith tests below need no
        // null checks and simply fail to match.
        String module = header(exchange, "_Module");
        String realPath = header(exchange, "_path");
        Map<String, Object> user = sessionUser(exchange);
        // The profile check comes first, so a GetProfile path is answered as such even if its
        // module names LoadShopData.
        if (realPath.endsWith("/api/Account/GetProfile")) {
            return user == null ? fail("Not signed in") : ok(profile(user));
        }
        if (module.contains("LoadShopData") || realPath.contains("LoadShopData")) {
            if (user == null) {
                return fail("Not signed in");
            }
            // The wholesale gateway answers in its own field names, with the rows as arrays in
            // the order of the columns.
            List<Map<String, Object>> shops = shops(String.valueOf(user.get("companyId")));
            // The columns are the first shop's keys in file order; a later shop lacking a column
            // gets null in that cell, and a key that only later shops have is dropped: with first
            // {co_id, name} and second {co_id, city}, the second row is [its co_id, null].
            List<String> cols = new ArrayList<>(shops.isEmpty() ? List.of() : shops.get(0).keySet());
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> shop : shops) {
                List<Object> row = new ArrayList<>();
                for (String col : cols) {
                    row.add(shop.get(col));
                }
                rows.add(row);
            }
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("cols", cols);
            table.put("rows", rows);
            Map<String, Object> reply = new LinkedHashMap<>();
            // These keys end in an underscore, unlike the success, message and data envelope of ok
            // and fail.
            reply.put("success_", true);
            reply.put("message", "");
            reply.put("data_", table);
            return reply;
        }
        return fail("No module for " + module + " " + realPath);
    }

    /**
     * shops.json is read on every call; co_id is compared as text, and whole numbers parse as
     * Long, so 12 and "12" both match company "12", while 12.0 would not.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> shops(String companyId) throws IOException {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Object shop : (List<?>) Json.parse(read("shops.json"))) {
            if (companyId.equals(String.valueOf(((Map<?, ?>) shop).get("co_id")))) {
                shops.add((Map<String, Object>) shop);
            }
        }
        return shops;
    }

    /**
     * The ERP host checks the request's signature: sign must be the MD5 of
     * "appkey=K&appsecret=S&companyid=C&ts=T" for a key pair in erp-keys.json. It answers the
     * company's shops as one page. Company "0" stands for the company of the request's session.
     */
    private Object erp(HttpExchange exchange) throws Exception {
        // A missing appkey header becomes "", which is looked up like any other key; when it has
        // no secret, the request is refused below.
        String appKey = header(exchange, "appkey");
        Object secret = Json.object(read("erp-keys.json")).get(appKey);
        String companyId = header(exchange, "companyId");
        if (companyId.isEmpty()) {
            companyId = header(exchange, "CompanyId");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if ("0".equals(companyId)) {
            // Company "0" is the signed-in user's: the app signs with that company.
            Map<String, Object> user = sessionUser(exchange);
            if (user == null) {
                reply.put("Success", false);
                reply.put("Message", "Not signed in");
                reply.put("Data", null);
                return reply;
            }
            // The session's company replaces "0" before signing, so the sign must be made over the
            // real company id; a sign made over "0" is refused.
            companyId = String.valueOf(user.get("companyId"));
        }
        // An empty company id is signed as "null"; with key k1, secret s1, company 5 and ts 99,
        // the signed text is "appkey=k1&appsecret=s1&companyid=5&ts=99".
        String signed = "appkey=" + appKey + "&appsecret=" + secret + "&companyid="
                + (companyId.isEmpty() ? "null" : companyId) + "&ts=" + header(exchange, "ts");
        StringBuilder md5 = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, 32 in all; the sign header must match
        // exactly, so a sign in upper case is refused.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        if (secret == null || !md5.toString().equals(header(exchange, "sign"))) {
            reply.put("Success", false);
            reply.put("Message", "Invalid sign");
            reply.put("Data", null);
            return reply;
        }
        // All of the company's shops go out as one page: PageIndex 1, with PageSize and Total both
        // the shop count, 0 for a company with none.
        List<Map<String, Object>> shops = shops(companyId);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("PageIndex", 1);
        page.put("PageSize", shops.size());
        page.put("Total", shops.size());
        reply.put("Success", true);
        reply.put("Message", "");
        reply.put("Data", shops);
        reply.put("DataPage", page);
        return reply;
    }

    /** Keeps each uploaded file under the system's temp folder and answers their names and sizes. */
    private Object upload(HttpExchange exchange, byte[] raw) throws IOException {
        // A missing Content-Type becomes "", which fails the boundary test below, after the
        // session check.
        String type = header(exchange, "Content-Type");
        if (sessionUser(exchange) == null) {
            return fail("Not signed in");
        }
        if (!type.contains("boundary=")) {
            return fail("A multipart body was expected");
        }
        // The boundary is what follows "boundary=", with quotes removed and "--" in front:
        // "multipart/form-data; boundary=abc" gives "--abc".
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so binary file bytes survive the round
        // trip and content.length() equals the byte count.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Path folder = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "backend-uploads"));
        List<Object> files = new ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            // Pieces with no blank line after their headers, such as the closing "--", and pieces
            // with no filename before that blank line, such as plain form fields, are skipped.
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            // The two chars dropped at the end are the CRLF that comes before the next boundary.
            String content = part.substring(split + 4, part.length() - 2);
            // Only the last path component of the client's name is used, after the current
            // milliseconds and a dash: "a/b.png" is stored as "<millis>-b.png", while the reply
            // keeps "a/b.png".
            Path file = folder.resolve(System.currentTimeMillis() + "-" + Paths.get(name.group(1)).getFileName());
            Files.write(file, content.getBytes(StandardCharsets.ISO_8859_1));
            Map<String, Object> saved = new LinkedHashMap<>();
            saved.put("name", name.group(1));
            saved.put("size", (long) content.length());
            saved.put("path", file.toString());
            files.add(saved);
        }
        return ok(files);
    }

    private void download(HttpExchange exchange, String name) throws IOException {
        // A name that normalizes to outside the data folder, such as "../x", or that is not a
        // regular file gets 404.
        Path file = data.resolve(name).normalize();
        if (!file.startsWith(data.normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, fail("No such file: " + name));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        // The type is always the Android package type, whatever the file is.
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> sessionUser(HttpExchange exchange) throws IOException {
        String authorization = header(exchange, "Authorization");
        // Without a "Bearer " header the token is "", which no login issues, so the request counts
        // as not signed in.
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        String account = sessions.get(token);
        // The user is read afresh from users.json, so edits there apply to open sessions, and a
        // token whose account was removed gives null.
        return account == null ? null : user(account);
    }

    /**
     * users.json is read on each call, and the first entry whose account equals the given text
     * wins; an account in the file that is not text never matches.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String account) throws IOException {
        for (Object user : (List<?>) Json.parse(read("users.json"))) {
            if (account.equals(((Map<String, Object>) user).get("account"))) {
                return (Map<String, Object>) user;
            }
        }
        return null;
    }

    /** The user as the app keeps it: everything but the password. */
    private static Map<String, Object> profile(Map<String, Object> user) {
        // A copy, so removing the password, and the fields login adds later, leave the parsed user
        // map as it was.
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.remove("password");
        return profile;
    }

    /**
     * Matching ignores case, so "EN" is known when languages.json lists "en".
     */
    @SuppressWarnings("unchecked")
    private boolean knownLanguage(String languageId) throws IOException {
        for (Object language : (List<?>) Json.parse(read("languages.json"))) {
            if (languageId.equalsIgnoreCase(String.valueOf(((Map<String, Object>) language).get("languageId")))) {
                return true;
            }
        }
        return false;
    }

    private String read(String name) throws IOException {
        // Files.readString decodes UTF-8 and throws for a missing file, which handle turns into a
        // 500.
        return Files.readString(data.resolve(name));
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static Map<String, Object> codeName(String code, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("code", code);
        item.put("name", name);
        return item;
    }

    /**
     * The envelope every JSON path uses; fail keeps data as null, so both shapes have the same
     * three keys.
     */
    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("message", "");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("message", message);
        reply.put("data", null);
        return reply;
    }

    /**
     * The length is known up front, so the response goes out with a fixed Content-Length; closing
     * the body stream ends the exchange.
     */
    private static void send(HttpExchange exchange, int status, Object reply) throws IOException {
        byte[] bytes = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

/** A small JSON reader and writer: objects become LinkedHashMaps, arrays ArrayLists. */
final class Json {
    /**
     * The read position shared by every parsing method, so each parse makes its own Json instance.
     */
    private final String text;
    private int at;

    private Json(String text) {
        this.text = text;
    }

    static Object parse(String text) {
        Json json = new Json(text);
        Object value = json.value();
        json.skipSpace();
        // Only whitespace may follow the value: "{} x" throws.
        if (json.at != text.length()) {
            throw new IllegalArgumentException("Trailing text at " + json.at);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> object(String text) {
        // Blank text reads as an empty object, so a request without a body still reaches its
        // handler; an array or any other top-level value throws.
        Object value = text.isBlank() ? new LinkedHashMap<>() : parse(text);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("A JSON object was expected");
        }
        return (Map<String, Object>) value;
    }

    private void skipSpace() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
    }

    private Object value() {
        skipSpace();
        if (at >= text.length()) {
            throw new IllegalArgumentException("Unexpected end of JSON");
        }
        char c = text.charAt(at);
        // The first non-space char picks the kind: brace, bracket, quote, one of the three
        // literals, and otherwise a number.
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            at++;
            skipSpace();
            if (text.charAt(at) == '}') {
                at++;
                return map;
            }
            while (true) {
                skipSpace();
                String key = string();
                skipSpace();
                expect(':');
                // A repeated key keeps its last value, since put overwrites.
                map.put(key, value());
                skipSpace();
                if (text.charAt(at) == ',') {
                    at++;
                } else {
                    expect('}');
                    return map;
                }
            }
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            at++;
            skipSpace();
            if (text.charAt(at) == ']') {
                at++;
                return list;
            }
            while (true) {
                list.add(value());
                skipSpace();
                if (text.charAt(at) == ',') {
                    at++;
                } else {
                    expect(']');
                    return list;
                }
            }
        }
        if (c == '"') {
            return string();
        }
        for (String word : new String[]{"true", "false", "null"}) {
            if (text.startsWith(word, at)) {
                at += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = at;
        while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
            at++;
        }
        String number = text.substring(start, at);
        if (number.isEmpty()) {
            throw new IllegalArgumentException("Unexpected character at " + at);
        }
        // Only an optional minus and digits make a Long, such as "42"; a point, exponent or plus
        // makes a Double, "1e3" giving 1000.0; a whole number too large for a long throws.
        return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
    }

    private void expect(char c) {
        if (at >= text.length() || text.charAt(at) != c) {
            throw new IllegalArgumentException("'" + c + "' expected at " + at);
        }
        at++;
    }

    private String string() {
        expect('"');
        StringBuilder out = new StringBuilder();
        while (true) {
            // An unterminated string runs off the end and throws StringIndexOutOfBoundsException,
            // which handle reports as a 500.
            char c = text.charAt(at++);
            if (c == '"') {
                return out.toString();
            }
            if (c == '\\') {
                char e = text.charAt(at++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                        break;
                    // Escapes other than the named ones, such as \" \\ and \/, add the escaped
                    // char itself.
                    default: out.append(e);
                }
            } else {
                out.append(c);
            }
        }
    }

    static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        // null, booleans and numbers print through toString: null as null, Long 5 as 5, Double
        // 1000.0 as 1000.0.
        if (value == null || value instanceof Boolean || value instanceof Number) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                // Keys are written as JSON strings, whatever their type.
                write(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(entry.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (int i = 0; i < ((List<?>) value).size(); i++) {
                if (i > 0) {
                    out.append(',');
                }
                write(((List<?>) value).get(i), out);
            }
            out.append(']');
        } else {
            // Anything else, not just a String, is written as a quoted string of its toString.
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                switch (c) {
                    case '"': out.append("\\\""); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\t': out.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            out.append(String.format("\\u%04x", (int) c));
                        } else {
                            out.append(c);
                        }
                }
            }
            out.append('"');
        }
    }
}
