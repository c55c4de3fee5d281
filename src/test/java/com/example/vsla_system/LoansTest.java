/*
 * Drives normal and social fund loans through the meeting screens. Each test seeds a group, an
 * earlier meeting, the credits that fund loans and sometimes a loan from that meeting, then opens
 * a new meeting and gives out or repays loans through the loan dialogs. Checks read back active
 * loans, fund balances, repayment totals, payout rows and each list row's text. With
 * enable_banking "1" a payout row is written for each loan given; with "0" none is.
 */
package com.example.vsla_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.vsla_system.meetings.all_active_loans;
import com.example.vsla_system.meetings.pin_loans;
import com.example.vsla_system.meetings.pin_social_fund_loans;

import org.junit.Test;

public class LoansTest extends DashboardTestBase {
    /**
     * The earlier meeting that seeded credits and loans belong to.
     */
    static final String OLD_MEETING = "1700000000";
    /**
     * The seeded loan's id; repayment totals are looked up by it.
     */
    static final String OLD_LOAN = "1700000100";

    private void group_of_two(String enable_banking) {
        create_group(enable_banking);
        add_member("1", "Ama Mensah", "0241111111");
        add_member("2", "Kofi Boateng", "0242222222");
        // A meeting held before the one each test opens.
        db.add_meeting("VSLA900", OLD_MEETING, "0", "1", OLD_MEETING);
    }

    /** Seeds a credit (shares, social_fund...) taken at the earlier meeting. */
    private void paid_in(String type, String amount) {
        // A credit for tok1 at the earlier meeting, with a token built from the type, such as
        // "tshares".
        db.add_account_ledger(OLD_MEETING, "tok1", "0", amount, type, "t" + type, "0", "0", "0", type, "t" + type, "1");
    }

    /** A loan given to tok1 at the earlier meeting. */
    private void old_loan(String type, String amount) {
        // The loan row and its matching ledger debit both carry OLD_LOAN, which ties repayments to
        // this loan.
        db.add_loans(OLD_MEETING, "tok1", amount, type, "1708000000", "1", OLD_LOAN, OLD_LOAN, "1", "0");
        db.add_account_ledger(OLD_MEETING, "tok1", amount, "0", type, OLD_LOAN, "0", OLD_LOAN, "0", type, OLD_LOAN, "1");
    }

    /** Opens a meeting from Home with both members present, then taps a meeting dashboard tile. */
    private void open_meeting_and_tap(int tile) {
        launch();
        click(R.id.start_new_met);
        db.add_To_register(dashboard.meeting_id, "tok1", "0", "1", dashboard.meeting_id);
        db.add_To_register(dashboard.meeting_id, "tok2", "0", "1", dashboard.meeting_id);
        click(tile);
    }

    private void ask_loan(int member, String amount) {
        // On refusal the dialog stays open, which is why tests close it with close_dialog before
        // asking again.
        click(R.id.add_fine);
        ((Spinner) dialog().findViewById(R.id.vsla_member)).setSelection(member);
        idle();
        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText(amount);
        click_in_dialog(R.id.confirm_message);
    }

    private void repay(String row_text, String amount) {
        click_row(loans(), row_text);
        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText(amount);
        click_in_dialog(R.id.confirm_message);
    }

    private ListView loans() {
        return (ListView) view(R.id.list_members);
    }

    private String payouts() {
        StringBuilder out = new StringBuilder();
        Cursor c = db.list_all_payments();
        while (c.moveToNext()) {
            // Each payout reads as token, amount and loan name, such as "tok2 80 Normal Loan;"; an
            // empty string means none was written.
            out.append(c.getString(1)).append(" ").append(c.getString(2)).append(" ").append(c.getString(4)).append(";");
        }
        return out.toString();
    }

    @Test
    public void a_normal_loan_is_given_from_the_loan_fund_and_paid_out_by_the_bank() {
        group_of_two("1");
        // tok2's 100 in shares is the whole loan fund here.
        db.add_account_ledger(OLD_MEETING, "tok2", "0", "100", "shares", "t2shares", "0", "0", "0", "shares", "t2shares", "1");
        open_meeting_and_tap(R.id.give_out_loans);
        assertTrue(screen() instanceof pin_loans);
        click(R.id.add_fine);
        ((Spinner) dialog().findViewById(R.id.vsla_member)).setSelection(2);
        idle();
        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText("80");
        // 80 plus 10% interest is 88.
        assertEquals("GH¢ 88.0", dialog_text(R.id.moneyToReturn));
        click_in_dialog(R.id.confirm_message);

        assertEquals("Loan Added  Successfully.", toast());
        assertEquals(1, db.get_active_loan("tok2").getCount());
        // The fund drops from 100 to 20, and with banking on the loan is recorded as a payout.
        assertEquals(20.0, db.get_current_loan_fund_balance(), 0.001);
        assertEquals("tok2 80 Normal Loan;", payouts());
        assertEquals(1, loans().getAdapter().getCount());
        String row = rows(loans()).get(0);
        assertTrue(row, row.contains("Member: 2") && row.contains("Amount: 0.0/80"));
        // A loan for tok1 is added and the list reloaded so the search has a row to drop.
        old_loan("normal_loan", "10");
        ((pin_loans) screen()).load_all_loans();
        search(loans(), "2");
        assertEquals(1, loans().getAdapter().getCount());
        assertTrue(rows(loans()).get(0).contains("Member: 2"));
    }

    @Test
    public void a_normal_loan_is_refused_above_the_loan_fund_or_to_a_member_who_owes_one() {
        group_of_two("0");
        paid_in("shares", "100");
        open_meeting_and_tap(R.id.give_out_loans);
        // 150 exceeds the 100 fund and is refused before anything is written.
        ask_loan(1, "150");
        assertEquals("The Amount Entered is Greater Than Your Money Available..", toast());
        assertEquals(0, db.list_all_active_loans().getCount());
        click_in_dialog(R.id.close_dialog);

        ask_loan(1, "60");
        assertEquals("Loan Added  Successfully.", toast());
        // tok1 already owes a loan, so a second is refused whatever the amount.
        ask_loan(1, "10");
        assertEquals("Member Does Not Qualify For New Loan.", toast());
        click_in_dialog(R.id.close_dialog);
        // With 40 left in the fund, 41 is refused.
        ask_loan(2, "41");
        assertEquals("The Amount Entered is Greater Than Your Money Available..", toast());
        click_in_dialog(R.id.close_dialog);

        assertEquals(1, db.list_all_active_loans().getCount());
        assertEquals(40.0, db.get_current_loan_fund_balance(), 0.001);
        // Banking is off in this group, so no payout rows are written.
        assertEquals("", payouts());
        // a loan cannot be repaid in the meeting that gave it
        click_row(loans(), "Member: 1");
        assertEquals(View.GONE, dialog().findViewById(R.id.confirm_message).getVisibility());
    }

    @Test
    public void a_normal_loan_is_limited_to_three_times_the_shares_of_the_member_chosen_by_number() {
        group_of_two("0");
        add_member("3", "Yaw Asante 2", "0243333333");
        paid_in("shares", "100");
        db.add_account_ledger(OLD_MEETING, "tok3", "0", "20", "shares", "t3shares", "0", "0", "0", "shares", "t3shares", "1");
        open_meeting_and_tap(R.id.give_out_loans);
        // tok3 has 20 in shares, so its limit is 3 × 20 = 60 even though the fund holds 120: 61 is
        // refused and 60 granted.
        ask_loan(3, "61");
        assertEquals("The Amount Entered is Greater Than Your Money Available..", toast());
        assertEquals(0, db.list_all_active_loans().getCount());
        click_in_dialog(R.id.close_dialog);
        ask_loan(3, "60");
        assertEquals("Loan Added  Successfully.", toast());
        assertEquals(1, db.get_active_loan("tok3").getCount());
    }

    @Test
    public void a_normal_loan_is_repaid_with_a_month_of_interest_until_it_closes() {
        group_of_two("1");
        paid_in("shares", "400");
        old_loan("normal_loan", "300");
        open_meeting_and_tap(R.id.give_out_loans);
        // 10% flat is 30; repaid after one meeting, two of the three months' interest (20) are discounted
        click_row(loans(), "Member: 1");
        // 300 + 30 interest − 20 discount = 310.
        assertEquals("310.00", dialog_text(R.id.moneyToCollect));
        assertEquals("20.00", dialog_text(R.id.monthlyDiscount));
        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText("200");
        click_in_dialog(R.id.confirm_message);
        String row = rows(loans()).get(0);
        // 310 − 200 leaves 110 for the next payment.
        assertTrue(row, row.contains("Amount: 200.0/300") && row.contains("Next Payment: 110.00"));

        click_row(loans(), "Member: 1");
        assertEquals("110.00", dialog_text(R.id.moneyToCollect));
        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText("110");
        click_in_dialog(R.id.confirm_message);

        assertEquals(" Loan Updated Successfully.", toast());
        assertEquals(0, loans().getAdapter().getCount());
        assertEquals(0, db.get_active_loan("tok1").getCount());
        // Of the 310 paid, 300 counts against the loan and 10 as interest; the fund goes from 400
        // − 300 = 100 back up by 310 to 410.
        assertEquals(300.0, db.doubleget_total_loan_repayments_amount(OLD_LOAN, "normal_loan"), 0.001);
        assertEquals(10.0, db.doubleget_total_loan_repayments_amount(OLD_LOAN, "loan_interest"), 0.001);
        assertEquals(410.0, db.get_current_loan_fund_balance(), 0.001);
        search(loans(), "1");
        // The closed loan no longer shows, even through the search.
        assertEquals(0, loans().getAdapter().getCount());
    }

    @Test
    public void a_social_fund_loan_is_given_from_the_social_fund_and_paid_out_by_the_bank() {
        group_of_two("1");
        paid_in("social_fund", "50");
        open_meeting_and_tap(R.id.social_fund_loan);
        assertTrue(screen() instanceof pin_social_fund_loans);
        // Member 2 takes 30 of the 50 social fund, leaving 20.
        ask_loan(2, "30");

        assertEquals("Loan Added  Successfully.", toast());
        assertEquals(1, db.get_active_loan_social_loan("tok2").getCount());
        assertEquals(20.0, db.get_current_social_fund(), 0.001);
        assertEquals("tok2 30 Social Fund Loan;", payouts());
        String row = rows(loans()).get(0);
        // Social fund loans carry no interest, so the next payment is the full 30.
        assertTrue(row, row.contains("Member: 2") && row.contains("Next Payment: 30.00"));
    }

    @Test
    public void a_social_fund_loan_is_refused_above_the_social_fund_or_to_a_member_who_owes_one() {
        group_of_two("0");
        paid_in("social_fund", "50");
        open_meeting_and_tap(R.id.social_fund_loan);
        ask_loan(1, "60");
        // 60 is above the 50 social fund.
        assertEquals("The Amount Entered is Greater Than Your Money Available.", toast());
        click_in_dialog(R.id.close_dialog);
        ask_loan(1, "20");
        assertEquals("Loan Added  Successfully.", toast());
        ask_loan(1, "5");
        // tok1's open social fund loan blocks a second one.
        assertEquals("Member Does Not Qualify For New Loan.", toast());
        click_in_dialog(R.id.close_dialog);

        assertEquals(1, db.list_all_active_loanssocial_fund_loan().getCount());
        assertEquals(30.0, db.get_current_social_fund(), 0.001);
        // Banking off again, so no payout.
        assertEquals("", payouts());
    }

    @Test
    public void a_social_fund_loan_is_repaid_without_interest_until_it_closes() {
        group_of_two("1");
        paid_in("social_fund", "50");
        old_loan("social_fund_loan", "30");
        open_meeting_and_tap(R.id.social_fund_loan);
        repay("Member: 1", "10");
        String row = rows(loans()).get(0);
        // 30 minus the 10 paid leaves 20 due.
        assertTrue(row, row.contains("Paid: 10.00") && row.contains("Next Payment: 20.00"));

        click_row(loans(), "Member: 1");
        assertEquals("20.0", dialog_text(R.id.moneyToCollect));
        ((EditText) dialog().findViewById(R.id.TxTAmount)).setText("20");
        click_in_dialog(R.id.confirm_message);

        assertEquals(" Loan Updated Successfully.", toast());
        assertEquals(0, loans().getAdapter().getCount());
        assertEquals(0, db.get_active_loan_social_loan("tok1").getCount());
        // 50 − 30 lent + 30 repaid brings the fund back to 50.
        assertEquals(50.0, db.get_current_social_fund(), 0.001);
    }

    @Test
    public void active_loans_lists_the_open_normal_loans_with_what_is_due() {
        group_of_two("1");
        paid_in("shares", "400");
        old_loan("normal_loan", "300");
        // A 200 repayment against OLD_LOAN, leaving 300 + 30 − 20 − 200 = 110 due.
        db.add_account_ledger(OLD_MEETING, "tok1", "0", "200", "normal_loan", "r1", "0", OLD_LOAN, "0", "Normal Loan", "r1", "1");
        // This normal loan is marked "0" and the next is a social fund loan, so neither shows
        // among the active normal loans.
        db.add_loans(OLD_MEETING, "tok2", "50", "normal_loan", "1708000000", "0", "1700000200", "1700000200", "1", "0");
        db.add_loans(OLD_MEETING, "tok2", "20", "social_fund_loan", "1708000000", "1", "1700000300", "1700000300", "1", "0");
        launch();
        // The active loans screen opens from Home, without starting a meeting.
        click(R.id.all_current_loans);

        assertTrue(screen() instanceof all_active_loans);
        assertEquals(1, loans().getAdapter().getCount());
        String row = rows(loans()).get(0);
        // Duration 1/3 is one of three months passed, matching the 20 discount for the two not
        // reached.
        assertTrue(row, row.contains("Member: Number 1") && row.contains("Amount: 200.0/300")
                && row.contains("Duration: 1/3") && row.contains("Next Payment: 110.00  (Discount:20.00)"));
        // An active normal loan for tok2 is added and the list reloaded, giving the search for "2"
        // a second row to choose from.
        db.add_loans(OLD_MEETING, "tok2", "40", "normal_loan", "1708000000", "1", "1700000400", "1700000400", "1", "0");
        ((all_active_loans) screen()).load_all_loans();
        search(loans(), "2");
        assertEquals(1, loans().getAdapter().getCount());
        assertTrue(rows(loans()).get(0).contains("Member: Number 2"));
    }
}
