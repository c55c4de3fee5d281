/*
 * Checks the meeting summary, meeting history, share-out and banking screens against ledger rows
 * seeded straight into the database. The ledger helper writes one row per call with a fresh token
 * from the seq counter, so a test can add many rows without clashes. group_with_two_members passes
 * the group's banking flag, which decides whether the banking tile opens. Most tests seed data,
 * launch, tap a Home tile, read the texts or list rows shown, then query the balances the screen
 * should have moved. transfer expects the deposit or withdrawal screen to be open already.
 */
package com.example.vsla_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.vsla_system.meetings.Home;
import com.example.vsla_system.meetings.payments;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummaryBankingTest extends DashboardTestBase {

    /**
     * Source of unique ledger tokens. JUnit creates a new test instance for each test method, so
     * the count restarts at 0 in every test.
     */
    private int seq = 0;

    /** A ledger row as the meeting screens write it. */
    private void ledger(String meeting, String member, String debit, String credit, String type, String status) {
        // With seq at 0 the token is "17000" + 10000 = "1700010000", then "1700010001", and so on.
        // The type and the token are each passed twice, filling two argument slots apiece.
        String token = "17000" + (10000 + seq++);
        db.add_account_ledger(meeting, member, debit, credit, type, token, "0", "0", status, type, token, "1");
    }

    /**
     * The banking argument is the group's banking flag: "1" opens the banking tile, "0" blocks it.
     */
    private void group_with_two_members(String banking) {
        create_group(banking);
        add_member("1", "Ama Mensah", "0241111111");
        add_member("2", "Kofi Boateng", "0242222222");
    }

    private ListView list(int id) {
        return (ListView) view(id);
    }

    /** Opens the bank deposit/withdrawal dialog, picks the fund (0 Social Fund, 1 Loan Fund) and saves the amount. */
    private void transfer(int fund, String amount) {
        // idle() lets the fund selection settle before the amount is typed and saved. An empty
        // amount string is passed through unchanged so the refusal can be checked.
        click(R.id.bankdeposite);
        ((Spinner) dialog().findViewById(R.id.vsla_fund)).setSelection(fund);
        idle();
        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText(amount);
        click_in_dialog(R.id.confirm_message);
    }

    /**
     * Member 1 has 20 in shares from an earlier meeting. In this meeting the shares are 30 + 20 =
     * 50, which is five shares at 10. Fines show 2 paid and 3 unpaid, and social fund shows 5 paid
     * and 5 unpaid. Current shares are 20 + 50 = 70, the social fund balance counts only the paid
     * 5, and the loan fund is 70 plus the paid fine of 2, giving 72.
     */
    @Test
    public void meeting_summary_shows_the_figures_and_ending_the_meeting_closes_it_and_texts_members() {
        group_with_two_members("1");
        add_member("3", "Esi Owusu", "");
        ledger("1600000000", "tok1", "0", "20", "shares", "0");
        launch();
        click(R.id.start_new_met);
        String meeting = dashboard.meeting_id;
        ledger(meeting, "tok1", "0", "30", "shares", "0");
        ledger(meeting, "tok2", "0", "20", "shares", "0");
        ledger(meeting, "tok1", "0", "5", "social_fund", "0");
        ledger(meeting, "tok2", "5", "0", "social_fund", "1");
        ledger(meeting, "tok1", "0", "2", "fines", "0");
        ledger(meeting, "tok2", "3", "0", "fines", "1");
        click(R.id.meeting_summary);
        assertEquals("20.00", text(R.id.total_shares_old));
        assertEquals("Total Shares Bought: 50.00", text(R.id.total_shares));
        assertEquals("Number Of Shares Bought: 5.00", text(R.id.number_of_shares));
        assertEquals("Paid Fines: 2.00", text(R.id.PaidFinesAmount));
        assertEquals("Unpaid Fines: 3.00", text(R.id.UnpaidFinesAmount));
        assertEquals("Paid Social Fund: 5.00", text(R.id.PaidSocialSharesAmount));
        assertEquals("Unpaid Social Fund: 5.00", text(R.id.unpaid_social_fund));
        assertEquals("70.00", text(R.id.current_shares_bought));
        assertEquals("5.00", text(R.id.social_fund_balance));
        assertEquals("72.00", text(R.id.loan_fund_balance));

        click(R.id.end_meeting);
        assertEquals("Are you sure to End this meeting.", dialog_text(R.id.message));
        // Cancelling the end-meeting question must leave the meeting open; only confirming closes
        // it.
        click_in_dialog(R.id.confirm_close);
        assertEquals(1, db.check_for_open_meeting().getCount());
        click(R.id.end_meeting);
        click_in_dialog(R.id.confirm_message);
        assertEquals(0, db.check_for_open_meeting().getCount());
        assertTrue(screen() instanceof Home);
        assertNotEquals("Meeting in Progress", text(R.id.meeting_text));
        // settle() lets the texts go out before the outbox is read. Member 3 was added with an
        // empty phone, and only the two members with numbers receive a text, each naming the
        // group, the member and that member's total shares: 20 + 30 = 50 for member 1 and 20 for
        // member 2.
        settle();
        assertEquals(2, server.outbox().size());
        Map<String, String> sms = new HashMap<>();
        server.outbox().forEach(m -> sms.put(m.get("momo_number"), m.get("message")));
        assertTrue(sms.toString(), sms.get("0241111111").matches("Test Group.*Ama Mensah.*50\\.00.*"));
        assertTrue(sms.toString(), sms.get("0242222222").matches("Test Group.*Kofi Boateng.*20\\.00.*"));
    }

    /**
     * The history rows are numbered by meeting and dated from the meeting id in seconds. In
     * meeting 2, member 2's register row has second argument "1", and that meeting counts
     * attendance 1. Fund columns are running totals: social fund 5, then 5 + 5 = 10; loan fund 30,
     * then 30 + 10 shares + 2 fines = 42. Searching "2" keeps only meeting 2's row.
     */
    @Test
    public void meeting_history_lists_each_past_meeting_with_its_attendance_and_funds() {
        group_with_two_members("1");
        db.add_meeting("VSLA900", "1700049600", "0", "1", "1700049600");
        db.add_meeting("VSLA900", "1700654400", "0", "1", "1700654400");
        db.add_To_register("1700049600", "tok1", "0", "1", "1");
        db.add_To_register("1700049600", "tok2", "0", "1", "2");
        db.add_To_register("1700654400", "tok1", "0", "1", "3");
        db.add_To_register("1700654400", "tok2", "1", "1", "4");
        ledger("1700049600", "tok1", "0", "30", "shares", "0");
        ledger("1700049600", "tok1", "0", "5", "social_fund", "0");
        ledger("1700654400", "tok2", "0", "10", "shares", "0");
        ledger("1700654400", "tok2", "0", "5", "social_fund", "0");
        ledger("1700654400", "tok1", "0", "2", "fines", "0");
        launch();
        click(R.id.trans_history);
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
        assertEquals(List.of(
                "[Meeting: 1, Date: " + day.format(new Date(1700049600000L)) + ", Attendance: 2, Social Fund: 5.0, Loan Fund: 30.0]",
                "[Meeting: 2, Date: " + day.format(new Date(1700654400000L)) + ", Attendance: 1, Social Fund: 10.0, Loan Fund: 42.0]"),
                rows(list(R.id.list_members)));
        search(list(R.id.list_members), "2");
        assertEquals(1, list(R.id.list_members).getAdapter().getCount());
        assertTrue(rows(list(R.id.list_members)).get(0).startsWith("[Meeting: 2,"));
    }

    /**
     * Profit is 4, shared 30:10 between the two members, so member 1 gets 3 and member 2 gets 1.
     * Member 1 takes home 3 + 30 − 6 (loan of 10 less the 4 repaid) − 5 (withdrawal) = 22. Member
     * 2 takes home 1 + 10 − 3 (unpaid fine) = 8. Ending the cycle removes the meetings, the open
     * meeting and the active loans, so the Home balances and the share-out figures all read 0.00.
     */
    @Test
    public void share_out_shows_dividend_and_take_home_and_ending_the_cycle_clears_the_books() {
        group_with_two_members("1");
        db.add_meeting("VSLA900", "1700049600", "1", "1", "1700049600");
        db.add_loans("1700049600", "tok1", "10", "normal_loan", "1800000000", "1", "1700049601", "1700049601", "1", "0");
        ledger("1700049600", "tok1", "0", "30", "shares", "0");
        ledger("1700049600", "tok2", "0", "10", "shares", "0");
        ledger("1700049600", "tok1", "10", "0", "normal_loan", "0");
        ledger("1700049600", "tok1", "0", "4", "normal_loan", "0");
        ledger("1700049600", "tok1", "0", "2", "loan_interest", "0");
        ledger("1700049600", "tok2", "0", "2", "fines", "0");
        ledger("1700049600", "tok2", "3", "0", "fines", "1");
        ledger("0", "tok1", "5", "0", "withdrawal", "0");
        launch();
        click(R.id.share_out);
        // profit 4 (fine 2 + interest 2) shared 30:10; take home = dividend + shares - unpaid loan/fines - withdrawals
        assertEquals(List.of("[1 - AMA MENSAH, 3.00, 22.00]", "[2 - KOFI BOATENG, 1.00, 8.00]"),
                rows(list(R.id.list_members)));

        click(R.id.end_cycle);
        assertEquals("Are you sure to End this VSLA Cycle.", dialog_text(R.id.message));
        click_in_dialog(R.id.confirm_message);
        assertEquals("VSLA Cycle Ended Successfully.", toast());
        assertEquals(0, db.check_for_open_meeting().getCount());
        assertEquals(0, db.list_all_meeting().getCount());
        assertEquals(0, db.list_all_active_loans().getCount());
        click(R.id.back_home);
        assertEquals("0.00", text(R.id.all_shares));
        assertEquals("0.00", text(R.id.loan_fund_balance));
        click(R.id.share_out);
        assertEquals("[1 - AMA MENSAH, 0.00, 0.00]", rows(list(R.id.list_members)).get(0));
    }

    /**
     * With the banking flag "0", the tile only shows a toast and the app stays on Home.
     */
    @Test
    public void banking_tile_answers_function_deactivated_when_the_group_has_banking_off() {
        group_with_two_members("0");
        launch();
        click(R.id.banking);
        assertEquals("Function Deactivated.", toast());
        assertTrue(screen() instanceof Home);
    }

    /**
     * The loan fund starts at 50 from shares and the social fund at 10. Depositing 20 from the
     * loan fund leaves 30 there with 20 under "bank"; depositing 4 from the social fund leaves 6
     * with 4 under "social_bank". Each list row names its fund, and searching "social" matches
     * regardless of case.
     */
    @Test
    public void wallet_to_bank_deposit_moves_cash_from_the_chosen_fund_to_the_bank() {
        group_with_two_members("1");
        ledger("1700049600", "tok1", "0", "50", "shares", "0");
        ledger("1700049600", "tok1", "0", "10", "social_fund", "0");
        launch();
        click(R.id.banking);
        click(R.id.WalletToBank);
        transfer(1, "20");
        assertEquals("Transaction Successful.", toast());
        transfer(0, "4");
        assertEquals(30.0, db.get_current_loan_fund_balance(), 0.001);
        assertEquals(6.0, db.get_current_social_fund(), 0.001);
        assertEquals(20.0, db.get_social_fund_bank("bank"), 0.001);
        assertEquals(4.0, db.get_social_fund_bank("social_bank"), 0.001);
        String shown = rows(list(R.id.list_deposits)).toString();
        assertTrue(shown, shown.contains("Bank Deposit (Loan Fund), Amount: 20"));
        assertTrue(shown, shown.contains("Bank Deposit (Social Fund), Amount: 4"));
        search(list(R.id.list_deposits), "social");
        assertEquals(1, list(R.id.list_deposits).getAdapter().getCount());
        assertTrue(rows(list(R.id.list_deposits)).get(0).contains("Bank Deposit (Social Fund)"));
    }

    /**
     * The seeded bank row is a debit of 20, so the loan fund is 50 − 20 = 30 before the
     * withdrawal. Withdrawing 15 leaves 5 in the bank and raises the loan fund to 30 + 15 = 45.
     */
    @Test
    public void bank_to_wallet_withdrawal_returns_cash_from_the_bank_to_the_loan_fund() {
        group_with_two_members("1");
        ledger("1700049600", "tok1", "0", "50", "shares", "0");
        ledger("0", "0", "20", "0", "bank", "0");
        launch();
        click(R.id.banking);
        click(R.id.BankToWallet);
        transfer(1, "15");
        assertEquals("Transaction Successful.", toast());
        assertEquals(5.0, db.get_social_fund_bank("bank"), 0.001);
        assertEquals(45.0, db.get_current_loan_fund_balance(), 0.001);
        String shown = rows(list(R.id.list_deposits)).toString();
        assertTrue(shown, shown.contains("Bank Withdrawal (Loan Fund), Amount: 15"));
    }

    /**
     * Each refusal is checked against the balance it draws on. Deposits: 15 exceeds the social
     * fund of 10, and 60 exceeds the loan fund of 50 − 20 = 30; an empty amount is also refused.
     * Withdrawals: 5 exceeds the empty social bank, and 25 exceeds the bank's 20. Nothing moves,
     * so the bank stays at 20, the loan fund at 30 and the social fund at 10.
     */
    @Test
    public void bank_transfers_are_refused_beyond_the_balance_they_draw_on() {
        group_with_two_members("1");
        ledger("1700049600", "tok1", "0", "50", "shares", "0");
        ledger("1700049600", "tok1", "0", "10", "social_fund", "0");
        ledger("0", "0", "20", "0", "bank", "0");
        launch();
        click(R.id.banking);
        click(R.id.WalletToBank);
        transfer(0, "15");
        assertEquals("Insufficient Social Fund Balance.", toast());
        transfer(1, "60");
        assertEquals("Insufficient Loan Fund Balance.", toast());
        transfer(1, "");
        assertEquals("Invalid Amount Entered.", toast());
        // From a banking sub-screen, back_home returns to the banking menu, so the other banking
        // tiles can be tapped without reopening banking.
        click(R.id.back_home);
        click(R.id.BankToWallet);
        transfer(0, "5");
        assertEquals("Insufficient Social Fund Balance.", toast());
        transfer(1, "25");
        assertEquals("Insufficient Loan Fund Balance.", toast());
        assertEquals(20.0, db.bank_transactions(), 0.001);
        assertEquals(30.0, db.get_current_loan_fund_balance(), 0.001);
        assertEquals(10.0, db.get_current_social_fund(), 0.001);
    }

    /**
     * The fifth payout argument "0" shows as Not Paid and "3" as Paid. Tapping a Paid row opens no
     * new dialog, so the current dialog is the same object as before. Deleting the Not Paid row
     * after confirming leaves one payout. A payout added later appears only after load_payments
     * runs again, and searching "share" then matches its description.
     */
    @Test
    public void loan_payments_list_the_payouts_and_an_unpaid_one_can_be_deleted() {
        group_with_two_members("1");
        db.add_to_payout("tok1", "50", "1700049600", "Normal Loan", "0", "0", "1700049600");
        db.add_to_payout("tok2", "30", "1700049700", "Normal Loan", "3", "0", "1700049700");
        launch();
        click(R.id.banking);
        click(R.id.Loan_payment);
        ListView payouts = list(R.id.list_members);
        String shown = rows(payouts).toString();
        assertTrue(shown, shown.contains("Status: Not Paid, Mobile: 0241111111, Amount: 50, Description: Normal Loan"));
        assertTrue(shown, shown.contains("Status: Paid, Mobile: 0242222222, Amount: 30"));
        Dialog before = dialog();
        click_row(payouts, "Status: Paid");
        assertSame(before, dialog());
        click_row(payouts, "Status: Not Paid");
        assertEquals("Are you sure to delete this Payment.", dialog_text(R.id.message));
        click_in_dialog(R.id.confirm_message);
        assertEquals(1, db.list_all_payments().getCount());
        assertEquals(1, list(R.id.list_members).getAdapter().getCount());
        assertTrue(rows(list(R.id.list_members)).get(0).contains("Amount: 30"));
        db.add_to_payout("tok1", "12", "1700049800", "Share-Out Amount", "0", "0", "1700049800");
        ((payments) screen()).load_payments();
        search(list(R.id.list_members), "share");
        assertEquals(1, list(R.id.list_members).getAdapter().getCount());
        assertTrue(rows(list(R.id.list_members)).get(0).contains("Amount: 12"));
    }

    /**
     * Searching each screen's list before any rows exist must give an empty adapter without
     * failing.
     */
    @Test
    public void searching_empty_history_deposit_and_payment_lists_shows_no_rows() {
        group_with_two_members("1");
        launch();
        click(R.id.trans_history);
        search(list(R.id.list_members), "1");
        assertEquals(0, list(R.id.list_members).getAdapter().getCount());
        click(R.id.back_home);
        click(R.id.banking);
        click(R.id.WalletToBank);
        search(list(R.id.list_deposits), "loan");
        assertEquals(0, list(R.id.list_deposits).getAdapter().getCount());
        click(R.id.back_home);
        click(R.id.Loan_payment);
        search(list(R.id.list_members), "loan");
        assertEquals(0, list(R.id.list_members).getAdapter().getCount());
    }

    /**
     * getView with a null convertView builds a live row, so its amount field and add button can be
     * used directly. The row offers member 1 a take-home of 30.00. Confirming with nothing added
     * gives "No Payments Fund."; 31 is refused as over 30, and 12 is accepted. Confirming records
     * a withdrawal of 12, drops the loan fund from 40 to 28 and adds one "Share-Out Amount" payout
     * for tok1. A second confirm finds nothing pending.
     */
    @Test
    public void share_out_payout_is_recorded_as_a_withdrawal_and_a_pending_payout() {
        group_with_two_members("1");
        ledger("1700049600", "tok1", "0", "30", "shares", "0");
        ledger("1700049600", "tok2", "0", "10", "shares", "0");
        launch();
        click(R.id.banking);
        click(R.id.Share_out_withdrawals);
        ListView members = list(R.id.list_members);
        View row = members.getAdapter().getView(0, null, members);
        assertEquals("1 - AMA MENSAH", ((TextView) row.findViewById(R.id.member_id)).getText().toString());
        assertEquals("30.00", ((TextView) row.findViewById(R.id.amount_To_Take_home)).getText().toString());
        click(R.id.confirm_payments);
        assertEquals("No Payments Fund.", toast());
        ((EditText) row.findViewById(R.id.ed_amount)).setText("31");
        row.findViewById(R.id.add_bt).performClick();
        assertEquals("Insufficient Balance.", toast());
        ((EditText) row.findViewById(R.id.ed_amount)).setText("12");
        row.findViewById(R.id.add_bt).performClick();
        assertEquals("Added Successfully.", toast());
        click(R.id.confirm_payments);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Transaction Successful.", toast());
        click(R.id.confirm_payments);
        assertEquals("No Payments Fund.", toast());
        assertEquals(12.0, db.get_all_withdrawals("tok1", "withdrawal"), 0.001);
        assertEquals(28.0, db.get_current_loan_fund_balance(), 0.001);
        Cursor payout = db.list_all_payments();
        assertEquals(1, payout.getCount());
        payout.moveToFirst();
        assertEquals("tok1", payout.getString(1));
        assertEquals(12.0, payout.getDouble(2), 0.001);
        assertEquals("Share-Out Amount", payout.getString(4));
        // The member list still holds member 2 after the payment, and searching "kofi" matches
        // that row regardless of case.
        search(list(R.id.list_members), "kofi");
        assertEquals(1, list(R.id.list_members).getAdapter().getCount());
        assertTrue(rows(list(R.id.list_members)).get(0).contains("2 - KOFI BOATENG"));
    }
}
