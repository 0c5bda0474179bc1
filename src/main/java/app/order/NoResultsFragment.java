/*
 * Empty-result page with a main and a secondary message line, each settable from a string or a
 * resource id.
 */
package app.order;

import android.widget.TextView;

import com.ralderio.buyer.R;

public class NoResultsFragment extends BaseProductFragment {

    TextView mainText;

    TextView viceText;

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        setLayoutId(R.layout.no_results_fragment);
    }

    @Override
    public void initViews() {
        mainText = (TextView) rootView.findViewById(R.id.no_results_main_text);
        viceText = (TextView) rootView.findViewById(R.id.no_results_vice_text);
    }

    /**
     * These setters dereference the views bound in initViews, so they only work once the
     * fragment's view has been created.
     */
    public void setMainText(String text) {
        mainText.setText(text);
    }

    public void setMainTextRes(int text) {
        mainText.setText(text);
    }

    public void setViceText(String text) {
        viceText.setText(text);
    }

    public void setViceTextRes(int text) {
        viceText.setText(text);
    }
}
