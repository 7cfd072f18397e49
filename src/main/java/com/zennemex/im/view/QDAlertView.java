/*
 * Builds and shows the IM screens' platform AlertDialog from settings gathered in a Builder. build
 * only wraps the Builder; show reads it each time and makes a fresh dialog, so setTitle or
 * setSelectList on a built view take effect at the next show. Only the listener that matches the
 * style is called: buttonListener for Alert, itemListener for Bottom, inputListener for Input.
 * That listener must be set before a button is pressed.
 */
package com.zennemex.im.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.example.coffee.R;

/**
 * The IM screens' dialogs: Alert (a text with OK and, if asked, Cancel), Bottom (a list of
 * choices with Cancel) and Input (a text field with OK and Cancel).
 */
public class QDAlertView {

    public enum Style {
        Alert, Bottom, Input
    }

    /**
     * The Builder is held, not copied, so later changes to the same Builder also show up in this
     * view.
     */
    private final Builder builder;

    private QDAlertView(Builder builder) {
        this.builder = builder;
    }

    public void setTitle(String title) {
        builder.title = title;
    }

    public void setSelectList(String... selectList) {
        builder.selectList = selectList;
    }

    public void show() {
        // A final local, so the anonymous click listeners below can read the settings.
        final Builder b = builder;
        AlertDialog.Builder dialog = new AlertDialog.Builder(b.context).setTitle(b.title);
        switch (b.style) {
            case Alert:
                dialog.setMessage(b.content).setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Alert reports true for OK and false for Cancel; tapping outside or
                        // pressing Back calls neither.
                        b.buttonListener.onClick(true);
                    }
                });
                if (b.haveCancelBtn) {
                    dialog.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            b.buttonListener.onClick(false);
                        }
                    });
                }
                break;
            case Bottom:
                // Each tap passes the chosen string and its index; e.g. a tap on the second entry
                // of {"Copy","Delete"} gives ("Delete", 1).
                dialog.setItems(b.selectList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        b.itemListener.onItemClick(b.selectList[which], which);
                    }
                }).setNegativeButton(R.string.str_cancel, null);
                break;
            case Input:
                final EditText input = new EditText(b.context);
                dialog.setView(input).setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Both buttons pass the field's current text, so a caller who cancels
                        // still receives what was typed.
                        b.inputListener.onInputClick(true, input.getText().toString());
                    }
                }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        b.inputListener.onInputClick(false, input.getText().toString());
                    }
                });
                break;
        }
        AlertDialog alertDialog = dialog.create();
        // dismissOutside defaults to false, so a tap outside leaves the dialog open unless the
        // caller asks otherwise.
        alertDialog.setCanceledOnTouchOutside(b.dismissOutside);
        alertDialog.show();
    }

    public static class Builder {
        private Context context;
        /**
         * Alert is the style when setStyle is never called.
         */
        private Style style = Style.Alert;
        private String title;
        private String content;
        /**
         * Read only by the Alert style; false by default, which gives a single OK button.
         */
        private boolean haveCancelBtn;
        private boolean dismissOutside;
        private String[] selectList;
        private OnButtonClickListener buttonListener;
        private OnStringItemClickListener itemListener;
        private OnInputClickListener inputListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder isHaveCancelBtn(boolean haveCancelBtn) {
            this.haveCancelBtn = haveCancelBtn;
            return this;
        }

        public Builder setDismissOutside(boolean dismissOutside) {
            this.dismissOutside = dismissOutside;
            return this;
        }

        public Builder setSelectList(String... selectList) {
            this.selectList = selectList;
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        public Builder setOnStringItemClickListener(OnStringItemClickListener listener) {
            this.itemListener = listener;
            return this;
        }

        public Builder setInputListener(OnInputClickListener listener) {
            this.inputListener = listener;
            return this;
        }

        public QDAlertView build() {
            return new QDAlertView(this);
        }
    }

    public interface OnButtonClickListener {
        void onClick(boolean isConfirm);
    }

    public interface OnStringItemClickListener {
        void onItemClick(String item, int position);
    }

    public interface OnInputClickListener {
        void onInputClick(boolean isOk, String input);
    }
}
