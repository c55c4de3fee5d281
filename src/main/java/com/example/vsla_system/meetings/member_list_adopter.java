/*
 * List adapter that shows group members as id, upper-cased name and phone, and narrows them with a
 * name search. listdata keeps the full set and itemsModelListFiltered holds what is shown. Both
 * start as the same list, and every count, item and row lookup reads the filtered one. The Filter
 * builds a new list of matches in performFiltering, and publishResults swaps it in and refreshes
 * the view. Tapping a row hands that member's id to the owning Members fragment.
 */
package com.example.vsla_system.meetings;

import android.content.Context;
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

import java.util.ArrayList;

public class member_list_adopter extends BaseAdapter implements Filterable {

    Context context;
    ArrayList<list_members> listdata;
    /**
     * Starts as the very list passed in, and an empty search sets it back to that same list
     * object.
     */
    private ArrayList<list_members> itemsModelListFiltered;
    DatabaseHelper Mydb;
    Members fragment;

    public member_list_adopter(Context context, ArrayList<list_members> listdata, Members fragment) {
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
        // Ids are row positions, so the same id points to a different member once the filter
        // changes.
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        convertView = layoutInflater.inflate(R.layout.list_members, null);
        TextView mem_name = convertView.findViewById(R.id.mem_name);
        TextView mem_number = convertView.findViewById(R.id.mem_number);
        LinearLayout select_member = convertView.findViewById(R.id.select_member);
        final list_members member = itemsModelListFiltered.get(position);

        // The row label joins id and name; for example id 7 and name abc give 7 - ABC.
        String member_name = member.getMember_id() + " - " + member.getMember_name().toUpperCase();
        mem_name.setText(member_name);
        mem_number.setText("Tel: " +member.getMomo_number());

        select_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member is captured per row, so the click reports that row's id even after
                // filtering changes positions.
                fragment.show_add_member(member.getMember_id());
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
                        // Null or empty search text skips matching and returns the full listdata
                        // list itself.
                        if (constraint != null && constraint.length() != 0) {
                            ArrayList<list_members> resultsModel = new ArrayList<>();
                            // Both sides are upper-cased, so matching ignores case and finds
                            // substrings: the search sa matches a name containing Sa or SA
                            // anywhere.
                            String searchStr = constraint.toString().toUpperCase();
                            for (list_members member : listdata) {
                                if (member.getMember_name().toUpperCase().contains(searchStr)) {
                                    resultsModel.add(member);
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
                        // Runs on the UI thread; swapping the reference and then calling
                        // notifyDataSetChanged makes getCount and getView use the new list.
                        itemsModelListFiltered = (ArrayList<list_members>) results.values;
                        notifyDataSetChanged();
                    }
                };
                return filter;
            }
        }
