// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
