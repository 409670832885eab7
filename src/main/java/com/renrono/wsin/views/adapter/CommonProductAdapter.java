/*
 * Holds product rows along with four maps of per-row flags (selected, on sale, group open,
 * animating) keyed by row position. It also holds display switches and manage-bar arrays that
 * subclasses read through getters while supplying getView. setDatas, addAll and insert seed each
 * new row's flags, and insert and remove re-key all four maps so the flags stay with their
 * product. checkedProduct toggles selection, and the createProductEditList methods turn the
 * selected rows into comma-separated product ids. Clicks on views that use the adapter as their
 * listener go to the Callback.
 */
package com.renrono.wsin.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.renrono.wsin.views.bean.datas.IProductData;
import com.renrono.wsin.views.utils.FlagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表适配器基类：显示开关、管理栏、选中/上下架/分组动画状态
 */
public abstract class CommonProductAdapter extends BaseAdapter implements View.OnClickListener {

    protected Context mContext;
    /**
     * A row's index is its key in the state maps, so rows must change only through setDatas,
     * addAll, insert and remove.
     */
    protected List<IProductData> mDatas = new ArrayList<>();
    /**
     * Must be non-null once any view uses the adapter as its click listener.
     */
    private Callback mCallback;

    /** 选中状态 */
    private Map<Integer, Boolean> isSelected = new HashMap<>();
    /** 上架状态 */
    private Map<Integer, Boolean> soldState = new HashMap<>();
    /** 分组展开状态 */
    private Map<Integer, Boolean> isGroupSelected = new HashMap<>();
    /** 分组动画播放标志 */
    protected Map<Integer, Boolean> isAnimation = new HashMap<>();

    /**
     * Read only when a row is seeded, so changing it leaves the selection of existing rows as it
     * was.
     */
    private boolean checkAll = false;
    private boolean showRewradDetial = false;
    private boolean rewardFlag = false;
    private boolean showFXPrice = true;
    private boolean showProductCatelog = false;
    private boolean showSmallPrice = false;
    private boolean showManageBar = false;
    private boolean showManageMessageBar = false;
    private boolean showADTxt = false;
    private boolean showSold = false;
    private boolean showSetBar = false;
    private boolean showCheck = false;

    /**
     * Empty by default, so the getters return arrays rather than null until setManageView runs.
     */
    private String[] manageButtonTitles = new String[]{};
    private int[] manageButtonImgs = new int[]{};
    private int[] manageTextColor = new int[]{};
    private int[] manageMessageButtonImgs = new int[]{};

    public interface Callback {
        void itemClick(View v);
    }

    public CommonProductAdapter(Context context, List<? extends IProductData> datas, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
        setDatas(datas);
    }

    /**
     * The caller's list is only iterated, never kept; all four maps are emptied before addAll
     * seeds rows from 0.
     */
    public void setDatas(List<? extends IProductData> datas) {
        mDatas = new ArrayList<>();
        isSelected.clear();
        soldState.clear();
        isGroupSelected.clear();
        isAnimation.clear();
        addAll(datas);
    }

    public void addAll(List<? extends IProductData> datas) {
        for (IProductData data : datas) {
            // The new row's index is the list size before adding: with 3 rows present, two more
            // rows get keys 3 and 4.
            int i = mDatas.size();
            mDatas.add(data);
            initStates(i, data);
        }
        notifyDataSetChanged();
    }

    public List<IProductData> getDataList() {
        return mDatas;
    }

    public void remove(int position) {
        mDatas.remove(position);
        // Rows after the removed one move down one key, and the removed row's flags are dropped.
        shiftStates(position, -1);
        notifyDataSetChanged();
    }

    public void insert(IProductData item, int position) {
        mDatas.add(position, item);
        // Shift before seeding: the shift frees key position, and seeding first would move the new
        // row's flags onto the next row.
        shiftStates(position, 1);
        initStates(position, item);
        notifyDataSetChanged();
    }

    /** 按商品初始化一行的选中、上架、分组状态 */
    private void initStates(int position, IProductData data) {
        // Pre-selected only in check-all mode, and only if the product is checkable.
        isSelected.put(position, checkAll && canCheck(data));
        // Both values must be Boolean.TRUE, so a null counts as not on sale.
        soldState.put(position, Boolean.TRUE.equals(data.getIsInShop()) && Boolean.TRUE.equals(data.getIsSale()));
        // The group flag starts closed. isAnimation gets no entry here, so a new row has none
        // until one is written.
        isGroupSelected.put(position, false);
    }

    /** 行号变化后平移各状态表 */
    private void shiftStates(int position, int delta) {
        shiftKeys(isSelected, position, delta);
        shiftKeys(soldState, position, delta);
        shiftKeys(isGroupSelected, position, delta);
        shiftKeys(isAnimation, position, delta);
    }

    /**
     * A new map is built because rewriting keys in place could overwrite keys not yet moved.
     * Example: keys 0..3 after a remove at 1 become 0, 1, 2 (from old 0, 2, 3); after an insert at
     * 1 they become 0, 2, 3, 4, leaving 1 free for initStates.
     */
    private static void shiftKeys(Map<Integer, Boolean> map, int position, int delta) {
        Map<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> e : map.entrySet()) {
            int key = e.getKey();
            if (key < position) {
                shifted.put(key, e.getValue());
            } else if (delta > 0 || key > position) {
                shifted.put(key + delta, e.getValue());
            }
        }
        map.clear();
        map.putAll(shifted);
    }

    /** 默认图片商品及分类112的商品不可选 */
    private boolean canCheck(IProductData data) {
        // A null isDefaultPic counts as a real picture, so the product stays checkable.
        return !Boolean.TRUE.equals(data.isDefaultPic()) && data.getCat_id() != FlagUtils.JJJ_CAT_ID;
    }

    /** 切换一行的选中状态 */
    public void checkedProduct(int position) {
        // A missing entry counts as unselected, so the first toggle selects the row; canCheck is
        // not applied here.
        isSelected.put(position, !Boolean.TRUE.equals(isSelected.get(position)));
        notifyDataSetChanged();
    }

    /** 选中行的商品ID，逗号分隔 */
    public String createProductEditList(List<? extends IProductData> list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Index i is looked up as a row position, so list must follow the adapter's row order.
            // Rows 0 and 2 selected with ids 5 and 9 give "5,9"; no selection gives an empty
            // string.
            if (Boolean.TRUE.equals(isSelected.get(i))) {
                ids.append(ids.length() > 0 ? "," : "").append(list.get(i).getProduct_id());
            }
        }
        return ids.toString();
    }

    /**
     * 选中行中可操作的商品ID，逗号分隔
     *
     * @param soldIn true 进货(未上架的)，false 下架(已上架的)
     */
    public String createProductEditList(List<? extends IProductData> list, boolean soldIn) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Keeps selected, checkable rows whose on-sale flag differs from soldIn: soldIn true
            // passes rows not on sale, and false passes rows on sale. A row with no flag counts as
            // not on sale.
            if (Boolean.TRUE.equals(isSelected.get(i)) && canCheck(list.get(i))
                    && Boolean.TRUE.equals(soldState.get(i)) != soldIn) {
                ids.append(ids.length() > 0 ? "," : "").append(list.get(i).getProduct_id());
            }
        }
        return ids.toString();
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
        // Ids are positions, so after an insert or remove the same product reports a different id.
        return position;
    }

    @Override
    public void onClick(View v) {
        mCallback.itemClick(v);
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public Map<Integer, Boolean> getSoldState() {
        return soldState;
    }

    public Map<Integer, Boolean> getIsGroupSelected() {
        return isGroupSelected;
    }

    public Map<Integer, Boolean> getIsAnimation() {
        return isAnimation;
    }

    public void setManageView(String[] titles, int[] imgs, int[] textColor) {
        this.manageButtonTitles = titles;
        this.manageButtonImgs = imgs;
        this.manageTextColor = textColor;
    }

    public String[] getManageButtonTitles() {
        return manageButtonTitles;
    }

    public int[] getManageButtonImgs() {
        return manageButtonImgs;
    }

    public int[] getManageTextColor() {
        return manageTextColor;
    }

    public void setManageMessageButtonImgs(int[] imgs) {
        this.manageMessageButtonImgs = imgs;
    }

    public int[] getManageMessageButtonImgs() {
        return manageMessageButtonImgs;
    }

    public boolean getShowGroupNum() {
        return true;
    }

    public void setShowRewradDetial(boolean show) {
        this.showRewradDetial = show;
    }

    public boolean getShowRewradDetial() {
        return showRewradDetial;
    }

    public void setShowRewrad(boolean show) {
        this.rewardFlag = show;
    }

    public void setReward(boolean reward) {
        this.rewardFlag = reward;
    }

    public boolean getRewardFlag() {
        return rewardFlag;
    }

    public void setShowFXPrice(boolean show) {
        this.showFXPrice = show;
    }

    public boolean getShowFXPrice() {
        return showFXPrice;
    }

    public void setShowProductCatelog(boolean show) {
        this.showProductCatelog = show;
    }

    public boolean getShowProductCatelog() {
        return showProductCatelog;
    }

    public void setShowSmallPrice(boolean show) {
        this.showSmallPrice = show;
    }

    public boolean getShowSmallPrice() {
        return showSmallPrice;
    }

    public void setShowManageBar(boolean show) {
        this.showManageBar = show;
    }

    public boolean getShowManageBar() {
        return showManageBar;
    }

    public void setShowManageMessageBar(boolean show) {
        this.showManageMessageBar = show;
    }

    public boolean getShowManageMessageBar() {
        return showManageMessageBar;
    }

    public void setShowADTxt(boolean show) {
        this.showADTxt = show;
    }

    public boolean getShowADTxt() {
        return showADTxt;
    }

    public void setShowSold(boolean show) {
        this.showSold = show;
    }

    public boolean getShowSold() {
        return showSold;
    }

    public void setShowSetBar(boolean show) {
        this.showSetBar = show;
    }

    public boolean getShowSetBar() {
        return showSetBar;
    }

    public void setShowCheck(boolean show) {
        this.showCheck = show;
    }

    public boolean getShowCheck() {
        return showCheck;
    }
}
