/*
 * Shows purchase bills in a draggable grid as tinted tiles, each with the bill name and up to
 * three product names. Bills are read from and removed from the list inside the shared
 * PurchaseOrderListData, so adapter and caller see the same list. The grid and the activity push
 * state in through setters. setHiddenPosition and setSelectedPosition refresh the grid, and the
 * other setters only store a flag. A delete tap goes to the activity first; on a later
 * message-loop turn, the adapter refreshes and tells the grid which position left.
 */
package adapter2;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.DateFormatter;
import app.util2.DragState;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.PurchaseOrderActivity;
import com.ralderio.buyer.entity.PurchaseOrderListData;
import com.ralderio.buyer.view.DragGrid;

public class PurchaseOrderAdapter2 extends BaseAdapter {

	PurchaseOrderListData data;
	private boolean dragging = false;
	private boolean dropPending = false;
	boolean itemsEnabled = true;
	private boolean showDelete = false;

	/**
	 * A bill at this position is removed the next time its tile is drawn. -1 means none.
	 */
	public int selectedPosition = -1;
	/**
	 * Bound to the thread that creates the adapter, so posted delete callbacks run on that
	 * thread's message queue.
	 */
	private Handler handler = new Handler();
	/**
	 * The tile at this position is drawn invisible. -1 hides none.
	 */
	private int hiddenPosition = -1;
	private static final String TAG = "DragAdapter";
	private int fromPosition;
	private DragGrid gridView;

	private PurchaseOrderActivity activity;

	public PurchaseOrderAdapter2(PurchaseOrderActivity activity,
			PurchaseOrderListData data, DragGrid gv) {
		this.activity = activity;
		this.data = data;
		this.gridView = gv;
	}

	@Override
	public int getCount() {
		// The count follows the shared bill list, so removals made here or by the activity change
		// it directly.
		return data == null ? 0 : data.getPurchaseBillList().size();
	}

	public PurchaseOrderListData.PurchaseBillList getBill(int pos) {
		// Null-safe for missing data or an empty list. Other out-of-range positions still throw.
		return data == null || data.getPurchaseBillList().size() == 0 ? null
				: data.getPurchaseBillList().get(pos);
	}

	@Override
	public Object getItem(int pos) {
		return getBill(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids shift when bills are removed.
		return pos;
	}

	class ViewHolder {
		private View linearLayout;
		private TextView titleView;
		private TextView sku1View;
		private TextView sku2View;
		private TextView sku3View;
		private ImageView deleteView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new item view is inflated on every call; convertView is not reused
		ViewHolder h = new ViewHolder();
		View itemView = LayoutInflater.from(activity).inflate(
				R.layout.item_purchase_order, parent, false);
		h.linearLayout = itemView
				.findViewById(R.id.purchase_order_linearLayout);
		h.titleView = (TextView) itemView
				.findViewById(R.id.purchase_order_title);
		h.sku1View = (TextView) itemView
				.findViewById(R.id.purchase_order_sku_one_name);
		h.sku2View = (TextView) itemView
				.findViewById(R.id.purchase_order_sku_two_name);
		h.sku3View = (TextView) itemView
				.findViewById(R.id.purchase_order_sku_three_name);
		h.deleteView = (ImageView) itemView.findViewById(R.id.delet_iv);
		itemView.setTag(h);
		h = (ViewHolder) itemView.getTag();
		final PurchaseOrderListData.PurchaseBillList item = getBill(position);
		h.titleView.setText(item.getPurchaseBillName());
		// Only the first three SKUs are written. With fewer than three, the remaining labels keep
		// their layout text; for example, two SKUs fill the first two labels and leave the third
		// untouched.
		for (int i = 0; i < item.getPurchaseBillSkuList().size(); i++) {
			if (i==0) {
				h.sku1View.setText("1、"
						+ item.getPurchaseBillSkuList().get(i)
								.getProductDetailPageViewModel().getMName());

			}else if (i==1) {
				h.sku2View.setText("2、"
						+ item.getPurchaseBillSkuList().get(i)
								.getProductDetailPageViewModel().getMName());

			}else if (i==2) {
				h.sku3View.setText("3、"
						+ item.getPurchaseBillSkuList().get(i)
								.getProductDetailPageViewModel().getMName());

			}
		}
		// Captures the position of this bind, so the activity is told which bill to delete.
		h.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	activity.deleteBillAt(position);
                // Posting defers the check until the click handling returns. DragState.deleted is
                // read after deleteBillAt has run, and only then is the grid refreshed and told
                // which position went.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (DragState.deleted) {
                                notifyDataSetChanged();
                                gridView.onItemRemoved(position);
                        }
                    }
                });
            }
        });

		// The last tile is marked not enabled, focusable or clickable.
		if (position == getCount() - 1) {
			convertView = itemView;
			convertView.setEnabled(false);
			convertView.setFocusable(false);
			convertView.setClickable(false);
		}
		// A pending drop is cleared once the source tile is redrawn while no drag is in progress.
		if (dropPending) {
			if ((position == fromPosition) && (!dragging)) {
				dropPending = false;
			}
		}
		if (!itemsEnabled) {
			if (position == item.getPurchaseBillSkuList().size() - 1) {
			}
		}
		// After setSelectedPosition, the matching tile's bill is removed as it is drawn.
		// removeBill then requests another refresh.
		if (selectedPosition == position) {
			selectedPosition = -1;
			removeBill(position);
		}
		// The delete icon is hidden unless showDelete is set, and setShowDelete does not refresh
		// by itself.
		if (showDelete) {
		} else {
			h.deleteView.setVisibility(View.GONE);
		}
		// INVISIBLE keeps the tile's space, so the other tiles do not shift while it is hidden.
		if (hiddenPosition == position) {
			itemView.setVisibility(View.INVISIBLE);
		} else {
			itemView.setVisibility(View.VISIBLE);
		}
		// Tints cycle by position: 0, 3, 6 get the first color, 1, 4, 7 the second and 2, 5, 8 the
		// third.
		if (position % 3 == 0) {
			DateFormatter.tintDrawable(
					h.linearLayout.getBackground(),
					activity.getResources().getColorStateList(
							R.color.purchase_green));
		}
		if (position % 3 == 1) {
			DateFormatter.tintDrawable(h.linearLayout.getBackground(),
					activity.getResources().getColorStateList(R.color.colorff690e));
		}
		if (position % 3 == 2) {
			DateFormatter.tintDrawable(h.linearLayout.getBackground(),
					activity.getResources().getColorStateList(R.color.purchase_red));
		}
		return itemView;
	}

	public void setShowDelete(boolean show) {
		this.showDelete = show;
	}

	public void removeBill(int position) {
		// Positions after the removed one shift down by one. hiddenPosition is reset so no tile
		// stays invisible.
		data.getPurchaseBillList().remove(position);
		hiddenPosition = -1;
		notifyDataSetChanged();
	}

	public void addBill(PurchaseOrderListData.PurchaseBillList cartPro) {
		// Appends to the shared list, so the new bill becomes the last tile.
		data.getPurchaseBillList().add(cartPro);
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public boolean isItemsEnabled() {
		return itemsEnabled;
	}

	public void setItemsEnabled(boolean itemsEnabled) {
		this.itemsEnabled = itemsEnabled;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public void setHiddenPosition(int hiddenPosition) {
		this.hiddenPosition = hiddenPosition;
		notifyDataSetChanged();
	}

}
