/*
 * On any playback error, releases the player the same way completion does. Returning true tells
 * MediaPlayer the error is handled, so its completion listener is not also called.
 */
package unnamed;

import android.media.MediaPlayer;

import com.a1player.app.MainActivity;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final MainActivity activity;

    public PlaybackErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        new PlaybackCompletionListener(this.activity).onCompletion(player);
        return true;
    }
}
