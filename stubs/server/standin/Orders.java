/*
 * Stand-in for the backend's orders (work orders at the dealer; https://api.app.example/orders...,
 * c/orders/...): the user's orders with their labors, parts and packets and the sums computed from
 * them, the dealer's suggestions and the user's verdicts on them (an accepted suggestion joins its
 * order), the badge count, the home-screen banner, the phone registration and the repair history.
 */
package standin;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Serves the order routes for the caller's sub from State. Orders and suggestions go out as DTOs
 * whose sums are recomputed on every call: labors and parts add into one Sums per packet, and each
 * packet's Sums is then added into the order's or suggestion's totals. verdict moves a suggestion
 * once from none to accepted or rejected. An accepted one is appended to its order's packets as
 * s-<id>, so later order DTOs include it. The badge and the banner count only suggestions still at
 * none on orders that are not closed. repairHistory merges the car's closed orders with seeded
 * history entries matched by VIN.
 */
final class Orders {

    /** The labor code key as the app's DTOs spell it (with a Cyrillic "с"). */
    private static final String LO_CODE = "lo_\u0441ode";

    private final State st;

    Orders(State st) {
        this.st = st;
    }

    MockResponse handle(Req r) {
        String sub = J.s(st.user(r), "sub");
        if (r.is("POST", "c", "orders", "phones", "register")) {
            st.registeredPhones.add(sub);
            return Res.ok(null);
        }
        if (r.is("POST", "c", "orders", "suggestions", "*")) return verdict(r, sub, r.seg(3));
        if (r.is("GET", "orders")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : st.ordersOf(sub)) {
                if (r.flag("exclude-closed") && "closed".equals(J.s(o, "status"))) continue;
                // Processing orders are hidden unless include-processing is set, while closed ones
                // are shown unless exclude-closed is set.
                if (!r.flag("include-processing") && "processing".equals(J.s(o, "status"))) continue;
                list.add(orderDto(o, r.flag("include-dealer")));
            }
            list.sort(Comparator.comparing((JsonObject o) -> J.s(o, "date")).reversed());
            return Res.ok(J.o("orders", list));
        }
        if (r.is("GET", "orders", "stats")) return Res.ok(J.o("total", pendingSuggestions(sub)));
        if (r.is("GET", "orders", "banner")) return Res.ok(banner(sub));
        if (r.is("GET", "orders", "suggestions", "*")) return Res.ok(suggestionDto(suggestion(sub, r.seg(2))));
        if (r.is("GET", "orders", "*", "suggestions")) {
            JsonObject order = order(sub, r.seg(1));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : st.suggestions) if (J.s(order, "id").equals(J.s(s, "order_id"))) list.add(suggestionDto(s));
            return Res.ok(J.o("suggestions", list));
        }
        if (r.is("GET", "orders", "*")) {
            JsonObject order = order(sub, r.seg(1));
            if (!r.flag("include-processing") && "processing".equals(J.s(order, "status"))) {
                throw HttpError.notFound("Заказ-наряд не найден");
            }
            return Res.ok(orderDto(order, r.flag("include-dealer")));
        }
        throw HttpError.notFound();
    }

    private JsonObject order(String sub, String id) {
        JsonObject o = st.order(id);
        if (o == null || !sub.equals(J.s(o, "owner"))) throw HttpError.notFound("Заказ-наряд не найден");
        return o;
    }

    private JsonObject suggestion(String sub, String id) {
        for (JsonObject s : st.suggestions) {
            if (J.s(s, "id").equals(id)) {
                JsonObject o = st.order(J.s(s, "order_id"));
                if (o != null && sub.equals(J.s(o, "owner"))) return s;
            }
        }
        throw HttpError.notFound("Рекомендация не найдена");
    }

    private double rate(JsonObject order) {
        return J.d(st.dealerByCode(J.s(order, "dealer")), "hour_rate", 0);
    }

    // ---- orders

    /** An order as OrdersDataDto reads it, its sums computed from its labors, parts and packets. */
    JsonObject orderDto(JsonObject o, boolean includeDealer) {
        String id = J.s(o, "id");
        double rate = rate(o);
        Sums sums = new Sums();
        List<JsonObject> labors = labors(J.objects(o, "labors"), "order_id", id, "", rate, sums);
        List<JsonObject> parts = parts(J.objects(o, "spare_parts"), "order_id", id, "", sums);
        List<JsonObject> packets = new ArrayList<>();
        for (JsonObject p : J.objects(o, "packets")) {
            Sums ps = new Sums();
            String pid = J.s(p, "packet_id");
            List<JsonObject> pl = labors(J.objects(p, "labors"), "order_id", id, pid, rate, ps);
            List<JsonObject> pp = parts(J.objects(p, "spare_parts"), "order_id", id, pid, ps);
            sums.add(ps);
            packets.add(J.o("packet_id", pid, "order_id", id, "invoice_text", J.s(p, "invoice_text"), "type", J.s(p, "type"),
                    "amount", ps.amount(), "discount", ps.discount(), "total", ps.total(), "labors", pl, "spare_parts", pp));
        }
        int suggestionsCount = 0;
        for (JsonObject s : st.suggestions) if (id.equals(J.s(s, "order_id"))) suggestionsCount++;
        JsonObject dealer = st.dealerByCode(J.s(o, "dealer"));
        return J.o("id", id, "order_no", J.s(o, "order_no"), "date", J.s(o, "date"), "status", J.s(o, "status"),
                "amount", sums.amount(), "total", sums.total(),
                "wages_amount", J.money(sums.wages), "discount_wages_amount", J.money(sums.wagesDiscount),
                "wages_total", J.money(sums.wages - sums.wagesDiscount),
                "material_amount", J.money(sums.materials), "discount_material_amount", J.money(sums.materialsDiscount),
                "materials_total", J.money(sums.materials - sums.materialsDiscount),
                "suggestions_count", suggestionsCount, "vin", J.s(o, "vin"),
                "dealer_id", J.s(dealer, "id"), "dealer_name", includeDealer ? J.s(dealer, "name") : null,
                "chat_id", J.s(o, "chat_id"), "labors", labors, "spare_parts", parts, "packets", packets);
    }

    private static final class Sums {
        double wages;
        double wagesDiscount;
        double materials;
        double materialsDiscount;

        void add(Sums other) {
            wages += other.wages;
            wagesDiscount += other.wagesDiscount;
            materials += other.materials;
            materialsDiscount += other.materialsDiscount;
        }

        double amount() {
            return J.money(wages + materials);
        }

        double discount() {
            return J.money(wagesDiscount + materialsDiscount);
        }

        double total() {
            return J.money(wages + materials - wagesDiscount - materialsDiscount);
        }
    }

    /** Labors priced at the dealer's hourly rate: amount = time units x rate, total = amount - discount. */
    private static List<JsonObject> labors(List<JsonObject> source, String ownerKey, String ownerId, String packetId,
                                           double rate, Sums sums) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : source) {
            // With timeunits 1.5 and a rate of 2000, amount is 3000.00, and a discount of 500
            // leaves a total of 2500.00. Sums adds up the rounded amount and the discount as
            // given.
            double amount = J.money(J.d(l, "timeunits", 0) * rate);
            double discount = J.d(l, "discount", 0);
            sums.wages += amount;
            sums.wagesDiscount += discount;
            list.add(J.o(LO_CODE, J.s(l, "lo_code"), "packet_id", packetId, ownerKey, ownerId,
                    "invoice_text", J.s(l, "invoice_text"), "amount", amount, "discount", discount,
                    "timeunits", J.get(l, "timeunits"), "total", J.money(amount - discount)));
        }
        return list;
    }

    /** Parts: amount = price x quantity, total = amount - discount. */
    private static List<JsonObject> parts(List<JsonObject> source, String ownerKey, String ownerId, String packetId, Sums sums) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : source) {
            double amount = J.money(J.d(p, "price", 0) * J.d(p, "quantity", 0));
            double discount = J.d(p, "discount", 0);
            sums.materials += amount;
            sums.materialsDiscount += discount;
            list.add(J.o("sparepart_no", J.s(p, "sparepart_no"), "packet_id", packetId, ownerKey, ownerId,
                    "description", J.s(p, "description"), "price", J.get(p, "price"), "quantity", J.get(p, "quantity"),
                    "amount", amount, "discount", discount, "total", J.money(amount - discount)));
        }
        return list;
    }

    // ---- suggestions

    private JsonObject suggestionDto(JsonObject s) {
        String id = J.s(s, "id");
        double rate = rate(st.order(J.s(s, "order_id")));
        Sums sums = new Sums();
        List<JsonObject> labors = labors(J.objects(s, "labors"), "suggestion_id", id, "", rate, sums);
        List<JsonObject> parts = parts(J.objects(s, "spare_parts"), "suggestion_id", id, "", sums);
        List<JsonObject> packets = new ArrayList<>();
        for (JsonObject p : J.objects(s, "packets")) {
            Sums ps = new Sums();
            String pid = J.s(p, "packet_id");
            List<JsonObject> pl = labors(J.objects(p, "labors"), "suggestion_id", id, pid, rate, ps);
            List<JsonObject> pp = parts(J.objects(p, "spare_parts"), "suggestion_id", id, pid, ps);
            sums.add(ps);
            packets.add(J.o("packet_id", pid, "type", J.s(p, "type"), "invoice_text", J.s(p, "invoice_text"),
                    "amount", ps.amount(), "discount", ps.discount(), "suggestion_id", id, "total", ps.total(),
                    "labors", pl, "spare_parts", pp));
        }
        return J.o("id", id, "order_id", J.s(s, "order_id"), "name", J.s(s, "name"), "comment", J.s(s, "comment"),
                "amount", sums.amount(), "discount", sums.discount(), "total", sums.total(),
                "status", J.s(s, "status"), "date", J.s(s, "date"),
                "photos", J.arr(s, "photos"), "videos", J.arr(s, "videos"),
                "packets", packets, "labors", labors, "spare_parts", parts);
    }

    /** The user accepts or rejects a suggestion once; an accepted one joins its order as a packet. */
    private MockResponse verdict(Req r, String sub, String id) {
        JsonObject body = r.json();
        String status = J.s(body, "status");
        if (!"accepted".equals(status) && !"rejected".equals(status)) throw HttpError.bad("Неизвестное решение: " + status);
        JsonObject s = suggestion(sub, id);
        JsonObject order = st.order(J.s(s, "order_id"));
        if ("closed".equals(J.s(order, "status"))) throw new HttpError(409, "order_closed", "Заказ-наряд уже закрыт");
        if (!"none".equals(J.s(s, "status"))) throw new HttpError(409, "already_decided", "Решение по рекомендации уже принято");
        s.addProperty("status", status);
        s.addProperty("client_comment", J.s(body, "comment"));
        if (status.equals("accepted")) {
            List<JsonObject> labors = new ArrayList<>(J.objects(s, "labors"));
            List<JsonObject> parts = new ArrayList<>(J.objects(s, "spare_parts"));
            for (JsonObject p : J.objects(s, "packets")) {
                labors.addAll(J.objects(p, "labors"));
                parts.addAll(J.objects(p, "spare_parts"));
            }
            order.getAsJsonArray("packets").add(J.o("packet_id", "s-" + id, "invoice_text", J.s(s, "name"),
                    "type", "suggestion", "labors", labors, "spare_parts", parts));
        }
        return Res.ok(suggestionDto(s));
    }

    private int pendingSuggestions(String sub) {
        int n = 0;
        for (JsonObject o : st.ordersOf(sub)) {
            if ("closed".equals(J.s(o, "status"))) continue;
            for (JsonObject s : st.suggestions) {
                if (J.s(o, "id").equals(J.s(s, "order_id")) && "none".equals(J.s(s, "status"))) n++;
            }
        }
        return n;
    }

    /** The latest open order with pending suggestions, else the latest open order; empty when nothing is open. */
    private JsonObject banner(String sub) {
        JsonObject latest = null;
        JsonObject withSuggestions = null;
        int pending = 0;
        for (JsonObject o : st.ordersOf(sub)) {
            if ("closed".equals(J.s(o, "status"))) continue;
            // Dates compare as strings, so the latest order is found only when all dates share one
            // sortable format, such as ISO.
            if (latest == null || J.s(o, "date").compareTo(J.s(latest, "date")) > 0) latest = o;
            int n = 0;
            for (JsonObject s : st.suggestions) {
                if (J.s(o, "id").equals(J.s(s, "order_id")) && "none".equals(J.s(s, "status"))) n++;
            }
            if (n > 0 && (withSuggestions == null || J.s(o, "date").compareTo(J.s(withSuggestions, "date")) > 0)) {
                withSuggestions = o;
                pending = n;
            }
        }
        if (withSuggestions != null) {
            return J.o("type", "order", "id", J.s(withSuggestions, "id"),
                    "text", "Заказ-наряд " + J.s(withSuggestions, "order_no") + ": новых рекомендаций — " + pending);
        }
        if (latest == null) return J.o("type", null, "id", null, "text", null);
        String state = "working".equals(J.s(latest, "status")) ? "автомобиль в работе"
                : "processing".equals(J.s(latest, "status")) ? "заявка обрабатывается" : "открыт";
        return J.o("type", "order", "id", J.s(latest, "id"), "text", "Заказ-наряд " + J.s(latest, "order_no") + ": " + state);
    }

    // ---- repair history

    /** The car's closed orders and its earlier history (RepairHistoryItemsDto), latest first. */
    List<JsonObject> repairHistory(JsonObject car) {
        String vin = J.s(car, "vin_number");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : st.ordersOf(J.s(car, "owner"))) {
            if (!vin.equalsIgnoreCase(J.s(o, "vin")) || !"closed".equals(J.s(o, "status"))) continue;
            List<String> labors = new ArrayList<>();
            List<String> parts = new ArrayList<>();
            for (JsonObject l : J.objects(o, "labors")) labors.add(J.s(l, "invoice_text"));
            for (JsonObject p : J.objects(o, "spare_parts")) parts.add(J.s(p, "description"));
            for (JsonObject pk : J.objects(o, "packets")) {
                for (JsonObject l : J.objects(pk, "labors")) labors.add(J.s(l, "invoice_text"));
                for (JsonObject p : J.objects(pk, "spare_parts")) parts.add(J.s(p, "description"));
            }
            items.add(historyItem(J.s(o, "date"), J.s(o, "invoice_date"), J.s(o, "order_no"), "Closed",
                    J.get(o, "odometer"), J.s(o, "order_type"), J.s(o, "order_type_name"), labors, parts));
        }
        for (JsonObject h : J.objects(st.seed, "repair_history")) {
            if (!vin.equalsIgnoreCase(J.s(h, "vin"))) continue;
            items.add(historyItem(J.s(h, "date"), J.s(h, "invoice_date"), J.s(h, "order_no"), J.s(h, "order_status"),
                    J.get(h, "odometer"), J.s(h, "order_type"), J.s(h, "order_type_name"),
                    J.strings(h, "labors"), J.strings(h, "spare_parts")));
        }
        items.sort(Comparator.comparing((JsonObject i) -> J.s(i, "date")).reversed());
        return items;
    }

    private static JsonObject historyItem(String date, String invoiceDate, String number, String status, Object odometer,
                                          String type, String typeName, List<String> labors, List<String> parts) {
        List<JsonObject> l = new ArrayList<>();
        for (String t : labors) l.add(J.o("invoice_text", t));
        List<JsonObject> p = new ArrayList<>();
        for (String t : parts) p.add(J.o("invoice_text", t));
        return J.o("date", date, "invoice_date", day(invoiceDate), "order_no", number, "order_status", status,
                "odometer", odometer, "order_type", type, "order_type_name", typeName, "labors", l, "spare_parts", p);
    }

    /** The history gives its invoice date as the app shows it, a Moscow day (dd.MM.yyyy). */
    private static String day(String iso) {
        return iso == null ? null : Instant.parse(iso).atZone(ZoneId.of("Europe/Moscow")).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }
}
