// Stand-in for the app's back-ends, which can't be had here: the RDS service (directory login,
// menu, visual identity, registration, password management), the help desk (tickets), the banner
// service and Firebase Remote Config. One HTTP server on 127.0.0.1 answers them all from the JSON
// data file stubs/data/backend.json; changes made through the calls stay in memory while it runs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInBackend {

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> lastRequests = new ConcurrentHashMap<>();
    private final Map<String, String[]> nextFailures = new ConcurrentHashMap<>();

    public StandInBackend() throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/stubs/backend.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The base URL to give the app (system property ssm.backend.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The live data; a test may change it before it drives the app. */
    public JsonObject data() {
        return data;
    }

    /** The body of the last request to a path (such as "rds/menuoptions"), or null. */
    public JsonObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    /**
     * Makes the next reply to a path a failure, as a broken gateway or service gives: that status,
     * content type (null for none) and body, in place of the path's work.
     */
    public void failNext(String path, int status, String contentType, String body) {
        nextFailures.put(path, new String[]{String.valueOf(status), contentType, body});
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonElement reply;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            JsonObject request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            lastRequests.put(path, request);
            String[] failure = nextFailures.remove(path);
            if (failure != null) {
                send(exchange, Integer.parseInt(failure[0]), failure[1], failure[2]);
                return;
            }
            synchronized (data) {
                reply = route(path, request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = null;
        }
        send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                reply == null ? "{\"errors\":[\"not found\"]}" : reply.toString());
    }

    /** Answers with a status, a content type (null for none) and a body (empty for none). */
    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        if (contentType != null)
            exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String path, JsonObject request) {
        switch (path) {
            case "remoteconfig":
                return data.get("remoteConfig");
            case "rds/authenticatead":
                return authenticateAD(request);
            case "rds/menuoptions":
                return menuOptions(request);
            case "rds/visualidentity":
                return visualIdentity(request);
            case "rds/listsystem":
                return listSystem(request);
            case "rds/register":
                return register(request);
            case "rds/authenticate":
                return authenticatePhoto(request);
            case "rds/listactionsystem":
                return listActionSystem(request);
            case "rds/actionsystem":
            case "rds/actionsystemextended":
                return actionSystem(request);
            case "user/authenticate":
                return helpdeskAuthenticate(request);
            case "category/categories":
                return categories(request);
            case "category/category":
                return category(request);
            case "location/locations":
                return locations(request, "locations");
            case "via/channels":
                return viaChannels(request);
            case "via/locations":
                return locations(request, "viaLocations");
            case "serviceorder/open":
                return openTicket(request);
            case "serviceorder/list":
                return ticketList(request);
            case "serviceorder/consult":
                return consultTicket(request);
            case "serviceorder/reopen":
                return reopenTicket(request);
            case "guest/password":
                return guestPassword(request);
            case "banner/banners":
                return banners(request);
            default:
                return null;
        }
    }

    //region RDS: the envelope {success, genericObject, innerMessage}
    private static JsonObject ok(JsonElement genericObject) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("genericObject", genericObject);
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject value = new JsonObject();
        value.addProperty("value", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.add("genericObject", value);
        reply.addProperty("innerMessage", message);
        return reply;
    }

    private static JsonObject invalidSession() {
        return fail("Sessão inválida.");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A customer in the live data, or null; a test may change it before it drives the app. */
    public JsonObject customer(String id) {
        for (JsonElement c : data.getAsJsonArray("customers"))
            if (text(c.getAsJsonObject(), "id").equals(id))
                return c.getAsJsonObject();
        return null;
    }

    /** The user whose token the request carries, if it belongs to the customer it names. */
    private JsonObject session(JsonObject request, String customerKey) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!text(request, "token").isEmpty() && text(user, "token").equals(text(request, "token"))
                    && text(user, "customerId").equals(text(request, customerKey)))
                return user;
        }
        return null;
    }

    private JsonObject authenticateAD(JsonObject request) {
        JsonObject authenticate = new JsonObject();
        JsonObject userValid = new JsonObject();
        JsonObject generic = new JsonObject();
        generic.add("userValid", userValid);
        generic.add("authenticateUserAD", authenticate);
        JsonObject reply = new JsonObject();
        reply.add("genericObject", generic);
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (text(user, "company").equalsIgnoreCase(text(request, "customer").trim())
                    && text(user, "login").equalsIgnoreCase(text(request, "user").trim())
                    && text(user, "password").equals(text(request, "valueAuth"))) {
                JsonObject registration = user.getAsJsonObject("registration");
                userValid.addProperty("success", registration != null);
                if (registration != null) {
                    JsonObject registered = new JsonObject();
                    for (String key : new String[]{"name", "login", "birthDate", "email", "emailManager", "phone", "language"})
                        registered.addProperty(key, text(registration, key));
                    registered.addProperty("imei", text(registration, "IMEI"));
                    userValid.add("genericObject", registered);
                }
                JsonObject found = new JsonObject();
                for (String key : new String[]{"name", "login", "emailManager", "email", "telephone", "domain", "token"})
                    found.addProperty(key, text(user, key));
                found.addProperty("customer_id", text(user, "customerId"));
                authenticate.addProperty("success", true);
                authenticate.add("genericObject", found);
                reply.addProperty("success", true);
                return reply;
            }
        }
        userValid.addProperty("success", false);
        JsonObject message = new JsonObject();
        message.addProperty("value", "Usuário ou senha inválidos.");
        authenticate.addProperty("success", false);
        authenticate.add("genericObject", message);
        reply.addProperty("success", false);
        return reply;
    }

    private JsonObject menuOptions(JsonObject request) {
        JsonObject user = session(request, "customer");
        if (user == null)
            return invalidSession();
        JsonArray options = new JsonArray();
        for (Map.Entry<String, JsonElement> option : customer(text(user, "customerId")).getAsJsonObject("menuOptions").entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("nameOption", option.getKey());
            entry.addProperty("isActive", option.getValue().getAsBoolean());
            options.add(entry);
        }
        return ok(options);
    }

    private static final String[] IDENTITY_ITEMS = {"logoImage", "backgroundImage", "primaryColor", "secondaryColor",
            "applicationName", "customerName", "chatbotAPPIconImage", "chatbotAPPIconColor", "chatbotAPPIconSize"};

    /** Type 0 answers each item's date; otherwise bit 1 the logo, bit 2 the background and chatbot icon, bit 4 the texts. */
    private JsonObject visualIdentity(JsonObject request) {
        JsonObject user = session(request, "customer");
        if (user == null)
            return invalidSession();
        JsonObject identity = customer(text(user, "customerId")).getAsJsonObject("visualIdentity");
        if (identity == null)
            return fail("Identidade visual não cadastrada.");
        int type = Integer.parseInt(text(request, "type"));
        if (type == 0)
            return ok(identity.get("dates"));
        JsonObject items = new JsonObject();
        for (String item : IDENTITY_ITEMS) {
            int bit = item.equals("logoImage") ? 1 : item.endsWith("Image") ? 2 : 4;
            if ((type & bit) != 0)
                items.addProperty(item, bit == 4 ? text(identity, item) : base64File(text(identity, item)));
        }
        return ok(items);
    }

    private JsonObject listSystem(JsonObject request) {
        JsonObject user = session(request, "customer");
        if (user == null)
            return invalidSession();
        JsonArray systems = new JsonArray();
        for (JsonElement s : user.getAsJsonArray("systems")) {
            JsonObject system = new JsonObject();
            system.addProperty("nameSystem", text(s.getAsJsonObject(), "nameSystem"));
            system.addProperty("loginUser", text(s.getAsJsonObject(), "loginUser"));
            systems.add(system);
        }
        JsonObject generic = new JsonObject();
        generic.add("systemsUserDto", systems);
        return ok(generic);
    }
    private static JsonObject system(JsonObject user, String name) {
        for (JsonElement s : user.getAsJsonArray("systems"))
            if (text(s.getAsJsonObject(), "nameSystem").equals(name))
                return s.getAsJsonObject();
        return null;
    }

    /** The actions on the user's login in a system, each labelled in the request's language first. */
    private JsonObject listActionSystem(JsonObject request) {
        JsonObject user = session(request, "customer");
        if (user == null)
            return invalidSession();
        if (system(user, text(request, "system")) == null)
            return fail("Sistema não encontrado.");
        JsonArray actions = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("actions")) {
            JsonObject action = a.getAsJsonObject();
            JsonObject labels = action.getAsJsonObject("labels");
            JsonArray translations = new JsonArray();
            String language = labels.has(text(request, "language")) ? text(request, "language") : "pt-BR";
            JsonObject first = new JsonObject();
            first.addProperty("value", text(labels, language));
            translations.add(first);
            for (Map.Entry<String, JsonElement> label : labels.entrySet()) {
                if (label.getKey().equals(language))
                    continue;
                JsonObject other = new JsonObject();
                other.addProperty("value", label.getValue().getAsString());
                translations.add(other);
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("nameAction", text(action, "nameAction"));
            entity.add("listTranslateActionEntity", translations);
            JsonObject item = new JsonObject();
            item.add("actionsEntity", entity);
            item.addProperty("isInput", action.get("isInput").getAsBoolean());
            actions.add(item);
        }
        return ok(actions);
    }

    /** RESET sets the login's password to the new one; UNLOCK clears its lock. */
    private JsonObject actionSystem(JsonObject request) {
        JsonObject user = session(request, "customer");
        if (user == null)
            return invalidSession();
        JsonObject system = system(user, text(request, "system"));
        if (system == null)
            return fail("Sistema não encontrado.");
        JsonObject result = new JsonObject();
        switch (text(request, "action")) {
            case "RESET":
                system.addProperty("password", text(request, "newPassword"));
                system.addProperty("locked", false);
                result.addProperty("newUserPassword", text(request, "newPassword"));
                result.addProperty("message", "Senha de " + text(system, "loginUser") + " no " + text(system, "nameSystem")
                        + " redefinida para " + text(request, "newPassword") + ".");
                return ok(result);
            case "UNLOCK":
                system.addProperty("locked", false);
                result.addProperty("newUserPassword", "");
                result.addProperty("message", "Usuário " + text(system, "loginUser") + " desbloqueado no " + text(system, "nameSystem") + ".");
                return ok(result);
            default:
                return fail("Ação desconhecida.");
        }
    }

    /** Stores the registration (user data, systems, authentication plugin and photo) under the user. */
    private JsonObject register(JsonObject request) {
        JsonObject user = session(request, "CUSTOMERID");
        if (user == null)
            return invalidSession();
        JsonObject registration = request.deepCopy();
        registration.remove("token");
        JsonObject plugin = request.getAsJsonObject("authUser").getAsJsonObject("listAuthUserDto")
                .getAsJsonArray("authsUserDto").get(0).getAsJsonObject();
        registration.addProperty("nameAuthPlugin", text(plugin, "nameAuthPlugin"));
        registration.addProperty("photo", text(plugin, "pluginValue"));
        user.add("registration", registration);
        JsonObject done = new JsonObject();
        done.addProperty("value", "Cadastro realizado.");
        return ok(done);
    }

    /**
     * Face recognition can't be rebuilt: this accepts any decodable image from a user who has a
     * registered, decodable photo.
     */
    private JsonObject authenticatePhoto(JsonObject request) {
        JsonObject user = session(request, "customer");
        if (user == null)
            return invalidSession();
        JsonObject registration = user.getAsJsonObject("registration");
        if (registration == null || !isImage(text(registration, "photo")))
            return fail("Usuário sem foto cadastrada.");
        if (!isImage(text(request, "valueAuth")))
            return fail("Foto não reconhecida. Tente novamente.");
        return ok(new JsonObject());
    }

    public static boolean isImage(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64))) != null;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
    //endregion

    //region Help desk: every reply carries "errors"
    private static JsonObject errors(String... messages) {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        for (String message : messages)
            list.add(message);
        reply.add("errors", list);
        return reply;
    }

    /** A user in the live data, or null; a test may change it before it drives the app. */
    public JsonObject userByLogin(String login) {
        for (JsonElement u : data.getAsJsonArray("users"))
            if (text(u.getAsJsonObject(), "login").equalsIgnoreCase(login))
                return u.getAsJsonObject();
        return null;
    }

    /** The user a help-desk request names, when its token is that user's (and the customer, when it names one). */
    private JsonObject helpdeskUser(JsonObject request) {
        JsonObject user = userByLogin(text(request, "User"));
        if (user == null || !text(user, "token").equals(text(request, "token"))
                || (request.has("CustomerId") && !text(user, "customerId").equals(text(request, "CustomerId"))))
            return null;
        return user;
    }

    private JsonObject helpdesk(JsonObject user) {
        return customer(text(user, "customerId")).getAsJsonObject("helpdesk");
    }

    private JsonObject helpdeskAuthenticate(JsonObject request) {
        JsonObject user = helpdeskUser(request);
        if (user == null)
            return errors("Usuário não autenticado.");
        JsonObject found = new JsonObject();
        found.addProperty("name", text(user, "name"));
        found.addProperty("phone", text(user, "telephone"));
        found.addProperty("email", text(user, "email"));
        found.addProperty("login", text(user, "login"));
        found.addProperty("language", text(request, "Language"));
        found.add("itsMs", helpdesk(user).get("itsMs"));
        JsonObject reply = errors();
        reply.add("user", found);
        return reply;
    }

    /** The customer's categories (not the quick ones) whose names contain the typed text. */
    private JsonObject categories(JsonObject request) {
        JsonObject user = helpdeskUser(request);
        if (user == null)
            return errors("Usuário não autenticado.");
        JsonArray channels = new JsonArray();
        for (JsonElement c : helpdesk(user).getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (category.has("via") || !text(category, "name").toLowerCase().contains(text(request, "Filter").toLowerCase()))
                continue;
            JsonObject channel = new JsonObject();
            channel.addProperty("id", text(category, "id"));
            channel.addProperty("name", text(category, "name"));
            channel.addProperty("orientation", text(category, "orientation"));
            channel.addProperty("isActive", true);
            channel.add("itsMs", request.get("ITSMs"));
            channels.add(channel);
        }
        JsonObject reply = errors();
        reply.add("channels", channels);
        return reply;
    }

    private JsonObject category(JsonObject request) {
        JsonObject user = helpdeskUser(request);
        if (user == null)
            return errors("Usuário não autenticado.");
        JsonObject found = helpdeskCategory(user, text(request, "ID"));
        if (found == null)
            return errors("Categoria não encontrada.");
        JsonObject category = found.deepCopy();
        JsonArray itsms = new JsonArray();
        for (JsonElement i : helpdesk(user).getAsJsonArray("itsMs")) {
            JsonObject entry = new JsonObject();
            entry.add("itsm", i.getAsJsonObject().get("itsm"));
            entry.add("parameters", new JsonObject());
            itsms.add(entry);
        }
        category.add("itsMs", itsms);
        category.addProperty("isActive", true);
        JsonObject reply = errors();
        reply.add("category", category);
        return reply;
    }

    /** The customer's help-desk category with that id, or null. */
    private JsonObject helpdeskCategory(JsonObject user, String id) {
        for (JsonElement c : helpdesk(user).getAsJsonArray("categories"))
            if (text(c.getAsJsonObject(), "id").equals(id))
                return c.getAsJsonObject();
        return null;
    }

    /** The locations of the customer of the user the request names (key: "locations" or "viaLocations"). */
    private JsonObject locations(JsonObject request, String key) {
        JsonObject user = userByLogin(text(request, "User"));
        if (user == null)
            return errors("Usuário desconhecido.");
        JsonObject reply = errors();
        reply.add("locations", helpdesk(user).get(key));
        return reply;
    }

    private JsonObject viaChannels(JsonObject request) {
        JsonObject user = userByLogin(text(request, "User"));
        if (user == null)
            return errors("Usuário desconhecido.");
        JsonArray channels = new JsonArray();
        for (JsonElement c : helpdesk(user).getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (!category.has("via"))
                continue;
            JsonObject channel = new JsonObject();
            channel.addProperty("id", text(category, "id"));
            channel.addProperty("name", text(category, "name"));
            channel.addProperty("description", text(category, "description"));
            channels.add(channel);
        }
        JsonObject reply = errors();
        reply.add("channels", channels);
        return reply;
    }

    /** Stores the ticket under a new number, open, with its first log entry. */
    private JsonObject openTicket(JsonObject request) {
        JsonObject user = helpdeskUser(request);
        if (user == null)
            return errors("Usuário não autenticado.");
        JsonObject category = helpdeskCategory(user, text(request.getAsJsonObject("Category"), "ID"));
        if (category == null)
            return errors("Categoria não encontrada.");
        int number = data.get("nextTicketNumber").getAsInt();
        data.addProperty("nextTicketNumber", number + 1);
        Date now = new Date();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("number", String.valueOf(number));
        ticket.addProperty("customerId", text(user, "customerId"));
        ticket.addProperty("user", text(user, "login"));
        ticket.addProperty("category", text(category, "name"));
        ticket.addProperty("description", text(request, "Description"));
        ticket.addProperty("status", "Aberto");
        ticket.addProperty("openedAt", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(now));
        ticket.addProperty("predictionServiceDate", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(now.getTime() + 2 * 86400000L)));
        ticket.addProperty("solution", "");
        ticket.addProperty("solutionDate", "");
        ticket.addProperty("isCanBeReopened", false);
        ticket.addProperty("showSolution", false);
        ticket.addProperty("showActivityLog", true);
        ticket.add("benefited", request.get("Benefited"));
        ticket.add("properties", request.get("PropertiesList"));
        ticket.add("values", request.get("Properties"));
        ticket.add("attachments", request.get("Attachments"));
        JsonArray log = new JsonArray();
        log.add(logEntry(now, text(user, "name"), "Abertura", text(request, "Description")));
        ticket.add("activityLogs", log);
        data.getAsJsonArray("tickets").add(ticket);
        JsonObject reply = errors();
        JsonArray numbers = new JsonArray();
        numbers.add(String.valueOf(number));
        reply.add("numbers", numbers);
        return reply;
    }

    private JsonObject ticket(JsonObject user, String number) {
        for (JsonElement t : data.getAsJsonArray("tickets"))
            if (text(t.getAsJsonObject(), "number").equals(number) && text(t.getAsJsonObject(), "user").equals(text(user, "login")))
                return t.getAsJsonObject();
        return null;
    }

    private static final String[] SERVICE_ORDER = {"number", "status", "category", "description", "openedAt", "solution", "solutionDate",
            "predictionServiceDate", "isCanBeReopened", "showSolution", "showActivityLog", "activityLogs"};

    /** The requesting user's tickets. */
    private JsonObject ticketList(JsonObject request) {
        JsonObject user = helpdeskUser(request);
        if (user == null)
            return errors("Usuário não autenticado.");
        JsonArray orders = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            JsonObject ticket = t.getAsJsonObject();
            if (!text(ticket, "user").equals(text(user, "login")))
                continue;
            JsonObject order = new JsonObject();
            for (String key : new String[]{"number", "category", "status", "openedAt"})
                order.add(key, ticket.get(key));
            orders.add(order);
        }
        JsonObject reply = errors();
        reply.add("serviceOrders", orders);
        return reply;
    }

    private JsonObject consultTicket(JsonObject request) {
        JsonObject user = helpdeskUser(request);
        if (user == null)
            return errors("Usuário não autenticado.");
        JsonObject ticket = ticket(user, text(request, "Number"));
        if (ticket == null)
            return errors("Chamado " + text(request, "Number") + " não encontrado.");
        JsonObject order = new JsonObject();
        for (String key : SERVICE_ORDER)
            order.add(key, ticket.get(key));
        JsonObject reply = errors();
        reply.add("serviceOrder", order);
        return reply;
    }

    /** Reopens a closed ticket that allows it, logging the reason; it can't be reopened again. */
    private JsonObject reopenTicket(JsonObject request) {
        JsonObject user = helpdeskUser(request);
        if (user == null)
            return errors("Usuário não autenticado.");
        String number = text(request.getAsJsonObject("ServiceOrder"), "Number");
        JsonObject ticket = ticket(user, number);
        if (ticket == null)
            return errors("Chamado " + number + " não encontrado.");
        if (!ticket.get("isCanBeReopened").getAsBoolean())
            return errors("O chamado " + number + " não pode ser reaberto.");
        ticket.addProperty("status", "Reaberto");
        ticket.addProperty("isCanBeReopened", false);
        ticket.addProperty("showSolution", false);
        ticket.getAsJsonArray("activityLogs").add(logEntry(new Date(), text(user, "name"), "Reabertura", text(request, "Description")));
        return errors();
    }

    private JsonObject guestPassword(JsonObject request) {
        if (userByLogin(text(request, "User")) == null)
            return errors("Usuário desconhecido.");
        data.getAsJsonArray("guestRequests").add(request);
        return errors();
    }

    private static JsonObject logEntry(Date date, String lastName, String sym, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date));
        entry.addProperty("lastName", lastName);
        entry.addProperty("sym", sym);
        entry.addProperty("description", description);
        return entry;
    }
    //endregion

    private JsonObject banners(JsonObject request) {
        JsonObject customer = customer(text(request, "CustomerId"));
        JsonObject reply = new JsonObject();
        JsonArray banners = new JsonArray();
        JsonArray errors = new JsonArray();
        if (customer == null) {
            JsonObject error = new JsonObject();
            error.addProperty("Message", "Cliente desconhecido.");
            errors.add(error);
        } else {
            for (JsonElement b : customer.getAsJsonArray("banners")) {
                JsonObject banner = b.getAsJsonObject().deepCopy();
                if (banner.has("Image"))
                    banner.addProperty("Image", base64File(text(banner, "Image")));
                banners.add(banner);
            }
        }
        reply.add("banners", banners);
        reply.add("errors", errors);
        return reply;
    }

    /** A file of the stand-in's data folder, as Base64. */
    static String base64File(String name) {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/stubs/" + name)) {
            return Base64.getEncoder().encodeToString(readAll(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
