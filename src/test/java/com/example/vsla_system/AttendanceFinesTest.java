/*
 * Drives the meeting screens for attendance, fines and welfare withdrawals end to end. Each test
 * seeds the local database with a group, two members, fine types and an expense type, launches the
 * dashboard, starts a meeting, then taps through the register, the fine dialogs or the withdrawal
 * dialogs. Results are checked three ways: the toasts, ledger rows read back through row(), and
 * the texts the list adapters build. Most tests register both members present straight in the
 * database before tapping a tile, because the fines screen refuses to open with fewer than two
 * present.
 */
package com.example.vsla_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.vsla_system.meetings.Meeting_dashboard;
import com.example.vsla_system.meetings.add_fines;
import com.example.vsla_system.meetings.single_attendance;
import com.example.vsla_system.meetings.welfare_withdrawals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AttendanceFinesTest extends DashboardTestBase {

    /**
     * meeting_id is set when start_new_met is tapped, so this is only meaningful once a meeting
     * has been started.
     */
    private String meeting() {
        return dashboard.meeting_id;
    }

    /** Group with two members, fine types (one inactive) and an expense type, as the server sends them. */
    private void seed() {
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        add_member("2", "Kofi Boateng 2", "0242222222");
        // The fine dialog test shows the fines spinner then has three entries, with this type at
        // position 2 and its amount of 2 prefilled.
        db.download_new_fine("1", "Lateness", "2", "0", "1700000000");
        db.download_new_fine("2", "Old rule", "9", "1", "1700000000");
        db.download_new_expense("1", "Funeral", "50", "0", "1700000000");
    }

    /** A meeting opened from home with both members registered present, then `tile` tapped. */
    private void open_meeting_screen(int tile) {
        launch();
        click(R.id.start_new_met);
        // The registrations need the meeting id, so they come after start_new_met and before the
        // tile tap that counts attendance.
        db.add_To_register(meeting(), "tok1", "0", "1", "1700000001");
        db.add_To_register(meeting(), "tok2", "0", "1", "1700000001");
        click(tile);
    }

    private void select(int spinner, int position) {
        ((Spinner) dialog().findViewById(spinner)).setSelection(position);
        // Idles so the spinner's selection handling runs before the test reads fields it fills,
        // such as the amount that becomes "2" for the Lateness fine.
        idle();
    }

    private void type(int field, String value) {
        ((EditText) dialog().findViewById(field)).setText(value);
    }

    /** Tokens are the current second: wait for the next one before booking again. */
    private static void next_second() throws InterruptedException {
        // Sleeps in 20 ms steps until the whole-second clock moves on, so two bookings in one test
        // get different tokens.
        long now = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == now) {
            Thread.sleep(20);
        }
    }

    private ListView list() {
        return (ListView) view(R.id.list_members);
    }

    private boolean ticked(int row) {
        // A fresh row is built from the adapter with no view to reuse, so the icon reflects the
        // adapter's state now.
        View v = list().getAdapter().getView(row, null, list());
        ImageView check = v.findViewById(R.id.checkin);
        // Robolectric records which resource a drawable was created from, which is what tells
        // checkbox_on apart.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.checkbox_on;
    }

    /** Member, debit, credit, type, status, description, second_payment of ledger rows. */
    private static List<String> row(Cursor c) {
        // Columns are read out of order, column 7 last; in these tests a paid fine is a credit
        // with status "0" and an unpaid one a debit with status "1".
        return Arrays.asList(c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(9),
                c.getString(10), c.getString(7));
    }

    private List<String> fine_row(int index) {
        // Position follows whatever order list_fined returns; the paid/unpaid test expects the
        // first booking at 0.
        Cursor c = db.list_fined(meeting());
        c.moveToPosition(index);
        return row(c);
    }

    @Test
    public void ticking_members_on_the_register_marks_them_present_and_opens_fines() {
        seed();
        launch();
        click(R.id.start_new_met);
        click(R.id.mark_attendance);
        assertTrue(screen() instanceof single_attendance);
        // Rows carry the phone and the member number, with the name upper-cased.
        assertEquals("[Tel: 0241111111, 1 - AMA MENSAH]", rows(list()).get(0));
        // Each tap toggles one member; together these make the two attendance rows counted below.
        click_row(list(), "AMA MENSAH");
        click_row(list(), "KOFI BOATENG");
        assertTrue(ticked(0));
        assertTrue(ticked(1));
        assertEquals(2, db.check_meeting_attendance_exist(meeting()).getCount());
        click(R.id.back_home);
        click(R.id.GroupFines);
        assertTrue(screen() instanceof add_fines);
    }

    @Test
    public void fines_are_refused_below_two_present_and_unticking_marks_absent() {
        seed();
        launch();
        click(R.id.start_new_met);
        click(R.id.mark_attendance);
        click_row(list(), "AMA MENSAH");
        click_row(list(), "KOFI BOATENG");
        // A second tap on the same member unticks it, leaving one attendance row.
        click_row(list(), "KOFI BOATENG");
        assertTrue(ticked(0));
        assertFalse(ticked(1));
        assertEquals(1, db.check_meeting_attendance_exist(meeting()).getCount());
        click(R.id.back_home);
        click(R.id.GroupFines);
        // With one member present the fines tile leaves the dashboard in place and shows the
        // refusal dialog; two present, as in the test before, are enough.
        assertTrue(screen() instanceof Meeting_dashboard);
        assertEquals("Invalid VSLA Members.Your membership must be greater than 2 to start a meeting.",
                dialog_text(R.id.message));
    }

    @Test
    public void adding_a_paid_and_an_unpaid_fine_books_credit_and_debit() throws InterruptedException {
        seed();
        open_meeting_screen(R.id.GroupFines);
        click(R.id.add_fine);
        select(R.id.vsla_member, 1);
        // Position 2 is the Lateness type, and choosing it fills its amount.
        select(R.id.select_fine, 2);
        assertEquals("2", dialog_text(R.id.TxTAmount));
        // One tap moves a new fine to "Paid"; the second fine below is never toggled and is booked
        // unpaid.
        click_in_dialog(R.id.change_payment_state);
        assertEquals("Paid", dialog_text(R.id.change_payment_state));
        click_in_dialog(R.id.confirm_message);
        assertEquals("Fine Added Successfully.", toast());
        // Without this wait the second fine could get the same second-based token as the first.
        next_second();
        click(R.id.add_fine);
        select(R.id.vsla_member, 2);
        // Position 1 takes a typed description and amount instead of a stored type's.
        select(R.id.select_fine, 1);
        type(R.id.description, "Noise");
        type(R.id.TxTAmount, "3");
        click_in_dialog(R.id.confirm_message);

        // The paid fine is a 2 credit with status 0 and the unpaid one a 3 debit with status 1,
        // which gives the totals of 2 and 3 below.
        assertEquals(Arrays.asList("tok1", "0", "2", "fines", "0", "Lateness", "0"), fine_row(0));
        assertEquals(Arrays.asList("tok2", "3", "0", "fines", "1", "Noise", "0"), fine_row(1));
        assertEquals(2.0, db.get_current_out_paid_fines(meeting(), "fines"), 0.001);
        assertEquals(3.0, db.get_current_out_upaid_fines(meeting(), "fines"), 0.001);
        List<String> shown = rows(list());
        assertTrue(shown.get(0), shown.get(0).startsWith("[Member: 1, Amount: 2, Title:LATENESS"));
        assertTrue(shown.get(1), shown.get(1).startsWith("[Member: 2, Amount: 3, Title:NOISE"));
        // The lower-case query still finds the upper-cased title.
        search(list(), "noise");
        assertEquals(1, list().getAdapter().getCount());
        assertTrue(rows(list()).get(0).contains("Title:NOISE"));
    }

    @Test
    public void tapping_a_fine_edits_it_and_delete_removes_it_after_asking() {
        seed();
        open_meeting_screen(R.id.GroupFines);
        click(R.id.add_fine);
        select(R.id.vsla_member, 1);
        select(R.id.select_fine, 2);
        click_in_dialog(R.id.confirm_message);

        click_row(list(), "LATENESS");
        assertEquals("Member: 1", dialog_text(R.id.vsla_member));
        // The fine was saved without toggling, so it reopens unpaid; the toggle below makes it
        // paid as the amount changes to 5.
        assertEquals("Unpaid", dialog_text(R.id.change_payment_state));
        type(R.id.TxTAmount, "5");
        click_in_dialog(R.id.change_payment_state);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Fine Updated Successfully.", toast());
        assertEquals(Arrays.asList("tok1", "0", "5", "fines", "0", "Lateness", "0"), fine_row(0));
        assertTrue(rows(list()).get(0).contains("Amount: 5"));

        click_row(list(), "LATENESS");
        click_in_dialog(R.id.Delete_fine);
        assertEquals("Are you sure to delete this fine.", dialog_text(R.id.message));
        click_in_dialog(R.id.confirm_message);
        // After deletion the list, the ledger and the paid total are empty, and the search shows
        // the filter works on the reloaded data rather than the old rows.
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(0, db.list_fined(meeting()).getCount());
        assertEquals(0.0, db.get_current_out_paid_fines(meeting(), "fines"), 0.001);
        search(list(), "late");
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void an_unpaid_fine_from_an_earlier_meeting_is_paid_in_the_new_meeting() {
        seed();
        db.add_meeting("VSLA900", "1700000000", "0", "0", "1700000000");
        // An unpaid 4 fine debited at the earlier meeting; the pending fines dialog then lists it.
        db.add_account_ledger("1700000000", "tok1", "4", "0", "fines", "1700000100", "0", "0", "1", "Lateness",
                "1700000100", "1");
        open_meeting_screen(R.id.GroupFines);
        assertEquals("Pending  Fines", dialog_text(R.id.title));
        ListView pending = dialog().findViewById(R.id.list_old_fines);
        assertTrue(rows(pending).get(0).startsWith("[Member: 1, Amount: 4, Title:LATENESS"));

        click_row(pending, "LATENESS");
        // A pending fine from an earlier meeting opens with no delete button and, as checked
        // below, no focusable amount, leaving the payment state as the change.
        assertEquals(View.GONE, dialog().findViewById(R.id.Delete_fine).getVisibility());
        click_in_dialog(R.id.Delete_fine);
        click_in_dialog(R.id.confirm_close);
        assertFalse(dialog().findViewById(R.id.TxTAmount).isFocusable());
        click_in_dialog(R.id.change_payment_state);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Fine Updated Successfully.", toast());
        Cursor c = db.list_fined(meeting());
        assertTrue(c.moveToFirst());
        // Paying turns it into a 4 credit with status 0, second_payment now holds the new
        // meeting's id, and list_fined for the new meeting returns it.
        assertEquals(Arrays.asList("tok1", "0", "4", "fines", "0", "Lateness", meeting()), row(c));
        assertEquals(0, db.list_fined_unpaid(meeting()).getCount());
        assertEquals(4.0, db.get_current_out_paid_fines(meeting(), "fines"), 0.001);
    }

    @Test
    public void paying_one_of_two_pending_fines_replaces_the_pending_list_which_then_closes() {
        seed();
        db.add_meeting("VSLA900", "1700000000", "0", "0", "1700000000");
        db.add_account_ledger("1700000000", "tok1", "4", "0", "fines", "1700000100", "0", "0", "1", "Lateness",
                "1700000100", "1");
        db.add_account_ledger("1700000000", "tok2", "6", "0", "fines", "1700000200", "0", "0", "1", "Noise",
                "1700000200", "1");
        open_meeting_screen(R.id.GroupFines);
        Dialog first = dialog();
        click_row(first.findViewById(R.id.list_old_fines), "LATENESS");
        click_in_dialog(R.id.change_payment_state);
        click_in_dialog(R.id.confirm_message);
        // Paying closes the first pending dialog and opens a new one holding only the remaining
        // fine, so dialog() below is a different dialog.
        assertFalse(first.isShowing());
        ListView pending = dialog().findViewById(R.id.list_old_fines);
        assertEquals(1, rows(pending).size());
        click_in_dialog(R.id.confirm_close);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void fine_dialog_refuses_missing_member_or_fine_and_bad_amounts_and_hides_inactive_fines() {
        seed();
        open_meeting_screen(R.id.GroupFines);
        click(R.id.add_fine);
        Spinner fines = dialog().findViewById(R.id.select_fine);
        // Three entries with Lateness at 2; position 0 is not a fine type, as the refusal below
        // shows.
        assertEquals(3, fines.getAdapter().getCount());
        assertEquals("Lateness", fines.getAdapter().getItem(2));
        select(R.id.select_fine, 2);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Invalid Member/Fine Type.", toast());
        select(R.id.vsla_member, 1);
        select(R.id.select_fine, 0);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Invalid Member/Fine Type.", toast());
        select(R.id.select_fine, 2);
        // Zero and an empty amount are both refused, the dialog stays open, and nothing reaches
        // the ledger.
        type(R.id.TxTAmount, "0");
        click_in_dialog(R.id.confirm_message);
        assertEquals("Invalid Amount Entered.", toast());
        type(R.id.TxTAmount, "");
        click_in_dialog(R.id.confirm_message);
        assertEquals("Invalid Amount Entered.", toast());
        assertTrue(dialog().isShowing());
        assertEquals(0, db.list_fined(meeting()).getCount());
    }

    @Test
    public void welfare_withdrawal_is_booked_as_an_others_debit_and_listed() {
        seed();
        // An 80 social fund credit, so the 50 withdrawal below leaves 30 in the fund.
        db.add_account_ledger("1700000000", "tok2", "0", "80", "social_fund", "1700000200", "0", "0", "0",
                "Social Fund", "1700000200", "1");
        open_meeting_screen(R.id.withdraw_from_welfare);
        assertTrue(screen() instanceof welfare_withdrawals);
        assertTrue(texts(screen().getView()).contains("Welfare Withdrawals"));
        click(R.id.add_fine);
        assertEquals("Welfare Withdrawal", dialog_text(R.id.title));
        select(R.id.vsla_member, 1);
        select(R.id.select_fine, 1);
        assertEquals("50", dialog_text(R.id.TxTAmount));
        click_in_dialog(R.id.confirm_message);
        assertEquals("Withdrawal Added Successfully.", toast());

        Cursor c = db.list_all_expense(meeting());
        assertTrue(c.moveToFirst());
        // The withdrawal is a 50 debit of type "others" with status 0 and the expense title as
        // description.
        assertEquals(Arrays.asList("tok1", "50", "0", "others", "0", "Funeral", "0"), row(c));
        assertEquals(50.0, db.get_expense_by_meeting(meeting()), 0.001);
        assertEquals(30.0, db.get_current_social_fund(), 0.001);
        assertTrue(rows(list()).get(0).startsWith("[Member: 1, Amount: 50, Title:FUNERAL"));
        // A second withdrawal goes straight into the ledger; load_all_expenses reloads the list so
        // the search has two rows to narrow to one.
        db.add_account_ledger(meeting(), "tok2", "20", "0", "others", "1700000300", "0", "0", "0", "Sickness",
                "1700000300", "1");
        ((welfare_withdrawals) screen()).load_all_expenses();
        search(list(), "fun");
        assertEquals(1, list().getAdapter().getCount());
        assertTrue(rows(list()).get(0).contains("Title:FUNERAL"));
    }

    @Test
    public void deleting_a_welfare_withdrawal_asks_then_removes_it() {
        seed();
        open_meeting_screen(R.id.withdraw_from_welfare);
        click(R.id.add_fine);
        select(R.id.vsla_member, 2);
        select(R.id.select_fine, 1);
        click_in_dialog(R.id.confirm_message);

        click_row(list(), "FUNERAL");
        assertEquals("Are you sure to delete this Withdrawal.", dialog_text(R.id.message));
        // Closing the prompt cancels: the row stays until the confirm button is used.
        click_in_dialog(R.id.confirm_close);
        assertEquals(1, db.list_all_expense(meeting()).getCount());
        click_row(list(), "FUNERAL");
        click_in_dialog(R.id.confirm_message);
        assertEquals(0, db.list_all_expense(meeting()).getCount());
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(0.0, db.get_expense_by_meeting(meeting()), 0.001);
        search(list(), "fun");
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void welfare_dialog_refuses_an_empty_amount_or_a_missing_member() {
        seed();
        open_meeting_screen(R.id.withdraw_from_welfare);
        click(R.id.add_fine);
        select(R.id.select_fine, 1);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Invalid Member/Expense Type.", toast());
        select(R.id.vsla_member, 1);
        // The expense choice above already filled 50, so the field is cleared to reach the
        // empty-amount refusal.
        type(R.id.TxTAmount, "");
        click_in_dialog(R.id.confirm_message);
        assertEquals("Invalid Amount Entered.", toast());
        assertTrue(dialog().isShowing());
        assertEquals(0, db.list_all_expense(meeting()).getCount());
    }
}
