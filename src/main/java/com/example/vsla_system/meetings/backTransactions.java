/*
 * Presents a menu of bank transaction screens, and each entry opens by replacing the fragment in
 * the R.id.Home container. The wallet-to-bank, bank-to-wallet and loan payment entries open only
 * when enable_banking is "1"; otherwise they show a "Function Deactivated." toast. The share-out
 * withdrawals entry and the back button navigate without any check. onCreateView attaches every
 * click listener before it loads the banking flag from the group record. That order works because
 * the listeners read the field only when clicked.
 */
package com.example.vsla_system.meetings;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

public class backTransactions extends Fragment {
    ImageView back_home;
    LinearLayout WalletToBank, BankToWallet, Loan_payment, share_out_payout;
    DatabaseHelper Mydb;
    /**
     * This defaults to "0", which keeps the three gated screens closed unless the group record
     * supplies another value.
     */
    public String enable_banking = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database helper is created here, so it exists before onCreateView queries the group
        // record.
        Mydb = new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_back_transactions, container, false);
        back_home = v.findViewById(R.id.back_home);
        WalletToBank = v.findViewById(R.id.WalletToBank);
        BankToWallet = v.findViewById(R.id.BankToWallet);
        Loan_payment = v.findViewById(R.id.Loan_payment);
        share_out_payout = v.findViewById(R.id.Share_out_withdrawals);

        load_back();
        MoveCashToBank();
        MoveCashToWallet();
        share_withdrawal();
        payments();

        // Banking flag is read from column 13 of the single group record
        Cursor checked_on = Mydb.get_group_count();
        // The flag is taken only when exactly one group row exists and column 13 is non-empty.
        // Zero rows, several rows or an empty value leave the default "0" in place.
        if (checked_on.getCount() == 1) {
            if (checked_on.moveToFirst()) {
                if (!checked_on.getString(13).isEmpty()) {
                    this.enable_banking = checked_on.getString(13);
                }
            }
        }
        checked_on.close();
        return v;
    }

    public void load_back() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                Home homefragment = new Home();
                homefragment.setArguments(bundled);
                // Back returns to a new Home fragment with an empty argument bundle, replacing
                // whatever occupies R.id.Home.
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void MoveCashToBank() {
        WalletToBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" opens the screen. Any other value, such as "0" or
                // "true", produces the toast instead.
                if (enable_banking.equals("1")) {
                    Bundle bundled = new Bundle();
                    wallet_to_bank_payment homefragment = new wallet_to_bank_payment();
                    homefragment.setArguments(bundled);
                    getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                } else {
                    Toast.makeText(getActivity(), "Function Deactivated.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void MoveCashToWallet() {
        BankToWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enable_banking.equals("1")) {
                    Bundle bundled = new Bundle();
                    bankToWalletPayments homefragment = new bankToWalletPayments();
                    homefragment.setArguments(bundled);
                    getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                } else {
                    Toast.makeText(getActivity(), "Function Deactivated.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void share_withdrawal() {
        // Unlike the other three entries, share-out withdrawals open regardless of enable_banking.
        share_out_payout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();
                payout_withdrawals homefragment = new payout_withdrawals();
                homefragment.setArguments(bundled);
                getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
            }
        });
    }

    public void payments() {
        Loan_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enable_banking.equals("1")) {
                    Bundle bundled = new Bundle();
                    payments homefragment = new payments();
                    homefragment.setArguments(bundled);
                    getFragmentManager().beginTransaction().replace(R.id.Home, homefragment).commit();
                } else {
                    Toast.makeText(getActivity(), "Function Deactivated.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
