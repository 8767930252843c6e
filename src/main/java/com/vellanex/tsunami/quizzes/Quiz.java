/*
 * Holds questions that are fixed at construction. name and id come through setters and stay null
 * until a caller sets them; QuizXmlParser leaves both unset.
 */
package com.vellanex.tsunami.quizzes;

/**
 * A quiz: its name, its id (the asset <id>.xml it comes from) and its questions in order.
 */
public class Quiz {
    private String name;
    private String id;
    private final Question[] questions;

    public Quiz(Question[] questions) {
        this.questions = questions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Question[] getQuestions() {
        return questions;
    }
}
