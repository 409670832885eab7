/*
 * Renders one product row in a product management list: title, sales, stock, prices, image,
 * category and several optional bars. The constructor maps an adapter flag to display switches
 * inherited from CommonProductAdapter. getView reads those switches through their getters each
 * time a row is bound, so one layout serves the booking, reward, catalog and my-shop lists.
 * Per-row state held by the base class (selection, group selection, sold state and the animation
 * map) is looked up by list position. Clickable views register the adapter itself as their
 * listener and carry the row position as their tag.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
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
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.OperationUtils;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.List;

/**
 * 产品管理Adapter
 */

public class ProductItemAdapters extends CommonProductAdapter {

    /**
     * Log tag built from the runtime class name; getView uses it only to log the image address.
     */
    private String TAG=getClass().getSimpleName();
    /**
     * Kept for ContextCompat.getColor and AnimationUtils.loadAnimation in getView.
     */
    private Context context;

    public ProductItemAdapters(Context context, List<? extends IProductData> mData, CommonProductAdapter.Callback callback, int adapterFlag) {
        super(context, mData, callback);
        this.context=context;
        // Each flag turns on a preset of switches, and the booking and reward lists get the same
        // preset. A flag that matches no case leaves every switch as the base class set it.
        switch (adapterFlag){
            case FlagUtils.ADAPTER_ITEM_BOOKING:
                setShowRewradDetial(true);
                setShowFXPrice(false);
                break;
            case FlagUtils.ADAPTER_ITEM_REWRAD:
                setShowRewradDetial(true);
                setShowFXPrice(false);
                break;
            case FlagUtils.ADAPTER_ITEM_CATELOG:
                setShowProductCatelog(true);
                setShowRewradDetial(false);
                setShowRewrad(false);
                setShowSmallPrice(true);
                setShowFXPrice(false);
                break;
            case FlagUtils.ADAPTER_ITEM_MY_SHOP:
                setShowProductCatelog(true);
                setShowManageBar(true);
                setShowRewradDetial(false);
                setShowFXPrice(false);
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Gets the holder for this position with the common_product_list_item layout, passing
        // convertView so an existing row view can be reused; every view lookup below goes through
        // this holder.
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.common_product_list_item, parent, position);
        // Taken from the row view; used for the formatted group title and the reward strings.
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
        TextView mPrice= viewHolder.getView(R.id.common_product_price_context);
        /**
         * 价格区域
         */
        LinearLayout mPriceLayout= viewHolder.getView(R.id.common_product_price_layout);
        /**
         * 进货价标题
         */
        TextView mSalePriceTitle= viewHolder.getView(R.id.common_product_price_sale_title);
        /**
         * 进货价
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
         * 分销价标题
         */
        TextView mFXPriceTitle=viewHolder.getView(R.id.common_product_fxprice_title);
        /**
         * 设置上下架
         */
        TextView mSold= viewHolder.getView(R.id.common_product_sold_context);
        /**
         * 选择复选框
         */
        CheckBox mCheckboxChoose= viewHolder.getView(R.id.common_product_checkbox);
        // Icon beside the sold text; both take clicks and both are shown or hidden together at the
        // end of getView.
        ImageView mImgSold= viewHolder.getView(R.id.common_product_sold_img);
        /**
         * 返点区域
         */
        LinearLayout mReward_layout= viewHolder.getView(R.id.reward_details_layout);
        /**
         * 管理栏区域
         */
        LinearLayout mManageLayout= viewHolder.getView(R.id.common_product_manage_bar_layout);

        /**
         * 返点数额
         */
        TextView mReward_context= viewHolder.getView(R.id.reward_details_context);
        /**
         * 管理栏管理数据区域
         */
        LinearLayout mManageMessageLayout= viewHolder.getView(R.id.common_product_manage_bar_message_layout);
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
        /***
         * 管理栏按钮
         */
        LinearLayout mManageLayout0=viewHolder.getView(R.id.common_product_manage_0_layout);
        LinearLayout mManageLayout1=viewHolder.getView(R.id.common_product_manage_1_layout);
        LinearLayout mManageLayout2=viewHolder.getView(R.id.common_product_manage_2_layout);
        LinearLayout mManageLayout3=viewHolder.getView(R.id.common_product_manage_3_layout);

        TextView mManageContext0=viewHolder.getView(R.id.common_product_manage_0_context);
        TextView mManageContext1=viewHolder.getView(R.id.common_product_manage_1_context);
        TextView mManageContext2=viewHolder.getView(R.id.common_product_manage_2_context);
        TextView mManageContext3=viewHolder.getView(R.id.common_product_manage_3_context);

        ImageView mManageImg0=viewHolder.getView(R.id.common_product_manage_0_img);
        ImageView mManageImg1=viewHolder.getView(R.id.common_product_manage_1_img);
        ImageView mManageImg2=viewHolder.getView(R.id.common_product_manage_2_img);
        ImageView mManageImg3=viewHolder.getView(R.id.common_product_manage_3_img);

        /**
         * 管理栏数据区域按钮
         */
        LinearLayout mManageMessageLayout0=viewHolder.getView(R.id.common_product_manage_message_0_layout);
        LinearLayout mManageMessageLayout1=viewHolder.getView(R.id.common_product_manage_message_1_layout);

        TextView mManageMessageContext0=viewHolder.getView(R.id.common_product_manage_message_0_context);
        TextView mManageMessageContext1=viewHolder.getView(R.id.common_product_manage_message_1_context);

        ImageView mManageMessageImg0=viewHolder.getView(R.id.common_product_manage_message_0_img);
        ImageView mManageMessageImg1=viewHolder.getView(R.id.common_product_manage_message_1_img);

        /**
         * 广告词
         */
        LinearLayout mADTxtLayout=viewHolder.getView(R.id.adtxt_details_layout);
        TextView mADTxtContext=viewHolder.getView(R.id.adtxt_details_context);

        // Every field shown below is read from this object, so position must lie inside mDatas.
        IProductData bookingData=mDatas.get(position);
        /**
         * 赋值显示
         */
        mTitle.setText(String.valueOf(bookingData.getTitle()));
        mSale.setText(String.valueOf(bookingData.getBuyCount()));
        // Stock passes through OperationUtils.intMorethan9 before display instead of being shown
        // raw.
        mStore.setText(String.valueOf(OperationUtils.intMorethan9(bookingData.getStores())));
        mPrice.setText(String.valueOf(OperationUtils.doubleOutPut(bookingData.getPrice(), 2)));
        // First FX price text; the reward branch further down may overwrite both this text and its
        // title.
        mFXPrice.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(bookingData.getFXprice(), 2)));
        // The group title resource is a format string that takes the line code as its argument.
        mGroupContext.setText(String.format(res.getString(R.string.animation_group_title),bookingData.getLineCode()));
        mCatelogContext.setText(String.valueOf(bookingData.getShop_cat_name()));
        // TextUtils.isEmpty is also true for null, so a missing ad text clears the field instead
        // of letting String.valueOf write the word null.
        if(TextUtils.isEmpty(bookingData.getADTxt())){
            mADTxtContext.setText("");
        }else{
            mADTxtContext.setText(String.valueOf(bookingData.getADTxt()));
        }
        /**
         * 图片
         */
        Logger.d(TAG,"图片地址:"+bookingData.getImg());
        // Hands the image address to the holder's image loader for the product picture view.
        viewHolder.setImageImageLoader(R.id.common_product_img_img,bookingData.getImg());
        // Each visibility choice below sets both states because a reused row view still holds
        // whatever the previous position left. The FX price area uses INVISIBLE rather than GONE,
        // so it keeps its space and the rest of the row does not shift.
        if(getShowFXPrice()){
            mFXPriceLayout.setVisibility(View.VISIBLE);
        }else{
            mFXPriceLayout.setVisibility(View.INVISIBLE);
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
            mPriceLayout.setVisibility(View.GONE);
            mSalePriceLayout.setVisibility(View.VISIBLE);
            // Same two-decimal doubleOutPut formatting as the main price field.
            mSalePrice.setText(String.valueOf(OperationUtils.doubleOutPut(bookingData.getPrice(), 2)));
        }else{
            mSalePriceLayout.setVisibility(View.GONE);
            mPriceLayout.setVisibility(View.VISIBLE);
        }
        // All four manage buttons are hidden first, then one is shown per entry in the title
        // array. Two titles leave buttons 0 and 1 visible and buttons 2 and 3 gone. Titles past
        // the fourth are ignored, and the image and colour arrays must hold at least as many
        // entries as the title array.
        if(getShowManageBar()){
            mManageLayout0.setVisibility(View.GONE);
            mManageLayout1.setVisibility(View.GONE);
            mManageLayout2.setVisibility(View.GONE);
            mManageLayout3.setVisibility(View.GONE);
            for(int i=0;i<this.getManageButtonTitles().length;i++){
                if(i==0){
                    mManageLayout0.setVisibility(View.VISIBLE);
                    mManageImg0.setBackgroundResource(this.getManageButtonImgs()[i]);
                    mManageContext0.setText(this.getManageButtonTitles()[i]);
                    // The colour array holds colour resource ids, resolved through
                    // ContextCompat.getColor with the adapter's context.
                    mManageContext0.setTextColor(ContextCompat.getColor(context,this.getManageTextColor()[i]));
                }else if(i==1){
                    mManageLayout1.setVisibility(View.VISIBLE);
                    mManageImg1.setBackgroundResource(this.getManageButtonImgs()[i]);
                    mManageContext1.setText(this.getManageButtonTitles()[i]);
                    mManageContext1.setTextColor(ContextCompat.getColor(context,this.getManageTextColor()[i]));
                }else if(i==2){
                    mManageLayout2.setVisibility(View.VISIBLE);
                    mManageImg2.setBackgroundResource(this.getManageButtonImgs()[i]);
                    mManageContext2.setText(this.getManageButtonTitles()[i]);
                    mManageContext2.setTextColor(ContextCompat.getColor(context,this.getManageTextColor()[i]));
                }else if(i==3){
                    mManageLayout3.setVisibility(View.VISIBLE);
                    mManageImg3.setBackgroundResource(this.getManageButtonImgs()[i]);
                    mManageContext3.setText(this.getManageButtonTitles()[i]);
                    mManageContext3.setTextColor(ContextCompat.getColor(context,this.getManageTextColor()[i]));
                }
            }
            mManageLayout.setVisibility(View.VISIBLE);
            // Listeners and tags go on all four buttons, hidden ones included; the tag carries the
            // row position for the click.
            mManageLayout0.setOnClickListener(this);
            mManageLayout0.setTag(position);
            mManageLayout1.setOnClickListener(this);
            mManageLayout1.setTag(position);
            mManageLayout2.setOnClickListener(this);
            mManageLayout2.setTag(position);
            mManageLayout3.setOnClickListener(this);
            mManageLayout3.setTag(position);
        }else{
            mManageLayout.setVisibility(View.GONE);
        }
        // Works like the manage bar but with at most two slots, counted by the image array. Slot 0
        // shows the click count converted by OperationUtils.intToW, and slot 1 shows the share
        // count.
        if(getShowManageMessageBar()){
            mManageMessageLayout0.setVisibility(View.GONE);
            mManageMessageLayout1.setVisibility(View.GONE);
            for(int i=0;i<this.getManageMessageButtonImgs().length;i++){
                if(i==0){
                    mManageMessageLayout0.setVisibility(View.VISIBLE);
                    mManageMessageImg0.setBackgroundResource(this.getManageMessageButtonImgs()[i]);
                    mManageMessageContext0.setText(OperationUtils.intToW(bookingData.getClickNum()));
                }else if(i==1){
                    mManageMessageLayout1.setVisibility(View.VISIBLE);
                    mManageMessageImg1.setBackgroundResource(this.getManageMessageButtonImgs()[i]);
                    // The share count is written as a plain number, unlike the converted click
                    // count above.
                    mManageMessageContext1.setText(String.valueOf(bookingData.getShareNum()));
                }
            }

            mManageMessageLayout.setVisibility(View.VISIBLE);
        }else{
            mManageMessageLayout.setVisibility(View.GONE);
        }

        /**
         * 顶部广告词
         */
        if(getShowADTxt()){
            // The ad text area takes clicks only while shown, tagged with the row position like
            // the other buttons.
            mADTxtLayout.setVisibility(View.VISIBLE);
            mADTxtLayout.setOnClickListener(this);
            mADTxtLayout.setTag(position);
        }else{
            mADTxtLayout.setVisibility(View.GONE);
        }
        /**
         * 是否返点模式
         */
        if(getShowRewradDetial()){
            /**
             * 用来判断是否为留游天
             */
            if(getRewardFlag()){
                // Reward-flag mode reuses the FX price slot for the reward amount and the
                // sale-price slot for the FX price with no decimals, and it shows the reward
                // detail text. This overrides the texts and visibility set earlier by the first
                // assignments and the small-price block.
                mFXPriceTitle.setText(res.getString(R.string.item_reward_title));
                mFXPrice.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(bookingData.getLYY_reward(), 2)));
                mSalePriceLayout.setVisibility(View.VISIBLE);
                mSalePriceTitle.setText(res.getString(R.string.item_fxprice_title));
                mSalePrice.setText(String.valueOf(OperationUtils.doubleOutPut(bookingData.getFXprice(), 0)));

                mReward_layout.setVisibility(View.VISIBLE);
                mReward_context.setText(bookingData.getLYY_rewardTxt());
            }else{
                // Without the flag, the FX slot gets a commission label and the FX price to two
                // decimals, and the sale-price and reward areas are hidden.
                mFXPriceTitle.setText("佣金");
                mFXPrice.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(bookingData.getFXprice(), 2)));
                mSalePriceLayout.setVisibility(View.GONE);
                mReward_layout.setVisibility(View.GONE);
            }
        }else{
            // Outside reward mode only the reward detail area is touched here.
            mReward_layout.setVisibility(View.GONE);
        }
        /**
         * 显示集团动画效果
         */
        if(getShowGroupNum()){
            // Rows without a line code hide both the group entry button and the group area.
            if(TextUtils.isEmpty(bookingData.getLineCode())){
                mGroupStartLayout.setVisibility(View.GONE);
                mGroupLayout.setVisibility(View.GONE);
            }else{
                mGroupStartLayout.setVisibility(View.VISIBLE);
            }
            // The group area's current visibility decides whether it must open or close. A
            // selected row with a hidden area opens with the left animation; a deselected row with
            // a visible area closes with the right one. A true isAnimation entry lets the
            // animation play once and is then set to false, so rebinding the same position does
            // not replay it; a null entry skips the animation.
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
                // Hidden only after startAnimation, so the slide-out is started while the view is
                // still visible.
                mGroupLayout.setVisibility(View.GONE);

            }
        }else{
            // With group display off, only the entry button is hidden; the group area's visibility
            // is left as it was.
            mGroupStartLayout.setVisibility(View.GONE);
        }
        /**
         * 设置点击事件
         */
        mSold.setOnClickListener(this);
        // Every clickable child uses the adapter as its listener and the row position as its tag.
        // The tags are set on each bind because a reused view would otherwise keep an old
        // position.
        mSold.setTag(position);
        mImgSold.setOnClickListener(this);
        mImgSold.setTag(position);
        mCheckboxChoose.setOnClickListener(this);
        mCheckboxChoose.setTag(position);
        mReward_layout.setOnClickListener(this);
        mReward_layout.setTag(position);
        mGroupStartLayout.setOnClickListener(this);
        mGroupStartLayout.setTag(position);
        mGroupEndLayout.setOnClickListener(this);
        mGroupEndLayout.setTag(position);

        /**
         * 选择框设置
         */
        mCheckboxChoose.setChecked(getIsSelected().get(position));
        /**
         * 默认图片产品和112类产品不显示下架按钮
         */
        if(mDatas.get(position).isDefaultPic()||mDatas.get(position).getCat_id()==FlagUtils.JJJ_CAT_ID){
            // Products with a default picture, or whose category id equals FlagUtils.JJJ_CAT_ID,
            // get no sold text or icon at all.
            mSold.setVisibility(View.GONE);
            mImgSold.setVisibility(View.GONE);
        }else{
            mSold.setVisibility(View.VISIBLE);
            mImgSold.setVisibility(View.VISIBLE);
            // The sold state picks the label and colours. True shows the take-off-shelf text in
            // black with the black icon; false shows the stock-in text in orange with the orange
            // icon.
            if(getSoldState().get(position)){
                mSold.setText("下架");
                mSold.setTextColor(ContextCompat.getColor(context, R.color.black_shop));
                mImgSold.setImageResource(R.mipmap.nh_soldout_black);
            }else{
                mSold.setText("进货");
                mSold.setTextColor(ContextCompat.getColor(context, R.color.orange_shop));
                mImgSold.setImageResource(R.mipmap.nh_soldin_orange);
            }
        }

        // Returns the holder's root view, which the list displays for this position.
        return viewHolder.getConvertView();
    }
}
