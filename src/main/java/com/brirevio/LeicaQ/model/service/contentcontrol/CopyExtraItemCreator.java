/*
 * Parcelable creator that rebuilds CopyExtraItem objects from a Parcel. The untyped interface
 * methods delegate to the typed ones, so both paths give the same result.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import android.os.Parcel;
import android.os.Parcelable;

class CopyExtraItemCreator implements Parcelable.Creator {
    public CopyExtraItem readItem(Parcel in) {
        return new CopyExtraItem(in);
    }

    public CopyExtraItem[] newItemArray(int count) {
        return new CopyExtraItem[count];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readItem(in);
    }

    @Override
    public Object[] newArray(int count) {
        return newItemArray(count);
    }
}
