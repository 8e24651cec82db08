/*
 * Immutable record of an API's name, service level and key object.
 */
package unnamed;

public final class ApiSpec {
    public final String name;
    public final ServiceLevel serviceLevel;
    public final DefaultValue key;

    public ApiSpec(String name, ServiceLevel serviceLevel, DefaultValue key) {
        this.name = name;
        this.serviceLevel = serviceLevel;
        this.key = key;
    }
}
