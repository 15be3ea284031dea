/*
 * Stand-in for the feedback uploads on https://static.service.example/c/guest/...: POST uploads
 * (multipart "file") and DELETE of an uploaded file, each authorised by its X-Secret header, which
 * the app computes as the lowercase hex SHA-256 (UTF-8) of the file's path plus the shared salt:
 * "uploads/<file name>" + salt for an upload, "<path as answered>" + salt for a delete.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class Uploads {

    private final State st;

    Uploads(State st) {
        this.st = st;
    }

    MockResponse handle(Req r) {
        if (r.is("POST", "c", "guest", "uploads")) return upload(r);
        if (r.method.equals("DELETE") && r.seg.size() > 2 && r.seg(0).equals("c") && r.seg(1).equals("guest")) {
            String path = String.join("/", r.seg.subList(2, r.seg.size()));
            checkSecret(r, path);
            if (st.uploads.remove(path) == null) throw HttpError.notFound("Файл не найден");
            return Res.ok(null);
        }
        throw HttpError.notFound();
    }

    private MockResponse upload(Req r) {
        Req.Part file = null;
        for (Req.Part p : r.parts()) if (p.fileName != null && (file == null || "file".equals(p.name))) file = p;
        if (file == null || file.fileName.isEmpty()) throw HttpError.bad("Файл не передан");
        String name = file.fileName.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1);
        checkSecret(r, "uploads/" + name);
        if (file.data.length > st.uploadMaxBytes) {
            throw new HttpError(413, "too_large", "Файл больше 10 МБ");
        }
        String path = "uploads/" + name;
        for (int n = 2; st.uploads.containsKey(path); n++) path = "uploads/" + n + "-" + name;
        st.uploads.put(path, file.data);
        return Res.ok(J.o("name", path));
    }

    private void checkSecret(Req r, String path) {
        List<String> given = r.headers("X-Secret");
        if (given.size() != 1 || !given.get(0).trim().equals(sha256Hex(path + st.feedbackSalt))) {
            throw new HttpError(403, "forbidden", "Доступ запрещён");
        }
    }

    static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256", "SUN").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
