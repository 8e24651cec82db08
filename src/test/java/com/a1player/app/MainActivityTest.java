/*
 * Drives MainActivity through its channel registry as the app's callers would: it sends a
 * ChannelCall and reads what reaches an Answer. Each test gets a freshly set-up activity. It then
 * changes shadow state such as system features, display modes or installer sessions, and checks
 * both the answer and the activity's fields. Calls that finish on another thread are awaited by
 * idling the main looper until an answer arrives.
 */
package com.a1player.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.Display;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import unnamed.ChannelCall;
import unnamed.MethodResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /* Keeps the answer that a channel call gets. */
    static final class Answer implements MethodResult {
        /**
         * Null until the call is answered; awaitAnswer polls it.
         */
        String kind;
        Object value;

        public void success(Object result) {
            kind = "success";
            value = result;
        }

        public void error(String code, String message, Object details) {
            kind = "error";
            // Only the error code is kept, so tests compare codes such as toPng or install.
            value = code;
        }

        public void notImplemented() {
            kind = "notImplemented";
        }
    }

    @Before
    public void start() {
        // setup runs the lifecycle through onCreate, so every channel is registered before a test
        // sends.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the Answer at once; synchronous methods have already filled it, while others fill it
     * later.
     */
    private Answer send(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        activity.channels.send(channel, new ChannelCall(method, arguments), answer);
        return answer;
    }

    @Test
    public void startsAndAnswersOnItsChannels() {
        // The device channel reads the secure Android id, so the test sets it first.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", send("device", "androidId", null).value);
        // An unknown method on a known channel and any method on an unknown channel both answer
        // notImplemented.
        assertEquals("notImplemented", send("device", "nothing", null).kind);
        assertEquals("notImplemented", send("video", "androidId", null).kind);
    }

    @Test
    public void introPlaysUntilItCompletes() {
        // Robolectric media players need media info for their source; here every source lasts 100
        // ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        assertEquals(true, send("intro", "intro", null).value);
        MediaPlayer player = activity.introPlayer;
        // Idling lets the prepared callback run, which starts playback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // After 200 ms, past the 100 ms length, completion has released the player and cleared the
        // field.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNull(activity.introPlayer);
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void introPlayerIsReleasedOnError() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        send("intro", "intro", null);
        MediaPlayer player = activity.introPlayer;
        // Firing the error listener must release the player just as completion does.
        shadowOf(player).invokeErrorListener(1, 0);
        assertNull(activity.introPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void pictureInPictureNeedsTheSystemFeature() {
        // Without the system feature, isSupported and enter both answer false.
        assertEquals(false, send("pip", "isSupported", null).value);
        assertEquals(false, send("pip", "enter", null).value);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        assertEquals(true, send("pip", "isSupported", null).value);
        assertEquals(true, send("pip", "enter", null).value);
        // setPlaying receives a Boolean; afterwards the built params must enable auto-entry, which
        // needs Android 12 (API 31) or later in the test environment.
        assertEquals("success", send("pip", "setPlaying", true).kind);
        assertTrue(activity.playing);
        assertTrue(activity.buildPipParams().isAutoEnterEnabled());
    }

    @Test
    public void speechAnswersWithTheRecognisedText() {
        Answer answer = send("speech", "listen", "Find a film");
        // The recognizer intent is recorded rather than launched, so the test reads its request
        // code and prompt.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4207, started.requestCode);
        assertEquals("Find a film", started.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // Two candidates are offered; only the first is answered.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("news", "noose")));
        // receiveResult routes the result through onActivityResult with the recorded request code.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals("news", answer.value);
        assertNull(activity.pendingSpeechResult);
    }

    @Test
    public void speechCancelledOrUnavailable() {
        // With null arguments the prompt falls back to Search.
        Answer first = send("speech", "listen", null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Search", intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // Starting a second listen while the first waits answers the first with success at once,
        // so only the second stays pending.
        Answer second = send("speech", "listen", null);
        assertEquals("success", first.kind);
        // A cancelled result with no data answers the waiting call with null.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("success", second.kind);
        assertNull(second.value);
        // checkActivities(true) makes a start fail when no activity resolves the intent, so listen
        // answers unavailable and leaves nothing pending.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("unavailable", send("speech", "listen", null).value);
        assertNull(activity.pendingSpeechResult);
    }

    @Test
    public void displayMatchesTheSmallestMultipleThenResets() {
        Display.Mode mode = activity.getDisplay().getMode();
        int width = mode.getPhysicalWidth();
        int height = mode.getPhysicalHeight();
        // Modes 7 to 10 share the current resolution at 120, 50, 25 and 75 Hz, while mode 11
        // offers 100 Hz only at a different width.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, mode,
                new Display.Mode(7, width, height, 120f), new Display.Mode(8, width, height, 50f),
                new Display.Mode(9, width, height, 25f), new Display.Mode(10, width, height, 75f),
                new Display.Mode(11, width + 1, height, 100f));
        // For 25 the test expects mode 8 at 50 Hz to be preferred over the 25 and 75 Hz modes of
        // the same size.
        assertEquals(true, send("display", "match", 25.0).value);
        assertEquals(8, activity.getWindow().getAttributes().preferredDisplayModeId);
        // 100 Hz exists only at another width, and no listed rate suits 7, so both answer false.
        assertEquals(false, send("display", "match", 100.0).value);
        assertEquals(false, send("display", "match", 7.0).value);
        // reset puts the preferred mode back to 0, the window's value for no preference.
        send("display", "reset", null);
        assertEquals(0, activity.getWindow().getAttributes().preferredDisplayModeId);
    }

    @Test
    public void deviceTellsTelevisionAndMemory() {
        assertEquals(false, send("device", "isTelevision", null).value);
        // Setting the UI mode type to 4 makes isTelevision answer true.
        shadowOf(activity.getSystemService(UiModeManager.class)).setCurrentModeType(4);
        assertEquals(true, send("device", "isTelevision", null).value);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1024 MiB in bytes, which videoCaps must report as totalMb 1024.
        memory.totalMem = 1024L * 1048576L;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Map<?, ?> caps = (Map<?, ?>) send("device", "videoCaps", null).value;
        assertEquals(1024, caps.get("totalMb"));
        assertEquals(true, caps.get(""));
    }

    /**
     * Polls up to 1000 times at 10 ms, about ten seconds. Each round idles the main looper, so
     * answers posted with runOnUiThread get delivered.
     */
    private Answer awaitAnswer(Answer answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer.kind == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageTurnsIntoPng() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 4x3 JPEG is the input, and the answer must begin with the PNG signature bytes.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] png = (byte[]) awaitAnswer(send("image", "toPng", jpeg.toByteArray())).value;
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        // Three bytes that decode to no image answer with the toPng error code.
        assertEquals("toPng", awaitAnswer(send("image", "toPng", new byte[] {1, 2, 3})).value);
    }

    @Test
    public void installsAnApk() throws Exception {
        // freeSpace must report the usable space of the files directory.
        assertEquals(activity.getFilesDir().getUsableSpace(), send("install", "freeSpace", null).value);
        assertEquals(false, send("install", "canInstall", null).value);
        // allowInstalls must open the unknown-sources settings screen.
        send("install", "allowInstalls", null);
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());
        File apk = new File(activity.getCacheDir(), "update.apk");
        // The file holds just two bytes; the test checks only that committing it leaves one
        // session.
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        assertEquals("success", send("install", "install", apk.getPath()).kind);
        assertEquals(1, activity.getPackageManager().getPackageInstaller().getAllSessions().size());
        // A missing file answers with the install error code.
        assertEquals("install", send("install", "install", "/missing.apk").value);
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        Intent status = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm);
        // A pending-user-action status delivered as a new intent makes the activity start the
        // embedded confirm intent itself, the very same object.
        controller.newIntent(status);
        assertSame(confirm, shadowOf(activity).getNextStartedActivity());
    }
}
