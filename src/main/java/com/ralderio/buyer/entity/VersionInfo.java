/*
 * Describes the newest app version the server offers, and can be passed inside an Intent or Bundle
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the five fields in the
 * same order and with the same types, because a Parcel stores no field names.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest app version the server offers. Constraint true means the update is forced.
 */
public class VersionInfo implements Parcelable {
    private int VerCode;
    private String VerName;
    private String AppUrl;
    private String Remark;
    private boolean Constraint;

    public int getVerCode() {
        return VerCode;
    }

    public String getVerName() {
        return VerName;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getRemark() {
        return Remark;
    }

    public boolean isConstraint() {
        return Constraint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.VerCode);
        dest.writeString(this.VerName);
        dest.writeString(this.AppUrl);
        dest.writeString(this.Remark);
        // Constraint travels as one byte, 1 for true and 0 for false; the reader maps any non-zero
        // byte back to true.
        dest.writeByte(this.Constraint ? (byte) 1 : (byte) 0);
    }

    protected VersionInfo(Parcel in) {
        this.VerCode = in.readInt();
        this.VerName = in.readString();
        this.AppUrl = in.readString();
        this.Remark = in.readString();
        this.Constraint = in.readByte() != 0;
    }

    /**
     * Android finds this factory by the field name CREATOR when it rebuilds a VersionInfo from a
     * Parcel, so the field must stay public static and keep that name.
     */
    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
