/*
 * Mutable builder whose public fields are set directly and then copied into a TaskRequest by
 * build; fields left unset stay null, false or 0.
 */
package unnamed;

import java.util.function.Consumer;

public final class TaskRequestBuilder {
    public Consumer<Task> call;
    public Feature[] features;
    public boolean autoResolve;
    public int methodKey;

    public static TaskRequestBuilder builder() {
        return new TaskRequestBuilder();
    }

    public final TaskRequest build() {
        return new TaskRequest(this.call, this.features, this.autoResolve, this.methodKey);
    }
}
