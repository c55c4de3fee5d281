/*
 * Help screen that shows contact emails and phone numbers read from the database, plus a back
 * button that returns to Home. onCreate opens the DatabaseHelper first, because onCreateView uses
 * it to query the contact row. onCreateView then binds the views, fills them from that row and
 * wires the back button.
 */
package com.example.vsla_system.meetings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.vsla_system.R;
import com.example.vsla_system.database.DatabaseHelper;

public class get_help extends Fragment {
    ImageView back_home,scannes,nfc_scannes;
    TextView org_email,org_phone,va_email,va_contact,webmate_email,webmate_phone;
    DatabaseHelper Mydb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so that Mydb exists before onCreateView queries it.
        Mydb = new DatabaseHelper(getActivity() );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.fragment_get_help, container, false);

        back_home=v.findViewById(R.id.back_home);
        org_email =v.findViewById(R.id.org_email);
        org_phone =v.findViewById(R.id.org_phone);
        va_email=v.findViewById(R.id.va_email);
        va_contact=v.findViewById(R.id.va_contact);
        webmate_email =v.findViewById(R.id.webmate_email);
        webmate_phone =v.findViewById(R.id.webmate_phone);

        Cursor checked_on=Mydb.get_contact_details();
        // Text is filled only when exactly one row comes back. Zero or several rows leave the
        // layout's own texts in place.
        if(checked_on.getCount()==1){
            if(checked_on.moveToFirst()){
                // Columns 1 to 6 are read in a fixed order: org email, org phone, va email, va
                // phone, webmate email, webmate phone. Column 0 is not shown.
                org_email.setText("Email: "+checked_on.getString(1));
                org_phone.setText("Telephone: "+checked_on.getString(2));
                va_email.setText("Email: "+checked_on.getString(3));
                va_contact.setText("Telephone: "+checked_on.getString(4));
                webmate_email.setText("Email: "+checked_on.getString(5));
                webmate_phone.setText("Telephone: "+checked_on.getString(6));
            }
        }
        // Closed whether or not the row was used.
        checked_on.close();

        // Must run after back_home is found above, because it sets a listener on that view.
        goBackHome();

        return v;
    }

    public void goBackHome(){
        back_home.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Bundle bundled = new Bundle();

                Home homefragment=new Home();
                homefragment.setArguments(bundled);

                FragmentManager fragmentManager = getFragmentManager();
                // Replaces whatever sits in the R.id.Home container with a new Home fragment
                // carrying an empty bundle. addToBackStack is not called, so the system back
                // button does not return to this screen.
                fragmentManager.beginTransaction()
                        .replace(R.id.Home, homefragment)
                        .commit();
            }
        });
    }
}
