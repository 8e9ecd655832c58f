package com.pelvaro.commoncomponents.poll;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class contains the all the information related to Polls.
 *
 */
public class PollInfo {
	  /**
     * This class contains information about possible answers of the Poll.
     */
    public static class Answer {
    	/**
         * constructor of Answer class. 
         * 
         * @param ansText the answer text
         */
        public Answer(String ansText) {
            _answer = ansText;
        }
        
        /**
         * constructor of Answer class. 
         * 
         * @param ansText the answer text
         * @param numOfVotes number of votes for this answer
         */
        public Answer(String ansText, int numOfVotes) {
            _answer = ansText;
            _numOfvotes = numOfVotes;
        }
        
        /**
         * method to get answer text
         * 
         * @return answer text
         */
        public String getAnswerText() { return this._answer; }
        
        /**
         * This method returns whether the answer is seleected or not
         * 
         */
        public boolean getAnsSelection() { return this._selection; } 
        
        /**
         * This method returns number of votes for the answer
         * 
         */
        public int getNumberOfVotes() {  return this._numOfvotes; }
        
        private boolean _selection;
        private String _answer;
        private int _numOfvotes;
    }
    
	/**
     * constructor of PollInfo class. 
     * 
     * @param String pollID
     * @param String question
     * @param ArrayList<String> answers
     * @param boolean multipleChoice
     */
    public PollInfo(String pollID, String question, ArrayList<String> answers, boolean multipleChoice) {
        _pollID = pollID;
        _question = question;
        _numOfAnswers = answers.size();
        _isMultipleChoice = multipleChoice;
        _ansList = new ArrayList<Answer>(_numOfAnswers);
        initializeAnsList(answers);
    }
    
    /**
     * constructor of PollInfo class. 
     * 
     * @param String pollID
     * @param String question
     * @param ArrayList<Answer> answers
     * @param boolean multipleChoice
     * @param int numOfPossibleVoters
     * @param int numOfActualVoters
     */
    public PollInfo(String pollID, String question, ArrayList<Answer> answers, boolean multipleChoice, 
    		         int numOfPossibleVoters, int numOfActualVoters) {
    	
        _pollID = pollID;
        _question = question;
        _numOfAnswers = answers.size();
        _isMultipleChoice = multipleChoice;
        _numOfPossibleVoters = numOfPossibleVoters;
        _numOfActualVoters = numOfActualVoters;
        // The caller's list is kept as is and may contain null entries from
        // retrieveAnswersWithVotes.
        _ansList = answers;       
    }

    private void initializeAnsList(ArrayList<String> answers) {
    	Iterator<String> it = answers.iterator();
        while (it.hasNext()) {
            Answer ans = new Answer(it.next());
            _ansList.add(ans);
        }
    }

    /**
     * Gets the question. 
     * 
     * @return question
     */
    public String getQuestion() {
        return _question;
    }

    /**
     * This method checks if the question is of multiple choice type or single choice type.  
     * 
     * @return boolean value of multipleChoice flag. 
     */
    public boolean isMultipleChoice() {
        return _isMultipleChoice;
    }
    
    /**
     * This method returns the pollid. 
     * 
     * @return PollID of the current poll group. 
     */
    public String getPollID() {
        return _pollID;
    }

    /**
     * This method returns the list of answers. 
     * 
     * @return list of answers. 
     */
    public ArrayList<Answer> getAnswerslist() {
        return _ansList;
    }
    
    
    /**
     * This method returns actual voters. 
     * 
     * @return number of actual voters. 
     */
    public int getActualNumOfVoters() {
    	return _numOfActualVoters;
    }
      
    /**
     * This method returns possible voters. 
     * 
     * @return number of possible voters. 
     */
     public int getPossibleNumOfVoters() {
    	 return _numOfPossibleVoters;
     } 
     
    /**
     * This method sets the user selection of a possible answer. 
     * 
     * @param ansIndex IndexId of the possible answer. 
     * @param selected The selected value of the possible answer. 
     * 
     */
    public void setUserSelection(int ansIndex, boolean selected) {
    	// For single choice every answer is cleared first, so at most one stays selected.
    	Iterator<Answer> it = _ansList.iterator();
        if (!_isMultipleChoice)
        	while (it.hasNext())
        		it.next()._selection = false;
     // Set User Selection        
        _ansList.get(ansIndex)._selection = selected;
    }

    /** List of user selected answers
     * encode selected answers in bits
     * so unselected answers will be 0
     * 
     * @return answer selections encoded in a short int. 
     */
    public short getSelectedAnswers() {
        short answers = 0;

        // Loops over the answer count taken at construction, so _ansList must hold at least that
        // many entries.
        for (short i = 0; i < _numOfAnswers; i++) {
            if (_ansList.get(i)._selection) {

                short ans = (short) (1 << i);
                // Each bit is set only once per call, so toggling with XOR here works the same as
                // OR. Single choice keeps only the highest selected index.
                if (_isMultipleChoice)
                	answers = (short) (answers ^ ans);
                else
                	answers = ans;
            }
        }            
        return answers;
    }

    /**
     * This method validates the poll info data. 
     * 
     * @return boolean indicating whether the data is valid or not
     */
    public boolean isValidWithAnswers() {
        // A poll needs at least one selected answer to be sent as a valid response.
        return isValid() && getSelectedAnswers() != 0;
    }
    
    /**
     * This method validates the poll info data. 
     * 
     * @return boolean indicating whether the data is valid or not
     */
    public boolean isValid() {
        // Requires at least two answers as well as a non-empty ID and question.
        return (getPollID() != null && !getPollID().isEmpty() &&
                getQuestion() != null && !getQuestion().isEmpty() &&
                getAnswerslist() != null && getAnswerslist().size() > 1);
    }
    
    /**
     * This method returns the number of answers selected. 
     * 
     * @return numberofanswers selected
     */
    public int getSelectionCnt() {
        // Counted from the flags, so it matches the selection however often an answer is set.
        int selectionCnt = 0;
        for (Answer answer : _ansList)
            if (answer != null && answer._selection)
                selectionCnt++;
        return selectionCnt;
    }
    
    private ArrayList<Answer> _ansList = null;
    private String _question;
    private boolean  _isMultipleChoice;
    private String _pollID;
    private int _numOfAnswers;
    private int _numOfActualVoters;
    private int _numOfPossibleVoters;
}
