// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.SignalRFuture;

/**
 * One hub on a HubConnection: sends invocations of its methods and hands the hub's messages to
 * the subscriptions made with on().
 */
public class HubProxy {
    private final Gson mGson = new Gson();
    private final HubConnection mConnection;
    private final String mHubName;
    private final Map<String, List<Subscription<?>>> mSubscriptions = new ConcurrentHashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        mConnection = connection;
        mHubName = hubName;
    }

    /** Posts {"H": hub, "M": method, "A": [args]}; the future completes when the server took it. */
    public SignalRFuture<Void> invoke(String method, Object... args) {
        JsonObject message = new JsonObject();
        message.addProperty("H", mHubName);
        message.addProperty("M", method);
        message.add("A", mGson.toJsonTree(args));
        return mConnection.send(message.toString());
    }

    /** handler gets A[0] of each message named eventName, converted to type. */
    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> type) {
        String key = eventName.toLowerCase(Locale.US);
        List<Subscription<?>> list = mSubscriptions.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mSubscriptions.put(key, list);
        }
        list.add(new Subscription<>(handler, type));
    }

    void dispatch(JsonObject message) {
        JsonElement method = message.get("M");
        List<Subscription<?>> list = method == null ? null : mSubscriptions.get(method.getAsString().toLowerCase(Locale.US));
        if (list == null) {
            return;
        }
        JsonArray args = message.has("A") ? message.getAsJsonArray("A") : null;
        JsonElement first = args != null && args.size() > 0 ? args.get(0) : JsonNull.INSTANCE;
        for (Subscription<?> subscription : list) {
            subscription.deliver(first);
        }
    }

    private class Subscription<E1> {
        final SubscriptionHandler1<E1> mHandler;
        final Class<E1> mType;

        Subscription(SubscriptionHandler1<E1> handler, Class<E1> type) {
            mHandler = handler;
            mType = type;
        }

        void deliver(JsonElement arg) {
            mHandler.run(mGson.fromJson(arg, mType));
        }
    }
}
