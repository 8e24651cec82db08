/*
 * Presents a listenable task and the ScheduledFuture that triggers it as one scheduled future.
 * Completion, results and cancellation state come from the task, while delay and ordering come
 * from the scheduled handle.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledListenableFuture extends ForwardingBase implements ScheduledFuture, CompletableFutureLike {
    public final ListenableTask delegate;
    public final ScheduledFuture scheduled;

    public ScheduledListenableFuture(ListenableTask listenableTask, ScheduledFuture scheduled) {
        super(19);
        this.delegate = listenableTask;
        this.scheduled = scheduled;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The schedule is cancelled only if the task itself was cancelled, so a task that had
        // already completed leaves its handle untouched.
        boolean cancel = this.delegate.cancel(mayInterruptIfRunning);
        if (cancel) {
            this.scheduled.cancel(mayInterruptIfRunning);
        }
        return cancel;
    }

    @Override
    public final boolean isCancelled() {
        // A task counts as cancelled when its stored value is a CancelledFuture marker, read
        // directly from the field.
        return this.delegate.value instanceof CancelledFuture;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduled.getDelay(timeUnit);
    }

    @Override
    public final int compareTo(Object obj) {
        // The argument must be a Delayed; ordering follows the scheduled handle's delay.
        return this.scheduled.compareTo((Delayed) obj);
    }
}
