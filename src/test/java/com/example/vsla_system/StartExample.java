package com.example.vsla_system;

import android.widget.EditText;

import org.junit.Test;

/**
 * Not part of the suite: starts the stand-in server (stubs/) on 127.0.0.1, points the app at it, starts the app as
 * Android would, sets the group VSLA001 up at the first start and prints the texts on the screen.
 */
public class StartExample extends DashboardTestBase {

    @Test
    public void start() {
        // On first start with no group, the app asks for a group id in a dialog.
        launch();
        ((EditText) dialog().findViewById(R.id.vsla_id)).setText("VSLA001");
        click_in_dialog(R.id.confirm_message);
        // settle() runs before the screen texts are read, so the group setup has finished first.
        settle();
        System.out.println("--- the screen ---");
        for (String text : texts(dashboard.findViewById(R.id.Home))) {
            System.out.println(text);
        }
    }
}
