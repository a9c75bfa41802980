// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client.hubs;

/**
 * Gets the first argument of a subscribed hub method, on the connection's reader thread.
 */
public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
