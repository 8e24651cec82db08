/*
 * Completes a Task with PlayServices.getStrings for the held names. Any RuntimeException becomes
 * the task's exception rather than escaping, which is why the test sees null names end as a
 * NullPointerException on the task.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringArrayCall implements Consumer<Task> {
    public final ApiServiceClient client;
    public final String[] strings;

    public StringArrayCall(ApiServiceClient client, String[] strings) {
        this.client = client;
        this.strings = strings;
    }

    @Override
    public final void accept(Task task) {
        try {
            task.setResult(PlayServices.getStrings(this.strings));
        } catch (RuntimeException e) {
            task.setException(e);
        }
    }
}
