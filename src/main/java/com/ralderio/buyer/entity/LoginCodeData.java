/*
 * Holds a validation-code image as a Base64 string and turns it into a Bitmap on demand.
 */
package com.ralderio.buyer.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.util.BitmapUtils;

public class LoginCodeData {

    private String ValidateCodeImage;

    public String getValidateCodeImage() {
        return ValidateCodeImage;
    }

    public void setValidateCodeImage(String validateCodeImage) {
        ValidateCodeImage = validateCodeImage;
    }

    /**
     * Returns null for a null or empty string without calling the decoder; any other value is
     * decoded again on every call.
     */
    public Bitmap transformBitMap() {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(ValidateCodeImage)) {
            bitmap = BitmapUtils.decodeBase64ToBitmap(ValidateCodeImage);
        }
        return bitmap;
    }
}
