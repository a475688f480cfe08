package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import demo.JSBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The web socket JS opens through JSBridge, against a local TLS server. */
public class WebSocketTest extends Host {

    /** Open and binary messages reach JS with the socket id, JS bytes reach the server, and after close JS hears nothing more. */
    @Test
    public void socketEventsReachJs() throws Exception {
        File store = new File(Files.createTempDirectory("ws").toFile(), "ks.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "EC", "-alias", "s", "-dname", "CN=localhost", "-ext", "san=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        char[] pass = "secret".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, tmf.getTrustManagers(), null);

        BlockingQueue<WebSocket> opened = new LinkedBlockingQueue<>();
        BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        AtomicBoolean closing = new AtomicBoolean();
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            public void onOpen(WebSocket conn, ClientHandshake handshake) { opened.add(conn); }
            public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            public void onClosing(WebSocket conn, int code, String reason, boolean remote) { closing.set(true); }
            public void onMessage(WebSocket conn, String message) { }
            public void onMessage(WebSocket conn, ByteBuffer message) {
                byte[] bytes = new byte[message.remaining()];
                message.get(bytes);
                received.add(bytes);
            }
            public void onError(WebSocket conn, Exception e) { }
            public void onStart() { }
        };
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(serverTls));
        SSLContext previous = SSLContext.getDefault();
        SSLContext.setDefault(clientTls);
        try {
            server.start();
            waitUntil("the server", () -> server.getPort() > 0);
            JSBridge.ConnectWebSocket("7", "wss://localhost:" + server.getPort());
            waitUntil("the open event", () -> !opened.isEmpty() && logged("ConchJNI", "App2JsWs.open(7)"));
            WebSocket conn = opened.take();
            conn.send(new byte[]{1, 2, 3});
            waitUntil("the message", () -> logged("ConchJNI", "App2JsWs.onmessage(7,[1,2,3])"));
            JSBridge.WebSocketSend("7", "\u0001A");
            assertArrayEquals(new byte[]{1, 65}, received.poll(10, TimeUnit.SECONDS));

            int scripts = ShadowLog.getLogsForTag("ConchJNI").size();
            JSBridge.WebSocketClose("7");
            server.broadcast(new byte[]{4});
            waitUntil("the close", closing::get);
            Thread.sleep(300);
            assertEquals(scripts, ShadowLog.getLogsForTag("ConchJNI").size());
        } finally {
            SSLContext.setDefault(previous);
            server.stop(1000);
        }
    }
}
