/*
 * Builds and shows an explanation dialog from inside its constructor. A text line names the chosen
 * and the correct letter, and the question's answer image from assets appears below it. Everything
 * sits in a scroll view so a tall image can be read. Nothing is kept after construction.
 */
package com.vellanex.tsunami.quizzes;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a dialog that explains a question: the chosen and the right letter above the answer image.
 */
public class Explanation {

    public Explanation(Context context, Question question, String selectedAnswer) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 10, 20, 10);
        TextView text = new TextView(context);
        // Shows selectedAnswer exactly as given; Java string joining turns a null into the word
        // null.
        text.setText("Your answer: " + selectedAnswer + "\nCorrect answer: " + question.getAnswerChoice());
        layout.addView(text);
        try {
            ImageView image = new ImageView(context);
            InputStream inputStream = context.getAssets().open(question.getAnswerImage());
            image.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            // If the asset is missing, open throws before the image view is added, so the dialog
            // shows only the text.
            inputStream.close();
            // Keeps the image's aspect ratio when it is scaled to fit the dialog width.
            image.setAdjustViewBounds(true);
            layout.addView(image);
        } catch (IOException e) {
            Log.e("Explanation", "no image " + question.getAnswerImage(), e);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        new AlertDialog.Builder(context)
                .setTitle("Explanation")
                .setView(scroll)
                .setPositiveButton("OK", null)
                .show();
    }
}
