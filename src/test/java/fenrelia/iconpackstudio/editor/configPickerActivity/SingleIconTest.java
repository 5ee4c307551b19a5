package fenrelia.iconpackstudio.editor.configPickerActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.IconPackSaveData;
import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.editingActivity.SingleEditingActivity;
import fenrelia.iconpackstudio.editor.libraryActivity.IconPackRepository;
import fenrelia.iconpackstudio.revanced.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SingleIconTest {

    @Test
    public void explore() throws Exception {
        Application app = Host.start();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (int i = 1; i <= 6; i++) {
            ComponentName c = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            pm.addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(c, f);
        }
        fenrelia.icongenerator.config.IconPackConfig config = new IconPackRepository("templates", "Logo.json").config;
        config.setTitle("Alpha");
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
            (scope, cont) -> new IconPackSaveData(null, config).save(new SaveInfo("Alpha"), cont));

        Intent launcherAsk = new Intent().setClassName(app, IconPickerActivity.class.getName())
            .putExtra("packagename", "com.example.app1").putExtra("activityname", "com.example.app1.Main").putExtra("userid", 0);
        ActivityController<IconPickerActivity> ic = Robolectric.buildActivity(IconPickerActivity.class, launcherAsk).setup();
        Intent toConfig = shadowOf(ic.get()).getNextStartedActivityForResult().intent;
        System.out.println("TOCONFIG " + toConfig + " " + toConfig.getExtras());
        ActivityController<ConfigPickerActivity> cc = Robolectric.buildActivity(ConfigPickerActivity.class, toConfig).setup();
        idle();
        RecyclerView rv = cc.get().findViewById(R.id.recycleView);
        System.out.println("CONFIG items " + rv.getAdapter().getItemCount() + " ch " + rv.getChildCount());
        for (int i = 0; i < 40; i++) { Thread.sleep(50); idle(); }
        shot(cc.get().getWindow().getDecorView(), "config");
        Intent other = shadowOf(cc.get()).peekNextStartedActivityForResult() == null ? null : shadowOf(cc.get()).peekNextStartedActivityForResult().intent;
        System.out.println("CONFIG started " + other);
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        idle();
        Intent toEdit = shadowOf(cc.get()).getNextStartedActivityForResult().intent;
        System.out.println("TOEDIT " + toEdit + " " + toEdit.getExtras());
        ActivityController<SingleEditingActivity> sc = Robolectric.buildActivity(SingleEditingActivity.class, toEdit).setup();
        idle();
        shot(sc.get().getWindow().getDecorView(), "single");
        sc.get().findViewById(R.id.doneButton).performClick();
        for (int i = 0; i < 200 && !sc.get().isFinishing(); i++) { Thread.sleep(50); idle(); }
        Intent res = shadowOf(sc.get()).getResultIntent();
        System.out.println("SINGLE result " + shadowOf(sc.get()).getResultCode() + " " + res);
        shadowOf(cc.get()).receiveResult(toEdit, Activity.RESULT_OK, res);
        System.out.println("CONFIG finishing " + cc.get().isFinishing() + " " + shadowOf(cc.get()).getResultIntent());
        shadowOf(ic.get()).receiveResult(toConfig, Activity.RESULT_OK, shadowOf(cc.get()).getResultIntent());
        System.out.println("ICON finishing " + ic.get().isFinishing() + " " + shadowOf(ic.get()).getResultCode() + " " + shadowOf(ic.get()).getResultIntent());
        InputStream in = app.getContentResolver().openInputStream(shadowOf(ic.get()).getResultIntent().getData());
        Bitmap b = BitmapFactory.decodeStream(in);
        System.out.println("PNG " + b.getWidth() + "x" + b.getHeight());

        // no target: app picker
        Intent plain = new Intent().setClassName(app, IconPickerActivity.class.getName());
        ActivityController<IconPickerActivity> ic2 = Robolectric.buildActivity(IconPickerActivity.class, plain).setup();
        Intent toConfig2 = shadowOf(ic2.get()).getNextStartedActivityForResult().intent;
        ActivityController<ConfigPickerActivity> cc2 = Robolectric.buildActivity(ConfigPickerActivity.class, toConfig2).setup();
        idle();
        Intent toApps = shadowOf(cc2.get()).getNextStartedActivityForResult().intent;
        System.out.println("TOAPPS " + toApps);
        ActivityController<fenrelia.iconpackstudio.AppPickerActivity> ac = Robolectric.buildActivity(fenrelia.iconpackstudio.AppPickerActivity.class, toApps).setup();
        RecyclerView apps = ac.get().findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && apps.getChildCount() == 0; i++) { Thread.sleep(50); idle(); }
        for (int i = 0; i < 40; i++) { Thread.sleep(50); idle(); }
        System.out.println("APPS " + apps.getChildCount());
        shot(ac.get().getWindow().getDecorView(), "apps");
        apps.getChildAt(1).performClick();
        idle();
        System.out.println("APP result " + shadowOf(ac.get()).getResultCode() + " " + shadowOf(ac.get()).getResultIntent().getExtras());
        shadowOf(cc2.get()).receiveResult(toApps, Activity.RESULT_OK, shadowOf(ac.get()).getResultIntent());
        System.out.println("ICONIZABLE " + cc2.get().iconizable.getCacheKey());
        // template
        cc2.get().findViewById(R.id.addNewButton).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((ViewGroup) d.findViewById(R.id.previewcontainer)).getChildAt(2).performClick();
        Intent toEdit2 = null;
        for (int i = 0; i < 200 && toEdit2 == null; i++) { Thread.sleep(50); idle(); org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(cc2.get()).getNextStartedActivityForResult(); toEdit2 = r == null ? null : r.intent; }
        System.out.println("TEMPLATE edit " + toEdit2 + " " + (toEdit2 == null ? "" : toEdit2.getExtras()));

        // logo
        Intent logo = new Intent().setClassName(app, IconPickerActivity.class.getName()).putExtra("pickLogo", true);
        ActivityController<IconPickerActivity> ic3 = Robolectric.buildActivity(IconPickerActivity.class, logo).setup();
        Intent toLogo = shadowOf(ic3.get()).getNextStartedActivityForResult().intent;
        System.out.println("TOLOGO " + toLogo);
        ActivityController<fenrelia.iconpackstudio.iconcreator.LogoPickerActivity> lc = Robolectric.buildActivity(fenrelia.iconpackstudio.iconcreator.LogoPickerActivity.class, toLogo).setup();
        RecyclerView icons = lc.get().findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && icons.getChildCount() == 0; i++) { Thread.sleep(50); idle(); }
        System.out.println("LOGOS " + icons.getAdapter().getItemCount());
        shot(lc.get().getWindow().getDecorView(), "logos");
        if (icons.getChildCount() > 0) {
            icons.getChildAt(0).performClick();
            idle();
            System.out.println("LOGO result " + shadowOf(lc.get()).getResultCode() + " " + shadowOf(lc.get()).getResultIntent());
        }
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
