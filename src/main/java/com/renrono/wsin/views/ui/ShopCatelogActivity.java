/*
 * Shows the shop's categories in a drag-sortable list and lets the user create, rename, delete and
 * reorder them through the remote API. Each operation follows one path: a dialog or button
 * callback stores its input in a field, a public onXxx method starts LoadDatasTask with a LOAD_
 * code, doInBackground dispatches to the matching request method, and that method returns a result
 * code that onPostExecute turns into a toast and list updates. The request methods read only those
 * shared fields, so the fields must be set before the task starts. onResume reloads the list every
 * time the screen is shown, and successful creation or deletion reloads it again.
 */
package com.renrono.wsin.views.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mobeta.android.dslv.DragSortListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.ShopCatelogItemAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.ShopCatelogData;
import com.renrono.wsin.views.bean.params.ShopCatalogAddParam;
import com.renrono.wsin.views.bean.params.ShopCatalogDelParam;
import com.renrono.wsin.views.bean.params.ShopCatalogEditParam;
import com.renrono.wsin.views.bean.params.ShopCatalogListParam;
import com.renrono.wsin.views.bean.params.ShopCatalogSortParam;
import com.renrono.wsin.views.dialog.ConfirmDialogFragment;
import com.renrono.wsin.views.dialog.EditDialogFragment;
import com.renrono.wsin.views.fragment.MyViewBottomBarFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺分类列表：新建、编辑、删除分类以及拖拽排序
 */

public class ShopCatelogActivity extends BaseFragmentActivity implements ShopCatelogItemAdapter.Callback, MyViewSearchBarFragment.SearchStyleOneListener,
    MyViewBottomBarFragment.MyViewButtonBarListener {

  private String TAG = getClass().getSimpleName();

  // 传递的类别ID和中文名称
  public static final String SPECIAL_ID = "SPECIAL_ID";
  public static final String CATELOG_NAME = "CATELOG_NAME";

  /**
   * Request codes passed as the single argument to LoadDatasTask, which picks the request method
   * by this value.
   */
  private static final int LOAD_REFREASH = 273;
  private static final int LOAD_DELETECATELOG = 274;
  private static final int LOAD_EDITCATELOGNAME = 275;
  private static final int LOAD_CATELOGSORT = 276;
  private static final int LOAD_NEWCATELOG = 277;

  /**
   * No case in doInBackground handles this code, so a task started with it returns -1 and only
   * redraws the list.
   */
  private static final int LOAD_MORE = 272;
  /**
   * Result codes returned by the request methods and matched in onPostExecute; their values, from
   * 0X120 upward, do not overlap the LOAD_ codes 272 to 277.
   */
  private static final int TIP_ERROR_NO_NETWORK = 0X120;
  private static final int TIP_ERROR_SERVER = 0X121;
  private static final int DELETE_CATELOG_SUCCESS = 0X130;
  private static final int DELETE_CATELOG_ERROR = 0X131;
  private static final int SORT_CATELOG_SUCCESS = 0X150;
  private static final int SORT_CATELOG_ERROR = 0X151;
  private static final int EDIT_CATELOG_SUCCESS = 0X140;
  private static final int EDIT_CATELOG_ERROR = 0X141;
  private static final int NEW_CATELOG_SUCCESS = 0X160;
  private static final int NEW_CATELOG_ERROR = 0X161;

  private MyViewSearchBarFragment currentFragment;
  private DragSortListView dragListView;
  /**
   * delete_id and id are list positions read from the clicked view's tag, while edit_id holds the
   * server category id of the entry being renamed; -1 means none is selected.
   */
  private int delete_id = -1;
  private int edit_id = -1;
  private int id = -1;
  /**
   * Comma-joined category ids in display order, built when sort mode is confirmed and sent by
   * sortCatelog.
   */
  private String string_sort = "";
  private String string_name = "";
  // 传入数据，用于显示ListView
  private List<ShopCatelogData> mDatas = new ArrayList<ShopCatelogData>();
  /**
   * Server id of the category to delete, set only after the user confirms deletion; catelog_name
   * is the new name used by editCatelogName.
   */
  private int catelog_id = 0;
  private String catelog_name = "";
  //传入的Adapter
  private ShopCatelogItemAdapter mAdapter = null;

  @Override
  protected void init() {
    setContentView(R.layout.shop_class_activity);
    currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
    currentFragment.setTopBarTitleOnlyComfirm("店铺分类");
    // 设置底部栏
    MyViewBottomBarFragment myViewButtonBarFragment = (MyViewBottomBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_button_bar);
    myViewButtonBarFragment.initChooseBarItemTitle(getResources().getStringArray(R.array.shop_catelog_list_bottom_bar_tab_title));
    dragListView = (DragSortListView) findViewById(R.id.dslvList);
    dragListView.setDropListener(onDrop);
    // The adapter starts with the same empty list; the real rows arrive later from refreashData.
    mAdapter = new ShopCatelogItemAdapter(this, mDatas, this);
    dragListView.setAdapter(mAdapter);
    // Dragging stays off until bottom bar item 1 turns on sort mode.
    dragListView.setDragEnabled(false);
    dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d(TAG, "点击的是第:" + position + "个" + mDatas.get(position).getCat_id());
        Intent intent = new Intent(ShopCatelogActivity.this, ShopCatelogEditActivity.class);
        intent.putExtra(SPECIAL_ID, String.valueOf(mDatas.get(position).getCat_id()));
        intent.putExtra(CATELOG_NAME, String.valueOf(mDatas.get(position).getCat_name()));
        // The edit screen gets the category id and name as strings; when it closes, onResume
        // reloads the list.
        startActivityForResult(intent, 11);
      }
    });
    // 读取本地保存的首页数据
    SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
    // homeData supplies the default category name handed to the adapter when sort mode is turned
    // on or off.
    homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    // The first load of the list also happens here, since init does not start a request itself.
    onRefresh();
    super.onResume();
  }

  private HomeData homeData;

  /**
   * 后台重新获取分类列表
   */
  public void onRefresh() {
    new LoadDatasTask().execute(LOAD_REFREASH);
  }

  /**
   * 加载更多，目前后台任务不做任何处理
   */
  public void onLoadMore() {
    new LoadDatasTask().execute(LOAD_MORE);
  }

  /**
   * 删除分类目录
   */
  public void onDeleteCatelog() {
    new LoadDatasTask().execute(LOAD_DELETECATELOG);
  }

  /**
   * 编辑分类目录
   */
  public void onEditCatelogName() {
    new LoadDatasTask().execute(LOAD_EDITCATELOGNAME);
  }

  /**
   * 修改分类目录排序
   */
  public void onSortCatelog() {
    new LoadDatasTask().execute(LOAD_CATELOGSORT);
  }

  /**
   * 新建分类目录
   */
  public void onNewCatelog() {
    new LoadDatasTask().execute(LOAD_NEWCATELOG);
  }

  /**
   * MyViewSearchBarFragment的点击
   */
  @Override
  public void onSearchStyleOneClick(View v, String value) {
    switch (v.getId()) {
      case R.id.myview_search_goback_layout:
        Logger.d(TAG, "点击了返回");
        this.finish();
        break;
      case R.id.search_comfrim_linearlayout:
        // The adapter's list reflects any drags, so the ids are collected in their new order, for
        // example ids 5, 9, 3 give "5,9,3". string_sort is cleared first so an earlier confirm
        // does not add to it.
        mDatas = mAdapter.getDataList();
        string_sort = "";
        for (int i = 0; i < mDatas.size(); i++) {
          string_sort = string_sort + (i == 0 ? "" : ",") + mDatas.get(i).getCat_id();
        }
        onSortCatelog();
        break;
      default:
        break;
    }
  }

  /**
   * 动态刷新数据
   */
  public Integer refreashData() {
    // A successful refresh returns -1, which no case in onPostExecute matches, so only the closing
    // notifyDataSetChanged runs.
    Integer success = -1;
    if (NetUtil.checkNet()) {
      try {
        Logger.d(TAG, "refreashData");
        ShopCatalogListParam shopClassListParam = new ShopCatalogListParam("Shop.CatalogList", "", "1");
        CommonJson4List<ShopCatelogData> myShopClassListBean = HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(shopClassListParam), ShopCatelogData.class);
        // If getData() returns null, the ArrayList constructor throws, and the catch reports
        // TIP_ERROR_SERVER. The rows are replaced on the UI thread because this method runs on the
        // task's background thread.
        final List<ShopCatelogData> datas = new ArrayList<ShopCatelogData>(myShopClassListBean.getData());
        // 列表数据在主线程更新
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mDatas = datas;
            mAdapter.setDatas(mDatas);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
        success = TIP_ERROR_SERVER;
      }
    } else {
      success = TIP_ERROR_NO_NETWORK;
      Log.e("xxx", "no network");
    }
    return success;
  }

  /**
   * 提交分类排序
   */
  public Integer sortCatelog() {
    // The result stays SORT_CATELOG_ERROR when the response has no ret value; only a ret of "ok"
    // counts as success.
    Integer success = SORT_CATELOG_ERROR;
    if (NetUtil.checkNet()) {
      try {
        Logger.d(TAG, "sortCatelog");
        ShopCatalogSortParam shopCatalogSortParam = new ShopCatalogSortParam("Shop.CatalogSort", string_sort, "", "1");
        CommonJson<String> myReturnBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(shopCatalogSortParam), String.class);
        if (myReturnBean.getRet() != null) {
          if (myReturnBean.getRet().equals("ok")) {
            success = SORT_CATELOG_SUCCESS;
          } else {
            success = SORT_CATELOG_ERROR;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        success = TIP_ERROR_SERVER;
      }
    } else {
      success = TIP_ERROR_NO_NETWORK;
      Log.e("xxx", "no network");
    }
    return success;
  }

  /**
   * 动态新建数据
   */
  public Integer newCatelog() {
    // Sends string_name, already checked as not empty by the dialog. The reply carries no new id,
    // which is why success triggers a refresh.
    Integer success = NEW_CATELOG_ERROR;
    if (NetUtil.checkNet()) {
      try {
        Logger.d(TAG, "newCatelog");
        ShopCatalogAddParam shopCatalogAddParam = new ShopCatalogAddParam("Shop.CatalogAdd", string_name, "", "1");
        CommonJson<String> myReturnBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(shopCatalogAddParam), String.class);
        if (myReturnBean.getRet() != null) {
          if (myReturnBean.getRet().equals("ok")) {
            success = NEW_CATELOG_SUCCESS;
          } else {
            success = NEW_CATELOG_ERROR;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        success = TIP_ERROR_SERVER;
      }
    } else {
      success = TIP_ERROR_NO_NETWORK;
      Log.e("xxx", "no network");
    }
    return success;
  }


  /**
   * 提交修改后的分类名称
   */
  public Integer editCatelogName() {
    // Unlike sort and create, success needs both ret "ok" and data "true". A null data value
    // throws inside the try and is reported as TIP_ERROR_SERVER.
    Integer success = EDIT_CATELOG_ERROR;
    if (NetUtil.checkNet()) {
      try {
        Logger.d(TAG, "editCatelogName");
        ShopCatalogEditParam shopCatalogEditParam = new ShopCatalogEditParam("Shop.CatalogEdit", edit_id, catelog_name, "", "1");
        CommonJson<String> myReturnBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(shopCatalogEditParam), String.class);
        if (myReturnBean.getRet() != null) {
          if (myReturnBean.getRet().equals("ok") && myReturnBean.getData().equals("true")) {
            success = EDIT_CATELOG_SUCCESS;
          } else {
            success = EDIT_CATELOG_ERROR;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        success = TIP_ERROR_SERVER;
      }
    } else {
      success = TIP_ERROR_NO_NETWORK;
      Log.e("xxx", "no network");
    }
    return success;
  }

  /**
   * 提交删除分类
   */
  public Integer deleteCatelog() {
    // Deletes by catelog_id, the server id stored when the dialog was confirmed, and needs ret
    // "ok" plus data "true" to succeed.
    Integer success = DELETE_CATELOG_ERROR;
    if (NetUtil.checkNet()) {
      try {
        Logger.d(TAG, "deleteCatelog");
        ShopCatalogDelParam shopCatalogDelParam = new ShopCatalogDelParam("Shop.CatalogDel", catelog_id, "", "1");
        CommonJson<String> myReturnBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(shopCatalogDelParam), String.class);
        if (myReturnBean.getRet() != null) {
          if (myReturnBean.getRet().equals("ok") && myReturnBean.getData().equals("true")) {
            success = DELETE_CATELOG_SUCCESS;
          } else {
            success = DELETE_CATELOG_ERROR;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        success = TIP_ERROR_SERVER;
      }
    } else {
      success = TIP_ERROR_NO_NETWORK;
      Log.e("xxx", "no network");
    }
    return success;
  }

  /**
   * 底部栏MyViewBottomBarFragment的点击，0为新建分类，1为进入排序
   */
  @Override
  public void onMyViewButtonBarClick(int itemId) {
    // Item 0 opens a name dialog and ignores empty input. Item 1 enters sort mode by showing the
    // confirm button in the title bar, putting the adapter in move mode and enabling drag. Sort
    // mode ends only through the confirm button's request.
    if (itemId == 0) {
      mDialogFactory.showEditDialog("新建分类", "", true, 1, new EditDialogFragment.EditDialogListener() {
        @Override
        public void onEditDialogClick(int which, int dialogID, String st) {
          switch (which) {
            case Dialog.BUTTON_POSITIVE:
              if (!TextUtils.isEmpty(st)) {
                string_name = st;
                onNewCatelog();
              }
              break;
          }
        }
      });
    } else if (itemId == 1) {
      currentFragment.setTopBarTitleComfirm("店铺分类");
      mAdapter.setIsMove(true, homeData.getDefaultCatName());
      dragListView.setDragEnabled(true);
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 点击事件的监听，CLOSELayout为删除，EDITLayou为编辑
   *
   * @param v
   */
  @Override
  public void itemClick(View v) {
    switch (v.getId()) {
      case R.id.drag_item_close_layout:
        // The view's tag holds the row position as text. mDatas is taken again from the adapter so
        // that this position points to the right row after any drags.
        delete_id = Integer.parseInt(v.getTag().toString());
        mDatas = mAdapter.getNewDatas();
        //点击删除
        mDialogFactory.showConfirmDialog(String.format(getResources().getString(R.string.shop_catelog_is_del_catelog), mDatas.get(delete_id).getCat_name()), "",
            getResources().getString(R.string.label_ok), getResources().getString(R.string.label_cancel), true, true, 1, new ConfirmDialogFragment.ConfirmDialogListener() {
              @Override
              public void onDialogClick(int which, int dialogID) {
                switch (which) {
                  case Dialog.BUTTON_POSITIVE:
                    Logger.d(TAG, "点击删除:" + delete_id);
                    // The server id is looked up only when the user confirms, using the position
                    // saved when the dialog opened.
                    catelog_id = mDatas.get(delete_id).getCat_id();
                    onDeleteCatelog();
                    break;
                }
              }
            });
        break;
      case R.id.drag_item_edit_layout:
        // The server id is captured now for the request, and the position id is kept so
        // onPostExecute can rename the row locally.
        id = Integer.parseInt(v.getTag().toString());
        mDatas = mAdapter.getNewDatas();
        edit_id = mDatas.get(id).getCat_id();
        //点击编辑
        Logger.d(TAG, "点击编辑" + id);
        mDialogFactory.showEditDialog("分类名称", mDatas.get(id).getCat_name(), true, 1, new EditDialogFragment.EditDialogListener() {
          @Override
          public void onEditDialogClick(int which, int dialogID, String st) {
            switch (which) {
              case Dialog.BUTTON_POSITIVE:
                if (!TextUtils.isEmpty(st)) {
                  catelog_name = st;
                  onEditCatelogName();
                }
                break;
            }
          }
        });
        break;
    }
  }


  /**
   * 拖拽的调用方法
   */
  private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
    @Override
    public void drop(int from, int to) {
      // Dropping an item where it started changes nothing. Otherwise the item is read before it is
      // removed so it can be put back at the target position. The new order is sent to the server
      // only when sort mode is confirmed.
      if (from != to) {
        ShopCatelogData item = (ShopCatelogData) mAdapter.getItem(from);
        mAdapter.remove(from);
        mAdapter.insert(item, to);
      }
    }
  };

  /**
   * 在后台执行网络请求，并在主线程中处理结果
   */
  class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

    @Override
    protected Integer doInBackground(Integer... params) {
      Integer success = -1;
      // Each task runs exactly one request, chosen by its first argument. Codes without a case
      // leave the result at -1.
      switch (params[0]) {
        case LOAD_REFREASH:
          success = refreashData();
          break;
        case LOAD_DELETECATELOG:
          success = deleteCatelog();
          break;
        case LOAD_EDITCATELOGNAME:
          success = editCatelogName();
          break;
        case LOAD_CATELOGSORT:
          success = sortCatelog();
          break;
        case LOAD_NEWCATELOG:
          success = newCatelog();
          break;
        default:
          break;
      }
      return success;
    }

    @Override
    protected void onPostExecute(Integer result) {

      // Runs on the main thread, so list and toast updates happen here. Error cases reset the
      // matching selection field to -1.
      switch (result) {
        case TIP_ERROR_NO_NETWORK:
          ToastUtil.toast(ShopCatelogActivity.this, getResources().getString(R.string.no_network));
          break;
        case TIP_ERROR_SERVER:
          ToastUtil.toast(ShopCatelogActivity.this, getResources().getString(R.string.server_connetc_error));
          break;
        case DELETE_CATELOG_ERROR:
          ToastUtil.toast(ShopCatelogActivity.this, "删除目录失败！");
          delete_id = -1;
          break;
        case DELETE_CATELOG_SUCCESS:
          // The row is removed locally right away, and onRefresh then reloads the list from the
          // server to match.
          mAdapter.remove(delete_id);
          ToastUtil.toast(ShopCatelogActivity.this, "删除目录成功！");
          Logger.d(TAG, "成功删除第:" + delete_id + "目录");
          mDatas = mAdapter.getNewDatas();
          onRefresh();
          break;
        case EDIT_CATELOG_ERROR:
          ToastUtil.toast(ShopCatelogActivity.this, "修改目录名称失败！");
          edit_id = -1;
          break;
        case EDIT_CATELOG_SUCCESS:
          // Renames the row locally at position id instead of reloading; the closing
          // notifyDataSetChanged shows the change.
          mDatas.get(id).setCat_name(catelog_name);
          ToastUtil.toast(ShopCatelogActivity.this, "修改目录名称成功！");
          Logger.d(TAG, "成功编辑第:" + id + "目录");
          break;
        case SORT_CATELOG_SUCCESS:
          ToastUtil.toast(ShopCatelogActivity.this, "修改排序成功！");
          Logger.d(TAG, "修改排序成功");
          // Leaves sort mode: the adapter goes back to normal rows, drag is disabled and the title
          // bar hides the confirm button.
          mAdapter.setIsMove(false, homeData.getDefaultCatName());
          dragListView.setDragEnabled(false);
          currentFragment.setTopBarTitleOnlyComfirm("店铺分类");
          break;
        case SORT_CATELOG_ERROR:
          ToastUtil.toast(ShopCatelogActivity.this, "修改排序失败！");
          dragListView.setDragEnabled(false);
          currentFragment.setTopBarTitleOnlyComfirm("店铺分类");
          break;
        case NEW_CATELOG_SUCCESS:
          ToastUtil.toast(ShopCatelogActivity.this, "新建分类成功！");
          Logger.d(TAG, "新建分类成功");
          //刷新一次获取id
          onRefresh();
          break;
        case NEW_CATELOG_ERROR:
          ToastUtil.toast(ShopCatelogActivity.this, "新建分类失败！");
          break;
      }

      Logger.d(TAG, "返回onPostExecute");
      // Runs for every result, including -1 from a refresh or an unhandled code, so the list
      // always redraws once the task ends.
      mAdapter.notifyDataSetChanged();
    }

  }
}
