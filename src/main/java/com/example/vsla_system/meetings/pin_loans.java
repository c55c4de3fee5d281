/*
 * Shows the active normal loans of the current meeting and records new loans, repayments and
 * deletions for them through modal dialogs. load_all_loans reads active loans through
 * DatabaseHelper into list_loans rows and shows them with normal_loan_adopter, which is given this
 * fragment. show_add_loan_dialog checks a new loan against the member's existing loans, share
 * limit and loan fund before writing the loan, a ledger entry and, when banking is enabled, a
 * payout. loan_editing and updated_loan_dialog take one loan's values and split a repayment into
 * principal and interest ledger entries. Mydb must exist before onCreateView runs, and
 * loan_editing leaves its computed amounts in fields that its save listener reads back later.
 */
package com.example.vsla_system.meetings;

import android.app.Dialog;
import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class pin_loans extends Fragment {
    Button back_home, add_fine;
    ImageView add_new_member;
    DatabaseHelper Mydb;
    /**
     * Each array holds a prompt at index 0 and "id-text" entries after it; the add-loan spinners
     * are built from the first and third.
     */
    String[] group_members, group_fines, group_loan_purpose;
    VSLA_Dashboard  vs_dash;
    ListView list_members;
    public Dialog fine_d;
    ArrayList<list_loans> member_list_array = new ArrayList<>();
    normal_loan_adopter myadopter;
    /**
     * Copied from the host activity in onCreateView; a loan whose meeting id equals it was taken
     * in the current meeting.
     */
    public    String  meeting_id;
    /**
     * Holds the chosen purpose spinner text, or "0" when loan purposes are turned off.
     */
    String purpose_of_loan = "";
    int stat = 1;
    /**
     * Stays "0" unless the single group row has a non-empty value in column 13; only "1" makes new
     * loans also create a payout.
     */
    public String enable_banking = "0";
    /**
     * These three are written by loan_editing and read again by its save listener, so opening
     * another loan before saving replaces the values the repayment is checked against.
     */
    double curent_interest_to = 0;
    double new_loan_apy = 0;
    double discount = 0;
    /**
     * Set to 1 or 2 by loan_editing for short repayment periods and left unchanged otherwise.
     */
    int count_payments = 0;
    // Required empty public constructor
    public pin_loans() {

    }
    /**
     * Mydb is created here because onCreateView and every dialog use it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
        vs_dash = new VSLA_Dashboard();
    }
    /**
     * Wires the buttons and fills the spinner arrays and the loan list before the banking flag is
     * read; the arrays only need to be ready when the add-loan button is clicked.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pin_loans, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_new_member = v.findViewById(R.id.add_new_member);
        add_fine = v.findViewById(R.id.add_fine);

        // The cast requires the host activity to be VSLA_Dashboard; any other host throws
        // ClassCastException here.
        meeting_id = ((VSLA_Dashboard) getActivity()).meeting_id;
        goBackHome();
        load_members();
        add_new_loan();
        load_all_loans();
        load_loan_purpose();
        // The flag is only read when exactly one group row exists; with zero or several rows
        // enable_banking keeps its default "0".
        Cursor checked_on = Mydb.get_group_count();
        if(checked_on.getCount() ==1){
            if(checked_on.moveToFirst()){
                if(!checked_on.getString(13).isEmpty()){
                    enable_banking = checked_on.getString(13);
                }
            }
        }
        checked_on.close();
        return v;
    }
    /**
     * Replaces the R.id.Home container with a new Meeting_dashboard that gets an empty Bundle.
     */
    public void goBackHome(){

        back_home.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                //pass data and call this fragment

                Bundle bundled = new Bundle();
                Meeting_dashboard  homefragment = new  Meeting_dashboard();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();


            }
        });
    }
    /**
     * Builds one more slot than there are members so the prompt can sit at index 0; the confirm
     * handler compares against that exact prompt text.
     */
    public void load_members(){
        Cursor data = Mydb.list_all_members();
        group_members = new String[data.getCount() + 1];
        int ca = 1;
        group_members[0] = "SELECT MEMBER";
        while (data.moveToNext()) {
            // Member id from column 7 and name from column 2 become e.g. "7-NAME"; the save path
            // keeps only the text before the first hyphen, so the id must contain no hyphen.
            String member_id = data.getString(7);
            String member_name = data.getString(2);
            group_members[ca] = member_id + "-" + member_name;
            ca++;
        }
        data.close();
    }
    /**
     * Same layout as load_members: the purpose id from column 0 and the description from column 2,
     * with the prompt text at index 0.
     */
    public void load_loan_purpose(){
        Cursor purposes = Mydb.list_all_loan_purpose();
        group_loan_purpose = new String[purposes.getCount() + 1];
        int  index = 1;
        group_loan_purpose[0] = "SELECT LOAN PURPOSE";
        while (purposes.moveToNext()) {
            String  purpose_id = purposes.getString(0);
            String  description = purposes.getString(2);
            group_loan_purpose[index] = purpose_id + "-" + description;
            index++;
        }
        purposes.close();
    }
    public void add_new_loan(){
        add_fine.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                show_add_loan_dialog();
            }

        });
    }
    /**
     * Clears and refills the shared list from the active-loan cursor, then sets a fresh adapter;
     * every save and delete path calls this to refresh the screen.
     */
    public void load_all_loans(){
        member_list_array.clear();
        Cursor data = Mydb.list_all_active_loans();

        while (data.moveToNext()) {

            String loan_id = data.getString(7);
            String loan_amount = data.getString(3);
            String member_id = data.getString(2);
            String expiry_date = data.getString(5);
            String old_meeting = data.getString(1);
            // Cursor columns 1, 2, 3, 7 and 5 map to the constructor in the order meeting, member,
            // amount, loan id, expiry.
            list_loans row = new list_loans( old_meeting, member_id, loan_amount, loan_id, expiry_date);
            member_list_array.add(row);

        }
        data.close();
        myadopter = new normal_loan_adopter(getActivity(), member_list_array, pin_loans.this);
        list_members.setAdapter(myadopter);

    }
    public void show_add_loan_dialog(){
        // The activity's rate is a percentage string, so "10" becomes 0.1 and is used for the live
        // repayment preview.
        Double new_loan_interest = Double.valueOf(((VSLA_Dashboard)getActivity()).loan_interest_rate)/100;

        // This local dialog hides the field of the same name, so each listener below dismisses its
        // own dialog.
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.add_loan_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        Button confirm_save = fine_d.findViewById(R.id.confirm_message);

        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        Spinner vsla_member= fine_d.findViewById(R.id.vsla_member);
        Spinner purpose_list= fine_d.findViewById(R.id.vsl_purpose);
        TextView text_purpose= fine_d.findViewById(R.id.purpose_text);
        EditText TxTAmount= fine_d.findViewById(R.id.TxTAmount);
        TextView moneyToGive= fine_d.findViewById(R.id.moneyToGive);
        TextView moneyToReturn= fine_d.findViewById(R.id.moneyToReturn);

        // The spinners read the arrays filled in onCreateView; with no members the member spinner
        // holds only the prompt and no loan can pass validation.
        ArrayAdapter<String> trans_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_items, group_members);
        vsla_member.setAdapter(trans_adapter);

        ArrayAdapter<String> purpose_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_items_loan, group_loan_purpose);
        purpose_list.setAdapter(purpose_adapter);

        // With purposes turned off, the purpose widgets are hidden and the purpose is fixed to
        // "0", which passes the purpose check on save.
        if(((VSLA_Dashboard)getActivity()).lpurpose_state.equals("0")){
            purpose_list.setVisibility(View.GONE);
            text_purpose.setVisibility(View.GONE);
            purpose_of_loan ="0" ;
        }
        TxTAmount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." would fail to parse, so both show zero instead.
                if (s.length() != 0&& !String.valueOf(s).trim().equals(".")){
                    double  amount_re = Double.valueOf(String.valueOf(s));
                    // Principal plus one flat interest charge: 500 at a 0.1 rate previews 550 to
                    // return.
                    double  payable = (new_loan_interest * amount_re) + amount_re;
                    moneyToGive.setText("GH¢ " + amount_re);
                    moneyToReturn.setText("GH¢ " + payable);
                }else {
                    moneyToGive.setText("GH¢ " +0);
                    moneyToReturn.setText("GH¢ " +0);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fine_d.dismiss();
            }
        });
        confirm_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    // The due date is three months from now in epoch seconds, and the current
                    // epoch second serves as the token for every record written in this save.
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, 3);
                    Long due_date =  cal.getTimeInMillis() / 1000  ;
                    Long token =  ( System.currentTimeMillis() / 1000);

                // The purpose is read again on each click so a change of spinner after opening is
                // picked up.
                if(((VSLA_Dashboard)getActivity()).lpurpose_state.equals("0")){
                    purpose_of_loan = "0";
                }else {
                    purpose_of_loan = purpose_list.getSelectedItem().toString();
                }

                // Checks run in the order member, purpose, amount, and only the first failing one
                // is reported.
                if(!vsla_member.getSelectedItem().toString().equals("SELECT MEMBER")){
                    if(!purpose_of_loan.equals("SELECT LOAN PURPOSE")){

                        try{
                            // Only the text before the first hyphen of the spinner entry is passed
                            // through Mydb.actual_token to get the id used for all queries below.
                            String mem_ids = vsla_member.getSelectedItem().toString().split("-")[0];
                            String mem_id = Mydb.actual_token(mem_ids);
                            // A non-numeric amount throws here and reaches the catch, which shows
                            // the same invalid-amount message as a zero or negative amount.
                            double  text_amount =Double.parseDouble(TxTAmount.getText().toString());
                            if(text_amount > 0){
                                Cursor active_loans = Mydb.get_active_loan(mem_id );
                                // Any active loan row for the member blocks a new loan regardless
                                // of its balance.
                                if(active_loans.getCount() > 0){
                                    Toast.makeText(getActivity(), "Member Does Not Qualify For New Loan.", Toast.LENGTH_SHORT).show();
                                }else {

                                    // The amount must fit both limits: with shares of 200 the cap
                                    // is 600, but if the fund holds 400, a request of 500 is still
                                    // refused.
                                    double  max_loan = Mydb.get_member_shares_onlyg(mem_id) * 3;
                                    double   loan_fund_am = Mydb.get_current_loan_fund_balance();
                                    if(Double.parseDouble(TxTAmount.getText().toString())<= loan_fund_am && text_amount <= max_loan){
                                        String  purpose_id ;
                                        if(((VSLA_Dashboard)getActivity()).lpurpose_state.equals("0")){
                                            purpose_id = "0";
                                        }else {
                                            purpose_id = Mydb.get_loan_purpose_id(purpose_of_loan.split("-")[0]);
                                        }

                                        // The loan, its ledger entry and the optional payout share
                                        // the same token so they can be matched later.
                                        Mydb.add_loans(meeting_id, mem_id,  TxTAmount.getText().toString(), "normal_loan", due_date.toString(),  "1",  token.toString(), token.toString(), "1", purpose_id);
                                        Mydb.add_account_ledger(meeting_id , mem_id, TxTAmount.getText().toString(), "0", "normal_loan", token.toString(), "0", token.toString(), "0", "Normal Loan", token.toString(), "1");
                                        if(enable_banking.equals("1")){
                                            Mydb.add_to_payout(mem_id, TxTAmount.getText().toString(), token.toString(), "Normal Loan","0", "1",token.toString() );
                                        }
                                        // Dismiss first, then reload so the new loan appears in
                                        // the list.
                                        fine_d.dismiss();
                                        load_all_loans();
                                        Toast.makeText(getActivity(), "Loan Added  Successfully.", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(getActivity(), "The Amount Entered is Greater Than Your Money Available..", Toast.LENGTH_SHORT).show();
                                    }

                                }
                                active_loans.close();

                            }else {
                                Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                        }


                    }else{
                        Toast.makeText(getActivity(), "Invalid Loan Purpose.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "Invalid VSLA Member .", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    /**
     * Works out what the member owes now and opens the repayment dialog; the interest waived for
     * early repayment depends on how many payment periods have passed since the loan's meeting.
     */
    public void loan_editing(String OldMeetingID, String member_id, String loan_principal, String loan_id){

        double  loan_interest = Double.valueOf(((VSLA_Dashboard)getActivity()).loan_interest_rate) /100;
        String interest_settings = ((VSLA_Dashboard) getActivity()).loan_settings;
        String  mem_id = Mydb.actual_id(member_id);
        int total_meetings_after_loan = Mydb.get_meeting_count(OldMeetingID);
        // The interest rate is charged over three monthly parts, so 0.1 gives 0.0333 per month.
        double  loan_interest_monthly =loan_interest/3;
        String  lpayment_state = ((VSLA_Dashboard) getActivity()).lpayment_state;

        // The left operand is cast to double, so a payment interval of 0 gives Infinity rather
        // than an exception and falls into the full-interest branch.
        double payment_periods = ((double) total_meetings_after_loan/ Integer.parseInt(lpayment_state));
        double member_discount ;

        // One period or less charges one month's interest; up to two periods charges two months;
        // anything longer charges the full rate.
        if(payment_periods <=1){
            member_discount = 1* loan_interest_monthly;
            count_payments = 1;
        }else if(payment_periods <= 2){
            member_discount =2* loan_interest_monthly;
            count_payments = 2;
        }else {
            member_discount =loan_interest;
        }

        // Outstanding principal is the original principal less all "normal_loan" repayments for
        // this loan.
        double loan_balance = (Double.parseDouble(loan_principal) - Mydb.doubleget_total_loan_repayments_amount(loan_id, "normal_loan"));
        double loan_bal = (Double.parseDouble(loan_principal) - Mydb.doubleget_total_loan_repayments_amount(loan_id, "normal_loan"));
        // Amounts are rounded to two decimals by formatting and parsing again, so comparisons
        // below use the rounded values.
        DecimalFormat df = new DecimalFormat("0.00");// 2 dp
        // "1" charges interest on the original principal; any other setting charges it on the
        // outstanding balance.
        if(interest_settings.equals("1")){
            new_loan_apy = loan_bal +  (Double.parseDouble(loan_principal) * loan_interest);
            curent_interest_to = (Double.parseDouble(loan_principal) * loan_interest);
            discount =  (Double.parseDouble(loan_principal) *member_discount);
        }else {
            curent_interest_to = loan_balance * loan_interest;
            new_loan_apy = loan_balance + (loan_balance * loan_interest);
            discount =  (loan_balance *member_discount);
        }

      // The interest charged is turned into the amount waived: principal 300 with 100 repaid, rate
      // 0.1 and one period gives interest 30, charged 10, waived 20, so the total due is 200 + 30
      // − 20 = 210 before interest already paid is subtracted.
      if(payment_periods <=2){
          discount = curent_interest_to-  discount;
      }else {
          discount = 0;
      }

        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.update_loan_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();
        Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        TextView vsla_member= fine_d.findViewById(R.id.vsla_member);
        TextView moneyToCollect= fine_d.findViewById(R.id.moneyToCollect);
        LinearLayout discount_layout= fine_d.findViewById(R.id.discount_layout);
        TextView monthlyDiscount= fine_d.findViewById(R.id.monthlyDiscount);
        EditText TxTAmount= fine_d.findViewById(R.id.TxTAmount);
        ImageView Delete_loan= fine_d.findViewById(R.id.Delete_loan);
        // Only loans made in the current meeting can be deleted, and only loans from earlier
        // meetings show the discount and the save button.
        if(!OldMeetingID.equals(meeting_id)){
            Delete_loan.setVisibility(View.GONE);
        }
        if(OldMeetingID.equals(meeting_id)){
            discount_layout.setVisibility(View.GONE);
            confirm_save.setVisibility(View.GONE);
        }
        // Interest already paid is subtracted from the total due, so moneyToCollect shows only
        // what remains.
        double loan_interest_paid = Mydb.doubleget_total_loan_repayments_amount(loan_id, "loan_interest");
        double final_amount = new_loan_apy - Double.parseDouble(df.format(discount));
        double  payable =  final_amount - loan_interest_paid ;
        vsla_member.setText("Member: "+ mem_id);
        // The amount field starts at "0", which the save handler rejects until a positive amount
        // is typed.
        TxTAmount.setText("0");
        moneyToCollect.setText("" + df.format(payable) );
        monthlyDiscount.setText("" + df.format(discount));
        close_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fine_d.dismiss();
            }
        });

        // The loan dialog is closed before confirmation; cancelling calls loan_editing again, so
        // the amounts are recomputed from the database.
        Delete_loan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
                TextView message= fine_de.findViewById(R.id.message);
                ImageView message_image= fine_de.findViewById(R.id.message_image);
                TextView title= fine_de.findViewById(R.id.title);
                message.setText("Are you sure to delete this loan.");
                message_image.setImageResource(R.drawable.baseline_delete);
                title.setText("Message");
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        fine_de.dismiss();
                        loan_editing(OldMeetingID, member_id, loan_principal, loan_id);
                    }
                });
                // Deletion marks the fine details and the loan with "2" and deactivates the payout
                // under one token, then refreshes the list.
                confirm_save.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        fine_de.dismiss();
                        Long token =  ( System.currentTimeMillis() / 1000);
                        Mydb.delete_fine_details(loan_id, "2", token.toString(), "1");
                        Mydb.delete_loan(loan_id, "2",  token.toString(),"1");
                        Mydb.deactivate_payout(loan_id, token.toString());
                        load_all_loans();
                    }
                });

            }
        });
        // A repayment goes to principal first and any excess to interest, all ledger entries being
        // recorded against the meeting open in the activity.
        confirm_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String repayment_amount = TxTAmount.getText().toString();
                try{
                    double  text_amount = Double.parseDouble(repayment_amount);
                    if(text_amount > 0){

                        Long token =  ( System.currentTimeMillis() / 1000);

                        double  principal_paid = Mydb.doubleget_total_loan_repayments_amount(loan_id, "normal_loan");
                        // The interest still allowed is the interest charged less the waived
                        // amount, taken from the fields set when this dialog was built.
                        double  actual_interest = Double.parseDouble(df.format(curent_interest_to - discount));
                        // A payment that leaves principal unpaid is recorded whole as principal;
                        // the "1" suffix on the token keeps principal entries apart from interest
                        // entries made in the same second.
                        if((principal_paid + text_amount) < Double.parseDouble(loan_principal)){
                            Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,
                                    member_id, "0", String.valueOf(text_amount), "normal_loan", token.toString()+"1", "0", loan_id, "0", "Normal Loan", token.toString()+"1", "1");
                        }else if((principal_paid + text_amount) >= Double.parseDouble(loan_principal)){
                            // The part above the principal is interest, and bal works out to
                            // principal minus principal already paid: with principal 300, 250 paid
                            // and 60 entered, 50 goes to principal and 10 to interest.
                            double  temp_interest =(principal_paid + text_amount) - Double.parseDouble(loan_principal);
                            double  bal = (principal_paid + text_amount) - temp_interest - principal_paid;
                            // Skips the principal entry when the principal is already fully
                            // covered, so only interest is recorded.
                            if(principal_paid <= Double.parseDouble(loan_principal) && bal > 0){
                                Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,
                                        member_id, "0", String.valueOf(bal), "normal_loan", token.toString()+"1", "0", loan_id, "0", "Normal Loan", token.toString()+"1", "1");
                            }
                            double  curent_interest = (principal_paid + text_amount) - Double.parseDouble(loan_principal);
                            double curent_interest1= Double.parseDouble(df.format(curent_interest));
                            double  interest_paid = Mydb.doubleget_total_loan_repayments_amount(loan_id, "loan_interest");

                            // Interest within the allowed total is recorded and the loan stays
                            // open; interest above it is still recorded, but the loan is closed at
                            // once.
                            if((interest_paid + curent_interest1)  <=  actual_interest ){
                                if(curent_interest1 > 0){
                                    Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,
                                            member_id, "0", String.valueOf(curent_interest1), "loan_interest", token.toString(), "0", loan_id, "0", "Interest on Loan", token.toString(), "1");
                                }
                            }else {
                                if(curent_interest1 > 0){
                                    Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,
                                            member_id, "0", String.valueOf(curent_interest1), "loan_interest", token.toString(), "0", loan_id, "0", "Interest on Loan", token.toString(), "1");
                                    // Closing passes "0" here, while the delete path passes "2".
                                    Mydb.delete_loan(loan_id, "0",  token.toString(),"1");
                                }
                            }
                            // The loan is also closed once the interest stored for it, rounded to
                            // two decimals, reaches the allowed total; in the 50/10 example with
                            // 10 allowed it closes.
                            double  db_interest = Double.parseDouble(df.format(Mydb.doubleget_total_loan_repayments_amount(loan_id, "loan_interest")));
                            if(db_interest >= actual_interest){
                                Mydb.delete_loan(loan_id, "0",  token.toString(),"1");
                            }

                            Toast.makeText(getActivity(), " Loan Updated Successfully.", Toast.LENGTH_SHORT).show();
                        }else {
                            Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,
                                    member_id, "0", String.valueOf(text_amount), "normal_loan", token.toString()+"1", "0", loan_id, "0", "Normal Loan", token.toString()+"1", "1");
                            Toast.makeText(getActivity(), " Loan Updated Successfully.", Toast.LENGTH_SHORT).show();
                        }

                        // Reached only after a positive amount, so invalid input keeps the dialog
                        // open for correction.
                        fine_d.dismiss();
                        load_all_loans();
                    }else {
                        Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                }


            }
        });



    }


    /**
     * Repayment dialog driven by amounts the caller passes in: the payment must cover
     * interest_amount, and the rest is recorded as principal.
     */
    public void updated_loan_dialog( String loan_id, double amount_to_pay, double interest_amount, String member_id , String  oldmeet_id, Double loan_amount, Double amount_paid){

        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.update_loan_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();
        Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        TextView vsla_member= fine_d.findViewById(R.id.vsla_member);
        TextView moneyToCollect= fine_d.findViewById(R.id.moneyToCollect);
        EditText TxTAmount= fine_d.findViewById(R.id.TxTAmount);
        ImageView Delete_loan= fine_d.findViewById(R.id.Delete_loan);

        // Only deletion is restricted to loans from the current meeting; saving stays available
        // for every loan.
        if(!oldmeet_id.equals(meeting_id)){
            Delete_loan.setVisibility(View.GONE);
        }
        String  mem_id = Mydb.actual_id(member_id);
        vsla_member.setText("Member: "+ mem_id);
        // The field is prefilled with the full amount due but can be edited before saving.
        TxTAmount.setText("" + amount_to_pay);
        moneyToCollect.setText("" + amount_to_pay);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fine_d.dismiss();
            }
        });
        confirm_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String repayment_amount = TxTAmount.getText().toString();
                try{
                    double  actual_amount = Double.valueOf(repayment_amount) ;
                    // A payment below the interest is rejected; paying 130 with interest 30 leaves
                    // 100 for principal.
                    if( actual_amount  >= interest_amount){
                        double  new_amount = actual_amount - interest_amount;
                        Long token =  ( System.currentTimeMillis() / 1000);

                        // Closing uses the passed amount_paid rather than a fresh database total:
                        // with a loan of 300 and 200 paid, 100 of principal closes it.
                        if((amount_paid + new_amount) >=loan_amount ){
                            // The loan is closed before the ledger entries are written, so both
                            // entries still go in under the same token.
                            Mydb.delete_loan(loan_id, "0",  token.toString(),"1");
                        }

                        // Interest is always recorded in full, while the principal entry is only
                        // written when something is left over.
                        Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,
                                member_id,"0", String.valueOf(interest_amount),"loan_interest", token.toString(),"0", loan_id,"0","Interest on Loan", token.toString(),"1");
                        if(new_amount > 0){
                            Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,
                                    member_id,"0", String.valueOf(new_amount),"normal_loan", token.toString()+"1","0", loan_id,"0","Normal Loan", token.toString()+"1","1");
                        }

                        // Dismiss then reload so the updated balance or closed loan shows in the
                        // list.
                        fine_d.dismiss();
                        load_all_loans();
                        Toast.makeText(getActivity(), " Loan Updated Successfully.", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(), "Loan Repayment Amount Less Than The Interest is Invalid.", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Same delete confirmation as in loan_editing; cancelling reopens this dialog with the
        // same arguments.
        Delete_loan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
                TextView message= fine_de.findViewById(R.id.message);
                ImageView message_image= fine_de.findViewById(R.id.message_image);
                TextView title= fine_de.findViewById(R.id.title);
                message.setText("Are you sure to delete this loan.");
                message_image.setImageResource(R.drawable.baseline_delete);
                title.setText("Message");
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        fine_de.dismiss();
                        updated_loan_dialog(loan_id, amount_to_pay, interest_amount, member_id ,oldmeet_id, loan_amount, amount_paid);
                    }
                });
                // Marks fine details and the loan with "2", deactivates the payout under one token
                // and refreshes the list.
                confirm_save.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        fine_de.dismiss();
                        Long token =  ( System.currentTimeMillis() / 1000);
                        Mydb.delete_fine_details(loan_id, "2", token.toString(), "1");
                        Mydb.delete_loan(loan_id, "2",  token.toString(),"1");
                        Mydb.deactivate_payout(loan_id, token.toString());
                        load_all_loans();
                    }
                });

            }
        });



    }

}
