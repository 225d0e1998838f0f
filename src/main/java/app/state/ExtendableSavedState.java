/*
 * Saves a parent view state together with a string-to-Bundle map into a Parcel and rebuilds it
 * later. writeToParcel writes the parent state, then the entry count, then all keys as one string
 * array, then all bundles as one typed array. The Parcel constructor reads them back in exactly
 * that order, so the two must change together. CREATOR lets the framework rebuild instances with
 * or without a class loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * SavedState that may have a non-null parcelable from its parent {@link AbsSavedState} and a map
 * of strings to bundles.
 */
public final class ExtendableSavedState extends AbsSavedState {

    @NonNull
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtendableSavedState"
                + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    /**
     * Keys and bundles are copied by index into parallel arrays, so keys[i] still pairs with
     * states[i] after the round trip; e.g. {"a"=b1, "b"=b2} is written as 2, ["a","b"], [b1, b2].
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        final int size = states.size();
        out.writeInt(size);
        String[] keys = new String[size];
        // This local array shadows the field, which is why the loop reads through this.states.
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        String[] keys = new String[size];
        // readStringArray fills an array of exactly the stored length, so the array is sized from
        // the count just read.
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            // A repeated key would keep the last bundle under put, though a map that was written
            // cannot hold duplicates.
            this.states.put(keys[i], states[i]);
        }
    }

    public static final Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                @NonNull
                @Override
                public ExtendableSavedState createFromParcel(@NonNull Parcel source, ClassLoader loader) {
                    return new ExtendableSavedState(source, loader);
                }

                @Nullable
                @Override
                public ExtendableSavedState createFromParcel(@NonNull Parcel source) {
                    // Without a loader, null is passed on to AbsSavedState.
                    return new ExtendableSavedState(source, null);
                }

                @NonNull
                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
