/*
 * Rebuilds one of several parcelable state classes from a Parcel, choosing the class by the
 * integer type fixed at construction, and allocates arrays of that same class. createFromParcel
 * and newArray switch on the same codes 0 through 7 and send any other code to ParcelImpl, so both
 * switches must change together when a code is added. Some cases hand the parcel to a constructor;
 * others fill public fields straight from the parcel.
 */
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.p_2;
import androidx.fragment.app.r_2;
import androidx.fragment.app.t_2;
import androidx.versionedparcelable.ParcelImpl;

import state.SavedState;

import java.util.ArrayList;

import widgetstate.CheckedSavedState;

public final class a_2 implements Parcelable.Creator {
    /**
     * Set once per creator, so each instance reads and allocates only one class.
     */
    public final int type;

    public a_2(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
        	case 0:
        		return new b(parcel);
        	case 1:
        		return new androidx.fragment.app.b(parcel);
            case 2:
                return new androidx.fragment.app.c_2(parcel);
            case 3:
            	p_2 fragmentState = new p_2();
            	fragmentState.a = parcel.readString();
            	fragmentState.b = parcel.readInt();
                return fragmentState;
            case 4:
            	r_2 fragmentManagerState = new r_2();
            	// These three starting values are replaced by the reads below, which must follow
            	// the exact order the fields were written in, or every later field is misaligned.
            	fragmentManagerState.e = null;
            	fragmentManagerState.f = new ArrayList();
            	fragmentManagerState.g = new ArrayList();
            	fragmentManagerState.a = parcel.createStringArrayList();
            	fragmentManagerState.b = parcel.createStringArrayList();
            	// Nested entries are rebuilt with their own creators, so their layout must match
            	// what those classes write.
            	fragmentManagerState.c = parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
            	fragmentManagerState.d = parcel.readInt();
            	fragmentManagerState.e = parcel.readString();
            	fragmentManagerState.f = parcel.createStringArrayList();
            	fragmentManagerState.g = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR);
                fragmentManagerState.h = parcel.createTypedArrayList(p_2.CREATOR);
                return fragmentManagerState;
            case 5:
                return new t_2(parcel);
            case 6:
            	SavedState savedState = new SavedState(parcel);
            	savedState.value = parcel.readInt();
            	return savedState;
            case 7:
            	CheckedSavedState checkedState = new CheckedSavedState(parcel);
            	// The flag travels as one byte; any nonzero byte reads as true.
            	checkedState.checked = parcel.readByte() != 0;
                return checkedState;
            default:
                return new ParcelImpl(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Mirrors the codes of createFromParcel, so each code yields an array of the class it
        // creates.
        switch (type) {
            case 0:
                return new b[size];
            case 1:
                return new androidx.fragment.app.b[size];
            case 2:
                return new androidx.fragment.app.c_2[size];
            case 3:
            	return new p_2[size];
            case 4:
            	return new r_2[size];
            case 5:
                return new t_2[size];
            case 6:
            	return new SavedState[size];
            case 7:
            	return new CheckedSavedState[size];
            default:
                return new ParcelImpl[size];
        }
    }
}
