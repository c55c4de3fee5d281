/*
 * Shows each social fund loan as a row with its start and end dates and the member's display id.
 * Each row also shows how much has been repaid against the loan amount, the number of repayments
 * and the balance left. Repayments are looked up in DatabaseHelper by the loan's transaction date
 * under the "social_fund_loan" type. The balance, total and repaid figures computed for a row are
 * handed to pin_social_fund_loans.updated_loan_dialog when that row is tapped.
 */
package com.example.vsla_system.meetings;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class social_fund_loan_adopter extends BaseAdapter {
    Context context;
    ArrayList<list_loans> listdata;
    DatabaseHelper Mydb;
    pin_social_fund_loans fragment;

    public social_fund_loan_adopter(Context context, ArrayList<list_loans> listdata, pin_social_fund_loans fragment) {
        this.context = context;
        this.listdata = listdata;
        this.fragment = fragment;
        Mydb = new DatabaseHelper(context);
    }

    @Override
    public int getCount() {
        return listdata.size();

    }

    @Override
    public Object getItem(int pos) {
        return listdata.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is overwritten with a fresh inflation on each call, so no recycled row
        // carries an old listener or old text.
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
        final list_loans member = listdata.get(position);

        // a social fund loan carries no interest: the member pays back the loan amount only
        final double total_loan = Double.valueOf(member.getAmount_amount());
        // Repayments are matched by the loan's transaction date, so that value acts as the loan's
        // key, and the "social_fund_loan" type keeps other loan kinds out of the sum.
        final double loan_repaid = Mydb.doubleget_total_loan_repayments_amount(member.getTransaction_date(), "social_fund_loan");
        // Example: an amount of "500" with 200 repaid gives a balance of 300. The row then shows
        // "Amount: 200.0/500", "Paid: 200.00" and "Next Payment: 300.00".
        final double loan_balance = total_loan - loan_repaid;

        DecimalFormat df = new DecimalFormat("0.00");

        description.setText("Date:" + get_string_date(member.getTransaction_date()));
        transaction_date.setText("End Date:" + get_string_date(member.getExpiry_date()));
        String mem_id = Mydb.actual_id(member.getMember_id());
        mem_name.setText("Member: " + mem_id);
        // loan_repaid is concatenated as a raw double here, unlike the DecimalFormat fields, so
        // 200 shows as "200.0".
        loan_amount.setText("Amount: " + loan_repaid + "/" + member.getAmount_amount());
        Cursor result = Mydb.get_total_loan_repayments(member.getTransaction_date(), "social_fund_loan");
        // Only the row count of this cursor is used. It is closed straight after, so each getView
        // call leaves no cursor open.
        int repayment_count = result.getCount();
        result.close();
        loan_duration.setText("Repayments: " + repayment_count);

        amount_paid.setText("Paid: " + df.format(loan_repaid));
        next_payment.setText("Next Payment: " + df.format(loan_balance));

        select_fine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog receives the values computed when the row was drawn, not a fresh
                // database read taken at tap time.
                fragment.updated_loan_dialog(member.getTransaction_date(), loan_balance, total_loan, member.getMember_id(), member.getOld_meeting_id(), loan_repaid);
            }
        });
        return convertView;
    }

    /**
     * Turns a seconds-since-epoch string into a day-month-year string with no time part. The input
     * must parse as a long.
     */
    public String get_string_date(String date) {
        Long Timestamp = Long.valueOf(date);
        Date timeD = new Date(Timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String tran_date = sdf.format(timeD);
        return tran_date;
    }

}
