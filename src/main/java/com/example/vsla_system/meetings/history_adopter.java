/*
 * Lists past meetings from list_meetings and filters them by meeting count. For each row drawn,
 * getView uses the meeting id three ways: as the timestamp behind the displayed date, for an
 * attendance query, and for the social fund and loan fund balances from DatabaseHelper. The list
 * sets no click listeners, so rows are display only. The full list and the shown list work as in
 * the other adapters: publishResults swaps in the filtered list and triggers a redraw.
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
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class history_adopter extends BaseAdapter implements Filterable{
    /**
     * Full list of meetings that every filter pass searches.
     */
    ArrayList<list_meetings> listdata;
    /**
     * Meetings currently displayed. It starts as the same object as listdata.
     */
    private ArrayList<list_meetings> itemsModelListFiltered;
    Context context;
    meeting_history fragment;
    DatabaseHelper Mydb;

    double curent_interest_to=0;
    double new_loan_apy=0;

    public history_adopter(Context context, ArrayList<list_meetings> listdata, meeting_history fragment){
        this.context=context;
        this.listdata=listdata;
        this.itemsModelListFiltered=listdata;
        this.fragment=fragment;

        Mydb = new DatabaseHelper(context);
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
        // Ids are positions in the shown list, so a meeting's id changes after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = li.inflate(R.layout.list_meeting_history, null);
        TextView meeting_name = view.findViewById(R.id.meeting_name);
        TextView meeting_date = view.findViewById(R.id.meeting_date);
        TextView num_attendance=view.findViewById(R.id.num_attendance);
        TextView social_fund_balance=view.findViewById(R.id.social_fund_balance);
        TextView loan_fund_balance=view.findViewById(R.id.loan_fund_balance);

        final list_meetings meeting = itemsModelListFiltered.get(position);

        meeting_name.setText("Meeting: "+meeting.getMeeting_count());
        // meeting_id is parsed as seconds since the epoch by get_string_date, so it must be
        // numeric text.
        meeting_date.setText("Date: "+get_string_date(meeting.getMeeting_id()));
        // Attendance is this cursor's row count. The cursor is closed right after counting, so a
        // redraw does not leave it open.
        Cursor result = Mydb.check_meeting_attendance_exist(meeting.getMeeting_id());
        num_attendance.setText("Attendance: "+result.getCount());
        result.close();
        // Both balances are queried for this meeting on every getView call, so scrolling repeats
        // these database reads.
        social_fund_balance.setText("Social Fund: "+Mydb.get_current_social_fund_meeting(meeting.getMeeting_id()));
        loan_fund_balance.setText("Loan Fund: "+Mydb.get_current_loan_fund_balance_by_meeting(meeting.getMeeting_id()));


        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query restores every meeting.
                if (constraint != null && constraint.length() != 0) {
                    ArrayList<list_meetings> resultsModel = new ArrayList<>();
                    String searchStr = constraint.toString().toUpperCase();
                    for (final list_meetings g : listdata) {
                        // This is a substring match on the count text, so the query "1" keeps
                        // meetings 1, 10, 12 and 21.
                        if (g.getMeeting_count().toUpperCase().contains(searchStr)) {
                            resultsModel.add(g);
                        }
                    }
                    filterResults.count = resultsModel.size();
                    filterResults.values = resultsModel;
                } else {
                    filterResults.count = listdata.size();
                    filterResults.values = listdata;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The filtered list becomes the shown list and the view
                // redraws.
                itemsModelListFiltered = (ArrayList<list_meetings>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    /**
     * Turns seconds-since-epoch text into day-month-year. For example, "1600000000" becomes
     * 1600000000000 ms before formatting. Text that is not a number throws NumberFormatException.
     */
    public String get_string_date(String date){
        Long Timestamp = Long.valueOf(date);
        Date timeD = new Date(Timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String tran_date = sdf.format(timeD);

        return tran_date;
    }
}
