/*
 * Shows a product's details as a few text fields plus an HTML introduction in a WebView, all
 * filled from the ProductDetailData given earlier through setProductDetail.
 */
package app.order;

import android.webkit.WebView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.entity.ProductDetailData;

/**
 * 商品详情
 */
public class ProductDetailsFragment extends BaseProductFragment {

    private TextView specLevelText;
    private TextView flatWidthText;
    private TextView specText;
    private TextView lengthText;
    private TextView qualityLevelText;
    private TextView flatWidthNotLessText;
    private TextView flatTypeText;
    private TextView sulfurScaleText;

    private WebView webView;

    private ProductDetailData productDetail;

    @Override
    public void initData() {
    }

    @Override
    public void initLayout() {
        setLayoutId(R.layout.product_details_frag);
    }

    @Override
    public void initViews() {
        specLevelText = (TextView) rootView.findViewById(R.id.product_details_specification_level);
        flatWidthText = (TextView) rootView.findViewById(R.id.product_details_flat_width);
        specText = (TextView) rootView.findViewById(R.id.product_details_specification);
        lengthText = (TextView) rootView.findViewById(R.id.product_details_length);
        qualityLevelText = (TextView) rootView.findViewById(R.id.product_details_quality_level);
        flatWidthNotLessText = (TextView) rootView.findViewById(R.id.product_details_flat_width_not_less);
        flatTypeText = (TextView) rootView.findViewById(R.id.product_details_flat_type);
        sulfurScaleText = (TextView) rootView.findViewById(R.id.product_details_scale_sulfur);
        webView = (WebView) rootView.findViewById(R.id.product_details_web);
        // productDetail is read only while the views are built, so setProductDetail must come
        // before the view is created. A later call shows nothing until the view is built again,
        // and with null the views keep their layout content.
        if (productDetail != null) {
            // Only these two of the eight text views are filled; the other six keep what the
            // layout gives them.
            specLevelText.setText(productDetail.getCirculateStandardDescription());
            qualityLevelText.setText(productDetail.getQualityLevelName());
            webView.getSettings().setJavaScriptEnabled(true);
            // The introduction is loaded from a string as UTF-8 HTML with no base URL, after
            // JavaScript has been turned on.
            webView.loadDataWithBaseURL(null, productDetail.getIntroduce(), "text/html", "utf-8", null);
        }
    }

    public void setProductDetail(ProductDetailData productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void showCodeMessage(int code, String msg) {
        ((BaseMVPActivity) getBaseActivity()).showCodeMessage(code, msg);
    }

    @Override
    public void onFinish() {
        ((BaseMVPActivity) getBaseActivity()).onFinish();
    }
}
