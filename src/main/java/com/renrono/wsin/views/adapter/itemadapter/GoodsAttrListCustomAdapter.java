/*
 * Builds the filter panel: one row per attribute group, each with a single-choice grid of its
 * values, plus two tappable date fields for date groups and two text inputs for price groups. Each
 * row's view is inflated once and kept by position, so the EditWatchers attached at creation keep
 * writing price text back into that group's data. Picking a grid item marks only that value
 * checked, fills the price inputs from the value's range for price groups, and redraws through
 * notifyDataSetChanged; date-field clicks go to the Callback with the row position as the tag.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.vo.SaleAttributeNameVo;
import com.renrono.wsin.views.model.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件分组适配器：每组一个单选网格，日期组两个日期框，价格组两个输入框
 */
public class GoodsAttrListCustomAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<SaleAttributeNameVo> mDatas;
    private Callback mCallback;
    /** 每组固定一个视图，避免输入框刷新时丢失焦点 */
    private SparseArray<View> mViews = new SparseArray<>();

    public interface Callback {
        void itemClick(View v);
    }

    public GoodsAttrListCustomAdapter(Context context, List<SaleAttributeNameVo> datas, Callback callback) {
        this.mContext = context;
        // The list is kept by reference, so edits made here through the VOs are visible to the
        // caller and the caller's changes show here.
        this.mDatas = datas;
        this.mCallback = callback;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored; the cached view for this position is reused, so each row keeps
        // its own watchers.
        View view = mViews.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.goods_attr_item, parent, false);
            // Watchers are added only here, once per cached view; adding them on every bind would
            // stack duplicates on the same input.
            mViews.put(position, view);
            ((EditText) view.findViewById(R.id.goods_attr_start)).addTextChangedListener(new EditWatcher(position, true));
            ((EditText) view.findViewById(R.id.goods_attr_end)).addTextChangedListener(new EditWatcher(position, false));
        }
        final SaleAttributeNameVo vo = mDatas.get(position);
        view.findViewById(R.id.goods_attr_content).setVisibility(vo.isShow() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.goods_attr_name)).setText(vo.getName());

        // 选项
        GridView grid = (GridView) view.findViewById(R.id.goods_attr_grid);
        List<String> values = new ArrayList<>();
        for (int j = 0; j < vo.getSaleVo().size(); j++) {
            values.add(vo.getSaleVo().get(j).getValue());
        }
        // A new ArrayAdapter is set on every bind, and the checked states are then copied from the
        // data.
        grid.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, values));
        for (int j = 0; j < values.size(); j++) {
            grid.setItemChecked(j, vo.getSaleVo().get(j).isChecked());
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                for (int j = 0; j < vo.getSaleVo().size(); j++) {
                    // Single choice: the tapped index becomes the only checked value.
                    vo.getSaleVo().get(j).setChecked(j == index);
                }
                if (FilterModel.FILTER_STATUS_EDIT.equals(vo.getEditSatues())) {
                    // 价格选项填入输入框：1-200，6000以上，不限
                    String[] range = vo.getSaleVo().get(index).getValue().replace("以上", "-999999").split("-");
                    // For example, "1-200" splits into 1 and 200, "6000以上" becomes "6000-999999"
                    // and splits into 6000 and 999999, and "不限" has no dash, so both fields are
                    // cleared.
                    boolean any = range.length < 2;
                    vo.setStartEditStr(any ? "" : range[0]);
                    vo.setEndEditStr(any ? "" : range[1]);
                }
                // Rebinds every row so the grid and the inputs show the new values, with
                // setEditText writing the inputs.
                notifyDataSetChanged();
            }
        });

        // 日期
        boolean isDate = FilterModel.FILTER_STATUS_DATE.equals(vo.getEditSatues());
        view.findViewById(R.id.goods_attr_date).setVisibility(isDate ? View.VISIBLE : View.GONE);
        TextView dateStart = (TextView) view.findViewById(R.id.filter_date_start);
        TextView dateEnd = (TextView) view.findViewById(R.id.filter_date_end);
        dateStart.setText(vo.getStartEditStr());
        dateEnd.setText(vo.getEndEditStr());
        // The tag gives the Callback the group position; picking the date itself is left to the
        // Callback.
        dateStart.setTag(position);
        dateEnd.setTag(position);
        dateStart.setOnClickListener(this);
        dateEnd.setOnClickListener(this);

        // 价格
        boolean isEdit = FilterModel.FILTER_STATUS_EDIT.equals(vo.getEditSatues());
        view.findViewById(R.id.goods_attr_edit).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Writes through setEditText so that an unchanged value does not reset the text and the
        // cursor.
        setEditText((EditText) view.findViewById(R.id.goods_attr_start), vo.getStartEditStr());
        setEditText((EditText) view.findViewById(R.id.goods_attr_end), vo.getEndEditStr());
        return view;
    }

    private void setEditText(EditText editText, String text) {
        text = text == null ? "" : text;
        // Skipping equal text avoids firing the watcher on every rebind and moving the cursor
        // while the user types.
        if (!text.equals(editText.getText().toString())) {
            editText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        mCallback.itemClick(v);
    }

    /**
     * 价格输入同步到数据
     */
    private class EditWatcher implements TextWatcher {
        private int position;
        private boolean isStart;

        EditWatcher(int position, boolean isStart) {
            this.position = position;
            this.isStart = isStart;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the write when this watcher's row position is past the end of the data list,
            // for example after the list shrinks.
            if (position < mDatas.size()) {
                if (isStart) {
                    mDatas.get(position).setStartEditStr(s.toString());
                } else {
                    mDatas.get(position).setEndEditStr(s.toString());
                }
            }
        }
    }
}
