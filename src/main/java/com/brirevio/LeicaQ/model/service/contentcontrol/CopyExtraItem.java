package com.brirevio.LeicaQ.model.service.contentcontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel form of a copy request; it carries no values of its own.
 */
class CopyExtraItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CopyExtraItemCreator();

    CopyExtraItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
