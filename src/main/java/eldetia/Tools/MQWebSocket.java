/*
 * Keeps a static registry of WebSocket clients keyed by a caller-chosen socket id and reports
 * their events to JS. Connect closes any live client under that id, opens a new one over a default
 * SSL socket and stores it. SendMsg encodes text as ISO-8859-1 bytes and sends them as a binary
 * frame. CloseConnect closes one id or, given "-1", all of them. Open, close, error and
 * binary-message callbacks run App2JsWs functions through ConchJNI.RunJS with the id, and mIsInit
 * gates them so a client closed by CloseSocket stays silent.
 */
package eldetia.Tools;

import b.b.a.g;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import eldetia.game.browser.ConchJNI;

public class MQWebSocket extends WebSocketClient {
    private String mSocketId = "";
    /**
     * True from construction until CloseSocket. Every callback and every send checks it.
     */
    private boolean mIsInit = false;
    /**
     * ISO-8859-1 maps each char from 0 to 255 onto one byte, so "A" becomes 0x41. Higher chars are
     * replaced by the encoder's replacement byte.
     */
    private Charset charset = Charset.forName("ISO-8859-1");
    /**
     * Holds one client per id. CloseSocket removes its own entry.
     */
    private static Map<String, MQWebSocket> mClientSocket = new HashMap<>();

    public MQWebSocket(String socketId, URI uri) {
        super(uri, new Draft_6455());
        this.mIsInit = true;
        this.mSocketId = socketId;
    }

    public static void CloseConnect(String socketId) {
        Iterator<MQWebSocket> iterator;
        MQWebSocket socket;
        if ("-1".equals(socketId)) {
            // CloseSocket removes the entry from the map, so iterate over a copy
            iterator = new ArrayList<>(mClientSocket.values()).iterator();

            while(iterator.hasNext()) {
                socket = iterator.next();
                if (socket != null) {
                    socket.CloseSocket();
                }
            }

            mClientSocket.clear();
        } else {
            socket = mClientSocket.get(socketId);
            if (socket != null) {
                socket.CloseSocket();
                // CloseSocket has already removed this entry, so this second removal changes
                // nothing.
                mClientSocket.remove(socketId);
            }
        }

    }

    public static void Connect(String socketId, String url) {
        try {
            MQWebSocket socket = mClientSocket.get(socketId);
            // A stored client that is no longer IsInit is not closed again; the put below simply
            // overwrites it.
            if (socket != null && socket.IsInit()) {
                socket.CloseSocket();
            }

            socket = new MQWebSocket(socketId, new URI(url));
            SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // Supplying an SSL socket makes the client connect over TLS.
            socket.setSocket(factory.createSocket());
            // connect() returns without waiting for the handshake. onOpen reports the result
            // later.
            socket.connect();
            socket.setConnectionLostTimeout(110000);
            mClientSocket.put(socketId, socket);
        } catch (URISyntaxException e) {
            // Bad URLs and socket failures reach the caller as unchecked exceptions.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void SendMsg(String socketId, String message) {
        MQWebSocket socket = mClientSocket.get(socketId);
        // Messages for unknown ids or closed clients are dropped without notice.
        if (socket != null && !socket.IsSocketClosed()) {
            socket.SendStr2Buffer(message);
        }

    }

    public void CloseSocket() {
        if (this.mIsInit) {
            // mIsInit is cleared before close(), so the onClose that follows is suppressed and a
            // repeated CloseSocket does nothing.
            this.mIsInit = false;
            this.close();
            mClientSocket.remove(this.mSocketId);
        }

    }

    public boolean IsInit() {
        return this.mIsInit;
    }

    public boolean IsSocketClosed() {
        return !this.mIsInit || this.isClosed();
    }

    public void SendStr2Buffer(String message) {
        if (this.mIsInit && this.isOpen()) {
            char[] chars = message.toCharArray();
            CharBuffer charBuffer = CharBuffer.allocate(chars.length);
            charBuffer.put(chars);
            ((Buffer) charBuffer).flip();
            this.send(this.charset.encode(charBuffer));
        }

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (this.mIsInit) {
            System.out.println("Connection closed by " + (remote ? "remote peer" : "us"));
            // socketId is spliced unquoted into JS source, so it must be a valid JS expression;
            // for example, id 3 gives App2JsWs.onclose(3).
            ConchJNI.RunJS("App2JsWs.onclose(" + this.mSocketId + ")");
        }

    }

    @Override
    public void onError(Exception e) {
        if (this.mIsInit) {
            e.printStackTrace();
            ConchJNI.RunJS("App2JsWs.onerror(" + this.mSocketId + ")");
        }

    }

    @Override
    public void onMessage(String message) {
        // Text frames are only printed and are not forwarded to JS.
        System.out.println(message);
    }

    @Override
    public void onMessage(ByteBuffer buffer) {
        if (this.mIsInit) {
            g byteList = new g();
            // The whole backing array is read. Each byte goes in order through byteList.i, and
            // byteList's string form becomes the second argument of onmessage.
            byte[] bytes = buffer.array();

            for(int i = 0; i < bytes.length; ++i) {
                byteList.i(bytes[i]);
            }

            ConchJNI.RunJS("App2JsWs.onmessage(" + this.mSocketId + "," + byteList + ")");
        }

    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (this.mIsInit) {
            System.out.println("App2JsWs Connected");
            ConchJNI.RunJS("App2JsWs.open(" + this.mSocketId + ")");
        }

    }
}
