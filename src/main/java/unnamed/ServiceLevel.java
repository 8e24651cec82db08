/*
 * Holds a single int level fixed at construction.
 */
package unnamed;

public final class ServiceLevel {
    public final int level;

    public ServiceLevel(int level) {
        this.level = level;
    }
}
