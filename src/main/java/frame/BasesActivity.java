/*
 * Gives each screen a shared base layout (title bar, content frame, loading and network-error
 * views) and helpers for navigation, services and passing data. onCreate inflates that frame and
 * looks up its views before the setup hooks run, so content loaders, setPresenter and setTitleBar
 * rely on it having run. Key-value data goes to the application object, which outlives each
 * screen. startActivityWithObject and getObject use that store to hand objects between screens by
 * a random key, and onDestroy drops the key this screen read. One reusable extras bundle carries
 * the values for the start helpers.
 */
package frame;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zds.frame.app.BaseFragmentActivity;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.PermissionsActivity;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.view.DispatchHScrollView;

import app.base.NavigationContract;
import app.pay.PayResultListener;

import mvp.DataStore;
import mvp.Presenter;

import store.PreferenceStore;

import java.io.Serializable;
import java.util.UUID;

public abstract class BasesActivity extends BaseFragmentActivity implements NavigationContract, DataStore, PreferenceStore {

    public static final String SERIALIZABLE_KEY = "serializable";
    public static final String PARCELABLE_KEY = "parcelable";
    private static final String OBJECT_KEY = "objkey";
    /**
     * Set to this in onCreate and used as the Context for intents, inflaters and the scroll view.
     */
    protected BasesActivity activity;
    private Presenter presenter;

    private LayoutInflater inflater;

    private LinearLayout titleBar;
    protected FrameLayout contentFrame;
    protected ScrollView scrollView;
    protected LinearLayout loadingView;
    protected TextView loadingMsg;
    protected View networkErrorView;
    protected View baseLine;
    protected String simpleName;

    private RalderioApplication app;

    /**
     * Shared bundle reused across launches, so keys put for one screen are still in it for the
     * next launch until startActivity2 drops it.
     */
    private Bundle extras;
    private Bundle resultExtras;

    /**
     * Key that getObject read from the intent; onDestroy uses it to remove the handed-over object
     * from the application store.
     */
    private String objectKey = "";
    private static final int PERMISSION_REQUEST_CODE = 0x12fb;

    public LinearLayout getTitleBar() {
        return titleBar;
    }

    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = RalderioApplication.getInstance();
        extras = new Bundle();
        activity = this;
        simpleName = getClass().getSimpleName();

        // initBaseView must come first because the later hooks and helpers use titleBar,
        // contentFrame and baseLine, which are found there.
        initBaseView();
        initData();

        initTitle();
        initViews();
        onInit();
    }

    protected void requestPermissions(String[] permissions) {
        PermissionsActivity.startForResult(this, PERMISSION_REQUEST_CODE, permissions);
    }

    public Bundle getExtras() {
        // Rebuilt on demand because startActivity2 sets the bundle to null.
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    protected void hideBaseLine() { baseLine.setVisibility(View.GONE); }

    protected void onPreLoad() {

    }

    protected void scrollToTop() {
        // scrollView is created only by loadContentView with isScroll true; otherwise the call
        // fails with a RuntimeException.
        if(scrollView == null) {
            throw new RuntimeException("请调用loadContentView并将第二个参数设置为true！");
        }
        scrollView.scrollTo(0, 0);
    }

    @Override
    public BasesActivity getActivity() {
        return activity;
    }

    /**
     * The four store methods delegate to the application instance, so values are shared by all
     * screens and stay until they are removed or cleared.
     */
    @Override
    public Object get(String key) {
        return app.get(key);
    }
    @Override
    public void put(String key, Object o) {
        app.put(key, o);
    }

    @Override
    public void clear() {
        app.clear();
    }
    @Override
    public void remove(String key) {
        app.remove(key);
    }

    protected void setPresenter(Presenter presenter) {
        this.presenter = presenter;
        // Showing the bars needs initBaseView to have run; a null presenter is stored without
        // starting anything or changing visibility.
        if(presenter != null) {
            baseLine.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            presenter.start();
        }
    }



    /**
     * Shows this bar alone in the title area (a bar puts its own row there when it is made) and
     * starts it.
     */
    public void setTitleBar(FilterPanel bar) {
        // The row is the parent of the bar's left container. removeAllViews detaches it from
        // titleBar, where the bar placed it, because addView rejects a view that still has a
        // parent.
        View row = (View) bar.leftContainer.getParent();
        titleBar.removeAllViews();
        titleBar.addView(row);
        setPresenter(bar);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
    }

    /** Keeps the listener in the application store, where the pay callback screen reads it. */
    public void registerPayListener(String key, PayResultListener listener) {
        put(key, listener);
    }

    protected void loadContentViewWithScroll(int layoutId, boolean isScroll) {
        loadContentView(layoutId, isScroll);
    }

    protected void setContentLayout(int layoutId) {
        loadContentView(layoutId);
    }

    protected void inflateInto(ViewGroup root, int layoutId, ViewGroup.LayoutParams params) {
        // Inflated with a null parent, so the layout's root layout_ attributes are not applied;
        // pass params to size it inside root.
        inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(layoutId, null);
        if (params != null) {
            root.addView(layout, params);
        } else {
            root.addView(layout);
        }
    }

    protected void loadContentView(int layoutId) {
        loadContentView(layoutId, false);
    }

    protected void loadContentView(int layoutId, boolean isScroll) {
        // Wraps the layout in a DispatchHScrollView with fillViewport so short content still fills
        // the frame, and keeps the scroll view for scrollToTop. Each call adds to contentFrame
        // without removing earlier content.
        if(isScroll) {
            View layout = inflateView(layoutId);
            scrollView = new DispatchHScrollView(activity);
            scrollView.setFillViewport(true);
            scrollView.addView(layout);
            contentFrame.addView(scrollView);
        } else {
            inflateIntoGroup(contentFrame, layoutId);
        }
    }

    protected void addContentView(View view) {
        contentFrame.addView(view);
    }

    protected void inflateIntoGroup(ViewGroup root, int layoutId) {
        inflateInto(root, layoutId, null);
    }

    protected void inflateIntoDecor(int layoutId) {
        inflateInto(((ViewGroup) activity.getWindow().getDecorView()), layoutId, null);
    }

    @Override
    public void initBaseView() {
        setContentView(R.layout.fram_base);
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        contentFrame = (FrameLayout) findViewById(R.id.content);
        loadingView = (LinearLayout) findViewById(R.id.request_loading);
        loadingMsg= (TextView) findViewById(R.id.loading_msg);
        networkErrorView = findViewById(R.id.result_network_error);
        baseLine = findViewById(R.id.base_line);
        // A tap hides the error view first, then calls onRetry2, which is empty here, so a
        // subclass can reload.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                onRetry2();
            }
        });
    }

    protected void onRetry2() {

    }

    public View inflateView(int resource) {
        inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(resource, null);
        return layout;
    }

    @Override
    public void startActivity2(Class<? extends Activity> clazz) {
        // Drops the shared bundle so the target gets no extras; the next getExtras call builds a
        // fresh one.
        extras = null;
        startActivityWithBundle(clazz, extras);
    }



    @Override
    public void startActivityWithBundle(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void startActivityWithParcel(Class<? extends Activity> clazz, Parcelable parceble) {
        // Stored in the shared bundle under PARCELABLE_KEY, where the target reads it back with
        // getParcelable2.
        getExtras().putParcelable(PARCELABLE_KEY, parceble);
        startActivityWithBundle(clazz, extras);
    }

    @Override
    public void startActivityWithSerializable(Class<? extends Activity> clazz, Serializable serial) {
        getExtras().putSerializable(SERIALIZABLE_KEY, serial);
        startActivityWithBundle(clazz, extras);
    }

    @Override
    public void startActivityWithObject(Class<? extends Activity> clazz, Object o) {
        // Only the random key travels in the intent, while the object goes into the application
        // store. The target's getObject looks the object up, and the target's onDestroy removes
        // it.
        String key = UUID.randomUUID().toString();
        getExtras().putString(OBJECT_KEY, key);
        put(key, o);
        startActivityWithBundle(clazz, extras);
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void launchActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult2(new Intent(activity, clazz), requestCode);
    }

    @Override
    public Bundle getBundle() {
        Intent intent = getIntent();
        // Returns null rather than an empty bundle when the intent has no extras, so
        // getParcelable2, getSerializable and getObject then return null too.
        if(intent != null && intent.getExtras() != null) {
            return intent.getExtras();
        }
        return null;
    }

    @Override
    public Parcelable getParcelable2() {
        Bundle bundle = getBundle();
        if(bundle != null) {
            return bundle.getParcelable(PARCELABLE_KEY);
        }
        return null;
    }

    @Override
    public Serializable getSerializable() {
        Bundle bundle = getBundle();
        if(bundle != null) {
            return bundle.getSerializable(SERIALIZABLE_KEY);
        }
        return null;
    }

    @Override
    public Object getObject() {
        Bundle bundle = getBundle();
        if(bundle != null) {
            // Remembering the key lets onDestroy remove the object from the application store when
            // this screen closes.
            objectKey = bundle.getString(OBJECT_KEY);
            return get(objectKey);
        }
        return null;
    }

    @Override
    public void stopService(Class<? extends Service> clazz) {
        stopService(new Intent(activity, clazz));
    }

    @Override
    public void bindService2(Class<? extends Service> clazz, ServiceConnection c) {
        Intent bindIntent = new Intent(activity, clazz);
        // Starting the service before binding keeps it running after unbinding, until stopService
        // is called.
        this.startService(bindIntent);
        bindService(bindIntent, c, BIND_AUTO_CREATE);
    }

    @Override
    public void startService2(Class<? extends Service> clazz) {
        Intent intent = new Intent(activity, clazz);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the object this screen received through getObject, if one is still stored under
        // that key.
        if(get(objectKey) != null) {
            remove(objectKey);
        }
    }

    public void onRetryClicked(View view) {

    }

}
