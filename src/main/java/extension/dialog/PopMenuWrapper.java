/*
 * Wraps a DialogX PopMenu, either built fresh or passed in, and routes its show, dismiss, icon
 * lookup and item click events to single-slot listeners. Both constructors run 监听器, which installs
 * the routing callbacks on the menu. setMenuList supplies the items, setBaseView or
 * setAlignGravity choose how the menu is placed, and show displays it.
 */
package extension.dialog;

import com.kongzue.dialogx.dialogs.PopMenu;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;

import app.ui.UiComponent;

public class PopMenuWrapper {


    PopMenu dx = null;

    public PopMenuWrapper() {
        dx = PopMenu.build();
        监听器();
    }

    /**
     * Installing the callbacks here replaces any lifecycle, icon or click handlers already set on
     * the passed PopMenu.
     */
    public PopMenuWrapper(PopMenu dx) {
        this.dx = dx;
        监听器();
    }


    public PopMenu getDX() {
        return dx;
    }

    /**
     * The lifecycle overrides notify the wrapper's listener first and then run the base
     * DialogLifecycleCallback behaviour.
     */
    public void 监听器() {
        getDX().setDialogLifecycleCallback(new DialogLifecycleCallback<PopMenu>() {
            @Override
            public void onShow(PopMenu dialog) {
                dispatchShow();
                super.onShow(dialog);
            }

            @Override
            public void onDismiss(PopMenu dialog) {
                dispatchDismiss();
                super.onDismiss(dialog);
            }

        });
        // The icon callback asks dispatchIcon for each menu entry by index and text.
        getDX().setOnIconChangeCallBack(new OnIconChangeCallBack<PopMenu>(true) {
            @Override
            public int getIcon(PopMenu popMenu, int index, String menuText) {
                return dispatchIcon(index, menuText);
            }
        });
        getDX().setOnMenuItemClickListener(new OnMenuItemClickListener<PopMenu>() {
            @Override
            public boolean onClick(PopMenu dialog, CharSequence text, int index) {
                // The item text is cast to String, so a CharSequence of another type would throw
                // ClassCastException.
                return dispatchMenuItem(index, (String) text);
            }
        });

    }


    public final void show() {
        getDX().show();
    }



    public final PopMenuWrapper setMenuList(String[] menuList) {
        getDX().setMenuList(menuList);
        return this;
    }

    /**
     * Turns overlay mode on and anchors the menu to the component's view.
     */
    public final PopMenuWrapper setBaseView(UiComponent comp) {
        getDX().setOverlayBaseView(true).setBaseView(comp.getView());
        return this;
    }

    /**
     * Turns overlay mode off before applying the gravity, so this method and setBaseView override
     * each other's overlay setting.
     */
    public final PopMenuWrapper setAlignGravity(int gravity) {
        getDX().setOverlayBaseView(false).setAlignGravity(gravity);
        return this;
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
     * Runs before the base onShow; nothing happens without a ShowListener.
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

    /**
     * A later call replaces the listener; null clears it.
     */
    public final void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public final void dispatchDismiss() {
        if (dismissListener != null) {
            dismissListener.dispatch();
        }
    }
    //  **********************************************  //


    //  ================== Icon ==================== //

    private IconProvider iconListener;

    public interface IconProvider {
        int dispatch(int index, String menuText);
    }

    public final void setIconListener(IconProvider listener) {
        this.iconListener = listener;
    }

    /**
     * With no IconProvider it returns 0 for every entry.
     */
    public final int dispatchIcon(int index, String menuText) {
        if (iconListener != null) {
            return iconListener.dispatch(index, menuText);
        }
        return 0;
    }
    //  **********************************************  //





    //  ================== MenuItem ==================== //

    private MenuItemClickListener menuItemListener;

    public interface MenuItemClickListener {
        boolean dispatch(int index, String menuText);
    }

    public final void setMenuItemListener(MenuItemClickListener listener) {
        this.menuItemListener = listener;
    }

    /**
     * Returns false when no MenuItemClickListener is set; otherwise the listener's result goes
     * back to the PopMenu click handler.
     */
    public final boolean dispatchMenuItem(int index, String menuText) {
        if (menuItemListener != null) {
            return menuItemListener.dispatch(index, menuText);
        }
        return false;
    }
    //  **********************************************  //


}
