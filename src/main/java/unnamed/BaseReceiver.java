/*
 * Abstract broadcast receiver base that only adds two int constants, both 0.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {
    public static final int FLAG_NONE = 0;
    public static final int ACTION_NONE = 0;
}
