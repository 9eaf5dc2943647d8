package com.mirodex.jyy_android.api;

import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.bean.AddDeviceBean;
import com.mirodex.jyy_android.bean.AreaBean;
import com.mirodex.jyy_android.bean.OwnerOrForemanBean;
import com.mirodex.jyy_android.bean.SaveSiteParams;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Devices and sites as EquipmentStorageResultActivity, InputAddDeviceActivity, AddOwnerActivity and NewSiteActivity make them. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {
    private final ApiClient api = ApiClient.getInstance();

    /** The app's UserManager outlives the test in the shared sandbox: log out for the tests that follow. */
    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void storeACameraThenBuildASiteWithItAndItsMembers() throws Exception {
        TestBackend.login("wangwu", "123456");
        String sn = "T" + System.nanoTime();
        assertEquals("200", api.addCamera(sn, "ABCDEF", "CS-C6").getData());
        ApiResult again = api.addCamera(sn, "ABCDEF", "CS-C6");
        assertFalse(again.isSuccess());
        assertEquals("该设备已入库", again.getMessage());
        List<AddDeviceBean> inStock = (List<AddDeviceBean>) api.findCameras(sn).getData();
        assertEquals(1, inStock.size());
        assertEquals("CS-C6", inStock.get(0).getDeviceType());

        AreaBean province = ((List<AreaBean>) api.getRegions(0).getData()).get(0);
        AreaBean city = ((List<AreaBean>) api.getRegions(province.getId()).getData()).get(0);
        AreaBean district = ((List<AreaBean>) api.getRegions(city.getId()).getData()).get(0);
        OwnerOrForemanBean owner = ((List<OwnerOrForemanBean>) api.findUsers("13800000001", "2").getData()).get(0);
        assertEquals("张三", owner.getUsername());
        List<OwnerOrForemanBean> foremen = (List<OwnerOrForemanBean>) api.findUsers("138", "1").getData();
        assertEquals(2, foremen.size());

        SaveSiteParams params = new SaveSiteParams();
        params.setProvinceCode(province.getId() + "");
        params.setProvinceName(province.getName());
        params.setCityCode(city.getId() + "");
        params.setCityName(city.getName());
        params.setDistrictCode(district.getId() + "");
        params.setDistrictName(district.getName());
        params.setUserIds(owner.getUserId() + "," + foremen.get(0).getUserId());
        params.setCameraIds(inStock.get(0).getId() + "");
        String address = "测试路" + sn + "号";
        params.setAddress(address);
        params.setSiteStatus("0");
        params.setUserId(UserManager.getInstance().getUserId());
        assertEquals("200", api.bindSite(params).getData());

        List<SiteBean> sites = (List<SiteBean>) api.findSites(address).getData();
        assertEquals(1, sites.size());
        assertEquals(district.getName(), sites.get(0).getDistrictName());
        assertEquals(sn, sites.get(0).getDecCameraSet().get(0).getDeviceNumber());
        List<String> members = new ArrayList<>();
        for (SiteBean.DecUserSetBean member : sites.get(0).getDecUserSet()) {
            members.add(member.getUsername());
        }
        assertTrue(members.toString(), members.contains("王设计") && members.contains("张三")
                && members.contains(foremen.get(0).getUsername()));
        assertTrue(((List<AddDeviceBean>) api.findCameras(sn).getData()).isEmpty());
    }
}
