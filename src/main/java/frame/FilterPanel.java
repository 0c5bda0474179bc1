/*
 * Builds a title bar with three clickable slots (left, center, right) and a center-content
 * container, inflating one row into the activity's title bar in the constructor and filling the
 * slots with a back icon, a search button and a nav button. Subclasses supply onCreateTitle, and
 * initView runs it only when a title bar exists. Listeners passed to the slot setters are stored,
 * so loadData's bindDefaultListeners can reapply them and fall back to the overridable
 * onLeftClick, onCenterClick and onRightClick otherwise. The right default toggles a popup menu
 * built lazily on first use, whose entries open MainTabActivity with a tab index or open
 * SearchActivity.
 */
package frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MainTabActivity;
import com.ralderio.buyer.activity.SearchActivity;

import app.util2.DateFormatter;
import app.util.DensityUtils;
import app.util.LogUtils;
import app.util.ViewUtils;

public abstract class FilterPanel extends BasePresenter {

    /**
     * Slot index for setSlotView and addSlotView; any other value matches no case, so those
     * methods then do nothing.
     */
    public static final int SLOT_LEFT = 0;

    public static final int SLOT_CENTER = 1;

    public static final int SLOT_RIGHT = 2;

    /**
     * All four containers are looked up in the constructor, and every later method dereferences
     * them without a null check.
     */
    protected FrameLayout leftContainer;
    protected FrameLayout centerContentContainer;
    protected FrameLayout centerContainer;
    protected FrameLayout rightContainer;
    /**
     * Null until the first right click, when createPopupMenu builds it; it is then reused for
     * every later toggle.
     */
    protected PopupWindow popupWindow;

    /**
     * Null means no custom listener, so bindDefaultListeners installs a forwarder to the matching
     * onXxxClick method instead.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener centerClickListener;
    private View.OnClickListener rightClickListener;

    /**
     * Removes all current children first, so the slot ends up holding only this view, including
     * the constructor's default button; null params falls back to addView's default layout params.
     */
    public void setSlotView(int slot, View view, FrameLayout.LayoutParams params) {
        switch (slot) {
            case SLOT_LEFT:
                leftContainer.removeAllViews();
                if (params == null)
                    leftContainer.addView(view);
                else
                    leftContainer.addView(view, params);
                break;
            case SLOT_CENTER:
                centerContainer.removeAllViews();
                if (params == null)
                    centerContainer.addView(view);
                else
                    centerContainer.addView(view, params);
                break;
            case SLOT_RIGHT:
                rightContainer.removeAllViews();
                if (params == null)
                    rightContainer.addView(view);
                else
                    rightContainer.addView(view, params);
                break;
        }
    }

    public void setSlotView(int slot, View view) {
        setSlotView(slot, view, null);
    }

    /**
     * Unlike setSlotView, this keeps the existing children, so the new view is stacked in the
     * FrameLayout on top of the default button.
     */
    public void addSlotView(int slot, View view, FrameLayout.LayoutParams params) {
        switch (slot) {
            case SLOT_LEFT:
                if (params == null)
                    leftContainer.addView(view);
                else
                    leftContainer.addView(view, params);
                break;
            case SLOT_CENTER:
                if (params == null)
                    centerContainer.addView(view);
                else
                    centerContainer.addView(view, params);
                break;
            case SLOT_RIGHT:
                if (params == null)
                    rightContainer.addView(view);
                else
                    rightContainer.addView(view, params);
                break;
        }
    }

    public void addSlotView(int slot, View view) {
        addSlotView(slot, view, null);
    }

    /**
     * The listener is applied right away and also stored, so a later bindDefaultListeners keeps it
     * instead of replacing it with onLeftClick; the center and right setters follow the same
     * pattern.
     */
    public void setLeftClickListener(View.OnClickListener clickListener) {
        this.leftClickListener = clickListener;
        leftContainer.setOnClickListener(clickListener);
    }

    public void setCenterClickListener(View.OnClickListener clickListener) {
        this.centerClickListener = clickListener;
        centerContainer.setOnClickListener(clickListener);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        this.rightClickListener = clickListener;
        rightContainer.setOnClickListener(clickListener);
    }

    /**
     * Not stored, and bindDefaultListeners never touches this container, so this call is the only
     * way it gets a listener.
     */
    public void setCenterContentClickListener(View.OnClickListener clickListener) {
        centerContentContainer.setOnClickListener(clickListener);
    }

    public FilterPanel(BasesActivity activity) {
        super(activity);

        // The row is attached to the title bar before its containers are looked up, so getTitleBar
        // must return a view at this point.
        View row = activity.inflateView(R.layout.frame_title);
        activity.getTitleBar().addView(row);

        leftContainer = (FrameLayout) row.findViewById(R.id.title_left);
        centerContentContainer = (FrameLayout) row.findViewById(R.id.title_center_content);
        centerContainer = (FrameLayout) row.findViewById(R.id.title_center);
        rightContainer = (FrameLayout) row.findViewById(R.id.title_right);

        // Default content for the three clickable slots; the center-content container starts
        // empty.
        ImageView leftView = createBackButton();
        leftContainer.addView(leftView);
        centerContainer.addView(createSearchButton());
        rightContainer.addView(createNavButton());
    }

    public ImageView createBackButton() {
        return createIconView(R.mipmap.header_back_black);
    }

    /**
     * CENTER_INSIDE centers the image and scales it down only when it is larger than the view,
     * keeping its aspect ratio.
     */
    public ImageView createIconView(int resId) {
        ImageView view = new ImageView(activity);
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    public TextView createSearchButton() {
        return createTextView("查找", R.mipmap.header_search);
    }

    public TextView createNavButton() {
        return createTextView(R.string.header_nav, R.mipmap.header_nav);
    }

    public TextView createScreenButton() {
        return createTextView(R.string.header_screen, R.mipmap.header_screen_uncheck);
    }

    public TextView createCheckedScreenButton() {
        // Differs from createScreenButton by its checked icon and a highlight text color in place
        // of the main text color.
        return createTextView("筛选", R.mipmap.header_screen_check, R.color.colorff690e);
    }

    public TextView createEditButton() {
        return createTextView("编辑", R.mipmap.favorite_edit);
    }

    /**
     * Inflated with no parent, so whichever slot adds it supplies the layout params. The drawable
     * goes in the top position, above the text, and its bounds are set to its minimum size because
     * setCompoundDrawables draws nothing without explicit bounds.
     */
    public TextView createTextView(String text, int drawableRes, int colorRes) {
        TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.titlebar_textview, null);
        Drawable right = ContextCompat.getDrawable(activity, drawableRes);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        textView.setCompoundDrawables(null, right, null, null);
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(colorRes));
        return textView;
    }

    /**
     * Uses the main text color resource as the default color.
     */
    public TextView createTextView(String text, int drawableRes) {
        return createTextView(text, drawableRes, R.color.main_text_color);
    }

    /**
     * Resolves the string resource to text before delegating to the String overload.
     */
    public TextView createTextView(int text, int drawableRes) {
        return createTextView(activity.getString(text), drawableRes);
    }

    @Override
    public void loadData() {
        bindDefaultListeners();
    }

    /**
     * For each of the three slots, installs the stored listener when one was set and otherwise an
     * anonymous listener that forwards to onLeftClick, onCenterClick or onRightClick, so
     * subclasses can override those methods.
     */
    public void bindDefaultListeners() {
        leftContainer.setOnClickListener(leftClickListener != null ? leftClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftClick(view);
            }
        });

        centerContainer.setOnClickListener(centerClickListener != null ? centerClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCenterClick(view);
            }
        });

        rightContainer.setOnClickListener(rightClickListener != null ? rightClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightClick(view);
            }
        });
    }

    @Override
    protected void initView() {
        // With no title bar present, onCreateTitle is skipped entirely.
        if (activity.getTitleBar() != null) {
            onCreateTitle();
        }
    }

    public void setBackgroundResource2(int resId) {
        activity.getTitleBar().setBackgroundResource(resId);
    }

    protected abstract void onCreateTitle();

    /**
     * Default back behaviour closes the hosting activity.
     */
    public void onLeftClick(View view) {
        activity.finish();

    }

    public void onCenterClick(View view) {
        LogUtils.logDebug("BaseTitleBar", "点击了TitleCenterButton");
    }

    /**
     * Recreated on each navigation click, so every launch carries only its own tabIndex.
     */
    Bundle navBundle;

    /**
     * Toggle: the first call builds the popup, then each click shows it below the title bar if
     * hidden and dismisses it if showing.
     */
    public void onRightClick(View view) {
        LogUtils.logDebug("BaseTitleBar", "点击了TitleRightButton");

        if (popupWindow == null) {
            createPopupMenu();
        }

        if (!popupWindow.isShowing()) {
            // The x offset is the screen width in pixels minus ViewUtils.getViewHeight(popupView);
            // for a width of 1080 and a returned value of 300, the menu is shifted 780 px right of
            // the title bar's left edge.
            popupWindow.showAsDropDown(activity.getTitleBar(), DateFormatter.getDisplayMetrics(activity)
                    .widthPixels - ViewUtils.getViewHeight(popupView),
                    0);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Content of the popup, created with it in createPopupMenu and also read by onRightClick for
     * the drop-down x offset.
     */
    View popupView;

    /**
     * Being focusable and outside-touchable with a background lets a touch outside the popup
     * dismiss it. Each entry dismisses the popup before it starts the next activity.
     */
    private void createPopupMenu() {
        popupView = activity.inflateView(R.layout.title_navi);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        // 设置popupwindow的背景
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity,
                R.mipmap.titlebat_navi_bg));
        popupWindow.setOutsideTouchable(true);

        popupView.findViewById(R.id.title_bar_navi_index).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 跳转
                        navBundle = new Bundle();
                        // The first entry sends tabIndex 0 and the user entry sends 3, both to
                        // MainTabActivity.
                        navBundle.putInt("tabIndex", 0);
                        popupWindow.dismiss();
                        activity.startActivityWithBundle(MainTabActivity.class, navBundle);
                    }
                });
        popupView.findViewById(R.id.title_bar_navi_search).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 跳转
                        popupWindow.dismiss();
                        activity.startActivity2(SearchActivity.class);
                    }
                });
        popupView.findViewById(R.id.title_bar_navi_user).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 跳转
                        navBundle = new Bundle();
                        navBundle.putInt("tabIndex", 3);
                        popupWindow.dismiss();
                        activity.startActivityWithBundle(MainTabActivity.class, navBundle);
                    }
                });

        popupWindow.update();

    }

    /**
     * GONE also frees the view's layout space, unlike INVISIBLE; a null view is ignored.
     */
    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the right, center and center-content containers but leaves the left slot and its
     * back button. The child-count checks only skip containers that are already empty.
     */
    public void clearContainers() {
        if (rightContainer.getChildCount() > 0) {
            rightContainer.removeAllViews();
        }

        if (centerContainer.getChildCount() > 0) {
            centerContainer.removeAllViews();
        }

        if (centerContentContainer.getChildCount() > 0) {
            centerContentContainer.removeAllViews();
        }
    }

    public void hideLeft() {
        hideView(leftContainer);
    }

    public void hideCenter() {
        hideView(centerContainer);
    }

    public void hideRight() {
        hideView(rightContainer);
    }

    /**
     * 设置标题栏右侧是否可点击
     */
    public void setRightClickable(boolean b) {
        // A later setRightClickListener or bindDefaultListeners calls setOnClickListener, which
        // makes the container clickable again.
        rightContainer.setClickable(b);
    }

    /**
     * 设置标题栏居中是否可点击
     */
    public void setCenterClickable(boolean b) {
        centerContainer.setClickable(b);
    }

    /**
     * 设置标题栏左侧是否可点击
     */
    public void setLeftClickable(boolean b) {
        leftContainer.setClickable(b);
    }

    public void setCenterContentClickable(boolean b) {
        centerContentContainer.setClickable(b);
    }

    /**
     * px转sp
     */
    private float toPx(Context context, float pxValue) {
        // Delegates to DensityUtils.pxToSp with the given context.
        return DensityUtils.pxToSp(context, pxValue);
    }

    /**
     * 尺寸资源值按px转sp
     */
    public float getPxFromRes(int resId) {
        // getDimension returns the resource already scaled to pixels, so the value passed on is in
        // px even though the variable is named dpValue.
        float dpValue = activity.getResources().getDimension(resId);
        return toPx(activity, dpValue);
    }

    /**
     * 尺寸资源值按px转dp
     */
    public float getDpFromRes(int resId) {
        // The resource is first resolved to pixels by getDimension, then converted to dp.
        return DensityUtils.pxToDp(activity, activity.getResources().getDimension(resId));
    }

    /**
     * 尺寸资源值按dp转px
     */
    public float getSpFromRes(int resId) {
        // Passes the pixel value from getDimension straight to DensityUtils.dpToPx.
        return DensityUtils.dpToPx(activity, activity.getResources().getDimension(
                resId));
    }

    /**
     * 设置整个标题栏的点击事件
     */
    public void setTitleClickListener(
            android.view.View.OnClickListener titleClickListener) {

        activity.getTitleBar().setOnClickListener(titleClickListener);
    }

    /**
     * 按尺寸资源减小标题栏左侧宽度
     */
    public void reduceLeftWidth(int titleLeftWidth) {
        // The compound assignment narrows the float result to int, so a width of 150 minus 40.5 px
        // becomes 109; the change is made directly on the container's existing params object.
        ViewGroup.LayoutParams layout = leftContainer.getLayoutParams();
        layout.width -= activity.getResources().getDimension(titleLeftWidth);
    }

}
