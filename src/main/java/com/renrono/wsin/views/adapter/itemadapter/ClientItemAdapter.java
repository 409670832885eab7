/*
 * Displays client rows with name, mobile number, order and sales totals, a level badge and an
 * avatar. Rows are recycled through a ViewHolder tag. Each bind sets all texts, styles the level
 * badge by its exact text, and then either loads the avatar through the shared ImageLoader or
 * hides the image view. The avatar load uses logo placeholders, rounded corners and a fade-in.
 * Clicks handed to this adapter as a View.OnClickListener are forwarded to the Callback given at
 * construction.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ClientData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ClientItemAdapter extends BaseAdapter implements View.OnClickListener {

    public interface Callback {
        void itemClick(View v);
    }

    private Callback mCallback;
    private List<ClientData> mDatas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Holds the given list by reference. It initialises the ImageLoader singleton before any
     * displayImage call, and builds display options that show the logo while loading, for an empty
     * URI and on failure.
     */
    public ClientItemAdapter(Context context, List<ClientData> datas, Callback callback) {

        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // 显示选项设置
        options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.nh_logo) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.nh_logo)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.nh_logo) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
                .displayer(new FadeInBitmapDisplayer(300)).build();

        this.mCallback = callback;

    }

    public void addAll(List<ClientData> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Clears and refills the same list object, so the constructor's caller sees the change.
     */
    public void setDatas(List<ClientData> datas) {
        this.mDatas.clear();
        this.mDatas.addAll(datas);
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
        // Position stands in for the id, so ids are tied to list order.
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.client_item, null);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.client_name_context);
            holder.mMoblie = (TextView) convertView.findViewById(R.id.client_moblie_context);
            holder.mTotalOrder = (TextView) convertView.findViewById(R.id.client_order_total_content);
            holder.mTotalSale = (TextView) convertView.findViewById(R.id.client_sale_total_date);
            holder.mLevel = (TextView) convertView.findViewById(R.id.client_level_context);
            holder.mImg = (ImageView) convertView.findViewById(R.id.client_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClientData myClientData = mDatas.get(position);
        holder.mName.setText(String.valueOf(myClientData.getName()));
        holder.mMoblie.setText(String.valueOf(myClientData.getMobile()));
        // String.valueOf turns the totals into text whatever their type; a null object shows as
        // "null".
        holder.mTotalOrder.setText(String.valueOf(myClientData.getOrderTotal()));
        holder.mTotalSale.setText(String.valueOf(myClientData.getSaleTotal()));
        holder.mLevel.setText(String.valueOf(myClientData.getLevel()));

        // A switch on a String throws NullPointerException for null, so getLevel must not return
        // null, even though the line above would display it as "null". 上级 gets orange with
        // round_border, 第一级 blue, 第二级 purple and 第三级 green; any other text gets only a white
        // background.
        switch (myClientData.getLevel()) {
        case "上级":
            holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
            holder.mLevel.setBackgroundResource(R.drawable.round_border);
            break;
        case "第一级":
            holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.blue));
            holder.mLevel.setBackgroundResource(R.drawable.round_border_blue);
            break;
        case "第二级":
            holder.mLevel.setBackgroundResource(R.drawable.round_border_purple);
            holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.purple));
            break;
        case "第三级":
            holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green));
            holder.mLevel.setBackgroundResource(R.drawable.round_border_green);
            break;
        default:
            holder.mLevel.setBackgroundResource(R.color.white);
            break;
        }
        // Only a null avatar hides the image. An empty string still shows the view, which then
        // displays the empty-URI logo from options.
        if (myClientData.getAvatar() != null) {
            holder.mImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(myClientData.getAvatar(), holder.mImg, options);
        } else {
            holder.mImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the six child views, so findViewById runs only on first inflation.
     */
    private static class ViewHolder {
        TextView mName;
        TextView mMoblie;
        TextView mTotalOrder;
        TextView mTotalSale;
        TextView mLevel;
        ImageView mImg;

    }

    /**
     * Forwards the clicked view unchanged to mCallback, which is called without a check and so
     * must be non-null.
     */
    @Override
    public void onClick(View v) {
        mCallback.itemClick(v);
    }

}
