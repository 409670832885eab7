/*
 * Caches an adapter row's inflated layout and its child views. getHolder inflates a new row, whose
 * holder sets itself as the row's tag, or reuses the holder found in a recycled convertView's tag
 * and updates its position. getView looks a child up by id once and keeps it in a SparseArray.
 * Callers hand getConvertView back to the list.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通用的列表项 ViewHolder：缓存列表项中的控件
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // Passing the parent without attaching keeps the layout root's own layout attributes but
        // does not add the row to the list.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 取得 convertView 对应的 ViewHolder，convertView 为空时新建
     */
    public static ViewHolder getHolder(Context context, View convertView, int layoutId, ViewGroup parent, int position) {
        // A convertView whose tag is not a ViewHolder is not reused; a fresh row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * 通过控件的 id 取得控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // When the id has no view, null is stored, and get returns null again, so the search
            // repeats on every call.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 用 ImageLoader 加载网络图片
     */
    public ViewHolder setImageImageLoader(int viewId, String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId));
        return this;
    }
}
