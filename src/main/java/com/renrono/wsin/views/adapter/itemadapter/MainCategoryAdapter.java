package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.MainCategoryItemData;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.List;

/**
 * 首页功能菜单适配器
 */
public class MainCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<MainCategoryItemData> mDatas;

    public MainCategoryAdapter(Context context, List<MainCategoryItemData> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * 按图标生成菜单
     *
     * @param flags 已读标志，false时显示未读红点（菜单位置与点击的序号一一对应，全部显示）
     * @param light 角标图片，-1为无
     */
    public void updataAdapter(int[] icons, String[] names, boolean[] flags, int[] light) {
        mDatas.clear();
        for (int i = 0; i < icons.length; i++) {
            mDatas.add(new MainCategoryItemData(icons[i], names[i], !flags[i], light[i]));
        }
        notifyDataSetChanged();
    }

    /**
     * 显示未读标志
     *
     * @param readFlag 已读为true
     */
    public void showNotifier(int position, boolean readFlag) {
        if (position < mDatas.size()) {
            mDatas.get(position).setShowNotifier(!readFlag);
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.main_category_item, parent, position);
        MainCategoryItemData data = mDatas.get(position);
        ((ImageView) viewHolder.getView(R.id.main_category_img)).setImageResource(data.getImgID());
        ((TextView) viewHolder.getView(R.id.main_category_title)).setText(data.getText());
        viewHolder.getView(R.id.main_category_notifier).setVisibility(data.getShowNotifier() ? View.VISIBLE : View.GONE);
        ImageView light = viewHolder.getView(R.id.main_category_light);
        if (data.getNewID() == -1) {
            light.setVisibility(View.GONE);
        } else {
            light.setVisibility(View.VISIBLE);
            light.setImageResource(data.getNewID());
        }
        return viewHolder.getConvertView();
    }
}
