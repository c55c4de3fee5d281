/*
 * Drives the meeting dashboard through its social fund and share purchase screens, then checks
 * both the messages shown and the ledger rows the database helper holds afterwards. Each test
 * builds a group and members through the base class helpers, launches the app and starts a meeting
 * from Home. It then marks members present by writing register rows directly, keyed on the meeting
 * id the dashboard holds. The private helpers all act on whatever dialog is showing at that
 * moment, so they are called only after the tile or row click that opens it. Money checks read the
 * per-meeting totals from the database helper with a small tolerance.
 */
package com.example.vsla_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.vsla_system.meetings.Home;
import com.example.vsla_system.meetings.Meeting_dashboard;
import com.example.vsla_system.meetings.pin_buy_shares;
import com.example.vsla_system.meetings.pin_social_fund;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MeetingSharesTest extends DashboardTestBase {

    /** Group with three members; a meeting started from Home with members 1 and 2 present. */
    private String open_meeting() {
        // Registers members 1 and 2 but leaves member 3 off, which lets the social fund test show
        // that unregistered members still get a row. The tests assume member n carries token
        // "tokn". The returned id is the one the dashboard picked on start_new_met, and every
        // later per-meeting query keys on it.
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        add_member("2", "Kofi Boateng", "0242222222");
        add_member("3", "Esi Owusu", "0243333333");
        launch();
        click(R.id.start_new_met);
        String meeting = dashboard.meeting_id;
        db.add_To_register(meeting, "tok1", "0", "1", meeting);
        db.add_To_register(meeting, "tok2", "0", "1", meeting);
        return meeting;
    }

    /** The member's social fund row in this meeting: {debit, credit, status}. */
    private String[] social_fund(String meeting, String token) {
        // Fails the test with a message instead of returning an empty row. Columns 3, 4 and 9 are
        // read by position, so a schema change that moves them breaks every social fund assertion
        // at once.
        Cursor c = db.checkExisting_social_fund(meeting, token);
        assertTrue("no social fund row for " + token, c.moveToFirst());
        return new String[]{c.getString(3), c.getString(4), c.getString(9)};
    }

    /**
     * The list_old_fines id is used by both the member pick list and the pending social fund list,
     * so this helper serves both dialogs.
     */
    private ListView dialog_list() {
        return (ListView) dialog().findViewById(R.id.list_old_fines);
    }

    /**
     * Position 0 acts as "no member": picking it gives "Invalid VSLA Member.". Position 1 is
     * member 1 until that member reaches the share cap. A tile of 0 skips the count, so the dialog
     * is confirmed with no shares chosen.
     */
    private void buy_shares(int member_position, int tile) {
        click(R.id.add_fine);
        ((Spinner) dialog().findViewById(R.id.vsla_member)).setSelection(member_position);
        // Lets the spinner's selection reach the dialog before a tile is tapped, so the amount is
        // computed for the chosen member.
        idle();
        if (tile != 0) {
            click_in_dialog(tile);
        }
        click_in_dialog(R.id.confirm_message);
    }

    /**
     * The meeting id is the start time in Unix seconds, so it must fall between the two clock
     * readings taken on either side of the click. The date label formats that same value
     * multiplied by 1000 as milliseconds. Starting again while a meeting is open reopens it
     * instead of inserting another, so exactly one meeting row exists.
     */
    @Test
    public void starting_a_meeting_opens_its_dashboard_and_starting_again_reopens_the_same_meeting() {
        create_group("1");
        launch();
        long before = System.currentTimeMillis() / 1000;
        click(R.id.start_new_met);
        long after = System.currentTimeMillis() / 1000;
        assertTrue(screen() instanceof Meeting_dashboard);
        String meeting = dashboard.meeting_id;
        long id = Long.parseLong(meeting);
        assertTrue(id >= before && id <= after);
        assertEquals("Meeting Date/Time: " + new SimpleDateFormat("dd-MM-yyyy hh:mma").format(new Date(id * 1000)),
                text(R.id.meeting_date));
        Cursor open = db.check_for_open_meeting();
        assertTrue(open.moveToFirst());
        // Column 2 of the open meeting row holds the meeting id.
        assertEquals(meeting, open.getString(2));

        click(R.id.back_home);
        assertTrue(screen() instanceof Home);
        assertEquals("Meeting in Progress", text(R.id.meeting_text));
        click(R.id.start_new_met);
        assertEquals(meeting, dashboard.meeting_id);
        assertEquals(1, db.list_all_meeting().getCount());
    }

    /**
     * With a single member on the register, both tiles answer with the same refusal dialog.
     * Confirming it keeps the dashboard showing, and the loop checks social fund first and then
     * shares.
     */
    @Test
    public void social_fund_and_shares_are_refused_until_enough_members_are_present() {
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        launch();
        click(R.id.start_new_met);
        db.add_To_register(dashboard.meeting_id, "tok1", "0", "1", dashboard.meeting_id);
        String refusal = "Invalid VSLA Members.Your membership must be greater than 2 to start a meeting.";
        for (int tile : new int[]{R.id.social_fund_payment, R.id.buy_shares}) {
            click(tile);
            assertEquals(refusal, dialog_text(R.id.message));
            click_in_dialog(R.id.confirm_message);
            assertTrue(screen() instanceof Meeting_dashboard);
        }
    }

    /**
     * Only member 1 is ticked, yet confirming writes a row for all three group members, including
     * member 3 who is not on the register. The ticked member gets credit 5 and status 0, the
     * others debit 5 and status 1. That makes the paid total 5 and the unpaid total 2 × 5 = 10,
     * with three rows listed.
     */
    @Test
    public void social_fund_for_all_members_at_once_records_the_ticked_paid_and_the_rest_unpaid() {
        String meeting = open_meeting();
        click(R.id.social_fund_payment);
        assertTrue(screen() instanceof pin_social_fund);
        click(R.id.add_fine);
        assertEquals("Members", dialog_text(R.id.title));
        click_row(dialog_list(), "AMA MENSAH");
        click_in_dialog(R.id.confirm_add);

        assertEquals(Arrays.asList("0", "5", "0"), Arrays.asList(social_fund(meeting, "tok1")));
        assertEquals(Arrays.asList("5", "0", "1"), Arrays.asList(social_fund(meeting, "tok2")));
        assertEquals(Arrays.asList("5", "0", "1"), Arrays.asList(social_fund(meeting, "tok3")));
        assertEquals(5.0, db.get_cu_social_fund_meeting(meeting), 0.001);
        assertEquals(10.0, db.get_unpaid_so_fund_meeting(meeting), 0.001);
        assertEquals(3, ((ListView) view(R.id.list_members)).getAdapter().getCount());
    }

    /**
     * Confirming with nobody ticked records every member as unpaid at 5. The edit dialog starts
     * from the stored amount and state. A zero amount is refused and leaves the row untouched.
     * Toggling the state to Paid and saving turns member 2's row into credit 5, status 0, while
     * member 1 stays unpaid, so the paid total is 5.
     */
    @Test
    public void editing_a_social_fund_row_refuses_a_zero_amount_and_saves_it_as_paid() {
        String meeting = open_meeting();
        click(R.id.social_fund_payment);
        click(R.id.add_fine);
        click_in_dialog(R.id.confirm_add);
        ListView list = (ListView) view(R.id.list_members);
        click_row(list, "Member: 2");
        assertEquals("Unpaid", dialog_text(R.id.change_payment_state));
        assertEquals("5", dialog_text(R.id.TxTAmount));

        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText("0");
        click_in_dialog(R.id.confirm_message);
        assertEquals("Invalid Amount Entered.", toast());
        assertEquals(Arrays.asList("5", "0", "1"), Arrays.asList(social_fund(meeting, "tok2")));

        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText("5");
        click_in_dialog(R.id.change_payment_state);
        assertEquals("Paid", dialog_text(R.id.change_payment_state));
        click_in_dialog(R.id.confirm_message);
        assertEquals("Record Updated Successfully.", toast());
        assertEquals(Arrays.asList("0", "5", "0"), Arrays.asList(social_fund(meeting, "tok2")));
        assertEquals(Arrays.asList("5", "0", "1"), Arrays.asList(social_fund(meeting, "tok1")));
        assertEquals(5.0, db.get_cu_social_fund_meeting(meeting), 0.001);
    }

    /**
     * Seeds an earlier meeting and an unpaid social fund debit of 5 for member 1, so opening the
     * tile first shows the pending list. Tapping delete and then cancelling leaves the update
     * dialog up with Paid preselected. Saving rewrites the same ledger row, found by its token:
     * credit becomes 5, status 0, and column 7 moves to the current meeting, while column 1 keeps
     * the earlier meeting id.
     */
    @Test
    public void pending_social_fund_from_an_earlier_meeting_is_paid_in_the_current_one() {
        create_group("1");
        db.add_meeting("VSLA900", "1700000000", "0", "1", "1700000000");
        add_member("1", "Ama Mensah", "0241111111");
        db.add_account_ledger("1700000000", "tok1", "5", "0", "social_fund", "1700000001", "0", "0", "1",
                "Social Fund", "1700000001", "1");
        add_member("2", "Kofi Boateng", "0242222222");
        launch();
        click(R.id.start_new_met);
        String meeting = dashboard.meeting_id;
        db.add_To_register(meeting, "tok1", "0", "1", meeting);
        db.add_To_register(meeting, "tok2", "0", "1", meeting);

        click(R.id.social_fund_payment);
        pin_social_fund screen = (pin_social_fund) screen();
        assertEquals("Pending Social Fund", dialog_text(R.id.title));
        click_row(dialog_list(), "Member: 1");
        click_in_dialog(R.id.Delete_fine);
        click_in_dialog(R.id.confirm_close);
        assertEquals("Update Social Fund", dialog_text(R.id.title));
        assertEquals("Paid", dialog_text(R.id.change_payment_state));
        click_in_dialog(R.id.confirm_message);

        Cursor row = db.get_selected_transaction("1700000001");
        assertTrue(row.moveToFirst());
        assertEquals(Arrays.asList("1700000000", "0", "5", meeting, "0"),
                Arrays.asList(row.getString(1), row.getString(3), row.getString(4), row.getString(7), row.getString(9)));
        assertEquals(0, db.list_social_fund_unpaid(meeting).getCount());
        assertEquals(5.0, db.get_cu_social_fund_meeting(meeting), 0.001);
        // The pending dialog is held in the screen's fine_d field and is closed through it. The
        // meeting's member list then shows just the one paid row of 5.
        screen.fine_d.findViewById(R.id.confirm_close).performClick();
        idle();
        List<String> shown = rows((ListView) view(R.id.list_members));
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).contains("Amount: 5"));
    }

    /**
     * Paying one of two pending rows closes the first dialog and opens a fresh one holding the row
     * still pending, while the meeting list gains the paid row. Closing the fresh dialog leaves no
     * dialog showing.
     */
    @Test
    public void paying_one_of_two_pending_social_funds_replaces_the_pending_list_which_then_closes() {
        open_meeting();
        db.add_meeting("VSLA900", "1700000000", "0", "1", "1700000000");
        db.add_account_ledger("1700000000", "tok1", "5", "0", "social_fund", "1700000001", "0", "0", "1",
                "Social Fund", "1700000001", "1");
        db.add_account_ledger("1700000000", "tok2", "5", "0", "social_fund", "1700000002", "0", "0", "1",
                "Social Fund", "1700000002", "1");
        click(R.id.social_fund_payment);
        Dialog first = dialog();
        click_row(dialog_list(), "Member: 1");
        click_in_dialog(R.id.confirm_message);
        assertFalse(first.isShowing());
        assertEquals(1, rows(dialog_list()).size());
        assertEquals(1, rows((ListView) view(R.id.list_members)).size());
        click_in_dialog(R.id.confirm_close);
        assertFalse(dialog().isShowing());
    }

    /**
     * Spinner position 2 is member 2, and three shares show 30.0, so one share is 10 in this
     * group; the stored total is 30. Member 4, added after the meeting started, still appears in
     * the spinner at position 4.
     */
    @Test
    public void buying_shares_records_the_chosen_count_times_the_share_value() {
        String meeting = open_meeting();
        add_member("4", "Abena Owusu 2", "0244444444");
        click(R.id.buy_shares);
        assertTrue(screen() instanceof pin_buy_shares);
        click(R.id.add_fine);
        ((Spinner) dialog().findViewById(R.id.vsla_member)).setSelection(2);
        idle();
        click_in_dialog(R.id.treeParticipation);
        assertEquals("GH¢ 30.0", dialog_text(R.id.moneyToCollect));
        click_in_dialog(R.id.confirm_message);

        assertEquals("Share Added Successfully.", toast());
        assertEquals(30.0, db.get_member_shares_by_meeting("tok2", meeting), 0.001);
        assertTrue(rows((ListView) view(R.id.list_members)).get(0).contains("Amount: 30"));
        // a digit in the name is not part of the member's number
        buy_shares(4, R.id.oneParticipation);
        assertEquals(10.0, db.get_member_shares_by_meeting("tok4", meeting), 0.001);
    }

    /**
     * The first two attempts write nothing: position 0 has no member, and a missing tile has no
     * count. Member 1 then buys 2 shares (20). Adding 4 more would make 6, past the cap of 5, so
     * it is refused and 20 stays. Adding 3 reaches exactly 5, so 50 is accepted.
     */
    @Test
    public void share_purchases_are_refused_without_member_or_count_and_beyond_five_shares_a_meeting() {
        String meeting = open_meeting();
        click(R.id.buy_shares);
        buy_shares(0, R.id.twoParticipation);
        assertEquals("Invalid VSLA Member.", toast());
        // A refused purchase leaves its dialog open. It is closed here so the next buy_shares
        // opens a new one, while a successful purchase needs no close.
        click_in_dialog(R.id.close_dialog);
        buy_shares(1, 0);
        assertEquals("Invalid Amount.", toast());
        click_in_dialog(R.id.close_dialog);
        assertEquals(0.0, db.get_all_shares_paid(), 0.001);

        buy_shares(1, R.id.twoParticipation);
        buy_shares(1, R.id.fourParticipation);
        assertEquals("Invalid Share Amount.", toast());
        click_in_dialog(R.id.close_dialog);
        assertEquals(20.0, db.get_member_shares_by_meeting("tok1", meeting), 0.001);

        buy_shares(1, R.id.treeParticipation);
        assertEquals("Share Added Successfully.", toast());
        assertEquals(50.0, db.get_member_shares_by_meeting("tok1", meeting), 0.001);
        click(R.id.add_fine);
        Spinner members = (Spinner) dialog().findViewById(R.id.vsla_member);
        // Once member 1 holds the five-share cap, that member drops out of the spinner and
        // position 1 shows member 2.
        assertEquals("2-Kofi Boateng", members.getAdapter().getItem(1));
    }

    /**
     * Tapping the row shows the member as fixed text and the amount without decimals. Choosing
     * four shares recomputes the amount to 40 and updates the same row instead of adding one.
     * Delete asks for confirmation, then removes the row, leaving member 1's total at 0 and the
     * list empty.
     */
    @Test
    public void a_share_row_can_be_changed_to_another_count_and_deleted() {
        String meeting = open_meeting();
        click(R.id.buy_shares);
        buy_shares(1, R.id.twoParticipation);
        ListView list = (ListView) view(R.id.list_members);
        click_row(list, "Member: 1");
        assertEquals("Member: 1", dialog_text(R.id.vsla_member));
        assertEquals("GH¢ 20", dialog_text(R.id.moneyToCollect));
        click_in_dialog(R.id.fourParticipation);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Share Updated Successfully.", toast());
        assertEquals(40.0, db.get_member_shares_by_meeting("tok1", meeting), 0.001);
        assertTrue(rows(list).get(0).contains("Amount: 40"));

        click_row(list, "Member: 1");
        click_in_dialog(R.id.Delete_share);
        assertEquals("Are you sure to delete this Share.", dialog_text(R.id.message));
        click_in_dialog(R.id.confirm_message);
        assertEquals(0.0, db.get_member_shares_by_meeting("tok1", meeting), 0.001);
        assertEquals(0, list.getAdapter().getCount());
    }
}
