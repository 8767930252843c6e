/*
 * Immutable question that QuizXmlParser builds. It holds the asset names of the question and
 * answer images and the option count parsed from the XML. It also holds the correct letter, which
 * Explanation shows beside the user's choice.
 */
package com.vellanex.tsunami.quizzes;

/**
 * One question of a quiz: its question and answer images (assets), how many choices it offers
 * and the right choice's letter, A for the first to H for the eighth.
 */
public class Question {
    private final String questionImage;
    private final String answerImage;
    private final int optionCount;
    private final String answerChoice;

    public Question(String questionImage, String answerImage, int optionCount, String answerChoice) {
        this.questionImage = questionImage;
        this.answerImage = answerImage;
        this.optionCount = optionCount;
        this.answerChoice = answerChoice;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getAnswerImage() {
        return answerImage;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public String getAnswerChoice() {
        return answerChoice;
    }
}
