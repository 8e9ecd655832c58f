/*
 * Declares a Serializable question-and-answer entry with read and write access to its question,
 * its asker and its list of answers.
 */
package com.mivilin.gotowebinar.networking.data;

import java.io.Serializable;
import java.util.List;

public interface IQAndADetails extends Serializable {
  String getQuestion();

  void setQuestion(String question);

  String getAskedBy();

  void setAskedBy(String askedBy);

  List<AnswerDetails> getAnswers();

  void setAnswers(List<AnswerDetails> answers);
}
