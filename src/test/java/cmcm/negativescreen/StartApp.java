/*
 * The class setup routes HTTPS through a local proxy before any request is made. start then gives
 * the screen a status bar, launches the activity named by the launch intent, and runs the main
 * looper for about four seconds. Finally it renders the decor view into a bitmap and walks the
 * view tree for its texts.
 */
package cmcm.negativescreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import com.cmcm.newssdk.onews.util.TestNetworks;
import stubs.newsserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not part of the test run (README: mvn ... -Dtest=StartApp): creates the manifest's
 * Application and its launcher activity under Robolectric, pointed at the stand-in news server by the
 * JVM's proxy setting, then saves target/start.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        TestNetworks.useServer();
        // https.proxyHost and https.proxyPort are the JVM's standard proxy settings for HTTPS
        // connections made through URLConnection, so requests to any host reach the local proxy.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(NewsServer.httpsProxyPort()));
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        TestNetworks.set(true);
        // A phone's status bar (Robolectric shows none by default), so that the root's system-window
        // padding puts the header below the status bar's tint.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        // The class, method and field are reached by name through reflection; if any of them is
        // absent, the lookup throws and the start fails.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay"), "setStatusBarBehavior",
                ClassParameter.from(Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"), ReflectionHelpers.getStaticField(systemUi, "STANDARD_STATUS_BAR")));
        // The launcher activity comes from the manifest; an app without one gets null here and
        // fails on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // idle runs only tasks that are already due, and the 100 ms sleeps give background threads
        // real time to post their results, about 4 s in all.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The decor must be laid out by now, since a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or the
        // stream fails to open.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + ", screen saved to " + png);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Skips invisible and gone views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, buttons included, is printed when it has text, indented by two
        // spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
