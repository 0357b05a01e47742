/*
 * Holds one multiple-choice question: its text, an optional image name, a list of choices and the
 * index of the correct choice, or -1 when unset. The no-argument constructor sets empty defaults
 * so that setters and addChoice can fill the fields. copy gives its own choice list, so clear can
 * reset the original for reuse without emptying the copy.
 */
package com.dordalia.grader;

import java.util.ArrayList;

public class Question {

	private String _questionText;
	private String _image;
	// Each string entry represents different possibility of answer
	private ArrayList<String> _choices;
	// Index of the correct choice (-1 if not set)
	private int _correctAns;
	
	public Question() {
		_choices = new ArrayList<String>();
		_image = "";
		_questionText = "";
		_correctAns = -1;
	}
	
	/**
	 * Leaves _image null rather than empty, and keeps the caller's list itself, so later edits to
	 * that list show up here.
	 */
	public Question(String questionText, ArrayList<String> choices, int correctAns) {
		_questionText = questionText;
		_choices = choices;
	    _correctAns = correctAns;
	}

	public String getImage() {
		return _image;
	}
	
	public String getQuestionText() {
		return _questionText;
	}

	public ArrayList<String> getChoices() {
		return _choices;
	}
	
	public int getCorrectAns() {
		return _correctAns;
	}

	public void setQuestionText(String questionText) {
		_questionText = questionText;		
	}

	public void setImage(String image) {
		_image = image;
	}

	public void addChoice(String ch) {
		_choices.add(ch);
	}

	public void setCorrectAns(int correctAns) {
		_correctAns = correctAns;		
	}

	// Create a copy of the question
	public Question copy() {
		Question newQ = new Question();
		newQ._questionText = _questionText;
		newQ._image = _image;
		newQ._choices =  (ArrayList<String>) _choices.clone();
		newQ._correctAns = _correctAns;
		return newQ;
	}
	
	// Clear the question
	public void clear() {
		_choices.clear();
		_questionText = "";
		_image = "";
		_correctAns = -1;
	}

}
