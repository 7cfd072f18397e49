/*
 * Starts the app against seeded backends. setUp registers one module and four scores: three of
 * exam type 1 (one of them with an empty date) and one of type 2. The test opens the module
 * through Home.module, waits for the score list, and switches exams through a grid tile. It then
 * taps a row's date area and its face image to check which screen each one starts and with what
 * data. tearDown stops the app, so seeds do not carry into the next test.
 */
package com.zennemex.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.coffee.R;
import com.zennemex.myapplication.school.details.eduinformation.EduInforActivity;
import com.zennemex.myapplication.main.interested.ExamDetails2;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Exam scores from the modules page: TOEFL scores newest first (one without a date is left out),
 * IELTS once picked; a score opens with its sections, a face opens its owner's card.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamScoresTest {
    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        // The module name must match the tile Home.module taps later.
        Home.modules(app, new String[]{"7", "查看成绩", "3"});
        // Account 9 owns both the undated type 1 score and the only type 2 score, and the card
        // check at the end relies on that.
        app.servers.rest.seed("edu/exam/eduexamscore",
                score(61, "7", "Ann", 1, "2021-03-01", "101"), score(62, "8", "Bob", 1, "2021-06-01", "95"),
                score(63, "9", "Cai", 1, "", "99"), score(64, "9", "Cai", 2, "2021-04-10", "7.5"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void scoresAreListedByExamAndOpened() throws Exception {
        Activity scores = Home.module(Home.main(app), "查看成绩");
        ListView list = scores.findViewById(R.id.list_ach);
        // Two rows, not three: the undated type 1 score is left out and the later-dated score
        // comes first.
        RestBackend.await(() -> Home.count(list) == 2);
        assertEquals(asList("Bob", "Ann"), asList(Home.row(list, 0, R.id.user_name), Home.row(list, 1, R.id.user_name)));

        // The IELTS tile reloads the list with the single type 2 score.
        Home.tile(scores.findViewById(R.id.rv_cj), "IELTS").performClick();
        RestBackend.await(() -> Home.count(list) == 1);
        assertEquals("7.5", Home.row(list, 0, R.id.score));

        // Tapping the row's date area starts the detail screen for that score.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_date).performClick();
        Activity detail = App.follow(scores);
        assertEquals(ExamDetails2.class, detail.getClass());
        RestBackend.await(() -> Home.text(detail, R.id.score_all).equals("7.5"));
        assertEquals("IELTS", Home.text(detail, R.id.type));
        assertEquals("British Council", Home.text(detail, R.id.school));
        // Four section results, one for each of scoreA to scoreD in the seed.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.results)).getAdapter().getItemCount());

        // The face image starts the owner's card instead, passing the account id as usr_id.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_tx).performClick();
        Intent card = shadowOf(scores).getNextStartedActivity();
        assertEquals(EduInforActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("9", card.getStringExtra("usr_id"));
    }

    /**
     * examType decides which exam tab a score belongs to, and examDate decides its order and
     * whether it is listed. All other fields are the same in every record.
     */
    private static JSONObject score(int id, String accountId, String name, int type, String date, String total)
            throws Exception {
        return new JSONObject().put("id", id).put("accountId", accountId).put("nickname", name).put("examType", type)
                .put("examDate", date).put("examScore", total).put("examOrgan", "British Council").put("postId", "")
                .put("headPortrait", "").put("scoreA", "7").put("scoreB", "7.5").put("scoreC", "8").put("scoreD", "7")
                .put("address", "Beijing");
    }
}
