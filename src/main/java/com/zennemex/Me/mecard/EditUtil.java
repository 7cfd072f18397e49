/*
 * Static helpers that edit a TextView in place. One opens a bottom sheet prefilled with the view's
 * text and writes back trimmed, non-empty input; the other opens a year-month-day picker and
 * writes the chosen day. Neither returns a value, and the view passed in is the only output.
 */
package com.zennemex.Me.mecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;

/**
 * The input dialogs of the card forms: a bottom sheet whose text replaces the row's text, and a
 * date picker that writes the day into the row as yyyy-MM-dd.
 */
public class EditUtil {

    public static void showReplyDialog(final TextView t, final Context context) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Inflated without a parent because the bottom sheet becomes its container.
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        Button btComment = commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("请输入");
        // Prefilled with the row's current text, so closing without confirming leaves the row as
        // it was.
        commentText.setText(t.getText());
        dialog.setContentView(commentView);
        btComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so input of only spaces is refused like empty input
                // and the sheet stays open.
                String content = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    t.setText(content);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    public static void showTime(final TextView t, Context context) {
        // Only year, month and day are offered, and the time of day in the picked Date is not
        // written.
        TimePickerView picker = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date) {
                // A new formatter per pick in the default locale; the row gets the day with month
                // and day padded to two digits.
                t.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        });
        picker.show();
    }
}
