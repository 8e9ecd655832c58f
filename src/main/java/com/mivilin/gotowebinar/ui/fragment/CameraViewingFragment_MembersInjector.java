/*
 * Sets a camera-viewing fragment's injected fields from three providers, fetching one value from
 * each provider per injection. The bus goes through the base fragment's injector, and the video
 * delegate and video model are assigned directly.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraViewingFragment_MembersInjector implements MembersInjector<CameraViewingFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  public CameraViewingFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<IVideoDelegate> videoDelegateProvider, Provider<IVideoModel> videoModelProvider) {
    this.busProvider = busProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.videoModelProvider = videoModelProvider;
  }

  public static MembersInjector<CameraViewingFragment> create(Provider<Bus> busProvider,
      Provider<IVideoDelegate> videoDelegateProvider, Provider<IVideoModel> videoModelProvider) {
    return new CameraViewingFragment_MembersInjector(busProvider, videoDelegateProvider, videoModelProvider);
  }

  @Override
  public void injectMembers(CameraViewingFragment instance) {
    // The base-class bus field is filled first, then the subclass's own fields, so all three are
    // set before injectMembers returns.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectVideoModel(instance, videoModelProvider.get());
  }

  public static void injectVideoDelegate(CameraViewingFragment instance,
      IVideoDelegate videoDelegate) {
    // Writes the package-private field directly, which only works because this class shares the
    // fragment's package.
    instance.videoDelegate = videoDelegate;
  }

  public static void injectVideoModel(CameraViewingFragment instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }
}
