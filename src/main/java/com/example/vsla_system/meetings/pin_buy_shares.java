/*
 * Lists the shares bought in the current meeting and lets a purchase be added, changed or deleted
 * through dialogs. onCreateView reads the meeting id from the hosting VSLA_Dashboard, fills the
 * list from Mydb.list_all_shares, and builds group_members, the spinner choices of members still
 * under the cap of five times the share value. In each dialog the user picks one to five shares,
 * and cal_show_money turns that count into an amount kept in the shared field to_money. Confirming
 * checks the member's meeting total against the cap before writing through DatabaseHelper. After
 * any write, load_all_shares and load_members run again so the list and the spinner reflect the
 * new totals.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Must be hosted by VSLA_Dashboard: several methods cast getActivity() to it to read meeting_id
 * and share_value, so any other host activity would throw a ClassCastException.
 */
public class pin_buy_shares extends Fragment {

    /**
     * Built in onCreate, which runs before onCreateView, so it exists by the time the first
     * queries run.
     */
    DatabaseHelper Mydb;
    ListView list_members;
    Button back_home, add_fine;
    /**
     * Rows for the list view; load_all_shares empties and refills it on every reload.
     */
    ArrayList<list_fine> member_list_array = new ArrayList<>();
    shares_adopter myadopter;
    public Dialog fine_d;
    int stat = 1;
    public String meeting_id;
    /**
     * Amount chosen in whichever dialog is open; 0 means no share count has been picked yet.
     * cal_show_money sets it, and each dialog resets or prefills it when opened.
     */
    double to_money = 0.00;
    /**
     * Spinner choices: index 0 holds the "SELECT MEMBER" placeholder, then one "id-name" entry per
     * member still under the share cap.
     */
    String[] group_members;
    String[] group_fines;
    ImageView add_new_member;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an activity context, so it is made here rather than at field initialisation.
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pin_buy_shares, container, false);

        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);
        add_fine = v.findViewById(R.id.add_fine);

        // Taken once per view creation; the dialogs read meeting_id again straight from the
        // activity in several places.
        meeting_id = ((VSLA_Dashboard) getActivity()).meeting_id;

        // functions
        goBackHome();
        // load_members runs here, before any click is possible, because show_share_dialog builds
        // its spinner adapter from group_members.
        load_all_shares();
        add_new_share();
        load_members();

        return v;
    }


    public void goBackHome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundled = new Bundle();
                Meeting_dashboard homefragment = new Meeting_dashboard();
                homefragment.setArguments(bundled);
                // The transaction is not added to the back stack, so the system back button will
                // not return to this screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.Home, homefragment)
                        .commit();
            }
        });
    }


    /**
     * Rebuilds the share list for meeting_id from the cursor, mapping column 1 to the meeting, 2
     * to the member, 4 to the amount, 9 to the state, 10 to the upper-cased name and 6 to the last
     * row field.
     */
    public void load_all_shares() {

        // Clearing first keeps rows from being duplicated when this runs again after a save,
        // update or delete.
        member_list_array.clear();

        Cursor data = Mydb.list_all_shares(meeting_id);
        String fine_amount, member_id, fine_name, fine_state, meetid;
        list_fine row;
        while (data.moveToNext()) {
            fine_amount = data.getString(4);
            member_id = data.getString(2);
            fine_name = data.getString(10).toUpperCase();
            fine_state = data.getString(9);
            meetid = data.getString(1);
            row = new list_fine(meetid, fine_state, member_id, fine_amount, fine_name, data.getString(6));
            member_list_array.add(row);
        }
        data.close();

        // A new adapter is built on each reload rather than notifying the old one, and the
        // fragment is handed to it together with the rows.
        myadopter = new shares_adopter(getActivity(), member_list_array, this);
        list_members.setAdapter(myadopter);
    }

    public void add_new_share() {
        add_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_share_dialog();
            }
        });
    }

    /**
     * Fills group_members with members whose saved shares for this meeting are below the cap. The
     * array is sized by get_membership_size, which must use exactly the same filter, or the slots
     * written here will not match the array length.
     */
    public void load_members() {

        // The cap is five shares' worth: with share_value "10", share_lim is 50.0.
        double share_lim = Double.valueOf(((VSLA_Dashboard) getActivity()).share_value)*5;
        Cursor data = Mydb.list_all_members();
        group_members = new String[get_membership_size()+1];
        group_members[0] = "SELECT MEMBER";
        int ca = 1;
        String member_id, member_name;
        while (data.moveToNext()){
            // Column 19 holds the token used for share lookups, while column 7 holds the id shown
            // in the spinner.
            String member_token = data.getString(19);
            double shares_saved = Mydb.get_member_shares_by_meeting( member_token, ((VSLA_Dashboard)getActivity()).meeting_id);

            // Strict comparison: with a cap of 50, a member with 40 saved is listed and one with
            // exactly 50 is left out.
            if(shares_saved < share_lim){
                member_id = data.getString(7);
                member_name = data.getString(2);
                // The "id-name" form is split on "-" at confirm time to recover the id.
                group_members[ca] = member_id + "-" + member_name;
                ca++;
            }

        }
        data.close();
    }

    /**
     * Counts the members that load_members will list; returns 0 when none qualify, leaving only
     * the placeholder in the array.
     */
    public int get_membership_size() {

        double share_lim = Double.valueOf(((VSLA_Dashboard) getActivity()).share_value)*5;
        Cursor data = Mydb.list_all_members();
        int ca = 0;
        while (data.moveToNext()){
            String member_token = data.getString(19);
            double shares_saved = Mydb.get_member_shares_by_meeting( member_token, ((VSLA_Dashboard)getActivity()).meeting_id);

            if(shares_saved < share_lim){
                ca++;
            }

        }
        data.close();
        return ca;

    }


    /**
     * Opens the add-share dialog: the user picks a member and a count of one to five shares, and
     * confirming writes a ledger entry if the member stays within the cap.
     */
    public void show_share_dialog(){
        // Reset so that a confirm without tapping a count is caught as "Invalid Amount" rather
        // than reusing the last dialog's value.
        to_money = 0;
        final Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.buy_shares_dialog);
        // Touching outside and the back key are both disabled, so only the close and confirm
        // buttons end the dialog.
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        Spinner vsla_member = fine_d.findViewById(R.id.vsla_member);
        TextView oneParticipation = fine_d.findViewById(R.id.oneParticipation);
        TextView twoParticipation = fine_d.findViewById(R.id.twoParticipation);
        TextView treeParticipation = fine_d.findViewById(R.id.treeParticipation);
        TextView fourParticipation = fine_d.findViewById(R.id.fourParticipation);
        TextView fiveParticipation = fine_d.findViewById(R.id.fiveParticipation);
        TextView moneyToCollect = fine_d.findViewById(R.id.moneyToCollect);

        // listing members.
        ArrayAdapter<String> trans_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_items, group_members);
        // Uses group_members as built by the last load_members, so members at the cap never appear
        // here.
        vsla_member.setAdapter(trans_adapter);

        // On click listening to participations.
        oneParticipation.setOnClickListener(v -> {
            // Each tile highlights itself and puts the other four back on their alternating pair
            // and odd backgrounds, then sets the amount for that count.
            oneParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            // For example, with share_value "10" this sets to_money to 10.0.
            cal_show_money(moneyToCollect, 1);
        });
        twoParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            cal_show_money(moneyToCollect, 2);
        });
        treeParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            cal_show_money(moneyToCollect, 3);
        });
        fourParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            cal_show_money(moneyToCollect, 4);
        });
        fiveParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            cal_show_money(moneyToCollect, 5);
        });


        // Cancel button closes the dialog
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_d.dismiss();
            }
        });

        // Confirm save
        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recomputed at click time from the activity's current share_value.
                double share_lim = Double.valueOf(((VSLA_Dashboard) getActivity()).share_value)*5;
                // Keeps only the text before the first "-", which is the member id shown in the
                // spinner.
                final String mem_ids = vsla_member.getSelectedItem().toString().split("-")[0];
                // Converts the shown id into the token that the share query and the ledger use.
                final String mem_id = Mydb.actual_token(mem_ids);
                // Index 0 of the spinner is the placeholder, and choosing it is rejected.
                if(!vsla_member.getSelectedItem().toString().equals("SELECT MEMBER"))
                {
                    // Still 0 when no participation tile was tapped after the dialog opened.
                    if(to_money == 0){
                        Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {


                        // Projects the total after this purchase: with a cap of 50 and 30 already
                        // saved, choosing 3 shares gives 60 and is refused, while choosing 2 gives
                        // exactly 50 and is accepted.
                        double shares_saved = Mydb.get_member_shares_by_meeting( mem_id, ((VSLA_Dashboard)getActivity()).meeting_id) + to_money;

                        // Inclusive check, so a purchase may bring a member exactly to the cap;
                        // load_members then drops that member from later choices.
                        if(shares_saved <= share_lim){


                            // Seconds since the epoch, passed twice below as the entry's token
                            // fields.
                            Long token = System.currentTimeMillis() / 1000;
                            // Records the purchase as a "shares" ledger entry for this meeting and
                            // member, with the chosen amount as the fourth argument.
                            Mydb.add_account_ledger( ((VSLA_Dashboard)getActivity()).meeting_id,
                                    mem_id,
                                    "0",
                                    String.valueOf(to_money),
                                    "shares",
                                    token.toString(),
                                    "0",
                                    "0",
                                    "0",
                                    "Shares",
                                    token.toString(),
                                    "1");
                            Toast.makeText(getActivity(), "Share Added Successfully.", Toast.LENGTH_SHORT).show();
                            fine_d.dismiss();
                            // Both reloads are needed: the list shows the new row, and the spinner
                            // drops anyone now at the cap.
                            load_all_shares();
                            load_members();
                        }
                        else
                            Toast.makeText(getActivity(), "Invalid Share Amount.", Toast.LENGTH_SHORT).show();

                    }
                }
                else
                    Toast.makeText(getActivity(), "Invalid VSLA Member.", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Multiplies the share count by share_value, stores it in to_money and shows it. For example,
     * 3 × "10" gives 30.0, displayed as "GH¢ 30.0" because the Double is concatenated as is.
     */
    public void cal_show_money(TextView show_text, int p_number) {
        Double total_value = p_number * Double.valueOf(((VSLA_Dashboard)getActivity()).share_value);
        to_money = total_value;
        show_text.setText("GH¢ " + total_value);
    }


    /**
     * Opens the edit dialog for one existing share record identified by update_id. member_id is
     * the member token used by the share queries. state and disscrip are only passed back when the
     * dialog is reopened after a cancelled delete.
     */
    public void updated_fine_dialog(final int state, final String disscrip, final String member_id, final String amou, final String update_id) {


        // Prefilled with the stored amount, so confirming without tapping a tile keeps the same
        // value.
        to_money = Double.valueOf(amou);
        final Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.update_buy_shares_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        TextView oneParticipation = fine_d.findViewById(R.id.oneParticipation);
        TextView twoParticipation = fine_d.findViewById(R.id.twoParticipation);
        TextView treeParticipation = fine_d.findViewById(R.id.treeParticipation);
        TextView fourParticipation = fine_d.findViewById(R.id.fourParticipation);
        TextView fiveParticipation = fine_d.findViewById(R.id.fiveParticipation);
        TextView moneyToCollect = fine_d.findViewById(R.id.moneyToCollect);
        TextView vsla_member = fine_d.findViewById(R.id.vsla_member);

        ImageView Delete_share = fine_d.findViewById(R.id.Delete_share);

        // show the member and amount
        String mem_id = Mydb.actual_id(member_id);
        // actual_id turns the stored token back into the id shown to the user.
        vsla_member.setText("Member: "+mem_id);
        moneyToCollect.setText("GH¢ "+amou);

        // divide the amount with share value to get the qunatity
        Double share_count = to_money / Double.valueOf(((VSLA_Dashboard)getActivity()).share_value);

        // select the item
        if(share_count == 1){
            // Uses an exact comparison of amount ÷ share_value, so a stored amount that is not a
            // whole count from 1 to 5 leaves no tile highlighted.
            oneParticipation.setBackgroundResource(R.drawable.participation_selected_background);
        }
        else if(share_count == 2){
            twoParticipation.setBackgroundResource(R.drawable.participation_selected_background);
        }
        else if(share_count == 3){
            treeParticipation.setBackgroundResource(R.drawable.participation_selected_background);
        }
        else if(share_count == 4){
            fourParticipation.setBackgroundResource(R.drawable.participation_selected_background);
        }
        else if(share_count == 5){
            fiveParticipation.setBackgroundResource(R.drawable.participation_selected_background);
        }


        // On click listening to participations.
        oneParticipation.setOnClickListener(v -> {
            // Same tile behaviour as in the add dialog; tapping recalculates to_money from the new
            // count.
            oneParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            cal_show_money(moneyToCollect, 1);
        });
        twoParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            cal_show_money(moneyToCollect, 2);
        });
        treeParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            cal_show_money(moneyToCollect, 3);
        });
        fourParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            fiveParticipation.setBackgroundResource(R.drawable.odd_background);
            cal_show_money(moneyToCollect, 4);
        });
        fiveParticipation.setOnClickListener(v -> {
            oneParticipation.setBackgroundResource(R.drawable.odd_background);
            twoParticipation.setBackgroundResource(R.drawable.pair_background);
            treeParticipation.setBackgroundResource(R.drawable.odd_background);
            fourParticipation.setBackgroundResource(R.drawable.pair_background);
            fiveParticipation.setBackgroundResource(R.drawable.participation_selected_background);
            cal_show_money(moneyToCollect, 5);
        });


        // Cancel button closes the dialog
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_d.dismiss();
            }
        });

        // Confirm save
        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cap of five shares' worth, read again at click time.
                double share_lim = Double.valueOf(((VSLA_Dashboard) getActivity()).share_value)*5;

                // The member's bought total for the meeting minus the newly chosen amount; this
                // figure is also appended to the rejection message.
                Double sum_db = Mydb.get_member_shares_bought_by_meeting(meeting_id, member_id) - to_money;

                if(sum_db <= share_lim){

                    // Can only be 0 here if the stored amount itself was 0, since every tile gives
                    // a positive multiple.
                    if(to_money == 0){
                        Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {


                        // Removes this record's old amount from the member's saved total before
                        // adding the new one. With a cap of 50, a total of 50 and this record at
                        // 20, choosing 2 gives 30 + 20 = 50 and passes, while choosing 4 gives 70
                        // and is refused.
                        double shares_saved = Mydb.get_member_shares_by_meeting( member_id, ((VSLA_Dashboard)getActivity()).meeting_id) - Double.valueOf(amou);

                        if((to_money+shares_saved) <= share_lim){


                            Long token = System.currentTimeMillis() / 1000;
                            // Rewrites the record in place with the new amount and a fresh seconds
                            // timestamp; the member and meeting are not changed.
                            Mydb.update_fine_details(update_id,"0",String.valueOf(to_money), "0", token.toString(),"1");
                            Toast.makeText(getActivity(), "Share Updated Successfully.", Toast.LENGTH_SHORT).show();
                            fine_d.dismiss();
                            // Reloaded so the edited row and the spinner's eligible members
                            // reflect the new total.
                            load_all_shares();
                            load_members();
                        }
                        else
                            Toast.makeText(getActivity(), "Invalid Share Amount.", Toast.LENGTH_SHORT).show();

                    }


                }

                else
                    Toast.makeText(getActivity(), "Invalid Share Amount."+sum_db, Toast.LENGTH_SHORT).show();

            }
        });


        // Delete asks for confirmation first
        Delete_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The edit dialog closes before the confirmation opens, so only one dialog is on
                // screen at a time.
                fine_d.dismiss();
                // define dialog
                final Dialog fine_de = new Dialog(getActivity());
                fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Reuses a shared confirmation layout; its text and image are set just below.
                fine_de.setContentView(R.layout.cloase_appliacation);
                fine_de.setCanceledOnTouchOutside(false);
                fine_de.setCancelable(false);
                fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                fine_de.show();
                // components
                Button confirm_save = fine_de.findViewById(R.id.confirm_message);
                Button close_dialog = fine_de.findViewById(R.id.confirm_close);
                TextView message = fine_de.findViewById(R.id.message);
                ImageView message_image = fine_de.findViewById(R.id.message_image);
                TextView title = fine_de.findViewById(R.id.title);

                // components data
                message.setText("Are you sure to delete this Share.");
                message_image.setImageResource(R.drawable.baseline_delete);
                title.setText("Message");


                // if user cancels, reopen the edit dialog
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fine_de.dismiss();
                        // Rebuilds the edit dialog from the original arguments, so any tile chosen
                        // before the delete is discarded and to_money returns to the stored
                        // amount.
                        updated_fine_dialog(state, disscrip, member_id, amou, update_id);
                    }
                });

                // if user click confirm
                confirm_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        fine_de.dismiss();
                        // delete the record
                        Long token = System.currentTimeMillis() / 1000;
                        // Passes "2" along with a seconds timestamp for this record; no toast
                        // follows, and the reloaded list is the only feedback.
                        Mydb.delete_fine_details(update_id,"2", token.toString(), "1");
                        // Reloading the members lets someone who was at the cap become selectable
                        // again.
                        load_all_shares();
                        load_members();
                    }
                });


            }
        });

    }



}
