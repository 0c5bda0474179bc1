/*
 * A full-width dialog for editing a long number kept between minValue and maxValue. The plus and
 * minus buttons step the value by one without passing either bound. Typed text is parsed on every
 * change and written back clamped when it falls outside the range. The value field mirrors the
 * input box and is read through getValue. The left and right buttons get their text and click
 * handlers from the caller, and an outside touch does not close the dialog.
 */
package com.ralderio.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ralderio.buyer.R;

public class NumberEditDialog extends Dialog implements TextWatcher,View.OnClickListener{
    private EditText numberInput;
    private Button leftButton;
    private Button rightButton;
    /**
     * Kept in step with the input box by onClick and afterTextChanged.
     */
    private long value;
    /**
     * Changing either bound does not re-check the current value. The new bound applies only at the
     * next step or text change.
     */
    private long maxValue;
    private long minValue;

    public long getValue() {
        return value;
    }

    /**
     * setText triggers afterTextChanged, which clamps the value. For example, with max 10,
     * setValue(50) ends with the value at 10 and the box showing "10". The caret then goes to the
     * end of that final text.
     */
    public void setValue(long value) {
        this.value = value;
        numberInput.setText(String.valueOf(value));
        numberInput.setSelection(numberInput.length());
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    /**
     * The starting value is shown as given, even when it is out of range, because it is written
     * before the text listener is attached.
     */
    public NumberEditDialog(Context context,long value,long maxValue,long minValue) {
        super(context, R.style.common_theme_dialog);
        this.value = value;
        this.maxValue = maxValue;
        this.minValue = minValue;
        setContentView(R.layout.dialog_shopping_car_num_edit);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        findViewById(R.id.shopping_car_num_reduce).setOnClickListener(this);
        numberInput = (EditText) findViewById(R.id.shopping_car_num);
        //设置最初显示值
        numberInput.setText(String.valueOf(value));
        //全选
        numberInput.selectAll();
        // leftButton and rightButton are looked up here. Their setters below skip the call if the
        // layout lacked the view.
        findViewById(R.id.shopping_car_num_plus).setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.dialog_left);
        rightButton = (Button) findViewById(R.id.dialog_right);
        //文本变化监听
        numberInput.addTextChangedListener(this);
    }

    public void setLeftClickListener(View.OnClickListener listener){
        if(leftButton != null){
            leftButton.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(View.OnClickListener listener){
        if(rightButton != null){
            rightButton.setOnClickListener(listener);
        }
    }

    public void setLeftText(String text){
        if(leftButton != null){
            leftButton.setText(text);
        }
    }

    public void setRightText(String text){
        if(rightButton != null){
            rightButton.setText(text);
        }
    }

    public void setRightVisibility(int visibility){
        if(rightButton != null){
            rightButton.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.shopping_car_num_plus) {
            // The step happens only while the value is strictly below the bound. With max 5 and a
            // value of 5, a tap does nothing.
            if (value < maxValue) {
                value += 1;
                // This setText re-enters afterTextChanged, which parses the same number and finds
                // it already in range.
                numberInput.setText(String.valueOf(value));
                numberInput.setSelection(String.valueOf(value).length());
            }
        }else if(i == R.id.shopping_car_num_reduce){
            // Mirrors the plus branch: the value never steps below minValue.
            if (value > minValue) {
                value -= 1;
                numberInput.setText(String.valueOf(value));
                numberInput.setSelection(String.valueOf(value).length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the box sets the value to 0 without clamping it and without rewriting the text.
        // With min 1, an empty box leaves the value at 0.
        if (editable != null) {
            if (TextUtils.isEmpty(editable.toString())) {
                value = 0;
            } else {
                // Input that is not a long, such as too many digits, is taken as beyond the bound on
                // its side and clamped below.
                try {
                    value = Long.parseLong(editable.toString());
                } catch (NumberFormatException e) {
                    value = editable.toString().startsWith("-") ? Long.MIN_VALUE : Long.MAX_VALUE;
                }
                // Rewriting the box re-enters this method once more. That pass finds the value in
                // range and stops. With min 1 and max 99, typing "150" ends at 99, and typing "-"
                // ends at 1.
                if (value < minValue) {
                    value = minValue;
                    numberInput.setText(String.valueOf(value));
                    numberInput.setSelection(numberInput.length());
                } else if (value > maxValue) {
                    value = maxValue;
                    numberInput.setText(String.valueOf(value));
                    numberInput.setSelection(numberInput.length());
                }
            }
        }
    }
}
