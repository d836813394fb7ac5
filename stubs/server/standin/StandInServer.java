package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the university's servers, which this machine cannot reach: an HTTPS server on
 * 127.0.0.1:443 that answers the app's calls (the hosts in stubs/hosts resolve here) from the seed
 * data in stubs/data and the request's parameters. It signs employees in, knows them by the token
 * it handed out, keeps their changes in memory, and fails as the app reads failures: result
 * "failed" with error_message and code, "3" for a token it does not know, "8" for a service the
 * employee does not have.
 */
public final class StandInServer {

    static final String BLOCK_CODE = "3";
    static final String REVOKED_CODE = "8";

    /** Every request answered, oldest first. */
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, Endpoint> endpoints = new HashMap<>();
    private static final Map<String, Document> documents = new HashMap<>();
    private static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();
    private static JsonArray employees;
    private static JsonObject texts;
    private static JsonElement menuKeys;
    private static boolean started;

    private StandInServer() {
    }

    /** One answer of the server: the reply's message, or a Failure. */
    interface Endpoint {
        JsonElement answer(Request request) throws Failure;
    }

    /** An answer that is a file (a PDF) instead of JSON; it fails with JSON as endpoints do. */
    interface Document {
        byte[] answer(Request request) throws Failure;
    }

    /** A reply with result "failed". */
    static final class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: where it went, its form parameters, and what was answered. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public String reply;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }

        public String lang() {
            return params.getOrDefault("lang", "ar");
        }

        /** The employee the token was handed to. */
        JsonObject employee() throws Failure {
            JsonObject employee = sessions.get(params.getOrDefault("token", ""));
            if (employee == null) {
                throw new Failure(BLOCK_CODE, text("session_ended", lang()));
            }
            return employee;
        }

        /** The employee, who must have the service of the given menu id. */
        JsonObject employee(String service) throws Failure {
            JsonObject employee = employee();
            if (!employee.getAsJsonArray("services_menu").contains(new JsonPrimitive(service))) {
                throw new Failure(REVOKED_CODE, text("service_revoked", lang()));
            }
            return employee;
        }

        /** The username of the employee, who must have the service of the given menu id. */
        String username(String service) throws Failure {
            return employee(service).get("username").getAsString();
        }
    }

    /** Starts the server once per JVM; a start that finds the port taken finds it running. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            employees = seed("employees.json").getAsJsonArray();
            texts = seed("texts.json").getAsJsonObject();
            menuKeys = seed("menu.json");
            Endpoints.register();
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        } catch (BindException e) {
            // Another class loader of this JVM started it.
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in server could not start", e);
        }
        started = true;
    }

    static void add(String host, String path, Endpoint endpoint) {
        endpoints.put(host + path, endpoint);
    }

    static void addDocument(String host, String path, Document document) {
        documents.put(host + path, document);
    }

    /** A JSON file of stubs/data. */
    static JsonElement seed(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "data", name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** Replaces every {"en": …, "ar": …} object in the data by the text in lang. */
    static JsonElement localize(JsonElement data, String lang) {
        if (data.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement element : data.getAsJsonArray()) {
                array.add(localize(element, lang));
            }
            return array;
        }
        if (!data.isJsonObject()) {
            return data;
        }
        JsonObject object = data.getAsJsonObject();
        if (object.size() == 2 && object.has("en") && object.has("ar")) {
            return object.get(lang.equals("en") ? "en" : "ar");
        }
        JsonObject localized = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            localized.add(entry.getKey(), localize(entry.getValue(), lang));
        }
        return localized;
    }

    /** A message of stubs/data/texts.json in lang. */
    static String text(String name, String lang) {
        return localize(texts.get(name), lang).getAsString();
    }

    /** Signs in by username and password; the new token then stands for the employee. */
    static JsonObject signIn(Request request) throws Failure {
        for (JsonElement element : employees) {
            JsonObject employee = element.getAsJsonObject();
            if (employee.get("username").getAsString().equals(request.params.get("username"))
                    && employee.get("password").getAsString().equals(request.params.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, employee);
                return withToken(employee, token);
            }
        }
        throw new Failure("1", text("wrong_credentials", request.lang()));
    }

    private static JsonObject withToken(JsonObject employee, String token) {
        JsonObject message = menu(employee);
        message.addProperty("token", token);
        message.add("first_name_ar", employee.get("first_name_ar"));
        message.add("first_name_en", employee.get("first_name_en"));
        message.add("quotes", employee.get("quotes"));
        return message;
    }

    /** The employee's services, with the server's id of every service. */
    static JsonObject menu(JsonObject employee) {
        JsonObject message = new JsonObject();
        message.add("services_menu", employee.get("services_menu"));
        message.add("all_list_menu", menuKeys);
        return message;
    }

    /**
     * Withdraws a service from the employee signed in with this token, as the university may do
     * while the app is open; the employee's other sessions and later sign-ins keep it.
     */
    public static void revoke(String token, String service) {
        JsonObject employee = sessions.get(token).deepCopy();
        employee.getAsJsonArray("services_menu").remove(new JsonPrimitive(service));
        sessions.put(token, employee);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Request request = new Request(host, exchange.getRequestURI().getPath(),
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Endpoint endpoint = endpoints.get(host + request.path);
        Document document = documents.get(host + request.path);
        JsonObject reply = new JsonObject();
        byte[] file = null;
        int status = 200;
        if (endpoint == null && document == null) {
            status = 404;
            reply.addProperty("result", "failed");
            reply.addProperty("code", "404");
            reply.addProperty("error_message", "No such service: " + host + request.path);
        } else {
            try {
                if (document != null) {
                    file = document.answer(request);
                } else {
                    reply.addProperty("result", "success");
                    reply.add("message", endpoint.answer(request));
                }
            } catch (Failure failure) {
                reply = new JsonObject();
                reply.addProperty("result", "failed");
                reply.addProperty("code", failure.code);
                reply.addProperty("error_message", failure.getMessage());
            }
        }
        request.reply = file != null ? new String(file, StandardCharsets.ISO_8859_1) : gson.toJson(reply);
        requests.add(request);
        byte[] body = file != null ? file : request.reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/pdf" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
