/*
 * Boots MainActivity under Robolectric with native graphics and lets queued work settle. It then
 * lays the window out at 1080 x 1920 pixels and prints the toolbar title, the pass count and row
 * texts, the visible menu items, the add button's description and the ad container's contents.
 * Finally it draws the window to a PNG. The texts helper flattens any view tree into one line.
 */
package com.dalvavo.greenpasswallet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs MainActivity in Robolectric, its host, prints what the screen shows and
 * writes a screenshot to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Twenty rounds of a 100 ms real sleep and a main looper idle give work on other threads
        // about two seconds to post its results to the main thread before anything is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // Measure and layout are forced at a fixed size, so the list's laid-out rows and the drawn
        // bitmap do not depend on the run's display.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);

        Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
        System.out.println("== " + toolbar.getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerView_green_pass);
        // The adapter's count can exceed the rows printed below, which are only the children the
        // RecyclerView has laid out.
        System.out.println("passes: " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  - " + texts(list.getChildAt(i)));
        }
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        System.out.print("menu:");
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                System.out.print(" [" + menu.getItem(i).getTitle() + "]");
            }
        }
        System.out.println();
        System.out.println("add button: " + activity.findViewById(R.id.floatingActionButton_green_pass_new).getContentDescription());
        ViewGroup ad = activity.findViewById(R.id.frameLayout_ad);
        System.out.println("ad: " + (ad.getChildCount() > 0 ? texts(ad) : "none"));

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * A TextView gives its text plus a space, and a group joins its children's results depth
     * first. A view with no text beneath it gives its simple class name, such as ImageView.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.length() > 0 ? text.toString() : view.getClass().getSimpleName() + " ";
    }
}
