/*
 * Base for the Robolectric tests. Before each test it starts VslaServerStub on a port the system
 * picks, publishes its url in the server_url system property and opens a DatabaseHelper on the
 * test application; after each test it stops the server and clears the property. The helpers seed
 * a group and members, launch VSLA_Dashboard, and act on the screen synchronously by idling the
 * paused main looper after every tap, so fragment changes and dialogs are in place before a test
 * asserts. screen() is the fragment in the Home container, while dialog() and toast() read the
 * latest ones Robolectric recorded.
 */
package com.example.vsla_system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.example.vsla_system.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import vsla_stub.VslaServerStub;

/** Shared set-up for the tests: the stand-in server on a free port, a group, members, and the dashboard. */
@RunWith(RobolectricTestRunner.class)
public abstract class DashboardTestBase {
    protected VslaServerStub server;
    protected DatabaseHelper db;
    protected ActivityController<VSLA_Dashboard> controller;
    protected VSLA_Dashboard dashboard;

    @Before
    public void start_server() {
        // Port 0 lets the system choose a free port, so the url is read from the running server
        // rather than built from a fixed number.
        server = VslaServerStub.start(0);
        System.setProperty("server_url", server.url());
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop_server() {
        server.stop();
        System.clearProperty("server_url");
    }

    /** The group the server would set up (PIN, banking on, share 10, social fund 5, interest 10, 2 members needed). */
    protected void create_group(String enable_banking) {
        db.create_group("2", "VSLA900", "Test Group", "0240000000", "1", "5", "10", "5", "10", "1700000000",
                "2", "1700000000", enable_banking, "0", "0", "0", "1", "0");
    }

    /** An active member with number `number`, token "tok<number>". */
    protected void add_member(String number, String name, String phone) {
        db.add_new_members("VSLA900", name, "", "1234", "", "", number, "Member", "", "", "", phone,
                "Male", "", "", "0", "1700000000", "tok" + number);
    }

    protected VSLA_Dashboard launch() {
        // setup() takes the activity through creation to resumed and visible; idling then runs the
        // work it posted, such as showing its first fragment.
        controller = Robolectric.buildActivity(VSLA_Dashboard.class).setup();
        dashboard = controller.get();
        idle();
        return dashboard;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the server's answers have arrived. */
    protected void settle() {
        // About a second in all: twenty rounds of running the looper and sleeping 50 ms, so
        // replies arriving on other threads get posted and handled; a later reply is not waited
        // for.
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    protected Fragment screen() {
        return dashboard.getFragmentManager().findFragmentById(R.id.Home);
    }

    protected View view(int id) {
        return screen().getView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        // Idling after the click runs whatever the handler posted before the next line looks.
        idle();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected void click_in_dialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row of a list whose texts contain `text`. */
    protected void click_row(ListView list, String text) {
        // The list is measured and laid out at 1000 by 5000 pixels before its rows are built.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter and the first whose joined texts contain
            // the text is tapped, so "Member: 1" also matches "Member: 12"; the tap goes to a
            // listener inside the row, not the ListView's item click.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).toString().contains(text)) {
                click_first_clickable(row);
                idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    private boolean click_first_clickable(View v) {
        // Depth first, the view before its children; the first view with a listener ends the
        // search with its performClick result.
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click_first_clickable(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of each row of a list. */
    protected List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row becomes the list form of its visible texts, "[first, second, ...]", which
            // the tests' startsWith and contains checks compare against.
            out.add(texts(list.getAdapter().getView(i, null, list)).toString());
        }
        return out;
    }

    /** Filters a list by `text`, as a search box over it would, and waits until the filtered rows are shown. */
    protected void search(ListView list, String text) {
        // A one-element array, because the listener lambda cannot assign a local variable.
        final boolean[] done = {false};
        ((Filterable) list.getAdapter()).getFilter().filter(text, count -> done[0] = true);
        // Filtering runs on a worker thread and publishes on the main looper, so this idles and
        // sleeps 20 ms up to 250 times, about five seconds; on timeout it returns without failing
        // and the caller's assertion decides.
        for (int i = 0; i < 250 && !done[0]; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every text shown under a view, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only VISIBLE views count, and a hidden group hides everything under it, so a GONE field
        // such as the withdrawal adapter's emptied date is left out.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected String dialog_text(int id) {
        // EditText and Button are TextViews, so this reads typed amounts as well as button labels
        // such as "Paid".
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }
}
