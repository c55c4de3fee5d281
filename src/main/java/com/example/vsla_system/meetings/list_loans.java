/*
 * Immutable holder for one loan record: the meeting it came from, the member id, the amount and
 * two dates, all kept as the text passed in. Nothing is parsed here, so any date or amount
 * conversion is up to the caller.
 */
package com.example.vsla_system.meetings;

public class list_loans {
    private String old_meeting_id,member_id,amount_amount,transaction_date,expiry_date;

    /**
     * All arguments are positional Strings, so swapping transaction_date and expiry_date compiles
     * without error.
     */
    public list_loans(String old_meeting_id, String member_id, String amount_amount, String transaction_date, String expiry_date){
        this.old_meeting_id=old_meeting_id;
        this.member_id=member_id;
        this.amount_amount=amount_amount;
        this.transaction_date=transaction_date;
        this.expiry_date=expiry_date;
    }

    public String getOld_meeting_id() {
        return old_meeting_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getAmount_amount() {
        return amount_amount;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }
}
