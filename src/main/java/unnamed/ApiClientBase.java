/*
 * Base for API clients: it keeps the context, spec, settings and callbacks it was built with, and
 * runs requests. execute checks every feature a request lists against the PlayServices feature
 * list. It either fails the task with UnsupportedOperationException at the first missing feature,
 * or hands the task to the request's call to complete.
 */
package unnamed;

import android.content.Context;

public abstract class ApiClientBase {
    public final Context context;
    public final ApiSpec apiSpec;
    public final ClientSettings clientSettings;
    public final ConnectionCallbacks connectionCallbacks;

    public ApiClientBase(Context context, ApiSpec apiSpec, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.apiSpec = apiSpec;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
    }

    /* Runs the request's call on the service once it offers each feature that the request lists. */
    public Task execute(int method, TaskRequest request) {
        Task task = new Task();
        for (Feature feature : request.features) {
            if (!offers(feature)) {
                // The returned Task is already complete, and the request's call never runs.
                task.setException(new UnsupportedOperationException("Missing feature " + feature.name));
                return task;
            }
        }
        request.call.accept(task);
        return task;
    }

    /**
     * A feature counts when a listed one has the same name and at least the required version; e.g.
     * listed version 0 fails a request for version 1.
     */
    private static boolean offers(Feature feature) {
        for (Feature offered : PlayServices.features) {
            if (offered.name.equals(feature.name) && offered.version >= feature.version) {
                return true;
            }
        }
        return false;
    }
}
