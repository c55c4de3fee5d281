/*
 * Robolectric tests that drive the dashboard from its first-start setup dialog through syncing
 * with the `server` object, then check the screen, the local `db` cursors and the server's tables.
 * Each test launches the activity and enters a VSLA ID with `set_up`. `restart()` relaunches the
 * activity so that the next start's sync runs. Tests that hold `synchronized (server)` keep the
 * server's request handling waiting on that lock, so the screen can be turned or stopped while a
 * download is pending.
 */
package com.example.vsla_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncTest extends DashboardTestBase {

    /** First start: types the VSLA ID in the setup dialog and waits for the server. */
    private void set_up(String vsla_id) {
        Dialog setup = setup_dialog();
        ((EditText) setup.findViewById(R.id.vsla_id)).setText(vsla_id);
        setup.findViewById(R.id.confirm_message).performClick();
        settle();
    }

    /** The setup dialog showing now, if any. */
    private Dialog setup_dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog backwards and needs both `isShowing()` and a `vsla_id`
        // field. After a recreate this returns the setup dialog now on screen, not an older one
        // that was dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.vsla_id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void restart() {
        // Takes the activity through the full pause, stop and destroy before relaunching, so the
        // new instance starts from the beginning as a real next start would.
        controller.pause().stop().destroy();
        launch();
        settle();
    }

    private boolean server_has(String table, String key, String value) {
        for (Map<String, String> row : server.table(table)) {
            // Calling `equals` on `value` makes a row that lacks `key` (null) count as no match.
            if (value.equals(row.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a_known_id_sets_up_the_group_members_fines_contacts_and_balances() {
        // This one ledger row, a shares credit of 30, is what the asserts below read back as 30.00
        // in both the share total and the loan fund balance.
        server.table("ledger").add(Map.of("group_id", "VSLA001", "meeting_id", "1700000500", "member_id", "1700000101",
                "debit", "0", "credit", "30", "transaction_type", "shares", "transaction_id", "1700000501",
                "transaction_status", "0", "last_updated", "1700000501"));
        launch();
        set_up("VSLA001");
        assertEquals("NKABOM SAVINGS GROUP", text(R.id.group_name));
        assertEquals("30.00", text(R.id.all_shares));
        assertEquals("30.00", text(R.id.loan_fund_balance));
        assertEquals("10", dashboard.share_value);
        assertEquals(3, db.list_all_members().getCount());

        click(R.id.get_help);
        assertEquals("Email: info@vsla-org.example", text(R.id.org_email));
        click(R.id.back_home);

        click(R.id.start_new_met);
        db.add_To_register(dashboard.meeting_id, "1700000101", "0", "1", "1");
        db.add_To_register(dashboard.meeting_id, "1700000102", "0", "1", "2");
        click(R.id.GroupFines);
        click(R.id.add_fine);
        Spinner fines = dialog().findViewById(R.id.select_fine);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fines.getAdapter().getCount(); i++) {
            names.add(fines.getAdapter().getItem(i).toString());
        }
        // Passing the collected names as the failure message shows every entry in the spinner when
        // "Late coming" is absent.
        assertTrue(names.toString(), names.contains("Late coming"));
    }

    @Test
    public void an_empty_id_no_network_and_an_unknown_id_set_nothing_up() {
        launch();
        set_up("");
        assertEquals("Please enter your VSLA ID.", dialog_text(R.id.message));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later; setting the active network to
        // null is what makes the app see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        set_up("VSLA001");
        assertEquals("No network connection. Connect and try again.", dialog_text(R.id.message));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        set_up("NO-SUCH-GROUP");
        assertEquals("VSLA group not found. Check the VSLA ID and try again.", dialog_text(R.id.message));
        // An unknown ID must store no group and leave the setup dialog up so the user can try
        // again.
        assertEquals(0, db.get_group_count().getCount());
        assertTrue(setup_dialog() != null);
    }

    @Test
    public void a_screen_turned_or_left_while_the_group_downloads_does_not_crash() {
        launch();
        Dialog setup = setup_dialog();
        ((EditText) setup.findViewById(R.id.vsla_id)).setText("VSLA001");
        // The server's request handler locks on the same object, so its answer can only arrive
        // after `recreate()`, at an activity that has been replaced.
        synchronized (server) {
            // the server answers only once the screen has been turned
            setup.findViewById(R.id.confirm_message).performClick();
            controller.recreate();
        }
        // After `recreate()` the controller holds a new activity instance; the old `dashboard`
        // reference would point at the destroyed one.
        dashboard = controller.get();
        settle();
        assertEquals(0, db.get_group_count().getCount());

        setup = setup_dialog();
        ((EditText) setup.findViewById(R.id.vsla_id)).setText("VSLA001");
        synchronized (server) {
            setup.findViewById(R.id.confirm_message).performClick();
            // The answer arrives during `settle()` while the activity is stopped with saved state.
            // The group must still be stored and shown once the activity restarts and resumes.
            controller.pause().saveInstanceState(new Bundle()).stop();
        }
        settle();
        controller.restart().resume();
        idle();
        assertEquals("NKABOM SAVINGS GROUP", text(R.id.group_name));
        assertEquals(1, db.get_group_count().getCount());
    }

    @Test
    public void local_rows_are_uploaded_and_a_refused_upload_leaves_them_pending() {
        launch();
        set_up("VSLA001");
        // With uploads refused, the new member, fine and two register rows stay pending across a
        // restart, which the counts 1, 1 and 2 confirm.
        server.refuse_uploads(true);
        db.add_new_members_locally("VSLA001", "Esi Boateng", "", "4321", "", "", "4", "Member", "", "", "",
                "0244444444", "Female", "", "", "0", "1800000000", "1", "1800000000");
        db.add_account_ledger("0", "1800000000", "0", "2", "fines", "1800000001", "0", "0", "0", "Late coming",
                "1800000001", "1");
        db.add_To_register("1800000000", "1700000101", "1", "1", "1800000002");
        db.add_To_register("1800000000", "1700000102", "1", "1", "1800000002");
        restart();
        assertEquals(1, db.get_recent_members().getCount());
        assertEquals(1, db.get_recent_transactions().getCount());
        assertEquals(2, db.get_recent_register().getCount());

        // Once uploads are accepted again, the next start sends the rows and the pending member
        // and transaction lists empty.
        server.refuse_uploads(false);
        restart();
        assertTrue(server_has("members", "member_token", "1800000000"));
        assertTrue(server_has("ledger", "transaction_id", "1800000001"));
        assertTrue(server_has("register", "member_id", "1700000101"));
        assertTrue(server_has("register", "member_id", "1700000102"));
        assertEquals(0, db.get_recent_members().getCount());
        assertEquals(0, db.get_recent_transactions().getCount());
        // `requested()` holds only the path and query of each request, so this checks that these
        // two fields never travel in a URL. It does not check a form body.
        for (String uri : server.requested()) {
            assertFalse(uri, uri.contains("member_pin_code") || uri.contains("member_Ghana_card"));
        }
    }

    @Test
    public void changes_at_the_server_reach_the_app_at_the_next_start() {
        launch();
        set_up("VSLA001");
        synchronized (server) {
            for (Map<String, String> fine : server.table("fines")) {
                if (fine.get("fine_name").equals("Late coming")) {
                    // The `last_updated` is raised above the stored values so that downloads
                    // filtered by the app's last `last_updated` return these rows again.
                    fine.put("fine_amount", "3");
                    fine.put("last_updated", "1900000000");
                }
            }
            for (Map<String, String> member : server.table("members")) {
                if (member.get("member_token").equals("1700000101")) {
                    member.put("member_fullname", "Ama Mensah-Owusu");
                    member.put("last_updated", "1900000000");
                }
            }
        }
        restart();
        assertEquals("3", db.get_fine_amount("Late coming"));
        Cursor member = db.get_selected_member("1700000101");
        member.moveToFirst();
        // Column 2 of the selected member row is read as the full name.
        assertEquals("Ama Mensah-Owusu", member.getString(2));
        assertEquals("1900000000", db.get_member_current_id());
    }

    @Test
    public void a_payout_sent_with_process_payments_shows_paid_after_the_next_sync() {
        launch();
        set_up("VSLA001");
        // The server marks any uploaded payment whose status is not "2" as "3" straight away, so
        // the download after the restart shows it as paid.
        db.add_to_payout("1700000101", "100", "1800000005", "Normal Loan", "0", "1", "1800000005");
        click(R.id.banking);
        click(R.id.Loan_payment);
        click(R.id.process_payments);
        settle();
        assertTrue(server_has("payments", "payment_id", "1800000005"));

        restart();
        click(R.id.banking);
        click(R.id.Loan_payment);
        assertTrue(rows((ListView) view(R.id.list_members)).toString().contains("Status: Paid"));
    }
}
