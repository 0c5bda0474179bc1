/*
 * Binds a list of address entities to list rows, reusing each inflated row through a holder stored
 * as the row's tag. The inflater comes from the application-wide context. Every row's edit and
 * delete controls share the one listener given to the constructor, and each control carries that
 * row's Address as its tag. The listener therefore reads the tag to find the address, and must use
 * the clicked view itself to tell edit from delete.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.Address;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied, and getAddresses hands out the same instance. Changes made
     * through it appear after notifyDataSetChanged.
     */
    private ArrayList<Address> addresses;
    private LayoutInflater inflater;

    /**
     * Attached to both controls of every row. If it is null, those controls get no listener.
     */
    private View.OnClickListener clickListener;

    public AddressAdapter(ArrayList<Address> addresses, View.OnClickListener listener) {
        this.addresses = addresses;
        this.inflater = (LayoutInflater)RalderioApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickListener = listener;
    }

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return this.addresses == null ? 0 : this.addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the list itself is null-checked, so an out-of-range position still throws from
        // ArrayList.get.
        return this.addresses == null ? null : this.addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // On first use the row is inflated and its subview lookups are cached. Recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the item XML's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.user_receive_address_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.receive_address_name);
            holder.defaultView = (ImageView) convertView.findViewById(R.id.receive_address_default);
            holder.phoneView = (TextView) convertView.findViewById(R.id.receive_address_phone);
            holder.pcaView = (TextView) convertView.findViewById(R.id.receive_address_pca);
            holder.tagView = (TextView) convertView.findViewById(R.id.receive_address_tag);
            holder.addressView = (TextView) convertView.findViewById(R.id.receive_address);
            holder.editView = (LinearLayout) convertView.findViewById(R.id.receive_address_edit);
            holder.deleteView = (LinearLayout) convertView.findViewById(R.id.receive_address_delete);

            convertView.setTag(holder);
        } else {
            holder = (AddressAdapter.ViewHolder)convertView.getTag();
        }

        // The result is null only when the list is null, and getCount is then 0, so no row is
        // requested in that case.
        Address address = (Address) getItem(position);

        holder.nameView.setText(String.format("姓名：%s", address.getLinkMan()));

        // Both branches set the image, so a recycled row that showed the default marker loses it
        // for a non-default address.
        if (address.isDefault()) {
            holder.defaultView.setImageResource(R.mipmap.user_receive_address_default);
        } else {
            holder.defaultView.setImageDrawable(null);
        }

        holder.phoneView.setText(String.format("手机：%s", address.getMobile()));
        holder.pcaView.setText(String.format("省市：%s %s %s", address.getRegion(), address.getCity(), address.getArea()));

        // The tag and the detail line hide or show together. Both branches set visibility, so
        // recycled rows never keep the previous row's state.
        if (StringUtils.isEmpty(address.getAddress())) {
            holder.tagView.setVisibility(View.GONE);
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(address.getAddress());
        }

        // The tag is set again on every bind, because a recycled row would otherwise carry the
        // previous address to the listener.
        holder.editView.setTag(address);
        holder.editView.setOnClickListener(clickListener);
        holder.deleteView.setTag(address);
        holder.deleteView.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Cached subviews of one row, stored as that row's tag.
     */
    public static class ViewHolder {
        TextView nameView;
        ImageView defaultView;
        TextView phoneView;
        TextView pcaView;
        TextView tagView;
        TextView addressView;
        LinearLayout editView;
        LinearLayout deleteView;
    }
}
