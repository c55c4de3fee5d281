/*
 * Same six fields, constructor order and getters as list_fine, but as a separate type, so the two
 * cannot be used in place of each other. Values are stored as given and never change after
 * construction.
 */
package com.example.vsla_system.meetings;

public class list_fine_unpaid {
    private String old_meeting,fine_state,member_id,fine_amount,fine_name,transaction_date;

    /**
     * Argument order: old meeting, state, member id, amount, name, date, the same as in list_fine.
     */
    public list_fine_unpaid(String old_meeting, String fine_state, String member_id, String fine_amount, String fine_name, String transaction_date){
        this.old_meeting = old_meeting;
        this.fine_state = fine_state;
        this.member_id = member_id;
        this.fine_amount = fine_amount;
        this.fine_name = fine_name;
        this.transaction_date=transaction_date;
    }

    public String getOld_meeting() {
        return old_meeting;
    }

    public String getFine_state() {
        return fine_state;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getFine_amount() {
        return fine_amount;
    }

    public String getFine_name() { return fine_name;  }

    public String getTransaction_date() {
        return transaction_date;
    }
}
