/*
 * Fragment for share-out withdrawals. It lists every member with a payout_payment_adopter and
 * collects staged amounts in withdrawal_details. On confirmation it writes each staged amount to
 * the account ledger and, when banking is enabled for the group, also queues it as a payout.
 * withdrawal_details has one slot per member row and is filled by the adapter's buttons, so
 * load_all_payouts creates it before building the adapter. After a confirmed run the list is
 * reloaded, which replaces the array and clears every staged entry. enable_banking is read from
 * the group record each time the view is created.
 */
package com.example.vsla_system.meetings;

import android.app.Dialog;
import android.app.Fragment;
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

public class payout_withdrawals extends Fragment {
    Button back_home,confirm_payments ;
    DatabaseHelper Mydb;
    ArrayList<list_meetings> member_list_array = new ArrayList<>();
    payout_payment_adopter myadopter;
    ListView list_members;
    public Dialog fine_d;
    /**
     * One slot per member row. A slot stays null until that row's Add button stores an "id-amount"
     * string in it.
     */
    public  String[] withdrawal_details;
    /**
     * Banking flag. It stays "0" unless the group record supplies a non-empty value, and only "1"
     * turns on payout records.
     */
    public String enable_banking = "0";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_payout_withdrawals, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        confirm_payments = v.findViewById(R.id.confirm_payments);

        goBackHome();
        load_all_payouts();
        confirm_pay();


        // Reads the flag only when exactly one group row exists. Column 13 holds it, and an empty
        // value keeps the default "0".
        Cursor checked_on = Mydb.get_group_count();

        if (checked_on.getCount() == 1) {

            if (checked_on.moveToFirst()) {

                if(!checked_on.getString(13).isEmpty()) {
                    enable_banking = checked_on.getString(13);
                }

            }
        }
        checked_on.close();
        return v;

    }

    public void goBackHome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                Bundle bundled = new Bundle();
                Home homefragment = new Home();
                homefragment.setArguments(bundled);
                // Replaces the Home container with a fresh Home fragment and empty arguments.
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();


            }


        });
    }
    public void load_all_payouts(){
        member_list_array.clear();
        Cursor data = Mydb.list_all_members();

        // The array is sized from the cursor count before the loop, so slot i matches the i-th
        // member row added to the list.
        withdrawal_details = new String[data.getCount()];
        while (data.moveToNext()){
            // Column 19 is used as the member id, and columns 7 and 2 are joined with " - " as the
            // label, so values A and B give "A - B".
            String member_id = data.getString(19);
            String member_name = data.getString(7)+" - "+data.getString(2);

            list_meetings row = new list_meetings(member_id,member_name);
            member_list_array.add(row);

        }
        data.close();

        // The fresh adapter is given this fragment, so its buttons write into the array just
        // created.
        myadopter = new payout_payment_adopter(getActivity(),member_list_array,this);
        list_members.setAdapter(myadopter);

    }

    public void confirm_pay(){
        confirm_payments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the staged entries; with none, the dialog is skipped and a message is
                // shown instead.
                int count = 0;
                for (String detail : withdrawal_details){
                    if(detail ==null){
                    }else{
                        count++;
                    }
                }
                if (count > 0){
                    final Dialog fine_de = new Dialog(getActivity());
                    fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    fine_de.setContentView(R.layout.cloase_appliacation);
                    fine_de.setCanceledOnTouchOutside(false);
                    fine_de.setCancelable(false);

                    fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    fine_de.show();
                    Button confirm_save = fine_de.findViewById(R.id.confirm_message);
                    Button close_dialog = fine_de.findViewById(R.id.confirm_close);

                    TextView message = fine_de.findViewById(R.id.message);
                    ImageView message_image = fine_de.findViewById(R.id.message_image);
                    TextView title = fine_de.findViewById(R.id.title);
                    message.setText("Are you sure to make this payments");
                    message_image.setImageResource(R.drawable.user_confirmed);
                    title.setText("Message");


                    close_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fine_de.dismiss();
                        }
                    });
                    confirm_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each entry gets its own token. The token starts at the current Unix
                            // second and is incremented before use, so with the clock at 1000,
                            // three entries get 1001, 1002 and 1003.
                            Long token = System.currentTimeMillis() / 1000;
                            for (String detail : withdrawal_details){
                                if(detail ==null){
                                }else{
                                    token ++;
                                    Long last_updated =System.currentTimeMillis() / 1000;
                                    // Splits "id-amount" on '-': "17-250.0" gives member id "17"
                                    // and amount "250.0".
                                    String parts[] = detail.split("-");

                                    // parts[0] is the member id and parts[1] the amount. Both go
                                    // to the ledger as a withdrawal entry keyed by this entry's
                                    // token.
                                    String mem_id =parts[0];
                                    String to_money =parts[1];

                                    //add account
                                    Mydb.add_account_ledger("0",mem_id,to_money,"0","withdrawal",token.toString(),"0","0","0","Withdrawal",token.toString(),"1");
                                    //add to payouts
                                    if(enable_banking.equals("1")){
                                        // Only with banking enabled is the same amount also queued
                                        // as a payout, using the same token and the current time
                                        // as its update stamp.
                                        Mydb.add_to_payout(mem_id,to_money,token.toString(),"Share-Out Amount","0","1",last_updated.toString());
                                    }


                                }
                            }
                            // The reload rebuilds withdrawal_details empty, so pressing confirm
                            // again does not repeat these entries.
                            fine_de.dismiss();
                            load_all_payouts();
                            Toast.makeText(getActivity(),"Transaction Successful.",Toast.LENGTH_SHORT).show();
                        }
                    });

                }else{
                    Toast.makeText(getActivity(),"No Payments Fund.",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
