/*
 * Builds the question pool for one test run and tracks progress through it. The constructor loads
 * questions and "___"-separated variants from resources, appends user questions from
 * QuestionDatabase with four variants each, and scores variants by position, the first one
 * highest. It then shuffles each question's variants together with their points, picks ten
 * distinct questions and sums their best points into maxScore. TestPresenter reads the current
 * question, variants and points through currentIndex into selectedIndices, and writes the index
 * and score back through the setters. PBTestActivity.getAppContext must be set before
 * construction.
 */
package com.valvilor.pregnancy.activities.point_based_test;

import com.valvilor.pregnancy.R;
import com.valvilor.pregnancy.util.QuestionDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuestionDeck {

    private ArrayList<String> questions = new ArrayList<>();

    private ArrayList<String[]> variants = new ArrayList<>();

    /**
     * Parallels variants by index; before shuffling the first variant scores highest, e.g. three
     * variants get {2,1,0}.
     */
    private ArrayList<Integer[]> points = new ArrayList<>();

    private final String separator = "___";

    /**
     * Indices into the pool of the ten questions asked, in the order they are shown.
     */
    private ArrayList<Integer> selectedIndices = new ArrayList<>();

    /**
     * Position in selectedIndices from 0 to 10; at 10 the getCurrent methods would go out of
     * bounds, so TestPresenter stops there.
     */
    private int currentIndex = 0;

    private int score = 0;

    private int maxScore = 0;

    public int getCurrentIndex(){

        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex){

        this.currentIndex = currentIndex;
    }

    public String getCurrentQuestion(){

        return questions.get(selectedIndices.get(currentIndex));
    }

    public void setScore(int score){

        this.score = score;
    }

    public String[] getCurrentVariants(){

        return variants.get(selectedIndices.get(currentIndex));
    }

    public Integer[] getCurrentPoints(){

        return points.get(selectedIndices.get(currentIndex));
    }

    public int getScore(){

        return score;
    }

    public int getMaxScore(){

        return maxScore;
    }

    public int getPercent(){

        // Float division before rounding, e.g. score 14 of maxScore 20 gives 70.
        return Math.round((float) score / maxScore * 100);
    }

    public QuestionDeck(){

        // The two arrays are matched by index, so variants needs at least as many entries as
        // questions.
        List<String> q = Arrays.asList(PBTestActivity.getAppContext().getResources().getStringArray(R.array.questions));
        List<String> v = Arrays.asList(PBTestActivity.getAppContext().getResources().getStringArray(R.array.variants));

        for (int i=0; i<q.size(); i++){

            questions.add(q.get(i));
            variants.add(v.get(i).split(separator));

            switch (variants.get(i).length){
                case 2:
                    points.add(new Integer[]{1, 0});
                    break;
                case 3:
                    points.add(new Integer[]{2, 1, 0});
                    break;
                case 4:
                    points.add(new Integer[]{3, 2, 1, 0});
                    break;
            }
        }

        QuestionDatabase.createTable(PBTestActivity.getAppContext());

        for (int i=0; i<QuestionDatabase.getQuestionCount(); i++){

            questions.add(QuestionDatabase.getQuestion(1, i));
            // Columns 2 to 5 always give four variants, so every user question scores {3,2,1,0}
            // below.
            variants.add(new String[] {QuestionDatabase.getQuestion(2, i),
                    QuestionDatabase.getQuestion(3, i),
                    QuestionDatabase.getQuestion(4, i),
                    QuestionDatabase.getQuestion(5, i) });

            switch (variants.get(variants.size() - 1).length){
                case 2:
                    points.add(new Integer[]{1, 0});
                    break;
                case 3:
                    points.add(new Integer[]{2, 1, 0});
                    break;
                case 4:
                    points.add(new Integer[]{3, 2, 1, 0});
                    break;
            }
        }

        // Shuffle each question's variants, keeping their points in step.
        for (int i=0; i<variants.size(); i++){

            String[] varArr = new String[variants.get(i).length];
            Integer[] pointsArr = new Integer[points.get(i).length];

            for (int j=0; j<variants.get(i).length; j++){

                varArr[j] = variants.get(i)[j];
                pointsArr[j] = points.get(i)[j];
            }

            Integer[] order = new Integer[variants.get(i).length];

            for (int k=0; k<variants.get(i).length; k++){

                order[k] = k;
            }

            // Arrays.asList is backed by the order array, so shuffling the list permutes order
            // itself.
            Collections.shuffle(Arrays.asList(order));

            for (int l=0; l<variants.get(i).length; l++){

                // e.g. order {2,0,1} on ("A","B","C") with points (2,1,0) gives ("C","A","B")
                // with (0,2,1).
                variants.get(i)[l] = varArr[order[l]];
                points.get(i)[l] = pointsArr[order[l]];
            }
        }

        // Pick 10 distinct questions.
        Random random = new Random();

        // Needs at least ten questions in the pool; with fewer there is no unused index to draw
        // and the redraw never ends.
        for (int i=0; i<10; i++){

            int index = random.nextInt(questions.size());

            for (int j=0; j<selectedIndices.size();j++){

                if (index == selectedIndices.get(j)){

                    index = random.nextInt(questions.size());
                    // After the loop's j++ this restarts the scan at 0, so the new draw is checked
                    // against every earlier pick.
                    j = -1;
                }
            }

            selectedIndices.add(index);
        }

        // Maximum score is the sum of the best answer's points of each picked question.
        for (int i=0; i<10; i++){

            // Starting at 0 works because all points are 0 or more; e.g. {0,2,1} gives 2.
            int local = 0;

            for (int j=0; j<points.get(selectedIndices.get(i)).length; j++){

                if (points.get(selectedIndices.get(i))[j] > local){

                    local = points.get(selectedIndices.get(i))[j];
                }
            }

            maxScore += local;
        }
    }
}
