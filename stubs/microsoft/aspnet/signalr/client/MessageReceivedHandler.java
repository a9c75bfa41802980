// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

/**
 * Gets every hub message, the whole {"H","M","A"} object, on the connection's reader thread.
 */
public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}
