/*
 * Part of the stand-in servers (see StandInServer): their whole state, in memory, seeded from ONE
 * data file (stubs/server/seed.json). Handlers read and change it under the lock of this object.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class State {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter ISO_MILLIS =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final JsonObject seed;
    final Instant startedAt = Instant.now();
    Idp idp;

    final String apiVersion;
    final String feedbackSalt;
    final long uploadMaxBytes;

    final List<JsonObject> users;
    final List<JsonObject> categories;
    final List<JsonObject> cities;
    final List<JsonObject> dealers;
    final List<JsonObject> carModels;
    final List<JsonObject> garageModels;
    final List<JsonObject> vehicles;
    final JsonObject maintenance;

    /** Garage cars of all users, in the order they were added. */
    final List<JsonObject> garageCars;
    final Map<String, JsonObject> telematics = new LinkedHashMap<>();
    final List<JsonObject> offers;
    /** user sub + "|" + offer id. */
    final Set<String> favourites = new LinkedHashSet<>();
    final List<JsonObject> orders;
    final List<JsonObject> suggestions;
    final List<JsonObject> chatMessages;
    /** user id + "|" + message id. */
    final Set<String> chatReads = new LinkedHashSet<>();
    final Map<String, String> chatUserNames = new HashMap<>();

    /** Stored submissions by kind (service requests, road help, test drives, feedback, ...). */
    final Map<String, List<JsonObject>> stored = new LinkedHashMap<>();
    final Map<String, Integer> counters = new HashMap<>();
    /** Verification attempts per product code. */
    final Map<String, Integer> verificationAttempts = new HashMap<>();
    /** Uploaded feedback files by their path ("uploads/<name>"). */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Push-notification tokens -> user sub. */
    final Map<String, String> notificationTokens = new LinkedHashMap<>();
    /** Users whose phone is registered for orders. */
    final Set<String> registeredPhones = new LinkedHashSet<>();
    final Map<String, String> remoteConfig = new LinkedHashMap<>();
    int remoteConfigVersion = 1;

    private State(JsonObject seed) {
        this.seed = seed;
        apiVersion = System.getProperty("standin.api_version", J.s(seed, "api_version"));
        feedbackSalt = J.s(seed, "feedback_salt");
        uploadMaxBytes = (long) J.d(seed, "upload_max_bytes", 10 * 1024 * 1024);
        users = J.objects(seed, "users");
        categories = J.objects(seed, "categories");
        cities = J.objects(seed, "cities");
        dealers = J.objects(seed, "dealers");
        carModels = J.objects(seed, "car_models");
        garageModels = J.objects(seed, "garage_models");
        vehicles = J.objects(seed, "vehicles");
        maintenance = J.obj(seed, "maintenance");
        garageCars = J.objects(seed.get("garage_cars").deepCopy().getAsJsonArray());
        for (JsonObject t : J.objects(seed, "telematics")) telematics.put(J.s(t, "vin"), t.deepCopy());
        offers = J.objects(seed, "offers");
        for (JsonObject f : J.objects(seed, "favourites")) favourites.add(J.s(f, "user") + "|" + J.s(f, "offer"));
        orders = J.objects(seed.get("orders").deepCopy().getAsJsonArray());
        suggestions = J.objects(seed.get("suggestions").deepCopy().getAsJsonArray());
        chatMessages = J.objects(seed.get("chat_messages").deepCopy().getAsJsonArray());
        for (JsonObject r : J.objects(seed, "chat_reads")) chatReads.add(J.s(r, "user") + "|" + J.s(r, "message"));
        for (JsonObject u : J.objects(seed, "chat_users")) chatUserNames.put(J.s(u, "id"), J.s(u, "name"));
        for (JsonObject u : users) chatUserNames.put(J.s(u, "sub"), userName(u));
        for (Map.Entry<String, JsonElement> e : J.obj(seed, "remote_config").entrySet()) {
            remoteConfig.put(e.getKey(), e.getValue().getAsString());
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("standin.rc.")) remoteConfig.put(name.substring(11), System.getProperty(name));
        }
    }

    static State load(File seedFile) throws IOException {
        return new State(J.parse(StandInServer.readFile(seedFile)).getAsJsonObject());
    }

    // ---- checks the app's requests carry

    /** The API-Version header that the app's HeaderInterceptor adds: 410 for any other version. */
    void checkApiVersion(Req r) {
        List<String> versions = r.headers("API-Version");
        boolean ok = !versions.isEmpty();
        for (String v : versions) ok &= apiVersion.equals(v.trim());
        if (!ok) {
            throw new HttpError(410, "api_version", "Версия приложения устарела. Обновите приложение.");
        }
    }

    /** The user of the request's Bearer token; 401 without a valid one. */
    JsonObject user(Req r) {
        JsonObject u = optionalUser(r);
        if (u == null) throw HttpError.unauthorized();
        return u;
    }

    JsonObject optionalUser(Req r) {
        String token = r.bearer();
        return token == null ? null : idp.userOfAccessToken(token);
    }

    // ---- look-ups

    JsonObject userBySub(String sub) {
        for (JsonObject u : users) if (sub != null && sub.equals(J.s(u, "sub"))) return u;
        return null;
    }

    static String userName(JsonObject u) {
        return (J.s(u, "given_name") + " " + J.s(u, "family_name")).trim();
    }

    JsonObject dealerByCode(String code) {
        for (JsonObject d : dealers) if (code != null && code.equals(J.s(d, "code"))) return d;
        return null;
    }

    JsonObject city(int id) {
        for (JsonObject c : cities) if (J.i(c, "id", -1) == id) return c;
        return null;
    }

    JsonObject cityOf(JsonObject dealer) {
        return city(J.i(dealer, "city_id", -1));
    }

    JsonObject category(String id) {
        for (JsonObject c : categories) if (c.get("id").getAsString().equals(id)) return c;
        return J.o("id", id, "name", id);
    }

    JsonObject carModel(int id) {
        for (JsonObject m : carModels) if (J.i(m, "id", -1) == id) return m;
        return null;
    }

    JsonObject carModelByCode(String code) {
        for (JsonObject m : carModels) if (code != null && code.equals(J.s(m, "code"))) return m;
        return null;
    }

    /** A kit (code) with its complectation and model: {model, complectation, kit}. */
    JsonObject kit(String code) {
        if (code == null) return null;
        for (JsonObject gm : garageModels) {
            for (JsonObject c : J.objects(gm, "complectations")) {
                for (JsonObject k : J.objects(c, "kits")) {
                    if (code.equals(J.s(k, "code"))) {
                        return J.o("model", carModel(J.i(gm, "model_id", -1)), "complectation", c, "kit", k);
                    }
                }
            }
        }
        return null;
    }

    JsonObject vehicle(String vin) {
        for (JsonObject v : vehicles) if (vin != null && vin.equalsIgnoreCase(J.s(v, "vin"))) return v;
        return null;
    }

    JsonObject order(String id) {
        for (JsonObject o : orders) if (id != null && id.equals(J.s(o, "id"))) return o;
        return null;
    }

    List<JsonObject> ordersOf(String sub) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) if (sub.equals(J.s(o, "owner"))) list.add(o);
        return list;
    }

    /** The order holding this chat, or null. */
    JsonObject orderOfChat(String chatId) {
        for (JsonObject o : orders) if (chatId != null && chatId.equals(J.s(o, "chat_id"))) return o;
        return null;
    }

    // ---- stored submissions and numbering

    String nextNumber(String counter, String prefix) {
        int n = counters.merge(counter, 1, Integer::sum);
        return String.format("%s-%06d", prefix, n);
    }

    String store(String kind, String prefix, JsonObject record) {
        String number = nextNumber(kind, prefix);
        record.addProperty("number", number);
        record.addProperty("received_at", iso(Instant.now()));
        stored.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        return number;
    }

    // ---- dates and places

    static String iso(Instant t) {
        return ISO.format(t);
    }

    static String isoMillis(Instant t) {
        return ISO_MILLIS.format(t);
    }

    /** A date in any of the forms the app and the seed use; null when absent, 400 when unreadable. */
    static LocalDate date(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String t = text.trim();
        try {
            if (t.matches("\\d{2}\\.\\d{2}\\.\\d{4}.*")) {
                return LocalDate.parse(t.substring(0, 10), DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            }
            // A date and time in any zone the app writes (e.g. "2026-12-18T08:00:00MSK"): its day
            if (t.matches("\\d{4}-\\d{2}-\\d{2}T.*")) return LocalDate.parse(t.substring(0, 10));
            if (t.length() == 10) return LocalDate.parse(t);
            if (t.endsWith("Z")) return LocalDateTime.parse(t.substring(0, t.length() - 1)).toLocalDate();
            if (t.matches(".*[+-]\\d{2}:?\\d{2}$")) return OffsetDateTime.parse(t).toLocalDate();
            return LocalDateTime.parse(t).toLocalDate();
        } catch (DateTimeParseException e) {
            throw HttpError.bad("Неверный формат даты: " + text);
        }
    }

    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
