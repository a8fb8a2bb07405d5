/*
 * Stand-in for the Android device that hosts the app: starts the stand-in API server, points the
 * app's API base URL at it, launches LoginActivity under Robolectric, signs in with the account
 * given on the command line, follows the screens the app starts, then saves a screenshot of the
 * screen it ends on and prints its texts. Run it as the README says.
 */
package hoststub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalio.LoginActivity;
import com.calsalio.R;
import com.calsalio.common.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		ApiServer server = new ApiServer(0);
		System.setProperty(RestClient.BASE_URL_PROPERTY, server.getBaseUrl());
		try {
			Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((TextView) activity.findViewById(R.id.login_txtUsername)).setText(System.getProperty("login.user", ""));
			((TextView) activity.findViewById(R.id.login_txtPassword)).setText(System.getProperty("login.password", ""));
			activity.findViewById(R.id.login_btnLogIn).performClick();
			run(5000);
			for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
				Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(screen, next).setup().get();
				run(5000);
			}

			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			String file = System.getProperty("screenshot", "target/screenshot.png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen: " + activity.getClass().getSimpleName() + ", screenshot: " + file);
			printTexts(decor);
		} finally {
			server.stop();
		}
	}

	/** Runs the main looper while the app's background calls finish. */
	private static void run(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
