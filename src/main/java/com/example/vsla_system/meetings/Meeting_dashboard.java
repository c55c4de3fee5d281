/*
 * Shows the current meeting's date and a grid of action tiles, and each tile click swaps this
 * fragment out for another screen in the R.id.Home container. onCreate builds the database helper
 * and the dialog helper. onCreateView then binds the views and, only after that, attaches the
 * click listeners, because each wiring method uses a view field. Each gated click reads meeting
 * state from the host VSLA_Dashboard activity: meeting_id, members_available and
 * group_authentication. Six tiles (fines, social fund, shares, loans, social fund loans, welfare
 * withdrawals) open their screen only when the meeting's attendance reaches members_available and
 * group_authentication is "2". Back, attendance and summary navigate with no check.
 */
package com.example.vsla_system.meetings;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;
import com.example.vsla_system.gobal_dialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Meeting_dashboard extends Fragment {
    // Store instance variables
    DatabaseHelper Mydb;
    /**
     * Shared by every gated tile handler to report that too few members are present.
     */
    gobal_dialog alert_dialog;
    ImageView back_home;
    LinearLayout mark_attendance;
    LinearLayout GroupFines;
    LinearLayout social_fund_payment;
    LinearLayout buy_shares;
    LinearLayout withdraw_from_welfare;
    LinearLayout social_fund_loan;
    LinearLayout meeting_summary;
    LinearLayout give_out_loans;
    TextView meeting_date;
    TextView group_name;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
        alert_dialog = new gobal_dialog();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View v = inflater.inflate(R.layout.fragment_meeting_dashboard, container, false);

        meeting_date = v.findViewById(R.id.meeting_date);
        back_home = v.findViewById(R.id.back_home);
        mark_attendance = v.findViewById(R.id.mark_attendance);
        GroupFines = v.findViewById(R.id.GroupFines);
        social_fund_payment= v.findViewById(R.id.social_fund_payment);
        buy_shares = v.findViewById(R.id.buy_shares);
        give_out_loans = v.findViewById(R.id.give_out_loans);
        social_fund_loan = v.findViewById(R.id.social_fund_loan);
        withdraw_from_welfare = v.findViewById(R.id.withdraw_from_welfare);
        meeting_summary = v.findViewById(R.id.meeting_summary);


        // The host activity holds meeting_id as a string of Unix seconds, and when it is null the
        // label keeps whatever text the layout gives it. The cast means this fragment must be
        // hosted by VSLA_Dashboard, or a ClassCastException is thrown.
        if(((VSLA_Dashboard)getActivity()).meeting_id!=null)
        {
            Long Timestamp = Long.valueOf(((VSLA_Dashboard)getActivity()).meeting_id);
            // Seconds are multiplied by 1000 because Date takes milliseconds, so a meeting_id of
            // "60" becomes 60000 ms. The multiplication is done on a long, so large second counts
            // do not overflow int.
            Date timeD = new Date(Timestamp * 1000);
            // The pattern hh:mma gives a 12-hour clock with an AM/PM marker and no space, for
            // example 05:30PM, formatted in the device's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mma");
            String Time = sdf.format(timeD);
            meeting_date.setText("Meeting Date/Time: "+Time);

        }


        // These calls only register click listeners, so their order among themselves does not
        // matter, but all of them must run after the findViewById calls above.
        load_back();
        mark_attend();
        show_fines();
        show_social_fund();
        show_buy_shares();
        show_normal_loans();
        show_social_fund_loans();
        show_withdraw_welfare();
        show_summary();
        return v;
    }

    public void load_back(){

        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Home homefragment = new Home();
                homefragment.setArguments(bundled);
                // The transaction is committed without addToBackStack, so the system back button
                // does not return to this dashboard.
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void mark_attend(){

        mark_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                // Attendance marking is reachable without the attendance-count check that guards
                // the money tiles.
                single_attendance homefragment = new single_attendance();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void show_fines(){
        GroupFines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number of rows in the cursor for the current meeting_id is taken as the
                // count of members present. The cursor is closed straight after counting because
                // only its size is used.
                Cursor present = Mydb.check_meeting_attendance_exist(((VSLA_Dashboard)getActivity()).meeting_id);
                int total_present = present.getCount();
                present.close();
                // members_available must be a numeric string, or Integer.valueOf throws. Equal
                // counts pass: with members_available "5", 5 rows opens the screen while 4 rows
                // shows the dialog.
                if(total_present>=Integer.valueOf(((VSLA_Dashboard)getActivity()).members_available)) {
                    // Only "2" navigates. "1" and any other value fall through with no screen
                    // change and no message.
                    if(((VSLA_Dashboard)getActivity()).group_authentication.equals("2")) {
                        Bundle bundled = new Bundle();
                        add_fines homefragment = new add_fines();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                    else if(((VSLA_Dashboard)getActivity()).group_authentication.equals("1"))
                    {}

                }
                else{
                    // The dialog text embeds members_available as it stands, and "input_error" is
                    // passed through as the dialog's kind.
                    alert_dialog.show_dialog_with_single_response(getActivity(),"Invalid VSLA Members.Your membership must be greater than "+((VSLA_Dashboard)getActivity()).members_available+" to start a meeting.","input_error");
                }
            }
        });
    }

    public void show_social_fund(){
        social_fund_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the fines tile, leading to pin_social_fund instead.
                Cursor present = Mydb.check_meeting_attendance_exist(((VSLA_Dashboard)getActivity()).meeting_id);
                int total_present = present.getCount();
                present.close();
                if(total_present>=Integer.valueOf(((VSLA_Dashboard)getActivity()).members_available)) {
                    if(((VSLA_Dashboard)getActivity()).group_authentication.equals("2")) {
                        Bundle bundled = new Bundle();
                        pin_social_fund homefragment = new pin_social_fund();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                    else if(((VSLA_Dashboard)getActivity()).group_authentication.equals("1"))
                    {}

                }
                else{
                    alert_dialog.show_dialog_with_single_response(getActivity(),"Invalid VSLA Members.Your membership must be greater than "+((VSLA_Dashboard)getActivity()).members_available+" to start a meeting.","input_error");
                }
            }
        });
    }

    public void show_buy_shares(){
        buy_shares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate again, with pin_buy_shares as the destination.
                Cursor present = Mydb.check_meeting_attendance_exist(((VSLA_Dashboard)getActivity()).meeting_id);
                int total_present = present.getCount();
                present.close();
                if(total_present>=Integer.valueOf(((VSLA_Dashboard)getActivity()).members_available)) {
                    if(((VSLA_Dashboard)getActivity()).group_authentication.equals("2")) {
                        Bundle bundled = new Bundle();
                        pin_buy_shares homefragment = new pin_buy_shares();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                    else if(((VSLA_Dashboard)getActivity()).group_authentication.equals("1"))
                    {}

                }
                else{
                    alert_dialog.show_dialog_with_single_response(getActivity(),"Invalid VSLA Members.Your membership must be greater than "+((VSLA_Dashboard)getActivity()).members_available+" to start a meeting.","input_error");
                }
            }
        });
    }

    public void show_normal_loans(){
        give_out_loans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate is identical to the other money tiles and opens pin_loans.
                Cursor present = Mydb.check_meeting_attendance_exist(((VSLA_Dashboard)getActivity()).meeting_id);
                int total_present = present.getCount();
                present.close();
                if(total_present>=Integer.valueOf(((VSLA_Dashboard)getActivity()).members_available)) {
                    if(((VSLA_Dashboard)getActivity()).group_authentication.equals("2")) {
                        Bundle bundled = new Bundle();
                        pin_loans homefragment = new pin_loans();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                    else if(((VSLA_Dashboard)getActivity()).group_authentication.equals("1"))
                    {}

                }
                else{
                    alert_dialog.show_dialog_with_single_response(getActivity(),"Invalid VSLA Members.Your membership must be greater than "+((VSLA_Dashboard)getActivity()).members_available+" to start a meeting.","input_error");
                }
            }
        });
    }

    public void show_social_fund_loans(){
        social_fund_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the attendance and authentication gate before opening
                // pin_social_fund_loans.
                Cursor present = Mydb.check_meeting_attendance_exist(((VSLA_Dashboard)getActivity()).meeting_id);
                int total_present = present.getCount();
                present.close();
                if(total_present>=Integer.valueOf(((VSLA_Dashboard)getActivity()).members_available)) {
                    if(((VSLA_Dashboard)getActivity()).group_authentication.equals("2")) {
                        Bundle bundled = new Bundle();
                        pin_social_fund_loans homefragment = new pin_social_fund_loans();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                    else if(((VSLA_Dashboard)getActivity()).group_authentication.equals("1"))
                    {}

                }
                else{
                    alert_dialog.show_dialog_with_single_response(getActivity(),"Invalid VSLA Members.Your membership must be greater than "+((VSLA_Dashboard)getActivity()).members_available+" to start a meeting.","input_error");
                }
            }
        });
    }

    public void show_withdraw_welfare(){
        withdraw_from_welfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Welfare withdrawals use the same attendance and group_authentication gate.
                Cursor present = Mydb.check_meeting_attendance_exist(((VSLA_Dashboard)getActivity()).meeting_id);
                int total_present = present.getCount();
                present.close();
                if(total_present>=Integer.valueOf(((VSLA_Dashboard)getActivity()).members_available)) {
                    if(((VSLA_Dashboard)getActivity()).group_authentication.equals("2")) {
                        Bundle bundled = new Bundle();
                        welfare_withdrawals homefragment = new welfare_withdrawals();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                    else if(((VSLA_Dashboard)getActivity()).group_authentication.equals("1"))
                    {}

                }
                else{
                    alert_dialog.show_dialog_with_single_response(getActivity(),"Invalid VSLA Members.Your membership must be greater than "+((VSLA_Dashboard)getActivity()).members_available+" to start a meeting.","input_error");
                }
            }
        });
    }

    public void show_summary(){
        meeting_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                // The summary opens with no attendance or authentication check, so it is available
                // even before enough members are marked present.
                meeting_summary homefragment = new meeting_summary();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }
}
