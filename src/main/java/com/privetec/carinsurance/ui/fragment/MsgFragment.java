/*
 * Builds the message tabs from the unread answer when the view is created, and shows one child
 * fragment per category under msg_content. Each tab carries its category key as its tag. Checking
 * a tab, including the first one checked after loading, calls selectCategory, which hides every
 * child fragment and then shows or adds the one for that key.
 */
package com.privetec.carinsurance.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.core.framework.net.NetworkWorker;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.model.MsgUnread;
import com.privetec.carinsurance.model.wrapper.MsgWraper;
import com.privetec.carinsurance.utils.AppUtil;

import org.json.JSONObject;

/**
 * The messages tab (TAB2): one tab per category the server lists, with its unread count, each showing
 * its own MsgNoticeFragment.
 */
public class MsgFragment extends Fragment {

    private RadioGroup mTabGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        mTabGroup = (RadioGroup) view.findViewById(R.id.msg_tab_group);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag set in loadCategories is the category key, which is also the child
                // fragment's tag.
                selectCategory((String) group.findViewById(checkedId).getTag());
            }
        });
        loadCategories();
        return view;
    }

    private void loadCategories() {
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_MSG_UNREAD, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String json) {
                // The answer is ignored on a non-200 code, or when the view is already gone.
                if (code != 200 || getView() == null) {
                    return;
                }
                try {
                    MsgUnread unread = JsonUtils.parseObject(new JSONObject(json).optString("data"), MsgUnread.class);
                    for (MsgWraper.Category category : unread.list) {
                        RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_msg_tab, mTabGroup, false);
                        // Each button needs its own id, so the RadioGroup can check it and the
                        // listener can find it again.
                        button.setId(View.generateViewId());
                        button.setTag(category.category);
                        // The unread count is added only when it is positive; for example, a
                        // category with 3 unread reads as name(3).
                        button.setText(category.unread > 0 ? category.name + "(" + category.unread + ")" : category.name);
                        mTabGroup.addView(button);
                    }
                    // Checking the first tab fires the listener, which loads that tab's fragment.
                    // With no categories there is no child, so this call throws and the failure
                    // toast is shown.
                    mTabGroup.check(mTabGroup.getChildAt(0).getId());
                } catch (Exception e) {
                    AppUtil.showToast(getActivity(), "数据加载失败");
                }
            }
        });
    }

    private void selectCategory(String category) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        Fragment fragment = manager.findFragmentByTag(category);
        if (fragment == null) {
            // Each category's fragment is created once and then kept hidden, so switching back
            // shows it as it was left.
            transaction.add(R.id.msg_content, MsgNoticeFragment.createInstance(category), category);
        } else {
            transaction.show(fragment);
        }
        // Runs the transaction at once, without throwing if the state has already been saved.
        transaction.commitNowAllowingStateLoss();
    }
}
