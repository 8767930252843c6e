/*
 * Lists quiz names from a string-array resource. A tap opens a two-item dialog to start that quiz
 * or view its report card, and both choices start QuizHome with the quiz's name and id. names and
 * ids are parallel arrays matched by list position.
 */
package com.vellanex.tsunami.quizzes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vellanex.tsunami.R;

/**
 * The quiz chooser (action com.tsunami.action.QUIZLAUNCH): lists the quizzes and starts the
 * chosen one, or shows its stored report card.
 */
public class QuizChooser extends Activity {
    private String[] names;
    private String[] ids;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // quiz_names and quiz_ids must have the same length and order, because the id sent with a
        // name is the one at the tapped position.
        names = getResources().getStringArray(R.array.quiz_names);
        ids = getResources().getStringArray(R.array.quiz_ids);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                new AlertDialog.Builder(QuizChooser.this)
                        .setTitle(names[position])
                        .setItems(new String[]{"Start Quiz", "View Report Card"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is 0 for Start Quiz and 1 for View Report Card, following
                                // the order of the items array.
                                Intent i = new Intent(QuizChooser.this, QuizHome.class);
                                i.putExtra("name", names[position]);
                                i.putExtra("id", ids[position]);
                                // Any value of "read" opens the stored report card.
                                if (which == 1)
                                    i.putExtra("read", "true");
                                startActivity(i);
                            }
                        })
                        .show();
            }
        });
        setContentView(list);
    }
}
