/*
 * Lists the user's shipping addresses and, when started with the choose-mode extra, hands the
 * tapped address back to the caller. onInit reads that flag and calls presenter.clearAddresses().
 * The presenter answers through the AddressView callbacks: the first list builds the adapter and
 * later ones only refresh it. Row edit and delete buttons carry their Address as the view tag.
 * Delete is confirmed in a dialog before it reaches the presenter, and results from the edit and
 * add screens go to the presenter before the list is refreshed. chooseMode survives recreation
 * through the saved bundle, and leaving by back or the title button returns the current list.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.view.SureCancelDialog;

import adapter2.AddressAdapter;

import app.base.AddressListContract;

import app.presenter.AddressListPresenter;

import app.view.AddressView;

import dn.TitleBar;

import java.util.ArrayList;

public class UserReceiveAddressActivity extends BaseMVPActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AddressView {
    /**
     * Both codes are matched in onActivityResultData to tell an edit result (1002) from an add
     * result (1003).
     */
    private final static int REQUEST_EDIT_ADDRESS = 1002;
    private final static int REQUEST_ADD_ADDRESS = 1003;
    /**
     * 选中的地址
     */
    public static final String RESULT_ADDRESS = "result_address";
    /**
     * 地址列表
     */
    public static final String RESULT_ADDRESS_LIST = "result_address_list";
    /**
     * 地址选择模式
     */
    public final static String REQUEST_CHOOSE_MODE = "request_choose_modle";
    /**
     * 是否选择模式
     */
    private boolean chooseMode = false;
    /**
     * 当前选中的地址
     */
    private Address selectedAddress;
    /**
     * Null until the first showAddressList call, which is why several callbacks check it before
     * refreshing.
     */
    private AddressAdapter addressAdapter;
    /**
     * 收货地址列表
     */
    private ListView addressListView;
    /**
     * 没有收货地址
     */
    private LinearLayout noDataView;
    /**
     * 加载出错
     */
    private LinearLayout networkErrorView;
    /**
     * Created on first use and then reused; its texts and both listeners are set again on every
     * show.
     */
    private SureCancelDialog deleteDialog;
    /**
     * Assigned in initPresenter; onInit, the retry click, the dialog and the result handler all
     * use it without a null check.
     */
    private AddressListContract presenter;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so a recreated screen stays in choose mode instead of falling back to the
            // field's false default.
            outState.putBoolean(REQUEST_CHOOSE_MODE, chooseMode);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is absent.
            chooseMode = savedInstanceState.getBoolean(REQUEST_CHOOSE_MODE);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new AddressListPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("收货地址管理");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through finishWithResult so the title button returns the list exactly as
                // the back key does.
                finishWithResult();
            }
        });
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.user_receive_address);
        addressListView = (ListView) findViewById(R.id.user_receive_address_listview);
        noDataView = (LinearLayout) findViewById(R.id.result_no_data);
        networkErrorView = (LinearLayout) findViewById(R.id.result_network_error);

        // The network-error view works as a retry button; see onClick.
        networkErrorView.setOnClickListener(this);
        findViewById(R.id.user_receive_address_add).setOnClickListener(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        Intent intent = getIntent();
        // Without the extra, chooseMode keeps whatever value it already holds.
        if (intent != null && intent.hasExtra(REQUEST_CHOOSE_MODE)) {
            chooseMode = intent.getBooleanExtra(REQUEST_CHOOSE_MODE, false);
        }
        // The same presenter call is made on retry from the error view and after a login triggered
        // by the address query.
        presenter.clearAddresses();
    }

    @Override
    public void showAddressList(ArrayList<Address> addresses) {
        showAddresses(addresses);
    }

    @Override
    public void showAddressState(boolean b, boolean isEmpty) {
        // The selection is cleared whatever b is. The list is refreshed only when b is true and an
        // adapter exists, and isEmpty goes straight to updateEmptyView, where true hides the
        // no-data view.
        selectedAddress = null;
        if (b) {
            if (addressAdapter != null) {
                addressAdapter.notifyDataSetChanged();
                updateEmptyView(isEmpty);
            }
        }
    }

    @Override
    public void showNoData() {
        // Shows only the network-error view and hides both the list and the no-data view.
        noDataView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        addressListView.setVisibility(View.GONE);

    }

    @Override
    public void showAddressSaved() {
        // Shows the list and hides both state views.
        noDataView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        addressListView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示地址列表
     *
     * @param addresses 地址列表
     */
    private void showAddresses(ArrayList<Address> addresses) {
        // Only the first call wraps the given list in a new adapter and hooks item clicks. Later
        // calls just notify that adapter, so it keeps showing the list object it was built with,
        // and the argument is then used only for its size.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(addresses, itemActionListener);
            addressListView.setOnItemClickListener(this);
            addressListView.setAdapter(addressAdapter);
        } else {
            addressAdapter.notifyDataSetChanged();
        }
        // For example, 3 addresses hide the no-data view, and 0 addresses show it.
        updateEmptyView(addresses.size() > 0);
    }

    /**
     * True hides the no-data view and enables footer dividers; false shows the view and disables
     * them.
     */
    private void updateEmptyView(boolean isChange) {
        if (isChange) {
            addressListView.setFooterDividersEnabled(true);
            noDataView.setVisibility(View.GONE);
        } else {
            addressListView.setFooterDividersEnabled(false);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result_network_error:
                // The error view is hidden before the presenter is asked again, so it reappears
                // only if showNoData fires once more.
                networkErrorView.setVisibility(View.GONE);
                presenter.clearAddresses();
                break;
            case R.id.user_receive_address_add:
                // The new address arrives in onActivityResultData under REQUEST_ADD_ADDRESS.
                startActivityForResult(new Intent(this, UserReceiveAddressAddActivity.class), REQUEST_ADD_ADDRESS);
                break;
        }
    }

    /**
     * 地址项操作事件
     */
    private View.OnClickListener itemActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked button's tag supplies the row's Address. It is kept in selectedAddress
            // for the delete dialog, and a view with no tag does nothing.
            selectedAddress = (Address) v.getTag();
            if (selectedAddress != null) {
                switch (v.getId()) {
                    case R.id.receive_address_delete:
                        showDeleteDialog();
                        break;
                    case R.id.receive_address_edit:
                        Intent intent = new Intent(UserReceiveAddressActivity.this, UserReceiveAddressEditActivity.class);
                        // The edit screen returns the changed Address under this same key.
                        intent.putExtra(UserReceiveAddressEditActivity.EXTRA_ADDRESS, selectedAddress);
                        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
                        break;
                }
            }
        }
    };

    /**
     * 删除询问框
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            // Created with an empty message because the real text is set just below, on every
            // show.
            deleteDialog = new SureCancelDialog(this, "");
        }
        deleteDialog.setMessageText(getString(R.string.user_receive_address_notify));
        // The left button confirms and the right button cancels.
        deleteDialog.setLeftText(getString(R.string.app_sure));
        deleteDialog.setRightText(getString(R.string.app_cancel));
        deleteDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Cancelling drops the pending selection so a stale row is not acted on later.
                selectedAddress = null;
            }
        });
        deleteDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row picked before the dialog opened goes to the presenter; showAddressState
                // later resets selectedAddress.
                presenter.showAddressItem(selectedAddress);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onLogin(LoginData data) {
        super.onLogin(data);

        // Only a login prompted by the failed address-list query triggers a reload here.
        if (data != null && "AndroidBuyerAddressQueryService/GetShippingAddressList".equals(data.getErrorCommandName())) {
            presenter.clearAddresses();
        }
    }

    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // An edited address is handed to presenter.removeAddress, then the adapter is refreshed.
        if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == RESULT_OK && data != null) {       // 修改地址
            Address address = data.getParcelableExtra(UserReceiveAddressEditActivity.EXTRA_ADDRESS);
            if (address != null) {
                presenter.removeAddress(address);
                addressAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_ADD_ADDRESS && resultCode == RESULT_OK && data != null) {   // 添加地址
            Address address = data.getParcelableExtra(UserReceiveAddressAddActivity.EXTRA_ADDRESS);
            if (address != null) {
                // The new address goes to presenter.selectAddress. The no-data view is then hidden
                // outright, because the list now holds at least this entry. The adapter may still
                // be null if no list has loaded yet.
                presenter.selectAddress(address);
                if (addressAdapter != null) {
                    addressAdapter.notifyDataSetChanged();
                }
                updateEmptyView(true);
            }
        }

        // The base handler runs after every request code, handled here or not.
        super.onActivityResultData(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside choose mode, tapping a row does nothing.
        if (chooseMode) {
            Address address = (Address) parent.getAdapter().getItem(position);
            if (address != null) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_ADDRESS, address);
                // The whole current list is returned with the pick so the caller also receives any
                // edits, adds or deletes made here.
                intent.putParcelableArrayListExtra(RESULT_ADDRESS_LIST, addressAdapter.getAddresses());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * In choose mode, leaving without picking still returns the list, with result code 0
     * (RESULT_CANCELED). Before the list has loaded there is no adapter, so no list is returned.
     */
    private void finishWithResult() {
        if (chooseMode && addressAdapter != null && addressAdapter.getAddresses() != null) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(RESULT_ADDRESS_LIST, addressAdapter.getAddresses());
            setResult(0, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true) and finishes through finishWithResult; every other key
        // goes to the base class.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }
}
