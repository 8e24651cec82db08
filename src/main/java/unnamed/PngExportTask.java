/*
 * Re-encodes the call's image bytes as PNG. It answers through runOnUiThread, so the result is
 * called on the UI thread even though run may execute elsewhere.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a1player.app.MainActivity;

import java.io.ByteArrayOutputStream;

public final class PngExportTask implements Runnable {
    public final MainActivity activity;
    public final ChannelCall call;
    public final MethodResult result;
    public final int kind;

    public PngExportTask(MainActivity mainActivity, ChannelCall call, MethodResult result, int kind) {
        this.activity = mainActivity;
        this.call = call;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The arguments must be a byte array; any other type fails the cast.
        byte[] bytes = (byte[]) this.call.arguments;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray gives null for bytes that are no image, e.g. {1, 2, 3}, which answers
        // with error code toPng.
        if (bitmap == null) {
            this.activity.runOnUiThread(() -> this.result.error("toPng", "not an image", null));
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycled once its bytes are written; only the output buffer goes on to the lambda.
        bitmap.recycle();
        this.activity.runOnUiThread(() -> this.result.success(output.toByteArray()));
    }
}
