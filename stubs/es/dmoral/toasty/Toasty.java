/* Stand-in for Toasty (es.dmoral.toasty, not served by Maven Central): only what this app calls. */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts coloured by their kind. */
public class Toasty {

    private static final int ERROR_COLOR = Color.parseColor("#D50000");

    /** A toast on a red background, for a failure message. */
    public static Toast error(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setColorFilter(ERROR_COLOR, PorterDuff.Mode.SRC_IN);
            } else {
                view.setBackgroundColor(ERROR_COLOR);
            }
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
            }
        }
        return toast;
    }
}
