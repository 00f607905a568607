/*
 * Shows a message in one of three ways chosen by type: a dialog, nothing, or a short toast.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.MessageDialogFragment;

public class MessageToast {

    private String message;

    private String title;

    /**
     * Selects the presentation in show; the default 0 falls to the toast branch.
     */
    private int type = 0;

    public MessageToast(String message) {
        this.message = message;
    }

    public static void show(Context context, MessageToast messageToast) {
        if (messageToast == null) return;
        switch (messageToast.type) {
            case 1: {
                // context must be a FragmentActivity or the cast throws ClassCastException; the
                // dialog is tagged with its class name.
                MessageDialogFragment.newInstance(messageToast.title, messageToast.message).show(((FragmentActivity) context).getSupportFragmentManager(), MessageDialogFragment.class.getName());
                break;
            }
            case 2: {
                // type 2 shows nothing
                break;
            }
            default: {
                Toast.makeText(context, messageToast.message, Toast.LENGTH_SHORT).show();
                break;
            }

        }

    }
}
