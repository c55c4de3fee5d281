/*
 * Builds one share-out row per member, showing the dividend and the take-home amount, each worked
 * out from DatabaseHelper queries every time getView runs. The dividend is the member's fraction
 * of all shares paid, times the group profit. Take-home is that dividend plus the member's paid
 * shares, minus unpaid fines, unpaid social fund and normal loans, and withdrawals.
 */
package com.example.vsla_system.meetings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class share_out_adopter extends BaseAdapter {
    Context context;
    ArrayList<list_meetings> listdata;
    share_out fragment;
    DatabaseHelper Mydb;

    public share_out_adopter(Context aContext, ArrayList<list_meetings> listdata, share_out fragment) {
        this.context = aContext;
        this.listdata = listdata;
        this.fragment = fragment;
        Mydb = new DatabaseHelper(aContext);
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        // A new row is inflated on every call and arg1 is not used, so each call repeats the
        // queries below.
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_list_member_shareout_payouts, null);

        TextView member_id = item_view
                .findViewById(R.id.member_id);
        final Button add_bt = item_view
                .findViewById(R.id.add_bt);
        final EditText ed_amount = item_view.findViewById(R.id.ed_amount);
        final TextView amount_To_Take_home = item_view.findViewById(R.id.amount_To_Take_home);

        TextView dividend = item_view.findViewById(R.id.dividend);

        // the share out only shows the figures: nothing is taken out here
        add_bt.setVisibility(View.GONE);
        ed_amount.setVisibility(View.GONE);

        // meeting_id holds the member token, meeting_count "number - name"
        final list_meetings member = listdata.get(position);

        // unpaid fines and loans

        double unpaid_fine = Mydb.get_share_out_upaid_fines(member.getMeeting_id(), "fines");

        double unpaid_social_fund_loan = Mydb.get_unpaid_social_fund_loan_shareout(member.getMeeting_id(), "social_fund_loan");
        double unpaid_loan = Mydb.get_upaid_loan_shareout(member.getMeeting_id(), "normal_loan");
        member_id.setText(member.getMeeting_count().toUpperCase());

        //get total profit
        double totalprofit = Mydb.get_group_profit();
        //each member havings

        double total_share_amount = Mydb.get_paid_shares_shareout(member.getMeeting_id(), "shares");

        // For example, fines 10, a social fund loan of 5 and a loan of 15 give a debt of 30.
        double individual_dept = unpaid_fine + unpaid_social_fund_loan + unpaid_loan;

        // no shares in the cycle (e.g. after it ended): no share of the profit rather than NaN
        double all_shares = Mydb.get_all_shares_paid();
        // Worked case: 200 of 1000 shares gives 0.2; with a profit of 500 the dividend is 100.
        // With a debt of 30 and withdrawals of 20, take-home is 100 + 200 - 30 - 20 = 250.
        double profit_per_member_percent = all_shares > 0 ? total_share_amount / all_shares : 0;

        double individual_dividend = profit_per_member_percent * totalprofit;

        // Take-home can come out negative when debt and withdrawals exceed dividend plus shares;
        // it is shown as is.
        double take_home = individual_dividend + total_share_amount - individual_dept - Mydb.get_all_withdrawals(member.getMeeting_id(), "withdrawal");

        dividend.setText(convert_two_decimal_place(individual_dividend) + "");
        amount_To_Take_home.setText(convert_two_decimal_place(take_home) + "");

        return item_view;
    }

    public String convert_two_decimal_place(double amount) {
        // Uses the default locale, so the decimal separator follows the device settings.
        return String.format("%.2f", amount);
    }

}
