/*
 * Releases the intro player once it finishes. It clears the activity's reference only if it still
 * points at that player, so a newer player set meanwhile is left alone.
 */
package unnamed;

import android.media.MediaPlayer;

import com.a1player.app.MainActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public PlaybackCompletionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.release();
        if (this.activity.introPlayer == player) {
            this.activity.introPlayer = null;
        }
    }
}
