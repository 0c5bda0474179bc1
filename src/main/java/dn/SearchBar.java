/*
 * Search header that builds a row containing an optional type label, a single-line input, and a
 * search button in its constructor, and attaches that row to centerContentContainer in
 * onCreateTitle. With more than one search type, tapping the label toggles a popup list, and
 * picking an item is reported to SearchTypeListener along with the label and popup so the listener
 * can update them. Submits come from the keyboard search action, the button, or live typing, and
 * each one hides the soft keyboard before calling SearchBarListener. SearchBarTextListener hears
 * text and focus changes, using currentText and previousText to track the input.
 */
package dn;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ralderio.buyer.R;

import app.util.DensityUtils;
import app.util.StringUtils;

import frame.BasesActivity;
import frame.FilterPanel;

public class SearchBar extends FilterPanel {
	
	/**
	 * Receives the label and popup so the implementation can update the label text and dismiss the
	 * popup itself; this class does neither on selection.
	 */
	public interface SearchTypeListener {
		void onTypeSelected(int position, TextView label, PopupWindow popup);
	}
	
	public interface SearchBarListener {
		void onSearchSubmit(String text);
	}
	/**
	 * hasFocus is false when a submit happens or setInputFocus(false) is called, even if the input
	 * still actually holds focus.
	 */
	public interface SearchBarTextListener {
		void onSearchTextChanged(String text, boolean hasFocus);
	}
	
	SearchTypeListener typeListener;
	SearchBarListener submitListener;
	SearchBarTextListener textListener;
	
	LinearLayout searchRow;
	
	TextView typeLabel;
	EditText searchInput;
	ImageView searchButton;
	
	/**
	 * Created only in buildTypeMenu, which runs only when searchTypes is non-null, so it stays
	 * null otherwise.
	 */
	PopupWindow typePopup;
	LinearLayout typeList;
	
	/**
	 * Raw pixel paddings applied around the row. onCreateTitle raises either one to 40 when the
	 * neighboring header containers are hidden.
	 */
	int leftPadding = 0;
	int rightPadding = 0;

	String[] searchTypes;
	
	public void setHint(String hint) {
		searchInput.setHint(hint);
	}
	
	public void setHint(int textId) {
		searchInput.setHint(textId);
	}

    /**
     * Moves the cursor to the end of the new text so further typing appends to it.
     */
    public void setSearchText(String string){
        searchInput.setText(string);
        searchInput.setSelection(string.length());
    }
    /**
     * Unlike the String overload, this one leaves the cursor position to the EditText.
     */
    public void setSearchText(int resId){
        searchInput.setText(resId);
    }

	/**
	 * Replaces any click listener on the label, including one set by bindSearchClick.
	 */
	public void setTypePopupEnabled(boolean enabled) {
		if (enabled)
			typeLabel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The drop-down opens 10dp below the label, and a second tap closes it.
					if (typePopup.isShowing()) 
						typePopup.dismiss();
					else
						typePopup.showAsDropDown(v, 0, (int) DensityUtils.dpToPx(activity, 10.0F));
				}
			});
		else 
			typeLabel.setOnClickListener(null);
	}

    public void setTypeListener(SearchTypeListener typeListener) {
		this.typeListener = typeListener;
	}

	public void setSubmitListener(SearchBarListener submitListener) {
		this.submitListener = submitListener;
	}
	public void setTextListener(SearchBarTextListener textListener) {
		this.textListener = textListener;
	}

	/**
	 * Builds and wires every view here but adds none to the header; onCreateTitle does the
	 * attaching. searchTypes controls the label: if null, the label is hidden; if it has one or
	 * zero entries, the label is not clickable; if it has two or more, the label gets a triangle
	 * background and toggles the popup.
	 */
	public SearchBar(BasesActivity activity, String[] searchTypes) {
		super(activity);
		this.searchTypes = searchTypes;

		searchRow = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        searchRow.setGravity(Gravity.CENTER);
		searchRow.setOrientation(LinearLayout.HORIZONTAL);
		searchRow.setLayoutParams(params);

		typeLabel = new TextView(activity);
		typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        searchInput = new EditText(activity);
        // Weight 1 lets the input take all the row width that the label and button leave free.
        searchInput.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50)
        });//设置输入的最大长度
        searchInput.setHorizontallyScrolling(false);
        searchInput.setHorizontalScrollBarEnabled(false);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchInput.setHint("默认");
        searchInput.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        searchInput.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_small), activity.getResources().getDimensionPixelSize(R.dimen.padding_small), activity.getResources().getDimensionPixelSize(R.dimen.padding_small), activity.getResources().getDimensionPixelSize(R.dimen.padding_small));

		searchInput.setSingleLine();
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts both the IME search action and a hardware Enter key, since some
				// keyboards send only the key event. The event can be null for pure IME actions.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					if (submitListener != null) {
                        // Nothing happens unless a submit listener is set. Otherwise the keyboard
                        // is hidden, a focus-lost notice is sent both before and after, and the
                        // trimmed text is submitted.
                        createPopupMenu();
                        setInputFocus(false);
						submitListener.onSearchSubmit(searchInput.getText().toString().trim());
                        setInputFocus(false);
                    }
				}
				// Returning false leaves the default editor-action handling in place.
				return false;
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text before the edit so afterTextChanged can tell whether the
                // content really changed.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // All of this runs only with a text listener set, so live search also needs a
                // submit listener. For example, typing "a" into "" sends "a" with hasFocus true,
                // then submits "a" untrimmed if StringUtils.isValid accepts it.
                if (textListener != null) {
                    currentText = s.toString();
                    textListener.onSearchTextChanged(s.toString(), true);
                    if (!previousText.equals(s.toString())) {
                        if (submitListener!=null && StringUtils.isValid(s.toString())) {
                            createPopupMenu();
                            submitListener.onSearchSubmit(s.toString());
                        }
                    }
                }
            }

        });
        // currentText is null until the first edit, so null and empty are both sent as "".
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (textListener != null)
                    textListener.onSearchTextChanged(TextUtils.isEmpty(currentText) ? "" : currentText, hasFocus);
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textListener != null)
                    textListener.onSearchTextChanged(TextUtils.isEmpty(currentText) ? "" : currentText, true);
                // Makes the input focusable again before requesting focus, so a tap works even
                // after focus was turned off.
                v.setFocusableInTouchMode(true);
                v.requestFocus();
            }
        });

		searchButton = new ImageView(activity);
		searchButton.setBackgroundResource(R.drawable.selector_header_button_light);
		searchButton.setImageResource(R.mipmap.header_search_go);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same submit sequence as the keyboard search action: hide the keyboard, report
				// the focus loss, and submit the trimmed text.
				if (submitListener != null) {
                    createPopupMenu();
                    setInputFocus(false);
					submitListener.onSearchSubmit(searchInput.getText().toString().trim());
                    setInputFocus(false);
                }
			}
		});
		
		// Vertical container that buildTypeMenu fills with one row per search type and uses as the
		// popup content.
		typeList = new LinearLayout(activity);
		typeList.setOrientation(LinearLayout.VERTICAL);
		
		if (searchTypes != null) {
			buildTypeMenu();
			if (searchTypes.length > 1) {
				typeLabel.setBackgroundResource(R.mipmap.titlebar_triangle);
				setTypePopupEnabled(true);
			} else
				setTypePopupEnabled(false);
		} else
			typeLabel.setVisibility(View.GONE);
	}

	/**
	 * The label shows the first type, and the type listener is called once with position 0 and the
	 * current label and popup; for that call to happen, the listener must be set before this runs.
	 * The popup is null when searchTypes was null.
	 */
	@Override
	protected void onCreateTitle() {
		searchRow.setBackgroundResource(R.mipmap.header_search_text);

        if (searchTypes != null && searchTypes.length > 0) {
			typeLabel.setText(searchTypes[0]);
		}
		if (typeListener != null)
			typeListener.onTypeSelected(0, typeLabel, typePopup);
		
		typeLabel.setTextColor(activity.getResources().getColor(R.color.text_color666));
		
		searchRow.addView(typeLabel);
		searchRow.addView(searchInput);
		searchRow.addView(searchButton);

		// Extra 40px padding keeps the search row off the header edge when nothing is shown on
		// that side.
		if (centerContainer.getVisibility() == View.GONE && rightContainer.getVisibility() == View.GONE) {
			rightPadding = 40;
		}
		
		if (leftContainer.getVisibility() == View.GONE)
			leftPadding = 40;

        // Making the row focusable in touch mode gives focus somewhere to go other than the input,
        // so the keyboard does not open on its own.
        searchRow.setFocusable(true);
        searchRow.setFocusableInTouchMode(true);
		centerContentContainer.setPadding(leftPadding, 0, rightPadding, 0);
		centerContentContainer.addView(searchRow);
	}
	
	/**
	 * Assumes searchTypes is non-null; the constructor only calls this inside its null check.
	 */
	private void buildTypeMenu() {
		final int itemCount = searchTypes.length;
		
		final int WRAP_CONTENT = ListPopupWindow.WRAP_CONTENT;

		typePopup = new PopupWindow(typeList, WRAP_CONTENT, WRAP_CONTENT);
		// A focusable popup takes key and touch focus while shown, and together with the
		// background and setOutsideTouchable, a tap outside it dismisses it.
		typePopup.setFocusable(true);
		// set background for the popup
		ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.colorff690e));
		typePopup.setBackgroundDrawable(dw);
		typePopup.setOutsideTouchable(true);
		typePopup.update();

		for (int i=0; i<itemCount; i++) {
			View item = activity.inflateView(R.layout.item_titlebar_search_type);
			((TextView) item.findViewById(R.id.item_titlebar_search_text)).setText(searchTypes[i]);
			
			// Copies the loop index into a final local so each anonymous listener captures its own
			// position.
			final int j = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is not dismissed here; that is left to the type listener.
					if (typeListener != null)
						typeListener.onTypeSelected(j, typeLabel, typePopup);
				}
			});
			
			typeList.addView(item);
		}
	}

    /**
     * Only true actually changes focus. False just tells the text listener that focus is gone and
     * does not clear the input's focus.
     */
    public void setInputFocus(boolean focus){
        if(focus){
            searchInput.setFocusable(focus);
            searchInput.setFocusableInTouchMode(focus);
            searchInput.requestFocus();
        }else{
            if (textListener != null)
                textListener.onSearchTextChanged(TextUtils.isEmpty(currentText) ? "" : currentText,  focus);
        }

    }

    public void setInputEnabled(boolean activitys){
        searchInput.setEnabled(activitys);
        // INVISIBLE keeps the input's space in the row, so the label and button do not shift.
        searchInput.setVisibility(activitys ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides the soft keyboard for the input's window when the input method manager is active; it
     * opens no menu. HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
     */
    public void createPopupMenu() {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() ) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Starts as "" so the equals comparison in afterTextChanged has a non-null receiver from the
     * first edit.
     */
    String previousText = "";
    String currentText;

    /**
     * Sends label taps, input taps, and every submit to one click listener. This replaces the
     * label's popup toggle, the input's focus handling, and any earlier submit listener.
     */
    public void bindSearchClick(final View.OnClickListener listener) {
        typeLabel.setOnClickListener(listener);
        searchInput.setOnClickListener(listener);
        setSubmitListener(new SearchBarListener() {
            @Override
            public void onSearchSubmit(String text) {
                // The submitted text is dropped, and the listener sees the search button as the
                // clicked view.
                listener.onClick(searchButton);
            }
        });
    }
}
