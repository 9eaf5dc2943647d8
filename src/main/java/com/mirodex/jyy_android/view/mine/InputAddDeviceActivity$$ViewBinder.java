/*
 * Binds InputAddDeviceActivity's title bar, search field and device list from the layout into the
 * target's fields, requiring each id to be present. It clears all three on unbind.
 */
package com.mirodex.jyy_android.view.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.TitleBar;

/**
 * 手动输入序列号，点击搜索按钮后，获取能绑定的设备列表
 */

public class InputAddDeviceActivity$$ViewBinder<T extends InputAddDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tb_title_bar, "field 'tbTitleBar'");
        target.tbTitleBar = finder.castView(view, R.id.tb_title_bar, "field 'tbTitleBar'");

        view = finder.findRequiredView(source, R.id.cet_search, "field 'cetSearch'");
        target.cetSearch = finder.castView(view, R.id.cet_search, "field 'cetSearch'");

        view = finder.findRequiredView(source, R.id.lv_device, "field 'lvDevice'");
        target.lvDevice = finder.castView(view, R.id.lv_device, "field 'lvDevice'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the three fields drops the target's references to the bound views.
        target.tbTitleBar = null;
        target.cetSearch = null;
        target.lvDevice = null;
    }
}
