/*
 * Shows payment records as list rows and joins each row, when it is drawn, with the member's name
 * and mobile number from the database. A text search on the description narrows the rows. The
 * fragment passed in builds the list and receives taps: a row whose status is "0" hands its token
 * to the fragment's deactivate_payment. getCount, getItem and getView all read
 * itemsModelListFiltered. That list starts as the same object as listdata and is replaced by the
 * filter, so the visible rows follow the last published filter result.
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
import com.example.vsla_system.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class payment_adopter  extends BaseAdapter implements Filterable {
    Context  context;
    ArrayList<list_payments> listdata;
    /**
     * The rows currently shown. It starts as the very list passed in, and publishResults replaces
     * it with either listdata itself or a newly built filtered list.
     */
    private ArrayList<list_payments> itemsModelListFiltered;
    double curent_interest_to=0.00;
    double new_loan_apy=0.00;
    payments fragment;
    /**
     * The adapter's own database helper, opened from the given context and used for the member
     * lookup on every getView call.
     */
    DatabaseHelper Mydb;


    public payment_adopter(Context aContext, ArrayList<list_payments> listdata,payments fragment) {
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
    public View getView(int position, View arg1, ViewGroup arg2) {
        View item_view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_payments, null);



        TextView member_name = item_view
                .findViewById(R.id.member_name);

        TextView meeting_date = item_view.findViewById(R.id.meeting_date);

        TextView payment_status = item_view.findViewById(R.id.payment_status);

        TextView mobile_number = item_view.findViewById(R.id.mobile_number);

        TextView AmounToReceive = item_view.findViewById(R.id.AmounToReceive);

        TextView description = item_view.findViewById(R.id.description);
        LinearLayout select_payment = item_view.findViewById(R.id.select_payment);


        final list_payments trans_data = itemsModelListFiltered.get(position);

        // Maps status codes to labels: "0" is not paid, "1" is pending and "3" is paid. Any other
        // value leaves the label as the layout sets it.
        if (trans_data.getStatus().equals("0")){
            payment_status.setText("Status: Not Paid");
        }else  if (trans_data.getStatus().equals("1")){
            payment_status.setText("Status: Pending");
        }else  if (trans_data.getStatus().equals("3")){
            payment_status.setText("Status: Paid");
        }

        // Looks up the member by the payment's member id and takes column 2 as the name and column
        // 12 as the mobile. With several matching rows the last one wins, and with none both
        // fields keep their layout text.
        Cursor mem_data =Mydb.list_all_members_by_token(trans_data.getMember_id());
        while (mem_data.moveToNext()) {

            member_name.setText("Member: "+trans_data.getMember_id()+" "+mem_data.getString(2));
            mobile_number.setText("Mobile: "+mem_data.getString(12));

        }
        // Each getView opens its own cursor, so it is closed here before the row is returned.
        mem_data.close();

        meeting_date.setText("Date: "+get_string_date(trans_data.getToken()));
        AmounToReceive.setText("Amount: "+trans_data.getAmount());

        description.setText("Description: "+trans_data.getDescription());

     // Only unpaid rows (status "0") get a click listener, so pending and paid rows cannot be sent
     // to deactivate_payment from the list.
     if (trans_data.getStatus().equals("0")) {
         select_payment.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 fragment.deactivate_payment(trans_data.getToken());

             }
         });
     }


        return item_view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                itemsModelListFiltered = (ArrayList<list_payments>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();

                // An empty or null query publishes the full source list object itself, not a copy.
                if (constraint == null || constraint.length() == 0) {

                    // No filter implemented we return all the list
                    filterResults.values = listdata;
                    filterResults.count = listdata.size();
                }
                else {
                    ArrayList<list_payments> resultsModel = new ArrayList<>();
                    // Both the query and each description are upper-cased, so "rent" matches a
                    // description of "Rent Paid".
                    String searchStr = constraint.toString().toUpperCase();

                    for (list_payments itemsModel : listdata) {
                        if (itemsModel.getDescription().toUpperCase().contains(searchStr)) {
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
     * Treats the string as Unix seconds. "86400" becomes 86400000 ms and is shown in the device's
     * default time zone, which in UTC is 02-01-1970. A non-numeric string makes Long.valueOf throw
     * NumberFormatException.
     */
    public String get_string_date(String date){
        Long Timestamp = Long.valueOf(date);
        Date timeD = new Date(Timestamp *1000);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        String tran_date = sdf. format(timeD);


        return tran_date;
    }

}
