package com.example.vsla_system;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Not part of the suite: starts the app as Android would and prints the texts on its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        dalvik.system.CloseGuard.setEnabled(false); // the app leaves cursors open; keep their warnings off the screen
        VSLA_Dashboard dashboard = Robolectric.buildActivity(VSLA_Dashboard.class).setup().get();
        View screen = dashboard.findViewById(R.id.Home);
        for (String text : DashboardTestBase.texts(screen)) {
            System.out.println(text);
        }
    }
}
