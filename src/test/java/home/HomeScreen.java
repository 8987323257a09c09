package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowActivity;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.CommonFragmentStateAdapter;
import cn.vellavio.film.tv.model.HomeItemEntity;
import common.AppConfig;
import host.Host;

/** The home screen as the tests drive it: the launched MainActivity, its tab row and pages. */
public final class HomeScreen {

    final Host host = new Host();
    final MainActivity main = (MainActivity) host.launch();

    HomeScreen() {
        await(() -> list(shown()).getAdapter() != null && !rows(shown()).isEmpty());
        // The first slider takes the focus a second after it shows (once per run of the app).
        host.pause(1000);
    }

    /** Lets the screen settle until the answers the page waits for have come (a few rounds at most). */
    void await(BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            host.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Puts the focus on the "best" tab, then presses the key once per further tab. */
    Fragment tab(int keyCode, int presses) {
        main.binding.rvTab.getLayoutManager().findViewByPosition(1).requestFocus();
        host.settle();
        for (int i = 0; i < presses; i++) {
            host.key(keyCode);
        }
        await(() -> list(shown()).getAdapter() != null && !rows(shown()).isEmpty());
        return shown();
    }

    Fragment tab(String type) {
        String[] leftOfBest = {"best", "vip", "tv", "movie", "variety", "free"};
        Fragment page = tab(KeyEvent.KEYCODE_DPAD_LEFT, java.util.Arrays.asList(leftOfBest).indexOf(type));
        assertEquals(type, AppConfig.sortOrder);
        return page;
    }

    Fragment shown() {
        return ((CommonFragmentStateAdapter) main.binding.vpContent.getAdapter()).getItem(main.binding.vpContent.getCurrentItem());
    }

    static TVLoadMoreRV list(Fragment page) {
        return page.getView().findViewById(R.id.rv_content);
    }

    @SuppressWarnings("unchecked")
    static List<HomeItemEntity> rows(Fragment page) {
        return ((BaseQuickAdapter<HomeItemEntity, ?>) list(page).getAdapter()).getData();
    }

    /** The view of a row, scrolled into the list (the header is adapter position 0). */
    View row(Fragment page, int index) {
        RecyclerView list = list(page);
        list.scrollToPosition(index + 1);
        host.settle();
        return list.getLayoutManager().findViewByPosition(index + 1);
    }

    /** The screen the app asked the system to open last, taken off the queue so it is not opened. */
    Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        return next == null ? null : next.intent;
    }

    Intent open(View view) {
        view.performClick();
        return started();
    }

    /** The colour in the middle of a drawable as drawn (transparent when there is none). */
    public static int centreColour(Drawable drawable) {
        Bitmap shown = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            drawable.setBounds(0, 0, 64, 36);
            drawable.draw(new Canvas(shown));
        }
        return shown.getPixel(32, 18);
    }

    /** The colour of a one-colour picture the stand-in backend serves. */
    public static int imageColour(String url) {
        try {
            byte[] png = Files.readAllBytes(Paths.get(url.replaceAll(".*/files/", "stubs/backend/data/")));
            return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
