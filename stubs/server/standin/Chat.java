/*
 * Stand-in for the order chats: the chat REST API at https://messaging.example/api/... (history with
 * skip/limit (a limit of 0: all, as the app asks for the whole history), unread counts, read marks, sending) and the chat WebSocket at
 * wss://chat.app.example/ws/{chatId} (Bearer header; the app sends {"event":"message","message_id",
 * "message"} and {"event":"message_read","message_id"}). A message sent over a socket or the REST is
 * stored and goes out as {"event":"message","message":{...}} over the chat's other open sockets; read
 * marks are kept per user. Only "message" events are ever sent to the app, which parses every frame
 * as one.
 */
package standin;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Serves the chat routes and sockets from the shared State. Each REST call and socket upgrade
 * first resolves the caller's sub and checks that the chat's order is owned by that user. Messages
 * are picked from State.chatMessages by chat id. Read marks are kept in State.chatReads as
 * "sub|messageId" strings, and unread counts skip the user's own messages. Every new message goes
 * through post, which keeps ids unique per chat and sends a frame to the chat's other open
 * sockets. The socket callbacks and closeAll synchronize on the State instance while they touch
 * the socket map.
 */
final class Chat {

    private final State st;
    /** Open sockets by chat id. */
    private final Map<String, Set<WebSocket>> sockets = new LinkedHashMap<>();

    Chat(State st) {
        this.st = st;
    }

    // ---- REST

    MockResponse rest(Req r) {
        String sub = J.s(st.user(r), "sub");
        if (r.is("GET", "api", "messages", "unread")) {
            String ids = r.q("chat_ids");
            if (ids == null || ids.trim().isEmpty()) throw HttpError.bad("Не указаны чаты");
            List<JsonObject> items = new ArrayList<>();
            for (String id : ids.split(",")) {
                JsonObject order = st.orderOfChat(id.trim());
                if (order != null && sub.equals(J.s(order, "owner"))) items.add(unread(id.trim(), sub));
            }
            return Res.ok(J.o("items", items));
        }
        String chatId = r.seg(1);
        if (r.seg(0) == null || !r.seg(0).equals("api") || chatId == null) throw HttpError.notFound();
        JsonObject order = chatOrder(chatId, sub);
        if (r.is("GET", "api", "*", "messages")) {
            int skip = r.qInt("skip") == null ? 0 : Math.max(0, r.qInt("skip"));
            int limit = r.qInt("limit") == null ? 50 : Math.max(0, r.qInt("limit"));
            if (limit == 0) limit = Integer.MAX_VALUE;
            List<JsonObject> messages = messages(chatId);
            messages.sort(Comparator.comparing((JsonObject m) -> J.s(m, "created_at")).reversed());
            List<JsonObject> page = new ArrayList<>();
            for (int i = skip; i < messages.size() && page.size() < limit; i++) page.add(dto(messages.get(i)));
            return Res.ok(J.o("items", page));
        }
        if (r.is("GET", "api", "*", "messages", "unread")) return Res.ok(unread(chatId, sub));
        if (r.is("POST", "api", "*", "messages", "*", "read")) {
            markRead(chatId, sub, r.seg(3), true);
            return Res.ok(null);
        }
        if (r.is("POST", "api", "*", "messages")) {
            if ("closed".equals(J.s(order, "status"))) throw new HttpError(409, "chat_closed", "Чат по закрытому заказ-наряду недоступен");
            JsonObject body = r.json();
            String text = J.s(body, "message");
            if (text == null || text.trim().isEmpty()) throw HttpError.bad("Пустое сообщение");
            return Res.ok(dto(post(chatId, sub, J.s(body, "message_id"), text, null)));
        }
        throw HttpError.notFound();
    }

    private JsonObject chatOrder(String chatId, String sub) {
        JsonObject order = st.orderOfChat(chatId);
        if (order == null || !sub.equals(J.s(order, "owner"))) throw HttpError.notFound("Чат не найден");
        return order;
    }

    private List<JsonObject> messages(String chatId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.chatMessages) if (chatId.equals(J.s(m, "chat_id"))) list.add(m);
        return list;
    }

    private JsonObject unread(String chatId, String sub) {
        int count = 0;
        String last = null;
        for (JsonObject m : messages(chatId)) {
            if (last == null || J.s(m, "created_at").compareTo(last) > 0) last = J.s(m, "created_at");
            if (!sub.equals(J.s(m, "user_id")) && !st.chatReads.contains(sub + "|" + J.s(m, "id"))) count++;
        }
        return J.o("id", chatId, "created_at", last, "messages_unread_num", count);
    }

    private void markRead(String chatId, String sub, String messageId, boolean strict) {
        for (JsonObject m : messages(chatId)) {
            if (J.s(m, "id").equals(messageId)) {
                st.chatReads.add(sub + "|" + messageId);
                return;
            }
        }
        if (strict) throw HttpError.notFound("Сообщение не найдено");
    }

    /** MessageDto: the stored message with its author's name. */
    private JsonObject dto(JsonObject m) {
        String user = J.s(m, "user_id");
        return J.o("id", J.s(m, "id"), "chat_id", J.s(m, "chat_id"), "user_id", user,
                "user_name", st.chatUserNames.getOrDefault(user, user), "message", J.s(m, "message"),
                "created_at", J.s(m, "created_at"));
    }

    /**
     * Stores a message (once per id) and sends it to the chat's open sockets but the sender's, whose
     * app shows what it sent itself.
     */
    private JsonObject post(String chatId, String userId, String messageId, String text, WebSocket from) {
        if (messageId != null && !messageId.isEmpty()) {
            for (JsonObject m : messages(chatId)) if (J.s(m, "id").equals(messageId)) return m;
        } else {
            messageId = st.nextNumber("message", "m");
        }
        JsonObject m = J.o("id", messageId, "chat_id", chatId, "user_id", userId, "message", text,
                "created_at", State.isoMillis(Instant.now()));
        st.chatMessages.add(m);
        String frame = J.GSON.toJson(J.o("event", "message", "message", dto(m)));
        for (WebSocket ws : new ArrayList<>(sockets.getOrDefault(chatId, new LinkedHashSet<>()))) if (ws != from) ws.send(frame);
        return m;
    }

    /** A message from the dealer's side of a chat (for tests and runs). */
    String dealerMessage(String chatId, String text) {
        JsonObject order = st.orderOfChat(chatId);
        if (order == null) throw new IllegalArgumentException("no chat " + chatId);
        String dealerUser = "dealer-" + J.s(order, "dealer");
        st.chatUserNames.putIfAbsent(dealerUser, J.s(st.dealerByCode(J.s(order, "dealer")), "name"));
        return J.s(post(chatId, dealerUser, null, text, null), "id");
    }

    // ---- WebSocket

    MockResponse socket(Req r) {
        if (!r.is("GET", "ws", "*")) throw HttpError.notFound();
        if (!"websocket".equalsIgnoreCase(String.valueOf(r.header("Upgrade")))) {
            throw new HttpError(426, "upgrade_required", "Ожидалось подключение WebSocket");
        }
        String sub = J.s(st.user(r), "sub");
        String chatId = r.seg(1);
        chatOrder(chatId, sub);
        return new MockResponse().withWebSocketUpgrade(new Listener(chatId, sub));
    }

    void closeAll() {
        synchronized (st) {
            for (Set<WebSocket> set : sockets.values()) for (WebSocket ws : set) ws.close(1001, "server stopping");
            sockets.clear();
        }
    }

    private final class Listener extends WebSocketListener {
        private final String chatId;
        private final String sub;

        Listener(String chatId, String sub) {
            this.chatId = chatId;
            this.sub = sub;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (st) {
                sockets.computeIfAbsent(chatId, k -> new LinkedHashSet<>()).add(ws);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (st) {
                JsonObject event;
                try {
                    event = J.parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    return; // not an event
                }
                String type = J.s(event, "event");
                if ("message".equals(type)) {
                    String message = J.s(event, "message");
                    JsonObject order = st.orderOfChat(chatId);
                    if (message != null && !message.trim().isEmpty() && !"closed".equals(J.s(order, "status"))) {
                        post(chatId, sub, J.s(event, "message_id"), message, ws);
                    }
                } else if ("message_read".equals(type)) {
                    markRead(chatId, sub, J.s(event, "message_id"), false);
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            forget(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            forget(ws);
        }

        private void forget(WebSocket ws) {
            synchronized (st) {
                Set<WebSocket> set = sockets.get(chatId);
                if (set != null) set.remove(ws);
            }
        }
    }
}
