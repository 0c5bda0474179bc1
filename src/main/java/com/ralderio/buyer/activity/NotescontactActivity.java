/*
 * Shows the contact-customer-service screen with two phone entries; tapping either one opens the
 * dialer with a fixed number filled in, without placing the call. onInit attaches the click
 * listeners to the two TextViews that initViews looks up, so initViews must run first.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralderio.buyer.R;

import dn.TitleBar;

public class NotescontactActivity extends BaseMVPActivity{
    TextView serviceTelView;
    TextView handsFreeTelView;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initTitle() {
        TitleBar mTitleBar = new TitleBar(activity);
        mTitleBar.setTitle("联系客服");
        setTitleBar(mTitleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.notescontact);
        serviceTelView = (TextView) findViewById(R.id.service_tel);
        handsFreeTelView =(TextView) findViewById(R.id.hand_free_tel);
    }

    @Override
    public void onInit() {
        super.onInit();
        serviceTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        handsFreeTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:028-55550100"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
