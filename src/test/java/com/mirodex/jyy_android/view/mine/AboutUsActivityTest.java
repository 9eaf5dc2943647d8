package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.webkit.WebView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.TestBackend;
import com.obnotor.net.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutUsShowsTheVersionAndOpensTheTermsAgreementAndHotline() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：1.3.5", ((android.widget.TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        Screens.click(about.findViewById(R.id.ll_service_details));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) protocol.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
        try (InputStream page = protocol.getAssets().open("agreement.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("星辰互联网平台服务条款"));
        }

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertEquals("http://agreement.example/protocol", url);
        TestBackend.start();
        HttpRequest request = new HttpRequest();
        request.request("GET", url);
        assertTrue(request.executeSync().body.contains("用户协议"));
        Screens.click(agreement.findViewById(R.id.img_toolbar_back));
        assertTrue(agreement.isFinishing());

        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        Screens.click(service.findViewById(R.id.ll_phone));
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getDataString());
    }
}
