/*
 * Searches for devices by serial number and hands the chosen one back to the caller. The intent
 * decides the mode. A serialNumber extra prefills the box, and a selection posts a DeviceBean
 * through EventBus. An editSerialNumber extra prefills the box, and the choice is returned as an
 * activity result with devicePosition. With neither extra, the choice is returned as a result
 * without a position. searchDevices queries findCameras with the box text and refills the list the
 * adapter shows; the keyboard search action runs it again.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.AddDeviceAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.AddDeviceBean;
import com.mirodex.jyy_android.bean.DeviceBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.ClearEditText;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 手动输入序列号，点击搜索按钮后，获取能绑定的设备列表
 */

public class InputAddDeviceActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;

    @Bind(R.id.cet_search)
    ClearEditText cetSearch;

    @Bind(R.id.lv_device)
    ListView lvDevice;

    /**
     * The adapter holds this same list, so searchDevices edits it in place instead of replacing
     * it.
     */
    private List<AddDeviceBean> devices = new ArrayList<>();
    private AddDeviceAdapter adapter;

    private String serialNumber;

    /**
     * 初始化布局
     */

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_input_add_device);
        ButterKnife.bind(this);
    }

    /**
     * 初始化视图
     */

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initListView();

        // serialNumber is applied after editSerialNumber, so when both extras are present its text
        // wins in the search box.
        serialNumber = getIntent().getStringExtra("serialNumber");
        cetSearch.setText(getIntent().getStringExtra("editSerialNumber"));

        if (!TextUtils.isEmpty(serialNumber)) {
            cetSearch.setText(serialNumber);
            searchDevices();
        }

        //搜索按钮点击监听
        cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;

                // Only the search action is handled and consumed; other actions return false and
                // get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    searchDevices();
                    flag = true;
                }

                return flag;
            }
        });

        // A search runs on every open with the box's current text, which may be empty; when a
        // serialNumber extra is present, this is the second request after the one above.
        searchDevices();
    }

    /**
     * 初始化TitleBar
     */

    private void initTitleBar() {

        tbTitleBar.setTitleText("添加设备");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(InputAddDeviceActivity.this);
            }
        });
    }

    /**
     * 初始化搜索列表
     */

    private void initListView() {

        adapter = new AddDeviceAdapter(this, devices);
        lvDevice.setAdapter(adapter);
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch order matches initView: serialNumber first, then editSerialNumber,
                // otherwise a plain result.
                if (!TextUtils.isEmpty(serialNumber)) {
                    // The selection is broadcast on the default EventBus instead of being returned
                    // as a result.
                    EventBus.getDefault().post(new DeviceBean(
                            devices.get(position).getDeviceType(),
                            devices.get(position).getDeviceNumber(),
                            devices.get(position).getId()));
                    CommonUtils.finishWithAnimation(InputAddDeviceActivity.this);
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("editSerialNumber"))) {
                    Intent intent = new Intent();
                    intent.putExtra("deviceType", devices.get(position).getDeviceType());
                    intent.putExtra("serialNumber", devices.get(position).getDeviceNumber());
                    intent.putExtra("deviceId", devices.get(position).getId());
                    // Echoes the caller's devicePosition, which defaults to 0 when absent.
                    intent.putExtra("devicePosition", getIntent().getIntExtra("devicePosition", 0));
                    setResult(RESULT_OK, intent);

                    CommonUtils.finishWithAnimation(InputAddDeviceActivity.this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("deviceType", devices.get(position).getDeviceType());
                    intent.putExtra("serialNumber", devices.get(position).getDeviceNumber());
                    intent.putExtra("deviceId", devices.get(position).getId());
                    setResult(RESULT_OK, intent);

                    CommonUtils.finishWithAnimation(InputAddDeviceActivity.this);
                }
            }
        });
    }

    /**
     * 根据输入的序列号搜索对应的设备
     */

    private void searchDevices() {

        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().findCameras(cetSearch.getText().toString());
            }

            @Override
            public void onEnd() {
                // A failed request leaves the list untouched and shows nothing.
                if (result.isSuccess()) {
                    List<AddDeviceBean> beans = (List<AddDeviceBean>) result.getData();
                    // A null list shows 无匹配设备 and keeps the previous rows; a non-null empty list
                    // clears them without a message.
                    if (beans == null)
                        ToastUtil.showToast("无匹配设备");
                    else {
                        // Clearing and refilling the shared list, then notifying, keeps the
                        // adapter in step with the data.
                        devices.clear();
                        devices.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
