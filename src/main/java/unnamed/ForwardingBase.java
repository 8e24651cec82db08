package unnamed;

import android.os.Parcel;

/*
 * Writes the field headers of a parcelled object: the field id in the low 16 bits of an int and the
 * field's size in the high 16 bits, or 0xFFFF there and the size in the next int.
 */
public class ForwardingBase {
    public final int kind;

    public ForwardingBase(int kind) {
        this.kind = kind;
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static int beginObject(Parcel parcel, int id) {
        writeHeader(parcel, id, 0xFFFF);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
