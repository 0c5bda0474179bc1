/*
 * Lists region entries and marks their level only by leading spaces: city entries get one indent,
 * county entries a deeper one, and all other types none. A flat list therefore reads as a
 * hierarchy. replaceAreas refills the same list instance that the adapter reads.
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
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.Area;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private List<Area> areas;
    private LayoutInflater inflater;

    private boolean selectable;

    public AreaAdapter(List<Area> areas) {
        this.areas = areas;
        this.inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void replaceAreas(List<Area> areas) {
        // Works on the list given to the constructor, so the call does nothing if that list was
        // null. The argument's items are copied in, so later changes to the argument do not show.
        if (this.areas != null) {
            this.areas.clear();
            this.areas.addAll(areas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.areas == null ? 0 : this.areas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.areas == null ? null : this.areas.get(position);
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
            convertView = inflater.inflate(R.layout.area_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.area_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Area area = (Area) getItem(position);
        // Type ids are compared with the enum's data values. The count of leading spaces is the
        // only visible sign of the level.
        if(area.getTypeID() == Enumerations.Area.CITY.getData()){
           holder.nameView.setText("      " + area.getPCAName());
        }
        else if (area.getTypeID() == Enumerations.Area.COUNTY.getData()) {
            holder.nameView.setText("            " + area.getPCAName());     //县空两个格
        } else{
            // Any type other than city or county is drawn flush, with no indent.
            holder.nameView.setText(area.getPCAName());
        }

        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }
}
