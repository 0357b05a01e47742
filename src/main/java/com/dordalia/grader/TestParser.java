/*
 * Parses a UTF-8 XML test from an input stream into a list of Question objects, using Android SAX
 * element listeners. Text from each question's child elements is written into one shared scratch
 * Question, and when a question element closes, a copy of it is stored and the scratch is cleared.
 */
package com.dordalia.grader;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TestParser {
    private InputStream instream;
    static final String TEST = "test";
    static final String QUESTION = "question";
    static final String QUESTION_TEXT = "questionText";
    static final String IMAGE = "image";
    static final String CHOICE = "choice";
    static final String CORRECT_ANS = "correctAns";
    public TestParser(InputStream ins){
        instream = ins;
    }
    public List<Question> parse() {
        final List<Question> testQuestions = new ArrayList<Question>();
        // Reused for every question; it is final so the anonymous listeners can capture it.
        final Question currentQuestion = new Question();
        RootElement root = new RootElement(TEST);
        Element loadQuestion = root.getChild(QUESTION);
        loadQuestion.setEndElementListener(new EndElementListener(){
            // The copy matters because the scratch is cleared next; adding it directly would leave
            // every entry pointing at one emptied object.
            public void end() {
                //create and add quest copy to the list arrays
                testQuestions.add(currentQuestion.copy());
                //clear the questions attributes for reuse
                currentQuestion.clear();
            }
        });
        loadQuestion.getChild(QUESTION_TEXT).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentQuestion.setQuestionText(body);
            }
        });
        loadQuestion.getChild(IMAGE).setEndTextElementListener(new EndTextElementListener(){
        	public void end(String body){
        		currentQuestion.setImage(body);
        	}
        });
        loadQuestion.getChild(CHOICE).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                // A question can hold several choice elements, and each is appended in document
                // order.
                currentQuestion.addChoice(body);
            }
        });
        loadQuestion.getChild(CORRECT_ANS).setEndTextElementListener(new EndTextElementListener(){
        	public void end(String body){
        		// Non-numeric text throws NumberFormatException here, which ends the parse.
        		currentQuestion.setCorrectAns(Integer.parseInt(body));
        	}
        });
        try {
            Xml.parse(this.instream, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            // Parse and I/O failures are rethrown unchecked, so callers get no partial list.
            throw new RuntimeException(e);
        }
        return testQuestions;
    }
}
