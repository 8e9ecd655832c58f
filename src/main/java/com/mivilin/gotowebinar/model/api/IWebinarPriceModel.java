/*
 * Read-only price quote with event type, reference key, currency and a long amount.
 */
package com.mivilin.gotowebinar.model.api;

public interface IWebinarPriceModel {
	public String getEventType();

	public String getReferenceKey();

	public String getCurrency();

	public long getAmount();

}
