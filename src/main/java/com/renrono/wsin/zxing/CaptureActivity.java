/*
 * Shows a camera preview on the capture_preview surface and decodes preview frames with a ZXing
 * MultiFormatReader until one yields a result, which is returned to the caller. The camera is
 * opened in onResume and released in onPause. Because the surface may exist before or after the
 * camera opens, both onResume and surfaceCreated try to attach it as the preview display.
 * closeCamera clears the frame callback first, so no frame is decoded after a result or a pause.
 */
package com.renrono.wsin.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseActivity;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.ToastUtil;

/**
 * 描述：扫描二维码，结果以400返回，extra为zxing_result_flag
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final int RESULT_CODE_QR_SCAN = 400;
    private static final String INTENT_EXTRA_KEY_QR_SCAN = "zxing_result_flag";
    private String TAG = getClass().getSimpleName();
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void init() {
        setContentView(R.layout.capture_activity);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mCamera = Camera.open();
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            mCamera.setPreviewCallback(this);
            SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
            // When the surface already exists, surfaceCreated is called directly so the new camera
            // gets a display; otherwise the holder callback attaches it once the surface appears.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
            mCamera.startPreview();
        } catch (RuntimeException e) {
            Logger.e(TAG, "打开相机失败:" + e);
            ToastUtil.toast(this, "无法打开相机");
            finish();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulled so that onPreviewFrame and later closeCamera calls become no-ops.
            mCamera = null;
        }
    }

    /**
     * 解码一帧预览图像(NV21)，成功则返回结果
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCamera == null || data == null) {
            return;
        }
        try {
            // Only the luminance plane is read: for a 640x480 frame that is the first 307200 bytes
            // of the 460800-byte NV21 buffer, taken whole with no crop and no mirroring. decode
            // throws when no code is found, which lands in the empty catch.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewSize.width,
                    mPreviewSize.height, 0, 0, mPreviewSize.width, mPreviewSize.height, false);
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Logger.d(TAG, "扫描结果:" + result.getText());
            // The camera stops before finish so that a later frame cannot produce a second result.
            closeCamera();
            Intent intent = new Intent();
            intent.putExtra(INTENT_EXTRA_KEY_QR_SCAN, result.getText());
            setResult(RESULT_CODE_QR_SCAN, intent);
            finish();
        } catch (Exception e) {
            // 本帧未识别，继续下一帧
        } finally {
            mReader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            Logger.e(TAG, "预览失败:" + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
