/*
 * Title bar whose title view is an editable text field instead of a plain label.
 */
package dn;

import android.widget.EditText;
import android.widget.TextView;

import frame.BasesActivity;

public class EditTitleBar extends AbstractTitleBar {

    /**
     * Declared without an initializer, so the value assigned during the base class's field
     * initialization is not reset when this class's fields initialize.
     */
    private EditText editText;

    public EditTitleBar(BasesActivity activity) {
        super(activity);
    }

    @Override
    public TextView createTitleView() {
        // The null check means repeated calls return the same instance, not a fresh field each
        // time.
        if (editText == null)
            editText = new EditText(activity);
        return editText;
    }

}
