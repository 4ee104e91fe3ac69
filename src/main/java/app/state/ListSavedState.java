/*
 * View saved state that carries three ints on top of the superclass state through a Parcel,
 * restored through the static CREATOR.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ListSavedState extends View.BaseSavedState {
    public int firstValue;
    public int secondValue;
    public int thirdValue;

    public static final Parcelable.Creator<ListSavedState> CREATOR;

    public ListSavedState(final Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        // Written in the order first, second, third, which the Parcel constructor reads back in
        // the same order; reordering one side swaps values.
        parcel.writeInt(this.firstValue);
        parcel.writeInt(this.secondValue);
        parcel.writeInt(this.thirdValue);
    }

    public ListSavedState(final Parcel parcel) {
        super(parcel);
        this.firstValue = parcel.readInt();
        this.secondValue = parcel.readInt();
        this.thirdValue = parcel.readInt();
    }

    static {
        // Android looks up this static CREATOR field to rebuild the state from a Parcel.
        CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(final Parcel parcel) {
                return new ListSavedState(parcel);
            }

            @Override
            public final Object[] newArray(final int n) {
                return new ListSavedState[n];
            }
        };
    }
}
