// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

/**
 * Holds the platform component the app loads before it connects.
 */
public class Platform {
    private static AndroidPlatformComponent sComponent;

    public static void loadPlatformComponent(AndroidPlatformComponent component) {
        sComponent = component;
    }
}
