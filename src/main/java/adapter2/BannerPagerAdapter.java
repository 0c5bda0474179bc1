/*
 * Supplies pages for a looping banner pager. Each page is a new full-size, center-cropped
 * ImageView whose picture the image loader fetches asynchronously from the path string.
 * getRealCount gives the base class the true number of images it loops over.
 */
package adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import pager.LoopPagerAdapter;

import com.jude.rollviewpager.RollPagerView;

import java.util.List;

public class BannerPagerAdapter extends LoopPagerAdapter {

    private List<String> images;

    public BannerPagerAdapter(RollPagerView viewPager, List<String> images) {
        super(viewPager);
        this.images = images;
    }

    /**
     * Swaps the list reference without sending any change notification.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh ImageView is created for every page requested, and no view is reused.
        ImageView imageView = new ImageView(container.getContext());
        ImageLoader.getInstance().displayImage(this.images.get(position), imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        return imageView;
    }

    @Override
    public int getRealCount() {
        // No null guard here, unlike the list adapters, so a null list throws.
        return this.images.size();
    }
}
