package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/* Keeps the API 26 audio-focus calls apart from the code that runs on older devices. */
public final class ApiCompat {
    public static void prepareAudioFocus() {
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void requestAudioFocus(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.requestAudioFocus(request);
    }
}
