/*
 * Part of the stand-in servers (see StandInServer): an error answer raised by a handler; turned into
 * the backend's error body {"data":null,"meta":{"error_code","error_message","user_error_message",...}}.
 */
package standin;

final class HttpError extends RuntimeException {

    final int status;
    final String code;
    final String userMessage;

    HttpError(int status, String code, String userMessage) {
        super(status + " " + code + ": " + userMessage);
        this.status = status;
        this.code = code;
        this.userMessage = userMessage;
    }

    static HttpError bad(String userMessage) {
        return new HttpError(400, "bad_request", userMessage);
    }

    static HttpError notFound() {
        return new HttpError(404, "not_found", "Не найдено");
    }

    static HttpError notFound(String userMessage) {
        return new HttpError(404, "not_found", userMessage);
    }

    static HttpError unauthorized() {
        return new HttpError(401, "unauthorized", "Требуется авторизация");
    }
}
