/*
 * Holds one record from the server's replies as private String fields that are read back through
 * getters. Every call in jason_downloads_holder returns a List of this type, whether it downloads
 * groups, members, loans, meetings, payments, fines or attendance or reports on an upload, so any
 * one instance uses only part of the fields, and a field nothing has set reads as null. The shown
 * code never assigns the fields and declares no setters or constructors, so callers can only read
 * an instance. Every value, amounts and dates included, is a String that callers parse themselves.
 */
package com.example.vsla_system;

/**
 * Each private field has exactly one getter named after it and none has a setter, so a new reply
 * value needs both a field and a getter added here together.
 */
public class all_downloads {
    /**
     * All values are Strings, even counts, rates and money, so an amount of 50.00 reaches callers
     * as the text "50.00" and must be parsed, with null or non-numeric text handled by the caller.
     * Similar names are separate fields: organization_id, organisation_id and org_id each hold
     * their own value, as do debit and debit_amount.
     */
    private String ID, status, purpose_description,purpose_id,purpose_state, loan_type,description, interest_percent,success_code,m_error  , credit, old_amount, debit, loan_id, trans_id,payment_status, amount_status, loan_payment_state,
            member_id, member_role, member_name, member_gender, member_pin, member_nfc, member_finger, member_phone, id, member_amount, organization_id, organization_name, shares_number,
            expense, enable_banking, transdate, expense_name, expense_amount, meeting_id, org_id, meeting_type,
            meeting_status, organisation_id, interest_type, debit_amount, loan_token ,loan_status,
            fund_type, amount, amount_state, transaction_type, transaction_id, transaction_status, updated, category, duration, loan_amount, vsla_interest_rate,
            last_updated, transaction_date,register_token,vsla_expiry_date,silc_max, social_fund_value,cost_per_share,number_of_shares, group_activation,
            fine_amount,token,payment_id,fine_status,fine_id,fine_name, group_id,group_name, shares_amount,new_meeting,
            stakes, stake_price,momo_number,momo_phone, second_payment, social_status,member_token,attendance_status;


    //Update group details
    private String vsla_group_id,vsla_authentication,webmate_email,webmate_phone,va_contact,va_email,org_phone,org_email,members_available;


    //update members
    private String member_fullname, member_nfc_card, member_pin_code, member_Ghana_card, member_job_discription, member_date_of_birth,
            member_goods_sold, member_phone_number, member_next_of_kin, next_of_kin_contact, member_status, member_residential_address  ;

    /**
     * Returns the m_error text unchanged, or null when it was never set, so callers test for null
     * before comparing it.
     */
    public String getM_error() {
        return m_error;
    }

    //update payments
    public String getSuccess_code() {
        // Like every getter here, it only returns the stored String, with no check and no default,
        // so an absent value comes back as null.
        return success_code;
    }




    //setup
    private String next_of_kin, next_of_king_contact, guarantor,
          weeklyloan_interest, benefits, external_benefits, interest_settings, social_fund,fullname,silc_rule,silc_min ;

    public String getLoan_payment_state() {
        return loan_payment_state;
    }

    /**
     * vsla_group_id is a field of its own, separate from group_id and organization_id, so reading
     * the wrong one yields null even when a value for the group is present in another field.
     */
    public String getVsla_group_id() {
        return vsla_group_id;
    }

    /**
     * member_fullname is distinct from member_name and from the plain fullname field, so code
     * reading member records must use the getter that matches the field it expects to be set.
     */
    public String getMember_fullname() {
        return member_fullname;
    }

    public String getMember_nfc_card() {
        return member_nfc_card;
    }

    public String getMember_pin_code() {
        return member_pin_code;
    }

    public String getMember_Ghana_card() {
        return member_Ghana_card;
    }

    public String getMember_job_discription() {
        return member_job_discription;
    }

    public String getMember_date_of_birth() {
        return member_date_of_birth;
    }

    public String getMember_residential_address() {
        return member_residential_address;
    }

    public String getMember_goods_sold() {
        return member_goods_sold;
    }

    public String getMember_phone_number() {
        return member_phone_number;
    }

    public String getMember_next_of_kin() {
        return member_next_of_kin;
    }

    /**
     * next_of_kin_contact is not the same field as next_of_king_contact, which is returned further
     * down, and member_next_of_kin is not the same as next_of_kin; each pair stores separate
     * values.
     */
    public String getNext_of_kin_contact() {
        return next_of_kin_contact;
    }

    public String getMember_status() {
        return member_status;
    }

    public String getMembers_available() {
        return members_available;
    }

    public String getOrg_email() {
        return org_email;
    }

    public String getOrg_phone() {
        return org_phone;
    }

    public String getVa_email() {
        return va_email;
    }

    public String getVa_contact() {
        return va_contact;
    }

    public String getWebmate_email() {
        return webmate_email;
    }

    public String getWebmate_phone() {
        return webmate_phone;
    }

    public String getVsla_authentication() {
        return vsla_authentication;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getMomo_number() {
        return momo_number;
    }

    public String getInterest_settings() {
        return interest_settings;
    }

    /**
     * Share count and share cost are both text, so a total such as 10 shares at 5 each comes to 50
     * only after the caller parses both values to numbers.
     */
    public String getNumber_of_shares() {
        return number_of_shares;
    }

    public String getCost_per_share() {
        return cost_per_share;
    }

    public String getSocial_fund_value() {
        return social_fund_value;
    }

    public String getVsla_interest_rate() {
        return vsla_interest_rate;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public String getFullname() {
        return fullname;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getPurpose_id() {
        return purpose_id;
    }

    public String getPurpose_description() {
        return purpose_description;
    }

    public String getGroup_activation() {
        return group_activation;
    }

    public String getToken() {
        return token;
    }

    public String getPurpose_state() {
        return purpose_state;
    }

    public String getMember_token() {
        return member_token;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getMomo_phone() {
        return momo_phone;
    }

    public String getInterest_type() {
        return interest_type;
    }

    /**
     * getID and getId read two different fields, ID and id, which differ only in case; they are
     * not aliases, so they can hold different values or one can be null.
     */
    public String getID() {
        return ID;
    }

    public String getLoan_status() {
        return loan_status;
    }

    public String getSocial_status() {
        return social_status;
    }

    public String getUpdated() {
        return updated;
    }

    public String getId() {
        return id;
    }

    public String getNext_of_kin() {
        return next_of_kin;
    }

    public String getNext_of_king_contact() {
        return next_of_king_contact;
    }

    public String getGuarantor() {
        return guarantor;
    }

    public String getWeeklyloan_interest() {
        return weeklyloan_interest;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public String getSocial_fund() {
        return social_fund;
    }

    public String getShares_amount() {
        return shares_amount;
    }

    public String getBenefits() {
        return benefits;
    }

    public String getExternal_benefits() {
        return external_benefits;
    }

    public String getStakes() {
        return stakes;
    }

    public String getStake_price() {
        return stake_price;
    }

    public String getInterest_percent() {
        return interest_percent;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public String getMember_amount() {
        return member_amount;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_role() {
        return member_role;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_gender() {
        return member_gender;
    }

    public String getMember_pin() {
        return member_pin;
    }

    public String getMember_nfc() {
        return member_nfc;
    }

    public String getMember_finger() {
        return member_finger;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public String getEnable_banking() {
        return enable_banking;
    }

    public String getSilc_rule() {
        return silc_rule;
    }

    public String getSilc_min() {
        return silc_min;
    }

    public String getSilc_max() {
        return silc_max;
    }

    public String getExpense_name() {
        return expense_name;
    }

    public String getExpense_amount() {
        return expense_amount;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getMeeting_type() {
        return meeting_type;
    }

    public String getMeeting_status() {
        return meeting_status;
    }

    public String getOrganisation_id() {
        return organisation_id;
    }

    public String getShares_number() {
        return shares_number;
    }

    public String getStatus() {
        return status;
    }

    /**
     * amount is one of several money fields, along with member_amount, loan_amount,
     * expense_amount, fine_amount, shares_amount, old_amount, debit, credit and debit_amount; each
     * is kept apart, and this class derives none of them from another.
     */
    public String getAmount() {
        return amount;
    }

    public String getExpense() {
        return expense;
    }

    public String getAmount_state() {
        return amount_state;
    }

    public String getFund_type() {
        return fund_type;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getDuration() {
        return duration;
    }

    public String getNew_meeting() {
        return new_meeting;
    }

    public String getOld_amount() {
        return old_amount;
    }

    public String getDebit_amount() {
        return debit_amount;
    }

    public String getCredit() {
        return credit;
    }

    public String getCategory() {
        return category;
    }

    public String getAmount_status() {
        return amount_status;
    }

    public String getTransdate() {
        return transdate;
    }

    /**
     * profit is declared after the getters, at the end of the class; Java allows a method to read
     * a field that is declared later in the same class.
     */
    public String getProfit() {
        return profit;
    }

    public String getFine_id() {
        return fine_id;
    }

    public String getFine_name() {
        return fine_name;
    }

    public String getFine_amount() {
        return fine_amount;
    }

    public String getFine_status() {
        return fine_status;
    }

    public String getSecond_payment() {
        return second_payment;
    }

    public String getDebit() {
        return debit;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public String getDescription() {
        return description;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public String getLoan_type() {
        return loan_type;
    }

    /**
     * Dates such as vsla_expiry_date, transaction_date and last_updated are kept as unparsed text,
     * so comparing or sorting them needs parsing first.
     */
    public String getVsla_expiry_date() {
        return vsla_expiry_date;
    }

    public String getLoan_token() {
        return loan_token;
    }

    public String getAttendance_status() {
        return attendance_status;
    }

    public String getRegister_token() {
        return register_token;
    }

    /**
     * Declared last, but it works like every other field: private, a String, and readable only
     * through getProfit.
     */
    private String profit;
}
