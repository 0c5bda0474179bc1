package com.ralderio.buyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.entity.UserContacts;
import com.ralderio.buyer.json.UserContactsListSC;
import com.ralderio.buyer.service.MessageService;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.callback.ActionListener;

import adapter2.ContactsAdapter;

import de.greenrobot.event.EventBus;

import app.presenter.ContactsPresenter;

import app.base.ErrorContract;

import app.view.UserContactsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 */
public class UserContactsActivity extends BaseMVPActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ActionListener,
    UserContactsView {

  private static final int REQUEST_CHAT = 101;

  private PullListView listView;
  private LinearLayout noDataLayout;
  private TextView noDataNotice;
  private LinearLayout networkErrorLayout;

  private ContactsAdapter adapter;
  private List<UserContacts> contacts = new ArrayList<UserContacts>();
  private LoginData loginData;
  private int pageIndex;
  private int dataCount;
  private ErrorContract presenter20;

  private TextView titleView;
  private TextView searchButton;
  private EditText searchEditText;
  private ImageButton searchGoButton;
  private String searchKeyword;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    loginData = new LoginData().readData(this);
  }


  @Override
  protected void onStart() {
    super.onStart();
    if (MessageService.getInstance() != null) {
      MessageService.getInstance().clearIMNotification();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  public void onEventMainThread(MessageIM message) {
    if (message != null) {
      for (UserContacts s : contacts) {
        if (s.getIMUID().equals(message.getSenderIMUID())) {
          s.setNotReadMessageCount(s.getNotReadMessageCount() + 1);
          s.setLastMessageContent(message.getMessage());
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          break;
        }
        if (loginData != null && s.getIMUID().equals(message.getReceiverIMUID()) && loginData.getIMUID().equals(message.getSenderIMUID())) {
          s.setLastMessageContent(message.getMessage());
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          break;
        }
      }
    }
  }

  @Override
  public void initPresenter() {
    presenter20 = new ContactsPresenter(this);
  }

  @Override
  public void initTitle() {

  }

  public void onPostInit() {

  }

  @Override
  public void initViews() {
    loadContentView(R.layout.user_contacts);
    findViewById(R.id.header_back).setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.header_title);
    titleView.setText("联系人");
    searchEditText = (EditText) findViewById(R.id.header_search_text);
    searchGoButton = (ImageButton) findViewById(R.id.header_search_go);
    searchGoButton.setOnClickListener(this);
    searchButton = (TextView) findViewById(R.id.header_search);
    searchButton.setOnClickListener(this);
    listView = (PullListView) findViewById(R.id.user_contacts_list_view);
    listView.setOnListViewListener(this);
    listView.setOnItemClickListener(this);
    noDataLayout = (LinearLayout) findViewById(R.id.result_no_data);
    noDataNotice = (TextView) findViewById(R.id.result_no_data_notice);
    noDataNotice.setText("您暂时还没有联系人");
    networkErrorLayout = (LinearLayout) findViewById(R.id.result_network_error);
    networkErrorLayout.setOnClickListener(this);
  }

  @Override
  public void onInit() {
    super.onInit();
    onRefresh();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.header_back:
        exitSearchOrFinish();
        break;
      case R.id.header_search:
        toggleSearchBox();
        break;
      case R.id.header_search_go:
        searchContacts();
        break;
      case R.id.result_network_error:
        onRefresh();
        break;
      default:
        break;
    }
  }

  /**
   * 搜索联系人
   */
  private void searchContacts() {
    String text = searchEditText.getText().toString();
    if (StringUtils.isEmpty(text)) {
      ToastUtils.showToast(this, "输入用户名搜索");
    } else {
      searchKeyword = text;
      showToast("加载中");
      onRefresh();
      AppUtils.hideSoftKeyboard(this, searchEditText);
    }
  }


  @Override
  public void showContacts(UserContactsListSC params) {
    // 显示联系人列表
    listView.setVisibility(View.VISIBLE);
    listView.stopRefresh();
    showEmpty();
    pageIndex = params.getPageIndex();
    // 总数据条数
    dataCount = params.getImContractsPageData().getDataCount();
    contacts.clear();
    contacts.addAll(params.getImContractsPageData().getDatas());
    refreshAdapter();
  }

  @Override
  public void showContactsRefresh(UserContactsListSC params) {
    pageIndex = params.getPageIndex();
    // 总数据条数
    dataCount = params.getImContractsPageData().getDataCount();
    contacts.addAll(params.getImContractsPageData().getDatas());
    refreshAdapter();
  }

  @Override
  public void showContactsError(int code, String msg) {
    ToastUtils.showToast(this, msg);
    listView.stopRefresh();
    showEmpty();
    // 如果之前获取不到数据，显示网络错误界面
    if (adapter == null) {
      networkErrorLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showContactsDeleteError(int code, String msg) {
    listView.setLoadState(5);
  }

  @Override
  public void onRefresh() {
    listView.setLoadState(1);
    noDataLayout.setVisibility(View.GONE);
    networkErrorLayout.setVisibility(View.GONE);
    if (adapter == null) {
      showToast("加载中");
      listView.setVisibility(View.GONE);
    }
    presenter20.showErrorMessage(searchKeyword);
  }

  @Override
  public void onLoadMore() {
    presenter20.showErrorCode(pageIndex + 1, searchKeyword);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    UserContacts item = (UserContacts) parent.getAdapter().getItem(position);
    // 打开聊天界面
    if (item != null) {
      Intent chatIntent = new Intent(this, MessageChattingActivity.class);
      chatIntent.putExtra("request_contacts_uid", item.getIMUID());
      startActivityForResult(chatIntent, REQUEST_CHAT);
    }
  }

  /**
   * 刷新界面
   */
  private void refreshAdapter() {
    if (adapter == null) {
      adapter = new ContactsAdapter(contacts);
      listView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
    if (contacts.size() < dataCount) {
      listView.setLoadState(1);
    } else {
      listView.setLoadState(3);
    }
    updateNoDataView(contacts.size() > 0);
  }

  private void updateNoDataView(boolean hasData) {
    if (hasData) {
      listView.setFooterDividersEnabled(true);
      noDataLayout.setVisibility(View.GONE);
    } else {
      listView.setFooterDividersEnabled(false);
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onLogin(LoginData loginData) {
    if (loginData != null) {
      String errorName = loginData.getErrorCommandName();
      if ("AndroidBuyerIMQueryService/GetContacts".equals(errorName)) {
        if (pageIndex < 1) {
          onRefresh();
        } else {
          onLoadMore();
        }
      }
    }
  }

  /**
   * 切换搜索
   */
  private void toggleSearchBox() {
    // 显示输入框
    if (searchEditText.getVisibility() == View.GONE) {
      titleView.setVisibility(View.GONE);
      searchEditText.setVisibility(View.VISIBLE);
      searchButton.setVisibility(View.GONE);
      searchGoButton.setVisibility(View.VISIBLE);
      // 显示键盘
      searchEditText.requestFocus();
      AppUtils.toggleSoftKeyboard(this);
    }
    // 隐藏输入框
    else {
      titleView.setVisibility(View.VISIBLE);
      searchEditText.setText("");
      searchEditText.setVisibility(View.GONE);
      searchButton.setVisibility(View.VISIBLE);
      searchGoButton.setVisibility(View.GONE);
    }
  }

  private void exitSearchOrFinish() {
    if (searchEditText.getVisibility() == View.VISIBLE) {
      titleView.setVisibility(View.VISIBLE);
      searchButton.setVisibility(View.VISIBLE);
      searchEditText.setVisibility(View.GONE);
      searchGoButton.setVisibility(View.GONE);
      searchEditText.clearFocus();
      AppUtils.hideSoftKeyboard(this, searchEditText);
      searchEditText.setText("");
      // 切换为无关键字搜索
      if (!StringUtils.isEmpty(searchKeyword)) {
        searchKeyword = null;
        showToast("加载中");
        onRefresh();
      }
    } else {
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // 按返回退出搜索
        exitSearchOrFinish();
        ret = true;
        break;
      default:
        ret = super.onKeyDown(keyCode, event);
        break;
    }
    return ret;
  }

  @Override
  public void onActivityResultData(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CHAT && resultCode == Activity.RESULT_OK && data != null
        && data.hasExtra("request_contacts_uid") && data.hasExtra("hasReadMsg") && data.getBooleanExtra("hasReadMsg", false)) {
      // 更新聊天窗口未读消息
      String uid = data.getStringExtra("request_contacts_uid");
      for (UserContacts s : contacts) {
        if (s.getIMUID().equals(uid)) {
          s.setNotReadMessageCount(0);
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          break;
        }
      }

    }
    super.onActivityResultData(requestCode, resultCode, data);
  }
}
