/*
 * Exercises the member register: adding, validating, updating and removing members through the
 * Add_Member form reached from the Members list. It also checks the database side of login and
 * card capture. Tests seed the group and members through the base helpers, launch the app and
 * assert both the dialogs or toasts shown and the member rows the database helper returns. Member
 * rows are read by column position: 1 holds the group id, 2 the name, 3 the card id, 10 the
 * address, 12 the phone and 19 the token. The form helpers write into the current Add_Member
 * screen, so they run only after that screen is open.
 */
package com.example.vsla_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.vsla_system.meetings.Add_Member;
import com.example.vsla_system.meetings.Members;

import org.junit.Test;

public class MembersTest extends DashboardTestBase {

    /**
     * Each of these fields is blanked in turn and must block the save. fill_form also sets
     * pincode, which is not in this list, so no loop pass blanks it.
     */
    private static final int[] REQUIRED = {R.id.identification, R.id.fullname, R.id.phone_number, R.id.DateOfBirth,
            R.id.GhaneCard, R.id.residentialAddress, R.id.NextOfKin, R.id.NextOfKinContact, R.id.Occupation, R.id.good_sold};

    /**
     * Opens the list from Home and fails at once if another screen comes up, so later list lookups
     * don't run against the wrong view.
     */
    private void open_members() {
        click(R.id.list_members);
        assertTrue(screen() instanceof Members);
    }

    private void set(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    /**
     * Fills every field, so each loop pass starts from a complete form and then blanks just one.
     * The date of birth is written as "1990-1-2" without zero padding.
     */
    private void fill_form(String number, String name, String phone) {
        set(R.id.identification, number);
        set(R.id.fullname, name);
        set(R.id.phone_number, phone);
        set(R.id.pincode, "4321");
        set(R.id.DateOfBirth, "1990-1-2");
        set(R.id.GhaneCard, "GHA-123");
        set(R.id.residentialAddress, "Tamale");
        set(R.id.NextOfKin, "Yaw");
        set(R.id.NextOfKinContact, "0249999999");
        set(R.id.Occupation, "Trader");
        set(R.id.good_sold, "Rice");
    }

    /**
     * Taps save and then confirms the question dialog. Any refusal toast or result dialog is read
     * after this pair of clicks.
     */
    private void save_and_confirm() {
        click(R.id.save_member);
        click_in_dialog(R.id.confirm_message);
    }

    private ListView member_list() {
        return (ListView) view(R.id.list_members);
    }

    /**
     * Looks up an active member by number and fails if there is none. A removed member's number
     * gives no row here, so the delete test checks the count on the raw lookup instead.
     */
    private Cursor member(String number) {
        Cursor c = db.list_all_members_by_id(number);
        assertTrue("member " + number + " is active", c.moveToFirst());
        return c;
    }

    /**
     * This group offers neither scan button on the form. After saving, the list shows the number
     * with the name in upper case, and searching "kofi" matches it regardless of case. The stored
     * row carries the group id VSLA900, and the table now has two members.
     */
    @Test
    public void add_member_saves_it_and_lists_it() {
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        launch();
        open_members();
        click(R.id.add_new_member);
        assertTrue(screen() instanceof Add_Member);
        assertEquals("Add Member", text(R.id.frag_name));
        assertEquals(View.GONE, view(R.id.nfc_scannes).getVisibility());
        assertEquals(View.GONE, view(R.id.scannes).getVisibility());
        fill_form("2", "Kofi Boateng", "0242222222");
        click(R.id.save_member);
        assertEquals("Are you sure to add this member.", dialog_text(R.id.message));
        click_in_dialog(R.id.confirm_message);

        assertEquals("Member Added Successful.", dialog_text(R.id.message));
        assertTrue(screen() instanceof Members);
        assertTrue(rows(member_list()).toString().contains("2 - KOFI BOATENG"));
        search(member_list(), "kofi");
        assertEquals(1, member_list().getAdapter().getCount());
        assertTrue(rows(member_list()).get(0).contains("2 - KOFI BOATENG"));
        Cursor c = member("2");
        assertEquals("Kofi Boateng", c.getString(2));
        assertEquals("0242222222", c.getString(12));
        assertEquals("Tamale", c.getString(10));
        assertEquals("VSLA900", c.getString(1));
        assertEquals(2, db.list_all_members().getCount());
    }

    /**
     * Blanking any required field gives the same toast, stays on the form and adds nothing. A
     * number already taken by member 1 is refused as a duplicate, and member 1's stored name is
     * left unchanged.
     */
    @Test
    public void add_member_refuses_an_empty_field_and_a_taken_member_number() {
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        launch();
        open_members();
        click(R.id.add_new_member);
        for (int id : REQUIRED) {
            fill_form("2", "Kofi Boateng", "0242222222");
            set(id, "");
            save_and_confirm();
            assertEquals("Please Ensure all fields are filled.", toast());
            assertTrue(screen() instanceof Add_Member);
            assertEquals(1, db.list_all_members().getCount());
        }
        fill_form("1", "Kofi Boateng", "0242222222");
        save_and_confirm();
        assertEquals("Duplicate Member ID", dialog_text(R.id.message));
        assertTrue(screen() instanceof Add_Member);
        assertEquals(1, db.list_all_members().getCount());
        assertEquals("Ama Mensah", member("1").getString(2));
    }

    /**
     * Tapping a row opens the form in update mode with the number field disabled. Saving rewrites
     * the name and phone in place but keeps token tok1, so rows keyed on that token still match
     * the member. Member 2 is untouched and the count stays at 2.
     */
    @Test
    public void tapping_a_member_row_updates_that_member() {
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        add_member("2", "Kofi Boateng", "0242222222");
        launch();
        open_members();
        click_row(member_list(), "1 - AMA MENSAH");
        assertTrue(screen() instanceof Add_Member);
        assertEquals("Update Member", text(R.id.frag_name));
        assertEquals("1", text(R.id.identification));
        assertEquals("Ama Mensah", text(R.id.fullname));
        assertFalse(view(R.id.identification).isEnabled());
        fill_form("1", "Ama Owusu", "0243333333");
        click(R.id.save_member);
        assertEquals("Are you sure to update this member.", dialog_text(R.id.message));
        click_in_dialog(R.id.confirm_message);

        assertEquals("Member Updated Successful.", dialog_text(R.id.message));
        assertTrue(screen() instanceof Members);
        assertTrue(rows(member_list()).toString().contains("1 - AMA OWUSU"));
        Cursor c = member("1");
        assertEquals("Ama Owusu", c.getString(2));
        assertEquals("0243333333", c.getString(12));
        assertEquals("tok1", c.getString(19));
        assertEquals("Kofi Boateng", member("2").getString(2));
        assertEquals(2, db.list_all_members().getCount());
    }

    /**
     * Cancelling the confirmation keeps both members and stays on the form. Confirming removes
     * member 2 from the list and from the by-number lookup and returns to Members, while member 1
     * remains.
     */
    @Test
    public void delete_member_asks_first_then_removes_the_member() {
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        add_member("2", "Kofi Boateng", "0242222222");
        launch();
        open_members();
        click_row(member_list(), "2 - KOFI BOATENG");
        click(R.id.delete_member);
        assertEquals("Are you sure to remove this member?", dialog_text(R.id.message));
        click_in_dialog(R.id.confirm_close);
        assertEquals(2, db.list_all_members().getCount());
        assertTrue(screen() instanceof Add_Member);

        click(R.id.delete_member);
        click_in_dialog(R.id.confirm_message);
        assertEquals("Member Removed Successfully.", toast());
        assertTrue(screen() instanceof Members);
        assertFalse(rows(member_list()).toString().contains("KOFI"));
        assertEquals(0, db.list_all_members_by_id("2").getCount());
        assertEquals("Ama Mensah", member("1").getString(2));
    }

    /**
     * Adds an admin with card id NFC0001 and pin 1234 straight into the database and checks the
     * card login finds them. After deactivation by token, the card lookup and the pin lookup both
     * return no rows.
     */
    @Test
    public void a_removed_admin_logs_in_neither_by_card_nor_by_pin() {
        create_group("1");
        db.add_new_members("VSLA900", "Ama Mensah", "NFC0001", "1234", "", "", "1", "Admin", "", "", "",
                "0241111111", "Female", "", "", "0", "1700000000", "tok1");
        assertEquals(1, db.login_by_nfc("NFC0001").getCount());
        db.deactivate_member("tok1", "1", "1800000000");
        assertEquals(0, db.login_by_nfc("NFC0001").getCount());
        assertEquals(0, db.login_bypin("1", "1234").getCount());
    }

    /**
     * The six stored values appear in the order given, as three contacts each with an email and a
     * telephone line, prefixed "Email: " and "Telephone: ".
     */
    @Test
    public void get_help_shows_the_contact_details() {
        create_group("1");
        db.add_contact_details("org@vsla.org", "0301111111", "agent@vsla.org", "0302222222",
                "help@webmate.com", "0303333333");
        launch();
        click(R.id.get_help);
        assertEquals("Email: org@vsla.org", text(R.id.org_email));
        assertEquals("Telephone: 0301111111", text(R.id.org_phone));
        assertEquals("Email: agent@vsla.org", text(R.id.va_email));
        assertEquals("Telephone: 0302222222", text(R.id.va_contact));
        assertEquals("Email: help@webmate.com", text(R.id.webmate_email));
        assertEquals("Telephone: 0303333333", text(R.id.webmate_phone));
    }

    /**
     * The group is created with explicit settings here, and with them the card scan button shows
     * while the other scan button stays hidden. While the scan dialog is open, dashboard.scan_type
     * is 1. Delivering a tag-discovered intent closes the dialog, and the tag id bytes 0x04, 0xA1,
     * 0x2B are stored as upper-case hex "04A12B". The next member, added without a scan, gets a
     * null card id, so a read attaches only to the member being added at the time.
     */
    @Test
    public void member_card_read_while_adding_is_stored_with_that_member_only() {
        db.create_group("1", "VSLA900", "Test Group", "0240000000", "1", "5", "10", "5", "10", "1700000000",
                "2", "1700000000", "1", "0", "0", "0", "1", "0");
        launch();
        open_members();
        click(R.id.add_new_member);
        assertEquals(View.VISIBLE, view(R.id.nfc_scannes).getVisibility());
        assertEquals(View.GONE, view(R.id.scannes).getVisibility());
        click(R.id.nfc_scannes);
        Dialog scan = dialog();
        assertTrue(scan.isShowing());
        assertEquals(1, dashboard.scan_type);

        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1, 0x2B}));
        idle();
        assertFalse(scan.isShowing());
        assertEquals("Card Read Successfully.", toast());

        fill_form("3", "Esi Asante", "0244444444");
        save_and_confirm();
        assertEquals("Member Added Successful.", dialog_text(R.id.message));
        assertEquals("04A12B", member("3").getString(3));

        click(R.id.add_new_member);
        fill_form("4", "Yaw Mensah", "0245555555");
        save_and_confirm();
        assertEquals("Member Added Successful.", dialog_text(R.id.message));
        assertNull(member("4").getString(3));
    }
}
