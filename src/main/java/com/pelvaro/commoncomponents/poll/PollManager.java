package com.pelvaro.commoncomponents.poll;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.chat.IChatChannel;

import java.util.ArrayList;

/**
 * Sends poll answers over a chat channel and converts poll
 * information to and from containers.
 */
public class PollManager implements IChatChannel.Listener {
    
    private ChatChannel _answerChannel;
    
  
    /**
     * Constructor for the Poll manager.
     *
     * @param connector it's the main connecton class.
     */
    public PollManager(MCSConnector connector) {
    	// Channel 41 carries poll answers; answers are deleted after DELETE_INTERVAL milliseconds.
    	_answerChannel = new ChatChannel(connector.getSession(), 41, MCC.LOGGING_TAG, DELETE_INTERVAL, this);
    	_answerChannel.start();
    }
    
    /**
     * Constructor for the Poll manager.
     *
     * @param answerChannel it's the Chat Channel for the poll manager.
     *
     */
    public PollManager(ChatChannel answerChannel) {
    	_answerChannel = answerChannel;
    	_answerChannel.start();
    }
    
    /**
     * This method sends the selected answer to the host.
     * 
     * @param PollInfo poll info
     */
    public void answerPoll(PollInfo info) {
			_answerChannel.send(toContainer(info));
    }
    
    //Transforms the multiple possible answers in an array
    private static ArrayList<String> retrieveAnswers(int numOfAnswers, ECContainer ec){
        ArrayList<String> answersArray = new ArrayList<String>();
            // Answer keys are numbered from 1, as "Answer1", "Answer2"; the loop stops at the
            // first missing text even if NumAnswers is larger.
            for (int i = 1; i <= numOfAnswers && hasAnswer(i, ec); i++) {
                answersArray.add(ec.getString(PollManager.POLL_ANSWER+i));
            }
        return answersArray;     
    }

    //Transforms the multiple possible answers in an array being added the number of votes for each answer
    private static ArrayList<PollInfo.Answer> retrieveAnswersWithVotes(int numOfAnswers, ECContainer ec) {
       ArrayList<PollInfo.Answer> answers = new ArrayList<PollInfo.Answer>();
        // A failed read still adds a null entry, keeping positions aligned with answer numbers.
        for (int i = 1; i <= numOfAnswers && hasAnswer(i, ec); i++) {
        	PollInfo.Answer answer = null;
	        try {
	        	String pollAnswer = POLL_ANSWER+i;
	        	String pollNumVotes = POLL_ANSWER_VOTES+i;
	        	String answerType = ec.getString(pollAnswer);
	        	int numVotes =  0;
	        	// Vote counts are optional; an absent or non-int member means zero votes.
	        	if ("int".equals(ec.getMemberType(pollNumVotes)))
	        		numVotes = ec.getInt(pollNumVotes);
	        	answer = new PollInfo.Answer(answerType, numVotes);
	        }
			catch (Exception e) {
				Log.error("exception while fetching AnswerWithVotes", e);
			}
            answers.add(answer);
        }
        
        return answers;
     }

    //Checks whether the container holds the text of the given answer
    private static boolean hasAnswer(int index, ECContainer ec) {
        return "string".equals(ec.getMemberType(POLL_ANSWER + index));
    }

    /**
     * Transforms the poll answer information into a container.
     * 
     * @param PollInfo The PollInfo object for the current poll. 
     * @return An ECcontainer with the poll ID and the selected answers. 
     */
    public static ECContainer toContainer(PollInfo info){
        ECContainer ECContainer = new ECContainer();
        try {
	        // The response is tagged POLL_RESPONSE so it can be told apart from other poll
	        // operations.
	        ECContainer.setInt(PollAndTestListener.POLLS_OR_TESTS_OPERATION, PollAndTestListener.POLL_RESPONSE);
	        ECContainer.setInt(PollManager.POLL_ANSWERS, info.getSelectedAnswers());
	        ECContainer.setString(PollManager.POLL_ID,info.getPollID());
	        }
	        catch(Exception e) {
	            // On error a partly filled container is still returned and sent.
	            Log.error("PollManager: toContainer Exception: " + e);
	        }
        return ECContainer;
    }
    
    /**
     * Transforms the pollinformation contained in container in an IPollInfo.
     * 
     *@param ECContainer the container with the information about the poll
     *@return PollInfo.
     */
    public static PollInfo fromContainer(ECContainer container) {
    	// Returns null for any operation other than opened or result-shared, and on any read
    	// error.
    	PollInfo pi = null;
        try {
            String pollID = container.getString(POLL_ID);
            String question = container.getString(POLL_QUESTION);
            int numOfAnswers = container.getInt(POLL_NUMANSWERS);
            boolean isMultipleChoice = container.getBool(POLL_ISMULTIPLECHOICE);
             
            int operation = container.getInt(PollAndTestListener.POLLS_OR_TESTS_OPERATION);
            // Only result sharing carries voter counts and per-answer votes.
            if (PollAndTestListener.POLL_RESULT_SHARED == operation) {
            	int numActualVoters = container.getInt(POLL_NUM_ACTUAL_VOTERS);
            	int numPossibleVoters = container.getInt(POLL_NUM_POSSIBLE_VOTERS);
            	ArrayList<PollInfo.Answer> answers = PollManager.retrieveAnswersWithVotes(numOfAnswers, container);
            	pi = new PollInfo(pollID, question, answers, isMultipleChoice, numPossibleVoters, numActualVoters);
            }
            else if (PollAndTestListener.POLL_OPENED == operation) {
            	ArrayList<String> answers = PollManager.retrieveAnswers(numOfAnswers, container);
            	pi = new PollInfo(pollID, question, answers, isMultipleChoice);
            }	
        }
        catch(Exception e) {
            Log.error("PollManager: fromContainer Exception: " + e);
        }
      return pi;
    }

  /**
   * PollStates
   */
  public enum PollState {
    ePollNone,
    ePollOpen,
    ePollAnswered,
    ePollClose,
    ePollResult,
    ePollHide
  }
    /**
     * Final constant used for poll to list of answers.
     */
     public final static String POLL_ANSWER = "Answer";
     
    /**
     * Final constant used for poll to list of votes.
     */
     public final static String POLL_ANSWER_VOTES = "NumVotesAnswer";
    
     /**
     * Final constant used for poll to possible voters.
     */   
      public final static String POLL_NUM_POSSIBLE_VOTERS = "NumPossibleVoters";
      /**
     * Final constant used for poll to Acutal voters.
     */   
      public final static String POLL_NUM_ACTUAL_VOTERS = "NumActualVoters";
      /**
     * Final constant used for poll question.
     */   
     public final static String POLL_QUESTION = "Question";
     /**
     * Final constant used for poll  answers.
     */   
     public final static String POLL_ANSWERS = "Answers";
     /**
     * Final constant used for poll number of answers.
     */   
     public final static String POLL_NUMANSWERS = "NumAnswers";
     /**
     * Final constant used for poll ismultiplechoice.
     */   
     public final static String POLL_ISMULTIPLECHOICE = "IsMultipleChoice";
     /**
     * Final constant used for poll ID.
     */   
     public final static  String POLL_ID      = "pollID";
     /**
     * Final constant used for poll delete interval
     */   
     public final static int DELETE_INTERVAL = 2000;

  	/**
  	 * Nothing is received on the answer channel; it is used only for sending.
  	 */
  	@Override
  	public void onReceive(int type, int seq, ECContainer ecc) {
  	}
}
