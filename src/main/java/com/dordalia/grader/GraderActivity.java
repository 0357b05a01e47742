package com.dordalia.grader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ListIterator;

/**
 * Runs one quiz per activity instance. Restarting always launches a fresh GraderActivity and
 * finishes this one, so all score counters start again at zero.
 */
public class GraderActivity extends Activity {

	protected int		 				numOfQuestions 		= 10;
	protected int 						numOfAnswered = 0;
	protected int						numOfCorrectAns = 0;
	protected ArrayList<Integer> 		answeredQuestions;
	protected int						curQuestionNo = 0;
	protected ArrayList<Question> 		testQuestions;
	protected int						grade = 0;
	protected Context 					context = this;

	private InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTestOptionMenu();
		// Create the interstitial
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	    		.setBirthday(new GregorianCalendar(2005,Calendar.FEBRUARY,1).getTime())
	    		.build();

	    // Begin loading your interstitial.
	    mInterstitialAd.loadAd(adRequest);
	    
	    // Set the AdListener.
	    mInterstitialAd.setAdListener(new AdListener() {
	        // Loads the next ad before restarting, so a later retake can show it. Restarting here
	        // is what lets the Retake button continue after the ad is closed.
	        @Override
	        public void onAdClosed() {
	        	// Prepare the interstitial for the next time you show it.
		        AdRequest adRequest = new AdRequest.Builder()
		        		.setBirthday(new GregorianCalendar(2005,Calendar.FEBRUARY,1).getTime())
		        		.build();
		        mInterstitialAd.loadAd(adRequest);
	        	// Re-activate the process again
	        	Intent myIntent = new Intent(context, GraderActivity.class);
	        	startActivity(myIntent);
	        	// Remove this activity
	        	finish();
	        }
	    });	    
	}

	// Shows the screen with different test options 
	protected void showTestOptionMenu() {
		setContentView(R.layout.select_test);
	}

	/**
	 * A button not listed below keeps the 5th grade file but leaves grade unchanged.
	 */
	public void onSelectTestClick(View v) throws IOException {
        String testXMLFile = "math_5th_grader"; // if test file is not selected then default is picked up
        switch(v.getId()){
            case R.id.Button5thMath:  
                testXMLFile = "math_5th_grader";  
                grade = 5;
                break;
            case R.id.Button6thMath:  
                testXMLFile = "math_6th_grader";
                grade = 6;
                break;
            case R.id.Button7thMath:  
                testXMLFile = "math_7th_grader";
                grade = 7;
                break;
            case R.id.Button8thMath:  
                testXMLFile = "math_8th_grader";
                grade = 8;
                break;
        }
        // Read the corresponding XML file
        Resources resources = getResources();
        InputStream instream = resources.openRawResource(resources.getIdentifier(
                testXMLFile, "raw", "com.dordalia.grader"));

        if(instream != null){
    		// Initialize array list to maintain track of answered questions
    		answeredQuestions = new ArrayList<Integer>(); 
    		testQuestions = new ArrayList<Question>();
    		
    		// Initialize the test parser & parse the test questions
    		// and select first numOfQuestions questions rounded robin
            TestParser parser = new TestParser(instream);
            List<Question> allQuestions;
            try {
                allQuestions = parser.parse();
            } finally {
                instream.close();
            }
            int totalNumberOfQuestions = allQuestions.size();
            // The key is built from the file name, so each grade keeps its own position in its
            // question list.
            int startNumber = getStartNumber(testXMLFile + "_start_no");
            Log.d("start no=", startNumber + "," + totalNumberOfQuestions);

            // Read the selected questions
           for(int i = 0; i < numOfQuestions; i++){
				// Takes questions in file order and wraps to index 0 at the end. For example, with
				// 25 questions and a stored start of 20, it takes 20 to 24 and 0 to 4, then saves
				// 5. A file with fewer than numOfQuestions entries wraps inside one test, so
				// questions repeat. The saved index refers to file order because the shuffle comes
				// afterwards.
				testQuestions.add(allQuestions.get(startNumber));
				startNumber++;
				if(startNumber >= totalNumberOfQuestions) {
					startNumber = 0;
				}
           }

           // Save the next set of questions
           saveStartNumber(testXMLFile + "_start_no",startNumber);
           
           // Shuffle the questions each time
           Collections.shuffle(testQuestions);
    	
            // Display first question
            printView(0);
    	} // instream != null
    } // -- end of onSelectTestClick

	/**
	 * Uses this activity's private preferences, so the stored positions survive restarts of the
	 * activity.
	 */
	private void saveStartNumber(String startNumberKey, int startNumber) {
		// Store the next index in each grade so that every
		// time it resumes reading the questions and doing round robin
		SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(startNumberKey,startNumber);
		editor.commit();
	}

	private int getStartNumber(String startNumberKey) {
		int retrievedValue = 0;
		SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
		if(sharedPref != null) 
			retrievedValue = sharedPref.getInt(startNumberKey,0);
		return retrievedValue;
	}

	// This function prints the question corresponding to question number (questionIndex)
	public void printView(int questionIndex) {

		// Inflating the layout again resets every view on each question, including the incorrect
		// message.
		setContentView(R.layout.main);
		// If there is a score -- print it
		if (numOfAnswered > 0) {
			TextView tvScore = findViewById(R.id.score);
			tvScore.setText("Score: " + numOfCorrectAns + " / " + numOfAnswered
					+ " ");
		}

		// Assuming that the question is parsed properly with all fields
		// stored correctly
		Question thisQuestion = testQuestions.get(questionIndex);

		TextView tvQuestionText = findViewById(R.id.question_text);
		// Print the question
		tvQuestionText.setText(questionIndex + 1 + ". "
				+ thisQuestion.getQuestionText());

		// If question has an image -- show it
		if (thisQuestion.getImage() != "") {
			Resources resources = getResources();
			ImageView imageView = findViewById(R.id.image);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(resources.getIdentifier(thisQuestion.getImage(),
					"drawable", "com.dordalia.grader"));
			imageView.setAdjustViewBounds(false);
		} else {
			findViewById(R.id.image).setVisibility(View.GONE);
		}

		// Print all the options
		ArrayList<String> choices = thisQuestion.getChoices();
		ListIterator<String> iterator = choices.listIterator();
		String questionChoice = "";
		// 65 is 'A', so the choices are labelled A, B, C and so on, in list order.
		int intLetter = 65;
		while (iterator.hasNext()) {
			questionChoice = questionChoice + "\n" + (char) (intLetter++) + ". "
					+ iterator.next();
		}
		TextView tvQuestionOptions = findViewById(R.id.question_options);
		tvQuestionOptions.setText(questionChoice);

	}

	// Do the task for the next button
	public void onNextClick(View v) {
		curQuestionNo++;
		if (curQuestionNo < numOfQuestions)
			printView(curQuestionNo);
		else
			printSummary();
	}

	// Do the task for previous button
	public void onPrevClick(View v) {
		// Going back from the first question restarts the activity, which shows the test menu
		// again.
		curQuestionNo--;
		if (curQuestionNo < 0) {
			// Initiate the process again
	    	Intent myIntent = new Intent(context, GraderActivity.class);
	    	startActivity(myIntent);
	    	// Remove this activity
	    	finish();
		} else {
			printView(curQuestionNo);
		}

	}

	// Do the task for the Quit button
	public void onQuitClick(View v) {
		printSummary();
	}

	// Do processing for each choice clicked
	public void onChoiceClick(View v) {
		int choice = -1;
		// Map the clicked button to a choice index
		switch (v.getId()) {
		case R.id.ButtonA:
			choice = 0;
			break;
		case R.id.ButtonB:
			choice = 1;
			break;
		case R.id.ButtonC:
			choice = 2;
			break;
		case R.id.ButtonD:
			choice = 3;
			break;
		}
		// Now check the choice is correct or not
		if (choice == testQuestions.get(curQuestionNo).getCorrectAns()) {
			// Only the first attempt at a question counts. A question first answered wrongly stays
			// out of numOfCorrectAns even if it is answered correctly later.
			if(!answeredQuestions.contains(curQuestionNo)) {
				numOfAnswered++;
				numOfCorrectAns++;
				answeredQuestions.add(curQuestionNo);
			}
			// A correct answer moves to the next question, or to the summary after the last one. A
			// wrong answer stays on the same question so it can be tried again.
			curQuestionNo++;
			if (curQuestionNo < numOfQuestions)
					printView(curQuestionNo);
			else
				printSummary();
		} else { // incorrect choice selected
			if(!answeredQuestions.contains(curQuestionNo)) {
				numOfAnswered++;
				answeredQuestions.add(curQuestionNo);
			}
			// Display incorrect message
			findViewById(R.id.incorrect)
					.setVisibility(View.VISIBLE);
		}
	}
	
	// Print the summary of all the questions
	protected void printSummary() {
		// Print the score
		setContentView(R.layout.summary);
		
		TextView tvTotalQuestions = findViewById(R.id.total_questions);
		tvTotalQuestions.setText(numOfQuestions + "");
		
		TextView tvTotalAnswered = findViewById(R.id.answered);
		tvTotalAnswered.setText(numOfAnswered + "");

		TextView tvTotalSkipped = findViewById(R.id.skipped);
		// Questions never answered, including those left unseen after Quit, are counted as
		// skipped.
		tvTotalSkipped.setText((numOfQuestions - numOfAnswered) + "");
		
		TextView tvCorrectAns = findViewById(R.id.correct_answers);
		tvCorrectAns.setText(numOfCorrectAns + "");
	}

	// Do the task for Retake button
	public void onRetakeClick(View v) {
		// When an ad is shown, the restart happens in onAdClosed.
		if (mInterstitialAd.isLoaded()) {
		    mInterstitialAd.show();
		} else {
			// Re-activate the process again
	    	Intent myIntent = new Intent(context, GraderActivity.class);
	    	startActivity(myIntent);
	    	// Remove this activity
	    	finish();
		}
	}

}
