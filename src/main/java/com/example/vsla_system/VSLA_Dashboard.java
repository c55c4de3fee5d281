/*
 * Hosts the app's screens as fragments swapped into the R.id.Home container, and holds the group
 * state they read through public fields such as meeting_id and vsla_group_id. On start it does one
 * of two things. With no stored group, it asks for a VSLA ID and builds the local database from
 * the server. Otherwise it shows Home from the stored group and, when online, syncs. Sync first
 * uploads the rows the database reports as recent, marking each one sent only when the server
 * answers with success code "1", then downloads newer rows and inserts or updates them. NFC card
 * reads arrive through onNewIntent while a scan dialog is open.
 */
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
import android.widget.EditText;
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
import com.example.vsla_system.meetings.ledger_upload_list;
import com.example.vsla_system.meetings.meeting_history;
import com.example.vsla_system.meetings.share_out;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VSLA_Dashboard extends Activity {
    /**
     * Group settings copied from the first group row by load_group_settings. Fragments read them
     * straight off the activity, so they stay null until a group row exists. meeting_id is set by
     * show_home when a meeting is open, and by start_new_meeting.
     */
    public String meeting_id, vsla_group_id, group_authentication, members_available, share_value, social_fund_value,
            loan_interest_rate, loan_settings, lpayment_state, lpurpose_state, group_name;
    /**
     * Hex text of the last NFC card ID read, two upper-case digits per byte: bytes 0x0A and 0x3C
     * give "0A3C". It holds "0" until a card is read.
     */
    public String Scanned_card = "0";
    /**
     * Card reads are kept only while this is 1; any other value makes onNewIntent ignore them.
     */
    public int scan_type = 0;
    /**
     * Dismissed by onNewIntent once a card is read; it may be null, which that method checks.
     */
    public Dialog scan_dialog;
    DatabaseHelper Mydb;
    gobal_dialog alert_dialog;
    jason_downloads_holder jason_holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vsla_dashboard);
        Mydb = new DatabaseHelper(this);
        alert_dialog = new gobal_dialog();

        // The callback executor posts every response to the main looper, so the onResponse and
        // onFailure bodies below can touch the database, dialogs and fragments directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new base_functions().server_url())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
        jason_holder = retrofit.create(jason_downloads_holder.class);

        // No group row means first start. The setup dialog then blocks the screen until a group
        // has been downloaded. Otherwise Home is drawn from local data, and sync runs only when a
        // network is available.
        if (Mydb.get_group_count().getCount() == 0) {
            ask_for_vsla_id();
        } else {
            show_home();
            if (new network_check(this).isNetworkAvailable()) {
                sync_data();
            }
        }
    }

    public void show_home() {
        // Settings are reloaded before Home is shown, so a Home redrawn after a download sees
        // updated values.
        load_group_settings();
        Cursor open_meeting = Mydb.check_for_open_meeting();
        // With no open meeting, meeting_id keeps whatever value it had before.
        if (open_meeting.moveToFirst()) {
            meeting_id = open_meeting.getString(2);
        }
        show_fragment(new Home());
    }

    // Reads the group's settings row into the fields the screens use.
    public void load_group_settings() {
        // Only the first row of the cursor onCreate counts is read; with no row, every field keeps
        // its previous value.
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

    /**
     * Each screen gets an empty Bundle and replaces whatever is in R.id.Home.
     * commitAllowingStateLoss lets this run from network callbacks that may arrive after the
     * activity has saved its state, in which case the change is not kept in that saved state.
     */
    public void show_fragment(Fragment fragment) {
        fragment.setArguments(new Bundle());
        getFragmentManager().beginTransaction().replace(R.id.Home, fragment).commitAllowingStateLoss();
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

    /**
     * A tap while a meeting is open reopens that meeting instead of adding another. Otherwise the
     * current Unix time in whole seconds (integer division drops the milliseconds) becomes both
     * the new meeting's ID and its last-update value.
     */
    public void start_new_meeting() {
        Cursor open_meeting = Mydb.check_for_open_meeting();
        if (open_meeting.moveToFirst()) {
            meeting_id = open_meeting.getString(2);
        } else {
            Long token = System.currentTimeMillis() / 1000;
            // The fourth argument is "1" here, but "0" for meetings stored from the server in
            // setup_group. add_To_register uses the same split between local and downloaded rows.
            Mydb.add_meeting(vsla_group_id, token.toString(), "1", "1", token.toString());
            meeting_id = token.toString();
        }
        show_fragment(new Meeting_dashboard());
    }

    public void close_App() {
        final Dialog close_d = new Dialog(this);
        close_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        close_d.setContentView(R.layout.cloase_appliacation);
        // Neither back nor an outside touch closes the dialog, so one of the two buttons must be
        // used. Only Yes finishes the activity.
        close_d.setCanceledOnTouchOutside(false);
        close_d.setCancelable(false);
        close_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        close_d.show();

        Button confirm_save = close_d.findViewById(R.id.confirm_message);
        Button close_dialog = close_d.findViewById(R.id.confirm_close);
        TextView message = close_d.findViewById(R.id.message);
        TextView title = close_d.findViewById(R.id.title);
        ImageView message_image = close_d.findViewById(R.id.message_image);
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
        // An intent without ID bytes, or any scan_type other than 1, is ignored, and Scanned_card
        // keeps its old value.
        byte[] card_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (scan_type == 1 && card_id != null) {
            StringBuilder card = new StringBuilder();
            for (byte b : card_id) {
                // %02X pads each byte to two digits, and a negative byte such as -1 is printed as
                // its unsigned value, FF.
                card.append(String.format("%02X", b));
            }
            Scanned_card = card.toString();
            if (scan_dialog != null) {
                scan_dialog.dismiss();
            }
            Toast.makeText(this, "Card Read Successfully.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queues one SMS request per member with a non-blank phone in column 12, stating the share
     * total for the ID in column 19. For example, a total of 120.5 is written as "GHS 120.50".
     * Both callbacks are empty, so a failed send is neither reported nor retried.
     */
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

    ////////////////////// first start: set the group up from the server /////////////////////////////////
    public void ask_for_vsla_id() {
        final Dialog setup_d = new Dialog(this);
        setup_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setup_d.setContentView(R.layout.vsla_setup_dialog);
        setup_d.setCanceledOnTouchOutside(false);
        // The setup dialog cannot be dismissed, so the app cannot go further without a group ID.
        setup_d.setCancelable(false);
        setup_d.show();
        final EditText vsla_id = setup_d.findViewById(R.id.vsla_id);
        Button confirm_save = setup_d.findViewById(R.id.confirm_message);

        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so an ID made only of spaces counts as empty.
                String group_id = vsla_id.getText().toString().trim();
                if (group_id.isEmpty()) {
                    alert_dialog.show_dialog_with_single_response(VSLA_Dashboard.this, "Please enter your VSLA ID.", "input_error");
                } else if (!new network_check(VSLA_Dashboard.this).isNetworkAvailable()) {
                    alert_dialog.show_dialog_with_single_response(VSLA_Dashboard.this, "No network connection. Connect and try again.", "network_error");
                } else {
                    // The dialog closes only once a request is about to go out. Both failure paths
                    // in setup_group call ask_for_vsla_id again, which opens a new dialog.
                    setup_d.dismiss();
                    setup_group(group_id);
                }
            }
        });
    }

    /**
     * Fetches the group by ID. On success it stores the settings and contacts, shows Home, then
     * starts the table downloads, which run independently and in no fixed order. Each non-empty
     * download redraws Home if Home is the resumed screen. An empty answer or a failed call brings
     * the setup dialog back for another try.
     */
    public void setup_group(final String group_id) {
        final Dialog progress = new Dialog(this);
        alert_dialog.show_progress_dialog(progress);
        jason_holder.download_organisation(group_id).enqueue(new Callback<List<all_downloads>>() {
            @Override
            public void onResponse(Call<List<all_downloads>> call, Response<List<all_downloads>> response) {
                // a screen destroyed meanwhile (e.g. turned) stores nothing: the new one asks for the ID again
                if (isDestroyed()) {
                    return;
                }
                // The progress dialog is closed before either outcome is handled, so it never
                // stays over the setup dialog.
                alert_dialog.show_progress_dialog_exit(progress);
                if (response.body() == null || response.body().isEmpty()) {
                    ask_for_vsla_id();
                    alert_dialog.show_dialog_with_single_response(VSLA_Dashboard.this, "VSLA group not found. Check the VSLA ID and try again.", "vsla_group_error");
                    return;
                }
                // Only the first row returned is used as the group.
                all_downloads group = response.body().get(0);
                Mydb.create_group(group.getVsla_authentication(), group_id, group.getGroup_name(), group.getMomo_number(),
                        group.getInterest_settings(), group.getNumber_of_shares(), group.getCost_per_share(), group.getSocial_fund_value(),
                        group.getVsla_interest_rate(), group.getLast_updated(), group.getMembers_available(), group.getGroup_activation(),
                        group.getEnable_banking(), group.getSilc_rule(), group.getSilc_min(), group.getSilc_max(),
                        group.getLoan_payment_state(), group.getPurpose_state());
                Mydb.add_contact_details(group.getOrg_email(), group.getOrg_phone(), group.getVa_email(), group.getVa_contact(),
                        group.getWebmate_email(), group.getWebmate_phone());
                // show_home runs before the downloads because it loads vsla_group_id, which
                // store_member passes to add_new_members for every new member.
                show_home();

                download(jason_holder.download_members(group_id), row -> store_member(row));
                // Fines, expenses and purposes are requested with "0" in the slot where sync_data
                // passes the local current ID.
                download(jason_holder.download_group_fines(group_id, "0"), row -> store_fine(row));
                download(jason_holder.download_group_expense(group_id, "0"), row -> store_expense(row));
                download(jason_holder.download_group_purpose(group_id, "0"), row -> store_purpose(row));
                // Downloaded meetings and attendance rows are stored with "0" as their fourth
                // argument.
                download(jason_holder.download_meetings(group_id), row -> Mydb.add_meeting(group_id, row.getMeeting_id(),
                        row.getMeeting_status(), "0", row.getLast_updated()));
                download(jason_holder.download_loans(group_id), row -> store_loan(row));
                download(jason_holder.download_transactions(group_id), row -> store_transaction(row));
                download(jason_holder.download_payment_transaction(group_id), row -> store_payout(row));
                download(jason_holder.download_attendance(group_id), row -> Mydb.add_To_register(row.getMeeting_id(),
                        row.getMember_id(), row.getAttendance_status(), "0", row.getRegister_token()));
            }

            @Override
            public void onFailure(Call<List<all_downloads>> call, Throwable t) {
                // Same guard as in onResponse: a destroyed screen neither touches dialogs nor
                // reopens setup.
                if (isDestroyed()) {
                    return;
                }
                alert_dialog.show_progress_dialog_exit(progress);
                ask_for_vsla_id();
                alert_dialog.show_dialog_with_single_response(VSLA_Dashboard.this, "No network connection. Connect and try again.", "network_error");
            }
        });
    }

    ////////////////////// sync: send what is new, fetch what changed /////////////////////////////////
    public void sync_data() {
        Cursor data = Mydb.get_recent_members();
        while (data.moveToNext()) {
            upload(jason_holder.upload_members(vsla_group_id, text(data, 2), text(data, 3), text(data, 4), text(data, 5),
                    text(data, 6), text(data, 7), text(data, 8), text(data, 13), text(data, 9), text(data, 10), text(data, 11),
                    text(data, 12), text(data, 14), text(data, 15), text(data, 16), text(data, 18), text(data, 19)),
                    data.getString(0), id -> Mydb.update_member_ser(id));
        }
        // Each cursor is closed after its loop. The values have already been copied into the
        // queued calls, so the loop does not depend on the cursor afterwards.
        data.close();
        data = Mydb.get_recent_meeting();
        while (data.moveToNext()) {
            upload(jason_holder.upload_meeting(vsla_group_id, text(data, 2), text(data, 3), text(data, 5), text(data, 6)),
                    data.getString(0), id -> Mydb.update_meeting_ser(id));
        }
        data.close();
        data = Mydb.get_recent_register();
        while (data.moveToNext()) {
            upload(jason_holder.upload_register(vsla_group_id, text(data, 1), text(data, 2), text(data, 3), text(data, 4)),
                    data.getString(0), id -> Mydb.update_register_ser(id));
        }
        data.close();
        data = Mydb.get_recent_loans();
        while (data.moveToNext()) {
            upload(jason_holder.upload_loans(vsla_group_id, text(data, 1), text(data, 2), text(data, 3), text(data, 4),
                    text(data, 5), text(data, 6), text(data, 7), text(data, 8), text(data, 10), text(data, 11)),
                    data.getString(0), id -> Mydb.update_loan_ser(id));
        }
        data.close();
        data = Mydb.get_recent_transactions();
        while (data.moveToNext()) {
            // The constructor takes column 11 before column 10. The upload then reads the fields
            // back through named getters in the server's order, plus column 13 read directly.
            ledger_upload_list ledger = new ledger_upload_list(text(data, 1), text(data, 2), text(data, 3), text(data, 4),
                    text(data, 5), text(data, 6), text(data, 7), text(data, 8), text(data, 9), text(data, 11), text(data, 10));
            upload(jason_holder.upload_accounting_ledger(vsla_group_id, ledger.getMeeting_id(), ledger.getMember_id(),
                    ledger.getDebit(), ledger.getCredit(), ledger.getTransaction_type(), ledger.getTransaction_id(),
                    ledger.getSecond_payment_date(), ledger.getLoan_id(), ledger.getTransaction_status(),
                    ledger.getLast_updated(), ledger.getDescription(), text(data, 13)),
                    data.getString(0), id -> Mydb.update_ledger_ser(id));
        }
        data.close();
        // Payouts go through the same method the Process Payments button uses.
        upload_payments();

        // For every group row returned, the settings are overwritten, the first contact row is
        // updated, and the fields are reloaded so screens read the new values.
        download(jason_holder.update_vsla_group(vsla_group_id, Mydb.get_group_current_id()), row -> {
            Mydb.update_group_info(vsla_group_id, row.getVsla_authentication(), row.getInterest_settings(), row.getCost_per_share(),
                    row.getSocial_fund_value(), row.getVsla_interest_rate(), row.getLast_updated(), row.getMomo_number(),
                    row.getMembers_available(), row.getGroup_activation(), row.getEnable_banking(), row.getSilc_rule(),
                    row.getSilc_min(), row.getSilc_max(), row.getLoan_payment_state(), row.getPurpose_state());
            Cursor contact = Mydb.get_contact_details();
            // Contacts are updated only when a contact row already exists; none is created here.
            if (contact.moveToFirst()) {
                Mydb.update_contact_details(contact.getString(0), row.getOrg_email(), row.getOrg_phone(), row.getVa_email(),
                        row.getVa_contact(), row.getWebmate_email(), row.getWebmate_phone());
            }
            contact.close();
            load_group_settings();
        });
        // Each request carries the value from the matching get_*_current_id call. The store_*
        // methods decide per row whether to insert or update, so a row delivered again becomes an
        // update.
        download(jason_holder.update_members(vsla_group_id, Mydb.get_member_current_id()), row -> store_member(row));
        download(jason_holder.download_group_fines(vsla_group_id, Mydb.get_fine_current_id()), row -> store_fine(row));
        download(jason_holder.download_group_expense(vsla_group_id, Mydb.get_expense_current_id()), row -> store_expense(row));
        download(jason_holder.download_group_purpose(vsla_group_id, Mydb.get_purpose_current_id()), row -> store_purpose(row));
        download(jason_holder.download_new_loans(vsla_group_id, Mydb.get_all_current_loan()), row -> store_loan(row));
        download(jason_holder.download_new_transaction(vsla_group_id, Mydb.get_all_current_transaction()), row -> store_transaction(row));
        download(jason_holder.download_group_payments(vsla_group_id, Mydb.get_all_current_payout()), row -> store_payout(row));
    }

    // Sends the payouts not yet sent (also the Process Payments button).
    public void upload_payments() {
        Cursor data = Mydb.get_recent_payments();
        while (data.moveToNext()) {
            upload(jason_holder.upload_payments_data(text(data, 1), vsla_group_id, text(data, 2), text(data, 3), text(data, 4),
                    text(data, 5), text(data, 7)), data.getString(0), id -> Mydb.update_payment_ser(id));
        }
        data.close();
    }

    /**
     * Per-row handler that download runs for each row of a response.
     */
    interface row_action {
        void run(all_downloads row);
    }

    /**
     * Run by upload with the local key of a row the server accepted.
     */
    interface sent_action {
        void run(String id);
    }

    // An empty column is sent as "", since Retrofit leaves a null parameter out.
    String text(Cursor data, int column) {
        return data.isNull(column) ? "" : data.getString(column);
    }

    /**
     * Runs the action on every row of a non-null body, then redraws Home if anything arrived and
     * Home is the resumed screen. Failed calls and null bodies are dropped without notice.
     */
    void download(Call<List<all_downloads>> call, final row_action action) {
        call.enqueue(new Callback<List<all_downloads>>() {
            @Override
            public void onResponse(Call<List<all_downloads>> call, Response<List<all_downloads>> response) {
                // Rows are stored even if the activity has been destroyed meanwhile; only the
                // redraw below checks isDestroyed.
                if (response.body() != null) {
                    for (all_downloads row : response.body()) {
                        action.run(row);
                    }
                    // Home, if it is the screen showing, is drawn again from what has been stored.
                    if (!response.body().isEmpty() && !isDestroyed()) {
                        // Runs any queued replace first, so findFragmentById reports the screen
                        // actually showing rather than one about to be replaced.
                        getFragmentManager().executePendingTransactions();
                        Fragment shown = getFragmentManager().findFragmentById(R.id.Home);
                        if (shown instanceof Home && shown.isResumed()) {
                            // show_home puts a fresh Home in place, which reads the data just
                            // stored.
                            show_home();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<all_downloads>> call, Throwable t) {
            }
        });
    }

    // Marks a row sent only on the server's good answer; a failed call leaves it to the next sync.
    void upload(Call<List<all_downloads>> call, final String id, final sent_action sent) {
        // Uploads share download's path: the server answers with a list of rows, and any row with
        // success code "1" marks the local key as sent. A non-empty answer can also redraw Home.
        download(call, row -> {
            if ("1".equals(row.getSuccess_code())) {
                sent.run(id);
            }
        });
    }

    // Whether a lookup holds a row; its cursor is closed once counted.
    public boolean found(Cursor lookup) {
        // Closing the cursor here lets callers pass a fresh lookup inline without holding on to
        // it.
        boolean found = lookup.getCount() > 0;
        lookup.close();
        return found;
    }

    /**
     * Matched by member token: an existing member is updated in place; otherwise it is added under
     * the current vsla_group_id, which must already be loaded.
     */
    void store_member(all_downloads row) {
        if (found(Mydb.get_selected_member(row.getMember_token()))) {
            Mydb.update_new_member_ser(row.getMember_token(), row.getMember_fullname(), row.getMember_nfc_card(),
                    row.getMember_pin_code(), row.getMember_Ghana_card(), row.getMember_job_discription(), row.getMember_id(),
                    row.getMember_role(), row.getMember_date_of_birth(), row.getMember_residential_address(),
                    row.getMember_goods_sold(), row.getMember_phone_number(), row.getMember_gender(), row.getMember_next_of_kin(),
                    row.getNext_of_kin_contact(), row.getMember_status(), row.getLast_updated());
        } else {
            Mydb.add_new_members(vsla_group_id, row.getMember_fullname(), row.getMember_nfc_card(), row.getMember_pin_code(),
                    row.getMember_Ghana_card(), row.getMember_job_discription(), row.getMember_id(), row.getMember_role(),
                    row.getMember_date_of_birth(), row.getMember_residential_address(), row.getMember_goods_sold(),
                    row.getMember_phone_number(), row.getMember_gender(), row.getMember_next_of_kin(),
                    row.getNext_of_kin_contact(), row.getMember_status(), row.getLast_updated(), row.getMember_token());
        }
    }

    void store_fine(all_downloads row) {
        if (found(Mydb.get_vsla_fine(row.getFine_id()))) {
            Mydb.update_downloaded_fine(row.getFine_id(), row.getFine_name(), row.getFine_amount(), row.getFine_status(), row.getLast_updated());
        } else {
            Mydb.download_new_fine(row.getFine_id(), row.getFine_name(), row.getFine_amount(), row.getFine_status(), row.getLast_updated());
        }
    }

    /**
     * Expenses are keyed and given their status through the fine ID and fine status getters of the
     * downloaded row.
     */
    void store_expense(all_downloads row) {
        if (found(Mydb.get_vsla_expense(row.getFine_id()))) {
            Mydb.update_downloaded_expense(row.getFine_id(), row.getExpense_name(), row.getExpense_amount(), row.getFine_status(), row.getLast_updated());
        } else {
            Mydb.download_new_expense(row.getFine_id(), row.getExpense_name(), row.getExpense_amount(), row.getFine_status(), row.getLast_updated());
        }
    }

    void store_purpose(all_downloads row) {
        if (found(Mydb.get_vsla_purpose(row.getPurpose_id()))) {
            Mydb.update_downloaded_purpose(row.getPurpose_id(), row.getPurpose_description(), row.getPurpose_state(), row.getLast_updated());
        } else {
            Mydb.download_new_loan_purpose(row.getPurpose_id(), row.getPurpose_description(), row.getPurpose_state(), row.getLast_updated());
        }
    }

    /**
     * An existing loan gets only its amount, status and last-update value changed; a new loan is
     * added with "0" as its ninth argument.
     */
    void store_loan(all_downloads row) {
        if (found(Mydb.get_selected_loan(row.getLoan_token()))) {
            Mydb.update_loan_server(row.getLoan_token(), row.getLoan_amount(), row.getLoan_status(), row.getLast_updated());
        } else {
            Mydb.add_loans(row.getMeeting_id(), row.getMember_id(), row.getLoan_amount(), row.getLoan_type(), row.getVsla_expiry_date(),
                    row.getLoan_status(), row.getLoan_token(), row.getLast_updated(), "0", row.getPurpose_id());
        }
    }

    /**
     * An existing transaction gets only its debit, credit, status and last-update value changed; a
     * new one is added with "0" as its last argument.
     */
    void store_transaction(all_downloads row) {
        if (found(Mydb.get_selected_transaction(row.getTransaction_id()))) {
            Mydb.update_transaction_server(row.getTransaction_id(), row.getDebit(), row.getCredit(), row.getTransaction_status(), row.getLast_updated());
        } else {
            Mydb.add_account_ledger(row.getMeeting_id(), row.getMember_id(), row.getDebit(), row.getCredit(), row.getTransaction_type(),
                    row.getTransaction_id(), row.getSecond_payment(), row.getLoan_id(), row.getTransaction_status(),
                    row.getDescription(), row.getLast_updated(), "0");
        }
    }

    void store_payout(all_downloads row) {
        if (found(Mydb.get_select_payment(row.getPayment_id()))) {
            // An existing payout gets "0" as its second argument, along with the server's status
            // and last-update value.
            Mydb.update_payment(row.getPayment_id(), "0", row.getPayment_status(), row.getLast_updated());
        } else {
            Mydb.add_pay_out(row.getMember_id(), row.getAmount(), row.getPayment_id(), row.getDescription(), row.getPayment_status(), row.getLast_updated());
        }
    }
}
