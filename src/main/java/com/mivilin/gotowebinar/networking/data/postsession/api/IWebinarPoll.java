package com.mivilin.gotowebinar.networking.data.postsession.api;

import com.mivilin.gotowebinar.networking.data.postsession.PollResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Poll interface.
 */
public interface IWebinarPoll extends Serializable {

    /**
     * Method that returns the question of a poll.
     *
     * @return - {@code String} that represents the question of a poll.
     */
    String getQuestion();

    /**
     * Method that returns the question type of a poll.
     *
     * @return - {@code QuestionType} that represents the question type of a poll.
     */
    QuestionType getQuestionType();

    /**
     * Method that returns the number of responses of a poll.
     *
     * @return - {@code int} that represents the number of responses of a poll.
     */
    int getNumberOfResponses();

    /**
     * Method that returns the date when a poll was asked.
     *
     * @return - {@code String} that represents the date when a poll was asked.
     */
    String getDateAsked();

    /**
     * Method that returns all the poll responses.
     *
     * @return - {@code List<IPollResponse>} that represents all the poll responses.
     */
    List<IPollResponse> getResponses();

    /**
     * Setter for the question field of a poll. In this case the question represents the actual
     * question that is asked.
     *
     * @param question - {@code String} that represents the question of a poll.
     */
    void setQuestion(String question);

    /**
     * Setter for the question type of a poll.
     *
     * @param type - {@code QuestionType} that represents the type of question of a poll. The type of a
     *             question can be any of singleChoice, multipleChoice.
     */
    void setQuestionType(QuestionType type);

    /**
     * Setter for the poll responses number.
     *
     * @param numberOfResponses - {@code int} that represents the number of responses of a poll.
     */
    void setNumberOfResponses(int numberOfResponses);

    /**
     * Setter for the date the poll was asked.
     *
     * @param dateAsked - {@code String} that represents the date when a poll was asked.
     */
    void setDateAsked(String dateAsked);

    /**
     * Setter for the poll responses. These responses are in the text format.
     *
     * @param responses - {@code List<PollResponse>} that represent the responses of a poll.
     */
    void setResponses(List<PollResponse> responses);

    /**
     * Enum that stores the question types for a poll.
     */
    enum QuestionType {
        /**
         * The string passed in is the readable form that toString returns and that Poll stores and
         * matches; changing it breaks reading values already stored.
         */
        SINGLE_CHOICE("singleChoice"),
        MULTIPLE_CHOICE("multipleChoice");

        /**
         * Not final and package-visible, so code in this package could change the text and break
         * the match in Poll.getQuestionType.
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
            // Returns the readable form instead of the constant name, so name() and toString()
            // differ for each constant.
            return name;
        }
    }
}
