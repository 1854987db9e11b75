/*
 * Gives subclasses a lazily built ApiClient and two ways to send an AuthRequest through it.
 * getClient runs under the holder's lock, reuses a pending init future or submits a
 * ClientInitTask, blocks on it and caches the client.
 */
package auth.client;

import android.content.Context;

import common.Firebase;
import tasks.Task;

import java.util.concurrent.Future;

public abstract class ClientHolder<T extends ClientOptions> {
    public ApiClient<T> client;

    public final Task sendRequest(AuthRequest req) {
        // Both send methods call build() on the request and differ only in the first doApiCall
        // argument: 0 here, 1 below.
        return this.getClient().api.doApiCall(0, req.build());
    }

    public final Task sendOtherRequest(AuthRequest req) {
        return this.getClient().api.doApiCall(1, req.build());
    }

    // Lazily creates the client, starting the init task on the shared executor if none is pending.
    public final ApiClient<T> getClient() {
        synchronized (this) {
            if (this.client == null) {
                try {
                    // The cast requires the holder to be a FirebaseAuthClient; any other subclass
                    // fails here and surfaces as the RuntimeException below.
                    FirebaseAuthClient authClient = (FirebaseAuthClient) this;
                    Future future = authClient.future;
                    if (future == null) {
                        Context context = authClient.context;
                        ApiKeyOptions options = authClient.apiKeyOptions;
                        ClientInitTask task = new ClientInitTask(context, options);
                        future = Firebase.instance.getExecutor().submit(task);
                    }
                    this.client = (ApiClient) future.get();
                } catch (Exception ex) {
                    throw new RuntimeException((new StringBuilder((String.valueOf(ex.getMessage())).length() + 64)).append("There was an error while initializing the connection to the GoogleApi: ").append(ex.getMessage()).toString());
                }
            }

            return this.client;
        }
    }
}
