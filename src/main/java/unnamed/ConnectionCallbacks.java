/*
 * Empty callback interface that API clients receive and store.
 */
package unnamed;

public interface ConnectionCallbacks {
}
