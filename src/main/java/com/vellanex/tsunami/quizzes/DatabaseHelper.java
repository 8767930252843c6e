/*
 * Keeps one attempt per key in quizzes.db. insert replaces any earlier rows for the key with one
 * row per question, inside a transaction. getData reads the rows back as one flat list of strings.
 * Rows for different keys share the Results table and are told apart only by the quiz column, and
 * callers close the helper through closeDb.
 */
package com.vellanex.tsunami.quizzes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores the last attempt at each quiz: a row a question with the date, the score (1 or 0), the
 * chosen letter and the grade, under the key that QuizHome builds from the quiz's name and id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "quizzes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Results (_id INTEGER PRIMARY KEY AUTOINCREMENT, quiz TEXT, question INTEGER,"
                + " date TEXT, score TEXT, answer TEXT, grade TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces the key's earlier attempt; an attempt with no answer at all stores nothing. */
    public void insert(String key, boolean[] results, String[] selectedAnswer, String grade) {
        // If either array is null, nothing is written and the earlier attempt stays, because the
        // delete below is skipped too.
        if (results == null || selectedAnswer == null)
            return;
        // Formats the date as month/day/four-digit year in the default time zone. Every row of one
        // attempt gets the same date.
        String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete runs inside the same transaction as the inserts, so if an insert throws,
            // the old attempt comes back instead of leaving nothing.
            db.delete("Results", "quiz=?", new String[]{key});
            ContentValues values = new ContentValues();
            // selectedAnswer must be at least as long as results, or indexing it throws. Stored
            // question numbers start at 1.
            for (int i = 0; i < results.length; i++) {
                // One ContentValues object is reused, and every column is put again on each pass,
                // so no value carries over from the previous question.
                values.put("quiz", key);
                values.put("question", i + 1);
                values.put("date", date);
                values.put("score", results[i] ? "1" : "0");
                values.put("answer", selectedAnswer[i]);
                values.put("grade", grade);
                db.insert("Results", null, values);
            }
            // Without this mark, endTransaction rolls back the delete and every insert.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The key's stored attempt, five strings a question: number, date, score, letter and grade;
     * questions in ascending order when ascending is true, else descending.
     */
    public List<String> getData(String key, boolean ascending) {
        Cursor cursor = getReadableDatabase().query("Results",
                new String[]{"question", "date", "score", "answer", "grade"}, "quiz=?", new String[]{key},
                null, null, ascending ? "question ASC" : "question DESC");
        List<String> list = new ArrayList<String>();
        // Three questions give fifteen strings: 1, date, score, letter, grade, then 2 with its
        // four values, and so on. Readers must step through the list in fives.
        while (cursor.moveToNext()) {
            for (int i = 0; i < 5; i++)
                list.add(cursor.getString(i));
        }
        cursor.close();
        return list;
    }

    public void closeDb() {
        close();
    }
}
