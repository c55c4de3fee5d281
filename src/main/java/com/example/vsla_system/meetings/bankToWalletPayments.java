/*
 * Lists bank withdrawals and records new transfers out of a bank account into the group's funds.
 * load_withdrawals reads every bank withdrawal row into list_bank_transactions objects and
 * attaches a fresh withdrawal_list_adopter, which is handed this fragment. The deposit dialog
 * picks a fund, checks that fund's bank balance against the entered amount, writes an account
 * ledger entry, and reloads the list. update_deposit_funds asks for confirmation, passes the
 * transaction date to delete_fine_details, and reloads the list after that as well.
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
import com.example.vsla_system.database.DatabaseHelper;

import java.util.ArrayList;

public class bankToWalletPayments extends Fragment {
    Button back_home, bankdeposite;
    ListView list_deposits;
    /**
     * Options for the fund spinner. The array stays empty until the deposit dialog fills it with
     * the two fund labels.
     */
    String[] deposit_type = {};
    DatabaseHelper Mydb;
    withdrawal_list_adopter myadopter;
    /**
     * Backing list for the adapter. It is cleared and refilled on each load rather than replaced.
     */
    ArrayList<list_bank_transactions> member_list_array = new ArrayList<list_bank_transactions>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bank_to_wallet_payments, container, false);
        back_home = v.findViewById(R.id.back_home);
        bankdeposite = v.findViewById(R.id.bankdeposite);
        list_deposits = v.findViewById(R.id.list_deposits);

        backhome();
        deposit_funds();
        load_withdrawals();
        return v;
    }

    public void backhome() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                backTransactions homefragment = new backTransactions();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void load_withdrawals() {
        // Clearing first matters because this method runs again after every save and every delete,
        // and without it rows would repeat.
        member_list_array.clear();
        Cursor data = Mydb.get_all_bank_withdrawal();

        while (data.moveToNext()) {
            // Columns 4, 6 and 10 supply amount, date and description, while the constructor takes
            // them in the order amount, date, description.
            String amount = data.getString(4);
            String description = data.getString(10);
            String transaction_date = data.getString(6);

            list_bank_transactions row = new list_bank_transactions(amount, transaction_date, description);
            member_list_array.add(row);
        }
        data.close();
        // A new adapter is built on every load and receives this fragment as its owner.
        myadopter = new withdrawal_list_adopter(getActivity(), member_list_array, this);
        list_deposits.setAdapter(myadopter);
    }

    public void deposit_funds() {
        bankdeposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog fine_d = new Dialog(getActivity());
                fine_d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fine_d.setContentView(R.layout.deposite_dialog);
                // Neither the back key nor a touch outside closes the dialog; only its buttons do.
                fine_d.setCanceledOnTouchOutside(false);
                fine_d.setCancelable(false);
                fine_d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                fine_d.show();
                final Button confirm_save = fine_d.findViewById(R.id.confirm_message);
                final Button close_dialog = fine_d.findViewById(R.id.close_dialog);
                final Spinner vsla_fund = fine_d.findViewById(R.id.vsla_fund);
                final EditText TxTAmount = fine_d.findViewById(R.id.TxTAmount);

                // The chosen label decides which bank account is checked and debited below.
                // "Social Fund" maps to social_bank, and any other label maps to bank.
                deposit_type = new String[]{"Social Fund", "Loan Fund"};
                ArrayAdapter<String> trans_adapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.spinner_items, deposit_type);
                vsla_fund.setAdapter(trans_adapter);

                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fine_d.dismiss();
                    }
                });

                confirm_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String deposit_type = vsla_fund.getSelectedItem().toString();
                        // Unix time in whole seconds, filling two argument positions of the ledger
                        // entry. For example, 1700000000123 ms becomes 1700000000.
                        Long token = System.currentTimeMillis() / 1000;
                        String amount = TxTAmount.getText().toString();

                        // Blank input and a lone "." are rejected before Double.valueOf parses the
                        // text.
                        if ((amount.trim().equals("")) || (amount.trim().equals("."))) {
                            Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Zero passes this check, so a 0 transfer is recorded whenever the
                            // selected balance is not negative.
                            if (Double.valueOf(amount) >= 0) {
                                if (deposit_type.equals("Social Fund")) {
                                    // The transfer goes through only when the social_bank balance
                                    // covers it. With 500 available, an amount of 200 is recorded,
                                    // while 600 shows the insufficient-balance toast and leaves
                                    // the dialog open for correction.
                                    if(Mydb.get_social_fund_bank("social_bank") >= Double.valueOf(amount)){
                                        // Records the amount against the social_bank account
                                        // together with the fund label and the seconds token. The
                                        // list then reloads before the dialog closes, so the new
                                        // withdrawal appears at once.
                                        Mydb.add_account_ledger("0", "0", "0", amount,
                                                "social_bank", token.toString(), "0", "0", "0", deposit_type,
                                                token.toString(), "1");

                                        Toast.makeText(getActivity(), "Transaction Successful.", Toast.LENGTH_SHORT).show();
                                        load_withdrawals();
                                        fine_d.dismiss();
                                    }
                                    else{
                                        Toast.makeText(getActivity(), "Insufficient Social Fund Balance.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Loan Fund follows the same steps against the bank account: a
                                    // balance check, a ledger write, a reload and a dismiss, or an
                                    // insufficient-balance toast.
                                    if(Mydb.get_social_fund_bank("bank") >= Double.valueOf(amount)){
                                        Mydb.add_account_ledger("0", "0", "0", amount,
                                                "bank", token.toString(), "0", "0", "0", deposit_type,
                                                token.toString(), "1");

                                        Toast.makeText(getActivity(), "Transaction Successful.", Toast.LENGTH_SHORT).show();
                                        load_withdrawals();
                                        fine_d.dismiss();
                                    }
                                    else{
                                        Toast.makeText(getActivity(), "Insufficient Loan Fund Balance.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "Invalid Amount Entered.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed from outside. On confirm, the
     * transaction matching transaction_date is passed to delete_fine_details along with "2", a
     * fresh seconds token and "1".
     */
    public void update_deposit_funds(final String amounts, final String transaction_date, String description) {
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
        message.setText("Are you sure to delete this Transaction.");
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
                Mydb.delete_fine_details(transaction_date, "2", token.toString(), "1");
                // Reload so the deleted transaction drops out of the displayed list.
                load_withdrawals();
            }
        });
    }

}
