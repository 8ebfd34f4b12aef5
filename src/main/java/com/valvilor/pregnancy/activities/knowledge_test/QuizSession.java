package com.valvilor.pregnancy.activities.knowledge_test;

import android.util.Log;

import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.util.QuestionDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Random;

/**
 * Holds one test run: every available question, the 10 picked for this run and the answers given
 * so far. Observers are notified after every submitAnswer call.
 */
public class QuizSession extends Observable {

    private ArrayList<String> questions = new ArrayList<>();
    private ArrayList<String[]> answerOptions = new ArrayList<>();
    private ArrayList<String> correctAnswers = new ArrayList<>();
    private final String separator = "___";
    private int correctCount = 0;//How many correct answers has the user given so far
    private ArrayList<Integer> questionIndexes = new ArrayList<>();//Random questions, only for this session
    private ArrayList<String> givenAnswers = new ArrayList<>();//List with just the answers the user has chosen
    private int answeredCount = 0;//0, 1, 2, ..., 9 (Stops at 10!)

    //region Notify about an update
    private void notifyChanged() {
        this.setChanged();
        this.notifyObservers();
    }
    //endregion

    //region Constructor
    public QuizSession() {
        QuestionDatabase.createTable(KTestActivity.getAppContext());

        //region Initializing
        List<String> questionsArray = Arrays.asList(KTestActivity.getAppContext().getResources().getStringArray(R.array.questions));
        List<String> variantsArray = Arrays.asList(KTestActivity.getAppContext().getResources().getStringArray(R.array.variants));
        for (int i = 0; i < questionsArray.size(); i++) {
            questions.add(questionsArray.get(i));
            // Each variants entry is split on the separator, and its first part is kept as the
            // correct answer before shuffling. Display code reads four options, so each entry
            // needs at least four parts, and variants must be at least as long as questions.
            answerOptions.add(variantsArray.get(i).split(separator));
            correctAnswers.add(answerOptions.get(i)[0]);
        }
        // Rows from the question table are appended after the resource questions, so their indexes
        // start at the resource count.
        for (int i = 0; i < QuestionDatabase.getQuestionCount(); i++) {
            questions.add(QuestionDatabase.getQuestion(1, i));
            answerOptions.add(new String[]{
                    QuestionDatabase.getQuestion(2, i),
                    QuestionDatabase.getQuestion(3, i),
                    QuestionDatabase.getQuestion(4, i),
                    QuestionDatabase.getQuestion(5, i)
            });
            correctAnswers.add(QuestionDatabase.getQuestion(6, i));
        }
        //endregion

        //region Shuffling answerOptions
        for (int i = 0; i < answerOptions.size(); i++) {
            // The options are copied first, because writing the permuted order back in place would
            // read slots already overwritten.
            String[] tmp = new String[answerOptions.get(i).length];
            for (int j = 0; j < answerOptions.get(i).length; j++)
                tmp[j] = answerOptions.get(i)[j];
            Integer[] intArray = new Integer[answerOptions.get(i).length];
            for (int j = 0; j < answerOptions.get(i).length; j++)
                intArray[j] = j;
            Collections.shuffle(Arrays.asList(intArray));
            for (int j = 0; j < answerOptions.get(i).length; j++)
                answerOptions.get(i)[j] = tmp[intArray[j]];
        }
        //endregion

        //region Selecting random questions
        Random rand = new Random();//Randomizer

        //region Selecting 10 random questions
        for (int i = 0; i < 10; i++) {
            int questionIndex = rand.nextInt(questions.size());//The next question to be added
            for (int j = 0; j < questionIndexes.size(); j++)
                //region Checking if the question has already been added, if so: selecting a new question
                if (questionIndex == questionIndexes.get(j)) {
                    //If found, then select a new number again:
                    questionIndex = rand.nextInt(questions.size());
                    // Set to -1 so the loop increment restarts the check at 0 against every picked
                    // index. This needs at least 10 questions; with fewer, no unused index exists
                    // and the loop never ends.
                    j = -1;//Restart the check for the new number
                }
            //endregion
            questionIndexes.add(questionIndex);
        }
        //endregion
        //endregion

        //region Tests
        // DEBUG -- Printing out the questions etc. to see if it's ok
        for (int i = 0; i < questions.size(); i++) {
            Log.d("DEBUGMESSAGE", "" + (questions.get(i)));
            Log.d("DEBUGMESSAGE", "" + (answerOptions.get(i)[0] + "|" + answerOptions.get(i)[1] + "|" + answerOptions.get(i)[2] + "|" + answerOptions.get(i)[3]));
            Log.d("DEBUGMESSAGE", "" + (correctAnswers.get(i)));
        }
        for (int i = 0; i < questionIndexes.size(); i++) {
            Log.d("DEBUGMESSAGE", "" + (String.valueOf(questionIndexes.get(i))));
        }
        //endregion
    }
    //endregion

    //region Calculates percentage
    public int percent(int totalValue, int currentValue, int decimalPlacesCount) {
        // Truncated integer percentage: 5 of 10 gives 50, and 2 of 3 gives 66.
        return (int) (((float) currentValue / totalValue) * 100.0f);
    }
    //endregion

    //region Submit the answer
    public void submitAnswer(String answer) {
        if (answeredCount < 10) {
            // An empty answer records nothing and only notifies. KTestActivity relies on this to
            // draw the first question.
            if (!answer.equals("")) {
                givenAnswers.add(answer);
                // Compared by text, so the correct answer counts wherever shuffling put it.
                // Another option with the same text would count too.
                if (answer.equals(correctAnswers.get(questionIndexes.get(answeredCount))))
                    correctCount++;
                answeredCount++;
            }
            notifyChanged();
        }
    }
    //endregion

    //region Getters
    public ArrayList<String> getQuestions() {
        return questions;
    }

    public ArrayList<String[]> getAnswerOptions() {
        return answerOptions;
    }

    public ArrayList<String> getCorrectAnswers() {
        return correctAnswers;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public ArrayList<Integer> getQuestionIndexes() {
        return questionIndexes;
    }

    public ArrayList<String> getGivenAnswers() {
        return givenAnswers;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }
    //endregion
}
