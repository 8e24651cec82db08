/* Stand-in for the Flutter engine: the answer that a channel call sends back to the Dart side. */
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
