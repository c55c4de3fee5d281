/*
 * Checks the home screen after launch: it shows the group name and the share and social fund
 * balances from the ledger, and the close button asks before finishing the activity.
 */
package com.example.vsla_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.vsla_system.meetings.Home;

import org.junit.Test;

public class HomeTest extends DashboardTestBase {

    @Test
    public void home_shows_the_group_and_its_balances() {
        create_group("1");
        add_member("1", "Ama Mensah", "0241111111");
        // Credits of 30 in shares and 5 in social fund, shown below with two decimals beside the
        // upper-cased group name.
        db.add_account_ledger("0", "tok1", "0", "30", "shares", "t1", "0", "0", "0", "Shares", "t1", "1");
        db.add_account_ledger("0", "tok1", "0", "5", "social_fund", "t2", "0", "0", "0", "Social Fund", "t2", "1");
        launch();
        assertTrue(screen() instanceof Home);
        assertEquals("TEST GROUP", text(R.id.group_name));
        assertEquals("30.00", text(R.id.all_shares));
        assertEquals("5.00", text(R.id.social_fund_balance));
    }

    @Test
    public void close_asks_first_no_keeps_the_app_open_and_yes_finishes() {
        create_group("1");
        launch();
        click(R.id.close_application);
        // The prompt's cancel keeps the activity running; its confirm button finishes it.
        click_in_dialog(R.id.confirm_close);
        assertFalse(dashboard.isFinishing());
        click(R.id.close_application);
        click_in_dialog(R.id.confirm_message);
        assertTrue(dashboard.isFinishing());
    }
}
