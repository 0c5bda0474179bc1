/*
 * Displays the product images handed over by ProductDetailsActivity.openGallery as a full-size
 * pager, with a row of 40dp thumbnails and left and right arrows. onInit builds one large
 * ImageView and one framed thumbnail per image, both loaded from the same URL. The pager adapter
 * only adds and removes those prebuilt views. The page-change listener keeps currentIndex, the
 * "n/total" label and the highlighted thumbnail frame in step. Thumbnail taps and arrow clicks all
 * go through setCurrentItem, so they update the display the same way.
 */
package com.ralderio.buyer.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.ToastUtils;

import app.util2.DateFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.ProductDetailData;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品相册
 */
public class ProductGalleryActivity extends BaseMVPActivity {

    TextView indexText;
    ViewPager bigPager;
    ImageView leftArrow;
    ImageView rightArrow;
    LinearLayout thumbnailContainer;

    /**
     * Filled from getObject in initViews with an unchecked cast to the product image list.
     */
    List<ProductDetailData.ProductImage> productImages;
    /**
     * Same order as productImages and as the thumbnail container's children, so one index
     * addresses the page, the image and its thumbnail.
     */
    List<ImageView> pageImages;



    /**
     * Index of the page on screen; the arrows read it and onPageSelected overwrites it.
     */
    int currentIndex;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("商品图片");
        setTitleBar(titleBar);
    }

    public void initFragments() {

    }

    @Override
    public void initViews() {
        productImages = (List<ProductDetailData.ProductImage>) getObject();
        loadContentView(R.layout.product_gallery);
        indexText = (TextView) findViewById(R.id.product_gallery_index);
        bigPager = (ViewPager) findViewById(R.id.product_gallery_big);
        leftArrow = (ImageView) findViewById(R.id.product_gallery_left);
        rightArrow = (ImageView) findViewById(R.id.product_gallery_right);
        thumbnailContainer = (LinearLayout) findViewById(R.id.product_gallery_small);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The label is set to "1/N" only for a non-empty list; otherwise it keeps the layout's
        // text.
        if (productImages != null && productImages.size() > 0) {
            indexText.setText("1/" + productImages.size());
        }
        pageImages = new ArrayList<>();
        // One shared LayoutParams: 40dp square thumbnails of equal weight, with a 4dp gap on the
        // right.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) DensityUtils.dpToPx(activity, 40), (int) DensityUtils.dpToPx(activity, 40), 1.0F);
        lp.setMargins(0, 0, (int) DensityUtils.dpToPx(activity, 4), 0);
        for (int index = 0; index < productImages.size(); ++index) {
            FrameLayout frame = new FrameLayout(activity);
            // The first thumbnail starts with the checked frame, matching page 0 shown by default.
            if (index == 0) {
                frame.setBackgroundResource(R.mipmap.product_gallery_frame);
            } else {
                frame.setBackgroundResource(R.mipmap.product_gallery_frame_uncheck);
            }
            final ImageView image = new ImageView(activity);
            ImageView smallImage = new ImageView(activity);
            // The pager image and its thumbnail both load the 320-size URL after
            // DateFormatter.passThrough.
            ImageLoader.getInstance().displayImage(DateFormatter.passThrough(productImages.get(index).getImage320SizeUrl()), image);
            ImageLoader.getInstance().displayImage(DateFormatter.passThrough(productImages.get(index).getImage320SizeUrl()), smallImage);
            // A final copy of the loop index, so each thumbnail listener jumps to its own page.
            final int pageIndex = index;
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bigPager.setCurrentItem(pageIndex);
                }
            });
            frame.addView(smallImage);
            thumbnailContainer.addView(frame, lp);
            pageImages.add(image);
        }
        bigPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageImages.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so identity comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached from the pager; it stays in pageImages and is added
                // again when the page returns.
                container.removeView(pageImages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                container.addView(pageImages.get(position));
                return pageImages.get(position);
            }
        });
        bigPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 2 of 5 images shows "3/5" and gives the third
                // thumbnail the checked frame while all others are unchecked.
                currentIndex = position;
                indexText.setText((currentIndex + 1) + "/" + pageImages.size());
                //刷新选择边框
                int childCount = thumbnailContainer.getChildCount();
                for (int index = 0; index < childCount; ++index) {
                    if (index == position) {
                        thumbnailContainer.getChildAt(index).setBackgroundResource(R.mipmap.product_gallery_frame);
                    } else {
                        thumbnailContainer.getChildAt(index).setBackgroundResource(R.mipmap.product_gallery_frame_uncheck);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first image a toast is shown instead of moving; otherwise the pager moves
                // back one page and onPageSelected updates the label and frame.
                if (currentIndex > 0) {
                    currentIndex -= 1;
                    bigPager.setCurrentItem(currentIndex);
                } else {
                    ToastUtils.showToast(activity, "没有图片啦！");
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left arrow: the last index is pageImages.size() - 1, and past it
                // only a toast appears.
                if (currentIndex < (pageImages.size() - 1)) {
                    currentIndex += 1;
                    bigPager.setCurrentItem(currentIndex);
                } else {
                    ToastUtils.showToast(activity, "没有图片啦！");
                }
            }
        });
    }
}
