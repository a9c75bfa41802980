// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client.http.android;

/**
 * Marks the client as running on Android; the stand-in's connection needs nothing more from it.
 */
public class AndroidPlatformComponent {
}
