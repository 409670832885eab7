/*
 * Fragment base that creates a DialogFactory on the child fragment manager once the host activity
 * is created, then calls init, which does nothing unless it is overridden.
 */
package com.renrono.wsin.views.app.basefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renrono.wsin.views.dialog.DialogFactory;

/**
 * Fragment基类:界面创建完成后调用init()
 */
public class BaseFragment extends Fragment {
    protected DialogFactory mDialogFactory;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDialogFactory = new DialogFactory(getActivity(), getChildFragmentManager());
        init();
    }

    protected void init() {
    }
}
