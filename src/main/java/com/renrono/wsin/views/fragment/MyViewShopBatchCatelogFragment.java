/*
 * Lets the user pick one shop category from a pull-to-refresh list, create a new category, and
 * move a batch of products into the chosen category. Every network call runs in LoadDatasTask: a
 * request code picks a worker method that runs off the UI thread, the worker returns a result
 * code, and onPostExecute turns that code into a toast, a reload or a hide of the panel. The
 * workers and the UI share mDatas, catId, product_id and string_name. catId is set by row taps,
 * product_id comes from the host activity through ShopBatchCatelogFragmentListener when confirm is
 * pressed, and string_name is stored just before a create task starts. initLayout must be called
 * before setVisibility, because the slide animations run on that layout.
 */
package com.renrono.wsin.views.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.MyViewShopBatchCatelogItemAdapter;
import com.renrono.wsin.views.app.basefragment.BaseFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ShopCatelogData;
import com.renrono.wsin.views.bean.params.ShopCatalogAddParam;
import com.renrono.wsin.views.bean.params.ShopCatalogListParam;
import com.renrono.wsin.views.bean.params.ShopProductEditsParam;
import com.renrono.wsin.views.dialog.EditDialogFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter Callback so that row taps inside the list come back through click,
 * alongside the fragment's own button clicks in onClick.
 */
public class MyViewShopBatchCatelogFragment extends BaseFragment implements
        View.OnClickListener, MyViewShopBatchCatelogItemAdapter.Callback {
    private String TAG = getClass().getSimpleName();
    /**
     * Request codes passed to LoadDatasTask.execute to choose the background job; ADD_CATELOG
     * below is one too.
     */
    private final static int LOAD_MORE = 0x110;
    private final static int LOAD_REFREASH = 0x111;
    private final static int LOAD_NEWCATELOG = 0x112;
    /**
     * Result codes returned by doInBackground. Their values differ from the request codes and from
     * -1, which is the default meaning nothing special, so onPostExecute can switch on them
     * unambiguously.
     */
    private final static int TIP_ERROR_NO_NETWORK = 0x113;
    private final static int TIP_ERROR_SERVER = 0x114;
    private final static int NEW_CATELOG_SUCCESS = 0x115;
    private final static int NEW_CATELOG_ERROR = 0x116;
    private final static int ADD_CATELOG = 0x120;
    private final static int ADD_CATELOG_SUCCESS = 0x121;
    private final static int ADD_CATELOG_ERROR = 0x122;

    private MyViewShopBatchCatelogItemAdapter mAdapter;
    /**
     * True only after the last refresh succeeded. loadMoreData does nothing while it is false, and
     * a failed refresh or create call clears it.
     */
    private boolean isLoadingDataFromNetWork;

    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout layout;
    /**
     * Name for the category being created; it is set before the create task starts so the
     * background call can read it.
     */
    private String string_name = "";
    private boolean isFirstIn = true;
    /**
     * Category list shown by the adapter. Worker methods replace it off the UI thread, and
     * onPostExecute then hands the new list to the adapter.
     */
    private List<ShopCatelogData> mDatas = new ArrayList<ShopCatelogData>();
    /**
     * Server id of the selected category; -1 means none is selected and makes the confirm button
     * only show a toast.
     */
    private int catId = -1;
    /**
     * Product ids string fetched from the host activity when confirm is pressed, then read by
     * batchAddCatelog on the background thread.
     */
    private String product_id;

    public void initLayout(LinearLayout layout) {
        this.layout = layout;
    }

    /**
     * Shows or hides this fragment in one transaction and slides the outer layout in or out. Show
     * and hide are only queued when the current state differs, but the commit runs either way.
     * When hiding, the layout is set to GONE right after the slide-down animation is started.
     */
    public void setVisibility(boolean visibility) {
        FragmentTransaction ft = this.getActivity()
                .getSupportFragmentManager().beginTransaction();

        if (visibility) {
            if (isHidden()) {
                ft.show(this);
            }

            Animation slide_up = AnimationUtils.loadAnimation(
                    getActivity().getApplicationContext(), R.anim.fragment_up_anim);
            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(slide_up);

        } else {
            if (!isHidden()) {
                ft.hide(this);
            }
            Animation slide_down = AnimationUtils.loadAnimation(
                    getActivity().getApplicationContext(), R.anim.fragment_down_anim);
            layout.startAnimation(slide_down);
            layout.setVisibility(View.GONE);
        }

        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shop_batch_catelog_fragment, container, false);

        LinearLayout shop_batch_new_catelog_layout = (LinearLayout) view
                .findViewById(R.id.shop_batch_new_catelog_layout);
        shop_batch_new_catelog_layout.setOnClickListener(this);

        Button shop_batch_catelog_comfirm_button = (Button) view
                .findViewById(R.id.shop_batch_catelog_comfirm_button);
        shop_batch_catelog_comfirm_button.setOnClickListener(this);

        Button shop_batch_catelog_cancel_button = (Button) view
                .findViewById(R.id.shop_batch_catelog_cancel_button);
        shop_batch_catelog_cancel_button.setOnClickListener(this);

        // The adapter receives the same list object and this fragment as its Callback, so row taps
        // reach click.
        mAdapter = new MyViewShopBatchCatelogItemAdapter(view.getContext(), mDatas,
                this);

        mPullRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);

        // Pull-down reloads the whole list, while pull-up takes the load-more path.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // 下拉刷新的回调接口
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                MyViewShopBatchCatelogFragment.this.onRefresh();
            }

            // 上拉加载的回调接口
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                MyViewShopBatchCatelogFragment.this.onLoadMore();
            }
        });

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setAdapter(mAdapter);

        if (isFirstIn) {
            isFirstIn = false;
        }
        return view;
    }

    @Override
    public void onResume() {
        // Every resume reloads categories from the server, so the list is fetched again each time
        // the fragment comes back to the foreground.
        onRefresh();
        super.onResume();
    }

    public void onRefresh() {
        new LoadDatasTask().execute(LOAD_REFREASH);
    }

    public void onLoadMore() {
        new LoadDatasTask().execute(LOAD_MORE);
    }

    public void onNewCatelog() {
        new LoadDatasTask().execute(LOAD_NEWCATELOG);
    }

    public void onAddCatelog() {
        new LoadDatasTask().execute(ADD_CATELOG);
    }

    /**
     * Runs one job per execute call. The single Integer argument selects the worker, and the
     * worker's result code is handed back to onPostExecute on the UI thread.
     */
    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... type) {
            Integer resultCode = -1;
            switch (type[0]) {
                case LOAD_MORE:
                    // Load more returns no code, so resultCode stays -1 and onPostExecute only
                    // redraws the adapter and ends the pull animation.
                    loadMoreData();
                    break;
                case LOAD_REFREASH:
                    resultCode = refreashData();
                    break;
                case LOAD_NEWCATELOG:
                    resultCode = newCatelog();
                    break;
                case ADD_CATELOG:
                    resultCode = batchAddCatelog();
                    break;
                default:
                    break;
            }
            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Example: a confirm with no network returns TIP_ERROR_NO_NETWORK, which shows a toast
            // and redraws the existing list; a successful create returns NEW_CATELOG_SUCCESS,
            // which starts a new refresh task.
            switch (result) {
                case TIP_ERROR_SERVER:
                    // getActivity returns null once the fragment is detached, so the toast is
                    // skipped in that case.
                    if (getActivity() != null) {
                        ToastUtil.toast(getActivity(),
                                getResources().getString(R.string.server_connetc_error));
                    }
                    break;
                case TIP_ERROR_NO_NETWORK:
                    if (getActivity() != null) {
                        ToastUtil.toast(getActivity(),
                                getResources().getString(R.string.no_network));
                    }
                    mAdapter.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                    break;
                case NEW_CATELOG_SUCCESS:
                    ToastUtil.toast(getActivity(), "新建分类成功！");
                    Logger.d(TAG, "新建分类成功");
                    onRefresh();
                    break;
                case NEW_CATELOG_ERROR:
                    ToastUtil.toast(getActivity(), "新建分类失败！");
                    break;
                case ADD_CATELOG_SUCCESS:
                    // After a save, the list is reloaded, the panel slides away, and the host
                    // activity is notified if it implements the listener.
                    onRefresh();
                    ToastUtil.toast(getActivity(), "分类保存成功");

                    setVisibility(false);
                    if (getActivity() instanceof ShopBatchCatelogFragmentListener) {
                        ((ShopBatchCatelogFragmentListener) getActivity()).onAddCatelogSuccess();
                    }
                    break;
                case ADD_CATELOG_ERROR:
                    ToastUtil.toast(getActivity(), "分类保存失败");
                    break;
                default:
                    break;
            }

            Logger.d(TAG, "返回onPostExecute");
            // If a worker left mDatas null, the adapter keeps its previous list; the
            // pull-to-refresh indicator is stopped for every result code.
            if (mDatas != null) {
                mAdapter.setDatas(mDatas);
            }
            mAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    }


    /**
     * Runs on the background thread, fetches the category list and replaces mDatas with it. It
     * returns -1 on success, TIP_ERROR_SERVER when the request or parsing throws, and
     * TIP_ERROR_NO_NETWORK when NetUtil reports no connection. Only a successful fetch enables
     * loadMoreData.
     */
    public Integer refreashData() {
        Integer resultCode = -1;
        if (NetUtil.checkNet()) {

            try {
                Logger.d(TAG, "refreashData");

                ShopCatalogListParam myShopCatelogParams = new ShopCatalogListParam(
                        "Shop.CatalogList", "", "1");

                Map<String, String> shopCatelogMap = MyConverUtil.PO2Map(myShopCatelogParams);
                CommonJson4List<ShopCatelogData> myShopCatelogBean = HttpApiModel.getInstance().getHttpListResponse(shopCatelogMap,
                        ShopCatelogData.class);

                mDatas = myShopCatelogBean.getData();


                isLoadingDataFromNetWork = true;
            } catch (Exception e) {
                e.printStackTrace();
                isLoadingDataFromNetWork = false;
                resultCode = TIP_ERROR_SERVER;
            }
        } else {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            resultCode = TIP_ERROR_NO_NETWORK;
        }

        return resultCode;
    }

    // 加载更多
    public void loadMoreData() {
        // Skipped unless the last refresh succeeded. It sends the same list request as
        // refreashData and replaces mDatas. It also posts the returned items to the adapter
        // through runOnUiThread, because adapter changes must happen on the main thread. Any
        // exception, including a null activity, is only printed.
        if (isLoadingDataFromNetWork) {
            try {

                ShopCatalogListParam myShopCatelogParams = new ShopCatalogListParam(
                        "Shop.CatalogList", "", "1");

                Map<String, String> shopCatelogMap = MyConverUtil.PO2Map(myShopCatelogParams);
                CommonJson4List<ShopCatelogData> myShopCatelogBean = HttpApiModel.getInstance().getHttpListResponse(shopCatelogMap,
                        ShopCatelogData.class);

                mDatas = myShopCatelogBean.getData();
                Logger.d(TAG, "loadMoreData");
                final List<ShopCatelogData> moreDatas = myShopCatelogBean.getData();
                // 列表数据在主线程更新
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.addAll(moreDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a category named string_name. Success needs the reply's ret to equal "ok"; a null or
     * different ret gives NEW_CATELOG_ERROR, an exception gives TIP_ERROR_SERVER, and no network
     * gives TIP_ERROR_NO_NETWORK.
     */
    public Integer newCatelog() {
        Integer resultCode = -1;
        if (NetUtil.checkNet()) {

            try {
                Logger.d(TAG, "newCatelog");

                ShopCatalogAddParam myShopCatalogAddParams = new ShopCatalogAddParam(
                        "Shop.CatalogAdd", string_name, "", "1");
                Map<String, String> mShopCatalogAddParam = MyConverUtil.PO2Map(myShopCatalogAddParams);
                CommonJson<String> myReturnBean = HttpApiModel.getInstance().getHttpDataResponse(mShopCatalogAddParam, String.class);

                if (myReturnBean.getRet() != null) {
                    if (myReturnBean.getRet().equals("ok")) {
                        resultCode = NEW_CATELOG_SUCCESS;
                    } else {
                        resultCode = NEW_CATELOG_ERROR;
                    }
                } else {
                    resultCode = NEW_CATELOG_ERROR;
                }

            } catch (Exception e) {
                e.printStackTrace();
                isLoadingDataFromNetWork = false;
                resultCode = TIP_ERROR_SERVER;
            }
        } else {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            resultCode = TIP_ERROR_NO_NETWORK;
        }

        return resultCode;
    }

    /**
     * Moves the products named by product_id into category catId with one Shop.ProductEdits
     * request that uses the catalog edit type.
     */
    public Integer batchAddCatelog() {
        Integer result = -1;
        if (NetUtil.checkNet()) {
            try {

                Logger.d(TAG, "product_ids" + product_id + ",cat_id" + catId);
                ShopProductEditsParam myShopProductEditsParam = new ShopProductEditsParam(
                        "Shop.ProductEdits",
                        String.valueOf(product_id),
                        EnumUtils.ShopProductEditsTypeItem.SHOP_PRODUCT_CATELOG.getValue(),
                        catId, "", "1");
                Map<String, String> mShopProductEditsParamMap = MyConverUtil.PO2Map(myShopProductEditsParam);
                CommonJson<String> myReturnBean = HttpApiModel.getInstance().getHttpDataResponse(mShopProductEditsParamMap, String.class);
                int mResult = MyErrorUtils.catchError(myReturnBean);
                // A catchError result of -1 or 408 counts as a successful save. Any other value,
                // or an exception, gives ADD_CATELOG_ERROR without logging anything.
                if (mResult == -1 || mResult == 408) {
                    result = ADD_CATELOG_SUCCESS;
                } else {
                    result = ADD_CATELOG_ERROR;
                }
            } catch (Exception e) {
                result = ADD_CATELOG_ERROR;
            }
        } else {
            result = TIP_ERROR_NO_NETWORK;
        }
        return result;
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.drag_item_layout:
            case R.id.shop_batch_catelog_checkbox:
                int newCatelogId = Integer.parseInt(v.getTag().toString());
                Logger.d(TAG, "选择:" + newCatelogId);
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == newCatelogId) {
                        mAdapter.getIsSelected().put(i, true);
                    } else {
                        mAdapter.getIsSelected().put(i, false);
                    }
                }
                catId = mDatas.get(newCatelogId).getCat_id();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    // 调用Fragment产生新的目录
    public void newCatelog(String string_name) {
        // Called from the dialog. It stores the name in the field before starting the task,
        // because the worker newCatelog() reads string_name on the background thread.
        Logger.d(TAG, "调用Fragment" + string_name);
        this.string_name = string_name;
        onNewCatelog();
    }

    /**
     * Returns the selected category id, or -1 if none has been picked.
     */
    public int getCatId() {
        return catId;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_batch_new_catelog_layout:
                Logger.d(TAG, "点击了新建");
                // Only the dialog's positive button with non-empty text creates a category; cancel
                // or empty text does nothing.
                mDialogFactory.showEditDialog("新建分类", "", true, 1,
                        new EditDialogFragment.EditDialogListener() {

                            @Override
                            public void onEditDialogClick(int which, int dialogID, String st) {
                                switch (which) {
                                    case Dialog.BUTTON_POSITIVE:
                                        Logger.d(TAG, "值:" + st);
                                        if (!(st == null || st.equals(""))) {
                                            newCatelog(st);
                                        }
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                break;
            case R.id.shop_batch_catelog_comfirm_button:
                Logger.d(TAG, "点击了确认");
                // Confirm needs both a selected category and non-empty product ids. If the host
                // activity does not implement the listener, product_id keeps its previous value,
                // which is null at first and so leads to the choose-a-product toast.
                if (catId != -1) {
                    if (getActivity() instanceof ShopBatchCatelogFragmentListener) {
                        product_id = ((ShopBatchCatelogFragmentListener) getActivity()).onGetProductIds();
                    }
                    if (!TextUtils.isEmpty(product_id)) {
                        onAddCatelog();
                    } else {
                        ToastUtil.toast(getActivity(), "请选择一个产品!");
                    }
                } else {
                    ToastUtil.toast(getActivity(), "请选择一个分类!");
                }

                break;
            case R.id.shop_batch_catelog_cancel_button:
                Logger.d(TAG, "点击了取消");
                // Cancel only hides the panel; the selection held in catId is kept.
                this.setVisibility(false);
                break;
        }
    }

    /**
     * Contract for the host activity: onGetProductIds supplies the ids to move when confirm is
     * pressed, and onAddCatelogSuccess is called on the UI thread after a save succeeds.
     */
    public interface ShopBatchCatelogFragmentListener {
        public String onGetProductIds();

        public void onAddCatelogSuccess();
    }

}
