/*
 * Lists logistics options by name. The last row gets a different background drawable from the
 * rest, so the bottom of the list can be styled on its own. updateLogistics swaps in a new list
 * reference instead of copying.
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
import com.ralderio.buyer.entity.Logistic;

import java.util.List;

public class LogisticAdapter extends BaseAdapter {

    private List<Logistic> logistics;
    private LayoutInflater inflater;

    public LogisticAdapter(List<Logistic> logistics) {
        this.logistics = logistics;
        this.inflater = (LayoutInflater)RalderioApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null argument is ignored, so the previous list stays. A non-null one is stored by
     * reference, so the caller's later changes show on the next refresh.
     */
    public void updateLogistics(List<Logistic> logistics) {
        if (logistics != null) {
            this.logistics = logistics;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.logistics == null ? 0 : this.logistics.size();
    }

    @Override
    public Object getItem(int position) {
        return this.logistics == null ? null : this.logistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_create_logistic_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.logistic_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Logistic logistic = (Logistic) getItem(position);

        holder.nameView.setText(logistic.getLogisticName());
        // The background is chosen on every bind because a recycled row can move between last and
        // non-last. For example, with 3 items, positions 0 and 1 get the list selector and
        // position 2 gets the bottom-rounded one.
        if (position != this.logistics.size() - 1) {
            convertView.setBackgroundResource(R.drawable.selector_main_list);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_round_left_right_bottom_while);
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView nameView;
    }
}
