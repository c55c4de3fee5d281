/*
 * One member's name, id and momo_number as strings, fixed at construction and exposed only through
 * getters; member_list_adopter reads them to draw each row and to filter by name.
 */
package com.example.vsla_system.meetings;

public class list_members {

    private String member_name, member_id, momo_number ;

    public list_members(String member_name, String member_id, String momo_number) {
        this.member_name = member_name;
        this.member_id = member_id;
        this.momo_number = momo_number;
    }

    public String getMomo_number() {
        return momo_number;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_id() {
        return member_id;
    }
}
