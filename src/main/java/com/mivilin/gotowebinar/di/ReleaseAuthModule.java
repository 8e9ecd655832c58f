/*
 * Binds the authentication-side services: Retrofit clients for the identity, login, attendee and
 * OAuth endpoints, an auth store backed by SharedPreferences, and an HTTP authorizer factory. Each
 * Retrofit provider takes an Endpoint chosen by a qualifier annotation, uses its URL as the base
 * URL, and builds the client with Gson conversion, RxJava 2 call adaptation and the HTTP client
 * from RestCallHttpClientFactory. No method here carries a scope annotation, so each injection
 * builds a new object. AuthModule's bindings come in alongside these.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.auth.AuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.di.annotation.AttendeeServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.IdentityServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.LoginServiceEndpoint;
import com.mivilin.gotowebinar.di.annotation.OAuthServiceEndpoint;
import com.mivilin.gotowebinar.di.auth.AuthModule;
import com.mivilin.gotowebinar.factory.HttpAuthorizerFactory;
import com.mivilin.gotowebinar.factory.api.IHttpAuthorizerFactory;
import com.mivilin.gotowebinar.networking.RestCallHttpClientFactory;
import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;
import com.mivilin.gotowebinar.networking.api.IdentityServiceApi;
import com.mivilin.gotowebinar.networking.api.LoginServiceApi;
import com.mivilin.gotowebinar.networking.api.OAuthServiceApi;

import dagger.Module;
import dagger.Provides;

import retrofit.Endpoint;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Any component that installs this module also receives every binding declared in AuthModule.
 */
@Module(includes = AuthModule.class)
public class ReleaseAuthModule {

    /**
     * Names the private preferences file where auth data lives, and changing it would leave data
     * saved under the old name unread.
     */
    private static final String AUTH_SHARED_PREFERENCES_FILE = "G2W_V2_Auth";

    @Provides
    IdentityServiceApi provideIdentityServiceApi(@IdentityServiceEndpoint Endpoint endpoint) {
        return new Retrofit.Builder()
                .baseUrl( endpoint.getUrl() )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build()
                .create(IdentityServiceApi.class);
    }

    @Provides
    IAuthSharedPreferencesManager provideAuthSharedPreferencesManager(Context context) {
        // MODE_PRIVATE limits the preferences file to this app, and the manager gets that
        // SharedPreferences object rather than the Context.
        return new AuthSharedPreferencesManager(context.getSharedPreferences(AUTH_SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE));
    }

    @Provides
    IHttpAuthorizerFactory provideHttpAuthorizerFactory() {
        // Being unscoped, each injection point gets its own HttpAuthorizerFactory.
        return new HttpAuthorizerFactory();
    }

    @Provides
    LoginServiceApi provideLoginServiceApi(@LoginServiceEndpoint Endpoint endpoint) {
        // Built in the same way as the identity client, but pointed at the endpoint marked
        // @LoginServiceEndpoint.
        return new Retrofit.Builder()
                .baseUrl( endpoint.getUrl() )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build()
                .create(LoginServiceApi.class);
    }

    @Provides
    AttendeeServiceApi provideAttendeeServiceApi(@AttendeeServiceEndpoint Endpoint endpoint) {
        return new Retrofit.Builder()
                .baseUrl( endpoint.getUrl() )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RestCallHttpClientFactory.createHttpClient())
                .build()
                .create(AttendeeServiceApi.class);
    }

    @Provides
    OAuthServiceApi provideOAuthService(@OAuthServiceEndpoint Endpoint endpoint) {
        // Retrofit consults converters in the order they were added, so scalars comes first to
        // handle plain String and primitive bodies, and everything else falls through to Gson.
        // Gson placed first would claim those types too.
        return new Retrofit.Builder()
                .baseUrl(endpoint.getUrl())
                .addConverterFactory( ScalarsConverterFactory.create() )
                .addConverterFactory( GsonConverterFactory.create() )
                .addCallAdapterFactory( RxJava2CallAdapterFactory.create() )
                .client(RestCallHttpClientFactory.createHttpClient())
                .build()
                .create( OAuthServiceApi.class );
    }

}
