// Stand-in for the SignalR Java client library (microsoft.aspnet.signalr.client), written from this
// app's callers (services/SignalRService).
package microsoft.aspnet.signalr.client;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The result of a connection step that runs off the calling thread. get() waits for it and throws
 * ExecutionException when the step failed.
 */
public class SignalRFuture<V> extends FutureTask<V> {
    public SignalRFuture(Callable<V> work) {
        super(work);
    }
}
