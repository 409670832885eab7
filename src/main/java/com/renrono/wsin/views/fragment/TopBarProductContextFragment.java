/*
 * Builds the product detail page's top bar: it inflates the layout, looks up its views and sends
 * taps on the back, setting, share and close areas to the hosting activity when that activity
 * implements TopBarListener. On API 19 and above, a spacer view is sized to the status-bar height
 * from ViewInfoUtils. The public setters then switch visibility, backgrounds and icon colors of
 * the same views. Those setters read view fields that are only assigned in onCreateView, so they
 * must be called after the view exists. Only some of them return early on null. Calls to
 * getResources() are wrapped in isAdded() because a detached fragment cannot resolve resources.
 */
package com.renrono.wsin.views.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.ViewInfoUtils;

/**
 * 产品详情页顶部栏
 */
public class TopBarProductContextFragment extends Fragment implements View.OnClickListener{
    private String TAG = this.getClass().getSimpleName();
    /**
     * Spacer view whose height is set to the status-bar height and whose background setTopBarColor
     * changes.
     */
    private RelativeLayout myview_product_context_topbar_height;
    private ImageView myview_product_context_goback_img;
    private ImageView myview_product_context_share_img;
    private LinearLayout myview_product_context_setting_layout;
    private LinearLayout myview_product_context_goback_layout;
    private LinearLayout myview_product_context_title_layout;
    private LinearLayout myview_product_context_share_layout;
    /**
     * Root of the bar; setTopBarLayoutColor and setTopLayoutShow act on it.
     */
    private RelativeLayout myview_product_context_top_layout;
    /**
     * Tappable close area; isShowCloseButton picks one of its three display modes.
     */
    private LinearLayout myview_product_close_layout;
    private TextView myview_product_close_text;
    /**
     * Border view drawn with the close text; it is recolored in changeButtonColor and shown or
     * hidden by the close-button modes.
     */
    private View myview_product_divier_view;
    private EditText headEdit;

    /**
     * Contract for the host activity. It receives the clicked layout itself, so an implementation
     * can tell the four tappable areas apart by their view id.
     */
    public interface TopBarListener {
        void onTopBarListenerClick(View view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.myview_product_context_top, container, false);

        myview_product_context_top_layout = (RelativeLayout) contentView.findViewById(R.id.myview_product_context_top_layout);
        myview_product_context_goback_layout = (LinearLayout) contentView.findViewById(R.id.myview_product_context_goback_layout);
        // All four tappable layouts use this fragment as their listener, and onClick forwards
        // every tap to the activity.
        myview_product_context_goback_layout.setOnClickListener(this);
        myview_product_context_setting_layout = (LinearLayout) contentView.findViewById(R.id.myview_product_context_setting_layout);
        myview_product_context_setting_layout.setOnClickListener(this);
        myview_product_context_share_layout = (LinearLayout) contentView.findViewById(R.id.myview_product_context_share_layout);
        myview_product_context_share_layout.setOnClickListener(this);
        myview_product_context_topbar_height = (RelativeLayout) contentView.findViewById(R.id.myview_product_context_topbar_height);
        myview_product_context_title_layout = (LinearLayout) contentView.findViewById(R.id.myview_product_context_title_layout);
        myview_product_context_share_img = (ImageView) contentView.findViewById(R.id.myview_product_context_share_img);
        myview_product_context_goback_img = (ImageView) contentView.findViewById(R.id.myview_product_context_goback_img);
        //关闭
        myview_product_close_layout = (LinearLayout) contentView.findViewById(R.id.myview_product_close_layout);
        myview_product_close_layout.setOnClickListener(this);
        //关闭text
        myview_product_close_text = (TextView) contentView.findViewById(R.id.myview_product_close_text);
        //关闭边框
        myview_product_divier_view = contentView.findViewById(R.id.myview_product_divier_view);
        headEdit = (EditText) contentView.findViewById(R.id.head_edit);
        if ("dev".equals("full")) {
            headEdit.setVisibility(View.VISIBLE);
        } else {
            headEdit.setVisibility(View.GONE);
        }
        // Starts the bar transparent. This must come after the lookup of the top layout above,
        // because the setter dereferences that field.
        this.setTopBarLayoutColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        // API level 19 and above only. Below it, the spacer keeps whatever size the XML gives it.
        if (Build.VERSION.SDK_INT >= 19) {
            int systemTopBar = ViewInfoUtils.getStatusBarHeight(this.getActivity());

            // Width fills the parent and height is the status-bar height in pixels. New
            // RelativeLayout params carry no alignment rules, so any rules the XML set on this
            // view are replaced.
            RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, systemTopBar);
            myview_product_context_topbar_height.setLayoutParams(params);
        }

        return contentView;

    }

    /**
     * 显示或隐藏标题
     */
    public void showTitle(boolean isShow) {
        // INVISIBLE keeps the title's space, so the buttons around it do not shift when it is
        // hidden.
        if (isShow) {
            myview_product_context_title_layout.setVisibility(View.VISIBLE);
        } else {
            myview_product_context_title_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示或隐藏头去输入框
     */
    public void showHeadEdit(boolean isShow) {
        if ("dev".equals("full")) {
            if (isShow) {
                headEdit.setVisibility(View.VISIBLE);
            } else {
                headEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置输入框内容
     */
    public void setHeadEdit(String url) {
        if ("dev".equals("full")) {
            headEdit.setText(url);
        }
    }

    /**
     * 设置TopBar背景颜色
     *
     * @param color
     */
    public void setTopBarLayoutColor(int color) {
        // Takes a resolved color int, not a resource id. For example, pass
        // ContextCompat.getColor(...) as onCreateView does.
        myview_product_context_top_layout.setBackgroundColor(color);
    }

    /**
     * 显示或隐藏Top标题
     */
    public void setTopLayoutShow(boolean isShow){
        // GONE removes the whole bar from the layout, so content below it moves up.
        if (isShow){
            myview_product_context_top_layout.setVisibility(View.VISIBLE);
        }else{
            myview_product_context_top_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 分享按钮
     */
    public void showShareButtom(boolean isShow){
        // Hides the whole share layout, so its click area goes away as well.
        if(isShow){
            myview_product_context_share_layout.setVisibility(View.VISIBLE);
        }else{
            myview_product_context_share_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮
     */
    public void setSettingShow(Boolean showFlag){
        // The Boolean is unboxed, so passing null throws NullPointerException. The same applies to
        // the other Boolean-taking setters.
        if(showFlag){
            myview_product_context_setting_layout.setVisibility(View.VISIBLE);
        }else{
            myview_product_context_setting_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置TopBar背景
     */
    public void setTopBarColor(Boolean colorFlag, View view){
        // When true, the spacer gets the solid red_bar color, read through the passed view's
        // resources, and nothing is done if the fragment is not added. When false, the gradient
        // drawable is set without that check, since the view loads it through its own context.
        if(colorFlag){
            //背景设置为红色
            if(isAdded()) {
                myview_product_context_topbar_height.setBackgroundColor(view.getResources().getColor(R.color.red_bar));
            }
        }else{
            myview_product_context_topbar_height.setBackgroundResource(R.drawable.gradient_topbar);
        }
    }

    /**
     * 设置分享、返回按钮及关闭按钮的颜色
     */
    public void changeButtonColor(Boolean colorFlag){
        // Returns without effect when called before onCreateView has assigned the icons.
        if (myview_product_context_share_img == null || myview_product_context_goback_img == null){
            return;
        }
        // Always shows the back icon again, which undoes a previous setButtonTrans(true).
        myview_product_context_goback_img.setVisibility(View.VISIBLE);
        // True picks the plain icon set with white divider and close text. False picks the "_red"
        // icon variants with red_bar divider and text. Icons change even when the fragment is not
        // added, but the colors do not.
        if(colorFlag){
            myview_product_context_share_img.setImageResource(R.mipmap.nh_btn_share);
            myview_product_context_goback_img.setImageResource(R.mipmap.nh_arrow_big_left);
            if(isAdded()) {
                myview_product_divier_view.setBackgroundColor(getResources().getColor(R.color.white));
                myview_product_close_text.setTextColor(getResources().getColor(R.color.white));
            }
        }else{
            myview_product_context_share_img.setImageResource(R.mipmap.nh_btn_share_red);
            myview_product_context_goback_img.setImageResource(R.mipmap.nh_arrow_big_left_red);
            if(isAdded()) {
                myview_product_divier_view.setBackgroundColor(getResources().getColor(R.color.red_bar));
                myview_product_close_text.setTextColor(getResources().getColor(R.color.red_bar));
            }
        }
    }

    /**
     * 设置是否显示按钮
     */
    public void isShowCloseButton(int colorFlag){
        // Mode 0 makes the close area INVISIBLE. Mode 1 shows it with the divider and a
        // transparent text background. Mode 2 shows it with a rounded red background, white text
        // and no divider. Any other value changes nothing.
        if (myview_product_close_layout == null){
            return;
        }
        if(colorFlag == 0){
            //不显示
            myview_product_close_layout.setVisibility(View.INVISIBLE);
        }else if (colorFlag == 1){
            //透明
            myview_product_divier_view.setVisibility(View.VISIBLE);
            // Mode 1 leaves the text color as changeButtonColor last set it.
            myview_product_close_layout.setVisibility(View.VISIBLE);
            if (isAdded()) {
                myview_product_close_text.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }else if (colorFlag == 2){
            //显示
            myview_product_close_layout.setVisibility(View.VISIBLE);
            // In mode 2 the layout is already visible before this check, so a missing text view
            // still leaves the close area shown.
            if (myview_product_close_text == null){
                return;
            }
            myview_product_divier_view.setVisibility(View.GONE);
            if (isAdded()) {
                myview_product_close_text.setBackgroundResource(R.drawable.button_round_little_5_red);
                myview_product_close_text.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 设置topbar按钮透明度
     */
    public void setButtonTrans(Boolean colorFlag){
        // Only the icon is hidden. Its parent layout stays visible and clickable, so taps there
        // still reach the listener.
        if(myview_product_context_goback_img == null){
            return;
        }
        if(colorFlag){
            myview_product_context_goback_img.setVisibility(View.INVISIBLE);
        }else{
            myview_product_context_goback_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏返回按钮
     */
    public void hideGobackButton (){
       // Same effect as isShowGobackButton(false), and safe to call before the view exists.
       if (myview_product_context_goback_layout != null) {
           myview_product_context_goback_layout.setVisibility(View.GONE);
       }
    }

    /**
     * 显示或隐藏返回按钮
     */
    public void isShowGobackButton (Boolean show){
        if (myview_product_context_goback_layout != null) {
            if (show) {
                myview_product_context_goback_layout.setVisibility(View.VISIBLE);
            } else {
                myview_product_context_goback_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // instanceof is false when getActivity() returns null (fragment detached) or when the host
        // does not implement the listener, so the tap is dropped in either case.
        if (getActivity() instanceof TopBarListener) {
            ((TopBarListener)getActivity()).onTopBarListenerClick(v);
        }
    }
}
