/*
 * Full-screen network error page; a tap anywhere on its layout asks the hosting base activity to
 * run its onInit again.
 */
package app.order;

import android.view.View;

import com.ralderio.buyer.R;

public class NetworkErrorFragment extends BaseProductFragment {

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        setLayoutId(R.layout.result_network_error);
    }

    @Override
    public void initViews() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().onInit();
            }
        });
    }

}
