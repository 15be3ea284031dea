/*
 * Stand-in for the sign-in server (OpenID Connect) at the issuer
 * https://idp.service.example/auth/realms/main: discovery, the authorization endpoint (answers a
 * browser's visit with a redirect to redirect_uri?code=...&state=... for the one test user, no login
 * page), the token endpoint (authorization_code with the PKCE verifier check, refresh_token, and
 * password for manual runs), userinfo, end-session and the signing keys. A plain stand-in that lets
 * AppAuth's code run; tokens live in memory.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

final class Idp {

    private static final String COOKIE = "STANDIN_IDP_SESSION";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final State st;
    private final String issuer;
    private final String clientId;
    private final List<String> redirectUris;
    private final long accessTtl;
    private final long refreshTtl;
    private final long codeTtl;
    private PrivateKey signingKey;
    private RSAPublicKey publicKey;

    private static final class Session {
        final String id = random();
        final String sub;
        final long authTime = now();
        boolean active = true;

        Session(String sub) {
            this.sub = sub;
        }
    }

    private static final class Code {
        Session session;
        String redirectUri;
        String nonce;
        String challenge;
        String method;
        String scope;
        long expires;
    }

    private static final class Token {
        final Session session;
        final long expires;
        final String scope;

        Token(Session session, long expires, String scope) {
            this.session = session;
            this.expires = expires;
            this.scope = scope;
        }
    }

    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();

    Idp(State st) {
        this.st = st;
        JsonObject c = J.obj(st.seed, "idp");
        issuer = J.s(c, "issuer");
        clientId = J.s(c, "client_id");
        redirectUris = J.strings(c, "redirect_uris");
        accessTtl = (long) J.d(c, "access_token_ttl", 3600);
        refreshTtl = (long) J.d(c, "refresh_token_ttl", 2592000);
        codeTtl = (long) J.d(c, "code_ttl", 600);
    }

    void setSigningKey(PrivateKey key, RSAPublicKey pub) {
        this.signingKey = key;
        this.publicKey = pub;
    }

    /** The user a valid (known, unexpired, not signed out) access token belongs to, or null. */
    JsonObject userOfAccessToken(String token) {
        Token t = accessTokens.get(token);
        if (t == null || t.expires <= now() || !t.session.active) return null;
        return st.userBySub(t.session.sub);
    }

    MockResponse handle(Req r) {
        // /auth/realms/main/...
        String realmPath = HttpUrl.parse(issuer).encodedPath();
        String path = r.url.encodedPath();
        if (!path.startsWith(realmPath + "/")) throw HttpError.notFound();
        String rest = path.substring(realmPath.length() + 1);
        switch (rest) {
            case ".well-known/openid-configuration":
                return Res.json(200, discovery());
            case "protocol/openid-connect/auth":
                return authorize(r);
            case "protocol/openid-connect/token":
                if (!r.method.equals("POST")) return oauthError(405, "invalid_request", "POST expected");
                return token(r);
            case "protocol/openid-connect/userinfo":
                return userinfo(r);
            case "protocol/openid-connect/logout":
                return logout(r);
            case "protocol/openid-connect/certs":
                return Res.json(200, jwks());
            default:
                throw HttpError.notFound();
        }
    }

    private JsonObject discovery() {
        String oidc = issuer + "/protocol/openid-connect";
        return J.o("issuer", issuer,
                "authorization_endpoint", oidc + "/auth",
                "token_endpoint", oidc + "/token",
                "userinfo_endpoint", oidc + "/userinfo",
                "end_session_endpoint", oidc + "/logout",
                "jwks_uri", oidc + "/certs",
                "response_types_supported", Arrays.asList("code"),
                "subject_types_supported", Arrays.asList("public"),
                "id_token_signing_alg_values_supported", Arrays.asList("RS256"),
                "grant_types_supported", Arrays.asList("authorization_code", "refresh_token", "password"),
                "code_challenge_methods_supported", Arrays.asList("S256", "plain"),
                "token_endpoint_auth_methods_supported", Arrays.asList("none", "client_secret_basic", "client_secret_post"),
                "scopes_supported", Arrays.asList("openid", "profile", "email", "phone", "phone_required"),
                "claims_supported", Arrays.asList("sub", "iss", "aud", "exp", "iat", "nonce", "given_name",
                        "family_name", "name", "email", "phone_number", "preferred_username"));
    }

    // ---- authorization endpoint (a browser's visit)

    private MockResponse authorize(Req r) {
        String client = r.q("client_id");
        String redirect = r.q("redirect_uri");
        if (!clientId.equals(client)) return page(400, "Неизвестный клиент: " + client);
        if (redirect == null || !redirectUris.contains(redirect)) return page(400, "Неверный адрес возврата: " + redirect);
        String state = r.q("state");
        if (!"code".equals(r.q("response_type"))) {
            return Res.redirect(withParams(redirect, "error", "unsupported_response_type", "state", state));
        }
        String challenge = r.q("code_challenge");
        String method = r.q("code_challenge_method");
        if (challenge != null && method != null && !method.equals("S256") && !method.equals("plain")) {
            return Res.redirect(withParams(redirect, "error", "invalid_request",
                    "error_description", "unsupported code_challenge_method", "state", state));
        }
        // No credentials are asked for: the first seeded user is signed in straight away, or, when
        // login_hint is given, the last user whose username or email equals it. In OpenID Connect,
        // login_hint is only a hint to the login screen and never signs anyone in by itself.
        JsonObject user = st.users.get(0);
        String hint = r.q("login_hint");
        if (hint != null) {
            for (JsonObject u : st.users) if (hint.equals(J.s(u, "username")) || hint.equals(J.s(u, "email"))) user = u;
        }
        // the browser's signed-in session is kept when it belongs to the same user
        Session session = sessions.get(cookie(r));
        if (session == null || !session.active || !session.sub.equals(J.s(user, "sub"))) {
            session = new Session(J.s(user, "sub"));
            sessions.put(session.id, session);
        }
        Code code = new Code();
        code.session = session;
        code.redirectUri = redirect;
        code.nonce = r.q("nonce");
        code.challenge = challenge;
        code.method = challenge == null ? null : method == null ? "plain" : method;
        code.scope = r.q("scope") == null ? "openid" : r.q("scope");
        code.expires = now() + codeTtl;
        String value = random();
        codes.put(value, code);
        return Res.redirect(withParams(redirect, "state", state, "session_state", session.id, "code", value))
                .addHeader("Set-Cookie", COOKIE + "=" + session.id + "; Path=/auth/realms/; Secure; HttpOnly");
    }

    // ---- token endpoint

    private MockResponse token(Req r) {
        Map<String, String> f = r.form();
        String client = f.get("client_id");
        String basic = r.header("Authorization");
        // Only the client id is read from a Basic header; the secret after the colon is never
        // checked, and neither is a client_secret form field. A real provider authenticates a
        // confidential client by that secret before it issues tokens.
        if (basic != null && basic.regionMatches(true, 0, "Basic ", 0, 6)) {
            String decoded = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            client = decoded.contains(":") ? decoded.substring(0, decoded.indexOf(':')) : decoded;
        }
        if (!clientId.equals(client)) return oauthError(401, "invalid_client", "Unknown client " + client);
        String grant = f.get("grant_type");
        if ("authorization_code".equals(grant)) {
            Code code = codes.remove(f.get("code"));
            if (code == null || code.expires <= now()) return oauthError(400, "invalid_grant", "Code not valid");
            if (!code.redirectUri.equals(f.get("redirect_uri"))) {
                return oauthError(400, "invalid_grant", "Incorrect redirect_uri");
            }
            if (code.challenge != null) {
                String verifier = f.get("code_verifier");
                if (verifier == null) return oauthError(400, "invalid_grant", "PKCE code verifier not specified");
                String expected = code.method.equals("S256") ? b64(sha256(verifier)) : verifier;
                if (!expected.equals(code.challenge)) {
                    return oauthError(400, "invalid_grant", "PKCE verification failed");
                }
            }
            if (!code.session.active) return oauthError(400, "invalid_grant", "Session not active");
            return tokens(code.session, code.scope, code.nonce);
        }
        if ("refresh_token".equals(grant)) {
            Token old = refreshTokens.remove(f.get("refresh_token"));
            if (old == null || old.expires <= now() || !old.session.active) {
                return oauthError(400, "invalid_grant", "Token is not active");
            }
            return tokens(old.session, old.scope, null);
        }
        if ("password".equals(grant)) {
            for (JsonObject u : st.users) {
                if (J.s(u, "username").equals(f.get("username")) && J.s(u, "password").equals(f.get("password"))) {
                    Session s = new Session(J.s(u, "sub"));
                    sessions.put(s.id, s);
                    return tokens(s, f.getOrDefault("scope", "openid"), null);
                }
            }
            return oauthError(401, "invalid_grant", "Invalid user credentials");
        }
        return oauthError(400, "unsupported_grant_type", "Unsupported grant_type " + grant);
    }

    private MockResponse tokens(Session session, String scope, String nonce) {
        JsonObject user = st.userBySub(session.sub);
        long now = now();
        String access = random();
        String refresh = random();
        accessTokens.put(access, new Token(session, now + accessTtl, scope));
        refreshTokens.put(refresh, new Token(session, now + refreshTtl, scope));
        JsonObject claims = J.o("iss", issuer, "sub", session.sub, "aud", clientId, "azp", clientId,
                "exp", now + accessTtl, "iat", now, "auth_time", session.authTime, "typ", "ID", "sid", session.id);
        if (nonce != null) claims.addProperty("nonce", nonce);
        for (Map.Entry<String, JsonElement> e : profile(user).entrySet()) claims.add(e.getKey(), e.getValue());
        JsonObject body = J.o("access_token", access, "token_type", "Bearer", "expires_in", accessTtl,
                "refresh_token", refresh, "refresh_expires_in", refreshTtl, "id_token", jwt(claims),
                "scope", scope, "session_state", session.id, "not-before-policy", 0);
        return Res.json(200, body).setHeader("Cache-Control", "no-store").setHeader("Pragma", "no-cache");
    }

    // ---- userinfo

    private MockResponse userinfo(Req r) {
        String token = r.bearer();
        if (token == null && r.method.equals("POST")) token = r.form().get("access_token");
        JsonObject user = token == null ? null : userOfAccessToken(token);
        if (user == null) {
            return Res.json(401, J.o("error", "invalid_token", "error_description", "Token verification failed"))
                    .setHeader("WWW-Authenticate", "Bearer realm=\"main\", error=\"invalid_token\"");
        }
        JsonObject body = J.o("sub", J.s(user, "sub"));
        for (Map.Entry<String, JsonElement> e : profile(user).entrySet()) body.add(e.getKey(), e.getValue());
        return Res.json(200, body);
    }

    private static JsonObject profile(JsonObject u) {
        return J.o("preferred_username", J.s(u, "username"), "name", State.userName(u),
                "given_name", J.s(u, "given_name"), "family_name", J.s(u, "family_name"),
                "email", J.s(u, "email"), "email_verified", true,
                "phone_number", J.s(u, "phone_number"), "phone_number_verified", true);
    }

    // ---- end session

    private MockResponse logout(Req r) {
        Map<String, String> p = new HashMap<>();
        for (String name : r.url.queryParameterNames()) p.put(name, r.url.queryParameter(name));
        if (r.method.equals("POST")) p.putAll(r.form());
        List<Session> ending = new ArrayList<>();
        String sid = sessionOfIdToken(p.get("id_token_hint"));
        if (sid == null) sid = cookie(r);
        if (sid != null && sessions.containsKey(sid)) {
            ending.add(sessions.get(sid));
        } else if (p.get("id_token_hint") == null) {
            // a browser without a session cookie: the stand-in's one test user is signed out everywhere
            ending.addAll(sessions.values());
        }
        for (Session s : ending) s.active = false;
        for (Iterator<Token> it = accessTokens.values().iterator(); it.hasNext(); ) if (!it.next().session.active) it.remove();
        for (Iterator<Token> it = refreshTokens.values().iterator(); it.hasNext(); ) if (!it.next().session.active) it.remove();
        sessions.values().removeIf(s -> !s.active);

        String target = p.get("post_logout_redirect_uri");
        if (target == null) target = p.get("redirect_uri");
        MockResponse response = target != null && redirectUris.contains(target)
                ? Res.redirect(withParams(target, "state", p.get("state")))
                : page(200, "Вы вышли из учётной записи.");
        return response.addHeader("Set-Cookie", COOKIE + "=; Path=/auth/realms/; Max-Age=0; Secure; HttpOnly");
    }

    private String sessionOfIdToken(String idToken) {
        if (idToken == null) return null;
        try {
            String[] parts = idToken.split("\\.");
            JsonObject claims = J.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            return J.s(claims, "sid");
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- keys and tokens

    private JsonObject jwks() {
        // With no public key set, this stub's keys endpoint lists no keys at all. A real provider
        // publishes the key that its ID tokens are signed with.
        if (publicKey == null) return J.o("keys", new ArrayList<>());
        return J.o("keys", Arrays.asList(J.o("kid", "standin", "kty", "RSA", "alg", "RS256", "use", "sig",
                "n", b64(unsigned(publicKey.getModulus())), "e", b64(unsigned(publicKey.getPublicExponent())))));
    }

    private String jwt(JsonObject claims) {
        String header = b64(J.GSON.toJson(J.o("alg", "RS256", "typ", "JWT", "kid", "standin")).getBytes(StandardCharsets.UTF_8));
        String payload = b64(J.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        String signingInput = header + "." + payload;
        // When no signing key has been set, the ID token goes out with an empty signature part
        // even though its header names RS256. A real OpenID provider always signs its ID tokens,
        // so any client that verifies the signature against the keys endpoint rejects these.
        byte[] signature = new byte[0];
        if (signingKey != null) {
            try {
                Signature s = Signature.getInstance("SHA256withRSA", "SunRsaSign");
                s.initSign(signingKey);
                s.update(signingInput.getBytes(StandardCharsets.US_ASCII));
                signature = s.sign();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return signingInput + "." + b64(signature);
    }

    private MockResponse oauthError(int status, String error, String description) {
        return Res.json(status, J.o("error", error, "error_description", description)).setHeader("Cache-Control", "no-store");
    }

    private static MockResponse page(int status, String message) {
        return Res.html(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Вход</title></head><body><p>"
                + message.replace("<", "&lt;") + "</p></body></html>");
    }

    private static String cookie(Req r) {
        for (String header : r.headers("Cookie")) {
            for (String c : header.split(";")) {
                c = c.trim();
                if (c.startsWith(COOKIE + "=")) return c.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    /** Appends query parameters (null values left out) to a redirect address. */
    private static String withParams(String base, String... kv) {
        StringBuilder sb = new StringBuilder(base);
        char sep = base.contains("?") ? '&' : '?';
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] == null) continue;
            sb.append(sep).append(kv[i]).append('=').append(HttpUrl.parse("https://x/").newBuilder()
                    .addQueryParameter("v", kv[i + 1]).build().encodedQuery().substring(2));
            sep = '&';
        }
        return sb.toString();
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256", "SUN").digest(s.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        return b.length > 1 && b[0] == 0 ? Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String random() {
        byte[] b = new byte[32];
        RANDOM.nextBytes(b);
        return b64(b);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
