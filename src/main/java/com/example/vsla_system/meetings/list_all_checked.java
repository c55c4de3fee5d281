/*
 * Holds a member's full name, id and momo value along with a checked flag. Only the flag can
 * change after construction, through setIschecked.
 */
package com.example.vsla_system.meetings;

public class list_all_checked {
    private String fullname,member_id,momo;
    /**
     * Package-private, so classes in this package can also set the flag directly without the
     * setter.
     */
    boolean ischecked;

    public list_all_checked(String fullname,String member_id,String momo,boolean ischecked ){
        this.fullname = fullname;
        this.member_id = member_id;
        this.momo = momo;
        this.ischecked = ischecked;
    }

    public String getMomo() {
        return momo;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getFullname() {
        return fullname;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
