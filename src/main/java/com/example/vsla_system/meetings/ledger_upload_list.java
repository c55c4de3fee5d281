/*
 * Plain record of one ledger entry as eleven strings, read through getters or through the public
 * fields directly. The class does no parsing or checking, so amounts, dates and ids stay exactly
 * as the text given.
 */
package com.example.vsla_system.meetings;

public class ledger_upload_list {
    /**
     * Public and non-final, so callers can also read or overwrite these fields without the
     * getters.
     */
    public String transaction_type,meeting_id,member_id,debit,credit,transaction_id,description,second_payment_date,loan_id,transaction_status,last_updated;

    /**
     * Parameter order differs from field order: transaction_type is fifth and description is last.
     * Positional calls must follow this list, not the field declaration, and since every parameter
     * is a String, a swap compiles without error.
     */
    public ledger_upload_list(String meeting_id, String member_id, String debit, String credit, String transaction_type, String transaction_id, String second_payment_date, String loan_id, String transaction_status, String last_updated, String description){
        this.meeting_id=meeting_id;
        this.member_id=member_id;
        this.debit=debit;
        this.credit=credit;
        this.transaction_type=transaction_type;
        this.transaction_id=transaction_id;
        this.second_payment_date=second_payment_date;
        this.loan_id=loan_id;
        this.transaction_status=transaction_status;
        this.last_updated=last_updated;
        this.description=description;
    }

    public String getDescription() {
        return description;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getDebit() {
        return debit;
    }

    public String getCredit() {
        return credit;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getSecond_payment_date() {
        return second_payment_date;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
