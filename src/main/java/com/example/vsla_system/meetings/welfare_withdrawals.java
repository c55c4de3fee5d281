/*
 * Records welfare withdrawals against members for the meeting whose id is read from
 * VSLA_Dashboard, and lists that meeting's withdrawals. When the view is created, the member and
 * expense spinner arrays are built from the database and the withdrawal list is loaded. The add
 * dialog fills the amount from the chosen expense and checks that the member, expense and amount
 * are valid. It then writes an "others" ledger entry and reloads the list. Deletion confirms
 * first, then calls delete_fine_details and reloads. The group_members and group_expense arrays
 * must be filled before the dialog builds its spinner adapters.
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

public class welfare_withdrawals extends Fragment {
    Button back_home, add_fine;
    String[] group_members, group_expense;
    ListView list_members;
    expense_list_adopter myadopter;
    DatabaseHelper Mydb;
    ArrayList<list_fine> member_list_array = new ArrayList<list_fine>();
    /**
     * Read in onCreateView from the hosting activity and used to filter the listed expenses and to
     * tag new ledger entries.
     */
    public String meeting_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_welfare_withdrawals, container, false);
        back_home = v.findViewById(R.id.back_home);
        list_members = v.findViewById(R.id.list_members);
        add_fine = v.findViewById(R.id.add_fine);
        // The host activity must be a VSLA_Dashboard, or this cast throws ClassCastException.
        meeting_id = ((VSLA_Dashboard) getActivity()).meeting_id;

        goBackHome();
        add_new_expense();
        // Both spinner arrays are filled here, once per view creation, so members or expense types
        // added later appear only after the view is recreated.
        load_members();
        load_expenses();
        load_all_expenses();
        return v;
    }

    public void goBackHome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Meeting_dashboard homefragment = new Meeting_dashboard();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void add_new_expense() {
        add_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_expense_dialog();
            }
        });
    }

    public void load_members() {
        int ca = 1;
        Cursor data = Mydb.list_all_members();
        // Slot 0 holds the placeholder and members fill slots 1 onward, so 3 members give an array
        // of length 4.
        group_members = new String[data.getCount() + 1];
        group_members[0] = "SELECT MEMBER";

        while (data.moveToNext()) {
            // Each entry reads "id-name". The save handler later takes the text before the first
            // hyphen as the id.
            String member_id = data.getString(7);
            String member_name = data.getString(2);
            group_members[ca] = member_id + "-" + member_name;
            ca++;
        }
        data.close();
    }

    public void load_expenses() {
        int ca = 1;
        Cursor data = Mydb.list_all_expens();
        group_expense = new String[data.getCount() + 1];
        group_expense[0] = "SELECT EXPENSE";

        while (data.moveToNext()) {
            String expense_name = data.getString(2);
            group_expense[ca] = expense_name;
            ca++;
        }
        data.close();
    }

    public void load_all_expenses() {
        member_list_array.clear();
        // Only withdrawals belonging to the current meeting_id are read.
        Cursor data = Mydb.list_all_expense(meeting_id);

        while (data.moveToNext()) {
            // The member field receives an already formatted "Member: " label built from
            // actual_id, not the raw stored id.
            String member_id = "Member: " + Mydb.actual_id(data.getString(2));
            String expense_amount = data.getString(3);
            String expense_name = data.getString(10).toUpperCase();
            String expense_state = data.getString(9);
            String ol_met = data.getString(1);
            // Arguments are column 1, column 9, the member label, column 3, column 10 in upper
            // case, and column 6, in the order list_fine's constructor takes them.
            list_fine row = new list_fine(ol_met, expense_state, member_id, expense_amount, expense_name, data.getString(6));
            member_list_array.add(row);
        }
        data.close();
        // A new adapter gets this fragment so it can call back into it, for example to open
        // delete_fines.
        myadopter = new expense_list_adopter(getActivity(), member_list_array, this);
        list_members.setAdapter(myadopter);
    }

    public void show_expense_dialog() {
        final Dialog fine_d = new Dialog(getActivity());
        fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_d.setContentView(R.layout.fine_dialog);
        fine_d.setCanceledOnTouchOutside(false);
        fine_d.setCancelable(false);
        fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_d.show();

        final TextView title = fine_d.findViewById(R.id.title);
        final TextView change_payment_state = fine_d.findViewById(R.id.change_payment_state);
        final TextView fine_txt = fine_d.findViewById(R.id.fine_txt);
        final TextView des_name = fine_d.findViewById(R.id.des_name);
        final Button confirm_save = fine_d.findViewById(R.id.confirm_message);
        final Button close_dialog = fine_d.findViewById(R.id.close_dialog);
        final Spinner vsla_member = fine_d.findViewById(R.id.vsla_member);
        final Spinner select_fine = fine_d.findViewById(R.id.select_fine);
        final EditText TxTAmount = fine_d.findViewById(R.id.TxTAmount);
        final EditText description = fine_d.findViewById(R.id.description);

        title.setText("Welfare Withdrawal");
        fine_txt.setText("Expense");
        // The shared fine_dialog layout is reused, so controls that are not needed for a
        // withdrawal are hidden.
        change_payment_state.setVisibility(View.GONE);
        description.setVisibility(View.GONE);
        des_name.setVisibility(View.GONE);

        select_fine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder selection, including the one the spinner reports on first
                // display, is skipped. Any real expense fills the amount from get_expense_amount,
                // and the user can still edit that amount.
                if (!parent.getSelectedItem().toString().equals("SELECT EXPENSE")) {
                    TxTAmount.setText(Mydb.get_expense_amount(parent.getSelectedItem().toString()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // group_members and group_expense come from load_members and load_expenses and already
        // contain their placeholder entries.
        ArrayAdapter<String> trans_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, group_members);
        vsla_member.setAdapter(trans_adapter);

        ArrayAdapter<String> expense_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, group_expense);
        select_fine.setAdapter(expense_adapter);

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fine_d.dismiss();
            }
        });

        confirm_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an entry like "7-Jane" this gives "7". actual_token then converts that
                // display id back to the stored member reference.
                String mem_ids = vsla_member.getSelectedItem().toString().split("-")[0];
                String mem_id = Mydb.actual_token(mem_ids);
                String expense_name = select_fine.getSelectedItem().toString();
                String Amount = TxTAmount.getText().toString();

                // The selected text is compared to the placeholder strings, so they must match
                // those set in load_members and load_expenses.
                if (vsla_member.getSelectedItem().toString().equals("SELECT MEMBER") || expense_name.equals("SELECT EXPENSE")) {
                    Toast.makeText(getActivity(), "Invalid Member/Expense Type.", Toast.LENGTH_SHORT).show();
                } else {
                    // Parsing is wrapped so that empty or non-numeric text, or any other failure
                    // in this block, shows the same invalid-amount toast.
                    try {
                        double text_amount = Double.parseDouble(Amount);

                        // Zero and negative amounts are refused; only strictly positive amounts
                        // are recorded.
                        if (text_amount > 0) {
                            Long token = (System.currentTimeMillis() / 1000);
                            // The ledger entry is typed "others" and carries the expense name, and
                            // the amount is passed as the text the user typed.
                            Mydb.add_account_ledger(meeting_id, mem_id, Amount, "0", "others", token.toString(), "0", "0", "0", expense_name, token.toString(), "1");
                            Toast.makeText(getActivity(), "Withdrawal Added Successfully.", Toast.LENGTH_SHORT).show();
                            fine_d.dismiss();
                            // The list is reloaded after dismissal, so the new withdrawal appears
                            // at once.
                            load_all_expenses();
                        } else {
                            Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation before removing the withdrawal identified by transaction_token.
     * Cancelling leaves it untouched.
     */
    public void delete_fines(final String transaction_token) {
        final Dialog fine_de = new Dialog(getActivity());
        fine_de.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fine_de.setContentView(R.layout.cloase_appliacation);
        fine_de.setCanceledOnTouchOutside(false);
        fine_de.setCancelable(false);
        fine_de.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fine_de.show();

        final Button confirm_save = fine_de.findViewById(R.id.confirm_message);
        final Button close_dialog = fine_de.findViewById(R.id.confirm_close);
        final TextView message = fine_de.findViewById(R.id.message);
        final ImageView message_image = fine_de.findViewById(R.id.message_image);
        final TextView title = fine_de.findViewById(R.id.title);
        message.setText("Are you sure to delete this Withdrawal.");
        message_image.setImageResource(R.drawable.baseline_delete);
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
                Long token = System.currentTimeMillis() / 1000;
                // The same call and "2" argument used for deleting deposits is applied here,
                // stamped with the current time in seconds, before the list is reloaded.
                Mydb.delete_fine_details(transaction_token, "2", token.toString(), "1");
                load_all_expenses();
            }
        });
    }
}
