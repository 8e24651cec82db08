package unnamed;

/* The outcome of a ListenableTask that was cancelled. */
public final class CancelledFuture {
    public final boolean mayInterruptIfRunning;

    public CancelledFuture(boolean mayInterruptIfRunning) {
        this.mayInterruptIfRunning = mayInterruptIfRunning;
    }
}
