// Stand-in for android.support.v7.app.AppCompatActivity (appcompat-v7, not served here): a thin
// base activity over support-v4's FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * No AppCompat theme check or action bar, unlike appcompat.
 */
public class AppCompatActivity extends FragmentActivity {
}
