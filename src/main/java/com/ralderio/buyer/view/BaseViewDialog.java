/*
 * A Dialog that meets the BaseView contract without doing anything: every void callback has an
 * empty body, isLoading reports false, and every getter returns null. A subclass can therefore be
 * passed wherever a BaseView is expected and override only the callbacks it actually uses.
 */
package com.ralderio.buyer.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Parcelable;

import com.ralderio.buyer.entity.LoginData;

import app.view.BaseView;

import frame.BasesActivity;

import java.io.Serializable;

public class BaseViewDialog extends Dialog implements BaseView{
	public BaseViewDialog(Context context) {
		super(context);
	}

	public BaseViewDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Forwards the cancelable flag and the cancel listener to Dialog unchanged.
	 */
	protected BaseViewDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Always false, so any caller that waits on the loading state never sees this dialog as busy.
	 */
	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public void onLoadState(boolean stop, String info) {
	}

	@Override
	public void showToast(String message) {
	}

	@Override
	public void showErrorCode(int code) {
	}

	@Override
	public void hideLoading() {
		
	}

	@Override
	public void setRefreshing(boolean refreshing) {
	}

	@Override
	public void showEmpty() {
	}

	@Override
	public void setPageState(int state) {
	}

	@Override
	public void showMessage(String info) {
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void showDialog(String content) {
	}

	@Override
	public void onLogin(LoginData data) {
		
	}

	@Override
	public void onActivityResultData(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void showCodeMessage(int code, String info) {
	}

	@Override
	public void onFinish() {
	}

	/**
	 * None of the navigation or service methods below starts, binds or stops anything. A request
	 * routed through this view is dropped without an error.
	 */
	@Override
	public void startActivity2(Class<? extends Activity> c) {
	}

	@Override
	public void startActivityWithBundle(Class<? extends Activity> c, Bundle bundle) {
	}

	@Override
	public void startActivityWithParcel(Class<? extends Activity> c, Parcelable bundle) {
	}

	@Override
	public void startActivityWithSerializable(Class<? extends Activity> c, Serializable bundle) {
	}

	@Override
	public void startActivityWithObject(Class<? extends Activity> c, Object bundle) {
	}

	@Override
	public void startActivityForResult2(Intent intent, int requestCode) {
	}

	/**
	 * Callers must check the result for null before reading from it, because this getter and the
	 * ones after it all return null.
	 */
	@Override
	public Bundle getBundle() {
		return null;
	}

	@Override
	public Parcelable getParcelable2() {
		return null;
	}

	@Override
	public Serializable getSerializable() {
		return null;
	}

	@Override
	public Object getObject() {
		return null;
	}

	/**
	 * There is no activity behind this view, so code that reaches its host through getActivity
	 * gets null.
	 */
	@Override
	public BasesActivity getActivity() {
		return null;
	}

	@Override
	public void stopService(Class<? extends Service> service) {
		
	}

	@Override
	public void bindService2(Class<? extends Service> service,
							 ServiceConnection conn) {
		
	}

	@Override
	public void startService2(Class<? extends Service> service) {
		
	}
}
