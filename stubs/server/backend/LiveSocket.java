package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Instant;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app server's live messenger web socket (ServicesName.LIVE_MESSENGER, opened as
 * ws://host:port/api/live/{live_id}/messenger/ on the REST API's host and port), on Java-WebSocket.
 * The port Backend hands out is this front: it passes a web-socket upgrade to the socket server and
 * any other connection to Backend's HTTP server. A socket opens for a signed-in session (its
 * sessionid cookie); each "message" event it sends is stored, with the session's profile as its
 * "account" and the time as its "datetime_create", in the live's REST messenger list
 * (live/v2/{live_id}/messenger, which the app's fetchLiveActionMessenger reads), and goes out as a
 * "message" event to every socket of that live. Other events are not served.
 */
final class LiveSocket extends WebSocketServer {
    private final Backend backend;
    private final InetSocketAddress http;
    private final ServerSocket front;
    private final CountDownLatch started = new CountDownLatch(1);

    LiveSocket(Backend backend, InetSocketAddress http) throws IOException {
        super(new InetSocketAddress(http.getAddress(), 0));
        this.backend = backend;
        this.http = http;
        front = new ServerSocket(0, 50, http.getAddress());
        setDaemon(true);
        start();
        daemon(() -> {
            try {
                while (true) {
                    Socket client = front.accept();
                    daemon(() -> route(client));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
    }

    /** The address the app is given, shared by the REST API and the socket. */
    InetSocketAddress address() {
        return new InetSocketAddress(front.getInetAddress(), front.getLocalPort());
    }

    void close() {
        try {
            front.close();
            stop(1000);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the request head, then joins the connection to the socket server (an upgrade) or the HTTP server. */
    private void route(Socket client) {
        try (Socket in = client) {
            InputStream from = new BufferedInputStream(in.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = from.read();
                if (b < 0) return;
                head.write(b);
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("\nupgrade: websocket");
            if (upgrade && !started.await(10, TimeUnit.SECONDS)) return;
            try (Socket out = new Socket(http.getAddress(), upgrade ? getPort() : http.getPort())) {
                out.getOutputStream().write(head.toByteArray());
                // either side closing ends the connection
                daemon(() -> pipe(out, in));
                copy(from, out.getOutputStream());
            }
        } catch (IOException | InterruptedException gone) {
            // the connection ended
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            copy(a.getInputStream(), b.getOutputStream());
        } catch (IOException gone) {
            // the connection ended
        }
    }

    private static void copy(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = from.read(buffer)) > 0; ) to.write(buffer, 0, n);
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String cookie = handshake.getFieldValue("Cookie");
        JsonObject profile = backend.profile(cookie.replaceAll("(?s).*\\bsessionid=([^;\\s]*).*", "$1"));
        if (profile == null) socket.close(CloseFrame.POLICY_VALIDATION, "Authentication credentials were not provided.");
        else socket.setAttachment(profile);
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        if (!frame.get("event").getAsString().equals("message")) return;
        JsonObject message = frame.getAsJsonObject("data").deepCopy();
        message.add("account", socket.<JsonObject>getAttachment());
        message.addProperty("datetime_create", Instant.now().toString());
        String list = "live/v2/" + socket.getResourceDescriptor().replaceAll(".*/live/([^/]+)/messenger.*", "$1") + "/messenger";
        synchronized (backend) {
            JsonElement stored = backend.get(list);
            JsonObject messages = stored == null ? new JsonObject() : stored.getAsJsonObject();
            if (!messages.has("results")) messages.add("results", new JsonArray());
            messages.getAsJsonArray("results").add(message);
            backend.put(list, messages.toString());
        }
        JsonObject event = new JsonObject();
        event.addProperty("event", "message");
        event.add("data", message);
        for (WebSocket client : getConnections()) {
            if (client.isOpen() && client.getResourceDescriptor().equals(socket.getResourceDescriptor())) client.send(event.toString());
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }
}
