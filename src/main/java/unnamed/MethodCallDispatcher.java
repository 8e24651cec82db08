/*
 * Answers method-channel calls for the main activity, with the constructor's branch number
 * choosing which group of method names one instance serves: intro sound, picture-in-picture,
 * speech input, display refresh matching, device capabilities, PNG export or APK install. Each
 * handler reads call.method and call.arguments, acts on the activity or a system service, and
 * replies through the MethodResult; names outside the group get notImplemented. State shared with
 * the activity lives on it: introPlayer, playing, pendingSpeechResult and the window's preferred
 * display mode. Several handlers turn failures into a false or error reply instead of throwing.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.a1player.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class MethodCallDispatcher implements MethodChannelHandler {
    /**
     * Fixed at construction. Values 0 to 5 pick a group in onMethodCall, and any other value falls
     * to the install group under default.
     */
    public final int branch;
    public final MainActivity activity;

    public MethodCallDispatcher(MainActivity mainActivity, int branch) {
        this.branch = branch;
        this.activity = mainActivity;
    }

    /**
     * Replies directly on result, except in the speech, PNG and install paths. Those pass result
     * on to stored state, a worker thread or installApk.
     */
    @Override
    public final void onMethodCall(ChannelCall call, MethodResult result) {
        switch (this.branch) {
            case 0:
                if (call.method.equals("intro")) {
                    // Stays false unless every setup step below succeeds. Any exception jumps to
                    // the empty catch and the reply is false.
                    boolean started = false;
                    try {
                        // A previous intro player is released first, so a repeated call doesn't
                        // leave two players holding audio resources.
                        MediaPlayer oldPlayer = this.activity.introPlayer;
                        if (oldPlayer != null) {
                            oldPlayer.release();
                        }
                        // The same relative path is used both for openFd and for the stream-copy
                        // fallback below.
                        String assetPath = AppHolder.instance().loader.appInfo.assetsDir + File.separator + "assets/sounds/intro_music.wav";
                        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                        AudioManager audioManager = (AudioManager) this.activity.getSystemService("audio");
                        // Audio focus is requested through a focus request object only on API 26
                        // and later; older versions skip the focus request entirely.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ApiCompat.prepareAudioFocus();
                            ApiCompat.requestAudioFocus(audioManager, ApiCompat.newAudioFocusRequestBuilder().setAudioAttributes(attributes).build());
                        }
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioAttributes(attributes);
                        // Falls back to a copy in the cache directory when the asset can't be opened as a file descriptor.
                        try {
                            AssetFileDescriptor descriptor = this.activity.getAssets().openFd(assetPath);
                            // If setDataSource fails, the descriptor is closed with the failure
                            // attached and the error is rethrown, so the outer catch switches to
                            // the cache-file path.
                            try {
                                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                            } catch (Throwable e) {
                                CloseUtils.closeFinally(descriptor, e);
                                throw e;
                            }
                            descriptor.close();
                        } catch (Throwable descriptorError) {
                            File file = new File(this.activity.getCacheDir(), "intro_music.wav");
                            // An existing cache copy is reused as is; the asset is copied only
                            // when the file is absent.
                            if (!file.exists()) {
                                InputStream input = this.activity.getAssets().open(assetPath);
                                try {
                                    FileOutputStream output = new FileOutputStream(file);
                                    try {
                                        // Copies in 8192-byte chunks until read returns -1 at end
                                        // of stream.
                                        byte[] buffer = new byte[8192];
                                        int read = input.read(buffer);
                                        while (read >= 0) {
                                            output.write(buffer, 0, read);
                                            read = input.read(buffer);
                                        }
                                    } catch (Throwable writeError) {
                                        CloseUtils.closeFinally(output, writeError);
                                        throw writeError;
                                    }
                                    output.close();
                                } catch (Throwable copyError) {
                                    CloseUtils.closeFinally(input, copyError);
                                    // A partly written copy is deleted on failure, because the
                                    // exists check above would otherwise reuse a truncated file on
                                    // the next call.
                                    file.delete();
                                    throw copyError;
                                }
                                input.close();
                            }
                            player.setDataSource(file.getAbsolutePath());
                        }
                        player.setVolume(1.0f, 1.0f);
                        player.setOnCompletionListener(new PlaybackCompletionListener(this.activity));
                        player.setOnErrorListener(new PlaybackErrorListener(this.activity));
                        player.setOnPreparedListener(new PlaybackPreparedListener());
                        // Preparation runs asynchronously, so started only means the player was
                        // set up and stored, not that sound has played.
                        player.prepareAsync();
                        // Stored so the next intro call can release it.
                        this.activity.introPlayer = player;
                        started = true;
                    } catch (Throwable ignored) {
                    }
                    result.success(Boolean.valueOf(started));
                    return;
                }
                result.notImplemented();
                return;
            case 1:
                String pipMethod = call.method;
                if (pipMethod.equals("isSupported")) {
                    result.success(Boolean.valueOf(this.activity.isPipSupported()));
                    return;
                } else if (pipMethod.equals("enter")) {
                    boolean entered;
                    // Entering needs both the activity's support check and API 26, where
                    // PictureInPictureParams exists. Any exception reports false.
                    if (this.activity.isPipSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            PictureInPictureParams params = this.activity.buildPipParams();
                            entered = this.activity.enterPictureInPictureMode(params);
                        } catch (Exception ignored) {
                            entered = false;
                        }
                    } else {
                        entered = false;
                    }
                    result.success(Boolean.valueOf(entered));
                    return;
                } else if (pipMethod.equals("setPlaying")) {
                    Object arguments = call.arguments;
                    // A missing or non-Boolean argument counts as not playing. The flag is stored
                    // even when picture-in-picture is unsupported, and the params are rebuilt
                    // after it is set.
                    Boolean playing = arguments instanceof Boolean ? (Boolean) arguments : null;
                    this.activity.playing = playing != null ? playing.booleanValue() : false;
                    if (this.activity.isPipSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            PictureInPictureParams params = this.activity.buildPipParams();
                            // Failures while updating the params are swallowed; the reply is null
                            // either way.
                            this.activity.setPictureInPictureParams(params);
                        } catch (Exception ignored) {
                        }
                    }
                    result.success(null);
                    return;
                }
                result.notImplemented();
                return;
            case 2:
                if (!call.method.equals("listen")) {
                    result.notImplemented();
                    return;
                }
                final MainActivity mainActivity = this.activity;
                // Only one speech request is tracked at a time. An earlier pending result is
                // answered with null before it is replaced, so its caller isn't left waiting.
                MethodResult pending = mainActivity.pendingSpeechResult;
                if (pending != null) {
                    pending.success(null);
                }
                mainActivity.pendingSpeechResult = result;
                try {
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH").putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    Object arguments = call.arguments;
                    // A missing or non-String argument falls back to the prompt Search.
                    if (!(arguments instanceof String)) {
                        arguments = null;
                    }
                    String prompt = (String) arguments;
                    if (prompt == null) {
                        prompt = "Search";
                    }
                    // No reply is sent on success. The result stays in pendingSpeechResult while
                    // the recognizer activity runs under request code 4207.
                    mainActivity.startActivityForResult(intent.putExtra("android.speech.extra.PROMPT", prompt), 4207);
                    return;
                } catch (Exception e) {
                    // If the activity can't be started, the stored result is cleared before the
                    // unavailable error is sent, so nothing answers it twice.
                    mainActivity.pendingSpeechResult = null;
                    result.error("unavailable", e.getMessage(), null);
                    return;
                }
            case 3:
                String displayMethod = call.method;
                if (displayMethod.equals("match")) {
                    Object arguments = call.arguments;
                    // The argument is read as a Number frame rate. Rates below 10 skip matching
                    // and reply false.
                    double frameRate = ((Number) arguments).doubleValue();
                    boolean matched = false;
                    if (!(frameRate < 10.0d)) {
                        try {
                            // Activity.getDisplay exists from API 30; older versions use the
                            // window manager's default display. A null display replies false.
                            Display display = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? this.activity.getDisplay() : this.activity.getWindowManager().getDefaultDisplay();
                            if (display != null) {
                                Display.Mode mode = display.getMode();
                                Display.Mode[] supportedModes = display.getSupportedModes();
                                // Only modes with the current physical width and height are
                                // considered, so matching changes the refresh rate but not the
                                // resolution.
                                ArrayList<Display.Mode> sameSizeModes = new ArrayList<>();
                                for (Display.Mode candidate : supportedModes) {
                                    if (candidate.getPhysicalWidth() == mode.getPhysicalWidth() && candidate.getPhysicalHeight() == mode.getPhysicalHeight()) {
                                        sameSizeModes.add(candidate);
                                    }
                                }
                                ArrayList<Display.Mode> fastModes = new ArrayList<>();
                                for (Display.Mode candidate : sameSizeModes) {
                                    // Modes under 47 Hz are dropped before matching.
                                    if (candidate.getRefreshRate() >= 47.0f) {
                                        fastModes.add(candidate);
                                    }
                                }
                                ArrayList<ValuePair> multiples = new ArrayList<>();
                                for (Display.Mode item : fastModes) {
                                    ValuePair pair = null;
                                    // A mode is kept when its refresh rate is within 0.004 of a
                                    // whole multiple, at least 1, of the frame rate. Example at
                                    // 23.976 fps: 47.952 Hz gives 2.0 and is kept as multiple 2;
                                    // 60 Hz gives about 2.5025, rounds to 3, is off by 0.4975 and
                                    // is dropped; 119.88 Hz gives 5.0 and is kept as 5.
                                    long round = Math.round(item.getRefreshRate() / frameRate);
                                    if (round >= 1 && Math.abs((item.getRefreshRate() / frameRate) - round) < 0.004d) {
                                        pair = new ValuePair(item, Long.valueOf(round));
                                    }
                                    if (pair != null) {
                                        multiples.add(pair);
                                    }
                                }
                                // Picks the mode whose refresh rate is the smallest whole multiple of the frame rate.
                                Iterator<ValuePair> it = multiples.iterator();
                                ValuePair best;
                                if (!it.hasNext()) {
                                    best = null;
                                } else {
                                    ValuePair next = it.next();
                                    if (it.hasNext()) {
                                        // The strict comparison keeps the earliest mode on a tie.
                                        // In the example above, 47.952 Hz (multiple 2) wins over
                                        // 119.88 Hz (multiple 5).
                                        long multiple = ((Number) next.second).longValue();
                                        do {
                                            ValuePair candidate = it.next();
                                            long candidateMultiple = ((Number) candidate.second).longValue();
                                            if (multiple > candidateMultiple) {
                                                next = candidate;
                                                multiple = candidateMultiple;
                                            }
                                        } while (it.hasNext());
                                    }
                                    best = next;
                                }
                                Display.Mode bestMode;
                                if (best != null && (bestMode = (Display.Mode) best.first) != null) {
                                    // Window attributes are written only when the best mode
                                    // differs both from the current mode and from the existing
                                    // preference. Matched is true even when the current mode
                                    // already fits.
                                    if (bestMode.getModeId() != mode.getModeId()) {
                                        int modeId = bestMode.getModeId();
                                        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
                                        if (attributes.preferredDisplayModeId != modeId) {
                                            attributes.preferredDisplayModeId = modeId;
                                            this.activity.getWindow().setAttributes(attributes);
                                        }
                                    }
                                    matched = true;
                                }
                            }
                        } catch (Throwable ignored) {
                            matched = false;
                        }
                    }
                    result.success(Boolean.valueOf(matched));
                } else {
                    if (displayMethod.equals("reset")) {
                        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
                        // A preferred mode id of 0 clears the preference, so the window no longer
                        // requests a specific display mode.
                        if (attributes.preferredDisplayModeId != 0) {
                            attributes.preferredDisplayModeId = 0;
                            this.activity.getWindow().setAttributes(attributes);
                        }
                        result.success(null);
                    } else {
                        result.notImplemented();
                    }
                }
                return;
            case 4:
                String deviceMethod = call.method;
                if (deviceMethod.equals("isTelevision")) {
                    Object uiModeService = this.activity.getSystemService("uimode");
                    // A missing or unexpected service reports false instead of throwing.
                    UiModeManager uiModeManager = uiModeService instanceof UiModeManager ? (UiModeManager) uiModeService : null;
                    result.success(Boolean.valueOf(uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION));
                    return;
                } else if (deviceMethod.equals("videoCaps")) {
                    boolean supports4k;
                    try {
                        MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
                        supports4k = false;
                        int length = codecInfos.length;
                        for (int index = 0; index < length; index++) {
                            MediaCodecInfo codecInfo = codecInfos[index];
                            // Only decoders count, and codecs whose lowercased names start with
                            // omx.google. or c2.android. are skipped, so the answer reflects the
                            // remaining decoders.
                            if (!codecInfo.isEncoder()) {
                                String name = codecInfo.getName();
                                String lowerCase = name.toLowerCase(Locale.ROOT);
                                if (!lowerCase.startsWith("omx.google.") && !lowerCase.startsWith("c2.android.")) {
                                    String[] supportedTypes = codecInfo.getSupportedTypes();
                                    for (String type : supportedTypes) {
                                        if (StringUtils.areEqual(type, "video/hevc") || StringUtils.areEqual(type, "video/avc")) {
                                            MediaCodecInfo.VideoCapabilities videoCapabilities = codecInfo.getCapabilitiesForType(type).getVideoCapabilities();
                                            // Set to true once any remaining HEVC or AVC decoder
                                            // accepts 3840 by 2160. The loop keeps scanning but
                                            // never resets the flag.
                                            if (videoCapabilities != null && videoCapabilities.isSizeSupported(3840, 2160)) {
                                                supports4k = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                        // If the codec query fails, 4K support is assumed rather than denied.
                        supports4k = true;
                    }
                    ActivityManager activityManager = (ActivityManager) this.activity.getSystemService("activity");
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // The device counts as low on RAM when the system flags it or total memory is
                    // below 1610612736 bytes, which is 1.5 GiB.
                    boolean lowRam = activityManager.isLowRamDevice() || memoryInfo.totalMem < 1610612736L;
                    // totalMb divides total bytes by 1048576, so 4294967296 bytes reports 4096.
                    // The int cast truncates any fraction.
                    result.success(MapUtils.mapOf(new ValuePair[]{new ValuePair("", Boolean.valueOf(supports4k)), new ValuePair("", Boolean.valueOf(lowRam)), new ValuePair("totalMb", Integer.valueOf((int) (memoryInfo.totalMem / 1048576L)))}));
                    return;
                } else if (deviceMethod.equals("androidId")) {
                    String string = Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
                    // A null id is sent as an empty string.
                    if (string == null) {
                        string = "";
                    }
                    result.success(string);
                    return;
                } else {
                    result.notImplemented();
                    return;
                }
            case 5:
                if (call.method.equals("toPng")) {
                    // The export runs on a new thread, which receives result and is left to reply.
                    // This method returns at once.
                    new Thread(new PngExportTask(this.activity, call, result, 4)).start();
                } else {
                    result.notImplemented();
                }
                return;
            default:
                String installMethod = call.method;
                if (installMethod.equals("freeSpace")) {
                    // Reports the usable bytes on the volume that holds the app's files directory.
                    result.success(Long.valueOf(this.activity.getFilesDir().getUsableSpace()));
                    return;
                }
                if (installMethod.equals("canInstall")) {
                    boolean canInstall = true;
                    // Below API 26, canRequestPackageInstalls isn't available, so true is
                    // reported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        canInstall = this.activity.getPackageManager().canRequestPackageInstalls();
                    }
                    result.success(Boolean.valueOf(canInstall));
                    return;
                }
                if (installMethod.equals("allowInstalls")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Uri uri = Uri.parse("package:" + this.activity.getPackageName());
                        // On API 26 and later, this opens the unknown-sources settings screen for
                        // this package. The reply is null right away, without waiting for the
                        // user's choice.
                        this.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    result.success(null);
                    return;
                }
                if (installMethod.equals("install")) {
                    try {
                        Object arguments = call.arguments;
                        // The argument is cast to a String path. A wrong type or a null path
                        // throws inside the try and becomes an install error reply; otherwise
                        // result is handed to installApk.
                        this.activity.installApk(new File((String) arguments), result);
                        return;
                    } catch (Exception e) {
                        result.error("install", e.getMessage(), null);
                        return;
                    }
                }
                result.notImplemented();
                return;
        }
    }
}
