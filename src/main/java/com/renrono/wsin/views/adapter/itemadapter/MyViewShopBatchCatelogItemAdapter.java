/*
 * Shows a list of shop catalog entries, each row with a title, a product count and a checkbox, and
 * keeps each row's checked state in a position-keyed map. The constructor, addAll and setDatas
 * each keep that map in step with the list. getView restores the checkbox from the map. Clicks on
 * the checkbox and on the row layout are passed straight to the Callback, and the view's tag holds
 * the row position.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ShopCatelogData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;

public class MyViewShopBatchCatelogItemAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private List<ShopCatelogData> mDatas;
    private Callback mCallback;
    /**
     * Maps list position to checked state, and every index of mDatas must have an entry. Because
     * it is public and returned by getIsSelected, callers can flip entries directly before
     * refreshing the list.
     */
    public HashMap<Integer, Boolean> isSelected;

    public interface Callback {
        void click(View v);
    }

    /**
     * Stores the caller's list reference, not a copy, so addAll and setDatas later change that
     * same list in place.
     */
    public MyViewShopBatchCatelogItemAdapter(Context context, List<ShopCatelogData> list, Callback callBack) {
        mDatas = list;
        mInflater = LayoutInflater.from(context);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        mCallback = callBack;
        isSelected = new HashMap<>();
        // 初始化数据
        for (int i = 0; i < mDatas.size(); i++) {
            getIsSelected().put(i, false);
        }

    }

    public void addAll(List<ShopCatelogData> list) {
        // New keys are added before the items are appended, so mDatas.size() is still the old
        // length throughout the loop. With 3 existing items and 2 new ones, keys 3 and 4 are set
        // to false. Nothing here notifies the list, so it redraws only after notifyDataSetChanged.
        for (int i = mDatas.size(); i < list.size() + mDatas.size(); i++) {
            getIsSelected().put(i, false);
        }
        mDatas.addAll(list);
    }

    /**
     * The parameter shadows the field. The map is rebuilt from the incoming list, then the field
     * list is cleared and refilled, which resets every checkbox to unchecked.
     */
    public void setDatas(List<ShopCatelogData> mDatas) {
        getIsSelected().clear();
        for (int i = 0; i < mDatas.size(); i++) {
            getIsSelected().put(i, false);
        }
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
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

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static class ViewHolder {
        TextView mCatelogTitle, mProductNum;
        CheckBox mCheckBox;
        RelativeLayout mDragItemLayout;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // The holder is stored as the view's tag so a recycled row skips the findViewById
            // lookups below.
            convertView = mInflater.inflate(R.layout.shop_batch_catelog_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mCatelogTitle = (TextView) convertView.findViewById(R.id.shop_batch_catelog_title);
            viewHolder.mProductNum = (TextView) convertView.findViewById(R.id.shop_batch_catelog_title_context);
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.shop_batch_catelog_checkbox);
            viewHolder.mDragItemLayout = (RelativeLayout) convertView.findViewById(R.id.drag_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /** 初始化标题 */
        ShopCatelogData myShopCatelogData = mDatas.get(position);
        viewHolder.mCatelogTitle.setText(String.valueOf(myShopCatelogData.getCat_name()));
        viewHolder.mProductNum.setText(String.valueOf(myShopCatelogData.getProductNum()));

        // Listeners and position tags are set again on every bind because a recycled row may still
        // carry another position's tag. The callback reads that tag to know which row was clicked,
        // and the checkbox is then restored from isSelected.
        viewHolder.mCheckBox.setOnClickListener(this);
        viewHolder.mCheckBox.setTag(position);

        viewHolder.mDragItemLayout.setOnClickListener(this);
        viewHolder.mDragItemLayout.setTag(position);

        // 根据isSelected来设置checkbox的选中状况
        viewHolder.mCheckBox.setChecked(getIsSelected().get(position));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }
}
