/*
 * Looks up a product price by reference key, with no Authorization header, and deserializes the
 * reply into WebinarPriceModel.
 */
package com.mivilin.gotowebinar.networking.api;

import com.mivilin.gotowebinar.model.WebinarPriceModel;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PaymentsServiceApi {
    @GET("prices/products/g2w/referenceKeys/{referenceKey}")
    Single<WebinarPriceModel> getWebinarPricing(@Path("referenceKey") String referenceKey);
}
