// Stand-in for the app's fleet backend (main and tire APIs), which can't be had here; see the class comment.
package fleetbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's fleet backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver + Gson) serving the main API at http://127.0.0.1:PORT/api and the tire
 * API at http://127.0.0.1:PORT/tire/api, at the paths and in the shapes the app's repositories
 * build and parse. Its data (accounts, users and their permissions, vehicles, drivers, staff, tires,
 * fuel types, vendors, tasks, checklist types) comes from data.json beside this class on the class
 * path; what the app creates (checklists, fuel records, maintenance issues, depth inspections,
 * images, signatures, mails asked for) is kept in memory and every answer is computed from both.
 * Images are served back at http://127.0.0.1:PORT/images/NAME.
 *
 * Run on its own: main() (port from -Dbackend.port, default 8080). Tests: startOnce().
 */
public class FleetBackend {

    private static FleetBackend instance;

    /** Starts the backend once per JVM on a free loopback port and returns it. */
    public static synchronized FleetBackend startOnce() {
        if (instance == null) {
            try {
                instance = new FleetBackend(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        FleetBackend backend = new FleetBackend(Integer.getInteger("backend.port", 8080));
        System.out.println("URL_API=" + backend.base + "/api");
        System.out.println("URL_API_TIRE=" + backend.base + "/tire/api");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Changes the app version the version endpoint answers (for the update screens). */
    public synchronized void setVersion(String countVersion, boolean forceUpdate) {
        JsonObject version = data.getAsJsonObject("version");
        version.addProperty("countVersion", countVersion);
        version.addProperty("forceUpdate", forceUpdate);
    }

    /** Changes which checklist fields the required-fields endpoint asks for (data.json asks for driver and odometer). */
    public synchronized void setRequiredFields(boolean driver, boolean odometer, boolean images) {
        JsonObject fields = data.getAsJsonObject("requiredFields");
        fields.addProperty("driver", driver);
        fields.addProperty("odometer", odometer);
        fields.addProperty("images", images);
    }

    private final Map<String, Integer> failures = new HashMap<>();

    /** Makes the next call to the path (e.g. "/api/LoginMobile/login") answer this status in its wrapper, as a failing server would. */
    public synchronized void failNext(String path, int status) {
        failures.put(path, status);
    }

    // ------------------------------------------------------------------ server and router

    private enum Kind { MAIN, TIRE, BARE }

    private interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private static final class Route {
        String method;
        String[] segments;
        Kind kind;
        boolean auth;
        Handler handler;
    }

    /** An answer other than 200: its status and the Spanish description the app shows. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String description) {
            super(description);
            this.status = status;
        }
    }

    private static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    private final class Req {
        String method;
        List<String> params = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        byte[] body;
        String contentType;
        JsonObject user;
        ZoneId zone = ZoneOffset.UTC;
        String description = "Operación exitosa.";

        String p(int i) {
            return params.get(i);
        }

        int pInt(int i) {
            return toInt(params.get(i));
        }

        JsonObject json() {
            try {
                return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "El cuerpo de la petición no es un JSON válido.");
            }
        }

        List<Part> parts() {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
            if (!m.find()) {
                throw new Fail(400, "Se esperaba un formulario multipart.");
            }
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                    break;
                }
                int headEnd = indexOf(body, blank, start);
                int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
                if (next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                part.name = find(head, "name=\"([^\"]*)\"");
                part.fileName = find(head, "filename=\"([^\"]*)\"");
                part.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                parts.add(part);
                at = next;
            }
            return parts;
        }

        JsonObject partJson(String name) {
            for (Part part : parts()) {
                if (name.equals(part.name)) {
                    try {
                        return new JsonParser().parse(new String(part.data, StandardCharsets.UTF_8)).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw new Fail(400, "La parte " + name + " no es un JSON válido.");
                    }
                }
            }
            throw new Fail(400, "Falta la parte " + name + " del formulario.");
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final String base;

    private FleetBackend(int port) throws IOException {
        try (InputStream in = FleetBackend.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        index();
        routes();
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "fleet-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void on(String spec, Kind kind, boolean auth, Handler handler) {
        Route route = new Route();
        route.method = spec.substring(0, spec.indexOf(' '));
        route.segments = spec.substring(spec.indexOf(' ') + 2).split("/");
        route.kind = kind;
        route.auth = auth;
        route.handler = handler;
        routes.add(route);
    }

    private void api(String spec, Handler handler) {
        on(spec, Kind.MAIN, true, handler);
    }

    private void tire(String spec, Handler handler) {
        on(spec, Kind.TIRE, true, handler);
    }

    private void bare(String spec, Handler handler) {
        on(spec, Kind.BARE, true, handler);
    }

    private void exchange(HttpExchange x) throws IOException {
        try {
            byte[] body = readAll(x.getRequestBody());
            synchronized (this) {
                dispatch(x, body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(x, 500, "application/json; charset=utf-8", bytes("{\"status\":500,\"description\":\"Error interno del servidor.\"}"));
        } finally {
            x.close();
        }
    }

    private void dispatch(HttpExchange x, byte[] body) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String raw : x.getRequestURI().getRawPath().split("/")) {
            if (!raw.isEmpty()) {
                segments.add(URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8"));
            }
        }
        if (segments.size() == 2 && segments.get(0).equals("images") && "GET".equals(x.getRequestMethod())) {
            byte[] file = files.get(segments.get(1));
            if (file == null) {
                send(x, 404, "application/json; charset=utf-8", bytes("{\"status\":404,\"description\":\"La imagen no existe.\"}"));
            } else {
                send(x, 200, file.length > 1 && file[0] == (byte) 0x89 && file[1] == 'P' ? "image/png" : "image/jpeg", file);
            }
            return;
        }
        Req r = new Req();
        Route route = null;
        for (Route candidate : routes) {
            r.params.clear();
            if (candidate.method.equals(x.getRequestMethod()) && matches(candidate.segments, segments, r.params)) {
                route = candidate;
                break;
            }
        }
        if (route == null) {
            send(x, 404, "application/json; charset=utf-8", bytes("{\"status\":404,\"description\":\"Ruta no encontrada.\"}"));
            return;
        }
        r.method = x.getRequestMethod();
        r.body = body;
        r.contentType = x.getRequestHeaders().getFirst("Content-Type");
        String rawQuery = x.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    r.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
                }
            }
        }
        int httpStatus = 200;
        JsonElement answer;
        try {
            if (route.auth) {
                r.user = authenticate(x.getRequestHeaders().getFirst("Authorization"));
                if (r.user == null) {
                    throw new Fail(401, "Usuario o contraseña incorrectos. Inicie sesión nuevamente.");
                }
                r.zone = ZoneId.of(str(r.user, "ianaTimeZone"));
            }
            Integer failure = failures.remove(x.getRequestURI().getPath());
            if (failure != null) {
                throw new Fail(failure, "Error interno del servidor.");
            }
            JsonElement result = route.handler.handle(r);
            if (route.kind == Kind.MAIN) {
                answer = obj("status", 200, "content", result, "description", r.description);
            } else if (route.kind == Kind.TIRE) {
                answer = obj("status", 200, "msg", result, "statusDesc", r.description);
            } else {
                answer = result == null ? JsonNull.INSTANCE : result;
            }
        } catch (Exception e) {
            int status = e instanceof Fail ? ((Fail) e).status : 500;
            String description = e instanceof Fail ? e.getMessage() : "Error interno del servidor.";
            if (!(e instanceof Fail)) {
                e.printStackTrace();
            }
            if (route.kind == Kind.BARE) {
                httpStatus = status;
                answer = obj("status", status, "description", description);
            } else {
                answer = obj("status", status, route.kind == Kind.MAIN ? "content" : "msg", null,
                        "description", description, "statusDesc", description);
            }
        }
        send(x, httpStatus, "application/json; charset=utf-8", bytes(gson.toJson(answer)));
    }

    private static boolean matches(String[] pattern, List<String> segments, List<String> params) {
        if (pattern.length != segments.size()) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("{}")) {
                params.add(segments.get(i));
            } else if (!pattern[i].equalsIgnoreCase(segments.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static void send(HttpExchange x, int status, String contentType, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", contentType);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    // ------------------------------------------------------------------ data and store

    private final JsonObject data;
    private final Map<Integer, JsonObject> vehicles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> staff = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tires = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tireVehicle = new HashMap<>();
    private final Map<Integer, Integer> tirePosition = new HashMap<>();
    private final Map<Integer, JsonObject> fuelTypes = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> vendors = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> criteria = new HashMap<>();
    private final Map<Integer, JsonObject> checklistTypes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private static final class Pic {
        int id;
        String comment;
        long at;
    }

    /** A signature or a void: who, what they wrote and when. */
    private static final class Note {
        JsonObject staff;
        String comment;
        long at;
    }

    private static final class Checklist {
        int number;
        String guid;
        JsonObject vehicle;
        JsonObject type;
        JsonObject by;
        Double odometer;
        Long start;
        Integer driverId;
        long at;
        List<JsonObject> items = new ArrayList<>();
        List<Pic> pics = new ArrayList<>();
        List<Note> signatures = new ArrayList<>();
        Note voided;
    }

    private static final class Fuel {
        int id;
        int number;
        JsonObject vehicle;
        JsonObject by;
        long at;
        int fuelTypeId;
        long dateLoad;
        Double odometer;
        double quantity;
        double totalCost;
        String ticket;
        String comment;
        Integer vendorId;
        Integer driverId;
        boolean full;
        Pic pic;
    }

    private static final class Issue {
        int id;
        int number;
        JsonObject vehicle;
        JsonObject by;
        long at;
        long issueDate;
        int priority;
        String comment;
        Double odometer;
        Integer taskId;
        Integer responsibleId;
        Integer reportedById;
        boolean sendMail;
        List<Pic> pics = new ArrayList<>();
    }

    private static final class Inspection {
        int depthId;
        int pressureId;
        JsonObject tire;
        JsonObject by;
        long date;
        Double odometer;
        Double internal;
        Double central;
        Double externalCenter;
        Double external;
        Double pressure;
        String comment;
        List<Pic> pics = new ArrayList<>();
    }

    private final List<Checklist> checklists = new ArrayList<>();
    private final List<Fuel> fuels = new ArrayList<>();
    private final List<Issue> issues = new ArrayList<>();
    private final List<Inspection> inspections = new ArrayList<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private int checklistNumbers;
    private int fuelNumbers;
    private int issueNumbers;
    private int ids = 1000;
    private int picIds;

    private void index() throws IOException {
        for (JsonElement e : data.getAsJsonArray("staff")) {
            JsonObject s = e.getAsJsonObject();
            staff.put(s.get("personId").getAsInt(), s);
            s.addProperty("imageUrl", placeholder("staff-" + s.get("personId").getAsInt(), str(s, "color")));
        }
        for (JsonElement e : data.getAsJsonArray("tires")) {
            tires.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            vehicles.put(v.get("id").getAsInt(), v);
            v.addProperty("odoAt", Instant.parse(str(v, "odometerDate")).toEpochMilli());
            v.addProperty("imageUrl", placeholder("vehicle-" + v.get("id").getAsInt(), str(v, "color")));
            int pv = 0;
            List<JsonElement> placed = new ArrayList<>();
            for (JsonElement axis : v.getAsJsonArray("axes")) {
                for (JsonElement t : axis.getAsJsonArray()) {
                    placed.add(t);
                }
            }
            for (JsonElement t : v.getAsJsonArray("spare")) {
                placed.add(t);
            }
            for (JsonElement t : placed) {
                tireVehicle.put(t.getAsInt(), v);
                tirePosition.put(t.getAsInt(), ++pv);
            }
        }
        for (JsonElement e : data.getAsJsonArray("fuelTypes")) {
            fuelTypes.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("fuelVendors")) {
            vendors.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            tasks.put(e.getAsJsonObject().get("taskId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("criteria")) {
            criteria.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("checklistTypes")) {
            checklistTypes.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("inspections")) {
            JsonObject o = e.getAsJsonObject();
            Inspection i = new Inspection();
            i.tire = tires.get(o.get("tire").getAsInt());
            i.date = Instant.parse(str(o, "date")).toEpochMilli();
            i.odometer = dbl(o, "odometer");
            JsonArray depths = o.getAsJsonArray("depths");
            i.internal = depths.get(0).getAsDouble();
            i.central = depths.get(1).getAsDouble();
            i.externalCenter = depths.get(2).getAsDouble();
            i.external = depths.get(3).getAsDouble();
            i.pressure = dbl(o, "pressure");
            i.comment = "";
            if (o.has("image")) {
                i.pics.add(storePic(solidJpeg(str(o.getAsJsonObject("image"), "color")), str(o.getAsJsonObject("image"), "comment")));
            }
            i.depthId = ++ids;
            i.pressureId = ++ids;
            inspections.add(i);
        }
    }

    /** A solid-colour square image for a vehicle or a person, served at /images/NAME.png. */
    private String placeholder(String name, String color) throws IOException {
        if (color == null) {
            return "";
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        files.put(name + ".png", out.toByteArray());
        return base + "/images/" + name + ".png";
    }

    /** A solid-colour JPEG, for the pictures the data file gives its inspections. */
    private static byte[] solidJpeg(String color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ endpoints

    private void routes() {
        // Session, version, clock.
        on("POST /api/LoginMobile/login", Kind.MAIN, false, r -> login(r.json(), null));
        on("POST /api/LoginMobile/loginWithLoginId", Kind.MAIN, false, r -> {
            JsonObject body = r.json();
            String loginId = str(body, "loginId");
            if (loginId == null || loginId.trim().isEmpty()) {
                throw new Fail(400, "Debe indicar el ID de la cuenta.");
            }
            return login(body, loginId.trim());
        });
        on("GET /api/VersionMobile", Kind.MAIN, false, r -> data.getAsJsonObject("version").deepCopy());
        on("GET /api/DateTimeMobile", Kind.BARE, false, r -> new JsonPrimitive(
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now())));

        // Vehicles, people, catalogues.
        api("GET /api/VehicleMobile/listTop/{}", r -> {
            List<JsonObject> list = vehiclesOf(r);
            list.sort(Comparator.comparingLong((JsonObject v) -> v.get("odoAt").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject v : list.subList(0, Math.min(Math.max(r.pInt(0), 0), list.size()))) {
                out.add(vehicleJson(v, r));
            }
            return orNull(r, out, "No hay vehículos registrados para la cuenta.");
        });
        api("GET /api/VehicleMobile/listLikeCode/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : vehiclesOf(r)) {
                if (norm(str(v, "code")).contains(norm(r.p(0)))) {
                    out.add(vehicleJson(v, r));
                }
            }
            return orNull(r, out, "No se encontraron vehículos con el código " + r.p(0) + ".");
        });
        api("GET /api/VehicleMobile/getById/{}", r -> vehicleJson(vehicleById(r, r.pInt(0)), r));
        api("GET /api/VehicleMobile/listDrivers/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : vehicleById(r, r.pInt(0)).getAsJsonArray("drivers")) {
                JsonObject s = staff.get(id.getAsInt());
                out.add(obj("id", s.get("personId"), "name", str(s, "name")));
            }
            return orNull(r, out, "El vehículo no tiene conductores asignados.");
        });
        bare("GET /api/VehicleMobile/getFueltype/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : vehicleByCode(r, r.p(0)).getAsJsonArray("fuelTypes")) {
                out.add(fuelTypes.get(id.getAsInt()).deepCopy());
            }
            return out;
        });
        api("GET /api/StaffMobile/listByName/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : staffNamed(r, r.p(0), false)) {
                out.add(obj("personId", s.get("personId"), "name", str(s, "name"), "email", str(s, "email"),
                        "position", str(s, "position"), "imageUrl", str(s, "imageUrl")));
            }
            return orNull(r, out, "No se encontró personal con el nombre " + r.p(0) + ".");
        });
        api("GET /api/DriverMobile/listByName/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : staffNamed(r, r.p(0), true)) {
                out.add(obj("personId", s.get("personId"), "name", str(s, "name"), "position", str(s, "position"),
                        "imageUrl", str(s, "imageUrl")));
            }
            return orNull(r, out, "No se encontraron conductores con el nombre " + r.p(0) + ".");
        });
        api("GET /api/TaskMobile/listLikeName/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : tasks.values()) {
                if (norm(str(t, "taskName")).contains(norm(r.p(0)))) {
                    out.add(t.deepCopy());
                }
            }
            return orNull(r, out, "No se encontraron tareas con el nombre " + r.p(0) + ".");
        });
        bare("GET /api/VendorMobile/listByName/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : vendors.values()) {
                if (norm(str(v, "name")).contains(norm(r.p(0)))) {
                    out.add(v.deepCopy());
                }
            }
            return out.size() == 0 ? JsonNull.INSTANCE : out;
        });
        api("POST /api/OdometerMobile/validateOdometer", r -> {
            JsonObject body = r.json();
            JsonObject v = vehicleByCode(r, str(body, "vehicleCode"));
            Double odometer = dbl(body, "odometer");
            if (odometer == null) {
                throw new Fail(400, "Debe indicar el odómetro.");
            }
            checkOdometer(r, v, odometer, true);
            r.description = "El odómetro es válido.";
            return new JsonPrimitive(true);
        });

        // Checklists.
        bare("GET /api/ChecklistMobile/getPermissions", r -> obj("allowCreate", can(r, "checklist", "create"),
                "allowAddImage", can(r, "checklist", "addImage"), "allowToVoid", can(r, "checklist", "void"),
                "allowToSign", can(r, "checklist", "sign"), "allowCreateOdometer", bool(r.user, "createOdometer")));
        api("GET /api/ChecklistMobile/listChecklistTypeByVehicleCode/{}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : vehicleByCode(r, r.p(0)).getAsJsonArray("checklistTypes")) {
                JsonObject t = checklistTypes.get(id.getAsInt());
                out.add(obj("id", t.get("id"), "name", str(t, "name")));
            }
            return out;
        });
        api("GET /api/ChecklistMobile/getRequiredFields", r -> data.getAsJsonObject("requiredFields").deepCopy());
        api("GET /api/ChecklistMobile/listNoveltyToEvaluate/{}", r -> {
            JsonObject type = checklistTypes.get(r.pInt(0));
            if (type == null) {
                throw new Fail(404, "No existe el tipo de checklist " + r.p(0) + ".");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : type.getAsJsonArray("novelties")) {
                JsonObject n = e.getAsJsonObject();
                JsonArray ratings = new JsonArray();
                for (JsonElement rating : criteria.get(n.get("criteria").getAsInt()).getAsJsonArray("ratings")) {
                    ratings.add(obj("id", rating.getAsJsonObject().get("id"), "description", str(rating.getAsJsonObject(), "description")));
                }
                JsonArray range = n.getAsJsonArray("range");
                out.add(obj("id", n.get("id"), "name", str(n, "name"), "required", bool(n, "required"),
                        "evaluationCriteriaId", n.get("criteria"), "ratings", ratings,
                        "textboxRange", range == null ? null : obj("minValue", range.get(0), "maxValue", range.get(1))));
            }
            return out;
        });
        api("POST /api/ChecklistMobile/create", this::createChecklist);
        api("GET /api/ChecklistMobile/listRecent/{}/{}", r -> {
            JsonObject v = vehicleByCode(r, r.p(0));
            List<Checklist> list = new ArrayList<>();
            for (Checklist c : checklists) {
                if (c.vehicle == v) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparingInt((Checklist c) -> c.number).reversed());
            JsonArray out = new JsonArray();
            for (Checklist c : list.subList(0, Math.min(Math.max(r.pInt(1), 0), list.size()))) {
                out.add(checklistRecent(c, r));
            }
            return orNull(r, out, "El vehículo no tiene checklists recientes.");
        });
        api("GET /api/ChecklistMobile/listByVehicleNumber/{}/{}", r -> {
            JsonObject v = vehicleByCode(r, r.p(0));
            for (Checklist c : checklists) {
                if (c.vehicle == v && String.valueOf(c.number).equals(r.p(1).trim())) {
                    return checklistRecent(c, r);
                }
            }
            r.description = "No existe el checklist número " + r.p(1) + " para el vehículo " + str(v, "code") + ".";
            return JsonNull.INSTANCE;
        });
        api("GET /api/ChecklistMobile/getReport/{}", r -> {
            Checklist c = checklist(r, r.p(0));
            JsonArray items = new JsonArray();
            for (JsonObject item : c.items) {
                items.add(item.deepCopy());
            }
            JsonArray images = new JsonArray();
            for (Pic p : c.pics) {
                images.add(obj("imgDate", shown(p.at, r), "imgUrl", picUrl(p), "comment", p.comment));
            }
            JsonArray signatures = new JsonArray();
            for (Note s : c.signatures) {
                signatures.add(obj("name", str(s.staff, "name"), "position", str(s.staff, "position"),
                        "signatureDate", shown(s.at, r), "comment", s.comment, "imgUrl", str(s.staff, "imageUrl")));
            }
            return obj("number", String.valueOf(c.number), "vehicleCode", str(c.vehicle, "code"), "type", str(c.type, "name"),
                    "inspectionDate", shown(c.start != null ? c.start : c.at, r), "inspectionBy", str(staffOf(c.by), "name"),
                    "status", c.voided != null ? "Anulado" : "Vigente", "items", items, "images", images, "signatures", signatures);
        });
        api("GET /api/ChecklistMobile/getInformationHeader/{}", r -> {
            Checklist c = checklist(r, r.p(0));
            return obj("number", String.valueOf(c.number), "vehicleCode", str(c.vehicle, "code"), "type", str(c.type, "name"),
                    "dateTimeChk", shown(c.start != null ? c.start : c.at, r), "createdByName", str(staffOf(c.by), "name"),
                    "status", c.voided != null ? "Anulado" : "Vigente");
        });
        bare("GET /api/ChecklistMobile/getQrData/{}", r -> {
            Checklist c = checklist(r, r.p(0));
            String link = "https://torbeza.example/ViewChk.aspx?id=" + c.number + "&a=1";
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return obj("qrBase64", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        });
        api("POST /api/ChecklistMobile/sign", r -> {
            need(r, "checklist", "sign", "firmar checklists");
            JsonObject body = r.json();
            Checklist c = openChecklist(r, str(body, "number"));
            JsonObject signer = staffOf(r.user);
            for (Note s : c.signatures) {
                if (s.staff == signer) {
                    throw new Fail(400, "Usted ya firmó el checklist " + c.number + ".");
                }
            }
            c.signatures.add(note(signer, str(body, "comment")));
            r.description = "El checklist " + c.number + " fue firmado.";
            return JsonNull.INSTANCE;
        });
        api("POST /api/ChecklistMobile/sendMail", r -> {
            JsonObject body = r.json();
            Checklist c = checklist(r, str(body, "number"));
            JsonArray recipients = new JsonArray();
            JsonElement given = body.get("mailRecipients");
            if (given != null && given.isJsonArray()) {
                for (JsonElement e : given.getAsJsonArray()) {
                    String mail = e.isJsonNull() ? "" : e.getAsString().trim();
                    if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        throw new Fail(400, "El correo \"" + mail + "\" no es válido.");
                    }
                    recipients.add(mail);
                }
            }
            if (recipients.size() == 0) {
                throw new Fail(400, "Debe indicar al menos un correo destinatario.");
            }
            mail(r, "checklist", c.number, recipients, str(body, "comment"));
            r.description = "El reporte del checklist " + c.number + " se enviará por correo.";
            return JsonNull.INSTANCE;
        });
        api("PUT /api/ChecklistMobile/void", r -> {
            need(r, "checklist", "void", "anular checklists");
            JsonObject body = r.json();
            Checklist c = openChecklist(r, str(body, "number"));
            String comment = str(body, "comment");
            if (comment == null || comment.trim().isEmpty()) {
                throw new Fail(400, "Debe indicar el motivo de la anulación.");
            }
            c.voided = note(staffOf(r.user), comment.trim());
            r.description = "El checklist " + c.number + " fue anulado.";
            return JsonNull.INSTANCE;
        });
        api("POST /api/ChecklistMobile/addImage", r -> {
            need(r, "checklist", "addImage", "agregar imágenes a checklists");
            JsonObject body = r.json();
            Checklist c = openChecklist(r, str(body, "number"));
            c.pics.add(pic(str(body, "imageBase64"), str(body, "comment")));
            r.description = "La imagen se agregó al checklist " + c.number + ".";
            return JsonNull.INSTANCE;
        });

        // Fuel.
        bare("GET /api/FuelMobile/getPermissions", r -> permissions(r, "fuel"));
        bare("GET /api/FuelMobile/getRecentVendors/{}", r -> {
            JsonObject v = vehicleByCode(r, r.p(0));
            List<Fuel> list = fuelsOf(v);
            Collections.reverse(list);
            Set<Integer> seen = new HashSet<>();
            JsonArray out = new JsonArray();
            for (Fuel f : list) {
                if (f.vendorId != null && seen.add(f.vendorId)) {
                    out.add(vendors.get(f.vendorId).deepCopy());
                }
            }
            return out.size() == 0 ? JsonNull.INSTANCE : out;
        });
        api("POST /api/FuelMobile/add", r -> saveFuel(r, false));
        api("PUT /api/FuelMobile/edit", r -> saveFuel(r, true));
        api("GET /api/FuelMobile/getById/{}", r -> {
            Fuel f = fuelById(r, r.pInt(0));
            JsonObject type = fuelTypes.get(f.fuelTypeId);
            return obj("fuelTypeName", str(type, "typeName"), "fuelVendorName", f.vendorId == null ? null : str(vendors.get(f.vendorId), "name"),
                    "driverName", f.driverId == null ? null : str(staff.get(f.driverId), "name"), "id", f.id,
                    "vehicleCode", str(f.vehicle, "code"), "fuelTypeId", f.fuelTypeId, "fuelUnitShortName", str(type, "unitShortName"),
                    "dateLoad", utc(f.dateLoad), "odometer", f.odometer, "quantity", f.quantity, "totalCost", f.totalCost,
                    "ticket", f.ticket, "comment", f.comment, "fuelVendorId", f.vendorId, "driverId", f.driverId, "isFull", f.full,
                    "imageB64", picBase64(f.pic), "number", f.number);
        });
        api("GET /api/FuelMobile/getReportData/{}", r -> {
            Fuel f = null;
            for (Fuel candidate : fuels) {
                if (String.valueOf(candidate.number).equals(r.p(0).trim()) && sameAccount(r, candidate.vehicle)) {
                    f = candidate;
                }
            }
            if (f == null) {
                throw new Fail(404, "No existe el registro de combustible número " + r.p(0) + ".");
            }
            return fuelReport(r, f);
        });
        api("DELETE /api/FuelMobile/delete", r -> {
            need(r, "fuel", "delete", "eliminar registros de combustible");
            Fuel f = fuelById(r, toInt(r.query.get("id")));
            fuels.remove(f);
            r.description = "El registro de combustible " + f.number + " fue eliminado.";
            return JsonNull.INSTANCE;
        });
        api("GET /api/FuelMobile/getRecentData/{}", r -> fuelRecents(r, null));
        api("GET /api/FuelMobile/getRecentData/{}/{}", r -> fuelRecents(r, r.p(1)));

        // Maintenance issues.
        bare("GET /api/MaintenanceIssuesMobile/getPermissions", r -> permissions(r, "maintenance"));
        api("POST /api/MaintenanceIssuesMobile/add", r -> saveIssue(r, false));
        api("PUT /api/MaintenanceIssuesMobile/edit", r -> saveIssue(r, true));
        bare("PUT /api/MaintenanceIssuesMobile/{}/images", r -> {
            if (!can(r, "maintenance", "create") && !can(r, "maintenance", "edit")) {
                throw new Fail(403, "No tiene permiso para agregar imágenes a novedades de mantenimiento.");
            }
            Issue issue = issueByNumber(r, r.p(0));
            JsonArray out = new JsonArray();
            for (Part part : r.parts()) {
                if (part.fileName == null) {
                    continue;
                }
                if (part.data.length == 0) {
                    out.add(obj("status", 400, "description", "La imagen " + part.fileName + " está vacía."));
                } else {
                    issue.pics.add(storePic(part.data, null));
                    out.add(obj("status", 200, "description", "La imagen " + part.fileName + " fue guardada."));
                }
            }
            return out;
        });
        api("DELETE /api/MaintenanceIssuesMobile/{}/images/{}", r -> {
            need(r, "maintenance", "edit", "editar novedades de mantenimiento");
            Issue issue = issueByNumber(r, r.p(0));
            for (Pic p : issue.pics) {
                if (String.valueOf(p.id).equals(r.p(1))) {
                    issue.pics.remove(p);
                    r.description = "La imagen fue eliminada.";
                    return JsonNull.INSTANCE;
                }
            }
            throw new Fail(404, "La imagen " + r.p(1) + " no pertenece a la novedad " + issue.number + ".");
        });
        api("DELETE /api/MaintenanceIssuesMobile/delete", r -> {
            need(r, "maintenance", "delete", "eliminar novedades de mantenimiento");
            Issue issue = issueById(r, toInt(r.query.get("id")));
            issues.remove(issue);
            r.description = "La novedad de mantenimiento " + issue.number + " fue eliminada.";
            return JsonNull.INSTANCE;
        });
        api("GET /api/MaintenanceIssuesMobile/getReportData/{}", r -> {
            Issue i = issueByNumber(r, r.p(0));
            JsonArray images = new JsonArray();
            for (Pic p : i.pics) {
                images.add(picUrl(p));
            }
            return obj("id", i.id, "number", i.number, "vehicleCode", str(i.vehicle, "code"), "issueDateFormated", shown(i.issueDate, r),
                    "createdAtFormated", shown(i.at, r), "createdByName", str(staffOf(i.by), "name"), "taskName", taskName(i.taskId),
                    "priority", i.priority, "comment", i.comment, "odometer", i.odometer, "unitShortName", str(i.vehicle, "odometerUnit"),
                    "responsibleName", staffName(i.responsibleId), "reportedByName", staffName(i.reportedById), "images", images);
        });
        api("GET /api/MaintenanceIssuesMobile/getById/{}", r -> {
            Issue i = issueById(r, r.pInt(0));
            JsonArray images = new JsonArray();
            for (Pic p : i.pics) {
                images.add(obj("id", String.valueOf(p.id), "url", picUrl(p)));
            }
            return obj("id", i.id, "number", i.number, "vehicleCode", str(i.vehicle, "code"), "issueDate", utc(i.issueDate),
                    "taskName", taskName(i.taskId), "priority", i.priority, "comment", i.comment, "odometer", i.odometer,
                    "taskId", i.taskId, "responsibleId", i.responsibleId, "reportedById", i.reportedById, "sendMail", i.sendMail,
                    "responsibleName", staffName(i.responsibleId), "reportedByName", staffName(i.reportedById), "images", images);
        });
        api("GET /api/MaintenanceIssuesMobile/getRecentData/{}", r -> issueRecents(r, null));
        api("GET /api/MaintenanceIssuesMobile/getRecentData/{}/{}", r -> issueRecents(r, r.p(1)));

        // Tires (tire API).
        bare("GET /tire/api/InspectionMobile/getPermissions", r -> permissions(r, "tire"));
        tire("GET /tire/api/VehicleMobile/scheme/{}", r -> {
            JsonObject v = vehicleByCode(r, r.p(0));
            JsonArray axes = new JsonArray();
            JsonArray vehicleAxes = v.getAsJsonArray("axes");
            for (int a = 0; a < vehicleAxes.size(); a++) {
                JsonArray axis = vehicleAxes.get(a).getAsJsonArray();
                JsonArray positions = new JsonArray();
                for (int t = 0; t < axis.size(); t++) {
                    if (t == axis.size() / 2 && axis.size() % 2 == 0) {
                        positions.add(obj("pv", null, "c", null, "isChassis", true, "closeTop", a == 0,
                                "closeBottom", a == vehicleAxes.size() - 1));
                    }
                    positions.add(tirePositionJson(r, axis.get(t).getAsInt()));
                }
                axes.add(obj("listPos", positions, "voidsSpacesBefore", 0, "voidsSpacesAfter", 0, "isAligned", true));
            }
            JsonArray spares = new JsonArray();
            for (JsonElement t : v.getAsJsonArray("spare")) {
                spares.add(tirePositionJson(r, t.getAsInt()));
            }
            return obj("schemeId", v.get("id"), "vehicleCode", str(v, "code"), "listAxes", axes, "listRepu", spares);
        });
        tire("GET /tire/api/InspectionMobile/getLastInspection/{}", r -> {
            JsonObject t = tires.get(r.pInt(0));
            if (t == null || !sameAccount(r, tireVehicle.get(r.pInt(0)))) {
                throw new Fail(404, "No existe la llanta " + r.p(0) + ".");
            }
            Inspection last = lastInspection(t);
            return last == null ? new JsonObject() : obj("depthCentral", last.central, "depthExternal", last.external,
                    "depthExternalCenter", last.externalCenter, "depthInternal", last.internal, "pressure", last.pressure);
        });
        tire("POST /tire/api/InspectionMobile/create", r -> {
            need(r, "tire", "create", "crear inspecciones de llantas");
            JsonObject body = r.partJson("InspectionToSave");
            Inspection i = new Inspection();
            i.tire = tireByCode(r, str(body, "tireCode"));
            i.date = date(r, str(body, "date"));
            for (Inspection other : inspections) {
                if (other.tire == i.tire && other.date == i.date) {
                    throw new Fail(400, "Ya existe una inspección de la llanta " + str(i.tire, "code") + " en esa fecha.");
                }
            }
            readInspection(i, body);
            i.odometer = dbl(body, "odometer");
            JsonObject v = tireVehicle.get(i.tire.get("id").getAsInt());
            checkOdometer(r, v, i.odometer, true);
            i.pics = inspectionPics(r, body);
            i.by = r.user;
            i.depthId = ++ids;
            i.pressureId = ++ids;
            inspections.add(i);
            saveOdometer(v, i.odometer, i.date);
            r.description = "La inspección de la llanta " + str(i.tire, "code") + " fue guardada.";
            return new JsonPrimitive(i.depthId);
        });
        tire("PUT /tire/api/InspectionMobile/edit", r -> {
            need(r, "tire", "edit", "editar inspecciones de llantas");
            JsonObject body = r.partJson("InspectionToEdit");
            Inspection i = null;
            for (Inspection candidate : inspections) {
                if (Integer.valueOf(candidate.depthId).equals(intOf(body, "depthId")) && sameAccount(r, tireVehicle.get(candidate.tire.get("id").getAsInt()))) {
                    i = candidate;
                }
            }
            if (i == null) {
                throw new Fail(404, "No existe la inspección " + str(body, "depthId") + ".");
            }
            JsonObject v = tireVehicle.get(i.tire.get("id").getAsInt());
            readInspection(i, body);
            if (str(body, "date") != null) {
                i.date = date(r, str(body, "date"));
            }
            Double odometer = dbl(body, "odometer");
            if (odometer != null && !odometer.equals(i.odometer)) {
                checkOdometer(r, v, odometer, false);
            }
            i.odometer = odometer;
            i.pics = inspectionPics(r, body);
            saveOdometer(v, i.odometer, i.date);
            r.description = "La inspección de la llanta " + str(i.tire, "code") + " fue actualizada.";
            return new JsonPrimitive(i.depthId);
        });
        tire("PUT /tire/api/InspectionMobile/editDateOdometer", r -> {
            if (!can(r, "tire", "create") && !can(r, "tire", "edit")) {
                throw new Fail(403, "No tiene permiso para editar inspecciones de llantas.");
            }
            JsonObject body = r.json();
            JsonObject v = vehicleByCode(r, str(body, "vehicleCode"));
            long before = date(r, str(body, "dateBeforeIso8601"));
            long after = date(r, str(body, "dateAfterIso8601"));
            Double odometer = dbl(body, "odometerAfter");
            if (odometer == null) {
                throw new Fail(400, "Debe indicar el odómetro.");
            }
            checkOdometer(r, v, odometer, false);
            int changed = 0;
            for (Inspection i : inspections) {
                if (tireVehicle.get(i.tire.get("id").getAsInt()) == v && i.date == before) {
                    i.date = after;
                    i.odometer = odometer;
                    changed++;
                }
            }
            saveOdometer(v, odometer, after);
            r.description = "Se actualizaron " + changed + " inspecciones.";
            return new JsonPrimitive(changed);
        });
        tire("GET /tire/api/InspectionMobile/listRecentsByVehicle/{}", r -> {
            JsonObject v = vehicleByCode(r, r.p(0));
            List<Inspection> list = new ArrayList<>();
            for (Inspection i : inspections) {
                if (tireVehicle.get(i.tire.get("id").getAsInt()) == v) {
                    list.add(i);
                }
            }
            list.sort(Comparator.comparingLong((Inspection i) -> i.date).thenComparingInt(i -> i.depthId).reversed());
            JsonArray out = new JsonArray();
            for (Inspection i : list.subList(0, Math.min(30, list.size()))) {
                JsonObject t = i.tire;
                out.add(obj("tireCode", str(t, "code"), "position", tirePosition.get(t.get("id").getAsInt()),
                        "dateFormated", shown(i.date, r), "dateIso8601", utc(i.date),
                        "depths", obj("internalDepth", i.internal, "central", i.central, "externalCenter", i.externalCenter, "external", i.external),
                        "pressure", i.pressure, "isMinDepth", lowest(i) != null && lowest(i) <= dbl(t, "minDepth"),
                        "isMaxPressure", i.pressure != null && i.pressure > dbl(t, "maxPressure"),
                        "isMinPressure", i.pressure != null && i.pressure < dbl(t, "minPressure"), "hasImages", !i.pics.isEmpty()));
            }
            if (out.size() == 0) {
                r.description = "El vehículo " + str(v, "code") + " no tiene inspecciones recientes.";
                return JsonNull.INSTANCE;
            }
            return out;
        });
        tire("GET /tire/api/InspectionMobile/listByKey/{}", r -> {
            Inspection i = inspectionByKey(r, r.p(0), r.query.get("date"));
            JsonArray images = new JsonArray();
            for (Pic p : i.pics) {
                images.add(obj("id", p.id, "base64", picBase64(p), "comment", p.comment));
            }
            return obj("depthCentral", i.central, "depthComment", i.comment, "depthExternal", i.external,
                    "depthExternalCenter", i.externalCenter, "depthId", i.depthId, "depthInternal", i.internal, "imageList", images,
                    "odometer", i.odometer, "position", tirePosition.get(i.tire.get("id").getAsInt()), "pressure", i.pressure,
                    "pressureId", i.pressureId, "tireCode", str(i.tire, "code"));
        });
        tire("DELETE /tire/api/InspectionMobile/delete", r -> {
            need(r, "tire", "delete", "eliminar inspecciones de llantas");
            Inspection i = inspectionByKey(r, r.query.get("tireCode"), r.query.get("date"));
            inspections.remove(i);
            r.description = "La inspección de la llanta " + str(i.tire, "code") + " fue eliminada.";
            return JsonNull.INSTANCE;
        });
    }

    // ------------------------------------------------------------------ users and permissions

    private JsonObject login(JsonObject body, String loginId) {
        JsonObject user = findUser(loginId, str(body, "username"), str(body, "password"));
        if (user == null) {
            throw new Fail(401, loginId == null ? "Usuario o contraseña incorrectos."
                    : "Usuario, contraseña o ID de cuenta incorrectos.");
        }
        JsonObject person = staffOf(user);
        return obj("accountName", str(account(user), "name"), "staffName", str(person, "name"), "email", str(person, "email"),
                "authToken", UUID.randomUUID().toString(), "userImgUrl", str(person, "imageUrl"), "staffId", person.get("personId"),
                "timeZoneNameId", str(user, "timeZoneNameId"), "ianaTimeZone", str(user, "ianaTimeZone"));
    }

    /** Basic base64("[accountUserID|]username:password"), as Utils.getAuthorizationHeader builds it. */
    private JsonObject authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String username = credentials.substring(0, colon);
        String loginId = null;
        int bar = username.indexOf('|');
        if (bar >= 0) {
            loginId = username.substring(0, bar);
            username = username.substring(bar + 1);
        }
        return findUser(loginId, username, credentials.substring(colon + 1));
    }

    private JsonObject findUser(String loginId, String username, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "username").equalsIgnoreCase(username == null ? "" : username.trim()) && str(u, "password").equals(password)
                    && (loginId == null || loginId.isEmpty() || str(u, "account").equalsIgnoreCase(loginId))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject account(JsonObject user) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "loginId").equals(str(user, "account"))) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("Cuenta sin definir: " + str(user, "account"));
    }

    private JsonObject staffOf(JsonObject user) {
        return staff.get(user.get("staffId").getAsInt());
    }

    private static boolean can(Req r, String module, String action) {
        for (JsonElement e : r.user.getAsJsonObject("permissions").getAsJsonArray(module)) {
            if (e.getAsString().equals(action)) {
                return true;
            }
        }
        return false;
    }

    private static void need(Req r, String module, String action, String what) {
        if (!can(r, module, action)) {
            throw new Fail(403, "No tiene permiso para " + what + ".");
        }
    }

    private static JsonObject permissions(Req r, String module) {
        return obj("allowCreate", can(r, module, "create"), "allowEdit", can(r, module, "edit"),
                "allowDelete", can(r, module, "delete"), "allowCreateOdometer", bool(r.user, "createOdometer"));
    }

    // ------------------------------------------------------------------ lookups

    private boolean sameAccount(Req r, JsonObject vehicle) {
        return str(vehicle, "account").equals(str(r.user, "account"));
    }

    private List<JsonObject> vehiclesOf(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : vehicles.values()) {
            if (sameAccount(r, v)) {
                list.add(v);
            }
        }
        return list;
    }

    private JsonObject vehicleByCode(Req r, String code) {
        for (JsonObject v : vehiclesOf(r)) {
            if (str(v, "code").equalsIgnoreCase(code == null ? "" : code.trim())) {
                return v;
            }
        }
        throw new Fail(404, "No existe el vehículo " + code + ".");
    }

    private JsonObject vehicleById(Req r, int id) {
        JsonObject v = vehicles.get(id);
        if (v == null || !sameAccount(r, v)) {
            throw new Fail(404, "No existe el vehículo " + id + ".");
        }
        return v;
    }

    private JsonObject vehicleJson(JsonObject v, Req r) {
        return obj("id", v.get("id"), "code", str(v, "code"), "brand", str(v, "brand"), "type", str(v, "type"),
                "odometer", number(v.get("odometer").getAsDouble()), "odometerUnit", str(v, "odometerUnit"),
                "odometerDate", shown(v.get("odoAt").getAsLong(), r), "imageUrl", str(v, "imageUrl"));
    }

    private List<JsonObject> staffNamed(Req r, String name, boolean drivers) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : staff.values()) {
            if (str(s, "account").equals(str(r.user, "account")) && (!drivers || bool(s, "driver"))
                    && norm(str(s, "name")).contains(norm(name))) {
                list.add(s);
            }
        }
        return list;
    }

    /** A person of the user's account given by id in a body, or null when the id is absent or 0. */
    private Integer person(Req r, Integer id, String role) {
        if (id == null || id == 0) {
            return null;
        }
        JsonObject s = staff.get(id);
        if (s == null || !str(s, "account").equals(str(r.user, "account"))) {
            throw new Fail(400, "El " + role + " " + id + " no existe.");
        }
        return id;
    }

    private String staffName(Integer id) {
        return id == null || staff.get(id) == null ? null : str(staff.get(id), "name");
    }

    private String taskName(Integer id) {
        return id == null || tasks.get(id) == null ? null : str(tasks.get(id), "taskName");
    }

    private static JsonElement orNull(Req r, JsonArray list, String emptyDescription) {
        if (list.size() == 0) {
            r.description = emptyDescription;
            return JsonNull.INSTANCE;
        }
        return list;
    }

    // ------------------------------------------------------------------ odometer

    private static void checkOdometer(Req r, JsonObject v, Double odometer, boolean notBelowLast) {
        if (odometer == null) {
            return;
        }
        if (!bool(r.user, "createOdometer")) {
            throw new Fail(403, "No tiene permiso para registrar odómetros.");
        }
        if (odometer < 0) {
            throw new Fail(400, "El odómetro no puede ser negativo.");
        }
        double last = v.get("odometer").getAsDouble();
        if (notBelowLast && odometer < last) {
            String unit = " " + str(v, "odometerUnit");
            throw new Fail(400, "El odómetro " + number(odometer) + unit + " es menor que el último registrado para el vehículo "
                    + str(v, "code") + " (" + number(last) + unit + ").");
        }
    }

    private static void saveOdometer(JsonObject v, Double odometer, long at) {
        if (odometer != null && odometer >= v.get("odometer").getAsDouble()) {
            v.addProperty("odometer", odometer);
            v.addProperty("odoAt", at);
        }
    }

    // ------------------------------------------------------------------ checklists

    private JsonElement createChecklist(Req r) {
        need(r, "checklist", "create", "crear checklists");
        JsonObject body = r.json();
        String guid = str(body, "id");
        for (Checklist c : checklists) {
            if (guid != null && guid.equals(c.guid)) {
                return new JsonPrimitive(String.valueOf(c.number));
            }
        }
        Checklist c = new Checklist();
        c.guid = guid;
        c.vehicle = vehicleByCode(r, str(body, "vehicleCode"));
        Integer typeId = intOf(body, "checklistTypeId");
        c.type = typeId == null ? null : checklistTypes.get(typeId);
        if (c.type == null || !contains(c.vehicle.getAsJsonArray("checklistTypes"), typeId)) {
            throw new Fail(400, "El tipo de checklist no corresponde al vehículo " + str(c.vehicle, "code") + ".");
        }
        c.driverId = person(r, intOf(body, "driverId"), "conductor");
        c.odometer = dbl(body, "odometer");
        checkOdometer(r, c.vehicle, c.odometer, true);
        String start = str(body, "startDate");
        c.start = start == null || start.trim().isEmpty() ? null : date(r, start);
        Map<Integer, JsonObject> novelties = new LinkedHashMap<>();
        for (JsonElement e : c.type.getAsJsonArray("novelties")) {
            novelties.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        Set<Integer> evaluated = new HashSet<>();
        for (JsonElement e : array(body, "chkNoveltyEvaluatedRestList")) {
            JsonObject result = e.getAsJsonObject();
            JsonObject novelty = novelties.get(intOf(result, "noveltyId"));
            if (novelty == null) {
                throw new Fail(400, "La novedad " + str(result, "noveltyId") + " no pertenece al checklist " + str(c.type, "name") + ".");
            }
            evaluated.add(novelty.get("id").getAsInt());
            c.items.add(evaluate(novelty, result));
        }
        for (JsonObject novelty : novelties.values()) {
            if (bool(novelty, "required") && !evaluated.contains(novelty.get("id").getAsInt())) {
                throw new Fail(400, "Falta evaluar la novedad obligatoria \"" + str(novelty, "name") + "\".");
            }
        }
        if (c.items.isEmpty()) {
            throw new Fail(400, "El checklist no tiene novedades evaluadas.");
        }
        if (array(body, "chkImagesEvaluatedRestList").size() > 0) {
            need(r, "checklist", "addImage", "agregar imágenes a checklists");
        }
        for (JsonElement e : array(body, "chkImagesEvaluatedRestList")) {
            c.pics.add(pic(str(e.getAsJsonObject(), "imageBase64"), str(e.getAsJsonObject(), "comment")));
        }
        c.by = r.user;
        c.at = now();
        c.number = ++checklistNumbers;
        checklists.add(c);
        saveOdometer(c.vehicle, c.odometer, c.start != null ? c.start : c.at);
        r.description = "Se creó el checklist número " + c.number + ".";
        return new JsonPrimitive(String.valueOf(c.number));
    }

    /** The report line of one evaluated novelty: a rating of its criteria, or a value of its range. */
    private JsonObject evaluate(JsonObject novelty, JsonObject result) {
        String name = str(novelty, "name");
        String value = str(result, "ratingDescription");
        String comment = str(result, "comment");
        JsonArray range = novelty.getAsJsonArray("range");
        if (range != null) {
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(400, "La novedad \"" + name + "\" requiere un valor.");
            }
            int status = 1;
            try {
                double number = Double.parseDouble(value.trim().replace(',', '.'));
                status = number < range.get(0).getAsDouble() || number > range.get(1).getAsDouble() ? 3 : 1;
            } catch (NumberFormatException e) {
                throw new Fail(400, "El valor \"" + value + "\" de la novedad \"" + name + "\" no es un número.");
            }
            return obj("name", name, "result", value.trim(), "comment", comment == null ? "" : comment, "statusId", status);
        }
        Integer ratingId = intOf(result, "ratingId");
        for (JsonElement e : criteria.get(novelty.get("criteria").getAsInt()).getAsJsonArray("ratings")) {
            JsonObject rating = e.getAsJsonObject();
            if (ratingId != null && rating.get("id").getAsInt() == ratingId) {
                return obj("name", name, "result", str(rating, "description"), "comment", comment == null ? "" : comment,
                        "statusId", rating.get("status"));
            }
        }
        throw new Fail(400, "La calificación " + ratingId + " no es válida para la novedad \"" + name + "\".");
    }

    private Checklist checklist(Req r, String number) {
        for (Checklist c : checklists) {
            if (String.valueOf(c.number).equals(number == null ? "" : number.trim()) && sameAccount(r, c.vehicle)) {
                return c;
            }
        }
        throw new Fail(404, "No existe el checklist número " + number + ".");
    }

    private Checklist openChecklist(Req r, String number) {
        Checklist c = checklist(r, number);
        if (c.voided != null) {
            throw new Fail(400, "El checklist " + c.number + " está anulado.");
        }
        return c;
    }

    private JsonObject checklistRecent(Checklist c, Req r) {
        return obj("number", String.valueOf(c.number), "type", str(c.type, "name"), "status", c.voided != null ? "Anulado" : "Vigente",
                "dateTimeChk", shown(c.start != null ? c.start : c.at, r), "hasImages", !c.pics.isEmpty(),
                "hasSignatures", !c.signatures.isEmpty());
    }

    private Note note(JsonObject person, String comment) {
        Note note = new Note();
        note.staff = person;
        note.comment = comment == null ? "" : comment;
        note.at = now();
        return note;
    }

    /** Records a mail the app asked for; nothing is sent. */
    private void mail(Req r, String module, int number, JsonArray recipients, String comment) {
        mails.add(obj("module", module, "number", number, "mailRecipients", recipients, "comment", comment,
                "requestedBy", str(r.user, "username"), "requestedAt", utc(now())));
    }

    // ------------------------------------------------------------------ fuel

    private JsonElement saveFuel(Req r, boolean edit) {
        need(r, "fuel", edit ? "edit" : "create", edit ? "editar registros de combustible" : "crear registros de combustible");
        JsonObject body = r.json();
        Fuel f = edit ? fuelById(r, intOf(body, "id")) : new Fuel();
        JsonObject v = vehicleByCode(r, str(body, "vehicleCode"));
        if (edit && f.vehicle != v) {
            throw new Fail(400, "El registro " + f.number + " no pertenece al vehículo " + str(v, "code") + ".");
        }
        Integer fuelType = intOf(body, "fuelTypeId");
        if (fuelType == null || !contains(v.getAsJsonArray("fuelTypes"), fuelType)) {
            throw new Fail(400, "El tipo de combustible no corresponde al vehículo " + str(v, "code") + ".");
        }
        long dateLoad = date(r, str(body, "dateLoad"));
        Double quantity = dbl(body, "quantity");
        if (quantity == null || quantity <= 0) {
            throw new Fail(400, "La cantidad debe ser mayor que cero.");
        }
        Double totalCost = dbl(body, "totalCost");
        if (totalCost == null || totalCost < 0) {
            throw new Fail(400, "El costo total no es válido.");
        }
        Integer vendor = intOf(body, "fuelVendorId");
        if (vendor != null && vendor == 0) {
            vendor = null;
        }
        if (vendor != null && !vendors.containsKey(vendor)) {
            throw new Fail(400, "El proveedor " + vendor + " no existe.");
        }
        Integer driver = person(r, intOf(body, "driverId"), "conductor");
        Double odometer = dbl(body, "odometer");
        if (!edit || (odometer != null && !odometer.equals(f.odometer))) {
            checkOdometer(r, v, odometer, !edit);
        }
        String image = str(body, "imageB64");
        f.pic = image == null ? f.pic : image.trim().isEmpty() ? null : pic(image, null);
        f.vehicle = v;
        f.fuelTypeId = fuelType;
        f.dateLoad = dateLoad;
        f.odometer = odometer;
        f.quantity = quantity;
        f.totalCost = totalCost;
        f.ticket = str(body, "ticket") == null ? "" : str(body, "ticket");
        f.comment = str(body, "comment") == null ? "" : str(body, "comment");
        f.vendorId = vendor;
        f.driverId = driver;
        f.full = bool(body, "isFull");
        if (!edit) {
            f.id = ++ids;
            f.number = ++fuelNumbers;
            f.by = r.user;
            f.at = now();
            fuels.add(f);
        }
        saveOdometer(v, odometer, dateLoad);
        r.description = (edit ? "Se actualizó" : "Se creó") + " el registro de combustible número " + f.number + ".";
        return new JsonPrimitive(String.valueOf(f.number));
    }

    private Fuel fuelById(Req r, Integer id) {
        for (Fuel f : fuels) {
            if (id != null && f.id == id && sameAccount(r, f.vehicle)) {
                return f;
            }
        }
        throw new Fail(404, "No existe el registro de combustible " + id + ".");
    }

    /** The vehicle's fuel records, oldest load first. */
    private List<Fuel> fuelsOf(JsonObject v) {
        List<Fuel> list = new ArrayList<>();
        for (Fuel f : fuels) {
            if (f.vehicle == v) {
                list.add(f);
            }
        }
        list.sort(Comparator.comparingLong((Fuel f) -> f.dateLoad).thenComparingInt(f -> f.number));
        return list;
    }

    private JsonElement fuelRecents(Req r, String number) {
        JsonObject v = vehicleByCode(r, r.p(0));
        List<Fuel> list = fuelsOf(v);
        Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (Fuel f : list) {
            if (out.size() < 20 && (number == null || String.valueOf(f.number).equals(number.trim()))) {
                JsonObject type = fuelTypes.get(f.fuelTypeId);
                out.add(obj("id", f.id, "number", f.number, "dateLoadFormated", shown(f.dateLoad, r), "odometer", f.odometer,
                        "unitOdometer", str(v, "odometerUnit"), "qty", f.quantity, "unitFuel", str(type, "unitShortName"), "image", f.pic != null));
            }
        }
        return out;
    }

    /**
     * Full-to-full efficiency of a record: distance since the previous full-tank record with an
     * odometer, over the fuel loaded after it up to this one. Returns {efficiency, distance, previous}.
     */
    private Object[] efficiency(Fuel f) {
        if (!f.full || f.odometer == null) {
            return null;
        }
        List<Fuel> list = fuelsOf(f.vehicle);
        double fuel = f.quantity;
        for (int i = list.indexOf(f) - 1; i >= 0; i--) {
            Fuel previous = list.get(i);
            if (previous.full && previous.odometer != null) {
                double distance = f.odometer - previous.odometer;
                return distance <= 0 ? null : new Object[]{distance / fuel, distance, previous};
            }
            fuel += previous.quantity;
        }
        return null;
    }

    private JsonObject fuelReport(Req r, Fuel f) {
        JsonObject type = fuelTypes.get(f.fuelTypeId);
        Object[] efficiency = efficiency(f);
        Object[] last = efficiency == null ? null : efficiency((Fuel) efficiency[2]);
        return obj("id", f.id, "number", f.number, "codeVehicle", str(f.vehicle, "code"), "fuelType", str(type, "typeName"),
                "typeVehicle", str(f.vehicle, "type"), "createdBy", str(staffOf(f.by), "name"), "createdAtFormated", shown(f.at, r),
                "dateLoadFormated", shown(f.dateLoad, r), "odometer", f.odometer, "unitOdometer", str(f.vehicle, "odometerUnit"),
                "quantity", f.quantity, "unitFuel", str(type, "unitShortName"), "unitCost", round(f.totalCost / f.quantity),
                "totalCost", f.totalCost, "ticket", f.ticket, "comment", f.comment,
                "fuelProvider", f.vendorId == null ? null : str(vendors.get(f.vendorId), "name"), "driver", staffName(f.driverId),
                "fuelTankFull", f.full, "efficiency", efficiency == null ? null : round((Double) efficiency[0]),
                "efficiencyIdeal", dbl(f.vehicle, "idealEfficiency"), "odometerTraveled", efficiency == null ? null : efficiency[1],
                "efficiencyUnit", str(f.vehicle, "odometerUnit") + "/" + str(type, "unitShortName"),
                "lastEfficiency", last == null ? null : round((Double) last[0]), "imageB64", picBase64(f.pic));
    }

    // ------------------------------------------------------------------ maintenance

    private JsonElement saveIssue(Req r, boolean edit) {
        need(r, "maintenance", edit ? "edit" : "create", edit ? "editar novedades de mantenimiento" : "crear novedades de mantenimiento");
        JsonObject body = r.json();
        Issue i = edit ? issueById(r, intOf(body, "id")) : new Issue();
        JsonObject v = vehicleByCode(r, str(body, "vehicleCode"));
        if (edit && i.vehicle != v) {
            throw new Fail(400, "La novedad " + i.number + " no pertenece al vehículo " + str(v, "code") + ".");
        }
        long issueDate = date(r, str(body, "issueDate"));
        Integer priority = intOf(body, "priority");
        if (priority == null || priority < 1 || priority > 3) {
            throw new Fail(400, "La prioridad debe ser 1, 2 o 3.");
        }
        Integer task = intOf(body, "taskId");
        if (task != null && !tasks.containsKey(task)) {
            throw new Fail(400, "La tarea " + task + " no existe.");
        }
        Integer responsible = person(r, intOf(body, "responsibleId"), "responsable");
        Integer reportedBy = person(r, intOf(body, "reportedById"), "informante");
        Double odometer = dbl(body, "odometer");
        if (!edit || (odometer != null && !odometer.equals(i.odometer))) {
            checkOdometer(r, v, odometer, !edit);
        }
        i.vehicle = v;
        i.issueDate = issueDate;
        i.priority = priority;
        i.comment = str(body, "comment") == null ? "" : str(body, "comment");
        i.odometer = odometer;
        i.taskId = task;
        i.responsibleId = responsible;
        i.reportedById = reportedBy;
        i.sendMail = bool(body, "sendMail");
        if (!edit) {
            i.id = ++ids;
            i.number = ++issueNumbers;
            i.by = r.user;
            i.at = now();
            issues.add(i);
        }
        if (i.sendMail && responsible != null) {
            JsonArray recipients = new JsonArray();
            recipients.add(str(staff.get(responsible), "email"));
            mail(r, "maintenance", i.number, recipients, i.comment);
        }
        saveOdometer(v, odometer, issueDate);
        r.description = (edit ? "Se actualizó" : "Se creó") + " la novedad de mantenimiento número " + i.number + ".";
        return new JsonPrimitive(String.valueOf(i.number));
    }

    private Issue issueById(Req r, Integer id) {
        for (Issue i : issues) {
            if (id != null && i.id == id && sameAccount(r, i.vehicle)) {
                return i;
            }
        }
        throw new Fail(404, "No existe la novedad de mantenimiento " + id + ".");
    }

    private Issue issueByNumber(Req r, String number) {
        for (Issue i : issues) {
            if (String.valueOf(i.number).equals(number.trim()) && sameAccount(r, i.vehicle)) {
                return i;
            }
        }
        throw new Fail(404, "No existe la novedad de mantenimiento número " + number + ".");
    }

    private JsonElement issueRecents(Req r, String number) {
        JsonObject v = vehicleByCode(r, r.p(0));
        List<Issue> list = new ArrayList<>();
        for (Issue i : issues) {
            if (i.vehicle == v && (number == null || String.valueOf(i.number).equals(number.trim()))) {
                list.add(i);
            }
        }
        list.sort(Comparator.comparingLong((Issue i) -> i.issueDate).thenComparingInt(i -> i.number).reversed());
        JsonArray out = new JsonArray();
        for (Issue i : list.subList(0, Math.min(20, list.size()))) {
            out.add(obj("id", i.id, "number", i.number, "issueDateFormated", shown(i.issueDate, r), "taskName", taskName(i.taskId),
                    "priority", i.priority, "comment", i.comment, "hasImage", !i.pics.isEmpty()));
        }
        return out;
    }

    // ------------------------------------------------------------------ tires

    private JsonObject tireByCode(Req r, String code) {
        for (JsonObject t : tires.values()) {
            if (str(t, "code").equalsIgnoreCase(code == null ? "" : code.trim()) && sameAccount(r, tireVehicle.get(t.get("id").getAsInt()))) {
                return t;
            }
        }
        throw new Fail(404, "No existe la llanta " + code + ".");
    }

    private Inspection lastInspection(JsonObject tire) {
        Inspection last = null;
        for (Inspection i : inspections) {
            if (i.tire == tire && (last == null || i.date >= last.date)) {
                last = i;
            }
        }
        return last;
    }

    private static Double lowest(Inspection i) {
        Double lowest = null;
        for (Double depth : new Double[]{i.internal, i.central, i.externalCenter, i.external}) {
            if (depth != null && (lowest == null || depth < lowest)) {
                lowest = depth;
            }
        }
        return lowest;
    }

    private JsonObject tirePositionJson(Req r, int tireId) {
        JsonObject t = tires.get(tireId);
        Inspection last = lastInspection(t);
        Double lowest = last == null ? null : lowest(last);
        Double pressure = last == null ? null : last.pressure;
        double minDepth = dbl(t, "minDepth");
        String date = last == null ? null
                : DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS").withZone(r.zone).format(Instant.ofEpochMilli(last.date));
        JsonObject tire = obj("category", str(t, "category"), "isMaximumPressure", pressure != null && pressure > dbl(t, "maxPressure"),
                "isMinimumDepthNear", lowest != null && lowest > minDepth && lowest <= minDepth + 1,
                "isMinimumPressure", pressure != null && pressure < dbl(t, "minPressure"),
                "lastDateLowestDepth", lowest == null ? null : date, "lastDatePressure", pressure == null ? null : date,
                "lastLowestDepth", lowest, "lastPressure", pressure, "maximumPressureSuggested", str(t, "maxPressure"),
                "minimumDepthSuggested", str(t, "minDepth"), "minimumPressureSuggested", str(t, "minPressure"),
                "position", tirePosition.get(tireId), "tire", str(t, "tire"), "tireCode", str(t, "code"), "tireId", tireId,
                "type", str(t, "type"), "wasMinimumDepthOvercome", lowest != null && lowest <= minDepth);
        return obj("pv", tirePosition.get(tireId), "c", tire, "isChassis", false, "closeTop", false, "closeBottom", false);
    }

    private static void readInspection(Inspection i, JsonObject body) {
        i.internal = dbl(body, "depthInternal");
        i.central = dbl(body, "depthCentral");
        i.externalCenter = dbl(body, "depthExternalCenter");
        i.external = dbl(body, "depthExternal");
        i.pressure = dbl(body, "pressure");
        i.comment = str(body, "depthComment") == null ? "" : str(body, "depthComment");
        if (lowest(i) == null && i.pressure == null) {
            throw new Fail(400, "Debe registrar al menos una profundidad o la presión.");
        }
        if ((lowest(i) != null && lowest(i) < 0) || (i.pressure != null && i.pressure < 0)) {
            throw new Fail(400, "Las profundidades y la presión no pueden ser negativas.");
        }
    }

    /** The images sent as files resource1..n, with their comments from imageComments (by file name). */
    private List<Pic> inspectionPics(Req r, JsonObject body) {
        JsonElement comments = body.get("imageComments");
        List<Pic> pics = new ArrayList<>();
        for (Part part : r.parts()) {
            if (part.fileName != null && part.data.length > 0) {
                String comment = null;
                if (comments != null && comments.isJsonObject()) {
                    comment = str(comments.getAsJsonObject(), part.fileName);
                }
                pics.add(storePic(part.data, comment));
            }
        }
        return pics;
    }

    private Inspection inspectionByKey(Req r, String tireCode, String date) {
        JsonObject t = tireByCode(r, tireCode);
        long at = date(r, date);
        for (Inspection i : inspections) {
            if (i.tire == t && i.date == at) {
                return i;
            }
        }
        throw new Fail(404, "No existe una inspección de la llanta " + tireCode + " en la fecha " + date + ".");
    }

    // ------------------------------------------------------------------ images

    private Pic pic(String base64, String comment) {
        if (base64 == null || base64.trim().isEmpty()) {
            throw new Fail(400, "La imagen está vacía.");
        }
        String text = base64.contains("base64,") ? base64.substring(base64.indexOf("base64,") + 7) : base64;
        try {
            return storePic(Base64.getMimeDecoder().decode(text), comment);
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "La imagen no está codificada en base64.");
        }
    }

    private Pic storePic(byte[] bytes, String comment) {
        Pic p = new Pic();
        p.id = ++picIds;
        p.comment = comment == null ? "" : comment;
        p.at = now();
        files.put(p.id + ".jpg", bytes);
        return p;
    }

    private String picUrl(Pic p) {
        return base + "/images/" + p.id + ".jpg";
    }

    private String picBase64(Pic p) {
        return p == null ? null : Base64.getEncoder().encodeToString(files.get(p.id + ".jpg"));
    }

    // ------------------------------------------------------------------ small helpers

    private static long now() {
        return System.currentTimeMillis() / 1000 * 1000;
    }

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2})[T ](\\d{2}:\\d{2})(:\\d{2})?(\\.\\d+)?\\s*(Z|[+-]\\d{2}(:?\\d{2})?)?");

    /**
     * An instant from the dates the app sends: ISO with an offset (Joda), "…ss.sssssssZ" forms with
     * a "-0500" offset, or UTC "…Z"; without an offset it is the user's local time. Kept to the second.
     */
    private static long date(Req r, String text) {
        Matcher m = DATE.matcher(text == null ? "" : text.trim());
        if (!m.matches()) {
            throw new Fail(400, "La fecha \"" + text + "\" no es válida.");
        }
        LocalDateTime local = LocalDateTime.parse(m.group(1) + "T" + m.group(2) + (m.group(3) == null ? ":00" : m.group(3)));
        ZoneId zone = m.group(5) == null ? r.zone : m.group(5).equals("Z") ? ZoneOffset.UTC : ZoneOffset.of(m.group(5));
        return local.atZone(zone).toInstant().toEpochMilli() / 1000 * 1000;
    }

    /** The UTC form the app parses with Joda: yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'. */
    private static String utc(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis));
    }

    /** A date as the screens show it, in the user's time zone. */
    private static String shown(long millis, Req r) {
        return DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(r.zone).format(Instant.ofEpochMilli(millis));
    }

    private static String number(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String norm(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(404, "El identificador \"" + text + "\" no es válido.");
        }
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement e : array) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Double dbl(JsonObject o, String key) {
        String text = str(o, key);
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "El valor \"" + text + "\" de " + key + " no es un número.");
        }
    }

    private static Integer intOf(JsonObject o, String key) {
        Double value = dbl(o, key);
        return value == null ? null : value.intValue();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A JSON object from key/value pairs; whole doubles are written without ".0". */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            JsonElement element;
            if (value == null) {
                element = JsonNull.INSTANCE;
            } else if (value instanceof JsonElement) {
                element = (JsonElement) value;
            } else if (value instanceof Double) {
                double d = (Double) value;
                element = d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
            } else if (value instanceof Number) {
                element = new JsonPrimitive((Number) value);
            } else if (value instanceof Boolean) {
                element = new JsonPrimitive((Boolean) value);
            } else {
                element = new JsonPrimitive(value.toString());
            }
            o.add((String) keysAndValues[i], element);
        }
        return o;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
