/*
 * Sets up the app process at startup. It records itself as a static instance, runs AppInitializer,
 * and forwards the PreferenceStore get/put/clear/remove calls to the store from
 * PreferenceStoreProvider. It opens one greenDAO session on first request, keeps it in static
 * fields shared by all callers, and releases it in onTerminate. It can also register and
 * unregister a receiver for the system's minute-tick broadcast.
 */
package com.ralderio.buyer.app;

import com.ralderio.buyer.dao.DaoMaster;
import com.ralderio.buyer.dao.DaoSession;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.smtt.sdk.QbSdk;
import com.zds.frame.app.BaseApplication;
import com.ralderio.buyer.receiver.MinuteTimeReceiver;

import store.PreferenceStore;
import store.PreferenceStoreProvider;
import startup.AppInitializer;
import config.AppConfig;

public class RalderioApplication extends BaseApplication implements PreferenceStore {

	private static RalderioApplication instance;
	PreferenceStore preferenceStore;
	private MinuteTimeReceiver timeReceiver = new MinuteTimeReceiver();

	public static RalderioApplication getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs in attachBaseContext so the secondary dex files are loaded before
		// onCreate runs any code that lives in them.
		android.support.multidex.MultiDex.install(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.debug = false;
		// From here on getInstance() returns this application; before onCreate it returns null.
		instance = this;
		AppInitializer.init(this);
		// The four PreferenceStore methods use this field, so calling them before onCreate reaches
		// this line throws NullPointerException.
		preferenceStore = PreferenceStoreProvider.getInstance();
		X5内核初始化();
	}

	/**
	 * 注册1分钟的广播
	 */
	public void registerTimeReceiver() {
		try {
			if (timeReceiver != null) {
				final IntentFilter filter = new IntentFilter();
				// The system sends ACTION_TIME_TICK once a minute, and only to receivers
				// registered in code, not in the manifest.
				filter.addAction(Intent.ACTION_TIME_TICK);
				registerReceiver(timeReceiver, filter);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 注销1分钟广播
	 */
	public void unregisterTimeReceiver() {
		try {
			if (timeReceiver != null) {
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// and the catch absorbs it, so a second call has no effect.
				unregisterReceiver(timeReceiver);
			}
		} catch (Exception e) {
		}
	}

	private static DaoMaster.DevOpenHelper dbHelper;

	private static DaoSession daoSession;

	/**
	 * Because the method is synchronized, concurrent first calls build only one helper and one
	 * session. It needs getInstance(), so it must run after onCreate.
	 */
	public static synchronized DaoSession getDaoSession() {
		if (daoSession == null) {
			dbHelper = new DaoMaster.DevOpenHelper(getInstance(), "ralderio_seller.db", null);
			DaoMaster daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
			// The true flag adds IF NOT EXISTS, so creating the tables on every first open does
			// not fail when they already exist.
			DaoMaster.createAllTables(daoMaster.getDatabase(), true);// 自动建表
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only on emulators. Clearing both fields lets a later
		// getDaoSession call reopen the database.
		if (dbHelper != null) {
			dbHelper.close();
			daoSession = null;
			dbHelper = null;
		}
		super.onTerminate();
	}

	@Override
	public Object get(String key) {
		return preferenceStore.get(key);
	}

	@Override
	public void put(String key, Object value) {
		preferenceStore.put(key, value);
	}

	@Override
	public void clear() {
		preferenceStore.clear();
	}

	@Override
	public void remove(String key) {
		preferenceStore.remove(key);
	}

	/**
	 * 腾讯X5内核的初始化
	 */
	private void X5内核初始化(){
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {
			}
			@Override
			public void onViewInitFinished(boolean flg) {
			}
		};
		QbSdk.b(getApplicationContext(),cb);//内核预加载
	}


}
