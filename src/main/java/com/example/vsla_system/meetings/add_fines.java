/*
 * Records fines against group members for the current meeting, whose id is read from the hosting
 * VSLA_Dashboard activity. onCreateView wires the buttons, fills the member and fine-type spinner
 * arrays from the database, lists this meeting's fines, and opens a pending-fines dialog when the
 * database returns any unpaid fines for the meeting. The add, update and delete dialogs write
 * through DatabaseHelper and then reload the list. The field stat is shared by every dialog and
 * carries the paid (0) or unpaid (1) choice from a dialog's toggle to its save handler. Both list
 * adapters are handed this fragment, whose update dialogs are public and take a row's values as
 * parameters.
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
import android.widget.AdapterView;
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

public class add_fines extends Fragment {
    Button back_home,add_fine;
    String[] group_members,group_fines;
    ImageView add_new_member;
    ListView list_members;
    fine_list_adopter myadopter;
    unpaid_fine_list_adopter Unpaid_fine_adopter;
    DatabaseHelper Mydb;
    /**
     * Payment state shared by all dialogs: 1 means unpaid and the amount is saved as debit, 0
     * means paid and it is saved as credit. Each dialog sets it when it opens, and its toggle
     * flips it.
     */
    int stat=1;
    /**
     * Rows for the main list of this meeting's fines; cleared and rebuilt on every
     * load_meeting_fines call so rows are never duplicated.
     */
    ArrayList<list_fine> member_list_array  = new ArrayList<>();
    ArrayList<list_fine_unpaid> unpaid_array  = new ArrayList<>();
    /**
     * Set in onCreateView before any query runs; every list query filters by it, and it decides
     * whether the delete icon is shown.
     */
    public String meeting_id;
    /**
     * Holds only the pending-fines dialog. The other dialog methods declare a local fine_d that
     * hides this field, so their handlers reach the pending dialog through add_fines.this.fine_d.
     */
    public Dialog fine_d;


    /**
     * The helper is created here, before onCreateView, so the load calls made there already have a
     * database to query.
     */
    @Override  public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); Mydb = new DatabaseHelper(getActivity()); }
    @Override  public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) { View v = inflater.inflate(R.layout.fragment_add_fines, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);
        add_fine = v.findViewById(R.id.add_fine);
        // The cast throws ClassCastException if the host activity is not a VSLA_Dashboard; the id
        // must be read before the loads below, which query by it.
        meeting_id=  ((VSLA_Dashboard) getActivity()).meeting_id;

        // The member and fine arrays are filled once here and reused by every add dialog, so
        // entries added later appear only after the view is recreated.
        goBackHome();
        add_new_fine();
        load_members();
        load_fines();
        load_meeting_fines();
        show_old_fine_dialog();
        return v; }
    /**
     * Replaces whatever is in the R.id.Home container with a new Meeting_dashboard; the
     * transaction is not added to the back stack, so Back does not return here.
     */
    public void goBackHome() { back_home.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) { Bundle bundled = new Bundle();  Meeting_dashboard homefragment = new Meeting_dashboard(); homefragment.setArguments(bundled);  getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit(); } });  }

    public void add_new_fine() { add_fine.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { show_fine_dialog();  } }); }
    /**
     * Builds the member spinner entries as "id-name", with a placeholder at index 0 and rows
     * starting at index 1. For example, 3 members give an array of length 4. The save handler
     * later splits on '-' and keeps the text before the first one as the id.
     */
    public void load_members() {
        int ca=1;
        Cursor data = Mydb.list_all_members();
        group_members = new String[data.getCount()+1];
        group_members[0]="SELECT MEMBER";

        while (data.moveToNext()) { String member_id =data.getString(7);
            String member_name=data.getString(2);
            group_members[ca]= member_id+"-"+member_name;
            ca++;  }
        data.close(); }
    /**
     * Two fixed entries come first (the placeholder, then OTHERS), and fine names from column 2
     * start at index 2; for example, 5 fine types give an array of length 7.
     */
    public void load_fines() {
        int ca=2;
        Cursor data = Mydb.list_all_fines();
        group_fines = new String[data.getCount()+2];
        group_fines[0]="SELECT FINE"; group_fines[1]="OTHERS";

        while (data.moveToNext()) { String  fine_name=data.getString(2);
            group_fines[ca]= fine_name;
            ca++;  }
        data.close(); }

    /**
     * Resets stat so each new fine starts as unpaid (recorded as debit) until the toggle is
     * tapped.
     */
    public void show_fine_dialog() { stat=1;
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        fine_d.setContentView(R.layout.fine_dialog);
        // With both flags off, the dialog can only be closed through its own close or save
        // buttons.
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();
        final TextView change_payment_state = fine_d.findViewById(R.id.change_payment_state);
        final  Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        final  Button  close_dialog = fine_d.findViewById(R.id.close_dialog);
        final Spinner vsla_member= fine_d.findViewById(R.id.vsla_member);
        final Spinner select_fine= fine_d.findViewById(R.id.select_fine);
        final EditText TxTAmount= fine_d.findViewById(R.id.TxTAmount);
        final EditText description= fine_d.findViewById(R.id.description);
        final TextView  des_name= fine_d.findViewById(R.id.des_name);

        // Flips stat and the toggle's label and colour together, so the text shown always matches
        // the value the save handler will read.
        change_payment_state.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if(  stat==1 ) { stat=0; change_payment_state.setText("Paid"); change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));       } else { change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent)); stat=1; change_payment_state.setText("Unpaid");  } } });
        // The placeholder is ignored. OTHERS reveals the description fields, and any other choice
        // hides them. The amount is prefilled from get_fine_amount for the chosen name, and the
        // description is set to that name, so a hidden description still carries the fine name
        // into the ledger.
        select_fine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  if(!parent.getSelectedItem().toString().equals("SELECT FINE")) { if (parent.getSelectedItem().toString().equals("OTHERS")) { description.setVisibility(View.VISIBLE);  des_name.setVisibility(View.VISIBLE); } else {description.setVisibility(View.GONE);  des_name.setVisibility(View.GONE);   }  TxTAmount.setText(Mydb.get_fine_amount(parent.getSelectedItem().toString()));
               description.setText(parent.getSelectedItem().toString());  } }    @Override   public void onNothingSelected(AdapterView<?> parent) { } });

        ArrayAdapter<String> trans_adapter = new ArrayAdapter<String>(getActivity(),  R.layout.spinner_items, group_members);  vsla_member.setAdapter(trans_adapter);

        ArrayAdapter<String> fine_adapter = new ArrayAdapter<String>(getActivity(),  R.layout.spinner_items, group_fines);  select_fine.setAdapter(fine_adapter);
        close_dialog.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) {  fine_d.dismiss(); } });

        confirm_save.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) { String debit="0"; String credit="0";
                // Takes the text before the first '-' of the "id-name" entry and converts it with
                // actual_token before it is stored.
                String mem_ids=vsla_member.getSelectedItem().toString().split("-")[0];
                String mem_id=Mydb.actual_token(mem_ids);
                select_fine.getSelectedItem().toString();
                String Amount=TxTAmount.getText().toString();
                // Only one side gets the amount and the other stays "0". For example, 500 entered
                // while unpaid gives debit "500" and credit "0"; while paid it gives credit "500"
                // and debit "0".
                if(stat==0) { credit=Amount; } else { debit=Amount; }

                // Validation is by string comparison with the placeholder texts placed at index 0
                // of the two arrays.
                if(vsla_member.getSelectedItem().toString().equals("SELECT MEMBER") || select_fine.getSelectedItem().toString().equals("SELECT FINE") ) {
                    Toast.makeText(getActivity(),"Invalid Member/Fine Type.", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        // Text that is not a number throws NumberFormatException, which the catch
                        // below reports with the same message as a zero or negative amount.
                        double text_amount = Double.parseDouble(Amount);

                        // The token is the current epoch time in whole seconds and is passed twice
                        // to the ledger call. Two saves in the same second get the same value.
                        if(text_amount>0) { Long token=(System.currentTimeMillis() / 1000);
                            // Writes a "fines" ledger row for the current meeting, with stat
                            // stored as a string and the description text as the fine's name.
                            Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,mem_id,debit,credit,"fines", token.toString(),"0","0",String.valueOf(stat), description.getText().toString(),token.toString(),"1");
                            Toast.makeText(getActivity(),"Fine Added Successfully.", Toast.LENGTH_SHORT).show();   fine_d.dismiss();
                            // Reloads the list so the new fine appears right after the dialog
                            // closes.
                            load_meeting_fines();
                        } else { Toast.makeText(getActivity(),"Invalid Amount Entered.", Toast.LENGTH_SHORT).show(); }
                    } catch (Exception e) { Toast.makeText(getActivity(),"Invalid Amount Entered.", Toast.LENGTH_SHORT).show();   }  }

            } });
    }
    /**
     * Rebuilds the main list from list_fined for this meeting, creating a new adapter each time.
     */
    public void load_meeting_fines() {

        member_list_array.clear();
        Cursor data = Mydb. list_fined( meeting_id);


        while (data.moveToNext()) {     String fine_amount="0";
            // The amount is column 3 if it is not "0", else column 4 if that is not "0", else "0".
            // For example, column 3 "0" and column 4 "200" give "200".
            if(!data.getString(3).equals("0"))
            { fine_amount=data.getString(3); } else if(!data.getString(4).equals("0")) {  fine_amount=data.getString(4);  }

            String  member_id =data.getString(2);
            String  fine_name=data.getString(10).toUpperCase();
            String  fine_state=data.getString(9);
            String ol_met=data.getString(1);
            // Column 1 is the meeting the fine came from; the update dialog compares it with
            // meeting_id to decide whether deletion is allowed.
            list_fine row=new list_fine(ol_met, fine_state,member_id, fine_amount, fine_name, data.getString(6));
            member_list_array.add(row);

        }
        data.close();
        myadopter = new fine_list_adopter(getActivity(), member_list_array,this);
        list_members.setAdapter(myadopter);


    }
    /**
     * Opens an edit dialog for an existing fine, using values the caller takes from a list row.
     * stat is set to the fine's current state so the toggle starts from it.
     */
    public void updated_fine_dialog(int state, String disscrip,String member_id, String amou, String update_id, String oldmeet_id) {
        stat=state;
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        fine_d.setContentView(R.layout.update_fine_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        final TextView change_payment_state = fine_d.findViewById(R.id.change_payment_state);
        final  Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        final  Button  close_dialog = fine_d.findViewById(R.id.close_dialog);
        final TextView  vsla_member=fine_d.findViewById(R.id.vsla_member);
        final TextView  select_fine=fine_d.findViewById(R.id.select_fine);
        final EditText TxTAmount= fine_d.findViewById(R.id.TxTAmount);
        final  ImageView Delete_fine =fine_d.findViewById(R.id.Delete_fine);


        // actual_id turns the stored member value into the text shown after "Member: ".
        String mem_id=Mydb.actual_id(member_id);
        vsla_member.setText("Member: "+mem_id);
        select_fine.setText("Fine: "+disscrip);

        if(stat==0) {   change_payment_state.setText("Paid"); change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));    } else{  change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            change_payment_state.setText("Unpaid"); }

        // Fines carried over from another meeting cannot be deleted here; only fines recorded in
        // this meeting keep the delete icon.
        if(!oldmeet_id.equals(meeting_id))
        { Delete_fine.setVisibility(View.GONE); }

        TxTAmount.setText(amou);
        change_payment_state.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if(  stat==1 ) { stat=0; change_payment_state.setText("Paid"); change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));       } else { change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent)); stat=1; change_payment_state.setText("Unpaid");  } } });

        close_dialog.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) {  fine_d.dismiss(); } });

        confirm_save.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) { String debit="0"; String credit="0";

                String Amount=TxTAmount.getText().toString();
                // Uses the same paid-to-credit, unpaid-to-debit mapping as the add dialog.
                if(stat==0) { credit=Amount; } else { debit=Amount; }

                try {
                    double text_amount = Double.parseDouble(Amount);

                    if(text_amount>0) { Long token=(System.currentTimeMillis() / 1000);
                       // Updates the row identified by update_id with the new debit, credit and
                       // state, stamped with a fresh seconds-based token.
                       Mydb.update_fine_details( update_id,debit,credit,String.valueOf(stat),token.toString(),"1");
                        Toast.makeText(getActivity(),"Fine Updated Successfully.", Toast.LENGTH_SHORT).show();   fine_d.dismiss();
                        load_meeting_fines();
                    } else { Toast.makeText(getActivity(),"Invalid Amount Entered.", Toast.LENGTH_SHORT).show(); }
                } catch (Exception e) { Toast.makeText(getActivity(),"Invalid Amount Entered.", Toast.LENGTH_SHORT).show();   }

            } });
        // The edit dialog is dismissed first, so only the confirmation dialog is on screen.
        Delete_fine.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) {  fine_d.dismiss();
            final Dialog fine_de = new Dialog(getActivity());
            fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);

            fine_de.setContentView(R.layout.cloase_appliacation);
            fine_de.setCanceledOnTouchOutside(false);
            fine_de.setCancelable(false);
            fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fine_de.show();

            final   Button   confirm_save = fine_de.findViewById(R.id.confirm_message);
            final   Button   close_dialog = fine_de.findViewById(R.id.confirm_close);
            final  TextView   message = fine_de.findViewById(R.id.message);
            final  ImageView   message_image = fine_de.findViewById(R.id.message_image);
            final TextView    title = fine_de.findViewById(R.id.title);
            message.setText("Are you sure to delete this fine.");
            message_image.setImageResource(R.drawable.baseline_delete);
            title.setText("Message");

            // Cancelling rebuilds the edit dialog from the original arguments, so any amount typed
            // or toggle change is dropped and stat goes back to the original state.
            close_dialog.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {  fine_de.dismiss(); updated_fine_dialog(state, disscrip,member_id, amou, update_id, oldmeet_id);  } });

            confirm_save.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) {  fine_de.dismiss();
                    // Calls delete_fine_details with flag "2" and a timestamp token, then reloads
                    // the main list.
                    Long token=(System.currentTimeMillis() / 1000);  Mydb. delete_fine_details( update_id ,"2",token.toString(),"1"); load_meeting_fines();   }    });
        }}); }

    /**
     * Only counts the unpaid rows first and closes that cursor; the dialog is built only when at
     * least one exists, and it is stored in the field so the old-fine handlers can dismiss it.
     */
    public void show_old_fine_dialog() {
      Cursor result = Mydb. list_fined_unpaid(meeting_id);
      int lists= result.getCount();
      result.close();

        if(lists>0) {
            fine_d = new Dialog(getActivity());
            fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fine_d.setContentView(R.layout.show_dialog_list);
            fine_d.setCanceledOnTouchOutside(false);
            fine_d.setCancelable(false);
            fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fine_d.show();

            final ListView list_old_fines= fine_d.findViewById(R.id.list_old_fines);
            final  Button confirm_close = fine_d.findViewById(R.id.confirm_close);
            final   TextView  title = fine_d.findViewById(R.id.title);

             title.setText("Pending  Fines");
            load_all_unpaid_oldfines(list_old_fines);
            confirm_close.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { fine_d.dismiss();  } });
        }}
    /**
     * Uses the same column mapping as load_meeting_fines, but fills unpaid_array and binds it to
     * the list inside the pending dialog instead of the fragment's list.
     */
    public void load_all_unpaid_oldfines(ListView list_old_fines) {

        unpaid_array.clear();
        Cursor data = Mydb. list_fined_unpaid( meeting_id);


        while (data.moveToNext()) {     String fine_amount="0";
            if(!data.getString(3).equals("0"))
            { fine_amount=data.getString(3); } else if(!data.getString(4).equals("0")) {  fine_amount=data.getString(4);  }

            String  member_id =data.getString(2);
            String  fine_name=data.getString(10).toUpperCase();
            String  fine_state=data.getString(9);
            String old_met=data.getString(1);
            list_fine_unpaid row=new list_fine_unpaid(old_met, fine_state,member_id, fine_amount, fine_name, data.getString(6));
            unpaid_array.add(row);


        }
        data.close();
        Unpaid_fine_adopter = new unpaid_fine_list_adopter(getActivity(), unpaid_array,this);
        list_old_fines.setAdapter(Unpaid_fine_adopter);


    }
    /**
     * Edit dialog for a pending fine opened from the pending list. It saves through
     * update_fine_details_second_payment with the current meeting id and then refreshes the
     * pending dialog.
     */
    public void updated_old_fine_dialog(int state, String disscrip,String member_id, String amou, String update_id, String oldmeet_id) {
        stat=state;
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        fine_d.setContentView(R.layout.update_fine_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        final TextView change_payment_state = fine_d.findViewById(R.id.change_payment_state);
        final  Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        final  Button  close_dialog = fine_d.findViewById(R.id.close_dialog);
        final TextView  vsla_member=fine_d.findViewById(R.id.vsla_member);
        final TextView  select_fine=fine_d.findViewById(R.id.select_fine);
        final EditText TxTAmount= fine_d.findViewById(R.id.TxTAmount);
        final  ImageView Delete_fine =fine_d.findViewById(R.id.Delete_fine);

        String mem_id=Mydb.actual_id(member_id);
        vsla_member.setText("Member: "+mem_id);
        select_fine.setText("Fine: "+disscrip);
        // Makes the amount read-only, so saving keeps the original amount and only the paid/unpaid
        // state can change.
        TxTAmount.setFocusable(false);
        if(stat==0) {   change_payment_state.setText("Paid"); change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));    } else{  change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            change_payment_state.setText("Unpaid"); }
        TxTAmount.setText(amou);

        if(!oldmeet_id.equals(meeting_id))
        { Delete_fine.setVisibility(View.GONE); }


        change_payment_state.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if(  stat==1 ) { stat=0; change_payment_state.setText("Paid"); change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorPrimary));       } else { change_payment_state.setBackgroundColor(getResources().getColor(R.color.colorAccent)); stat=1; change_payment_state.setText("Unpaid");  } } });

        close_dialog.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) {  fine_d.dismiss(); } });

        confirm_save.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) { String debit="0"; String credit="0";
                String Amount=TxTAmount.getText().toString();
                if(stat==0) { credit=Amount; } else { debit=Amount; }

                try {
                    double text_amount = Double.parseDouble(Amount);

                    if(text_amount>0) { Long token=(System.currentTimeMillis() / 1000);
                        Mydb.update_fine_details_second_payment(   meeting_id, update_id,debit,credit,String.valueOf(stat),token.toString(),"1");
                        Toast.makeText(getActivity(),"Fine Updated Successfully.", Toast.LENGTH_SHORT).show();   fine_d.dismiss();
                        // Closes the pending list as well, because show_old_fine_dialog builds a
                        // new one from a fresh query. If no unpaid fines remain, no dialog
                        // appears.
                        add_fines.this.fine_d.dismiss();
                        show_old_fine_dialog();
                    } else { Toast.makeText(getActivity(),"Invalid Amount Entered.", Toast.LENGTH_SHORT).show(); }
                } catch (Exception e) { Toast.makeText(getActivity(),"Invalid Amount Entered.", Toast.LENGTH_SHORT).show();   }

            } });
        Delete_fine.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) {  fine_d.dismiss();
            final Dialog fine_de = new Dialog(getActivity());
            fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);

            fine_de.setContentView(R.layout.cloase_appliacation);
            fine_de.setCanceledOnTouchOutside(false);
            fine_de.setCancelable(false);
            fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fine_de.show();

             final   Button   confirm_save = fine_de.findViewById(R.id.confirm_message);
            final   Button   close_dialog = fine_de.findViewById(R.id.confirm_close);
            final  TextView   message = fine_de.findViewById(R.id.message);
            final  ImageView   message_image = fine_de.findViewById(R.id.message_image);
            final TextView    title = fine_de.findViewById(R.id.title);
              message.setText("Are you sure to delete this fine."); message_image.setImageResource(R.drawable.baseline_delete); title.setText("Message");

            // Cancelling reopens this old-fine edit dialog with the original values, discarding
            // any toggle change.
            close_dialog.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {  fine_de.dismiss(); updated_old_fine_dialog(state, disscrip,member_id, amou, update_id, oldmeet_id);  } });

            confirm_save.setOnClickListener(new View.OnClickListener() { @Override   public void onClick(View v) {  fine_de.dismiss();
                   // After deleting, the main list is reloaded and the pending dialog is closed
                   // and rebuilt so both views reflect the deletion.
                   Long token=(System.currentTimeMillis() / 1000);  Mydb. delete_fine_details( update_id ,"2",token.toString(),"1"); load_meeting_fines();
                   add_fines.this.fine_d.dismiss(); show_old_fine_dialog();  }    });
        }}); }

}
