/* Stand-in for the Flutter engine: the handler that a method channel hands each Dart call to. */
package unnamed;

public interface MethodChannelHandler {
    void onMethodCall(ChannelCall call, MethodResult result);
}
