/*
 * Hosts the fragment that reorders a category's products, built from the category id in the
 * intent. The top bar's confirm button switches between two modes tracked by buttonState. The
 * first tap relabels the button and turns on sort mode. The next tap submits the new order, then
 * turns sort mode off and restores the label.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseSingleFragmentActivity;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.ShopCatelogEditSortFragment;
import com.renrono.wsin.views.utils.Logger;

public class ShopCatelogEditSortActivity extends BaseSingleFragmentActivity implements MyViewSearchBarFragment.SearchStyleOneListener {
    public static final String ARGUMENT = "argument";
    private String TAG = this.getClass().getSimpleName();
    private String Cat_id;
    private ShopCatelogEditSortFragment mShopCatelogEditSortFragment;
    private String mArgument;
    /**
     * False while the list is in normal mode, true while it is in sort mode.
     */
    private Boolean buttonState = false;//按钮状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setSystemBarTint() {
        super.setSystemBarFlag(true);
    }

    @Override
    protected Fragment createFragment() {
        // Reads the id under the edit screen's SPECIAL_ID key, the same key that screen writes
        // when it opens this one.
        Cat_id = getIntent().getStringExtra(ShopCatelogEditActivity.SPECIAL_ID);//取出id
        mShopCatelogEditSortFragment = ShopCatelogEditSortFragment.newInstance(Cat_id);
        return mShopCatelogEditSortFragment;
    }

    @Override
    public void onSearchStyleOneClick(View v, String value) {
        Logger.d(TAG, "回调搜索值:" + value);
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            case R.id.search_comfrim_linearlayout:
                TextView comfirmTextView= (TextView) findViewById(R.id.search_confirm_context);
                if(!buttonState){
                    comfirmTextView.setText("完成");
                    mShopCatelogEditSortFragment.setSortState(true);
                    buttonState=true;
                }else{
                    comfirmTextView.setText("排序");
                    mShopCatelogEditSortFragment.sortCatelogProduct();
                    mShopCatelogEditSortFragment.setSortState(false);
                    buttonState=false;
                }
                break;
        }
    }
}
