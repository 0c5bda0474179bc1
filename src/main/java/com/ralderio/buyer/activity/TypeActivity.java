/*
 * Shows a server list of name groups, each with a header character and a grid of names, beside an
 * index list of the same headers, plus an overlay filter panel that keeps only names of chosen
 * lengths. initData reads the title and initTitle builds the bar with it. initViews binds the
 * views, and onInit asks the presenter for data with the bundle's MType value. The reply arrives
 * in showCodexType, which fills the length labels, builds every adapter and wires the panel
 * buttons. displayData is shared by the group list and the index list, and filterByLength rewrites
 * it in place from the full server data.
 */
package com.ralderio.buyer.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.MCodexMTypeData;
import com.ralderio.buyer.view.SupernatantFrameLayout;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.base.UrlContract;
import app.presenter.MCodexPresenter;
import app.util.LogUtils;
import app.view.CodexTypeView;
import dn.TitleBar;

import frame.FilterPanel;

import java.util.ArrayList;
import java.util.List;

public class TypeActivity extends BaseMVPActivity implements CodexTypeView{
    private String title;//名称

    private ListView typeList;//类名集合
    private BaseListAdapter charAdapter;
    private BaseListAdapter letterAdapter;
    private TypeCheckAdapter checkAdapter;//定义适配器
    private GridView gridView;//定义gridview
    private SupernatantFrameLayout filterLayout; //筛选布局
    private TextView submitView, cancelView;//确认和取消按钮
    private ListView letterList;
    private TitleBar titleBar;
    /**
     * Created as an MCodexPresenter in initPresenter; its showUrl call in onInit leads to
     * showCodexType or showNoData.
     */
    private UrlContract presenter;
    /**
     * Starts with the "不限" entry added in onInit, then gets one label per server char count, so
     * label k (k >= 1) stands for charCounts[k - 1]. Example: counts {2, 3, 4} give 不限, 2个字, 3个字,
     * 4个字.
     */
    private List<String> countLabels;//字数标签
    /**
     * Full server reply; filterByLength always starts from this, so each filter is applied to all
     * the data rather than to the last result.
     */
    private MCodexMTypeData codexData;//返回的数据
    /**
     * Both charAdapter and letterAdapter hold this same list, so row i of the index list is always
     * row i of the group list.
     */
    private List<MCodexMTypeData.MCodexData> displayData;//筛选后的数据

    /**
     * Returns the title bar seen as a FilterPanel; it is null until initTitle has run.
     */
    private FilterPanel getTitlePanel() {
        return titleBar;
    }

    @Override
    public void initPresenter() {
        presenter = new MCodexPresenter(this);
    }

    @Override
    public void initTitle() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSlotView(0, titleBar.createIconView(R.mipmap.big_home_title_back));
        titleBar.setBackgroundResource2(R.color.colorff690e);
        titleBar.setSlotView(1, getTitlePanel().createTextView("筛选", R.mipmap.header_screen_uncheck_white, R.color.white));
        titleBar.setCenterClickListener(new View.OnClickListener() {  //切换筛选布局
            @Override
            public void onClick(View view) {
                toggleFilterPanel();
            }
        });
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {
        // The title must be read here, before initTitle calls setTitle with it.
        title = getBundle().getString("MName");//获取对应的名称
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.type);
        typeList = (ListView) findViewById(R.id.type_list);//获得listview
        filterLayout = (SupernatantFrameLayout) findViewById(R.id.type_list_content);
        gridView = (GridView) findViewById(R.id.type_list_gridview);//获取绑定控件View
        letterList = (ListView) findViewById(R.id.type_list_letter);
        submitView = (TextView) findViewById(R.id.type_list_submit);
        cancelView = (TextView) findViewById(R.id.type_list_cancel);

        filterLayout.setOnClickListener(new View.OnClickListener() {  //监听筛选布局
            @Override
            public void onClick(View view) {
                toggleFilterPanel();
            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        showToast("加载中");
        // Created before the request is sent, so showCodexType appends the count labels after the
        // "不限" entry.
        countLabels = new ArrayList<>(6);//初始容量为6
        countLabels.add("不限");//设置第一个数据为不限
        presenter.showUrl(getBundle().getString("MType"));//请求数据
    }

    @Override
    public void showCodexType(MCodexMTypeData codexData) {//获取集合数据
        this.codexData = codexData;
        // Kept final so the submit listener can map checkbox positions back to counts.
        final int[] charCounts = codexData.getMCodexCharCount();

        // A separate list, filled below with the same group objects, so filterByLength can clear
        // it without emptying the server data.
        displayData = new ArrayList<>();//初始化展示的数据
        for (int index = 0; index < charCounts.length; index++) {
            countLabels.add(charCounts[index] + "个字");//添加对应集合中的个数
        }
        checkAdapter = new TypeCheckAdapter(countLabels);
        gridView.setAdapter(checkAdapter);//grid绑定适配器

        displayData.addAll(codexData.getMCodexData());//添加筛选后的数据与所请求的数据相同

        // Each group row shows its header character and binds a new inner grid adapter over that
        // group's names on every convert call.
        charAdapter = new BaseListAdapter<MCodexMTypeData.MCodexData>(activity, displayData, R.layout.item_type) {
            @Override
            public void convert(ViewHolder holder, MCodexMTypeData.MCodexData data, boolean selected) {
                holder.setText(R.id.item_type_textview, data.getChar());
                GridView gridView = (GridView) holder.getView(R.id.item_type_gridview);
                BaseListAdapter gridViewAdapter = new BaseListAdapter<String>(activity, data.getNames(), R.layout.item_type_text) {
                    @Override
                    public void convert(ViewHolder holder, final String data, boolean selected) {
                        holder.setText(R.id.TextView, data);
                        holder.getView(R.id.TextView_line).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Puts from = 3 and the tapped name into the shared extras bundle
                                // before ProductListActivity is opened.
                                getExtras().putInt("from", 3);
                                getExtras().putString("keyword", data);
                                startActivityWithBundle(ProductListActivity.class, getExtras());
                            }
                        });
                    }
                };
                gridView.setAdapter(gridViewAdapter);
            }
        };
        typeList.setAdapter(charAdapter);

        // Index list over the same displayData, showing only each group's header character.
        letterAdapter = new BaseListAdapter<MCodexMTypeData.MCodexData>(activity, displayData, R.layout.item_type_letter) {
            @Override
            public void convert(ViewHolder holder, MCodexMTypeData.MCodexData data, boolean selected) {
                holder.setText(R.id.item_type_letter_text, data.getChar());
            }
        };
        letterList.setAdapter(letterAdapter);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkbox 0 means every length and stops the scan. A checkbox at index k (k >= 1)
                // adds charCounts[k - 1]. If nothing is checked, the list stays empty.
                List<Integer> charCountList = new ArrayList<>(6);
                // This reads checkboxes by their place in the adapter's list, which holds one
                // checkbox per grid position.
                for (int index = 0; index < checkAdapter.getCheckBoxes().size(); index++) {
                    if (checkAdapter.getCheckBoxes().get(index).isChecked()) {
                        if (index == 0) {
                            for (int charIndex = 0; charIndex < charCounts.length; charIndex++) {
                                charCountList.add(charCounts[charIndex]);
                            }
                            break;
                        } else {
                            // Example: with counts {2, 3} the labels are 不限, 2个字, 3个字; checking
                            // box 2 adds charCounts[1], which is 3.
                            charCountList.add(charCounts[index - 1]);
                        }
                    }
                }
                // The filter runs first and the panel is then closed through toggleFilterPanel.
                filterByLength(charCountList);//查找对应个数根据数量
                toggleFilterPanel();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFilterPanel();
            }
        });
        letterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Works because both lists share displayData, so position i in the index list is
                // position i in the group list.
                typeList.smoothScrollToPosition(i);
            }
        });
    }

    /**
     * Builds new groups holding only names whose length equals a value in charLengthList, and
     * drops groups left with no names. Example: a group with names "ab" and "abc" and a list [2]
     * becomes a group with "ab" only. An empty list keeps nothing. A length listed twice adds a
     * matching name twice, because the inner loop does not stop at the first match.
     */
    private void filterByLength(List<Integer> charLengthList) {
        List<MCodexMTypeData.MCodexData> codexData = this.codexData.getMCodexData();
        List<MCodexMTypeData.MCodexData> filterDatas = new ArrayList<>();
        for (int index = 0; index < codexData.size(); index++) {
            MCodexMTypeData.MCodexData data = codexData.get(index);
            // A fresh group object, so the server's groups in codexData keep all their names for
            // later filters.
            MCodexMTypeData.MCodexData newData = new MCodexMTypeData.MCodexData();
            List<String> names = data.getNames();
            List<String> tempList = new ArrayList<>();
            for (int nameIndex = 0; nameIndex < names.size(); nameIndex++) {
                for (int lengthIndex = 0; lengthIndex < charLengthList.size(); lengthIndex++) {
                    if (charLengthList.get(lengthIndex) == names.get(nameIndex).length()) {
                        // The header character is copied only when a name matches.
                        newData.setChar(data.getChar());
                        tempList.add(names.get(nameIndex));
                    }
                }
                // The same tempList is set on each pass; a group with no names never reaches this
                // line, leaves getNames null and is skipped below.
                newData.setNames(tempList);
            }
            if (newData != null && newData.getNames() != null && newData.getNames().size() > 0) {
                filterDatas.add(newData);
            }
        }
        // Cleared and refilled in place rather than replaced, because both adapters keep a
        // reference to this list.
        displayData.clear();
        displayData.addAll(filterDatas);
        // Logs each kept header and name at debug level.
        for (int index = 0; index < displayData.size(); index++) {
            LogUtils.logDebug(simpleName + "char", displayData.get(index).getChar());
            for (int nameIndex = 0; nameIndex < displayData.get(index).getNames().size(); nameIndex++) {
                LogUtils.logDebug(simpleName + "string", displayData.get(index).getNames().get(nameIndex));
            }
        }
        // Both adapters are told to redraw from the changed list.
        charAdapter.notifyDataSetInvalidated();
        letterAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void showNoData() {
        // Called when the request fails to load; only a message is shown, and no adapter is built.
        showMessage("加载失败");
    }

    /**
     * Shows the panel when it is GONE and hides it otherwise, which includes INVISIBLE. Each
     * branch rebuilds title slot 1 with a new text view.
     */
    private void toggleFilterPanel() {
        if (filterLayout.getVisibility() == View.GONE) {
            filterLayout.setVisibility(View.VISIBLE);
            getTitlePanel().setSlotView(1, getTitlePanel().createTextView("筛选", R.mipmap.header_screen_uncheck_white, R.color.white));
        } else {
            filterLayout.setVisibility(View.GONE);
            if (isAnyCharChecked()) {
                getTitlePanel().setSlotView(1, getTitlePanel().createTextView("筛选", R.mipmap.header_screen_uncheck_white, R.color.white));
            } else {
                getTitlePanel().setSlotView(1, getTitlePanel().createTextView("筛选", R.mipmap.header_screen_uncheck_white, R.color.white));
            }
        }
    }

    /**
     * Returns true only when some checkbox from index 1 onward is checked. Checkbox 0, the "all"
     * choice, is left out. Returns false before the adapter exists.
     */
    private boolean isAnyCharChecked() {
        if (checkAdapter != null && checkAdapter.getCheckBoxes() != null) {
            for (int index = 1; index < checkAdapter.getCheckBoxes().size(); index++) {
                if (checkAdapter.getCheckBoxes().get(index).isChecked()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same scan as isAnyCharChecked but over the given list and without null checks; the checkbox
     * listeners use it, when every position already has a box.
     */
    private boolean hasCheckedItem(List<CheckBox> checkBoxes) {
        for (int index = 1; index < checkBoxes.size(); index++) {
            if (checkBoxes.get(index).isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Grid adapter that turns each label into a CheckBox and keeps every CheckBox it creates, so
     * the submit listener can read their states by position.
     */
    public class TypeCheckAdapter extends BaseAdapter {
        private LayoutInflater inflater;//渲染器
        private List<String> labels;
        private List<CheckBox> checkBoxes;

        @Override
        public Object getItem(int index) {
            return getLabel(index);
        }

        public List<CheckBox> getCheckBoxes() {
            return checkBoxes;
        }

        public TypeCheckAdapter(List<String> labels) {
            this.labels = labels;
            // The inflater comes from the application instance, not from the activity.
            this.inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            checkBoxes = new ArrayList<>(6);
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        public String getLabel(int index) {
            return labels.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each position's view is inflated once and kept, so checkBoxes holds one CheckBox
            // per position and convertView is ignored.
            if (position < checkBoxes.size()) {
                // The inflated item view is stored as the CheckBox tag, so a later call for this
                // position returns the same view.
                return (View) checkBoxes.get(position).getTag();
            }
            View  view = inflater.inflate(R.layout.item_type_checkbox, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_type_checkbox);
            checkBox.setText(labels.get(position));
            checkBox.setTag(view);
            checkBoxes.add(checkBox);
            //最后一项创建后，第1项与其后各项互斥
            if (position == (labels.size() - 1)) {
                // Checkbox 0 starts checked, so by default the filter keeps every length.
                checkBoxes.get(0).setChecked(true);
                // Listeners are attached only when the last position's view is created, so all
                // boxes exist by then. Example chain: checking box 2 clears box 0, and box 0's
                // listener then sees box 2 checked and leaves box 0 off.
                checkBoxes.get(0).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // Checking box 0 clears all boxes from index 1 on. Unchecking it when none
                        // of those is checked checks it again, so it cannot be turned off alone.
                        if (checked) {
                            for (int index = 1; index < checkBoxes.size(); index++) {
                                checkBoxes.get(index).setChecked(false);
                            }
                        } else {
                            if (!hasCheckedItem(checkBoxes)) {
                                checkBoxes.get(0).setChecked(true);
                            }
                        }
                    }
                });
                for (int index = 1; index < checkBoxes.size(); index++) {
                    // When box 0 clears the length boxes, each of their listeners gets checked =
                    // false while box 0 is on, so neither branch runs and the calls do not bounce
                    // back.
                    checkBoxes.get(index).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            // Checking any length box clears box 0. Clearing the last checked
                            // length box checks box 0 again.
                            if (checkBoxes.get(0).isChecked() && checked) {
                                checkBoxes.get(0).setChecked(false);
                            } else if (!checkBoxes.get(0).isChecked() && !checked) {
                                if (!hasCheckedItem(checkBoxes)) {
                                    checkBoxes.get(0).setChecked(true);
                                }
                            }
                        }
                    });
                }
            }
            return view;
        }
    }
}
