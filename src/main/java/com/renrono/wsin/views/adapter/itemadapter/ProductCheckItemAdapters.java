/*
 * Binds product rows with a checkbox for selection screens, building on CommonProductAdapter's
 * data list, display flags and click handling. The constructor picks which parts of a row are
 * shown from an adapter flag. getView then fills titles, counts and prices and shows or hides each
 * optional part from those flags. It also draws the manage and message button bars from the
 * inherited arrays, runs the group slide animation once per request, and sets the sold toggle.
 * Every clickable part is tagged with its row position and given this adapter as listener, so
 * inherited click handling can find the row.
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
import com.renrono.wsin.views.utils.OperationUtils;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.List;

/**
 * 商品适配器
 */

public class ProductCheckItemAdapters extends CommonProductAdapter {

    /**
     * Kept for colour lookups and animation loading inside getView.
     */
    private Context context;

    public ProductCheckItemAdapters(Context context, List<? extends IProductData> data, CommonProductAdapter.Callback callback ,int adapterFlag) {
        super(context, data, callback);
        this.context = context;
        /** 初始化适配器配置 */
        setShowSmallPrice(true);
        // The small sale price is always on. Adding a product shows reward details and the sold
        // toggle without the FX price. The batch, catalog batch and home-page flags show the
        // product category and hide reward, sold and FX price. Any other flag keeps the superclass
        // defaults apart from the small price.
        switch (adapterFlag)
        {
            case FlagUtils.ADAPTER_ITEM_ADD_PRODUCT:
                setShowRewradDetial(true);
                setShowSold(true);
                setShowFXPrice(false);
                break;
            case FlagUtils.ADAPTER_ITEM_BATCH:
            case FlagUtils.ADAPTER_ITEM_CATELOG_BATCH:
            case FlagUtils.ADAPTER_ITEM_ADD_HOME_PAGE:
                setShowProductCatelog(true);
                setShowRewradDetial(false);
                setShowSold(false);
                setShowFXPrice(false);
                break;
            default:
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The shared holder inflates or reuses the row, so every visibility and text set below
        // must cover both branches to clear state left by a recycled row.
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.common_check_product_list_item, parent, position);

        Resources res = viewHolder.getConvertView().getResources();
        TextView mTitle = (TextView) viewHolder.getView(R.id.common_product_title_context);
        TextView mSale = (TextView) viewHolder.getView(R.id.common_product_sale_context);
        TextView mStore = (TextView) viewHolder.getView(R.id.common_product_store_context);

        TextView mPrice = (TextView) viewHolder.getView(R.id.common_product_price_context);
        LinearLayout mPriceLayout = (LinearLayout) viewHolder.getView(R.id.common_product_price_layout);
        TextView mSalePrice = (TextView) viewHolder.getView(R.id.common_product_price_sale_context);
        LinearLayout mSalePriceLayout = (LinearLayout) viewHolder.getView(R.id.common_product_price_sale_layout);

        LinearLayout mFXPrceLayout = (LinearLayout) viewHolder.getView(R.id.common_product_fxprice);
        TextView mFXPrice = (TextView) viewHolder.getView(R.id.common_product_fxprice_context);
        TextView mFXPriceTitle = (TextView) viewHolder.getView(R.id.common_product_fxprice_title);

        TextView mSold = (TextView) viewHolder.getView(R.id.common_product_sold_context);
        CheckBox mCheckboxChoose = (CheckBox) viewHolder.getView(R.id.common_product_checkbox);

        ImageView mImgSold = (ImageView) viewHolder.getView(R.id.common_product_sold_img);

        RelativeLayout mProductImgLayout = (RelativeLayout) viewHolder.getView(R.id.common_product_img_layout);
        LinearLayout mReward_layout = (LinearLayout) viewHolder.getView(R.id.reward_details_layout);

        LinearLayout mManageLayout = (LinearLayout) viewHolder.getView(R.id.common_product_manage_bar_layout);
        TextView mReward_context = (TextView) viewHolder.getView(R.id.reward_details_context);

        // 消息栏
        LinearLayout mManageMessageLayout = (LinearLayout) viewHolder.getView(R.id.common_product_manage_bar_message_layout);

        // 商品分类
        RelativeLayout mCatelogLayout = (RelativeLayout) viewHolder.getView(R.id.common_pruduct_catelog_layout);
        TextView mCatelogContext = (TextView) viewHolder.getView(R.id.common_pruduct_catelog_context);

        // 分组动画
        RelativeLayout mGroupLayout = (RelativeLayout) viewHolder.getView(R.id.animation_group_layout);
        LinearLayout mGroupStartLayout = (LinearLayout) viewHolder.getView(R.id.animation_group_start_layout);
        LinearLayout mGroupEndLayout = (LinearLayout) viewHolder.getView(R.id.animation_group_end_layout);
        TextView mGroupContext = (TextView) viewHolder.getView(R.id.animation_group_context);

        // 上下架
        LinearLayout mSoldLayout = (LinearLayout) viewHolder.getView(R.id.common_product_sold_layout);

        // 处理按钮
        LinearLayout mManageLayout0 = (LinearLayout) viewHolder.getView(R.id.common_product_manage_0_layout);
        LinearLayout mManageLayout1 = (LinearLayout) viewHolder.getView(R.id.common_product_manage_1_layout);
        LinearLayout mManageLayout2 = (LinearLayout) viewHolder.getView(R.id.common_product_manage_2_layout);
        LinearLayout mManageLayout3 = (LinearLayout) viewHolder.getView(R.id.common_product_manage_3_layout);
        TextView mManageContext0 = (TextView) viewHolder.getView(R.id.common_product_manage_0_context);
        TextView mManageContext1 = (TextView) viewHolder.getView(R.id.common_product_manage_1_context);
        TextView mManageContext2 = (TextView) viewHolder.getView(R.id.common_product_manage_2_context);
        TextView mManageContext3 = (TextView) viewHolder.getView(R.id.common_product_manage_3_context);
        ImageView mManageImg0 = (ImageView) viewHolder.getView(R.id.common_product_manage_0_img);
        ImageView mManageImg1 = (ImageView) viewHolder.getView(R.id.common_product_manage_1_img);
        ImageView mManageImg2 = (ImageView) viewHolder.getView(R.id.common_product_manage_2_img);
        ImageView mManageImg3 = (ImageView) viewHolder.getView(R.id.common_product_manage_3_img);

        // 点击数与分享数
        LinearLayout mManageMessageLayout0 = (LinearLayout) viewHolder.getView(R.id.common_product_manage_message_0_layout);
        LinearLayout mManageMessageLayout1 = (LinearLayout) viewHolder.getView(R.id.common_product_manage_message_1_layout);
        TextView mManageMessageContext0 = (TextView) viewHolder.getView(R.id.common_product_manage_message_0_context);
        TextView mManageMessageContext1 = (TextView) viewHolder.getView(R.id.common_product_manage_message_1_context);
        ImageView mManageMessageImg0 = (ImageView) viewHolder.getView(R.id.common_product_manage_message_0_img);
        ImageView mManageMessageImg1 = (ImageView) viewHolder.getView(R.id.common_product_manage_message_1_img);

        // 广告
        LinearLayout mADTxtLayout = (LinearLayout) viewHolder.getView(R.id.adtxt_details_layout);
        TextView mADTxtContext = (TextView) viewHolder.getView(R.id.adtxt_details_context);

        // The data is read through IProductData, so this adapter works with any list element type
        // that implements it.
        IProductData bookingData = mDatas.get(position);

        mTitle.setText(String.valueOf(bookingData.getTitle()));
        mSale.setText(String.valueOf(bookingData.getBuyCount()));
        mStore.setText(String.valueOf(OperationUtils.intMorethan9(bookingData.getStores())));
        mPrice.setText(String.valueOf(OperationUtils.doubleOutPut(bookingData.getPrice(), 2)));
        // The FX price text set here may be replaced further down when reward details are shown
        // with the reward flag set.
        mFXPrice.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(bookingData.getFXprice(), 2)));
        mGroupContext.setText(String.format(res.getString(R.string.animation_group_title), bookingData.getLineCode()));
        mCatelogContext.setText(String.valueOf(bookingData.getShop_cat_name()));
        // The empty case writes an empty string so a recycled row does not keep the previous
        // product's ad text.
        if (TextUtils.isEmpty(bookingData.getADTxt())) {
            mADTxtContext.setText("");
        } else {
            mADTxtContext.setText(String.valueOf(bookingData.getADTxt()));
        }
        viewHolder.setImageImageLoader(R.id.common_product_img_img, bookingData.getImg());

        // INVISIBLE rather than GONE keeps the FX price block's space in the row layout when it is
        // hidden.
        if (getShowFXPrice()) {
            mFXPrceLayout.setVisibility(View.VISIBLE);
        } else {
            mFXPrceLayout.setVisibility(View.INVISIBLE);
        }

        if (getShowProductCatelog()) {
            mCatelogLayout.setVisibility(View.VISIBLE);
        } else {
            mCatelogLayout.setVisibility(View.GONE);
        }

        // With the small price on, the same formatted price is shown in the sale-price block
        // instead of the main price block.
        if (getShowSmallPrice()) {
            mPriceLayout.setVisibility(View.GONE);
            mSalePriceLayout.setVisibility(View.VISIBLE);
            mSalePrice.setText(String.valueOf(OperationUtils.doubleOutPut(bookingData.getPrice(), 2)));
        } else {
            mSalePriceLayout.setVisibility(View.GONE);
            mPriceLayout.setVisibility(View.VISIBLE);
        }

        // All four button slots are hidden first, then one slot is shown per title, with image and
        // colour taken from the same index of the parallel arrays. Those arrays must be at least
        // as long as the title array. With two titles, slots 0 and 1 are shown and slots 2 and 3
        // stay hidden. Titles past index 3 have no slot and are ignored.
        if (getShowManageBar()) {
            mManageLayout0.setVisibility(View.GONE);
            mManageLayout1.setVisibility(View.GONE);
            mManageLayout2.setVisibility(View.GONE);
            mManageLayout3.setVisibility(View.GONE);

            for (int i = 0; i < getManageButtonTitles().length; i++) {
                if (i == 0) {
                    mManageLayout0.setVisibility(View.VISIBLE);
                    mManageImg0.setBackgroundResource(getManageButtonImgs()[i]);
                    mManageContext0.setText(getManageButtonTitles()[i]);
                    mManageContext0.setTextColor(ContextCompat.getColor(context, getManageTextColor()[i]));
                } else if (i == 1) {
                    mManageLayout1.setVisibility(View.VISIBLE);
                    mManageImg1.setBackgroundResource(getManageButtonImgs()[i]);
                    mManageContext1.setText(getManageButtonTitles()[i]);
                    mManageContext1.setTextColor(ContextCompat.getColor(context, getManageTextColor()[i]));
                } else if (i == 2) {
                    mManageLayout2.setVisibility(View.VISIBLE);
                    mManageImg2.setBackgroundResource(getManageButtonImgs()[i]);
                    mManageContext2.setText(getManageButtonTitles()[i]);
                    mManageContext2.setTextColor(ContextCompat.getColor(context, getManageTextColor()[i]));
                } else if (i == 3) {
                    mManageLayout3.setVisibility(View.VISIBLE);
                    mManageImg3.setBackgroundResource(getManageButtonImgs()[i]);
                    mManageContext3.setText(getManageButtonTitles()[i]);
                    mManageContext3.setTextColor(ContextCompat.getColor(context, getManageTextColor()[i]));
                }
            }

            // Listeners and tags go on all four slots, including hidden ones, which cannot receive
            // clicks while gone.
            mManageLayout.setVisibility(View.VISIBLE);
            mManageLayout0.setOnClickListener(this);
            mManageLayout0.setTag(position);

            mManageLayout1.setOnClickListener(this);
            mManageLayout1.setTag(position);

            mManageLayout2.setOnClickListener(this);
            mManageLayout2.setTag(position);

            mManageLayout3.setOnClickListener(this);
            mManageLayout3.setTag(position);
        } else {
            mManageLayout.setVisibility(View.GONE);
        }

         // The number of message slots comes from the image array's length. Slot 0 shows the click
         // count through intToW and slot 1 the raw share count. A third or later image has no
         // slot.
         if (getShowManageMessageBar()) {
             mManageMessageLayout0.setVisibility(View.GONE);
             mManageMessageLayout1.setVisibility(View.GONE);
             for (int i = 0; i < getManageMessageButtonImgs().length; i++) {
                 if (i == 0) {
                     mManageMessageLayout0.setVisibility(View.VISIBLE);
                     mManageMessageImg0.setBackgroundResource(getManageMessageButtonImgs()[i]);
                     mManageMessageContext0.setText(OperationUtils.intToW(bookingData.getClickNum()));
                 } else if (i == 1) {
                     mManageMessageLayout1.setVisibility(View.VISIBLE);
                     mManageMessageImg1.setBackgroundResource(getManageMessageButtonImgs()[i]);
                     mManageMessageContext1.setText(String.valueOf(bookingData.getShareNum()));
                 }
             }
             mManageMessageLayout.setVisibility(View.VISIBLE);
         } else {
             mManageMessageLayout.setVisibility(View.GONE);
         }

        // When the reward flag is set, the FX price title and value are overwritten with the
        // reward amount and the reward text is shown. Otherwise the FX price is restored, which
        // matters for recycled rows. Both branches make the sale-price block visible whatever the
        // small-price choice above.
        if (getShowRewradDetial()) {
            if (getRewardFlag()) {
                mFXPriceTitle.setText(res.getString(R.string.item_reward_title));
                mFXPrice.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(bookingData.getLYY_reward(), 2)));
                mSalePriceLayout.setVisibility(View.VISIBLE);
                mReward_layout.setVisibility(View.VISIBLE);
                mReward_context.setText(bookingData.getLYY_rewardTxt());
            } else {
                mFXPriceTitle.setText(res.getString(R.string.item_fxprice_title));
                mFXPrice.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(bookingData.getFXprice(), 2)));
                mSalePriceLayout.setVisibility(View.VISIBLE);
                mReward_layout.setVisibility(View.GONE);
            }
        } else {
            mReward_layout.setVisibility(View.GONE);
        }

        // A product with no line code has no group entry point, so its start button and group
        // panel are hidden.
        if (getShowGroupNum()) {
            if (TextUtils.isEmpty(bookingData.getLineCode())) {
                mGroupStartLayout.setVisibility(View.GONE);
                mGroupLayout.setVisibility(View.GONE);
            } else {
                mGroupStartLayout.setVisibility(View.VISIBLE);
            }

            // The current visibility of the recycled panel decides whether the panel needs to
            // change. The slide-in or slide-out plays only while the position's isAnimation flag
            // is true, and the flag is then cleared, so scrolling back to the row does not replay
            // it. getIsGroupSelected must hold an entry for each position, while isAnimation may
            // lack one.
            if (getIsGroupSelected().get(position) && mGroupLayout.getVisibility() == View.GONE) {
                mGroupLayout.setVisibility(View.VISIBLE);
                if (isAnimation.get(position) != null && isAnimation.get(position)) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_group_left);
                    mGroupLayout.startAnimation(animation);
                    isAnimation.put(position, false);
                }
            } else if (!getIsGroupSelected().get(position) && mGroupLayout.getVisibility() == View.VISIBLE) {
                if (isAnimation.get(position) != null && isAnimation.get(position)) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_group_right);
                    mGroupLayout.startAnimation(animation);
                    isAnimation.put(position, false);
                }
                // The panel is hidden after the slide-out has started.
                mGroupLayout.setVisibility(View.GONE);
            }
        } else {
            mGroupStartLayout.setVisibility(View.GONE);
        }

        // The ad block becomes clickable only when shown, and its tag carries the row position
        // like the other click targets.
        if (getShowADTxt()) {
            mADTxtLayout.setVisibility(View.VISIBLE);
            mADTxtLayout.setOnClickListener(this);
            mADTxtLayout.setTag(position);
        } else {
            mADTxtLayout.setVisibility(View.GONE);
        }

        // These targets are bound whatever their visibility. The checkbox is then set from
        // getIsSelected, which also needs an entry for every position.
        mSoldLayout.setOnClickListener(this);
        mSoldLayout.setTag(position);

        mCheckboxChoose.setOnClickListener(this);
        mCheckboxChoose.setTag(position);

        mReward_layout.setOnClickListener(this);
        mReward_layout.setTag(position);

        mProductImgLayout.setOnClickListener(this);
        mProductImgLayout.setTag(position);

        mGroupStartLayout.setOnClickListener(this);
        mGroupStartLayout.setTag(position);

        mGroupEndLayout.setOnClickListener(this);
        mGroupEndLayout.setTag(position);

        // 根据isSelected来设置checkbox的选中状况
        mCheckboxChoose.setChecked(getIsSelected().get(position));

        // The sold toggle is hidden for products that use the default picture or belong to the
        // FlagUtils.JJJ_CAT_ID category, even when showing it is enabled.
        if (getShowSold()) {
            if (mDatas.get(position).isDefaultPic() || mDatas.get(position).getCat_id() == FlagUtils.JJJ_CAT_ID) {
                mSoldLayout.setVisibility(View.GONE);
            } else {
                mSoldLayout.setVisibility(View.VISIBLE);
                // A true sold state shows the "下架" label in black with the sold-out icon. False
                // shows "进货" in orange with the sold-in icon. getSoldState must hold an entry for
                // the position.
                if (getSoldState().get(position)) {
                    mSold.setText("下架");
                    mSold.setTextColor(ContextCompat.getColor(context, R.color.black_shop));
                    mImgSold.setImageResource(R.mipmap.nh_soldout_black);
                } else {
                    mSold.setText("进货");
                    mSold.setTextColor(ContextCompat.getColor(context, R.color.orange_shop));
                    mImgSold.setImageResource(R.mipmap.nh_soldin_orange);
                }
            }
        } else {
            mSoldLayout.setVisibility(View.GONE);
        }

        // The row is returned from the holder because convertView may have been null and inflated
        // there.
        return viewHolder.getConvertView();
    }
}
