/*
 * Listener for route registry events. Subclasses must handle route added, removed and changed,
 * while the select, unselect, transfer and replace hooks do nothing unless overridden.
 */
package unnamed;

public abstract class SessionCallback {
    public void onRouteReplaced(MediaRoute route, MediaRoute otherRoute) {
    }

    public void onRouteTransferred(MediaRoute route, MediaRoute otherRoute, int reason) {
    }

    public void onRouteSelected(RouteRegistry registry, MediaRoute route, int reason, MediaRoute requestedRoute) {
    }

    public void onRouteUnselected(RouteRegistry registry, MediaRoute route, int reason) {
    }

    public abstract void onRouteAdded(RouteRegistry registry, MediaRoute route);

    public abstract void onRouteRemoved(RouteRegistry registry, MediaRoute route);

    public abstract void onRouteChanged(RouteRegistry registry, MediaRoute route);
}
