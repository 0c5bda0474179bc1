/*
 * Backs a guide pager with one fragment per image, built from three fixed asset paths.
 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only for
 * pages that have no fragment yet.
 */
package adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.order.GuideImageFragment;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private List<String> guideImages = new ArrayList<>();

    private boolean dataChanged = false;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
        this.guideImages.add("assets://guide1.png");
        this.guideImages.add("assets://guide2.png");
        this.guideImages.add("assets://guide3.png");
    }

    @Override
    public Fragment getItem(int i) {
        // Creates a new fragment for the image path at index i.
        return GuideImageFragment.newInstance(this.guideImages.get(i));
    }

    @Override
    public int getCount() {
        return this.guideImages == null ? 0 : this.guideImages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate pages on notifyDataSetChanged. With the
        // flag false, the existing pages are kept.
        return dataChanged ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
