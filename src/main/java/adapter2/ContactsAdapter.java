/*
 * Shows chat contacts in a list, one row per contact, with an unread badge, a name, the time of
 * the last message and its content. Row views are reused through a holder kept in the view's tag.
 * updateContacts refills the list it already holds and redraws, so that list must be non-null and
 * mutable for updates to work.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.DateFormatter;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.UserContacts;

import java.util.List;

/**
 * 联系人适配器
 */
public class ContactsAdapter extends BaseAdapter {

    /**
     * Same list object for the adapter's whole life. updateContacts changes its contents but never
     * replaces it.
     */
    private List<UserContacts> contacts;
    private LayoutInflater inflater;

    public ContactsAdapter(List<UserContacts> contacts) {
        this.contacts = contacts;
        // The inflater comes from the application object, not an activity.
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateContacts(List<UserContacts> list) {
        if (list != null){
            // Clears and refills the existing list rather than swapping it, so any other holder of
            // that list reference sees the new contents too.
            contacts.clear();
            contacts.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ContactViewHolder();
            // Inflated without a parent, so the root's layout parameters are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.user_contacts_item, null);
            viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.user_contacts_img);
            viewHolder.unreadBadge = (TextView) convertView.findViewById(R.id.user_contacts_msg_count);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_contacts_name);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.user_contacts_time);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.user_contacts_content);
            // The else branch reads this holder back when a row is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        // Fill in views with user contacts information
        UserContacts contact = (UserContacts) getItem(position);

        // 未读消息数
        if (contact.getNotReadMessageCount() == 0) {
            // A count of 0 hides the badge, and GONE also removes its space from the row.
            viewHolder.unreadBadge.setVisibility(View.GONE);
        } else {
            viewHolder.unreadBadge.setVisibility(View.VISIBLE);
            // The badge text is capped at 99: a count of 150 shows "99+", 99 shows "99", and 7
            // shows "7".
            if (contact.getNotReadMessageCount() > 99)
                viewHolder.unreadBadge.setText("99+");
            else
                viewHolder.unreadBadge.setText(String.valueOf(contact.getNotReadMessageCount()));
        }

        // 联系人名称
        viewHolder.nameText.setText(contact.isOpenShop() ? contact.getShopName()
                : contact.getDispalayName());

        // 消息发送时间
        viewHolder.timeText.setText(DateFormatter.firstWord(contact.getLastMessageTime()));

        // 消息内容
        viewHolder.contentText.setText(contact.getLastMessageContent());

        return convertView;
    }

    /**
     * Cached child views of one row, filled once when the row is first inflated.
     */
    public static class ContactViewHolder{
        ImageView avatarImage;
        TextView unreadBadge;
        TextView nameText;
        TextView timeText;
        TextView contentText;
    }
}
