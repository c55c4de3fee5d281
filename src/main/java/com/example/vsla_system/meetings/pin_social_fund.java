/*
 * Manages the current meeting's social fund records: it lists the meeting's ledger entries and
 * lets the user add, edit, settle or delete them through modal dialogs, writing each change
 * through DatabaseHelper. The meeting id and the default contribution come from the hosting
 * VSLA_Dashboard activity. On start it builds the member spinner data, fills the main list and,
 * when unpaid entries exist, opens a pending list whose rows lead to a settle dialog. The shared
 * field stat carries the Paid (0) or Unpaid (1) choice into the saved record. 0 puts the amount in
 * credit and 1 puts it in debit. After each write, the list is reloaded from the database.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class pin_social_fund extends Fragment {
    DatabaseHelper Mydb;
    Button back_home,add_fine;
    ImageView add_new_member;
    ListView list_members;
    social_fund_adopter myadopter;
    public String meeting_id;
    /**
     * Rows of the main list; every load_all_social_fund call clears and refills it, then builds a
     * new social_fund_adopter over it.
     */
    ArrayList<list_fine> member_list_array = new ArrayList<list_fine>();
    /**
     * Rows of the pending list, refilled each time load_all_unpaid_old_social_fund runs.
     */
    ArrayList<list_fine_unpaid> unpaid_array = new ArrayList<list_fine_unpaid>();
    unpaid_social_fund_list_adopter Unpaid_social_fund_adopter;
    /**
     * Holds only the pending-list dialog from show_old_social_fund_dialog. Other methods declare a
     * local fine_d of the same name, so they reach this one through pin_social_fund.this.fine_d.
     */
    public Dialog fine_d;
    /**
     * Sized to the row count of the last load_all_social_fund. A slot gets a member id only when
     * checkExisting_social_fund finds rows for that member; otherwise it stays null.
     * add_unselected_members reads it to skip members already recorded.
     */
    String [] member_loaded;
    /**
     * group_members holds the placeholder at index 0 and "id-name" text after it, so 4 members
     * give an array of 5.
     */
    String [] group_members,group_fines;
    attendance_list_adopter2 checklist_adopter;
    ArrayList<list_all_checked> checklist_array = new ArrayList<list_all_checked>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView because every loader called from onCreateView queries Mydb.
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_pin_social_fund, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);
        add_fine = v.findViewById(R.id.add_fine);
        // The cast requires the host activity to be VSLA_Dashboard; meeting_id scopes the queries
        // and inserts below.
        meeting_id = ((VSLA_Dashboard)getActivity()).meeting_id;
        goBackHome();
        // Must run before any add dialog opens, since the member spinner is built from
        // group_members.
        load_members();
        load_all_social_fund();
        add_new_social_fund();
        // Runs last so the pending list opens over the already filled main list, and only when
        // unpaid entries exist.
        show_old_social_fund_dialog();
        return v;
    }
    public void goBackHome() {

        back_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Meeting_dashboard homefragment = new Meeting_dashboard();
                homefragment.setArguments(bundled);
                // Swaps the Home container's content for the meeting dashboard, passing an empty
                // bundle.
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }
    public void load_members() {
        int ca = 1;
        Cursor data = Mydb.list_all_members();
        // One slot more than the cursor's row count so index 0 can hold the placeholder; ca starts
        // at 1 for that reason.
        group_members = new String[data.getCount()+1];
        group_members[0] = "SELECT MEMBER";
        while (data.moveToNext())
        {
            String member_id = data.getString(7);
            String member_name = data.getString(2);
            // Column 7 is the member's group id and column 2 the name. The add dialog splits this
            // text on "-" and keeps the first piece, so the id part must not contain a hyphen.
            group_members[ca] = member_id+"-"+member_name;
            ca ++;
        }
        data.close();
    }
    public void load_all_social_fund() {
        int ca = 0;
        member_list_array.clear();
        Cursor data = Mydb.list_social_fund(meeting_id);
        member_loaded = new String[data.getCount()];
        while (data.moveToNext())
        {
            String fine_amount = "0";
            // The shown amount is column 3 when it is not "0", else column 4 when it is not "0",
            // else "0". For example, columns of "0" and "5000" show 5000. The test compares text,
            // so "0.0" counts as nonzero.
            if (!data.getString(3).equals("0")) {
                fine_amount = data.getString(3);
            }
            else if (!data.getString(4).equals("0")) {
                fine_amount = data.getString(4);
            }
            String member_id = data.getString(2);
            String fine_name =  data.getString(10).toUpperCase();
            String fine_state = data.getString(9);
            String ol_met = data.getString(1);
            // One extra query per row. It fills slot ca only when the member already has an entry
            // in this meeting; ca advances on every row, so unmatched slots stay null.
            Cursor existing = Mydb.checkExisting_social_fund(((VSLA_Dashboard)getActivity()).meeting_id,member_id);
            if(existing.getCount() > 0) {
                member_loaded[ca] = member_id;
            }
            existing.close();
            list_fine row = new list_fine(ol_met,fine_state,member_id,fine_amount,fine_name,data.getString(6));
            member_list_array.add(row);
            ca++;
        }
        data.close();
        // The adapter is rebuilt on each load and given this fragment along with the fresh rows.
        myadopter = new social_fund_adopter(getActivity(),member_list_array,this);
        list_members.setAdapter(myadopter);
    }
    public void load_all_unpaid_old_social_fund(ListView list_old_fines) {
        unpaid_array.clear();
        // Same column mapping and amount rule as load_all_social_fund, but member_loaded is left
        // alone. The caller supplies the ListView inside the pending dialog.
        Cursor data = Mydb.list_social_fund_unpaid(meeting_id);
        while (data.moveToNext())
        {
            String fine_amount = "0";
            if (!data.getString(3).equals("0")) {
                fine_amount = data.getString(3);
            }
            else if (!data.getString(4).equals("0")) {
                fine_amount = data.getString(4);
            }
            String member_id = data.getString(2);
            String fine_name =  data.getString(10).toUpperCase();
            String fine_state = data.getString(9);
            String old_met = data.getString(1);

            list_fine_unpaid row = new list_fine_unpaid(old_met,fine_state,member_id,fine_amount,fine_name,data.getString(6));
            unpaid_array.add(row);
        }
        data.close();
        Unpaid_social_fund_adopter = new unpaid_social_fund_list_adopter(getActivity(),unpaid_array,this);
        list_old_fines.setAdapter(Unpaid_social_fund_adopter);
    }
    public void add_new_social_fund() {
        add_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_multi_member_list();
            }
        });
    }
    int stat = 1;
    public void show_social_fund_dialog() {
        // stat is reset to 1 here and set to 0 below, so the dialog always opens as Paid with the
        // dashboard's default amount.
        stat = 1;
        // This local dialog shadows the fine_d field, so dismissing it leaves the pending list
        // open.
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.fine_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();
        TextView change_payment_state = fine_d.findViewById(R.id.change_payment_state);
        Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        Spinner vsla_member = fine_d.findViewById(R.id.vsla_member);
        Spinner select_fine = fine_d.findViewById(R.id.select_fine);
        TextView fine_txt = fine_d.findViewById(R.id.fine_txt);
        TextView title = fine_d.findViewById(R.id.title);
        // The fine layout is reused; the fine type picker and its label are hidden because this
        // entry has no fine type.
        select_fine.setVisibility(View.GONE);
        fine_txt.setVisibility(View.GONE);
        final EditText TxTAmount = fine_d.findViewById(R.id.TxTAmount);
        title.setText("Social Fund");
        stat = 0;
        change_payment_state.setText("Paid");
        change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TxTAmount.setText(((VSLA_Dashboard)getActivity()).social_fund_value);
        // Each tap flips stat between 0 (Paid, primary colour) and 1 (Unpaid, accent colour); the
        // confirm handler reads stat only at save time.
        change_payment_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stat == 1) {
                    stat = 0;
                    change_payment_state.setText("Paid");
                    change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    stat = 1;
                    change_payment_state.setText("Unpaid");
                }
            }
        });
        ArrayAdapter<String> trans_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, group_members);
        vsla_member.setAdapter(trans_adapter);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_d.dismiss();
            }
        });
        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String debit = "0";
                String credit = "0";
                // actual_token is called even when the placeholder is selected; the result is
                // discarded in that case because the placeholder check below rejects the save.
                String mem_ids = vsla_member.getSelectedItem().toString().split("-")[0];
                String mem_id = Mydb.actual_token(mem_ids);
                String amount = TxTAmount.getText().toString();
                // Only one side carries the amount. For example, 2000 marked Unpaid saves debit
                // 2000 and credit 0.
                if (stat == 0) {
                    credit = amount;
                } else {
                    debit = amount;
                }
                if (!vsla_member.getSelectedItem().toString().equals("SELECT MEMBER")) {
                    // Checks run in order: a member is chosen, the amount is not blank or a lone
                    // dot, and the amount is not negative. Zero is accepted.
                    if (!amount.trim().equals("") && !amount.trim().equals(".")) {
                        if (Double.valueOf(amount) >= 0) {
                            // Seconds since the epoch are passed both as the transaction id and as
                            // the timestamp argument.
                            Long token = System.currentTimeMillis() / 1000;
                            // Saved with type social_fund, state String.valueOf(stat) and label
                            // Social Fund. The list is then reloaded so the new row appears.
                            Mydb.add_account_ledger(((VSLA_Dashboard)getActivity()).meeting_id,mem_id,debit,credit,"social_fund",token.toString(),"0","0",String.valueOf(stat),"Social Fund",token.toString(),"1");
                            Toast.makeText(getActivity(), "Record Added Successfully.", Toast.LENGTH_SHORT).show();
                            fine_d.dismiss();
                            load_all_social_fund();
                        } else {
                            Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Invalid Member/Fine Type.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Opens the edit dialog for one main-list entry. state seeds stat, member_id is shown through
     * actual_id, and update_id names the record that save or delete writes. oldmeet_id is the
     * meeting the entry came from.
     */
    public void updated_fine_dialog(final int state, String disscrip, final String member_id, String amou,final String update_id,String oldmeet_id) {
        stat = state;
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.update_fine_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();
        TextView change_payment_state = fine_d.findViewById(R.id.change_payment_state);
        Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        TextView vsla_member = fine_d.findViewById(R.id.vsla_member);
        TextView select_fine = fine_d.findViewById(R.id.select_fine);
        TextView title = fine_d.findViewById(R.id.title);
        final EditText TxTAmount = fine_d.findViewById(R.id.TxTAmount);
        ImageView Delete_fine = fine_d.findViewById(R.id.Delete_fine);
        String mem_id = Mydb.actual_id(member_id);
        title.setText("Social Fund");
        vsla_member.setText("Member: "+mem_id);
        select_fine.setText("Title: "+disscrip);
        if (stat == 0) {
            change_payment_state.setText("Paid");
            change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            change_payment_state.setText("Unpaid");
        }
        TxTAmount.setText(amou);
        // Delete is offered only for entries of the current meeting; entries carried over from
        // another meeting can be edited but not removed here.
        if (!oldmeet_id.equals(meeting_id)) {
            Delete_fine.setVisibility(View.GONE);
        }
        change_payment_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stat == 1) {
                    stat = 0;
                    change_payment_state.setText("Paid");
                    change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    stat = 1;
                    change_payment_state.setText("Unpaid");
                }
            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_d.dismiss();
            }
        });
        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String debit = "0";
                String credit = "0";
                String amount = TxTAmount.getText().toString();
                if (stat == 0) {
                    credit = amount;
                } else {
                    debit = amount;
                }
                // Unlike the add dialog, this save needs an amount above zero, and text that fails
                // to parse falls into the catch with the same message.
                try {
                    double text_amount = Double.parseDouble(amount);
                    if (text_amount >0) {
                        if (Double.valueOf(amount) >= 0) {
                            Long token = System.currentTimeMillis() / 1000;
                            // Rewrites the record named by update_id with the new debit/credit
                            // split, state and timestamp, then reloads the main list.
                            Mydb.update_fine_details(update_id,debit,credit,String.valueOf(stat),token.toString(),"1");
                            Toast.makeText(getActivity(), "Record Updated Successfully.", Toast.LENGTH_SHORT).show();
                            fine_d.dismiss();
                            load_all_social_fund();
                        } else {
                            Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Delete_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit dialog closes before the confirmation opens. Cancelling rebuilds it
                // from the original arguments, so typed changes and a toggled state are dropped.
                fine_d.dismiss();
                Dialog fine_de = new Dialog(getActivity());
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
                message.setText("Are you sure to delete this Social Fund.");
                message_image.setImageResource(R.drawable.baseline_delete);
                title.setText("Message");
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fine_de.dismiss();
                        updated_fine_dialog(state,disscrip,member_id,amou, update_id, oldmeet_id);
                    }
                });
                confirm_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fine_de.dismiss();
                        Long token = System.currentTimeMillis() / 1000;
                        // delete_fine_details receives the record id, the value "2" and a fresh
                        // timestamp. The main list is then reloaded, with no toast.
                        Mydb.delete_fine_details(update_id,"2",token.toString(),"1");
                        load_all_social_fund();
                    }
                });
            }
        });
    }
    public void show_old_social_fund_dialog() {
        // The cursor is opened only to count unpaid entries and is closed at once;
        // load_all_unpaid_old_social_fund queries the rows again.
        Cursor result = Mydb.list_social_fund_unpaid(meeting_id);
        int lists = result.getCount();
        result.close();
        if(lists>0) {
            // Stored in the field, not a local, so the settle dialog can close this list through
            // pin_social_fund.this.fine_d.
            fine_d = new Dialog(getActivity());
            fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fine_d.setContentView(R.layout.show_dialog_list);
            fine_d.setCanceledOnTouchOutside(false);
            fine_d.setCancelable(false);
            fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fine_d.show();
            ListView list_old_social_fund = fine_d.findViewById(R.id.list_old_fines);
            Button confirm_close = fine_d.findViewById(R.id.confirm_close);
            TextView title = fine_d.findViewById(R.id.title);
            title.setText("Pending Social Fund");
            load_all_unpaid_old_social_fund(list_old_social_fund);
            confirm_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing reloads the main list so settled entries show their new state.
                    load_all_social_fund();
                    fine_d.dismiss();
                }
            });
        }
    }
    /**
     * Opens the settle dialog for a pending entry. The incoming state is not used for display and
     * the amount is read-only, so saving records the shown amount as Paid.
     */
    public void updated_old_social_fund_dialog(final int state, String disscrip, final String member_id, String amou, final String update_id, String oldmeet_id) {
        // Forced to 0, and this dialog sets no toggle listener, so stat stays 0 and the save puts
        // the amount in credit.
        stat = 0;
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.update_fine_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();
        TextView change_payment_state = fine_d.findViewById(R.id.change_payment_state);
        Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        TextView vsla_member = fine_d.findViewById(R.id.vsla_member);
        TextView title = fine_d.findViewById(R.id.title);
        TextView select_fine = fine_d.findViewById(R.id.select_fine);
        final EditText TxTAmount = fine_d.findViewById(R.id.TxTAmount);
        final ImageView Delete_fine = fine_d.findViewById(R.id.Delete_fine);
        String mem_id = Mydb.actual_id(member_id);
        vsla_member.setText("Member: "+mem_id);
        select_fine.setText(disscrip);
        select_fine.setVisibility(View.GONE);
        // Only member, amount and state stay visible; the delete icon and title text are hidden.
        Delete_fine.setVisibility(View.GONE);
        // The amount cannot be edited, so the saved value is the one passed in as amou.
        TxTAmount.setFocusable(false);
        title.setText("Update Social Fund");
        if (stat == 0) {
            change_payment_state.setText("Paid");
            change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            change_payment_state.setText("Unpaid");
        }
        TxTAmount.setText(amou);
        if (!oldmeet_id.equals(meeting_id)) {
            Delete_fine.setVisibility(View.GONE);
        }
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_d.dismiss();
            }
        });
        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String debit = "0";
                String credit = "0";
                String amount = TxTAmount.getText().toString();
                if (stat == 0) {
                    credit = amount;
                } else {
                    debit = amount;
                }
                // Zero passes here, unlike in updated_fine_dialog.
                if (!amount.trim().equals("") && !amount.trim().equals(".")) {
                    if (Double.valueOf(amount) >= 0) {
                        Long token = System.currentTimeMillis() / 1000;
                        // The second-payment update gets the current meeting_id, not oldmeet_id,
                        // together with the record id.
                        Mydb.update_fine_details_second_payment(meeting_id,update_id,debit,credit,String.valueOf(stat),token.toString(),"1");
                        Toast.makeText(getActivity(), "Fine Updated Successfully.", Toast.LENGTH_SHORT).show();
                        fine_d.dismiss();
                        // Closes the pending list, then reloads and calls
                        // show_old_social_fund_dialog again. That reopens the list only while
                        // unpaid entries remain, so settling the last one leaves it closed.
                        pin_social_fund.this.fine_d.dismiss();
                        load_all_social_fund();
                        show_old_social_fund_dialog();
                    } else {
                        Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Delete_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_d.dismiss();
                Dialog fine_de = new Dialog(getActivity());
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
                message.setText("Are you sure to delete this fine.");
                message_image.setImageResource(R.drawable.baseline_delete);
                title.setText("Message");
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fine_de.dismiss();
                        // Cancelling reopens the settle dialog with its original arguments.
                        updated_old_social_fund_dialog(state,disscrip,member_id,amou, update_id, oldmeet_id);
                    }
                });
                confirm_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fine_de.dismiss();
                        Long token = System.currentTimeMillis() / 1000;
                        Mydb.delete_fine_details(update_id,"2",token.toString(),"1");
                        // After the delete, the pending list is closed, the main list is reloaded,
                        // and the pending list reopens only if unpaid entries remain.
                        pin_social_fund.this.fine_d.dismiss();
                        load_all_social_fund();
                        show_old_social_fund_dialog();
                    }
                });
            }
        });
    }
    /**
     * Shows a checklist of all members for this meeting. Add files an unpaid entry for each member
     * not yet recorded; Close only dismisses it.
     */
    public void show_multi_member_list() {
        Dialog multi_d = new Dialog(getActivity());
        multi_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        multi_d.setContentView(R.layout.show_dialog_list_social);
        multi_d.setCanceledOnTouchOutside(false);
        multi_d.setCancelable(false);
        multi_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        multi_d.show();
        ListView view_list = multi_d.findViewById(R.id.list_old_fines);
        Button confirm_close = multi_d.findViewById(R.id.confirm_close);
        Button confirm_add = multi_d.findViewById(R.id.confirm_add);
        TextView title = multi_d.findViewById(R.id.title);
        title.setText("Members");
        load_all_mullti(view_list);
        confirm_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multi_d.dismiss();
                // The first reload refreshes member_loaded so entries made while the checklist was
                // open are seen by add_unselected_members; the second reload shows the rows it
                // added.
                load_all_social_fund();
                add_unselected_members();
                load_all_social_fund();
            }
        });
        confirm_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multi_d.dismiss();
            }
        });
    }

    public void load_all_mullti(ListView list_mu) {
        checklist_array.clear();
        Cursor data = Mydb.list_all_members();
        while (data.moveToNext())
        {
            // Columns used are 7 for group id, 2 for name, 12 for momo and 19 for member id. The
            // local Boolean stat below shadows the payment field and only sets the row's checked
            // flag.
            String mem_group_id = data.getString(7);
            String member_name = mem_group_id+" - "+ data.getString(2);
            String momo = data.getString(12);
            String member_id = data.getString(19);
            Boolean stat = false;
            Cursor existing = Mydb.checkExisting_social_fund(((VSLA_Dashboard)getActivity()).meeting_id,member_id);
            // Only the first existing entry decides whether the member is marked as paid
            if(existing.getCount() > 0 && existing.moveToNext() && existing.getString(9).equals("0")) {
                stat = true;
            }
            existing.close();
            list_all_checked row = new list_all_checked(member_name, member_id, momo,stat);
            checklist_array.add(row);
        }
        data.close();
        // The adapter is given this fragment and the freshly built rows.
        checklist_adopter = new attendance_list_adopter2(getActivity(),checklist_array,this);
        list_mu.setAdapter(checklist_adopter);
    }

    /**
     * Applies one member's checklist change. s_status "0" marks paid and "1" unpaid, and the
     * amount written is always the dashboard's social_fund_value.
     */
    public void update_change(String member_id,String s_status) {
        Long token = System.currentTimeMillis() / 1000;
        String debit = "0";
        String credit = "0";
        Cursor existing = Mydb.checkExisting_social_fund(((VSLA_Dashboard)getActivity()).meeting_id,member_id);
        // Each existing entry of the member in this meeting is rewritten, with column 6 as the
        // record id. Debit and credit start at "0", and only the side chosen by s_status gets the
        // amount.
        if(existing.getCount() > 0) {
            while(existing.moveToNext()) {
                String transaction_id = existing.getString(6);
                if (s_status.equals("0")) {
                    credit = ((VSLA_Dashboard)getActivity()).social_fund_value;
                } else {
                    debit = ((VSLA_Dashboard)getActivity()).social_fund_value;
                }
                Mydb.update_fine_details(transaction_id,debit,credit,s_status,token.toString(),"1");
            }
        }
        else {
            // With no entry yet, one is inserted with the amount in credit and state s_status.
            String credit1 = ((VSLA_Dashboard)getActivity()).social_fund_value;
            String debit1 = "0";
            String mem_id = Mydb.actual_id(member_id);
            // The transaction id is the seconds timestamp plus the numeric member id; for example,
            // 1700000000 plus id 12 gives 1700000012. actual_id must return digits, or parseLong
            // throws NumberFormatException.
            Long trans_id = token + Long.parseLong(mem_id);
            Mydb.add_account_ledger(((VSLA_Dashboard)getActivity()).meeting_id,member_id,debit1,credit1,"social_fund",trans_id.toString(),"0","0",s_status,"Social Fund",token.toString(),"1");
        }
        existing.close();

    }
    /**
     * Inserts an unpaid entry (debit social_fund_value, credit 0, state "1") for each member
     * missing from member_loaded, so load_all_social_fund must run first.
     */
    public void add_unselected_members() {
        Long token = System.currentTimeMillis() / 1000;
        String debit = ((VSLA_Dashboard)getActivity()).social_fund_value;
        Cursor data = Mydb.list_all_members();
        while (data.moveToNext())
        {
            String member_id = data.getString(19);
            String mem_id = Mydb.actual_id(member_id);
            // trans_id uses token before the increment, and token grows by one per member, skipped
            // or not. For example, starting at T with ids 3 then 5 gives trans_ids T+3 and T+6 and
            // timestamps T+1 and T+2.
            Long trans_id = token + Long.parseLong(mem_id);
            token = token + 1;
            // Members without a social fund entry in this meeting get an unpaid record
            if (! Arrays.asList(member_loaded).contains(member_id)) {
                Mydb.add_account_ledger(((VSLA_Dashboard)getActivity()).meeting_id,member_id,debit,"0","social_fund",trans_id.toString(),"0","0","1","Social Fund",token.toString(),"1");
            }
        }
        data.close();
    }
}
