/*
 * Exercises the site and device screens as their callers start them, building each activity from
 * the intent the previous one started. Device labels are real QR pictures written to temp files
 * and passed through CaptureActivity's picture-path extra, so the scanner screens decode them. The
 * new-site test adds an area, members and a scanned camera, saves, and checks the stored site
 * through ApiClient and SiteMessageActivity. Other tests list seeded sites for two users, and list
 * and delete recordings in the app's files directory. The local click idles the main looper after
 * each tap so the next tap is taken.
 */
package com.mirodex.jyy_android.view.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.CaptureActivity;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.bean.AddDeviceBean;
import com.mirodex.jyy_android.bean.SiteBean;
import com.mirodex.jyy_android.widgets.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The site and device screens of the "mine" tab, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class SitesAndDevicesTest {

    /** A PNG of a QR code holding the text, as the scanner's camera would see a device label. */
    private static String qrPicture(String text) throws Exception {
        // The text is encoded into a 240 by 240 bit matrix and copied pixel by pixel: a set bit
        // becomes black (0) and an unset bit becomes white (0xFFFFFF).
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The PNG goes to a temp file, and its path is what the scanners read from the picture
        // extra.
        File file = File.createTempFile("label", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** A tap; idling lets ButterKnife's click debouncing (a static flag) take the next tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work posted by the tap before the caller's next step, which lets the
        // next tap register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void equipmentStorageScansALabelAndStoresTheCamera() throws Exception {
        TestBackend.login("jyycompany", "123456");
        // A fresh number is padded to eight digits after E; for example, 42 gives E00000042, so
        // each run stores its own serial.
        String serial = String.format("E%08d", TestBackend.fresh());
        // The label's fields are separated by carriage returns. As the form checks below show, the
        // second field is the serial, the third the verification code and the fourth the model;
        // the first field is not checked.
        Activity scanner = Robolectric.buildActivity(EquipmentStorageActivity.class,
                new Intent().putExtra(CaptureActivity.EXTRA_PICTURE_PATH, qrPicture("a\r" + serial + "\rQWERTY\rCS-C6N"))).setup().get();
        // Reading the label makes the scanner start the result form and finish; that intent is
        // reused later to build a second form with the same values.
        Intent toForm = shadowOf(scanner).getNextStartedActivity();
        assertTrue(scanner.isFinishing());

        Activity form = Robolectric.buildActivity(EquipmentStorageResultActivity.class, toForm).setup().get();
        assertEquals("CS-C6N", text(form, R.id.cet_type_number));
        assertEquals(serial, text(form, R.id.cet_serial_number));
        assertEquals("QWERTY", text(form, R.id.cet_verification_code));
        click(form, R.id.tv_submit);
        TestBackend.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server must now hold exactly one camera with this serial, of the model read from the
        // label.
        List<AddDeviceBean> stored = (List<AddDeviceBean>) ApiClient.getInstance().findCameras(serial).getData();
        assertEquals(1, stored.size());
        assertEquals("CS-C6N", stored.get(0).getDeviceType());
        // the same label again: the server refuses it and the form stays open
        Activity again = Robolectric.buildActivity(EquipmentStorageResultActivity.class, toForm).setup().get();
        click(again, R.id.tv_submit);
        // The refusal comes back from the server asynchronously, so the toast is awaited instead
        // of read at once.
        TestBackend.waitFor(() -> "提交失败  该设备已入库".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // "input" opens the form empty; submitting it names the first missing field
        Activity second = Robolectric.buildActivity(EquipmentStorageActivity.class).setup().get();
        click(second, R.id.tv_input);
        // Building the form from the intent that tv_input started gives empty fields, and the
        // serial is the first field reported missing.
        Activity empty = Robolectric.buildActivity(EquipmentStorageResultActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        click(empty, R.id.tv_submit);
        assertEquals("请填写序列号", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the first person AddOwnerActivity finds for the button's role, as NewSite receives the result. */
    private static void addMember(NewSiteActivity newSite, int button, int row) throws Exception {
        // The role button starts AddOwnerActivity for a result; the request is kept so the result
        // can be delivered for it.
        click(newSite, button);
        ShadowActivity.IntentForResult request = shadowOf(newSite).getNextStartedActivityForResult();
        final AddOwnerActivity search = Robolectric.buildActivity(AddOwnerActivity.class, request.intent).setup().get();
        final ListView rows = (ListView) search.findViewById(R.id.lv_data);
        // Search results load asynchronously, so the wait needs more rows than the index to be
        // clicked, e.g. at least 2 rows for row 1.
        TestBackend.waitFor(() -> rows.getAdapter().getCount() > row);
        rows.performItemClick(null, row, 0);
        // The result intent that AddOwnerActivity set on the item click is passed to
        // NewSiteActivity with RESULT_OK, standing in for the framework's delivery.
        shadowOf(newSite).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    @Test
    public void aNewSiteGetsItsAreaMembersAndScannedDevice() throws Exception {
        TestBackend.login("jyycompany", "123456");
        String serial = String.format("N%08d", TestBackend.fresh());
        // A camera with this serial is stocked first, so the device search later finds exactly
        // one.
        ApiClient.getInstance().addCamera(serial, "ABCDEF", "CS-C6");
        final NewSiteActivity newSite = Robolectric.buildActivity(NewSiteActivity.class).setup().get();
        TitleBar titleBar = (TitleBar) newSite.findViewById(R.id.tb_title_bar);
        // The title bar's third child acts as save. Saving with no address, and then with no
        // owner, is refused with a toast each time.
        titleBar.getChildAt(2).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        String address = "文一西路" + serial + "号";
        ((EditText) newSite.findViewById(R.id.edt_address)).setText(address);
        titleBar.getChildAt(2).performClick();
        assertEquals("请添加业主信息", ShadowToast.getTextOfLatestToast());

        // the area: the popup's wheels load the provinces, then the cities and districts of the
        // default province, 湖北省
        click(newSite, R.id.ll_area);
        // The wheels fetch provinces, cities and districts through backend calls, so all of them
        // must finish before the popup is completed.
        TestBackend.waitForCalls();
        View popup = shadowOf(newSite.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_complete).performClick();
        assertEquals("湖北省  武汉市  市辖区", ((TextView) newSite.findViewById(R.id.tv_area)).getText().toString());

        addMember(newSite, R.id.tv_add_owner, 0);
        addMember(newSite, R.id.tv_add_foreman, 0);
        // Foremen at rows 0 and 1 are both added, so removing one below leaves exactly one.
        addMember(newSite, R.id.tv_add_foreman, 1);
        addMember(newSite, R.id.tv_add_designer, 0);
        addMember(newSite, R.id.tv_add_project_manager, 0);
        // the first foreman goes again through the row's swipe menu and the confirming alert
        ListView foremen = (ListView) newSite.findViewById(R.id.nrsmlv_foreman);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) foremen.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        ViewGroup alert = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The alert content's third child is clicked as the confirming button.
        alert.getChildAt(2).performClick();
        assertEquals(1, foremen.getAdapter().getCount());

        // the device: scanned from its label, then picked from the stock found for its serial
        shadowOf(newSite.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(newSite, R.id.tv_add_device);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_scan).performClick();
        // The started scanner intent gets the full label picture.
        Intent toScanner = shadowOf(newSite).getNextStartedActivity()
                .putExtra(CaptureActivity.EXTRA_PICTURE_PATH, qrPicture("a\r" + serial + "\rABCDEF\rCS-C6"));
        // A copy of the intent is used so that the bare-serial picture does not overwrite the
        // label picture on toScanner.
        Activity plain = Robolectric.buildActivity(ScanAddDeviceActivity.class, new Intent(toScanner)
                .putExtra(CaptureActivity.EXTRA_PICTURE_PATH, qrPicture(serial))).setup().get();
        assertFalse(plain.isFinishing()); // a code that is no label is passed over
        Activity scanner = Robolectric.buildActivity(ScanAddDeviceActivity.class, toScanner).setup().get();
        // Reading the label starts InputAddDeviceActivity, which searches stock for the serial;
        // its single row is the camera stocked above.
        final Activity input = Robolectric.buildActivity(InputAddDeviceActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        final ListView stock = (ListView) input.findViewById(R.id.lv_device);
        TestBackend.waitFor(() -> stock.getAdapter().getCount() == 1);
        stock.performItemClick(null, 0, 0);
        // After the pick, the new site lists one device, with no result passed back by the test.
        assertEquals(1, ((ListView) newSite.findViewById(R.id.nrsmlv_device)).getAdapter().getCount());

        titleBar.getChildAt(2).performClick();
        TestBackend.waitFor(newSite::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The site is found by its address, which contains the fresh serial and so matches only
        // this run's site.
        List<SiteBean> sites = (List<SiteBean>) ApiClient.getInstance().findSites(address).getData();
        assertEquals(1, sites.size());
        assertEquals("市辖区", sites.get(0).getDistrictName());
        List<String> members = new ArrayList<>();
        for (SiteBean.DecUserSetBean user : sites.get(0).getDecUserSet()) {
            members.add(user.getUsername());
        }
        // Members come back in this order: the company account, the owner, the foreman that was
        // kept, the designer and the project manager.
        assertEquals(Arrays.asList("居洋洋装饰", "张三", "周工长", "王设计", "孙经理"), members);
        assertEquals(serial, sites.get(0).getDecCameraSet().get(0).getDeviceNumber());
        // 工地成员 lists the new site first, each member under the role the server names
        final ListView listed = (ListView) Robolectric.buildActivity(SiteMessageActivity.class).setup().get().findViewById(R.id.lv_list);
        TestBackend.waitFor(() -> listed.getAdapter().getCount() > 0);
        // The fifth member row of the newest site is the project manager: role, a colon and three
        // spaces, then the name and phone.
        assertEquals("项目经理:   孙经理 13800000008", members(listed.getAdapter().getView(0, null, listed)).get(4));
    }

    /** The members a site row of SiteMessageActivity lists, as "role:   name phone". */
    private static List<String> members(View site) {
        ListView identities = (ListView) site.findViewById(R.id.mlv_identity);
        List<String> members = new ArrayList<>();
        for (int i = 0; i < identities.getAdapter().getCount(); i++) {
            View row = identities.getAdapter().getView(i, null, identities);
            // The identity and name texts are joined with nothing between them, so the separator
            // in each result comes from the texts themselves.
            members.add(((TextView) row.findViewById(R.id.tv_identity)).getText() + "" + ((TextView) row.findViewById(R.id.tv_name)).getText());
        }
        return members;
    }

    @Test
    public void siteMessageListsEachSiteWithItsMembers() throws Exception {
        TestBackend.login("zhangsan", "123456");
        final ListView sites = (ListView) Robolectric.buildActivity(SiteMessageActivity.class).setup().get().findViewById(R.id.lv_list);
        // At least the two seeded sites must load; sites added by other tests come before them.
        TestBackend.waitFor(() -> sites.getAdapter().getCount() >= 2);
        int last = sites.getAdapter().getCount() - 1; // newest first: the two seeded sites come last
        // The row at last - 1 is the newer of the two seeded sites and the row at last is the
        // older one.
        View second = sites.getAdapter().getView(last - 1, null, sites), first = sites.getAdapter().getView(last, null, sites);
        assertEquals(Arrays.asList("业主:   张三 13800000001", "工长:   周工长 13800000007"), members(second));
        List<String> firstMembers = members(first); // the supervisor's nickname is another test's to change
        assertEquals(Arrays.asList("业主:   张三 13800000001", "工长:   李工长 13800000002"), firstMembers.subList(0, 2));
        // Only the role prefix and the phone suffix are checked for the third member.
        assertTrue(firstMembers.get(2).startsWith("监理:   ") && firstMembers.get(2).endsWith(" 13800000006"));

        // A user with no sites gets the empty view and a hidden list.
        TestBackend.login("zhaoliu", "123456");
        final Activity none = Robolectric.buildActivity(SiteMessageActivity.class).setup().get();
        TestBackend.waitFor(() -> none.findViewById(R.id.ll_no_site_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.lv_list).getVisibility());
    }

    @Test
    public void siteVideoListsTheRecordingsAndDeletesTheChosenOnes() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Recording names combine a device number, a room and a timestamp with dashes; the list
        // shows the timestamp part followed by the device number in parentheses.
        File first = new File(dir, "D10000001--客厅---2024-05-01 10-00-00.mp4");
        File second = new File(dir, "D10000002--卧室---2024-05-02 09-30-00.mp4");
        // Empty files are enough. The text file checks that only recordings are listed and
        // deleted.
        for (File file : new File[]{first, second, new File(dir, "notes.txt")}) {
            new FileOutputStream(file).close();
        }
        final Activity activity = Robolectric.buildActivity(SiteVideoActivity.class).setup().get();
        final ListView videos = (ListView) activity.findViewById(R.id.lv_video);
        // Only the two .mp4 files may be listed; the text file is skipped.
        TestBackend.waitFor(() -> videos.getAdapter().getCount() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shown.add(((TextView) videos.getAdapter().getView(i, null, videos).findViewById(R.id.tv_time)).getText().toString());
        }
        // The texts are sorted because the list's own order is not checked.
        Collections.sort(shown);
        assertEquals(Arrays.asList("2024-05-01 10-00-00.mp4(D10000001)", "2024-05-02 09-30-00.mp4(D10000002)"), shown);

        // Delete mode shows the check boxes; only the first visible row is checked before
        // confirming.
        click(activity, R.id.tv_delete);
        ((CheckBox) videos.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        click(activity, R.id.tv_determine_delete);
        assertEquals(1, videos.getAdapter().getCount());
        // Exactly one recording is gone, and which one depends on the list order.
        assertTrue(first.exists() ^ second.exists());
        // Deleting leaves files that are not recordings in place.
        assertTrue(new File(dir, "notes.txt").exists());
    }
}
