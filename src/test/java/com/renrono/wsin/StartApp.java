/*
 * Walks the app from its launcher screen like a user who only waits. Each screen is set up through
 * its full lifecycle, its visible texts are printed, and the main looper is advanced until the
 * screen starts another activity. The started intent's component names the next class to build, so
 * the walk follows the app's own navigation. It ends on the first screen that starts nothing, and
 * that screen is rendered to a PNG.
 */
package com.renrono.wsin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrono.wsin.server.ApiServer;
import com.renrono.wsin.views.ui.GuideActivity;
import com.renrono.wsin.views.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动命令（见 README）：像桌面启动器那样打开 SplashActivity，跟着应用走到它停下的界面，
 * 打印每个界面和它上面看得见的文字，并把最后的界面截图存到 target/ 下。
 * 首次启动先到引导页，点“立即体验”后到登录页。
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("接口替身: " + ApiServer.shared().root());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.renrono.wsin", SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        while (true) {
            show(activity);
            Intent next = null;
            // Up to 100 rounds of 100 ms of looper time, about 10 s, let delayed posts fire; the
            // real 20 ms sleep gives network threads time to reply.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // GuideActivity waits for a tap, so its start button is clicked once nothing else has
            // started.
            if (next == null && activity instanceof GuideActivity) {
                activity.findViewById(R.id.guide_start_button).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a screen that was never laid out still
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: " + png.getAbsolutePath());
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("界面: " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and everything under them are skipped, since isShown also checks the
        // ancestors.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint: an empty field with hint H prints as [H], and an empty field
            // without a hint prints nothing.
            if (text.length() > 0) {
                texts.append("\n  ").append(text);
            } else if (hint != null && hint.length() > 0) {
                texts.append("\n  [").append(hint).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
