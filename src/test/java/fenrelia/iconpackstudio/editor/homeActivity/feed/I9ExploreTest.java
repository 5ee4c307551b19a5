package fenrelia.iconpackstudio.editor.homeActivity.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.launcher.PrefsHelper;
import fenrelia.iconpackstudio.Host;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.localcloud.LocalCloudServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class I9ExploreTest {

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        Application app = Host.start();
        LocalCloudServer server = LocalCloudServer.start(0, null);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("apiEndpoint", "http://127.0.0.1:" + server.getPort() + "/").commit();
        PrefsHelper.writeBooleanPref(app, "welcomeActivityShown", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.feedRv);
        waitFor(() -> false, 3000);
        System.out.println("I9 feed items: " + rv.getAdapter().getItemCount());
        shot(home, "feed0");
        androidx.navigation.NavController nav = ((androidx.navigation.fragment.NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView)).getNavController();
        home.findViewById(R.id.loginButton).performClick();
        waitFor(() -> false, 500);
        System.out.println("I9 dest: " + nav.getCurrentDestination());
        shot(home, "join0");
        home.findViewById(R.id.siginAnonymouslyButton).performClick();
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.profileEditorFragment, 5000);
        System.out.println("I9 dest: " + nav.getCurrentDestination());
        shot(home, "editor0");
        android.widget.EditText name = home.findViewById(R.id.authorNameEditText);
        System.out.println("I9 name: " + name.getText());
        name.setText("user" );
        waitFor(() -> false, 1500);
        System.out.println("I9 name error: " + name.getError() + " validator " + home.findViewById(R.id.validator).getVisibility());
        name.setText(fenrelia.iconpackstudio.UserRepository.INSTANCE.getCurrentUser().getValue().getName());
        waitFor(() -> false, 1500);
        System.out.println("I9 name error: " + name.getError() + " validator " + home.findViewById(R.id.validator).getVisibility());
        name.setText("Alice");
        waitFor(() -> false, 1500);
        System.out.println("I9 name error: " + name.getError() + " validator " + home.findViewById(R.id.validator).getVisibility());
        shot(home, "editor1");
        home.findViewById(R.id.continueButton).performClick();
        waitFor(() -> false, 1500);
        System.out.println("I9 dest: " + nav.getCurrentDestination() + " user " + fenrelia.iconpackstudio.UserRepository.INSTANCE.getCurrentUser().getValue());
        shot(home, "feed1");
    }

    static void waitFor(BooleanSupplier c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void shot(android.app.Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/i9-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
