/*
 * Closes a resource after a block. With no earlier error, a close failure propagates; otherwise it
 * is added as suppressed to that earlier error, so the first error is not masked.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
