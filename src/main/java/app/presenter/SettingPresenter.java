/*
 * Backs a settings screen. It shows the installed version, loads and stores the saved login, logs
 * out, clears the image caches in the background and checks a remote URL for a newer version. Two
 * fields carry state between calls: showSalesTab fills loginData, which showCartTab needs before
 * it acts, and dismissLoading fills versionInfo, which showMineTab needs before it shows anything.
 * Only dismissLoading uses the DataModel, so initModel must run before it.
 */
package app.presenter;

import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.VersionInfo;
import com.ralderio.buyer.service.MessageService;

import java.util.UUID;

import app.base.BasePresenter;
import app.base.MainTabContract;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.model.DataModel;
import app.net.ApiConstants;
import app.net.OkHttpRequestSender;
import app.net.StreamResponseHandler;
import app.util.AppUtils;
import app.view.VersionView;

public class SettingPresenter extends BasePresenter<VersionView> implements MainTabContract {

    public SettingPresenter(VersionView view) {
        super(view);
    }


    private DataModel httpClient;
    /**
     * Set only inside dismissLoading's response callback, and null until a reply has been parsed.
     */
    private VersionInfo versionInfo;
    /**
     * Holds the result of readData from showSalesTab. showCartTab tests it for null before logging
     * out.
     */
    private LoginData loginData;

    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * Reads the installed version code and name from the application and passes both to
     * showVersionError.
     */
    @Override
    public void showNewTab() {
        int versionCode = AppUtils.getVersionCode(RalderioApplication.getInstance());
        String versionName = AppUtils.getVersionName(RalderioApplication.getInstance());
        view.showVersionError(versionCode,versionName);
    }

    /**
     * Stores the login read from the application so that showCartTab can later act on it, and
     * passes the same object to the view.
     */
    @Override
    public void showSalesTab() {
        loginData = new LoginData().readData(RalderioApplication.getInstance());
        view.onVersionLogin(loginData);
    }

    /**
     * Logout runs only after showSalesTab stored a non-null login. It clears the stored login,
     * replaces ApiConstants.defaultToken with a new random UUID, stops the message connection when
     * a MessageService instance exists, and then calls onFinish.
     */
    @Override
    public void showCartTab() {
        if (loginData != null) {
            LoginData loginData = this.loginData;
            LoginData.clear(RalderioApplication.getInstance());
            ApiConstants.defaultToken = UUID.randomUUID().toString();
            if (MessageService.getInstance() != null) {
                MessageService.getInstance().stopConnect();
            }
            view.onFinish();
        }
    }

    /**
     * Shows cached version info only and sends no request, so it has an effect only after
     * dismissLoading has parsed a reply.
     */
    @Override
    public void showMineTab() {
        if (versionInfo != null) {
            view.showVersion(versionInfo);
        }
    }

    /**
     * doInBackground runs clearCache on a worker thread and onPostExecute runs on the main thread,
     * so the view is touched only there.
     */
    @Override
    public void showHomeTab() {
        AsyncTask<Object, Object, Boolean> clearCache = new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                return clearCache(params);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                showClearCacheResult(result);
            }

            // Any exception from either ImageLoader call yields false. If the memory clear throws,
            // the disk clear is skipped.
            protected Boolean clearCache(Object... params) {
                boolean result;
                try {
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    result = true;
                } catch (Exception ex) {
                    result = false;
                }
                return result;
            }

            protected void showClearCacheResult(Boolean success) {
                // Maps the result to a success or error string resource for the page state.
                view.setPageState(success ? R.string.setting_clear_cache_success : R.string.setting_clear_cache_error);
            }
        };
        // executeOnExecutor exists from API level 11. On those versions the thread pool lets this
        // task run beside other AsyncTasks instead of queuing behind them, and older versions fall
        // back to execute.
        if (Build.VERSION.SDK_INT >= 11) {
            clearCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            clearCache.execute();
        }
    }


    /**
     * Fetches the upgrade URL as text. The status callback is ignored, and a null response leaves
     * both versionInfo and the view unchanged.
     */
    @Override
    public void dismissLoading() {
        httpClient.fetchStream(OkHttpRequestSender.upgradeUrl, new StreamResponseHandler() {
            @Override
            public void onStatus(int statusCode) {
            }

            @Override
            public void onString(String response) {
                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        // versionInfo is assigned before the comparison. An installed code of 12
                        // against a server code of 13 gives showVersionUpdate(true, info), and
                        // equal codes give false. Any parse or compare exception is swallowed with
                        // no view call.
                        versionInfo = gson.fromJson(response, VersionInfo.class);
                        int versionCode = AppUtils.getVersionCode(RalderioApplication.getInstance());
                        view.showVersionUpdate(versionCode < versionInfo.getVerCode(),versionInfo);
                    } catch (Exception ex) {
                    }
                }
            }

        });
    }


}
