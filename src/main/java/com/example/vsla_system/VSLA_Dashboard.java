package com.example.vsla_system;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.database.DatabaseHelper;
import com.example.vsla_system.meetings.Home;
import com.example.vsla_system.meetings.Meeting_dashboard;
import com.example.vsla_system.meetings.Members;
import com.example.vsla_system.meetings.all_active_loans;
import com.example.vsla_system.meetings.backTransactions;
import com.example.vsla_system.meetings.get_help;
import com.example.vsla_system.meetings.meeting_history;
import com.example.vsla_system.meetings.share_out;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VSLA_Dashboard extends Activity {
    public String meeting_id, vsla_group_id, group_authentication, members_available, share_value, social_fund_value,
            loan_interest_rate, loan_settings, lpayment_state, lpurpose_state, group_name;
    public String Scanned_card = "0";
    public int scan_type = 0;
    public Dialog scan_dialog;
    DatabaseHelper Mydb;
    jason_downloads_holder jason_holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vsla_dashboard);
        Mydb = new DatabaseHelper(this);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new base_functions().server_url())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
        jason_holder = retrofit.create(jason_downloads_holder.class);

        load_group_settings();
        Cursor open_meeting = Mydb.check_for_open_meeting();
        if (open_meeting.moveToFirst()) {
            meeting_id = open_meeting.getString(2);
        }
        show_fragment(new Home());
    }

    // Reads the group's settings row into the fields the screens use.
    public void load_group_settings() {
        Cursor group = Mydb.get_group_count();
        if (group.moveToFirst()) {
            vsla_group_id = group.getString(1);
            group_name = group.getString(2);
            loan_settings = group.getString(4);
            share_value = group.getString(6);
            social_fund_value = group.getString(7);
            loan_interest_rate = group.getString(8);
            group_authentication = group.getString(9);
            members_available = group.getString(11);
            lpayment_state = group.getString(17);
            lpurpose_state = group.getString(18);
        }
    }

    public void show_fragment(Fragment fragment) {
        fragment.setArguments(new Bundle());
        getFragmentManager().beginTransaction().replace(R.id.Home, fragment).commit();
    }

    public void list_members_frag() {
        show_fragment(new Members());
    }

    public void show_meeting_history() {
        show_fragment(new meeting_history());
    }

    public void show_share_out() {
        show_fragment(new share_out());
    }

    public void show_all_active_loans() {
        show_fragment(new all_active_loans());
    }

    public void load_banking_transactions() {
        show_fragment(new backTransactions());
    }

    public void list_get_help_frag() {
        show_fragment(new get_help());
    }

    public void start_new_meeting() {
        Cursor open_meeting = Mydb.check_for_open_meeting();
        if (open_meeting.moveToFirst()) {
            meeting_id = open_meeting.getString(2);
        } else {
            Long token = System.currentTimeMillis() / 1000;
            Mydb.add_meeting(vsla_group_id, token.toString(), "1", "1", token.toString());
            meeting_id = token.toString();
        }
        show_fragment(new Meeting_dashboard());
    }

    public void close_App() {
        final Dialog close_d = new Dialog(this);
        close_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        close_d.setContentView(R.layout.cloase_appliacation);
        close_d.setCanceledOnTouchOutside(false);
        close_d.setCancelable(false);
        close_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        close_d.show();

        Button confirm_save = (Button) close_d.findViewById(R.id.confirm_message);
        Button close_dialog = (Button) close_d.findViewById(R.id.confirm_close);
        TextView message = (TextView) close_d.findViewById(R.id.message);
        TextView title = (TextView) close_d.findViewById(R.id.title);
        ImageView message_image = (ImageView) close_d.findViewById(R.id.message_image);
        title.setText("Message");
        message.setText("Are you sure to close the application.");
        message_image.setImageResource(R.drawable.vsla_user);
        confirm_save.setText("Yes");
        close_dialog.setText("No");

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_d.dismiss();
            }
        });

        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_d.dismiss();
                finish();
            }
        });
    }

    // A member card read while a scan dialog is open.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        byte[] card_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (scan_type == 1 && card_id != null) {
            StringBuilder card = new StringBuilder();
            for (byte b : card_id) {
                card.append(String.format("%02X", b));
            }
            Scanned_card = card.toString();
            if (scan_dialog != null) {
                scan_dialog.dismiss();
            }
            Toast.makeText(this, "Card Read Successfully.", Toast.LENGTH_SHORT).show();
        }
    }

    public void send_sms_to_members() {
        Cursor data = Mydb.list_all_members();
        while (data.moveToNext()) {
            String phone = data.getString(12);
            if (phone != null && !phone.trim().isEmpty()) {
                String message = group_name + ": Dear " + data.getString(2) + ", your total shares are GHS "
                        + String.format("%.02f", Mydb.get_member_shares_onlyg(data.getString(19))) + ".";
                jason_holder.send_sms(phone, message).enqueue(new Callback<List<all_downloads>>() {
                    @Override
                    public void onResponse(Call<List<all_downloads>> call, Response<List<all_downloads>> response) {
                    }

                    @Override
                    public void onFailure(Call<List<all_downloads>> call, Throwable t) {
                    }
                });
            }
        }
    }
}
