package com.mivilin.gotowebinar.networking.data.postsession;

import com.mivilin.gotowebinar.model.WebinarSummary;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.postsession.api.IPastSessionSummary;

import java.io.Serializable;
import java.util.List;

/**
 * PastSessionSummary implementation of the IPastSessionSummary interface.
 */
public class PastSessionSummary extends WebinarSummary implements IPastSessionSummary, Serializable {

    /**
     * The class is Serializable, so every field type stored here must be serializable at runtime
     * too or writing the object fails; WebinarPerformance is, but the three model interfaces are
     * only assumed to be.
     */
    private WebinarPerformance webinarPerformance;

    /**
     * The getter returns this list itself, so callers can change the stored polls.
     */
    private List<Poll> webinarPolls;

    /**
     * The empty constructor leaves this and every other field null; getters return them unchecked.
     */
    private IHandoutsForPastSessionModel handoutsForPastSessionsModel;

    private ISurveyDetailsForPastSessionModel surveyDetailsForPastSessionModel;

    private IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModel;

    /**
     * Empty constructor.
     */
    public PastSessionSummary() {
    }

    /**
     * Constructor.
     *
     * @param webinarDetails                      - {@code IWebinarDetails} object with the webinar details.
     * @param webinarPanelists                    - {@code List<PanelistDetails>} with the panelists details.
     * @param webinarCoOrganizers                 - {@code List<CoOrganizerDetails>} with the co-organizers details.
     * @param webinarPerformance                  - {@code WebinarPerformance} with the webinar performance.
     * @param webinarPolls                        - {@code List<Poll>} with the webinar polls list.
     * @param handoutsForPastSessionsModel        - {@code IHandoutsForPastSessionModel} with the webinar handouts.
     * @param surveyDetailsForPastSessionModel    - {@code ISurveyDetailsForPastSessionModel} with the webinar survey.
     * @param qAndADetailsForPastSessionsModel    - {@code IQAndADetailsForPastSessionModel} with the webinar QA details.
     */
    public PastSessionSummary(IWebinarDetails webinarDetails,
                              List<PanelistDetails> webinarPanelists,
                              List<CoOrganizerDetails> webinarCoOrganizers,
                              WebinarPerformance webinarPerformance,
                              List<Poll> webinarPolls,
                              IHandoutsForPastSessionModel handoutsForPastSessionsModel,
                              ISurveyDetailsForPastSessionModel surveyDetailsForPastSessionModel,
                              IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModel) {
        // webinarDetails is inherited from WebinarSummary, which is why it is assigned directly
        // while panelists and co-organizers go through the inherited setters.
        this.webinarDetails = webinarDetails;
        // All references are stored as given, not copied, so later changes to the passed lists
        // show through this summary.
        this.webinarPerformance = webinarPerformance;
        this.webinarPolls = webinarPolls;
        this.handoutsForPastSessionsModel = handoutsForPastSessionsModel;
        this.surveyDetailsForPastSessionModel = surveyDetailsForPastSessionModel;
        this.qAndADetailsForPastSessionsModel = qAndADetailsForPastSessionsModel;
        // Panelists and co-organizers are kept by WebinarSummary, not here.
        setPanelists(webinarPanelists);
        setCoOrganizers(webinarCoOrganizers);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WebinarPerformance getWebinarPerformance() {
        return webinarPerformance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISurveyDetailsForPastSessionModel getSurveyDetailsForPastSessionModel() {
        return surveyDetailsForPastSessionModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Poll> getWebinarPolls() {
        return webinarPolls;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IQAndADetailsForPastSessionModel getQAndADetails() {
        return qAndADetailsForPastSessionsModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IHandoutsForPastSessionModel getHandoutDetails() {
        return handoutsForPastSessionsModel;
    }

}
