/*
 * Rebuilds a LiveSeekableRange from a parcel laid out with ForwardingBase headers. It reads the
 * object's size to find where the object ends. It then reads field headers in a loop, keeping
 * fields 2 to 5 and skipping any other id by jumping by its size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<LiveSeekableRange> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    private static int readSize(Parcel parcel, int header) {
        // A high half of 0xFFFF means the size follows in its own int; otherwise the high 16 bits
        // are the size, e.g. header 0x00080009 gives size 8 for field 9.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public final LiveSeekableRange createFromParcel(Parcel parcel) {
        // The size is read before dataPosition is taken, so end is measured from just after the
        // size, where the fields start.
        int end = readSize(parcel, parcel.readInt()) + parcel.dataPosition();
        long start = 0;
        long finish = 0;
        boolean seekable = false;
        boolean live = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = readSize(parcel, header);
            // Taken before the value is read, so after any case, or none, the position jumps to
            // the next header even when the value read was shorter than its size.
            int next = parcel.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 2:
                    start = parcel.readLong();
                    break;
                case 3:
                    finish = parcel.readLong();
                    break;
                case 4:
                    seekable = parcel.readInt() != 0;
                    break;
                case 5:
                    live = parcel.readInt() != 0;
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(next);
        }
        // Fields absent from the parcel keep 0 and false.
        return new LiveSeekableRange(start, finish, seekable, live);
    }

    @Override
    public final LiveSeekableRange[] newArray(int size) {
        return new LiveSeekableRange[size];
    }
}
