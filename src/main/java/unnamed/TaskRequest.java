/*
 * Immutable request bundling the call that completes a Task, the Features the service must offer
 * before that call runs, an auto-resolve flag and a method key.
 */
package unnamed;

import java.util.function.Consumer;

public final class TaskRequest {
    public final Consumer<Task> call;
    public final Feature[] features;
    public final boolean autoResolve;
    public final int methodKey;

    public TaskRequest(Consumer<Task> call, Feature[] features, boolean autoResolve, int methodKey) {
        this.call = call;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
