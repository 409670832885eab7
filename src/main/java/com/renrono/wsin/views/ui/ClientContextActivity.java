/*
 * Shows one partner's details taken from a ClientData passed as the "CLIENT_INFO" intent extra.
 * The phone, order and cashback totals, upline name and phone, name and avatar are written into
 * the views. Back closes the screen.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.datas.ClientData;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;

public class ClientContextActivity extends BaseFragmentActivity implements MyViewSearchBarFragment.SearchStyleOneListener {

	private String TAG = getClass().getSimpleName();
	private TextView client_add_user_name;
	private ImageView client_add_user_logo;
	private TextView client_add_phone_context; //手机号码
	private TextView client_add_user_order_context; //总订单
	private TextView client_add_user_fxpirce_context; //返现总额
	private TextView client_add_user_level_phone_context; //上线电话
	private TextView client_add_user_level_level_context; //上线level

	@Override
	protected void init() {
		// The layout must be set before the views below can be found.
		setContentView(R.layout.client_context_activity);
		MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
		currentFragment.setTopBarTitleOnly("合伙人详情");
		client_add_user_order_context = (TextView) findViewById(R.id.client_add_user_order_context);
		client_add_user_fxpirce_context = (TextView) findViewById(R.id.client_add_user_fxpirce_context);
		client_add_user_level_level_context = (TextView) findViewById(R.id.client_add_user_level_level_context);
		client_add_user_level_phone_context = (TextView) findViewById(R.id.client_add_user_level_phone_context);
		client_add_phone_context = (TextView) findViewById(R.id.client_add_phone_context);
		client_add_user_name = (TextView) findViewById(R.id.client_add_user_name);
		client_add_user_logo = (ImageView) findViewById(R.id.client_add_user_logo);

		// The extra must be present, because getSerializableExtra returns null when it is absent
		// and the next line would then throw.
		ClientData clientData = (ClientData)getIntent().getSerializableExtra("CLIENT_INFO");
		client_add_phone_context.setText(clientData.getMobile());
		// String.valueOf makes sure setText receives text, since an int passed directly would be
		// read as a resource id.
		client_add_user_order_context.setText(String.valueOf(clientData.getOrderTotal()));
		client_add_user_fxpirce_context.setText(String.valueOf(clientData.getSaleTotal()));
		client_add_user_level_level_context.setText(clientData.getShangXianName());
		client_add_user_level_phone_context.setText(clientData.getShangXianMobile());
		client_add_user_name.setText(clientData.getName());
		// The avatar goes into the logo view, with nh_logo given for both resource arguments.
		ImageUtils.myImageLoader(clientData.getAvatar(),R.mipmap.nh_logo,R.mipmap.nh_logo,client_add_user_logo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onSearchStyleOneClick(View v, String search_value) {
		switch (v.getId()){
			case R.id.myview_search_goback_layout:
				Logger.d(TAG,"点击了返回");
				finish();
				break;
			default:
				break;
		}
	}
}
