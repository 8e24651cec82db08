/* Stand-in for the media router, which hands SessionCallback its routes. */
package unnamed;

public final class RouteRegistry {
}
