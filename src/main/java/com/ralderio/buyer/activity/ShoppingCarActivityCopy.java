/*
 * Shopping cart screen that also shows a back button, and both that button and the hardware back
 * key finish the activity instead of opening the main tab screen.
 */
package com.ralderio.buyer.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralderio.buyer.R;

public class ShoppingCarActivityCopy extends ShoppingCarActivity {
    View backButton;

    @Override
    public void initViews() {
        super.initViews();
        // Looked up after super.initViews(), which has already loaded the content layout with
        // loadContentView.
        backButton = findViewById(R.id.shopping_car_back_button);
    }

    @Override
    public void onInit() {
        super.onInit();
        // backButton is set in initViews, so this depends on onInit running after initView.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
