/*
 * Form screen that builds a new shipping address and returns it once the presenter reports a
 * positive id for it. One Address object collects the area chosen in the picker, the default flag
 * from the toggle, and the typed fields on submit. Submit checks, in order, that a name of at
 * least 2 characters is present, then phone, area and street; postcode may be empty.
 * presenter.showAddress receives the filled object and replies through showPageNum, which sets the
 * id and finishes with RESULT_OK.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.entity.Area;

import app.util.StringUtils;
import app.util.ToastUtils;

import app.presenter.AddAddressPresenter;

import app.base.AddressSelectContract;

import app.view.PageNumView;

import dn.TitleBar;

public class UserReceiveAddressAddActivity extends BaseMVPActivity implements View.OnClickListener, PageNumView {
    /**
     * Launch code for the area picker, checked again in onActivityResultData.
     */
    public static final int REQUEST_CHOOSE_AREA = 10001;
    /**
     * Key for the result extra; the list screen reads the returned Address under it.
     */
    public static final String EXTRA_ADDRESS = "request_receive_address";
    /**
     * 收货人姓名，联系信息，详细信息，邮编
     */
    private EditText nameEdit, phoneEdit, streetEdit, postcodeEdit;
    private TextView areaText, defaultText;
    /**
     * Created empty and filled step by step: area fields from the picker, the default flag from
     * the toggle, the text fields on submit.
     */
    private Address address = new Address();
    private AddressSelectContract presenter;

    @Override
    public void initPresenter() {
        presenter = new AddAddressPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("添加收货地址");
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_receive_address_area:
                startActivityForResult(new Intent(this, AreaChooseActivity.class), REQUEST_CHOOSE_AREA);
                break;
            case R.id.user_receive_address_default:
                // Flips the flag on the pending Address and swaps the checkbox icon to match.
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
        // No focus request, because the area text is filled only from the picker result.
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
        // Region, city, area and address id are not set here; they were written earlier in
        // onActivityResultData.
        address.setLinkMan(name);
        address.setMobile(phone);
        address.setAddress(street);
        address.setPostcode(postcode);

        presenter.showAddress(address);
    }



    @Override
    public void showPageNum(int pageNum) {
        // Only a positive value is taken as the new address id. With 0 or below the screen stays
        // open and shows nothing.
        if (pageNum > 0) {
            address.setAddID(pageNum);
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

            // The most specific level returned wins. For example, a province and a city with no
            // county give the city's id and clear the area. Province is read by name in every
            // branch, and if all three are null the Address is left as it was.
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
            // The picker's own display string is shown, and submit later checks that it is
            // non-empty.
            areaText.setText(data.getStringExtra("result_address_string_key"));
        }

        // The base handler runs after every request code.
        super.onActivityResultData(requestCode, resultCode, data);
    }
}
