/*
 * Lists article summaries with title, optional summary, post time, read and share counts, an
 * unread marker, a cover image, and copy and share buttons. Rows are recycled through a ViewHolder
 * tag. Each bind resets the visibility of the optional parts, starts an image load through the
 * shared ImageLoader with placeholder options, and tags both buttons with the row position. Clicks
 * on either button go to this adapter's onClick and on to the Callback, which receives the tapped
 * layout; its id tells copy from share and its tag gives the row.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ArticleSubjectData;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.OperationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ArticleSubjectAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "ArticleSubjectAdapter";

    public interface Callback {
        void itemClick(View v);
    }

    private Callback mCallback;
    private List<ArticleSubjectData> mDatas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Holds the given list by reference. ImageLoader has to be initialised before displayImage is
     * used in getView, so the singleton is set up here with a default configuration built from
     * this context.
     */
    public ArticleSubjectAdapter(Context context, List<ArticleSubjectData> datas, Callback callback) {
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // 显示选项设置
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.nh_defult_intent_img_16_9) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.nh_defult_intent_img_16_9)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.nh_defult_intent_img_16_9) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
                .displayer(new SimpleBitmapDisplayer()) // 不设置动画效果
                .build();
        this.mCallback = callback;
    }

    public void addAll(List<ArticleSubjectData> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Empties and refills the held list in place, so the list passed to the constructor is changed
     * as well.
     */
    public void setDatas(List<ArticleSubjectData> datas) {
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
        // The position is returned as the id, so ids move with list order.
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.article_subject_item, null);
            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.article_subject_title);
            holder.mImg = (ImageView) convertView.findViewById(R.id.article_subject_img);
            holder.mNewImg = (ImageView) convertView.findViewById(R.id.nh_article_subject_new_img);
            holder.mContext = (TextView) convertView.findViewById(R.id.article_subject_context);
            holder.mCreateDate = (TextView) convertView.findViewById(R.id.article_subject_create_date_context);
            holder.mWatchCount = (TextView) convertView.findViewById(R.id.article_subject_watch_context);
            holder.mShareCount = (TextView) convertView.findViewById(R.id.article_subject_share_context);
            holder.mCopyLayout = (LinearLayout) convertView.findViewById(R.id.article_subject_copy_layout);
            holder.mShareLayout = (LinearLayout) convertView.findViewById(R.id.article_subject_share_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArticleSubjectData articleSubjectData = mDatas.get(position);
        holder.mTitle.setText(String.valueOf(articleSubjectData.getTitle()));
        // Both branches set visibility because recycled rows keep their last state; without
        // VISIBLE here, a row that once had an empty summary would stay hidden. isEmpty treats
        // null the same as "".
        if (TextUtils.isEmpty(articleSubjectData.getSummary())) {
            holder.mContext.setVisibility(View.GONE);
        } else {
            holder.mContext.setVisibility(View.VISIBLE);
            holder.mContext.setText(String.valueOf(articleSubjectData.getSummary()));
        }
        holder.mCreateDate.setText(String.valueOf(articleSubjectData.getPostTime()));
        // The read count goes through OperationUtils.intToW, while the share count is shown as the
        // raw number.
        holder.mWatchCount.setText(OperationUtils.intToW(articleSubjectData.getReadNum()));
        holder.mShareCount.setText(String.valueOf(articleSubjectData.getShareNum()));
        // The new-marker is hidden for read articles and shown otherwise, and is set on every bind
        // for the same recycling reason.
        if (articleSubjectData.getIsRead()) {
            holder.mNewImg.setVisibility(View.GONE);
        } else {
            holder.mNewImg.setVisibility(View.VISIBLE);
        }
        Logger.d(TAG, "图片：", articleSubjectData.getImgUrl());
        // The image view is always made visible; an empty or failing URL shows the default image
        // configured in options rather than hiding the view.
        holder.mImg.setVisibility(View.VISIBLE);
        imageLoader.displayImage(articleSubjectData.getImgUrl(), holder.mImg, options);
        // Both layouts share this adapter as listener and carry the same position tag, refreshed
        // on each bind so a recycled row reports its current item.
        holder.mCopyLayout.setOnClickListener(this);
        holder.mShareLayout.setOnClickListener(this);
        holder.mCopyLayout.setTag(position);
        holder.mShareLayout.setTag(position);
        return convertView;
    }

    private static class ViewHolder {
        TextView mTitle;
        ImageView mImg;
        ImageView mNewImg;
        TextView mContext;
        TextView mCreateDate;
        TextView mWatchCount;
        TextView mShareCount;
        LinearLayout mCopyLayout;
        LinearLayout mShareLayout;
    }

    /**
     * Forwards the clicked copy or share layout unchanged; mCallback is called without a check, so
     * it must be non-null.
     */
    @Override
    public void onClick(View v) {
        mCallback.itemClick(v);
    }

}
