/*
 * Fills each row of a bank-withdrawal list from a list of list_bank_transactions. getView puts the
 * description, amount and a formatted date on the list_fines layout and shades the row by whether
 * the amount is zero. A tap on the row hands that transaction back to the bankToWalletPayments
 * fragment through update_deposit_funds. The adapter keeps the caller's list itself, so its count
 * and rows follow that list's current contents.
 */
package com.example.vsla_system.meetings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class withdrawal_list_adopter extends BaseAdapter {
    ArrayList<list_bank_transactions> listdata;
    Context context;
    bankToWalletPayments fragment;
    DatabaseHelper Mydb;

    /**
     * Keeps references to the caller's list and fragment; the fragment receives every row tap.
     */
    public withdrawal_list_adopter(Context context, ArrayList<list_bank_transactions> listdata, bankToWalletPayments fragment){
        this.context=context;
        this.listdata=listdata;
        this.fragment=fragment;

        Mydb = new DatabaseHelper(context);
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
        // The id is the position, so it names a slot rather than a transaction.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only the name, amount and description views are filled: the date goes into the
        // description view, and the layout's transaction_date view is emptied and hidden below.
        View row = li.inflate(R.layout.list_fines, null);
        TextView mem_name = row.findViewById(R.id.mem_name);
        TextView mem_number = row.findViewById(R.id.mem_number);
        TextView description=row.findViewById(R.id.description);
        TextView transaction_date=row.findViewById(R.id.transaction_date);
        LinearLayout selected_design=row.findViewById(R.id.selected_design);
        LinearLayout select_fine=row.findViewById(R.id.select_fine);

        final list_bank_transactions member = listdata.get(position);
        mem_name.setText("Bank Withdrawal ("+member.getDescription()+")");
        mem_number.setText("Amount: "+member.getAmount());
        // transaction_date holds seconds as text; Long.valueOf throws NumberFormatException on
        // non-numeric text, and the value is multiplied by 1000 because Date takes milliseconds,
        // so "1700000000" becomes 1700000000000.
        Long Timestamp = Long.valueOf(member.getTransaction_date());
        Date timeD = new Date(Timestamp*1000);
        // Day-month-year with a 12-hour clock and an AM/PM marker, in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mma");
        String tran_date = sdf.format(timeD);
        description.setText("Date:"+tran_date);
        transaction_date.setText("");
        transaction_date.setVisibility(View.GONE);

        // The test is on the text: only an amount of exactly "0" gets round_shape_fine, and any
        // other string gets round_shape.
        if(!member.getAmount().equals("0")){
            selected_design.setBackgroundResource(R.drawable.round_shape);
        }else{
            selected_design.setBackgroundResource(R.drawable.round_shape_fine);
        }

        select_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // member is captured for this row, so the tap sends this row's amount, raw seconds
                // string and description.
                fragment.update_deposit_funds(member.getAmount(), member.getTransaction_date(), member.getDescription());
            }
        });

        return row;
    }

}
