/*
 * Stand-in for the app's backend REST API (https://api.service.example/ and the absolute addresses
 * on https://api.app.example/): routes every method of data/api/BackendApi.kt and answers in the
 * JSON its DTOs read. Garage, dealers, car models, news, indicators, feedback, road help, test
 * drives, telematics, verification and push tokens are here; the catalog, the service booking and
 * the orders have their own classes.
 */
package standin;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Every route shares the one State given to the constructor, so garage cars, telematics bindings,
 * tokens and stored submissions written by one request are what later requests read. Handlers
 * report failures by throwing HttpError instead of returning an error response.
 */
final class Backend {

    private final State st;
    private final Catalog catalog;
    private final Maintenance maintenance;
    private final Orders orders;

    Backend(State st) {
        this.st = st;
        this.catalog = new Catalog(st);
        // Maintenance receives this Backend as well as the state, which gives it the package-level
        // helpers below: car, carDto, nextServiceNumber, kitCode, purchaseDate and ptsValid.
        this.maintenance = new Maintenance(st, this);
        this.orders = new Orders(st);
    }

    /**
     * The first path segment picks a branch. A known segment whose method and remaining path match
     * none of its routes breaks out of the switch. It then ends in the same not-found error as an
     * unknown segment or an empty path.
     */
    MockResponse handle(Req r) {
        String first = r.seg(0);
        if (first == null) throw HttpError.notFound();
        switch (first) {
            case "avn":
                return catalog.handle(r);
            case "maintenance":
                return maintenance.handle(r);
            case "orders":
            // Both "orders" and "c" go to Orders, which works out the rest of the path itself.
            case "c":
                return orders.handle(r);
            case "garage":
                return garage(r);
            case "models":
                if (r.is("GET", "models")) return models();
                break;
            case "dealers":
                if (r.is("GET", "dealers")) return dealers(r);
                break;
            case "indicators":
                if (r.is("GET", "indicators")) return indicators();
                break;
            case "feedback":
                if (r.is("GET", "feedback", "config")) return Res.ok(J.o("topics", J.arr(st.seed, "feedback_topics")));
                if (r.is("POST", "feedback")) return feedback(r);
                break;
            case "emergency":
                if (r.is("POST", "emergency")) return roadHelp(r);
                break;
            case "testdrive":
                if (r.is("POST", "testdrive")) return testDrive(r);
                break;
            case "news":
                if (r.is("GET", "news")) return news(r);
                if (r.is("GET", "news", "filters")) return newsFilters();
                break;
            case "telematic":
                if (r.is("GET", "telematic", "metrics")) return telematics(r);
                if (r.is("POST", "telematic", "binding")) return bindTelematics(r);
                break;
            case "verification":
                if (r.is("POST", "verification")) return verify(r);
                if (r.is("GET", "verification", "config")) {
                    st.user(r);
                    return Res.ok(J.o("trade", J.arr(J.obj(st.seed, "verification"), "trade")));
                }
                if (r.is("POST", "verification", "report")) return fakeReport(r);
                break;
            case "notifications":
                if (r.is("POST", "notifications", "tokens")) return postPushToken(r);
                // The token to drop is the third path segment. Because the map is keyed by token,
                // removing one that is absent still answers OK.
                if (r.is("DELETE", "notifications", "tokens", "*")) {
                    st.notificationTokens.remove(r.seg(2));
                    return Res.ok(null);
                }
                break;
            default:
                break;
        }
        throw HttpError.notFound();
    }

    // ---- garage

    private MockResponse garage(Req r) {
        // st.user(r) runs before any garage route is matched. Its sub is the owner id that every
        // car lookup below filters by.
        JsonObject user = st.user(r);
        String sub = J.s(user, "sub");
        if (r.is("GET", "garage", "models")) return garageModels();
        if (r.is("GET", "garage", "cars")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject car : st.garageCars) if (sub.equals(J.s(car, "owner"))) items.add(carDto(car));
            return Res.ok(J.o("items", items));
        }
        if (r.is("POST", "garage", "cars")) return addCar(r, sub);
        // The car is looked up before the remaining routes are told apart. So any request with a
        // third segment that is not one of this user's car ids fails here with the car-not-found
        // error, even when the route itself is unknown.
        JsonObject car = car(sub, r.seg(2));
        if (r.is("PUT", "garage", "cars", "*")) return updateCar(r, car);
        if (r.is("DELETE", "garage", "cars", "*")) {
            st.garageCars.remove(car);
            return Res.ok(null);
        }
        // The dealers' records are matched by the vehicle passport: without a valid one the history fails
        if (r.is("GET", "garage", "cars", "*", "repair-history") && !ptsValid(car)) {
            throw new HttpError(500, "pts_invalid", "Проверьте номер ПТС автомобиля");
        }
        if (r.is("GET", "garage", "cars", "*", "repair-history")) return Res.ok(J.o("items", orders.repairHistory(car)));
        if (r.is("POST", "garage", "cars", "*", "favorite-dealer")) {
            // The code must name a known dealer. The car stores only the code, and carDto turns it
            // back into the dealer's name, address, phones and city.
            String code = J.s(r.json(), "code");
            if (st.dealerByCode(code) == null) throw HttpError.bad("Дилер не найден");
            car.addProperty("favorite_dealer_code", code);
            return Res.ok(J.o("id", J.s(car, "id")));
        }
        if (r.is("POST", "garage", "cars", "*", "plus", "activate")) {
            // Only cars that addCar gave a plus object can be activated, which happens when their
            // registry vehicle has a plus_code. Activating twice just leaves the flag true.
            JsonObject plus = J.obj(car, "plus");
            if (plus == null) throw HttpError.bad("Для этого автомобиля нет подписки");
            plus.addProperty("activated", true);
            return Res.ok(null);
        }
        throw HttpError.notFound();
    }

    /** The user's garage car with this id; 404 otherwise. */
    JsonObject car(String sub, String id) {
        // A car with this id that belongs to another user is treated as missing and gives the same
        // error.
        for (JsonObject car : st.garageCars) {
            if (sub.equals(J.s(car, "owner")) && J.s(car, "id").equals(id)) return car;
        }
        throw HttpError.notFound("Автомобиль не найден");
    }

    private MockResponse garageModels() {
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject gm : st.garageModels) {
            // Each garage model points to a catalog model through model_id, which defaults to -1
            // when absent. The response pairs that model's name and category with the garage
            // model's complectations.
            JsonObject model = st.carModel(J.i(gm, "model_id", -1));
            models.add(J.o("name", J.s(model, "name"), "category_id", J.s(model, "category"),
                    "complectations", J.arr(gm, "complectations")));
        }
        return Res.ok(models);
    }

    /**
     * The VIN is trimmed and upper-cased before its length check. So "  xta210990y1234567 " passes
     * as 17 characters, and it is stored upper-cased. The plate number must have some non-blank
     * text and is stored trimmed.
     */
    private MockResponse addCar(Req r, String sub) {
        JsonObject body = r.json();
        String vin = upper(J.s(body, "vin_number"));
        String number = J.s(body, "auto_number");
        if (vin == null || vin.length() != 17) throw HttpError.bad("VIN должен состоять из 17 символов");
        if (number == null || number.trim().isEmpty()) throw HttpError.bad("Укажите госномер");
        // Status starts as "exist" and drops to "not_found" when the registry lacks the VIN. It
        // becomes "duplicate" when another user's garage already holds that VIN or the registry
        // flags other_owner. "duplicate" wins over "not_found", so an unregistered VIN that
        // someone else added is a duplicate.
        String status = "exist";
        JsonObject vehicle = st.vehicle(vin);
        if (vehicle == null) status = "not_found";
        for (JsonObject car : st.garageCars) {
            if (vin.equals(upper(J.s(car, "vin_number")))) {
                // The same owner adding the VIN again is refused outright rather than marked
                // duplicate.
                if (sub.equals(J.s(car, "owner"))) throw HttpError.bad("Этот автомобиль уже есть в вашем гараже");
                status = "duplicate";
            }
        }
        if (vehicle != null && J.b(vehicle, "other_owner")) status = "duplicate";
        // A new car starts at mileage 0, with no favourite dealer and no service campaigns. Its id
        // comes from st.nextNumber.
        JsonObject car = J.o("id", st.nextNumber("car", "car"), "owner", sub, "vin_number", vin, "auto_number", number.trim(),
                "passport_id", J.s(body, "passport_id"), "status", status, "mileage", 0,
                "favorite_dealer_code", null, "service_campaigns", new ArrayList<>());
        // The plus subscription is copied from the registry only when it has a code, and it starts
        // not activated.
        if (vehicle != null && J.s(vehicle, "plus_code") != null) {
            car.add("plus", J.o("code", J.s(vehicle, "plus_code"), "activated", false));
        }
        st.garageCars.add(car);
        return Res.ok(carDto(car));
    }

    /**
     * Each field changes only when the body carries it. Fields are written one after another, so a
     * later check that fails, such as an unknown kit code, leaves the earlier ones, such as a new
     * VIN, already stored.
     */
    private MockResponse updateCar(Req r, JsonObject car) {
        JsonObject body = r.json();
        String vin = upper(J.s(body, "vin_number"));
        if (vin != null) {
            if (vin.length() != 17) throw HttpError.bad("VIN должен состоять из 17 символов");
            car.addProperty("vin_number", vin);
        }
        if (J.s(body, "auto_number") != null) car.addProperty("auto_number", J.s(body, "auto_number").trim());
        String kitCode = J.s(body, "kit_code");
        // An empty kit_code counts as absent and keeps the current kit rather than clearing it.
        if (kitCode != null && !kitCode.isEmpty()) {
            if (st.kit(kitCode) == null) throw HttpError.bad("Неизвестная комплектация");
            car.addProperty("kit_code", kitCode);
        }
        LocalDate purchase = State.date(J.s(body, "purchase_date"));
        if (purchase != null) {
            if (purchase.isAfter(State.today())) throw HttpError.bad("Дата покупки не может быть в будущем");
            // The date is stored with a T00:00:00Z suffix, the same form carDto writes into
            // purchase_date.
            car.addProperty("purchase_date", purchase + "T00:00:00Z");
        }
        JsonElement mileage = J.get(body, "mileage");
        if (mileage != null) {
            if (mileage.getAsInt() < 0) throw HttpError.bad("Пробег не может быть отрицательным");
            car.addProperty("mileage", mileage.getAsInt());
        }
        if (J.s(body, "passport_id") != null) car.addProperty("passport_id", J.s(body, "passport_id"));
        return Res.ok(carDto(car));
    }

    /** A garage car as GarageItemsDataDto reads it, computed from the car, the registry and the models. */
    JsonObject carDto(JsonObject car) {
        String vin = J.s(car, "vin_number");
        JsonObject vehicle = st.vehicle(vin);
        String status = J.s(car, "status");
        // Cars without a stored status get one from the registry: "not_found" when their VIN is
        // missing there, otherwise "exist".
        if (status == null) status = vehicle == null ? "not_found" : "exist";
        // kitCode and purchaseDate prefer the car's own values and fall back to the registry's. So
        // a car the user never edited still shows its registered kit and purchase date.
        JsonObject kit = st.kit(kitCode(car));
        LocalDate purchase = purchaseDate(car);
        int mileage = J.i(car, "mileage", 0);
        JsonObject m = st.maintenance;

        JsonObject recommendation = null;
        JsonObject carModel = null;
        // car_model is built only when a kit is known and the status is not "not_found". A
        // "duplicate" car still gets one.
        if (kit != null && !status.equals("not_found")) {
            JsonObject model = J.obj(kit, "model");
            // The guarantee ends guarantee_months after purchase, 36 by default. A car bought 30
            // months ago is covered for about 6 more months. It counts as active only while today
            // is strictly before the end date.
            LocalDate guaranteeDate = purchase == null ? null : purchase.plusMonths(J.i(m, "guarantee_months", 36));
            boolean guaranteeActive = guaranteeDate != null && State.today().isBefore(guaranteeDate);
            carModel = J.o("name", J.s(model, "name") + " " + J.s(J.obj(kit, "kit"), "name"),
                    "manufacture_year", vehicle == null ? null : J.get(vehicle, "manufacture_year"),
                    "purchase_date", purchase == null ? null : purchase + "T00:00:00Z",
                    "model_name", J.s(model, "name"),
                    "complectation_name", J.s(J.obj(kit, "complectation"), "name"),
                    "kit_name", J.s(J.obj(kit, "kit"), "name"),
                    "kit_code", J.s(J.obj(kit, "kit"), "code"),
                    "guarantee_days", guaranteeActive ? ChronoUnit.DAYS.between(State.today(), guaranteeDate) : 0,
                    "guarantee_months", guaranteeActive ? Period.between(State.today(), guaranteeDate).toTotalMonths() : 0,
                    "guarantee_date", guaranteeDate == null ? null : guaranteeDate + "T00:00:00Z",
                    "current_mileage", mileage,
                    "image", J.s(model, "image"),
                    "model", J.o("id", J.get(model, "id"), "name", J.s(model, "name")),
                    "max_mileage", J.i(m, "max_mileage", 100000),
                    "additional_guarantee_available", guaranteeActive && mileage < J.i(m, "max_mileage", 100000));
            if (purchase != null) {
                // With the defaults of 15000 km and 12 months, a car at 20000 km bought 14 months
                // ago gets number 2. Its recommendation is then 30000 km, dated 24 months after
                // purchase.
                int num = nextServiceNumber(purchase, mileage);
                recommendation = J.o("num", num, "mileage", num * J.i(m, "interval_km", 15000),
                        "date", purchase.plusMonths((long) num * J.i(m, "interval_months", 12)) + "T00:00:00Z");
            }
        }
        // An unknown or absent favourite-dealer code yields nulls for the dealer's code, id and
        // details.
        JsonObject dealer = st.dealerByCode(J.s(car, "favorite_dealer_code"));
        JsonObject favourite = dealer == null ? null : J.o("name", J.s(dealer, "name"), "address", J.s(dealer, "address"),
                "phones", J.arr(dealer, "phones"), "city", J.s(st.cityOf(dealer), "name"));
        return J.o("id", J.s(car, "id"), "vin_number", vin, "auto_number", J.s(car, "auto_number"),
                "passport_id", J.s(car, "passport_id"),
                "service_campaigns", J.arr(car, "service_campaigns"),
                "maintenance_possibility", carModel != null && purchase != null,
                "maintenance_recommendation", recommendation,
                "status", status,
                "favorite_dealer_code", dealer == null ? null : J.s(dealer, "code"),
                "favorite_dealer_id", dealer == null ? null : J.get(dealer, "id"),
                "favorite_dealer", favourite,
                "car_model", carModel,
                "vin_pts_valid", ptsValid(car),
                "plus", J.obj(car, "plus"));
    }

    /** The number of the next scheduled service: by mileage or by time since purchase, whichever comes first. */
    int nextServiceNumber(LocalDate purchase, int mileage) {
        JsonObject m = st.maintenance;
        // The mileage count and the time count each start at 1. At 40000 km after 5 months,
        // mileage gives 40000/15000+1 = 3 and time gives 5/12+1 = 1, so the next service is number
        // 3.
        int byMileage = mileage / J.i(m, "interval_km", 15000) + 1;
        // Whole months since purchase, floored at 0, so a purchase date after today counts as
        // none.
        long months = Math.max(0, ChronoUnit.MONTHS.between(purchase, State.today()));
        int byTime = (int) (months / J.i(m, "interval_months", 12)) + 1;
        return Math.max(byMileage, byTime);
    }

    String kitCode(JsonObject car) {
        String code = J.s(car, "kit_code");
        JsonObject vehicle = st.vehicle(J.s(car, "vin_number"));
        // The car's own kit code wins. The registry's is used only when the car has none, and it
        // gives null without a registry vehicle.
        return code != null ? code : vehicle == null ? null : J.s(vehicle, "kit_code");
    }

    LocalDate purchaseDate(JsonObject car) {
        String date = J.s(car, "purchase_date");
        JsonObject vehicle = st.vehicle(J.s(car, "vin_number"));
        // A purchase date set on the car overrides the registry's. With neither, State.date gets
        // null.
        if (date == null && vehicle != null) date = J.s(vehicle, "purchase_date");
        return State.date(date);
    }

    /** The vehicle passport given for the car matches the registry's. */
    boolean ptsValid(JsonObject car) {
        JsonObject vehicle = st.vehicle(J.s(car, "vin_number"));
        String given = J.s(car, "passport_id");
        // Whitespace and letter case are ignored, so "12 ab 345678" matches "12AB345678". The
        // result is false when the registry has no vehicle for the VIN or no passport was given
        // for the car.
        return vehicle != null && given != null
                && normalise(given).equals(normalise(J.s(vehicle, "passport_id")));
    }

    private static String normalise(String s) {
        return s == null ? "" : s.replaceAll("\\s", "").toUpperCase();
    }

    private static String upper(String s) {
        return s == null ? null : s.trim().toUpperCase();
    }

    // ---- reference data

    private MockResponse models() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : st.carModels) {
            // The category is expanded from the model's category id through st.category.
            items.add(J.o("id", J.get(m, "id"), "name", J.s(m, "name"), "category", st.category(J.s(m, "category"))));
        }
        return Res.ok(J.o("items", items));
    }

    private MockResponse dealers(Req r) {
        String category = r.q("category_id");
        // Foreign dealers are included unless with_foreign is exactly "false" in any letter case.
        boolean withForeign = !"false".equalsIgnoreCase(r.q("with_foreign"));
        boolean onlyGuarantee = r.flag("only-with-additional-guarantee");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : st.dealers) {
            List<String> cats = J.strings(d, "categories");
            if (category != null && !cats.contains(category)) continue;
            JsonObject city = st.cityOf(d);
            if (!withForeign && J.b(city, "is_foreign")) continue;
            // Dealers without any extra-guarantee emails are dropped when that flag is set.
            if (onlyGuarantee && J.arr(d, "additional_guarantee_emails").size() == 0) continue;
            // Without a category asked for, a dealer comes once per category it has (the app keeps
            // one row per dealer and category).
            for (String cat : category != null ? List.of(category) : cats)
            list.add(J.o("id", J.get(d, "id"), "category", st.category(cat),
                    "city", J.o("id", J.get(city, "id"), "name", J.s(city, "name"), "is_foreign", J.b(city, "is_foreign")),
                    "name", J.s(d, "name"), "address", J.s(d, "address"),
                    "latitude", J.get(d, "latitude"), "longitude", J.get(d, "longitude"),
                    "phone_numbers", J.arr(d, "phones"), "site_url", J.s(d, "site_url"), "faxes", J.arr(d, "faxes"),
                    "email", J.strings(d, "emails").isEmpty() ? "" : J.strings(d, "emails").get(0),
                    "image_url", J.s(d, "image_url"), "test_drive_accessibility", J.b(d, "test_drive"),
                    "email_additional_guarantee", J.arr(d, "additional_guarantee_emails")));
        }
        return Res.ok(J.o("dealers", list));
    }

    private MockResponse indicators() {
        List<JsonObject> categories = J.objects(st.seed, "indicator_categories");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : J.objects(st.seed, "indicators")) {
            // An indicator whose category matches none stays null. When several match, the last
            // one in the list wins.
            JsonObject category = null;
            // The categories' ids are long: compared as written.
            for (JsonObject c : categories) if (J.s(c, "id").equals(J.s(i, "category"))) category = c;
            String button = J.s(i, "action_button");
            list.add(J.o("id", J.get(i, "id"), "title", J.s(i, "title"), "description", J.s(i, "description"),
                    "category", category, "image_url", J.s(i, "image_url"),
                    "action_button", button == null ? null : J.o("id", button)));
        }
        return Res.ok(J.o("indicators", list, "categories", categories));
    }

    // ---- news

    private MockResponse news(Req r) {
        // min_news_id works as a cursor for older news. Only ids strictly below it are kept.
        Long minId = r.qInt("min_news_id") == null ? null : (long) r.qInt("min_news_id");
        // The limit defaults to 20. A negative limit becomes 0, which gives an empty page.
        int limit = r.qInt("limit") == null ? 20 : Math.max(0, r.qInt("limit"));
        String type = nonEmpty(r.q("type"));
        Integer year = r.qInt("year");
        Integer month = r.qInt("month");
        String carType = nonEmpty(r.q("car_type"));
        String carModel = nonEmpty(r.q("car_model"));
        List<JsonObject> categories = J.objects(st.seed, "news_categories");
        List<JsonObject> all = new ArrayList<>(J.objects(st.seed, "news"));
        // Newest publication date first, with dates compared as strings. Equal dates are ordered
        // by descending id, since the tie-breaker sorts negated ids upward.
        all.sort(Comparator.comparing((JsonObject n) -> J.s(n, "publication_date")).reversed()
                .thenComparing(n -> -J.d(n, "id", 0)));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject n : all) {
            if (minId != null && J.d(n, "id", 0) >= minId) continue;
            LocalDate published = State.date(J.s(n, "publication_date"));
            if (type != null && !type.equals(J.s(n, "category"))) continue;
            // The year and month filters read the parsed publication date. The type filter
            // compares the query with the item's category as text.
            if (year != null && published.getYear() != year) continue;
            if (month != null && published.getMonthValue() != month) continue;
            if (carType != null && !J.strings(n, "car_types").contains(carType)) continue;
            if (carModel != null && !J.strings(n, "car_models").contains(carModel)) continue;
            // The loop stops only when another matching item turns up after the page is full.
            // Skipped items never count toward the limit.
            if (page.size() >= limit) break;
            JsonObject category = null;
            // The defaults differ (-1 against -2), so a news item without a category never matches
            // a category without an id.
            for (JsonObject c : categories) if (J.i(c, "id", -1) == J.i(n, "category", -2)) category = c;
            page.add(J.o("id", J.get(n, "id"), "title", J.s(n, "title"), "announce", J.s(n, "announce"),
                    "description", J.s(n, "description"), "category", category,
                    "publication_date", J.s(n, "publication_date"), "active_from", J.s(n, "active_from"),
                    "active_to", J.get(n, "active_to"), "images", J.arr(n, "images"),
                    "preview_image", J.s(n, "preview_image"), "url", J.s(n, "url")));
        }
        return Res.ok(J.o("categories", categories, "news", page));
    }

    private MockResponse newsFilters() {
        // Distinct years come out newest first. Car types and models are only collected here to
        // filter the reference lists below.
        Set<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        Set<String> types = new LinkedHashSet<>();
        Set<String> models = new LinkedHashSet<>();
        for (JsonObject n : J.objects(st.seed, "news")) {
            years.add(State.date(J.s(n, "publication_date")).getYear());
            types.addAll(J.strings(n, "car_types"));
            models.addAll(J.strings(n, "car_models"));
        }
        List<JsonObject> carModels = new ArrayList<>();
        for (JsonObject m : st.carModels) {
            // Models and types are listed in the order of st.carModels and st.categories. Only
            // those named by at least one news item are included.
            if (models.contains(J.s(m, "id"))) {
                carModels.add(J.o("id", J.get(m, "id"), "name", J.s(m, "name"), "type", J.s(m, "category")));
            }
        }
        List<JsonObject> carTypes = new ArrayList<>();
        for (JsonObject c : st.categories) if (types.contains(J.s(c, "id"))) carTypes.add(c);
        return Res.ok(J.o("car_models", carModels, "car_types", carTypes,
                "types", J.objects(st.seed, "news_categories"), "years", new ArrayList<>(years)));
    }

    private static String nonEmpty(String s) {
        // The literal text "null" in a query counts as absent, as does an empty value.
        return s == null || s.isEmpty() || s.equals("null") ? null : s;
    }

    // ---- submissions without sign-in

    private MockResponse feedback(Req r) {
        JsonObject body = r.json();
        // The checks run in order: consent, message text, at least one contact (email or phone),
        // then a known topic. The first failure is the one reported.
        if (!J.b(body, "agreement")) throw HttpError.bad("Необходимо согласие на обработку персональных данных");
        if (blank(J.s(body, "feedback_payload"))) throw HttpError.bad("Введите текст обращения");
        if (blank(J.s(body, "email")) && blank(J.s(body, "phone_number"))) throw HttpError.bad("Укажите email или телефон");
        JsonObject topic = J.obj(body, "topic");
        boolean known = false;
        for (JsonObject t : J.objects(st.seed, "feedback_topics")) {
            // The topic must carry an id equal to some seeded topic's id. The unequal defaults
            // keep a topic without an id from matching a seeded topic without one.
            known |= topic != null && J.i(topic, "id", -1) == J.i(t, "id", -2);
        }
        if (!known) throw HttpError.bad("Выберите тему обращения");
        // A deep copy is stored, so the saved submission is separate from the parsed request body.
        st.store("feedback", "FB", body.deepCopy());
        return Res.ok(null);
    }

    private MockResponse roadHelp(Req r) {
        JsonObject body = r.json();
        if (blank(J.s(body, "phone_number"))) throw HttpError.bad("Укажите номер телефона");
        if (blank(J.s(body, "user_name"))) throw HttpError.bad("Укажите имя");
        // The number that st.store returns for the saved request is what the app shows as the
        // request number.
        String number = st.store("road_help", "RH", body.deepCopy());
        return Res.ok(J.o("request_number", number));
    }

    private MockResponse testDrive(Req r) {
        JsonObject body = r.json();
        JsonObject dealer = null;
        // The dealer is matched on its id as text. If several dealers match, the last one wins.
        for (JsonObject d : st.dealers) if (J.s(d, "id").equals(J.s(body, "dealer_id"))) dealer = d;
        if (dealer == null) throw HttpError.bad("Дилер не найден");
        if (!J.b(dealer, "test_drive")) throw HttpError.bad("Этот дилер не проводит тест-драйвы");
        if (blank(J.s(body, "phone_number"))) throw HttpError.bad("Укажите номер телефона");
        st.store("test_drive", "TD", body.deepCopy());
        return Res.ok(null);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- telematics

    private MockResponse telematics(Req r) {
        JsonObject user = st.user(r);
        // The VIN must belong to a car in this user's garage, or the request fails with not-found.
        JsonObject car = carByVin(J.s(user, "sub"), r.q("vin"));
        JsonObject t = st.telematics.get(J.s(car, "vin_number"));
        String status = t == null ? "not_found" : J.s(t, "box_status");
        // An invalid passport overrides the stored box status whenever a telematics record exists.
        // So even a bound box then reports "incorrect_pts" and sends no metrics.
        if (t != null && !ptsValid(car)) status = "incorrect_pts";
        JsonObject metrics = null;
        if ("bound".equals(status)) {
            JsonObject m = J.obj(t, "metrics");
            // The time comes from st.startedAt rather than the clock, so every call returns the
            // same values. With age_seconds 120, tm is 120 seconds before startedAt and ntm is 30
            // seconds earlier still.
            long tm = st.startedAt.getEpochSecond() - (long) J.d(m, "age_seconds", 0);
            metrics = J.o("timestamp", J.o("ntm", tm - 30, "tm", tm), "battery", J.get(m, "battery"),
                    "total_mileage", J.get(m, "total_mileage"),
                    "geolocation", J.o("latitude", J.get(m, "latitude"), "longitude", J.get(m, "longitude")),
                    "phone", J.s(m, "phone"), "balance", J.get(m, "balance"));
        }
        return Res.ok(J.o("box_status", status, "metrics", metrics));
    }

    /**
     * Binding needs, in this order: a telematics record, a valid passport, a box not yet bound,
     * and the matching card number. Only then does the box become bound, and later metric requests
     * return data.
     */
    private MockResponse bindTelematics(Req r) {
        JsonObject user = st.user(r);
        JsonObject body = r.json();
        JsonObject car = carByVin(J.s(user, "sub"), J.s(body, "vin"));
        JsonObject t = st.telematics.get(J.s(car, "vin_number"));
        if (t == null) throw HttpError.notFound("Блок телематики не найден");
        if (!ptsValid(car)) throw HttpError.bad("Проверьте номер ПТС автомобиля");
        if ("bound".equals(J.s(t, "box_status"))) throw HttpError.bad("Блок телематики уже привязан");
        if (!J.s(t, "card").equals(J.s(body, "card"))) throw HttpError.bad("Неверный номер карты");
        t.addProperty("box_status", "bound");
        return Res.ok(null);
    }

    private JsonObject carByVin(String sub, String vin) {
        for (JsonObject car : st.garageCars) {
            // The VIN is compared ignoring case. A missing vin gives the same not-found error as
            // an unknown one.
            if (sub.equals(J.s(car, "owner")) && vin != null && vin.equalsIgnoreCase(J.s(car, "vin_number"))) return car;
        }
        throw HttpError.notFound("Автомобиль не найден в гараже");
    }

    // ---- verification of parts

    private MockResponse verify(Req r) {
        JsonObject user = st.user(r);
        JsonObject body = r.json();
        String code = J.s(body, "product_code");
        if (code == null || code.trim().isEmpty()) throw HttpError.bad("Введите код продукта");
        code = code.trim();
        JsonObject v = J.obj(st.seed, "verification");
        // Attempts are counted per code across all users, fake codes included. A genuine code
        // checked twice gives "genuine" with count 1, then "repeat_request" with count 2.
        int count = st.verificationAttempts.merge(code, 1, Integer::sum);
        String result = !J.strings(v, "genuine_codes").contains(code) ? "fake" : count == 1 ? "genuine" : "repeat_request";
        JsonObject inspection = J.o("user", J.s(user, "sub"), "product_code", code, "result", result, "count", count,
                "latitude", J.get(body, "latitude"), "longitude", J.get(body, "longitude"), "ip", J.get(body, "ip"));
        // The number st.store returns goes back as inspection_id. fakeReport later checks reports
        // against it.
        String id = st.store("inspection", "INS", inspection);
        return Res.ok(J.o("verification_result", result, "inspection_id", id, "count", count));
    }

    private MockResponse fakeReport(Req r) {
        JsonObject user = st.user(r);
        JsonObject report = J.o("user", J.s(user, "sub"));
        int files = 0;
        // File parts are counted and noted as file_<name> with their file name and size. Named
        // text parts become report fields under their own names.
        for (Req.Part p : r.parts()) {
            if (p.fileName != null) {
                files++;
                report.addProperty("file_" + p.name, p.fileName + " (" + p.data.length + " bytes)");
            } else if (p.name != null) {
                report.addProperty(p.name, p.text());
            }
        }
        // At least two files are required. This is checked before the inspection id.
        if (files < 2) throw HttpError.bad("Приложите фото чека и фото продукта");
        String inspection = J.s(report, "inspection_id");
        if (inspection != null && !inspection.isEmpty()) {
            boolean known = false;
            // A non-empty inspection_id must equal the number field of a record that verify stored
            // under "inspection".
            for (JsonObject i : st.stored.getOrDefault("inspection", new ArrayList<>())) known |= inspection.equals(J.s(i, "number"));
            if (!known) throw HttpError.bad("Проверка не найдена");
        }
        return Res.ok(J.o("request_number", st.store("fake_report", "FR", report)));
    }

    // ---- push tokens

    private MockResponse postPushToken(Req r) {
        JsonObject user = st.user(r);
        JsonObject body = r.json();
        String token = J.s(body, "token");
        // notification_token is read only when the token key is absent. An empty token value is
        // still taken, and then rejected as blank.
        if (token == null) token = J.s(body, "notification_token");
        if (blank(token)) throw HttpError.bad("Нет токена уведомлений");
        // Tokens are keyed by their value, so posting the same token as another user moves it to
        // that user.
        st.notificationTokens.put(token, J.s(user, "sub"));
        return Res.ok(null);
    }
}
