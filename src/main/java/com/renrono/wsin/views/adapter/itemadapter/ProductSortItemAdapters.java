/*
 * Renders one product row for ordering and home-page selection lists: title, sales, stock, sale
 * price, FX price, category, group area, a reason bar and up and down sort arrows. The constructor
 * always enables the small-price display, then applies a preset for the given flag. getView reads
 * these switches from the CommonProductAdapter getters each time a row is bound. Row state such as
 * selection, group selection and the animation map lives in the base class and is looked up by
 * position. The sort arrows, checkbox, image and group buttons carry the position as their tag and
 * send clicks to the adapter.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.CommonProductAdapter;
import com.renrono.wsin.views.bean.datas.IProductData;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.OperationUtils;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.List;

/**
 * 排序用Adapter
 */

public class ProductSortItemAdapters extends CommonProductAdapter {
    /**
     * Kept for loading the group slide animations in getView.
     */
    private Context context;

    public ProductSortItemAdapters(Context context, List<? extends IProductData> mData, CommonProductAdapter.Callback callback, int adapterFlag) {
        super(context, mData, callback);
        this.context=context;
        // Set before the switch, so both presets and any unmatched flag show the price in the
        // sale-price slot.
        setShowSmallPrice(true);
        // The catalog-sort flag hides the reason bar. The home-page flag shows the reason bar and
        // the checkbox area. Other flags change nothing further.
        switch (adapterFlag){
            case FlagUtils.ADAPTER_ITEM_CATELOG_SORT:
                setShowSetBar(false);
                setShowFXPrice(false);
                break;
            case FlagUtils.ADAPTER_ITEM_HOME_PAGE:
                setShowSetBar(true);
                setShowCheck(true);
                setShowFXPrice(false);
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same holder mechanism as the management list, but with the common_sort_product_list_item
        // layout.
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.common_sort_product_list_item, parent, position);
        Resources res = viewHolder.getConvertView().getResources();
        /**
         * 产品标题
         */
        TextView mTitle= viewHolder.getView(R.id.common_product_title_context);
        /**
         * 销量
         */
        TextView mSale= viewHolder.getView(R.id.common_product_sale_context);
        /**
         * 库存
         */
        TextView mStore= viewHolder.getView(R.id.common_product_store_context);
        /**
         * 价格
         */
        TextView mSalePrice= viewHolder.getView(R.id.common_product_price_sale_context);
        /**
         * 进货价区域
         */
        LinearLayout mSalePriceLayout= viewHolder.getView(R.id.common_product_price_sale_layout);
        /**
         * 分销价区域
         */
        LinearLayout mFXPriceLayout= viewHolder.getView(R.id.common_product_fxprice);
        /**
         * 分销价文本
         */
        TextView mFXPrice= viewHolder.getView(R.id.common_product_fxprice_context);
        /**
         * 选择复选框
         */
        CheckBox mCheckboxChoose= viewHolder.getView(R.id.common_product_checkbox);
        /**
         * 图片区域
         */
        RelativeLayout mProductImgLayout= viewHolder.getView(R.id.common_product_img_layout);
        /**
         * 产品类别
         */
        RelativeLayout mCatelogLayout= viewHolder.getView(R.id.common_pruduct_catelog_layout);
        TextView mCatelogContext= viewHolder.getView(R.id.common_pruduct_catelog_context);
        /**
         * 分组区域
         */
        RelativeLayout mGroupLayout= viewHolder.getView(R.id.animation_group_layout);
        LinearLayout mGroupStartLayout= viewHolder.getView(R.id.animation_group_start_layout);
        LinearLayout mGroupEndLayout= viewHolder.getView(R.id.animation_group_end_layout);
        TextView mGroupContext= viewHolder.getView(R.id.animation_group_context);
        /**
         * 设置区域
         */
        LinearLayout mSetLayout= viewHolder.getView(R.id.common_product_set_layout);
        TextView mSetContext= viewHolder.getView(R.id.common_product_reason_context);

        ImageView mSortUp=viewHolder.getView(R.id.common_product_set_sort_up);
        ImageView mSortDown=viewHolder.getView(R.id.common_product_set_sort_down);

        /***
         * 复选框区域点击
         */
        RelativeLayout mCheckLayout= viewHolder.getView(R.id.common_product_checkbox_layout);

        // Every field shown below is read from this object, so position must lie inside mDatas.
        IProductData bookingData=mDatas.get(position);
        /**
         * 赋值显示
         */
        mTitle.setText(String.valueOf(bookingData.getTitle()));
        mSale.setText(String.valueOf(bookingData.getBuyCount()));
        mStore.setText(String.valueOf(OperationUtils.intMorethan9(bookingData.getStores())));
        // This layout has no main price field, so the price appears only through the sale-price
        // slot further down.
        mFXPrice.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(bookingData.getFXprice(), 2)));
        mGroupContext.setText(String.format(res.getString(R.string.animation_group_title),bookingData.getLineCode()));
        mCatelogContext.setText(String.valueOf(bookingData.getShop_cat_name()));
        /**
         * 图片
         */
        viewHolder.setImageImageLoader(R.id.common_product_img_img,bookingData.getImg());
        /**
         * 是否展示分销价
         */
        if(getShowFXPrice()){
            // INVISIBLE keeps the FX area's space, so hiding it does not move the rest of the row.
            mFXPriceLayout.setVisibility(View.VISIBLE);
        }else{
            mFXPriceLayout.setVisibility(View.INVISIBLE);
        }
        // The reason bar shows the product's reason text and takes clicks, tagged with the
        // position, only when enabled.
        if(getShowSetBar()){
            mSetContext.setText(String.valueOf(bookingData.getReason()));
            mSetLayout.setVisibility(View.VISIBLE);
            mSetLayout.setOnClickListener(this);
            mSetLayout.setTag(position);
        }else{
            mSetLayout.setVisibility(View.GONE);
        }
        if(getShowCheck()){
            // When the home-page preset turns it on, the whole checkbox area takes clicks, not
            // only the checkbox.
            mCheckLayout.setVisibility(View.VISIBLE);
            mCheckLayout.setOnClickListener(this);
            mCheckLayout.setTag(position);
        }else{
            mCheckLayout.setVisibility(View.GONE);
        }
        if(getShowProductCatelog()){
            mCatelogLayout.setVisibility(View.VISIBLE);
        }else{
            mCatelogLayout.setVisibility(View.GONE);
        }
        /**
         * 区别显示价格规则
         */
        if(getShowSmallPrice()){
            // With small price on, which the constructor sets, the sale-price slot shows the price
            // to two decimals.
            mSalePriceLayout.setVisibility(View.VISIBLE);
            mSalePrice.setText(String.valueOf(OperationUtils.doubleOutPut(bookingData.getPrice(), 2)));
        }else{
            mSalePriceLayout.setVisibility(View.GONE);
        }
        /**
         * 显示集团动画效果
         */
        if(getShowGroupNum()){
            // Same group logic as the management list. Rows without a line code hide the group
            // button and area, and the area opens or closes against its current visibility,
            // playing a slide animation once per true isAnimation entry.
            if(TextUtils.isEmpty(bookingData.getLineCode())){
                mGroupStartLayout.setVisibility(View.GONE);
                mGroupLayout.setVisibility(View.GONE);
            }else{
                mGroupStartLayout.setVisibility(View.VISIBLE);
            }
            if(getIsGroupSelected().get(position)&& mGroupLayout.getVisibility()==View.GONE){
                mGroupLayout.setVisibility(View.VISIBLE);
                if(isAnimation.get(position)!=null&&isAnimation.get(position)){
                    Animation animation= AnimationUtils.loadAnimation(context,R.anim.animation_group_left);
                    mGroupLayout.startAnimation(animation);
                    isAnimation.put(position, false);
                }

            }else if(!getIsGroupSelected().get(position)&& mGroupLayout.getVisibility()==View.VISIBLE){
                if(isAnimation.get(position)!=null&&isAnimation.get(position)){
                    Animation animation= AnimationUtils.loadAnimation(context,R.anim.animation_group_right);
                    mGroupLayout.startAnimation(animation);
                    isAnimation.put(position, false);
                }
                // Hidden only after the slide-out animation has been started on it.
                mGroupLayout.setVisibility(View.GONE);

            }
        }else{
            mGroupStartLayout.setVisibility(View.GONE);
        }

        /**
         * 设置点击事件
         */
        mCheckboxChoose.setOnClickListener(this);
        mCheckboxChoose.setTag(position);
        mProductImgLayout.setOnClickListener(this);
        mProductImgLayout.setTag(position);
        mGroupStartLayout.setOnClickListener(this);
        mGroupStartLayout.setTag(position);
        mGroupEndLayout.setOnClickListener(this);
        mGroupEndLayout.setTag(position);
        // The up and down arrows carry the row position so that a click can be tied to this row.
        mSortUp.setOnClickListener(this);
        mSortUp.setTag(position);
        mSortDown.setOnClickListener(this);
        mSortDown.setTag(position);
        /**
         * 选择框设置
         */
        mCheckboxChoose.setChecked(getIsSelected().get(position));
        // Returns the bound row view for the list to display.
        return viewHolder.getConvertView();
    }
}
