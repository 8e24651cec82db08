/* Stand-in for the Flutter engine: its loader, which knows where the Dart side's assets lie in the APK. */
package unnamed;

public final class AssetLoader {
    public final AppInfo appInfo = new AppInfo();

    public static final class AppInfo {
        public final String assetsDir = "flutter_assets";
    }
}
