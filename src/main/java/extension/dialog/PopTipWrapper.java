/*
 * Wraps a DialogX PopTip with chainable setters, plus show and dismiss listeners attached in the
 * constructor. The static helpers showSuccess, showWarning and showError each build a new wrapper.
 * Each then sets the message, auto-dismiss time and icon, shows the tip, and returns the wrapper.
 */
package extension.dialog;

import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;

public class PopTipWrapper {

    PopTip dx = null;

    public PopTipWrapper() {
        dx = PopTip.build();
        // The lifecycle callback is set before any setter, so show and dismiss events reach
        // dispatchShow and dispatchDismiss whenever DialogX raises them.
        getDX().setDialogLifecycleCallback(new DialogLifecycleCallback<PopTip>() {
            @Override
            public void onShow(PopTip dialog) {
                dispatchShow();
            }

            @Override
            public void onDismiss(PopTip dialog) {
                dispatchDismiss();
            }

        });
    }


    public PopTip getDX() {
        return dx;
    }

    public final PopTipWrapper setMessage(String message) {
        getDX().setMessage(message);
        return this;
    }


    /**
     * Passes the delay in milliseconds to DialogX autoDismiss; for example, 2000 asks it to close
     * after two seconds.
     */
    public final PopTipWrapper setAutoDismiss(long millis) {
        getDX().autoDismiss(millis);
        return this;
    }

    public final PopTipWrapper setSuccessIcon() {
        getDX().iconSuccess();
        return this;
    }
    public final PopTipWrapper setWarningIcon() {
        getDX().iconWarning();
        return this;
    }
    public final PopTipWrapper setErrorIcon() {
        getDX().iconError();
        return this;
    }


    public final PopTipWrapper show() {
        getDX().show();
        return this;
    }

    /**
     * durationMillis is an int widened to long for setAutoDismiss, and setSuccessIcon runs before
     * show so the tip appears with its icon.
     */
    public static final PopTipWrapper showSuccess(String str, int durationMillis){
        return new PopTipWrapper().setMessage(str).setAutoDismiss(durationMillis).setSuccessIcon().show();
    }

    public static final PopTipWrapper showWarning(String str, int durationMillis){
        return new PopTipWrapper().setMessage(str).setAutoDismiss(durationMillis).setWarningIcon().show();
    }

    public static final PopTipWrapper showError(String str, int durationMillis){
        return new PopTipWrapper().setMessage(str).setAutoDismiss(durationMillis).setErrorIcon().show();
    }



    //  ================== Show ==================== //

    private ShowListener showListener;

    public interface ShowListener {
        void dispatch();
    }

    public final void setShowListener(ShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Does nothing until a ShowListener is set.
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
     * Does nothing until a DismissListener is set.
     */
    public final void dispatchDismiss() {
        if (dismissListener != null) {
            dismissListener.dispatch();
        }
    }
    //  **********************************************  //
}
