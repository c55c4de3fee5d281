/*
 * Stores a savings group's records in a local SQLite file. A SQLiteOpenHelper subclass builds
 * eleven tables at version 1 and offers one method per insert, update or query; each method
 * fetches the database from the helper when it is called. Ledger rows carry debit and credit
 * amounts tagged with a transaction_type and a transaction_status. Most methods that return a
 * double sum credit, debit or their difference over chosen types at status '0', narrowed by
 * meeting, member or loan. Six tables also carry an upload_state: each get_recent_* method returns
 * rows at '1', and its matching update_*_ser method sets a row back to '0' by local id.
 * Cursor-returning methods hand the cursor open to the caller to move and close; single-value
 * getters mostly fall back to "0" or 0.00 when nothing matches.
 */
package com.example.vsla_system.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Opens the VSLA.db file at schema version 1 and keeps no connection field of its own. Every
 * method asks the helper for its database when called, and SQLiteOpenHelper returns the connection
 * it keeps open, so once a Context has built the helper the methods can be called in any order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name handed to SQLiteOpenHelper. Renaming it makes the helper create and use a
     * fresh, empty database file, while the old file keeps the existing rows.
     */
    public final static String DB_name = "VSLA.db";

    public DatabaseHelper(Context context) {
        // Version 1 is the schema onCreate builds; onUpgrade runs only when this number is raised
        // above the version stored in an existing file. The null factory selects the default
        // cursor type.
        super(context, DB_name, null, 1);

    }

    /**
     * Runs once, when the database file is first created. Apart from id, the DECIMAL amounts and
     * the INTEGER cycle_id, every column is TEXT, so statuses, flags, ids and stamps are stored
     * and compared as strings. A filter such as transaction_status<'2' compares characters, which
     * places single-character codes like '0' and '1' before '2'.
     */
    @Override

    public void onCreate(SQLiteDatabase db) {

        // update_group_info finds its row by vsla_id. Column index 10, last_updated, is what
        // get_group_current_id reads, so inserting a column before it would shift that index.
        db.execSQL("Create table group_settings (id INTEGER PRIMARY KEY AUTOINCREMENT,vsla_id TEXT,group_name TEXT,momo_number TEXT,interest_settings TEXT,number_of_shares TEXT,cost_per_share TEXT,social_fund_value TEXT,vsla_interest_rate TEXT,vsla_authentication TEXT,last_updated TEXT,members_available TEXT,activation_date TEXT,enable_banking TEXT,silc_rule TEXT,silc_min TEXT,silc_max TEXT,loan_repayment_state TEXT,purpose_state TEXT )");
        // The column order fixes the indexes read elsewhere: member_id is 7, last_updated 18 and
        // member_token 19. member_token is the key for every member update, member_id is what the
        // logins and list_all_members_by_id match, and member_status '0' marks the rows the
        // listing and login queries accept.
        db.execSQL("Create table members (id INTEGER PRIMARY KEY AUTOINCREMENT,vsla_group_id TEXT,member_fullname  TEXT,member_nfc_card TEXT,member_pin_code TEXT,member_Ghana_card TEXT,member_job_discription TEXT,member_id TEXT,member_role TEXT,member_date_of_birth TEXT,member_residential_address TEXT,member_goods_sold  TEXT,member_phone_number  TEXT,member_gender TEXT,member_next_of_kin  TEXT,next_of_kin_contact  TEXT,member_status  TEXT,upload_state TEXT,last_updated  TEXT,member_token TEXT)");
        db.execSQL("Create table contact_details (id INTEGER PRIMARY KEY AUTOINCREMENT,org_email TEXT,org_phone TEXT,va_email TEXT,va_contact TEXT,webmate_email TEXT,webmate_phone TEXT)");
        // Each meeting starts with cycle_id 0 from add_meeting; list_all_meeting lists only those
        // rows, and update_meeting_cycle replaces the 0 when a cycle is closed. meeting_status '1'
        // is the value check_for_open_meeting looks for.
        db.execSQL("Create table meetings (id INTEGER PRIMARY KEY AUTOINCREMENT,vsla_group_id TEXT,meeting_id TEXT,meeting_status TEXT,upload_state TEXT,last_updated TEXT,cycle_id INTEGER)");
        // One attendance row per member per meeting. The lookups in this class select only
        // attendance_status '0' rows, and upload_state '1' marks the rows get_recent_register
        // returns.
        db.execSQL("Create table meeting_register (id INTEGER PRIMARY KEY AUTOINCREMENT,meeting_id TEXT,member_id TEXT,attendance_status TEXT,register_token TEXT,upload_state TEXT)");
        // fine_amount sits at index 3 and last_updated at index 5, the positions get_fine_amount
        // and get_fine_current_id read.
        db.execSQL("Create table vsla_fine (id INTEGER PRIMARY KEY AUTOINCREMENT,fine_id TEXT,fine_name TEXT,fine_amount TEXT,fine_status TEXT,last_updated TEXT)");
        // The ledger that nearly every balance method sums. debit and credit are DECIMAL, which
        // SQLite gives NUMERIC affinity, so numeric strings passed through ContentValues are
        // stored as numbers, and SUM, debit-credit and comparisons like debit>'0' work
        // arithmetically. second_payment holds a meeting id that several queries match alongside
        // meeting_id. cycle_id starts at 0 and end_vsla_cycle overwrites it; last_updated is index
        // 11.
        db.execSQL("Create table vsla_ledger (id INTEGER PRIMARY KEY AUTOINCREMENT,meeting_id TEXT,member_id TEXT,debit  DECIMAL(10,2),credit  DECIMAL(10,2),transaction_type TEXT,transaction_token TEXT,second_payment TEXT,loan_id TEXT,transaction_status TEXT,description TEXT,last_updated TEXT,upload_state TEXT,cycle_id INTEGER)");
        // loan_status '1' is what the active-loan queries select, and update_loan_cycle resets
        // every status that sorts after '0' back to '0'. last_updated is index 8, read by
        // get_all_current_loan.
        db.execSQL("Create table loans (id INTEGER PRIMARY KEY AUTOINCREMENT,meeting_id TEXT,member_id TEXT,loan_amount  DECIMAL(10,2),loan_type TEXT,expiry_date TEXT,loan_status TEXT,loan_token TEXT,last_updated TEXT,upload_state TEXT,loan_purpose TEXT,cycle_id INTEGER)");
        // expense_amount is index 3 and last_updated index 5, the positions get_expense_amount and
        // get_expense_current_id read.
        db.execSQL("Create table vsla_expense (id INTEGER PRIMARY KEY AUTOINCREMENT,expense_id TEXT,expense_name TEXT,expense_amount TEXT,expense_status TEXT,last_updated TEXT)");
        // The column order puts last_updated at index 7 for get_all_current_payout.
        // list_all_payments leaves out status '2' rows, and get_recent_payments returns
        // upload_state '1' rows.
        db.execSQL("Create table pay_out (id INTEGER PRIMARY KEY AUTOINCREMENT,member_id TEXT,amount  DECIMAL(10,2),token TEX,description TEXTT,status TEXT,upload_state TEXT,last_updated TEXT)");
        // purpose_id is index 1 and last_updated index 4, read by get_loan_purpose_id and
        // get_purpose_current_id; list_all_loan_purpose shows only purpose_state '0'.
        db.execSQL("Create table vsla_loan_purpose (id INTEGER PRIMARY KEY AUTOINCREMENT,purpose_id TEXT,purpose_description TEXT,purpose_state TEXT,last_updated TEXT)");

          }


    /**
     * Runs only when the version passed to the constructor exceeds the one stored in the file. It
     * drops each of the eleven tables onCreate builds, if present, which discards every local row,
     * including rows still at upload_state '1'.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS group_settings");
        db.execSQL("DROP TABLE IF EXISTS members");
        db.execSQL("DROP TABLE IF EXISTS contact_details");
        db.execSQL("DROP TABLE IF EXISTS meetings");
        db.execSQL("DROP TABLE IF EXISTS meeting_register");
        db.execSQL("DROP TABLE IF EXISTS vsla_fine");
        db.execSQL("DROP TABLE IF EXISTS vsla_ledger");
        db.execSQL("DROP TABLE IF EXISTS loans");
        db.execSQL("DROP TABLE IF EXISTS vsla_expense");
        db.execSQL("DROP TABLE IF EXISTS pay_out");
        db.execSQL("DROP TABLE IF EXISTS vsla_loan_purpose");
    }

    /**
     * Returns a cursor over at most one members row with the given token, the lowest id when
     * several share it, whatever its member_status. The caller must move to the row and close the
     * cursor.
     */
    public Cursor get_selected_member(String member_token) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from members WHERE member_token=?  ORDER BY id LIMIT 1";

        Cursor result = db.rawQuery(qry, new String[]{member_token});

        return result;
    }

    /**
     * Reads column 18, last_updated, from the members row whose last_updated sorts highest as
     * text, and returns "0" when the table is empty. The sort compares character by character, so
     * stamps of equal width order as their digits do, e.g. "0042" above "0041".
     */
    public String get_member_current_id() {
        String results = "0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from members   ORDER BY last_updated DESC LIMIT 1", null);

        // A fresh cursor sits before its first row. moveToNext therefore lands on the only row, or
        // returns false on an empty table and leaves the "0" default in place.
        if (result.moveToNext()) {

            results = result.getString(18);

        }

        result.close();
        return results;

    }
    /**
     * Overwrites every profile field of the members rows carrying member_token with the values
     * passed, and sets upload_state to "0", which keeps those rows out of get_recent_members.
     * vsla_group_id and member_token itself are not touched.
     */
    public void update_new_member_ser(String member_token,String fullname, String nfc_card, String pin_code ,String ghana_card,String job_discription,String member_id,String member_role,String dob,String residential_address,String goods_sold,String phone_number,String gender,String next_of_kin,String next_of_kin_contact,String member_status,String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();


        cv.put("member_fullname", fullname);
        cv.put("member_nfc_card", nfc_card);
        cv.put("member_pin_code", pin_code);
        cv.put("member_Ghana_card",ghana_card);
        cv.put("member_job_discription",job_discription);
        cv.put("member_id",member_id);
        cv.put("member_role",member_role);

        cv.put("member_date_of_birth",dob);
        cv.put("member_residential_address",residential_address);
        cv.put("member_goods_sold",goods_sold);
        cv.put("member_phone_number",phone_number);
        cv.put("member_gender",gender);
        cv.put("member_next_of_kin",next_of_kin);
        cv.put("next_of_kin_contact",next_of_kin_contact);
        cv.put("member_status",member_status);
        cv.put("upload_state","0");
        cv.put("last_updated", last_updated);
        // If no row has the token, nothing changes. The updated-row count that update returns is
        // ignored, so an unknown member is not reported.
        db.update("members", cv, "member_token=?", new String[]{member_token});
    }



    /**
     * Replaces debit, credit, transaction_status and last_updated on ledger rows with trans_token
     * but leaves upload_state as it was, unlike update_fine_details. A row already flagged '1'
     * therefore stays in get_recent_transactions.
     */
    public void update_transaction_server(String trans_token,String debit, String credit, String transaction_status,String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("debit", debit);
        cv.put("credit", credit);
        cv.put("transaction_status",transaction_status);
        cv.put("last_updated", last_updated);
        db.update("vsla_ledger", cv, "transaction_token=?", new String[]{trans_token});
    }
    /**
     * Cursor over at most one ledger row whose transaction_token matches, lowest id first; the
     * caller moves and closes it.
     */
    public Cursor get_selected_transaction(String trans_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from vsla_ledger WHERE transaction_token=?  ORDER BY id LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{trans_id});
        return result;
    }

    /**
     * Returns column 8, last_updated, of the loans row whose stamp sorts highest as text, or "0"
     * when loans is empty.
     */
    public String get_all_current_loan() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from loans  ORDER BY last_updated DESC LIMIT 1", null);
        if (result.moveToNext()) {

            results = result.getString(8);

        }
        result.close();
        return results;
    }
    /**
     * Same pattern on vsla_ledger, where column 11 is last_updated. The result is the highest
     * stamp among all ledger rows regardless of status or cycle, or "0" for an empty ledger.
     */
    public String get_all_current_transaction() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from vsla_ledger  ORDER BY last_updated DESC LIMIT 1", null);
        if (result.moveToNext()) {

            results = result.getString(11);

        }
        result.close();
        return results;
    }

    /**
     * Rewrites amount, status and stamp on the loans rows with loan_token; upload_state and
     * cycle_id keep their stored values.
     */
    public void update_loan_server(String loan_token,String loan_amount, String loan_status, String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("loan_amount", loan_amount);
        cv.put("loan_status",loan_status);
        cv.put("last_updated", last_updated);
        db.update("loans", cv, "loan_token=?", new String[]{loan_token});
    }

    /**
     * The argument is matched against loan_token, not the numeric id. At most one row comes back,
     * the lowest id if tokens repeat.
     */
    public Cursor get_selected_loan(String loan_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from loans WHERE loan_token=?  ORDER BY id LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{loan_id});
        return result;
    }

    /**
     * Checks whether the member already has a social_fund ledger entry in the meeting.
     * transaction_status<'2' is a text comparison, so rows at '0' or '1' count and rows at '2' or
     * '3' do not. A cursor with one row means an entry exists, an empty one means none; the caller
     * closes it.
     */
    public Cursor checkExisting_social_fund(String Meeting_id, String member_id) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE meeting_id=? AND member_id=? And transaction_status<? AND transaction_type=?  ORDER BY id LIMIT 1";

        Cursor result = db.rawQuery(qry, new String[]{Meeting_id, member_id, "2","social_fund"});

        return result;
    }
    /**
     * Deletes nothing: it rewrites status, stamp and upload_state on the ledger row with that
     * token. The status passed decides where the row still shows up; for example, '2' removes it
     * from list_fined and from every sum that requires status '0'.
     */
    public void delete_fine_details( String fine_id, String transaction_status,
                                     String last_updated, String upload_state
    ){

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("transaction_status",transaction_status);
        cv.put("last_updated",last_updated);
        cv.put("upload_state",upload_state);
        // Matched by transaction_token, so the value passed in fine_id has to be the token stored
        // through add_account_ledger.
        db.update("vsla_ledger", cv, "transaction_token=?", new String[]{fine_id});


    }

    /**
     * Looks up a vsla_loan_purpose row by its local id and returns column 1, purpose_id, or "0"
     * when no row has that id. Because id is the primary key, the ORDER BY and LIMIT only ever see
     * one row.
     */
    public String get_loan_purpose_id(String db_id) {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from vsla_loan_purpose  WHERE id=?  ORDER BY id DESC LIMIT 1",new String[]{db_id});
        if (result.moveToNext()) {

            results = result.getString(1);

        }
        return results;
    }

    /**
     * All purposes whose purpose_state is exactly '0'; rows with any other state, or NULL, are
     * left out.
     */
    public Cursor list_all_loan_purpose() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_loan_purpose WHERE purpose_state=? ";

        Cursor result = db.rawQuery(qry, new String[]{"0"});

        return result;
    }

    /**
     * Inserts one downloaded purpose without checking for an existing purpose_id, so two calls
     * with the same id leave two rows. update_downloaded_purpose is the path that changes an
     * existing one.
     */
    public boolean download_new_loan_purpose(String purpose_id, String purpose_description, String purpose_state,
                                       String last_updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("purpose_id", purpose_id);
        contentValues.put("purpose_description", purpose_description);
        contentValues.put("purpose_state", purpose_state);
        contentValues.put("last_updated", last_updated);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, which is the
        // only case mapped to false.
        long res = db.insert("vsla_loan_purpose", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates description, state and stamp on every row with that purpose_id; purpose_id itself
     * and the local id stay as they were.
     */
    public void update_downloaded_purpose(String purp_id, String purpose_description, String purpose_state,
                                       String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("purpose_description", purpose_description);
        cv.put("purpose_state",purpose_state);
        cv.put("last_updated", last_updated);
        db.update("vsla_loan_purpose", cv, "purpose_id=?", new String[]{purp_id});
    }
    /**
     * Cursor over at most one purpose with the given purpose_id, lowest id first.
     */
    public Cursor get_vsla_purpose(String purp_id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from vsla_loan_purpose WHERE purpose_id=?  ORDER BY id LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{purp_id});
        return result;
    }
    /**
     * Returns column 4, last_updated, of the purpose with the highest local id, or "0" for an
     * empty table. Unlike the member and loan getters it orders by id, so it reports the stamp of
     * the last inserted row even if an older row was updated later.
     */
    public String get_purpose_current_id() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from vsla_loan_purpose   ORDER BY id DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(4);
        }
        result.close();
        return results;
    }
    /**
     * Sets upload_state '0' on one pay_out row by local id, which removes it from
     * get_recent_payments.
     */
    public void update_payment_ser(String id) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("upload_state", "0");
        db.update("pay_out", cv, "id=?", new String[]{id});
    }

    /**
     * All pay_out rows with upload_state '1', in no defined order.
     */
    public Cursor get_recent_payments() {
        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from pay_out WHERE  upload_state=? ";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * Matches on token, not the local id, and changes upload_state, status and stamp together.
     */
    public void update_payment(String payment_id,String upload_state,String status,
                                         String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("upload_state", upload_state);
        cv.put("status", status);
        cv.put("last_updated", last_updated);
        db.update("pay_out", cv, "token=?", new String[]{payment_id});
    }
    /**
     * Cursor over at most one pay_out row with the token, lowest id first.
     */
    public Cursor get_select_payment(String token) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from pay_out WHERE token=?  ORDER BY id LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{token});
        return result;
    }

    /**
     * Column 7 is last_updated; the result is the highest stamp across pay_out as text, or "0"
     * when the table is empty.
     */
    public String get_all_current_payout() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from pay_out  ORDER BY last_updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(7);
        }
        result.close();
        return results;
    }

    /**
     * Inserts a pay-out with upload_state fixed at "0", so get_recent_payments does not return the
     * new row until its state becomes '1'. add_to_payout is the variant that takes the upload
     * state from the caller.
     */
    public boolean add_pay_out(String member_id, String amount, String token,
                              String description, String status,
                              String last_updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("member_id", member_id);
        contentValues.put("amount", amount);
        contentValues.put("token", token);
        contentValues.put("description", description);
        contentValues.put("status",status);
        contentValues.put("upload_state","0");
        contentValues.put("last_updated", last_updated);
        long res = db.insert("pay_out", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }

    /**
     * Every pay-out except those at status '2'. A row whose status is NULL is excluded as well,
     * because status != '2' evaluates to NULL rather than true.
     */
    public Cursor list_all_payments() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from pay_out WHERE status !=?";

        Cursor result = db.rawQuery(qry, new String[]{"2"});

        return result;
    }
    /**
     * Same insert as add_pay_out, except the caller supplies upload_state; passing '1', for
     * example, makes the row appear in get_recent_payments.
     */
    public boolean add_to_payout(String member_id, String amount, String token,
                                 String description, String status,String upload_status,
                                 String last_updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("member_id", member_id);
        contentValues.put("amount", amount);
        contentValues.put("token", token);
        contentValues.put("description", description);
        contentValues.put("status",status);
        contentValues.put("upload_state",upload_status);
        contentValues.put("last_updated", last_updated);
        long res = db.insert("pay_out", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Marks every pay_out row with the token as status '2', which hides it from list_all_payments.
     * It also sets upload_state '1', so get_recent_payments returns the row again.
     */
    public void deactivate_payout(String trans_id,String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status","2");
        cv.put("upload_state","1");
        cv.put("last_updated", last_updated);
        db.update("pay_out", cv, "token=?", new String[]{trans_id});
    }

    /**
     * Every loan whose loan_status sorts after '0' becomes status '0', flagged upload_state '1'
     * and tagged with cycle_id. Afterwards get_active_loan and the active-loan lists find nothing
     * until new loans at status '1' are added.
     */
    public void update_loan_cycle(String cycle_id) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("loan_status","0");
        cv.put("upload_state","1");
        cv.put("cycle_id", cycle_id);
        // loan_status has TEXT affinity, so the bare literal 0 is compared as the text '0': rows
        // at '1' and '2' match, '0' does not, and NULL never matches.
        db.update("loans", cv, "loan_status > 0", null);
    }
    /**
     * Total credit on fines and loan_interest rows at status '0' across the whole ledger. There is
     * no meeting or cycle_id filter, so rows from closed cycles count as long as their status is
     * still '0'. Example: a fine credited 5.00 and interest credited 12.50 give 17.50.
     */
    public double get_group_profit() {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?)  AND transaction_status=?  ", new String[]{"fines","loan_interest", "0"});
        // An aggregate query without GROUP BY always returns exactly one row, so moveToFirst
        // succeeds even when nothing matches; the SUM is then NULL.
        if (result.moveToFirst()) {

            // CursorWindow reads a NULL field as 0.0 through getDouble, so an empty match yields
            // 0.0, the same as the initial default.
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Members with upload_state '1'. Rows inserted by add_new_members carry no upload_state at
     * all, so they never appear here.
     */
    public Cursor get_recent_members() {
        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from members WHERE  upload_state=? " ;
        Cursor result = db.rawQuery(qry,new String[]{"1"});
        return result;
    }
    /**
     * Resets upload_state to '0' for one member by local id, which removes that row from
     * get_recent_members.
     */
    public void update_member_ser(String id) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("upload_state", "0");
        db.update("members", cv, "id=?", new String[]{id});
    }
    /**
     * Meetings with upload_state '1', in no defined order.
     */
    public Cursor get_recent_meeting() {
        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from meetings WHERE  upload_state=? " ;
        Cursor result = db.rawQuery(qry,new String[]{"1"});
        return result;
    }
    /**
     * Counts meetings whose meeting_id sorts after the given one as text; getCount runs the query
     * to find the size. Example: with ids "3", "4" and "5" stored and "3" passed, the count is 2.
     */
    public int get_meeting_count(String meeting_id) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from meetings WHERE  meeting_id>? " ;
        Cursor result = db.rawQuery(qry,new String[]{meeting_id});
        int count = result.getCount();

        result.close();
        return count;

    }
    /**
     * Resets one meeting's upload_state to '0' by local id.
     */
    public void update_meeting_ser(String id) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("upload_state", "0");
        db.update("meetings", cv, "id=?", new String[]{id});
    }


    /**
     * Register rows with upload_state '1'.
     */
    public Cursor get_recent_register() {
        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from meeting_register WHERE  upload_state=? " ;
        Cursor result = db.rawQuery(qry,new String[]{"1"});
        return result;
    }

    /**
     * Resets one register row's upload_state to '0' by local id.
     */
    public void update_register_ser(String register_id) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("upload_state", "0");
        db.update("meeting_register", cv, "id=?", new String[]{register_id});
    }

    /**
     * Loans with upload_state '1', including every loan update_loan_cycle has just reset.
     */
    public Cursor get_recent_loans() {
        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from loans WHERE  upload_state=? " ;
        Cursor result = db.rawQuery(qry,new String[]{"1"});
        return result;
    }

    /**
     * Resets one loan's upload_state to '0'; the argument is the local id, not loan_token.
     */
    public void update_loan_ser(String loan_id) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("upload_state", "0");
        db.update("loans", cv, "id=?", new String[]{loan_id});
    }
    /**
     * Ledger rows with upload_state '1', whatever their status or cycle.
     */
    public Cursor get_recent_transactions() {
        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE  upload_state=? " ;
        Cursor result = db.rawQuery(qry,new String[]{"1"});
        return result;
    }
    /**
     * Resets one ledger row's upload_state to '0' by local id.
     */
    public void update_ledger_ser(String ledger_id) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("upload_state", "0");
        db.update("vsla_ledger", cv, "id=?", new String[]{ledger_id});
    }


    /**
     * Like update_fine_details, but also writes second_payment. list_fined, list_social_fund and
     * several sums match second_payment as well as meeting_id, so a meeting id stored here makes
     * the row show up in that meeting's results too. For example, with second_payment "5" a
     * credited row counts in get_current_out_paid_fines for meeting "5".
     */
    public void update_fine_details_second_payment(String second_payment , String fine_id, String debit, String credit,
                                      String transaction_status,
                                       String last_updated, String upload_state
                                       ){

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("debit", debit);
        cv.put("credit",credit);
        cv.put("second_payment",second_payment);
        cv.put("transaction_status",transaction_status);

        cv.put("last_updated",last_updated);
        cv.put("upload_state",upload_state);
        db.update("vsla_ledger", cv, "transaction_token=?", new String[]{fine_id});


    }
    /**
     * Ledger rows of type bank or social_bank at status '0' with debit above zero. Because debit
     * has NUMERIC affinity, the bound '0' is compared as the number 0. Rows are ordered by
     * transaction_token, descending as text.
     */
    public Cursor get_all_bank_deposit() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE (transaction_type=? OR transaction_type=?) AND transaction_status =? AND debit>? ORDER BY transaction_token DESC";

        Cursor result = db.rawQuery(qry,new String[]{"bank","social_bank","0","0"});

        return result;
    }
    /**
     * Same filter on the credit side. A row with both debit and credit above zero appears both
     * here and in get_all_bank_deposit.
     */
    public Cursor get_all_bank_withdrawal() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE (transaction_type=? OR transaction_type=?) AND transaction_status =? AND credit>? ORDER BY transaction_token DESC";

        Cursor result = db.rawQuery(qry,new String[]{"bank","social_bank","0","0"});

        return result;
    }


    /**
     * social_fund rows tied to the meeting by either meeting_id or second_payment, at status '0'
     * or '1'; rows at '2', '3' or NULL are left out.
     */
    public Cursor list_social_fund(String meeting) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE (meeting_id=? OR second_payment=?) AND  transaction_type=? AND (transaction_status =? OR transaction_status =? )  ";

        Cursor result = db.rawQuery(qry,new String[]{meeting,meeting,"social_fund","0","1"});

        return result;
    }
    /**
     * fines rows tied to the meeting by meeting_id or second_payment, at any status except '2'; a
     * NULL status is left out too.
     */
    public Cursor list_fined(String meeting) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE (meeting_id=? OR second_payment=?)  AND  transaction_type=? AND transaction_status !=?" ;

        Cursor result = db.rawQuery(qry,new String[]{meeting,meeting,"fines","2"});

        return result;
    }

    /**
     * Sums debit on rows of the given type at status '1' whose meeting_id or second_payment sorts
     * at or below the given meeting, so amounts from earlier meetings are included. Both sides are
     * text, so ids of one width compare as numbers would; "3" covers "1", "2" and "3".
     */
    public double get_current_out_upaid_fines(String meeting_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND (meeting_id <=?  OR  second_payment <=?) " , new String[]{category,"1",meeting_id,meeting_id});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Sums credit at status '0' on rows of that type whose meeting_id or second_payment equals the
     * meeting; earlier meetings are not counted.
     */
    public double get_current_out_paid_fines(String meeting_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND (meeting_id=?  OR  second_payment=?)", new String[]{category,"0",meeting_id,meeting_id});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Net bank amount: debit minus credit per row, summed over bank and social_bank rows at status
     * '0'. Example: a 100.00 debit row and a 30.00 credit row give 70.00.
     * get_previous_bank_payment uses the opposite sign.
     */
    public double bank_transactions() {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit-credit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?) AND transaction_status=? ", new String[]{"bank","social_bank","0"});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Running balance of one type up to the meeting, where each row adds debit minus credit.
     * Example: a 200.00 loan debit and a 50.00 repayment credit, both at meeting "2" or earlier,
     * give 150.00 when "2" is passed.
     */
    public double get_unpaid_social_fund_loan_in_meeting(String meeting_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit-credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND meeting_id<=? ", new String[]{category,"0",meeting_id});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Sums credit of the given type at status '0' for that meeting only; unlike the unpaid
     * variant, earlier meetings are not included.
     */
    public double get_paid_social_fund_loan_in_meeting(String meeting_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND meeting_id=? ", new String[]{category,"0",meeting_id});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * The query text is identical to get_paid_social_fund_loan_in_meeting and
     * get_paid_loan_in_meeting, so only the category argument, e.g. "loan_interest", decides what
     * is summed.
     */
    public double get_loan_interest_paid(String meeting_id,String category) {

        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND meeting_id=? ", new String[]{category,"0",meeting_id});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }


        result.close();
        return total_amount;
    }

    /**
     * Same query as get_unpaid_social_fund_loan_in_meeting: debit minus credit for the category at
     * status '0' up to the meeting. Only the category argument tells the two apart.
     */
    public double get_upaid_loan_in_meeting(String meeting_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit-credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND meeting_id<=? ", new String[]{category,"0",meeting_id});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Same query as get_loan_interest_paid: credit for the category at status '0' in exactly that
     * meeting.
     */
    public double get_paid_loan_in_meeting(String meeting_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND meeting_id=? ", new String[]{category,"0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }

        result.close();
        return total_amount;
    }

    /**
     * Debit on 'others' rows at status '0' in exactly that meeting. list_all_expense returns the
     * same rows, so this equals the sum of their debit column.
     */
    public double get_expense_by_meeting(String meeting_id) {

        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit) AS total  from vsla_ledger WHERE   transaction_type=? AND  transaction_status=? AND meeting_id =? ", new String[]{"others","0",meeting_id});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }

        result.close();
        return total_amount;
    }


    /**
     * Credit at status '0' over the five types social_fund, social_fund_loan, others,
     * social_income and social_bank, for rows whose meeting_id or second_payment equals the
     * meeting.
     */
    public double get_cu_social_fund_meeting(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? ) AND  transaction_status=? AND (meeting_id =? OR second_payment=? ) ", new String[]{"social_fund","social_fund_loan","others","social_income","social_bank","0",meeting_id,meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }

        result.close();
        return total_amount;
    }

    /**
     * Debit at status '1' over the same five types, for rows whose meeting_id or second_payment
     * sorts at or below the meeting as text.
     */
    public double get_unpaid_so_fund_meeting(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? ) AND  transaction_status=? AND (meeting_id <=? OR second_payment<=? ) ", new String[]{"social_fund","social_fund_loan","others","social_income","social_bank","1",meeting_id,meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }

        result.close();
        return total_amount;
    }


    /**
     * Share credit at status '0' for exactly one meeting, across all members.
     */
    public double get_all_cur_shares_paid(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND meeting_id =? ", new String[]{"shares","0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Share credit at status '0' over the whole ledger. get_all_shares_paid runs the same query,
     * as does get_group_shares with "shares".
     */
    public double get_all_cur_shares_paid_all() {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=?", new String[]{"shares","0"});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Credit minus debit on bank and social_bank rows at status '0' in meetings that sort strictly
     * before the given one. The sign is the reverse of bank_transactions: a 100.00 debit and a
     * 30.00 credit give -70.00 here.
     */
    public double get_previous_bank_payment(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit-debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=? ) AND transaction_status=? AND meeting_id <? ", new String[]{"bank","social_bank","0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Share credit at status '0' in meetings strictly before the given one. Adding
     * get_all_cur_shares_paid for the same meeting gives the total up to and including it.
     */
    public double get_all_previous_shares_paid(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND meeting_id <? ", new String[]{"shares","0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Credit minus debit over the five social types at status '0' for meeting_id strictly below
     * the given one. Example: 40.00 credited and 15.00 debited in earlier meetings give 25.00.
     * get_current_social_fund_meeting covers the same rows plus the meeting itself.
     */
    public double get_previous_social_fund(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit-debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? ) AND transaction_status=? AND meeting_id <? ", new String[]{"social_fund","social_fund_loan","others","social_income","social_bank","0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Credit minus debit over normal_loan, fines, loan_interest, normal_income, shares and bank at
     * status '0', with meeting_id strictly below the given one. Unlike
     * get_current_loan_fund_balance, withdrawal rows are not part of this set.
     */
    public double get_previous_loan_fund(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit-debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? OR transaction_type=?) AND transaction_status=? AND meeting_id <? ", new String[]{"normal_loan","fines","loan_interest","normal_income","shares","bank","0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Credit of any one transaction type at status '0' over the whole ledger, with no meeting,
     * member or cycle filter.
     */
    public double get_group_shares(String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? ", new String[]{category,"0"});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * One member's credit for the type at status '0', across every meeting.
     */
    public double get_paid_shares_shareout(String member_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND member_id=? ", new String[]{category,"0",member_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * One member's debit minus credit for the type at status '0'. Example: a 300.00 loan debit and
     * 120.00 repaid give 180.00.
     */
    public double get_upaid_loan_shareout(String member_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit-credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND member_id=? ", new String[]{category,"0",member_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Same query as get_upaid_loan_shareout; the category argument decides which type is netted.
     */
    public double get_unpaid_social_fund_loan_shareout(String member_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit-credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND member_id=? ", new String[]{category,"0",member_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Same query as get_paid_shares_shareout: one member's credit for the type at status '0'.
     */
    public double get_social_fund_individual(String member_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND member_id=? ", new String[]{category, "0", member_id});

        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }


    /**
     * One member's debit for the type at status '1', the same status get_current_out_upaid_fines
     * sums, but with no meeting limit.
     */
    public double get_share_out_upaid_fines(String member_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND member_id=? ", new String[]{category,"1",member_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * One member's debit for the type at status '0', across every meeting.
     */
    public double get_all_withdrawals(String member_id,String category) {

        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? AND member_id=? ", new String[]{category,"0",member_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Meetings whose cycle_id is 0. The column has INTEGER affinity, so the bound "0" is compared
     * as the number 0. Rows are ordered by meeting_id as text, so ids of one width come out in
     * numeric order.
     */
    public Cursor list_all_meeting() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from meetings WHERE  cycle_id=?  ORDER BY meeting_id ASC  ";

        Cursor result = db.rawQuery(qry,new String[]{"0"});

        return result;
    }
    /**
     * Same five types and status as get_previous_social_fund, but with meeting_id at or below the
     * given one, so it equals that result plus the meeting's own net.
     */
    public double get_current_social_fund_meeting(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit-debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? ) AND transaction_status=? AND meeting_id <=? ", new String[]{"social_fund","social_fund_loan","others","social_income","social_bank","0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Debit minus credit for a single type at status '0'; passing 'social_bank', for example,
     * gives that type's net amount.
     */
    public double get_social_fund_bank(String transaction_type) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(debit-credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? ", new String[]{transaction_type,"0"});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * The six types of get_previous_loan_fund, netted as credit minus debit, with meeting_id at or
     * below the given one.
     */
    public double get_current_loan_fund_balance_by_meeting(String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit-debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? OR transaction_type=?) AND transaction_status=? AND meeting_id <=? ", new String[]{"normal_loan","fines","loan_interest","normal_income","shares","bank","0",meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Credit minus debit across the five social types at status '0' over all meetings, with no
     * meeting filter.
     */
    public double get_current_social_fund() {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit-debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? ) AND transaction_status=? ", new String[]{"social_fund","social_fund_loan","others","social_income","social_bank","0"});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * This set has seven types: it adds withdrawal to the six used by the by-meeting balances. A
     * withdrawal row's debit therefore lowers this total but not those.
     */
    public double get_current_loan_fund_balance() {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit-debit) AS total  from vsla_ledger WHERE  (transaction_type=? OR transaction_type=?OR transaction_type=? OR transaction_type=? OR transaction_type=? OR transaction_type=? OR transaction_type=?) AND transaction_status=? ", new String[]{"normal_loan","fines","loan_interest","normal_income","shares","bank","withdrawal","0"});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }


    /**
     * Total share credit at status '0'; same query as get_all_cur_shares_paid_all.
     */
    public double get_all_shares_paid() {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=?  AND transaction_status=? ", new String[]{"shares","0"});
        if (result.moveToFirst()) {

            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }


    /**
     * Cursor over at most one expense definition with that expense_id.
     */
    public Cursor get_vsla_expense(String expense_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from vsla_expense WHERE expense_id=?  ORDER BY id LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{expense_id});
        return result;
    }


    /**
     * Expense definitions with expense_status '0'.
     */
    public Cursor list_all_expens() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_expense WHERE expense_status=? " ;

        Cursor result = db.rawQuery(qry,new String[]{"0"});

        return result;
    }
    /**
     * Returns column 3, expense_amount, of the newest row (highest id) with that name, whatever
     * its status, or "0" when no row matches.
     */
    public String get_expense_amount(String expense_name) {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from vsla_expense  WHERE expense_name=?  ORDER BY id DESC LIMIT 1",new String[]{expense_name});
        if (result.moveToNext()) {

            results = result.getString(3);

        }
        return results;
    }


    /**
     * Ledger 'others' rows at status '0' for one meeting; get_expense_by_meeting sums their debit.
     */
    public Cursor list_all_expense(String meeting) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE meeting_id=?  AND  transaction_type=? AND transaction_status =?";

        Cursor result = db.rawQuery(qry,new String[]{meeting,"others","0"});

        return result;
    }

    /**
     * Column 5, last_updated, of the expense with the highest id, or "0" for an empty table.
     */
    public String get_expense_current_id() {
        String results = "0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from vsla_expense  ORDER BY id DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(5);
        }
        result.close();
        return results;
    }


    /**
     * Inserts one downloaded expense without checking for an existing expense_id, so a second call
     * with the same id adds a second row.
     */
    public boolean download_new_expense(String expense_id, String expense_name, String expense_amount,
                                       String expense_status,
                                       String last_updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("expense_id", expense_id);
        contentValues.put("expense_name", expense_name);
        contentValues.put("expense_amount", expense_amount);
        contentValues.put("expense_status", expense_status);
        contentValues.put("last_updated", last_updated);

        long res = db.insert("vsla_expense", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }


    /**
     * Updates name, amount, status and stamp on every expense with that expense_id.
     */
    public void update_downloaded_expense(String expense_id, String expense_name, String expense_amount, String expense_status,
                                        String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("expense_name", expense_name);
        cv.put("expense_amount",expense_amount);
        cv.put("expense_status",expense_status);
        cv.put("last_updated", last_updated);
        db.update("vsla_expense", cv, "expense_id=?", new String[]{expense_id});
    }

    /**
     * Changes status, stamp and upload state of the loan with the token; nothing is removed. Any
     * status other than '1' drops the loan from the active-loan queries.
     */
    public void delete_loan( String loan_id, String loan_status,
                             String last_updated, String upload_state
    ){

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("loan_status",loan_status);
        cv.put("last_updated",last_updated);
        cv.put("upload_state",upload_state);
        db.update("loans", cv, "loan_token=?", new String[]{loan_id});


    }

    /**
     * Credit at status '0' on ledger rows linked to the loan in one meeting, of any transaction
     * type; the primitive sum is boxed into the Double return.
     */
    public Double get_total_loan_repayments_amount(String loan_id,String meeting) {

        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total from vsla_ledger WHERE  meeting_id =? AND transaction_status=?  AND loan_id=?",new String[]{meeting,"0",loan_id});

        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * Credit at status '0' of one type linked to the loan across all meetings; e.g. three
     * repayments of 50.00 give 150.00.
     */
    public Double doubleget_total_loan_repayments_amount(String loan_id,String transaction_type) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total from vsla_ledger WHERE  transaction_status =? AND transaction_type=?  AND loan_id=?",new String[]{"0",transaction_type,loan_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * The individual rows behind doubleget_total_loan_repayments_amount, limited to those whose
     * credit is above zero.
     */
    public Cursor get_total_loan_repayments(String loan_id,String transaction_type) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE  transaction_status =? AND transaction_type=?  AND loan_id=? AND  credit >?";

        Cursor result = db.rawQuery(qry,new String[]{"0",transaction_type,loan_id,"0"});

        return result;
    }

    /**
     * Loans of type normal_loan at status '1' for the member; several rows come back if more than
     * one is active.
     */
    public Cursor get_active_loan(String member_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from loans WHERE member_id=?  AND  loan_type=? AND  loan_status=? ";
        Cursor result = db.rawQuery(qry, new String[]{member_id, "normal_loan","1"});
        return result;
    }

    /**
     * Same as get_active_loan, for social_fund_loan.
     */
    public Cursor get_active_loan_social_loan(String member_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from loans WHERE member_id=?  AND  loan_type=? AND  loan_status=? ";
        Cursor result = db.rawQuery(qry, new String[]{member_id, "social_fund_loan","1"});
        return result;
    }

    /**
     * Every normal_loan at status '1', across all members.
     */
    public Cursor list_all_active_loans() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from loans WHERE  loan_status =? AND loan_type=? " ;

        Cursor result = db.rawQuery(qry,new String[]{"1","normal_loan"});

        return result;
    }
    /**
     * Every social_fund_loan at status '1', across all members.
     */
    public Cursor list_all_active_loanssocial_fund_loan() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from loans WHERE  loan_status =? AND loan_type=? " ;

        Cursor result = db.rawQuery(qry,new String[]{"1","social_fund_loan"});

        return result;
    }
    /**
     * Inserts a loan with cycle_id "0", which INTEGER affinity stores as 0; update_loan_cycle
     * later overwrites it together with the status.
     */
    public boolean add_loans(String meeting_id, String member_id, String loan_amount, String loan_type,
                                      String expiry_date,String loan_status, String loan_token,
                                      String last_updated, String upload_state,
                                      String loan_purpose

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("meeting_id", meeting_id);
        contentValues.put("member_id", member_id);
        contentValues.put("loan_amount", loan_amount);
        contentValues.put("loan_type", loan_type);
        contentValues.put("expiry_date",expiry_date);
        contentValues.put("loan_status",loan_status);
        contentValues.put("loan_token",loan_token);
        contentValues.put("last_updated",last_updated);
        contentValues.put("upload_state",upload_state);
        contentValues.put("loan_purpose",loan_purpose);
        contentValues.put("cycle_id","0");
        long res = db.insert("loans", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * A member's share credit at status '0' in one meeting; this method takes the meeting first.
     */
    public double get_member_shares_bought_by_meeting(String meeting,String member_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE meeting_id=?  AND  transaction_type=? AND transaction_status =? AND member_id=?",new String[]{meeting,"shares","0",member_id});

        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Same sum as get_member_shares_bought_by_meeting, but the member comes first and the meeting
     * second, so arguments must follow each method's own order.
     */
    public double get_member_shares_by_meeting(String member_id,String meeting_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=? AND transaction_status =? AND member_id=?  AND meeting_id=? ",new String[]{"shares","0",member_id,meeting_id});
        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }

    /**
     * A member's share credit at status '0' across all meetings.
     */
    public double get_member_shares_onlyg(String member_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        double total_amount = 0.00;
        Cursor result = db.rawQuery("select SUM(credit) AS total  from vsla_ledger WHERE  transaction_type=? AND transaction_status =? AND member_id=?",new String[]{"shares","0",member_id});

        if (result.moveToFirst()) {
            total_amount = result.getDouble(result.getColumnIndexOrThrow("total"));
        }
        result.close();
        return total_amount;
    }
    /**
     * Share rows of one meeting; a NULL status also fails both != tests and is left out.
     */
    public Cursor list_all_shares(String meeting) {

        SQLiteDatabase db = this.getReadableDatabase();

        // excludes entries with status 2 and 3
        String qry = "select * from vsla_ledger WHERE meeting_id=?  AND  transaction_type=? AND (transaction_status !=? AND transaction_status !=?)";

        Cursor result = db.rawQuery(qry,new String[]{meeting,"shares","2","3"});

        return result;
    }
    /**
     * fines at status '1' from every meeting other than the given one, whether earlier or later.
     */
    public Cursor list_fined_unpaid(String meeting) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE meeting_id !=?  AND  transaction_type=? AND transaction_status=?";

        Cursor result = db.rawQuery(qry,new String[]{meeting,"fines","1"});

        return result;
    }

    /**
     * Same as list_fined_unpaid, for social_fund rows.
     */
    public Cursor list_social_fund_unpaid(String meeting) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_ledger WHERE meeting_id !=?  AND  transaction_type=? AND transaction_status=?";

        Cursor result = db.rawQuery(qry,new String[]{meeting,"social_fund","1"});

        return result;
    }

    //updates
    public void update_fine_details( String fine_id, String debit, String credit,
                                    String transaction_status,
                                     String last_updated, String upload_state
    ){

        // Rewrites debit, credit, status, stamp and upload state on the ledger rows with the
        // token. second_payment keeps its stored value, unlike in
        // update_fine_details_second_payment.
        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("debit", debit);
        cv.put("credit",credit);
        cv.put("transaction_status",transaction_status);
        cv.put("last_updated",last_updated);
        cv.put("upload_state",upload_state);
        db.update("vsla_ledger", cv, "transaction_token=?", new String[]{fine_id});


    }


    /**
     * Every ledger row still at cycle_id 0 gets the given status, stamp and upload state, and its
     * last_updated becomes its cycle_id. The balance sums filter on status, not cycle_id, so the
     * status passed decides whether closed rows still count; '3', for instance, removes them from
     * every status-'0' sum and from list_all_shares.
     */
    public void end_vsla_cycle( String transaction_status,
                                    String last_updated, String upload_state
    ){

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("transaction_status",transaction_status);
        cv.put("last_updated",last_updated);
        cv.put("upload_state",upload_state);
        // Writing the stamp into cycle_id moves the rows out of cycle_id=0, so a later call
        // reaches only rows added since.
        cv.put("cycle_id",last_updated);
        // The where clause is a literal with no arguments, so one update covers every open row in
        // the table.
        db.update("vsla_ledger", cv, "cycle_id=0" , null);
    }

    //create
    public boolean add_account_ledger(String meeting_id, String member_id, String debit, String credit,
                                      String transaction_type, String transaction_token,
                                      String second_payment,String loan_id,
                                      String transaction_status, String description,
                                      String last_updated,String upload_state

    ) {

        // Every new ledger row starts in the open cycle with cycle_id "0". meeting_id and
        // second_payment are stored as given, so the later text comparisons on them depend on the
        // format the caller uses.
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("meeting_id", meeting_id);
        contentValues.put("member_id", member_id);
        contentValues.put("debit", debit);
        contentValues.put("credit", credit);
        contentValues.put("transaction_type", transaction_type);
        contentValues.put("transaction_token",transaction_token);
        contentValues.put("second_payment",second_payment);
        contentValues.put("loan_id",loan_id);
        contentValues.put("transaction_status",transaction_status);
        contentValues.put("description",description);
        contentValues.put("last_updated",last_updated);
        contentValues.put("upload_state",upload_state);
        contentValues.put("cycle_id","0");

        long res = db.insert("vsla_ledger", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }

    //fine methods

    public String get_fine_amount(String fine_name) {
        // Returns column 3, fine_amount, of the newest fine (highest id) with that name, whatever
        // its fine_status, or "0" when none matches.
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from vsla_fine  WHERE fine_name=?  ORDER BY id DESC LIMIT 1",new String[]{fine_name});
        if (result.moveToNext()) {

            results = result.getString(3);

        }
        return results;
    }

    /**
     * Fine definitions with fine_status '0'.
     */
    public Cursor list_all_fines() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from vsla_fine WHERE fine_status=? " ;

        Cursor result = db.rawQuery(qry,new String[]{"0"});

        return result;
    }

    /**
     * Column 5, last_updated, of the fine with the highest id, or "0" for an empty table.
     */
    public String get_fine_current_id() {
        String results = "0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from vsla_fine   ORDER BY id DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(5);
        }
        result.close();
        return results;
    }


    /**
     * Inserts one downloaded fine; a second call with the same fine_id adds a second row.
     */
    public boolean download_new_fine(String fine_id, String fine_name, String fine_amount,
                                        String fine_status,
                                        String last_updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fine_id", fine_id);
        contentValues.put("fine_name", fine_name);
        contentValues.put("fine_amount", fine_amount);
        contentValues.put("fine_status", fine_status);
        contentValues.put("last_updated", last_updated);

        long res = db.insert("vsla_fine", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }


    /**
     * Updates name, amount, status and stamp on every fine with that fine_id.
     */
    public void update_downloaded_fine(String fine_id, String fine_name, String fine_amount, String fine_status,
                                          String last_updated) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("fine_name", fine_name);
        cv.put("fine_amount",fine_amount);
        cv.put("fine_status",fine_status);
        cv.put("last_updated", last_updated);
        db.update("vsla_fine", cv, "fine_id=?", new String[]{fine_id});
    }

    /**
     * Cursor over at most one fine with that fine_id, lowest id first.
     */
    public Cursor get_vsla_fine(String fine_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from vsla_fine WHERE fine_id=?  ORDER BY id LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{fine_id});
        return result;
    }


    ///////// meeting register
    public boolean add_To_register(String meeting_id, String member_id,
                                   String attendance_status,String upload_state, String register_token

    ) {

        // Inserts an attendance row without checking for an existing one.
        // checkIfMeberExistInMeeting finds an existing row only when its attendance_status is '0'.
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("meeting_id", meeting_id);
        contentValues.put("member_id", member_id);
        contentValues.put("attendance_status", attendance_status);
        contentValues.put("upload_state",upload_state);
        contentValues.put("register_token", register_token);


        long res = db.insert("meeting_register", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Changes attendance and upload state of one register row, matched by local id.
     */
    public void update_meeting_register(String id,String attendance_status, String upload_state) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("attendance_status",attendance_status);
        cv.put("upload_state",upload_state);
        db.update("meeting_register", cv,"id=?", new String[]{id});
    }
    /**
     * All register rows of the meeting with attendance_status '0', in insertion order; an empty
     * cursor means none.
     */
    public Cursor check_meeting_attendance_exist(String Meeting_id) {

        SQLiteDatabase db = this.getReadableDatabase();

            String qry = "select * from meeting_register WHERE meeting_id=? AND attendance_status=? ORDER BY id";

        Cursor result = db.rawQuery(qry, new String[]{Meeting_id, "0"});

            return result;
        }
    /**
     * One register row for the member in the meeting with attendance_status '0', or an empty
     * cursor.
     */
    public Cursor checkIfMeberExistInMeeting(String Meeting_id, String member_id) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from meeting_register WHERE meeting_id=? AND member_id=? And attendance_status=? ORDER BY id LIMIT 1";

        Cursor result = db.rawQuery(qry, new String[]{Meeting_id, member_id, "0"});

        return result;
    }



    ////////////////////// vsla meeting setup /////////////////////////////////
    public boolean add_meeting(String vsla_group_id, String meeting_id, String meeting_status,String upload_state,
                               String last_updated

    ) {

        // New meetings get cycle_id "0", stored as 0, which keeps them in list_all_meeting until
        // update_meeting_cycle runs.
        SQLiteDatabase db =this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("vsla_group_id", vsla_group_id);
        contentValues.put("meeting_id", meeting_id);
        contentValues.put("meeting_status", meeting_status);
        contentValues.put("upload_state",upload_state);
        contentValues.put("last_updated", last_updated);
        contentValues.put("cycle_id", "0");



        long res = db.insert("meetings", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }

    /**
     * Updates status, stamp and upload state on every meeting with the meeting_id. String.valueOf
     * turns a null argument into the text "null" instead of passing a null bind value, which the
     * update would reject.
     */
    public void update_meeting(String meeting_id,String meeting_status, String last_updated,String upload_state) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("meeting_status",meeting_status);
        cv.put("last_updated",last_updated);
        cv.put("upload_state",upload_state);
        String TABLE_NAME ="meetings";
        String KEY_CID = "meeting_id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(meeting_id)});
    }



    /**
     * Every meeting with cycle_id below 1 gets the stamp as its cycle_id, plus the new stamp and
     * upload state. INTEGER affinity turns the literal '1' into 1, so rows at 0 match and then
     * drop out of list_all_meeting.
     */
    public void update_meeting_cycle(String last_updated,String upload_state) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cycle_id",last_updated);
        cv.put("last_updated",last_updated);
        cv.put("upload_state",upload_state);
        String TABLE_NAME ="meetings";
        String KEY_CID = "cycle_id";
        db.update(TABLE_NAME, cv, KEY_CID + "< '1' ", null);
    }
    /**
     * Sets only upload_state on the meetings with the meeting_id.
     */
    public void update_meeting_server(String meeting_id,String upload_state) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("upload_state",upload_state);
        String TABLE_NAME ="meetings";
        String KEY_CID = "meeting_id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(meeting_id)});
    }

    /**
     * The earliest (lowest id) meeting with meeting_status '1', or an empty cursor when none is
     * open.
     */
    public Cursor check_for_open_meeting() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from meetings WHERE meeting_status=? ORDER BY id LIMIT 1";

        Cursor result = db.rawQuery(qry,new String[]{"1"});

        return result;
    }



    /**
     * Inserts a contact row. get_contact_details reads only the lowest-id row, so rows inserted
     * after the first are not seen there.
     */
    public boolean add_contact_details(
                                String org_email, String org_phone, String va_email, String va_contact,
                                String webmate_email, String webmate_phone

    ) {

        SQLiteDatabase db = getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("org_email", org_email);
        contentValues.put("org_phone", org_phone);
        contentValues.put("va_email", va_email);
        contentValues.put("va_contact", va_contact);
        contentValues.put("webmate_email", webmate_email);
        contentValues.put("webmate_phone", webmate_phone);


        long res = db.insert("contact_details", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }



    /**
     * Updates all six contact fields on the row with that local id.
     */
    public void update_contact_details(String id,
                                       String org_email, String org_phone, String va_email, String va_contact,
                                       String webmate_email, String webmate_phone


    ) {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("org_email", org_email);
        cv.put("org_phone", org_phone);
        cv.put("va_email", va_email);
        cv.put("va_contact", va_contact);
        cv.put("webmate_email", webmate_email);
        cv.put("webmate_phone", webmate_phone);

        String TABLE_NAME ="contact_details";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }



    /**
     * Cursor over the first contact row by id, or an empty cursor.
     */
    public Cursor get_contact_details(){
        SQLiteDatabase db = this.getReadableDatabase();


        Cursor result = db.rawQuery("select * from contact_details ORDER BY id LIMIT 1", null);

        return result;
    }




    /**
     * Returns the first group_settings row by id rather than a number; getCount on the cursor is 0
     * or 1.
     */
    public Cursor get_group_count(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from group_settings ORDER BY id LIMIT 1", null);

        return result;
    }

    //check if group exist
    public String check_if_group_exist() {
        // Returns "0" or "1" as text; LIMIT 1 caps the count at one however many group rows exist.
        SQLiteDatabase db = this.getReadableDatabase();
        String count_of ;

        Cursor result = db.rawQuery("select * from   group_settings ORDER BY last_updated DESC LIMIT 1", null);



            // getCount runs the query, and concatenating with "" converts the int to a String.
            count_of = "" + result.getCount();
            result.close();


        return count_of;
    }

    /**
     * Inserts one group_settings row with every setting and does not check for an existing
     * vsla_id. The readers each pick a single row, by id or by stamp.
     */
    public boolean create_group(String vsla_authentication, String vsla_id, String group_name, String momo_number,
                                 String interest_settings, String number_of_shares, String cost_per_share, String social_fund_value,
                                 String vsla_interest_rate, String last_updated,String members_available,String active_date,
                                String enable_banking,String silc_rule, String silc_min, String silc_max, String loan_repayment_state ,
                                String purpose_state

    ) {

        SQLiteDatabase db =this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("vsla_authentication", vsla_authentication);
        contentValues.put("vsla_id", vsla_id);
        contentValues.put("group_name", group_name);
        contentValues.put("momo_number", momo_number);
        contentValues.put("interest_settings", interest_settings);
        contentValues.put("number_of_shares", number_of_shares);
        contentValues.put("cost_per_share", cost_per_share);
        contentValues.put("social_fund_value", social_fund_value);
        contentValues.put("vsla_interest_rate", vsla_interest_rate);
        contentValues.put("last_updated", last_updated);
        contentValues.put("members_available", members_available);
        contentValues.put("activation_date", active_date);
        contentValues.put("enable_banking", enable_banking);
        contentValues.put("silc_rule", silc_rule);
        contentValues.put("silc_min", silc_min);
        contentValues.put("silc_max", silc_max);
        contentValues.put("loan_repayment_state", loan_repayment_state);
        contentValues.put("purpose_state", purpose_state);


        long res = db.insert("group_settings", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }



    /**
     * Column 10, last_updated, of the highest-id group row, or "0" when no group exists.
     */
    public String get_group_current_id() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from group_settings   ORDER BY id DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(10);
        }
        result.close();
        return results;
    }


    /**
     * Updates every setting except group_name and number_of_shares on the rows with that vsla_id.
     */
    public void update_group_info(String vsla_id, String vsla_authentication, String interest_settings,
                                   String cost_per_share, String social_fund_value,
                                   String vsla_interest_rate, String last_updated,
                                   String momo_number, String members_available, String activate,
                                  String enable_banking,String silc_rule, String silc_min, String silc_max,
                                  String loan_repayment_state ,String purpose_state
                                  )
    {

        SQLiteDatabase db = getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("vsla_authentication", vsla_authentication);
        cv.put("interest_settings", interest_settings);
        cv.put("cost_per_share", cost_per_share);
        cv.put("social_fund_value", social_fund_value);
        cv.put("vsla_interest_rate", vsla_interest_rate);
        cv.put("momo_number", momo_number);
        cv.put("last_updated", last_updated);
        cv.put("members_available", members_available);
        cv.put("activation_date", activate);
        cv.put("enable_banking", enable_banking);
        cv.put("silc_rule", silc_rule);
        cv.put("silc_min", silc_min);
        cv.put("silc_max", silc_max);
        cv.put("loan_repayment_state", loan_repayment_state);
        cv.put("purpose_state", purpose_state);
        String TABLE_NAME ="group_settings";
        String KEY_CID = "vsla_id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(vsla_id)});
    }

    ///////////////////member enrollment
    public boolean add_new_members(String vsla_group_id, String member_fullname, String member_nfc_card, String member_pin_code,
                                   String member_Ghana_card, String member_job_discription,String member_id,String member_role,
                                   String member_date_of_birth, String member_residential_address, String member_goods_sold,
                                   String member_phone_number, String member_gender, String member_next_of_kin, String next_of_kin_contact,
                                   String member_status,String last_updated,String member_token
    ) {

         // Inserts a member without setting upload_state, so the column stays NULL and the row
         // matches neither '1' in get_recent_members nor '0'.
         SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("vsla_group_id", vsla_group_id);
        contentValues.put("member_fullname", member_fullname);
        contentValues.put("member_nfc_card", member_nfc_card);
        contentValues.put("member_pin_code", member_pin_code);
        contentValues.put("member_Ghana_card", member_Ghana_card);
        contentValues.put("member_job_discription", member_job_discription);

        contentValues.put("member_id", member_id);
        contentValues.put("member_role", member_role);
        contentValues.put("member_date_of_birth", member_date_of_birth);
        contentValues.put("member_residential_address", member_residential_address);
        contentValues.put("member_goods_sold", member_goods_sold);
        contentValues.put("member_phone_number", member_phone_number);
        contentValues.put("member_gender", member_gender);
        contentValues.put("member_next_of_kin", member_next_of_kin);
        contentValues.put("next_of_kin_contact", next_of_kin_contact);
        contentValues.put("member_status", member_status);
        contentValues.put("last_updated", last_updated);
        contentValues.put("member_token", member_token);

        long res = db.insert("members", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }

    //local enrollment
    public boolean add_new_members_locally(String vsla_group_id, String member_fullname, String member_nfc_card, String member_pin_code,
                                   String member_Ghana_card, String member_job_discription,String member_id,String member_role,
                                   String member_date_of_birth, String member_residential_address, String member_goods_sold,
                                   String member_phone_number, String member_gender, String member_next_of_kin, String next_of_kin_contact,
                                   String member_status,String last_updated ,String upload_state,String token
    ) {

        // Same as add_new_members but stores the caller's upload_state; '1', for example, includes
        // the row in get_recent_members.
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("vsla_group_id", vsla_group_id);
        contentValues.put("member_fullname", member_fullname);
        contentValues.put("member_nfc_card", member_nfc_card);
        contentValues.put("member_pin_code", member_pin_code);
        contentValues.put("member_Ghana_card", member_Ghana_card);
        contentValues.put("member_job_discription", member_job_discription);

        contentValues.put("member_id", member_id);
        contentValues.put("member_role", member_role);
        contentValues.put("member_date_of_birth", member_date_of_birth);
        contentValues.put("member_residential_address", member_residential_address);
        contentValues.put("member_goods_sold", member_goods_sold);
        contentValues.put("member_phone_number", member_phone_number);
        contentValues.put("member_gender", member_gender);
        contentValues.put("member_next_of_kin", member_next_of_kin);
        contentValues.put("next_of_kin_contact", next_of_kin_contact);
        contentValues.put("member_status", member_status);
        contentValues.put("upload_state", upload_state);
        contentValues.put("last_updated", last_updated);
        contentValues.put("member_token", token);


        long res = db.insert("members", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates the profile of the member with the token; vsla_group_id, member_id, member_status
     * and the token keep their stored values.
     */
    public void update_members(String member_fullname, String member_nfc_card, String member_pin_code,
                                   String member_Ghana_card, String member_job_discription,String member_token,String member_role,
                                   String member_date_of_birth, String member_residential_address, String member_goods_sold,
                                   String member_phone_number, String member_gender, String member_next_of_kin, String next_of_kin_contact,
                               String upload_state,String last_updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();


        contentValues.put("member_fullname", member_fullname);
        contentValues.put("member_nfc_card", member_nfc_card);
        contentValues.put("member_pin_code", member_pin_code);
        contentValues.put("member_Ghana_card", member_Ghana_card);
        contentValues.put("member_job_discription", member_job_discription);

        contentValues.put("member_role", member_role);
        contentValues.put("member_date_of_birth", member_date_of_birth);
        contentValues.put("member_residential_address", member_residential_address);
        contentValues.put("member_goods_sold", member_goods_sold);
        contentValues.put("member_phone_number", member_phone_number);
        contentValues.put("member_gender", member_gender);
        contentValues.put("member_next_of_kin", member_next_of_kin);
        contentValues.put("next_of_kin_contact", next_of_kin_contact);

        contentValues.put("upload_state", upload_state);
        contentValues.put("last_updated", last_updated);

        String TABLE_NAME="members";
        String KEY_CID = "member_token";

        db.update(TABLE_NAME,contentValues, KEY_CID+ "=?", new String[]{String.valueOf(member_token)});
    }

    /**
     * Sets member_status '1'. list_all_members, both by-id and by-token listings, actual_token,
     * actual_id and both logins require '0', so the member drops out of all of them, though
     * get_selected_member still finds the row.
     */
    public void deactivate_member(String member_token,String upload_state,String last_updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("member_status", "1");
        contentValues.put("upload_state", upload_state);
        contentValues.put("last_updated", last_updated);

        String TABLE_NAME="members";
        String KEY_CID = "member_token";

        db.update(TABLE_NAME,contentValues, KEY_CID+ "=?", new String[]{String.valueOf(member_token)});

    }
    /**
     * Matches pin, member_id, role 'Admin' and status '0' exactly. Text equality uses SQLite's
     * default binary collation, so 'admin' would not match. An empty cursor means the login
     * failed.
     */
    public Cursor login_bypin(String member_id,String user_password) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from members where  member_pin_code=? AND member_id=? AND member_role=? AND member_status=?", new String[]{ user_password,member_id,"Admin","0" });
        return result;
    }
    /**
     * Matches the card value, role 'Admin' and status '0'; an empty cursor means no active admin
     * holds that card.
     */
    public Cursor login_by_nfc(String card) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from members where  member_nfc_card=? AND member_role=? AND member_status=?", new String[]{ card,"Admin","0" });
        return result;
    }

    /**
     * Active members ordered by member_id cast to an integer, so "2" comes before "10". A
     * member_id without a leading number casts to 0 and sorts first.
     */
    public Cursor list_all_members() {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "select * from members WHERE member_status=?  ORDER BY CAST(member_id AS INT)  ASC";
        Cursor result = db.rawQuery(qry, new String[]{"0"});
        return result;
    }

    /**
     * Active members with that member_id; more than one row comes back if the id repeats.
     */
    public Cursor list_all_members_by_id(String member_id) {

       SQLiteDatabase db = this.getReadableDatabase();
     Cursor result = db.rawQuery("select * from members WHERE member_id=? AND member_status=?", new String[]{member_id,"0"});
        return result;
    }

    /**
     * Active members with that token.
     */
    public Cursor list_all_members_by_token(String member_token) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from members WHERE member_token=? AND member_status=?", new String[]{member_token,"0"});
        return result;
    }

    /**
     * Returns column 19, member_token, of the first active member with the member_id, or "0" when
     * none matches.
     */
    public String actual_token(String member_id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String result = "0";
        Cursor member = db.rawQuery("select * from members WHERE member_id=? AND member_status=?", new String[]{member_id,"0"});
        if (member.moveToNext()) {

            result = member.getString(19);

        }

        return result;
    }
    /**
     * Returns column 7, member_id, of the first active member with the token, or "0" when none
     * matches.
     */
    public String actual_id(String member_token) {

        SQLiteDatabase db = this.getReadableDatabase();
        String result = "0";
        Cursor member = db.rawQuery("select * from members WHERE member_token=? AND member_status=?", new String[]{member_token,"0"});
        if (member.moveToNext()) {

            result = member.getString(7);

        }

        return result;
    }

    public Cursor get_grade_by_id(String grade_id) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "SELECT *FROM  grade_list where  status =? AND grade=?";

        Cursor result = db.rawQuery(qry, new String[]{grade_id});

        return result;
    }
    /**
     * Returns column 3 of the school_info row with the highest id, or "0" when no row is found.
     */
    public String get_school_previlages() {
        String results = "0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from school_info   ORDER BY id DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(3);
        }
        return results;
    }

    /**
     * Inserts a school_info row with its token and report settings; insert failure maps to false.
     */
    public boolean insert_school_info(String token, String report_type, String report_privilages) {
        SQLiteDatabase db = getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("school_token", token);
        contentValues.put("report_type", report_type);
        contentValues.put("report_privilages", report_privilages);



        long res = db.insert("school_info", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates the report settings on rows whose school_token equals the argument.
     */
    public void update_school_info(String id, String report_type, String report_privilages) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("report_type", report_type);
        cv.put("report_privilages", report_privilages);


        String TABLE_NAME="school_info";
        String KEY_CID = "school_token";


        db.update(TABLE_NAME,cv, KEY_CID+ "=?", new String[]{String.valueOf(id)});

    }

    /**
     * Collects column 1 of every school_info row into a list, in whatever order SQLite returns
     * them; no rows yield an empty list.
     */
    public ArrayList<String> get_school_info() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from   school_info", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
    }
    /**
     * Column 2 of the highest-id school_info row, or "0".
     */
    public String get_school_details() {
        String results = "0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from school_info   ORDER BY id DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(2);
        }
        return results;
    }
    /**
     * Every academic_calender row, ordered by term_token as text.
     */
    public Cursor get_all_terms_m() {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT * FROM  academic_calender ORDER BY term_token ASC";
        Cursor result = db.rawQuery(qry, null);

        return result;
    }



    ////////////////group marks /////////////////////////

    public void update_groups(String id,String status, String updated) {
        // Updates status and stamp on class_groups rows whose group_token equals the argument.
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        cv.put("updated", updated);
        String TABLE_NAME="class_groups";
        String KEY_CID = "group_token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * group_marks rows for the group and category whose status is not '2'.
     */
    public Cursor select_selected_group_mark(String group_id,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  group_marks WHERE  group_id=? AND category=? AND status !=? ";
        Cursor result = db.rawQuery(qry, new String[]{group_id,category,"2"});
        return result;
    }
    /**
     * Column 1 of the class_groups row with the highest group_token among those whose status is
     * not '2', or "0".
     */
    public String get_active_group() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from class_groups  WHERE status !=? ORDER BY group_token DESC LIMIT 1", new String[]{"2"});
        if (result.moveToNext()) {
            results = result.getString(1);
        }
        return results;
    }


    /**
     * Column 6 of the group_marks row with the highest updated stamp, or "0".
     */
    public String get_current_group_mark() {
        String results = "0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from group_marks ORDER BY updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(6);
        }
        return results;
    }

    /**
     * Column 2 of the class_groups row with the highest updated stamp, or "0".
     */
    public String get_current_group() {
        String results = "0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from class_groups ORDER BY updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(2);
        }
        return results;
    }

    /**
     * Updates status, mark, entries and stamp on group_marks rows whose token equals the argument.
     */
    public void update_group_mark_comm(String id,String status,String mark, String entries, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        cv.put("mark", mark);
        cv.put("entries", entries);
        cv.put("updated", updated);
        String TABLE_NAME="group_marks";
        String KEY_CID = "token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * Inserts one group_marks row; insert failure maps to false.
     */
    public boolean insert_group_mark_list(String token,String group_id, String mark, String entries,
                                         String status,String updated,String category) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("token", token);
        contentValues.put("group_id", group_id);
        contentValues.put("mark", mark);
        contentValues.put("entries", entries);
        contentValues.put("status",status);
        contentValues.put("updated", updated);
        contentValues.put("category", category);
        long res = db.insert("group_marks", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Column 1 of every group_marks row, as a list.
     */
    public ArrayList<String> get_group_mark_list() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from   group_marks", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
    }


    //group lists
    public boolean insert_group_list(String group_token, String updated, String status
    ) {
        // Inserts a class_groups row with its token, stamp and status.
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("group_token", group_token);
        contentValues.put("updated", updated);
        contentValues.put("status",status);
        long res = db.insert("class_groups", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Column 1 of every class_groups row, as a list.
     */
    public ArrayList<String> get_group_list() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from   class_groups", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
    }
    //////////////////////////  subject comments /////////////////////////


    public void update_subject_comm(String id,String state) {
        // Sets status on one subject_comment row by local id.
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", state);
        String TABLE_NAME="subject_comment";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * subject_comment rows whose status is '1'.
     */
    public Cursor upload_subject_comments() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  subject_comment where  status=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }
    /**
     * The second argument is stored in the comment column and the third in category, whatever
     * their parameter names say.
     */
    public void update_sub_comments(String id,String class_mark, String exam_mark, String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("comment", class_mark);
        cv.put("category", exam_mark);
        cv.put("status", status);
        String TABLE_NAME="subject_comment";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * The exam_mark argument is written to the category column, the same column
     * update_sub_comments writes its third argument to.
     */
    public boolean insert_subjects_comments(String fullname, String class_code,
                                    String academic_year, String student_id, String comment,String exam_mark,
                                            String subject,String school_code, String staff_id,
                                            String Exam_token,String status) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("class_code", class_code);
        contentValues.put("academic_year", academic_year);
        contentValues.put("student_id", student_id);
        contentValues.put("comment", comment);
        contentValues.put("category", exam_mark);
        contentValues.put("subject",subject);
        contentValues.put("school_code", school_code);
        contentValues.put("staff_id", staff_id);
        contentValues.put("Exam_token", Exam_token);
        contentValues.put("status",status);

        long res = db.insert("subject_comment", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * subject_comment rows for a subject and academic_year; select_subjects_comment runs the
     * identical query.
     */
    public Cursor select_subjects_class_comments(String subject,String term) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  subject_comment WHERE  subject=? AND academic_year=? ";
        Cursor result = db.rawQuery(qry, new String[]{subject,term});
        return result;
    }


    /**
     * Same query as select_subjects_class_comments.
     */
    public Cursor select_subjects_comment(String subject,String term) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  subject_comment WHERE  subject=? AND academic_year=? ";
        Cursor result = db.rawQuery(qry, new String[]{subject,term});
        return result;
    }
    ///////////////////////////// remarks //////////////////////////
    public String get_current_interest() {
        // Column 4 of the interest row with the highest updated stamp, or "0".
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from interest ORDER BY updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(4);
        }
        return results;
    }

    /**
     * Column 4 of the conduct row with the highest updated stamp, or "0".
     */
    public String get_current_conduct() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from conduct ORDER BY updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(4);
        }
        return results;
    }

    /**
     * Every remarks row; getCount on the cursor gives the number of rows.
     */
    public Cursor get_current_remark_count() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from remarks", null);

        return result;
    }
    /**
     * Column 4 of the newest remarks row by updated, or "0".
     */
    public String get_current_remarks() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from remarks ORDER BY updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(4);
        }
        return results;
    }

    /**
     * One row per grade_token. For columns outside the GROUP BY, SQLite takes values from an
     * arbitrary row of each group, and the groups are ordered by that row's id, descending.
     */
    public Cursor select_grade_by_subject() {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  subjects GROUP BY  grade_token ORDER BY id DESC " ;
        Cursor result = db.rawQuery(qry, null);
        return result;
    }



    /**
     * Column 7 of the newest department_list row for the grade, or "0".
     */
    public String get_current_department_list(String grade) {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from department_list WHERE grade=?  ORDER BY updated DESC LIMIT 1", new String[]{grade});
        if (result.moveToNext()) {
            results = result.getString(7);
        }
        return results;
    }
    /**
     * Column 7 of the newest house_list row for the grade, or "0".
     */
    public String get_current_house_list(String grade) {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from house_list WHERE grade=?  ORDER BY updated DESC LIMIT 1", new String[]{grade});
        if (result.moveToNext()) {
            results = result.getString(7);
        }
        return results;
    }
    /**
     * Column 7 of the newest grade_list row for the grade, or "0".
     */
    public String get_current_grade_list(String grade) {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from grade_list WHERE grade=?  ORDER BY updated DESC LIMIT 1", new String[]{grade});
        if (result.moveToNext()) {
            results = result.getString(7);
        }
        return results;
    }

    /**
     * Column 6 of the newest subjects row by updated, or "0".
     */
    public String get_current_SUBJECTS() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from subjects ORDER BY updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(6);
        }
        return results;
    }

    /**
     * Sets state on one grade_teachers_remarks row by local id.
     */
    public void update_grade_teachers_remarks(String id,String state) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        String TABLE_NAME="grade_teachers_remarks";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * grade_teachers_remarks rows with state '1'; update__teacher_remark puts rows into this set.
     */
    public Cursor get_newly_added_remarks() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  grade_teachers_remarks where  state=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * Sets state on one interest_remarks row by local id.
     */
    public void update_interest_h(String id,String state) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        String TABLE_NAME="interest_remarks";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * interest_remarks rows with state '1'; update_interestremark puts rows into this set.
     */
    public Cursor get_newly_added_interest() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  interest_remarks where  state=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * Sets state on one conduct_remarks row by local id.
     */
    public void update_conduct_h(String id,String state) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        String TABLE_NAME="conduct_remarks";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * conduct_remarks rows with state '1'; update_conduct_remarks puts rows into this set.
     */
    public Cursor get_newly_added_conduct() {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  conduct_remarks where  state=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * The first users row whose status is not '1' and whose login_state is '1'. login_state sets
     * that flag by staff_token.
     */
    public Cursor check_loginautomatic() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from users where status !=? AND login_state=? LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{"1","1"});
        return result;
    }

    ///////////////////////////////////// grade book /////////////
    public void update__exam_mark(String id,String state) {
        // Sets status on one exam_mark row by local id.
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", state);
        String TABLE_NAME="exam_mark";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * Sets status on one class_mark row by local id.
     */
    public void update_class_mark(String id,String state) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", state);
        String TABLE_NAME="class_mark";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * exam_mark rows with status '1'.
     */
    public Cursor upload_exam_mark() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  exam_mark where  status=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }
    /**
     * class_mark rows with status '1'.
     */
    public Cursor upload_home_work() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  class_mark where  status=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * Updates both marks and the status on one exam_mark row by local id.
     */
    public void update_marks(String id,String class_mark, String exam_mark, String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("class_mark", class_mark);
        cv.put("exam_mark", exam_mark);
        cv.put("status", status);
        String TABLE_NAME="exam_mark";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * Like update_marks but on class_mark, where the third argument goes to the category column.
     */
    public void update_classmarks(String id,String class_mark, String exam_mark, String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("class_mark", class_mark);
        cv.put("category", exam_mark);
        cv.put("status", status);
        String TABLE_NAME="class_mark";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Every subjects row; getCount on the cursor gives the number of subjects.
     */
    public Cursor get_current_subject_count() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from subjects", null);
        return result;
    }

    /**
     * exam_mark rows for a subject and academic_year.
     */
    public Cursor select_subjects_marks(String subject,String term) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  exam_mark WHERE  subject=? AND academic_year=?";
        Cursor result = db.rawQuery(qry, new String[]{subject,term});
        return result;
    }
    /**
     * class_mark rows for a subject, academic_year and category.
     */
    public Cursor select_subjects_class_marks(String subject,String term,String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  class_mark WHERE  subject=? AND academic_year=? AND category=?";
        Cursor result = db.rawQuery(qry, new String[]{subject,term,category});
        return result;
    }
    /**
     * Removes every class_mark row matching all three values. execSQL binds them as arguments, so
     * their text is never read as SQL.
     */
    public void delete_class_marks(String value,String term,String categ) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "DELETE from class_mark WHERE subject=? AND academic_year=? AND category=?";

        db.execSQL(query, new Object[]{value, term, categ});
    }
    /**
     * Removes every exam_mark row for the subject and academic_year.
     */
    public void delete_marks(String value,String term) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "DELETE from exam_mark WHERE subject=? AND academic_year=?" ;

        db.execSQL(query, new Object[]{value, term});
    }

    //available mark

    public Cursor select_available_mark(String grade_list) {
        // exam_mark rows for one subject across all years, whatever the parameter name says.
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  exam_mark where  subject=?";
        Cursor result = db.rawQuery(qry, new String[]{grade_list});
        return result;
    }

    //marks
    public boolean insert_subjects_marks(String fullname, String class_code,
                                            String academic_year, String student_id, String class_mark,String exam_mark,
                                            String subject,String school_code, String staff_id,
                                            String Exam_token,String status) {
        // Inserts one exam_mark row with both marks; insert failure maps to false.
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("class_code", class_code);
        contentValues.put("academic_year", academic_year);
        contentValues.put("student_id", student_id);
        contentValues.put("class_mark", class_mark);
        contentValues.put("exam_mark", exam_mark);
        contentValues.put("subject",subject);
        contentValues.put("school_code", school_code);
        contentValues.put("staff_id", staff_id);
        contentValues.put("Exam_token", Exam_token);
        contentValues.put("status",status);

        long res = db.insert("exam_mark", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }


    /**
     * Inserts a class_mark row. The exam_mark argument fills category, the column
     * select_subjects_class_marks filters on.
     */
    public boolean insert_subjects_catmarks(String fullname, String class_code,
                                            String academic_year, String student_id, String class_mark,String exam_mark,
                                            String subject,String school_code, String staff_id,
                                            String Exam_token,String status) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("class_code", class_code);
        contentValues.put("academic_year", academic_year);
        contentValues.put("student_id", student_id);
        contentValues.put("class_mark", class_mark);
        contentValues.put("category", exam_mark);
        contentValues.put("subject",subject);
        contentValues.put("school_code", school_code);
        contentValues.put("staff_id", staff_id);
        contentValues.put("Exam_token", Exam_token);
        contentValues.put("status",status);

        long res = db.insert("class_mark", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * class_mark rows for one student, subject, year and category; getCount gives how many entries
     * exist.
     */
    public Cursor count_entries(String student_id,String subject,String academic_year,String category) {

        SQLiteDatabase db = this.getReadableDatabase();

        String qry = "SELECT *FROM  class_mark where  student_id=? AND subject=? AND academic_year=? AND category=?";


        Cursor result = db.rawQuery(qry, new String[]{student_id,subject,academic_year,category});

        return result;
    }

       /**
        * subjects rows with status '0' whose staff_token equals the argument.
        */
       public Cursor select_subjects_list_by_staff(String grade_list) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  subjects where  status=? AND staff_token=?";
        Cursor result = db.rawQuery(qry, new String[]{"0",grade_list});
        return result;
    }


    /**
     * Column 1 of every subjects row, as a list.
     */
    public ArrayList<String> all_subjects() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from subjects", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
    }
    /**
     * Inserts a subjects row; insert failure maps to false.
     */
    public boolean insert_subjects(String subject_token, String subject_name,
                                   String grade_name,String staff_token,String status,String updated,String grade_token
                                   ) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();


        contentValues.put("subject_token", subject_token);
        contentValues.put("subject_name", subject_name);
        contentValues.put("grade_name", grade_name);
        contentValues.put("staff_token", staff_token);
        contentValues.put("status", status);
        contentValues.put("updated", updated);
        contentValues.put("grade_token", grade_token);

        long res = db.insert("subjects", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates name, status and stamp on subjects rows whose subject_token equals the argument.
     */
    public void update_subjects(String id,String status,String subject_name, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("subject_name",subject_name);
        cv.put("status", status);
        cv.put("updated", updated);
        String TABLE_NAME="subjects";
        String KEY_CID = "subject_token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }


    /**
     * Every conduct row.
     */
    public Cursor all_conducts() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("SELECT *FROM  conduct ", null);

        return result;
    }

    /**
     * Stores the text in remark and forces state '1', which puts the row into
     * get_newly_added_conduct.
     */
    public void update_conduct_remarks(String id,String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("remark", status);
        cv.put("state", "1");
        String TABLE_NAME="conduct_remarks";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Inserts a conduct_remarks row; state '1' would include it in get_newly_added_conduct.
     */
    public boolean insert_conduct_remarks(String fullname, String academic_year,
                                          String student_id, String remark ,String token,String state) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("academic_year", academic_year);
        contentValues.put("student_id", student_id);
        contentValues.put("remark", remark);
        contentValues.put("token", token);
        contentValues.put("state", state);
        long res = db.insert("conduct_remarks", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * conduct_remarks rows for one academic_year.
     */
    public Cursor conduct_remarks(String term) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  conduct_remarks WHERE academic_year=?" ;
        Cursor result = db.rawQuery(qry, new String[]{term});
        return result;
    }
    /**
     * Stores the text in remark and forces state '1', so the row appears in
     * get_newly_added_interest.
     */
    public void update_interestremark(String id,String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("remark", status);
        cv.put("state", "1");
        String TABLE_NAME="interest_remarks";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * Every interest row.
     */
    public Cursor all_interests() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("SELECT *FROM  interest ", null);

        return result;
    }
    /**
     * Inserts an interest_remarks row; state '1' would include it in get_newly_added_interest.
     */
    public boolean insert_interest_remarks(String fullname, String academic_year,
                                          String student_id, String remark ,String token,String state) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("academic_year", academic_year);
        contentValues.put("student_id", student_id);
        contentValues.put("remark", remark);
        contentValues.put("token", token);
        contentValues.put("state", state);
        long res = db.insert("interest_remarks", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * interest_remarks rows for one academic_year.
     */
    public Cursor interest_remarks(String term) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  interest_remarks  WHERE academic_year=?" ;
        Cursor result = db.rawQuery(qry, new String[]{term});
        return result;
    }
    /**
     * Every remarks row.
     */
    public Cursor all_remarksd() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("SELECT *FROM  remarks ", null);

        return result;
    }
    /**
     * Column 1 of every interest row, as a list.
     */
    public ArrayList<String> all_interest() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from interest", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
}
    /**
     * Inserts an interest row. SQLite column names are case-insensitive, so "Remark" here and
     * "remark" in update_interest name the same column.
     */
    public boolean insert_interest(String Remark,String status, String token,String updated
    ) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Remark", Remark);
        contentValues.put("status", status);
        contentValues.put("token", token);
        contentValues.put("updated", updated);
        long res = db.insert("interest", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates remark, status and stamp on interest rows whose token equals the argument.
     */
    public void update_interest(String id,String Remark,String status, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("remark", Remark);
        cv.put("status", status);
        cv.put("updated", updated);
        String TABLE_NAME="interest";
        String KEY_CID = "token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }




    /**
     * Inserts a conduct row; as with insert_interest, "Remark" and "remark" refer to the same
     * column.
     */
    public boolean insert_conduct(String Remark,String status, String token,String updated

    ) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Remark", Remark);
        contentValues.put("status", status);
        contentValues.put("token", token);
        contentValues.put("updated", updated);

        long res = db.insert("conduct", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates remark, status and stamp on conduct rows whose token equals the argument.
     */
    public void update_conduct(String id,String Remark,String status, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("remark", Remark);
        cv.put("status", status);
        cv.put("updated", updated);
        String TABLE_NAME="conduct";
        String KEY_CID = "token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * Column 1 of every conduct row, as a list.
     */
    public ArrayList<String> all_conduct() {
        ArrayList<String> bus_detail = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from conduct", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
    }




    /**
     * Column 1 of every remarks row, as a list.
     */
    public ArrayList<String> all_remarks() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from remarks", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
    }
    /**
     * Inserts a remarks row; note the argument order puts updated before token.
     */
    public boolean insert_remarks(String Remark,String status, String updated, String token
    ) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("Remark", Remark);
        contentValues.put("status", status);
        contentValues.put("updated", updated);
        contentValues.put("token", token);

        long res = db.insert("remarks", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates status and stamp on remarks rows whose token equals the argument.
     */
    public void update_remark(String id,String status, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        cv.put("updated", updated);
        String TABLE_NAME="remarks";
        String KEY_CID = "token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Inserts a grade_teachers_remarks row; state '1' would include it in get_newly_added_remarks.
     */
    public boolean insert_grade_teachers_remarks(String fullname, String academic_year,
                                                  String student_id, String remark ,String token,String state) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("academic_year", academic_year);
        contentValues.put("student_id", student_id);
        contentValues.put("remark", remark);
        contentValues.put("token", token);
        contentValues.put("state", state);

        long res = db.insert("grade_teachers_remarks", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }

    /**
     * Stores the text in remark and forces state '1', so the row appears in
     * get_newly_added_remarks.
     */
    public void update__teacher_remark(String id,String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("remark", status);
        cv.put("state", "1");
        String TABLE_NAME="grade_teachers_remarks";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * grade_teachers_remarks rows for one academic_year.
     */
    public Cursor current_remarks(String term) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  grade_teachers_remarks  WHERE academic_year=?" ;
        Cursor result = db.rawQuery(qry, new String[]{term});
        return result;
    }


    //////////////////////////////////// login //////////

    public void login_state(String state,String id) {
        // Sets login_state on users by staff_token. A value of '1' makes check_loginautomatic
        // return the user, provided status is not '1'.
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("login_state", state);
        String TABLE_NAME="users";
        String KEY_CID = "staff_token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Updates password, status, the three assignments, stamp and picture on users rows by
     * staff_token.
     */
    public void update__use_could(String id,String user_password, String status,String grade_assigned,String department_assigned,
                            String house_assigned,String updated,String picture) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user_password", user_password);
        cv.put("status", status);
        cv.put("grade_assigned", grade_assigned);
        cv.put("department_assigned", department_assigned);
        cv.put("house_assigned", house_assigned);
        cv.put("updated", updated);
        cv.put("picture", picture);
        String TABLE_NAME="users";
        String KEY_CID = "staff_token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Sets state on one users row by local id; '1' puts the user into checkff.
     */
    public void update__use(String id,String state) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        String TABLE_NAME="users";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * users rows with state '1'.
     */
    public Cursor checkff() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from users where  state=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    ///////////////////////////////////////////////////////////
    public Cursor current_term() {
        // The academic_calender row with the highest id, or an empty cursor.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("SELECT * FROM  academic_calender ORDER BY id DESC LIMIT 1", null);
        return result;
    }

    /**
     * Updates state and status of one grade_register row; whatever its parameter name, the
     * argument is matched against the local id.
     */
    public void update_attendance_local(String student_id,String state,String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        cv.put("status", status);
        String TABLE_NAME="grade_register";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(student_id)});
    }

    /**
     * Sets state on one grade_register row by local id.
     */
    public void update__attendance(String id,String state) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        String TABLE_NAME="grade_register";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * grade_register rows with state '1'.
     */
    public Cursor upload_attendance() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  grade_register where  state=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * Sets state on one exeat_book row by local id.
     */
    public void update__exeat(String id,String state) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        String TABLE_NAME="exeat_book";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }
    /**
     * Sets status and state on one exeat_book row; here the id comes last among the arguments.
     */
    public void update__exeat_book(String status, String state,String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        cv.put("state", state);
        String TABLE_NAME="exeat_book";
        String KEY_CID = "id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Column 1 of the first house_list row for the student, or an empty string, unlike the other
     * single-value getters, whose default is "0".
     */
    public String select_house_student(String token) {
        String results = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from house_list WHERE student_id=? LIMIT 1", new String[]{token});
        if (result.moveToNext()) {
            results = result.getString(1);
        }
        return results;
    }
    /**
     * Inserts an exeat_book row; insert failure maps to false.
     */
    public boolean insert_exeat_book(String departure_date, String return_date,
                                            String student_id, String status,String state,String purpose,String token) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("departure_date", departure_date);
        contentValues.put("return_date", return_date);
        contentValues.put("student_id", student_id);
        contentValues.put("purpose", purpose);
        contentValues.put("token", token);
        contentValues.put("status", status);
        contentValues.put("state", state);
        long res = db.insert("exeat_book", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }

    /**
     * exeat_book rows with state '1'.
     */
    public Cursor upload_exeat_book() {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  exeat_book where  state=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }
    /**
     * exeat_book rows whose status is not '1'; a NULL status is excluded too. Among rows with a
     * status, this is the complement of select_all_exeat_book.
     */
    public Cursor select_all_exeat_book_gh() {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  exeat_book where  status !=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * exeat_book rows whose status is '1'.
     */
    public Cursor select_all_exeat_book() {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  exeat_book where  status=?";
        Cursor result = db.rawQuery(qry, new String[]{"1"});
        return result;
    }

    /**
     * house_list rows with status '0' for the grade.
     */
    public Cursor select_house_list_by_class(String grade_list) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  house_list where  status=? AND grade=?";
        Cursor result = db.rawQuery(qry, new String[]{"0", grade_list});
        return result;
    }

    /**
     * Inserts a grade_list row; insert failure maps to false.
     */
    public boolean insert_grade_list(String fullname, String grade,
                                      String student_id,String picture,String status,String grade_name, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("grade", grade);
        contentValues.put("student_id", student_id);
        contentValues.put("picture", picture);
        contentValues.put("status", status);
        contentValues.put("grade_name", grade_name);
        contentValues.put("updated", updated);
        long res = db.insert("grade_list", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Inserts a house_list row with the same columns as insert_grade_list.
     */
    public boolean insert_house_list(String fullname, String grade,
                                     String student_id,String picture,String status,String grade_name, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("grade", grade);
        contentValues.put("student_id", student_id);
        contentValues.put("picture", picture);
        contentValues.put("status", status);
        contentValues.put("grade_name", grade_name);
        contentValues.put("updated", updated);
        long res = db.insert("house_list", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Inserts a department_list row with the same columns as insert_grade_list.
     */
    public boolean insert_department_list(String fullname, String grade,
                                     String student_id,String picture,String status,String grade_name, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("fullname", fullname);
        contentValues.put("grade", grade);
        contentValues.put("student_id", student_id);
        contentValues.put("picture", picture);
        contentValues.put("status", status);
        contentValues.put("grade_name", grade_name);
        contentValues.put("updated", updated);
        long res = db.insert("department_list", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * Updates department_list rows by student_id; the state argument is written to the status
     * column.
     */
    public void update_department_list(String student_token,String fullname, String state,String grade_name, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("fullname", fullname);
        cv.put("grade_name", grade_name);
        cv.put("status", state);
        cv.put("updated", updated);
        String TABLE_NAME="department_list";
        String KEY_CID = "student_id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(student_token)});
    }

    /**
     * Updates house_list rows by student_id; the state argument is written to the status column.
     */
    public void update_house_list(String student_token,String fullname, String state,String grade_name, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("fullname", fullname);
        cv.put("grade_name", grade_name);
        cv.put("status", state);
        cv.put("updated", updated);
        String TABLE_NAME="house_list";
        String KEY_CID = "student_id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(student_token)});
    }


    /**
     * Column 3 of every house_list row, as a list.
     */
    public ArrayList<String> get_house_list() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from   house_list", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(3));

        }

        return bus_detail;
    }


    /**
     * Column 3 of every department_list row, as a list.
     */
    public ArrayList<String> get_depart_list() {
        ArrayList<String> bus_detail = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from   department_list", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(3));

        }

        return bus_detail;
    }




    /**
     * department_list rows with status '0' for the grade.
     */
    public Cursor select_dep_list_by_class(String grade_list) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  department_list where  status=? AND grade=?";
        Cursor result = db.rawQuery(qry, new String[]{"0", grade_list});
        return result;
    }

    /**
     * Inserts a grade_register row; insert failure maps to false.
     */
    public boolean insert_grade_register(String student_id, String grade_token,
                                        String date,String token,String status,String state) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("student_id", student_id);
        contentValues.put("grade_token", grade_token);
        contentValues.put("date", date);
        contentValues.put("token", token);
        contentValues.put("status", status);
        contentValues.put("state", state);
        long res = db.insert("grade_register", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }
    /**
     * grade_register rows for the student and date with status '0'; an empty cursor means none is
     * recorded.
     */
    public Cursor select_register_byst(String student_id,String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  grade_register where  student_id=? AND date=? AND status=?";
        Cursor result = db.rawQuery(qry, new String[]{student_id,date,"0"});
        return result;
    }
    /**
     * grade_list rows with status '0' for the grade.
     */
    public Cursor select_class_list_by_class(String grade_list) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "SELECT *FROM  grade_list where  status =? AND grade=?";
        Cursor result = db.rawQuery(qry, new String[]{"0", grade_list});
        return result;
    }

    /**
     * Updates grade_list rows by student_id; the state argument is written to the status column.
     */
    public void update_grade_list(String student_token,String fullname, String state,String grade_name, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("fullname", fullname);
        cv.put("grade_name", grade_name);
        cv.put("status", state);
        cv.put("updated", updated);
        String TABLE_NAME="grade_list";
        String KEY_CID = "student_id";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(student_token)});
    }


    /**
     * users rows whose user_name and user_password equal the given values exactly; an empty cursor
     * means no match.
     */
    public Cursor check_login(String username, String password) {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from users where user_name=? AND user_password=?";
        Cursor result = db.rawQuery(qry, new String[]{username, password});
        return result;
    }

    /**
     * The first grade_list row for the student, or an empty cursor.
     */
    public Cursor get_student_id(String student_id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from grade_list where student_id=? LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{student_id});
        return result;
    }

    /**
     * The first users row for the staff_token, or an empty cursor.
     */
    public Cursor get_user_details(String staff_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String qry = "select * from users where staff_token=? LIMIT 1";
        Cursor result = db.rawQuery(qry, new String[]{staff_id});
        return result;
    }



    /**
     * Column 3 of every grade_list row, as a list.
     */
    public ArrayList<String> get_grade_list() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from   grade_list", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(3));

        }

        return bus_detail;
    }

   /**
    * Inserts a user without setting state or login_state, so checkff and check_loginautomatic skip
    * the user until update__use or login_state sets them.
    */
   public boolean insert_users(String user_name, String userpass, String fullname, String staff_token,
                               String school_token, String status, String grade_assigned,
                               String department_assigned, String house_assigned,String picture,
                               String updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("user_name", user_name);
        contentValues.put("user_password", userpass);
        contentValues.put("fullname", fullname);
        contentValues.put("staff_token", staff_token);
        contentValues.put("school_token", school_token);
        contentValues.put("status", status);
        contentValues.put("picture", picture);
        contentValues.put("grade_assigned", grade_assigned);
        contentValues.put("department_assigned", department_assigned);
        contentValues.put("house_assigned", house_assigned);
        contentValues.put("updated", updated);
        long res = db.insert("users", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }

    /**
     * Updates rather than inserts: by staff_token it sets name, password and stamp, and sets state
     * to '0', which removes the user from checkff.
     */
    public void insert_users_updated(String user_name, String userpass, String staff_token,
                                     String updated

    ) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        String state = "0";
        cv.put("user_name", user_name);
        cv.put("user_password", userpass);
        cv.put("state", state);
        cv.put("updated", updated);
        String TABLE_NAME="users";
        String KEY_CID = "staff_token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(staff_token)});
    }


    /**
     * Inserts an academic_calender row; insert failure maps to false.
     */
    public boolean insert_acadcall(String term_token, String school_token, String status, String updated,
                                   String term_name,String term_year) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("term_token", term_token);
        contentValues.put("school_token", school_token);
        contentValues.put("status", status);
        contentValues.put("updated", updated);
        contentValues.put("term_name", term_name);
        contentValues.put("term_year", term_year);
        long res = db.insert("academic_calender", null, contentValues);

        if (res == -1) {

            return false;

        } else {


            return true;
        }
    }


    /**
     * Updates status and stamp on academic_calender rows whose term_token equals the argument.
     */
    public void term_updated(String id,String status, String updated) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status",status);
        cv.put("updated", updated);
        String TABLE_NAME="academic_calender";
        String KEY_CID = "term_token";
        db.update(TABLE_NAME, cv, KEY_CID + "=?", new String[]{String.valueOf(id)});
    }


    /**
     * The highest-id academic_calender row; getCount on the cursor is 0 or 1.
     */
    public Cursor get_current_terms_count() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from academic_calender ORDER BY id DESC LIMIT 1", null);
        return result;
    }

    /**
     * Column 4 of the newest academic_calender row by updated, or "0".
     */
    public String get_current_terms() {
        String results = "0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor result = db.rawQuery("select * from academic_calender ORDER BY updated DESC LIMIT 1", null);
        if (result.moveToNext()) {
            results = result.getString(4);
        }
        return results;
    }

    /**
     * Column 1 of every academic_calender row, as a list.
     */
    public ArrayList<String> all_academic_calender() {
        ArrayList<String> bus_detail = new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor result = db.rawQuery("select * from academic_calender", null);
        while (result.moveToNext()) {
            bus_detail.add(result.getString(1));

        }

        return bus_detail;
    }

    /**
     * Deletes one grade_list row by local id.
     */
    public void delete_from_grade_list(String value) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "DELETE from grade_list WHERE id=?";
        db.execSQL(query, new Object[]{value});
    }
    /**
     * Deletes one grade_register row by local id, whatever the parameter name says.
     */
    public void delete_from_register(String student_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "DELETE from grade_register WHERE id=?";
        db.execSQL(query, new Object[]{student_id});
    }




    /**
     * Deletes every subject_comment row whose subject equals the argument, whatever the parameter
     * name says.
     */
    public void delete_from_subject_comment(String student_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "DELETE from subject_comment WHERE subject=?";
        db.execSQL(query, new Object[]{student_id});
    }

}
