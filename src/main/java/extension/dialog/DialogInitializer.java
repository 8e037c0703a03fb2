/*
 * Initializes DialogX with the application context obtained from whatever context is passed.
 */
package extension.dialog;

import android.content.Context;

import com.kongzue.dialogx.DialogX;

public class DialogInitializer  {

	public static final void init(Context context) {
		DialogX.init(context.getApplicationContext());
	}
}
