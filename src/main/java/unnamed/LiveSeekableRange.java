/*
 * Immutable parcelable value for a seekable time window: start and end positions, plus whether
 * seeking is allowed and whether the content is live. Equality and hashing use all four fields,
 * and writeToParcel writes them as numbered fields inside one object wrapper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LiveSeekableRange extends AbstractParcelable {
    public static final LogTag LOG = new LogTag("MediaLiveSeekableRange", null);
    public static final Parcelable.Creator<LiveSeekableRange> CREATOR = new ParcelCreator(10);
    public final long seekableStart;
    public final long seekableEnd;
    public final boolean isSeekable;
    public final boolean isLive;

    /**
     * A negative start or end is clamped to 0, so (-5, 100, ...) stores 0 and 100. End is not
     * checked against start.
     */
    public LiveSeekableRange(long start, long end, boolean seekable, boolean live) {
        this.seekableStart = Math.max(start, 0L);
        this.seekableEnd = Math.max(end, 0L);
        this.isSeekable = seekable;
        this.isLive = live;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveSeekableRange)) {
            return false;
        }
        LiveSeekableRange liveSeekableRange = (LiveSeekableRange) obj;
        return this.seekableStart == liveSeekableRange.seekableStart && this.seekableEnd == liveSeekableRange.seekableEnd && this.isSeekable == liveSeekableRange.isSeekable && this.isLive == liveSeekableRange.isLive;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal ranges get equal hashes.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.seekableStart), Long.valueOf(this.seekableEnd), Boolean.valueOf(this.isSeekable), Boolean.valueOf(this.isLive)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each value is preceded by a header with its field number and byte width: 8 for writeLong
        // and 4 for writeInt. The wrapper is closed with the position returned here.
        int header = ForwardingBase.beginObject(parcel, 20293);
        ForwardingBase.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.seekableStart);
        ForwardingBase.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.seekableEnd);
        ForwardingBase.writeHeader(parcel, 4, 4);
        // Booleans are written as int 1 or 0.
        parcel.writeInt(this.isSeekable ? 1 : 0);
        ForwardingBase.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.isLive ? 1 : 0);
        ForwardingBase.finishObject(parcel, header);
    }
}
