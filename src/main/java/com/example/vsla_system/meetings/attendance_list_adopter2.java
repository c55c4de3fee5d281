/*
 * Drives a searchable member checklist for the pin_social_fund fragment, showing each member's
 * upper-cased name, phone number and a checkbox image taken from the member's checked flag. A tap
 * on a row toggles that flag on the shared list_all_checked object, reports it through the
 * fragment's update_change, and redraws the list. The name filter narrows the display to a
 * sub-list of the same objects taken from the full list. Toggles made while a search is active
 * therefore remain after the search is cleared.
 */
package com.example.vsla_system.meetings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class attendance_list_adopter2 extends BaseAdapter implements Filterable {
    Context context;
    ArrayList<list_all_checked> listdata;
    ImageView check_status;
    pin_social_fund fragment;
    /**
     * This is the list the adapter actually shows. It is first the same object as listdata, then
     * it is swapped for each filter result, and all positions refer to it.
     */
    private ArrayList<list_all_checked> itemsModelListFiltered;
    DatabaseHelper Mydb;

    public attendance_list_adopter2(Context context, ArrayList<list_all_checked> listdata, pin_social_fund fragment) {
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
    public Object getItem(int position) {
        return itemsModelListFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered view, so they shift whenever the search text
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.register_list, null);
        final TextView mem_name = view.findViewById(R.id.mem_name);
        final TextView mem_number = view.findViewById(R.id.mem_number);
        final ImageView checkin = view.findViewById(R.id.checkin);

        final LinearLayout select_member = view.findViewById(R.id.select_member);
        final list_all_checked member = itemsModelListFiltered.get(position);
        String member_name = member.getFullname().toUpperCase();
        mem_name.setText(member_name);
        mem_number.setText("Tel: " + member.getMomo());
        if (member.isIschecked()) {
            checkin.setImageResource(R.drawable.checkbox_on);
        } else
            checkin.setImageResource(R.drawable.checkbox_off);

        // The tag carries this row's position into the click handler, which uses it to reach the
        // matching entry in the filtered list.
        select_member.setTag(position);
        select_member.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int pos = (int) v.getTag();
                boolean ischecked;
                // The code passed to the fragment is the reverse of the new state: "0" when the
                // member turns checked, "1" when the member turns unchecked. A checked member who
                // is tapped becomes false and is sent "1".
                if (!itemsModelListFiltered.get(pos).isIschecked()){
                    ischecked = true;
                    fragment.update_change(member.getMember_id(), "0");
                }
                else {
                    ischecked = false;
                    fragment.update_change(member.getMember_id(), "1");
                }
                itemsModelListFiltered.get(pos).setIschecked(ischecked);
                // Triggers a redraw so the checkbox image reflects the toggled flag.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // An empty or null constraint brings back every member. Otherwise names are
                // compared upper-cased, so "PET" and "pet" both match "Peter".
                if (constraint!=null&&constraint.length()!=0) {
                    ArrayList<list_all_checked> resultsModel = new ArrayList<>();
                    String searchStr = constraint.toString().toUpperCase();

                    for (list_all_checked itemsModel : listdata){
                        if (itemsModel.getFullname().toUpperCase().contains(searchStr)){
                            resultsModel.add(itemsModel);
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
                // The filter result replaces the displayed list on the UI thread before the
                // redraw.
                itemsModelListFiltered = (ArrayList<list_all_checked>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

}
