/*
 * Edits an existing shipping address received under EXTRA_ADDRESS and returns the changed object
 * once the presenter reports success. initViews reads that Address and fills the form, or shows a
 * toast and finishes when it is missing. The object is also saved to and restored from the
 * instance bundle, so area picks and default toggles survive recreation. Submit runs the same
 * checks as the add screen, copies the typed fields into the Address and passes it to
 * presenter.showAddressEdit. The presenter replies through setSwitchState, which finishes with
 * RESULT_OK.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.entity.Area;

import app.util.StringUtils;
import app.util.ToastUtils;

import app.presenter.EditAddressPresenter;

import app.base.AddressEditContract;

import app.view.SwitchView;

import dn.TitleBar;

public class UserReceiveAddressEditActivity extends BaseMVPActivity implements View.OnClickListener, SwitchView {
    /**
     * Launch code for the area picker, checked again in onActivityResultData.
     */
    public static final int REQUEST_CHOOSE_AREA = 10001;
    /**
     * Key used for the incoming extra, the saved bundle and the returned result alike.
     */
    public static final String EXTRA_ADDRESS = "request_receive_address";
    /**
     * 收货人姓名，联系信息，详细信息，邮编
     */
    private EditText nameEdit, phoneEdit, streetEdit, postcodeEdit;
    private TextView areaText, defaultText;
    /**
     * One object edited in place by the area picker, the default toggle and submit, then returned
     * as the result.
     */
    private Address address;
    private AddressEditContract presenter;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The saved copy includes area and default changes not yet submitted; typed field
            // values enter it only on submit.
            outState.putParcelable(EXTRA_ADDRESS, address);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // areaText and defaultText are used here and must already be bound.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_ADDRESS)) {
            address = savedInstanceState.getParcelable(EXTRA_ADDRESS);
            if (address != null) {
                // Region, city and area are joined with no separator, the same way fillForm builds
                // this text.
                areaText.setText(String.format("%s%s%s", address.getRegion(), address.getCity(), address.getArea()));
                defaultText.setCompoundDrawablesWithIntrinsicBounds(address.isDefault() ? R.mipmap.setting_checked : R.mipmap.setting_uncheck, 0, 0, 0);
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new EditAddressPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("编辑收货地址");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.user_receive_address_edit);

        nameEdit = (EditText) findViewById(R.id.user_receive_address_name);
        phoneEdit = (EditText) findViewById(R.id.user_receive_address_phone);
        areaText = (TextView) findViewById(R.id.user_receive_address_area);
        streetEdit = (EditText) findViewById(R.id.user_receive_address_street);
        postcodeEdit = (EditText) findViewById(R.id.user_receive_address_postcode);
        defaultText = (TextView) findViewById(R.id.user_receive_address_default);

        defaultText.setOnClickListener(this);
        areaText.setOnClickListener(this);
        findViewById(R.id.user_receive_address_sure).setOnClickListener(this);


        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ADDRESS)) {
            // The parcel from the intent becomes the object edited here; fillForm handles a null
            // value.
            address = intent.getParcelableExtra(EXTRA_ADDRESS);
            fillForm();
        } else {
            // Without the extra there is nothing to edit, so the screen closes at once.
            ToastUtils.showToast(this, "地址信息不存在");
            finish();
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        // A present extra can still hold null, which gets the same toast-and-finish treatment as a
        // missing extra.
        if (address != null) {
            nameEdit.setText(address.getLinkMan());
            phoneEdit.setText(address.getMobile());
            areaText.setText(String.format("%s%s%s", address.getRegion(), address.getCity(), address.getArea()));
            streetEdit.setText(address.getAddress());
            postcodeEdit.setText(address.getPostcode());
            // The left drawable reflects the default flag; the toggle in onClick keeps it in step.
            defaultText.setCompoundDrawablesWithIntrinsicBounds(address.isDefault() ? R.mipmap.setting_checked : R.mipmap.setting_uncheck, 0, 0, 0);
        } else {
            ToastUtils.showToast(this, "地址信息不存在");
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_receive_address_area:
                startActivityForResult(new Intent(this, AreaChooseActivity.class), REQUEST_CHOOSE_AREA);
                break;
            case R.id.user_receive_address_default:
                // Flips the flag on the edited Address and swaps the checkbox icon to match.
                address.setIsDefault(!address.isDefault());
                defaultText.setCompoundDrawablesWithIntrinsicBounds(address.isDefault() ? R.mipmap.setting_checked : R.mipmap.setting_uncheck, 0, 0, 0);
                break;
            case R.id.user_receive_address_sure:
                submitAddress();
                break;
        }
    }

    private void submitAddress() {
        String name = nameEdit.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入收货人姓名");
            nameEdit.requestFocus();
            return;
        } else if (name.length() <= 1) {
            ToastUtils.showToast(this, "收货人姓名长度至少2位");
            nameEdit.requestFocus();
            nameEdit.setSelection(name.length());
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入收货人联系方式");
            phoneEdit.requestFocus();
            return;
        }
        String area = areaText.getText().toString();
        // The area text comes from fillForm or the picker, so it is empty only when both left it
        // blank.
        if (StringUtils.isEmpty(area)) {
            ToastUtils.showToast(this, "请选择区域");
            return;
        }
        String street = streetEdit.getText().toString();
        if (StringUtils.isEmpty(street)) {
            ToastUtils.showToast(this, "请输入街道详细地址");
            streetEdit.requestFocus();
            return;
        }
        String postcode = postcodeEdit.getText().toString();
        // Only typed fields are copied here; area fields and the default flag are already on the
        // object.
        address.setLinkMan(name);
        address.setMobile(phone);
        address.setAddress(street);
        address.setPostcode(postcode);

        presenter.showAddressEdit(address);
    }


    @Override
    public void setSwitchState(boolean on) {
        // On false the screen stays open with no message.
        if (on) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ADDRESS, address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_AREA && resultCode == RESULT_OK && data != null) {
            Area province = (Area) data.getSerializableExtra("result_address_province_key");
            Area city = (Area) data.getSerializableExtra("result_address_city_key");
            Area area = (Area) data.getSerializableExtra("result_address_county_key");

            // The most specific level returned wins. For example, a county sets the id from the
            // county and fills all three names, while province alone clears both city and area.
            // Province is read by name in every branch.
            if (area != null && address != null) {
                address.setAddressID(area.getPCAID());
                address.setRegion(province.getPCAName());
                address.setCity(city.getPCAName());
                address.setArea(area.getPCAName());
            } else if (city != null && address != null) {
                address.setAddressID(city.getPCAID());
                address.setRegion(province.getPCAName());
                address.setCity(city.getPCAName());
                address.setArea(null);
            } else if (province != null && address != null) {
                address.setAddressID(province.getPCAID());
                address.setRegion(province.getPCAName());
                address.setCity(null);
                address.setArea(null);
            }
            // The picker's display string replaces the region/city/area text built in fillForm.
            areaText.setText(data.getStringExtra("result_address_string_key"));
        }

        // The base handler runs after every request code.
        super.onActivityResultData(requestCode, resultCode, data);
    }
}
