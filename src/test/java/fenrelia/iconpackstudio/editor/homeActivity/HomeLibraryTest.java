package fenrelia.iconpackstudio.editor.homeActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.launcher.PrefsHelper;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.revanced.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeLibraryTest {

    @Test
    public void explore() throws Exception {
        Application app = Host.start();
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (int i = 1; i <= 6; i++) {
            ComponentName c = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            pm.addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(c, f);
        }
        org.robolectric.android.controller.ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = hc.get();
        idle();
        home.findViewById(R.id.libraryButton).performClick();
        idle();
        for (int t = 0; t < 2; t++) {
            home.findViewById(R.id.addNewButton).performClick();
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            ViewGroup cards = d.findViewById(R.id.previewcontainer);
            shot(d.getWindow().getDecorView(), "sheet");
            cards.getChildAt(t).performClick();
            Intent next = waitNext(app);
            System.out.println("NEXT " + next);
            hc.pause().resume();
        }
        idle();
        Thread.sleep(1500);
        idle();
        RecyclerView list = home.findViewById(R.id.saved_items_rv);
        System.out.println("ITEMS " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        shot(home.getWindow().getDecorView(), "lib");
        list.getChildAt(1).performLongClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        shot(d.getWindow().getDecorView(), "options");
        RecyclerView buttons = d.findViewById(R.id.buttonRecyclerView);
        System.out.println("OPTIONS " + buttons.getAdapter().getItemCount());
        // delete (last)
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        idle();
        Thread.sleep(500);
        idle();
        System.out.println("ITEMS after delete " + list.getAdapter().getItemCount());
        shot(home.getWindow().getDecorView(), "lib2");
    }

    static Intent waitNext(Application app) throws Exception {
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < end) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        return next;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/i6-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
