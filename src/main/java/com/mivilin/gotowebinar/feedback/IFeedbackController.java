package com.mivilin.gotowebinar.feedback;

/**
 * Interface for controlling transfer of feedback.
 */
public interface IFeedbackController {

    /**
     * Create a feedback email and send it through the available application that can send emails
     */
    void sendFeedback();

    /**
     * Create a feedback email and send it through the available application that can send emails
     *
     * @param feedbackMessage message of the feedback
     */
    void sendFeedback(String feedbackMessage);

    /**
     * Creates a problem report email and send it through the available application that can send emails
     */
    void reportProblem();

    /**
     * Creates a problem report email and send it through the available application that can send emails
     *
     * @param problemMessage message of the problem
     */
    void reportProblem(String problemMessage);
}
