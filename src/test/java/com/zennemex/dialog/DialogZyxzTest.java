/*
 * Checks Dialog_zyxz's round trip. setInfo writes a JSONArray into the labels field joined by
 * commas, and getLabels, called inside the confirm listener, splits the edited text back into an
 * array.
 */
package com.zennemex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.example.coffee.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM tag editor's foreign-preference labels: the stored ones are shown, the edited ones come back. */
@RunWith(RobolectricTestRunner.class)
public class DialogZyxzTest {

    @Test
    public void shownLabelsAreEditedAndReturnedOnConfirm() throws Exception {
        final Dialog_zyxz dialog = new Dialog_zyxz(RuntimeEnvironment.getApplication(), R.style.MyDialogStyle);
        dialog.setInfo(new JSONArray("[\"公立\",\"排名\"]"));
        EditText labels = dialog.findViewById(R.id.labels);
        assertEquals("公立,排名", labels.getText().toString());

        // The text mixes a full-width comma and a plain comma with a blank piece and an empty
        // piece. getLabels splits on both commas and drops the blank entries, which leaves two
        // labels.
        labels.setText("公立，艺术, ,");
        // A one-element array lets the anonymous listener pass its result out.
        final JSONArray[] got = new JSONArray[1];
        dialog.setListenerYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                got[0] = dialog.getLabels();
            }
        });
        dialog.show();
        // The yes button's click runs the listener set above, so performClick returns true.
        assertTrue(dialog.findViewById(R.id.yes).performClick());
        assertEquals("[\"公立\",\"艺术\"]", got[0].toString());

        // With null input there are no labels, and getLabels returns an empty array rather than
        // null.
        dialog.setInfo(null);
        assertEquals(0, dialog.getLabels().length());
    }
}
