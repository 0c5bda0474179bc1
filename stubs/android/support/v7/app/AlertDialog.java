// Stand-in for android.support.v7.app.AlertDialog (appcompat-v7, not served here): the SDK's
// AlertDialog, with the Builder members the callers use, some under their short names.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * appcompat's AlertDialog extends AppCompatDialog, not the platform AlertDialog as this does.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /** setTitle */
        public Builder a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** setPositiveButton */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** setNegativeButton */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** setOnDismissListener */
        public Builder a(DialogInterface.OnDismissListener listener) {
            setOnDismissListener(listener);
            return this;
        }

        /** show */
        public android.app.AlertDialog c() {
            return show();
        }
    }
}
