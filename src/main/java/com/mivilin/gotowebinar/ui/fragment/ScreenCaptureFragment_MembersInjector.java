/*
 * Supplies the dependencies of ScreenCaptureFragment from four javax.inject Providers.
 * injectMembers fetches one value from each provider per call and writes it straight into the
 * fragment's package-visible fields. The Bus goes through
 * BaseSessionFeatureFragment_MembersInjector, and the other three go through the static helpers
 * here. Whether a Provider returns a shared or a new instance depends on its binding, not on this
 * class.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenCaptureFragment_MembersInjector
    implements MembersInjector<ScreenCaptureFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<IScreenCaptureDelegate> screenCaptureDelegateProvider;
  private final Provider<IScreenCaptureModel> screenCaptureModelProvider;
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  public ScreenCaptureFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IScreenCaptureDelegate> screenCaptureDelegateProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    this.busProvider = busProvider;
    this.screenCaptureDelegateProvider = screenCaptureDelegateProvider;
    this.screenCaptureModelProvider = screenCaptureModelProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ScreenCaptureFragment> create(
      Provider<Bus> busProvider,
      Provider<IScreenCaptureDelegate> screenCaptureDelegateProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider) {
    return new ScreenCaptureFragment_MembersInjector(
        busProvider,
        screenCaptureDelegateProvider,
        screenCaptureModelProvider,
        sessionEventBuilderProvider);
  }

  @Override
  public void injectMembers(ScreenCaptureFragment instance) {
    // The base class's Bus is set first, then the three fields declared on ScreenCaptureFragment.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectScreenCaptureDelegate(instance, screenCaptureDelegateProvider.get());
    injectScreenCaptureModel(instance, screenCaptureModelProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
  }

  /**
   * The direct field assignment works only because the target fields are not private and the
   * classes share a package.
   */
  public static void injectScreenCaptureDelegate(
      ScreenCaptureFragment instance, IScreenCaptureDelegate screenCaptureDelegate) {
    instance.screenCaptureDelegate = screenCaptureDelegate;
  }

  public static void injectScreenCaptureModel(
      ScreenCaptureFragment instance, IScreenCaptureModel screenCaptureModel) {
    instance.screenCaptureModel = screenCaptureModel;
  }

  public static void injectSessionEventBuilder(
      ScreenCaptureFragment instance, SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }
}
