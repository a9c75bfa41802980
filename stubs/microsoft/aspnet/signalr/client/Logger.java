// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client;

/**
 * Receives the connection's log lines.
 */
public interface Logger {
    void log(String message, LogLevel level);
}
