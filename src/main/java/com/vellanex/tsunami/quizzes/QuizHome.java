/*
 * Runs a multiple-choice quiz loaded from an XML asset, one question per screen, then shows a
 * report card with a letter grade and per-question results, storing or reloading attempts through
 * DatabaseHelper. Screens are never updated in place: each step clears mainLinearLayout and calls
 * createUI or showFinalUI, which build a fresh view tree and call setContentView. A choice click
 * records the letter in selectedAnswer and results, then rebuilds the same question in answered
 * mode. "Next" advances currentQuestion, and stepping past the last index or pressing Quit leads
 * to the report card. When the "read" extra is present, a saved attempt is shown instead of a new
 * quiz.
 */
package com.vellanex.tsunami.quizzes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellanex.tsunami.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuizHome extends Activity {
    /**
     * context builds every view, while activityContext keeps the Activity itself so Explanation
     * receives it rather than the application context.
     */
    private Context context, activityContext;
    /**
     * mainLinearLayout is the root of whatever screen is showing; transitions set it to null and
     * the builders assign a new one, and onConfigurationChanged reattaches it.
     */
    private LinearLayout listLinearLayout, mainLinearLayout;

    private Quiz quiz;
    /**
     * score counts correct answers in the current attempt; currentQuestion is a zero-based index
     * into quiz.getQuestions().
     */
    private int score = 0;
    private int currentQuestion = 0;
    /**
     * Both stay "N/A" until showFinalUI computes them or readFromDb loads them.
     */
    private String date = "N/A";
    private String grade = "N/A";
    /**
     * Both arrays are created lazily on the first answer click, or by readFromDb, sized to the
     * question count; a null selectedAnswer entry marks an unanswered question and results holds
     * whether each answer matched.
     */
    private String[] selectedAnswer;
    private boolean[] results;
    private String quizId;
    private String quizName;

    /**
     * Reads the quiz identity from the launching Intent, parses the matching asset, then chooses
     * between a fresh attempt and the read-only report.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        activityContext = this;
        // Must run before any setContentView, which createUI and showFinalUI both call further
        // down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            Intent i = getIntent();
            quizName = i.getStringExtra("name");
            quizId = i.getStringExtra("id");
            // The asset is named from the id, e.g. id "q3" opens "q3.xml"; name and id from the
            // Intent then overwrite whatever the parser set.
            quiz = formQuestions(quizId + ".xml");
            quiz.setName(quizName);
            quiz.setId(quizId);
            String readOnly = i.getStringExtra("read");
            // Only the presence of "read" matters; its value is never examined.
            if(readOnly == null)
                createUI(false,0);
            else
                showFinalUI(true);
        } catch (Exception e) {
            // Any failure while loading or building is only logged, so the activity stays open
            // without a quiz screen.
            Log.v("Error", e.getMessage());
        }

    }


    /**
     * Builds a whole question screen. disabled true means the current question is already
     * answered, so choices are locked and colored and the result/next row appears; imageKind 0
     * shows the question image and 1 the answer image.
     */
    private void createUI(boolean disabled,int imageKind) throws Exception {
        // Main Screen Layout with Header
        mainLinearLayout = new LinearLayout(context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLinearLayout.setBackgroundColor(Color.WHITE);
        mainLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                1.0f));
        // With weight sum 1 and listLinearLayout given weight 1, the question area takes all
        // height left under the fixed header.
        mainLinearLayout.setWeightSum(1);
        LinearLayout header = addHeader(quiz.getName());
        // These integer sizes are pixels, so the header is always 64 px tall regardless of screen
        // density.
        mainLinearLayout.addView(header, LayoutParams.FILL_PARENT, 64);

        listLinearLayout = new LinearLayout(context);
        listLinearLayout.setOrientation(LinearLayout.VERTICAL);
        listLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f));


        // Add current question screen
        listLinearLayout.addView(addQuestionLayout(disabled,imageKind));
        mainLinearLayout.addView(listLinearLayout);
        setContentView(mainLinearLayout);
    }

    /**
     * Opens the named asset and lets QuizXmlParser build the Quiz; a missing asset or parse error
     * propagates to onCreate.
     */
    private Quiz formQuestions(String name) throws Exception {
        AssetManager assetManager = getAssets();
        InputStream inputStream = assetManager.open(name);
        QuizXmlParser parser = new QuizXmlParser(inputStream);
        return parser.getQuiz();
    }

    /**
     * Builds the title bar, shrinking the text as the caption grows so it fits in the 64 px bar.
     */
    private LinearLayout addHeader(String caption) throws Exception {
        LinearLayout tempLin = new LinearLayout(context);
        tempLin.setOrientation(LinearLayout.HORIZONTAL);
        tempLin.setPadding(10, 0, 0, 0);
        tempLin.setBackgroundResource(R.drawable.titlebg);
        TextView appName = new TextView(context);
        appName.setGravity(Gravity.CENTER_VERTICAL);
        appName.setTextColor(Color.WHITE);
        appName.setText(caption);

        // Size buckets by length: under 15 gives 22, 15 to 29 gives 18, 30 to 44 gives 14, 45 or
        // more gives 10; "Quiz Results" has 12 characters and so gets 22.
        if (caption.length() < 15)
            appName.setTextSize(22);
        else if (caption.length() >= 15 && caption.length() < 30)
            appName.setTextSize(18);
        else if (caption.length() >= 30 && caption.length() < 45)
            appName.setTextSize(14);
        else
            appName.setTextSize(10);
        appName.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        tempLin.addView(appName, LayoutParams.WRAP_CONTENT, 64);
        return tempLin;
    }


    /**
     * Builds the layout for the current question.
     */
    public View addQuestionLayout(boolean disabled,int imageKind) {
        // Stacks the question-number bar, a scrolling image area that takes the spare height by
        // weight, the row of choice buttons, and, only when answered, the result and navigation
        // row.
        LinearLayout listLayoutMain;
        try {
            listLayoutMain = new LinearLayout(context);
            listLayoutMain.setLayoutParams(new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    1.0f));
            listLayoutMain.setOrientation(LinearLayout.VERTICAL);
            listLayoutMain.setWeightSum(1);
            // The caption is one-based: index 0 in a five-question quiz reads "Question: 1 of 5".
            listLayoutMain.addView(questionDetailsHeader("Question: "
                    + (currentQuestion + 1) + " of "
                    + quiz.getQuestions().length));

            LinearLayout upLin = new LinearLayout(context);
            upLin.setOrientation(LinearLayout.VERTICAL);
            upLin.setLayoutParams(new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    1.0f));

            ScrollView mainScrollView = new ScrollView(context);
            mainScrollView.setScrollbarFadingEnabled(true);
            mainScrollView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
            mainScrollView.setScrollbarFadingEnabled(true);
            // Adding Top Layout
            LinearLayout listLayout;
            // imageKind 0 selects the question image; any other value selects the answer image,
            // which is what the screen shown right after answering uses.
            if(imageKind == 0)
                listLayout = addImage(quiz.getQuestions()[currentQuestion].getQuestionImage());
            else
                listLayout = addImage(quiz.getQuestions()[currentQuestion].getAnswerImage());

            mainScrollView.addView(listLayout);
            upLin.addView(mainScrollView);

            // Add Layout to List Layout
            listLayoutMain.addView(upLin);

            listLayoutMain.addView(addButtonChoice(
                    quiz.getQuestions()[currentQuestion], disabled));
            // The result and navigation row exists only on answered screens, so the user can move
            // on only after choosing.
            if (disabled)
                listLayoutMain.addView(addNextButtons(imageKind));

        } catch (Exception e) {
            // If building fails anywhere, the screen falls back to the bar alone, which still
            // offers Quit and the score.
            listLayoutMain = questionDetailsHeader("Question:"
                    + (currentQuestion + 1) + " of "
                    + quiz.getQuestions().length);
        }
        return listLayoutMain;
    }

    /**
     * Returns a vertical layout holding the decoded asset image, or an empty layout when no name
     * is given or the asset cannot be opened or decoded, since every exception is swallowed.
     */
    private LinearLayout addImage(String imageName) {
        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        Bitmap bitmap;
        try {
            if (imageName != null & !imageName.equalsIgnoreCase("")) {
                AssetManager assetManager = getAssets();
                InputStream inputStream = assetManager.open(imageName);
                ImageView imageView = new ImageView(context);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                imageView.setImageBitmap(bitmap);
                // Lets the ImageView resize its bounds to keep the bitmap's aspect ratio when
                // scaled to the width.
                imageView.setAdjustViewBounds(true);
                listLayout.addView(imageView);
            }
        } catch (Exception e) {
        }
        return listLayout;
    }

    /**
     * Builds three cells of about one third width each: the verdict text, a button toggling
     * between question and solution images, and the button that moves on.
     */
    private LinearLayout addNextButtons(final int imageKind) {
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setBackgroundColor(Color.GRAY);
        buttonLayout.setPadding(5, 5, 5, 5);

        TextView result = new TextView(context);
        result.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.33333334F));

        result.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        result.setPadding(10, 10, 10, 10);
        // Runs only on answered screens, so the entry for the current question has been set by the
        // click that led here; the comparison ignores case.
        if (selectedAnswer[currentQuestion]
                .equalsIgnoreCase(quiz.getQuestions()[currentQuestion]
                        .getAnswerChoice())) {
            result.setText("Correct !");
            result.setTextColor(Color.GREEN);
        } else {
            result.setText("Incorrect !");
            result.setTextColor(Color.RED);
        }
        buttonLayout.addView(result);

        LinearLayout l1 = new LinearLayout(context);
        l1.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.33333334F));

        l1.setGravity(Gravity.CENTER);


        String bt1Caption = "View Current Solution";
        // The toggle inverts the current view: while showing the solution (imageKind 1) it offers
        // the question and rebuilds with imageKind 0, and the reverse; both keep disabled true so
        // the answer stays locked.
        if(imageKind == 1)
            bt1Caption = "View Current Question";

        Button bt1 = new Button(context);
        bt1.setOnClickListener(new  OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The old tree is emptied and the field cleared before createUI assigns a freshly
                // built root.
                mainLinearLayout.removeAllViews();
                mainLinearLayout = null;
                try {
                    if(imageKind == 1)
                        createUI(true,0);
                    else
                        createUI(true,1);
                } catch (Exception e) {
                }
            }

        });
        bt1.setText(bt1Caption);
        bt1.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        l1.addView(bt1);
        buttonLayout.addView(l1);

        LinearLayout l2 = new LinearLayout(context);
        l2.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.33333334F));

        l2.setGravity(Gravity.CENTER);
        String bt2Caption = "View Next Question";
        // On the last index the caption changes, e.g. index 4 of 5 questions; the click still
        // calls showNextQuestion, which steps past the end into the report card.
        if (currentQuestion == quiz.getQuestions().length - 1) {
            bt2Caption = "Show Report card";
        }
        Button bt2 = new Button(context);
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showNextQuestion();
            }

        });
        bt2.setText(bt2Caption);
        bt2.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        l2.addView(bt2);
        buttonLayout.addView(l2);
        return buttonLayout;
    }

    /**
     * Builds one button per option, captioned by position ("A" for index 0 up to "H" for index 7);
     * the caption is what the listener records and compares, so it must match the letter form of
     * the answer choice.
     */
    private LinearLayout addButtonChoice(final Question question,
                                         boolean disabled) {
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setBackgroundColor(Color.GRAY);
        buttonLayout.setPadding(5, 5, 5, 5);
        for (int i = 0; i < question.getOptionCount(); i++) {
            String buttonCaption = "A";
            switch (i) {
                case 0:
                    buttonCaption = "A";
                    break;
                case 1:
                    buttonCaption = "B";
                    break;
                case 2:
                    buttonCaption = "C";
                    break;
                case 3:
                    buttonCaption = "D";
                    break;
                case 4:
                    buttonCaption = "E";
                    break;
                case 5:
                    buttonCaption = "F";
                    break;
                case 6:
                    buttonCaption = "G";
                    break;
                case 7:
                    buttonCaption = "H";
                    break;

            }
            // Each button gets weight 1/optionCount, e.g. 0.25 for four options, so they share the
            // row width evenly.
            Button btChoice = new Button(context);
            // button_weight
            btChoice.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f / question
                    .getOptionCount()));
            btChoice.setOnClickListener(new ChoiceButtonListener());
            btChoice.setText(buttonCaption);
            btChoice.setEnabled(!disabled);
            // Order matters: the chosen button is painted red first and the correct one green
            // second, so a correct choice ends up green only.
            if (disabled) {
                if (buttonCaption.equalsIgnoreCase(selectedAnswer[currentQuestion]))
                    btChoice.setBackgroundColor(Color.RED);
                if (buttonCaption.equalsIgnoreCase(question.getAnswerChoice()))
                    btChoice.setBackgroundColor(Color.GREEN);
            }
            buttonLayout.addView(btChoice);
        }
        return buttonLayout;
    }

    /**
     * Builds the bar above each question: caption on the left, a weight-1 middle cell holding the
     * Quit button, and the running score on the right.
     */
    private LinearLayout questionDetailsHeader(String caption) {
        LinearLayout l1 = new LinearLayout(context);
        l1.setBackgroundColor(Color.argb(255, 126, 213, 222));
        l1.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        l1.setPadding(5, 3, 20, 3);
        l1.setWeightSum(1.0f);
        l1.setGravity(Gravity.CENTER);

        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
        tv.setTextColor(Color.BLACK);
        tv.setText(caption);
        tv.setGravity(Gravity.LEFT);
        l1.addView(tv);

        LinearLayout l2 = new LinearLayout(context);
        l2.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));

        l2.setGravity(Gravity.CENTER);
        l1.addView(l2);

        Button bt = new Button(context);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting grades and stores the partial attempt through showFinalUI(false);
                // questions not reached show as N/A there.
                mainLinearLayout.removeAllViews();
                mainLinearLayout = null;
                try {
                    showFinalUI(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bt.setText("Quit & Show Report Card");
        bt.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        l2.addView(bt);


        TextView tv2 = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
        tv2.setTextColor(Color.BLACK);
        // The score is read when the bar is built; since every answer rebuilds the screen, it
        // stays current.
        tv2.setText("Score: "+score);
        tv2.setGravity(Gravity.RIGHT);
        l1.addView(tv2);
        return l1;
    }

    /**
     * Advances first, then either rebuilds an unanswered screen for the new index or, once the
     * index reaches the question count, shows the report card.
     */
    private void showNextQuestion() {
        currentQuestion++;
        if (currentQuestion < quiz.getQuestions().length) {
            mainLinearLayout.removeAllViews();
            mainLinearLayout = null;
            try {
                createUI(false,0);
            } catch (Exception e) {
            }
        } else {
            mainLinearLayout.removeAllViews();
            mainLinearLayout = null;
            try {
                showFinalUI(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does not advance the index; it rebuilds the same question in answered mode with the answer
     * image, leaving the move forward to the Next button.
     */
    private void updateUIAfterAnsweringQuestion() {

        if (currentQuestion < quiz.getQuestions().length) {
            mainLinearLayout.removeAllViews();
            mainLinearLayout = null;
            try {
                createUI(true,1);
            } catch (Exception e) {
            }
        } else {
            mainLinearLayout.removeAllViews();
            mainLinearLayout = null;
            try {
                showFinalUI(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the report card. In read-only mode the attempt comes from the database and nothing is
     * graded or stored; otherwise the date is stamped as MM/dd/yyyy, the grade derived, and the
     * attempt inserted.
     */
    private void showFinalUI(boolean readOnly) throws Exception {
        // Main Screen Layout with Header
        mainLinearLayout = new LinearLayout(context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLinearLayout.setBackgroundColor(Color.rgb(240, 240, 240));
        mainLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                1.0f));
        mainLinearLayout.setWeightSum(1);

        LinearLayout header = addHeader("Quiz Results");
        mainLinearLayout.addView(header, LayoutParams.FILL_PARENT, 64);

        listLinearLayout = new LinearLayout(context);
        listLinearLayout.setOrientation(LinearLayout.VERTICAL);
        listLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                1.0f));


        if(readOnly)
            readFromDb();
        else
        {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            Date now = new Date(System.currentTimeMillis());
            date = df.format(now);
            try {
                // The cast avoids integer division: 7 of 9 gives 77.8 rather than 0.
                double percent = ((double)score/quiz.getQuestions().length)*100;
                // Each lower threshold overwrites the previous letter: 77.8 passes below 90 (B)
                // and below 80 (C) but not below 70, so the grade is C.
                grade = "A";
                if(percent < 90.0)
                    grade = "B";
                if(percent < 80.0)
                    grade = "C";
                if(percent < 70.0)
                    grade = "D";
                if(percent < 60.0)
                    grade = "F";
                DatabaseHelper dbHelp = new DatabaseHelper(context);
                // The key joins name and id with "###", the same key readFromDb queries, so this
                // attempt can be reopened later in read-only mode.
                dbHelp.insert(quiz.getName()+"###"+quiz.getId(), results,selectedAnswer, grade);
                dbHelp.closeDb();
            } catch (Exception e) {
                // A failure here is only printed; the report card is still built with whatever
                // date and grade were already set.
                e.printStackTrace();
            }
        }
        // Summary box, a 10 px spacer, then the per-question list, all inside one ScrollView so
        // long quizzes can scroll.
        listLinearLayout.addView(getResults());
        listLinearLayout.addView(new LinearLayout(context),LayoutParams.FILL_PARENT, 10);
        listLinearLayout.addView(getEachQuestionResults());
        ScrollView mainScrollView = new ScrollView(context);
        mainScrollView.addView(listLinearLayout);
        mainLinearLayout.addView(mainScrollView);
        setContentView(mainLinearLayout);
    }

    /**
     * Builds the summary box: total, attempted, date, score, grade, and a button to retry.
     */
    private LinearLayout getResults() {
        LinearLayout ln = new LinearLayout(context);
        ln.setPadding(20, 20, 20, 20);
        ln.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout lnMain = new LinearLayout(context);
        lnMain.setPadding(10, 10, 10, 10);
        lnMain.setOrientation(LinearLayout.VERTICAL);
        lnMain.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        lnMain.setGravity(Gravity.CENTER_VERTICAL);
        ln.addView(lnMain);
        // Outer corners of radius 12 with a 4 px inset and rounded inner corners draw a hollow
        // rounded frame in the paint color rather than a filled box.
        float[] outerR = new float[]{12, 12, 12, 12, 12, 12, 12, 12};
        RectF inset = new RectF(4, 4, 4, 4);
        ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(outerR, inset,
                new float[]{12, 12, 12, 12, 12, 12, 12, 12}));
        mDrawable.getPaint().setColor(0xff74AC23);
        lnMain.setBackgroundDrawable(mDrawable.getCurrent());
        lnMain.addView(getScoreLayout("Total Questions", "" + quiz.getQuestions().length, Color.BLACK));
        lnMain.addView(line(), LayoutParams.FILL_PARENT, 16);
        // Counts non-null answers, e.g. answering 3 of 5 and then quitting shows 3; a null array,
        // when nothing was answered, counts 0.
        int attempted = 0;
        if(selectedAnswer != null)
        {
            for (int i = 0; i < selectedAnswer.length; i++) {
                if(selectedAnswer[i] != null)
                    attempted ++;
            }
        }
        lnMain.addView(getScoreLayout("Attempted Questions", "" + attempted, Color.BLACK));
        lnMain.addView(line(), LayoutParams.FILL_PARENT, 16);

        lnMain.addView(getScoreLayout("Date", date, Color.BLACK));
        lnMain.addView(line(), LayoutParams.FILL_PARENT, 16);

        lnMain.addView(getScoreLayout("Score", score + " of " + quiz.getQuestions().length, Color.BLACK));
        lnMain.addView(line(), LayoutParams.FILL_PARENT, 16);
        // Maps each letter to a color; any other value, such as the initial "N/A", stays black.
        int color = Color.BLACK;
        if(grade.equalsIgnoreCase("A"))
            color = Color.GREEN;
        if(grade.equalsIgnoreCase("B"))
            color = Color.rgb(0, 120, 0);
        if(grade.equalsIgnoreCase("C"))
            color = Color.BLACK;
        if(grade.equalsIgnoreCase("D"))
            color = Color.rgb(255, 128, 0);
        if(grade.equalsIgnoreCase("F"))
            color = Color.RED;
        lnMain.addView(getScoreLayout("Grade",grade, color));
        lnMain.addView(line(), LayoutParams.FILL_PARENT, 16);
        Button bt = new Button(context);
        bt.setText("Try Again");
        // Clears the attempt state and rebuilds the first question; date and grade are left as
        // they are and are recomputed at the next report card.
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    score = 0;
                    currentQuestion = 0;
                    results = null;
                    selectedAnswer = null;
                    createUI(false,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        lnMain.addView(bt);
        return ln;
    }

    /**
     * One summary row: a label in a 150 px wide column, a divider image, then the value in the
     * given color.
     */
    private LinearLayout getScoreLayout(String caption, String resultCaption, int color) {
        LinearLayout middle = new LinearLayout(context);
        middle.setGravity(Gravity.CENTER_VERTICAL);
        TextView captionView = new TextView(context);
        captionView.setTextColor(Color.BLACK);
        captionView.setPadding(10, 0, 0, 0);
        captionView.setText(caption);
        captionView.setTextSize(18);
        middle.addView(captionView, 150, LayoutParams.WRAP_CONTENT);
        ImageView lineImg = new ImageView(context);
        lineImg.setImageResource(R.drawable.line);
        lineImg.setPadding(10, 0, 0, 0);
        middle.addView(lineImg);
        TextView resultCaptionView = new TextView(context);
        resultCaptionView.setTextColor(Color.BLACK);
        resultCaptionView.setPadding(30, 0, 0, 0);
        resultCaptionView.setText(resultCaption);
        resultCaptionView.setTextSize(18);
        resultCaptionView.setTextColor(color);
        middle.addView(resultCaptionView);
        return middle;
    }


    /**
     * Builds one row per question inside the same framed box style used for the summary.
     */
    private LinearLayout getEachQuestionResults() {

        LinearLayout ln = new LinearLayout(context);
        ln.setPadding(20, 20, 20, 20);
        ln.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout lnMain = new LinearLayout(context);
        lnMain.setPadding(10, 10, 10, 10);
        lnMain.setOrientation(LinearLayout.VERTICAL);
        lnMain.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        lnMain.setGravity(Gravity.CENTER_VERTICAL);
        ln.addView(lnMain);

        float[] outerR = new float[]{12, 12, 12, 12, 12, 12, 12, 12};
        RectF inset = new RectF(4, 4, 4, 4);
        ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(outerR, inset,
                new float[]{12, 12, 12, 12, 12, 12, 12, 12}));
        mDrawable.getPaint().setColor(0xff74AC23);
        lnMain.setBackgroundDrawable(mDrawable.getCurrent());

        for (int i = 0; i < quiz.getQuestions().length ; i++) {
            String caption;
            int color;
            // results[i] is read only when an answer exists, relying on the listener or readFromDb
            // having allocated results alongside selectedAnswer.
            if(selectedAnswer != null && selectedAnswer[i] != null)
            {
                if(results[i])
                {
                    caption = "Correct";
                    color = Color.GREEN;
                    lnMain.addView(getQuestionResultLayout(i, caption, color,true));
                }
                else
                {
                    caption = "Incorrect";
                    color = Color.RED;
                    lnMain.addView(getQuestionResultLayout(i, caption, color,true));
                }
            }
            else
            {
                caption = "N/A";
                color = Color.BLACK;
                lnMain.addView(getQuestionResultLayout(i, caption, color,false));
            }
            // Separators go between rows only, not after the last.
            if(i < quiz.getQuestions().length -1)
                lnMain.addView(line(), LayoutParams.FILL_PARENT, 16);
        }

        return ln;
    }

    /**
     * i is final so the click handler can capture it; the shown number is one-based, and Explain
     * opens an Explanation for that question and the chosen letter.
     */
    private LinearLayout getQuestionResultLayout(final int i, String caption, int color,boolean enabled) {
        LinearLayout middle = new LinearLayout(context);
        middle.setGravity(Gravity.CENTER_VERTICAL);
        TextView questionNumberView = new TextView(context);
        questionNumberView.setTextColor(Color.BLACK);
        questionNumberView.setPadding(10, 0, 0, 0);
        questionNumberView.setText((i+1) + ". ");
        questionNumberView.setTextSize(18);
        middle.addView(questionNumberView, 65, LayoutParams.WRAP_CONTENT);
        TextView captionView = new TextView(context);
        captionView.setTextColor(color);
        captionView.setPadding(0, 0, 10, 0);
        captionView.setText(caption);
        captionView.setTextSize(18);
        middle.addView(captionView, 120, LayoutParams.WRAP_CONTENT);
        ImageView lineImg = new ImageView(context);
        lineImg.setImageResource(R.drawable.line);
        lineImg.setPadding(10, 0, 10, 0);
        middle.addView(lineImg);
        Button bt = new Button(context);
        bt.setText("Explain");
        // Unanswered questions get a disabled button, which keeps the handler from running with a
        // null chosen answer.
        bt.setEnabled(enabled);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                System.out.println("Question number: "+i);
                new Explanation(activityContext, quiz.getQuestions()[i], selectedAnswer[i]);
            }
        });
        middle.addView(bt, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        return middle;
    }

    /**
     * Rebuilds the attempt from stored rows returned as a flat list, five entries per question:
     * offset 1 date, 2 per-question score (1 means correct), 3 chosen letter, 4 grade; offset 0 is
     * not read.
     */
    private void readFromDb()
    {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        List<String> list = dbHelp.getData(quiz.getName()+"###"+quiz.getId(), true);
        dbHelp.closeDb();
        selectedAnswer = new String[quiz.getQuestions().length];
        results = new boolean[quiz.getQuestions().length];
        // Rows map to questions by i/5, e.g. entries 10 to 14 describe the third question; date
        // and grade end up taken from the last row.
        for (int i = 0; i < list.size(); i+=5) {
            date = list.get(i+1);
            int sc = Integer.parseInt(list.get(i+2));
            // Adds onto the current field value, which is 0 on a freshly created activity.
            score += sc;
            //If score is 1 then the answer is correct otherwise wrong.
            if(sc == 1 )
                results[i/5] = true;
            else
                results[i/5] = false;
            selectedAnswer[i/5] = list.get(i+3);
            grade = list.get(i+4);
        }
    }

    /**
     * A 2 px gray rule inside a wrapper padded 7 px top and bottom; callers give it 16 px, which
     * is exactly 7 + 2 + 7.
     */
    private LinearLayout line() {
        LinearLayout linelay = new LinearLayout(context);
        linelay.setPadding(5, 7, 5, 7);
        LinearLayout line = new LinearLayout(context);
        line.setBackgroundColor(Color.GRAY);
        linelay.addView(line, LayoutParams.FILL_PARENT, 2);
        return linelay;
    }

    /**
     * When the system delivers a configuration change to the activity instead of recreating it,
     * the current root is reattached, so the screen and quiz state carry over unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        setContentView(mainLinearLayout);
    }

    /**
     * Handles a click on an answer choice button.
     */
    private class ChoiceButtonListener implements OnClickListener {
        /**
         * Records the clicked caption as the answer for the current question, allocates the arrays
         * on the first click, scores a case-sensitive match against the answer choice, then
         * rebuilds the question in answered mode.
         */
        @Override
        public void onClick(View v) {
            Button btChoice = (Button) v;
            // Sized to the whole quiz so later questions can be stored at their own index.
            if(selectedAnswer == null)
                selectedAnswer = new String[quiz.getQuestions().length];

            selectedAnswer[currentQuestion] = (String) btChoice.getText();
            if (selectedAnswer[currentQuestion].equals(quiz.getQuestions()[currentQuestion]
                    .getAnswerChoice()))
            {
                // The rebuilt screen disables the choices, so each question adds to the score at
                // most once per attempt.
                score = score + 1;
                if(results != null)
                {
                    results[currentQuestion] = true;
                }
                else
                {
                    results = new boolean[quiz.getQuestions().length];
                    results[currentQuestion] = true;
                }
                updateUIAfterAnsweringQuestion();
            }
            else
            {
                if(results != null)
                {
                    results[currentQuestion] = false;
                }
                else
                {
                    results = new boolean[quiz.getQuestions().length];
                    results[currentQuestion] = false;
                }
                updateUIAfterAnsweringQuestion();
            }
        }
    }
}
