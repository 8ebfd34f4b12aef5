/*
 * Connects a QuestionDeck to a TestView. showNextQuestion pushes the current question through the
 * show method that matches its two, three or four variants, with a 1-based number. submitAnswer
 * adds the points of the variant whose text matches, advances the index and shows the next
 * question. After the tenth answer it saves score, maximum and percent to TestStore and ends
 * through finishTest when ads are on, or through openResults when they are off.
 */
package com.valvilor.pregnancy.activities.point_based_test;

import android.util.Log;

import com.valvilor.pregnancy.prefs.TestStore;
import com.valvilor.pregnancy.config.AppSettings;

public class TestPresenter {

    public interface TestView {

        void showTwoAnswers(int number, String question, String variant1, String variant2);

        void showThreeAnswers(int number, String question, String variant1, String variant2, String variant3);

        void showFourAnswers(int number, String question, String variant1, String variant2, String variant3, String variant4);

        void openResults(int percent);

        void finishTest();
    }

    private TestView view;
    private QuestionDeck model;

    public int getPercent(){

        return model.getPercent();
    }

    public void submitAnswer(String answer){

        // Taps after the tenth answer are ignored.
        if (model.getCurrentIndex() < 10) {

            for (int i = 0; i < model.getCurrentVariants().length; i++) {

                // Every variant whose text equals the answer adds its points; with no match
                // nothing is added, but the index still advances.
                if (answer.equals(model.getCurrentVariants()[i])) {

                    model.setScore(model.getScore() + model.getCurrentPoints()[i]);
                }
            }

            model.setCurrentIndex(model.getCurrentIndex() + 1);
            showNextQuestion();
        }
    }

    public int getAnswerCount(){

        return model.getCurrentVariants().length;
    }

    public TestPresenter(TestView view){

        this.view = view;
        // Building the deck here needs PBTestActivity's static context to be set already.
        model = new QuestionDeck();
    }

    public void showNextQuestion(){

        // Index 10 means all ten are answered, e.g. the tenth submit moves it from 9 to 10.
        if (model.getCurrentIndex() == 10){

            TestStore.saveTestPoints(PBTestActivity.getAppContext(), model.getScore(), model.getMaxScore(), model.getPercent());

            if (AppSettings.adsEnabled) {

                view.finishTest();
            } else {

                view.openResults(getPercent());
            }

        } else {

            Log.d("CurrentAnswerVariants", " = " + model.getCurrentVariants().length);

            // A variant count other than 2, 3 or 4 matches no case, so nothing is shown.
            switch (model.getCurrentVariants().length) {

                case 2:

                    view.showTwoAnswers(
                            model.getCurrentIndex() + 1,
                            model.getCurrentQuestion(),
                            model.getCurrentVariants()[0],
                            model.getCurrentVariants()[1]);

                    break;
                case 3:
                    view.showThreeAnswers(
                            model.getCurrentIndex() + 1,
                            model.getCurrentQuestion(),
                            model.getCurrentVariants()[0],
                            model.getCurrentVariants()[1],
                            model.getCurrentVariants()[2]);

                    break;
                case 4:
                    view.showFourAnswers(
                            model.getCurrentIndex() + 1,
                            model.getCurrentQuestion(),
                            model.getCurrentVariants()[0],
                            model.getCurrentVariants()[1],
                            model.getCurrentVariants()[2],
                            model.getCurrentVariants()[3]);

                    break;
            }
        }
    }
}
