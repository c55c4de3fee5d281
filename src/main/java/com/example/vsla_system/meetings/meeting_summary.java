/*
 * Fragment that shows a money summary for the current meeting and lets the user close the meeting.
 * onCreateView binds nineteen text views, reads meeting_id from the hosting VSLA_Dashboard, and
 * fills each view from one DatabaseHelper call, formatted to two decimals. Most figures are scoped
 * by passing meeting_id; the bank balance and the three running totals near the end take no id
 * argument. Ending goes through a confirmation dialog that updates the meeting record, asks the
 * dashboard to message members and sync, and then returns to the Home fragment.
 */
package com.example.vsla_system.meetings;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

public class meeting_summary extends Fragment {

    Button back_home;
    TextView bank_balance_old, total_shares, number_of_shares, MeetingExpense, current_shares_bought, total_shares_old, total_social_fund_old, loan_fund_old;
   TextView PaidSocialSharesAmount, PaidFinesAmount, UnpaidFinesAmount, unpaid_social_fund, normal_loan_paid, social_fund_loan_paid, LoansInternal, unpaid_normal_loan, unpaid_social_fund_loan, social_fund_balance, loan_fund_balance;

    DatabaseHelper Mydb;
    public Dialog fine_d;
    /**
     * Copied from the hosting VSLA_Dashboard in onCreateView; every meeting-scoped query and the
     * end-of-meeting update use it.
     */
    public String meeting_id;
    Button end_meeting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView runs, because every figure in the view is read through this
        // helper.
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meeting_summary, container, false);
        back_home = v.findViewById(R.id.back_home);
        end_meeting = v.findViewById(R.id.end_meeting);
        bank_balance_old = v.findViewById(R.id.bank_balance_old);
        total_shares_old = v.findViewById(R.id.total_shares_old);
        total_social_fund_old = v.findViewById(R.id.total_social_fund_old);
        loan_fund_old = v.findViewById(R.id.loan_fund_old);
        total_shares = v.findViewById(R.id.total_shares);
        number_of_shares = v.findViewById(R.id.number_of_shares);
        UnpaidFinesAmount = v.findViewById(R.id.UnpaidFinesAmount);
        PaidFinesAmount = v.findViewById(R.id.PaidFinesAmount);
        PaidSocialSharesAmount = v.findViewById(R.id.PaidSocialSharesAmount);
        unpaid_social_fund = v.findViewById(R.id.unpaid_social_fund);
        normal_loan_paid = v.findViewById(R.id.normal_loan_paid);
        social_fund_loan_paid = v.findViewById(R.id.social_fund_loan_paid);
        LoansInternal = v.findViewById(R.id.LoansInternal);
        unpaid_normal_loan = v.findViewById(R.id.unpaid_normal_loan);
        unpaid_social_fund_loan = v.findViewById(R.id.unpaid_social_fund_loan);
        current_shares_bought = v.findViewById(R.id.current_shares_bought);
        social_fund_balance = v.findViewById(R.id.social_fund_balance);
        loan_fund_balance = v.findViewById(R.id.loan_fund_balance);
        MeetingExpense = v.findViewById(R.id.MeetingExpense);
        // The host activity must be a VSLA_Dashboard, or the cast throws ClassCastException. The
        // id has to be read here, before the queries below pass it on.
        meeting_id = ((VSLA_Dashboard) getActivity()).meeting_id;

        goBackHome();
        end_meeting();

        // %.02f rounds to two decimals using the default locale, so the decimal separator follows
        // the device settings; for example 1234.5 shows as 1234.50.
        bank_balance_old.setText("" + String.format("%.02f", Mydb.bank_transactions()));
        total_shares_old.setText("" + String.format("%.02f", Mydb.get_all_previous_shares_paid(meeting_id)));
        total_social_fund_old.setText("" + String.format("%.02f", Mydb.get_previous_social_fund(meeting_id)));
        loan_fund_old.setText("" + String.format("%.02f", Mydb.get_previous_loan_fund(meeting_id)));
        total_shares.setText("Total Shares Bought: " + String.format("%.02f",Mydb.get_all_cur_shares_paid(meeting_id)));
        // The share count is the money paid in this meeting divided by the dashboard's share_value
        // parsed as a double. For example, 5000 paid with a share_value of 1000 gives 5.00.
        // share_value must parse as a number, or Double.valueOf throws NumberFormatException.
        Double share_count= (Mydb.get_all_cur_shares_paid(meeting_id)/(Double.valueOf(((VSLA_Dashboard) getActivity()).share_value)));
        number_of_shares.setText("Number Of Shares Bought: " + String.format("%.02f",share_count));
        UnpaidFinesAmount.setText("Unpaid Fines: " + String.format("%.02f",  Mydb.get_current_out_upaid_fines(meeting_id, "fines")));
        PaidFinesAmount.setText("Paid Fines: " + String.format("%.02f",  Mydb.get_current_out_paid_fines(meeting_id,"fines")));
        unpaid_social_fund.setText("Unpaid Social Fund: " + String.format("%.02f",Mydb.get_unpaid_so_fund_meeting(meeting_id)));
        PaidSocialSharesAmount.setText("Paid Social Fund: " + String.format("%.02f", Mydb.get_cu_social_fund_meeting(meeting_id)));
        normal_loan_paid.setText("Paid Normal Loans: " + String.format("%.02f", Mydb.get_paid_loan_in_meeting(meeting_id,"normal_loan")));
        unpaid_normal_loan.setText("Unpaid Normal Loan: " + String.format("%.02f", Mydb.get_upaid_loan_in_meeting(meeting_id,"normal_loan")));
        social_fund_loan_paid.setText("Paid Social Fund Loans: " + String.format("%.02f", Mydb.get_paid_social_fund_loan_in_meeting(meeting_id,"social_fund_loan")));
        unpaid_social_fund_loan.setText("Unpaid Social Fund Loans : " + String.format("%.02f", Mydb.get_unpaid_social_fund_loan_in_meeting(meeting_id,"social_fund_loan")));
        LoansInternal.setText("Paid Loan Interest: " + String.format("%.02f", Mydb.get_loan_interest_paid(meeting_id,"loan_interest")));
        // These three totals take no meeting_id argument, unlike the meeting figures above.
        current_shares_bought.setText(String.format("%.02f", Mydb.get_all_cur_shares_paid_all()));
        social_fund_balance.setText(String.format("%.02f", Mydb.get_current_social_fund()));
        loan_fund_balance.setText(String.format("%.02f", Mydb.get_current_loan_fund_balance()));
        MeetingExpense.setText("Total Expense: " + String.format("%.02f", Mydb.get_expense_by_meeting(meeting_id)));

        return v;
    }

    /**
     * Back opens a new Meeting_dashboard fragment in the Home container with an empty argument
     * bundle and leaves the meeting record untouched.
     */
    public void goBackHome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Meeting_dashboard homefragment = new Meeting_dashboard();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    /**
     * Wires the end button to a confirmation dialog; the database changes only when Yes is
     * pressed.
     */
    public void end_meeting() {
        end_meeting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final Dialog fine_de = new Dialog(getActivity());
                fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fine_de.setContentView(R.layout.cloase_appliacation);
                // Both cancel flags are off, so back presses and outside taps cannot dismiss the
                // dialog; only the Yes or No buttons close it.
                fine_de.setCanceledOnTouchOutside(false);
                fine_de.setCancelable(false);
                // A transparent window background removes the default dialog background, so only
                // what the inflated layout draws is visible.
                fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                fine_de.show();

                final Button confirm_save = fine_de.findViewById(R.id.confirm_message);
                final Button close_dialog = fine_de.findViewById(R.id.confirm_close);
                final TextView message = fine_de.findViewById(R.id.message);
                ImageView message_image = fine_de.findViewById(R.id.message_image);
                TextView title = fine_de.findViewById(R.id.title);

                message.setText("Are you sure to End this meeting.");
                message_image.setImageResource(R.drawable.baseline_delete);
                title.setText("Message");
                close_dialog.setText("No");
                confirm_save.setText("Yes");


                // This replaces the image set a few lines above, so vsla_user is the image the
                // dialog shows.
                message_image.setImageResource(R.drawable.vsla_user);
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fine_de.dismiss();
                    }
                });

                confirm_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first so it is gone before the fragment is
                        // replaced.
                        fine_de.dismiss();
                        // The token is the current Unix time in whole seconds; for example
                        // 12345678 ms becomes 12345.
                        Long token = System.currentTimeMillis() / 1000;
                        // The meeting is written before send_sms_to_members and sync_data run, so
                        // those dashboard calls happen after the write.
                        Mydb.update_meeting(meeting_id, "0", token.toString(), "1");
                        ((VSLA_Dashboard) getActivity()).send_sms_to_members();
                        ((VSLA_Dashboard) getActivity()).sync_data();
                        // Yes leads to a new Home fragment, while the back button leads to
                        // Meeting_dashboard.
                        Bundle bundled = new Bundle();
                        Home homefragment = new Home();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                });
            }
        });
    }
}
