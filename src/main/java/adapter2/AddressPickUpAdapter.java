/*
 * Feeds a list of pick-up addresses into a list view, one text row per entry, and caches each
 * row's text view in a holder stored on the row so recycled rows skip the lookup. updateAddresses
 * swaps in a new list and redraws. A null list counts as empty. The last row gets a different
 * background from the rest.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.AddressPickUp;

import java.util.List;

/**
 * 选择地址适配器
 */
public class AddressPickUpAdapter extends BaseAdapter{

    /**
     * Backing list. updateAddresses replaces it by reference and does not copy it.
     */
    private List<AddressPickUp> addresses;
    private LayoutInflater inflater;

    public AddressPickUpAdapter(List<AddressPickUp> addresses) {
        this.addresses = addresses;
        // The inflater comes from the application object, so rows are built without an activity
        // context.
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateAddresses(List<AddressPickUp> list) {
        // A null argument is ignored and the current rows stay on screen.
        if (list != null) {
            this.addresses = list;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses == null ? null : addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AddressViewHolder();
            // Inflated without a parent, so the layout's root layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.order_create_logistic_item, null);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.logistic_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        AddressPickUp bean = (AddressPickUp) getItem(position);
        viewHolder.addressText.setText(bean.getPickUpAddress());

        // Example: with 4 addresses only position 3 gets the bottom-rounded background, and
        // positions 0 to 2 get the list selector. Both branches set a background, so a recycled
        // row never keeps the wrong one.
        if (position == addresses.size() - 1) {
            convertView.setBackgroundResource(R.drawable.selector_round_left_right_bottom_while);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_main_list);
        }
        return convertView;
    }

    public static class AddressViewHolder {
        TextView addressText;
    }
}
