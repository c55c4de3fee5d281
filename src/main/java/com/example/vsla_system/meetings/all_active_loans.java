/*
 * Lists the active loans returned by the database in a ListView, with a back button that returns
 * to the Home fragment. Each loan becomes a list_loans row holding its origin meeting, member,
 * amount, loan id and expiry date. The adapter is rebuilt on each load and is handed this
 * fragment.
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
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class all_active_loans extends Fragment {
    Button back_home,add_fine;
    String[] group_members,group_fines;
    ImageView add_new_member;
    ListView list_members;
    active_loan_adopter myadopter;

    DatabaseHelper Mydb;
    int stat=1;
    ArrayList<list_loans> member_list_array  = new ArrayList<>();
    public String meeting_id;
    public Dialog fine_d;


    @Override  public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); Mydb = new DatabaseHelper(getActivity()); }
    @Override  public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) { View v = inflater.inflate(R.layout.fragment_all_active_loans, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);
        add_fine = v.findViewById(R.id.add_fine);
        // The cast requires the host to be VSLA_Dashboard and throws ClassCastException otherwise.
        meeting_id=  ((VSLA_Dashboard) getActivity()).meeting_id;

        goBackHome();
        load_all_loans();
        return v; }
    /**
     * Replaces the R.id.Home container with a new Home fragment without adding to the back stack.
     */
    public void goBackHome() { back_home.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) { Bundle bundled = new Bundle();  Home homefragment = new Home(); homefragment.setArguments(bundled);  getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit(); } });  }


    /**
     * Clears the list before refilling so repeated calls do not duplicate rows. Columns used are 1
     * meeting, 2 member, 3 amount, 5 expiry and 7 loan id.
     */
    public void load_all_loans() {

        member_list_array.clear();
        Cursor data = Mydb. list_all_active_loans();
        while (data.moveToNext()) {
            String loan_id=data.getString(7)  ;    String loan_amount=data.getString(3);
            String  member_id =data.getString(2);  String expiry_date =data.getString(5); String old_meeting=data.getString(1);

            list_loans row=new list_loans(old_meeting, member_id,loan_amount, loan_id, expiry_date );
            member_list_array.add(row);
        }
        data.close();
        myadopter = new active_loan_adopter(getActivity(), member_list_array,this);
        list_members.setAdapter(myadopter);
    }
}
