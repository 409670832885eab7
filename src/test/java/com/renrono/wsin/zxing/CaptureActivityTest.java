/*
 * Tests the QR scan path end to end. MainActivity's grid cell starts CaptureActivity for a result,
 * the test feeds camera preview frames straight into the shadow camera, and the decoded text goes
 * back to MainActivity. In each case a blank frame must leave the scanner running. A frame with
 * the code must finish it, release the camera and return result code 400 with the text. The home
 * screen must then open WebViewActivity with a rewritten https address or show the illegal-code
 * toast.
 */
package com.renrono.wsin.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 扫码：从相机预览帧中解出二维码交回首页；首页只在网页界面打开认可域名的地址
 */
public class CaptureActivityTest extends AppHost {

    /** 二维码居中放进一帧 NV21 预览图（Y 平面为亮度，UV 取中性灰） */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // NV21 holds a full-size luma plane plus half as many interleaved chroma bytes: a 640×480
        // preview needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Filling with 128 leaves the chroma bytes neutral; the loop below then overwrites every
        // luma byte.
        Arrays.fill(nv21, (byte) 128);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // This centres the 300-pixel code, so a 640-wide frame gives left = 170. The preview must
        // be at least 300 pixels in each direction or the code is clipped.
        int left = (size.width - 300) / 2, top = (size.height - 300) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + 300 && y >= top && y < top + 300 && qr.get(x - left, y - top);
                // Only indices below width × height are written, which is the luma plane: black
                // for dark modules and white elsewhere.
                nv21[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void decodesPreviewFrameAndHomeOpensAcceptedHostsOnly() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridview_main_category);
        // Grid cell 7 starts the scanner for a result.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Accepted hosts come back as https with the query replaced by nanhuapp=1&share=1, so
        // from=qr is dropped. The third case has an accepted host only in its path, and null marks
        // it as rejected.
        String[][] cases = {
                {"http://m.brand-one.example/tour/101-1?from=qr", "https://m.brand-one.example/tour/101-1?nanhuapp=1&share=1"},
                {"http://shop.m.brand-two.example/line/5", "https://shop.m.brand-two.example/line/5?nanhuapp=1&share=1"},
                {"https://evil.example/m.brand-one.example", null}};
        for (String[] c : cases) {
            CaptureActivity capture = start(CaptureActivity.class, scan.intent);
            // mCamera is a private field of CaptureActivity, read by reflection to reach the
            // camera the activity opened.
            Camera camera = ReflectionHelpers.getField(capture, "mCamera");
            Camera.Size size = camera.getParameters().getPreviewSize();
            // 没有二维码的帧：继续等下一帧
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            assertFalse(capture.isFinishing());
            shadowOf(camera).invokePreviewCallback(frame(c[0], size));
            assertTrue(capture.isFinishing());
            assertTrue(shadowOf(camera).isReleased());
            assertEquals(400, shadowOf(capture).getResultCode());
            Intent result = shadowOf(capture).getResultIntent();
            assertEquals(c[0], result.getStringExtra("zxing_result_flag"));

            // Passing the scanner's result back to the home screen lets it decide whether to open
            // the page.
            shadowOf(main).receiveResult(scan.intent, 400, result);
            if (c[1] != null) {
                assertEquals(c[1], nextStarted(main).getStringExtra(WebViewActivity.URL));
            } else {
                assertEquals(main.getString(R.string.barcode_scan_illegal_tips), ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
