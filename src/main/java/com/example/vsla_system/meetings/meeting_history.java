/*
 * Fragment that lists the meeting rows returned by the database, numbered in cursor order, with a
 * button back to the Home fragment. onCreate opens a DatabaseHelper, and onCreateView inflates the
 * layout, finds the views, wires the back button and then calls load_meetings. That order matters
 * because load_meetings needs both the helper and the list view to exist before it sets the
 * adapter.
 */
package com.example.vsla_system.meetings;

import android.app.Dialog;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class meeting_history extends Fragment {

    Button back_home;
    ListView list_members;
    ArrayList<list_meetings> member_list_array = new ArrayList<>();
    ImageView add_new_member;
    DatabaseHelper Mydb;
    public Dialog fine_d;
    history_adopter myadopter;
    public String meeting_id;
    Button add_fine;
    String[] group_fines, group_members;
    int stat = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meeting_history, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);
        add_fine = v.findViewById(R.id.add_fine);

        goBackHome();
        load_meetings();

        return v;
    }

    public void goBackHome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Home homefragment = new Home();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }


    public void load_meetings() {
        int count_meetings = 0;
        // Clearing first stops a repeated call from appending the same meetings twice.
        member_list_array.clear();
        Cursor data = Mydb.list_all_meeting();

        while (data.moveToNext()) {
            // Column index 2 of each row is read as the meeting id, so the query must keep that
            // column in that position.
            String meeting_id = data.getString(2);
            // The counter starts at zero and is raised before use, so the first row is labelled 1,
            // the second 2, and so on.
            count_meetings += 1;
            list_meetings row = new list_meetings(meeting_id, String.valueOf(count_meetings));
            member_list_array.add(row);
        }
        data.close();

        // The fragment itself is handed to the adapter so that rows can call back into it.
        myadopter = new history_adopter(getActivity(), member_list_array, this);
        list_members.setAdapter(myadopter);
    }
}
