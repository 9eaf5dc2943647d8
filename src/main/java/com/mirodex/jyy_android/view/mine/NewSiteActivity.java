/*
 * Collects the details of a new site and submits them as one SaveSiteParams: the area, address,
 * owners, foremen, designers, project managers and devices. Each of the five lists lives in a
 * field list that backs its adapter. Rows are added or replaced when a child screen returns a
 * result, picked by request code (100–104 append, 200–204 replace by position). They are removed
 * by a confirmed swipe delete, and devices can also arrive as EventBus DeviceBean events. The area
 * popup loads provinces, cities and districts through chained region requests whose replies refill
 * three wheel pickers. The Save text checks every part, joins the user and device ids into
 * siteParams and posts it; a reply of "200" closes the screen.
 */
package com.mirodex.jyy_android.view.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.ui.alertview.AlertView;
import com.obnotor.ui.alertview.OnItemClickListener;
import com.obnotor.util.DisplayUtil;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.AddDeviceAdapter;
import com.mirodex.jyy_android.adapter.OwnerOrForemanAdapter;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.AddDeviceBean;
import com.mirodex.jyy_android.bean.AreaBean;
import com.mirodex.jyy_android.bean.DeviceBean;
import com.mirodex.jyy_android.bean.OwnerOrForemanBean;
import com.mirodex.jyy_android.bean.SaveSiteParams;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.NoRollSwipeMenuListView;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.mirodex.jyy_android.widgets.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSiteActivity extends BaseActivity {
    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.edt_address)
    EditText edtAddress;
    @Bind(R.id.nrsmlv_owner)
    NoRollSwipeMenuListView nrsmlvOwner;
    @Bind(R.id.nrsmlv_foreman)
    NoRollSwipeMenuListView nrsmlvForeman;
    @Bind(R.id.nrsmlv_device)
    NoRollSwipeMenuListView nrsmlvDevice;
    @Bind(R.id.nrsmlv_designer)
    NoRollSwipeMenuListView nrsmlvDesigner;
    @Bind(R.id.nrsmlv_project_manager)
    NoRollSwipeMenuListView nrsmlvProjectManager;


    /**
     * Region rows from the latest successful replies. Each picker is filled with the names of one
     * list in the same order, so a picker position is used directly as an index into its list.
     */
    private List<AreaBean> provinces = new ArrayList<>();
    private List<AreaBean> cities = new ArrayList<>();
    private List<AreaBean> districts = new ArrayList<>();
    /**
     * These point into the area popup and are assigned each time it opens. The load replies write
     * into whichever popup they point to at that moment.
     */
    private WheelPicker provincePicker;
    private WheelPicker cityPicker;
    private WheelPicker districtPicker;
    /**
     * Parent ids for the region requests: loadCities asks for the children of provinceId and
     * loadDistricts for the children of cityId. Both are reset to these values each time the area
     * popup opens. They change when the user turns a wheel, and cityId also changes when a city
     * reply arrives.
     */
    private int provinceId = 17;
    private int cityId = 206;


    /**
     * Each adapter is given its list field at setup. Every later change to the list is followed by
     * notifyDataSetChanged on the same adapter so the rows redraw.
     */
    private OwnerOrForemanAdapter ownerAdapter;
    private List<OwnerOrForemanBean> owners = new ArrayList<>();

    private OwnerOrForemanAdapter foremanAdapter;
    private List<OwnerOrForemanBean> foremen = new ArrayList<>();

    private AddDeviceAdapter deviceAdapter;
    private List<AddDeviceBean> devices = new ArrayList<>();

    private OwnerOrForemanAdapter designerAdapter;
    private List<OwnerOrForemanBean> designers = new ArrayList<>();

    private OwnerOrForemanAdapter projectManagerAdapter;
    private List<OwnerOrForemanBean> projectManagers = new ArrayList<>();


    /**
     * Filled in stages. The area fields come from the initView defaults or the popup's Done
     * button. The ids, address, status and user id are written only after validation passes, just
     * before submitSite sends the whole object.
     */
    private SaveSiteParams siteParams = new SaveSiteParams();

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        // setContentView must come before ButterKnife.bind, so that the bound ids can be found in
        // the inflated layout.
        setContentView(R.layout.activity_new_site);
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy. While registered, onEvent receives each posted
        // DeviceBean.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The list set-ups create the adapters that onActivityResult and onEvent later notify. Any
        // result arriving before this would have no adapter to update.
        initTitleBar();
        initOwnerList();
        initForemanList();
        initDeviceList();
        initDesignerList();
        initProjectManagerList();

        // Gives siteParams a province, city and district before the popup is ever opened. The
        // province and city codes are the same numbers as the provinceId and cityId defaults.
        // tvArea is not changed here.
        siteParams.setProvinceCode("17");
        siteParams.setProvinceName("湖北省");
        siteParams.setCityCode("206");
        siteParams.setCityName("武汉市");
        siteParams.setDistrictCode("2060");
        siteParams.setDistrictName("市辖区");
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("新建工地");
        tbTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left text closes the screen without saving anything.
                CommonUtils.finishWithAnimation(NewSiteActivity.this);
            }
        }, "取消");
        tbTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User ids from all four people lists are gathered into one list in the order
                // owners, foremen, designers, project managers. For example, two owners plus one
                // foreman, one designer and one project manager give five ids, joined into
                // userIds.
                List<String> userIdList = new ArrayList<>();
                for (OwnerOrForemanBean owner : owners) {
                    userIdList.add(owner.getUserId());
                }
                for (OwnerOrForemanBean foremanBean : foremen) {
                    userIdList.add(foremanBean.getUserId());
                }
                for (OwnerOrForemanBean designerBean : designers) {
                    userIdList.add(designerBean.getUserId());
                }
                for (OwnerOrForemanBean projectManagerBean : projectManagers) {
                    userIdList.add(projectManagerBean.getUserId());
                }
                List<String> deviceList = new ArrayList<>();
                for (AddDeviceBean device : devices) {
                    // Each device id was set from an int, so it is turned into text to join it
                    // with the others.
                    deviceList.add(device.getId() + "");
                }
                // The checks run in this order, and only the first failing one is shown as a
                // toast. Nothing is sent until all of them pass. The first check passes as long as
                // the default province code from initView, or the one written by Done, is in
                // place.
                if (TextUtils.isEmpty(siteParams.getProvinceCode())) {
                    ToastUtil.show("请选择区域");
                } else if (TextUtils.isEmpty(edtAddress.getText().toString())) {
                    ToastUtil.show("请输入地址");
                } else if (owners.size() == 0) {
                    ToastUtil.show("请添加业主信息");
                } else if (foremen.size() == 0) {
                    ToastUtil.show("请添加工长信息");
                } else if (designers.size() == 0) {
                    ToastUtil.show("请添加设计师信息");
                } else if (projectManagers.size() == 0) {
                    ToastUtil.show("请添加项目经理信息");
                } else if (TextUtils.isEmpty(CommonUtils.joinStrings(deviceList))) {
                    ToastUtil.show("请添加设备信息");
                } else {

                    // The joined ids, the address text, a site status of "0" and the logged-in
                    // user's id are written only here. siteParams therefore always holds the
                    // values from the most recent valid Save press.
                    siteParams.setUserIds(CommonUtils.joinStrings(userIdList));
                    siteParams.setCameraIds(CommonUtils.joinStrings(deviceList));

                    siteParams.setAddress(edtAddress.getText().toString());
                    siteParams.setSiteStatus("0");
                    siteParams.setUserId(UserManager.getInstance().getUserId());

                    submitSite();
                }
            }
        }, "保存");
    }

    /**
     * Sets up the owner list: a swipe menu with one delete item, an adapter over owners, a delete
     * that waits for confirmation, and a tap that edits the row. The foreman, designer, project
     * manager and device lists below repeat this set-up with their own list, tag, extras and
     * request code.
     */
    private void initOwnerList() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets the same single delete button, 80 dp wide, converted to pixels
                // for this screen's density.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.delete_btn);
                deleteItem.setWidth(DisplayUtil.dpToPx(NewSiteActivity.this, 80.0F));
                deleteItem.setIcon(R.drawable.icon_swipemenu_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        nrsmlvOwner.setMenuCreator(menuCreator);

        ownerAdapter = new OwnerOrForemanAdapter(this, owners);
        nrsmlvOwner.setAdapter(ownerAdapter);
        nrsmlvOwner.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The swiped position is captured when the menu item is tapped, but the row is
                // removed only later, in the alert callback. The removal happens only when that
                // callback reports a pos other than -1. A -1 choice, or cancelling the alert,
                // leaves the list unchanged.
                AlertView mAlertView = new AlertView("提示", "确认删除", "取消", new String[]{"确认"}, null, NewSiteActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != -1) {
                            owners.remove(position);
                            ownerAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();

                return false;
            }
        });

        nrsmlvOwner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The edit screen gets the row's phone and position. onActivityResult under code
                // 200 reads ownerPosition back from the returned extras, so the edit screen has to
                // return it for the same row to be replaced.
                Intent intent = new Intent(NewSiteActivity.this, AddOwnerActivity.class);
                intent.putExtra("tag", "editOwner");
                intent.putExtra("ownerPhone", owners.get(position).getPhone());
                intent.putExtra("ownerPosition", position);
                CommonUtils.startActivityForResultWithAnimation(NewSiteActivity.this, intent, 200);
            }
        });


    }

    /**
     * Same set-up as the owner list, here over foremen. A tap opens AddOwnerActivity with tag
     * editForeman and the extras foremanPhone and foremanPosition under request code 201, whose
     * result replaces that row.
     */
    private void initForemanList() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.delete_btn);
                deleteItem.setWidth(DisplayUtil.dpToPx(NewSiteActivity.this, 80.0F));
                deleteItem.setIcon(R.drawable.icon_swipemenu_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        nrsmlvForeman.setMenuCreator(menuCreator);

        foremanAdapter = new OwnerOrForemanAdapter(this, foremen);
        nrsmlvForeman.setAdapter(foremanAdapter);
        nrsmlvForeman.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                AlertView mAlertView = new AlertView("提示", "确认删除", "取消", new String[]{"确认"}, null, NewSiteActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != -1) {
                            // The row removed is the one swiped when the menu opened.
                            foremen.remove(position);
                            foremanAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();
                return false;
            }
        });

        nrsmlvForeman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewSiteActivity.this, AddOwnerActivity.class);
                intent.putExtra("tag", "editForeman");
                intent.putExtra("foremanPhone", foremen.get(position).getPhone());
                intent.putExtra("foremanPosition", position);
                CommonUtils.startActivityForResultWithAnimation(NewSiteActivity.this, intent, 201);
            }
        });
    }

    /**
     * Same set-up over designers. A tap sends tag editDesigner with designerPhone and
     * designerPosition under request code 203.
     */
    private void initDesignerList() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.delete_btn);
                deleteItem.setWidth(DisplayUtil.dpToPx(NewSiteActivity.this, 80.0F));
                deleteItem.setIcon(R.drawable.icon_swipemenu_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        nrsmlvDesigner.setMenuCreator(menuCreator);

        designerAdapter = new OwnerOrForemanAdapter(this, designers);
        nrsmlvDesigner.setAdapter(designerAdapter);
        nrsmlvDesigner.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                AlertView mAlertView = new AlertView("提示", "确认删除", "取消", new String[]{"确认"}, null, NewSiteActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != -1) {
                            designers.remove(position);
                            designerAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();
                return false;
            }
        });

        nrsmlvDesigner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewSiteActivity.this, AddOwnerActivity.class);
                intent.putExtra("tag", "editDesigner");
                intent.putExtra("designerPhone", designers.get(position).getPhone());
                intent.putExtra("designerPosition", position);
                CommonUtils.startActivityForResultWithAnimation(NewSiteActivity.this, intent, 203);
            }
        });
    }

    /**
     * Same set-up over projectManagers. A tap sends tag editProject with projectPhone and
     * projectPosition under request code 204.
     */
    private void initProjectManagerList() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.delete_btn);
                deleteItem.setWidth(DisplayUtil.dpToPx(NewSiteActivity.this, 80.0F));
                deleteItem.setIcon(R.drawable.icon_swipemenu_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        nrsmlvProjectManager.setMenuCreator(menuCreator);

        projectManagerAdapter = new OwnerOrForemanAdapter(this, projectManagers);
        nrsmlvProjectManager.setAdapter(projectManagerAdapter);
        nrsmlvProjectManager.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                AlertView mAlertView = new AlertView("提示", "确认删除", "取消", new String[]{"确认"}, null, NewSiteActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != -1) {
                            projectManagers.remove(position);
                            projectManagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();
                return false;
            }
        });

        nrsmlvProjectManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewSiteActivity.this, AddOwnerActivity.class);
                intent.putExtra("tag", "editProject");
                intent.putExtra("projectPhone", projectManagers.get(position).getPhone());
                intent.putExtra("projectPosition", position);
                CommonUtils.startActivityForResultWithAnimation(NewSiteActivity.this, intent, 204);
            }
        });
    }

    /**
     * Same set-up over devices, but with AddDeviceAdapter. A tap opens InputAddDeviceActivity with
     * the row's serial number and position under request code 202, and that result replaces the
     * row at the returned devicePosition.
     */
    private void initDeviceList() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.delete_btn);
                deleteItem.setWidth(DisplayUtil.dpToPx(NewSiteActivity.this, 80.0F));
                deleteItem.setIcon(R.drawable.icon_swipemenu_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        nrsmlvDevice.setMenuCreator(menuCreator);

        deviceAdapter = new AddDeviceAdapter(this, devices);
        nrsmlvDevice.setAdapter(deviceAdapter);
        nrsmlvDevice.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                AlertView mAlertView = new AlertView("提示", "确认删除", "取消", new String[]{"确认"}, null, NewSiteActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        if (pos != -1) {
                            devices.remove(position);
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();
                return false;
            }
        });
        nrsmlvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewSiteActivity.this, InputAddDeviceActivity.class);
                intent.putExtra("editSerialNumber", devices.get(position).getDeviceNumber());
                intent.putExtra("devicePosition", position);
                CommonUtils.startActivityForResultWithAnimation(NewSiteActivity.this, intent, 202);
            }
        });
    }

    /**
     * Single handler for the six views wired in the binder, chosen by view id. The area row opens
     * the region popup. The four add texts open AddOwnerActivity with an add tag under request
     * codes 100, 101, 103 and 104. The device text opens a bottom dialog.
     */
    @OnClick({R.id.ll_area, R.id.tv_add_owner, R.id.tv_add_foreman, R.id.tv_add_designer, R.id.tv_add_project_manager, R.id.tv_add_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                // 加载省市区数据
                provinceId = 17;
                cityId = 206;
                loadProvinces();
                loadCities();
                loadDistricts();
                // 显示地区选择弹窗
                final View pwView = View.inflate(this, R.layout.layout_area_select, null);
                // A full-width popup whose height follows its content. It is anchored to the
                // bottom of the window's decor view and is focusable, so it takes touch and key
                // input while shown.
                final PopupWindow popupWindow = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);// 取得焦点
                popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_gray));
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

                provincePicker = (WheelPicker) pwView.findViewById(R.id.wp_first);
                cityPicker = (WheelPicker) pwView.findViewById(R.id.wp_second);
                districtPicker = (WheelPicker) pwView.findViewById(R.id.wp_three);
                // The pickers first show names from whatever region lists are already held. On the
                // first opening these lists are still empty, and the wheels fill when the replies
                // arrive.
                List<String> provinceList = new ArrayList<>();
                for (AreaBean bean : provinces) {
                    provinceList.add(bean.getName());
                }
                provincePicker.setData(provinceList);
                List<String> cityList = new ArrayList<>();
                for (AreaBean bean : cities) {
                    cityList.add(bean.getName());
                }
                cityPicker.setData(cityList);
                List<String> districtList = new ArrayList<>();
                for (AreaBean bean : districts) {
                    districtList.add(bean.getName());
                }
                districtPicker.setData(districtList);
                // Turning the province wheel sets provinceId from the same index in provinces and
                // reloads cities. The city reply then resets the city wheel to row 0 and reloads
                // districts for the first city.
                provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        provinceId = provinces.get(position).getId();
                        loadCities();
                    }
                });
                // Turning the city wheel does the same one level down. The district wheel has no
                // listener; its position is read only on Done.
                cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        cityId = cities.get(position).getId();
                        loadDistricts();
                    }
                });
                // Position 16 is the initial province row, and loadProvinces sets it again after
                // its reply.
                provincePicker.setSelectedItemPosition(16);
                cityPicker.setSelectedItemPosition(0);
                districtPicker.setSelectedItemPosition(0);
                pwView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Both the cancel text and the background view close the popup without changing
                // siteParams or tvArea.
                pwView.findViewById(R.id.v_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Done closes the popup first, and then writes the area only if all three lists
                // have rows. For each level it uses the wheel's current position as an index into
                // the matching list, storing that row's id as text and its name. For example,
                // wheels at 16, 0 and 0 store provinces.get(16), cities.get(0) and
                // districts.get(0), and tvArea shows the three names separated by two spaces.
                pwView.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        if (provinces.isEmpty() || cities.isEmpty() || districts.isEmpty()) {
                            return;
                        }
                        tvArea.setText(provinces.get(provincePicker.getCurrentItemPosition()).getName() + "  " + cities.get(cityPicker.getCurrentItemPosition()).getName() + "  " + districts.get(districtPicker.getCurrentItemPosition()).getName());
                        siteParams.setProvinceCode(provinces.get(provincePicker.getCurrentItemPosition()).getId() + "");
                        siteParams.setProvinceName(provinces.get(provincePicker.getCurrentItemPosition()).getName());
                        siteParams.setCityCode(cities.get(cityPicker.getCurrentItemPosition()).getId() + "");
                        siteParams.setCityName(cities.get(cityPicker.getCurrentItemPosition()).getName());
                        siteParams.setDistrictCode(districts.get(districtPicker.getCurrentItemPosition()).getId() + "");
                        siteParams.setDistrictName(districts.get(districtPicker.getCurrentItemPosition()).getName());
                    }
                });
                break;
            case R.id.tv_add_owner:
                Intent addOwnerIntent = new Intent(this, AddOwnerActivity.class);
                addOwnerIntent.putExtra("tag", "addOwner");
                CommonUtils.startActivityForResultWithAnimation(this, addOwnerIntent, 100);
                break;
            case R.id.tv_add_foreman:
                Intent addForemanIntent = new Intent(this, AddOwnerActivity.class);
                addForemanIntent.putExtra("tag", "addForeman");
                CommonUtils.startActivityForResultWithAnimation(this, addForemanIntent, 101);
                break;
            case R.id.tv_add_designer:
                Intent addDesignerIntent = new Intent(this, AddOwnerActivity.class);
                addDesignerIntent.putExtra("tag", "addDesigner");
                CommonUtils.startActivityForResultWithAnimation(this, addDesignerIntent, 103);
                break;
            case R.id.tv_add_project_manager:
                Intent addProjectIntent = new Intent(this, AddOwnerActivity.class);
                addProjectIntent.putExtra("tag", "addProject");
                CommonUtils.startActivityForResultWithAnimation(this, addProjectIntent, 104);
                break;
            case R.id.tv_add_device:
                // A bottom dialog with cancel, scan and manual input choices; a tap outside it
                // also closes it.
                NiceDialog.init().setLayoutId(R.layout.layout_add_device).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvCancel = (TextView) holder.getConvertView().findViewById(R.id.tv_cancel);
                        TextView tvScan = (TextView) holder.getConvertView().findViewById(R.id.tv_scan);
                        TextView tvInput = (TextView) holder.getConvertView().findViewById(R.id.tv_input);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tvScan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Scanning needs the camera. Without the permission, a request
                                // with code 500 is made, and onRequestPermissionsResult opens the
                                // scanner once it is granted; with the permission, the scanner
                                // opens at once. The scanner is started without a request code, so
                                // onActivityResult gets nothing from it, while onEvent adds any
                                // DeviceBean that is posted.
                                int access_camera_permission = ContextCompat.checkSelfPermission(NewSiteActivity.this, Manifest.permission.CAMERA);
                                if (access_camera_permission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(NewSiteActivity.this, new String[]{Manifest.permission.CAMERA}, 500);
                                } else {
                                    CommonUtils.startActivityWithAnimation(NewSiteActivity.this, ScanAddDeviceActivity.class);
                                }
                            }
                        });
                        tvInput.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Manual entry returns its device under request code 102, which
                                // appends it to devices.
                                CommonUtils.startActivityForResultWithAnimation(NewSiteActivity.this, InputAddDeviceActivity.class, 102);
                            }
                        });
                    }
                }).setOutCancel(true).setShowBottom(true).show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Asks for the top level of regions using parent id 0. The result field carries the reply from
     * onStart to onEnd. On success, provinces and the province wheel are replaced and the wheel
     * goes back to position 16. An unsuccessful reply leaves the old list and shows no message.
     */
    private void loadProvinces() {
        final TaskRunner runner = new TaskRunner();
        runner.execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getRegions(0);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    List<AreaBean> list = (List<AreaBean>) result.getData();
                    provinces.clear();
                    provinces.addAll(list);

                    List<String> data = new ArrayList<>();
                    for (AreaBean bean : provinces) {
                        data.add(bean.getName());
                    }
                    // This writes into the picker from the most recent popup opening; onClick
                    // assigns it before this reply is used.
                    provincePicker.setData(data);
                    provincePicker.setSelectedItemPosition(16);
                }
            }
        });
    }

    /**
     * Fetches the children of provinceId. On success it replaces cities and resets the city wheel
     * to the first row. If there is at least one city, it takes that city's id as cityId and
     * chains loadDistricts, so the district wheel always follows the shown city.
     */
    private void loadCities() {
        final TaskRunner runner = new TaskRunner();
        runner.execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getRegions(provinceId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    List<AreaBean> list = (List<AreaBean>) result.getData();
                    cities.clear();
                    cities.addAll(list);
                    List<String> data = new ArrayList<>();
                    for (AreaBean bean : cities) {
                        data.add(bean.getName());
                    }
                    cityPicker.setData(data);
                    cityPicker.setSelectedItemPosition(0);
                    if (cities.size() > 0) {
                        cityId = cities.get(0).getId();
                        loadDistricts();
                    } else {
                        // With no cities, the district list is cleared as well. The loop then
                        // builds an empty name list, the wheel is emptied, and Done stops before
                        // writing the area.
                        districts.clear();
                        List<String> dData = new ArrayList<>();
                        for (AreaBean bean : districts) {
                            dData.add(bean.getName());
                        }
                        districtPicker.setData(dData);
                    }
                }
            }
        });
    }

    /**
     * Fetches the children of cityId. On success it replaces districts and resets the district
     * wheel to the first row. It runs directly from the area click and again after each successful
     * city reply.
     */
    private void loadDistricts() {
        final TaskRunner runner = new TaskRunner();
        runner.execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().getRegions(cityId);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    List<AreaBean> list = (List<AreaBean>) result.getData();
                    districts.clear();
                    districts.addAll(list);

                    List<String> data = new ArrayList<>();
                    for (AreaBean bean : districts) {
                        data.add(bean.getName());
                    }
                    districtPicker.setData(data);
                    districtPicker.setSelectedItemPosition(0);
                }
            }
        });
    }

    /**
     * Sends the whole siteParams through bindSite. The screen closes only when the call succeeds
     * and its data is the string "200". Any other data shows a failure toast. An unsuccessful call
     * shows nothing and keeps the screen open, so Save can be pressed again.
     */
    private void submitSite() {
        final TaskRunner runner = new TaskRunner();
        runner.execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = ApiClient.getInstance().bindSite(siteParams);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    // Comparing the constant with equals means a null data value counts as a
                    // failure rather than throwing.
                    if ("200".equals((String) result.getData())) {
                        ToastUtil.show("保存成功");
                        CommonUtils.finishWithAnimation(NewSiteActivity.this);
                    } else {
                        ToastUtil.show("保存失败");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initContentLayout, so a destroyed screen no longer receives
        // DeviceBean events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request from the scan choice (code 500) is handled. The scanner opens
        // only when the first result is a grant. A denial or an empty results array does nothing.
        if (requestCode == 500) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.startActivityWithAnimation(this, ScanAddDeviceActivity.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. People screens return userId, phone and
        // userName extras, and device screens return deviceType, serialNumber and deviceId. Codes
        // 100–104 append a new row to the matching list, and 200–204 replace the row at the
        // position sent back in the extras.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean ownerBean = new OwnerOrForemanBean();
                ownerBean.setUserId(userId);
                ownerBean.setPhone(phone);
                ownerBean.setUsername(userName);
                // Entries are appended as they come, with no check for a user already in the list,
                // so the same person added twice appears twice and their id is sent twice.
                owners.add(ownerBean);
                ownerAdapter.notifyDataSetChanged();
            } else if (requestCode == 101) {
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean foremanBean = new OwnerOrForemanBean();
                foremanBean.setUserId(userId);
                foremanBean.setPhone(phone);
                foremanBean.setUsername(userName);
                foremen.add(foremanBean);
                foremanAdapter.notifyDataSetChanged();
            } else if (requestCode == 102) {
                // Bundle.getString gives null for a missing extra, and getInt gives 0 when
                // deviceId is missing.
                String deviceType = data.getExtras().getString("deviceType");
                String deviceSerialNumber = data.getExtras().getString("serialNumber");
                int deviceId = data.getExtras().getInt("deviceId");
                AddDeviceBean addDeviceBean = new AddDeviceBean();
                addDeviceBean.setDeviceType(deviceType);
                addDeviceBean.setDeviceNumber(deviceSerialNumber);
                addDeviceBean.setId(deviceId);
                devices.add(addDeviceBean);
                deviceAdapter.notifyDataSetChanged();
            } else if (requestCode == 103) {
                // 添加设计师信息回调
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean designerBean = new OwnerOrForemanBean();
                designerBean.setUserId(userId);
                designerBean.setPhone(phone);
                designerBean.setUsername(userName);
                designers.add(designerBean);
                designerAdapter.notifyDataSetChanged();
            } else if (requestCode == 104) {
                // 添加项目经理信息回调
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean projectManagerBean = new OwnerOrForemanBean();
                projectManagerBean.setUserId(userId);
                projectManagerBean.setPhone(phone);
                projectManagerBean.setUsername(userName);
                projectManagers.add(projectManagerBean);
                projectManagerAdapter.notifyDataSetChanged();
            } else if (requestCode == 200) {
                // 编辑业主信息回调
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean bean = new OwnerOrForemanBean();
                bean.setUserId(userId);
                bean.setPhone(phone);
                bean.setUsername(userName);
                // The index comes from the returned extras, not from the tapped row. getInt gives
                // 0 if ownerPosition is absent, and that would replace the first owner.
                owners.set(data.getExtras().getInt("ownerPosition"), bean);
                ownerAdapter.notifyDataSetChanged();
            } else if (requestCode == 201) {
                // 编辑工长信息回调
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean bean = new OwnerOrForemanBean();
                bean.setUserId(userId);
                bean.setPhone(phone);
                bean.setUsername(userName);
                foremen.set(data.getExtras().getInt("foremanPosition"), bean);
                foremanAdapter.notifyDataSetChanged();
            } else if (requestCode == 202) {
                // 编辑设备信息回调
                String deviceType = data.getExtras().getString("deviceType");
                String deviceSerialNumber = data.getExtras().getString("serialNumber");
                int deviceId = data.getExtras().getInt("deviceId");
                AddDeviceBean addDeviceBean = new AddDeviceBean();
                addDeviceBean.setDeviceType(deviceType);
                addDeviceBean.setDeviceNumber(deviceSerialNumber);
                addDeviceBean.setId(deviceId);
                // The device row replaced is the devicePosition returned by
                // InputAddDeviceActivity, which was given that position when the row was tapped.
                devices.set(data.getExtras().getInt("devicePosition"), addDeviceBean);
                deviceAdapter.notifyDataSetChanged();
            } else if (requestCode == 203) {
                // 编辑设计师信息回调
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean bean = new OwnerOrForemanBean();
                bean.setUserId(userId);
                bean.setPhone(phone);
                bean.setUsername(userName);
                designers.set(data.getExtras().getInt("designerPosition"), bean);
                designerAdapter.notifyDataSetChanged();
            } else if (requestCode == 204) {
                // 编辑项目经理信息回调
                String userId = data.getExtras().getString("userId");
                String phone = data.getExtras().getString("phone");
                String userName = data.getExtras().getString("userName");
                OwnerOrForemanBean bean = new OwnerOrForemanBean();
                bean.setUserId(userId);
                bean.setPhone(phone);
                bean.setUsername(userName);
                // Code 204 is the project manager edit started from a row tap. Like the other
                // edits, it replaces the row rather than appending one.
                projectManagers.set(data.getExtras().getInt("projectPosition"), bean);
                projectManagerAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * EventBus calls this for each DeviceBean posted while the screen is registered. The device is
     * converted to an AddDeviceBean and appended with no duplicate check, so the same device
     * posted twice appears twice and its id is joined into cameraIds twice.
     */
    @Subscribe
    public void onEvent(DeviceBean deviceBean) {
        AddDeviceBean addDeviceBean = new AddDeviceBean();
        addDeviceBean.setDeviceType(deviceBean.getDeviceType());
        addDeviceBean.setDeviceNumber(deviceBean.getSerialNumber());
        addDeviceBean.setId(deviceBean.getDeviceId());
        devices.add(addDeviceBean);
        deviceAdapter.notifyDataSetChanged();
    }
}
