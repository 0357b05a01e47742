/*
 * Drives GraderActivity under Robolectric, starting it from the package's launcher intent and then
 * clicking its buttons as a user would. Helpers read view texts, follow the restart that finishing
 * the activity triggers, and answer the current question right or wrong by reading testQuestions
 * and curQuestionNo from the activity. The shown questions come in shuffled order, so tests put
 * their texts back into file order and compare them with the raw file parsed by TestParser. Each
 * grade shows ten of the file's twelve questions, and a retake carries on through the file round
 * robin.
 */
package com.dordalia.grader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraderActivityTest {

	/**
	 * Index i holds the button for choice i, so a question's correct index from 0 to 3 picks its
	 * button directly.
	 */
	private static final int[] CHOICE_BUTTONS = {R.id.ButtonA, R.id.ButtonB, R.id.ButtonC, R.id.ButtonD};

	// Starts the app as a launcher does: the package's launcher intent names the activity.
	private static GraderActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Resolving the class from the launcher intent checks that the manifest makes
		// GraderActivity the launcher; if it names another activity, the cast below fails.
		Class<? extends Activity> activity =
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() creates, starts, resumes and shows the activity, so its views exist before the
		// first click.
		return (GraderActivity) Robolectric.buildActivity(activity, launcher).setup().get();
	}

	// Checks that the activity finished and started a new GraderActivity, and starts that one.
	private static GraderActivity restarted(GraderActivity old) {
		assertTrue(old.isFinishing());
		// getNextStartedActivity gives null if nothing was started, and the next line then fails
		// with a NullPointerException.
		Intent next = shadowOf(old).getNextStartedActivity();
		assertEquals(GraderActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(GraderActivity.class, next).setup().get();
	}

	private static void click(Activity activity, int id) {
		// performClick returns false when no click listener is set, so a button left unwired fails
		// here.
		assertTrue(activity.findViewById(id).performClick());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> texts(List<Question> questions) {
		List<String> texts = new ArrayList<String>();
		for (Question question : questions) {
			texts.add(question.getQuestionText());
		}
		return texts;
	}

	private static void answer(GraderActivity activity, boolean right) {
		int correct = activity.testQuestions.get(activity.curQuestionNo).getCorrectAns();
		// A wrong answer takes the next choice round, which is never the right one: correct 3
		// gives (3 + 1) % 4 = 0, button A.
		click(activity, CHOICE_BUTTONS[right ? correct : (correct + 1) % 4]);
	}

	@Test
	public void launcherShowsGradeMenu() throws Exception {
		GraderActivity activity = launch();
		assertEquals("5th Grade Math", text(activity, R.id.Button5thMath));
		assertEquals("6th Grade Math", text(activity, R.id.Button6thMath));
		assertEquals("7th Grade Math", text(activity, R.id.Button7thMath));
		assertEquals("8th Grade Math", text(activity, R.id.Button8thMath));
	}

	@Test
	public void gradeShowsQuestionsAndRetakeGoesOnRoundRobin() throws Exception {
		GraderActivity activity = launch();
		click(activity, R.id.Button5thMath);
		assertTrue(text(activity, R.id.question_text).startsWith("1. "));
		String options = text(activity, R.id.question_options);
		// The options text begins with a newline and has one line per choice from A to D; (?s)
		// lets .+ also match a choice that itself holds newlines.
		assertTrue(options, options.matches("(?s)\nA\\. .+\nB\\. .+\nC\\. .+\nD\\. .+"));
		List<String> file = texts(new TestParser(
				activity.getResources().openRawResource(R.raw.math_5th_grader)).parse());
		// Sorting the shown texts into file order and comparing them with the first ten proves the
		// set is exactly file questions 0 to 9.
		assertEquals(file.subList(0, 10), sorted(texts(activity.testQuestions), file));

		// The picture question shows its drawable; the others hide the image view.
		for (int i = 0; i < 10; i++) {
			ImageView image = (ImageView) activity.findViewById(R.id.image);
			boolean picture = !activity.testQuestions.get(i).getImage().isEmpty();
			assertEquals(picture ? View.VISIBLE : View.GONE, image.getVisibility());
			assertEquals(picture, image.getDrawable() != null);
			// The tenth click goes past the last question, which the summary test shows leads to
			// the summary screen.
			click(activity, R.id.ButtonNext);
		}

		// Retake finishes this activity and starts a new one, which restarted() checks and picks
		// up.
		click(activity, R.id.retake);
		activity = restarted(activity);
		click(activity, R.id.Button5thMath);
		// The second set starts where the first stopped: file questions 10 and 11, then it wraps
		// round to 0 to 7, still ten in all.
		List<String> expected = new ArrayList<String>(file.subList(10, 12));
		expected.addAll(file.subList(0, 8));
		assertEquals(expected, sorted(texts(activity.testQuestions), expected));
	}

	// Puts the shuffled texts back into the order that they have in the reference list.
	private static List<String> sorted(List<String> shuffled, List<String> order) {
		List<String> result = new ArrayList<String>(shuffled);
		// A text missing from order gets index -1 and sorts first, so it still fails the equality
		// check.
		result.sort((a, b) -> order.indexOf(a) - order.indexOf(b));
		return result;
	}

	@Test
	public void answersScoreOnceAndWrongOnesStay() throws Exception {
		GraderActivity activity = launch();
		click(activity, R.id.Button6thMath);
		// The incorrect marker stays hidden until a wrong answer is given.
		assertEquals(View.GONE, activity.findViewById(R.id.incorrect).getVisibility());

		answer(activity, true);
		assertTrue(text(activity, R.id.question_text).startsWith("2. "));
		assertEquals("Score: 1 / 1 ", text(activity, R.id.score));

		answer(activity, false);
		// A wrong answer keeps the same question on screen, so it can be tried again.
		assertTrue(text(activity, R.id.question_text).startsWith("2. "));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.incorrect).getVisibility());
		answer(activity, false);
		answer(activity, true);
		assertTrue(text(activity, R.id.question_text).startsWith("3. "));
		// Question 2 took two wrong tries before the right one, so it counts as answered but not
		// as correct: 1 / 2.
		assertEquals("Score: 1 / 2 ", text(activity, R.id.score));
	}

	@Test
	public void nextAndPrevMoveAndPrevOnFirstReturnsToMenu() throws Exception {
		GraderActivity activity = launch();
		click(activity, R.id.Button7thMath);
		click(activity, R.id.ButtonNext);
		assertTrue(text(activity, R.id.question_text).startsWith("2. "));
		click(activity, R.id.ButtonLast);
		assertTrue(text(activity, R.id.question_text).startsWith("1. "));
		click(activity, R.id.ButtonLast);
		// Prev on the first question finishes the activity, and the new one shows the grade menu
		// again.
		assertNotNull(restarted(activity).findViewById(R.id.Button5thMath));
	}

	@Test
	public void quitAndNextPastLastShowSummary() throws Exception {
		GraderActivity activity = launch();
		click(activity, R.id.Button8thMath);
		answer(activity, true);
		answer(activity, false);
		// Quitting early counts 10 questions, 2 answered, 10 − 2 = 8 skipped and 1 correct.
		click(activity, R.id.ButtonQuit);
		assertEquals("10", text(activity, R.id.total_questions));
		assertEquals("2", text(activity, R.id.answered));
		assertEquals("8", text(activity, R.id.skipped));
		assertEquals("1", text(activity, R.id.correct_answers));

		activity = launch();
		click(activity, R.id.Button8thMath);
		for (int i = 0; i < 10; i++) {
			click(activity, R.id.ButtonNext);
		}
		// Going past the end without answering leaves all ten questions skipped.
		assertEquals("0", text(activity, R.id.answered));
		assertEquals("10", text(activity, R.id.skipped));
	}
}
