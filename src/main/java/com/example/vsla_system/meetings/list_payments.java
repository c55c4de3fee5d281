/*
 * One payment record as five strings (member id, amount, token, description and status), all set
 * by the constructor and exposed only through getters. Amount stays text, so callers must parse it
 * before doing any arithmetic.
 */
package com.example.vsla_system.meetings;

public class list_payments {

    private String member_id, amount, token, description, status;

    public list_payments(String member_id, String amount, String token, String description, String status) {
        this.member_id = member_id;
        this.amount = amount;
        this.token = token;
        this.description = description;
        this.status = status;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getToken() {
        return token;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
