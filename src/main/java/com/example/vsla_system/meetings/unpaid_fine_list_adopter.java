/*
 * Renders list_fine_unpaid records as rows with the member's display id, fine amount, title and a
 * 12-hour date and time. Each row's background reflects its fine state. A tap on a row forwards
 * that record's fields to add_fines.updated_old_fine_dialog, and the fragment takes over the
 * handling of that fine.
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

public class unpaid_fine_list_adopter extends BaseAdapter {
    ArrayList<list_fine_unpaid> listdata;
    Context context;
    add_fines fragment;
    DatabaseHelper Mydb;

    public unpaid_fine_list_adopter(Context context, ArrayList<list_fine_unpaid> listdata, add_fines fragment){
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
        // The id is only the position, so it does not follow an item if the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every call inflates list_fines afresh and leaves convertView unused, so each returned
        // row holds only this item's data and listener.
        View row = li.inflate(R.layout.list_fines, null);
        TextView mem_name = row.findViewById(R.id.mem_name);
        TextView mem_number = row.findViewById(R.id.mem_number);
        TextView description=row.findViewById(R.id.description);
        TextView transaction_date=row.findViewById(R.id.transaction_date);
        LinearLayout selected_design=row.findViewById(R.id.selected_design);
        LinearLayout select_fine=row.findViewById(R.id.select_fine);

        final list_fine_unpaid member = listdata.get(position);
        String mem_id = Mydb.actual_id(member.getMember_id());
        mem_name.setText("Member: "+mem_id);
        mem_number.setText("Amount: "+member.getFine_amount());
        description.setText("Title:"+member.getFine_name());
        // Dates are stored as seconds since the epoch, and Date needs milliseconds. A stored "120"
        // becomes 120000 ms, two minutes past the epoch.
        Long Timestamp = Long.valueOf(member.getTransaction_date());
        Date timeD = new Date(Timestamp*1000);
        // The pattern pairs a 12-hour hour with an AM/PM marker, so an evening time such as 19:30
        // prints as 07:30PM.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mma");
        String tran_date = sdf.format(timeD);

        transaction_date.setText("Date:"+tran_date);

        // Only the string "0" selects round_shape; any other state text falls through to
        // round_shape_fine.
        if(member.getFine_state().equals("0")){
            selected_design.setBackgroundResource(R.drawable.round_shape);
        }else{
            selected_design.setBackgroundResource(R.drawable.round_shape_fine);
        }

        select_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf requires the state to be numeric text; anything else makes the
                // tap throw NumberFormatException.
                fragment.updated_old_fine_dialog(Integer.valueOf(member.getFine_state()), member.getFine_name(), member.getMember_id(), member.getFine_amount(), member.getTransaction_date(), member.getOld_meeting());
            }
        });

        return row;
    }

}
