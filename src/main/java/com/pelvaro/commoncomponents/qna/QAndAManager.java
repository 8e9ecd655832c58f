/*
 * Runs question-and-answer traffic for one session. Questions go out and come in on one chat
 * channel, and public answers arrive on a second. Private answers arrive through the
 * directed-messaging channel, filtered by "QandA". Each sent or received message passes through
 * addNewMessage, which keeps one list in which an answer replaces the still-unanswered question
 * with the same ID, and each arrival also triggers a named event on the public emitter. Callers
 * construct the manager, call startChannels, and later call dispose; the "AllCanAskQuestions"
 * global setting is relayed as a "canQAndA" event.
 */
package com.pelvaro.commoncomponents.qna;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.chat.IChatChannel;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;
import com.seltaren.sharedlib.uMessaging.IUMessaging;
import com.seltaren.sharedlib.uMessaging.UMessaging;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class provides the channel and message listeners for 
 * receiving q and a related questions and answers sent by attendees
 *
 */
public class QAndAManager implements ISharedSettingsListener{

    /**
     * Runs the full setup of the other constructor, then replaces both chat channels it built with
     * the given ones; the private channel keeps the listener set during that setup.
     */
    public QAndAManager(IMSession session, ISharedSettingsMgr settingsManager, UMessaging privateQAndAChannel, ChatChannel questionChannel, ChatChannel answerChannel) {
        this(session, settingsManager, privateQAndAChannel);
        _questionChannel = questionChannel;
        _answerChannel = answerChannel;
    }
    
	/**
	 * Registers for "AllCanAskQuestions" first and rethrows any failure unchecked, then builds the
	 * channels; nothing is started here.
	 */
	public QAndAManager(IMSession session, ISharedSettingsMgr settingsManager, UMessaging privateQAndAChannel) {
        _session = session;
        _privateAnswerChannel = privateQAndAChannel;
        _sharedSettingsMgr = settingsManager;
        
        try {
            settingsManager.addListener(CAN_ASK_QUESTION, this);
        }
        catch(Exception e) {
            final String errorMessage = "QAndAManager :: failed to add shared settings listener";
            Log.error(errorMessage, e);
            throw new RuntimeException(e);
        }
        
        setupChannels();
    }

	/**
	 * Protected factory, so a subclass can supply its own handling; a message that fails to parse
	 * is dropped without an event.
	 */
	protected IChatChannel.Listener createQuestionChannelListener(){
		return new IChatChannel.Listener() {
			@Override
			public void onReceive(int messageType, int participantId, ECContainer ecc) {
				IQAndAMessage questionMessage = fromECContainer(ecc);
				if (questionMessage == null) {
					return;
				}
				_emitter.trigger("questionReceived", questionMessage);
				addNewMessage(questionMessage);
		    }
		};
	}
	
	protected IChatChannel.Listener createPublicAnswerChannelListener(){
		return new IChatChannel.Listener() {
			@Override
			public void onReceive(int messageType, int mcsID, ECContainer ecc) {
				IQAndAMessage answerMessage = fromECContainer(ecc);
				if (answerMessage == null) {
					return;
				}
				_emitter.trigger("publicAnswerReceived", answerMessage);
				addNewMessage(answerMessage);
			}
		};
	}
	
	protected IUMessaging.Listener createPrivateAnswerChannelListener(){
		return new IUMessaging.Listener() {
			@Override
			public void handleDirectedMessage(int messageType, String sender, ECContainer uMessagingContainer) {
				IQAndAMessage answerMessage = fromECContainer(uMessagingContainer);
				if (answerMessage == null) {
					return;
				}
				_emitter.trigger("privateAnswerReceived", answerMessage);
				addNewMessage(answerMessage);
			}
		};
	}
	
	private void setupChannels() {
		IChatChannel.Listener questionListener = createQuestionChannelListener();
		// Channel 30 carries questions and channel 31 public answers; both use the DELETE_INTERVAL
		// of 1000.
		_questionChannel = new ChatChannel(_session, 30, MCC.LOGGING_TAG, DELETE_INTERVAL, questionListener);

		IChatChannel.Listener answerListener = createPublicAnswerChannelListener();
        _answerChannel = new ChatChannel(_session, 31, MCC.LOGGING_TAG, DELETE_INTERVAL, answerListener);

        IUMessaging.Listener privateAnswerListener = createPrivateAnswerChannelListener();
        _privateAnswerChannel.setListener(QANDA, privateAnswerListener);
	}
	
	/**
	 * Channels are built unstarted, so this must be called after construction; a null channel is
	 * skipped.
	 */
	public void startChannels() {
		if (_questionChannel != null) {
			_questionChannel.start();
		}
		if (_answerChannel != null) {
			_answerChannel.start();
		}
		if (_privateAnswerChannel != null) {
			_privateAnswerChannel.start();
		}
	}

	/**
     * This creates a new message and and sends it through the appropriate channel of communication.
     * 
     * @param questionText the text of the question to be sent
     */
    public synchronized IQAndAMessage sendQuestion(String questionText) {
    	// The message takes the current counter as its question ID and an ID made of participant
    	// and counter; for example, participant 12 with counter 3 gives "12-3". Its answer is
    	// null, so it counts as unanswered.
    	QAndAMessage questionMessage = new QAndAMessage(questionText, null, _questionID, createQnAId(_questionID), false, null, _session.getTime());
    	// The increment happens inside the synchronized method, so concurrent calls never share a
    	// counter value.
    	_questionID++;
    	
    	// Stored before sending, so the question stays in the list and is returned even when
    	// sending fails and is only logged.
    	addNewMessage(questionMessage);
        
        try{
            _questionChannel.send(toContainer(questionMessage));
        }
        catch(Exception e){
            Log.error("QAndAManager: Question cannot be sent. Channels not available.\n Exception caught: " + e);
        }
        return questionMessage;
    }
    
    private void addNewMessage(IQAndAMessage qAndAMessage){
    	// A message with answer text replaces the first unanswered entry with the same ID; a
    	// question is appended without any duplicate check.
    	if (qAndAMessage.getAnswerText() != null){
    			removeAnsweredQuestion(qAndAMessage);
    	}
    	_qAndAMessages.add(qAndAMessage);
    }
    
    private void removeAnsweredQuestion(IQAndAMessage qAndAMessage){
    	Iterator<IQAndAMessage> iter = _qAndAMessages.iterator();
    	IQAndAMessage currentMessage;
    	while(iter.hasNext()){
    		currentMessage = iter.next();
    		if(currentMessage.getQandAId().equals(qAndAMessage.getQandAId())
    				&& currentMessage.getAnswerText() == null){
    			// Breaking right after the removal keeps the iterator from advancing over the
    			// changed list; only the first match is removed.
    			_qAndAMessages.remove(currentMessage);
    			break;
    		}
    	}
    }


    private String createQnAId(int questionId){
      // Uses this session's own participant ID, so IDs built here refer to questions this client
      // posted.
      return _session.getParticipantId() + "-" + questionId;
    }
    
    /*
     * Private methods that gather all the parameters
     * required for a q and a message and places them
     * into an ECContainer
     */
    private ECContainer toContainer(IQAndAMessage qAndAMessage) {
    	ECContainer ec = new ECContainer();
    	// The ID is rebuilt from the question ID rather than read from the message, and no answer
    	// members are written, so this only encodes questions this client posts.
    	ec.setString(QANDA_ID, createQnAId(qAndAMessage.getQuestionID()));
    	ec.setString(QANDA_QUESTION, qAndAMessage.getQuestionText());
    	ec.setInt64(QANDA_TIMEPOSTED, qAndAMessage.getTimeStamp());
    	ec.setInt(QANDA_POSTER, _session.getParticipantId());
    	ec.setInt(QANDA_POSTER_QUESTIONID, qAndAMessage.getQuestionID());
    	return ec;
    }


	/**
	 * Question text comes from the container or, failing that, from a stored message with the same
	 * ID, which can leave it null. Answer, ToAll and answerer are optional and default to null,
	 * false and null. The timestamp is the answer time when present as a long, otherwise the time
	 * asked.
	 */
	private IQAndAMessage fromECContainer(ECContainer ec) {
		IQAndAMessage qAndAMessage = null;
		String question = null;
		if("string".equals(ec.getMemberType(QANDA_QUESTION))){
			question = ec.getString(QANDA_QUESTION);
		}
		else{ // look up the text of a question seen earlier
			question = getQuestionText(ec.getString(QANDA_ID));
		}

		try {
			String answer = null;
			if("string".equals(ec.getMemberType(QANDA_ANSWER)))
				answer = ec.getString(QANDA_ANSWER);
		 	
			String qAndAId = ec.getString(QANDA_ID);
			
			boolean toAll = false;
			if("boolean".equals(ec.getMemberType(QANDA_TO_ALL)))
				toAll = ec.getBool(QANDA_TO_ALL);
		 	
			Integer responder = null;
			if("int".equals(ec.getMemberType(QANDA_ANSWERERID)))
				responder = ec.getInt(QANDA_ANSWERERID);
			
			long timestamp = -1;
			if("long".equals(ec.getMemberType(QANDA_TIMEANSWERED)))
		 		timestamp = ec.getInt64(QANDA_TIMEANSWERED);
		 	else 
		 		timestamp = ec.getInt64(QANDA_TIMEPOSTED);
		 	
		 	// AskerQID is read without a type check, so a container without it ends in the catch
		 	// and yields null.
		 	int serverQuestionId = ec.getInt(QANDA_POSTER_QUESTIONID);
		 	
		 	qAndAMessage = new QAndAMessage(question, answer, serverQuestionId, qAndAId, toAll, responder, timestamp);
		 	
		}catch (Exception e) {
			Log.error("exception while fetching QandAMessage", e);
		}
		// Returns null if any required member fails to read; the listeners then drop the message.
		return qAndAMessage;
	}
	
	/**
	 * Returns the question text of the first stored message with this ID, answered or not, or null
	 * if none matches.
	 */
	private String getQuestionText(String qAndAId){
		Iterator<IQAndAMessage> iter = _qAndAMessages.iterator();
    	IQAndAMessage currentMessage;
    	while(iter.hasNext()){
    		currentMessage = iter.next();
    		if(currentMessage.getQandAId().equals(qAndAId)){
    			return currentMessage.getQuestionText();
    		}
    	}
    	return null;
	}
	
	/**
     * Final constant used by the private answer channel to filter
     * q and a related private messages.
     */
    public final static String QANDA = "QandA";
    
    public final static String QANDA_ID = "ID";
    public final static String QANDA_QUESTION = "Question";
    public final static String QANDA_ANSWER = "AnswerText";
    public final static String QANDA_TO_ALL = "ToAll";
    public final static String QANDA_POSTER = "AskerUserID";
    public final static String QANDA_POSTER_QUESTIONID = "AskerQID";
    public final static String QANDA_ANSWERERID = "AnswererUserID";
    public final static String QANDA_TIMEPOSTED = "TimeAsked";
    public final static String QANDA_TIMEANSWERED = "TimeAnswered";
    
   
    public final static String CAN_ASK_QUESTION = "AllCanAskQuestions";
    
    /**
     * Emits "questionReceived", "publicAnswerReceived", "privateAnswerReceived" and "canQAndA".
     */
    public EventEmitter _emitter =  new EventEmitter();

    /**
     * Final constant used by the chat channels
     * to set the time interval for deleting a message. 
     */
    public final static int DELETE_INTERVAL = 1000;     

    // INSTANCE VARIABLES
    private ChatChannel _questionChannel;      
    private ChatChannel _answerChannel;
    private UMessaging _privateAnswerChannel;
    private IMSession _session;
    /**
     * Holds questions and answers in arrival order; it is changed by the channel listeners and
     * sendQuestion, and read by getQuestionText.
     */
    private ArrayList<IQAndAMessage> _qAndAMessages = new ArrayList<IQAndAMessage>();
    
    private ISharedSettingsMgr _sharedSettingsMgr;
    
    /**
     * Starts at 1 and grows by one per question sent; it forms the local part of each question ID.
     */
    private int _questionID = 1;

	@Override
	public void handleSetting(String settingName, int seqID, ECContainer ec) {
        // Nothing to do here
		
	}

	@Override
	public void handleGlobalSetting(String settingName, ECContainer ec, int seqID) {
        try
        {
            // A missing or non-boolean "Value" is logged and no event is emitted.
            boolean isEnabled = ec.getBool("Value");
            _emitter.trigger("canQAndA", isEnabled);
        }
        catch(Exception e) {
            Log.error("exception while fetching canQAndA", e);
        }
	}
	
	/**
	 * Each channel is checked for null on its own, so a missing channel does not stop the others
	 * from being disposed.
	 */
	public void dispose() {
		if (_questionChannel != null) {
			_questionChannel.dispose();
		}
		if (_answerChannel != null) {
			_answerChannel.dispose();
		}
		if (_privateAnswerChannel != null) {
			_privateAnswerChannel.dispose();
		}
	}

}
