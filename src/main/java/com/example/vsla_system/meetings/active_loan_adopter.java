/*
 * Feeds loan rows to a ListView and works out, for each loan, its repaid amount, duration,
 * discount and next payment. It uses the host VSLA_Dashboard's loan settings and the repayment
 * totals held in the database. getView reads loan_interest_rate, lpayment_state and loan_settings
 * from the context, so the context must be a VSLA_Dashboard activity. getFilter narrows the shown
 * rows by member number: it swaps itemsModelListFiltered while listdata keeps the full set.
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

public class active_loan_adopter extends BaseAdapter implements Filterable {

    Context context;
    ArrayList<list_loans> listdata;
    all_active_loans fragment;
    /**
     * Starts as the same list object as listdata, and the filter later points it at a new list or
     * back at listdata.
     */
    private ArrayList<list_loans> itemsModelListFiltered ;
    DatabaseHelper Mydb;
    /**
     * These four fields are overwritten on each getView call, so they hold only the values of the
     * row drawn last.
     */
    double curent_interest_to = 0;
    double new_loan_apy = 0;
    double discount = 0;
    int count_payments = 0;

    public active_loan_adopter(Context c, ArrayList<list_loans> data, final all_active_loans fragment) {
        context = c;
        listdata = data;
        itemsModelListFiltered = data;

        this.fragment = fragment;
        Mydb=new DatabaseHelper(context);


    }

    public int getCount() {
        return itemsModelListFiltered.size();
    }
    public Object getItem(int position) {
        return itemsModelListFiltered.get(position);
    }

    //Get Item row ID
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View child, ViewGroup parent) {

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView;
        // A fresh row is inflated on every call.
        myView = inflator.inflate(R.layout.list_loans, null);

        TextView mem_name = myView.findViewById(R.id.mem_name);
        TextView view = myView.findViewById(R.id.mem_number);
        TextView description = myView.findViewById(R.id.description);
        TextView transaction_date = myView.findViewById(R.id.transaction_date);
        TextView loan_amount = myView.findViewById(R.id.loan_amount);
        TextView loan_duration = myView.findViewById(R.id.loan_duration);
        TextView amount_paid = myView.findViewById(R.id.amount_paid);
        TextView next_payment = myView.findViewById(R.id.next_payment);


        LinearLayout layout = myView.findViewById(R.id.selected_design);
        LinearLayout layout1 = myView.findViewById(R.id.select_fine);
        list_loans member = itemsModelListFiltered.get(position);

        // The rate string is a percentage: "30" gives 0.30, and a third of that, 0.10, is the
        // per-period rate.
        double loan_interest = Double.valueOf(((VSLA_Dashboard)context).loan_interest_rate)/100;

        int total_meetings_after_loan = Mydb.get_meeting_count(member.getOld_meeting_id());
        double loan_interest_monthly = loan_interest/3;

        String lpayment_state = ((VSLA_Dashboard)context).lpayment_state;

        // Meetings held since the loan divided by lpayment_state, so 3 meetings with
        // lpayment_state "2" gives 1.5. The cast to double keeps the fraction.
        double payment_periods = (double)total_meetings_after_loan/(Integer.parseInt(lpayment_state));
        double member_discount;
        // Up to one period uses one third of the interest rate, up to two periods uses two thirds,
        // and beyond that the full rate applies. With 0.30, 1.5 periods gives 0.20.
        if(payment_periods<=1)
        {
            member_discount = 1*loan_interest_monthly;
            count_payments = 1;
        }
        else if(payment_periods<=2)
        {
            member_discount = 2*loan_interest_monthly;
            count_payments = 2;
        }
        else{
            member_discount = loan_interest;
        }

        //Get Loan Settings
        String interest_settings = ((VSLA_Dashboard)context).loan_settings;

        double loan_balance = (Double.parseDouble(member.getAmount_amount())-Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(),"normal_loan"));

        double loan_bal = Double.parseDouble(member.getAmount_amount())-Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(),"normal_loan");

        DecimalFormat df = new DecimalFormat("0.00");
        // Setting "1" charges interest on the original amount, and any other value charges it on
        // the outstanding balance. Example under "1": amount 1000, 400 repaid, rate 0.30 gives
        // interest 300, balance 600, total due 900 and a discount base of 1000 × 0.20 = 200.
        if(interest_settings.equals("1")){
            new_loan_apy = Double.parseDouble(member.getAmount_amount())*loan_interest+loan_bal;
            curent_interest_to = Double.parseDouble(member.getAmount_amount())*loan_interest;
            discount = Double.parseDouble(member.getAmount_amount())*member_discount;

        }

        else {

            curent_interest_to = loan_balance * loan_interest;
            new_loan_apy = loan_balance * loan_interest + loan_balance;
            discount = loan_balance * member_discount;
        }

        description.setText("Date:"+get_string_date(member.getTransaction_date()));
        transaction_date.setText("End Date:"+get_string_date(member.getExpiry_date()));
        String mem_id = Mydb.actual_id(member.getMember_id());
        mem_name.setText("Member: Number " + mem_id);
        loan_amount.setText("Amount: " + (Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(),"normal_loan"))+"/"+member.getAmount_amount());

        Cursor result = Mydb.get_total_loan_repayments(member.getTransaction_date(),"normal_loan");
        int repayment_count = result.getCount();
        result.close();

        // Expected duration is three times lpayment_state, so "2" shows repayments out of 6.
        loan_duration.setText("Duration: "+ repayment_count + "/" +(Integer.valueOf(lpayment_state)*3));

        // Within two periods the discount becomes the interest minus the portion earned so far,
        // which is 300 − 200 = 100 in the example. After two periods it is zero.
        if(payment_periods<=2)
        {
            discount = curent_interest_to-discount;
        }
        else{
            discount = 0;
        }

        double loan_interest_paid = Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(),"loan_interest");

        // Continuing the example with no interest paid yet, 900 − 100 − 0 shows "Next Payment:
        // 800.00 (Discount:100.00)".
        amount_paid.setText("Next Payment: " +df.format(new_loan_apy-discount-loan_interest_paid)+"  (Discount:"+df.format(discount)+")");

        next_payment.setVisibility(View.GONE);

        return myView;
    }


    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // Null or empty text restores the full list. Otherwise matching is a
                // case-insensitive substring test on the member number from actual_id, not on the
                // stored member id. Android runs performFiltering off the UI thread, so these
                // database lookups happen in the background.
                if (constraint != null && constraint.length()!=0) {
                    ArrayList<list_loans> resultsModel = new ArrayList<list_loans>();;
                    String searchStr = constraint.toString().toUpperCase();
                    for(list_loans it:listdata){
                        if (Mydb.actual_id(it.getMember_id()).toUpperCase().contains(searchStr)) {
                            resultsModel.add(it);
                        }
                    }
                    filterResults.count = resultsModel.size();
                    filterResults.values = resultsModel;

                }else{
                    filterResults.count = listdata.size();
                    filterResults.values = listdata;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Replacing the reference and notifying makes getCount and getView use the
                // filtered rows.
                itemsModelListFiltered = (ArrayList<list_loans>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public String get_string_date(String date){
        // The date argument holds Unix seconds as text, and a non-numeric value makes Long.valueOf
        // throw.
        Long Timestamp = Long.valueOf(date);
        Date timeD = new java.util.Date(Timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String tran_date = sdf.format(timeD);
        return tran_date;
    }


}
