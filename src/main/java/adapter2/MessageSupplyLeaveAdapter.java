package adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.buyer.entity.MessageSupplyLeave;

import java.util.List;

/**
 * Rows of messages left on supply offers: the goods (name, spec, amount) over the contact, the
 * message and its time, in the platform's two-line list item. The list is kept by reference;
 * callers change it and then notify.
 */
public class MessageSupplyLeaveAdapter extends BaseAdapter {

    private List<MessageSupplyLeave> messages;

    public MessageSupplyLeaveAdapter(List<MessageSupplyLeave> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without attaching. Reused rows keep the same two text views, so
            // both lines are rewritten on every call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // text1 is name, spec, then the amount joined to its unit. For example, name "Rice", spec
        // "Long", amount 3 and unit "t" give "Rice Long 3t".
        MessageSupplyLeave message = messages.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.format("%s %s %s%s",
            text(message.getMName()), text(message.getMSpec()), message.getAmount(), text(message.getUnit())));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.format("%s %s：%s %s",
            text(message.getContactName()), text(message.getContactPhone()), text(message.getMessageContent()),
            text(message.getCTime())));
        return convertView;
    }

    /**
     * A null field prints as empty; String.format would otherwise write "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
