/*
 * Holds one outcome, set through complete, which rejects a second completion with
 * IllegalStateException. isSuccessful needs completion and no exception, so an unfinished task and
 * a failed one both report false.
 */
package unnamed;

/* The outcome of an API call: completed once, with a result or an exception. */
public final class Task {
    private boolean complete;
    private Object result;
    private Exception exception;

    public final void setResult(Object result) {
        complete(result, null);
    }

    public final void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        if (this.complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
    }

    public final boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public final Object getResult() {
        // Null both before completion and after a failure; check isSuccessful first.
        return this.result;
    }

    public final Exception getException() {
        return this.exception;
    }
}
