/*
 * Adapter for the share-out screen, where each row is a member. getView works out from database
 * totals how much that member could take home, then lets the user stage a withdrawal up to that
 * amount. A staged withdrawal is written as "id-amount" into the owning payout_withdrawals
 * fragment's withdrawal_details array at the row's position, where confirm_pay later reads it. The
 * share value comes from the hosting VSLA_Dashboard, so the context must be that activity.
 * Filtering matches the row label and swaps the list that the count, item and view methods read.
 */
package com.example.vsla_system.meetings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class payout_payment_adopter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * getMeeting_id serves as the member key for the share-out queries and the staged withdrawal;
     * getMeeting_count serves as the row label.
     */
    ArrayList<list_meetings> listdata;
    private ArrayList<list_meetings> itemsModelListFiltered;
    double curent_interest_to = 0.00;
    double new_loan_apy = 0.00;
    payout_withdrawals fragment;
    DatabaseHelper Mydb;


    public payout_payment_adopter(Context aContext, ArrayList<list_meetings> listdata, payout_withdrawals fragment) {
        this.context = aContext;
        this.listdata = listdata;
        itemsModelListFiltered = listdata;
        this.fragment = fragment;
        Mydb = new DatabaseHelper(aContext);
    }

    @Override
    public int getCount() {
        return itemsModelListFiltered.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsModelListFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_list_member_shareout_payouts, null);


        TextView member_id = item_view
                .findViewById(R.id.member_id);
        final Button add_bt = item_view
                .findViewById(R.id.add_bt);
        final EditText ed_amount = item_view.findViewById(R.id.ed_amount);
        final TextView amount_To_Take_home = item_view.findViewById(R.id.amount_To_Take_home);

        TextView view = item_view.findViewById(R.id.dividend);


        final list_meetings member = itemsModelListFiltered.get(position);

        // unpaid fines and loans

        double unpaid_fine = Mydb.get_share_out_upaid_fines(member.getMeeting_id(), "fines");

        // The unpaid fines, social fund loans and normal loans for this member are summed further
        // down into individual_dept.
        double unpaid_social_fund_loan = Mydb.get_unpaid_social_fund_loan_shareout(member.getMeeting_id(), "social_fund_loan");
        double unpaid_loan = Mydb.get_upaid_loan_shareout(member.getMeeting_id(), "normal_loan");
        member_id.setText(member.getMeeting_count().toUpperCase());

        //get total profit
        double totalprofit = Mydb.get_group_profit();
        //each member havings

        double total_share_amount = Mydb.get_paid_shares_shareout(member.getMeeting_id(), "shares");
        //get member amount of share

        double member_contributed_share_count = total_share_amount / Double.valueOf(((VSLA_Dashboard) context).share_value);
        // The debt is the sum of the three unpaid amounts. The share count above divides paid
        // share money by share value, so 5000 paid at a share value of 1000 gives 5 shares.
        double individual_dept = unpaid_fine + unpaid_social_fund_loan + unpaid_loan;


        //get group shares
        double group_shares_by_number = Mydb.get_group_shares("shares") / Double.valueOf(((VSLA_Dashboard) context).share_value);

        // Per-share value is the loan fund balance plus this member's debt, divided by the group's
        // share count: (45000 + 5000) / 50 = 1000.
        double new_per_share_value = (Mydb.get_current_loan_fund_balance() + individual_dept) / group_shares_by_number;

        double per_share_value_ = new_per_share_value * member_contributed_share_count;


        double member_get_payout = (new_per_share_value * member_contributed_share_count) - individual_dept;

        // The member's part of the profit is their paid shares over all shares paid. 5000 of 50000
        // is 0.1, so a group profit of 20000 gives a dividend of 2000. If all shares paid is zero,
        // the division yields NaN or infinity rather than an exception.
        double profit_per_member_percent = total_share_amount / Mydb.get_all_shares_paid();

        double individual_dividend = profit_per_member_percent * totalprofit;


        // Take-home is dividend plus paid shares minus debt minus earlier withdrawals: 2000 + 5000
        // - 1000 - 500 shows "5500.00".
        amount_To_Take_home.setText(convert_two_decimal_place(individual_dividend + total_share_amount - individual_dept - Mydb.get_all_withdrawals(member.getMeeting_id(), "withdrawal")) + "");

        // The same figure is computed again as a number, with a second withdrawals query, for the
        // button's limit check.
        final double take_home = (individual_dividend + total_share_amount - individual_dept - Mydb.get_all_withdrawals(member.getMeeting_id(), "withdrawal"));

        add_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric entry makes Double.valueOf throw, which lands in the
                // catch and shows the invalid-amount message.
                try {
                    double amount = Double.valueOf(ed_amount.getText().toString());
                    // Accepts only amounts above zero and at most the take-home figure. With 5500
                    // available, 5500 is staged while 0 or 5500.01 is refused. A later accepted
                    // amount overwrites the slot, and a positive amount adds no extra '-' to the
                    // text that confirm_pay splits.
                    if ((amount <= take_home) && (amount > 0)) {
                        fragment.withdrawal_details[position] = member.getMeeting_id() + "-" + (amount);
                        Toast.makeText(context, "Added Successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Insufficient Balance.", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {

                    Toast.makeText(context, "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return item_view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                itemsModelListFiltered = (ArrayList<list_meetings>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();

                if (constraint == null || constraint.length() == 0) {

                    // No filter implemented we return all the list
                    filterResults.values = listdata;
                    filterResults.count = listdata.size();
                } else {
                    ArrayList<list_meetings> resultsModel = new ArrayList<>();
                    String searchStr = constraint.toString().toUpperCase();

                    for (list_meetings itemsModel : listdata) {
                        // Matches the query case-insensitively against the row label.
                        if (itemsModel.getMeeting_count().toUpperCase().contains(searchStr)) {
                            resultsModel.add(itemsModel);
                        }
                    }
                    filterResults.count = resultsModel.size();
                    filterResults.values = resultsModel;


                }

                return filterResults;
            }
        };
        return filter;
    }

    /**
     * Reads the string as Unix seconds and formats it as day-month-year in the default time zone.
     * A non-numeric string throws NumberFormatException.
     */
    public String get_string_date(String date) {
        Long Timestamp = Long.valueOf(date);
        Date timeD = new Date(Timestamp * 1000);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        String tran_date = sdf.format(timeD);


        return tran_date;
    }

    /**
     * Uses the default locale, so 5500 becomes "5500.00", but the decimal separator may be a comma
     * under some locales.
     */
    public String convert_two_decimal_place(double amount) {
        return String.format("%.2f", amount);
    }


}
