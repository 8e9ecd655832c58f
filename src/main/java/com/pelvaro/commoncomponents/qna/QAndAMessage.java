/*
 * Immutable record of one question or answer as the Q&A manager stores it; a null answer text
 * marks an unanswered question.
 */
package com.pelvaro.commoncomponents.qna;

import com.pelvaro.commoncomponents.api.IQAndAMessage;

/**
 * This class represents a message
 * posted to the q and a channel by an attendee
 */
public class QAndAMessage implements IQAndAMessage {
	
	/**
	 * responderID is boxed so it can be null when no answerer was given. isPublicAnswer carries
	 * the ToAll flag, and timestamp is the answer time, or the time asked when there is none.
	 */
	public QAndAMessage(String questionText, String answerText, int questionID, String qAndAID, boolean isPublicAnswer, Integer responderID, long timestamp){
        _questionText = questionText;
        _answerText = answerText;
        _questionID = questionID;
        _qAndAId = qAndAID;
        _isPublicAnswer = isPublicAnswer;
        _answererId = responderID;
        _timestamp = timestamp;
    }

	
	public boolean isPublicAnswer(){
		return _isPublicAnswer;
	}
	
	/**
	 * A question and its answers share this value, so it is the key used to match them.
	 */
	public String getQandAId(){
		return _qAndAId;
	}
	
	public String getQuestionText() {
        return _questionText;
    }
    
    public String getAnswerText() {
        return _answerText;
    }
    
    public int getQuestionID(){
    	return _questionID;
    }
    
    public Integer getAnswererId() {
    	return _answererId;
    }
        
    public long getTimeStamp() {
    	return _timestamp;
    }

    private String _questionText;
    private String _answerText;
    private String _qAndAId;
    private boolean _isPublicAnswer;
    private int _questionID;
    private long _timestamp;
    private Integer _answererId;

}
