/*
 * Parses a quiz stream in its constructor, producing a Quiz with one Question per question element
 * in document order. getQuiz then returns that same object.
 */
package com.vellanex.tsunami.quizzes;

import com.vellanex.tsunami.DomParser;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.List;

/**
 * Reads a quiz asset: one question element a question, with its question and solution images,
 * its number of options and the letter of the right one.
 */
public class QuizXmlParser {
    private final Quiz quiz;

    public QuizXmlParser(InputStream inputStream) throws Exception {
        List<Element> elements = DomParser.children(DomParser.parseRoot(inputStream), "question");
        Question[] questions = new Question[elements.size()];
        for (int i = 0; i < questions.length; i++) {
            Element e = elements.get(i);
            questions[i] = new Question(e.getAttribute("question"), e.getAttribute("solution"),
                    Integer.parseInt(e.getAttribute("options")), e.getAttribute("answer"));
        }
        quiz = new Quiz(questions);
    }

    public Quiz getQuiz() {
        return quiz;
    }
}
