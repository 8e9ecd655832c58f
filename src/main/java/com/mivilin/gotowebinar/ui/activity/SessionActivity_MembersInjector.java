/*
 * Assigns dependencies onto a SessionActivity one field at a time through static methods, each
 * taking the target activity and the value to store. The methods share no state and call nothing
 * else, so they can run in any order and in any subset, and calling one again overwrites the field
 * it set before. No argument is checked, so a null value is stored as it is and the activity then
 * holds null in that field.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.delegate.QAndADelegate;
import com.mivilin.gotowebinar.delegate.api.IAttentivenessDelegate;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.delegate.api.IChatDelegate;
import com.mivilin.gotowebinar.delegate.api.IHandRaiseDelegate;
import com.mivilin.gotowebinar.delegate.api.IHeartsDelegate;
import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.IScreenViewingModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

/**
 * Sets the injectable fields of a SessionActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class SessionActivity_MembersInjector {
  /**
   * Only stores the Otto Bus reference; nothing here registers the activity on the bus or posts to
   * it, so any subscription has to happen elsewhere once this field is set.
   */
  public static void injectBus(SessionActivity instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * The screen viewing model and its delegate are set by separate calls with no link between them,
   * so one can be present while the other is still unset.
   */
  public static void injectScreenViewingModel(SessionActivity instance, IScreenViewingModel screenViewingModel) {
    instance.screenViewingModel = screenViewingModel;
  }

  public static void injectScreenViewingDelegate(SessionActivity instance, IScreenViewingDelegate screenViewingDelegate) {
    instance.screenViewingDelegate = screenViewingDelegate;
  }

  public static void injectAudioDelegate(SessionActivity instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectVideoDelegate(SessionActivity instance, IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectHeartsDelegate(SessionActivity instance, IHeartsDelegate heartsDelegate) {
    instance.heartsDelegate = heartsDelegate;
  }

  public static void injectShareDelegate(SessionActivity instance, IShareDelegate shareDelegate) {
    instance.shareDelegate = shareDelegate;
  }

  public static void injectVideoModel(SessionActivity instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }

  public static void injectAudioModel(SessionActivity instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  /**
   * Stored alongside the audio model and delegate, but set independently; none of the three
   * setters reads or checks the others.
   */
  public static void injectAudioDeviceManager(SessionActivity instance, IAudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }

  public static void injectHandRaiseDelegate(SessionActivity instance, IHandRaiseDelegate handRaiseDelegate) {
    instance.handRaiseDelegate = handRaiseDelegate;
  }

  /**
   * This parameter is the QAndADelegate class itself, so the activity's field must be declared as
   * that class or a supertype for the assignment to compile; changing the field to a different
   * delegate type breaks this method.
   */
  public static void injectQAndADelegate(SessionActivity instance, QAndADelegate qAndADelegate) {
    instance.qAndADelegate = qAndADelegate;
  }

  public static void injectQAndAModel(SessionActivity instance, IQAndAModel qAndAModel) {
    instance.qAndAModel = qAndAModel;
  }

  public static void injectChatDelegate(SessionActivity instance, IChatDelegate chatDelegate) {
    instance.chatDelegate = chatDelegate;
  }

  public static void injectChatModel(SessionActivity instance, IChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectAttentivenessDelegate(SessionActivity instance, IAttentivenessDelegate attentivenessDelegate) {
    instance.attentivenessDelegate = attentivenessDelegate;
  }

  public static void injectAttentivenessModel(SessionActivity instance, IAttentivenessModel attentivenessModel) {
    instance.attentivenessModel = attentivenessModel;
  }

  public static void injectScreenCaptureModel(SessionActivity instance, IScreenCaptureModel screenCaptureModel) {
    instance.screenCaptureModel = screenCaptureModel;
  }

  public static void injectHandRaiseModel(SessionActivity instance, IHandRaiseModel handRaiseModel) {
    instance.handRaiseModel = handRaiseModel;
  }

  public static void injectHeartsModel(SessionActivity instance, IHeartsModel heartsModel) {
    instance.heartsModel = heartsModel;
  }

  public static void injectVideoPushModel(SessionActivity instance, IVideoPushModel videoPushModel) {
    instance.videoPushModel = videoPushModel;
  }

  public static void injectPollModel(SessionActivity instance, IPollModel pollModel) {
    instance.pollModel = pollModel;
  }

  /**
   * Plain assignment like every setter here, with no copying and no validation: the activity keeps
   * the very instance passed in.
   */
  public static void injectSessionModel(SessionActivity instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectParticipantModel(SessionActivity instance, IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  public static void injectHandoutsModel(SessionActivity instance, IHandoutsModel handoutsModel) {
    instance.handoutsModel = handoutsModel;
  }

  public static void injectFeedbackController(SessionActivity instance, IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectAuthController(SessionActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  /**
   * Like the Q&A delegate, this takes the concrete SessionEventBuilder class, so the field type
   * and this parameter must change together.
   */
  public static void injectSessionEventBuilder(SessionActivity instance, SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }

  /**
   * Takes the JoinTimePolarisEventBuilder class directly; the activity's field has to accept that
   * exact class or a supertype of it.
   */
  public static void injectJoinTimePolarisEventBuilder(SessionActivity instance, JoinTimePolarisEventBuilder joinTimePolarisEventBuilder) {
    instance.joinTimePolarisEventBuilder = joinTimePolarisEventBuilder;
  }

  /**
   * Last of the setters; adding a new injected field to SessionActivity needs a matching method
   * here with the same field name, since each method writes to its field by name.
   */
  public static void injectPermissionHelper(SessionActivity instance, IPermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
