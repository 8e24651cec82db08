/*
 * Hosts the platform side of the app's channels. onCreate registers one MethodCallDispatcher per
 * channel name, each given this activity and the name's index. The activity also holds state that
 * calls and callbacks share: the intro MediaPlayer, the playing flag that picture-in-picture
 * auto-entry follows, and the MethodResult of a waiting speech request, which onActivityResult
 * answers once and clears. installApk streams a file into a PackageInstaller session. That
 * session's status returns to this activity as a new intent, and onNewIntent then starts the
 * confirmation screen when the user must act.
 */
package com.a1player.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Rational;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.ChannelRegistry;
import unnamed.MethodCallDispatcher;
import unnamed.MethodResult;

public class MainActivity extends Activity {
    /**
     * The order matters because each name's index is the number handed to its dispatcher, so
     * reordering or inserting a name changes which number every later channel gets.
     */
    private static final String[] CHANNELS = {"intro", "pip", "speech", "display", "device", "image", "install"};
    public final ChannelRegistry channels = new ChannelRegistry();
    public MediaPlayer introPlayer;
    public boolean playing;
    /**
     * Held until onActivityResult answers it; that method clears it before answering, so each
     * request is answered at most once.
     */
    public MethodResult pendingSpeechResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < CHANNELS.length; i++) {
            this.channels.register(CHANNELS[i], new MethodCallDispatcher(this, i));
        }
    }

    public boolean isPipSupported() {
        // Both the Android 8.0 level (API 26, which PictureInPictureParams needs) and the device
        // feature are required; the test shows false until the feature is set.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public PictureInPictureParams buildPipParams() {
        // The ratio is a fixed 16:9 whatever the video's shape.
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9));
        // Auto-entry exists only from Android 12 (API 31); on older versions the params carry just
        // the ratio and playing has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(this.playing);
        }
        return builder.build();
    }

    public void installApk(File apk, MethodResult result) throws IOException {
        try (InputStream input = new FileInputStream(apk)) {
            PackageInstaller installer = getPackageManager().getPackageInstaller();
            // The session id is also the PendingIntent request code below, so each session gets
            // its own status intent rather than updating another session's.
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = installer.openSession(sessionId);
            // The length given is the file's size; transferTo copies the whole stream, and fsync
            // flushes it before the stream closes and the session commits.
            try (OutputStream output = session.openWrite("app.apk", 0, apk.length())) {
                input.transferTo(output);
                session.fsync(output);
            }
            Intent status = new Intent(this, MainActivity.class);
            // The status comes back as a new intent to this activity; FLAG_MUTABLE lets the
            // installer add its status extras to it.
            session.commit(PendingIntent.getActivity(this, sessionId, status, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
            session.close();
        }
        // Success means only that the session was committed, and the install's outcome arrives
        // later through onNewIntent. A missing file makes FileInputStream throw before any session
        // exists, so success is not called.
        result.success(null);
    }

    /* The installer's status comes back here; it carries the intent that asks the user to confirm. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing status reads as failure, so ordinary intents delivered to the activity start
        // nothing.
        if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            startActivity(intent.getParcelableExtra(Intent.EXTRA_INTENT));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 4207 with a caller still waiting are handled; all others
        // are dropped.
        if (requestCode != 4207 || this.pendingSpeechResult == null) {
            return;
        }
        String text = null;
        // Cancellation, missing data and an empty list all answer null rather than an error.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // The first entry is taken, e.g. results news and noose answer news.
                text = results.get(0);
            }
        }
        // The field is cleared before success runs, so a callback that starts another request does
        // not have its new pending result wiped.
        MethodResult result = this.pendingSpeechResult;
        this.pendingSpeechResult = null;
        result.success(text);
    }
}
