/*
 * Follows "add client" from the client screen into InviteActivity, checks the SMS intent, and
 * opens the card screen. It decodes the card's QR image with zxing, then checks that the saved
 * screenshot decodes to the same link. NATIVE graphics mode gives real pixel data, which both the
 * QR decode and the screenshot need.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * 邀请：客户界面的“新增客户”→ 邀请界面 → 短信邀请；二维码名片（Image.QRcode 的图片）；保存图片写出截图
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteActivityTest extends AppHost {

    /** 用 zxing 读出图里的二维码 */
    private static String qrText(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Reads the pixels row by row with a stride of w, which is the layout RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer thresholds the luminance into black and white; if no code is found,
        // decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void inviteCard() throws Exception {
        login();
        ClientActivity clients = start(ClientActivity.class);
        clients.findViewById(R.id.client_add_new_client_layout).performClick();
        Intent intent = nextStarted(clients);
        assertEquals(InviteActivity.class.getName(), intent.getComponent().getClassName());
        InviteActivity invite = start(InviteActivity.class, intent);
        // 短信邀请：交给短信应用
        invite.findViewById(R.id.invite_invite_layout).performClick();
        Intent sms = nextStarted(invite);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // "smsto:" has no number, so the user picks the recipient in the SMS app.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("您的好友（张三）正邀请您成为合伙人，快下载云海微商APP吧", sms.getStringExtra("sms_body"));
        invite.findViewById(R.id.invite_2dbarcode_layout).performClick();

        InviteInviteActivity card = start(InviteInviteActivity.class, nextStarted(invite));
        assertEquals("我是（张三），我在招募合伙人！", ((TextView) card.findViewById(R.id.invite_invite_name_context)).getText().toString());
        ImageView qr = card.findViewById(R.id.invite_invite_2dbarcode_img);
        // Waits for both the Image.QRcode call and a 240-pixel-wide bitmap in the view before
        // decoding.
        waitUntil(() -> called("Image.QRcode") && qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 240);
        String reg = "http://m.travel-shop.example/reg?recommender=13800000000";
        assertEquals(reg, qrText(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // 保存图片：截屏写成 PNG，提示文件路径；截图里就是这张名片
        card.findViewById(R.id.invite_invite_savePicture).performClick();
        // The toast text is used directly as the path of the saved PNG.
        byte[] png = Files.readAllBytes(new File(ShadowToast.getTextOfLatestToast()).toPath());
        // Decoding the screenshot gives the same link, so the saved picture contains the card's QR
        // code.
        assertEquals(reg, qrText(BitmapFactory.decodeByteArray(png, 0, png.length)));
    }
}
