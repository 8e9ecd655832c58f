/*
 * Wires the app-wide Polaris telemetry chain as @Singleton bindings: an AsyncTelemetryClient feeds
 * a PolarisEventManager, and that manager, together with a PolarisGlobalEventMeasuresBuilder built
 * from the Context and INetworkUtils, feeds the AppLaunchPolarisEventBuilder.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.mivilin.gotowebinar.di.annotation.EnvironmentPreference;
import com.mivilin.gotowebinar.environment.PolarisEnvironments;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.PolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.PolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PolarisModule {

	@Singleton
	@Provides
	AsyncTelemetryClient provideAsyncTelemetryClient(@EnvironmentPreference final StringPreference environmentPreference) {
		// The preference string is mapped through PolarisEnvironments.from; the second constructor
		// argument is passed as null.
		return new AsyncTelemetryClient(
						PolarisEnvironments.from(environmentPreference.get()),
						null
		);
	}

	@Singleton
	@Provides
	IPolarisGlobalEventMeasuresBuilder providesGlobalEventMeasuresBuilder(
					Context context,
					INetworkUtils networkUtils) {
		return new PolarisGlobalEventMeasuresBuilder(context, networkUtils);
	}

	/**
	 * Every IPolarisEventManager injected from this binding wraps the single client above.
	 */
	@Singleton
	@Provides
	IPolarisEventManager providePolarisEventManager(final AsyncTelemetryClient asyncTelemetryClient) {
		return new PolarisEventManager(asyncTelemetryClient);
	}

	@Singleton
	@Provides
	AppLaunchPolarisEventBuilder provideAppLaunchPolarisEventBuilder(
					IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
					IPolarisEventManager polarisEventManager) {
		return new AppLaunchPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager);
	}
}
