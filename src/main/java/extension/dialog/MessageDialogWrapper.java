/*
 * Wraps one DialogX MessageDialog, created in the constructor, behind chainable setters and
 * single-slot listeners. The constructor runs 监听器, which hooks the dialog's show, dismiss,
 * back-press and mask-click events to dispatch methods, and the button setters hook their clicks
 * the same way. Each dispatch method forwards to its listener if one is set. Events raised before
 * a listener is assigned are dropped, and the boolean handlers return false when empty.
 */
package extension.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBackgroundMaskClickListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.style.IOSStyle;
import com.kongzue.dialogx.style.KongzueStyle;
import com.kongzue.dialogx.style.MIUIStyle;
import com.kongzue.dialogx.style.MaterialStyle;
import com.kongzue.dialogxmaterialyou.style.MaterialYouStyle;

public class MessageDialogWrapper {

    /**
     * The wrapped dialog; getDX and every setter work on this same instance.
     */
    MessageDialog dx = null;


    public MessageDialogWrapper() {
        dx = MessageDialog.build();
        // Callbacks are attached before any setter runs, so they are in place whether or not
        // listeners are set later.
        监听器();
    }



    public MessageDialog getDX() {
        return dx;
    }

    /**
     * Registers the three DialogX callbacks; calling it again replaces them with fresh ones that
     * route to the same dispatch methods.
     */
    public void 监听器() {
        getDX().setDialogLifecycleCallback(new DialogLifecycleCallback<MessageDialog>() {
            @Override
            public void onShow(MessageDialog dialog) {
                dispatchShow();
            }

            @Override
            public void onDismiss(MessageDialog dialog) {
                dispatchDismiss();
            }

        });
        // The listener's boolean is handed straight back to DialogX as the back-press result.
        getDX().setOnBackPressedListener(new OnBackPressedListener<MessageDialog>() {
            @Override
            public boolean onBackPressed(MessageDialog messageDialog) {
                return dispatchBackPress();
            }
        });
        getDX().setOnBackgroundMaskClickListener(new OnBackgroundMaskClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog dialog, View v) {
                return dispatchMaskClick();
            }
        });

    }


    /**
     * Maps 0 to Material, 1 to MaterialYou, 2 to Kongzue, 3 to iOS and 4 to MIUI style; for
     * example, setStyle(3) installs IOSStyle.
     */
    public final MessageDialogWrapper setStyle(int type) {
        switch (type) {
            // Any other value, such as -1 or 5, leaves the current style untouched but still
            // returns this for chaining.
            default:
                break;
            case 0:
                getDX().setStyle(new MaterialStyle());
                break;
            case 1:
                getDX().setStyle(new MaterialYouStyle());
                break;
            case 2:
                getDX().setStyle(new KongzueStyle());
                break;
            case 3:
                getDX().setStyle(new IOSStyle());
                break;
            case 4:
                getDX().setStyle(new MIUIStyle());
                break;
        }

        return this;
    }

    public final MessageDialogWrapper setTitle(String title) {
        getDX().setTitle(title);
        return this;
    }

    public final MessageDialogWrapper setMessage(String message) {
        getDX().setMessage(message);
        return this;
    }



    /**
     * Each call sets the button text and a new click handler; the boolean from dispatchOk becomes
     * the click result.
     */
    public final MessageDialogWrapper setOkButton(String text) {
        getDX().setOkButton(text, new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                return dispatchOk();
            }
        });
        return this;
    }


    /**
     * Same pattern as the OK button, routed through dispatchCancel.
     */
    public final MessageDialogWrapper setCancelButton(String text) {
        getDX().setCancelButton(text, new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                return dispatchCancel();
            }
        });
        return this;
    }

    /**
     * Third button, routed through dispatchOther with the same false default.
     */
    public final MessageDialogWrapper setOtherButton(String text) {
        getDX().setOtherButton(text, new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                return dispatchOther();
            }
        });
        return this;
    }

    public final MessageDialogWrapper setCancelable(boolean cancelable) {
        getDX().setCancelable(cancelable);
        return this;
    }

    /**
     * true stacks the buttons with LinearLayout.VERTICAL, and false lines them up with
     * LinearLayout.HORIZONTAL.
     */
    public final MessageDialogWrapper setButtonOrientation(boolean vertical) {
        getDX().setButtonOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        return this;
    }

    /**
     * Shows the dialog with whatever title, message, buttons and style were set before this call.
     */
    public final MessageDialogWrapper show() {
        getDX().show();
        return this;
    }

    /**
     * Unlike the setters it returns void, so it must end a call chain.
     */
    public final void dismiss() {
        getDX().dismiss();
    }




    //  ================== Ok ==================== //

    private OkButtonListener okListener;

    public interface OkButtonListener {
        boolean dispatch();
    }

    /**
     * Only one OK listener is kept; a later call replaces it and null clears it.
     */
    public final void setOkListener(OkButtonListener listener) {
        this.okListener = listener;
    }

    /**
     * Without a listener this returns false instead of throwing.
     */
    public final boolean dispatchOk() {
        if (okListener != null) {
            return okListener.dispatch();
        }
        return false;
    }
    //  **********************************************  //



    //  ================== Cancel ==================== //

    private CancelButtonListener cancelListener;

    public interface CancelButtonListener {
        boolean dispatch();
    }

    public final void setCancelListener(CancelButtonListener listener) {
        this.cancelListener = listener;
    }

    public final boolean dispatchCancel() {
        if (cancelListener != null) {
            return cancelListener.dispatch();
        }
        return false;
    }
    //  **********************************************  //




    //  ================== Other ==================== //

    private OtherButtonListener otherListener;

    public interface OtherButtonListener {
        boolean dispatch();
    }

    public final void setOtherListener(OtherButtonListener listener) {
        this.otherListener = listener;
    }

    public final boolean dispatchOther() {
        if (otherListener != null) {
            return otherListener.dispatch();
        }
        return false;
    }
    //  **********************************************  //



    //  ================== BackPress ==================== //

    private BackPressListener backPressListener;

    public interface BackPressListener {
        boolean dispatch();
    }

    public final void setBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
    }

    /**
     * Called from the back-press callback; returns false when no BackPressListener is set.
     */
    public final boolean dispatchBackPress() {
        if (backPressListener != null) {
            return backPressListener.dispatch();
        }
        return false;
    }
    //  **********************************************  //





    //  ================== MaskClick ==================== //

    private MaskClickListener maskClickListener;

    public interface MaskClickListener {
        boolean dispatch();
    }

    public final void setMaskClickListener(MaskClickListener listener) {
        this.maskClickListener = listener;
    }

    /**
     * Called from the mask-click callback in 监听器; the listener's result is passed back to DialogX.
     */
    public final boolean dispatchMaskClick() {
        if (maskClickListener != null) {
            return maskClickListener.dispatch();
        }
        return false;
    }
    //  **********************************************  //


    //  ================== Show ==================== //

    private ShowListener showListener;

    public interface ShowListener {
        void dispatch();
    }

    public final void setShowListener(ShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Invoked from onShow; does nothing when no ShowListener is set.
     */
    public final void dispatchShow() {
        if (showListener != null) {
            showListener.dispatch();
        }
    }
    //  **********************************************  //




    //  ================== Dismiss ==================== //

    private DismissListener dismissListener;

    public interface DismissListener {
        void dispatch();
    }

    public final void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Invoked from onDismiss; does nothing when no DismissListener is set.
     */
    public final void dispatchDismiss() {
        if (dismissListener != null) {
            dismissListener.dispatch();
        }
    }
    //  **********************************************  //



}
