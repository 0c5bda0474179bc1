/*
 * Browses names by letter. A touch on the side bar asks the HomePagePresenter for that letter's
 * sub-letters and names. The presenter's answers fill two grids through showCodexAliasLetters and
 * showCodexByPinyin. Tapping a sub-letter narrows the names. Tapping a name reports its text to
 * the LetterSelectListener given by setListener. Views are bound in initViews, and onResume uses
 * the side bar, so initViews has to run before the fragment resumes.
 */
package app.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.TopicByIdData;
import com.ralderio.buyer.view.SearchLayout;
import com.ralderio.buyer.view.SideBar;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.base.TagContract;
import app.presenter.HomePagePresenter;
import app.view.HomePushView;

public class SearchNameFragment extends BaseProductFragment implements HomePushView {

  private SearchLayout searchLayout;
  private ImageView closeButton;
  private GridView letterGrid;
  private GridView codexGrid;
  private SideBar sideBar;

  private TagContract presenter;
  private LetterSelectListener listener;
  /**
   * Letter first marked on the side bar when initViews runs; it defaults to "A".
   */
  private String initialLetter = "A";

  public void setInitialLetter(String initialLetter) {
    this.initialLetter = initialLetter;
    // When the side bar already exists and getChoose() is 0, it is marked with "A"; the stored
    // letter itself is only applied by initViews.
    if (sideBar != null && sideBar.getChoose() == 0) {
      sideBar.setInitial("A");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reads `sideBar` with no null check, so it depends on initViews having assigned it.
    if (sideBar.getChoose() == 0) {
      sideBar.setInitial("A");
    }
  }

  @Override
  public void initData() {
    presenter = new HomePagePresenter(this);
  }

  @Override
  public void initLayout() {
    setLayoutId(R.layout.search_roduct_name_fragment);
  }

  @Override
  public void initViews() {
    searchLayout = (SearchLayout) rootView.findViewById(R.id.searchLayout);
    closeButton = (ImageView) rootView.findViewById(R.id.search_close);
    letterGrid = (GridView) rootView.findViewById(R.id.search_abc);
    codexGrid = (GridView) rootView.findViewById(R.id.search_aabb);
    sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchLayout.expand();
      }
    });
    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      @Override
      public void onLetterChanged(String s) {
        // Asks for the sub-letters of the touched letter and up to 10 names for it. It then
        // collapses the search layout and clears the sub-letter mark that LetterItemClickListener
        // set on the side bar.
        presenter.showTag(s);
        presenter.showTagCount(s, 10);
        showToast("加载中");
        searchLayout.collapse();
        sideBar.setLittleInitial("");
      }

      @Override
      public void onTopSelected() {
        // Calls the listener without a null check, so setListener has to be called before the top
        // entry of the side bar can be touched.
        listener.onLetterSelected("");
      }
    });
    sideBar.setInitial(initialLetter);
  }

  @Override
  public void showPushAd(PushAdsData pushAdsData) {

  }

  @Override
  public void showPushAdsList(PushAdsListData pushAdsListData) {

  }

  @Override
  public void showTopicById(TopicByIdData topicByIdData) {

  }

  @Override
  public void showCodexAliasLetters(CodexAliasPinyinLettersData codexAliasPinyinLettersData) {
    // Each presenter answer replaces the sub-letter grid's adapter and click listener.
    letterGrid.setAdapter(new BaseListAdapter<String>(getActivity(), codexAliasPinyinLettersData.getLetterList(), R.layout.textview_layout_aa) {

      @Override
      public void convert(ViewHolder holder, String s, boolean b) {
        holder.setText(R.id.TextView, s);
      }
    });

    LetterItemClickListener itemClick = new LetterItemClickListener(codexAliasPinyinLettersData, presenter);
    letterGrid.setOnItemClickListener(itemClick);
  }

  /**
   * Highlights the tapped sub-letter, resets the others on screen and loads names for it.
   */
  public class LetterItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Response the listener was built from; onItemClick does not read it.
     */
    CodexAliasPinyinLettersData letters;
    TagContract presenter;

    LetterItemClickListener(CodexAliasPinyinLettersData letters, TagContract presenter) {
      this.letters = letters;
      this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
      //这里只是设置了字体的颜色
      for (int i = 0; i < parent.getChildCount(); i++) {
        if (parent.getChildAt(i) == view) {
          ((TextView) view.findViewById(R.id.TextView)).setTextColor(getActivity().getResources().getColor(R.color.colorff690e));
        } else {
          ((TextView) parent.getChildAt(i).findViewById(R.id.TextView)).setTextColor(getActivity().getResources().getColor(R.color.text_color666));
        }
      }
      // The tapped text is used both as the side bar's sub-letter mark and as the query for up to
      // 10 names.
      sideBar.setLittleInitial(((TextView) view.findViewById(R.id.TextView)).getText().toString());
      showToast("加载中");
      presenter.showTagCount(((TextView) view.findViewById(R.id.TextView)).getText().toString(), 10);
    }
  }

  @Override
  public void showToast( String check) {

    // A message arriving after the fragment has left its activity is not shown.
    if (getActivity() != null) {
      ((BaseMVPActivity) getActivity()).showToast(check);
    }
  }
  @Override
  public void showEmpty() {
    if (getActivity() != null) {
      ((BaseMVPActivity) getActivity()).showEmpty();
    }
  }

  @Override
  public void showCodexByPinyin(MCodexDataByPinyinData mCodexDataByPinyinData) {

    codexGrid.setAdapter(new BaseListAdapter<MCodexDataByPinyinData.MCodexList>(getActivity(), mCodexDataByPinyinData.getMCodexList(), R.layout.textview_layout) {

      @Override
      public void convert(final ViewHolder holder, final MCodexDataByPinyinData.MCodexList list, boolean b) {
        final TextView textView = (TextView) holder.getView(R.id.TextView);
        textView.setText(list.getMName());
        final View view = holder.getView(R.id.TextView_line);
        // The click is set on the TextView_line view rather than on the grid, and sends the
        // displayed name text; nothing is sent while no listener is set.
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onLetterSelected(textView.getText().toString());
            }
          }
        });
      }
    });
  }

  public interface LetterSelectListener {
    void onLetterSelected(String letter);
  }

  @Override
  public void showPushAdsRefresh(PushAdsListData pushAdsListData) {

  }

  @Override
  public void showPushAdsRefreshError(int errorCode, String message) {
    // Only the refresh error is shown; the other advertising and home callbacks of HomePushView
    // are left empty here.
    showMessage(message);
  }

  @Override
  public void showPushAdsMore(PushAdsListData pushAdsListData) {

  }

  @Override
  public void showNewHome(NewHomeDate newHomeDate) {

  }

  @Override
  public void showPushAdsMoreError(int errorCode, String message) {

  }

  public void setListener(LetterSelectListener listener) {
    this.listener = listener;
  }

}
