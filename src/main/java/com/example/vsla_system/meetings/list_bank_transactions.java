/*
 * Immutable holder for one bank transaction: amount, date and description, all as text.
 * deposit_list_adopter reads the date as seconds since the epoch and compares the amount with "0".
 */
package com.example.vsla_system.meetings;

public class list_bank_transactions {
    private String amount,transaction_date,description;

    public list_bank_transactions(String amount, String transaction_date,String description){
        this.amount=amount;
        this.transaction_date=transaction_date;
        this.description=description;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getDescription() {
        return description;
    }
}
