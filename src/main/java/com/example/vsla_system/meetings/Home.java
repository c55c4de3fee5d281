/*
 * Draws the group's home dashboard: four fund balances formatted to two decimals, the group name,
 * and a "Meeting in Progress" label when an open meeting exists. Each tile's click handler calls a
 * navigation method on the host VSLA_Dashboard, so the host must be that activity. The banking
 * tile is also gated by enable_banking, which comes from column 13 of the single group row read at
 * the end of onCreateView.
 */
package com.example.vsla_system.meetings;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

public class Home extends Fragment {

     LinearLayout close_application,list_members,get_help,start_new_met, all_current_loans,trans_history, share_outs, banking;
     VSLA_Dashboard vs_dash;
     DatabaseHelper Mydb;
     /**
      * Filled from column 1 of the group row; stays "0" unless exactly one group row exists.
      */
     String vsla_group_id = "0";
     TextView group_name,meeting_text,social_fund_balance,loan_fund_balance,current_bank_balance,all_shares,group_name_others;
     String burl;
    /**
     * Only "1" opens banking; the default "0" and any other value make the tile show a "Function
     * Deactivated." toast.
     */
    public String enable_banking = "0";

    public Home() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the balance and meeting queries in onCreateView can use it.
        Mydb = new DatabaseHelper(getActivity());
        vs_dash = new VSLA_Dashboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        group_name = v.findViewById(R.id.group_name);
        close_application = v.findViewById(R.id.close_application);
        list_members = v.findViewById(R.id.list_members);
        get_help = v.findViewById(R.id.get_help);
        start_new_met = v.findViewById(R.id.start_new_met);
        meeting_text = v.findViewById(R.id.meeting_text);
        social_fund_balance = v.findViewById(R.id.social_fund_balance);
        loan_fund_balance = v.findViewById(R.id.loan_fund_balance);
        all_shares = v.findViewById(R.id.all_shares);
        all_current_loans = v.findViewById(R.id.all_current_loans);
        trans_history = v.findViewById(R.id.trans_history);
        share_outs = v.findViewById(R.id.share_out);
        current_bank_balance = v.findViewById(R.id.current_bank_balance);
        banking = v.findViewById(R.id.banking);

        // "%.02f" rounds to two decimals, e.g. 1234.5 shows "1234.50"; String.format uses the
        // default locale, so the decimal separator follows the device settings.
        social_fund_balance.setText(""+String.format("%.02f",Mydb.get_current_social_fund()));
        loan_fund_balance.setText(""+String.format("%.02f",Mydb.get_current_loan_fund_balance()));
        all_shares.setText(""+String.format("%.02f",Mydb.get_all_shares_paid()));
        current_bank_balance.setText(""+String.format("%.02f",Mydb.bank_transactions()));

        // Close the application.
        close_app();

        // load all members.
        load_members();

        // Get help.
        group_get_help();

        // Start New Meetings
        start_new_meetings();

        // Get all current active loans.
        show_all_active_loans();

        // Show Meeting History.
        show_meeting_history();

        // Show all share outs.
        show_all_share_out();

        // Banking transactions.
        load_banks();

        // Check if there is a meeting in progress.
        Cursor checked_meeting = Mydb.check_for_open_meeting();
        // Any open meeting row changes the label; otherwise the layout's own text stays.
        if (checked_meeting.getCount() > 0){
            meeting_text.setText("Meeting in Progress");
        }
        checked_meeting.close();

        Cursor checked_on = Mydb.get_group_count();
        int count = checked_on.getCount();
        // Group details load only when exactly one group row exists; with zero or several rows the
        // name, ID and banking flag keep their defaults.
        if (count == 1)
        {
            if(checked_on.moveToFirst())
            {
                vsla_group_id = checked_on.getString(1);
                group_name.setText(checked_on.getString(2).toUpperCase());
                // An empty column 13 leaves enable_banking at "0"; a non-empty value replaces it
                // as read.
                if (!checked_on.getString(13).isEmpty()){
                    enable_banking = checked_on.getString(13);
                }

            }
        }
        checked_on.close();
        return v;
    }


    /**
     * Delegates closing to the host activity; like every tile handler, it casts getActivity() to
     * VSLA_Dashboard.
     */
    public void close_app()
    {
        close_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VSLA_Dashboard)getActivity()).close_App();
            }
        });
    }

    public void start_new_meetings()
    {
        start_new_met.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VSLA_Dashboard)getActivity()).start_new_meeting();
            }
        });
    }

    public void show_meeting_history()
    {
        trans_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VSLA_Dashboard)getActivity()).show_meeting_history();
            }
        });
    }

    public void show_all_share_out()
    {
        share_outs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VSLA_Dashboard)getActivity()).show_share_out();
            }
        });
    }

    public void show_all_active_loans()
    {
        all_current_loans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VSLA_Dashboard)getActivity()).show_all_active_loans();
            }
        });
    }

    public void load_members()
    {
        list_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VSLA_Dashboard)getActivity()).list_members_frag();
            }
        });
    }

    /**
     * enable_banking is checked when the tile is clicked, so the value loaded at the end of
     * onCreateView is the one that applies.
     */
    public void load_banks()
    {
        banking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load banking module.
                 if(enable_banking.equals("1")){
                    ((VSLA_Dashboard)getActivity()).load_banking_transactions();
                }else{
                    // issue a notification deactivating the module.
                    Toast.makeText(getActivity(),"Function Deactivated.",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Opens the help screen through the host activity.
     */
    public void group_get_help()
    {
        get_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VSLA_Dashboard)getActivity()).list_get_help_frag();
            }
        });
    }

}
