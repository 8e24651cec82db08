/*
 * Marker interface that adds nothing to Future.
 */
package unnamed;

import java.util.concurrent.Future;

public interface CompletableFutureLike extends Future {
}
