/*
 * Screen for the current meeting's social fund loans: it lists active loans, issues a new loan to
 * one member, records repayments and deletes a loan. onCreateView wires the buttons, builds the
 * member spinner entries, fills the list and reads the group's banking flag. show_add_loan_dialog
 * and updated_loan_dialog write loans, ledger rows and payouts through DatabaseHelper, then call
 * load_all_loans to rebuild the adapter. meeting_id comes from the hosting VSLA_Dashboard and is
 * stamped on each new loan. updated_loan_dialog is public, and the list adapter is handed this
 * fragment.
 */
package com.example.vsla_system.meetings;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.VSLA_Dashboard;
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class pin_social_fund_loans extends Fragment {

    DatabaseHelper Mydb;
    ImageView add_new_member;
    Button back_home;
    Button add_fine;

    public Dialog fine_d;
    ListView list_members;
   /**
    * Spinner entries: index 0 holds the "SELECT MEMBER" placeholder and every later entry is
    * "memberId-name".
    */
   String[] group_members;
   social_fund_loan_adopter myadopter;
    /**
     * Reused for every reload and cleared first, so repeated loads do not stack rows.
     */
    ArrayList<list_loans> member_list_array=new ArrayList<>();
VSLA_Dashboard vs_dash;
    public String meeting_id;
    String[] group_fines;
    int stat=1;
/**
 * Stays "0" unless the single group row holds a non-empty value in column 13. Only "1" makes a new
 * loan also queue a payout.
 */
public   String enable_banking="0";
    public pin_social_fund_loans() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that every query made from onCreateView onwards has a helper.
        Mydb=new DatabaseHelper(getActivity());

        vs_dash=new VSLA_Dashboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_pin_social_fund_loans, container, false);
        back_home=v.findViewById(R.id.back_home);
        list_members=v.findViewById(R.id.list_members);
        add_new_member=v.findViewById(R.id.add_new_member);
        add_fine=v.findViewById(R.id.add_fine);
        // Casting assumes the host activity is VSLA_Dashboard. The id is read here because the
        // add-loan handler stamps it on new loans.
        meeting_id=((VSLA_Dashboard) getActivity()).meeting_id;
        goBackHome();
        // Must run before the add button can be used, because the loan dialog's spinner adapter is
        // built from group_members.
        load_members();
        add_new_loan();
        load_all_loans();
        // The flag is read only when exactly one group row exists; zero or several rows keep the
        // default "0".
        Cursor checked_on=Mydb.get_group_count();
        if(checked_on.getCount()==1){
            if (checked_on.moveToFirst()){
                if(!checked_on.getString(13).isEmpty()){
                    enable_banking=checked_on.getString(13);
                }
            }
        }
        checked_on.close();

        return v;
    }

    public void goBackHome()
    {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle  bundled = new Bundle();
                Meeting_dashboard homefragment = new Meeting_dashboard();
                homefragment.setArguments(bundled);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                 // Swaps the R.id.Home container to a fresh Meeting_dashboard with an empty
                 // argument bundle.
                 transaction.replace(R.id.Home, homefragment).commit();

            }

        });
    }





    public void load_members(){
        Cursor data = Mydb.list_all_members();
        // One extra slot for the placeholder: 3 members give an array of length 4.
        group_members = new String[data.getCount()+1];
        group_members[0] = "SELECT MEMBER";
        int index = 1;
        while(data.moveToNext()){

            String member_id = data.getString(7);
            String member_name = data.getString(2);

            // The '-' separator lets the save handler split the entry and keep only the id part.
            group_members[index] = member_id+'-'+member_name;

            index++;
        }
        data.close();
    }
    public void add_new_loan()
    {
        add_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_add_loan_dialog();
            }

        });
    }

    public void load_all_loans(){
        member_list_array.clear();
        Cursor data=Mydb.list_all_active_loanssocial_fund_loan();

        while(data.moveToNext()){
            String loan_id = data.getString(7);
            String loan_amount=data.getString(3);
            String member_id=data.getString(2);
            String expiry_date=data.getString(5);
            String old_meeting=data.getString(1);
            // The constructor order differs from the cursor order: meeting (col 1), member (col
            // 2), amount (col 3), loan id (col 7), expiry (col 5).
            list_loans row = new list_loans(old_meeting,member_id,loan_amount, loan_id,expiry_date);

            member_list_array.add(row);
        }
        data.close();
        // A new adapter is built on each reload and given this fragment.
        myadopter=new social_fund_loan_adopter(getActivity(),member_list_array,this);
        list_members.setAdapter(myadopter);

    }
    public void show_add_loan_dialog(){
        // The rate is held as a percentage string, so "10" becomes 0.1. A non-numeric value throws
        // here before any dialog is shown.
        Double new_loan_interest=Double.valueOf(((VSLA_Dashboard)getActivity()).loan_interest_rate)/100;
        Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.add_loan_dialog);
        // With both cancel options off, the dialog closes only through the close button or a
        // successful save.
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        Button confirm_save=fine_d.findViewById(R.id.confirm_message);
        Button close_dialog=fine_d.findViewById(R.id.close_dialog);
        Spinner vsla_member=fine_d.findViewById(R.id.vsla_member);
        EditText TxTAmount=fine_d.findViewById(R.id.TxTAmount);
        TextView moneyToGive=fine_d.findViewById(R.id.moneyToGive);
        Spinner  purpose_list=fine_d.findViewById(R.id.vsl_purpose);
        TextView   text_purpose=fine_d.findViewById(R.id.purpose_text);
        TextView   moneyToReturn=fine_d.findViewById(R.id.moneyToReturn);


        ArrayAdapter<String> trans_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, group_members);
        vsla_member.setAdapter(trans_adapter);
        // The shared loan layout's purpose spinner and its label are hidden, so no purpose is
        // collected for social fund loans.
        purpose_list.setVisibility(View.GONE);
        text_purpose.setVisibility(View.GONE);
        TxTAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A lone "." is skipped because Double.valueOf would throw on it. An empty field
                // shows 0.
                if(charSequence.length()!=0 && !String.valueOf(charSequence).trim().equals(".")) {
                    double  amount_re=Double.valueOf(String.valueOf(charSequence));
                    double amount_re2 =amount_re+(new_loan_interest*amount_re);

                    // Both labels show the typed amount as a double: typing 50 shows "GH¢ 50.0" on
                    // each.
                    moneyToGive.setText("GH¢ "+amount_re );
                    moneyToReturn.setText("GH¢ "+amount_re);

                }
                else{
                    moneyToGive.setText("GH¢ "+0);
                    moneyToReturn.setText("GH¢ "+0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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

               Calendar cal = Calendar.getInstance();
                // The due date is three calendar months ahead, stored as Unix seconds like the
                // token.
                cal.add(Calendar.MONTH,3);

                Long due_date=(cal.getTimeInMillis()/1000);
                // The current time in seconds serves both as the record token and as the
                // created/updated stamp.
                Long token= System.currentTimeMillis()/1000;


                // The placeholder entry at index 0 is rejected before any parsing or database
                // work.
                if(!vsla_member.getSelectedItem().toString().equals("SELECT MEMBER")) {

                    try{
                        // An empty or non-numeric amount makes parseDouble throw, and the catch
                        // below reports it. Zero and negative amounts are rejected in this branch.
                        if(Double.parseDouble(TxTAmount.getText().toString())>0) {

                            // Only the id before the first '-' is kept. actual_token maps it to
                            // the member key that loans and ledgers use.
                            String mem_ids = vsla_member.getSelectedItem().toString().split("-")[0];
                            String mem_id = Mydb.actual_token(mem_ids);


                            Cursor active_loans = Mydb.get_active_loan_social_loan(mem_id);
                            // Any active social fund loan blocks a second one, so a member holds
                            // at most one at a time.
                            if (active_loans.getCount() > 0) {
                                Toast.makeText(getActivity(), "Member Does Not Qualify For New Loan.", Toast.LENGTH_SHORT).show();
                            } else {

                                double total_social_fund = Mydb.get_current_social_fund();

                                // The amount may equal the fund but not exceed it: with 200
                                // available, 200 passes and 200.01 is refused.
                                if (Double.valueOf(TxTAmount.getText().toString()) <= total_social_fund) {
                                    // The loan row and its ledger entry share one token. Here the
                                    // amount goes in the ledger's third argument and "0" in the
                                    // fourth, the reverse of the repayment entry below.
                                    Mydb.add_loans(meeting_id, mem_id, TxTAmount.getText().toString(), "social_fund_loan", due_date.toString(), "1", token.toString(), token.toString(), "1", "");
                                    Mydb.add_account_ledger(meeting_id, mem_id, TxTAmount.getText().toString(), "0", "social_fund_loan", token.toString(), "0", token.toString(), "0", "Social Fund Loan", token.toString(), "1");
                                    // Only a group flagged "1" queues the money as a payout to the
                                    // member.
                                    if(enable_banking.equals("1")){
                                        //Add to payout table to pay member
                                        Mydb.add_to_payout(mem_id,TxTAmount.getText().toString(),token.toString(),"Social Fund Loan","0","1",token.toString());
                                    }
                                    fine_d.dismiss();
                                    // The list is reloaded so the new loan appears before the
                                    // confirmation toast.
                                    load_all_loans();
                                    Toast.makeText(getActivity(), "Loan Added  Successfully.", Toast.LENGTH_SHORT).show();

                                }
                                else {
                                    Toast.makeText(getActivity(), "The Amount Entered is Greater Than Your Money Available.", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after both the "does not qualify" and the balance branches, so
                            // the cursor is closed either way.
                            active_loans.close();
                        }
                        else{
                            Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception x){
                        Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getActivity(), "Invalid VSLA Member.", Toast.LENGTH_SHORT).show();
                }


            }

        });
    }

    /**
     * Opens the repayment dialog for one loan. amount_to_pay is only displayed, while loan_amount
     * and amount_paid decide whether this repayment closes the loan.
     */
    public void updated_loan_dialog(String loan_id, double amount_to_pay, double loan_amount, String member_id, String oldmeet_id, Double amount_paid
    ){

        Dialog  fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.update_loan_dialog_so);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        Button confirm_save=fine_d.findViewById(R.id.confirm_message);
        Button close_dialog=fine_d.findViewById(R.id.close_dialog);
        TextView vsla_member=fine_d.findViewById(R.id.vsla_member);
        TextView moneyToCollect=fine_d.findViewById(R.id.moneyToCollect);
        EditText TxTAmount=fine_d.findViewById(R.id.TxTAmount);
        ImageView Delete_loan=fine_d.findViewById(R.id.Delete_loan);

        // Deletion is offered only for loans created in the meeting now open.
        if(!oldmeet_id.equals(meeting_id)){
            Delete_loan.setVisibility(View.GONE);
        }
        // The stored member key is turned back into a displayable id for the label.
        String mem_id=Mydb.actual_id(member_id);
        vsla_member.setText("Member: "+mem_id);
        // Starts at "0", so saving without typing falls into the invalid-amount branch.
        TxTAmount.setText("0");
        moneyToCollect.setText(amount_to_pay+"");
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_d.dismiss();
            }

        });
        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             String repayment_amount=TxTAmount.getText().toString();
             try{
                double text_amount=Double.parseDouble(repayment_amount);
                 if (text_amount>0) {
                     Long token = System.currentTimeMillis() / 1000;
                     // The loan closes once payments reach its amount: with 80 paid on a 100 loan,
                     // repaying 20 gives 100 >= 100 and delete_loan runs with status "0".
                     // Overpaying closes it too.
                     if( amount_paid+Double.valueOf(repayment_amount)>=loan_amount)
                     {
                         //we are to delete this loan
                         Mydb.delete_loan(loan_id,"0",token.toString(),"1");

                     }
                     // The repayment sits in the fourth argument with "0" in the third, references
                     // loan_id, and the last token has "1" appended (12345 becomes "123451"). The
                     // meeting id is read from the dashboard again rather than from the field.
                     Mydb.add_account_ledger(((VSLA_Dashboard) getActivity()).meeting_id,member_id,"0",repayment_amount,"social_fund_loan",token.toString(),"0",loan_id,"0","Social Fund Loan",token.toString()+"1","1");
                     fine_d.dismiss();
                     load_all_loans();
                     Toast.makeText(getActivity(), " Loan Updated Successfully.", Toast.LENGTH_SHORT).show();
                 }else{
                     Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                 }

             }catch (Exception x){
                Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
             }

            }

        });
        Delete_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit dialog closes first so that only the confirmation is on screen.
                fine_d.dismiss();
          Dialog fine_de = new Dialog(getActivity());
        fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_de.setContentView(R.layout.cloase_appliacation);
        fine_de.setCanceledOnTouchOutside(false);
        fine_de.setCancelable(false);
        fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_de.show();

        Button confirm_save=fine_de.findViewById(R.id.confirm_message);
        Button close_dialog=fine_de.findViewById(R.id.confirm_close);
        TextView message=fine_de.findViewById(R.id.message);
        ImageView message_image=fine_de.findViewById(R.id.message_image);
        TextView title=fine_de.findViewById(R.id.title);
        message.setText("Are you sure to delete this fine.");
        message_image.setImageResource(R.drawable.baseline_delete);
        title.setText("Message");
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_de.dismiss();
                // Cancelling reopens the edit dialog with the same arguments, returning the user
                // to where they started.
                updated_loan_dialog( loan_id, amount_to_pay, loan_amount, member_id, oldmeet_id,amount_paid
                );
            }

        });
        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fine_de.dismiss();
                // status 2 marks the records deleted
                Long token= System.currentTimeMillis()/1000;
        // The fine details, the loan and its payout, all keyed by loan_id, get the same timestamp.
        Mydb.delete_fine_details(loan_id,"2",token.toString(),"1");
        Mydb.delete_loan(loan_id,"2",token.toString(),"1");
        Mydb.deactivate_payout(loan_id,token.toString());
        // Reload so the deleted loan leaves the list.
        load_all_loans();
            }

        });
            }

        });
    }

}
