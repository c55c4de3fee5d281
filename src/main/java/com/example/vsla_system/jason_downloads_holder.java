/*
 * Declares the server endpoints as a Retrofit interface. Each method names a PHP script relative
 * to the base URL of the Retrofit instance that builds it, and returns a Call for a List of
 * all_downloads. The download methods send the group id as vsla_id, and several also send
 * last_updated; the upload methods send the values of one record. A Call does nothing until
 * execute or enqueue runs it, and each Call runs only once, so a retry needs clone.
 */
package com.example.vsla_system;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so they resolve after the last path segment of the base URL, which
 * must end in a slash: a base ending in /api/ gives .../api/download_members.php.
 */
public interface jason_downloads_holder {

    @GET("setup_group.php")
   Call<List<all_downloads>> download_organisation(@Query("vsla_id") String vsla_id);

    /**
     * For example, download_members with "12" issues GET download_members.php?vsla_id=12; Retrofit
     * URL-encodes each query value and leaves out any query parameter whose value is null.
     */
    @GET("download_members.php")
    Call<List<all_downloads>> download_members(@Query("vsla_id") String vsla_id);

    @GET("download_loans.php")
    Call<List<all_downloads>> download_loans(@Query("vsla_id") String vsla_id);

    @GET("download_meetings.php")
    Call<List<all_downloads>> download_meetings(@Query("vsla_id") String vsla_id);

    @GET("download_payments.php")
    Call<List<all_downloads>> download_payment_transaction(@Query("vsla_id") String vsla_id);

    @GET("download_transactions.php")
    Call<List<all_downloads>> download_transactions(@Query("vsla_id") String vsla_id);

    /**
     * This method and the others that take last_updated send it as a second query parameter beside
     * vsla_id; a null last_updated is left out of the URL, so only vsla_id is sent.
     */
    @GET("download_group_expense.php")
    Call<List<all_downloads>> download_group_expense(@Query("vsla_id") String vsla_id ,@Query("last_updated") String last_updated );

    @GET("download_group_payments.php")
    Call<List<all_downloads>> download_group_payments(@Query("vsla_id") String vsla_id ,@Query("last_updated") String last_updated );

    @GET("download_attendance.php")
    Call<List<all_downloads>> download_attendance(@Query("vsla_id") String vsla_id  );

    @GET("download_group_fines.php")
    Call<List<all_downloads>> download_group_fines(@Query("vsla_id") String vsla_id ,@Query("last_updated") String last_updated );

    @GET("download_loan_purpose.php")
    Call<List<all_downloads>> download_group_purpose(@Query("vsla_id") String vsla_id ,@Query("last_updated") String last_updated );

    @GET("download_group_updates.php")
    Call<List<all_downloads>> update_vsla_group( @Query("vsla_id") String vsla_id, @Query("last_updated") String last_updated );

    @GET("download_updated_members.php")
    Call<List<all_downloads>> update_members( @Query("vsla_id") String vsla_id, @Query("last_updated") String last_updated );

    @FormUrlEncoded
    @POST("upload_members.php")
    Call<List<all_downloads>> upload_members( @Field("vsla_group_id") String vsla_group_id, @Field("member_fullname") String member_fullname,
                                              @Field("member_nfc_card") String member_nfc_card, @Field("member_pin_code") String member_pin_code,
                                              @Field("member_Ghana_card") String member_Ghana_card, @Field("member_job_description") String member_job_description,
                                              @Field("member_id") String member_id, @Field("member_role") String member_role, @Field("gender") String gender,
                                              @Field("member_date_of_birth") String member_date_of_birth,@Field("member_residential_address") String member_residential_address,
                                              @Field("member_goods_sold") String member_goods_sold, @Field("member_phone_number") String member_phone_number, @Field("member_next_of_kin") String member_next_of_kin,
                                              @Field("next_of_kin_contact") String next_of_kin_contact, @Field("member_status") String member_status, @Field("last_updated") String last_updated,@Field("member_token") String member_token );

    /**
     * Although it uploads data, this method, like the upload methods after it, uses GET, so every
     * value, description text included, travels in the URL query string.
     */
    @GET("upload_payments.php")
    Call<List<all_downloads>> upload_payments_data( @Query("member_id") String member_id, @Query("vsla_group_id") String vsla_group_id, @Query("amount") String amount, @Query("payment_id") String payment_id ,
                                              @Query("description") String description, @Query("payment_status") String payment_status, @Query("last_updated") String last_updated  );

    /**
     * Sends thirteen query parameters. The annotation string is the name the server receives, so
     * second_payment_date and cycle_id go out under exactly those names.
     */
    @GET("upload_ledger.php")
    Call<List<all_downloads>> upload_accounting_ledger( @Query("group_id") String group_id, @Query("meeting_id") String meeting_id,
                                                     @Query("member_id") String member_id, @Query("debit") String debit,
                                                     @Query("credit") String credit,  @Query("transaction_type") String transaction_type, @Query("transaction_id") String transaction_id,
                                                        @Query("second_payment_date") String second_payment_date, @Query("loan_id") String loan_id, @Query("transaction_status") String transaction_status
                                                        ,@Query("last_updated") String last_updated, @Query("description") String description, @Query("cycle_id") String cycle_id );

    @GET("upload_loans.php")
    Call<List<all_downloads>> upload_loans( @Query("group_id") String group_id, @Query("meeting_id") String meeting_id,
                                                        @Query("member_id") String member_id, @Query("loan_amount") String loan_amount,
                                                        @Query("loan_type") String loan_type,  @Query("expiry_date") String expiry_date, @Query("loan_status") String loan_status,
                                                        @Query("loan_token") String loan_token, @Query("last_updated") String last_updated,
                                                        @Query("loan_purpose") String loan_purpose, @Query("cycle_id") String cycle_id );

    @GET("upload_meeting.php")
    Call<List<all_downloads>> upload_meeting( @Query("group_id") String group_id, @Query("meeting_id") String meeting_id,
                                                        @Query("meeting_status") String meeting_status, @Query("last_updated") String last_updated, @Query("cycle_id") String cycle_id);

    @GET("upload_register.php")
    Call<List<all_downloads>> upload_register( @Query("group_id") String group_id, @Query("meeting_id") String meeting_id,
                                               @Query("member_id") String member_id, @Query("attendance_status") String attendance_status, @Query("register_token") String register_token );

    @GET("download_update_loans.php")
    Call<List<all_downloads>> download_new_loans( @Query("vsla_id") String vsla_id, @Query("last_updated") String last_updated );

    @GET("download_updated_transaction.php")
    Call<List<all_downloads>> download_new_transaction( @Query("vsla_id") String vsla_id, @Query("last_updated") String last_updated );

    /**
     * momo_number and message go out as query values, so the message text is URL-encoded into the
     * request line; the reply is read as the same List of all_downloads as every other call.
     */
    @GET("send_sms.php")
    Call<List<all_downloads>> send_sms( @Query("momo_number") String momo_number, @Query("message") String message);
}
