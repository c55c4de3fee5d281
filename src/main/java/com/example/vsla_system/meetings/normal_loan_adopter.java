/*
 * List adapter for normal loans that works out, for each row, the interest due, a discount tied to
 * how many payment periods have passed, and the next payment. Loan settings come from the hosting
 * VSLA_Dashboard and repayment totals from DatabaseHelper. getView reads the rate, the interest
 * mode and lpayment_state from the activity, and counts meetings since the loan's old meeting id
 * to pick a discount tier. It then computes flat or decreasing interest and fills in dates,
 * amounts and duration. Filtering narrows loans by the id that actual_id returns, and tapping a
 * row passes the loan's details to the owning pin_loans fragment.
 */
package com.example.vsla_system.meetings;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class normal_loan_adopter extends BaseAdapter implements Filterable {
    Context context;
    ArrayList<list_loans> listdata;
    private ArrayList<list_loans> itemsModelListFiltered;
    DatabaseHelper Mydb;
    pin_loans fragment;
    /**
     * These fields are overwritten in getView for each row before they are read, so they carry
     * nothing from one row to the next.
     */
    double curent_interest_to = 0;
    double new_loan_apy = 0;
    double discount = 0;
    int count_payments=0;

    public normal_loan_adopter(Context context, ArrayList<list_loans> listdata, pin_loans fragment) {
        this.context = context;
        this.listdata = listdata;
        this.itemsModelListFiltered = listdata;
        this.fragment = fragment;
        Mydb = new DatabaseHelper(context);
    }

    @Override
    public int getCount() {
        return itemsModelListFiltered.size();

    }

    @Override
    public Object getItem(int pos) {
        return itemsModelListFiltered.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.list_loans, null);
        TextView mem_name = convertView.findViewById(R.id.mem_name);
        TextView mem_number = convertView.findViewById(R.id.mem_number);
        TextView description = convertView.findViewById(R.id.description);
        TextView transaction_date = convertView.findViewById(R.id.transaction_date);
        TextView loan_amount = convertView.findViewById(R.id.loan_amount);
        TextView loan_duration = convertView.findViewById(R.id.loan_duration);
        TextView amount_paid = convertView.findViewById(R.id.amount_paid);
        TextView next_payment = convertView.findViewById(R.id.next_payment);
        LinearLayout layout = convertView.findViewById(R.id.selected_design);
        LinearLayout select_fine = convertView.findViewById(R.id.select_fine);
        final list_loans member = itemsModelListFiltered.get(position);
        // The host context must be a VSLA_Dashboard. loan_interest_rate is a percent string, so 30
        // becomes 0.30.
        double loan_interest = Double.valueOf(((VSLA_Dashboard) context).loan_interest_rate) / 100;
        String interest_settings= ((VSLA_Dashboard) context).loan_settings;
        // The number of meetings counted from the loan's old meeting id decides the discount tier
        // below.
        int total_meetings_after_loan = Mydb.get_meeting_count(member.getOld_meeting_id());
        // One third of the rate per period; for example 0.30 gives 0.10.
        double loan_interest_monthly = loan_interest /3;
        String lpayment_state = ((VSLA_Dashboard)context).lpayment_state;
        // lpayment_state must be an integer string. Meetings divided by it gives periods; for
        // example 4 meetings with lpayment_state 2 gives 2.0. Because the division is in double,
        // zero yields Infinity or NaN rather than an exception.
        double payment_periods = (double) total_meetings_after_loan / Integer.parseInt(lpayment_state);
        double member_discount = 0;

        // Tiers: up to one period gives one third of the rate, up to two periods gives two thirds,
        // and beyond that the full rate. With a rate of 0.30 that is 0.10, 0.20 or 0.30.
        if (payment_periods <= 1) {
            member_discount = 1 * loan_interest_monthly;
            count_payments = 1;
        }
        else if(payment_periods <= 2){
            member_discount = 2 * loan_interest_monthly;
            count_payments = 2;
        }
        else{
            member_discount = loan_interest;
        }

// The balance is the loan amount minus all normal_loan repayments keyed by the loan's transaction
// date; for example 1000 lent and 400 repaid leaves 600.
double loan_balance = Double.valueOf(member.getAmount_amount()) - Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(), "normal_loan");
double loan_bal = Double.valueOf(member.getAmount_amount()) - Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(), "normal_loan");

         DecimalFormat df = new DecimalFormat("0.00");

        // Setting 1 charges interest on the original amount; any other value charges it on the
        // remaining balance. Flat example with amount 1000, balance 600, rate 0.30 and tier 0.20:
        // interest 300, payable 900, discount 200.
        if(interest_settings.equals("1")){
                // flat interest rate
            new_loan_apy = (Double.valueOf(member.getAmount_amount()) *loan_interest) + loan_bal;
            curent_interest_to=(Double.valueOf(member.getAmount_amount()) * loan_interest);
            discount = (Double.parseDouble(member.getAmount_amount()) * member_discount);
        }
        else{
            // decreasing interest rate

            curent_interest_to = loan_balance * loan_interest;
            // Decreasing example with balance 600, rate 0.30 and tier 0.20: interest 180, payable
            // 780, discount 120.
            new_loan_apy = (loan_balance*loan_interest) + loan_balance;
            discount = loan_balance * member_discount;
        }





        description.setText("Date:" + get_string_date(member.getTransaction_date()));
        transaction_date.setText("End Date:" + get_string_date(member.getExpiry_date()));
        // Shows the id that actual_id returns for the stored member id, which is the same value
        // the filter searches.
        String mem_id = Mydb.actual_id(member.getMember_id());
        mem_name.setText("Member: " + mem_id);
        // Shows the amount repaid so far over the loan amount, for example 400.0/1000; the repaid
        // total is printed without the two-decimal format.
        loan_amount.setText("Amount: " + Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(), "normal_loan") + "/" + member.getAmount_amount());
        Cursor result = Mydb.get_total_loan_repayments(member.getTransaction_date(), "normal_loan");
        // Duration counts repayment rows against a total of lpayment_state times three, for
        // example 3/6 when lpayment_state is 2. The cursor is closed right after counting.
        int repayment_count = result.getCount();
        result.close();
        loan_duration.setText("Duration: " + repayment_count + "/" + Integer.valueOf(lpayment_state) * 3);


        // Within two periods the shown discount becomes interest minus the tier amount, for
        // example 300 - 200 = 100 flat or 180 - 120 = 60 decreasing; after that it is zero.
        if(payment_periods <= 2){
            discount = curent_interest_to - discount;
        }
        else{
            discount=0;
        }

        // Interest already paid is the loan_interest total recorded under the same transaction
        // date.
        double loan_interest_paid = Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(), "loan_interest");

        amount_paid.setText("Discount: " + df.format(discount));
        // Next payment is payable minus discount minus interest paid; for example 900 - 100 - 0 =
        // 800 in the flat case.
        next_payment.setText("Next Payment: " + df.format((new_loan_apy) - discount - loan_interest_paid));


        select_fine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends the old meeting id, member id, amount and transaction date of this row's
                // loan. The loan is captured per row, so filtering does not change which loan is
                // sent.
                fragment.loan_editing(member.getOld_meeting_id(), member.getMember_id(), member.getAmount_amount(), member.getTransaction_date());
        }
    });
        return convertView;
    }


    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null && constraint.length() != 0) {
                    ArrayList<list_loans> resultsModel = new ArrayList<>();
                    String searchStr = constraint.toString().toUpperCase();
                    for (list_loans loan : listdata) {
                        // A loan matches when its actual_id text contains the search text,
                        // ignoring case. Each loan costs one database lookup during filtering.
                        if (Mydb.actual_id(loan.getMember_id()).toUpperCase().contains(searchStr)) {
                            resultsModel.add(loan);
                        }
                    }
                    filterResults.count = resultsModel.size();
                    filterResults.values = resultsModel;
                } else {
                    // add all objects
                    filterResults.count = listdata.size();
                    filterResults.values = listdata;

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                itemsModelListFiltered = (ArrayList<list_loans>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }


    /**
     * Reads the input as Unix seconds, scales it to milliseconds for Date, and formats it
     * day-month-year in the device's default time zone. A non-numeric string throws
     * NumberFormatException.
     */
    public String get_string_date(String date) {
        Long Timestamp = Long.valueOf(date);
        Date timeD = new Date(Timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String tran_date = sdf.format(timeD);
        return tran_date;
    }


}
