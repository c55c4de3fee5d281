/*
 * Attendance screen for the meeting named by the activity's meeting_id. It lists the members from
 * list_all_members, each marked as checked when a register row exists for them in that meeting.
 * The adapter calls update_change to record a change, which updates or inserts the register row
 * and then rebuilds the list. Back returns to Meeting_dashboard.
 */
package com.example.vsla_system.meetings;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class single_attendance extends Fragment {
    Button back_home;
    ListView list_members;
    DatabaseHelper Mydb;
    attendance_list_adopter myadopter;
    ArrayList<list_all_checked> member_list_array = new ArrayList<list_all_checked>();
    public String meeting_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_single_attendance, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        // Read each time the view is created, so the meeting must already be set, as
        // start_new_meeting or show_home do.
        meeting_id = ((VSLA_Dashboard) getActivity()).meeting_id;

        goBackHome();
        load_members();
        return v;
    }

    public void goBackHome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Meeting_dashboard homefragment = new Meeting_dashboard();
                homefragment.setArguments(bundled);
                // commit() throws if the activity has already saved its state, unlike the
                // commitAllowingStateLoss used by show_fragment.
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void load_members() {
        member_list_array.clear();
        Cursor data = Mydb.list_all_members();

        while (data.moveToNext()) {
            // Column 12 is the same phone column send_sms_to_members uses, and column 19 is the
            // member ID that register rows are matched on.
            String member_name = data.getString(7) + " - " + data.getString(2);
            String momo = data.getString(12);
            String member_id = data.getString(19);
            // found closes the lookup cursor, so nothing stays open per member.
            boolean stat = ((VSLA_Dashboard) getActivity()).found(Mydb.checkIfMeberExistInMeeting(meeting_id, member_id));

            list_all_checked row = new list_all_checked(member_name, member_id, momo, stat);
            member_list_array.add(row);
        }
        data.close();
        // A new adapter is built on every reload, so the list redraws from the fresh array.
        myadopter = new attendance_list_adopter(getActivity(), member_list_array, this);
        list_members.setAdapter(myadopter);
    }

    public void update_change(String member_id, String status) {
        // The token is used only when a new register row is inserted.
        Long token = System.currentTimeMillis() / 1000;
        Cursor data = Mydb.checkIfMeberExistInMeeting(meeting_id, member_id);

        if (data.moveToNext()) {
            // The existing row is updated by its column 0 key. Both paths pass "1" as the fourth
            // value, while attendance downloaded in setup_group is stored with "0".
            Mydb.update_meeting_register(data.getString(0), status, "1");
        } else {
            Mydb.add_To_register(meeting_id, member_id, status, "1", token.toString());
        }
        data.close();
        // Reloads every member so their checked states reflect the register just written.
        load_members();
    }
}
