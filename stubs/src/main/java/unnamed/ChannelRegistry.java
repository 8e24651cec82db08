/* Stand-in for the Flutter engine: its method channels by name, which carry the Dart side's calls to their handlers. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ChannelRegistry {
    private final Map<String, MethodChannelHandler> handlers = new HashMap<>();

    public final void register(String channel, MethodChannelHandler handler) {
        this.handlers.put(channel, handler);
    }

    public final void send(String channel, ChannelCall call, MethodResult result) {
        MethodChannelHandler handler = this.handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
