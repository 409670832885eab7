/*
 * Binds a list of BankCardData to rows that show the bank name and card number, each with a delete
 * image. getView inflates a row only when no recycled one is offered and caches its child views in
 * a ViewHolder stored as the row's tag. On every bind it tags the delete image with the row
 * position and routes its click through onClick to the Callback given at construction, so the
 * callback can tell which card was tapped.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.BankCardData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class AccountBankCardItemAdapter extends BaseAdapter implements View.OnClickListener {


    private List<BankCardData> mDatas;
    private LayoutInflater mInflater;
    private Callback mCallback;

    public interface Callback {
        void click(View v);
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later addAll and setDatas calls
     * change the caller's list as well.
     */
    public AccountBankCardItemAdapter(Context context, List<BankCardData> datas, Callback callback) {
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.mCallback = callback;
    }

    public void addAll(List<BankCardData> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Empties and refills the held list in place instead of swapping the reference, so anyone
     * holding the constructor's list sees the new contents; no change notification is sent from
     * here.
     */
    public void setDatas(List<BankCardData> datas) {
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
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout-params attributes on the item's root
            // are not applied; the lint warning for this is suppressed above.
            convertView = mInflater.inflate(R.layout.account_bankcard_item, null);
            holder = new ViewHolder();
            holder.mBankName = (TextView) convertView.findViewById(R.id.account_bankcard_bankName);
            holder.mCardNo = (TextView) convertView.findViewById(R.id.account_bankcard_cardID);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.account_bankcard_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardData myBankCardData = mDatas.get(position);
        holder.mBankName.setText(String.valueOf(myBankCardData.getBankName()));
        holder.mCardNo.setText(String.valueOf(myBankCardData.getCardNo()));
        // The listener and position tag are set on every bind because a recycled row may still
        // carry the position of the item it showed before. The callback receives the image view
        // and can read the row back with (Integer) v.getTag().
        holder.mDelete.setOnClickListener(this);
        holder.mDelete.setTag(position);
        return convertView;
    }

    public static class ViewHolder {
        TextView mBankName;
        TextView mCardNo;
        ImageView mDelete;
    }

    /**
     * Forwards every delete-image click unchanged; mCallback is called without a check, so it must
     * be non-null.
     */
    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }

}
