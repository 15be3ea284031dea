/*
 * Part of the stand-in servers (see StandInServer): building the HTTP answers (the backend's
 * {"data": ..., "meta": {...}} envelope, errors, plain text, redirects).
 */
package standin;

import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

final class Res {

    private Res() {
    }

    static JsonObject meta(int errorCode, String errorMessage, String userErrorMessage) {
        return J.o("error_code", errorCode, "error_message", errorMessage, "user_error_message", userErrorMessage,
                "request_id", UUID.randomUUID().toString());
    }

    /** 200 with the backend's envelope around data. */
    static MockResponse ok(Object data) {
        return json(200, J.o("data", data, "meta", meta(0, "", "")));
    }

    static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(J.GSON.toJson(body));
    }

    static MockResponse text(int status, String text) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody(text);
    }

    static MockResponse html(int status, String html) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html);
    }

    static MockResponse noContent() {
        return new MockResponse().setResponseCode(204);
    }

    static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    static MockResponse error(HttpError e) {
        MockResponse r = json(e.status, J.o("data", null, "meta", meta(e.status, e.code, e.userMessage)));
        if (e.status == 401) r.setHeader("WWW-Authenticate", "Bearer realm=\"main\"");
        return r;
    }
}
