/*
 * Wraps DialogX WaitDialog using static state shared by all instances. currentDx holds the dialog
 * from the latest constructor, and waitMessage holds the last message set. Each instance routes
 * back presses to its own optional listener.
 */
package extension.dialog;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;

public class WaitDialogWrapper {
    static WaitDialog currentDx = null;
    static String waitMessage = "";

    /**
     * Reports whether the most recently constructed wrapper's dialog is showing; returns false
     * when none has been made.
     */
    public static boolean isShow() {
        if (currentDx != null) {
            return currentDx.isShow();
        }
        return false;
    }

    WaitDialog dx = null;

    public WaitDialogWrapper() {
        this(null);
    }

    public WaitDialogWrapper(WaitDialog dx) {
        if (dx != null) {
            currentDx = dx;
            this.dx = dx;
        } else {
            // With no dialog given, a new one is built and also becomes currentDx.
            this.dx = currentDx = WaitDialog.build();
        }
        this.dx.setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
            @Override
            public boolean onBackPressed(WaitDialog dialog) {
                return dispatchBackPress();
            }
        });
    }


    public WaitDialog getDX() {
        return dx;
    }

    /**
     * Changes only this instance's dialog; currentDx and its back-press hook stay as they were.
     */
    public WaitDialogWrapper setDX(WaitDialog dx) {
        this.dx = dx;
        return this;
    }


    public static WaitDialog.TYPE getType(int type) {
        // Unknown values fall through default to NONE; for example, 2 gives WARNING and 9 gives
        // NONE.
        switch (type) {
            default:
            case 0:
                return WaitDialog.TYPE.NONE;
            case 1:
                return WaitDialog.TYPE.SUCCESS;
            case 2:
                return WaitDialog.TYPE.WARNING;
            case 3:
                return WaitDialog.TYPE.ERROR;

        }
    }


    public final WaitDialogWrapper setWaitMessage(String message) {
        waitMessage = message;
        WaitDialog.setMessage(waitMessage);
        return this;
    }

    public final WaitDialogWrapper show() {
        getDX().show();
        // The stored message is applied again after show through the static WaitDialog.setMessage.
        WaitDialog.setMessage(waitMessage);
        return this;
    }


    public final void dismiss() {
        // Calls the static WaitDialog.dismiss rather than dismissing this instance's dx.
        WaitDialog.dismiss();
    }


    //  ================== BackPress ==================== //

    private BackPressListener backPressListener;

    public interface BackPressListener {
        boolean dispatch();
    }

    public final void setBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
    }

    public final boolean dispatchBackPress() {
        if (backPressListener != null) {
            return backPressListener.dispatch();
        }
        return false;
    }
    //  **********************************************  //


}
