/*
 * Stand-in for the backend's catalog of cars in stock (avn/...): offers of both categories (pkw,
 * nfz) filtered, sorted and paged as the request asks, each offer's detail, the filter values and
 * the cities with dealers computed from the offers, and the user's favourites.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

final class Catalog {

    /** Filter keys with a meaning of their own; any other list-valued key names an option group (nfz). */
    private static final Set<String> KNOWN = new LinkedHashSet<>(Arrays.asList("model", "eng_powers", "transmission",
            "drive", "fuel_type", "exterior", "online_payment", "city", "dealer", "options", "latitude", "longitude"));

    private final State st;

    Catalog(State st) {
        this.st = st;
    }

    MockResponse handle(Req r) {
        if (r.is("GET", "avn", "favorites")) return favourites(st.user(r));
        String cat = r.seg(1);
        if (!"pkw".equals(cat) && !"nfz".equals(cat)) throw HttpError.notFound();
        if (r.is("GET", "avn", "*", "offers", "filter")) return Res.ok(filters(cat));
        if (r.is("POST", "avn", "*", "offers", "offers")) return offers(r, cat);
        if (r.is("GET", "avn", "*", "offers", "offers", "*")) {
            JsonObject offer = offer(cat, r.seg(4));
            JsonObject user = st.optionalUser(r);
            return Res.ok(detail(offer, user == null ? null : J.s(user, "sub")));
        }
        if (r.is("GET", "avn", "*", "offers", "cities")) return Res.ok(cities(cat));
        if (r.is("POST", "avn", "*", "personal", "favorite") || r.is("DELETE", "avn", "*", "personal", "favorite")) {
            String sub = J.s(st.user(r), "sub");
            JsonObject offer = null;
            for (JsonObject o : offersOf(cat)) {
                if (J.s(o, "vin").equalsIgnoreCase(String.valueOf(r.q("vin"))) && J.s(o, "dealer").equals(r.q("dealer"))) offer = o;
            }
            if (offer == null) throw HttpError.notFound("Автомобиль не найден");
            if (r.method.equals("POST")) {
                st.favourites.add(sub + "|" + J.s(offer, "id"));
            } else {
                st.favourites.remove(sub + "|" + J.s(offer, "id"));
            }
            return Res.ok(null);
        }
        throw HttpError.notFound();
    }

    private List<JsonObject> offersOf(String cat) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : st.offers) if (cat.equals(J.s(o, "category"))) list.add(o);
        return list;
    }

    private JsonObject offer(String cat, String id) {
        for (JsonObject o : offersOf(cat)) if (J.s(o, "id").equals(id)) return o;
        throw HttpError.notFound("Предложение не найдено");
    }

    // ---- the offers list

    private MockResponse offers(Req r, String cat) {
        JsonObject body = r.json();
        JsonObject filter = J.obj(body, "filter");
        if (filter == null) filter = J.obj(body, "filters");
        if (filter == null) filter = new JsonObject();
        int limit = J.get(body, "limit") != null ? J.i(body, "limit", 30) : J.i(body, "per_page", 30);
        int offset = Math.max(0, J.i(body, "offset", 0));
        String lastId = J.s(body, "last_id") != null ? J.s(body, "last_id") : J.s(body, "last_arg");
        String orderBy = J.s(body, "order_by");
        String destination = J.s(body, "order_destination") != null ? J.s(body, "order_destination") : J.s(body, "order_dst");
        Double lat = coordinate(filter, "latitude");
        Double lon = coordinate(filter, "longitude");
        JsonObject user = st.optionalUser(r);
        String sub = user == null ? null : J.s(user, "sub");

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : offersOf(cat)) if (matches(o, filter)) found.add(o);
        Comparator<JsonObject> order = null;
        if ("final_price".equals(orderBy)) {
            order = Comparator.comparingDouble(o -> J.d(o, "current_price", 0));
        } else if ("distance".equals(orderBy) && lat != null && lon != null) {
            order = Comparator.comparingDouble(o -> distance(o, lat, lon));
        }
        if (order != null) {
            found.sort("desc".equalsIgnoreCase(destination) ? order.reversed() : order);
        } else if ("desc".equalsIgnoreCase(destination)) {
            Collections.reverse(found);
        }
        int start = offset;
        if (lastId != null && !lastId.isEmpty()) {
            start = -1;
            for (int i = 0; i < found.size(); i++) if (J.s(found.get(i), "id").equals(lastId)) start = i + 1;
            if (start < 0) throw HttpError.bad("Неизвестный last_id");
        }
        List<JsonObject> page = new ArrayList<>();
        for (int i = start; i < found.size() && page.size() < Math.max(0, limit); i++) {
            page.add(listItem(found.get(i), sub, lat, lon));
        }
        return Res.ok(J.o("is_last_set", start + page.size() >= found.size(), "offers", page, "total_count", found.size()));
    }

    private boolean matches(JsonObject o, JsonObject f) {
        JsonObject dealer = st.dealerByCode(J.s(o, "dealer"));
        JsonObject engine = J.obj(o, "engine");
        if (!in(f, "model", J.s(o, "model"))) return false;
        if (!in(f, "eng_powers", number(J.s(engine, "horse_power")))) return false;
        if (!in(f, "transmission", J.s(J.obj(o, "transmission"), "type"))) return false;
        if (!in(f, "drive", J.s(o, "drive"))) return false;
        if (!in(f, "fuel_type", J.s(engine, "fuel_type"))) return false;
        if (!in(f, "exterior", J.s(J.obj(o, "exterior_color"), "code"))) return false;
        if (J.b(f, "online_payment") && !J.b(o, "online_payment")) return false;
        if (!in(f, "city", J.s(st.cityOf(dealer), "code"))) return false;
        if (!in(f, "dealer", J.s(dealer, "external_id"))) return false;
        List<String> has = J.strings(o, "options");
        for (Map.Entry<String, JsonElement> e : f.entrySet()) {
            boolean optionGroup = e.getKey().equals("options") || !KNOWN.contains(e.getKey());
            if (optionGroup && e.getValue().isJsonArray() && !has.containsAll(J.strings(e.getValue().getAsJsonArray()))) {
                return false;
            }
        }
        return true;
    }

    /** True when the filter has no values for the key, or the value is one of them. */
    private static boolean in(JsonObject f, String key, String value) {
        JsonElement e = J.get(f, key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) return true;
        for (String v : J.strings(e.getAsJsonArray())) if (number(v).equals(number(value))) return true;
        return false;
    }

    /** "150.0" and "150" are one value. */
    private static String number(String v) {
        if (v == null) return "";
        try {
            double d = Double.parseDouble(v);
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        } catch (NumberFormatException e) {
            return v;
        }
    }

    private static Double coordinate(JsonObject f, String key) {
        double v = J.d(f, key, 0);
        return v == 0 ? null : v;
    }

    private double distance(JsonObject offer, double lat, double lon) {
        JsonObject d = st.dealerByCode(J.s(offer, "dealer"));
        return State.distanceKm(lat, lon, J.d(d, "latitude", 0), J.d(d, "longitude", 0));
    }

    /** An offer as PersonalOffer / CommercialOffer read it. */
    private JsonObject listItem(JsonObject o, String sub, Double lat, Double lon) {
        boolean nfz = "nfz".equals(J.s(o, "category"));
        JsonObject engine = J.obj(o, "engine");
        JsonObject transmission = J.obj(o, "transmission");
        JsonObject color = J.obj(o, "exterior_color");
        Double distance = lat == null || lon == null ? null : J.money(distance(o, lat, lon));
        List<String> featureNames = new ArrayList<>();
        for (JsonObject f : features(o)) featureNames.add(J.s(f, "name"));
        JsonObject item = J.o("id", J.s(o, "id"), "vin", J.s(o, "vin"),
                "model_name", modelName(o), "model_year", J.get(o, "model_year"),
                "kit_code", J.s(o, "kit_code"), "kit_name", J.s(o, "kit_name"),
                "current_price", J.get(o, "current_price"), "original_price", J.get(o, "original_price"),
                "credit_price", J.get(o, "credit_price"), "online_payment", J.b(o, "online_payment"),
                "locked", J.b(o, "locked"), "in_favorite", sub != null && st.favourites.contains(sub + "|" + J.s(o, "id")),
                "proximity", distance,
                "basic_description", J.o("drive_type", J.s(o, "drive"), "engine_fuel_type", J.s(engine, "fuel_type"),
                        "engine_name", J.s(engine, "name"), "engine_power", J.get(engine, "horse_power"),
                        "transmission_step", J.s(transmission, "step"), "transmission_type", J.s(transmission, "type")),
                "specifications", J.o("acceleration", J.get(J.obj(o, "performance"), "acceleration"),
                        "consumption", J.get(J.obj(o, "performance"), "fuel_consumption")),
                "exterior_color", color,
                "exterior_base_color", J.o("code", J.s(color, "code"), "name", J.s(color, "name"),
                        "hex", nfz ? J.arr(color, "hex") : J.v(firstHex(color))),
                "features", featureNames,
                "special_offer", null,
                "dealer", dealer(o, distance));
        if (nfz) {
            item.add("image", J.o("image", J.s(o, "image"), "background", null));
        } else {
            List<String> images = new ArrayList<>();
            images.add(J.s(o, "image"));
            images.addAll(J.strings(o, "gallery"));
            item.add("images", J.a(images));
        }
        return item;
    }

    private static String firstHex(JsonObject color) {
        List<String> hex = J.strings(color, "hex");
        return hex.isEmpty() ? null : hex.get(0);
    }

    private String modelName(JsonObject o) {
        return J.s(st.carModelByCode(J.s(o, "model")), "name");
    }

    /** The offer's dealer, with the fields both list and detail DTOs read. */
    private JsonObject dealer(JsonObject o, Double distance) {
        JsonObject d = st.dealerByCode(J.s(o, "dealer"));
        List<JsonObject> hours = new ArrayList<>();
        for (JsonObject h : J.objects(st.seed, "work_hours")) {
            JsonObject copy = h.deepCopy();
            copy.addProperty("dealer_center_id", J.s(d, "id"));
            hours.add(copy);
        }
        return J.o("code", J.s(d, "code"), "name", J.s(d, "name"), "organization_name", J.s(d, "organization_name"),
                "address", J.s(d, "address"), "legal_address", J.s(d, "address"), "city", J.s(st.cityOf(d), "name"),
                "zip", J.s(d, "zip"), "latitude", J.get(d, "latitude"), "longitude", J.get(d, "longitude"),
                "distance", distance, "phones", J.arr(d, "phones"), "emails", J.arr(d, "emails"),
                "url", J.s(d, "site_url"), "min_payment", J.get(d, "min_payment"), "dwa", false,
                "work_hours", hours);
    }

    private List<JsonObject> features(JsonObject o) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : J.strings(o, "features")) {
            for (JsonObject f : J.objects(st.seed, "catalog_features")) if (id.equals(J.s(f, "id"))) list.add(f);
        }
        return list;
    }

    // ---- one offer

    /** An offer as the offer detail DTOs (Data / CommercialData) read it. */
    private JsonObject detail(JsonObject o, String sub) {
        boolean nfz = "nfz".equals(J.s(o, "category"));
        List<JsonObject> features = new ArrayList<>();
        for (JsonObject f : features(o)) {
            features.add(J.o("id", J.s(f, "id"), "code", J.s(f, "code"), "name", J.s(f, "name"),
                    "short_name", J.s(f, "short_name"), "full_name", J.s(f, "full_name"),
                    "description", J.s(f, "description"), "image", J.s(f, "image"),
                    "icon_m", J.s(f, "icon"), "icon_s", J.s(f, "icon"), "sort", J.get(f, "sort")));
        }
        List<JsonObject> guarantees = new ArrayList<>();
        for (String id : J.strings(o, "guarantees")) {
            for (JsonObject g : J.objects(st.seed, "catalog_guarantees")) if (id.equals(J.s(g, "id"))) guarantees.add(g);
        }
        List<Object> gallery = new ArrayList<>();
        for (String image : J.strings(o, "gallery")) gallery.add(nfz ? J.o("image", image) : image);
        JsonObject color = J.obj(o, "exterior_color");
        JsonObject interior = J.obj(o, "interior_color");
        JsonObject data = J.o("id", J.s(o, "id"), "vin", J.s(o, "vin"), "commercial_number", "КП-" + J.s(o, "id"),
                "model_code", J.s(o, "model"), "model_name", modelName(o), "model_year", J.get(o, "model_year"),
                "order_year", J.get(o, "order_year"), "kit_code", J.s(o, "kit_code"), "kit_name", J.s(o, "kit_name"),
                "base_price", J.get(o, "original_price"), "original_price", J.get(o, "original_price"),
                "current_price", J.get(o, "current_price"), "credit_price", J.get(o, "credit_price"),
                "credit", J.o("price", J.get(o, "credit_price"), "marketing_code", "CR-" + J.s(o, "id"), "link", null),
                "trade_in_discount", J.get(o, "trade_in_discount"), "online_payment", J.b(o, "online_payment"),
                "locked", J.b(o, "locked"), "in_favorite", sub != null && st.favourites.contains(sub + "|" + J.s(o, "id")),
                "exterior_color", color,
                "interior_color", interior,
                "interior_base_color", J.o("code", J.s(interior, "code"), "name", J.s(interior, "name"), "hex", firstHex(interior)),
                "features", features, "gallery", gallery, "guarantee", guarantees, "video", J.arr(o, "video"),
                "main_pics", J.o("image", J.s(o, "image"), "backgroud_image", new LinkedHashMap<>()),
                "option_descriptions", J.obj(o, "option_descriptions"),
                "options", detailOptions(o),
                "specifications", J.o("engine", J.obj(o, "engine"), "transmission", J.obj(o, "transmission"),
                        "drive", J.o("drive_type", J.s(o, "drive")), "dimensions", J.obj(o, "dimensions"),
                        "performance", J.obj(o, "performance")),
                "dealer", dealer(o, null));
        if (!nfz) {
            data.add("exterior_base_color", J.o("code", J.s(color, "code"), "name", J.s(color, "name"), "hex", firstHex(color)));
        }
        return data;
    }

    /** The offer's options by root (exterior, interior, options) and group, as {data, children} nodes. */
    private JsonObject detailOptions(JsonObject o) {
        List<String> has = J.strings(o, "options");
        JsonObject result = new JsonObject();
        JsonObject roots = J.obj(st.seed, "catalog_options");
        for (Map.Entry<String, JsonElement> root : roots.entrySet()) {
            JsonObject rootNode = root.getValue().getAsJsonObject();
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            collectGroups(J.obj(rootNode, "groups"), groups);
            JsonObject children = new JsonObject();
            for (Map.Entry<String, JsonObject> g : groups.entrySet()) {
                JsonObject items = new JsonObject();
                for (JsonObject item : J.objects(g.getValue(), "items")) {
                    if (!has.contains(J.s(item, "id"))) continue;
                    items.add(J.s(item, "id"), J.o("data", J.o("id", J.s(item, "id"), "code", J.s(item, "code"),
                            "name", J.s(item, "name"), "full_name", J.s(item, "name"), "short_name", J.s(item, "name"),
                            "depth", 2), "children", null));
                }
                if (items.size() == 0) continue;
                children.add(g.getKey(), J.o("data", J.o("id", g.getKey(), "code", g.getKey(),
                        "name", J.s(g.getValue(), "name"), "depth", 1), "children", items));
            }
            result.add(root.getKey(), J.o("data", J.o("id", root.getKey(), "code", root.getKey(),
                    "name", J.s(rootNode, "name"), "depth", 0), "children", children));
        }
        return result;
    }

    private static void collectGroups(JsonObject groups, Map<String, JsonObject> into) {
        if (groups == null) return;
        for (Map.Entry<String, JsonElement> g : groups.entrySet()) {
            into.put(g.getKey(), g.getValue().getAsJsonObject());
            collectGroups(J.obj(g.getValue().getAsJsonObject(), "groups"), into);
        }
    }

    // ---- filter values, computed from the category's offers

    private JsonObject filters(String cat) {
        Map<String, JsonObject> models = new LinkedHashMap<>();
        Set<Integer> powers = new TreeSet<>();
        Set<String> transmissions = new LinkedHashSet<>();
        Set<String> drives = new LinkedHashSet<>();
        Set<String> fuels = new LinkedHashSet<>();
        Map<String, JsonObject> colors = new LinkedHashMap<>();
        Set<Boolean> payment = new TreeSet<>(Comparator.reverseOrder());
        Set<String> cities = new LinkedHashSet<>();
        Set<String> dealers = new LinkedHashSet<>();
        Set<String> options = new LinkedHashSet<>();
        for (JsonObject o : offersOf(cat)) {
            JsonObject model = st.carModelByCode(J.s(o, "model"));
            models.put(J.s(o, "model"), J.o("name", J.s(model, "name"), "default_image", J.s(model, "image")));
            powers.add(J.i(J.obj(o, "engine"), "horse_power", 0));
            transmissions.add(J.s(J.obj(o, "transmission"), "type"));
            drives.add(J.s(o, "drive"));
            fuels.add(J.s(J.obj(o, "engine"), "fuel_type"));
            JsonObject c = J.obj(o, "exterior_color");
            List<String> hex = J.strings(c, "hex");
            colors.put(J.s(c, "code"), J.o("code", J.s(c, "code"), "name", J.s(c, "name"),
                    "hex", hex.isEmpty() ? null : hex.get(0), "top_hex", hex.size() > 1 ? hex.get(1) : null));
            payment.add(J.b(o, "online_payment"));
            JsonObject dealer = st.dealerByCode(J.s(o, "dealer"));
            cities.add(J.s(st.cityOf(dealer), "code"));
            dealers.add(J.s(dealer, "external_id"));
            options.addAll(J.strings(o, "options"));
        }
        JsonObject roots = J.obj(st.seed, "catalog_options");
        JsonObject enabled = J.o("models", new ArrayList<>(models.keySet()), "eng_powers", new ArrayList<>(powers),
                "transmissions", new ArrayList<>(transmissions), "drives", new ArrayList<>(drives),
                "fuels", new ArrayList<>(fuels), "exterior_colors", new ArrayList<>(colors.keySet()),
                "online_payment", new ArrayList<>(payment), "cities", new ArrayList<>(cities));
        if ("nfz".equals(cat)) {
            enabled.add("dealers", J.a(dealers));
            // per option code, the ids of that code present among the offers
            Map<String, List<String>> byCode = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> root : roots.entrySet()) {
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                collectGroups(J.obj(root.getValue().getAsJsonObject(), "groups"), groups);
                for (JsonObject g : groups.values()) {
                    for (JsonObject item : J.objects(g, "items")) {
                        List<String> ids = byCode.computeIfAbsent(J.s(item, "code"), k -> new ArrayList<>());
                        if (options.contains(J.s(item, "id"))) ids.add(J.s(item, "id"));
                    }
                }
            }
            for (Map.Entry<String, List<String>> e : byCode.entrySet()) enabled.add(e.getKey(), J.a(e.getValue()));
        } else {
            enabled.add("dealer", J.a(dealers));
            enabled.add("options", J.a(options));
        }
        return J.o("models", models, "eng_powers", new ArrayList<>(powers),
                "transmissions", new ArrayList<>(transmissions), "drives", new ArrayList<>(drives),
                "fuels", new ArrayList<>(fuels), "exterior_colors", new ArrayList<>(colors.values()),
                "options", J.o("exterior", filterNode("exterior", J.obj(roots, "exterior")),
                        "options", filterNode("options", J.obj(roots, "options"))),
                "online_payment", new ArrayList<>(payment),
                "enabled", enabled);
    }

    /** An options tree node as OptionsItemDto reads it: {id, name, code, children{key: node}}. */
    private static JsonObject filterNode(String key, JsonObject node) {
        JsonObject children = new JsonObject();
        for (JsonObject item : J.objects(node, "items")) {
            children.add(J.s(item, "id"), J.o("id", J.s(item, "id"), "name", J.s(item, "name"),
                    "code", J.s(item, "code"), "children", null));
        }
        JsonObject groups = J.obj(node, "groups");
        if (groups != null) {
            for (Map.Entry<String, JsonElement> g : groups.entrySet()) {
                children.add(g.getKey(), filterNode(g.getKey(), g.getValue().getAsJsonObject()));
            }
        }
        return J.o("id", key, "name", J.s(node, "name"), "code", key, "children", children);
    }

    // ---- cities with dealers

    private List<JsonObject> cities(String cat) {
        Map<Integer, List<JsonObject>> byCity = new LinkedHashMap<>();
        for (JsonObject d : st.dealers) {
            if (!J.strings(d, "categories").contains(cat)) continue;
            JsonObject city = st.cityOf(d);
            byCity.computeIfAbsent(J.i(city, "id", -1), k -> new ArrayList<>()).add(J.o(
                    "id", J.s(d, "id"), "dealer_id", J.s(d, "id"), "external_id", J.s(d, "external_id"),
                    "code", J.s(d, "code"), "name", J.s(d, "name"), "organization_name", J.s(d, "organization_name"),
                    "address", J.s(d, "address"), "legal_address", J.s(d, "address"), "city_id", J.s(city, "code"),
                    "lat", J.get(d, "latitude"), "lng", J.get(d, "longitude"), "phone", J.strings(d, "phones").get(0),
                    "email", J.strings(d, "emails").get(0), "url", J.s(d, "site_url"), "zip", J.s(d, "zip"),
                    "online_payment", J.b(d, "online_payment"), "min_payment", J.get(d, "min_payment"),
                    "brand", cat, "abilities", new ArrayList<>(), "dwa", false, "distance", null));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonObject>> e : byCity.entrySet()) {
            JsonObject city = st.city(e.getKey());
            list.add(J.o("id", J.s(city, "code"), "name", J.s(city, "name"), "lat", J.get(city, "latitude"),
                    "lng", J.get(city, "longitude"), "dealers", e.getValue()));
        }
        return list;
    }

    // ---- favourites

    private MockResponse favourites(JsonObject user) {
        String sub = J.s(user, "sub");
        List<JsonObject> pkw = new ArrayList<>();
        List<JsonObject> nfz = new ArrayList<>();
        for (JsonObject o : st.offers) {
            if (!st.favourites.contains(sub + "|" + J.s(o, "id"))) continue;
            ("nfz".equals(J.s(o, "category")) ? nfz : pkw).add(listItem(o, sub, null, null));
        }
        return Res.ok(J.o("pkw", pkw, "nfz", nfz));
    }
}
