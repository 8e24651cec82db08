/*
 * Holds two strings, tag and prefix, fixed at construction.
 */
package unnamed;

public final class LogTag {
    public final String tag;
    public final String prefix;

    public LogTag(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
