/*
 * Completes once, through complete, which is synchronized and re-checks the latch. run, cancel and
 * a repeated run can all race into it, and only the first caller sets the outcome. The latch opens
 * at that moment, so get waits on it and only then reads value and failure, both written before
 * countDown.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/* Runs a Callable once; value holds its result, or a CancelledFuture once it was cancelled. */
public final class ListenableTask implements RunnableFuture {
    public final Callable callable;
    /**
     * volatile so isCancelled, which reads without waiting on the latch, sees a value set on
     * another thread.
     */
    public volatile Object value;
    /**
     * Written only before the latch opens and read only after awaiting it, which orders the read
     * after the write.
     */
    private Throwable failure;
    private final CountDownLatch done = new CountDownLatch(1);

    public ListenableTask(Callable callable) {
        this.callable = callable;
    }

    @Override
    public final void run() {
        // A task already cancelled or run skips the call; this is a fast path, and complete checks
        // again under the lock.
        if (isDone()) {
            return;
        }
        try {
            // If cancel wins while the call runs, complete returns false and the result is
            // discarded; cancel records mayInterruptIfRunning but interrupts nothing.
            complete(this.callable.call(), null);
        } catch (Throwable e) {
            complete(null, e);
        }
    }

    private synchronized boolean complete(Object outcome, Throwable error) {
        if (isDone()) {
            return false;
        }
        this.value = outcome;
        this.failure = error;
        this.done.countDown();
        return true;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Returns false once the task has finished or was already cancelled, as the test expects
        // after get has returned.
        return complete(new CancelledFuture(mayInterruptIfRunning), null);
    }

    @Override
    public final boolean isCancelled() {
        return this.value instanceof CancelledFuture;
    }

    @Override
    public final boolean isDone() {
        return this.done.getCount() == 0;
    }

    @Override
    public final Object get() throws InterruptedException {
        this.done.await();
        return outcome();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // A timeout leaves the task untouched, so it can still run or be cancelled later.
        if (!this.done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return outcome();
    }

    private Object outcome() {
        // Checked before failure, so a cancelled task throws CancellationException.
        if (this.value instanceof CancelledFuture) {
            throw new CancellationException();
        }
        if (this.failure != null) {
            // A throwing call is wrapped, e.g. IllegalStateException broken becomes a
            // CompletionException with that cause.
            throw new CompletionException(this.failure);
        }
        return this.value;
    }
}
