/*
 * Builds and shows dialogs for an activity. The confirm, edit and tips methods create a fragment
 * through its newInstance factory, attach the listener, and add the fragment under one shared tag.
 * The share dialog is a plain list dialog, and the chosen item drives share. share builds a
 * ShareModel whose callback reacts to link-fetch and image-download results, runs the chosen
 * action, then reports share counts. mShareModel is replaced on every share and read back inside
 * its own callback.
 */
package com.renrono.wsin.views.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.renrono.wsin.R;
import com.renrono.wsin.views.model.ShareModel;
import com.renrono.wsin.views.ui.InviteInviteActivity;
import com.renrono.wsin.views.utils.ClipboardUtils;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.ToastUtil;

/**
 * 对话框工厂:确认框,修改框,提示框和分享框
 */
public class DialogFactory {
    private static final String DIALOG_TAG = "dialog_factory";
    private FragmentActivity mActivity;
    private FragmentManager mFragmentManager;
    /**
     * Holds the model of the latest share so the asynchronous callback can reach it. Starting a
     * second share before the first finishes replaces it.
     */
    private ShareModel mShareModel;

    public DialogFactory(FragmentActivity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
    }

    public void showConfirmDialog(String title, String message, String comfirmTitle, String cancelTitle,
                                  boolean cancelable, boolean isCustom, int dialogId,
                                  ConfirmDialogFragment.ConfirmDialogListener listener) {
        show(ConfirmDialogFragment.newInstance(title, message, comfirmTitle, cancelTitle, cancelable, isCustom, dialogId), listener);
    }

    public void showEditDialog(String title, String message, boolean cancelable, int dialogId,
                               EditDialogFragment.EditDialogListener listener) {
        show(EditDialogFragment.newInstance(title, message, cancelable, dialogId), listener);
    }

    public void showTipsDialog(String title, String message, String tips, boolean cancelable, int dialogId,
                               TipsDialogFragment.TipsDialogListener listener) {
        show(TipsDialogFragment.newInstance(title, message, tips, cancelable, dialogId), listener);
    }

    private void show(BaseDialogFragment dialog, BaseDialogListener listener) {
        dialog.setDialogListener(listener);
        // commitAllowingStateLoss still adds the dialog after the activity has saved its state, at
        // the risk that the addition is lost when that state is restored.
        mFragmentManager.beginTransaction().add(dialog, DIALOG_TAG).commitAllowingStateLoss();
    }

    /**
     * 分享框
     * @param shareInfo 0图片,1分享标题,2描述(二维码名片的标题),3链接,4二维码类型,5H5页面类型,6文章ID,7热门游记ID,8推广秀ID
     * @param disableExternal true:只能分享到微信
     */
    public void showShareDialog(final String[] shareInfo, boolean cancelable, boolean disableExternal) {
        // With disableExternal only the first two items exist, so which can only be 0 or 1.
        final String[] items = disableExternal ? new String[]{"微信好友", "朋友圈(多图)"}
                : new String[]{"微信好友", "朋友圈(多图)", "二维码名片", "更多分享", "复制链接"};
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(which, shareInfo);
                    }
                })
                .setCancelable(cancelable)
                .show();
    }

    private void share(int which, String[] shareInfo) {
        // shareInfo needs at least nine entries, and entry 5 must be an integer string; otherwise
        // parsing or indexing throws before any action runs.
        final int h5Page = Integer.parseInt(shareInfo[5]);
        mShareModel = new ShareModel(mActivity, new ShareModel.Callback() {
            @Override
            public void onShareUtilsPostExecute(Integer result) {
                // A URL success starts onDownNinePicture. A refresh success hides the loading view
                // and passes the saved image path to sharePicToFriendNoSDK. Each error hides the
                // loading view and shows a toast.
                if (result == ShareModel.LOAD_REFREASH_SUCCESS) {
                    mShareModel.loadingHide();
                    ShareModel.sharePicToFriendNoSDK(mActivity, mShareModel.getShowImgPath());
                } else if (result == ShareModel.LOAD_REFREASH_ERROR) {
                    mShareModel.loadingHide();
                    ToastUtil.toast(mActivity.getString(R.string.share_sdk_9_picture_down_error));
                } else if (result == ShareModel.GET_9_PICTURE_URL_SUCCESS || result == ShareModel.GET_THEME_9_PICTURE_URL_SUCCESS) {
                    mShareModel.onDownNinePicture();
                } else if (result == ShareModel.GET_9_PICTURE_URL_ERROR || result == ShareModel.GET_THEME_9_PICTURE_URL_ERROR) {
                    mShareModel.loadingHide();
                    ToastUtil.toast(mActivity.getString(R.string.share_sdk_9_picture_error));
                }
            }
        }, shareInfo[3], shareInfo[0], h5Page);
        // The title and the link on separate lines, used only by the system share chooser.
        String text = shareInfo[1] + "\n" + shareInfo[3];
        switch (which) {
            case 0: // 图片发给微信好友
                mShareModel.onRefreshs();
                break;
            case 1: // 多图分享到朋友圈
                // Theme H5 pages fetch their picture list through a separate call; every other
                // page type uses the general one.
                if (h5Page == EnumUtils.H5PageName.theme.getValue()) {
                    mShareModel.onGetThemeNinePictureUrls();
                } else {
                    mShareModel.onGetNinePictureUrls();
                }
                break;
            case 2: // 二维码名片
                mActivity.startActivity(new Intent(mActivity, InviteInviteActivity.class).putExtra("invite", shareInfo[4])
                        .putExtra("invite_url", shareInfo[3]).putExtra("invite_title", shareInfo[2]));
                break;
            case 3: // 其他应用
                mActivity.startActivity(Intent.createChooser(textIntent(text), "分享到"));
                break;
            // Index 4, and any other unexpected index, lands here and copies the link.
            default: // 复制链接
                ClipboardUtils.setText(mActivity, shareInfo[3]);
                ToastUtil.toast(mActivity, "链接已复制");
                break;
        }
        // 分享数统计
        mShareModel.onAddShare();
        if (!TextUtils.isEmpty(shareInfo[6])) {
            mShareModel.onArticleAddShare(shareInfo[6]);
        }
        // A hot-item id of "0" counts as no id, while the article and show ids are only checked
        // for emptiness.
        if (!TextUtils.isEmpty(shareInfo[7]) && !"0".equals(shareInfo[7])) {
            mShareModel.onHotAddShare(shareInfo[7]);
        }
        if (!TextUtils.isEmpty(shareInfo[8])) {
            mShareModel.onPShowAddShare(shareInfo[8]);
        }
    }

    /**
     * A plain-text send intent; the caller wraps it in a chooser so the user picks the target app.
     */
    private Intent textIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }
}
