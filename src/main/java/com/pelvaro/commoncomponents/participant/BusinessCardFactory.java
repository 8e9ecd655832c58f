/*
 * Creates an MCCBusinessCard for each requested id, so every card carries the extra participant
 * fields.
 */
package com.pelvaro.commoncomponents.participant;

import com.seltaren.sharedlib.businesscard.BusinessCard;
import com.seltaren.sharedlib.businesscard.IBusinessCardFactory;

public class BusinessCardFactory implements IBusinessCardFactory {
    @Override
    public BusinessCard create(int id) {
        return new MCCBusinessCard(id);
    }
}
