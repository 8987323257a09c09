package cn.vellavio.film.tv.ui.home;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.MainActivity;
import common.AppConfig;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchActivityNewTest {

    @Test
    public void debug() {
        Host host = new Host();
        MainActivity main = (MainActivity) host.launch();
        System.out.println("DBG tv=" + AppConfig.isDeviceTv() + " app=" + cn.vellavio.film.tv.App.appContext);
        System.out.println("DBG search vis=" + main.findViewById(cn.vellavio.film.tv.R.id.tv_search).getVisibility());
    }
}
