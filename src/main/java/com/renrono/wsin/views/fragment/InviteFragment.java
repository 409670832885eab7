/*
 * Shows an invite screen with two tappable rows. One opens the phone's SMS app with a prefilled
 * invitation that carries the stored user's name. The other opens InviteInviteActivity for the
 * invite QR code. onCreate reads the "invite" argument that newInstance stored. onActivityCreated
 * loads the stored HomeData, replaces the host activity's content view, wires both rows to onClick
 * and sets the title bar's text, so onClick relies on homeData having been loaded there first.
 */
package com.renrono.wsin.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.ui.InviteInviteActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 邀请客户2维码界面
* */
public class InviteFragment extends Fragment  implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private static final int LOAD_MORE = 0X110;
    private static final int LOAD_REFREASH = 0X111;
    private static final int LOAD_SORT = 0X112;
    private static final int TIP_ERROR_NO_NETWORK = 0X113;
    private static final int TIP_ERROR_SERVER = 0X114;
    private static final int LOAD_SORT_SUCCESS = 0X115;
    private static final int LOAD_SORT_ERRROR = 0X116;
    public static final String ARGUMENT = "argument";
    public static final String SPECIAL_ID = "SPECIAL_ID";
    private boolean isFirstIn = true;
    private boolean isLoadingDataFromNetWork;
    private View footerView;
    private Context thisContext;
    private boolean isConnNet = false;
    private int catalogId = 1;
    private int catalogType = 1;
    private int currentTab = 0;
    private int[] currentPage = new int[]{1, 1, 1, 1};//加载的当前页面数，默认从1开始
    private int delete_id = -1;//需要删除的ID


    private List<ShopListData> mDatas = new ArrayList<ShopListData>();
    private PullToRefreshListView mPullRefreshListView;
    private String orderby = "";
    private String search_keyword = "";
    private int index = 0;
    private String string_bank_id = "";
    private String Cat_id = "";
    private int int_cat_id = 0;
    private String string_sort = "";


    //这里是fragment控件
    private LinearLayout invite_invite_layout, invite_2dbarcode_layout;


    private HomeData homeData;
    private SharedPreferencesUtils mySharedPreferencesUtils;


    /**
     * The id is stored under the key "invite", the same key onCreate reads back into Cat_id.
     */
    public static InviteFragment newInstance(String shopCat_id){
        final Bundle bundle = new Bundle();
        bundle.putString("invite", shopCat_id);
        final InviteFragment fragment=new InviteFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        if(bundle != null){
            // Bundle.getString returns null when the key is missing, so Cat_id can end up null
            // here even though the field starts as "".
            Cat_id = bundle.getString("invite");
            Logger.d(TAG,"传入的值:"+Cat_id);
        }
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /*
         * 初始化UserID
         * */
        mySharedPreferencesUtils = new SharedPreferencesUtils();
        // The SMS branch of onClick reads homeData.getName() with no null check, so this load must
        // happen before any click.
        homeData = mySharedPreferencesUtils.getSharedPreferencesHomeData();


        // The fragment replaces the whole host activity layout instead of inflating its own view,
        // so the ids looked up below must exist in invite_activity.
        getActivity().setContentView(R.layout.invite_activity);
        getActivity().findViewById(R.id.invite_invite_layout).setOnClickListener(this);
        getActivity().findViewById(R.id.invite_2dbarcode_layout).setOnClickListener(this);


        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The title bar is a fragment declared in invite_activity under id_fragment_title. The
        // cast fails if it is another type, and a missing fragment makes the next line throw.
        MyViewSearchBarFragment myViewSearchBarFragment = (MyViewSearchBarFragment) fragmentManager
                .findFragmentById(R.id.id_fragment_title);
        myViewSearchBarFragment.setTopBarTitleOnly("新增会员");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_invite_layout://SMS
                String sms_content="";
                sms_content = "您的好友（" + homeData.getName() + "）正邀请您成为合伙人，快下载云海微商APP吧";
                //交给手机短信应用发送
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", sms_content);
                startActivity(smsIntent);
                break;
            case R.id.invite_2dbarcode_layout:
                // The QR screen gets an empty "invite_url" and the INVITE_2D value as "invite", so
                // it knows to build an invite code rather than a shop or custom one.
                Intent intent2 = new Intent(getActivity(),InviteInviteActivity.class);
                intent2.putExtra("invite_url","");
                intent2.putExtra("invite",EnumUtils.Barcode2DItem.INVITE_2D.getValue());
                startActivityForResult(intent2, 1);

                break;
        }
    }
}
