/*
 * Stand-in for the backend's service booking (maintenance/...): the cost of a scheduled service
 * computed from the kit, the dealer's hourly rate, the service's mileage range and the purchase date
 * (works due at that service, their materials, discounts), the dealers with their cost, and the
 * booking requests, stored under new numbers.
 */
package standin;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Answers the maintenance routes once State.user has resolved the caller. calculate picks each
 * work whose every divides the service number and whose fuel, if set, matches the kit. It prices
 * labour as time times the dealer's hour_rate and materials as count times price, and only
 * non-additional works count toward cost. Additional works are grouped under the seeded
 * categories. Applicable discount percents add up, capped at 100, to give sum. dealers lists
 * maintenance dealers by city, sorted by distance when both coordinates are given, and request
 * checks the body and then stores it under a new SR number.
 */
final class Maintenance {

    private final State st;
    private final Backend backend;

    Maintenance(State st, Backend backend) {
        this.st = st;
        this.backend = backend;
    }

    MockResponse handle(Req r) {
        JsonObject user = st.user(r);
        if (r.is("GET", "maintenance", "calculation")) {
            JsonObject kit = kit(r.q("kit_code"));
            JsonObject dealer = serviceDealer(r.q("dealer"));
            return Res.ok(calculate(kit, dealer, serviceNumber(r.qInt("range")), State.date(r.q("purchase_date"))));
        }
        if (r.is("GET", "maintenance", "dealers", "calculation")) {
            JsonObject kit = kit(r.q("kit_code"));
            int number = serviceNumber(r.qInt("range"));
            LocalDate purchase = State.date(r.q("purchase_date"));
            return Res.ok(dealers(r, d -> J.d(calculate(kit, d, number, purchase), "sum", 0)));
        }
        if (r.is("GET", "maintenance", "dealers")) return Res.ok(dealers(r, null));
        if (r.is("POST", "maintenance", "request")) return request(r, J.s(user, "sub"));
        throw HttpError.notFound();
    }

    private JsonObject kit(String code) {
        JsonObject kit = st.kit(code);
        if (kit == null) throw HttpError.bad("Неизвестная комплектация автомобиля");
        return kit;
    }

    private JsonObject serviceDealer(String code) {
        JsonObject dealer = st.dealerByCode(code);
        if (dealer == null || !J.b(dealer, "maintenance")) throw HttpError.bad("Дилер не выполняет техническое обслуживание");
        return dealer;
    }

    /** The range is the service's mileage (15000, 30000, ...) or, below 1000, its number. */
    private int serviceNumber(Integer range) {
        if (range == null || range <= 0) throw HttpError.bad("Не указан пробег ТО");
        int interval = J.i(st.maintenance, "interval_km", 15000);
        // With an interval of 15000, a range of 30000 gives service number 2, and 37000 gives
        // 2.47, which rounds to 2. A range of 500 is used as the number itself.
        return range >= 1000 ? Math.max(1, Math.round(range / (float) interval)) : range;
    }

    /**
     * ServiceEntryDataDto: dealer, the due works, discounts, the additional works by category, cost of
     * the due works and their sum after discounts.
     */
    private JsonObject calculate(JsonObject kit, JsonObject dealer, int number, LocalDate purchase) {
        JsonObject m = st.maintenance;
        double rate = J.d(dealer, "hour_rate", 0);
        String fuel = J.s(J.obj(kit, "kit"), "fuel");
        List<JsonObject> works = new ArrayList<>();
        Map<Integer, List<JsonObject>> byCategory = new LinkedHashMap<>();
        double cost = 0;
        for (JsonObject w : J.objects(m, "works")) {
            if (number % Math.max(1, J.i(w, "every", 1)) != 0) continue;
            if (J.s(w, "fuel") != null && !J.s(w, "fuel").equals(fuel)) continue;
            boolean main = !"additional".equals(J.s(w, "type"));
            List<JsonObject> materials = new ArrayList<>();
            // A work's sum is its labour; its materials carry their own sums
            double sum = J.money(J.d(w, "time", 0) * rate);
            if (main) cost += sum;
            for (JsonObject mat : J.objects(w, "materials")) {
                double matSum = J.money(J.d(mat, "count", 0) * J.d(mat, "price", 0));
                if (main) cost += matSum;
                materials.add(J.o("id", J.get(mat, "id"), "name", J.s(mat, "name"), "description", J.s(mat, "description"),
                        "count", J.get(mat, "count"), "price", J.get(mat, "price"), "sum", matSum));
            }
            JsonObject work = J.o("id", J.get(w, "id"), "name", J.s(w, "name"), "description", J.s(w, "description"),
                    "time", J.get(w, "time"), "price", rate, "sum", sum, "type", J.s(w, "type"), "materials", materials);
            // The due works make the service; the additional ones are offered by category
            if (main) works.add(work);
            else byCategory.computeIfAbsent(J.i(w, "category", 0), k -> new ArrayList<>()).add(work);
        }
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject c : J.objects(m, "categories")) {
            List<JsonObject> inCategory = byCategory.get(J.i(c, "id", -1));
            if (inCategory == null) continue;
            double sum = 0;
            for (JsonObject w : inCategory) sum += J.d(w, "sum", 0);
            categories.add(J.o("id", J.get(c, "id"), "name", J.s(c, "name"), "description", J.s(c, "description"),
                    "sum", J.money(sum), "works", inCategory));
        }
        List<JsonObject> discounts = new ArrayList<>();
        double percent = 0;
        long ageYears = purchase == null ? 0 : ChronoUnit.YEARS.between(purchase, State.today());
        for (JsonObject d : J.objects(m, "discounts")) {
            boolean applies = "first_service".equals(J.s(d, "type")) ? number <= J.i(d, "max_service", 1)
                    : "age".equals(J.s(d, "type")) && purchase != null && ageYears >= J.i(d, "min_age_years", 5);
            if (!applies) continue;
            percent += J.d(d, "value", 0);
            discounts.add(J.o("name", J.s(d, "name"), "description", J.s(d, "description"), "type", J.s(d, "type"),
                    "value", J.get(d, "value"), "value_type", J.s(d, "value_type")));
        }
        double total = J.money(cost * (1 - Math.min(percent, 100) / 100.0));
        JsonObject dealerDto = dealerDto(dealer);
        dealerDto.addProperty("calculation", total);
        return J.o("dealer", dealerDto, "works", works, "discounts", discounts, "categories", categories,
                "cost", J.money(cost), "sum", total);
    }

    private JsonObject dealerDto(JsonObject d) {
        return J.o("code", J.s(d, "code"), "name", J.s(d, "name"), "address", J.s(d, "address"),
                "city", J.s(st.cityOf(d), "name"), "phones", J.arr(d, "phones"), "emails", J.arr(d, "emails"),
                "brand", J.arr(d, "brands"), "latitude", J.get(d, "latitude"), "longitude", J.get(d, "longitude"),
                "work_hours", J.arr(st.seed, "work_hours"));
    }

    /** ServiceEntryDealersDto data: cities with their service dealers (nearest first when located). */
    private JsonObject dealers(Req r, java.util.function.ToDoubleFunction<JsonObject> cost) {
        Double lat = r.qDouble("latitude");
        Double lon = r.qDouble("longitude");
        List<JsonObject> service = new ArrayList<>();
        for (JsonObject d : st.dealers) if (J.b(d, "maintenance")) service.add(d);
        if (lat != null && lon != null) {
            service.sort(Comparator.comparingDouble(d -> State.distanceKm(lat, lon, J.d(d, "latitude", 0), J.d(d, "longitude", 0))));
        }
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject d : service) {
            JsonObject city = st.cityOf(d);
            JsonObject entry = cities.computeIfAbsent(J.s(city, "name"), k -> J.o("name", k,
                    "latitude", J.get(city, "latitude"), "longitude", J.get(city, "longitude"), "dealers", new ArrayList<>()));
            JsonObject dto = dealerDto(d);
            if (cost != null) dto.addProperty("calculation", cost.applyAsDouble(d));
            entry.getAsJsonArray("dealers").add(dto);
        }
        List<String> nearest = new ArrayList<>();
        if (lat != null && lon != null) nearest.addAll(cities.keySet());
        return J.o("cities", new ArrayList<>(cities.values()), "nearest_cities", nearest);
    }

    private MockResponse request(Req r, String sub) {
        JsonObject body = r.json();
        String carId = first(body, "car_id", "carId", "garage_car_id");
        if (carId != null) backend.car(sub, carId);
        String dealer = first(body, "dealer_code", "dealer", "dealerCode");
        if (dealer != null) serviceDealer(dealer);
        String date = first(body, "date");
        if (date != null && State.date(date).isBefore(State.today())) throw HttpError.bad("Выберите дату не раньше сегодняшней");
        String phone = first(body, "phone", "phone_number");
        if (body.has("phone") && (phone == null || phone.trim().isEmpty())) throw HttpError.bad("Укажите номер телефона");
        JsonObject record = body.deepCopy();
        record.addProperty("user", sub);
        return Res.ok(J.o("id", st.store("service_request", "SR", record)));
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = J.get(o, k);
            if (e != null) return J.s(o, k);
        }
        return null;
    }
}
