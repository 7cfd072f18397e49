package com.zennemex.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.myapplication.myservice.mybudget.MyBudgetActivity;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Study budget, from the Me tab's entry: amounts typed into the study rows are converted at the
 * saved exchange rate, and calculating saves them with the study subtotal and the annual total
 * (study and living amounts together) that the page then shows; an amount with three decimals is
 * refused and the row keeps its amount.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetTest {
    private MyStart start;
    private MyBudgetActivity budget;

    @Before
    public void setUp() throws Exception {
        start = new MyStart("lily", "13812345678");
        JSONObject living = new JSONObject().put("accountId", start.id).put("budgetType", "2").put("exchangeRate", "6.5");
        JSONObject other = new JSONObject().put("accountId", "999").put("budgetType", "1").put("costType", "1001")
                .put("amount", "9").put("exchangeRate", "1").put("localAmount", "9").put("id", "");
        start.app.servers.myService.budget(copy(living).put("costType", "2001").put("amount", "2000").put("localAmount", "13000"),
                copy(living).put("costType", "2002").put("amount", "1000").put("localAmount", "6500"),
                copy(living).put("costType", "2012").put("amount", "3000").put("localAmount", "19500"), other);
        budget = start.open(R.id.me_budget, MyBudgetActivity.class);
        RestBackend.await(() -> studyRows().getAdapter() != null && studyRows().getChildCount() == 5);
    }

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void typedAmountsGiveTheStudySubtotalAndTheAnnualTotal() {
        assertEquals("19500", text(R.id.txt_sh));
        type(0, "1000");
        type(1, "500");
        assertEquals("6500.0", ((TextView) studyRows().getChildAt(0).findViewById(R.id.bdhb)).getText().toString());

        budget.findViewById(R.id.xxys_js).performClick();
        RestBackend.await(() -> text(R.id.txt_xx).equals("9750"));
        assertEquals("计算成功", ShadowToast.getTextOfLatestToast());
        assertEquals("29250", text(R.id.t_ndzys_zs));
        assertEquals("1000", ((EditText) studyRows().getChildAt(0).findViewById(R.id.je)).getText().toString());
    }

    @Test
    public void anAmountWithThreeDecimalsIsRefused() {
        type(0, "1000");
        type(0, "12.345");
        assertEquals("请输入数字或两位小数！", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", ((EditText) studyRows().getChildAt(0).findViewById(R.id.je)).getText().toString());
    }

    /** Taps the row's amount, types it and leaves the field, as the page expects. */
    private void type(int row, String amount) {
        EditText je = studyRows().getChildAt(row).findViewById(R.id.je);
        je.performClick();
        je.setText(amount);
        je.clearFocus();
        ShadowLooper.idleMainLooper();
    }

    private ListView studyRows() {
        return budget.findViewById(R.id.list_xxys);
    }

    private String text(int id) {
        return ((TextView) budget.findViewById(id)).getText().toString();
    }

    private static JSONObject copy(JSONObject o) throws Exception {
        return new JSONObject(o.toString());
    }
}
