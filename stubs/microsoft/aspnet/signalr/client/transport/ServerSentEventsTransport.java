// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

/**
 * Selects the server-sent events stream, the one transport HubConnection speaks. The connection
 * logs through its own logger, which the app hands in here as well.
 */
public class ServerSentEventsTransport {
    public ServerSentEventsTransport(Logger logger) {
    }
}
