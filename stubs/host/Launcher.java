/*
 * Stand-in for the Android device's launcher, which the start command (stubs/start) runs under
 * Robolectric, the Android host here. It is not a test, and the default `mvn test` run leaves it out.
 * It starts the activity that the manifest names for MAIN/LAUNCHER, advances the clock past the splash,
 * lets the lists load and prints what the main screen shows on each page, row by row.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelin.chelsea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.StringJoiner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws ClassNotFoundException {
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        FragmentActivity main = (FragmentActivity) start(shadowOf(splash).getNextStartedActivity());
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager viewPager = main.findViewById(R.id.viewPager);
        for (int page = 0; page < viewPager.getAdapter().getCount(); page++) {
            System.out.println("== " + viewPager.getAdapter().getPageTitle(page));
            RecyclerView list = main.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler_view);
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int row = 0; adapter != null && row < adapter.getItemCount(); row++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
                adapter.bindViewHolder(holder, row);
                StringJoiner texts = new StringJoiner(" | ");
                addTexts(holder.itemView, texts);
                System.out.println(texts);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void addTexts(View view, StringJoiner texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
