package zjz.baselibrary.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message dialog with a negative and a positive button; each button runs its listener and
 * dismisses the dialog.
 */
public class MAlertDialog extends AlertDialog.Builder {

    public MAlertDialog(Context context) {
        super(context);
    }
}
