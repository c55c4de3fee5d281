/*
 * Fragment that lists payment records from the database. It lets the user delete an unpaid record
 * after confirming, or push all payments through the dashboard activity's upload. Each of these
 * actions ends with load_payments, which rereads the table into member_list_array and attaches a
 * fresh payment_adopter, so the list shows the database state after the action. The adapter calls
 * back into deactivate_payment when an unpaid row is tapped. The database helper is made in
 * onCreate, so onCreateView and the handlers it wires up can use it.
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

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class payments extends Fragment {
    Button back_home,process_payments;
    DatabaseHelper Mydb;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each load rather than
     * replaced.
     */
    ArrayList<list_payments> member_list_array = new ArrayList<>();
    payment_adopter myadopter;
    ImageView add_new_member;
    ListView list_members;
    public Dialog fine_d;
    public String meeting_id;

    public  payments(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Views are looked up before the three setup calls, since each call attaches a listener to
        // one of them or fills one of them.
        View v = inflater.inflate(R.layout.fragment_payments, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);
        process_payments = v.findViewById(R.id.process_payments);
        goBackHome();
        load_payments();
        process_payment();
        return v;

    }

    public void goBackHome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                Bundle bundled = new Bundle();
                Home homefragment = new Home();
                homefragment.setArguments(bundled);
                // Replaces whatever is in the Home container with a new Home fragment that carries
                // an empty bundle. No back-stack entry is added.
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();


            }


        });
    }
    public void load_payments(){
        member_list_array.clear();
        // Columns 1 to 5 hold member id, amount, token, description and status, in the order the
        // list_payments constructor takes them.
        Cursor data = Mydb.list_all_payments();

        while (data.moveToNext()){
            String member_id = data.getString(1);
            String amount = data.getString(2);
            String token = data.getString(3);
            String description = data.getString(4);
            String status = data.getString(5);

            list_payments row = new list_payments(member_id,amount,token,description,status);
            member_list_array.add(row);

        }
        data.close();

        // A new adapter is built on each load, so any filter applied to the old one no longer
        // applies.
        myadopter = new payment_adopter(getActivity(),member_list_array,this);
        list_members.setAdapter(myadopter);

    }

    /**
     * Asks for confirmation in a dialog that a tap outside or the back key cannot dismiss; only
     * its two buttons close it.
     */
    public void deactivate_payment(final String pay_token) {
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
        message.setText("Are you sure to delete this Payment.");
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

                fine_de.dismiss();
                // Passes the current time in Unix seconds, together with the payment token, to
                // deactivate_payout. The list is then reloaded so the row's new state shows.
                Long token = System.currentTimeMillis() / 1000;
               Mydb.deactivate_payout(pay_token,token.toString());
                load_payments();

            }
        });
    }

    public void process_payment(){
        // The hosting activity must be a VSLA_Dashboard, since the click casts to it to run
        // upload_payments. The list is reloaded right after that call returns.
        process_payments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((VSLA_Dashboard) getActivity()).upload_payments();
                load_payments();
            }
        });

    }
}
