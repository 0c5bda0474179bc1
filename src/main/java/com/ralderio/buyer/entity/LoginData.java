/*
 * Holds the signed-in user's session fields and moves them between memory, the preferences file
 * named by fileName (through SharedPrefsUtils) and Parcels. saveData writes seven fields using
 * each field's name as its key, and readData loads the same seven back into this object. The
 * static isLogIn and clear work through the shared instance me and that preferences file.
 * ErrorCommandName is neither persisted nor parcelled.
 */
package com.ralderio.buyer.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.SharedPrefsUtils;

public class LoginData implements Parcelable {
    private String Token;
    private String PhoneNumber;
    private String PerName;
    private int PerId;
    private String RoleName;
    private String IMUID;
    /**
     * Kept in memory only: saveData, readData, writeToParcel and CREATOR all skip it, so its value
     * is lost across a restart or a parcel round trip.
     */
    private String ErrorCommandName;

    private int MFlag;

    public static final String fileName = "loginInfo";

    /**
     * Single shared instance. isLogIn overwrites its fields from storage on every call, so any
     * values set on it in memory but not saved are replaced.
     */
    public static final LoginData me = new LoginData();

    public static final Parcelable.Creator<LoginData> CREATOR = new Parcelable.Creator<LoginData>(){


        @Override
        public LoginData createFromParcel(Parcel parcel) {
            // This local me shadows the static field and is a fresh instance, so unparcelling
            // never touches the shared one. Reads follow writeToParcel's order: five strings, then
            // PerId, then MFlag.
            LoginData me = new LoginData();
            me.setToken(parcel.readString());
            me.setPhoneNumber(parcel.readString());
            me.setPerName(parcel.readString());
            me.setRoleName(parcel.readString());
            me.setIMUID(parcel.readString());
            me.setPerId(parcel.readInt());
            me.setMFlag(parcel.readInt());
            return me;
        }

        @Override
        public LoginData[] newArray(int i) {
            return new LoginData[i];
        }
    };

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPerName() {
        return PerName;
    }

    public void setPerName(String perName) {
        PerName = perName;
    }

    public int getPerId() {
        return PerId;
    }

    public void setPerId(int perId) {
        PerId = perId;
    }

    public int getMFlag() {
        return MFlag;
    }

    public void setMFlag(int MFlag) {
        this.MFlag = MFlag;
    }

    public String getIMUID() {
        return IMUID;
    }

    public void setIMUID(String IMUID) {
        this.IMUID = IMUID;
    }

    public String getErrorCommandName() {
        return ErrorCommandName;
    }

    public void setErrorCommandName(String errorCommandName) {
        ErrorCommandName = errorCommandName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    /**
     * Writes each field under a key equal to its name; the method returns true whatever the writes
     * do.
     */
    public boolean saveData(Context context){
        SharedPrefsUtils.putString(context, fileName, "Token",
                this.Token);
        SharedPrefsUtils.putString(context, fileName, "PhoneNumber",
                this.PhoneNumber);
        SharedPrefsUtils.putString(context, fileName, "PerName",
                this.PerName);
        SharedPrefsUtils.putString(context, fileName, "RoleName",
                this.RoleName);
        SharedPrefsUtils.putString(context, fileName, "IMUID",
                this.IMUID);
        SharedPrefsUtils.putInt(context, fileName, "PerId",
                this.PerId);
        SharedPrefsUtils.putInt(context, fileName, "MFlag",
                this.MFlag);
        return true;
    }

    /**
     * Overwrites all seven persisted fields with the stored values and returns this, which lets
     * isLogIn chain the call.
     */
    public LoginData readData(Context context){
        setToken(SharedPrefsUtils.getString2(context, fileName,
                "Token"));
        setPhoneNumber(SharedPrefsUtils.getString2(context, fileName,
                "PhoneNumber"));
        setPerName(SharedPrefsUtils.getString2(context, fileName,
                "PerName"));
        setRoleName(SharedPrefsUtils.getString2(context, fileName,
                "RoleName"));
        setIMUID(SharedPrefsUtils.getString2(context, fileName,
                "IMUID"));
        setPerId(SharedPrefsUtils.getInt2(context, fileName,
                "PerId"));
        setMFlag(SharedPrefsUtils.getInt2(context, fileName,
                "MFlag"));
        return this;
    }

    /**
     * Treats the user as logged in exactly when the stored phone number is non-empty; a stored
     * token alone does not count.
     */
    public static boolean isLogIn(Context context){
        return !TextUtils.isEmpty(me.readData(context).getPhoneNumber());
    }

    /**
     * Removes the whole preferences file but leaves me's in-memory fields as they were until the
     * next readData.
     */
    public static boolean clear(Context context){
        SharedPrefsUtils.clearPreferences(context, fileName);
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match CREATOR.createFromParcel; changing one without the other swaps
        // fields on the receiving side.
        parcel.writeString(Token);
        parcel.writeString(PhoneNumber);
        parcel.writeString(PerName);
        parcel.writeString(RoleName);
        parcel.writeString(IMUID);
        parcel.writeInt(PerId);
        parcel.writeInt(MFlag);
    }
}
