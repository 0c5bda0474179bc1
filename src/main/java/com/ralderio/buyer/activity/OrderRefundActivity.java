/*
 * Shows the order-refund screen. onCreate inflates the layout, sets the header title and registers
 * this activity as the one click listener for the back button and two call buttons. onClick routes
 * each tap by view id either to finish or to AppUtils.dialPhone with one of two fixed numbers.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import com.zds.frame.app.BaseFragmentActivity;
import com.ralderio.buyer.R;

public class OrderRefundActivity extends BaseFragmentActivity implements
		View.OnClickListener
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_refund);
		findViewById(R.id.header_back).setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.header_title);
		title.setText(R.string.order_refund_title);
		findViewById(R.id.order_refund_service_call).setOnClickListener(this);
		findViewById(R.id.order_refund_fixed_line_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.header_back:
				finish();
				break;
			case R.id.order_refund_service_call:
				AppUtils.dialPhone(this, "4000000000");
				break;
			case R.id.order_refund_fixed_line_call:
				AppUtils.dialPhone(this, "02000000000");
				break;
			default:
				break;
		}
	}
}
