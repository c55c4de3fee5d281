/*
 * Share-out screen that lists every group member and offers a confirmed action to end the savings
 * cycle. onCreateView wires the back and end-cycle buttons, fills the list through
 * share_out_adopter and reads the group's banking flag. Confirming the end-cycle dialog runs
 * clear_share_vales. It stamps each update with one Unix-seconds token: it ends the cycle with
 * status "3", updates loans, closes an open meeting if one exists and finally updates the meeting
 * cycle.
 */
package com.example.vsla_system.meetings;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class share_out extends Fragment {

    DatabaseHelper Mydb;
    ImageView add_new_member;
    Button back_home;
    Button end_cycle;

    public Dialog fine_d;
    ListView list_members;

    share_out_adopter myadopter;
    ArrayList<String> amounts_pay_as_share=new ArrayList<>();

    ArrayList<list_meetings> member_list_array=new ArrayList<>();


    /**
     * Not read from the host activity. It is filled only inside clear_share_vales, from the open
     * meeting's row.
     */
    public String meeting_id;

    /**
     * Defaults to "0" and is replaced only when exactly one group row has a non-empty column 13.
     */
    public  String enable_banking="0";
    public share_out() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onCreateView queries members and group settings.
        Mydb=new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_share_out, container, false);
        back_home=v.findViewById(R.id.back_home);
        list_members=v.findViewById(R.id.list_members);
        add_new_member=v.findViewById(R.id.add_new_member);
        end_cycle=v.findViewById(R.id.end_cycle);
        goBackHome();
        load_members();
        end_current_cycle();
        Cursor checked_on=Mydb.get_group_count();
        if(checked_on.getCount()==1){
            if (checked_on.moveToFirst()){
                if(!checked_on.getString(13).isEmpty()){
                    enable_banking=checked_on.getString(13);
                }
            }
        }
        checked_on.close();
        return v;
    }


    public void goBackHome(){
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle  bundled = new Bundle();
                // Back leads to Home, not to the meeting dashboard.
                Home homefragment = new Home();
                homefragment.setArguments(bundled);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void load_members(){
        member_list_array.clear();
        Cursor data=Mydb.list_all_members();

        while(data.moveToNext()){
            // Column 19 is the member's token and serves as the row key. The label joins id (col
            // 7) and name (col 2) with " - ".
            String member_token = data.getString(19);
            String member_label=data.getString(7)+" - "+data.getString(2);
            list_meetings row = new list_meetings(member_token,member_label);
            member_list_array.add(row);
        }
        data.close();
        // The adapter receives this fragment as well as the rows.
        myadopter=new share_out_adopter(getActivity(),member_list_array,this);
        list_members.setAdapter(myadopter);

    }



    public void end_current_cycle()
    {
        end_cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog fine_de = new Dialog(getActivity());
                fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fine_de.setContentView(R.layout.cloase_appliacation);
                // The confirmation can only be closed through its two buttons.
                fine_de.setCanceledOnTouchOutside(false);
                fine_de.setCancelable(false);
                fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                fine_de.show();

                Button confirm_save=fine_de.findViewById(R.id.confirm_message);
                Button close_dialog=fine_de.findViewById(R.id.confirm_close);
                TextView message=fine_de.findViewById(R.id.message);
                ImageView message_image=fine_de.findViewById(R.id.message_image);
                TextView title=fine_de.findViewById(R.id.title);
                message.setText("Are you sure to End this VSLA Cycle.");
                message_image.setImageResource(R.drawable.baseline_delete);
                title.setText("Message");
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fine_de.dismiss();
                    }

                });
                confirm_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toast appears before clear_share_vales runs, so it shows even if a
                        // later step throws.
                        Toast.makeText(getActivity(), "VSLA Cycle Ended Successfully.", Toast.LENGTH_SHORT).show();
                        clear_share_vales();
                        fine_de.dismiss();
                    }

                });
            }

        });
    }
    public void clear_share_vales(){
        Mydb.get_current_social_fund();
        Mydb.get_social_fund_bank("social_bank");
        Mydb.get_social_fund_bank("bank");
        // One timestamp in seconds, passed to every update in this method.
        Long token=System.currentTimeMillis()/1000;
        Long token2=System.currentTimeMillis()/1000;
        Long due_date=System.currentTimeMillis()/1000;
       // The cycle is ended with status "3" before any meeting is checked.
       Mydb.end_vsla_cycle("3",token.toString(),"1");
       //update loan
        Mydb.update_loan_cycle(token.toString());
        // The first open meeting row supplies the id (col 2), and update_meeting is called on it
        // with "0". With no open meeting, this step is skipped.
        Cursor checked_for_meetings=Mydb.check_for_open_meeting();
        if(checked_for_meetings.getCount()>0)
        {
            if(checked_for_meetings.moveToFirst()){
                //close current meeting then close current cycle

                meeting_id=checked_for_meetings.getString(2);
                Mydb.update_meeting(meeting_id,"0",token.toString(),"1");
            }
        }
        checked_for_meetings.close();

        // Runs last, after any open meeting has been updated.
        Mydb.update_meeting_cycle(token.toString(),"1");

    }
}
