/*
 * Empty settings object passed to API clients; it carries no state.
 */
package unnamed;

public final class ClientSettings {
}
