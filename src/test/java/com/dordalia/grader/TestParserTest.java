/*
 * Checks that TestParser reads the four shipped raw question files and throws on malformed input
 * given as a UTF-8 byte stream.
 */
package com.dordalia.grader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestParserTest {

	private static List<Question> parse(String xml) {
		return new TestParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).parse();
	}

	@Test
	public void eachShippedFileHasTwelveQuestionsOfFourChoices() {
		int[] files = {R.raw.math_5th_grader, R.raw.math_6th_grader, R.raw.math_7th_grader, R.raw.math_8th_grader};
		for (int file : files) {
			List<Question> questions = new TestParser(
					RuntimeEnvironment.getApplication().getResources().openRawResource(file)).parse();
			// GraderActivityTest depends on twelve questions per file for its round-robin retake,
			// and on four choices with an index from 0 to 3 so that answers map onto buttons A to
			// D.
			assertEquals(12, questions.size());
			for (Question question : questions) {
				assertEquals(question.getQuestionText(), 4, question.getChoices().size());
				assertTrue(question.getCorrectAns() >= 0 && question.getCorrectAns() <= 3);
			}
		}
	}

	@Test
	public void badInputThrows() {
		// This input is not well-formed XML, because questionText is never closed.
		assertThrows(RuntimeException.class, () -> parse("<test><question><questionText>x</test>"));
		// This input is well-formed XML but gives the answer as a letter, which is also expected
		// to throw.
		assertThrows(RuntimeException.class, () -> parse(
				"<test><question><questionText>x</questionText><correctAns>B</correctAns></question></test>"));
	}
}
