/*
 * Stand-in for every server the app talks to, in one program: the backend REST API
 * (api.service.example, api.app.example), the chat REST API (messaging.example) and chat WebSocket
 * (chat.app.example), the sign-in server (idp.service.example), the feedback uploads
 * (static.service.example), the IP lookup (ip.service.example) and Firebase Remote Config
 * (firebaseremoteconfig.googleapis.com). One HTTPS listener on 127.0.0.1:443 (okhttp's MockWebServer
 * used as a real server) routes each request on its Host header and path; every answer is computed
 * from the request and from the stand-in's state, seeded at start from stubs/server/seed.json.
 *
 * The app's code keeps its addresses: the JVM maps the host names to 127.0.0.1
 * (-Djdk.net.hosts.file=target/tls/hosts) and trusts the certificate made by build/make-tls.sh
 * (-Djavax.net.ssl.trustStore=target/tls/truststore.p12).
 *
 * Start: main() (see README), or StandInServer.ensureStarted() from tests (or StandInRunListener);
 * port 443 is bound once per JVM, the handle is kept in the system properties so that every class
 * loader (Robolectric sandboxes) finds it. Settings (system properties): standin.keystore,
 * standin.port, standin.seed, standin.log, standin.rc.KEY=VALUE (remote-config values).
 */
package standin;

import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer implements Closeable {

    /** System-property keys under which the running server is found from any class loader. */
    static final String HANDLE = "standin.handle";
    static final String ADMIN = "standin.admin";

    private static final String PASSWORD = "changeit";

    /** The caller's address of the connection served on this thread (set when TLS wraps it). */
    private static final ThreadLocal<String> REMOTE = new ThreadLocal<>();

    private final MockWebServer server = new MockWebServer();
    private final State state;
    private final Idp idp;
    private final Backend backend;
    private final Chat chat;
    private final Uploads uploads;
    private final RemoteConfig remoteConfig;
    private final boolean log;

    private StandInServer(State state, boolean log) {
        this.state = state;
        this.log = log;
        this.idp = new Idp(state);
        state.idp = idp;
        this.backend = new Backend(state);
        this.chat = new Chat(state);
        this.uploads = new Uploads(state);
        this.remoteConfig = new RemoteConfig(state);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("standin.keystore", args[0]);
        if (args.length > 1) System.setProperty("standin.port", args[1]);
        if (System.getProperty("standin.log") == null) System.setProperty("standin.log", "true");
        ensureStarted();
        System.out.println("stand-in servers listening on https://127.0.0.1:" + port()
                + " (seed " + seedFile() + "); stop with Ctrl-C or kill " + ProcessHandle.current().pid());
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        new CountDownLatch(1).await();
    }

    /** Starts the stand-in once per JVM; later calls (from any class loader) find the running one. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(HANDLE) != null) return;
            try {
                StandInServer s = new StandInServer(State.load(seedFile()),
                        Boolean.parseBoolean(System.getProperty("standin.log", "false")));
                s.start(keystoreFile(), port());
                System.getProperties().put(HANDLE, s);
                System.getProperties().put(ADMIN, (Function<String[], String>) s::command);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in servers did not start: " + e, e);
            }
        }
    }

    /** Stops the stand-in started in this JVM, if any. */
    public static void stop() {
        synchronized (System.getProperties()) {
            Object handle = System.getProperties().remove(HANDLE);
            System.getProperties().remove(ADMIN);
            if (handle instanceof Closeable) {
                try {
                    ((Closeable) handle).close();
                } catch (IOException ignored) {
                    // the listener is gone either way
                }
            }
        }
    }

    /** Sets a Firebase Remote Config value served to the app (e.g. "is_need_lock_app", "true"). */
    public static String setRemoteConfig(String key, String value) {
        return admin("remote-config", key, value);
    }

    /** Stores a message from the chat's dealer side and sends it to the chat's open sockets. */
    public static String postDealerMessage(String chatId, String text) {
        return admin("dealer-message", chatId, text);
    }

    /** The user (sub) a push token is registered for at the backend, or null. */
    public static String pushTokenOwner(String token) {
        return admin("push-token", token);
    }

    /** Registers a push token for a user (sub) as an earlier session left it, or forgets it (null). */
    public static void setPushTokenOwner(String token, String sub) {
        admin("push-token", token, sub);
    }

    /** The submissions of one kind stored so far (e.g. "feedback"), as a JSON array. */
    public static String stored(String kind) {
        return admin("stored", kind);
    }

    /** The paths of the feedback files uploaded and not deleted, one a line. */
    public static String uploads() {
        return admin("uploads");
    }

    /** Sets one field of a garage car as a later edit would (e.g. "passport_id"). */
    public static String setCar(String carId, String field, String value) {
        return admin("car", carId, field, value);
    }

    @SuppressWarnings("unchecked")
    private static String admin(String... command) {
        ensureStarted();
        return ((Function<String[], String>) System.getProperties().get(ADMIN)).apply(command);
    }

    private String command(String[] command) {
        synchronized (state) {
            switch (command[0]) {
                case "remote-config":
                    return remoteConfig.set(command[1], command[2]);
                case "dealer-message":
                    return chat.dealerMessage(command[1], command[2]);
                case "push-token":
                    if (command.length > 2 && command[2] != null) state.notificationTokens.put(command[1], command[2]);
                    else if (command.length > 2) state.notificationTokens.remove(command[1]);
                    return state.notificationTokens.get(command[1]);
                case "uploads":
                    return String.join("\n", state.uploads.keySet());
                case "stored":
                    return J.GSON.toJson(J.a(state.stored.getOrDefault(command[1], Collections.emptyList())));
                case "car":
                    for (JsonObject car : state.garageCars) {
                        if (car.get("id").getAsString().equals(command[1])) car.addProperty(command[2], command[3]);
                    }
                    return "ok";
                default:
                    throw new IllegalArgumentException("unknown stand-in command " + command[0]);
            }
        }
    }

    private void start(File keystore, int port) throws Exception {
        warmUpJdkTls();
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        String alias = ks.aliases().nextElement();
        idp.setSigningKey((PrivateKey) ks.getKey(alias, PASSWORD.toCharArray()),
                (RSAPublicKey) ks.getCertificate(alias).getPublicKey());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);

        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.useHttps(new RemoteRecordingSocketFactory(ctx.getSocketFactory()), false);
        // HTTP/1.1 only: every request then carries a Host header
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    @Override
    public void close() throws IOException {
        chat.closeAll();
        server.close();
    }

    private MockResponse serve(RecordedRequest recorded) {
        drainRecordedRequests();
        Req r = new Req(recorded, REMOTE.get());
        MockResponse response;
        try {
            synchronized (state) {
                response = route(r);
            }
        } catch (HttpError e) {
            response = Res.error(e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Res.error(new HttpError(500, "internal_error", e.toString()));
        }
        if (log) {
            System.err.println("stand-in: " + r.method + " https://" + r.host + recorded.getPath() + " -> "
                    + response.getStatus());
        }
        return response;
    }

    private MockResponse route(Req r) {
        switch (r.host) {
            case "api.service.example":
            case "api.app.example":
                state.checkApiVersion(r);
                return backend.handle(r);
            case "messaging.example":
                state.checkApiVersion(r);
                return chat.rest(r);
            case "chat.app.example":
                return chat.socket(r);
            case "idp.service.example":
                return idp.handle(r);
            case "static.service.example":
                state.checkApiVersion(r);
                return uploads.handle(r);
            case "ip.service.example":
                state.checkApiVersion(r);
                if (!r.method.equals("GET")) throw HttpError.notFound();
                return Res.text(200, r.remote);
            case "firebaseremoteconfig.googleapis.com":
                return remoteConfig.handle(r);
            default:
                throw new HttpError(404, "unknown_host", "Сервер " + r.host + " не обслуживается");
        }
    }

    /** MockWebServer keeps every request for takeRequest(); a long run would pile them up. */
    private void drainRecordedRequests() {
        try {
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // dropped
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * With Robolectric's Conscrypt first among the providers, the JDK's own TLS (used by this
     * server) fails in its lazy static setup; it is run here with Conscrypt stepped aside.
     */
    static synchronized void warmUpJdkTls() {
        Provider[] providers = Security.getProviders();
        List<Provider> removed = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) {
                removed.add(providers[i]);
                positions.add(i + 1);
            }
        }
        for (Provider p : removed) Security.removeProvider(p.getName());
        try {
            for (String c : new String[] {"sun.security.ssl.NamedGroup", "sun.security.ssl.SignatureScheme",
                    "sun.security.ssl.SSLSessionImpl"}) {
                Class.forName(c, true, null);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            for (int i = 0; i < removed.size(); i++) Security.insertProviderAt(removed.get(i), positions.get(i));
        }
    }

    static int port() {
        return Integer.parseInt(System.getProperty("standin.port", "443"));
    }

    static File keystoreFile() {
        return projectFile(System.getProperty("standin.keystore"), "target/tls/server.p12");
    }

    static File seedFile() {
        return projectFile(System.getProperty("standin.seed"), "stubs/server/seed.json");
    }

    /** A path given by a setting, else the default path under the working or the project directory. */
    private static File projectFile(String given, String fallback) {
        if (given != null) return new File(given);
        File here = new File(fallback);
        if (here.isFile()) return here;
        try {
            // target/test-classes -> project root
            File classes = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            File root = classes.getParentFile().getParentFile();
            File there = new File(root, fallback);
            if (there.isFile()) return there;
        } catch (Exception ignored) {
            // fall back to the working directory
        }
        return here;
    }

    static String readFile(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Wraps the TLS socket factory to note each connection's peer address for its serving thread. */
    private static final class RemoteRecordingSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        RemoteRecordingSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            REMOTE.set(s.getInetAddress().getHostAddress());
            return delegate.createSocket(s, host, port, autoClose);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return delegate.createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return delegate.createSocket(host, port, localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return delegate.createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                throws IOException {
            return delegate.createSocket(address, port, localAddress, localPort);
        }
    }
}
