/* Stand-in for the media router: one route that it hands SessionCallback. */
package unnamed;

public final class MediaRoute {
}
