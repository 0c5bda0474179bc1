/*
 * Checks that repeated selects on a SortTabSelector swap the object it holds between PriceSortTab
 * and PriceSortSwitcher, with the label colour following each swap, and that an ASCENDING select
 * from the checked price state moves on to SalesSortSwitcher.
 */
package sortstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sortbutton.PriceSortSwitcher;
import sortbutton.PriceSortTab;
import sortbutton.SalesSortSwitcher;

/** The sort tab of the product lists: a tap on price checks it, a second tap unchecks it. */
@RunWith(RobolectricTestRunner.class)
public class SortTabSelectorTest {

    @Test
    public void priceTabTogglesBetweenCheckedAndUncheckedAndHandsOnToSales() {
        // Robolectric's application supplies the resources that the colour checks read.
        Context context = RuntimeEnvironment.getApplication();
        TextView label = new TextView(context);
        SortTabSelector selector = new SortTabSelector();
        // Only the label is kept, because its text colour is how the checked state shows.
        selector.setCurrent(new PriceSortTab(new ImageView(context), label, new LinearLayout(context)));

        selector.select(SortTabSelector.DESCENDING);
        assertTrue(selector.getCurrent() instanceof PriceSortSwitcher);
        assertEquals(context.getResources().getColor(R.color.colorff690e), label.getCurrentTextColor());

        selector.select(SortTabSelector.DESCENDING);
        assertTrue(selector.getCurrent() instanceof PriceSortTab);
        assertEquals(context.getResources().getColor(R.color.text_color666), label.getCurrentTextColor());

        // This first select checks price again, so the ASCENDING one starts from a
        // PriceSortSwitcher.
        selector.select(SortTabSelector.DESCENDING);
        selector.select(SortTabSelector.ASCENDING);
        assertTrue(selector.getCurrent() instanceof SalesSortSwitcher);
    }
}
