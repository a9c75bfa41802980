// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;

/**
 * A small hub client. start() opens GET url + "connect?" + queryString as a server-sent events
 * stream read on a background thread; each "data: {json}" line is one hub message
 * {"H": hub, "M": method, "A": [args]}. Hub proxies POST their invocations to url + "send?" +
 * queryString, one at a time in call order. Both requests carry the headers put in getHeaders().
 */
public class HubConnection {
    private static final MediaType JSON = MediaType.parse("application/json");

    private final String mUrl;
    private final String mQueryString;
    private final Logger mLogger;
    // The stream stays open with no traffic between messages, so it has no read timeout.
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private final ThreadPoolExecutor mSender =
            new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final List<MessageReceivedHandler> mHandlers = new CopyOnWriteArrayList<>();
    private final Map<String, HubProxy> mProxies = new ConcurrentHashMap<>();
    private final Map<String, String> mHeaders = new ConcurrentHashMap<>();
    private volatile Call mStream;
    private volatile boolean mStopped;

    /** The app passes useDefaultUrl false: the url is used as given. */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        // useDefaultUrl is ignored here, whereas the SignalR client appends "signalr" to the url
        // when it is true.
        mUrl = url.endsWith("/") ? url : url + "/";
        mQueryString = queryString;
        mLogger = logger;
    }

    public Logger getLogger() {
        return mLogger;
    }

    /** Headers sent with every request of this connection, e.g. Authorization. */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        mProxies.put(hubName.toLowerCase(Locale.US), proxy);
        return proxy;
    }

    public void received(MessageReceivedHandler handler) {
        mHandlers.add(handler);
    }

    /** The future completes once the stream's response (status 200) is open. */
    public SignalRFuture<Void> start(ServerSentEventsTransport transport) {
        mStopped = false;
        // Unlike the SignalR client, this opens connect straight away, with no negotiate request
        // and so no connectionToken in the query, and it ignores the transport argument.
        final Call call = mClient.newCall(new Request.Builder()
                .url(mUrl + "connect?" + mQueryString)
                .headers(Headers.of(mHeaders))
                .header("Accept", "text/event-stream")
                .build());
        mStream = call;
        final Response[] opened = new Response[1];
        final SignalRFuture<Void> connected = new SignalRFuture<>(new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                Response response = call.execute();
                if (response.code() != 200) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                }
                opened[0] = response;
                return null;
            }
        });
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                connected.run();
                if (opened[0] != null) {
                    mLogger.log("Connected to " + mUrl, LogLevel.Information);
                    read(opened[0]);
                }
            }
        }, "SignalR reader");
        reader.setDaemon(true);
        reader.start();
        return connected;
    }

    /** Closes the stream, which ends the reader thread. */
    public void stop() {
        mStopped = true;
        Call stream = mStream;
        if (stream != null) {
            stream.cancel();
        }
    }

    SignalRFuture<Void> send(final String json) {
        SignalRFuture<Void> sent = new SignalRFuture<>(new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                Request request = new Request.Builder()
                        .url(mUrl + "send?" + mQueryString)
                        .headers(Headers.of(mHeaders))
                        .post(RequestBody.create(JSON, json))
                        .build();
                try (Response response = mClient.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + request.url());
                    }
                }
                return null;
            }
        });
        mSender.execute(sent);
        return sent;
    }

    private void read(Response response) {
        try {
            BufferedSource source = response.body().source();
            String line;
            while ((line = source.readUtf8Line()) != null) {
                if (line.startsWith("data:")) {
                    // A SignalR server wraps hub messages in a {"C": cursor, "M": [messages]}
                    // envelope that the client unwraps; here each data line is taken as one bare
                    // hub message.
                    dispatch(line.substring(5).trim());
                }
            }
            mLogger.log("Stream closed by the server", LogLevel.Information);
        } catch (IOException e) {
            if (!mStopped) {
                mLogger.log("Stream failed: " + e, LogLevel.Critical);
            }
        } finally {
            response.close();
        }
    }

    private void dispatch(String data) {
        mLogger.log("Received " + data, LogLevel.Verbose);
        try {
            JsonElement message = new JsonParser().parse(data);
            for (MessageReceivedHandler handler : mHandlers) {
                handler.onMessageReceived(message);
            }
            if (message.isJsonObject()) {
                JsonObject object = message.getAsJsonObject();
                JsonElement hub = object.get("H");
                HubProxy proxy = hub == null ? null : mProxies.get(hub.getAsString().toLowerCase(Locale.US));
                if (proxy != null) {
                    proxy.dispatch(object);
                }
            }
        } catch (JsonParseException e) {
            mLogger.log("Bad message " + data + ": " + e, LogLevel.Critical);
        }
    }
}
