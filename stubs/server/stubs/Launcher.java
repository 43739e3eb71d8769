// Start command (stand-in for a device's launcher): runs the app's launcher activity under Robolectric against the stub server.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false : starts the stub server and the
 * device stand-in, launches the manifest's MAIN/LAUNCHER activity, lets the home screen load, prints
 * what it shows and saves a screenshot as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        System.out.println("stub server on 127.0.0.1:" + StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View decor = activity.getWindow().getDecorView();

        // The feed and the logos load in the background: run the main looper until the tiles are
        // there (20 s at most), then two seconds more for the logos and the ad.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Main-looper time moves only as far as idled here, 100 ms per pass, not with the wall
            // clock as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Unlike on a device, every service started so far runs and is destroyed within this
            // call.
            Device.runStartedServices(app);
            Thread.sleep(100);
            if (end - System.currentTimeMillis() > 2000 && items(decor) > 0) {
                end = System.currentTimeMillis() + 2000;
            }
        }

        System.out.println("screen of " + activity.getClass().getName() + ":");
        show(decor);
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File file = new File("target/home.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file);
    }

    /** Items of the first list or grid on the screen. */
    private static int items(View view) {
        if (view instanceof AdapterView) {
            return ((AdapterView<?>) view).getCount();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int n = items(((ViewGroup) view).getChildAt(i));
            if (n > 0) {
                return n;
            }
        }
        return 0;
    }

    /** Prints the texts and images on the screen; one line per tile of a list or grid. */
    private static void show(View view) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println("  " + list.getClass().getSimpleName() + " with " + list.getCount() + " items");
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("    tile " + i + ": " + describe(list.getChildAt(i)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.isShown() && (view instanceof TextView || view instanceof ImageView)) {
            System.out.println("  " + describe(view));
        }
    }

    private static String describe(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String s = describe(((ViewGroup) view).getChildAt(i));
                sb.append(sb.length() > 0 && s.length() > 0 ? ", " : "").append(s);
            }
            return sb.toString();
        }
        String hidden = view.isShown() ? "" : " (hidden)";
        if (view instanceof TextView) {
            return view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"" + hidden;
        }
        if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                return String.format("image %dx%d #%06X%s", b.getWidth(), b.getHeight(),
                        b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF, hidden);
            }
            return "image " + d + hidden;
        }
        return "";
    }
}
