/*
 * Lists every member from the database in a ListView and offers back and add buttons that replace
 * this fragment in the R.id.Home container. load_members reads the cursor from list_all_members
 * into member_list_array and hands that list, together with this fragment, to member_list_adopter.
 * show_add_member opens Add_Member with a member_id argument. The add button passes "0", and
 * because the method is public, code holding this fragment can call it with another id.
 */
package com.example.vsla_system.meetings;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class Members extends Fragment {
    // Store instance variables
    DatabaseHelper Mydb;
    ImageView back_home;
    ListView list_members;
    member_list_adopter myadopter;
    ImageView add_new_member;
    /**
     * Reused across loads, and load_members clears it before refilling.
     */
    ArrayList<list_members> member_list_array = new ArrayList<list_members>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View v = inflater.inflate(R.layout.fragment_members, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);


        load_members();
        goBackHome();
        add_member_now();
        return v;
    }

    public void goBackHome(){
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Home homefragment = new Home();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home,homefragment).commit();
            }
        });
    }

    public void load_members(){
        // Clearing first keeps repeated loads from duplicating rows.
        member_list_array.clear();
        Cursor data = Mydb.list_all_members();
        while (data.moveToNext()) {
            //add each member row to the ArrayList

            String member_id = data.getString(7);
            String member_name = data.getString(2);
            String momo = data.getString(12);

            list_members member = new list_members(member_name,member_id,momo);
            member_list_array.add(member);
        }
        data.close();
        // A new adapter is built on every load and receives this fragment as its third argument.
        myadopter = new member_list_adopter(getActivity(),member_list_array,this);
        list_members.setAdapter(myadopter);
    }


    public void show_add_member(String Mem_id){
        Bundle bundled = new Bundle();
        // Add_Member receives the id under the "member_id" key.
        bundled.putString("member_id",Mem_id);
        Add_Member homefragment = new Add_Member();
        homefragment.setArguments(bundled);
        getFragmentManager().beginTransaction().replace(R.id.Home,homefragment).commit();

    }

    public void add_member_now(){
        add_new_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_add_member("0");
            }
        });
    }
}
