/*
 * Keeps the Q&A model in step with the session. setup subscribes to the Q&A permission flag, to
 * private and public answers and to the chat's welcome message; each handler stores what it
 * receives in the model and posts a bus event. askQuestion and onAnswersRead act on the model
 * directly and need setup to have run first, because the Q&A handle is assigned there.
 */
package com.mivilin.gotowebinar.delegate;

import com.pelvaro.commoncomponents.api.IChatMessage;
import com.pelvaro.commoncomponents.api.IQAndA;
import com.pelvaro.commoncomponents.api.IQAndAMessage;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.delegate.api.ISessionFeatureDelegate;
import com.mivilin.gotowebinar.event.session.QAndAAbilityChangedEvent;
import com.mivilin.gotowebinar.event.session.QAndAMessageReceivedEvent;
import com.mivilin.gotowebinar.model.WelcomeChatMessage;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.squareup.otto.Bus;

public class QAndADelegate implements ISessionFeatureDelegate {
    private ISession session;
    private IQAndAModel qAndAModel;
    private Bus bus;
    private IQAndA qAndA;

    public QAndADelegate(ISession session, IQAndAModel qAndAModel, Bus bus) {
        this.session = session;
        this.qAndAModel = qAndAModel;
        this.bus = bus;
    }

    @Override
    public void setup() {
        qAndA = session.getQAndA();
        qAndA.on("canQAndA", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                boolean canQAndA = (boolean) args[0];
                setCanAskQuestions(canQAndA);
                return false;
            }
        });

        // Private and public answers are handled the same way: each is added to the model and
        // announced with QAndAMessageReceivedEvent.
        qAndA.on("privateAnswerReceived", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                IQAndAMessage qAndAMessage = (IQAndAMessage) args[0];
                qAndAModel.addQAndAMessage(qAndAMessage);
                bus.post(new QAndAMessageReceivedEvent());
                return false;
            }
        });

        qAndA.on("publicAnswerReceived", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                IQAndAMessage qAndAMessage = (IQAndAMessage) args[0];
                qAndAModel.addQAndAMessage(qAndAMessage);
                bus.post(new QAndAMessageReceivedEvent());
                return false;
            }
        });

        // The welcome message comes from the chat handle, not the Q&A handle. It is wrapped as a
        // message to everyone, stamped with the current time, and stored in the Q&A model so it
        // appears in the Q&A list.
        session.getChat().on("welcomeMessage", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                String message = (String) args[0];
                WelcomeChatMessage chatMessage = new WelcomeChatMessage(message, IChatMessage.Group.Everyone, System.currentTimeMillis());
                qAndAModel.addWelcomeMessage(chatMessage);
                bus.post(new QAndAMessageReceivedEvent());
                return false;
            }
        });
    }

    /**
     * The flag is stored before posting, so subscribers of QAndAAbilityChangedEvent can read the
     * new value from the model as well as from the event.
     */
    private void setCanAskQuestions(boolean canQAndA) {
        qAndAModel.setCanAskQuestions(canQAndA);
        bus.post(new QAndAAbilityChangedEvent(canQAndA));
    }

    public void askQuestion(String message) {
        // The question returned by sendQuestion is added to the model at once; unlike incoming
        // answers, no bus event is posted here.
        IQAndAMessage sentMessage = qAndA.sendQuestion(message);
        qAndAModel.addQAndAMessage(sentMessage);
    }

    public void onAnswersRead() {
        qAndAModel.setMessagesRead();
    }
}
