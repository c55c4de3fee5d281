/*
 * Shows a form that adds a new savings-group member or edits and deactivates an existing one; the
 * "member_id" argument picks the mode, and "0" (the default) means add. onCreateView binds the
 * fields and, in edit mode, fills them from the member's stored row. It then fills the gender and
 * role spinners, shows an NFC or fingerprint control based on the host VSLA_Dashboard's
 * group_authentication, and attaches the click handlers. Saving and removal both go through a
 * confirmation dialog, write through DatabaseHelper with a Unix-seconds timestamp, and then swap
 * R.id.Home back to the Members list. The card value that gets saved comes from
 * verify_the_authentication_type, which reads and resets the dashboard's Scanned_card.
 */
package com.example.vsla_system.meetings;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;
import com.example.vsla_system.gobal_dialog;

import java.util.Calendar;

public class Add_Member extends Fragment {

    ImageView back_home;
    TextView frag_name;
    Button save_member;
    /**
     * Sentinel "0" selects add mode; it is replaced by the "member_id" argument when one is
     * passed, and every later branch compares against "0".
     */
    String member_id = "0";
    /**
     * Row key used by update_members and deactivate_member, looked up from member_id through
     * actual_token; in add mode it stays "0".
     */
    String member_token = "0";
    EditText identification, fullname, phone_number, pincode, DateOfBirth, GhaneCard, residentialAddress, NextOfKin, NextOfKinContact, Occupation, good_sold;
    Spinner rolSpinner, gender;
    /**
     * Captured when the fragment is constructed, so the date picker opens on that day rather than
     * the day it is clicked; month is zero-based as Calendar defines it.
     */
    Calendar calendar = Calendar.getInstance();
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Filled in onCreateView; in edit mode the stored value is placed first so the spinner
     * preselects it, e.g. {"Female","Male","Female"}.
     */
    String []  gender_options = {};
    String [] role_option = {};
    String dialog_meeage;
    DatabaseHelper Mydb;
    /**
     * Card value written on save; set by verify_the_authentication_type just before each insert or
     * update.
     */
    private String Card_to_save = "";
    /**
     * current_nfc holds the member's stored card (column 3) in edit mode; in add mode it is never
     * assigned and stays null.
     */
    public String old_finger,current_nfc;
    ImageView scannes,nfc_scannes;
    Button delete_member;
    gobal_dialog global;

    public Add_Member() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView calls actual_token and
        // list_all_members_by_id.
        Mydb = new DatabaseHelper(getActivity());
        global = new gobal_dialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add__member, container, false);

        back_home = v.findViewById(R.id.back_home);
        frag_name = v.findViewById(R.id.frag_name);
        save_member = v.findViewById(R.id.save_member);
        identification = v.findViewById(R.id.identification);
        rolSpinner = v.findViewById(R.id.rolSpinner);
        fullname = v.findViewById(R.id.fullname);
        phone_number = v.findViewById(R.id.phone_number);
        gender = v.findViewById(R.id.gender);
        pincode = v.findViewById(R.id.pincode);
        DateOfBirth = v.findViewById(R.id.DateOfBirth);
        GhaneCard = v.findViewById(R.id.GhaneCard);
        residentialAddress = v.findViewById(R.id.residentialAddress);
        NextOfKin = v.findViewById(R.id.NextOfKin);
        NextOfKinContact = v.findViewById(R.id.NextOfKinContact);
        Occupation = v.findViewById(R.id.Occupation);
        good_sold = v.findViewById(R.id.good_sold);
        scannes = v.findViewById(R.id.scannes);
        nfc_scannes = v.findViewById(R.id.nfc_scannes);
        delete_member = v.findViewById(R.id.delete_member);

        nfc_scannes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((VSLA_Dashboard)getActivity()).scan_type = 1;
                        Dialog scan_dialog = new Dialog(getActivity());
                        ((VSLA_Dashboard)getActivity()).scan_dialog = scan_dialog;
                        global.scanner_dialogo(scan_dialog,"Cancel","Scan Card","ndf_card");
                    }
                }
        );

        // check if member id is specified
        Bundle bundle = this.getArguments();
        // Arguments are passed only when an existing member is opened; without them the fragment
        // stays in add mode.
        if (bundle != null)
        {
            member_id = bundle.getString("member_id");
            member_token = Mydb.actual_token(member_id);
        }
        if (member_id.equals("0")){
            frag_name.setText("Add Member");
            gender_options = new String[]{"Male","Female"};
            role_option = new String[]{"Admin","Member"};
            dialog_meeage = "Are you sure to add this member.";
        }else {
            dialog_meeage = "Are you sure to update this member.";
            frag_name.setText("Update Member");
            identification.setEnabled(false);
            Cursor data = Mydb.list_all_members_by_id(member_id);
            // Copies every matching row into the form; if more than one row matched, the last
            // row's values are the ones left showing.
            while (data.moveToNext()){

                current_nfc = data.getString(3);
                identification.setText(member_id);
                // Prepending the stored gender and role makes position 0 the current value, so
                // saving without touching the spinners keeps them unchanged.
                gender_options = new String[]{data.getString(13),"Male","Female"};
                role_option = new String[]{data.getString(8),"Admin","Member"};
                fullname.setText(data.getString(2));
                phone_number.setText(data.getString(12));
                pincode.setText(data.getString(4));
                DateOfBirth.setText(data.getString(9));
                GhaneCard.setText(data.getString(5));
                residentialAddress.setText(data.getString(10));
                NextOfKin.setText(data.getString(14));
                NextOfKinContact.setText(data.getString(15));
                Occupation.setText(data.getString(6));
                good_sold.setText(data.getString(11));
            }
            data.close();
        }



        //setting up the spinners.
        final ArrayAdapter<String> trans_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, gender_options);
        gender.setAdapter(trans_adapter);

        //Roll options
        final ArrayAdapter<String> admin_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, role_option);
        rolSpinner.setAdapter(admin_adapter);

        // "1" shows the NFC button and its label, and "3" shows the fingerprint icon; any other
        // value leaves both controls as the layout defines them.
        if (((VSLA_Dashboard)getActivity()).group_authentication.equals("1")) {
            nfc_scannes.setVisibility(View.VISIBLE);
            nfc_scannes.setImageResource(R.drawable.nfc_read);
            v.findViewById(R.id.nfc_scannes_word).setVisibility(View.VISIBLE);
        }else if (((VSLA_Dashboard)getActivity()).group_authentication.equals("3")){
            scannes.setVisibility(View.VISIBLE);
            scannes.setImageResource(R.drawable.user_fingerprint);
        }

        // Handlers are attached only after the views are bound and the member data is loaded,
        // since they read these fields.
        goBackHome();
        load_dates();
        save_member_data();
        deactivate_member_data();

        return v;
    }


    public void goBackHome()
    {
        // Returns to the Members list with an empty bundle and discards any unsaved input.
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Members homefragment = new Members();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void load_dates(){
        DateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener's year, month and day parameters shadow the fields of the same
                // names, so the text uses the picked date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Adds 1 because DatePicker months are zero-based, and there is no zero
                        // padding: picking day 5 of month index 2 in 1990 gives "1990-3-5".
                        final String dates = year+"-"+(month+1)+"-"+day;
                        DateOfBirth.setText(dates);
                    }
                }, year,month,day);

                datePickerDialog.show();
            }
        });
    }


    /**
     * The confirmation dialog cannot be cancelled by touch or back, so only its two buttons close
     * it.
     */
    public void save_member_data(){
        save_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // confirm before saving the member.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cloase_appliacation);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button confirm_message = dialog.findViewById(R.id.confirm_message);
                Button confirm_close = dialog.findViewById(R.id.confirm_close);
                TextView message = dialog.findViewById(R.id.message);
                TextView title = dialog.findViewById(R.id.title);
                ImageView message_image = dialog.findViewById(R.id.message_image);

                title.setText("Message");
                message.setText(dialog_meeage);
                message_image.setImageResource(R.drawable.vsla_user);

                dialog.show();

                // close and cancel dialog
                confirm_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                confirm_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // All values are read when the user confirms, not when the dialog opens.
                        String identifications = identification.getText().toString();
                        String rolSpinners = rolSpinner.getSelectedItem().toString();
                        String fullnames = fullname.getText().toString();
                        String phone_numbers = phone_number.getText().toString();
                        String genders = gender.getSelectedItem().toString();
                        String pincodes = pincode.getText().toString();
                        String DateOfBirths = DateOfBirth.getText().toString();
                        String GhaneCards = GhaneCard.getText().toString();
                        String residentialAddressa = residentialAddress.getText().toString();
                        String NextOfKins = NextOfKin.getText().toString();
                        String NextOfKinContacts = NextOfKinContact.getText().toString();
                        String Occupations = Occupation.getText().toString();
                        String good_solds = good_sold.getText().toString();



                        // Requires ID, name, phone, birth date, card number and address here, and
                        // the remaining text fields on the next line; pincode and the spinners are
                        // not part of either check, and both failures show the same toast.
                        if (!identifications.equals("") && !fullnames.equals("") && !phone_numbers.equals("") && !DateOfBirths.equals("") && !GhaneCards.equals("") && !residentialAddressa.equals("")) {
                            if (!NextOfKins.equals("") && !NextOfKinContacts.equals("") && !Occupations.equals("") && !good_solds.equals("") ) {

                                if (member_id.equals("0")) {

                                    // verify if member id is not a dublicated.
                                    Cursor existing = Mydb.list_all_members_by_id(identifications);
                                    if (existing.getCount() > 0) {
                                        existing.close();
                                        global.show_dialog_with_single_response(getActivity(),"Duplicate Member ID","input_error");
                                    } else {
                                        existing.close();
                                        // Seconds since the epoch, e.g. 1700000000999 ms becomes
                                        // 1700000000; integer division drops the milliseconds.
                                        Long token = System.currentTimeMillis() / 1000;
                                        // Must run before the insert so that Card_to_save reflects
                                        // the latest scan.
                                        verify_the_authentication_type();
                                        Mydb.add_new_members_locally(((VSLA_Dashboard) getActivity()).vsla_group_id, fullnames, Card_to_save, pincodes, GhaneCards, Occupations, identifications, rolSpinners, DateOfBirths, residentialAddressa, good_solds, phone_numbers, genders, NextOfKins, NextOfKinContacts, "0", token.toString(), "1", token.toString());
                                        global.confirm_user(getActivity(), "Member Added Successful.");
                                        dialog.dismiss();

                                        // navigate back to the members list.
                                        Bundle bundled = new Bundle();
                                        Members homefragment = new Members();
                                        homefragment.setArguments(bundled);
                                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                                    }

                                } else {
                                    // update the member information.
                                    Long token = System.currentTimeMillis() / 1000;
                                    verify_the_authentication_type();

                                    // Updates the row found by member_token, so the ID typed into
                                    // the disabled field plays no part.
                                    Mydb.update_members(fullnames, Card_to_save, pincodes, GhaneCards, Occupations, member_token, rolSpinners, DateOfBirths, residentialAddressa, good_solds, phone_numbers, genders, NextOfKins, NextOfKinContacts, "1", token.toString());

                                    global.confirm_user(getActivity(), "Member Updated Successful.");
                                    dialog.dismiss();

                                    // navigate back to the members list.
                                    Bundle bundled = new Bundle();
                                    Members homefragment = new Members();
                                    homefragment.setArguments(bundled);
                                    getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                                }
                            }else{
                                Toast.makeText(getActivity(), "Please Ensure all fields are filled.", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getActivity(), "Please Ensure all fields are filled.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Confirms, then deactivates the row keyed by member_token and returns to the Members list; in
     * add mode that token is still "0".
     */
    public void deactivate_member_data(){
        delete_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cloase_appliacation);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button confirm_message = dialog.findViewById(R.id.confirm_message);
                Button confirm_close = dialog.findViewById(R.id.confirm_close);
                TextView message = dialog.findViewById(R.id.message);
                TextView title = dialog.findViewById(R.id.title);
                ImageView message_image = dialog.findViewById(R.id.message_image);

                title.setText("Message");
                message.setText("Are you sure to remove this member?");
                message_image.setImageResource(R.drawable.vsla_user);

                dialog.show();

                // close and cancel dialog
                confirm_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                confirm_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The same Unix-seconds timestamp form used by save is passed with the
                        // deactivation.
                        Long token = System.currentTimeMillis() / 1000;
                        Mydb.deactivate_member(member_token,"1",token.toString());
                        Toast.makeText(getActivity(), "Member Removed Successfully.", Toast.LENGTH_LONG).show();
                        dialog.dismiss();

                        // navigate back to the members list.
                        Bundle bundled = new Bundle();
                        Members homefragment = new Members();
                        homefragment.setArguments(bundled);
                        getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                    }
                });
            }
        });
    }

    /**
     * Chooses the card to store: for authentication type "1", a pending scan (Scanned_card other
     * than "0") wins and is reset to "0" so a later save cannot reuse it; otherwise current_nfc is
     * kept. E.g. a scanned value "A1" is saved and Scanned_card becomes "0", while with no scan
     * the member's existing card is written back.
     */
    public void verify_the_authentication_type(){
        if (((VSLA_Dashboard)getActivity()).group_authentication.equals("1")) {
            if (((VSLA_Dashboard)getActivity()).Scanned_card.equals("0")){
                Card_to_save = current_nfc;
            }else{
                Card_to_save = ((VSLA_Dashboard)getActivity()).Scanned_card;
                ((VSLA_Dashboard)getActivity()).Scanned_card = "0";
            }
        }else{
            Card_to_save = current_nfc;
        }

    }
}
