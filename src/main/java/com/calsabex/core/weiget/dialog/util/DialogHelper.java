/*
 * DialogFragment that hosts a BaseDialog. It pairs with its dialog by matching parentId against
 * each registered dialog's toString(), binds the inflated layout to it, and places the window for
 * StyledDialog. A layoutId of -1 builds an empty AlertDialog and skips inflation; any other id
 * uses the default dialog, then onCreateView inflates the layout and bindContent calls bindView.
 * layoutId and parentId survive recreation through saved state but baseDialog does not, so
 * onResume and onDismiss re-pair through attachMatchingDialog.
 */
package com.calsabex.core.weiget.dialog.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calsabex.client.R;
import com.calsabex.core.weiget.styled.StyledDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and bind alert dialogs.
 *
 */
public class DialogHelper extends DialogFragment {
    /**
     * Only set when layoutId is -1.
     */
    private AlertDialog alertDialog;
    private DialogShowListener listener;

    /**
     * Compared with BaseDialog.toString() to find the owning dialog; kept in saved state.
     */
    private String parentId;
    private int layoutId;
    /**
     * Not saved in state; filled again from the static registry by bindContent or
     * attachMatchingDialog.
     */
    private BaseDialog baseDialog;

    // Defined fields.
    private int theme;
    /**
     * 0 keeps the window's default animations; theme, set through setStyle, is used only by the -1
     * AlertDialog.
     */
    private int animStyle;
    private View contentView;

    /**
     * Dismisses without state loss checks; exceptions are ignored.
     */
    @Override
    public void dismiss() {
        // Any exception is swallowed, so callers such as BaseDialog.dismissDialog never see a
        // failed dismiss.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // No dialog was created: show as a plain fragment.
        if (getDialog() == null) {
            // With showsDialog off, the fragment's view goes into its container instead of a
            // dialog window.
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restore state saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            // Restored here so the later onCreateDialog and onCreateView see the saved layout and
            // parent id.
            layoutId = savedInstanceState.getInt("layoutId");
            parentId = savedInstanceState.getString("parentId");
        }

        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // -1 means no custom layout: the AlertDialog gets empty title, message and button, and its
        // button dismisses this fragment.
        if (layoutId == -1) {
            alertDialog = new AlertDialog.Builder(getActivity(), theme)
                    .setTitle("")
                    .setMessage("")
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    }).create();

            return alertDialog;
        }

        // Other layouts use the plain fragment dialog, styled before onCreateView fills it.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        applyWindowStyle(dialog);
        return dialog;
    }

    /**
     * Apply window style, such as full screen
     *
     * @param dialog The Dialog
     */
    private void applyWindowStyle(Dialog dialog) {
        // Before the first pairing baseDialog is null and nothing happens, which is why
        // bindContent and attachMatchingDialog call this again once paired.
        if (dialog != null && baseDialog != null) {
            if (baseDialog instanceof StyledDialog) {
                // Full screen means a translucent status bar, no decor padding, and a window sized
                // to the display's width and height.
                if (((StyledDialog) baseDialog).isFullScreen()) {
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    Window window = dialog.getWindow();
                    window.getDecorView().setPadding(0, 0, 0, 0);

                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = display.getWidth(); //设置宽度
                    lp.height = display.getHeight(); //设置高度
                    window.setAttributes(lp);
                }

                // Position is applied after full screen, so with both set, the width is reapplied
                // and gravity plus a slide animation are added; positions other than BOTTOM and
                // TOP change nothing.
                if (((StyledDialog) baseDialog).getPosition() != null) {
                    Window dialogWindow;
                    WindowManager.LayoutParams params;
                    Display display;
                    switch (((StyledDialog) baseDialog).getPosition()) {
                        case BOTTOM:
                            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                            dialogWindow = dialog.getWindow();
                            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                            Display d = getActivity().getWindowManager().getDefaultDisplay();
                            params = dialogWindow.getAttributes();
                            params.width = d.getWidth(); //设置宽度
                            params.windowAnimations = R.style.bottomMenuAnim;

                            dialogWindow.setGravity(Gravity.BOTTOM);
                            dialogWindow.setWindowAnimations(R.style.bottomMenuAnim);
                            dialogWindow.setAttributes(params);
                            break;
                        case TOP:
                            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                            dialogWindow = dialog.getWindow();
                            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                            display = getActivity().getWindowManager().getDefaultDisplay();
                            params = dialogWindow.getAttributes();
                            params.width = display.getWidth(); //设置宽度
                            params.windowAnimations = R.style.topMenuAnim;

                            dialogWindow.setGravity(Gravity.TOP);
                            dialogWindow.setWindowAnimations(R.style.topMenuAnim);
                            dialogWindow.setAttributes(params);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For the -1 AlertDialog nothing is inflated: the show listener runs first, then bindView
        // receives null.
        if (layoutId == -1) {
            if (listener != null) {
                listener.onShow(getDialog());
            }

            bindContent(null);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // getDialog() must be non-null here, so this path needs the fragment to be shown as a
        // dialog.
        if (animStyle != 0) {
            getDialog().getWindow().setWindowAnimations(animStyle);
        }

        // Inflated without a parent, so the XML root's layout params are not applied.
        contentView = inflater.inflate(layoutId, null);

        // onShow fires before bindContent, so the listener sees the dialog before bindView has
        // wired its content.
        if (listener != null) {
            listener.onShow(getDialog());
        }

        bindContent(contentView);
        return contentView;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // After recreation baseDialog is null until re-paired; if no registered dialog matches,
        // both the dismiss listener and super.onDismiss are skipped.
        if (baseDialog == null) {
            if (!attachMatchingDialog()) {
                return;
            }
        }

        if (baseDialog.dismissListener != null) {
            baseDialog.dismissListener.onDismiss();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseDialog == null) {
            if (!attachMatchingDialog()) {
                return;
            }
        }

        // Closes a helper whose dialog was already marked dismissed, so a recreated fragment for
        // it does not stay on screen.
        if (baseDialog.dismissed) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("layoutId", layoutId);
        outState.putString("parentId", parentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Get the dialog theme like Theme.Holo.Light.
     */
    @Override
    public void setStyle(int style, int theme) {
        // Obtains the dialog theme like Theme.Holo.Light.
        this.theme = theme;
        super.setStyle(style, theme);
    }

    /**
     * Adds this fragment allowing state loss.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Committing with state loss lets showing happen after state is saved; an
            // IllegalStateException is printed and the dialog is not shown.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Find the configured content view and attaches to the specific BaseDialog.
     *
     * @param customView The inflated content view, or null
     */
    private void bindContent(final View customView) {
        // Iterates a copy, so bindView can change the registry without a
        // ConcurrentModificationException.
        List<BaseDialog> dialogs = new ArrayList<>();
        dialogs.addAll(BaseDialog.dialogs);

        // getContext() must be an AppCompatActivity, or this cast throws ClassCastException.
        BaseDialog.currentActivity = new WeakReference<>((AppCompatActivity) getContext());

        for (BaseDialog dialog : dialogs) {
            // Every registered dialog, matched or not, is pointed at this activity.
            dialog.activityRef = new WeakReference<>((AppCompatActivity) getContext());
            // If several entries share parentId's string, each is bound in turn and the last one
            // stays in baseDialog.
            if (dialog.toString().equals(parentId)) {
                this.baseDialog = dialog;
                this.baseDialog.dialogHelper = this;

                applyWindowStyle(getDialog());
                this.baseDialog.bindView(customView);
                // Runs after bindView, so only fields that bindView left unset get defaults.
                this.baseDialog.applyDefaults();
            }
        }
    }

    /**
     * Pairs the same way as bindContent but calls neither bindView nor applyDefaults; returns
     * whether any registered dialog matched.
     */
    private boolean attachMatchingDialog() {
        boolean found = false;

        List<BaseDialog> dialogs = new ArrayList<>();
        dialogs.addAll(BaseDialog.dialogs);

        BaseDialog.currentActivity = new WeakReference<>((AppCompatActivity) getContext());

        for (BaseDialog dialog : dialogs) {
            dialog.activityRef = new WeakReference<>((AppCompatActivity) getContext());
            if (dialog.toString().equals(parentId)) {
                found = true;
                this.baseDialog = dialog;
                this.baseDialog.dialogHelper = this;

                applyWindowStyle(getDialog());
            }
        }

        return found;
    }

    public interface DialogShowListener {
        void onShow(Dialog dialog);
    }
}
