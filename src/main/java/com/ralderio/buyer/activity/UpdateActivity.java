/*
 * Shows the download progress of an app update, received as EventBus UpdateProgress events, and,
 * once the arc reaches 100, swaps it for a button that installs the downloaded file through
 * UpdateService.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.UpdateProgress;
import com.ralderio.buyer.service.UpdateService;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UpdateActivity extends AppCompatActivity {
    private ArcProgress progressView;
    private TextView installButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        progressView = (ArcProgress) findViewById(R.id.arc_progress);
        installButton = (TextView) findViewById(R.id.tv_install);
        // Registered for the activity's whole life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(UpdateProgress progress) {
        if (progress != null) {
            // Float ratio times 100, then truncated: 512 of 2048 bytes gives 25, and 2047 of 2048
            // gives 99, so only a full download shows the button.
            progressView.setProgress((int) ((float) progress.getSoFarBytes() / (float) progress.getTotalBytes() * 100.00f));
            if (progressView.getProgress() == 100) {
                progressView.setVisibility(View.GONE);
                installButton.setVisibility(View.VISIBLE);
                installButton.setOnClickListener(v -> UpdateService.installApk(new File(progress.getDownLoadPath())));
            }
        }
    }

    /**
     * Empty on purpose in effect: the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
