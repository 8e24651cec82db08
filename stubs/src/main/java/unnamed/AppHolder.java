/* Stand-in for the Flutter engine: the process-wide holder of its asset loader. */
package unnamed;

public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    public final AssetLoader loader = new AssetLoader();

    public static AppHolder instance() {
        return INSTANCE;
    }
}
