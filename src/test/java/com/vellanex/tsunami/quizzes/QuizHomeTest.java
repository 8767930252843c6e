/*
 * Robolectric tests of QuizHome. A quiz is started by name and id and answered by tapping letter
 * buttons. The tests then check the report card and the values DatabaseHelper stored under the
 * name and id joined by "###". Starting again with "read" set shows the stored attempt, which is
 * how the tests check what was saved. The last test reaches QuizHome through Menu and the quiz
 * chooser.
 */
package com.vellanex.tsunami.quizzes;

import static com.vellanex.tsunami.Screens.click;
import static com.vellanex.tsunami.Screens.clickRow;
import static com.vellanex.tsunami.Screens.find;
import static com.vellanex.tsunami.Screens.followNext;
import static com.vellanex.tsunami.Screens.launchMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellanex.tsunami.Menu;
import com.vellanex.tsunami.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizHomeTest {
    private static final String BASICS = "Tsunami Basics###q1";
    private final Context app = RuntimeEnvironment.getApplication();

    private QuizHome start(String name, String id, boolean read) {
        Intent i = new Intent(app, QuizHome.class).putExtra("name", name).putExtra("id", id);
        if (read)
            i.putExtra("read", "true");
        return Robolectric.buildActivity(QuizHome.class, i).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The value that the report card shows beside a caption such as "Grade". */
    private static String beside(Activity activity, String caption) {
        // The value must be the third child (index 2) of the caption's row. If the caption is
        // missing, find gives null and this throws.
        ViewGroup row = (ViewGroup) find(root(activity), caption).getParent();
        return ((TextView) row.getChildAt(2)).getText().toString();
    }

    private QuizHome take(String name, String id, String... letters) {
        return answer(start(name, id, false), letters);
    }

    /** Answers each question with the given letter, then opens the report card. */
    private static QuizHome answer(QuizHome quiz, String... letters) {
        for (int i = 0; i < letters.length; i++) {
            click(quiz, letters[i]);
            // The last answer goes straight to the report card. So for B, D the taps are B, View
            // Next Question, D, Show Report card.
            click(quiz, i == letters.length - 1 ? "Show Report card" : "View Next Question");
        }
        return quiz;
    }

    private List<String> stored(String key) {
        // A fresh helper, closed after each read, sees every write the activity has made so far.
        DatabaseHelper db = new DatabaseHelper(app);
        List<String> list = db.getData(key, true);
        db.closeDb();
        return list;
    }

    @Test
    public void aQuizShowsRightAndWrongThenGradesStoresAndRereadsTheReportCard() {
        QuizHome quiz = start("Tsunami Basics", "q1", false);
        assertNotNull(find(root(quiz), "Question: 1 of 4"));
        click(quiz, "B");
        assertNotNull(find(root(quiz), "Correct !"));
        click(quiz, "View Current Question");
        click(quiz, "View Current Solution");
        click(quiz, "View Next Question");
        assertNotNull(find(root(quiz), "Question: 2 of 4"));
        click(quiz, "A");
        assertNotNull(find(root(quiz), "Incorrect !"));
        click(quiz, "View Next Question");
        answer(quiz, "A", "C");

        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // B, A, A, C gets three of four right, and 75% earns a C.
        assertEquals("3 of 4", beside(quiz, "Score"));
        assertEquals("C", beside(quiz, "Grade"));
        List<String> rows = stored(BASICS);
        // The index checks pin the stored layout: 20 values for this four-question attempt, with
        // the date at 6 and the last two answers, A and C, at 8 and 9.
        assertEquals(20, rows.size());
        assertEquals("2", rows.get(5));
        assertEquals(today, rows.get(6));
        assertEquals("0", rows.get(7));
        assertEquals("A", rows.get(8));
        assertEquals("C", rows.get(9));

        // Reopened with "read", the card is rebuilt from the stored values, so it must match the
        // live card.
        QuizHome card = start("Tsunami Basics", "q1", true);
        assertEquals("3 of 4", beside(card, "Score"));
        assertEquals("C", beside(card, "Grade"));
        assertEquals(today, beside(card, "Date"));
        assertEquals("4", beside(card, "Attempted Questions"));
    }

    @Test
    public void quittingBeforeAnAnswerStoresNothingAndALaterAttemptReplacesTheLast() {
        QuizHome quiz = start("Tsunami Basics", "q1", false);
        click(quiz, "Quit & Show Report Card");
        assertEquals("0", beside(quiz, "Attempted Questions"));
        // An attempt with no answer is not saved at all.
        assertEquals(0, stored(BASICS).size());

        click(quiz, "Try Again");
        assertNotNull(find(root(quiz), "Question: 1 of 4"));
        click(quiz, "B");
        click(quiz, "Quit & Show Report Card");
        // One of four right is 25%, so the grade is F.
        assertEquals("F", beside(quiz, "Grade"));
        List<String> rows = stored(BASICS);
        assertEquals(20, rows.size());
        assertEquals("B", rows.get(3));
        // An unanswered question is stored as null, so the attempt still fills all 20 values.
        assertNull(rows.get(8));

        click(quiz, "Try Again");
        click(quiz, "A");
        click(quiz, "Quit & Show Report Card");
        rows = stored(BASICS);
        // There are still 20 values, with the new letter at 3, so a later attempt replaces the
        // earlier one rather than adding to it.
        assertEquals(20, rows.size());
        assertEquals("A", rows.get(3));
    }

    @Test
    public void explainShowsTheChosenAndTheRightLetter() {
        QuizHome quiz = take("Tsunami Basics", "q1", "A", "D", "A", "C");
        click(quiz, "Explain");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // find takes the first Explain on the card, which belongs to question 1, where A was
        // chosen and B is right.
        assertNotNull(find(dialog.getWindow().getDecorView(), "Your answer: A\nCorrect answer: B"));
    }

    @Test
    public void gradeThresholds() {
        // q1 has four questions and q2 has five. 4/4 = 100% gives A, 4/5 = 80% gives B, 3/4 = 75%
        // gives C, 3/5 = 60% gives D, and 2/5 = 40% gives F.
        assertEquals("A", beside(take("Tsunami Basics", "q1", "B", "D", "A", "C"), "Grade"));
        assertEquals("B", beside(take("Staying Safe", "q2", "C", "A", "H", "B", "B"), "Grade"));
        assertEquals("C", beside(take("Tsunami Basics", "q1", "B", "D", "A", "A"), "Grade"));
        assertEquals("D", beside(take("Staying Safe", "q2", "C", "A", "H", "A", "B"), "Grade"));
        assertEquals("F", beside(take("Staying Safe", "q2", "C", "A", "G", "A", "B"), "Grade"));
    }

    @Test
    public void theMenusQuizButtonOpensTheChooserThatStartsAQuizOrShowsItsReportCard() throws Exception {
        Menu menu = launchMenu();
        menu.findViewById(R.id.quiz).performClick();
        Activity chooser = followNext();
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        clickRow(list, 1);
        // Row 1 opens a dialog for the five-question quiz. Item 0 starts the quiz, and item 1,
        // used below, opens its stored report card.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        QuizHome quiz = (QuizHome) followNext();
        assertNotNull(find(root(quiz), "Question: 1 of 5"));
        assertEquals("A", beside(answer(quiz, "C", "A", "H", "B", "A"), "Grade"));

        // The chooser is still alive, so its list can be tapped again, and the card must show the
        // attempt just stored.
        clickRow(list, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        QuizHome card = (QuizHome) followNext();
        assertEquals("A", beside(card, "Grade"));
        assertEquals("5 of 5", beside(card, "Score"));
    }
}
