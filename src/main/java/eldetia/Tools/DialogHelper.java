/*
 * Builds Android AlertDialogs. Confirm gets a builder holding the message and an optional title
 * from createDialog, adds two buttons with their listeners, then creates and shows the dialog.
 */
package eldetia.Tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
    public DialogHelper() {
    }

    public static void Confirm(Context context, CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = createDialog(context, title, message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        AlertDialog dialog = builder.create();
        // A tap outside the dialog won't dismiss it, but the back key can still cancel it because
        // the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Resource-id variant: titleId and messageId are string resource ids that the builder
     * resolves.
     */
    private static AlertDialog.Builder createDialog(Context context, int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageId);
        builder.setTitle(titleId);
        return builder;
    }

    private static AlertDialog.Builder createDialog(Context context, CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // A null title leaves the dialog without a title.
        if (title != null) {
            builder.setTitle(title);
        }

        return builder;
    }
}
