package adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.buyer.entity.MessageSystem;

import java.util.List;

/**
 * Rows of system messages: the message text over its send time, in the platform's two-line
 * list item. The list is kept by reference; callers change it and then notify.
 */
public class MessageSystemAdapter extends BaseAdapter {

    private List<MessageSystem> messages;

    public MessageSystemAdapter(List<MessageSystem> messages) {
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
            // The row is inflated only when there is no row to reuse. Both lines are set on every
            // call, so a recycled row never keeps old text.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // position stays below getCount. getCount is 0 for a null list, so no row is asked for
        // then.
        MessageSystem message = messages.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getMessage());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getSendTime());
        return convertView;
    }
}
