/*
 * Stand-in for an AndroidX text-input widget: an EditText that receives IME content.
 */
package widget;

import android.content.Context;
import android.widget.EditText;

public class InputEditText extends EditText {
    public InputEditText(Context context) {
        super(context);
    }
}
