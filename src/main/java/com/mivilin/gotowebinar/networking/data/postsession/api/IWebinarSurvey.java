package com.mivilin.gotowebinar.networking.data.postsession.api;

import java.io.Serializable;
import java.util.List;

/**
 * Survey interface.
 */
public interface IWebinarSurvey extends Serializable {

    /**
     * Method that returns a survey question.
     *
     * @return - {@code String} representing the survey question.
     */
    String getQuestion();

    /**
     * Method that returns the question type which can be singleChoice, multipleChoice, shortAnswer.
     *
     * @return - {@code String} representing the question type which can be singleChoice,
     * multipleChoice, shortAnswer.
     */
    String getQuestionType();

    /**
     * Method that returns all the possible answers for a survey.
     *
     * @return - {@code List<ISurveyResponse>} representing all the possible answers for a survey.
     */
    List<ISurveyResponse> getResponses();

    /**
     * Enum that stores the question types for a survey.
     */
    enum QuestionType {
        /**
         * The readable forms match the question type strings kept by Survey, but Survey never
         * converts them to this enum.
         */
        SINGLE_CHOICE("singleChoice"),
        MULTIPLE_CHOICE("multipleChoice"),
        /**
         * SHORT_ANSWER exists only for surveys; the poll enum has no such constant.
         */
        SHORT_ANSWER("shortAnswer");

        /**
         * Not final and package-visible, like the poll enum's name field.
         */
        String name;

        QuestionType(String name) {
            this.name = name;
        }

        /**
         * method that returns the readable format of the enum.
         *
         * @return - {@code String} representing the readable version of the enum.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Method that returns the number of responses of a survey.
     *
     * @return - {@code int} representing the number of responses of a survey.
     */
    int getNumberOfResponses();

}
