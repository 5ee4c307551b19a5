package app.iconpack;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import fenrelia.iconpackstudio.Host;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherPacksTest {
    @Test
    public void explore() throws Exception {
        Application app = Host.start();
        File apk = new File(app.getCacheDir(), "pack.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/appfilter.xml"));
            zip.write("<resources><item component=\"ComponentInfo{a/b}\" drawable=\"x\"/></resources>".getBytes());
            zip.closeEntry();
        }
        AssetManager am = new AssetManager();
        System.out.println("ADD " + am.addAssetPath(apk.getPath()));
        InputStream in = am.open("appfilter.xml");
        System.out.println("READ " + new String(in.readAllBytes()));
    }
}
