/*
 * Builds the app's modal dialogs: a message box with an OK button, a confirmation that closes
 * itself, a loading screen and two scanner-style prompts. The message box and the confirmation
 * create their own Dialog. The loader and the prompts fill in a Dialog the caller passes in, so
 * the caller keeps it and closes it later, for the loader through show_progress_dialog_exit. All
 * of them are non-cancelable, so only their button, the timer or the caller's dismiss closes them.
 */
package com.example.vsla_system;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class gobal_dialog {



    /**
     * image_id picks the icon from network_error, input_error, vsla_group_error or nfc_error; any
     * other value keeps the layout's own image, and a null image_id throws on equals. The dialog
     * is local, so once this method returns only the OK button can close it.
     */
    public void show_dialog_with_single_response(Context context, String Message, String image_id) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message);
        // Neither a touch outside nor the back key closes the dialog, so the user must press OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button confirm_message = dialog.findViewById(R.id.confirm_message);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ImageView message_image = dialog.findViewById(R.id.message_image);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        title.setText("Message");
        message.setText(Message);
        confirm_message.setText("OK");

        if (image_id.equals("network_error")) {
            message_image.setImageResource(R.drawable.error);
        }else if (image_id.equals("input_error")) {
            message_image.setImageResource(R.drawable.input_error);
        }else if (image_id.equals("vsla_group_error")) {
            message_image.setImageResource(R.drawable.vsla_groups_24);
        }else if (image_id.equals("nfc_error")) {
            message_image.setImageResource(R.drawable.nfc_read);
        }



        confirm_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });

    }

    /**
     * requestWindowFeature must run before setContentView because Android rejects feature requests
     * once content is set, so the Dialog passed in should be new. The loader has no button and
     * cannot be cancelled, so the caller must call show_progress_dialog_exit on every path, errors
     * included, or the screen stays blocked.
     */
    public void show_progress_dialog(Dialog dialog) {

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loader);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        dialog.show();


    }

    public void show_progress_dialog_exit(Dialog dialog) {
        dialog.dismiss();
    }

    public  void confirm_user(Context context,String Message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button confirm_message = dialog.findViewById(R.id.confirm_message);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ImageView message_image = dialog.findViewById(R.id.message_image);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        title.setText("Message");
        message.setText(Message);
        confirm_message.setText("OK");
        // The button is hidden, so this dialog closes only through the two-second timer started
        // below.
        confirm_message.setVisibility(View.GONE);
        message_image.setImageResource(R.drawable.user_confirmed);
        setTimerTo2SecondsAndDismissDialog(dialog);


        confirm_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    // Dismisses the dialog after 2 seconds if it is still showing
    private void setTimerTo2SecondsAndDismissDialog(Dialog dialog) {
        // Counts down 2000 ms with a tick every 1000 ms; only onFinish acts, so the dialog shows
        // for about two seconds.
        CountDownTimer timer = new CountDownTimer(2000, 1000) { // 2000 milliseconds (2 seconds)
            @Override
            public void onTick(long millisUntilFinished) {
                // Not used
            }

            @Override
            public void onFinish() {
                // The dialog may already have been closed within those two seconds, so dismiss is
                // called only while it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss(); // Dismiss the dialog if it is still showing
                }
            }
        };
        timer.start();
    }

    /**
     * Unlike the message box, this fills in the caller's Dialog and shows it only after the text
     * and icon are set. image_link must match ndf_card, finger_print or card_confirmed exactly, or
     * the layout's default image stays; it must not be null.
     */
    public void scanner_dialogo(Dialog dialog, String button_text, String Message, String image_link) {

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scanner_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button confirm_message = dialog.findViewById(R.id.confirm_message);
        TextView message = dialog.findViewById(R.id.message);
        ImageView message_image = dialog.findViewById(R.id.message_image);


        message.setText(Message);
        confirm_message.setText(button_text);


        if (image_link.equals("ndf_card")) {
            message_image.setImageResource(R.drawable.nfc_read);
        } else if (image_link.equals("finger_print")) {
            message_image.setImageResource(R.drawable.user_fingerprint);
        } else if (image_link.equals("card_confirmed")) {
            message_image.setImageResource(R.drawable.user_confirmed);
        }

        dialog.show();

        confirm_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Performs the same steps as scanner_dialogo on the same scanner_dialog layout, so a change to
     * one of the two should also be made to the other to keep them alike.
     */
    public void confirm_data(Dialog dialog, String button_text, String Message, String image_link) {

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scanner_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button confirm_message = dialog.findViewById(R.id.confirm_message);
        TextView message = dialog.findViewById(R.id.message);
        ImageView message_image = dialog.findViewById(R.id.message_image);


        message.setText(Message);
        confirm_message.setText(button_text);


        if (image_link.equals("ndf_card")) {
            message_image.setImageResource(R.drawable.nfc_read);
        } else if (image_link.equals("finger_print")) {
            message_image.setImageResource(R.drawable.user_fingerprint);
        } else if (image_link.equals("card_confirmed")) {
            message_image.setImageResource(R.drawable.user_confirmed);
        }

        dialog.show();

        confirm_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
}
