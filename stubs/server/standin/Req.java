/*
 * Part of the stand-in servers (see StandInServer): one incoming request, read once: host, path
 * segments, query, headers and body (as JSON, form fields or multipart parts).
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Req {

    final RecordedRequest raw;
    final String method;
    final String host;
    final HttpUrl url;
    /** Decoded path segments without empty ones: "/api/x/messages" gives [api, x, messages]. */
    final List<String> seg = new ArrayList<>();
    final byte[] body;
    final String remote;

    Req(RecordedRequest raw, String remote) {
        this.raw = raw;
        this.remote = remote == null ? "127.0.0.1" : remote;
        this.method = raw.getMethod().toUpperCase(Locale.ROOT);
        String h = raw.getHeader("Host");
        if (h == null) h = raw.getHeader(":authority");
        if (h == null) h = "";
        int colon = h.lastIndexOf(':');
        if (colon > 0 && h.indexOf(']') < colon) h = h.substring(0, colon);
        this.host = h.toLowerCase(Locale.ROOT);
        String path = raw.getPath() == null ? "/" : raw.getPath();
        HttpUrl u = HttpUrl.parse("https://" + (host.isEmpty() ? "localhost" : host) + (path.startsWith("/") ? path : "/" + path));
        this.url = u == null ? HttpUrl.parse("https://localhost/") : u;
        for (String s : url.pathSegments()) if (!s.isEmpty()) seg.add(s);
        this.body = raw.getBody().readByteArray();
    }

    String header(String name) {
        return raw.getHeader(name);
    }

    List<String> headers(String name) {
        return raw.getHeaders().values(name);
    }

    /** The query parameter, null when absent. */
    String q(String name) {
        return url.queryParameter(name);
    }

    /** A query flag: on when present with a value other than empty, "false" or "0". */
    boolean flag(String name) {
        String v = q(name);
        return v != null && !v.isEmpty() && !v.equalsIgnoreCase("false") && !v.equals("0");
    }

    Double qDouble(String name) {
        String v = q(name);
        if (v == null || v.isEmpty()) return null;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw HttpError.bad("Неверное значение параметра " + name);
        }
    }

    Integer qInt(String name) {
        Double d = qDouble(name);
        return d == null ? null : (int) Math.round(d);
    }

    /** Path segment i, or null. */
    String seg(int i) {
        return i < seg.size() ? seg.get(i) : null;
    }

    boolean is(String method, String... path) {
        if (!this.method.equals(method) || seg.size() != path.length) return false;
        for (int i = 0; i < path.length; i++) {
            if (!path[i].equals("*") && !path[i].equals(seg.get(i))) return false;
        }
        return true;
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; 400 when it is not one. */
    JsonObject json() {
        try {
            JsonElement e = J.parse(text());
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw HttpError.bad("Неверный формат запроса");
    }

    /** The token of "Authorization: Bearer <token>", or null. */
    String bearer() {
        String a = header("Authorization");
        if (a == null) return null;
        a = a.trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
    }

    /** application/x-www-form-urlencoded fields of the body (OAuth requests). */
    Map<String, String> form() {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body; 400 when the body is not multipart. */
    List<Part> parts() {
        String type = header("Content-Type");
        String boundary = null;
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = unquote(p.substring(9));
            }
        }
        if (boundary == null) throw HttpError.bad("Ожидался multipart/form-data");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delimiter, dataStart);
            if (next < 0) break;
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') dataEnd -= 2;
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    for (String p : line.substring(line.indexOf(':') + 1).split(";")) {
                        p = p.trim();
                        if (p.startsWith("name=")) name = unquote(p.substring(5));
                        if (p.startsWith("filename=")) fileName = unquote(p.substring(9));
                    }
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            parts.add(new Part(name, fileName, contentType, data));
            pos = next;
        }
        return parts;
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
